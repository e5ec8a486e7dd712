/*
 * Checks contact persons across the employee screen, the contact screen and the create dialogs,
 * all on one demo database and one main window kept in frame. Each test clicks and types through
 * TestSupport helpers, follows the dialogs that opens returns, and then checks employees, their
 * links to contacts and their business contact data through the DAOs. Rows made in one test stay
 * for the later ones. pathTo and surnames read the contact tree and the employee list models, and
 * flush lets queued event-thread work finish before a check.
 */
package de.bridalin.pnl.employee;

import static de.bridalin.TestSupport.click;
import static de.bridalin.TestSupport.type;
import static de.bridalin.TestSupport.opens;
import static org.junit.jupiter.api.Assertions.*;

import de.bridalin.TestSupport;
import de.bridalin.beans.beanEmployeeContact;
import de.bridalin.data.contact.Contact;
import de.bridalin.data.contact.ContactDAO;
import de.bridalin.data.contactdata.ContactdataDAO;
import de.bridalin.data.employee.Employee;
import de.bridalin.data.employee.EmployeeContactDAO;
import de.bridalin.data.employee.EmployeeDAO;
import de.bridalin.database.ConnectionPool;
import de.bridalin.dlg.contact.dlgSearchContactByType;
import de.bridalin.dlg.employee.dlgCreateEmployee;
import de.bridalin.dlg.employee.dlgCreateEmployeeContact;
import de.bridalin.dlg.employee.dlgSearchEmployee;
import de.bridalin.faktura.Contentloader;
import de.bridalin.faktura.main;
import de.bridalin.pnl.contact.pnlContactCreation;

import java.awt.Window;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Contact persons: made in their own screen or dialog, entered at a company, found for that company. */
class EmployeeCreationTest {

    @TempDir
    static Path tmp;
    static main frame;

    @BeforeAll
    static void openMainWindow() throws Exception {
        TestSupport.demoDatabase(tmp);
        // Kept in frame so the test can open the contact person screen from its menu.
        TestSupport.onEdt(() -> frame = new main());
    }

    @AfterAll
    static void close() {
        TestSupport.closeWindows();
        ConnectionPool.closeAllConnections();
    }

    @Test
    void contactPersonIsEnteredAtCustomerAndFoundForIt() throws Exception {
        Contact bakery = ContactDAO.getContactByCompany("B\u00e4ckerei Sonnenschein");
        click(frame, "mitContactPerson");
        click(Contentloader.getLastPanelLeft(), "btnNewEmployee");
        pnlEmployeeCreation creation = (pnlEmployeeCreation) Contentloader.getLastPanelRight();
        int employees = EmployeeDAO.getEmployeeList().size();
        // Cleared so that only the message of the next click is compared.
        TestSupport.messages.clear();
        // Without names the save is refused with this message and no employee is added.
        click(creation, "btnCreateEmployeeContact");
        assertEquals(List.of("Fehler beim Speichern des Ansprechpartners"), TestSupport.messages);
        assertEquals(employees, EmployeeDAO.getEmployeeList().size());
        type(TestSupport.field(creation, "beanEmployee"), "txtForname", "Jonas");
        type(TestSupport.field(creation, "beanEmployee"), "txtSurname", "Kleber");
        type(TestSupport.field(creation, "beanContactDataBU"), "txtPhone", "0221 555124");

        // Now that names are filled in, the same button opens the dialog that links the person to
        // a company.
        dlgCreateEmployeeContact entry = opens(dlgCreateEmployeeContact.class, TestSupport.field(creation, "btnCreateEmployeeContact"));
        dlgSearchContactByType search = opens(dlgSearchContactByType.class, TestSupport.field(entry, "btnLoadContact"));
        JTree contacts = TestSupport.field(search, "treContact");
        // Selecting the bakery's node and pressing OK puts the bakery into the entry dialog.
        TestSupport.onEdt(() -> contacts.setSelectionPath(pathTo(contacts, bakery.getId())));
        click(search, "btnOK");
        JComboBox<?> position = TestSupport.field(entry, "cbxEmployeeType");
        TestSupport.onEdt(() -> position.setSelectedIndex(1));
        click(entry, "btnSave");
        // Lets the screen reload its table after the link is saved.
        flush();

        JTable companies = TestSupport.field(creation, "tblEmployeeContact");
        // One linked company, whose name is in column 1.
        assertEquals(1, companies.getRowCount());
        assertEquals("B\u00e4ckerei Sonnenschein", companies.getValueAt(0, 1));
        Employee kleber = named(EmployeeDAO.getEmployeeListByContact(bakery), "Kleber");
        assertEquals("0221 555124", ContactdataDAO.getBUContactDataByEmployee(kleber).getPhone());
        // the bakery keeps its default contact person
        assertEquals("Sonnenschein", EmployeeDAO.getDefaultEmployeeByContact(bakery).getSurname());

        // the search for the bakery's contact persons lists both, the search text narrows to one
        dlgSearchEmployee found = new dlgSearchEmployee(null, true, bakery);
        // Sorted by surname, so the order of the list model does not matter.
        assertEquals(List.of("Kleber", "Sonnenschein"), surnames(TestSupport.field(found, "lstSearch")));
        type(found, "txtSearch", "kleb");
        TestSupport.onEdt(found::searchList);
        assertEquals(List.of("Kleber"), surnames(TestSupport.field(found, "lstSearch")));

        // saved once more from the screen: still one person with one set of business data
        click(creation, "btnSave");
        // Saving again neither adds a second person nor changes the business phone.
        assertEquals(employees + 1, EmployeeDAO.getEmployeeList().size());
        assertEquals("0221 555124", ContactdataDAO.getBUContactDataByEmployee(kleber).getPhone());
        assertEquals(List.of(), TestSupport.errors);
    }

