/*
 * Reads and writes rows of the employee table through JDBC statements on the application
 * connection from ConnectionPool, turning each row into an Employee through parseEmployee. List
 * queries go through getEmployeeListBySQL and single-row lookups through getEmployeeBySQL; both
 * log any exception and return what they gathered so far. save chooses between insert and update
 * by the id. The static id-keyed cache is filled only by refreshCache, which reloads the whole
 * table, so save and delete leave the cache unchanged until the next refresh.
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
import java.util.Hashtable;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class EmployeeDAO {
	
	private final static Logger logger = LogManager.getLogger();
	/**
	 * Keys are the employee id turned into a String, so every lookup must build the same form, as
	 * getEmployeeFromCache does with id + "".
	 */
	private static Hashtable<String /*id*/, Employee> tabEmployeeCache = new Hashtable<String, Employee>();
	
	
	public static void refreshCache(){
	
		// Clearing first drops employees deleted since the last refresh; if the query fails,
		// getEmployeeList returns an empty list and the cache stays empty.
		tabEmployeeCache.clear();
		
		ArrayList<Employee> lstResult = getEmployeeList();
		
		for (Employee c : lstResult) {
			tabEmployeeCache.put(c.getId() + "", c);
		}
	}
	
	public static Employee getEmployeeFromCache(int id){
		
		// Returns null for any id not loaded by the last refreshCache, including employees
		// inserted after it.
		Employee employeeCache = tabEmployeeCache.get(id + "");

		return employeeCache;
	}
	
	public static boolean save(Employee employee) {
		
		if (employee == null) 
			return false;
		
		// An id of -1 marks an employee not yet stored and leads to an insert; any other id is
		// taken as an existing row and updated, and an update matching no row still returns true.
		try {
			
			// Neues Objekt
			if(employee.getId()==-1)
			{
				String SQL = "";
				
				SQL = "insert into employee (forname, surname, correspondence) values (?,?,?)";
				
				ConnectionDB db = ConnectionPool.getConnApplication();
				PreparedStatement statement = db.getConn().prepareStatement(SQL, Statement.RETURN_GENERATED_KEYS);
				statement.setString(1, GeneralFunctions.stringIsNull(employee.getForname()));
				statement.setString(2, GeneralFunctions.stringIsNull(employee.getSurname()));
				statement.setInt(3, employee.getCorrespondenceId());
				
				statement.executeUpdate();
				
				// The key generated by the database is written back into the caller's Employee, so
				// after a successful insert it holds its new id and a second save updates instead
				// of inserting again.
				ResultSet rs = statement.getGeneratedKeys();

				if (rs.next()) {
					employee.setId(rs.getInt(1));
				}
				
				if (statement != null) {
					statement.close();
				}
				
				if(rs!=null) {
					rs.close();
				}
				
			}
			else
				
				// Update
			{
				
				var SQL = "UPDATE employee "
						+ " SET forname = ?, "
						+ " surname = ?, "
						+ " correspondence = ? ";
				SQL += " WHERE id = ? ";

				ConnectionDB db = ConnectionPool.getConnApplication();
				var statement = db.getConn().prepareStatement(SQL);
				statement.setString(1, GeneralFunctions.stringIsNull(employee.getForname()));
				statement.setString(2, GeneralFunctions.stringIsNull(employee.getSurname()));
				statement.setInt(3, employee.getCorrespondenceId());
				statement.setInt(4, employee.getId());
				statement.executeUpdate();
				
				if (statement != null) {
					statement.close();
				}
			}

		} 
		catch (Exception e) {
			logger.error(LoggingMarkers.DATABASE, "", e);
			// Any exception, including one from the connection pool or from binding, yields false,
			// and the details are only in the log.
			return false;
		}
		return true;
	}
	
	public static void delete(Employee employee) {

		if (employee == null)
			return;

		try {

			// The id is written into the statement as a quoted literal; an exception is only
			// logged, so the caller gets no sign of whether a row was removed.
			var SQL = "delete from employee WHERE id = '" + employee.getId() + "'; ";

			ConnectionDB db = ConnectionPool.getConnApplication();
			var statement = db.getConn().createStatement();
			statement.executeUpdate(SQL, Statement.RETURN_GENERATED_KEYS);

			if (statement != null) {
				statement.close();
			}

		} catch (Exception e) {
			logger.error(LoggingMarkers.DATABASE, "", e);
		}
	}
	
	/**
	 * parse an employee object from a ResultSet
	 * 
	 * @param resultSet
	 * @return employee
	 */
	private static Employee parseEmployee(ResultSet resultSet) throws SQLException {
		
		// Columns are read by name, so every query passed to the SQL helpers must return id,
		// forname, surname and correspondence, which the SELECT * queries here take from the
		// employee table.
		return new Employee(resultSet.getInt("id"),
			resultSet.getString("forname"),
			resultSet.getString("surname"),
			resultSet.getInt("correspondence")
		);
	}
	
	/**
	 * returns a list of employees identified via SQL parameter
	 * @param SQL
	 * @return ArrayList<Employee>
	 */
	private static ArrayList<Employee> getEmployeeListBySQL(String SQL) {
		
		ArrayList<Employee> employees = new ArrayList<Employee>();

		try {

			ConnectionDB db = ConnectionPool.getConnApplication();
			Statement statement = db.getConn().createStatement();

			// If an exception occurs partway through the rows, those already parsed stay in the
			// list, so the result can be partial rather than empty.
			ResultSet resultSet = statement.executeQuery(SQL);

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

	/**
	 * returns a complete list of all employeers
	 * 
	 * @return ArrayList<Employee>
	 */
	public static ArrayList<Employee> getEmployeeList() {

		String SQL = "SELECT * FROM employee";
		
		return getEmployeeListBySQL(SQL);
	}
	
	/**
	 * returns a list of all employees from the own company
	 * @return list of employees
	 */
	public static ArrayList<Employee> getOwnCompanyEmployeeList(){
		
		// Selects employees linked through employee_contact to any contact whose contacttype_id is
		// 1, the same result as getEmployeeListByContactTypeId(1).
		String SQL = "SELECT * FROM employee e2 "
				+ "WHERE e2.id IN ("
					+ "SELECT ec.employee_id "
					+ "FROM contact c, employee_contact ec "
					+ "WHERE c.contacttype_id = 1 "
					+ "AND c.id = ec.contact_id "
				+ ")";
		
		return getEmployeeListBySQL(SQL);
	}
	
	public static ArrayList<Employee> getEmployeeListByContactTypeId(int id){
		
		String SQL = "SELECT * FROM employee e2 "
				+ "WHERE e2.id IN ("
					+ "SELECT ec.employee_id "
					+ "FROM contact c, employee_contact ec "
					+ "WHERE c.contacttype_id = " + id + " "
					+ "AND c.id = ec.contact_id "
				+ ")";
		
		return getEmployeeListBySQL(SQL);
	}

	/**
	 * get a list of employees from contact
	 * @param contact
	 * @return list of employees
	 */
	public static ArrayList<Employee> getEmployeeListByContact(Contact contact) {
		
		// Returns null rather than an empty list for a null contact, unlike the other list
		// methods.
		if (contact == null) 
			return null;
		
		String SQL = "SELECT * FROM employee" + " WHERE id IN("
				+ "SELECT employee_id FROM employee_contact "
				+ "WHERE contact_id = " + contact.getId() + ")";
		
		return getEmployeeListBySQL(SQL);
	}
	
	/**
	 * returns a list of employees currently without any assigned contact
	 * @return list of employees
	 */
	public static ArrayList<Employee> getNotConnectedEmployeeList(){
		
		// Under standard SQL null rules, a NULL employee_id in employee_contact makes NOT IN match
		// nothing, giving an empty list.
		String SQL = "SELECT * FROM employee "
				+ "WHERE id NOT IN ("
					+ "SELECT employee_id FROM employee_contact);";
		
		return getEmployeeListBySQL(SQL);
	}
	
	/**
	 * returns a employee object identified via SQL parameter
	 * @param SQL
	 * @return employee object or null
	 */
	private static Employee getEmployeeBySQL(String SQL) {
		Employee employee = null;
		try {

			ConnectionDB db = ConnectionPool.getConnApplication();
			Statement statement = db.getConn().createStatement();

			ResultSet resultSet = statement.executeQuery(SQL);

			// When several rows match, each one overwrites the previous, so the last row read
			// wins; no matching row leaves null.
			while (resultSet.next()) {
				employee = parseEmployee(resultSet);
			}
			
			if (statement != null) {
				statement.close();
				statement = null;
			}
			
			if(resultSet!=null) {
				resultSet.close();
				resultSet = null;
			}
		} 
		catch (Exception e) {
			logger.error(LoggingMarkers.DATABASE, "", e);
		}

		return employee;
	}
	
	
	/** 
	 * return employee object identified via employeeId parameter
	 * @param employeeId
	 * @return employee object or null
	 */
	public static Employee getEmployeeById(int employeeId) {

		// The id is placed directly into the query text, for example employeeId 7 gives where id =
		// 7.
		String SQL = "SELECT * FROM employee where id = " + employeeId + "";
		
		return getEmployeeBySQL(SQL);
	}
	
	/**
	 * returns default employee from contact
	 * @param contact
	 * @return employee
	 */
	public static Employee getDefaultEmployeeByContact(Contact contact) {
		
		if (contact == null) 
			return null;
		
		return getDefaultEmployeeByContactId(contact.getId());
	}
	
	/**
	 * returns default employee from contact identified via contactId parameter
	 * @param contactId
	 * @return employee object or null
	 */
	public static Employee getDefaultEmployeeByContactId(int contactId) {

		// The subquery must give at most one row: with no default link the comparison finds
		// nothing and null is returned, and with two default links for one contact the database
		// raises an error that getEmployeeBySQL logs before returning null.
		String SQL = "SELECT * FROM employee WHERE id = "
				+ "(SELECT employee_id FROM employee_contact ec "
				+ "WHERE ec.default_data = TRUE "
				+ "AND ec.contact_id = " + contactId + ");";
		
		return getEmployeeBySQL(SQL);
	}
	
}
