/*
 * Describes an employee type with an identifier, a display description and an essential flag. It
 * is sortable by description and looked up by id through SearchableById.
 */
package de.bridalin.data.employee;

import de.bridalin.general.SearchableById;

public class EmployeeType implements Comparable<EmployeeType>, SearchableById {

	private int id = -1;
	private String identifer;
	private String description;
	private boolean essential;

	/**
	 * This constructor leaves id at -1 and essential at false.
	 */
	public EmployeeType(String identifer, String description) {
		this.identifer = identifer;
		this.description = description;
	}

	public EmployeeType(int id, String identifer, String description, boolean essential) {
		this.id = id;
		this.identifer = identifer;
		this.description = description;
		this.essential = essential;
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

	public boolean isEssential() {
		return essential;
	}

	public void setEssential(boolean essential) {
		this.essential = essential;
	}

	@Override
	public String toString() {
		// Returns only the description, so any display that renders the object through toString
		// shows that text.
		return description;
	}

	@Override
	public int compareTo(EmployeeType o) {
		// Case-insensitive by description, e.g. "bauleiter" and "Bauleiter" compare as 0; a null
		// description throws NullPointerException.
		return description.compareToIgnoreCase(o.description);
	}
}
