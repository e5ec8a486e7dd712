/*
 * A dialog that creates one article from a name, description, unit, group, subgroup and purchase
 * price, plus a selling price edited in the embedded beanArticlePrice panel. The constructor loads
 * units and groups into their combo boxes and fills the subgroup box for the preselected group,
 * and changing the group reloads the subgroups. preselectWithPositionData can copy title,
 * description, unit and price from a billing position before the dialog is shown. Saving stores
 * the article first and then its selling price, and deletes the article again if the price cannot
 * be stored. Only a fully saved article is exposed through getAddedArticle.
 */
package de.bridalin.dlg.article;

import de.bridalin.beans.beanArticlePrice;
import de.bridalin.data.article.Article;
import de.bridalin.data.article.ArticleDAO;
import de.bridalin.data.article.ArticleGroup;
import de.bridalin.data.article.ArticleGroupDAO;
import de.bridalin.data.article.ArticlePrice;
import de.bridalin.data.article.ArticleSubgroup;
import de.bridalin.data.article.ArticleSubgroupDAO;
import de.bridalin.data.billing.BillingPosition;
import de.bridalin.data.unit.Unit;
import de.bridalin.data.unit.UnitDAO;
import de.bridalin.faktura.Contentloader;
import de.bridalin.general.EditingPopupMenu;
import de.bridalin.general.GeneralFunctions;
import de.bridalin.settings.Constants;
import de.bridalin.util.RFEUtil;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Dialog zum Erstellen eines Artikels mit einem Verkaufspreis, auch aus den Daten einer Position.
 */
public class dlgCreateArticle extends JDialog {

    /**
     * Shown in the title bar after the fixed application prefix set in the constructor.
     */
    public static final String WINDOW_TITLE = "Artikel erstellen";
    private static final Logger logger = LogManager.getLogger();

    /**
     * Set only at the end of a successful save and cleared on cancel, so callers read null unless
     * an article was actually stored.
     */
    private Article addedArticle = null;
    private ArrayList<Unit> unitList;
    /**
     * Group and subgroup lists are kept because the combo box models are built from them; both get
     * their groupless entry at index 0 after sorting.
     */
    private ArrayList<ArticleGroup> groupList;
    private ArrayList<ArticleSubgroup> subgroupList;

    public dlgCreateArticle(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        unitList = UnitDAO.getUnitList();
        cbxUnit.setModel(new DefaultComboBoxModel(unitList.toArray()));
        groupList = ArticleGroupDAO.getArticleGroupList();
        // Sorting comes before inserting the groupless entry, so that entry stays first whatever
        // its sort order and becomes the initial selection of the new model.
        Collections.sort(groupList);
        groupList.add(0, ArticleGroupDAO.getGrouplessGroup());
        cbxGroup.setModel(new DefaultComboBoxModel(groupList.toArray()));
        // Must run after the group model is set, because initCbxSubgroup reads the selected group
        // and casts it to ArticleGroup.
        initCbxSubgroup();
        // Starts the selling price at 0.0; preselectWithPositionData may replace it later.
        beanArticlePrice.setBeanData(new ArticlePrice(0.0));
        setTitle("SigmaFaktura :: " + WINDOW_TITLE);
        setIconImage(Constants.APP_ICON);
        // initComponents has already called pack, so getWidth and getHeight here are the packed
        // size used to centre the dialog.
        setLocation(RFEUtil.getCenteringPosition(getWidth(), getHeight()));
        setResizable(false);
        Contentloader.setNoticeText("Erstelle neuen Artikel", Contentloader.DEFAULT_COLOUR);
    }

    private void initCbxSubgroup() {
        // Fetches the subgroups of the group selected at this moment; with the groupless group
        // selected, its own id is used for the lookup.
        subgroupList = ArticleSubgroupDAO.getArticleSubgroupListByGroupId(((ArticleGroup) cbxGroup.getSelectedItem()).getId());
        Collections.sort(subgroupList);
        // As with groups, the groupless subgroup is prepended after sorting, so it is the default
        // choice after every reload and any earlier subgroup selection is lost.
        subgroupList.add(0, ArticleSubgroupDAO.getGrouplessSubgroup());
        cbxSubgroup.setModel(new DefaultComboBoxModel(subgroupList.toArray()));
    }

