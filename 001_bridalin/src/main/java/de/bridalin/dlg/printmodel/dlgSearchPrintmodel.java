/*
 * Opens the inherited search-list dialog on the combined list of default and custom printmodels
 * under a fixed window title, leaving all list and search behaviour to dlgSearchList.
 */
package de.bridalin.dlg.printmodel;

import de.bridalin.data.printmodel.PrintmodelListClass;
import de.bridalin.dlg.dlgSearchList;

/**
 * Sucht eine Druckvorlage (voreingestellte und eigene Vorlagen).
 */
public class dlgSearchPrintmodel extends dlgSearchList<PrintmodelListClass> {

    public static final String WINDOW_TITLE = "Druckvorlage ausw\u00e4hlen";

    public dlgSearchPrintmodel(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initList(PrintmodelListClass.getDefaultAndCustomPrintmodels(), WINDOW_TITLE);
    }
}
