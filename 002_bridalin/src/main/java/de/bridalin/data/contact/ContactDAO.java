/*
 * Reads and writes rows of the contact table over the pooled application connection, turning each
 * row into a Contact through parseContact. Lookups go through getContactBySQL or
 * getContactListBySQL, which bind string parameters, log any exception and return null or an empty
 * list instead of throwing. save inserts when the id is -1 and reads back the generated key, or
 * updates otherwise; both paths bind columns through bindContactColumns, so its positions must
 * match both statements. Two static caches are filled by refreshCache, and getContactFromCache
 * finds nothing until refreshCache has run.
 */
package de.bridalin.data.contact;

import de.bridalin.data.address.Address;
import de.bridalin.data.address.AddressDAO;
import de.bridalin.data.contactdata.Contactdata;
import de.bridalin.data.contactdata.ContactdataDAO;
import de.bridalin.database.ConnectionDB;
import de.bridalin.database.ConnectionPool;
import de.bridalin.faktura.Contentloader;
import de.bridalin.general.GeneralFunctions;
import de.bridalin.license.VersionRestrictionChecker;
import de.bridalin.logging.LoggingMarkers;
import de.bridalin.util.messagehandler.MessageBox;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Hashtable;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class ContactDAO
{
	private static final Logger	logger						= LogManager.getLogger();

	/**
	 * Keyed by the id turned into a string, so contact 42 is stored under "42"; only refreshCache
	 * fills it.
	 */
	private static Hashtable<String, Contact>	tabContactCache				= new Hashtable<String, Contact>();
	/**
	 * Keyed by company name and never cleared, so entries from earlier refreshes remain. Hashtable
	 * accepts no null keys, so a contact whose company is null makes put throw
	 * NullPointerException and stops the refresh.
	 */
	private static Hashtable<String, Contact>	tabContactSearchCompanyCache	= new Hashtable<String, Contact>();

	public static void refreshCache()
	{
		// Only the id cache is emptied here; the company cache keeps its old entries.
		tabContactCache.clear();
		// The list comes back ordered by id, so when two contacts share a company, the one with
		// the higher id overwrites the other in the company cache.
		ArrayList<Contact> lstResult = getContactList();
		for (Contact c : lstResult)
		{
			tabContactCache.put(c.getId() + "", c);
			tabContactSearchCompanyCache.put(c.getCompany(), c);
		}
	}

	public static Contact getContactFromCache(int id)
	{
		// Returns null for an unknown id or when refreshCache has not run yet.
		return tabContactCache.get(id + "");
	}

	private static Contact parseContact(ResultSet resultSet) throws SQLException
	{
		// Columns are read by name from the current row; by JDBC rules a SQL NULL gives 0 from
		// getInt and false from getBoolean, so a missing parent_contact_id arrives as 0.
		return new Contact(resultSet.getInt("id"), resultSet.getInt("contacttype_id"), resultSet.getString("company"), resultSet.getString("forname"), resultSet.getString("surname"), resultSet.getString("nameAddition"),
				resultSet.getInt("correspondence"), resultSet.getString("comment"), resultSet.getString("ustid"), resultSet.getString("tax_number"), resultSet.getString("externalid"),
				resultSet.getInt("maturity_id"), resultSet.getInt("terms_of_payment_id"), resultSet.getBoolean("no_vat"), resultSet.getBoolean("intraCommunitySupply"), resultSet.getBoolean("ustNeeded"), resultSet.getString("billing_prefixes"), resultSet.getString("billing_suffixes"), resultSet.getInt("printmodel_set"),
				resultSet.getInt("billing_type_set"),resultSet.getString("leitweg_id"), resultSet.getInt("parent_contact_id"));
	}

	// binds the contact columns in table order to the first 21 '?' placeholders
	private static void bindContactColumns(PreparedStatement statement, Contact contact) throws SQLException
	{
		// These indices follow the column order of the insert and update statements in save; the
		// update binds the id afterwards as parameter 22.
		statement.setInt(1, contact.getContacttype());
		statement.setString(2, GeneralFunctions.stringIsNull(contact.getCompany()));
		statement.setString(3, GeneralFunctions.stringIsNull(contact.getForname()));
		statement.setString(4, GeneralFunctions.stringIsNull(contact.getSurname()));
		statement.setString(5, GeneralFunctions.stringIsNull(contact.getNameAddition()));
		statement.setInt(6, contact.getCorrespondence());
		statement.setString(7, GeneralFunctions.stringIsNull(contact.getComment()));
		statement.setString(8, GeneralFunctions.stringIsNull(contact.getUstid()));
		statement.setString(9, GeneralFunctions.stringIsNull(contact.getTaxnumber()));
		statement.setString(10, GeneralFunctions.stringIsNull(contact.getExternalid()));
		statement.setInt(11, contact.getMaturiy());
		statement.setInt(12, contact.getTermsOfPayment());
		statement.setBoolean(13, contact.getNoVat());
		statement.setBoolean(14, contact.getIntraCommunitySupply());
		statement.setBoolean(15, contact.isUstNeeded());
		statement.setString(16, GeneralFunctions.stringIsNull(contact.getBilling_prefixes()));
		statement.setString(17, GeneralFunctions.stringIsNull(contact.getBilling_suffixes()));
		statement.setInt(18, contact.getPrintmodel_set());
		statement.setInt(19, contact.getBilling_type_set());
		statement.setString(20, GeneralFunctions.stringIsNull(contact.getLeitweg_id()));
		statement.setInt(21, contact.getParent_contact_id());
	}

	// params are bound in order to the '?' placeholders of the statement
	private static Contact getContactBySQL(String SQL, String... params)
	{
		// Stays null when no row matches; if several rows match, the loop keeps only the last one
		// read.
		Contact contactData = null;
		try
		{
			ConnectionDB db = ConnectionPool.getConnApplication();
			PreparedStatement statement = db.getConn().prepareStatement(SQL);
			for (int i = 0; i < params.length; i++)
			{
				// JDBC parameters are 1-based, hence i + 1; every parameter is bound as a string.
				statement.setString(i + 1, params[i]);
			}
			ResultSet resultSet = statement.executeQuery();
			while (resultSet.next())
			{
				contactData = parseContact(resultSet);
			}
			if (statement != null) statement.close();
			if (resultSet != null) resultSet.close();
		}
		catch (Exception e)
		{
			logger.error(LoggingMarkers.DATABASE, "", e);
		}
		return contactData;
	}

	// params are bound in order to the '?' placeholders of the statement
	private static ArrayList<Contact> getContactListBySQL(String SQL, String... params)
	{
		// Stays empty when nothing matches and also when the query fails.
		ArrayList<Contact> contactData = new ArrayList<Contact>();
		try
		{
			ConnectionDB db = ConnectionPool.getConnApplication();
			PreparedStatement statement = db.getConn().prepareStatement(SQL);
			for (int i = 0; i < params.length; i++)
			{
				statement.setString(i + 1, params[i]);
			}
			ResultSet resultSet = statement.executeQuery();
			while (resultSet.next())
			{
				contactData.add(parseContact(resultSet));
			}
			if (statement != null) statement.close();
			if (resultSet != null) resultSet.close();
		}
		catch (Exception e)
		{
			logger.error(LoggingMarkers.DATABASE, "", e);
		}
		return contactData;
	}

	/**
	 * Checks whether a contact with the given company name already exists.
	 * 
	 * @param company
	 * @return true if at least one contact with this company name exists
	 */
	public static boolean contactWithSameCompanyNameExists(String company)
	{
		String SQL = "SELECT * FROM contact WHERE company = ?";
		ArrayList<Contact> list = getContactListBySQL(SQL, company);
		// Because a failed query also yields an empty list, an error here reports false.
		return !list.isEmpty();
	}

	public static ArrayList<Contact> getContactListByTypeId(int typeId)
	{
		// The number is placed directly into the SQL text, so no parameters are passed.
		String SQL = "SELECT * FROM contact WHERE contacttype_id = " + typeId;
		return getContactListBySQL(SQL);
	}

	public static ArrayList<Contact> getOwnCompanyContactList()
	{
		String SQL = "SELECT * FROM contact WHERE contacttype_id = " + ContactTypeDAO.OWN_COMPANY_CONTACT_ID;
		return getContactListBySQL(SQL);
	}

	public static ArrayList<Contact> getContactListByTermsOfPaymentId(int id)
	{
		String SQL = "SELECT * FROM contact WHERE terms_of_payment_id = " + id;
		return getContactListBySQL(SQL);
	}

	public static ArrayList<Contact> getContactListByMaturityId(int id)
	{
		String SQL = "SELECT * FROM contact WHERE maturity_id = " + id;
		return getContactListBySQL(SQL);
	}

	public static ArrayList<Contact> getContactList()
	{
		// The id ordering is what refreshCache relies on for its overwrite order.
		String SQL = "SELECT * FROM contact order by id";
		return getContactListBySQL(SQL);
	}

	public static Contact getContactById(int contactId)
	{
		// The id is written as a quoted literal, which the database compares against the id
		// column.
		String SQL = "SELECT * FROM contact where id = '" + contactId + "'";
		return (getContactBySQL(SQL));
	}

	public static Contact getContactByCompany(String company)
	{
		// When several contacts share the company, the last row read is returned.
		String SQL = "SELECT * FROM contact WHERE company = ?";
		return getContactBySQL(SQL, company);
	}

	public static boolean save(Contact contact)
	{
		// A null contact is rejected before any database access.
		if (contact == null) return false;
		// The limit only blocks new contacts (id -1); existing ones can still be updated after the
		// limit is reached.
		if (VersionRestrictionChecker.freeVersionMaxCustomerReached() && contact.getId() == -1)
		{
			MessageBox.showMessage(null, "Sie haben das Limit an Kunden / Lieferanten erreicht.\nDie kostenlose Version unterstützt maximal 75 Kunden / Lieferanten.", "Hinweis", 1);
			Contentloader.setNoticeText("Speichern fehlgeschlagen", Contentloader.ERROR_COLOUR);
			return false;
		}

		try
		{
			// Values of 0 or below are replaced with 1 before binding, and this changes the passed
			// contact object itself.
			if (contact.getContacttype() <= 0) contact.setContacttype(1);
			if (contact.getMaturiy() <= 0) contact.setMaturiy(1);

			// An id of -1 marks a contact that has not been stored yet.
			if (contact.getId() == -1)
			{
				String SQL = "insert into contact (contacttype_id, company, forname, surname, nameAddition, correspondence, comment, ustid, tax_number, externalid, maturity_id, terms_of_payment_id, no_vat, intraCommunitySupply, ustNeeded, billing_prefixes,billing_suffixes, printmodel_set, billing_type_set, leitweg_id, parent_contact_id) values  (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,? );";
				ConnectionDB db = ConnectionPool.getConnApplication();
				// RETURN_GENERATED_KEYS lets the new id be read back after the insert.
				PreparedStatement statement = db.getConn().prepareStatement(SQL, Statement.RETURN_GENERATED_KEYS);
				bindContactColumns(statement, contact);
				statement.executeUpdate();
				ResultSet rs = statement.getGeneratedKeys();
				if (rs.next())
				{
					// Writing the key back means a second save of the same object runs the update
					// branch instead of inserting again; if no key comes back, the id stays -1.
					contact.setId(rs.getInt(1));
				}
				if (statement != null) statement.close();
				if (rs != null) rs.close();
			} else
			{
				String SQL;
				// The SET clause lists the 21 columns in the same order as bindContactColumns, and
				// the WHERE id is the 22nd placeholder.
				SQL = "UPDATE contact  SET " + "contacttype_id = ?,  " + "company = ?,  " + "forname = ?,  " + "surname = ?,  " + "nameAddition = ?,  " + "correspondence = ?,  " + "comment = ?,  "
						+ "ustid = ?,  " + "tax_number = ?,  " + "externalid = ?,  " + "maturity_id = ?,  " + "terms_of_payment_id = ?,  "
						+ "no_vat = ?,  " + "intraCommunitySupply = ?,  " + "ustNeeded = ?"
						+ ",  " + "billing_prefixes = ?,"+"billing_suffixes = ?,"
						+ "printmodel_set = ?,"+"billing_type_set = ?"
						+ "," + "leitweg_id = ?"
						+ ",parent_contact_id = ?"
						+ " WHERE " + "id = ?; ";
				ConnectionDB db = ConnectionPool.getConnApplication();
				PreparedStatement statement = db.getConn().prepareStatement(SQL, Statement.RETURN_GENERATED_KEYS);
				bindContactColumns(statement, contact);
				statement.setInt(22, contact.getId());
				System.out.println(SQL);
				statement.executeUpdate();
				if (statement != null) statement.close();
			}
		}
		catch (Exception e)
		{
			logger.error(LoggingMarkers.DATABASE, "", e);
			// Any exception in either branch makes save return false after logging it.
			return false;
		}
		return true;
	}

	public static void delete(Contact contact)
	{
		// A null contact is silently ignored.
		if (contact == null) return;
		try
		{
			// Only the table row is removed; both caches keep the contact until the next
			// refreshCache.
			String SQL = "delete from contact WHERE " + "id = '" + contact.getId() + "'; ";
			ConnectionDB db = ConnectionPool.getConnApplication();
			Statement statement = db.getConn().createStatement();
			statement.executeUpdate(SQL, Statement.RETURN_GENERATED_KEYS);
			if (statement != null) statement.close();
		}
		catch (Exception e)
		{
			// Failures are only logged, so the caller gets no signal that the delete did not
			// happen.
			logger.error(LoggingMarkers.DATABASE, "", e);
		}
	}

	// Verknüpfungen für Kontaktdaten
	public static Contactdata getConctactDataByContact(Contact contact)
	{
		// Delegates to ContactdataDAO with a fixed second argument of 1.
		return ContactdataDAO.getContactDataByContact(contact, 1);
	}

	public static Address getBusinessAdressByContact(Contact contact)
	{
		// Same lookup as the delivery variant below, but with 1 as the second argument.
		return AddressDAO.getAdressByContact(contact, 1);
	}

	public static Address getDelieveryAdressByContact(Contact contact)
	{
		// Passes 3 as the second argument to the same AddressDAO lookup.
		return AddressDAO.getAdressByContact(contact, 3);
	}
}
