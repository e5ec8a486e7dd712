/*
 * Checks the start page's period figures from StatistikDAO against a demo database that
 * demoDatabase builds once for the class in a temporary folder. Each test builds StatistikDAO
 * objects over a window of days counted from today, adds documents, positions, payments or
 * dunnings through the DAOs, and compares counts and sums. The tests share that one database, so
 * rows saved in one test stay for the ones after it. Every test ends by requiring that
 * TestSupport.errors stayed empty.
 */
package de.bridalin.data.statistik;

import static de.bridalin.TestSupport.position;
import static org.junit.jupiter.api.Assertions.*;

import de.bridalin.TestSupport;
import de.bridalin.data.billing.*;
import de.bridalin.data.dunning.BillingDunning;
import de.bridalin.data.dunning.BillingDunningDAO;
import de.bridalin.database.ConnectionPool;

import java.nio.file.Path;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Date;
import java.util.List;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The start page's figures: payments received, invoices without payment and overdue dunnings in a period. */
class StatistikDAOTest {

    @TempDir
    static Path tmp;

    /** the demo data: RE1001 (10 days old, 503.00 net + 95.57 VAT, unpaid), RE1002 (paid 504.08 30 days ago) */
    @BeforeAll
    static void demoDatabase() {
        TestSupport.demoDatabase(tmp);
    }

    @AfterAll
    static void close() {
        // Closes the pooled connections once every test of the class has run.
        ConnectionPool.closeAllConnections();
    }

    @Test
    void paymentsReceivedInThePeriod() {
        // The window runs from 35 days ago to today, so RE1002's payment of 30 days ago lies
        // inside it; the 21-day window below ends before it and counts nothing.
        StatistikDAO lastFiveWeeks = new StatistikDAO(day(-35), day(0));
        assertEquals(1, lastFiveWeeks.getAnzahlBezahlteRechnungen());
        assertEquals(504.08, lastFiveWeeks.getBruttoBezahlteRechnungen(), 1e-9);
        // the VAT contained in 504.08 gross at 19 %: 504.08 * 19 / 119
        assertEquals(80.48, lastFiveWeeks.getSteuernBezahlteRechnungen(), 0.005);
        StatistikDAO lastThreeWeeks = new StatistikDAO(day(-21), day(0));
        assertEquals(0, lastThreeWeeks.getAnzahlBezahlteRechnungen());
        assertEquals(0.0, lastThreeWeeks.getBruttoBezahlteRechnungen());
        // the payment of an invoice without VAT liability holds no VAT
        Billing exempt = billing(BillingTypeDAO.INVOICE_ID, -40);
        exempt.setUstNeeded(false);
        BillingDAO.save(exempt);
        BillingPaymentDAO.save(new BillingPayment(-1, exempt.getId(), 100.00, day(-1)));
        assertEquals(80.48, lastFiveWeeks.getSteuernBezahlteRechnungen(), 0.005);
        assertEquals(List.of(), TestSupport.errors);
    }

