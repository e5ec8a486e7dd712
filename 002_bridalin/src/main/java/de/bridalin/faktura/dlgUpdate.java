/*
 * Shows a fixed-size dialog where the user can run an update check on demand, open the download
 * address in a browser, and choose whether updates are checked at each start. The constructor
 * builds the widgets, centers the window and loads the stored CheckForUpdates setting into the
 * checkbox. The OK handler writes the checkbox back to that same setting and closes the dialog.
 * The check button calls checkforUpdates, while the link label opens the download address directly
 * through RFEUtil. Both report a failure to open the browser in a message box.
 */
package de.bridalin.faktura;

import de.bridalin.data.settings.Setting;
import de.bridalin.data.settings.SettingDAO;
import de.bridalin.faktura.update.FakturaUpdater;
import de.bridalin.settings.Constants;
import de.bridalin.util.messagehandler.MessageBox;
import de.bridalin.util.RFEUtil;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.LayoutStyle;

public class dlgUpdate extends javax.swing.JDialog {

    /**
     * Appended to a fixed prefix when the constructor sets the window title.
     */
    private static final String M_WINDOW_TITLE = "Update";
    private JButton btnCheckForUpdate;
    private JCheckBox cbxCheckForUpdates;
    private JButton jButton3;
    private JLabel lblAutoupdateurl;
    private JLabel lblAutoupdateurlText;

    /**
     * Creates new form dlgUpdate
     */
    public dlgUpdate(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        // initComponents must run first because it creates every component field and calls pack;
        // the width and height used for centering on the next line are only meaningful after that.
        initComponents();

        this.setLocation(RFEUtil.getCenteringPosition(getWidth(), getHeight()));
        super.setTitle("SigmaFaktura :: " + M_WINDOW_TITLE);

        // Overwrites the design-time label text with the update address, underlined through HTML
        // so it reads as a link; the blue foreground and hand cursor come from initComponents.
        lblAutoupdateurl.setText("<html><u>" + Constants.APP_UPDATE_URL + "</u></html>");
        this.setIconImage(Constants.APP_ICON);
        this.setResizable(false);

        //*Soll bei jedem Start oder nie nach Updates gesucht werden?*
        Setting setting = SettingDAO.getSetting(
                "CheckForUpdates",
                "Prüfen ob bei Start nachgesehen werden soll, ob aktuelle Version verfügbar ist.",
                "1");

        // Overrides the selected-by-default state from initComponents: only a stored value of
        // exactly 1 ticks the box, so 0 or any other integer leaves it cleared.
        this.cbxCheckForUpdates.setSelected(setting.getValueAsInt() == 1);
    }

