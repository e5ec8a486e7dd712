/*
 * Shows a dialog for picking one billing document: the left tree lists contacts grouped by contact
 * type, and the right tree lists the billings of the selected contact grouped by billing type.
 * Selecting a contact stores it in currentContact and rebuilds the billing tree from the database,
 * keeping its expanded nodes. Each key released in the search field rebuilds both trees from the
 * cached lists, keeping only entries that contain the text. OK or a double-click on a billing
 * stores it in lastSelection and closes the dialog, and callers read it through getLastSelection.
 * If CreationBillingTypeID is 6, the chosen billing must also pass
 * GeneralFunctions.isBillingTypeWithInvoiceType, otherwise the dialog stays open.
 */
package de.bridalin.dlg.billing;

import de.bridalin.data.billing.Billing;
import de.bridalin.data.billing.BillingDAO;
import de.bridalin.data.billing.BillingType;
import de.bridalin.data.billing.BillingTypeDAO;
import de.bridalin.data.contact.Contact;
import de.bridalin.data.contact.ContactDAO;
import de.bridalin.data.contact.ContactType;
import de.bridalin.data.contact.ContactTypeDAO;
import de.bridalin.data.settings.SettingDAO;
import de.bridalin.general.GeneralFunctions;
import de.bridalin.settings.Constants;
import de.bridalin.util.messagehandler.MessageBox;
import de.bridalin.util.RFEUtil;

import java.awt.Frame;
import java.util.ArrayList;
import java.util.Enumeration;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * Erlaubt das suchen eines Auftrags über die Kontaktdaten.
 */
public class dlgSearchContactAndBillingByType extends JDialog
{
    /**
     * Public so other code can use the bare title; the constructor puts a fixed application prefix
     * in front of it.
     */
    public static final String WINDOW_TITLE = "Dokumenten Suche";

    /**
     * Stays null until a Contact node is selected, and it is passed unchanged to
     * BillingDAO.getBillingList, so the first billing tree is built with null.
     */
    private Contact currentContact = null;
    /**
     * Callers read this result through getLastSelection. It is set when a billing is confirmed,
     * and reset to null by Cancel, by a rejected reminder source, or by OK while a type node is
     * selected.
     */
    private Billing lastSelection = null;
    /**
     * Starts at -1, and only the value 6 changes how selectBilling accepts a billing. Set it
     * before the user confirms, because selectBilling reads it at that moment.
     */
    private int CreationBillingTypeID = -1;
    
    /**
     * The searches filter these cached lists in memory instead of querying again. billingList is
     * reloaded on each contact selection, and the two type lists fix the number and order of the
     * group nodes.
     */
    private ArrayList<Billing>          billingList         = null;
    private ArrayList<BillingType>      billingTypeList     = null;
    private ArrayList<Contact>          contactList         = null;
    private ArrayList<ContactType>      contactTypeList     = null;

    private javax.swing.JButton btnCancel;
    private javax.swing.JButton btnOK;
    private de.bridalin.general.EditingPopupMenu editingPopupMenu;
    private javax.swing.JScrollPane scpBilling;
    private javax.swing.JScrollPane scpContact;
    private javax.swing.JTree treBilling;
    private javax.swing.JTree treContact;
    private javax.swing.JTextField txtSearchContact;

    /**
     * Creates new form dlgSearchContactAndBillingByType
     */
    public dlgSearchContactAndBillingByType(Frame parent, boolean modal)
    {
        super(parent, modal);
        // initComponents must run first, because it creates the trees that initTrees fills and
        // packs the dialog so the size used for centering is real.
        initComponents();
        
        initTrees();

        setTitle("SigmaFaktura :: "+WINDOW_TITLE);
        
        setIconImage (Constants.APP_ICON);
        
        setLocation(RFEUtil.getCenteringPosition (getWidth(), getHeight()));
        setResizable(false);
    }
    /**
     * Liefert die ID der Belegart die erstellt werden soll
     */
    public int getCreationBillingTypeID() 
    {
        return CreationBillingTypeID;
    }
    /**
     * Setzt die ID des Belegtyps der erstellt werden soll
     * @param CreationBillingTypeID 
     */
    public void setCreationBillingTypeID(int CreationBillingTypeID) 
    {
        this.CreationBillingTypeID = CreationBillingTypeID;
    }

