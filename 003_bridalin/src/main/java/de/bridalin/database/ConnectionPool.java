/*
 * Hands out database connections from a static cache keyed by a rotating slot number, reusing a
 * cached connection while it passes a validity check and otherwise opening a new one. The default
 * type chooses between a MySQL server and an embedded H2 file database whose path depends on the
 * operating system. Both opening methods catch construction errors, print and log them, and return
 * null, so callers must check the result. All state is static and shared, and closeAllConnections
 * empties the cache only when every close succeeded.
 */
package de.bridalin.database;

import de.bridalin.logging.LoggingMarkers;
import de.bridalin.settings.Constants;
import de.bridalin.util.RFEUtil;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class ConnectionPool {

	private final static Logger logger = LogManager.getLogger();
    /**
     * Holds type, host, port, database, user and password in the order getConnection takes them.
     */
    private static String[] conn_String = null;
    private static HashMap<String, ConnectionDB> connections = new HashMap<>();
    /**
     * Last slot handed out; it is incremented before each use.
     */
    private static int connApp = 0;
    private static String pfad;
    private static String defaultType = "h2";

    public static ConnectionDB getConnApplication() throws Exception{
        connApp++;
        // With a limit of 5 the counter runs 1, 2, 3, 4, then 5 wraps to 1, so keys use slots 1 to
        // limit minus one and never 0.
        if (connApp >= Constants.MAX_DATABASE_CONNECTIONS){
            connApp = 1;
        }

        String key = "connection_" + connApp;

        // isValid waits up to one second; a missing or invalid entry falls through and is replaced
        // under the same key.
        if (connections.containsKey(key) && connections.get(key).getConn().isValid(1)){
            return connections.get(key);
        }
        if (defaultType.equalsIgnoreCase("mysql")){
            conn_String = new String[]{"mysql", "10.11.12.13", "3306", "faktura", "root", ""};
            ConnectionDB conn_tmp = getConnection(conn_String[0], conn_String[1], conn_String[2], conn_String[3], conn_String[4], conn_String[5]);
            // A failed open is not cached, so the next visit to this slot tries again.
            if (conn_tmp != null){
                connections.put(key, conn_tmp);
            }
            return conn_tmp;
        } else if (defaultType.equalsIgnoreCase("h2")){
            // On macOS the database sits at a fixed path; elsewhere it is relative to the current
            // directory.
            if (System.getProperty("os.name").contains("Mac")){
                pfad = "/Applications/OptiPreis/dist/db/faktura";
            } else {
                pfad = RFEUtil.getCurrentDirectory() + "/db/faktura";
            }
            ConnectionDB conn_tmp = getConnectionH2("h2", pfad, "faktura", "sa", "<H2_PASSWORD>");
            if (conn_tmp != null){
                connections.put(key, conn_tmp);
            }
            return conn_tmp;
        }

        // Any type other than mysql or h2 yields null without touching the cache.
        return null;
    }

    //getConnection
    public static ConnectionDB getConnection(String type, String ip, String port,
            String name, String username, String password){
        //Construct the value
        try{
            return new ConnectionDB(type, ip, port, name, username, password);
        }catch(Exception ex){
            System.out.println("##########################################################################");
            // The message lists every argument except the password.
            final String string = "Fatal Error in ConnectionPool.getConnection(): " + ex + " with Parameter: " + type + ", " + ip + ", " + port + ", " + name + ", " + username + " ";
            System.out.println(string);
            System.out.println("##########################################################################");
            logger.fatal(LoggingMarkers.DATABASE, string, ex);
            return null;
        }
    }

    //getConnectionH2
    public static ConnectionDB getConnectionH2(String type, String pfad,
             String schema, String username, String password){
        //Construct the value
        try{
            return new ConnectionDB(type,
                     pfad, schema, username, password);
        }catch(Exception ex){
            System.out.println("##########################################################################");
            final String string = "Fatal Error in ConnectionPool.getConnectionH2(): " + ex + " with Parameter: " + type + ", " + pfad + ", " + schema + ", " + username + " ";
            System.out.println(string);
            System.out.println("##########################################################################");
            logger.fatal(LoggingMarkers.DATABASE, string, ex);
            return null;
        }
    }

    //close all connections
    public static boolean closeAllConnections(){
        boolean success = true;
        if (connections != null && connections.size() > 0){
            for (Map.Entry<String, ConnectionDB> entry : connections.entrySet()){
                try{
                    // A failing close records the failure, but the loop still closes the remaining
                    // connections.
                    entry.getValue().getConn().close();
                }catch (SQLException ex){
                    logger.error(LoggingMarkers.DATABASE, "Error in closeAllConnects", ex);
                    success = false;
                }
            }
            // After any failure the map keeps all entries, including those already closed.
            if (success){
                connections.clear();
            }
        }

        return success;
    }
}
