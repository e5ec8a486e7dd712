/*
 * Reads, inserts, updates and deletes rows of the oversize_substraction table, each linked to an
 * oversize record through oversize_id. Queries are assembled as SQL text and handed to two private
 * runners that take a connection from ConnectionPool and map rows with parseOversizeSubstraction.
 * Every failure is caught and logged under the DATABASE marker, so callers get an empty list,
 * null, false or an unchanged object rather than an exception.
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

public class OversizeSubstractionDAO {
	private static final Logger logger = LogManager.getLogger();
	
	public static OversizeSubstraction getOversizeSubstractionById(int id) {
		String SQL = "SELECT * FROM oversize_substraction WHERE id = '"+id+"'";
	    return getOversizeSubstractionBySQL(SQL);
	}
	
	/**
	 * Returns all subtraction entries of one oversize record; OversizeConverter calls this once
	 * per record while building the export.
	 */
	public static ArrayList<OversizeSubstraction> getOversizeListByOversizeId(int id) {
		String SQL = "SELECT * FROM oversize_substraction WHERE oversize_id = "+id;
	    return getOversizeSubstractionListBySQL(SQL);
	}
		
	/**
	 * Maps each row in result order; on an exception the rows already read are still returned.
	 */
	private static ArrayList<OversizeSubstraction> getOversizeSubstractionListBySQL(String SQL){
			ArrayList<OversizeSubstraction> objectList = new ArrayList<OversizeSubstraction>();
				try{			
					ConnectionDB db = ConnectionPool.getConnApplication();
					Statement statement = db.getConn().createStatement();
					ResultSet resultSet = statement.executeQuery(SQL);
					while (resultSet.next()){
						objectList.add(parseOversizeSubstraction(resultSet));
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
		
		private static OversizeSubstraction getOversizeSubstractionBySQL(String SQL) {
			OversizeSubstraction object = null;
			
				try{			
					ConnectionDB db = ConnectionPool.getConnApplication();
					Statement statement = db.getConn().createStatement();
					ResultSet resultSet = statement.executeQuery(SQL);
					// Each row replaces the previous one, so the last row read is returned; the
					// result is null when none match or the query fails.
					while (resultSet.next()){
						object = parseOversizeSubstraction(resultSet);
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
		 * oversize_type_id_subsctraction is read with getInt, so a NULL in that column becomes 0,
		 * a type that OversizeConverter adds to neither list.
		 */
		private static OversizeSubstraction parseOversizeSubstraction(ResultSet resultSet) throws SQLException {
			return new OversizeSubstraction(resultSet.getInt("id"), 
					resultSet.getInt("oversize_id"),
					resultSet.getInt("oversize_type_id_subsctraction"),
					resultSet.getString("name"),
					resultSet.getString("calculation"));
		}
		
		public static void save(OversizeSubstraction object) {
			if (object == null){
				return;
			}
			try{
				// An id of -1 inserts a new row; any other id updates the row with that id.
				if (object.getId() == -1){
					String SQL = "insert into oversize_substraction (oversize_id, oversize_type_id_subsctraction, name, calculation) values (?,?,?,?)";
					ConnectionDB db = ConnectionPool.getConnApplication();
					PreparedStatement statement = db.getConn().prepareStatement(SQL, Statement.RETURN_GENERATED_KEYS);
					statement.setInt(1, object.getOversizeId());
					statement.setInt(2, object.getOversizeTypeIdSubsctraction());
					statement.setString(3, GeneralFunctions.stringIsNull(object.getName()));
					statement.setString(4, GeneralFunctions.stringIsNull(object.getCalculation()));
					statement.executeUpdate();
					ResultSet rs = statement.getGeneratedKeys();
					 // Copies the generated key into the object, so saving it again updates that
					 // row instead of inserting a second one.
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
					String SQL = "UPDATE oversize_substraction SET"
				               +"  oversize_id = ?," 
                               +"  oversize_type_id_subsctraction = ?," 
                               +"  name = ?," 
                               +"  calculation = ?" 
					           +"  WHERE id = ?";
					ConnectionDB db = ConnectionPool.getConnApplication();
					PreparedStatement statement = db.getConn().prepareStatement(SQL, Statement.RETURN_GENERATED_KEYS);
					statement.setInt(1, object.getOversizeId());
					statement.setInt(2, object.getOversizeTypeIdSubsctraction());
					statement.setString(3, GeneralFunctions.stringIsNull(object.getName()));
					statement.setString(4, GeneralFunctions.stringIsNull(object.getCalculation()));
					// The id fills the fifth placeholder, the WHERE clause; the other four are
					// bound in the same order as the column list.
					statement.setInt(5, object.getId());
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
		 * Deletes only the row with this entry's id and returns true once the statement runs, even
		 * when nothing matched.
		 */
		public static boolean delete(OversizeSubstraction object) {
			if (object == null){
				return false;
			}
			try{
				String SQL = "delete from oversize_substraction WHERE id = '"+object.getId()+"'; ";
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
		
		/**
		 * Unlike OversizeDAO.delete(int), this removes every subtraction whose oversize_id
		 * matches, so all entries of one oversize go at once; ids below 1 are rejected before any
		 * database access.
		 */
		public static boolean delete(int oversizeId) {
	        if (oversizeId < 1){
	            return false;
	        }
	        try{
	            String SQL = "delete from oversize_substraction WHERE oversize_id = '"+oversizeId+"'; ";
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
	
}
