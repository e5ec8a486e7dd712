/*
 * Accesses the billing_type table: it loads all billing types, inserts or updates one, and
 * maintains the id_count counter that each type row carries. Callers compare the integer constants
 * against BillingType.getId, as getBillingTypeById does with its argument.
 * getIdCountByBillingTypeIdAndIncrement reads a type's counter, adds one, writes it back and
 * returns the new value. setIdCount and setGlobalIdCount overwrite the counter directly, for one
 * type or for all. Every database error is logged under LoggingMarkers.DATABASE and swallowed.
 */
package de.bridalin.data.billing;

import de.bridalin.database.ConnectionDB;
import de.bridalin.database.ConnectionPool;
import de.bridalin.logging.LoggingMarkers;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class BillingTypeDAO {
    private static final Logger logger = LogManager.getLogger();

    public static final int OFFER_ID = 1;
    public static final int ORDER_ID = 2;
    public static final int DELIEVERY_NOTE_ID = 3;
    public static final int INVOICE_ID = 4;
    public static final int INVOICE_CORRECTION_ID = 5;
    public static final int REMINDER_ID = 6;
    public static final int CREDIT_ID = 7;
    public static final int FORCE_ID = 8;
    public static final int BOOKING_ID = 9;
    public static final int INSTALLEMENT_ID = 10;
    public static final int FINAL_ID = 11;

    /**
     * Loads the whole table on each call and scans it in order, returning the first match. Returns
     * null if no type has this id or if loading failed.
     */
    public static BillingType getBillingTypeById(int id) {
        ArrayList<BillingType> typeList = getBillingTypeList();

        for (BillingType type : typeList)
            if (type.getId() == id)
                return type;

        return null;
    }

    /**
     * Builds each BillingType from id, identifer, description and id_start, then sets id_count
     * separately through setIdCount.
     */
    public static ArrayList<BillingType> getBillingTypeList() {
        ArrayList<BillingType> billingTypeData = new ArrayList<>();
        try {
            String SQL = "SELECT * FROM billing_type";
            ConnectionDB db = ConnectionPool.getConnApplication();
            Statement statement = db.getConn().createStatement();
            ResultSet resultSet = statement.executeQuery(SQL);

            while (resultSet.next()) {
                BillingType billingType = new BillingType(resultSet.getInt("id"),
                        resultSet.getString("identifer"), resultSet.getString("description"),
                        resultSet.getLong("id_start"));
                billingType.setIdCount(resultSet.getLong("id_count"));
                billingTypeData.add(billingType);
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
        return billingTypeData;
    }

    /**
     * Inserts when the id is -1 and takes back the generated key; otherwise updates identifer,
     * description and id_start of the matching row. id_count is left untouched in both cases, so
     * only the id_count methods below change counters. Text fields pass through String.valueOf
     * before binding.
     */
    public static void save(BillingType billingType) {
        if (billingType == null) {
            return;
        }
        try {

            // -1 == insert
            if (billingType.getId() == -1) {
                String SQL = "insert into billing_type (identifer, description, id_start) values (?,?,'"
                        + billingType.getIdStart() + "')";
                ConnectionDB db = ConnectionPool.getConnApplication();
                PreparedStatement statement = db.getConn().prepareStatement(SQL, Statement.RETURN_GENERATED_KEYS);
                statement.setString(1, String.valueOf(billingType.getIdentifer()));
                statement.setString(2, String.valueOf(billingType.getDescription()));
                statement.executeUpdate();
                ResultSet rs = statement.getGeneratedKeys();
                if (rs.next()) {
                    billingType.setId(rs.getInt(1));
                }
                if (statement != null) {
                    statement.close();
                    statement = null;
                }
                if (rs != null) {
                    rs.close();
                    rs = null;
                }
                // else update
            } else {
                String SQL = "UPDATE billing_type SET  identifer = ?,  description = ?,  id_start = '"
                        + billingType.getIdStart() + "'" + "  WHERE id = '" + billingType.getId() + "'";
                ConnectionDB db = ConnectionPool.getConnApplication();
                PreparedStatement statement = db.getConn().prepareStatement(SQL, Statement.RETURN_GENERATED_KEYS);
                statement.setString(1, String.valueOf(billingType.getIdentifer()));
                statement.setString(2, String.valueOf(billingType.getDescription()));
                statement.executeUpdate();
                if (statement != null)
                    statement.close();
            }

        } catch (Exception e) {
            logger.error(LoggingMarkers.DATABASE, "", e);
        }
    }

    /**
     * Has no WHERE clause, so it sets the same id_count on every billing_type row.
     */
    public static void setGlobalIdCount(long idCount) {
        try {
            String SQL = "UPDATE billing_type SET  id_count = " + idCount + ";";
            ConnectionDB db = ConnectionPool.getConnApplication();
            Statement statement = db.getConn().createStatement();
            statement.executeUpdate(SQL, Statement.RETURN_GENERATED_KEYS);
            if (statement != null)
                statement.close();

        } catch (Exception e) {
            logger.error(LoggingMarkers.DATABASE, "", e);
        }
    }

    /**
     * Sets the counter of one type only; a type id with no row updates nothing.
     */
    public static void setIdCount(int billingTypeId, long idCount) {
        try {
            PreparedStatement statement = ConnectionPool.getConnApplication().getConn().prepareStatement("UPDATE billing_type SET id_count = ? WHERE id = ?");
            statement.setLong(1, idCount);
            statement.setInt(2, billingTypeId);
            statement.executeUpdate();
            statement.close();
        } catch (Exception e) {
            logger.error(LoggingMarkers.DATABASE, "", e);
        }
    }

    /**
     * Example: a stored id_count of 41 returns 42 and leaves 42 in the row. If no row matches,
     * idCount stays 0, so 1 is returned and the update touches nothing.
     */
    public static int getIdCountByBillingTypeIdAndIncrement(int billingTypeId) {
        int idCount = 0;
        try {
            // fetch old
            String SQL = "SELECT id_count FROM billing_type WHERE id = " + billingTypeId;
            ConnectionDB db = ConnectionPool.getConnApplication();
            Statement statement = db.getConn().createStatement();
            ResultSet resultSet = statement.executeQuery(SQL);

            // Should several rows match, the value of the last one read wins.
            while (resultSet.next()) {
                idCount = resultSet.getInt("id_count");
            }
            if (statement != null) {
                statement.close();
            }
            if (resultSet != null) {
                resultSet.close();
            }

            // If the query fails before this point, the method returns 0. If the update below
            // throws, the incremented value is still returned without having been stored.
            idCount++;

            String SQL2 = "UPDATE billing_type SET  id_count = " + idCount + "  WHERE id = " + billingTypeId + ";";
            Statement statement2 = db.getConn().createStatement();
            statement2.executeUpdate(SQL2, Statement.RETURN_GENERATED_KEYS);
            if (statement2 != null)
                statement2.close();


        } catch (Exception e) {
            logger.error(LoggingMarkers.DATABASE, "", e);
        }
        return idCount;
    }
}
