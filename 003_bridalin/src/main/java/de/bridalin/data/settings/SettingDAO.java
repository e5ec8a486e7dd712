/*
 * Reads, creates, updates and deletes rows of the settings table, where each row has an id, a key
 * in the column "identifer", a description and a value. Every named getter except
 * getIntraCommunitySupplyText passes a key, description and default value to getSetting.
 * getSetting returns the stored row if one exists and otherwise inserts a new row from those
 * arguments, so the defaults only matter the first time a key is read. save inserts when the id is
 * -1 and copies the generated key into the Setting; otherwise it updates the row with that id.
 * Exceptions are logged and not rethrown.
 */
package de.bridalin.data.settings;

import de.bridalin.data.contact.Contact;
import de.bridalin.data.contact.ContactDAO;
import de.bridalin.data.employee.Employee;
import de.bridalin.data.employee.EmployeeDAO;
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

public class SettingDAO {
    private static final Logger logger = LogManager.getLogger();

    /**
     * These are the tokens for the "icons" setting. getIcons stores ICONS_STANDARD as the default.
     */
    public static final String ICONS_STANDARD = "standard";
    public static final String ICONS_BLUE = "blue";

    /**
     * Maps the current row of a ResultSet that next has already positioned. The column names must
     * match the ones used in the queries below, including "identifer".
     */
    private static Setting parseSetting(ResultSet resultSet) throws SQLException {
        return new Setting(
                resultSet.getInt("id"),
                resultSet.getString("identifer"),
                resultSet.getString("description"),
                resultSet.getString("value"));
    }

    /**
     * A null key returns null without running a query. The description and value arguments are
     * only used when no row with this key exists yet.
     */
    public static Setting getSetting(String identifer, String description, String value) {
        if (identifer == null) return null;

        Setting setting = null;
        try {
            String SQL = "SELECT * FROM settings WHERE identifer = ?;";
            ConnectionDB db = ConnectionPool.getConnApplication();
            PreparedStatement statement = db.getConn().prepareStatement(SQL);
            statement.setString(1, identifer);
            ResultSet resultSet = statement.executeQuery();

            // If the key occurs in more than one row, only the first row returned is used.
            if (resultSet.next()) {
                setting  = parseSetting(resultSet);
            } else { // neue Einstellung erstellen
                // Id -1 marks the new object as unsaved, so save takes the insert path and
                // replaces the id with the generated key. The caller therefore receives an object
                // whose id refers to the new row.
                setting = new Setting(-1, identifer, description, value);
                save(setting);
            }
            if (statement != null) {statement.close();}
            if (resultSet != null) {resultSet.close();}
        } catch (Exception e) {
            // If the exception occurs before setting is assigned, the method returns null.
            logger.error(LoggingMarkers.DATABASE, "", e);
        }
        return setting;
    }

    /**
     * The id decides the statement: -1 means the setting has never been stored, and any other
     * value is treated as an existing row.
     */
    public static void save(Setting setting) {
        if (setting == null) return;
        try {
            if (setting.getId() == -1) {
                String SQL = "";

                // insert
                SQL = "insert into settings "
                        + "(identifer, description, value) values "
                        + "(?,?,?)";

                ConnectionDB db = ConnectionPool.getConnApplication();
                PreparedStatement statement = db.getConn().prepareStatement(SQL, Statement.RETURN_GENERATED_KEYS);
                statement.setString(1, GeneralFunctions.stringIsNull(setting.getIdentifer()));
                statement.setString(2, GeneralFunctions.stringIsNull(setting.getDescription()));
                statement.setString(3, GeneralFunctions.stringIsNull(setting.getValue()));
                statement.executeUpdate();

                // Writing the generated key back means a later save of the same object updates
                // this row instead of inserting a second one.
                ResultSet rs = statement.getGeneratedKeys();
                if(rs.next()) {
                    setting.setId(rs.getInt(1));
                }

                if (statement != null) {statement.close();}
                if (rs != null) {rs.close();}
            } else {
                String SQL ="UPDATE settings  "
                        + "SET identifer = ?, "
                        + " description = ?, "
                        + " value = ? ";

                // The row is selected by id alone, and identifer, description and value are all
                // overwritten with the object's current fields.
                SQL += " WHERE id = '" + setting.getId() + "'; ";
                ConnectionDB db = ConnectionPool.getConnApplication();
                PreparedStatement statement = db.getConn().prepareStatement(SQL, Statement.RETURN_GENERATED_KEYS);
                statement.setString(1, GeneralFunctions.stringIsNull(setting.getIdentifer()));
                statement.setString(2, GeneralFunctions.stringIsNull(setting.getDescription()));
                statement.setString(3, GeneralFunctions.stringIsNull(setting.getValue()));
                statement.executeUpdate();
                if (statement != null) {statement.close();}
            }
        } catch (Exception e) {
            logger.error(LoggingMarkers.DATABASE, "", e);
        }
    }

