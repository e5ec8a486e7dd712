/*
 * Shows the stored contacts of one contact type in a read-only table with a search panel, and lets
 * the user edit or delete the selected contact. The contact list is read once, when the panel is
 * built. The search field, most checkboxes, the combo box and the reset button call refresh, which
 * queues refreshContactTable on the event dispatch thread. That method rebuilds the whole table
 * model from the list, keeping only the contacts that contactIsSearched accepts. The chosen type
 * is kept in contactTypeId, set by the int constructor or the combo box, and the header text
 * follows it. Each row hides its Contact object in column 0, and the edit and delete actions read
 * it back from the selected row. A delete is refused while any billing references the contact.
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
import de.bridalin.data.settings.SettingDAO;
import de.bridalin.faktura.Contentloader;
import de.bridalin.general.EditingPopupMenu;
import de.bridalin.general.GeneralFunctions;

import java.util.ArrayList;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;

public class pnlContactManagement extends javax.swing.JPanel {

    // <editor-fold defaultstate="collapsed" desc="Variable Declaration">
    // VARIABLES
    private ArrayList<Contact> contactList = ContactDAO.getContactList();
    /**
     * Contact types loaded in init; they become the combo box items and are searched by id when
     * the int constructor preselects a type.
     */
    private ArrayList<ContactType> contactTypeList;

    /**
     * Only contacts whose type equals this id get a row; as an int field it is 0 until the int
     * constructor or the combo box sets it.
     */
    private int contactTypeId;
    
    private JButton btnDeleteContat;
    private JButton btnEditContact;
    private JButton btnResetSearch;
    private JComboBox cbxContactType;
    private JCheckBox chkComment;
    private JCheckBox chkID;
    private JCheckBox chkName;
    private JCheckBox chkPlace;
    private JSeparator jSeparator2;
    private EditingPopupMenu editingPopupMenu;
    private JLabel lblHeader;
    private JPanel pnlSearch;
    /**
     * Receives a new model on every refreshContactTable call; column 0 of each row holds that
     * row's Contact object.
     */
    private JTable tblContactList;
    private JTextField txtSearch;
    private JScrollPane jScrollPane1;
    private JSeparator jSeparator1;
    // </editor-fold>  

    public pnlContactManagement() {
        // The components must exist before the icon swap, the combo box model and the first table
        // rebuild use them.
        initComponents();
        setAlternativeIcons();
        init();
        // Only queues the rebuild, so the table is filled after the constructor's current event
        // has finished.
        refresh();
    }    
    
    private void setAlternativeIcons() {
        // Replaces the toolbar icons set in initComponents when the stored icon setting is "blue";
        // any other value keeps the default icons.
        if (SettingDAO.getIcons().getValue().equals("blue")) {
            btnEditContact.setIcon(new ImageIcon(getClass().getResource("/de/bridalin/icons/alternative/edit_16.png")));
            btnDeleteContat.setIcon(new ImageIcon(getClass().getResource("/de/bridalin/icons/alternative/delete_16.png")));
        }
    }
    
    private void init() {
        contactTypeList = ContactTypeDAO.getContactTypeList();
        // Replaces the builder's placeholder strings with the loaded ContactType objects, which
        // the combo box listener casts back to ContactType.
        cbxContactType.setModel(new DefaultComboBoxModel(contactTypeList.toArray()));
    }

    /**
     * Opens the list on one contact type. The no-arg constructor runs first and queues a rebuild.
     * Because refresh defers that work with invokeLater, the queued rebuild reads contactTypeId
     * when it runs. When the panel is built on the event dispatch thread, that is after this
     * constructor has set the id.
     */
    public pnlContactManagement(int contactTypeId) {
        this();
        this.contactTypeId = contactTypeId;
        // Selecting the matching type fires the combo box listener only when the selection
        // actually changes; otherwise no event fires, so the header is updated explicitly below.
        cbxContactType.setSelectedItem(GeneralFunctions.findObjectById(contactTypeList, contactTypeId));
        changeHeaderAccordingly();
    }
    
    private void changeHeaderAccordingly() {
        // Looks the type up again by id rather than reading the combo box item; the type's string
        // form becomes the header text.
        ContactType cType = ContactTypeDAO.getContactTypeById(contactTypeId);
        lblHeader.setText("Liste - " + cType);
    }

    /**
     * <p>Shows the loading indicator and rebuilds the table later on the
     * event dispatch thread.</p>
     *
     * @see refreshContactTable
     */
    public void refresh() {
        // The indicator is switched on now and switched off only after the queued rebuild. Each
        // call queues its own rebuild, so several calls in one event rebuild the table several
        // times.
        Contentloader.showLoading(true);
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                refreshContactTable();
                Contentloader.showLoading(false);
            }
        });
    }
    
    /**
     * <p>Filters the loaded contacts by the current search and updates the table.</p>
     * 
     * @see refresh
     */
    public void refreshContactTable() {
        // Inform user
        if (contactList.isEmpty()) Contentloader.setNoticeText("Laden erfolgreich - Liste ist leer", Contentloader.DEFAULT_COLOUR);
        
        // Title for table
        Vector vTitle = new Vector();
        // Seven columns; the first header is blank because that column carries the hidden Contact
        // object.
        vTitle.addElement("");
        vTitle.addElement("KdNr.");
        vTitle.addElement("Name");
        vTitle.addElement("Kundentyp");
        vTitle.addElement("Kommentar");
        vTitle.addElement("Telefon Nr.");
        vTitle.addElement("E-Mail");

        // The data
        Vector vData = new Vector();
        // Filters the in-memory list loaded at construction; nothing is reloaded here, so the only
        // changes shown are deletions made through this panel.
        for (Contact contact : contactList) {
            if (contactIsSearched(contact)) {
                Vector row = new Vector();
                row.addElement(contact); //Hidden
                row.addElement(contact.getId());
                row.addElement(GeneralFunctions.stringIsNull(contact.getCompany()));

                // Type description and comment are added only when the type lookup returns a type,
                // and phone and e-mail only when contact data is found; DefaultTableModel pads any
                // shorter row with nulls up to the seven columns.
                ContactType cType = ContactTypeDAO.getContactTypeById(contact.getContacttype());
                if (cType != null) {
                    row.addElement(GeneralFunctions.stringIsNull(cType.getDescription()));
                    row.addElement(GeneralFunctions.stringIsNull(contact.getComment()));
                }

                Contactdata cdata = ContactdataDAO.getContactDataByContact(contact, 1);
                if (cdata != null) {
                    row.addElement(GeneralFunctions.stringIsNull(cdata.getPhone()));
                    row.addElement(GeneralFunctions.stringIsNull(cdata.getEmail()));
                }
                vData.add(row);
            }
        }
        
        // Create the table model
        DefaultTableModel defaultTableModel = new DefaultTableModel(vData, vTitle) {
            @Override
            public boolean isCellEditable(int row, int column) {
                // Every cell is read-only; changes to a contact go through pnlContactCreation
                // instead.
                return false;
            }
        };
        // Set the model on the table
        tblContactList.setModel(defaultTableModel);

        // Set the first column (contact) invisible
        GeneralFunctions.setColumnWidth(tblContactList.getColumnModel().getColumn(0), 0);
        // Set the contact number column smaller
        GeneralFunctions.setColumnWidth(tblContactList.getColumnModel().getColumn(1), 30);
        // Set the contact type column smaller
        GeneralFunctions.setColumnWidth(tblContactList.getColumnModel().getColumn(3), 80);
        // Edit and delete act on exactly one row, read through getSelectedRow.
        tblContactList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // Column reordering is disabled so that view column 0 stays the hidden Contact column read
        // by getValueAt(row, 0).
        tblContactList.getTableHeader().setReorderingAllowed(false);
        // Each new model gets a fresh row sorter; JTable.getValueAt takes view indexes, so the
        // selected row still yields the right Contact after sorting.
        tblContactList.setAutoCreateRowSorter(true);
    }

    /**
     * <p>Opens the contact editor for the selected contact.</p>
     *
     * @see de.bridalin.data.contact.Contact
     */
    private void editSelectedContact() {
        // getSelectedRow returns -1 when nothing is selected, and then nothing happens.
        if (tblContactList.getSelectedRow() >= 0) {
            Contact selectedContact = (Contact) tblContactList.getValueAt(tblContactList.getSelectedRow(), 0);
            
            // The editor replaces the right-hand content and receives the contact together with
            // its own type id.
            Contentloader.setRightContent(new pnlContactCreation(selectedContact, selectedContact.getContacttype()));
        }
    }
    
    /**
     * Static and independent of this panel's table. Returns true only when the user confirms and
     * no billing references the contact; the contact's addresses, contact data and record are then
     * deleted. Shows its own dialogs and notice text either way.
     */
    public static boolean deleteContact(Contact selectedContact) {
        // Check if user really wants to delete
        int choice = JOptionPane.showConfirmDialog(null,
                selectedContact.toString() + " wirklich löschen?",
                "Löschen bestätigen",
                JOptionPane.YES_NO_OPTION);
        
        // Answering No, or closing the dialog, skips to the final return false without any notice.
        if (choice == JOptionPane.YES_OPTION) {
            // Check if any billing using this contact
            if (!connectedBillingExists(selectedContact) && !contactIsCreatorInBilling(selectedContact)) {
                // Delete the addresses and contactdata
                AddressDAO.deleteByContact(selectedContact);
                ContactdataDAO.deleteByContact(selectedContact);
                // Delete the selected contact
                ContactDAO.delete(selectedContact);
                
                // The notice uses the contact's string form, which the in-memory object still
                // provides after its record is deleted.
                Contentloader.setNoticeText("'" + selectedContact + "' erfolgreich gelöscht", Contentloader.OK_COLOUR);
                // Dropping the contact from any cached list is left to the caller, as
                // deleteSelectedContact does.
                return true;
            } else {
                // billings are linked with this contact
                if (connectedBillingExists(selectedContact)) {
                    // Customer billings are checked first, so a contact referenced both ways only
                    // gets this message; the check queries the billings again rather than reusing
                    // the earlier result.
                    JOptionPane.showMessageDialog(null,
                            selectedContact.toString() + " kann nicht gelöscht"
                            + "werden, da er in einer Rechnung als Kunde gelistet ist.",
                            "Löschen fehlgeschlagen",
                            JOptionPane.ERROR_MESSAGE);
                    
                    Contentloader.setNoticeText("Löschen fehlgeschlagen", Contentloader.ERROR_COLOUR);
                    return false;
                } else if (contactIsCreatorInBilling(selectedContact)) {
                    // Reached when the contact is listed as the own company in a billing.
                    JOptionPane.showMessageDialog(null,
                            selectedContact.toString() + " kann nicht gelöscht"
                            + "werden, da er in einer Rechnung als eigene Firma gelistet ist.",
                            "Löschen fehlgeschlagen",
                            JOptionPane.ERROR_MESSAGE);
                    
                    Contentloader.setNoticeText("Löschen fehlgeschlagen", Contentloader.ERROR_COLOUR);
                    return false;
                }
            }
        }
        
        // Reached when the user did not confirm, or when neither repeated billing check matched.
        return false;
    }

    /**
     * <p>Calls the deleteContact(Contact c) method for the selected
     * Contact.</p>
     *
     * @see deleteContact
     */
    private void deleteSelectedContact() {
        if (tblContactList.getSelectedRow() >= 0) {
            Contact selectedContact = (Contact) tblContactList.getValueAt(tblContactList.getSelectedRow(), 0);
            
            // Only a successful delete removes the contact from the cached list; that list is
            // never reloaded, so without this removal the deleted contact would still show after
            // refresh.
            if (deleteContact(selectedContact)) {
                contactList.remove(selectedContact);
                refresh();
            }
        }
    }

    /**
     * <p>Checks if the contact is used in a billing.</p>
     *
     * @param c The contact to be checked.
     * @return true if the contact is linked to at least one billing, else false.
     */
    private static boolean connectedBillingExists(Contact c) {
        // A null list counts as empty, so a contact without billings passes this check.
        ArrayList<Billing> billingList = BillingDAO.getBillingList(c);
        if (billingList != null && !billingList.isEmpty()) {
            return true;
        } 
        return false;
    }
    
    /**
     * Same rule as connectedBillingExists, but for billings that name the contact as the own
     * company.
     */
    private static boolean contactIsCreatorInBilling(Contact c) {
        ArrayList<Billing> billingList = BillingDAO.getBillingListByOwnCompany(c);
        if (billingList != null && !billingList.isEmpty()) {
            return true;
        }
        return false;
    }

    /**
     * Decides whether a contact gets a row: it must have the selected type and match the search
     * text in at least one checked field. With no field checked, nothing matches. With the
     * placeholder or an empty field, every checked field matches, because every string contains
     * the empty string.
     */
    private boolean contactIsSearched(Contact contact) {
        boolean isSearched = false;
        
        // Check Contact type
        if (contactTypeId != contact.getContacttype()) {
            // A different type ends the check before the text comparisons and the address lookup.
            return false;
        }
        
        // The placeholder is compared with the raw text; any other text is lower-cased, like the
        // field values below, so matching ignores case. Example: "BER" becomes "ber", which
        // "berger" from the company "Berger" contains.
        String searchString = (txtSearch.getText().equals("Suche...")) ? "" : txtSearch.getText().toLowerCase();

        // ID comparison
        if (chkID.isSelected() && String.valueOf(contact.getId()).toLowerCase().contains(searchString)) {
            // The id is compared as text, so the search "12" matches ids 12, 120 and 312.
            isSearched = true;
        }
        // Name comparison
        if (chkName.isSelected() && GeneralFunctions.stringIsNull(contact.getCompany()).toLowerCase().contains(searchString)) {
            isSearched = true;
        }
        // Comment comparison
        if (chkComment.isSelected() && GeneralFunctions.stringIsNull(contact.getComment()).toLowerCase().contains(searchString)) {
            isSearched = true;
        }
        // Place comparison
        Address address = AddressDAO.getAdressByContact(contact, 1);
        // The address is loaded for every contact of the type, but it is dereferenced only when
        // the place box is checked, because && stops early. Place, place addition and zip code are
        // each searched.
        if (chkPlace.isSelected() && (GeneralFunctions.stringIsNull(address.getPlace()).toLowerCase().contains(searchString)
                || GeneralFunctions.stringIsNull(address.getPlaceAddtion()).toLowerCase().contains(searchString)
                || GeneralFunctions.stringIsNull(address.getZipcode()).toLowerCase().contains(searchString))) {
            isSearched = true;
        }

        // The checks are OR-ed: the flag is only ever set to true.
        return isSearched;
    }

    /**
     * Builds the components and GroupLayout. The combo box items and the one-column "Lade..."
     * table model are placeholders, which init and refreshContactTable later replace.
     */
    private void initComponents() {
        editingPopupMenu = new EditingPopupMenu();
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
        cbxContactType = new javax.swing.JComboBox();

        // Minimum, preferred and maximum size are the same, so the panel keeps a fixed size.
        setMaximumSize(new java.awt.Dimension(811, 498));
        setMinimumSize(new java.awt.Dimension(811, 498));
        setPreferredSize(new java.awt.Dimension(811, 498));

        lblHeader.setFont(new java.awt.Font("Tahoma", 0, 24)); // NOI18N
        lblHeader.setText("Liste - Kunde");

        tblContactList.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {
                "Lade..."
            }
        ));
        tblContactList.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                tblContactListMouseClicked(evt);
            }
        });
        jScrollPane1.setViewportView(tblContactList);

        btnEditContact.setIcon(new javax.swing.ImageIcon(getClass().getResource("/toolbarButtonGraphics/general/Edit16.gif"))); // NOI18N
        btnEditContact.setText("Bearbeiten");
        btnEditContact.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnEditContactActionPerformed(evt);
            }
        });

        btnDeleteContat.setIcon(new javax.swing.ImageIcon(getClass().getResource("/toolbarButtonGraphics/general/Delete16.gif"))); // NOI18N
        btnDeleteContat.setText("Löschen");
        btnDeleteContat.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnDeleteContatActionPerformed(evt);
            }
        });

        pnlSearch.setBorder(javax.swing.BorderFactory.createTitledBorder(""));
        pnlSearch.setPreferredSize(new java.awt.Dimension(189, 239));

        // contactIsSearched treats this placeholder as an empty search, and the reset button
        // restores it.
        txtSearch.setText("Suche...");
        txtSearch.setComponentPopupMenu(editingPopupMenu);
        // Gaining focus clears the field, whether it holds the placeholder or typed text.
        txtSearch.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                txtSearch1FocusGained(evt);
            }
        });
        // Each key release triggers a full table rebuild.
        txtSearch.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                txtSearch1KeyReleased(evt);
            }
        });

        chkID.setText("Nummer");
        chkID.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                chkID1ItemStateChanged(evt);
            }
        });

        // Name is the only field searched by default, the same state the reset button restores.
        chkName.setSelected(true);
        chkName.setText("Name");
        chkName.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                chkName1ItemStateChanged(evt);
            }
        });

        chkComment.setText("Bemerkung");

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

        // Placeholder items only; init sets the ContactType model after this method.
        cbxContactType.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        cbxContactType.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                cbxContactTypeItemStateChanged(evt);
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
                    .addComponent(btnResetSearch, javax.swing.GroupLayout.DEFAULT_SIZE, 161, Short.MAX_VALUE)
                    .addComponent(jSeparator1)
                    .addComponent(jSeparator2, javax.swing.GroupLayout.Alignment.TRAILING)
                    .addGroup(pnlSearchLayout.createSequentialGroup()
                        .addGroup(pnlSearchLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(chkPlace)
                            .addComponent(chkComment)
                            .addComponent(chkName)
                            .addComponent(chkID)
                            .addComponent(cbxContactType, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                        .addGap(0, 0, Short.MAX_VALUE)))
                .addContainerGap())
        );
        pnlSearchLayout.setVerticalGroup(
            pnlSearchLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlSearchLayout.createSequentialGroup()
                .addContainerGap()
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

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 602, Short.MAX_VALUE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(pnlSearch, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addComponent(lblHeader)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(btnEditContact)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(btnDeleteContat)))
                .addGap(1, 1, 1))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(lblHeader)
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 387, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(pnlSearch, javax.swing.GroupLayout.PREFERRED_SIZE, 237, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(0, 0, Short.MAX_VALUE)))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(btnEditContact)
                    .addComponent(btnDeleteContat))
                .addContainerGap())
        );
    }

    private void btnEditContactActionPerformed(java.awt.event.ActionEvent evt) {
        editSelectedContact();
    }

    private void btnDeleteContatActionPerformed(java.awt.event.ActionEvent evt) {
        deleteSelectedContact();
    }

    private void tblContactListMouseClicked(java.awt.event.MouseEvent evt) {
        // Reacts to the second click of a double click; an event that is already consumed is
        // skipped, and this one is consumed before the editor opens.
        if (evt.getClickCount() == 2) {
            if (!evt.isConsumed()) {
                evt.consume();
                editSelectedContact();
            }
        }
    }

    private void chkPlace1ItemStateChanged(java.awt.event.ItemEvent evt) {
        refresh();
    }

    private void chkName1ItemStateChanged(java.awt.event.ItemEvent evt) {
        refresh();
    }

    private void chkID1ItemStateChanged(java.awt.event.ItemEvent evt) {
        refresh();
    }

    private void txtSearch1KeyReleased(java.awt.event.KeyEvent evt) {
        refresh();
    }

    private void txtSearch1FocusGained(java.awt.event.FocusEvent evt) {
        // Clears whatever the field holds, not only the placeholder.
        txtSearch.setText("");
    }

    /**
     * Restores the initial search state. Each setSelected that changes Name, ID or Place fires
     * that box's item listener, which queues its own refresh before the final one below.
     */
    private void btnResetSearchActionPerformed(java.awt.event.ActionEvent evt) {
        txtSearch.setText("Suche...");
        chkName.setSelected(true);
        chkComment.setSelected(false);
        chkID.setSelected(false);
        chkPlace.setSelected(false);
        refresh();
    }

    /**
     * Item listeners fire for both the deselected and the newly selected item. Both calls read the
     * current selection, so one change rebuilds the table twice with the same type.
     */
    private void cbxContactTypeItemStateChanged(java.awt.event.ItemEvent evt) {
        // Get the selected Contacttype id of combobox selection
        contactTypeId = ((ContactType) cbxContactType.getSelectedItem()).getId();
        changeHeaderAccordingly();
        refresh();
    }
}
