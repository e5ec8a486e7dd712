/*
 * Serializable data holder for a postal address: zipcode, place, place addition, street and a
 * numeric country id, with plain getters and setters and no validation. The id stays -1 unless a
 * constructor or setId assigns one. The no-arg constructor leaves the strings null and countryId
 * at 0.
 */
package de.bridalin.data.address;

import java.io.Serializable;

public class Address implements Serializable
{
	private int id = -1;

	private String zipcode;

	private String place;

	private String placeAddtion;		// Ortsteil

	private String street;

	/**
	 * Only the numeric id of the country is held, not a country object.
	 */
	private int countryId;

	public Address()
	{

	}

	public Address(int id)
	{
		this.id = id;
	}

	public Address(int id, String zipcode, String place, String place_addtion, String street, int countryId)
	{
		this.id = id;
		this.zipcode = zipcode;
		this.place = place;
		this.placeAddtion = place_addtion;
		this.street = street;
		this.countryId = countryId;
	}

	public int getId()
	{
		return id;
	}

	public void setId(int id)
	{
		this.id = id;
	}

	public String getZipcode()
	{
		return zipcode;
	}

	public void setZipcode(String zipcode)
	{
		this.zipcode = zipcode;
	}

	public String getPlace()
	{
		return place;
	}

	public void setPlace(String place)
	{
		this.place = place;
	}

	public String getPlaceAddtion()
	{
		return placeAddtion;
	}

	public void setPlaceAddtion(String place_addtion)
	{
		this.placeAddtion = place_addtion;
	}

	public String getStreet()
	{
		return street;
	}

	public void setStreet(String street)
	{
		this.street = street;
	}

	public int getCountryId()
	{
		return countryId;
	}

	public void setCountryId(int countryId)
	{
		this.countryId = countryId;
	}

}
