/*
 * Holds one price of an article together with the period it applies, from validFrom to validTo. id
 * stays -1 until a value is given through the full constructor or setId.
 */
package de.bridalin.data.article;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class ArticlePrice {

	private int id = -1;
	private int articleId;
	private double price;
	private Date validFrom;
	private Date validTo;

	public ArticlePrice() {
	}

	/** A new price, valid from today without an end (31.12.2099). */
	public ArticlePrice(double price) {
		this.price = price;
		// validFrom takes the current time of day as well, not midnight; articleId stays 0 until
		// setArticleId is called.
		this.validFrom = new Date();
		// Calendar months are zero-based, hence the constant; the result is the start of 31 Dec
		// 2099 in the default time zone.
		this.validTo = new GregorianCalendar(2099, Calendar.DECEMBER, 31).getTime();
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
