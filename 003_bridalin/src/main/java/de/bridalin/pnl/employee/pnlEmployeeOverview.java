/*
 * A Swing panel that shows a tree of contact types, their contacts and the employees assigned to
 * each contact, plus a group of employees with no contact, next to a detail view and edit/delete
 * actions for the selected employee. The constructor builds the widgets and then loads the tree
 * later on the event dispatch thread while a loading indicator is shown. dataMap remembers the
 * intended parent of every employee and contact node, so searchTree can detach nodes from the
 * model and reattach matching ones without reloading data. Selection and mouse handlers enable the
 * edit/delete controls only for Employee nodes and fill the detail bean. Edit replaces the
 * right-hand content with a creation panel; delete removes the node only after
 * pnlEmployeeManagement reports success.
 */
package de.bridalin.pnl.employee;

import de.bridalin.beans.beanEmployeeDisplay;
import de.bridalin.data.contact.Contact;
import de.bridalin.data.contact.ContactDAO;
import de.bridalin.data.contact.ContactType;
import de.bridalin.data.contact.ContactTypeDAO;
import de.bridalin.data.employee.Employee;
import de.bridalin.data.employee.EmployeeDAO;
import de.bridalin.data.settings.SettingDAO;
import de.bridalin.faktura.Contentloader;
import de.bridalin.general.EditingPopupMenu;
import de.bridalin.general.GeneralFunctions;
import de.bridalin.general.SortTreeModel;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.LayoutStyle;
import javax.swing.SwingUtilities;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * Panel to display and manage employees
 */
public class pnlEmployeeOverview extends JPanel {
    // Tree related
    /**
     * A map of the tree nodes saves references to parents for easy tree
     * manipulation
     */
    private HashMap<DefaultMutableTreeNode, DefaultMutableTreeNode> dataMap;
    /**
     * Created in initTree with EmployeeOverviewNodeComparator. Every later insertion goes through
     * its two-argument insertNodeInto, which takes no index, so the model places each node itself.
     */
    private SortTreeModel treeModel;
    // Popup menus
    private JPopupMenu pumEmployee;
    /**
     * Set as the component popup of the search field only.
     */
    private EditingPopupMenu editingPopupMenu;
    /**
     * mitEdit and mitDelete are switched on and off together with the two buttons through
     * setBtnAndMitEnabled.
     */
    private JMenuItem mitEdit;
    private JMenuItem mitDelete;
    // Panels
    private JPanel pnlSelection;
    // Labels
    private JLabel lblHeader;
    // Checkboxes
    private JCheckBox chkEmployee;
    /**
     * When selected, searchTree also matches the search text against contact company names and
     * then shows every employee of a matching contact.
     */
    private JCheckBox chkContact;
    // Text fields
    private JTextField txtSearchEmployee;
    // Buttons
    private JButton btnEdit;
    /**
     * Starts disabled like btnEdit and is enabled only while an Employee node is selected.
     */
    private JButton btnDelete;
    // ScrollPanes
    private JScrollPane scpEmployee;
    // Trees
    private JTree treEmployee;
    // Beans
    private beanEmployeeDisplay beanEmployeeDisplay;

