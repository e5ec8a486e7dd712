/*
 * Shows one employee linked to a contact as a fixed-size row inside a pnlContactCreation, and
 * edits that link in place. setBeanData loads the Employee by the link's employee id and shows its
 * name and BU phone and e-mail read-only. It also presets an embedded beanEmployeeType selector
 * from the link's type id. getBeanData writes the employee id and the selected type id back into
 * the same EmployeeContact, which saveBeanDataToDatabase stamps with a contact id and hands to
 * EmployeeContactDAO.save. The default checkbox and the link's defaultData flag are kept in step,
 * while blockItemChangeEvents tells code-driven checkbox changes from user clicks.
 */
package de.bridalin.beans;

import de.bridalin.data.contact.Contact;
import de.bridalin.data.contactdata.Contactdata;
import de.bridalin.data.contactdata.ContactdataDAO;
import de.bridalin.data.employee.Employee;
import de.bridalin.data.employee.EmployeeContact;
import de.bridalin.data.employee.EmployeeContactDAO;
import de.bridalin.data.employee.EmployeeDAO;
import de.bridalin.data.employee.EmployeeType;
import de.bridalin.data.employee.EmployeeTypeDAO;
import de.bridalin.faktura.Contentloader;
import de.bridalin.pnl.contact.pnlContactCreation;
import de.bridalin.pnl.employee.pnlEmployeeCreation;

import java.awt.Dimension;
import java.awt.event.ItemEvent;

import javax.swing.GroupLayout;
import javax.swing.LayoutStyle;

public class beanEmployeeContact extends javax.swing.JPanel {

    /**
     * The link this panel edits in place: getBeanData, setDefaultdata and the checkbox handler all
     * mutate this object, and equals compares panels by it.
     */
    private EmployeeContact currentEmployeeContact = null;
    /**
     * Resolved from the link's employee id in setBeanData; its id is written back in getBeanData
     * and it is handed to the employee editor.
     */
    private Employee currentEmployee;
    /**
     * Owning panel, which receives the removePanel and setDefaultEmployee calls made by this
     * panel's handlers.
     */
    private pnlContactCreation parentPanel = null;   
    /**
     * True only while setDefaultdata changes the checkbox, so chkMainBankdataItemStateChanged
     * ignores the events that change fires.
     */
    private boolean blockItemChangeEvents = false;

    /**
     * initComponents must run before setBeanData, because setBeanData writes into the text fields
     * and the embedded type selector.
     */
    public beanEmployeeContact(pnlContactCreation parentPanel, EmployeeContact data) {
        initComponents();

        this.parentPanel = parentPanel;

        setBeanData(data);

        // The size is taken after the data is filled in, then pinned as preferred, minimum and
        // maximum, so a container stacking these rows cannot stretch or shrink them.
        Dimension dimension = new Dimension(this.getPreferredSize().width, this.getPreferredSize().height);
        this.setPreferredSize(dimension);
        this.setMaximumSize(dimension);
        this.setMinimumSize(dimension);
        this.setBorder(javax.swing.BorderFactory.createEtchedBorder());

    }

    /**
     * Expects a non-null link whose employee id resolves, since the employee's toString result is
     * used directly.
     */
    public void setBeanData(EmployeeContact data) {
        currentEmployeeContact = data;

        currentEmployee = EmployeeDAO.getEmployeeById(data.getEmployeeId());
        txtEmployee.setText(currentEmployee.toString());


        // The type is fetched by the id stored on the link; beanEmployeeType.setBeanData leaves
        // the combo selection unchanged when it receives null.
        EmployeeType employeeType = EmployeeTypeDAO.getEmployeeTypeById(data.getEmployeeType());
        beanEmployeeType.setBeanData(employeeType);
        

        // If no BU contact data exists, phone and e-mail keep whatever they showed before, which
        // matters when refresh reuses this panel.
        Contactdata contactdata = ContactdataDAO.getBUContactDataByEmployee(currentEmployee);
        if(contactdata!=null){
            txtTelephone.setText(contactdata.getPhone());
            txtEMail.setText(contactdata.getEmail());
        }

        // Goes through setDefaultdata so that ticking the box here does not reach the listener and
        // call parentPanel.setDefaultEmployee.
        setDefaultdata(data.isDefaultData());
        

    }

