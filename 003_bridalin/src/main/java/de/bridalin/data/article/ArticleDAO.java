/*
 * Reads and writes rows of the article table as Article objects over JDBC. Queries go through
 * private runners for a plain list, a list with one bound string, or a single row. Each runner
 * takes a connection from ConnectionPool, maps rows with parseArticle, and logs any failure
 * instead of throwing it, so callers get an empty list or a blank Article rather than an
 * exception. save chooses insert or update from the id and binds the same seven values for both.
 */
package de.bridalin.data.article;

import de.bridalin.database.ConnectionDB;
import de.bridalin.database.ConnectionPool;
import de.bridalin.general.GeneralFunctions;
import de.bridalin.logging.LoggingMarkers;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.ArrayList;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class ArticleDAO {
	private static final Logger logger = LogManager.getLogger();

	/**
	 * Columns are read by name, so the query must return id, name, description, unit_id,
	 * article_group_id, article_subgroup_id, purchase_price and artnr. A NULL group or subgroup
	 * column comes back from getInt as 0.
	 */
	private static Article parseArticle(ResultSet resultSet) throws SQLException {	
		return new Article(resultSet.getInt("id"), resultSet.getString("name"), resultSet.getString("description"),
				resultSet.getInt("unit_id"), resultSet.getInt("article_group_id"), resultSet.getInt("article_subgroup_id"),
				resultSet.getDouble("purchase_price"), resultSet.getString("artnr"));
	}
	
	/**
	 * On any exception the rows mapped so far are returned, which is an empty list if the query
	 * itself failed.
	 */
	private static ArrayList<Article> getArticleListBySQL(String SQL) {
		ArrayList<Article> articles = new ArrayList<Article>();
		try {
			ConnectionDB db = ConnectionPool.getConnApplication();
			Statement stmt = db.getConn().createStatement();
			ResultSet rs = stmt.executeQuery(SQL);
			while (rs.next()) {
				articles.add(parseArticle(rs));
			}
			
			if (stmt != null) {
				stmt.close();
				stmt = null;
			}
			if (rs != null) {
				rs.close();
				rs = null;
			}
		} catch (Exception e) {
			logger.error(LoggingMarkers.DATABASE, "", e);
		}
		return articles;
	}
	
	/**
	 * Runs a query with a single string parameter bound to its placeholder.
	 */
	private static ArrayList<Article> getArticleListBySQL(String SQL, String parameter) {
		ArrayList<Article> articles = new ArrayList<Article>();
		try {
			ConnectionDB db = ConnectionPool.getConnApplication();
			PreparedStatement stmt = db.getConn().prepareStatement(SQL);
			stmt.setString(1, parameter);
			ResultSet rs = stmt.executeQuery();
			while (rs.next()) {
				articles.add(parseArticle(rs));
			}
			
			if (stmt != null) {
				stmt.close();
				stmt = null;
			}
			if (rs != null) {
				rs.close();
				rs = null;
			}
		} catch (Exception e) {
			logger.error(LoggingMarkers.DATABASE, "", e);
		}
		return articles;
	}
	
	/**
	 * The last row read wins when several match. When nothing matches or the query fails, the
	 * result is a fresh Article whose id is still -1, which callers can test.
	 */
	private static Article getArticleBySQL(String SQL) {
		Article article = new Article();
		try {
			ConnectionDB db = ConnectionPool.getConnApplication();
			Statement stmt = db.getConn().createStatement();
			ResultSet rs = stmt.executeQuery(SQL);
			
			while (rs.next()) {
				article = parseArticle(rs);
			}
			
			if (stmt != null) {
				stmt.close();
				stmt = null;
			}
			if (rs != null) {
				rs.close();
				rs = null;
			}
		} catch (Exception e) {
			logger.error(LoggingMarkers.DATABASE, "", e);
		}
		return article;
	}
	
	public static ArrayList<Article> getArticleList() {
		String SQL = "SELECT * FROM article order by id asc";
		return getArticleListBySQL(SQL);
	}
	
	public static ArrayList<Article> getGrouplessArticleList() {
		String SQL = "SELECT * FROM article WHERE article_group_id IS NULL AND article_subgroup_id IS NULL;";
		return getArticleListBySQL(SQL);
	}
	
	public static ArrayList<Article> getArticleListByGroupId(int id) {
		// Returns only articles placed directly in the group; those that also have a subgroup are
		// found through getArticleListBySubgroupId.
		String SQL = "SELECT * FROM article WHERE article_group_id = " + id + " AND article_subgroup_id IS NULL;";
		return getArticleListBySQL(SQL);
	}
	
	public static ArrayList<Article> getArticleListBySubgroupId(int id) {
		String SQL = "SELECT * FROM article WHERE article_subgroup_id = " + id + ";";
		return getArticleListBySQL(SQL);
	}

	public static Article getArticleById(int id) {
		String SQL = "SELECT * FROM article WHERE id = " + id;
		return getArticleBySQL(SQL);
	}
	
	public static ArrayList<Article> getSynchronisedArticleListBySource(String source) {
		// The join with sync_article yields one Article per sync_article row carrying the given
		// source.
		String SQL = "select * from article a, sync_article sa \n"
				+ " where a.id = sa.article_id \n"
				+ " and sa.source = ?";
		return getArticleListBySQL(SQL, source);
	}
	
	/**
	 * Checks, if an article with the same name exists.
	 */
	public static boolean articleWithSameNameExists(Article article) {
		String SQL = "SELECT * FROM article WHERE "
				+ "name = ?";
		// The article's own row is not excluded, so an article already stored under this name
		// finds itself and yields true.
		ArrayList<Article> list = getArticleListBySQL(SQL, article.getName());
		return !list.isEmpty();
	}
	
	private static void setOptionalId(PreparedStatement stmt, int index, int value) throws SQLException {
		// Both -1 and 0 mean no id. Since parseArticle turns a NULL group into 0, reading a
		// groupless article and saving it writes NULL back rather than 0.
		if(value == -1 || value == 0) {
			stmt.setNull(index, Types.INTEGER);
		} else {
			stmt.setInt(index, value);
		}
	}
	
	/**
	 * Fills placeholders 1 to 7 in the column order shared by the insert and update statements in
	 * save; reordering either side mismatches columns. Unit id is always bound as a number, so 0
	 * is stored as 0.
	 */
	private static void setArticleParameters(PreparedStatement stmt, Article article) throws SQLException {
		stmt.setString(1, GeneralFunctions.stringIsNull(article.getName()));
		stmt.setString(2, GeneralFunctions.stringIsNull(article.getDescription()));
		stmt.setString(3, GeneralFunctions.stringIsNull(article.getArtnr()));
		stmt.setInt(4, article.getUnitId());
		setOptionalId(stmt, 5, article.getArticleGroupId());
		setOptionalId(stmt, 6, article.getArticleSubgroupId());
		stmt.setDouble(7, article.getPurchasePrice());
	}
	
	public static boolean save(Article article) {
		if(article == null) return false;
		
		try {
			// An id of -1, the default of the no-argument constructor, marks an article not yet
			// stored.
			if(article.getId() == -1) {
				String SQL = "insert into "
						  + "article (name, description, artnr, unit_id, article_group_id, article_subgroup_id, purchase_price) values ("
						  + "?, ?, ?, ?, ?, ?, ?)";
					ConnectionDB db = ConnectionPool.getConnApplication();
					PreparedStatement stmt = db.getConn().prepareStatement(SQL, Statement.RETURN_GENERATED_KEYS);
					setArticleParameters(stmt, article);
					stmt.executeUpdate();
					// The generated key is written back into the article, so saving the same
					// object again updates it instead of inserting a second row.
					ResultSet rs = stmt.getGeneratedKeys();
					if(rs.next()) {
						article.setId(rs.getInt(1));
					}
					if(stmt != null) stmt.close();
					if(rs != null) rs.close();
			} else {
				String SQL = "UPDATE article "
						  + " SET name = ?, "
						  + " description = ?, "
						  + " artnr = ?, "
						  + " unit_id = ?, "
						  + " article_group_id = ?, "
						  + " article_subgroup_id = ?, "
						  + " purchase_price = ? "
						  + " WHERE id = ?; ";
				ConnectionDB db = ConnectionPool.getConnApplication();
				PreparedStatement stmt = db.getConn().prepareStatement(SQL);
				setArticleParameters(stmt, article);
				stmt.setInt(8, article.getId());
				stmt.executeUpdate();
				if(stmt != null) stmt.close();
			}
		} catch (Exception e) {
			logger.error(LoggingMarkers.DATABASE, "", e);
			return false;
		}
		// True means only that no exception occurred; an update whose id matches no row still
		// returns true.
		return true;
	}

	/**
	 * Removes only the article row; its prices are removed separately through
	 * ArticlePriceDAO.delete(Article).
	 */
	public static void delete(Article article) {
		if(article == null) return;
		
		try {
			String SQL = "delete from article "
						  + " WHERE id = '" + article.getId() + "'; ";
				ConnectionDB db = ConnectionPool.getConnApplication();
				Statement stmt = db.getConn().createStatement();
				stmt.executeUpdate(SQL, Statement.RETURN_GENERATED_KEYS);
				if(stmt != null) stmt.close();
		} catch (Exception e) {
			logger.error(LoggingMarkers.DATABASE, "", e);
		}
	}
}
