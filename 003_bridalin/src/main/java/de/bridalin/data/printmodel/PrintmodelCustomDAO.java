/*
 * Stores and loads PrintmodelCustom entries in the printmodel_custom table; each entry is a
 * description attached to a print template id. save binds both values as parameters and picks
 * insert or update by whether the id is still -1, copying the generated key into the object after
 * an insert. Reads map rows through parsePrintmodelCustom, either all rows into a list or a single
 * row by id. Failures are logged under the DATABASE marker and not rethrown, so the caller gets an
 * unchanged id, an empty or partial list, or null.
 */
package de.bridalin.data.printmodel;

import de.bridalin.database.ConnectionDB;
import de.bridalin.database.ConnectionPool;
import de.bridalin.logging.LoggingMarkers;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class PrintmodelCustomDAO {

	private static final Logger logger = LogManager.getLogger();

	/**
	 * saves a given printmodel in the DB
	 *
	 * @param printmodelCustom Printmodel to be saved
	 */
	public static void save(PrintmodelCustom printmodelCustom) {
		// A null argument does nothing.
		if (printmodelCustom == null) return;
		try {
			// -1 means never stored, so a new row is inserted; any other id updates the row with
			// that key.
			if (printmodelCustom.getId() == -1) {
				String SQL = "";
				// Neuer Datensatz noch nicht in der DB
				SQL = "insert into printmodel_custom (printmodel_id, description) "
					+ "values (?, ?)";

				ConnectionDB db = ConnectionPool.getConnApplication();
				PreparedStatement statement = db.getConn().prepareStatement(SQL, Statement.RETURN_GENERATED_KEYS);
				statement.setInt(1, printmodelCustom.getPrintmodelId());
				statement.setString(2, String.valueOf(printmodelCustom.getDescription()));
				statement.executeUpdate();
				// Copying the generated key moves the id off -1, so the next save updates this row
				// rather than inserting again.
				ResultSet rs = statement.getGeneratedKeys();
				if (rs.next()) {
					printmodelCustom.setId(rs.getInt(1));
				}

				if (statement != null) statement.close();
				if (rs != null) rs.close();
			} else {
				String SQL = "UPDATE printmodel_custom  SET " +
					"printmodel_id" + " = ?,  " +
					"description" + " = ? "
					;
				// The two placeholders are bound below in SET order; the id itself is appended as
				// a quoted literal, for example WHERE id = '4'.
				SQL += " WHERE " + "id" + " = '" + printmodelCustom.getId() + "'; ";
				
				ConnectionDB db = ConnectionPool.getConnApplication();
				PreparedStatement statement = db.getConn().prepareStatement(SQL, Statement.RETURN_GENERATED_KEYS);
				statement.setInt(1, printmodelCustom.getPrintmodelId());
				statement.setString(2, String.valueOf(printmodelCustom.getDescription()));
				statement.executeUpdate();
				
				if (statement != null) statement.close();
			}
		} catch (Exception e) {
			logger.error(LoggingMarkers.DATABASE, "", e);
		}
	}

	public static void delete (PrintmodelCustom printmodel) {
		if (printmodel == null) return;
		try {
			// Deletes by the object's id as a quoted literal and leaves the object's id unchanged.
			String SQL = "delete from printmodel_custom WHERE " + "id" + " = '" + printmodel.getId() + "'; ";
			
			ConnectionDB db = ConnectionPool.getConnApplication();
			Statement statement = (Statement) db.getConn().createStatement();
			statement.executeUpdate(SQL, Statement.RETURN_GENERATED_KEYS);
			
			if (statement != null) statement.close();
		} catch (Exception e) {
			logger.error(LoggingMarkers.DATABASE, "", e);
		}
	}

	private static PrintmodelCustom parsePrintmodelCustom(ResultSet resultSet) throws SQLException {
		// Column order matches the PrintmodelCustom constructor: id, printmodel_id, description.
		PrintmodelCustom PrintmodelCustom = new PrintmodelCustom(
				resultSet.getInt("id"),
				resultSet.getInt("printmodel_id"),
				resultSet.getString("description")
				);

		return PrintmodelCustom;
	}


	// Rückgabe liefert alle benutzerdefinierten Druckvorlagen als Liste
	public static ArrayList<PrintmodelCustom> getPrintmodelCustomList() {
		// Created before the query, so a failure still returns a list, empty or holding the rows
		// read so far.
		ArrayList<PrintmodelCustom> printmodelCustomList = new ArrayList<PrintmodelCustom>();
		try {
			String SQL = "SELECT * FROM printmodel_custom";
			ConnectionDB db = ConnectionPool.getConnApplication();
			Statement statement = (Statement) db.getConn().createStatement();
			ResultSet resultSet = statement.executeQuery(SQL);
			while (resultSet.next()) {
				printmodelCustomList.add(parsePrintmodelCustom(resultSet));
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
		return printmodelCustomList;
	}

	/**
	 * Loops over every matching row and keeps the last one; null when nothing matches or the query
	 * fails.
	 */
	public static PrintmodelCustom getPrintmodelCustomById(int id) {
		PrintmodelCustom printmodel = null;
		try {
			String SQL = "SELECT * FROM printmodel_custom WHERE " + "id" + " = '" + id + "'";
			ConnectionDB db = ConnectionPool.getConnApplication();
			Statement statement = (Statement) db.getConn().createStatement();
			ResultSet resultSet = statement.executeQuery(SQL);
			while (resultSet.next()) {
				printmodel = parsePrintmodelCustom(resultSet);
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
		return printmodel;
	}
}
