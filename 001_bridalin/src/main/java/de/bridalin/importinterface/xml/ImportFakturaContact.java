/*
 * Imports one customer from faktura data, together with its contact data, business and delivery
 * addresses, employees and bank accounts. saveDataToDatabase rejects a contact whose company name
 * already exists. Otherwise it saves the contact, then each part in turn, linking each one to the
 * contact id. Employee and bank-data entries are handed to their own import objects, which receive
 * the contact id and whose feedback is merged into the list. Any exception is caught, logged and
 * turned into one generic ERROR message, and the messages collected up to that point are still
 * returned.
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

import static de.bridalin.importinterface.xml.ImportFeedback.FeedbackType.ERROR;
import static de.bridalin.importinterface.xml.ImportFeedback.FeedbackType.SUCCESSFUL;

public class ImportFakturaContact extends ImportClass
{
    private static final Logger logger = LogManager.getLogger();
    
    public Contact contact;
    public Address businessAddress;
    public Address deliveryAddress;
    public Contactdata contactdata;
    /**
     * Both lists start empty and are filled by the caller before saveDataToDatabase; an empty or
     * null list simply skips that step.
     */
    public ArrayList<ImportFakturaEmployee> employeeList = new ArrayList<> ();
    public ArrayList<ImportFakturaBankdata> bankdataList = new ArrayList<> ();
    
    @Override
    public ArrayList<ImportFeedback> saveDataToDatabase(int contactTypeID)
    {
        ArrayList<ImportFeedback> f = new ArrayList<>();

        try
        {
            //search for duplicate customers
            if (!ContactDAO.contactWithSameCompanyNameExists(contact.getCompany()))
            {
                // save contact
                if (!ContactDAO.save(contact))
                    return null;
                // Reached only after a successful save; a failed save above returns null and never
                // reaches the catch block's error message.
                f.add(new ImportFeedback("'" + contact + "' erfolgreich angelegt", SUCCESSFUL));
                
                // save contactdata and link it
                ContactdataDAO.save(contactdata);
                ContactDataContact cdC = new ContactDataContact(contact.getId(), contactdata.getId(), 1);
                ContactDataContactDAO.save(cdC);
                f.add(new ImportFeedback("Kontaktdaten erfolgreich importiert", SUCCESSFUL));
                
                // save address
                AddressDAO.save(businessAddress);
                // The business address is linked with type 1 and the delivery address with type 3,
                // the same codes ImportAddress uses.
                AddressContact acB = new AddressContact(contact.getId(), businessAddress.getId(), 1);
                AddressContactDAO.save(acB);
                f.add(new ImportFeedback("Geschäftsadressdaten erfolgreich importiert", SUCCESSFUL));
                AddressDAO.save(deliveryAddress);
                AddressContact acD = new AddressContact(contact.getId(), deliveryAddress.getId(), 3);
                AddressContactDAO.save(acD);
                f.add(new ImportFeedback("Lieferadressdaten erfolgreich importiert", SUCCESSFUL));

                // save employees and link them
                if (employeeList != null && !employeeList.isEmpty())
                {
                    // Each employee import receives the id of the contact just saved as its
                    // parameter, not a contact type.
                    for (ImportFakturaEmployee employeeImport : employeeList)
                        f.addAll(employeeImport.saveDataToDatabase(contact.getId()));

                    // This summary is added after the loop whatever types the individual employee
                    // messages have.
                    f.add(new ImportFeedback("Alle Ansprechpartner von '" + contact + "' importiert", SUCCESSFUL));
                }
                
                // bankdata
                if (bankdataList != null && !bankdataList.isEmpty())
                {
                    for (ImportFakturaBankdata bankdataImport : bankdataList)
                        f.addAll(bankdataImport.saveDataToDatabase(contact.getId()));

                    f.add(new ImportFeedback("Alle Kontodaten von '" + contact + "' importiert", SUCCESSFUL));
                }
                
            }
            else
            {
                f.add(new ImportFeedback("'" + contact + "' nicht importiert - Kunde mit diesem Namen existiert bereits", ERROR));
            }        
        } 
        catch (Exception ex)
        {
            // The user sees only this generic text, while logger.catching records the exception
            // itself.
            f.add(new ImportFeedback("Fehler - Ein unerwarteter Fehler ist aufgetreten", ERROR));
            logger.catching(ex);
        }
        
        return f;
    }
}
