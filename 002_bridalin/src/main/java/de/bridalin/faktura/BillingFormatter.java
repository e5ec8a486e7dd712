package de.bridalin.faktura;

import de.bridalin.data.billing.Billing;
import de.bridalin.data.billing.BillingType;
import de.bridalin.data.settings.SettingDAO;

import java.util.Objects;
import java.util.regex.Pattern;

/**
 * A BillingFormatter is used to get an outgoing billing number. The format is
 * defined as the following pattern
 * <ul>
 * <li>{@value #IDENTIFIER_PATTERN} as a placeholder for the continuous
 * resource number</li>
 * <li>{@value #TYPE_FORMAT} as a placeholder for the billing type</li>
 * <li>{@value #YEAR_FOUR_FORMAT} as a placeholder for the four-digit year
 * number of the billing date</li>
 * <li>{@value #YEAR_TWO_FORMAT} as a placeholder for the two-digit year
 * number of the billing date</li>
 * <li>{@value #MONTH_FORMAT} as a placeholder for the month number of the
 * billing date</li>
 * <li>{@value #DAY_FORMAT} as a placeholder for the day of month number of the
 * billing date</li>
 * </ul>
 */
public class BillingFormatter {
    
    public static final String YEAR_FOUR_FORMAT = "<yyyy>";
    
    public static final String YEAR_TWO_FORMAT = "<yy>";
    
    public static final String MONTH_FORMAT = "<mm>";
    
    public static final String DAY_FORMAT = "<dd>";
    
    public static final String TYPE_FORMAT = "<typ>";
    
    public static final String IDENTIFIER_SIGN = "#";
    
    public static final String IDENTIFIER_PATTERN = "<" + IDENTIFIER_SIGN
            + "*>";
    
    private String format;
    
    public BillingFormatter() {
        this(SettingDAO.getBillingFormat().getValue());
    }
    
    public BillingFormatter(String format) {
        this.setFormat(format);
    }
    
    public String format(Billing billing, long id, BillingType type) {
        return String.format(this.format, billing.getDate(), id,
                type.getIdentifer());
    }
    
    public String formatCustom(Billing billing, long id, String customFormat) {
        return String.format(this.format, billing.getDate(), id, customFormat);
    }
    
    private String prepareFormat(String format) {
        if (format == null) {
            return format;
        }
        
        format = format.replaceAll(Pattern.quote(YEAR_FOUR_FORMAT), "%1\\$tY");
        format = format.replaceAll(Pattern.quote(YEAR_TWO_FORMAT), "%1\\$ty");
        format = format.replaceAll(Pattern.quote(MONTH_FORMAT), "%1\\$tm");
        format = format.replaceAll(Pattern.quote(DAY_FORMAT), "%1\\$td");
        format = format.replaceAll(Pattern.quote(TYPE_FORMAT), "%3\\$s");
        
        // gets the zero placeholder for the correct amount
        final int count = format.length()
                - format.replace(IDENTIFIER_SIGN, "").length();
        format = format.replaceAll(IDENTIFIER_PATTERN, "%2\\$0" + count + "d");
        format = format.trim();
        
        return format;
    }
    
    public static String getIdentifier(int length) {
        // 2 signs for '<' and '>'
        final StringBuilder sb = new StringBuilder(length
                * IDENTIFIER_SIGN.length() + 2);
        sb.append("<");
        for (int i = 0; i < length; i++) {
            sb.append(IDENTIFIER_SIGN);
        }
        sb.append(">");
        return sb.toString();
    }
    
    public boolean formatExists() {
        return format != null && !format.trim().isEmpty();
    }
    
    public String getFormat() {
        return this.format;
    }
    
    public final void setFormat(String format) {
        this.format = this.prepareFormat(format);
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
