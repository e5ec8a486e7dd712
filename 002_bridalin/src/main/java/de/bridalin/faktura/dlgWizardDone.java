/*
 * Final dialog of the setup wizard. It shows fixed text saying that setup is finished and where
 * the entered data can be changed later. Its only action is "Fertig", which disposes the dialog.
 * The title-bar close does the same through DISPOSE_ON_CLOSE.
 */
package de.bridalin.faktura;

import de.bridalin.settings.Constants;
import de.bridalin.util.RFEUtil;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.LayoutStyle;

/**
 * Abschluss des Start-Assistenten (eigene Firma, Stammdaten, Bearbeiter, Kontodaten).
 */
public class dlgWizardDone extends javax.swing.JDialog {

    public dlgWizardDone(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        // Must run before the centering below, because its pack() sets the dialog size.
        initComponents();

        setTitle("SigmaFaktura :: Einrichtung abgeschlossen");
        setIconImage(Constants.APP_ICON);
        // Centers the dialog using the packed width and height.
        setLocation(RFEUtil.getCenteringPosition(getWidth(), getHeight()));
        setResizable(false);
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        lblHeader = new javax.swing.JLabel();
        lblText = new javax.swing.JLabel();
        btnFinish = new javax.swing.JButton();

        // Closing via the title bar disposes the dialog exactly like "Fertig", so no window
        // listener is needed.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        lblHeader.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        lblHeader.setForeground(Constants.MAIN_COLOR);
        lblHeader.setText("Die Einrichtung ist abgeschlossen!");

        // HTML lets the label break lines and show bold menu names. &rarr; renders as an arrow.
        lblText.setText("<html>Eigene Firma, Stammdaten, Bearbeiter und Kontodaten sind angelegt.<br><br>"
                + "Sie k\u00f6nnen jetzt Kunden, Artikel und Dokumente erfassen. Alle Angaben lassen sich sp\u00e4ter unter "
                + "<b>Stammdaten</b> und <b>Stammdaten &rarr; Einstellungen</b> \u00e4ndern.<br>"
                + "Hilfe finden Sie im Men\u00fc <b>? &rarr; Hilfe</b>.</html>");

        btnFinish.setIcon(new ImageIcon("./images/icons/blue/ok.png")); // NOI18N
        btnFinish.setText("Fertig");
        btnFinish.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnFinishActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // The text label is pinned to 420 px wide, because preferred size serves as both minimum
        // and maximum, so the HTML text wraps within that width. The finish button aligns to the
        // right edge.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(24, 24, 24)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(lblHeader)
                    .addComponent(lblText, GroupLayout.PREFERRED_SIZE, 420, GroupLayout.PREFERRED_SIZE)
                    .addComponent(btnFinish, GroupLayout.Alignment.TRAILING))
                .addGap(24, 24, 24))
        );
        // The text label is fixed at 120 px high. Longer text would be cut off rather than enlarge
        // the dialog.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(24, 24, 24)
                .addComponent(lblHeader)
                .addGap(18, 18, 18)
                .addComponent(lblText, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(btnFinish)
                .addContainerGap())
        );

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void btnFinishActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnFinishActionPerformed
        // Only disposes. Any follow-up after the wizard has to happen in the code that opened this
        // dialog.
        dispose();
    }//GEN-LAST:event_btnFinishActionPerformed

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton btnFinish;
    private javax.swing.JLabel lblHeader;
    private javax.swing.JLabel lblText;
    // End of variables declaration//GEN-END:variables
}
