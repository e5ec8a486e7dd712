/*
 * Reads and writes rows of the billing table over pooled JDBC connections, turning each row into a
 * Billing through parseBilling and writing Billing objects back through save and delete. Most
 * finders only build a SQL string and hand it to one shared runner that collects every row;
 * database errors are logged and produce an empty list or null rather than an exception. The
 * warning and alarm finders filter further in memory, adding the limits of each billing's Maturity
 * to its date, with maturities taken from a list loaded once when the class initializes. The
 * recurring-billing methods decide which root billings are due in the current month and record a
 * billing type in a shared static field as they go.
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
import de.bridalin.sort.BillingSort;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * All members are static, so callers use the class without an instance and share its static state.
 */
public class BillingDAO {
	private static final Logger logger = LogManager.getLogger();
	/**
	 * Loaded once at class initialization and never refreshed here, so maturity limits changed in
	 * the database later are not seen by the limit filters until the class is loaded again.
	 */
	private static final ArrayList<Maturity> maturityList = MaturityDAO
			.getAllMaturities();

	/**
	 * WHERE fragment shared by every warning and alarm query, so all of them consider only
	 * billings whose status id is in this set.
	 */
	private static final String LIMITS_STATUS_QUERY = "status_id IN (3,6)";
/**
 * Shared mutable state written by getRecurringBillingsToBeCreated: it starts at -1 and takes the
 * type of each billing added to the due list. Once it holds 4 it is no longer overwritten, and no
 * code here resets it.
 */
public static int tmp_recurring_last_billing_type=-1;
	/**
	 * The id is joined into the SQL as a quoted literal; getBillingBySQL returns null when no row
	 * matches.
	 */
	public static Billing getBillingById(long id) {
		String SQL = "SELECT * FROM billing where id = '" + id + "'";
		return getBillingBySQL(SQL);
	}
	/**
	 * Several rows may share an identifier; ordering by ascending id and taking the last element
	 * returns the one with the highest id, or null when none match.
	 */
	public static Billing getBillingByIdentifier(String identifier) {
		String SQL = "SELECT * FROM billing where identifer = ? order by id asc";
		ArrayList<Billing> billingList = getBillingListByStringParameter(SQL, identifier);
		return billingList.isEmpty() ? null : billingList.get(billingList.size() - 1);
	}
		/**
		 * Writes the Billing with Java serialization, replacing any file at the path, so Billing
		 * and everything it references must be serializable. Returns false and prints the stack
		 * trace when opening or writing fails.
		 */
		public static boolean saveBillingToFile(Billing b, String filePath){
		    try {
		         FileOutputStream fileOut = new FileOutputStream(filePath);
		         ObjectOutputStream out = new ObjectOutputStream(fileOut);
		         out.writeObject(b);
		         out.close();
		         fileOut.close();
		         return true;
		      }catch(IOException i) {
		          i.printStackTrace();
		         return false;
		      }
		}
	//Deserialize Java Object from a file
		public static Billing getBillingFromFile(String filePath){
			Billing b=null;
		      try {
		         FileInputStream fileIn = new FileInputStream(filePath);
		         ObjectInputStream in = new ObjectInputStream(fileIn);
		         b = (Billing) in.readObject();
		         in.close();
		         fileIn.close();
		         return b;
		      }catch(IOException i) {
		          i.printStackTrace();
		         return b;
		      }catch(ClassNotFoundException c) {
		          System.out.println("Employee class not found");
		          c.printStackTrace();
		         return b;
		      }
		}

    /**
     * Produces the yyyy-MM-dd text used inside SQL date literals. A new formatter is built per
     * call, so no SimpleDateFormat instance is shared between threads.
     */
    public static String formatDate(Date d){
	    SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
	    return f.format(d);
    }
	/**
	 * Runs a query expected to yield at most one row. When several rows come back each overwrites
	 * the previous, so the last row wins; null is returned for no rows or on any error.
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
	 * Binds the external id as a parameter instead of joining it into the SQL.
	 */
	public static ArrayList<Billing> getBillingListByExternalId(
			String externalId) {
		String SQL = "SELECT * FROM billing WHERE externalid = ?";
		return getBillingListByStringParameter(SQL, externalId);

	}

	/**
	 * Contact-specific variant of the warning filter; the status fragment narrows the rows before
	 * the in-memory date check runs.
	 */
	public static ArrayList<Billing> getBillingListWarningLimitPassedByContact(
			int contactId) {
		String SQL = "SELECT * FROM billing b WHERE " + " contact_id = "
				+ contactId + " AND " + LIMITS_STATUS_QUERY;
		return getBillingListWarningLimitPassedByContactAndTypeId(SQL);
	}

