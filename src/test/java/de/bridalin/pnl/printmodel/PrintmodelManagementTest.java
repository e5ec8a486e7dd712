/*
 * Changes print models through the print model management screens and checks both the database and
 * the text of the PDF export. The setup builds the main window on the demo database and registers
 * an AWT listener that writes inputAnswer into any input dialog when it opens; this is how the
 * name of a copied model is supplied. The tests run in order and share state: test 2 creates the
 * custom model "Rechnung kurz" and assigns it to RE1001, test 3 deletes it and prints RE1001
 * again, and test 4 changes the main model. openManagementAndSelect and setText are the shared
 * steps for opening and editing a model.
 */
package de.bridalin.pnl.printmodel;

import static de.bridalin.TestSupport.click;
import static de.bridalin.TestSupport.waitForDialog;
import static org.junit.jupiter.api.Assertions.*;

import de.bridalin.TestSupport;
import de.bridalin.data.billing.Billing;
import de.bridalin.data.billing.BillingDAO;
import de.bridalin.data.billing.BillingTypeDAO;
import de.bridalin.data.printmodel.Printmodel;
import de.bridalin.data.printmodel.PrintmodelCustom;
import de.bridalin.data.printmodel.PrintmodelCustomDAO;
import de.bridalin.data.printmodel.PrintmodelDAO;
import de.bridalin.data.printmodel.PrintmodelListClass;
import de.bridalin.data.printmodel.PrintmodelStyleDAO;
import de.bridalin.data.printmodel.PrintmodelStyleTypeDAO;
import de.bridalin.database.ConnectionPool;
import de.bridalin.dlg.printmodel.dlgSearchPrintmodel;
import de.bridalin.faktura.Contentloader;
import de.bridalin.faktura.main;
import de.bridalin.pnl.order.pnlOrderCreation;
import de.bridalin.print.PrintAndExportTest;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Container;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.AWTEventListener;
import java.awt.event.WindowEvent;
import java.nio.file.Path;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.*;
import org.junit.jupiter.api.io.TempDir;

