package de.bridalin.data.article;

import java.util.Date;

public class ArticlePrice {

	private int id = -1;
	private int articleId;
	private double price;
	private Date validFrom;
	private Date validTo;

	public ArticlePrice() {
	}

	public ArticlePrice(double price) {
		this.price = price;
	}

	public ArticlePrice(int id, int articleId, double price, Date validFrom, Date validTo) {
		this.id = id;
		this.articleId = articleId;
		this.price = price;
		this.validFrom = validFrom;
		this.validTo = validTo;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getArticleId() {
		return articleId;
	}

	public void setArticleId(int articleId) {
		this.articleId = articleId;
	}

	public double getPrice() {
		return price;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public Date getValidFrom() {
		return validFrom;
	}

	public void setValidFrom(Date validFrom) {
		this.validFrom = validFrom;
	}

	public Date getValidTo() {
		return validTo;
	}

	public void setValidTo(Date validTo) {
		this.validTo = validTo;
	}
}
