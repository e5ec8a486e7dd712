/*
 * Shows a list of OptiFloorRaumObjekt entries in a three-column table and lets the user add, edit
 * and delete them through dlgAbzugEdit dialogs. setBeanData makes the caller's list the working
 * list and keeps cloned copies as a snapshot. getBeanData returns the working list and
 * getInitializedAbzuege returns the snapshot. Each button or double click changes the working list
 * first and then rebuilds or extends the table. Column 0 holds the entry object itself at zero
 * width, so a selected row leads straight back to its entry.
 */
package de.bridalin.beans;

import de.bridalin.dlg.oversize.dlgAbzugEdit;
import de.bridalin.optifloor.OptiFloorRaumObjekt;

import java.util.ArrayList;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.table.DefaultTableModel;

/**
 * A bean panel to add, edit and delete <code>OptiFloorAbzuege</code>
 * This panel will automatically open a dialog with a <code>dlgAbzugEdit</code> for you
 *
 * @see OptiFloorRaumObjekt
 * @see dlgAbzugEdit
 */
public class beanOptiFloorAbzugEdiTable extends javax.swing.JPanel {

    /**Working list of all OptiFloor "Eintraege"*/
    ArrayList<OptiFloorRaumObjekt> currentAbzuege = new ArrayList<>();
    /**Initialized list of all OptiFloor "Eintraege"*/
    ArrayList<OptiFloorRaumObjekt> initializedAbzuege = new ArrayList<>();
    
    /** Creates new form beanOptiFloorAbzugEdiTable */
    public beanOptiFloorAbzugEdiTable() {
        initComponents();
    }
    
    /**Sets the data of the bean by a ArrayList of <code>OptiFloorAbzuege</code>*/
    public void setBeanData(ArrayList<OptiFloorRaumObjekt> abzuege){
        // The working list is the caller's own list object, so later adds and removals made by
        // this panel also show up in that list.
        currentAbzuege = abzuege;
        initializedAbzuege = new ArrayList<>(abzuege.size());
        for(OptiFloorRaumObjekt abzug : currentAbzuege){
            try{
                // An entry whose clone throws CloneNotSupportedException is left out, so the
                // snapshot can be shorter than the working list: three entries with one failing
                // clone give a snapshot of two.
                initializedAbzuege.add(abzug.clone());
            }
            catch(CloneNotSupportedException ignored){}
        }
        // Rebuilding here replaces any rows left from an earlier call with the new list.
        updateTableWithCurrentList();
    }

    /**Updates the table with the elements in the current list*/
    private void updateTableWithCurrentList(){
        //Clear table
        ((DefaultTableModel)tblAbzuege.getModel()).setRowCount(0);

        //Add data
        for(OptiFloorRaumObjekt abzug : currentAbzuege){
            ((DefaultTableModel)tblAbzuege.getModel()).addRow(parseRowData(abzug));
        }
    }

    /**Takes a <code>OptiFloorAbzug</code> and parses the data into a <code>Vector</code> of <code>Objects</code>*/
    private Vector<Object> parseRowData(OptiFloorRaumObjekt abzug){
        // Element order must match the column order set in initComponents: object, name, formula.
        Vector<Object> data = new Vector<>();
        // The entry itself goes into the hidden column, so editing and deleting can read it back
        // with getValueAt(row, 0) and need no separate index lookup.
        data.add(abzug);
        data.add(abzug.getName());
        data.add(abzug.getFormel());
        return data;
    }

    /**Function to retrieve the data after it has been edited*/
    public ArrayList<OptiFloorRaumObjekt> getBeanData(){
        // This is the live working list, not a copy, so a caller that changes it also changes what
        // the table is built from on the next rebuild.
        return currentAbzuege;
    }

    /**Gives you the initialized list of <code>OptiFloorAbzuege</code>*/
    public ArrayList<OptiFloorRaumObjekt> getInitializedAbzuege() {
        return initializedAbzuege;
    }

