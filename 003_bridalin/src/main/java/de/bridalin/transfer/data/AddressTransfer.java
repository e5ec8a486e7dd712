package de.bridalin.transfer.data;

import java.io.Serializable;

/**
 * Adresse, wie sie das Bodenleger-Programm in einer <code>CreateDocumentTransfer</code>-Datei \u00fcbergibt.
 */
public class AddressTransfer implements Serializable {

    private static final long serialVersionUID = 1L;

    public String zipcode;
    public String place;
    public String placeAddtion;
    public String street;
}
