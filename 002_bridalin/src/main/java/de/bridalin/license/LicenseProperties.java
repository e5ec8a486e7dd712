/*
 * Keeps the license holder data in a properties file and mirrors five entries in string fields.
 * The constructor reads the file at once; callers change fields through the setters and then call
 * saveLicProperties to write them back. A failure while reading or writing shows a message and
 * ends the process with status 1.
 */
package de.bridalin.license;

import de.bridalin.util.messagehandler.MessageBox;
import de.bridalin.util.RFEUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Properties;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class LicenseProperties {

    private static final Logger logger = LogManager.getLogger();
    /**
     * prop keeps every entry read from the file, so keys other than the five known ones are
     * written back unchanged on save.
     */
    private Properties prop = new Properties();

    /**
     * When os.name contains "Mac" a fixed application path is used; otherwise the file sits in the
     * directory returned by RFEUtil.getCurrentDirectory().
     */
    private static final String LIC_PROP_FILE = System.getProperty("os.name").contains("Mac")
            ? "/Applications/SigmaFaktura/dist/SigmaFaktura.dat" : RFEUtil.getCurrentDirectory() + "/SigmaFaktura.dat";
    
    private String user = "";
    private String key = "";
    private String email = "";
    private String ort = "";
    private String version = "";

    public LicenseProperties() {
        loadLicProperties();
    }

    /**
     * Loads the properties from properties file.<br>
     * If file doesn't exist, create it
     */
    public void loadLicProperties() {
        try {
            File f = new File(LIC_PROP_FILE);
            // A missing file is created empty, so a first run loads nothing and every field gets
            // the empty-string default.
            if (!f.exists()) {
                f.createNewFile();
            }
            prop.load(new FileInputStream(LIC_PROP_FILE));
            setOrt(prop.getProperty("ORT", ""));
            setEmail(prop.getProperty("EMAIL", ""));
            // The user field is stored under the property key NAME, not USER.
            setUser(prop.getProperty("NAME", ""));
            setKey(prop.getProperty("KEY", ""));
            setVersion(prop.getProperty("VERSION", ""));
        } catch (Throwable ex) {
            MessageBox.showMessage(
                    "Fehler beim Laden der Einstellungen.\nProgramm wird beendet.");
            
            logger.fatal("Couldn't load properties", ex);
            ex.printStackTrace();
            System.exit(1);
        }
    }

    /**
     * Speichert Lizenzdatei
     */
    public void saveLicProperties() {
        try {
            // Null fields are written as empty strings because Properties rejects null values with
            // an exception.
            prop.setProperty("NAME", user == null ? "" : user);
            prop.setProperty("ORT", ort == null ? "" : ort);
            prop.setProperty("EMAIL", email == null ? "" : email);
            prop.setProperty("KEY", key == null ? "" : key);
            prop.setProperty("VERSION", version == null ? "" : version);

            // store rewrites the whole file, with "Faktura" as the comment line followed by a
            // timestamp line.
            prop.store(new FileOutputStream(LIC_PROP_FILE), "Faktura");
        } catch (Throwable ex) {
            MessageBox.showMessage("Fehler beim Speichern der Einstellungen.\nProgramm wird beendet.");
            logger.error("Couldn't save properties", ex);
            System.exit(1);
        }
    }

    /**
     * @return the user
     */
    public String getUser() {
        return user;
    }

    /**
     * @param user the user to set
     */
    public void setUser(String user) {
        this.user = user;
    }

    /**
     * @return the key
     */
    public String getKey() {
        return key;
    }

    /**
     * @param key the key to set
     */
    public void setKey(String key) {
        this.key = key;
    }

    /**
     * @return the email
     */
    public String getEmail() {
        return email;
    }

    /**
     * @param email the email to set
     */
    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * @return the ort
     */
    public String getOrt() {
        return ort;
    }

    /**
     * @param ort the ort to set
     */
    public void setOrt(String ort) {
        this.ort = ort;
    }

    /**
     * @return the version
     */
    public String getVersion() {
        return version;
    }

    /**
     * @param version the version to set
     */
    public void setVersion(String version) {
        this.version = version;
    }

}
