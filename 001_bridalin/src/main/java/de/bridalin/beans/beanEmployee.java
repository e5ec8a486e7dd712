/*
 * A Swing panel that edits one employee's salutation, first name and last name, and hands the
 * result back as an Employee. The salutation choices come from CorrespondenceDAO once, when the
 * panel is built. setBeanData fills the fields from an employee and remembers it, and getBeanData
 * writes the fields back into that same object or into a new one. saveBeanDataToDatabase passes
 * the result of getBeanData to EmployeeDAO.save. Because the remembered employee is reused, a
 * caller that loads, edits and reads back gets its own instance modified rather than a copy.
 */
package de.bridalin.beans;

import de.bridalin.data.correspondence.Correspondence;
import de.bridalin.data.correspondence.CorrespondenceDAO;
import de.bridalin.data.employee.Employee;
import de.bridalin.data.employee.EmployeeDAO;
import de.bridalin.general.EditingPopupMenu;
import de.bridalin.general.GeneralFunctions;

import java.util.ArrayList;

import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

/**
 * Bean mit Anrede, Vor- und Nachname eines Ansprechpartners.
 */
public class beanEmployee extends javax.swing.JPanel {

    /**
     * The employee last passed to setBeanData, or the one getBeanData created; later getBeanData
     * calls overwrite its names and salutation id in place.
     */
    private Employee currentEmployee = null;
    /**
     * Loaded once in the constructor; the combo box holds these same objects, so setBeanData can
     * select an entry by passing the list element itself.
     */
    private ArrayList<Correspondence> correspondenceList;

    public beanEmployee() {
        initComponents();
        correspondenceList = CorrespondenceDAO.getAllCorrespondences();
        cbxCorrespondence.setModel(new DefaultComboBoxModel(correspondenceList.toArray()));
    }

    /**
     * \u00dcbernimmt den Ansprechpartner in die Felder; null leert das Bean nicht.
     */
    public void setBeanData(Employee employee) {
        currentEmployee = employee;
        if (employee != null) {
            txtForname.setText(GeneralFunctions.stringIsNull(employee.getForname()));
            txtSurname.setText(GeneralFunctions.stringIsNull(employee.getSurname()));
            // Every entry is checked without stopping, so if two salutations share the employee's
            // id the later one ends up selected; with no match the previous selection stays.
            for (Correspondence correspondence : correspondenceList) {
                if (correspondence.getId() == employee.getCorrespondenceId()) {
                    cbxCorrespondence.setSelectedItem(correspondence);
                }
            }
        }
    }

    /**
     * \u00dcbertr\u00e4gt die Felder in den Ansprechpartner (neu, falls noch keiner gesetzt ist).
     */
    public Employee getBeanData() {
        // Without a prior setBeanData a fresh Employee is created here and kept, so repeated calls
        // return the same new object.
        if (currentEmployee == null) {
            currentEmployee = new Employee();
        }
        currentEmployee.setForname(txtForname.getText());
        currentEmployee.setSurname(txtSurname.getText());
        Correspondence correspondence = (Correspondence) cbxCorrespondence.getSelectedItem();
        // With no selection the employee keeps whatever salutation id it already had.
        if (correspondence != null) {
            currentEmployee.setCorrespondenceId(correspondence.getId());
        }
        return currentEmployee;
    }

    /**
     * @return true, wenn weder Vor- noch Nachname eingetragen sind
     */
    public boolean isEmpty() {
        // Whitespace is trimmed first, so a first name of three spaces together with an empty last
        // name counts as empty.
        return txtForname.getText().trim().isEmpty() && txtSurname.getText().trim().isEmpty();
    }

    public boolean saveBeanDataToDatabase() {
        // Goes through getBeanData, so the fields are copied into the employee before it is saved;
        // the boolean from EmployeeDAO.save is passed on unchanged.
        return EmployeeDAO.save(getBeanData());
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // One popup menu instance is attached to both text fields.
        editingPopupMenu = new EditingPopupMenu();
        lblCorrespondence = new JLabel();
        cbxCorrespondence = new JComboBox();
        lblForname = new JLabel();
        txtForname = new JTextField();
        lblSurname = new JLabel();
        txtSurname = new JTextField();

        lblCorrespondence.setText("Anrede:");

        lblForname.setText("Vorname:");

        txtForname.setComponentPopupMenu(editingPopupMenu);

        lblSurname.setText("Nachname:");

        txtSurname.setComponentPopupMenu(editingPopupMenu);

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(lblCorrespondence)
                    .addComponent(lblForname)
                    .addComponent(lblSurname))
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(cbxCorrespondence, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
                    .addComponent(txtForname, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)
                    .addComponent(txtSurname, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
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
                    .addComponent(txtSurname, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
        );
    }// </editor-fold>//GEN-END:initComponents

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JComboBox cbxCorrespondence;
    private EditingPopupMenu editingPopupMenu;
    private JLabel lblCorrespondence;
    private JLabel lblForname;
    private JLabel lblSurname;
    private JTextField txtForname;
    private JTextField txtSurname;
    // End of variables declaration//GEN-END:variables
}
