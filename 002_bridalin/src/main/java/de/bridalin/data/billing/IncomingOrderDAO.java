/*
 * Reads, saves and deletes incoming-order rows in the incomingorder table, and each call takes its
 * connection from ConnectionPool.getConnApplication. The read methods run a SQL string and turn
 * each result row into an IncomingOrder through parseIncomingOrder. save inserts when the id is -1
 * and updates otherwise, and delete removes the order's file before its row. Each public method
 * catches any exception, logs it under the database marker and returns what it has at that point
 * (null, a partial list or false) instead of throwing.
 */
package de.bridalin.data.billing;

import de.bridalin.database.ConnectionDB;
import de.bridalin.database.ConnectionPool;
import de.bridalin.general.GeneralFunctions;
import de.bridalin.logging.LoggingMarkers;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class IncomingOrderDAO {

    private static final Logger logger = LogManager.getLogger();
    /**
     * The order by has no direction, so orders come back in ascending import_date order, oldest
     * first.
     */
    public static ArrayList<IncomingOrder> getIncomingOrderListAll() {
        String SQL = "SELECT * FROM incomingorder order by import_date";

        return getIncomingOrderListBySQLCommad(SQL);
    }
    /**
     * The caller supplies the whole query; the result is null when no row matches.
     */
    public static IncomingOrder getIncomingOrderBySQL(String SQL) {

        IncomingOrder io = null;
        try {
            ConnectionDB db = ConnectionPool.getConnApplication();
            Statement statement = db.getConn().createStatement();
            ResultSet resultSet = statement.executeQuery(SQL);

            // Each row overwrites io, so when the query returns several rows the last one wins.
            while (resultSet.next()) {
                io = parseIncomingOrder(resultSet);
            }

            if (statement != null) {
                statement.close();
            }
            if (resultSet != null) {
                resultSet.close();
            }
        } catch (Exception e) {
            logger.error(LoggingMarkers.DATABASE, "", e);
        }

        return io;
    }
    /**
     * A null order has nothing to remove, so it counts as a success and returns true.
     */
    public static boolean delete(IncomingOrder io) {
        if (io == null) {
            return true;
        }
        // The file goes first. If Files.delete throws, for example because the file is already
        // gone, the database row is kept and the method returns false.
        try {
            // Delete file
            Files.delete(Paths.get(io.getFilename()));
            // Delete database row
            String SQL = "delete from incomingorder WHERE id = '" + io.getId() + "'; ";
            ConnectionDB db = ConnectionPool.getConnApplication();
            Statement statement = db.getConn().createStatement();
            // The id is written into the statement text as a quoted value, and any generated keys
            // are not read.
            statement.executeUpdate(SQL, Statement.RETURN_GENERATED_KEYS);

            if (statement != null) {
                statement.close();
            }
            return true;
        } catch (Exception e) {
            logger.error(LoggingMarkers.DATABASE, "", e);
        }
        return false;
    }


    /**
     * The values follow the parameter order of the IncomingOrder constructor (id, dates, note,
     * sender, filename, validity, type), so a change there must be mirrored here.
     */
    private static IncomingOrder parseIncomingOrder(ResultSet resultSet) throws SQLException {
        return new IncomingOrder(
                resultSet.getInt("id") 
                , resultSet.getDate("import_date") 
                , resultSet.getDate("order_date") 
                , resultSet.getString("note") 
                , resultSet.getString("sender") 
                , resultSet.getString("filename") 
                , resultSet.getBoolean("isvalid") 
                , resultSet.getInt("typeid")
        );
    }

    /**
     * Rows are added in the order the query returns them; if reading fails midway, the rows read
     * so far are still returned.
     */
    private static ArrayList<IncomingOrder> getIncomingOrderListBySQLCommad(String SQL) {
        ArrayList<IncomingOrder> ioData = new ArrayList<>();
        try {
            ConnectionDB db = ConnectionPool.getConnApplication();
            Statement statement = db.getConn().createStatement();
            ResultSet resultSet = statement.executeQuery(SQL);

            while (resultSet.next()) {
                ioData.add(parseIncomingOrder(resultSet));
            }

            if (statement != null) {
                statement.close();
            }
            if (resultSet != null) {
                resultSet.close();
            }
        } catch (Exception e) {
            logger.error(LoggingMarkers.DATABASE, "", e);
        }
        return ioData;
    }

    /**
     * A null order returns false, unlike delete, which treats null as success.
     */
    public static boolean save(IncomingOrder io) {

        if (io == null) {
            return false;
        }
        try {
            // An id of -1 marks an order that has no row yet; any other id is treated as an
            // existing row to update.
            if (io.getId() == -1) {
                //INSERT
                String SQL = "insert into incomingorder (import_date, order_date, note, sender, filename, isvalid, typeid ) values ("
                        + "?"
                        + ",?"
                        + ",?"
                        + ",?"
                        + ",?"
                        + ",?"
                        + " ,?"
                        + ")";

                ConnectionDB db = ConnectionPool.getConnApplication();
                PreparedStatement statement = db.getConn().prepareStatement(SQL, Statement.RETURN_GENERATED_KEYS);
                // Both dates are turned into java.sql.Date through their millisecond value; a null
                // date throws a NullPointerException, which the catch turns into a false result.
                statement.setDate(1, new Date(io.getImport_date().getTime()));
                statement.setDate(2, new Date(io.getOrder_date().getTime()));
                statement.setString(3, GeneralFunctions.stringIsNull(io.getNote()));
                statement.setString(4, GeneralFunctions.stringIsNull(io.getSender()));
                statement.setString(5, GeneralFunctions.stringIsNull(io.getFilename()));
                statement.setBoolean(6, io.isIsvalid());
                statement.setInt(7, io.getTypeid());
                statement.executeUpdate();

                // The database-generated id is written back into the order, so saving the same
                // object again takes the update path instead of inserting a duplicate row.
                ResultSet rs = statement.getGeneratedKeys();
                if (rs.next()) {
                    io.setId(rs.getInt(1));
                }
                if (statement != null) {
                    statement.close();
                    statement = null;
                }
                if (rs != null) {
                    rs.close();
                    rs = null;
                }

                return true;
            }

            // Update
            String SQL = "UPDATE incomingorder SET "
                    + " note = ?"
                    + ",  import_date = ?"
                    + ",  order_date = ?"
                    + ",  isvalid = ?"
                    + ",  sender = ?"
                    + ",  filename = ?"
                    + ", typeid = ?"
                    + "  WHERE id = ?; ";

            ConnectionDB db = ConnectionPool.getConnApplication();
            // The placeholders follow the SET list, which orders columns differently from the
            // insert: note is 1, the two dates are 2 and 3, and so on.
            PreparedStatement statement = db.getConn().prepareStatement(SQL, Statement.RETURN_GENERATED_KEYS);
            statement.setString(1, GeneralFunctions.stringIsNull(io.getNote()));
            statement.setDate(2, new Date(io.getImport_date().getTime()));
            statement.setDate(3, new Date(io.getOrder_date().getTime()));
            statement.setBoolean(4, io.isIsvalid());
            statement.setString(5, GeneralFunctions.stringIsNull(io.getSender()));
            statement.setString(6, GeneralFunctions.stringIsNull(io.getFilename()));
            statement.setInt(7, io.getTypeid());
            // The id fills the final WHERE placeholder; an id with no matching row updates
            // nothing, yet the method still returns true.
            statement.setInt(8, io.getId());
            System.out.println(SQL);
            statement.executeUpdate();

            if (statement != null) {
                statement.close();
            }
            return true;
        } catch (Exception e) {
            logger.error(LoggingMarkers.DATABASE, "", e);
        }
        return false;
    }

}
