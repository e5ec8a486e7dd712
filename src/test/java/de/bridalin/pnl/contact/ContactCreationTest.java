/*
 * Drives the contact screens of a running main window through their named Swing components, then
 * checks the results directly in the database through the DAO classes. The window is built once on
 * a demo database in a temporary folder and is shared by the tests that click through it. Each
 * screen is reached from a menu item or button, and the panel it shows is picked up from
 * Contentloader's last left or right panel. Lists and tables are read only after flush. rowOf,
 * select and menuButton find rows, list entries and buttons by contact id or caption. Every test
 * ends by checking that TestSupport.errors stayed empty.
 */
package de.bridalin.pnl.contact;

import static de.bridalin.TestSupport.click;
import static de.bridalin.TestSupport.type;
import static org.junit.jupiter.api.Assertions.*;

import de.bridalin.TestSupport;
import de.bridalin.data.address.AddressDAO;
import de.bridalin.data.contact.Contact;
import de.bridalin.data.contact.ContactDAO;
import de.bridalin.data.contact.ContactTypeDAO;
import de.bridalin.data.contactdata.ContactdataDAO;
import de.bridalin.data.employee.EmployeeContactDAO;
import de.bridalin.data.employee.EmployeeDAO;
import de.bridalin.database.ConnectionPool;
import de.bridalin.dlg.contact.dlgCreateContact;
import de.bridalin.faktura.Contentloader;
import de.bridalin.faktura.main;

import java.awt.Component;
import java.awt.Container;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JTable;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Customers, suppliers and projects: made in the contact screens, listed, edited and deleted. */
class ContactCreationTest {

    @TempDir
    static Path tmp;
    /**
     * Assigned inside the lambda in openMainWindow, which is why it is a field and not a local
     * variable; tests click its menu items by component name.
     */
    static main frame;

    @BeforeAll
    static void openMainWindow() throws Exception {
        // The demo database is prepared before the window is built.
        TestSupport.demoDatabase(tmp);
        // The window is created on the Swing event thread, as Swing components require.
        TestSupport.onEdt(() -> frame = new main());
    }

    @AfterAll
    static void close() {
        // Windows are closed first, then every pooled connection to the temporary database.
        TestSupport.closeWindows();
        ConnectionPool.closeAllConnections();
    }

