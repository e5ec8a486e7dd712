/*
 * Shows contact persons in a tree, lets the user filter them by name or by contact company, and
 * sends the selected person to a detail view, an edit panel or deletion. The constructor builds
 * the widgets. On a later event-queue turn, behind a loading indicator, it fills a tree made of an
 * unassigned group plus one branch per contact type, each branch holding contacts and their
 * persons. Every person node and contact node is also recorded in dataMap with its original
 * parent, because searchTree detaches nodes that do not match and needs that map to put matches
 * back. Tree selection decides which buttons and menu items are enabled and what the display bean
 * shows.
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
import de.bridalin.settings.Constants;

import java.awt.Color;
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
import javax.swing.border.TitledBorder;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

public class pnlEmployeeOverview extends JPanel {

    /**
     * Maps each person node to its original parent, which is a contact node or the unassigned
     * group, and each contact node to its contact-type node. Type nodes and the unassigned group
     * are never keys, so looking them up returns null, and searchTree uses that null to stop
     * climbing. deleteSelectedEmployee removes entries so that later searches do not put deleted
     * persons back.
     */
    private HashMap<DefaultMutableTreeNode, DefaultMutableTreeNode> dataMap;

    /**
     * Installed on the tree by initTree. Every insert and removal made while filtering goes
     * through this model so the tree view receives model events.
     */
    private SortTreeModel treeModel;

    private beanEmployeeDisplay beanEmployeeDisplay;
    private JButton btnDelete;
    private JButton btnEdit;
    private JCheckBox chkContact;
    private JCheckBox chkEmployee;
    private EditingPopupMenu editingPopupMenu;
    private JLabel lblHeader;
    private JMenuItem mitDelete;
    private JMenuItem mitEdit;
    private JPanel pnlSelection;
    private JPopupMenu pumEmployee;
    private JScrollPane scpEmployee;
    private JTree treEmployee;
    private JTextField txtSearchEmployee;

    /**
     * The tree is filled through invokeLater so the panel and its loading indicator can appear
     * first. Until then the tree shows the placeholder model from initComponents, and dataMap and
     * treeModel are still null, so searchTree and deleteSelectedEmployee need that deferred run to
     * have finished.
     */
    public pnlEmployeeOverview() {
        initComponents();
        beanEmployeeDisplay.clearBeanData();
        Contentloader.showLoading(true);
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                initTree();
                Contentloader.showLoading(false);
            }
        });
    }

    /**
     * Replaces both button icons with classpath images when the icon setting value is the string
     * blue. Any other value keeps the file-path icons set in initComponents.
     */
    private void setAlternativeIcons() {
        if (SettingDAO.getIcons().getValue().equals("blue")) {
            btnEdit.setIcon(new ImageIcon(getClass().getResource("/de/bridalin/icons/alternative/edit_16.png")));
            btnDelete.setIcon(new ImageIcon(getClass().getResource("/de/bridalin/icons/alternative/delete_16.png")));
        }
    }

    /**
     * Builds a fresh dataMap and model from the DAOs and installs the model on the tree only at
     * the end, so the tree never shows a half-filled model.
     */
    private void initTree() {

        ArrayList<ContactType> contactTypeList = ContactTypeDAO.getContactTypeList();

        dataMap = new HashMap<DefaultMutableTreeNode, DefaultMutableTreeNode>();

        DefaultMutableTreeNode root = new DefaultMutableTreeNode("Ansprechpartner");
        treeModel = new SortTreeModel(root, new EmployeeOverviewNodeComparator());

        // The unassigned group is never a dataMap key and its user object is a String, so
        // searchTree never detaches it, even when every person under it is filtered out.
        DefaultMutableTreeNode withoutConnectionNode = new DefaultMutableTreeNode("Ohne Zuweisung");
        treeModel.insertNodeInto(withoutConnectionNode, root);

        ArrayList<Employee> notConnectedEmployees = EmployeeDAO.getNotConnectedEmployeeList();
        DefaultMutableTreeNode employeeNode;
        for (Employee employee : notConnectedEmployees) {
            employeeNode = new DefaultMutableTreeNode(employee);
            dataMap.put(employeeNode, withoutConnectionNode);
            treeModel.insertNodeInto(employeeNode, withoutConnectionNode);
        }

        // Contact-type nodes are attached with root.add rather than through the model. This fires
        // no model events, which does no harm because the model is not on the tree yet. They never
        // enter dataMap as keys, so they stay visible through any search.
        DefaultMutableTreeNode[] cTypeNode = new DefaultMutableTreeNode[contactTypeList.size()];
        for (int i = 0; i < cTypeNode.length; i++) {
            ContactType cType = contactTypeList.get(i);
            cTypeNode[i] = new DefaultMutableTreeNode(cType);
            root.add(cTypeNode[i]);
            ArrayList<Contact> contactList = ContactDAO.getContactListByTypeId(cType.getId());
            for (Contact c : contactList) {
                DefaultMutableTreeNode contactNode = new DefaultMutableTreeNode(c);
                dataMap.put(contactNode, cTypeNode[i]);
                treeModel.insertNodeInto(contactNode, cTypeNode[i]);

                ArrayList<Employee> employeeList = EmployeeDAO.getEmployeeListByContact(c);
                for (Employee e : employeeList) {
                    // Persons under a contact are created with allowsChildren false, unlike the
                    // unassigned persons above, which use the default constructor.
                    employeeNode = new DefaultMutableTreeNode(e, false);
                    dataMap.put(employeeNode, contactNode);
                    treeModel.insertNodeInto(employeeNode, contactNode);
                }
            }
        }

        // Every handler reads getLastSelectedPathComponent, so they depend on single selection.
        // Hiding the root while showing root handles makes the unassigned group and the contact
        // types look like top-level entries.
        treEmployee.setModel(treeModel);
        treEmployee.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
        treEmployee.setRootVisible(false);
        treEmployee.setShowsRootHandles(true);
        treEmployee.setVisibleRowCount(-1);

    }

    /**
     * Filters the tree in place by detaching and reattaching the nodes recorded in dataMap;
     * nothing is reloaded from the DAOs. Both the search text and each field are lower-cased, so
     * matching ignores case. Entries come from a HashMap and are visited in no fixed order, so
     * each step checks attachment with isNodeChild before it removes or inserts.
     */
    private void searchTree() {

        String search = txtSearchEmployee.getText().toLowerCase();
        // The placeholder, like an empty box, counts as an empty search. contains with an empty
        // string is true for every name, so every person is reattached and the full tree comes
        // back.
        if (search.equalsIgnoreCase("Suche...")) {
            search = "";
        }

        ArrayList<DefaultMutableTreeNode> foundContacts = new ArrayList<DefaultMutableTreeNode>();

        for (Map.Entry<DefaultMutableTreeNode, DefaultMutableTreeNode> entry : dataMap.entrySet()) {
            DefaultMutableTreeNode parentNode = entry.getValue();
            DefaultMutableTreeNode childNode = entry.getKey();

            // Runs only while the Ansprechpartner box is ticked. initComponents sets that box
            // ticked and disabled, so in practice this branch handles every person entry.
            if (chkEmployee.isSelected() && childNode.getUserObject() instanceof Employee) {

                // Every person is detached first, whether it matches or not, and reattached below
                // only if it matches. A contact emptied by that removal is detached too. Contacts
                // that never had persons are never detached here.
                if (parentNode.isNodeChild(childNode)) {
                    treeModel.removeNodeFromParent(childNode);
                    if (parentNode.isLeaf() && parentNode.getUserObject() instanceof Contact) {
                        treeModel.removeNodeFromParent(parentNode);
                    }
                }

                Employee employee = (Employee) childNode.getUserObject();

                if (GeneralFunctions.stringIsNull(employee.getSurname()).toLowerCase().contains(search)
                        || GeneralFunctions.stringIsNull(employee.getForname()).toLowerCase().contains(search)) {

                    // For a person under a contact, node is that contact's type node, and the
                    // contact is put back there if an earlier step detached it. For the unassigned
                    // group, node is null and nothing is inserted. Example: searching mei keeps a
                    // person whose forename contains mei, reattaches its contact under its type
                    // and expands that contact.
                    DefaultMutableTreeNode node = dataMap.get(parentNode);
                    if (node != null && !node.isNodeChild(parentNode)) {
                        treeModel.insertNodeInto(parentNode, node);
                    }

                    treeModel.insertNodeInto(childNode, parentNode);
                    treEmployee.expandPath(new TreePath(parentNode.getPath()));
                }
            }
            // Matching contacts are only collected here. Restoring their persons in this pass
            // would fail, because person entries visited later in the same loop would detach them
            // again.
            if (chkContact.isSelected() && childNode.getUserObject() instanceof Contact) {
                Contact contact = (Contact) childNode.getUserObject();

                if (GeneralFunctions.stringIsNull(contact.getCompany()).toLowerCase().contains(search)) {
                    foundContacts.add(childNode);
                }
            }

        }

        // Second pass: each person whose original parent is a matched contact is reattached
        // together with that contact, so a company match shows all of its persons even when their
        // names lack the text. Contact entries never match here, because their parent is a type
        // node and type nodes are never in foundContacts.
        if (!foundContacts.isEmpty()) {
            for (Map.Entry<DefaultMutableTreeNode, DefaultMutableTreeNode> entry : dataMap.entrySet()) {
                DefaultMutableTreeNode parentNode = entry.getValue();
                DefaultMutableTreeNode childNode = entry.getKey();

                if (foundContacts.contains(parentNode)) {

                    DefaultMutableTreeNode node = dataMap.get(parentNode);
                    if (node != null && !node.isNodeChild(parentNode)) {
                        treeModel.insertNodeInto(parentNode, node);
                    }

                    if (!parentNode.isNodeChild(childNode)) {
                        treeModel.insertNodeInto(childNode, parentNode);
                        treEmployee.expandPath(new TreePath(parentNode.getPath()));
                    }

                }
            }
        }
    }

    /**
     * Keeps both popup items and both buttons in one state, which is enabled only while a person
     * node is selected.
     */
    private void setBtnAndMitEnabled(boolean bool) {
        mitEdit.setEnabled(bool);
        mitDelete.setEnabled(bool);
        btnEdit.setEnabled(bool);
        btnDelete.setEnabled(bool);
    }

    // Object holen und löschen
    private void deleteSelectedEmployee() {

        // Returns quietly when nothing is selected. Only person nodes are deleted; contact and
        // type nodes are ignored.
        DefaultMutableTreeNode node = (DefaultMutableTreeNode) treEmployee.getLastSelectedPathComponent();
        if (node == null) {
            return;
        }
        Object selectionToTest = node.getUserObject();

        if (selectionToTest instanceof Employee) {
            // The node and its dataMap entry are removed only when deleteEmployee reports success,
            // so a refused delete leaves the tree unchanged. Dropping the map entry stops later
            // searches from reinserting the person. Its contact stays in the tree even if it is
            // now empty.
            if (pnlEmployeeManagement.deleteEmployee((Employee) selectionToTest)) {
                ((DefaultTreeModel) treEmployee.getModel()).removeNodeFromParent(node);
                dataMap.remove(node);
            }
        }
    }

    // Object holen und bearbeiten
    private void editSelectedEmployee() {

        // Expects a selected node. Callers are the edit button and popup item, which are enabled
        // only while a person is selected, and a double click that has just selected a row. Nodes
        // that are not persons are ignored.
        Object selectionToTest = ((DefaultMutableTreeNode) treEmployee.getLastSelectedPathComponent()).getUserObject();

        if (selectionToTest instanceof Employee) {
            Contentloader.setRightContent(new pnlEmployeeCreation((Employee) selectionToTest));
        }
    }

    // Object holen und anzeigen
    private void fillBeanWithSelectedEmployee() {
        // An empty selection and a node that is not a person both clear the display bean, so it
        // never keeps showing a person who is no longer selected.
        DefaultMutableTreeNode node = (DefaultMutableTreeNode) treEmployee.getLastSelectedPathComponent();
        Object selectionToTest;

        if (node == null) {
            beanEmployeeDisplay.clearBeanData();
            return;
        } else {
            selectionToTest = node.getUserObject();
        }

        if (selectionToTest instanceof Employee) {
            beanEmployeeDisplay.setBeanData((Employee) selectionToTest);
        } else {
            beanEmployeeDisplay.clearBeanData();
        }
    }

    /**
     * The tree starts with a single Lade... node until initTree replaces its model. Both buttons
     * start disabled until a person is selected.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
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

        setBackground(new Color(255, 255, 255));

        lblHeader.setFont(new Font("Tahoma", 0, 24)); // NOI18N
        lblHeader.setForeground(Constants.MAIN_COLOR);
        lblHeader.setText("Ansprechpartner - Übersicht");

        treEmployee.setModel(new DefaultTreeModel(
        new DefaultMutableTreeNode("Lade...")
        ));
        // Clicks and selection changes both refresh the buttons and the display. The click handler
        // also opens the popup or starts editing.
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

        pnlSelection.setBackground(new Color(255, 255, 255));
        pnlSelection.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(Constants.BORDER_COLOR, 2), "Ausgewählt", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Segoe UI", 1, 12), new Color(0, 0, 0))); // NOI18N

        // These icons load from paths relative to the working directory, not from the classpath.
        btnEdit.setIcon(new ImageIcon("./images/icons/blue/bearbeiten.png")); // NOI18N
        btnEdit.setText("Bearbeiten");
        btnEdit.setEnabled(false);
        btnEdit.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnEditActionPerformed(evt);
            }
        });

        btnDelete.setIcon(new ImageIcon("./images/icons/blue/loeschen.png")); // NOI18N
        btnDelete.setText("Löschen");
        btnDelete.setEnabled(false);
        btnDelete.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnDeleteActionPerformed(evt);
            }
        });

        GroupLayout pnlSelectionLayout = new GroupLayout(pnlSelection);
        pnlSelection.setLayout(pnlSelectionLayout);
        pnlSelectionLayout.setHorizontalGroup(
            pnlSelectionLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(pnlSelectionLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(pnlSelectionLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(beanEmployeeDisplay, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(pnlSelectionLayout.createSequentialGroup()
                        .addComponent(btnEdit, GroupLayout.PREFERRED_SIZE, 121, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(btnDelete, GroupLayout.PREFERRED_SIZE, 109, GroupLayout.PREFERRED_SIZE)
                        .addGap(0, 0, Short.MAX_VALUE)))
                .addContainerGap())
        );
        pnlSelectionLayout.setVerticalGroup(
            pnlSelectionLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(pnlSelectionLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(beanEmployeeDisplay, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(pnlSelectionLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(btnEdit)
                    .addComponent(btnDelete)))
        );

        // The placeholder is cleared on focus and read as an empty search by searchTree. Nothing
        // here restores it when focus leaves.
        txtSearchEmployee.setText("Suche...");
        txtSearchEmployee.setComponentPopupMenu(editingPopupMenu);
        txtSearchEmployee.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                txtSearchEmployeeFocusGained(evt);
            }
        });
        // Every key release, navigation keys included, reruns the whole filter.
        txtSearchEmployee.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent evt) {
                txtSearchEmployeeKeyReleased(evt);
            }
        });

        chkEmployee.setBackground(new Color(255, 255, 255));
        // Ticked and disabled, so the name filter in searchTree is always active and only the
        // Kontakt box can be changed by the user.
        chkEmployee.setSelected(true);
        chkEmployee.setText("Ansprechpartner");
        chkEmployee.setEnabled(false);
        chkEmployee.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                chkEmployeeItemStateChanged(evt);
            }
        });

        chkContact.setBackground(new Color(255, 255, 255));
        chkContact.setText("Kontakt");
        chkContact.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                chkContactItemStateChanged(evt);
            }
        });

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // The left column of header, search field and tree is a non-resizable group, so the three
        // share one width. The selection panel to its right takes all extra horizontal space.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                        .addComponent(lblHeader)
                        .addComponent(scpEmployee)
                        .addComponent(txtSearchEmployee))
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(chkEmployee)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(chkContact)))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(pnlSelection, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        // Vertically, the tree's scroll pane prefers 377 pixels and takes any extra height beside
        // the selection panel.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(lblHeader)
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(txtSearchEmployee, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(chkEmployee)
                            .addComponent(chkContact))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(scpEmployee, GroupLayout.DEFAULT_SIZE, 377, Short.MAX_VALUE))
                    .addComponent(pnlSelection, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addGap(16, 16, 16))
        );
    }// </editor-fold>//GEN-END:initComponents

    private void mitDeleteActionPerformed(ActionEvent evt) {//GEN-FIRST:event_mitDeleteActionPerformed
        deleteSelectedEmployee();
    }//GEN-LAST:event_mitDeleteActionPerformed

    private void mitEditActionPerformed(ActionEvent evt) {//GEN-FIRST:event_mitEditActionPerformed
        editSelectedEmployee();
    }//GEN-LAST:event_mitEditActionPerformed

    private void treEmployeeMouseClicked(MouseEvent evt) {//GEN-FIRST:event_treEmployeeMouseClicked
        // The click first moves the selection to the row under or nearest the pointer, so the
        // popup and the double click then act on that node.
        int row = treEmployee.getClosestRowForLocation(evt.getX(), evt.getY());
        treEmployee.setSelectionRow(row);

        // Buttons and display are refreshed here as well, because setSelectionRow fires no
        // selection event when that row is already selected.
        Object selectionToTest = ((DefaultMutableTreeNode) treEmployee.getLastSelectedPathComponent()).getUserObject();

        if (selectionToTest instanceof Employee) {
            setBtnAndMitEnabled(true);
        } else {
            setBtnAndMitEnabled(false);
        }
        fillBeanWithSelectedEmployee();

        if (SwingUtilities.isRightMouseButton(evt)) {
            pumEmployee.show(evt.getComponent(), evt.getX(), evt.getY());
        } else if (SwingUtilities.isLeftMouseButton(evt) && evt.getClickCount() == 2 && !evt.isConsumed()) {
            evt.consume();
            editSelectedEmployee();
        }
    }//GEN-LAST:event_treEmployeeMouseClicked

    private void btnEditActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnEditActionPerformed
        editSelectedEmployee();
    }//GEN-LAST:event_btnEditActionPerformed

    private void btnDeleteActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnDeleteActionPerformed
        deleteSelectedEmployee();
    }//GEN-LAST:event_btnDeleteActionPerformed

    private void txtSearchEmployeeFocusGained(FocusEvent evt) {//GEN-FIRST:event_txtSearchEmployeeFocusGained
        // Only the placeholder itself, in any case, is cleared; text the user typed is left as it
        // is.
        if (txtSearchEmployee.getText().equalsIgnoreCase("Suche...")) {
            txtSearchEmployee.setText("");
        }
    }//GEN-LAST:event_txtSearchEmployeeFocusGained

    private void txtSearchEmployeeKeyReleased(KeyEvent evt) {//GEN-FIRST:event_txtSearchEmployeeKeyReleased
        searchTree();
    }//GEN-LAST:event_txtSearchEmployeeKeyReleased

    private void treEmployeeValueChanged(TreeSelectionEvent evt) {//GEN-FIRST:event_treEmployeeValueChanged
        // Covers selection changes that do not come from a click, such as keyboard moves or a
        // selection cleared when a search detaches the selected node. With no node, the buttons
        // are disabled and the bean is cleared.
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
    }//GEN-LAST:event_treEmployeeValueChanged

    private void chkEmployeeItemStateChanged(ItemEvent evt) {//GEN-FIRST:event_chkEmployeeItemStateChanged
        // Reruns the filter with the current text. Because the first pass detaches every person
        // again, unticking Kontakt hides persons that were shown only through a company match.
        searchTree();
    }//GEN-LAST:event_chkEmployeeItemStateChanged

    private void chkContactItemStateChanged(ItemEvent evt) {//GEN-FIRST:event_chkContactItemStateChanged
        searchTree();
    }//GEN-LAST:event_chkContactItemStateChanged
}
