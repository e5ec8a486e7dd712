/*
 * Swing panel that lists employees in a read-only table, filters them by name and optionally by
 * one customer contact, and lets the user edit, delete or export them to CSV. initEmployeeList
 * loads employeeList once, with either all employees or only those linked to currentContact. The
 * search box and checkboxes never reload data; they only decide, through isSearched, which cached
 * entries refreshTable turns into rows. Every filter or column change goes through refresh, which
 * queues the table rebuild on the Swing event queue behind a loading indicator. Each row carries
 * its Employee object in a hidden first column, and editing, deleting and exporting read the
 * selection back from there.
 */
package de.bridalin.pnl.employee;

import de.bridalin.data.address.Address;
import de.bridalin.data.address.AddressDAO;
import de.bridalin.data.billing.Billing;
import de.bridalin.data.billing.BillingDAO;
import de.bridalin.data.contact.Contact;
import de.bridalin.data.contactdata.Contactdata;
import de.bridalin.data.contactdata.ContactdataDAO;
import de.bridalin.data.correspondence.Correspondence;
import de.bridalin.data.correspondence.CorrespondenceDAO;
import de.bridalin.data.employee.Employee;
import de.bridalin.data.employee.EmployeeContact;
import de.bridalin.data.employee.EmployeeContactDAO;
import de.bridalin.data.employee.EmployeeDAO;
import de.bridalin.data.settings.EmployeetableColumns;
import de.bridalin.data.settings.SettingDAO;
import de.bridalin.dlg.contact.dlgSearchContactByType;
import de.bridalin.dlg.settings.dlgEmployeetableColumns;
import de.bridalin.faktura.Contentloader;
import de.bridalin.general.EditingPopupMenu;
import de.bridalin.general.GeneralFunctions;
import de.bridalin.language.country.CountryDAO;
import de.bridalin.logging.LoggingMarkers;
import de.bridalin.settings.Constants;
import de.bridalin.settings.Session;

import java.awt.Desktop;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;

import org.apache.logging.log4j.LogManager;

public class pnlEmployeeManagement extends javax.swing.JPanel {

    /**
     * Customer contact that restricts the list; null means every employee is loaded.
     * initEmployeeList reads it, so it must be set or cleared before that call to take effect.
     */
    private Contact currentContact = null;
    /**
     * Cache of employees behind the table, filled by initEmployeeList and shrunk by
     * deleteSelectedEmployee. refreshTable filters it on every rebuild without going back to the
     * DAO for the list itself.
     */
    private ArrayList<Employee> employeeList;

    /**
     * Components must exist before initEmployeeList, which may write into txtContact.
     * currentContact is still null here, so the first load always holds all employees.
     */
    public pnlEmployeeManagement() {
        initComponents();
        initEmployeeList();
        refresh();
        if (Session.PROGRAM_VERSION != 4) {
            // For any PROGRAM_VERSION other than 4, the export tooltip is replaced by a notice.
            // btnExportActionPerformed makes the same check and refuses to export.
            btnExport.setToolTipText("Diese Funktion steht nur in der PRO-Version zur Verfügung");
        }
    }

    /**
     * Only when the icon setting equals "blue" are the edit and delete icons swapped for classpath
     * resources; any other value keeps the file-based icons set in initComponents.
     */
    private void setAlternativeIcons() {
        if (SettingDAO.getIcons().getValue().equals("blue")) {
            btnEditEmployee.setIcon(new ImageIcon(getClass().getResource("/de/bridalin/icons/alternative/edit_16.png")));
            btnDeleteEmployee.setIcon(new ImageIcon(getClass().getResource("/de/bridalin/icons/alternative/delete_16.png")));
        }
    }

    public Contact getCurrentContact() {
        return currentContact;
    }

    public void setCurrentContact(Contact currentContact) {
        this.currentContact = currentContact;
    }

