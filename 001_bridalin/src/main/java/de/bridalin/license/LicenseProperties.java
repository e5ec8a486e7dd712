/*
 * Holds the licence holder's name, location, email, key and version, read from and written to a
 * properties file whose path depends on whether the OS name contains "Mac". The constructor loads
 * at once; setters only change fields, and saveLicProperties writes all five back, so changes are
 * lost unless saved. A failure while loading or saving shows a message and ends the JVM with exit
 * code 1.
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

	//Konstanten
	private Properties prop = new Properties();
	/**
	 * The path is fixed once at class load; on other systems it sits in the directory returned by
	 * RFEUtil.getCurrentDirectory.
	 */
	private static final String LIC_PROP_FILE = System.getProperty("os.name").contains("Mac") ? "/Applications/SigmaFaktura/dist/SigmaFaktura.dat" :  RFEUtil.getCurrentDirectory() + "/SigmaFaktura.dat"; //$NON-NLS-1$




	//Klassenvariablen
	private String user = ""; //$NON-NLS-1$
	/**
	 * The empty defaults only last until loading, since getProperty returns null for any missing
	 * key and overwrites them.
	 */
	private String key = ""; //$NON-NLS-1$
	private String email = ""; //$NON-NLS-1$
	private String ort = ""; //$NON-NLS-1$
	private String version = ""; //$NON-NLS-1$

	public LicenseProperties() {
		//Einstellungen aus Properties-Datei laden
		loadLicProperties();
	}

	public void loadLicProperties() {
		try {
			File f = new File(LIC_PROP_FILE);
			if(!f.exists()) {
				// On first run an empty file is created so the load below succeeds, leaving all
				// five fields null.
				f.createNewFile();			
			}
			// Loading into the existing Properties object keeps keys from any earlier load that
			// the file no longer holds.
			this.prop.load(new FileInputStream(LIC_PROP_FILE));
			this.setOrt(this.prop.getProperty("ORT")); //$NON-NLS-1$
			this.setEmail(this.prop.getProperty("EMAIL")); //$NON-NLS-1$
			this.setUser(this.prop.getProperty("NAME")); //$NON-NLS-1$
			this.setKey(this.prop.getProperty("KEY")); //$NON-NLS-1$
			this.setVersion(this.prop.getProperty("VERSION")); //$NON-NLS-1$
		} catch(final Throwable ex) {
			MessageBox.showMessage("Fehler beim Laden der Einstellungen.\nProgramm wird beendet.");
			logger.fatal("Couldn't load properties", ex); //$NON-NLS-1$
			ex.printStackTrace();
			System.exit(1);
		}
	}

	public void saveLicProperties() {
		try {
			// Each field must be non-null here, because Properties rejects null values with a
			// NullPointerException, which the catch turns into a program exit.
			this.prop.setProperty("NAME", this.user); //$NON-NLS-1$
			this.prop.setProperty("ORT", this.ort); //$NON-NLS-1$
			this.prop.setProperty("EMAIL", this.email); //$NON-NLS-1$
			this.prop.setProperty("KEY", this.key);   //$NON-NLS-1$
			this.prop.setProperty("VERSION", this.version); //$NON-NLS-1$
			this.prop.store(new FileOutputStream(LIC_PROP_FILE), "Faktura"); //$NON-NLS-1$
		} catch(final Throwable ex) {
			MessageBox.showMessage("Fehler beim Speichern der Einstellungen.\nProgramm wird beendet.");
			logger.error("Couldn't save properties", ex); //$NON-NLS-1$
			System.exit(1);
		}
	}


	public String getUser() {
		return this.user;
	}


	public void setUser(final String user) {
		this.user = user;
	}


	public String getKey() {
		return this.key;
	}


	public void setKey(final String key) {
		this.key = key;
	}


	public String getEmail() {
		return this.email;
	}


	public void setEmail(final String email) {
		this.email = email;
	}


	public String getOrt() {
		return this.ort;
	}


	public void setOrt(final String ort) {
		this.ort = ort;
	}


	public String getVersion() {
		return this.version;
	}


	public void setVersion(final String version) {
		this.version = version;
	}

}
