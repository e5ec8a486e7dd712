/*
 * Shows every contact, sorted, in a list, filters it by company name as the user types, and hands
 * the chosen contact back through getLastSelection after the dialog closes. initList loads
 * contactList from ContactDAO and displays it. searchList filters that cached list instead of
 * loading it again. The select button and a double-click both store the selected entry and then
 * dispose the dialog. The New button opens dlgCreateContact modally, and if that dialog returns a
 * contact, it reloads the list and selects that contact.
 */
package de.bridalin.dlg.contact;

import de.bridalin.data.contact.Contact;
import de.bridalin.data.contact.ContactDAO;
import de.bridalin.data.settings.SettingDAO;
import de.bridalin.general.EditingPopupMenu;
import de.bridalin.settings.Constants;
import de.bridalin.util.RFEUtil;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collections;

import javax.swing.AbstractListModel;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

/**
 * Construction builds the components and fills the list right away. A caller shows the dialog and
 * then reads getLastSelection.
 */
public class dlgSearchContact extends JDialog {

    public static final String WINDOW_TITLE = "Kontakt Suche";

    /**
     * Stays null until the select button or a double-click stores a value. Cancel and the window
     * close leave it unchanged.
     */
    private Contact lastSelection = null;
    /**
     * The sorted result of ContactDAO.getContactList. searchList reads only this cache, so
     * contacts added elsewhere appear only after initList runs again.
     */
    private ArrayList<Contact> contactList = null;
    private JButton btnCancel;
    private JButton btnNew;
    private JButton btnOK;
    private EditingPopupMenu editingPopupMenu;
    private JScrollPane jScrollPane1;
    private JList lstContact;
    private JTextField txtSearchContact;

    /**
     * Creates new form dlgSearchContact
     */
    public dlgSearchContact(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        // This runs before initList because lstContact is created here. initList then replaces the
        // placeholder model.
        initComponents();

        //-- init list --//
        initList();

        //-- setting the title --//
        setTitle("SigmaFaktura :: Kontakt Suche");

        //-- setting application icon --//
        setIconImage(Constants.APP_ICON);

        //-- positioning the window --//
        setLocation(RFEUtil.getCenteringPosition(this.getWidth(), this.getHeight()));

        //-- prohibiting window resizing --//
        setResizable(false);
    }

    private void setAlternativeIcons(){
        if( SettingDAO.getIcons().getValue().equals("blue") ){
            this.btnOK.setIcon( new ImageIcon( getClass().getResource( "/de/bridalin/icons/alternative/ok_16.png" ) ) );
            this.btnCancel.setIcon( new ImageIcon( getClass().getResource( "/de/bridalin/icons/alternative/cancel_16.png" ) ) );
            this.btnNew.setIcon( new ImageIcon( getClass().getResource( "/de/bridalin/icons/alternative/new_16.png" ) ) );
        }
    }

    public void initList(){
        // removeAll removes child components, not list entries. The entries are replaced by
        // setListData, which installs a new model built from the array.
        this.lstContact.removeAll();
        initAndSortContactList();
        this.lstContact.setListData(contactList.toArray());
    }

    private void initAndSortContactList(){
        contactList = ContactDAO.getContactList();
        // Sorts the DAO's list in place by Contact's natural order, so Contact must be Comparable.
        Collections.sort(contactList);
    }

    /**
     * Case-insensitive substring match on the company name. For example, typing "ag" keeps "Bagger
     * AG" and "Agentur" but drops "Schmidt". An empty search text matches every contact, so
     * clearing the box brings back the full list.
     */
    public void searchList(){
        this.lstContact.removeAll();

        // Both sides are lowercased with the default locale, so the match ignores case under that
        // locale's rules.
        String search = txtSearchContact.getText().toLowerCase();
        ArrayList<Contact> foundList = new ArrayList<>();

        for(Contact contact : contactList){
            if(contact.getCompany().toLowerCase().contains(search)){
                foundList.add(contact);
            }
        }

        this.lstContact.setListData(foundList.toArray());
    }

    public Contact getLastSelection() {
        return lastSelection;
    }

    public void setLastSelection(Contact lastSelection) {
        this.lastSelection = lastSelection;
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {
        this.editingPopupMenu = new EditingPopupMenu();
        this.jScrollPane1 =     new JScrollPane();
        this.lstContact =       new JList<>();
        this.txtSearchContact = new JTextField();
        this.btnOK =            new JButton();
        this.btnCancel =        new JButton();
        this.btnNew =           new JButton();

        this.setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        // Placeholder items. initList replaces them in the constructor, so they are never shown
        // once construction finishes.
        this.lstContact.setModel(new AbstractListModel() {
            String[] strings = { "Item 1", "Item 2", "Item 3", "Item 4", "Item 5" };
            public int getSize() { return strings.length; }
            public Object getElementAt(int i) { return strings[i]; }
        });
        this.lstContact.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        this.lstContact.setVisibleRowCount(-1);
        this.lstContact.addMouseListener(new java.awt.event.MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt){
                lstContactMouseClicked(evt);
            }
        });
        this.jScrollPane1.setViewportView(this.lstContact);

