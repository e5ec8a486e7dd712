/*
 * Reads, writes and deletes rows of the address table and finds the address that belongs to a
 * contact, an employee or a bank. Lookups by owner go through the link tables address_contact and
 * address_employee and select by an address type number such as BUSINESS_ADDRESS_ID, while bank
 * rows carry an address_id column directly. Single-row reads share getAddressBySQL and deletes
 * share deleteBySQL. Both take a connection from ConnectionPool.getConnApplication and log
 * exceptions rather than throw them, so a failure shows up as null, an empty list or no change.
 * save is the only method here that binds values through a PreparedStatement.
 */
package de.bridalin.data.address;

import de.bridalin.data.bank.Bank;
import de.bridalin.data.contact.Contact;
import de.bridalin.data.employee.Employee;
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

public class AddressDAO {

    private static final Logger logger = LogManager.getLogger();

    /**
     * Values of the address_type column, the same numbers as the constants in AddressTypeDAO.
     * getBUAddressByEmployee passes 1 and getPVAddressByEmployee passes 2.
     */
    public final static int BUSINESS_ADDRESS_ID = 1;
    public final static int PRIVATE_ADDRESS_ID = 2;
    public final static int DELIEVERY_ADDRESS_ID = 3;

    /**
     * Maps the current row by column name, so the query must supply id, zipcode, place,
     * place_addition, street and country_id; SELECT * on address does.
     */
    private static Address parseAddress(ResultSet resultSet) throws SQLException {
        return new Address(resultSet.getInt("id"),
                resultSet.getString("zipcode"),
                resultSet.getString("place"),
                resultSet.getString("place_addition"),
                resultSet.getString("street"),
                resultSet.getInt("country_id"));
    }

