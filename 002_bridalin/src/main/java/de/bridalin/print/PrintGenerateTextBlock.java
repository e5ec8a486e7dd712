/*
 * Turns a billing's header, footer and line templates into HTML or plain text for printing.
 * generateHeadText and generateFooterText split the template into lines, split each line into
 * quoted fields, and pass every field through getValueForVariable. That method swaps curly-brace
 * placeholders for data it loads through the DAOs for the given billing. generateLine does the
 * same substitution word by word for a single line. All methods are static and keep no state, and
 * most placeholders trigger their own DAO lookups, so a field with several placeholders queries
 * the data layer several times.
 */
package de.bridalin.print;

import de.bridalin.data.address.Address;
import de.bridalin.data.address.AddressDAO;
import de.bridalin.data.bank.Bank;
import de.bridalin.data.bank.BankDAO;
import de.bridalin.data.bank.Bankdata;
import de.bridalin.data.bank.BankdataDAO;
import de.bridalin.data.billing.Billing;
import de.bridalin.data.billing.BillingDAO;
import de.bridalin.data.billing.BillingType;
import de.bridalin.data.billing.BillingTypeDAO;
import de.bridalin.data.contact.Contact;
import de.bridalin.data.contact.ContactDAO;
import de.bridalin.data.contactdata.Contactdata;
import de.bridalin.data.contactdata.ContactdataDAO;
import de.bridalin.data.correspondence.Correspondence;
import de.bridalin.data.correspondence.CorrespondenceDAO;
import de.bridalin.data.dunning.BillingDunning;
import de.bridalin.data.dunning.BillingDunningDAO;
import de.bridalin.data.dunning.DunningDAO;
import de.bridalin.data.employee.Employee;
import de.bridalin.data.employee.EmployeeDAO;
import de.bridalin.language.country.CountryDAO;

import java.util.ArrayList;

import static de.bridalin.general.GeneralFunctions.formatDateToString;
import static de.bridalin.general.GeneralFunctions.stringIsNull;

public class PrintGenerateTextBlock {

    /**
     * Builds a two-column table, one row per template line, and returns "" for a null template.
     * Only lines with exactly two quoted fields become rows; any other line is dropped without a
     * trace. For the line "Rechnung {documentnr}" "{countpages}" the first cell holds the
     * substituted text. The second cell is left empty but carries the pagenumber class.
     */
    public static String generateHeadText(String headtext, Billing billing) {

        if (headtext == null) {
            return "";
        }
        // Splitting on runs of CR/LF characters skips blank lines. A template made only of line
        // breaks gives an empty array, so not even the table tags are written, while an empty
        // string gives one empty line and an empty table.
        String headtextLines[] = headtext.split("[\\r\\n]+");
        String strReturner = "";
        StringBuilder sb = new StringBuilder();
        if (headtextLines != null) {
            if (headtextLines.length > 0) {
                sb.append("<table id='headtexttable' cellspacing='0' cellpadding='0'>");
                for (String line : headtextLines) {
                    // Splits on the quote-space-quote sequence between two fields, so the outer
                    // quotes stay on the first and last field until the quote removal below.
                    String lineFields[] = line.split("\\\" \\\"");

                    if (lineFields != null) {
                        if (lineFields.length == 2) {
                            sb.append("<tr>");
                            for (int i = 0; i < lineFields.length; i++) {
                                // Strips every double quote in the field, including any inside the
                                // text, before substitution or the {countpages} test.
                                lineFields[i] = lineFields[i].replaceAll("\"", "");
                                if (i == 0) {
                                    sb.append("<td class='customHeadtext'>");
                                    sb.append(getValueForVariable(lineFields[i], billing));
                                    sb.append("</td>");
                                } else {
                                    // The check runs after the quotes are removed and ignores
                                    // case, so "{CountPages}" also yields the empty page-number
                                    // cell.
                                    if (lineFields[i].equalsIgnoreCase("{countpages}")) {
                                        sb.append("<td style='text-align: right' class='pagenumber customHeadtext'></td>");
                                    } else {
                                        sb.append("<td style='text-align: right' class='customHeadtext' >");
                                        sb.append(getValueForVariable(lineFields[i], billing));
                                        sb.append("</td>");
                                    }
                                }
                            }
                            sb.append("</tr>");
                        }
                    }
                }
                sb.append("</table>");
            }
        }
        strReturner = sb.toString();
        return strReturner;

    }

