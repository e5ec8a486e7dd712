/*
 * A dialog that lets the user pick one contact from a tree grouped by contact type and filtered by
 * company name. The constructor loads and sorts all contacts and loads all types once. searchList
 * then rebuilds the tree model from these lists on every key release in the search field. Choosing
 * a contact, by the button or by a double click, goes through selectContact, which stores it and
 * disposes the dialog; the caller then reads getLastSelection. The static title suffix is used by
 * the next dialog built and then cleared.
 */
package de.bridalin.dlg.contact;

import de.bridalin.data.contact.Contact;
import de.bridalin.data.contact.ContactDAO;
import de.bridalin.data.contact.ContactType;
import de.bridalin.data.contact.ContactTypeDAO;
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

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.LayoutStyle;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * Sucht einen Kontakt, nach Kontaktarten gruppiert.
 */
public class dlgSearchContactByType extends JDialog {

    public static final String WINDOW_TITLE = "Kontakt Suche";
    /** Zusatz zum Fenstertitel fuer den naechsten Aufruf (wird danach zurueckgesetzt) */
    public static String WINDOW_TITLE_ADDITON = "";

    /**
     * Null until a contact is chosen; cancel sets it back to null.
     */
    private Contact lastSelection = null;
    /**
     * Loaded and sorted once. searchList filters it but never reloads it, so contacts changed
     * elsewhere while the dialog is open are not shown.
     */
    private ArrayList<Contact> contactList = null;
    /**
     * Defines the group nodes and their order in the tree.
     */
    private ArrayList<ContactType> contactTypeList = null;

    public dlgSearchContactByType(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        // initComponents creates the tree and search field that searchList uses, and it calls
        // pack, which gives the dialog the size used for centring below.
        initComponents();
        contactList = ContactDAO.getContactList();
        // Sorted in Contact's natural order, so contacts keep that order inside each type node.
        Collections.sort(contactList);
        contactTypeList = ContactTypeDAO.getContactTypeList();
        searchList();
        setTitle("SigmaFaktura :: " + WINDOW_TITLE + WINDOW_TITLE_ADDITON);
        // Reset right after use so the suffix only applies to this one dialog; set it again before
        // each construction that needs it.
        WINDOW_TITLE_ADDITON = "";
        setIconImage(Constants.APP_ICON);
        setLocation(RFEUtil.getCenteringPosition(this.getWidth(), this.getHeight()));
        setResizable(false);
    }

    /**
     * Baut den Baum aus Kontaktarten und den Kontakten auf, die den Suchtext enthalten.
     */
    public void searchList() {
        // The placeholder text counts as an empty search, and an empty string is contained in
        // every company. The check against the placeholder is case-sensitive; the search text
        // itself is lowercased.
        String search = txtSearchContact.getText().equals("Suchen...") ? "" : txtSearchContact.getText().toLowerCase();
        DefaultMutableTreeNode root = new DefaultMutableTreeNode("Kontakte");
        ArrayList<DefaultMutableTreeNode> typeNodes = new ArrayList<>();
        for (ContactType type : contactTypeList) {
            DefaultMutableTreeNode typeNode = new DefaultMutableTreeNode(type);
            for (Contact contact : contactList) {
                // A contact goes under the type whose id equals its contacttype. The match is a
                // case-insensitive substring test on the company only, so search "mei" matches
                // "Meier GmbH". Contacts whose type is not in contactTypeList appear nowhere.
                if (contact.getContacttype() == type.getId() && contact.getCompany().toLowerCase().contains(search)) {
                    typeNode.add(new DefaultMutableTreeNode(contact));
                }
            }
            // Type nodes are added even when no contact matches, so every type stays visible as an
            // empty group.
            root.add(typeNode);
            typeNodes.add(typeNode);
        }
        // Setting a new model drops the previous selection and expansion state. Each type path is
        // therefore expanded again afterwards; expanding before setModel would act on the old
        // tree.
        treContact.setModel(new DefaultTreeModel(root));
        for (DefaultMutableTreeNode typeNode : typeNodes) {
            treContact.expandPath(new TreePath(typeNode.getPath()));
        }
    }

    /**
     * Read after the modal dialog returns; null means nothing was chosen.
     */
    public Contact getLastSelection() {
        return lastSelection;
    }

