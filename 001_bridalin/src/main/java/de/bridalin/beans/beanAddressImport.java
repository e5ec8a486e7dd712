/*
 * Shows one contact of an import list as an editable form and copies the edits back into its
 * ImportAddress. The constructor builds the components, then fillFormWithData spreads the record
 * over a company field, a beanEmployee for salutation and names, a beanAddress, a beanContactData
 * and two checkboxes. updateImportData reverses that mapping: it writes into the same Contact
 * object and replaces the address and contact data with what the sub-beans return. The remove
 * button asks for confirmation before handing removal to the parent panel through the inherited
 * ImportBean method.
 */
package de.bridalin.beans;

import de.bridalin.data.contact.Contact;
import de.bridalin.data.employee.Employee;
import de.bridalin.general.EditingPopupMenu;
import de.bridalin.general.GeneralFunctions;
import de.bridalin.importinterface.xml.ImportAddress;
import de.bridalin.importinterface.xml.ImportBean;
import de.bridalin.importinterface.xml.ImportClass;
import de.bridalin.importinterface.xml.pnlLexwareImportOverview;

import java.awt.event.ActionEvent;

import javax.swing.GroupLayout;
import javax.swing.JOptionPane;
import javax.swing.LayoutStyle;

/**
 * Bean eines zu importierenden Kontaktes (Firma, Name, Adresse, Kontaktdaten) in der Import-\u00dcbersicht.
 */
public class beanAddressImport extends ImportBean {

    /**
     * The record shown by this bean, kept as the object the constructor received. Form edits reach
     * it only when updateImportData runs, so until then it holds the values from construction or
     * from the last update.
     */
    private ImportAddress importData;

    public beanAddressImport(ImportAddress importData, pnlLexwareImportOverview parentPanel) {
        super(parentPanel);
        // initComponents must run first, because fillFormWithData writes into the text field,
        // sub-beans and checkboxes it creates, and those are null before this call.
        initComponents();
        this.importData = importData;
        fillFormWithData();
    }

    private void fillFormWithData() {
        Contact contact = importData.contact;
        // stringIsNull is applied to the company here; the names are passed on as they are and go
        // through stringIsNull in beanEmployee.setBeanData.
        txtCompany.setText(GeneralFunctions.stringIsNull(contact.getCompany()));

        // Contact has no Employee of its own, so a temporary Employee carries forename, surname
        // and salutation id into beanEmployee. That bean keeps this object, and updateImportData
        // reads it back through getBeanData.
        Employee employee = new Employee();
        employee.setForname(contact.getForname());
        employee.setSurname(contact.getSurname());
        employee.setCorrespondenceId(contact.getCorrespondence());
        beanEmployee.setBeanData(employee);

        beanAddress.setBeanData(importData.address);
        beanContactData.setBeanData(importData.contactdata);
        chkAddEmployee.setSelected(importData.addEmployee);
        chkAddDeliveryAddress.setSelected(importData.addDeliveryAddress);
    }

    /**
     * Copies the form into the record. Company and the three name fields go into the existing
     * Contact in place, address and contact data are replaced by the objects the sub-beans return,
     * and both checkbox states are stored as flags.
     */
    @Override
    public void updateImportData() {
        Contact contact = importData.contact;
        contact.setCompany(txtCompany.getText());

        // This is the temporary Employee from fillFormWithData, refreshed by getBeanData with the
        // current field text; if no salutation is selected, its old id is kept.
        Employee employee = beanEmployee.getBeanData();
        contact.setForname(employee.getForname());
        contact.setSurname(employee.getSurname());
        contact.setCorrespondence(employee.getCorrespondenceId());

        importData.address = beanAddress.getBeanData();
        importData.contactdata = beanContactData.getBeanData();
        importData.addEmployee = chkAddEmployee.isSelected();
        importData.addDeliveryAddress = chkAddDeliveryAddress.isSelected();
    }

    /**
     * Returns the record without syncing the form first; call updateImportData before this if the
     * current edits are needed.
     */
    @Override
    public ImportClass getImportData() {
        return importData;
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        editingPopupMenu = new EditingPopupMenu();
        lblCompany = new javax.swing.JLabel();
        txtCompany = new javax.swing.JTextField();
        beanEmployee = new beanEmployee();
        beanAddress = new beanAddress();
        beanContactData = new beanContactData();
        chkAddEmployee = new javax.swing.JCheckBox();
        chkAddDeliveryAddress = new javax.swing.JCheckBox();
        btnRemoveFromList = new javax.swing.JButton();

        setBackground(new java.awt.Color(255, 255, 255));
        setBorder(javax.swing.BorderFactory.createEtchedBorder());

        lblCompany.setText("Firma:");

        txtCompany.setComponentPopupMenu(editingPopupMenu);

        beanEmployee.setBackground(new java.awt.Color(255, 255, 255));
        beanAddress.setBackground(new java.awt.Color(255, 255, 255));

        chkAddEmployee.setBackground(new java.awt.Color(255, 255, 255));
        chkAddEmployee.setText("Als Ansprechpartner anlegen");

        chkAddDeliveryAddress.setBackground(new java.awt.Color(255, 255, 255));
        chkAddDeliveryAddress.setText("Adresse auch als Lieferanschrift anlegen");

        btnRemoveFromList.setText("Aus Liste l\u00f6schen");
        btnRemoveFromList.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnRemoveFromListActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // Horizontally there is a top row of label, company field (preferred 300 px, growing) and
        // remove button. Below it are three columns: the employee bean with both checkboxes, then
        // address, then contact data, each preferred 250 px and growing, separated by 18 px gaps.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(lblCompany)
                        .addGap(18, 18, 18)
                        .addComponent(txtCompany, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
                        .addGap(18, 18, 18)
                        .addComponent(btnRemoveFromList))
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(beanEmployee, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
                            .addComponent(chkAddEmployee)
                            .addComponent(chkAddDeliveryAddress))
                        .addGap(18, 18, 18)
                        .addComponent(beanAddress, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)
                        .addGap(18, 18, 18)
                        .addComponent(beanContactData, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE)))
                .addContainerGap())
        );
        // Vertically the top row is aligned on its text baseline and the three columns start
        // together at their preferred heights. The open-ended trailing container gap takes any
        // extra height, so the fields do not stretch.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lblCompany)
                    .addComponent(txtCompany, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(btnRemoveFromList))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(beanEmployee, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(chkAddEmployee)
                        .addComponent(chkAddDeliveryAddress))
                    .addComponent(beanAddress, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(beanContactData, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Asks with a yes/no dialog that has no parent component and names the contact by its string
     * form. Only YES removes the bean; NO or closing the dialog leaves the list unchanged.
     */
    private void btnRemoveFromListActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnRemoveFromListActionPerformed
        int choice = JOptionPane.showConfirmDialog(null, "'" + importData.contact + "' wirklich aus der Liste entfernen?",
                "Import entfernen", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
        if (choice == JOptionPane.YES_OPTION) {
            removeBeanFromParentPanel();
        }
    }//GEN-LAST:event_btnRemoveFromListActionPerformed

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private beanAddress beanAddress;
    private beanContactData beanContactData;
    private beanEmployee beanEmployee;
    private javax.swing.JButton btnRemoveFromList;
    private javax.swing.JCheckBox chkAddDeliveryAddress;
    private javax.swing.JCheckBox chkAddEmployee;
    private EditingPopupMenu editingPopupMenu;
    private javax.swing.JLabel lblCompany;
    private javax.swing.JTextField txtCompany;
    // End of variables declaration//GEN-END:variables
}
