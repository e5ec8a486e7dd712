package de.bridalin.data.billing;

import static org.junit.jupiter.api.Assertions.*;

import java.util.GregorianCalendar;

import org.junit.jupiter.api.Test;

/** Recurring documents: the months in which the order list offers a recurring document to be created again
 *  (BillingDAO.isReccuringBillingToBeCreated, behind the filter "zu erstellen"). */
class RecurringBillingTest {

    @Test
    void documentIsDueEveryIntervalCountedFromItsStartAcrossTheYears() {
        Billing billing = new Billing();
        billing.setRecurring_month(5);
        // GregorianCalendar months count from 0: 2 is March, 7 August, 10 November.
        billing.setRecurring_start_date(new GregorianCalendar(2023, 2, 10).getTime()); // March 2023: due August, January, June, November
        // November 2024 is one of the due months (August 2023, January, June, November 2024);
        // August 2024 is not.
        assertTrue(BillingDAO.isReccuringBillingToBeCreated(new GregorianCalendar(2024, 10, 2).getTime(), billing));
        assertFalse(BillingDAO.isReccuringBillingToBeCreated(new GregorianCalendar(2024, 7, 2).getTime(), billing));
    }
}