    /**
     * Reloads employee, type and contact data from the DAOs using the held link, so edits made
     * elsewhere become visible.
     */
    public void refresh() {
        setBeanData(currentEmployeeContact);
    }

    /**
     * Copies the on-screen state into the held link and returns that same object, not a copy. The
     * default flag is not set here, because setDefaultdata and the checkbox handler already keep
     * it current. A type must be selected in the combo box, since its id is read directly.
     */
    public EmployeeContact getBeanData() {

        EmployeeType employeeType = beanEmployeeType.getBeanData();
        currentEmployeeContact.setEmployeeId(currentEmployee.getId());
        currentEmployeeContact.setEmployeeType(employeeType.getId());
     

        return currentEmployeeContact;
    }

    /**
     * Fills the link through getBeanData, sets its contact id from the given contact, and saves
     * it, so the contact must already carry its id.
     */
    public void saveBeanDataToDatabase(Contact contact) {
        EmployeeContact beanData = getBeanData();
        beanData.setContactId(contact.getId());
        if(beanData!=null){
            EmployeeContactDAO.save(beanData);
        }
    }

    /**
     * Updates the model flag and the checkbox together. JCheckBox fires its ItemEvent
     * synchronously inside setSelected, so the block flag must be raised before that call and
     * lowered after it. If the state does not change, no event fires at all.
     */
    public void setDefaultdata(boolean defaultData) {
        blockItemChangeEvents = true;
        currentEmployeeContact.setDefaultData(defaultData);
        chkMainBankdata.setSelected(defaultData);
        blockItemChangeEvents = false;
    }

