/*
 * Checks the free-version limits against one fresh database in a single test. It fills the contact
 * list and the invoice count up to their limits, then confirms that new entries are refused while
 * existing ones still pass. It then checks the yearly turnover boundary and finally switches to
 * version 4, where the same checks pass.
 */
package de.bridalin.license;

import static org.junit.jupiter.api.Assertions.*;

import de.bridalin.TestSupport;
import de.bridalin.data.billing.Billing;
import de.bridalin.data.billing.BillingDAO;
import de.bridalin.data.billing.BillingPosition;
import de.bridalin.data.billing.BillingPositionDAO;
import de.bridalin.data.billing.BillingPositionTypeDAO;
import de.bridalin.data.billing.BillingType;
import de.bridalin.data.billing.BillingTypeDAO;
import de.bridalin.data.contact.Contact;
import de.bridalin.data.contact.ContactDAO;
import de.bridalin.database.ConnectionPool;
import de.bridalin.faktura.Contentloader;
import de.bridalin.settings.Session;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;

import org.junit.jupiter.api.*;
import org.junit.jupiter.api.io.TempDir;

/** What the free version (PROGRAM_VERSION 1) limits: 75 customers/suppliers, 45 documents of a type and 13000 net
 *  invoice turnover per calendar year, for new entries only; the other versions have no limits. */
class VersionRestrictionTest {

    @TempDir
    static Path tmp;

    @BeforeAll
    static void freshDatabase() {
        TestSupport.freshDatabase(tmp);
        // Gives Contentloader a notice label, since no main window is opened.
        Contentloader.setNoticeLabel(new JLabel());
    }

    @AfterAll
    static void close() {
        Session.PROGRAM_VERSION = -1;
        TestSupport.closeWindows();
        ConnectionPool.closeAllConnections();
    }

    @Test
    void freeVersionLimitsApplyToNewEntriesOnly() {
        Session.PROGRAM_VERSION = 1;
        // Starts at the number of contacts already present, so exactly 75 exist afterwards; from
        // an empty list it saves Kunde 0 to Kunde 74.
        for (int i = ContactDAO.getContactList().size(); i < 75; i++) {
            assertTrue(ContactDAO.save(customer("Kunde " + i)));
        }
        Contact tooMany = customer("Kunde 76");
        // The 76th new contact is refused with the limit message.
        assertFalse(ContactDAO.save(tooMany));
        assertTrue(TestSupport.messages.get(TestSupport.messages.size() - 1).startsWith("Sie haben das Limit an Kunden / Lieferanten erreicht."));
        Contact existing = ContactDAO.getContactByCompany("Kunde 0");
        existing.setComment("ge\u00e4ndert");
        // Editing a contact that is already saved does not count against the limit.
        assertTrue(ContactDAO.save(existing));

        BillingType invoiceType = BillingTypeDAO.getBillingTypeById(BillingTypeDAO.INVOICE_ID);
        Billing invoice = null;
        for (int i = 0; i < 45; i++) {
            // Checked before each of the 45 invoices, the count stays under the limit; after the
            // 45th it is reached.
            assertFalse(VersionRestrictionChecker.freeVersionMaxBillingOfTypeReached(null, invoiceType));
            invoice = TestSupport.invoice(existing.getId(), "RE" + (1000 + i));
        }
        BillingPositionDAO.save(position(invoice.getId(), 5000));
        assertTrue(VersionRestrictionChecker.freeVersionMaxBillingOfTypeReached(null, invoiceType));
        // Passing the saved invoice means editing it, which the count does not block.
        assertFalse(VersionRestrictionChecker.freeVersionMaxBillingOfTypeReached(invoice, invoiceType), "saving an existing document");
        assertFalse(VersionRestrictionChecker.freeVersionMaxBillingOfTypeReached(null, BillingTypeDAO.getBillingTypeById(1)));
        // 5000 net invoiced this year: a new invoice may add up to 8000 net
        assertFalse(VersionRestrictionChecker.freeVersionMaxTurnoverReached(null, invoiceType, new ArrayList<>(List.of(position(-1, 8000)))));
        // 5000 already invoiced plus 8001 gives 13001, one over 13000; 8000 gives exactly 13000
        // and is allowed.
        assertTrue(VersionRestrictionChecker.freeVersionMaxTurnoverReached(null, invoiceType, new ArrayList<>(List.of(position(-1, 8001)))));

        // With version 4 the limits no longer apply: the contact refused above now saves.
        Session.PROGRAM_VERSION = 4;
        assertTrue(ContactDAO.save(tooMany));
        assertFalse(VersionRestrictionChecker.freeVersionMaxBillingOfTypeReached(null, invoiceType));
        assertFalse(VersionRestrictionChecker.freeVersionMaxTurnoverReached(null, invoiceType, new ArrayList<>(List.of(position(-1, 8001)))));
        assertEquals(List.of(), TestSupport.errors);
    }

    private static Contact customer(String company) {
        Contact contact = new Contact();
        contact.setCompany(company);
        return contact;
    }

    private static BillingPosition position(long billingId, double net) {
        // An article position with the given net amount; the turnover checks pass -1 as billingId
        // for a document that is not yet saved.
        return new BillingPosition(-1, billingId, BillingPositionTypeDAO.ARTICLE_ID, 1, "Arbeiten", "", net, 0, 0, 1, 1, (short) 0, 19, true, "");
    }
}