/** Print models: edited in the print model management (pnlPrintmodelManagement, pnlPrintmodelCreation), copied as custom
 *  models, chosen for a document in the order screen (dlgSearchPrintmodel) and used by the PDF export. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class PrintmodelManagementTest {

    /**
     * One static temp folder per class holds the demo database that all four tests change in turn.
     */
    @TempDir
    static Path tmp;

    /** the name typed into the input dialog that asks for the name of a copied print model */
    static volatile String inputAnswer;
    /**
     * The listener sees every window event, but acts only when a JDialog opens. It searches the
     * dialog's content for a JOptionPane, and inputAnswer is volatile because the test thread
     * writes it while this code reads it on the event thread.
     */
    static final AWTEventListener INPUT = event -> {
        if (event.getID() == WindowEvent.WINDOW_OPENED && event.getSource() instanceof JDialog) {
            JOptionPane pane = find(((JDialog) event.getSource()).getContentPane(), JOptionPane.class);
            // Message and confirm dialogs do not want input, so they are left untouched.
            if (pane != null && pane.getWantsInput()) {
                pane.setInputValue(inputAnswer);
            }
        }
    };

    @BeforeAll
    static void demoDatabase() throws Exception {
        TestSupport.demoDatabase(tmp);
        TestSupport.onEdt(() -> new main());
        // Only window events are delivered, which is enough to catch the WINDOW_OPENED of each
        // dialog.
        Toolkit.getDefaultToolkit().addAWTEventListener(INPUT, AWTEvent.WINDOW_EVENT_MASK);
    }

    @AfterAll
    static void close() {
        // Removed here so the listener does not answer dialogs in later test classes running in
        // the same JVM.
        Toolkit.getDefaultToolkit().removeAWTEventListener(INPUT);
        TestSupport.closeWindows();
        ConnectionPool.closeAllConnections();
    }

    /**
     * Depth-first search in component order: returns the first component of the type at any depth,
     * or null if there is none.
     */
    static <T extends Component> T find(Container container, Class<T> type) {
        for (Component component : container.getComponents()) {
            if (type.isInstance(component)) {
                return type.cast(component);
            }
            if (component instanceof Container) {
                T found = find((Container) component, type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** opens the print model management as the menu does and selects the model with the given id */
    static pnlPrintmodelManagement openManagementAndSelect(int printmodelId) throws Exception {
        // A one-element array lets the event-thread lambda hand back the panel it creates.
        pnlPrintmodelManagement[] management = new pnlPrintmodelManagement[1];
        TestSupport.onEdt(() -> {
            management[0] = new pnlPrintmodelManagement();
            Contentloader.setContent(new pnlPrintmodelMenu(), management[0]);
        });
        JList<?> list = TestSupport.field(management[0], "lstPrintmodel");
        TestSupport.onEdt(() -> {
            // Every entry is checked, so if several match, the last one stays selected; entries of
            // other classes are skipped.
            for (int i = 0; i < list.getModel().getSize(); i++) {
                if (list.getModel().getElementAt(i) instanceof PrintmodelListClass
                        && ((PrintmodelListClass) list.getModel().getElementAt(i)).getPrintmodelId() == printmodelId) {
                    list.setSelectedIndex(i);
                }
            }
        });
        // Confirms the model was found and selected before the caller presses a button that acts
        // on the selection.
        assertEquals(printmodelId, ((PrintmodelListClass) list.getSelectedValue()).getPrintmodelId());
        return management[0];
    }

    /** in the print model editor: writes the text of one of its text fields (index in the combo box) */
    static void setText(pnlPrintmodelCreation creation, int textIndex, String text) throws Exception {
        // The combo box chooses which text the area edits; both are set in one event-thread task.
        // In these tests, index 4 ends up as the top text, 5 as the bottom text, and 6 as the
        // footer, as their assertions show.
        JComboBox<?> texts = TestSupport.field(creation, "cbxTextField");
        JTextComponent textArea = TestSupport.field(creation, "taText");
        TestSupport.onEdt(() -> {
            texts.setSelectedIndex(textIndex);
            textArea.setText(text);
        });
    }

    @Test
    @Order(1)
    void editedPrintmodelIsSavedAndItsStyleShowsInTheNextExport() throws Exception {
        Billing invoice = BillingDAO.getBillingById(3);
        // The baseline export still contains the title, so its absence later is caused by the
        // edit.
        assertTrue(PrintAndExportTest.exportPdf(invoice).contains("Austausch Heizk\u00f6rperventile Backstube"));

        click(openManagementAndSelect(4), "btnEditPrintmodel");
        pnlPrintmodelCreation creation = (pnlPrintmodelCreation) Contentloader.getLastPanelRight();
        setText(creation, 5, "Zahlbar sofort ohne Abzug.");
        JComboBox<?> styles = TestSupport.field(creation, "cbxStyleType");
        JCheckBox hide = TestSupport.field(creation, "chkHideBlock");
        TestSupport.onEdt(() -> {
            // Selecting the style type "Titel" and checking the hide box hides that block in the
            // saved style.
            styles.setSelectedItem("Titel");
            hide.setSelected(true);
        });
        click(creation, "btnSave");

        Printmodel saved = PrintmodelDAO.getPrintmodelById(4);
        assertEquals("Zahlbar sofort ohne Abzug.", saved.getTextBottom());
        // Only the edited text changes; the top text keeps its original start.
        assertTrue(saved.getTextTop().startsWith("Sehr geehrte Damen und Herren,"));
        // the title ({description}) is hidden by the invoice model's style; the positions stay
        String text = PrintAndExportTest.exportPdf(invoice);
        assertFalse(text.contains("Austausch Heizk\u00f6rperventile Backstube"), text);
        assertTrue(text.contains("Kupferrohr 15 mm"), text);
        assertEquals(List.of(), TestSupport.errors);
    }

    @Test
    @Order(2)
    void customPrintmodelIsCopiedChosenForADocumentAndUsedByTheExport() throws Exception {
        // Set before the click, so the listener types this name when the copy asks for one.
        inputAnswer = "Rechnung kurz";
        click(openManagementAndSelect(4), "btnCreateCustom");
        // The copy is found by its description; orElseThrow fails the test if no copy was made.
        PrintmodelCustom custom = PrintmodelCustomDAO.getPrintmodelCustomList().stream()
                .filter(c -> c.getDescription().equals("Rechnung kurz")).findFirst().orElseThrow();
        assertNotEquals(4, custom.getPrintmodelId());
        // The copy gets its own 17 styles, and the 17 styles of model 4 stay in place.
        assertEquals(17, PrintmodelStyleDAO.getPrintmodelStyleListByPrintmodel(PrintmodelDAO.getPrintmodelById(custom.getPrintmodelId())).size());
        assertEquals(17, PrintmodelStyleDAO.getPrintmodelStyleListByPrintmodel(PrintmodelDAO.getPrintmodelById(4)).size(), "the original keeps its styles");
        // the copy opens in the editor
        pnlPrintmodelCreation creation = (pnlPrintmodelCreation) Contentloader.getLastPanelRight();
        setText(creation, 4, "Guten Tag, anbei unsere Rechnung:");
        click(creation, "btnSave");

        // the order screen: invoice RE1001 loads the custom model (dlgSearchPrintmodel) and is saved
        Billing invoice = BillingDAO.getBillingById(2);
        pnlOrderCreation[] order = new pnlOrderCreation[1];
        TestSupport.onEdt(() -> {
            // The panel holds invoice id 2 (RE1001) and is set only as the right content, without
            // a menu.
            order[0] = new pnlOrderCreation(BillingTypeDAO.INVOICE_ID, invoice, true);
            Contentloader.setRightContent(order[0]);
        });
        AbstractButton load = TestSupport.field(order[0], "btnLoadPrintmodel");
        // The click runs through invokeLater because the modal dialog would block the thread that
        // opens it; waitForDialog returns the dialog once it shows.
        SwingUtilities.invokeLater(load::doClick);
        dlgSearchPrintmodel search = waitForDialog(dlgSearchPrintmodel.class);
        JTextField searchText = TestSupport.field(search, "txtSearch");
        JList<?> found = TestSupport.field(search, "lstSearch");
        TestSupport.onEdt(() -> {
            searchText.setText("kurz");
            // The filter runs by calling searchList directly after the search text is set.
            search.searchList();
        });
        assertEquals(1, found.getModel().getSize());
        TestSupport.onEdt(() -> found.setSelectedIndex(0));
        click(search, "btnOK");
        click(order[0], "btnSave");

        Billing saved = BillingDAO.getBillingById(2);
        // Saving the order panel stores the custom model's id on the invoice.
        assertEquals(custom.getPrintmodelId(), saved.getPrintmodelID());
        String text = PrintAndExportTest.exportPdf(saved);
        assertTrue(text.contains("Guten Tag, anbei unsere Rechnung:"), text);
        // The custom top text has replaced the salutation of model 4.
        assertFalse(text.contains("Sehr geehrte Damen und Herren"), text);
        assertEquals(List.of(), TestSupport.errors);
    }

    @Test
    @Order(3)
    void onlyCustomPrintmodelsAreDeletedWithTheirStylesAndTheirDocumentsStillPrint() throws Exception {
        // Model 4 is not a custom model, so deleting it only shows a message containing "nicht
        // löschen", and the model remains.
        click(openManagementAndSelect(4), "btnDeleteCustom");
        assertTrue(TestSupport.messages.stream().anyMatch(m -> m.contains("nicht l\u00f6schen")), TestSupport.messages.toString());
        assertNotNull(PrintmodelDAO.getPrintmodelById(4));

        // After test 2, the custom model "Rechnung kurz" is the only entry in the list.
        PrintmodelCustom custom = PrintmodelCustomDAO.getPrintmodelCustomList().get(0);
        // The prepared answer confirms the delete question with Yes.
        TestSupport.answer = JOptionPane.YES_OPTION;
        click(openManagementAndSelect(custom.getPrintmodelId()), "btnDeleteCustom");
        assertTrue(PrintmodelCustomDAO.getPrintmodelCustomList().isEmpty());
        assertNull(PrintmodelDAO.getPrintmodelById(custom.getPrintmodelId()));
        // The model's style for style type 1 is gone as well.
        assertNull(PrintmodelStyleDAO.getPrintmodelStyleByForeignKeys(custom.getPrintmodelId(), 1));
        // RE1001 used the deleted model: it prints with the invoice model's style again, with its own texts
        String text = PrintAndExportTest.exportPdf(BillingDAO.getBillingById(2));
        // The document still prints the top text it got from the deleted model, together with its
        // total line.
        assertTrue(text.contains("Guten Tag, anbei unsere Rechnung:"), text);
        assertTrue(text.contains("Gesamtbetrag"), text);
        assertEquals(List.of(), TestSupport.errors);
    }

    @Test
    @Order(4)
    void mainPrintmodelCarriesItsTextsAndStylesToAllPrintmodels() throws Exception {
        // Yes answers the confirmation that btnCreateMain asks.
        TestSupport.answer = JOptionPane.YES_OPTION;
        click(openManagementAndSelect(1), "btnCreateMain");
        pnlPrintmodelCreation creation = (pnlPrintmodelCreation) Contentloader.getLastPanelRight();
        setText(creation, 6, "Muster Haustechnik GmbH - Gesch\u00e4ftsf\u00fchrer Max Mustermann");
        JComboBox<?> styles = TestSupport.field(creation, "cbxStyleType");
        JCheckBox hide = TestSupport.field(creation, "chkHideBlock");
        TestSupport.onEdt(() -> {
            // Hiding "Absenderzeile" makes the SENDER_HEADER style contain display:none;, which is
            // checked for every model below.
            styles.setSelectedItem("Absenderzeile");
            hide.setSelected(true);
        });
        click(creation, "btnSave");

        // Each of the four checked models, including invoice model 4, now holds the footer typed
        // into model 1, a top text containing the asserted phrase, and a hidden sender header.
        for (int id : new int[] {1, 4, 30, 55}) {
            Printmodel model = PrintmodelDAO.getPrintmodelById(id);
            assertEquals("Muster Haustechnik GmbH - Gesch\u00e4ftsf\u00fchrer Max Mustermann", model.getFooter());
            assertTrue(model.getTextTop().contains("vielen Dank f\u00fcr Ihre Anfrage"), model.getTextTop());
            assertTrue(PrintmodelStyleDAO.getPrintmodelStyleByForeignKeys(id, PrintmodelStyleTypeDAO.SENDER_HEADER).getStyle().contains("display:none;"));
        }
        assertEquals(List.of(), TestSupport.errors);
    }

}
