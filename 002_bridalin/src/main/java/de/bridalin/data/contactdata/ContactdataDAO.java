/*
 * Reads, writes and deletes contact details (phone, mobile, fax, web, email) in the contactdata
 * table, each SQL method taking a connection from ConnectionPool.getConnApplication and running
 * one statement. Rows belong to a contact or an employee through the link tables
 * contactdata_contact and contactdata_employee, which also hold the type (business 1, private 2).
 * Lookups and bulk deletes reach contactdata through those tables with a subquery. A static cache,
 * filled by refreshCache, holds the business details of the contacts from
 * ContactDAO.getContactList. The methods that run SQL catch and log any exception and return
 * normally, so a failure shows up as null, an empty list or no change.
 */
package de.bridalin.data.contactdata;

import de.bridalin.data.contact.Contact;
import de.bridalin.data.contact.ContactDAO;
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
import java.util.Hashtable;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Kontaktdatendaten</br>
 * </br>
 * telefon, fax, mobil, e-mail, Website
 */
public class ContactdataDAO {
	private static final Logger logger = LogManager.getLogger();


	/**
	 * Keys are the contact id and the type joined by a comma: for contact 7 and business type 1
	 * the key is "7,1". Values are the row found for that pair.
	 */
	private static Hashtable<String, Contactdata>	tabContactDataCache = new Hashtable<String, Contactdata>();
	
	public static final int BUSINESS_ADDRESS_ID = 1;
	public static final int PRIVATE_ADDRESS_ID = 2;
	
	public static void refreshCache() {
		// The map is emptied before it is refilled, so a contact whose business details are gone
		// loses its entry. While the loop runs, lookups can miss entries that have not been put
		// back yet.
		tabContactDataCache.clear();
		// keyed like getContactdataFromCache: contact id and type (the business contact data of each contact)
		for (Contact contact : ContactDAO.getContactList()) {
			Contactdata c = getContactDataByContact(contact, BUSINESS_ADDRESS_ID);
			// A contact without a business row gets no key, so getContactdataFromCache returns
			// null for it.
			if (c != null) {
				tabContactDataCache.put(contact.getId()+","+BUSINESS_ADDRESS_ID, c);
			}
		}
	}
	
	public static Contactdata getContactdataFromCache(Contact contact, int contactdataType) {
		// Only reads the map and never queries the database. refreshCache stores only
		// BUSINESS_ADDRESS_ID, so a call with PRIVATE_ADDRESS_ID returns null. The contact must
		// not be null, because its id is read directly.
		return tabContactDataCache.get(contact.getId()+","+contactdataType);
	}
	
	/**
	 * Liefert alle Kontaktdaten
	 */
	public static ArrayList<Contactdata> getContactDataList() {
		String SQL = "SELECT * FROM contactdata";
		return getContactdataBySQL(SQL);
	}

	/**
	 * Runs the given query unchanged and turns each row into a Contactdata. On an error the rows
	 * read so far are returned, so an empty list can mean no rows or a failure.
	 */
	private static ArrayList<Contactdata> getContactdataBySQL(String SQL) {
		Contactdata cd = null;
		ArrayList<Contactdata> cdList = new ArrayList<Contactdata>();
		try {
			ConnectionDB db = ConnectionPool.getConnApplication();
			Statement statement = db.getConn().createStatement();
			ResultSet resultSet = statement.executeQuery(SQL);
			while (resultSet.next()) {
				cdList.add(parseContactdata(resultSet));
			}
			if (statement != null) {
				statement.close(); statement = null;
			}
			if (resultSet != null) {
				resultSet.close(); resultSet = null;
			}
		} catch (Exception e) {
			logger.error(LoggingMarkers.DATABASE,"", e);
		}
		return cdList;
	}

	private static Contactdata parseContactdata(ResultSet resultSet) throws SQLException {
		// Rows read here come without their link table, so the type is passed as 0 rather than
		// business or private.
		return new Contactdata(resultSet.getInt("id"), resultSet.getString("phone"),
				resultSet.getString("mobile"), resultSet.getString("fax"), resultSet.getString("web"), resultSet.getString("email"), 0);
	}
	
	/**
	 * Liefert die Kontaktdaten eines Kontaktes
	 */
	public static Contactdata getContactDataByContact(Contact contact, int contactdataType) {
		// A null contact gives null without a query.
		if (contact == null) {
			return null;
		}
		return getContactDataByContactId(contact.getId(), contactdataType);
	}	
	
