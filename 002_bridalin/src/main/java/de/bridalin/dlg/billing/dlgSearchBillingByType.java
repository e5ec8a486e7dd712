/*
 * Shows a contact's billings in a tree grouped under their billing types and lets the user pick
 * one. The constructor builds the components, then loads the billings and types once to fill the
 * tree. Each key typed in the search field rebuilds the tree from that in-memory list, filtered by
 * identifier, description or formatted date. Billings for which BillingBillingDAO reports an
 * existing reference are drawn struck through and cannot be chosen. Confirming an enabled billing,
 * by OK or by double-click, stores it in lastSelection and disposes the dialog, and the caller
 * reads it afterwards through getLastSelection.
 */
package de.bridalin.dlg.billing;

import de.bridalin.data.billing.Billing;
import de.bridalin.data.billing.BillingBillingDAO;
import de.bridalin.data.billing.BillingDAO;
import de.bridalin.data.billing.BillingType;
import de.bridalin.data.billing.BillingTypeDAO;
import de.bridalin.data.contact.Contact;
import de.bridalin.data.settings.SettingDAO;
import de.bridalin.general.EditingPopupMenu;
import de.bridalin.general.GeneralFunctions;
import de.bridalin.settings.Constants;
import de.bridalin.util.RFEUtil;

import java.awt.Component;
import java.awt.Font;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

/**
 * This dialog searches for a Billing by BillingType and some other fields.
 *
 */
public class dlgSearchBillingByType extends javax.swing.JDialog {

    public static final String WINDOW_TITLE = "Dokumenten Suche";
    private Contact currentContact = null;
    /**
     * Holds the dialog's result. selectBilling sets it only for an enabled billing node, so after
     * Cancel or closing the window it keeps its earlier value, which is null unless
     * setLastSelection was called.
     */
    private Billing lastSelection = null;
    /**
     * Loaded once in initTree. searchList filters this list in memory instead of querying the
     * billings again.
     */
    private ArrayList<Billing> billingList = null;
    /**
     * Position i in this list becomes type node i. A billing is filed under node (type id - 1), so
     * the list order must match type ids 1..n.
     */
    private ArrayList<BillingType> billingTypeList = null;
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private EditingPopupMenu editingPopupMenu;
    private javax.swing.JButton btnCancel;
    private javax.swing.JButton btnOK;
    private javax.swing.JScrollPane scpBilling;
    private javax.swing.JTree treBilling;
    private javax.swing.JTextField txtSearchContact;
    // End of variables declaration//GEN-END:variables

    /**
     * Creates new form dlgSearchBillingByType
     *
     * Constructor
     *
     * @param parent
     * @param modal
     * @param contact
     */
    public dlgSearchBillingByType(java.awt.Frame parent, boolean modal, Contact contact) {
        super(parent, modal);
        currentContact = contact;

        // initComponents must run first because initTree puts its model and renderer on
        // treBilling, which initComponents creates.
        initComponents();
        initTree();
        this.setTitle("SigmaFaktura :: " + WINDOW_TITLE);
        this.setIconImage(Constants.APP_ICON);
        // Uses the size fixed by pack() in initComponents, so the dialog is centred at its final
        // size.
        this.setLocation(RFEUtil.getCenteringPosition(this.getWidth(), this.getHeight()));
        this.setResizable(false);
    }

    /**
     * Set icons when "blue" style is set.
     */
    private void setAlternativeIcons() {

        // Swaps the OK and Cancel icons only when the icons setting is exactly "blue". Otherwise
        // the icons set in initComponents remain.
        if (SettingDAO.getIcons().getValue().equals("blue")) {
            btnOK.setIcon(new javax.swing.ImageIcon(getClass().getResource("/de/bridalin/icons/alternative/ok_16.png")));
            btnCancel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/de/bridalin/icons/alternative/cancel_16.png")));
        }
    }

