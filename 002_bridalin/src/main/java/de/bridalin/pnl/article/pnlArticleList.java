/*
 * Shows the stored articles in a table that can be filtered by search text and checkboxes, and
 * offers edit, delete, column selection and CSV export for the rows shown. The constructor builds
 * the components and then calls refresh, which schedules refreshTable on the Swing event queue and
 * reloads the group and unit lists used by the export. refreshTable builds the headers from the
 * current ArticletableColumns settings, keeps only the articles that articleIsSearched accepts,
 * and places each Article object in a hidden first column. Edit, delete and export read that
 * column back to find the articles behind the selected rows. articleList is loaded once, when the
 * panel is created, and is shared by the table rebuild and by delete.
 */
package de.bridalin.pnl.article;

import de.bridalin.data.article.Article;
import de.bridalin.data.article.ArticleDAO;
import de.bridalin.data.article.ArticleGroup;
import de.bridalin.data.article.ArticleGroupDAO;
import de.bridalin.data.article.ArticlePrice;
import de.bridalin.data.article.ArticlePriceDAO;
import de.bridalin.data.article.ArticleSubgroup;
import de.bridalin.data.article.ArticleSubgroupDAO;
import de.bridalin.data.settings.ArticletableColumns;
import de.bridalin.data.unit.Unit;
import de.bridalin.data.unit.UnitDAO;
import de.bridalin.dlg.settings.dlgArticletableColumns;
import de.bridalin.faktura.Contentloader;
import de.bridalin.general.EditingPopupMenu;
import de.bridalin.general.GeneralFunctions;
import de.bridalin.logging.LoggingMarkers;
import de.bridalin.settings.Constants;
import de.bridalin.settings.Session;

import java.awt.Color;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;

import org.apache.logging.log4j.LogManager;

public class pnlArticleList extends javax.swing.JPanel {

    /**
     * Filled once at construction; refresh does not reload it, so delete removes the article from
     * this list directly so that the next table rebuild no longer shows it.
     */
    private ArrayList<Article> articleList = ArticleDAO.getArticleList();
    /**
     * Set by refresh and read only by getArticleGroupDescription during export; the constructor's
     * refresh call fills it before any button can be used.
     */
    private ArrayList<ArticleGroup> articleGroupList;
    /**
     * Set by refresh alongside the group list and read only by getUnitDescription when export
     * lines are built.
     */
    private ArrayList<Unit> unitList;

    /**
     * Creates new form pnlArticleList
     */
    public pnlArticleList() {
        // Must come before refresh, because refreshTable and articleIsSearched read tbList, the
        // search field and the checkboxes that initComponents creates.
        initComponents();
        refresh();
        Contentloader.setNoticeText("Artikelliste geladen", Contentloader.DEFAULT_COLOUR);
        // When PROGRAM_VERSION is not 4 the export button stays enabled, but its tooltip is
        // replaced here and btnExportActionPerformed shows a warning instead of exporting.
        if (Session.PROGRAM_VERSION != 4) //nur in PRO Version
        {
            btnExport.setToolTipText("Diese Funktion steht nur in der PRO-Version zur Verfügung");
        }
    }

