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
import de.bridalin.pnl.article.pnlArticleCreation;
import de.bridalin.settings.Constants;
import de.bridalin.util.RFEUtil;

import java.awt.BorderLayout;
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
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * Diese Dialog dient der Auswahl von Artikeln.
 * Folgende Methoden können dazu aufgerufen werden:
 * - <code>getLastSelection()</code>
 * - <code>setLastSelection(ArrayList<Article> lastSelection)</code>
 */
public class dlgSearchArticle extends javax.swing.JDialog
{
    /* Titel für den Dialog. */
    private static final String WINDOW_TITLE = "Artikel Suche";
    /* Hält die zuletzt ausgewählten Artikel. getLastSelection() kann diese auslesen, setLastSelection() setzen. */
    private ArrayList<Article> lastSelection = null;
    /* Hält zu jedem Artikel-Node den Vater-Node, um beim Filtern Artikel wieder einfügen zu können. */
    private HashMap<DefaultMutableTreeNode, DefaultMutableTreeNode> articleMap;
    private SortTreeModel treeModel;

    /**
     * Der Konstruktor des Dialog.
     * @param parent Typischerweise das Hauptfenster. Kann für <code>null</code> gesetzt werden.
     * @param modal Dialog blockiert oder nicht.
     */
    public dlgSearchArticle(Frame parent, boolean modal)
    {
        super(parent, modal);
        initComponents();
        this.setAlternativeIcons();
        this.initTree();

        /* Titelzeile setzen. */
        this.setTitle("OptiPreis-Faktura :: " + WINDOW_TITLE);
        /* Symbol in der Taskleiste. */
        this.setIconImage(Constants.APP_ICON);
        /* Mittig auf dem Desktop positionieren. */
        this.setLocation(RFEUtil.getCenteringPosition(this.getWidth(), this.getHeight()));
        /* Die Größe darf geändert werden. */
        this.setResizable(true);
    }

    /**
     * Setzt alternative Symbole bei Bedarf.
     */
    private void setAlternativeIcons()
    {
    	if (SettingDAO.getIcons().getValue().equals("blue"))
    	{
	        this.btnOK.setIcon(new ImageIcon(this.getClass().getResource("/de/bridalin/icons/alternative/ok_16.png")));
	        this.btnCancel.setIcon(new ImageIcon(this.getClass().getResource("/de/bridalin/icons/alternative/cancel_16.png")));
	        this.btnNew.setIcon(new ImageIcon(this.getClass().getResource("/de/bridalin/icons/alternative/new_16.png")));
    	}
    }
    
    /**
     * Tree initialisieren: Gruppen, Untergruppen und Artikel.
     */
    private void initTree()
    {
    	this.articleMap = new HashMap<DefaultMutableTreeNode, DefaultMutableTreeNode>();
        ArrayList<ArticleGroup> groupList = ArticleGroupDAO.getArticleGroupList();
        
        DefaultMutableTreeNode root = new DefaultMutableTreeNode("Artikel");
        this.treeModel = new SortTreeModel(root, new ArticleNodeComparator());
        
        // Artikelgruppen holen und in Tree einfügen
        for(ArticleGroup ag : groupList)
        {
        	DefaultMutableTreeNode groupNode = new DefaultMutableTreeNode(ag);
        	root.add(groupNode);
        	
        	// Artikeluntergruppen pro Artikelgruppe holen und einfügen
        	ArrayList<ArticleSubgroup> subList = ArticleSubgroupDAO.getArticleSubgroupListByGroupId(ag.getId());
        	for(ArticleSubgroup as : subList)
        	{
        		DefaultMutableTreeNode subgroupNode = new DefaultMutableTreeNode(as);
        		groupNode.add(subgroupNode);
        		
                // Artikel laden
                ArrayList<Article> subgroupArticles = ArticleDAO.getArticleListBySubgroupId(as.getId());
                for (Article article : subgroupArticles)
                {
                    LongArticleMutableTreeNode articleNode = new LongArticleMutableTreeNode(article);
                    // Map mit Artikel und Vater füllen, um später beim Ausfiltern
                    // Artikel wieder einfügen zu können
                    this.articleMap.put(articleNode, subgroupNode);
                    treeModel.insertNodeInto(articleNode, subgroupNode);
                }
        	}
            
        	// Artikel direkt unter Artikelgruppe einfügen
            ArrayList<Article> groupArticles = ArticleDAO.getArticleListByGroupId(ag.getId());
            for (Article article : groupArticles)
            {
                LongArticleMutableTreeNode articleNode = new LongArticleMutableTreeNode(article);
                // Map mit Artikel und Vater füllen, um später beim Ausfiltern
                // Artikel wieder einfügen zu können
                this.articleMap.put(articleNode, groupNode);
                treeModel.insertNodeInto(articleNode, groupNode);
            }        	
        }

        // Artikel ohne Gruppe unter root einfügen
        ArrayList<Article> grouplessArticles = ArticleDAO.getGrouplessArticleList();
        for (Article article : grouplessArticles)
        {
            LongArticleMutableTreeNode articleNode = new LongArticleMutableTreeNode(article);
            // Map mit Artikel und Vater füllen, um später beim Ausfiltern
            // Artikel wieder einfügen zu können
            this.articleMap.put(articleNode, root);
            treeModel.insertNodeInto(articleNode, root);
        }
        this.treArticle.setModel(treeModel);
        this.treArticle.getSelectionModel().setSelectionMode(TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION);
    }
    
