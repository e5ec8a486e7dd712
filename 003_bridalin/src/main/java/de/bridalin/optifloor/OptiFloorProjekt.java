/*
 * Holds a project's rooms in insertion order; getRaumListe returns the live list, so changes to it
 * change the project.
 */
package de.bridalin.optifloor;

import java.util.ArrayList;

/**
 * Aufma\u00df eines OptiFloor-Projekts: die Liste seiner R\u00e4ume.
 */
public class OptiFloorProjekt {

    private ArrayList<OptiFloorRaum> raumListe = new ArrayList<>();

    public void addRaum(OptiFloorRaum raum) {
        raumListe.add(raum);
    }

    public ArrayList<OptiFloorRaum> getRaumListe() {
        return raumListe;
    }
}
