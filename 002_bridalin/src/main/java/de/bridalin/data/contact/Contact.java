/*
 * Holds one contact's name, tax and billing settings, with correspondence, maturity and terms of
 * payment stored as integer ids. The field initializers take those ids from the first entry of
 * each DAO cache, so the caches must hold data before any Contact is built, including through the
 * one-argument constructor. Billing number prefixes and suffixes are kept as comma-separated
 * strings, and one entry per document type is picked by getBillingPrefixToType and
 * getBillingSuffixToType. toString and compareTo both use the company name, equals compares a
 * subset of the fields, and hashCode is constant.
 */
package de.bridalin.data.contact;

import de.bridalin.data.correspondence.Correspondence;
import de.bridalin.data.correspondence.CorrespondenceDAO;
import de.bridalin.data.maturity.Maturity;
import de.bridalin.data.maturity.MaturityDAO;
import de.bridalin.data.termsofpayment.TermsOfPayment;
import de.bridalin.data.termsofpayment.TermsOfPaymentDAO;

import java.io.Serializable;

public class Contact implements Comparable<Contact>, Serializable {

    /**
     * Stays -1 unless a constructor or setId supplies an id; the no-argument constructor leaves it
     * at -1.
     */
    private int id = -1;
    private int contacttype;
    private String company;
    private String forname;
    private String surname;
    private String nameAddition;
    /**
     * Runs for every constructor before its body, so an empty correspondence cache makes any
     * construction fail; constructors that take a correspondence then overwrite this value.
     */
    private int correspondence = ((Correspondence) CorrespondenceDAO.getAllCorrespondencesFromCache().get(0)).getId();
    private String comment;
    private String ustid;
    private String taxnumber;
    private String externalid;
    /**
     * Same first-cache-entry default as correspondence; the no-argument constructor replaces it
     * with 0 right away.
     */
    private int maturity  = ((Maturity) MaturityDAO.getAllMaturitiesFromCache().get(0)).getId();
    private int termsOfPayment  = ((TermsOfPayment) TermsOfPaymentDAO.getAllTermsOfPaymentFromCache().get(0)).getId();
    private boolean noVat;
    private boolean intraCommunitySupply;
    private boolean ustNeeded;
    private int billing_type_set;
    private String leitweg_id;  //Xrechnung Leitweg-Id
    
    /**
     * Read only by toString to decide whether the display id is appended to the company name.
     */
    public boolean flag_display_with_number = false;

    /**
     * Stays 0 through the no-argument, one-argument and 16-argument constructors; the 20-argument
     * constructor passes -1.
     */
    private int parent_contact_id;
    
    public int getBilling_type_set() {
        return billing_type_set;
    }

    public void setBilling_type_set(int billing_type_set) {
        this.billing_type_set = billing_type_set;
    }

    private int printmodel_set;

    public int getPrintmodel_set() {
        return printmodel_set;
    }

    public void setPrintmodel_set(int printmodel_set) {
        this.printmodel_set = printmodel_set;
    }
    
    /**
     * 
     * @param TypeId
     * @return prefix to the actual Number: Invoice F4711 ->Prefix for Typeid = 1
     */
    public String getBillingPrefixToType(int TypeId) {
        if (getBilling_prefixes() != null && getBilling_prefixes().length() > 0) {
           // String.split drops trailing empty entries, so a list that ends in blank types can
           // have fewer than 11 parts and then returns "" for every type.
           String[] splitter = getBilling_prefixes().split(",");
            if (splitter.length < 11) {
                return "";
            }
            if (TypeId <= splitter.length) {
                return splitter[TypeId - 1];
            }
        }
        return "";
    }
    
    /**
     * 
     * @param TypeId
     * @return suffix to the actual Number: Invoice 4711R ->Suffix for Typeid = 1
     */
    public String getBillingSuffixToType(int TypeId) {
        if (getBilling_suffixes() != null && getBilling_suffixes().length() > 0) {
           String[] splitter = getBilling_suffixes().split(",");
            if (splitter.length < 11) {
                return "";
            }
            if (TypeId <= splitter.length) {
                return splitter[TypeId - 1];
            }
        }
        return "";
    }

    public String getBilling_prefixes() {
        return billing_prefixes;
    }

    public void setBilling_prefixes(String billing_prefixes) {
        this.billing_prefixes = billing_prefixes;
    }

    public String getBilling_suffixes() {
        return billing_suffixes;
    }

    public void setBilling_suffixes(String billing_suffixes) {
        this.billing_suffixes = billing_suffixes;
    }
    
    private String billing_prefixes; // prefix to the actual Number: Invoice F4711
    private String billing_suffixes; // suffix to the actual Number: Invoice 4711R
    