    /**
     * Removes the row with the setting's id. The object keeps that id, so saving it again
     * afterwards runs an UPDATE that matches no row.
     */
    public static void delete(Setting setting) {
        if (setting == null) return;
        try {
            String SQL = "delete from settings WHERE id = '" + setting.getId() + "'; ";
            ConnectionDB db = ConnectionPool.getConnApplication();
            Statement statement = db.getConn().createStatement();
            statement.executeUpdate(SQL, Statement.RETURN_GENERATED_KEYS);
            if (statement != null) {statement.close();}
        } catch (Exception e) {
            logger.error(LoggingMarkers.DATABASE, "", e);
        }
    }

    /** Rückgabe der Default Einstellung für die ausgewählte Firma. Der erste Eintrag der Liste eigener Firmen wird als Default verwendet */
    public static Setting getDefaultOwnCompany() {
        // The first own company's id becomes the default only when the row is created. Once
        // stored, the value stays even if that company later changes or is removed.
        ArrayList<Contact> list = ContactDAO.getOwnCompanyContactList();
        if(!list.isEmpty()) {
            Contact defaultSettingContact = list.get(0);
            return getSetting("default_own_company", "Die in den Rechnungen voreingestellte eigene Firma", String.valueOf(defaultSettingContact.getId()));
        }
        // When there are no own companies, the default stored is the text "-1".
        return getSetting("default_own_company", "Die in den Rechnungen voreingestellte eigene Firma", String.valueOf(-1));
    }

    /** Rückgabe der Default Einstellung für den ausgewählten Bearbeiter. Der erste Eintrag der Liste eigener Bearbeiter wird als Default verwendet */
    public static Setting getDefaultCreator() {
        // Works like the company default: the first employee's id is used when the row is created,
        // and "-1" is used when the list is empty.
        ArrayList<Employee> list = EmployeeDAO.getOwnCompanyEmployeeList();
        if(!list.isEmpty()) {
            Employee defaultSettingEmployee = list.get(0);
            return getSetting("default_creator", "Der in den Rechnungen voreingestellte Bearbeiter", String.valueOf(defaultSettingEmployee.getId()));
        }
        return getSetting("default_creator", "Der in den Rechnungen voreingestellte Bearbeiter", String.valueOf(-1));
    }

    /** Rückgabe der Default Einstellung für das zu verwendende Standardtemplate */
    public static Setting getDefaultPrinttemplateFolder() {
        return getSetting("default_printtemplate_folder", "Ordner in dem sich die Printtemplates befinden", "print/default");
    }

    /** Rückgabe der Default Einstellung für das ausgewählte Land. Default ist das Land mit der ID 1 */
    public static Setting getDefaultCountry() {
        return getSetting("default_country", "Das in Adressen voreingestellte Land", String.valueOf(1));
    }

    /** Rückgabe der Default Einstellung für das zu verwendenen Mehrwertsteuersatz
     * @return  gebe den Mehrwertsteuersatz als String zurück. z.B.: '19,0' für 19% */
    public static Setting getDefaultMwSt() {
        // The value uses a decimal comma, so Double.parseDouble would throw on it without
        // converting the comma first.
        return getSetting("MwSt", "Der Mehrwertsteuersatz in %", "19,0");
    }

    /** Rückgabe der Default Einstellung des zu verwendenen Währungszeichens */
    public static Setting getDefaultCurrency() {
        return getSetting("currency", "Währungszeichen", "€");
    }

    /** Rückgabe der Default Einstellung des zu verwendenen Währungstextes */
    public static Setting getDefaultCurrencyText() {
        return getSetting("currency_text", "Währungstext", "Euro");
    }

