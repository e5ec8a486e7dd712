package de.bridalin.bodenlegerinterface;

import de.bridalin.data.article.ArticlePrice;
import de.bridalin.data.article.ArticlePriceDAO;
import de.bridalin.transfer.data.ArticlePriceTransfer;
import de.bridalin.transfer.data.GeneralTransfer;

/**
 * Interface to read Data from the Database an create Records for the Transfer-BL-Project
 * 
 * @see ArticlePriceTransfer
 * @see de.bridalin.data.article.ArticlePrice
 */
public class ArticlePriceInterface {
    
    /**
     * Fuction to get the current price of the article
     * 
     * @param articleId the id of the article that should be looked up
     * @return <code>GeneralTransfer</code> the container for the <code>ArticlePriceTransfer</code> 
     */
    public static GeneralTransfer createCurrentPriceOfArticleById(Integer articleId){
        ArticlePrice currentPriceOfArticle = ArticlePriceDAO.getCurrentPriceOfArticleById(articleId);
        
        GeneralTransfer transfer = new GeneralTransfer();
        transfer.articlePriceTransfer = castArticlePriceForTransfer(currentPriceOfArticle);
     
        return transfer;
    }
    
    /** 
     * Function to cast a <code>ArticlePrice</code> to a <code>ArticlePriceTransfer</code>-Object 
     * 
     * @param articlePrice <code>ArticlePrice</code> that should be casted
     * @return <code>ArticlePriceTransfer</code> the casted article price
     *
     * @see ArticlePriceTransfer
     * @see de.bridalin.data.article.ArticlePrice
     */
    public static ArticlePriceTransfer castArticlePriceForTransfer(ArticlePrice articlePrice){
        //create articlePriceTransferObject
        ArticlePriceTransfer transferData= new ArticlePriceTransfer();

        if (articlePrice != null){
            //cast data
            transferData.setArticleId(articlePrice.getArticleId());
            transferData.setId(articlePrice.getId());
            transferData.setPrice(articlePrice.getPrice());
            transferData.setValidFrom(articlePrice.getValidFrom());
            transferData.setValidTo(articlePrice.getValidTo());
 
        }
        return transferData;
    }    

    /** 
     * Function to cast <code>ArticlePriceTransfer</code> to <code>ArticlePrice</code>-Object  
     * 
     * @param transferData <code>ArticlePriceTransfer</code> that should be casted
     *
     * @return <code>ArticlePrice</code> the casted object of the article price transfer
     *
     * @see ArticlePriceTransfer
     * @see de.bridalin.data.article.ArticlePrice
     */
    public static ArticlePrice castArticlePriceTransferToArticlePrice(ArticlePriceTransfer transferData){
        //create ArticlePrice-Object
        ArticlePrice articlePrice= new ArticlePrice();

        if (transferData != null){
            //cast data
            articlePrice.setArticleId(transferData.getArticleId());
            articlePrice.setId(transferData.getId());
            articlePrice.setPrice(transferData.getPrice());
            articlePrice.setValidFrom(transferData.getValidFrom());
            articlePrice.setValidTo(transferData.getValidTo());
 
        }
        return articlePrice;
    }    

    
    
}
