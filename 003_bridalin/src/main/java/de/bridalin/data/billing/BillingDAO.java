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

/**
 * Stellt Methoden zum Lesen und schreiben von {@link Billing}-Objekten aus
 * und in die Datenbank bereit
 */
public class BillingDAO {
	
	// Logging
	private final static Logger logger = LogManager.getLogger();
	private static final ArrayList<Maturity> maturityList = MaturityDAO.getAllMaturities();

    public static Billing getBillingById(long id) {
    	String SQL = "SELECT * FROM billing where id = '"+ id +"'";
    	return getBillingBySQL(SQL);
    }
    
    public static Billing getBillingBySQL(String SQL) {
    	Billing billing = null;
        try{
        	ConnectionDB db = ConnectionPool.getConnApplication();
            Statement statement = db.getConn().createStatement();
            ResultSet resultSet = statement.executeQuery(SQL);

            while(resultSet.next()){
            	billing = parseBilling(resultSet);
            }

            if(statement != null){
                statement.close();
            }

            if(resultSet != null){
                resultSet.close();
            }

        }catch (Exception e){
        	logger.error(LoggingMarkers.DATABASE, "", e);
        }
        
        return billing;
    }

	/**
	 * Liest alle Billing-Objekte mit der angegebenen Zahlungsbedingung aus der Datenbank.
	 * 
	 * @param id ID der Zahlungsbedingung
	 * @return Liste der gefundenen Billing-Objekte
	 */
	public static ArrayList<Billing> getBillingListByTermsOfPaymentId(int id) {
		String SQL = "SELECT * FROM billing WHERE terms_of_payment_id = " + id;
		return getBillingListBySQLCommad(SQL);
	}

	/**
	 * Liest alle Billing-Objekte mit der angegebenen Fälligkeit aus der Datenbank.
	 * 
	 * @param id ID der {@link Maturity}
	 * @return Liste der gefundenen Billing-Objekte
	 */
	public static ArrayList<Billing> getBillingListByMaturitytId(int id) {
		String SQL = "SELECT * FROM billing WHERE maturity_id = " + id;
		return getBillingListBySQLCommad(SQL);
	}

	/**
	 * Liest alle Billing-Objekte mit der angegebenen externen ID aus der Datenbank.
	 * 
	 * @param externalId externe ID
	 * @return Liste der gefundenen Billing-Objekte
	 */
	public static ArrayList<Billing> getBillingListByExternalId(String externalId) {
		String SQL = "SELECT * FROM billing WHERE externalid = ?";
		ArrayList<Billing> billingData = new ArrayList<>();

		try{
			ConnectionDB db = ConnectionPool.getConnApplication();
			PreparedStatement statement = db.getConn().prepareStatement(SQL);
			statement.setString(1, String.valueOf(externalId));
			ResultSet resultSet = statement.executeQuery();

			while(resultSet.next()){
				billingData.add(parseBilling(resultSet));
			}

			if(statement != null){
				statement.close();
			}

			if(resultSet != null){
				resultSet.close();
			}

		}catch (Exception e){
			logger.error(LoggingMarkers.DATABASE, "", e);
		}
		return billingData;
	}
    
    /**
	 * Liest alle Billing-Objekte vom Typ {@link BillingType} eines {@link Contact} aus der Datenbank und gibt sie als Liste zurück.
	 * 
	 * @param type Der abzufragende {@link BillingType}
	 * @param contact Der abzufragende {@link Contact}
	 * @return Die Liste aller Billing-Objekte, die vom angegebenen Typ und Kontakt sind
	 */
	public static ArrayList<Billing> getBillingList(BillingType type, Contact contact) {
		if(type==null){
			return null;
		}
		if(contact==null){
			return null;
		}
		return getBillingList(type.getId(), contact.getId());
	}
	
	/**
	 * Liest alle Rechnungen eines Kunden
	 * 
	 * @param contactID
	 * @return
	 */
	public static ArrayList<Billing> getBillingListAll(int contactID){
		String SQL = "SELECT * FROM billing where contact_id = '"+ contactID +"'";
        return getBillingListBySQLCommad(SQL);
	}
	