    /**
     * Ersetzt die Standard-Icons durch die alternativen.
     */
    private void setAlternativeIcons ()
    {
        // Only the exact value "blue" switches the icons. The new icons come from classpath
        // resources, not from the file paths set in initComponents.
        if (SettingDAO.getIcons().getValue().equals("blue"))
        {
            btnOK       .setIcon (
              new ImageIcon(getClass().getResource("/de/bridalin/icons/alternative/ok_16.png")));
            btnCancel   .setIcon (
              new ImageIcon(getClass().getResource("/de/bridalin/icons/alternative/cancel_16.png")));
        }
    }
    /**
     * Initialisiert die beiden Baumstrukuren mit ihren Inhalten
     */
    private void initTrees()
    {
        // The contact tree is built first, and the billing tree is then built for currentContact,
        // which is still null at this point.
        initContactTree();
        initBillingTree();
    }
    /**
     * Initialisert die Kontaktstruktur
     */
    private void initContactTree ()
    {
        contactList         =   ContactDAO.getContactList();
        contactTypeList     =   ContactTypeDAO.getContactTypeList();

        DefaultMutableTreeNode root = new DefaultMutableTreeNode ("Kontakte");
        // There is one group node per contact type, in list order. Contacts are attached at index
        // type ID minus one, so type IDs must run from 1 to n in the same order as the list: a
        // contact with type 2 goes under the second node (index 1).
        DefaultMutableTreeNode [] cTypeNode = new DefaultMutableTreeNode [contactTypeList.size()];
        
        for (int i=0 ; i<cTypeNode.length ; i++)
        {
            cTypeNode[i]    =   new DefaultMutableTreeNode (contactTypeList.get(i));
            root.add (cTypeNode[i]);
        }
        for (Contact contact : contactList)
        {
            // A type ID of 0, or one larger than the number of types, throws
            // ArrayIndexOutOfBoundsException.
            cTypeNode[contact.getContacttype()-1]
          . add (new DefaultMutableTreeNode(contact));
        }

        DefaultTreeModel treeModel = new DefaultTreeModel (root);
                         treContact.setModel(treeModel);
        // Single selection means getLastSelectedPathComponent in selectContact returns the one
        // chosen node.
        treContact.getSelectionModel().setSelectionMode (TreeSelectionModel.SINGLE_TREE_SELECTION);
        // With the root hidden, the type nodes become the top rows, and the root handles let the
        // user expand them.
        treContact.setRootVisible                       (false);
        treContact.setShowsRootHandles                  (true);
        treContact.setVisibleRowCount                   (-1);
    }
    /**
     * Initialisert die Auftragsstruktur
     */
    private void initBillingTree ()
    {
        // Loads the billings of currentContact. On the first build currentContact is null, so the
        // result there is whatever BillingDAO returns for null.
        billingList         =   BillingDAO.getBillingList               (currentContact);
        // A null result becomes an empty list so the loop below and searchListBilling can iterate
        // without a check. The tree then shows only empty type nodes.
        if (billingList == null)  billingList = new ArrayList<> () ;
        billingTypeList     =   BillingTypeDAO.getBillingTypeList       ();


        DefaultMutableTreeNode root = new DefaultMutableTreeNode ("Aufträge");
        DefaultMutableTreeNode [] cTypeNode = new DefaultMutableTreeNode [billingTypeList.size()];
        
        for (int i=0 ; i<cTypeNode.length ; i++)
        {
            cTypeNode[i]    =   new DefaultMutableTreeNode (billingTypeList.get(i));
            root.add (cTypeNode[i]);
        }
        for (Billing billing : billingList)
        {
            // This follows the same rule as contacts: billing type IDs must run from 1 to n in the
            // order of billingTypeList, so type ID 6 lands at index 5.
            cTypeNode[billing.getBillingTypeID() - 1]
          . add (new DefaultMutableTreeNode(billing));
        }

        DefaultTreeModel treeModel = new DefaultTreeModel (root);
                         treBilling.setModel(treeModel);
        treBilling.getSelectionModel().setSelectionMode (TreeSelectionModel.SINGLE_TREE_SELECTION);
        treBilling.setRootVisible                       (false);
        treBilling.setShowsRootHandles                  (true);
        treBilling.setVisibleRowCount                   (-1);
    }
    /**
     * Refresht die Auftragsstruktur
     */
    private void resetBillingTree ()
    {
        // The expansion state must be captured before initBillingTree replaces the model, because
        // a new model starts collapsed. GeneralFunctions reapplies it afterwards.
        Enumeration<TreePath> expansionStates = GeneralFunctions.saveExpansionState(treBilling);
        initBillingTree ();
        GeneralFunctions.loadExpansionState(treBilling, expansionStates);
    }

    
    /**
     * Durchsucht alle Listen nach dem, im Textfeld stehenden, String.
     */
    public void searchList()
    {
        // Both trees are filtered by the same text, and each rebuild replaces the model, which
        // drops the current selection.
        searchListContact();
        searchListBilling();
    }
    /**
     * Durchsucht die Kontaktliste nach dem string im Textfeld.
     */
    private void searchListContact ()
    {
        DefaultMutableTreeNode root = new DefaultMutableTreeNode ("Kontakte");
        DefaultMutableTreeNode [] children = new DefaultMutableTreeNode [contactTypeList.size()];
        // Lowercasing both sides makes the match case-insensitive: "mül" finds "Müller GmbH".
        String search = txtSearchContact.getText().toLowerCase();
     
        for (int i=0 ; i<children.length ; i++)
        {
            children[i] =   new DefaultMutableTreeNode (contactTypeList.get(i));
            root.add (children[i]);
            
        }
        // Only the company name is compared. Contacts that don't match are left out of the new
        // model but stay in contactList, so clearing the text brings them back.
        for (Contact contact : contactList)
            if (contact.getCompany().toLowerCase().contains(search))
                children[contact.getContacttype()-1]
              . add (new DefaultMutableTreeNode(contact));
        

        DefaultTreeModel treeModel = new DefaultTreeModel (root);
                         treContact.setModel(treeModel);
                         // Each type node is expanded after the model is set, so every hit is
                         // visible without clicking. Type nodes with no hits remain as empty
                         // entries.
                         for (DefaultMutableTreeNode element : children)
                             treContact.expandPath(new TreePath(element.getPath()));
    }
    /**
     * Durchsucht die Auftragsliste nach dem string im Textfeld.
     */
    private void searchListBilling ()
    {
        DefaultMutableTreeNode root = new DefaultMutableTreeNode ("Aufträge");
        DefaultMutableTreeNode [] cTypeNode = new DefaultMutableTreeNode [billingTypeList.size()];
        // The search covers only billingList, which holds the billings of the contact selected
        // last, not every billing.
        String search = txtSearchContact.getText().toLowerCase();

        for (int i=0 ; i<cTypeNode.length ; i++)
        {
            cTypeNode[i]    =   new DefaultMutableTreeNode (billingTypeList.get(i));
            root.add (cTypeNode[i]);
        }
        for (Billing billing : billingList)
        {
            // A billing matches if its identifier, its description or its date (as formatted by
            // GeneralFunctions) contains the text, so the date can be searched in its displayed
            // form.
            if (   billing.getIdentifer().toLowerCase()
                                         .contains(search)
                || billing.getDescription().toLowerCase()
                                           .contains(search)
                || GeneralFunctions.formatDateToString(billing.getDate())
                                   .toLowerCase().contains(search))
                cTypeNode[billing.getBillingTypeID() - 1]
              . add (new DefaultMutableTreeNode(billing));
        }

        DefaultTreeModel treeModel = new DefaultTreeModel (root);
                         treBilling.setModel(treeModel);
                         for (DefaultMutableTreeNode element : cTypeNode)
                             treBilling.expandPath(new TreePath(element.getPath()));
    }

