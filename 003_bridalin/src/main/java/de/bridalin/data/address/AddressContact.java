/*
 * Holds one link between a contact and an address, with the address type, as plain int keys; the
 * class has only getters and setters.
 */
package de.bridalin.data.address;

public class AddressContact {

	/**
	 * The three-argument constructor leaves this at -1 until setId sets it; the four-argument
	 * constructor sets it directly.
	 */
	private int id = -1;
	private int contactID;
	private int addressID;
	private int addressType;

	public AddressContact(int contactID, int addressID, int addressType) {
		this.contactID = contactID;
		this.addressID = addressID;
		this.addressType = addressType;
	}

	public AddressContact(int id, int contactID, int addressID, int addressType) {
		this.id = id;
		this.contactID = contactID;
		this.addressID = addressID;
		this.addressType = addressType;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getContactID() {
		return contactID;
	}

	public void setContactID(int contactID) {
		this.contactID = contactID;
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
