/*
 * Holds one line item of a billing and computes its amounts. getTotalSum multiplies unit count by
 * price, takes off a percent or fixed discount, adds VAT on the net amount and returns the parts
 * in a BillingPositionSumType. Types 3 and 5 are skipped and come back as a freshly constructed
 * result. Positions sort by billingPosNr through compareTo, and clone makes a copy with no id or
 * article set.
 */
package de.bridalin.data.billing;

import java.io.Serializable;

public class BillingPosition implements Comparable<BillingPosition>, Serializable {

  /**
   * Starts at -1, which clone also gives every copy; the no-arg constructor keeps it.
   */
  private int id = -1;

  private long billingId;

  private int billingPosTypeId;

  /**
   * The only key compareTo uses for sorting.
   */
  private int billingPosNr;

  private String title;

  private String description;

  /**
   * Price per unit; getTotalSum multiplies it by unitcount.
   */
  private double price;

  /**
   * A percent or an absolute amount, depending on discountType.
   */
  private double discount;

  private int discountType;

  private double unitcount;

  private int unitId;

  /**
   * Meant for DIRTYFLAKE_CLEAN or DIRTYFLAKE_DIRTY, although the field is a short and the
   * constants are ints; no method here changes it.
   */
  private short dirty = 0;

  /**
   * A percentage rate: 19 means 19 percent of the net amount.
   */
  private double vat;

  /**
   * Stored and copied only; getTotalSum applies the discount whatever this says.
   */
  private boolean discountable;

  private String pos_id_manual_override;

  private int article_id;

  /**
   * Codes for discountType; getTotalSum treats any other value as no discount.
   */
  public final static int DISCOUNT_TYPE_PERCENT = 0;
  public final static int DISCOUNT_TYPE_SUM = 1;

  public final static int DIRTYFLAKE_CLEAN = 0;
  public final static int DIRTYFLAKE_DIRTY = 1;

public boolean isDiscountable() {
	return discountable;
}

public void setDiscountable(boolean discountable) {
	this.discountable = discountable;
}

public String getPos_id_manual_override() {
  return pos_id_manual_override;
}

public void setPos_id_manual_override(String pos_id_manual_override) {
  this.pos_id_manual_override = pos_id_manual_override;
}

  public BillingPosition() {
  }

  /**
   * Leaves article_id at -1, unlike the next constructor.
   */
  public BillingPosition(int id, long billingId, int billingPosTypeId, int billingPosNr, String title,
			String description,double price, double discount, int discountType, double unitcount, int unitId,
                         short dirty, double vat, boolean discountable, String posNrManualOverride) {
    this.id = id;
    this.billingId = billingId;
    this.billingPosTypeId = billingPosTypeId;
    this.billingPosNr = billingPosNr;
    this.title = title;
    this.description = description;
    this.price = price;
    this.discount = discount;
    this.discountType = discountType;
    this.unitcount = unitcount;
    this.unitId = unitId;
    this.dirty = dirty;
    this.vat = vat;
    this.discountable = discountable;
    this.pos_id_manual_override = posNrManualOverride;
    this.article_id = -1;
  }

