/*
 * Shows a start-up notice that a newer version is available, with links to the download page and
 * the what's-new page, and a checkbox that turns off the check at later starts. The constructor
 * builds the components, loads the "CheckForUpdates" setting and puts the real update URL into the
 * link label. Every way out of the dialog goes through close(): the download button, the later
 * button and the window's close button. close() writes the checkbox state into that setting, saves
 * it and disposes the dialog. Browser failures are caught in openInBrowser and shown as an error
 * message, so the caller always continues.
 */
package de.bridalin.faktura;

import de.bridalin.data.settings.Setting;
import de.bridalin.data.settings.SettingDAO;
import de.bridalin.settings.Constants;
import de.bridalin.util.RFEUtil;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JOptionPane;
import javax.swing.LayoutStyle;

/**
 * Hinweis beim Start, dass eine neuere Version verf\u00fcgbar ist.
 */
public class dlgCheckForUpdates extends javax.swing.JDialog {

    /**
     * Loaded once in the constructor and written back only by close(). "1" means keep checking at
     * start and "0" means the user ticked the checkbox. The constructor passes "1" together with
     * the key and the description text.
     */
    private final Setting settingCheckForUpdates;

    public dlgCheckForUpdates(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        // Must run first, because it creates lblUpdateUrl and the other components used below, and
        // its pack() gives the dialog the size used for centering.
        initComponents();

        settingCheckForUpdates = SettingDAO.getSetting("CheckForUpdates",
                "Pr\u00fcfen ob bei Start nachgesehen werden soll, ob aktuelle Version verf\u00fcgbar ist.", "1");
        // Replaces the "{APP_UPDATE_URL}" placeholder text set in initComponents. The HTML
        // underline, together with the blue colour and hand cursor set there, makes the label look
        // like a link.
        lblUpdateUrl.setText("<html><u>" + Constants.APP_UPDATE_URL + "</u></html>");

        setTitle("SigmaFaktura :: Update verf\u00fcgbar");
        setIconImage(Constants.APP_ICON);
        // getWidth() and getHeight() are only meaningful here because pack() in initComponents has
        // already sized the dialog.
        setLocation(RFEUtil.getCenteringPosition(getWidth(), getHeight()));
        setResizable(false);
    }

