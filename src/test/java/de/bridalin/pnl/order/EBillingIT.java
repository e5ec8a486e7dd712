/*
 * Runs the e-invoice path end to end on a demo database in a temp folder. The class setup opens
 * the main window, points the e-billing settings at the module folder and at temp incoming ("ein")
 * and outgoing ("aus") folders, and saves them through the settings dialog. Test 1 presses the
 * e-billing button for the invoice with id 2, picks XRechnung, and checks the XML and PDF written
 * to the outgoing folder. Test 2 reuses that XML: it places one valid copy and one broken copy in
 * the incoming folder, then lists and checks them on the incoming-order screen, so the test order
 * matters.
 */
package de.bridalin.pnl.order;

import static de.bridalin.TestSupport.click;
import static de.bridalin.TestSupport.type;
import static de.bridalin.pnl.order.ScreenDriver.*;
import static org.junit.jupiter.api.Assertions.*;

import de.bridalin.TestSupport;
import de.bridalin.data.billing.BillingDAO;
import de.bridalin.data.billing.BillingTypeDAO;
import de.bridalin.data.contact.Contact;
import de.bridalin.data.contact.ContactDAO;
import de.bridalin.data.settings.SettingDAO;
import de.bridalin.database.ConnectionPool;
import de.bridalin.dlg.billing.dlgCreateEBillingChoices;
import de.bridalin.dlg.billing.dlgEBillingSettings;
import de.bridalin.faktura.Contentloader;
import de.bridalin.faktura.main;
import de.bridalin.incomingorder.incomingOrderController;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import javax.swing.JTable;

import org.junit.jupiter.api.*;
import org.junit.jupiter.api.io.TempDir;

