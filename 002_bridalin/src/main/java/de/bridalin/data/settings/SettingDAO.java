/*
 * Reads and writes rows of the settings table, each holding an id, identifer, description and
 * value, and offers one accessor per known setting. Most accessors pass an identifer plus a
 * default description and value to getSetting. getSetting returns the stored row if one exists and
 * otherwise inserts the defaults through save, so a setting is created on first request and keeps
 * its stored value after that. Database errors are logged and swallowed, so callers get an empty
 * or partial list, or a null Setting, instead of an exception. All statements run on the
 * application connection from ConnectionPool.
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
import de.bridalin.util.RFEUtil;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

import javax.swing.filechooser.FileSystemView;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class SettingDAO {

	private static final Logger logger = LogManager.getLogger();

	/**
	 * Names of the icon sets; ICONS_STANDARD is the value getIcons stores when no icons row exists
	 * yet.
	 */
	public static final String ICONS_STANDARD = "standard";
	public static final String ICONS_BLUE = "blue";
	
	public static ArrayList<Setting> getAllSettingsAsList() {
		String SQL = "SELECT * FROM settings";
		return getSettingListBySQL(SQL);
	}

	/**
	 * Runs the query and maps each row with parseSetting. If any step throws, the error is logged
	 * and the rows collected so far are returned, so the list may be empty but is not null.
	 */
	private static ArrayList<Setting> getSettingListBySQL(String SQL) {
		ArrayList<Setting> settingData = new ArrayList<>();
		ResultSet resultSet = null;
		Statement statement = null;
		try {
			ConnectionDB db = ConnectionPool.getConnApplication();
			statement = db.getConn().createStatement();
			resultSet = statement.executeQuery(SQL);

			while (resultSet.next()) {
				settingData.add(parseSetting(resultSet));
			}

			if (statement != null) {
				statement.close();
			}
			if (resultSet != null) {
				resultSet.close();
			}

		} catch (Exception e) {
			logger.error(LoggingMarkers.DATABASE,"",e);
		}

		return settingData;
	}

	/**
	 * Maps the current row by column name; the cursor must already have been moved onto a row by
	 * next().
	 */
	private static Setting parseSetting(ResultSet resultSet) throws SQLException {
		return new Setting(resultSet.getInt("id"), resultSet.getString("identifer"),
				resultSet.getString("description"), resultSet.getString("value"));
	}

	/**
	 * Looks up a setting by identifer. The description and value arguments are only defaults for a
	 * missing row and are ignored when the row exists. Returns null for a null identifer or when
	 * the lookup throws before a row is read.
	 */
	public static Setting getSetting(String identifer, String description, String value) {
		if (identifer == null) {
			return null;
		}
		Setting setting = null;
		ResultSet resultSet = null;
		PreparedStatement statement = null;
		try {
			// Statement erzeugen
			String SQL = "SELECT * FROM settings WHERE identifer = ?";
			ConnectionDB db = ConnectionPool.getConnApplication();
			statement = db.getConn().prepareStatement(SQL);
			statement.setString(1, identifer);
			resultSet = statement.executeQuery();
			
			if (resultSet.next()) {
				setting = parseSetting(resultSet);
			} else {
				// With no row yet, id -1 marks the setting as new, so save inserts it and writes
				// the generated key back into this object, e.g. a first call for "currency" stores
				// and returns the value "€".
				setting = new Setting(-1, identifer, description, value);
				save(setting); 
			}

			if (statement != null) {
				statement.close();
			}
			if (resultSet != null) {
				resultSet.close();
			}
		} catch (Exception e) {
			logger.error(LoggingMarkers.DATABASE,"",e);
		}

		return setting;
	}

	/**
	 * Inserts when the id is -1 and otherwise updates the row with that id, writing all three text
	 * columns. A null setting is ignored, and failures are only logged.
	 */
	public static void save(Setting setting) {
		if (setting == null) {
			return;
		}
		ResultSet rs = null;
		PreparedStatement statement = null;
		try {

			// Neue Einstellung
			if (setting.getId() == -1) {

				String SQL = "";
				SQL = "insert into settings (identifer, description, value) values (?,?,?)";
				ConnectionDB db = ConnectionPool.getConnApplication();
				statement = db.getConn().prepareStatement(SQL, Statement.RETURN_GENERATED_KEYS);
				statement.setString(1, GeneralFunctions.stringIsNull(setting.getIdentifer()));
				statement.setString(2, GeneralFunctions.stringIsNull(setting.getDescription()));
				statement.setString(3, GeneralFunctions.stringIsNull(setting.getValue()));
				statement.executeUpdate();
				// The generated key replaces -1, so a later save of the same object updates that
				// row instead of inserting a second one.
				rs = statement.getGeneratedKeys();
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
				String SQL = "UPDATE settings ";
				SQL += " SET identifer = ?, ";
				SQL += " description = ?, ";
				SQL += " value = ? ";
				SQL += " WHERE id = ?";
				ConnectionDB db = ConnectionPool.getConnApplication();
				statement = db.getConn().prepareStatement(SQL, Statement.RETURN_GENERATED_KEYS);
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
			logger.error(LoggingMarkers.DATABASE,"",e);
		}

	}

	/**
	 * Deletes by id only, so a setting whose id is still -1 matches no row.
	 */
	public static void delete(Setting setting) {
		if (setting == null) {
			return;
		}
		PreparedStatement statement = null;
		try {
			String SQL = "";
			SQL = "delete from settings WHERE id = ?";
			ConnectionDB db = ConnectionPool.getConnApplication();
			statement = db.getConn().prepareStatement(SQL, Statement.RETURN_GENERATED_KEYS);
			statement.setInt(1, setting.getId());
			statement.executeUpdate();
			if (statement != null) {
				statement.close();
			}
		} catch (Exception e) {
			logger.error(LoggingMarkers.DATABASE,"",e);
		}
	}

	/**
	 * The default is the id of the first own-company contact, or -1 when there is none. As with
	 * the other getSetting-based accessors, it only takes effect when no default_own_company row
	 * exists yet.
	 */
	public static Setting getDefaultOwnCompany() {
		ArrayList<Contact> list = ContactDAO.getOwnCompanyContactList();
		if (!list.isEmpty()) {
			Contact defaultSettingContact = list.get(0);
			return getSetting("default_own_company", "Die in den Rechnungen voreingestellte eigene Firma",
					String.valueOf(defaultSettingContact.getId()));
		} else {
			return getSetting("default_own_company", "Die in den Rechnungen voreingestellte eigene Firma",
					String.valueOf(-1));
		}

	}
	
	/**
	 * Defaults to 0 until a row with another value is stored.
	 */
	public static Setting getDefaultProgramReadyToUse() {
		return getSetting("program_ready_to_use", "Wenn in dem Program die eigene Firma und die Stammdaten durch den Wizard gespeichert wurden.",
				String.valueOf(0));
	}

	/**
	 * The default is the id of the first own-company employee, or -1 when the list is empty.
	 */
	public static Setting getDefaultCreator() {
		ArrayList<Employee> list = EmployeeDAO.getOwnCompanyEmployeeList();
		if (!list.isEmpty()) {
			Employee defaultSettingEmployee = list.get(0);
			return getSetting("default_creator", "Der in den Rechnungen voreingestellte Bearbeiter",
					String.valueOf(defaultSettingEmployee.getId()));
		} else {
			return getSetting("default_creator", "Der in den Rechnungen voreingestellte Bearbeiter",
					String.valueOf(-1));
		}

	}

	public static Setting getDefaultPrinttemplateFolder() {
		return getSetting("default_printtemplate_folder", "Ordner in dem sich die Printtemplates befinden",
				"print/default");
	}

	public static Setting getShowListInDocumentMenu() {
		return getSetting("show_list_in_document_menu",
				"Liste oder Übersicht anzeigen, wenn man im Menü ein Dokument auswählt. (0 = Übersicht; 1 = Liste)",
				String.valueOf(0));
	}
	
	/**
	 * The default joins the current directory and the folder name with a backslash, giving a
	 * Windows-style path.
	 */
	public static Setting getEbillingmodulpath() {
		return getSetting("ebillingmodulpath",
				"Ordner in dem sich das e-Rechnungsmodul befindet",
				RFEUtil.getCurrentDirectory() + "\\erechnunglib");
	}
	
	public static Setting getEBillingOutputFolder() {
		// The proposed path sits under the default directory reported by FileSystemView and is
		// only stored when the row is missing.
		String proposedPath = FileSystemView.getFileSystemView().getDefaultDirectory().getPath() + "\\erechnungen_aus";
		return getSetting("ebillingoutputfolder",
				"Ordner in dem sich die ausgehenden e-Rechnungen befinden",
				proposedPath);
	}
	
	public static Setting getIncomingOrderFolder() {
		String proposedPath = FileSystemView.getFileSystemView().getDefaultDirectory().getPath() + "\\erechnungen_ein";
		return getSetting("incomingorderfolder",
				"Ordner in dem sich die eingehenden e-Rechnungen befinden",
				proposedPath);
	}

	public static Setting getDefaultCountry() {
		return getSetting("default_country", "Das in Adressen voreingestellte Land", String.valueOf(1));
	}

	public static Setting getDefaultNumberOfDecimals() {
		return getSetting("number_of_decimal_places", "Anzahl der Nachkommastellen, die angezeigt werden.", String.valueOf(2));
	}

	public static Setting getDefaultCurrency() {
		return getSetting("currency", "Währungszeichen", "€");
	}

	public static Setting getDefaultCurrencyText() {
		return getSetting("currency_text", "Währungstext", "Euro");
	}

	/**
	 * The default rate follows the default country: values 1, 2 and 3 select the German, Austrian
	 * and Swiss constants, and any other value leaves 0. Calling getDefaultCountry may itself
	 * create the country row first.
	 */
	public static Setting getDefaultMwSt() {
		int satz = 0;
		switch (getDefaultCountry().getValueAsInt()) {
			case 1: satz = Constants.MWST_DEUTSCHLAND; break;
			case 2: satz = Constants.MWST_OESTERREICH; break;
			case 3: satz = Constants.MWST_SCHWEIZ; break;
		}
		return getSetting("MwSt", "Der Mehrwertsteuersatz in %", String.valueOf(satz));
	}

	/**
	 * The default format is "<typ>" followed by the identifier BillingFormatter returns for 1.
	 */
	public static Setting getBillingFormat() {
		return getSetting("billingformat", "Format für Dokumentnummern",
				"<typ>" + BillingFormatter.getIdentifier(1));
	}
	
	public static Setting getBillingIdResetReminderDate() {
		return getSetting("idresetreminder", "Erinnerungsdatum für die nächste ID Zurücksetzung", "");
	}
	
	public static Setting getIcons() {
		return getSetting("icons", "Welche icons verwendet werden sollen", ICONS_STANDARD);
	}
	
	public static Setting getParagraph13b() {
		return getSetting("paragraph13b", "Text für Rechnung über §13b UStG", "Gemäß §13b S. 1 Nr.4 UStG ist der "
				+ "Leistungsempfänger Steuerschuldner. In dieser Rechnung ist deshalb keine Umsatzsteuer gemäß § 14a UStG ausgewiesen.");
	}

	/**
	 * Unlike the other accessors, this builds a fresh Setting with id -1 and does not call
	 * getSetting, so no row is read or created. Passing the result to save would insert it as a
	 * new row.
	 */
	public static Setting getIntraCommunitySupplyText() {
		return new Setting(-1, "INTRACOMMUNITYSUPPLY", "Text für innergemeinschaftliche Lieferung.",
				"Innergemeinschaftliche Lieferung, steuerfrei gem. Art. 6 Abs. 1 UStG.");
	}
	
	public static Setting getNoUst() {
		return getSetting("keineUst", "Hinweis auf Steuerbefr6eiung gem. § 19 UStG", "Es erfolgt kein Ausweis der Umsatzsteuer"
				+ " aufgrund der Anwendung der Kleinunternehmerregelung gem. § 19 UStG.");
	}
	
	/**
	 * Column lists are comma-separated names; the stored value decides which columns the table
	 * shows.
	 */
	public static Setting getPositiontableColumns() {
		String columns = "pos,type,title,description,count,singleprice,netsumincl";
		return getSetting("positiontable_columns", "Dargestellte Spalten bei Positionen", columns);
	}
	
	/**
	 * The default lists all seven names from DiscounttableColumns in the order its save writes
	 * them, so a new installation shows every discount column.
	 */
	public static Setting getDiscounttableColumns() {
		String columns = "billing_id" + DiscounttableColumns.SPLITTER
				+ "discountvalue" + DiscounttableColumns.SPLITTER
				+ "discounttype" + DiscounttableColumns.SPLITTER
				+ "comment" + DiscounttableColumns.SPLITTER
				+ "discountvariant" + DiscounttableColumns.SPLITTER
				+ "perposition" + DiscounttableColumns.SPLITTER
				+ "displaycomment";
		return getSetting("discounttable_columns", "Dargestellte Spalten bei Discounts", columns);
	}
	
	public static Setting getArticletableColumns() {
		String columns = "id,name,description,group,subgroup";
		return getSetting("articletable_columns", "Dargestellte Spalten bei Artikelliste", columns);
	}
	
	public static Setting getEmployeetableColumns() {
		String columns = "buphone,bumobile";
		return getSetting("employeetable_columns", "Dargestellte Spalten bei Ansprechpartnerliste", columns);
	}

}
