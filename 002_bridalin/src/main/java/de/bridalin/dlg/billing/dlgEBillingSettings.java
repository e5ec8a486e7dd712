/*
 * Dialog for choosing three folders: the e-billing module folder, the folder for incoming
 * e-invoices and the output folder. The constructor builds the widgets, then refresh() fills the
 * three text fields from SettingDAO. Saving first runs checkModuleConnection() on the module
 * folder. It then handles the three paths in a fixed order: create the folder if it is missing and
 * the checkbox allows it, require it to be writable, turn backslashes into forward slashes, and
 * persist it. A successful save and the opt-out button both set the "EBillingconfigured" setting
 * to "1", but only saving stores the paths.
 */
package de.bridalin.dlg.billing;

import de.bridalin.data.billing.BillingType;
import de.bridalin.data.billing.IncomingOrder;
import de.bridalin.data.settings.Setting;
import de.bridalin.data.settings.SettingDAO;
import de.bridalin.general.EditingPopupMenu;
import de.bridalin.general.GeneralFunctions;
import de.bridalin.settings.Constants;
import de.bridalin.util.messagehandler.MessageBox;
import de.bridalin.util.RFEUtil;

import java.io.File;
import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.JFileChooser;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class dlgEBillingSettings extends javax.swing.JDialog {

    private final static Logger logger = LogManager.getLogger();

    /**
     * One chooser per dialog instance, reused by chooseFile for all three folder buttons, so
     * whatever directory state it keeps carries over from one pick to the next.
     */
    private  JFileChooser fc = new JFileChooser();

    /**
     * Appended to the fixed title prefix in the constructor.
     */
    private static String WINDOW_TITLE = "Eingehede E-Rechnung ";
    public static IncomingOrder io = null;

    private ArrayList<BillingType> billingTypeList;

    /**
     * Static, so it is shared by every instance of this dialog. checkModuleConnection() overwrites
     * it on each call and also returns the same value.
     */
    private static boolean connectionOK = false;
    private javax.swing.JButton btnCancel;
    private javax.swing.JButton btnChooseIncoming;
    private javax.swing.JButton btnChooseOutgoing;
    private javax.swing.JButton btnChoseModulpath;
    private javax.swing.JButton btnNoEBilling;
    private javax.swing.JButton btnSave;
    private javax.swing.JButton btnTestModuleConnection;
    private javax.swing.JCheckBox chkCreateNonExistent;
    private EditingPopupMenu editingPopupMenu;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel lblDownloadModule;
    private javax.swing.JTextField txtPathIncoming;
    private javax.swing.JTextField txtPathOutgoing;
    private javax.swing.JTextField txteBillingModule;

    /**
     * initComponents must run first because every following call touches widgets created there.
     * The checkbox starts selected, so save() creates missing folders unless the user clears it.
     * The location is computed after initComponents has called pack(), so getWidth and getHeight
     * give the packed size, and setResizable(true) overrides the false set during initComponents.
     */
    public dlgEBillingSettings(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        
        setAlternativeIcons();
        chkCreateNonExistent.setSelected(true);
        
        
        refresh();

        // Fenstereinstellungen...
        setTitle("SigmaFaktura :: " + WINDOW_TITLE);    // Fenstertitel
        setIconImage(Constants.APP_ICON);
        setLocation(RFEUtil.getCenteringPosition(getWidth(), getHeight())); // Fenster-Position
        setResizable(true);
        // Replaces the placeholder text set in initComponents with an underlined address; clicking
        // the label opens the same address via lblDownloadModuleMouseClicked.
        lblDownloadModule.setText("<html><u>https://vendor.example/kaufen/download.html</u></html>");
    }
    
    
    /**
     * Runs only when the stored icon setting equals "blue". It then swaps the save and cancel
     * icons, which initComponents loads from the working directory, for classpath resources; any
     * other value keeps the initial icons.
     */
    private void setAlternativeIcons()
    {
        if (SettingDAO.getIcons().getValue().equals("blue"))
        {
            btnSave.setIcon(new ImageIcon(getClass().getResource("/de/bridalin/icons/alternative/save_16.png")));
            btnCancel.setIcon(new ImageIcon(getClass().getResource("/de/bridalin/icons/alternative/cancel_16.png")));
        }
    }

    /**
     * All three edit methods share chooseFile. On cancel it hands back the field's current text,
     * so writing it back leaves the field as it was; on approval the field gets the chosen
     * absolute directory path.
     */
    public void editModulePath(){
        String targetPath = chooseFile(txteBillingModule.getText());
        if (targetPath != "") { txteBillingModule.setText(targetPath); }
    }
    public void editIncomingPath(){
        String targetPath = chooseFile(txtPathIncoming.getText());
        if (targetPath != "") { txtPathIncoming.setText(targetPath); }
    }
    public void editOutgoingPath(){
        String targetPath = chooseFile(txtPathOutgoing.getText());
        if (targetPath != "") { txtPathOutgoing.setText(targetPath); }
    }
    /**
     * Directory-only mode is set on every call before the chooser opens. With a null parent the
     * chooser is not owned by this dialog. proposal serves only as the value returned when no
     * directory is approved.
     */
    public String chooseFile(String proposal){
        fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        int choice = fc.showOpenDialog(null);
        if (choice == JFileChooser.APPROVE_OPTION) {
            String filePath = fc.getSelectedFile().getAbsolutePath();
            return filePath;
        } else
        if (choice == JFileChooser.CANCEL_OPTION){
            return proposal;
        }
        return proposal;
    }
    /**
     * Builds each path by joining the module field's text, "/" and one of the seven names, so
     * "C:/mod" leads to "C:/mod/erechnung.bat". File.exists() accepts files and directories alike.
     * The loop stops at the first missing entry and shows a single error, so the method returns
     * true only when all seven entries exist.
     */
    public boolean checkModuleConnection(){
        // Reset before the loop, so the result of an earlier failed check does not carry into this
        // one.
        connectionOK = true;
        String[] strFilesToCheck = {"mustangproject-core-2.14.1","openjdk-23.0.1_windows-x64_bin", "erechnung.bat","Mustang-CLI-2.14.1.jar","createerechnung.bat","erechnung.sh","createerechnung.sh"};

        for (String path:strFilesToCheck){
            File f = new File(txteBillingModule.getText() + "/" +path);

            if (!f.exists()){
                connectionOK = false;
                MessageBox.showMessage(this,"Überprüfung des E-Rechnung-Moduls fehlerhaft.\r\n" +
                                                        "Bitte laden Sie die aktuelle Version, richten Sie es ggf. erneut ein\r\n" +
                                                        "oder wenden Sie sich ggf. an den Support!","Fehler",2);
                return connectionOK;
            }
        }
        return connectionOK;
    }

    /**
     * Overwrites any unsaved edits in the three fields with the stored values. Called from the
     * constructor and again at the end of save(), so the fields then show the stored form with
     * forward slashes.
     */
    public void refresh(){
        txteBillingModule.setText(SettingDAO.getEbillingmodulpath().getValue());
        txtPathIncoming.setText(SettingDAO.getIncomingOrderFolder().getValue());
        txtPathOutgoing.setText(SettingDAO.getEBillingOutputFolder().getValue());
    }

    /**
     * Returns false at the first failing step and leaves the dialog open. Steps that finished
     * before the failure stay persisted: if the module path passes but the incoming folder is not
     * writable, the module path is already saved and the outgoing path is left untouched.
     */
    private boolean save() {

        if (!checkModuleConnection()){return false;}

        Setting s = SettingDAO.getEbillingmodulpath();
        s.setValue(txteBillingModule.getText());

        // The File is built from the raw text before the slash replacement below; Java on Windows
        // accepts both separators, so the existence and write checks see the same folder.
        File f = new File(s.getValue());
        if (!f.exists() && chkCreateNonExistent.isSelected())
        {
            // The result of mkdirs is ignored. A folder that could not be created does not exist,
            // so canWrite() below returns false and the save stops.
            f.mkdirs();
        }
        // Also false when the folder is missing and the checkbox is cleared, so an unchecked box
        // with a missing folder aborts the save here.
        if (!f.canWrite()){

            MessageBox.showMessage("Fehler beim Speichern - Ordner nicht beschreibbar!");
            return false;
        }
        // Normalises before persisting, e.g. "C:\data\module" is stored as "C:/data/module".
        s.setValue(s.getValue().replace("\\","/"));
        SettingDAO.save(s);

        // Same create, check, normalise and save sequence for the incoming folder, reading from
        // txtPathIncoming.
        s = SettingDAO.getIncomingOrderFolder();
        s.setValue(txtPathIncoming.getText());

        f = new File(s.getValue());
        if (!f.exists() && chkCreateNonExistent.isSelected())
        {
            f.mkdirs();
        }
        if (!f.canWrite()){

            MessageBox.showMessage("Fehler beim Speichern - Ordner nicht beschreibbar!");
            return false;
        }
        s.setValue(s.getValue().replace("\\","/"));
        SettingDAO.save(s);

        // Same sequence again for the output folder, reading from txtPathOutgoing.
        s = SettingDAO.getEBillingOutputFolder();
        s.setValue(txtPathOutgoing.getText());

        f = new File(s.getValue());
        if (!f.exists() && chkCreateNonExistent.isSelected())
        {
            f.mkdirs();
        }
        if (!f.canWrite()){

            MessageBox.showMessage("Fehler beim Speichern - Ordner nicht beschreibbar!");
            return false;
        }
        s.setValue(s.getValue().replace("\\","/"));
        SettingDAO.save(s);

        // Reloads the fields so they show the values just stored, with slashes already normalised.
        refresh();


        // Fetched by key with a description and the default "0", then set to "1". The opt-out
        // button writes the same key with the same value.
        Setting settingEBilling = SettingDAO.getSetting("EBillingconfigured", "Prüfen ob bei Start, ob e-Rechnungen bereits konfiguriert.", "0");
        settingEBilling.setValue("1");
        SettingDAO.save(settingEBilling);

        return true;
    }

    /**
     * Creates every widget, wires each listener to its handler method, arranges everything in a
     * GroupLayout and finally calls pack(). The constructor's centring relies on that packed size.
     */
    private void initComponents() {

        editingPopupMenu = new de.bridalin.general.EditingPopupMenu();
        btnSave = new javax.swing.JButton();
        btnCancel = new javax.swing.JButton();
        btnChoseModulpath = new javax.swing.JButton();
        jLabel2 = new javax.swing.JLabel();
        txteBillingModule = new javax.swing.JTextField();
        btnTestModuleConnection = new javax.swing.JButton();
        jLabel3 = new javax.swing.JLabel();
        txtPathIncoming = new javax.swing.JTextField();
        jLabel4 = new javax.swing.JLabel();
        txtPathOutgoing = new javax.swing.JTextField();
        btnNoEBilling = new javax.swing.JButton();
        btnChooseIncoming = new javax.swing.JButton();
        btnChooseOutgoing = new javax.swing.JButton();
        chkCreateNonExistent = new javax.swing.JCheckBox();
        jLabel1 = new javax.swing.JLabel();
        jLabel5 = new javax.swing.JLabel();
        lblDownloadModule = new javax.swing.JLabel();

        // Closing the window disposes it just like the cancel button, and nothing is saved.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setMinimumSize(new java.awt.Dimension(372, 312));
        setResizable(false);

        // A path relative to the working directory; setAlternativeIcons may replace this icon with
        // a classpath resource.
        btnSave.setIcon(new javax.swing.ImageIcon("./images/icons/blue/speichern.png")); // NOI18N
        btnSave.setText("Speichern");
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

        btnChoseModulpath.setBackground(new java.awt.Color(255, 255, 255));
        btnChoseModulpath.setIcon(new javax.swing.ImageIcon("./images/icons/blue/oeffnen.png")); // NOI18N
        btnChoseModulpath.setText(" ");
        btnChoseModulpath.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnChoseModulpathActionPerformed(evt);
            }
        });

        jLabel2.setText("Pfad zum e-Rechnungsmodul:");

        // The three text fields' action handlers are empty, so pressing Enter in a field does
        // nothing; values are read only by save() and checkModuleConnection().
        txteBillingModule.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                txteBillingModuleActionPerformed(evt);
            }
        });

        btnTestModuleConnection.setText("Verbindung testen / Modul prüfen");
        btnTestModuleConnection.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnTestModuleConnectionActionPerformed(evt);
            }
        });

        jLabel3.setText("Pfad für eingehende e-Rechnungen:");

        txtPathIncoming.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                txtPathIncomingActionPerformed(evt);
            }
        });

        jLabel4.setText("Pfad für ausgehende e-Rechnungen:");

        txtPathOutgoing.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                txtPathOutgoingActionPerformed(evt);
            }
        });

        // Uses the same icon as the save button even though this button stores only the configured
        // flag.
        btnNoEBilling.setIcon(new javax.swing.ImageIcon("./images/icons/blue/speichern.png")); // NOI18N
        btnNoEBilling.setText("E-Rechnungen (vorerst) nicht konfigurieren/verwenden");
        btnNoEBilling.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnNoEBillingActionPerformed(evt);
            }
        });

        btnChooseIncoming.setBackground(new java.awt.Color(255, 255, 255));
        btnChooseIncoming.setIcon(new javax.swing.ImageIcon("./images/icons/blue/oeffnen.png")); // NOI18N
        btnChooseIncoming.setText(" ");
        btnChooseIncoming.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnChooseIncomingActionPerformed(evt);
            }
        });

        btnChooseOutgoing.setBackground(new java.awt.Color(255, 255, 255));
        btnChooseOutgoing.setIcon(new javax.swing.ImageIcon("./images/icons/blue/oeffnen.png")); // NOI18N
        btnChooseOutgoing.setText(" ");
        btnChooseOutgoing.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnChooseOutgoingActionPerformed(evt);
            }
        });

        // The constructor selects this box; save() reads it for each of the three folders.
        chkCreateNonExistent.setText("Ordner anlegen falls dies noch nicht existieren");

        jLabel1.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
        jLabel1.setText("Hinweis:");

        jLabel5.setText("Das E-Rechnungsmodul muss leider separat heruntergeladen werden.");

        lblDownloadModule.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
        lblDownloadModule.setForeground(new java.awt.Color(51, 102, 255));
        // Placeholder text, replaced in the constructor.
        lblDownloadModule.setText("{URL_DOWNLOAD}");
        lblDownloadModule.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        lblDownloadModule.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                lblDownloadModuleMouseClicked(evt);
            }
        });

        // Horizontally, each path field stretches beside its chooser button. The test and opt-out
        // buttons span the full width, the labels sit in one left-aligned column, and save and
        // cancel are pushed to the right edge by a flexible gap.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addComponent(txtPathOutgoing)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(btnChooseOutgoing))
                    .addComponent(btnTestModuleConnection, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(jLabel2)
                            .addComponent(chkCreateNonExistent)
                            .addComponent(jLabel3)
                            .addComponent(jLabel4)
                            .addComponent(jLabel1)
                            .addComponent(jLabel5)
                            .addComponent(lblDownloadModule))
                        .addContainerGap(106, Short.MAX_VALUE))
                    .addComponent(btnNoEBilling, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addGap(0, 0, Short.MAX_VALUE)
                        .addComponent(btnSave)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(btnCancel))
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addComponent(txteBillingModule)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(btnChoseModulpath))
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addComponent(txtPathIncoming)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(btnChooseIncoming))))
        );

        // From top to bottom: module label and row, hint lines, download label, test button,
        // incoming label and row, outgoing label and row, checkbox, save and cancel, and the
        // opt-out button. The only flexible gap sits above the save row and absorbs extra height
        // when the dialog is enlarged.
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(9, 9, 9)
                .addComponent(jLabel2, javax.swing.GroupLayout.PREFERRED_SIZE, 17, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(txteBillingModule, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(btnChoseModulpath))
                .addGap(2, 2, 2)
                .addComponent(jLabel1)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel5)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(lblDownloadModule)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(btnTestModuleConnection)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel3, javax.swing.GroupLayout.PREFERRED_SIZE, 17, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(4, 4, 4)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(txtPathIncoming, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(btnChooseIncoming))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jLabel4, javax.swing.GroupLayout.PREFERRED_SIZE, 17, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(txtPathOutgoing, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(btnChooseOutgoing))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(chkCreateNonExistent)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(btnSave)
                    .addComponent(btnCancel))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(btnNoEBilling)
                .addGap(59, 59, 59))
        );

        // Sizes the dialog to its preferred layout; the constructor's centring uses this size.
        pack();
    }

    /**
     * Discards the dialog without saving, so edits that were not saved are lost.
     */
    private void btnCancelActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnCancelActionPerformed
        dispose();
    }//GEN-LAST:event_btnCancelActionPerformed

    /**
     * On failure save() has already shown its own message, and the dialog stays open so the user
     * can correct the paths. Only on success is the note about shared write access shown and the
     * dialog disposed.
     */
    private void btnSaveActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnSaveActionPerformed
        if (save()){
            MessageBox.showMessage("Hinweis:\r\nWenn Sie das Programm mit verschiedenen Benutzern am gleichen PC verwenden,\r\nstellen Sie sicher, dass die gewählten Verzeichnisse für alle gewünschten Benutzer beschreibbar sind!");
            dispose();
        }
    }//GEN-LAST:event_btnSaveActionPerformed

    private void btnChoseModulpathActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnChoseModulpathActionPerformed
        editModulePath();
    }//GEN-LAST:event_btnChoseModulpathActionPerformed

    private void txteBillingModuleActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_txteBillingModuleActionPerformed
    }//GEN-LAST:event_txteBillingModuleActionPerformed

    /**
     * A failed check already reports inside checkModuleConnection(), so only success needs a
     * message here.
     */
    private void btnTestModuleConnectionActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnTestModuleConnectionActionPerformed
        if (checkModuleConnection()){
            MessageBox.showMessage(this,"Modul erfolgreich überprüft!","Hinweis",1);
        }
    }//GEN-LAST:event_btnTestModuleConnectionActionPerformed

    private void txtPathIncomingActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_txtPathIncomingActionPerformed
    }//GEN-LAST:event_txtPathIncomingActionPerformed

    private void txtPathOutgoingActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_txtPathOutgoingActionPerformed
    }//GEN-LAST:event_txtPathOutgoingActionPerformed

    /**
     * The flag is set only when showConfirm returns 0. No path is saved, and the dialog stays open
     * afterwards.
     */
    private void btnNoEBillingActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnNoEBillingActionPerformed

        if (MessageBox.showConfirm(this,"Sind Sie sicher?","Frage",3,0) == 0)
        {
            Setting settingEBilling = SettingDAO.getSetting("EBillingconfigured", "Prüfen ob bei Start, ob e-Rechnungen bereits konfiguriert.", "0");
            settingEBilling.setValue("1");
            SettingDAO.save(settingEBilling);

            MessageBox.showMessage("Sie finden die Einstellungen jederzeit unter Stammdaten - Einstellungen!");
        }

    }//GEN-LAST:event_btnNoEBillingActionPerformed

    private void btnChooseIncomingActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnChooseIncomingActionPerformed
        editIncomingPath();
    }//GEN-LAST:event_btnChooseIncomingActionPerformed

    private void btnChooseOutgoingActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnChooseOutgoingActionPerformed
        editOutgoingPath();
    }//GEN-LAST:event_btnChooseOutgoingActionPerformed

    /**
     * Opens the same address shown in the label text via GeneralFunctions.browse.
     */
    private void lblDownloadModuleMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_lblDownloadModuleMouseClicked
        GeneralFunctions.browse("https://vendor.example/kaufen/download.html");
    }//GEN-LAST:event_lblDownloadModuleMouseClicked

}
