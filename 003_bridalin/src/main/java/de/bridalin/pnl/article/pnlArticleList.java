/*
 * Swing panel that lists articles in a read-only table, filtered by a search text over the fields
 * ticked in a checkbox panel. The articles are loaded once into articleList. Every change (typing,
 * ticking a box, resetting, choosing columns, deleting) calls refresh, which shows the loading
 * indicator and queues refreshTable on the event queue. refreshTable rebuilds the header and rows
 * from the current ArticletableColumns settings and keeps only articles that pass
 * articleIsSearched. Column 0 of every row holds the Article object itself at width 0. Edit and
 * delete read that column for the selected row to find the article.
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
import java.util.ArrayList;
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

/**
 * The type Panel article list.
 */
public class pnlArticleList extends javax.swing.JPanel {

    /**
     * Loaded once when the panel is created. refreshTable only filters this list and never reloads
     * it, and deleteSelectedArticle removes from it in place.
     */
    private ArrayList<Article> articleList = ArticleDAO.getArticleList();

    /**
     * Instantiates a new Panel article list.
     */
    public pnlArticleList() {
        // Must run before refresh, because refreshTable reads tbList, txtSearch and the checkboxes
        // created here.
        initComponents();

        refresh();
        // Set right away, before the queued refreshTable runs. The empty-list or no-match notice
        // set there therefore replaces this text.
        Contentloader.setNoticeText("Artikelliste geladen", Contentloader.DEFAULT_COLOUR);
    }