	/**
	 * hole alle Einträge vom Typ 4, die nicht in der billing_payment vorhanden sind 
	 * 
	 * @return
	 */
	public static ArrayList<Billing> getBillingListOffeneRechnung(){
		String SQL = "Select * from billing where id not in (Select billing_id from billing_payment) AND billing_type_id = 4;"; 
        return getBillingListBySQLCommad(SQL);
	}
	
	public static ArrayList<Billing> getBillingList(int billingType, int contactID){
		String SQL = "SELECT * FROM billing where billing_type_id = '"+ billingType +"' and "
        		+ "contact_id = '"+ contactID + "'";
        return getBillingListBySQLCommad(SQL);
	}
	
	/**
	 * Liest alle Rechnungen des Buchhaltungsberich von {@link Contact}  aus der Datenbank und gibt sie als Liste zurück.
	 * 
	 * @param contact Der abzufragende {@link Contact}
	 * @return Die Liste aller Billing-Objekte, die vom angegebenen Kontakt bestimmt sind
	 */
	public static ArrayList<Billing> getBillingList(Contact contact){
		if(contact==null) {
			return null;
		}
		return getBillingListByContactId(contact.getId());
	}
	
	/**
	 * Liest alle Rechnungen des Buchhaltungsberichtes eines spezifischen Kontaktes aus
	 * der Datenbank und gibt sie als Liste zurück.
	 * 
	 * @param contactID ID des {@link Contact} des Rechnungsempfängers
	 * @return Liste aller Billing-Objekte, die vom angegebenen Kontakt bestimmt sind
	 */
    public static ArrayList<Billing> getBillingListByContactId(int contactID){
        String SQL = "SELECT * FROM billing WHERE contact_id = '" + contactID + "'";
        return getBillingListBySQLCommad(SQL);
    }


	/**
	 * Ruft alle Rechnungen eines Eigenauftrages in der Datenbank auf
	 * @param ownCompany
	 * @return
	 */
	public static ArrayList<Billing> getBillingListByOwnCompany(Contact ownCompany) {
		if(ownCompany == null) return null;
		String SQL = "SELECT * FROM billing WHERE own_company_id = '" + ownCompany.getId() + "'";
        return getBillingListBySQLCommad(SQL);
	}
	
	/**
	 * Liest alle Billing-Objekte vom Typ {@link BillingType} aus der Datenbank
	 * und gibt sie als Liste zurück
	 * 
	 * @param billingType Der abzufragende {@link BillingType}
	 * @return Die Liste aller Billing-Objekte, die vom angegebenen Typ sind
	 */
	public static ArrayList<Billing> getBillingList(BillingType billingType) {
		if(billingType==null){
			return null;
		}
		return getBillingListByBillingTypeId(billingType.getId());
	}
	
	/**
	 * Liest alle Billing-Objekte aus der Datenbank und gibt sie als Liste zurück
	 * 
	 * @return Die Liste aller Billing-Objekte
	 */
	public static ArrayList<Billing> getBillingListAll(){
        return getBillingListAll(null);
	}
	

