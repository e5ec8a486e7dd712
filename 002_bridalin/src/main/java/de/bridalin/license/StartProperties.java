package de.bridalin.license;

import de.bridalin.util.messagehandler.MessageBox;
import de.bridalin.util.RFEUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class StartProperties {

    private static final Logger logger = LogManager.getLogger();
    
    public static final String ALTERNATE_CONFIG_FILE_PATH = "ALTERNATE_CONFIG_PATH";
    private Properties propOptions = new Properties();

    static String OPTIONS_PROP_FILE = System.getProperty("os.name").contains("Mac")
            ? "/Applications/SigmaFaktura/dist/startup.properties" : RFEUtil.getCurrentDirectory() + "/startup.properties";

    public StartProperties() {
        loadOptionProperties();
    }

    public Properties getPropOptions() {
        return propOptions;
    }

    /**
     * Saves a key/value pair in the properties file and REloads the properties file
     *
     * @param key The key of the property
     * @param value The value of the property
     */
    public void saveDemoSettingsInFile(String key, String value) {
        saveSetting(key, value);
        loadOptionProperties();
    }

    public void saveOptionProperties() {
        saveSetting(null, null);
    }

    /**
     * Saves a key/value pair in the properties file
     *
     * @param key The key of the property
     * @param value The value of the property
     */
    public void saveSettingsInFile(String key, String value) {
        saveSetting(key, value);
    }

    private void saveSetting(String key, String value) {
        try {
            if (key != null && value != null) {
                propOptions.setProperty(key, value);
            }
            propOptions.store(new FileOutputStream(OPTIONS_PROP_FILE), "Faktura Startoptionen");
        } catch (IOException ex) {
            MessageBox.showMessage("Fehler beim Speichern der Einstellungen.\nProgramm wird beendet.");
            logger.fatal("Couldn't save option properties", ex);
            System.exit(1);
        }
    }

    public void loadOptionProperties() {
        try {
            File f = new File(OPTIONS_PROP_FILE);
            if (!f.exists()) {
                f.createNewFile();
                saveOptionProperties();
            }
            propOptions.load(new FileInputStream(OPTIONS_PROP_FILE));
        } catch (IOException ex) {
            MessageBox.showMessage("Fehler beim Laden der Starteinstellungen.\nProgramm wird beendet.");
            logger.fatal("Couldn't load start option properties", ex);
            System.exit(1);
        }
    }

}