    /**
     * Shows the loading indicator and then refreshes and prepares jTable with data.
     */
    public void refresh() {
        Contentloader.showLoading(true);

        // The rebuild is deferred to a later turn of the event queue, and the loading indicator is
        // hidden only after refreshTable returns.
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                refreshTable();
                Contentloader.showLoading(false);
            }
        });
    }

    /**
     * Refreshes the jTable with new data.
     */
    private void refreshTable() {
        // When articleList is empty, vData also stays empty, so the no-match notice further down
        // replaces this text.
        if (articleList.isEmpty()) {
            Contentloader.setNoticeText("Laden erfolgreich - Liste ist leer", Contentloader.DEFAULT_COLOUR);
        }

        // A new settings object is created on every rebuild, so column choices made in the column
        // dialog show up on the next refresh.
        ArticletableColumns setting = new ArticletableColumns();
        int colCounter = 0;
        // Model indices of the columns that get special widths. A hidden column keeps -1, which
        // never equals a loop index in the width loop.
        int colId = -1, colGroup = -1, colSubgroup = -1, colBuyPrice = -1, colSellPrice = -1, colSellDate = -1, colUnit = -1;

        Vector vTitle = new Vector();
        // Untitled column 0 holds the Article object. It counts as index 0, so the first optional
        // column gets index 1.
        vTitle.addElement("");
        colCounter++;

        // Titles and row values are added under the same flags in the same order, so every row
        // lines up with the header. For example, with id, name and group enabled: colId = 1, name
        // is 2, colGroup = 3, and colCounter ends at 4.
        if (setting.id) {
            vTitle.addElement("ID");
            colId = colCounter;
            colCounter++;
        }
        if (setting.artnr) {
            vTitle.addElement("Art.-Nr.");
            colCounter++;
        }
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

        Vector vData = new Vector();
        // Articles failing the search filter get no row at all.
        for (Article article : articleList) {
            if (articleIsSearched(article)) {
                Vector row = new Vector();
                // The Article itself goes into column 0, so edit and delete can cast it back
                // without another lookup.
                row.addElement(article);

                if (setting.id) {
                    row.addElement(article.getId());
                }
                if (setting.artnr) {
                    row.addElement(GeneralFunctions.stringIsNull(article.getArtnr()));
                }
                if (setting.name) {
                    row.addElement(GeneralFunctions.stringIsNull(article.getName()));
                }
                if (setting.description) {
                    row.addElement(GeneralFunctions.stringIsNull(article.getDescription()));
                }
                if (setting.group) {
                    ArticleGroup ag = ArticleGroupDAO.getArticleGroupById(article.getArticleGroupId());
                    row.addElement(GeneralFunctions.stringIsNull(ag.getDescription()));
                }
                if (setting.subgroup) {
                    ArticleSubgroup as = ArticleSubgroupDAO.getArticleSubgroupById(article.getArticleSubgroupId());
                    row.addElement(GeneralFunctions.stringIsNull(as.getDescription()));
                }
                if (setting.buyPrice) {
                    row.addElement(GeneralFunctions.formatDoubleToCurrency(article.getPurchasePrice()));
                }
                if (setting.sellPrice) {
                    // No current price yields "-". With both sellPrice and sellDate enabled, the
                    // current price is looked up once per column.
                    ArticlePrice ap = ArticlePriceDAO.getCurrentPriceOfArticle(article);
                    row.addElement(ap == null ? "-" : GeneralFunctions
                            .formatDoubleToCurrency(ap.getPrice()));
                }
                if (setting.sellDate) {
                    ArticlePrice ap = ArticlePriceDAO.getCurrentPriceOfArticle(article);
                    row.addElement(ap == null ? "-" : GeneralFunctions
                            .formatDateToString(ap.getValidTo()));
                }
                if (setting.unit) {
                    Unit unitById = UnitDAO.getUnitById(article.getUnitId());
                    // A unit id with no matching unit shows "-".
                    row.addElement(unitById == null ? "-" : GeneralFunctions
                            .stringIsNull(unitById.getDescription()));
                }

                vData.add(row);
            }
        }
        if (vData.isEmpty()) {
            Contentloader.setNoticeText("Keine Übereinstimmungen", Contentloader.DEFAULT_COLOUR);
        }

        // Every cell is read-only, so a double-click reaches tbListMouseClicked instead of
        // starting an in-cell edit.
        DefaultTableModel defaultTableModel = new DefaultTableModel(vData, vTitle) {
            @Override
            public boolean isCellEditable(int row, int column) {
                return false;
            }
        };

        tbList.setModel(defaultTableModel);
        // Width 0 keeps the Article column in the model, where edit and delete read it, while
        // showing no data.
        GeneralFunctions.setColumnWidth(tbList.getColumnModel().getColumn(0), 0);

        // Loops over view columns. These match model indices here because the model was just set
        // and column reordering is turned off below.
        for (int i = 0; i < tbList.getColumnCount(); i++) {
            if (i == colId) {
                GeneralFunctions.setColumnWidth(tbList.getColumnModel().getColumn(i), 50);
            }
            if (i == colGroup || i == colSubgroup) {
                GeneralFunctions.setColumnWidth(tbList.getColumnModel().getColumn(i), 130);
            }
            if (i == colBuyPrice || i == colSellPrice) {
                GeneralFunctions.setColumnWidth(tbList.getColumnModel().getColumn(i), 100);
            }
            if (i == colSellDate) {
                GeneralFunctions.setColumnWidth(tbList.getColumnModel().getColumn(i), 80);
            }
        }
        tbList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // With reordering disabled, view column 0 is always the Article column that edit and
        // delete read.
        tbList.getTableHeader().setReorderingAllowed(false);
        // Sorting changes the view order. JTable.getSelectedRow and JTable.getValueAt both work in
        // view coordinates, so edit and delete still fetch the row the user sees selected.
        tbList.setAutoCreateRowSorter(true);
    }

    /**
     * Edit selected article gives the selected entry to the method
     * Contentloader.setRightContent(), which opens it in panel pnlArticleCreation.
     */
    private void editSelectedArticle() {
        // getSelectedRow returns -1 when nothing is selected, and then nothing happens.
        if (tbList.getSelectedRow() >= 0) {
            Article selectedArticle = (Article) tbList.getValueAt(tbList.getSelectedRow(), 0);
            Contentloader.setRightContent(new pnlArticleCreation(selectedArticle));
        }
    }

    /**
     * After confirmation deletes the selected article and its prices from the
     * database and from the local list and displays a success message.
     */
    private void deleteSelectedArticle() {
        if (tbList.getSelectedRow() >= 0) {
            Article selectedArticle = (Article) tbList.getValueAt(tbList.getSelectedRow(), 0);
            // selectedArticle.toString() supplies the article text shown in the confirmation
            // question.
            int choice = JOptionPane.showConfirmDialog(null, selectedArticle.toString() + " wirklich löschen?", "Löschen bestätigen", JOptionPane.YES_NO_OPTION);
            if (choice == JOptionPane.YES_OPTION) {
                // Removed from the local list first, because the following refresh rebuilds only
                // from articleList. Prices are deleted before the article itself.
                articleList.remove(selectedArticle);
                ArticlePriceDAO.delete(selectedArticle);
                ArticleDAO.delete(selectedArticle);
                refresh();
                // Set before the queued refreshTable runs. If the list or filter is now empty, the
                // notice set there replaces this success text.
                Contentloader.setNoticeText("'" + selectedArticle + "' erfolgreich gelöscht",
                        Contentloader.OK_COLOUR);
            }
        }
    }

    /**
     * Checks whether the article matches the search string in one of the selected fields.
     * @param article article compared with the search string
     * @return true, when the article matches the search
     */
    private boolean articleIsSearched(Article article) {
        // The placeholder "Suche..." counts as an empty search. An empty string is contained in
        // every string, so any ticked text field then matches every article. Both sides are
        // lower-cased, so searching "tab" matches the name "Tabelle".
        String searchString = txtSearch.getText().equals("Suche...") ? ""
                : txtSearch.getText().toLowerCase();

        // The id is matched as decimal text. For example, "12" matches ids 12, 112 and 1203.
        if (chkID.isSelected()
                && String.valueOf(article.getId()).toLowerCase().contains(searchString)) {
            return true;
        }

        if (chkName.isSelected() && GeneralFunctions.stringIsNull(article.getName())
                .toLowerCase().contains(searchString)) {
            return true;
        }

        if (chkArtnr.isSelected() && GeneralFunctions.stringIsNull(article.getArtnr())
                .toLowerCase().contains(searchString)) {
            return true;
        }

        if (chkDescription.isSelected() && GeneralFunctions
                .stringIsNull(article.getDescription()).toLowerCase().contains(searchString)) {
            return true;
        }

        // The group is looked up only for ids above 0. When the box is ticked but the article has
        // no group, the else-branch lets the article match only on an empty search.
        if (chkGroup.isSelected() && (article.getArticleGroupId() > 0)) {
            ArticleGroup ag = ArticleGroupDAO.getArticleGroupById(article.getArticleGroupId());
            if (GeneralFunctions.stringIsNull(ag.getDescription()).toLowerCase().contains(searchString)) {
                return true;
            }
        } else if (chkGroup.isSelected() && searchString.isEmpty()) {
            return true;
        }

        if (chkSubgroup.isSelected() && (article.getArticleSubgroupId() > 0)) {
            ArticleSubgroup asg = ArticleSubgroupDAO.getArticleSubgroupById(article.getArticleSubgroupId());
            if (GeneralFunctions.stringIsNull(asg.getDescription()).toLowerCase().contains(searchString)) {
                return true;
            }
        } else if (chkSubgroup.isSelected() && searchString.isEmpty()) {
            return true;
        }
        // No ticked field matched. With every checkbox cleared, no article matches and the table
        // is empty.
        return false;
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    private void initComponents() {

        editingPopupMenu = new de.bridalin.general.EditingPopupMenu();
        lblHeader = new javax.swing.JLabel();
        jScrollPane1 = new javax.swing.JScrollPane();
        tbList = new javax.swing.JTable();
        btnEdit = new javax.swing.JButton();
        btnDelete = new javax.swing.JButton();
        pnlSearch = new javax.swing.JPanel();
        txtSearch = new javax.swing.JTextField();
        chkID = new javax.swing.JCheckBox();
        chkName = new javax.swing.JCheckBox();
        chkDescription = new javax.swing.JCheckBox();
        chkGroup = new javax.swing.JCheckBox();
        chkSubgroup = new javax.swing.JCheckBox();
        btnResetSearch = new javax.swing.JButton();
        jSeparator1 = new javax.swing.JSeparator();
        jSeparator2 = new javax.swing.JSeparator();
        btnSelectColumns = new javax.swing.JButton();
        chkArtnr = new javax.swing.JCheckBox();

        // Minimum, preferred and maximum size are all 811 x 498, so the panel keeps a fixed size.
        setMaximumSize(new java.awt.Dimension(811, 498));
        setMinimumSize(new java.awt.Dimension(811, 498));
        setPreferredSize(new java.awt.Dimension(811, 498));

        lblHeader.setFont(new java.awt.Font("Tahoma", 0, 24)); // NOI18N
        lblHeader.setText("Artikelliste");

        // Placeholder model with a single "Lade..." column, shown until the first queued
        // refreshTable replaces it.
        tbList.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {
                "Lade..."
            }
        ));
        tbList.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                tbListMouseClicked(evt);
            }
        });
        jScrollPane1.setViewportView(tbList);

        btnEdit.setIcon(new javax.swing.ImageIcon(getClass().getResource("/toolbarButtonGraphics/general/Edit16.gif"))); // NOI18N
        btnEdit.setText("Bearbeiten");
        btnEdit.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnEditActionPerformed(evt);
            }
        });

        btnDelete.setIcon(new javax.swing.ImageIcon(getClass().getResource("/toolbarButtonGraphics/general/Delete16.gif"))); // NOI18N
        btnDelete.setText("Löschen");
        btnDelete.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnDeleteActionPerformed(evt);
            }
        });

        pnlSearch.setBorder(javax.swing.BorderFactory.createTitledBorder(""));
        pnlSearch.setPreferredSize(new java.awt.Dimension(189, 239));

        // Placeholder text. articleIsSearched and btnResetSearchActionPerformed use the same
        // literal, so all three must stay in step.
        txtSearch.setText("Suche...");
        txtSearch.setComponentPopupMenu(editingPopupMenu);
        // On focus the field is cleared of whatever it holds, whether the placeholder or an
        // earlier search.
        txtSearch.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                txtSearchFocusGained(evt);
            }
        });
        // Every key release triggers refresh, which rebuilds the whole table with the text typed
        // so far.
        txtSearch.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                txtSearchKeyReleased(evt);
            }
        });

        chkID.setText("Nummer");
        chkID.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                chkIDItemStateChanged(evt);
            }
        });

        // Name and description start ticked, matching the state restored by the reset button.
        chkName.setSelected(true);
        chkName.setText("Name");
        chkName.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                chkNameItemStateChanged(evt);
            }
        });

        chkDescription.setSelected(true);
        chkDescription.setText("Beschreibung");

        chkGroup.setText("Gruppe");
        chkGroup.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                chkGroupItemStateChanged(evt);
            }
        });

        chkSubgroup.setText("Untergruppe");
        chkSubgroup.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                chkSubgroupItemStateChanged(evt);
            }
        });

        btnResetSearch.setText("Zurücksetzen");
        btnResetSearch.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnResetSearchActionPerformed(evt);
            }
        });

        btnSelectColumns.setText("Spaltenauswahl");
        btnSelectColumns.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnSelectColumnsActionPerformed(evt);
            }
        });

        chkArtnr.setText("Art.-Nr.");
        chkArtnr.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                chkArtnrItemStateChanged(evt);
            }
        });

        // Search panel stacks the text field, the six checkboxes, a separator, the reset button,
        // another separator and the column-choice button.
        javax.swing.GroupLayout pnlSearchLayout = new javax.swing.GroupLayout(pnlSearch);
        pnlSearch.setLayout(pnlSearchLayout);
        pnlSearchLayout.setHorizontalGroup(
            pnlSearchLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlSearchLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(pnlSearchLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(btnResetSearch, javax.swing.GroupLayout.DEFAULT_SIZE, 165, Short.MAX_VALUE)
                    .addComponent(jSeparator1)
                    .addComponent(jSeparator2, javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(btnSelectColumns, javax.swing.GroupLayout.DEFAULT_SIZE, 161, Short.MAX_VALUE)
                    .addComponent(txtSearch)
                    .addGroup(pnlSearchLayout.createSequentialGroup()
                        .addGroup(pnlSearchLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(chkSubgroup)
                            .addComponent(chkGroup)
                            .addComponent(chkDescription)
                            .addComponent(chkName)
                            .addComponent(chkArtnr)
                            .addComponent(chkID))
                        .addGap(0, 0, Short.MAX_VALUE)))
                .addContainerGap())
        );
        pnlSearchLayout.setVerticalGroup(
            pnlSearchLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlSearchLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(txtSearch, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(chkID)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(chkArtnr)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(chkName)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(chkDescription)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(chkGroup)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(chkSubgroup)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jSeparator1, javax.swing.GroupLayout.PREFERRED_SIZE, 2, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(btnResetSearch)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jSeparator2, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(btnSelectColumns)
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(lblHeader)
                        .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addGroup(layout.createSequentialGroup()
                                .addComponent(btnEdit)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(btnDelete)
                                .addGap(0, 404, Short.MAX_VALUE))
                            .addComponent(jScrollPane1))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(pnlSearch, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(lblHeader)
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 387, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(pnlSearch, javax.swing.GroupLayout.PREFERRED_SIZE, 290, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(0, 0, Short.MAX_VALUE)))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(btnEdit)
                    .addComponent(btnDelete))
                .addContainerGap())
        );
    }

    /**
     * Button edit action performed.
     *
     * @param evt the evt
     */
    private void btnEditActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnEditActionPerformed
        editSelectedArticle();
    }//GEN-LAST:event_btnEditActionPerformed

    private void tbListMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_tbListMouseClicked
        // Only a double-click opens the editor. Consuming the event keeps a second handler from
        // acting on the same click.
        if ((evt.getClickCount() == 2) && evt.isConsumed() == false) {
            evt.consume();
            editSelectedArticle();
        }
    }//GEN-LAST:event_tbListMouseClicked

    private void btnDeleteActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnDeleteActionPerformed
        deleteSelectedArticle();
    }//GEN-LAST:event_btnDeleteActionPerformed

    private void chkSubgroupItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_chkSubgroupItemStateChanged
        refresh();
    }//GEN-LAST:event_chkSubgroupItemStateChanged

    private void chkGroupItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_chkGroupItemStateChanged
        refresh();
    }//GEN-LAST:event_chkGroupItemStateChanged

    private void chkNameItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_chkNameItemStateChanged
        refresh();
    }//GEN-LAST:event_chkNameItemStateChanged

    private void chkIDItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_chkIDItemStateChanged
        refresh();
    }//GEN-LAST:event_chkIDItemStateChanged

    private void txtSearchKeyReleased(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtSearchKeyReleased
        refresh();
    }//GEN-LAST:event_txtSearchKeyReleased

    private void txtSearchFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_txtSearchFocusGained
        txtSearch.setText("");
    }//GEN-LAST:event_txtSearchFocusGained

    private void btnResetSearchActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnResetSearchActionPerformed
        // setSelected fires an item event only when a box's state actually changes. Each changed
        // box that has a listener queues its own refresh, and the final refresh below queues one
        // more.
        txtSearch.setText("Suche...");
        chkName.setSelected(true);
        chkArtnr.setSelected(false);
        chkDescription.setSelected(true);
        chkID.setSelected(false);
        chkGroup.setSelected(false);
        chkSubgroup.setSelected(false);
        refresh();
    }//GEN-LAST:event_btnResetSearchActionPerformed

    private void btnSelectColumnsActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnSelectColumnsActionPerformed
        // After the dialog call, refresh rebuilds the table; refreshTable creates a new settings
        // object each time, so changed column choices take effect.
        dlgArticletableColumns dlg = new dlgArticletableColumns(null, true);
        dlg.setVisible(true);
        refresh();
    }//GEN-LAST:event_btnSelectColumnsActionPerformed

    private void chkArtnrItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_chkArtnrItemStateChanged
        refresh();
    }//GEN-LAST:event_chkArtnrItemStateChanged


    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton btnDelete;
    private javax.swing.JButton btnEdit;
    private javax.swing.JButton btnResetSearch;
    private javax.swing.JButton btnSelectColumns;
    private javax.swing.JCheckBox chkArtnr;
    private javax.swing.JCheckBox chkDescription;
    private javax.swing.JCheckBox chkGroup;
    private javax.swing.JCheckBox chkID;
    private javax.swing.JCheckBox chkName;
    private javax.swing.JCheckBox chkSubgroup;
    private de.bridalin.general.EditingPopupMenu editingPopupMenu;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JSeparator jSeparator1;
    private javax.swing.JSeparator jSeparator2;
    private javax.swing.JLabel lblHeader;
    private javax.swing.JPanel pnlSearch;
    /**
     * Its column 0 always holds the Article object for edit and delete.
     */
    private javax.swing.JTable tbList;
    /**
     * Holds either the "Suche..." placeholder or the current search text.
     */
    private javax.swing.JTextField txtSearch;
    // End of variables declaration//GEN-END:variables
}
