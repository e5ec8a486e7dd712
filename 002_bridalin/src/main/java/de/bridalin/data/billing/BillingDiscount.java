/*
 * Holds one discount, surcharge or extra-cost entry of a billing as plain fields, which
 * BillingDiscountDAO maps to and from rows of the billing_discount table. An id of -1 marks an
 * entry with no row yet: the DAO inserts it and writes the generated key back, and updates the row
 * for any other id. The int codes in discounttype and discountvariant are indexes into the DAO's
 * label lists.
 */
package de.bridalin.data.billing;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class BillingDiscount implements Serializable {

  private int id;
  private double discountvalue;
  private int discounttype;
  private String comment;
  private int discountvariant;
  private long billing_id;
  private boolean displaycomment;

  public boolean isDisplaycomment() {
    return displaycomment;
  }

  public void setDisplaycomment(boolean displaycomment) {
    this.displaycomment = displaycomment;
  }

  public long getBilling_id() {
    return billing_id;
  }

  public void setBilling_id(long billing_id) {
    this.billing_id = billing_id;
  }

  /**
   * Public working values that start at zero and as an empty map; no method here sets them and the
   * DAO neither stores nor loads them.
   */
  public double sumPerAllConnectedPositions = 0d;
  public Map<Double, Double> vatValue = new HashMap<>();
  private boolean perposition;

  /**
   * Builds a new, unsaved entry for billing b. The id of -1 makes the next save an insert. Type 0
   * and variant 0 select the first label in each DAO list, and both flags start true.
   */
  public BillingDiscount(Billing b) {
    setBilling_id(b.getId());
    perposition = true;
    displaycomment = true;
    discountvariant = 0;
    discounttype = 0;
    id = -1;
    comment = "";
  }

  /**
   * Sets only the id, so the other fields keep Java defaults: value 0, type and variant 0, a null
   * comment and both flags false.
   */
  public BillingDiscount(int id) {
    this.id = id;
  }

  /**
   * Used by the DAO to rebuild a stored row; billing_id comes second here, not in field order.
   */
  public BillingDiscount(int id, long billing_id, double discountvalue, int discounttype, String comment, int discountvariant,
                         boolean perposition, boolean displaycomment) {
    this.id = id;
    this.discountvalue = discountvalue;
    this.discounttype = discounttype;
    this.comment = comment;
    this.discountvariant = discountvariant;
    this.perposition = perposition;
    this.billing_id = billing_id;
    this.displaycomment = displaycomment;
  }

  public int getId() {
    return id;
  }

  public void setId(int id) {
    this.id = id;
  }

  public double getDiscountvalue() {
    return discountvalue;
  }

  public void setDiscountvalue(double discountvalue) {
    this.discountvalue = discountvalue;
  }

  public int getDiscounttype() {
    return discounttype;
  }

  public void setDiscounttype(int discounttype) {
    this.discounttype = discounttype;
  }

  public String getComment() {
    return comment;
  }

  public void setComment(String comment) {
    this.comment = comment;
  }

  public int getDiscountvariant() {
    return discountvariant;
  }

  public void setDiscountvariant(int discountvariant) {
    this.discountvariant = discountvariant;
  }

  public boolean isPerposition() {
    return perposition;
  }

  public void setPerposition(boolean perposition) {
    this.perposition = perposition;
  }
}