    @Test
    void customerFromContactMenuIsSavedListedAndEdited() throws Exception {
        click(frame, "mitContact");
        pnlContactMenu menu = (pnlContactMenu) Contentloader.getLastPanelLeft();
        // The menu buttons are found by their caption through menuButton, not by field name, and
        // are clicked on the event thread.
        TestSupport.onEdt(() -> menuButton(menu, "Neu").doClick());
        pnlContactCreation creation = (pnlContactCreation) Contentloader.getLastPanelRight();
        type(creation, "txtCompany", "Schreinerei Holzwurm");
        // The person, address and contact-data inputs sit in nested beans, so each bean is fetched
        // from the panel by field name and typed into.
        type(TestSupport.field(creation, "beanEmployee"), "txtForname", "Anna");
        type(TestSupport.field(creation, "beanEmployee"), "txtSurname", "Span");
        type(TestSupport.field(creation, "beanAdressData"), "txtStreet", "Hobelweg 3");
        type(TestSupport.field(creation, "beanAdressData"), "txtZipcode", "79098");
        type(TestSupport.field(creation, "beanAdressData"), "txtPlace", "Freiburg");
        type(TestSupport.field(creation, "beanContactData"), "txtEmail", "info@holzwurm.example");
        click(creation, "btnSave");

        // Found by the company name typed above; the screen opened from the contact menu makes a
        // customer, and a delivery address exists although only one address was typed.
        Contact customer = ContactDAO.getContactByCompany("Schreinerei Holzwurm");
        assertEquals(ContactTypeDAO.CUSTOMER_CONTACT_ID, customer.getContacttype());
        assertEquals("Anna", customer.getForname());
        assertEquals("Freiburg", AddressDAO.getAdressByContact(customer, AddressDAO.BUSINESS_ADDRESS_ID).getPlace());
        assertNotNull(AddressDAO.getAdressByContact(customer, AddressDAO.DELIEVERY_ADDRESS_ID));
        assertEquals("info@holzwurm.example", ContactdataDAO.getContactDataByContact(customer, 1).getEmail());
        // the named person becomes the customer's (default) contact person
        assertEquals("Span", EmployeeDAO.getDefaultEmployeeByContact(customer).getSurname());

        // the list of customers shows it; edited from there, the same contact is saved again
        TestSupport.onEdt(() -> menuButton(menu, "Liste").doClick());
        pnlContactManagement list = (pnlContactManagement) Contentloader.getLastPanelRight();
        flush();
        // The table is fetched after flush so that it already holds the reloaded rows.
        JTable table = TestSupport.field(list, "tblContactList");
        int row = rowOf(table, customer.getId());
        assertTrue(row >= 0, "the new customer is listed");
        // The last column of the list holds the email address.
        assertEquals("info@holzwurm.example", table.getValueAt(row, table.getColumnCount() - 1));
        // The edit button works on the selected row, so the selection must be set first.
        TestSupport.onEdt(() -> table.setRowSelectionInterval(row, row));
        click(list, "btnEditContact");
        pnlContactCreation edit = (pnlContactCreation) Contentloader.getLastPanelRight();
        flush();
        type(TestSupport.field(edit, "beanAdressData"), "txtStreet", "Leimgasse 9");
        type(edit, "txtComment", "Stammkunde");
        // Counted just before saving, so that an unchanged count afterwards shows the edit updated
        // the existing contact instead of adding a new one.
        int contacts = ContactDAO.getContactList().size();
        click(edit, "btnSave");

        assertEquals(contacts, ContactDAO.getContactList().size());
        assertEquals("Stammkunde", ContactDAO.getContactById(customer.getId()).getComment());
        assertEquals("Leimgasse 9", AddressDAO.getAdressByContact(customer, AddressDAO.BUSINESS_ADDRESS_ID).getStreet());
        // Still exactly one link between person and contact, so saving again did not add the
        // contact person a second time.
        assertEquals(1, EmployeeContactDAO.getEmployeeContactsByContact(customer).size());
        assertEquals(List.of(), TestSupport.errors);
    }

    @Test
    void projectIsCreatedForItsCustomerAndListedUnderIt() throws Exception {
        click(frame, "mitContact");
        // Opened this way, the contact menu item leaves the customer overview as the right panel.
        pnlContactOverview overview = (pnlContactOverview) Contentloader.getLastPanelRight();
        flush();
        JList<?> customers = TestSupport.field(overview, "lstContact");
        Contact beispiel = ContactDAO.getContactByCompany("Beispiel AG");
        // The new-project button works on the customer selected in the list.
        select(customers, beispiel.getId());
        click(overview, "btnNeuProjekt");
        pnlContactCreation creation = (pnlContactCreation) Contentloader.getLastPanelRight();
        type(creation, "txtCompany", "Anbau Garage");
        click(creation, "btnSave");

        Contact project = ContactDAO.getContactByCompany("Anbau Garage");
        assertEquals(ContactTypeDAO.PROJECT_CONTACT_ID, project.getContacttype());
        // The project is linked to its customer through the parent contact id.
        assertEquals(beispiel.getId(), project.getParent_contact_id());

        // the projects of the customer: the demo project and the new one, not those of other customers
        select(customers, beispiel.getId());
        // The customer is selected again before this click so that the projects button works on
        // it.
        click(overview, "btnProjekte");
        pnlContactManagement projects = (pnlContactManagement) Contentloader.getLastPanelRight();
        flush();
        JTable table = TestSupport.field(projects, "tblContactList");
        assertEquals(2, table.getRowCount());
        assertTrue(rowOf(table, project.getId()) >= 0);
        // every value stands under its title
        assertEquals("Anbau Garage", table.getValueAt(rowOf(table, project.getId()), table.getColumnModel().getColumnIndex("Name")));
        assertEquals(List.of(), TestSupport.errors);
    }