    public void refresh() {
        // The loading indicator is switched on at once and switched off only inside the queued
        // task, after the table has been rebuilt.
        Contentloader.showLoading(true);
        // The rebuild is queued rather than run directly, so when refresh is called from an event
        // handler the group and unit lists below are reloaded before refreshTable runs.
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                refreshTable();
                Contentloader.showLoading(false);
            }
        });
        articleGroupList = ArticleGroupDAO.getArticleGroupList();
        unitList = UnitDAO.getUnitList();
    }

    private void refreshTable() {
        // An empty list also leaves vData empty, so the no-match notice further down is set as
        // well during the same rebuild.
        if (articleList.isEmpty()) {
            Contentloader.setNoticeText("Laden erfolgreich - Liste ist leer", Contentloader.DEFAULT_COLOUR);
        }

        // Created anew on every rebuild, so choices saved through the column dialog take effect on
        // the next refresh.
        ArticletableColumns setting = new ArticletableColumns();

        //HEADER
        int colCounter = 0;
        // An index stays -1 while its column is hidden; -1 never equals a loop index in the width
        // loop, so hidden columns get no width. colCounter always holds the index the next added
        // column will get.
        int colId = -1;
        int colGroup = -1;
        int colSubgroup = -1;
        int colBuyPrice = -1;
        int colSellPrice = -1;
        int colSellDate = -1;
        int colUnit = -1;

        Vector vTitle = new Vector();

        // Column 0 holds the Article object itself under an empty title; it is always present and
        // is narrowed to width 0 after the model is set.
        vTitle.addElement("");
        colCounter++;
        // Example: with id off and name, group and price on, column 0 is the article, name is 1,
        // group is 2 and price is 3, so colGroup = 2, colSellPrice = 3 and colId stays -1.
        if (setting.id) {
            vTitle.addElement("ID");
            colId = colCounter;
            colCounter++;
        }
        // Name and description get no index variable because the width loop leaves them at their
        // default width.
        if (setting.name) {
            vTitle.addElement("Name");
            colCounter++;
        }
        if (setting.description) {
            vTitle.addElement("Beschreibung");
            colCounter++;
        }
        if (setting.group) {
            vTitle.addElement("Gruppe");
            colGroup = colCounter;
            colCounter++;
        }
        if (setting.subgroup) {
            vTitle.addElement("Untergruppe");
            colSubgroup = colCounter;
            colCounter++;
        }
        if (setting.buyPrice) {
            vTitle.addElement("Einkaufspreis");
            colBuyPrice = colCounter;
            colCounter++;
        }
        if (setting.sellPrice) {
            vTitle.addElement("Preis");
            colSellPrice = colCounter;
            colCounter++;
        }
        if (setting.sellDate) {
            vTitle.addElement("Preis gültig bis");
            colSellDate = colCounter;
            colCounter++;
        }
        if (setting.unit) {
            vTitle.addElement("Einheit");
            colUnit = colCounter;
            colCounter++;
        }

        //Daten eintragen
        Vector vData = new Vector();
        // Each row must get its cells in the same order and under the same setting checks as the
        // headers above, or values would land under the wrong titles.
        for (Article article : articleList) {
            if (articleIsSearched(article)) {
                Vector row = new Vector();
                // The Article stays in the model so that getValueAt(row, 0) can return it to edit,
                // delete and export.
                row.addElement(article);
                if (setting.id) {
                    row.addElement(article.getId());
                }
                if (setting.name) {
                    row.addElement(GeneralFunctions.stringIsNull(article.getName()));
                }
                if (setting.description) {
                    row.addElement(GeneralFunctions.stringIsNull(article.getDescription()));
                }
                if (setting.group) {
                    // The group description is fetched from the DAO for every row, unlike the
                    // export, which uses the cached articleGroupList.
                    ArticleGroup ag = ArticleGroupDAO.getArticleGroupById(article.getArticleGroupId());
                    row.addElement(GeneralFunctions.stringIsNull(ag.getDescription()));
                }
                if (setting.subgroup) {
                    ArticleSubgroup as = ArticleSubgroupDAO.getArticleSubgroupById(article.getArticleSubgroupId());
                    row.addElement(GeneralFunctions.stringIsNull(as.getDescription()));
                }
                if (setting.buyPrice) {
                    row.addElement(GeneralFunctions.formatDoubleToEuro(article.getPurchasePrice()));
                }
                if (setting.sellPrice) {
                    // An article without a current price shows "-" instead of an amount.
                    ArticlePrice ap = ArticlePriceDAO.getCurrentPriceOfArticle(article);
                    row.addElement((ap == null) ? "-" : GeneralFunctions.formatDoubleToEuro(ap.getPrice()));
                }
                if (setting.sellDate) {
                    // The current price is looked up a second time for the date column, and "-" is
                    // shown when none exists.
                    ArticlePrice ap = ArticlePriceDAO.getCurrentPriceOfArticle(article);
                    row.addElement((ap == null) ? "-" : GeneralFunctions.formatDateToString(ap.getValidTo()));
                }
                if (setting.unit) {
                    // A unit id with no matching unit shows "-".
                    Unit unitById = UnitDAO.getUnitById(article.getUnitId());
                    row.addElement(unitById == null ? "-" : GeneralFunctions.stringIsNull(unitById.getDescription()));
                }

                vData.add(row);
            }
        }

        // Reached when no article passes articleIsSearched, which includes the case where every
        // search checkbox is off.
        if (vData.isEmpty()) {
            Contentloader.setNoticeText("Keine Übereinstimmungen", Contentloader.DEFAULT_COLOUR);
        }

        // No cell is editable, so a double click reaches tbListMouseClicked and opens the editor
        // instead of editing the cell.
        DefaultTableModel defaultTableModel = new DefaultTableModel(vData, vTitle) {
            @Override
            public boolean isCellEditable(int row, int column) {
                //alle Zellen nicht editierbar
                return false;
            }
        };
        // Replacing the model rebuilds the columns; the zero width set next hides column 0 from
        // view while the Article stays readable from the model.
        tbList.setModel(defaultTableModel);

        //Zellen Breite
        GeneralFunctions.setColumnWidth(tbList.getColumnModel().getColumn(0), 0);
        // Each index is compared with every stored position, so a column gets its width only if
        // its setting is on; for example, with colSellDate = 4, only i = 4 gets width 80.
        for (int i = 0; i < tbList.getColumnCount(); i++) {
            if (i == colId) {
                GeneralFunctions.setColumnWidth(tbList.getColumnModel().getColumn(i), 50); //id
            }
            if (i == colGroup || i == colSubgroup) {
                GeneralFunctions.setColumnWidth(tbList.getColumnModel().getColumn(i), 130); //gruppe&untergruppe
            }
            if (i == colBuyPrice || i == colSellPrice) {
                GeneralFunctions.setColumnWidth(tbList.getColumnModel().getColumn(i), 100); //preis
            }
            if (i == colSellDate) {
                GeneralFunctions.setColumnWidth(tbList.getColumnModel().getColumn(i), 80);// PreisgültigBis
            }
        }

        // Several rows may be selected for export; edit and delete use getSelectedRow, which gives
        // only the first selected row.
        tbList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        // Fixed column order keeps the hidden article column first and the other columns at the
        // positions whose widths were just set.
        tbList.getTableHeader().setReorderingAllowed(false);
        // With the flag on, each new model from setModel gets a fresh sorter, so any sort the user
        // chose is dropped on every rebuild.
        tbList.setAutoCreateRowSorter(true);
    }

    private void editSelectedArticle() {
        // getSelectedRow is -1 when nothing is selected, so a click without a selection does
        // nothing.
        if (tbList.getSelectedRow() >= 0) {
            // JTable.getValueAt converts the view row to the model row, so the right article is
            // found even when the table is sorted.
            Article selectedArticle = (Article) tbList.getValueAt(tbList.getSelectedRow(), 0);
            // The list is replaced in the right content area by the creation panel, loaded with
            // this article.
            Contentloader.setRightContent(new pnlArticleCreation(selectedArticle));
        }
    }

    private void deleteSelectedArticle() {

        if (tbList.getSelectedRow() >= 0) {
            Article selectedArticle = (Article) tbList.getValueAt(tbList.getSelectedRow(), 0);
            // With YES_NO_OPTION the dialog returns YES_OPTION, which has the same value as the
            // OK_OPTION checked below, so "yes" confirms the delete.
            int choice = JOptionPane.showConfirmDialog(null, selectedArticle.toString() + " wirklich löschen?", "Löschen bestätigen", JOptionPane.YES_NO_OPTION);
            if (choice == JOptionPane.OK_OPTION) {
                // Removed from the in-memory list first, so the refresh below no longer shows it;
                // the article's prices are deleted before the article itself.
                articleList.remove(selectedArticle);
                ArticlePriceDAO.delete(selectedArticle);
                ArticleDAO.delete(selectedArticle);
                refresh();
                // The notice uses the Article's toString, the same text as in the confirmation
                // dialog.
                Contentloader.setNoticeText("'" + selectedArticle + "' erfolgreich gelöscht", Contentloader.OK_COLOUR);
            }
        }
    }

    private boolean articleIsSearched(Article article) {
        // The placeholder counts as an empty search, and an empty string is contained in every
        // text, so each checked criterion then matches. Example: search "12" with only Nummer
        // checked accepts article 123, because "123" contains "12".
        String searchString = (txtSearch.getText().equals("Suche...") ? "" : txtSearch.getText().toLowerCase());
        // The checks run in order and the first match returns true, so an article passes if any
        // checked field contains the search text.
        if (chkID.isSelected() && String.valueOf(article.getId()).toLowerCase().contains(searchString)) {
            return true;
        }
        if (chkName.isSelected() && GeneralFunctions.stringIsNull(article.getName()).toLowerCase().contains(searchString)) {
            return true;
        }
        if (chkDescription.isSelected() && GeneralFunctions.stringIsNull(article.getDescription()).toLowerCase().contains(searchString)) {
            return true;
        }
        // The group text is compared only for articles with a group id above 0; the else branch
        // covers a checked box with no group, which matches only when the search is empty.
        if (chkGroup.isSelected() && article.getArticleGroupId() > 0) {
            ArticleGroup ag = ArticleGroupDAO.getArticleGroupById(article.getArticleGroupId());
            if (GeneralFunctions.stringIsNull(ag.getDescription()).toLowerCase().contains(searchString)) {
                return true;
            }
        } else if (chkGroup.isSelected() && (searchString.isEmpty())) {
            return true;
        }
        // Same rule as for groups: subgroup ids of 0 or below match only an empty search while
        // Untergruppe is checked.
        if (chkSubgroup.isSelected() && article.getArticleSubgroupId() > 0) {
            ArticleSubgroup asg = ArticleSubgroupDAO.getArticleSubgroupById(article.getArticleSubgroupId());
            if (GeneralFunctions.stringIsNull(asg.getDescription()).toLowerCase().contains(searchString)) {
                return true;
            }
        } else if (chkSubgroup.isSelected() && (searchString.isEmpty())) {
            return true;
        }
        // No checked field matched; with every checkbox off this is reached for every article, so
        // the table stays empty.
        return false;
    }

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        editingPopupMenu = new EditingPopupMenu();
        lblHeader = new JLabel();
        jScrollPane1 = new JScrollPane();
        tbList = new JTable();
        btnEdit = new JButton();
        btnDelete = new JButton();
        pnlSearch = new JPanel();
        txtSearch = new JTextField();
        chkID = new JCheckBox();
        chkName = new JCheckBox();
        chkDescription = new JCheckBox();
        chkGroup = new JCheckBox();
        chkSubgroup = new JCheckBox();
        btnResetSearch = new JButton();
        jSeparator1 = new JSeparator();
        jSeparator2 = new JSeparator();
        btnSelectColumns = new JButton();
        btnExport = new JButton();

        setBackground(new Color(255, 255, 255));
        setMaximumSize(new Dimension(811, 498));
        setMinimumSize(new Dimension(811, 498));
        setPreferredSize(new Dimension(811, 498));

        lblHeader.setFont(new Font("Tahoma", 0, 24)); // NOI18N
        lblHeader.setForeground(Constants.MAIN_COLOR);
        lblHeader.setText("Artikelliste");

        // A one-column placeholder model that shows "Lade..." until the queued refreshTable
        // replaces it.
        tbList.setModel(new DefaultTableModel(new Object[][]{}, new String[]{"Lade..."}));
        tbList.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                tbListMouseClicked(evt);
            }
        });
        jScrollPane1.setViewportView(tbList);

        btnEdit.setIcon(new ImageIcon("./images/icons/blue/bearbeiten.png")); // NOI18N
        btnEdit.setText("Bearbeiten");
        btnEdit.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btnEditActionPerformed(evt);
            }
        });

        btnDelete.setIcon(new ImageIcon("./images/icons/blue/loeschen.png")); // NOI18N
        btnDelete.setText("Löschen");
        btnDelete.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btnDeleteActionPerformed(evt);
            }
        });

        pnlSearch.setBackground(new Color(255, 255, 255));
        pnlSearch.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(Constants.BORDER_COLOR, 2)));
        pnlSearch.setPreferredSize(new Dimension(189, 239));

        // The same placeholder text that articleIsSearched treats as an empty search and that the
        // reset button restores.
        txtSearch.setText("Suche...");
        txtSearch.setComponentPopupMenu(editingPopupMenu);
        // On focus the field is emptied by txtSearchFocusGained, whatever text it holds.
        txtSearch.addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent evt) {
                txtSearchFocusGained(evt);
            }
        });
        // Every key release triggers refresh, so the table is filtered while the user types.
        txtSearch.addKeyListener(new KeyAdapter() {
            @Override
            public void keyReleased(KeyEvent evt) {
                txtSearchKeyReleased(evt);
            }
        });

        chkID.setBackground(new Color(255, 255, 255));
        chkID.setText("Nummer");
        chkID.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent evt) {
                chkIDItemStateChanged(evt);
            }
        });

        chkName.setBackground(new Color(255, 255, 255));
        // Name and description start checked, the same defaults that btnResetSearchActionPerformed
        // restores.
        chkName.setSelected(true);
        chkName.setText("Name");
        chkName.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent evt) {
                chkNameItemStateChanged(evt);
            }
        });

        chkDescription.setBackground(new Color(255, 255, 255));
        chkDescription.setSelected(true);
        chkDescription.setText("Beschreibung");

        chkGroup.setBackground(new Color(255, 255, 255));
        chkGroup.setText("Gruppe");
        chkGroup.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent evt) {
                chkGroupItemStateChanged(evt);
            }
        });

        chkSubgroup.setBackground(new Color(255, 255, 255));
        chkSubgroup.setText("Untergruppe");
        chkSubgroup.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent evt) {
                chkSubgroupItemStateChanged(evt);
            }
        });

        btnResetSearch.setText("Zurücksetzen");
        btnResetSearch.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btnResetSearchActionPerformed(evt);
            }
        });

        btnSelectColumns.setText("Spaltenauswahl");
        btnSelectColumns.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btnSelectColumnsActionPerformed(evt);
            }
        });

        GroupLayout pnlSearchLayout = new GroupLayout(pnlSearch);
        pnlSearch.setLayout(pnlSearchLayout);
        pnlSearchLayout.setHorizontalGroup(
                pnlSearchLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(pnlSearchLayout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(pnlSearchLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(txtSearch)
                                        .addComponent(btnResetSearch, GroupLayout.DEFAULT_SIZE, 167, Short.MAX_VALUE)
                                        .addComponent(jSeparator1)
                                        .addComponent(jSeparator2, GroupLayout.Alignment.TRAILING)
                                        .addGroup(pnlSearchLayout.createSequentialGroup()
                                                .addGroup(pnlSearchLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                        .addComponent(chkSubgroup)
                                                        .addComponent(chkGroup)
                                                        .addComponent(chkDescription)
                                                        .addComponent(chkName)
                                                        .addComponent(chkID))
                                                .addGap(0, 0, Short.MAX_VALUE))
                                        .addComponent(btnSelectColumns, GroupLayout.DEFAULT_SIZE, 163, Short.MAX_VALUE))
                                .addContainerGap())
        );
        pnlSearchLayout.setVerticalGroup(
                pnlSearchLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(pnlSearchLayout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(txtSearch, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(chkID)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(chkName)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(chkDescription)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(chkGroup)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(chkSubgroup)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jSeparator1, GroupLayout.PREFERRED_SIZE, 2, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(btnResetSearch)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jSeparator2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(btnSelectColumns)
                                .addContainerGap(163, Short.MAX_VALUE))
        );

        btnExport.setIcon(new ImageIcon("./images/icons/blue/csvDatei.png")); // NOI18N
        btnExport.setText("Exportieren");
        // This text is replaced in the constructor when PROGRAM_VERSION is not 4.
        btnExport.setToolTipText("<html>\nExportiert die aktuelle Auswahl in ein CSV-Dokument<br/>\n<i>ist kein Element ausgewählt, werden alle Elemente der aktuellen Liste exportiert</i>\n</html>");
        btnExport.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btnExportActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addGroup(layout.createSequentialGroup()
                                                .addComponent(lblHeader)
                                                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                        .addGroup(layout.createSequentialGroup()
                                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                        .addGroup(layout.createSequentialGroup()
                                                                .addComponent(btnEdit)
                                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                                .addComponent(btnDelete)
                                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                                .addComponent(btnExport, GroupLayout.PREFERRED_SIZE, 140, GroupLayout.PREFERRED_SIZE))
                                                        .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 604, Short.MAX_VALUE))
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(pnlSearch, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))))
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(lblHeader)
                                .addGap(18, 18, 18)
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(pnlSearch, GroupLayout.DEFAULT_SIZE, 391, Short.MAX_VALUE)
                                        .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 395, Short.MAX_VALUE))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(btnEdit)
                                        .addComponent(btnDelete)
                                        .addComponent(btnExport))
                                .addContainerGap())
        );
    }// </editor-fold>//GEN-END:initComponents

    private void btnEditActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnEditActionPerformed
        editSelectedArticle();
    }//GEN-LAST:event_btnEditActionPerformed

    private void tbListMouseClicked(MouseEvent evt) {//GEN-FIRST:event_tbListMouseClicked
        // Only double clicks open the editor; the event is consumed so that a listener that checks
        // isConsumed does not handle it again.
        if (evt.getClickCount() == 2 && (!evt.isConsumed())) {
            evt.consume();
            editSelectedArticle();
        }
    }//GEN-LAST:event_tbListMouseClicked

    private void btnDeleteActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnDeleteActionPerformed
        deleteSelectedArticle();
    }//GEN-LAST:event_btnDeleteActionPerformed

    private void chkSubgroupItemStateChanged(ItemEvent evt) {//GEN-FIRST:event_chkSubgroupItemStateChanged
        // Each search checkbox change rebuilds the table with the new filter.
        refresh();
    }//GEN-LAST:event_chkSubgroupItemStateChanged

    private void chkGroupItemStateChanged(ItemEvent evt) {//GEN-FIRST:event_chkGroupItemStateChanged
        refresh();
    }//GEN-LAST:event_chkGroupItemStateChanged

    private void chkNameItemStateChanged(ItemEvent evt) {//GEN-FIRST:event_chkNameItemStateChanged
        refresh();
    }//GEN-LAST:event_chkNameItemStateChanged

    private void chkIDItemStateChanged(ItemEvent evt) {//GEN-FIRST:event_chkIDItemStateChanged
        refresh();
    }//GEN-LAST:event_chkIDItemStateChanged

    private void txtSearchKeyReleased(KeyEvent evt) {//GEN-FIRST:event_txtSearchKeyReleased
        // The table is rebuilt on each released key, including keys that do not change the text.
        refresh();
    }//GEN-LAST:event_txtSearchKeyReleased

    private void txtSearchFocusGained(FocusEvent evt) {//GEN-FIRST:event_txtSearchFocusGained
        // Clears the field on every focus gain, so text typed earlier is lost when the user
        // returns to the field.
        txtSearch.setText("");
    }//GEN-LAST:event_txtSearchFocusGained

    private void btnResetSearchActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnResetSearchActionPerformed
        // Restores the starting filter state; setSelected fires item listeners only for boxes
        // whose state changes, so a reset can trigger several refreshes before the final one.
        txtSearch.setText("Suche...");
        chkName.setSelected(true);
        chkDescription.setSelected(true);
        chkID.setSelected(false);
        chkGroup.setSelected(false);
        chkSubgroup.setSelected(false);
        refresh();
    }//GEN-LAST:event_btnResetSearchActionPerformed

    private void btnSelectColumnsActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnSelectColumnsActionPerformed
        // The table is rebuilt once setVisible returns, and refreshTable reads the column settings
        // again at that point.
        dlgArticletableColumns dlg = new dlgArticletableColumns(null, true);
        dlg.setVisible(true);
        refresh();
    }//GEN-LAST:event_btnSelectColumnsActionPerformed

    private void btnExportActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnExportActionPerformed
        // Any PROGRAM_VERSION other than 4 shows a warning and stops before exporting.
        if (Session.PROGRAM_VERSION != 4) { //nur in PRO Version
            JOptionPane.showConfirmDialog(this, "Diese Funktion ist nur in der PRO-Version verfügbar", "Sigma Faktura Lizenz ist nicht ausreichend", JOptionPane.DEFAULT_OPTION, JOptionPane.WARNING_MESSAGE);
            return;
        }

        exportSelectedEntries();
    }//GEN-LAST:event_btnExportActionPerformed

    private void exportSelectedEntries() {
        File f;
        try {
            //selektierte articles
            List<Article> articles = new ArrayList<>();

            // Selected rows are exported if there are any; otherwise every row currently in the
            // table is, which is the filtered list in its displayed order.
            if (tbList.getSelectedRows().length > 0) {
                for (int selectedRow : tbList.getSelectedRows()) {
                    articles.add((Article) tbList.getValueAt(selectedRow, 0));
                }
            } else {
                //keine Auswahl: alle Zeilen der Liste
                for (int i = 0; i < tbList.getRowCount(); i++) {
                    // getValueAt maps view rows to model rows, so a sorted table still yields the
                    // matching Article objects.
                    articles.add((Article) tbList.getValueAt(i, 0));
                }
            }

            //lines
            List<String> lines = new LinkedList<>();
            // The six header fields match, in order, the six fields that getExportLine writes.
            lines.add("ID;Name;Beschreibung;Gruppe;Einkaufspreis;Einheit");

            for (Article article : articles) {
                lines.add(getExportLine(article));
            }

            // A null result from createCsv counts as failure and only sets an error notice;
            // otherwise the file is opened with the desktop's default program for it.
            if ((f = GeneralFunctions.createCsv("articlelist", lines, true)) != null) {
                Desktop.getDesktop().open(f);
                Contentloader.setNoticeText(f.getName() + " wird geöffnet...", Contentloader.DEFAULT_COLOUR);

            } else {
                Contentloader.setNoticeText("Die Datei konnte nicht erstellt werden.", Contentloader.ERROR_COLOUR);
            }
        } catch (FileNotFoundException ex) {
            //FEHLER: datei schon vorhanden und geöffnet
            LogManager.getLogger().error(LoggingMarkers.PRINT_BUILDSTRING, "could not create or open file", ex);
            // Logs the exception and asks the user to make sure the file is not already open.
            Contentloader.setNoticeText("Die Datei konnte nicht erstellt werden. Bitte vergewissern Sie sich, dass die Datei nicht bereits geöffnet ist.", Contentloader.ERROR_COLOUR);
        } catch (IOException ex) {
            //other exceptions
            LogManager.getLogger().error(LoggingMarkers.PRINT_BUILDSTRING, "Exception at creating articles export", ex);
            // Any other I/O failure shows its localized message as the notice.
            Contentloader.setNoticeText(ex.getLocalizedMessage(), Contentloader.ERROR_COLOUR);
        }
    }

    /**
     * Builds one CSV line in which each field is quoted and followed by ";". Example: id 7, name
     * Ring, empty description, no group, price 12.5 and unit Stk give
     * "7";"Ring";"";"";"12.50";"Stk"; with a trailing ";", where the decimal mark depends on the
     * default locale.
     */
    private String getExportLine(Article article) {
        String doubleFormat = "%.2f";
        String csvDivider = ";";

        StringBuilder row = new StringBuilder();

        try {
            row.append("\"").append(GeneralFunctions.escapeStringForCsv(article.getId())).append("\"").append(csvDivider); //ID
            row.append("\"").append(GeneralFunctions.escapeStringForCsv(article.getName())).append("\"").append(csvDivider); //Name
            row.append("\"").append(GeneralFunctions.escapeStringForCsv(article.getDescription())).append("\"").append(csvDivider); //Beschreibung
            row.append("\"").append(GeneralFunctions.escapeStringForCsv(getArticleGroupDescription(article.getArticleGroupId()))).append("\"").append(csvDivider); //Artikel Gruppe
            // The purchase price is formatted with two decimals by String.format under the default
            // locale and is not passed through escapeStringForCsv.
            row.append("\"").append(String.format(doubleFormat, article.getPurchasePrice())).append("\"").append(csvDivider); //Einkaufspreis
            row.append("\"").append(GeneralFunctions.escapeStringForCsv(getUnitDescription(article.getUnitId()))).append("\"").append(csvDivider); //Einheit

        } catch (Exception ex) {
            // After an exception the part of the row built so far is returned, so the line is
            // shorter than the header.
            LogManager.getLogger().error(LoggingMarkers.PRINT_BUILDSTRING, "Exception at building entry-csv-string", ex);
        }

        return row.toString();
    }

    /**
     * Linear search over the list cached by refresh; an id with no matching group, such as 0,
     * gives an empty string.
     */
    private String getArticleGroupDescription(int Id) {
        for (ArticleGroup group : articleGroupList) {
            if (group.getId() == Id) {
                return group.getDescription();
            }
        }
        return "";
    }

    /**
     * Linear search over the cached unit list; an id with no matching unit gives an empty string.
     */
    private String getUnitDescription(int Id) {
        for (Unit item : unitList) {
            if (item.getId() == Id) {
                return item.getDescription();
            }
        }
        return "";
    }
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private EditingPopupMenu editingPopupMenu;
    private JButton btnDelete;
    private JButton btnEdit;
    private JButton btnExport;
    private JButton btnResetSearch;
    private JButton btnSelectColumns;
    private JCheckBox chkDescription;
    private JCheckBox chkGroup;
    private JCheckBox chkID;
    private JCheckBox chkName;
    private JCheckBox chkSubgroup;
    private JScrollPane jScrollPane1;
    private JSeparator jSeparator1;
    private JSeparator jSeparator2;
    private JLabel lblHeader;
    private JPanel pnlSearch;
    /**
     * Column 0 of the model set in refreshTable always holds an Article, which edit, delete and
     * export cast back.
     */
    private JTable tbList;
    private JTextField txtSearch;
    // End of variables declaration//GEN-END:variables
}
