/*
 * Shows a dialog, modal if the caller asks, with seven checkboxes that switch the printed columns
 * and print parts in a PrintmodelColumns object on or off. The constructor copies each flag of the
 * passed object into its checkbox. The save button copies the checkboxes back into that same
 * object and then closes the dialog. Cancelling or closing the window leaves the object untouched.
 * Because the object is edited in place, the caller sees the changes in its own reference as well
 * as through getSetting, and should read it once the dialog has been disposed.
 */
package de.bridalin.dlg.settings;

import de.bridalin.data.settings.PrintmodelColumns;
import de.bridalin.data.settings.SettingDAO;
import de.bridalin.settings.Constants;
import de.bridalin.util.RFEUtil;

import javax.swing.ImageIcon;
import javax.swing.JDialog;

/**
 * The buttons and checkboxes are declared at the end of the class and created only in
 * initComponents, so every method that touches them depends on the constructor having run it
 * first.
 */
public class dlgPrintmodelColumns extends JDialog {

    public static final String WINDOW_TITLE = "Zu druckende Spalten";
    /**
     * The object being edited; it is the caller's own instance, not a copy, and only save writes
     * to it.
     */
    private PrintmodelColumns setting;

    /**
     * A null setting fails with an exception on the first checkbox line, after the components
     * already exist.
     */
    public dlgPrintmodelColumns(java.awt.Frame parent, boolean modal, PrintmodelColumns setting) {
        super(parent, modal);
        // Must come first: it creates the checkboxes and calls pack, and both the centring and the
        // setSelected calls below need those.
        initComponents();
        this.setTitle("SigmaFaktura :: " + WINDOW_TITLE);
        this.setIconImage(Constants.APP_ICON);
        // Centres the dialog using the width and height that pack fixed in initComponents.
        this.setLocation(RFEUtil.getCenteringPosition(this.getWidth(), this.getHeight()));
        this.setResizable(false);
        this.setting = setting;
        // Each checkbox starts from its matching flag, so reopening the dialog on the same object
        // shows the last saved choice.
        chkDescription.setSelected(setting.description);
        chkFooter.setSelected(setting.footer);
        chkTotal.setSelected(setting.total);
        chkSubtotal.setSelected(setting.subtotal);
        chkPos.setSelected(setting.pos);
        chkPrice.setSelected(setting.price);
        chkCount.setSelected(setting.count);
    }

    private void setAlternativeIcons() {
        if (SettingDAO.getIcons().getValue().equals("blue")) {
            btnSave.setIcon(new ImageIcon(getClass().getResource("/de/bridalin/icons/alternative/save_16.png")));
            btnCancel.setIcon(new ImageIcon(getClass().getResource("/de/bridalin/icons/alternative/cancel_16.png")));
        }
    }

    /**
     * Writes every checkbox state back into the shared object field by field and returns true in
     * every case.
     */
    private boolean save() {
        this.setting.description = chkDescription.isSelected();
        this.setting.footer = chkFooter.isSelected();
        this.setting.total = chkTotal.isSelected();
        this.setting.subtotal = chkSubtotal.isSelected();
        this.setting.pos = chkPos.isSelected();
        this.setting.price = chkPrice.isSelected();
        this.setting.count = chkCount.isSelected();
        return true;
    }

    /**
     * Returns the same instance that was passed to the constructor, whether or not the user saved.
     */
    public PrintmodelColumns getSetting() {
        return setting;
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        btnSave = new javax.swing.JButton();
        btnCancel = new javax.swing.JButton();
        chkPos = new javax.swing.JCheckBox();
        chkCount = new javax.swing.JCheckBox();
        chkDescription = new javax.swing.JCheckBox();
        chkPrice = new javax.swing.JCheckBox();
        chkTotal = new javax.swing.JCheckBox();
        chkSubtotal = new javax.swing.JCheckBox();
        chkFooter = new javax.swing.JCheckBox();

        // Closing through the window frame disposes the dialog without calling save, so it behaves
        // like cancel.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        // The icon path is relative, so it is resolved against the process working directory
        // rather than the class path.
        btnSave.setIcon(new javax.swing.ImageIcon("./images/icons/blue/speichern.png")); // NOI18N
        btnSave.setText("Übernehmen");
        btnSave.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnSaveActionPerformed(evt);
            }
        });

        btnCancel.setIcon(new javax.swing.ImageIcon("./images/icons/blue/abbrechen.png")); // NOI18N
        btnCancel.setText("Abbrechen");
        btnCancel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnCancelActionPerformed(evt);
            }
        });

        chkPos.setText("Positionsnummer");

        chkCount.setText("Menge");

        chkDescription.setText("Beschreibung");

        chkPrice.setText("Einzelpreis");

        chkTotal.setText("Gesamtpreis");

        chkSubtotal.setText("Zwischensummen & Übertrag");

        chkFooter.setText("Endnotizen");

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // Horizontally, the checkboxes share one left-aligned column followed by a gap that
        // prefers 84 pixels but may shrink to zero. The two buttons are pushed to the right edge
        // by a stretchable zero-width gap.
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addGap(0, 0, Short.MAX_VALUE)
                        .addComponent(btnSave)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(btnCancel))
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(chkPos)
                            .addComponent(chkCount)
                            .addComponent(chkDescription)
                            .addComponent(chkPrice)
                            .addComponent(chkTotal)
                            .addComponent(chkSubtotal)
                            .addComponent(chkFooter))
                        .addGap(0, 84, Short.MAX_VALUE)))
                .addContainerGap())
        );
        // Vertically, the checkboxes stack in a fixed order with related spacing. An 18 pixel gap
        // then separates them from the button row, whose buttons share a text baseline.
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(chkPos)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(chkCount)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(chkDescription)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(chkPrice)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(chkTotal)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(chkSubtotal)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(chkFooter)
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(btnCancel)
                    .addComponent(btnSave))
                .addContainerGap())
        );

        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Disposes only when save reports success; since save always returns true, each click closes
     * the dialog.
     */
    private void btnSaveActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnSaveActionPerformed
        if (save()) {
            this.dispose();
        }
    }//GEN-LAST:event_btnSaveActionPerformed

    /**
     * Closes without touching the setting, so all checkbox changes made while the dialog was open
     * are dropped.
     */
    private void btnCancelActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnCancelActionPerformed
        this.dispose();
    }//GEN-LAST:event_btnCancelActionPerformed

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton btnCancel;
    private javax.swing.JButton btnSave;
    private javax.swing.JCheckBox chkCount;
    private javax.swing.JCheckBox chkDescription;
    private javax.swing.JCheckBox chkFooter;
    private javax.swing.JCheckBox chkPos;
    private javax.swing.JCheckBox chkPrice;
    private javax.swing.JCheckBox chkSubtotal;
    private javax.swing.JCheckBox chkTotal;
    // End of variables declaration//GEN-END:variables
}
