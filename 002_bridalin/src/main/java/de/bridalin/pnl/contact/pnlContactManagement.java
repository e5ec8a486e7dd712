/*
 * Shows a filterable Swing table of the contacts of one contact type and lets the user edit,
 * delete or export the rows to CSV. The contacts come from a list loaded once when the panel is
 * built. Each refresh runs that in-memory list through contactIsSearched, which checks the type
 * id, the search text with its checkboxes and an optional parent contact, then rebuilds the table
 * model on the event thread. Column 0 of each row holds the Contact object itself at zero width,
 * and every row action reads the contact back from there.
 */
package de.bridalin.pnl.contact;

import de.bridalin.data.address.Address;
import de.bridalin.data.address.AddressDAO;
import de.bridalin.data.billing.Billing;
import de.bridalin.data.billing.BillingDAO;
import de.bridalin.data.contact.Contact;
import de.bridalin.data.contact.ContactDAO;
import de.bridalin.data.contact.ContactType;
import de.bridalin.data.contact.ContactTypeDAO;
import de.bridalin.data.contactdata.Contactdata;
import de.bridalin.data.contactdata.ContactdataDAO;
import de.bridalin.data.correspondence.CorrespondenceDAO;
import de.bridalin.data.maturity.MaturityDAO;
import de.bridalin.data.settings.SettingDAO;
import de.bridalin.data.termsofpayment.TermsOfPaymentDAO;
import de.bridalin.dlg.contact.dlgSearchContactByType;
import de.bridalin.faktura.Contentloader;
import de.bridalin.general.GeneralFunctions;
import de.bridalin.language.country.CountryDAO;
import de.bridalin.logging.LoggingMarkers;

import java.awt.Desktop;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JOptionPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;

import org.apache.logging.log4j.LogManager;

/**
 * Panel whose constructors pick the contact type and an optional parent contact, and whose search
 * widgets re-filter the table through refresh. Deleting a row removes the contact in the database
 * and then from the panel's local list.
 */
public class pnlContactManagement extends javax.swing.JPanel {
    
    /**
     * Loaded once per panel instance, when the object is created. refresh only re-filters this
     * list and never reloads it, so contacts added elsewhere appear only in a new panel. Deletions
     * made here are mirrored by removing the contact from this list.
     */
    private ArrayList<Contact> contactList = ContactDAO.getContactList();
    /**
     * Fills the contact type combo box and is searched by id to select the entry that matches
     * contactTypeId.
     */
    private ArrayList<ContactType> contactTypeList;
    /**
     * Only contacts whose type equals this id pass contactIsSearched. It also picks the number
     * column header (1, 2, 3 or a generic one). It stays 0 until a constructor or the combo box
     * sets it.
     */
    private int contactTypeId;
    
    /**
     * When set, the table is limited to contacts whose parent_contact_id equals this contact's id.
     * It also takes priority over the table selection when the parent text field is filled.
     */
    private Contact parentContact = null;
    
    /**
     * Builds the widgets, fills the combo box and caches, then queues the first table build.
     * Because refresh defers that build with invokeLater, the chained constructors can still set
     * contactTypeId and parentContact before the table is filled, as long as construction happens
     * on the event thread.
     */
    public pnlContactManagement() {
        initComponents();
        init();
        refresh();
    }
    
    /**
     * Opens the contact search dialog to choose a parent contact. On success the chosen contact
     * becomes the table filter and is shown in the parent field. Cancelling leaves any earlier
     * parent contact in place and only shows an error notice.
     */
    private void loadParentContact(){
        // A static title suffix on the dialog class, so it is set before the dialog is
        // constructed.
        dlgSearchContactByType.WINDOW_TITLE_ADDITON = " für Projektzuordnung";
        // The dialog is created modal, so setVisible blocks until the user closes it, and
        // getLastSelection can be read right after.
        dlgSearchContactByType searchContact = new dlgSearchContactByType(null, true);
        searchContact.setVisible(true);
        if(searchContact.getLastSelection() == null) {
            Contentloader.setNoticeText("Kein Kunde ausgewählt", Contentloader.ERROR_COLOUR);            
        }else {
            parentContact = searchContact.getLastSelection();

            // Called after parentContact is assigned, so the text field shows the new parent
            // rather than the table row's parent.
            setContactData();
            
            Contentloader.setNoticeText("Übergeordneter Kontakt '"+parentContact+"' ausgewählt - es muss ein Ansprechpartner ausgewählt werden",
            Contentloader.OK_COLOUR);
            // Re-filters the table so that only children of the new parent remain.
            refresh();
        }
    }
    