	/**
	 * Liefert die Kontaktdaten eines Kontaktes zurück
	 */
	public static Contactdata getContactDataByContactId(int contactId, int contactdataType) {
		Contactdata rContactdata = null;
		try {
			// The subquery picks the contactdata_id linked to this contact and type, with both ids
			// written into the statement as quoted text. LIMIT 0, 1 caps the outer result at one
			// row.
			String SQL = "SELECT * FROM contactdata where id = " +
														"(select contactdata_id FROM contactdata_contact where contact_id = '"+contactId+"' "
														+ "and contactdata_type = '"+contactdataType+"') "+
														" LIMIT 0, 1;";
			ConnectionDB db = ConnectionPool.getConnApplication();
			Statement statement = db.getConn().createStatement();
			ResultSet resultSet = statement.executeQuery(SQL);
			// The loop runs once or not at all. With no row, rContactdata stays null, which
			// callers read as no details of this type. The requested type is stored on the result.
			while (resultSet.next()) {
				rContactdata = new Contactdata(resultSet.getInt("id"), resultSet.getString("phone"),
						resultSet.getString("mobile"), resultSet.getString("fax"), resultSet.getString("web"), resultSet.getString("email"), contactdataType);
			}
			if (statement != null) {
				statement.close();
			}
			if (resultSet != null) {
				resultSet.close();
			}
		} catch (Exception e) {
			logger.error(LoggingMarkers.DATABASE,"", e);
		}
		return rContactdata;
	}
	
	/**
	 * Business details, type 1.
	 */
	public static Contactdata getBUContactDataByEmployee(Employee employee) {
		return getContactDataByEmployee(employee, BUSINESS_ADDRESS_ID);
	}
	
	/**
	 * Private details, type 2.
	 */
	public static Contactdata getPVContactDataByEmployee(Employee employee) {
		return getContactDataByEmployee(employee, PRIVATE_ADDRESS_ID);
	}	
	
	public static Contactdata getContactDataByEmployee(Employee employee, int contactdataType) {
		if (employee == null) {
			return null;
		}
		return getContactDataByEmployeeId(employee.getId(), contactdataType);
	}	
	
	/**
	 * Liefert die Kontaktdaten des Mitarbeiters zurück
	 */
	public static Contactdata getContactDataByEmployeeId(int employeeId, int contactdataType) {
		Contactdata rContactdata = null;
		try {
			// Same lookup as getContactDataByContactId, but through contactdata_employee and
			// employee_id.
			String SQL = "SELECT * FROM contactdata where id = " +
														"(select contactdata_id FROM contactdata_employee where employee_id = '"+employeeId+"' "
														+ "and contactdata_type = '"+contactdataType+"') "+
														" LIMIT 0, 1;";
			ConnectionDB db = ConnectionPool.getConnApplication();
			Statement statement = db.getConn().createStatement();
			ResultSet resultSet = statement.executeQuery(SQL);
			while (resultSet.next()) {
				rContactdata = new Contactdata(resultSet.getInt("id"), resultSet.getString("phone"),
						resultSet.getString("mobile"), resultSet.getString("fax"), resultSet.getString("web"), resultSet.getString("email"), contactdataType);
			}
			if (statement != null) {
				statement.close();
			}
			if (resultSet != null) {
				resultSet.close();
			}
		} catch (Exception e) {
			logger.error(LoggingMarkers.DATABASE,"", e);
		}
		return rContactdata;
	}	
	
