/*
 * A dialog that creates an employee with salutation, first name and last name, and links one set
 * of contact data to it. The salutation list is loaded in the constructor. Pressing save runs
 * createEmployee, which validates the names, stores the employee through EmployeeDAO, then stores
 * the contact data from the embedded beanContactData panel and records the link between the two
 * through ContactdataEmployeeDAO. Only when the employee was stored is it kept in currentEmployee
 * and the dialog closed, so a caller reading getCurrentEmployee after the dialog returns gets null
 * when nothing was stored.
 */
package de.bridalin.dlg.employee;

import de.bridalin.beans.beanContactData;
import de.bridalin.data.contactdata.ContactDataEmployee;
import de.bridalin.data.contactdata.Contactdata;
import de.bridalin.data.contactdata.ContactdataEmployeeDAO;
import de.bridalin.data.correspondence.Correspondence;
import de.bridalin.data.correspondence.CorrespondenceDAO;
import de.bridalin.data.employee.Employee;
import de.bridalin.data.employee.EmployeeDAO;
import de.bridalin.faktura.Contentloader;
import de.bridalin.general.EditingPopupMenu;
import de.bridalin.general.GeneralFunctions;
import de.bridalin.settings.Constants;
import de.bridalin.util.RFEUtil;

import java.awt.Color;

import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

/**
 * Dialog zum Erstellen eines Ansprechpartners (Name und geschaeftliche Kontaktdaten).
 */
public class dlgCreateEmployee extends javax.swing.JDialog {

    /**
     * Title suffix shown after the application prefix.
     */
    public static final String WINDOW_TITLE = "Ansprechpartner erstellen";

    /** der gespeicherte Ansprechpartner, null wenn abgebrochen */
    private Employee currentEmployee;

    public dlgCreateEmployee(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        // Unlike beanEmployee, the salutation objects are not kept in a field; createEmployee
        // reads the selection straight from the combo box.
        cbxCorrespondence.setModel(new DefaultComboBoxModel(CorrespondenceDAO.getAllCorrespondences().toArray()));
        setTitle("SigmaFaktura :: " + WINDOW_TITLE);
        setIconImage(Constants.APP_ICON);
        // Runs after initComponents has packed the dialog, so the centering uses its final size.
        setLocation(RFEUtil.getCenteringPosition(this.getWidth(), this.getHeight()));
        setResizable(false);
    }

    /**
     * Only the button label changes; saving still runs createEmployee and closes the dialog on
     * success.
     */
    public void setToWizardText() {
        btnSave.setText("Speichern & weiter");
    }

    /**
     * Null until a save succeeds, and null again after cancel.
     */
    public Employee getCurrentEmployee() {
        return currentEmployee;
    }

    private boolean createEmployee() {
        // Both names are required, matching the fields marked (*); txtIsEmpty is applied to each
        // field on its own, so one missing name is enough to stop.
        if (GeneralFunctions.txtIsEmpty(txtForname) || GeneralFunctions.txtIsEmpty(txtSurname)) {
            Contentloader.setNoticeText("Speichern fehlgeschlagen: Vor- und/oder Nachname fehlt", Contentloader.ERROR_COLOUR);
            return false;
        }
        Correspondence correspondence = (Correspondence) cbxCorrespondence.getSelectedItem();
        // NEW_DATABASE_ENTRY_ID marks the employee as not yet stored; with no salutation selected,
        // -1 is stored as salutation id.
        Employee employee = new Employee(Constants.NEW_DATABASE_ENTRY_ID, txtForname.getText(), txtSurname.getText(),
                correspondence == null ? -1 : correspondence.getId());
        // The employee is saved before the contact data because its id is needed for the link
        // record below.
        if (!EmployeeDAO.save(employee)) {
            Contentloader.setNoticeText("Speichern fehlgeschlagen", Contentloader.ERROR_COLOUR);
            return false;
        }

        //-- geschaeftliche Kontaktdaten (Typ 1) speichern und verbinden --//
        beanContactData.saveBeanDataToDatabase();
        // The contact data is read back after saving it, and its id becomes the second side of the
        // link.
        Contactdata cdata = beanContactData.getBeanData();
        // -1 is passed as the link's own id, followed by the employee id, the contact data id and
        // the type.
        ContactdataEmployeeDAO.save(new ContactDataEmployee(-1, employee.getId(), cdata.getId(), 1));

        // Set only after the employee was saved, so a failure above leaves the field as it was.
        currentEmployee = employee;
        Contentloader.setNoticeText("'" + employee + "' erfolgreich gespeichert", Contentloader.OK_COLOUR);
        return true;
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {
        editingPopupMenu = new EditingPopupMenu();
        lblCorrespondence = new JLabel();
        cbxCorrespondence = new JComboBox<>();
        lblForname = new JLabel();
        txtForname = new JTextField();
        lblSurname = new JLabel();
        txtSurname = new JTextField();
        // The contact data panel is part of this dialog; createEmployee saves it and reads it
        // back.
        beanContactData = new beanContactData();
        lblneededField = new JLabel();
        btnSave = new JButton();
        btnCancel = new JButton();

        // Closing by the window frame disposes without running createEmployee.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        lblCorrespondence.setText("Anrede:");
        lblForname.setText("Vorname (*):");
        txtForname.setComponentPopupMenu(editingPopupMenu);
        lblSurname.setText("Nachname (*):");
        txtSurname.setComponentPopupMenu(editingPopupMenu);
        // Light grey background for the embedded contact panel.
        beanContactData.setBackground(new Color(240, 240, 240));
        // Explains the (*) marks on the two name labels, which createEmployee enforces.
        lblneededField.setText("(*) = Pflichtfeld");

        // ImageIcon resolves this file name against the working directory.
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
        // Labels and inputs form two columns; the contact panel, the required-field hint and the
        // right-aligned buttons span the full width below them.
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(lblCorrespondence)
                            .addComponent(lblForname)
                            .addComponent(lblSurname))
                        .addGap(18, 18, 18)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(cbxCorrespondence, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
                            .addComponent(txtForname)
                            .addComponent(txtSurname)))
                    .addComponent(beanContactData, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(lblneededField)
                    .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addComponent(btnSave)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(btnCancel)))
                .addContainerGap())
        );
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lblCorrespondence)
                    .addComponent(cbxCorrespondence, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lblForname)
                    .addComponent(txtForname, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lblSurname)
                    .addComponent(txtSurname, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(beanContactData, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(lblneededField)
                .addGap(3, 3, 3)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(btnSave)
                    .addComponent(btnCancel))
                .addContainerGap())
        );
        // Packs to preferred size before the constructor centres the dialog.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void btnCancelActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnCancelActionPerformed
        // Cancel clears the result so getCurrentEmployee returns null.
        currentEmployee = null;
        dispose();
    }//GEN-LAST:event_btnCancelActionPerformed

    private void btnSaveActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnSaveActionPerformed
        // The dialog stays open when createEmployee returns false, leaving its error notice
        // visible.
        if (createEmployee()) {
            dispose();
        }
    }//GEN-LAST:event_btnSaveActionPerformed

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private beanContactData beanContactData;
    private JButton btnCancel;
    private JButton btnSave;
    private JComboBox cbxCorrespondence;
    private EditingPopupMenu editingPopupMenu;
    private JLabel lblCorrespondence;
    private JLabel lblForname;
    private JLabel lblSurname;
    private JLabel lblneededField;
    private JTextField txtForname;
    private JTextField txtSurname;
    // End of variables declaration//GEN-END:variables
}
