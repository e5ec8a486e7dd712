/*
 * Drives the article dialogs of the order screen through Swing over a demo database, with the main
 * window opened once on the event thread. One test makes an article from an order position in the
 * create dialog, reaches it from the search dialog and finds it in the search tree. Another saves
 * a customer's group discount again and checks that the percent is kept. TestSupport reaches
 * components by field name, clicks and types on them and runs work on the event thread. The
 * private helpers walk the search tree depth first to find articles by id.
 */
package de.bridalin.dlg.article;

import static de.bridalin.TestSupport.click;
import static de.bridalin.TestSupport.type;
import static de.bridalin.TestSupport.opens;
import static org.junit.jupiter.api.Assertions.*;

import de.bridalin.TestSupport;
import de.bridalin.data.article.Article;
import de.bridalin.data.article.ArticleDAO;
import de.bridalin.data.article.ArticleGroup;
import de.bridalin.data.article.ArticleGroupDAO;
import de.bridalin.data.article.ArticlePriceDAO;
import de.bridalin.data.billing.BillingPosition;
import de.bridalin.data.billing.BillingPositionTypeDAO;
import de.bridalin.data.contact.ContactDAO;
import de.bridalin.data.contact.Contact_article_group_discount;
import de.bridalin.data.contact.Contact_article_group_discountDAO;
import de.bridalin.database.ConnectionPool;
import de.bridalin.faktura.main;
import de.bridalin.general.SearchableById;

import java.awt.Window;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The article dialogs of the order screen: a new article from a position, and the article search. */
class ArticleDialogTest {

    @TempDir
    static Path tmp;

    @BeforeAll
    static void openMainWindow() throws Exception {
        TestSupport.demoDatabase(tmp);
        // Swing components are built on the event dispatch thread, so the main window is made
        // there.
        TestSupport.onEdt(main::new);
    }

    @AfterAll
    static void close() {
        // Windows are closed before the connections they might still use.
        TestSupport.closeWindows();
        ConnectionPool.closeAllConnections();
    }

    @Test
    void articleCreatedFromPositionIsFoundInArticleSearch() throws Exception {
        dlgSearchArticle search = new dlgSearchArticle(null, true);
        // opens returns the dlgCreateArticle window that clicking the search dialog's btnNew
        // shows.
        dlgCreateArticle create = opens(dlgCreateArticle.class, TestSupport.field(search, "btnNew"));
        TestSupport.onEdt(() -> create.preselectWithPositionData(new BillingPosition(-1, 1, BillingPositionTypeDAO.ARTICLE_ID, 4,
                "", "Flexkleber grau, 25-kg-Sack", 18.5, 0, 0, 2, 6, (short) 0, 19, true, "")));
        // The article count before saving shows that each rejected save adds nothing.
        int articles = ArticleDAO.getArticleList().size();
        click(create, "btnSave");
        assertTrue(create.isShowing(), "without a name nothing is saved");
        assertEquals(articles, ArticleDAO.getArticleList().size());
        type(create, "txtName", "Fliesenkleber");
        choose(create, "cbxGroup", 2);
        // a price without its start date is not stored, and neither is the article
        com.toedter.calendar.JDateChooser validFrom = TestSupport.field(TestSupport.field(create, "beanArticlePrice"), "dcValidFrom");
        // Kept so the cleared start date can be restored for the save that must succeed.
        Date today = validFrom.getDate();
        TestSupport.onEdt(() -> validFrom.setDate(null));
        click(create, "btnSave");
        assertTrue(create.isShowing());
        assertEquals(articles, ArticleDAO.getArticleList().size());
        // Clears what the rejected saves recorded, so the final check covers only the successful
        // save.
        TestSupport.errors.clear();
        TestSupport.onEdt(() -> validFrom.setDate(today));
        click(create, "btnSave");
        // An empty task on the event thread lets the work the save queued finish before the
        // article is read back.
        TestSupport.onEdt(() -> { });

        Article saved = ArticleDAO.getArticleById(create.getAddedArticle().getId());
        assertEquals("Flexkleber grau, 25-kg-Sack", saved.getDescription());
        // Unit, group and subgroup: group 2 comes from the combo box choice, subgroup 0 means none
        // was set.
        assertEquals(List.of(6, 2, 0), List.of(saved.getUnitId(), saved.getArticleGroupId(), saved.getArticleSubgroupId()));
        assertEquals(18.5, ArticlePriceDAO.getCurrentPriceOfArticle(saved).getPrice(), 0.001);

        // the search tree shows it under its group; the search text narrows the tree to it; it is chosen
        JTree tree = TestSupport.field(search, "treArticle");
        // The article's parent node in the search tree holds its ArticleGroup.
        assertEquals(2, ((ArticleGroup) parentOf(tree, saved.getId())).getId());
        type(search, "txtSearch", "kleber");
        // Only this article contains "kleber", so the narrowed tree holds its id alone.
        TestSupport.onEdt(search::searchList);
        assertEquals(List.of(saved.getId()), articleIds(tree));
        TestSupport.onEdt(() -> tree.setSelectionPath(new TreePath(node(tree, saved.getId()).getPath())));
        click(search, "btnOK");
        // The OK button hands the selected tree article over as the first entry of the last
        // selection.
        assertEquals(saved.getId(), search.getLastSelection().get(0).getId());
        assertEquals(List.of(), TestSupport.errors);
    }