	/**
	 * Liest alle Billing-Objekte aus der Datenbank und gibt sie als Liste zurück.
	 * @param sort
	 * @return
	 */
	public static ArrayList<Billing> getBillingListAll(BillingSort sort){
        String SQL = "SELECT * FROM billing " + ((sort != null)?sort.getAsSQL():"");
        return getBillingListBySQLCommad(SQL);
	}
	
	
	/**
	 * Liest alle Billing-Objekte vom Typ, der den angegebenen Typ repräsentiert
	 * (billingTypeID) aus der Datenbank und gibt sie als Liste zurück
	 * 
	 * @param billingTypeID Entspricht dem ID-Wert im zu untersuchenden 
	 * {@link BillingType}-Objekt
	 * @return Die Liste aller Billing-Objekte, die den angegebenen Typ 
	 * besitzen
	 */
	public static ArrayList<Billing> getBillingListByBillingTypeId(int billingTypeID){
        return getBillingListByBillingTypeId(billingTypeID, null);
	}
	
	
	/**
	 * Liest alle Billing-Objekte vom Typ, der den angegebenen Typ repräsentiert
	 * (billingTypeID) aus der Datenbank und gibt sie als Liste zurück
	 * 
	 * @param billingTypeID Entspricht dem ID-Wert im zu untersuchenden 
	 * {@link BillingType}-Objekt
	 * @param sort
	 * @return Die Liste aller Billing-Objekte, die den angegebenen Typ 
	 * besitzen
	 */
	public static ArrayList<Billing> getBillingListByBillingTypeId(int billingTypeID, BillingSort sort){
        String SQL = "SELECT * FROM billing WHERE billing_type_id = '"
                    + billingTypeID + "' " + ((sort != null)?sort.getAsSQL():"");
        return getBillingListBySQLCommad(SQL);
	}
	
	
	/**
	 * Liest alle Billing-Objekte der Typen 4, 10 und 11 vom Zeitpunkt 'von' bis 'bis',
	 * für die noch keine Zahlung erfasst ist und die keiner anderen Rechnung untergeordnet sind.
	 * 
	 * @param von
	 * @param bis
	 * @return
	 */
	public static ArrayList<Billing> getOffeneRechnungen(Date von, Date bis){
		try{
			SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
			String SQL = "Select * from billing as b where b.id not in (select billing_id from billing_payment)";
			if( von != null){
				SQL += " AND date >= '"+f.format(von) + "'";
			}
			if( bis != null){
				SQL += " AND date <= '"+f.format(bis) + "'";
			}
			SQL += " and b.id not in ( select BILLING_SUB from BILLING_BILLING ) ";
			SQL += " AND ( b.BILLING_TYPE_ID = 4 OR b.BILLING_TYPE_ID = 10 OR b.BILLING_TYPE_ID = 11 )  ;";
	        return getBillingListBySQLCommad(SQL);
			
		}catch (Exception e){
			logger.error(LoggingMarkers.DATABASE, "", e);
		}
		return new ArrayList<>();
	}
	
	/**
	 * Holt alle Rechnungen vom Sachbearbeiter aus der Datenbank und gibt diese als Liste zurück
	 * @param employee
	 * @return
	 */
	public static ArrayList<Billing> getBillingList(Employee employee){
		if(employee==null){
			return null;
		}
		return getBillingListByEmployeeId(employee.getId());
	}

	/**
	 * Holt alle Rechnungen vom Sachbearbeiter aus der Datenbank und gibt diese als Liste zurück
	 * @param employeeId
	 * @return
	 */
	public static ArrayList<Billing> getBillingListByEmployeeId(int employeeId){
		String SQL = "SELECT * FROM billing where employee_id = '"+ employeeId +"'";
        return getBillingListBySQLCommad(SQL);
	}

    /**
     * Führt ein SQL-Kommando aus um eine Liste an {@link Billing}-Objekten zu erhalten.
     *
     * @return Liste mit Billing-Objekten
     */
    private static ArrayList<Billing> getBillingListBySQLCommad(String SQL){
        ArrayList<Billing> billingData = new ArrayList<>();

        try{
        	ConnectionDB db = ConnectionPool.getConnApplication();
            Statement statement = db.getConn().createStatement();
            ResultSet resultSet = statement.executeQuery(SQL);

            while(resultSet.next()){
            	billingData.add(parseBilling(resultSet));
            }

            if(statement != null){
                statement.close();
            }

            if(resultSet != null){
                resultSet.close();
            }

        }catch (Exception e){
            logger.error(LoggingMarkers.DATABASE, "", e);
        }
        return billingData;
    }

