/*
 * Exports stored demo documents to PDF through PrintAndExport.generatePdf and checks the text read
 * back from every page against expected names, positions and totals. One demo database and one
 * main window are set up for the whole class, and each test waits on
 * PrintAndExport.isWorkerRunning because generation finishes on a background worker. Tests that
 * change stored documents or settings undo or clear what would disturb later checks. Errors are
 * collected in TestSupport.errors and must stay empty unless a test expects a failure and clears
 * the list itself.
 */
package de.bridalin.print;

import static org.junit.jupiter.api.Assertions.*;

import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;

import de.bridalin.TestSupport;
import de.bridalin.data.billing.Billing;
import de.bridalin.data.billing.BillingDAO;
import de.bridalin.data.billing.BillingPosition;
import de.bridalin.data.billing.BillingPositionDAO;
import de.bridalin.data.billing.BillingPositionTypeDAO;
import de.bridalin.data.billing.BillingTypeDAO;
import de.bridalin.data.dunning.BillingDunning;
import de.bridalin.data.dunning.BillingDunningDAO;
import de.bridalin.data.dunning.Dunning;
import de.bridalin.data.dunning.DunningDAO;
import de.bridalin.data.printmodel.Printmodel;
import de.bridalin.data.printmodel.PrintmodelBilling;
import de.bridalin.data.printmodel.PrintmodelBillingDAO;
import de.bridalin.data.printmodel.PrintmodelDAO;
import de.bridalin.database.ConnectionPool;
import de.bridalin.faktura.faktura_root;
import de.bridalin.faktura.main;
import de.bridalin.general.GeneralFunctions;
import de.bridalin.pnl.order.pnlOrderCreation;
import de.bridalin.settings.Constants;
import de.bridalin.util.RFEUtil;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Date;
import java.util.List;

import javax.swing.JComboBox;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** PDF export of documents as the order screen's export, print and mail buttons make it (PrintAndExport.generatePdf). */
public class PrintAndExportTest {

    @TempDir
    static Path tmp;

    @BeforeAll
    static void demoDatabase() throws Exception {
        TestSupport.demoDatabase(tmp);
        // The main window is built once on the event dispatch thread before any test runs.
        TestSupport.onEdt(() -> new main());
    }

    @AfterAll
    static void close() {
        TestSupport.closeWindows();
        // Windows are closed before the pool is emptied, so nothing still open tries to use a
        // connection.
        ConnectionPool.closeAllConnections();
    }

    /** exports the document to a PDF in the tmp folder (waiting for the background worker) and returns its text */
    public static String exportPdf(Billing billing) throws Exception {
        // The nanoTime suffix gives each export its own file, so the dunning test's second export
        // of the same document does not reuse the first PDF.
        File pdf = new File(Constants.TMP_FOLDER, billing.getIdentifer() + "-" + System.nanoTime() + ".pdf");
        PrintAndExport.generatePdf(billing, pdf, PrintAndExport.PDF_GENERATION_ACTION.EXPORT, false);
        // generatePdf returns before the file is written, so reading it at once could find it
        // missing or incomplete; the loop checks the flag every 50 ms until the worker is done.
        while (PrintAndExport.isWorkerRunning) {
            Thread.sleep(50);
        }
        PdfReader reader = new PdfReader(pdf.getPath());
        StringBuilder text = new StringBuilder();
        // PdfReader numbers pages from 1, and a newline after each page keeps the last line of one
        // page from running into the next.
        for (int page = 1; page <= reader.getNumberOfPages(); page++) {
            text.append(new PdfTextExtractor(reader).getTextFromPage(page)).append('\n');
        }
        reader.close();
        return text.toString();
    }

