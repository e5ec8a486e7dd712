/*
 * Holds one named setting whose value is stored as a string and converted to int or double on
 * request.
 */
package de.bridalin.data.settings;

public class Setting {

	private int id = -1;
	private String identifer;
	private String description;
	private String value;

	public Setting(int id, String identifer, String description, String value) {
		this.id = id;
		this.identifer = identifer;
		this.description = description;
		this.value = value;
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

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	/**
	 * Surrounding whitespace is removed first, so " 12 " gives 12. A null value, or text that is
	 * not a number, throws.
	 */
	public int getValueAsInt() {
		return Integer.parseInt(value.trim());
	}

	/**
	 * Every comma becomes a dot before parsing, so both "2,5" and "2.5" give 2.5.
	 */
	public double getValueAsDouble() {
		return Double.parseDouble(value.trim().replace(',', '.'));
	}
}
