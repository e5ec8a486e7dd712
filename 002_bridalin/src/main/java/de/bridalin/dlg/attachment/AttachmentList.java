/*
 * Builds a static map from lower-case file extension to icon by scanning one folder for files
 * ending in -48.png. loadFileExtensions must run before FiletypeimageMap is read, and each call
 * replaces the whole content.
 */
package de.bridalin.dlg.attachment;

import java.io.File;
import java.util.HashMap;

import javax.swing.ImageIcon;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Symbole der Anhang-Dateitypen: zu jeder Datei "&lt;endung&gt;-48.png" im Symbolordner wird die Endung
 * (klein geschrieben) dem Symbol zugeordnet. Dateitypen ohne eigenes Symbol zeigen
 * AttachmentListRenderer.defaultImage (file-48.png).
 */
public class AttachmentList {

    private static final Logger logger = LogManager.getLogger();

    public static final String FILETYPE_IMAGE_FOLDER = "./images/icons/blue/Files";
    private static final String FILETYPE_IMAGE_SUFFIX = "-48.png";

    public static HashMap<String, ImageIcon> FiletypeimageMap = new HashMap<>();

    public static void loadFileExtensions() {
        // Clearing first means a reload drops icons whose files were removed. If the folder is
        // missing, the map stays empty.
        FiletypeimageMap.clear();
        File[] files = new File(FILETYPE_IMAGE_FOLDER).listFiles();
        // listFiles returns null when the path is not a directory or cannot be read.
        if (files == null) {
            logger.warn("Symbolordner f\u00fcr Dateitypen nicht gefunden: " + FILETYPE_IMAGE_FOLDER);
            return;
        }
        for (File file : files) {
            // Lower-casing before the suffix check also accepts names such as PDF-48.PNG. Two
            // names that differ only in case map to one key, and the one listed last wins;
            // listFiles guarantees no order.
            String name = file.getName().toLowerCase();
            if (file.isFile() && name.endsWith(FILETYPE_IMAGE_SUFFIX)) {
                // The key is the name minus the 7-character suffix: pdf-48.png has 10 characters,
                // so substring(0, 3) yields pdf.
                FiletypeimageMap.put(name.substring(0, name.length() - FILETYPE_IMAGE_SUFFIX.length()), new ImageIcon(file.getPath()));
            }
        }
        logger.trace("Dateitypen mit Symbol geladen: " + FiletypeimageMap.keySet());
    }
}
