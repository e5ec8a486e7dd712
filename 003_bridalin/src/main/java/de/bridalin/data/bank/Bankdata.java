/*
 * Carries one bank account entry of a contact as a serializable bean: the contact and bank keys,
 * the account number, the IBAN and a flag for the default account.
 */
package de.bridalin.data.bank;

public class Bankdata implements java.io.Serializable {

	/**
	 * The no-argument constructor leaves this at -1 and every other field at its Java default (0,
	 * null, false) until the setters fill them.
	 */
	private int id = -1;
	private int contactId;
	private int bankId;
	private String accountnumber;
	private String iban;
	/**
	 * At most this flag marks an entry as the contact's default; nothing in this class keeps it
	 * unique across entries.
	 */
	private boolean defaultData;

	public Bankdata() {
	}

	public Bankdata(int id, int contactId, int bankId, String accountnumber, String iban, boolean defaultData) {
		this.id = id;
		this.contactId = contactId;
		this.bankId = bankId;
		this.accountnumber = accountnumber;
		this.iban = iban;
		this.defaultData = defaultData;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getContactId() {
		return contactId;
	}

	public void setContactId(int contactId) {
		this.contactId = contactId;
	}

	public int getBankId() {
		return bankId;
	}

	public void setBankId(int bankId) {
		this.bankId = bankId;
	}

	public String getAccountnumber() {
		return accountnumber;
	}

	public void setAccountnumber(String accountnumber) {
		this.accountnumber = accountnumber;
	}

	public String getIban() {
		return iban;
	}

	public void setIban(String iban) {
		this.iban = iban;
	}

	public boolean isDefaultData() {
		return defaultData;
	}

	public void setDefaultData(boolean defaultData) {
		this.defaultData = defaultData;
	}
}
