/*
 * Holds one imported billing position and, when asked to save, writes it through
 * BillingPositionDAO. Any exception becomes one error feedback entry instead of leaving the
 * method.
 */
package de.bridalin.importinterface.xml;

import de.bridalin.data.billing.BillingPosition;
import de.bridalin.data.billing.BillingPositionDAO;

import java.util.ArrayList;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class ImportFakturaBillingPosition extends ImportClass {

    private final static Logger logger = LogManager.getLogger();

    public BillingPosition billingPosition;

    @Override
    public ArrayList<ImportFeedback> saveDataToDatabase(int contactId) {
        ArrayList<ImportFeedback> list = new ArrayList<>();

        try {
            // A null position is skipped, leaving the returned list empty.
            if (billingPosition != null) {
                BillingPositionDAO.save(billingPosition);
            }
        } catch (Exception ex) {
            // Callers get this generic German message; the exception itself is only logged.
            list.add(new ImportFeedback("Fehler - Ein unerwarteter Fehler ist aufgetreten", ImportFeedback.FeedbackType.ERROR));
            logger.catching(ex);
        }

        // Empty when the save succeeded or there was nothing to save.
        return list;
    }

}
