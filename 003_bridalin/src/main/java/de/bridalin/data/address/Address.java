/*
 * Holds one address row in memory: the postal fields plus a numeric country id, with plain getters
 * and setters. An id of -1 marks an address that is not yet stored. AddressDAO.save inserts such
 * an object and writes the generated key back through setId; any other id makes it update that
 * row.
 */
package de.bridalin.data.address;

public class Address {
    /**
     * -1 means unsaved. Both the no-argument constructor and the insert branch of AddressDAO.save
     * depend on this sentinel.
     */
    private int id = -1;
    private String zipcode;
    private String place;
    private String placeAddtion;
    private String street;
    /**
     * Refers to a country row by id and stays 0 when no value is set.
     */
    private int countryId;

    public Address() {
    }

    public Address(int id) {
        this.id = id;
    }

    public Address(int id, String zipcode, String place, String place_addtion, String street, int countryId) {
        this.id = id;
        this.zipcode = zipcode;
        this.place = place;
        this.placeAddtion = place_addtion;
        this.street = street;
        this.countryId = countryId;
    }

    public int getId() {
        return this.id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getZipcode() {
        return this.zipcode;
    }

    public void setZipcode(String zipcode) {
        this.zipcode = zipcode;
    }

    public String getPlace() {
        return this.place;
    }

    public void setPlace(String place) {
        this.place = place;
    }

    public String getPlaceAddtion() {
        return this.placeAddtion;
    }

    public void setPlaceAddtion(String place_addtion) {
        this.placeAddtion = place_addtion;
    }

    public String getStreet() {
        return this.street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public int getCountryId() {
        return this.countryId;
    }

    public void setCountryId(int countryId) {
        this.countryId = countryId;
    }
}
