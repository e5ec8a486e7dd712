/*
 * Turns template text, such as the header and footer settings, into HTML for printed documents,
 * filling in data from a Billing. generateHeadText builds a two-column table from quoted lines,
 * generateFooterText builds a table with any number of columns, and generateLine handles
 * space-separated text. All three send cells or words through getValueForVariable, which replaces
 * {…} placeholders with values loaded through the DAOs. The methods are static and keep no state,
 * and each placeholder triggers its own lookups on every call.
 */
package de.bridalin.print;

import de.bridalin.data.address.Address;
import de.bridalin.data.address.AddressDAO;
import de.bridalin.data.bank.Bank;
import de.bridalin.data.bank.BankDAO;
import de.bridalin.data.bank.Bankdata;
import de.bridalin.data.bank.BankdataDAO;
import de.bridalin.data.billing.Billing;
import de.bridalin.data.billing.BillingType;
import de.bridalin.data.billing.BillingTypeDAO;
import de.bridalin.data.contact.Contact;
import de.bridalin.data.contact.ContactDAO;
import de.bridalin.data.contactdata.Contactdata;
import de.bridalin.data.contactdata.ContactdataDAO;
import de.bridalin.data.correspondence.Correspondence;
import de.bridalin.data.correspondence.CorrespondenceDAO;
import de.bridalin.data.employee.Employee;
import de.bridalin.data.employee.EmployeeDAO;
import de.bridalin.general.GeneralFunctions;

import java.util.ArrayList;

/**
 * Static helpers only; each call reads all the data it needs fresh from the DAOs.
 */
public class PrintGenerateTextBlock {

    /**
     * Zerlegt den Kopftext am Zeilenumbruch und erzeugt in Spalten formatierte HTML-Tabellenzeile
     *
     * Der Text hat das Format:
     * "Links" "Rechts"{CR}
     * "Links2" "Rechts 2"{CR}
     * ...
     * Spaltenumbruch
     * - Nur Zeilen mit genau 2 Spalten werden übernommen
     * - Spaltenbeginnt mit: "
     * - Spaltenendet mit: "
     *
     * @param headtext
     * @return HTML-TAbellenzeilen für die Kopftabelle
     */
    public static String generateHeadText(String headtext, Billing billing) {
        // A null template gives an empty string with no table. An empty template still splits into
        // one empty line, which has one column and is dropped, so the result is an empty table.
        if (headtext == null) return "";
        // Text zerlegen in Zeilen
        String headtextLines[] = headtext.split("[\\r\\n]+");
        StringBuilder sb = new StringBuilder();
        if (headtextLines != null && headtextLines.length > 0) {
            // The table id and the cell classes are hooks for the print stylesheet.
            sb.append("<table id='headtexttable' cellspacing='0' cellpadding='0'>");
            for (String line : headtextLines) {
                // Zeilen zerlegen in Spalten
                String[] columns = line.split("\\\" \\\"");
                // Only lines with exactly two columns become rows; a three-value line or a line
                // without the separator is silently skipped.
                if (columns != null && columns.length == 2) {
                    sb.append("<tr>");
                    for (int i = 0; i < columns.length; i++) {
                        // Die Anführungszeichen entfernen
                        columns[i] = columns[i].replaceAll("\"", "");
                        // The left column is written as is, with no placeholder replacement; only
                        // right-column cells are passed to getValueForVariable.
                        if (i == 0) {
                            sb.append("<td class='customHeadtext'>");
                            sb.append(columns[i]);
                            sb.append("</td>");
                        } else
                            // Für {countpages} wird ein leeres Feld für die Seitenanzahl erzeugt
                            if (columns[i].equalsIgnoreCase("{countpages}"))
                                sb.append("<td style='text-align: right' class='pagenumber customHeadtext'></td>");
                            else {
                                sb.append("<td style='text-align: right' class='customHeadtext' >");
                                // For example, a right cell of {documentnr} becomes the billing
                                // identifier here.
                                sb.append(getValueForVariable(columns[i], billing));
                                sb.append("</td>");
                            }
                    }
                    sb.append("</tr>");
                }
            }
            sb.append("</table>");
        }
        return sb.toString();

    }

