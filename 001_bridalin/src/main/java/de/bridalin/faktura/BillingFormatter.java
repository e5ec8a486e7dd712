/*
 * Turns a user-defined billing number template into a String.format pattern once, when the format
 * is set. The template uses tokens such as <yyyy> and <typ> and a run of # signs in angle
 * brackets. For each billing, the pattern is filled from the billing date, a running number and
 * the billing type's identifier. The prepared pattern, not the raw template, is what getFormat
 * returns and what equals and hashCode compare.
 */
package de.bridalin.faktura;

import de.bridalin.data.billing.Billing;
import de.bridalin.data.billing.BillingType;
import de.bridalin.data.settings.SettingDAO;

import java.util.Objects;
import java.util.regex.Pattern;

public class BillingFormatter {
    public static final String YEAR_FOUR_FORMAT = "<yyyy>";
    public static final String YEAR_TWO_FORMAT = "<yy>";
    public static final String MONTH_FORMAT = "<mm>";
    public static final String DAY_FORMAT = "<dd>";
    public static final String TYPE_FORMAT = "<typ>";

    public static final String IDENTIFIER_SIGN = "#";
    public static final String IDENTIFIER_PATTERN = "<#*>";

    private String format;

    public BillingFormatter() {
        this(SettingDAO.getBillingFormat().getValue());
    }

    public BillingFormatter(final String format) {
        this.setFormat(format);
    }

    /**
     * The argument order must match prepareFormat. The billing date feeds every date token, id
     * feeds the zero-padded number and the type identifier feeds the type token. formatExists
     * reports whether a usable pattern is set.
     */
    public String format(final Billing billing, final long id, final BillingType type) {
        return String.format(this.format, billing.getDate(), id, type.getIdentifer());
    }

    private String prepareFormat(String format) {
        if (format == null) return format;
        // The doubled backslash escapes the dollar sign, which replaceAll would otherwise read as
        // a group reference in the replacement.
        format = format.replaceAll(Pattern.quote(YEAR_FOUR_FORMAT), "%1\\$tY");
        format = format.replaceAll(Pattern.quote(YEAR_TWO_FORMAT), "%1\\$ty");
        format = format.replaceAll(Pattern.quote(MONTH_FORMAT), "%1\\$tm");
        format = format.replaceAll(Pattern.quote(DAY_FORMAT), "%1\\$td");
        format = format.replaceAll(Pattern.quote(TYPE_FORMAT), "%3\\$s");

        // Counts every # left in the string. For RE-<yy>-<####> the count is 4, so the token
        // becomes %2$04d and id 42 prints as 0042.
        int count = format.length() - format.replace(IDENTIFIER_SIGN, "").length();
        format = format.replaceAll(IDENTIFIER_PATTERN, "%2\\$0" + count + "d");
        format = format.trim();

        return format;
    }

    /**
     * Builds the template token for a number of the given width. For example, 3 gives <###>, which
     * prepareFormat turns into %2$03d.
     */
    public static String getIdentifier(final int length) {
        StringBuilder sb = new StringBuilder(length * IDENTIFIER_SIGN.length() + 2);
        sb.append("<");
        for (int i = 0; i < length; i++) {
            sb.append(IDENTIFIER_SIGN);
        }
        sb.append(">");
        return sb.toString();
    }

    /**
     * Both null and whitespace-only patterns count as absent.
     */
    public boolean formatExists() {
        return this.format != null && !this.format.trim().isEmpty();
    }

    public String getFormat() {
        return format;
    }

    public final void setFormat(final String format) {
        this.format = prepareFormat(format);
    }

    @Override
    public int hashCode() {
        int hash = 7;
        hash = 23 * hash + Objects.hashCode(this.format);
        return hash;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final BillingFormatter other = (BillingFormatter) obj;
        if (!Objects.equals(this.format, other.format)) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "BillingFormatter{" + "format=" + format + '}';
    }
}
