/*
 * Orders date strings written as "dd.MM.yyyy", with or without a trailing "HH:mm". Each argument
 * gets its own pattern chosen by its length, is parsed, and the resulting Dates are compared; two
 * null or unparseable values compare as equal.
 */
package de.bridalin.general;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class DateStringComparator implements Comparator<String> {

    private static final Logger logger = LogManager.getLogger();

    @Override
    public int compare(String strDate1, String strDate2) {
        SimpleDateFormat dateFormat1 = new SimpleDateFormat("dd.MM.yyyy HH:mm");
        SimpleDateFormat dateFormat2 = new SimpleDateFormat("dd.MM.yyyy HH:mm");
        // Strings of at most 11 characters use the date-only pattern: "05.03.2021" (10) does,
        // while "05.03.2021 14:30" (16) keeps the time pattern.
        if (strDate1 != null && strDate1.length() <= 11) {
            dateFormat1 = new SimpleDateFormat("dd.MM.yyyy");
        }

        if (strDate2 != null && strDate2.length() <= 11) {
            dateFormat2 = new SimpleDateFormat("dd.MM.yyyy");
        }

        // null or unparseable entries sort before all valid dates
        Date date1 = parseOrNull(dateFormat1, strDate1);
        Date date2 = parseOrNull(dateFormat2, strDate2);
        if (date1 == null || date2 == null) {
            return date1 == null ? (date2 == null ? 0 : -1) : 1;
        }
        return date1.compareTo(date2);
    }

    /**
     * Turns a parse failure into a logged null, so compare never throws on bad input.
     */
    private static Date parseOrNull(SimpleDateFormat dateFormat, String strDate) {
        if (strDate == null) {
            return null;
        }
        try {
            return dateFormat.parse(strDate);
        } catch (ParseException e) {
            logger.catching(e);
            return null;
        }
    }
}
