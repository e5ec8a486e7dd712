/*
 * Collects billing or contact records, together with the records that belong to them, into one
 * flat list of Exportable wrappers and writes that list as a single XML file. The public export
 * methods decide which records go in and in what order, placing each dependent wrapper after the
 * record it belongs to, and then pass the list to doExport. doExport turns every wrapper into an
 * ExportedObject element whose children come from the wrapper's field list and data. It reports
 * the outcome as a boolean instead of throwing.
 */
package de.bridalin.exportinterface.xml;

import de.bridalin.data.address.Address;
import de.bridalin.data.address.AddressDAO;
import de.bridalin.data.address.AddressXIO;
import de.bridalin.data.bank.Bank;
import de.bridalin.data.bank.BankDAO;
import de.bridalin.data.bank.Bankdata;
import de.bridalin.data.bank.BankdataDAO;
import de.bridalin.data.bank.BankdataXIO;
import de.bridalin.data.billing.Billing;
import de.bridalin.data.billing.BillingPosition;
import de.bridalin.data.billing.BillingPositionDAO;
import de.bridalin.data.billing.BillingPositionXIO;
import de.bridalin.data.billing.BillingXIO;
import de.bridalin.data.contact.Contact;
import de.bridalin.data.contact.ContactXIO;
import de.bridalin.data.contactdata.Contactdata;
import de.bridalin.data.contactdata.ContactdataDAO;
import de.bridalin.data.contactdata.ContactdataXIO;
import de.bridalin.data.employee.Employee;
import de.bridalin.data.employee.EmployeeContact;
import de.bridalin.data.employee.EmployeeContactDAO;
import de.bridalin.data.employee.EmployeeDAO;
import de.bridalin.data.employee.EmployeeTypeDAO;
import de.bridalin.data.employee.EmployeeXIO;

