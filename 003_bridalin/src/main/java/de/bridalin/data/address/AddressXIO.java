/*
 * Converts an Address to and from named text fields for XML export and import. For export, the
 * three-argument constructor takes an address, a type and a reference string, turns the address's
 * country id into country and language descriptions, and getData then serves each field by name.
 * For import, the default constructor starts an empty Address, setData fills it field by field,
 * and getImportedObject or getAddress finally turns the country description back into an id. The
 * country travels as a description, not as an id.
 */
package de.bridalin.data.address;

import de.bridalin.exportinterface.xml.ExportImportFields;
import de.bridalin.exportinterface.xml.Exportable;
import de.bridalin.exportinterface.xml.Importable;
import de.bridalin.general.GeneralFunctions;
import de.bridalin.language.country.Country;
import de.bridalin.language.country.CountryDAO;
import de.bridalin.language.language.Language;
import de.bridalin.language.language.LanguageDAO;

public class AddressXIO implements Exportable<Address>, Importable<Address> {

    public final static String EXPORT_IMPORT_NAME = "address";

    /**
     * Each constant pairs the key matched in getData and setData with a display title; getFields
     * hands out all eight in declaration order.
     */
    enum AddressFields implements ExportImportFields<Address> {
        PLACE("place", "Ort"),
        PLACEADDITION("placeadd", "Zusatz"),
        STREET("street", "Strasse"),
        ZIPCODE("zipcode", "PLZ"),
        COUNTRY("country", "Land"),
        LANGUAGE("language", "Sprache"),
        ADDRESSTYPE("addresstype", "Typ ID"),
        REFERENCE("reference", "Referenz");

        private final String name;
        private final String title;

        AddressFields(String name, String title) {
            this.name = name;
            this.title = title;
        }

        @Override
        public String getName() {
            return this.name;
        }

        @Override
        public String getTitle() {
            return this.title;
        }
    }

    /**
     * Starts empty rather than null, and setImportId passes every new value through
     * GeneralFunctions.stringIsNull.
     */
    private String importId = "";
    private Address address;
    private int addressType;
    private String referencedObject;
    /**
     * Holds a description, not an id; it stays null until setData sets it, or when the export
     * constructor finds no country.
     */
    private String country;
    private String countryLanguage;

    public AddressXIO() {
        this.address = new Address();
    }

    public AddressXIO(Address address, int type, String referencedObject) {
        this.address = address;
        this.addressType = type;
        this.referencedObject = referencedObject;
        // When no country has this id, country and countryLanguage stay unset, and getData returns
        // them through stringIsNull.
        Country c = CountryDAO.getCountryById(address.getCountryId());
        if (c != null) {
            this.country = c.getDescription();
            // Expects the language lookup to find a record for the country's language id.
            this.countryLanguage = LanguageDAO.getLanguageById(c.getLanguage()).getDescription();
        }
    }

    public Address getAddress() {
        // Resolves the description to a country. If none matches, it looks up the language by
        // description, creates and saves one with id -1 if that is missing too, then creates and
        // saves a country with id -1 under that language. Each call can therefore write to both
        // DAO stores.
        Country c = CountryDAO.getCountryByDescription(this.country);

        if (c == null) {
            Language l = LanguageDAO.getLanguageByDescription(this.countryLanguage);
            if (l == null) {
                l = new Language(-1, "", this.countryLanguage);
                LanguageDAO.save(l);
            }

            c = new Country(-1, l.getId(), "", this.country);
            CountryDAO.save(c);
        }

        this.address.setCountryId(c.getId());

        return this.address;
    }

    public void setAddress(Address address) {
        this.address = address;
    }

    public int getAddressType() {
        return addressType;
    }

    public void setAddressType(int addressType) {
        this.addressType = addressType;
    }

    public String getReferencedObject() {
        return referencedObject;
    }

    public void setReferencedObject(String referencedObject) {
        this.referencedObject = referencedObject;
    }

    @Override
    public Address getImportedObject() {
        // Same resolution as getAddress: a country description with no match creates and saves a
        // new Country, and a new Language as well if none matches, before its id is set on the
        // address.
        Country c = CountryDAO.getCountryByDescription(this.country);

        if (c == null) {
            Language l = LanguageDAO.getLanguageByDescription(this.countryLanguage);
            if (l == null) {
                l = new Language(-1, "", this.countryLanguage);
                LanguageDAO.save(l);
            }

            c = new Country(-1, l.getId(), "", this.country);
            CountryDAO.save(c);
        }

        this.address.setCountryId(c.getId());

        return this.address;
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
        // Joins the prefix and the address id, so address id 42 gives "address42".
        return EXPORT_IMPORT_NAME + address.getId();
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
        return AddressFields.values();
    }

    @Override
    public String getData(String fieldName) {
        // A field name that matches no constant leaves this empty string, so unknown names come
        // back as empty values.
        String value = "";

        if (fieldName.equals(AddressFields.PLACE.getName()))
            value = address.getPlace();
        else if (fieldName.equals(AddressFields.PLACEADDITION.getName()))
            value = address.getPlaceAddtion();
        else if (fieldName.equals(AddressFields.STREET.getName()))
            value = address.getStreet();
        else if (fieldName.equals(AddressFields.ZIPCODE.getName()))
            value = address.getZipcode();
        else if (fieldName.equals(AddressFields.COUNTRY.getName()))
            value = this.country;
        else if (fieldName.equals(AddressFields.LANGUAGE.getName()))
            value = this.countryLanguage;
        else if (fieldName.equals(AddressFields.ADDRESSTYPE.getName()))
            value = String.valueOf(this.addressType);
        else if (fieldName.equals(AddressFields.REFERENCE.getName()))
            value = this.referencedObject;

        return GeneralFunctions.stringIsNull(value);
    }

    @Override
    public void setData(String fieldName, String data) {
        // Runs before the dispatch so every setter receives the stringIsNull result; a field name
        // that matches no constant is silently ignored.
        data = GeneralFunctions.stringIsNull(data);

        if (fieldName.equals(AddressFields.PLACE.getName()))
            this.address.setPlace(data);
        else if (fieldName.equals(AddressFields.PLACEADDITION.getName()))
            this.address.setPlaceAddtion(data);
        else if (fieldName.equals(AddressFields.STREET.getName()))
            this.address.setStreet(data);
        else if (fieldName.equals(AddressFields.ZIPCODE.getName()))
            this.address.setZipcode(data);
        else if (fieldName.equals(AddressFields.COUNTRY.getName()))
            this.country = data;
        else if (fieldName.equals(AddressFields.LANGUAGE.getName()))
            this.countryLanguage = data;
        else if (fieldName.equals(AddressFields.ADDRESSTYPE.getName())) {
            // Expects integer text, so "3" sets type 3; empty or non-numeric input throws
            // NumberFormatException before addressType is changed.
            int parsedInput = Integer.parseInt(data);
            this.addressType = parsedInput;
        } else if (fieldName.equals(AddressFields.REFERENCE.getName()))
            this.referencedObject = data;
    }
}
