/*
 * Lets the user pick the billing type a document is continued as, and returns the chosen type id
 * through the public selection field. Before showing the dialog, the caller may put a type id into
 * selection to preselect it. setVisible(true) applies that suggestion and resets selection to -1,
 * so the field holds a real id again only after Übernehmen. Closing or cancelling therefore leaves
 * -1.
 */
package de.bridalin.dlg.billing;

import de.bridalin.data.billing.BillingType;
import de.bridalin.data.billing.BillingTypeDAO;
import de.bridalin.settings.Constants;
import de.bridalin.util.RFEUtil;

import java.util.ArrayList;

import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.LayoutStyle;

/**
 * Auswahl des Dokumenttyps, als der ein Dokument weitergef\u00fchrt wird.
 * Vor setVisible kann in selection ein Typ vorgeschlagen werden; danach steht
 * dort der gew\u00e4hlte Typ oder -1 bei Abbruch.
 */
public class dlgChooseBillingType extends javax.swing.JDialog {

    /**
     * Input before showing (the suggested type id) and output after closing (the chosen id or -1).
     */
    public int selection = -1;
    /**
     * Loaded once in the constructor. The combo box is built from the same objects, so
     * setSelectedItem with one of these entries matches a combo item.
     */
    private ArrayList<BillingType> billingTypeList;

    public dlgChooseBillingType(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        billingTypeList = BillingTypeDAO.getBillingTypeList();
        // The model receives an array snapshot of the list, in list order; with no types the combo
        // is empty.
        cbxBillingType.setModel(new DefaultComboBoxModel(billingTypeList.toArray()));

        setTitle("SigmaFaktura :: Weiterf\u00fchren als...");
        setIconImage(Constants.APP_ICON);
        setLocation(RFEUtil.getCenteringPosition(getWidth(), getHeight()));
        setResizable(false);
    }

    @Override
    public void setVisible(boolean visible) {
        // When shown, preselects the entry whose id equals selection. With no match the combo
        // keeps its current item, by default the first.
        if (visible) {
            for (BillingType type : billingTypeList) {
                if (type.getId() == selection) {
                    cbxBillingType.setSelectedItem(type);
                }
            }
            // Cleared before the dialog appears, so that closing it through the window frame,
            // which runs neither button handler, reports -1 rather than echoing the suggestion.
            selection = -1;
        }
        // For a modal dialog this call blocks until the dialog is disposed; after that the caller
        // reads selection.
        super.setVisible(visible);
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        lblText = new javax.swing.JLabel();
        cbxBillingType = new javax.swing.JComboBox();
        btnOK = new javax.swing.JButton();
        btnCancel = new javax.swing.JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        lblText.setText("Das Dokument weiterf\u00fchren als:");

        btnOK.setIcon(new ImageIcon("./images/icons/blue/ok.png")); // NOI18N
        btnOK.setText("\u00dcbernehmen");
        btnOK.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnOKActionPerformed(evt);
            }
        });

        btnCancel.setIcon(new ImageIcon("./images/icons/blue/abbrechen.png")); // NOI18N
        btnCancel.setText("Abbrechen");
        btnCancel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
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
                    .addComponent(lblText)
                    .addComponent(cbxBillingType, 0, 300, Short.MAX_VALUE)
                    .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addComponent(btnOK)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(btnCancel)))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(lblText)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(cbxBillingType, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(btnOK)
                    .addComponent(btnCancel))
                .addContainerGap())
        );

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void btnOKActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnOKActionPerformed
        BillingType type = (BillingType) cbxBillingType.getSelectedItem();
        // A null item, possible only when the type list is empty, is reported like a cancel.
        selection = (type != null) ? type.getId() : -1;
        dispose();
    }//GEN-LAST:event_btnOKActionPerformed

    private void btnCancelActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnCancelActionPerformed
        // Explicit -1 so the caller sees a cancel.
        selection = -1;
        dispose();
    }//GEN-LAST:event_btnCancelActionPerformed

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton btnCancel;
    private javax.swing.JButton btnOK;
    private javax.swing.JComboBox cbxBillingType;
    private javax.swing.JLabel lblText;
    // End of variables declaration//GEN-END:variables
}