import java.io.File;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class XMLExportFaktura {

    private static final Logger logger = LogManager.getLogger();

    /**
     * Returns false without touching the file when the list is null or empty. Otherwise it builds
     * the whole DOM in memory before writing, so the file is not written if building fails. Any
     * exception while building or writing, including a field name that is not a legal XML element
     * name, is logged and turns into false.
     */
    private static boolean doExport(ArrayList<Exportable> aExportlist, String aTitle, File aFile) {
        if (aExportlist != null && !aExportlist.isEmpty()) {
            try {
                DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
                DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
                Document doc = dBuilder.newDocument();

                // Root-Element
                Element rootElement = doc.createElement("Exportdata");
                // The caller's title names the kind of export, for example FakturaBillinglist or
                // FakturaContact.
                rootElement.setAttribute("Title", aTitle);
                doc.appendChild(rootElement);

                // All exported objects sit side by side under this one node in list order.
                // Dependent records are not nested inside their parent; they follow it as
                // siblings.
                Element exportElements = doc.createElement("Elements");
                rootElement.appendChild(exportElements);

                // Erstelle das XML-Dokument
                for (Exportable exportedObject : aExportlist) {
                    Element objectElement = doc.createElement("ExportedObject");
                    objectElement.setAttribute("ExportName", exportedObject.getExportName());
                    objectElement.setAttribute("ExportId", exportedObject.getExportId());
                    exportElements.appendChild(objectElement);

                    // Hole die Felder des aktuellen Objekts und generiere XML-Elemente für jedes Feld
                    for (Exportable.ExportableFields field : exportedObject.getFields()) {
                        // The field name becomes the element name and is also the key passed to
                        // getData, so a wrapper's getFields and getData must agree on names. A
                        // field named X with data v yields <X>v</X> inside the ExportedObject
                        // element.
                        Element fieldElement = doc.createElement(field.getName());
                        fieldElement.appendChild(doc.createTextNode(exportedObject.getData(field.getName())));
                        objectElement.appendChild(fieldElement);
                    }
                }

                // Speichere das XML-Dokument in einer Datei
                TransformerFactory transformerFactory = TransformerFactory.newInstance();
                // The default Transformer copies the DOM unchanged into the file, with every
                // output property left at its default.
                Transformer transformer = transformerFactory.newTransformer();
                DOMSource source = new DOMSource(doc);
                StreamResult result = new StreamResult(aFile);
                transformer.transform(source, result);
                logger.trace("XML generation successful");
                return true;
            } catch (ParserConfigurationException ex) {
                // Every failure path ends the same way: the exception is logged and false is
                // returned, so callers only ever see the boolean.
                logger.catching(ex);
                return false;
            } catch (TransformerException ex) {
                logger.catching(ex);
                return false;
            } catch (Exception ex) {
                logger.catching(ex);
                return false;
            }
        }
        return false;
    }

    /**
     * Orders the list as each billing followed directly by its positions. For billings A with
     * three positions and B with none, the list is A, its three positions, then B. A null or empty
     * billing list leaves the list empty, and the method returns false without creating a file.
     */
    public static boolean exportBilling(ArrayList<Billing> aBillingList, File aFile) {
        ArrayList<Exportable> exportlist = new ArrayList<>();

        if (aBillingList != null) {
            for (Billing billing : aBillingList) {
                BillingXIO billingXIO = new BillingXIO(billing);
                exportlist.add(billingXIO);

                // Runs one lookup per billing, keyed by the billing's id. A null or empty result
                // simply exports the billing without positions.
                ArrayList<BillingPosition> billingPositionList = BillingPositionDAO.getBillingPositionList(billing.getId());
                if (billingPositionList != null && billingPositionList.size() > 0) {
                    for (BillingPosition position : billingPositionList) {
                        BillingPositionXIO billingPositionXIO = new BillingPositionXIO(position);
                        exportlist.add(billingPositionXIO);
                    }
                }
            }
        }

        // The list can only be empty when there were no billings.
        if (exportlist != null && !exportlist.isEmpty()) {
            return doExport(exportlist, "FakturaBillinglist", aFile);
        }

        return false;
    }

    /**
     * Each contact is followed in the list by its own addresses and contact data. When the flags
     * ask for them, its employees with their details come next, then its bank data, each with its
     * bank's address. The DAO lookups run outside doExport's try block, so an exception from them
     * reaches the caller instead of becoming false. An empty contact list gives false.
     */
    public static boolean exportContact(ArrayList<Contact> aContactList,
                                        File aFile,
                                        boolean aExportEmployees,
                                        boolean aExportBankdata) {
        ArrayList<Exportable> exportableList = new ArrayList<>();

        for (Contact contact : aContactList) {
            ContactXIO contactXIO = new ContactXIO(contact);
            exportableList.add(contactXIO);

            // Address types: 0 = none, 1 = business, 2 = private, 3 = delivery
            Address cBusinessAddress = AddressDAO.getAdressByContact(contact, 1);
            if (cBusinessAddress != null) {
                // Each address and contact data wrapper of the contact receives the contact
                // wrapper's export id together with the type number.
                exportableList.add(new AddressXIO(cBusinessAddress, 1, contactXIO.getExportId()));
            }

            Address cDeliveryAddress = AddressDAO.getAdressByContact(contact, 3);
            if (cDeliveryAddress != null) {
                exportableList.add(new AddressXIO(cDeliveryAddress, 3, contactXIO.getExportId()));
            }

            // Contact data types: 1 = business, 2 = private
            Contactdata cContactdata = ContactdataDAO.getContactDataByContact(contact, 1);
            if (cContactdata != null) {
                exportableList.add(new ContactdataXIO(cContactdata, 1, contactXIO.getExportId()));
            }

            if (aExportEmployees) {
                ArrayList<EmployeeContact> employeeList = EmployeeContactDAO.getEmployeeContactsByContact(contact);
                for (EmployeeContact employeeContact : employeeList) {
                    Employee employee = EmployeeDAO.getEmployeeById(employeeContact.getEmployeeId());
                    // The type description is looked up through the link's employee type, and the
                    // default flag is read from the link record, not from the employee.
                    EmployeeXIO employeeXIO = new EmployeeXIO(employee,
                            EmployeeTypeDAO.getEmployeeTypeById(employeeContact.getEmployeeType()).getDescription(),
                            employeeContact.isDefaultData(),
                            contactXIO.getExportId());
                    exportableList.add(employeeXIO);

                    // The employee's own addresses and contact data receive the employee wrapper's
                    // export id rather than the contact's, and they follow that employee in the
                    // list.
                    Address eBusinessAddress = AddressDAO.getBUAddressByEmployee(employee);
                    if (eBusinessAddress != null) {
                        exportableList.add(new AddressXIO(eBusinessAddress, 1, employeeXIO.getExportId()));
                    }

                    Address ePrivateAddress = AddressDAO.getPVAddressByEmployee(employee);
                    if (ePrivateAddress != null) {
                        exportableList.add(new AddressXIO(ePrivateAddress, 2, employeeXIO.getExportId()));
                    }

                    Contactdata eBusinessContactdata = ContactdataDAO.getContactDataByEmployee(employee, 1);
                    if (eBusinessContactdata != null) {
                        exportableList.add(new ContactdataXIO(eBusinessContactdata, 1, employeeXIO.getExportId()));
                    }

                    Contactdata ePrivateContactdata = ContactdataDAO.getContactDataByEmployee(employee, 2);
                    if (ePrivateContactdata != null) {
                        exportableList.add(new ContactdataXIO(ePrivateContactdata, 2, employeeXIO.getExportId()));
                    }

                }
            }

            if (aExportBankdata) {
                ArrayList<Bankdata> bankdataList = BankdataDAO.getBankdataByContactId(contact.getId());
                for (Bankdata bankdata : bankdataList) {
                    // Bank data whose bank cannot be found is skipped entirely, together with its
                    // bank address.
                    Bank bank = BankDAO.getBankById(bankdata.getBankId());
                    if (bank != null) {
                        BankdataXIO bankdataXIO = new BankdataXIO(bankdata, bank, contactXIO.getExportId());
                        exportableList.add(bankdataXIO);

                        Address bankAddress = AddressDAO.getAddressById(bank.getAddressId());
                        if (bankAddress != null) {
                            // Bank addresses use type 0 and receive the bank data wrapper's export
                            // id. A bank referenced by several bank data entries therefore has its
                            // address written once per entry.
                            exportableList.add(new AddressXIO(bankAddress, 0, bankdataXIO.getExportId()));
                        }
                    }
                }
            }

        }
        return doExport(exportableList, "FakturaContact", aFile);
    }
}
