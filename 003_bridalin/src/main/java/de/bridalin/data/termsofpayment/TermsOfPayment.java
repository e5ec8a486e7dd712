/*
 * Holds one payment-terms record with an id, an identifier, a description and a discount flag, and
 * persists itself through TermsOfPaymentDAO. Records sort by identifier and then by description,
 * both ignoring case, and render as text for display or for export.
 */
package de.bridalin.data.termsofpayment;

import de.bridalin.general.SearchableById;

public class TermsOfPayment implements Comparable<TermsOfPayment>, SearchableById {

	/**
	 * Stays -1 unless a constructor or setId supplies a value.
	 */
	private int id = -1;
	private String identifer;
	private String description;
	private boolean allowsDiscount;

	public TermsOfPayment() {
	}

	public TermsOfPayment(int id) {
		this.id = id;
	}

	public TermsOfPayment(int id, String identifer, String description, boolean allowsDiscount) {
		this.id = id;
		this.identifer = identifer;
		this.description = description;
		this.allowsDiscount = allowsDiscount;
	}

	public String toExportString() {
		// Both text forms depend only on description, so a record with an identifier but a null
		// description still yields "-". Values are joined without separators: identifier "N30",
		// description "net 30", discount true gives "identifer=N30description=net
		// 30discount=true".
		if (getDescription() != null) {
			return "identifer=" + identifer +
					"description=" + description +
					"discount=" + allowsDiscount;
		} else {
			return "-";
		}
	}

	public String toString() {
		if (getDescription() != null) {
			return "(" + identifer + ") " + description;
		} else {
			return "-";
		}
	}

	@Override
	public int compareTo(TermsOfPayment anotherTerms) {
		// Identifier, and description whenever identifiers tie, must be non-null on this side, or
		// a NullPointerException is thrown.
		int comparedIdf = identifer.compareToIgnoreCase(anotherTerms.getIdentifer());
		if (comparedIdf == 0) {
			return description.compareToIgnoreCase(anotherTerms.getDescription());
		}
		return comparedIdf;
	}

	public void save() {
		TermsOfPaymentDAO.save(this);
	}

	/* Setter und Getter */

	@Override
	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getIdentifer() {
		return identifer;
	}

	public void setIdentifer(String identifer) {
		this.identifer = identifer;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public boolean getAllowsDiscount() {
		return allowsDiscount;
	}

	public void setAllowsDiscount(boolean allowsDiscount) {
		this.allowsDiscount = allowsDiscount;
	}

}
