/*
 * Fills the program settings panel through its private fields, sets the invoice counter in the
 * numbers dialog and saves both. It then checks the stored values through SettingDAO and
 * BillingTypeDAO. Next it checks that a new document position and an invoice made from the demo
 * offer pick up the saved decimals, VAT, currency, prefix and counter. Contentloader gets a notice
 * label and a glass pane first, because the panel reports its save on that label. All Swing work
 * runs on the event thread through TestSupport.onEdt.
 */
package de.bridalin.faktura;

import static org.junit.jupiter.api.Assertions.*;

import de.bridalin.TestSupport;
import de.bridalin.beans.beanBillingPosition;
import de.bridalin.data.billing.Billing;
import de.bridalin.data.billing.BillingDAO;
import de.bridalin.data.billing.BillingTypeDAO;
import de.bridalin.data.settings.SettingDAO;
import de.bridalin.database.ConnectionPool;
import de.bridalin.dlg.billing.dlgBillingNumbers;
import de.bridalin.general.GeneralFunctions;
import de.bridalin.pnl.order.pnlOrderCreation;

import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.jupiter.api.*;
import org.junit.jupiter.api.io.TempDir;

/** The program settings screen: what it saves is what SettingDAO returns, and what the other screens use. */
class AppSettingsTest {

    @TempDir
    static Path tmp;

    @BeforeAll
    static void demoDatabase() {
        TestSupport.demoDatabase(tmp);
        Contentloader.setNoticeLabel(new JLabel()); // the main window's notice line and glass pane
        Contentloader.setGlassPane(new JPanel());
    }

    @AfterAll
    static void close() {
        TestSupport.closeWindows();
        ConnectionPool.closeAllConnections();
    }

    @Test
    void savedSettingsAreReadBackAndUsedByTheDocumentScreens() throws Exception {
        // A one-element array lets the lambda on the event thread hand the created panel back to
        // the test thread.
        pnlAppSettings[] panel = new pnlAppSettings[1];
        TestSupport.onEdt(() -> {
            try {
                panel[0] = new pnlAppSettings();
                ((JComboBox<?>) TestSupport.field(panel[0], "cbxNumberDecimals")).setSelectedIndex(3);
                ((JTextField) TestSupport.field(panel[0], "txtMwSt")).setText("7,5");
                ((JTextField) TestSupport.field(panel[0], "txtCurrency2")).setText("CHF");
                ((JTextField) TestSupport.field(panel[0], "txtInvoiceIdentifer")).setText("RG");
                ((JCheckBox) TestSupport.field(panel[0], "cbxShowListInDocumentMenu")).setSelected(true);
            } catch (ReflectiveOperationException e) {
                // Runnable cannot throw checked exceptions, so a failed field lookup is rethrown
                // as an AssertionError and fails the test.
                throw new AssertionError(e);
            }
        });
        // "Nummern-Z\u00e4hler - manuelle Anpassung": the invoice counter of the first set to 41, before the screen is saved
        dlgBillingNumbers numbers = TestSupport.opens(dlgBillingNumbers.class, TestSupport.field(panel[0], "btnNumbers"));
        JTable counters = TestSupport.field(numbers, "tblBillingTypes");
        // Row INVOICE_ID - 1 expects the table to list billing types by id starting at 1; column 5
        // holds the counter.
        TestSupport.onEdt(() -> counters.setValueAt(41L, BillingTypeDAO.INVOICE_ID - 1, 5));
        // The counter dialog is saved before the settings panel; the panel save comes second.
        TestSupport.click(numbers, "btnSave");
        TestSupport.click(panel[0], "btnSave");
        assertEquals("Einstellungen erfolgreich gespeichert", Contentloader.getNoticeLabel().getText());
        // Index 3 of the decimals box is stored as 3 decimals.
        assertEquals(3, SettingDAO.getDefaultNumberOfDecimals().getValueAsInt());
        // The comma entry "7,5" is stored as 7.5.
        assertEquals(7.5, SettingDAO.getDefaultMwSt().getValueAsDouble());
        assertEquals("CHF", SettingDAO.getDefaultCurrency().getValue());
        assertEquals(1, SettingDAO.getShowListInDocumentMenu().getValueAsInt());
        assertEquals("RG", BillingTypeDAO.getBillingTypeById(BillingTypeDAO.INVOICE_ID).getIdentifer());
        // Only the invoice prefix was changed; the offer keeps AN.
        assertEquals("AN", BillingTypeDAO.getBillingTypeById(BillingTypeDAO.OFFER_ID).getIdentifer());
        assertEquals(1, SettingDAO.getDefaultOwnCompany().getValueAsInt());

        // a new document position: prices with three decimals, the default VAT, the currency
        beanBillingPosition position = new beanBillingPosition();
        position.clear();
        // Format "%,3.3f" of zero gives a zero with three decimals in the default locale, matching
        // the three-decimal setting.
        assertEquals(String.format("%,3.3f", 0.), ((JTextField) TestSupport.field(position, "txtPrice")).getText());
        assertEquals(GeneralFunctions.formatDouble(7.5), ((JTextField) TestSupport.field(position, "txtVAT")).getText());
        // Item 1 of the discount type box is the currency from the settings.
        assertEquals("CHF", ((JComboBox<?>) TestSupport.field(position, "cbxDiscountType")).getItemAt(1));

        // an invoice made from the demo offer gets the invoice prefix
        List<Long> before = BillingDAO.getBillingListByBillingTypeId(BillingTypeDAO.INVOICE_ID).stream().map(Billing::getId).collect(Collectors.toList());
        pnlOrderCreation[] order = new pnlOrderCreation[1];
        // The order screen is opened as an invoice, with the demo offer (id 2 is unused here; id
        // 1) as its source.
        TestSupport.onEdt(() -> order[0] = new pnlOrderCreation(BillingTypeDAO.INVOICE_ID, BillingDAO.getBillingById(1), false));
        TestSupport.onEdt(() -> { }); // the screen fills itself later on the event thread
        TestSupport.onEdt(((JButton) TestSupport.field(order[0], "btnSave"))::doClick);
        TestSupport.onEdt(() -> { }); // and empties itself after saving
        List<Billing> created = BillingDAO.getBillingListByBillingTypeId(BillingTypeDAO.INVOICE_ID).stream()
                .filter(billing -> !before.contains(billing.getId())).collect(Collectors.toList());
        assertEquals(1, created.size());
        assertEquals("RG1042", created.get(0).getIdentifer(), "the invoice prefix, start number 1000 + counter 41 + 1");
        assertEquals(List.of(), TestSupport.errors);
    }
}
