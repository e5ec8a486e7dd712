/*
 * Converts one Billing to and from named text fields for the XML export/import interface.
 * BillingFields lists each property with a key used in files and a title for the GUI. getData
 * renders one property as text for a key, and setData parses text back into the wrapped Billing
 * through GeneralFunctions converters. On import, the no-arg constructor supplies a new Billing
 * that successive setData calls fill and getImportedObject returns. On export, an existing Billing
 * is wrapped and read through getData, and the shared name "billing" lets the same class read back
 * what it wrote.
 */
package de.bridalin.data.billing;

import de.bridalin.exportinterface.xml.ExportImportFields;
import de.bridalin.exportinterface.xml.Exportable;
import de.bridalin.exportinterface.xml.Importable;
import de.bridalin.general.GeneralFunctions;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Holds one Billing for its whole lifetime; the field is final, so every getData and setData call
 * on an instance reads or changes the same object.
 */
public class BillingXIO implements Exportable<Billing>, Importable<Billing> {

    private static final Logger logger = LogManager.getLogger();

    /**
     * Serves as both the export name and the import name, and prefixes the export id.
     */
    public static final String EXPORT_IMPORT_NAME = "billing";
    /**
     * Starts as the empty string until setImportId is called; it is kept apart from the billing's
     * own id, which only setData for the id key changes.
     */
    private String importId = "";
    private final Billing billing;

    /**
     * The name strings are the keys that getData and setData compare with equals, so renaming one
     * means data written under the old key is silently skipped on import.
     */
    enum BillingFields implements ExportImportFields<Billing> {
        // name for file-io, title for gui
        ID("id", "ID"),
        IDENTIFER("identifer", "Identifer"),
        CONTACT_ID("contactID", "Kontakt ID"),
        STATUS_ID("statusID", "Status"),
        EMPLOYEE_ID("employeeID", "Bearbeiter ID"),
        OWN_COMPANY_ID("ownCompanyID", "Eigene Firma ID"),
        CREATOR_ID("creatorID", "Ersteller ID"),
        TERMS_OF_PAYMENT_ID("termsOfPaymentID", "Zahlungsbedingungen ID"),
        BILLINGTYPE_ID("billingTypeID", "Billingtype ID"),
        EXTERNAL_ID("externalID", "Externe ID"),
        /**
         * Date fields are written with formatDateToString and read with formatStringToDate, so
         * both directions share the date format of GeneralFunctions.
         */
        DATE("date", "Datum"),
        LASTCHANGE("lastchange", "Letzte Aenderung"),
        DELIVERYDATE("deliveryDate", "Lieferdatum"),
        /**
         * Maturity is handled as an integer in both directions, not as a date, despite sitting
         * among the date fields.
         */
        MATURITY("maturity", "Faelligkeit"),
        DESCRIPTION("description", "Beschreibung"),
        OWN_NOTES("ownNotes", "Eigene Notizen"),
        CONTACT_NOTES("contactNotes", "Kontaktnotizen"),
        MANUFACTURE_DATE_FROM("manufactureDateFrom", "Herstelldatum von"),
        MANUFACTURE_DATE_TO("manufactureDateTo", "Herstelldatum bis"),
        /**
         * The four flag fields are written as the literals "true" or "false" and read back through
         * convertStringToBoolean.
         */
        NOVAT("noVat", "Umsatzsteuer"),
        INTRA_COMMUNITY_SUPPLY("intraCommunitySupply", "Innergemeinschaftliche Lieferung"),
        PRINT_TERMS("printTerms", "Zahlungsbedingungen drucken"),
        PRINTMODEL_ID("printmodelID", "Druckvorlage ID"),
        /**
         * The discount is read back through convertStringToDouble, while the discount type is an
         * integer code.
         */
        DISCOUNT("discount", "Rabatt Wert"),
        DISCOUNT_TYPE("discountType", "Rabatt ID"),
        UST_NEEDED("ustNeeded", "USt-Pflichtig");


        private final String name;
        private final String title;