	public static ArrayList<Billing> getBillingListWarningLimitPassedByContactAndTypeId(
			int contactId, int typeId) {
		String SQL = "SELECT * FROM billing b WHERE "
				+ "billing_type_id = " + typeId + " AND contact_id = " + contactId
				+ " AND " + LIMITS_STATUS_QUERY;
		return getBillingListWarningLimitPassedByContactAndTypeId(SQL);
	}

	/**
	 * Keeps billings whose warning window is open now. With a billing dated day D at time zero,
	 * warning limit 14 and alarm limit 30, a billing is kept from just after the start of D+14
	 * until the end of D+29, because both comparisons are strict and the alarm bound is the start
	 * of D+30. The Maturity is looked up by the billing's maturity id in the list loaded at class
	 * initialization.
	 */
	private static ArrayList<Billing> getBillingListWarningLimitPassedByContactAndTypeId(
			String SQL) {
		ArrayList<Billing> billingList = getBillingListBySQLCommad(SQL);
		ArrayList<Billing> returnList = new ArrayList<Billing>();
		for (Billing billing : billingList) {
			Maturity maturity = (Maturity) GeneralFunctions.findObjectById(
					maturityList, billing.getMaturity());

			Calendar currentDate = Calendar.getInstance();
			Calendar warningLimit = Calendar.getInstance();
			warningLimit.setTime(billing.getDate());
			// Cloned before the warning days are added, so both limits count from the billing date
			// rather than one from the other.
			Calendar alarmLimit = (Calendar) warningLimit.clone();
			warningLimit.add(Calendar.DATE, maturity.getWarningLimit());
			alarmLimit.add(Calendar.DATE, maturity.getAlarmLimit());

			if (currentDate.after(warningLimit) && currentDate.before(alarmLimit)) {
				returnList.add(billing);
			}
		}
		return returnList;
	}

	public static ArrayList<Billing> getBillingListAlarmLimitPassedByContact(
			int contactId) {
		String SQL = "SELECT * FROM billing b WHERE " + " contact_id = "
				+ contactId + " AND " + LIMITS_STATUS_QUERY;
		return getBillingListAlarmLimitPassedContactEditionBySQL(SQL);
	}

	public static ArrayList<Billing> getBillingListAlarmLimitPassedByContactAndTypeId(
			int contactId, int typeId) {
		String SQL = "SELECT * FROM billing b WHERE "
				+ "billing_type_id = " + typeId + " AND contact_id = " + contactId
				+ " AND " + LIMITS_STATUS_QUERY;
		return getBillingListAlarmLimitPassedContactEditionBySQL(SQL);
	}

