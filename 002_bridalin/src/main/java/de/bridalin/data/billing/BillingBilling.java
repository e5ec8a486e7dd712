/*
 * Links a head document to a sub document and computes the sub document's contribution to the
 * head's totals. getTotalSum loads the sub document's positions and adds each of the sub
 * document's own links recursively. It then negates every figure when the sub document is an
 * installment, type 10, so that adding the result to a head subtracts that amount. equals compares
 * only the head and sub ids.
 */
package de.bridalin.data.billing;

import de.bridalin.general.GeneralFunctions;

import java.util.ArrayList;
import java.util.Map;

/**
 * Zwei Dokumente können miteinander verbunden werden.
 */
public class BillingBilling {
    /**
     * Stays -1 until set.
     */
    private long id = -1;
    private long billingHead;
    private long billingSub;
    /**
     * The three-argument constructor sets this to 0.
     */
    private int sortorder;

    public BillingBilling() {
    }

    public BillingBilling(long id, long billingHead, long billingSub) {
        super();
        this.id = id;
        this.billingHead = billingHead;
        this.billingSub = billingSub;
        this.sortorder = 0;
    }

    public BillingBilling(long id, long billingHead, long billingSub, int sortorder) {
        super();
        this.id = id;
        this.billingHead = billingHead;
        this.billingSub = billingSub;
        this.sortorder = sortorder;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getBillingHead() {
        return billingHead;
    }

    public void setBillingHead(long billingHead) {
        this.billingHead = billingHead;
    }

    public long getBillingSub() {
        return billingSub;
    }

    public void setBillingSub(long billingSub) {
        this.billingSub = billingSub;
    }

    /**
     * Counts installments below this link. Billing.getTotalSum uses this form for every link, so
     * its exclusion flag does not reach deeper levels.
     */
    public BillingPositionSumType getTotalSum() {
        return getTotalSum(true);
    }

    /**
     * Gibt alle Summen zusammen zurück. Das Flag
     * {@code includeInstallement} gibt an, ob die Werte von Abschlagszahlungen
     * mit eingerechnet werden.
     * 
     * @param includeInstallement
     * @return
     */
    public BillingPositionSumType getTotalSum(
            boolean includeInstallement) {
        BillingPositionSumType returnType = new BillingPositionSumType();

        // Calculate all positions (head)
        ArrayList<BillingPosition> positions = BillingPositionDAO.
                getBillingPositionList(billingSub);
        // Positions are read for billingSub, the linked document, and non-sum position types are
        // skipped.
        for (BillingPosition position : positions) {
            if (GeneralFunctions.isAnyNonSumBillingPositionType(position.getBillingPosTypeId())) {
                continue; // text, alternative and subtotal positions, as in Billing.getTotalSum
            }
            BillingPositionSumType posSum = position.getTotalSum();
            returnType.discountSum += posSum.discountSum;
            returnType.positionSum += posSum.positionSum;
            returnType.totalSum += posSum.totalSum;
            returnType.vatSum += posSum.vatSum;

            for (Map.Entry<Double, Double> posMap : posSum.vatMap
                    .entrySet()) {
                Double key = posMap.getKey();
                Double value = posMap.getValue();
                if (returnType.vatMap.containsKey(key)) {
                    Double newValue = returnType.vatMap.get(key) + value;
                    returnType.vatMap.put(key, newValue);
                } else {
                    returnType.vatMap.put(key, value);
                }
            }
        }

        // Berechne alle Rechnungspositionen die mit diesem Dokument verknüpft sind.
        ArrayList<BillingBilling> links = BillingBillingDAO
                .getBillingBillingListByHeadId(this.billingSub);
        // These are the links whose head is this link's sub document, so the sums recurse down the
        // document tree.
        for (BillingBilling link : links) {
            // 10 => Abschlagszahlung
            Billing linkedBilling = BillingDAO.getBillingById(link.getBillingSub());
            // Only sub-links of type 10 are dropped by the flag. Their own nested links are never
            // visited then.
            if (linkedBilling.getBillingTypeID() == 10 && !includeInstallement) {
                continue;
            }

            // Recursive call with includeInstallement true, whatever the flag at this level.
            BillingPositionSumType linkSum = link.getTotalSum();
            returnType.discountSum += linkSum.discountSum;
            returnType.positionSum += linkSum.positionSum;
            returnType.totalSum += linkSum.totalSum;
            returnType.vatSum += linkSum.vatSum;
            for (Map.Entry<Double, Double> linkMap : linkSum.vatMap
                    .entrySet()) {
                Double key = linkMap.getKey();
                Double value = linkMap.getValue();
                if (returnType.vatMap.containsKey(key)) {
                    Double newValue = returnType.vatMap.get(key) + value;
                    returnType.vatMap.put(key, newValue);
                } else {
                    returnType.vatMap.put(key, value);
                }
            }
        }

        // Ist das verknüpfte Dokument eine Abschlagszahlung, werden die Summen
        // negativ zurückgegeben
        Billing subBilling = BillingDAO.getBillingById(this.billingSub);
        // If the linked document itself is an installment, every figure is negated. For example, a
        // total of 119 becomes -119, and each VAT entry flips its sign.
        if (subBilling.getBillingTypeID() == 10) { // abschlagszahlung
            returnType.discountSum = -returnType.discountSum;
            returnType.positionSum = -returnType.positionSum;
            returnType.totalSum = -returnType.totalSum;
            returnType.vatSum = -returnType.vatSum;
            for (Map.Entry<Double, Double> entry : returnType.vatMap.entrySet()) {
                // put on a key that already exists only replaces the value, so the map is not
                // structurally changed during the iteration.
                returnType.vatMap.put(entry.getKey(), -entry.getValue());
            }
        }
        return returnType;
    }

    /**
     * Gibt die Positionen des verknüpften Dokuments zurück
     */
    public ArrayList<BillingPosition> getPositions() {
        // Reads the positions of the linked sub document, not the head.
        return BillingPositionDAO.getBillingPositionList(this.billingSub);
    }

    /**
     * Gleich, wenn Kopfdokument und verknüpftes Dokument übereinstimmen.
     */
    @Override
    public boolean equals(Object obj) {
        // id and sortorder are ignored, so two link objects for the same head and sub pair are
        // equal.
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (obj instanceof BillingBilling) {
            BillingBilling b = (BillingBilling) obj;
            if (this.billingHead == b.billingHead
                    && this.billingSub == b.billingSub)
                return true;
            else
                return false;
        }
        return false;
    }

    public int getSortorder() {
        return sortorder;
    }

    public void setSortorder(int sortorder) {
        this.sortorder = sortorder;
    }
}
