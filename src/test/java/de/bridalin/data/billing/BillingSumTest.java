/*
 * Builds documents with known positions and discounts in a new database and checks the sums that
 * getTotalSum returns once each document is read back through BillingDAO. Each test makes its own
 * documents with TestSupport.position, so the positions of one test never enter another test's
 * sums; the expected values are worked out by hand beside each position. Discounts sit in three
 * places: on a position, in the document's own discount field, and in rows saved by
 * BillingDiscountDAO. Linked documents either add their sums or, for an installment, have them
 * deducted.
 */
package de.bridalin.data.billing;

import static de.bridalin.TestSupport.position;
import static org.junit.jupiter.api.Assertions.*;

import de.bridalin.TestSupport;
import de.bridalin.database.ConnectionPool;

import java.nio.file.Path;
import java.util.Date;
import java.util.Map;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The sums of a document (net, VAT per rate, gross) as the order screen, print, payments and statistics take them. */
class BillingSumTest {

    @TempDir
    static Path tmp;

    @BeforeAll
    static void freshDatabase() {
        TestSupport.freshDatabase(tmp);
    }

    @AfterAll
    static void close() {
        // Closes the pooled connections to the H2 database in the temporary folder after the last
        // test of the class.
        ConnectionPool.closeAllConnections();
    }

    @Test
    void positionAndDocumentDiscountsOverTwoVatRates() {
        Billing invoice = billing(BillingTypeDAO.INVOICE_ID);
        position(invoice, BillingPositionTypeDAO.ARTICLE_ID, 10, 12.50, 20, BillingPosition.DISCOUNT_TYPE_PERCENT, 19); // 125.00 - 25.00 = 100.00
        position(invoice, BillingPositionTypeDAO.TEXT_ID, 0, 0, 0, 0, 0); // text
        position(invoice, BillingPositionTypeDAO.MANUAL_ID, 3, 20.00, 5, BillingPosition.DISCOUNT_TYPE_SUM, 7); // 60.00 - 5.00 = 55.00
        position(invoice, BillingPositionTypeDAO.ALTERNATIVE_ID, 1, 1000.00, 0, 0, 19); // alternative: not in the sum
        position(invoice, BillingPositionTypeDAO.SUM_ID, 0, 0, 0, 0, 0); // subtotal

        // positionSum counts quantity times price before position discounts (125.00 + 60.00), and
        // discountSum holds the position discounts (-25.00 - 5.00); the text, alternative and
        // subtotal positions add nothing.
        BillingPositionSumType sum = reload(invoice).getTotalSum();
        assertEquals(185.00, sum.positionSum, 1e-9);
        assertEquals(-30.00, sum.discountSum, 1e-9);
        assertEquals(Map.of(19.0, 100.0, 7.0, 55.0), sum.vatMap);
        // 100.00 at 19 % gives 19.00 and 55.00 at 7 % gives 3.85; the total is 155.00 net plus
        // 22.85.
        assertEquals(19.00 + 3.85, sum.vatSum, 1e-9);
        assertEquals(177.85, sum.totalSum, 1e-9);

        // 20 % off the net sum is spread over both rates: 80.00 at 19 % (15.20), 44.00 at 7 % (3.08)
        invoice.setDiscount(-20);
        // The document discount is given as a negative value, -20 with the percent type, which
        // takes the net of 155.00 down to 124.00.
        invoice.setDiscountType(Billing.DISCOUNT_TYPE_PERCENT);
        BillingDAO.save(invoice);
        sum = reload(invoice).getTotalSum();
        assertEquals(18.28, sum.vatSum, 1e-9);
        assertEquals(155.00 - 31.00 + 18.28, sum.totalSum, 1e-9);
        // 31.00 EUR off is spread by the share of each rate (100/155, 55/155): the same sums
        invoice.setDiscount(-31);
        invoice.setDiscountType(Billing.DISCOUNT_TYPE_SUM);
        BillingDAO.save(invoice);
        sum = reload(invoice).getTotalSum();
        // The shares are computed in floating point, so the map is rounded to cents before it is
        // compared.
        assertEquals(Map.of(19.0, 80.0, 7.0, 44.0), round(sum.vatMap));
        assertEquals(142.28, sum.totalSum, 1e-9);
        // reverse charge (§13b): no VAT at all
        invoice.setNoVat(true);
        // With noVat set, the total is the net left after the 31.00 EUR discount: 155.00 - 31.00 =
        // 124.00.
        BillingDAO.save(invoice);
        sum = reload(invoice).getTotalSum();
        assertEquals(0.0, sum.vatSum);
        assertEquals(124.00, sum.totalSum, 1e-9);
    }

