package de.bridalin.dlg.employee;

import de.bridalin.data.contact.Contact;
import de.bridalin.data.employee.Employee;
import de.bridalin.data.employee.EmployeeDAO;
import de.bridalin.dlg.dlgSearchList;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Sucht einen Ansprechpartner: die der uebergebenen Firma oder, ohne Firma, alle.
 */
public class dlgSearchEmployee extends dlgSearchList<Employee> {

    public static final String WINDOW_TITLE = "Ansprechpartner Suche";

    public dlgSearchEmployee(java.awt.Frame parent, boolean modal, Contact contact) {
        super(parent, modal);
        ArrayList<Employee> employeeList = contact == null ? EmployeeDAO.getEmployeeList() : EmployeeDAO.getEmployeeListByContact(contact);
        Collections.sort(employeeList);
        initList(employeeList, WINDOW_TITLE + (contact == null ? "" : " (" + contact.getCompany() + ")"));
    }
}
