/*
 * Reads and writes rows of the article table, using a connection from
 * ConnectionPool.getConnApplication for each call. The public queries build their SQL and pass it
 * to getArticleListBySQL or getArticleBySQL, and both turn rows into Article objects through
 * parseArticle. save inserts a new row when the article id is -1 and updates the existing row
 * otherwise; both branches bind their columns through setArticleParameters. Database errors are
 * logged and never rethrown, so callers see an empty or partial list, a default Article, false
 * from save, or nothing at all from delete.
 */
package de.bridalin.data.article;

import de.bridalin.database.ConnectionDB;
import de.bridalin.database.ConnectionPool;
import de.bridalin.faktura.Contentloader;
import de.bridalin.general.GeneralFunctions;
import de.bridalin.license.VersionRestrictionChecker;
import de.bridalin.logging.LoggingMarkers;
import de.bridalin.util.messagehandler.MessageBox;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.ArrayList;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class ArticleDAO
{
	private static final Logger logger = LogManager.getLogger();
	
	/**
	 * Reads the current row by column name. The discountable column is read with getBoolean, which
	 * matches the 1 or 0 that setArticleParameters writes.
	 */
	private static Article parseArticle(ResultSet resultSet) throws SQLException
	{
		return new Article(resultSet.getInt("id"), resultSet.getString("name"), resultSet.getString("description"),
				resultSet.getInt("unit_id"), resultSet.getInt("article_group_id"), resultSet.getInt("article_subgroup_id"),
				resultSet.getDouble("purchase_price"), resultSet.getBoolean("discountable"), resultSet.getDouble("vat"));
	}

	// binds the article columns to the first eight placeholders of an insert or update statement
	private static void setArticleParameters(PreparedStatement statement, Article article, Integer articleGroup,
			Integer articleSubgroup) throws SQLException
	{
		statement.setString(1, GeneralFunctions.stringIsNull(article.getName()));
		statement.setString(2, GeneralFunctions.stringIsNull(article.getDescription()));
		statement.setInt(3, article.getUnitId());
		// setObject with Types.INTEGER lets a null group id be bound as SQL NULL, and save passes
		// null for group ids of -1 or 0.
		statement.setObject(4, articleGroup, Types.INTEGER);
		statement.setObject(5, articleSubgroup, Types.INTEGER);
		statement.setDouble(6, article.getPurchasePrice());
		// The boolean is stored as 1 for true and 0 for false.
		statement.setInt(7, article.isDiscountable() ? 1 : 0);
		statement.setDouble(8, article.getVat());
	}
	
	// params are bound in order to the '?' placeholders of the query
	private static ArrayList<Article> getArticleListBySQL(String SQL, String... params)
	{
		// The list is returned even after an exception, so a failure gives the caller an empty
		// list or the rows read before the error.
		ArrayList<Article> articles = new ArrayList<>();
		try {
			ConnectionDB db = ConnectionPool.getConnApplication();
			PreparedStatement statement = db.getConn().prepareStatement(SQL);
			// JDBC parameters are 1-based, so params[0] goes to placeholder 1; for example, the
			// single source string fills the one '?' in the sync query. Every parameter is bound
			// as a string.
			for (int i = 0; i < params.length; i++) {
				statement.setString(i + 1, params[i]);
			}
			ResultSet resultSet = statement.executeQuery();
			while (resultSet.next()) 
			{
				articles.add(parseArticle(resultSet));
			}
			if (statement != null) {
				statement.close();
				statement = null;
			}
			if (resultSet != null) {
				resultSet.close();
				resultSet = null;
			}
		} catch (Exception e) {
			logger.error(LoggingMarkers.DATABASE, "", e);
		}
		return articles;
	}

	private static Article getArticleBySQL(String SQL)
	{
		// This default Article is returned when no row matches or the query fails. If several rows
		// match, the loop keeps the last one.
		Article article = new Article();
		try {
			ConnectionDB db = ConnectionPool.getConnApplication();
			Statement statement = db.getConn().createStatement();
			ResultSet resultSet = statement.executeQuery(SQL);
			while (resultSet.next()) 
			{
				article = parseArticle(resultSet);
			}
			if (statement != null) {
				statement.close();
				statement = null;
			}
			if (resultSet != null) {
				resultSet.close();
				resultSet = null;
			}
		} catch (Exception e) {
			logger.error(LoggingMarkers.DATABASE, "", e);
		}
		return article;
	}
	
	public static ArrayList<Article> getArticleList()
	{
		String SQL = "SELECT * FROM article";
		return getArticleListBySQL(SQL);
	}
	
	public static ArrayList<Article> getGrouplessArticleList()
	{
		// Selects only articles that have neither a group nor a subgroup.
		String SQL = "SELECT * FROM article WHERE article_group_id IS NULL AND article_subgroup_id IS NULL;";
		return getArticleListBySQL(SQL);
	}
	
	public static ArrayList<Article> getArticleListByGroupId(int id)
	{
		// Selects articles placed directly in the group, leaving out those that also have a
		// subgroup.
		String SQL = "SELECT * FROM article WHERE article_group_id = " + id + " AND article_subgroup_id IS NULL;";
		return getArticleListBySQL(SQL);
	}
	
	public static ArrayList<Article> getArticleListBySubgroupId(int id)
	{
		// Filters on the subgroup alone, with no condition on the group column.
		String SQL = "SELECT * FROM article WHERE article_subgroup_id = " + id + ";";
		return getArticleListBySQL(SQL);
	}
	
	public static Article getArticleById(int id) 
	{
		String SQL = "SELECT * FROM article WHERE id = " + id;
		return getArticleBySQL(SQL);
	}
	
	public static ArrayList<Article> getSynchronisedArticleListBySource(String source)
	{
		// The join with sync_article limits the result to articles linked to the given source.
		String SQL = "select * from article a, sync_article sa \n"
				+ " where a.id = sa.article_id \n"
				+ " and sa.source = ?; ";
		return getArticleListBySQL(SQL, source);
	}
	
	public static boolean articleWithSameNameExists(Article article) 
	{
		// Any row with exactly the same name makes this return true, including the article's own
		// row once it has been saved.
		String SQL = "SELECT * FROM article WHERE name = ?";
		ArrayList<Article> list = getArticleListBySQL(SQL, article.getName());
		return !list.isEmpty();
	}
	
	public static boolean save(Article article)
	{
		if (article == null) {
			return false;
		}

		// Hinweis, falls sich der Nutzer mit der kostenlosen Version des FaKtuRa im Limit der Artikelanzahl befindet
		if (VersionRestrictionChecker.freeVersionMaxArticleReached() && article.getId() == -1) {

			MessageBox.showMessage(null,
					"Sie haben das Limit an Artikel erreicht.\nDie kostenlose Version unterstützt maximal 35 Artikel.",
					"Hinweis", 1);
			Contentloader.setNoticeText("Speichern fehlgeschlagen", Contentloader.ERROR_COLOUR);
			return false;
		}

		// A group id of -1 or 0 both mean no group and are stored as NULL. For example, group 0
		// and subgroup 7 are bound as NULL and 7.
		Integer ArticleGroup = article.getArticleGroupId() != -1 && article.getArticleGroupId() != 0 ? Integer.valueOf(article.getArticleGroupId()) : null;
		Integer ArticleSubgroup = article.getArticleSubgroupId() != -1 && article.getArticleSubgroupId() != 0 ? Integer.valueOf(article.getArticleSubgroupId()) : null;
		
		try {
			// An id of -1 marks an article that has not been stored yet.
			if (article.getId() == -1) {
				// Artikel ist neu
				// NEUEN Artikel in die DB speichern
				String SQL = "insert into article (name, description, unit_id, "
						+ "article_group_id, article_subgroup_id, purchase_price, discountable, vat) values "
						+ "(?, ?, ?, ?, ?, ?, ?, ?)";
				ConnectionDB db = ConnectionPool.getConnApplication();
				PreparedStatement statement = db.getConn().prepareStatement(SQL, Statement.RETURN_GENERATED_KEYS);
				setArticleParameters(statement, article, ArticleGroup, ArticleSubgroup);
				statement.executeUpdate();
				// Writing the generated key back to the article makes later save calls on the same
				// object take the update branch.
				ResultSet rs = statement.getGeneratedKeys();
				if (rs.next()) {
					article.setId(rs.getInt(1));
				}
				if (statement != null) {
					statement.close();
				}
				if (rs != null) {
					rs.close();
				}
				
			} else {
				// Artikel bereits in der DB vorhanden
				// Eintraege der Artikel-Tabelle ergaenzen/aktualisieren
				String SQL = "UPDATE article " + " SET name = ?, " + " description = ?, "
						+ " unit_id = ?, " + " article_group_id = ?, " + " article_subgroup_id = ?, "
						+ " purchase_price = ?, " + " discountable = ?, " + " vat = ? "
						+ " WHERE id = ?; ";
				ConnectionDB db = ConnectionPool.getConnApplication();
				PreparedStatement statement = db.getConn().prepareStatement(SQL);
				setArticleParameters(statement, article, ArticleGroup, ArticleSubgroup);
				// The id fills the ninth placeholder, after the eight columns set by
				// setArticleParameters.
				statement.setInt(9, article.getId());
				statement.executeUpdate();
				if (statement != null) {
					statement.close();
				}
			}
		} catch (Exception e) {
			// Returning false only reports an exception. An update that matches no row still
			// reaches the true result.
			logger.error(LoggingMarkers.DATABASE, "", e);
			return false;
		}
		return true;
	}
	
	public static void delete(Article article) 
	{
		if (article == null) {
			return;
		}
		try {
			// Deletes by id; any failure is only logged, and the caller is not told.
			String SQL = "delete from article " + " WHERE id = '" + article.getId() + "'; ";
			ConnectionDB db = ConnectionPool.getConnApplication();
			Statement statement = db.getConn().createStatement();
			statement.executeUpdate(SQL, Statement.RETURN_GENERATED_KEYS);
			if (statement != null) {
				statement.close();
			}
		} catch (Exception e) {
			logger.error(LoggingMarkers.DATABASE, "", e);
		}
	}
}
