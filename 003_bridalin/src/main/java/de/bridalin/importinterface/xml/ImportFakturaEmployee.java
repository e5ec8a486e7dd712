/*
 * Stores an imported employee with business and private contact data and addresses, and can also
 * register the employee for a contact. The employee is saved first. Each contact-data or address
 * record is then saved and tied to the employee by a link record holding the employee id, the
 * record id and a number: 1 for the business records and 2 for the private ones. Every completed
 * step appends a success entry. An exception stops the sequence at that point and adds a generic
 * error.
 */
package de.bridalin.importinterface.xml;

import de.bridalin.data.address.Address;
import de.bridalin.data.address.AddressDAO;
import de.bridalin.data.address.AddressEmployee;
import de.bridalin.data.address.AddressEmployeeDAO;
import de.bridalin.data.contactdata.ContactDataEmployee;
import de.bridalin.data.contactdata.Contactdata;
import de.bridalin.data.contactdata.ContactdataDAO;
import de.bridalin.data.contactdata.ContactdataEmployeeDAO;
import de.bridalin.data.employee.Employee;
import de.bridalin.data.employee.EmployeeContact;
import de.bridalin.data.employee.EmployeeContactDAO;
import de.bridalin.data.employee.EmployeeDAO;
import de.bridalin.data.employee.EmployeeType;
import de.bridalin.data.employee.EmployeeTypeDAO;

import java.util.ArrayList;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class ImportFakturaEmployee extends ImportClass {

    private final static Logger logger = LogManager.getLogger();

    public Employee employee;

    public Address businessAddress;

    public Address privateAddress;

    public Contactdata businessContactdata;

    public Contactdata privateContactdata;

    public boolean defaultData;

    /**
     * This is a type description, not an id. It is resolved to an EmployeeType, or one is created,
     * only when a contact id above zero is passed.
     */
    public String employeeType;

    @Override
    public ArrayList<ImportFeedback> saveDataToDatabase(int contactId) {
        ArrayList<ImportFeedback> list = new ArrayList<>();

        try {
            // Every link record below needs the employee's id, so the employee must be saved
            // first. If this save fails, the list holds one error and nothing else is written.
            if (!EmployeeDAO.save(employee)) {
                list.add(new ImportFeedback("'" + employee + "' nicht angelegt", ImportFeedback.FeedbackType.ERROR));
                return list;
            }

            list.add(new ImportFeedback("'" + employee + "' erfolgreich angelegt", ImportFeedback.FeedbackType.SUCCESSFUL));

            ContactdataDAO.save(businessContactdata);

            // The link uses the contact data's id as read after its save, so the save must come
            // first. The private counterpart below uses 2 instead of 1.
            ContactDataEmployee cdEB = new ContactDataEmployee(employee.getId(), businessContactdata.getId(), 1);
            ContactdataEmployeeDAO.save(cdEB);

            list.add(new ImportFeedback("Geschäftskontaktdaten erfolgreich importiert", ImportFeedback.FeedbackType.SUCCESSFUL));

            AddressDAO.save(businessAddress);

            AddressEmployee aeB = new AddressEmployee(employee.getId(), businessAddress.getId(), 1);
            AddressEmployeeDAO.save(aeB);

            list.add(new ImportFeedback("Geschäftsadressdaten erfolgreich importiert", ImportFeedback.FeedbackType.SUCCESSFUL));

            ContactdataDAO.save(privateContactdata);

            ContactDataEmployee cdEP = new ContactDataEmployee(employee.getId(), privateContactdata.getId(), 2);
            ContactdataEmployeeDAO.save(cdEP);

            list.add(new ImportFeedback("Privatskontaktdaten erfolgreich importiert", ImportFeedback.FeedbackType.SUCCESSFUL));

            AddressDAO.save(privateAddress);

            AddressEmployee aeP = new AddressEmployee(employee.getId(), privateAddress.getId(), 2);
            AddressEmployeeDAO.save(aeP);

            list.add(new ImportFeedback("Privatsadressdaten erfolgreich importiert", ImportFeedback.FeedbackType.SUCCESSFUL));

            // A contactId of zero or below skips the contact link, and the type is then never
            // looked up or created.
            if (contactId > 0) {
                EmployeeType type = EmployeeTypeDAO.getEmployeeTypeByDescription(employeeType);
                if (type == null) {
                    // An unknown description creates a new type with an empty first value. It is
                    // saved at once so that its id can go into the link record below.
                    type = new EmployeeType("", employeeType);
                    EmployeeTypeDAO.save(type);
                }

                EmployeeContact ec = new EmployeeContact(employee.getId(), contactId, type.getId());
                EmployeeContactDAO.save(ec);

                list.add(new ImportFeedback("'" + employee + " erfolgreich als Ansprechparnter eingetragen", ImportFeedback.FeedbackType.SUCCESSFUL));
            }

        } catch (Exception ex) {
            // The success entries already in the list are kept, so the returned feedback shows how
            // far the import got before the exception.
            list.add(new ImportFeedback("Fehler - Ein unerwarteter Fehler ist aufgetreten", ImportFeedback.FeedbackType.ERROR));
            logger.catching(ex);
        }

        return list;
    }

}
