package de.bridalin.transfer.data;

import java.io.Serializable;

/**
 * Angebotsposition, wie sie das Bodenleger-Programm in einer <code>CreateDocumentTransfer</code>-Datei \u00fcbergibt.
 * Die Einheit kommt als K\u00fcrzel/Bezeichnung (<code>einheit</code>, <code>einheitBeschreibung</code>).
 */
public class BillingPositionTransfer implements Serializable {

    private static final long serialVersionUID = 1L;

    public int posNr;
    public int billingPosTypeId;
    public String title;
    public String description;
    public double price;
    public double unitcount;
    public double vat;
    public String einheit;
    public String einheitBeschreibung;
}
