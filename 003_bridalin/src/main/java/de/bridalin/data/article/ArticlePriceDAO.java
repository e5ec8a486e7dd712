/*
 * Reads and writes article_price rows as ArticlePrice objects, each holding a price for one
 * article with a validity range. Queries pass through a list runner or a single-row runner that
 * log failures and return an empty list or null. getCurrentPriceOfArticleById chains two
 * single-row queries to pick the price in force today or, failing that, the one ending last.
 * Deletion by price or by article shares deleteBySQL.
 */
package de.bridalin.data.article;

import de.bridalin.database.ConnectionDB;
import de.bridalin.database.ConnectionPool;
import de.bridalin.logging.LoggingMarkers;

import java.sql.Date;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class ArticlePriceDAO {
	private static final Logger logger = LogManager.getLogger();

	/**
	 * getDate returns null for a NULL valid_from or valid_to, so an ArticlePrice read here can
	 * carry null dates.
	 */
	private static ArticlePrice parseArticlePrice(ResultSet resultSet) throws SQLException {	
		return new ArticlePrice(resultSet.getInt("id"), resultSet.getInt("article_id"),
				resultSet.getDouble("price"), resultSet.getDate("valid_from"), resultSet.getDate("valid_to"));
	}
	
	private static ArrayList<ArticlePrice> getArticlePriceListBySQL(String SQL) {
		ArrayList<ArticlePrice> articlePrices = new ArrayList<ArticlePrice>();
		try {
			ConnectionDB db = ConnectionPool.getConnApplication();
			Statement stmt = db.getConn().createStatement();
			ResultSet rs = stmt.executeQuery(SQL);
			while (rs.next()) {
				articlePrices.add(parseArticlePrice(rs));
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
		return articlePrices;
	}
	
	/**
	 * This starts from null, so a missing row or a failed query yields null; with several rows the
	 * last one read wins.
	 */
	private static ArticlePrice getArticlePriceBySQL(String SQL) {
		ArticlePrice articlePrice = null;
		try {
			ConnectionDB db = ConnectionPool.getConnApplication();
			Statement stmt = db.getConn().createStatement();
			ResultSet rs = stmt.executeQuery(SQL);
			
			while (rs.next()) {
				articlePrice = parseArticlePrice(rs);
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
		return articlePrice;
	}
	
	public static ArrayList<ArticlePrice> getArticlePriceList() {
		String SQL = "SELECT * FROM article_price";
		return getArticlePriceListBySQL(SQL);
	}


	public static ArrayList<ArticlePrice> getArticlePriceListByArticle(Article article) {
		// A null article gives null, while an article without prices gives an empty list, so
		// callers must handle both.
		if(article == null) return null;
		String SQL = "SELECT * FROM article_price WHERE article_id = " + article.getId();
		return getArticlePriceListBySQL(SQL);
	}
	
	public static ArticlePrice getArticlePriceById(int id) {
		String SQL = "SELECT * FROM article_price WHERE id = " + id;
		return getArticlePriceBySQL(SQL);
	}

	public static ArticlePrice getCurrentPriceOfArticle(Article article) {
		if(article == null) return null;
		
		return getCurrentPriceOfArticleById(article.getId());
	}
	
	
	public static ArticlePrice getCurrentPriceOfArticleById(int articleId) {
		// valid_from is inclusive and valid_to exclusive against the database's current date, so a
		// price starting today counts and one ending today does not. If several ranges cover
		// today, the last row returned wins.
		String SQL = "SELECT * FROM article_price WHERE article_id = "
				+ articleId + " AND CURDATE() >= valid_from AND CURDATE() < valid_to;";
		ArticlePrice articlePriceBySQL = getArticlePriceBySQL(SQL);
		
		if(articlePriceBySQL != null)
			return articlePriceBySQL;
		
		// Rows come sorted by ascending valid_to and getArticlePriceBySQL keeps the last, so the
		// fallback is the price with the latest end date, past or future; with no prices at all it
		// is null.
		SQL = "SELECT * FROM article_price WHERE article_id = " + articleId
				+ " order by valid_to asc;";
		return getArticlePriceBySQL(SQL);
	}
	
	public static boolean save(ArticlePrice articlePrice) {
		if(articlePrice == null) return false;
		
		try {
			if(articlePrice.getId() == -1) {
				// Both dates must be set, or getTime throws, the exception is caught and save
				// returns false. java.sql.Date prints them as yyyy-mm-dd without a time part.
				String SQL = "insert into "
						  + "article_price (article_id, price, valid_from, valid_to) values ("
						  + "'" + articlePrice.getArticleId() + "',"
						  + "'" + articlePrice.getPrice() + "',"
						  + "'" + new Date(articlePrice.getValidFrom().getTime()) + "',"
						  + "'" + new Date(articlePrice.getValidTo().getTime()) + "')";
					ConnectionDB db = ConnectionPool.getConnApplication();
					Statement stmt = db.getConn().createStatement();
					stmt.executeUpdate(SQL, Statement.RETURN_GENERATED_KEYS);
					ResultSet rs = stmt.getGeneratedKeys();
					if(rs.next()) {
						articlePrice.setId(rs.getInt(1));
					}
					if(stmt != null) stmt.close();
					if(rs != null) rs.close();
			} else {
				String SQL = "UPDATE article_price "
						  + " SET article_id = '" + articlePrice.getArticleId() + "', "
						  + " price = '" + articlePrice.getPrice() + "', "
						  + " valid_from = '" + new Date(articlePrice.getValidFrom().getTime()) + "', "
						  + " valid_to = '" + new Date(articlePrice.getValidTo().getTime()) + "' "
						  + " WHERE id = '" + articlePrice.getId() + "'; ";
				ConnectionDB db = ConnectionPool.getConnApplication();
				Statement stmt = db.getConn().createStatement();
				stmt.executeUpdate(SQL, Statement.RETURN_GENERATED_KEYS);
				if(stmt != null) stmt.close();
			}
		} catch (Exception e) {
			logger.error(LoggingMarkers.DATABASE, "", e);
			return false;
		}
		return true;
	}

	/**
	 * Errors are logged, not reported to the caller.
	 */
	private static void deleteBySQL(String SQL) {
		try {
			ConnectionDB db = ConnectionPool.getConnApplication();
			Statement stmt = db.getConn().createStatement();
			stmt.executeUpdate(SQL, Statement.RETURN_GENERATED_KEYS);
			if(stmt != null) stmt.close();
		} catch (Exception e) {
			logger.error(LoggingMarkers.DATABASE, "", e);
		}
	}
	
	public static void delete(ArticlePrice articlePrice) {
		if(articlePrice == null) return;
		
		String SQL = "delete from article_price "
					  + " WHERE id = '" + articlePrice.getId() + "'; ";
		deleteBySQL(SQL);
	}

	public static void delete(Article article) {
		if(article == null) return;
		
		// Removes every price of the article in one statement.
		String SQL = "DELETE FROM article_price WHERE article_id = " + article.getId();
		deleteBySQL(SQL);
	}

}