    @Test
    void contactIsDeletedUnlessItHasDocuments() throws Exception {
        // Both contacts are read before anything is deleted, so their ids stay at hand once rows
        // are gone.
        Contact supplier = ContactDAO.getContactByCompany("Gro\u00dfhandel Meier GmbH");
        Contact customerWithInvoice = ContactDAO.getContactByCompany("Beispiel AG");
        click(frame, "mitSupplier");
        // The supplier menu puts its own menu panel on the left; its Liste button opens the
        // supplier list.
        TestSupport.onEdt(() -> menuButton((Container) Contentloader.getLastPanelLeft(), "Liste").doClick());
        pnlContactManagement list = (pnlContactManagement) Contentloader.getLastPanelRight();
        flush();
        JTable table = TestSupport.field(list, "tblContactList");
        int row = rowOf(table, supplier.getId());
        TestSupport.onEdt(() -> table.setRowSelectionInterval(row, row));
        // Deletes the selected row; the following flush lets the table reload before it is
        // checked.
        click(list, "btnDeleteContat");
        flush();

        assertNull(ContactDAO.getContactById(supplier.getId()));
        // The old Contact object still carries its id, so these lookups show that its address and
        // contact data were removed as well.
        assertNull(AddressDAO.getAdressByContact(supplier, AddressDAO.BUSINESS_ADDRESS_ID));
        assertNull(ContactdataDAO.getContactDataByContact(supplier, 1));
        // The same table object is searched again, so the list must have been refreshed in place.
        assertEquals(-1, rowOf(table, supplier.getId()), "the deleted supplier left the list");

        // deleted from the customer overview: refused, the customer has invoices
        click(frame, "mitContact");
        pnlContactOverview overview = (pnlContactOverview) Contentloader.getLastPanelRight();
        flush();
        select(TestSupport.field(overview, "lstContact"), customerWithInvoice.getId());
        // Cleared so that the indices below count only the messages raised by the delete click.
        TestSupport.messages.clear();
        click(overview, "btnDelete");
        assertNotNull(ContactDAO.getContactById(customerWithInvoice.getId()));
        // The second message of the click must hold the refusal; on failure all messages are
        // shown.
        assertTrue(TestSupport.messages.get(1).contains("in einer Rechnung als Kunde"), TestSupport.messages.toString());
        assertEquals(List.of(), TestSupport.errors);
    }

    /** a private customer: no company name, the person's name stands in; without any name nothing is saved */
    @Test
    void privateCustomerIsNamedAfterThePersonAndNeedsAName() throws Exception {
        // The panel is built directly for a customer, outside the main window.
        pnlContactCreation creation = new pnlContactCreation(ContactTypeDAO.CUSTOMER_CONTACT_ID, false);
        int contacts = ContactDAO.getContactList().size();
        // A save with neither company nor person name leaves the contact count unchanged and sets
        // the notice line instead.
        click(creation, "btnSave");
        assertEquals(contacts, ContactDAO.getContactList().size());
        assertTrue(Contentloader.getNoticeLabel().getText().contains("Name fehlt"));

        type(TestSupport.field(creation, "beanEmployee"), "txtForname", "Paul");
        type(TestSupport.field(creation, "beanEmployee"), "txtSurname", "Privat");
        click(creation, "btnSave");
        // The company name is made from forename, a space and surname: Paul and Privat give Paul
        // Privat.
        Contact saved = ContactDAO.getContactByCompany("Paul Privat");
        assertEquals("Privat", saved.getSurname());
        // The panel writes the made-up name back into its company field.
        assertEquals("Paul Privat", ((JTextComponent) TestSupport.field(creation, "txtCompany")).getText());
        assertEquals(List.of(), TestSupport.errors);
    }

