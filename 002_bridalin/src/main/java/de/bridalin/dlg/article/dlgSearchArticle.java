/*
 * Lets the user find one or more articles in a tree of groups, subgroups and articles, or create a
 * new one, and hands the chosen articles back through getLastSelection. initTree loads the data
 * and builds the tree, and it also records each article node's parent in articleMap. searchList
 * uses that map to detach every article node and reattach only those that match the search text in
 * the checked fields. selectArticle collects the Article objects of the selected nodes and closes
 * the dialog when at least one was found. The caller reads lastSelection after the modal dialog
 * returns.
 */
package de.bridalin.dlg.article;

import de.bridalin.data.article.Article;
import de.bridalin.data.article.ArticleDAO;
import de.bridalin.data.article.ArticleGroup;
import de.bridalin.data.article.ArticleGroupDAO;
import de.bridalin.data.article.ArticleNodeComparator;
import de.bridalin.data.article.ArticleSubgroup;
import de.bridalin.data.article.ArticleSubgroupDAO;
import de.bridalin.data.article.LongArticleMutableTreeNode;
import de.bridalin.data.settings.SettingDAO;
import de.bridalin.general.EditingPopupMenu;
import de.bridalin.general.GeneralFunctions;
import de.bridalin.general.SortTreeModel;
import de.bridalin.settings.Constants;
import de.bridalin.util.RFEUtil;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.LayoutStyle;
import javax.swing.WindowConstants;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * Dialog zum Finden, Erstellen und auswählen eines Artikels.
 *
 */
public class dlgSearchArticle extends JDialog {

    private static final String WINDOW_TITLE = "Artikel Suche";

    /**
     * Null until selectArticle first runs. After a failed selection attempt it is an empty list,
     * not null.
     */
    private ArrayList<Article> lastSelection = null;
    /**
     * Maps each article node to the group, subgroup or root node it was placed under, so that
     * searchList can reattach a node after removing it from the tree.
     */
    private HashMap<DefaultMutableTreeNode, DefaultMutableTreeNode> articleMap;
    /**
     * Replaced on every initTree call, and articles are inserted through this model rather than
     * added directly.
     */
    private SortTreeModel treeModel;
    private JButton btnCancel;
    private JButton btnNew;
    private JButton btnOK;
    private JCheckBox chkDescription;
    private JCheckBox chkId;
    private JCheckBox chkName;
    private EditingPopupMenu editingPopupMenu;
    private JScrollPane scpArticle;
    private JTree treArticle;
    private JTextField txtSearch;

    /**
     * Konstruktor, erstellt die Komponenten und den Baum und zentriert den Dialog.
     *
     * @param parent Parentframe
     * @param modal  true wenn modal
     */
    public dlgSearchArticle(Frame parent, boolean modal) {
        super(parent, modal);

        // Must run before initTree, because initTree sets the model on treArticle, which is
        // created here.
        initComponents();

        initTree();

        // frame stuff
        setTitle("SigmaFaktura :: Artikel Suche");
        setIconImage(Constants.APP_ICON);
        // Runs after initComponents, so the packed width and height are known when the centred
        // position is computed.
        setLocation(RFEUtil.getCenteringPosition(getWidth(), getHeight()));
        setResizable(true);
    }

    /**
     * Wenn die Icons auf blue gesetzt sind, selbige auf die alternativen ändern.
     */
    private void setAlternativeIcons() {
        if (SettingDAO.getIcons().getValue().equals("blue")) {
            btnOK.setIcon(new ImageIcon(getClass().getResource("/de/bridalin/icons/alternative/ok_16.png")));
            btnCancel.setIcon(new ImageIcon(getClass().getResource("/de/bridalin/icons/alternative/cancel_16.png")));
            btnNew.setIcon(new ImageIcon(getClass().getResource("/de/bridalin/icons/alternative/new_16.png")));
        }
    }

