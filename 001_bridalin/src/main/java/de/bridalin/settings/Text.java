package de.bridalin.settings;

import de.bridalin.database.ConnectionDB;
import de.bridalin.database.ConnectionPool;
import de.bridalin.logging.LoggingMarkers;

import java.sql.PreparedStatement;
import java.sql.ResultSet;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * This class enables a flexible and localized labeling
 * of the entire program.
 * 
 *
 */
public class Text {

	private static final Logger logger = LogManager.getLogger();

	/**
	 * Labeling in German, with an empty English text.
	 * @param idf The identifier
	 * @param textDE The German label
	 * @return The labeled text
	 */
	public static String getText(String idf, String textDE) {
		return getText(idf, textDE, "");
	}

	/**
	 * This method determines if the label is in English or German and returns the correct label.
	 * <p>Any missing labels are added to the list.
	 * 
	 * @param idf Identifier of the label
	 * @param textDE German text
	 * @param textEN English text
	 * @return The entered text
	 */
	public static String getText(String idf, String textDE, String textEN) {

		String text = "";
		boolean found = false;
		try {
			// database search
			String SQL =
					"SELECT * FROM text where identifer = ? and language_id = ?";
			ConnectionDB db = ConnectionPool.getConnApplication();
			PreparedStatement statement;
			statement = db.getConn().prepareStatement(SQL);
			statement.setString(1, idf);
			statement.setString(2, String.valueOf(Session.getLnr()));
			ResultSet resultSet = statement.executeQuery();
			// Only the first matching row is used.
			if (resultSet.next()) {
				found = true;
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
			// test for correct entry
			if (text == null || text.equalsIgnoreCase("")) {
				// A row that exists but holds an empty text is never inserted again; the fallback
				// below is returned each time instead.
				if (!found) {
					statement = db.getConn().prepareStatement("insert into text values(NULL, ?, ?, ?)");
					statement.setString(1, String.valueOf(Session.getLnr()));
					statement.setString(2, idf);
					// The label is stored in the current session's language only, so a non-German
					// session using the two-argument overload stores an empty text.
					statement.setString(3, Session.getLnr() == Constants.LNR_GERMAN ? textDE : textEN);
					statement.executeUpdate();
					if (statement != null) {
						statement.close();
						statement = null;
					}
				}
				text =
						Session.getLnr() == Constants.LNR_GERMAN ? textDE
								: textEN;
			}
		} catch (Exception e) {
			// On any database error the method returns what was read so far, usually an empty
			// string, without the fallback text.
			logger.error(LoggingMarkers.DATABASE, "", e);
		}
		return text;
	}

}
