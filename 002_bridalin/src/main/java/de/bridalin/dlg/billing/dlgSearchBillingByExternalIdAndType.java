/*
 * Loads every billing stored under the given external ID and keeps only those whose billing type
 * equals BillingTypeDAO.OFFER_ID. It hands the rest to the inherited search list, with the
 * external ID added to the window title.
 */
package de.bridalin.dlg.billing;

import de.bridalin.data.billing.Billing;
import de.bridalin.data.billing.BillingDAO;
import de.bridalin.data.billing.BillingTypeDAO;
import de.bridalin.dlg.dlgSearchList;

import java.util.ArrayList;

/**
 * Zeigt die Angebote mit der uebergebenen externen ID (Schnittstelle zum Bodenleger-Programm) zur Auswahl.
 */
public class dlgSearchBillingByExternalIdAndType extends dlgSearchList<Billing> {

    public static final String WINDOW_TITLE = "Angebot ausw\u00e4hlen";

    public dlgSearchBillingByExternalIdAndType(java.awt.Frame parent, boolean modal, String externalId) {
        super(parent, modal, 450);
        ArrayList<Billing> billingList = new ArrayList<>();
        for (Billing billing : BillingDAO.getBillingListByExternalId(externalId)) {
            // Any other billing type sharing the external ID is skipped, so the list can be empty.
            if (billing.getBillingTypeID() == BillingTypeDAO.OFFER_ID) {
                billingList.add(billing);
            }
        }
        initList(billingList, WINDOW_TITLE + " (" + externalId + ")");
    }
}