    /**
     * Asks FakturaUpdater whether an update exists at the check address, passing the fixed number
     * given here. If one exists, a confirm box offers to open the download page; otherwise a plain
     * message says none is available. Any Throwable from opening the browser is caught and shown
     * as a message instead of reaching the event thread.
     */
    public void checkforUpdates() {
        if (FakturaUpdater.isUpdateAvailable(Constants.APP_CHECKUPDATES_URL, 1.26123)) {
            // Only a confirm result of 0 goes on to open the browser; any other result ends the
            // method without a further message.
            if (MessageBox.showConfirm(null, "Update verfügbar!"
                    + " Möchten Sie das Update jetzt herunterladen?", "Update verfügbar", 3, 0)
                    == 0) {
                try {
                    RFEUtil.showHtmlInBrowser(Constants.APP_UPDATE_URL);
                } catch (Throwable th) {
                    MessageBox.showMessage("Fehler beim Öffnen des Links");
                }
            }
        } else {
            MessageBox.showMessage("Kein Update verfügbar!");
        }
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    //<editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        btnCheckForUpdate = new JButton();
        jButton3 = new JButton();
        lblAutoupdateurlText = new JLabel();
        lblAutoupdateurl = new JLabel();
        cbxCheckForUpdates = new JCheckBox();

        // Closing from the title bar only disposes the dialog and does not run the OK handler, so
        // a changed checkbox is saved only through OK.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        btnCheckForUpdate.setText("Prüfen, ob Updates verfügbar sind ( Internetverbindung benötigt )");
        btnCheckForUpdate.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnCheckForUpdateActionPerformed(evt);
            }
        });

        jButton3.setText("OK");
        jButton3.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton3ActionPerformed(evt);
            }
        });

        lblAutoupdateurlText.setText("Direkt-Download der aktuellen Version unter:");

        lblAutoupdateurl.setForeground(new java.awt.Color(0, 0, 255));
        // The constructor replaces this text with the update address as soon as this method
        // returns.
        lblAutoupdateurl.setText("{APP_UPDATE_URL}");
        lblAutoupdateurl.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        lblAutoupdateurl.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                lblAutoupdateurlMouseClicked(evt);
            }
        });

        // This is only the starting state; the constructor sets it from the stored setting right
        // afterwards.
        cbxCheckForUpdates.setSelected(true);
        cbxCheckForUpdates.setText("Bei jedem Start auf Updates prüfen");

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // Everything sits in one column 24 px from the left edge. The check button prefers 491 px
        // and may grow, and on the bottom row a flexible gap pushes the 70 px OK button to the
        // right of the checkbox.
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addGap(24, 24, 24)
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(btnCheckForUpdate, GroupLayout.DEFAULT_SIZE, 491, Short.MAX_VALUE)
                                        .addComponent(lblAutoupdateurl, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addGroup(layout.createSequentialGroup()
                                                .addComponent(lblAutoupdateurlText)
                                                .addGap(0, 0, Short.MAX_VALUE))
                                        .addGroup(layout.createSequentialGroup()
                                                .addComponent(cbxCheckForUpdates)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                .addComponent(jButton3, GroupLayout.PREFERRED_SIZE, 70, GroupLayout.PREFERRED_SIZE)))
                                .addContainerGap())
        );
        // From top to bottom come a 24 px gap, the 43 px check button, a 20 px gap, the caption
        // and the link. A gap of at least 29 px then absorbs any extra height, and the checkbox
        // and OK button are aligned on their text baseline.
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addGap(24, 24, 24)
                                .addComponent(btnCheckForUpdate, GroupLayout.PREFERRED_SIZE, 43, GroupLayout.PREFERRED_SIZE)
                                .addGap(20, 20, 20)
                                .addComponent(lblAutoupdateurlText)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(lblAutoupdateurl)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 29, Short.MAX_VALUE)
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(cbxCheckForUpdates)
                                        .addComponent(jButton3))
                                .addContainerGap())
        );

        // Sizes the dialog from the preferred sizes above; the constructor reads this size to
        // center the window.
        pack();
    }//</editor-fold>//GEN-END:initComponents

    /**
     * Fetches the setting with the same key, description and default as the constructor so the
     * same entry is read and written. It stores "1" when the box is ticked and "0" otherwise,
     * saves it, and only then disposes the dialog.
     */
    private void jButton3ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton3ActionPerformed
        //*OK-Button betätigt*
        Setting setting = SettingDAO.getSetting(
                "CheckForUpdates",
                "Prüfen ob bei Start nachgesehen werden soll, ob aktuelle Version verfügbar ist.",
                "1");
        setting.setValue(this.cbxCheckForUpdates.isSelected() ? "1" : "0");
        SettingDAO.save(setting);

        dispose();
    }//GEN-LAST:event_jButton3ActionPerformed

    private void btnCheckForUpdateActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnCheckForUpdateActionPerformed
        //*Update-Button betätigt*
        checkforUpdates();
    }//GEN-LAST:event_btnCheckForUpdateActionPerformed

    /**
     * Opens the same update address as checkforUpdates and reports any Throwable in a message box.
     */
    private void lblAutoupdateurlMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_lblAutoupdateurlMouseClicked
        try {
            RFEUtil.showHtmlInBrowser(Constants.APP_UPDATE_URL);
        } catch (Throwable th) {
            MessageBox.showMessage("Fehler beim Öffnen des Links");
        }
    }//GEN-LAST:event_lblAutoupdateurlMouseClicked

}
