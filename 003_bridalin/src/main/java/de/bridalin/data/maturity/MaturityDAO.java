/*
 * Stores and loads rows of the maturity table and builds Maturity objects from them. Each method
 * takes a connection from ConnectionPool.getConnApplication, runs one statement and closes what it
 * opened. Any exception is logged under the DATABASE marker, and the method then returns its
 * default: nothing, an empty list or null. save inserts when the id is -1 and copies the generated
 * key back; otherwise it updates the row with that id. The three readers map the same four columns
 * into the four-argument Maturity constructor.
 */
package de.bridalin.data.maturity;

import de.bridalin.database.ConnectionDB;
import de.bridalin.database.ConnectionPool;
import de.bridalin.general.GeneralFunctions;
import de.bridalin.logging.LoggingMarkers;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class MaturityDAO {

	private static final Logger logger = LogManager.getLogger();
	
	public static void save(Maturity maturity) {
		if (maturity == null) return;
		try {
			// -1 means the record is not yet stored; any other id is updated in place, and an id
			// that matches no row changes nothing.
			if(maturity.getId() == -1) {
				// insert
				String SQL = "";
				// Only the description is bound as a parameter; the two limits are written into
				// the SQL text as quoted literals.
				SQL = "insert into maturity (description, warning_limit, alarm_limit) values (?,'" +
						maturity.getWarningLimit() +
						"','" +
						maturity.getAlarmLimit() +
						"')";
				
				// Execute the SQL statement
				ConnectionDB db = ConnectionPool.getConnApplication();
				PreparedStatement statement = db.getConn().prepareStatement(SQL, Statement.RETURN_GENERATED_KEYS);
				statement.setString(1, GeneralFunctions.stringIsNull(maturity.getDescription()));

				statement.executeUpdate();
				// Copying the key back means a later save of the same object updates the row
				// instead of inserting it again; without a returned key, the id stays -1.
				ResultSet rs = statement.getGeneratedKeys();
				if(rs.next()) {
					maturity.setId(rs.getInt(1));
				}
	
				if(statement != null) statement.close();
				if(rs != null) rs.close();
			} else {
				// update
				String SQL = "UPDATE maturity " + 
						" SET description = ?, " +
						" warning_limit = '" + 
						maturity.getWarningLimit() +
						"', " +
						" alarm_limit = '" + 
						maturity.getAlarmLimit() +
						"' ";
				// The WHERE clause is appended after the SET part, with the id quoted like the
				// limits.
				SQL += " WHERE id = '" + maturity.getId()+"'; ";
				
				// Execute the SQL statement
				ConnectionDB db = ConnectionPool.getConnApplication();
				PreparedStatement statement = db.getConn().prepareStatement(SQL, Statement.RETURN_GENERATED_KEYS);
				statement.setString(1, GeneralFunctions.stringIsNull(maturity.getDescription()));

				statement.executeUpdate();
				if(statement != null) statement.close();
			}
		} catch (Exception e) {
			logger.error(LoggingMarkers.DATABASE, "", e);
		}
	}

	public static void delete(Maturity maturity) {
		if (maturity == null) return;
		try {
			String SQL = "delete from maturity WHERE id = '" + maturity.getId() + "'; ";
			
			// Execute the SQL statement
			ConnectionDB db = ConnectionPool.getConnApplication();
			Statement statement = db.getConn().createStatement();

			// Deletes by id alone; nothing here checks whether other tables still refer to this
			// maturity.
			statement.executeUpdate(SQL, Statement.RETURN_GENERATED_KEYS);
			if(statement != null) statement.close();
		} catch (Exception e) {
			logger.error(LoggingMarkers.DATABASE, "", e);
		}
	}	
	
	public static ArrayList<Maturity> getAllMaturities() {
		ArrayList<Maturity> maturities = new ArrayList<>();
		try {
			// Create a statement to execute SQL
			String SQL = "SELECT * FROM maturity";
			ConnectionDB db = ConnectionPool.getConnApplication();
			Statement statement = db.getConn().createStatement();
			ResultSet resultSet = statement.executeQuery(SQL); 

			while (resultSet.next()) {
				maturities.add(new Maturity(
						resultSet.getInt("id"),
						resultSet.getString("description"),
						resultSet.getInt("warning_limit"),
						resultSet.getInt("alarm_limit")
						));
			}
			// Free up any database connection resources
			if(statement != null) {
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

		// The list is empty both for an empty table and after a failed query.
		return maturities;
	}
	
	public static Maturity getMaturityById(int maturityId) {
		Maturity maturity = null;
		try {
			String SQL;
			SQL = "SELECT * FROM maturity where id = '" + maturityId + "'";
			ConnectionDB db = ConnectionPool.getConnApplication();
			Statement statement = db.getConn().createStatement();
			ResultSet resultSet = statement.executeQuery(SQL); 

			// If several rows match, the last one read wins; if none match, null is returned.
			while(resultSet.next()) {
				maturity = new Maturity(
						resultSet.getInt("id"),
						resultSet.getString("description"),
						resultSet.getInt("warning_limit"),
						resultSet.getInt("alarm_limit")
						);
			}
			if(statement != null) {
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

		return maturity;
	}

	public static Maturity getMaturityByDescriptionWarningAndAlarm(String description, String warning, String alarm) {
		// A null description returns null without a query. Warning and alarm arrive as strings and
		// are bound with setString against the integer limit columns.
		if (description == null) return null;
		Maturity maturity = null;
		try {
			String SQL;
			SQL = "SELECT * FROM maturity where description = ? and warning_limit = ? and alarm_limit = ?";
			ConnectionDB db = ConnectionPool.getConnApplication();
			PreparedStatement statement = db.getConn().prepareStatement(SQL);
			statement.setString(1, description);
			// String.valueOf on a String returns it unchanged, but a null warning becomes the text
			// "null".
			statement.setString(2, String.valueOf(warning));
			statement.setString(3, String.valueOf(alarm));
			ResultSet resultSet = statement.executeQuery(); 

			// With duplicate rows holding the same three values, the last one read is returned.
			while(resultSet.next()) {
				maturity = new Maturity(
						resultSet.getInt("id"),
						resultSet.getString("description"),
						resultSet.getInt("warning_limit"),
						resultSet.getInt("alarm_limit")
						);
			}
			if(statement != null) {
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

		return maturity;
	}	

}