    /**
     * Startet die Suche in der Liste. Wird bei jedem Tastendruck
     * aufgerufen, der im Suchfeld registriert wird.
     */
    public void searchList()
    {
        String search = this.txtSearch.getText().toLowerCase();
        
        if (search.equalsIgnoreCase("Suche..."))
        {
            search = "";
        }
        
        for (Map.Entry<DefaultMutableTreeNode, DefaultMutableTreeNode> entry : this.articleMap.entrySet())
        {
        	DefaultMutableTreeNode articleNode = entry.getKey();
        	DefaultMutableTreeNode groupNode = entry.getValue();
        	
        	// Wenn gemappter Group-Node gerade Vater des aktuellen Artikel-Node ist,
        	// dann Node entfernen
        	if (groupNode.isNodeChild(articleNode))
        		this.treeModel.removeNodeFromParent(articleNode);
        	
            Article article = (Article) articleNode.getUserObject();
            if ((this.chkId.isSelected() && String.valueOf(article.getId()).toLowerCase().contains(search))
                    || (this.chkName.isSelected() && GeneralFunctions.stringIsNull(article.getName()).toLowerCase().contains(search))
                    || (this.chkDescription.isSelected() && GeneralFunctions.stringIsNull(article.getDescription()).toLowerCase().contains(search)))
            {
            	// Bei Treffer Artikel-Node wieder an seinen Parent anhängen
                this.treeModel.insertNodeInto(articleNode, groupNode);
                this.treArticle.expandPath(new TreePath(groupNode.getPath()));
            }
        }
    }

    /**
     * Liefert die zuletzt eingegebene Auswahl zurück. (falls der Dialog bereits aufgerufen wurde)
     * @return Liefert eine Liste mit Artikeln.
     */
    public ArrayList<Article> getLastSelection()
    {
        return lastSelection;
    }

    /**
     * Setzt die gerade ausgewählten Artikel. Die Liste wird bei Auswahl gefüllt, oder kann via getLastSelection()
     * vom Aufrufer ausgelesen werden.
     * @param lastSelection Die Liste der gerade ausgewählten Artikel.
     */
    public void setLastSelection(ArrayList<Article> lastSelection)
    {
        this.lastSelection = lastSelection;
    }

