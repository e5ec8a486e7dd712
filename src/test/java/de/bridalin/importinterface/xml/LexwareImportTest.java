/*
 * Drives the Lexware import screen as a user would, using generated Lexware XML files in the
 * temporary directory. Each run opens the screen as the menu does and may switch to articles. It
 * picks the file in the real file chooser, which is shown on the event thread, so the test waits
 * until it appears and then approves the file. The run then loads the file, starts the import with
 * the confirmation preset to yes, and waits for the message that reports the created items. The
 * tests check the created customers, addresses, contact data and contact persons, that a second
 * import of the same file creates nothing, the imported articles with prices and units, and that a
 * file missing a needed column is refused.
 */
package de.bridalin.importinterface.xml;

import static org.junit.jupiter.api.Assertions.*;

import de.bridalin.TestSupport;
import de.bridalin.data.address.AddressDAO;
import de.bridalin.data.article.Article;
import de.bridalin.data.article.ArticleDAO;
import de.bridalin.data.article.ArticlePriceDAO;
import de.bridalin.data.contact.Contact;
import de.bridalin.data.contact.ContactDAO;
import de.bridalin.data.contact.ContactTypeDAO;
import de.bridalin.data.contactdata.ContactdataDAO;
import de.bridalin.data.employee.EmployeeContactDAO;
import de.bridalin.data.unit.UnitDAO;
import de.bridalin.database.ConnectionPool;
import de.bridalin.faktura.Contentloader;
import de.bridalin.faktura.main;

import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.*;
import org.junit.jupiter.api.io.TempDir;

/** The Lexware import screen (main menu Import, pnlLexwareImportOverview): customers and articles from a Lexware XML export. */
class LexwareImportTest {

    @TempDir
    static Path tmp;

    @BeforeAll
    static void demoDatabase() throws Exception {
        TestSupport.demoDatabase(tmp);
        // The main window is built but not shown.
        TestSupport.onEdt(() -> new main());
    }

    @AfterAll
    static void close() {
        TestSupport.closeWindows();
        ConnectionPool.closeAllConnections();
    }

    /** a Lexware XML export: the columns (Field: Name and Title) and one Row per record with an element per column */
    static File lexwareFile(String name, String[][] columns, String[][] rows) throws Exception {
        // The file structure: a Fields list naming the columns, then a Rows list with the records.
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Export>\n<Fields>\n");
        for (String[] column : columns) {
            xml.append("<Field Name=\"").append(column[0]).append("\" Title=\"").append(column[1]).append("\"/>\n");
        }
        xml.append("</Fields>\n<Rows>\n");
        for (String[] row : rows) {
            xml.append("<Row>");
            for (int i = 0; i < row.length; i++) {
                // A null cell writes no element, so that record has no value for the column.
                if (row[i] != null) {
                    // Cells are tagged with the column's Name, not its Title; for example column
                    // {"F2", "Firma"} with Schreinerei Holz gives <F2>Schreinerei Holz</F2>.
                    xml.append('<').append(columns[i][0]).append('>').append(row[i]).append("</").append(columns[i][0]).append('>');
                }
            }
            xml.append("</Row>\n");
        }
        File file = tmp.resolve(name).toFile();
        Files.writeString(file.toPath(), xml.append("</Rows>\n</Export>\n"));
        return file;
    }

    static void click(Object screen, String button) throws Exception {
        AbstractButton b = TestSupport.field(screen, button);
        TestSupport.onEdt(b::doClick);
    }