    @Test
    void invoiceIsExportedWithCustomerPositionsAndTotals() throws Exception {
        String text = exportPdf(BillingDAO.getBillingById(2));
        assertTrue(text.contains("Rechnung Nr. RE1001"), text);
        assertTrue(text.contains("Beispiel AG"), text);
        assertTrue(text.contains("Waschtisch Keramik 60 cm"), text);
        // 149 + 5.5 * 58 + 35 = 503 net, 95.57 VAT, 598.57 gross
        assertTrue(text.contains(GeneralFunctions.formatDouble(503.0)), text);
        assertTrue(text.contains(GeneralFunctions.formatDouble(95.57)), text);
        assertTrue(text.contains("Gesamtbetrag " + GeneralFunctions.formatDouble(598.57)), text);
        assertEquals(List.of(), TestSupport.errors);
    }

    @Test
    void textPositionWithDollarAmpersandAndBracketsIsPrintedAsWritten() throws Exception {
        Billing invoice = BillingDAO.getBillingById(3);
        // A text position with a dollar sign, an ampersand and angle brackets in both text fields
        // is added to invoice 3, and the check confirms these characters reach the PDF unchanged.
        BillingPositionDAO.save(new BillingPosition(-1, invoice.getId(), BillingPositionTypeDAO.TEXT_ID, 0, "Preise in US-$ & <netto>",
                "zzgl. 5 $ Porto", 0, 0, 0, 0, 1, (short) 0, 0, true, ""));
        String text = exportPdf(invoice);
        assertTrue(text.contains("Preise in US-$ & <netto>"), text);
        assertTrue(text.contains("zzgl. 5 $ Porto"), text);
        assertTrue(text.contains("Kupferrohr 15 mm"), text);
        assertEquals(List.of(), TestSupport.errors);
    }

    @Test
    void documentWhosePositionsCannotBeBuiltIsNotExportedWithoutThem() throws Exception {
        Billing invoice = BillingDAO.getBillingById(3);
        // The id is reset to -1 and the identifier changed before saving, and the position and
        // print texts below are attached to the id the invoice holds after this save.
        invoice.setId(-1);
        invoice.setIdentifer("RE-OHNE-EINHEIT");
        BillingDAO.save(invoice);
        BillingPositionDAO.save(new BillingPosition(-1, invoice.getId(), BillingPositionTypeDAO.MANUAL_ID, 1, "Montage", "", 80, 0,
                0, 1, 99, (short) 0, 19, true, "")); // a unit this database doesn't hold
        Printmodel model = PrintmodelDAO.getPrintmodelById(4);
        PrintmodelBillingDAO.save(new PrintmodelBilling(-1, invoice.getId(), model.getHeadtext(), model.getTitle(), model.getTextTop(),
                model.getTextBottom(), model.getFooter(), model.getHeader(), model.getRecipient(), false));
        // Messages are cleared first so only a message shown by this export can satisfy the check.
        TestSupport.messages.clear();
        PrintAndExport.generatePdf(invoice, new File(Constants.TMP_FOLDER, "RE-OHNE-EINHEIT.pdf"), PrintAndExport.PDF_GENERATION_ACTION.EXPORT, false);
        while (PrintAndExport.isWorkerRunning) {
            Thread.sleep(50);
        }
        assertTrue(TestSupport.messages.stream().anyMatch(m -> m.startsWith("Dokument konnte nicht erstellt werden")), TestSupport.messages.toString());
        // Failing to build the document adds entries to the error list, which are cleared so other
        // tests' empty-list checks still hold.
        TestSupport.errors.clear();
    }

    @Test
    void documentDiscountHasItsLineBetweenNetAndVat() throws Exception {
        Billing invoice = BillingDAO.getBillingById(2);
        // Adding the 90.79 VAT to the 477.85 net gives the 568.64 total checked below.
        invoice.setDiscount(-5); // 5 % Rabatt on the document: 503.00 - 25.15 = 477.85 net, 90.79 VAT
        BillingDAO.save(invoice);
        try {
            String text = exportPdf(invoice);
            assertTrue(text.contains("Gesamt Netto " + GeneralFunctions.formatDouble(503.0)), text);
            // The extracted text shows the discount percentage at the end of one line and its
            // amount, −25.15, at the start of the next.
            assertTrue(text.contains("abzgl. Rabatt " + GeneralFunctions.formatDouble(-5.0) + " %\n" + GeneralFunctions.formatDouble(-25.15)), text);
            assertTrue(text.contains("Gesamtbetrag " + GeneralFunctions.formatDouble(568.64)), text);
        } finally {
            // The discount is reset in finally, so other tests that read invoice 2 still expect
            // 598.57 even if a check here fails.
            invoice.setDiscount(0);
            BillingDAO.save(invoice);
        }
        assertEquals(List.of(), TestSupport.errors);
    }

