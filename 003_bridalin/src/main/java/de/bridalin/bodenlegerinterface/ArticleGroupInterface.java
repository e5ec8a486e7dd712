package de.bridalin.bodenlegerinterface;

import de.bridalin.data.article.ArticleGroup;
import de.bridalin.data.article.ArticleGroupDAO;
import de.bridalin.data.article.ArticleSubgroup;
import de.bridalin.data.article.ArticleSubgroupDAO;
import de.bridalin.transfer.data.ArticleGroupTransfer;
import de.bridalin.transfer.data.ArticleSubgroupTransfer;
import de.bridalin.transfer.data.GeneralTransfer;

import java.util.ArrayList;

/**
 * Interface to read Data from the Database an create Records for the Transfer-BL-Project
 * @see ArticleGroupTransfer
 * @see ArticleSubgroupTransfer
 * @see GeneralTransfer
 */
public class ArticleGroupInterface {
    
    /**
     * Function that directly gives you all <code>ArticleGroups</code> as <code>ArticleGroupTransfer</code>
     * 
     * @return a <code>GeneralTransfer</code> with a list of <code>ArticleGroupTransfer</code>
     */
    public static GeneralTransfer createArticleGroupList() {
        ArrayList<ArticleGroup> articleGroupList = ArticleGroupDAO.getArticleGroupList();
        
        //transfer the content to articleGroupTransfer
        ArrayList<ArticleGroupTransfer> articleGroupTransferList = new ArrayList<ArticleGroupTransfer>();
        for (ArticleGroup group : articleGroupList){
            articleGroupTransferList.add(castArticleGroupForTransfer(group));
        }

        GeneralTransfer transfer = new GeneralTransfer();
        transfer.articleGroupTransferList = articleGroupTransferList;
        
        return transfer;
    }

    /**
     * Function that creates a list of <code>ArticleSubgroupTransfer</code>
     * 
     * @param groupId id of the <code>ArticleGroup</code> whose subgroups are wanted
     * @return a <code>GeneralTransfer</code> with a list of <code>ArticleSubgroupTransfer</code>
     */
    public static GeneralTransfer createArticleSubGroupList(Integer groupId) {
        ArrayList<ArticleSubgroup> articleSubgroupList = ArticleSubgroupDAO.getArticleSubgroupListByGroupId(groupId);
        
        //transfer the content to AricleSubgroupTransfer
        ArrayList<ArticleSubgroupTransfer> articleSubgroupTransferList = new ArrayList<ArticleSubgroupTransfer>();
        for (ArticleSubgroup subgroup : articleSubgroupList){
            articleSubgroupTransferList.add(castArticleSubgroupForTransfer(subgroup));
        }

        GeneralTransfer transfer = new GeneralTransfer();
        transfer.articleSubgroupTransferList = articleSubgroupTransferList;
        
        return transfer;
    }
    
    /** 
     * Function to cast a ArticleGroup to a ArticleGroupTransfer-Object 
     * 
     * @param group <code>ArticleGroup</code> that should be casted
     * @return <code>ArticleGroupTransfer</code> the casted group
     */
    public static ArticleGroupTransfer castArticleGroupForTransfer(ArticleGroup group){
        //create ArticleGroupTransfer-Object
        ArticleGroupTransfer transferData= new ArticleGroupTransfer();

        if (group != null){
            //cast data
            transferData.description = group.getDescription();
            transferData.identifer = group.getIdentifer();
            transferData.id = group.getId();
        }
        
        return transferData;
    }
    
    /**
     * Function to cast a ArticleSubgroup to a ArticleSubgroupTransfer-Object
     * 
     * @param subgroup <code>ArticleSubgroup</code> that should be casted
     * @return <code>ArticleSubgroupTransfer</code> the casted subgroup
     */
    public static ArticleSubgroupTransfer castArticleSubgroupForTransfer(ArticleSubgroup subgroup){
        //create ArticleSubgroupTransfer-Object
        ArticleSubgroupTransfer transferData= new ArticleSubgroupTransfer();

        if (subgroup != null){
            //cast data
            transferData.description = subgroup.getDescription();
            transferData.identifer = subgroup.getIdentifer();
            transferData.id = subgroup.getId();
            transferData.groupId = subgroup.getArticleGroupId();
        }
        
        return transferData;
    }
    
    
    
}