    /** Rückgabe der Default Einstellung der angezeigten Nachkommastellen. */
    public static Setting getDefaultNumberOfDecimals() {
        // The value is stored as the text "2", so callers must convert it to a number themselves.
        return getSetting("number_of_decimal_places", "Anzahl der Nachkommastellen, die angezeigt werden.", String.valueOf(2));
    }

    /** Rückgabe der Default Einstellung um im Dokumentmenü standardmäßig entweder die Liste, oder die Übersicht aufzurufen. Default ist Übersicht*/
    public static Setting getShowListInDocumentMenu() {
        return getSetting("show_list_in_document_menu", "Liste oder Übersicht anzeigen, wenn man im Menü ein Dokument auswählt. (0 = Übersicht; 1 = Liste)", String.valueOf(0));
    }

    public static Setting getIcons() {
        // ICONS_BLUE is the only other icon token defined here.
        return getSetting("icons", "Welche icons verwendet werden sollen", ICONS_STANDARD);
    }

    /** Rückgabe der Default Einstellung eines Textes für Rechnung nach "Reverse Charge" (§13b UStG) */
    public static Setting getParagraph13b() {
        return getSetting("paragraph13b",
                "Text für Rechnung über §13b UStG",
                "Gemäß §13b S. 1 Nr.4 UStG ist der Leistungsempfänger Steuerschuldner. In dieser Rechnung ist deshalb keine Umsatzsteuer gemäß § 14a UStG ausgewiesen.");
    }

    /** Rückgabe eines Textes für innergemeinschaftliche Lieferung (Art. 6 UStG) */
    public static Setting getIntraCommunitySupplyText() {
        // Unlike the other getters, this builds a Setting in memory with id -1 and never reads or
        // writes the table. The text therefore cannot be changed through the settings table, and
        // passing this object to save would insert a new row.
        return new Setting(-1,
                "INTRACOMMUNITYSUPPLY",
        "Text für innergemeinschaftliche Lieferung.",
        "Innergemeinschaftliche Lieferung, steuerfrei gem. Art. 6 Abs. 1 UStG.");
    }

    /** Rückgabe der Default Einstellung eines Textes für Rechnungen, die keine Umsatzsteuer ausweisen müssen */
    public static Setting getNoUst() {
        return getSetting("keineUst",
                "Hinweis auf Steuerbefreiung gem. § 19 UStG",
                "Es erfolgt kein Ausweis der Umsatzsteuer aufgrund der Anwendung der Kleinunternehmerregelung gem. § 19 UStG.");
    }

    public static Setting getPositiontableColumns() {
        // The default is built from the column class constants without a trailing separator. The
        // result is "pos,type,title,description,count,singleprice,netsumincl", which parses the
        // same as a string saved with a trailing comma.
        String columns = PositiontableColumns.POS + PositiontableColumns.SPLITTER +
                PositiontableColumns.TYPE + PositiontableColumns.SPLITTER +
                PositiontableColumns.TITLE + PositiontableColumns.SPLITTER +
                PositiontableColumns.DESCRIPTION + PositiontableColumns.SPLITTER +
                PositiontableColumns.COUNT + PositiontableColumns.SPLITTER +
                PositiontableColumns.SINGLEPRICE + PositiontableColumns.SPLITTER +
                PositiontableColumns.NETSUM;
        return getSetting("positiontable_columns", "Dargestellte Spalten bei Positionen", columns);
    }

    public static Setting getArticletableColumns() {
        // The default works out to "id,name,description,group,subgroup". Changing a constant only
        // affects rows created after the change.
        String columns = ArticletableColumns.ID + ArticletableColumns.SPLITTER +
                ArticletableColumns.NAME + ArticletableColumns.SPLITTER +
                ArticletableColumns.DESCRIPTION + ArticletableColumns.SPLITTER +
                ArticletableColumns.GROUP + ArticletableColumns.SPLITTER +
                ArticletableColumns.SUBGROUP;
        return getSetting("articletable_columns", "Dargestellte Spalten bei Artikelliste", columns);
    }

    public static Setting getEmployeetableColumns() {
        // The default works out to "buphone,bumobile".
        String columns = EmployeetableColumns.BU_PHONE + EmployeetableColumns.SPLITTER + EmployeetableColumns.BU_MOBILE;
        return getSetting("employeetable_columns", "Dargestellte Spalten bei Ansprechpartnerliste", columns);
    }
}
