package de.bridalin.data.billing;

import java.util.ArrayList;
import java.util.Map;

public class BillingBilling {
	
	private long id = -1;
	private long billingHead;
	private long billingSub;

	public BillingBilling() {
	}

	public BillingBilling(long id, long billingHead, long billingSub) {
		super();
		this.id = id;
		this.billingHead = billingHead;
		this.billingSub = billingSub;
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
	 * Alle Positionen dieses Zuordnungsobjektes auf die Summe prüfen.
	 * @return Summenobjekt
	 */
	public BillingPositionSumType getTotalSum() {		
		return getTotalSum(true);
	}

	/**
	 * Alle Positionen dieses Zuordnungsobjektes auf die Summe prüfen.
	 * @param includeInstallement Soll eine Abschlagsrechnung miteinbezogen werden?
	 * @return Summenobjekt
	 */
	public BillingPositionSumType getTotalSum(boolean includeInstallement) {
		BillingPositionSumType returnType = new BillingPositionSumType();
		ArrayList<BillingPosition> positions = BillingPositionDAO.getBillingPositionList(this.billingSub);

		for (BillingPosition position : positions) {			

			// Brutto, Rabatt, Netto sum pro Position holen
			BillingPositionSumType posSum = position.getTotalSum();
			returnType.discountSum += posSum.discountSum;
			returnType.positionSum += posSum.positionSum;
			returnType.totalSum += posSum.totalSum;
			returnType.vatSum += posSum.vatSum;

			// Map mit jeweiliger mwst über entsprechende Summen
			for (Map.Entry<Double, Double> posMap : posSum.vatMap.entrySet()) {
				Double key = posMap.getKey();
				Double value = posMap.getValue();
				if(returnType.vatMap.containsKey(key)){
					Double newValue = returnType.vatMap.get(key)+value;
					returnType.vatMap.put(key, newValue);
				}else{
					returnType.vatMap.put(key, value);
				}
			}		
		}

		// Und jetzt dasselbe noch mit den Billings, die diesem Billing zugeordnet sind.
		ArrayList<BillingBilling> links = BillingBillingDAO.getBillingBillingListByHeadId(billingSub);
		for (BillingBilling link : links) {

			Billing linkedBilling = BillingDAO.getBillingById(link.getBillingSub());
			// Billing-Typ 10: Abschlagsrechnung
			if(linkedBilling.getBillingTypeID() == 10 && !includeInstallement){
				continue;
			}
			
			// Brutto, Rabatt, Netto sum pro Position holen
			BillingPositionSumType linkSum = link.getTotalSum();
			returnType.discountSum += linkSum.discountSum;
			returnType.positionSum += linkSum.positionSum;
			returnType.totalSum += linkSum.totalSum;
			returnType.vatSum += linkSum.vatSum;

			// Map mit jeweiliger mwst über entsprechende Summen
			for (Map.Entry<Double, Double> linkMap : linkSum.vatMap.entrySet()) {
				Double key = linkMap.getKey();
				Double value = linkMap.getValue();
				if(returnType.vatMap.containsKey(key)){
					Double newValue = returnType.vatMap.get(key)+value;
					returnType.vatMap.put(key, newValue);
				}else{
					returnType.vatMap.put(key, value);
				}
			}		
		}
		// bei Billing-Typ 10 wird das zugeordnete Billing negativ berücksichtigt
		Billing subBilling = BillingDAO.getBillingById(billingSub);
		if(subBilling.getBillingTypeID() == 10){
			returnType.discountSum = -returnType.discountSum;
			returnType.positionSum = -returnType.positionSum;
			returnType.totalSum = -returnType.totalSum;
			returnType.vatSum = -returnType.vatSum;
			
			// Map mit jeweiliger mwst über entsprechende Summen
			for (Map.Entry<Double, Double> entry : returnType.vatMap.entrySet()) {
				returnType.vatMap.put(entry.getKey(), -entry.getValue());
			}
		}

		return returnType;
	}

	@Override
	public boolean equals(Object obj) {
		
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (obj instanceof BillingBilling) {
			BillingBilling b = (BillingBilling) obj;
			if(this.billingHead == b.billingHead && this.billingSub == b.billingSub){
				return true;
			}
		}
			
		return false;
	}	

}
