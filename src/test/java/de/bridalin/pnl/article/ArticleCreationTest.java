/*
 * Drives the article screens of the main window on a demo database. A new article is entered
 * through the article menu and saved, then looked up through ArticleDAO and found in the list with
 * its group, subgroup, price and unit. A demo article then gets a second price, which is refused
 * while its period overlaps or the old period ends before it starts, and accepted once the old
 * period ends yesterday. Screens are reached through Contentloader's last left and right panels,
 * and each UI step runs on the event thread through TestSupport.
 */
package de.bridalin.pnl.article;

import static de.bridalin.TestSupport.click;
import static de.bridalin.TestSupport.type;
import static org.junit.jupiter.api.Assertions.*;

import de.bridalin.TestSupport;
import de.bridalin.beans.beanArticlePrice;
import de.bridalin.data.article.Article;
import de.bridalin.data.article.ArticleDAO;
import de.bridalin.data.article.ArticlePriceDAO;
import de.bridalin.database.ConnectionPool;
import de.bridalin.faktura.Contentloader;
import de.bridalin.faktura.main;
import de.bridalin.general.GeneralFunctions;
import de.bridalin.general.SearchableById;

import com.toedter.calendar.JDateChooser;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Articles made in the article screen with group, unit and sales prices; the list; the current price by date. */
class ArticleCreationTest {

    /**
     * One day in milliseconds; the long literal keeps 3650 * DAY * 3 from overflowing int.
     */
    static final long DAY = 24 * 60 * 60 * 1000L;

    @TempDir
    static Path tmp;
    static main frame;

    @BeforeAll
    static void openMainWindow() throws Exception {
        TestSupport.demoDatabase(tmp);
        // the list shows the sales price (chosen by the user in the column dialog)
        TestSupport.setting("articletable_columns", "id,name,group,subgroup,sellprice,unit");
        // The main window is built on the event thread, as Swing components must be.
        TestSupport.onEdt(() -> frame = new main());
    }

    @AfterAll
    static void close() {
        TestSupport.closeWindows();
        ConnectionPool.closeAllConnections();
    }

    @Test
    void articleFromArticleMenuIsSavedWithGroupUnitAndPriceAndListed() throws Exception {
        click(frame, "mitArticle");
        click(Contentloader.getLastPanelLeft(), "btnNewArticle");
        pnlArticleCreation creation = (pnlArticleCreation) Contentloader.getLastPanelRight();
        type(creation, "txtName", "Eckventil 1/2 Zoll");
        // String.format uses the default locale, so the decimal separator is the machine's own,
        // e.g. 4,80 in a German locale.
        type(creation, "txtPurchasePrice", String.format("%.2f", 4.8));
        choose(creation, "cbxUnit", 1);
        choose(creation, "cbxGroup", 2);
        choose(creation, "cbxSubgroup", 2);
        click(creation, "btnAddPrice");
        ArrayList<beanArticlePrice> prices = TestSupport.field(creation, "currentPriceBeans");
        type(prices.get(0), "txtPrice", String.format("%.2f", 12.4));
        // Save-and-close leaves the article list as the last right panel, which is read below.
        click(creation, "btnSaveAndClose");

        Article saved = ArticleDAO.getArticleList().stream().filter(a -> a.getName().equals("Eckventil 1/2 Zoll")).findFirst().orElseThrow();
        assertEquals(4.8, saved.getPurchasePrice(), 0.001);
        assertEquals(List.of(1, 2, 2), List.of(saved.getUnitId(), saved.getArticleGroupId(), saved.getArticleSubgroupId()));
        assertEquals(12.4, ArticlePriceDAO.getCurrentPriceOfArticle(saved).getPrice(), 0.001);

        pnlArticleList list = (pnlArticleList) Contentloader.getLastPanelRight();
        // Waits for pending event-thread work, so the table holds its rows when it is read.
        flush();
        JTable table = TestSupport.field(list, "tbList");
        int row = rowOf(table, saved.getId());
        // Columns 3 to 6 hold group, subgroup, formatted sales price and unit; column 0 holds the
        // Article itself, as rowOf reads it.
        assertEquals(List.of("Material", "Sanit\u00e4r", GeneralFunctions.formatDoubleToEuro(12.4), "St\u00fcck"),
                List.of(table.getValueAt(row, 3), table.getValueAt(row, 4), table.getValueAt(row, 5), table.getValueAt(row, 6)));
        // "Zurücksetzen" lists the articles again as the list opened
        type(list, "txtSearch", "Heizk");
        click(list, "btnResetSearch");
        flush();
        // rowOf fails the test if the article is missing after the reset.
        rowOf(table, saved.getId());
        assertEquals(List.of(), TestSupport.errors);
    }

