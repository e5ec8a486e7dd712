/*
 * Shows a column of navigation buttons; a click swaps the application's content area through
 * Contentloader.setContent(menu panel, main panel). The Offer, Order and Invoice buttons share
 * setDocumentContent, which passes a fixed document type number to both order panels and uses a
 * stored setting to pick the main panel. The Contact, Employee and Article buttons build their own
 * menu/overview pairs directly. The panel keeps no state besides its buttons, and every click
 * creates new panels.
 */
package de.bridalin.pnl.start;

import de.bridalin.data.settings.SettingDAO;
import de.bridalin.faktura.Contentloader;
import de.bridalin.pnl.article.pnlArticleList;
import de.bridalin.pnl.article.pnlArticleMenu;
import de.bridalin.pnl.contact.pnlContactMenu;
import de.bridalin.pnl.contact.pnlContactOverview;
import de.bridalin.pnl.employee.pnlEmployeeMenu;
import de.bridalin.pnl.employee.pnlEmployeeOverview;
import de.bridalin.pnl.order.pnlOrderManagement;
import de.bridalin.pnl.order.pnlOrderMenu;
import de.bridalin.pnl.order.pnlOrderOverview;

import java.awt.event.ActionEvent;

/**
 * Start panel whose buttons only route to other screens; all data work happens in the panels it
 * hands to Contentloader.
 */
public class pnlStartMenu extends javax.swing.JPanel {

    /**
     * The buttons are created, laid out and wired to their handlers inside initComponents, so the
     * panel works as soon as the constructor returns.
     */
    public pnlStartMenu() {
        initComponents();
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jButton1 = new javax.swing.JButton();
        btnOffer = new javax.swing.JButton();
        btnOrder = new javax.swing.JButton();
        btnContact = new javax.swing.JButton();
        btnEmployee = new javax.swing.JButton();
        btnInvoice = new javax.swing.JButton();
        btnArticle = new javax.swing.JButton();

        jButton1.setText("jButton1");

        // Left alignment makes the labels line up, because the layout stretches every button to
        // the same width.
        btnOffer.setText("Angebote");
        btnOffer.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        // The anonymous listener only forwards to a private handler, so the handler logic stays
        // outside the generated block.
        btnOffer.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnOfferActionPerformed(evt);
            }
        });

        btnOrder.setText("Aufträge");
        btnOrder.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        btnOrder.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnOrderActionPerformed(evt);
            }
        });

        btnContact.setText("Kunden");
        btnContact.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        btnContact.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnContactActionPerformed(evt);
            }
        });

        btnEmployee.setText("Ansprechpartner");
        btnEmployee.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        btnEmployee.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnEmployeeActionPerformed(evt);
            }
        });

        btnInvoice.setText("Rechnungen");
        btnInvoice.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        btnInvoice.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnInvoiceActionPerformed(evt);
            }
        });

        btnArticle.setText("Artikel");
        btnArticle.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        btnArticle.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnArticleActionPerformed(evt);
            }
        });

        // The panel is its own GroupLayout container; all buttons share one leading-aligned column
        // between the container gaps.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        // Every button has maximum size Short.MAX_VALUE, so all of them grow to the panel width;
        // btnOrder's preferred width of 117 sets the column's preferred width.
        layout.setHorizontalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                        .addComponent(btnOffer, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addComponent(btnOrder, javax.swing.GroupLayout.DEFAULT_SIZE, 117, Short.MAX_VALUE)
                                        .addComponent(btnContact, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addComponent(btnEmployee, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addComponent(btnInvoice, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addComponent(btnArticle, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                .addContainerGap())
        );
        // The vertical order differs from the creation order: a 43-pixel gap, then Offer, Order
        // and Invoice, another 43-pixel gap, then Contact, Employee and Article. The trailing gap
        // of at least 311 pixels can grow, which keeps the buttons at the top.
        layout.setVerticalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addGap(43, 43, 43)
                                .addComponent(btnOffer)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(btnOrder)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(btnInvoice)
                                .addGap(43, 43, 43)
                                .addComponent(btnContact)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(btnEmployee)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(btnArticle)
                                .addContainerGap(311, Short.MAX_VALUE)

                        )
        );
    }// </editor-fold>//GEN-END:initComponents

    /**
     * The setting is read on every click, so a changed setting applies on the next click without
     * rebuilding this panel. Both panels get the same orderType so the menu and the main panel
     * agree. For example, the Order button passes 2 and shows pnlOrderMenu(2) with
     * pnlOrderManagement(2) when the setting is 1.
     */
    private void setDocumentContent(int orderType) {
        // Only the exact value 1 selects the management panel; any other value falls through to
        // the overview panel.
        if (SettingDAO.getShowListInDocumentMenu().getValueAsInt() == 1) {
            Contentloader.setContent(new pnlOrderMenu(orderType), new pnlOrderManagement(orderType));
        } else {
            Contentloader.setContent(new pnlOrderMenu(orderType), new pnlOrderOverview(orderType));
        }
    }

    // region handlers

    private void btnOfferActionPerformed(ActionEvent evt) {
        // Offers use document type 1.
        setDocumentContent(1);
    }

    private void btnOrderActionPerformed(ActionEvent evt) {
        // Orders use document type 2.
        setDocumentContent(2);
    }

    private void btnContactActionPerformed(ActionEvent evt) {
        // Contact type 2 is fixed here and passed to both contact panels so they show the same
        // kind of contact.
        int contactType = 2;
        Contentloader.setContent(new pnlContactMenu(contactType), new pnlContactOverview(contactType));
    }

    private void btnEmployeeActionPerformed(ActionEvent evt) {
        // The employee panels take no type argument.
        Contentloader.setContent(new pnlEmployeeMenu(), new pnlEmployeeOverview());
    }

    private void btnInvoiceActionPerformed(ActionEvent evt) {
        // Invoices use document type 4 and go through the same setting-based choice as offers and
        // orders.
        setDocumentContent(4);
    }

    private void btnArticleActionPerformed(ActionEvent evt) {
        // The article screen pairs its menu with a list panel instead of an overview.
        Contentloader.setContent(new pnlArticleMenu(), new pnlArticleList());
    }

    // endregion

    // region Variables
    // GEN-BEGIN:variables
    // Variables declaration - do not modify
    private javax.swing.JButton btnOffer;
    private javax.swing.JButton btnOrder;
    private javax.swing.JButton btnContact;
    private javax.swing.JButton btnEmployee;

    private javax.swing.JButton btnInvoice;
    private javax.swing.JButton btnArticle;
    private javax.swing.JButton jButton1;
    // End of variables declaration//GEN-END:variables
    // endregion
}
