/*
 * Keeps a Properties set mirrored in a file and copies its values into static Session fields.
 * Loading runs on construction. If the file is missing, loading creates it, writes AGREE_LIC from
 * Session, reads the file back, and parses AGREE_LIC into Session.PAR_LIZENZ_AGREED. When demo
 * mode is on, it also fills Session.demoSettingsFile with six demo values. Both save methods write
 * the whole set, and any save or load failure shows a message and ends the process with exit code
 * 1.
 */
package de.bridalin.license;

import de.bridalin.settings.Constants;
import de.bridalin.settings.Session;
import de.bridalin.util.MessageBox;
import de.bridalin.util.RFEUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Properties;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Helperclass for storing options into a file named <b>OPTIONS_PROP_FILE</b>
 */
public class OptionProperties
{
    /**
     * Used only for the fatal messages and the caught parse errors below.
     */
    private static final Logger logger = LogManager.getLogger();

    /**
     * Holds every key read from or written to the file, so each store writes all of them, not just
     * the changed key.
     */
    private Properties propOptions = new Properties();

	/**
	 * When os.name contains "Mac", a fixed absolute path is used. Otherwise the file is
	 * faktura.properties in the directory RFEUtil.getCurrentDirectory returns.
	 */
	static String OPTIONS_PROP_FILE = System.getProperty("os.name").contains("Mac") ? "/Applications/OptiPreis/dist/faktura.properties" : RFEUtil.getCurrentDirectory() + "/faktura.properties";

    
    /**
     * Creates a new instance of OptionProperties
     */
    public OptionProperties() 
    {
        // Loading here means Session is populated as soon as an instance exists.
        loadOptionProperties();
    }
    
    /**
     * Save demo information to options-file
     */
    public void saveDemoSettingsInFile(String key, String value) 
    {
        try 
        {
            propOptions.setProperty(key, value);
            propOptions.store(new FileOutputStream(OPTIONS_PROP_FILE), "Faktura Optionen");
        }
        catch(Throwable ex) 
        {
            MessageBox.showMessage("Fehler beim Speichern der Einstellungen.\nProgramm wird beendet.");
            logger.fatal("Couldn't save demo properties", ex);
            System.exit(1);
        }
        // Reloading pushes the value just stored into Session.demoSettingsFile, which is rebuilt
        // only by loadOptionProperties.
        loadOptionProperties();
    }

    /**
     * Save properties to a file OPTIONS_PROP_FILE
     */
    public void saveOptionProperties()
    {
        try 
        {
            // The Session value overwrites whatever AGREE_LIC was loaded; appending "" turns the
            // int into its decimal text.
            propOptions.setProperty("AGREE_LIC", Session.PAR_LIZENZ_AGREED + "");
            propOptions.store(new FileOutputStream(OPTIONS_PROP_FILE), "Faktura Optionen");
        }
        catch(Throwable ex) 
        {
            MessageBox.showMessage("Fehler beim Speichern der Einstellungen.\nProgramm wird beendet.");
            logger.fatal("Couldn't save option properties", ex);
            System.exit(1);
        }
    }
    
    /**
     * Load properties from file OPTIONS_PROP_FILE
     */
    public void loadOptionProperties()
    {
        try 
        {
            String fName = OPTIONS_PROP_FILE;
            File f = new File(fName);
            // First run: the empty file is given an AGREE_LIC entry through saveOptionProperties
            // before it is read.
            if (!f.exists())
            {
                f.createNewFile();
                propOptions.setProperty("AGREE_LIC", Session.PAR_LIZENZ_AGREED + "");
                saveOptionProperties();
            }
            
            propOptions.load(new FileInputStream(fName));
            
            try
            {
                // A missing key gives null, and parseInt(null) throws. For example "1" yields 1,
                // while null or "abc" falls to the catch and yields 0.
                Session.PAR_LIZENZ_AGREED = Integer.parseInt(propOptions.getProperty("AGREE_LIC"));
            }
            catch(Throwable ex)
            {
                logger.catching(ex);
                Session.PAR_LIZENZ_AGREED = 0;
            }
            
            if(Constants.DEMO_VERSION_ENABLED) 
            {
                try 
                {
                    // A fresh map on each load; keys absent from the file are stored with null
                    // values.
                    Session.demoSettingsFile = new HashMap<>();
                    Session.demoSettingsFile.put(DemoVersionChecker.DEMO_MAX_TAGE_REGISTRY_KEY, propOptions.getProperty("DEMO_DAYS"));
                    Session.demoSettingsFile.put(DemoVersionChecker.DEMO_MAX_STARTS_PRO_TAG_REGISTRY_KEY, propOptions.getProperty("DEMO_STARTS"));
                    Session.demoSettingsFile.put(DemoVersionChecker.DEMO_START_TIME_REGISTRY_KEY, propOptions.getProperty("DEMO_STARTTIME"));
                    Session.demoSettingsFile.put(DemoVersionChecker.DEMO_FIRSTSTART_REGISTRY_KEY, propOptions.getProperty("DEMO_FIRSTSTART"));
                    Session.demoSettingsFile.put(DemoVersionChecker.DEMO_FIRSTSTART_TIME_REGISTRY_KEY, propOptions.getProperty("DEMO_FIRSTSTARTTIME"));
                    Session.demoSettingsFile.put(DemoVersionChecker.DEMO_LASTSTART_TIME_REGISTRY_KEY, propOptions.getProperty("DEMO_LASTSTARTTIME"));
                }
                catch(Throwable ex) 
                {
                    logger.catching(ex);
                }
            }
        }
        catch(Throwable ex) 
        {
            MessageBox.showMessage("Fehler beim Laden der Einstellungen.\nProgramm wird beendet.");
            logger.fatal("Couldn't load option properties", ex);
            System.exit(1);
        }
    }
    
}
