/*
 * Reads, writes and deletes billing rows through connections taken from ConnectionPool, turning
 * each result row into a Billing with parseBilling. Most lookups build a SELECT string and pass it
 * to getBillingListBySQLCommad, which logs any exception and still returns a list. The warning and
 * alarm lookups first fetch rows whose status matches LIMITS_STATUS_QUERY. They then filter those
 * rows in memory by comparing the current time with the billing date shifted by the day limits of
 * its Maturity, taken from maturityList. save picks INSERT or UPDATE by whether the id is -1 and
 * writes the generated key back into the Billing after an insert.
 */
package de.bridalin.data.billing;

import de.bridalin.data.contact.Contact;
import de.bridalin.data.employee.Employee;
import de.bridalin.data.maturity.Maturity;
import de.bridalin.data.maturity.MaturityDAO;
import de.bridalin.database.ConnectionDB;
import de.bridalin.database.ConnectionPool;
import de.bridalin.general.GeneralFunctions;
import de.bridalin.logging.LoggingMarkers;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class BillingDAO {
	private static final Logger logger					= LogManager.getLogger();

	/**
	 * Filled once when the class is first initialized and shared by all four limit filters;
	 * nothing in this class reloads it, so maturities created later are not found by those
	 * filters.
	 */
	private final static ArrayList<Maturity> maturityList			= MaturityDAO.getAllMaturities();
	/**
	 * Appended to every warning and alarm query so that all eight of those builders select the
	 * same status set before the date filtering.
	 */
	private final static String LIMITS_STATUS_QUERY	= "status_id IN (3,6)";

	/**
	 * Yields null when no row has this id; if several rows matched, getBillingBySQL would keep the
	 * last one.
	 */
	public static Billing getBillingById(long id) {
		String SQL = "SELECT * FROM billing where id = '" + id + "'";
		return getBillingBySQL(SQL);
	}

	/**
	 * A new formatter is built on each call because SimpleDateFormat instances keep internal state
	 * and are not meant to be shared across threads; output is a four-digit year, then two-digit
	 * month and day joined by dashes.
	 */
	public static String formatDate(Date d) {
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
		return f.format(d);
	}

	/**
	 * Runs the given SQL unchanged with a plain Statement and parses every row, so only the last
	 * row survives in the result. It returns null both when no row matches and when any exception
	 * is thrown, because the exception is only logged.
	 */
	public static Billing getBillingBySQL(String SQL) {
		Billing billing = null;
		try {
			ConnectionDB db = ConnectionPool.getConnApplication();
			Statement statement = db.getConn().createStatement();
			ResultSet resultSet = statement.executeQuery(SQL);
			while (resultSet.next()) {
				billing = parseBilling(resultSet);
			}

			// Under JDBC rules, closing a Statement also closes its current ResultSet.
			if (statement != null)
				statement.close();
			if (resultSet != null)
				resultSet.close();
		} catch (Exception e) {
			logger.error(LoggingMarkers.DATABASE, "", e);
		}
		return billing;
	}

	public static ArrayList<Billing> getBillingListByTermsOfPaymentId(int id) {
		String SQL = "SELECT * FROM billing WHERE terms_of_payment_id = " + id;
		return getBillingListBySQLCommad(SQL);
	}

	public static ArrayList<Billing> getBillingListByMaturitytId(int id) {
		String SQL = "SELECT * FROM billing WHERE maturity_id = " + id;
		return getBillingListBySQLCommad(SQL);
	}

	/**
	 * The only lookup that binds its value through a placeholder. String.valueOf turns a null
	 * externalId into the text null, so a null argument searches for that literal text.
	 */
	public static ArrayList<Billing> getBillingListByExternalId(String externalId) {
		String SQL = "SELECT * FROM billing WHERE externalid = ?;";
		return getBillingListBySQLCommad(SQL, String.valueOf(externalId));
	}

	public static ArrayList<Billing> getBillingListWarningLimitPassedByContact(int contactId) {
		
		// Contact-only variant; it shares the in-memory warning filter with the contact-and-type
		// variant below.
		String SQL = "SELECT * FROM billing b WHERE  contact_id = " + contactId + " AND " + LIMITS_STATUS_QUERY;
		return getBillingListWarningLimitPassedByContactAndTypeId(SQL);
	}

	public static ArrayList<Billing> getBillingListWarningLimitPassedByContactAndTypeId(int contactId, int typeId) {
		String SQL = "SELECT * FROM billing b WHERE billing_type_id = " + typeId + " AND contact_id = " + contactId + " AND " + LIMITS_STATUS_QUERY;
		return getBillingListWarningLimitPassedByContactAndTypeId(SQL);
	}

	/**
	 * Keeps a billing only while now lies strictly between its date plus the warning days and its
	 * date plus the alarm days. Example: with a billing date at midnight of day D, a warning limit
	 * of 14 and an alarm limit of 30, it is kept from just after midnight of D+14 until just
	 * before midnight of D+30, that is, on days D+14 through D+29.
	 */
	private static ArrayList<Billing> getBillingListWarningLimitPassedByContactAndTypeId(String SQL) {

		ArrayList<Billing> billingList = getBillingListBySQLCommad(SQL);
		ArrayList<Billing> returnList = new ArrayList<Billing>();

		for (Billing billing : billingList) {
			// Finds the Maturity in the cached list whose id equals the billing's maturity id; its
			// limits are counted in days.
			Maturity maturity = (Maturity) GeneralFunctions.findObjectById(maturityList, billing.getMaturity());

			// The current time is read again for each billing, so every comparison uses the clock
			// at that point in the loop.
			Calendar currentDate = Calendar.getInstance();
			Calendar warningLimit = Calendar.getInstance();
			warningLimit.setTime(billing.getDate());

			// Cloning before any add makes both limits start from the billing date; cloning after
			// the warning add would offset the alarm from the warning limit instead.
			Calendar alarmLimit = (Calendar) warningLimit.clone();
			warningLimit.add(Calendar.DATE, maturity.getWarningLimit());
			alarmLimit.add(Calendar.DATE, maturity.getAlarmLimit());

			if ((currentDate.after(warningLimit)) && (currentDate.before(alarmLimit))) {
				returnList.add(billing);
			}
		}
		return returnList;
	}

	public static ArrayList<Billing> getBillingListAlarmLimitPassedByContact(int contactId) {
		String SQL = "SELECT * FROM billing b WHERE  contact_id = " + contactId + " AND " + LIMITS_STATUS_QUERY;
		return getBillingListAlarmLimitPassedContactEditionBySQL(SQL);
	}

	public static ArrayList<Billing> getBillingListAlarmLimitPassedByContactAndTypeId(int contactId, int typeId) {
		String SQL = "SELECT * FROM billing b WHERE billing_type_id = " + typeId + " AND contact_id = " + contactId + " AND " + LIMITS_STATUS_QUERY;
		return getBillingListAlarmLimitPassedContactEditionBySQL(SQL);
	}

	/**
	 * Keeps a billing once now is strictly after its date plus the alarm days. At exactly that
	 * instant, neither this filter nor the warning filter keeps the billing, because the warning
	 * filter requires now to be before the alarm limit. Example: date at midnight of D with an
	 * alarm limit of 30 is kept from just after midnight of D+30 onward.
	 */
	private static ArrayList<Billing> getBillingListAlarmLimitPassedContactEditionBySQL(String SQL) {
		ArrayList<Billing> billingList = getBillingListBySQLCommad(SQL);
		ArrayList<Billing> returnList = new ArrayList<Billing>();

		for (Billing billing : billingList) {
			Maturity maturity = (Maturity) GeneralFunctions.findObjectById(maturityList, billing.getMaturity());

			Calendar currentDate = Calendar.getInstance();
			Calendar alarmLimit = Calendar.getInstance();
			alarmLimit.setTime(billing.getDate());
			alarmLimit.add(Calendar.DATE, maturity.getAlarmLimit());

			if (currentDate.after(alarmLimit)) {
				returnList.add(billing);
			}
		}
		return returnList;
	}

	public static ArrayList<Billing> getBillingListWarningLimitPassedAll() {
		String SQL = "SELECT * FROM billing b WHERE " + LIMITS_STATUS_QUERY;
		return getBillingListWarningLimitPassedBySQL(SQL);
	}

	public static ArrayList<Billing> getBillingListWarningLimitPassedByTypeId(int id) {
		String SQL = "SELECT * FROM billing b WHERE billing_type_id = " + id + " AND " + LIMITS_STATUS_QUERY;
		return getBillingListWarningLimitPassedBySQL(SQL);
	}

	/**
	 * Same window test as the contact warning filter, used by the unfiltered and type-filtered
	 * warning lookups.
	 */
	private static ArrayList<Billing> getBillingListWarningLimitPassedBySQL(String SQL) {

		ArrayList<Billing> billingList = getBillingListBySQLCommad(SQL);
		ArrayList<Billing> returnList = new ArrayList<Billing>();

		for (Billing billing : billingList) {
			Maturity maturity = (Maturity) GeneralFunctions.findObjectById(maturityList, billing.getMaturity());

			Calendar currentDate = Calendar.getInstance();
			Calendar warningLimit = Calendar.getInstance();
			warningLimit.setTime(billing.getDate());

			Calendar alarmLimit = (Calendar) warningLimit.clone();
			warningLimit.add(Calendar.DATE, maturity.getWarningLimit());
			alarmLimit.add(Calendar.DATE, maturity.getAlarmLimit());

			if ((currentDate.after(warningLimit)) && (currentDate.before(alarmLimit))) {
				returnList.add(billing);
			}
		}
		return returnList;
	}

	public static ArrayList<Billing> getBillingListAlarmLimitPassedAll() {
		String SQL = "SELECT * FROM billing b WHERE " + LIMITS_STATUS_QUERY;
		return getBillingListAlarmLimitPassedBySQL(SQL);
	}

	public static ArrayList<Billing> getBillingListAlarmLimitPassedByTypeId(int id) {
		String SQL = "SELECT * FROM billing b WHERE billing_type_id = " + id + " AND " + LIMITS_STATUS_QUERY;
		return getBillingListAlarmLimitPassedBySQL(SQL);
	}

	/**
	 * Same after-alarm test as the contact alarm filter, used by the unfiltered and type-filtered
	 * alarm lookups.
	 */
	private static ArrayList<Billing> getBillingListAlarmLimitPassedBySQL(String SQL) {

		ArrayList<Billing> billingList = getBillingListBySQLCommad(SQL);
		ArrayList<Billing> returnList = new ArrayList<Billing>();

		for (Billing billing : billingList) {
			Maturity maturity = (Maturity) GeneralFunctions.findObjectById(maturityList, billing.getMaturity());

			Calendar currentDate = Calendar.getInstance();
			Calendar alarmLimit = Calendar.getInstance();
			alarmLimit.setTime(billing.getDate());
			alarmLimit.add(Calendar.DATE, maturity.getAlarmLimit());

			if (currentDate.after(alarmLimit)) {
				returnList.add(billing);
			}
		}
		return returnList;
	}

	/**
	 * A null type or contact yields null rather than an empty list, so callers must check for null
	 * before iterating.
	 */
	public static ArrayList<Billing> getBillingList(BillingType type, Contact contact) {
		if (type == null) {
			return null;
		}

		if (contact == null) {
			return null;
		}

		return getBillingList(type.getId(), contact.getId());
	}

	public static ArrayList<Billing> getBillingListAll(int contactID) {
		String SQL = "SELECT * FROM billing where contact_id = '" + contactID + "'";
		return getBillingListBySQLCommad(SQL);
	}

	/**
	 * Selects billings that have no billing_payment row and have billing type 4. Each date bound
	 * is optional and inclusive; a null bound leaves that side open. Every added condition begins
	 * with AND, so it relies on the base query keeping its WHERE.
	 */
	public static ArrayList<Billing> getBillingListOffeneRechnung(Date von, Date bis) {
		String SQL = "Select * from billing as b where b.id not in (select billing_id from billing_payment)";

		if (von != null) {
			SQL += " AND date >= '" + formatDate(von) + "'";
		}
		if (bis != null) {
			SQL += " AND date <= '" + formatDate(bis) + "'";
		}

		// The closing semicolon is appended last, so any new condition has to be added before this
		// line.
		SQL += " AND b.BILLING_TYPE_ID = 4;";

		return getBillingListBySQLCommad(SQL);
	}

	/**
	 * The inner join yields one row per billing_dunning entry whose deadline is earlier than
	 * today's date, so a billing with several such entries is returned once for each. Only
	 * billings of type 6 with no billing_payment row are selected; the optional date bounds work
	 * as in getBillingListOffeneRechnung.
	 */
	public static ArrayList<Billing> getBillingListUnbezahlteMahnungen(Date von, Date bis) {
		String SQL = "Select * from billing as b inner join billing_dunning as bd on bd.billingId = b.id where b.id not in (select billing_id from billing_payment) AND bd.deadline < '" + formatDate(new Date()) + "'";
				
		if (von != null) {
			SQL += " AND b.date >= '" + formatDate(von) + "'";
		}
		if (bis != null) {
			SQL += " AND b.date <= '" + formatDate(bis) + "'";
		}

		SQL += " AND b.BILLING_TYPE_ID = 6;";

		return getBillingListBySQLCommad(SQL);
	}

	public static ArrayList<Billing> getBillingList(int billingType, int contactID) {
		// The numbers are sent as quoted strings, and the database compares them with the integer
		// columns.
		String SQL = "SELECT * FROM billing where billing_type_id = '" + billingType + "' and contact_id = '" + contactID + "'";
		return getBillingListBySQLCommad(SQL);
	}

	public static ArrayList<Billing> getBillingList(Contact contact) {
		if (contact == null) {
			return null;
		}

		return getBillingListByContactId(contact.getId());
	}

	public static ArrayList<Billing> getBillingListByContactId(int contactID) {
		String SQL = "SELECT * FROM billing WHERE contact_id = '" + contactID + "'";
		return getBillingListBySQLCommad(SQL);
	}

	public static ArrayList<Billing> getBillingListByOwnCompany(Contact ownCompany) {
		if (ownCompany == null) {
			return null;
		}
		String SQL = "SELECT * FROM billing WHERE own_company_id = '" + ownCompany.getId() + "'";
		return getBillingListBySQLCommad(SQL);
	}

	public static ArrayList<Billing> getBillingList(BillingType billingType) {
		if (billingType == null) {
			return null;
		}

		return getBillingListByBillingTypeId(billingType.getId());
	}

	public static ArrayList<Billing> getBillingList(BillingType billingType, int year) {
		if (billingType == null) {
			return null;
		}

		return getBillingListByBillingTypeId(billingType.getId(), year);
	}

	public static ArrayList<Billing> getBillingListByBillingTypeId(int billingTypeID, int year) {
		// year(date) is evaluated by the database on the date column, so every row of that type is
		// checked against the given year.
		String SQL = "SELECT * FROM billing WHERE billing_type_id = '" + billingTypeID + "' and year(date) = '" + year + "'";
		return getBillingListBySQLCommad(SQL);
	}

	public static ArrayList<Billing> getBillingListByYear(int year) {
		// Restricted to billing type 4 regardless of the caller.
		String SQL = "SELECT * FROM billing WHERE billing_type_id = '4' and year(date) = '" + year + "'";
		return getBillingListBySQLCommad(SQL);
	}

	public static ArrayList<Billing> getBillingListAll() {
		String SQL = "SELECT * FROM billing";
		return getBillingListBySQLCommad(SQL);
	}

	public static ArrayList<Billing> getBillingListByBillingTypeId(int billingTypeID) {
		String SQL = "SELECT * FROM billing WHERE billing_type_id = '" + billingTypeID + "'";
		return getBillingListBySQLCommad(SQL);
	}

	public static ArrayList<Billing> getBillingList(Employee employee) {
		if (employee == null) {
			return null;
		}
		return getBillingListByEmployeeId(employee.getId());
	}

	public static ArrayList<Billing> getBillingListByEmployeeId(int employeeId) {
		String SQL = "SELECT * FROM billing where employee_id = '" + employeeId + "'";
		return getBillingListBySQLCommad(SQL);
	}

	/**
	 * The count is the size of the fully loaded and filtered list; no COUNT query is run.
	 */
	public static int getWarningLimitPassedCountByTypeId(int billingTypeId) {
		ArrayList<Billing> billingList = BillingDAO.getBillingListWarningLimitPassedByTypeId(billingTypeId);
		return billingList.size();
	}

	public static int getAlarmLimitPassedCountByTypeId(int billingTypeId) {
		ArrayList<Billing> billingList = BillingDAO.getBillingListAlarmLimitPassedByTypeId(billingTypeId);
		return billingList.size();
	}

	/**
	 * Shared by nearly every list lookup. The SQL is prepared, each extra argument is bound as a
	 * string to the next placeholder starting at index 1, and every row is parsed. Rows parsed
	 * before an exception stay in the returned list, so after a failure the caller gets an empty
	 * or partial list, never null.
	 */
	private static ArrayList<Billing> getBillingListBySQLCommad(String SQL, String... params) {
		ArrayList<Billing> billingData = new ArrayList<>();
		try {
			ConnectionDB db = ConnectionPool.getConnApplication();
			PreparedStatement statement = db.getConn().prepareStatement(SQL);
			// bind the values in order to the '?' placeholders
			for (int i = 0; i < params.length; i++) {
				statement.setString(i + 1, params[i]);
			}
			ResultSet resultSet = statement.executeQuery();
			while (resultSet.next()) {
				billingData.add(parseBilling(resultSet));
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
		return billingData;
	}

	/**
	 * Reads columns by the exact names of the billing table. For SQL NULL, JDBC returns 0 from
	 * getInt and getDouble, false from getBoolean, and null from getDate and getString, so missing
	 * numbers and flags reach Billing as zero or false.
	 */
	private static Billing parseBilling(ResultSet resultSet) throws SQLException {
		return new Billing(
			resultSet.getLong("id") 
			, resultSet.getString("identifer")
			, resultSet.getInt("contact_id")
			, resultSet.getInt("status_id")
			, resultSet.getInt("employee_id")
			, resultSet.getInt("own_company_id")
			, resultSet.getInt("creator_id")
			, resultSet.getInt("terms_of_payment_id")
			, resultSet.getInt("billing_type_id")
			, resultSet.getString("externalid")
			, resultSet.getDate("date")
			, resultSet.getDate("lastchange")
			, resultSet.getDate("delivery_date")
			, resultSet.getInt("maturity_id")
			, resultSet.getString("buildingProject")
			, resultSet.getString("description")
			, resultSet.getString("own_notes")
			, resultSet.getString("contact_notes")
			, resultSet.getDate("manufacture_date_from")
			, resultSet.getDate("manufacture_date_to")
			, resultSet.getBoolean("no_vat")
			, resultSet.getBoolean("print_terms")
			, resultSet.getInt("printmodel_id")
			, resultSet.getDouble("discount")
			, resultSet.getInt("discounttype")
			, resultSet.getBoolean("intraCommunitySupply") 
			, resultSet.getBoolean("ustNeeded")
			);
	}

	/**
	 * A null billing is ignored. All five dates (date, lastchange, delivery date, manufacture from
	 * and to) must be non-null. Otherwise the java.sql.Date construction throws inside the try,
	 * the exception is logged, and nothing is written.
	 */
	public static void save(Billing billing) {
		if (billing == null) {
			return;
		}

		try {
			// An id of -1 marks a billing that has not yet been stored; any other value is treated
			// as an existing row to update.
			if (billing.getId() == -1) {
				// Six placeholders are filled in this order: identifer, externalid,
				// buildingProject, description, own_notes and contact_notes. The other values are
				// inlined; java.sql.Date prints as year-month-day, and the boolean fields appear
				// as bare true or false.
				String SQL = "insert into billing "
					+ "(identifer, contact_id, status_id, employee_id, own_company_id, creator_id, terms_of_payment_id, "
					+ "billing_type_id, externalid, date, lastchange, delivery_date, maturity_id, buildingProject, description, "
					+ "own_notes, contact_notes, manufacture_date_from, manufacture_date_to, no_vat,print_terms, printmodel_id, discount, discounttype, intraCommunitySupply, ustNeeded) "
					+ "values (?,'"
					+ billing.getContactID() + "','"
					+ billing.getStatusID() + "','"
					+ billing.getEmployeeID() + "','"
					+ billing.getOwnCompanyID() + "','"
					+ billing.getCreatorID() + "','"
					+ billing.getTermsOfPaymentID() + "','"
					+ billing.getBillingTypeID() + "',?,'"
					+ new java.sql.Date(billing.getDate().getTime()) + "','"
					+ new java.sql.Date(billing.getLastchange().getTime()) + "','"
					+ new java.sql.Date(billing.getDeliveryDate().getTime()) + "','"
					+ billing.getMaturity() + "',?,?,?,?,'"
					+ new java.sql.Date(billing.getManufactureDateFrom().getTime()) + "','"
					+ new java.sql.Date(billing.getManufactureDateTo().getTime()) + "',"
					+ billing.isNoVat() + ","
					+ billing.isPrintTerms() + ", '"
					+ billing.getPrintmodelID() + "','"
					+ billing.getDiscount() + "','"
					+ billing.getDiscountType() + "','"
					+ billing.getIntraCommunitySupply() + "',"
					+ billing.isUstNeeded() + ")";

				ConnectionDB db = ConnectionPool.getConnApplication();
				
				PreparedStatement statement = db.getConn().prepareStatement(SQL, Statement.RETURN_GENERATED_KEYS);
				statement.setString(1, GeneralFunctions.stringIsNull(billing.getIdentifer()));
				// String.valueOf stores a null field as the text null in these five columns.
				statement.setString(2, String.valueOf(billing.getExternalID()));
				statement.setString(3, String.valueOf(billing.getBuildingProject()));
				statement.setString(4, String.valueOf(billing.getDescription()));
				statement.setString(5, String.valueOf(billing.getOwnNotes()));
				statement.setString(6, String.valueOf(billing.getContactNotes()));
				statement.executeUpdate();
				ResultSet rs = statement.getGeneratedKeys();
				// The new key is copied into the billing only if the driver returns one; otherwise
				// the id stays -1, and a later save would insert again.
				if (rs.next()) {
					billing.setId(rs.getInt(1));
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
				// Updates the row whose id matches, with the same placeholder order as the insert;
				// a billing whose id matches no row changes nothing and raises no error.
				String SQL = "UPDATE billing SET "
					+ " identifer = ?, "
					+ " contact_id = '" + billing.getContactID() + "', "
					+ " status_id = '" + billing.getStatusID() + "', "
					+ " employee_id = '" + billing.getEmployeeID() + "', "
					+ " own_company_id = '" + billing.getOwnCompanyID() + "', "
					+ " creator_id = '" + billing.getCreatorID() + "', "
					+ " terms_of_payment_id = '" + billing.getTermsOfPaymentID() + "', "
					+ " billing_type_id = '" + billing.getBillingTypeID() + "', "
					+ " externalid = ?, "
					+ " date = '" + new java.sql.Date(billing.getDate().getTime()) + "', "
					+ " lastchange = '" + new java.sql.Date(billing.getLastchange().getTime()) + "', "
					+ " delivery_date = '" + new java.sql.Date(billing.getDeliveryDate().getTime()) + "', "
					+ " maturity_id = '" + billing.getMaturity() + "', "
					+ " buildingProject = ?, "
					+ " description = ?, "
					+ " own_notes = ?, "
					+ " contact_notes = ?, "
					+ " manufacture_date_from = '" + new java.sql.Date(billing.getManufactureDateFrom().getTime()) + "', "
					+ " manufacture_date_to = '" + new java.sql.Date(billing.getManufactureDateTo().getTime()) + "', "
					+ " no_vat = " + billing.isNoVat() + ", "
					+ " intraCommunitySupply = " + billing.getIntraCommunitySupply() + ", "
					+ " print_terms = " + billing.isPrintTerms() + ", "
					+ " printmodel_id = '" + billing.getPrintmodelID() + "', "
					+ " discount = '" + billing.getDiscount() + "', "
					+ " discounttype = '" + billing.getDiscountType() + "', "
					+ " ustNeeded = " + billing.isUstNeeded() + " "
					+ " WHERE id = '" + billing.getId() + "'; ";

				ConnectionDB db = ConnectionPool.getConnApplication();
				
				PreparedStatement statement = db.getConn().prepareStatement(SQL, Statement.RETURN_GENERATED_KEYS);
				// The identifier, externalid, description and both note fields go through
				// stringIsNull here, while buildingProject still uses String.valueOf, which turns
				// null into the text null.
				statement.setString(1, GeneralFunctions.stringIsNull(billing.getIdentifer()));
				statement.setString(2, GeneralFunctions.stringIsNull(billing.getExternalID()));
				statement.setString(3, String.valueOf(billing.getBuildingProject()));
				statement.setString(4, GeneralFunctions.stringIsNull(billing.getDescription()));
				statement.setString(5, GeneralFunctions.stringIsNull(billing.getOwnNotes()));
				statement.setString(6, GeneralFunctions.stringIsNull(billing.getContactNotes()));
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
	 * Returns true for a null billing and whenever the DELETE runs, even if no row had that id,
	 * because the update count is not checked. Only an exception, which is logged, makes it return
	 * false.
	 */
	public static boolean delete(Billing billing) {
		if (billing == null) {
			return true;
		}

		try {
			String SQL = "delete from billing WHERE id = '" + billing.getId() + "'; ";

			ConnectionDB db = ConnectionPool.getConnApplication();
			
			Statement statement = db.getConn().createStatement();
			statement.executeUpdate(SQL, Statement.RETURN_GENERATED_KEYS);
			if (statement != null) {
				statement.close();
			}
			return true;
		} catch (Exception e) {
			logger.error(LoggingMarkers.DATABASE, "", e);
		}
		return false;
	}
}
