/*
 * A user-defined print template that points to a base print model by id and overrides
 * getPrintmodelId from PrintmodelListClass.
 */
package de.bridalin.data.printmodel;

public class PrintmodelCustom extends PrintmodelListClass {

	private int id = -1;
	private int printmodelId;
	private String description;

	public PrintmodelCustom(int id, int printmodelId, String description) {
		this.id = id;
		this.printmodelId = printmodelId;
		this.description = description;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	@Override
	public int getPrintmodelId() {
		return printmodelId;
	}

	public void setPrintmodelId(int printmodelId) {
		this.printmodelId = printmodelId;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	@Override
	public String toString() {
		// For example, printmodelId 5 with description "Rechnung" gives "Eigene Vorlage (5):
		// Rechnung".
		return "Eigene Vorlage (" + printmodelId + "): " + description;
	}
}
