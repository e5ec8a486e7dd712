/*
 * Reads, writes and deletes rows of the contactdata table, which holds phone, mobile, fax, web and
 * email for a contact or an employee. Lookups go through the link tables contactdata_contact and
 * contactdata_employee: a subquery finds the contactdata_id stored for an owner id and type, and
 * the outer query loads that row. The object-taking methods return null or do nothing on null
 * input and otherwise delegate to the id-taking ones. Every database method catches and logs any
 * exception under the DATABASE marker, so a failure looks the same to callers as a missing row or
 * a no-op.
 */
package de.bridalin.data.contactdata;

import de.bridalin.data.contact.Contact;
import de.bridalin.data.employee.Employee;
import de.bridalin.database.ConnectionDB;
import de.bridalin.database.ConnectionPool;
import de.bridalin.general.GeneralFunctions;
import de.bridalin.logging.LoggingMarkers;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class ContactdataDAO {

	private static final Logger logger = LogManager.getLogger();

	/**
	 * Values stored in the contactdata_type column to tell an owner's business contact data from
	 * its private one.
	 */
	public static final int BUSINESS_ADDRESS_ID = 1;
	public static final int PRIVATE_ADDRESS_ID = 2;

	public static Contactdata getContactDataByContact(final Contact contact, final int contactdataType) {
		if (contact == null) {
			return null;
		}
		return getContactDataByContactId(contact.getId(), contactdataType);
	}

	public static Contactdata getContactDataByContactId(final int contactId, final int contactdataType) {
		Contactdata rContactdata = null;
		try {
			// The inner select picks the link row for this contact and type; the outer one loads
			// the contactdata row with that id, capped at one row by LIMIT 0, 1.
			final String SQL = "SELECT * FROM contactdata where id = (select contactdata_id FROM contactdata_contact where contact_id = '" + contactId + "' and contactdata_type = '" + contactdataType + "')  LIMIT 0, 1;";
			final ConnectionDB db = ConnectionPool.getConnApplication();
			final Statement statement = db.getConn().createStatement();
			final ResultSet resultSet = statement.executeQuery(SQL);
			// With at most one row, the loop sets rContactdata once or not at all; it stays null
			// when the contact has no link row of this type.
			while (resultSet.next()) {
				rContactdata = new Contactdata(resultSet.getInt("id"), resultSet.getString("phone"),
						resultSet.getString("mobile"), resultSet.getString("fax"), resultSet.getString("web"),
						resultSet.getString("email"));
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
		// Null means no match or a logged database error; callers cannot tell the two apart.
		return rContactdata;
	}

	/**
	 * BU and PV select BUSINESS_ADDRESS_ID and PRIVATE_ADDRESS_ID respectively.
	 */
	public static Contactdata getBUContactDataByEmployee(final Employee employee) {
		return getContactDataByEmployee(employee, BUSINESS_ADDRESS_ID);
	}

	public static Contactdata getPVContactDataByEmployee(final Employee employee) {
		return getContactDataByEmployee(employee, PRIVATE_ADDRESS_ID);
	}

	public static Contactdata getContactDataByEmployee(final Employee employee, final int contactdataType) {
		if (employee == null) {
			return null;
		}
		return getContactDataByEmployeeId(employee.getId(), contactdataType);
	}

	public static Contactdata getContactDataByEmployeeId(final int employeeId, final int contactdataType) {
		Contactdata rContactdata = null;
		try {
			// Same lookup as getContactDataByContactId, but through contactdata_employee and
			// employee_id.
			final String SQL = "SELECT * FROM contactdata where id = (select contactdata_id FROM contactdata_employee where employee_id = '" + employeeId + "' and contactdata_type = '" + contactdataType + "')  LIMIT 0, 1;";
			final ConnectionDB db = ConnectionPool.getConnApplication();
			final Statement statement = db.getConn().createStatement();
			final ResultSet resultSet = statement.executeQuery(SQL);
			while (resultSet.next()) {
				rContactdata = new Contactdata(resultSet.getInt("id"), resultSet.getString("phone"),
						resultSet.getString("mobile"), resultSet.getString("fax"), resultSet.getString("web"),
						resultSet.getString("email"));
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
		return rContactdata;
	}

	public static void save(final Contactdata contactData) {
		if (contactData == null) {
			return;
		}
		try {
			// An id of -1 marks a new row: insert it with bound parameters and write the generated
			// key back, so the object's next save updates instead.
			if (contactData.getId() == -1) {
				final String SQL = "insert into contactdata (phone, mobile, fax, web, email) values (?,?,?,?,?)";
				if (SQL.length() == 0) {
					return;
				}
				final ConnectionDB db = ConnectionPool.getConnApplication();
				final PreparedStatement statement = db.getConn().prepareStatement(SQL, Statement.RETURN_GENERATED_KEYS);
				statement.setString(1, GeneralFunctions.stringIsNull(contactData.getPhone()));
				statement.setString(2, GeneralFunctions.stringIsNull(contactData.getMobile()));
				statement.setString(3, GeneralFunctions.stringIsNull(contactData.getFax()));
				statement.setString(4, GeneralFunctions.stringIsNull(contactData.getWeb()));
				statement.setString(5, GeneralFunctions.stringIsNull(contactData.getEmail()));
				statement.executeUpdate();
				final ResultSet rs = statement.getGeneratedKeys();
				if (rs.next()) {
					contactData.setId(rs.getInt(1));
				}
				if (statement != null) {
					statement.close();
				}
				if (rs != null) {
					rs.close();
				}
			} else {
				// Placeholders here run phone, fax, mobile, email, web, id, unlike the insert's
				// order, so the setString indices below follow this list; reordering one without
				// the other swaps columns.
				final String SQL = "UPDATE contactdata " + " SET phone = ?, " + " fax = ?, " + " mobile = ?, " + " email = ?, " + " web = ? " + " WHERE id = ?";
				final ConnectionDB db = ConnectionPool.getConnApplication();
				final PreparedStatement statement = db.getConn().prepareStatement(SQL);
				statement.setString(1, GeneralFunctions.stringIsNull(contactData.getPhone()));
				statement.setString(2, GeneralFunctions.stringIsNull(contactData.getFax()));
				statement.setString(3, GeneralFunctions.stringIsNull(contactData.getMobile()));
				statement.setString(4, GeneralFunctions.stringIsNull(contactData.getEmail()));
				statement.setString(5, GeneralFunctions.stringIsNull(contactData.getWeb()));
				statement.setInt(6, contactData.getId());
				statement.executeUpdate();
				if (statement != null) {
					statement.close();
				}
			}
		} catch (Exception e) {
			logger.error(LoggingMarkers.DATABASE, "", e);
		}
	}

	public static void delete(final Contactdata contactdata) {
		if (contactdata == null) {
			return;
		}
		try {
			// Removes only the contactdata row; a link row in contactdata_contact or
			// contactdata_employee pointing at it is not touched here.
			final String SQL = "delete from contactdata WHERE id = '" + contactdata.getId() + "'; ";
			final ConnectionDB db = ConnectionPool.getConnApplication();
			final Statement statement = db.getConn().createStatement();
			statement.executeUpdate(SQL, 1);
			if (statement != null) {
				statement.close();
			}
		} catch (Exception e) {
			logger.error(LoggingMarkers.DATABASE, "", e);
		}
	}

	public static void deleteByEmployee(final Employee employee) {
		if (employee == null) {
			return;
		}
		deleteByEmployeeId(employee.getId());
	}

	public static void deleteByEmployeeId(final int employeeId) {
		try {
			// Deletes every contactdata row referenced by this employee's link rows, whatever
			// their type; this statement does not delete the link rows in contactdata_employee.
			final String SQL = "DELETE FROM contactdata WHERE id IN (SELECT contactdata_id FROM contactdata_employee WHERE employee_id = '" + employeeId + "');";
			final ConnectionDB db = ConnectionPool.getConnApplication();
			final Statement statement = db.getConn().createStatement();
			statement.executeUpdate(SQL, 1);
			if (statement != null) {
				statement.close();
			}
		} catch (Exception e) {
			logger.error(LoggingMarkers.DATABASE, "", e);
		}
	}

	public static void deleteByContact(final Contact contact) {
		if (contact == null) {
			return;
		}
		deleteByContactId(contact.getId());
	}

	public static void deleteByContactId(final int contactId) {
		try {
			// Same as deleteByEmployeeId, but driven by contactdata_contact and contact_id.
			final String SQL = "DELETE FROM contactdata WHERE id IN (SELECT contactdata_id FROM contactdata_contact WHERE contact_id = '" + contactId + "');";
			final ConnectionDB db = ConnectionPool.getConnApplication();
			final Statement statement = db.getConn().createStatement();
			statement.executeUpdate(SQL, 1);
			if (statement != null) {
				statement.close();
			}
		} catch (Exception e) {
			logger.error(LoggingMarkers.DATABASE, "", e);
		}
	}
}
