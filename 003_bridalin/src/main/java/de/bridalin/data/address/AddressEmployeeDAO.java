/*
 * Writes, removes and finds rows of address_employee, each of which ties an employee to an address
 * under an address type number. save inserts when the object's id is -1 and copies the generated
 * key back; otherwise it updates by id. delete removes a row by id alone. The lookup returns the
 * link for one employee and type. Each method takes a connection from
 * ConnectionPool.getConnApplication and logs exceptions under the DATABASE marker instead of
 * throwing them.
 */
package de.bridalin.data.address;

import de.bridalin.data.employee.Employee;
import de.bridalin.database.ConnectionDB;
import de.bridalin.database.ConnectionPool;
import de.bridalin.logging.LoggingMarkers;

import java.sql.ResultSet;
import java.sql.Statement;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class AddressEmployeeDAO {

    private static final Logger logger = LogManager.getLogger();

    /**
     * Null is ignored. A failed insert leaves the id at -1, so a later save would again take the
     * insert branch.
     */
    public static void save(AddressEmployee addressEmployee) {
        if (addressEmployee == null) {
            return;
        }

        try {
            if (addressEmployee.getId() == -1) {
                String SQL = "insert into address_employee (employee_id, address_id, address_type) values " +
                        "('" + addressEmployee.getEmployeeID() + "'," +
                        "'" + addressEmployee.getAddressID() + "'," +
                        "'" + addressEmployee.getAddressType() + "')";

                ConnectionDB db = ConnectionPool.getConnApplication();
                Statement statement = db.getConn().createStatement();
                statement.executeUpdate(SQL, java.sql.Statement.RETURN_GENERATED_KEYS);
                ResultSet rs = statement.getGeneratedKeys();

                if (rs.next()) {
                    addressEmployee.setId(rs.getInt(1));
                }

                if (statement != null) {
                    statement.close();
                }

                if (rs != null) {
                    rs.close();
                }
            } else {
                // Rewrites all three columns of the row with this id, so a link can be moved to
                // another employee, address or type in place.
                String SQL = "UPDATE address_employee " +
                        " SET employee_id = '" + addressEmployee.getEmployeeID() + "', " +
                        " address_id = '" + addressEmployee.getAddressID() + "', " +
                        " address_type = '" + addressEmployee.getAddressType() + "' " +
                        " WHERE id = '" + addressEmployee.getId() + "'; ";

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

    public static void delete(AddressEmployee addressEmployee) {
        if (addressEmployee == null) {
            return;
        }

        try {
            // Only the id is used. The address row the link pointed at stays in the address table.
            String SQL = "delete from address_employee WHERE id = '" + addressEmployee.getId() + "'; ";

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


    /**
     * Calls employee.getId() with no null check, so a null employee throws NullPointerException
     * here instead of returning null.
     */
    public static AddressEmployee getAddressEmployeeByEmployeeAndType(Employee employee, int addressType) {
        return getAddressEmployeeByEmployeeIdAndType(employee.getId(), addressType);
    }

    /**
     * Returns null when no link matches or the query fails. If several rows share the employee and
     * type, the loop keeps the last one read.
     */
    public static AddressEmployee getAddressEmployeeByEmployeeIdAndType(int employeeId, int addressType) {
        AddressEmployee rAddressEmployee = null;

        try {
            String SQL = "SELECT * FROM address_employee " +
                    "where employee_id = '" + employeeId + "' " +
                    "AND address_type = '" + addressType + "'";

            ConnectionDB db = ConnectionPool.getConnApplication();
            Statement statement = db.getConn().createStatement();
            ResultSet resultSet = statement.executeQuery(SQL);

            while (resultSet.next()) {
                // Built from id, employee_id, address_id and address_type, passed in that argument
                // order.
                rAddressEmployee = new AddressEmployee(resultSet.getInt("id"),
                        resultSet.getInt("employee_id"),
                        resultSet.getInt("address_id"),
                        resultSet.getInt("address_type"));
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

        return rAddressEmployee;
    }
}
