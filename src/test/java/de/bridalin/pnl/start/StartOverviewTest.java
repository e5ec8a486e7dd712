/*
 * Runs the main window on a demo database and checks the start panel's paid and open invoice
 * figures. It then saves a 100,00 receipt for billing 2, presses both refresh buttons and checks
 * the figures again. Window, database and connection pool are static: they are built once before
 * the test and closed after it.
 */
package de.bridalin.pnl.start;

import static de.bridalin.TestSupport.click;
import static de.bridalin.pnl.order.ScreenDriver.*;
import static org.junit.jupiter.api.Assertions.*;

import de.bridalin.TestSupport;
import de.bridalin.data.billing.BillingDAO;
import de.bridalin.database.ConnectionPool;
import de.bridalin.dlg.billing.dlgCreateBillingPayment;
import de.bridalin.dlg.statistik.dlgShowBillingsFromStatistik;
import de.bridalin.faktura.Contentloader;
import de.bridalin.faktura.main;

import java.awt.event.MouseEvent;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Date;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextField;

import com.toedter.calendar.JDateChooser;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The start page's figures of payments received and invoices without payment follow a new payment. */
class StartOverviewTest {

    @TempDir
    static Path tmp;

    @BeforeAll
    static void mainWindow() throws Exception {
        TestSupport.demoDatabase(tmp);
        // Built on the Swing event thread; the test later reads back the start panel it loads
        // through Contentloader.
        TestSupport.onEdt(() -> new main().setVisible(true));
    }

    @AfterAll
    static void close() {
        TestSupport.closeWindows();
        ConnectionPool.closeAllConnections();
    }

    @Test
    void paymentMovesAnInvoiceFromOpenToPaid() throws Exception {
        pnlStartOverview start = (pnlStartOverview) Contentloader.getLastPanelRight();
        // This is local midnight 35 days ago; the asserted figures assume that the demo payment
        // and the unpaid invoice both fall after it.
        Date fiveWeeksAgo = Date.from(LocalDate.now().minusDays(35).atStartOfDay(ZoneId.systemDefault()).toInstant());
        TestSupport.onEdt(() -> {
            ((JDateChooser) field(start, "dcVonBezahlteRechnungen")).setDate(fiveWeeksAgo);
            ((JDateChooser) field(start, "dcVonOffeneRechnungen")).setDate(fiveWeeksAgo);
        });
        // the demo payment of RE1002 (504.08 incl. 19 % VAT) and the unpaid RE1001 (503.00 + 95.57 VAT)
        assertEquals(List.of("1", "504,08 \u20ac", "423,60 \u20ac"), labels(start, "lblAnzahlBezahlteRechnungen",
                "lblBruttoBezahlteRechnungen", "lblNettoBezahlteRechnungen"));
        // The open figures list net before gross, the reverse of the paid ones: 504,08 / 1.19 =
        // 423,60 net paid, and 503,00 + 95,57 = 598,57 gross open.
        assertEquals(List.of("<html><u>1</u></html>", "503,00 \u20ac", "598,57 \u20ac"), labels(start, "lblAnzahlOffeneRechnungen",
                "lblNettoOffeneRechnungen", "lblBruttoOffeneRechnungen"));

        JLabel open = field(start, "lblAnzahlOffeneRechnungen");
        // A synthetic single left click, sent straight to the underlined count label, opens the
        // list dialog of open invoices.
        dlgShowBillingsFromStatistik list = openModal(() -> open.dispatchEvent(new MouseEvent(open, MouseEvent.MOUSE_CLICKED,
                System.currentTimeMillis(), 0, 1, 1, 1, false, MouseEvent.BUTTON1)), dlgShowBillingsFromStatistik.class);
        // The list takes over the panel's From date.
        assertEquals(fiveWeeksAgo, list.getVon());
        assertEquals("RE1001", ((JTable) field(list, "tblOrderList")).getValueAt(0, 1));
        TestSupport.onEdt(list::dispose);

        // Billing 2 is RE1001; the dialog is built but never shown, and its fields are filled and
        // its save button clicked directly.
        dlgCreateBillingPayment payment = new dlgCreateBillingPayment(null, true, BillingDAO.getBillingById(2));
        TestSupport.onEdt(() -> ((JTextField) field(payment, "txtReceipt")).setText("100,00"));
        click(payment, "btnSave");
        // The labels keep their old values until each refresh button is clicked.
        click(start, "bnAktualisierenBezahlteRechnungen");
        click(start, "bnAktualisierenOffeneRechnungen");
        // 604,08 = 504,08 + 100,00: the receipt is added to the paid gross sum, and RE1001 no
        // longer counts as open.
        assertEquals(List.of("2", "604,08 \u20ac"), labels(start, "lblAnzahlBezahlteRechnungen", "lblBruttoBezahlteRechnungen"));
        assertEquals(List.of("<html><u>0</u></html>", "0,00 \u20ac"), labels(start, "lblAnzahlOffeneRechnungen", "lblNettoOffeneRechnungen"));
        // No errors may have been recorded by TestSupport during the run.
        assertEquals(List.of(), TestSupport.errors);
    }

    private static List<String> labels(Object panel, String... names) {
        // Gives the label texts in the order the names are passed.
        return java.util.Arrays.stream(names).map(name -> ((JLabel) field(panel, name)).getText()).toList();
    }
}