    /**
     * Fills the parent contact field. An explicitly chosen parentContact wins. Otherwise the
     * selected row's own parent is looked up in the contact cache by parent_contact_id. A parent
     * id of 0 or below counts as "no parent". With neither a parent contact nor a selected row,
     * the field stays empty because of the reset at the start.
     */
    private void setContactData(){
        txtParentContact.setText("");
        
        if(parentContact !=  null){
            txtParentContact.setText(parentContact.getCompany());
        }else if(tblContactList.getSelectedRow() >= 0){
            // getSelectedRow and getValueAt both work in view coordinates, so the contact read
            // here stays correct after the user sorts the table.
            Contact selectedContact = (Contact)tblContactList.getValueAt(tblContactList.getSelectedRow(), 0);
            if(selectedContact.getParent_contact_id() > 0){
                Contact rowParentContact = ContactDAO.getContactFromCache(selectedContact.getParent_contact_id());
                txtParentContact.setText(rowParentContact.getCompany());
            }else{
                txtParentContact.setText("");
            }
        }
    }
    
    /**
     * When the icon setting equals "blue", replaces the edit and delete button icons with images
     * loaded from the classpath. Any other value keeps the file-based icons set in initComponents.
     */
    private void setAlternativeIcons(){
        if(SettingDAO.getIcons().getValue().equals("blue")){
            btnEditContact.setIcon(new ImageIcon(getClass().getResource("/de/bridalin/icons/alternative/edit_16.png")));
            btnDeleteContat.setIcon(new ImageIcon(getClass().getResource("/de/bridalin/icons/alternative/delete_16.png")));                    
        }        
    }
    
    /**
     * Refreshes the maturity, correspondence, terms-of-payment, contact type and contact data
     * caches. It also replaces the designer's placeholder combo items with the real contact types.
     * It runs before the first refresh, so the contact type and contact data caches are current
     * when refreshContactTable reads them.
     */
    private void init(){
        MaturityDAO.refreshCache();
        CorrespondenceDAO.refreshCache();
        TermsOfPaymentDAO.refreshCache();
        contactTypeList = ContactTypeDAO.getContactTypeList();
        cbxContactType.setModel(new DefaultComboBoxModel<>(contactTypeList.toArray()));
        
        ContactTypeDAO.refreshCache();
        ContactdataDAO.refreshCache();
    }
    
    /**
     * Opens the list for one contact type. contactTypeId is assigned after this() has already
     * queued the first refresh. The queued table build therefore sees the new id once it runs.
     */
    public pnlContactManagement(int contactTypeId) {
        this();
        this.contactTypeId = contactTypeId;
        // Selecting an item can fire the combo box item listener, which also sets contactTypeId
        // from the selected type and calls refresh again.
        cbxContactType.setSelectedItem(GeneralFunctions.findObjectById(contactTypeList, contactTypeId));
        changeHeaderAccordingly();
    }
    
    /**
     * Like the type-only constructor, but also restricts the list to children of the given parent
     * contact and shows that parent in the text field.
     */
    public pnlContactManagement(int contactTypeId, Contact parentContact){
        this();
        this.parentContact = parentContact;
        this.contactTypeId = contactTypeId;
        cbxContactType.setSelectedItem(GeneralFunctions.findObjectById(contactTypeList, contactTypeId));
        changeHeaderAccordingly();
        setContactData();
    }
    
    /**
     * Sets the header to "Liste - " followed by the text of the contact type found for
     * contactTypeId.
     */
    private void changeHeaderAccordingly(){
        ContactType cType = ContactTypeDAO.getContactTypeById(contactTypeId);
        lblHeader.setText("Liste - "+cType);
    }
    
    /**
     * Turns the loading indicator on at once, then rebuilds the table in a task queued on the
     * event thread. Queuing lets the current event finish before the rebuild, and the indicator is
     * switched off only after the rebuild is done.
     */
    public void refresh(){
        
        Contentloader.showLoading(true);
        
        SwingUtilities.invokeLater(new Runnable(){
            @Override
            public void run(){       
                refreshContactTable();
                Contentloader.showLoading(false);
            }
        });
    }
    
