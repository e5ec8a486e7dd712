package de.bridalin.data.printmodel;

import de.bridalin.data.billing.BillingTypeDAO;

public class PrintmodelBillingType extends PrintmodelListClass {
	
	private int id = -1;
	
	private int printmodelId;

	private int billingTypeId;

	public PrintmodelBillingType(int id, int printmodelId, int billingTypeId) {
		this.id = id;
		this.printmodelId = printmodelId;
		this.billingTypeId = billingTypeId;
	}

	/**
	 * @return the id
	 */
	public int getId() {
		return id;
	}

	/**
	 * @param id the id to set
	 */
	public void setId(int id) {
		this.id = id;
	}

	/**
	 * @return the printmodelId
	 */
	@Override
	public int getPrintmodelId() {
		return printmodelId;
	}

	/**
	 * @param printmodelId the printmodelId to set
	 */
	public void setPrintmodelId(int printmodelId) {
		this.printmodelId = printmodelId;
	}

	/**
	 * @return the billingTypeId
	 */
	public int getBillingTypeId() {
		return billingTypeId;
	}

	/**
	 * @param billingTypeId the billingTypeId to set
	 */
	public void setBillingTypeId(int billingTypeId) {
		this.billingTypeId = billingTypeId;
	}

	@Override
	public String toString() {		
		return "Druckvorlage (" + printmodelId + "): " + BillingTypeDAO.getBillingTypeById(billingTypeId);
	}

}
