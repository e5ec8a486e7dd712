/*
 * Holds one subtraction entry that belongs to an oversize record: its id, the owning oversize id,
 * a type id, a name and a calculation text. OversizeSubstractionDAO builds it from a database row,
 * the import constructor builds it from an OptiFloorRaumObjekt, and OversizeConverter turns it
 * back into an OptiFloorRaumObjekt for export.
 */
package de.bridalin.data.oversize;

import de.bridalin.optifloor.OptiFloorRaumObjekt;

public class OversizeSubstraction {
	private int id;
	private int oversizeId;
	/**
	 * OversizeConverter compares this value: 1 puts the entry in abzugsflaechen and 2 puts it in
	 * abzugsumfang.
	 */
	private int oversizeTypeIdSubsctraction;
	private String name;
	private String calculation;
	
	public OversizeSubstraction(int id, int oversizeId, int oversizeTypeIdSubsctraction, String name,
			String calculation) {
		this.id = id;
		this.oversizeId = oversizeId;
		this.oversizeTypeIdSubsctraction = oversizeTypeIdSubsctraction;
		this.name = name;
		this.calculation = calculation;
	}

	//Importkonstruktor 
	public OversizeSubstraction(OptiFloorRaumObjekt ofro, int oversizeId, int oversizeTypeIdSubsctraction) {
		// As with Oversize, a missing internal id leaves -1, so OversizeSubstractionDAO.save
		// inserts the entry as a new row.
		this.id = -1;
		if ( ofro.getInternalId() != null) this.id = ofro.getInternalId();
		this.oversizeId = oversizeId;
		this.oversizeTypeIdSubsctraction = oversizeTypeIdSubsctraction;
		this.name = ofro.getName();
		this.calculation = ofro.getFormel();
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getOversizeId() {
		return oversizeId;
	}

	public void setOversizeId(int oversizeId) {
		this.oversizeId = oversizeId;
	}

	public int getOversizeTypeIdSubsctraction() {
		return oversizeTypeIdSubsctraction;
	}

	public void setOversizeTypeIdSubsctraction(int oversizeTypeIdSubsctraction) {
		this.oversizeTypeIdSubsctraction = oversizeTypeIdSubsctraction;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCalculation() {
		return calculation;
	}

	public void setCalculation(String calculation) {
		this.calculation = calculation;
	}
	
	
}