    /**
     * Rebuilds the table model from contactList, keeping only the contacts that pass
     * contactIsSearched. It replaces the model wholesale, so any selection and sort order is lost,
     * and then re-applies column widths and table settings. Must run on the event thread, which
     * refresh ensures.
     */
    public void refreshContactTable(){        
        // Checks the unfiltered list: the notice appears only when no contacts were loaded at all,
        // not when the filter hides every row.
        if(contactList.isEmpty()){
            Contentloader.setNoticeText("Laden erfolgreich - Liste ist leer", Contentloader.DEFAULT_COLOUR);
        }
        
        java.util.Vector vTitle = new java.util.Vector();
        // Header for column 0, which carries the Contact object and is hidden later by a zero
        // width.
        vTitle.addElement("");
        // The number column header depends on the contact type id, for example id 2 gives "KdNr."
        // and id 7 falls through to "Nr.".
        if(contactTypeId == 1){
            vTitle.addElement("FiNr.");
        }else if(contactTypeId == 2){
            vTitle.addElement("KdNr.");
        }else if(contactTypeId == 3){
            vTitle.addElement("LfNr.");
        }else{
            vTitle.addElement("Nr.");
        }        
        vTitle.addElement("Name");
        vTitle.addElement("Kundentyp");
        vTitle.addElement("Kommentar");        
        vTitle.addElement("Telefon Nr.");
        vTitle.addElement("E-Mail");
        
        java.util.Vector vData = new java.util.Vector();
        for(Contact contact : contactList){
            
            // Search filtering happens here per contact, so the table only ever holds matching
            // rows.
            if(contactIsSearched(contact)){
                java.util.Vector row = new java.util.Vector();
                // The Contact itself is stored in the cell so that edit, delete, export and the
                // click handler can recover it with getValueAt(row, 0).
                row.addElement(contact);
                row.addElement(contact.getIdDisplay());
                row.addElement(GeneralFunctions.stringIsNull(contact.getCompany()));
                // Type description and comment are added only when the contact's type is found in
                // the cache.
                ContactType cType = ContactTypeDAO.getContactTypeFromCache(contact.getContacttype());
                if(cType!=null){
                    row.addElement(GeneralFunctions.stringIsNull(cType.getDescription()));
                    row.addElement(GeneralFunctions.stringIsNull(contact.getComment()));
                }                
                // Phone and e-mail come from the cached contact data entry looked up with the
                // contact and 1. They are added only when that entry exists.
                Contactdata cdata = ContactdataDAO.getContactdataFromCache(contact, 1);
                if(cdata != null){
                    row.addElement(GeneralFunctions.stringIsNull(cdata.getPhone()));     
                    row.addElement(GeneralFunctions.stringIsNull(cdata.getEmail()));         
                }
                vData.add(row);     
            }
        }
        
        // Subclass that rejects every edit, so double clicks open the contact editor instead of a
        // cell editor.
        DefaultTableModel defaultTableModel = new javax.swing.table.DefaultTableModel(vData,vTitle) {

            @Override
            public boolean isCellEditable(int row, int column) {
                return false;
            }
        };

        tblContactList.setModel(defaultTableModel);

        // Width 0 hides the Contact column while keeping its values readable through the model.
        GeneralFunctions.setColumnWidth(tblContactList.getColumnModel().getColumn(0), 0);
        GeneralFunctions.setColumnWidth(tblContactList.getColumnModel().getColumn(1), 100);
        GeneralFunctions.setColumnWidth(tblContactList.getColumnModel().getColumn(3), 80);

        // Multiple selection is needed by exportSelectedEntries, which exports every selected row.
        // Edit and delete use only the first selected row.
        tblContactList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        // Column order must stay fixed because column 0 is read back as a Contact by index.
        tblContactList.getTableHeader().setReorderingAllowed(false);
        // A new row sorter is created for the new model. Sorting uses view indices, which is what
        // the selection and getValueAt calls in this class use.
        tblContactList.setAutoCreateRowSorter(true); 
    }
    
