/*
 * Shows four yes/no options and a watermark file path. Their values are loaded from stored
 * settings when the dialog is built and written back only when Save is pressed. The constructor
 * builds the widgets first, then fetches the five Setting objects and copies their values into the
 * widgets. The Save handler copies the widget state back into those same objects and saves each
 * one. Cancel, or closing the window, disposes the dialog without writing anything.
 */
package de.bridalin.dlg.settings;

import de.bridalin.data.settings.Setting;
import de.bridalin.data.settings.SettingDAO;
import de.bridalin.general.EditingPopupMenu;
import de.bridalin.general.GeneralFunctions;
import de.bridalin.settings.Constants;
import de.bridalin.util.RFEUtil;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.LayoutStyle;

/**
 * Experten-Einstellungen: die beim Start angelegten Einstellungen ohne eigene
 * Oberfl\u00e4che in den Programmeinstellungen (Druck, Mailversand, Wasserzeichen).
 */
public class dlgExpertSettings extends javax.swing.JDialog {

    /**
     * These Setting objects are fetched once in the constructor and kept here, so Save updates and
     * stores the same instances that were displayed.
     */
    private Setting companyOnPrint;
    private Setting salutationOnPrint;
    private Setting companyAsPrefix;
    private Setting employeeEmail;
    private Setting watermarkFile;

    public dlgExpertSettings(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        // Must run first, because it creates the checkboxes and text field that receive the
        // setting values below.
        initComponents();

        // Each lookup passes a key, a description and a default value. The four flags default to
        // the text false, and the watermark path defaults to an empty string.
        companyOnPrint = SettingDAO.getSetting("company_always_on_print", "Firma immer auf Ausdruck als Standard setzen.", "false");
        salutationOnPrint = SettingDAO.getSetting("saluation_always_on_print", "Anrede immer auf Ausdruck als Standard setzen.", "false");
        companyAsPrefix = SettingDAO.getSetting("company_as_prefix_file_mail", "Firma als Prefix bei PDF - Dateien und E-Mails (Betreff).", "false");
        employeeEmail = SettingDAO.getSetting("employee_email_as_default", "Mitarbeiter E-Mail - Adresse standardm\u00e4\u00dfig bei Mailversand verwenden.", "false");
        watermarkFile = SettingDAO.getSetting("pdf_watermark_background_file", "Wasserzeichen / Hintergrundbild bei PDF einf\u00fcgen. Pfad zur Datei.", "");

        // A box is ticked only when the stored value equals true, ignoring case. Any other text
        // leaves it unticked, which fits the lowercase true/false that saveCheckbox writes.
        chkCompanyOnPrint.setSelected(companyOnPrint.getValue().equalsIgnoreCase("true"));
        chkSalutationOnPrint.setSelected(salutationOnPrint.getValue().equalsIgnoreCase("true"));
        chkCompanyAsPrefix.setSelected(companyAsPrefix.getValue().equalsIgnoreCase("true"));
        chkEmployeeEmail.setSelected(employeeEmail.getValue().equalsIgnoreCase("true"));
        txtWatermarkFile.setText(GeneralFunctions.stringIsNull(watermarkFile.getValue()));

        setTitle("SigmaFaktura :: Experten-Einstellungen");
        setIconImage(Constants.APP_ICON);
        // Centering uses the size that pack() set in initComponents, so this call must come after
        // that one.
        setLocation(RFEUtil.getCenteringPosition(getWidth(), getHeight()));
        setResizable(false);
    }

