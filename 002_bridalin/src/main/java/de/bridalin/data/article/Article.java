/*
 * Plain data holder for an article: name, description, unit, group and subgroup ids, purchase
 * price, discount flag and VAT. Instances are ordered by id alone through compareTo. toString and
 * toLongString build display texts from the id, the name and optionally the description.
 */
package de.bridalin.data.article;

public class Article implements Comparable<Article>
{
	/**
	 * Stays -1 unless a constructor or setId sets it.
	 */
	private int id = -1;

	private String name;

	private String description;

	private int unitId;

	private int articleGroupId;

	private int articleSubgroupId;

	private double purchasePrice;

	private boolean discountable;

	/**
	 * The no-arg constructor leaves this at 0.0, unlike the eight-argument constructor.
	 */
	private double vat;

	public Article()
	{}

	/**
	 * 	Konstruktor ohne Mehrwertsteuer; vat wird auf -1 gesetzt.
	 * 
	 * @param id
	 * @param name
	 * @param description
	 * @param unit_id
	 * @param article_group_id
	 * @param article_subgroup_id
	 * @param purchase_price
	 * @param discountable
	 */
	public Article(int id, String name, String description, int unit_id, int article_group_id, int article_subgroup_id, double purchase_price, boolean discountable)
	{
		this.id = id;
		this.name = name;
		this.description = description;
		this.unitId = unit_id;
		this.articleGroupId = article_group_id;
		this.articleSubgroupId = article_subgroup_id;
		this.purchasePrice = purchase_price;
		this.discountable = discountable;
		this.vat = -1;
	}
	
	/**
	 * 	Konstruktor mit allen Feldern.
	 * 
	 * @param id
	 * @param name
	 * @param description
	 * @param unit_id
	 * @param article_group_id
	 * @param article_subgroup_id
	 * @param purchase_price
	 * @param discountable
	 * @param vat
	 */
	public Article(int id, String name, String description, int unit_id, int article_group_id, int article_subgroup_id, double purchase_price, boolean discountable, double vat)
	{
		this.id = id;
		this.name = name;
		this.description = description;
		this.unitId = unit_id;
		this.articleGroupId = article_group_id;
		this.articleSubgroupId = article_subgroup_id;
		this.purchasePrice = purchase_price;
		this.discountable = discountable;
		this.vat = vat;
	}
	
	public int getId()
	{
		return id;
	}

	public void setId(int id)
	{
		this.id = id;
	}

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public String getDescription()
	{
		return description;
	}

	public void setDescription(String description)
	{
		this.description = description;
	}

	public int getUnitId()
	{
		return unitId;
	}

	public void setUnitId(int unitId)
	{
		this.unitId = unitId;
	}

	public int getArticleGroupId()
	{
		return articleGroupId;
	}

	public void setArticleGroupId(int articleGroupId)
	{
		this.articleGroupId = articleGroupId;
	}

	public int getArticleSubgroupId()
	{
		return articleSubgroupId;
	}

	public void setArticleSubgroupId(int articleSubgroupId)
	{
		this.articleSubgroupId = articleSubgroupId;
	}

	public double getPurchasePrice()
	{
		return purchasePrice;
	}

	public void setPurchasePrice(double purchasePrice)
	{
		this.purchasePrice = purchasePrice;
	}

	public boolean isDiscountable()
	{
		return discountable;
	}

	public void setDiscountable(boolean discountable)
	{
		this.discountable = discountable;
	}
	
	@Override
	public String toString()
	{
		// For id 12 and name "Ring" this yields "(12) Ring".
		return "(" + id + ") " + name;
	}
	
	/**
	 * Orders by id ascending, e.g. ids 3 and 7 give -1 and equal ids give 0. Other fields are
	 * ignored, so sorted sets or maps treat two articles with the same id as one entry. The
	 * explicit comparison cannot overflow, unlike this.id - o.id. A null argument throws
	 * NullPointerException.
	 */
	@Override
	public int compareTo(Article o) 
	{
		return this.id > o.id ? 1 : this.id < o.id ? -1 : 0;
	}

	public String toLongString()
	{
		// Same as toString plus ": " and the description; a null description appears as "null".
		return "(" + id + ") " + name + ": " + description;
	}

	public double getVat()
	{
		return vat;
	}

	public void setVat(double vat)
	{
		this.vat = vat;
	}

}
