/*
 * Holds one payment received on a bill, with its amount and date, and orders payments by that
 * date.
 */
package de.bridalin.data.billing;

import java.util.Date;

public class BillingPayment implements Comparable<BillingPayment> {

	private int id = -1;
	private long billingId;
	private double receipt;
	private Date date;

	public BillingPayment() {
	}

	public BillingPayment(int id, long billingId, double receipt, Date date) {
		this.id = id;
		this.billingId = billingId;
		this.receipt = receipt;
		this.date = date;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public long getBillingId() {
		return billingId;
	}

	public void setBillingId(long billingId) {
		this.billingId = billingId;
	}

	public double getReceipt() {
		return receipt;
	}

	public void setReceipt(double receipt) {
		this.receipt = receipt;
	}

	public Date getDate() {
		return date;
	}

	public void setDate(Date date) {
		this.date = date;
	}

	@Override
	public int compareTo(BillingPayment o) {
		// Sorts chronologically through Date.compareTo. A null date on either object throws
		// NullPointerException, so every payment needs a date before sorting.
		return date.compareTo(o.date);
	}
}