    /**
     * Sets maturity to 0 after the initializer, so the maturity cache is still read but its id is
     * discarded; the other cache-derived fields keep their first-entry ids.
     */
    public Contact() {
        this.maturity = 0;
    }

    /**
     * Keeps all three cache-derived ids and leaves every String field null, so getIdDisplay would
     * fail on the null externalid.
     */
    public Contact(int id) {
        this.id = id;
    }

    public Contact(int id, int contacttype, String company, String forname, String surname, String nameAddition, int correspondence, String comment, String ustid, String taxnumber, String externalid, int maturity, int termsOfPayment, boolean noVat, boolean intraCommunitySupply, boolean ustNeeded,String billing_prefixes,String billing_suffixes,int printmodel_set,int billing_type_set) {
        // Delegates to the full constructor with an empty leitweg_id and a parent_contact_id of
        // -1.
        this(id,contacttype,company,forname,surname,nameAddition,correspondence,comment,ustid,taxnumber,externalid,maturity,termsOfPayment,noVat,intraCommunitySupply,ustNeeded,billing_prefixes,billing_suffixes,printmodel_set,billing_type_set,"",-1);
    }

    public Contact(int id, int contacttype, String company, String forname, String surname, String nameAddition, int correspondence, String comment, String ustid, String taxnumber, String externalid, int maturity, int termsOfPayment, boolean noVat, boolean intraCommunitySupply, boolean ustNeeded,String billing_prefixes,String billing_suffixes,int printmodel_set,int billing_type_set,String leitweg_id,int parent_contact_id) {
        this.id = id;
        this.contacttype = contacttype;
        this.company = company;
        this.forname = forname;
        this.surname = surname;
        this.nameAddition = nameAddition;
        this.correspondence = correspondence;
        this.comment = comment;
        this.ustid = ustid;
        this.taxnumber = taxnumber;
        this.externalid = externalid;
        this.maturity = maturity;
        this.termsOfPayment = termsOfPayment;
        this.noVat = noVat;
        this.intraCommunitySupply = intraCommunitySupply;
        this.ustNeeded = ustNeeded;
        this.billing_prefixes = billing_prefixes;
        this.billing_suffixes = billing_suffixes;
        this.printmodel_set = printmodel_set;
        this.billing_type_set = billing_type_set;
        this.leitweg_id = leitweg_id;
        this.parent_contact_id = parent_contact_id;
    }

    
    /**
     * Sets the billing and print settings to fixed values: no prefixes or suffixes, print model 1
     * and billing type 1. It does not assign leitweg_id, which stays null, or parent_contact_id,
     * which stays 0.
     */
    public Contact(int id, int contacttype, String company, String forname, String surname, String nameAddition, int correspondence, String comment, String ustid, String taxnumber, String externalid, int maturity, int termsOfPayment, boolean noVat, boolean intraCommunitySupply, boolean ustNeeded) {
        this.id = id;
        this.contacttype = contacttype;
        this.company = company;
        this.forname = forname;
        this.surname = surname;
        this.nameAddition = nameAddition;
        this.correspondence = correspondence;
        this.comment = comment;
        this.ustid = ustid;
        this.taxnumber = taxnumber;
        this.externalid = externalid;
        this.maturity = maturity;
        this.termsOfPayment = termsOfPayment;
        this.noVat = noVat;
        this.intraCommunitySupply = intraCommunitySupply;
        this.ustNeeded = ustNeeded;
        this.billing_prefixes = "";
        this.billing_suffixes = "";
        this.printmodel_set = 1;
        this.billing_type_set = 1;
    }
    
    /**
     * Requires a non-null externalid. A value that is blank after trimming falls back to the
     * numeric id, so "  " with id 42 gives "42". Any other value is returned untrimmed, so " K-7"
     * stays " K-7".
     */
    public String getIdDisplay() {
        return (externalid.trim().isEmpty()?String.valueOf(id):externalid);
    }

    /**
     * A null company shows as "-" whether or not the flag is set. With the flag set, company
     * "Acme" and display id 42 give "Acme (Nr. 42)".
     */
    @Override
    public String toString() {
        if (company != null) {
			if (flag_display_with_number) {
				return company + " (Nr. " + getIdDisplay() + ")";
			} else {
				return company;
			}
        } else {
            return "-";
        }
    }

    /**
     * Orders contacts by company using case-sensitive String order. Both companies must be
     * non-null, because a null on either side throws a NullPointerException.
     */
    @Override
    public int compareTo(Contact c) {
        return this.company.compareTo(c.getCompany());
    }

    /**
     * Returns the same value for every contact, which keeps it consistent with equals whatever
     * fields equals compares. As a result, all contacts share one bucket in hash-based
     * collections.
     */
    @Override
    public int hashCode() {
        int hash = 7;
        return hash;
    }

