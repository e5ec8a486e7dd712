/*
 * Loads, stores and deletes rows of the article_group table as ArticleGroup objects. Finders pass
 * SQL to a list helper or a single-row helper, parseArticleGroup maps each row, and errors are
 * logged rather than thrown. isInUsage counts the articles and subgroups that reference a group,
 * and save chooses insert or update by the id -1. getGrouplessGroup builds an in-memory group that
 * none of these queries returns.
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

public class ArticleGroupDAO {
	private static final Logger logger = LogManager.getLogger();

	/**
	 * The column label is spelled identifer, matching the table, so it must not be corrected here
	 * alone.
	 */
	private static ArticleGroup parseArticleGroup(ResultSet resultSet) throws SQLException {	
		return new ArticleGroup(resultSet.getInt("id"), resultSet.getString("identifer"),
				resultSet.getString("description"));
	}
	
	private static ArrayList<ArticleGroup> getArticleGroupListBySQL(String SQL) {
		ArrayList<ArticleGroup> articleGroups = new ArrayList<ArticleGroup>();
		try {
			ConnectionDB db = ConnectionPool.getConnApplication();
			Statement stmt = db.getConn().createStatement();
			ResultSet rs = stmt.executeQuery(SQL);
			while (rs.next()) {
				articleGroups.add(parseArticleGroup(rs));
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
		return articleGroups;
	}
	
	/**
	 * If no row matches, a default ArticleGroup is returned instead of null; with several rows the
	 * last one wins.
	 */
	private static ArticleGroup getArticleGroupBySQL(String SQL) {
		ArticleGroup articleGroup = new ArticleGroup();
		try {
			ConnectionDB db = ConnectionPool.getConnApplication();
			Statement stmt = db.getConn().createStatement();
			ResultSet rs = stmt.executeQuery(SQL);
			
			while (rs.next()) {
				articleGroup = parseArticleGroup(rs);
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
		return articleGroup;
	}
	
	/**
	 * Its id -1 is one of the values setOptionalId in ArticleDAO stores as NULL, which
	 * getGrouplessArticleList selects on. Passing this group to save would insert it, because -1
	 * marks an unsaved group.
	 */
	public static ArticleGroup getGrouplessGroup() {
		return new ArticleGroup(-1, "", "Keine Gruppe");
	}
	
	public static ArrayList<ArticleGroup> getArticleGroupList() {
		String SQL = "SELECT * FROM article_group";
		return getArticleGroupListBySQL(SQL);
	}

	public static ArticleGroup getArticleGroupById(int id) {
		String SQL = "SELECT * FROM article_group WHERE id = " + id;
		return getArticleGroupBySQL(SQL);
	}
	
	/**
	 * Checks, if an object has references to this article group it is in use.
	 */
	public static boolean isInUsage(ArticleGroup articleGroup) {
		if(articleGroup == null) return false;
		
		boolean inUsage = false;
		
		try {
			int id = articleGroup.getId();
			// Adds two counts in one query, the articles whose group is this id and the subgroups
			// under it; for example 2 articles and 1 subgroup give anzahl 3, so the group counts
			// as in use.
			String SQL = "SELECT (SELECT COUNT(*) FROM article a WHERE a.article_group_id = "
					+ id + ") + (SELECT COUNT(*) FROM article_subgroup sub WHERE sub.article_group_id = "
					+ id + ") anzahl";
			ConnectionDB db = ConnectionPool.getConnApplication();
			Statement stmt = db.getConn().createStatement();
			ResultSet rs = stmt.executeQuery(SQL);
			while (rs.next()) {
				if(rs.getInt("anzahl") > 0) inUsage = true;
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
		// Stays false when the group is null, when nothing references it, or when the query
		// throws.
		return inUsage;
	}
	
	public static void save(ArticleGroup articleGroup) {
		if(articleGroup == null) return;
		
		try {
			// An id of -1 inserts a new row and writes the generated key back into the object; any
			// other id updates that row.
			if(articleGroup.getId() == -1) {
				String SQL = "insert into "
						  + "article_group (identifer, description) values ("
						  + "?, ?)";
					ConnectionDB db = ConnectionPool.getConnApplication();
					PreparedStatement stmt = db.getConn().prepareStatement(SQL, Statement.RETURN_GENERATED_KEYS);
					stmt.setString(1, GeneralFunctions.stringIsNull(articleGroup.getIdentifer()));
					stmt.setString(2, GeneralFunctions.stringIsNull(articleGroup.getDescription()));
					stmt.executeUpdate();
					ResultSet rs = stmt.getGeneratedKeys();
					if(rs.next()) {
						articleGroup.setId(rs.getInt(1));
					}
					if(stmt != null) stmt.close();
					if(rs != null) rs.close();
			} else {
				String SQL = "UPDATE article_group "
						  + " SET identifer = ?, "
						  + " description = ? "
						  + " WHERE id = ?; ";
				ConnectionDB db = ConnectionPool.getConnApplication();
				PreparedStatement stmt = db.getConn().prepareStatement(SQL);
				stmt.setString(1, GeneralFunctions.stringIsNull(articleGroup.getIdentifer()));
				stmt.setString(2, GeneralFunctions.stringIsNull(articleGroup.getDescription()));
				// The id takes placeholder 3, after identifer and description.
				stmt.setInt(3, articleGroup.getId());
				stmt.executeUpdate();
				if(stmt != null) stmt.close();
			}
		} catch (Exception e) {
			logger.error(LoggingMarkers.DATABASE, "", e);
		}
	}

	public static void delete(ArticleGroup articleGroup) {
		if(articleGroup == null) return;
		
		try {
			String SQL = "delete from article_group "
						  + " WHERE id = '" + articleGroup.getId() + "'; ";
				ConnectionDB db = ConnectionPool.getConnApplication();
				Statement stmt = db.getConn().createStatement();
				stmt.executeUpdate(SQL, Statement.RETURN_GENERATED_KEYS);
				if(stmt != null) stmt.close();
		} catch (Exception e) {
			logger.error(LoggingMarkers.DATABASE, "", e);
		}
	}
}
