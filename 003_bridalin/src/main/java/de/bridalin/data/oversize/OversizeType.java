/*
 * Holds one measurement-calculation type, with its id, identifier and description; toString yields
 * the description.
 */
package de.bridalin.data.oversize;

/**
 * Art einer Aufma\u00dfberechnung (Fl\u00e4che, Umfang, Sockelleisten), Tabelle oversize_type.
 */
public class OversizeType {

    /**
     * The only constructor sets this, so the -1 initializer is always overwritten.
     */
    private int id = -1;
    private String identifer;
    private String description;

    public OversizeType(int id, String identifer, String description) {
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

    @Override
    public String toString() {
        // Returns the description alone, so a list or combo box that uses toString shows that
        // text.
        return description;
    }
}
