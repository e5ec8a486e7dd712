/*
 * A Swing panel that lists the contacts of one contact type in a read-only table, filters them
 * with a search box and field checkboxes, and lets the user open a contact for editing or delete
 * it. The contact list is loaded once into contactList. Each refresh rebuilds the table model from
 * that list and keeps only the rows that contactIsSearched accepts for the current contactTypeId
 * and search settings. Key releases in the search field, the reset button, the type combo box and
 * the ID, name and place checkboxes all end in refresh, which defers the rebuild with invokeLater.
 * Each row carries its Contact in a zero-width first column, and edit and delete read it back from
 * the selected row.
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
import de.bridalin.settings.Constants;

import java.awt.Color;
import java.awt.Dimension;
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
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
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
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.border.LineBorder;
import javax.swing.table.DefaultTableModel;

public class pnlContactManagement extends javax.swing.JPanel {


    /**
     * Loaded once when the panel is built and not reloaded here. Filtering works on this in-memory
     * list, so deletions made through this panel must also remove the entry here.
     */
    private ArrayList<Contact> contactList = ContactDAO.getContactList();
    /**
     * Contact types from the DAO. They back the type combo box and the lookup the int constructor
     * uses to preselect a type.
     */
    private ArrayList<ContactType> contactTypeList;
    /**
     * Type whose contacts are shown. It drives the row filter, the header text and the label of
     * the ID column. It holds 0 until the int constructor or the combo box sets it.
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
    private EditingPopupMenu editingPopupMenu;
    private JScrollPane jScrollPane1;
    private JSeparator jSeparator1;
    private JSeparator jSeparator2;
    private JLabel lblHeader;
    private JPanel pnlSearch;
    private JTable tblContactList;
    private JTextField txtSearch;


    /**
     * Order matters: initComponents creates the widgets, init then installs the real combo model,
     * and only after that can refresh build the table from them.
     */
    public pnlContactManagement() {

        initComponents();
        init();
        refresh();
    }

    /**
     * When the icons setting reads "blue", this replaces the edit and delete icons. initComponents
     * loads those from paths relative to the working directory; these come from the classpath.
     */
    private void setAlternativeIcons(){

        if (SettingDAO.getIcons().getValue().equals("blue")) {
            btnEditContact.setIcon(new ImageIcon(getClass().getResource("/de/bridalin/icons/alternative/edit_16.png")));
            btnDeleteContat.setIcon(new ImageIcon(getClass().getResource("/de/bridalin/icons/alternative/delete_16.png")));

        }
    }

    /**
     * Overwrites the "Item 1".."Item 4" placeholder model from initComponents with the loaded
     * ContactType objects. cbxContactTypeItemStateChanged relies on this, because it casts the
     * selected item to ContactType.
     */
    private void init(){

        contactTypeList = ContactTypeDAO.getContactTypeList();
        cbxContactType.setModel(new DefaultComboBoxModel<Object>(contactTypeList.toArray()));
    }

    /**
     * this() already runs one refresh while contactTypeId is still 0. The id is stored afterwards
     * and the matching ContactType is selected in the combo box; if that changes the selection,
     * the combo's item listener refreshes again with the new id.
     */
    public pnlContactManagement(int contactTypeId){

        this();


        this.contactTypeId = contactTypeId;

        cbxContactType.setSelectedItem(GeneralFunctions.findObjectById(contactTypeList, contactTypeId));
        changeHeaderAccordingly();
    }

    /**
     * The header reads "Liste - " followed by the string form of the type looked up by the current
     * contactTypeId, so this must run after contactTypeId is updated.
     */
    private void changeHeaderAccordingly(){

        ContactType cType = ContactTypeDAO.getContactTypeById(contactTypeId);

        lblHeader.setText("Liste - " + cType);
    }

    /**
     * Sets the loading state first and queues the table rebuild with invokeLater. The rebuild runs
     * in a later event-queue turn, and the indicator is switched off only after it finishes.
     */
    public void refresh(){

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
     * Builds a brand-new model from contactList on each call instead of filtering the existing
     * rows. Installing it gives a fresh row sorter and clears the selection.
     */
    public void refreshContactTable(){

        // This checks the whole loaded list, not the rows left after filtering, so a search with
        // no hits does not show this notice.
        if(contactList.isEmpty()){
            Contentloader.setNoticeText("Laden erfolgreich - Liste ist leer", Contentloader.DEFAULT_COLOUR);
        }

        Vector vTitle = new Vector();

        // first column holds the Contact object itself and is hidden
        vTitle.addElement("");

        // The ID column title depends on the type: 1 gives "FiNr.", 2 gives "KdNr." and 3 gives
        // "LfNr.". For any other id no ID title is added here.
        if(contactTypeId == 1){
            vTitle.addElement("FiNr.");
        } else if(contactTypeId == 2){
            vTitle.addElement("KdNr.");
        } else if(contactTypeId == 3){
            vTitle.addElement("LfNr.");
        }

        vTitle.addElement("Name");
        vTitle.addElement("Kundentyp");
        vTitle.addElement("Kommentar");
        vTitle.addElement("Telefon Nr.");
        vTitle.addElement("E-Mail");

        Vector vData = new Vector();

        // Only contacts accepted by contactIsSearched become rows. Each row holds, in order, the
        // Contact itself, its display id, company, type description, comment, phone and e-mail.
        for(Contact contact: contactList){

            if ((contactIsSearched(contact))){

                Vector row = new Vector();

                // Stored as the object itself so that edit and delete can cast the cell value back
                // to Contact.
                row.addElement(contact);
                row.addElement(contact.getIdDisplay());
                row.addElement(GeneralFunctions.stringIsNull(contact.getCompany()));

                ContactType cType = ContactTypeDAO.getContactTypeById(contact.getContacttype());

                // The type description and the comment are added together, and only when the type
                // lookup returns a type.
                if(cType != null){
                    row.addElement(GeneralFunctions.stringIsNull(cType.getDescription()));
                    row.addElement(GeneralFunctions.stringIsNull(contact.getComment()));
                }

                // Phone and e-mail come from one Contactdata record fetched for this contact. Both
                // are added only when such a record exists.
                Contactdata cdata = ContactdataDAO.getContactDataByContact(contact, 1);
                if(cdata != null){
                    row.addElement(GeneralFunctions.stringIsNull(cdata.getPhone()));
                    row.addElement(GeneralFunctions.stringIsNull(cdata.getEmail()));
                }

                vData.add(row);
            }
        }

        // Returning false from isCellEditable keeps every cell read-only. A double-click therefore
        // reaches tblContactListMouseClicked instead of starting an in-cell editor.
        DefaultTableModel defaultTableModel = new DefaultTableModel (vData, vTitle){

            @Override
            public boolean isCellEditable(int row, int column) {

                  return false;
            }
        };


        tblContactList.setModel(defaultTableModel);

        // Widths are set by column index. Index 1 is the ID column, and index 3 is the "Kundentyp"
        // column when the ID column is present.
        GeneralFunctions.setColumnWidth(tblContactList.getColumnModel().getColumn(0), 0);
        GeneralFunctions.setColumnWidth(tblContactList.getColumnModel().getColumn(1), 100);
        GeneralFunctions.setColumnWidth(tblContactList.getColumnModel().getColumn(3), 80);

        tblContactList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // A fixed column order keeps the Contact object at view column 0, which
        // editSelectedContact and deleteSelectedContact read with getValueAt.
        tblContactList.getTableHeader().setReorderingAllowed(false);
        // With a row sorter, getSelectedRow returns a view index, and JTable.getValueAt also takes
        // view indices. Sorting by any column therefore still yields the Contact of the row the
        // user picked.
        tblContactList.setAutoCreateRowSorter(true);
    }

    /**
     * Does nothing when no row is selected, because getSelectedRow then returns -1. Otherwise it
     * replaces the right-hand content with a pnlContactCreation for the selected contact and its
     * own type.
     */
    private void editSelectedContact(){

        if(tblContactList.getSelectedRow() >= 0){

            Contact selectedContact = (Contact) tblContactList.getValueAt(tblContactList.getSelectedRow(), 0);
            Contentloader.setRightContent(new pnlContactCreation(selectedContact, selectedContact.getContacttype()));
        }
    }

    /**
     * Needs no panel state, only the Contact passed in. Returns true only when the user confirmed
     * and the contact was removed.
     */
    public static boolean deleteContact(Contact selectedContact){

        int choice = JOptionPane.showConfirmDialog(null, selectedContact.toString() + " wirklich löschen?", "Löschen bestätigen", JOptionPane.YES_NO_OPTION);

        if(choice == JOptionPane.YES_OPTION){

            // Deletion goes ahead only when no billing lists the contact as customer and none
            // lists it as the own company. If either check finds billings, nothing is deleted.
            if(!connectedBillingExists(selectedContact) && !contactIsCreatorInBilling(selectedContact)){

                // The addresses and contact data tied to the contact are deleted before the
                // contact record itself.
                AddressDAO.deleteByContact(selectedContact);
                ContactdataDAO.deleteByContact(selectedContact);
                ContactDAO.delete(selectedContact);

                Contentloader.setNoticeText("'" + selectedContact + "' erfolgreich gelöscht", Contentloader.OK_COLOUR);

                return true;

            } else {

                // The two checks run again here to choose the message. The customer case is tested
                // first and wins when both apply, so only one dialog appears.
                if(connectedBillingExists(selectedContact)){

                    JOptionPane.showMessageDialog(null,
                        selectedContact.toString() + " kann nicht gelöscht"
                        + "werden, da er in einer Rechnung als Kunde gelistet ist.",
                        "Löschen fehlgeschlagen", JOptionPane.ERROR_MESSAGE);

                    Contentloader.setNoticeText("Löschen fehlgeschlagen", Contentloader.ERROR_COLOUR);
                } else if(contactIsCreatorInBilling(selectedContact)){

                    JOptionPane.showMessageDialog(null,
                        selectedContact.toString() + " kann nicht gelöscht"
                        + "werden, da er in einer Rechnung als eigene Firma gelistet ist.",
                        "Löschen fehlgeschlagen", JOptionPane.ERROR_MESSAGE);

                    Contentloader.setNoticeText("Löschen fehlgeschlagen", Contentloader.ERROR_COLOUR);
                }
            }
        }
        // Reached when the user answers No, closes the dialog, or a billing check blocks the
        // deletion.
        return false;
    }

    /**
     * On success the contact is also removed from contactList, because refresh rebuilds from that
     * cached list and would otherwise show the deleted contact again.
     */
    private void deleteSelectedContact(){

        if(tblContactList.getSelectedRow() >= 0){

            Contact selectedContact = (Contact) tblContactList.getValueAt(tblContactList.getSelectedRow(), 0);

            if (deleteContact(selectedContact)){
                contactList.remove(selectedContact);
                refresh();
            }
        }
    }

    /**
     * A null list from the DAO counts the same as an empty one and returns false. For example, a
     * contact that appears as customer in two billings gives a list of size 2 and returns true.
     */
    private static boolean connectedBillingExists(Contact contact){

        ArrayList<Billing> billingList = BillingDAO.getBillingList(contact);

        if(billingList != null && !billingList.isEmpty()){
            return true;
        }

        return false;
    }

    /**
     * Uses the same null-or-empty rule as connectedBillingExists, but asks for billings that list
     * the contact as the own company.
     */
    private static boolean contactIsCreatorInBilling(Contact contact){

        ArrayList<Billing> billingList = BillingDAO.getBillingListByOwnCompany(contact);

        if(billingList != null && !billingList.isEmpty()){
            return true;
        }

        return false;
    }

    /**
     * Returns false at once for contacts of another type. Otherwise the contact matches if any
     * checked field contains the search text, compared in lower case. With no box checked, nothing
     * matches.
     */
    private boolean contactIsSearched(Contact contact){

        boolean isSearched = false;

        if(contactTypeId != contact.getContacttype()){
            return false;
        }

        // The placeholder "Suche..." counts as an empty search, and every string contains "". So
        // while the placeholder shows, every contact of the type matches once the ID, name or
        // comment box is checked. Example: searching "berl" with Name checked matches the company
        // "Berlin GmbH", because "berlin gmbh" contains "berl".
        String searchString = txtSearch.getText().equals("Suche...") ? "" : txtSearch.getText().toLowerCase();

        if(chkID.isSelected() && contact.getIdDisplay().toLowerCase().contains(searchString)){
            isSearched = true;
        }

        if (chkName.isSelected() && GeneralFunctions.stringIsNull(contact.getCompany()).toLowerCase().contains(searchString)){
            isSearched = true;
        }

        if (chkComment.isSelected() && GeneralFunctions.stringIsNull(contact.getComment()).toLowerCase().contains(searchString)){
            isSearched = true;
        }

        // The place box matches on the place, the place addition or the zip code of the address
        // the DAO returns for this contact.
        Address address =  AddressDAO.getAdressByContact(contact, 1);

        if (chkPlace.isSelected() &&

                (GeneralFunctions.stringIsNull(address.getPlace()).toLowerCase().contains(searchString) ||
                GeneralFunctions.stringIsNull(address.getPlaceAddtion()).toLowerCase().contains(searchString) ||
                GeneralFunctions.stringIsNull(address.getZipcode()).toLowerCase().contains(searchString))){

            isSearched = true;
        }

        return isSearched;
    }


    /**
     * Builds all widgets, their listeners and the GroupLayout. The panel is fixed at 811 by 498
     * pixels, set as its minimum, maximum and preferred size.
     */
    private void initComponents() {

        editingPopupMenu = new EditingPopupMenu();
        lblHeader = new JLabel();
        jScrollPane1 = new JScrollPane();
        tblContactList = new JTable();
        btnEditContact = new JButton();
        btnDeleteContat = new JButton();
        pnlSearch = new JPanel();
        txtSearch = new JTextField();
        chkID = new JCheckBox();
        chkName = new JCheckBox();
        chkComment = new JCheckBox();
        chkPlace = new JCheckBox();
        btnResetSearch = new JButton();
        jSeparator1 = new JSeparator();
        jSeparator2 = new JSeparator();
        cbxContactType = new JComboBox<>();

        setBackground(new Color(255, 255, 255));
        setMaximumSize(new Dimension(811, 498));
        setMinimumSize(new Dimension(811, 498));
        setPreferredSize(new Dimension(811, 498));

        lblHeader.setFont(new Font("Tahoma", 0, 24));
        lblHeader.setForeground(Constants.MAIN_COLOR);
        lblHeader.setText("Liste - Kunde");

        // A placeholder one-column model headed "Lade..." is shown until refreshContactTable
        // installs the real model.
        tblContactList.setModel(new DefaultTableModel(new Object[][] {}, new String[] { "Lade..."}));
        tblContactList.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                tblContactListMouseClicked(evt);
            }
        });
        jScrollPane1.setViewportView(tblContactList);

        btnEditContact.setIcon(new ImageIcon("./images/icons/blue/bearbeiten.png")); 
        btnEditContact.setText("Bearbeiten");
        btnEditContact.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btnEditContactActionPerformed(evt);
            }
        });

        btnDeleteContat.setIcon(new ImageIcon("./images/icons/blue/loeschen.png")); 
        btnDeleteContat.setText("Löschen");
        btnDeleteContat.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btnDeleteContatActionPerformed(evt);
            }
        });

        pnlSearch.setBackground(new Color(255, 255, 255));
        pnlSearch.setBorder(BorderFactory.createTitledBorder(new LineBorder(Constants.BORDER_COLOR, 2, true)));
        pnlSearch.setPreferredSize(new Dimension(189, 239));

        // "Suche..." acts as a placeholder: contactIsSearched treats it as empty, and
        // btnResetSearchActionPerformed restores it.
        txtSearch.setText("Suche...");
        txtSearch.setComponentPopupMenu(editingPopupMenu);
        txtSearch.addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent evt) {
                txtSearch1FocusGained(evt);
            }
        });
        txtSearch.addKeyListener(new KeyAdapter() {
            @Override
            public void keyReleased(KeyEvent evt) {
                txtSearch1KeyReleased(evt);
            }
        });

        chkID.setBackground(new Color(255, 255, 255));
        chkID.setText("Nummer");
        chkID.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent evt) {
                chkID1ItemStateChanged(evt);
            }
        });

        chkName.setBackground(new Color(255, 255, 255));
        // Name is the only field searched by default, and the reset button restores this same
        // state.
        chkName.setSelected(true);
        chkName.setText("Name");
        chkName.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent evt) {
                chkName1ItemStateChanged(evt);
            }
        });

        chkComment.setBackground(new Color(255, 255, 255));
        chkComment.setText("Bemerkung");

        chkPlace.setBackground(new Color(255, 255, 255));
        chkPlace.setText("Ort");
        chkPlace.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent evt) {
                chkPlace1ItemStateChanged(evt);
            }
        });

        btnResetSearch.setText("Zurücksetzen");
        btnResetSearch.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btnResetSearchActionPerformed(evt);
            }
        });

        // Placeholder items only. init replaces this model with ContactType objects right after
        // initComponents returns.
        cbxContactType.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        cbxContactType.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent evt) {
                cbxContactTypeItemStateChanged(evt);
            }
        });

        // The search panel stacks, from top to bottom, the text field, the four field checkboxes,
        // a separator, the type combo box, a second separator and the reset button.
        GroupLayout pnlSearchLayout = new GroupLayout(pnlSearch);
        pnlSearch.setLayout(pnlSearchLayout);
        pnlSearchLayout.setHorizontalGroup(
            pnlSearchLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(pnlSearchLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(pnlSearchLayout.createParallelGroup(Alignment.LEADING)
                    .addComponent(txtSearch)
                    .addComponent(btnResetSearch, GroupLayout.DEFAULT_SIZE, 167, Short.MAX_VALUE)
                    .addComponent(jSeparator1)
                    .addComponent(jSeparator2, Alignment.TRAILING)
                    .addGroup(pnlSearchLayout.createSequentialGroup()
                        .addGroup(pnlSearchLayout.createParallelGroup(Alignment.LEADING)
                            .addComponent(chkPlace)
                            .addComponent(chkComment)
                            .addComponent(chkName)
                            .addComponent(chkID))
                        .addGap(0, 0, Short.MAX_VALUE))
                    .addComponent(cbxContactType, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        pnlSearchLayout.setVerticalGroup(
            pnlSearchLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(pnlSearchLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(txtSearch, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.UNRELATED)
                .addComponent(chkID)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(chkName)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(chkComment)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(chkPlace)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jSeparator1, GroupLayout.PREFERRED_SIZE, 2, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(cbxContactType, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jSeparator2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(btnResetSearch)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // The table's scroll pane and the search panel sit side by side below the header and share
        // the vertical space. The edit and delete buttons sit in one row underneath.
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 605, Short.MAX_VALUE)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(pnlSearch, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addComponent(lblHeader)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(btnEditContact)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(btnDeleteContat)))
                .addGap(1, 1, 1))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(lblHeader)
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(pnlSearch, GroupLayout.DEFAULT_SIZE, 395, Short.MAX_VALUE)
                    .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 395, Short.MAX_VALUE))
                .addPreferredGap(ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(btnEditContact)
                    .addComponent(btnDeleteContat))
                .addContainerGap())
        );
    }


    private void btnEditContactActionPerformed(ActionEvent evt) {
        editSelectedContact();
    }

    private void btnDeleteContatActionPerformed(ActionEvent evt) {
        deleteSelectedContact();
    }

    /**
     * Opens the editor only on a double-click. Consuming the event and skipping events already
     * consumed keeps one double-click from being handled twice.
     */
    private void tblContactListMouseClicked(MouseEvent evt) {

        if(evt.getClickCount() == 2 && !evt.isConsumed()){
            evt.consume();

            editSelectedContact();
        }
    }

    private void chkPlace1ItemStateChanged(ItemEvent evt) {
        refresh();
    }

    private void chkName1ItemStateChanged(ItemEvent evt) {
        refresh();
    }

    private void chkID1ItemStateChanged(ItemEvent evt) {
        refresh();
    }

    /**
     * Refilters on every key release, so the table follows the text as it is typed.
     */
    private void txtSearch1KeyReleased(KeyEvent evt) {
        refresh();
    }

    /**
     * Empties the field on every focus gain. This removes the placeholder, but it also removes any
     * text typed before focus left the field.
     */
    private void txtSearch1FocusGained(FocusEvent evt) {
        txtSearch.setText("");
    }

    /**
     * Restores the placeholder and the default checkbox state. Boxes with item listeners that
     * change state refresh as well, so several refreshes may be queued before the one at the end.
     */
    private void btnResetSearchActionPerformed(ActionEvent evt) {

        txtSearch.setText("Suche...");

        chkName.setSelected(true);
        chkComment.setSelected(false);
        chkID.setSelected(false);
        chkPlace.setSelected(false);

        refresh();
    }

    /**
     * Reads the type from the combo box's current selection rather than from the event and casts
     * it to ContactType, which holds once init has installed the real model. The header is updated
     * before the refresh.
     */
    private void cbxContactTypeItemStateChanged(ItemEvent evt) {
        contactTypeId = ((ContactType)cbxContactType.getSelectedItem()).getId();
        changeHeaderAccordingly();

        refresh();
    }




}
