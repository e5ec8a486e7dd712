package de.bridalin.dlg.contact;

import de.bridalin.data.contact.Contact;
import de.bridalin.data.contact.ContactDAO;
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
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

/**
 * Sucht eine der eigenen Firmen.
 */
public class dlgSearchContactOwnCompany extends JDialog {

    public static final String WINDOW_TITLE = "Eigene Firma ausw\u00e4hlen";

    private Contact lastSelection = null;
    private ArrayList<Contact> contactList = null;

    public dlgSearchContactOwnCompany(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        contactList = ContactDAO.getOwnCompanyContactList();
        Collections.sort(contactList);
        searchList();
        setTitle("SigmaFaktura :: " + WINDOW_TITLE);
        setIconImage(Constants.APP_ICON);
        setLocation(RFEUtil.getCenteringPosition(this.getWidth(), this.getHeight()));
        setResizable(false);
    }

    public void searchList() {
        String search = txtSearch.getText().equals("Suchen...") ? "" : txtSearch.getText().toLowerCase();
        ArrayList<Contact> foundList = new ArrayList<>();
        for (Contact contact : contactList) {
            if (contact.getCompany().toLowerCase().contains(search)) {
                foundList.add(contact);
            }
        }
        lstContact.setListData(foundList.toArray());
    }

    public Contact getLastSelection() {
        return lastSelection;
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {
        editingPopupMenu = new EditingPopupMenu();
        jScrollPane1 = new JScrollPane();
        lstContact = new JList<>();
        txtSearch = new JTextField();
        btnOK = new JButton();
        btnCancel = new JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        lstContact.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        lstContact.addMouseListener(new java.awt.event.MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                lstContactMouseClicked(evt);
            }
        });
        jScrollPane1.setViewportView(lstContact);

        txtSearch.setText("Suchen...");
        txtSearch.setComponentPopupMenu(editingPopupMenu);
        txtSearch.addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent evt) {
                txtSearchFocusGained(evt);
            }
        });
        txtSearch.addKeyListener(new KeyAdapter() {
            @Override
            public void keyReleased(KeyEvent evt) {
                txtSearchKeyReleased(evt);
            }
        });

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
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 300, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(txtSearch)
                    .addComponent(btnOK, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(btnCancel, GroupLayout.DEFAULT_SIZE, 123, Short.MAX_VALUE))
                .addContainerGap())
        );
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(txtSearch, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(btnOK)
                        .addGap(5, 5, 5)
                        .addComponent(btnCancel))
                    .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE))
                .addContainerGap())
        );
        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void btnCancelActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnCancelActionPerformed
        lastSelection = null;
        dispose();
    }//GEN-LAST:event_btnCancelActionPerformed

    private void btnOKActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnOKActionPerformed
        lastSelection = (Contact) lstContact.getSelectedValue();
        dispose();
    }//GEN-LAST:event_btnOKActionPerformed

    private void txtSearchFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_txtSearchFocusGained
        txtSearch.setText("");
    }//GEN-LAST:event_txtSearchFocusGained

    private void txtSearchKeyReleased(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtSearchKeyReleased
        searchList();
    }//GEN-LAST:event_txtSearchKeyReleased

    private void lstContactMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_lstContactMouseClicked
        if (evt.getClickCount() == 2 && !evt.isConsumed()) {
            evt.consume();
            lastSelection = (Contact) lstContact.getSelectedValue();
            dispose();
        }
    }//GEN-LAST:event_lstContactMouseClicked

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton btnCancel;
    private JButton btnOK;
    private EditingPopupMenu editingPopupMenu;
    private JScrollPane jScrollPane1;
    private JList lstContact;
    private JTextField txtSearch;
    // End of variables declaration//GEN-END:variables
}