    @Test
    void costsDiscountsAndSurchargesOfTheDocument() {
        Billing invoice = billing(BillingTypeDAO.INVOICE_ID);
        position(invoice, BillingPositionTypeDAO.ARTICLE_ID, 10, 10.00, 0, 0, 19); // 100.00
        position(invoice, BillingPositionTypeDAO.TEXT_ID, 0, 0, 0, 0, 0); // text
        position(invoice, BillingPositionTypeDAO.MANUAL_ID, 5, 10.00, 0, 0, 7); // 50.00
        position(invoice, BillingPositionTypeDAO.SUM_ID, 0, 0, 0, 0, 0); // subtotal
        // Per position, the 10 % falls only on the two priced positions: 10 % of 100.00 and 10 %
        // of 50.00.
        discount(invoice, 10, 0, 1, true); // Rabatt 10 % per position: -10.00 at 19 %, -5.00 at 7 %
        discount(invoice, 20, 1, 0, false); // Nebenkosten 20.00 EUR on the document, at the default 19 %
        discount(invoice, 2, 1, 2, true); // Zuschlag 2.00 EUR for each of the two priced positions
        discount(invoice, 4, 0, 1, false); // Rabatt 4 % of the net sum 150.00: -6.00 at 19 %

        BillingPositionSumType sum = reload(invoice).getTotalSum();
        // The rows add up as signed amounts: -15.00 + 20.00 + 4.00 - 6.00 = 3.00.
        assertEquals(-15.00 + 20.00 + 4.00 - 6.00, sum.discountListSum, 1e-9);
        // At 19 %: 100.00 - 10.00 + 20.00 + 2.00 - 6.00 = 106.00; at 7 %: 50.00 - 5.00 + 2.00 =
        // 47.00.
        assertEquals(Map.of(19.0, 106.0, 7.0, 47.0), round(sum.vatMap));
        // 106.00 at 19 % gives 20.14 and 47.00 at 7 % gives 3.29.
        assertEquals(20.14 + 3.29, sum.vatSum, 1e-9);
        assertEquals(150.00 + 3.00 + 23.43, sum.totalSum, 1e-9);
    }

    @Test
    void linkedDocumentsAddTheirSumsAndInstallmentsAreDeducted() {
        Billing finalInvoice = billing(BillingTypeDAO.FINAL_ID);
        position(finalInvoice, BillingPositionTypeDAO.MANUAL_ID, 1, 1000.00, 0, 0, 19);
        Billing installment = billing(BillingTypeDAO.INSTALLEMENT_ID);
        position(installment, BillingPositionTypeDAO.MANUAL_ID, 1, 400.00, 0, 0, 19);
        Billing deliveryNote = billing(BillingTypeDAO.DELIEVERY_NOTE_ID);
        position(deliveryNote, BillingPositionTypeDAO.MANUAL_ID, 2, 25.00, 0, 0, 7);
        position(deliveryNote, BillingPositionTypeDAO.ALTERNATIVE_ID, 1, 80.00, 0, 0, 7); // alternative: not in the sum
        // Each link names the final invoice first and the linked document second.
        BillingBillingDAO.save(new BillingBilling(-1, finalInvoice.getId(), installment.getId()));
        BillingBillingDAO.save(new BillingBilling(-1, finalInvoice.getId(), deliveryNote.getId()));

        BillingPositionSumType sum = reload(finalInvoice).getTotalSum();
        // The installment's 400.00 is deducted from the 19 % net (1000.00 - 400.00), and the
        // delivery note's 50.00 is added at 7 %, without its alternative 80.00.
        assertEquals(Map.of(19.0, 600.0, 7.0, 50.0), round(sum.vatMap));
        assertEquals(114.00 + 3.50, sum.vatSum, 1e-9);
        assertEquals(650.00 + 117.50, sum.totalSum, 1e-9);
        // With false the installment is not deducted, giving 1000.00 + 50.00 net and 190.00 + 3.50
        // VAT.
        assertEquals(1050.00 + 190.00 + 3.50, reload(finalInvoice).getTotalSum(false).totalSum, 1e-9, "without the installment");
    }

    private static Billing billing(int type) {
        // Every document here gets contact id 1, status id 1, no identifier, and the current date.
        return TestSupport.billing(type, null, 1, 1, new Date());
    }

    /** a line of the order screen's "Nebenkosten/Zuschl\u00e4ge/Sonderrabatte" table: variant 0 Nebenkosten, 1 Rabatt, 2 Zuschlag; type 0 %, 1 EUR */
    private static void discount(Billing billing, double value, int type, int variant, boolean perPosition) {
        // The text is always empty here and the last constructor argument always true.
        BillingDiscountDAO.save(new BillingDiscount(-1, billing.getId(), value, type, "", variant, perPosition, true));
    }

    private static Billing reload(Billing billing) {
        // Reads the document back by id, so the sums come from the saved rows and links rather
        // than from the object built in the test.
        return BillingDAO.getBillingById(billing.getId());
    }

    private static Map<Double, Double> round(Map<Double, Double> map) {
        // Rounds each value to cents so that amounts spread by share in floating point can be
        // compared with exact maps.
        return Map.copyOf(map.entrySet().stream().collect(java.util.stream.Collectors.toMap(Map.Entry::getKey,
                e -> Math.round(e.getValue() * 100) / 100.0)));
    }
}
