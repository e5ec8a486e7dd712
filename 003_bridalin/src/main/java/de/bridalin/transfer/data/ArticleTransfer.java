/*
 * Serializable article record for the exchange through GeneralTransfer, holding name, description,
 * purchase price and int id fields for unit, group and subgroup.
 */
package de.bridalin.transfer.data;

import java.io.Serializable;

/**
 * Artikel f\u00fcr den Austausch mit dem Bodenleger-Programm.
 */
public class ArticleTransfer implements Serializable {

    /**
     * The fixed version 1L means Java serialization accepts older files as long as the class stays
     * compatible; a new value would make them unreadable.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Only id starts at -1; unitId, articleGroupId, articleSubgroupId and purchasePrice start at
     * the Java defaults of 0 and 0.0 until set.
     */
    private int id = -1;
    private String name;
    private String description;
    private int unitId;
    private int articleGroupId;
    private int articleSubgroupId;
    private double purchasePrice;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getUnitId() {
        return unitId;
    }

    public void setUnitId(int unitId) {
        this.unitId = unitId;
    }

    public int getArticleGroupId() {
        return articleGroupId;
    }

    public void setArticleGroupId(int articleGroupId) {
        this.articleGroupId = articleGroupId;
    }

    public int getArticleSubgroupId() {
        return articleSubgroupId;
    }

    public void setArticleSubgroupId(int articleSubgroupId) {
        this.articleSubgroupId = articleSubgroupId;
    }

    public double getPurchasePrice() {
        return purchasePrice;
    }

    public void setPurchasePrice(double purchasePrice) {
        this.purchasePrice = purchasePrice;
    }
}
