/*
 * Reads, writes and deletes bank account rows of the table bankdata_contact for contacts. The
 * three read methods each build a SELECT and pass it to getBankdataListBySQL, which runs it on a
 * connection from ConnectionPool and turns each row into a Bankdata through parseBankdata. save
 * chooses between insert and update by the object's id, and delete removes a row by id. Read and
 * delete failures are only logged, while save logs and rethrows them as a RuntimeException.
 */
package de.bridalin.data.bank;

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

public class BankdataDAO {

	private static final Logger	logger	= LogManager.getLogger();

	private static Bankdata parseBankdata(ResultSet resultSet) throws SQLException {
		// Column names here must match the table; default_data is read as a boolean, so it pairs
		// with the '1' filter in getDefaultBankdataByContactId.
		return new Bankdata(resultSet.getInt("id"), resultSet.getInt("contact_id"), resultSet.getInt("bank_id"), resultSet.getString("accountnumber"), resultSet.getString("iban"), resultSet.getBoolean("default_data"));
	}

	/**
	 * Never returns null: on any exception the error is logged and the list holds only the rows
	 * read before the failure, so callers cannot tell a failed query from one with no rows.
	 */
	private static ArrayList<Bankdata> getBankdataListBySQL(String SQL) {
		ArrayList<Bankdata> bankdata = new ArrayList<>();

		try {
			ConnectionDB db = ConnectionPool.getConnApplication();
			Statement statement = db.getConn().createStatement();

			ResultSet resultSet = statement.executeQuery(SQL);

			while (resultSet.next()) {
				bankdata.add(parseBankdata(resultSet));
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

		return bankdata;
	}

	/**
	 * Returns the first row flagged as default, or null if none exists; with no ORDER BY, the
	 * database decides which row comes first when several are flagged.
	 */
	public static Bankdata getDefaultBankdataByContactId(int contactId) {
		String SQL = "SELECT * FROM bankdata_contact where contact_id = '" + contactId + "' " + "and default_data = '1'";

		ArrayList<Bankdata> bankdataListBySQL = getBankdataListBySQL(SQL);
		if (bankdataListBySQL != null && !bankdataListBySQL.isEmpty()) {
			return bankdataListBySQL.get(0);
		}

		return null;
	}

	public static ArrayList<Bankdata> getBankdataByContactId(int contactId) {
		String SQL = "SELECT * FROM bankdata_contact where contact_id = '" + contactId + "'";
		return getBankdataListBySQL(SQL);
	}

	public static ArrayList<Bankdata> getBankdataByBankId(int bankId) {
		String SQL = "SELECT * FROM bankdata_contact where bank_id = '" + bankId + "'";
		return getBankdataListBySQL(SQL);
	}

	/**
	 * Speichert <code>Bankdata</code> in der Datenbank. Falls die ID des Objekts -1 ist,
	 * wird es neu eingefügt, sonst wird der vorhandene Datensatz aktualisiert.
	 */
	public static void save(Bankdata bankData) {
		if (bankData == null) {
			return;
		}

		try {
			// An id of -1 marks an object that has never been stored; for example, a new Bankdata
			// with id -1 is inserted and then receives the key the database generated.
			if (bankData.getId() == -1) {
				String SQL = "insert into bankdata_contact (contact_id, bank_id, accountnumber, iban, default_data) values (?,?,?,?,?)";

				ConnectionDB db = ConnectionPool.getConnApplication();
				PreparedStatement statement = db.getConn().prepareStatement(SQL, Statement.RETURN_GENERATED_KEYS);
				statement.setInt(1, bankData.getContactId());
				statement.setInt(2, bankData.getBankId());
				statement.setString(3, GeneralFunctions.stringIsNull(bankData.getAccountnumber()));
				statement.setString(4, GeneralFunctions.stringIsNull(bankData.getIban()));
				statement.setBoolean(5, bankData.isDefaultData());
				statement.executeUpdate();

				/**
				* Setze die generierte ID im Bankdata-Objekt
				*/
				ResultSet rs = statement.getGeneratedKeys();
				// If no generated key comes back, the id stays -1, so the next save call inserts
				// another row instead of updating.
				if (rs.next()) {
					bankData.setId(rs.getInt(1));
				}

				if (statement != null) {
					statement.close();
				}
				if (rs != null) {
					rs.close();
				}
			} else {
				// Every stored field is overwritten from the object, and its id fills the sixth
				// placeholder in the WHERE clause.
				String SQL = "UPDATE bankdata_contact SET contact_id = ?, bank_id = ?, accountnumber = ?, iban = ?, default_data = ? ";

				SQL += " WHERE id = ?";

				ConnectionDB db = ConnectionPool.getConnApplication();
				PreparedStatement statement = db.getConn().prepareStatement(SQL, Statement.RETURN_GENERATED_KEYS);
				statement.setInt(1, bankData.getContactId());
				statement.setInt(2, bankData.getBankId());
				statement.setString(3, GeneralFunctions.stringIsNull(bankData.getAccountnumber()));
				statement.setString(4, GeneralFunctions.stringIsNull(bankData.getIban()));
				statement.setBoolean(5, bankData.isDefaultData());
				statement.setInt(6, bankData.getId());
				statement.executeUpdate();

				if (statement != null) {
					statement.close();
				}
			}
		} catch (Exception e) {
			logger.error(LoggingMarkers.DATABASE, "", e);
			// Unlike the read and delete methods, save passes the failure on, so callers learn the
			// data was not stored.
			throw new RuntimeException(e);
		}
	}

	public static void delete(Bankdata bankData) {
		if (bankData == null) {
			return;
		}

		try {
			// Only the object's id selects the row; its other fields are not used.
			String SQL = "delete from bankdata_contact WHERE id = '" + bankData.getId() + "'; ";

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
