/*
 * Reads, writes and deletes rows of the billing_position table and turns each row into a
 * BillingPosition. Every method takes its connection from ConnectionPool.getConnApplication,
 * builds its SQL, runs it, and catches any exception by logging it under LoggingMarkers.DATABASE,
 * so callers never see a failure. The list methods then return whatever rows were read before the
 * error, possibly none. save and the delete methods simply leave the database unchanged. save
 * chooses insert or update by the id -1 marker of BillingPosition and stores the generated key on
 * insert.
 */
package de.bridalin.data.billing;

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

public class BillingPositionDAO {
    private static final Logger logger = LogManager.getLogger();

    /**
     * Maps the columns of the row the cursor currently stands on; the caller must already have
     * advanced it with next().
     */
    private static BillingPosition parseBillingPosition(ResultSet resultSet) throws SQLException {
        return new BillingPosition(resultSet.getInt("id"),
                resultSet.getLong("billing_id"),
                resultSet.getInt("billing_pos_type_id"),
                resultSet.getInt("billing_pos_nr"),
                resultSet.getString("title"),
                resultSet.getString("description"),
                resultSet.getDouble("price"),
                resultSet.getDouble("discount"),
                resultSet.getInt("discounttype"),
                resultSet.getDouble("unitcount"),
                resultSet.getInt("unit_id"),
                resultSet.getShort("dirty"),
                resultSet.getDouble("vat"),
                resultSet.getBoolean("discountable"),
                resultSet.getString("pos_nr_manual_override"));
    }

    /**
     * Like getBillingPositionList, but limited to positions of the dunning position type.
     */
    public static ArrayList<BillingPosition> getOnlyDunningBillingPositionList(long billingId) {
        ArrayList<BillingPosition> positionData = new ArrayList<>();
        try {
            // Sorted by billing_pos_nr, the same order that BillingPosition.compareTo gives.
            String SQL = "SELECT * FROM billing_position WHERE billing_id = '" + billingId + "' AND BILLING_POS_TYPE_ID = '" + BillingPositionTypeDAO.DUNNING_ID + "' order by billing_pos_nr asc";
            ConnectionDB db = ConnectionPool.getConnApplication();
            Statement statement = db.getConn().createStatement();
            ResultSet resultSet = statement.executeQuery(SQL);

            while (resultSet.next()) {
                positionData.add(parseBillingPosition(resultSet));
            }
            if (statement != null) {
                statement.close();
            }
            if (resultSet != null) {
                resultSet.close();
            }

        } catch (Exception e) {
            // The exception is swallowed here, so a failing query looks the same to the caller as
            // a billing without positions.
            logger.error(LoggingMarkers.DATABASE, "", e);
        }
        // Never null: an empty list means either no rows or a logged failure.
        return positionData;
    }