            /**
             * Liefert die letzte Auswahl
             */
            public Billing getLastSelection ()
            {
                return lastSelection;
            }

            /**
             * Setzt die letzte Auswahl
             * @param lastSelection
             */
            public void setLastSelection (Billing lastSelection)
            {
                this.lastSelection = lastSelection;
            }
            
            /**
             * Reagiert auf eine Auswahl in dem Kontakt-Baum
             */
            private void selectContact()
            {
                // This is null when no node is selected, for example after a rebuilt model has
                // cleared the selection.
                DefaultMutableTreeNode node =
                (DefaultMutableTreeNode) treContact.getLastSelectedPathComponent();

                if (node == null)
                    return;

                Object selectionToTest = node.getUserObject();

                // Selecting a type node leaves currentContact as it was, yet the billing tree
                // below is still reloaded for it.
                if (selectionToTest instanceof Contact) 
                {
                    currentContact = (Contact) selectionToTest;
                }
                //vorhandenen Baum neu aufbauen
                resetBillingTree();
            }
            /**
             * Reagiert auf eine Auswahl in dem Auftrags-Baum
             * @param showErrorMessage
             */
            private void selectBilling(boolean showErrorMessage)
            {
                DefaultMutableTreeNode node =
                (DefaultMutableTreeNode) treBilling.getLastSelectedPathComponent();

                if (node == null)
                    return;

                Object selectionToTest = node.getUserObject();

                // Only billing leaf nodes count; selecting a type node leads to the else branch.
                if (selectionToTest instanceof Billing) 
                {
                    lastSelection = (Billing) selectionToTest;
                    
                    //Sonderbehandlung für Mahnungen
                    if (CreationBillingTypeID == 6)
                    {
                        // For creation type 6 the dialog closes only if the billing's type passes
                        // the check. Otherwise the message is shown, the selection is cleared, and
                        // the dialog stays open so another billing can be picked.
                        if (GeneralFunctions.
                            isBillingTypeWithInvoiceType(lastSelection.getBillingTypeID()))
                            dispose ();
                        else
                        {
                            MessageBox.showMessage ("Eine Mahnung kann nur aus einer Rechnung erstellt werden!");
                            lastSelection = null;
                        }
                    }
                    else
                        dispose ();
 
                } 
                else
                {
                    // OK passes true and gets a hint on a type node. A double-click passes false,
                    // so double-clicking a type node only toggles it, with no message and no reset
                    // of lastSelection.
                    if (showErrorMessage)
                    {
                        JOptionPane.showMessageDialog(null, "Ein Auftrag muss vorher ausgewählt werden.", "Hinweis", JOptionPane.INFORMATION_MESSAGE);
                        lastSelection = null;
                    }
                }
            }

    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        editingPopupMenu = new de.bridalin.general.EditingPopupMenu();
        btnOK = new javax.swing.JButton();
        btnCancel = new javax.swing.JButton();
        scpBilling = new javax.swing.JScrollPane();
        treBilling = new javax.swing.JTree();
        txtSearchContact = new javax.swing.JTextField();
        scpContact = new javax.swing.JScrollPane();
        treContact = new javax.swing.JTree();