    /**
     * Create tree data structure.
     */
    private void initTree() {
        // The contact's billings and all billing types are fetched here and kept in the fields for
        // later searches.
        this.billingList = BillingDAO.getBillingList(this.currentContact);
        this.billingTypeList = BillingTypeDAO.getBillingTypeList();
        DefaultMutableTreeNode root = new DefaultMutableTreeNode("Aufträge");
        // add billings and billing types as items
        DefaultMutableTreeNode[] cTypeNode = new DefaultMutableTreeNode[billingTypeList.size()];
        // One child of the root per billing type, in list order, so type nodes appear even when
        // they have no billings.
        for (int i = 0; i < cTypeNode.length; i++) {
            cTypeNode[i] = new DefaultMutableTreeNode(billingTypeList.get(i));
            root.add(cTypeNode[i]);
        }

        for (Billing billing : billingList) {
            // A billing with type id 3 goes under cTypeNode[2]. The node is enabled only when no
            // reference to the billing exists yet.
            cTypeNode[billing.getBillingTypeID() - 1].add(
                    new BillingMutableTreeNode(billing, !BillingBillingDAO.referenceExists(billing)));
        }

        DefaultTreeModel treeModel = new DefaultTreeModel(root);
        this.treBilling.setModel(treeModel);
        this.treBilling.getSelectionModel().setSelectionMode(javax.swing.tree.TreeSelectionModel.SINGLE_TREE_SELECTION);
        // Hiding the root makes the type nodes the visible top level, and root handles still let
        // them be expanded.
        this.treBilling.setRootVisible(false);
        this.treBilling.setShowsRootHandles(true);
        this.treBilling.setVisibleRowCount(-1);
        // add renderer for tree
        this.treBilling.setCellRenderer(new javax.swing.tree.DefaultTreeCellRenderer() {
            @Override
            public Component getTreeCellRendererComponent(JTree tree, Object value,
                    boolean sel, boolean expanded, boolean leaf, int row,
                    boolean hasFocus) {
                // Root and type nodes keep this default and always render as enabled.
                boolean enabled = true;

                Font f = new Font("Tahoma", Font.PLAIN, 12); // set font
                setFont(f);
                // check nodes
                if (value instanceof BillingMutableTreeNode) {
                    BillingMutableTreeNode billingNode = (BillingMutableTreeNode) value;
                    if (!billingNode.isIsEnabled()) {
                        enabled = false;
                        // Clearing sel and hasFocus before calling super keeps a linked billing
                        // from ever being drawn as selected or focused.
                        hasFocus = false;
                        sel = false;
                        // set background color
                        this.setBackgroundSelectionColor(java.awt.Color.BLUE);
                        // strike through the billing entry
                        if (leaf) {
                            // Only leaves get the strike-through. The font is rebuilt from its
                            // attribute map with STRIKETHROUGH_ON added.
                            Font font = new Font("Tahoma", Font.PLAIN, 12);
                            Map attributes = font.getAttributes();
                            attributes.put(java.awt.font.TextAttribute.STRIKETHROUGH, java.awt.font.TextAttribute.STRIKETHROUGH_ON);
                            Font newFont = new Font(attributes);
                            setFont(newFont);
                        }
                    } else {
                        // The plain font is set again because the renderer instance is reused for
                        // every row, and a struck-through font from a previous row would otherwise
                        // carry over.
                        Font font = new Font("Tahoma", Font.PLAIN, 12);
                        setFont(font);
                    }
                }

                Component treeCellRendererComponent = super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus); // get renderer
                // setEnabled is applied to the returned component after super, so the greyed look
                // of a linked billing is the last state set.
                treeCellRendererComponent.setEnabled(enabled);
                return treeCellRendererComponent;
            }
        });
    }

    /**
     * Search a list for the input String and show the result in the tree.
     */
    public void searchList() {
        // Rebuilds a complete new model on each call instead of hiding nodes in the existing one.
        // Reference checks are still queried for every billing that matches.
        DefaultMutableTreeNode root = new DefaultMutableTreeNode("Aufträge");
        DefaultMutableTreeNode[] cTypeNode = new DefaultMutableTreeNode[this.billingTypeList.size()];
        // Both the search text and each field are lowercased, so "re" matches an identifier
        // "RE-001". An empty field matches every billing because contains("") is true.
        String search = this.txtSearchContact.getText().toLowerCase();

        for (int i = 0; i < cTypeNode.length; i++) {
            cTypeNode[i] = new DefaultMutableTreeNode(this.billingTypeList.get(i));
            root.add(cTypeNode[i]);
        }

        for (Iterator<Billing> it = billingList.iterator(); it.hasNext();) {
            Billing billing = it.next();
            // A billing is kept if any one of the three fields contains the text. The date is
            // compared in its string form from GeneralFunctions.formatDateToString.
            if (billing.getIdentifer().toLowerCase().contains(search)
                    || billing.getDescription().toLowerCase().contains(search)
                    || GeneralFunctions.formatDateToString(billing.getDate()).toLowerCase().contains(search)) {
                cTypeNode[billing.getBillingTypeID() - 1].add(
                        new BillingMutableTreeNode(billing, !BillingBillingDAO.referenceExists(billing)));
            }
        }
        DefaultTreeModel treeModel = new DefaultTreeModel(root);
        this.treBilling.setModel(treeModel);
        // Every type node is expanded so matches are visible at once. Types with no match stay in
        // the tree as empty nodes.
        for (DefaultMutableTreeNode cTypeNode1 : cTypeNode) {
            TreePath tp = new TreePath(cTypeNode1.getPath());
            this.treBilling.expandPath(tp);
        }
    }

    /**
     * Read by the caller after the dialog closes. It is null when nothing was confirmed and no
     * value was set.
     */
    public Billing getLastSelection() {
        return lastSelection;
    }

    public void setLastSelection(Billing lastSelection) {
        this.lastSelection = lastSelection;
    }

    /**
     * Set last selected item.
     *
     * @param showErrorMessage : show a message when no document is selected
     */
    private void selectBilling(boolean showErrorMessage) {
        // Only billing nodes qualify. A selected type node, or no selection at all, falls through
        // to the else-if branch.
        if (this.treBilling.getLastSelectedPathComponent() != null && this.treBilling.getLastSelectedPathComponent() instanceof BillingMutableTreeNode) {
            BillingMutableTreeNode billingNode = (BillingMutableTreeNode) this.treBilling.getLastSelectedPathComponent();
            // A linked billing always shows the hint, whatever showErrorMessage says.
            if (billingNode.isIsEnabled()) {
                Object selectionToTest = billingNode.getUserObject();
                if (selectionToTest instanceof Billing) {
                    lastSelection = (Billing) selectionToTest;
                    // Disposing closes the dialog, and a modal caller then continues and can read
                    // lastSelection.
                    dispose();
                }
            } else {
                javax.swing.JOptionPane.showMessageDialog(null, "Kann nicht mehr ausgewählt werden, da dieses Dokument schon eimal verlinkt wurde.", "Hinweis", javax.swing.JOptionPane.INFORMATION_MESSAGE);
            }
        } else if (showErrorMessage) {
            javax.swing.JOptionPane.showMessageDialog(null, "Ein Dokument muss vorher ausgewählt werden.", "Hinweis", javax.swing.JOptionPane.INFORMATION_MESSAGE);
        }
    }

    /**
     * This method is called from within the constructor to initialize the
     * form. WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        editingPopupMenu = new EditingPopupMenu();
        btnOK = new javax.swing.JButton();
        btnCancel = new javax.swing.JButton();
        scpBilling = new javax.swing.JScrollPane();
        treBilling = new javax.swing.JTree();
        txtSearchContact = new javax.swing.JTextField();

        // Closing from the window frame disposes the dialog without touching lastSelection, just
        // like Cancel.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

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

        treBilling.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                treBillingMouseClicked(evt);
            }
        });
        scpBilling.setViewportView(treBilling);

        // Placeholder text. txtSearchContactFocusGained clears it before the first search.
        txtSearchContact.setText("Suchen...");
        txtSearchContact.setComponentPopupMenu(editingPopupMenu);
        txtSearchContact.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                txtSearchContactFocusGained(evt);
            }
        });
        txtSearchContact.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                txtSearchContactKeyReleased(evt);
            }
        });

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(scpBilling, javax.swing.GroupLayout.PREFERRED_SIZE, 318, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(btnOK, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(btnCancel, javax.swing.GroupLayout.DEFAULT_SIZE, 134, Short.MAX_VALUE)
                .addComponent(txtSearchContact))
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
                        .addComponent(btnCancel)))
                .addContainerGap())
        );

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void btnCancelActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnCancelActionPerformed
        dispose();
    }//GEN-LAST:event_btnCancelActionPerformed

    private void btnOKActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnOKActionPerformed
        // true: pressing OK without a billing selected tells the user to choose one first.
        selectBilling(true);
    }//GEN-LAST:event_btnOKActionPerformed

    private void treBillingMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_treBillingMouseClicked
        // handle double click
        if (evt.getClickCount() == 2 && !evt.isConsumed()) {
            // false: double-clicking a type node only expands or collapses it and shows no
            // message.
            selectBilling(false);
        }
    }//GEN-LAST:event_treBillingMouseClicked

    private void txtSearchContactFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_txtSearchContactFocusGained
        // Clears the field on every focus gain, not only the first. The tree keeps its last filter
        // until the next key release rebuilds it.
        this.txtSearchContact.setText("");
    }//GEN-LAST:event_txtSearchContactFocusGained

    private void txtSearchContactKeyReleased(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtSearchContactKeyReleased
        // Runs on every key release, including arrow and modifier keys, and rebuilds the tree each
        // time.
        searchList();
    }//GEN-LAST:event_txtSearchContactKeyReleased
}
