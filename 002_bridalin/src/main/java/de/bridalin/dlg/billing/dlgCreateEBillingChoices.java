/*
 * Collects the options for creating an e-invoice: one of two formats, whether to show a preview
 * and whether to send it by e-mail. The widgets are read only when Erstellen is pressed, which
 * copies them into the public fields and clears cancel; until then the fields keep their initial
 * values. The caller shows the modal dialog, then checks cancel before using format, showPreview
 * and sendViaEMail.
 */
package de.bridalin.dlg.billing;

import de.bridalin.settings.Constants;
import de.bridalin.util.RFEUtil;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.LayoutStyle;

/**
 * Optionen beim Erstellen einer E-Rechnung: Format (ZUGFeRD / X-Rechnung),
 * Vorschau und Versand per E-Mail. Nach dem Schlie\u00dfen stehen die Werte in den
 * \u00f6ffentlichen Feldern; cancel ist true, wenn abgebrochen wurde.
 */
public class dlgCreateEBillingChoices extends javax.swing.JDialog {

    /**
     * The two values format is ever assigned; callers compare format against these constants.
     */
    public static final String FORMAT_ZUGFERD = "ZUGFeRD";
    public static final String FORMAT_XRECHNUNG = "X-Rechnung";

    /**
     * Starts true so that closing the window without pressing a button counts as a cancel; only
     * the Erstellen handler sets it to false.
     */
    public boolean cancel = true;
    /**
     * The default matches the radio button selected initially, so the field and the dialog agree
     * even before Erstellen.
     */
    public String format = FORMAT_ZUGFERD;
    /**
     * This field and showPreview mirror the unchecked initial state of their check boxes.
     */
    public boolean sendViaEMail = false;
    public boolean showPreview = false;

    public dlgCreateEBillingChoices(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();

        setTitle("SigmaFaktura :: E-Rechnung erstellen");
        setIconImage(Constants.APP_ICON);
        setLocation(RFEUtil.getCenteringPosition(getWidth(), getHeight()));
        setResizable(false);
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        bgrFormat = new javax.swing.ButtonGroup();
        lblFormat = new javax.swing.JLabel();
        rbZugferd = new javax.swing.JRadioButton();
        rbXRechnung = new javax.swing.JRadioButton();
        chkShowPreview = new javax.swing.JCheckBox();
        chkSendViaEMail = new javax.swing.JCheckBox();
        btnCreate = new javax.swing.JButton();
        btnCancel = new javax.swing.JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        lblFormat.setText("Format der E-Rechnung:");

        // The button group keeps the two format radio buttons mutually exclusive, and with ZUGFeRD
        // preselected one of them is always selected.
        bgrFormat.add(rbZugferd);
        rbZugferd.setSelected(true);
        rbZugferd.setText("ZUGFeRD (PDF mit eingebetteten Rechnungsdaten)");

        bgrFormat.add(rbXRechnung);
        rbXRechnung.setText("X-Rechnung (XML, z.B. f\u00fcr \u00f6ffentliche Auftraggeber)");

        chkShowPreview.setText("Vorschau anzeigen");

        chkSendViaEMail.setText("Per E-Mail versenden");

        btnCreate.setIcon(new ImageIcon("./images/icons/blue/ok.png")); // NOI18N
        btnCreate.setText("Erstellen");
        btnCreate.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnCreateActionPerformed(evt);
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
        // The widgets stack in one left-aligned column. In the button row, a gap of 0 that can
        // grow without limit pushes Erstellen and Abbrechen to the right edge.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(lblFormat)
                    .addComponent(rbZugferd)
                    .addComponent(rbXRechnung)
                    .addComponent(chkShowPreview)
                    .addComponent(chkSendViaEMail)
                    .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addGap(0, 0, Short.MAX_VALUE)
                        .addComponent(btnCreate)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(btnCancel)))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(lblFormat)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(rbZugferd)
                .addComponent(rbXRechnung)
                .addGap(18, 18, 18)
                .addComponent(chkShowPreview)
                .addComponent(chkSendViaEMail)
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(btnCreate)
                    .addComponent(btnCancel))
                .addContainerGap())
        );

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void btnCreateActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnCreateActionPerformed
        // Anything other than X-Rechnung being selected yields ZUGFeRD, so format always holds one
        // of the two constants.
        format = rbXRechnung.isSelected() ? FORMAT_XRECHNUNG : FORMAT_ZUGFERD;
        showPreview = chkShowPreview.isSelected();
        sendViaEMail = chkSendViaEMail.isSelected();
        // Cleared last, after all options are stored, so a caller that sees cancel as false finds
        // the fields filled.
        cancel = false;
        dispose();
    }//GEN-LAST:event_btnCreateActionPerformed

    private void btnCancelActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnCancelActionPerformed
        // Set explicitly so the caller sees a cancel regardless of the field's earlier value.
        cancel = true;
        dispose();
    }//GEN-LAST:event_btnCancelActionPerformed

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.ButtonGroup bgrFormat;
    private javax.swing.JButton btnCancel;
    private javax.swing.JButton btnCreate;
    private javax.swing.JCheckBox chkSendViaEMail;
    private javax.swing.JCheckBox chkShowPreview;
    private javax.swing.JLabel lblFormat;
    private javax.swing.JRadioButton rbXRechnung;
    private javax.swing.JRadioButton rbZugferd;
    // End of variables declaration//GEN-END:variables
}
