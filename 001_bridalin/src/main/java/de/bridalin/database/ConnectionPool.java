/*
 * Hands out database connections cached in a static map keyed by name, choosing keys round-robin
 * so work spreads over several connections. Each request decrypts the session's connection string
 * and splits it into a type and parameters. It reuses a cached connection that still passes a
 * one-second validity check, and otherwise opens a MySQL or embedded H2 connection and stores it
 * under the key. A new H2 database is seeded from a classpath SQL script, and closeAllConnections
 * closes everything and resets the rotation; the map and counter are static state shared by all
 * callers.
 */
package de.bridalin.database;

import de.bridalin.data.database.DatabaseFunctions;
import de.bridalin.data.database.DatabaseType;
import de.bridalin.encryption.Encrypter;
import de.bridalin.faktura.faktura_root;
import de.bridalin.logging.LoggingMarkers;
import de.bridalin.settings.Constants;
import de.bridalin.settings.Session;
import de.bridalin.util.RFEUtil;

import java.io.File;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashMap;
import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class ConnectionPool {

	private static final Logger logger = LogManager.getLogger();
	
	/**
	 * Holds the parsed parameter array of the last connection opened.
	 */
	private static String[] conn_String = null;
	private static HashMap<String, ConnectionDB> connections = new HashMap<String, ConnectionDB>();
	
	/**
	 * Rotation counter; after the increment it selects the keys connection_1 up to connection_MAX,
	 * or connection_0 for H2.
	 */
	private static int connApp = 0;
	
	public static final Integer RANDOM_CONNECTION 	= 0;
	/**
	 * Sits ten above the largest rotation index, so its key never collides with a round-robin key.
	 */
	public static final Integer RESERVED_CONNECTION = Constants.MAX_DATABASE_CONNECTIONS+10;
	
	/** Schema und Grunddaten einer neuen Datenbank */
	public static final String DATABASE_SCRIPT = "classpath:/de/bridalin/database/faktura.sql";
	
	public static ConnectionDB getConnApplication()  throws Exception {
		
		return getConnApplication(RANDOM_CONNECTION);
		
	}
	
	/**
	 * Returns null when the connection string yields no array, the type is neither MySQL nor H2,
	 * or opening fails.
	 */
	public static ConnectionDB getConnApplication(int connectionType)  throws Exception {
		
		// Wenn der Index > Anzahl der Connections geht wieder auf 0
		if (connApp >= Constants.MAX_DATABASE_CONNECTIONS) {
			// With MAX_DATABASE_CONNECTIONS = 3, successive calls use the indices 1, 2, 3, 1, 2
			// and so on; the reset comes before the increment, so the index never exceeds the
			// maximum.
			connApp = 0;
		}

		// Wir gehen ueber verschiedene Connections, damit wir nicht alles auf eine
		// Connection laufen lassen.
		connApp ++;
		
		Encrypter enc = new Encrypter();
		
		String connectionArray[] = DatabaseFunctions.getConnectionArray(enc.decrypt(Session.DBConnection));		
		
		if (connectionArray != null) {
			
			String usedType = connectionArray[0];
			
			if(usedType.equalsIgnoreCase(DatabaseType.getH2Type().getName())) {
				// An embedded H2 database always uses the single key connection_0, whatever the
				// rotation.
				connApp = 0;
			}
		}
		
		String key = "connection_" + connApp;
		
		if (connectionType == RESERVED_CONNECTION)
		{	
			// The reserved key ignores the rotation, although the counter has still advanced for
			// this call.
			key = "connection_" + RESERVED_CONNECTION;
		}
		
		// Wenn die Connection schon initialisert ist, dann darauf zurueck greifen
		if (connections.containsKey(key) && connections.get(key).getConn().isValid(1)) {
			return connections.get(key);
		}
		
		// Wenn die verbindung geschlossen wurde -> eine neue herstellen
			if (connectionArray != null) {
				
				String usedType = connectionArray[0];				
				conn_String = connectionArray;
				
				// MySQL Database
				if(usedType.equalsIgnoreCase(DatabaseType.getMysqlType().getName())) {				
					// For MySQL the array holds type, ip, port, database name, username and
					// password in positions 0 to 5.
					ConnectionDB conn_tmp = getConnection(conn_String[0], conn_String[1], conn_String[2], conn_String[3], conn_String[4], conn_String[5]);
					
					// A failed open returns null and caches nothing, so the next request for this
					// key tries again.
					if(conn_tmp != null) {
						connections.put(key, conn_tmp);
					}
					
					return conn_tmp;
					
				}
				// embedded Database
				else if(usedType.equalsIgnoreCase(DatabaseType.getH2Type().getName())) {
					
					// H2 skips position 2; the path in position 1 is passed on, but
					// getConnectionH2 takes its location from getH2DatabasePath and uses the path
					// only in its error message.
					ConnectionDB conn_tmp = getConnectionH2(conn_String[0], conn_String[1], conn_String[3], conn_String[4], conn_String[5]);
					
					if(conn_tmp != null) {
						connections.put(key, conn_tmp);
					}
					
					return conn_tmp;
				}
			}
		return null;
	}
	
	public static ConnectionDB getConnection(String type, String ip, String port, String name, String username, String password){
		
		try {
			
			return new ConnectionDB(type, ip, port, name, username, password);
			 
		} catch(Exception ex){
			// Failures are printed and logged as fatal together with the parameters, leaving out
			// the password, and the caller receives null.
			System.out.println("##########################################################################");
			String string = "Fatal Error in ConnectionPool.getConnection(): " + ex + " with Parameter: " + type + ", " + ip + ", " + port + ", " + name + ", " + username + " ";
			System.out.println(string);
			System.out.println("##########################################################################");
			logger.fatal(LoggingMarkers.DATABASE, string, ex);
			return null;
		}
        
	}
	
	public static ConnectionDB getConnectionH2(String type, String pfad, String schema, String username, String password){
		
		try {
			
			String newPfad = getH2DatabasePath();
			
			// Eine neue Datenbank bekommt Schema und Grunddaten aus dem Skript
			boolean newDatabase = !new File(newPfad + ".h2.db").exists();
			// The file check just above runs before this connection is opened, so it reflects
			// whether the database file existed before this call.
			ConnectionDB connection = new ConnectionDB(type, newPfad, schema, username, password);
			if (newDatabase) {
				// If the script fails, the exception reaches the outer catch and null is returned.
				try (Statement statement = connection.getConn().createStatement()) {
					statement.execute("RUNSCRIPT FROM '" + DATABASE_SCRIPT + "' CHARSET 'UTF-8'");
				}
			}
			return connection;
        
		} catch(Exception ex){
			System.out.println("##########################################################################");
			String string = "Fatal Error in ConnectionPool.getConnectionH2(): " + ex + " with Parameter: " + type + ", " + pfad + ", " + schema + ", " + username + " ";
			System.out.println(string);
			System.out.println("##########################################################################");
			logger.fatal(LoggingMarkers.DATABASE, string, ex);
			return null;
		}
	}
	
	/** Pfad der eingebetteten H2-Datenbank ohne Dateiendung (Datei: Pfad + ".h2.db") */
	public static String getH2DatabasePath() {
		// Checked in order: on macOS a fixed application path, then PAR_DB_SERVER when it is set
		// and non-empty, else db/faktura under the current directory.
		if(System.getProperty("os.name").contains("Mac")){
			return "/Applications/SigmaFaktura/dist/db/faktura";
		}
		if(faktura_root.PAR_DB_SERVER != null && !faktura_root.PAR_DB_SERVER.isEmpty()){
			return faktura_root.PAR_DB_SERVER;
		}
		return RFEUtil.getCurrentDirectory() + "/db/faktura";
	}
	
	public static boolean closeAllConnections()
	{
		boolean success = true;
		
		if (connections != null && connections.size() > 0) 
		{
			// A failing close marks the result false, but the loop goes on with the remaining
			// connections.
			for (Map.Entry<String, ConnectionDB> entry : connections.entrySet())
			{
		        try
				{
					entry.getValue().getConn().close();
					
				}
				catch (SQLException ex)
				{
					logger.error(LoggingMarkers.DATABASE, "Error in closeAllConnects", ex);
					success = false;
				}		
		    }
			
			// The map and counter are cleared only when every close succeeded; otherwise the
			// entries stay and later requests find them invalid and reopen them. An empty map
			// returns true without doing anything.
			if(success) {
				connections.clear();
				connApp = 0;
			}
		}
		
		return success;
	}
	
}