    /**
     * Initialisiert den Baum mit sortiertem Namen.
     */
    private void initTree() {
        // A fresh map on each build, so a rebuild after creating an article does not keep nodes
        // from the old tree.
        articleMap = new HashMap<>();
        ArrayList<ArticleGroup> groupList = ArticleGroupDAO.getArticleGroupList();
        DefaultMutableTreeNode root = new DefaultMutableTreeNode("Artikel");
        // Groups and subgroups are added with root.add rather than through the model. The model is
        // only attached to the tree at the end of this method.
        treeModel = new SortTreeModel(root,new ArticleNodeComparator());

        for (ArticleGroup ag : groupList) {
            DefaultMutableTreeNode groupNode = new DefaultMutableTreeNode(ag);
            root.add(groupNode);

            ArrayList<ArticleSubgroup> subList = ArticleSubgroupDAO.getArticleSubgroupListByGroupId(ag.getId());
            for (ArticleSubgroup as : subList) {
                DefaultMutableTreeNode subgroupNode = new DefaultMutableTreeNode(as);
                groupNode.add(subgroupNode);

                ArrayList<Article> subgroupArticles = ArticleDAO.getArticleListBySubgroupId(as.getId());
                for (Article article : subgroupArticles) {
                    LongArticleMutableTreeNode articleNode = new LongArticleMutableTreeNode(article);
                    // Articles of a subgroup go under the subgroup node, not directly under the
                    // group.
                    articleMap.put(articleNode, subgroupNode);
                    treeModel.insertNodeInto(articleNode, subgroupNode);
                }
            }

            // Articles that belong to the group itself sit next to its subgroup nodes.
            ArrayList<Article> groupArticles = ArticleDAO.getArticleListByGroupId(ag.getId());
            for (Article article : groupArticles) {
                LongArticleMutableTreeNode articleNode = new LongArticleMutableTreeNode(article);
                articleMap.put(articleNode, groupNode);
                treeModel.insertNodeInto(articleNode, groupNode);
            }
        }

        // Articles without a group hang directly under the hidden root.
        ArrayList<Article> grouplessArticles = ArticleDAO.getGrouplessArticleList();
        for (Article article : grouplessArticles) {
            LongArticleMutableTreeNode articleNode = new LongArticleMutableTreeNode(article);
            articleMap.put(articleNode, root);
            treeModel.insertNodeInto(articleNode, root);
        }

        treArticle.setModel(treeModel);
        // Discontiguous selection allows several articles to be picked at once with Ctrl-click.
        treArticle.getSelectionModel().setSelectionMode(TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION);
    }

    /**
     * Durchsucht nach den Vorgaben die letzte Liste.
     */
    public void searchList() {
        // The search text is compared case-insensitively. Each candidate field is also lowercased
        // before the contains check.
        String search = txtSearch.getText().toLowerCase();
        if (search.equalsIgnoreCase("Suche...")) {
            search = "";
        }

        //loop over all nodes, remove if not in subset, readd which matches again.
        for (Map.Entry<DefaultMutableTreeNode, DefaultMutableTreeNode> entry : articleMap.entrySet()) {
            DefaultMutableTreeNode articleNode = entry.getKey();
            DefaultMutableTreeNode groupNode = entry.getValue();

            // Only nodes still attached are removed. Nodes filtered out by an earlier search are
            // already detached, and removing them again would fail.
            if (groupNode.isNodeChild(articleNode)) {
                treeModel.removeNodeFromParent(articleNode);
            }

            Article article = (Article) articleNode.getUserObject();
            // A node is kept if any checked field contains the search text. For example, an ID of
            // 1234 with search "23" matches through the ID. An empty search matches every article
            // when at least one box is checked. With no box checked, no article is reinserted.
            if ((chkId.isSelected() && String.valueOf(article.getId()).toLowerCase().contains(search)) || (chkName.isSelected() && GeneralFunctions
                    .stringIsNull(article.getName()).toLowerCase().contains(search)) ||
                (chkDescription.isSelected() && GeneralFunctions.stringIsNull(article.getDescription()).toLowerCase()
                        .contains(search))) {
                treeModel.insertNodeInto(articleNode, groupNode);
                // Expands the parent so that matching articles are visible without the user
                // opening groups by hand.
                treArticle.expandPath(new TreePath(groupNode.getPath()));
            }
        }
    }

