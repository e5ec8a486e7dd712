/*
 * Reads and writes measurement units in the unit table, using connections from
 * ConnectionPool.getConnApplication and turning each result row into a Unit through parseUnit. All
 * database access sits in try blocks that catch Exception and only log it under the DATABASE
 * marker, so failures reach callers as null, false or an empty list rather than as exceptions.
 * save chooses between insert and update by the id -1. After an insert it writes the generated key
 * back into the Unit, so the same object can later be saved again as an update or passed to
 * delete.
 */
package de.bridalin.data.unit;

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

public class UnitDAO {
	
	private static final Logger logger = LogManager.getLogger();

	/**
	 * Reads the current row by the column names id, identifer and description; the caller must
	 * already have moved the cursor with next().
	 */
	private static Unit parseUnit(ResultSet resultSet) throws SQLException {
		return new Unit(
				resultSet.getInt("id"), 
				resultSet.getString("identifer"), 
				resultSet.getString("description"));
	}

	/**
	 * Führt Abfrage per SQL aus und gibt Liste der Mengeneinheiten zurück
	 *
	 * @param SQL SQL-Abfrage der Mengeneinheiten
	 * @return ArrayList<Unit> Liste der Mengeneinheiten
	 **/
	private static ArrayList<Unit> getUnitListBySQL(String SQL) {
		// Created before the try block so that a failed query still returns a non-null list,
		// holding whatever rows were read before the failure.
		ArrayList<Unit> unitsData = new ArrayList<Unit>();
		try {
			ConnectionDB db = ConnectionPool.getConnApplication();
			Statement statement = db.getConn().createStatement();
			ResultSet resultSet = statement.executeQuery(SQL);
			while (resultSet.next()) {
				unitsData.add(parseUnit(resultSet));
			}

			if (statement != null) statement.close();
			if (resultSet != null) resultSet.close();

		} catch (Exception e) {
			logger.error(LoggingMarkers.DATABASE, "", e);
		}

		return unitsData;
	}

	/**
	 * Ermittelt die Mengeneinheit über die Identifikation.
	 *
	 * @param idf Identifikation der Mengeneinheit
	 * @return Unit Mengeneinheit
	 **/
	public static Unit getUnitByIdentifer(String idf) {
		// A null identifier returns null without opening a statement.
		if (idf == null) {
			return null;
		}

		Unit unit = null;
		try {
			String SQL = "SELECT * FROM unit WHERE identifer = ?;";
			ConnectionDB db = ConnectionPool.getConnApplication();
			PreparedStatement statement = db.getConn().prepareStatement(SQL);
			statement.setString(1, idf);
			ResultSet resultSet = statement.executeQuery();
			// If several rows share the identifier, each pass overwrites unit, so the last row
			// returned wins; with no match unit stays null.
			while (resultSet.next()) {
				unit = parseUnit(resultSet);
			}

			if (statement != null) statement.close();
			if (resultSet != null) resultSet.close();

		} catch (Exception e) {
			logger.error(LoggingMarkers.DATABASE, "", e);
		}

		return unit;
	}

	/**
	 * Ermittelt die Mengeneinheit über die ID.
	 *
	 * @param id ID der Mengeneinheit
	 * @return Unit Mengeneinheit
	 **/
	public static Unit getUnitById(Integer id) {
		Unit unit = null;
		try {

			// The id is concatenated into the SQL as a quoted literal, so a null Integer becomes
			// the text null inside the quotes.
			String SQL = "SELECT * FROM unit WHERE id = '" + id + "';";
			ConnectionDB db = ConnectionPool.getConnApplication();
			Statement statement = db.getConn().createStatement();
			ResultSet resultSet = statement.executeQuery(SQL);
			while (resultSet.next()) {
				unit = parseUnit(resultSet);
			}

			if (statement != null) statement.close();
			if (resultSet != null) resultSet.close();

		} catch (Exception e) {
			logger.error(LoggingMarkers.DATABASE, "", e);
		}

		return unit;
	}

	/**
	 * Ermittelt die Mengeneinheiten aus der Datenbank
	 *
	 * @return ArrayList<Unit> Liste von Mengeneinheiten
	 **/
	public static ArrayList<Unit> getUnitList() {
		// There is no ORDER BY, so the list comes back in whatever order the database returns it.
		String SQL = "SELECT * FROM unit";
		return getUnitListBySQL(SQL);
	}

