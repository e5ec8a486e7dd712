/*
 * Room data as plain text formulas for area, perimeter and skirting, with two public lists of
 * OptiFloorRaumObjekt deductions that callers fill directly.
 */
package de.bridalin.optifloor;

import java.util.ArrayList;

/**
 * Ein Raum des OptiFloor-Aufma\u00dfes mit den Formeln f\u00fcr Fl\u00e4che, Umfang und Sockelleisten
 * und seinen Abz\u00fcgen an Fl\u00e4che und Umfang.
 */
public class OptiFloorRaum {

    private String name;
    private String formelFlaeche;
    private String formelUmfang;
    private String formelSockelleisten;
    /** Id des Datensatzes in der Tabelle oversize, null f\u00fcr einen neuen Raum */
    private Integer internalId;

    /**
     * Public and mutable: callers add deductions here without going through any method, and both
     * lists start empty.
     */
    public ArrayList<OptiFloorRaumObjekt> abzugsflaechen = new ArrayList<>();
    public ArrayList<OptiFloorRaumObjekt> abzugsumfang = new ArrayList<>();

    /**
     * internalId arrives as an int and is boxed, so a room built here never has a null id; null
     * can only be set later through setInternalId.
     */
    public OptiFloorRaum(String name, String formelFlaeche, String formelUmfang, String formelSockelleisten, int internalId) {
        this.name = name;
        this.formelFlaeche = formelFlaeche;
        this.formelUmfang = formelUmfang;
        this.formelSockelleisten = formelSockelleisten;
        this.internalId = internalId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFormelFlaeche() {
        return formelFlaeche;
    }

    public void setFormelFlaeche(String formelFlaeche) {
        this.formelFlaeche = formelFlaeche;
    }

    public String getFormelUmfang() {
        return formelUmfang;
    }

    public void setFormelUmfang(String formelUmfang) {
        this.formelUmfang = formelUmfang;
    }

    public String getFormelSockelleisten() {
        return formelSockelleisten;
    }

    public void setFormelSockelleisten(String formelSockelleisten) {
        this.formelSockelleisten = formelSockelleisten;
    }

    public Integer getInternalId() {
        return internalId;
    }

    public void setInternalId(Integer internalId) {
        this.internalId = internalId;
    }

    @Override
    public String toString() {
        // Returns only the name, which is what default Swing renderers show for this object.
        return name;
    }
}
