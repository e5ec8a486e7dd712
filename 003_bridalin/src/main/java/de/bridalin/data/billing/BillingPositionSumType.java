/*
 * Collects a billing's totals. Callers fill the public sum fields and the VAT map, which maps a
 * rate in percent to its net amount. recalculateVatSumFromMap turns that map into vatSum, and the
 * net getters add discountSum to the position sums.
 */
package de.bridalin.data.billing;

import de.bridalin.data.settings.SettingDAO;
import de.bridalin.util.RFEUtil;

import java.text.NumberFormat;
import java.util.HashMap;
import java.util.Map;

public class BillingPositionSumType {
    public Double positionSum = 0.0d;
    public Double positionSumWithoutExt = 0.0d;
    public Double discountSum = 0.0d;
    public Double vatType = 19.0;
    public Double vatSum = 0.0d;
    public HashMap<Double, Double> vatMap = new HashMap<>();
    public Double totalSum = 0.0d;

    public BillingPositionSumType() {
        try {
            // The rate is parsed with the default locale's number format, so "7,5" gives 7.5 under
            // a German locale. Any failure leaves 19.0, including a missing setting that throws
            // while being read.
            vatType = NumberFormat.getInstance().parse(SettingDAO.getDefaultMwSt().getValue()).doubleValue();
        } catch (Exception e) {
            // keep the default VAT rate
        }

    }

    // net sum: position sum plus the (negative) discount sum
    public Double getNetSum() {
        return positionSum + discountSum;
    }

    public Double getNetSumWithoutExt() {
        return positionSumWithoutExt + discountSum;
    }


    public void recalculateVatSumFromMap() {
        Double sum = 0d;

        // Each rate's VAT is rounded to cents before summing. For example, 100.00 net at rate 19.0
        // adds 19.00.
        for (Map.Entry<Double, Double> entry : vatMap.entrySet()) {
            Double entryVatType = entry.getKey();
            Double netSum = entry.getValue();

            // Round needed for rounding error
            sum += RFEUtil.round(netSum * (entryVatType / 100), 2);

        }

        vatSum = sum;
    }
}
