/*
 * Imports one customer from a contact plus the address and contact-data objects carried in
 * ContactImportData, writing each record and its link record through static DAO calls.
 * saveDataToDatabase first rejects a contact whose company name is already stored. Otherwise it
 * saves, in order, the contact with the given contact type, an optional employee with its own copy
 * of the contact data, the main address, a delivery address and the contact data for the contact
 * itself. The public flags addEmployee and addDeliveryAddress, both true by default, steer the
 * optional steps and must be set before the call. Each step adds a German feedback message to the
 * returned list.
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

import static de.bridalin.importinterface.xml.ImportFeedback.FeedbackType.ERROR;
import static de.bridalin.importinterface.xml.ImportFeedback.FeedbackType.NO_IMPORT;
import static de.bridalin.importinterface.xml.ImportFeedback.FeedbackType.SUCCESSFUL;

public class ImportAddress extends ImportClass
{
    public Contact contact;
    public Address address;
    public Contactdata contactdata;
    /**
     * When true, an employee is built from the contact's first name, surname and correspondence id
     * and linked to the contact; when false, only a NO_IMPORT message is recorded.
     */
    public boolean addEmployee = true;
    /**
     * When true, the delivery address copies country, place, place addition, street and zip code
     * from the main address; when false, an empty address is still saved and linked as delivery
     * address.
     */
    public boolean addDeliveryAddress = true;
    
    /**
     * The address and contact-data references are shared with importData, so later changes to
     * these objects, such as the id reset in saveDataToDatabase, also show through importData.
     */
    public ImportAddress(Contact contact, ContactImportData importData)
    {
        this.contact = contact;
        this.address = importData.address;
        this.contactdata = importData.contactdata;
    }
    
    @Override
    public ArrayList<ImportFeedback> saveDataToDatabase(int contactType)
    {
        ArrayList<ImportFeedback> f = new ArrayList<>();
        
        //search for duplicate customers
        if (!ContactDAO.contactWithSameCompanyNameExists(contact.getCompany()))
        {
            // save contact
            contact.setContacttype(contactType);
            // A failed save returns null instead of a feedback list, so callers must be ready for
            // null.
            if (!ContactDAO.save(contact))
                return null;
            f.add(new ImportFeedback("'" + contact + "' erfolgreich importiert", SUCCESSFUL));
            
            // create new employee and link it
            if (addEmployee)
            {
                Employee e = new Employee();
                // Each copied text goes through GeneralFunctions.stringIsNull, as do the address
                // fields copied further down.
                e.setForname(GeneralFunctions.stringIsNull(contact.getForname()));
                e.setSurname(GeneralFunctions.stringIsNull(contact.getSurname()));
                e.setCorrespondenceId(contact.getCorrespondence());
                EmployeeDAO.save(e);
                // The employee id is read only after EmployeeDAO.save, so the link refers to the
                // stored employee; setDefaultData marks this link as the default one.
                EmployeeContact ec = new EmployeeContact(e.getId(), contact.getId(), 1);
                ec.setDefaultData(true);
                EmployeeContactDAO.save(ec);

                // This save must come before the one at the end of the method, because the
                // employee link below takes the id produced here.
                ContactdataDAO.save(contactdata);
                ContactDataEmployee cde = new ContactDataEmployee(e.getId(), contactdata.getId(), 1);
                ContactdataEmployeeDAO.save(cde);
                contactdata.setId(-1); // reset id so the contact data is saved again as a new record for the contact
                f.add(new ImportFeedback("'" + e + "' als Ansprechparnter angelegt", SUCCESSFUL));
            }
            else
            {
                f.add(new ImportFeedback("Kein Ansprechpartner angelegt", NO_IMPORT));
            }

            // create a new address and link it
            AddressDAO.save(address);
            // Link type 1 marks the main address, while both delivery branches below use type 3.
            AddressContact ac = new AddressContact(contact.getId(), address.getId(), 1);
            AddressContactDAO.save(ac);
            f.add(new ImportFeedback("Adressdaten erfolgreich importiert", SUCCESSFUL));
            
            // create new delivery address (copy if necessary)
            if (addDeliveryAddress)
            {
                Address da = new Address();
                da.setCountryId(address.getCountryId());
                da.setPlace(GeneralFunctions.stringIsNull(address.getPlace()));
                da.setPlaceAddtion(GeneralFunctions.stringIsNull(address.getPlaceAddtion()));
                da.setStreet(GeneralFunctions.stringIsNull(address.getStreet()));
                da.setZipcode(GeneralFunctions.stringIsNull(address.getZipcode()));
                AddressDAO.save(da);
                AddressContact dac = new AddressContact(contact.getId(), da.getId(), 3);
                AddressContactDAO.save(dac);
                f.add(new ImportFeedback("Adressdaten zusätzlich als Lieferanschrift angelegt", SUCCESSFUL));
            }
            else
            {
                // create empty delivery address
                Address da = new Address();
                // A blank address is saved even when no delivery address is wanted, so the contact
                // gets a type-3 address link in both branches.
                AddressDAO.save(da);
                AddressContact dac = new AddressContact(contact.getId(), da.getId(), 3);
                AddressContactDAO.save(dac);
                f.add(new ImportFeedback("Adresse nicht als Lieferanschrift angelegt", NO_IMPORT));
            }

            // create a new contactdata and link it
            ContactdataDAO.save(contactdata);
            ContactDataContact cdc = new ContactDataContact(contact.getId(), contactdata.getId(), 1);
            ContactDataContactDAO.save(cdc);
            f.add(new ImportFeedback("Kontaktdaten erfolgreich importiert", SUCCESSFUL));
        }
        else
        {
            // A stored company with the same name stops the whole entry: nothing is saved and only
            // this ERROR message is returned.
            f.add(new ImportFeedback("'" + contact + "' nicht importiert - Kunde mit diesem Namen existiert bereits", ERROR));
        }        
        
        return f;
    }
}