    static void waitFor(java.util.function.BooleanSupplier condition) throws Exception {
        // At most 200 rounds of 50 ms, about ten seconds; each round also runs the pending
        // event-thread work.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            TestSupport.onEdt(() -> { });
        }
        // Checked again after the loop, so a timeout fails the test.
        assertTrue(condition.getAsBoolean());
    }

    /** the import screen as the menu opens it, the file chosen in its file dialog and loaded */
    static pnlLexwareImportOverview load(File file, boolean articles) throws Exception {
        pnlLexwareImportOverview[] panel = new pnlLexwareImportOverview[1];
        TestSupport.onEdt(() -> {
            panel[0] = new pnlLexwareImportOverview();
            // Placed in the content area together with the import menu, as the main menu does.
            Contentloader.setContent(new pnlXMLImportMenu(), panel[0]);
        });
        if (articles) {
            click(panel[0], "rbnArticles");
        }
        AbstractButton choose = TestSupport.field(panel[0], "btnChooseXMLFile");
        // Queued instead of clicked directly, because the chooser dialog would block the caller
        // until closed; the test thread goes on and waits for the dialog.
        SwingUtilities.invokeLater(choose::doClick);
        JFileChooser chooser = TestSupport.field(panel[0], "fileChooser");
        // The chooser counts as open once a showing dialog contains it.
        waitFor(() -> List.of(Window.getWindows()).stream().anyMatch(w -> w instanceof JDialog && w.isShowing()
                && ((JDialog) w).getContentPane().isAncestorOf(chooser)));
        TestSupport.onEdt(() -> {
            chooser.setSelectedFile(file);
            // Approving closes the dialog as if the user had chosen the file.
            chooser.approveSelection();
        });
        waitFor(() -> !chooser.isShowing());
        click(panel[0], "btnLoadXMLFile");
        return panel[0];
    }

    static void startImport(pnlLexwareImportOverview panel) throws Exception {
        AbstractButton start = TestSupport.field(panel, "btnStartImport");
        // The start button becomes enabled only once the loaded file has been accepted, so the
        // test waits for it.
        waitFor(start::isEnabled);
        // Cleared so that a message from an earlier run cannot end the wait below.
        TestSupport.messages.clear();
        // The preset yes answers the confirmation asked before importing.
        TestSupport.answer = JOptionPane.YES_OPTION;
        click(panel, "btnStartImport");
        waitFor(() -> TestSupport.messages.stream().anyMatch(m -> m.contains("Elemente angelegt")));
    }

    @Test
    void customersAreImportedWithAddressContactPersonAndContactDataButNotTwice() throws Exception {
        String[][] columns = {{"F1", "Kd-/Lf.Nr."}, {"F2", "Firma"}, {"F3", "Name"}, {"F4", "Vorname"}, {"F5", "Stra\u00dfe"},
            {"F6", "Plz, Ort"}, {"F7", "Tel."}, {"F8", "E-Mail"}};
        // The second record has no company, telephone or e-mail.
        File file = lexwareFile("kunden.xml", columns, new String[][] {
            {"10001", "Schreinerei Holz", "Holz", "Hans", "Waldweg 3", "79098 Freiburg im Breisgau", "0761 12345", "info@holz.example"},
            {"10002", null, "Klein", "Anna", "Gartenstr. 8", "01067 Dresden", null, null}});
        startImport(load(file, false));

        // A customer's name is made from Firma and Name: "Schreinerei Holz" and "Holz" give
        // "Schreinerei Holz Holz".
        Contact company = ContactDAO.getContactByCompany("Schreinerei Holz Holz");
        assertNotNull(company);
        assertEquals(ContactTypeDAO.CUSTOMER_CONTACT_ID, company.getContacttype());
        assertEquals("10001", company.getExternalid());
        assertEquals("Waldweg 3", AddressDAO.getAdressByContact(company, 1).getStreet());
        // "Plz, Ort" is split at the first space: "79098 Freiburg im Breisgau" gives 79098 and
        // Freiburg im Breisgau.
        assertEquals("79098", AddressDAO.getAdressByContact(company, 1).getZipcode());
        assertEquals("Freiburg im Breisgau", AddressDAO.getAdressByContact(company, 1).getPlace());
        assertEquals("Waldweg 3", AddressDAO.getAdressByContact(company, 3).getStreet(), "also the delivery address");
        assertEquals("info@holz.example", ContactdataDAO.getContactDataByContact(company, 1).getEmail());
        assertEquals(1, EmployeeContactDAO.getEmployeeContactsByContact(company).size());
        Contact person = ContactDAO.getContactByCompany("Anna Klein");
        // Vorname and Name give "Anna Klein".
        assertNotNull(person, "a customer without company is named after the person");
        assertEquals("Dresden", AddressDAO.getAdressByContact(person, 1).getPlace());

        // the same file again: nothing is imported twice
        int contacts = ContactDAO.getContactList().size();
        startImport(load(file, false));
        assertEquals(contacts, ContactDAO.getContactList().size());
        assertTrue(TestSupport.messages.contains("0 Elemente angelegt"), TestSupport.messages.toString());
        assertEquals(List.of(), TestSupport.errors);
    }

    @Test
    void articlesAreImportedWithPriceAndUnitAndAFileWithoutTheNeededColumnsIsRefused() throws Exception {
        // Bezeichnung becomes the name, Einheit the unit, EK-1 the purchase price and Preis 1 the
        // current sale price.
        String[][] columns = {{"A1", "Bezeichnung"}, {"A2", "Einheit"}, {"A3", "EK-1"}, {"A4", "Preis 1"}};
        File file = lexwareFile("artikel.xml", columns, new String[][] {
            {"Eichenparkett Landhausdiele", "qm-Lex", "31.5", "49.9"}, {"Sockelleiste Eiche", "Stk", "2.2", "4.5"}});
        startImport(load(file, true));

        Article parkett = ArticleDAO.getArticleList().stream().filter(a -> a.getName().equals("Eichenparkett Landhausdiele")).findFirst().orElseThrow();
        assertEquals(31.5, parkett.getPurchasePrice(), 0.001);
        // No unit called qm-Lex exists, so the import creates it.
        assertEquals("qm-Lex", UnitDAO.getUnitById(parkett.getUnitId()).getIdentifer(), "an unknown unit is created");
        assertEquals(49.9, ArticlePriceDAO.getCurrentPriceOfArticle(parkett).getPrice(), 0.001);
        Article leiste = ArticleDAO.getArticleList().stream().filter(a -> a.getName().equals("Sockelleiste Eiche")).findFirst().orElseThrow();
        assertEquals("Stk", UnitDAO.getUnitById(leiste.getUnitId()).getIdentifer());

        // a customer file without the column "Vorname" is refused with a message
        File incomplete = lexwareFile("unvollstaendig.xml", new String[][] {{"F1", "Kd-/Lf.Nr."}, {"F2", "Firma"}, {"F3", "Name"}},
                new String[][] {{"10003", "Malerei Bunt", "Bunt"}});
        // Cleared so that the wait sees only messages from loading this file.
        TestSupport.messages.clear();
        pnlLexwareImportOverview panel = load(incomplete, false);
        // The refusal message names the missing column in quotes; the import is never started.
        waitFor(() -> TestSupport.messages.stream().anyMatch(m -> m.contains("\"Vorname\"")));
        assertFalse(((AbstractButton) TestSupport.field(panel, "btnStartImport")).isEnabled());
        // Nothing from the refused file reaches the database.
        assertNull(ContactDAO.getContactByCompany("Malerei Bunt Bunt"));
        assertEquals(List.of(), TestSupport.errors);
    }
}
