/*
 * Lists every billing type in a table so the user can correct the running counter of each document
 * type, then writes the changed counters back on save. initTable loads all types once through
 * BillingTypeDAO and keeps each BillingType object in a hidden first column. The save handler
 * reads that object back per row to learn which id to update and which counter it started with.
 * Only the counter column is editable, and nothing reaches the database until Speichern is
 * pressed; Abbrechen or closing the window discards all edits.
 */
package de.bridalin.dlg.billing;

import de.bridalin.data.billing.BillingType;
import de.bridalin.data.billing.BillingTypeDAO;
import de.bridalin.general.GeneralFunctions;
import de.bridalin.settings.Constants;
import de.bridalin.util.RFEUtil;

import java.util.Vector;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.LayoutStyle;
import javax.swing.table.DefaultTableModel;

/**
 * Manuelle Anpassung der Z\u00e4hler (id_count) aller Dokumenttypen aller
 * Vorlagens\u00e4tze; die Dokumentnummer ergibt sich aus Startnummer + Z\u00e4hler.
 */
public class dlgBillingNumbers extends javax.swing.JDialog {

    /**
     * Model index of the counter column. Editability, the Long column class and the save loop all
     * key on this one index, so it must match the order in which initTable adds columns.
     */
    private static final int COLUMN_ID_COUNT = 5;

    /**
     * Builds the components, then fills the table, and centres the window using the size that
     * pack() in initComponents produced.
     */
    public dlgBillingNumbers(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        initTable();

        setTitle("SigmaFaktura :: Nummern-Z\u00e4hler - manuelle Anpassung");
        setIconImage(Constants.APP_ICON);
        setLocation(RFEUtil.getCenteringPosition(getWidth(), getHeight()));
    }

    private void initTable() {
        Vector<String> vTitle = new Vector<>();
        vTitle.add("");
        vTitle.add("Satz");
        vTitle.add("K\u00fcrzel");
        vTitle.add("Dokumenttyp");
        vTitle.add("Startnummer");
        vTitle.add("Z\u00e4hler");

        // One row per billing type, in the order getBillingTypeList returns them; an empty list
        // gives an empty table and a save that writes nothing.
        Vector<Vector<Object>> vData = new Vector<>();
        for (BillingType type : BillingTypeDAO.getBillingTypeList()) {
            Vector<Object> row = new Vector<>();
            // The BillingType itself sits in column 0, so save can recover its id and original
            // counter without a second lookup.
            row.add(type);
            // Groups consecutive ids in blocks of eleven for the Satz column: ids 1 to 11 give 1,
            // id 12 gives (11 / 11) + 1 = 2, and id 23 gives (22 / 11) + 1 = 3.
            row.add((type.getId() - 1) / 11 + 1);
            row.add(type.getIdentifer());
            row.add(type.getDescription());
            row.add(type.getIdStart());
            row.add(type.getIdCount());
            vData.add(row);
        }

        tblBillingTypes.setModel(new DefaultTableModel(vData, vTitle) {
            @Override
            public boolean isCellEditable(int row, int column) {
                return column == COLUMN_ID_COUNT;
            }

            @Override
            public Class<?> getColumnClass(int column) {
                // Reporting Long for the counter makes JTable use its numeric editor, so edited
                // cells come back as numbers that the save loop reads through Number.
                return column == COLUMN_ID_COUNT ? Long.class : Object.class;
            }
        });
        // Width 0 hides the column holding the BillingType objects while they stay in the model.
        GeneralFunctions.setColumnWidth(tblBillingTypes.getColumnModel().getColumn(0), 0);
        tblBillingTypes.getTableHeader().setReorderingAllowed(false);
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        lblInfo = new javax.swing.JLabel();
        scpBillingTypes = new javax.swing.JScrollPane();
        tblBillingTypes = new javax.swing.JTable();
        btnSave = new javax.swing.JButton();
        btnCancel = new javax.swing.JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        lblInfo.setText("<html>Die Dokumentnummer ergibt sich aus Startnummer + laufendem Z\u00e4hler des Dokumenttyps.</html>");

        scpBillingTypes.setViewportView(tblBillingTypes);

        btnSave.setIcon(new ImageIcon("./images/icons/blue/speichern.png")); // NOI18N
        btnSave.setText("Speichern");
        btnSave.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnSaveActionPerformed(evt);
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
                    .addComponent(lblInfo, GroupLayout.DEFAULT_SIZE, 500, Short.MAX_VALUE)
                    .addComponent(scpBillingTypes, GroupLayout.DEFAULT_SIZE, 500, Short.MAX_VALUE)
                    .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addComponent(btnSave)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(btnCancel)))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(lblInfo)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(scpBillingTypes, GroupLayout.DEFAULT_SIZE, 350, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(btnSave)
                    .addComponent(btnCancel))
                .addContainerGap())
        );

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void btnSaveActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnSaveActionPerformed
        // A cell still being edited has not yet written its value to the model. Stopping the
        // editor first commits it; otherwise the last typed counter would be lost. If the editor
        // rejects the input, the model keeps the earlier value.
        if (tblBillingTypes.isEditing()) {
            tblBillingTypes.getCellEditor().stopCellEditing();
        }
        for (int row = 0; row < tblBillingTypes.getModel().getRowCount(); row++) {
            BillingType type = (BillingType) tblBillingTypes.getModel().getValueAt(row, 0);
            Object idCount = tblBillingTypes.getModel().getValueAt(row, COLUMN_ID_COUNT);
            // Writes only rows whose counter differs from the value loaded when the dialog opened,
            // and skips null or non-numeric cells. For example, a counter loaded as 41 and edited
            // to 45 leads to setIdCount(id, 45), while untouched rows cause no database call.
            if (idCount instanceof Number && ((Number) idCount).longValue() != type.getIdCount()) {
                BillingTypeDAO.setIdCount(type.getId(), ((Number) idCount).longValue());
            }
        }
        dispose();
    }//GEN-LAST:event_btnSaveActionPerformed

    private void btnCancelActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnCancelActionPerformed
        // Closes without writing, so all table edits are dropped with the dialog.
        dispose();
    }//GEN-LAST:event_btnCancelActionPerformed

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton btnCancel;
    private javax.swing.JButton btnSave;
    private javax.swing.JLabel lblInfo;
    private javax.swing.JScrollPane scpBillingTypes;
    private javax.swing.JTable tblBillingTypes;
    // End of variables declaration//GEN-END:variables
}