    /**
     * Wandelt das Ergebnis der SQL-Abfrage in ein Billing-Objekt um.
     *
     * @param resultSet Ergebnis der Datenbank Abfrage
     * @return Das erzeugte Objekt
     * @throws SQLException Exception beim Lesen der Datenbank
     */
    private static Billing parseBilling(ResultSet resultSet) throws SQLException{
        return new Billing(
        		resultSet.getLong("id"),
        		resultSet.getString("identifer"),
        		resultSet.getInt("contact_id"),
				resultSet.getInt("status_id"),
        		resultSet.getInt("employee_id"),
        		resultSet.getInt("own_company_id"),
				resultSet.getInt("creator_id"),
        		resultSet.getInt("terms_of_payment_id"),
        		resultSet.getInt("billing_type_id"),
        		resultSet.getString("externalid"),
        		resultSet.getDate("date"),
				resultSet.getDate("lastchange"),
        		resultSet.getDate("delivery_date"),
        		resultSet.getInt("maturity_id"),
        		resultSet.getString("buildingProject"),
        		resultSet.getString("description"),
				resultSet.getString("own_notes"),
				resultSet.getString("contact_notes"),
				resultSet.getDate("manufacture_date_from"),
				resultSet.getDate("manufacture_date_to"),
				resultSet.getBoolean("no_vat"),
				resultSet.getBoolean("print_terms"),
				resultSet.getInt("printmodel_id"),
				resultSet.getDouble("discount"),
				resultSet.getInt("discounttype"),
				resultSet.getBoolean("intraCommunitySupply"),
				resultSet.getBoolean("ustNeeded"),
				resultSet.getString("deliveryAdressText"));
    }
	
    /**
	 * Speichert ein Billing-Objekt in die Datenbank
	 * 
	 * @param billing Das zu speichernde Object
	 */
    public static void save(Billing billing){
		if(billing == null){
			return;
		}
		
		try{
			
			if(billing.getId() == -1){
				String SQL = "insert into billing (identifer, contact_id, status_id, employee_id, own_company_id, creator_id, terms_of_payment_id, billing_type_id, externalid, date, lastchange, delivery_date, maturity_id, buildingProject, description, own_notes, contact_notes, manufacture_date_from, manufacture_date_to, no_vat,print_terms, printmodel_id, discount, discounttype, intraCommunitySupply, ustNeeded, deliveryAdressText) values ("
						+ "?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?"
						+ ")";

				ConnectionDB db = ConnectionPool.getConnApplication();
				PreparedStatement statement = db.getConn().prepareStatement(SQL,
						Statement.RETURN_GENERATED_KEYS);
				statement.setString(1, GeneralFunctions.stringIsNull(billing.getIdentifer()));
				statement.setObject(2, billing.getContactID());
				statement.setObject(3, billing.getStatusID());
				statement.setObject(4, billing.getEmployeeID());
				statement.setObject(5, billing.getOwnCompanyID());
				statement.setObject(6, billing.getCreatorID());
				statement.setObject(7, billing.getTermsOfPaymentID());
				statement.setObject(8, billing.getBillingTypeID());
				statement.setString(9, String.valueOf(billing.getExternalID()));
				statement.setDate(10, new java.sql.Date(billing.getDate().getTime()));
				statement.setDate(11, new java.sql.Date(billing.getLastchange().getTime()));
				statement.setDate(12, new java.sql.Date(billing.getDeliveryDate().getTime()));
				statement.setObject(13, billing.getMaturity());
				statement.setString(14, String.valueOf(billing.getBuildingProject()));
				statement.setString(15, String.valueOf(billing.getDescription()));
				statement.setString(16, String.valueOf(billing.getOwnNotes()));
				statement.setString(17, String.valueOf(billing.getContactNotes()));
				statement.setDate(18, new java.sql.Date(billing.getManufactureDateFrom().getTime()));
				statement.setDate(19, new java.sql.Date(billing.getManufactureDateTo().getTime()));
				statement.setObject(20, billing.isNoVat());
				statement.setObject(21, billing.isPrintTerms());
				statement.setObject(22, billing.getPrintmodelID());
				statement.setObject(23, billing.getDiscount());
				statement.setObject(24, billing.getDiscountType());
				statement.setObject(25, billing.getIntraCommunitySupply());
				statement.setObject(26, billing.isUstNeeded());
				statement.setString(27, GeneralFunctions.stringIsNull(billing.getDeliveryAdressText()));

				statement.executeUpdate();

				ResultSet rs = statement.getGeneratedKeys();

				if(rs.next()) {
					billing.setId(rs.getInt(1));
				}

				if(statement != null){
					statement.close();
					statement = null;
				}

				if(rs != null){
					rs.close();
					rs = null;
				}
			}else{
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
						+ " deliveryAdressText = ? "
						+ " WHERE id = ?";

				ConnectionDB db = ConnectionPool.getConnApplication();
				PreparedStatement statement = db.getConn().prepareStatement(SQL,
						Statement.RETURN_GENERATED_KEYS);
				statement.setString(1, GeneralFunctions.stringIsNull(billing.getIdentifer()));
				statement.setObject(2, billing.getContactID());
				statement.setObject(3, billing.getStatusID());
				statement.setObject(4, billing.getEmployeeID());
				statement.setObject(5, billing.getOwnCompanyID());
				statement.setObject(6, billing.getCreatorID());
				statement.setObject(7, billing.getTermsOfPaymentID());
				statement.setObject(8, billing.getBillingTypeID());
				statement.setString(9, GeneralFunctions.stringIsNull (billing.getExternalID()));
				statement.setDate(10, new java.sql.Date(billing.getDate().getTime()));
				statement.setDate(11, new java.sql.Date(billing.getLastchange().getTime()));
				statement.setDate(12, new java.sql.Date(billing.getDeliveryDate().getTime()));
				statement.setObject(13, billing.getMaturity());
				statement.setString(14, String.valueOf(billing.getBuildingProject()));
				statement.setString(15, GeneralFunctions.stringIsNull(billing.getDescription()));
				statement.setString(16, GeneralFunctions.stringIsNull(billing.getOwnNotes()));
				statement.setString(17, GeneralFunctions.stringIsNull(billing.getContactNotes()));
				statement.setDate(18, new java.sql.Date(billing.getManufactureDateFrom().getTime()));
				statement.setDate(19, new java.sql.Date(billing.getManufactureDateTo().getTime()));
				statement.setObject(20, billing.isNoVat());
				statement.setObject(21, billing.getIntraCommunitySupply());
				statement.setObject(22, billing.isPrintTerms());
				statement.setObject(23, billing.getPrintmodelID());
				statement.setObject(24, billing.getDiscount());
				statement.setObject(25, billing.getDiscountType());
				statement.setObject(26, billing.isUstNeeded());
				statement.setString(27, GeneralFunctions.stringIsNull(billing.getDeliveryAdressText()));
				statement.setObject(28, billing.getId());

				statement.executeUpdate();

				if(statement != null){
					statement.close();
				}
			}
			
		}catch(Exception e){
			logger.error(LoggingMarkers.DATABASE, "", e);
		}
	}
    
