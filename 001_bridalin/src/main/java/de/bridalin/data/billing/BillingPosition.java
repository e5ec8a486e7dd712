/*
 * Holds one line of a billing document (quantity, unit price, discount and VAT rate) and derives
 * its money totals in getTotalSum. Positions whose type is the sum or text type yield no amounts,
 * so they can sit in a list beside priced lines. compareTo orders positions by their position
 * number, the same order BillingPositionDAO uses when loading them. An id of -1 marks a position
 * not yet stored: BillingPositionDAO.save inserts such a position and writes the generated key
 * back through setId.
 */
package de.bridalin.data.billing;

public class BillingPosition implements Comparable<BillingPosition> {

    /**
     * Stays -1 until the database assigns a key; BillingPositionDAO.save tests for exactly this
     * value to choose insert over update.
     */
    private int id = -1;
    private long billingId;
    private int billingPosTypeId;
    private int billingPosNr;
    private String title;
    private String description;
    private double price;
    private double discount;
    /**
     * Chooses how discount is read: DISCOUNT_TYPE_PERCENT treats it as a percentage of the
     * position sum, DISCOUNT_TYPE_SUM as a fixed amount; any other value gives no discount at all
     * in getTotalSum.
     */
    private int discountType;
    private double unitcount;
    private int unitId;
    /**
     * Starts at DIRTYFLAKE_CLEAN and is stored and loaded as is by BillingPositionDAO.
     */
    private short dirty = 0;
    /**
     * Rate in percent, e.g. 19 for 19 %, divided by 100 in getTotalSum.
     */
    private double vat;

    public static final int DISCOUNT_TYPE_PERCENT = 0;
    public static final int DISCOUNT_TYPE_SUM = 1;

    public static final int DIRTYFLAKE_CLEAN = 0;
    public static final int DIRTYFLAKE_DIRTY = 1;

    public BillingPosition() {

    }

    public BillingPosition(int id, long billingId, int billingPosTypeId, int billingPosNr,
                           String title, String description, double price, double discount, int discountType,
                           double unitCount, int unitId, short dirty, double vat) {
        this.id = id;
        this.billingId = billingId;
        this.billingPosTypeId = billingPosTypeId;
        this.billingPosNr = billingPosNr;
        this.title = title;
        this.description = description;
        this.price = price;
        this.discount = discount;
        this.discountType = discountType;
        this.unitcount = unitCount;
        this.unitId = unitId;
        this.dirty = dirty;
        this.vat = vat;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public long getBillingId() {
        return billingId;
    }

    public void setBillingId(long billingId) {
        this.billingId = billingId;
    }

    public int getBillingPosTypeId() {
        return billingPosTypeId;
    }

    public void setBillingPosTypeId(int billingPosTypeId) {
        this.billingPosTypeId = billingPosTypeId;
    }

    public int getBillingPosNr() {
        return billingPosNr;
    }

    public void setBillingPosNr(int billingPosNr) {
        this.billingPosNr = billingPosNr;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    /**
     * This and the other boxed overloads map null to 0, so a missing price, discount, unit count
     * or VAT counts as zero in getTotalSum.
     */
    public void setPrice(Double price) {
        this.price = (price == null) ? 0d : price;
    }

    public double getDiscount() {
        return discount;
    }

    public void setDiscount(double discount) {
        this.discount = discount;
    }

    public void setDiscount(Double discount) {
        this.discount = (discount == null) ? 0d : discount;
    }

    public double getUnitcount() {
        return unitcount;
    }

    public void setUnitcount(double unitcount) {
        this.unitcount = unitcount;
    }

    public void setUnitcount(Double unitcount) {
        this.unitcount = (unitcount == null) ? 0d : unitcount;
    }

    public double getVat() {
        return vat;
    }

    public void setVat(double vat) {
        this.vat = vat;
    }

    public void setVat(Double vat) {
        this.vat = (vat == null) ? 0d : vat;
    }

    public int getDiscountType() {
        return discountType;
    }

    public void setDiscountType(int discountType) {
        this.discountType = discountType;
    }

    public int getUnitId() {
        return unitId;
    }

    public void setUnitId(int unitId) {
        this.unitId = unitId;
    }

    public short getDirty() {
        return dirty;
    }

    public void setDirty(short dirty) {
        this.dirty = dirty;
    }

    /**
     * Computes net sum, discount, VAT and gross for this single position. Example: unitcount 2,
     * price 50, percent discount 10 and vat 19 give positionSum 100, discountSum -10, vatSum 17.1
     * (19 % of 90), a vatMap entry 19.0 mapped to 90.0, and totalSum 107.1.
     */
    public BillingPositionSumType getTotalSum() {
        BillingPositionSumType returnType = new BillingPositionSumType();

        // Sum and text positions skip every calculation and get back the object exactly as freshly
        // constructed.
        if (!isAnyNotSumType()) {

            // positionsumme unsere einnahmen
            final double positionSum = getUnitcount() * getPrice();
            returnType.positionSum = positionSum;

            // rabatte wegen einnahmen
            double discountSum = 0;
            // prozent
            if (getDiscountType() == DISCOUNT_TYPE_PERCENT) {
                discountSum = positionSum * (getDiscount() / 100);
            // summe
            } else if (getDiscountType() == DISCOUNT_TYPE_SUM) {
                discountSum = getDiscount();
            }
            // Stored negated so it reads as a deduction, while the positive local discountSum is
            // still used below for VAT and gross.
            returnType.discountSum = -discountSum;

            // mwst
            returnType.vatType = getVat();
            // VAT is taken on the amount after discount, not on the raw position sum.
            final double vatSum = (positionSum - discountSum) * (getVat() / 100);
            returnType.vatSum = vatSum;
            // Keyed by VAT rate with the discounted net amount as value, so net amounts can be
            // grouped per rate.
            returnType.vatMap.put(getVat(), (positionSum - discountSum));

            // brutto
            final double totalSum = positionSum - discountSum + vatSum;
            returnType.totalSum = totalSum;
        }

        return returnType;
    }

    /**
     * True for the sum and text position types, which carry no amount of their own.
     */
    private boolean isAnyNotSumType() {
        int type = billingPosTypeId;

        return type == BillingPositionTypeDAO.SUM_ID || type == BillingPositionTypeDAO.TEXT_ID;
    }

    @Override
    public String toString() {
        return "BillingPosition{" +
                "id=" + id +
                ", billingId=" + billingId +
                ", billingPosNr=" + billingPosNr +
                ", title=" + title +
                ", description=" + description +
                ", price=" + price +
                ", discount=" + discount +
                ", discountType=" + discountType +
                ", unitcount=" + unitcount +
                ", unitId=" + unitId +
                ", dirty=" + dirty +
                ", vat=" + vat +
                '}';
    }

    /**
     * Orders by billingPosNr ascending only; two positions with equal numbers compare as 0
     * whatever their other fields hold.
     */
    @Override
    public int compareTo(BillingPosition o) {
        if (billingPosNr > o.billingPosNr)
            return 1;
        else if(billingPosNr < o.billingPosNr)
            return -1;
        else
            return 0;
    }
}
