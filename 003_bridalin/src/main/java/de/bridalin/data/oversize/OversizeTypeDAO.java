/*
 * Reads rows of the oversize_type table as OversizeType objects, one by id or all at once, and
 * defines the type ids used elsewhere. Like the other DAOs, it logs failures under the DATABASE
 * marker and returns null or an empty list instead of throwing.
 */
package de.bridalin.data.oversize;

import de.bridalin.database.ConnectionDB;
import de.bridalin.database.ConnectionPool;
import de.bridalin.logging.LoggingMarkers;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class OversizeTypeDAO {
	private static final Logger logger = LogManager.getLogger();
	/**
	 * OversizeConverter compares subtraction type ids with 1 and 2, the values of the first two
	 * constants, to choose between abzugsflaechen and abzugsumfang.
	 */
	public static final int AREA_CALCULATION_ID           = 1;
	public static final int RANGE_CALCULATION_ID          = 2;
	public static final int SKIRTING_BOARD_CALCULATION_ID = 3;
	
	/**
	 * Returns null if no type has this id; with several matching rows the last one read is
	 * returned.
	 */
	public static OversizeType getOversizeTypeById(int id) {
		String SQL = "SELECT * FROM oversize_type WHERE id = '"+id+"'";
	    return getOversizeTypeBySQL(SQL);
	}
	
	//Liefert alle Typen; der Parameter id wird nicht verwendet
	public static ArrayList<OversizeType> getOversizeTypeList(int id) {
		String SQL = "SELECT * FROM oversize_type ";
	    return getOversizeTypeListBySQL(SQL);
	}
		
		/**
		 * Maps each row in result order; the list is empty when the table has no rows or the query
		 * fails.
		 */
		private static ArrayList<OversizeType> getOversizeTypeListBySQL(String SQL){
			ArrayList<OversizeType> objectList = new ArrayList<OversizeType>();
			try{			
				ConnectionDB db = ConnectionPool.getConnApplication();
				Statement statement = db.getConn().createStatement();
				ResultSet resultSet = statement.executeQuery(SQL);
				while (resultSet.next()){
					objectList.add(parseOversizeType(resultSet));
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
		
		private static OversizeType getOversizeTypeBySQL(String SQL) {
			OversizeType object = null;
			try{			
				ConnectionDB db = ConnectionPool.getConnApplication();
				Statement statement = db.getConn().createStatement();
				ResultSet resultSet = statement.executeQuery(SQL);
				while (resultSet.next()){
					object = parseOversizeType(resultSet);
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
		 * Reads the column spelled identifer; if the table names it differently, an SQLException
		 * follows and the calling runner logs it.
		 */
		private static OversizeType parseOversizeType(ResultSet resultSet) throws SQLException {
			return new OversizeType(resultSet.getInt("id"), 
					resultSet.getString("identifer"),
					resultSet.getString("description"));
		}
	
}
