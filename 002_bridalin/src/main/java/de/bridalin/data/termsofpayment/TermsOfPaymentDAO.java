/*
 * Reads and writes rows of the terms_of_payment table through connections taken from
 * ConnectionPool, turning each row into a TermsOfPayment via parseTerms. A static list holds a
 * snapshot of all rows: refreshCache replaces it with a fresh query result, and
 * getAllTermsOfPaymentFromCache hands back that same list, so it stays empty until refreshCache
 * has run once. save picks insert or update by whether the id is -1. Database errors are logged
 * under the DATABASE marker and not rethrown, so callers get an empty list, a partial list or null
 * instead of an exception.
 */
package de.bridalin.data.termsofpayment;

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

public class TermsOfPaymentDAO {

    private static final Logger logger = LogManager.getLogger();
    /**
     * Starts as an empty list and is only filled by refreshCache.
     */
    private static ArrayList<TermsOfPayment> termsofpaymentCache = new ArrayList<TermsOfPayment>();

    /**
     * Aktualisiere den Cache
     */
    public static void refreshCache() {
        // The old list is emptied in place before the field points to a new list, so a caller
        // still holding the previously returned reference now sees an empty list.
        termsofpaymentCache.clear();
        termsofpaymentCache = getAllTermsOfPayment();
    }

    /**
     * Returns the cached list object itself, so changes a caller makes to it change the cache.
     */
    public static ArrayList<TermsOfPayment> getAllTermsOfPaymentFromCache() {
        return termsofpaymentCache;
    }

    /**
     * Reads the row the cursor is currently on; the caller must already have called next()
     * successfully.
     */
    private static TermsOfPayment parseTerms(ResultSet resultSet)
            throws SQLException {
        return new TermsOfPayment(resultSet.getInt("id"), resultSet.getString("identifer"),
                resultSet.getString("description"), resultSet.getBoolean("allows_discount"));
    }

    public static void save(TermsOfPayment terms) {

        if (terms == null) {
            return;
        }
        try {
            // An id of -1 marks an object that has no row yet; for example, a new object with id
            // -1 is inserted, gets the generated key (say 7) as its id, and a later save then
            // updates row 7.
            if (terms.getId() == -1) {
                String SQL = "";
                SQL = "insert into terms_of_payment (identifer, description, allows_discount) values (?,?,?)";

                ConnectionDB db = ConnectionPool.getConnApplication();
                PreparedStatement statement = db.getConn().prepareStatement(SQL, Statement.RETURN_GENERATED_KEYS);
                statement.setString(1, GeneralFunctions.stringIsNull(terms.getIdentifer()));
                statement.setString(2, GeneralFunctions.stringIsNull(terms.getDescription()));
                // setObject lets the driver choose the SQL type from the runtime type of
                // getAllowsDiscount().
                statement.setObject(3, terms.getAllowsDiscount());
                statement.executeUpdate();
                ResultSet rs = statement.getGeneratedKeys();
                // If the driver returns no generated key, the id stays -1 and the next save
                // inserts again.
                if (rs.next()) {
                    terms.setId(rs.getInt(1));
                }

                if (statement != null) {
                    statement.close();
                }
                if (rs != null) {
                    rs.close();
                }
            } else {
                String SQL = "UPDATE terms_of_payment  SET identifer = ?,  description = ?,  allows_discount = ?";
                SQL += " WHERE id = ?";

                ConnectionDB db = ConnectionPool.getConnApplication();
                PreparedStatement statement = db.getConn().prepareStatement(SQL, Statement.RETURN_GENERATED_KEYS);
                statement.setString(1, GeneralFunctions.stringIsNull(terms.getIdentifer()));
                statement.setString(2, GeneralFunctions.stringIsNull(terms.getDescription()));
                statement.setObject(3, terms.getAllowsDiscount());
                // The row is matched by id only; if no row has that id, nothing changes and no
                // error is raised.
                statement.setInt(4, terms.getId());
                statement.executeUpdate();

                if (statement != null) {
                    statement.close();
                }
            }
        } catch (Exception e) {
            logger.error(LoggingMarkers.DATABASE, "", e);
        }
    }

    public static void delete(TermsOfPayment terms) {

        if (terms == null) {
            return;
        }
        try {
            // Deletes by id alone; an id with no row deletes nothing.
            String SQL = "delete from terms_of_payment";
            SQL += " WHERE id = '" + terms.getId() + "'; ";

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

    public static ArrayList<TermsOfPayment> getAllTermsOfPayment() {

        // The list is created before the try, so if reading fails partway the rows read so far are
        // still returned.
        ArrayList<TermsOfPayment> termsList = new ArrayList<TermsOfPayment>();
        try {
            String SQL = "SELECT * FROM terms_of_payment";

            ConnectionDB db = ConnectionPool.getConnApplication();
            Statement statement = db.getConn().createStatement();
            ResultSet resultSet = statement.executeQuery(SQL);

            while (resultSet.next()) {
                termsList.add(parseTerms(resultSet));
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
        return termsList;
    }

    public static TermsOfPayment getTermsOfPaymentById(int termsId) {
        TermsOfPayment terms = null;
        try {
            String SQL = "SELECT * FROM terms_of_payment where id = '" + termsId + "'";

            ConnectionDB db = ConnectionPool.getConnApplication();
            Statement statement = db.getConn().createStatement();
            ResultSet resultSet = statement.executeQuery(SQL);

            // Each matching row overwrites the previous one, so the last row wins; with no match
            // the result stays null.
            while (resultSet.next()) {
                terms = parseTerms(resultSet);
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

        return terms;
    }

    public static TermsOfPayment getTermsOfPaymentByIdentiferAndDescription(String identifer, String description) {
        // Either argument null returns null without touching the database.
        if(identifer == null || description == null)
            return null;
        TermsOfPayment terms = null;
        try {
            String SQL = "SELECT * FROM terms_of_payment where identifer = ? and description = ?";

            ConnectionDB db = ConnectionPool.getConnApplication();
            PreparedStatement statement = db.getConn().prepareStatement(SQL);
            statement.setString(1, identifer);
            statement.setString(2, description);
            ResultSet resultSet = statement.executeQuery();

            // If several rows share this identifer and description, the last one read is returned.
            while (resultSet.next()) {
                terms = parseTerms(resultSet);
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

        return terms;
    }
}
