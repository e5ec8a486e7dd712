/*
 * Imports a full contact record: the contact, its contact data, its business and delivery
 * addresses, then each nested employee and bank account, all bound to the new contact's id.
 * Nothing is written if a contact with the same company name exists. Fields are set directly
 * before the save. The nested imports run after the contact is saved because they receive its id.
 * An exception stops the remaining steps and adds an ERROR entry to the entries collected so far.
 */
package de.bridalin.importinterface.xml;

import de.bridalin.data.address.Address;
import de.bridalin.data.address.AddressContact;
import de.bridalin.data.address.AddressContactDAO;
import de.bridalin.data.address.AddressDAO;
import de.bridalin.data.contact.Contact;
import de.bridalin.data.contact.ContactDAO;
import de.bridalin.data.contactdata.ContactDataContact;
import de.bridalin.data.contactdata.ContactDataContactDAO;
import de.bridalin.data.contactdata.Contactdata;
import de.bridalin.data.contactdata.ContactdataDAO;

import java.util.ArrayList;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class ImportFakturaContact extends ImportClass {

    private final static Logger logger = LogManager.getLogger();

    public Contact contact;

    public Address businessAddress;

    public Address deliveryAddress;

    public Contactdata contactdata;

    public ArrayList<ImportFakturaEmployee> employeeList = new ArrayList<>();

    public ArrayList<ImportFakturaBankdata> bankdataList = new ArrayList<>();

    @Override
    public ArrayList<ImportFeedback> saveDataToDatabase(int contactId) {
        ArrayList<ImportFeedback> list = new ArrayList<>();

        try {
            if (!ContactDAO.contactWithSameCompanyNameExists(contact.getCompany())) {
                ContactDAO.save(contact);

                list.add(new ImportFeedback("'" + contact + "' erfolgreich angelegt", ImportFeedback.FeedbackType.SUCCESSFUL));

                ContactdataDAO.save(contactdata);

                // Link type 1 ties the contact data to the contact; addresses use type 1 for
                // business and type 3 for delivery.
                ContactDataContact cdC = new ContactDataContact(contact.getId(), contactdata.getId(), 1);
                ContactDataContactDAO.save(cdC);

                list.add(new ImportFeedback("Kontaktdaten erfolgreich importiert", ImportFeedback.FeedbackType.SUCCESSFUL));

                AddressDAO.save(businessAddress);

                AddressContact acB = new AddressContact(contact.getId(), businessAddress.getId(), 1);
                AddressContactDAO.save(acB);

                list.add(new ImportFeedback("Geschäftsadressdaten erfolgreich importiert", ImportFeedback.FeedbackType.SUCCESSFUL));

                AddressDAO.save(deliveryAddress);

                AddressContact acD = new AddressContact(contact.getId(), deliveryAddress.getId(), 3);
                AddressContactDAO.save(acD);

                list.add(new ImportFeedback("Lieferadressdaten erfolgreich importiert", ImportFeedback.FeedbackType.SUCCESSFUL));

                // Each nested import catches its own exceptions and returns its own entries, so a
                // failing employee does not stop the others; the summary entry is added after the
                // loop whatever those entries say.
                if (employeeList != null && !employeeList.isEmpty()) {
                    for (ImportFakturaEmployee employeeImport : employeeList) {
                        list.addAll(employeeImport.saveDataToDatabase(contact.getId()));
                    }
                    list.add(new ImportFeedback("Alle Ansprechpartner von '" + contact + "' importiert", ImportFeedback.FeedbackType.SUCCESSFUL));
                }

                // Bank accounts follow the employees and get the same contact id; a null or empty
                // list skips both the loop and its summary.
                if (bankdataList != null && !bankdataList.isEmpty()) {
                    for (ImportFakturaBankdata bankdataImport : bankdataList) {
                        list.addAll(bankdataImport.saveDataToDatabase(contact.getId()));
                    }
                    list.add(new ImportFeedback("Alle Kontodaten von '" + contact + "' importiert", ImportFeedback.FeedbackType.SUCCESSFUL));
                }

            } else {
                list.add(new ImportFeedback("'" + contact + "' nicht importiert - Kunde mit diesem Namen existiert bereits", ImportFeedback.FeedbackType.ERROR));
            }
        } catch (Exception ex) {
            list.add(new ImportFeedback("Fehler - Ein unerwarteter Fehler ist aufgetreten", ImportFeedback.FeedbackType.ERROR));
            logger.catching(ex);
        }

        return list;
    }

}
