/*
 * Checks the start page's list of unpaid invoices against a demo database built in a temporary
 * directory, with the main window open for the whole class. The test saves a copy of the invoice
 * with id 2, dated today and with its positions, so that one unpaid invoice falls inside a recent
 * period. It then checks which identifiers the list shows, first for all periods and then from
 * five days ago. Last, it enters a full payment from the list and checks that the invoice's status
 * changes in the database and in the list. After all tests, the windows and every pooled
 * connection are closed.
 */
package de.bridalin.dlg.statistik;

import static de.bridalin.TestSupport.click;
import static de.bridalin.pnl.order.ScreenDriver.*;
import static org.junit.jupiter.api.Assertions.*;

import de.bridalin.TestSupport;
import de.bridalin.data.billing.Billing;
import de.bridalin.data.billing.BillingDAO;
import de.bridalin.data.billing.BillingPosition;
import de.bridalin.data.billing.BillingPositionDAO;
import de.bridalin.database.ConnectionPool;
import de.bridalin.dlg.billing.dlgCreateBillingPayment;
import de.bridalin.faktura.main;

import java.nio.file.Path;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Date;
import java.util.List;

import javax.swing.JTable;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The start page's list of invoices without payment: which documents it shows, and a payment entered from it. */
class ShowBillingsFromStatistikTest {

    @TempDir
    static Path tmp;

    @BeforeAll
    static void mainWindow() throws Exception {
        TestSupport.demoDatabase(tmp);
        TestSupport.onEdt(() -> new main().setVisible(true));
    }

    @AfterAll
    static void close() {
        TestSupport.closeWindows();
        ConnectionPool.closeAllConnections();
    }

    @Test
    void listsUnpaidInvoicesOfThePeriodAndTakesAPayment() throws Exception {
        // a copy of RE1001 dated today
        Billing today = BillingDAO.getBillingById(2);
        // An id of -1 makes save insert a new document; the position loop below reads
        // today.getId(), so it relies on save storing the new id in the object.
        today.setId(-1);
        today.setIdentifer("RE1003");
        today.setDate(new Date());
        BillingDAO.save(today);
        // Each position of document 2 is saved again under the new document, so the copy carries
        // the same positions.
        for (BillingPosition position : BillingPositionDAO.getBillingPositionList(2)) {
            position.setId(-1);
            position.setBillingId(today.getId());
            BillingPositionDAO.save(position);
        }

        // all periods: the unpaid RE1001 and RE1003, not the paid RE1002, the offer or the delivery note
        dlgShowBillingsFromStatistik list = new dlgShowBillingsFromStatistik(null, true);
        JTable table = field(list, "tblOrderList");
        // Sorted because only the set of rows is checked, not their order.
        assertEquals(List.of("RE1001", "RE1003"), column(table, 1).stream().sorted().toList());
        // Setting the start of the period to five days ago leaves only the copy dated today;
        // RE1001 drops out.
        TestSupport.onEdt(() -> list.setVon(Date.from(LocalDate.now().minusDays(5).atStartOfDay(ZoneId.systemDefault()).toInstant())));
        table = field(list, "tblOrderList");
        assertEquals(List.of("RE1003"), column(table, 1));
        assertEquals(List.of("Beispiel AG", "Versendet"), List.of(table.getValueAt(0, 2), table.getValueAt(0, 5).toString()));

        // A local copy that is never reassigned, because the lambda below cannot capture table,
        // which is reassigned above.
        JTable rows = table;
        TestSupport.onEdt(() -> rows.setRowSelectionInterval(0, 0));
        dlgCreateBillingPayment payment = modal(TestSupport.field(list, "mitCreatePayment"), dlgCreateBillingPayment.class);
        click(payment, "btnSave"); // the proposed amount: all of it
        // An empty task on the event thread returns only after the work queued by the save has
        // run, so the checks below see its result.
        TestSupport.onEdt(() -> { });
        // The status id the test expects once the whole amount is paid; the list shows it as
        // "Bezahlt".
        assertEquals(5, BillingDAO.getBillingByIdentifier("RE1003").getStatusID());
        assertEquals("Bezahlt", ((JTable) field(list, "tblOrderList")).getValueAt(0, 5).toString());
        assertEquals(List.of(), TestSupport.errors);
    }
}