    /**
     * Catches Throwable, not just exceptions, so any failure inside RFEUtil.showHtmlInBrowser
     * becomes a modal error box over this dialog and never reaches the button or label handler
     * that called it.
     */
    private void openInBrowser(String url) {
        try {
            RFEUtil.showHtmlInBrowser(url);
        } catch (Throwable th) {
            JOptionPane.showMessageDialog(this, "Fehler beim \u00d6ffnen des Links", "Fehler", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Speichert, ob weiterhin beim Start auf Updates gepr\u00fcft wird, und schlie\u00dft den Dialog.
     */
    private void close() {
        // The mapping is inverted: a ticked "don't check again" box stores "0" and an unticked box
        // stores "1". The value is saved on every close, even when it did not change.
        settingCheckForUpdates.setValue(chkDontCheckAgain.isSelected() ? "0" : "1");
        SettingDAO.save(settingCheckForUpdates);
        // Disposal comes after the save, so the setting is already stored when the dialog goes
        // away.
        dispose();
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        lblHeader = new javax.swing.JLabel();
        lblText = new javax.swing.JLabel();
        lblUpdateUrl = new javax.swing.JLabel();
        chkDontCheckAgain = new javax.swing.JCheckBox();
        btnWhatsNew = new javax.swing.JButton();
        btnDownload = new javax.swing.JButton();
        btnLater = new javax.swing.JButton();

        // DO_NOTHING_ON_CLOSE plus the listener below sends the title-bar close through close(),
        // so the checkbox is saved exactly as with "Später". With a default close operation the
        // choice would be lost.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent evt) {
                formWindowClosing(evt);
            }
        });

        lblHeader.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        lblHeader.setForeground(Constants.MAIN_COLOR);
        lblHeader.setText("Eine neue Version von SigmaFaktura ist verf\u00fcgbar!");

        lblText.setText("Die aktuelle Version k\u00f6nnen Sie hier herunterladen:");

        // A blue foreground, hand cursor and mouse listener make this plain label behave like a
        // hyperlink. The placeholder text is overwritten in the constructor.
        lblUpdateUrl.setForeground(new java.awt.Color(0, 0, 255));
        lblUpdateUrl.setText("{APP_UPDATE_URL}");
        lblUpdateUrl.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        lblUpdateUrl.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                lblUpdateUrlMouseClicked(evt);
            }
        });

        chkDontCheckAgain.setText("Beim Start nicht mehr auf Updates pr\u00fcfen");

        btnWhatsNew.setText("Was ist neu?");
        btnWhatsNew.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnWhatsNewActionPerformed(evt);
            }
        });

        // The icon is loaded from a file path relative to the working directory, not from the
        // classpath, so it only shows when the program is started from the directory that contains
        // ./images.
        btnDownload.setIcon(new ImageIcon("./images/icons/blue/ok.png")); // NOI18N
        btnDownload.setText("Jetzt herunterladen");
        btnDownload.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnDownloadActionPerformed(evt);
            }
        });

        btnLater.setIcon(new ImageIcon("./images/icons/blue/abbrechen.png")); // NOI18N
        btnLater.setText("Sp\u00e4ter");
        btnLater.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnLaterActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // There is a 24 px left inset. The gap between btnWhatsNew and btnDownload is at least 60
        // px and may grow to Short.MAX_VALUE, which pushes the download and later buttons to the
        // right edge.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(24, 24, 24)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(lblHeader)
                    .addComponent(lblText)
                    .addComponent(lblUpdateUrl)
                    .addComponent(chkDontCheckAgain)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(btnWhatsNew)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 60, Short.MAX_VALUE)
                        .addComponent(btnDownload)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(btnLater)))
                .addContainerGap())
        );
        // Rows are stacked top to bottom with 24 px on top and 18 px gaps. The three buttons share
        // one baseline-aligned row.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(24, 24, 24)
                .addComponent(lblHeader)
                .addGap(18, 18, 18)
                .addComponent(lblText)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(lblUpdateUrl)
                .addGap(18, 18, 18)
                .addComponent(chkDontCheckAgain)
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(btnWhatsNew)
                    .addComponent(btnDownload)
                    .addComponent(btnLater))
                .addContainerGap())
        );

        // Sizes the dialog to its components' preferred sizes. The constructor's centering depends
        // on this.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void lblUpdateUrlMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_lblUpdateUrlMouseClicked
        // Clicking the link opens the download page but leaves the dialog open and the setting
        // unsaved until it is closed.
        openInBrowser(Constants.APP_UPDATE_URL);
    }//GEN-LAST:event_lblUpdateUrlMouseClicked

    private void btnWhatsNewActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnWhatsNewActionPerformed
        // Opens the what's-new page without closing, so the user can still choose download or
        // later.
        openInBrowser(Constants.APP_URL_WHATSNEW);
    }//GEN-LAST:event_btnWhatsNewActionPerformed

    private void btnDownloadActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnDownloadActionPerformed
        // The browser is opened before close(). If opening fails, the modal error box appears
        // first, and close() still runs afterwards and saves the setting.
        openInBrowser(Constants.APP_UPDATE_URL);
        close();
    }//GEN-LAST:event_btnDownloadActionPerformed

    private void btnLaterActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnLaterActionPerformed
        // Postpones only for this start; whether the next start checks again depends on the
        // checkbox saved by close().
        close();
    }//GEN-LAST:event_btnLaterActionPerformed

    private void formWindowClosing(java.awt.event.WindowEvent evt) {//GEN-FIRST:event_formWindowClosing
        // Reached via the window listener because the close operation is DO_NOTHING_ON_CLOSE.
        close();
    }//GEN-LAST:event_formWindowClosing

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton btnDownload;
    private javax.swing.JButton btnLater;
    private javax.swing.JButton btnWhatsNew;
    private javax.swing.JCheckBox chkDontCheckAgain;
    private javax.swing.JLabel lblHeader;
    private javax.swing.JLabel lblText;
    private javax.swing.JLabel lblUpdateUrl;
    // End of variables declaration//GEN-END:variables
}
