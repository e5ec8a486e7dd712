/*
 * Imports one article together with its price. The article is saved only if no article with the
 * same name exists; the price is then given the new article id and saved. The returned list holds
 * two SUCCESSFUL messages, or one ERROR message for a duplicate, or is null when saving the
 * article fails.
 */
package de.bridalin.importinterface.xml;

import de.bridalin.data.article.Article;
import de.bridalin.data.article.ArticleDAO;
import de.bridalin.data.article.ArticlePrice;
import de.bridalin.data.article.ArticlePriceDAO;

import java.util.ArrayList;

import static de.bridalin.importinterface.xml.ImportFeedback.FeedbackType.ERROR;
import static de.bridalin.importinterface.xml.ImportFeedback.FeedbackType.SUCCESSFUL;

public class ImportArticle extends ImportClass
{
    public Article article;
    public ArticlePrice price;

    public ImportArticle(Article article, ArticlePrice price)
    {
        this.article = article;
        this.price = price;
    }

    @Override
    public ArrayList<ImportFeedback> saveDataToDatabase(int unused)
    {
        ArrayList<ImportFeedback> f = new ArrayList<>();
        if (!ArticleDAO.articleWithSameNameExists(article))
        {
            if (!ArticleDAO.save(article))
                return null;
            // The price is saved after the article because it needs the article's id.
            price.setArticleId(article.getId());
            ArticlePriceDAO.save(price);
            
            f.add(new ImportFeedback("'" + article.toLongString() + "' erfolgreich importiert", SUCCESSFUL));
            f.add(new ImportFeedback("'" + price.toString() + "' erfolgreich importiert", SUCCESSFUL));
        }
        else
        {
            f.add(new ImportFeedback("'" + article.toLongString() + "' nicht importiert - Artikel mit diesem Namen existiert bereits", ERROR));
        }
        
        return f;
    }
}
