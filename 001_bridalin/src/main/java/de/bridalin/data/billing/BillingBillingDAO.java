/*
 * Reads and writes rows of the billing_billing table, where each row links a head billing id to a
 * sub billing id. Every method builds a SQL string with the ids in quotes, takes a connection from
 * ConnectionPool.getConnApplication() and runs the string through a plain Statement, which it then
 * closes. The overloads that take a Billing check for null and then pass its id to the id-based
 * method. Database errors are logged under the DATABASE marker and are not rethrown, so callers
 * get a fallback value instead of an exception.
 */
package de.bridalin.data.billing;

import de.bridalin.database.ConnectionDB;
import de.bridalin.database.ConnectionPool;
import de.bridalin.logging.LoggingMarkers;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * zur Indirektion der Billing Buchungen
 * Herkunft-Ziel
 * Es werden nur Verknüpfungen über diese Tabelle geführt
 */
public class BillingBillingDAO {
    private static final Logger logger = LogManager.getLogger();

    /**
     * Maps the current result row to a BillingBilling from the id, billing_head and billing_sub
     * columns. Callers must have moved the cursor onto a row with next() before calling this.
     */
    private static BillingBilling parseBillingBilling(ResultSet resultSet) throws SQLException {
        return new BillingBilling(
                resultSet.getLong("id"),
                resultSet.getLong("billing_head"),
                resultSet.getLong("billing_sub")
        );
    }

    /**
     * prüft, ob Verknüpfungen mit sub_konto Referenzen aufweist
     * @param billing - ist der sub-Datensatz
     * @return boolean
     */
    public static boolean referenceExists(Billing billing) {
        // A null billing counts as having no links, so false is returned without running a query.
        if (billing == null) {
            return false;
        }
        return BillingBillingDAO.referenceExists(billing.getId());
    }

    /**
     * prüft, ob Verknüpfungen mit sub_konto Referenzen aufweist
     * @param billingID - ist der sub-Datensatz
     * @return boolean
     */
    public static boolean referenceExists(long billingID) {
        try {
            String SQL = "SELECT * FROM billing_billing WHERE billing_sub = '" + billingID + "'";

            ConnectionDB db = ConnectionPool.getConnApplication();
            Statement statement = db.getConn().createStatement();
            ResultSet resultSet = statement.executeQuery(SQL);
            // Only the existence of a first row matters, so one matching row is enough to return
            // true.
            boolean exists = resultSet.next();
            resultSet.close();
            statement.close();

            return exists;
        } catch (Exception e) {
            logger.error(LoggingMarkers.DATABASE, "", e);

            // On any failure the method reports that a reference exists. A caller that deletes
            // only when this returns false will therefore not delete after a database error.
            return true;
        }
    }



    /**
     * holt die Daten mittels head-Objekt
     * @param headBilling - Basisobjekt / head
     * @return ArrayList[BillingBilling] || null
     */
    public static ArrayList<BillingBilling> getBillingBillingListByHeadBilling(Billing headBilling) {
        // Unlike the id overload, a null head gives null rather than an empty list, so callers of
        // this method must check for null.
        if (headBilling == null) {
            return null;
        }
        return BillingBillingDAO.getBillingBillingListByHeadId(headBilling.getId());
    }

    /**
     * holt die Daten mittels head-ID
     * @param headBillingID - Basisobjekt / head
     * @return ArrayList[BillingBilling]
     */
    public static ArrayList<BillingBilling> getBillingBillingListByHeadId(long headBillingID) {
        // The list is created before the try block, so a failed query still returns a list. It is
        // empty, or it holds the rows read before the error.
        ArrayList<BillingBilling> data = new ArrayList<>();
        try {
            String SQL = "SELECT * FROM billing_billing WHERE billing_head = '" + headBillingID + "'";

            ConnectionDB db = ConnectionPool.getConnApplication();
            Statement statement = db.getConn().createStatement();
            ResultSet resultSet = statement.executeQuery(SQL);
            while (resultSet.next()) {
                data.add(BillingBillingDAO.parseBillingBilling(resultSet));
            }

            // The statement is closed before its result set here, while referenceExists closes the
            // result set first. This point is only reached when the loop finishes without an
            // exception.
            if (statement != null) {
                statement.close();
            }
            if (resultSet != null) {
                resultSet.close();
            }

        } catch (Exception e) {
            logger.error(LoggingMarkers.DATABASE, "", e);
        }
        return data;
    }

    /**
     * speichert die Daten
     * @param billingBilling - Basis-Datenobjekt
     */
    public static void save(BillingBilling billingBilling) {
        if (billingBilling == null) {
            return;
        }
        try {
            // An id of -1 marks a link that has not been stored yet. Any other id updates the
            // existing row that has that id.
            if (billingBilling.getId() == -1) {
                String SQL = "insert into billing_billing (" +
                        "billing_head, " +
                        "billing_sub) " +
                        "values (" +
                        "'" + billingBilling.getBillingHead() + "'," +
                        "'" + billingBilling.getBillingSub() + "')";

                ConnectionDB db = ConnectionPool.getConnApplication();
                Statement statement = db.getConn().createStatement();
                statement.executeUpdate(SQL, Statement.RETURN_GENERATED_KEYS);
                ResultSet rs = statement.getGeneratedKeys();
                if (rs.next()) {
                    // The first generated key becomes the object's id. After the insert the object
                    // no longer carries -1, so saving it a second time updates the row instead of
                    // inserting a copy.
                    billingBilling.setId(rs.getInt(1));
                }

                if (statement != null) {
                    statement.close();
                    statement = null;
                }
                if (rs != null) {
                    rs.close();
                    rs = null;
                }
            } else {
                String SQL = "UPDATE billing_billing SET " +
                        " billing_head = '" + billingBilling.getBillingHead() + "'," +
                        " billing_sub = '" + billingBilling.getBillingSub() + "' " +
                        " WHERE id = '" + billingBilling.getId() + "'; ";

                ConnectionDB db = ConnectionPool.getConnApplication();
                Statement statement = db.getConn().createStatement();
                // No key is read back for an update. If no row has this id, nothing changes and no
                // error is raised.
                statement.executeUpdate(SQL, Statement.RETURN_GENERATED_KEYS);

                if (statement != null) {
                    statement.close();
                }
            }
        } catch (Exception e) {
            logger.error(LoggingMarkers.DATABASE, "", e);
        }
    }

    /**
     * löscht den Datensatz in der DB
     * @param billingBilling BillingBilling
     */
    public static void delete(BillingBilling billingBilling) {
        if (billingBilling == null) {
            return;
        }
        try {
            // Removes only the single row with this link's id. The id field of the object keeps
            // its value after the delete.
            String SQL = "delete from billing_billing WHERE id = '" + billingBilling.getId() + "'; ";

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
     * löscht alle Verknüpfungen mit diesem Datensatz
     * @param billing Head
     */
    public static void deleteByBillingHead(Billing billing) {
        if (billing == null) {
            return;
        }
        BillingBillingDAO.deleteByBillingHeadId(billing.getId());
    }
    /**
     * löscht alle Verknüpfungen mit diesem Datensatz
     * @param id Billing Head
     */
    public static void deleteByBillingHeadId(long id) {
        try {
            // Removes every link whose head is this id, whatever its sub id. Finding no matching
            // row is not an error.
            String SQL = "delete from billing_billing WHERE billing_head = '" + id + "'; ";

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
}
