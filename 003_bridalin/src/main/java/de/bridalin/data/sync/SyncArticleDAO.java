/*
 * Maps rows of sync_article, each linking an article_id to an external_id for a given source, to
 * SyncArticle objects and writes them back. Every read goes through getSyncArticleListBySQL, and
 * the single-row lookups take its first row or return null. save inserts when the id is -1 and
 * stores the generated key on the object; otherwise it updates the row with that id. delete
 * removes a row by id. Exceptions are logged and never rethrown, so a failed read yields an empty
 * or partial list.
 */
package de.bridalin.data.sync;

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

public class SyncArticleDAO {

	private static final Logger logger = LogManager.getLogger();

	private static SyncArticle parseSyncArticle(ResultSet resultSet) throws SQLException {
		return new SyncArticle(resultSet.getInt("id"), resultSet.getInt("article_id"),
				resultSet.getString("external_id"), resultSet.getString("source"));
	}

	// params are bound in order to the placeholders of SQL
	private static ArrayList<SyncArticle> getSyncArticleListBySQL(String SQL, String... params) {
		ArrayList<SyncArticle> articles = new ArrayList<>();
		try {
			ConnectionDB db = ConnectionPool.getConnApplication();
			PreparedStatement statement = db.getConn().prepareStatement(SQL);
			// JDBC parameter indices start at 1, so params[0] binds to the first placeholder. For
			// example, getSyncArticleList("x") binds "x" to source = ?. With no params, the SQL
			// must contain no placeholders.
			for (int i = 0; i < params.length; i++) {
				statement.setString(i + 1, params[i]);
			}
			ResultSet resultSet = statement.executeQuery();

			while (resultSet.next()) {
				articles.add(parseSyncArticle(resultSet));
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
			// A failure partway through still returns the rows parsed before it.
			logger.error(LoggingMarkers.DATABASE, "", e);
		}
		return articles;
	}

	public static ArrayList<SyncArticle> getSyncArticleList() {
		String SQL = "SELECT * FROM sync_article;";
		return getSyncArticleListBySQL(SQL);
	}
	
	public static ArrayList<SyncArticle> getSyncArticleList(String source) {
		String SQL = "SELECT * FROM sync_article where source = ?;";
		return getSyncArticleListBySQL(SQL, source);
	}

	/**
	 * Returns the first matching row, or null when none match.
	 */
	public static SyncArticle getSyncArticleListById(int id) {
		String SQL = "SELECT * FROM sync_article WHERE id = " + id;

		ArrayList<SyncArticle> syncArticleListBySQL = getSyncArticleListBySQL(SQL);
		if (!syncArticleListBySQL.isEmpty()) {
			return syncArticleListBySQL.get(0);
		}else {
			return null;
		}
	}

	public static SyncArticle getSyncArticleListByArticleId(int articleId, String source) {
		// articleId is concatenated into the SQL as a number, and source is bound to the only
		// placeholder.
		String SQL = "SELECT * FROM sync_article WHERE article_id = " + articleId +" and source = ?";
		ArrayList<SyncArticle> syncArticleListBySQL = getSyncArticleListBySQL(SQL, source);
		if (!syncArticleListBySQL.isEmpty()) {
			return syncArticleListBySQL.get(0);
		}else {
			return null;
		}
	}
	
	public static SyncArticle getSyncArticleListByExternalId(String externalId, String source) {
		String SQL = "SELECT * FROM sync_article WHERE external_id = ? and source = ?";

		ArrayList<SyncArticle> syncArticleListBySQL = getSyncArticleListBySQL(SQL,
				GeneralFunctions.stringIsNull(externalId), source);
		if (!syncArticleListBySQL.isEmpty()) {
			return syncArticleListBySQL.get(0);
		}else {
			return null;
		}
	}

	public static void save(SyncArticle article) {
		if (article == null) {
			return;
		}
		try {
			// An id of -1 marks an object with no row yet.
			if (article.getId() == -1) {
				String SQL = "insert into sync_article"
						+ " (article_id, external_id, source) values ('" + article.getArticleId() + "',?,?)";
				ConnectionDB db = ConnectionPool.getConnApplication();
				// Generated keys are requested so the object takes on the new row's id, and a
				// later save then updates that row instead of inserting again.
				PreparedStatement statement = db.getConn().prepareStatement(SQL, Statement.RETURN_GENERATED_KEYS);
				statement.setString(1, GeneralFunctions.stringIsNull(article.getExternalId()));
				statement.setString(2, GeneralFunctions.stringIsNull(article.getSource()));
				statement.executeUpdate();
				ResultSet rs = statement.getGeneratedKeys();
				// If no key comes back, the id stays -1.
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
				// The placeholders here run source, then external_id, the reverse of the insert,
				// so the setString indices are swapped to match.
				String SQL = "UPDATE sync_article  SET article_id = '"
						+ article.getArticleId() + "', " + " source = ?, " + " external_id = ? " + " WHERE id = '"
						+ article.getId() + "'; ";

				ConnectionDB db = ConnectionPool.getConnApplication();
				PreparedStatement statement = db.getConn().prepareStatement(SQL, Statement.RETURN_GENERATED_KEYS);
				statement.setString(1, GeneralFunctions.stringIsNull(article.getSource()));
				statement.setString(2, GeneralFunctions.stringIsNull(article.getExternalId()));
				statement.executeUpdate();
				if (statement != null) {
					statement.close();
				}
			}

		} catch (Exception e) {
			logger.error(LoggingMarkers.DATABASE, "", e);
		}
	}

	public static void delete(SyncArticle article) {
		if (article == null) {
			return;
		}
		try {

			// Only the row is deleted; the object keeps its id.
			String SQL = "delete from sync_article WHERE id = '"
					+ article.getId() + "'; ";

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