	public static void save(Contactdata contactData) {
		if (contactData == null) {
			return;
		}
		try {
			// An id of -1 marks details not yet stored. Any other id is treated as an existing row
			// and updated.
			if (contactData.getId() == -1) {
				String SQL = "insert into contactdata (phone, mobile, fax, web, email) values" + " (?,?,?,?,?)";
				if (SQL.length() == 0) {
					return;
				}
				ConnectionDB db = ConnectionPool.getConnApplication();
				PreparedStatement statement = db.getConn().prepareStatement(SQL, Statement.RETURN_GENERATED_KEYS);
				// Parameters follow the insert column order: phone, mobile, fax, web, email.
				statement.setString(1, GeneralFunctions.stringIsNull(contactData.getPhone()));
				statement.setString(2, GeneralFunctions.stringIsNull(contactData.getMobile()));
				statement.setString(3, GeneralFunctions.stringIsNull(contactData.getFax()));
				statement.setString(4, GeneralFunctions.stringIsNull(contactData.getWeb()));
				statement.setString(5, GeneralFunctions.stringIsNull(contactData.getEmail()));
				statement.executeUpdate();
				ResultSet rs = statement.getGeneratedKeys();
				// The generated key becomes the object's id, so a second save of the same object
				// updates the row instead of inserting again. If no key comes back, the id stays
				// -1.
				if (rs.next()) {
					contactData.setId(rs.getInt(1));
				}
				if (statement != null) { statement.close(); }
				if (rs != null) { rs.close(); }		
			} else {
				// The SET order here is phone, fax, mobile, email, web, unlike the insert. The
				// parameter indexes below follow this order, and the id is written into the
				// statement text.
				String SQL = "UPDATE contactdata " + " SET phone = ?, "+ 
						" fax = ?, "+ 
						" mobile = ?, "+
						" email = ?, "+
						" web = ? " + 
						" WHERE id = '" + contactData.getId() + "'; ";
				ConnectionDB db = ConnectionPool.getConnApplication();
				PreparedStatement statement = db.getConn().prepareStatement(SQL, Statement.RETURN_GENERATED_KEYS);
				statement.setString(1, GeneralFunctions.stringIsNull(contactData.getPhone()));
				statement.setString(2, GeneralFunctions.stringIsNull(contactData.getFax()));
				statement.setString(3, GeneralFunctions.stringIsNull(contactData.getMobile()));
				statement.setString(4, GeneralFunctions.stringIsNull(contactData.getEmail()));
				statement.setString(5, GeneralFunctions.stringIsNull(contactData.getWeb()));
				statement.executeUpdate();		
				if (statement != null) { statement.close(); }
			}
		} catch (Exception e) {
			logger.error(LoggingMarkers.DATABASE,"", e);
		}
	}
	
	public static void delete(Contactdata contactdata) {
		if (contactdata == null) {
			return;
		}
		try {
			// Removes only the contactdata row with this id. This method does not touch the link
			// tables or the cache.
			String SQL = "delete from contactdata WHERE id = '" + contactdata.getId() + "'; ";
			ConnectionDB db = ConnectionPool.getConnApplication();
			Statement statement = db.getConn().createStatement();
			statement.executeUpdate(SQL, Statement.RETURN_GENERATED_KEYS);		
			if (statement != null) { statement.close(); }
		} catch (Exception e) {
			logger.error(LoggingMarkers.DATABASE,"", e);
		}
	}	

	public static void deleteByEmployee(Employee employee) {
		if (employee == null) {
			return;
		}
		deleteByEmployeeId(employee.getId());
	}
	
	public static void deleteByEmployeeId(int employeeId) {
		try {
			// Deletes every contactdata row linked to the employee, of any type, in one statement.
			// An employee without links deletes nothing.
			String SQL = "DELETE FROM contactdata WHERE id IN (SELECT contactdata_id FROM contactdata_employee "+
										 "WHERE employee_id = '" + employeeId+"');";
			ConnectionDB db = ConnectionPool.getConnApplication();
			Statement statement = db.getConn().createStatement();
			statement.executeUpdate(SQL, Statement.RETURN_GENERATED_KEYS);
			if (statement != null) { statement.close(); }
		} catch (Exception e) { 
			logger.error(LoggingMarkers.DATABASE,"", e);
		}
	}	
	
	public static void deleteByContact(Contact contact) {
		if (contact == null) {
			return;
		}
		deleteByContactId(contact.getId());
	}
	
	/**
	 * Löscht alle Kontaktdaten des Kontaktes.
	 */
	public static void deleteByContactId(int contactId) {
		try {
			// Deletes every contactdata row linked to the contact, of any type. The cache is not
			// changed here, so refreshCache must run before getContactdataFromCache stops
			// returning the deleted rows.
			String SQL = "DELETE FROM contactdata WHERE id IN (SELECT contactdata_id FROM contactdata_contact "+
										 "WHERE contact_id = '" + contactId + 
										 "');";
			ConnectionDB db = ConnectionPool.getConnApplication();
			Statement statement = db.getConn().createStatement();
			statement.executeUpdate(SQL, Statement.RETURN_GENERATED_KEYS);
			if (statement != null) { statement.close(); }
		} catch (Exception e) { 
			logger.error(LoggingMarkers.DATABASE,"", e);
		}
	}
}
