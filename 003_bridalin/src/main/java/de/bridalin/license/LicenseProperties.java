/*
 * Loads and saves four license values (NAME, ORT, EMAIL, KEY) as a Properties file, whose path
 * depends on whether the OS name contains "Mac". The constructor loads at once and creates an
 * empty file if none exists. The setters change only the fields; saveLicProperties writes all four
 * back. A failure during load or save shows a message and ends the JVM with exit code 1.
 */
package de.bridalin.license;

import de.bridalin.util.MessageBox;
import de.bridalin.util.RFEUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Properties;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class LicenseProperties {


    private static final Logger logger = LogManager.getLogger();
    private Properties prop = new Properties();
    /**
     * The path is fixed once, when the class loads.
     */
    private static final String LIC_PROP_FILE = System.getProperty("os.name").contains("Mac") ? "/Applications/OptiPreis/dist/intfaktura.dat" : RFEUtil.getCurrentDirectory() + "/intfaktura.dat";
    private String user = "";
    private String key = "";
    private String email = "";
    private String ort = "";

    public LicenseProperties() {
        loadLicProperties();
    }

    public void loadLicProperties() {
        try {
            File f = new File(LIC_PROP_FILE);
            if (!f.exists()) {
                // An empty file loads no keys, so getProperty returns null and each field is set
                // to null, replacing its initial empty string.
                f.createNewFile();
            }
            prop.load(new FileInputStream(LIC_PROP_FILE));
            setOrt(prop.getProperty("ORT"));
            setEmail(prop.getProperty("EMAIL"));
            setUser(prop.getProperty("NAME"));
            setKey(prop.getProperty("KEY"));

        } catch (Throwable ex) {
            MessageBox.showMessage("Fehler beim Laden der Einstellungen.\nProgramm wird beendet.");
            logger.fatal("Couldn't load properties", ex);
            System.exit(1);
        }
    }

    public void saveLicProperties() {

        try {

            // Every field must be non-null here: Properties rejects null values, and the resulting
            // exception leads to the exit below.
            prop.setProperty("NAME", user);
            prop.setProperty("ORT", ort);
            prop.setProperty("EMAIL", email);
            prop.setProperty("KEY", key);
            // store rewrites the whole file under the comment "Faktura", including any other keys
            // that were loaded earlier.
            prop.store(new FileOutputStream(LIC_PROP_FILE), "Faktura");

        } catch (Throwable ex) {
            MessageBox.showMessage("Fehler beim Speichern der Einstellungen.\nProgramm wird beendet.");
            logger.error("Couldn't save properties", ex);
            System.exit(1);
        }
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getOrt() {
        return ort;
    }

    public void setOrt(String ort) {
        this.ort = ort;
    }
}