    /**
     * Zerlegt den Fusstext am Zeilenumbruch und erzeugt in Spalten formatierte HTML-Tabellenzeile
     *
     * Der Text hat das Format:
     * "Links" "Mitte" "Rechts"{CR}
     * "Links2" "Mitte2" "Rechts 2"{CR}
     * ...
     * Spaltenumbruch
     * - Spaltenbeginnt mit: "
     * - Spaltenendet mit: "
     *
     * @param footertext Inhalt aus Settings
     * @return HTML-TAbellenzeilen für die Fusstabelle
     */
    public static String generateFooterText(String footertext, Billing billing) {
        // A null footer gives an empty string; unlike the header, rows are not limited to two
        // columns.
        if (footertext == null) return "";
        // Text zerlegen in Zeilen
        String footertextLines[] = footertext.split("[\\r\\n]+");
        StringBuilder sb = new StringBuilder();
        String footerTable = "";
        if (footertextLines != null && footertextLines.length > 0) {
            sb.append("<table id='footer'>");
            for (String line : footertextLines) {
                // Zeilen zerlegen in Spalten
                String[] columns = line.split("\\\" \\\"");
                // Any column count is accepted, so rows can have different cell counts. For
                // example, "A" "B" "C" gives a row with three cells.
                if (columns != null && columns.length > 0) {
                    sb.append("<tr>");
                    for (int i = 0; i < columns.length; i++) {
                        // Die Anführungszeichen entfernen
                        columns[i] = columns[i].replaceAll("\"", "");
                        sb.append("<td class='customFooter'>");
                        // Every footer cell, including the first, goes through placeholder
                        // replacement.
                        sb.append(getValueForVariable(columns[i], billing));
                        sb.append("</td>");
                    }
                    sb.append("</tr>");
                }
            }
            sb.append("</table>");
        }
        return sb.toString();

    }

