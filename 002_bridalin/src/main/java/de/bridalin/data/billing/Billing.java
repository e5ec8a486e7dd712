/*
 * Holds one billing document's header data and computes its totals from its positions, its linked
 * documents and its discounts, all loaded through the DAO classes. getTotalSum first sums the
 * document's own positions. It then adds each linked sub document through
 * BillingBilling.getTotalSum, which recurses further down and returns installments negated. Next
 * it recomputes the cached discount list against those sums, applies the header discount to the
 * per-VAT map, rebuilds the VAT total, and removes VAT for no-VAT or intra-community documents.
 * The discount list is loaded lazily and kept on the instance, and getTotalSum writes the
 * recomputed list back into that field.
 */
package de.bridalin.data.billing;

import de.bridalin.data.contact.ContactDAO;
import de.bridalin.data.settings.SettingDAO;
import de.bridalin.general.GeneralFunctions;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Totals are not held in fields, so every getTotalSum call reads positions, links and linked
 * documents from the DAOs again.
 */
public class Billing implements Serializable {
    /**
     * Stays -1 until set. getDiscountList and getTotalSum query by this value, so on an instance
     * without an id they look up rows for -1.
     */
    private long id = -1;
    private String identifer;
    private int contactID = -1;
    private int statusID;
    private int employeeID = -1;
    private int ownCompanyID = -1; // own company
    private int creatorID = -1; 
    private int termsOfPaymentID;
    private int billingTypeID;
    private String externalID;
    private Date date;
    private Date lastchange;
    private Date deliveryDate;
    private int maturity;
    private String buildingProject;
    private String description;
    private String ownNotes;
    private String contactNotes;
    private Date manufactureDateFrom;
    private Date manufactureDateTo;
    /**
     * Either this flag or intraCommunitySupply makes getTotalSum skip the VAT-map discount step
     * and take the VAT sum out of the final total.
     */
    private boolean noVat;
    private boolean intraCommunitySupply;
    private boolean printTerms;
    private int printmodelID;
    /**
     * Header discount. With DISCOUNT_TYPE_PERCENT it is a percentage of the net sum, and with
     * DISCOUNT_TYPE_SUM it is an absolute amount. Any other discountType makes getTotalSum compute
     * a header discount amount of zero.
     */
    private double discount;
    private int discountType;
    private int recurring_month;
    private int billing_type_set;
    private long created_from_billing_id;

    public long getCreated_from_billing_id() {
        return created_from_billing_id;
    }

    public void setCreated_from_billing_id(long created_from_billing_id) {
        this.created_from_billing_id = created_from_billing_id;
    }

    /**
     * Filled lazily by getDiscountList and never set by a constructor, so a new instance loads its
     * discounts from the DAO on first use.
     */
    private ArrayList<BillingDiscount> discountList = null;
    private long root_billing_id;
    private Date recurring_start_date;
    private boolean ustNeeded;
    /**
     * Values compared against discountType in getTotalSum to choose between percentage and
     * absolute header discounts.
     */
    public static final int DISCOUNT_TYPE_PERCENT = 0;
    public static final int DISCOUNT_TYPE_SUM = 1;

    public int getBilling_type_set() {
        return billing_type_set;
    }

    public void setBilling_type_set(int billing_type_set) {
        this.billing_type_set = billing_type_set;
    }

    public int getRecurring_month() {
        return recurring_month;
    }

    public void setRecurring_month(int recurring_month) {
        this.recurring_month = recurring_month;
    }

    public Date getRecurring_start_date() {
        // Returns the epoch date instead of null, so callers get a Date object even when no
        // recurring start was set.
        if (recurring_start_date == null) {
            return new Date(0l);
        }
        return recurring_start_date;
    }

    public void setRecurring_start_date(Date recurring_start_date) {
        this.recurring_start_date = recurring_start_date;
    }

    public long getRoot_billing_id() {
        return root_billing_id;
    }

    public void setRoot_billing_id(long root_billing_id) {
        this.root_billing_id = root_billing_id;
    }

    public Billing() {
    }

