package de.bridalin.transfer.data;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Container f\u00fcr den Datenaustausch mit dem Bodenleger-Programm: Anfragen und Antworten werden als
 * serialisiertes Java-Objekt in eine Transferdatei geschrieben (<code>serializeMe</code>) und von der
 * Gegenseite gelesen (<code>deserializeMe</code>). Gef\u00fcllt ist jeweils nur das Feld der Anfrage.
 */
public class GeneralTransfer implements Serializable {

    private static final long serialVersionUID = 1L;
    private static final Logger logger = LogManager.getLogger();

    public ArrayList<ArticleGroupTransfer> articleGroupTransferList;
    public ArrayList<ArticleSubgroupTransfer> articleSubgroupTransferList;
    public ArticleTransfer articleTransfer;
    public ArrayList<ArticleTransfer> articleTransferList;
    public ArticlePriceTransfer articlePriceTransfer;
    public SyncArticleTransfer syncArticleTransfer;
    public ArrayList<SyncArticleTransfer> syncArticleTransferList;
    public UnitTransfer unitTransfer;
    public ArrayList<UnitTransfer> unitTransferList;

    /** Schreibt dieses Objekt in die Transferdatei <code>path</code>. */
    public void serializeMe(String path) {
        writeObject(this, path);
    }

    /** Liest die Transferdatei <code>path</code>; die Datei bleibt stehen. */
    public static GeneralTransfer deserializeMe(String path) {
        return deserializeMe(false, path);
    }

    /**
     * Liest die Transferdatei <code>path</code>.
     *
     * @param deleteFile true: die Datei wird nach dem Lesen gel\u00f6scht
     * @return das gelesene Objekt oder null, wenn die Datei nicht gelesen werden konnte
     */
    public static GeneralTransfer deserializeMe(boolean deleteFile, String path) {
        return (GeneralTransfer) readObject(deleteFile, path);
    }

    static void writeObject(Object object, String path) {
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(path))) {
            out.writeObject(object);
        } catch (Exception e) {
            logger.error("serializeMe " + path, e);
        }
    }

    static Object readObject(boolean deleteFile, String path) {
        Object object = null;
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(path))) {
            // nur die Transferklassen und ihre Feldtypen lesen
            in.setObjectInputFilter(ObjectInputFilter.Config.createFilter(
                    "de.bridalin.transfer.data.*;java.util.ArrayList;java.util.Date;java.sql.Date;java.sql.Timestamp;java.lang.Object;!*"));
            object = in.readObject();
        } catch (Exception e) {
            logger.error("deserializeMe " + path, e);
        }
        if (deleteFile) {
            new File(path).delete();
        }
        return object;
    }
}
