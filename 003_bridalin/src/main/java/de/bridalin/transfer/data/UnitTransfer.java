/*
 * Serializable unit record; its fields are public and written directly, since the class offers
 * getters but no setters.
 */
package de.bridalin.transfer.data;

import java.io.Serializable;

/**
 * Einheit f\u00fcr den Austausch mit dem Bodenleger-Programm.
 */
public class UnitTransfer implements Serializable {

    private static final long serialVersionUID = 1L;

    public int id = -1;
    public String identifer;
    public String description;

    public int getId() {
        return id;
    }

    public String getIdentifer() {
        return identifer;
    }

    public String getDescription() {
        return description;
    }
}