    /**
     * Stores the checkbox state as the literal text true or false and saves that setting at once,
     * so each call is a separate write.
     */
    private void saveCheckbox(Setting setting, JCheckBox checkbox) {
        setting.setValue(checkbox.isSelected() ? "true" : "false");
        SettingDAO.save(setting);
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        editingPopupMenu = new EditingPopupMenu();
        chkCompanyOnPrint = new javax.swing.JCheckBox();
        chkSalutationOnPrint = new javax.swing.JCheckBox();
        chkCompanyAsPrefix = new javax.swing.JCheckBox();
        chkEmployeeEmail = new javax.swing.JCheckBox();
        lblWatermarkFile = new javax.swing.JLabel();
        txtWatermarkFile = new javax.swing.JTextField();
        btnChooseWatermark = new javax.swing.JButton();
        btnSave = new javax.swing.JButton();
        btnCancel = new javax.swing.JButton();

        // Closing through the window frame disposes the dialog without saving, the same as Cancel.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        chkCompanyOnPrint.setText("Firma standardm\u00e4\u00dfig immer auf den Ausdruck setzen");

        chkSalutationOnPrint.setText("Anrede standardm\u00e4\u00dfig immer auf den Ausdruck setzen");

        chkCompanyAsPrefix.setText("Firma als Pr\u00e4fix bei PDF-Dateien und im E-Mail-Betreff verwenden");

        chkEmployeeEmail.setText("E-Mail-Adresse des Ansprechpartners statt der Firma beim Mailversand verwenden");

        lblWatermarkFile.setText("Wasserzeichen / Hintergrundbild f\u00fcr PDF-Dokumente:");

        // Attaches the editing popup menu as the path field's right-click menu.
        txtWatermarkFile.setComponentPopupMenu(editingPopupMenu);

        btnChooseWatermark.setIcon(new ImageIcon("./images/icons/blue/oeffnen.png")); // NOI18N
        btnChooseWatermark.setText("Ausw\u00e4hlen...");
        btnChooseWatermark.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnChooseWatermarkActionPerformed(evt);
            }
        });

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

        // Lays everything out in one left-aligned column: four checkboxes, the label, and the path
        // field, which grows with the chooser button beside it. Save and Cancel are pushed to the
        // right edge by the TRAILING group.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(chkCompanyOnPrint)
                    .addComponent(chkSalutationOnPrint)
                    .addComponent(chkCompanyAsPrefix)
                    .addComponent(chkEmployeeEmail)
                    .addComponent(lblWatermarkFile)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(txtWatermarkFile, GroupLayout.DEFAULT_SIZE, 380, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(btnChooseWatermark))
                    .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addComponent(btnSave)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(btnCancel)))
                .addContainerGap())
        );
        // 18 px gaps separate the checkbox block, the watermark row and the button row.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(chkCompanyOnPrint)
                .addComponent(chkSalutationOnPrint)
                .addComponent(chkCompanyAsPrefix)
                .addComponent(chkEmployeeEmail)
                .addGap(18, 18, 18)
                .addComponent(lblWatermarkFile)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(txtWatermarkFile, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(btnChooseWatermark))
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(btnSave)
                    .addComponent(btnCancel))
                .addContainerGap())
        );

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void btnChooseWatermarkActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnChooseWatermarkActionPerformed
        // No file filter is set, so any file can be chosen. The path reaches the setting only when
        // Save is pressed.
        JFileChooser chooser = new JFileChooser();
        if (chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
            // Uses the absolute path so the stored value does not depend on the program's working
            // directory.
            txtWatermarkFile.setText(chooser.getSelectedFile().getAbsolutePath());
        }
    }//GEN-LAST:event_btnChooseWatermarkActionPerformed

    private void btnSaveActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnSaveActionPerformed
        saveCheckbox(companyOnPrint, chkCompanyOnPrint);
        saveCheckbox(salutationOnPrint, chkSalutationOnPrint);
        saveCheckbox(companyAsPrefix, chkCompanyAsPrefix);
        saveCheckbox(employeeEmail, chkEmployeeEmail);
        // Trims surrounding whitespace before storing, so a blank field stores an empty path.
        watermarkFile.setValue(txtWatermarkFile.getText().trim());
        SettingDAO.save(watermarkFile);
        // Disposes only after all five settings have been saved.
        dispose();
    }//GEN-LAST:event_btnSaveActionPerformed

    private void btnCancelActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnCancelActionPerformed
        // Discards the widget changes: the Setting objects keep their loaded values and nothing is
        // saved.
        dispose();
    }//GEN-LAST:event_btnCancelActionPerformed

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton btnCancel;
    private javax.swing.JButton btnChooseWatermark;
    private javax.swing.JButton btnSave;
    private javax.swing.JCheckBox chkCompanyAsPrefix;
    private javax.swing.JCheckBox chkCompanyOnPrint;
    private javax.swing.JCheckBox chkEmployeeEmail;
    private javax.swing.JCheckBox chkSalutationOnPrint;
    private EditingPopupMenu editingPopupMenu;
    private javax.swing.JLabel lblWatermarkFile;
    private javax.swing.JTextField txtWatermarkFile;
    // End of variables declaration//GEN-END:variables
}
