/*
 * Wraps an OversizeType together with a value, a unit and an optional oversize id. The constructor
 * passes the values from the given type's getId, getIdentifer and getDescription to the
 * OversizeType constructor and does not keep the type itself.
 */
package de.bridalin.data.oversize;

/**
 * OversizeType mit Wert und Einheit als Element einer Baumansicht
 */
public class OversizeTypeTreeNode extends OversizeType{

	private String  value;
	private Integer oversizeId;
	private String  unit;
	
	
	public OversizeTypeTreeNode(String value, Integer oversizeId, String unit, OversizeType type) {
		super(type.getId() , type.getIdentifer(), type.getDescription());
		this.unit = unit;
		this.value = value;
		this.oversizeId = oversizeId;
	}
	
	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public Integer getOversizeId() {
		return oversizeId;
	}

	public void setOversizeId(Integer oversizeId) {
		this.oversizeId = oversizeId;
	}


	public String getUnit() {
		return unit;
	}


	public void setUnit(String unit) {
		this.unit = unit;
	}
	/**
	 * With description "Area", value "12.5" and unit "m2" this gives "Area: 12.5 m2"; a null value
	 * or unit prints as "null".
	 */
	public String toString() {
		return getDescription() + ": "+value +" "+unit; 
		
	}
}
