/*
 * Dialog that creates or edits one article subgroup: a parent group, an identifier and a name. The
 * plain constructor loads and sorts all article groups into the combo box and starts from a blank
 * subgroup. The editing constructor runs the plain one, then swaps in the given subgroup and
 * selects its group by id. save checks the name and group, writes the form into currentSubgroup
 * and stores it through ArticleSubgroupDAO. It then exposes the subgroup in createdArticleSubgroup
 * for the caller; cancelling sets that field to null.
 */
package de.bridalin.dlg.miscsettings;

import de.bridalin.data.article.ArticleGroup;
import de.bridalin.data.article.ArticleGroupDAO;
import de.bridalin.data.article.ArticleSubgroup;
import de.bridalin.data.article.ArticleSubgroupDAO;
import de.bridalin.faktura.Contentloader;
import de.bridalin.general.EditingPopupMenu;
import de.bridalin.general.GeneralFunctions;
import de.bridalin.settings.Constants;
import de.bridalin.util.RFEUtil;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collections;

import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

/**
 * Dialog zum Erstellen und Bearbeiten einer Artikel-Untergruppe.
 */
public class dlgCreateArticleSubgroup extends JDialog
{
    public static final String WINDOW_TITLE = "Artikeluntergruppe erstellen";
    /**
     * The object that save writes into. In edit mode this is the caller's own subgroup, so its
     * fields change in place when saved.
     */
    private ArticleSubgroup currentSubgroup;
    /**
     * Sorted groups backing the combo box, also searched by selectGroupById.
     */
    private ArrayList<ArticleGroup> groupList;
    /** die zuletzt gespeicherte Untergruppe, null wenn abgebrochen */
    public ArticleSubgroup createdArticleSubgroup;

    public dlgCreateArticleSubgroup(Frame parent, boolean modal)
    {
        super(parent, modal);
        // Builds the widgets first, because the combo box must exist before its model is set.
        initComponents();
        groupList = ArticleGroupDAO.getArticleGroupList();
        Collections.sort(groupList);
        // A DefaultComboBoxModel built from an array preselects its first element, so a new
        // subgroup defaults to the first sorted group. With no groups nothing is selected, and
        // save then rejects the form.
        cbxGroup.setModel(new DefaultComboBoxModel(groupList.toArray()));
        this.setTitle("SigmaFaktura :: " + WINDOW_TITLE);
        this.setIconImage(Constants.APP_ICON);
        this.setLocation(RFEUtil.getCenteringPosition(this.getWidth(), this.getHeight()));
        this.setResizable(false);
        Contentloader.setNoticeText("Erstelle neue Artikeluntergruppe", Contentloader.DEFAULT_COLOUR);
        // Blank starting object with the new-entry id and group id -1. save fills in the
        // identifier, name and group before storing it.
        currentSubgroup = new ArticleSubgroup(Constants.NEW_DATABASE_ENTRY_ID, "", "", -1);
    }

    public dlgCreateArticleSubgroup(Frame parent, boolean modal, ArticleSubgroup subgroup)
    {
        // Runs the create setup first, then replaces the blank subgroup, the fields and the group
        // selection with the edited values.
        this(parent, modal);
        this.setTitle("Artikeluntergruppe bearbeiten");
        Contentloader.setNoticeText("Bearbeite Artikeluntergruppe '" + subgroup + "'", Contentloader.DEFAULT_COLOUR);
        currentSubgroup = subgroup;
        txtIdentifer.setText(GeneralFunctions.stringIsNull(subgroup.getIdentifer()));
        txtName.setText(GeneralFunctions.stringIsNull(subgroup.getDescription()));
        // If no group with this id is found, the first group preselected by the model stays
        // selected.
        selectGroupById(subgroup.getArticleGroupId());
    }

    /**
     * Waehlt die uebergebene Gruppe in der Auswahlliste vor.
     */
    public void preselectGroup(ArticleGroup group)
    {
        // Null leaves the current selection untouched.
        if (group != null)
        {
            selectGroupById(group.getId());
        }
    }

    private void selectGroupById(int groupId)
    {
        // Searches groupList by id. A null result leaves the combo box selection unchanged.
        Object group = GeneralFunctions.findObjectById(groupList, groupId);
        if (group != null)
        {
            cbxGroup.setSelectedItem(group);
        }
    }

