/*
 * Article-group form built on dlgCreateIdentiferDescription. The constructors pass the label and,
 * when editing, the group's id, identifier and description to edit. store builds an ArticleGroup
 * from the given values, saves it through ArticleGroupDAO and keeps it in createdArticleGroup for
 * the caller.
 */
package de.bridalin.dlg.miscsettings;

import de.bridalin.data.article.ArticleGroup;
import de.bridalin.data.article.ArticleGroupDAO;

import java.awt.Frame;

/**
 * Dialog zum Erstellen und Bearbeiten einer Artikelgruppe.
 */
public class dlgCreateArticleGroup extends dlgCreateIdentiferDescription<ArticleGroup>
{
    public static final String WINDOW_TITLE = "Artikelgruppe erstellen";
    /** die zuletzt gespeicherte Artikelgruppe, null wenn abgebrochen */
    public ArticleGroup createdArticleGroup;

    public dlgCreateArticleGroup(Frame parent, boolean modal)
    {
        super(parent, modal, "Artikelgruppe");
    }

    public dlgCreateArticleGroup(Frame parent, boolean modal, ArticleGroup group)
    {
        this(parent, modal);
        edit(group, group.getId(), group.getIdentifer(), group.getDescription());
    }

    @Override
    protected ArticleGroup store(int id, String identifer, String description)
    {
        // A new object on every call; the group passed in for editing is not modified.
        ArticleGroup group = new ArticleGroup(id, identifer, description);
        ArticleGroupDAO.save(group);
        createdArticleGroup = group;
        return group;
    }
}
