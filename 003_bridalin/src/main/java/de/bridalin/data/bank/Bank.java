/*
 * Holds one bank row. save hands the bank to BankDAO, which inserts or updates it depending on the
 * id.
 */
package de.bridalin.data.bank;

/**
 * Bank mit Name, BLZ, BIC und Verweis auf eine Adresse.
 */
public class Bank implements Comparable<Bank> {

	/**
	 * The default of -1 marks a bank that is not yet stored, so the first save() inserts it and
	 * BankDAO then writes the generated id back.
	 */
	private int			id		= -1;
	private String	name;
	private String	bcn;
	private int			addressId;
	private String	bic;

	public Bank() {

	}

	public Bank(int id, String name, String bcn, int addressId, String bic) {
		this.id = id;
		this.name = name;
		this.bcn = bcn;
		this.addressId = addressId;
		this.bic = bic;
	}

	public void save() {
		BankDAO.save(this);
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getBcn() {
		return bcn;
	}

	public void setBcn(String bcn) {
		this.bcn = bcn;
	}

	public int getAddressId() {
		return addressId;
	}

	public void setAddressId(int addressId) {
		this.addressId = addressId;
	}

	public String getBic() {
		return bic;
	}

	public void setBic(String bic) {
		this.bic = bic;
	}

	@Override
	public String toString() {
		return name + " (BLZ = " + bcn + ", BIC = " + bic + ')';
	}

	@Override
	public int compareTo(Bank b) {
		int name = this.name.compareToIgnoreCase(b.name);
		if (name == 0)
			return bcn.compareToIgnoreCase(b.bcn);
		return name;
	}

}
