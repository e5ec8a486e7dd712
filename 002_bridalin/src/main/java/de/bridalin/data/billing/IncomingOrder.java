/*
 * Holds one incoming order as plain data: import and order dates, note, sender, file name, a
 * validity flag and a type id. These are set through the full constructor or the setters.
 */
package de.bridalin.data.billing;

import java.util.Date;

public class IncomingOrder {

	/**
	 * Stays -1 unless the full constructor or setId assigns an id, so -1 marks an object whose id
	 * was never set.
	 */
	private int id = -1;
	private Date import_date;
	private Date order_date;
	private String note;
	private String sender;
	private String filename;
	private boolean isvalid;
	private int typeid;

	/**
	 * Leaves every field at its default: id -1, dates and strings null, isvalid false and typeid
	 * 0.
	 */
	public IncomingOrder() {
	}

	public IncomingOrder(int id, Date import_date, Date order_date, String note, String sender, String filename, boolean isvalid, int typeid) {
		this.id = id;
		this.import_date = import_date;
		this.order_date = order_date;
		this.note = note;
		this.sender = sender;
		this.filename = filename;
		this.isvalid = isvalid;
		this.typeid = typeid;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public Date getImport_date() {
		return import_date;
	}

	public void setImport_date(Date import_date) {
		this.import_date = import_date;
	}

	public Date getOrder_date() {
		return order_date;
	}

	public void setOrder_date(Date order_date) {
		this.order_date = order_date;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public String getSender() {
		return sender;
	}

	public void setSender(String sender) {
		this.sender = sender;
	}

	public String getFilename() {
		return filename;
	}

	public void setFilename(String filename) {
		this.filename = filename;
	}

	/**
	 * Named isIsvalid so that JavaBeans introspection derives the boolean property isvalid from
	 * it.
	 */
	public boolean isIsvalid() {
		return isvalid;
	}

	public void setIsvalid(boolean isvalid) {
		this.isvalid = isvalid;
	}

	public int getTypeid() {
		return typeid;
	}

	public void setTypeid(int typeid) {
		this.typeid = typeid;
	}
}
