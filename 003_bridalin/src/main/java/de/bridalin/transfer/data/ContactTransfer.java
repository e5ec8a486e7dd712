package de.bridalin.transfer.data;

import java.io.Serializable;

/**
 * Kontakt, wie ihn das Bodenleger-Programm in einer <code>CreateDocumentTransfer</code>-Datei \u00fcbergibt.
 */
public class ContactTransfer implements Serializable {

    private static final long serialVersionUID = 1L;

    public String externalid;
    public String company;
    public String forname;
    public String surname;
    public String taxnumber;
    public String ustid;
    public String comment;
}
