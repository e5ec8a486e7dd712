/*
 * Stores and loads PrintmodelBilling objects in the printmodel_billing table, using connections
 * from ConnectionPool.getConnApplication. save picks insert or update by whether the object's id
 * is still -1. After an insert it writes the generated key back into the object, so a second save
 * updates the same row. Both public lookups build a SELECT string and hand it to one shared
 * reader, which maps rows with parsePrintmodelBillingType. Each public method catches any
 * exception, logs it under the DATABASE marker and returns normally, so a caller sees failure only
 * as a null result or an id left at -1.
 */
package de.bridalin.data.printmodel;

import de.bridalin.data.billing.Billing;
import de.bridalin.database.ConnectionDB;
import de.bridalin.database.ConnectionPool;
import de.bridalin.logging.LoggingMarkers;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class PrintmodelBillingDAO {

	private static final Logger logger = LogManager.getLogger();

	/**
	 * saves a given printmodel in the DB
	 *
	 * @param printmodelBilling Printmodel to be saved
	 */
	public static void save(PrintmodelBilling printmodelBilling) {
		// A null argument does nothing and touches no connection.
		if (printmodelBilling == null) return;
		try {
			// Any id other than -1 is treated as the key of an existing row.
			if (printmodelBilling.getId() == -1) {
				String SQL = "";
				// Neuer Datensatz noch nicht in der DB
				SQL = "insert into printmodel_billing (billing_id, headtext, title, text_top, text_bottom, footer, header, recipient, deliveryAdress) "
					+ "values (?, ?, ?, ?, ?, ?, ?, ?, ?)";

				ConnectionDB db = ConnectionPool.getConnApplication();
				// RETURN_GENERATED_KEYS lets getGeneratedKeys below report the id the database
				// assigned.
				PreparedStatement statement = db.getConn().prepareStatement(SQL, Statement.RETURN_GENERATED_KEYS);
				// Placeholders are bound in the column order of the insert list: billing id first,
				// the delivery flag ninth.
				statement.setLong(1, printmodelBilling.getBillingId());
				statement.setString(2, String.valueOf(printmodelBilling.getHeadtext()));
				statement.setString(3, String.valueOf(printmodelBilling.getTitle()));
				statement.setString(4, String.valueOf(printmodelBilling.getTextTop()));
				statement.setString(5, String.valueOf(printmodelBilling.getTextBottom()));
				statement.setString(6, String.valueOf(printmodelBilling.getFooter()));
				statement.setString(7, String.valueOf(printmodelBilling.getHeader()));
				statement.setString(8, String.valueOf(printmodelBilling.getRecipient()));
				statement.setString(9, String.valueOf(printmodelBilling.isDeliveryAdress()));
				statement.executeUpdate();
				ResultSet rs = statement.getGeneratedKeys();
				// If no key comes back, the id stays -1 and the next save inserts another row.
				if (rs.next()) {
					printmodelBilling.setId(rs.getInt(1));
				}

				if (statement != null) statement.close();
				if (rs != null) rs.close();
			} else {
				String SQL = "UPDATE printmodel_billing  SET " +
					"billing_id" + " = ?,  " +
					"headtext" + " = ?,  " +
					"title" + " = ?,  " +
					"text_top" + " = ?,  " +
					"text_bottom" + " = ?,  " +
					"footer" + " = ?,  " +
					"header" + " = ?,  " +
					"recipient" + " = ?,  " +
					"deliveryAdress" + " = ?"
					;
				// The id is appended as a quoted literal, for example id 7 gives WHERE id = '7'.
				// The nine placeholders are then bound in the same order as the SET list.
				SQL += " WHERE " + "id" + " = '" + printmodelBilling.getId() + "'; ";

				ConnectionDB db = ConnectionPool.getConnApplication();
				PreparedStatement statement = db.getConn().prepareStatement(SQL, Statement.RETURN_GENERATED_KEYS);
				statement.setLong(1, printmodelBilling.getBillingId());
				statement.setString(2, String.valueOf(printmodelBilling.getHeadtext()));
				statement.setString(3, String.valueOf(printmodelBilling.getTitle()));
				statement.setString(4, String.valueOf(printmodelBilling.getTextTop()));
				statement.setString(5, String.valueOf(printmodelBilling.getTextBottom()));
				statement.setString(6, String.valueOf(printmodelBilling.getFooter()));
				statement.setString(7, String.valueOf(printmodelBilling.getHeader()));
				statement.setString(8, String.valueOf(printmodelBilling.getRecipient()));
				statement.setBoolean(9, printmodelBilling.isDeliveryAdress());
				statement.executeUpdate();

				if (statement != null) statement.close();
			}
		} catch (Exception e) {
			logger.error(LoggingMarkers.DATABASE, "", e);
		}
	}

	public static void delete (PrintmodelBilling printmodelBilling) {
		if (printmodelBilling == null) return;
		try {
			// The object's id is embedded as a quoted literal. The object itself is left as is, so
			// its id stays set after the row is gone.
			String SQL = "delete from printmodel_billing WHERE " + "id" + " = '" + printmodelBilling.getId() + "'; ";

			ConnectionDB db = ConnectionPool.getConnApplication();
			Statement statement = (Statement) db.getConn().createStatement();
			statement.executeUpdate(SQL, Statement.RETURN_GENERATED_KEYS);

			if (statement != null) statement.close();
		} catch (Exception e) {
			logger.error(LoggingMarkers.DATABASE, "", e);
		}
	}


	/**
	 * Creates a new Printmodel based on the given result
	 *
	 * @param resultSet Current DB result to be read from
	 * @return          New Printmodel
	 * @throws SQLException if the DB connection is not working
	 */
	private static PrintmodelBilling parsePrintmodelBillingType(ResultSet resultSet) throws SQLException {
		// Column names must match the printmodel_billing table, and the argument order follows the
		// PrintmodelBilling constructor.
		PrintmodelBilling printmodel = new PrintmodelBilling(
			resultSet.getInt("id"),
			resultSet.getLong("billing_id"),
			resultSet.getString("headtext"),
			resultSet.getString("title"),
			resultSet.getString("text_top"),
			resultSet.getString("text_bottom"),
			resultSet.getString("footer"),
			resultSet.getString("header"),
			resultSet.getString("recipient"),
			resultSet.getBoolean("deliveryAdress")
			);

		return printmodel;
	}

	public static PrintmodelBilling getPrintmodelBillingById(int id) {
		// Quoted literal, for example 12 becomes id = '12'.
		String SQL = "SELECT * FROM printmodel_billing WHERE " + "id" + " = '" + id + "'";
		return getPrintmodelBillingBySQL(SQL);
	}

	public static PrintmodelBilling getPrintmodelBillingByBilling(Billing billing) {
		// Without a billing there is nothing to match, so null is returned before any query runs.
		if (billing == null) return null;

		// Uses the billing's id unquoted, so one billing record gives one value to match.
		String SQL = "SELECT * FROM printmodel_billing WHERE " + "billing_id" + " = " + billing.getId();

		return getPrintmodelBillingBySQL(SQL);
	}


	/**
	 * Shared reader for both lookups. It walks every row and keeps only the last, so when several
	 * rows match, the one the database returns last wins. No rows, or any exception, gives null.
	 */
	private static PrintmodelBilling getPrintmodelBillingBySQL(String SQL) {
		PrintmodelBilling printmodel = null;
		try {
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
