/*
 * Shows the contacts of one type, or every contact when the type id is not positive, in a sorted
 * list with a company-name search box and a detail view of the selected contact. The constructor
 * builds the UI, sets the header from the contact type, switches the loading indicator on and
 * queues the data load with invokeLater, and the queued task loads the list and switches the
 * indicator off. Selection changes and single clicks fill the detail bean, a double click or Edit
 * opens the contact in the creation panel, and Delete removes it and reloads the list.
 */
package de.bridalin.pnl.contact;

import de.bridalin.data.contact.Contact;
import de.bridalin.data.contact.ContactDAO;
import de.bridalin.data.contact.ContactType;
import de.bridalin.data.contact.ContactTypeDAO;
import de.bridalin.data.settings.SettingDAO;
import de.bridalin.faktura.Contentloader;
import de.bridalin.general.EditingPopupMenu;

import java.util.ArrayList;
import java.util.Collections;

import javax.swing.ImageIcon;
import javax.swing.SwingUtilities;

public class pnlContactOverview extends javax.swing.JPanel {

    /**
     * Full list from the last initList call; searchList filters this list in memory rather than
     * querying again, so search results reflect the data as of the last load. Null until the
     * queued initList has run.
     */
    private ArrayList<Contact> contactList = null;
    /**
     * Zero or negative means no type filter in initList, which then loads every contact.
     */
    private int contactTypeId = 0;

