/*
 * Reads and writes article subgroup rows in the article_subgroup table through static methods,
 * each taking its connection from ConnectionPool.getConnApplication. The public finders build a
 * SELECT string and pass it to one of two private runners. Each runner executes the query with a
 * plain Statement and turns rows into ArticleSubgroup objects through parseArticleSubgroup. save
 * chooses INSERT or UPDATE by whether the id is -1, and after an insert it writes the generated
 * key back into the object. Every database method catches any exception, logs it under the
 * DATABASE marker and returns its default result instead of throwing.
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
import java.util.ArrayList;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class ArticleSubgroupDAO {

	private static final Logger	logger = LogManager.getLogger();

	/**
	 * Maps only the row the cursor is on, so the caller must already have called next(). The
	 * column names must match the table exactly, including "identifer" as it is spelled here.
	 */
	private static ArticleSubgroup parseArticleSubgroup(ResultSet resultSet) throws SQLException {
		return new ArticleSubgroup(resultSet.getInt("id"), resultSet.getString("identifer"), resultSet.getString("description"), resultSet.getInt("article_group_id"));
	}

	/**
	 * Returns the rows in the order the database delivers them. If an exception is thrown partway
	 * through, rows added before the failure stay in the returned list. If the query itself fails,
	 * the list comes back empty.
	 */
	private static ArrayList<ArticleSubgroup> getArticleSubgroupListBySQL(String SQL) {
		ArrayList<ArticleSubgroup> articleSubgroups = new ArrayList<>();

		try {
			ConnectionDB db = ConnectionPool.getConnApplication();
			Statement statement = db.getConn().createStatement();

			ResultSet resultSet = statement.executeQuery(SQL);

			while (resultSet.next()) {
				articleSubgroups.add(parseArticleSubgroup(resultSet));
			}

		// Under JDBC, closing the Statement also closes its ResultSet, and calling close again on
		// a closed ResultSet has no effect.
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

		return articleSubgroups;
	}

	/**
	 * The loop overwrites on every row, so the last matching row wins. When no row matches or the
	 * query fails, the caller gets the object from the no-arg constructor, never null.
	 */
	private static ArticleSubgroup getArticleSubgroupBySQL(String SQL) {
		ArticleSubgroup articleSubgroup = new ArticleSubgroup();

		try {
			ConnectionDB db = ConnectionPool.getConnApplication();
			Statement statement = db.getConn().createStatement();

			ResultSet resultSet = statement.executeQuery(SQL);

			while (resultSet.next()) {
				articleSubgroup = parseArticleSubgroup(resultSet);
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

		return articleSubgroup;
	}

	/**
	 * Erzeugt ein Objekt für "Keine Untergruppe".
	 */
	public static ArticleSubgroup getGrouplessSubgroup() {
		// The id -1 is the same value save treats as "not yet stored", so saving this object would
		// INSERT a new row with article_group_id -1.
		return new ArticleSubgroup(-1, "", "Keine Untergruppe", -1);
	}

	public static ArrayList<ArticleSubgroup> getArticleSubgroupList() {
		String SQL = "SELECT * FROM article_subgroup";
		return getArticleSubgroupListBySQL(SQL);
	}

	public static ArrayList<ArticleSubgroup> getArticleSubgroupListByGroupId(int id) {
		// The int is appended directly, so for example id 3 produces "... WHERE article_group_id =
		// 3".
		String SQL = "SELECT * FROM article_subgroup WHERE article_group_id = " + id;
		return getArticleSubgroupListBySQL(SQL);
	}

	public static ArticleSubgroup getArticleSubgroupById(int id) {
		String SQL = "SELECT * FROM article_subgroup WHERE id = " + id;
		return getArticleSubgroupBySQL(SQL);
	}

	/**
	 * A null argument returns false without querying the database. Otherwise the method counts the
	 * articles that point at this subgroup's id: a count of 2 gives true and a count of 0 gives
	 * false. A failed query also yields false.
	 */
	public static boolean isInUsage(ArticleSubgroup articleSubgroup) {
		if (articleSubgroup == null) {
			return false;
		}

		boolean inUsage = false;

		try {
			String SQL = "SELECT COUNT(*) AS anzahl FROM article WHERE article_subgroup_id = " + articleSubgroup.getId();

			ConnectionDB db = ConnectionPool.getConnApplication();
			Statement statement = db.getConn().createStatement();

			ResultSet resultSet = statement.executeQuery(SQL);

			while (resultSet.next()) {
				if (resultSet.getInt("anzahl") > 0) {
					inUsage = true;
				}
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

		return inUsage;
	}

	/**
	 * Speichert das <code>ArticleSubgroup</code> in der Datenbank. Wenn das
	 * Objekt bereits eine ID besitzt (also nicht -1), wird es als UPDATE
	 * gemacht, sonst als INSERT.
	 */
	public static void save(ArticleSubgroup articleSubgroup) {
		if (articleSubgroup == null) {
			return;
		}

		try {
			// The -1 check selects INSERT; any other id is written as an UPDATE of the row with
			// that id.
			if (articleSubgroup.getId() == -1) {
				String SQL = "insert into article_subgroup (identifer, description, article_group_id) values (?,?,?)";

				ConnectionDB db = ConnectionPool.getConnApplication();
				// RETURN_GENERATED_KEYS is required here, because getGeneratedKeys below reads the
				// id the database assigned to the new row.
				PreparedStatement statement = db.getConn().prepareStatement(SQL, Statement.RETURN_GENERATED_KEYS);
				statement.setString(1, GeneralFunctions.stringIsNull(articleSubgroup.getIdentifer()));
				statement.setString(2, GeneralFunctions.stringIsNull(articleSubgroup.getDescription()));
				statement.setInt(3, articleSubgroup.getArticleGroupId());
				statement.executeUpdate();

				// Setze die generierte ID im Objekt
				ResultSet rs = statement.getGeneratedKeys();
				// If no key comes back, the id stays -1, and a later save would insert the row
				// again instead of updating it.
				if (rs.next()) {
					articleSubgroup.setId(rs.getInt(1));
				}

				if (statement != null) {
					statement.close();
				}
				if (rs != null) {
					rs.close();
				}
			} else {
				// All three data columns are rewritten, and the id is used only in the WHERE
				// clause as parameter 4.
				String SQL = "UPDATE article_subgroup SET identifer = ?, description = ?, article_group_id = ? WHERE id = ?";

				ConnectionDB db = ConnectionPool.getConnApplication();
				PreparedStatement statement = db.getConn().prepareStatement(SQL, Statement.RETURN_GENERATED_KEYS);
				statement.setString(1, GeneralFunctions.stringIsNull(articleSubgroup.getIdentifer()));
				statement.setString(2, GeneralFunctions.stringIsNull(articleSubgroup.getDescription()));
				statement.setInt(3, articleSubgroup.getArticleGroupId());
				statement.setInt(4, articleSubgroup.getId());
				statement.executeUpdate();

				if (statement != null) {
					statement.close();
				}
			}
		} catch (Exception e) {
			logger.error(LoggingMarkers.DATABASE, "", e);
		}
	}

	public static void delete(ArticleSubgroup articleSubgroup) {
		if (articleSubgroup == null) {
			return;
		}

		try {
				// After the delete the object keeps its id, so a later save on it runs an UPDATE
				// rather than an INSERT.
				String SQL = "delete from article_subgroup WHERE id = '" + articleSubgroup.getId() + "'; ";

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
