package de.bridalin.language.country;

import de.bridalin.general.SearchableById;

/**
 * Country record with a numeric id, a language number, an identifier and a description, which
 * serves both as display text and as sort key.
 */
public class Country implements Comparable<Country>, SearchableById, java.io.Serializable {

	/**
	 * -1 is only a field default; the sole constructor always overwrites it.
	 */
	private int id = -1;
	private int language;
	private String identifer;
	private String description;

	public Country(int id, int language, String identifer, String description) {
		this.id = id;
		this.language = language;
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

	public int getLanguage() {
		return language;
	}

	public void setLanguage(int language) {
		this.language = language;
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
		return description;
	}

	@Override
	public int compareTo(Country o) {
		// Sorts by description ignoring case, so a country described as "austria" comes before one
		// described as "Belgien".
		return description.compareToIgnoreCase(o.description);
	}
}
