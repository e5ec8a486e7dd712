/*
 * Plain holder for one row of the contactdata_contact table, tying a contact id to a contactdata
 * id under a numeric type such as ContactdataDAO's business or private values. An id of -1 marks
 * an object not yet stored; ContactDataContactDAO.save inserts it and writes the generated key
 * back through setId.
 */
package de.bridalin.data.contactdata;

public class ContactDataContact {

	private int id = -1;
	private int contactId = -1;
	private int contactdataId = -1;
	private int contactdataType;

	public ContactDataContact(final int id, final int contactId, final int contactdataId, final int contactdataType) {
		this.id = id;
		this.contactId = contactId;
		this.contactdataId = contactdataId;
		this.contactdataType = contactdataType;
	}

	/**
	 * Leaves id at -1, so the first save of this object inserts rather than updates.
	 */
	public ContactDataContact(final int contactId, final int contactdataId, final int contactdataType) {
		this.contactId = contactId;
		this.contactdataId = contactdataId;
		this.contactdataType = contactdataType;
	}

	public int getId() {
		return id;
	}

	public void setId(final int id) {
		this.id = id;
	}

	public int getContactId() {
		return contactId;
	}

	public void setContactId(final int contactId) {
		this.contactId = contactId;
	}

	public int getContactdataId() {
		return contactdataId;
	}

	public void setContactdataId(final int contactdataId) {
		this.contactdataId = contactdataId;
	}

	public int getContactdataType() {
		return contactdataType;
	}

	public void setContactdataType(final int contactdataType) {
		this.contactdataType = contactdataType;
	}
}
