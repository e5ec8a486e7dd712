/*
 * Links an employee to a contact, with an employee type, a default flag and a position text, as a
 * plain bean.
 */
package de.bridalin.data.employee;

public class EmployeeContact {

	/**
	 * Stays -1 unless the six-argument constructor or setId supplies a value.
	 */
	private int id = -1;
	private int employeeId;
	private int contactId;
	private int employeeType;
	private boolean defaultData;
	private String position;

	public EmployeeContact() {
	}

	/**
	 * This constructor leaves id at -1, defaultData at false and position at null.
	 */
	public EmployeeContact(int employeeId, int contactId, int employeeType) {
		this.employeeId = employeeId;
		this.contactId = contactId;
		this.employeeType = employeeType;
	}

	/**
	 * Full form, which sets every field including id, the default flag and the position.
	 */
	public EmployeeContact(int id, int employeeId, int contactId, int employeeType, boolean defaultData, String position) {
		this.id = id;
		this.employeeId = employeeId;
		this.contactId = contactId;
		this.employeeType = employeeType;
		this.defaultData = defaultData;
		this.position = position;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getEmployeeId() {
		return employeeId;
	}

	public void setEmployeeId(int employeeId) {
		this.employeeId = employeeId;
	}

	public int getContactId() {
		return contactId;
	}

	public void setContactId(int contactId) {
		this.contactId = contactId;
	}

	public int getEmployeeType() {
		return employeeType;
	}

	public void setEmployeeType(int employeeType) {
		this.employeeType = employeeType;
	}

	public boolean isDefaultData() {
		return defaultData;
	}

	public void setDefaultData(boolean defaultData) {
		this.defaultData = defaultData;
	}

	public String getPosition() {
		return position;
	}

	public void setPosition(String position) {
		this.position = position;
	}
}
