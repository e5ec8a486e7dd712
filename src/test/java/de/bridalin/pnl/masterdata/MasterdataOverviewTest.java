/*
 * Tests the master data overview in a running main window on a demo database in a temporary
 * folder. A single test goes through five kinds of entry in turn: unit, article group, country,
 * terms of payment and dunning level. Each dialog is opened with opens from its overview button,
 * filled by field name and saved, and flush is called before reading. Each new entry is then
 * checked both through its DAO and in the overview, whose lists and group tree are compared as
 * strings through listed and children.
 */
package de.bridalin.pnl.masterdata;

import static de.bridalin.TestSupport.click;
import static de.bridalin.TestSupport.type;
import static de.bridalin.TestSupport.opens;
import static org.junit.jupiter.api.Assertions.*;

import de.bridalin.TestSupport;
import de.bridalin.data.dunning.Dunning;
import de.bridalin.data.dunning.DunningDAO;
import de.bridalin.data.termsofpayment.TermsOfPaymentDAO;
import de.bridalin.data.unit.UnitDAO;
import de.bridalin.database.ConnectionPool;
import de.bridalin.dlg.dunning.dlgCreateDunning;
import de.bridalin.dlg.miscsettings.dlgCreateArticleGroup;
import de.bridalin.dlg.miscsettings.dlgCreateCountry;
import de.bridalin.dlg.miscsettings.dlgCreateTermsOfPayment;
import de.bridalin.dlg.miscsettings.dlgCreateUnit;
import de.bridalin.faktura.Contentloader;
import de.bridalin.faktura.main;
import de.bridalin.language.country.CountryDAO;

import java.awt.Window;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JList;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;
import javax.swing.tree.DefaultMutableTreeNode;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The master data overview: each "new" button opens its dialog, the saved entry is listed. */
class MasterdataOverviewTest {

    @TempDir
    static Path tmp;
    /**
     * Created on the event thread in openMainWindow and shared by the class.
     */
    static main frame;

    @BeforeAll
    static void openMainWindow() throws Exception {
        TestSupport.demoDatabase(tmp);
        TestSupport.onEdt(() -> frame = new main());
    }

    @AfterAll
    static void close() {
        TestSupport.closeWindows();
        ConnectionPool.closeAllConnections();
    }

    @Test
    void newUnitGroupCountryTermsAndDunningLevelAreSavedAndListed() throws Exception {
        click(frame, "btnMasterdataOverview");
        pnlMasterdataOverview overview = (pnlMasterdataOverview) Contentloader.getLastPanelRight();
        // Flushed so the overview's lists are filled before the first dialog changes them.
        flush();

        dlgCreateUnit unit = opens(dlgCreateUnit.class, TestSupport.field(overview, "btnNewUnit"));
        // The field name txtIdentifer is used exactly as it stands in the dialogs.
        type(unit, "txtIdentifer", "Pal");
        type(unit, "txtName", "Palette");
        click(unit, "btnSave");
        flush();
        // Read back by its identifier Pal; the name typed is stored as the description.
        assertEquals("Palette", UnitDAO.getUnitByIdentifer("Pal").getDescription());
        assertTrue(listed(overview, "lstUnit").contains("Pal"));

        dlgCreateArticleGroup group = opens(dlgCreateArticleGroup.class, TestSupport.field(overview, "btnNewGroup"));
        type(group, "txtIdentifer", "WZ");
        type(group, "txtName", "Werkzeug");
        click(group, "btnSave");
        flush();
        JTree groups = TestSupport.field(overview, "treGroups");
        // Only the root's direct children are checked, each shown as the identifier in
        // parentheses, then the name.
        assertTrue(children((DefaultMutableTreeNode) groups.getModel().getRoot()).contains("(WZ) Werkzeug"));

        dlgCreateCountry country = opens(dlgCreateCountry.class, TestSupport.field(overview, "btnNewCountry"));
        type(country, "txtIdentifer", "SE");
        type(country, "txtName", "Schweden");
        click(country, "btnSave");
        flush();
        // The new country must be stored with its description and a language value above zero.
        assertTrue(CountryDAO.getAllCountries().stream().anyMatch(c -> c.getDescription().equals("Schweden") && c.getLanguage() > 0));
        assertTrue(listed(overview, "lstCountry").contains("Schweden"));

        dlgCreateTermsOfPayment terms = opens(dlgCreateTermsOfPayment.class, TestSupport.field(overview, "btnNewTermsOfPayment"));
        type(terms, "txtIdentifer", "60 Tage netto");
        type(terms, "taDescription", "Zahlbar innerhalb von 60 Tagen ohne Abzug.");
        click(terms, "btnSave");
        flush();
        // Five terms of payment in the database after the save.
        assertEquals(5, TermsOfPaymentDAO.getAllTermsOfPayment().size());
        // Listed as the identifier in parentheses followed by the description.
        assertTrue(listed(overview, "lstTermsOfPayment").contains("(60 Tage netto) Zahlbar innerhalb von 60 Tagen ohne Abzug."));

        // the next dunning level follows the highest one
        dlgCreateDunning dunning = opens(dlgCreateDunning.class, TestSupport.field(overview, "btnNewDunning"));
        // With the demo levels going up to 3, the dialog prefills the level field with 4.
        assertEquals("4", ((JTextComponent) TestSupport.field(dunning, "txtLevel")).getText());
        type(dunning, "txtSubject", "Letzte Mahnung");
        type(dunning, "txtDays", "10");
        // String.format uses the default locale, so 15.0 is typed with that locale's decimal
        // separator, for example 15,00 under a German locale and 15.00 under an English one.
        type(dunning, "txtCharge", String.format("%.2f", 15.0));
        // The braced placeholder is typed as plain text.
        type(dunning, "taText", "Bitte zahlen Sie bis zum {dunning-deadline}.");
        click(dunning, "btnSave");
        flush();
        Dunning saved = DunningDAO.getDunningByLevel(4);
        // The three values are compared in one list, so any difference shows all of them in the
        // failure message.
        assertEquals(List.of("Letzte Mahnung", 10, 15.0), List.of(saved.getSubject(), saved.getDays(), saved.getCharge()));
        // Dunning levels are listed as Mahnstufe, the level number, a colon and the subject.
        assertTrue(listed(overview, "lstDunning").contains("Mahnstufe 4: Letzte Mahnung"));
        assertEquals(List.of(), TestSupport.errors);
    }

    /**
     * Reads a JList field of any screen by name and returns each entry's String.valueOf form, in
     * list order.
     */
    private static List<String> listed(Object screen, String name) throws Exception {
        JList<?> list = TestSupport.field(screen, name);
        List<String> entries = new ArrayList<>();
        for (int index = 0; index < list.getModel().getSize(); index++) {
            entries.add(String.valueOf(list.getModel().getElementAt(index)));
        }
        return entries;
    }

    /**
     * Returns the text of each direct child's user object; deeper nodes are not included.
     */
    private static List<String> children(DefaultMutableTreeNode node) {
        List<String> children = new ArrayList<>();
        for (int index = 0; index < node.getChildCount(); index++) {
            children.add(String.valueOf(((DefaultMutableTreeNode) node.getChildAt(index)).getUserObject()));
        }
        return children;
    }

    /**
     * Each empty task waits for the work already queued; the second also covers work the first
     * round queued.
     */
    private static void flush() throws Exception {
        TestSupport.onEdt(() -> { });
        TestSupport.onEdt(() -> { });
    }
}