    /**
     * Uebernimmt den gewaehlten Kontakt und schliesst den Dialog.
     */
    private void selectContact() {
        // Only a selected contact leaf closes the dialog; with nothing selected, or with a type
        // node selected, the dialog stays open.
        DefaultMutableTreeNode node = (DefaultMutableTreeNode) treContact.getLastSelectedPathComponent();
        if (node != null && node.getUserObject() instanceof Contact) {
            lastSelection = (Contact) node.getUserObject();
            dispose();
        }
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {
        editingPopupMenu = new EditingPopupMenu();
        scpContact = new JScrollPane();
        treContact = new JTree();
        txtSearchContact = new JTextField();
        btnOK = new JButton();
        btnCancel = new JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        // Single selection, so getLastSelectedPathComponent gives the one chosen node.
        treContact.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
        // The root "Kontakte" is hidden, so type nodes form the top level, and root handles let
        // them be collapsed.
        treContact.setRootVisible(false);
        treContact.setShowsRootHandles(true);
        treContact.addMouseListener(new java.awt.event.MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                treContactMouseClicked(evt);
            }
        });
        scpContact.setViewportView(treContact);

        txtSearchContact.setText("Suchen...");
        txtSearchContact.setComponentPopupMenu(editingPopupMenu);
        // Clears the field on every focus gain, including text typed earlier; the tree keeps its
        // last filter until the next key release.
        txtSearchContact.addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent evt) {
                txtSearchContactFocusGained(evt);
            }
        });
        // Uses key release rather than key press, so the field already contains the new character
        // when searchList reads it.
        txtSearchContact.addKeyListener(new KeyAdapter() {
            @Override
            public void keyReleased(KeyEvent evt) {
                txtSearchContactKeyReleased(evt);
            }
        });

        // Icon paths are relative to the working directory.
        btnOK.setIcon(new ImageIcon("./images/icons/blue/import.png")); // NOI18N
        btnOK.setText("Ausw\u00e4hlen");
        btnOK.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnOKActionPerformed(evt);
            }
        });

        btnCancel.setIcon(new ImageIcon("./images/icons/blue/abbrechen.png")); // NOI18N
        btnCancel.setText("Abbrechen");
        btnCancel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnCancelActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // The tree sits on the left at a fixed 300 px width; the search field and both buttons
        // share the right column.
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(scpContact, GroupLayout.PREFERRED_SIZE, 300, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(txtSearchContact)
                    .addComponent(btnOK, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(btnCancel, GroupLayout.DEFAULT_SIZE, 123, Short.MAX_VALUE))
                .addContainerGap())
        );
        // The flexible gap after the search field pushes both buttons to the bottom of the right
        // column, beside the tree (preferred height 328 px).
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(txtSearchContact, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(btnOK)
                        .addGap(5, 5, 5)
                        .addComponent(btnCancel))
                    .addComponent(scpContact, GroupLayout.DEFAULT_SIZE, 328, Short.MAX_VALUE))
                .addContainerGap())
        );
        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Sets the result to null before closing, so getLastSelection reports that no choice was made.
     */
    private void btnCancelActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnCancelActionPerformed
        lastSelection = null;
        dispose();
    }//GEN-LAST:event_btnCancelActionPerformed

    private void btnOKActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnOKActionPerformed
        selectContact();
    }//GEN-LAST:event_btnOKActionPerformed

    private void txtSearchContactFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_txtSearchContactFocusGained
        txtSearchContact.setText("");
    }//GEN-LAST:event_txtSearchContactFocusGained

    private void txtSearchContactKeyReleased(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtSearchContactKeyReleased
        searchList();
    }//GEN-LAST:event_txtSearchContactKeyReleased

    private void treContactMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_treContactMouseClicked
        // Only a double click selects. Consuming the event and checking isConsumed keeps another
        // listener from acting on the same click again.
        if (evt.getClickCount() == 2 && !evt.isConsumed()) {
            evt.consume();
            selectContact();
        }
    }//GEN-LAST:event_treContactMouseClicked

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton btnCancel;
    private JButton btnOK;
    private EditingPopupMenu editingPopupMenu;
    private JScrollPane scpContact;
    private JTextField txtSearchContact;
    private JTree treContact;
    // End of variables declaration//GEN-END:variables
}
