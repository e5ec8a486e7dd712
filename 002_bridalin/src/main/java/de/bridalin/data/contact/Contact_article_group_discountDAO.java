/*
 * Reads and writes rows of the contact_article_group_discount table, where each row ties a contact
 * to an article group and subgroup with a percent discount, a fixed discount, a note and a
 * validity range. Every query goes through a connection taken from
 * ConnectionPool.getConnApplication(), and each row is turned into an object by
 * parseContact_article_group_discount. refreshCache loads all rows into three static lookup
 * tables, and the cache getters read only from those tables. save and delete change the database
 * but not the tables, so refreshCache must run again before cached lookups show those changes.
 * Database errors are logged, not thrown.
 */
package de.bridalin.data.contact;

import de.bridalin.database.ConnectionDB;
import de.bridalin.database.ConnectionPool;
import de.bridalin.general.GeneralFunctions;
import de.bridalin.logging.LoggingMarkers;

import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Hashtable;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class Contact_article_group_discountDAO {
	private static final Logger logger = LogManager.getLogger();

	/**
	 * Cache keyed by the row id as a decimal string, for example "12".
	 */
	private static Hashtable<String, Contact_article_group_discount>	tabContactDiscountCache = new Hashtable<String, Contact_article_group_discount>();
	/**
	 * Cache keyed by "contact-group", for example contact 7 and group 3 give "7-3"; rows that
	 * differ only in subgroup share one key.
	 */
	private static Hashtable<String, Contact_article_group_discount>	tabContactDiscountCacheArticleGroup = new Hashtable<String, Contact_article_group_discount>();
	/**
	 * Cache keyed by "contact-group-subgroup", for example "7-3-0" for subgroup 0.
	 */
	private static Hashtable<String, Contact_article_group_discount>	tabContactDiscountCacheArticleSubGroup = new Hashtable<String, Contact_article_group_discount>();
	
		
	/**
	 * Clears all three caches first, then refills them, so lookups made during a refresh can
	 * return null. The rows arrive ordered by id and each put overwrites an earlier one. When two
	 * rows share contact 7 and group 3, the "7-3" entry ends up holding the row with the higher
	 * id. If the query fails, the list comes back empty and the caches stay empty.
	 */
	public static void refreshCache() {
		tabContactDiscountCache.clear();
		tabContactDiscountCacheArticleGroup.clear();
		tabContactDiscountCacheArticleSubGroup.clear();
		ArrayList<Contact_article_group_discount> lstResult = getContact_article_group_discountList();
		for (Contact_article_group_discount cad : lstResult) {
			tabContactDiscountCache.put(cad.getId()+"", cad);
			tabContactDiscountCacheArticleGroup.put(cad.getContact_id() + "-" + cad.getAritcle_group_id(), cad);
			tabContactDiscountCacheArticleSubGroup.put(cad.getContact_id() + "-" + cad.getAritcle_group_id() + "-" + cad.getArticle_subgroup_id(), cad);
		}
	}
	
	/**
	 * Returns null when no cached row has this id, including before refreshCache has run.
	 */
	public static Contact_article_group_discount getContactArticleDiscountFromCache(int id) {
		return tabContactDiscountCache.get(id+"");
	}
	
	/**
	 * Gives one row per contact and group, the one with the highest id, whatever its subgroup.
	 */
	public static Contact_article_group_discount getContactArticleDiscountFromCacheToGroup(int contact_id, int article_group) {
		return tabContactDiscountCacheArticleGroup.get(contact_id + "-" + article_group);
	}	

	public static Contact_article_group_discount getContactArticleDiscountFromCacheToSubGroup(int contact_id, int article_group, int article_subgroup) {
		return tabContactDiscountCacheArticleSubGroup.get(contact_id + "-" + article_group + "-" + article_subgroup);
	}	
	
	
	/**
	 * Reads columns by name. Per JDBC, a SQL NULL comes back as 0 from getInt, 0.0 from getDouble
	 * and null from getDate.
	 */
	private static Contact_article_group_discount parseContact_article_group_discount(ResultSet resultSet) throws SQLException {
		return new Contact_article_group_discount(
				resultSet.getInt("id"),
				resultSet.getInt("contact_id"),
				resultSet.getInt("article_group_id"),
				resultSet.getInt("article_subgroup_id"),
				resultSet.getDouble("discount_percent"),
				resultSet.getDouble("discount_fix"),
				resultSet.getString("note"),
				resultSet.getDate("valid_from"),
				resultSet.getDate("valid_to"));
	}	
	
	/**
	 * Returns the last row of the result. It returns null when there are no rows or when any
	 * exception occurs, which is logged under the DATABASE marker.
	 */
	private static Contact_article_group_discount getContact_article_group_discountBySQL(String SQL) {
		Contact_article_group_discount cad = null;
		try {
			ConnectionDB db = ConnectionPool.getConnApplication();
			Statement statement = db.getConn().createStatement();
			ResultSet resultSet = statement.executeQuery(SQL);
			while (resultSet.next()) {
				cad =parseContact_article_group_discount(resultSet);
			}
			if (statement != null) {
				statement.close();
			}
			if (resultSet != null) {
				resultSet.close();
			}
		} catch (Exception e) {
			logger.error(LoggingMarkers.DATABASE,"", e);
		}
		return cad;
	}

	/**
	 * Returns an empty list both when nothing matches and when the query fails, so callers cannot
	 * tell these cases apart.
	 */
	private static ArrayList<Contact_article_group_discount> getContact_article_group_discountListBySQL(String SQL) {
		ArrayList<Contact_article_group_discount> cadData = new ArrayList<Contact_article_group_discount>();
		try {
			ConnectionDB db = ConnectionPool.getConnApplication();
			Statement statement = db.getConn().createStatement();
			ResultSet resultSet = statement.executeQuery(SQL);
			while (resultSet.next()) {
				cadData.add(parseContact_article_group_discount(resultSet));
			}
			if (statement != null) {
				statement.close();
			}
			if (resultSet != null) {
				resultSet.close();
			}
		} catch (Exception e) {
			logger.error(LoggingMarkers.DATABASE,"", e);
		}
		return cadData;
	}

	/**
	 * Liste aller Kontakt-Rabatte liefern
	 */
	public static ArrayList<Contact_article_group_discount> getContact_article_group_discountList() {
		String SQL = "SELECT * FROM contact_article_group_discount order by id";
		return getContact_article_group_discountListBySQL(SQL);
	}
	
	/**
	 * Liste aller Vorkommen zu Kontakt, Artikelgruppe und Artikeluntergruppe liefern
	 */
	public static ArrayList<Contact_article_group_discount> getContact_article_group_discountList(int contact_id, int article_group, int article_subgroup) {
		// All three ids must match exactly. A subgroup is therefore matched only by its stored
		// value and never as a wildcard.
		String SQL = "SELECT * FROM contact_article_group_discount where contact_id = "+contact_id+" AND article_group_id = "+
														article_group+ " AND article_subgroup_id = " + article_subgroup + " "+
														" order by id";
		return getContact_article_group_discountListBySQL(SQL);
	}

	/**
	 * Liste aller Vorkommen zu einem Kontakt liefern
	 */
	public static ArrayList<Contact_article_group_discount> getContact_article_group_discountListToContact(int contact_id) {
		String SQL = "SELECT * FROM contact_article_group_discount where contact_id = "+contact_id+" "+
														" order by id";
		return getContact_article_group_discountListBySQL(SQL);
	}	
	
	/**
	 * Liste aller Vorkommen zu einer Artikelgruppe liefern
	 */
	public static ArrayList<Contact_article_group_discount> getContact_article_group_discountListToArticleGroup(int article_group_id) {
		String SQL = "SELECT * FROM contact_article_group_discount where article_group_id = "+article_group_id+" "+
														" order by id";
		return getContact_article_group_discountListBySQL(SQL);
	}	
	
	/**
	 * Liste aller Vorkommen zu einer Artikeluntergruppe liefern
	 */
	public static ArrayList<Contact_article_group_discount> getContact_article_group_discountListToArticleSubGroup(int article_subgroup_id) {
		String SQL = "SELECT * FROM contact_article_group_discount where article_subgroup_id = "+article_subgroup_id+" "+
														" order by id";
		return getContact_article_group_discountListBySQL(SQL);
	}	
	
	/**
	 * Einzelnes Vorkommen liefern
	 */
	public static Contact_article_group_discount getContact_article_group_discountByID(int cadID) {
		// The id is compared as a quoted literal. The result is null when the id is not found.
		String SQL = "SELECT * FROM contact_article_group_discount where id = '"+cadID+"'";
		return getContact_article_group_discountBySQL(SQL);
	}	
	
	/**
	 * An id of -1 marks an object not yet stored and leads to an INSERT; any other id leads to an
	 * UPDATE of that row. It returns false for null input or any exception, and true otherwise.
	 * Both validity dates must be non-null, because getTime() on a null date throws and the save
	 * then returns false.
	 */
	public static boolean save(Contact_article_group_discount cad) {
		if (cad == null) {
			return false;
		}
		try {
			if (cad.getId() == -1) {
				// Only the note is bound as a parameter; the other values are written into the
				// text. java.sql.Date prints as yyyy-mm-dd, so a date set from a timestamp becomes
				// a plain day literal.
				String SQL = "insert into contact_article_group_discount (contact_id, article_group_id, article_subgroup_id, "
																+ "discount_percent, discount_fix, note, valid_from, valid_to) values " + 
						" ('"+cad.getContact_id()+"',"+cad.getAritcle_group_id()+","+cad.getArticle_subgroup_id()+","
								+cad.getDiscount_percent()+","
								+ cad.getDiscount_fix()+",?,'"
								+ new Date(cad.getValidfrom().getTime())+"','"
								+ new Date(cad.getValidto().getTime())+"');";
				ConnectionDB db = ConnectionPool.getConnApplication();
				PreparedStatement statement = db.getConn().prepareStatement(SQL, Statement.RETURN_GENERATED_KEYS);
				statement.setString(1, GeneralFunctions.stringIsNull(cad.getNote()));
				statement.executeUpdate();
				// Writing the generated key back into the object means a later save of the same
				// object updates this row instead of inserting another.
				ResultSet rs = statement.getGeneratedKeys();
				if (rs.next()) {
					cad.setId(rs.getInt(1));
				}
				if (statement != null) { statement.close(); }
				if (rs != null) { rs.close(); }		
			} else {
				// Overwrites every column of the row with this id. If no row has that id, nothing
				// changes, but the method still returns true.
				String SQL = "UPDATE contact_article_group_discount "+
						" SET contact_id = " + cad.getContact_id() + 
						", "+
						" article_group_id = " + cad.getAritcle_group_id() + 
						", "+
						" article_subgroup_id = " + cad.getArticle_subgroup_id() + 
						", "+
						" discount_percent = " + cad.getDiscount_percent() + 
						", "+
						" discount_fix = " + cad.getDiscount_fix() + 
						", "+
						" note = ?" + 
						", "+
						" valid_from = '" + new Date(cad.getValidfrom().getTime()) + 
						"', "+
						" valid_to = '" + new Date(cad.getValidto().getTime()) + 
						"' "+
						" WHERE id = '" + cad.getId() + "'; ";
				
				ConnectionDB db = ConnectionPool.getConnApplication();
				PreparedStatement statement = db.getConn().prepareStatement(SQL, Statement.RETURN_GENERATED_KEYS);
				statement.setString(1, GeneralFunctions.stringIsNull(cad.getNote()));
				System.out.println(SQL);
				statement.executeUpdate();
				if (statement != null) { statement.close(); }
			}
		} catch (Exception e) { 
			logger.error(LoggingMarkers.DATABASE,"", e);
			return false;
		}
		return true;
	}
	
	/**
	 * Deletes the row by id. Errors are only logged, and the caller gets no result either way. The
	 * caches still hold the row until refreshCache runs.
	 */
	public static void delete(Contact_article_group_discount cad) {
		if (cad == null) {
			return;
		}
		try {
			String SQL = "delete from contact_article_group_discount WHERE id = '" + cad.getId() + "'; ";
			ConnectionDB db = ConnectionPool.getConnApplication();
			Statement statement = db.getConn().createStatement();
			statement.executeUpdate(SQL, Statement.RETURN_GENERATED_KEYS);
			if (statement != null) { statement.close(); }
		} catch (Exception e) { 
			logger.error(LoggingMarkers.DATABASE,"", e);
		}
	}

}
