package de.bridalin.optifloor;

/**
 * Ein Abzug (an Fl\u00e4che oder Umfang) eines OptiFloor-Raums: Name und Formel.
 */
public class OptiFloorRaumObjekt implements Cloneable {

    private String name;
    private String formel;
    /** Id des Datensatzes in der Tabelle oversize_substraction, null f\u00fcr einen neuen Abzug */
    private Integer internalId;

    /**
     * The constructor takes an int, so an object made here never has a null internalId; only
     * setInternalId(null) marks a new deduction.
     */
    public OptiFloorRaumObjekt(String name, String formel, int internalId) {
        this.name = name;
        this.formel = formel;
        this.internalId = internalId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFormel() {
        return formel;
    }

    public void setFormel(String formel) {
        this.formel = formel;
    }

    public Integer getInternalId() {
        return internalId;
    }

    public void setInternalId(Integer internalId) {
        this.internalId = internalId;
    }

    @Override
    public OptiFloorRaumObjekt clone() throws CloneNotSupportedException {
        // Shallow copy: the fields are String and Integer, both immutable, so original and copy
        // share nothing that can change.
        return (OptiFloorRaumObjekt) super.clone();
    }

    @Override
    public String toString() {
        return name;
    }
}
