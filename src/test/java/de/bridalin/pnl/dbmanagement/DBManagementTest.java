/*
 * Tests the database management panel on a demo database in a temporary folder, with ProgramExit
 * trapping the program's exit calls so that each exit status is recorded in ProgramExit.statuses
 * instead. The tests run in @Order sequence because they change one shared database: the first
 * makes a backup and restores it, the second empties the database and then loads the demo data.
 * The backups present at start are remembered, so close deletes only the files the tests added.
 * After each exchange, refreshCaches runs before the DAOs are read again.
 */
package de.bridalin.pnl.dbmanagement;

import static org.junit.jupiter.api.Assertions.*;

import de.bridalin.TestSupport;
import de.bridalin.data.billing.BillingDAO;
import de.bridalin.data.billing.BillingTypeDAO;
import de.bridalin.data.contact.Contact;
import de.bridalin.data.contact.ContactDAO;
import de.bridalin.data.settings.SettingDAO;
import de.bridalin.database.ConnectionPool;
import de.bridalin.faktura.Contentloader;
import de.bridalin.license.ProgramExit;
import de.bridalin.settings.Constants;

import java.io.File;
import java.nio.file.Path;
import java.util.List;
import java.util.Set;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;

import org.junit.jupiter.api.*;
import org.junit.jupiter.api.io.TempDir;

/** The database management screen: backups in the archive folder, restoring one, the empty and the demo database.
 *  After exchanging the database the program closes for a restart (its System.exit is trapped). */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class DBManagementTest {

    @TempDir
    static Path tmp;
    /**
     * Compared by File equality in close and in the first test.
     */
    static Set<File> oldBackups;

    @BeforeAll
    static void demoDatabase() {
        TestSupport.demoDatabase(tmp);
        Contentloader.setNoticeLabel(new JLabel()); // the main window's notice line
        oldBackups = Set.of(Databasemanagement.getArchivedDatabases());
        // Trapped before any button is pressed, so that no exit ends the test run.
        ProgramExit.trap();
    }

    @AfterAll
    static void close() {
        ProgramExit.release();
        // Deletes only backups that were not present before the tests.
        for (File backup : Databasemanagement.getArchivedDatabases()) {
            if (!oldBackups.contains(backup)) {
                backup.delete();
            }
        }
        TestSupport.closeWindows();
        ConnectionPool.closeAllConnections();
    }

    @Test
    @Order(1)
    void backupFromTheArchiveFolderBringsTheDataBack() throws Exception {
        pnlDBManagementOverview panel = new pnlDBManagementOverview();
        ProgramExit.press(TestSupport.field(panel, "btnBackup"));
        assertEquals("Sicherung erstellt", Contentloader.getNoticeLabel().getText());
        // Entry 0 is taken as the backup just made; the next assertion checks that it is not an
        // old one.
        File backup = Databasemanagement.getArchivedDatabases()[0];
        assertFalse(oldBackups.contains(backup));
        assertEquals(new File(Constants.ARCHIVE_FOLDER).getAbsoluteFile(), backup.getParentFile().getAbsoluteFile());
        JList<String> list = TestSupport.field(panel, "lstBackups");
        // The list entry begins with the file name and may carry more text after it.
        assertTrue(list.getModel().getElementAt(0).startsWith(backup.getName()));

        // Saved after the backup, so the restore must make it disappear again.
        Contact contact = new Contact();
        contact.setCompany("Nach der Sicherung GmbH");
        assertTrue(ContactDAO.save(contact));
        TestSupport.onEdt(() -> list.setSelectedIndex(0));
        ProgramExit.press(TestSupport.field(panel, "btnRestore"));

        // Exactly one exit call, with status 0.
        assertEquals(List.of(0), ProgramExit.statuses, "the program closes for a restart");
        assertTrue(TestSupport.messages.contains("Die Datenbank wurde ausgetauscht. Das Programm wird jetzt geschlossen. Bitte starten Sie es neu!"));
        TestSupport.refreshCaches();
        assertNull(ContactDAO.getContactByCompany("Nach der Sicherung GmbH"));
        // Back to the contact count held in the backup, without the contact added later.
        assertEquals(5, ContactDAO.getContactList().size());
        // the replaced database was saved to the archive first
        assertEquals(oldBackups.size() + 2, Databasemanagement.getArchivedDatabases().length);
        assertEquals(List.of(), TestSupport.errors);
    }

    @Test
    @Order(2)
    void emptyDatabaseOnlyWhenConfirmedThenTheDemoDatabase() throws Exception {
        // Cleared because the first test left its exit status here.
        ProgramExit.statuses.clear();
        // Sets the answer to the confirmation: with NO nothing exits and the five contacts remain.
        TestSupport.answer = JOptionPane.NO_OPTION;
        ProgramExit.press(TestSupport.field(new pnlDBManagementOverview(), "btnEmptyDatabase"));
        assertEquals(List.of(), ProgramExit.statuses);
        assertEquals(5, ContactDAO.getContactList().size());

        TestSupport.answer = JOptionPane.YES_OPTION;
        ProgramExit.press(TestSupport.field(new pnlDBManagementOverview(), "btnEmptyDatabase"));
        assertEquals(List.of(0), ProgramExit.statuses);
        TestSupport.refreshCaches();
        assertTrue(ContactDAO.getContactList().isEmpty());
        assertTrue(BillingDAO.getBillingListAll().isEmpty());
        assertEquals(55, BillingTypeDAO.getBillingTypeList().size(), "the base data of a new database");
        assertEquals(0, SettingDAO.getSetting("AskForDemoSettings", "", "1").getValueAsInt());

        // Pressed on a fresh panel after the empty database is in place; four invoices afterwards
        // show that the demo data is back.
        ProgramExit.press(TestSupport.field(new pnlDBManagementOverview(), "btnDemoDatabase"));
        TestSupport.refreshCaches();
        assertEquals(4, BillingDAO.getBillingListAll().size());
        assertEquals(List.of(), TestSupport.errors);
    }
}