    /**Edits the currently selected row (if any)*/
    private void editSelectedRow(){
        // getSelectedRow gives -1 when no row is selected, and then nothing happens.
        int row = tblAbzuege.getSelectedRow();
        if(row >= 0){ //Something in the table is selected
            dlgAbzugEdit dlg = new dlgAbzugEdit(null,true);
            // The dialog gets the very object stored in the working list, so whatever it changes
            // on that object is already in the list; the table is rebuilt afterwards to show the
            // new name and formula.
            dlg.setAbzug((OptiFloorRaumObjekt)tblAbzuege.getValueAt(row, 0));
            dlg.setVisible(true);

            //Update the table
            updateTableWithCurrentList();
        }
    }
    
@SuppressWarnings("unchecked")
// <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
private void initComponents() {

    jScrollPane1 = new javax.swing.JScrollPane();
    tblAbzuege = new javax.swing.JTable();
    btnNew = new javax.swing.JButton();
    btnEdit = new javax.swing.JButton();
    btnDelete = new javax.swing.JButton();

    // No cell is editable, so every change has to go through the dialogs, and the object in column
    // 0 is never replaced by typed text.
    tblAbzuege.setModel(new javax.swing.table.DefaultTableModel(
      new Object [][] {

      },
      new String [] {
        "Object", "Abzugsname", "Formel"
      }
    ) {
      Class[] types = new Class [] {
        java.lang.Object.class, java.lang.String.class, java.lang.String.class
      };
      boolean[] canEdit = new boolean [] {
        false, false, false
      };

      public Class getColumnClass(int columnIndex) {
        return types [columnIndex];
      }

      public boolean isCellEditable(int rowIndex, int columnIndex) {
        return canEdit [columnIndex];
      }
    });
    // Locking the column order keeps the object column at view index 0, which getValueAt(row, 0)
    // in edit and delete depends on.
    tblAbzuege.getTableHeader().setReorderingAllowed( false);
    tblAbzuege.addMouseListener(new java.awt.event.MouseAdapter() {
      public void mouseClicked(java.awt.event.MouseEvent evt) {
        tblAbzuegeMouseClicked(evt);
      }
    });
    jScrollPane1.setViewportView(tblAbzuege);
    // Min, preferred and max width of 0 hide the object column while it stays in the model; the
    // name and formula columns share the remaining width in a 50 to 100 ratio.
    if( tblAbzuege.getColumnModel().getColumnCount() > 0) {
      tblAbzuege.getColumnModel().getColumn(0).setMinWidth( 0);
      tblAbzuege.getColumnModel().getColumn(0).setPreferredWidth( 0);
      tblAbzuege.getColumnModel().getColumn(0).setMaxWidth( 0);
      tblAbzuege.getColumnModel().getColumn(1).setPreferredWidth( 50);
      tblAbzuege.getColumnModel().getColumn(2).setPreferredWidth( 100);
    }

    btnNew.setIcon(new javax.swing.ImageIcon(getClass().getResource("/toolbarButtonGraphics/general/New16.gif"))); // NOI18N
    btnNew.setText("Neu");
    btnNew.setToolTipText("Erstellt einen neuen Abzug");
    btnNew.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        btnNewActionPerformed(evt);
      }
    });

    btnEdit.setIcon(new javax.swing.ImageIcon(getClass().getResource("/toolbarButtonGraphics/general/Edit16.gif"))); // NOI18N
    btnEdit.setText("Bearbeiten");
    btnEdit.setToolTipText("Bearbeitet den in der Tabelle ausgew\u00e4hlten Abzug");
    btnEdit.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        btnEditActionPerformed(evt);
      }
    });

    btnDelete.setIcon(new javax.swing.ImageIcon(getClass().getResource("/toolbarButtonGraphics/general/Delete16.gif"))); // NOI18N
    btnDelete.setText("L\u00f6schen");
    btnDelete.setToolTipText("L\u00f6scht den in der Tabelle ausgew\u00e4hlten Abzug");
    btnDelete.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        btnDeleteActionPerformed(evt);
      }
    });

    javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
    this.setLayout(layout);
    // The table fills the full width, and the three buttons sit left-aligned in a row with a
    // stretchable gap after them.
    layout.setHorizontalGroup(
      layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 350, Short.MAX_VALUE)
      .addGroup(layout.createSequentialGroup()
        .addComponent(btnNew)
        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
        .addComponent(btnEdit)
        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
        .addComponent(btnDelete)
        .addGap(0, 0, Short.MAX_VALUE))
    );
    // The table keeps a fixed height of 89 above the button row, whose buttons are aligned on
    // their text baseline.
    layout.setVerticalGroup(
      layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addGroup(layout.createSequentialGroup()
        .addComponent(jScrollPane1, javax.swing.GroupLayout.PREFERRED_SIZE, 89, javax.swing.GroupLayout.PREFERRED_SIZE)
        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
          .addComponent(btnNew)
          .addComponent(btnEdit)
          .addComponent(btnDelete)))
    );
  }
