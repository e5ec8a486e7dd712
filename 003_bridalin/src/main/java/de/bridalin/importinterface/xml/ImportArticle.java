/*
 * Saves one imported article together with its price and returns German feedback messages about
 * the result. The article is stored only when no article with the same name exists. The price is
 * linked to the stored article and saved after it.
 */
package de.bridalin.importinterface.xml;

import de.bridalin.data.article.Article;
import de.bridalin.data.article.ArticleDAO;
import de.bridalin.data.article.ArticlePrice;
import de.bridalin.data.article.ArticlePriceDAO;

import java.util.ArrayList;

public class ImportArticle extends ImportClass {

    public Article article;

    public ArticlePrice price;

    public ImportArticle(Article article, ArticlePrice price) {
        this.article = article;
        this.price = price;
    }

    @Override
    public ArrayList<ImportFeedback> saveDataToDatabase(int contactId) {
        ArrayList<ImportFeedback> list = new ArrayList<>();
        // A name match rejects the whole import with a single error entry, so neither the article
        // nor its price is written.
        if (!ArticleDAO.articleWithSameNameExists(article)) {
            if (!ArticleDAO.save(article)) {
                list.add(new ImportFeedback("'" + article.toLongString() + "' nicht importiert", ImportFeedback.FeedbackType.ERROR));
                // Returning here keeps the price from being saved without a stored article to
                // point at.
                return list;
            }
            list.add(new ImportFeedback("'" + article.toLongString() + "' erfolgreich importiert", ImportFeedback.FeedbackType.SUCCESSFUL));

            // This reads the article's id after ArticleDAO.save has run, so this step must stay
            // after that save.
            price.setArticleId(article.getId());
            if (ArticlePriceDAO.save(price))
                list.add(new ImportFeedback("'" + price.toString() + "' erfolgreich importiert", ImportFeedback.FeedbackType.SUCCESSFUL));
        } else {
            list.add(new ImportFeedback("'" + article.toLongString() + "' nicht importiert - Artikel mit diesem Namen existiert bereits", ImportFeedback.FeedbackType.ERROR));
        }
        return list;
    }

}
