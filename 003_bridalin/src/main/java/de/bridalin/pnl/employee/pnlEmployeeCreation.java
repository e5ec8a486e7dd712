/*
 * Swing panel that creates or edits one employee record together with its business and private
 * address and contact data, and lists the companies where that employee is entered. The
 * no-argument constructor starts from a blank Employee, while the Employee constructor switches to
 * edit mode and fills the beans later on the event thread. The third constructor also stores a
 * predecessor bean so that saving returns to the calling panel. Saving runs through saveEmployee,
 * which writes the employee bean first and then the four address and contact data beans, linking
 * each to the employee by type 1 (BU) or 2 (PV). Table rows keep their EmployeeContact object in a
 * hidden first column, and the import and delete buttons read it back from there.
 */
package de.bridalin.pnl.employee;

import de.bridalin.beans.beanAddress;
import de.bridalin.beans.beanContactData;
import de.bridalin.beans.beanEmployee;
import de.bridalin.beans.beanEmployeeContact;
import de.bridalin.data.address.Address;
import de.bridalin.data.address.AddressDAO;
import de.bridalin.data.address.AddressEmployee;
import de.bridalin.data.address.AddressEmployeeDAO;
import de.bridalin.data.contact.Contact;
import de.bridalin.data.contact.ContactDAO;
import de.bridalin.data.contactdata.ContactDataEmployee;
import de.bridalin.data.contactdata.Contactdata;
import de.bridalin.data.contactdata.ContactdataDAO;
import de.bridalin.data.contactdata.ContactdataEmployeeDAO;
import de.bridalin.data.employee.Employee;
import de.bridalin.data.employee.EmployeeContact;
import de.bridalin.data.employee.EmployeeContactDAO;
import de.bridalin.data.employee.EmployeeType;
import de.bridalin.data.employee.EmployeeTypeDAO;
import de.bridalin.data.settings.SettingDAO;
import de.bridalin.dlg.employee.dlgCreateEmployeeContact;
import de.bridalin.faktura.Contentloader;
import de.bridalin.general.GeneralFunctions;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;

/**
 * Screen component shown through Contentloader as right-hand content; all its work runs on the
 * Swing event thread through its listeners.
 */
public class pnlEmployeeCreation extends javax.swing.JPanel {

    /**
     * Employee being edited; saveEmployee replaces it with the bean's data, and its id is written
     * into every address and contact data link row.
     */
    private Employee currentEmployee;

    /**
     * False for a fresh panel until the first save; the Employee constructors set it to true. It
     * picks the branch in saveEmployee and gates the create-contact button.
     */
    private boolean editMode;
    /**
     * Set only by the predecessor constructor; after a successful save its parent panel is shown
     * again and refreshed.
     */
    private beanEmployeeContact predecessorBean;
    /**
     * True only when the predecessor constructor ran; it changes the save button's behaviour and
     * disables save-and-close.
     */
    private boolean predecessorMode;

    /**
     * BU beans sit in the panel titled "Geschäftlich" and are stored with type 1; PV beans sit in
     * "Privat" and use type 2.
     */
    private beanAddress beanAddressBU, beanAddressPV;
    private beanContactData beanContactDataPV, beanContactDataBU;
    private beanEmployee beanEmployee;

    
    private JButton btnCreateEmployeeContact, btnDeleteEmployeeContact, btnImportBU, btnSave, btnSaveAndClose;
    
    private JPanel jPanel1, jPanel2, jPanel3, pnlBU, pnlContact, pnlPV;
    
    private  JLabel lblHeader;
    private  JScrollPane scpContacts;
    /**
     * First column holds the EmployeeContact object itself with width 0, so it is hidden but still
     * readable through getValueAt(row, 0).
     */
    private  JTable tblEmployeeContact;

    /**
     * initComponents must come first, because setAlternativeIcons and refreshList both use the
     * components it creates.
     */
    public pnlEmployeeCreation() {
        initComponents();
        setAlternativeIcons();
        this.editMode = false;
        this.currentEmployee = new Employee();
        refreshList();

        Contentloader.setNoticeText("Erstelle neuen Ansprechpartner", Contentloader.DEFAULT_COLOUR);
    }

