/*
 * Holds the header data of one bill as a mutable bean and computes its totals by loading its
 * positions and linked sub-bills through DAO calls. getTotalSum adds up each summing position's
 * discount, position, total and VAT figures and a per-rate map. It then adds the same figures from
 * the linked sub-bills and applies the bill-level discount. Last, it drops VAT when the bill is
 * VAT-free or an intra-community supply. Every lookup is keyed by id, so id must hold the stored
 * bill's id before totals are requested.
 */
package de.bridalin.data.billing;

import de.bridalin.general.GeneralFunctions;

import java.util.ArrayList;
import java.util.Date;
import java.util.Map;

public class Billing {

	/**
	 * Starts at -1 with the no-arg constructor, as do the contact, employee, own company and
	 * creator IDs; getTotalSum passes it to both DAO lookups.
	 */
	private long id = -1;
	private String identifer;
	private int contactID = -1;
	private int statusID;
	private int employeeID = -1;	
	private int ownCompanyID = -1;
	private int creatorID = -1;	
	private int termsOfPaymentID;
	private int billingTypeID;
	private String externalID;
	private Date date;
	private Date lastchange;
	private Date deliveryDate;
	private int maturity;
	private String buildingProject;
	private String description; // Kurzbezeichnung
	private String ownNotes;
	private String contactNotes;
	private Date manufactureDateFrom;
	private Date manufactureDateTo; 
	private boolean noVat;
	private boolean intraCommunitySupply;
	private boolean printTerms;
	private int printmodelID;
	/**
	 * Read as a percentage or as an absolute amount depending on discountType; zero makes
	 * getTotalSum skip the bill-level discount entirely.
	 */
	private double discount;
	/**
	 * Only DISCOUNT_TYPE_PERCENT and DISCOUNT_TYPE_SUM are handled; any other value with a nonzero
	 * discount yields a discount of 0 on the single-rate path and no per-rate change on the
	 * multi-rate path.
	 */
	private int discountType;
	private boolean ustNeeded; // USt für Rechnung benötigt
	
	public static final int DISCOUNT_TYPE_PERCENT = 0;
	public static final int DISCOUNT_TYPE_SUM = 1;
	

	
	public Billing() {
	}