        // A hint text that the focus handler clears on every focus gain. Any search already typed
        // is erased too, but the list keeps its last filter until the next key release calls
        // searchList.
        this.txtSearchContact.setText("Suchen...");
        this.txtSearchContact.setComponentPopupMenu(this.editingPopupMenu);
        this.txtSearchContact.addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent evt){
                txtSearchContactFocusGained(evt);
            }
        });
        // The filter runs on every released key, including keys that do not change the text.
        this.txtSearchContact.addKeyListener(new KeyAdapter() {
            @Override
            public void keyReleased(KeyEvent evt){
                txtSearchContactKeyReleased(evt);
            }
        });

        this.btnOK.setIcon(new ImageIcon("./images/icons/blue/import.png"));
        this.btnOK.setText("Auswählen");
        this.btnOK.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnOKActionPerformed(evt);
            }
        });

        this.btnCancel.setIcon(new ImageIcon("./images/icons/blue/abbrechen.png"));
        this.btnCancel.setText("Abbrechen");
        this.btnCancel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnCancelActionPerformed(evt);
            }
        });

        this.btnNew.setIcon(new ImageIcon("./images/icons/blue/neu.png"));
        this.btnNew.setText("Neu erstellen");
        this.btnNew.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnNewActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(this.getContentPane());
        this.getContentPane().setLayout(layout);
        // The list has a fixed preferred width of 251 on the left. The search field and the three
        // buttons share a column on the right.
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(this.jScrollPane1, GroupLayout.PREFERRED_SIZE, 251, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(this.txtSearchContact)
                    .addComponent(this.btnOK, -1, -1, Short.MAX_VALUE)
                    .addComponent(this.btnCancel, -1, -1, Short.MAX_VALUE)
                    .addComponent(this.btnNew, -1, 123, Short.MAX_VALUE))
                .addContainerGap())
        );
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(this.txtSearchContact, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, -1, Short.MAX_VALUE)
                        .addComponent(this.btnOK)
                        .addGap(5, 5, 5)
                        .addComponent(this.btnCancel)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(this.btnNew))
                    .addComponent(this.jScrollPane1, -1, 328, Short.MAX_VALUE))
                .addContainerGap())
        );

        this.pack();
    }// </editor-fold>//GEN-END:initComponents

    private void btnCancelActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnCancelActionPerformed

        this.dispose();
    }//GEN-LAST:event_btnCancelActionPerformed

    private void btnOKActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnOKActionPerformed
        // getSelectedValue returns null when nothing is selected. Pressing the button then closes
        // the dialog with lastSelection set to null.
        this.setLastSelection( (Contact) this.lstContact.getSelectedValue() );
        this.dispose();
    }//GEN-LAST:event_btnOKActionPerformed

    private void txtSearchContactFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_txtSearchContactFocusGained
        this.txtSearchContact.setText("");
    }//GEN-LAST:event_txtSearchContactFocusGained

    private void txtSearchContactKeyReleased(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtSearchContactKeyReleased
        searchList();
    }//GEN-LAST:event_txtSearchContactKeyReleased

    private void lstContactMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_lstContactMouseClicked
        //-- Do this only if double-clicked --//
        if (evt.getClickCount() == 2 && !evt.isConsumed()) {
            evt.consume();
            this.setLastSelection( (Contact) this.lstContact.getSelectedValue() );
            this.dispose();
        }
    }//GEN-LAST:event_lstContactMouseClicked

    private void btnNewActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnNewActionPerformed
        // With no parent and modal set, setVisible blocks until the create dialog is disposed.
        // That is why getCurrentContact is read only after it returns.
        dlgCreateContact create = new dlgCreateContact(null, true);
        create.setVisible(true);
        Contact contact = create.getCurrentContact();
        if(contact != null){
            // The list is reloaded from the DAO so the new contact is included, and the full list
            // is shown whatever is in the search field. setSelectedValue finds the contact by
            // Contact.equals among the reloaded entries, and true scrolls it into view.
            this.initList();
            this.lstContact.setSelectedValue(contact, true);
        }
    }//GEN-LAST:event_btnNewActionPerformed
}