    /**
     * Returns null when the query yields no row or throws. The owner lookups add LIMIT 0, 1
     * (offset 0, count 1) so they return at most one row.
     */
    private static Address getAddressBySQL(String SQL) {
        Address rAddress = null;

        try {
            ConnectionDB db = ConnectionPool.getConnApplication();
            Statement statement = db.getConn().createStatement();
            ResultSet resultSet = statement.executeQuery(SQL);

            // Each row overwrites rAddress, so if several rows come back the last one wins.
            while (resultSet.next()) {
                rAddress = parseAddress(resultSet);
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

        return rAddress;
    }

    /**
     * Loads every address with no filter or order. It returns an empty list, not null, when the
     * table is empty or the query fails.
     */
    public static ArrayList<Address> getAddressList() {
        ArrayList<Address> addressData = new ArrayList<Address>();

        try {
            String SQL = "SELECT * FROM address";

            ConnectionDB db = ConnectionPool.getConnApplication();
            Statement statement = db.getConn().createStatement();
            ResultSet resultSet = statement.executeQuery(SQL);

            while (resultSet.next()) {
                addressData.add(parseAddress(resultSet));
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

        return addressData;
    }

    public static Address getAddressById(int id) {
        // The int is concatenated directly; for example, id 7 gives "SELECT * FROM address where
        // id = 7".
        String SQL = "SELECT * FROM address where id = " + id;

        return getAddressBySQL(SQL);
    }

    /**
     * A null contact returns null without touching the database.
     */
    public static Address getAdressByContact(Contact contact, int addressType) {
        if (contact == null) {
            return null;
        }

        return getAdressByContactId(contact.getId(), addressType);
    }

    public static Address getAdressByContactId(int contactId, int addressType) {
        // The inner select finds the address_id linked to this contact under the given type, and
        // the outer select loads that address. For contact 12 and type 1 it reads the
        // address_contact row with contact_id '12' and address_type '1'.
        String SQL = "SELECT * FROM address where id = (select address_id FROM address_contact " +
                "where contact_id = '" + contactId + "' " +
                "and address_type = '" + addressType + "') " +
                " LIMIT 0, 1;";

        return getAddressBySQL(SQL);
    }

    public static Address getBUAddressByEmployee(Employee employee) {
        return getAddressByEmployee(employee, BUSINESS_ADDRESS_ID);
    }

    public static Address getPVAddressByEmployee(Employee employee) {
        return getAddressByEmployee(employee, PRIVATE_ADDRESS_ID);
    }

    public static Address getAddressByEmployee(Employee employee, int addressType) {
        if (employee == null) {
            return null;
        }

        return getAddressByEmployeeId(employee.getId(), addressType);
    }

    /**
     * Same two-step lookup as getAdressByContactId, but through address_employee keyed by
     * employee_id.
     */
    public static Address getAddressByEmployeeId(int employeeId, int addressType) {
        String SQL = "SELECT * FROM address where id = (select address_id FROM address_employee " +
                "where employee_id = '" + employeeId + "' " +
                "and address_type = '" + addressType + "') " +
                " LIMIT 0, 1;";

        return getAddressBySQL(SQL);
    }

    /**
     * Null is ignored. An id of -1 inserts the address and stores the generated key on the object;
     * any other id updates that row. When an exception is logged, the object keeps its old id.
     */
    public static void save(Address address) {
        if (address == null) {
            return;
        }

        try {
            if (address.getId() == -1) {
                String SQL = "insert into address (zipcode, place, place_addition, street, country_id) values " +
                        "(?, ?, ?, ?, ?)";

                ConnectionDB db = ConnectionPool.getConnApplication();
                PreparedStatement statement = db.getConn().prepareStatement(SQL, java.sql.Statement.RETURN_GENERATED_KEYS);
                // Parameter indexes follow the column list: 1 zipcode, 2 place, 3 place_addition,
                // 4 street, 5 country_id.
                statement.setString(1, GeneralFunctions.stringIsNull(address.getZipcode()));
                statement.setString(2, GeneralFunctions.stringIsNull(address.getPlace()));
                statement.setString(3, GeneralFunctions.stringIsNull(address.getPlaceAddtion()));
                statement.setString(4, GeneralFunctions.stringIsNull(address.getStreet()));
                statement.setInt(5, address.getCountryId());
                statement.executeUpdate();
                ResultSet rs = statement.getGeneratedKeys();

                if (rs.next()) {
                    address.setId(rs.getInt(1));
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
                String SQL = "UPDATE address " +
                        " SET zipcode = ?, " +
                        " place = ?, " +
                        " place_addition = ?, " +
                        " street = ?, " +
                        " country_id = ? " +
                        " WHERE id = ?";

                ConnectionDB db = ConnectionPool.getConnApplication();
                PreparedStatement statement = db.getConn().prepareStatement(SQL, java.sql.Statement.RETURN_GENERATED_KEYS);
                statement.setString(1, GeneralFunctions.stringIsNull(address.getZipcode()));
                statement.setString(2, GeneralFunctions.stringIsNull(address.getPlace()));
                statement.setString(3, GeneralFunctions.stringIsNull(address.getPlaceAddtion()));
                statement.setString(4, GeneralFunctions.stringIsNull(address.getStreet()));
                statement.setInt(5, address.getCountryId());
                // Index 6 binds the WHERE id, the last placeholder.
                statement.setInt(6, address.getId());
                statement.executeUpdate();

                if (statement != null) {
                    statement.close();
                }
            }
        } catch (Exception e) {
            logger.error(LoggingMarkers.DATABASE, "", e);
        }
    }

    /**
     * Runs any delete text it is given. Errors are logged and the method returns normally.
     */
    private static void deleteBySQL(String SQL) {
        try {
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

    public static void delete(Address address) {
        if (address == null) {
            return;
        }

        String SQL = "delete from address WHERE id = '" + address.getId() + "'; ";

        deleteBySQL(SQL);
    }

    public static void deleteByEmployee(Employee employee) {
        if (employee == null) {
            return;
        }

        deleteByEmployeeId(employee.getId());
    }

    public static void deleteByEmployeeId(int employeeId) {
        // Removes the addresses linked to the employee through address_employee; the link rows
        // themselves are not touched. The subquery reads those links, so this must run before the
        // links are deleted, or it finds nothing to remove.
        String SQL = "DELETE FROM address WHERE id IN (SELECT address_id FROM address_employee WHERE employee_id = '" + employeeId + "');";

        deleteBySQL(SQL);
    }

    public static void deleteByContact(Contact contact) {
        if (contact == null) {
            return;
        }

        deleteByContactId(contact.getId());
    }

    public static void deleteByContactId(int contactId) {
        // Same as deleteByEmployeeId but through address_contact, so it must also run while the
        // link rows still exist.
        String SQL = "DELETE FROM address WHERE id IN (SELECT address_id FROM address_contact WHERE contact_id = '" + contactId + "');";

        deleteBySQL(SQL);
    }

    public static void deleteByBank(Bank bank) {
        if (bank == null) {
            return;
        }

        deleteByBankId(bank.getId());
    }

    public static void deleteByBankId(int id) {
        // Deletes the address named in the bank row's address_id column. The bank row itself is
        // not changed by this statement.
        String SQL = "DELETE FROM address WHERE id IN (SELECT address_id FROM bank WHERE id ='" + id + "');";

        deleteBySQL(SQL);
    }
}
