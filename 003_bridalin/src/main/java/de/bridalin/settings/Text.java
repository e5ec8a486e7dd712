/*
 * Looks up a localized text by identifier and the session's language number. On a miss it inserts
 * a row holding the German or English default for that language and returns that default. Database
 * errors are logged, not thrown.
 */
package de.bridalin.settings;

import de.bridalin.database.ConnectionDB;
import de.bridalin.database.ConnectionPool;
import de.bridalin.logging.LoggingMarkers;

import java.sql.PreparedStatement;
import java.sql.ResultSet;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class Text {

    private static final Logger logger = LogManager.getLogger();

    /**
     * With an empty English default, a non-German session stores and returns an empty text.
     */
    public static String getText(String idf, String textDE) {
        return getText(idf, textDE, "");
    }

    public static String getText(String idf, String textDE, String textEN) {
        String text = "";
        try {
            String SQL = "SELECT * FROM text where identifer = ? and language_id = ?";
            ConnectionDB db = ConnectionPool.getConnApplication();
            PreparedStatement statement = db.getConn().prepareStatement(SQL);
            statement.setString(1, idf);
            // The language id is bound as the string form of Session.getLnr().
            statement.setString(2, String.valueOf(Session.getLnr()));
            ResultSet resultSet = statement.executeQuery();
            boolean found = resultSet.next();
            if (found) {
                text = resultSet.getString("text");
            }

            if (statement != null) {
                statement.close();
                statement = null;
            }
            if (resultSet != null) {
                resultSet.close();
                resultSet = null;
            }
            // Fehlenden Text mit dem Standardtext der aktuellen Sprache anlegen
            if (!found) {
                statement = db.getConn().prepareStatement("insert into text values(NULL, ?, ?, ?)");
                statement.setString(1, String.valueOf(Session.getLnr()));
                statement.setString(2, idf);
                // Only LNR_GERMAN selects textDE; every other language gets textEN.
                statement.setString(3, (Session.getLnr()==Constants.LNR_GERMAN?textDE:textEN));
                statement.executeUpdate();
                if (statement != null) {
                    statement.close();
                    statement = null;
                }
            }
            // This also covers a found row whose text is null or empty: the default is returned,
            // but the row stays unchanged.
            if (text == null || text.equalsIgnoreCase("")) {
                text = (Session.getLnr()==Constants.LNR_GERMAN?textDE:textEN);
            }

        } catch (Exception e) {
            // If the query or insert fails, the default is never assigned, so an empty string is
            // returned.
            logger.error(LoggingMarkers.DATABASE, "", e);
        }

        return text;
    }
}
