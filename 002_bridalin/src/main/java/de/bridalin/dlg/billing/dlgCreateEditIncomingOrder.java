/*
 * Imports an incoming e-invoice file or edits the stored details of one, using the static field io
 * as both input and result. Before constructing the dialog, the caller sets io to null for a new
 * import or to an existing IncomingOrder; the constructor reads it once to pick the mode and fill
 * the fields. For a new order, Speichern first copies the chosen file into the configured incoming
 * folder and then builds the record. In both modes it copies the form values onto the order, saves
 * it through IncomingOrderDAO and leaves it in io for the caller. Cancelling or closing leaves io
 * as it was.
 */
package de.bridalin.dlg.billing;

import de.bridalin.data.billing.BillingType;
import de.bridalin.data.billing.BillingTypeDAO;
import de.bridalin.data.billing.IncomingOrder;
import de.bridalin.data.billing.IncomingOrderDAO;
import de.bridalin.data.settings.SettingDAO;
import de.bridalin.general.EditingPopupMenu;
import de.bridalin.general.GeneralFunctions;
import de.bridalin.settings.Constants;
import de.bridalin.util.RFEUtil;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Date;

import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.LayoutStyle;
import javax.swing.filechooser.FileNameExtensionFilter;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Erfasst eine eingehende E-Rechnung (Datei wird in den Eingangsordner kopiert)
 * oder bearbeitet die Angaben zu einer vorhandenen. Der Aufrufer setzt vorher
 * io (null = neu).
 */
public class dlgCreateEditIncomingOrder extends javax.swing.JDialog {

    private static final Logger logger = LogManager.getLogger();

    /**
     * Static, so one value is shared by every instance. It must be set right before each
     * construction, and after a save it points to the saved order. In edit mode the form writes
     * directly into the object the caller passed in.
     */
    public static IncomingOrder io = null;
    /**
     * Loaded once in the constructor. The combo box holds the same objects, which
     * selectBillingType relies on.
     */
    private ArrayList<BillingType> billingTypeList;
    /**
     * Set by the file chooser. It is read only when saving a new order, because in edit mode the
     * choose button is disabled.
     */
    private File chosenFile = null;

    public dlgCreateEditIncomingOrder(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();

        billingTypeList = BillingTypeDAO.getBillingTypeList();
        cbxBillingType.setModel(new DefaultComboBoxModel(billingTypeList.toArray()));
        // New import: today's date is the invoice date and the invoice type is preselected; the
        // import date label already shows today from initComponents.
        if (io == null) {
            setTitle("SigmaFaktura :: E-Rechnung importieren");
            dcOrderDate.setDate(new Date());
            selectBillingType(BillingTypeDAO.INVOICE_ID);
        } else {
            setTitle("SigmaFaktura :: E-Rechnung bearbeiten");
            txtFile.setText(GeneralFunctions.stringIsNull(io.getFilename()));
            btnChooseFile.setEnabled(false);
            lblImportDateValue.setText(GeneralFunctions.formatDateToString(io.getImport_date()));
            dcOrderDate.setDate(io.getOrder_date());
            txtSender.setText(GeneralFunctions.stringIsNull(io.getSender()));
            txtNote.setText(GeneralFunctions.stringIsNull(io.getNote()));
            selectBillingType(io.getTypeid());
        }
        setIconImage(Constants.APP_ICON);
        setLocation(RFEUtil.getCenteringPosition(getWidth(), getHeight()));
        setResizable(false);
    }

    /**
     * Selects the entry whose id matches. Without a match the combo keeps its current item, by
     * default the first; with duplicate ids the last match wins, because the loop does not stop
     * early.
     */
    private void selectBillingType(int typeId) {
        for (BillingType type : billingTypeList) {
            if (type.getId() == typeId) {
                cbxBillingType.setSelectedItem(type);
            }
        }
    }

