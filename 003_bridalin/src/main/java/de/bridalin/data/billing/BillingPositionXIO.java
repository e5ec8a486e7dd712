/*
 * Adapts a BillingPosition to the XML export/import interfaces, with every field addressed by its
 * string name. For export, a position is wrapped and getData renders each named field as text. For
 * import, the no-argument constructor creates an empty position, setData fills it one named field
 * at a time, and getImportedObject hands it back. BillingPositionFields supplies the names that
 * both getData and setData match against, and getFields exposes them.
 */
package de.bridalin.data.billing;

import de.bridalin.exportinterface.xml.ExportImportFields;
import de.bridalin.exportinterface.xml.Exportable;
import de.bridalin.exportinterface.xml.Importable;
import de.bridalin.general.GeneralFunctions;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class BillingPositionXIO implements Exportable<BillingPosition>, Importable<BillingPosition> {

    private static final Logger logger = LogManager.getLogger();

    public static final String EXPORT_IMPORT_NAME = "billingPosition";

    /**
     * The second constructor stores the given reference, so setData changes the caller's own
     * object.
     */
    private final BillingPosition billingPosition;
    /**
     * Stays empty until setImportId is called.
     */
    private String importId = "";

    public BillingPositionXIO() {
        billingPosition = new BillingPosition();
    }

    public BillingPositionXIO(BillingPosition billingPosition) {
        this.billingPosition = billingPosition;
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
        // The position id is appended to the export name, so id 42 gives "billingPosition42".
        return EXPORT_IMPORT_NAME + billingPosition.getId();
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
    public String getData(String fieldName) {
        // Names are matched case-sensitively. An unknown name returns the empty string, and a null
        // name throws a NullPointerException at equals.
        String value = "";

        if (fieldName.equals(BillingPositionFields.ID.getName())) {
            // Numeric fields become text by concatenation with an empty string. Title and
            // description are returned unchanged.
            value = billingPosition.getId() + "";
        } else if (fieldName.equals(BillingPositionFields.BILLING_ID.getName())) {
            value = billingPosition.getBillingId() + "";
        } else if (fieldName.equals(BillingPositionFields.BILLING_POS_TYPE_ID.getName())) {
            value = billingPosition.getBillingPosTypeId() + "";
        } else if (fieldName.equals(BillingPositionFields.BILLING_POS_NR.getName())) {
            value = billingPosition.getBillingPosNr() + "";
        } else if (fieldName.equals(BillingPositionFields.TITLE.getName())) {
            value = billingPosition.getTitle();
        } else if (fieldName.equals(BillingPositionFields.DESCRIPTION.getName())) {
            value = billingPosition.getDescription();
        } else if (fieldName.equals(BillingPositionFields.PRICE.getName())) {
            value = billingPosition.getPrice() + "";
        } else if (fieldName.equals(BillingPositionFields.DISCOUNT.getName())) {
            value = String.valueOf(billingPosition.getDiscount());
        } else if (fieldName.equals(BillingPositionFields.DISCOUNT_TYPE.getName())) {
            value = billingPosition.getDiscountType() + "";
        } else if (fieldName.equals(BillingPositionFields.UNITCOUNT.getName())) {
            value = billingPosition.getUnitcount() + "";
        } else if (fieldName.equals(BillingPositionFields.UNIT_ID.getName())) {
            value = billingPosition.getUnitId() + "";
        } else if (fieldName.equals(BillingPositionFields.DIRTY.getName())) {
            value = billingPosition.getDirty() + "";
        } else if (fieldName.equals(BillingPositionFields.VAT.getName())) {
            value = String.valueOf(billingPosition.getVat());
        }

        return value;
    }

    @Override
    public void setData(String fieldName, String data) {
        // The value passes through GeneralFunctions.stringIsNull before any branch parses it.
        data = GeneralFunctions.stringIsNull(data);

        // A field name that matches no constant is ignored, so the position keeps its earlier
        // value for it.
        if (fieldName.equals(BillingPositionFields.ID.getName())) {
            billingPosition.setId(GeneralFunctions.convertStringToInteger(data));
        } else if (fieldName.equals(BillingPositionFields.BILLING_ID.getName())) {
            // Long.parseLong throws a NumberFormatException on empty or non-numeric text, and that
            // exception leaves setData.
            billingPosition.setBillingId(Long.parseLong(data));
        } else if (fieldName.equals(BillingPositionFields.BILLING_POS_TYPE_ID.getName())) {
            billingPosition.setBillingPosTypeId(GeneralFunctions.convertStringToInteger(data));
        } else if (fieldName.equals(BillingPositionFields.BILLING_POS_NR.getName())) {
            billingPosition.setBillingPosNr(GeneralFunctions.convertStringToInteger(data));
        } else if (fieldName.equals(BillingPositionFields.TITLE.getName())) {
            billingPosition.setTitle(data);
        } else if (fieldName.equals(BillingPositionFields.DESCRIPTION.getName())) {
            billingPosition.setDescription(data);
        } else if (fieldName.equals(BillingPositionFields.PRICE.getName())) {
            billingPosition.setPrice(GeneralFunctions.convertStringToDouble(data));
        } else if (fieldName.equals(BillingPositionFields.DISCOUNT.getName())) {
            billingPosition.setDiscount(GeneralFunctions.convertStringToDouble(data));
        } else if (fieldName.equals(BillingPositionFields.DISCOUNT_TYPE.getName())) {
            billingPosition.setDiscountType(GeneralFunctions.convertStringToInteger(data));
        } else if (fieldName.equals(BillingPositionFields.UNITCOUNT.getName())) {
            billingPosition.setUnitcount(GeneralFunctions.convertStringToDouble(data));
        } else if (fieldName.equals(BillingPositionFields.UNIT_ID.getName())) {
            billingPosition.setUnitId(GeneralFunctions.convertStringToInteger(data));
        } else if (fieldName.equals(BillingPositionFields.DIRTY.getName())) {
            // Short.parseShort throws on non-numeric text and on values outside −32768..32767,
            // such as "40000".
            billingPosition.setDirty(Short.parseShort(data));
        } else if (fieldName.equals(BillingPositionFields.VAT.getName())) {
            billingPosition.setVat(GeneralFunctions.convertStringToDouble(data));
        }
    }

    @Override
    public BillingPosition getImportedObject() {
        return billingPosition;
    }

    @Override
    public ExportImportFields[] getFields() {
        // Returns all 13 constants in declaration order.
        return BillingPositionFields.values();
    }

    /**
     * Each constant pairs the key matched in getData and setData with a display title. A new
     * constant also needs a branch in both methods; without them it exports as empty and is
     * skipped on import.
     */
    enum BillingPositionFields implements ExportImportFields<BillingPosition> {
        ID("id", "ID"),
        BILLING_ID("billingId", "Billing ID"),
        BILLING_POS_TYPE_ID("billingPosTypeId", "Billing Position Type ID"),
        BILLING_POS_NR("billingPosNr", "Billing Position Nr"),
        TITLE("title", "Titel"),
        DESCRIPTION("description", "Beschreibung"),
        PRICE("price", "Preis"),
        DISCOUNT("discount", "Rabatt"),
        DISCOUNT_TYPE("discountType", "Discount Type"),
        UNITCOUNT("unitcount", "Menge"),
        UNIT_ID("unitId", "Menge ID"),
        DIRTY("dirty", "Dirty"),
        VAT("vat", "MwSt.");

        private final String name;
        private final String title;

        BillingPositionFields(String name, String title) {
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