    /**
     * Opens the creation/edit panel for the first selected row in the right content area, passing
     * the contact and its type. It then sets the table tooltip to the contact's business address
     * when one exists. Does nothing when no row is selected.
     */
    private void editSelectedContact(){
        if(tblContactList.getSelectedRow() >= 0){
            Contact selectedContact = (Contact)tblContactList.getValueAt(tblContactList.getSelectedRow(), 0);
            Contentloader.setRightContent(new pnlContactCreation(selectedContact, selectedContact.getContacttype()));
            Address businessAdress = ContactDAO.getBusinessAdressByContact(selectedContact);
            if(businessAdress != null){
                tblContactList.setToolTipText(businessAdress.getStreet() + ", " + businessAdress.getZipcode() + " " + businessAdress.getPlace());            
            }
        }
    }
    /**
     * 
     * @return true, wenn ein Kontakt gelöcht wurde
     */
    public static boolean deleteContact(Contact selectedContact){
        // Asks for confirmation first. Closing the dialog or choosing No returns false with no
        // change.
        int choice = JOptionPane.showConfirmDialog(null, selectedContact.toString() + " wirklich löschen?", "Löschen bestätigen", JOptionPane.YES_NO_OPTION);
        if(choice == JOptionPane.YES_OPTION){
            // Deletion requires both billing checks to be empty. Addresses and contact data are
            // deleted before the contact row itself.
            if(!connectedBillingExists(selectedContact) && !contactIsCreatorInBilling(selectedContact)){                    
                AddressDAO.deleteByContact(selectedContact);
                ContactdataDAO.deleteByContact(selectedContact);
                ContactDAO.delete(selectedContact);
                Contentloader.setNoticeText("'"+selectedContact + "' erfolgreich gelöscht", Contentloader.OK_COLOUR);
                return true;
            }else if(connectedBillingExists(selectedContact)){
                JOptionPane.showMessageDialog(null, selectedContact.toString() + " kann nicht gelöscht"
                        + "werden, da er in einer Rechnung als Kunde gelistet ist.", 
                        "Löschen fehlgeschlagen", JOptionPane.ERROR_MESSAGE);
                Contentloader.setNoticeText("Löschen fehlgeschlagen", Contentloader.ERROR_COLOUR);               
                return false;
            }else if(contactIsCreatorInBilling(selectedContact)){
                JOptionPane.showMessageDialog(null, selectedContact.toString() + " kann nicht gelöscht"
                        + "werden, da er in einer Rechnung als eigene Firma gelistet ist.", 
                        "Löschen fehlgeschlagen", JOptionPane.ERROR_MESSAGE);
                Contentloader.setNoticeText("Löschen fehlgeschlagen", Contentloader.ERROR_COLOUR);               
                return false;
            }
        }
        return false;
    }
    
    /**
     * Deletes the first selected row's contact. On success it also removes that contact from the
     * in-memory list, because refresh re-filters that list and would otherwise show the deleted
     * row again.
     */
    private void deleteSelectedContact(){
        if(tblContactList.getSelectedRow() >= 0){
            Contact selectedContact = (Contact)tblContactList.getValueAt(tblContactList.getSelectedRow(), 0);
            if(deleteContact(selectedContact)) {
                contactList.remove(selectedContact);
                refresh();
            }
        }
    }
    
    /**
     * True when BillingDAO returns at least one billing for the contact. A null result counts as
     * none.
     */
    private static boolean connectedBillingExists(Contact contact){
        ArrayList<Billing> billingList = BillingDAO.getBillingList(contact);
        if(billingList == null || billingList.isEmpty()){
            return false;
        }else{
            return true;
        }              
    }
    
    /**
     * True when at least one billing lists the contact as the own company. A null list counts as
     * none.
     */
    private static boolean contactIsCreatorInBilling(Contact contact){
        ArrayList<Billing> billingList = BillingDAO.getBillingListByOwnCompany(contact);
        if(billingList == null || billingList.isEmpty()){
            return false;
        }else{
            return true;
        }              
    }
    
    /**
     * Decides whether a contact appears in the table. The type must equal contactTypeId. At least
     * one ticked search field (number, name, comment, or place/place addition/zip of address 1)
     * must contain the search text, compared in lower case. If a parent contact is set, the
     * contact's parent id must also match it. With no box ticked, nothing matches.
     */
    private boolean contactIsSearched(Contact contact){        
        boolean isSearched = false;
        
        if(contactTypeId != contact.getContacttype()){
            return false;
        }
        
        // The placeholder text counts as an empty search, and every string contains "". So with
        // only the name box ticked, "Suche..." shows all contacts of the type, while "ber" matches
        // company "Berlin GmbH" as "berlin gmbh".
        String searchString = txtSearch.getText().equals("Suche...") ? "" : txtSearch.getText().toLowerCase();        
        
        if(chkID.isSelected() && contact.getIdDisplay().toLowerCase().contains(searchString)){
            isSearched = true;
        }        
        if(chkName.isSelected() && GeneralFunctions.stringIsNull(contact.getCompany()).toLowerCase().contains(searchString)){
            isSearched = true;            
        }        
        if(chkComment.isSelected() && GeneralFunctions.stringIsNull(contact.getComment()).toLowerCase().contains(searchString)){
            isSearched = true;      
        }        
        // The address is fetched for every contact that reaches this line, even when the place box
        // is unticked.
        Address address = AddressDAO.getAdressByContact(contact, 1);
        if(chkPlace.isSelected() && 
                (GeneralFunctions.stringIsNull(address.getPlace()).toLowerCase().contains(searchString) ||
                GeneralFunctions.stringIsNull(address.getPlaceAddtion()).toLowerCase().contains(searchString) ||
                GeneralFunctions.stringIsNull(address.getZipcode()).toLowerCase().contains(searchString))){
            isSearched = true;      
        }
        
        // The parent filter can only narrow the result. A contact that matched the text is dropped
        // when its parent_contact_id differs from parentContact's id.
        if(parentContact != null){
            if(isSearched && parentContact.getId() == contact.getParent_contact_id()){
                isSearched = true;
            }else{
                isSearched = false;
            }
        }
        
        return isSearched;
    }
    