  public BillingPosition(int id, long billingId, int billingPosTypeId, int billingPosNr, String title,
			String description,double price, double discount, int discountType, double unitcount, int unitId,
                         short dirty, double vat, boolean discountable, String posNrManualOverride, int article_id) {
    this.id = id;
    this.billingId = billingId;
    this.billingPosTypeId = billingPosTypeId;
    this.billingPosNr = billingPosNr;
    this.title = title;
    this.description = description;
    this.price = price;
    this.discount = discount;
    this.discountType = discountType;
    this.unitcount = unitcount;
    this.unitId = unitId;
    this.dirty = dirty;
    this.vat = vat;
    this.discountable = discountable;
    this.pos_id_manual_override = posNrManualOverride;
    this.article_id = article_id;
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
   * Boxed overloads turn null into 0.0, so unboxing cannot throw; the three that follow do the
   * same.
   */
  public void setPrice(Double price) {
      this.price = price == null ? 0.0 : price;
  }

  public double getDiscount() {
    return discount;
  }

  public void setDiscount(double discount) {
    this.discount = discount;
  }

  public void setDiscount(Double discount) {
        this.discount = discount == null ? 0.0 : discount;
    }

  public double getUnitcount() {
    return unitcount;
  }

  public void setUnitcount(double unitcount) {
    this.unitcount = unitcount;
  }

  public void setUnitcount(Double unitcount) {
        this.unitcount = unitcount == null ? 0.0 : unitcount;
    }

  public double getVat() {
    return vat;
  }

  public void setVat(double vat) {
    this.vat = vat;
  }

  public void setVat(Double vat) {
        this.vat = vat == null ? 0.0 : vat;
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
   * Example: 2 units at 50.0, a 10 percent discount and a VAT of 19 give positionSum 100.0,
   * discountSum -10.0, vatSum 17.1 (19 percent of 90), vatMap {19.0=90.0} and totalSum 107.1.
   */
  public BillingPositionSumType getTotalSum() {
    BillingPositionSumType returnType = new BillingPositionSumType();
    // Types 3 and 5 get the result object exactly as its constructor left it.
    if (isAnyNotSumType())
      return returnType;

    // discount is sum or percent
    double positionSum = getUnitcount() * getPrice();
    returnType.positionSum = positionSum;
    double discountSum = 0d;

    // With discount type SUM, a discount of 5 takes off 5.0 whatever the unit count is.
    if (getDiscountType() == DISCOUNT_TYPE_PERCENT) {
      discountSum = positionSum * (getDiscount() / 100d);
    } else if (getDiscountType() == DISCOUNT_TYPE_SUM) {
      discountSum = getDiscount();
    }
    // Stored negated, while the totals below subtract the positive value.
    returnType.discountSum = -discountSum;

    returnType.vatType = getVat();
    // VAT is charged on the amount left after the discount, not on the gross amount.
    double vatSum = (positionSum - discountSum) * (getVat() / 100d);
    returnType.vatSum = vatSum;
    // Records the net amount under its VAT rate; a position adds only one entry.
    returnType.vatMap.put(getVat(), positionSum - discountSum);

    double totalSum = positionSum - discountSum + vatSum;
    returnType.totalSum = totalSum;

    return returnType;
  }

  @Override
  public BillingPosition clone() {
    // Uses the constructor without an article, so the copy has id -1 and article_id -1. All other
    // fields, billingPosNr included, are copied.
    BillingPosition cloned = new BillingPosition(-1, this.billingId, this.billingPosTypeId, this.billingPosNr, this.title,
			this.description, this.price, this.discount, this.discountType, this.unitcount,
        this.unitId, this.dirty, this.vat, this.discountable, this.pos_id_manual_override);
    return cloned;
  }

  // position types 3 and 5 are left out of the sum calculation
  private boolean isAnyNotSumType() {
    int type = this.billingPosTypeId;
    return type == 5 || type == 3;
  }

  /**
   * billingPosTypeId, discountable, pos_id_manual_override and article_id are not shown.
   */
  public java.lang.String toString() {
    return "BillingPosition{id=" + id + ", billingId=" + billingId + ", billingPosNr=" + billingPosNr
			+ ", title=" + title + ", description=" + description + ", price=" + price
			+ ", discount=" + discount + ", discountType=" + discountType + ", unitcount=" + unitcount
			+ ", unitId=" + unitId + ", dirty="+ dirty + ", vat=" + vat + '}';
  }

  /**
   * Positions with the same number compare as equal even when other fields differ. Comparing
   * instead of subtracting keeps large numbers from overflowing.
   */
  @Override
  public int compareTo(BillingPosition o) {
    if (this.billingPosNr > o.billingPosNr)
      return 1;
    else if (this.billingPosNr < o.billingPosNr)
      return -1;
    else
      return 0;
  }

  /**
   * Holds -1 after the shorter constructor or clone, and 0 after the no-arg constructor.
   */
  public int getArticle_id() {
    return article_id;
  }

  public void setArticle_id(int article_id) {
    this.article_id = article_id;
  }

}
