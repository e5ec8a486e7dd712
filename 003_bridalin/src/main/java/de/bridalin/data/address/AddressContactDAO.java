/*
 * Writes and removes rows of the address_contact table, each of which links a contact to an
 * address under an address type number. save picks insert or update from the object's id, with -1
 * meaning not yet stored. After an insert it copies the database-generated key into the object, so
 * later saves and deletes reach the same row. Every method takes a connection from
 * ConnectionPool.getConnApplication, builds its SQL text by concatenating the object's values, and
 * logs any exception under the DATABASE marker instead of throwing it.
 */
package de.bridalin.data.address;

import de.bridalin.database.ConnectionDB;
import de.bridalin.database.ConnectionPool;
import de.bridalin.logging.LoggingMarkers;

import java.sql.ResultSet;
import java.sql.Statement;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class AddressContactDAO {

    private static final Logger logger = LogManager.getLogger();

    /**
     * A null argument is ignored. Failures are only logged, so the one sign that an insert failed
     * is the id still being -1 afterwards.
     */
    public static void save(AddressContact addressContact) {
        if (addressContact == null) {
            return;
        }

        try {
            if (addressContact.getId() == -1) {
                String SQL = "insert into address_contact (contact_id, address_id, address_type) values " +
                        "('" + addressContact.getContactID() + "'," +
                        "'" + addressContact.getAddressID() + "'," +
                        "'" + addressContact.getAddressType() + "')";

                ConnectionDB db = ConnectionPool.getConnApplication();
                Statement statement = db.getConn().createStatement();
                statement.executeUpdate(SQL, java.sql.Statement.RETURN_GENERATED_KEYS);
                ResultSet rs = statement.getGeneratedKeys();

                // Only the first generated key is read, because the insert adds a single row.
                if (rs.next()) {
                    addressContact.setId(rs.getInt(1));
                }

                if (statement != null) {
                    statement.close();
                }

                if (rs != null) {
                    rs.close();
                }
            } else {
                String SQL = "UPDATE address_contact " +
                        " SET contact_id = '" + addressContact.getContactID() + "', " +
                        " address_id = '" + addressContact.getAddressID() + "', " +
                        " address_type = '" + addressContact.getAddressType() + "' " +
                        " WHERE id = '" + addressContact.getId() + "'; ";

                ConnectionDB db = ConnectionPool.getConnApplication();
                Statement statement = db.getConn().createStatement();
                statement.executeUpdate(SQL, java.sql.Statement.RETURN_GENERATED_KEYS);

                if (statement != null) {
                    statement.close();
                }
            }
        } catch (Exception e) {
            logger.error(LoggingMarkers.DATABASE, "", e);
        }
    }

    public static void delete(AddressContact addressContact) {
        if (addressContact == null) {
            return;
        }

        try {
            // Only the id is used; the contact, address and type values on the object play no part
            // in which row is removed.
            String SQL = "delete from address_contact WHERE id = '" + addressContact.getId() + "'; ";

            ConnectionDB db = ConnectionPool.getConnApplication();
            Statement statement = db.getConn().createStatement();
            statement.executeUpdate(SQL, java.sql.Statement.RETURN_GENERATED_KEYS);

            if (statement != null) {
                statement.close();
            }
        } catch (Exception e) {
            logger.error(LoggingMarkers.DATABASE, "", e);
        }
    }
}
