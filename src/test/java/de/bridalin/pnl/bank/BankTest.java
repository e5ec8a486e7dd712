/*
 * Drives the bank screens and dialogs on a demo database. The first test creates a bank from the
 * bank menu and checks that a nameless bank is not saved. It then edits that bank and deletes it,
 * while a bank used by the demo data stays. The second test edits a demo customer's bank data
 * through nested modal dialogs, creating a bank inside the bank search, and moves the default to
 * the second account. The third checks that the combined bank-and-account dialog saves nothing
 * until an IBAN is entered.
 */
package de.bridalin.pnl.bank;

import static de.bridalin.TestSupport.click;
import static de.bridalin.TestSupport.type;
import static de.bridalin.TestSupport.opens;
import static org.junit.jupiter.api.Assertions.*;

import de.bridalin.TestSupport;
import de.bridalin.beans.beanBankdata;
import de.bridalin.data.address.AddressDAO;
import de.bridalin.data.bank.Bank;
import de.bridalin.data.bank.BankDAO;
import de.bridalin.data.bank.Bankdata;
import de.bridalin.data.bank.BankdataDAO;
import de.bridalin.data.contact.Contact;
import de.bridalin.data.contact.ContactDAO;
import de.bridalin.database.ConnectionPool;
import de.bridalin.dlg.bank.dlgCreateBank;
import de.bridalin.dlg.bank.dlgCreateBankdata;
import de.bridalin.dlg.bank.dlgCreateBankdataAndBank;
import de.bridalin.dlg.bank.dlgSearchBank;
import de.bridalin.faktura.Contentloader;
import de.bridalin.faktura.main;
import de.bridalin.pnl.contact.pnlContactCreation;

import java.awt.Window;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Banks in their own screens, and the bank data of a contact with its default one. */
class BankTest {

    @TempDir
    static Path tmp;
    static main frame;

    @BeforeAll
    static void openMainWindow() throws Exception {
        TestSupport.demoDatabase(tmp);
        TestSupport.onEdt(() -> frame = new main());
    }

    @AfterAll
    static void close() {
        TestSupport.closeWindows();
        ConnectionPool.closeAllConnections();
    }

    @Test
    void bankIsCreatedListedEditedAndDeletedUnlessInUse() throws Exception {
        // Number of banks in the demo data, the base for the counts below.
        int banks = BankDAO.getBankList().size();
        click(frame, "mitBank");
        click(Contentloader.getLastPanelLeft(), "btnNewBank");
        pnlBankCreation creation = (pnlBankCreation) Contentloader.getLastPanelRight();
        type(creation, "txtBcn", "60050101");
        click(creation, "btnSave");
        // Only the BCN is entered, so the save stores no bank.
        assertEquals(banks, BankDAO.getBankList().size(), "without a name nothing is saved");
        type(creation, "txtName", "Landesbank Stuttgart");
        type(creation, "txtBic", "SOLADEST600");
        // The place belongs to the address bean nested in the screen, which is saved as the bank's
        // address.
        type(TestSupport.field(creation, "beanAddress"), "txtPlace", "Stuttgart");
        // Save-and-close returns to the bank list, which is taken below as the last right panel.
        click(creation, "btnSaveAndClose");

        Bank bank = BankDAO.getBankWithName("Landesbank Stuttgart").get(0);
        assertEquals("60050101", bank.getBcn());
        assertEquals("Stuttgart", AddressDAO.getAddressById(bank.getAddressId()).getPlace());
        pnlBankList list = (pnlBankList) Contentloader.getLastPanelRight();
        flush();
        JTable table = TestSupport.field(list, "tblBankList");
        assertEquals(banks + 1, table.getRowCount());

        // select marks the row whose Bank in column 0 has this id; nothing is selected when no row
        // matches.
        select(table, bank.getId());
        click(list, "btnEdit");
        pnlBankCreation edit = (pnlBankCreation) Contentloader.getLastPanelRight();
        type(edit, "txtBic", "SOLADESTXXX");
        type(TestSupport.field(edit, "beanAddress"), "txtStreet", "Am Hauptbahnhof 2");
        click(edit, "btnSaveAndClose");
        assertEquals(banks + 1, BankDAO.getBankList().size());
        Bank edited = BankDAO.getBankById(bank.getId());
        assertEquals("SOLADESTXXX", edited.getBic());
        // Editing keeps the same address id and updates that address in place.
        assertEquals(bank.getAddressId(), edited.getAddressId());
        assertEquals("Am Hauptbahnhof 2", AddressDAO.getAddressById(bank.getAddressId()).getStreet());

        // the demo company banks at the Musterbank: that one stays
        list = (pnlBankList) Contentloader.getLastPanelRight();
        flush();
        table = TestSupport.field(list, "tblBankList");
        select(table, BankDAO.getBankWithName("Musterbank Berlin").get(0).getId());
        click(list, "btnDelete");
        // The count is unchanged because the bank in use was not deleted.
        assertEquals(banks + 1, BankDAO.getBankList().size());
        select(table, bank.getId());
        click(list, "btnDelete");
        assertNull(BankDAO.getBankById(bank.getId()));
        // Deleting an unused bank removes its address as well.
        assertNull(AddressDAO.getAddressById(bank.getAddressId()));
        assertEquals(List.of(), TestSupport.errors);
    }

