/*
 * Drives the order screens the way a user does, on one demo database and one main window shared by
 * all tests. The tests run in order and build on each other: test 1 creates offer AN1002 with four
 * kinds of positions; test 2 links delivery note LS1001 to it, continues it as invoice RE1003, and
 * copies that invoice into order confirmation AB1001; test 3 creates three dunnings in a row for
 * invoice RE1001. Screens are driven through ScreenDriver, and the database is checked through the
 * DAOs after each save. Each test ends by requiring an empty TestSupport.errors list.
 */
package de.bridalin.pnl.order;

import static de.bridalin.TestSupport.click;
import static de.bridalin.pnl.order.ScreenDriver.*;
import static org.junit.jupiter.api.Assertions.*;

import de.bridalin.TestSupport;
import de.bridalin.beans.beanBillingPosition;
import de.bridalin.data.billing.*;
import de.bridalin.data.contact.Contact;
import de.bridalin.data.dunning.BillingDunning;
import de.bridalin.data.dunning.BillingDunningDAO;
import de.bridalin.data.dunning.Dunning;
import de.bridalin.data.dunning.DunningDAO;
import de.bridalin.database.ConnectionPool;
import de.bridalin.dlg.billing.dlgChooseBillingType;
import de.bridalin.dlg.billing.dlgSearchBillingByType;
import de.bridalin.dlg.billing.dlgSearchContactAndBillingByType;
import de.bridalin.dlg.contact.dlgSearchContactByType;
import de.bridalin.dlg.dunning.dlgSearchDunning;
import de.bridalin.faktura.Contentloader;
import de.bridalin.faktura.main;

import java.nio.file.Path;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import javax.swing.*;
import javax.swing.tree.DefaultMutableTreeNode;

import org.junit.jupiter.api.*;
import org.junit.jupiter.api.io.TempDir;

