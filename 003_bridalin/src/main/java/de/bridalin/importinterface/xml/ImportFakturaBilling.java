/*
 * Holds one imported billing record and, when asked to save, writes it through BillingDAO. Any
 * exception becomes one error feedback entry instead of leaving the method.
 */
package de.bridalin.importinterface.xml;

import de.bridalin.data.billing.Billing;
import de.bridalin.data.billing.BillingDAO;
import de.bridalin.data.billing.BillingPosition;

import java.util.ArrayList;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class ImportFakturaBilling extends ImportClass {

    private final static Logger logger = LogManager.getLogger();

    public Billing billing;

    public ArrayList<BillingPosition> billingPositions;

    @Override
    public ArrayList<ImportFeedback> saveDataToDatabase(int contactId) {
        ArrayList<ImportFeedback> list = new ArrayList<>();

        try {
            // A null billing is skipped, so nothing is written and the list stays empty.
            if (billing != null) {
                BillingDAO.save(billing);
            }
        } catch (Exception ex) {
            // The user sees only this generic German message; the exception detail goes to the
            // log.
            list.add(new ImportFeedback("Fehler - Ein unerwarteter Fehler ist aufgetreten", ImportFeedback.FeedbackType.ERROR));
            logger.catching(ex);
        }

        // An empty list signals success or nothing to save.
        return list;
    }
}
