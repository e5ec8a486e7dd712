/*
 * A label, a combo box of EmployeeType entries and a button for creating a new type. The list
 * comes from EmployeeTypeDAO, is sorted by EmployeeType's natural order and is kept in types.
 * setBeanData and the button handler use it to pick entries by id through
 * GeneralFunctions.findObjectById. getBeanData reads the current selection back as an
 * EmployeeType. When the new-type dialog reports a created type, the list is reloaded and that
 * type is selected.
 */
package de.bridalin.beans;

import de.bridalin.data.employee.EmployeeType;
import de.bridalin.data.employee.EmployeeTypeDAO;
import de.bridalin.dlg.miscsettings.dlgCreateEmployeeType;
import de.bridalin.general.GeneralFunctions;

import java.util.ArrayList;
import java.util.Collections;

import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.LayoutStyle;

public class beanEmployeeType extends javax.swing.JPanel {

    /**
     * Last type set from outside or read from the combo; getBeanData overwrites it with the
     * current selection.
     */
    private EmployeeType currentEmployeeType = null;
    /**
     * Sorted list that backs the combo model; it is replaced together with the model, so id
     * lookups always search the entries on display.
     */
    ArrayList<EmployeeType> types;

    public beanEmployeeType() {
        // With null, a DefaultComboBoxModel built from a non-empty array starts with its first
        // item selected, so the first type in sorted order stays chosen.
        this(null);
    }

    public beanEmployeeType(EmployeeType data) {
        initComponents();

        // Replaces the placeholder model built in initComponents, and must run before setBeanData
        // because that method searches types.
        fillCbxContactdataType();

        setBeanData(data);




    }

    /**
     * Each call fetches a fresh list and builds a new model, so the earlier selection is lost and
     * callers select again afterwards.
     */
    private void fillCbxContactdataType() {
        types = EmployeeTypeDAO.getEmployeeTypeList();
        Collections.sort(types);
        DefaultComboBoxModel cbx = new DefaultComboBoxModel(types.toArray());
        cbxEmployeeType.setModel(cbx);
    }

    public void setBeanData(EmployeeType data) {
        currentEmployeeType = data;
        // Null leaves the current selection as it is. Otherwise the matching instance from types
        // is selected, not the caller's object.
        if (currentEmployeeType != null) {
            cbxEmployeeType.setSelectedItem(GeneralFunctions.findObjectById(types, data.getId()));
        }
    }

    public EmployeeType getBeanData() {

        currentEmployeeType = (EmployeeType) cbxEmployeeType.getSelectedItem();

        return currentEmployeeType;
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
  // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
  private void initComponents() {

    lblEmployeeType = new javax.swing.JLabel();
    cbxEmployeeType = new javax.swing.JComboBox();
    btnNewEmployeeType = new javax.swing.JButton();

    lblEmployeeType.setText("Stellung:");

    // Placeholder entries are replaced by fillCbxContactdataType in the constructor.
    cbxEmployeeType.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));

    btnNewEmployeeType.setIcon(new javax.swing.ImageIcon(getClass().getResource("/toolbarButtonGraphics/general/New16.gif"))); // NOI18N
    btnNewEmployeeType.setToolTipText("Neue Stellung erstellen");
    btnNewEmployeeType.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        btnNewEmployeeTypeActionPerformed(evt);
      }
    });

    GroupLayout layout = new GroupLayout(this);
    this.setLayout(layout);
    layout.setHorizontalGroup(
      layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(layout.createSequentialGroup()
        .addComponent(lblEmployeeType)
        .addGap(18, 18, Short.MAX_VALUE)
        .addComponent(cbxEmployeeType, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addComponent(btnNewEmployeeType))
    );
    layout.setVerticalGroup(
      layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
        .addComponent(btnNewEmployeeType)
        .addComponent(cbxEmployeeType, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        .addComponent(lblEmployeeType))
    );
  }// </editor-fold>//GEN-END:initComponents

    private void btnNewEmployeeTypeActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnNewEmployeeTypeActionPerformed

       // The result is read right after setVisible returns, so this code relies on the dialog
       // having finished by then. A non-null createdEmployeeType triggers a reload, and that type
       // is then picked from the new list by its id.
       dlgCreateEmployeeType dlg = new dlgCreateEmployeeType(null, true);
       dlg.setVisible(true);
       if(dlg.createdEmployeeType!=null){
           fillCbxContactdataType();
           cbxEmployeeType.setSelectedItem(GeneralFunctions.findObjectById(types, dlg.createdEmployeeType.getId()));

       }
    }//GEN-LAST:event_btnNewEmployeeTypeActionPerformed
  // Variables declaration - do not modify//GEN-BEGIN:variables
  private javax.swing.JButton btnNewEmployeeType;
  private javax.swing.JComboBox cbxEmployeeType;
  private javax.swing.JLabel lblEmployeeType;
  // End of variables declaration//GEN-END:variables
}
