/*
 * Serializable link between an article id and an external id with its source string, sent singly
 * or as a list inside GeneralTransfer.
 */
package de.bridalin.transfer.data;

import java.io.Serializable;

/**
 * Zuordnung eines Artikels zu seiner Kennung im Bodenleger-Programm (Quelle, externe Id) f\u00fcr den Austausch.
 */
public class SyncArticleTransfer implements Serializable {

    /**
     * Must stay 1L for existing transfer files to remain readable.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Stays -1 until setId is called; externalId and source stay null until set.
     */
    private int id = -1;
    private int articleId;
    private String externalId;
    private String source;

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
