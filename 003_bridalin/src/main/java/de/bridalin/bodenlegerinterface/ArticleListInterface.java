package de.bridalin.bodenlegerinterface;

import de.bridalin.data.article.Article;
import de.bridalin.data.article.ArticleDAO;
import de.bridalin.data.sync.SyncArticle;
import de.bridalin.data.sync.SyncArticleDAO;
import de.bridalin.transfer.data.ArticleTransfer;
import de.bridalin.transfer.data.GeneralTransfer;
import de.bridalin.transfer.data.SyncArticleTransfer;

import java.util.ArrayList;

/**
 * Interface to read Data from the Database an create Records for the Transfer-BL-Project
 * @see ArticleTransfer
 * @see SyncArticleTransfer
 */
public class ArticleListInterface {
    
    /**
     * Function that gives you a list of <code>SyncArticle</code> as <code>SyncArticleTransfer</code>
     * for the given source
     *
     * @param source name of the source
     *        
     * @return <code>GeneralTransfer</code> with a list of <code>SyncArticleTransfer</code>
     *
     * @see SyncArticle
     * @see SyncArticleTransfer
     */
    public static GeneralTransfer createSyncArticleGroupList(String source) {
        ArrayList<SyncArticle> syncArticleList = SyncArticleDAO.getSyncArticleList(source);
        
        //transfer the content to SyncArticleTransfer
        ArrayList<SyncArticleTransfer> syncArticleTransferList = new ArrayList<SyncArticleTransfer>();
        for (SyncArticle article : syncArticleList){
            syncArticleTransferList.add(castSyncArticleForTransfer(article));
        }
        
        GeneralTransfer transfer = new GeneralTransfer();
        transfer.syncArticleTransferList = syncArticleTransferList;
        
        return transfer;
    }

    
    /**
     * Function to get a list of synchronised articles as <code>ArticleTransfer</code> by source
     * 
     * @param source the source that should lookt up
     *
     * @return <code>GeneralTransfer</code> the container for the <code>ArticleTransfer</code>
     * @see ArticleTransfer
     */
    public static GeneralTransfer createArticleGroupListBySource(String source){
        ArrayList<Article> articleList = ArticleDAO.getSynchronisedArticleListBySource(source);
        
        //transfer the content to ArticleTransfer
        ArrayList<ArticleTransfer> articleTransferList = new ArrayList<ArticleTransfer>();
        for (Article article : articleList){
            articleTransferList.add(castArticleForTransfer(article));
        }
        
        GeneralTransfer transfer = new GeneralTransfer();
        transfer.articleTransferList = articleTransferList;
        
        return transfer;
    }    
    
     /**
     * Function to get a list of <code>ArticleTransfer</code> by group id
     * 
     * @param groupid the group id that should lookt up
     *
     * @return <code>GeneralTransfer</code> the container for the <code>ArticleTransfer</code>
     * @see ArticleTransfer
     */
    public static GeneralTransfer createArticleListByGroupId(Integer groupid){
        ArrayList<Article> articleList = ArticleDAO.getArticleListByGroupId(groupid);
        
        //transfer the content to ArticleTransfer
        ArrayList<ArticleTransfer> articleTransferList = new ArrayList<ArticleTransfer>();
        for (Article article : articleList){
            articleTransferList.add(castArticleForTransfer(article));
        }
        
        GeneralTransfer transfer = new GeneralTransfer();
        transfer.articleTransferList = articleTransferList;
        
        return transfer;
    }    
    
    /**
     * Function to get a list of <code>ArticleTransfer</code> by subgroup id
     * 
     * @param subgroupid the subgroup id that should be looked up
     *
     * @return <code>GeneralTransfer</code> the container for the <code>ArticleTransfer</code>
     * @see ArticleTransfer
     */
    public static GeneralTransfer createArticleListBySubgroupId(Integer subgroupid){
        ArrayList<Article> articleList = ArticleDAO.getArticleListBySubgroupId(subgroupid);
        
        //transfer the content to ArticleTransfer
        ArrayList<ArticleTransfer> articleTransferList = new ArrayList<ArticleTransfer>();
        for (Article article : articleList){
            articleTransferList.add(castArticleForTransfer(article));
        }
        
        GeneralTransfer transfer = new GeneralTransfer();
        transfer.articleTransferList = articleTransferList;
        
        return transfer;
    }    
   
