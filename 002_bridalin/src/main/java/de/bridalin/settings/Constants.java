/*
 * Central holder of application-wide settings: fixed and reassignable static values, classpath
 * images loaded once when the class initializes, and file paths chosen per operating system in a
 * static block. Field initializers run first in textual order, then the static block assigns the
 * final path fields, so every path is fixed before any code can read it. The static helpers map
 * numeric codes to a display name or a default VAT rate. They read the current values of the
 * non-final statics, so reassigning a field such as a name or a rate changes what they return.
 */
package de.bridalin.settings;

import com.jgoodies.common.base.SystemUtils;

import de.bridalin.util.RFEUtil;

import java.awt.Color;
import java.awt.Image;
import java.io.File;
import java.text.SimpleDateFormat;

import javax.swing.ImageIcon;

/**
 * Globals Konstanten
 *
 */
public class Constants {
    // Maximal erlaubte Datenbankverbindungen
    public static int MAX_DATABASE_CONNECTIONS = 1;
    /**
     * Declared final, unlike the neighbouring int settings, so this -1 cannot be reassigned at
     * runtime.
     */
    public static final int NEW_DATABASE_ENTRY_ID = -1;

    // Sprachidentifikatoren
    public static int LNR_GERMAN = 1;
    public static int LNR_ENGLISH = 2;
    public static int DIVIDER_LOCATION = 190;

    /**
     * These images are loaded from the classpath when the class first initializes, so any first
     * access to Constants triggers the loading; APP_ICON_GROSS loads the same resource again as a
     * separate ImageIcon.
     */
    public static final Image APP_ICON = new ImageIcon(
            Constants.class.getResource("/de/bridalin/images/faktura-icon_gross_trans.png")).getImage();
    public static final ImageIcon APP_ICON_GROSS = new ImageIcon(
            Constants.class.getResource("/de/bridalin/images/faktura-icon_gross_trans.png"));
    public static final ImageIcon APP_LOGO = new ImageIcon(
            Constants.class.getResource("/de/bridalin/images/Logo_final.png"));

    // Name der Applikation
    public static final String APP_NAME = "SigmaFaktura";
    // Applikationsname Versionen
    public static String NAME_SIGMA_FREE = "Freeware Version";
    public static String NAME_SIGMA_STANDARD = "Standard";
    public static String NAME_SIGMA_PRO = "Professional";
    // EMail-Adresse zur Kontaktaufnahme
    public static final String APP_MAIL = "support@vendor-site.example";
    // URL der Applikations-Webseite
    public static final String APP_URL = "http://www.vendor-site.example/";
    // URL der Neuigkeiten zur Version
    public static final String APP_URL_WHATSNEW = "http://www.vendor-site.example/update/whatsnew.html";
    public static final String APP_URL_BUY = "http://www.vendor-site.example/kaufen";
    public static final String APP_DOWNLOAD = "https://vendor-site.example/kaufen/download.html";
    // Version der Applikation
    public static final double APP_VERSION = 1.26123;
    /**
     * This is the version the splash window shows, for example String.valueOf(2.48) gives "2.48",
     * while APP_VERSION stays a separate internal number.
     */
    public static final double APP_VERSION_EXTERNAL = 2.48;
    // Build-Nummer
    public static final String APP_BUILDNR = "20260319";
    // URL zum Update
    public static String APP_UPDATE_URL = "http://www.vendor-site.example/update.html";
    public static String APP_CHECKUPDATES_URL = "http://vendor-site.example/update/updateValuesFaktura.txt";
    // URL zum Aufruf der FAQs
    public static String APP_FAQ_URL = "https://vendor-site.example/faq-hilfe.html";

    // Standard Mehrwertsteueransätze
    public static int MWST_DEUTSCHLAND = 19;
    /**
     * The rates are plain non-final ints, so getDefaultMwSt returns whatever value is assigned at
     * the time of the call.
     */
    public static int MWST_OESTERREICH = 20;
    public static int MWST_SCHWEIZ = 8;
    public static final String WINDOW_TITLE_SEPARATOR = " :: ";
    