	/**
	 * Prüft, ob eine Mengeneinheit in Rechnungspositionen und Artikeln verwendet wird
	 *
	 * @param unit Mengeneinheit die gesucht wird
	 * @return boolean Mengeneinheit vorhanden (true) oder nicht (false)
	 **/
	public static boolean isUnitInUsage(Unit unit) {
		if (unit == null) {
			return false;
		}

		boolean bool = false;
		try {
			int id = unit.getId();

			// FROM lists both tables without a join condition, so the count runs over pairs of a
			// billing position and an article that both carry the id. For example, 2 such
			// positions and 3 such articles give 6 pairs and anzahl 6+6=12. If either table has no
			// matching row, anzahl is 0.
			String SQL = "SELECT COUNT(a.id)+COUNT(bp.id) AS anzahl FROM billing_position bp, article a WHERE " +
					"bp.unit_id = " + id + " AND a.unit_id = " + id;
			ConnectionDB db = ConnectionPool.getConnApplication();
			Statement statement = db.getConn().createStatement();
			ResultSet resultSet = statement.executeQuery(SQL);
			while (resultSet.next()) {
				if (resultSet.getInt("anzahl") > 0)
					bool = true;
			}

			statement.close();
			resultSet.close();

		} catch (Exception e) {
			logger.error(LoggingMarkers.DATABASE, "", e);
		}

		return bool;
	}

	/**
	 * Speichern einer Mengeneinheit in der Datenbank
	 *
	 * @param unit Mengeneinheit die gespeichert werden soll
	 **/
	public static void save(Unit unit) {
		if (unit == null) return;
		try {
			// An id of -1 means the Unit has not been stored yet; any other id is treated as an
			// existing row.
			if (unit.getId() == -1) {
				String SQL = "";
				SQL = "insert into unit (identifer, description) values (?,?)";
				ConnectionDB db = ConnectionPool.getConnApplication();
				PreparedStatement statement = db.getConn().prepareStatement(SQL, Statement.RETURN_GENERATED_KEYS);
				statement.setString(1, GeneralFunctions.stringIsNull(unit.getIdentifer()));
				statement.setString(2, GeneralFunctions.stringIsNull(unit.getDescription()));
				statement.executeUpdate();
				ResultSet rs = statement.getGeneratedKeys();
				// The key generated by the insert is copied into the Unit, so a later save updates
				// this row instead of inserting a second one.
				if (rs.next()) {
					unit.setId(rs.getInt(1));
				}
				if (statement != null)
					statement.close();
				if (rs != null)
					rs.close();
			} else {
				String SQL = "UPDATE unit " +
						" SET identifer = ?, " +
						" description = ? ";
				// Only the id is spliced in as text; identifer and description go through the
				// placeholders. If no row has the id, executeUpdate changes nothing and no error
				// is logged.
				SQL += " WHERE id = '" + unit.getId() + "'; ";
				ConnectionDB db = ConnectionPool.getConnApplication();
				PreparedStatement statement = db.getConn().prepareStatement(SQL, Statement.RETURN_GENERATED_KEYS);
				statement.setString(1, GeneralFunctions.stringIsNull(unit.getIdentifer()));
				statement.setString(2, GeneralFunctions.stringIsNull(unit.getDescription()));
				statement.executeUpdate();
				if (statement != null)
					statement.close();
			}

		} catch (Exception e) {
			logger.error(LoggingMarkers.DATABASE, "", e);
		}
	}

	/**
	 * Löscht eine Mengeneinheit aus der Datenbank
	 *
	 * @param unit Mengeneinheit die gelöscht werden soll
	 **/
	public static void delete(Unit unit) {
		if (unit == null) return;
		
		try {
			// No usage check runs here; isUnitInUsage is a separate call.
			String SQL = "delete from unit WHERE id = '" + unit.getId() + "'; ";
			ConnectionDB db = ConnectionPool.getConnApplication();
			Statement statement = db.getConn().createStatement();
			statement.executeUpdate(SQL, Statement.RETURN_GENERATED_KEYS);
			if (statement != null)
				statement.close();
		} catch (Exception e) {
			logger.error(LoggingMarkers.DATABASE, "", e);
		}
	}

}