    /**
     * Übernimmt die ausgewählten Artikel und schließt den Dialog.
     * @param showErrorMessage Meldung zeigen, wenn kein Artikel ausgewählt ist.
     */
    private void selectArticle(boolean showErrorMessage)
    {
    	// Immer neue Liste anlegen.
    	this.lastSelection = new ArrayList<Article>();
    	TreePath[] selectedPaths = this.treArticle.getSelectionPaths();
    	for (int i=0; selectedPaths != null && i<selectedPaths.length; i++)
    	{
            DefaultMutableTreeNode node = (DefaultMutableTreeNode) selectedPaths[i].getLastPathComponent();
            // Sicher gehen, dass nur Artikel übernommen werden
            if (node != null)
            {
                Object selectionToTest = node.getUserObject();
                // Artikel-Objekte werden an die Liste der
                // ausgewählten Artikel angehangen.
                if (selectionToTest instanceof Article)
                {
                    this.lastSelection.add((Article) selectionToTest);
                }
            }
    	}
        
        
        // Nur schließen, wenn auch ein Artikel ausgewählt wurde.
        // Ansonsten eine Meldung zeigen, sofern nicht abgeschaltet
        // (z. B. bei Doppelklick).
        if (!this.lastSelection.isEmpty())
        {
            this.dispose();
        }
        else
        {
            if (showErrorMessage)
                JOptionPane.showMessageDialog(null, "Ein Artikel muss vorher ausgewählt werden.", "Hinweis", JOptionPane.ERROR_MESSAGE);			
        }
    }

