/*
 * Describes one sort order for billing lists: a column name, a direction and a label shown via
 * toString, with a fixed default set and a rendering as an SQL order-by clause.
 */
package de.bridalin.sort;

public class BillingSort {

    private boolean asc;

    private String displayname;

    private String fieldname;

    public BillingSort(boolean asc, String displayname, String fieldname) {
        this.asc = asc;
        this.displayname = displayname;
        this.fieldname = fieldname;
    }

    public boolean isAsc() {
        return asc;
    }

    public void setAsc(boolean asc) {
        this.asc = asc;
    }

    public String getDisplayname() {
        return displayname;
    }

    public void setDisplayname(String displayname) {
        this.displayname = displayname;
    }

    public String getFieldname() {
        return fieldname;
    }

    public void setFieldname(String fieldname) {
        this.fieldname = fieldname;
    }

    /**
     * Builds a new array on each call with eight entries: descending then ascending for date,
     * delivery_date, lastchange and identifer, in that order.
     */
    public static BillingSort[] getDefaultList() {

        BillingSort[] list = new BillingSort[8];
        list[0] = new BillingSort(false, "Datum - absteigend", "date");
        list[1] = new BillingSort(true, "Datum - aufsteigend", "date");
        list[2] = new BillingSort(false, "Lieferdatum - absteigend", "delivery_date");
        list[3] = new BillingSort(true, "Lieferdatum - aufsteigend", "delivery_date");
        list[4] =  new BillingSort(false, "Letzte \u00c4nderung - absteigend", "lastchange");
        list[5] =  new BillingSort(true, "Letzte \u00c4nderung - aufsteigend", "lastchange");
        list[6] =  new BillingSort(false, "Nummer - absteigend", "identifer");
        list[7] =  new BillingSort(true, "Nummer - aufsteigend", "identifer");
        return list;
    }
    
    /**
     * Concatenates fieldname unchanged. For entry 0 the result is " order by date  desc " with a
     * double space, and the leading space lets it follow the last clause of a query.
     */
    public String getAsSQL() {
        return " order by "+this.fieldname+" " + (asc ? " asc " : " desc ");
    }
    
    @Override
    public String toString() {
        return this.displayname;
    }
}
