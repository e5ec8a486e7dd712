/*
 * Shows every payment received for one billing, with the billing total and the amount still
 * outstanding. The constructor keeps the billing and a snapshot of its total sum, then refresh
 * reloads the payments from the database, sorts them, recomputes the sums and rebuilds the payment
 * panel. Each row is a beanBillingPayment that receives this dialog, so it can call removePayment,
 * which deletes the payment after confirmation and refreshes again. The New button opens the
 * create dialog modally and refreshes once it closes.
 */
package de.bridalin.dlg.billing;

import de.bridalin.beans.beanBillingPayment;
import de.bridalin.data.billing.Billing;
import de.bridalin.data.billing.BillingPayment;
import de.bridalin.data.billing.BillingPaymentDAO;
import de.bridalin.data.billing.BillingPositionSumType;
import de.bridalin.data.settings.SettingDAO;
import de.bridalin.general.GeneralFunctions;
import de.bridalin.settings.Constants;
import de.bridalin.util.RFEUtil;

import java.awt.Frame;
import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.Collections;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JOptionPane;

/**
 * Stellt alle Zahlungseingänge zu einem Auftrag dar.
 */
public class dlgShowBillingPayment extends JDialog
{
    private Billing                 billing =   null;
    /**
     * Rebuilt from the database by each refresh; it is never edited in place for long.
     */
    private ArrayList<BillingPayment> currentPayments;  //beinhaltet die Zahlungseingänge in der Ansicht
    /**
     * Taken once in the constructor. refresh recomputes the amount paid but never reloads this
     * total.
     */
    private BillingPositionSumType  billingSum;

    private javax.swing.JButton     btnClose;
    private javax.swing.JButton     btnNew;
    private javax.swing.JLabel      lblRemaining;
    private javax.swing.JLabel      lblRemainingText;
    private javax.swing.JLabel      lblTotalSum;
    private javax.swing.JLabel      lblTotalSumText;
    private javax.swing.JPanel      pnlPayments;



    /**
     * Creates new form dlgShowBillingPayment
     */
    public dlgShowBillingPayment(Frame parent, boolean modal, Billing billing)
    {
        super(parent, modal);
        initComponents();
        // Centers the dialog using the size from initComponents. Later packs in
        // refreshPaymentLayout resize it from that position.
        setLocation(RFEUtil.getCenteringPosition (getWidth(), getHeight()));

        setResizable (true);

        this.billing = billing;
        if (billing != null)
            this.billingSum = billing.getTotalSum();


        // billing is dereferenced here without a check, and again in refresh, so callers must pass
        // a non-null billing.
        setTitle("SigmaFaktura :: Zahlungseingänge von "+billing.getIdentifer());

        setIconImage (Constants.APP_ICON);
        refresh ();
    }

    /**
     * Ersetzt die Standard-Icons durch die alternativen.
     */
    private void setAlternativeIcons ()
    {
        // Only the exact value "blue" switches to the classpath icons.
        if (SettingDAO.getIcons().getValue().equals("blue")) 
        {
            btnNew        .setIcon (
              new ImageIcon(getClass().getResource("/de/bridalin/icons/alternative/new_16.png")));
            btnClose      .setIcon (
              new ImageIcon(getClass().getResource("/de/bridalin/icons/alternative/cancel_16.png")));
        }       
    }

    /**
     * Liest die Zahlungseingänge neu aus
     */
    private void refresh ()
    {
        // Reloading after every change keeps the view equal to what is stored.
        currentPayments = BillingPaymentDAO.getBillingPaymentListByBillingId(billing.getId());
        // Sorting uses BillingPayment's own ordering and needs the returned list to be mutable.
        Collections.sort (currentPayments);

        // The sums are updated first. The layout step ends with pack, which sizes the window to
        // the new rows.
        refreshSums             ();
        refreshPaymentLayout   ();
    }
    /**
     * Refresht die Summen
     */
    private void refreshSums()
    {
        // The total shown comes from the snapshot taken in the constructor.
        lblTotalSum.setText(GeneralFunctions.formatDoubleToEuro (billingSum.totalSum));

        double receipt = 0;
        for (BillingPayment pay : currentPayments)
        {
            receipt += pay.getReceipt();
        }
        // The amounts are summed as doubles and then rounded to cents: 0.1 + 0.2 gives
        // 0.30000000000000004, which rounds to 0.3.
        receipt = RFEUtil.round(receipt, 2);

        // Example: a total of 119.00 with payments of 50.00 and 69.00 leaves 0.00. Paying 139.00
        // instead gives -20.00.
        double remaining = billingSum.totalSum - receipt;
        remaining = RFEUtil.round(remaining, 2);
        // -0.0 auf 0.0 normalisieren
        if (remaining == 0) remaining = 0;
        lblRemaining.setText(GeneralFunctions.formatDoubleToEuro (remaining));

    }
    /**
     * Bereitet das Layout für einen neuen Durchlauf vor.
     */
    private void refreshPaymentLayout()
    {
        int layoutHeight = currentPayments.size();
        // GridLayout rejects zero rows together with zero columns, so an empty list still gets one
        // row. With n rows and 0 columns, each payment sits in its own row with a 5-pixel vertical
        // gap.
        if (layoutHeight < 1) layoutHeight = 1;

        // Clearing first stops rows from piling up across refreshes.
        pnlPayments .removeAll              ();
        pnlPayments .setLayout              (new GridLayout (layoutHeight, 0, 0, 5));

        for (BillingPayment payment : currentPayments)
            pnlPayments . add               (new beanBillingPayment(payment, this));

        // updateUI repaints the rebuilt rows, and pack fits the window height to the number of
        // rows.
        pnlPayments.updateUI                ();
        pack                                ();
    }

