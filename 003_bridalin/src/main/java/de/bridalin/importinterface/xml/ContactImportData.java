/*
 * Pairs an address with its contact data as one import unit.
 */
package de.bridalin.importinterface.xml;

import de.bridalin.data.address.Address;
import de.bridalin.data.contactdata.Contactdata;

public class ContactImportData {

    public Address address;

    public Contactdata contactdata;

}