    // Speicherort zum Anlegen von Datenbanksicherungen
    public static final String ARCHIVE_FOLDER;
    // Dateipräfix der Datenbankarchive
    public static final String ARCHIVE_FILEPREFIX;
    // Datenbankpfad zur Speicherung der Programmdaten
    public static final String DATABASE_PATH;
    // Pfad zur leeren Vorlagedatenbank
    public static final String TEMPLATE_EMPTY_DATABASE_PATH;
    // Pfad zur Demo-Vorlagedatenbank
    public static final String TEMPLATE_DEMO_DATABASE_PATH;
    // Temporärer Datenordner
    public static final String TMP_FOLDER;
    // Standardverbindung zur H2-Datenbank
    public static final String H2_DEFAULT_CONNECTION;
    // Verzeichnis, welches standardmäßig beim Import von Rechnungen gezeigt wird.
    public static final String INCOMING_ORDER_DEFAULT_PATH;
    // Boden-Leger-Schnittstelle aktiv
    public static boolean BODENLEGER_INTERFACE_ACTIVE = true;
    // Aktiviert die Demo-Version
    public static boolean DEMO_VERSION_ENABLED = false;
    // Standard Datumsformat Deutsch: 31.12.2011.11.50.00
    public static final SimpleDateFormat DEFAULT_DEMO_SIMPLE_DATETIME_FORMAT = new SimpleDateFormat("dd.MM.yyyy.HH.mm.ss");
    public static final SimpleDateFormat DEFAULT_DEMO_SIMPLE_DATE_FORMAT = new SimpleDateFormat("dd.MM.yyyy");
    // Maximale Rechnungsposten in der Demo-Version
    public static final int DEMO_VERSION_MAX_POSITIONS = 10;
    public static final int DEMO_VERSION_MAX_BILLING = 3;
    // RFE Pro Einstellungen in Windows Registry
    public static final String RFE_WIN_REGISTRY_KEY = "Software\\RFE-IT\\OptiPreis-Pro\\Faktura\\Settings";
    // Grenzwerte für Freie Version
    public static final int FREE_VERSION_MAX_BILLING = 45;
    public static final int FREE_VERSION_MAX_CUSTOMER = 75;
    public static final int FREE_VERSION_MAX_ARTICLE= 35;
    public static final int FREE_VERSION_MAX_TURNOVER = 13000;
    
    
    // RFE Istallationseinstellungen in Windows Registry
    public static final String RFE_SIGMA_WIN_REGISTRY_KEY = "Software\\RFE-IT\\SigmaFaktura\\Settings";
    // XML Attribute and global Nodes
    public static final String XML_ROOT_NODE = "Exportdata";
    public static final String XML_ROOT_TITLE_ATTR = "Title";
    public static final String XML_OBJECT_NODE = "ExportedObject";
    public static final String XML_OBJECT_NAME_NODE = "ExportName";
    public static final String XML_OBJECT_ID_NODE = "ExportId";
 
    // Import- & Exportbezeichnungen
    public static final String XML_CONTACT_EXPORT = "FakturaContact";
    public static final String XML_BILLING_EXPORT = "FakturaBillinglist";
    
    public static final String ICON_PATH = "./images/icons/blue";
    
    // Primäre Logo-Farbe dunkelblau: RGB: 0, 102, 204
    public static final Color MAIN_COLOR = new Color(0,102,204);
    public static final Color BORDER_COLOR = Color.GRAY;
    public static final Color MENU_COLOR = new Color(245, 245, 245 );


     /**
     * Betriebssystem einlesen
     * 
     * @return Ein je nach Betriebssystem ausgelesener Wert des Enums <code>OperatingSystem</code>
     */
    public static OperatingSystem getOperatingSystem() {
        // The JGoodies flags are checked in order and the first match wins; any system they do not
        // recognise falls through to UNSUPPORTED.
        if (SystemUtils.IS_OS_WINDOWS) { 
            return OperatingSystem.WINDOWS;
        }
        if (SystemUtils.IS_OS_MAC) {
            return OperatingSystem.MACOS;
        }
        if (SystemUtils.IS_OS_LINUX) {
            return OperatingSystem.LINUX;
        }
        return OperatingSystem.UNSUPPORTED;
    }
     /**
      * Steht für das entsprechende Betriebssystem
      */
     public enum OperatingSystem {
        /**
         * UNSUPPORTED is the fallback value that getOperatingSystem returns.
         */
        WINDOWS, MACOS, LINUX, UNSUPPORTED
     }

	 
     /**
      * Liest den Versionsnamen zur Versionsnummer aus
      * @param vNr Versionsnummer
      * @return Name der Version
      */
     public static String getVersionName(int vNr) { 
         // Only four codes are recognised: -1 gives an empty name, and 1, 3 and 4 return the
         // current values of the three name fields.
         if(vNr==-1) {
            return "";
         } else if (vNr==1) {
             return Constants.NAME_SIGMA_FREE;
         } else if (vNr==3) {
             return Constants.NAME_SIGMA_STANDARD;
         } else if (vNr==4) {
             return Constants.NAME_SIGMA_PRO;
         } else {
             // Every other code, including 2 and 0, also yields an empty string, so callers cannot
             // tell an unknown code from -1.
             return "";
         }
     }

