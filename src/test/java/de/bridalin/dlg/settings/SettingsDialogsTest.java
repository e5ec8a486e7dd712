/*
 * Checks the settings dialogs against the demo database without a main window. The start wizard's
 * master data are saved only with a numeric VAT rate. The three table column dialogs keep whatever
 * boxes were flipped, and the article list then shows the chosen columns. The expert settings are
 * written as settings, and a new order panel starts with them. chooseOtherColumns finds each
 * column dialog's check boxes by reflection, flips and saves them, then opens the dialog again to
 * compare.
 */
package de.bridalin.dlg.settings;

import static org.junit.jupiter.api.Assertions.*;

import de.bridalin.TestSupport;
import de.bridalin.data.billing.BillingTypeDAO;
import de.bridalin.data.settings.SettingDAO;
import de.bridalin.database.ConnectionPool;
import de.bridalin.faktura.Contentloader;
import de.bridalin.pnl.article.pnlArticleList;
import de.bridalin.pnl.order.pnlOrderCreation;

import java.awt.Frame;
import java.lang.reflect.Field;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Callable;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.jupiter.api.*;
import org.junit.jupiter.api.io.TempDir;

/** The settings dialogs: the start wizard's master data, the table columns, the expert settings. */
class SettingsDialogsTest {

    @TempDir
    static Path tmp;

    @BeforeAll
    static void demoDatabase() {
        TestSupport.demoDatabase(tmp);
        // With no main window, Contentloader is given its own notice label and glass pane.
        Contentloader.setNoticeLabel(new JLabel());
        Contentloader.setGlassPane(new JPanel());
    }

    @AfterAll
    static void close() {
        TestSupport.closeWindows();
        ConnectionPool.closeAllConnections();
    }

