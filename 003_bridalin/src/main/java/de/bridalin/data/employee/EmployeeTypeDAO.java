/*
 * Reads and writes rows of the employee_type table and turns each row into an EmployeeType through
 * parseEmployeeType. Every method takes a connection from ConnectionPool.getConnApplication, runs
 * one statement and closes what it opened. On any exception it logs under the DATABASE marker and
 * returns its default instead of throwing, so callers see an empty list, null, false or an
 * unchanged object. save picks insert or update from the id, with -1 marking an object not yet
 * stored. employeeTypeIsInUsage answers separately whether employee_contact rows point at a type,
 * since delete does not check that itself.
 */
package de.bridalin.data.employee;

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

public class EmployeeTypeDAO {
    private final static Logger logger = LogManager.getLogger();

    /**
     * Public ids of two employee_type rows; lookups by these ids return non-null only if the table
     * holds rows with them.
     */
    public final static int OWNER_ID = 1;
    public final static int EMPLOYEE_ID = 2;

    /*
    Given a ResultSet of entries from the employee_type table, returns an EmployeeType object.
     */
    private static EmployeeType parseEmployeeType(ResultSet resultSet) throws SQLException {
        // Column names must match the table exactly, including "identifer"; a missing column
        // raises SQLException, which the calling method catches and logs.
        return new EmployeeType(
                resultSet.getInt("id"),
                resultSet.getString("identifer"),
                resultSet.getString("description"),
                resultSet.getBoolean("essential")
        );
    }

    public static void save(EmployeeType employeeType) {
        // A null argument returns at once without touching the database.
        if (employeeType == null) return;
        try {
            // -1 is treated as "not yet stored". Any other id is taken as an existing row and
            // updated, so an id that matches no row changes nothing and inserts nothing.
            if (employeeType.getId() == -1) {
                // insert
                String SQL = "";
                // identifer and description are bound as parameters after passing through
                // stringIsNull, while the essential flag is written into the SQL text as true or
                // false.
                SQL = "insert into employee_type (identifer, description, essential) values (?,?," +
                        employeeType.isEssential() +
                        ")";
                ConnectionDB db = ConnectionPool.getConnApplication();
                PreparedStatement statement = db.getConn().prepareStatement(SQL, Statement.RETURN_GENERATED_KEYS);
                statement.setString(1, GeneralFunctions.stringIsNull(employeeType.getIdentifer()));
                statement.setString(2, GeneralFunctions.stringIsNull(employeeType.getDescription()));
                statement.executeUpdate();
                // The generated key is copied onto the object, so a second save of the same object
                // updates the row instead of inserting it again; if no key comes back, the id
                // stays -1.
                ResultSet rs = statement.getGeneratedKeys();
                if (rs.next()) employeeType.setId(rs.getInt(1));
                if (statement != null) statement.close();
                if (rs != null) rs.close();
            } else {
                // update
                String SQL = "UPDATE employee_type  SET identifer = ?,  description = ?,  essential = " +
                        employeeType.isEssential() +
                        "  WHERE id = '" +
                        employeeType.getId()
                        + "'; ";
                ConnectionDB db = ConnectionPool.getConnApplication();
                PreparedStatement statement = db.getConn().prepareStatement(SQL, Statement.RETURN_GENERATED_KEYS);
                statement.setString(1, GeneralFunctions.stringIsNull(employeeType.getIdentifer()));
                statement.setString(2, GeneralFunctions.stringIsNull(employeeType.getDescription()));
                statement.executeUpdate();
                if (statement != null) statement.close();
            }
        } catch (Exception e) {
            // The exception is logged and swallowed: the caller gets no signal, and after a failed
            // insert the id is still -1.
            logger.error(LoggingMarkers.DATABASE, "", e);
        }
    }