    /** a new price replaces the old one from today: periods must not overlap, the current one counts */
    @Test
    void newPriceNeedsTheOldPeriodClosedAndBecomesCurrent() throws Exception {
        Article valve = ArticleDAO.getArticleList().stream().filter(a -> a.getName().equals("Heizk\u00f6rperventil")).findFirst().orElseThrow();
        click(frame, "mitArticle");
        pnlArticleList list = (pnlArticleList) Contentloader.getLastPanelRight();
        flush();
        JTable table = TestSupport.field(list, "tbList");
        int row = rowOf(table, valve.getId());
        TestSupport.onEdt(() -> table.setRowSelectionInterval(row, row));
        click(list, "btnEdit");
        pnlArticleCreation edit = (pnlArticleCreation) Contentloader.getLastPanelRight();
        flush();
        // The added second price begins while the demo price's period is still open, so the save
        // reports a date overlap and stores nothing.
        click(edit, "btnAddPrice");
        ArrayList<beanArticlePrice> prices = TestSupport.field(edit, "currentPriceBeans");
        type(prices.get(1), "txtPrice", String.format("%.2f", 29.9));
        click(edit, "btnSave");
        assertTrue(Contentloader.getNoticeLabel().getText().contains("Datums\u00fcberschneidung"));
        assertEquals(1, ArticlePriceDAO.getArticlePriceListByArticle(valve).size());

        // a price period ending before it starts is refused as well
        JDateChooser oldTo = TestSupport.field(prices.get(0), "dcValidTo");
        // 3650 * 3 days, about 30 years back, gives an end date long before the old period began.
        TestSupport.onEdt(() -> oldTo.setDate(new Date(System.currentTimeMillis() - 3650 * DAY * 3)));
        click(edit, "btnSave");
        assertEquals(1, ArticlePriceDAO.getArticlePriceListByArticle(valve).size());

        // Ending the old period yesterday leaves no overlap with the new one, so both prices are
        // saved and 29.90 becomes the current price.
        TestSupport.onEdt(() -> oldTo.setDate(new Date(System.currentTimeMillis() - DAY)));
        click(edit, "btnSave");
        assertEquals(2, ArticlePriceDAO.getArticlePriceListByArticle(valve).size());
        assertEquals(29.9, ArticlePriceDAO.getCurrentPriceOfArticle(valve).getPrice(), 0.001);
        assertEquals(List.of(), TestSupport.errors);
    }

    /**
     * Finds the row by the id of the Article in column 0 and fails the test when no row matches.
     */
    private static int rowOf(JTable table, int articleId) {
        for (int row = 0; row < table.getRowCount(); row++) {
            if (((Article) table.getValueAt(row, 0)).getId() == articleId) {
                return row;
            }
        }
        throw new AssertionError("article " + articleId + " not listed");
    }

    /** selects the entry with that id in one of the screen's combo boxes */
    private static void choose(Object screen, String name, int id) throws Exception {
        JComboBox<?> box = TestSupport.field(screen, name);
        // Every item is scanned, so with duplicate ids the last match ends up selected; the
        // assertion only checks that something is selected.
        for (int index = 0; index < box.getItemCount(); index++) {
            if (((SearchableById) box.getItemAt(index)).getId() == id) {
                int chosen = index;
                TestSupport.onEdt(() -> box.setSelectedIndex(chosen));
            }
        }
        assertNotNull(box.getSelectedItem());
    }

    /**
     * Two empty tasks on the event thread: the first waits for events already queued, the second
     * for the events those queued in turn.
     */
    private static void flush() throws Exception {
        TestSupport.onEdt(() -> { });
        TestSupport.onEdt(() -> { });
    }
}