    /**
     * This method is called from within the constructor to initialize the form. WARNING: Do NOT modify this code. The
     * content of this method is always regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Generated by the form editor; the listeners wired here only forward to the handler
        // methods below.
        editingPopupMenu = new de.bridalin.general.EditingPopupMenu();
        lblHeader = new javax.swing.JLabel();
        jScrollPane1 = new javax.swing.JScrollPane();
        tblContactList = new javax.swing.JTable();
        btnEditContact = new javax.swing.JButton();
        btnDeleteContat = new javax.swing.JButton();
        pnlSearch = new javax.swing.JPanel();
        txtSearch = new javax.swing.JTextField();
        chkID = new javax.swing.JCheckBox();
        chkName = new javax.swing.JCheckBox();
        chkComment = new javax.swing.JCheckBox();
        chkPlace = new javax.swing.JCheckBox();
        btnResetSearch = new javax.swing.JButton();
        jSeparator1 = new javax.swing.JSeparator();
        jSeparator2 = new javax.swing.JSeparator();
        cbxContactType = new javax.swing.JComboBox<>();
        lblParentContact = new javax.swing.JLabel();
        txtParentContact = new javax.swing.JTextField();
        btnParentContact = new javax.swing.JButton();
        btnExport = new javax.swing.JButton();

        setBackground(new java.awt.Color(255, 255, 255));
        setMaximumSize(new java.awt.Dimension(811, 498));
        setMinimumSize(new java.awt.Dimension(811, 498));
        setPreferredSize(new java.awt.Dimension(811, 498));

        lblHeader.setFont(new java.awt.Font("Tahoma", 0, 24)); // NOI18N
        lblHeader.setForeground(de.bridalin.settings.Constants.MAIN_COLOR);
        lblHeader.setText("Liste - Kunde");

        // Placeholder "Lade..." model shown until the first queued refreshContactTable replaces
        // it.
        tblContactList.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {
                "Lade..."
            }
        ));
        // Clicks are routed to tblContactListMouseClicked, which edits on double click and shows
        // the address tooltip on single click.
        tblContactList.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                tblContactListMouseClicked(evt);
            }
        });
        jScrollPane1.setViewportView(tblContactList);

        // Icons load from a path relative to the working directory. setAlternativeIcons would swap
        // the edit and delete icons for classpath resources.
        btnEditContact.setIcon(new javax.swing.ImageIcon("./images/icons/blue/bearbeiten.png")); // NOI18N
        btnEditContact.setText("Bearbeiten");
        btnEditContact.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnEditContactActionPerformed(evt);
            }
        });

        btnDeleteContat.setIcon(new javax.swing.ImageIcon("./images/icons/blue/loeschen.png")); // NOI18N
        btnDeleteContat.setText("Löschen");
        btnDeleteContat.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnDeleteContatActionPerformed(evt);
            }
        });

        pnlSearch.setBackground(new java.awt.Color(255, 255, 255));
        pnlSearch.setBorder(javax.swing.BorderFactory.createTitledBorder(new javax.swing.border.LineBorder(de.bridalin.settings.Constants.BORDER_COLOR, 2, true)));
        pnlSearch.setPreferredSize(new java.awt.Dimension(189, 239));

        // This exact text acts as the placeholder: contactIsSearched treats it as empty, and the
        // reset button restores it.
        txtSearch.setText("Suche...");
        txtSearch.setComponentPopupMenu(editingPopupMenu);
        // Gaining focus clears the field, including any text typed before.
        txtSearch.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                txtSearch1FocusGained(evt);
            }
        });
        // Every key release re-filters the whole list through refresh.
        txtSearch.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                txtSearch1KeyReleased(evt);
            }
        });

        chkID.setBackground(new java.awt.Color(255, 255, 255));
        chkID.setText("Nummer");
        chkID.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                chkID1ItemStateChanged(evt);
            }
        });

        chkName.setBackground(new java.awt.Color(255, 255, 255));
        // Name is the only field searched by default, matching the state restored by the reset
        // button.
        chkName.setSelected(true);
        chkName.setText("Name");
        chkName.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                chkName1ItemStateChanged(evt);
            }
        });

        chkComment.setBackground(new java.awt.Color(255, 255, 255));
        chkComment.setText("Bemerkung");

        chkPlace.setBackground(new java.awt.Color(255, 255, 255));
        chkPlace.setText("Ort");
        chkPlace.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                chkPlace1ItemStateChanged(evt);
            }
        });

        btnResetSearch.setText("Zurücksetzen");
        btnResetSearch.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnResetSearchActionPerformed(evt);
            }
        });

        // Designer placeholder items, replaced with the real contact types in init.
        cbxContactType.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        cbxContactType.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                cbxContactTypeItemStateChanged(evt);
            }
        });

        lblParentContact.setText("Übergeordneter Kontakt:");

        btnParentContact.setText("Auswählen");
        btnParentContact.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnParentContactActionPerformed(evt);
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
                    .addComponent(btnResetSearch, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jSeparator1)
                    .addComponent(jSeparator2, javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(cbxContactType, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(pnlSearchLayout.createSequentialGroup()
                        .addGroup(pnlSearchLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                            .addComponent(chkPlace)
                            .addComponent(chkComment)
                            .addComponent(chkName)
                            .addComponent(chkID)
                            .addComponent(lblParentContact)
                            .addComponent(btnParentContact, javax.swing.GroupLayout.DEFAULT_SIZE, 153, Short.MAX_VALUE)
                            .addComponent(txtParentContact))
                        .addGap(0, 14, Short.MAX_VALUE)))
                .addContainerGap())
        );
        pnlSearchLayout.setVerticalGroup(
            pnlSearchLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlSearchLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(lblParentContact)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(txtParentContact, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(5, 5, 5)
                .addComponent(btnParentContact)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(txtSearch, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(chkID)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(chkName)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(chkComment)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(chkPlace)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jSeparator1, javax.swing.GroupLayout.PREFERRED_SIZE, 2, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(cbxContactType, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jSeparator2, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(btnResetSearch)
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        btnExport.setIcon(new javax.swing.ImageIcon("./images/icons/blue/csvDatei.png")); // NOI18N
        btnExport.setText("Exportieren");
        // Tooltip describes the export rule implemented in exportSelectedEntries: selected rows,
        // or every visible row when none is selected.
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
                    .addComponent(lblHeader)
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                            .addGroup(layout.createSequentialGroup()
                                .addComponent(btnEditContact)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(btnDeleteContat)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(btnExport, javax.swing.GroupLayout.PREFERRED_SIZE, 140, javax.swing.GroupLayout.PREFERRED_SIZE))
                            .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 605, Short.MAX_VALUE))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(pnlSearch, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)))
                .addGap(1, 1, 1))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(lblHeader)
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(pnlSearch, javax.swing.GroupLayout.DEFAULT_SIZE, 395, Short.MAX_VALUE)
                    .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 395, Short.MAX_VALUE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(btnEditContact)
                    .addComponent(btnDeleteContat)
                    .addComponent(btnExport))
                .addContainerGap())
        );
    }// </editor-fold>//GEN-END:initComponents

    private void btnEditContactActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnEditContactActionPerformed
        editSelectedContact();
    }//GEN-LAST:event_btnEditContactActionPerformed

    private void btnDeleteContatActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnDeleteContatActionPerformed
        deleteSelectedContact();
    }//GEN-LAST:event_btnDeleteContatActionPerformed

    /**
     * A double click that no other listener has consumed opens the editor and consumes the event.
     * A single click on a selected row puts that contact's business address into the table
     * tooltip. In every case the parent contact field is then updated for the current selection.
     */
    private void tblContactListMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_tblContactListMouseClicked
        if(evt.getClickCount()==2 && !evt.isConsumed()){
            evt.consume();
            editSelectedContact();
        }else if(evt.getClickCount() == 1){
            if(tblContactList.getSelectedRow() >= 0){
                Contact selectedContact = (Contact)tblContactList.getValueAt(tblContactList.getSelectedRow(), 0);
                Address businessAdress = ContactDAO.getBusinessAdressByContact(selectedContact);
                if(businessAdress != null){
                    tblContactList.setToolTipText(businessAdress.getStreet() + ", " + businessAdress.getZipcode() + " " + businessAdress.getPlace());                            
                }
            }
        }
        
