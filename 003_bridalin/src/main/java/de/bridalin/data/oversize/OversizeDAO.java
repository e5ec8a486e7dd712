/*
 * Reads, inserts, updates and deletes rows of the oversize table and maps them to Oversize
 * objects. Lookups build their SQL text and pass it to one of two private runners, which take a
 * connection from ConnectionPool and map each row through parseOversize. Errors are caught and
 * logged under the DATABASE marker rather than thrown, so callers get an empty list, null, a
 * skipped save or false instead of an exception.
 */
package de.bridalin.data.oversize;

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

public class OversizeDAO {
	private static final Logger logger = LogManager.getLogger();
	
	/**
	 * Returns null when no row has this id or when the query fails.
	 */
	public static Oversize getOversizeById(int id) {
		String SQL = "SELECT * FROM oversize WHERE id = '"+id+"'";
	    return getOversizeBySQL(SQL);
	}
	
	/**
	 * OversizeConverter uses this to collect every oversize of one billing; the list is empty when
	 * none match or the query fails.
	 */
	public static ArrayList<Oversize> getOversizeListByBillingId(Long id) {
		String SQL = "SELECT * FROM oversize WHERE billing_id = "+id;
	    return getOversizeListBySQL(SQL);
	}
		
		/**
		 * Returns one Oversize per row in result order; the list exists before the try, so on an
		 * exception the rows already read are still returned.
		 */
		private static ArrayList<Oversize> getOversizeListBySQL(String SQL){
			ArrayList<Oversize> objectList = new ArrayList<Oversize>();
			try{			
				ConnectionDB db = ConnectionPool.getConnApplication();
				Statement statement = db.getConn().createStatement();
				ResultSet resultSet = statement.executeQuery(SQL);
				while (resultSet.next()){
					objectList.add(parseOversize(resultSet));
				}
				if (statement != null){
					statement.close();
				}
				if (resultSet != null){
					resultSet.close();
				}
			}catch (Exception e){
				logger.error( LoggingMarkers.DATABASE, "", e);
			}
			return objectList;
		}
		
		private static Oversize getOversizeBySQL(String SQL) {
			Oversize object = null;
			
			try{			
				ConnectionDB db = ConnectionPool.getConnApplication();
				Statement statement = db.getConn().createStatement();
				ResultSet resultSet = statement.executeQuery(SQL);
				// Each row overwrites the previous one, so with several matching rows the last one
				// read is returned.
				while (resultSet.next()){
					object = parseOversize(resultSet);
				}
				
				if (statement != null){
					statement.close();
				}
				if (resultSet != null){
					resultSet.close();
				}
			}catch (Exception e){
				logger.error( LoggingMarkers.DATABASE, "", e);
			}
			return object;
		}
		
		/**
		 * These column names must match the oversize table; a missing column throws SQLException,
		 * which the calling runner catches and logs.
		 */
		private static Oversize parseOversize(ResultSet resultSet) throws SQLException {
			return new Oversize(resultSet.getInt("id"), 
					resultSet.getLong("billing_id"),
					resultSet.getString("name"),
					resultSet.getString("area_calculation"),
					resultSet.getString("range_calculation"),
					resultSet.getString("skirting_board_calculation"));
		}
		
		public static void save(Oversize object) {
			if (object == null){
				return;
			}
			try{
				// -1 marks an object never stored, as set by the import constructor of Oversize;
				// any other id is updated in place.
				if (object.getId() == -1){
					String SQL = "insert into oversize (billing_id, name, area_calculation, range_calculation, skirting_board_calculation) values (?,?,?,?,?)";
					ConnectionDB db = ConnectionPool.getConnApplication();
					PreparedStatement statement = db.getConn().prepareStatement(SQL, Statement.RETURN_GENERATED_KEYS);
					statement.setLong(1, object.getBillingId());
					statement.setString(2, GeneralFunctions.stringIsNull(object.getName()));
					statement.setString(3, GeneralFunctions.stringIsNull(object.getAreaCalculation()));
					statement.setString(4, GeneralFunctions.stringIsNull(object.getRangeCalculation()));
					statement.setString(5, GeneralFunctions.stringIsNull(object.getSkirtingBoardCalculation()));
					statement.executeUpdate();
					// Writes the generated key back into the object, so a second save of the same
					// object updates that row instead of inserting another one.
					ResultSet rs = statement.getGeneratedKeys();
					 if (rs.next()){
					     object.setId(rs.getInt(1));
					 }
					if (statement != null){
						statement.close();
						statement = null;
					}
					if (rs != null){
						rs.close();
						rs = null;
					}
				}else{
					String SQL = "UPDATE oversize SET"
				               +"  billing_id = ?," 
                               +"  name = ?," 
                               +"  area_calculation = ?," 
                               +"  range_calculation = ?," 
                               +"  skirting_board_calculation = ?" 
					           +"  WHERE id = ?";
					ConnectionDB db = ConnectionPool.getConnApplication();
					PreparedStatement statement = db.getConn().prepareStatement(SQL, Statement.RETURN_GENERATED_KEYS);
					statement.setLong(1, object.getBillingId());
					statement.setString(2, GeneralFunctions.stringIsNull(object.getName()));
					statement.setString(3, GeneralFunctions.stringIsNull(object.getAreaCalculation()));
					statement.setString(4, GeneralFunctions.stringIsNull(object.getRangeCalculation()));
					statement.setString(5, GeneralFunctions.stringIsNull(object.getSkirtingBoardCalculation()));
					// The id fills the sixth placeholder, the WHERE clause; if no row has this id
					// the update changes nothing and no error is raised.
					statement.setInt(6, object.getId());
					statement.executeUpdate();
					if (statement != null){
						statement.close();
					}
				}
			}catch (Exception e){
				logger.error( LoggingMarkers.DATABASE, "", e);
			}
		}
		
		/**
		 * Returns true once the statement has run, whether or not a row matched, and false only
		 * for null input or a caught exception.
		 */
		public static boolean delete(Oversize object) {
			if (object == null){
				return false;
			}
			try{
				String SQL = "delete from oversize WHERE id = '"+object.getId()+"'; ";
				ConnectionDB db = ConnectionPool.getConnApplication();
				Statement statement = db.getConn().createStatement();
				statement.executeUpdate(SQL, Statement.RETURN_GENERATED_KEYS);
				if (statement != null){
					statement.close();
				}
				return true;
			}catch (Exception e){
				logger.error( LoggingMarkers.DATABASE, "", e);
				return false;
			}
		}
		
		public static boolean delete(int oversizeId) {
	        // Ids below 1, including the -1 of an unstored object, are rejected before any
	        // database access.
	        if (oversizeId < 1){
	            return false;
	        }
	        try{
	            String SQL = "delete from oversize WHERE id = '"+oversizeId+"'; ";
	            ConnectionDB db = ConnectionPool.getConnApplication();
	            Statement statement = db.getConn().createStatement();
	            statement.executeUpdate(SQL, Statement.RETURN_GENERATED_KEYS);
	            statement.close();
	            return true;
	        }catch (Exception e){
	        	logger.error( LoggingMarkers.DATABASE, "", e);
	            return false;
	        }
	    }
	
}