    /**
     * Uebernimmt Titel, Beschreibung, Einheit und Preis einer Auftragsposition.
     */
    public void preselectWithPositionData(BillingPosition position) {
        // A null position leaves all fields at their defaults.
        if (position == null) {
            return;
        }
        txtName.setText(GeneralFunctions.stringIsNull(position.getTitle()));
        taDescription.setText(GeneralFunctions.stringIsNull(position.getDescription()));
        // Moves the caret back to the start so a long description is shown from its first line
        // rather than scrolled to the end.
        taDescription.setCaretPosition(0);
        // findObjectById looks up the position's unit id in the loaded units; if nothing is
        // returned, the unit box keeps its current selection.
        Object unit = GeneralFunctions.findObjectById(unitList, position.getUnitId());
        if (unit != null) {
            cbxUnit.setSelectedItem(unit);
        }
        // Replaces the 0.0 price set by the constructor with the position's price.
        beanArticlePrice.setBeanData(new ArticlePrice(position.getPrice()));
    }

    public Article getAddedArticle() {
        return addedArticle;
    }

    private boolean save() {
        // The name is the only field checked before saving; on failure the dialog stays open,
        // because the save button only disposes on true.
        if (GeneralFunctions.txtIsEmpty(txtName)) {
            Contentloader.setNoticeText("Speichern fehlgeschlagen: Name fehlt", Contentloader.ERROR_COLOUR);
            return false;
        }
        Article article = new Article();
        article.setName(txtName.getText());
        article.setDescription(taDescription.getText());
        // Unit, group and subgroup ids are taken from the selected objects; the groupless entries
        // chosen by default supply their own ids.
        article.setUnitId(((Unit) cbxUnit.getSelectedItem()).getId());
        article.setArticleGroupId(((ArticleGroup) cbxGroup.getSelectedItem()).getId());
        article.setArticleSubgroupId(((ArticleSubgroup) cbxSubgroup.getSelectedItem()).getId());
        try {
            // NumberFormat.getInstance uses the default locale, so with a comma as decimal
            // separator the default text 0,00 parses to 0.0 and 12,50 to 12.5; parse reads the
            // longest valid prefix, so 12,50x also gives 12.5.
            article.setPurchasePrice(NumberFormat.getInstance().parse(txtPurchasePrice.getText()).doubleValue());
        } catch (ParseException e) {
            // On a parse error the article keeps the purchase price a new Article starts with, and
            // saving continues.
            logger.error("Couldn't parse double from txtPurchasePrice. Value was '" + txtPurchasePrice.getText() + "'", e);
        }
        // The article is stored before the price, so saveBeanDataToDatabase receives it and runs
        // only after ArticleDAO.save succeeded.
        if (!ArticleDAO.save(article)) {
            Contentloader.setNoticeText("Speichern fehlgeschlagen", Contentloader.ERROR_COLOUR);
            return false;
        }
        // If the selling price cannot be stored, the article saved just before is deleted again,
        // so a failed save does not leave an article behind without a price.
        if (!beanArticlePrice.saveBeanDataToDatabase(article)) {
            ArticleDAO.delete(article);
            Contentloader.setNoticeText("Speichern fehlgeschlagen: Preis", Contentloader.ERROR_COLOUR);
            return false;
        }
        addedArticle = article;
        Contentloader.setNoticeText("'" + article + "' erfolgreich gespeichert", Contentloader.OK_COLOUR);
        return true;
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {
        editingPopupMenu = new EditingPopupMenu();
        lblName = new JLabel();
        txtName = new JTextField();
        lblDescription = new JLabel();
        scpDescription = new JScrollPane();
        taDescription = new JTextArea();
        lblUnit = new JLabel();
        cbxUnit = new JComboBox<>();
        lblGroup = new JLabel();
        cbxGroup = new JComboBox<>();
        lblSubgroup = new JLabel();
        cbxSubgroup = new JComboBox<>();
        lblPurchasePrice = new JLabel();
        txtPurchasePrice = new JTextField();
        beanArticlePrice = new beanArticlePrice();
        btnSave = new JButton();
        btnCancel = new JButton();

        // Closing the window by its frame disposes it without saving; addedArticle is then still
        // null, because a successful save disposes the dialog itself.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        lblName.setText("Name:");
        txtName.setComponentPopupMenu(editingPopupMenu);
        lblDescription.setText("Beschreibung:");
        taDescription.setColumns(30);
        taDescription.setRows(5);
        taDescription.setComponentPopupMenu(editingPopupMenu);
        scpDescription.setViewportView(taDescription);
        lblUnit.setText("Einheit:");
        lblGroup.setText("Gruppe:");
        cbxGroup.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                cbxGroupItemStateChanged(evt);
            }
        });
        lblSubgroup.setText("Untergruppe:");
        lblPurchasePrice.setText("Einkaufspreis:");
        txtPurchasePrice.setHorizontalAlignment(JTextField.RIGHT);
        // Initial purchase price text, written with a comma as decimal separator.
        txtPurchasePrice.setText("0,00");
        // On focus loss the purchase price text is handed to GeneralFunctions for checking and
        // formatting.
        txtPurchasePrice.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                txtPurchasePriceFocusLost(evt);
            }
        });
        beanArticlePrice.setBorder(BorderFactory.createTitledBorder("Verkaufspreis"));

        // ImageIcon with a file name resolves the path against the working directory, so the icons
        // only appear when the program is started from the folder that contains images.
        btnSave.setIcon(new ImageIcon("./images/icons/blue/speichern.png")); // NOI18N
        btnSave.setText("Speichern");
        btnSave.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnSaveActionPerformed(evt);
            }
        });

        btnCancel.setIcon(new ImageIcon("./images/icons/blue/abbrechen.png")); // NOI18N
        btnCancel.setText("Abbrechen");
        btnCancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnCancelActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(lblName)
                            .addComponent(lblDescription)
                            .addComponent(lblUnit)
                            .addComponent(lblGroup)
                            .addComponent(lblSubgroup)
                            .addComponent(lblPurchasePrice))
                        .addGap(18, 18, 18)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(txtName, GroupLayout.PREFERRED_SIZE, 350, GroupLayout.PREFERRED_SIZE)
                            .addComponent(scpDescription, GroupLayout.PREFERRED_SIZE, 350, GroupLayout.PREFERRED_SIZE)
                            .addComponent(cbxUnit, GroupLayout.PREFERRED_SIZE, 150, GroupLayout.PREFERRED_SIZE)
                            .addComponent(cbxGroup, GroupLayout.PREFERRED_SIZE, 200, GroupLayout.PREFERRED_SIZE)
                            .addComponent(cbxSubgroup, GroupLayout.PREFERRED_SIZE, 200, GroupLayout.PREFERRED_SIZE)
                            .addComponent(txtPurchasePrice, GroupLayout.PREFERRED_SIZE, 90, GroupLayout.PREFERRED_SIZE)))
                    .addComponent(beanArticlePrice, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addComponent(btnSave)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(btnCancel)))
                .addContainerGap())
        );
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lblName)
                    .addComponent(txtName, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(lblDescription)
                    .addComponent(scpDescription, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lblUnit)
                    .addComponent(cbxUnit, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lblGroup)
                    .addComponent(cbxGroup, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lblSubgroup)
                    .addComponent(cbxSubgroup, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lblPurchasePrice)
                    .addComponent(txtPurchasePrice, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(beanArticlePrice, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(btnCancel)
                    .addComponent(btnSave))
                .addContainerGap())
        );
        // Sizes the dialog to its preferred layout; the centering in the constructor relies on
        // this size.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void cbxGroupItemStateChanged(ItemEvent evt) {//GEN-FIRST:event_cbxGroupItemStateChanged
        // A selection change fires one DESELECTED event for the old group and one SELECTED event
        // for the new one; reacting only to SELECTED reloads the subgroups once per change.
        if (evt.getStateChange() == ItemEvent.SELECTED) {
            initCbxSubgroup();
        }
    }//GEN-LAST:event_cbxGroupItemStateChanged

    private void txtPurchasePriceFocusLost(FocusEvent evt) {//GEN-FIRST:event_txtPurchasePriceFocusLost
        // The pattern is a Formatter pattern with grouping and two decimals, and 0,00 is the
        // fallback text passed along for input that is not a number.
        GeneralFunctions.checkIfParseableDoubleAndFormatAlterOtherwise(txtPurchasePrice, "%,2.2f", "0,00");
    }//GEN-LAST:event_txtPurchasePriceFocusLost

    private void btnCancelActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnCancelActionPerformed
        // Cancel discards any reference, so getAddedArticle returns null after this.
        addedArticle = null;
        dispose();
    }//GEN-LAST:event_btnCancelActionPerformed

    private void btnSaveActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnSaveActionPerformed
        // Disposes only on success; after a failed save the notice explains the error and the user
        // can correct the input.
        if (save()) {
            dispose();
        }
    }//GEN-LAST:event_btnSaveActionPerformed

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private beanArticlePrice beanArticlePrice;
    private JButton btnCancel;
    private JButton btnSave;
    private JComboBox cbxGroup;
    private JComboBox cbxSubgroup;
    private JComboBox cbxUnit;
    private EditingPopupMenu editingPopupMenu;
    private JLabel lblDescription;
    private JLabel lblGroup;
    private JLabel lblName;
    private JLabel lblPurchasePrice;
    private JLabel lblSubgroup;
    private JLabel lblUnit;
    private JScrollPane scpDescription;
    private JTextArea taDescription;
    private JTextField txtName;
    private JTextField txtPurchasePrice;
    // End of variables declaration//GEN-END:variables
}
