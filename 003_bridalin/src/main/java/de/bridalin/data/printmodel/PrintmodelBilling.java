/*
 * Holds a copy of the print template texts tied to one billing record through billingId, plus a
 * flag for the delivery address. Unlike Printmodel it carries no logo and no column layout.
 * PrintmodelBillingDAO reads and writes it in the printmodel_billing table, using id -1 to tell a
 * new object from a stored one and replacing it with the generated key after an insert.
 */
package de.bridalin.data.printmodel;

public class PrintmodelBilling {

	/**
	 * -1 means not yet stored; PrintmodelBillingDAO.save inserts on this value and then sets the
	 * database key.
	 */
	private int id = -1;

	/**
	 * Key of the billing this copy belongs to; PrintmodelBillingDAO.getPrintmodelBillingByBilling
	 * looks records up by this column.
	 */
	private long billingId;

	private String headtext;

	private String title;

	private String textTop;

	private String textBottom;

	private String footer;

	private String header;

	private String recipient;

	private boolean deliveryAdress;

	public PrintmodelBilling() {

	}

	/**
	 * PrintmodelBillingDAO.parsePrintmodelBillingType calls this with result columns in exactly
	 * this parameter order; deliverAdress fills the deliveryAdress field.
	 */
	public PrintmodelBilling(int id, long billingId, String headtext, String title, String textTop, String textBottom, String footer, String header, String recipient, boolean deliverAdress) {
		super();
		this.id = id;
		this.billingId = billingId;
		this.headtext = headtext;
		this.title = title;
		this.textTop = textTop;
		this.textBottom = textBottom;
		this.footer = footer;
		this.header = header;
		this.recipient = recipient;
		this.deliveryAdress = deliverAdress;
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

	public String getHeadtext() {
		return headtext;
	}

	public void setHeadtext(String headtext) {
		this.headtext = headtext;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTextTop() {
		return textTop;
	}

	public void setTextTop(String textTop) {
		this.textTop = textTop;
	}

	public String getTextBottom() {
		return textBottom;
	}

	public void setTextBottom(String textBottom) {
		this.textBottom = textBottom;
	}

	public String getFooter() {
		return footer;
	}

	public void setFooter(String footer) {
		this.footer = footer;
	}

	public String getHeader() {
		return header;
	}

	public void setHeader(String header) {
		this.header = header;
	}

	public String getRecipient() {
		return recipient;
	}

	public void setRecipient(String recipient) {
		this.recipient = recipient;
	}

	public boolean isDeliveryAdress() {
		return deliveryAdress;
	}

	public void setDeliveryAdress(boolean deliveryAdress) {
		this.deliveryAdress = deliveryAdress;
	}
}
