/*
 * Creates, edits and deletes a text block and inserts it into an order's text. Test 1 saves the
 * block "Skonto" through dlgCreatePrintmodelText and edits it in place. It then adds the block to
 * the text below an invoice's positions through dlgShowPrintmodelTextList. Test 2 needs that
 * block: pnlPrintmodelManagement must refuse to delete an essential block and delete "Skonto"
 * after a yes answer. The @Order annotations fix this sequence, and both tests share the demo
 * database.
 */
package de.bridalin.dlg.printmodel;

import static de.bridalin.TestSupport.click;
import static de.bridalin.TestSupport.waitForDialog;
import static org.junit.jupiter.api.Assertions.*;

import de.bridalin.TestSupport;
import de.bridalin.data.billing.BillingDAO;
import de.bridalin.data.billing.BillingTypeDAO;
import de.bridalin.data.printmodel.PrintmodelText;
import de.bridalin.data.printmodel.PrintmodelTextDAO;
import de.bridalin.database.ConnectionPool;
import de.bridalin.faktura.Contentloader;
import de.bridalin.faktura.main;
import de.bridalin.pnl.order.pnlOrderCreation;
import de.bridalin.pnl.printmodel.pnlPrintmodelManagement;

import java.awt.Window;
import java.nio.file.Path;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.*;
import org.junit.jupiter.api.io.TempDir;