	/**
	 * Alarm counterpart: keeps billings whose date plus the maturity's alarm days lies before now,
	 * with no upper bound. In the example above, a billing stays in this list from D+30 onward.
	 */
	private static ArrayList<Billing> getBillingListAlarmLimitPassedContactEditionBySQL(
			String SQL) {
		ArrayList<Billing> billingList = getBillingListBySQLCommad(SQL);
		ArrayList<Billing> returnList = new ArrayList<Billing>();
		for (Billing billing : billingList) {
			Maturity maturity = (Maturity) GeneralFunctions.findObjectById(
					maturityList, billing.getMaturity());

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

	public static ArrayList<Billing> getBillingListWarningLimitPassedByTypeId(
			int id) {
		String SQL = "SELECT * FROM billing b WHERE "
				+ "billing_type_id = " + id + " AND " + LIMITS_STATUS_QUERY;
		return getBillingListWarningLimitPassedBySQL(SQL);
	}

	/**
	 * Same window test as the contact variant, used for the type-wide and all-billing queries.
	 */
	private static ArrayList<Billing> getBillingListWarningLimitPassedBySQL(String SQL) {
		ArrayList<Billing> billingList = getBillingListBySQLCommad(SQL);
		ArrayList<Billing> returnList = new ArrayList<Billing>();
		for (Billing billing : billingList) {
			Maturity maturity = (Maturity) GeneralFunctions.findObjectById(
					maturityList, billing.getMaturity());

			Calendar currentDate = Calendar.getInstance();
			Calendar warningLimit = Calendar.getInstance();
			// If setting the billing date throws, the details are printed and warningLimit keeps
			// the current time, so both limits are then counted from now instead of from the
			// billing date.
			try {
				warningLimit.setTime(billing.getDate());
			} catch (Throwable ex) {
				System.out.println(currentDate);
				System.out.println(billing.getIdentifer());
				ex.printStackTrace();
			}
			Calendar alarmLimit = (Calendar) warningLimit.clone();
			warningLimit.add(Calendar.DATE, maturity.getWarningLimit());
			alarmLimit.add(Calendar.DATE, maturity.getAlarmLimit());

			if (currentDate.after(warningLimit) && currentDate.before(alarmLimit)) {
				returnList.add(billing);
			}
		}
		return returnList;
	}

	public static ArrayList<Billing> getBillingListAlarmLimitPassedAll() {
		String SQL = "SELECT * FROM billing b WHERE " + LIMITS_STATUS_QUERY;
		return getBillingListAlarmLimitPassedBySQL(SQL);
	}

	public static ArrayList<Billing> getBillingListAlarmLimitPassedByTypeId(
			int id) {
		String SQL = "SELECT * FROM billing b WHERE "
				+ "billing_type_id = " + id + " AND " + LIMITS_STATUS_QUERY;
		return getBillingListAlarmLimitPassedBySQL(SQL);
	}

	/**
	 * Same alarm test as the contact variant, used for the type-wide and all-billing queries.
	 */
	private static ArrayList<Billing> getBillingListAlarmLimitPassedBySQL(
			String SQL) {
		ArrayList<Billing> billingList = getBillingListBySQLCommad(SQL);
		ArrayList<Billing> returnList = new ArrayList<Billing>();
		for (Billing billing : billingList) {
			Maturity maturity = (Maturity) GeneralFunctions.findObjectById(
					maturityList, billing.getMaturity());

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
	 * Returns null, not an empty list, when either argument is null; callers must check before
	 * iterating.
	 */
	public static ArrayList<Billing> getBillingList(BillingType type,
			Contact contact) {

		if (type == null)
			return null;
		if (contact == null)
			return null;

		return getBillingList(type.getId(), contact.getId());

	}

	public static ArrayList<Billing> getBillingListAll(int contactID) {

		String SQL = "SELECT * FROM billing where contact_id = '" + contactID
		+ "'";

		return getBillingListBySQLCommad(SQL);
	}

	/**
	 * Selects billings with no row in billing_payment and billing_type_id 4. Each date bound is
	 * inclusive and is left out when null, so passing two nulls covers every date.
	 */
	public static ArrayList<Billing> getBillingListOffeneRechnung(Date von, Date bis) {
		String SQL="Select * from billing as b where b.id not in (select billing_id from billing_payment)";
		if(von!=null) {
			SQL=SQL+" AND date >= '" + formatDate(von) + "'";
		}
		if(bis!=null) {
			SQL=SQL+" AND date <= '" + formatDate(bis) + "'";
		}
		SQL=SQL+" AND b.BILLING_TYPE_ID = 4;";
		return getBillingListBySQLCommad(SQL);
	}
	
	/**
	 * Joins billing_dunning and keeps dunning rows whose deadline is before today, for billings
	 * with no payment row and billing_type_id 6. A billing with several matching dunning rows
	 * yields one entry per row, and null bounds drop the date filter.
	 */
	public static ArrayList<Billing> getBillingListUnbezahlteMahnungen(Date von, Date bis) {
		String SQL="Select * from billing as b inner join billing_dunning as bd on bd.billingId = b.id where b.id not in (select billing_id from billing_payment) AND bd.deadline < '" + formatDate(new Date()) + "'";
		if(von!=null) {
			SQL=SQL+" AND b.date >= '" + formatDate(von) + "'";
		}
		if(bis!=null) {
			SQL=SQL+" AND b.date <= '" + formatDate(bis) + "'";
		}
		SQL=SQL+" AND b.BILLING_TYPE_ID = 6;";
		return getBillingListBySQLCommad(SQL);
	}
	public static ArrayList<Billing> getBillingList(int billingType,
			int contactID) {

		String SQL = "SELECT * FROM billing where billing_type_id = '"
			+ billingType + "' and contact_id = '" + contactID + "'";

		return getBillingListBySQLCommad(SQL);
	}

	/**
	 * A null contact yields null; otherwise the call delegates to the contact id query.
	 */
	public static ArrayList<Billing> getBillingList(Contact contact) {

		if (contact == null)
			return null;

		return getBillingListByContactId(contact.getId());

	}

	public static ArrayList<Billing> getBillingListByContactId(int contactID) {

		String SQL = "SELECT * FROM billing WHERE contact_id = '" + contactID
		+ "'";

		return getBillingListBySQLCommad(SQL);
	}
	/**
	 * First selects root billings (those whose id equals their root_billing_id) with a positive
	 * interval and a start date before today, and keeps those that isReccuringBillingToBeCreated
	 * says are due this month. For each, it loads the billings under that root carrying the latest
	 * date. It adds the root when none exist, when the latest is the root itself, or when the
	 * latest falls in a different month or year than now. A root is therefore skipped only when a
	 * billing other than the root already carries this month's date.
	 */
	public static ArrayList<Billing> getRecurringBillingsToBeCreated() {
		Date now=new Date();
		String SQL = "SELECT * FROM billing WHERE recurring_month>0 AND recurring_start_date < '" + formatDate(now) + "' and id = root_billing_id";
		ArrayList<Billing> lst=getBillingListBySQLCommad(SQL);
		ArrayList<Billing> lstToBeCreated = new ArrayList<Billing>();
		
		for(Billing billing:lst) {
			if(isReccuringBillingToBeCreated(now,billing)) {
				// The inner query takes the maximum date among this root's billings that
				// themselves have a positive interval and an earlier start date; the outer query
				// returns every billing under the root with that date.
				SQL = "select * from billing where root_billing_id = +" + billing.getId() + " and `date` = (SELECT max(`date`)  FROM billing WHERE recurring_month>0 AND recurring_start_date < '" + formatDate(now) + "' and root_billing_id = " + billing.getId() + ")";
				ArrayList<Billing> lstAlreadyCreated=getBillingListBySQLCommad(SQL);
				if(lstAlreadyCreated.size()<=0) {
					lstToBeCreated.add(billing);
					// Any value at or below zero also differs from 4, so this condition amounts to
					// "not 4": the field follows each added billing's type until one of type 4 is
					// recorded, after which it stays 4.
					if(tmp_recurring_last_billing_type<=0||tmp_recurring_last_billing_type!=4)
						tmp_recurring_last_billing_type=billing.getBillingTypeID();
				}else if(lstAlreadyCreated.get(0).getId()==billing.getId()){
					lstToBeCreated.add(billing);
					if(tmp_recurring_last_billing_type<=0||tmp_recurring_last_billing_type!=4)
						tmp_recurring_last_billing_type=billing.getBillingTypeID();
				}else if(lstAlreadyCreated.get(0).getDate().getMonth()!=now.getMonth()||now.getYear()!=lstAlreadyCreated.get(0).getDate().getYear()) {
					lstToBeCreated.add(billing);
					if(tmp_recurring_last_billing_type<=0||tmp_recurring_last_billing_type!=4)
						tmp_recurring_last_billing_type=billing.getBillingTypeID();
				}
			}
		}
		return lstToBeCreated;
	}
	
	/**
	 * Collects the ids of the due billings by running getRecurringBillingsToBeCreated, which also
	 * updates tmp_recurring_last_billing_type, then applies the month check again with its own
	 * current time.
	 */
	public static ArrayList<Long> getRecurringBillingIDsToBeCreated() {
		Date now=new Date();
		String SQL = "SELECT * FROM billing WHERE recurring_month>0 AND recurring_start_date < '" + formatDate(now) + "' and id = root_billing_id";
		ArrayList<Billing> lst=getRecurringBillingsToBeCreated();
		ArrayList<Long> lstToBeCreated = new ArrayList<Long>();
		
		for(Billing billing:lst) {
			if(isReccuringBillingToBeCreated(now,billing)) {
				lstToBeCreated.add(billing.getId());
			}
		}
		return lstToBeCreated;
	}
	
	public static void main(String[] args) {
		GregorianCalendar test=new GregorianCalendar(2024, 10, 02);
		Billing b=new Billing(11, "status_id IN (3,6)", 0, 0, 0, 0, 0, 0, 0, "status_id IN (3,6)", 
				test.getTime(),test.getTime(),test.getTime(), 0, "status_id IN (3,6)", "status_id IN (3,6)",
				"status_id IN (3,6)", "status_id IN (3,6)",test.getTime(),test.getTime() , true, true, 0, 0, 0, true,
				true, 5, 11, new GregorianCalendar(2023, 02, 10).getTime() , 0,0);
		isReccuringBillingToBeCreated(test.getTime(), b);
	}
	/**
	 * Decides from month and year alone whether a billing recurring every interval months from its
	 * start date falls due in the month of now. The same month and year as the start always yields
	 * false. Expects a positive interval, which the callers' queries ensure with
	 * recurring_month>0.
	 */
	public static boolean isReccuringBillingToBeCreated( Date now,Billing b) {
		int month=now.getMonth();//0 - 11 
		int interval=b.getRecurring_month();
		int vglmonth=b.getRecurring_start_date().getMonth();
		int year=now.getYear();
		int vglyear=b.getRecurring_start_date().getYear();
		//gleicher monat nach bereits erstellung
		if(year==vglyear&&month==vglmonth) {
			return false;
		}
		ArrayList<Integer> monthInYear=new ArrayList<Integer>();
		
		//alle month, in denen eine buchung vorgesehen ist
		int testMonth=vglmonth;
		while(testMonth<=12) {
			testMonth+=interval;
			if(testMonth<12)
				monthInYear.add(testMonth);
			else
				monthInYear.add(testMonth-12);
		}
		// For intervals that do not divide 12, such as 5, due months shift from year to year, so
		// the set is not used and the calendar walk below decides.
		if(12%interval==0&&monthInYear.contains(new Integer(month)))
			return true;

		//instandesetzten von real_start_datum
		GregorianCalendar gcTestDate=new GregorianCalendar();
		GregorianCalendar gcNow=new GregorianCalendar();
		gcNow.setTimeInMillis(now.getTime());
		gcTestDate.setTimeInMillis(b.getRecurring_start_date().getTime());

		// Steps from the start date by interval months until passing now, returning true as soon
		// as a step lands in now's year and month. The step is checked after it is added, so one
		// that lands later in the current month than now still counts. For interval 5 the steps
		// are start+5, +10, +15 months and so on.
		while(gcTestDate.getTimeInMillis()<gcNow.getTimeInMillis()) {
			gcTestDate.add(GregorianCalendar.MONTH, interval);
			if(gcTestDate.get(GregorianCalendar.YEAR)==gcNow.get(GregorianCalendar.YEAR)
					&&gcTestDate.get(GregorianCalendar.MONTH)==gcNow.get(GregorianCalendar.MONTH)) {
				return true;
			}
		}
		return false;
	}
	/**
	 * A null company yields null; otherwise the call returns all billings whose own_company_id
	 * matches.
	 */
	public static ArrayList<Billing> getBillingListByOwnCompany(
			Contact ownCompany) {
		if (ownCompany == null)
			return null;
		String SQL = "SELECT * FROM billing WHERE own_company_id = '"
			+ ownCompany.getId() + "'";

		return getBillingListBySQLCommad(SQL);
	}

	/**
	 * Passing null resolves to the BillingSort overload, since an int parameter cannot take null,
	 * so this returns the type's billings with no sort clause.
	 */
	public static ArrayList<Billing> getBillingList(BillingType billingType) {

		if (billingType == null)
			return null;

		return getBillingListByBillingTypeId(billingType.getId(), null);

	}

	/**
	 * Delegates to the int-year overload, which restricts by the SQL year of the billing date.
	 */
	public static ArrayList<Billing> getBillingList(BillingType billingType, int year) {

		if (billingType == null)
			return null;

		return getBillingListByBillingTypeId(billingType.getId(), year);

	}
	public static ArrayList<Billing> getBillingListByBillingTypeId(int billingTypeID,int year) {
		String SQL = "SELECT * FROM billing WHERE billing_type_id = '"
			+ billingTypeID + "' and year(date) = '" +year+ "'";
		return getBillingListBySQLCommad(SQL);
	}
	/**
	 * Same year filter as above, but with the billing type fixed to 4.
	 */
	public static ArrayList<Billing> getBillingListByYear(int year) {
		String SQL = "SELECT * FROM billing WHERE billing_type_id = '"
			+ 4 + "' and year(date) = '" +year+ "'";
		return getBillingListBySQLCommad(SQL);
	}

	public static ArrayList<Billing> getBillingListAll() {
		return getBillingListAll(null);
	}

	/**
	 * The sort object's SQL is appended verbatim after the table name; null means no clause,
	 * leaving row order to the database.
	 */
	public static ArrayList<Billing> getBillingListAll(BillingSort sort) {

		String SQL = "SELECT * FROM billing " + (sort != null ? sort.getAsSQL() : "");

		return getBillingListBySQLCommad(SQL);
	}

	public static ArrayList<Billing> getBillingListByBillingTypeId(int billingTypeID) {
		return getBillingListByBillingTypeId(billingTypeID, null);
	}

	public static ArrayList<Billing> getBillingListByBillingTypeId(int billingTypeID, BillingSort sort) {
		String SQL = "SELECT * FROM billing WHERE billing_type_id = '"
			+ billingTypeID + "' "+(sort!=null?sort.getAsSQL():"");
		return getBillingListBySQLCommad(SQL);
	}

	public static ArrayList<Billing> getBillingList(Employee employee) {
		if (employee == null)
			return null;
		return getBillingListByEmployeeId(employee.getId());
	}

	public static ArrayList<Billing> getBillingListByEmployeeId(int employeeId) {
		String SQL = "SELECT * FROM billing where employee_id = '" + employeeId
		+ "'";

		return getBillingListBySQLCommad(SQL);
	}

	/**
	 * Counts by building the full filtered list, so each call runs the query and the in-memory
	 * date check.
	 */
	public static int getWarningLimitPassedCountByTypeId(int billingTypeId) {
		ArrayList<Billing> billingList = getBillingListWarningLimitPassedByTypeId(billingTypeId);
		return billingList.size();
	}

	public static int getAlarmLimitPassedCountByTypeId(int billingTypeId) {
		ArrayList<Billing> billingList = getBillingListAlarmLimitPassedByTypeId(billingTypeId);
		return billingList.size();
	}

	/**
	 * Shared runner for every literal-SQL finder: each row becomes a Billing via parseBilling.
	 * Errors are logged, and whatever rows were collected before the failure are returned, so an
	 * error and an empty result look the same to callers.
	 */
	private static ArrayList<Billing> getBillingListBySQLCommad(String SQL) {
		ArrayList<Billing> billingData = new ArrayList<Billing>();

		try {
			ConnectionDB db = ConnectionPool.getConnApplication();

			Statement statement = db.getConn().createStatement();
			ResultSet resultSet = statement.executeQuery(SQL);
			while (resultSet.next()) {
				billingData.add(parseBilling(resultSet));

			}
			if (statement != null)
				statement.close();
			if (resultSet != null)
				resultSet.close();
		} catch (Exception e) {
			logger.error(LoggingMarkers.DATABASE, "", e);
		}

		return billingData;
	}

	// Runs a query with one placeholder, bound to the given string value
	private static ArrayList<Billing> getBillingListByStringParameter(String SQL, String parameter) {
		ArrayList<Billing> billingData = new ArrayList<Billing>();

		try {
			ConnectionDB db = ConnectionPool.getConnApplication();

			PreparedStatement statement = db.getConn().prepareStatement(SQL);
			statement.setString(1, parameter);
			ResultSet resultSet = statement.executeQuery();
			while (resultSet.next()) {
				billingData.add(parseBilling(resultSet));
			}
			resultSet.close();
			statement.close();
		} catch (Exception e) {
			logger.error(LoggingMarkers.DATABASE, "", e);
		}

		return billingData;
	}

	/**
	 * Finds billings whose created_from_billing_id equals the given id, with the same
	 * empty-list-on-error behavior as the shared runner.
	 */
	public static ArrayList<Billing> getBillingsToCreatedFromId(long pBillingId) {
		ArrayList<Billing> billingData = new ArrayList<Billing>();

		try {
			ConnectionDB db = ConnectionPool.getConnApplication();

			Statement statement = db.getConn().createStatement();
			ResultSet resultSet = statement
			.executeQuery("SELECT * from billing where created_from_billing_id = "
					+ pBillingId);

			while (resultSet.next()) {
				billingData.add(parseBilling(resultSet));

			}

			if (statement != null)
				statement.close();
			if (resultSet != null)
				resultSet.close();
		} catch (Exception e) {
			logger.error(LoggingMarkers.DATABASE, "", e);
		}

		return billingData;
	}

	/**
	 * Positional mapping: the argument order must match the Billing constructor, and save binds
	 * the same fields back. For SQL NULL, JDBC getInt, getLong and getDouble return 0, getBoolean
	 * returns false, and getString and getDate return null.
	 */
	private static Billing parseBilling(ResultSet resultSet)
	throws SQLException {
		return new Billing(resultSet.getLong("id"), resultSet
				.getString("identifer"), resultSet.getInt("contact_id"),
				resultSet.getInt("status_id"), resultSet
				.getInt("employee_id"), resultSet
				.getInt("own_company_id"), resultSet
				.getInt("creator_id"), resultSet
				.getInt("terms_of_payment_id"), resultSet
				.getInt("billing_type_id"), resultSet
				.getString("externalid"), resultSet.getDate("date"),
				resultSet.getDate("lastchange"), resultSet.getDate("delivery_date"),
				resultSet.getInt("maturity_id"), resultSet
				.getString("buildingProject"), resultSet
				.getString("description"), resultSet
				.getString("own_notes"), resultSet
				.getString("contact_notes"), resultSet
				.getDate("manufacture_date_from"), resultSet
				.getDate("manufacture_date_to"), resultSet
				.getBoolean("no_vat"), resultSet
				.getBoolean("print_terms"), resultSet
				.getInt("printmodel_id"), resultSet.getDouble("discount"),
				resultSet.getInt("discounttype"), resultSet.getBoolean("intraCommunitySupply"),
				resultSet.getBoolean("ustNeeded"), resultSet.getInt("recurring_month"),
				resultSet.getInt("root_billing_id"), resultSet.getDate("recurring_start_date"),
				resultSet.getInt("billing_type_set"), resultSet.getLong("created_from_billing_id"));
	}

	/**
	 * An id of -1 marks an unsaved billing and takes the insert path; any other id updates that
	 * row. Each of the six date fields is converted with getTime, so each must be set. Any
	 * exception is logged and not rethrown, so callers get no failure signal beyond the id, which
	 * the insert path changes only after reading the generated key.
	 */
	public static void save(Billing billing) {
		if (billing == null)
			return;

		try {
			if (billing.getId() == -1) {
				String SQL = "insert into billing (identifer, contact_id, status_id, employee_id, own_company_id,"
						+ " creator_id, terms_of_payment_id, billing_type_id, externalid, date, lastchange,"
						+ " delivery_date, maturity_id, buildingProject, description, own_notes, contact_notes,"
						+ " manufacture_date_from, manufacture_date_to, no_vat,print_terms, printmodel_id, discount, discounttype, intraCommunitySupply, ustNeeded,recurring_month, root_billing_id, recurring_start_date, billing_type_set, created_from_billing_id ) values ("
						+ "?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

				ConnectionDB db = ConnectionPool.getConnApplication();
				PreparedStatement statement = db.getConn().prepareStatement(SQL,
						Statement.RETURN_GENERATED_KEYS);
				// The 31 parameters are bound by incrementing index in exactly the column order of
				// the insert list; adding or moving a column means changing both together.
				int i = 1;
				statement.setString(i++, GeneralFunctions.stringIsNull(billing.getIdentifer()));
				statement.setObject(i++, billing.getContactID());
				statement.setObject(i++, billing.getStatusID());
				statement.setObject(i++, billing.getEmployeeID());
				statement.setObject(i++, billing.getOwnCompanyID());
				statement.setObject(i++, billing.getCreatorID());
				statement.setObject(i++, billing.getTermsOfPaymentID());
				statement.setObject(i++, billing.getBillingTypeID());
				statement.setString(i++, String.valueOf(billing.getExternalID()));
				statement.setDate(i++, new java.sql.Date(billing.getDate().getTime()));
				statement.setDate(i++, new java.sql.Date(billing.getLastchange().getTime()));
				statement.setDate(i++, new java.sql.Date(billing.getDeliveryDate().getTime()));
				statement.setObject(i++, billing.getMaturity());
				statement.setString(i++, String.valueOf(billing.getBuildingProject()));
				statement.setString(i++, String.valueOf(billing.getDescription()));
				statement.setString(i++, String.valueOf(billing.getOwnNotes()));
				statement.setString(i++, String.valueOf(billing.getContactNotes()));
				statement.setDate(i++, new java.sql.Date(billing.getManufactureDateFrom().getTime()));
				statement.setDate(i++, new java.sql.Date(billing.getManufactureDateTo().getTime()));
				statement.setObject(i++, billing.isNoVat());
				statement.setObject(i++, billing.isPrintTerms());
				statement.setObject(i++, billing.getPrintmodelID());
				statement.setObject(i++, billing.getDiscount());
				statement.setObject(i++, billing.getDiscountType());
				statement.setObject(i++, billing.getIntraCommunitySupply());
				statement.setObject(i++, billing.isUstNeeded());
				statement.setObject(i++, billing.getRecurring_month());
				statement.setObject(i++, billing.getRoot_billing_id());
				statement.setDate(i++, new java.sql.Date(billing.getRecurring_start_date().getTime()));
				statement.setObject(i++, billing.getBilling_type_set());
				statement.setObject(i++, billing.getCreated_from_billing_id());
				statement.executeUpdate();

				// The generated key is read as an int and stored back, so the caller's object
				// carries its new id after the insert.
				ResultSet rs = statement.getGeneratedKeys();
				if (rs.next()) {
					billing.setId(rs.getInt(1));
				}
				if (statement != null){
					statement.close();					 statement=null;
				}
				if (rs != null){
					rs.close();rs=null;}
			} else {
				String SQL = "UPDATE billing SET "
					+ " identifer = ?, "
					+ " contact_id = ?, "
					+ " status_id = ?, "
					+ " employee_id = ?, "
					+ " own_company_id = ?, "
					+ " creator_id = ?, "
					+ " terms_of_payment_id = ?, "
					+ " billing_type_id = ?, "
					+ " externalid = ?, "
					+ " date = ?, "
					+ " lastchange = ?, "
					+ " delivery_date = ?, "
					+ " maturity_id = ?, "
					+ " buildingProject = ?, "
					+ " description = ?, "
					+ " own_notes = ?, "
					+ " contact_notes = ?, "
					+ " manufacture_date_from = ?, "
					+ " manufacture_date_to = ?, "
					+ " no_vat = ?, "
					+ " intraCommunitySupply = ?, "
					+ " print_terms = ?, "
					+ " printmodel_id = ?, "
					+ " discount = ?, "
					+ " discounttype = ?, "
					+ " ustNeeded = ?, "
					+ " recurring_month = ?, "
					+ " root_billing_id = ?, "
					+ " recurring_start_date = ?, "
					+ " billing_type_set = ?, "
					+ " created_from_billing_id = ?"
					+ " WHERE id = ?";
					ConnectionDB db = ConnectionPool.getConnApplication();
					PreparedStatement statement = db.getConn().prepareStatement(SQL);
					// Binding follows the UPDATE column order, which differs from the insert
					// order: intraCommunitySupply comes before print_terms here, and the id for
					// the WHERE clause is bound last.
					int i = 1;
					statement.setString(i++, GeneralFunctions.stringIsNull(billing.getIdentifer()));
					statement.setObject(i++, billing.getContactID());
					statement.setObject(i++, billing.getStatusID());
					statement.setObject(i++, billing.getEmployeeID());
					statement.setObject(i++, billing.getOwnCompanyID());
					statement.setObject(i++, billing.getCreatorID());
					statement.setObject(i++, billing.getTermsOfPaymentID());
					statement.setObject(i++, billing.getBillingTypeID());
					statement.setString(i++, GeneralFunctions.stringIsNull(billing.getExternalID()));
					statement.setDate(i++, new java.sql.Date(billing.getDate().getTime()));
					statement.setDate(i++, new java.sql.Date(billing.getLastchange().getTime()));
					statement.setDate(i++, new java.sql.Date(billing.getDeliveryDate().getTime()));
					statement.setObject(i++, billing.getMaturity());
					statement.setString(i++, String.valueOf(billing.getBuildingProject()));
					statement.setString(i++, GeneralFunctions.stringIsNull(billing.getDescription()));
					statement.setString(i++, GeneralFunctions.stringIsNull(billing.getOwnNotes()));
					statement.setString(i++, GeneralFunctions.stringIsNull(billing.getContactNotes()));
					statement.setDate(i++, new java.sql.Date(billing.getManufactureDateFrom().getTime()));
					statement.setDate(i++, new java.sql.Date(billing.getManufactureDateTo().getTime()));
					statement.setObject(i++, billing.isNoVat());
					statement.setObject(i++, billing.getIntraCommunitySupply());
					statement.setObject(i++, billing.isPrintTerms());
					statement.setObject(i++, billing.getPrintmodelID());
					statement.setObject(i++, billing.getDiscount());
					statement.setObject(i++, billing.getDiscountType());
					statement.setObject(i++, billing.isUstNeeded());
					statement.setObject(i++, billing.getRecurring_month());
					statement.setObject(i++, billing.getRoot_billing_id());
					statement.setDate(i++, new java.sql.Date(billing.getRecurring_start_date().getTime()));
					statement.setObject(i++, billing.getBilling_type_set());
					statement.setObject(i++, billing.getCreated_from_billing_id());
					statement.setObject(i++, billing.getId());
					statement.executeUpdate();
					if (statement != null)
						statement.close();

			}
		} catch (Exception e) {
			logger.error(LoggingMarkers.DATABASE, "", e);
		}

	}

	/**
	 * A null billing counts as deleted and returns true. Otherwise true means the statement ran
	 * without an exception, whether or not a row matched, and false means an error was logged.
	 */
	public static boolean delete(Billing billing) {
		if (billing == null)
			return true;

		try {
			String SQL = "delete from billing WHERE id = '" + billing.getId()
			+ "'; ";

			ConnectionDB db = ConnectionPool.getConnApplication();

			Statement statement = db.getConn().createStatement();
			statement.executeUpdate(SQL, Statement.RETURN_GENERATED_KEYS);
			if (statement != null)
				statement.close();
			return true;

		} catch (Exception e) {
			logger.error(LoggingMarkers.DATABASE, "", e);
			return false;
		}
	}

}
