/*
 * Serializable price record of an article with a validity range, carried between programs inside
 * GeneralTransfer.
 */
package de.bridalin.transfer.data;

import java.io.Serializable;
import java.util.Date;

/**
 * Artikelpreis f\u00fcr den Austausch mit dem Bodenleger-Programm.
 */
public class ArticlePriceTransfer implements Serializable {

    /**
     * Keeping this at 1L lets files written before compatible field changes still be read;
     * changing it makes older transfer files fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    private int id = -1;
    private int articleId;
    private double price;
    private Date validFrom;
    private Date validTo;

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

    /**
     * Stores the caller's Date object itself, so later changes to that object also change this
     * price.
     */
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
