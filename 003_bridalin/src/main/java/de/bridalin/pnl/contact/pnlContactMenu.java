/*
 * Builds a side menu of three left-aligned buttons for one contact type, where each click replaces
 * the right-hand content area through Contentloader with a new creation, list or overview panel
 * for the stored contactTypeId. The constructor first builds the buttons, then swaps their icons
 * when the icon setting is "blue", and only then stores the type id, which the click handlers read
 * later.
 */
package de.bridalin.pnl.contact;

import de.bridalin.data.settings.SettingDAO;
import de.bridalin.faktura.Contentloader;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

public class pnlContactMenu extends JPanel {

    /**
     * Contact type handed to every panel these buttons open; set once in the constructor and read
     * only in the three click handlers.
     */
    private int contactTypeId;
    
    /**
     * Creates new form pnlContactMenu
     */
    public pnlContactMenu(int contactTypeId) {
        // initComponents must run first because it creates the buttons that setAlternativeIcons
        // dereferences; running the icon swap afterwards lets its icons override the defaults set
        // in initComponents.
        initComponents();
        setAlternativeIcons();
        // Assigning after the UI is built works because the field is read only inside the click
        // handlers, which run on later events, never during construction.
        this.contactTypeId = contactTypeId;
    }
    
    /**
     * Replaces the three default icons with the alternative set only when the icon setting's value
     * equals "blue"; any other value keeps the icons assigned in initComponents.
     */
    private void setAlternativeIcons() {
        if(SettingDAO.getIcons().getValue().equals("blue")) {
            btnContactList.setIcon(new ImageIcon(getClass().getResource("/de/bridalin/icons/alternative/list_16.png")));
            btnCreateContact.setIcon(new ImageIcon(getClass().getResource("/de/bridalin/icons/alternative/new_16.png")));
            btnOverview.setIcon(new ImageIcon(getClass().getResource("/de/bridalin/icons/alternative/details_16.png")));
        }
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        btnCreateContact = new javax.swing.JButton();
        btnContactList = new javax.swing.JButton();
        btnOverview = new javax.swing.JButton();

        btnCreateContact.setIcon(new javax.swing.ImageIcon(getClass().getResource("/toolbarButtonGraphics/general/New16.gif"))); // NOI18N
        btnCreateContact.setText("Neu");
        btnCreateContact.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        btnCreateContact.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnCreateContactActionPerformed(evt);
            }
        });

        btnContactList.setIcon(new javax.swing.ImageIcon(getClass().getResource("/toolbarButtonGraphics/general/History16.gif"))); // NOI18N
        btnContactList.setText("Liste");
        btnContactList.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        btnContactList.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnContactListActionPerformed(evt);
            }
        });

        btnOverview.setIcon(new javax.swing.ImageIcon(getClass().getResource("/toolbarButtonGraphics/general/Information16.gif"))); // NOI18N
        btnOverview.setText("Übersicht");
        btnOverview.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        btnOverview.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnOverviewActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        // All three buttons share one column that stretches with the panel width up to
        // Short.MAX_VALUE; the first prefers 109 pixels, which sets the column's default width for
        // all of them.
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(btnCreateContact, javax.swing.GroupLayout.DEFAULT_SIZE, 109, Short.MAX_VALUE)
                    .addComponent(btnContactList, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(btnOverview, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        // The buttons stack 43 pixels below the top with related gaps between them; the trailing
        // gap of at least 429 pixels takes up all extra height, keeping the buttons pinned at the
        // top.
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(43, 43, 43)
                .addComponent(btnCreateContact)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(btnContactList)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(btnOverview)
                .addContainerGap(429, Short.MAX_VALUE))
        );
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Each handler builds its target panel anew on every click rather than reusing one, passing
     * the same contactTypeId to all three.
     */
    private void btnCreateContactActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnCreateContactActionPerformed
        Contentloader.setRightContent(new pnlContactCreation(contactTypeId));
    }//GEN-LAST:event_btnCreateContactActionPerformed

    private void btnContactListActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnContactListActionPerformed
        Contentloader.setRightContent(new pnlContactManagement(contactTypeId));
    }//GEN-LAST:event_btnContactListActionPerformed

    private void btnOverviewActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnOverviewActionPerformed
        Contentloader.setRightContent(new pnlContactOverview(contactTypeId));
    }//GEN-LAST:event_btnOverviewActionPerformed


    // Variables declaration//GEN-BEGIN:variables
    private javax.swing.JButton btnContactList;
    private javax.swing.JButton btnCreateContact;
    private javax.swing.JButton btnOverview;
    // End of variables declaration//GEN-END:variables
}
