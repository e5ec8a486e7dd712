/*
 * Orders Swing tree nodes by the Contact or Employee each node holds, using those types' own
 * compareTo. Any other pair of nodes throws IllegalArgumentException instead of being ordered.
 */
package de.bridalin.pnl.employee;

import de.bridalin.data.contact.Contact;
import de.bridalin.data.employee.Employee;

import java.util.Comparator;

import javax.swing.tree.DefaultMutableTreeNode;

public class EmployeeOverviewNodeComparator implements Comparator<Object> {

    @Override
    public int compare(Object o1, Object o2) {
        if (o1 instanceof DefaultMutableTreeNode && o2 instanceof DefaultMutableTreeNode) {
            Object uOb1 = ((DefaultMutableTreeNode) o1).getUserObject();
            Object uOb2 = ((DefaultMutableTreeNode) o2).getUserObject();
            // Both user objects must be of the same type; one Contact and one Employee falls
            // through to the exception below.
            if (uOb1 instanceof Contact && uOb2 instanceof Contact) {
                Contact c1 = (Contact) uOb1;
                Contact c2 = (Contact) uOb2;
                return c1.compareTo(c2);
            } else if (uOb1 instanceof Employee && uOb2 instanceof Employee) {
                Employee e1 = (Employee) uOb1;
                Employee e2 = (Employee) uOb2;
                return e1.compareTo(e2);
            }
            // Also reached when either user object is null.
            throw new IllegalArgumentException("Can only compare DefaultMutableTreeNode objects which Userobjects are either both Contacts or Employees");
        }
        // Thrown when either argument is not a DefaultMutableTreeNode, including null.
        throw new IllegalArgumentException("Can only compare DefaultMutableTreeNode objects");
    }
}