    @Test
    void customersCompanyPrefixesPdfFileAndMailSubjectWhenSetInTheExpertSettings() throws Exception {
        // With the setting on, the PDF is named after the customer's company followed by a space
        // and the document identifier.
        TestSupport.setting("company_as_prefix_file_mail", "true");
        File pdf = new File(Constants.TMP_FOLDER, "Beispiel AG RE1001.pdf");
        // Deleting any leftover file means the exists check can only pass if this run wrote it.
        pdf.delete();
        PrintAndExport.exportAndMailTo(BillingDAO.getBillingById(2));
        while (PrintAndExport.isWorkerRunning) {
            Thread.sleep(50);
        }
        // The setting is switched off before the checks, so a failed check cannot leave the prefix
        // on for later tests.
        TestSupport.setting("company_as_prefix_file_mail", "false");
        assertTrue(pdf.exists());
        // the mail handed to the mail program, newest in the system's temp folder (no mail program here: its error is left out)
        File mail = java.util.Arrays.stream(new File(System.getProperty("java.io.tmpdir")).listFiles((dir, name) -> name.startsWith("mail") && name.endsWith(".eml")))
                .max(java.util.Comparator.comparingLong(File::lastModified)).orElseThrow();
        assertTrue(Files.readString(mail.toPath()).contains("Subject: Beispiel AG Rechnung RE1001"));
        // Errors from the missing mail program are cleared here.
        TestSupport.errors.clear();
    }

