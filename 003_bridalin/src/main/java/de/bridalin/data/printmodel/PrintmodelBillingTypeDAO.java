/*
 * Keeps the printmodel_billing_types table, whose rows link a print template id to a billing type
 * id. save inserts when the object's id is -1 and otherwise updates that row, writing the values
 * into the SQL text as quoted literals. Reading goes through parsePrintmodelBillingType, either
 * for the whole table as a list or for one id. Each method logs any exception under the DATABASE
 * marker and returns normally. On failure the list holds whatever rows were read before it, and
 * the single lookup returns null.
 */
package de.bridalin.data.printmodel;

import de.bridalin.database.ConnectionDB;
import de.bridalin.database.ConnectionPool;
import de.bridalin.logging.LoggingMarkers;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class PrintmodelBillingTypeDAO {

	private static final Logger logger = LogManager.getLogger();

	/**
	 * saves a given printmodel in the DB
	 *
	 * @param printmodelBillingType Printmodel to be saved
	 */
	public static void save(PrintmodelBillingType printmodelBillingType) {
		// A null argument does nothing.
		if (printmodelBillingType == null) return;
		try {
			if (printmodelBillingType.getId() == -1) {
				String SQL = "";
				// Neuer Datensatz noch nicht in der DB
				SQL = "insert into printmodel_billing_types (printmodel_id, billing_type_id) "
					+ "values ('" + printmodelBillingType.getPrintmodelId() + "'," +
					"'" + printmodelBillingType.getBillingTypeId() + "')";

				ConnectionDB db = ConnectionPool.getConnApplication();
				Statement statement = (Statement) db.getConn().createStatement();
				statement.executeUpdate(SQL, Statement.RETURN_GENERATED_KEYS);
				// Reads the generated key so the object's id moves off -1 and later saves update
				// this row instead of adding another.
				ResultSet rs = statement.getGeneratedKeys();
				if (rs.next()) {
					printmodelBillingType.setId(rs.getInt(1));
				}

				if (statement != null) statement.close();
				if (rs != null) rs.close();
			} else {
				String SQL = "UPDATE printmodel_billing_types  SET " +
					"printmodel_id" + " = '" + printmodelBillingType.getPrintmodelId() + "',  " +
					"billing_type_id" + " = '" + printmodelBillingType.getBillingTypeId() + "' "
					;
				// The row is chosen by the object's own id as a quoted literal; both link columns
				// are overwritten together.
				SQL += " WHERE " + "id" + " = '" + printmodelBillingType.getId() + "'; ";
				
				ConnectionDB db = ConnectionPool.getConnApplication();
				Statement statement = (Statement) db.getConn().createStatement();
				statement.executeUpdate(SQL, Statement.RETURN_GENERATED_KEYS);
				
				if (statement != null) statement.close();
			}
		} catch (Exception e) {
			logger.error(LoggingMarkers.DATABASE, "", e);
		}
	}

	/**
	 * Removes the printmodel_billing_types row whose id equals the given Printmodel's id; a null
	 * argument does nothing.
	 */
	public static void delete (Printmodel printmodel) {
		if (printmodel == null) return;
		try {
			String SQL = "delete from printmodel_billing_types WHERE " + "id" + " = '" + printmodel.getId() + "'; ";
			
			ConnectionDB db = ConnectionPool.getConnApplication();
			Statement statement = (Statement) db.getConn().createStatement();
			statement.executeUpdate(SQL, Statement.RETURN_GENERATED_KEYS);
			
			if (statement != null) statement.close();
		} catch (Exception e) {
			logger.error(LoggingMarkers.DATABASE, "", e);
		}
	}

	/**
	 * Creates a new PrintmodelBillingType based on the given result
	 *
	 * @param resultSet Current DB result to be read from
	 * @return          New PrintmodelBillingType
	 * @throws SQLException if the DB connection is not working
	 */
	private static PrintmodelBillingType parsePrintmodelBillingType(ResultSet resultSet) throws SQLException {
		// Maps id, printmodel_id and billing_type_id into the three-argument constructor in that
		// order.
		PrintmodelBillingType printmodel = new PrintmodelBillingType(
				resultSet.getInt("id"),
				resultSet.getInt("printmodel_id"),
				resultSet.getInt("billing_type_id")
				);

		return printmodel;
	}

	// Rückgabe liefert alle Zuordnungen von Druckvorlagen zu Rechnungsarten als Liste
	public static ArrayList<PrintmodelBillingType> getPrintmodelList() {
		// Created before the query, so a failure returns an empty or partial list and never null.
		ArrayList<PrintmodelBillingType> printmodelBillingTypeList = new ArrayList<PrintmodelBillingType>();
		try {
			String SQL = "SELECT * FROM printmodel_billing_types";
			ConnectionDB db = ConnectionPool.getConnApplication();
			Statement statement = (Statement) db.getConn().createStatement();
			ResultSet resultSet = statement.executeQuery(SQL);
			while (resultSet.next()) {
				printmodelBillingTypeList.add(parsePrintmodelBillingType(resultSet));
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
		return printmodelBillingTypeList;
	}

	/**
	 * Loops over every matching row and keeps the last one; null when nothing matches or the query
	 * fails.
	 */
	public static PrintmodelBillingType getPrintmodelBillingTypeById(int id) {
		PrintmodelBillingType printmodel = null;
		try {
			String SQL = "SELECT * FROM printmodel_billing_types WHERE " + "id" + " = '" + id + "'";
			ConnectionDB db = ConnectionPool.getConnApplication();
			Statement statement = (Statement) db.getConn().createStatement();
			ResultSet resultSet = statement.executeQuery(SQL);
			while (resultSet.next()) {
				printmodel = parsePrintmodelBillingType(resultSet);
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