        BillingFields(String name, String title) {
            this.name = name;
            this.title = title;
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public String getTitle() {
            return title;
        }
    }

    /**
     * Import path: creates a new Billing for setData to fill.
     */
    public BillingXIO()
    {
        this.billing = new Billing();
    }

    /**
     * Export path: the Billing is stored as given, not copied, so setData calls on this wrapper
     * change the caller's object too.
     */
    public BillingXIO(Billing billing)
    {
        this.billing = billing;
    }

    @Override
    public Billing getImportedObject() {
        // Returns the same instance that setData has filled, so it is only complete once every
        // field has been set.
        return billing;
    }

    @Override
    public String getExportName() {
        return EXPORT_IMPORT_NAME;
    }

    @Override
    public String getImportName() {
        return EXPORT_IMPORT_NAME;
    }

    @Override
    public String getExportId() {
        // Concatenates the prefix with the numeric id; a billing with id 42 gives "billing42".
        return EXPORT_IMPORT_NAME + billing.getId();
    }

    @Override
    public void setImportId(String importId) {
        // The incoming id passes through stringIsNull before it is stored.
        this.importId = GeneralFunctions.stringIsNull(importId);
    }

    @Override
    public String getImportId() {
        return importId;
    }

    @Override
    public ExportImportFields[] getFields() {
        // Returns every BillingFields constant in declaration order.
        return BillingFields.values();
    }

    @Override
    public String getData(String fieldName) {

        // Stays empty when fieldName matches no key, so an unknown field yields "" rather than an
        // error.
        String value = "";

        // A null fieldName throws NullPointerException here, because equals is called on it;
        // otherwise the first branch whose key matches decides the result.
        if(fieldName.equals(BillingFields.ID.getName()))
        {
            // Concatenating with "" turns the numeric id into decimal text, for example 42 becomes
            // "42".
            value = billing.getId()+ "";
        }
        else if(fieldName.equals(BillingFields.IDENTIFER.getName()))
        {
            value = GeneralFunctions.stringIsNull(billing.getIdentifer());
        }
        else if(fieldName.equals(BillingFields.CONTACT_ID.getName()))
        {
            value = (billing.getContactID()+"");
        }
        else if(fieldName.equals(BillingFields.STATUS_ID.getName()))
        {
            value = (billing.getStatusID() +"");
        }
        else if(fieldName.equals(BillingFields.EMPLOYEE_ID.getName()))
        {
            value = (billing.getEmployeeID() + "");
        }
        else if(fieldName.equals(BillingFields.OWN_COMPANY_ID.getName()))
        {
            value = (billing.getOwnCompanyID() + "");
        }
        else if(fieldName.equals(BillingFields.CREATOR_ID.getName()))
        {
            value = (billing.getCreatorID() +"");
        }
        else if(fieldName.equals(BillingFields.TERMS_OF_PAYMENT_ID.getName()))
        {
            value = (billing.getTermsOfPaymentID() + "");
        }
        else if(fieldName.equals(BillingFields.BILLINGTYPE_ID.getName()))
        {
            value = (billing.getBillingTypeID() + "");
        }
        else if(fieldName.equals(BillingFields.EXTERNAL_ID.getName()))
        {
            value = (billing.getExternalID() +"");
        }
        else if(fieldName.equals(BillingFields.DATE.getName()))
        {
            // Each date getter result goes through formatDateToString so that setData can parse it
            // back with formatStringToDate.
            value = GeneralFunctions.formatDateToString(billing.getDate());
        }
        else if(fieldName.equals(BillingFields.LASTCHANGE.getName()))
        {
            value = GeneralFunctions.formatDateToString(billing.getLastchange());
        }
        else if(fieldName.equals(BillingFields.DELIVERYDATE.getName()))
        {
            value = GeneralFunctions.formatDateToString(billing.getDeliveryDate());
        }
        else if(fieldName.equals(BillingFields.MATURITY.getName()))
        {
            // The integer is written as plain decimal text, which setData reads with
            // convertStringToInteger.
            value = (billing.getMaturity()+ "");
        }
        else if(fieldName.equals(BillingFields.DESCRIPTION.getName()))
        {
            value = GeneralFunctions.stringIsNull(billing.getDescription());
        }
        else if(fieldName.equals(BillingFields.OWN_NOTES.getName()))
        {
            value = GeneralFunctions.stringIsNull(billing.getOwnNotes());
        }
        else if(fieldName.equals(BillingFields.CONTACT_NOTES.getName()))
        {
            value = GeneralFunctions.stringIsNull(billing.getContactNotes());
        }
        else if(fieldName.equals(BillingFields.MANUFACTURE_DATE_FROM.getName()))
        {
            value = GeneralFunctions.formatDateToString(billing.getManufactureDateFrom());
        }
        else if(fieldName.equals(BillingFields.MANUFACTURE_DATE_TO.getName()))
        {
            value = GeneralFunctions.formatDateToString(billing.getManufactureDateTo());
        }
        else if(fieldName.equals(BillingFields.NOVAT.getName()))
        {
            // The ternary writes explicit "true" or "false" text.
            value = (billing.isNoVat() ? "true" : "false");
        }
        else if(fieldName.equals(BillingFields.INTRA_COMMUNITY_SUPPLY.getName()))
        {
            value = (billing.getIntraCommunitySupply() ? "true" : "false");
        }
        else if(fieldName.equals(BillingFields.PRINT_TERMS.getName()))
        {
            value = (billing.isPrintTerms() ? "true" : "false");
        }
        else if(fieldName.equals(BillingFields.PRINTMODEL_ID.getName()))
        {
            value = (billing.getPrintmodelID() +"");
        }
        else if(fieldName.equals(BillingFields.DISCOUNT.getName()))
        {
            // String.valueOf renders the discount value as text; setData parses it with
            // convertStringToDouble.
            value = String.valueOf(billing.getDiscount());
        }
        else if(fieldName.equals(BillingFields.DISCOUNT_TYPE.getName()))
        {
            value = (billing.getDiscountType()+"");
        }
        else if(fieldName.equals(BillingFields.UST_NEEDED.getName()))
        {
            value = (billing.isUstNeeded() ? "true" : "false");
        }

        return value;
    }

