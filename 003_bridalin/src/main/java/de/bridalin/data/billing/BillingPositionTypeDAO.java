/*
 * Reads and writes billing position types over a pooled application connection.
 * getBillingPositionTypeList loads every row of billing_position_type into BillingPositionType
 * objects through parsePositionType. getBillingTypeById searches that freshly loaded list. save
 * either inserts into or updates billing_type, depending on whether the object's id is -1.
 * Database errors are logged and never thrown to callers.
 */
package de.bridalin.data.billing;

import de.bridalin.database.ConnectionDB;
import de.bridalin.database.ConnectionPool;
import de.bridalin.logging.LoggingMarkers;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class BillingPositionTypeDAO {

    private static final Logger logger = LogManager.getLogger();

    /**
     * Fixed position type ids. getBillingTypeById can look up the row for each of them and returns
     * null if the table lacks it.
     */
    public static final int ARTICLE_ID = 1;
    public static final int MANUAL_ID = 2;
    public static final int TEXT_ID = 3;
    public static final int ALTERNATIVE_ID = 4;
    public static final int SUM_ID = 5;



    private static BillingPositionType parsePositionType(ResultSet resultSet) throws SQLException {
        // Maps the current row using the columns id, identifer and description. The caller must
        // already have moved the cursor with next().
        return new BillingPositionType(resultSet.getInt("id"), resultSet.getString("identifer"), resultSet.getString("description"));
    }

    public static BillingPositionType getBillingTypeById(int id) {
        // The whole table is queried again on every call and then scanned in order. A null result
        // means no row has this id, so callers must check for it.
        ArrayList<BillingPositionType> typeList = getBillingPositionTypeList();

        for (BillingPositionType type : typeList) {
            if (type.getId() == id) {
                return type;
            }
        }

        return null;
    }

    public static ArrayList<BillingPositionType> getBillingPositionTypeList() {

        ArrayList<BillingPositionType> billingPositionTypeData = new ArrayList<>();

        // Any exception is logged and the list built so far is returned. A failed query therefore
        // yields an empty or partial list, never an exception.
        try {
            String SQL = "SELECT * FROM billing_position_type";

            ConnectionDB db = ConnectionPool.getConnApplication();
            Statement statement = db.getConn().createStatement();
            ResultSet resultSet = statement.executeQuery(SQL);

            while (resultSet.next()) {
                billingPositionTypeData.add(parsePositionType(resultSet));
            }

            if (statement != null)
                statement.close();

            if (resultSet != null)
                resultSet.close();

        } catch (Exception e) {
            logger.error(LoggingMarkers.DATABASE, "", e);
        }

        return billingPositionTypeData;
    }

    public static void save(BillingPositionType billingPositionType) {
        // A null argument is ignored without logging.
        if (billingPositionType == null)
            return;

        try {
            String SQL = null;
            // An id of -1 marks an object not yet stored. After the insert, the generated key is
            // written back so that a later save of the same object takes the update path.
            if (billingPositionType.getId() == -1) {
                SQL = "insert into billing_type (identifer, description) values (?,?)";
                ConnectionDB db = ConnectionPool.getConnApplication();
                PreparedStatement statement = db.getConn().prepareStatement(SQL, Statement.RETURN_GENERATED_KEYS);
                // String.valueOf stores a null identifier or description as the text "null", not
                // as SQL NULL.
                statement.setString(1, String.valueOf(billingPositionType.getIdentifer()));
                statement.setString(2, String.valueOf(billingPositionType.getDescription()));
                statement.executeUpdate();
                ResultSet rs = statement.getGeneratedKeys();
                if (rs.next()) {
                    billingPositionType.setId(rs.getInt(1));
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
                // Only the two text columns are bound parameters; the id is built into the
                // statement text. If no row has that id, nothing changes and nothing is reported.
                SQL = "UPDATE billing_type SET  identifer = ?," + "  description = ?" + "  WHERE id = '" + billingPositionType.getId() + "'; ";
                ConnectionDB db = ConnectionPool.getConnApplication();
                PreparedStatement statement = db.getConn().prepareStatement(SQL, Statement.RETURN_GENERATED_KEYS);
                statement.setString(1, String.valueOf(billingPositionType.getIdentifer()));
                statement.setString(2, String.valueOf(billingPositionType.getDescription()));
                statement.executeUpdate();

                if (statement != null)
                    statement.close();
            }
        } catch (Exception e) {
            // On a failed insert the object's id stays -1.
            logger.error(LoggingMarkers.DATABASE, "", e);
        }

    }
}