    /**
     * Kopiert die gew\u00e4hlte Datei in den Ordner f\u00fcr eingehende E-Rechnungen.
     * @return die Kopie oder null bei Fehler
     */
    private File copyToIncomingFolder(File file) {
        try {
            // The folder path comes from the settings, and mkdirs creates it together with any
            // missing parents. If that fails, the copy below throws and the method returns null.
            File folder = new File(SettingDAO.getIncomingOrderFolder().getValue());
            folder.mkdirs();
            File target = new File(folder, file.getName());
            // When the chosen file already lies in the incoming folder, target and source are the
            // same file, so nothing is copied and the file's own location is returned. Without
            // this check, the loop below would find the file itself existing and create a numbered
            // duplicate.
            if (!target.getCanonicalPath().equals(file.getCanonicalPath())) {
                int i = 1;
                // Finds a free name by prefixing a counter. If invoice.xml exists, 1_invoice.xml
                // is tried, then 2_invoice.xml, and so on, so files already in the folder stay in
                // place.
                while (target.exists()) {
                    target = new File(folder, i++ + "_" + file.getName());
                }
                Files.copy(file.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
            return target;
        } catch (Exception e) {
            logger.error("Couldn't copy incoming order " + file, e);
            return null;
        }
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        editingPopupMenu = new EditingPopupMenu();
        lblFile = new javax.swing.JLabel();
        txtFile = new javax.swing.JTextField();
        btnChooseFile = new javax.swing.JButton();
        lblImportDate = new javax.swing.JLabel();
        lblImportDateValue = new javax.swing.JLabel();
        lblOrderDate = new javax.swing.JLabel();
        dcOrderDate = new com.toedter.calendar.JDateChooser();
        lblSender = new javax.swing.JLabel();
        txtSender = new javax.swing.JTextField();
        lblNote = new javax.swing.JLabel();
        txtNote = new javax.swing.JTextField();
        lblBillingType = new javax.swing.JLabel();
        cbxBillingType = new javax.swing.JComboBox();
        btnSave = new javax.swing.JButton();
        btnCancel = new javax.swing.JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        lblFile.setText("Datei:");

        txtFile.setEditable(false);

        btnChooseFile.setIcon(new ImageIcon("./images/icons/blue/oeffnen.png")); // NOI18N
        btnChooseFile.setText("Ausw\u00e4hlen...");
        btnChooseFile.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnChooseFileActionPerformed(evt);
            }
        });

        lblImportDate.setText("Eingangsdatum:");

        // Shows today for a new import; when editing, the constructor overwrites it with the
        // stored import date.
        lblImportDateValue.setText(GeneralFunctions.formatDateToString(new Date()));

        lblOrderDate.setText("Rechnungsdatum:");

        dcOrderDate.setDateFormatString("dd.MM.yyyy");

        lblSender.setText("Absender:");

        txtSender.setComponentPopupMenu(editingPopupMenu);

        lblNote.setText("Notiz:");

        txtNote.setComponentPopupMenu(editingPopupMenu);