    private boolean save()
    {
        // The name is required; the identifier may stay empty.
        if (GeneralFunctions.txtIsEmpty(txtName))
        {
            Contentloader.setNoticeText("Speichern fehlgeschlagen: Bezeichnung fehlt", Contentloader.ERROR_COLOUR);
            return false;
        }
        // Also fails when the combo box has no selection at all, for example when no article
        // groups exist.
        if (!(cbxGroup.getSelectedItem() instanceof ArticleGroup))
        {
            Contentloader.setNoticeText("Speichern fehlgeschlagen: Gruppe fehlt", Contentloader.ERROR_COLOUR);
            return false;
        }
        // The object is written only after both checks pass, so a rejected save leaves
        // currentSubgroup unchanged.
        currentSubgroup.setIdentifer(txtIdentifer.getText());
        currentSubgroup.setDescription(txtName.getText());
        currentSubgroup.setArticleGroupId(((ArticleGroup) cbxGroup.getSelectedItem()).getId());
        ArticleSubgroupDAO.save(currentSubgroup);
        // Set only on success, so the caller can tell which subgroup was stored.
        createdArticleSubgroup = currentSubgroup;
        Contentloader.setNoticeText("'" + currentSubgroup + "' erfolgreich gespeichert", Contentloader.OK_COLOUR);
        // True lets btnSaveActionPerformed close the dialog.
        return true;
    }

    /**
     * Builds a three-row form with a 220-wide group box, an 80-wide identifier field and a
     * 220-wide name field, with the buttons right-aligned below.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents()
    {
        editingPopupMenu = new EditingPopupMenu();
        lblGroup = new JLabel();
        cbxGroup = new JComboBox<>();
        lblIdentifer = new JLabel();
        txtIdentifer = new JTextField();
        lblName = new JLabel();
        txtName = new JTextField();
        btnSave = new JButton();
        btnCancel = new JButton();

        setDefaultCloseOperation(DISPOSE_ON_CLOSE);

        lblGroup.setText("Gruppe:");
        lblIdentifer.setText("K\u00fcrzel:");
        txtIdentifer.setComponentPopupMenu(editingPopupMenu);
        lblName.setText("Bezeichnung:");
        txtName.setComponentPopupMenu(editingPopupMenu);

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
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(lblGroup)
                    .addComponent(lblIdentifer)
                    .addComponent(lblName))
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(cbxGroup, GroupLayout.PREFERRED_SIZE, 220, GroupLayout.PREFERRED_SIZE)
                    .addComponent(txtIdentifer, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE)
                    .addComponent(txtName, GroupLayout.PREFERRED_SIZE, 220, GroupLayout.PREFERRED_SIZE)
                    .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addComponent(btnSave)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(btnCancel)))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lblGroup)
                    .addComponent(cbxGroup, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lblIdentifer)
                    .addComponent(txtIdentifer, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lblName)
                    .addComponent(txtName, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(btnCancel)
                    .addComponent(btnSave))
                .addContainerGap())
        );
        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void btnCancelActionPerformed(ActionEvent evt)
    {//GEN-FIRST:event_btnCancelActionPerformed
        // Null tells the caller that nothing was stored.
        createdArticleSubgroup = null;
        this.dispose();
    }//GEN-LAST:event_btnCancelActionPerformed

    private void btnSaveActionPerformed(ActionEvent evt)
    {//GEN-FIRST:event_btnSaveActionPerformed
        // On failure the dialog stays open and the error notice explains why.
        if (save())
        {
            this.dispose();
        }
    }//GEN-LAST:event_btnSaveActionPerformed

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton btnCancel;
    private JButton btnSave;
    /**
     * Raw type, so getSelectedItem returns Object and save checks the type with instanceof before
     * casting.
     */
    private JComboBox cbxGroup;
    private EditingPopupMenu editingPopupMenu;
    private JLabel lblGroup;
    private JLabel lblIdentifer;
    private JLabel lblName;
    private JTextField txtIdentifer;
    private JTextField txtName;
    // End of variables declaration//GEN-END:variables
}
