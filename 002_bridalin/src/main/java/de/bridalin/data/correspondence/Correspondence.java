/*
 * Pairs a description and an identifer under an id; toString returns only the identifer, so any
 * list, combo box or string concatenation showing this object shows that text.
 */
package de.bridalin.data.correspondence;

public class Correspondence {

	private int id = -1;
	private String description;
	private String identifer;

	public Correspondence(int id, String description, String identifer) {
		this.id = id;
		this.description = description;
		this.identifer = identifer;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getIdentifer() {
		return identifer;
	}

	public void setIdentifer(String identifer) {
		this.identifer = identifer;
	}

	@Override
	public String toString() {
		return identifer;
	}
}
