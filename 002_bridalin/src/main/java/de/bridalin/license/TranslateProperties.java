/*
 * Loads one language's print settings from a properties file named by the caller and exposes its
 * language code and description.
 */
package de.bridalin.license;

import de.bridalin.util.messagehandler.MessageBox;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class TranslateProperties {

    private static final Logger logger = LogManager.getLogger();
    
    private Properties propOptions = new Properties();
    String translatePropFile = "";

    /**
     * The file is read during construction, and the boolean result is dropped, so a missing file
     * shows only as empty properties.
     */
    public TranslateProperties(String filename) {
        translatePropFile = filename;
        loadOptionProperties();
    }

    public Properties getPropOptions() {
        return propOptions;
    }

    public String getLanguageKey() {
        return propOptions.getProperty("print_language_short");
    }

    public String getLanguageDescription() {
        return propOptions.getProperty("print_language");
    }

    /**
     * Returns false and leaves propOptions empty when the file does not exist, so both language
     * getters then return null; a read error instead shows a message and exits with status 1.
     */
    public boolean loadOptionProperties() {
        try {
            File f = new File(translatePropFile);
            if (!f.exists()) {
                return false;
            }

            propOptions.load(new FileInputStream(translatePropFile));
            return true;
        } catch (IOException ex) {
            MessageBox.showMessage("Fehler beim Laden der Sprach-Einstellungen.\nProgramm wird beendet." + ex);
            logger.fatal("Couldn't load language option properties", ex);
            System.exit(1);
        }
        return true;
    }

}
