/*
 * Stores dunning level definitions in dunning_level_settings and looks them up by id or by level;
 * each definition is a level number with charge, days, subject and text. save inserts when the id
 * is -1 and copies the generated key into the object; otherwise it updates the row with that id.
 * Subject and text are bound as parameters, while the other values are concatenated into the SQL.
 * Every method takes the application connection from ConnectionPool and logs exceptions under the
 * DATABASE marker instead of throwing. Callers then get null, an empty or partial list, or a
 * default. getMaxLevel reports the highest configured level, with an empty table or a maximum of 0
 * reported as 1.
 */
package de.bridalin.data.dunning;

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

public class DunningDAO {
    private static final Logger logger = LogManager.getLogger();

    //region Parsing
    private static Dunning parseDunning(final ResultSet resultSet) throws SQLException {
        return new Dunning(resultSet.getInt("id"),
                resultSet.getInt("level"),
                resultSet.getDouble("charge"),
                resultSet.getString("subject"),
                resultSet.getInt("days"),
                resultSet.getString("text"));
    }
    //endregion

    //region Insert / Update / Delete
    public static void save(final Dunning dunning) {
        if (dunning == null)
            return;
        try {
            if (dunning.getId() == -1) {
                // subject and text are bound as parameters
                final String SQL = "insert into dunning_level_settings (level, charge, subject, days, text) values ('"
                        + dunning.getLevel() + "','"
                        + dunning.getCharge() + "',"
                        + "?,'"
                        + dunning.getDays() + "',"
                        + "?)";
                final ConnectionDB db = ConnectionPool.getConnApplication();
                // The second argument 1 equals Statement.RETURN_GENERATED_KEYS, so the new id can
                // be read back below.
                PreparedStatement statement = db.getConn().prepareStatement(SQL, 1);
                statement.setString(1, GeneralFunctions.stringIsNull(dunning.getSubject()));
                statement.setString(2, GeneralFunctions.stringIsNull(dunning.getText()));
                statement.executeUpdate();
                final ResultSet rs = statement.getGeneratedKeys();
                // Without a returned key the object stays at -1, and the next save inserts it
                // again.
                if (rs.next())
                    dunning.setId(rs.getInt(1));
                statement.close();
                rs.close();
            } else {
                // Every column is rewritten, including level, so renumbering a level keeps its id
                // and with it the billing_dunning rows whose dunningId point at it.
                String SQL = "UPDATE dunning_level_settings  SET " +
                        "charge = '" + dunning.getCharge() + "', " +
                        " subject = ?, " +
                        " text = ?, " +
                        " days = '" + dunning.getDays() + "', " +
                        " level = " + dunning.getLevel();
                SQL += " WHERE id = '" + dunning.getId() + "'; ";
                final ConnectionDB db = ConnectionPool.getConnApplication();
                PreparedStatement statement = db.getConn().prepareStatement(SQL, 1);
                statement.setString(1, GeneralFunctions.stringIsNull(dunning.getSubject()));
                statement.setString(2, GeneralFunctions.stringIsNull(dunning.getText()));
                statement.executeUpdate();
                statement.close();
            }
        } catch (final Exception e) {
            logger.error(LoggingMarkers.DATABASE, "", e);
        }
    }

    public static void delete(final Dunning dunning) {
        if (dunning == null)
            return;

        try {
            // Only this definition row is removed; billing_dunning rows whose dunningId references
            // this id are not touched here.
            final String SQL = "delete from dunning_level_settings WHERE id = '" + dunning.getId() + "'; ";
            final ConnectionDB db = ConnectionPool.getConnApplication();
            Statement statement = (Statement) db.getConn().createStatement();
            statement.executeUpdate(SQL, 1);
            statement.close();
        } catch (final Exception e) {
            logger.error(LoggingMarkers.DATABASE, "", e);
        }
    }
    //endregion

    //region Select's
    public static ArrayList<Dunning> getAllDunnings() {
        // The list is filled row by row, so an exception partway through returns the definitions
        // read before it.
        final ArrayList<Dunning> dunningList = new ArrayList<>();
        try {
            final String SQL = "SELECT * FROM dunning_level_settings";

            final ConnectionDB db = ConnectionPool.getConnApplication();
            final Statement statement = (Statement) db.getConn().createStatement();
            final ResultSet resultSet = statement.executeQuery(SQL);

            while (resultSet.next()) {
                dunningList.add(parseDunning(resultSet));
            }
            statement.close();
            resultSet.close();
        } catch (final Exception e) {
            logger.error(LoggingMarkers.DATABASE, "", e);
        }
        return dunningList;
    }

    public static Dunning getDunningByLevel(final int level) {
        Dunning d = null;
        try {
            final String SQL = "SELECT * FROM dunning_level_settings" +
                    " WHERE level = " + String.valueOf(level);
            final ConnectionDB db = ConnectionPool.getConnApplication();
            final Statement statement = (Statement) db.getConn().createStatement();
            final ResultSet resultSet = statement.executeQuery(SQL);
            // The boolean from first() is ignored. When no row has this level, reading columns in
            // parseDunning fails, the exception is logged and null is returned. When several rows
            // share the level, the first one is used.
            resultSet.first();
            d = parseDunning(resultSet);
            statement.close();
            resultSet.close();
        } catch (final Exception e) {
            logger.error(LoggingMarkers.DATABASE, "Couldn't read a Dunning by Level", e);
        }
        return d;
    }

    public static Dunning getDunningById(final int dunningId) {
        Dunning dunning = null;
        try {
            final String SQL = "SELECT * FROM dunning_level_settings where id = '" + dunningId + "'";
            final ConnectionDB db = ConnectionPool.getConnApplication();
            final Statement statement = (Statement) db.getConn().createStatement();
            final ResultSet resultSet = statement.executeQuery(SQL);
            // The last matching row wins if more than one comes back; null when no row has this
            // id.
            while (resultSet.next()) {
                dunning = parseDunning(resultSet);
            }
            statement.close();
            resultSet.close();
        } catch (final Exception e) {
            logger.error(LoggingMarkers.DATABASE, "", e);
        }
        return dunning;
    }
    //endregion

    //region Misc functions
    public static int getMaxLevel() {
        try {
            final String SQL = "SELECT Max(level) as maxLevel FROM dunning_level_settings";
            final ConnectionDB db = ConnectionPool.getConnApplication();
            Statement statement = (Statement) db.getConn().createStatement();

            ResultSet resultSet = statement.executeQuery(SQL);

            resultSet.next();
            int maxLevel = resultSet.getInt("maxLevel");
            // MAX over an empty table is SQL NULL, which getInt reads as 0, so both that case and
            // a real maximum of 0 are reported as 1. Levels 1, 2 and 3 give 3.
            if (maxLevel == 0)
                maxLevel = 1;

            statement.close();
            resultSet.close();

            return maxLevel;
        } catch (Exception e) {
            logger.error(LoggingMarkers.DATABASE, "", e);
        }
        // Reached only after an exception, which gives the same default of 1.
        return 1;
    }
    //endregion
}
