/*
 * Persists and loads Bank rows in the bank table, each method taking its connection from
 * ConnectionPool.getConnApplication. save picks INSERT or UPDATE from the -1 id marker and stores
 * the generated key back into the Bank. The finders either build a SELECT string or bind a
 * parameter, then map each row with parseBank. Every method catches exceptions, logs them under
 * DATABASE and returns a default instead: null from getBankById, and an empty or partly filled
 * list from the list queries.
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

public class BankDAO {

	private static final Logger	logger	= LogManager.getLogger();

	public static void save(Bank bank) {
		if (bank == null) {
			return;
		}

		try {
			// -1 is the default id of a new Bank, so a Bank that has never been saved takes the
			// INSERT branch.
			if (bank.getId() == -1) {
				String SQL = "";
				SQL = "insert into bank (name, bcn, address_id, bic) values (?,?,?,?)";

				ConnectionDB db = ConnectionPool.getConnApplication();
				// RETURN_GENERATED_KEYS lets getGeneratedKeys below return the id the database
				// assigned.
				PreparedStatement statement = db.getConn().prepareStatement(SQL, Statement.RETURN_GENERATED_KEYS);
				statement.setString(1, GeneralFunctions.stringIsNull(bank.getName()));
				statement.setString(2, GeneralFunctions.stringIsNull(bank.getBcn()));
				statement.setInt(3, bank.getAddressId());
				statement.setString(4, GeneralFunctions.stringIsNull(bank.getBic()));
				statement.executeUpdate();

				/**
				* Setze die generierte ID im Bank-Objekt
				*/
				ResultSet rs = statement.getGeneratedKeys();
				// Storing the new id means the next save on the same object runs an UPDATE instead
				// of inserting a duplicate.
				if (rs.next()) {
					bank.setId(rs.getInt(1));
				}

				if (statement != null) {
					statement.close();
				}
				if (rs != null) {
					rs.close();
				}
			} else {
				// Parameters 1 to 4 are name, bcn, address_id and bic in that order, and parameter
				// 5 is the id in the WHERE clause.
				String SQL = "UPDATE bank SET name = ?, bcn = ?, address_id = ?, bic = ? ";

				SQL += " WHERE id = ?";

				ConnectionDB db = ConnectionPool.getConnApplication();
				PreparedStatement statement = db.getConn().prepareStatement(SQL, Statement.RETURN_GENERATED_KEYS);
				statement.setString(1, GeneralFunctions.stringIsNull(bank.getName()));
				statement.setString(2, GeneralFunctions.stringIsNull(bank.getBcn()));
				statement.setInt(3, bank.getAddressId());
				statement.setString(4, GeneralFunctions.stringIsNull(bank.getBic()));
				statement.setInt(5, bank.getId());
				statement.executeUpdate();

				if (statement != null) {
					statement.close();
				}
			}
		} catch (Exception e) {
			logger.error(LoggingMarkers.DATABASE, "", e);
		}
	}

	public static void delete(Bank bank) {
		if (bank == null) {
			return;
		}

		try {
			// The Bank keeps its id after deletion, so saving it again would issue an UPDATE
			// against a row that no longer exists.
			String SQL = "delete from bank WHERE id = '" + bank.getId() + "'; ";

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
	 * Reads the current row only; the column values are passed to the constructor in the order id,
	 * name, bcn, address_id, bic.
	 */
	private static Bank parseBank(ResultSet resultSet) throws SQLException {
		return new Bank(resultSet.getInt("id"), resultSet.getString("name"), resultSet.getString("bcn"), resultSet.getInt("address_id"), resultSet.getString("bic"));
	}

	/**
	 * Returns null both when no row has this id and when the query fails. If several rows matched,
	 * the last one would win.
	 */
	public static Bank getBankById(int id) {
		Bank bank = null;
		try {
			String SQL = "SELECT * FROM bank WHERE id = " + id;

			ConnectionDB db = ConnectionPool.getConnApplication();
			Statement statement = db.getConn().createStatement();

			ResultSet resultSet = statement.executeQuery(SQL);

			while (resultSet.next()) {
				bank = parseBank(resultSet);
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

		return bank;
	}

	/**
	 * Rows that were parsed before an exception remain in the returned list.
	 */
	private static ArrayList<Bank> getBankListBySQL(String SQL) {
		ArrayList<Bank> banks = new ArrayList<>();

		try {
			ConnectionDB db = ConnectionPool.getConnApplication();
			Statement statement = db.getConn().createStatement();

			ResultSet resultSet = statement.executeQuery(SQL);

			while (resultSet.next()) {
				banks.add(parseBank(resultSet));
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

		return banks;
	}

	public static ArrayList<Bank> getBankList() {
		String SQL = "SELECT * FROM bank";

		return getBankListBySQL(SQL);
	}
	
	/**
	 * Returns null for a null name, but a list (possibly empty) otherwise. The name is bound as a
	 * parameter and compared with = for an exact match.
	 */
	public static ArrayList<Bank> getBankWithName(String bankname) {
	  if (bankname == null) {
      return null;
    }
	  
	  String SQL = "SELECT * FROM bank WHERE name = ?";
	  ArrayList<Bank> list = new ArrayList<>();
	  try {
	    ConnectionDB db = ConnectionPool.getConnApplication();
	    PreparedStatement statement = db.getConn().prepareStatement(SQL);
	    statement.setString(1, bankname);
	    ResultSet resultSet = statement.executeQuery();
	    while (resultSet.next()) {
	      list.add(parseBank(resultSet));
	    }
	    statement.close();
	    resultSet.close();
	  } catch (Exception e) {
	    logger.error(LoggingMarkers.DATABASE, "", e);
	  }
	  
	  return list;
	}
}