    /** This method is called from within the constructor to
     * initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents()
    {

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
        btnEdit = new JButton();

        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);

        txtSearch.setText("Suchen...");
        txtSearch.setComponentPopupMenu(editingPopupMenu);
        txtSearch.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                txtSearchFocusGained(evt);
            }
        });
        txtSearch.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent evt) {
                txtSearchKeyReleased(evt);
            }
        });

        btnOK.setIcon(new ImageIcon(getClass().getResource("/toolbarButtonGraphics/general/Import16.gif"))); // NOI18N
        btnOK.setText("Auswählen");
        btnOK.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnOKActionPerformed(evt);
            }
        });

        btnCancel.setIcon(new ImageIcon(getClass().getResource("/de/bridalin/icons/cancel16.png"))); // NOI18N
        btnCancel.setText("Abbrechen");
        btnCancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnCancelActionPerformed(evt);
            }
        });

        treArticle.setRootVisible(false);
        treArticle.setShowsRootHandles(true);
        treArticle.setVisibleRowCount(-1);
        treArticle.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                treArticleMouseClicked(evt);
            }
        });
        treArticle.addTreeSelectionListener(new TreeSelectionListener() {
            public void valueChanged(TreeSelectionEvent evt) {
                treArticleValueChanged(evt);
            }
        });
        scpArticle.setViewportView(treArticle);

        chkName.setSelected(true);
        chkName.setText("Name");

        chkDescription.setSelected(true);
        chkDescription.setText("Beschreibung");

        chkId.setSelected(true);
        chkId.setText("ID");

        btnNew.setIcon(new ImageIcon(getClass().getResource("/toolbarButtonGraphics/general/New16.gif"))); // NOI18N
        btnNew.setText("Neu erstellen");
        btnNew.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnNewActionPerformed(evt);
            }
        });

        btnEdit.setIcon(new ImageIcon(getClass().getResource("/de/bridalin/icons/alternative/edit_16.png"))); // NOI18N
        btnEdit.setText("Bearbeiten");
        btnEdit.setEnabled(false);
        btnEdit.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnEditActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(scpArticle, GroupLayout.DEFAULT_SIZE, 375, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(txtSearch)
                    .addComponent(btnOK, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(btnCancel, GroupLayout.DEFAULT_SIZE, 247, Short.MAX_VALUE)
                    .addComponent(btnNew, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(chkName)
                            .addComponent(chkDescription)
                            .addComponent(chkId))
                        .addGap(0, 0, Short.MAX_VALUE))
                    .addComponent(btnEdit, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(txtSearch, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(chkId)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(chkName)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(chkDescription)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(btnOK)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(btnNew)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(btnEdit)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(btnCancel))
                    .addComponent(scpArticle, GroupLayout.DEFAULT_SIZE, 444, Short.MAX_VALUE))
                .addContainerGap())
        );

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void btnCancelActionPerformed(ActionEvent evt)//GEN-FIRST:event_btnCancelActionPerformed
    {//GEN-HEADEREND:event_btnCancelActionPerformed
        this.dispose();
    }//GEN-LAST:event_btnCancelActionPerformed

    private void btnOKActionPerformed(ActionEvent evt)//GEN-FIRST:event_btnOKActionPerformed
    {//GEN-HEADEREND:event_btnOKActionPerformed
        this.selectArticle(true);
    }//GEN-LAST:event_btnOKActionPerformed

    private void txtSearchFocusGained(FocusEvent evt)//GEN-FIRST:event_txtSearchFocusGained
    {//GEN-HEADEREND:event_txtSearchFocusGained
        this.txtSearch.setText("");
    }//GEN-LAST:event_txtSearchFocusGained

    private void txtSearchKeyReleased(KeyEvent evt)//GEN-FIRST:event_txtSearchKeyReleased
    {//GEN-HEADEREND:event_txtSearchKeyReleased
        this.searchList();
    }//GEN-LAST:event_txtSearchKeyReleased

    private void treArticleMouseClicked(MouseEvent evt)//GEN-FIRST:event_treArticleMouseClicked
    {//GEN-HEADEREND:event_treArticleMouseClicked
        if (evt.getClickCount() == 2 && !evt.isConsumed())
        {
            this.selectArticle(false);
        }
    }//GEN-LAST:event_treArticleMouseClicked

    private void btnNewActionPerformed(ActionEvent evt)//GEN-FIRST:event_btnNewActionPerformed
    {//GEN-HEADEREND:event_btnNewActionPerformed
        dlgCreateArticle dlg = new dlgCreateArticle(null, true);
        dlg.setVisible(true);
        if (dlg.getAddedArticle() != null)
        {
            this.initTree();
        }
    }//GEN-LAST:event_btnNewActionPerformed

    private void btnEditActionPerformed(ActionEvent evt)//GEN-FIRST:event_btnEditActionPerformed
    {//GEN-HEADEREND:event_btnEditActionPerformed
        JDialog dlg = new JDialog((Frame)null, true);
        dlg.setIconImage(Constants.APP_ICON);
        dlg.setTitle("OptiPreis-Faktura :: Artikel bearbeiten");
        dlg.setLocation(RFEUtil.getCenteringPosition(this.getWidth(), this.getHeight()));
        dlg.setResizable(true);
        dlg.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);

		Article a = (Article) ((DefaultMutableTreeNode) this.treArticle.getSelectionPath().getLastPathComponent()).getUserObject();
        pnlArticleCreation pnl = new pnlArticleCreation(a);
        
        pnl.setBtnSaveAndCloseNewActionListener(dlg);
        dlg.getContentPane().add(pnl, BorderLayout.CENTER);

        dlg.pack();
        dlg.setVisible(true);

        this.initTree();
    }//GEN-LAST:event_btnEditActionPerformed

    private void treArticleValueChanged(TreeSelectionEvent evt)//GEN-FIRST:event_treArticleValueChanged
    {//GEN-HEADEREND:event_treArticleValueChanged
        this.btnEdit.setEnabled(false);
        if (this.treArticle.getSelectionCount() == 1)
        {
            DefaultMutableTreeNode node = (DefaultMutableTreeNode) this.treArticle.getSelectionPath().getLastPathComponent();
            if (node != null && node.getUserObject() instanceof Article)
            {
                this.btnEdit.setEnabled(true);
            }
        }
    }//GEN-LAST:event_treArticleValueChanged


    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton btnCancel;
    private JButton btnEdit;
    private JButton btnNew;
    private JButton btnOK;
    private JCheckBox chkDescription;
    private JCheckBox chkId;
    private JCheckBox chkName;
    private EditingPopupMenu editingPopupMenu;
    private JScrollPane scpArticle;
    private JTree treArticle;
    private JTextField txtSearch;
    // End of variables declaration//GEN-END:variables
}
