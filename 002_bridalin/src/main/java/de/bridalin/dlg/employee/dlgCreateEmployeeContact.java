/*
 * A dialog that links an employee to a company contact with a position. The employee and company
 * are picked through separate modal search dialogs, or the employee is fixed beforehand with
 * preselectEmployeeAndHideLoadButton. The position comes from a combo box filled with all employee
 * types. Saving writes one EmployeeContact, refuses to write until both employee and company are
 * chosen, and closes the dialog only after a successful write. The first link stored for a company
 * is flagged as its default.
 */
package de.bridalin.dlg.employee;

import de.bridalin.data.contact.Contact;
import de.bridalin.data.employee.Employee;
import de.bridalin.data.employee.EmployeeContact;
import de.bridalin.data.employee.EmployeeContactDAO;
import de.bridalin.data.employee.EmployeeType;
import de.bridalin.data.employee.EmployeeTypeDAO;
import de.bridalin.dlg.contact.dlgSearchContactByType;
import de.bridalin.faktura.Contentloader;
import de.bridalin.settings.Constants;
import de.bridalin.util.RFEUtil;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

/**
 * Traegt einen Ansprechpartner mit einer Position bei einer Firma ein.
 */
public class dlgCreateEmployeeContact extends JDialog {

    public static final String WINDOW_TITLE = "Ansprechpartner bei Firma eintragen";

    /**
     * Both stay null until chosen, and save checks them rather than the read-only text fields,
     * which only display the selection.
     */
    private Employee currentEmployee = null;
    private Contact currentContact = null;

    public dlgCreateEmployeeContact(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        // The model holds EmployeeType objects, so save can cast the selected item back; an empty
        // type list leaves the selection null.
        cbxEmployeeType.setModel(new DefaultComboBoxModel(EmployeeTypeDAO.getEmployeeTypeList().toArray()));
        setTitle("SigmaFaktura :: " + WINDOW_TITLE);
        setIconImage(Constants.APP_ICON);
        // Centering uses the size set by pack() at the end of initComponents, so it has to follow
        // that call.
        setLocation(RFEUtil.getCenteringPosition(getWidth(), getHeight()));
        setResizable(false);
    }

    /**
     * Setzt den Ansprechpartner fest; er kann dann nicht mehr gewechselt werden.
     */
    public void preselectEmployeeAndHideLoadButton(Employee employee) {
        // Call after construction and before setVisible; hiding the load button leaves no way in
        // this dialog to replace the employee, so only the company and position remain to choose.
        currentEmployee = employee;
        txtEmployee.setText(String.valueOf(employee));
        btnLoadEmployee.setVisible(false);
    }

    /**
     * Returns false and writes nothing unless both an employee and a company have been chosen;
     * otherwise it stores one link and returns true so the caller closes the dialog.
     */
    private boolean save() {
        if (currentEmployee == null || currentContact == null) {
            Contentloader.setNoticeText("Speichern fehlgeschlagen: Ansprechpartner und Firma m\u00fcssen ausgew\u00e4hlt sein", Contentloader.ERROR_COLOUR);
            return false;
        }
        EmployeeType type = (EmployeeType) cbxEmployeeType.getSelectedItem();
        // With no position selected, -1 is stored as the type id instead of dereferencing null.
        EmployeeContact employeeContact = new EmployeeContact(currentEmployee.getId(), currentContact.getId(), type == null ? -1 : type.getId());
        // der erste Ansprechpartner einer Firma wird ihr Standard-Ansprechpartner
        employeeContact.setDefaultData(EmployeeContactDAO.getEmployeeContactsByContact(currentContact).isEmpty());
        // The default flag was computed before this save, so the lookup saw only earlier links: a
        // company with none gets this link as default, and any later link gets false.
        EmployeeContactDAO.save(employeeContact);
        // The message uses the employee's and contact's toString output, not the company name
        // shown in the text field.
        Contentloader.setNoticeText("'" + currentEmployee + "' bei '" + currentContact + "' eingetragen", Contentloader.OK_COLOUR);
        return true;
    }