    /**
     * Callers read this after the modal dialog closes. It is null if the user cancelled before any
     * selection attempt.
     */
    public ArrayList<Article> getLastSelection() {
        return lastSelection;
    }

    public void setLastSelection(ArrayList<Article> lastSelection) {
        this.lastSelection = lastSelection;
    }

    /**
     * Übernimmt die ausgewählten Artikel und schließt den Dialog, wenn mindestens einer ausgewählt ist.
     *
     * @param showErrorMessage Wenn true, gibt es eine Fehlermeldung, wenn kein Artikel ausgewählt ist.
     */
    private void selectArticle(boolean showErrorMessage) {
        // Reset on every attempt, so a selection that is not confirmed never leaks into the
        // result.
        lastSelection = new ArrayList<>();

        TreePath[] selectedPaths = treArticle.getSelectionPaths();
        if (selectedPaths != null) {
            for (int i = 0; i < selectedPaths.length; i++) {
                DefaultMutableTreeNode node = (DefaultMutableTreeNode) selectedPaths[i].getLastPathComponent();
                if (node != null) {
                    Object selectionToTest = node.getUserObject();
                    // Group, subgroup and root nodes carry other user objects and are skipped.
                    // Selecting only groups therefore counts as an empty selection.
                    if (selectionToTest instanceof Article) {
                        lastSelection.add((Article) selectionToTest);
                    }
                }
            }
        }

        // The dialog stays open on an empty selection. The hint is shown only when the caller asks
        // for it, which is the button path and not a double-click.
        if (!lastSelection.isEmpty()) {
            dispose();
        } else if (showErrorMessage) {
            JOptionPane
                    .showMessageDialog(null, "Ein Artikel muss vorher ausgewählt werden.", "Hinweis",
                                       JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Methode um die Komponenten in dieser Maske zu erstellen.
     */
    private void initComponents() {

        editingPopupMenu = new EditingPopupMenu();
        txtSearch = new JTextField();
        btnOK = new JButton();
        btnCancel = new JButton();
        scpArticle = new JScrollPane();
        treArticle = new JTree();
        chkName = new JCheckBox();
        chkDescription = new JCheckBox();
        chkId = new JCheckBox();
        btnNew = new JButton();

        // Closing by the window frame disposes the dialog without touching lastSelection.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

        // Placeholder text that txtSearchFocusGained clears as soon as the field gets focus.
        txtSearch.setText("Suchen...");
        txtSearch.setComponentPopupMenu(editingPopupMenu);
        txtSearch.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                txtSearchFocusGained(evt);
            }
        });
        // The filter runs on every key release, so the tree updates while the user types.
        txtSearch.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent evt) {
                txtSearchKeyReleased(evt);
            }
        });

        btnOK.setIcon(new ImageIcon("./images/icons/blue/import.png"));
        btnOK.setText("Auswählen");
        btnOK.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnOKActionPerformed(evt);
            }
        });

        btnCancel.setIcon(new ImageIcon("./images/icons/blue/abbrechen.png"));
        btnCancel.setText("Abbrechen");
        btnCancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnCancelActionPerformed(evt);
            }
        });

        // The root "Artikel" node is hidden. Root handles keep the top-level groups expandable.
        treArticle.setRootVisible(false);
        treArticle.setShowsRootHandles(true);
        // A value of -1 lets the scroll pane's size, not a fixed row count, decide how many rows
        // show.
        treArticle.setVisibleRowCount(-1);
        treArticle.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                treArticleMouseClicked(evt);
            }
        });
        scpArticle.setViewportView(treArticle);

        chkName.setSelected(true);
        chkName.setText("Name");

        chkDescription.setSelected(true);
        chkDescription.setText("Beschreibung");

        chkId.setSelected(true);
        chkId.setText("ID");

        btnNew.setIcon(new ImageIcon("./images/icons/blue/neu.png"));
        btnNew.setText("Neu erstellen");
        btnNew.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnNewActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addContainerGap().addComponent(scpArticle, GroupLayout.DEFAULT_SIZE, 428, Short.MAX_VALUE).addPreferredGap(
                LayoutStyle.ComponentPlacement.RELATED).addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(txtSearch).addComponent(btnOK, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(btnCancel, GroupLayout.DEFAULT_SIZE, 300,
                                                                                                                                                                                                                         Short.MAX_VALUE
        ).addGroup(layout.createSequentialGroup().addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(chkName).addComponent(chkDescription).addComponent(chkId)).addGap(0, 0, Short.MAX_VALUE)).addComponent(btnNew, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)).addContainerGap()));

        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(
                layout.createSequentialGroup().addContainerGap().addGroup(
                        layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(
                                layout.createSequentialGroup().addComponent(scpArticle,
                                                                            GroupLayout.DEFAULT_SIZE, 465, Short.MAX_VALUE
                                ).addContainerGap()).addGroup(
                                layout.createSequentialGroup().addComponent(txtSearch,
                                                                            GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE
                                ).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(chkId).addPreferredGap(
                                        LayoutStyle.ComponentPlacement.RELATED).addComponent(chkName).addPreferredGap(
                                        LayoutStyle.ComponentPlacement.RELATED).addComponent(chkDescription).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE
                                ).addComponent(btnOK).addGap(5, 5, 5).addComponent(btnCancel).addPreferredGap(
                                        LayoutStyle.ComponentPlacement.RELATED).addComponent(btnNew).addGap(14, 14, 14)))));

        // Sizes the dialog to the layout's preferred sizes. The constructor relies on this for
        // centring.
        pack();
    }

    /**
     * "Abbrechen" geklickt, Dialog schließen.
     */
    private void btnCancelActionPerformed(ActionEvent evt) {
        dispose();
    }

    /**
     * "Auswählen" geklickt, Funktion aufrufen.
     */
    private void btnOKActionPerformed(ActionEvent evt) {
        selectArticle(true);
    }

    /**
     * Suchfeld bekommt den Fokus, Text leeren.
     */
    private void txtSearchFocusGained(FocusEvent evt) {
        // Clears any text, including a previous search, each time the field gains focus. The tree
        // keeps its current filter until the next key release.
        txtSearch.setText("");
    }

    /**
     * Wenn eine Taste losgelassen wurde, starte searchList() mit Sucheinstellung.
     */
    private void txtSearchKeyReleased(KeyEvent evt) {
        searchList();
    }

    /**
     * Wenn ein Knoten im Artikelbaum doppelgeklickt wurde, versuche diesen auszuwählen.
     */
    private void treArticleMouseClicked(MouseEvent evt) {
        // Only a double-click that no other listener consumed triggers selection. With false,
        // double-clicking a group node does nothing visible.
        if (evt.getClickCount() == 2 && !evt.isConsumed()) {
            selectArticle(false);
        }
    }

    /**
     * "Neu erstellen" geklickt, erzeuge einen Dialog um einen Artikel anzulegen, baue dann den Baum neu auf, wenn ein
     * Artikel angelegt wurde.
     */
    private void btnNewActionPerformed(ActionEvent evt) {
        dlgCreateArticle dlg = new dlgCreateArticle(null, true);
        // The create dialog is modal, so this call blocks until it is closed and getAddedArticle
        // can then be checked.
        dlg.setVisible(true);

        if (dlg.getAddedArticle() != null) {
            // The rebuild shows all articles again under a new model and map. The current search
            // text and checkbox states are not reapplied until the next key release.
            initTree();
        }
    }
}