    @Test
    void bankDataOfContactWithNewBankAndChosenDefault() throws Exception {
        Contact customer = ContactDAO.getContactByCompany("Beispiel AG");
        // The contact screen is built directly, without going through the menu.
        pnlContactCreation edit = new pnlContactCreation(customer, customer.getContacttype());
        flush();
        // opens presses the button and returns the dialog of that type which the press shows.
        dlgCreateBankdata first = opens(dlgCreateBankdata.class, TestSupport.field(edit, "btnAddBankdata"));
        type(first, "txtIBAN", "DE89 6305 0000 0001 2345 67");
        click(first, "btnSave");
        assertTrue(first.isShowing(), "bank data needs a bank");
        // a bank made in the bank search, chosen there
        dlgSearchBank search = opens(dlgSearchBank.class, TestSupport.field(first, "btnLoadBank"));
        dlgCreateBank newBank = opens(dlgCreateBank.class, TestSupport.field(search, "btnNew"));
        type(newBank, "txtName", "Sparkasse Ulm");
        type(newBank, "txtBCN", "63050000");
        type(newBank, "txtBIC", "SOLADES1ULM");
        click(newBank, "btnSave");
        flush();
        choose(search, "Sparkasse Ulm");
        click(first, "btnSave");
        flush();

        dlgCreateBankdata second = opens(dlgCreateBankdata.class, TestSupport.field(edit, "btnAddBankdata"));
        choose(opens(dlgSearchBank.class, TestSupport.field(second, "btnLoadBank")), "Musterbank Berlin");
        type(second, "txtIBAN", "DE02 1002 0030 0000 0000 01");
        click(second, "btnSave");
        flush();
        ArrayList<beanBankdata> beans = TestSupport.field(edit, "currentBankdataBeanlist");
        // The first bank data added is marked default without its box being ticked.
        assertTrue(beans.get(0).getBeanData().isDefaultData(), "the first bank data is the default one");
        // Ticking the second account's box moves the default to it, as the saved default below
        // confirms.
        click(beans.get(1), "chkDefaultBankdata");
        click(edit, "btnSave");

        assertEquals(2, BankdataDAO.getBankdataByContactId(customer.getId()).size());
        Bankdata byDefault = BankdataDAO.getDefaultBankdataByContactId(customer.getId());
        assertEquals("DE02 1002 0030 0000 0000 01", byDefault.getIban());
        // The bank created inside the search was saved with its BIC.
        assertEquals("SOLADES1ULM", BankDAO.getBankWithName("Sparkasse Ulm").get(0).getBic());

        // removed from the screen, removed when saved
        click(beans.get(0), "btnDeleteBankdata");
        click(edit, "btnSave");
        // Only the default account remains for the customer.
        assertEquals(List.of(byDefault.getId()), BankdataDAO.getBankdataByContactId(customer.getId()).stream().map(Bankdata::getId).toList());
        assertEquals(List.of(), TestSupport.errors);
    }

    /** the bank data step of the start wizard: bank and account in one dialog */
    @Test
    void bankdataAndBankDialogNeedsIbanBeforeItSavesTheBank() throws Exception {
        dlgCreateBankdataAndBank dialog = new dlgCreateBankdataAndBank(null, true);
        type(dialog, "txtName", "Postbank");
        type(dialog, "txtBIC", "PBNKDEFF");
        // Name and BIC without an IBAN: neither the bank data nor the bank is saved.
        click(dialog, "btnSave");
        assertNull(dialog.getAddedBankdata());
        assertTrue(BankDAO.getBankWithName("Postbank").isEmpty());

        type(dialog, "txtIBAN", "DE44 1001 0010 0000 0000 02");
        click(dialog, "btnSave");
        Bankdata added = dialog.getAddedBankdata();
        // The single account made here is the default one.
        assertTrue(added.isDefaultData());
        assertEquals("Postbank", BankDAO.getBankById(added.getBankId()).getName());
        assertEquals("DE44 1001 0010 0000 0000 02", added.getIban());
        assertEquals(List.of(), TestSupport.errors);
    }

    private static void choose(dlgSearchBank search, String name) throws Exception {
        // The list field of the search dialog holds Bank objects despite its name.
        JList<?> banks = TestSupport.field(search, "lstEmployee");
        for (int index = 0; index < banks.getModel().getSize(); index++) {
            // Each match is selected in turn, so with duplicate names the last one wins; OK is
            // pressed even when nothing matched.
            if (((Bank) banks.getModel().getElementAt(index)).getName().equals(name)) {
                int chosen = index;
                TestSupport.onEdt(() -> banks.setSelectedIndex(chosen));
            }
        }
        click(search, "btnOK");
    }

    private static void select(JTable table, int bankId) throws Exception {
        for (int row = 0; row < table.getRowCount(); row++) {
            if (((Bank) table.getValueAt(row, 0)).getId() == bankId) {
                int selected = row;
                TestSupport.onEdt(() -> table.setRowSelectionInterval(selected, selected));
            }
        }
    }

    /**
     * Two empty event-thread tasks: the first waits for queued events, the second for the events
     * those queued.
     */
    private static void flush() throws Exception {
        TestSupport.onEdt(() -> { });
        TestSupport.onEdt(() -> { });
    }
}
