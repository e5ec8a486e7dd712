/*
 * Converts between a comma-separated column list and seven flags for a print layout, without
 * touching the database. The constructor takes the list from its caller, and save returns the
 * rebuilt list for the caller to store.
 */
package de.bridalin.data.settings;

public class PrintmodelColumns {
    public static final String SPLITTER = ",";

    public static final String POS = "pos";
    public boolean pos;
    public static final String COUNT = "count";
    public boolean count;
    public static final String DESCRIPTION = "description";
    public boolean description;
    public static final String PRICE = "price";
    public boolean price;
    public static final String TOTAL = "total";
    public boolean total;
    public static final String SUBTOTAL = "subtotal";
    public boolean subtotal;
    public static final String FOOTER = "footer";
    public boolean footer;

    /**
     * A null argument throws NullPointerException at split. An empty string yields one empty token
     * that matches no case, so every flag stays false.
     */
    public PrintmodelColumns(String setting) {
        String[] values = setting.split(SPLITTER);
        for (String value : values) {
            // An unrecognised token is ignored and does not appear in the string that save later
            // returns.
            switch (value) {
                case POS:           this.pos = true;            break;
                case COUNT:         this.count = true;          break;
                case DESCRIPTION:   this.description = true;    break;
                case PRICE:         this.price = true;          break;
                case TOTAL:         this.total = true;          break;
                case SUBTOTAL:      this.subtotal = true;       break;
                case FOOTER:        this.footer = true;         break;
            }
        }
    }

    public String save() {
        // For example, count and footer set return "count,footer,". Passing that back to the
        // constructor restores the same flags, because split drops the trailing empty token.
        StringBuilder sb = new StringBuilder();
        if(this.pos) {
            sb.append(POS);
            sb.append(SPLITTER);
        }
        if(this.count) {
            sb.append(COUNT);
            sb.append(SPLITTER);
        }
        if(this.description) {
            sb.append(DESCRIPTION);
            sb.append(SPLITTER);
        }
        if(this.price) {
            sb.append(PRICE);
            sb.append(SPLITTER);
        }
        if(this.total) {
            sb.append(TOTAL);
            sb.append(SPLITTER);
        }
        if(this.subtotal) {
            sb.append(SUBTOTAL);
            sb.append(SPLITTER);
        }
        if(this.footer) {
            sb.append(FOOTER);
            sb.append(SPLITTER);
        }
        return sb.toString();
    }
}
