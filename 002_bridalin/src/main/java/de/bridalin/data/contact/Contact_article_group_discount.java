/*
 * Holds one discount row for a contact: article group and subgroup, a percent and a fixed
 * discount, a note and a validity date range, all read and written through plain accessors. The
 * full constructor takes the id as given, while the two shorter ones set it to -1, so -1 marks an
 * object built without an id.
 */
package de.bridalin.data.contact;

import java.util.Date;

public class Contact_article_group_discount
{
	private int	id;
	private int	contact_id;
	private int	aritcle_group_id;
	private int	article_subgroup_id;
	/**
	 * Both a percent and a fixed discount are stored; nothing in this class checks their range or
	 * chooses between them.
	 */
	private double discount_percent;
	private double discount_fix;
	private String note;
	/**
	 * Both Date fields hold the reference passed in, not a copy, so changing that Date later also
	 * changes this object's validity range.
	 */
	private Date validfrom;
	private Date validto;

	public Contact_article_group_discount(int id, int contact_id, int aritcle_group_id, int article_subgroup_id, double discount_percent,
			double discount_fix, String note, Date validfrom, Date validto)
	{
		super();
		this.id = id;
		this.contact_id = contact_id;
		this.aritcle_group_id = aritcle_group_id;
		this.article_subgroup_id = article_subgroup_id;
		this.discount_percent = discount_percent;
		this.discount_fix = discount_fix;
		this.note = note;
		this.validfrom = validfrom;
		this.validto = validto;
	}

	public Contact_article_group_discount(int contact_id,int aritcle_group_id, int article_subgroup_id, double discount_percent,
			double discount_fix, String note, Date validfrom, Date validto)
	{
		super();
		this.id =-1;
		this.contact_id = contact_id;
		this.aritcle_group_id = aritcle_group_id;
		this.article_subgroup_id = article_subgroup_id;
		this.discount_percent = discount_percent;
		this.discount_fix = discount_fix;
		this.note = note;
		this.validfrom = validfrom;
		this.validto = validto;
	}
	
	/**
	 * Every other field keeps its Java default: 0 for the ids, 0.0 for both discounts, and null
	 * for note and dates.
	 */
	public Contact_article_group_discount()
	{
		super();
		this.id=-1;
	}	
	
	public int getId()
	{
		return id;
	}

	public void setId(int id)
	{
		this.id = id;
	}

	public int getContact_id()
	{
		return contact_id;
	}

	public void setContact_id(int contact_id)
	{
		this.contact_id = contact_id;
	}

	public int getAritcle_group_id()
	{
		return aritcle_group_id;
	}

	public void setAritcle_group_id(int aritcle_group_id)
	{
		this.aritcle_group_id = aritcle_group_id;
	}

	public int getArticle_subgroup_id()
	{
		return article_subgroup_id;
	}

	public void setArticle_subgroup_id(int article_subgroup_id)
	{
		this.article_subgroup_id = article_subgroup_id;
	}

	public double getDiscount_percent()
	{
		return discount_percent;
	}

	public void setDiscount_percent(double discount_percent)
	{
		this.discount_percent = discount_percent;
	}

	public double getDiscount_fix()
	{
		return discount_fix;
	}

	public void setDiscount_fix(double discount_fix)
	{
		this.discount_fix = discount_fix;
	}

	public String getNote()
	{
		return note;
	}

	public void setNote(String note)
	{
		this.note = note;
	}

	public Date getValidfrom()
	{
		return validfrom;
	}

	public void setValidfrom(Date validfrom)
	{
		this.validfrom = validfrom;
	}

	/**
	 * Hands out the stored Date itself, so a caller that mutates it alters this object too.
	 */
	public Date getValidto()
	{
		return validto;
	}

	public void setValidto(Date validto)
	{
		this.validto = validto;
	}
}
