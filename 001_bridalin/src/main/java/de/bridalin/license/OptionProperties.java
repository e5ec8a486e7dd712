/*
 * Loads the options properties file and copies selected entries into static Session fields that
 * other code reads: check values for the demo or free edition into Session.demoSettingsFile, plus
 * the database connection string and the ask-for-connection setting. The constructor loads at
 * once, so creating an instance refreshes Session. All three save methods write the whole
 * Properties object to the same file, but only saveDemoSettingsInFile reloads afterwards. A file
 * error on load or save shows a message and ends the JVM.
 */
package de.bridalin.license;

import de.bridalin.settings.Constants;
import de.bridalin.settings.Session;
import de.bridalin.util.messagehandler.MessageBox;
import de.bridalin.util.RFEUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Properties;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class OptionProperties {

    private static final Logger logger = LogManager.getLogger();

    public static final String DATABASE_CONNECTION_STRING = "DB_CONNECTION";
    public static final String ASK_FOR_DATABASE_CONNECTION = "ASK_DB_CONNECTION";
    private Properties propOptions = new Properties();
    //Konstanten
    static String OPTIONS_PROP_FILE = System.getProperty("os.name").contains("Mac") ? "/Applications/SigmaFaktura/dist/faktura.properties" : RFEUtil.getCurrentDirectory() + "/faktura.properties";

    public OptionProperties() {
        loadOptionProperties();
    }

    public Properties getPropOptions() {
        return this.propOptions;
    }

    /**
     * The reload after storing rebuilds Session.demoSettingsFile, so a value just written is seen
     * by the next consistency check; saveSettingsInFile skips this and Session keeps old values
     * until the next load.
     */
    public void saveDemoSettingsInFile(String key, String value) {
        try {
            this.propOptions.setProperty(key, value);
            this.propOptions.store(new FileOutputStream(OPTIONS_PROP_FILE), "Faktura Optionen"); //$NON-NLS-1$
        } catch (final IOException ex) {
            MessageBox.showMessage("Fehler beim Speichern der Einstellungen.\nProgramm wird beendet.");
            logger.fatal("Couldn't save demo properties", ex); //$NON-NLS-1$
            System.exit(1);
        }
        loadOptionProperties();
    }

    public void saveSettingsInFile(String key, String value) {
        try {
            this.propOptions.setProperty(key, value);
            this.propOptions.store(new FileOutputStream(OPTIONS_PROP_FILE), "Faktura Optionen"); //$NON-NLS-1$
        } catch (final IOException ex) {
            MessageBox.showMessage("Fehler beim Speichern der Einstellungen.\nProgramm wird beendet.");
            logger.fatal("Couldn't save demo properties", ex); //$NON-NLS-1$
            System.exit(1);
        }
    }

    public void saveOptionProperties() {
        try {
            this.propOptions.store(new FileOutputStream(OPTIONS_PROP_FILE), "Faktura Optionen"); //$NON-NLS-1$
        } catch (final IOException ex) {
            MessageBox.showMessage("Fehler beim Speichern der Einstellungen.\nProgramm wird beendet.");
            logger.fatal("Couldn't save option properties", ex); //$NON-NLS-1$
            System.exit(1);
        }
    }

    public void loadOptionProperties() {
        try {
            File f = new File(OPTIONS_PROP_FILE);
            // A missing file is created and stored from the still empty options before loading, so
            // the load below reads a valid file.
            if (!f.exists()) {
                f.createNewFile();
                saveOptionProperties();
            }
            this.propOptions.load(new FileInputStream(OPTIONS_PROP_FILE));
            if (Constants.DEMO_VERSION_ENABLED) {
            	try { 
                	// Each load builds a new map and replaces Session's previous one, dropping any
                	// keys the earlier load had put there.
                	Session.demoSettingsFile = new HashMap<>();
                	// A property missing from the file is stored as a null value, which the
                	// consistency check then treats as a mismatch.
                	Session.demoSettingsFile.put(DemoVersionChecker.DEMO_MAX_TAGE_REGISTRY_KEY,this.propOptions.getProperty("DEMO_DAYS"));
                	Session.demoSettingsFile.put(DemoVersionChecker.DEMO_MAX_STARTS_PRO_TAG_REGISTRY_KEY,this.propOptions.getProperty("DEMO_STARTS"));
                	Session.demoSettingsFile.put(DemoVersionChecker.DEMO_START_TIME_REGISTRY_KEY,this.propOptions.getProperty("DEMO_STARTTIME"));
                	Session.demoSettingsFile.put(DemoVersionChecker.DEMO_FIRSTSTART_REGISTRY_KEY,this.propOptions.getProperty("DEMO_FIRSTSTART"));
                	Session.demoSettingsFile.put(DemoVersionChecker.DEMO_FIRSTSTART_TIME_REGISTRY_KEY,this.propOptions.getProperty("DEMO_FIRSTSTARTTIME"));
                	Session.demoSettingsFile.put(DemoVersionChecker.DEMO_LASTSTART_TIME_REGISTRY_KEY,this.propOptions.getProperty("DEMO_LASTSTARTTIME"));
                } catch (final Throwable ex) {
                	logger.catching(ex);
                }
            } 
            
            // When the demo flag is on and PROGRAM_VERSION is 1, this block replaces the demo map,
            // so only the four free-edition keys remain; with PROGRAM_VERSION 0 or below, only the
            // demo map is set.
            if(Session.PROGRAM_VERSION > 0) {
            	// version 1 is the free version
            	if (Session.PROGRAM_VERSION == 1) {
            		try {
                		Session.demoSettingsFile = new HashMap<>();
                    	Session.demoSettingsFile.put(DemoVersionChecker.FREE_VERSION_MAX_TAGE_REGISTRY_KEY,this.propOptions.getProperty("FREE_VERSION_DAYS"));
                    	Session.demoSettingsFile.put(DemoVersionChecker.FREE_VERSION_FIRSTSTART_REGISTRY_KEY,this.propOptions.getProperty("FREE_VERSION_FIRSTSTART"));
                    	Session.demoSettingsFile.put(DemoVersionChecker.FREE_VERSION_FIRSTSTART_TIME_REGISTRY_KEY,this.propOptions.getProperty("FREE_VERSION_FIRSTSTARTTIME"));
                    	Session.demoSettingsFile.put(DemoVersionChecker.FREE_VERSION_LASTSTART_TIME_REGISTRY_KEY,this.propOptions.getProperty("FREE_VERSION_LASTSTARTTIME"));
                	} catch (final Throwable ex) {
                		logger.catching(ex);
                	}
            	}
            }
            

            if(Session.PROGRAM_VERSION > 0) {
            	try {
                	String tmpConn = this.propOptions.getProperty(DATABASE_CONNECTION_STRING);
                	// Keeps the current Session.DBConnection when the file has no entry, so a
                	// value set elsewhere survives files without that key.
                	Session.DBConnection = tmpConn != null ? tmpConn : Session.DBConnection;
                }
                catch (final Throwable ex) {
                	logger.catching(ex);
                }
            }

            if(Session.PROGRAM_VERSION > 0) {
            	try {
            		// Unlike the connection string, a missing entry here sets
            		// Session.AskForDBConnection to null.
            		Session.AskForDBConnection = this.propOptions.getProperty(ASK_FOR_DATABASE_CONNECTION);
                }
                catch (final Throwable ex) {
                	logger.catching(ex);
                }
            }
            
        } catch (final IOException ex) {
            MessageBox.showMessage("Fehler beim Laden der Einstellungen.\nProgramm wird beendet.");
            logger.fatal("Couldn't load option properties", ex); //$NON-NLS-1$
            ex.printStackTrace();
            System.exit(1);
        }

    }


}