    /**
	 * Löscht ein Billing-Objekt in der Datenbank
	 * 
	 * @param billing Das zu löschende Object
	 * @return false, wenn beim Löschen ein Fehler auftrat
	 */
    public static boolean delete(Billing billing){
		if(billing == null){
			return true;
		}
		
		try{
				String SQL = "delete from billing WHERE id = '"
						+ billing.getId() + "'; ";

				ConnectionDB db = ConnectionPool.getConnApplication();
				Statement statement = db.getConn().createStatement();

				statement.executeUpdate(SQL,
						Statement.RETURN_GENERATED_KEYS);

				if(statement != null){
					statement.close();
				}
			
		}catch(Exception e){
			logger.error(LoggingMarkers.DATABASE, "", e);
			return false;
		}
		return true;
	}


	public static int getWarningLimitPassedCountByTypeId(int billingTypeId) {
		ArrayList<Billing> billingList = getBillingListWarningLimitPassedByTypeId(billingTypeId);
		return billingList.size();
	}

	private static final String LIMITS_STATUS_QUERY = "status_id IN (3,6)";

	public static ArrayList<Billing> getBillingListWarningLimitPassedByContact(int contactId) {
		String SQL = "SELECT * FROM billing b WHERE  contact_id = " + contactId + " AND " + LIMITS_STATUS_QUERY;
		return getBillingListWarningLimitPassedByContactAndTypeId(SQL);
	}
	public static ArrayList<Billing> getBillingListWarningLimitPassedByContactAndTypeId(int contactId, int typeId) {
		String SQL = "SELECT * FROM billing b WHERE billing_type_id = " + typeId + " AND contact_id = " + contactId + " AND " + LIMITS_STATUS_QUERY;
		return getBillingListWarningLimitPassedByContactAndTypeId(SQL);
	}
	private static ArrayList<Billing> getBillingListWarningLimitPassedByContactAndTypeId(String SQL) {
		ArrayList<Billing> billingList = getBillingListBySQLCommad(SQL);
		ArrayList<Billing> returnList = new ArrayList<>();
		for (Billing billing : billingList) {
			Maturity maturity = (Maturity) GeneralFunctions.findObjectById(maturityList, billing.getMaturity());
			Calendar currentDate = Calendar.getInstance();
			Calendar warningLimit = Calendar.getInstance();
			warningLimit.setTime(billing.getDate());
			Calendar alarmLimit = (Calendar) warningLimit.clone();
			warningLimit.add(Calendar.DAY_OF_MONTH, maturity.getWarningLimit());
			alarmLimit.add(Calendar.DAY_OF_MONTH, maturity.getAlarmLimit());
			if (currentDate.after(warningLimit) && currentDate.before(alarmLimit)) {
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
	private static ArrayList<Billing> getBillingListAlarmLimitPassedContactEditionBySQL(String SQL) {
		ArrayList<Billing> billingList = getBillingListBySQLCommad(SQL);
		ArrayList<Billing> returnList = new ArrayList<>();
		for (Billing billing : billingList) {
			Maturity maturity = (Maturity) GeneralFunctions.findObjectById(maturityList, billing.getMaturity());
			Calendar currentDate = Calendar.getInstance();
			Calendar alarmLimit = Calendar.getInstance();
			alarmLimit.setTime(billing.getDate());
			alarmLimit.add(Calendar.DAY_OF_MONTH, maturity.getAlarmLimit());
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
	private static ArrayList<Billing> getBillingListWarningLimitPassedBySQL(String SQL) {
		ArrayList<Billing> billingList = getBillingListBySQLCommad(SQL);
		ArrayList<Billing> returnList = new ArrayList<>();
		for (Billing billing : billingList) {
			Maturity maturity = (Maturity) GeneralFunctions.findObjectById(maturityList, billing.getMaturity());
			Calendar currentDate = Calendar.getInstance();
			Calendar warningLimit = Calendar.getInstance();
			warningLimit.setTime(billing.getDate());
			Calendar alarmLimit = (Calendar) warningLimit.clone();
			warningLimit.add(Calendar.DAY_OF_MONTH, maturity.getWarningLimit());
			alarmLimit.add(Calendar.DAY_OF_MONTH, maturity.getAlarmLimit());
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
	public static ArrayList<Billing> getBillingListAlarmLimitPassedByTypeId(int id) {
		String SQL = "SELECT * FROM billing b WHERE billing_type_id = " + id + " AND " + LIMITS_STATUS_QUERY;
		return getBillingListAlarmLimitPassedBySQL(SQL);
	}
	private static ArrayList<Billing> getBillingListAlarmLimitPassedBySQL(String SQL) {
		ArrayList<Billing> billingList = getBillingListBySQLCommad(SQL);
		ArrayList<Billing> returnList = new ArrayList<>();
		for (Billing billing : billingList) {
			Maturity maturity = (Maturity) GeneralFunctions.findObjectById(maturityList, billing.getMaturity());
			Calendar currentDate = Calendar.getInstance();
			Calendar alarmLimit = Calendar.getInstance();
			alarmLimit.setTime(billing.getDate());
			alarmLimit.add(Calendar.DAY_OF_MONTH, maturity.getAlarmLimit());
			if (currentDate.after(alarmLimit)) {
				returnList.add(billing);
			}
		}
		return returnList;
	}

	public static int getAlarmLimitPassedCountByTypeId(int billingTypeId) {
		ArrayList<Billing> billingList = getBillingListAlarmLimitPassedByTypeId(billingTypeId);
		return billingList.size();
	}
}