    /**
     * Compares the identity, name, tax, correspondence, maturity, payment, noVat and
     * intra-community fields, treating two nulls as equal. It ignores ustNeeded, the billing
     * prefixes and suffixes, the print model, the billing type, leitweg_id, the parent id and the
     * display flag.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        // Compares exact runtime classes, so a subclass instance never equals a plain Contact.
        if (getClass() != obj.getClass()) {
            return false;
        }
        final Contact other = (Contact) obj;
        if (this.id != other.id) {
            return false;
        }
        if (this.contacttype != other.contacttype) {
            return false;
        }
        if ((this.company == null) ? (other.company != null) : !this.company.equals(other.company)) {
            return false;
        }

        if ((this.forname == null) ? (other.forname != null) : !this.forname.equals(other.forname)) {
            return false;
        }

        if ((this.surname == null) ? (other.surname != null) : !this.surname.equals(other.surname)) {
            return false;
        }

        if ((this.nameAddition == null) ? (other.nameAddition != null) : !this.nameAddition.equals(other.nameAddition)) {
            return false;
        }

        if (this.correspondence != other.correspondence) {
            return false;
        }

        if ((this.comment == null) ? (other.comment != null) : !this.comment.equals(other.comment)) {
            return false;
        }

        if ((this.ustid == null) ? (other.ustid != null) : !this.ustid.equals(other.ustid)) {
            return false;
        }

        if ((this.taxnumber == null) ? (other.taxnumber != null) : !this.taxnumber.equals(other.taxnumber)) {
            return false;
        }

        if ((this.externalid == null) ? (other.externalid != null) : !this.externalid.equals(other.externalid)) {
            return false;
        }

        if (this.maturity != other.maturity) {
            return false;
        }

        if (this.termsOfPayment != other.termsOfPayment) {
            return false;
        }

        
         if (this.noVat != other.noVat) {
            return false;
        }

        if (this.intraCommunitySupply != other.intraCommunitySupply) {
            return false;
        }

        return true;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getContacttype() {
        return contacttype;
    }

    public void setContacttype(int contacttype) {
        this.contacttype = contacttype;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getForname() {
        return forname;
    }

    public void setForname(String forname) {
        this.forname = forname;
    }

    public String getSurname() {
        return surname;
    }

    public void setSurname(String surname) {
        this.surname = surname;
    }

    public int getCorrespondence() {
        return correspondence;
    }

    public void setCorrespondence(int correspondence) {
        this.correspondence = correspondence;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getUstid() {
        return ustid;
    }

    public void setUstid(String ustid) {
        this.ustid = ustid;
    }

    public String getTaxnumber() {
        return taxnumber;
    }

    public void setTaxnumber(String taxnumber) {
        this.taxnumber = taxnumber;
    }

    public String getExternalid() {
        return externalid;
    }

    public void setExternalid(String externalid) {
        this.externalid = externalid;
    }

    /**
     * Alias that delegates to getMaturity, so both names read the same field.
     */
    public int getMaturiy() {
        return getMaturity();
    }

    /**
     * Alias that delegates to setMaturity, so both names write the same field.
     */
    public void setMaturiy(int maturiy) {
        setMaturity(maturiy);
    }

    public int getMaturity() {
        return maturity;
    }

    public void setMaturity(int maturiy) {
        this.maturity = maturiy;
    }

    public int getTermsOfPayment() {
        return termsOfPayment;
    }

    public void setTermsOfPayment(int termsOfPayment) {
        this.termsOfPayment = termsOfPayment;
    }

    public boolean getNoVat() {
        return noVat;
    }
    public void setNoVat(boolean noVat) {
        this.noVat = noVat;
    }
    
    public boolean getIntraCommunitySupply() {
        return intraCommunitySupply;
    }

    public void setIntraCommunitySupply(boolean intraCommunitySupply) {
        this.intraCommunitySupply = intraCommunitySupply;
    }
    
    public String getNameAddition() {
        return nameAddition;
    }

    public void setNameAddition(String nameAddition) {
        this.nameAddition = nameAddition;
    }

    public boolean isUstNeeded() {
        return ustNeeded;
    }

    public void setUstNeeded(boolean ustNeeded) {
        this.ustNeeded = ustNeeded;
    }

    /**
     * @return the leitweg_id
     */
    public String getLeitweg_id() {
        return leitweg_id;
    }

    /**
     * @param leitweg_id the leitweg_id to set
     */
    public void setLeitweg_id(String leitweg_id) {
        this.leitweg_id = leitweg_id;
    }

    /**
     * @return the parent_contact_id
     */
    public int getParent_contact_id() {
        return parent_contact_id;
    }

    /**
     * @param parent_contact_id the parent_contact_id to set
     */
    public void setParent_contact_id(int parent_contact_id) {
        this.parent_contact_id = parent_contact_id;
    }

}
