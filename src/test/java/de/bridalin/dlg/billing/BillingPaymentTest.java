/*
 * Pays invoice RE1001 in two steps through dlgShowBillingPayment and its dlgCreateBillingPayment,
 * checking each time the proposed receipt, the remaining amount and the invoice status. It then
 * overpays the already paid RE1002. Status IDs are read back through BillingDAO after each save,
 * and the amounts are compared as German-formatted label and field texts.
 */
package de.bridalin.dlg.billing;

import static de.bridalin.TestSupport.click;
import static de.bridalin.pnl.order.ScreenDriver.*;
import static org.junit.jupiter.api.Assertions.*;

import de.bridalin.TestSupport;
import de.bridalin.data.billing.Billing;
import de.bridalin.data.billing.BillingDAO;
import de.bridalin.data.billing.BillingPaymentDAO;
import de.bridalin.database.ConnectionPool;
import de.bridalin.faktura.main;

import java.nio.file.Path;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JTextField;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Payments on an invoice: the payments dialog, its "Neu" dialog, the open amount and the invoice's status. */
class BillingPaymentTest {

    @TempDir
    static Path tmp;

    /** the demo company in the main window (its status line shows the dialogs' notices) */
    @BeforeAll
    static void mainWindow() throws Exception {
        TestSupport.demoDatabase(tmp);
        // The main window is built and shown on the event thread.
        TestSupport.onEdt(() -> new main().setVisible(true));
    }

    @AfterAll
    static void close() {
        TestSupport.closeWindows();
        ConnectionPool.closeAllConnections();
    }

    @Test
    void partialThenFullPaymentOfAnInvoice() throws Exception {
        // RE1001: 149.00 + 5.5 * 58.00 + 35.00 = 503.00 net + 95.57 VAT = 598.57, sent
        dlgShowBillingPayment payments = new dlgShowBillingPayment(null, true, BillingDAO.getBillingById(2));
        // The total is shown with a decimal comma and the euro sign.
        assertEquals("598,57 \u20ac", ((JLabel) field(payments, "lblTotalSum")).getText());

        dlgCreateBillingPayment create = modal(TestSupport.field(payments, "btnNew"), dlgCreateBillingPayment.class);
        JTextField receipt = field(create, "txtReceipt");
        // With no payments yet, the proposed receipt is the full 598,57.
        assertEquals("598,57", receipt.getText(), "the open amount is proposed");
        TestSupport.onEdt(() -> receipt.setText("0,00"));
        click(create, "btnSave");
        // A receipt of 0,00 is refused and the dialog stays open.
        assertTrue(create.isShowing(), "nothing is saved for 0,00");
        TestSupport.onEdt(() -> receipt.setText("200,00"));
        click(create, "btnSave");
        // Waiting for the event thread lets the save's queued work finish before the status is
        // read.
        TestSupport.onEdt(() -> { });
        // 598.57 − 200.00 leaves 398.57 open, and the status becomes 6.
        assertEquals(6, BillingDAO.getBillingById(2).getStatusID(), "partly paid");
        assertEquals("398,57 \u20ac", ((JLabel) field(payments, "lblRemaining")).getText());

        create = modal(TestSupport.field(payments, "btnNew"), dlgCreateBillingPayment.class);
        // The second proposal is exactly the remaining 398,57.
        assertEquals("398,57", ((JTextField) field(create, "txtReceipt")).getText());
        click(create, "btnSave");
        TestSupport.onEdt(() -> { });
        // Paying the proposed 398,57 leaves 0,00, and the status becomes 5.
        assertEquals(5, BillingDAO.getBillingById(2).getStatusID(), "paid");
        assertEquals("0,00 \u20ac", ((JLabel) field(payments, "lblRemaining")).getText());
        // Both payments are listed in the order they were saved.
        assertEquals(List.of(200.00, 398.57), BillingPaymentDAO.getBillingPaymentListByBillingId(2).stream().map(p -> p.getReceipt()).toList());

        // RE1002 is paid in full already: another payment is too much and marks it partly paid again
        Billing paid = BillingDAO.getBillingById(3);
        dlgCreateBillingPayment more = new dlgCreateBillingPayment(null, true, paid);
        // An invoice paid in full gets 0,00 proposed.
        assertEquals("0,00", ((JTextField) field(more, "txtReceipt")).getText());
        TestSupport.onEdt(() -> ((JTextField) field(more, "txtReceipt")).setText("10,00"));
        click(more, "btnSave");
        // The 10,00 overpayment sets the status back to 6 and adds a notice.
        assertEquals(6, BillingDAO.getBillingById(3).getStatusID());
        assertTrue(TestSupport.messages.stream().anyMatch(m -> m.contains("zuviel bezahlt")), TestSupport.messages.toString());
        assertEquals(List.of(), TestSupport.errors);
    }
}