    private static List<Integer> articleIds(JTree tree) {
        List<Integer> ids = new ArrayList<>();
        // Visits every node, the root included; only nodes holding an Article add their id, in the
        // enumeration's order.
        for (var nodes = ((DefaultMutableTreeNode) tree.getModel().getRoot()).depthFirstEnumeration(); nodes.hasMoreElements();) {
            Object object = ((DefaultMutableTreeNode) nodes.nextElement()).getUserObject();
            if (object instanceof Article) {
                ids.add(((Article) object).getId());
            }
        }
        return ids;
    }

    /**
     * Fails the test with an AssertionError naming the id when no node holds that article.
     */
    private static DefaultMutableTreeNode node(JTree tree, int articleId) {
        for (var nodes = ((DefaultMutableTreeNode) tree.getModel().getRoot()).depthFirstEnumeration(); nodes.hasMoreElements();) {
            DefaultMutableTreeNode node = (DefaultMutableTreeNode) nodes.nextElement();
            if (node.getUserObject() instanceof Article && ((Article) node.getUserObject()).getId() == articleId) {
                return node;
            }
        }
        throw new AssertionError("article " + articleId + " not in the tree");
    }

    private static Object parentOf(JTree tree, int articleId) {
        return ((DefaultMutableTreeNode) node(tree, articleId).getParent()).getUserObject();
    }

    @Test
    void customersGroupDiscountKeepsItsPercentWhenSavedAgain() throws Exception {
        int group = ArticleGroupDAO.getArticleGroupList().get(0).getId();
        // Contact 2 gets a 5 % discount on the first article group, the entry the dialog lists
        // first.
        Contact_article_group_discountDAO.save(new Contact_article_group_discount(2, group, -1, 5.0, 0, "Stammkunde", new Date(), new Date()));
        // opened from the customer overview's discount button
        dlgContactArticleGroupDiscount[] dialog = new dlgContactArticleGroupDiscount[1];
        TestSupport.onEdt(() -> {
            dialog[0] = new dlgContactArticleGroupDiscount(null, true);
            dialog[0].selectedCustomer = ContactDAO.getContactById(2);
            dialog[0].reInit(dlgContactArticleGroupDiscount._SOURCE_CUSTOMER);
        });
        JList<?> discounts = TestSupport.field(dialog[0], "jListDiscounts");
        // Selecting the entry loads it into the dialog; saving it unchanged must keep 5.0 percent.
        TestSupport.onEdt(() -> discounts.setSelectedIndex(0));
        click(dialog[0], "btnSave");
        assertEquals(5.0, Contact_article_group_discountDAO.getContact_article_group_discountListToContact(2).get(0).getDiscount_percent());
        assertEquals(List.of(), TestSupport.errors);
    }

    /**
     * Selects the item whose id matches; with no match nothing is chosen and no failure follows,
     * and items that are not SearchableById throw ClassCastException.
     */
    private static void choose(Object screen, String name, int id) throws Exception {
        JComboBox<?> box = TestSupport.field(screen, name);
        for (int index = 0; index < box.getItemCount(); index++) {
            if (((SearchableById) box.getItemAt(index)).getId() == id) {
                // An effectively final copy of the index for the lambda.
                int chosen = index;
                TestSupport.onEdt(() -> box.setSelectedIndex(chosen));
            }
        }
    }

}
