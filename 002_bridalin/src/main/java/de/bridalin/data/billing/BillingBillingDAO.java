/*
 * Static data-access helpers for the billing_billing table, whose rows link a head billing to a
 * sub billing with a sort order. Each method builds a SQL string from ids, takes a connection from
 * ConnectionPool.getConnApplication(), runs it through a plain Statement, and logs any exception
 * under the DATABASE marker instead of rethrowing. Callers therefore see false, an empty or
 * partial list, or simply no change when the database fails. Overloads taking a Billing return
 * early on null and delegate to the id-based methods. save chooses between insert and update by
 * checking for the id -1.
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

public class BillingBillingDAO {

  private static final Logger logger = LogManager.getLogger();

  /**
   * Maps the row under the cursor to a BillingBilling, so the caller must already have advanced
   * the cursor with next().
   */
  private static BillingBilling parseBillingBilling(ResultSet resultSet)
      throws SQLException {
    return new BillingBilling(resultSet.getLong("id"),
        resultSet.getLong("billing_head"),
        resultSet.getLong("billing_sub"),
        resultSet.getInt("sortorder")
    );
  }

  /**
   * A null billing yields false without touching the database.
   */
  public static boolean referenceExists(Billing billing) {
    if (billing == null)
      return false;
    return referenceExists(billing.getId());
  }

  /**
   * Returns true as soon as one row names this id as billing_sub, meaning some head links to it.
   * It returns false both when no row matches and when any exception occurs, so an error looks the
   * same as no reference.
   */
  public static boolean referenceExists(long billingId) {
    try {
      String SQL = "SELECT * FROM billing_billing WHERE billing_sub = '" + billingId + "'";
      ConnectionDB db = ConnectionPool.getConnApplication();
      try (Statement statement = db.getConn().createStatement();
           ResultSet resultSet = statement.executeQuery(SQL)) {
        if (resultSet.next()) {
          return true;
        }
      }
    } catch (Exception e) {
      logger.error(LoggingMarkers.DATABASE, "", e);
    }
    return false;
  }

  /**
   * A null head yields null, while the id variant always returns a list, so callers must handle
   * both outcomes.
   */
  public static ArrayList<BillingBilling> getBillingBillingListByHeadBilling(Billing headBilling) {
    if (headBilling == null)
      return null;
    return getBillingBillingListByHeadId(headBilling.getId());
  }

  public static ArrayList<BillingBilling> getBillingBillingListByHeadId(long headBillingID) {
    ArrayList<BillingBilling> data = new ArrayList<>();
    try {
      String SQL = "SELECT * FROM billing_billing WHERE billing_head = '" + headBillingID + "' ORDER BY sortorder asc";
      ConnectionDB db = ConnectionPool.getConnApplication();
      Statement statement = db.getConn().createStatement();
      ResultSet resultSet = statement.executeQuery(SQL);

      while (resultSet.next())
        data.add(parseBillingBilling(resultSet));
      if (statement != null) statement.close();
      if (resultSet != null) resultSet.close();
    } catch (Exception e) {
      // On an exception the rows collected so far are still returned, so the list may be partial.
      logger.error(LoggingMarkers.DATABASE, "", e);
    }
    return data;
  }

  public static void save(BillingBilling billingBilling) {
    if (billingBilling == null) return;
    try {
      // An id of -1 marks a link that has not been stored yet, which sends it down the insert
      // path.
      if (billingBilling.getId() == -1) {
        String SQL = "insert into billing_billing (billing_head, billing_sub, sortorder) values ('"
            + billingBilling.getBillingHead() + "','" + billingBilling.getBillingSub() + "'," + billingBilling.getSortorder() + ")";
        ConnectionDB db = ConnectionPool.getConnApplication();
        Statement statement = db.getConn().createStatement();
        statement.executeUpdate(SQL, Statement.RETURN_GENERATED_KEYS);
        ResultSet rs = statement.getGeneratedKeys();
        if (rs.next()) {
          // The generated key is written back so that later saves take the update path. For
          // example, a new link with id -1 is inserted, the key 42 comes back, the id becomes 42,
          // and the next save updates row 42.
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
        // Overwrites all three columns of the row matched by id.
        String SQL = "UPDATE billing_billing SET "
            + " billing_head = '" + billingBilling.getBillingHead() + "', "
            + " billing_sub = '" + billingBilling.getBillingSub() + "', "
            + " sortorder = " + billingBilling.getSortorder() + " "
            + " WHERE id = '" + billingBilling.getId() + "'; ";
        ConnectionDB db = ConnectionPool.getConnApplication();
        Statement statement = db.getConn().createStatement();
        statement.executeUpdate(SQL, Statement.RETURN_GENERATED_KEYS);
        if (statement != null) statement.close();
      }
    } catch (Exception e) {
      // Errors are only logged, so a failed insert leaves the id at -1.
      logger.error(LoggingMarkers.DATABASE, "", e);
    }
  }

  public static void delete(BillingBilling billingBilling) {
    if (billingBilling == null)
      return;
    try {
      String SQL = "delete from billing_billing"
          + " WHERE id = '" + billingBilling.getId() + "'; ";
      ConnectionDB db = ConnectionPool.getConnApplication();
      Statement statement = db.getConn().createStatement();
      statement.executeUpdate(SQL, Statement.RETURN_GENERATED_KEYS);
      if (statement != null) statement.close();
    } catch (Exception e) {
      logger.error(LoggingMarkers.DATABASE, "", e);
    }
  }

  public static void deleteByBillingHead(Billing billing) {
    if (billing == null) {
      return;
    }
    deleteByBillingHeadId(billing.getId());
  }

  /**
   * Removes every link whose head is this id, but only rows in billing_billing.
   */
  public static void deleteByBillingHeadId(long id) {
    try {
      String SQL = "delete from billing_billing"
          + " WHERE billing_head = '" + id + "'; ";
      ConnectionDB db = ConnectionPool.getConnApplication();
      Statement statement = db.getConn().createStatement();
      statement.executeUpdate(SQL, Statement.RETURN_GENERATED_KEYS);
      if (statement != null) statement.close();
    } catch (Exception e) {
      logger.error(LoggingMarkers.DATABASE, "", e);
    }
  }

}