     /*
  * Initialisiert einige Konstanten beim Classloading
  */

    static {
        // Mac is detected here by the substring "Mac" in os.name, not through getOperatingSystem.
        // On Mac the path is a fixed absolute location; elsewhere the folder name is joined with
        // File.separatorChar onto RFEUtil.getCurrentDirectory().
        ARCHIVE_FOLDER =  System.getProperty("os.name").contains("Mac") ?
                "/Applications/SigmaFaktura/dist/db_archiv_faktura" :
                RFEUtil.getCurrentDirectory() + File.separatorChar +"db_archiv_faktura";
        // Both branches give the same prefix, so archive file names are identical on every system.
        ARCHIVE_FILEPREFIX = System.getProperty("os.name").contains("Mac") ?
            "backup.h2." :
            "backup.h2.";
        DATABASE_PATH = System.getProperty("os.name").contains("Mac") ?
                "/Applications/SigmaFaktura/dist/db/faktura.h2.db" :
                RFEUtil.getCurrentDirectory() + File.separatorChar + "db"  + File.separatorChar + "faktura.h2.db";
        TEMPLATE_EMPTY_DATABASE_PATH = System.getProperty("os.name").contains("Mac") ?
                "/Applications/SigmaFaktura/dist/db_archiv_faktura/vorlage.faktura.h2.db" :
                RFEUtil.getCurrentDirectory() + File.separatorChar +"db_archiv_faktura" + File.separatorChar + "vorlage.faktura.h2.db";
        TEMPLATE_DEMO_DATABASE_PATH = System.getProperty("os.name").contains("Mac") ?
                "/Applications/SigmaFaktura/dist/db_archiv_faktura/demo-daten.faktura.h2.db" :
                RFEUtil.getCurrentDirectory() + File.separatorChar +"db_archiv_faktura" + File.separatorChar + "demo-daten.faktura.h2.db";
        TMP_FOLDER = System.getProperty("os.name").contains("Mac") ?
                "/Applications/SigmaFaktura/dist/tmp" :
                RFEUtil.getCurrentDirectory() + File.separatorChar + File.separatorChar +  "tmp"  + File.separatorChar  + File.separatorChar;
        // A semicolon-separated descriptor built from the current directory with '/' separators.
        // Unlike the paths above, it does not switch to the fixed Mac location.
        H2_DEFAULT_CONNECTION = "h2;" + RFEUtil.getCurrentDirectory() + "/db" + "/faktura;0;faktura;sa;DB_PASSWORD";
        // Built from the current directory on every system, with '/' appended directly.
        INCOMING_ORDER_DEFAULT_PATH = RFEUtil.getCurrentDirectory() + "/erechnungen";
    }


    /**
     * Liefert den Standard Mehrwertsteuersatz je Land
     * 
     * @param lnr Die Ländernummer (Deutschland, Österreich, Schweiz)
     */
    public static double getDefaultMwSt(int lnr) {
        // Example: lnr 1 returns MWST_DEUTSCHLAND, 19, widened to 19.0, and lnr 3 returns 8.0.
        switch (lnr) {
            case 1:
                return MWST_DEUTSCHLAND;
            case 2:
                return MWST_OESTERREICH;
            case 3:
                return MWST_SCHWEIZ;
            default:
                // Any unmatched country number yields a rate of 0 rather than an exception.
                return 0;
        }
    }
    
    
}