    @Override
    public void setData(String fieldName, String data) {
        // Normalizes the input once, so every branch below receives the value returned by
        // stringIsNull.
        data = GeneralFunctions.stringIsNull(data);
        if(fieldName.equals(BillingFields.ID.getName()))
        {
            // Long.parseLong accepts only a decimal long; any other text, including an empty
            // string, throws NumberFormatException to the caller, unlike the integer fields, which
            // go through convertStringToInteger.
            this.billing.setId(Long.parseLong(data));
        }
        else if(fieldName.equals(BillingFields.IDENTIFER.getName()))
        {
            this.billing.setIdentifer(data);
        }
        else if(fieldName.equals(BillingFields.CONTACT_ID.getName()))
        {
            // Integer id fields use convertStringToInteger, the counterpart of the plain decimal
            // text written by getData.
            this.billing.setContactID(GeneralFunctions.convertStringToInteger(data));
        }
        else if(fieldName.equals(BillingFields.STATUS_ID.getName()))
        {
            this.billing.setStatusID(GeneralFunctions.convertStringToInteger(data));
        }
        else if(fieldName.equals(BillingFields.EMPLOYEE_ID.getName()))
        {
            this.billing.setEmployeeID(GeneralFunctions.convertStringToInteger(data));
        }
        else if(fieldName.equals(BillingFields.OWN_COMPANY_ID.getName()))
        {
            this.billing.setOwnCompanyID(GeneralFunctions.convertStringToInteger(data));
        }
        else if(fieldName.equals(BillingFields.CREATOR_ID.getName()))
        {
            this.billing.setCreatorID(GeneralFunctions.convertStringToInteger(data));
        }
        else if(fieldName.equals(BillingFields.TERMS_OF_PAYMENT_ID.getName()))
        {
            this.billing.setTermsOfPaymentID(GeneralFunctions.convertStringToInteger(data));
        }
        else if(fieldName.equals(BillingFields.BILLINGTYPE_ID.getName()))
        {
            this.billing.setBillingTypeID(GeneralFunctions.convertStringToInteger(data));
        }
        else if(fieldName.equals(BillingFields.EXTERNAL_ID.getName()))
        {
            // The external id is stored as text through stringIsNull, not converted to a number.
            this.billing.setExternalID(GeneralFunctions.stringIsNull(data));
        }
        else if(fieldName.equals(BillingFields.DATE.getName()))
        {
            // Parses the text with formatStringToDate, mirroring formatDateToString in getData.
            this.billing.setDate(GeneralFunctions.formatStringToDate(data));
        }
        else if(fieldName.equals(BillingFields.LASTCHANGE.getName()))
        {
            this.billing.setLastchange(GeneralFunctions.formatStringToDate(data));
        }
        else if(fieldName.equals(BillingFields.DELIVERYDATE.getName()))
        {
            this.billing.setDeliveryDate(GeneralFunctions.formatStringToDate(data));
        }
        else if(fieldName.equals(BillingFields.MATURITY.getName()))
        {
            // Maturity is parsed as an integer, matching how getData writes it.
            this.billing.setMaturity(GeneralFunctions.convertStringToInteger(data));
        }
        else if(fieldName.equals(BillingFields.DESCRIPTION.getName()))
        {
            // Free-text fields are stored as the normalized input without further conversion.
            this.billing.setDescription(data);
        }
        else if(fieldName.equals(BillingFields.OWN_NOTES.getName()))
        {
            this.billing.setOwnNotes(data);
        }
        else if(fieldName.equals(BillingFields.CONTACT_NOTES.getName()))
        {
            this.billing.setContactNotes(data);
        }
        else if(fieldName.equals(BillingFields.MANUFACTURE_DATE_FROM.getName()))
        {
            this.billing.setManufactureDateFrom(GeneralFunctions.formatStringToDate(data));
        }
        else if(fieldName.equals(BillingFields.MANUFACTURE_DATE_TO.getName()))
        {
            this.billing.setManufactureDateTo(GeneralFunctions.formatStringToDate(data));
        }
        else if(fieldName.equals(BillingFields.NOVAT.getName()))
        {
            // Boolean fields use convertStringToBoolean to read the "true" or "false" text that
            // getData writes.
            this.billing.setNoVat(GeneralFunctions.convertStringToBoolean(data));
        }
        else if(fieldName.equals(BillingFields.INTRA_COMMUNITY_SUPPLY.getName()))
        {
            this.billing.setIntraCommunitySupply(GeneralFunctions.convertStringToBoolean(data));
        }
        else if(fieldName.equals(BillingFields.PRINT_TERMS.getName()))
        {
            this.billing.setPrintTerms(GeneralFunctions.convertStringToBoolean(data));
        }
        else if(fieldName.equals(BillingFields.PRINTMODEL_ID.getName()))
        {
            this.billing.setPrintmodelID(GeneralFunctions.convertStringToInteger(data));
        }
        else if(fieldName.equals(BillingFields.DISCOUNT.getName()))
        {
            // Parses the discount with convertStringToDouble, the reverse of String.valueOf in
            // getData.
            this.billing.setDiscount(GeneralFunctions.convertStringToDouble(data));
        }
        else if(fieldName.equals(BillingFields.DISCOUNT_TYPE.getName()))
        {
            this.billing.setDiscountType(GeneralFunctions.convertStringToInteger(data));
        }
        else if(fieldName.equals(BillingFields.UST_NEEDED.getName()))
        {
            // A fieldName that matches no key falls through every branch and leaves the billing
            // unchanged.
            this.billing.setUstNeeded(GeneralFunctions.convertStringToBoolean(data));
        }
    }
}
