/*
 * Reads and writes the demo_settings table, which holds two fixed rows: id 1 through
 * getDemoSettings and id 2 through getFreeVersionSettings. Both readers run the same SELECT on the
 * application connection from ConnectionPool. Each maps the row through parseSetting and returns
 * null when the row is absent or any exception occurs. save writes every mapped column back with
 * an UPDATE keyed on the setting's own id, so a setting goes back to the row it was loaded from.
 * Errors are only logged under the DATABASE marker and never reach callers.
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
     * Fixed primary keys of the two rows this class reads; each is put into the WHERE clause as a
     * quoted literal.
     */
    private static final Integer demoSettingID = 1;
    private static final Integer freeSettingID = 2;

    /**
     * Maps the current row by column name into a DemoSetting, so the caller must already have
     * moved the cursor onto a row. Timestamp columns holding SQL NULL come back as null.
     */
    private static DemoSetting parseSetting(ResultSet resultSet) throws SQLException {
        return new DemoSetting(resultSet.getInt("id"),
                resultSet.getInt("firststart"),
                resultSet.getTimestamp("firststarttimestamp"),
                resultSet.getTimestamp("laststarttimestamp"),
                resultSet.getInt("anzahl_starts"),
                resultSet.getInt("tage_verbleibend"),
                resultSet.getInt("lockall"),
                resultSet.getTimestamp("starttimetimestamp"));
    }

    public static DemoSetting getDemoSettings() {
        DemoSetting setting = null;
        try {
            final String SQL = "SELECT * FROM demo_settings WHERE id = '" + demoSettingID + "';";
            final ConnectionDB db = ConnectionPool.getConnApplication();
            Statement statement = (Statement) db.getConn().createStatement();
            ResultSet resultSet = statement.executeQuery(SQL);
            // Only the first row is read; if no row has id 1, setting stays null.
            if (resultSet.next()) {
                setting = parseSetting(resultSet);
            }
            if (statement != null) {
                statement.close();
            }
            if (resultSet != null) {
                resultSet.close();
            }
        } catch (final Exception e) {
            // The exception is swallowed after logging, so a null result can mean either a missing
            // row or a database error.
            logger.error(LoggingMarkers.DATABASE, "", e);
        }
        return setting;
    }

    public static DemoSetting getFreeVersionSettings() {
        DemoSetting setting = null;
        try {
            final String SQL = "SELECT * FROM demo_settings WHERE id = '" + freeSettingID + "';";
            final ConnectionDB db = ConnectionPool.getConnApplication();
            Statement statement = (Statement) db.getConn().createStatement();
            ResultSet resultSet = statement.executeQuery(SQL);
            if (resultSet.next()) {
                setting = parseSetting(resultSet);
            }
            if (statement != null) {
                statement.close();
            }
            if (resultSet != null) {
                resultSet.close();
            }
        } catch (final Exception e) {
            logger.error(LoggingMarkers.DATABASE, "", e);
        }
        return setting;
    }

    public static void save(final DemoSetting setting) {
        // A null setting is ignored without any logging.
        if (setting == null)
            return;

        try {
            String SQL = "UPDATE demo_settings  SET " +
                    "firststart = '" + setting.getFirststart() + "', " +
                    " firststarttimestamp = '" + GeneralFunctions.formatDateToTimestamp(setting.getFirststarttimestamp()) + "', " +
                    " laststarttimestamp = '" + GeneralFunctions.formatDateToTimestamp(setting.getLaststarttimestamp()) + "', " +
                    " anzahl_starts = '" + setting.getAnzahlStarts() + "', " +
                    " tage_verbleibend = '" + setting.getTageVerbleibend() + "', " +
                    " lockall = '" + setting.getLockall() + "', " +
                    " starttimetimestamp = '" + GeneralFunctions.formatDateToTimestamp(setting.getStarttimetimestamp()) + "' ";
            // The target row is chosen by the setting's own id, not by the constants above; if no
            // row matches, the update changes nothing and raises no error.
            SQL += " WHERE id = '" + setting.getId() + "'; ";

            final ConnectionDB db = ConnectionPool.getConnApplication();
            final Statement statement = (Statement) db.getConn().createStatement();
            // The second argument 1 is the value of Statement.RETURN_GENERATED_KEYS.
            statement.executeUpdate(SQL, 1);
            if (statement != null)
                statement.close();

        } catch (final Exception e) {
            logger.error(LoggingMarkers.DATABASE, "", e);
        }
    }
}
