/*
 * Stores a unit with a short identifier and a description; it serves SearchableById through getId
 * and is shown and sorted by the identifier.
 */
package de.bridalin.data.unit;

import de.bridalin.general.SearchableById;

public class Unit implements Comparable<Unit>, SearchableById {

	private int id = -1;
	private String identifer;
	private String description;

	public Unit(int id, String identifer, String description) {
		this.id = id;
		this.identifer = identifer;
		this.description = description;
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

	@Override
	public String toString() {
		return identifer;
	}

	/**
	 * For example, identifer "kg" with description "Kilogramm" gives "(kg) Kilogramm".
	 */
	public String toLongString() {
		return "(" + identifer + ") " + description;
	}

	/**
	 * The comparison ignores case, so "Stk" and "stk" compare as 0; a null identifer on either
	 * side throws NullPointerException.
	 */
	@Override
	public int compareTo(Unit o) {
		return identifer.compareToIgnoreCase(o.identifer);
	}
}