    /**
     * Swaps only the two save icons, and only when the icon setting's value is "blue"; otherwise
     * the icons set in initComponents stay.
     */
    private void setAlternativeIcons() {
        if (SettingDAO.getIcons().getValue().equals("blue")) {
            btnSave.setIcon(new ImageIcon(getClass().getResource("/de/bridalin/icons/alternative/save_16.png")));
            btnSaveAndClose.setIcon(new ImageIcon(getClass().getResource("/de/bridalin/icons/alternative/close_16.png")));
        }
    }

    /**
     * this() first runs the full blank setup, including a list refresh and the "new" notice, and
     * then the fields and header are overridden for editing.
     */
    public pnlEmployeeCreation(Employee employee) {
        this();
        this.editMode = true;
        this.currentEmployee = employee;
        changeLabelsIfInEditMode();
        Contentloader.showLoading(true);
        // invokeLater queues the bean filling after the current event, so the loading indicator
        // can show first; the list is rebuilt once the real employee is set.
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                fillBeansWithData(currentEmployee);
                refreshList();
                Contentloader.showLoading(false);
            }
        });

        // This runs before the queued Runnable, so the edit notice replaces the creation notice
        // while the data is still loading.
        Contentloader.setNoticeText("Bearbeite Ansprechpartner '" + employee + "'", Contentloader.DEFAULT_COLOUR);
    }

    /**
     * Constructs a pnlEmployeeCreation from a different location of the
     * application (not direct navigation).
     */
    public pnlEmployeeCreation(Employee employee, beanEmployeeContact predecessorBean) {
        // Delegates to the edit constructor, so the deferred bean loading is already queued when
        // the predecessor fields are set; the Runnable does not read them.
        this(employee);
        this.predecessorBean = predecessorBean;
        this.predecessorMode = true;
        changeButtonToPredecessorMode();
    }

    /**
     * Called again after each successful save, so a newly created employee gets the edit header
     * once its first save succeeds.
     */
    private void changeLabelsIfInEditMode() {
        if (editMode) {
            lblHeader.setText("Ansprechpartner bearbeiten");
        }
    }

    /**
     * Save-and-close is disabled here because in this mode plain Save already takes the user back
     * to the predecessor panel.
     */
    private void changeButtonToPredecessorMode() {
        btnSave.setText("Speichern und zurück");
        btnSaveAndClose.setEnabled(false);
    }

    /**
     * Each bean is filled from a separate DAO lookup for this employee: the business and private
     * address, then the business and private contact data.
     */
    private void fillBeansWithData(Employee employee) {
        beanEmployee.setBeanData(employee);

        beanAddressBU.setBeanData(AddressDAO.getBUAddressByEmployee(employee));
        beanAddressPV.setBeanData(AddressDAO.getPVAddressByEmployee(employee));
        beanContactDataBU.setBeanData(ContactdataDAO.getBUContactDataByEmployee(employee));
        beanContactDataPV.setBeanData(ContactdataDAO.getPVContactDataByEmployee(employee));
    }

    /**
     * Rebuilds the whole table model on every call, so the current selection is dropped and both
     * selection buttons depend on the listener again.
     */
    public void refreshList() {
        ArrayList<EmployeeContact> employeeContactList = EmployeeContactDAO.getEmployeeContactsByEmployee(currentEmployee);
        Vector vTitle = new Vector();
        vTitle.addElement("");
        vTitle.addElement("Firma");
        vTitle.addElement("Stellung");

        Vector vData = new Vector();
        // Each contact costs two further lookups, for the company name and the type description.
        // For example, two entries give two rows of three cells: object, company, type.
        for (EmployeeContact employeeContact : employeeContactList) {
            Vector row = new Vector();
            row.addElement(employeeContact);

            Contact contact = ContactDAO.getContactById(employeeContact.getContactId());
            row.addElement(contact.getCompany());

            EmployeeType employeeType = EmployeeTypeDAO.getEmployeeTypeById(employeeContact.getEmployeeType());
            row.addElement(employeeType.getDescription());

            vData.add(row);
        }

        // Overriding isCellEditable to false makes the table read-only, so the hidden object
        // column cannot be overwritten by editing.
        DefaultTableModel defaultTableModel = new DefaultTableModel(vData, vTitle) {
            @Override
            public boolean isCellEditable(int row, int column) {
                return false;
            }
        };
        tblEmployeeContact.setModel(defaultTableModel);
        // Width 0 hides the object column while keeping it in the model, where the import and
        // delete handlers read it.
        GeneralFunctions.setColumnWidth(tblEmployeeContact.getColumnModel().getColumn(0), 0);

        tblEmployeeContact.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        tblEmployeeContact.getTableHeader().setReorderingAllowed(false);
    }

    /**
     * Returns true only when both names are non-empty and everything was written. When not in edit
     * mode it sets editMode to true and calls itself, creating a blank Employee first if the field
     * is null. At most two extra calls occur before the first branch runs, and editMode stays true
     * whatever the name check returns.
     */
    private boolean saveEmployee() {

        if (editMode && currentEmployee != null) {
            // The field is replaced with what the bean holds, so later link rows use this object's
            // id and not the one held before.
            currentEmployee = beanEmployee.getBeanData();

            // Both forename and surname must differ from the empty string, otherwise nothing is
            // written and the error notice is shown.
            if (!currentEmployee.getForname().equals("") && !currentEmployee.getSurname().equals("")) {
                beanEmployee.saveBeanDataToDatabase();

                // Runs after the employee bean is saved, because the link rows it creates take
                // currentEmployee.getId().
                saveAddressesAndContactdatas();

                Contentloader.setNoticeText("'" + currentEmployee + "' erfolgreich gespeichert", Contentloader.OK_COLOUR);
                changeLabelsIfInEditMode();

                return true;
            } else {
                Contentloader.setNoticeText("Speichern fehlgeschlagen: Vor- und/oder Nachname fehlt", Contentloader.ERROR_COLOUR);
                return false;
            }

        } else {
            if (currentEmployee != null) {
                editMode = true;
                return saveEmployee();
            } else {
                currentEmployee = new Employee();
                return saveEmployee();
            }
        }
    }

    /**
     * Fixed order and type codes: business address and contact data use type 1, private ones use
     * type 2.
     */
    private void saveAddressesAndContactdatas() {
        saveAddress(beanAddressBU, 1);
        saveAddress(beanAddressPV, 2);
        saveContactdata(beanContactDataBU, 1);
        saveContactdata(beanContactDataPV, 2);
    }

    /**
     * The bean is saved first so that getBeanData().getId() names the stored address. A link row
     * with id -1 is added only when none exists for this employee and type, so repeated saves
     * leave one link per type and keep an existing link unchanged.
     */
    private void saveAddress(beanAddress bean, int addressType) {
        bean.saveBeanDataToDatabase();
        if (!addressEmployeeExists(addressType)) {
            AddressEmployee addressEmployee = new AddressEmployee(-1, currentEmployee.getId(), bean.getBeanData().getId(), addressType);
            AddressEmployeeDAO.save(addressEmployee);
        }
    }

    /**
     * True when a link row of this type already exists for currentEmployee.
     */
    private boolean addressEmployeeExists(int addressType) {
        return AddressEmployeeDAO.getAddressEmployeeByEmployeeAndType(currentEmployee, addressType) != null;
    }

    /**
     * Same pattern as saveAddress: the bean is saved, then a link row with id -1 is added only if
     * this employee has no contact data link of this type yet.
     */
    private void saveContactdata(beanContactData bean, int contactdataType) {
        bean.saveBeanDataToDatabase();
        if (!contactdataEmployeeExists(contactdataType)) {
            ContactDataEmployee contactdataEmployee = new ContactDataEmployee(-1, currentEmployee.getId(), bean.getBeanData().getId(), contactdataType);
            ContactdataEmployeeDAO.save(contactdataEmployee);
        }
    }

    /**
     * True when a contact data link of this type already exists for currentEmployee.
     */
    private boolean contactdataEmployeeExists(int contactdataType) {
        return ContactdataEmployeeDAO.getContactdataEmployeeByEmployeeAndType(currentEmployee, contactdataType) != null;
    }

    
    //<editor-fold defaultstate="collapsed" desc="Generated Code">                          
    private void initComponents() {

        // Every component and bean field is created here, so no bean is filled and no icon is
        // replaced before this method has run.
        lblHeader = new JLabel();
        btnSave = new JButton();
        pnlContact = new JPanel();
        scpContacts = new JScrollPane();
        tblEmployeeContact = new JTable();
        btnImportBU = new JButton();
        btnCreateEmployeeContact = new JButton();
        btnDeleteEmployeeContact = new JButton();
        btnSaveAndClose = new JButton();
        jPanel2 = new JPanel();
        pnlBU = new JPanel();
        beanAddressBU = new beanAddress();
        beanContactDataBU = new beanContactData();
        jPanel1 = new JPanel();
        beanEmployee = new beanEmployee();
        jPanel3 = new JPanel();
        pnlPV = new JPanel();
        beanAddressPV = new beanAddress();
        beanContactDataPV = new beanContactData();

        lblHeader.setFont(new Font("Tahoma", 0, 24)); // NOI18N
        lblHeader.setText("Ansprechpartner erstellen");

        // Default icons, which setAlternativeIcons may replace with the alternative set
        // afterwards.
        btnSave.setIcon(new ImageIcon(getClass().getResource("/toolbarButtonGraphics/general/Save16.gif")));
        btnSave.setText("Speichern");
        btnSave.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btnSaveActionPerformed(evt);
            }
        });

        pnlContact.setBorder(BorderFactory.createTitledBorder("Eingetragener Ansprechpartner bei"));

        // Placeholder model with a single "Lade..." column until refreshList sets the real
        // three-column model.
        tblEmployeeContact.setModel(new DefaultTableModel(
                new Object[][]{
                },
                new String[]{
                    "Lade..."
                }
        ));
        // Each selection change re-evaluates whether the import and delete buttons are enabled.
        tblEmployeeContact.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent evt) {
                tblEmployeeContactValueChanged(evt);
            }
        });
        scpContacts.setViewportView(tblEmployeeContact);

        btnImportBU.setText("Geschäftsdaten aus ausgewählter Firma übernehmen");
        // Import and delete start disabled because both need a selected row, and the selection
        // listener enables them.
        btnImportBU.setEnabled(false);
        btnImportBU.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnImportBUActionPerformed(evt);
            }
        });

        btnCreateEmployeeContact.setText("Als Ansprechpartner bei ... eintragen");
        btnCreateEmployeeContact.setToolTipText("Trägt den aktuellen Ansprechpartner bei einer Firma ein");
        btnCreateEmployeeContact.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnCreateEmployeeContactActionPerformed(evt);
            }
        });

        btnDeleteEmployeeContact.setText("Eintragung löschen");
        btnDeleteEmployeeContact.setEnabled(false);
        btnDeleteEmployeeContact.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnDeleteEmployeeContactActionPerformed(evt);
            }
        });

        // Table fixed at 289 px wide beside a stacked column of the three contact buttons;
        // vertically, the table stretches to the button column's height.
        GroupLayout pnlContactLayout = new GroupLayout(pnlContact);
        pnlContact.setLayout(pnlContactLayout);
        pnlContactLayout.setHorizontalGroup(
                pnlContactLayout.createParallelGroup(Alignment.LEADING)
                .addGroup(pnlContactLayout.createSequentialGroup()
                        .addComponent(scpContacts, GroupLayout.PREFERRED_SIZE, 289, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addGroup(pnlContactLayout.createParallelGroup(Alignment.LEADING, false)
                                .addComponent(btnImportBU, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(btnCreateEmployeeContact, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(btnDeleteEmployeeContact, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        pnlContactLayout.setVerticalGroup(
                pnlContactLayout.createParallelGroup(Alignment.LEADING)
                .addGroup(pnlContactLayout.createSequentialGroup()
                        .addComponent(btnCreateEmployeeContact)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(btnImportBU)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(btnDeleteEmployeeContact)
                        .addContainerGap(36, Short.MAX_VALUE))
                .addComponent(scpContacts, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
        );

        btnSaveAndClose.setIcon(new ImageIcon(getClass().getResource("/toolbarButtonGraphics/general/SaveAs16.gif")));
        btnSaveAndClose.setText("Speichern und Schließen");
        btnSaveAndClose.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnSaveAndCloseActionPerformed(evt);
            }
        });

        pnlBU.setBorder(BorderFactory.createTitledBorder("Geschäftlich"));

        GroupLayout pnlBULayout = new GroupLayout(pnlBU);
        pnlBU.setLayout(pnlBULayout);
        pnlBULayout.setHorizontalGroup(
                pnlBULayout.createParallelGroup(Alignment.LEADING)
                .addGroup(pnlBULayout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(pnlBULayout.createParallelGroup(Alignment.LEADING)
                                .addComponent(beanAddressBU, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                                .addComponent(beanContactDataBU, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE))
                        .addContainerGap())
        );
        pnlBULayout.setVerticalGroup(
                pnlBULayout.createParallelGroup(Alignment.LEADING)
                .addGroup(pnlBULayout.createSequentialGroup()
                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(beanAddressBU, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(beanContactDataBU, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );

        jPanel1.setBorder(BorderFactory.createTitledBorder("Daten"));

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
                jPanel1Layout.createParallelGroup(Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(beanEmployee, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                        .addContainerGap())
        );
        jPanel1Layout.setVerticalGroup(
                jPanel1Layout.createParallelGroup(Alignment.LEADING)
                .addGroup(jPanel1Layout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(beanEmployee, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addContainerGap())
        );

        pnlPV.setBorder(BorderFactory.createTitledBorder("Privat"));

        GroupLayout pnlPVLayout = new GroupLayout(pnlPV);
        pnlPV.setLayout(pnlPVLayout);
        pnlPVLayout.setHorizontalGroup(
                pnlPVLayout.createParallelGroup(Alignment.LEADING)
                .addGroup(pnlPVLayout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(pnlPVLayout.createParallelGroup(Alignment.LEADING)
                                .addComponent(beanAddressPV, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                                .addComponent(beanContactDataPV, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE))
                        .addContainerGap())
        );
        pnlPVLayout.setVerticalGroup(
                pnlPVLayout.createParallelGroup(Alignment.LEADING)
                .addGroup(pnlPVLayout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(beanAddressPV, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(beanContactDataPV, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addGap(0, 0, 0))
        );

        // jPanel3 only wraps the private panel, pushing it to the bottom with a flexible gap above
        // it.
        GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        jPanel3Layout.setHorizontalGroup(
                jPanel3Layout.createParallelGroup(Alignment.LEADING)
                .addComponent(pnlPV, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        jPanel3Layout.setVerticalGroup(
                jPanel3Layout.createParallelGroup(Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING, jPanel3Layout.createSequentialGroup()
                        .addGap(0, 0, Short.MAX_VALUE)
                        .addComponent(pnlPV, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );

        // Left column stacks the employee data panel above the business panel; the private column
        // sits to the right after an 18 px gap.
        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
                jPanel2Layout.createParallelGroup(Alignment.LEADING)
                .addGroup(jPanel2Layout.createSequentialGroup()
                        .addGap(0, 0, 0)
                        .addGroup(jPanel2Layout.createParallelGroup(Alignment.LEADING)
                                .addComponent(pnlBU, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addGap(18, 18, 18)
                        .addComponent(jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addContainerGap())
        );
        jPanel2Layout.setVerticalGroup(
                jPanel2Layout.createParallelGroup(Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING, jPanel2Layout.createSequentialGroup()
                        .addGroup(jPanel2Layout.createParallelGroup(Alignment.TRAILING)
                                .addComponent(jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addGroup(jPanel2Layout.createSequentialGroup()
                                        .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addPreferredGap(ComponentPlacement.RELATED)
                                        .addComponent(pnlBU, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                        .addContainerGap())
        );

        // Header row with the title on the left and both save buttons on the right, then the data
        // area, then the contact panel.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(layout.createParallelGroup(Alignment.LEADING)
                                .addGroup(layout.createSequentialGroup()
                                        .addComponent(lblHeader)
                                        .addPreferredGap(ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addComponent(btnSave)
                                        .addPreferredGap(ComponentPlacement.UNRELATED)
                                        .addComponent(btnSaveAndClose))
                                .addComponent(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(pnlContact, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addContainerGap())
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(layout.createParallelGroup(Alignment.LEADING)
                                .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                                        .addComponent(btnSave)
                                        .addComponent(btnSaveAndClose))
                                .addComponent(lblHeader))
                        .addGap(22, 22, 22)
                        .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(ComponentPlacement.UNRELATED)
                        .addComponent(pnlContact, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }// </editor-fold>                        

    /**
     * Returns to the predecessor only when the save succeeded and the panel was opened from
     * elsewhere; the parent panel is shown before it is refreshed.
     */
    private void btnSaveActionPerformed(ActionEvent evt) {
        if (saveEmployee() && predecessorMode) {
            Contentloader.setRightContent(predecessorBean.getParentPanel());
            predecessorBean.refresh();
        }
    }

    /**
     * Disabled in predecessor mode; otherwise a successful save replaces this panel with the
     * employee overview.
     */
    private void btnSaveAndCloseActionPerformed(ActionEvent evt) {
        if (saveEmployee()) {
            Contentloader.setRightContent(new pnlEmployeeOverview());
        }
    }

    /**
     * Copies the selected company's type 1 address and contact data into the business beans. No
     * save call is made here, so nothing is stored until one of the save buttons is pressed.
     */
    private void btnImportBUActionPerformed(ActionEvent evt) {
        if (tblEmployeeContact.getSelectedRow() >= 0) {
            EmployeeContact selection = (EmployeeContact) tblEmployeeContact.getValueAt(tblEmployeeContact.getSelectedRow(), 0);

            Address address = AddressDAO.getAdressByContactId(selection.getContactId(), 1);
            Contactdata contactdata = ContactdataDAO.getContactDataByContactId(selection.getContactId(), 1);

            // When the bean already holds a record, its id is copied onto the loaded data, so the
            // bean keeps the employee's own record id and not the company's.
            if (beanAddressBU.getBeanData() != null) {
                address.setId(beanAddressBU.getBeanData().getId());
            }

            if (beanContactDataBU.getBeanData() != null) {
                contactdata.setId(beanContactDataBU.getBeanData().getId());
            }

            beanAddressBU.setBeanData(address);
            beanContactDataBU.setBeanData(contactdata);
        }
    }

    /**
     * Entering the employee at a company needs a saved employee, and editMode is true only after a
     * save or when editing. The list is rebuilt right after setVisible(true) returns.
     */
    private void btnCreateEmployeeContactActionPerformed(ActionEvent evt) {
        if (editMode == false) {
            JOptionPane.showMessageDialog(null, "Ansprechpartner muss zuerst gespeichert werden", "Hinweis", JOptionPane.INFORMATION_MESSAGE);
            Contentloader.setNoticeText("Fehler: Ansprechpartner muss zuerst gespeichert werden", Contentloader.ERROR_COLOUR);
        } else {
            dlgCreateEmployeeContact dlg = new dlgCreateEmployeeContact(null, true);
            dlg.preselectEmployeeAndHideLoadButton(currentEmployee);
            dlg.setVisible(true);
            refreshList();
        }
    }

    /**
     * Deletes only the selected entry and only after the user confirms; the dialog names the
     * company found for that entry.
     */
    private void btnDeleteEmployeeContactActionPerformed(ActionEvent evt) {
        if (tblEmployeeContact.getSelectedRow() >= 0) {
            EmployeeContact selection = (EmployeeContact) tblEmployeeContact.getValueAt(tblEmployeeContact.getSelectedRow(), 0);
            Contact contact = ContactDAO.getContactById(selection.getContactId());
            int choice = JOptionPane.showConfirmDialog(null, "Eintragung bei " + contact.getCompany() + " wirklich löschen?", "Löschen bestätigen", JOptionPane.YES_NO_OPTION);

            if (choice == JOptionPane.YES_OPTION) {
                EmployeeContactDAO.delete(selection);
                refreshList();
                Contentloader.setNoticeText("Eintragung bei " + contact.getCompany() + " erfolgreich gelöscht", Contentloader.OK_COLOUR);
            }
        }
    }

    /**
     * getSelectedRow is -1 when nothing is selected, so both buttons are enabled exactly while a
     * row is selected.
     */
    private void tblEmployeeContactValueChanged(ListSelectionEvent evt) {
        if (tblEmployeeContact.getSelectedRow() >= 0) {
            btnImportBU.setEnabled(true);
            btnDeleteEmployeeContact.setEnabled(true);
        } else {
            btnImportBU.setEnabled(false);
            btnDeleteEmployeeContact.setEnabled(false);
        }
    }
}
