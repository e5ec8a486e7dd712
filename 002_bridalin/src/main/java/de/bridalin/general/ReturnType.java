package de.bridalin.general;

/**
 * Ergebnis einer Operation: Erfolg und Meldungstext.
 */
public class ReturnType {

    public boolean boolValue;

    public String stringValue;
}
