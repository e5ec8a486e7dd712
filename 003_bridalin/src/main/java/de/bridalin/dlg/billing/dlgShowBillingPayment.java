/*
 * Shows the payments received for one billing and how much of its total is still open. refresh
 * reloads the payments through BillingPaymentDAO, sorts them, recomputes the total and remaining
 * labels and rebuilds a panel with one beanBillingPayment row per payment. Each row gets a
 * reference to this dialog so it can call removePayment, which asks for confirmation, deletes the
 * payment and refreshes. The New button opens dlgCreateBillingPayment modally and refreshes once
 * it closes. billing and its total sum are set before the first refresh, which the constructor
 * runs last.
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

import java.util.ArrayList;
import java.util.Collections;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

@SuppressWarnings("serial")
public class dlgShowBillingPayment extends javax.swing.JDialog {

	private Billing billing = null;
	/**
	 * Payments of the billing, reloaded from the database on every refresh, which overwrites any
	 * local change to this list.
	 */
	private ArrayList<BillingPayment> currentPayments;
	/**
	 * Total sum taken once from billing.getTotalSum in the constructor; later refreshes reuse it
	 * and reload only the payments.
	 */
	private BillingPositionSumType billingSum;

	private JButton btnClose;
	private JButton btnNew;
	private JLabel lblRemaining;
	private JLabel lblRemainingText;
	private JLabel lblTotalSum;
	private JLabel lblTotalSumText;
	private JPanel pnlPayments;

	/**
	 * Creates new form dlgShowBillingPayment
	 */
	public dlgShowBillingPayment(java.awt.Frame parent, boolean modal, Billing billing) {
		super(parent, modal);

		// Components are built first because setAlternativeIcons and refresh write to the buttons
		// and labels, and pack has sized the dialog before it is centered.
		initComponents();
		setAlternativeIcons();

		setLocation(RFEUtil.getCenteringPosition(getWidth(), getHeight()));
		setResizable(true);

		// billing and billingSum are assigned before refresh, which reads both.
		this.billing = billing;
		if (billing != null) {
			billingSum = billing.getTotalSum();
		}
		setTitle("OptiPreis-Faktura :: Zahlungseingänge von " + billing.getIdentifer());
		setIconImage(Constants.APP_ICON);

		refresh();
	}

	private void setAlternativeIcons() {
		// When the icons setting is "blue", the New and Close icons set in initComponents are
		// replaced by the alternative set.
		if (SettingDAO.getIcons().getValue().equals("blue")) {
			btnNew.setIcon(new ImageIcon(getClass().getResource("/de/bridalin/icons/alternative/new_16.png")));
			btnClose.setIcon(new ImageIcon(getClass().getResource("/de/bridalin/icons/alternative/cancel_16.png")));
		}
	}

	private void refresh() {
		// Each refresh rereads the payment list by billing ID, so payments added by the create
		// dialog or removed by a delete show up.
		currentPayments = BillingPaymentDAO.getBillingPaymentListByBillingId(billing.getId());
		// Sorted by the natural ordering of BillingPayment, so the rows are built in that order.
		Collections.sort(currentPayments);

		refreshSums();
		refreshPaymentLayout();
	}

	private void refreshSums() {
		// set totalsum
		lblTotalSum.setText(GeneralFunctions.formatDoubleToCurrency(billingSum.totalSum));

		// get sum of all payments
		double receipt = 0;
		// Example: a total of 119.00 with payments of 50.00 and 69.00 gives receipt 119.00 and
		// remaining 0.00; payments of 130.00 would give -11.00, shown as a negative amount.
		for (BillingPayment pay : currentPayments) {
			receipt += pay.getReceipt();
		}
		// The sum is passed to RFEUtil.round with 2 places before the subtraction, and the
		// difference is passed again below.
		receipt = RFEUtil.round(receipt, 2);

		// claculate the difference
		double remaining = RFEUtil.round(billingSum.totalSum - receipt, 2);

		// set to zero in order to correct "-0,00"
		if (remaining == -0d) {
			// Because == treats 0.0 and -0.0 as equal, this branch runs for either zero and stores
			// positive zero, so a settled bill never shows a minus sign.
			remaining = 0d;
		}

		// set difference as remaining sum
		lblRemaining.setText(GeneralFunctions.formatDoubleToCurrency(remaining));
	}

	private void refreshPaymentLayout() {
		// One grid row per payment; GridLayout rejects zero rows together with zero columns, so an
		// empty list still gets one row.
		int layoutHeight = currentPayments.size();

		// set layout properties
		if (layoutHeight < 1) {
			layoutHeight = 1;
		}
		pnlPayments.removeAll();
		// Zero columns lets GridLayout derive the column count from the rows, giving a single
		// column with 5 pixels between rows; this replaces the placeholder GroupLayout from
		// initComponents.
		pnlPayments.setLayout(new java.awt.GridLayout(layoutHeight, 0, 0, 5));

		// add all payments
		for (BillingPayment payment : currentPayments) {
			// Each row gets this dialog so its delete action can call back into removePayment.
			pnlPayments.add(new beanBillingPayment(payment, this));
		}

		pnlPayments.updateUI();
		// pack resizes the dialog, so the window grows or shrinks with the number of payment rows.
		pack();
	}

	public void removePayment(beanBillingPayment bean) {
		// print message
		int choice = JOptionPane.showConfirmDialog(null, bean.toString() + " wirklich löschen?", "Löschen bestätigen",
		        JOptionPane.YES_NO_OPTION);
		// Only a Yes answer deletes; No or closing the confirmation leaves everything unchanged.
		if (choice == JOptionPane.YES_OPTION) {
			// remove message pane
			pnlPayments.remove(bean);

			// remove from database
			BillingPaymentDAO.delete(bean.getPay());
			// The refresh below reloads the list and rebuilds the panel from the database, so
			// these local removals only hold until then.
			currentPayments.remove(bean.getPay());

			refresh();
		}
	}

	/** This method is called from within the constructor to initialize the form. */
	private void initComponents() {
		btnClose = new javax.swing.JButton();
		btnNew = new javax.swing.JButton();
		lblTotalSumText = new javax.swing.JLabel();
		lblTotalSum = new javax.swing.JLabel();
		lblRemainingText = new javax.swing.JLabel();
		lblRemaining = new javax.swing.JLabel();
		pnlPayments = new javax.swing.JPanel();

		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

		btnClose.setIcon(new javax.swing.ImageIcon(getClass().getResource("/de/bridalin/icons/cancel16.png")));
		btnClose.setText("Schließen");
		btnClose.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				btnCloseActionPerformed(evt);
			}
		});

		btnNew.setIcon(new javax.swing.ImageIcon(getClass().getResource("/toolbarButtonGraphics/general/New16.gif")));
		btnNew.setText("Neu");
		btnNew.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				btnNewActionPerformed(evt);
			}
		});

		lblTotalSumText.setFont(new java.awt.Font("Tahoma", 1, 11));
		lblTotalSumText.setText("Rechnungsbetrag:");

		lblTotalSum.setFont(new java.awt.Font("Tahoma", 1, 11));
		lblTotalSum.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
		// Both amount labels start at zero in the default currency and are overwritten by
		// refreshSums during construction.
		lblTotalSum.setText("0,00 " + SettingDAO.getDefaultCurrency().getValue());

		lblRemainingText.setFont(new java.awt.Font("Tahoma", 1, 11));
		lblRemainingText.setText("Ausstehend:");

		lblRemaining.setFont(new java.awt.Font("Tahoma", 1, 11));
		lblRemaining.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
		lblRemaining.setText("0,00 " + SettingDAO.getDefaultCurrency().getValue());

		// Empty placeholder layout for the payments panel; refreshPaymentLayout replaces it with a
		// GridLayout.
		javax.swing.GroupLayout pnlPaymentsLayout = new javax.swing.GroupLayout(pnlPayments);
		pnlPayments.setLayout(pnlPaymentsLayout);
		pnlPaymentsLayout.setHorizontalGroup(pnlPaymentsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
		        .addGap(0, 291, Short.MAX_VALUE));
		pnlPaymentsLayout.setVerticalGroup(pnlPaymentsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
		        .addGap(0, 29, Short.MAX_VALUE));

		javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
		getContentPane().setLayout(layout);
		// The buttons are pushed right by a stretchable gap, the payments panel fills the width
		// and the amount labels stretch beside their captions.
		layout.setHorizontalGroup(
		        layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGroup(layout
		                .createSequentialGroup().addContainerGap().addGroup(layout
		                        .createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
		                        .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout
		                                .createSequentialGroup().addGap(0, 113, Short.MAX_VALUE).addComponent(btnNew)
		                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
		                                .addComponent(btnClose).addGap(10, 10, 10))
		                        .addGroup(layout
		                                .createSequentialGroup().addComponent(pnlPayments,
		                                        javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE,
		                                        Short.MAX_VALUE)
		                                .addGap(10, 10, 10))
		                        .addGroup(layout.createSequentialGroup()
		                                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
		                                        .addComponent(lblRemainingText).addComponent(lblTotalSumText))
		                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
		                                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
		                                        .addComponent(lblRemaining, javax.swing.GroupLayout.DEFAULT_SIZE,
		                                                javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
		                                        .addComponent(lblTotalSum, javax.swing.GroupLayout.DEFAULT_SIZE, 178,
		                                                Short.MAX_VALUE))
		                                .addContainerGap()))));
		layout.setVerticalGroup(
		        layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGroup(layout
		                .createSequentialGroup().addContainerGap().addGroup(layout
		                        .createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE).addComponent(lblTotalSumText)
		                        .addComponent(lblTotalSum))
		                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
		                .addComponent(pnlPayments, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE,
		                        Short.MAX_VALUE)
		                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
		                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
		                        .addComponent(lblRemainingText).addComponent(lblRemaining))
		                .addGap(25, 25, 25)
		                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE).addComponent(btnClose)
		                        .addComponent(btnNew))
		                .addContainerGap()));

		pack();
	}

	private void btnCloseActionPerformed(java.awt.event.ActionEvent evt) {
		// Closing only disposes; deletes have already gone through BillingPaymentDAO.
		dispose();
	}

	private void btnNewActionPerformed(java.awt.event.ActionEvent evt) {
		// The create dialog is modal, so setVisible blocks until it closes, and the refresh that
		// follows picks up any payment it stored.
		dlgCreateBillingPayment dlgCreate = new dlgCreateBillingPayment(null, true, billing);
		dlgCreate.setVisible(true);
		refresh();
	}
}