    /**
     * root_billing_id arrives as an int and is widened to the long field. discountList is not a
     * parameter, so it stays null until getDiscountList loads it.
     */
    public Billing(long id, String identifer, int contactID,
            int statusID, int employeeID, int ownCompanyID,
            int creatorID, int termsOfPaymentID, int billingTypeID,
            String externalID,
            Date date, Date lastchange, Date deliveryDate, int maturity,
            String buildingProject,
            String description,
            String ownNotes, String contactNotes,
            Date manufactureDateFrom, Date manufactureDateTo, boolean noVat,
            boolean printTerms,
            int printmodelID, double discount, int discountType,
            boolean intraCommunitySupply,
            boolean ustNeeded, int recurring_month, int root_billing_id,
            Date recurring_start_date,
            int billing_type_set, long created_from_billing_id) {
        super();
        this.id = id;
        this.identifer = identifer;
        this.contactID = contactID;
        this.statusID = statusID;
        this.employeeID = employeeID;
        this.ownCompanyID = ownCompanyID;
        this.creatorID = creatorID;
        this.termsOfPaymentID = termsOfPaymentID;
        this.billingTypeID = billingTypeID;
        this.externalID = externalID;
        this.date = date;
        this.lastchange = lastchange;
        this.deliveryDate = deliveryDate;
        this.maturity = maturity;
        this.buildingProject = buildingProject;
        this.description = description;
        this.ownNotes = ownNotes;
        this.contactNotes = contactNotes;
        this.manufactureDateFrom = manufactureDateFrom;
        this.manufactureDateTo = manufactureDateTo;
        this.noVat = noVat;
        this.intraCommunitySupply = intraCommunitySupply;
        this.printTerms = printTerms;
        this.printmodelID = printmodelID;
        this.discount = discount;
        this.discountType = discountType;
        this.ustNeeded = ustNeeded;
        this.recurring_month = recurring_month;
        this.root_billing_id = root_billing_id;
        this.recurring_start_date = recurring_start_date;
        this.billing_type_set = billing_type_set;
        this.created_from_billing_id = created_from_billing_id;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getIdentifer() {
        return identifer;
    }

    public void setIdentifer(String identifer) {
        this.identifer = identifer;
    }

    public int getContactID() {
        return contactID;
    }

    public void setContactID(int contactID) {
        this.contactID = contactID;
    }

    public int getStatusID() {
        return statusID;
    }

    public void setStatusID(int statusID) {
        this.statusID = statusID;
    }

    public int getEmployeeID() {
        return employeeID;
    }

    public void setEmployeeID(int employeeID) {
        this.employeeID = employeeID;
    }

    public int getTermsOfPaymentID() {
        return termsOfPaymentID;
    }

    public void setTermsOfPaymentID(int termsOfPaymentID) {
        this.termsOfPaymentID = termsOfPaymentID;
    }

    public int getBillingTypeID() {
        return billingTypeID;
    }

    public void setBillingTypeID(int billingTypeID) {
        this.billingTypeID = billingTypeID;
    }

    public String getExternalID() {
        return externalID;
    }

    public void setExternalID(String externalID) {
        this.externalID = externalID;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public Date getLastchange() {
        return lastchange;
    }

    public void setLastchange(Date lastchange) {
        this.lastchange = lastchange;
    }

    public int getMaturity() {
        return maturity;
    }

    public void setMaturity(int maturity) {
        this.maturity = maturity;
    }

    @Override
    public String toString() {
        String Company = "";
        // Any failure while looking up the contact leaves Company empty, prints the trace and
        // refreshes the contact cache. Because Throwable is caught, errors land here as well as
        // exceptions.
        try {
            Company = GeneralFunctions
                    .stringIsNull((ContactDAO.getContactFromCache(this.
                            getContactID())).toString());
        } catch (Throwable ex) {
            ex.printStackTrace();
            ContactDAO.refreshCache();
        }
        String toStringDesc = description;
        if (toStringDesc != null) {
            // A description longer than 50 characters is cut to its first 50 followed by "... ".
            // For example, a 120-character text shows only 50 of its characters.
            if (toStringDesc.length() > 50) {
                toStringDesc = toStringDesc.substring(0, 50) + "... ";
            }
        }
        // Builds "(identifer) " followed by the contact text, the possibly shortened description,
        // " vom " and the formatted date.
        return "(" + identifer
                + ") " + Company + toStringDesc
                + " vom " + GeneralFunctions.formatDateToString(date);
    }

    public String getBuildingProject() {
        return buildingProject;
    }

    public void setBuildingProject(String buildingProject) {
        this.buildingProject = buildingProject;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getCreatorID() {
        return creatorID;
    }

    public void setCreatorID(int creatorID) {
        this.creatorID = creatorID;
    }

    public int getOwnCompanyID() {
        return ownCompanyID;
    }

    public void setOwnCompanyID(int ownCompanyID) {
        this.ownCompanyID = ownCompanyID;
    }

    public Date getDeliveryDate() {
        return deliveryDate;
    }

    public void setDeliveryDate(Date deliveryDate) {
        this.deliveryDate = deliveryDate;
    }

    public boolean isUstNeeded() {
        return ustNeeded;
    }

    public void setUstNeeded(boolean ustNeeded) {
        this.ustNeeded = ustNeeded;
    }

    /**
     * Same as getTotalSum(true): directly linked installments are counted.
     */
    public BillingPositionSumType getTotalSum() {
        return getTotalSum(true);
    }

    /**
     * Sums up the own positions and all linked billings, then applies the
     * discount list and the billing discount. Linked installments (type 10)
     * are skipped if {@code includeInstallement} is false.
     */
    public BillingPositionSumType getTotalSum(boolean includeInstallement) {
        BillingPositionSumType billingSum = new BillingPositionSumType();

        // Positions are read fresh on every call, and this same list is later handed to the
        // discount recomputation.
        ArrayList<BillingPosition> positions = BillingPositionDAO
                .getBillingPositionList(getId());
        // May trigger the lazy DAO load. The local variable and the field refer to the same list
        // from here on.
        ArrayList<BillingDiscount> discountList = getDiscountList();

        // Summe aller Positionen die mit dem Dokument verbunden sind
        for (BillingPosition position : positions) {
            // Positions the helper marks as non-sum types add nothing. BillingBilling uses the
            // same filter for linked documents.
            if (!GeneralFunctions
                    .isAnyNonSumBillingPositionType(
                            position.getBillingPosTypeId())) {
                BillingPositionSumType posSum = position.getTotalSum();
                billingSum.discountSum += posSum.discountSum;
                billingSum.positionSum += posSum.positionSum;
                billingSum.totalSum += posSum.totalSum;
                billingSum.vatSum += posSum.vatSum;
                // Per-VAT amounts are merged by key. For example, {19.0:100} from one position and
                // {19.0:50, 7.0:20} from another give {19.0:150, 7.0:20}.
                for (Map.Entry<Double, Double> posMap : posSum.vatMap
                        .entrySet()) {
                    Double key = posMap.getKey();
                    Double value = posMap.getValue();
                    if (billingSum.vatMap.containsKey(key)) {
                        Double newValue = billingSum.vatMap.get(key) + value;
                        billingSum.vatMap.put(key, newValue);
                    } else {
                        billingSum.vatMap.put(key, value);
                    }
                }
            }
        }

        // Berechne alle Rechnungspositionen die mit diesem Dokument verknüpft sind.
        ArrayList<BillingBilling> links = BillingBillingDAO
                .getBillingBillingListByHeadId(id);
        // Each link stands for a sub document. Its sums already include that document's own links,
        // gathered recursively.
        for (BillingBilling link : links) {
            // Wir müssen prüfen, ob es sich um einen Abschlag handelt
            Billing linkedBilling = BillingDAO
                    .getBillingById(link.getBillingSub());
            // The flag only filters direct links of type 10. link.getTotalSum() always passes true
            // further down, so installments linked deeper in the tree are still counted.
            if (linkedBilling.getBillingTypeID() == 10 && !includeInstallement) {
                continue;
            }

            // Installment links return negated figures, so adding them here lowers the sums.
            BillingPositionSumType linkSum = link.getTotalSum();
            billingSum.discountSum += linkSum.discountSum;
            billingSum.positionSum += linkSum.positionSum;
            billingSum.totalSum += linkSum.totalSum;
            billingSum.vatSum += linkSum.vatSum;
            for (Map.Entry<Double, Double> linkMap : linkSum.vatMap
                    .entrySet()) {
                Double key = linkMap.getKey();
                Double value = linkMap.getValue();
                if (billingSum.vatMap.containsKey(key)) {
                    Double newValue = billingSum.vatMap.get(key) + value;
                    billingSum.vatMap.put(key, newValue);
                } else {
                    billingSum.vatMap.put(key, value);
                }
            }
        }

        if (discountList != null && !discountList.isEmpty()) {
            // The recomputation changes the BillingDiscount objects in place and returns the same
            // list. Storing it in the field keeps the fresh sums for later getDiscountList
            // callers. The net sum passed in already includes the linked documents.
            this.discountList = updateSumsAllConnectedPositions(discountList,
                    positions, billingSum.getNetSum());
            // Reset before summing so that the per-discount totals computed just above are the
            // only source of this value.
            billingSum.discountListSum = 0.0;
            for (BillingDiscount billingDiscount : discountList) {
                billingSum.discountListSum += billingDiscount.sumPerAllConnectedPositions;
            }
            // VAT-map adjustments for list discounts only matter when VAT is charged.
            if (!noVat && !intraCommunitySupply) {
                billingSum.applyVatMapDiscounts(discountList);
            }
        }

        // discount
        Double billingDiscount = 0.0;
        // The amount is added to the sums exactly as stored, so the sign of discount decides
        // whether it raises or lowers the total.
        if (discount != 0.0) {
            if (discountType == DISCOUNT_TYPE_PERCENT) {
                // For example, a net sum of 200 with discount 10 gives 20, and with discount -10
                // gives -20.
                billingDiscount = billingSum.getNetSum() * (discount / 100);
            } else if (discountType == DISCOUNT_TYPE_SUM) {
                billingDiscount = discount; // Abs
            }
            // discountsum only at 1 VAT ID
            if (billingSum.vatMap.size() == 1) {
                // With a single VAT entry, the whole header discount amount goes to that entry.
                for (Map.Entry<Double, Double> entry : billingSum.vatMap
                        .entrySet()) {
                    Double value = entry.getValue();
                    value = value + billingDiscount;
                    entry.setValue(value);
                }
            } else if (discountType == DISCOUNT_TYPE_PERCENT) {
                // Each VAT entry is changed by the same percentage of its own value. For example,
                // entries 150 and 50 with discount 10 become 165 and 55.
                for (Map.Entry<Double, Double> entry : billingSum.vatMap
                        .entrySet()) {
                    Double value = entry.getValue();
                    double entryDiscount = value * (discount / 100);
                    value = value + entryDiscount;
                    entry.setValue(value);
                }
            } else if (discountType == DISCOUNT_TYPE_SUM) {
                // The absolute discount is split by each entry's share of the net sum. For
                // example, entries 150 and 50, a net sum of 200 and a discount of 20 give 15 and
                // 5.
                for (Map.Entry<Double, Double> entry : billingSum.vatMap
                        .entrySet()) {
                    // discount * % sum per mwst
                    double percentage = entry.getValue() / billingSum
                            .getNetSum();
                    double entryDiscount = discount * percentage;
                    Double value = entry.getValue();
                    value = value + entryDiscount;
                    entry.setValue(value);
                }
            }
        }
        // vatSum is rebuilt from the adjusted map so that it reflects the discounts. The total
        // below adds the net sum, the header discount, the list discounts and that VAT.
        billingSum.recalculateVatSumFromMap();
        // Am Ende alles addieren => gesamtsumme
        billingSum.totalSum = billingSum.getNetSum() + billingDiscount
                + billingSum.discountListSum + billingSum.vatSum;
        // Ohne Umsatzsteuer wird die MwSt wieder abgezogen
        if (noVat || intraCommunitySupply) {
            // VAT already counted in totalSum is subtracted again, and vatSum is reported as zero.
            billingSum.totalSum = billingSum.totalSum - billingSum.vatSum;
            billingSum.vatSum = 0.0;
        }
        return billingSum;
    }

    /* GETTER/SETTER */
    public String getOwnNotes() {
        return ownNotes;
    }

    public void setOwnNotes(String ownNotes) {
        this.ownNotes = ownNotes;
    }

    public String getContactNotes() {
        return contactNotes;
    }

    public void setContactNotes(String contactNotes) {
        this.contactNotes = contactNotes;
    }

    public Date getManufactureDateFrom() {
        return manufactureDateFrom;
    }

    public void setManufactureDateFrom(Date manufactureDateFrom) {
        this.manufactureDateFrom = manufactureDateFrom;
    }

    public Date getManufactureDateTo() {
        return manufactureDateTo;
    }

    public void setManufactureDateTo(Date manufactureDateTo) {
        this.manufactureDateTo = manufactureDateTo;
    }

    /**
     * @return noVat - UST = 0 erzwingen
     */
    public boolean isNoVat() {
        return noVat;
    }

    public void setNoVat(boolean noVat) {
        this.noVat = noVat;
    }

    public boolean isPrintTerms() {
        return printTerms;
    }

    public void setPrintTerms(boolean printTerms) {
        this.printTerms = printTerms;
    }

    public int getPrintmodelID() {
        return printmodelID;
    }

    public void setPrintmodelID(int printmodelID) {
        this.printmodelID = printmodelID;
    }

    public double getDiscount() {
        return discount;
    }

    public void setDiscount(double discount) {
        this.discount = discount;
    }

    public int getDiscountType() {
        return discountType;
    }

    public void setDiscountType(int discountType) {
        this.discountType = discountType;
    }

    public boolean getIntraCommunitySupply() {
        return intraCommunitySupply;
    }

    public void setIntraCommunitySupply(boolean intraCommunitySupply) {
        this.intraCommunitySupply = intraCommunitySupply;
    }

    /**
     * @return list of discounts for this billing (cache list)
     */
    public ArrayList<BillingDiscount> getDiscountList() {
        // Loaded only while the field is null. Afterwards the cached list is returned without
        // another DAO query.
        if (this.discountList == null) {
            this.discountList = BillingDiscountDAO
                    .getBillingDiscountListToBillingID(this.getId());
        }
        return discountList;
    }

    /**
     * Recalculates the sum and the per-VAT values of each discount, either
     * over all discountable positions or over the net sum.
     * 
     * @param discountList discounts to update
     * @param positions    positions of the document
     * @param netSum       net sum of the document
     * @return the updated discount list
     */
    private ArrayList<BillingDiscount> updateSumsAllConnectedPositions(
            ArrayList<BillingDiscount> discountList,
            ArrayList<BillingPosition> positions,
            double netSum) {
        // A null or empty list is returned unchanged. getTotalSum only calls this method with a
        // non-empty list.
        if (discountList == null || discountList.isEmpty()) {
            return discountList;
        }

        for (BillingDiscount bi : discountList) {
            // Both values are reset on every call, so repeated getTotalSum calls do not pile up
            // amounts from earlier runs.
            bi.vatValue = new HashMap<>();
            bi.sumPerAllConnectedPositions = 0.0;
            // Discount variant 1 turns every amount negative. Any other variant keeps it positive.
            int addOrRemove = bi.getDiscountvariant() == 1 ? -1 : 1;
            // Per-position discounts apply only to positions that are discountable and counted in
            // sums.
            if (bi.isPerposition()) {
                // iterate through all doclist positions and their discount type
                for (BillingPosition position : positions) {
                    if (position.isDiscountable() && !GeneralFunctions
                            .isAnyNonSumBillingPositionType(position.getBillingPosTypeId())) {
                        double numb;
                        // Discount Value can be %(1..100) or Abs(Value)
                        if (bi.getDiscounttype() == 0) {
                            // Percentage of the position's positionSum. For example, a position
                            // sum of 80 with value 10 and variant 1 gives -8. A value of 0 gives
                            // 0.
                            double totalsum = position.getTotalSum().positionSum;
                            double perc = bi.getDiscountvalue() != 0
                                    ? bi.getDiscountvalue() / 100
                                    : 0.0;
                            numb = totalsum * perc * addOrRemove;
                        } else {
                            // An absolute value is applied once per qualifying position. For
                            // example, value 5 over three qualifying positions adds 15.
                            numb = bi.getDiscountvalue() * addOrRemove;
                        }
                        bi.sumPerAllConnectedPositions += numb;
                        // Amounts are grouped by the position's vatType, so positions with the
                        // same rate share one entry.
                        bi.vatValue.put(position.getTotalSum().vatType,
                                bi.vatValue.getOrDefault(
                                        position.getTotalSum().vatType, 0.0) + numb);
                    }
                } // End for all positions loop
            } else {
                // Discount Value can be %(1..100) or Abs(Value)
                if (bi.getDiscounttype() == 0) {
                    // Percentage of the document's net sum. For example, a net sum of 200 with
                    // value 10 and variant 1 gives -20.
                    bi.sumPerAllConnectedPositions = netSum
                            * (bi.getDiscountvalue() != 0 ? bi.getDiscountvalue() / 100
                                    : 0.0)
                            * addOrRemove;
                } else {
                    // An absolute value counts once for the whole document, whatever the number of
                    // positions.
                    bi.sumPerAllConnectedPositions = bi.getDiscountvalue()
                            * addOrRemove;
                }
                // The whole-document amount is booked under the default VAT setting's numeric
                // value.
                bi.vatValue.put(SettingDAO.getDefaultMwSt().getValueAsDouble(),
                        bi.vatValue.getOrDefault(
                                SettingDAO.getDefaultMwSt(),
                                0.0) + bi.sumPerAllConnectedPositions);
            }
        }
        return discountList;
    }
}
