/*
 * Stores, changes, deletes and loads rows of the employee table through the application connection
 * taken from ConnectionPool. save inserts when the employee's id is -1 and writes the generated
 * key back into the object; otherwise it updates the row with that id. Every read builds a SELECT
 * string and passes it to one of two private runners. Each runner executes it on a plain Statement
 * and turns rows into Employee objects through parseEmployee. Failures are logged under the
 * DATABASE marker instead of being thrown, so callers see only a false, empty, partial or null
 * result.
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

public class EmployeeDAO {
	private static final Logger logger = LogManager.getLogger();

	/**
	 * Returns false for a null employee or when any exception is caught and logged, and true
	 * otherwise.
	 */
	public static boolean save(Employee employee) {
		if (employee == null)
			return false;

		try {
			// An id of -1 marks an employee not yet stored; after the insert the id holds the
			// generated key, so saving the same object again takes the update branch.
			if (employee.getId() == -1) {
				String SQL = "";
				SQL = "insert into employee " //
						+ "(forname, surname, correspondence)" //
						+ " values " //
						+ "(?,?" //
						+ ",'" + employee.getCorrespondenceId() //
						+ "')";

				ConnectionDB db = ConnectionPool.getConnApplication();
				PreparedStatement statement = db.getConn().prepareStatement(SQL, Statement.RETURN_GENERATED_KEYS);
				// Forename and surname are bound as parameters after passing through
				// GeneralFunctions.stringIsNull, while the correspondence id is written directly
				// into the SQL text.
				statement.setString(1, GeneralFunctions.stringIsNull(employee.getForname()));
				statement.setString(2, GeneralFunctions.stringIsNull(employee.getSurname()));

				statement.executeUpdate();
				ResultSet rs = statement.getGeneratedKeys();
				// Only the first generated key is read; if the driver returns none, the id stays
				// -1 and a later save inserts another row.
				if (rs.next()) {
					employee.setId(rs.getInt(1));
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
				String SQL = "UPDATE employee ";
				SQL += " SET forname = ?,";
				SQL += " surname = ?,";
				SQL += " correspondence = '" + employee.getCorrespondenceId() + "' ";
				// If no row has this id, the update changes nothing and save still returns true.
				SQL += " WHERE id = '" + employee.getId() + "'; ";

				ConnectionDB db = ConnectionPool.getConnApplication();
				PreparedStatement statement = db.getConn().prepareStatement(SQL, Statement.RETURN_GENERATED_KEYS);
				statement.setString(1, GeneralFunctions.stringIsNull(employee.getForname()));
				statement.setString(2, GeneralFunctions.stringIsNull(employee.getSurname()));
				statement.executeUpdate();
				if (statement != null) {
					statement.close();
				}
			}
		} catch (Exception e) {
			logger.error(LoggingMarkers.DATABASE, "", e);
			return false;
		}
		return true;
	}

	/**
	 * Reports nothing to the caller; a failed delete is only logged.
	 */
	public static void delete(Employee employee) {
		if (employee == null)
			return;

		try {
			String SQL = "delete from employee WHERE id = '" + employee.getId() + "'; ";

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

	/**
	 * Columns are read by name, and the correspondence column is read with getInt, which yields 0
	 * for SQL NULL under JDBC.
	 */
	private static Employee parseEmployee(ResultSet resultSet) throws SQLException {
		return new Employee(resultSet.getInt("id"), //
				resultSet.getString("forname"), //
				resultSet.getString("surname"), //
				resultSet.getInt("correspondence"));
	}

	/**
	 * Collects one Employee per row in result order; on an exception the rows read so far are
	 * returned, so the list can be empty or incomplete.
	 */
	private static ArrayList<Employee> getEmployeeListBySQL(String SQL) {
		ArrayList<Employee> employees = new ArrayList<Employee>();

		/**
		 * ---- SELECT ----
		 */
		Statement statement = null;
		ResultSet resultSet = null;
		try {
			ConnectionDB db = ConnectionPool.getConnApplication();

			statement = db.getConn().createStatement();
			resultSet = statement.executeQuery(SQL);

			/* Zeilen durchlaufen */
			while (resultSet.next()) {
				employees.add(parseEmployee(resultSet));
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
		return employees;
	}

	public static ArrayList<Employee> getEmployeeList() {
		String SQL = "SELECT * FROM employee";
		return getEmployeeListBySQL(SQL);
	}

	/**
	 * Builds the same query as getEmployeeListByContactTypeId(1).
	 */
	public static ArrayList<Employee> getOwnCompanyEmployeeList() {
		String SQL = "SELECT * FROM employee e2 " //
				+ "WHERE e2.id IN (" //
				+ "SELECT ec.employee_id " //
				+ "FROM contact c, employee_contact ec " //
				+ "WHERE c.contacttype_id = 1 " //
				+ "AND c.id = ec.contact_id )";
		return getEmployeeListBySQL(SQL);
	}

	public static ArrayList<Employee> getEmployeeListByContactTypeId(int id) {
		String SQL = "SELECT * FROM employee e2 " //
				+ "WHERE e2.id IN (" //
				+ "SELECT ec.employee_id " //
				+ "FROM contact c, employee_contact ec " //
				+ "WHERE c.contacttype_id = " + id + " " //
				+ "AND c.id = ec.contact_id )";
		return getEmployeeListBySQL(SQL);
	}

	/**
	 * Returns null rather than an empty list for a null contact, so callers must check both cases.
	 */
	public static ArrayList<Employee> getEmployeeListByContact(Contact contact) {
		if (contact == null)
			return null;

		String SQL = "SELECT * FROM employee " //
				+ "WHERE id IN(" //
				+ "SELECT employee_id " //
				+ "FROM employee_contact " //
				+ "WHERE contact_id = " + contact.getId() + ")";

		return getEmployeeListBySQL(SQL);
	}

	public static ArrayList<Employee> getNotConnectedEmployeeList() {
		String SQL = "SELECT * FROM employee " //
				+ "WHERE id NOT IN (" //
				+ "SELECT employee_id " //
				+ "FROM employee_contact);";
		return getEmployeeListBySQL(SQL);
	}

	/**
	 * Keeps only the last row read, so with several matches the last one wins; returns null when
	 * no row matches or an error is logged.
	 */
	private static Employee getEmployeeBySQL(String SQL) {
		Employee employee = null;

		/**
		 * ---- SELECT ----
		 */
		Statement statement = null;
		ResultSet resultSet = null;
		try {

			ConnectionDB db = ConnectionPool.getConnApplication();

			statement = db.getConn().createStatement();
			resultSet = statement.executeQuery(SQL);

			/* Zeilen durchlaufen */
			while (resultSet.next()) {
				employee = parseEmployee(resultSet);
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

		return employee;
	}

	/**
	 * Yields null when no employee has this id.
	 */
	public static Employee getEmployeeById(int employeeId) {
		String SQL = "SELECT * FROM employee where id = " + employeeId + "";
		return getEmployeeBySQL(SQL);
	}

	public static Employee getDefaultEmployeeByContact(Contact contact) {
		if (contact == null)
			return null;
		return getDefaultEmployeeByContactId(contact.getId());
	}

	/**
	 * The subquery is compared with '=', so a contact with more than one link whose default_data
	 * is TRUE makes the query fail; the error is logged and null is returned.
	 */
	public static Employee getDefaultEmployeeByContactId(int contactId) {
		String SQL = "SELECT * FROM employee " //
				+ "WHERE id = (" //
				+ "SELECT employee_id " //
				+ "FROM employee_contact ec " //
				+ "WHERE " //
				+ "ec.default_data = TRUE " //
				+ "AND ec.contact_id = " + contactId + ");";

		return getEmployeeBySQL(SQL);
	}
}