    /** the short "new customer" dialog of the order screen and the start wizard */
    @Test
    void createContactDialogSavesCustomerWithAddressesAndContactData() throws Exception {
        dlgCreateContact dialog = new dlgCreateContact(null, true);
        type(TestSupport.field(dialog, "beanAdressData"), "txtStreet", "Marktplatz 1");
        type(TestSupport.field(dialog, "beanAdressData"), "txtPlace", "Ulm");
        type(TestSupport.field(dialog, "beanContactData"), "txtPhone", "0731 123");
        AbstractButton asDelivery = TestSupport.field(dialog, "chkAddAsDeliveryAddress");
        // With this box ticked, the business address is also saved as the delivery address.
        TestSupport.onEdt(() -> asDelivery.setSelected(true));
        int contacts = ContactDAO.getContactList().size();
        click(dialog, "btnSave");
        // The first save has no name, so the dialog holds no contact and nothing is added.
        assertNull(dialog.getCurrentContact(), "without a name nothing is saved");
        assertEquals(contacts, ContactDAO.getContactList().size());

        type(dialog, "txtName", "Caf\u00e9 M\u00fcnster");
        click(dialog, "btnSave");

        // Read again by id from the database, not taken from the dialog's own object.
        Contact saved = ContactDAO.getContactById(dialog.getCurrentContact().getId());
        assertEquals("Caf\u00e9 M\u00fcnster", saved.getCompany());
        assertEquals(ContactTypeDAO.CUSTOMER_CONTACT_ID, saved.getContacttype());
        assertEquals("", saved.getLeitweg_id(), "no Leitweg-ID given (the X-Rechnung check asks for a missing one)");
        int business = AddressDAO.getAdressByContact(saved, AddressDAO.BUSINESS_ADDRESS_ID).getId();
        assertEquals("Marktplatz 1", AddressDAO.getAdressByContact(saved, AddressDAO.DELIEVERY_ADDRESS_ID).getStreet());
        // The delivery address is a row of its own, with a different id but the same street as the
        // business address.
        assertNotEquals(business, AddressDAO.getAdressByContact(saved, AddressDAO.DELIEVERY_ADDRESS_ID).getId());
        assertEquals("Marktplatz 1", AddressDAO.getAddressById(business).getStreet());
        assertEquals("0731 123", ContactdataDAO.getContactDataByContact(saved, 1).getPhone());
        assertEquals(List.of(), TestSupport.errors);
    }

    /** lets the lists load that the screens fill later on the event thread */
    private static void flush() throws Exception {
        TestSupport.onEdt(() -> { });
        TestSupport.onEdt(() -> { });
    }

    /**
     * Column 0 must hold Contact objects; returns the first row whose contact has the id, or -1
     * when none matches.
     */
    private static int rowOf(JTable table, int contactId) {
        for (int row = 0; row < table.getRowCount(); row++) {
            if (((Contact) table.getValueAt(row, 0)).getId() == contactId) {
                return row;
            }
        }
        return -1;
    }

    /**
     * Selects every entry whose contact has the id, on the event thread; if none matches, the
     * selection is left as it was.
     */
    private static void select(JList<?> list, int contactId) throws Exception {
        for (int index = 0; index < list.getModel().getSize(); index++) {
            if (((Contact) list.getModel().getElementAt(index)).getId() == contactId) {
                // Copied to a local that is never reassigned, because the lambda can only capture
                // effectively final variables.
                int selected = index;
                TestSupport.onEdt(() -> list.setSelectedIndex(selected));
            }
        }
    }

    /**
     * Searches breadth first through all nested containers for the first button whose text is
     * exactly equal; throws AssertionError if there is none.
     */
    private static AbstractButton menuButton(Container container, String text) {
        // Copied into an ArrayList because the List.of list cannot be changed and this queue grows
        // and shrinks.
        List<Container> todo = new ArrayList<>(List.of(container));
        while (!todo.isEmpty()) {
            for (Component component : todo.remove(0).getComponents()) {
                if (component instanceof AbstractButton && text.equals(((AbstractButton) component).getText())) {
                    return (AbstractButton) component;
                }
                if (component instanceof Container) {
                    todo.add((Container) component);
                }
            }
        }
        throw new AssertionError("no button " + text);
    }
}
