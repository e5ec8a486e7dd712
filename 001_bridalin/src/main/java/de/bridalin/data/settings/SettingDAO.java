/*
 * Reads and writes named configuration values in the settings table, where each row holds an
 * identifier, a description and a text value. Looking up an identifier returns the stored row; if
 * there is none, it builds one from the given description and default value and saves it, so the
 * first read of a setting also seeds the table. Most named accessors pass a fixed identifier,
 * description and default to that lookup, and some derive the default from other data. Database
 * errors are caught and logged, so a lookup may return null, or a setting still marked -1 if its
 * insert failed.
 */
package de.bridalin.data.settings;

import de.bridalin.data.contact.Contact;
import de.bridalin.data.contact.ContactDAO;
import de.bridalin.data.employee.Employee;
import de.bridalin.data.employee.EmployeeDAO;
import de.bridalin.database.ConnectionDB;
import de.bridalin.database.ConnectionPool;
import de.bridalin.faktura.BillingFormatter;
import de.bridalin.general.GeneralFunctions;
import de.bridalin.logging.LoggingMarkers;
import de.bridalin.settings.Constants;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class SettingDAO {
	private static final Logger logger = LogManager.getLogger();

	/**
	 * Values for the icons setting; standard is the default that getIcons writes.
	 */
	public static final String ICONS_STANDARD = "standard";
	public static final String ICONS_BLUE = "blue";

	/**
	 * Maps one settings row by column name. These names must match the columns written by save.
	 */
	private static Setting parseSetting(ResultSet resultSet) throws SQLException {
		return new Setting(resultSet.getInt("id"), resultSet.getString("identifer"), resultSet.getString("description"),
				resultSet.getString("value"));
	}

	/**
	 * description and value are used only when no row exists yet. An existing row is returned as
	 * stored, so changing a default in an accessor has no effect where the setting is already
	 * saved.
	 */
	public static Setting getSetting(String identifer, String description, String value) {
		if(identifer == null) return null;
		Setting setting = null;
		try {
			String SQL = "SELECT * FROM settings WHERE identifer = ?";

			ConnectionDB db = ConnectionPool.getConnApplication();
			PreparedStatement statement = db.getConn().prepareStatement(SQL);
			statement.setString(1, identifer);
			ResultSet resultSet = statement.executeQuery();

			// If the identifier occurs in more than one row, only the first row returned is used.
			if (resultSet.next()) {
				setting = parseSetting(resultSet);
			} else {
				// Id -1 makes save insert, and save replaces it with the generated key, so the
				// returned object can later be saved again as an update.
				setting = new Setting(-1, identifer, description, value);
				SettingDAO.save(setting);
			}

			if (statement != null) {
				statement.close();
			}
			if(resultSet != null) {
				resultSet.close();
			}
		} catch (Exception e) {
			logger.error(LoggingMarkers.DATABASE, "", e);
		}
		return setting;
	}

	/**
	 * Inserts when the id is -1 and otherwise updates the row with that id. All three text fields
	 * pass through GeneralFunctions.stringIsNull before binding.
	 */
	public static void save(Setting setting) {
		if (setting == null) return;
		try {
			if (setting.getId() == -1) {
				// insert
				String SQL = "";
				SQL = "insert into settings (identifer, description, value) values (?,?,?)";
				ConnectionDB db = ConnectionPool.getConnApplication();
				PreparedStatement statement = db.getConn().prepareStatement(SQL, Statement.RETURN_GENERATED_KEYS);
				statement.setString(1, GeneralFunctions.stringIsNull(setting.getIdentifer()));
				statement.setString(2, GeneralFunctions.stringIsNull(setting.getDescription()));
				statement.setString(3, GeneralFunctions.stringIsNull(setting.getValue()));
				statement.executeUpdate();
				ResultSet rs = statement.getGeneratedKeys();
				if (rs.next()) {
					setting.setId(rs.getInt(1));
				}

				if (statement != null) {
					statement.close();
				}
				if (rs != null) {
					rs.close();
				}
			} else {
				// update
				String SQL = "UPDATE settings " +
										 " SET identifer = ?, "+
										 " description = ?, " +
										 " value = ? ";

				// The id is bound last, as parameter 4, after the three text columns.
				SQL += " WHERE id = ?";

				ConnectionDB db = ConnectionPool.getConnApplication();
				PreparedStatement statement = db.getConn().prepareStatement(SQL, Statement.RETURN_GENERATED_KEYS);
				statement.setString(1, GeneralFunctions.stringIsNull(setting.getIdentifer()));
				statement.setString(2, GeneralFunctions.stringIsNull(setting.getDescription()));
				statement.setString(3, GeneralFunctions.stringIsNull(setting.getValue()));
				statement.setInt(4, setting.getId());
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
	 * Deletes by id, written into the SQL text as a quoted literal: id 5 gives WHERE id = '5'.
	 */
	public static void delete(Setting setting) {
		if (setting == null) return;
		try {
			String SQL = "delete from settings WHERE id = '" + setting.getId() + "'; ";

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
	 * Returns the setting for the default own company.
	 *
	 * @return
	 */
	public static Setting getDefaultOwnCompany() {
		// The default is the id of the first own-company contact in list order, or -1 when that
		// list is empty. The contact list is still queried on every call, even when the setting
		// already exists and the default is ignored.
		ArrayList<Contact> list = ContactDAO.getOwnCompanyContactList();
		if(!list.isEmpty()) {
			Contact defaultSettingContact = list.get(0);
			return getSetting("default_own_company", "Die in den Rechnungen voreingestellte eigene Firma", String.valueOf(defaultSettingContact.getId()));
		}
		return getSetting("default_own_company", "Die in den Rechnungen voreingestellte eigene Firma", String.valueOf(-1)); //default value
	}

	/**
	 * Returns the setting that save if the whole program is ready to use.
	 *
	 * @return
	 */
	public static Setting getDefaultProgramReadyToUse() {
		// Stored as text, so the default is the string '0'.
		return getSetting("program_ready_to_use", "Wenn in dem Program die eigene Firma und die Stammdaten durch den Wizard gespeichert wurden.", String.valueOf(0));
	}

	/**
	 * Returns the setting for the default creator.
	 *
	 * @return
	 */
	public static Setting getDefaultCreator() {
		// Same pattern as the own company: the default is the first own-company employee's id, or
		// -1 when there are none.
		ArrayList<Employee> list = EmployeeDAO.getOwnCompanyEmployeeList();
		if(!list.isEmpty()) {
			Employee defaultSettingEmployee = list.get(0);
			return getSetting("default_creator", "Der in den Rechnungen voreingestellte Bearbeiter", String.valueOf(defaultSettingEmployee.getId()));
		}
		return getSetting("default_creator", "Der in den Rechnungen voreingestellte Bearbeiter", String.valueOf(-1)); //default value
	}

	/**
	 * Returns the setting for the default printtemplate folder.
	 *
	 * @return
	 */
	public static Setting getDefaultPrinttemplateFolder() {
		return getSetting("default_printtemplate_folder", "Ordner in dem sich die Printtemplates befinden", "print/default");
	}

	/**
	 * Returns the setting for the default country.
	 * @return
	 */
	public static Setting getDefaultCountry() {
		// The default '1' is the value that getDefaultMwSt maps to MWST_DEUTSCHLAND.
		return getSetting("default_country", "Das in Adressen voreingestellte Land", String.valueOf(1));
	}

	/**
	 * Returns the setting for the default number of decimals.
	 * @return
	 */
	public static Setting getDefaultNumberOfDecimals() {
		return getSetting("number_of_decimal_places", "Anzahl der Nachkommastellen, die angezeigt werden.", String.valueOf(2));
	}

	/**
	 * Returns the setting for the default currency.
	 * @return
	 */
	public static Setting getDefaultCurrency() {
		// The default is the euro sign, written as a Unicode escape.
		return getSetting("currency", "Währungszeichen", "\u20ac");
	}

	/**
	 * Returns the setting for the default currency text.
	 * @return
	 */
	public static Setting getDefaultCurrencyText() {
		return getSetting("currency_text", "Währungstext", "Euro");
	}

	/**
	 * Returns the setting for the default Mw St.
	 * @return
	 */
	public static Setting getDefaultMwSt() {
		// Derives only the default rate, from the stored country: 1, 2 and 3 select
		// MWST_DEUTSCHLAND, MWST_OESTERREICH and MWST_SCHWEIZ, and any other value leaves 0. Once
		// MwSt is stored, a later change of country does not alter it. Calling getDefaultCountry
		// here may itself create the country setting.
		int satz = 0;
		switch(getDefaultCountry().getValueAsInt()) {
		case 1: satz = Constants.MWST_DEUTSCHLAND; break;
		case 2: satz = Constants.MWST_OESTERREICH; break;
		case 3: satz = Constants.MWST_SCHWEIZ; break;
		}
		return getSetting("MwSt", "Der Mehrwertsteuersatz in %", String.valueOf(satz));
	}

	/**
	 * Returns the setting for the default billingFormat.
	 *
	 * @return
	 */
	public static Setting getBillingFormat() {
		// The default is the literal '<typ>' followed by whatever
		// BillingFormatter.getIdentifier(1) returns.
		return getSetting("billingformat", "Format für Dokumentnummern", "<typ>"+BillingFormatter.getIdentifier(1));
	}

	/**
	 * Returns the setting for the reminder date of the next billing id reset.
	 *
	 * @return
	 */
	public static Setting getBillingIdResetReminderDate() {
		return getSetting("idresetreminder", "Erinnerungsdatum für die nächste ID Zurücksetzung", "");
	}

	/**
	 * Returns the setting icon identifer.
	 *
	 * @return
	 */
	public static Setting getIcons() {
		return getSetting("icons", "Welche icons verwendet werden sollen", ICONS_STANDARD);
	}

	/**
	 * Returns the setting for paragraph 13b.
	 *
	 * @return
	 */
	public static Setting getParagraph13b() {
		return getSetting("paragraph13b", "Text für Rechnung über §13b UStG", "Gemäß §13b S. 1 Nr.4 UStG ist der Leistungsempfänger Steuerschuldner. In dieser Rechnung ist deshalb keine Umsatzsteuer gemäß § 14a UStG ausgewiesen.");
	}

	/**
	 * Returns the setting for intra community supply.
	 *
	 * @return
	 */
	public static Setting getIntraCommunitySupplyText() {
		String value = "Innergemeinschaftliche Lieferung,"+
				" steuerfrei gem. Art. 6 Abs. 1 UStG.";
		// Unlike the other accessors, this builds a setting with id -1 and never reads the table.
		// Passing the result to save would insert a new row on each call.
		return new Setting(-1, "INTRACOMMUNITYSUPPLY", "Text für innergemeinschaftliche Lieferung.", value);
	}

	/**
	 * Returns the setting for no Ust.
	 *
	 * @return
	 */
	public static Setting getNoUst() {
		return getSetting("keineUst", "Hinweis auf Steuerbefr6eiung gem. § 19 UStG", "Es erfolgt kein Ausweis der Umsatzsteuer aufgrund "
				+ "der Anwendung der Kleinunternehmerregelung gem. § 19 UStG.");
	}
	/**
	 * Returns the setting for the displayed position table columns.
	 *
	 * @return
	 */
	public static Setting getPositiontableColumns() {
		// The default is a comma-separated list of column keys with no spaces around the commas.
		String columns = "pos,type,title,description,count,singleprice,netsumincl";
		return getSetting("positiontable_columns", "Dargestellte Spalten bei Positionen", columns);
	}

	/**
	 * Returns the setting for the displayed article table columns.
	 *
	 * @return
	 */
	public static Setting getArticletableColumns() {
		// This default is what ArticletableColumns parses on first use: id, name, description,
		// group and subgroup start on, and the price, date and unit flags start off.
		String columns = "id,name,description,group,subgroup";
		return getSetting("articletable_columns", "Dargestellte Spalten bei Artikelliste", columns);
	}
	/**
	 * Returns the setting for the displayed employee table columns.
	 *
	 * @return
	 */
	public static Setting getEmployeetableColumns() {
		// The default lists two column keys in the same comma-separated form as the other
		// table-column settings.
		String columns = "buphone,bumobile";
		return getSetting("employeetable_columns", "Dargestellte Spalten bei Ansprechpartnerliste", columns);
	}
}
