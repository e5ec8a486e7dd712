/*
 * Abstract base for printmodels known by an integer id, plus a helper that merges billing-type and
 * custom printmodels into one list.
 */
package de.bridalin.data.printmodel;

import java.util.ArrayList;

public abstract class PrintmodelListClass {

    public abstract int getPrintmodelId();

    /**
     * Billing-type entries come first and custom ones follow, in a new list built on each call.
     */
    public static ArrayList<PrintmodelListClass> getDefaultAndCustomPrintmodels() {
        ArrayList<PrintmodelListClass> modelList = new ArrayList<>();
        modelList.addAll(PrintmodelBillingTypeDAO.getPrintmodelList());
        modelList.addAll(PrintmodelCustomDAO.getPrintmodelCustomList());
        return modelList;
    }

}