    public static ArrayList<EmployeeType> getEmployeeTypeList() {
        ArrayList<EmployeeType> employeeTypes = new ArrayList<>();
        try {
            // There is no ORDER BY, so the list follows whatever order the database returns.
            String SQL = "SELECT * FROM employee_type";
            ConnectionDB db = ConnectionPool.getConnApplication();
            Statement statement = db.getConn().createStatement();
            ResultSet resultSet = statement.executeQuery(SQL);
            while (resultSet.next()) {
                employeeTypes.add(parseEmployeeType(resultSet));
            }
            if (statement != null) {
                statement.close();
                statement = null;
            }
            if (resultSet != null) {
                resultSet.close();
                resultSet = null;
            }
        } catch (Exception e) {
            logger.error(LoggingMarkers.DATABASE, "", e);
        }
        // The list is empty both when the table has no rows and when the query failed.
        return employeeTypes;
    }

    public static EmployeeType getEmployeeTypeById(int employeeTypeId) {
        EmployeeType employeeType = null;
        try {
            String SQL;
            // The id is embedded in the SQL text as a quoted literal.
            SQL = "SELECT * FROM employee_type where id = '" + employeeTypeId + "'";
            ConnectionDB db = ConnectionPool.getConnApplication();
            Statement statement = db.getConn().createStatement();
            ResultSet resultSet = statement.executeQuery(SQL);
            // If several rows match, the last one read wins; if none match, null is returned.
            while (resultSet.next()) {
                employeeType = parseEmployeeType(resultSet);
            }
            if (statement != null) {
                statement.close();
                statement = null;
            }
            if (resultSet != null) {
                resultSet.close();
                resultSet = null;
            }
        } catch (Exception e) {
            logger.error(LoggingMarkers.DATABASE, "", e);
        }

        return employeeType;
    }

    public static EmployeeType getEmployeeTypeByDescription(String description) {
        // A null description returns null without querying.
        if (description == null) return null;
        EmployeeType employeeType = null;
        try {
            String SQL;
            SQL = "SELECT * FROM employee_type where description = ?";
            ConnectionDB db = ConnectionPool.getConnApplication();
            PreparedStatement statement = db.getConn().prepareStatement(SQL);
            statement.setString(1, description);
            ResultSet resultSet = statement.executeQuery();
            // Descriptions are not required to be unique here; with duplicates, the last row read
            // is returned.
            while (resultSet.next()) {
                employeeType = parseEmployeeType(resultSet);
            }
            if (statement != null) {
                statement.close();
                statement = null;
            }
            if (resultSet != null) {
                resultSet.close();
                resultSet = null;
            }
        } catch (Exception e) {
            logger.error(LoggingMarkers.DATABASE, "", e);
        }

        return employeeType;
    }

    public static boolean employeeTypeIsInUsage(EmployeeType type) {
        if (type == null) return false;
        boolean bool = false;
        try {
            int id = type.getId();
            // Counts employee_contact rows whose employee_type equals this type's id. For example,
            // two contacts with employee_type 3 give anzahl 2, so the method returns true for type
            // 3.
            String SQL = "SELECT COUNT(ec.id) AS anzahl FROM employee_contact ec " +
                    "WHERE ec.employee_type = " + id;
            ConnectionDB db = ConnectionPool.getConnApplication();
            Statement statement = db.getConn().createStatement();
            ResultSet resultSet = statement.executeQuery(SQL);
            while (resultSet.next()) {
                if (resultSet.getInt("anzahl") > 0) bool = true;
            }
            statement.close();
            resultSet.close();
        } catch (Exception e) {
            logger.error(LoggingMarkers.DATABASE, "", e);
        }
        // false covers three cases: a null type, a count of zero, and a failed query.
        return bool;
    }

    public static void delete(EmployeeType type) {
        if (type == null) return;
        try {
            // Deletes by id alone; rows in employee_contact that still reference this id are not
            // checked here.
            String SQL = "delete from employee_type WHERE id = '" + type.getId() + "'; ";
            ConnectionDB db = ConnectionPool.getConnApplication();
            Statement statement = db.getConn().createStatement();
            statement.executeUpdate(SQL, Statement.RETURN_GENERATED_KEYS);
            if (statement != null) statement.close();
        } catch (Exception e) {
            logger.error(LoggingMarkers.DATABASE, "", e);
        }
    }
}
