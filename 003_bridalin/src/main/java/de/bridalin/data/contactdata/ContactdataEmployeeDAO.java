/*
 * Stores and reads rows of the contactdata_employee table, each linking an employee id to a
 * contactdata id under a contactdata type id. save inserts when the object's id is -1 and writes
 * the generated key back onto the object; for any other id it updates that row. delete removes a
 * row by id, and the lookups build a ContactDataEmployee from a row that matches both employee and
 * type. Every method takes its connection from ConnectionPool.getConnApplication and builds its
 * SQL by joining values into the string. Any exception is logged under the DATABASE marker and not
 * thrown, so callers see a failure only as an unchanged object or a null result.
 */
package de.bridalin.data.contactdata;

import de.bridalin.data.employee.Employee;
import de.bridalin.database.ConnectionDB;
import de.bridalin.database.ConnectionPool;
import de.bridalin.logging.LoggingMarkers;

import java.sql.ResultSet;
import java.sql.Statement;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Zugriff auf Tabelle contactdata_employee.
 * 
 */
public class ContactdataEmployeeDAO {
    private static final Logger logger = LogManager.getLogger();

    /**
     * A null argument returns at once, before any connection is taken.
     */
    public static void save(ContactDataEmployee contactdataEmployee) {
        if (contactdataEmployee == null) {
            return;
        }
        try {
            // An id of -1 marks an object that has not been stored yet. After the insert, the
            // first generated key replaces it, so a second save of the same object takes the
            // update branch: id -1 is inserted, the key comes back as 17, the object now holds 17,
            // and the next save updates row 17.
            if (contactdataEmployee.getId() == -1) {
                String SQL =
                        "insert into contactdata_employee (employee_id, contactdata_id, contactdata_type) values ('" + contactdataEmployee.getEmployeeId()
                                + "','"
                                +
                                contactdataEmployee.getContactdataId() + "','" + contactdataEmployee.getContactdataType() + "')";

                ConnectionDB db = ConnectionPool
                        .getConnApplication();
                Statement statement = db.getConn().createStatement();
                statement.executeUpdate(SQL, Statement.RETURN_GENERATED_KEYS);
                ResultSet rs = statement.getGeneratedKeys();
                if (rs.next()) {
                    contactdataEmployee.setId(rs.getInt(1));
                }
                if (statement != null)
                    statement.close();
                if (rs != null)
                    rs.close();
            } else {
                // All three columns are rewritten, selected by id. If no row has that id, nothing
                // changes and nothing signals it.
                String SQL = "UPDATE contactdata_employee  SET employee_id = '" + contactdataEmployee.getEmployeeId() + "',  contactdata_id = '"
                        + contactdataEmployee.getContactdataId() + "',  contactdata_type = '" + contactdataEmployee.getContactdataType()
                        + "'  WHERE id = '"
                        + contactdataEmployee.getId() + "'; ";

                ConnectionDB db = ConnectionPool
                        .getConnApplication();
                Statement statement = db.getConn().createStatement();
                statement.executeUpdate(SQL, Statement.RETURN_GENERATED_KEYS);

                if (statement != null)
                    statement.close();
            }
        } catch (Exception e) {
            // The log message is empty and the exception is swallowed, so the caller cannot tell
            // whether the row was written.
            logger.error(LoggingMarkers.DATABASE, "", e);
        }
    }

    public static void delete(ContactDataEmployee contactdataEmployee) {
        if (contactdataEmployee == null) {
            return;
        }
        try {
            // Rows are matched by id alone. An object still holding -1 matches only a row whose id
            // is -1.
            String SQL =
                    "delete from contactdata_employee WHERE id = '" + contactdataEmployee.getId() + "'; ";

            ConnectionDB db = ConnectionPool
                    .getConnApplication();
            Statement statement = db.getConn().createStatement();
            statement.executeUpdate(SQL, Statement.RETURN_GENERATED_KEYS);

            if (statement != null)
                statement.close();
        } catch (Exception e) {
            logger.error(LoggingMarkers.DATABASE, "", e);
        }
    }

    /**
     * employee is dereferenced outside any try block, so a null employee throws
     * NullPointerException to the caller instead of being logged.
     */
    public static ContactDataEmployee getContactdataEmployeeByEmployeeAndType(Employee employee, int contactdataType) {
        return getContactdataEmployeeByEmployeeIdAndType(employee.getId(), contactdataType);
    }

    public static ContactDataEmployee getContactdataEmployeeByEmployeeIdAndType(int employeeId, int contactdataType) {
        ContactDataEmployee addressEmployee = null;
        try {

            String SQL =
                    "SELECT * FROM contactdata_employee where employee_id = '" + employeeId + "' AND contactdata_type = '" + contactdataType + "'";

            ConnectionDB db = ConnectionPool
                    .getConnApplication();
            Statement statement = db.getConn().createStatement();
            ResultSet resultSet = statement.executeQuery(SQL);

            // Each row overwrites the previous result, so if several rows share employee and type,
            // the last one read wins. With no matching row the result stays null.
            while (resultSet.next()) {
                addressEmployee = new ContactDataEmployee(
                        resultSet.getInt("id"),
                        resultSet.getInt("employee_id"),
                        resultSet.getInt("contactdata_id"),
                        resultSet.getInt("contactdata_type"));
            }
            if (statement != null)
                statement.close();
            if (resultSet != null)
                resultSet.close();
        } catch (Exception e) {
            logger.error(LoggingMarkers.DATABASE, "", e);
        }
        // null means either that no row matched or that a database error was logged; the caller
        // cannot tell which.
        return addressEmployee;
    }

}