// </editor-fold>//GEN-END:initComponents

    private void btnNewActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnNewActionPerformed
        //Create new
        dlgAbzugEdit dlg = new dlgAbzugEdit(null,true);
        // The new entry is read from the dialog only after this call; a null result adds nothing.
        dlg.setVisible(true);

        //Get the new abzug
        OptiFloorRaumObjekt obj = dlg.getAbzug();

        // A new entry goes to the end of the working list, so appending one row keeps the table in
        // the same order as the list without a full rebuild.
        if(obj != null){
            //Add it
            currentAbzuege.add(obj);
            ((DefaultTableModel)tblAbzuege.getModel()).addRow(parseRowData(obj));
        }
    }//GEN-LAST:event_btnNewActionPerformed

    private void btnEditActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnEditActionPerformed
        editSelectedRow();
    }//GEN-LAST:event_btnEditActionPerformed

    private void btnDeleteActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnDeleteActionPerformed
        //Check if something is selected and get the object
        int row = tblAbzuege.getSelectedRow();
        if(row >= 0){
            // The entry comes from the hidden column of the selected row, not from the list by
            // index.
            OptiFloorRaumObjekt toDelete = (OptiFloorRaumObjekt)tblAbzuege.getValueAt(row, 0);

            // The entry's name is shown in the question so the user can see which row is about to
            // go.
            int choice = JOptionPane.showConfirmDialog(null,
                    toDelete.getName() + " wirklich l\u00f6schen?",
                    "L\u00f6schen best\u00e4tigen",
                    JOptionPane.YES_NO_OPTION);

            if(choice == JOptionPane.YES_OPTION){ //Yes we actually want to delete it
                // ArrayList.remove(Object) drops the first element that equals the entry; the
                // table is rebuilt from the list afterwards instead of having its row removed
                // directly.
                currentAbzuege.remove(toDelete);
                updateTableWithCurrentList();
            }
        }
    }//GEN-LAST:event_btnDeleteActionPerformed

    private void tblAbzuegeMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_tblAbzuegeMouseClicked
        // Any click count of 2 or more counts, so a triple click opens the dialog as well.
        if(evt.getClickCount() >= 2){ //Double Click!
            // Consuming the event marks the double click as handled before the edit dialog opens.
            evt.consume();
            editSelectedRow(); //Edit the currently selected row
        }
    }//GEN-LAST:event_tblAbzuegeMouseClicked
    
    
// Variables declaration - do not modify//GEN-BEGIN:variables
private javax.swing.JButton btnDelete;
private javax.swing.JButton btnEdit;
private javax.swing.JButton btnNew;
private javax.swing.JScrollPane jScrollPane1;
private javax.swing.JTable tblAbzuege;
// End of variables declaration//GEN-END:variables
    
}