    /**
     * Löscht einen Zahlungseingang.
     * @param bean
     */
    public void removePayment(beanBillingPayment bean)
    {
        // With a null parent the confirmation isn't attached to this dialog. Only YES deletes, and
        // closing or NO leaves everything unchanged.
        int choice = JOptionPane.showConfirmDialog(null, bean.toString() + " wirklich löschen?", "Löschen bestätigen", JOptionPane.YES_NO_OPTION);
        if (choice == JOptionPane.YES_OPTION)
        {
            // After the panel and database removal, refresh reloads the list from the database and
            // rebuilds all rows and both sums.
            pnlPayments .remove                 (bean);
            BillingPaymentDAO
          . delete                              (bean.getPay());// in der Datenbank entfernen
            currentPayments.remove              (bean.getPay());
            refresh                             ();
        }
    }

    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        btnClose = new javax.swing.JButton();
        btnNew = new javax.swing.JButton();
        lblTotalSumText = new javax.swing.JLabel();
        lblTotalSum = new javax.swing.JLabel();
        lblRemainingText = new javax.swing.JLabel();
        lblRemaining = new javax.swing.JLabel();
        pnlPayments = new javax.swing.JPanel();

        // Closing the window disposes the dialog the same way btnClose does.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        btnClose.setIcon(new javax.swing.ImageIcon("./images/icons/blue/abbrechen.png")); // NOI18N
        btnClose.setText("Schließen");
        btnClose.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnCloseActionPerformed(evt);
            }
        });

        btnNew.setIcon(new javax.swing.ImageIcon("./images/icons/blue/neu.png")); // NOI18N
        btnNew.setText("Neu");
        btnNew.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnNewActionPerformed(evt);
            }
        });

        // Font style 1 is Font.BOLD, at size 11.
        lblTotalSumText.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
        lblTotalSumText.setText("Rechnungsbetrag:");

        lblTotalSum.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
        lblTotalSum.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        // This placeholder amount with the default currency is overwritten by refreshSums during
        // construction.
        lblTotalSum.setText("0,00 " + SettingDAO.getDefaultCurrency().getValue());

        lblRemainingText.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
        lblRemainingText.setText("Ausstehend:");

        lblRemaining.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
        lblRemaining.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        lblRemaining.setText("0,00 " + SettingDAO.getDefaultCurrency().getValue());

        javax.swing.GroupLayout pnlPaymentsLayout = new javax.swing.GroupLayout(pnlPayments);
        // This placeholder layout is replaced by a GridLayout in refreshPaymentLayout.
        pnlPayments.setLayout(pnlPaymentsLayout);
        pnlPaymentsLayout.setHorizontalGroup(
            pnlPaymentsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 291, Short.MAX_VALUE)
        );
        pnlPaymentsLayout.setVerticalGroup(
            pnlPaymentsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 31, Short.MAX_VALUE)
        );

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(pnlPayments, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addGap(10, 10, 10))
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                            .addGroup(layout.createSequentialGroup()
                                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                    .addComponent(lblRemainingText)
                                    .addComponent(lblTotalSumText))
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                    .addComponent(lblRemaining, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .addComponent(lblTotalSum, javax.swing.GroupLayout.DEFAULT_SIZE, 178, Short.MAX_VALUE)))
                            .addGroup(layout.createSequentialGroup()
                                .addGap(0, 0, Short.MAX_VALUE)
                                .addComponent(btnNew, javax.swing.GroupLayout.PREFERRED_SIZE, 81, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(btnClose, javax.swing.GroupLayout.PREFERRED_SIZE, 125, javax.swing.GroupLayout.PREFERRED_SIZE)))
                        .addContainerGap())))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(lblTotalSumText)
                    .addComponent(lblTotalSum))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(pnlPayments, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(lblRemainingText)
                    .addComponent(lblRemaining))
                .addGap(25, 25, 25)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(btnClose)
                    .addComponent(btnNew))
                .addContainerGap())
        );

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void btnCloseActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnCloseActionPerformed
        dispose();
    }//GEN-LAST:event_btnCloseActionPerformed

    private void btnNewActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnNewActionPerformed
        // The create dialog is modal, so setVisible blocks until it closes. refresh then shows the
        // new payment, or reloads the unchanged list if the user cancelled.
        dlgCreateBillingPayment dlgCreate = new dlgCreateBillingPayment(null, true, billing);
        dlgCreate.setVisible(true);
        refresh ();
    }//GEN-LAST:event_btnNewActionPerformed

}
