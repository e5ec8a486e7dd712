/*
 * Persists employee_contact link rows, each tying an employee id to a contact id with a type, a
 * default flag and a position text. save inserts when the id is -1 and reads the generated key
 * back into the object; for any other id it updates that row. delete removes a row by id. The
 * query methods load every row, the rows for one contact, or the rows for one employee, mapping
 * each through parseEmployeeContact into a fresh list. Every method borrows the application
 * connection from ConnectionPool and logs exceptions under the DATABASE marker instead of
 * throwing, so a failed query returns the rows collected before the failure.
 */
package de.bridalin.data.employee;

import de.bridalin.data.contact.Contact;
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

public class EmployeeContactDAO {
	private static final Logger logger = LogManager.getLogger();

	public static void save(EmployeeContact employeeContact) {
		// A null link returns at once without touching the database.
		if (employeeContact == null)
			return;

		try {
			// An id of -1 selects the insert branch; any other id updates the row with that id.
			if (employeeContact.getId() == -1) {
				/**
				 * ---- INSERT ----
				 */
				String SQL = "";
				// The two ids and the type are quoted literals, and the default flag is inlined as
				// the Java text true or false. Position is the only bound parameter.
				SQL = "insert into employee_contact " //
						+ "(employee_id, contact_id, employee_type, default_data, position)" //
						+ "values " //
						+ "('" + employeeContact.getEmployeeId() //
						+ "','" + employeeContact.getContactId() //
						+ "','" + employeeContact.getEmployeeType() //
						+ "'," + employeeContact.isDefaultData() //
						+ ",?)";

				ConnectionDB db = ConnectionPool.getConnApplication();
				PreparedStatement statement = db.getConn().prepareStatement(SQL, Statement.RETURN_GENERATED_KEYS);
				// Position is filtered through GeneralFunctions.stringIsNull before binding.
				statement.setString(1, GeneralFunctions.stringIsNull(employeeContact.getPosition()));
				statement.executeUpdate();
				// Writing the key back means a second save of the same object updates the new row
				// instead of inserting another.
				ResultSet rs = statement.getGeneratedKeys();
				// If the driver returns no key, the id stays -1 and the next save inserts again.
				if (rs.next()) {
					employeeContact.setId(rs.getInt(1));
				}
				if (statement != null) {
					statement.close();
				}
				if (rs != null) {
					rs.close();
				}
			} else {
				/**
				 * ---- UPDATE ----
				 */
				String SQL = "UPDATE employee_contact ";
				SQL += " SET employee_id = '" + employeeContact.getEmployeeId() + "',";
				SQL += " contact_id = '" + employeeContact.getContactId() + "',";
				SQL += " employee_type = '" + employeeContact.getEmployeeType() + "',";
				// The layout matches the insert: literals for the numbers and flag, one parameter
				// for position.
				SQL += " default_data = " + employeeContact.isDefaultData() + ",";
				SQL += " position = ? ";
				SQL += " WHERE id = '" + employeeContact.getId() + "'; ";

				ConnectionDB db = ConnectionPool.getConnApplication();
				PreparedStatement statement = db.getConn().prepareStatement(SQL, Statement.RETURN_GENERATED_KEYS);
				statement.setString(1, GeneralFunctions.stringIsNull(employeeContact.getPosition()));
				statement.executeUpdate();
				if (statement != null) {
					statement.close();
				}
			}
		} catch (Exception e) {
			logger.error(LoggingMarkers.DATABASE, "", e);
		}
	}

	public static void delete(EmployeeContact employeeContact) {
		if (employeeContact == null)
			return;

		try {
			// The row is chosen by the link's own id, not by the employee or contact id.
			String SQL = "delete from employee_contact WHERE id = '" + employeeContact.getId() + "'; ";

			ConnectionDB db = ConnectionPool.getConnApplication();
			Statement statement = db.getConn().createStatement();
			statement.executeUpdate(SQL, Statement.RETURN_GENERATED_KEYS);
			if (statement != null) {
				statement.close();
			}
		} catch (Exception e) {
			logger.error(LoggingMarkers.DATABASE, "", e);
		}
	}

	private static EmployeeContact parseEmployeeContact(ResultSet resultSet) throws SQLException {
		// Columns map to the constructor in order, and default_data is read with getBoolean.
		return new EmployeeContact(resultSet.getInt("id"), resultSet.getInt("employee_id"),
				resultSet.getInt("contact_id"), resultSet.getInt("employee_type"), resultSet.getBoolean("default_data"),
				resultSet.getString("position"));
	}

	public static ArrayList<EmployeeContact> getEmployeeContactsByContact(Contact contact) {
		// A null contact yields null, while the int overload always returns a list, empty when
		// nothing matches.
		if (contact == null)
			return null;
		return getEmployeeContactsByContact(contact.getId());
	}

	public static ArrayList<EmployeeContact> getEmployeeContactsByContact(int contactID) {
		ArrayList<EmployeeContact> employeeContactData = new ArrayList<EmployeeContact>();
		try {
			// There is no ORDER BY, so the list follows whatever order the database returns.
			String SQL = "SELECT * FROM employee_contact where contact_id = '" + contactID + "'";
			ConnectionDB db = ConnectionPool.getConnApplication();
			Statement statement = db.getConn().createStatement();
			ResultSet resultSet = statement.executeQuery(SQL);
			while (resultSet.next()) {
				employeeContactData.add(parseEmployeeContact(resultSet));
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
		return employeeContactData;
	}

	public static ArrayList<EmployeeContact> getEmployeeContactsByEmployee(Employee employee) {
		// A null employee yields null rather than an empty list.
		if (employee == null)
			return null;
		return getEmployeeContactsByEmployee(employee.getId());
	}

	public static ArrayList<EmployeeContact> getEmployeeContactsByEmployee(int employeeId) {
		ArrayList<EmployeeContact> employeeContactData = new ArrayList<EmployeeContact>();
		try {
			// All links of this employee are returned, whether or not they are flagged default.
			String SQL = "SELECT * FROM employee_contact where employee_id = '" + employeeId + "'";
			ConnectionDB db = ConnectionPool.getConnApplication();
			Statement statement = db.getConn().createStatement();
			ResultSet resultSet = statement.executeQuery(SQL);
			while (resultSet.next()) {
				employeeContactData.add(parseEmployeeContact(resultSet));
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
		return employeeContactData;
	}

	public static ArrayList<EmployeeContact> getAllEmployeeContacts() {
		ArrayList<EmployeeContact> employeeContactData = new ArrayList<EmployeeContact>();
		try {
			// The whole table is loaded in one pass, one object per row.
			String SQL = "SELECT * FROM employee_contact";
			ConnectionDB db = ConnectionPool.getConnApplication();
			Statement statement = db.getConn().createStatement();
			ResultSet resultSet = statement.executeQuery(SQL);
			while (resultSet.next()) {
				employeeContactData.add(parseEmployeeContact(resultSet));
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
		return employeeContactData;
	}
}