    /**
     * The constructor for the panel to view and manage employees
     */
    public pnlEmployeeOverview() {
        // Must run first: setAlternativeIcons and clearBeanData use fields that initComponents
        // creates, and calling them earlier would throw NullPointerException.
        initComponents();
        setAlternativeIcons();
        beanEmployeeDisplay.clearBeanData();
        // The tree is built after the constructor returns, on the event dispatch thread. Until
        // then it shows the "Lade..." model from initComponents. The indicator is hidden only
        // after initTree finishes.
        Contentloader.showLoading(true);
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                initTree();
                Contentloader.showLoading(false);
            }
        });
    }

    /**
     * Replaces the default icons set in initComponents only when the icon setting's value equals
     * "blue"; any other value keeps the defaults.
     */
    private void setAlternativeIcons() {
        if (SettingDAO.getIcons().getValue().equals("blue")) {
            btnEdit.setIcon(new ImageIcon(getClass().getResource("/de/bridalin/icons/alternative/edit_16.png"))); // NOI18N
            btnDelete.setIcon(new ImageIcon(getClass().getResource("/de/bridalin/icons/alternative/delete_16.png"))); // NOI18N
        }
    }

    /**
     * Builds a new dataMap and model on each call. The hidden root holds the "Ohne Zuweisung"
     * group with the unassigned employees, followed by one node per ContactType. Each type node
     * holds its Contact nodes, and each contact holds its Employee leaves. Every employee and
     * contact node is entered into dataMap with its parent.
     */
    private void initTree() {
        ArrayList<ContactType> contactTypeList = ContactTypeDAO.getContactTypeList();
        dataMap = new HashMap<DefaultMutableTreeNode, DefaultMutableTreeNode>();
        DefaultMutableTreeNode root = new DefaultMutableTreeNode("Ansprechpartner");
        treeModel = new SortTreeModel(root, new EmployeeOverviewNodeComparator());

        // The group's user object is a String, so searchTree never treats it as a Contact.
        // dataMap.get on this group yields null, so it is never detached or reinserted.
        DefaultMutableTreeNode WithoutConnectionNode = new DefaultMutableTreeNode("Ohne Zuweisung");
        treeModel.insertNodeInto(WithoutConnectionNode, root);
        ArrayList<Employee> notConnectedEmployees = EmployeeDAO.getNotConnectedEmployeeList();
        for(Employee employee : notConnectedEmployees) {
            DefaultMutableTreeNode employeeNode = new DefaultMutableTreeNode(employee);
            dataMap.put(employeeNode, WithoutConnectionNode);
            treeModel.insertNodeInto(employeeNode, WithoutConnectionNode);
        }
        
        // Type nodes are added with root.add rather than through the model, and they are never
        // keys in dataMap. As a result searchTree never removes them, and dataMap.get on a type
        // node yields null.
        DefaultMutableTreeNode[] cTypeNode = new DefaultMutableTreeNode[contactTypeList.size()];
        for (int i = 0; i < cTypeNode.length; i++) {
            ContactType cType = contactTypeList.get(i);
            cTypeNode[i] = new DefaultMutableTreeNode(cType);
            root.add(cTypeNode[i]);
            ArrayList<Contact> contactList = ContactDAO.getContactListByTypeId(cType.getId());
            for(Contact c : contactList) {
                DefaultMutableTreeNode contactNode = new DefaultMutableTreeNode(c);
                // Mapping the contact to its type node lets searchTree put a detached contact back
                // under the correct type.
                dataMap.put(contactNode, cTypeNode[i]);
                treeModel.insertNodeInto(contactNode, cTypeNode[i]);
                ArrayList<Employee> employeeList = EmployeeDAO.getEmployeeListByContact(c);
                for(Employee e : employeeList) {
                    DefaultMutableTreeNode employeeNode = new DefaultMutableTreeNode(e, false); // false means that the node allows no children
                    dataMap.put(employeeNode, contactNode);
                    treeModel.insertNodeInto(employeeNode, contactNode);
                }
            }
        }

        // The model is installed only after it is fully built. With the root hidden, the top-level
        // groups need root handles so they can be expanded.
        treEmployee.setModel(treeModel);
        treEmployee.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
        treEmployee.setRootVisible(false);
        treEmployee.setShowsRootHandles(true);
        treEmployee.setVisibleRowCount(-1);
    }

    /**
     * Filters the tree in place. For each employee in dataMap, the node is detached if attached,
     * and its Contact parent is detached too when left empty. The employee is then reinserted,
     * together with its contact under the contact's type if needed, when the surname or forename
     * contains the search text. Contacts that had no employees at load time are never leaves left
     * behind by a removal, so they stay visible. Contacts that still hold a non-matching employee
     * also stay.
     */
    private void searchTree() {
        // Both the search text and the compared fields are lowercased, so matching ignores case;
        // for example "mü" matches the surname "Müller".
        String search = txtSearchEmployee.getText().toLowerCase();
        // The placeholder counts as empty, and contains("") is true for every name, so all
        // employees come back.
        if (search.equalsIgnoreCase("Suche...")) {
            search = "";
        }

        // Filled in the first pass and used by the second pass, because a contact's employees may
        // be visited before the contact itself during map iteration.
        ArrayList<DefaultMutableTreeNode> foundContacts = new ArrayList<DefaultMutableTreeNode>();

        for (Map.Entry<DefaultMutableTreeNode, DefaultMutableTreeNode> entry : dataMap.entrySet()) {
            DefaultMutableTreeNode parentNode = entry.getValue();
            DefaultMutableTreeNode childNode = entry.getKey();

            /* Search through employees */
            if (chkEmployee.isSelected()) {
                // Only employee entries are detached here. Contact entries are handled by the
                // contact branch and by the parent clean-up below.
                if (childNode.getUserObject() instanceof Employee) {
                    // The node may already be detached from an earlier search; removing a node
                    // that is not a child of its parent is skipped by this check.
                    if (parentNode.isNodeChild(childNode)) {
                        treeModel.removeNodeFromParent(childNode);
                        // Only a Contact is dropped when emptied. The unassigned group and the
                        // type nodes stay even when they have no children left.
                        if(parentNode.isLeaf() && parentNode.getUserObject() instanceof Contact) {
                            treeModel.removeNodeFromParent(parentNode);
                        }
                    }

                    Employee employee = (Employee) childNode.getUserObject();

                    // A match with either the surname or the forename is enough.
                    if (GeneralFunctions.stringIsNull(employee.getSurname()).toLowerCase().contains(search) || GeneralFunctions.stringIsNull(employee.getForname()).toLowerCase().contains(search)) {
                        // Reattaches the contact under its type node if an earlier pass removed
                        // it. The null check covers employees of the unassigned group, which have
                        // no recorded grandparent.
                        DefaultMutableTreeNode node = dataMap.get(parentNode);
                        if(node != null && !node.isNodeChild(parentNode)) {
                            treeModel.insertNodeInto(parentNode, node);
                        }
                        // Safe to insert without checking, because the node was detached just
                        // above if it was attached.
                        treeModel.insertNodeInto(childNode, parentNode);

                        // Expand folder for found items
                        treEmployee.expandPath(new TreePath(parentNode.getPath()));
                    }
                }
            }


            /* Search through contacts */
            if (chkContact.isSelected()) {
                // Only collects matching contacts. Contacts are never removed here, so showing
                // their employees is left to the second pass.
                if (childNode.getUserObject() instanceof Contact) {
                    Contact contact = (Contact) childNode.getUserObject();
                    if (GeneralFunctions.stringIsNull(contact.getCompany()).toLowerCase().contains(search)) {
                        foundContacts.add(childNode);
                    }
                }
            }
        }

        // Add all employees of the found contacts
        if (!foundContacts.isEmpty()) {
            // For every employee whose contact matched by company name, reattaches the contact and
            // the employee if either is missing, even when the employee's own names do not match.
            // For example, searching "gmbh" with Kontakt checked first hides most employees, then
            // brings back all employees of each contact whose company contains "gmbh".
            for (Map.Entry<DefaultMutableTreeNode, DefaultMutableTreeNode> entry : dataMap.entrySet()) {
                DefaultMutableTreeNode parentNode = entry.getValue();
                DefaultMutableTreeNode childNode = entry.getKey();

                if (foundContacts.contains(parentNode)) {
                    // Yields the contact's type node, which is never detached, so reinserting
                    // under it is always possible.
                    DefaultMutableTreeNode node = dataMap.get(parentNode);
                    if(node != null && !node.isNodeChild(parentNode)) {
                        treeModel.insertNodeInto(parentNode, node);
                    }
                    if (!parentNode.isNodeChild(childNode)) {
                        treeModel.insertNodeInto(childNode, parentNode);
                        
                        // Expand folder for found items
                        treEmployee.expandPath(new TreePath(parentNode.getPath()));
                    }
                }
            }
        }
    }

    /**
     * Keeps the popup items and the buttons in the same state.
     */
    private void setBtnAndMitEnabled(boolean enabled) {
        mitEdit.setEnabled(enabled);
        mitDelete.setEnabled(enabled);
        btnEdit.setEnabled(enabled);
        btnDelete.setEnabled(enabled);
    }

    /**
     * Acts only on Employee nodes. The tree and dataMap change only when deleteEmployee returns
     * true, so a failed or declined deletion leaves the view untouched.
     */
    private void deleteSelectedEmployee() {
        DefaultMutableTreeNode node = (DefaultMutableTreeNode) treEmployee.getLastSelectedPathComponent();
        if (node == null) {
            return;
        }
        Object selectionToTest = node.getUserObject();

        if (selectionToTest instanceof Employee) {
            /* Successful deletion */
            if (pnlEmployeeManagement.deleteEmployee((Employee) selectionToTest)) {
                ((DefaultTreeModel) treEmployee.getModel()).removeNodeFromParent(node);
                // Removing the entry keeps later searches from reinserting the deleted employee.
                dataMap.remove(node);
            }
        }
    }

    /**
     * Contact, type and group nodes are ignored. For an employee, the right-hand content becomes a
     * creation panel loaded with that employee.
     */
    private void editSelectedEmployee() {
        Object selectionToTest = ((DefaultMutableTreeNode) treEmployee.getLastSelectedPathComponent()).getUserObject();

        if (selectionToTest instanceof Employee) {
            Contentloader.setRightContent(new pnlEmployeeCreation((Employee) selectionToTest));
        }
    }

    /**
     * Shows the selected employee in the detail bean, and clears it when nothing or a non-employee
     * node is selected.
     */
    private void fillBeanWithSelectedEmployee() {
        DefaultMutableTreeNode node = (DefaultMutableTreeNode) treEmployee.getLastSelectedPathComponent();
        if (node == null) {
            beanEmployeeDisplay.clearBeanData();
            return;
        }
        Object selectionToTest = node.getUserObject();

        if (selectionToTest instanceof Employee) {
            beanEmployeeDisplay.setBeanData((Employee) selectionToTest);
        } else {
            beanEmployeeDisplay.clearBeanData();
        }
    }

    /**
     * Creates every component before wiring listeners and layouts. The tree starts with a
     * single-node placeholder model that initTree later replaces.
     */
    private void initComponents() {

        pumEmployee = new JPopupMenu();
        mitEdit = new JMenuItem();
        mitDelete = new JMenuItem();
        editingPopupMenu = new EditingPopupMenu();
        lblHeader = new JLabel();
        scpEmployee = new JScrollPane();
        treEmployee = new JTree();
        pnlSelection = new JPanel();
        beanEmployeeDisplay = new beanEmployeeDisplay();
        btnEdit = new JButton();
        btnDelete = new JButton();
        txtSearchEmployee = new JTextField();
        chkEmployee = new JCheckBox();
        chkContact = new JCheckBox();

        mitEdit.setText("Bearbeiten");
        mitEdit.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                mitEditActionPerformed(evt);
            }
        });
        pumEmployee.add(mitEdit);

        mitDelete.setText("Löschen");
        mitDelete.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                mitDeleteActionPerformed(evt);
            }
        });
        pumEmployee.add(mitDelete);

        lblHeader.setFont(new Font("Tahoma", Font.PLAIN, 24));
        lblHeader.setText("Ansprechpartner Übersicht");

        DefaultMutableTreeNode loadingNode = new DefaultMutableTreeNode("Lade...");
        treEmployee.setModel(new DefaultTreeModel(loadingNode));
        treEmployee.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                treEmployeeMouseClicked(evt);
            }
        });
        treEmployee.addTreeSelectionListener(new TreeSelectionListener() {
            public void valueChanged(TreeSelectionEvent evt) {
                treEmployeeValueChanged(evt);
            }
        });
        scpEmployee.setViewportView(treEmployee);

        pnlSelection.setBorder(BorderFactory.createTitledBorder("Ausgewählt"));

        // Default icons from the classpath, which setAlternativeIcons may swap. Both buttons start
        // disabled until an Employee node is selected.
        btnEdit.setIcon(new ImageIcon(getClass().getResource("/toolbarButtonGraphics/general/Edit16.gif"))); // NOI18N
        btnEdit.setText("Bearbeiten");
        btnEdit.setEnabled(false);
        btnEdit.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnEditActionPerformed(evt);
            }
        });

        btnDelete.setIcon(new ImageIcon(getClass().getResource("/toolbarButtonGraphics/general/Delete16.gif"))); // NOI18N
        btnDelete.setText("Löschen");
        btnDelete.setEnabled(false);
        btnDelete.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnDeleteActionPerformed(evt);
            }
        });

        // Stacks the detail bean, fixed at 256 pixels high, above the edit and delete buttons.
        GroupLayout pnlSelectionLayout = new GroupLayout(pnlSelection);
        pnlSelection.setLayout(pnlSelectionLayout);
        pnlSelectionLayout.setHorizontalGroup(pnlSelectionLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(pnlSelectionLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(pnlSelectionLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(beanEmployeeDisplay, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(pnlSelectionLayout.createSequentialGroup()
                .addComponent(btnEdit)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(btnDelete)))
                .addContainerGap()));
        pnlSelectionLayout.setVerticalGroup(pnlSelectionLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(pnlSelectionLayout.createSequentialGroup()
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(beanEmployeeDisplay, GroupLayout.PREFERRED_SIZE, 256, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(pnlSelectionLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(btnEdit)
                .addComponent(btnDelete))));

        // Placeholder text. txtSearchEmployeeFocusGained clears it on focus, and searchTree treats
        // it as an empty search.
        txtSearchEmployee.setText("Suche...");
        txtSearchEmployee.setComponentPopupMenu(editingPopupMenu);
        txtSearchEmployee.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                txtSearchEmployeeFocusGained(evt);
            }
        });
        // Every key release reruns the whole search, including keys that do not change the text.
        txtSearchEmployee.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent evt) {
                txtSearchEmployeeKeyReleased(evt);
            }
        });

        // Starts selected and disabled, so the user cannot turn employee-name matching off.
        chkEmployee.setSelected(true);
        chkEmployee.setText("Ansprechpartner");
        chkEmployee.setEnabled(false);
        chkEmployee.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                chkEmployeeItemStateChanged(evt);
            }
        });

        chkContact.setText("Kontakt");
        chkContact.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                chkContactItemStateChanged(evt);
            }
        });

        // The left column holds the header, search field, checkboxes and tree. The selection panel
        // fills the remaining width on the right.
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                .addComponent(lblHeader)
                .addComponent(scpEmployee, GroupLayout.DEFAULT_SIZE, 297, Short.MAX_VALUE)
                        .addComponent(txtSearchEmployee))
                        .addGroup(layout.createSequentialGroup()
                .addComponent(chkEmployee)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(chkContact)))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(pnlSelection, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap()));
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(lblHeader)
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(pnlSelection, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGroup(layout.createSequentialGroup()
                .addComponent(txtSearchEmployee, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(chkEmployee)
                .addComponent(chkContact))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(scpEmployee, GroupLayout.DEFAULT_SIZE, 377, Short.MAX_VALUE)))
                .addGap(16, 16, 16)));
    }

    private void mitDeleteActionPerformed(ActionEvent evt) {
        deleteSelectedEmployee();
    }

    private void mitEditActionPerformed(ActionEvent evt) {
        editSelectedEmployee();
    }

    private void treEmployeeMouseClicked(MouseEvent evt) {
        // Selects the row nearest the pointer first, so a right-click acts on the row under the
        // cursor before the popup opens.
        int row = treEmployee.getClosestRowForLocation(evt.getX(), evt.getY());
        treEmployee.setSelectionRow(row);

        Object selectionToTest = ((DefaultMutableTreeNode) treEmployee.getLastSelectedPathComponent()).getUserObject();

        if (selectionToTest instanceof Employee) {
            setBtnAndMitEnabled(true);
        } else {
            setBtnAndMitEnabled(false);
        }
        fillBeanWithSelectedEmployee();
        // A right-click opens the popup. A left double-click opens the editor, and consuming the
        // event keeps it from being handled twice.
        if (SwingUtilities.isRightMouseButton(evt)) {
            pumEmployee.show(evt.getComponent(), evt.getX(), evt.getY());
        } else if (SwingUtilities.isLeftMouseButton(evt)) {
            if (evt.getClickCount() == 2) {
                if (!evt.isConsumed()) {
                    evt.consume();

                    editSelectedEmployee();
                }
            }
        }
    }

    private void btnEditActionPerformed(ActionEvent evt) {
        editSelectedEmployee();
    }

    private void btnDeleteActionPerformed(ActionEvent evt) {
        deleteSelectedEmployee();
    }

    private void txtSearchEmployeeFocusGained(FocusEvent evt) {
        // Clears the field only while it still shows the placeholder, so typed search text
        // survives refocusing.
        if (txtSearchEmployee.getText().equalsIgnoreCase("Suche...")) {
            txtSearchEmployee.setText("");
        }
    }

    private void txtSearchEmployeeKeyReleased(KeyEvent evt) {
        searchTree();
    }

    /**
     * Also handles an empty selection, for example when the selection is cleared, by disabling the
     * actions and clearing the detail bean.
     */
    private void treEmployeeValueChanged(TreeSelectionEvent evt) {
        DefaultMutableTreeNode node = (DefaultMutableTreeNode) treEmployee.getLastSelectedPathComponent();

        if (node == null) {
            setBtnAndMitEnabled(false);
            fillBeanWithSelectedEmployee();
            return;
        }

        Object selectionToTest = node.getUserObject();

        if (selectionToTest instanceof Employee) {
            setBtnAndMitEnabled(true);
        } else {
            setBtnAndMitEnabled(false);
        }
        fillBeanWithSelectedEmployee();
    }

    /**
     * Any change of a checkbox reruns the search, so the tree reflects the new match options at
     * once.
     */
    private void chkEmployeeItemStateChanged(ItemEvent evt) {
        searchTree();
    }

    /**
     * Turning Kontakt off reruns the search without company matching, so employees shown only
     * because of their contact are hidden again.
     */
    private void chkContactItemStateChanged(ItemEvent evt) {
        searchTree();
    }
}
