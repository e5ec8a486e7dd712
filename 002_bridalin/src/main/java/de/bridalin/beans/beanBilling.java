/*
 * A read-only summary of one Billing, shown as label/value pairs in a four-column grid.
 * setBeanData first blanks every value and then fills them from the billing and from DAO lookups
 * by id. The net and gross sums come from getTotalSum. The paid and open amounts are computed only
 * for billing types with payment options, by summing the receipts of the stored payments. The
 * constructor calls setBeanData(null), so the panel starts out blank.
 */
package de.bridalin.beans;

import de.bridalin.data.billing.Billing;
import de.bridalin.data.billing.BillingPayment;
import de.bridalin.data.billing.BillingPaymentDAO;
import de.bridalin.data.billing.BillingPositionSumType;
import de.bridalin.data.billing.BillingTypeDAO;
import de.bridalin.data.contact.ContactDAO;
import de.bridalin.data.status.StatusDAO;
import de.bridalin.general.GeneralFunctions;
import de.bridalin.util.RFEUtil;

import java.awt.GridLayout;

import javax.swing.JLabel;

/**
 * Zeigt die Eckdaten eines Dokuments an (Nummer, Typ, Datum, Kontakt, Status, Summen, Zahlungen).
 */
public class beanBilling extends javax.swing.JPanel {

    public beanBilling() {
        initComponents();
        setBeanData(null);
    }

    /** Zeigt das Dokument an, bei null wird die Anzeige geleert. */
    public void setBeanData(Billing billing) {
        // The array must list every value label. A value label left out here would keep the text
        // of the previously shown billing, including the paid and open values for types without
        // payments.
        JLabel[] values = {lblIdentiferValue, lblTypeValue, lblDateValue, lblContactValue, lblStatusValue,
            lblDescriptionValue, lblNetValue, lblTotalValue, lblPayedValue, lblRemainingValue};
        for (JLabel value : values) {
            // A single space, not an empty string, keeps each label's text non-empty so it still
            // takes up a line in the grid.
            value.setText(" ");
        }
        if (billing == null) {
            return;
        }
        lblIdentiferValue.setText(GeneralFunctions.stringIsNull(billing.getIdentifer()));
        // String.valueOf turns a null lookup result into the text "null" instead of throwing.
        lblTypeValue.setText(String.valueOf(BillingTypeDAO.getBillingTypeById(billing.getBillingTypeID())));
        lblDateValue.setText(GeneralFunctions.formatDateToString(billing.getDate()));
        lblContactValue.setText(String.valueOf(ContactDAO.getContactById(billing.getContactID())));
        lblStatusValue.setText(String.valueOf(StatusDAO.getStatusById(billing.getStatusID())));
        lblDescriptionValue.setText(GeneralFunctions.stringIsNull(billing.getDescription()));

        BillingPositionSumType billingSum = billing.getTotalSum();
        lblNetValue.setText(GeneralFunctions.formatDoubleToEuro(billingSum.getNetSum()));
        lblTotalValue.setText(GeneralFunctions.formatDoubleToEuro(billingSum.totalSum));

        if (GeneralFunctions.isBillingTypeWithPaymentOptions(billing.getBillingTypeID())) {
            double receipt = 0;
            for (BillingPayment pay : BillingPaymentDAO.getBillingPaymentListByBillingId(billing.getId())) {
                receipt += pay.getReceipt();
            }
            // The receipts are rounded to cents before the subtraction. For example, 10.10 + 20.20
            // adds up to 30.299999999999997 as a double, and rounding gives 30.3. Against a gross
            // sum of 30.30, the open amount is then exactly 0.
            receipt = RFEUtil.round(receipt, 2);
            double remaining = RFEUtil.round(billingSum.totalSum - receipt, 2);
            lblPayedValue.setText(GeneralFunctions.formatDoubleToEuro(receipt));
            lblRemainingValue.setText(GeneralFunctions.formatDoubleToEuro(remaining == 0 ? 0 : remaining));
        }
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        lblIdentifer = new JLabel("Nummer:");
        lblIdentiferValue = new JLabel();
        lblType = new JLabel("Dokumenttyp:");
        lblTypeValue = new JLabel();
        lblDate = new JLabel("Datum:");
        lblDateValue = new JLabel();
        lblContact = new JLabel("Kontakt:");
        lblContactValue = new JLabel();
        lblStatus = new JLabel("Status:");
        lblStatusValue = new JLabel();
        lblDescription = new JLabel("Beschreibung:");
        lblDescriptionValue = new JLabel();
        lblNet = new JLabel("Nettosumme:");
        lblNetValue = new JLabel();
        lblTotal = new JLabel("Bruttosumme:");
        lblTotalValue = new JLabel();
        lblPayed = new JLabel("Bezahlt:");
        lblPayedValue = new JLabel();
        lblRemaining = new JLabel("Offen:");
        lblRemainingValue = new JLabel();

        // With 0 rows, the grid grows a row per four components, filled left to right. Each row
        // holds a document detail pair and then a sum pair. The last row holds only the
        // description. The gaps are 10 px horizontal and 4 px vertical.
        setLayout(new GridLayout(0, 4, 10, 4));
        add(lblIdentifer);
        add(lblIdentiferValue);
        add(lblNet);
        add(lblNetValue);
        add(lblType);
        add(lblTypeValue);
        add(lblTotal);
        add(lblTotalValue);
        add(lblDate);
        add(lblDateValue);
        add(lblPayed);
        add(lblPayedValue);
        add(lblContact);
        add(lblContactValue);
        add(lblRemaining);
        add(lblRemainingValue);
        add(lblStatus);
        add(lblStatusValue);
        add(lblDescription);
        add(lblDescriptionValue);
    }// </editor-fold>//GEN-END:initComponents

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JLabel lblContact;
    private JLabel lblContactValue;
    private JLabel lblDate;
    private JLabel lblDateValue;
    private JLabel lblDescription;
    private JLabel lblDescriptionValue;
    private JLabel lblIdentifer;
    private JLabel lblIdentiferValue;
    private JLabel lblNet;
    private JLabel lblNetValue;
    private JLabel lblPayed;
    private JLabel lblPayedValue;
    private JLabel lblRemaining;
    private JLabel lblRemainingValue;
    private JLabel lblStatus;
    private JLabel lblStatusValue;
    private JLabel lblTotal;
    private JLabel lblTotalValue;
    private JLabel lblType;
    private JLabel lblTypeValue;
    // End of variables declaration//GEN-END:variables
}
