package de.bridalin.dlg.employee;

import de.bridalin.data.contact.Contact;
import de.bridalin.data.employee.Employee;
import de.bridalin.data.employee.EmployeeContact;
import de.bridalin.data.employee.EmployeeContactDAO;
import de.bridalin.data.employee.EmployeeDAO;
import de.bridalin.dlg.dlgSearchList;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Sucht einen Ansprechpartner: die der uebergebenen Firma oder, ohne Firma, alle.
 * "Neu erstellen" legt einen an, traegt ihn bei der Firma ein und waehlt ihn aus.
 */
public class dlgSearchEmployee extends dlgSearchList<Employee> {

    public static final String WINDOW_TITLE = "Ansprechpartner Suche";

    private final Contact contact;

    public dlgSearchEmployee(java.awt.Frame parent, boolean modal, Contact contact) {
        super(parent, modal);
        this.contact = contact;
        btnNew.setVisible(true);
        pack(); // sized with the button shown, as dlgSearchBank
        ArrayList<Employee> employeeList = contact == null ? EmployeeDAO.getEmployeeList() : EmployeeDAO.getEmployeeListByContact(contact);
        Collections.sort(employeeList);
        initList(employeeList, WINDOW_TITLE + (contact == null ? "" : " (" + contact.getCompany() + ")"));
    }

    @Override
    protected void btnNewActionPerformed(java.awt.event.ActionEvent evt) {
        dlgCreateEmployee create = new dlgCreateEmployee(null, true);
        create.setVisible(true);
        Employee employee = create.getCurrentEmployee();
        if (employee != null) {
            if (contact != null) {
                // wie in der Kundenmaske: Typ 1, der erste Ansprechpartner der Firma wird ihr Standard-Ansprechpartner
                EmployeeContact employeeContact = new EmployeeContact(employee.getId(), contact.getId(), 1);
                employeeContact.setDefaultData(EmployeeContactDAO.getEmployeeContactsByContact(contact).isEmpty());
                EmployeeContactDAO.save(employeeContact);
            }
            itemList.add(employee);
            searchList();
            lstSearch.setSelectedValue(employee, true);
        }
    }
}