    /**
     * Shows the loading indicator at once and runs the rebuild later through invokeLater. The
     * current event handler therefore finishes first, and the indicator is switched off only after
     * refreshTable has built and installed the new model.
     */
    public void refresh() {
        Contentloader.showLoading(true);
        SwingUtilities.invokeLater(
            new Runnable() {

                @Override
                public void run() {
                    refreshTable();
                    Contentloader.showLoading(false);
                }
            });
    }

    /**
     * Picks the data source from currentContact. With a contact it also writes the company name
     * into txtContact and loads the linked employees; without one it loads the whole employee list
     * from EmployeeDAO.
     */
    private void initEmployeeList() {
        if (currentContact != null) {
            txtContact.setText(getCurrentContact().getCompany());
            employeeList = getEmployeesByCurrentContact();
        } else {
            employeeList = EmployeeDAO.getEmployeeList();
        }
    }

    /**
     * Rebuilds the table model from employeeList. Titles and row cells are appended under the same
     * setting flags and in the same order, so each cell lines up with its header. For example, if
     * only buPhone and pvEmail are on, both title and rows have six entries: hidden, Anrede,
     * Nachname, Vorname, Telefon (geschäftl.), E-Mail (privat).
     */
    private void refreshTable() {
        // This notice depends only on the cached list being empty. A non-empty list that the
        // search filters down to zero rows gets no notice.
        if (employeeList.isEmpty()) {
            Contentloader.setNoticeText("Laden erfolgreich - Liste ist leer", Contentloader.DEFAULT_COLOUR);
        }
        Vector vTitle = new Vector();
        vTitle.addElement("");
        vTitle.addElement("Anrede");
        vTitle.addElement("Nachname");
        vTitle.addElement("Vorname");
        // A new settings object is created on each rebuild. btnSelectColumnsActionPerformed calls
        // refresh after its dialog, so column choices show up on the next rebuild.
        EmployeetableColumns setting = new EmployeetableColumns();
        if (setting.buPhone) {
            vTitle.addElement("Telefon (geschäftl.)");
        }
        if (setting.buMobile) {
            vTitle.addElement("Mobil (geschäftl.)");
        }
        if (setting.buFax) {
            vTitle.addElement("Fax (geschäftl.)");
        }
        if (setting.buEmail) {
            vTitle.addElement("E-Mail (geschäftl.)");
        }
        if (setting.pvPhone) {
            vTitle.addElement("Telefon (privat)");
        }
        if (setting.pvMobile) {
            vTitle.addElement("Mobil (privat)");
        }
        if (setting.pvFax) {
            vTitle.addElement("Fax (privat)");
        }
        if (setting.pvEmail) {
            vTitle.addElement("E-Mail (privat)");
        }
        Vector vData = new Vector();
        // Each employee that passes isSearched costs a correspondence lookup plus one business and
        // one private contact-data lookup. A large list therefore means many DAO calls per
        // keystroke in the search box.
        for (Employee employee : employeeList) {
            if (!isSearched(employee)) {
                continue;
            }
            Vector row = new Vector();
            // first column holds the employee itself and is hidden (width 0)
            row.addElement(employee);
            Correspondence c = CorrespondenceDAO.getCorrespondenceById(employee.getCorrespondenceId());
            row.addElement(c.getIdentifer());
            row.addElement(GeneralFunctions.stringIsNull(employee.getSurname()));
            row.addElement(GeneralFunctions.stringIsNull(employee.getForname()));
            // Missing business contact data gives empty cells rather than dropped cells, which
            // keeps later columns aligned with their titles.
            Contactdata buCdata = ContactdataDAO.getBUContactDataByEmployee(employee);
            if (setting.buPhone) {
                row.addElement(buCdata == null ? "" : GeneralFunctions.stringIsNull(buCdata.getPhone()));
            }
            if (setting.buMobile) {
                row.addElement(buCdata == null ? "" : GeneralFunctions.stringIsNull(buCdata.getMobile()));
            }
            if (setting.buFax) {
                row.addElement(buCdata == null ? "" : GeneralFunctions.stringIsNull(buCdata.getFax()));
            }
            if (setting.buEmail) {
                row.addElement(buCdata == null ? "" : GeneralFunctions.stringIsNull(buCdata.getEmail()));
            }
            // The private contact data follows the same rule: a null record still adds an empty
            // cell for each enabled private column.
            Contactdata pvCdata = ContactdataDAO.getPVContactDataByEmployee(employee);
            if (setting.pvPhone) {
                row.addElement(pvCdata == null ? "" : GeneralFunctions.stringIsNull(pvCdata.getPhone()));
            }
            if (setting.pvMobile) {
                row.addElement(pvCdata == null ? "" : GeneralFunctions.stringIsNull(pvCdata.getMobile()));
            }
            if (setting.pvFax) {
                row.addElement(pvCdata == null ? "" : GeneralFunctions.stringIsNull(pvCdata.getFax()));
            }
            if (setting.pvEmail) {
                row.addElement(pvCdata == null ? "" : GeneralFunctions.stringIsNull(pvCdata.getEmail()));
            }
            vData.add(row);
        }
        // Cells are never editable. A double-click therefore reaches tblListEmployeesMouseClicked
        // and opens the editor instead of starting an in-place edit.
        DefaultTableModel defaultTableModel = new DefaultTableModel(vData, vTitle) {
            public boolean isCellEditable(int row, int column) {
                return false;
            }
        };
        tblListEmployees.setModel(defaultTableModel);
        // A width of 0 hides the column that holds the Employee object. Edit, delete and export
        // still read it with getValueAt(row, 0).
        GeneralFunctions.setColumnWidth(tblListEmployees.getColumnModel().getColumn(0), 0);
        GeneralFunctions.setColumnWidth(tblListEmployees.getColumnModel().getColumn(1), 100);
        tblListEmployees.setSelectionMode(javax.swing.ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        // Disabling column reordering keeps the hidden Employee column at view index 0.
        // getValueAt(row, 0) uses view column indices, so a moved column would make the casts to
        // Employee fail.
        tblListEmployees.getTableHeader().setReorderingAllowed(false);
        // With the row sorter on, selected rows are view indices. JTable.getValueAt also takes
        // view indices, so sorted rows still map to the right Employee.
        tblListEmployees.setAutoCreateRowSorter(true);
    }

    /**
     * Resolves each link record of currentContact to its Employee by id, in the order
     * EmployeeContactDAO returns them. There is no deduplication, so two links to one employee
     * give two entries.
     */
    private ArrayList<Employee> getEmployeesByCurrentContact() {
        ArrayList<Employee> tempEmployeeList = new ArrayList<>();
        ArrayList<EmployeeContact> employeeContactList = EmployeeContactDAO.getEmployeeContactsByContact(currentContact);
        for (EmployeeContact employeeContact : employeeContactList) {
            int employeeId = employeeContact.getEmployeeId();
            Employee employee = EmployeeDAO.getEmployeeById(employeeId);
            tempEmployeeList.add(employee);
        }
        return tempEmployeeList;
    }

    /**
     * Uses only the lead selected row, even when several rows are selected. It replaces the
     * right-hand content with the creation panel filled with that employee.
     */
    private void editSelectedEmployee() {
        if (tblListEmployees.getSelectedRow() >= 0) {
            Employee selectedEmployee = (Employee) tblListEmployees.getValueAt(tblListEmployees.getSelectedRow(), 0);
            Contentloader.setRightContent(new pnlEmployeeCreation(selectedEmployee));
        }
    }

    /**
     * Static and public so other code can reuse the confirm-and-delete flow. A choice of 0 is
     * JOptionPane.YES_OPTION; No or closing the dialog returns false and shows no notice. The
     * method returns true only when the employee was actually deleted.
     */
    public static boolean deleteEmployee(Employee selectedEmployee) {
        int choice = JOptionPane.showConfirmDialog(null, selectedEmployee.toString() + " wirklich löschen?", "Löschen bestätigen", JOptionPane.YES_NO_OPTION);
        if (choice == 0) {
            // Deletion is refused while any billing references the employee as contact person. The
            // employee's address and contact data are removed before the employee record itself.
            if (!connectedBillingExists(selectedEmployee)) {
                AddressDAO.deleteByEmployee(selectedEmployee);
                ContactdataDAO.deleteByEmployee(selectedEmployee);
                EmployeeDAO.delete(selectedEmployee);
                Contentloader.setNoticeText("'" + selectedEmployee + "' erfolgreich gelöscht", Contentloader.OK_COLOUR);
                return true;
            } else {
                JOptionPane.showMessageDialog(null, selectedEmployee.toString() + " kann nicht gelöscht "
                    + "werden, da er in einer Rechnung als "
                    + "Ansprechpartner gelistet ist.", "Löschen fehlgeschlagen", JOptionPane.ERROR_MESSAGE);
                Contentloader.setNoticeText("Löschen fehlgeschlagen", Contentloader.ERROR_COLOUR);
            }
        }
        return false;
    }

    /**
     * Deletes the lead selected employee. On success it removes that employee from the cached list
     * with List.remove, which relies on Employee.equals, rather than reloading from the DAO, and
     * then rebuilds the table.
     */
    private void deleteSelectedEmployee() {
        if (tblListEmployees.getSelectedRow() >= 0) {
            Employee selectedEmployee = (Employee) tblListEmployees.getValueAt(tblListEmployees.getSelectedRow(), 0);
            if (deleteEmployee(selectedEmployee)) {
                employeeList.remove(selectedEmployee);
                refresh();
            }
        }
    }

    /**
     * Both a null billing list and an empty one count as having no connected billing, so either
     * lets the deletion go ahead.
     */
    private static boolean connectedBillingExists(Employee employee) {
        ArrayList<Billing> billingList = BillingDAO.getBillingList(employee);
        if ((billingList != null) && (!billingList.isEmpty())) {
            return true;
        }
        return false;
    }

    /**
     * Decides whether an employee appears in the table. chkName accepts a match in either name.
     * chkForname and chkSurname are strict: a mismatch rejects the entry at once, whatever chkName
     * found. With no box checked the result stays false and the table is empty. Example: search
     * "an", chkName and chkSurname on, Anna Berg: chkName matches "anna", but "berg" lacks "an",
     * so false.
     */
    private boolean isSearched(Employee employee) {
        boolean isSearched = false;
        // The placeholder text counts as an empty search. An empty string is contained in every
        // string, so each checked box then matches. The search text and the names are both
        // lowercased, which makes matching case-insensitive.
        String searchString = txtSearch.getText().equals("Suche...") ? "" : txtSearch.getText().toLowerCase();
        if (chkName.isSelected()) {
            if (GeneralFunctions.stringIsNull(employee.getForname()).toLowerCase().contains(searchString)
                || GeneralFunctions.stringIsNull(employee.getSurname()).toLowerCase().contains(searchString)) {
                isSearched = true;
            }
        }
        if (chkForname.isSelected()) {
            if (!GeneralFunctions.stringIsNull(employee.getForname()).toLowerCase().contains(searchString)) {
                return false;
            }
            isSearched = true;
        }
        if (chkSurname.isSelected()) {
            if (!GeneralFunctions.stringIsNull(employee.getSurname()).toLowerCase().contains(searchString)) {
                return false;
            }
            isSearched = true;
        }

        return isSearched;
    }

    /**
     * Builds and lays out the Swing components and connects each listener to its handler. The
     * table starts with a single "Lade..." column until the first refreshTable installs the real
     * model.
     */
    private void initComponents() {

        editingPopupMenu = new EditingPopupMenu();
        lblHeader = new javax.swing.JLabel();
        jScrollPane1 = new javax.swing.JScrollPane();
        tblListEmployees = new javax.swing.JTable();
        btnEditEmployee = new javax.swing.JButton();
        btnDeleteEmployee = new javax.swing.JButton();
        pnlSearch = new javax.swing.JPanel();
        txtSearch = new javax.swing.JTextField();
        chkForname = new javax.swing.JCheckBox();
        chkSurname = new javax.swing.JCheckBox();
        chkName = new javax.swing.JCheckBox();
        jSeparator3 = new javax.swing.JSeparator();
        txtContact = new javax.swing.JTextField();
        btnSelectContact = new javax.swing.JButton();
        jSeparator4 = new javax.swing.JSeparator();
        btnResetSearch = new javax.swing.JButton();
        btnSelectColumns = new javax.swing.JButton();
        jSeparator2 = new javax.swing.JSeparator();
        btnExport = new javax.swing.JButton();

        setBackground(new java.awt.Color(255, 255, 255));

        lblHeader.setFont(new java.awt.Font("Tahoma", 0, 24));
        lblHeader.setForeground(Constants.MAIN_COLOR);
        lblHeader.setText("Ansprechpartner - Liste");

        tblListEmployees.setModel(new javax.swing.table.DefaultTableModel(
                new Object [][] {

                },
                new String [] {
                    "Lade..."
                }
        ));
        tblListEmployees.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_ALL_COLUMNS);
        tblListEmployees.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                tblListEmployeesMouseClicked(evt);
            }
        });
        jScrollPane1.setViewportView(tblListEmployees);

        // ImageIcon with a String argument loads from a file path resolved against the working
        // directory, not from the classpath.
        btnEditEmployee.setIcon(new javax.swing.ImageIcon("./images/icons/blue/bearbeiten.png"));
        btnEditEmployee.setText("Bearbeiten");
        btnEditEmployee.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnEditEmployeeActionPerformed(evt);
            }
        });

        btnDeleteEmployee.setIcon(new javax.swing.ImageIcon("./images/icons/blue/loeschen.png"));
        btnDeleteEmployee.setText("Löschen");
        btnDeleteEmployee.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnDeleteEmployeeActionPerformed(evt);
            }
        });

        pnlSearch.setBackground(new java.awt.Color(255, 255, 255));
        pnlSearch.setBorder(javax.swing.BorderFactory.createTitledBorder(javax.swing.BorderFactory.createLineBorder(Constants.BORDER_COLOR, 2)));

        // The placeholder "Suche..." is what isSearched and btnResetSearchActionPerformed check
        // for. Changing it requires changing those literals too.
        txtSearch.setText("Suche...");
        txtSearch.setComponentPopupMenu(editingPopupMenu);
        txtSearch.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                txtSearchFocusGained(evt);
            }
        });
        txtSearch.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                txtSearchKeyReleased(evt);
            }
        });

        chkForname.setBackground(new java.awt.Color(255, 255, 255));
        chkForname.setText("Nur Vorname");
        chkForname.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                chkFornameItemStateChanged(evt);
            }
        });

        chkSurname.setBackground(new java.awt.Color(255, 255, 255));
        chkSurname.setText("Nur Nachname");
        chkSurname.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                chkSurnameItemStateChanged(evt);
            }
        });

        chkName.setBackground(new java.awt.Color(255, 255, 255));
        // chkName starts checked, which is the same state btnResetSearchActionPerformed restores.
        // Without a checked box, isSearched would hide every row.
        chkName.setSelected(true);
        chkName.setText("Name");
        chkName.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                chkNameItemStateChanged(evt);
            }
        });

        // Read-only because the contact is chosen only through btnSelectContact and cleared by the
        // reset button.
        txtContact.setEditable(false);

        btnSelectContact.setIcon(new javax.swing.ImageIcon("./images/icons/blue/oeffnen.png"));
        btnSelectContact.setText("Kunde auswählen");
        btnSelectContact.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnSelectContactActionPerformed(evt);
            }
        });

        btnResetSearch.setText("Zurücksetzen");
        btnResetSearch.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnResetSearchActionPerformed(evt);
            }
        });

        btnSelectColumns.setText("Spaltenauswahl");
        btnSelectColumns.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnSelectColumnsActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout pnlSearchLayout = new javax.swing.GroupLayout(pnlSearch);
        pnlSearch.setLayout(pnlSearchLayout);
        pnlSearchLayout.setHorizontalGroup(
            pnlSearchLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlSearchLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(pnlSearchLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(txtSearch)
                    .addComponent(jSeparator3, javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(txtContact)
                    .addComponent(btnSelectContact, javax.swing.GroupLayout.DEFAULT_SIZE, 165, Short.MAX_VALUE)
                    .addComponent(jSeparator4)
                    .addGroup(pnlSearchLayout.createSequentialGroup()
                        .addGroup(pnlSearchLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(chkName)
                            .addComponent(chkSurname)
                            .addComponent(chkForname))
                        .addGap(0, 0, Short.MAX_VALUE))
                    .addComponent(btnResetSearch, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jSeparator2, javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(btnSelectColumns, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        pnlSearchLayout.setVerticalGroup(
            pnlSearchLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlSearchLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(txtContact, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(btnSelectContact)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jSeparator3, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(txtSearch, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(chkName)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(chkForname)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(chkSurname)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jSeparator4, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(btnResetSearch)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jSeparator2, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(btnSelectColumns)
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        btnExport.setIcon(new javax.swing.ImageIcon("./images/icons/blue/csvDatei.png"));
        btnExport.setText("Exportieren");
        // When PROGRAM_VERSION is not 4, the constructor later overwrites this tooltip text.
        btnExport.setToolTipText("<html>\nExportiert die aktuelle Auswahl in ein CSV-Dokument<br/>\n<i>ist kein Element ausgewählt, werden alle Elemente der aktuellen Liste exportiert</i>\n</html>");
        btnExport.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnExportActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 598, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(lblHeader)
                        .addGap(0, 0, Short.MAX_VALUE))
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(btnEditEmployee)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(btnDeleteEmployee)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(btnExport, javax.swing.GroupLayout.PREFERRED_SIZE, 140, javax.swing.GroupLayout.PREFERRED_SIZE)))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(pnlSearch, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(lblHeader)
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 426, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(pnlSearch, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(0, 0, Short.MAX_VALUE)))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(btnEditEmployee)
                    .addComponent(btnDeleteEmployee)
                    .addComponent(btnExport))
                .addContainerGap())
        );
    }

    private void btnEditEmployeeActionPerformed(java.awt.event.ActionEvent evt) {
        editSelectedEmployee();
    }

    private void btnDeleteEmployeeActionPerformed(java.awt.event.ActionEvent evt) {
        deleteSelectedEmployee();
    }

    /**
     * Only a double-click that no other listener has consumed opens the editor. Consuming it keeps
     * the same event from being handled twice.
     */
    private void tblListEmployeesMouseClicked(java.awt.event.MouseEvent evt) {
        if ((evt.getClickCount() == 2) && !evt.isConsumed()) {
            evt.consume();
            editSelectedEmployee();
        }
    }

    /**
     * Reads getLastSelection after setVisible returns. If a contact was chosen, the list is
     * reloaded with only its employees and rebuilt; if not, the current list and filter stay as
     * they were.
     */
    private void btnSelectContactActionPerformed(java.awt.event.ActionEvent evt) {
        dlgSearchContactByType searchContact = new dlgSearchContactByType(null, true);
        searchContact.setVisible(true);
        if (searchContact.getLastSelection() != null) {
            currentContact = searchContact.getLastSelection();
            txtContact.setText(currentContact.getCompany());
            Contentloader.setNoticeText("'" + currentContact + "' als Kunde ausgewählt", Contentloader.OK_COLOUR);
            initEmployeeList();
            refresh();
        } else {
            Contentloader.setNoticeText("Kein Kunde ausgewählt", Contentloader.DEFAULT_COLOUR);
        }
    }

    /**
     * Each checkbox change only rebuilds the table from the cached list. It does not reload
     * employees.
     */
    private void chkNameItemStateChanged(java.awt.event.ItemEvent evt) {
        refresh();
    }

    private void chkSurnameItemStateChanged(java.awt.event.ItemEvent evt) {
        refresh();
    }

    private void chkFornameItemStateChanged(java.awt.event.ItemEvent evt) {
        refresh();
    }

    /**
     * Every key release rebuilds the whole table, so filtering is live as the user types.
     */
    private void txtSearchKeyReleased(java.awt.event.KeyEvent evt) {
        refresh();
    }

    /**
     * Clears the box on every focus gain, not only when it shows the placeholder. No refresh
     * follows, so rows stay filtered by the old text until the next key release.
     */
    private void txtSearchFocusGained(java.awt.event.FocusEvent evt) {
        txtSearch.setText("");
    }

    /**
     * Setting the checkboxes fires their item listeners, and each state change queues its own
     * refresh. Those refreshes run after this handler returns, so they already see the full list.
     * currentContact must be null before initEmployeeList, otherwise the old contact's employees
     * would be reloaded.
     */
    private void btnResetSearchActionPerformed(java.awt.event.ActionEvent evt) {
        txtSearch.setText("Suche...");
        chkName.setSelected(true);
        chkForname.setSelected(false);
        chkSurname.setSelected(false);
        currentContact = null;
        txtContact.setText("");
        initEmployeeList();
        refresh();
    }

    /**
     * Rebuilds after the column dialog closes so that newly enabled or disabled columns appear.
     */
    private void btnSelectColumnsActionPerformed(java.awt.event.ActionEvent evt) {
        dlgEmployeetableColumns dlg = new dlgEmployeetableColumns(null, true);
        dlg.setVisible(true);
        refresh();
    }

    private void btnExportActionPerformed(java.awt.event.ActionEvent evt) {
        // The export is refused for any PROGRAM_VERSION other than 4; the user sees only a
        // warning.
        if (Session.PROGRAM_VERSION != 4) {
            JOptionPane.showConfirmDialog(this, "Diese Funktion ist nur in der PRO-Version verfügbar",
                "Sigma Faktura Lizenz ist nicht ausreichend", JOptionPane.CLOSED_OPTION, JOptionPane.WARNING_MESSAGE);
            return;
        }
        exportSelectedEntries();
    }
    /**
     * Exports the selected rows, or every visible row when nothing is selected. Both paths use
     * view indices, so the file follows the current filter and sort order. Each Employee becomes
     * one line under a 13-field header. Opening the file goes through Desktop, and a null file
     * from createCsv gives an error notice instead.
     */
    private void exportSelectedEntries() {
        try {
            List<Employee> employees = new ArrayList<>();

            // getSelectedRows is called twice, once for the check and once for the loop. Both
            // calls must see the same selection for the result to be consistent.
            if (tblListEmployees.getSelectedRows().length > 0) {
                for (int selectedRow : tblListEmployees.getSelectedRows()) {
                    employees.add((Employee) tblListEmployees.getValueAt(selectedRow, 0));
                }
            } else {
                for (int i = 0; i < tblListEmployees.getRowCount(); i++) {
                    employees.add((Employee) tblListEmployees.getValueAt(i, 0));
                }
            }

            List<String> lines = new LinkedList<>();
            lines.add("ID;Nachname;Vorname;Straße;Ortsteil;Postleitzahl;Ort;Land;Telefon;Mobil;FAX;E-Mail;Internet");

            employees.forEach((contact) -> {
                lines.add(getExportLine(contact));
            });

            File f = GeneralFunctions.createCsv("emloyeelist", lines, true);

            if (f != null) {
                Desktop.getDesktop().open(f);
                Contentloader.setNoticeText(f.getName() + " wird geöffnet...", Contentloader.DEFAULT_COLOUR);
            } else {
                Contentloader.setNoticeText("Die Datei konnte nicht erstellt werden.", Contentloader.ERROR_COLOUR);
            }
        } catch (FileNotFoundException ex) {
            LogManager.getLogger().error(LoggingMarkers.PRINT_BUILDSTRING, "could not create or open file", ex);
            Contentloader.setNoticeText("Die Datei konnte nicht erstellt werden. Bitte vergewissern Sie sich, dass die Datei nicht bereits geöffnet ist.",
                Contentloader.ERROR_COLOUR);
        } catch (IOException ex) {
            LogManager.getLogger().error(LoggingMarkers.PRINT_BUILDSTRING, "Exception at creating articles export", ex);
            Contentloader.setNoticeText(ex.getLocalizedMessage(), Contentloader.ERROR_COLOUR);
        }
    }

    /**
     * Builds one CSV line from the employee, its business address and its business contact data.
     * Each field is escaped, wrapped in double quotes and followed by a semicolon, in the same
     * order as the header. A missing address or contact-data record gives empty quoted fields, so
     * the field count stays the same.
     */
    private String getExportLine(Employee employee) {
        String doubleFormat = "%.2f";
        String csvDivider = ";";

        Address a = AddressDAO.getBUAddressByEmployee(employee);
        Contactdata cd = ContactdataDAO.getBUContactDataByEmployee(employee);

        StringBuilder row = new StringBuilder();
        try {
            row.append("\"").append(GeneralFunctions.escapeStringForCsv(employee.getId())).append("\"");
            row.append(csvDivider);
            row.append("\"").append(GeneralFunctions.escapeStringForCsv(employee.getSurname())).append("\"");
            row.append(csvDivider);
            row.append("\"").append(GeneralFunctions.escapeStringForCsv(employee.getForname())).append("\"");
            row.append(csvDivider);
            row.append("\"").append(GeneralFunctions.escapeStringForCsv(a == null ? "" : a.getStreet())).append("\"");
            row.append(csvDivider);
            row.append("\"").append(GeneralFunctions.escapeStringForCsv(a == null ? "" : a.getPlaceAddtion())).append("\"");
            row.append(csvDivider);
            row.append("\"").append(GeneralFunctions.escapeStringForCsv(a == null ? "" : a.getZipcode())).append("\"");
            row.append(csvDivider);
            row.append("\"").append(GeneralFunctions.escapeStringForCsv(a == null ? "" : a.getPlace())).append("\"");
            row.append(csvDivider);
            // The country description comes from a separate lookup by the address's country id,
            // and only when an address exists.
            row.append("\"").append(GeneralFunctions.escapeStringForCsv(a == null ? "" : CountryDAO.getCountryById(a.getCountryId()).getDescription())).append("\"");
            row.append(csvDivider);
            row.append("\"").append(GeneralFunctions.escapeStringForCsv(cd == null ? "" : cd.getPhone())).append("\"");
            row.append(csvDivider);
            row.append("\"").append(GeneralFunctions.escapeStringForCsv(cd == null ? "" : cd.getMobile())).append("\"");
            row.append(csvDivider);
            row.append("\"").append(GeneralFunctions.escapeStringForCsv(cd == null ? "" : cd.getFax())).append("\"");
            row.append(csvDivider);
            row.append("\"").append(GeneralFunctions.escapeStringForCsv(cd == null ? "" : cd.getEmail())).append("\"");
            row.append(csvDivider);
            row.append("\"").append(GeneralFunctions.escapeStringForCsv(cd == null ? "" : cd.getWeb())).append("\"");
            row.append(csvDivider);

        } catch (Exception ex) {
            LogManager.getLogger().error(LoggingMarkers.PRINT_BUILDSTRING, "Exception at building entry-csv-string", ex);
        }
        return row.toString();
    }
    private javax.swing.JButton btnDeleteEmployee;
    private javax.swing.JButton btnEditEmployee;
    private javax.swing.JButton btnExport;
    private javax.swing.JButton btnResetSearch;
    private javax.swing.JButton btnSelectColumns;
    private javax.swing.JButton btnSelectContact;
    private javax.swing.JCheckBox chkForname;
    private javax.swing.JCheckBox chkName;
    private javax.swing.JCheckBox chkSurname;
    private EditingPopupMenu editingPopupMenu;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JSeparator jSeparator2;
    private javax.swing.JSeparator jSeparator3;
    private javax.swing.JSeparator jSeparator4;
    private javax.swing.JLabel lblHeader;
    private javax.swing.JPanel pnlSearch;
    /**
     * Column 0 of every model installed by refreshTable holds the Employee itself. All code that
     * reads the selection casts that cell to Employee.
     */
    private javax.swing.JTable tblListEmployees;
    private javax.swing.JTextField txtContact;
    private javax.swing.JTextField txtSearch;
}
