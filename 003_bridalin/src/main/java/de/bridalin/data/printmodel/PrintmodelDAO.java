/*
 * Stores and loads print model rows in the printmodel table, using the application connection from
 * ConnectionPool. save inserts when the id is -1 and updates otherwise. After an insert it writes
 * the generated key back onto the object, so a later save of the same object updates instead of
 * inserting again. All reads map rows through parsePrintmodel, and the two single-row lookups both
 * hand their query to getPrintmodelBySQL. Each public method catches and logs exceptions under the
 * DATABASE marker instead of throwing, so a caller sees failure only as an unchanged object, an
 * empty list or null.
 */
package de.bridalin.data.printmodel;

import de.bridalin.database.ConnectionDB;
import de.bridalin.database.ConnectionPool;
import de.bridalin.general.GeneralFunctions;
import de.bridalin.logging.LoggingMarkers;

import java.io.File;
import java.io.FileInputStream;
import java.sql.Blob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class PrintmodelDAO {

    private static final Logger logger = LogManager.getLogger();


    /**
     * A null argument is ignored. A new logo is written only when filePath is non-empty; otherwise
     * an insert stores a null logo and an update leaves the stored logo untouched.
     */
    public static void save(Printmodel printmodel) {
        if (printmodel == null) return;
        try {
            // An id of -1 marks an object that has no row yet.
            if (printmodel.getId() == -1) { // Create Printmodel
                ConnectionDB db = ConnectionPool.getConnApplication();
                String SQL = "insert into printmodel (logo, headtext, title, text_top, text_bottom, footer, header, recipient, logo_file_extension, columns) ";
                SQL += " values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?) ";

                Connection conn = db.getConn();
                PreparedStatement pStatement = conn.prepareStatement(SQL, Statement.RETURN_GENERATED_KEYS);
                // The logo is streamed from the file at filePath, with the length taken from what
                // available() reports for that stream.
                if (printmodel.filePath != null && printmodel.filePath.length() > 0) {
                    File file = new File(printmodel.filePath);
                    FileInputStream fs = new FileInputStream(file);
                    pStatement.setBinaryStream(1, fs, fs.available());

                } else {
                    pStatement.setBinaryStream(1, null);
                }
                // Parameters 2 to 10 must follow the column order of the insert list above;
                // putting them out of order silently stores values in the wrong columns.
                pStatement.setString(2, GeneralFunctions.stringIsNull(printmodel.getHeadtext()));
                pStatement.setString(3, GeneralFunctions.stringIsNull(printmodel.getTitle()));
                pStatement.setString(4, GeneralFunctions.stringIsNull(printmodel.getTextTop()));
                pStatement.setString(5, GeneralFunctions.stringIsNull(printmodel.getTextBottom()));
                pStatement.setString(6, GeneralFunctions.stringIsNull(printmodel.getFooter()));
                pStatement.setString(7, GeneralFunctions.stringIsNull(printmodel.getHeader()));
                pStatement.setString(8, GeneralFunctions.stringIsNull(printmodel.getRecipient()));
                pStatement.setString(9, GeneralFunctions.stringIsNull(printmodel.getLogoFileExtension()));
                pStatement.setString(10, GeneralFunctions.stringIsNull(printmodel.getColumns()));
                pStatement.execute();
                // Only the first generated key is read and set as the id. If no key comes back,
                // the id stays -1 and the next save inserts again.
                ResultSet rs = pStatement.getGeneratedKeys();
                if (rs.next()) {
                    printmodel.setId(rs.getInt(1));
                }
                pStatement.close();
            } else {
                ConnectionDB db = ConnectionPool.getConnApplication();
                String SQL = "update printmodel "
                        + "  SET headtext = ?, "
                        + " title = ?, "
                        + " text_top = ?, "
                        + " text_bottom = ?, "
                        + " footer = ?, "
                        + " header = ?, "
                        + " recipient = ?, "
                        + " logo_file_extension = ?, "
                        + " columns = ? ";

                // The logo column joins the SET list only when a new file is given, so the later
                // parameter indexes depend on this same check.
                if (printmodel.filePath != null && printmodel.filePath.length() > 0) {
                    SQL += " , logo = ? ";
                }
                SQL += " WHERE id = ? ";
                Connection conn = db.getConn();
                PreparedStatement pStatement = conn.prepareStatement(SQL);
                pStatement.setString(1, GeneralFunctions.stringIsNull(printmodel.getHeadtext()));
                pStatement.setString(2, GeneralFunctions.stringIsNull(printmodel.getTitle()));
                pStatement.setString(3, GeneralFunctions.stringIsNull(printmodel.getTextTop()));
                pStatement.setString(4, GeneralFunctions.stringIsNull(printmodel.getTextBottom()));
                pStatement.setString(5, GeneralFunctions.stringIsNull(printmodel.getFooter()));
                pStatement.setString(6, GeneralFunctions.stringIsNull(printmodel.getHeader()));
                pStatement.setString(7, GeneralFunctions.stringIsNull(printmodel.getRecipient()));
                pStatement.setString(8, GeneralFunctions.stringIsNull(printmodel.getLogoFileExtension()));
                pStatement.setString(9, GeneralFunctions.stringIsNull(printmodel.getColumns()));
                // The id parameter slides with the optional logo column. With a file, the logo is
                // parameter 10 and the id is 11; without one, the id is 10.
                if (printmodel.filePath != null && printmodel.filePath.length() > 0) {
                    File file = new File(printmodel.filePath);
                    FileInputStream fs = new FileInputStream(file);
                    pStatement.setBinaryStream(10, fs, fs.available());
                    pStatement.setInt(11, printmodel.getId());
                } else {
                    pStatement.setInt(10, printmodel.getId());
                }
                pStatement.executeUpdate();
                pStatement.close();
            }
        } catch (Exception e) {
            logger.error(LoggingMarkers.DATABASE, "", e);
        }
    }

    /**
     * Writes only the logo column of the row with the given id, reading the bytes from the stream
     * until it ends. Auto-commit is switched off on the connection, so the explicit commit below
     * is what makes the change stick.
     */
    public static void saveLogoX(int id, File file) {
        try {
            FileInputStream fis = new FileInputStream(file);
            ConnectionDB db = ConnectionPool.getConnApplication();
            String SQL = "UPDATE printmodel SET logo = ? WHERE id = " + id + ";";
            Connection conn = db.getConn();
            conn.setAutoCommit(false);
            PreparedStatement ps = conn.prepareStatement(SQL);
            ps.setBinaryStream(1, fis);
            ps.execute();
            // Without this commit the update would not be made permanent, since auto-commit was
            // turned off above.
            conn.commit();
            if (ps != null) {
                ps.close();
            }
            fis.close();
            conn.close();
        } catch (Exception e) {
            logger.error(LoggingMarkers.DATABASE, "", e);
        }
    }

    /**
     * Removes the row whose id matches the object; the object itself is left unchanged.
     */
    public static void delete(Printmodel printmodel) {
        if (printmodel == null) return;
        try {
            String SQL = "delete from printmodel WHERE id = '" + printmodel.getId() + "'; ";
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
     * Builds the Printmodel from the text columns and passes null for the constructor's second
     * argument. The logo blob is attached afterwards, inside its own try, so a failure reading the
     * logo is logged and the row is still returned without it.
     */
    private static Printmodel parsePrintmodel(ResultSet resultSet) throws SQLException {
        Printmodel printmodel = new Printmodel(resultSet.getInt("id"),  null, resultSet.getString("logo_file_extension"), resultSet.getString("headtext"), resultSet.getString("title"), resultSet.getString("text_top"),
                resultSet.getString("text_bottom"), resultSet.getString("footer"), resultSet.getString("header"), resultSet.getString("recipient"), resultSet.getString("columns"));
        try {
            Blob b = resultSet.getBlob("logo");
            if (b != null) {
                printmodel.setLogoAsBlob(b);
            }
        } catch (Exception ex) {
            logger.error(LoggingMarkers.DATABASE, "", ex);
        }
        return printmodel;
    }

    /**
     * Returns every row in table order as read. The list is empty when the table has no rows or
     * the query fails.
     */
    public static ArrayList<Printmodel> getPrintmodelList() {
        ArrayList<Printmodel> printmodels = new ArrayList<Printmodel>();
        try {
            String SQL = "SELECT * FROM printmodel";
            ConnectionDB db = ConnectionPool.getConnApplication();
            Statement statement = db.getConn().createStatement();
            ResultSet resultSet = statement.executeQuery(SQL);
            while (resultSet.next()) {
                printmodels.add(parsePrintmodel(resultSet));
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
        return printmodels;
    }

    public static Printmodel getPrintmodelById(int printmodelId) {
        String SQL = "SELECT * FROM printmodel WHERE id = '" + printmodelId + "'";
        return getPrintmodelBySQL(SQL);
    }

    /**
     * Finds the print model through the printmodel_billing_types link table. The id passed in is a
     * billing type id, not a print model id.
     */
    public static Printmodel getPrintmodelByBillingType(int id) {
        String SQL = "SELECT * FROM printmodel WHERE id = (SELECT printmodel_id FROM printmodel_billing_types WHERE billing_type_id = " + id + ")";
        return getPrintmodelBySQL(SQL);
    }

    /**
     * Runs any query against printmodel and keeps the last row read, because each loop pass
     * overwrites the result. It returns null when no row matches or an error is logged.
     */
    private static Printmodel getPrintmodelBySQL(String SQL) {
        Printmodel printmodel = null;
        try {
            ConnectionDB db = ConnectionPool.getConnApplication();
            Statement statement = db.getConn().createStatement();
            ResultSet resultSet = statement.executeQuery(SQL);
            while (resultSet.next()) {
                printmodel = parsePrintmodel(resultSet);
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
        return printmodel;
    }

}