    /**
     * Two panels count as equal when their links are equal by EmployeeContact.equals, so
     * collection operations that use equals match panels showing equal links.
     */
    @Override
    public boolean equals(Object obj) {

        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (obj instanceof beanEmployeeContact) {
            beanEmployeeContact other = (beanEmployeeContact) obj;
            return this.currentEmployeeContact.equals(other.currentEmployeeContact);
        }
        return false;
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
  // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
  private void initComponents() {

    beanEmployeeType = new de.bridalin.beans.beanEmployeeType();
    txtEmployee = new javax.swing.JTextField();
    lblTelephone = new javax.swing.JLabel();
    txtTelephone = new javax.swing.JTextField();
    lblEMail = new javax.swing.JLabel();
    txtEMail = new javax.swing.JTextField();
    btnEditEmployee = new javax.swing.JButton();
    btnDeleteEmployeeContact = new javax.swing.JButton();
    chkMainBankdata = new javax.swing.JCheckBox();

    // The employee, phone and e-mail fields only display data loaded in setBeanData; changes go
    // through the edit button instead.
    txtEmployee.setEditable(false);
    txtEmployee.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        txtEmployeeActionPerformed(evt);
      }
    });

    lblTelephone.setText("Telefon:");

    txtTelephone.setEditable(false);

    lblEMail.setText("E-Mail:");

    txtEMail.setEditable(false);

    btnEditEmployee.setText("Bearbeiten");
    btnEditEmployee.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        btnEditEmployeeActionPerformed(evt);
      }
    });

    btnDeleteEmployeeContact.setText("Entfernen");
    btnDeleteEmployeeContact.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        btnDeleteEmployeeContactActionPerformed(evt);
      }
    });

    chkMainBankdata.setText("voreingestellter Ansprechpartner");
    // Every state change reaches chkMainBankdataItemStateChanged, which decides by
    // blockItemChangeEvents whether to act.
    chkMainBankdata.addItemListener(new java.awt.event.ItemListener() {
      public void itemStateChanged(java.awt.event.ItemEvent evt) {
        chkMainBankdataItemStateChanged(evt);
      }
    });

    GroupLayout layout = new GroupLayout(this);
    this.setLayout(layout);
    layout.setHorizontalGroup(
      layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(layout.createSequentialGroup()
        .addContainerGap()
        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
          .addGroup(layout.createSequentialGroup()
            .addComponent(lblEMail)
            .addGap(18, 18, 18)
            .addComponent(txtEMail, GroupLayout.DEFAULT_SIZE, 255, Short.MAX_VALUE))
          .addGroup(layout.createSequentialGroup()
            .addComponent(lblTelephone)
            .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
            .addComponent(txtTelephone))
          .addComponent(txtEmployee))
        .addGap(18, 18, 18)
        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
          .addComponent(chkMainBankdata)
          .addComponent(beanEmployeeType, GroupLayout.PREFERRED_SIZE, 256, GroupLayout.PREFERRED_SIZE))
        .addGap(18, 18, Short.MAX_VALUE)
        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
          .addComponent(btnEditEmployee, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
          .addComponent(btnDeleteEmployeeContact, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        .addContainerGap())
    );
    layout.setVerticalGroup(
      layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(layout.createSequentialGroup()
        .addContainerGap()
        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
          .addGroup(layout.createSequentialGroup()
            .addComponent(btnDeleteEmployeeContact)
            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
            .addComponent(btnEditEmployee))
          .addGroup(layout.createSequentialGroup()
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
              .addComponent(txtEmployee, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
              .addComponent(beanEmployeeType, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
              .addComponent(lblTelephone)
              .addComponent(txtTelephone, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
              .addComponent(chkMainBankdata))
            .addGap(7, 7, 7)
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
              .addComponent(lblEMail)
              .addComponent(txtEMail, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))))
        .addContainerGap(14, Short.MAX_VALUE))
    );
  }// </editor-fold>//GEN-END:initComponents

    private void btnDeleteEmployeeContactActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnDeleteEmployeeContactActionPerformed
        // Removal is delegated to the parent panel; nothing is deleted from the database here.
        getParentPanel().removePanel(this);
    }//GEN-LAST:event_btnDeleteEmployeeContactActionPerformed

    private void txtEmployeeActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_txtEmployeeActionPerformed
    }//GEN-LAST:event_txtEmployeeActionPerformed

    private void btnEditEmployeeActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnEditEmployeeActionPerformed
        // Opens the employee editor in the right content area, passing this panel along, then
        // reloads this row from the DAOs straight away.
        Contentloader.setRightContent(new pnlEmployeeCreation(currentEmployee, this));
        setBeanData(currentEmployeeContact);

    }//GEN-LAST:event_btnEditEmployeeActionPerformed

    /**
     * A user tick gives SELECTED, and the parent is asked to make this row the default without the
     * flag being set here. An untick gives DESELECTED and only clears the link's flag. Both cases
     * are skipped while setDefaultdata holds the block flag.
     */
    private void chkMainBankdataItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_chkMainBankdataItemStateChanged
        if(!blockItemChangeEvents){
            if(evt.getStateChange()==ItemEvent.SELECTED){
                parentPanel.setDefaultEmployee(this);
            }else if(evt.getStateChange()==ItemEvent.DESELECTED){
                currentEmployeeContact.setDefaultData(false);
            }
        }
    }//GEN-LAST:event_chkMainBankdataItemStateChanged
  // Variables declaration - do not modify//GEN-BEGIN:variables
  private de.bridalin.beans.beanEmployeeType beanEmployeeType;
  private javax.swing.JButton btnDeleteEmployeeContact;
  private javax.swing.JButton btnEditEmployee;
  private javax.swing.JCheckBox chkMainBankdata;
  private javax.swing.JLabel lblEMail;
  private javax.swing.JLabel lblTelephone;
  private javax.swing.JTextField txtEMail;
  private javax.swing.JTextField txtEmployee;
  private javax.swing.JTextField txtTelephone;
  // End of variables declaration//GEN-END:variables

    public pnlContactCreation getParentPanel() {
        return parentPanel;
    }
}
