/*
 * Reads rows of the correspondence table over the application connection from ConnectionPool and
 * turns each row's id, description and identifer columns into Correspondence objects. It can
 * return the whole table as a list, or the last row that matches a given id or identifer. Any
 * exception is logged under the DATABASE marker and not rethrown, so callers get an empty or
 * partial list, or null. A static list holds the result of the most recent refreshCache call and
 * is empty until that method first runs.
 */
package de.bridalin.data.correspondence;

import de.bridalin.database.ConnectionDB;
import de.bridalin.database.ConnectionPool;
import de.bridalin.logging.LoggingMarkers;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class CorrespondenceDAO {
	
	private final static Logger logger = LogManager.getLogger();
	/**
	 * Starts as an empty list, so getAllCorrespondencesFromCache returns an empty list, never
	 * null, before the first refresh.
	 */
	private static ArrayList<Correspondence> correspondenceCache = new ArrayList<Correspondence>();
	
	/**
	 * Cache the complete correspondence list
	 */
	public static void refreshCache(){
		// Clearing empties the old list object, so a caller still holding the previously returned
		// list sees it emptied, not reloaded.
		correspondenceCache.clear();
		// getAllCorrespondences always returns a new list, empty when the query fails, so the
		// cache never becomes null.
		correspondenceCache = getAllCorrespondences();
	}
	
	
	public static ArrayList<Correspondence> getAllCorrespondencesFromCache(){
		
		// Hands out the shared static list itself, so any change a caller makes to it is seen by
		// every other caller until the next refresh.
		return correspondenceCache;
		
	}
	
	/**
	 * receive a list of all correspondence titles from database
	 * @return list of correspondence titles
	 */
	public static ArrayList<Correspondence> getAllCorrespondences(){
		
		ArrayList<Correspondence> corrtitles = new ArrayList<Correspondence>();

        try 
        {
        	String SQL = "SELECT * FROM correspondence";

        	ConnectionDB db = ConnectionPool.getConnApplication();
        	Statement statement = db.getConn().createStatement();
        	
        	ResultSet resultSet = statement.executeQuery(SQL);

        	while (resultSet.next()) 
            {
        		corrtitles.add(new Correspondence(
        				resultSet.getInt("id"),
        				resultSet.getString("description"),
        				resultSet.getString("identifer")
        			)
        		);
            }
            // Under JDBC, closing the Statement also closes its open ResultSet, so the ResultSet
            // close that follows has nothing left to do.
            if (statement != null) {
                statement.close();
                statement = null;
            }
           
            if(resultSet!=null) {
            	resultSet.close();
            	resultSet = null;
            }
        } 
        catch (Exception e) {
        	// The message is empty and the exception is swallowed, so a failed query and an empty
        	// table look the same to callers.
        	logger.error(LoggingMarkers.DATABASE, "", e);
        }

        return corrtitles;
	}
	
	
	/**
	 * returns a correspondence object identified via id
	 * @param correspondenceId id of correspondence title
	 * @return correspondence object or null
	 */
	public static Correspondence getCorrespondenceById(int correspondenceId) {
		Correspondence correspondence = null;
        try {
            // The int id is placed inside quotes in the SQL text; for example, id 7 produces
            // "where id = '7'".
            String SQL = "SELECT * FROM correspondence where id = '" + correspondenceId + "'";
            
            ConnectionDB db = ConnectionPool.getConnApplication();
        	Statement statement = db.getConn().createStatement();
            
            ResultSet resultSet = statement.executeQuery(SQL);

            // Each matching row overwrites the previous one, so the last row wins, and the result
            // stays null when no row matches.
            while (resultSet.next()) 
            {
            	correspondence = new Correspondence(
        				resultSet.getInt("id"),
        				resultSet.getString("description"),
        				resultSet.getString("identifer")
        		);
            }
            if (statement != null) {
                statement.close();
                statement = null;
            }
           
            if(resultSet!=null) {
            	resultSet.close();
            	resultSet = null;
            }
        } catch (Exception e) {
        	logger.error(LoggingMarkers.DATABASE, "", e);
        }
        
        return correspondence;
	}

	/**
	 * returns a correspondence object identified via identifer
	 * @param identifer
	 * @return correspondence object or null
	 */
	public static Correspondence getCorrespondenceByIdentifer(String identifer) {
		Correspondence correspondence = null;
		
		// A null identifer returns null before any connection is used.
		if(identifer==null) {
			return null;
		}
		
        try {
        	String SQL = "SELECT * FROM correspondence where identifer = ?";
        	
        	ConnectionDB db = ConnectionPool.getConnApplication();
        	PreparedStatement statement = db.getConn().prepareStatement(SQL);
        	statement.setString(1, identifer);
            
            ResultSet resultSet = statement.executeQuery();

            while (resultSet.next()) 
            {
            	correspondence = new Correspondence(
        				resultSet.getInt("id"),
        				resultSet.getString("description"),
        				resultSet.getString("identifer")
        		);
            }
            if (statement != null) {
                statement.close();
                statement = null;
            }
           
            if(resultSet!=null) {
            	resultSet.close();
            	resultSet = null;
            }
        } catch (Exception e) {
        	logger.error(LoggingMarkers.DATABASE, "", e);
        }
        
        return correspondence;
	}
}
