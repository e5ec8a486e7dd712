package de.bridalin.license;

import java.awt.Frame;

/**
 * Meldet, dass die Nutzungsdauer der kostenlosen Version abgelaufen ist (Form von dlgFreeVersionWarning).
 */
public class dlgFreeVersionExpired extends dlgFreeVersionWarning {

    public dlgFreeVersionExpired(Frame parent, boolean modal) {
        super(parent, modal, "Die Nutzungsdauer der kostenlosen Version ist abgelaufen.",
                "Bitte geben Sie im folgenden Fenster Ihre Lizenzdaten ein.");
    }
}
