/*
 * Adapts a Contactdata for XML export and import through the Exportable and Importable interfaces,
 * carrying alongside it a contactdata type id and a reference string. The ContactdataFields enum
 * names the fields. getData turns each field name into its value as a string, and setData writes a
 * string back into the Contactdata or into the two extra fields. The no-argument constructor
 * starts with an empty Contactdata that setData fills and getImportedObject returns. The
 * three-argument constructor wraps an existing object for export. Values in both directions pass
 * through GeneralFunctions.stringIsNull.
 */
package de.bridalin.data.contactdata;

import de.bridalin.exportinterface.xml.ExportImportFields;
import de.bridalin.exportinterface.xml.Exportable;
import de.bridalin.exportinterface.xml.Importable;
import de.bridalin.general.GeneralFunctions;

public class ContactdataXIO implements Exportable<Contactdata>, Importable<Contactdata> {

    public static final String EXPORT_IMPORT_NAME = "contactdata";
    /**
     * Starts as an empty string; setImportId stores the value only after passing it through
     * stringIsNull.
     */
    private String importId = "";

    private Contactdata contactdata;
    private int contactdataType;
    private String referencedObject;

    /**
     * Used for import. contactdataType stays 0 and referencedObject stays null until setData
     * supplies them.
     */
    public ContactdataXIO() {
        contactdata = new Contactdata();
    }

    public ContactdataXIO(Contactdata contactdata, int type, String referencedObject) {
        this.contactdata = contactdata;
        this.contactdataType = type;
        this.referencedObject = referencedObject;
    }

    /**
     * @return the contactdata
     */
    public Contactdata getContactdata() {
        return contactdata;
    }

    /**
     * @param contactdata the contactdata to set
     */
    public void setContactdata(Contactdata contactdata) {
        this.contactdata = contactdata;
    }

    /**
     * @return the contactdataType
     */
    public int getContactdataType() {
        return contactdataType;
    }

    /**
     * @param contactdataType the contactdataType to set
     */
    public void setContactdataType(int contactdataType) {
        this.contactdataType = contactdataType;
    }

    /**
     * @return the referencedObject
     */
    public String getReferencedObject() {
        return referencedObject;
    }

    /**
     * @param referencedObject the referencedObject to set
     */
    public void setReferencedObject(String referencedObject) {
        this.referencedObject = referencedObject;
    }

    @Override
    public Contactdata getImportedObject() {
        return contactdata;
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
        // The export id is the name prefix followed by the contactdata id, for example id 5 gives
        // contactdata5. This needs contactdata to be non-null.
        return EXPORT_IMPORT_NAME + contactdata.getId();
    }

    @Override
    public void setImportId(String importId) {
        this.importId = GeneralFunctions.stringIsNull(importId);
    }

    @Override
    public String getImportId() {
        return importId;
    }

    @Override
    public ExportImportFields[] getFields() {
        return ContactdataFields.values();
    }

    /**
     * fieldName is compared against each enum name in turn, and a null fieldName throws
     * NullPointerException. An unknown name leaves value as the empty string, which stringIsNull
     * then receives.
     */
    @Override
    public String getData(String fieldName) {
        String value = "";
        if (fieldName.equals(ContactdataFields.EMAIL.getName())) {
            value = contactdata.getEmail();
        } else if (fieldName.equals(ContactdataFields.FAX.getName())) {
            value = contactdata.getFax();
        } else if (fieldName.equals(ContactdataFields.MOBILE.getName())) {
            value = contactdata.getMobile();
        } else if (fieldName.equals(ContactdataFields.PHONE.getName())) {
            value = contactdata.getPhone();
        } else if (fieldName.equals(ContactdataFields.WEB.getName())) {
            value = contactdata.getWeb();
        } else if (fieldName.equals(ContactdataFields.CONTACTDATATYPE.getName())) {
            // The int type is returned as decimal text, for example 2 becomes "2", which setData
            // parses back.
            value = String.valueOf(contactdataType);
        } else if (fieldName.equals(ContactdataFields.REFERENCE.getName())) {
            value = referencedObject;
        }
        return GeneralFunctions.stringIsNull(value);
    }

    @Override
    public void setData(String fieldName, String data) {
        // The value is normalized before dispatch, so every setter and the reference field receive
        // the output of stringIsNull rather than the raw input.
        data = GeneralFunctions.stringIsNull(data);

        if (fieldName.equals(ContactdataFields.EMAIL.getName())) {
            contactdata.setEmail(data);
        } else if (fieldName.equals(ContactdataFields.FAX.getName())) {
            contactdata.setFax(data);
        } else if (fieldName.equals(ContactdataFields.MOBILE.getName())) {
            contactdata.setMobile(data);
        } else if (fieldName.equals(ContactdataFields.PHONE.getName())) {
            contactdata.setPhone(data);
        } else if (fieldName.equals(ContactdataFields.WEB.getName())) {
            contactdata.setWeb(data);
        } else if (fieldName.equals(ContactdataFields.CONTACTDATATYPE.getName())) {
            // Non-numeric text throws NumberFormatException, which is not caught here and so
            // reaches the importing caller.
            int parsedValue = Integer.parseInt(data);
            this.contactdataType = parsedValue;
        } else if (fieldName.equals(ContactdataFields.REFERENCE.getName())) {
            this.referencedObject = data;
        }
    }

    /**
     * Each constant pairs the key used by getData and setData with a display title. A new constant
     * also needs branches in both methods; otherwise it exports as the empty result and is ignored
     * on import.
     */
    enum ContactdataFields implements ExportImportFields<Contactdata> {

        EMAIL("email", "EMail"), FAX("fax", "Fax"), MOBILE("mobile", "Mobil"), PHONE("phone", "Telefon"), WEB("web", "Web"),
        CONTACTDATATYPE("contactdatatype", "Typ ID"),
        REFERENCE("reference", "Referenz");

        private final String name;
        private final String title;

        ContactdataFields(String name, String title) {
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
}
