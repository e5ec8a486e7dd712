/*
 * Holds one link between an employee and an address, with the address type, as plain int keys; the
 * class has only getters and setters.
 */
package de.bridalin.data.address;

public class AddressEmployee {

	/**
	 * The three-argument constructor leaves this at -1 until setId sets it; the four-argument
	 * constructor sets it directly.
	 */
	private int id = -1;
	private int employeeID;
	private int addressID;
	private int addressType;

	public AddressEmployee(int employeeID, int addressID, int addressType) {
		this.employeeID = employeeID;
		this.addressID = addressID;
		this.addressType = addressType;
	}

	public AddressEmployee(int id, int employeeID, int addressID, int addressType) {
		this.id = id;
		this.employeeID = employeeID;
		this.addressID = addressID;
		this.addressType = addressType;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getEmployeeID() {
		return employeeID;
	}

	public void setEmployeeID(int employeeID) {
		this.employeeID = employeeID;
	}

	public int getAddressID() {
		return addressID;
	}

	public void setAddressID(int addressID) {
		this.addressID = addressID;
	}

	public int getAddressType() {
		return addressType;
	}

	public void setAddressType(int addressType) {
		this.addressType = addressType;
	}
}
