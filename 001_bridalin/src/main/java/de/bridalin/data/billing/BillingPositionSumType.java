package de.bridalin.data.billing;

import de.bridalin.data.settings.SettingDAO;
import de.bridalin.util.RFEUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class BillingPositionSumType {
    public Double positionSum = 0D;
    public Double discountSum = 0D;
    public Double vatType = SettingDAO.getDefaultMwSt().getValueAsDouble();
    public Double vatSum = 0D;
    public Double dunningSum = 0D;
    // net sum per vat rate
    public HashMap<Double, Double> vatMap = new HashMap<>();
    public Double totalSum = 0D;
    // sum of the billing's discounts/extra costs (BillingDiscount list)
    public Double discountListSum = 0D;

    public Double getNetSum() {
        return positionSum + discountSum;
    }

    public void recalculateVatSumFromMap() {
        Double sum = 0D;
        for (Map.Entry<Double, Double> entry : vatMap.entrySet()) {
            Double entryVatType = entry.getKey();
            Double netSum = entry.getValue();

            sum += RFEUtil.round(netSum * (entryVatType / 100), 2);
        }
        vatSum = sum;
    }

    // adds the net amounts per vat rate of the given discounts to the vat map
    public void applyVatMapDiscounts(ArrayList<BillingDiscount> discounts) {
        for (BillingDiscount discount : discounts) {
            for (Map.Entry<Double, Double> entry : discount.vatValue.entrySet()) {
                vatMap.merge(entry.getKey(), entry.getValue(), Double::sum);
            }
        }
    }
}