    /**
     * Builds the footer table with one row per template line and one cell per quoted field, so
     * rows may differ in cell count. There is no {countpages} special case here, and a null
     * template gives "". A template that starts with a line break gets a first row with a single
     * empty cell, because split keeps the leading empty string.
     */
    public static String generateFooterText(String footertext, Billing billing) {

        if (footertext == null) {
            return "";
        }
        String footertextLines[] = footertext.split("[\\r\\n]+");
        String strReturner = "";
        StringBuilder sb = new StringBuilder();
        String lineFields[] = null;
        String footerTable = "";
        if (footertextLines != null) {
            if (footertextLines.length > 0) {
                sb.append("<table id='footer'>");
                for (String line : footertextLines) {
                    lineFields = line.split("\\\" \\\"");

                    if (lineFields != null) {
                        if (lineFields.length > 0) {
                            sb.append("<tr>");
                            for (int i = 0; i < lineFields.length; i++) {
                                lineFields[i] = lineFields[i].replaceAll("\"", "");
                                sb.append("<td class='customFooter'>");
                                sb.append(getValueForVariable(lineFields[i], billing));
                                sb.append("</td>");
                            }
                            sb.append("</tr>");
                        }
                    }
                }
                sb.append("</table>");
            }
        }

        strReturner = sb.toString();
        return strReturner;

    }