    /**
     * Builder-generated layout: the employee and company fields are 220 pixels wide, each followed
     * by its load button, with the position box below and save and cancel right-aligned. pack()
     * sizes the dialog before the constructor centers it.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {
        lblEmployee = new JLabel();
        txtEmployee = new JTextField();
        btnLoadEmployee = new JButton();
        lblContact = new JLabel();
        txtContact = new JTextField();
        btnLoadContact = new JButton();
        lblEmployeeType = new JLabel();
        cbxEmployeeType = new JComboBox<>();
        btnSave = new JButton();
        btnCancel = new JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        lblEmployee.setText("Ansprechpartner:");
        // Not editable: the employee is set only through the search dialog or preselection, which
        // keeps the displayed text and currentEmployee in step.
        txtEmployee.setEditable(false);
        btnLoadEmployee.setText("Laden...");
        btnLoadEmployee.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnLoadEmployeeActionPerformed(evt);
            }
        });
        lblContact.setText("Firma:");
        // Read-only for the same reason: only btnLoadContact changes the shown company and
        // currentContact together.
        txtContact.setEditable(false);
        btnLoadContact.setText("Laden...");
        btnLoadContact.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnLoadContactActionPerformed(evt);
            }
        });
        lblEmployeeType.setText("Position:");

        btnSave.setIcon(new ImageIcon("./images/icons/blue/speichern.png")); // NOI18N
        btnSave.setText("Speichern");
        btnSave.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnSaveActionPerformed(evt);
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
        // The trailing container gap may grow without limit, so widening the dialog adds space on
        // the right instead of stretching the fixed-width fields.
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(lblEmployee)
                    .addComponent(lblContact)
                    .addComponent(lblEmployeeType))
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(txtEmployee, GroupLayout.PREFERRED_SIZE, 220, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(btnLoadEmployee))
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(txtContact, GroupLayout.PREFERRED_SIZE, 220, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(btnLoadContact))
                    .addComponent(cbxEmployeeType, GroupLayout.PREFERRED_SIZE, 220, GroupLayout.PREFERRED_SIZE)
                    .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addComponent(btnSave)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(btnCancel)))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // Each label, field and load button shares one baseline row, and an 18 pixel gap separates
        // the inputs from the buttons.
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lblEmployee)
                    .addComponent(txtEmployee, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(btnLoadEmployee))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lblContact)
                    .addComponent(txtContact, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(btnLoadContact))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lblEmployeeType)
                    .addComponent(cbxEmployeeType, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(btnCancel)
                    .addComponent(btnSave))
                .addContainerGap())
        );
        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void btnLoadEmployeeActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnLoadEmployeeActionPerformed
        // The null contact makes the employee search list all employees; its new button then
        // creates an employee without adding any company link.
        dlgSearchEmployee dlg = new dlgSearchEmployee(null, true, null);
        // The search dialog is modal, so this call blocks until it closes and the selection can be
        // read right after.
        dlg.setVisible(true);
        // If the search closes without a selection, the previously chosen employee and its text
        // are kept.
        if (dlg.getLastSelection() != null) {
            currentEmployee = dlg.getLastSelection();
            txtEmployee.setText(currentEmployee.toString());
        }
    }//GEN-LAST:event_btnLoadEmployeeActionPerformed

    private void btnLoadContactActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnLoadContactActionPerformed
        dlgSearchContactByType dlg = new dlgSearchContactByType(null, true);
        dlg.setVisible(true);
        if (dlg.getLastSelection() != null) {
            currentContact = dlg.getLastSelection();
            // Shows the company name rather than the contact's toString, which the save notice
            // uses instead.
            txtContact.setText(currentContact.getCompany());
        }
    }//GEN-LAST:event_btnLoadContactActionPerformed

    private void btnCancelActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnCancelActionPerformed
        // Nothing has been written before save succeeds, so closing here leaves the database
        // unchanged.
        dispose();
    }//GEN-LAST:event_btnCancelActionPerformed

    private void btnSaveActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnSaveActionPerformed
        // On a failed check the dialog stays open with the error notice so the missing choice can
        // be made.
        if (save()) {
            dispose();
        }
    }//GEN-LAST:event_btnSaveActionPerformed

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton btnCancel;
    private JButton btnLoadContact;
    private JButton btnLoadEmployee;
    private JButton btnSave;
    private JComboBox cbxEmployeeType;
    private JLabel lblContact;
    private JLabel lblEmployee;
    private JLabel lblEmployeeType;
    private JTextField txtContact;
    private JTextField txtEmployee;
    // End of variables declaration//GEN-END:variables
}