    /**
     * Returns all positions of one billing, of every position type, in position-number order.
     */
    public static ArrayList<BillingPosition> getBillingPositionList(long billingId) {
        ArrayList<BillingPosition> positionData = new ArrayList<>();
        try {
            String SQL = "SELECT * FROM billing_position WHERE billing_id = '" + billingId + "' order by billing_pos_nr asc";
            ConnectionDB db = ConnectionPool.getConnApplication();
            Statement statement = db.getConn().createStatement();
            ResultSet resultSet = statement.executeQuery(SQL);

            while (resultSet.next()) {
                positionData.add(parseBillingPosition(resultSet));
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
        return positionData;
    }

    /**
     * Null input is ignored. Numeric fields are written into the SQL text, while title and
     * description are bound as parameters after passing through GeneralFunctions.stringIsNull.
     */
    public static void save(BillingPosition billingPosition) {
        if (billingPosition == null) {
            return;
        }
        try {

            // -1 == insert
            if (billingPosition.getId() == -1) {
                String SQL = "insert into billing_position (billing_id, billing_pos_type_id, billing_pos_nr, title, description, price, discount, discounttype, unitcount, unit_id, dirty, vat) values ('"
                        + billingPosition.getBillingId() + "','" + billingPosition.getBillingPosTypeId() + "','" + billingPosition.getBillingPosNr() + "',?,?,'" + billingPosition.getPrice() + "','" + billingPosition.getDiscount() + "','" + billingPosition.getDiscountType() + "','" + billingPosition.getUnitcount()
                        + "','" + billingPosition.getUnitId() + "','" + billingPosition.getDirty() + "','" + billingPosition.getVat() + "')";
                ConnectionDB db = ConnectionPool.getConnApplication();
                // RETURN_GENERATED_KEYS lets the new row's id be read back below.
                PreparedStatement statement = db.getConn().prepareStatement(SQL, Statement.RETURN_GENERATED_KEYS);
                statement.setString(1, GeneralFunctions.stringIsNull(billingPosition.getTitle()));
                statement.setString(2, GeneralFunctions.stringIsNull(billingPosition.getDescription()));
                statement.executeUpdate();
                ResultSet rs = statement.getGeneratedKeys();
                // Without a returned key the id stays -1, so a later save would insert this
                // position again instead of updating it.
                if (rs.next()) {
                    billingPosition.setId(rs.getInt(1));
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
                // Overwrites every stored column of the row whose id matches the position's id.
                String SQL = "UPDATE billing_position SET  billing_id = '" + billingPosition.getBillingId() + "',  billing_pos_type_id = '" + billingPosition.getBillingPosTypeId() + "',  billing_pos_nr = '" + billingPosition.getBillingPosNr() +""
                        + "',  title = ?,  description = ?,  price = '" + billingPosition.getPrice() + "',  discount = '" + billingPosition.getDiscount() + "',  discounttype = '" + billingPosition.getDiscountType() + "',  unitcount = '" + billingPosition.getUnitcount()
                        + "',  unit_id = '" + billingPosition.getUnitId() + "',  dirty = '" + billingPosition.getDirty() + "',  vat = '" + billingPosition.getVat() + "'"
                        + "  WHERE id = '" + billingPosition.getId() + "'";
                ConnectionDB db = ConnectionPool.getConnApplication();
                PreparedStatement statement = db.getConn().prepareStatement(SQL, Statement.RETURN_GENERATED_KEYS);
                statement.setString(1, GeneralFunctions.stringIsNull(billingPosition.getTitle()));
                statement.setString(2, GeneralFunctions.stringIsNull(billingPosition.getDescription()));
                statement.executeUpdate();
                if (statement != null)
                    statement.close();
            }

        } catch (Exception e) {
            // An insert that fails here also leaves the id at -1.
            logger.error(LoggingMarkers.DATABASE, "", e);
        }
    }

    /**
     * Removes the single row with the position's id; the object itself keeps its id.
     */
    public static void delete(BillingPosition billingPosition) {
        if (billingPosition == null) {
            return;
        }
        try {
            String SQL = "delete from billing_position WHERE id = '" + billingPosition.getId() + "'; ";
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
     * Null-safe wrapper that removes all positions belonging to the given billing.
     */
    public static void deleteByBilling(Billing billing) {
        if (billing == null) {
            return;
        }
        deleteByBillingId(billing.getId());
    }

    /**
     * Deletes every position row of the billing, of all position types; a billing with no
     * positions is a no-op.
     */
    public static void deleteByBillingId(long id) {
        try {
            String SQL = "delete from billing_position WHERE billing_id = '" + id + "'; ";
            ConnectionDB db = ConnectionPool.getConnApplication();
            Statement statement = db.getConn().createStatement();
            statement.executeUpdate(SQL, Statement.RETURN_GENERATED_KEYS);
            if (statement != null)
                statement.close();

        } catch (Exception e) {
            logger.error(LoggingMarkers.DATABASE, "", e);
        }
    }

}
