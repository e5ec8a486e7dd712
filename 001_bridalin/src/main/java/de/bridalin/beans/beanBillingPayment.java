/*
 * A single row in the payment list that shows one BillingPayment's date and received amount. Its
 * delete button hands the row back to the dlgShowBillingPayment that created it. The labels are
 * filled once in the constructor; setPay later swaps the held payment without touching them, and
 * toString builds its text from the labels.
 */
package de.bridalin.beans;

import de.bridalin.data.billing.BillingPayment;
import de.bridalin.dlg.billing.dlgShowBillingPayment;
import de.bridalin.general.GeneralFunctions;

import javax.swing.GroupLayout;
import javax.swing.LayoutStyle;

/**
 * beanBillingPayment zur Darstellung von BillingPayments. Wird in der Liste
 * der Zahlungen verwendet.
 *
 */
public class beanBillingPayment extends javax.swing.JPanel
{

    // Parent panel
    private dlgShowBillingPayment parentPanel;
    //Assoziierte Zahlung
    private BillingPayment pay;

    /**
     * Creates new form beanBillingPayment
     */
    public beanBillingPayment(BillingPayment pay, dlgShowBillingPayment parentPanel)
    {
        // initComponents runs first because the next lines write into its labels; pay must not be
        // null, since its date and receipt are read immediately.
        initComponents();
        this.pay = pay;
        this.parentPanel = parentPanel;
        lblDate.setText(GeneralFunctions.formatDateToString(pay.getDate()));
        lblReceipt.setText(GeneralFunctions.formatDoubleToEuro(pay.getReceipt()));
    }

    @Override
    public String toString()
    {
        // Built from the displayed label texts as "[date] amount", so it keeps showing the
        // constructor's payment even after setPay.
        return "[" + lblDate.getText() + "] " + lblReceipt.getText();
    }

    /**
     * Gibt this.pay zurück
     * @return billing payment
     */
    public BillingPayment getPay()
    {
        return pay;
    }
    
    /**
     * Setzt den current billing payment
     * @param pay billing payment
     */
    public void setPay(BillingPayment pay)
    {
        // The date and amount labels are not refreshed here.
        this.pay = pay;
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    private void initComponents()
    {

        lblDate = new javax.swing.JLabel();
        btnDelete = new javax.swing.JButton();
        lblReceipt = new javax.swing.JLabel();

        lblDate.setText("{Datum}");

        btnDelete.setIcon(new javax.swing.ImageIcon("./images/icons/blue/loeschen.png")); // NOI18N
        btnDelete.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                btnDeleteActionPerformed(evt);
            }
        });

        // Right alignment lines the amounts up at the right edge across the list rows.
        lblReceipt.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        lblReceipt.setText("{Betrag}");

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // Button, an 18-pixel gap, a fixed 111-wide date label, then the amount label, which takes
        // the remaining width (108 by default).
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(btnDelete)
                .addGap(18, 18, 18)
                .addComponent(lblDate, GroupLayout.PREFERRED_SIZE, 111, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(lblReceipt, GroupLayout.DEFAULT_SIZE, 108, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(lblDate)
                    .addComponent(lblReceipt))
                .addGap(0, 0, Short.MAX_VALUE))
            .addGroup(layout.createSequentialGroup()
                .addGap(2, 2, 2)
                .addComponent(btnDelete, GroupLayout.DEFAULT_SIZE, 15, Short.MAX_VALUE)
                .addContainerGap())
        );
    }

    private void btnDeleteActionPerformed(java.awt.event.ActionEvent evt)
    {
        // The dialog decides what removal means; this row changes neither pay nor any stored data
        // itself.
        parentPanel.removePayment(this);
    }
    // Variables declaration
    private javax.swing.JButton btnDelete;
    private javax.swing.JLabel lblDate;
    private javax.swing.JLabel lblReceipt;
    // End of variables declaration
}
