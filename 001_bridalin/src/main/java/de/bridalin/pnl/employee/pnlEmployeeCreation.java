/*
 * Swing panel for creating or editing one employee, with business and personal address and
 * contact-data beans and a table of the companies the employee is linked to. The no-argument
 * constructor starts with a fresh Employee. The Employee constructor switches to edit mode and
 * queues loading of the stored data into the beans. The third constructor adds a mode in which
 * saving returns to a calling panel. Each of the three saving buttons goes through saveEmployee,
 * which checks the names, writes the employee bean and then the four address and contact-data
 * beans with their employee links; table selections drive importing a company's business data or
 * deleting a link.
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
import de.bridalin.settings.Constants;

import java.awt.Color;
import java.awt.Component;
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
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;

public class pnlEmployeeCreation extends JPanel {

    /**
     * Employee whose links fill the table and whose id goes into new address and contact-data
     * links; every save attempt in edit mode replaces it with the bean's data.
     */
    private Employee currentEmployee;
    /**
     * False only for a panel built without an employee, until the first save attempt; saveEmployee
     * sets it to true before validating, so it stays true even when that attempt fails.
     */
    private boolean editMode;

    //warten auf zurueckkehren nach Bearbeitung des anderen ansprechpartners
    private beanEmployeeContact predecessorBean;
    /**
     * Set only by the three-argument constructor; when true, a successful Save hands control back
     * to predecessorBean's parent panel.
     */
    private boolean predecessorMode;

    /**
     * Business address bean, placed in the panel titled Geschäftlich and saved with type 1; the PV
     * beans sit in the Persönlich panel and are saved with type 2.
     */
    private beanAddress beanAddressBU;
    private beanAddress beanAddressPV;
    private beanContactData beanContactDataBU;
    private beanContactData beanContactDataPV;

    /**
     * Holds the name fields; saveEmployee reads it into currentEmployee and writes it before any
     * address or contact data.
     */
    private beanEmployee beanEmployee;

    private JButton btnCreateEmployeeContact;
    private JButton btnDeleteEmployeeContact;
    private JButton btnImportBU;
    private JButton btnSave;
    private JButton btnSaveAndClose;

    private JPanel jPanel1;
    private JPanel jPanel2;
    private JLabel lblHeader;
    private JPanel pnlBU;
    private JPanel pnlContact;
    private JPanel pnlPV;
    private JScrollPane scpContacts;
    private JTable tblEmployeeContact;

    /**
     * Builds the components, then loads the table for an unsaved Employee; the edit constructors
     * call this first and afterwards overwrite both the employee and the notice text.
     */
    public pnlEmployeeCreation() {
        this.initComponents();
        this.editMode = false;
        this.currentEmployee = new Employee();
        this.refreshList();

        Contentloader.setNoticeText("Erstelle neuen Ansprechpartner", Contentloader.DEFAULT_COLOUR);
    }
    
    /**
     * Replaces the two save-button icons with classpath resources when the icons setting holds
     * "blue"; any other value keeps the file-based icons set in initComponents.
     */
    private void setAlternativeIcons(){
        if(SettingDAO.getIcons().getValue().equals("blue")){
            this.btnSave.setIcon(new ImageIcon(this.getClass().getResource("/de/bridalin/icons/alternative/save_16.png")));
            this.btnSaveAndClose.setIcon(new ImageIcon(this.getClass().getResource("/de/bridalin/icons/alternative/close_16.png")));
        }
    }

    /**
     * The header and notice change at once, while the beans and table are filled later on the
     * event thread.
     */
    public pnlEmployeeCreation(Employee employee) {
        this();
        this.editMode = true;
        this.currentEmployee = employee;
        this.changeLabelsIfInEditMode();
        Contentloader.showLoading(true);
        // invokeLater queues the fill, so it runs only after the current event has finished,
        // including the code that creates and places this panel; showLoading(false) is reached
        // only if fillBeansWithData and refreshList return normally.
        SwingUtilities.invokeLater(new Runnable() {

            @Override
            public void run() {
                fillBeansWithData(currentEmployee);
                // Needed again because the refresh in the no-argument constructor ran for the
                // fresh Employee, not for the one passed in.
                refreshList();
                Contentloader.showLoading(false);
            }
        });

        Contentloader.setNoticeText("Bearbeite Ansprechpartner '" + employee + "'", Contentloader.DEFAULT_COLOUR);
    }

    /**
     * The button changes happen here, before the queued data fill runs.
     */
    public pnlEmployeeCreation(Employee employee, beanEmployeeContact predecessorBean) {
        this(employee);

        this.predecessorBean = predecessorBean;
        this.predecessorMode = true;
        this.changeButtonToPredecessorMode();
    }

    private void changeLabelsIfInEditMode() {
        if (this.editMode) {
            this.lblHeader.setText("Ansprechpartner bearbeiten");
        }
    }

    private void changeButtonToPredecessorMode() {
        this.btnSave.setText("Speichern und zurück");
        // With Save and Close disabled, a save from this panel goes through btnSaveActionPerformed
        // and returns to the predecessor.
        this.btnSaveAndClose.setEnabled(false);
    }

    /**
     * Loads the employee bean and, through the DAOs, the employee's stored business and personal
     * address and contact data; each of the four lookups is independent of the others.
     */
    private void fillBeansWithData(Employee employee) {
        this.beanEmployee.setBeanData(employee);
        this.beanAddressBU.setBeanData(AddressDAO.getBUAddressByEmployee(employee));
        this.beanAddressPV.setBeanData(AddressDAO.getPVAddressByEmployee(employee));
        this.beanContactDataBU.setBeanData(ContactdataDAO.getBUContactDataByEmployee(employee));
        this.beanContactDataPV.setBeanData(ContactdataDAO.getPVContactDataByEmployee(employee));
    }

    /**
     * Rebuilds the whole table model from the DAO on every call, looking up the company and the
     * employee-type description for each EmployeeContact; an employee with no links yields an
     * empty table under the three headers.
     */
    public void refreshList() {
        ArrayList<EmployeeContact> employeeContactList = EmployeeContactDAO.getEmployeeContactsByEmployee(this.currentEmployee);

        Vector vTitle = new Vector();
        vTitle.addElement("");
        vTitle.addElement("Firma");
        vTitle.addElement("Stellung");

        Vector vData = new Vector();
        for (EmployeeContact employeeContact : employeeContactList) {
            Vector row = new Vector();
            // The EmployeeContact object itself goes into column 0, so the import and delete
            // handlers can read it back with getValueAt and a cast.
            row.addElement(employeeContact);

            Contact contact = ContactDAO.getContactById(employeeContact.getContactId());
            row.addElement(contact.getCompany());

            EmployeeType employeeType = EmployeeTypeDAO.getEmployeeTypeById(employeeContact.getEmployeeType());
            row.addElement(employeeType.getDescription());

            vData.add(row);
        }

        // The anonymous subclass makes every cell read-only; because the model is replaced
        // wholesale, any earlier selection is lost.
        DefaultTableModel defaultTableModel = new DefaultTableModel(vData, vTitle) {

            @Override
            public boolean isCellEditable(int row, int column) {
                return false;
            }
        };
        tblEmployeeContact.setModel(defaultTableModel);
        // Spalte 0 enthaelt das EmployeeContact-Objekt und wird ausgeblendet
        GeneralFunctions.setColumnWidth(tblEmployeeContact.getColumnModel().getColumn(0), 0);
        // Single selection keeps getSelectedRow unambiguous for the handlers. A fixed column order
        // keeps the hidden object in view column 0, which is the column getValueAt reads.
        tblEmployeeContact.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        tblEmployeeContact.getTableHeader().setReorderingAllowed(false);
    }

    /**
     * Returns true only after the name check and the employee write succeed. Example: a new panel
     * with editMode false takes the second branch, sets editMode, and the recursive call validates
     * and saves. A null currentEmployee goes third branch, then second, then first.
     */
    private boolean saveEmployee() {
        if (this.editMode && this.currentEmployee != null) {
            // From here on, the link rows use the employee object the bean returns.
            this.currentEmployee = this.beanEmployee.getBeanData();

            // Only exactly empty strings are rejected, so a name made of spaces passes; nothing is
            // written when this check fails.
            if (this.currentEmployee.getForname().equals("") || this.currentEmployee.getSurname().equals("")) {
                Contentloader.setNoticeText("Speichern fehlgeschlagen: Vor- und/oder Nachname fehlt", Contentloader.ERROR_COLOUR);
                return false;
            }

            if (!this.beanEmployee.saveBeanDataToDatabase()) {
                Contentloader.setNoticeText("Speichern fehlgeschlagen", Contentloader.ERROR_COLOUR);
                return false;
            }
            // Runs only after the employee write succeeded. Its four saves are not checked and do
            // not affect the returned value or the success notice.
            this.saveAddressesAndContactdatas();
            Contentloader.setNoticeText("'" + this.currentEmployee + "' erfolgreich gespeichert", Contentloader.OK_COLOUR);
            // Switches the header to the edit wording after the first successful save of a new
            // employee.
            this.changeLabelsIfInEditMode();
            return true;
        } else if (this.currentEmployee != null) {
            // Flipped before the retry so the recursive call takes the first branch; it is not
            // reset if that call fails.
            this.editMode = true;
            return this.saveEmployee();
        } else {
            this.currentEmployee = new Employee();
            return this.saveEmployee();
        }
    }

    /**
     * Writes in a fixed order: business address, personal address, business contact data, personal
     * contact data.
     */
    private void saveAddressesAndContactdatas() {
        // Typ 1 = geschaeftlich, Typ 2 = persoenlich
        this.saveAddress(this.beanAddressBU, 1);
        this.saveAddress(this.beanAddressPV, 2);
        this.saveContactdata(this.beanContactDataBU, 1);
        this.saveContactdata(this.beanContactDataPV, 2);
    }

    /**
     * Writes the bean before its id is read for the link, then adds an employee link for this type
     * only if none exists; an existing link is left as it is, so repeated saves add no duplicate.
     */
    private void saveAddress(beanAddress bean, int addressType) {
        bean.saveBeanDataToDatabase();
        if (!this.addressEmployeeExists(addressType)) {
            // -1 is passed as the link's own id; the employee id and the address id come from
            // current state.
            AddressEmployee addressEmployee = new AddressEmployee(-1, this.currentEmployee.getId(), bean.getBeanData().getId(), addressType);
            AddressEmployeeDAO.save(addressEmployee);
        }
    }

    /**
     * A link counts as existing when the DAO returns any non-null record for this employee and
     * type.
     */
    private boolean addressEmployeeExists(int addressType) {
        return AddressEmployeeDAO.getAddressEmployeeByEmployeeAndType(this.currentEmployee, addressType) != null;
    }

    /**
     * Same pattern as saveAddress, for contact data: write the bean, then link it to the employee
     * only if no link of this type exists.
     */
    private void saveContactdata(beanContactData bean, int contactdataType) {
        bean.saveBeanDataToDatabase();
        if (!this.contactdataEmployeeExists(contactdataType)) {
            ContactDataEmployee contactdataEmployee = new ContactDataEmployee(-1, this.currentEmployee.getId(), bean.getBeanData().getId(), contactdataType);
            ContactdataEmployeeDAO.save(contactdataEmployee);
        }
    }

    private boolean contactdataEmployeeExists(int contactdataType) {
        return ContactdataEmployeeDAO.getContactdataEmployeeByEmployeeAndType(this.currentEmployee, contactdataType) != null;
    }

    /**
     * Creates all components, wires the listeners to the handler methods and builds the nested
     * GroupLayouts; in the layout calls -1, -2 and 32767 are GroupLayout.DEFAULT_SIZE,
     * PREFERRED_SIZE and Short.MAX_VALUE.
     */
    private void initComponents() {
        this.lblHeader = new JLabel();
        this.btnSave = new JButton();
        this.pnlContact = new JPanel();
        this.scpContacts = new JScrollPane();
        this.tblEmployeeContact = new JTable();
        this.btnImportBU = new JButton();
        this.btnCreateEmployeeContact = new JButton();
        this.btnDeleteEmployeeContact = new JButton();
        this.btnSaveAndClose = new JButton();
        this.jPanel2 = new JPanel();
        this.pnlBU = new JPanel();
        this.beanAddressBU = new beanAddress();
        this.beanContactDataBU = new beanContactData();
        this.jPanel1 = new JPanel();
        this.beanEmployee = new beanEmployee();
        this.pnlPV = new JPanel();
        this.beanAddressPV = new beanAddress();
        this.beanContactDataPV = new beanContactData();

        this.setBackground(new Color(255, 255, 255));

        this.lblHeader.setFont(new Font("Tahoma", 0, 24));
        this.lblHeader.setForeground(Constants.MAIN_COLOR);
        this.lblHeader.setText("Ansprechpartner erstellen");

        // This icon path is resolved against the process working directory, not the classpath.
        this.btnSave.setIcon(new ImageIcon("./images/icons/blue/speichern.png"));
        this.btnSave.setText("Speichern");
        this.btnSave.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                btnSaveActionPerformed(evt);
            }
        });

        this.pnlContact.setBackground(new Color(255, 255, 255));
        this.pnlContact.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(Constants.BORDER_COLOR, 2), "Daten", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Segoe UI", 1, 12), new Color(0, 0, 0)));

        // Placeholder model with a single Lade... column and no rows; every constructor replaces
        // it through refreshList.
        this.tblEmployeeContact.setModel(new DefaultTableModel(new Object[][]{

                },
                new String[]{
                    "Lade..."
                }));
        // Registered on the selection model, which the JTable keeps when refreshList installs a
        // new table model.
        this.tblEmployeeContact.getSelectionModel().addListSelectionListener(new ListSelectionListener() {

            public void valueChanged(ListSelectionEvent e) {
                tblEmployeeContactValueChanged(e);
            }
        });
        this.scpContacts.setViewportView(this.tblEmployeeContact);

        this.btnImportBU.setText("Geschäftsdaten aus ausgewählter Firma übernehmen");
        // Disabled until a row is selected; tblEmployeeContactValueChanged toggles it together
        // with the delete button.
        this.btnImportBU.setEnabled(false);
        this.btnImportBU.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                btnImportBUActionPerformed(evt);
            }
        });

        this.btnCreateEmployeeContact.setText("Als Ansprechpartner bei ... eintragen");
        this.btnCreateEmployeeContact.setToolTipText("Trägt den aktuellen Ansprechpartner bei einer Firma ein");
        this.btnCreateEmployeeContact.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                btnCreateEmployeeContactActionPerformed(evt);
            }
        });

        this.btnDeleteEmployeeContact.setText("Eintragung löschen");
        this.btnDeleteEmployeeContact.setEnabled(false);
        this.btnDeleteEmployeeContact.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                btnDeleteEmployeeContactActionPerformed(evt);
            }
        });

        GroupLayout pnlContactLayout = new GroupLayout(this.pnlContact);
        this.pnlContact.setLayout(pnlContactLayout);
        // The table has a fixed preferred width of 289, next to one column in which the three
        // buttons stretch to a common width.
        pnlContactLayout.setHorizontalGroup(pnlContactLayout.createParallelGroup(Alignment.LEADING).addGroup(pnlContactLayout.createSequentialGroup().addComponent(this.scpContacts, -2, 289, -2).addPreferredGap(ComponentPlacement.RELATED).addGroup(pnlContactLayout.createParallelGroup(Alignment.LEADING, false).addComponent(this.btnImportBU, -1, -1, 32767).addComponent(this.btnCreateEmployeeContact, -1, -1, 32767).addComponent(this.btnDeleteEmployeeContact, -1, -1, 32767)).addContainerGap(-1, 32767)));
        // The buttons stack top to bottom as create, import, delete, while the table spans the
        // full height.
        pnlContactLayout.setVerticalGroup(pnlContactLayout.createParallelGroup(Alignment.LEADING).addGroup(pnlContactLayout.createSequentialGroup().addComponent(this.btnCreateEmployeeContact).addPreferredGap(ComponentPlacement.RELATED).addComponent(this.btnImportBU).addPreferredGap(ComponentPlacement.RELATED).addComponent(this.btnDeleteEmployeeContact).addContainerGap(36, 32767)).addComponent(this.scpContacts, -2, 0, 32767));

        this.btnSaveAndClose.setIcon(new ImageIcon("./images/icons/blue/speichernUndSchliessen.png"));
        this.btnSaveAndClose.setText("Speichern und Schließen");
        this.btnSaveAndClose.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                btnSaveAndCloseActionPerformed(evt);
            }
        });

        this.jPanel2.setBackground(new Color(255, 255, 255));

        this.pnlBU.setBackground(new Color(255, 255, 255));
        this.pnlBU.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(Constants.BORDER_COLOR, 2), "Geschäftlich", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Segoe UI", 1, 12), new Color(0, 0, 0)));

        GroupLayout pnlBULayout = new GroupLayout(this.pnlBU);
        this.pnlBU.setLayout(pnlBULayout);
        pnlBULayout.setHorizontalGroup(pnlBULayout.createParallelGroup(Alignment.LEADING).addGroup(pnlBULayout.createSequentialGroup().addContainerGap().addGroup(pnlBULayout.createParallelGroup(Alignment.LEADING).addComponent(this.beanAddressBU, -1, -1, 32767).addComponent(this.beanContactDataBU, -2, 0, 32767)).addContainerGap()));
        pnlBULayout.setVerticalGroup(pnlBULayout.createParallelGroup(Alignment.LEADING).addGroup(pnlBULayout.createSequentialGroup().addContainerGap().addComponent(this.beanAddressBU, -2, -1, -2).addPreferredGap(ComponentPlacement.RELATED).addComponent(this.beanContactDataBU, -2, -1, -2).addContainerGap(-1, 32767)));

        this.jPanel1.setBackground(new Color(255, 255, 255));
        this.jPanel1.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(Constants.BORDER_COLOR, 2), "Daten", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Segoe UI", 1, 12), new Color(0, 0, 0)));

        this.beanEmployee.setBackground(new Color(255, 255, 255));

        GroupLayout jPanel1Layout = new GroupLayout(this.jPanel1);
        this.jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING).addGroup(Alignment.TRAILING, jPanel1Layout.createSequentialGroup().addContainerGap().addComponent(this.beanEmployee, -1, 300, 32767).addContainerGap()));
        jPanel1Layout.setVerticalGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING).addGroup(jPanel1Layout.createSequentialGroup().addContainerGap().addComponent(this.beanEmployee, -2, -1, -2).addContainerGap()));

        this.pnlPV.setBackground(new Color(255, 255, 255));
        this.pnlPV.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(Constants.BORDER_COLOR, 2), "Persönlich", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Segoe UI", 1, 12), new Color(0, 0, 0)));

        GroupLayout pnlPVLayout = new GroupLayout(this.pnlPV);
        this.pnlPV.setLayout(pnlPVLayout);
        pnlPVLayout.setHorizontalGroup(pnlPVLayout.createParallelGroup(Alignment.LEADING).addGroup(pnlPVLayout.createSequentialGroup().addContainerGap().addGroup(pnlPVLayout.createParallelGroup(Alignment.LEADING).addComponent(this.beanAddressPV, -1, 309, 32767).addComponent(this.beanContactDataPV, Alignment.TRAILING, -2, 0, 32767)).addContainerGap()));
        pnlPVLayout.setVerticalGroup(pnlPVLayout.createParallelGroup(Alignment.LEADING).addGroup(pnlPVLayout.createSequentialGroup().addContainerGap().addComponent(this.beanAddressPV, -2, -1, -2).addPreferredGap(ComponentPlacement.RELATED).addComponent(this.beanContactDataPV, -2, -1, -2).addContainerGap(-1, 32767)));

        GroupLayout jPanel2Layout = new GroupLayout(this.jPanel2);
        this.jPanel2.setLayout(jPanel2Layout);
        // The employee data panel sits on top, with the business and personal panels side by side
        // below it, pushed apart by a stretchable gap.
        jPanel2Layout.setHorizontalGroup(jPanel2Layout.createParallelGroup(Alignment.LEADING).addGroup(jPanel2Layout.createSequentialGroup().addComponent(this.jPanel1, -2, -1, -2).addContainerGap(367, 32767)).addGroup(jPanel2Layout.createSequentialGroup().addComponent(this.pnlBU, -2, -1, -2).addPreferredGap(ComponentPlacement.RELATED, -1, 32767).addComponent(this.pnlPV, -2, -1, -2)));
        // Gives the employee data panel and the business panel the same width.
        jPanel2Layout.linkSize(SwingConstants.HORIZONTAL, new Component[]{this.jPanel1, this.pnlBU});
        jPanel2Layout.setVerticalGroup(jPanel2Layout.createParallelGroup(Alignment.LEADING).addGroup(Alignment.TRAILING, jPanel2Layout.createSequentialGroup().addComponent(this.jPanel1, -1, -1, 32767).addPreferredGap(ComponentPlacement.RELATED).addGroup(jPanel2Layout.createParallelGroup(Alignment.LEADING, false).addComponent(this.pnlPV, -1, -1, 32767).addComponent(this.pnlBU, -1, -1, 32767))));

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // Header row: label, a 41-pixel gap, Save at a preferred width of 166, and Save and Close
        // filling the rest.
        layout.setHorizontalGroup(layout.createParallelGroup(Alignment.LEADING).addGroup(layout.createSequentialGroup().addContainerGap().addGroup(layout.createParallelGroup(Alignment.LEADING, false).addGroup(layout.createSequentialGroup().addComponent(this.lblHeader).addGap(41, 41, 41).addComponent(this.btnSave, -2, 166, -2).addPreferredGap(ComponentPlacement.UNRELATED).addComponent(this.btnSaveAndClose, -1, -1, 32767)).addComponent(this.pnlContact, -1, -1, 32767).addComponent(this.jPanel2, -1, -1, 32767)).addContainerGap(28, 32767)));
        // Vertical order: header row, a 22-pixel gap, the data panels, then the contact panel.
        layout.setVerticalGroup(layout.createParallelGroup(Alignment.LEADING).addGroup(layout.createSequentialGroup().addContainerGap().addGroup(layout.createParallelGroup(Alignment.LEADING).addGroup(layout.createParallelGroup(Alignment.BASELINE).addComponent(this.btnSave).addComponent(this.btnSaveAndClose)).addComponent(this.lblHeader)).addGap(22, 22, 22).addComponent(this.jPanel2, -2, -1, -2).addPreferredGap(ComponentPlacement.RELATED).addComponent(this.pnlContact, -2, -1, -2).addContainerGap(-1, 32767)));
    }

    /**
     * In predecessor mode, a successful save switches the right-hand content back to the
     * predecessor bean's parent panel and then refreshes that bean. A failed save leaves this
     * panel shown with saveEmployee's error notice.
     */
    private void btnSaveActionPerformed(ActionEvent evt) {
        if (this.saveEmployee() && this.predecessorMode) {
            Contentloader.setRightContent(this.predecessorBean.getParentPanel());
            this.predecessorBean.refresh();
        }

    }

    /**
     * Replaces this panel with a new employee overview only when the save succeeded.
     */
    private void btnSaveAndCloseActionPerformed(ActionEvent evt) {
        if (this.saveEmployee()) {
            Contentloader.setRightContent(new pnlEmployeeOverview());
        }
    }

    /**
     * Copies the selected company's data into the business beans without saving it; nothing is
     * written until a save button is pressed.
     */
    private void btnImportBUActionPerformed(ActionEvent evt) {
        if (this.tblEmployeeContact.getSelectedRow() >= 0) {
            EmployeeContact selection = (EmployeeContact) this.tblEmployeeContact.getValueAt(this.tblEmployeeContact.getSelectedRow(), 0);
            // Type 1 is the same type that saveAddressesAndContactdatas uses for the business
            // beans.
            Address address = AddressDAO.getAdressByContactId(selection.getContactId(), 1);
            Contactdata contactdata = ContactdataDAO.getContactDataByContactId(selection.getContactId(), 1);

            // When the business beans already hold data, their ids go onto the loaded objects, so
            // the beans keep the employee's own record ids. Example: employee address id 7 and
            // company address id 3 leave the bean with the company's values under id 7.
            if (this.beanAddressBU.getBeanData() != null) {
                address.setId(this.beanAddressBU.getBeanData().getId());
            }
            if (this.beanContactDataBU.getBeanData() != null) {
                contactdata.setId(this.beanContactDataBU.getBeanData().getId());
            }

            this.beanAddressBU.setBeanData(address);
            this.beanContactDataBU.setBeanData(contactdata);
        }
    }

    /**
     * Saves first so the dialog gets a stored employee, and reloads the table once setVisible
     * returns; a failed save shows an error box on top of saveEmployee's notice.
     */
    private void btnCreateEmployeeContactActionPerformed(ActionEvent evt) {
        if (this.saveEmployee()) {
            Contentloader.setNoticeText("Ansprechpartner wurde gespeichert.", Contentloader.OK_COLOUR);
            dlgCreateEmployeeContact dlg = new dlgCreateEmployeeContact(null, true);
            dlg.preselectEmployeeAndHideLoadButton(this.currentEmployee);
            dlg.setVisible(true);
            this.refreshList();
        } else {
            JOptionPane.showMessageDialog(null, "Fehler beim Speichern des Ansprechpartners", "Fehler", JOptionPane.INFORMATION_MESSAGE);
        }
    }

    /**
     * Asks for confirmation, naming the company; only YES deletes, while No or closing the dialog
     * changes nothing.
     */
    private void btnDeleteEmployeeContactActionPerformed(ActionEvent evt) {
        if (this.tblEmployeeContact.getSelectedRow() >= 0) {
            EmployeeContact selection = (EmployeeContact) this.tblEmployeeContact.getValueAt(this.tblEmployeeContact.getSelectedRow(), 0);
            Contact contact = ContactDAO.getContactById(selection.getContactId());

            int choice = JOptionPane.showConfirmDialog(null, "Eintragung bei " + contact.getCompany() + " wirklich löschen?", "Löschen bestätigen", JOptionPane.YES_NO_OPTION);

            if (choice == JOptionPane.YES_OPTION) {
                EmployeeContactDAO.delete(selection);
                // Rebuilding the table also drops the selection of the deleted row.
                this.refreshList();
                Contentloader.setNoticeText("Eintragung bei " + contact.getCompany() + " erfolgreich gelöscht", Contentloader.OK_COLOUR);
            }
        }
    }

    /**
     * getSelectedRow is -1 when nothing is selected, which disables both row actions, for example
     * after refreshList replaces the model.
     */
    private void tblEmployeeContactValueChanged(ListSelectionEvent evt) {
        if (this.tblEmployeeContact.getSelectedRow() >= 0) {
            this.btnImportBU.setEnabled(true);
            this.btnDeleteEmployeeContact.setEnabled(true);
        } else {
            this.btnImportBU.setEnabled(false);
            this.btnDeleteEmployeeContact.setEnabled(false);
        }
    }
}