/** Text blocks: written in dlgCreatePrintmodelText, listed in the print model management and offered to the order screen's
 *  text fields by dlgShowPrintmodelTextList. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class PrintmodelTextTest {

    @TempDir
    static Path tmp;

    /**
     * The edited text of the block; it is also the text expected at the end of the order's bottom
     * text.
     */
    static final String SKONTO = "Bei Zahlung innerhalb von 7 Tagen gew\u00e4hren wir 2 % Skonto.";

    @BeforeAll
    static void demoDatabase() throws Exception {
        TestSupport.demoDatabase(tmp);
        // The main window is built on the event thread but not shown.
        TestSupport.onEdt(() -> new main());
    }

    @AfterAll
    static void close() {
        TestSupport.closeWindows();
        ConnectionPool.closeAllConnections();
    }

    /**
     * Returns the first text block with this identifier, or null when there is none.
     */
    static PrintmodelText find(String identifer) {
        return PrintmodelTextDAO.getPrintmodelTextList().stream().filter(t -> t.getIdentifer().equals(identifer)).findFirst().orElse(null);
    }

    /**
     * Selects the first list element the predicate accepts, on the event thread, and returns the
     * selected value. Fails the test when no element matches.
     */
    static PrintmodelText select(JList<?> list, java.util.function.Predicate<PrintmodelText> which) throws Exception {
        for (int i = 0; i < list.getModel().getSize(); i++) {
            if (which.test((PrintmodelText) list.getModel().getElementAt(i))) {
                int index = i;
                TestSupport.onEdt(() -> list.setSelectedIndex(index));
                return (PrintmodelText) list.getSelectedValue();
            }
        }
        throw new AssertionError("not listed");
    }

    @Test
    @Order(1)
    void textBlockIsSavedEditedAndAddedToADocumentText() throws Exception {
        // The block count is taken first so that both the refused save and the edit can be checked
        // against it.
        int count = PrintmodelTextDAO.getPrintmodelTextList().size();
        dlgCreatePrintmodelText[] create = new dlgCreatePrintmodelText[1];
        TestSupport.onEdt(() -> create[0] = new dlgCreatePrintmodelText(null, true));
        JTextField identifer = TestSupport.field(create[0], "txtIdentifer");
        JTextComponent text = TestSupport.field(create[0], "taText");
        // without a name nothing is saved
        TestSupport.onEdt(() -> text.setText("Skonto"));
        click(create[0], "btnSave");
        // With text but no identifier, nothing is saved.
        assertEquals(count, PrintmodelTextDAO.getPrintmodelTextList().size());
        TestSupport.onEdt(() -> {
            identifer.setText("Skonto");
            text.setText("2 % Skonto");
        });
        click(create[0], "btnSave");
        PrintmodelText saved = find("Skonto");
        assertEquals("2 % Skonto", saved.getText());
        // New blocks are not essential, which is why test 2 is allowed to delete this one.
        assertFalse(saved.isEssential());

        // edited: the same text block, no new one
        TestSupport.onEdt(() -> create[0] = new dlgCreatePrintmodelText(null, true, saved));
        JTextComponent editText = TestSupport.field(create[0], "taText");
        assertEquals("2 % Skonto", editText.getText());
        TestSupport.onEdt(() -> editText.setText(SKONTO));
        click(create[0], "btnSave");
        // Still one more than at the start: the edit changed the block without adding a second
        // one.
        assertEquals(count + 1, PrintmodelTextDAO.getPrintmodelTextList().size());
        assertEquals(SKONTO, PrintmodelTextDAO.getPrintmodelTextById(saved.getId()).getText());

        // the order screen adds it to the text below the positions (dlgShowPrintmodelTextList, search and choose)
        pnlOrderCreation[] order = new pnlOrderCreation[1];
        TestSupport.onEdt(() -> {
            // The order panel for billing 2 is placed as the main window's right-hand content.
            order[0] = new pnlOrderCreation(BillingTypeDAO.INVOICE_ID, BillingDAO.getBillingById(2), true);
            Contentloader.setRightContent(order[0]);
        });
        JTextComponent textBottom = TestSupport.field(order[0], "taTextBottom");
        String before = textBottom.getText();
        AbstractButton addBlock = TestSupport.field(order[0], "btnAddBlockTextBottom");
        // The click is posted to the event thread instead of being run and awaited, so the test
        // thread is free to wait for the list dialog it opens.
        SwingUtilities.invokeLater(addBlock::doClick);
        dlgShowPrintmodelTextList list = waitForDialog(dlgShowPrintmodelTextList.class);
        JTextField search = TestSupport.field(list, "txtSearch");
        JList<?> found = TestSupport.field(list, "lstSearch");
        JTextComponent preview = TestSupport.field(list, "taPreview");
        TestSupport.onEdt(() -> {
            search.setText("skonto");
            list.searchList();
        });
        // The lowercase search finds the block whose identifier and text start with a capital
        // letter.
        assertEquals(1, found.getModel().getSize());
        TestSupport.onEdt(() -> found.setSelectedIndex(0));
        assertEquals(SKONTO, preview.getText());
        click(list, "btnOK");
        TestSupport.onEdt(() -> { });
        // The block's text is appended directly after the existing bottom text, with no separator
        // added.
        assertEquals(before + SKONTO, textBottom.getText());
        assertEquals(List.of(), TestSupport.errors);
    }

    @Test
    @Order(2)
    void managementListsTextBlocksAndDeletesOnlyOwnOnes() throws Exception {
        pnlPrintmodelManagement[] management = new pnlPrintmodelManagement[1];
        TestSupport.onEdt(() -> management[0] = new pnlPrintmodelManagement());
        TestSupport.onEdt(() -> { });
        JList<?> blocks = TestSupport.field(management[0], "lstTextblock");
        // The management list shows every block the DAO returns.
        assertEquals(PrintmodelTextDAO.getPrintmodelTextList().size(), blocks.getModel().getSize());

        // a block of the program (essential) stays
        PrintmodelText essential = select(blocks, PrintmodelText::isEssential);
        // An essential block is refused with a notice and stays in the database.
        click(management[0], "btnDeleteTextblock");
        assertTrue(TestSupport.messages.stream().anyMatch(m -> m.contains("nicht l\u00f6schen")), TestSupport.messages.toString());
        assertNotNull(PrintmodelTextDAO.getPrintmodelTextById(essential.getId()));

        // the own one is deleted after the question
        select(blocks, t -> t.getIdentifer().equals("Skonto"));
        // The preset answer says yes to the confirmation question that the delete button asks.
        TestSupport.answer = JOptionPane.YES_OPTION;
        click(management[0], "btnDeleteTextblock");
        assertNull(find("Skonto"));
        // After the delete, the list again matches the DAO.
        assertEquals(PrintmodelTextDAO.getPrintmodelTextList().size(), blocks.getModel().getSize());
        assertEquals(List.of(), TestSupport.errors);
    }
}
