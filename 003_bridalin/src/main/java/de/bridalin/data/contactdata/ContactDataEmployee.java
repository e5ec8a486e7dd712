/*
 * Plain holder for one contactdata_employee link row, pairing an employee id with a contactdata id
 * under a numeric type such as ContactdataDAO's BUSINESS_ADDRESS_ID or PRIVATE_ADDRESS_ID. The
 * three-argument constructor leaves id at -1, the same marker for an unstored row that the contact
 * variant uses.
 */
package de.bridalin.data.contactdata;

public class ContactDataEmployee {

	private int id = -1;
	private int employeeId = -1;
	private int contactdataId = -1;
	private int contactdataType;

	public ContactDataEmployee(final int id, final int employeeId, final int contactdataId, final int contactdataType) {
		this.id = id;
		this.employeeId = employeeId;
		this.contactdataId = contactdataId;
		this.contactdataType = contactdataType;
	}

	public ContactDataEmployee(final int employeeId, final int contactdataId, final int contactdataType) {
		this.employeeId = employeeId;
		this.contactdataId = contactdataId;
		this.contactdataType = contactdataType;
	}

	public int getId() {
		return id;
	}

	public void setId(final int id) {
		this.id = id;
	}

	public int getEmployeeId() {
		return employeeId;
	}

	/**
	 * The parameter is named contactId but it sets employeeId.
	 */
	public void setEmployeeId(final int contactId) {
		this.employeeId = contactId;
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
