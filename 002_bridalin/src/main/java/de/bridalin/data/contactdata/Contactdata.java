/*
 * Carries the phone, mobile, fax, web and e-mail entries of one contact-data record plus its type.
 * It is Serializable so it can be written as part of an EOrder.
 */
package de.bridalin.data.contactdata;

public class Contactdata implements java.io.Serializable {

	/**
	 * Stays -1 until a constructor taking an id, or setId, supplies one.
	 */
	private int id = -1;
	private String phone;
	private String mobile;
	private String fax;
	private String web;
	private String email;
	private int contactdataType;

	public Contactdata() {
	}

	/**
	 * Only the id is set; all text fields stay null and contactdataType stays 0.
	 */
	public Contactdata(int id) {
		this.id = id;
	}

	public Contactdata(int id, String phone, String mobile, String fax, String web, String email, int contactdataType) {
		this.id = id;
		this.phone = phone;
		this.mobile = mobile;
		this.fax = fax;
		this.web = web;
		this.email = email;
		this.contactdataType = contactdataType;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getFax() {
		return fax;
	}

	public void setFax(String fax) {
		this.fax = fax;
	}

	public String getWeb() {
		return web;
	}

	public void setWeb(String web) {
		this.web = web;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public int getContactdataType() {
		return contactdataType;
	}

	public void setContactdataType(int contactdataType) {
		this.contactdataType = contactdataType;
	}
}
