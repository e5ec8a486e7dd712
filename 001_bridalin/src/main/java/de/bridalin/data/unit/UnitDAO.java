/*
 * Reads and writes unit rows (id, identifer, description) through static methods that each borrow
 * a connection from ConnectionPool, run one statement and map the rows through parseUnit. Every
 * method catches all exceptions, logs them under the DATABASE marker and returns a fallback
 * instead of throwing: null for single lookups, an empty or partial list for lists, false for the
 * usage check, and nothing for save and delete. An id of -1 on a Unit marks it as not yet stored,
 * and save replaces it with the generated key.
 */
package de.bridalin.data.unit;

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

public class UnitDAO {

	private static final Logger logger = LogManager.getLogger();

	public static final int EURO_ID = 10;
	
	// ############################################################
	// private functions
	// ############################################################
	private static Unit parseUnit(ResultSet resultSet)
	throws SQLException {
		// Column names must match the unit table exactly, including the spelling identifer; a
		// missing column raises SQLException to the calling method, whose catch then handles it.
		return new Unit(resultSet.getInt("id"), resultSet.getString("identifer"), resultSet.getString("description"));			
	}

	/**
	 * Units are appended as rows are read, so a failure midway returns the rows read so far; a
	 * failure before the query returns an empty list, never null.
	 */
	private static ArrayList<Unit> getUnitListBySQL(String SQL)  {
		ArrayList<Unit> unitsData = new ArrayList<>();
		try {
			ConnectionDB db = ConnectionPool.getConnApplication();
			Statement statement = db.getConn().createStatement();
			ResultSet resultSet = statement.executeQuery(SQL);
			Unit unit;
			while (resultSet.next()){
				unit = parseUnit(resultSet);
				unitsData.add(unit);
			}  
			if (statement != null) {
				statement.close();
			}  
			if (resultSet != null) {
				resultSet.close();
			}  
		}
		catch (Exception e){
			logger.error(LoggingMarkers.DATABASE, "" ,e);
			
		}
		return unitsData;
	}

	// ############################################################
	// public functions
	// ############################################################

	public static Unit getUnitByIdentifer(String idf) {

		if (idf == null) {
			return null;
		}

		Unit unit = null;

		try {
			String SQL = "SELECT * FROM unit WHERE identifer = ?;";
			ConnectionDB db = ConnectionPool.getConnApplication();
			PreparedStatement statement = db.getConn().prepareStatement(SQL);
			statement.setString(1, idf);
			ResultSet resultSet = statement.executeQuery();
			// Each matching row overwrites the previous one, so with duplicate identifiers the
			// last row returned wins; no match leaves the result null.
			while (resultSet.next()){
				unit = parseUnit(resultSet);
			}  
			if (statement != null) {
				statement.close();
			}  
			if (resultSet != null) {
				resultSet.close();
			}  

		}
		catch (Exception e){
			logger.error(LoggingMarkers.DATABASE, "" ,e);
			
		}
		return unit;

	}

	public static Unit getUnitById(Integer id){

		Unit unit = null;

		try {
			// The id is concatenated into a quoted literal; for id 7 the query reads WHERE id =
			// '7'.
			String SQL = "SELECT * FROM unit WHERE id = '" + id + "';";
			ConnectionDB db = ConnectionPool.getConnApplication();
			Statement statement = db.getConn().createStatement();
			ResultSet resultSet = statement.executeQuery(SQL);
			while (resultSet.next()){
				unit = parseUnit(resultSet);
			}  
			if (statement != null) {
				statement.close();
			}  
			if (resultSet != null) {
				resultSet.close();
			}  
		}
		catch (Exception e){
			logger.error(LoggingMarkers.DATABASE, "" ,e);
			
		}
		return unit;
	}

	public static ArrayList<Unit> getUnitList(){

		String SQL = "SELECT * FROM unit";
		return getUnitListBySQL(SQL);
	}

	public static boolean isUnitInUsage(Unit unit) {

		if (unit == null)
			return false;	

		boolean bool = false;

		try {
			int id = unit.getId();
			
			// Both unit_id filters use the same id, and the two counts are added into the single
			// column anzahl; any value above zero is reported as in use, and a null unit or any
			// failure gives false.
			String SQL = "SELECT COUNT(a.id)+COUNT(bp.id) AS anzahl FROM billing_position bp, article a WHERE bp.unit_id = " + id + " AND a.unit_id = " + id;
			ConnectionDB db = ConnectionPool.getConnApplication();
			Statement statement = db.getConn().createStatement();
			ResultSet resultSet = statement.executeQuery(SQL);
			while (resultSet.next()){
				if (resultSet.getInt("anzahl")>0)
					bool = true; 
			}  
			statement.close();  
			resultSet.close();
		}
		catch (Exception e){
			logger.error(LoggingMarkers.DATABASE, "" ,e);
			
		}

		return bool;
	}

	public static void save(Unit unit) {

		if (unit == null)
			return;

		try {
			String SQL;
			// -1 marks a unit that is not yet stored; any other id is treated as an existing row
			// and updated.
			if (unit.getId() == -1){
				SQL = "";
				SQL = "insert into unit (identifer, description) values (?,?)";

				ConnectionDB db = ConnectionPool.getConnApplication();
				PreparedStatement statement = db.getConn().prepareStatement(SQL, Statement.RETURN_GENERATED_KEYS);
				statement.setString(1, GeneralFunctions.stringIsNull(unit.getIdentifer()));
				statement.setString(2, GeneralFunctions.stringIsNull(unit.getDescription()));
				statement.executeUpdate();
				// The generated key is written back so a second save of the same object updates
				// instead of inserting again; if the insert fails, the id stays -1.
				ResultSet rs = statement.getGeneratedKeys();
				if (rs.next()) {
					unit.setId(rs.getInt(1));
				}  
				if (statement != null) {
					statement.close();
				}  
				if (rs != null) {
					rs.close();
				}  
			}
			else{ // update
				// Only identifer and description are bound as parameters; the id goes into the
				// statement text as a quoted literal, as in the lookup by id.
				SQL = "UPDATE unit " +
						" SET identifer = ?, " +
						" description = ? " +
						" WHERE id = '" + unit.getId() + "'; ";

				ConnectionDB db = ConnectionPool.getConnApplication();
				PreparedStatement statement = db.getConn().prepareStatement(SQL, Statement.RETURN_GENERATED_KEYS);
				statement.setString(1, GeneralFunctions.stringIsNull(unit.getIdentifer()));
				statement.setString(2, GeneralFunctions.stringIsNull(unit.getDescription()));
				statement.executeUpdate();
				if (statement != null) {
					statement.close();
				}  
			}

		}
		catch (Exception e){
			logger.error(LoggingMarkers.DATABASE, "" ,e);
			
		}
	}

	public static void delete(Unit unit){

		if (unit == null)
			return;
		try {
			// Removes the row with the unit's id; the Unit object itself, including its id, is
			// left unchanged.
			String SQL = "delete from unit " +
					"WHERE id = '" + unit.getId() + "'; ";

			ConnectionDB db = ConnectionPool.getConnApplication();
			Statement statement = db.getConn().createStatement();
			statement.executeUpdate(SQL, Statement.RETURN_GENERATED_KEYS);
			if (statement != null) {
				statement.close();
			}  
		}
		catch (Exception e){
			logger.error(LoggingMarkers.DATABASE, "" ,e);
		}
	}

}
