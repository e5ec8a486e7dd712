/*
 * Pairs an article id with its external id and source name, so one article can carry a separate
 * key for each external program.
 */
package de.bridalin.data.sync;

/**
 * Zuordnung eines Artikels zu seiner Kennung in einem Fremdprogramm (Quelle, z.B. "OPTIPREIS", und externe Id).
 */
public class SyncArticle {

    /**
     * The only constructor sets this, so the -1 initializer is always overwritten.
     */
    private int id = -1;
    private int articleId;
    /**
     * Kept as text and compared by nothing in this class, so any format the source uses fits.
     */
    private String externalId;
    private String source;

    public SyncArticle(int id, int articleId, String externalId, String source) {
        this.id = id;
        this.articleId = articleId;
        this.externalId = externalId;
        this.source = source;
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

    public String getExternalId() {
        return externalId;
    }

    public void setExternalId(String externalId) {
        this.externalId = externalId;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }
}
