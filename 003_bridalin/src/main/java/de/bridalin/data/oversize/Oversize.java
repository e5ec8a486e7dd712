/*
 * Holds one oversize record: an id, the billing it belongs to, a name and three calculation texts
 * for area, range and skirting board, built either from a database row or from an imported
 * OptiFloorRaum. OversizeDAO reads and writes these fields, and its save method treats an id of -1
 * as not yet stored.
 */
package de.bridalin.data.oversize;

import de.bridalin.optifloor.OptiFloorRaum;

public class Oversize {
  /**
   * Either the database id or -1; -1 makes OversizeDAO.save insert a new row and then replace this
   * value with the generated key.
   */
  private int id;
  private long billingId;
  private String name;
  private String areaCalculation;
  private String rangeCalculation;
  private String skirtingBoardCalculation;

  public Oversize(int id, long billingId, String name, String areaCalculation,
      String rangeCalculation, String skirtingBoardCalculation) {
    this.id = id;
    this.billingId = billingId;
    this.name = name;
    this.areaCalculation = areaCalculation;
    this.rangeCalculation = rangeCalculation;
    this.skirtingBoardCalculation = skirtingBoardCalculation;
  }

  //Importkonstruktor
  public Oversize(OptiFloorRaum importedObject, long billingId) {
    // An imported room without an internal id keeps -1 and is inserted on save; one with internal
    // id 7 gets id 7, and save updates the row with that id.
    this.id = -1;
    if ( importedObject.getInternalId() != null) this.id = importedObject.getInternalId();
    this.billingId = billingId;
    this.name = importedObject.getName();
    this.areaCalculation = importedObject.getFormelFlaeche();
    this.rangeCalculation = importedObject.getFormelUmfang();
    this.skirtingBoardCalculation = importedObject.getFormelSockelleisten();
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

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public String getAreaCalculation() {
    return areaCalculation;
  }

  public void setAreaCalculation(String areaCalculation) {
    this.areaCalculation = areaCalculation;
  }

  public String getRangeCalculation() {
    return rangeCalculation;
  }

  public void setRangeCalculation(String rangeCalculation) {
    this.rangeCalculation = rangeCalculation;
  }

  public String getSkirtingBoardCalculation() {
    return skirtingBoardCalculation;
  }

  public void setSkirtingBoardCalculation(String skirtingBoardCalculation) {
    this.skirtingBoardCalculation = skirtingBoardCalculation;
  }

  /**
   * Returns just the name, which is null if none was set.
   */
  public String toString() {
    return name;
  }
}