/** E-invoices through the e-billing module folder that the build makes (target/erechnung, a stand-in). */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class EBillingIT {

    @TempDir
    static Path tmp;

    @BeforeAll
    static void mainWindowAndEBillingSettings() throws Exception {
        TestSupport.demoDatabase(tmp);
        TestSupport.setting("show_ebilling_notice", "false");
        // the module's scripts on Linux, as faktura_root chooses them at start
        incomingOrderController.CMD_ERECHNUNG = "erechnung.sh";
        // These are static fields, so the script names stay set for every later user of the
        // controller in the same JVM.
        incomingOrderController.CMD_CREATE_ERECHNUNG = "createerechnung.sh";
        // Swing components are built and shown on the event thread; onEdt runs the task there and
        // waits for it to finish.
        TestSupport.onEdt(() -> new main().setVisible(true));
        // the first-start dialog "E-Rechnung": module folder, incoming and outgoing folder
        dlgEBillingSettings settings = new dlgEBillingSettings(null, false);
        // getCanonicalPath resolves the "..", so the text typed into the dialog is the same
        // absolute string the assertion below compares.
        String module = new File("../erechnung").getCanonicalPath();
        type(settings, "txteBillingModule", module);
        // Test 1 reads its output from "aus" and test 2 writes its input files into "ein".
        type(settings, "txtPathIncoming", tmp.resolve("ein").toString());
        type(settings, "txtPathOutgoing", tmp.resolve("aus").toString());
        click(settings, "btnSave");
        // The collected dialog messages are the failure text, so a failed save shows what the
        // program reported.
        assertEquals(module, SettingDAO.getEbillingmodulpath().getValue(), TestSupport.messages.toString());
    }

    @AfterAll
    static void close() {
        TestSupport.closeWindows();
        ConnectionPool.closeAllConnections();
    }

    @Test
    @Order(1)
    void invoiceEButtonWritesTheZugferdPdfAndTheXRechnung() throws Exception {
        Contact customer = ContactDAO.getContactById(2);
        customer.setLeitweg_id("04011000-12345-03");
        ContactDAO.save(customer);
        // A one-element array lets the lambda on the event thread hand back the panel it creates.
        pnlOrderCreation[] panel = new pnlOrderCreation[1];
        TestSupport.onEdt(() -> Contentloader.setContent(new pnlOrderMenu(BillingTypeDAO.INVOICE_ID),
                panel[0] = new pnlOrderCreation(BillingTypeDAO.INVOICE_ID, BillingDAO.getBillingById(2), true)));
        // An empty task on the event thread returns only after the events queued by setContent
        // have run.
        TestSupport.onEdt(() -> { });

        // modal clicks the button through invokeLater and waits for the dialog, because a modal
        // dialog blocks the thread that opens it.
        dlgCreateEBillingChoices choices = modal(field(panel[0], "btnEBilling"), dlgCreateEBillingChoices.class);
        TestSupport.onEdt(() -> ((javax.swing.JRadioButton) field(choices, "rbXRechnung")).setSelected(true));
        click(choices, "btnCreate");
        TestSupport.onEdt(() -> { }); // the button's work ends on the event thread

        // The invoice with id 2 is RE1001, so its files are named RE1001-E.xml and RE1001-E.pdf.
        String xml = Files.readString(tmp.resolve("aus/RE1001-E.xml"));
        assertTrue(xml.contains("Beispiel AG") && xml.contains("04011000-12345-03"), xml);
        assertTrue(xml.contains("Waschtisch Keramik 60 cm") && xml.contains("Arbeitsstunde Monteur"), xml);
        assertTrue(xml.contains("<ram:TaxBasisTotalAmount>503.00</ram:TaxBasisTotalAmount>"), xml);
        // the seller's contact is the document's clerk with the own company's data, the buyer's the customer's contact person
        String seller = xml.replaceAll("(?s).*<ram:SellerTradeParty>(.*)</ram:SellerTradeParty>.*", "$1");
        String buyer = xml.replaceAll("(?s).*<ram:BuyerTradeParty>(.*)</ram:BuyerTradeParty>.*", "$1");
        assertTrue(seller.contains("Max Mustermann") && seller.contains("030 1234567") && !seller.contains("Erika"), seller);
        assertTrue(buyer.contains("Erika Beispiel") && buyer.contains("erika.beispiel@beispiel-ag.example"), buyer);
        // ISO_8859_1 maps each byte to exactly one char, so the binary PDF reads without decoding
        // errors and the names of embedded files can be searched as plain text.
        String pdf = new String(Files.readAllBytes(tmp.resolve("aus/RE1001-E.pdf")), StandardCharsets.ISO_8859_1);
        assertTrue(pdf.contains("xrechnung.xml") || pdf.contains("factur-x.xml"), "no e-invoice in the PDF");
        assertFalse(TestSupport.messages.stream().anyMatch(m -> m.contains("Fehler")), TestSupport.messages.toString());
    }

    @Test
    @Order(2)
    void incomingScreenListsTheFolderAndChecksEachEInvoice() throws Exception {
        // This needs the file from test 1; if that test wrote nothing, Files.readString throws
        // NoSuchFileException here.
        String xml = Files.readString(tmp.resolve("aus/RE1001-E.xml"));
        Files.writeString(tmp.resolve("ein/gueltig.xml"), xml);
        // [\s\S]* matches across line breaks, so the whole seller party is removed and the copy
        // should fail the check.
        Files.writeString(tmp.resolve("ein/kaputt.xml"), xml.replaceAll("<ram:SellerTradeParty>[\\s\\S]*</ram:SellerTradeParty>", ""));
        pnlIncomingOrderManagement screen = new pnlIncomingOrderManagement();
        TestSupport.onEdt(() -> Contentloader.setContent(new de.bridalin.pnl.start.pnlStartMenu(), screen));
        TestSupport.onEdt(() -> { });
        click(screen, "btnReadFolder");
        JTable table = field(screen, "tblOrderList");
        // Column 6 holds the file names; they are sorted because the folder listing order is not
        // fixed.
        assertEquals(List.of("gueltig.xml", "kaputt.xml"), column(table, 6).stream().sorted().toList());

        click(screen, "btnEditOrder3"); // "alle prüfen"
        // The columns are read again after the check, so the row indexes match the table as it is
        // now.
        List<Object> files = column(table, 6);
        List<Object> valid = column(table, 8);
        assertEquals("Ja", valid.get(files.indexOf("gueltig.xml")));
        assertEquals("Nein", valid.get(files.indexOf("kaputt.xml")));

        // The row is found by file name, so the selection does not depend on row order.
        TestSupport.onEdt(() -> table.setRowSelectionInterval(files.indexOf("gueltig.xml"), files.indexOf("gueltig.xml")));
        try {
            click(screen, "btnShowEOrder"); // "Anzeigen": the PDF view, then the desktop's viewer
        } catch (Exception noDesktopViewer) {
            // Xvfb has no desktop to open the PDF with
        }
        // Files.size throws if the PDF is missing, so this confirms the view wrote a non-empty PDF
        // next to the XML even when opening a viewer failed.
        assertTrue(Files.size(tmp.resolve("ein/gueltig.pdf")) > 0);
    }
}
