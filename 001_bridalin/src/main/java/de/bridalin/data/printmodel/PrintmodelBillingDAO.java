/*
 * Stores, removes and loads the print-layout texts attached to a billing in the printmodel_billing
 * table, taking a connection from the application pool on each call. save chooses between insert
 * and update by the id: -1 marks a record not yet stored, and after an insert it is replaced by
 * the generated key. Both lookups build a query string and pass it to one shared reader, which
 * turns rows into objects through the column parser. Every database error is caught and logged
 * under the database marker, so callers see no exception and can only infer failure from an
 * unchanged id or a null result.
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
	 * Writes the object to the table. After an insert the object carries its new key when the
	 * driver returns one, so a second save on the same object updates that row instead of
	 * inserting another.
	 */
	public static void save(PrintmodelBilling printmodelBilling) {
		if (printmodelBilling == null) return;
		try {
			// -1 is the marker for an unsaved record. Any other id is treated as an existing row;
			// if no row has that id, the update matches nothing and nothing is written.
			if (printmodelBilling.getId() == -1) {
				// insert
				String SQL = "";
				SQL = "insert into printmodel_billing (billing_id, headtext, title, text_top, text_bottom, "
						+ "footer, header, recipient) values (?,?,?,?,?,?,?,?)";
				ConnectionDB db = ConnectionPool.getConnApplication();
				PreparedStatement statement = db.getConn().prepareStatement(SQL, Statement.RETURN_GENERATED_KEYS);
				// The billing id is bound as a string like the other columns. Parameter positions
				// 1 to 8 must follow the column order of the insert statement above.
				statement.setString(1, String.valueOf(printmodelBilling.getBillingId()));
				statement.setString(2, String.valueOf(printmodelBilling.getHeadtext()));
				statement.setString(3, String.valueOf(printmodelBilling.getTitle()));
				statement.setString(4, String.valueOf(printmodelBilling.getTextTop()));
				statement.setString(5, String.valueOf(printmodelBilling.getTextBottom()));
				statement.setString(6, String.valueOf(printmodelBilling.getFooter()));
				statement.setString(7, String.valueOf(printmodelBilling.getHeader()));
				statement.setString(8, String.valueOf(printmodelBilling.getRecipient()));
				statement.executeUpdate();
				// The key is read only after executeUpdate. If no key row comes back, the id stays
				// -1 and a later save on this object inserts again.
				ResultSet rs = statement.getGeneratedKeys();
				if (rs.next()) {
					printmodelBilling.setId(rs.getInt(1));
				}

				if (statement != null) {
					statement.close();
				}
				if (rs != null) {
					rs.close();
				}
			} else {
				// update
				String SQL = "UPDATE printmodel_billing " +
								 " SET billing_id = ?, "+
								 " headtext = ?, " +
								 " title = ?, " +
								 " text_top = ?, " +
								 " text_bottom = ?, " +
								 " footer = ?, " +
								 " header = ?, " +
								 " recipient = ? ";
				// The id is bound last, as parameter 9, after the eight values shared with the
				// insert.
				SQL += " WHERE id = ?";

				ConnectionDB db = ConnectionPool.getConnApplication();
				PreparedStatement statement = db.getConn().prepareStatement(SQL, Statement.RETURN_GENERATED_KEYS);
				statement.setString(1, String.valueOf(printmodelBilling.getBillingId()));
				statement.setString(2, String.valueOf(printmodelBilling.getHeadtext()));
				statement.setString(3, String.valueOf(printmodelBilling.getTitle()));
				statement.setString(4, String.valueOf(printmodelBilling.getTextTop()));
				statement.setString(5, String.valueOf(printmodelBilling.getTextBottom()));
				statement.setString(6, String.valueOf(printmodelBilling.getFooter()));
				statement.setString(7, String.valueOf(printmodelBilling.getHeader()));
				statement.setString(8, String.valueOf(printmodelBilling.getRecipient()));
				statement.setInt(9, printmodelBilling.getId());
				statement.executeUpdate();

				if (statement != null) {
					statement.close();
				}
			}
		} catch (Exception e) {
			logger.error(LoggingMarkers.DATABASE, "", e);
		}
	}

	/**
	 * Deletes by id alone, with the id written into the SQL text as a quoted literal: id 42 gives
	 * WHERE id = '42'.
	 */
	public static void delete(PrintmodelBilling printmodelBilling) {
		if (printmodelBilling == null) return;
		try {
			String SQL = "delete from printmodel_billing WHERE id = '"
							+printmodelBilling.getId()+"'; ";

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

	/**
	 * Maps one row by column name: billing_id is read as a long, id as an int. These column names
	 * must stay in step with those written by save.
	 */
	private static PrintmodelBilling parsePrintmodelBillingType(ResultSet resultSet) throws SQLException {
		return new PrintmodelBilling(resultSet.getInt("id"), resultSet.getLong("billing_id"), resultSet.getString("headtext"), resultSet.getString("title"),
				resultSet.getString("text_top"), resultSet.getString("text_bottom"),
				resultSet.getString("footer"), resultSet.getString("header"),
				resultSet.getString("recipient"));
	}

	/**
	 * The int id goes into the query as a quoted literal, so 7 becomes WHERE id = '7'.
	 */
	public static PrintmodelBilling getPrintmodelBillingById(int id) {
		String SQL = "SELECT * FROM printmodel_billing WHERE id = '" + id + "'";
		return getPrintmodelBillingBySQL(SQL);
	}

	/**
	 * A null billing returns null without querying. Otherwise the billing's id is appended
	 * unquoted to the WHERE clause.
	 */
	public static PrintmodelBilling getPrintmodelBillingByBilling(Billing billing) {
		if(billing == null) return null;
		String SQL = "SELECT * FROM printmodel_billing WHERE billing_id = "+billing.getId();
		return getPrintmodelBillingBySQL(SQL);
	}

	/**
	 * Runs the given query and returns the parsed object. It returns null when no row matches or
	 * when an error was logged.
	 */
	private static PrintmodelBilling getPrintmodelBillingBySQL(String SQL) {
		PrintmodelBilling printmodel = null;
		try {
			ConnectionDB db = ConnectionPool.getConnApplication();
			Statement statement = db.getConn().createStatement();

			ResultSet resultSet = statement.executeQuery(SQL);

			// Each row is parsed and overwrites the previous one, so with several matching rows
			// the result is the last row the database returned.
			while (resultSet.next()) {
				printmodel = parsePrintmodelBillingType(resultSet);
			}

			if (statement != null) {
				statement.close();
				statement = null;
			}
			if(resultSet != null) {
				resultSet.close();
				resultSet = null;
			}
		} catch (Exception e) {
			logger.error(LoggingMarkers.DATABASE, "", e);
		}
		return printmodel;
	}
}