	/**
	 * Sets every field in one call; the parameter order differs from the field order, with
	 * intraCommunitySupply and ustNeeded passed last.
	 */
	public Billing(long id, String identifer, int contactID, int statusID,
			int employeeID, int ownCompanyID, int creatorID,
			int termsOfPaymentID, int billingTypeID, String externalID,
			Date date, Date lastchange, Date deliveryDate, 
			int maturity, String buildingProject, String description,
			String ownNotes, String contactNotes, 
			Date manufactureDateFrom, Date manufactureDateTo,
			boolean noVat, boolean printTerms, int printmodelID, double discount, 
			int discountType, boolean intraCommunitySupply, boolean ustNeeded) {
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
		String toStringDesc = description;
		// Descriptions over 50 characters are cut to their first 50 and followed by an ellipsis; a
		// null description or identifier is printed as "null" by string concatenation.
		if(toStringDesc != null && toStringDesc.length() > 50){
			toStringDesc = toStringDesc.substring(0,50) + "... ";	
		}
		
		return "(" + identifer + ") " + toStringDesc + " vom " + GeneralFunctions.formatDateToString(date);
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
	 * Includes linked sub-bills of type 10 by delegating with true.
	 */
	public BillingPositionSumType getTotalSum() {		
		return getTotalSum(true);
	}

	/**
	 * Reloads positions and links from the DAOs on every call and builds a fresh
	 * BillingPositionSumType, so the result reflects stored data rather than anything cached in
	 * this object.
	 */
	public BillingPositionSumType getTotalSum(boolean includeInstallement) {
		BillingPositionSumType billingSum = new BillingPositionSumType();
		ArrayList<BillingPosition> positions = BillingPositionDAO.getBillingPositionList(this.id);

		for (BillingPosition position : positions) {			

			// Positions that GeneralFunctions classes as non-summing are left out of every total
			// and out of the rate map.
			if(!GeneralFunctions.isAnyNonSumBillingPositionType(position.getBillingPosTypeId())){

				// Brutto, Rabatt, Netto sum pro Position holen
				BillingPositionSumType posSum = position.getTotalSum();
				billingSum.discountSum += posSum.discountSum;
				billingSum.positionSum += posSum.positionSum;
				billingSum.totalSum += posSum.totalSum;
				billingSum.vatSum += posSum.vatSum;

				// Map mit jeweiliger mwst über entsprechende Summen
				for (Map.Entry<Double, Double> posMap : posSum.vatMap.entrySet()) {
					Double key = posMap.getKey();
					Double value = posMap.getValue();
					// Merges by VAT rate key: two positions at rate 19.0 with amounts 100 and 50
					// give one entry 19.0 -> 150, while a position at 7.0 adds its own entry.
					if(billingSum.vatMap.containsKey(key)){
						Double newValue = billingSum.vatMap.get(key)+value;
						billingSum.vatMap.put(key, newValue);
					}else{
						billingSum.vatMap.put(key, value);
					}
				}		
			}
		}

		// Und jetzt dasselbe noch mit den Billings, die diesem Billing zugeordnet sind.
		ArrayList<BillingBilling> links = BillingBillingDAO.getBillingBillingListByHeadId(id);
		// Sub-bills are found by head id; the linked bill is fetched only to read its type, while
		// the figures come from link.getTotalSum().
		for (BillingBilling link : links) {

			Billing linkedBilling = BillingDAO.getBillingById(link.getBillingSub());
			// Billing-Typ 10: Abschlagsrechnung
			if(linkedBilling.getBillingTypeID() == 10 && !includeInstallement){
				continue;
			}
			
			// Brutto, Rabatt, Netto sum pro Position holen
			BillingPositionSumType linkSum = link.getTotalSum();
			billingSum.discountSum += linkSum.discountSum;
			billingSum.positionSum += linkSum.positionSum;
			billingSum.totalSum += linkSum.totalSum;
			billingSum.vatSum += linkSum.vatSum;

			// Map mit jeweiliger mwst über entsprechende Summen
			for (Map.Entry<Double, Double> linkMap : linkSum.vatMap.entrySet()) {
				Double key = linkMap.getKey();
				Double value = linkMap.getValue();
				if(billingSum.vatMap.containsKey(key)){
					Double newValue = billingSum.vatMap.get(key)+value;
					billingSum.vatMap.put(key, newValue);
				}else{
					billingSum.vatMap.put(key, value);
				}
			}		
		}

		// Rabatt hinzufügen
		if(discount != 0){
			Double billingDiscount = 0D; 
			if(discountType == DISCOUNT_TYPE_PERCENT){				
				// Percent example: discount 10 with a net sum of 200 gives 200 * (10/100) = 20.
				billingDiscount = billingSum.getNetSum()*(discount/100);				
			}else if (discountType == DISCOUNT_TYPE_SUM){
				// The stored amount is used as is, sign included.
				billingDiscount = discount;
			}
			
			// Rabatt über die entsprechenden MWST-Summen verteilen
			if(billingSum.vatMap.size() == 1){
				// nur eine MWST
				for(Map.Entry<Double, Double> entry : billingSum.vatMap.entrySet()){
					Double value = entry.getValue();
					value = value+billingDiscount;
					entry.setValue(value);;
				}
			}else{					
				// mit verschiedenen MWST
				if(discountType == DISCOUNT_TYPE_PERCENT){
					// Adds discount percent of each rate's own amount: with 10 percent, entries of
					// 100 and 50 gain 10 and 5.
					for (Map.Entry<Double, Double> entry : billingSum.vatMap.entrySet()) {
						Double value = entry.getValue();
						double entryDiscount = value*(discount/100);
						value = value+entryDiscount;
						entry.setValue(value);
					}
				}else if (discountType == DISCOUNT_TYPE_SUM){
					// Splits the fixed amount by each entry's share of getNetSum(), read anew for
					// each entry as the loop updates the map: an entry of 100 against a net sum of
					// 150 with discount 30 gains 20.
					for (Map.Entry<Double, Double> entry : billingSum.vatMap.entrySet()) {						
						double percentage = entry.getValue() / billingSum.getNetSum();
						double entryDiscount = discount * percentage;
						Double value = entry.getValue();
						value = value+entryDiscount;
						entry.setValue(value);
					} 
				}
			}
			
			
			// neue summen festsetzen
			billingSum.recalculateVatSumFromMap();
			billingSum.totalSum = billingSum.getNetSum() + billingDiscount + billingSum.vatSum;
		}
		
		// falls keine MWST gelten soll
		if(this.noVat || this.intraCommunitySupply){
			billingSum.totalSum = billingSum.totalSum-billingSum.vatSum;
			billingSum.vatSum = 0;
			// TODO mehrere verschiedene MWSt
		}

		return billingSum;
	}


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
	
	/**
	 * Uses the get prefix rather than is, unlike the other boolean accessors, so callers and any
	 * reflection-based binding must use this name.
	 */
	public boolean getIntraCommunitySupply() {
		return intraCommunitySupply;
	}


	public void setIntraCommunitySupply(boolean intraCommunitySupply) {
		this.intraCommunitySupply = intraCommunitySupply;
	}

	

}
