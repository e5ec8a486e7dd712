package de.bridalin.transfer.data;

import java.io.Serializable;

/**
 * Artikelgruppe f\u00fcr den Austausch mit dem Bodenleger-Programm.
 */
public class ArticleGroupTransfer implements Serializable {

    private static final long serialVersionUID = 1L;

    public int id = -1;
    public String identifer;
    public String description;
}