        // Closing through the window frame disposes the dialog without touching lastSelection,
        // unlike Cancel.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        // The path is resolved against the working directory. If the file is absent, ImageIcon
        // simply has no image and no error is raised.
        btnOK.setIcon(new javax.swing.ImageIcon("./images/icons/blue/import.png")); // NOI18N
        btnOK.setText("Auswählen");
        btnOK.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnOKActionPerformed(evt);
            }
        });

        btnCancel.setIcon(new javax.swing.ImageIcon("./images/icons/blue/abbrechen.png")); // NOI18N
        btnCancel.setText("Abbrechen");
        btnCancel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnCancelActionPerformed(evt);
            }
        });

        // The billing tree uses a mouse listener instead of a selection listener, so a single
        // click only selects and a double-click confirms.
        treBilling.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                treBillingMouseClicked(evt);
            }
        });
        scpBilling.setViewportView(treBilling);

        // This placeholder is removed by txtSearchContactFocusGained when the field gets focus.
        txtSearchContact.setText("Suchen...");
        txtSearchContact.setComponentPopupMenu(editingPopupMenu);
        txtSearchContact.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                txtSearchContactFocusGained(evt);
            }
        });
        // The listener reacts to key release, so the field already holds the typed character when
        // searchList runs.
        txtSearchContact.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                txtSearchContactKeyReleased(evt);
            }
        });

        // Every selection change in the contact tree, including one to a type node, reloads the
        // billing tree.
        treContact.addTreeSelectionListener(new javax.swing.event.TreeSelectionListener() {
            public void valueChanged(javax.swing.event.TreeSelectionEvent evt) {
                treContactValueChanged(evt);
            }
        });
        scpContact.setViewportView(treContact);

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // Both trees have fixed widths, and the right column with the search field and buttons
        // takes any extra width.
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(scpContact, javax.swing.GroupLayout.PREFERRED_SIZE, 251, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(scpBilling, javax.swing.GroupLayout.PREFERRED_SIZE, 318, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(btnOK, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(txtSearchContact, javax.swing.GroupLayout.DEFAULT_SIZE, 134, Short.MAX_VALUE)
                    .addComponent(btnCancel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(scpBilling, javax.swing.GroupLayout.DEFAULT_SIZE, 328, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(txtSearchContact, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(btnOK)
                        .addGap(5, 5, 5)
                        .addComponent(btnCancel))
                    .addComponent(scpContact, javax.swing.GroupLayout.DEFAULT_SIZE, 328, Short.MAX_VALUE))
                .addContainerGap())
        );

        // The packed size is what the constructor uses to center the dialog.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void btnCancelActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnCancelActionPerformed
        // Clearing the selection before closing tells the caller that nothing was chosen.
        lastSelection = null;
        dispose();
    }//GEN-LAST:event_btnCancelActionPerformed

    private void btnOKActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnOKActionPerformed
        selectBilling(true);
    }//GEN-LAST:event_btnOKActionPerformed

    private void treBillingMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_treBillingMouseClicked
        // The isConsumed check skips clicks that another listener has already handled.
        if (evt.getClickCount() == 2 && !evt.isConsumed())
        {
            selectBilling (false);
        }
    }//GEN-LAST:event_treBillingMouseClicked

    private void txtSearchContactFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_txtSearchContactFocusGained
        // Every focus gain empties the field, including search text typed earlier. The trees keep
        // their last filter until the next key is released.
        txtSearchContact.setText("");
    }//GEN-LAST:event_txtSearchContactFocusGained

    private void txtSearchContactKeyReleased(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtSearchContactKeyReleased
        // Every key release rebuilds both trees, including arrow or Shift keys that don't change
        // the text.
        searchList();
    }//GEN-LAST:event_txtSearchContactKeyReleased

    private void treContactValueChanged(javax.swing.event.TreeSelectionEvent evt) {//GEN-FIRST:event_treContactValueChanged
        selectContact();
    }//GEN-LAST:event_treContactValueChanged
}
