/*
 * A non-modal wait dialog that shows a message and an animated progress bar while a document is
 * created for print or PDF. The constructor builds and packs the components, sets the title and
 * icon, and then centers the packed window on the screen. Because the close button is ignored, the
 * dialog stays open until the calling code hides or disposes it.
 */
package de.bridalin.print;

import de.bridalin.settings.Constants;
import de.bridalin.util.RFEUtil;

import java.awt.Frame;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JProgressBar;

/**
 * Fortschrittsanzeige w\u00e4hrend ein Dokument f\u00fcr Druck / PDF erzeugt wird.
 */
public class dlgPrintProgress extends javax.swing.JDialog {

    public static final String WINDOW_TITLE = "Dokument wird erstellt";

    public dlgPrintProgress(Frame parent) {
        // Passing false makes the dialog non-modal, so setVisible returns at once and the caller
        // can keep building the document while the dialog is shown.
        super(parent, false);
        initComponents();
        setTitle("SigmaFaktura :: " + WINDOW_TITLE);
        setIconImage(Constants.APP_ICON);
        // This runs after initComponents because pack() there sets the width and height; before
        // that both would be 0 and the centering would be wrong.
        setLocation(RFEUtil.getCenteringPosition(getWidth(), getHeight()));
    }

    /**
     * The bar starts indeterminate, so a value set here is stored but not drawn until
     * setIndeterminate(false) is called on the public progressBar field.
     */
    public void setValue(int value) {
        progressBar.setValue(value);
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        lblMessage = new JLabel();
        progressBar = new JProgressBar();

        // The window close button does nothing, so the user cannot dismiss the dialog while the
        // document is still being written.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setResizable(false);

        lblMessage.setText("Bitte warten, das Dokument wird erstellt...");

        // The bar runs as an animation with no fixed percentage, because the dialog gets no step
        // count.
        progressBar.setIndeterminate(true);

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(lblMessage)
                    .addComponent(progressBar, GroupLayout.PREFERRED_SIZE, 320, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(lblMessage)
                .addGap(10, 10, 10)
                .addComponent(progressBar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        // The dialog is sized to its preferred layout: the 320 px bar plus the container gaps.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JLabel lblMessage;
    public JProgressBar progressBar;
    // End of variables declaration//GEN-END:variables
}
