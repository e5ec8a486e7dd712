/*
 * Holds one dunning issued for a billing: three ids (billingId, invoiceId, dunningId), the charge,
 * subject and text, whether positions are shown, a dunning number, and the creation and deadline
 * dates. All fields come from the single constructor and can be changed through setters. The Date
 * objects are kept as passed, not copied.
 */
package de.bridalin.data.dunning;

import java.util.Date;

public class BillingDunning {

	private int id = -1;
	private int billingId;
	private int invoiceId;
	private int dunningId;
	private double charge;
	private String subject;
	private String text;
	private boolean showPositions;
	private int dunningNr;
	private Date creationDate;
	private Date deadline;

	/**
	 * Takes eleven arguments, several of them adjacent ints. The compiler cannot tell billingId,
	 * invoiceId, dunningId and dunningNr apart, so callers must keep this order exactly.
	 */
	public BillingDunning(int id, int billingId, int invoiceId, int dunningId, double charge, String subject, String text, boolean showPositions, int dunningNr, Date creationDate, Date deadline) {
		this.id = id;
		this.billingId = billingId;
		this.invoiceId = invoiceId;
		this.dunningId = dunningId;
		this.charge = charge;
		this.subject = subject;
		this.text = text;
		this.showPositions = showPositions;
		this.dunningNr = dunningNr;
		this.creationDate = creationDate;
		this.deadline = deadline;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getBillingId() {
		return billingId;
	}

	public void setBillingId(int billingId) {
		this.billingId = billingId;
	}

	public int getInvoiceId() {
		return invoiceId;
	}

	public void setInvoiceId(int invoiceId) {
		this.invoiceId = invoiceId;
	}

	public int getDunningId() {
		return dunningId;
	}

	public void setDunningId(int dunningId) {
		this.dunningId = dunningId;
	}

	public double getCharge() {
		return charge;
	}

	public void setCharge(double charge) {
		this.charge = charge;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public boolean isShowPositions() {
		return showPositions;
	}

	public void setShowPositions(boolean showPositions) {
		this.showPositions = showPositions;
	}

	public int getDunningNr() {
		return dunningNr;
	}

	public void setDunningNr(int dunningNr) {
		this.dunningNr = dunningNr;
	}

	/**
	 * Returns the stored Date itself, so changing the returned object changes this dunning's
	 * creation date.
	 */
	public Date getCreationDate() {
		return creationDate;
	}

	public void setCreationDate(Date creationDate) {
		this.creationDate = creationDate;
	}

	public Date getDeadline() {
		return deadline;
	}

	public void setDeadline(Date deadline) {
		this.deadline = deadline;
	}
}
