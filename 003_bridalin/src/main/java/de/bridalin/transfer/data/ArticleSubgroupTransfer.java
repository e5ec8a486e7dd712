package de.bridalin.transfer.data;

import java.io.Serializable;

/**
 * Artikeluntergruppe f\u00fcr den Austausch mit dem Bodenleger-Programm.
 */
public class ArticleSubgroupTransfer implements Serializable {

    private static final long serialVersionUID = 1L;

    public int id = -1;
    public int groupId;
    public String identifer;
    public String description;
}
