/*
 * Persists BillingDunning records in billing_dunning and looks them up by id, billing, invoice and
 * dunning level. Wherever a level is compared it joins dunning_level_settings, the table
 * DunningDAO manages, on bd.dunningId. save chooses INSERT or UPDATE by the id sentinel -1 and
 * writes the generated key back into the object, so a newly saved record can later be updated or
 * deleted by id. Every method takes the application connection from ConnectionPool and builds SQL
 * by concatenation, binding only subject and text as parameters. Failures are logged under the
 * DATABASE marker instead of thrown, and callers receive an empty or partial list, null, -1 or a
 * default value.
 */
package de.bridalin.data.dunning;

import de.bridalin.database.ConnectionDB;
import de.bridalin.database.ConnectionPool;
import de.bridalin.general.GeneralFunctions;
import de.bridalin.logging.LoggingMarkers;

import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class BillingDunningDAO {
    private static final Logger logger = LogManager.getLogger ();

    //region Parsing
    private static BillingDunning parseDunning (final ResultSet resultSet) throws SQLException {
        return new BillingDunning (
                resultSet.getInt ("id"),
                resultSet.getInt ("billingId"),
                resultSet.getInt ("invoiceId"),
                resultSet.getInt ("dunningId"),
                resultSet.getDouble ("charge"),
                resultSet.getString ("subject"),
                resultSet.getString ("text"),
                resultSet.getBoolean ("showPositions"),
                resultSet.getInt ("dunningNr"),
                resultSet.getDate ("creationDate"),
                resultSet.getDate ("deadline")
        );
    }
    //endregion

    //region Insert / Update / Delete
    public static void save (final BillingDunning dunning) {
        if (dunning == null)
            return;
        try {
            // An id of -1 marks an unsaved record, which is inserted and receives its key from the
            // database; any other id updates the existing row with that id.
            if (dunning.getId () == -1) {
                // subject and text are bound as parameters
                final String SQL = "insert into billing_dunning (billingId, invoiceId, dunningId, charge, subject, text, showPositions, dunningNr, creationDate, deadline) values ("
                        + dunning.getBillingId () + ","
                        + dunning.getInvoiceId () + ", "
                        + dunning.getDunningId () + ", "
                        + dunning.getCharge () + ", "
                        + "?, "
                        + "?, "
                        + dunning.isShowPositions () + ", "
                        + dunning.getDunningNr () + ", "
                        + "'" + new Date (dunning.getCreationDate ().getTime ()) + "', "
                        + "'" + new Date (dunning.getDeadline ().getTime ()) + "')";


                // The dates above were rendered through java.sql.Date, whose text form is
                // yyyy-mm-dd, so the time of day is dropped. A null creationDate or deadline
                // throws before this point, nothing is inserted and the exception is only logged.
                final ConnectionDB db = ConnectionPool.getConnApplication ();
                // The second argument 1 equals Statement.RETURN_GENERATED_KEYS, which lets
                // getGeneratedKeys below return the new id.
                PreparedStatement statement = db.getConn ().prepareStatement (SQL, 1);
                // Parameter positions follow the placeholders in column order: subject is bound to
                // the first, text to the second.
                statement.setString (1, GeneralFunctions.stringIsNull (dunning.getSubject ()));
                statement.setString (2, GeneralFunctions.stringIsNull (dunning.getText ()));
                statement.executeUpdate ();
                final ResultSet rs = statement.getGeneratedKeys ();

                // If the driver returns no key, the object keeps id -1 and a later save would
                // insert it again as a new row.
                if (rs.next ())
                    dunning.setId (rs.getInt (1));

                statement.close ();
                rs.close ();
            } else {
                // The update rewrites every column except creationDate, so the date stored at
                // insertion is kept.
                String SQL = "UPDATE billing_dunning SET " +
                        "charge = " + dunning.getCharge () + ", " +
                        " invoiceId = " + dunning.getInvoiceId () + ", " +
                        " dunningId = " + dunning.getDunningId () + ", " +
                        " subject = ?, " +
                        " text = ?, " +
                        " showPositions = " + dunning.isShowPositions () + ", " +
                        " dunningNr = " + dunning.getDunningNr () + ", " +
                        " deadline = '" + new Date (dunning.getDeadline ().getTime ()) + "', " +
                        " billingId = " + dunning.getBillingId ();
                // The row is selected by the object's id; if no row has that id, the update is a
                // no-op and raises no error.
                SQL += " WHERE id = '" + dunning.getId () + "'; ";
                final ConnectionDB db = ConnectionPool.getConnApplication ();
                PreparedStatement statement = db.getConn ().prepareStatement (SQL, 1);
                statement.setString (1, GeneralFunctions.stringIsNull (dunning.getSubject ()));
                statement.setString (2, GeneralFunctions.stringIsNull (dunning.getText ()));
                statement.executeUpdate ();
                statement.close ();
            }
        } catch (final Exception e) {
            logger.error (LoggingMarkers.DATABASE, "", e);
        }
    }

    public static void delete (final BillingDunning dunning) {
        if (dunning == null)
            return;

        try {
            // The row is matched only by id; other rows for the same billing or invoice are
            // untouched.
            final String SQL = "delete from billing_dunning WHERE id = '" + dunning.getId () + "'; ";
            final ConnectionDB db = ConnectionPool.getConnApplication ();
            Statement statement = db.getConn ().createStatement ();
            statement.executeUpdate (SQL, 1);
            statement.close ();
        } catch (final Exception e) {
            logger.error (LoggingMarkers.DATABASE, "", e);
        }
    }
    //endregion

    //region Select's
    public static ArrayList<BillingDunning> getAllBillingDunnings () {
        // The list is filled row by row, so an exception partway through returns the rows read
        // before it.
        final ArrayList<BillingDunning> billingDunningList = new ArrayList<> ();
        try {
            final String SQL = "SELECT * FROM billing_dunning";

            final ConnectionDB db = ConnectionPool.getConnApplication ();
            final Statement statement = db.getConn ().createStatement ();
            final ResultSet resultSet = statement.executeQuery (SQL);

            while (resultSet.next ()) {
                billingDunningList.add (parseDunning (resultSet));
            }
            statement.close ();
            resultSet.close ();
        } catch (final Exception e) {
            logger.error (LoggingMarkers.DATABASE, "", e);
        }
        return billingDunningList;
    }

    /**
     * Returns the invoice's dunnings whose level, taken from the joined dunning_level_settings
     * row, is strictly below level; for level 3 that is every dunning at any level under 3. On
     * error it returns null, unlike the other list readers here, which return a list.
     */
    public static ArrayList<BillingDunning> getDunningsLowerReminders (int invoiceId, int level) {
        try {
            final String SQL = "select * from billing_dunning as bd inner join dunning_level_settings as dl on dl.id = bd.dunningId where dl.level < " + level + " AND bd.invoiceId = " + invoiceId + ";";
            final ConnectionDB db = ConnectionPool.getConnApplication ();
            final Statement statement = db.getConn ().createStatement ();
            final ResultSet resultSet = statement.executeQuery (SQL);

            final ArrayList<BillingDunning> bdList = new ArrayList<> ();

            while (resultSet.next ()) {
                bdList.add (parseDunning (resultSet));
            }

            return bdList;
        } catch (Exception ex) {
            logger.error (LoggingMarkers.DATABASE, "", ex);
        }
        return null;
    }

    public static BillingDunning getDunningLowerLevel (int invoiceId, int level) {
        try {
            // Looks only at the immediately preceding level: level 3 queries dl.level = 2. Only
            // the first matching row is returned, and null when there is none.
            final String SQL = "select * from billing_dunning as bd inner join dunning_level_settings as dl on dl.id = bd.dunningId where dl.level = " + String.valueOf (level - 1) + " AND bd.invoiceId = " + invoiceId + ";";
            final ConnectionDB db = ConnectionPool.getConnApplication ();
            final Statement statement = db.getConn ().createStatement ();
            final ResultSet resultSet = statement.executeQuery (SQL);

            if (resultSet.next ()) {
                return parseDunning (resultSet);
            } else
                return null;
        } catch (Exception ex) {
            logger.error (LoggingMarkers.DATABASE, "", ex);
        }

        return null;
    }

    /**
     * Returns every billing dunning that references the given dunning_level_settings id; empty on
     * no match or on error.
     */
    public static ArrayList<BillingDunning> getBillingDunningsByDunningId (final int dunningId) {
        final ArrayList<BillingDunning> list = new ArrayList<> ();
        try {
            final String SQL = "SELECT * FROM billing_dunning WHERE dunningId = " + String.valueOf (dunningId);
            final ConnectionDB db = ConnectionPool.getConnApplication ();
            final Statement statement = db.getConn ().createStatement ();
            final ResultSet resultSet = statement.executeQuery (SQL);
            while (resultSet.next ()) {
                list.add (parseDunning (resultSet));
            }
            statement.close ();
            resultSet.close ();
        } catch (final Exception e) {
            logger.error (LoggingMarkers.DATABASE, "Couldn't read a BillingDunning by DunningId", e);
        }
        return list;
    }

    /**
     * Returns all dunnings of one billing; an empty list means no match or an error that was
     * logged.
     */
    public static ArrayList<BillingDunning> getDunningsByBillingId (final int billingId) {
        final ArrayList<BillingDunning> list = new ArrayList<> ();
        try {
            final String SQL = "SELECT * FROM billing_dunning WHERE billingId = " + String.valueOf (billingId);
            final ConnectionDB db = ConnectionPool.getConnApplication ();
            final Statement statement = db.getConn ().createStatement ();
            final ResultSet resultSet = statement.executeQuery (SQL);
            while (resultSet.next ()) {
                list.add (parseDunning (resultSet));
            }
            statement.close ();
            resultSet.close ();
        } catch (final Exception e) {
            logger.error (LoggingMarkers.DATABASE, "Couldn't read a Dunning by Level", e);
        }
        return list;
    }

    public static int getCountDunningsByInvoiceId (final int invoiceId) {
        int count = 0;

        try {
            // The result is the highest dunningNr for the invoice, not a row count: numbers 1 and
            // 3 give 3. With no rows MAX yields SQL NULL, which getInt reads as 0.
            final String SQL = "SELECT max(dunningnr) as Anzahl FROM billing_dunning WHERE invoiceId = " + String.valueOf (invoiceId);
            final ConnectionDB db = ConnectionPool.getConnApplication ();
            final Statement statement = db.getConn ().createStatement ();
            final ResultSet resultSet = statement.executeQuery (SQL);
            while (resultSet.next ()) {
                count = resultSet.getInt ("Anzahl");
            }
            statement.close ();
            resultSet.close ();
        } catch (final Exception e) {
            logger.error (LoggingMarkers.DATABASE, "Couldn't read a Dunning by Level", e);
        }
        return count;
    }

    public static BillingDunning getBillingDunningById (final int dunningId) {
        BillingDunning billingDunning = null;

        try {
            final String SQL = "SELECT * " +
                    "FROM billing_dunning where id = '" + dunningId + "'";
            final ConnectionDB db = ConnectionPool.getConnApplication ();
            final Statement statement = db.getConn ().createStatement ();
            final ResultSet resultSet = statement.executeQuery (SQL);
            // If more than one row came back, the last one read would be returned; null when none
            // matches.
            while (resultSet.next ()) {
                billingDunning = parseDunning (resultSet);
            }
            statement.close ();
            resultSet.close ();
        } catch (final Exception e) {
            logger.error (LoggingMarkers.DATABASE, "", e);
        }
        return billingDunning;
    }

    /**
     * Reports whether the invoice already has a dunning at exactly the given level, using the same
     * join as the lookups above.
     */
    public static boolean checkIfLevelExists (final int level, final int invoiceId) {
        try {
            final String SQL = "select * from billing_dunning as bd inner join dunning_level_settings as dl on dl.id = bd.dunningId where dl.level = " + level + " AND bd.invoiceId = " + invoiceId + ";";
            final ConnectionDB db = ConnectionPool.getConnApplication ();
            final Statement statement = db.getConn ().createStatement ();
            final ResultSet resultSet = statement.executeQuery (SQL);
            if (resultSet.next ())
                return true;
        } catch (Exception ex) {
            logger.error (LoggingMarkers.DATABASE, "", ex);
            // Any exception is answered with true, so a failed lookup is treated by callers as the
            // level already being present.
            return true;
        }
        return false;
    }
    //endregion

    //region Misc functions
    public static int deleteBillingDunningByBillingId (final int billingId) {
        try {
            final String SQL = "delete from billing_dunning where billingid = '" + billingId + "';";
            final ConnectionDB db = ConnectionPool.getConnApplication ();
            final Statement statement = db.getConn ().createStatement ();
            // executeUpdate returns the number of deleted rows, for example 0 when the billing had
            // no dunnings; any exception yields -1 instead.
            final int anzahl = statement.executeUpdate (SQL);
            statement.close ();
            return anzahl;
        } catch (SQLException ex) {
            logger.error (LoggingMarkers.DATABASE, "", ex);
            return -1;
        } catch (Exception ex) {
            logger.error (LoggingMarkers.DATABASE, "", ex);
            return -1;
        }
    }
    //endregion
}
