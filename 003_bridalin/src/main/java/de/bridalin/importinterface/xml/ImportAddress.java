/*
 * Imports one contact with its address and contact data, writing rows through the DAOs and
 * returning one German feedback entry per step. The constructor unpacks the address and contact
 * data from a ContactImportData. The two public flags must be set before saving to choose which
 * optional parts are created. Saving refuses a contact whose company name already exists;
 * otherwise it stores the contact, an optional employee, the main address, a delivery address and
 * the contact data, in that order.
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
import de.bridalin.data.contactdata.ContactDataEmployee;
import de.bridalin.data.contactdata.Contactdata;
import de.bridalin.data.contactdata.ContactdataDAO;
import de.bridalin.data.contactdata.ContactdataEmployeeDAO;
import de.bridalin.data.employee.Employee;
import de.bridalin.data.employee.EmployeeContact;
import de.bridalin.data.employee.EmployeeContactDAO;
import de.bridalin.data.employee.EmployeeDAO;
import de.bridalin.general.GeneralFunctions;

import java.util.ArrayList;

public class ImportAddress extends ImportClass {

    public Contact contact;

    public Address address;

    public Contactdata contactdata;

    /**
     * When true, an employee is built from the contact's names and gets its own link to the
     * contact data.
     */
    public boolean addEmployee = true;

    /**
     * When true, the delivery address copies the main address's fields.
     */
    public boolean addDeliveryAddress = true;

    public ImportAddress(Contact contact, ContactImportData importData) {
        this.contact = contact;
        address = importData.address;
        contactdata = importData.contactdata;
    }

    /**
     * The argument becomes the contact's type before the contact is saved; a duplicate company
     * name yields one ERROR entry and writes nothing.
     */
    @Override
    public ArrayList<ImportFeedback> saveDataToDatabase(int contactType) {
        ArrayList<ImportFeedback> list = new ArrayList<>();
        if (!ContactDAO.contactWithSameCompanyNameExists(contact.getCompany())) {
            contact.setContacttype(contactType);
            ContactDAO.save(contact);
            list.add(new ImportFeedback("'" + contact + "' erfolgreich importiert", ImportFeedback.FeedbackType.SUCCESSFUL));
            if (addEmployee) {

                Employee e = new Employee();
                e.setForname(GeneralFunctions.stringIsNull(contact.getForname()));
                e.setSurname(GeneralFunctions.stringIsNull(contact.getSurname()));
                e.setCorrespondenceId(contact.getCorrespondence());
                EmployeeDAO.save(e);

                // Uses the ids assigned by the saves above; link type 1, marked as the default.
                EmployeeContact ec = new EmployeeContact(e.getId(), contact.getId(), 1);
                ec.setDefaultData(true);
                EmployeeContactDAO.save(ec);

                ContactdataDAO.save(contactdata);

                ContactDataEmployee cde = new ContactDataEmployee(e.getId(), contactdata.getId(), 1);
                ContactdataEmployeeDAO.save(cde);

                // The object just linked to the employee gets id -1 before the same object is
                // saved again for the contact below.
                contactdata.setId(-1);

                list.add(new ImportFeedback("'" + e + "' als Ansprechparnter angelegt", ImportFeedback.FeedbackType.SUCCESSFUL));
            } else {
                list.add(new ImportFeedback("Kein Ansprechpartner angelegt", ImportFeedback.FeedbackType.NO_IMPORT));
            }

            AddressDAO.save(address);

            // Type 1 is the main address link; delivery addresses use type 3.
            AddressContact ac = new AddressContact(contact.getId(), address.getId(), 1);
            AddressContactDAO.save(ac);

            list.add(new ImportFeedback("Adressdaten erfolgreich importiert", ImportFeedback.FeedbackType.SUCCESSFUL));

            if (addDeliveryAddress) {
                Address da = new Address();

                da.setCountryId(address.getCountryId());
                da.setPlace(GeneralFunctions.stringIsNull(address.getPlace()));
                da.setPlaceAddtion(GeneralFunctions.stringIsNull(address.getPlaceAddtion()));
                da.setStreet(GeneralFunctions.stringIsNull(address.getStreet()));
                da.setZipcode(GeneralFunctions.stringIsNull(address.getZipcode()));

                AddressDAO.save(da);

                AddressContact dac = new AddressContact(contact.getId(), da.getId(), 3);
                AddressContactDAO.save(dac);

                list.add(new ImportFeedback("Adressdaten zusätzlich als Lieferanschrift angelegt", ImportFeedback.FeedbackType.SUCCESSFUL));
            } else {
                // Without a delivery request, an empty address is still saved and linked as type
                // 3.
                Address da = new Address();

                AddressDAO.save(da);

                AddressContact dac = new AddressContact(contact.getId(), da.getId(), 3);
                AddressContactDAO.save(dac);

                list.add(new ImportFeedback("Adresse nicht als Lieferanschrift angelegt", ImportFeedback.FeedbackType.NO_IMPORT));
            }

            // Runs in both branches; without an employee this is the only save of the contact
            // data.
            ContactdataDAO.save(contactdata);

            ContactDataContact cdc = new ContactDataContact(contact.getId(), contactdata.getId(), 1);
            ContactDataContactDAO.save(cdc);

            list.add(new ImportFeedback("Kontaktdaten erfolgreich importiert", ImportFeedback.FeedbackType.SUCCESSFUL));
        } else {
            list.add(new ImportFeedback("'" + contact + "' nicht importiert - Kunde mit diesem Namen existiert bereits", ImportFeedback.FeedbackType.ERROR));
        }
        return list;
    }

}
