/*
 * Imports a bank account for a contact. The bank is created with its address unless a bank with
 * the same name already exists. The account data is then tied to that bank and to the given
 * contact id. Fields are set directly before the save. Any exception ends the run with an ERROR
 * entry added to the entries gathered so far.
 */
package de.bridalin.importinterface.xml;

import de.bridalin.data.address.Address;
import de.bridalin.data.address.AddressDAO;
import de.bridalin.data.bank.Bank;
import de.bridalin.data.bank.BankDAO;
import de.bridalin.data.bank.Bankdata;
import de.bridalin.data.bank.BankdataDAO;

import java.util.ArrayList;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class ImportFakturaBankdata extends ImportClass {

    private final static Logger logger = LogManager.getLogger();

    public Bankdata bankdata;

    public Bank bank;

    public Address address;

    @Override
    public ArrayList<ImportFeedback> saveDataToDatabase(int contactId) {
        ArrayList<ImportFeedback> list = new ArrayList<>();

        try {
            ArrayList<Bank> existingBanks = BankDAO.getBankWithName(bank.getName());
            // Both a null and an empty result count as no existing bank; the address is saved
            // first because its new id goes into the bank.
            if (existingBanks == null || existingBanks.isEmpty()) {
                AddressDAO.save(address);

                bank.setAddressId(address.getId());
                BankDAO.save(bank);

                list.add(new ImportFeedback("'" + bank + "' erfolgreich angelegt", ImportFeedback.FeedbackType.SUCCESSFUL));

            } else {
                // The first match is reused, so the account below still links to the existing bank
                // although this step reports ERROR.
                bank = existingBanks.get(0);
                list.add(new ImportFeedback("'" + bank + "' nicht importiert - Bank mit diesem Namen existiert bereits", ImportFeedback.FeedbackType.ERROR));
            }

            // With an id of zero or less, no account data is saved.
            if (contactId > 0) {
                bankdata.setBankId(bank.getId());
                bankdata.setContactId(contactId);

                BankdataDAO.save(bankdata);

                list.add(new ImportFeedback("Kontodaten erfolgreich importiert", ImportFeedback.FeedbackType.SUCCESSFUL));
            }
        } catch (Exception ex) {
            list.add(new ImportFeedback("Fehler - Ein unerwarteter Fehler ist aufgetreten", ImportFeedback.FeedbackType.ERROR));
            logger.catching(ex);
        }

        return list;
    }

}