    /**
     * Ersetzt den Übergebenen Parameter mit Daten aus Daten-Objekt
     *
     * @param variable Variabler Beistrich, der im String ersetzt werden muss
     * @return der Text mit ersetzten Platzhaltern
     */
    private static String getValueForVariable(String variable, Billing billing) {
        // Each block tests the original input with contains but replaces in the accumulated value.
        // A cell holding several placeholders gets all of them replaced, in the order of the
        // blocks below.
        String value = variable;
        // This flag is set to true and never changed in this method, so BIC and IBAN values always
        // get the "BIC: " / "IBAN: " prefix.
        boolean addTexttoBankdata = true;
        // Null input yields an empty string rather than an exception.
        if (variable == null) return "";

        // {documentnr}
        if (variable.contains("{documentnr}")) {
            // Inserted values go through replaceAll's replacement syntax, in which $ and backslash
            // have special meaning.
            value = value.replaceAll("\\{documentnr\\}", billing.getIdentifer());
        }
        // {customernr}
        if (variable.contains("{customernr}")) {
            // The customer number is the billing's contact id written in decimal.
            value = value.replaceAll("\\{customernr\\}", String.valueOf(billing.getContactID()));
        }
        // {employee}
        if (variable.contains("{employee}")) {
            // Looks up the billing's creator and inserts "Forname Surname"; {recipient-employee}
            // uses the reverse order.
            Employee creator = EmployeeDAO.getEmployeeById(billing.getCreatorID());
            value = value.replaceAll("\\{employee\\}", creator.getForname() + " " + creator.getSurname());
        }
        // {creationDate}
        if (variable.contains("{creationDate}")) {
            value = value.replaceAll("\\{creationDate\\}", GeneralFunctions.formatDateToString(billing.getDate()));
        }
        // {deliveryDate}
        if (variable.contains("{deliveryDate}")) {
            value = value.replaceAll("\\{deliveryDate\\}", GeneralFunctions.formatDateToString(billing.getDeliveryDate()));
        }

        // {manufactureDate}
        if (variable.contains("{manufactureDate}")) {
            // Prints the manufacture period as "from - to", formatting each date separately.
            value = value.replaceAll("\\{manufactureDate\\}", GeneralFunctions.formatDateToString(billing.getManufactureDateFrom()) + " - " + GeneralFunctions.formatDateToString(billing.getManufactureDateTo()));
        }

        // {documenttype}
        if (variable.contains("{documenttype}")) {
            BillingType billingTypeById = BillingTypeDAO.getBillingTypeById(billing.getBillingTypeID());
            value = value.replaceAll("\\{documenttype\\}", GeneralFunctions.stringIsNull(billingTypeById.getDescription()));
        }

        // {company-name}
        if (variable.contains("{company-name}")) {
            // Each company placeholder reloads the own-company contact by the billing's
            // getOwnCompanyID, so a cell with several company placeholders triggers several
            // lookups.
            Contact ownCompany = ContactDAO.getContactById(billing.getOwnCompanyID());
            value = value.replaceAll("\\{company-name\\}", GeneralFunctions.stringIsNull(ownCompany.getCompany()));
        }
        // {company-taxnumber}
        if (variable.contains("{company-taxnumber}")) {
            Contact ownCompany = ContactDAO.getContactById(billing.getOwnCompanyID());
            value = value.replaceAll("\\{company-taxnumber\\}", GeneralFunctions.stringIsNull(ownCompany.getTaxnumber()));
        }

        // {company-ustid}
        if (variable.contains("{company-ustid}")) {
            Contact ownCompany = ContactDAO.getContactById(billing.getOwnCompanyID());
            // The VAT id appears only when the company's isUstNeeded is true; otherwise the
            // placeholder is removed and the cell may end up empty.
            if (ownCompany.isUstNeeded())
                value = value.replaceAll("\\{company-ustid\\}", GeneralFunctions.stringIsNull(ownCompany.getUstid()));
            else
                value = value.replaceAll("\\{company-ustid\\}", "");
        }

        // {company-zipcode}
        if (variable.contains("{company-zipcode}")) {
            Contact ownCompany = ContactDAO.getContactById(billing.getOwnCompanyID());
            // Company address fields use address kind 1, the same kind the recipient's main
            // address uses; the delivery placeholders use kind 3.
            Address ownCompanyAddress = AddressDAO.getAdressByContact(ownCompany, 1);
            value = value.replaceAll("\\{company-zipcode\\}", GeneralFunctions.stringIsNull(ownCompanyAddress.getZipcode()));
        }

        // {company-place}
        if (variable.contains("{company-place}")) {
            Contact ownCompany = ContactDAO.getContactById(billing.getOwnCompanyID());
            Address ownCompanyAddress = AddressDAO.getAdressByContact(ownCompany, 1);
            value = value.replaceAll("\\{company-place\\}", GeneralFunctions.stringIsNull(ownCompanyAddress.getPlace()));
        }

        // {company-street}
        if (variable.contains("{company-street}")) {
            Contact ownCompany = ContactDAO.getContactById(billing.getOwnCompanyID());
            Address ownCompanyAddress = AddressDAO.getAdressByContact(ownCompany, 1);
            value = value.replaceAll("\\{company-street\\}", GeneralFunctions.stringIsNull(ownCompanyAddress.getStreet()));
        }

        // {company-tel}
        if (variable.contains("{company-tel}")) {
            Contact ownCompany = ContactDAO.getContactById(billing.getOwnCompanyID());
            // Phone, email, mobile, fax and web all come from the company's contact data of kind
            // 1.
            Contactdata ownCompanyContactdata = ContactdataDAO.getContactDataByContact(ownCompany, 1);
            value = value.replaceAll("\\{company-tel\\}", GeneralFunctions.stringIsNull(ownCompanyContactdata.getPhone()));
        }

        // {company-email}
        if (variable.contains("{company-email}")) {
            Contact ownCompany = ContactDAO.getContactById(billing.getOwnCompanyID());
            Contactdata ownCompanyContactdata = ContactdataDAO.getContactDataByContact(ownCompany, 1);
            value = value.replaceAll("\\{company-email\\}", GeneralFunctions.stringIsNull(ownCompanyContactdata.getEmail()));
        }
        // {company-mobil}
        if (variable.contains("{company-mobil}")) {
            Contact ownCompany = ContactDAO.getContactById(billing.getOwnCompanyID());
            Contactdata ownCompanyContactdata = ContactdataDAO.getContactDataByContact(ownCompany, 1);
            value = value.replaceAll("\\{company-mobil\\}", GeneralFunctions.stringIsNull(ownCompanyContactdata.getMobile()));
        }

        // {company-fax}
        if (variable.contains("{company-fax}")) {
            Contact ownCompany = ContactDAO.getContactById(billing.getOwnCompanyID());
            Contactdata ownCompanyContactdata = ContactdataDAO.getContactDataByContact(ownCompany, 1);
            value = value.replaceAll("\\{company-fax\\}", GeneralFunctions.stringIsNull(ownCompanyContactdata.getFax()));
        }
        // {company-web}
        if (variable.contains("{company-web}")) {
            Contact ownCompany = ContactDAO.getContactById(billing.getOwnCompanyID());
            Contactdata ownCompanyContactdata = ContactdataDAO.getContactDataByContact(ownCompany, 1);
            value = value.replaceAll("\\{company-web\\}", GeneralFunctions.stringIsNull(ownCompanyContactdata.getWeb()));
        }
        // {company-bank}
        if (variable.contains("{company-bank}")) {
            // Uses the first entry of the company's bank list. If the list is null or empty, the
            // placeholder text stays in the output unchanged.
            ArrayList<Bankdata> bankdataByContactId = BankdataDAO.getBankdataByContactId(billing.getOwnCompanyID());
            if (bankdataByContactId != null && bankdataByContactId.size() > 0) {
                Bankdata ownCompanyBankdata = bankdataByContactId.get(0);
                Bank ownCompanyBank = BankDAO.getBankById(ownCompanyBankdata.getBankId());
                value = value.replaceAll("\\{company-bank\\}", GeneralFunctions.stringIsNull(ownCompanyBank.getName()));
            }
        }
        // {company-bcn}
        if (variable.contains("{company-bcn}")) {
            ArrayList<Bankdata> bankdataByContactId = BankdataDAO.getBankdataByContactId(billing.getOwnCompanyID());
            if (bankdataByContactId != null && bankdataByContactId.size() > 0) {
                Bankdata ownCompanyBankdata = bankdataByContactId.get(0);
                Bank ownCompanyBank = BankDAO.getBankById(ownCompanyBankdata.getBankId());
                value = value.replaceAll("\\{company-bcn\\}", GeneralFunctions.stringIsNull(ownCompanyBank.getBcn()));
            }
        }
        // {company-accountnumber}
        if (variable.contains("{company-accountnumber}")) {
            // The account number comes from getDefaultBankdataByContactId, not from the list order
            // used by the other bank placeholders, and it is passed on without an empty-list
            // check.
            Bankdata ownCompanyBankdata = BankdataDAO.getDefaultBankdataByContactId(billing.getOwnCompanyID());
            value = value.replaceAll("\\{company-accountnumber\\}", GeneralFunctions.stringIsNull(ownCompanyBankdata.getAccountnumber()));
        }
        // {company-bic}
        if (variable.contains("{company-bic}")) {
            ArrayList<Bankdata> bankdataByContactId = BankdataDAO.getBankdataByContactId(billing.getOwnCompanyID());
            if (bankdataByContactId != null && bankdataByContactId.size() > 0) {
                Bankdata ownCompanyBankdata = bankdataByContactId.get(0);
                Bank ownCompanyBank = BankDAO.getBankById(ownCompanyBankdata.getBankId());
                // With the prefix, a stored BIC is printed as "BIC: " followed by its value.
                if (addTexttoBankdata)
                    value = value.replaceAll("\\{company-bic\\}", "BIC: " + GeneralFunctions.stringIsNull(ownCompanyBank.getBic()));
                else
                    value = value.replaceAll("\\{company-bic\\}", GeneralFunctions.stringIsNull(ownCompanyBank.getBic()));
            }
        }
        // {company-iban}
        if (variable.contains("{company-iban}")) {
            // The IBAN comes from the bank-data record itself, not from the Bank record that BIC
            // and bank name use.
            ArrayList<Bankdata> bankdataByContactId = BankdataDAO.getBankdataByContactId(billing.getOwnCompanyID());
            if (bankdataByContactId != null && bankdataByContactId.size() > 0) {
                Bankdata ownCompanyBankdata = bankdataByContactId.get(0);
                if (addTexttoBankdata)
                    value = value.replaceAll("\\{company-iban\\}", "IBAN: " + GeneralFunctions.stringIsNull(ownCompanyBankdata.getIban()));
                else
                    value = value.replaceAll("\\{company-iban\\}", GeneralFunctions.stringIsNull(ownCompanyBankdata.getIban()));
            }
        }


        // Zweites Bankkonto

        // {company-bank-2}
        if (variable.contains("{company-bank-2}")) {
            // The contains test for "{company-bank}" does not match "{company-bank-2}" because of
            // the closing brace, so the first-account and second-account blocks never overlap.
            ArrayList<Bankdata> bankdataByContactId = BankdataDAO.getBankdataByContactId(billing.getOwnCompanyID());
            // Second-account placeholders need at least two entries and use index 1; with only one
            // account they stay unreplaced.
            if (bankdataByContactId != null && bankdataByContactId.size() > 1) {
                Bankdata ownCompanyBankdata = bankdataByContactId.get(1);
                Bank ownCompanyBank = BankDAO.getBankById(ownCompanyBankdata.getBankId());
                value = value.replaceAll("\\{company-bank-2\\}", GeneralFunctions.stringIsNull(ownCompanyBank.getName()));
            }
        }
        // {company-bcn-2}
        if (variable.contains("{company-bcn-2}")) {
            ArrayList<Bankdata> bankdataByContactId = BankdataDAO.getBankdataByContactId(billing.getOwnCompanyID());
            if (bankdataByContactId != null && bankdataByContactId.size() > 1) {
                Bankdata ownCompanyBankdata = bankdataByContactId.get(1);
                Bank ownCompanyBank = BankDAO.getBankById(ownCompanyBankdata.getBankId());
                value = value.replaceAll("\\{company-bcn-2\\}", GeneralFunctions.stringIsNull(ownCompanyBank.getBcn()));
            }
        }

        // {company-accountnumber-2}
        if (variable.contains("{company-accountnumber-2}")) {
            // Takes the account number from getDefaultBankdataByContactId, the same call
            // {company-accountnumber} uses.
            Bankdata ownCompanyBankdata = BankdataDAO.getDefaultBankdataByContactId(billing.getOwnCompanyID());
            value = value.replaceAll("\\{company-accountnumber-2\\}", GeneralFunctions.stringIsNull(ownCompanyBankdata.getAccountnumber()));
        }
        // {company-bic-2}
        if (variable.contains("{company-bic-2}")) {
            ArrayList<Bankdata> bankdataByContactId = BankdataDAO.getBankdataByContactId(billing.getOwnCompanyID());
            if (bankdataByContactId != null && bankdataByContactId.size() > 1) {
                Bankdata ownCompanyBankdata = bankdataByContactId.get(1);
                Bank ownCompanyBank = BankDAO.getBankById(ownCompanyBankdata.getBankId());
                if (addTexttoBankdata)
                    value = value.replaceAll("\\{company-bic-2\\}", "BIC: " + GeneralFunctions.stringIsNull(ownCompanyBank.getBic()));
                else
                    value = value.replaceAll("\\{company-bic-2\\}", GeneralFunctions.stringIsNull(ownCompanyBank.getBic()));
            }
        }
        // {company-iban-2}
        if (variable.contains("{company-iban-2}")) {
            ArrayList<Bankdata> bankdataByContactId = BankdataDAO.getBankdataByContactId(billing.getOwnCompanyID());
            if (bankdataByContactId != null && bankdataByContactId.size() > 1) {
                Bankdata ownCompanyBankdata = bankdataByContactId.get(1);
                if (addTexttoBankdata)
                    value = value.replaceAll("\\{company-iban-2\\}", "IBAN: " + GeneralFunctions.stringIsNull(ownCompanyBankdata.getIban()));
                else
                    value = value.replaceAll("\\{company-iban-2\\}", GeneralFunctions.stringIsNull(ownCompanyBankdata.getIban()));
            }
        }

        // Empfänger-Daten

        // {recipient-name}
        if (variable.contains("{recipient-name}")) {
            // The recipient is the billing's contact, and its name comes from the company field.
            Contact recipient = ContactDAO.getContactById(billing.getContactID());
            value = value.replaceAll("\\{recipient-name\\}", GeneralFunctions.stringIsNull(recipient.getCompany()));
        }

        // {recipient-zipcode}
        if (variable.contains("{recipient-zipcode}")) {
            Contact recipient = ContactDAO.getContactById(billing.getContactID());
            Address recipientAddress = AddressDAO.getAdressByContact(recipient, 1);
            value = value.replaceAll("\\{recipient-zipcode\\}", GeneralFunctions.stringIsNull(recipientAddress.getZipcode()));
        }

        // {recipient-place}
        if (variable.contains("{recipient-place}")) {
            Contact recipient = ContactDAO.getContactById(billing.getContactID());
            Address recipientAddress = AddressDAO.getAdressByContact(recipient, 1);
            value = value.replaceAll("\\{recipient-place\\}", GeneralFunctions.stringIsNull(recipientAddress.getPlace()));
        }

        // {recipient-street}
        if (variable.contains("{recipient-street}")) {
            Contact recipient = ContactDAO.getContactById(billing.getContactID());
            Address recipientAddress = AddressDAO.getAdressByContact(recipient, 1);
            value = value.replaceAll("\\{recipient-street\\}", GeneralFunctions.stringIsNull(recipientAddress.getStreet()));
        }

        // {recipient-delivery-zipcode}
        if (variable.contains("{recipient-delivery-zipcode}")) {
            Contact recipient = ContactDAO.getContactById(billing.getContactID());
            // Delivery placeholders read the recipient's address of kind 3 instead of kind 1.
            Address recipientAddress = AddressDAO.getAdressByContact(recipient, 3);
            value = value.replaceAll("\\{recipient-delivery-zipcode\\}", GeneralFunctions.stringIsNull(recipientAddress.getZipcode()));
        }

        // {recipient-delivery-place}
        if (variable.contains("{recipient-delivery-place}")) {
            Contact recipient = ContactDAO.getContactById(billing.getContactID());
            Address recipientAddress = AddressDAO.getAdressByContact(recipient, 3);
            value = value.replaceAll("\\{recipient-delivery-place\\}", GeneralFunctions.stringIsNull(recipientAddress.getPlace()));
        }

        // {recipient-delivery-street}
        if (variable.contains("{recipient-delivery-street}")) {
            Contact recipient = ContactDAO.getContactById(billing.getContactID());
            Address recipientAddress = AddressDAO.getAdressByContact(recipient, 3);
            value = value.replaceAll("\\{recipient-delivery-street\\}", GeneralFunctions.stringIsNull(recipientAddress.getStreet()));
        }

        // {recipient-correspondence}
        if (variable.contains("{recipient-correspondence}")) {
            // The chain of lookups goes from the billing's employee to that employee's
            // correspondence id, then to the Correspondence record, whose identifier is inserted.
            Correspondence correspondence = CorrespondenceDAO.getCorrespondenceById(EmployeeDAO.getEmployeeById(billing.getEmployeeID()).getCorrespondenceId());
            value = value.replaceAll("\\{recipient-correspondence\\}", correspondence.getIdentifer());
        }
        // {recipient-employee}
        if (variable.contains("{recipient-employee}")) {
            Employee employee = EmployeeDAO.getEmployeeById(billing.getEmployeeID());
            // Inserts "Surname Forname", the reverse of the {employee} order.
            value = value.replaceAll("\\{recipient-employee\\}", employee.getSurname() + " " + employee.getForname());
        }

        // Placeholders not handled above are returned unchanged.
        return value;
    }


    /**
     * Ersetzt den Varialen Beistrich und stellt Inhalt des Strings wieder zusammen
     * Jedes einzelne Wort wird mit der Funktion getValueForVariable geprüft
     */
    public static String generateLine(String line, Billing billing) {
        if (line == null) return "";

        // The line splits on single spaces, so double spaces give empty parts and are kept as
        // spacing. Since contains is used, a word such as "{documentnr}," with trailing
        // punctuation is still replaced.
        String lineParts[] = line.split(" ");
        StringBuilder sb = new StringBuilder();
        for (String linePart : lineParts) {
            sb.append(getValueForVariable(linePart, billing));
            // A space follows every part, so the result always ends with one trailing space. For
            // example, "Nr {documentnr}" becomes "Nr ", then the identifier, then " ".
            sb.append(" ");
        }
        return sb.toString();
    }
}