    @Test
    void invoiceIsPrintedInTheLanguageChosenInTheOrderScreen() throws Exception {
        // the user's translation file in the working folder's print/, read at program start
        File translation = new File(RFEUtil.getCurrentDirectory(), "print/translate_EN.properties");
        // In the properties file a backslash before a space keeps the space as part of the key, so
        // "Rechnung Nr." and "Gesamt Netto" are looked up as whole phrases.
        Files.writeString(translation.toPath(), "print_language_short=EN\nprint_language=English\n"
                + "Rechnung\\ Nr.=Invoice No.\nvom=of\nGesamtbetrag=Total amount\nGesamt\\ Netto=Net total\n");
        // A new translator is created after the file is written so it loads the English entries.
        faktura_root.billingPrintTranslator = new printTranslator();
        try {
            Billing invoice = BillingDAO.getBillingById(2);
            TestSupport.onEdt(() -> {
                pnlOrderCreation panel = new pnlOrderCreation(BillingTypeDAO.INVOICE_ID, invoice, true);
                try {
                    JComboBox<String> language = TestSupport.field(panel, "cboPrintLanguage");
                    // Selecting EN in the combo box of an order screen opened for invoice 2 stores
                    // that language with the document.
                    language.setSelectedItem("EN");
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            });
            // opened again, the screen shows the language the printout keeps
            pnlOrderCreation[] again = new pnlOrderCreation[1];
            TestSupport.onEdt(() -> again[0] = new pnlOrderCreation(BillingTypeDAO.INVOICE_ID, invoice, true));
            assertEquals("EN", ((JComboBox<?>) TestSupport.field(again[0], "cboPrintLanguage")).getSelectedItem());
            String text = exportPdf(invoice);
            // "Rechnung Nr." and "vom" are both translated, which gives "Invoice No. RE1001 of".
            assertTrue(text.contains("Invoice No. RE1001 of"), text);
            assertTrue(text.contains("Net total " + GeneralFunctions.formatDouble(503.0)), text);
            assertTrue(text.contains("Total amount " + GeneralFunctions.formatDouble(598.57)), text);
            assertTrue(text.contains("Waschtisch Keramik 60 cm"), text);
        } finally {
            // Resetting the language to an empty string and deleting the file in finally keeps
            // later exports in German.
            faktura_root.billingPrintTranslator.setCurrentLanguage("");
            translation.delete();
        }
        assertEquals(List.of(), TestSupport.errors);
    }

    @Test
    void dunningShowsSubjectTextAndChargeAndItsInvoicePositionsOnlyWhenChosen() throws Exception {
        // a 1st dunning of invoice RE1001 as the order screen saves it: a copy of the invoice, its print texts and the dunning data
        Date now = new Date();
        // The deadline is seven days ahead: 7 × 24 × 3600 × 1000 = 604,800,000 ms added to now.
        Date deadline = new Date(now.getTime() + 7L * 24 * 3600 * 1000);
        Billing dunning = BillingDAO.getBillingById(2);
        dunning.setId(-1);
        dunning.setIdentifer("MA1001");
        dunning.setBillingTypeID(6);
        dunning.setPrintmodelID(6);
        dunning.setCreated_from_billing_id(2);
        dunning.setManufactureDateFrom(now);
        dunning.setManufactureDateTo(now);
        dunning.setRecurring_start_date(now);
        BillingDAO.save(dunning);
        // Each position of invoice 2 is saved again with id −1 under the new document, so the
        // dunning carries the same 503.00 net positions.
        for (BillingPosition position : BillingPositionDAO.getBillingPositionList(2)) {
            position.setId(-1);
            position.setBillingId(dunning.getId());
            BillingPositionDAO.save(position);
        }
        Printmodel model = PrintmodelDAO.getPrintmodelById(6);
        PrintmodelBillingDAO.save(new PrintmodelBilling(-1, dunning.getId(), model.getHeadtext(), model.getTitle(), model.getTextTop(),
                model.getTextBottom(), model.getFooter(), model.getHeader(), model.getRecipient(), false));
        Dunning level = DunningDAO.getDunningByLevel(2);
        BillingDunning billingDunning = new BillingDunning(-1, (int) dunning.getId(), 2, level.getId(), 5.0, level.getSubject(),
                "Bitte zahlen Sie bis zum {dunning-deadline}.", false, 1, now, deadline);
        BillingDunningDAO.save(billingDunning);

        String text = exportPdf(dunning);
        assertTrue(text.contains("Mahnung Nr. MA1001"), text);
        assertTrue(text.contains("1. Mahnung zur Rechnung RE1001"), text);
        assertTrue(text.contains("Bitte zahlen Sie bis zum " + GeneralFunctions.formatDateToString(deadline) + "."), text);
        // While show-positions is false the invoice positions are left out, but the total still
        // includes them.
        assertFalse(text.contains("Waschtisch"), text);
        assertTrue(text.contains("Mahngeb\u00fchren " + GeneralFunctions.formatDouble(5.0)), text);
        assertTrue(text.contains("Gesamtbetrag " + GeneralFunctions.formatDouble(603.57)), text);

        // Turning show-positions on and exporting again prints the copied positions with their
        // net, VAT and the same total.
        billingDunning.setShowPositions(true);
        BillingDunningDAO.save(billingDunning);
        text = exportPdf(dunning);
        assertTrue(text.contains("Waschtisch Keramik 60 cm"), text);
        assertTrue(text.contains("Gesamt Netto " + GeneralFunctions.formatDouble(503.0)), text);
        assertTrue(text.contains(GeneralFunctions.formatDouble(95.57)), text);
        assertTrue(text.contains("Gesamtbetrag " + GeneralFunctions.formatDouble(603.57)), text);
        assertEquals(List.of(), TestSupport.errors);
    }
}