    /**
     * Returns the input with each known placeholder replaced and unknown text left as it is; a
     * null input gives "". Every check tests the original variable but replaces in the running
     * value, so one string can hold several placeholders. For example, "{documentnr} /
     * {customernr}" receives both values. A placeholder whose data is missing, such as
     * {company-bank} with no bank data, stays literally in the result.
     */
    public static String getValueForVariable(String variable, Billing billing) {
        // Fixed to true, so every BIC and IBAN placeholder below gets the "BIC: " or "IBAN: "
        // label in front of its value.
        boolean addTexttoBankdata = true;

        if (variable == null) {
            return "";
        }
        String value = variable;
        if (variable.contains("{dunning-rnr}")) {
            // Takes the first dunning record of this billing, loads the billing it points to as
            // invoice, and prints that invoice's identifier. A billing with no dunning records
            // makes get(0) throw.
            value = value.replaceAll("\\{dunning-rnr\\}", stringIsNull(BillingDAO.getBillingById(((BillingDunning) BillingDunningDAO.getDunningsByBillingId((int) billing.getId()).get(0)).getInvoiceId()).getIdentifer()));
        }
        if (variable.contains("{dunning-deadline}")) {
            // Uses the deadline of the same first dunning record that {dunning-rnr} reads.
            value = value.replaceAll("\\{dunning-deadline\\}", formatDateToString(((BillingDunning) BillingDunningDAO.getDunningsByBillingId((int) billing.getId()).get(0)).getDeadline()));
        }
        if (variable.contains("{dunning-lowerLevel}")) {

            // The null test only guards a null first entry; an empty list already throws at
            // get(0).
            BillingDunning bd = (BillingDunning) BillingDunningDAO.getDunningsByBillingId((int) billing.getId()).get(0);
            if (bd != null) {
                // Passes the invoice id and the level of this dunning's Dunning to
                // getDunningLowerLevel, then prints the creation date of the record it returns, or
                // nothing when it returns null.
                BillingDunning lower = BillingDunningDAO.getDunningLowerLevel(bd.getInvoiceId(), DunningDAO.getDunningById(bd.getDunningId()).getLevel());
                if (lower != null) {
                    value = value.replaceAll("\\{dunning-lowerLevel\\}", formatDateToString(lower.getCreationDate()));
                } else {
                    value = value.replaceAll("\\{dunning-lowerLevel\\}", "");
                }
            } else {
                value = value.replaceAll("\\{dunning-lowerLevel\\}", "");
            }
        }
        if (variable.contains("{documentnr}")) {

            // Uses the billing's own identifier directly, without the stringIsNull wrapper the
            // other text fields get.
            value = value.replaceAll("\\{documentnr\\}", billing.getIdentifer());
        }
        if (variable.contains("{customernr}")) {

            // The customer number is the display id of the billing's contact, the same contact the
            // recipient placeholders read.
            Contact c = ContactDAO.getContactById(billing.getContactID());
            value = value.replaceAll("\\{customernr\\}", c.getIdDisplay());
        }
        if (variable.contains("{employee}")) {

            // Names the billing's creator, whereas {recipient-employee} below reads getEmployeeID
            // instead.
            Employee c = EmployeeDAO.getEmployeeById(billing.getCreatorID());
            value = value.replaceAll("\\{employee\\}", c.getForname() + " " + c.getSurname());
        }
        if (variable.contains("{creationDate}")) {
            // The document date comes from getDate, formatted by formatDateToString like every
            // other date here.
            value = value.replaceAll("\\{creationDate\\}", formatDateToString(billing.getDate()));
        }
        if (variable.contains("{deliveryDate}")) {
            value = value.replaceAll("\\{deliveryDate\\}", formatDateToString(billing.getDeliveryDate()));
        }
        if (variable.contains("{manufactureDateFrom}")) {
            value = value.replaceAll("\\{manufactureDateFrom\\}", formatDateToString(billing.getManufactureDateFrom()));
        }
        if (variable.contains("{manufactureDateTo}")) {
            value = value.replaceAll("\\{manufactureDateTo\\}", formatDateToString(billing.getManufactureDateTo()));
        }
        // Joins the two manufacture dates with " - ". This placeholder is not a substring of
        // {manufactureDateFrom} or {manufactureDateTo}, so the order of these three checks does
        // not matter.
        if (variable.contains("{manufactureDate}")) {
            value = value.replaceAll("\\{manufactureDate\\}", formatDateToString(billing.getManufactureDateFrom()) + " - " + formatDateToString(billing.getManufactureDateTo()));
        }
        if (variable.contains("{description}")) {
            value = value.replaceAll("\\{description\\}", stringIsNull(billing.getDescription()));
        }
        if (variable.contains("{documenttype}")) {
            // Prints the description of the billing type the billing refers to.
            BillingType billingTypeById = BillingTypeDAO.getBillingTypeById(billing.getBillingTypeID());
            value = value.replaceAll("\\{documenttype\\}", stringIsNull(billingTypeById.getDescription()));
        }
        if (variable.contains("{company-name}")) {
            // Every {company-...} placeholder reads the contact given by the billing's own-company
            // id, not the customer.
            Contact ownCompany = ContactDAO.getContactById(billing.getOwnCompanyID());
            value = value.replaceAll("\\{company-name\\}", stringIsNull(ownCompany.getCompany()));

        }
        if (variable.contains("{company-taxnumber}")) {
            Contact ownCompany = ContactDAO.getContactById(billing.getOwnCompanyID());
            value = value.replaceAll("\\{company-taxnumber\\}", stringIsNull(ownCompany.getTaxnumber()));

        }
        if (variable.contains("{company-ustid}")) {
            Contact ownCompany = ContactDAO.getContactById(billing.getOwnCompanyID());
            // The VAT id is printed only when the company's isUstNeeded flag is set; otherwise the
            // placeholder is removed.
            if (ownCompany.isUstNeeded()) {
                value = value.replaceAll("\\{company-ustid\\}", stringIsNull(ownCompany.getUstid()));
            } else {
                value = value.replaceAll("\\{company-ustid\\}", "");
            }

        }
        if (variable.contains("{company-zipcode}")) {
            Contact ownCompany = ContactDAO.getContactById(billing.getOwnCompanyID());
            // Reads the company address of kind 1, the same kind the recipient address fields use;
            // the delivery fields further down ask for kind 3.
            Address ownCompanyAddress = AddressDAO.getAdressByContact(ownCompany, 1);
            value = value.replaceAll("\\{company-zipcode\\}", stringIsNull(ownCompanyAddress.getZipcode()));

        }
        if (variable.contains("{company-place}")) {
            Contact ownCompany = ContactDAO.getContactById(billing.getOwnCompanyID());
            Address ownCompanyAddress = AddressDAO.getAdressByContact(ownCompany, 1);
            value = value.replaceAll("\\{company-place\\}", stringIsNull(ownCompanyAddress.getPlace()));

        }
        if (variable.contains("{company-street}")) {
            Contact ownCompany = ContactDAO.getContactById(billing.getOwnCompanyID());
            Address ownCompanyAddress = AddressDAO.getAdressByContact(ownCompany, 1);
            value = value.replaceAll("\\{company-street\\}", stringIsNull(ownCompanyAddress.getStreet()));

        }
        if (variable.contains("{company-tel}")) {
            Contact ownCompany = ContactDAO.getContactById(billing.getOwnCompanyID());
            // Phone, e-mail, mobile, fax and web all come from the company's contact data of kind
            // 1.
            Contactdata ownCompanyContactdata = ContactdataDAO.getContactDataByContact(ownCompany, 1);
            value = value.replaceAll("\\{company-tel\\}", stringIsNull(ownCompanyContactdata.getPhone()));

        }
        if (variable.contains("{company-email}")) {
            Contact ownCompany = ContactDAO.getContactById(billing.getOwnCompanyID());
            Contactdata ownCompanyContactdata = ContactdataDAO.getContactDataByContact(ownCompany, 1);
            value = value.replaceAll("\\{company-email\\}", stringIsNull(ownCompanyContactdata.getEmail()));
        }
        if (variable.contains("{company-mobil}")) {
            Contact ownCompany = ContactDAO.getContactById(billing.getOwnCompanyID());
            Contactdata ownCompanyContactdata = ContactdataDAO.getContactDataByContact(ownCompany, 1);
            value = value.replaceAll("\\{company-mobil\\}", stringIsNull(ownCompanyContactdata.getMobile()));

        }
        if (variable.contains("{company-fax}")) {
            Contact ownCompany = ContactDAO.getContactById(billing.getOwnCompanyID());
            Contactdata ownCompanyContactdata = ContactdataDAO.getContactDataByContact(ownCompany, 1);
            value = value.replaceAll("\\{company-fax\\}", stringIsNull(ownCompanyContactdata.getFax()));

        }
        if (variable.contains("{company-web}")) {
            Contact ownCompany = ContactDAO.getContactById(billing.getOwnCompanyID());
            Contactdata ownCompanyContactdata = ContactdataDAO.getContactDataByContact(ownCompany, 1);
            value = value.replaceAll("\\{company-web\\}", stringIsNull(ownCompanyContactdata.getWeb()));

        }
        if (variable.contains("{company-bank}")) {
            // Reads the first entry of the company's bank data list and its Bank. With an empty or
            // null list the placeholder is left unreplaced.
            ArrayList<Bankdata> bankdataByContactId = BankdataDAO.getBankdataByContactId(billing.getOwnCompanyID());
            if (bankdataByContactId != null) {
                if (bankdataByContactId.size() > 0) {
                    Bankdata ownCompanyBankdata = bankdataByContactId.get(0);
                    Bank ownCompanyBank = BankDAO.getBankById(ownCompanyBankdata.getBankId());
                    value = value.replaceAll("\\{company-bank\\}", stringIsNull(ownCompanyBank.getName()));
                }
            }

        }
        if (variable.contains("{company-bcn}")) {
            ArrayList<Bankdata> bankdataByContactId = BankdataDAO.getBankdataByContactId(billing.getOwnCompanyID());
            if (bankdataByContactId != null) {
                if (bankdataByContactId.size() > 0) {
                    Bankdata ownCompanyBankdata = bankdataByContactId.get(0);
                    Bank ownCompanyBank = BankDAO.getBankById(ownCompanyBankdata.getBankId());
                    value = value.replaceAll("\\{company-bcn\\}", stringIsNull(ownCompanyBank.getBcn()));
                }
            }

        }
        if (variable.contains("{company-accountnumber}")) {
            // Reads the account number from getDefaultBankdataByContactId, not from the first list
            // entry that the bank, BCN, BIC and IBAN use.
            Bankdata ownCompanyBankdata = BankdataDAO.getDefaultBankdataByContactId(billing.getOwnCompanyID());
            value = value.replaceAll("\\{company-accountnumber\\}", stringIsNull(ownCompanyBankdata.getAccountnumber()));

        }
        if (variable.contains("{company-bic}")) {
            ArrayList<Bankdata> bankdataByContactId = BankdataDAO.getBankdataByContactId(billing.getOwnCompanyID());
            if (bankdataByContactId != null) {
                if (bankdataByContactId.size() > 0) {
                    Bankdata ownCompanyBankdata = bankdataByContactId.get(0);
                    Bank ownCompanyBank = BankDAO.getBankById(ownCompanyBankdata.getBankId());
                    if (addTexttoBankdata) {
                        // For example, a BIC value of ABCDEFGH is printed as "BIC: ABCDEFGH".
                        value = value.replaceAll("\\{company-bic\\}", "BIC: " + stringIsNull(ownCompanyBank.getBic()));
                    } else {
                        value = value.replaceAll("\\{company-bic\\}", stringIsNull(ownCompanyBank.getBic()));
                    }
                }

            }
        }
        if (variable.contains("{company-iban}")) {
            ArrayList<Bankdata> bankdataByContactId = BankdataDAO.getBankdataByContactId(billing.getOwnCompanyID());
            if (bankdataByContactId != null) {
                if (bankdataByContactId.size() > 0) {
                    Bankdata ownCompanyBankdata = bankdataByContactId.get(0);
                    if (addTexttoBankdata) {
                        value = value.replaceAll("\\{company-iban\\}", "IBAN: " + stringIsNull(ownCompanyBankdata.getIban()));
                    } else {
                        value = value.replaceAll("\\{company-iban\\}", stringIsNull(ownCompanyBankdata.getIban()));
                    }
                }
            }
        }
        //2. Konto
        if (variable.contains("{company-bank-2}")) {
            // The "-2" placeholders read the second list entry at index 1, so the list needs at
            // least two entries. With fewer, these placeholders stay in the text unreplaced.
            ArrayList<Bankdata> bankdataByContactId = BankdataDAO.getBankdataByContactId(billing.getOwnCompanyID());
            if (bankdataByContactId != null) {
                if (bankdataByContactId.size() > 1) {
                    Bankdata ownCompanyBankdata = bankdataByContactId.get(1);
                    Bank ownCompanyBank = BankDAO.getBankById(ownCompanyBankdata.getBankId());
                    value = value.replaceAll("\\{company-bank-2\\}", stringIsNull(ownCompanyBank.getName()));
                }

            }

        }
        if (variable.contains("{company-bcn-2}")) {
            ArrayList<Bankdata> bankdataByContactId = BankdataDAO.getBankdataByContactId(billing.getOwnCompanyID());
            if (bankdataByContactId != null) {
                if (bankdataByContactId.size() > 1) {
                    Bankdata ownCompanyBankdata = bankdataByContactId.get(1);
                    Bank ownCompanyBank = BankDAO.getBankById(ownCompanyBankdata.getBankId());
                    value = value.replaceAll("\\{company-bcn-2\\}", stringIsNull(ownCompanyBank.getBcn()));
                }
            }

        }
        if (variable.contains("{company-accountnumber-2}")) {
            // Reads the same default bank data record that {company-accountnumber} reads, not the
            // entry at index 1.
            Bankdata ownCompanyBankdata = BankdataDAO.getDefaultBankdataByContactId(billing.getOwnCompanyID());
            value = value.replaceAll("\\{company-accountnumber-2\\}", stringIsNull(ownCompanyBankdata.getAccountnumber()));

        }
        if (variable.contains("{company-bic-2}")) {
            ArrayList<Bankdata> bankdataByContactId = BankdataDAO.getBankdataByContactId(billing.getOwnCompanyID());
            if (bankdataByContactId != null) {
                if (bankdataByContactId.size() > 1) {
                    Bankdata ownCompanyBankdata = bankdataByContactId.get(1);
                    Bank ownCompanyBank = BankDAO.getBankById(ownCompanyBankdata.getBankId());
                    if (addTexttoBankdata) {
                        // The "BIC: " label applies here too because addTexttoBankdata is fixed to
                        // true.
                        value = value.replaceAll("\\{company-bic-2\\}", "BIC: " + stringIsNull(ownCompanyBank.getBic()));
                    } else {
                        value = value.replaceAll("\\{company-bic-2\\}", stringIsNull(ownCompanyBank.getBic()));
                    }
                }

            }
        }
        if (variable.contains("{company-iban-2}")) {
            ArrayList<Bankdata> bankdataByContactId = BankdataDAO.getBankdataByContactId(billing.getOwnCompanyID());
            if (bankdataByContactId != null) {
                if (bankdataByContactId.size() > 1) {
                    Bankdata ownCompanyBankdata = bankdataByContactId.get(1);
                    if (addTexttoBankdata) {
                        // The "IBAN: " label applies here too for the same reason.
                        value = value.replaceAll("\\{company-iban-2\\}", "IBAN: " + stringIsNull(ownCompanyBankdata.getIban()));
                    } else {
                        value = value.replaceAll("\\{company-iban-2\\}", stringIsNull(ownCompanyBankdata.getIban()));
                    }
                }
            }
        }
        //recipient
        if (variable.contains("{recipient-name}")) {
            // The recipient is the billing's contact, and its name is taken from the company
            // field.
            Contact recipient = ContactDAO.getContactById(billing.getContactID());
            value = value.replaceAll("\\{recipient-name\\}", stringIsNull(recipient.getCompany()));
        }
        if (variable.contains("{recipient-zipcode}")) {
            Contact recipient = ContactDAO.getContactById(billing.getContactID());
            Address recipientAddress = AddressDAO.getAdressByContact(recipient, 1);
            value = value.replaceAll("\\{recipient-zipcode\\}", stringIsNull(recipientAddress.getZipcode()));

        }
        if (variable.contains("{recipient-place}")) {
            Contact recipient = ContactDAO.getContactById(billing.getContactID());
            Address recipientAddress = AddressDAO.getAdressByContact(recipient, 1);
            value = value.replaceAll("\\{recipient-place\\}", stringIsNull(recipientAddress.getPlace()));
        }
        if (variable.contains("{recipient-ustid}")) {
            Contact recipient = ContactDAO.getContactById(billing.getContactID());
            // Unlike {company-ustid}, the recipient's VAT id is printed without any isUstNeeded
            // check.
            value = value.replaceAll("\\{recipient-ustid\\}", stringIsNull(recipient.getUstid()));
        }

        if (variable.contains("{recipient-street}")) {
            Contact recipient = ContactDAO.getContactById(billing.getContactID());
            Address recipientAddress = AddressDAO.getAdressByContact(recipient, 1);
            value = value.replaceAll("\\{recipient-street\\}", stringIsNull(recipientAddress.getStreet()));
        }
        if (variable.contains("{recipient-country}")) {
            Contact recipient = ContactDAO.getContactById(billing.getContactID());
            Address recipientAddress = AddressDAO.getAdressByContact(recipient, 1);
            // Looks up the country of the recipient's kind-1 address and prints its description.
            String strCountry = CountryDAO.getCountryById(recipientAddress.getCountryId()).getDescription();
            value = value.replaceAll("\\{recipient-country\\}", stringIsNull(strCountry));
        }

        //company_country
        if (variable.contains("{company-country}")) {
            Contact ownCompany = ContactDAO.getContactById(billing.getOwnCompanyID());
            Address ownCompanyAddress = AddressDAO.getAdressByContact(ownCompany, 1);
            // Reads the country description of the company's kind-1 address, in the same way as
            // {recipient-country}.
            String strCountry = CountryDAO.getCountryById(ownCompanyAddress.getCountryId()).getDescription();
            value = value.replaceAll("\\{company-country\\}", stringIsNull(strCountry));
        }
        //Delivery
        if (variable.contains("{recipient-delivery-zipcode}")) {

            Contact recipient = ContactDAO.getContactById(billing.getContactID());
            // The delivery placeholders read the recipient's address of kind 3 instead of kind 1.
            Address recipientAddress = AddressDAO.getAdressByContact(recipient, 3);
            value = value.replaceAll("\\{recipient-delivery-zipcode\\}", stringIsNull(recipientAddress.getZipcode()));

        }
        if (variable.contains("{recipient-delivery-place}")) {

            Contact recipient = ContactDAO.getContactById(billing.getContactID());
            Address recipientAddress = AddressDAO.getAdressByContact(recipient, 3);
            value = value.replaceAll("\\{recipient-delivery-place\\}", stringIsNull(recipientAddress.getPlace()));
        }
        if (variable.contains("{recipient-delivery-street}")) {
            Contact recipient = ContactDAO.getContactById(billing.getContactID());
            Address recipientAddress = AddressDAO.getAdressByContact(recipient, 3);
            value = value.replaceAll("\\{recipient-delivery-street\\}", stringIsNull(recipientAddress.getStreet()));
        }

        if (variable.contains("{recipient-correspondence}")) {
            // Loads the billing's employee, then that employee's correspondence record, and prints
            // its identifier without the stringIsNull wrapper.
            Correspondence correspondence = CorrespondenceDAO.getCorrespondenceById(EmployeeDAO.getEmployeeById(billing.getEmployeeID()).getCorrespondenceId());
            value = value.replaceAll("\\{recipient-correspondence\\}", correspondence.getIdentifer());
        }
        if (variable.contains("{recipient-employee}")) {
            Employee employee = EmployeeDAO.getEmployeeById(billing.getEmployeeID());
            // Uses getEmployeeID, which can name a different person from the creator that
            // {employee} prints.
            value = value.replaceAll("\\{recipient-employee\\}", employee.getForname() + " " + employee.getSurname());
        }

        return value;
    }

    /**
     * Substitutes placeholders word by word in a single line and returns "" for null. Words are
     * split on single spaces and always rejoined with one space each, so the result ends in a
     * trailing space. For example, "Nr {documentnr}" becomes "Nr " followed by the identifier and
     * a space.
     */
    public static String generateLine(String line, Billing billing) {
        if (line == null) {
            return "";
        }
        String lineParts[] = line.split(" ");
        StringBuilder sb = new StringBuilder();
        for (String partOfLine : lineParts) {
            sb.append(getValueForVariable(partOfLine, billing));
            sb.append(" ");
        }
        return sb.toString();
    }

}
