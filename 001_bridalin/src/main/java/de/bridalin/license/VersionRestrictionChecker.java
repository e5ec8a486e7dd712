/*
 * Decides whether the free edition has hit its limits and starts the network license check for the
 * professional edition. The limit checks apply only when Session.PROGRAM_VERSION is 1, and the
 * billing checks apply only to a billing not yet saved. They count records or sum turnover for the
 * current calendar year through the DAOs. The thread starter acts only when PROGRAM_VERSION is 4
 * and the decrypted connection uses MySQL.
 */
package de.bridalin.license;

import de.bridalin.data.article.ArticleDAO;
import de.bridalin.data.billing.Billing;
import de.bridalin.data.billing.BillingDAO;
import de.bridalin.data.billing.BillingPosition;
import de.bridalin.data.billing.BillingPositionSumType;
import de.bridalin.data.billing.BillingType;
import de.bridalin.data.contact.ContactDAO;
import de.bridalin.data.database.DatabaseFunctions;
import de.bridalin.data.database.DatabaseType;
import de.bridalin.encryption.Encrypter;
import de.bridalin.settings.Session;

import java.util.ArrayList;
import java.util.Calendar;

public class VersionRestrictionChecker {

    public static boolean freeVersionMaxBillingOfTypeReached(Billing currentBilling, BillingType billingType) {
        if (Session.PROGRAM_VERSION > 0 && Session.PROGRAM_VERSION == 1) {
            // A billing counts as new when it is null or its id is -1; editing a saved billing is
            // never blocked.
            if ((billingType != null)
                    && ((currentBilling != null && currentBilling.getId() == -1) || currentBilling == null)) {

                ArrayList<Billing> billingList = BillingDAO.getBillingListByBillingTypeId(
                        billingType.getId(),
                        Calendar.getInstance().get(Calendar.YEAR));

                // The limit is reached at the 45th billing of this type in the current year, so
                // creating a 46th is refused.
                if (billingList != null && billingList.size() >= 45) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean freeVersionMaxTurnoverReached(Billing currentBilling, BillingType type, ArrayList<BillingPosition> currentPositions) {
        if (Session.PROGRAM_VERSION > 0 && Session.PROGRAM_VERSION == 1) {
            if (((currentBilling != null && currentBilling.getId() == -1) || currentBilling == null) && type != null) {
                // Turnover is only checked for billing type id 4.
                if (type.getId() == 4) {
                    ArrayList<Billing> billingList = BillingDAO.getBillingListByYear(Calendar.getInstance().get(Calendar.YEAR));

                    if (billingList != null) {
                        double turnover = 0;

                        for (Billing billing : billingList) {
                            BillingPositionSumType totalSum = billing.getTotalSum();
                            // Net amounts are summed over every billing of the year, whatever its
                            // type. For example, 12,500 net plus current positions of 2 × 300
                            // gives 13,100, which is over 13,000 and returns true.
                            turnover += totalSum.totalSum - totalSum.vatSum;
                        }

                        if (currentPositions != null) {
                            for (BillingPosition position : currentPositions) {
                                turnover += position.getPrice() * position.getUnitcount();
                            }
                        }

                        if (turnover > 13000.00) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    public static boolean freeVersionMaxCustomerReached() {
        if (Session.PROGRAM_VERSION > 0 && Session.PROGRAM_VERSION == 1) {

            // A limit of 75 means the check is true once 75 contacts exist.
            if (ContactDAO.getContactList().size() >= 75) {
                return true;
            }
        }
        return false;
    }

    public static boolean freeVersionMaxArticleReached() {
        if (Session.PROGRAM_VERSION > 0 && Session.PROGRAM_VERSION == 1) {

            if (ArticleDAO.getArticleList().size() >= 35) {
                return true;
            }
        }
        return false;
    }

    public static void proVersionUserLicenseCheckThread() {
        if (Session.PROGRAM_VERSION > 0 && Session.PROGRAM_VERSION == 4) {
            Encrypter enc = new Encrypter();
            // The first element of the decrypted connection data names the database type; a null
            // result starts no check.
            String[] connectionArray = DatabaseFunctions.getConnectionArray(enc.decrypt(Session.DBConnection));

            if (connectionArray != null) {
                String usedType = connectionArray[0];

                // Only MySQL is accepted, since the check depends on its
                // information_schema.processlist and SLEEP.
                if (usedType.equalsIgnoreCase(DatabaseType.getMysqlType().getName())) {
                    ProVersionLicenseCheck pvlc = new ProVersionLicenseCheck("LicenseChecker");
                    pvlc.start();
                }
            }
        }
    }
}
