/*
 * Records an incoming payment against one invoice and updates that invoice's status. On
 * construction the dialog shows the invoice identifier and the current date, and presets the
 * amount field with the total minus the sum of payments already stored. Saving first stores a new
 * BillingPayment built from the date and the parsed amount. It then sums the stored payments again
 * and compares the sum with the total. It sets status 5 on an exact match and 6 otherwise, showing
 * a notice in that case, and then saves the invoice. The dialog closes only when the save steps
 * succeed.
 */
package de.bridalin.dlg.billing;

import com.toedter.calendar.JDateChooser;

import de.bridalin.data.billing.Billing;
import de.bridalin.data.billing.BillingDAO;
import de.bridalin.data.billing.BillingPayment;
import de.bridalin.data.billing.BillingPaymentDAO;
import de.bridalin.data.billing.BillingPositionSumType;
import de.bridalin.data.settings.SettingDAO;
import de.bridalin.data.termsofpayment.TermsOfPayment;
import de.bridalin.data.termsofpayment.TermsOfPaymentDAO;
import de.bridalin.faktura.Contentloader;
import de.bridalin.general.EditingPopupMenu;
import de.bridalin.general.GeneralFunctions;
import de.bridalin.settings.Constants;
import de.bridalin.util.RFEUtil;

import java.awt.Frame;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class dlgCreateBillingPayment extends JDialog {

    public static final String WINDOW_TITLE = "Zahlungseingang vermerken";
    private static final Logger logger = LogManager.getLogger();

    /**
     * Invoice the payment belongs to; it is set in the constructor and must be non-null, since
     * presetFields and saveProcedure dereference it.
     */
    private Billing billing = null;
    /**
     * Replaced by a new object on each save attempt that gets past the zero check.
     */
    private BillingPayment currentPayment;

    public dlgCreateBillingPayment(Frame parent, boolean modal, Billing billing) {
        super(parent, modal);
        // initComponents ends with pack, so the centring below uses the final size.
        initComponents();

        setTitle("SigmaFaktura :: " + WINDOW_TITLE);
        setIconImage(Constants.APP_ICON);
        setLocation(RFEUtil.getCenteringPosition(getWidth(), getHeight()));
        setResizable(false);

        // Must be assigned before presetFields, which reads the invoice's identifier, id and
        // total.
        this.billing = billing;
        presetFields();
    }

    private void setAlternativeIcons() {
        if (SettingDAO.getIcons().getValue().equals("blue")) {
            btnSave.setIcon(new ImageIcon(getClass().getResource("/de/bridalin/icons/alternative/save_16.png")));
            btnCancel.setIcon(new ImageIcon(getClass().getResource("/de/bridalin/icons/alternative/cancel_16.png")));
        }
    }

    private void presetFields() {
        lblIdentifer.setText(billing.getIdentifer());
        // Defaults the payment date to the current date and time; the user can change it in the
        // chooser.
        dcDate.setDate(new Date());

        //Diff bestimmen
        BillingPositionSumType billingSum = billing.getTotalSum();
        double receipt = 0;
        ArrayList<BillingPayment> payList = BillingPaymentDAO.getBillingPaymentListByBillingId(billing.getId());
        for (BillingPayment payment : payList) {
            receipt += payment.getReceipt();
        }
        // Open amount used as the preset; e.g. a total of 1190.00 with stored payments of 500.00
        // and 190.00 gives 500.00. It is negative when more has been paid than the total.
        double expectation = billingSum.totalSum - receipt;

        // Formats with grouping and two decimals in the default locale, e.g. 1234.5 becomes
        // 1.234,50 under a German locale; savePaymentData parses the text back with the same
        // default locale.
        txtReceipt.setText(String.format("%,2.2f", expectation));
    }

    /**
     * Gibt an, ob das Speichern erfolgreich abgeschlossen wurde
     */
    private boolean saveProcedure() {
        // The payment is stored first, so the payment list fetched below can include it when the
        // remaining amount is computed.
        if (!savePaymentData()) {
            //Wenn das Speichern nicht erfolgreich war, dann gleich returnen
            return false;
        }

        //Diff bestimmen
        BillingPositionSumType billingSum = billing.getTotalSum();
        double totalSum = billingSum.totalSum;
        double receipt = 0;
        ArrayList<BillingPayment> payList = BillingPaymentDAO.getBillingPaymentListByBillingId(billing.getId());
        for (BillingPayment payment : payList) {
            receipt += payment.getReceipt();
        }
        double remaining = totalSum - receipt;
        // Rounding with 2 places stops floating-point residue from deciding the status; e.g.
        // 100.00 minus payments of 33.33, 33.33 and 33.34 may not come out as exactly 0.0 before
        // rounding.
        remaining = RFEUtil.round(remaining, 2);

        // A positive remainder means underpayment: status 6 and an information notice; the invoice
        // is still saved and true is returned.
        if (remaining > 0) {
            billing.setStatusID(6);
            String noticeString = "Die ausgewählte Rechnung ist nicht vollständig bezahlt.\n" +
                    "Sie wird als teilweise Bezahlt markiert.";

            // Payment terms are looked up only in the underpaid case, to add a hint when those
            // terms allow a discount, because a discounted payment also leaves a remainder.
            TermsOfPayment terms = de.bridalin.data.termsofpayment.TermsOfPaymentDAO.getTermsOfPaymentById(billing.getTermsOfPaymentID());
            if (terms.getAllowsDiscount()) {
                noticeString += "\n\nMöglicherweise liegt ein Skontofall vor. In diesem Fall\n" +
                        "muss die Rechnung manuell als 'Bezahlt' markiert werden";
            }
            JOptionPane.showMessageDialog(null, noticeString, "Hinweis", JOptionPane.INFORMATION_MESSAGE);
        } else if (remaining < 0) {
            // An overpayment, a negative remainder, also ends in status 6, with its own notice and
            // no discount hint.
            JOptionPane.showMessageDialog(null,
                    "Für die ausgewählte Rechnung wurde zuviel bezahlt.\n" +
                            "Sie wird als teilweise Bezahl markiert.",
                    "Hinweis",
                    JOptionPane.INFORMATION_MESSAGE);
            billing.setStatusID(6);
        } else {
            // Only an exact match after rounding sets status 5.
            billing.setStatusID(5);
        }
        // The status is saved in every branch, after savePaymentData has already stored the
        // payment.
        BillingDAO.save(billing);
        return true;
    }

    private boolean savePaymentData() {
        // Only the exact text 0,00 is rejected; it is the field's initial text and the fallback
        // passed to the focus-lost handler, while other spellings of zero go on to the parser.
        if (txtReceipt.getText().equalsIgnoreCase("0,00")) {
            // Failure is reported on Contentloader's notice line, and false keeps the dialog open.
            Contentloader.setNoticeText("Speichern fehlgeschlagen: Betrag ist 0", Contentloader.ERROR_COLOUR);
            return false;
        }

        currentPayment = new BillingPayment();
        currentPayment.setBillingId(billing.getId());
        currentPayment.setDate(dcDate.getDate());
        try {
            // Parses in the default locale to match the preset format, e.g. 1.234,50 reads as
            // 1234.5 under a German locale; NumberFormat.parse reads the leading number and
            // ignores any characters after it.
            NumberFormat nf = NumberFormat.getInstance();
            currentPayment.setReceipt(nf.parse(txtReceipt.getText()).doubleValue());
        } catch (ParseException e) {
            // On unparseable text nothing is stored, and the caller keeps the dialog open.
            logger.error("Failed to parse double from txtReceipt", e);
            return false;
        }

        // Stored before saveProcedure recalculates the status from all payments.
        BillingPaymentDAO.save(currentPayment);
        return true;
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        editingPopupMenu = new EditingPopupMenu();
        btnSave = new JButton();
        btnCancel = new JButton();
        dcDate = new JDateChooser();
        lblDate = new JLabel();
        lblReceipt = new JLabel();
        txtReceipt = new JTextField();
        lblEuro = new JLabel();
        lblIdentiferText = new JLabel();
        lblIdentifer = new JLabel();

        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

        btnSave.setIcon(new ImageIcon("./images/icons/blue/speichern.png"));
        btnSave.setText("Speichern");
        btnSave.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnSaveActionPerformed(evt);
            }
        });

        btnCancel.setIcon(new ImageIcon("./images/icons/blue/abbrechen.png"));
        btnCancel.setText("Abbrechen");
        btnCancel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnCancelActionPerformed(evt);
            }
        });

        dcDate.setIcon(new ImageIcon("./images/icons/blue/kalender.png"));

        lblDate.setText("Zahlungseingang am:");

        lblReceipt.setText("Betrag:");

        txtReceipt.setHorizontalAlignment(SwingConstants.RIGHT);
        // presetFields overwrites this; if the invoice is already exactly settled, the preset is
        // again 0,00, which savePaymentData refuses.
        txtReceipt.setText("0,00");
        txtReceipt.setComponentPopupMenu(editingPopupMenu);
        txtReceipt.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                txtReceiptFocusLost(evt);
            }
        });

        // The currency label comes from the settings, not from a fixed symbol.
        lblEuro.setText(SettingDAO.getDefaultCurrency().getValue());

        lblIdentiferText.setText("Rechnungsnummer:");

        lblIdentifer.setText("0");

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addGroup(layout.createSequentialGroup()
                                                .addGap(0, 0, Short.MAX_VALUE)
                                                .addComponent(btnSave, GroupLayout.PREFERRED_SIZE, 125, GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(btnCancel, GroupLayout.PREFERRED_SIZE, 122, GroupLayout.PREFERRED_SIZE))
                                        .addGroup(layout.createSequentialGroup()
                                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                        .addComponent(lblDate)
                                                        .addComponent(lblReceipt)
                                                        .addComponent(lblIdentiferText))
                                                .addGap(18, 18, 18)
                                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                        .addGroup(layout.createSequentialGroup()
                                                                .addComponent(lblIdentifer)
                                                                .addGap(0, 0, Short.MAX_VALUE))
                                                        .addComponent(dcDate, GroupLayout.DEFAULT_SIZE, 155, Short.MAX_VALUE)
                                                        .addGroup(layout.createSequentialGroup()
                                                                .addComponent(txtReceipt)
                                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                                .addComponent(lblEuro)
                                                                .addGap(11, 11, 11)))))
                                .addContainerGap())
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(lblIdentiferText)
                                        .addComponent(lblIdentifer))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                                        .addComponent(dcDate, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(lblDate))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(lblReceipt)
                                        .addComponent(txtReceipt, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(lblEuro))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 22, Short.MAX_VALUE)
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(btnCancel)
                                        .addComponent(btnSave))
                                .addContainerGap())
        );

        pack();
    }// </editor-fold>

    private void btnCancelActionPerformed(java.awt.event.ActionEvent evt) {
        dispose();
    }

    private void btnSaveActionPerformed(java.awt.event.ActionEvent evt) {
        // Closes only on success; on failure the dialog stays open so the input can be corrected.
        if (saveProcedure()) {
            dispose();
        }
    }

    private void txtReceiptFocusLost(java.awt.event.FocusEvent evt) {
        // Uses the same pattern as presetFields and the 0,00 text that savePaymentData treats as
        // no amount.
        GeneralFunctions.checkIfParseableDoubleAndFormatAlterOtherwise(txtReceipt, "%,2.2f", "0,00");
    }

    // Variables declaration
    private EditingPopupMenu editingPopupMenu;
    private JButton btnCancel;
    private JButton btnSave;
    private JDateChooser dcDate;
    private JLabel lblDate;
    private JLabel lblEuro;
    private JLabel lblIdentifer;
    private JLabel lblIdentiferText;
    private JLabel lblReceipt;
    private JTextField txtReceipt;
    // End of variables declaration
}