    /**
     * Function to return all <code>ArticleTransfers</code> which does not have a group id
     *
     * @return <code>GeneralTransfer</code> the container for the <code>ArticleTransfer</code>
     * @see ArticleTransfer
     */
    public static GeneralTransfer createGrouplessArticleList(){
        ArrayList<Article> articleList = ArticleDAO.getGrouplessArticleList();
        
        //transfer the content to ArticleTransfer
        ArrayList<ArticleTransfer> articleTransferList = new ArrayList<ArticleTransfer>();
        for (Article article : articleList){
            articleTransferList.add(castArticleForTransfer(article));
        }
        
        GeneralTransfer transfer = new GeneralTransfer();
        transfer.articleTransferList = articleTransferList;
        
        return transfer;
    }
  
    
    /** 
     * Function to cast a <code>Article</code> to a <code>ArticleTransfer</code>-Object 
     *
     * @param article <code>Article</code> that should be casted
     *
     * @return <code>ArticleTransfer</code> the casted article
     * @see Article
     * @see ArticleTransfer
     */
    public static ArticleTransfer castArticleForTransfer(Article article){
        //create articleTransfer-Object
        ArticleTransfer transferData= new ArticleTransfer();

        if (article != null){
            //cast data
            transferData.setId(article.getId());
            transferData.setArticleGroupId(article.getArticleGroupId());
            transferData.setArticleSubgroupId(article.getArticleSubgroupId());
            transferData.setUnitId(article.getUnitId());
            transferData.setDescription(article.getDescription());
            transferData.setName(article.getName());       
            transferData.setPurchasePrice(article.getPurchasePrice()); 
        }
        
        return transferData;
    }
    
    /**
     * Function to cast a <code>SyncArticle</code> to a <code>SyncArticleTransfer</code>-Object
     * 
     * @param article <code>SyncArticle</code> that should be casted
     * 
     * @return <code>SyncArticleTransfer</code> that is casted from the <code>SyncArticle</code>   
     * @see SyncArticle
     * @see SyncArticleTransfer
     */
    public static SyncArticleTransfer castSyncArticleForTransfer(SyncArticle article){
        //create syncArticleTransfer-Object
        SyncArticleTransfer transferData= new SyncArticleTransfer();

        if (article != null){
            //cast data
            transferData.setArticleId(article.getArticleId());
            transferData.setId(article.getId());
            transferData.setExternalId(article.getExternalId());
            transferData.setSource(article.getSource());
        }
        
        return transferData;
    }    
    
    
    
    /**
     * Function to cast a <code>ArticleTransfer</code> to an <code>Article</code>-Object
     * 
     * @param transferData <code>ArticleTransfer</code> that should be casted
     * 
     * @return <code>Article</code> the casted objekt of the <code>ArticleTransfer</code>
     * @see Article
     * @see ArticleTransfer
     */
    public static Article castArticleTransferToArticle(ArticleTransfer transferData){
        //create article-Object
        Article article= new Article();

        if (transferData != null){
            //cast data
            article.setId(transferData.getId());
            article.setArticleGroupId(transferData.getArticleGroupId());
            article.setArticleSubgroupId(transferData.getArticleSubgroupId());
            article.setUnitId(transferData.getUnitId());
            article.setDescription(transferData.getDescription());
            article.setName(transferData.getName());
            article.setPurchasePrice(transferData.getPurchasePrice());            
        }
        
        return article;
    }    
     
    
    /**
     * Function to cast a <code>SyncArticleTransfer</code> to a <code>SyncArticle</code>-Object
     * 
     * @param transferedData <code>SyncArticleTransfer</code>thats should be casted
     * 
     * @return <code>SyncArticle</code> casted from the <code>SyncArticleTransfer</code>, or null if none is given
     * @see SyncArticle
     * @see SyncArticleTransfer
     */
    public static SyncArticle castSyncArticleTransferToSyncArticle(SyncArticleTransfer transferedData){
        SyncArticle article = null;
        
        if (transferedData != null){
            article = new SyncArticle(transferedData.getId(),transferedData.getArticleId(),transferedData.getExternalId(),transferedData.getSource());
        }
        return article;
    }        
}