    @Test
    void invoicesWithoutPaymentAndOverdueDunnings() {
        Billing invoice = billing(BillingTypeDAO.INVOICE_ID, 0);
        // Expected VAT of this invoice: 54.00 at 19 % is 10.26 and 18.00 at 7 % is 1.26, the
        // amounts added to RE1001's 95.57 below.
        position(invoice, BillingPositionTypeDAO.MANUAL_ID, 3, 20.00, 6, BillingPosition.DISCOUNT_TYPE_SUM, 19); // 60.00 - 6.00 EUR = 54.00
        position(invoice, BillingPositionTypeDAO.MANUAL_ID, 2, 10.00, 10, BillingPosition.DISCOUNT_TYPE_PERCENT, 7); // 20.00 - 10 % = 18.00
        position(invoice, BillingPositionTypeDAO.ALTERNATIVE_ID, 1, 500.00, 0, 0, 19); // alternative: not invoiced

        StatistikDAO lastFiveWeeks = new StatistikDAO(day(-35), day(0));
        // Two open invoices: RE1001, 10 days old, and the one made today; together 503.00 + 54.00
        // + 18.00 net, the alternative position left out.
        assertEquals(2, lastFiveWeeks.getAnzahlOffeneRechnungen());
        assertEquals(503.00 + 72.00, lastFiveWeeks.getNettoOffeneRechnungen(), 1e-9);
        assertEquals(95.57 + 10.26 + 1.26, lastFiveWeeks.getSteuerOffeneRechnungen(), 1e-9);
        StatistikDAO lastFiveDays = new StatistikDAO(day(-5), day(0));
        // Five days back no longer reaches RE1001, so only today's invoice and its 72.00 remain.
        assertEquals(1, lastFiveDays.getAnzahlOffeneRechnungen());
        assertEquals(72.00, lastFiveDays.getNettoOffeneRechnungen(), 1e-9);

        // a dunning whose deadline has passed counts, one still within its deadline does not
        for (int deadline : new int[] {-1, 1}) {
            Billing dunning = billing(BillingTypeDAO.REMINDER_ID, 0);
            position(dunning, BillingPositionTypeDAO.MANUAL_ID, 1, 100.00, 0, 0, 19);
            BillingDunningDAO.save(new BillingDunning(-1, (int) dunning.getId(), 2, 2, 5.00, "1. Mahnung", "", true, 1,
                    new Date(), day(deadline)));
        }
        // Only the dunning whose deadline was yesterday counts: 100.00 net, 19 % of it as 19.00
        // VAT, and its 5.00 fee.
        assertEquals(1, lastFiveDays.getAnzahlUnbezahlterMahnungen());
        assertEquals(100.00, lastFiveDays.getNettoUnbezahlteMahnungen(), 1e-9);
        assertEquals(19.00, lastFiveDays.getSteuerUnbezahlteMahnungen(), 1e-9);
        assertEquals(5.00, lastFiveDays.getMahngebuehrenUnbezahlteRechnungen(), 1e-9);
        assertEquals(List.of(), TestSupport.errors);
    }

    @Test
    void invoicesWithoutPaymentCountTheirDocumentDiscountAndCosts() {
        // Kept outside the loop so the second invoice is still at hand for the extra costs.
        Billing invoice = null;
        for (int i = 0; i < 2; i++) {
            invoice = billing(BillingTypeDAO.INVOICE_ID, 100);
            position(invoice, BillingPositionTypeDAO.MANUAL_ID, 1, 647.60, 0, 0, 19);
            invoice.setDiscount(-5); // 5 % Rabatt on the document: 615.22 net, 116.89 VAT
            BillingDAO.save(invoice);
        }
        // Only the second invoice gets the extra costs: 20.00 net, whose 19 % VAT is 3.80.
        BillingDiscountDAO.save(new BillingDiscount(-1, invoice.getId(), 20, 1, "", 0, false, true)); // Nebenkosten 20.00 EUR at 19 %
        // Days 99 to 101 hold only the two invoices dated 100 days ahead, none of the demo
        // documents.
        StatistikDAO later = new StatistikDAO(day(99), day(101));
        assertEquals(2 * 615.22 + 20.00, later.getNettoOffeneRechnungen(), 1e-6);
        assertEquals(2 * 116.89 + 3.80, later.getSteuerOffeneRechnungen(), 1e-6);
        assertEquals(List.of(), TestSupport.errors);
    }

    private static Date day(int days) {
        // Midnight in the system time zone of today plus the offset; day(-35) is the start of the
        // day 35 days ago.
        return Date.from(LocalDate.now().plusDays(days).atStartOfDay(ZoneId.systemDefault()).toInstant());
    }

    private static Billing billing(int type, int days) {
        // Identifier "T" followed by the type, dated the given number of days from today.
        return TestSupport.billing(type, "T" + type, 2, 3, day(days));
    }
}
