/*
 * Reads print-model style types from the printmodel_style_type table and counts them, using the
 * application connection from ConnectionPool. A lookup by id builds a query string and hands it to
 * the shared private query method, which turns each row into a PrintmodelStyleType through the row
 * parser. Database errors are logged with the DATABASE marker and come back as a null result
 * rather than an exception. The public int constants give names to the values 1 to 17.
 */
package de.bridalin.data.printmodel;

import de.bridalin.database.ConnectionDB;
import de.bridalin.database.ConnectionPool;
import de.bridalin.logging.LoggingMarkers;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class PrintmodelStyleTypeDAO {
	
	private static final Logger logger = LogManager.getLogger();
	
	public static final int RECIPIENT_HEADER = 1;
	public static final int HEADTEXT = 2;
	public static final int TITLE = 3;
	public static final int TEXT_TOP = 4;
	public static final int TEXT_BOTTOM = 5;
	public static final int FOOTER = 6;
	public static final int TABLE = 7;
	public static final int TABLE_HEAD = 8;
	public static final int TABLE_POSITION = 9;
	public static final int LOGO = 10;
	public static final int TABLE_POSITION_DESC = 11;
	public static final int TABLE_POSITION_GENERAL = 12;
	public static final int SENDER_HEADER = 13;
	public static final int HEADLINE_GENERAL = 14;
	public static final int HEADLINE_TEXT = 15;
	public static final int FOOTERDISPLAY = 16;
	public static final int PAGESETTINGS = 17;
	
	/**
	 * Konvertiert die Datenbankinformationen in ein Objekt vom Typ PrintmodelStyleType.
	 * @param resultSet
	 * @return
	 * @throws SQLException
	 */
	private static PrintmodelStyleType parsePrintmodelStyleType(ResultSet resultSet) throws SQLException {
		// Columns are read by name (id, identifer, description), so a renamed column makes these
		// getters throw SQLException, which the caller logs before returning null.
		return new PrintmodelStyleType(	resultSet.getInt("id"),
				resultSet.getString("identifer"),
				resultSet.getString("description"));
	}

	
	/**
	 * Erzeugt eine Instanz von PrintmodelStyleType anhand der übergebenen ID.
	 * @param id
	 * @return
	 */
	public static PrintmodelStyleType getPrintmodelStyleTypeById(int id) {			
		// The id is put between quotes in the WHERE clause, e.g. id 7 gives WHERE id = '7'.
		String SQL = "SELECT * FROM printmodel_style_type " +
				" WHERE id = '" + id + "'";
		return getPrintmodelStyleTypeBySQL(SQL);
	}
	
	
	/**
	 * Versucht anahand der übergebenen SQL-Bedingung ein Objekt vom Typ PrintmodelStyleType zu erzeugen und wird anschlißend zurückgegeben.
	 * Ist kein Eintrag in der Datenbank vorhanden, wird NULL zurückgegeben.
	 * @param SQL
	 * @return
	 */
	private static PrintmodelStyleType getPrintmodelStyleTypeBySQL(String SQL) {
		// Stays null when no row matches or when any exception occurs, so callers must handle
		// null.
		PrintmodelStyleType printmodelStyleType = null;
	
		try {
			ConnectionDB db = ConnectionPool.getConnApplication();
			Statement statement = db.getConn().createStatement();
			ResultSet resultSet = statement.executeQuery(SQL);

			// If several rows match, each overwrites the one before it, so the last row read is
			// returned.
			while (resultSet.next()) {
				printmodelStyleType = parsePrintmodelStyleType(resultSet);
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
			// Any Exception is caught here, logged with an empty message and not rethrown.
			logger.error(LoggingMarkers.DATABASE, "", e);
		}
		
		return printmodelStyleType;
	}
	
	
	/**
	 * Ermittelt die Anzahl aller PrintmodelStyleTypes.
	 * @return
	 */
	public static Integer getCountPrintmodelStyleTypes() {
		// Integer lets a failed query return null, while an empty table still gives 0 because
		// count(*) always returns one row.
		Integer returnValue = null;
		
		try {
			ConnectionDB db = ConnectionPool.getConnApplication();
			Statement statement = db.getConn().createStatement();
			ResultSet resultSet = statement.executeQuery("SELECT count(*) as anzahl FROM printmodel_style_type");

			while (resultSet.next()) {
				returnValue = resultSet.getInt("anzahl");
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
			logger.error(LoggingMarkers.DATABASE, "", e);
		}
		
		return returnValue;
	}
}