        lblBillingType.setText("Dokumenttyp:");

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
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(lblFile)
                            .addComponent(lblImportDate)
                            .addComponent(lblOrderDate)
                            .addComponent(lblSender)
                            .addComponent(lblNote)
                            .addComponent(lblBillingType))
                        .addGap(18, 18, 18)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(layout.createSequentialGroup()
                                .addComponent(txtFile, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(btnChooseFile))
                            .addComponent(lblImportDateValue)
                            .addComponent(dcOrderDate, GroupLayout.PREFERRED_SIZE, 130, GroupLayout.PREFERRED_SIZE)
                            .addComponent(txtSender)
                            .addComponent(txtNote)
                            .addComponent(cbxBillingType, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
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
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lblFile)
                    .addComponent(txtFile, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(btnChooseFile))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lblImportDate)
                    .addComponent(lblImportDateValue))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(lblOrderDate)
                    .addComponent(dcOrderDate, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lblSender)
                    .addComponent(txtSender, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lblNote)
                    .addComponent(txtNote, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lblBillingType)
                    .addComponent(cbxBillingType, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(btnSave)
                    .addComponent(btnCancel))
                .addContainerGap())
        );

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void btnChooseFileActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnChooseFileActionPerformed
        JFileChooser chooser = new JFileChooser();
        // Sets an XML and PDF filter as the chooser's active filter.
        chooser.setFileFilter(new FileNameExtensionFilter("E-Rechnungen (*.xml, *.pdf)", "xml", "pdf"));
        if (chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
            chosenFile = chooser.getSelectedFile();
            txtFile.setText(chosenFile.getAbsolutePath());
            // Fills an empty note with the file name minus its last extension, so
            // rechnung.final.pdf gives rechnung.final. A note the user has already typed, or a
            // name without a dot, is left alone.
            if (txtNote.getText().isEmpty() && chosenFile.getName().contains(".")) {
                txtNote.setText(chosenFile.getName().substring(0, chosenFile.getName().lastIndexOf(".")));
            }
        }
    }//GEN-LAST:event_btnChooseFileActionPerformed

    private void btnSaveActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnSaveActionPerformed
        IncomingOrder order = io;
        // New import only: a file must be chosen and copied before any record exists. A missing or
        // failed copy shows a message, keeps the dialog open and saves nothing.
        if (order == null) {
            if (chosenFile == null) {
                JOptionPane.showMessageDialog(this, "Bitte w\u00e4hlen Sie die Datei der E-Rechnung aus.", "Hinweis", JOptionPane.INFORMATION_MESSAGE);
                return;
            }
            File copy = copyToIncomingFolder(chosenFile);
            if (copy == null) {
                JOptionPane.showMessageDialog(this, "Die Datei konnte nicht in den Eingangsordner kopiert werden.", "Fehler", JOptionPane.ERROR_MESSAGE);
                return;
            }
            order = new IncomingOrder();
            // The id marks a record not yet in the database. The import date is now, and the
            // record starts with its valid flag set to false.
            order.setId(Constants.NEW_DATABASE_ENTRY_ID);
            // Stored as the copy's absolute path with backslashes turned into forward slashes, so
            // a\b\x.xml becomes a/b/x.xml.
            order.setFilename(copy.getAbsolutePath().replace("\\", "/"));
            order.setImport_date(new Date());
            order.setIsvalid(false);
        }
        // A cleared date chooser returns null; in that case the current date is used, so the order
        // always gets a date.
        order.setOrder_date(dcOrderDate.getDate() != null ? dcOrderDate.getDate() : new Date());
        order.setSender(txtSender.getText());
        order.setNote(txtNote.getText());
        BillingType type = (BillingType) cbxBillingType.getSelectedItem();
        // With an empty type list nothing is selected and the type id is left unchanged, which in
        // edit mode keeps the stored one.
        if (type != null) {
            order.setTypeid(type.getId());
        }
        IncomingOrderDAO.save(order);
        // Placing the saved order in io is how the caller learns the result; for a new import this
        // replaces null.
        io = order;
        dispose();
    }//GEN-LAST:event_btnSaveActionPerformed

    private void btnCancelActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnCancelActionPerformed
        // io is left as it was: null for a cancelled import, or the unchanged order when editing.
        dispose();
    }//GEN-LAST:event_btnCancelActionPerformed

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton btnCancel;
    private javax.swing.JButton btnChooseFile;
    private javax.swing.JButton btnSave;
    private javax.swing.JComboBox cbxBillingType;
    private com.toedter.calendar.JDateChooser dcOrderDate;
    private EditingPopupMenu editingPopupMenu;
    private javax.swing.JLabel lblBillingType;
    private javax.swing.JLabel lblFile;
    private javax.swing.JLabel lblImportDate;
    private javax.swing.JLabel lblImportDateValue;
    private javax.swing.JLabel lblNote;
    private javax.swing.JLabel lblOrderDate;
    private javax.swing.JLabel lblSender;
    private javax.swing.JTextField txtFile;
    private javax.swing.JTextField txtNote;
    private javax.swing.JTextField txtSender;
    // End of variables declaration//GEN-END:variables
}
