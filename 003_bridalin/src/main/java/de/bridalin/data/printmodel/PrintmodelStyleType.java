/*
 * Holds one print model style type, with its id, identifier and description, as a plain bean.
 */
package de.bridalin.data.printmodel;

public class PrintmodelStyleType {

	/**
	 * The only constructor sets this, so the -1 initializer is always overwritten.
	 */
	private int id = -1;
	private String identifer;
	private String description;

	public PrintmodelStyleType(int id, String identifer, String description) {
		this.id = id;
		this.identifer = identifer;
		this.description = description;
	}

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
}
