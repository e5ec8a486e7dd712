package de.bridalin.transfer.data;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Transferdatei des Bodenleger-Programms f\u00fcr ein neues Angebot: Kontakt, Adresse, externe Id,
 * Beschreibung und Positionen (und das OptiFloor-Aufma\u00df als JSON).
 */
public class CreateDocumentTransfer implements Serializable {

    private static final long serialVersionUID = 1L;

    public String externalId;
    public String description;
    public ContactTransfer contact;
    public AddressTransfer address;
    public ArrayList<BillingPositionTransfer> positionList;
    public String optiFloorProjekt;

    /** Schreibt dieses Objekt in die Transferdatei <code>path</code>. */
    public void serializeMe(String path) {
        GeneralTransfer.writeObject(this, path);
    }

    /**
     * Liest die Transferdatei <code>path</code>.
     *
     * @param deleteFile true: die Datei wird nach dem Lesen gel\u00f6scht
     * @return das gelesene Objekt oder null, wenn die Datei nicht gelesen werden konnte
     */
    public CreateDocumentTransfer deserializeMe(boolean deleteFile, String path) {
        return (CreateDocumentTransfer) GeneralTransfer.readObject(deleteFile, path);
    }
}
