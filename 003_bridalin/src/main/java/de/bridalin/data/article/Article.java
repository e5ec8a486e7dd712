package de.bridalin.data.article;

public class Article implements Comparable<Article> {
	private int id = -1;
	
	private String name;
	private String description;
	
	private int unitId;
	
	private int articleGroupId;
	private int articleSubgroupId;
	
	private double purchasePrice;
	
	private String artnr;
	
	public Article() {
	}
	
	public Article(int id, String name, String description, int unitId, int articleGroupId,
			int articleSubgroupId, double purchasePrice, String artnr) {
		super();
		this.id = id;
		this.name = name;
		this.description = description;
		this.unitId = unitId;
		this.articleGroupId = articleGroupId;
		this.articleSubgroupId = articleSubgroupId;
		this.purchasePrice = purchasePrice;
		this.artnr = artnr;
	}

	/**
	 * @return the id
	 */
	public int getId() {
		return id;
	}
	
	/**
	 * @param id the id to set
	 */
	public void setId(int id) {
		this.id = id;
	}
	
	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}
	
	/**
	 * @param name the name to set
	 */
	public void setName(String name) {
		this.name = name;
	}
	
	/**
	 * @return the description
	 */
	public String getDescription() {
		return description;
	}
	
	/**
	 * @param description the description to set
	 */
	public void setDescription(String description) {
		this.description = description;
	}
	
	/**
	 * @return the unitId
	 */
	public int getUnitId() {
		return unitId;
	}
	
	/**
	 * @param unitId the unitId to set
	 */
	public void setUnitId(int unitId) {
		this.unitId = unitId;
	}
	
	/**
	 * @return the articleGroupId
	 */
	public int getArticleGroupId() {
		return articleGroupId;
	}
	
	/**
	 * @param articleGroupId the articleGroupId to set
	 */
	public void setArticleGroupId(int articleGroupId) {
		this.articleGroupId = articleGroupId;
	}
	
	/**
	 * @return the purchasePrice
	 */
	public double getPurchasePrice() {
		return purchasePrice;
	}
	
	/**
	 * @param purchasePrice the purchasePrice to set
	 */
	public void setPurchasePrice(double purchasePrice) {
		this.purchasePrice = purchasePrice;
	}
	
	/**
	 * @return the artnr
	 */
	public String getArtnr() {
		return artnr;
	}
	
	/**
	 * @param artnr the artnr to set
	 */
	public void setArtnr(String artnr) {
		this.artnr = artnr;
	}
	
	/**
	 * @return the articleSubgroupId
	 */
	public int getArticleSubgroupId() {
		return articleSubgroupId;
	}

	/**
	 * @param articleSubgroupId the articleSubgroupId to set
	 */
	public void setArticleSubgroupId(int articleSubgroupId) {
		this.articleSubgroupId = articleSubgroupId;
	}

	@Override
	public String toString() {
		return "(" + id + ") " + name;
	}
	
	public String toLongString() {
		return "(" + id + ") " + name + ": " + description;
	}

	@Override
	public int compareTo(Article o) {
		return this.id > o.id ? 1 : this.id < o.id ? -1 : 0;
	}
}