    @Test
    void wizardMasterDataAreSavedOnlyWithAValidVatRate() throws Exception {
        // Marking the program as not ready lets the test see the wizard set it to ready after
        // saving.
        TestSupport.setting("program_ready_to_use", "0");
        dlgSettings dialog = new dlgSettings((Frame) null, true);
        // Wizard mode changes the save button's text, which is asserted below.
        dialog.setToWizardText();
        TestSupport.onEdt(() -> {
            try {
                ((JComboBox<?>) TestSupport.field(dialog, "cbxCountry")).setSelectedIndex(1); // \u00d6sterreich: its VAT rate
                ((JComboBox<?>) TestSupport.field(dialog, "cbxNumberDecimals")).setSelectedIndex(1);
                ((JTextField) TestSupport.field(dialog, "txtOfferIdentifer")).setText("ANG");
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        });
        JTextField vat = TestSupport.field(dialog, "txtMwSt");
        // Choosing the country filled in its VAT rate.
        assertEquals(20.0, Double.parseDouble(vat.getText()));
        JButton save = TestSupport.field(dialog, "bnSpeichern");
        assertEquals("Speichern & weiter", save.getText());

        // A non-numeric rate is refused with a notice; the ready flag stays 0 and the dialog stays
        // open.
        vat.setText("zwanzig");
        TestSupport.onEdt(save::doClick);
        assertTrue(TestSupport.messages.contains("Es wurden keine korrekten Daten eingegeben!"));
        assertEquals(0, SettingDAO.getDefaultProgramReadyToUse().getValueAsInt());
        assertTrue(dialog.isDisplayable());

        // A valid rate closes the dialog and saves the ready flag, country 2 from index 1, one
        // decimal from index 1, and ANG as the offer identifier.
        vat.setText("20");
        TestSupport.onEdt(save::doClick);
        assertFalse(dialog.isDisplayable());
        assertEquals(1, SettingDAO.getDefaultProgramReadyToUse().getValueAsInt());
        assertEquals(2, SettingDAO.getDefaultCountry().getValueAsInt());
        assertEquals(20.0, SettingDAO.getDefaultMwSt().getValueAsDouble());
        assertEquals(1, SettingDAO.getDefaultNumberOfDecimals().getValueAsInt());
        assertEquals("ANG", BillingTypeDAO.getBillingTypeById(BillingTypeDAO.OFFER_ID).getIdentifer());
    }

    @Test
    void tableColumnDialogsKeepTheChosenColumnsAndTheArticleListShowsThem() throws Exception {
        // Each factory is called twice inside chooseOtherColumns: once to flip and save, once to
        // check.
        chooseOtherColumns(() -> new dlgArticletableColumns((Frame) null, true));
        chooseOtherColumns(() -> new dlgPositiontableColumns((Frame) null, true));
        chooseOtherColumns(() -> new dlgEmployeetableColumns((Frame) null, true));

        // the article list had ID, name, description, group, subgroup; now the other columns
        pnlArticleList list = new pnlArticleList();
        TestSupport.onEdt(() -> { }); // the list fills its table on the event thread
        JTable table = TestSupport.field(list, "tbList");
        List<String> columns = new ArrayList<>();
        // The loop starts at 1, so column 0 is left out of the comparison.
        for (int i = 1; i < table.getColumnCount(); i++) {
            columns.add(table.getColumnName(i));
        }
        assertEquals(List.of("Einkaufspreis", "Preis", "Preis g\u00fcltig bis", "Einheit"), columns);
        assertEquals(List.of(), TestSupport.errors);
    }

    @Test
    void expertSettingsAreSavedAndANewDocumentUsesThem() throws Exception {
        // The boxes and the field are set outside the event thread; only the save click runs on
        // it.
        dlgExpertSettings dialog = new dlgExpertSettings((Frame) null, true);
        ((JCheckBox) TestSupport.field(dialog, "chkSalutationOnPrint")).setSelected(true);
        ((JCheckBox) TestSupport.field(dialog, "chkCompanyAsPrefix")).setSelected(true);
        ((JTextField) TestSupport.field(dialog, "txtWatermarkFile")).setText(" /tmp/wasserzeichen.png ");
        TestSupport.onEdt(((JButton) TestSupport.field(dialog, "btnSave"))::doClick);

        // The third argument of getSetting is the fallback, so these assertions only pass when the
        // dialog stored the values.
        assertEquals("true", SettingDAO.getSetting("saluation_always_on_print", "", "false").getValue());
        assertEquals("true", SettingDAO.getSetting("company_as_prefix_file_mail", "", "false").getValue());
        // This box was not touched and is saved as "false".
        assertEquals("false", SettingDAO.getSetting("company_always_on_print", "", "").getValue());
        // The surrounding spaces of the file path are trimmed on save.
        assertEquals("/tmp/wasserzeichen.png", SettingDAO.getSetting("pdf_watermark_background_file", "", "").getValue());
        pnlOrderCreation[] order = new pnlOrderCreation[1];
        TestSupport.onEdt(() -> order[0] = new pnlOrderCreation());
        // A new order panel starts with the correspondence box checked after these settings were
        // saved.
        assertTrue(((JCheckBox) TestSupport.field(order[0], "cbxPrintCorrespondence")).isSelected());
    }

    /** every column box of the dialog turned over and saved; the dialog opened again shows that choice */
    private static void chooseOtherColumns(Callable<JDialog> open) throws Exception {
        // Fields whose declared type is exactly JCheckBox are flipped; subclasses are not matched.
        // The TreeMap keeps the field names sorted for the second pass, and each failure message
        // names the dialog's title and the box. Saving must close the dialog, and a new instance
        // must show every flipped value.
        JDialog dialog = open.call();
        Map<String, Boolean> chosen = new TreeMap<>();
        for (Field field : dialog.getClass().getDeclaredFields()) {
            if (field.getType() == JCheckBox.class) {
                JCheckBox box = TestSupport.field(dialog, field.getName());
                box.setSelected(!box.isSelected());
                chosen.put(field.getName(), box.isSelected());
            }
        }
        TestSupport.onEdt(((JButton) TestSupport.field(dialog, "btnSave"))::doClick);
        assertFalse(dialog.isDisplayable());
        JDialog again = open.call();
        for (String box : chosen.keySet()) {
            assertEquals(chosen.get(box), ((JCheckBox) TestSupport.field(again, box)).isSelected(), dialog.getTitle() + ": " + box);
        }
    }
}
