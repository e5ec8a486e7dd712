/*
 * Loads the address_type lookup table into a list of AddressType objects and names the three type
 * ids that other code stores in address_type columns. Exceptions are logged, and the list is
 * returned empty or holding only the rows read before the failure.
 */
package de.bridalin.data.address;

import de.bridalin.database.ConnectionDB;
import de.bridalin.database.ConnectionPool;
import de.bridalin.logging.LoggingMarkers;

import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class AddressTypeDAO {

    private static final Logger logger = LogManager.getLogger();

    /**
     * These must match the id values stored in address_type; AddressDAO repeats the same three
     * numbers.
     */
    public final static int BUSINESS_ADDRESS_ID = 1;
    public final static int PRIVATE_ADDRESS_ID = 2;
    public final static int DELIVERY_ADDRESS_ID = 3;

    public static ArrayList<AddressType> getAddressTypeList() {
        ArrayList<AddressType> addressTypeData = new ArrayList<AddressType>();

        try {
            String SQL = "SELECT * FROM address_type";

            ConnectionDB db = ConnectionPool.getConnApplication();
            Statement statement = db.getConn().createStatement();
            ResultSet resultSet = statement.executeQuery(SQL);

            while (resultSet.next()) {
                // Reads the columns id, identifer and description by name. If a column name
                // differs, getString throws on the first row and the list stays empty.
                addressTypeData.add(new AddressType(resultSet.getInt("id"),
                        resultSet.getString("identifer"),
                        resultSet.getString("description")));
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

        return addressTypeData;
    }
}