/** The order screen: documents made, numbered, continued, copied and listed as the user does it. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class OrderCreationTest {

    @TempDir
    static Path tmp;
    /**
     * Kept because test 2 reaches the main window's own button btnNewFrom.
     */
    private static main window;

    /** the demo company in the main window */
    @BeforeAll
    static void mainWindow() throws Exception {
        TestSupport.demoDatabase(tmp);
        TestSupport.onEdt(() -> {
            window = new main();
            window.setVisible(true);
        });
    }

    @AfterAll
    static void close() {
        TestSupport.closeWindows();
        ConnectionPool.closeAllConnections();
    }

    @Test
    @Order(1)
    void offerWithArticleTextAndSubtotalIsSavedNumberedAndListed() throws Exception {
        // The menu is opened with an empty right panel; btnNew then puts a fresh pnlOrderCreation
        // there, which getLastPanelRight returns.
        pnlOrderMenu menu = new pnlOrderMenu(BillingTypeDAO.OFFER_ID);
        TestSupport.onEdt(() -> Contentloader.setContent(menu, new JPanel()));
        click(menu, "btnNew");
        pnlOrderCreation panel = (pnlOrderCreation) Contentloader.getLastPanelRight();

        dlgSearchContactByType contacts = modal(TestSupport.field(panel, "btnLoadContact"), dlgSearchContactByType.class);
        // select walks the tree depth-first, selects the first node whose user object matches, and
        // throws AssertionError if none does.
        TestSupport.onEdt(() -> select(field(contacts, "treContact"), o -> o instanceof Contact && ((Contact) o).getId() == 3));
        click(contacts, "btnOK");
        TestSupport.onEdt(() -> { });

        // The arguments are type, title, count, price, discount, discount type index, and VAT; the
        // amounts use decimal commas as typed in the screen. Discount type index 0 is a percentage
        // here (20 %) and index 1 a fixed amount (2.00 EUR), as the sums below show.
        addPosition(panel, BillingPositionTypeDAO.ARTICLE_ID, "Heizk\u00f6rperventil", "2,5", "27,90", "20,00", 0, "19");
        // Position types 3 and 5 are passed without numbers, so addPosition sets only the type and
        // title.
        addPosition(panel, 3, "Hinweis: Montage nach Absprache", null, null, null, 0, null);
        addPosition(panel, 2, "Fachbuch", "1", "20,00", "2,00", 1, "7");
        addPosition(panel, 5, "Zwischensumme", null, null, null, 0, null);
        click(panel, "btnSave");
        // Without this empty task the assertions could read the database before the screen has
        // finished saving.
        TestSupport.onEdt(() -> { }); // the screen reloads the saved document later on the event thread

        Billing offer = BillingDAO.getBillingByIdentifier("AN1002");
        assertNotNull(offer, "the next offer number after the demo offer AN1001");
        assertEquals(3, offer.getContactID());
        assertEquals(3, offer.getEmployeeID(), "the customer's default contact person");
        ArrayList<BillingPosition> positions = BillingPositionDAO.getBillingPositionList(offer.getId());
        // The positions keep the order they were added in, and are numbered 1 to 4 in that order.
        assertEquals(List.of(1, 3, 2, 5), positions.stream().map(BillingPosition::getBillingPosTypeId).toList());
        assertEquals(List.of(1, 2, 3, 4), positions.stream().map(BillingPosition::getBillingPosNr).toList());
        // 2.5 * 27.90 = 69.75 - 20 % = 55.80 at 19 % (10.60); 20.00 - 2.00 EUR = 18.00 at 7 % (1.26)
        BillingPositionSumType sum = offer.getTotalSum();
        assertEquals(73.80, sum.getNetSum(), 1e-9);
        // 10.60 + 1.26 = 11.86; the tiny delta means the stored sums must already be rounded to
        // cents.
        assertEquals(11.86, sum.vatSum, 1e-9);
        assertEquals(85.66, sum.totalSum, 1e-9);
        // The label shows the gross sum in German format: a decimal comma and the euro sign.
        assertEquals("85,66 \u20ac", ((JLabel) field(panel, "lblGrossSum")).getText());

        click(menu, "btnList");
        TestSupport.onEdt(() -> { });
        JTable table = field(Contentloader.getLastPanelRight(), "tblOrderList");
        // Column 1 holds the identifiers; the list shows the newest document first.
        assertEquals(List.of("AN1002", "AN1001"), column(table, 1), "newest first");
        click(menu, "btnOverview");
        TestSupport.onEdt(() -> { });
        JTree overview = field(Contentloader.getLastPanelRight(), "treBilling");
        // identifiers returns the documents under the status node with that label, so each
        // document is checked to sit under exactly the expected status.
        assertEquals(List.of("AN1001"), identifiers(overview, "Offen"));
        assertEquals(List.of("AN1002"), identifiers(overview, "In Bearbeitung"), "a new document is being edited");
        assertEquals(List.of(), TestSupport.errors);
    }

    @Test
    @Order(2)
    void offerWithLinkedDeliveryNoteIsContinuedAsInvoiceAndCopiedIntoAnOrder() throws Exception {
        Billing offer = BillingDAO.getBillingByIdentifier("AN1002");
        // the screen works on its own copy (continuing turns that object into the new document)
        TestSupport.onEdt(() -> Contentloader.setContent(new pnlOrderMenu(1),
                new pnlOrderCreation(1, BillingDAO.getBillingById(offer.getId()), true)));
        TestSupport.onEdt(() -> { });
        pnlOrderCreation panel = (pnlOrderCreation) Contentloader.getLastPanelRight();
        // merge the customer's delivery note LS1001 (4 * 27.90 + 12 * 11.50 = 249.60 at 19 %) into the offer
        dlgSearchBillingByType documents = modal(TestSupport.field(panel, "btnAddLink"), dlgSearchBillingByType.class);
        TestSupport.onEdt(() -> select(field(documents, "treBilling"), o -> o instanceof Billing && ((Billing) o).getId() == 4));
        click(documents, "btnOK");
        click(panel, "btnSave");
        TestSupport.onEdt(() -> { });
        // net 73.80 + 249.60; VAT 19 % of 305.40 = 58.03 and 7 % of 18.00 = 1.26
        assertEquals(382.69, BillingDAO.getBillingById(offer.getId()).getTotalSum().totalSum, 1e-9);

        dlgChooseBillingType choose = modal(TestSupport.field(panel, "cboContinueAs"), dlgChooseBillingType.class);
        JComboBox<?> types = field(choose, "cbxBillingType");
        assertEquals(2, ((BillingType) types.getSelectedItem()).getId(), "the next step after an offer is proposed");
        // ScreenDriver.select picks the combo entry whose BillingType id equals INVOICE_ID.
        TestSupport.onEdt(() -> select(types, BillingTypeDAO.INVOICE_ID));
        click(choose, "btnOK");
        TestSupport.onEdt(() -> { });
        pnlOrderCreation continued = (pnlOrderCreation) Contentloader.getLastPanelRight();
        // Continuing places a new panel on the right instead of reusing the offer's panel.
        assertNotSame(panel, continued);
        click(continued, "btnSave");
        TestSupport.onEdt(() -> { });

        Billing invoice = BillingDAO.getBillingByIdentifier("RE1003");
        assertNotNull(invoice, "the next invoice number after the demo invoices RE1001, RE1002");
        assertEquals(4, invoice.getBillingTypeID());
        // The invoice points back to the offer, and the offer has this invoice as its only
        // follow-up document.
        assertEquals(offer.getId(), invoice.getCreated_from_billing_id());
        assertEquals(List.of(invoice.getId()), BillingDAO.getBillingsToCreatedFromId(offer.getId()).stream().map(Billing::getId).toList());
        // titles compares position types, titles, counts, and prices in order, so the invoice
        // carries exact copies of the offer's positions.
        assertEquals(titles(offer), titles(invoice));
        assertEquals(4, BillingPositionDAO.getBillingPositionList(offer.getId()).size(), "the offer keeps its positions");
        // The link to the delivery note (sub id 4) moves to the invoice, while the offer keeps its
        // own single link.
        assertEquals(List.of(4L), BillingBillingDAO.getBillingBillingListByHeadId(invoice.getId()).stream().map(BillingBilling::getBillingSub).toList());
        assertEquals(1, BillingBillingDAO.getBillingBillingListByHeadId(offer.getId()).size());
        assertEquals(382.69, invoice.getTotalSum().totalSum, 1e-9);

        // "Kopiere Dokument aus ..." while the order confirmations are open: the invoice becomes the first AB
        TestSupport.onEdt(() -> Contentloader.setContent(new pnlOrderMenu(2), new JPanel()));
        dlgSearchContactAndBillingByType search = modal(TestSupport.field(window, "btnNewFrom"), dlgSearchContactAndBillingByType.class);
        // Both trees are set in one event-thread task: the contact first, then the document with
        // the invoice's id.
        TestSupport.onEdt(() -> {
            select(field(search, "treContact"), o -> o instanceof Contact && ((Contact) o).getId() == 3);
            select(field(search, "treBilling"), o -> o instanceof Billing && ((Billing) o).getId() == invoice.getId());
        });
        click(search, "btnOK");
        TestSupport.onEdt(() -> { });
        click(Contentloader.getLastPanelRight(), "btnSave");
        TestSupport.onEdt(() -> { });
        Billing order = BillingDAO.getBillingByIdentifier("AB1001");
        assertNotNull(order);
        assertEquals(invoice.getId(), order.getCreated_from_billing_id());
        assertEquals(titles(invoice), titles(order));
        assertEquals(List.of(), TestSupport.errors);
    }

    @Test
    @Order(3)
    void dunningLevelsOfAnUnpaidInvoiceFollowOneAnother() throws Exception {
        // Every dunning is expected to carry a deadline seven days after today.
        LocalDate deadline = LocalDate.now().plusDays(7);
        // Each pass creates the next dunning for the same invoice: pass 1 makes MA1001 at level 1,
        // and pass 3 makes MA1003 at level 3.
        for (int level = 1; level <= 3; level++) {
            // "Mahnung erstellen" on the unpaid invoice RE1001 in the invoice list
            pnlOrderManagement list = new pnlOrderManagement(BillingTypeDAO.INVOICE_ID);
            TestSupport.onEdt(() -> Contentloader.setContent(new pnlOrderMenu(4), list));
            TestSupport.onEdt(() -> {
                JTable table = field(list, "tblOrderList");
                // The row is found by its identifier in column 1 instead of a fixed index.
                table.setRowSelectionInterval(column(table, 1).indexOf("RE1001"), column(table, 1).indexOf("RE1001"));
            });
            click(list, "mitCreateReminder");
            TestSupport.onEdt(() -> { });
            pnlOrderCreation panel = (pnlOrderCreation) Contentloader.getLastPanelRight();
            assertEquals(String.valueOf(level), ((JTextField) field(panel, "txtCount")).getText(), "number of the dunning");

            dlgSearchDunning levels = modal(TestSupport.field(panel, "bnOeffneMahnung"), dlgSearchDunning.class);
            JList<?> offered = field(levels, "lstSearch");
            // The list shrinks by one per used level: 3 entries in pass 1, 2 in pass 2, 1 in pass
            // 3.
            assertEquals(4 - level, offered.getModel().getSize(), "levels already used for the invoice are not offered");
            assertEquals(level, ((Dunning) offered.getSelectedValue()).getLevel(), "the next level is proposed");
            click(levels, "btnOK");
            TestSupport.onEdt(() -> { });
            if (level == 3) {
                click(panel, "bnAddDunningToPositions"); // the charge of level 2 (level 1 has none)
            }
            click(panel, "btnSave");
            TestSupport.onEdt(() -> { });

            // The identifier is built as "MA100" plus the level, which holds only while the level
            // stays one digit.
            Billing dunning = BillingDAO.getBillingByIdentifier("MA100" + level);
            assertNotNull(dunning);
            assertEquals(6, dunning.getBillingTypeID());
            // Only the first BillingDunning record of the new document is checked; its invoice id
            // 2 is RE1001.
            BillingDunning data = BillingDunningDAO.getDunningsByBillingId((int) dunning.getId()).get(0);
            assertEquals(2, data.getInvoiceId());
            assertEquals(level, DunningDAO.getDunningById(data.getDunningId()).getLevel());
            assertEquals(level, data.getDunningNr());
            // The charge rises by 5.0 per level: 0.0, 5.0, 10.0.
            assertEquals((level - 1) * 5.0, data.getCharge(), "charge of the level (0, 5, 10)");
            // The stored deadline, a java.util.Date, is turned into a LocalDate through
            // java.sql.Date so it can be compared with a date that has no time part.
            assertEquals(deadline, new java.sql.Date(data.getDeadline().getTime()).toLocalDate());
        }
        // the print variable {dunning-lowerLevel}: the dunning of the level before
        assertEquals(2, BillingDunningDAO.getDunningLowerLevel(2, 3).getDunningNr());
        assertNull(BillingDunningDAO.getDunningLowerLevel(2, 1));
        List<BillingPosition> positions = BillingPositionDAO.getBillingPositionList(BillingDAO.getBillingByIdentifier("MA1003").getId());
        // The first dunning copies the invoice's positions unchanged.
        assertEquals(titles(BillingDAO.getBillingById(2)), titles(BillingDAO.getBillingByIdentifier("MA1001")), "the invoice's positions");
        BillingPosition fee = positions.get(positions.size() - 1);
        // The last position of MA1003 is the fee added in pass 3: position type 6, price 5.0 (the
        // level-2 charge), VAT 0.0.
        assertEquals(List.of(6, 5.0, 0.0), List.of(fee.getBillingPosTypeId(), fee.getPrice(), fee.getVat()));
        assertTrue(TestSupport.messages.contains("Es wurden 1 Positionen hinzugef\u00fcgt!"), TestSupport.messages.toString());
        assertEquals(List.of(), TestSupport.errors);
    }

    // ----- helpers -----

    private static List<String> titles(Billing billing) {
        // Builds one string per position from type, title, count, and price, so lists compare
        // these four in position order but ignore ids and discounts.
        return BillingPositionDAO.getBillingPositionList(billing.getId()).stream()
                .map(p -> p.getBillingPosTypeId() + " " + p.getTitle() + " " + p.getUnitcount() + " x " + p.getPrice()).toList();
    }

    private static void addPosition(pnlOrderCreation panel, int type, String title, String count, String price,
            String discount, int discountType, String vat) throws Exception {
        // The position editor is a private field of the panel, read by reflection.
        beanBillingPosition bean = field(panel, "beanBillingPosition");
        // All fields are filled in one event-thread task, and the add button is clicked only after
        // that task has run.
        TestSupport.onEdt(() -> {
            select(field(bean, "cbxType"), type);
            ((JTextField) field(bean, "txtTitle")).setText(title);
            // A null count marks a text-only position, so the numeric fields keep whatever they
            // held.
            if (count != null) {
                ((JTextField) field(bean, "txtUnitcount")).setText(count);
                ((JTextField) field(bean, "txtPrice")).setText(price);
                ((JTextField) field(bean, "txtDiscount")).setText(discount);
                ((JComboBox<?>) field(bean, "cbxDiscountType")).setSelectedIndex(discountType);
                ((JTextField) field(bean, "txtVAT")).setText(vat);
            }
        });
        click(panel, "btnAddBillingPosition");
    }

    /** the documents below one status node of an overview tree */
    private static List<String> identifiers(JTree tree, String status) {
        List<String> identifiers = new ArrayList<>();
        DefaultMutableTreeNode root = (DefaultMutableTreeNode) tree.getModel().getRoot();
        for (int i = 0; i < root.getChildCount(); i++) {
            DefaultMutableTreeNode node = (DefaultMutableTreeNode) root.getChildAt(i);
            // The status test is part of the loop condition, so children are collected only under
            // the node whose label equals status; each child must hold a Billing, or the cast
            // fails.
            for (int j = 0; status.equals(node.getUserObject()) && j < node.getChildCount(); j++) {
                identifiers.add(((Billing) ((DefaultMutableTreeNode) node.getChildAt(j)).getUserObject()).getIdentifer());
            }
        }
        // Empty when no status node has that label or the node has no documents.
        return identifiers;
    }
}