    /** the contact persons part of the contact screen: add one and make it the default one */
    @Test
    void contactPersonAddedInContactScreenBecomesTheDefault() throws Exception {
        Contact supplier = ContactDAO.getContactByCompany("Gro\u00dfhandel Meier GmbH");
        pnlContactCreation edit = new pnlContactCreation(supplier, supplier.getContacttype());
        // Lets the screen finish loading the supplier's contact persons before the dialog is
        // opened.
        flush();
        dlgSearchEmployee search = opens(dlgSearchEmployee.class, TestSupport.field(edit, "btnAddEmployee"));
        JList<?> employees = TestSupport.field(search, "lstSearch");
        TestSupport.onEdt(() -> employees.setSelectedIndex(surnames(employees).indexOf("Beispiel")));
        click(search, "btnOK");
        flush();
        ArrayList<beanEmployeeContact> beans = TestSupport.field(edit, "currentEmployeeContactBeanlist");
        // The supplier's existing contact person and the one just added.
        assertEquals(2, beans.size());
        // Ticking chkMainBankdata on the added person's bean is what makes it the default, as the
        // check below shows.
        click(beans.get(1), "chkMainBankdata");
        click(edit, "btnSave");

        // Both persons are linked to the supplier once saved.
        assertEquals(2, EmployeeContactDAO.getEmployeeContactsByContact(supplier).size());
        assertEquals("Beispiel", EmployeeDAO.getDefaultEmployeeByContact(supplier).getSurname());
        assertEquals(List.of(), TestSupport.errors);
    }

    /** the contact person dialog of the start wizard */
    @Test
    void createEmployeeDialogNeedsBothNamesAndSavesContactData() throws Exception {
        dlgCreateEmployee dialog = new dlgCreateEmployee(null, true);
        type(dialog, "txtForname", "Lena");
        type(TestSupport.field(dialog, "beanContactData"), "txtEmail", "lena@firma.example");
        int employees = EmployeeDAO.getEmployeeList().size();
        // With no surname the save stores nothing and the dialog holds no current employee.
        click(dialog, "btnSave");
        assertNull(dialog.getCurrentEmployee());
        assertEquals(employees, EmployeeDAO.getEmployeeList().size());

        // a surname longer than the database holds is not stored, nor reported as saved
        type(dialog, "txtSurname", "Lot".repeat(90));
        // "Lot" repeated 90 times is 270 characters; the save must leave no current employee and
        // the count unchanged.
        click(dialog, "btnSave");
        assertNull(dialog.getCurrentEmployee());
        assertEquals(employees, EmployeeDAO.getEmployeeList().size());
        // Clears what the rejected save recorded, so the final check covers only what follows.
        TestSupport.errors.clear();

        type(dialog, "txtSurname", "Lot");
        click(dialog, "btnSave");
        // Read back from the database by the id the dialog reports.
        Employee saved = EmployeeDAO.getEmployeeById(dialog.getCurrentEmployee().getId());
        assertEquals("Lena", saved.getForname());
        assertEquals("lena@firma.example", ContactdataDAO.getBUContactDataByEmployee(saved).getEmail());

        // entered at a project without contact persons, she becomes its default one
        Contact project = ContactDAO.getContactByCompany("Neubau Lindenstra\u00dfe 5");
        dlgCreateEmployeeContact entry = new dlgCreateEmployeeContact(null, true);
        // The saved person is preset, so only the contact is still chosen through the search
        // dialog.
        TestSupport.onEdt(() -> entry.preselectEmployeeAndHideLoadButton(saved));
        dlgSearchContactByType search = opens(dlgSearchContactByType.class, TestSupport.field(entry, "btnLoadContact"));
        JTree contacts = TestSupport.field(search, "treContact");
        TestSupport.onEdt(() -> contacts.setSelectionPath(pathTo(contacts, project.getId())));
        click(search, "btnOK");
        click(entry, "btnSave");
        // The project had no contact persons, so she becomes its default one.
        assertEquals("Lot", EmployeeDAO.getDefaultEmployeeByContact(project).getSurname());
        assertEquals(List.of(), TestSupport.errors);
    }

    private static Employee named(List<Employee> employees, String surname) {
        // Throws NoSuchElementException when no employee has that surname.
        return employees.stream().filter(e -> e.getSurname().equals(surname)).findFirst().orElseThrow();
    }

    private static List<String> surnames(JList<?> list) {
        List<String> surnames = new ArrayList<>();
        for (int index = 0; index < list.getModel().getSize(); index++) {
            // Every list element must be an Employee; the copy is sorted so checks do not depend
            // on the list order.
            surnames.add(((Employee) list.getModel().getElementAt(index)).getSurname());
        }
        Collections.sort(surnames);
        return surnames;
    }

    private static TreePath pathTo(JTree tree, int contactId) {
        for (var nodes = ((DefaultMutableTreeNode) tree.getModel().getRoot()).depthFirstEnumeration(); nodes.hasMoreElements();) {
            DefaultMutableTreeNode node = (DefaultMutableTreeNode) nodes.nextElement();
            if (node.getUserObject() instanceof Contact && ((Contact) node.getUserObject()).getId() == contactId) {
                return new TreePath(node.getPath());
            }
        }
        // Fails the test with the contact's id when no node holds that contact.
        throw new AssertionError("contact " + contactId + " not in the tree");
    }

    private static void flush() throws Exception {
        // The second empty task also waits for events that were queued while the first round was
        // being handled.
        TestSupport.onEdt(() -> { });
        TestSupport.onEdt(() -> { });
    }
}
