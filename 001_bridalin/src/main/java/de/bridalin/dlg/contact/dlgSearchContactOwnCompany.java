/*
 * Lets the user pick one of the own-company contacts. The list comes from ContactDAO, sorted in
 * Contact's natural order, and the search only matches the company name.
 */
package de.bridalin.dlg.contact;

import de.bridalin.data.contact.Contact;
import de.bridalin.data.contact.ContactDAO;
import de.bridalin.dlg.dlgSearchList;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Sucht eine der eigenen Firmen.
 */
public class dlgSearchContactOwnCompany extends dlgSearchList<Contact> {

    public static final String WINDOW_TITLE = "Eigene Firma ausw\u00e4hlen";

    public dlgSearchContactOwnCompany(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        ArrayList<Contact> contactList = ContactDAO.getOwnCompanyContactList();
        Collections.sort(contactList);
        initList(contactList, WINDOW_TITLE);
    }

    @Override
    protected boolean matches(Contact contact, String search) {
        // The search text is already lowercased by searchList, so only the company name needs
        // lowercasing here.
        return contact.getCompany().toLowerCase().contains(search);
    }
}