    /**
     * Creates new form pnlContactOverview
     */
    public pnlContactOverview(int contactTypeId) {
        initComponents();
        setAlternativeIcons();
        this.contactTypeId = contactTypeId;
        // The header uses the contact type's string form and overwrites the generated default text
        // "Übersicht - Kunden".
        ContactType cType = ContactTypeDAO.getContactTypeById(contactTypeId);
        lblHeader.setText("Übersicht - " + cType);
        // The indicator is switched on here and off only at the end of the queued task, after
        // initList has finished loading and filling the list.
        Contentloader.showLoading(true);
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                initList();
                Contentloader.showLoading(false);
            }
        });
    }

    /**
     * Same switch as in the menu panel: only the value "blue" replaces the edit and delete icons;
     * any other value keeps the generated ones.
     */
    private void setAlternativeIcons() {
        if (SettingDAO.getIcons().getValue().equals("blue")) {
            btnEdit.setIcon(new ImageIcon(getClass().getResource("/de/bridalin/icons/alternative/edit_16.png")));
            btnDelete.setIcon(new ImageIcon(getClass().getResource("/de/bridalin/icons/alternative/delete_16.png")));
        }
    }

    /**
     * A positive id loads contacts of that type, anything else loads all. Sorting uses Contact's
     * natural order, so Contact must implement Comparable. Replacing the list data drops the old
     * selection, so the detail bean is cleared too, keeping it from showing a contact that is no
     * longer selected.
     */
    private void initList() {
        lstContact.removeAll();
        if (contactTypeId > 0) {
            contactList = ContactDAO.getContactListByTypeId(contactTypeId);
        } else {
            contactList = ContactDAO.getContactList();
        }
        Collections.sort(contactList);
        lstContact.setVisibleRowCount(-1);
        lstContact.setListData(contactList.toArray());
        beanContact.clearBeanData();
    }

    /**
     * Filters contactList by a case-insensitive substring match on the company name; for example,
     * typing "AB" lowers to "ab" and matches companies "ABC" and "Kabel". An empty field matches
     * every contact because contains("") is true. Each search runs against the full loaded list
     * rather than the previous result, so removing characters widens the result again.
     */
    private void searchList() {
        lstContact.removeAll();
        String search = txtSearchContact.getText().toLowerCase();
        ArrayList<Contact> foundList = new ArrayList<>();
        for (Contact contact : contactList) {
            if (contact.getCompany().toLowerCase().contains(search)) {
                foundList.add(contact);
            }
        }
        lstContact.setListData(foundList.toArray());
    }

    /**
     * The instanceof check rejects both a null selection and any non-Contact entry, so only real
     * Contact objects reach the bean; anything else clears it.
     */
    private void fillBeanWithSelectedContact() {
        if (lstContact.getSelectedValue() instanceof Contact) {
            beanContact.setBeanData((Contact) lstContact.getSelectedValue());
        } else {
            beanContact.clearBeanData();
        }
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        editingPopupMenu = new EditingPopupMenu();
        lblHeader = new javax.swing.JLabel();
        jScrollPane1 = new javax.swing.JScrollPane();
        lstContact = new javax.swing.JList<>();
        txtSearchContact = new javax.swing.JTextField();
        pnlCurrentContact = new javax.swing.JPanel();
        beanContact = new de.bridalin.beans.beanContactDisplay();
        btnEdit = new javax.swing.JButton();
        btnDelete = new javax.swing.JButton();

        lblHeader.setFont(new java.awt.Font("Tahoma", 0, 24)); // NOI18N
        lblHeader.setText("Übersicht - Kunden");

        // These fixed strings are visible only until initList replaces the model with setListData.
        lstContact.setModel(new javax.swing.AbstractListModel() {
            String[] strings = { "Item 1", "Item 2", "Item 3", "Item 4", "Item 5" };
            public int getSize() { return strings.length; }
            public Object getElementAt(int i) { return strings[i]; }
        });
        // Single selection keeps getSelectedValue unambiguous for the detail view and the edit,
        // delete and double-click actions.
        lstContact.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        // The mouse handler adds double-click editing on top of the bean refresh; selection
        // changes made with the keyboard reach the bean through the selection listener below.
        lstContact.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                lstContactMouseClicked(evt);
            }
        });
        lstContact.addListSelectionListener(new javax.swing.event.ListSelectionListener() {
            public void valueChanged(javax.swing.event.ListSelectionEvent evt) {
                lstContactValueChanged(evt);
            }
        });
        jScrollPane1.setViewportView(lstContact);

        // The initial text serves as a prompt; it is cleared on every focus gain, which also
        // discards a search term typed earlier, while the list keeps its last filter until the
        // next key release.
        txtSearchContact.setText("Suchen...");
        txtSearchContact.setComponentPopupMenu(editingPopupMenu);
        txtSearchContact.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                txtSearchContactFocusGained(evt);
            }
        });
        // keyReleased is used so the field already contains the typed character when searchList
        // reads its text.
        txtSearchContact.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                txtSearchContactKeyReleased(evt);
            }
        });

        pnlCurrentContact.setBorder(javax.swing.BorderFactory.createTitledBorder("Ausgewählt"));

        btnEdit.setIcon(new javax.swing.ImageIcon(getClass().getResource("/toolbarButtonGraphics/general/Edit16.gif"))); // NOI18N
        btnEdit.setText("Bearbeiten");
        btnEdit.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnEditActionPerformed(evt);
            }
        });

        btnDelete.setIcon(new javax.swing.ImageIcon(getClass().getResource("/toolbarButtonGraphics/general/Delete16.gif"))); // NOI18N
        btnDelete.setText("Löschen");
        btnDelete.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnDeleteActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout pnlCurrentContactLayout = new javax.swing.GroupLayout(pnlCurrentContact);
        pnlCurrentContact.setLayout(pnlCurrentContactLayout);
        pnlCurrentContactLayout.setHorizontalGroup(
            pnlCurrentContactLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlCurrentContactLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(pnlCurrentContactLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(beanContact, javax.swing.GroupLayout.DEFAULT_SIZE, 490, Short.MAX_VALUE)
                    .addGroup(pnlCurrentContactLayout.createSequentialGroup()
                        .addComponent(btnEdit)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(btnDelete)
                        .addGap(0, 0, Short.MAX_VALUE)))
                .addContainerGap())
        );
        pnlCurrentContactLayout.setVerticalGroup(
            pnlCurrentContactLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlCurrentContactLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(beanContact, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(pnlCurrentContactLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(btnEdit)
                    .addComponent(btnDelete))
                .addContainerGap())
        );

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        // The search box and list share a left column preferring 251 pixels, with the detail panel
        // 18 pixels to its right taking the remaining width.
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(lblHeader, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING, false)
                            .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 251, Short.MAX_VALUE)
                            .addComponent(txtSearchContact))
                        .addGap(18, 18, 18)
                        .addComponent(pnlCurrentContact, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(lblHeader)
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(txtSearchContact, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jScrollPane1))
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(pnlCurrentContact, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(0, 89, Short.MAX_VALUE)))
                .addGap(54, 54, 54))
        );
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Exactly two clicks on an unconsumed event open the selected contact for editing, passing the
     * contact's own type rather than this panel's contactTypeId, which matters when all types are
     * listed; any other click count only refreshes the detail bean. Consuming the event keeps
     * later listeners from acting on the same double click.
     */
    private void lstContactMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_lstContactMouseClicked
        if (evt.getClickCount() == 2 && !evt.isConsumed()) {
            evt.consume();
            if (lstContact.getSelectedValue() instanceof Contact) {
                Contact selection = (Contact) lstContact.getSelectedValue();
                Contentloader.setRightContent(new pnlContactCreation(selection, selection.getContacttype()));
            }
        } else {
            fillBeanWithSelectedContact();
        }
    }//GEN-LAST:event_lstContactMouseClicked

    private void txtSearchContactFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_txtSearchContactFocusGained
        txtSearchContact.setText("");
    }//GEN-LAST:event_txtSearchContactFocusGained

    private void txtSearchContactKeyReleased(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtSearchContactKeyReleased
        searchList();
    }//GEN-LAST:event_txtSearchContactKeyReleased

    /**
     * Opens the same creation panel as a double click; with nothing selected it only shows an
     * error notice and changes no content.
     */
    private void btnEditActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnEditActionPerformed
        if (lstContact.getSelectedValue() instanceof Contact) {
            Contact selection = (Contact) lstContact.getSelectedValue();
            Contentloader.setRightContent(new pnlContactCreation(selection, selection.getContacttype()));
        } else {
            Contentloader.setNoticeText("Kein Kunde ausgewählt", Contentloader.ERROR_COLOUR);
        }
    }//GEN-LAST:event_btnEditActionPerformed

    /**
     * Deletion goes through pnlContactManagement's static helper, then initList reloads from the
     * DAO and clears the bean; the search term is not reapplied, so the full list shows even if
     * the field still holds text.
     */
    private void btnDeleteActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnDeleteActionPerformed
        if (lstContact.getSelectedValue() instanceof Contact) {
            pnlContactManagement.deleteContact((Contact) lstContact.getSelectedValue());
            initList();
        } else {
            Contentloader.setNoticeText("Kein Kunde ausgewählt", Contentloader.ERROR_COLOUR);
        }
    }//GEN-LAST:event_btnDeleteActionPerformed

    /**
     * Keeps the detail bean in step with selection changes from the keyboard or mouse.
     */
    private void lstContactValueChanged(javax.swing.event.ListSelectionEvent evt) {//GEN-FIRST:event_lstContactValueChanged
        fillBeanWithSelectedContact();
    }//GEN-LAST:event_lstContactValueChanged


    // Variables declaration//GEN-BEGIN:variables
    private de.bridalin.beans.beanContactDisplay beanContact;
    private javax.swing.JButton btnDelete;
    private javax.swing.JButton btnEdit;
    private EditingPopupMenu editingPopupMenu;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JLabel lblHeader;
    /**
     * Declared as a raw JList, so getSelectedValue returns Object and every handler checks
     * instanceof Contact before casting.
     */
    private javax.swing.JList lstContact;
    private javax.swing.JPanel pnlCurrentContact;
    private javax.swing.JTextField txtSearchContact;
    // End of variables declaration//GEN-END:variables
}
