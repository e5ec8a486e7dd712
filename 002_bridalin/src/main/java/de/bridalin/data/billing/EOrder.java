/*
 * Bundles everything a billing document needs for e-invoice generation into one object and writes
 * it to a file with Java serialization. The caller fills the public fields in any order.
 * saveEOrderToFile then writes the whole object graph in one writeObject call.
 */
package de.bridalin.data.billing;

import de.bridalin.data.address.Address;
import de.bridalin.data.bank.Bank;
import de.bridalin.data.bank.Bankdata;
import de.bridalin.data.contact.Contact;
import de.bridalin.data.contactdata.Contactdata;
import de.bridalin.data.employee.Employee;
import de.bridalin.language.country.Country;
import de.bridalin.logging.LoggingMarkers;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * All data of a document that the external e-billing module (createerechnung script) needs to build an
 * e-invoice (ZUGFeRD/X-Rechnung): written as serialized object file (like BillingDAO.saveBillingToFile).
 */
public class EOrder implements Serializable {
	/**
	 * Reading the file back needs a class with this same value; a changed value makes existing
	 * files unreadable.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Static fields are not part of the serialized form, so the logger is never written.
	 */
	private static final Logger logger = LogManager.getLogger();

	public String targetPDFFile;
	public String sourcePDFFile;
	public String targetXMLFile;
	public String ebillingtype;
	public double netsumcheck;
	public java.util.Date dueDate;

	public Billing currentBilling;
	public Contact currentContact;
	public Employee currentCreator;
	public Contact currentOwnCompany;
	public ArrayList<BillingPosition> currentPositions;
	public Employee currentEmployee;
	public ArrayList<BillingDiscount> currentDiscounts;

	public Contactdata currentEmployeeContactdata;
	public Contactdata ownCompanyContactdata;
	public Contactdata deliveryContactdata;
	public Address businessAdress;
	public Address delieveryAdress;
	public Address ownCompanyAdress;
	public ArrayList<Bankdata> bankdataByContactId;
	public Bank bank;
	public Country countryFrom;
	public Country countryTo;

	public static boolean saveEOrderToFile(EOrder eOrder, String filePath) {
		// FileOutputStream replaces an existing file at that path. Try-with-resources closes the
		// stream both on success and on failure.
		try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(filePath))) {
			out.writeObject(eOrder);
			return true;
		} catch (IOException e) {
			logger.error(LoggingMarkers.PRINT, "Couldn't save e-order to " + filePath, e);
			return false;
		}
	}
}
