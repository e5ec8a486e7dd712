/*
 * Stores one billing type: identifier, description and the long values idStart and idCount. It
 * serves SearchableById through getId and is displayed by its description.
 */
package de.bridalin.data.billing;

import de.bridalin.general.SearchableById;

public class BillingType implements SearchableById {

	private int id = -1;
	private String identifer;
	private String description;
	private long idStart;
	private long idCount;

	/**
	 * idCount is not a constructor parameter and stays 0 until setIdCount is called.
	 */
	public BillingType(int id, String identifer, String description, long idStart) {
		this.id = id;
		this.identifer = identifer;
		this.description = description;
		this.idStart = idStart;
	}

	@Override
	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getIdentifer() {
		return identifer;
	}

	public void setIdentifer(String identifer) {
		this.identifer = identifer;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public long getIdStart() {
		return idStart;
	}

	public void setIdStart(long idStart) {
		this.idStart = idStart;
	}

	public long getIdCount() {
		return idCount;
	}

	public void setIdCount(long idCount) {
		this.idCount = idCount;
	}

	/**
	 * Lists and combo boxes show the description; a null description makes this return null.
	 */
	@Override
	public String toString() {
		return description;
	}
}
