/*
 * Reads and writes the single demo_settings row through the application connection from
 * ConnectionPool. getDemoSettings maps the row with id 1 into a DemoSetting via parseSetting. save
 * builds one UPDATE string from every field and runs it for the setting's own id. Both methods log
 * any exception under the DATABASE marker and never rethrow, so a failed read simply returns null.
 */
package de.bridalin.data.demosettings;

import de.bridalin.database.ConnectionDB;
import de.bridalin.database.ConnectionPool;
import de.bridalin.general.GeneralFunctions;
import de.bridalin.logging.LoggingMarkers;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class DemoSettingDAO {
	private static final Logger logger = LogManager.getLogger();

	/**
	 * The column names must match the constructor's parameter order. Timestamps come through
	 * getTimestamp and are stored as Date.
	 */
	private static DemoSetting parseSetting(ResultSet resultSet) throws SQLException {
		return new DemoSetting(resultSet.getInt("id"), resultSet.getInt("firststart"),
				resultSet.getTimestamp("firststarttimestamp"), resultSet.getTimestamp("laststarttimestamp"),
				resultSet.getInt("anzahl_starts"), resultSet.getInt("tage_verbleibend"), resultSet.getInt("lockall"),
				resultSet.getTimestamp("starttimetimestamp"));
	}

	public static DemoSetting getDemoSettings() {
		DemoSetting setting = null;
		try {
			// The row id is fixed at 1, so this read ignores whatever id a caller later sets on
			// the result.
			String SQL = "SELECT * FROM demo_settings WHERE id = '1';";
			ConnectionDB db = ConnectionPool.getConnApplication();
			Statement statement = db.getConn().createStatement();
			ResultSet resultSet = statement.executeQuery(SQL);
			// Only the first matching row is used; with no row, setting stays null and null is
			// returned.
			if (resultSet.next()) {
				setting = parseSetting(resultSet);
			}

			if (statement != null) {
				statement.close();
			}
			if (resultSet != null) {
				resultSet.close();
			}
		} catch (Exception e) {
			logger.error(LoggingMarkers.DATABASE, "", e);
		}
		return setting;
	}

	public static void save(DemoSetting setting) {
		// A null setting returns at once and sends nothing to the database.
		if (setting == null)
			return;

		try {
			String SQL = "UPDATE demo_settings ";
			// Every value, ints included, is written as a single-quoted literal. Each Date is
			// first passed through GeneralFunctions.formatDateToTimestamp.
			SQL += " SET firststart = '" + setting.getFirststart() + "',";
			SQL += " firststarttimestamp = '" + GeneralFunctions.formatDateToTimestamp(setting.getFirststarttimestamp())
					+ "',";
			SQL += " laststarttimestamp = '" + GeneralFunctions.formatDateToTimestamp(setting.getLaststarttimestamp())
					+ "',";
			SQL += " anzahl_starts = '" + setting.getAnzahlStarts() + "',";
			SQL += " tage_verbleibend = '" + setting.getTageVerbleibend() + "',";
			SQL += " lockall = '" + setting.getLockall() + "',";
			SQL += " starttimetimestamp = '" + GeneralFunctions.formatDateToTimestamp(setting.getStarttimetimestamp())
					+ "' ";
			// If no row has this id, the UPDATE matches nothing and the method returns without any
			// sign of it.
			SQL += " WHERE id = '" + setting.getId() + "'; ";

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
