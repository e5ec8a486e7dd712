/*
 * Asks for a new position number in a small dialog and hands the result back through the public
 * posNr field. The caller shows the dialog and reads posNr once setVisible returns. It holds the
 * spinner value after Übernehmen, or null after Abbrechen or closing the window, because only the
 * OK handler ever assigns a number.
 */
package de.bridalin.dlg.billing;

import de.bridalin.settings.Constants;
import de.bridalin.util.RFEUtil;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JSpinner;
import javax.swing.LayoutStyle;
import javax.swing.SpinnerNumberModel;

/**
 * Fragt eine neue Positionsnummer f\u00fcr die gew\u00e4hlte Dokumentposition ab.
 */
public class dlgChangePositionNr extends javax.swing.JDialog {

    /**
     * Public so callers can reuse the same title text; the constructor prefixes it with the
     * application name.
     */
    public static final String WINDOW_TITLE = "Positionsnummer \u00e4ndern";

    /** Die eingegebene Positionsnummer, null bei Abbruch */
    public Integer posNr = null;

    public dlgChangePositionNr(Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        setTitle("SigmaFaktura :: " + WINDOW_TITLE);
        setIconImage(Constants.APP_ICON);
        setLocation(RFEUtil.getCenteringPosition(getWidth(), getHeight()));
        // Pressing Enter in the dialog triggers Übernehmen through the default button.
        getRootPane().setDefaultButton(btnOk);
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        lblPosNr = new JLabel();
        spnPosNr = new JSpinner();
        btnOk = new JButton();
        btnCancel = new JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setResizable(false);

        lblPosNr.setText("Neue Positionsnummer:");

        // Starts at 1 and accepts 1 to 99999 in steps of 1. Because the model is built from int
        // arguments, its values are Integer objects, which the cast in the OK handler relies on.
        spnPosNr.setModel(new SpinnerNumberModel(1, 1, 99999, 1));

        btnOk.setIcon(new ImageIcon("./images/icons/blue/speichern.png")); // NOI18N
        btnOk.setText("\u00dcbernehmen");
        btnOk.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnOkActionPerformed(evt);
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
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(lblPosNr)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(spnPosNr, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE))
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(btnOk)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(btnCancel)))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lblPosNr)
                    .addComponent(spnPosNr, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(btnOk)
                    .addComponent(btnCancel))
                .addContainerGap())
        );

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void btnOkActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnOkActionPerformed
        try {
            // Text typed into the spinner field reaches the model only on commit. Committing here
            // makes a typed but unconfirmed number count: typing 7 and clicking straight on
            // Übernehmen gives 7 instead of the previous value. Out-of-range or non-numeric text
            // throws, and the exception is ignored, leaving the last valid value.
            spnPosNr.commitEdit();
        } catch (java.text.ParseException ex) {
            // ung\u00fcltige Eingabe: der letzte g\u00fcltige Wert bleibt
        }
        // The value is read after the commit attempt, so it is always a number inside the
        // spinner's range.
        posNr = (Integer) spnPosNr.getValue();
        dispose();
    }//GEN-LAST:event_btnOkActionPerformed

    private void btnCancelActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnCancelActionPerformed
        // Reset to null so a cancelled dialog never reports a number, even if the field held one
        // before.
        posNr = null;
        dispose();
    }//GEN-LAST:event_btnCancelActionPerformed

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton btnCancel;
    private JButton btnOk;
    private JLabel lblPosNr;
    private JSpinner spnPosNr;
    // End of variables declaration//GEN-END:variables
}