        setContactData();
    }//GEN-LAST:event_tblContactListMouseClicked

    private void chkPlace1ItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_chkPlace1ItemStateChanged
        refresh();
    }//GEN-LAST:event_chkPlace1ItemStateChanged

    private void chkName1ItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_chkName1ItemStateChanged
        refresh();
    }//GEN-LAST:event_chkName1ItemStateChanged

    private void chkID1ItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_chkID1ItemStateChanged
        refresh();
    }//GEN-LAST:event_chkID1ItemStateChanged

    private void txtSearch1KeyReleased(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtSearch1KeyReleased
        refresh();
    }//GEN-LAST:event_txtSearch1KeyReleased

    /**
     * Clears the placeholder so that typing starts with an empty field.
     */
    private void txtSearch1FocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_txtSearch1FocusGained
        txtSearch.setText("");
    }//GEN-LAST:event_txtSearch1FocusGained

    /**
     * Restores the placeholder and the default name-only search. Each checkbox whose state
     * actually changes fires its listener and refreshes, and the final call refreshes once more.
     */
    private void btnResetSearchActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnResetSearchActionPerformed
        txtSearch.setText("Suche...");
        
        chkName.setSelected(true);
        chkComment.setSelected(false);
        chkID.setSelected(false);
        chkPlace.setSelected(false);
        
        refresh();
    }//GEN-LAST:event_btnResetSearchActionPerformed

    /**
     * Selection events come from the user or from setSelectedItem in the constructors. The cast
     * assumes the combo box holds the ContactType entries set in init.
     */
    private void cbxContactTypeItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_cbxContactTypeItemStateChanged
        contactTypeId = ((ContactType)cbxContactType.getSelectedItem()).getId();
        changeHeaderAccordingly();
        refresh();
    }//GEN-LAST:event_cbxContactTypeItemStateChanged

    private void btnExportActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnExportActionPerformed
        exportSelectedEntries();
    }//GEN-LAST:event_btnExportActionPerformed

    /**
     * Opens the modal parent contact search; the result becomes the table's parent filter.
     */
    private void btnParentContactActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnParentContactActionPerformed
        loadParentContact();
    }//GEN-LAST:event_btnParentContactActionPerformed

    /**
     * Exports the selected rows, or all rows currently shown when nothing is selected, to a CSV
     * file created by GeneralFunctions.createCsv. It then opens the file with the desktop's
     * default application. Rows are taken in view order, so the export follows the current sort
     * and filter.
     */
    private void exportSelectedEntries(){
        try{
            List<Contact> contacts = new ArrayList<>();
            if(tblContactList.getSelectedRows().length > 0){
                for(int selectedRow : tblContactList.getSelectedRows()){
                    contacts.add((Contact)tblContactList.getValueAt(selectedRow, 0));
                }
            }else{
                for(int i=0; i < tblContactList.getRowCount(); i++){
                    contacts.add((Contact)tblContactList.getValueAt(i, 0));
                }
            }
            
            List<String> lines = new LinkedList<>();
            // Header line of the CSV, with semicolons as separators and German column titles in
            // the order getExportLine writes the fields.
            lines.add("ID;Firma;Nachname;Vorname;Zusatz;Typ;Straße;Ortsteil;Postleitzahl;Ort;Land;Telefon;Mobil;FAX;E-Mail;Internet");
            
            for(Contact contact : contacts){
                lines.add(getExportLine(contact));                
            }
            
            File csvFile = de.bridalin.general.GeneralFunctions.createCsv("contactlist", lines, true);
            
            // A null file means createCsv could not create it; only an error notice is shown.
            if(csvFile != null){
                Desktop.getDesktop().open(csvFile);
                Contentloader.setNoticeText(csvFile.getName()+" wird geöffnet...", Contentloader.DEFAULT_COLOUR);
            }else{
                Contentloader.setNoticeText("Die Datei konnte nicht erstellt werden.", Contentloader.ERROR_COLOUR);
            }
        }catch(FileNotFoundException ex){
            LogManager.getLogger().error(LoggingMarkers.PRINT_BUILDSTRING, "could not create or open file", ex);
            Contentloader.setNoticeText("Die Datei konnte nicht erstellt werden. Bitte vergewissern Sie sich, dass die Datei nicht bereits geöffnet ist.", Contentloader.ERROR_COLOUR);
        }catch(IOException ex){
            LogManager.getLogger().error(LoggingMarkers.PRINT_BUILDSTRING, "Exception at creating articles export", ex);
            Contentloader.setNoticeText(ex.getLocalizedMessage(), Contentloader.ERROR_COLOUR);
        }
    }
    
    /**
     * Builds one CSV line for a contact. Each field is escaped, wrapped in double quotes and
     * followed by a semicolon. Address fields use the business address and contact fields use the
     * contact's contact data; a missing one gives empty quoted fields. An exception while building
     * is logged, and the line built so far is still returned.
     */
    private String getExportLine(Contact contact){
        
        Address businessAddress = ContactDAO.getBusinessAdressByContact(contact);
        Contactdata contactData = ContactDAO.getConctactDataByContact(contact);
        
        String doubleFormat = "%.2f";
        
        String csvDivider = ";";
        
        StringBuilder row = new StringBuilder();
        try{                
            // Order must match the header in exportSelectedEntries: ID, company, surname,
            // forename, addition, type, street, district, zip, place, country, phone, mobile, fax,
            // e-mail, web.
            row.append("\"").append(GeneralFunctions.escapeStringForCsv(contact.getId())).append("\"");
            row.append(csvDivider);
            row.append("\"").append(GeneralFunctions.escapeStringForCsv(contact.getCompany())).append("\"");
            row.append(csvDivider);
            row.append("\"").append(GeneralFunctions.escapeStringForCsv(contact.getSurname())).append("\"");
            row.append(csvDivider);
            row.append("\"").append(GeneralFunctions.escapeStringForCsv(contact.getForname())).append("\"");
            row.append(csvDivider);
            row.append("\"").append(GeneralFunctions.escapeStringForCsv(contact.getNameAddition())).append("\"");
            row.append(csvDivider);
            // The contact type is looked up by id and handed to the escape function for its text
            // form.
            row.append("\"").append(GeneralFunctions.escapeStringForCsv(ContactTypeDAO.getContactTypeById(contact.getContacttype()))).append("\"");
            row.append(csvDivider);
            row.append("\"").append(GeneralFunctions.escapeStringForCsv(businessAddress == null ?"" : businessAddress.getStreet())).append("\"");
            row.append(csvDivider);
            row.append("\"").append(GeneralFunctions.escapeStringForCsv(businessAddress == null ?"" : businessAddress.getPlaceAddtion())).append("\"");
            row.append(csvDivider);
            row.append("\"").append(GeneralFunctions.escapeStringForCsv(businessAddress == null ?"" : businessAddress.getZipcode())).append("\"");
            row.append(csvDivider);
            row.append("\"").append(GeneralFunctions.escapeStringForCsv(businessAddress == null ?"" : businessAddress.getPlace())).append("\"");
            row.append(csvDivider);
            // The country description is resolved from the business address's country id.
            row.append("\"").append(GeneralFunctions.escapeStringForCsv(businessAddress == null ?"" : CountryDAO.getCountryById(businessAddress.getCountryId()).getDescription())).append("\"");
            row.append(csvDivider);
            row.append("\"").append(GeneralFunctions.escapeStringForCsv(contactData == null ?"" : contactData.getPhone())).append("\"");
            row.append(csvDivider);
            row.append("\"").append(GeneralFunctions.escapeStringForCsv(contactData == null ?"" : contactData.getMobile())).append("\"");
            row.append(csvDivider);
            row.append("\"").append(GeneralFunctions.escapeStringForCsv(contactData == null ?"" : contactData.getFax())).append("\"");
            row.append(csvDivider);
            row.append("\"").append(GeneralFunctions.escapeStringForCsv(contactData == null ?"" : contactData.getEmail())).append("\"");
            row.append(csvDivider);
            row.append("\"").append(GeneralFunctions.escapeStringForCsv(contactData == null ?"" : contactData.getWeb())).append("\"");
            row.append(csvDivider);
        }catch(Exception ex){
            LogManager.getLogger().error(LoggingMarkers.PRINT_BUILDSTRING, "Exception at building entry-csv-string", ex);
        }
        
        // Returned even when building failed partway, so the CSV receives a shortened line rather
        // than none.
        return row.toString();
    }
    
    
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton btnDeleteContat;
    private javax.swing.JButton btnEditContact;
    private javax.swing.JButton btnExport;
    private javax.swing.JButton btnParentContact;
    private javax.swing.JButton btnResetSearch;
    private javax.swing.JComboBox cbxContactType;
    private javax.swing.JCheckBox chkComment;
    private javax.swing.JCheckBox chkID;
    private javax.swing.JCheckBox chkName;
    private javax.swing.JCheckBox chkPlace;
    private de.bridalin.general.EditingPopupMenu editingPopupMenu;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JSeparator jSeparator1;
    private javax.swing.JSeparator jSeparator2;
    private javax.swing.JLabel lblHeader;
    private javax.swing.JLabel lblParentContact;
    private javax.swing.JPanel pnlSearch;
    /**
     * Column 0 of this table holds Contact objects that the row actions cast back, so any model
     * built for it must keep that layout.
     */
    private javax.swing.JTable tblContactList;
    private javax.swing.JTextField txtParentContact;
    /**
     * Its text doubles as the search term, and the placeholder "Suche..." counts as empty.
     */
    private javax.swing.JTextField txtSearch;
    // End of variables declaration//GEN-END:variables
}
