/*
 * Collects application-wide settings as static fields: app identity and icon, update addresses,
 * platform-dependent file paths for the H2 database, its backups, templates and temp files, demo
 * limits and date formats, a registry key and XML export names. All values are computed once when
 * the class is first loaded. Fields without final can be reassigned at runtime by any code, so
 * readers see whatever was last set.
 */
package de.bridalin.settings;

import de.bridalin.faktura.main;
import de.bridalin.util.RFEUtil;

import java.awt.Image;
import java.io.File;
import java.text.SimpleDateFormat;

import javax.swing.ImageIcon;

public class Constants {
    /**
     * Mutable public statics, unlike the final ones below: any caller can change them and every
     * later reader sees the new value.
     */
    public static int MAX_DATABASE_CONNECTIONS = 1;
    public static final int NEW_DATABASE_ENTRY_ID = -1;
    public static int LNR_GERMAN = 1;
    public static int LNR_ENGLISH = 2;

    public static int DIVIDER_LOCATION = 140;

    /**
     * Stays null until some code assigns the main window, so uses before that must check for null.
     */
    public static main MAINFRAME = null;

    public static final String APP_NAME = "OptiPreis-Faktura";
    /**
     * Loaded from the classpath during class initialization; the image resource must exist there
     * or loading Constants fails.
     */
    public static final java.awt.Image APP_ICON = new ImageIcon(Constants.class.getResource("/de/bridalin/images/faktura-icon.png")).getImage();

    public static final String APP_MAIL = "support@faktura-app.example";
    public static final String APP_URL = "faktura-app.example";
    public static final double APP_VERSION = 1.42;

    public static final String APP_BUILDNR = "201610171000";
    public static String APP_UPDATE_URL = "http://www.faktura-app.example/update.html";
    public static String APP_CHECKUPDATES_URL = "http://faktura-app.example/update/updateValuesFaktura.txt";

    public static final String WINDOW_TITLE_SEPARATOR = " :: ";

    // Ordner, in dem die Backups liegen
    public static final String ARCHIVE_FOLDER = (System.getProperty("os.name").contains("Mac") ? "/Applications/OptiPreis/dist/db_archiv_faktura" : RFEUtil.getCurrentDirectory() + File.separatorChar + "db_archiv_faktura");
    public static final String ARCHIVE_FILEPREFIX = (System.getProperty("os.name").contains("Mac") ? "backup.h2." : "backup.h2.");
    // Pfad der Datenbankdatei
    public static final String DATABASE_PATH = (System.getProperty("os.name").contains("Mac") ? "/Applications/OptiPreis/dist/db/faktura.h2.db" : RFEUtil.getCurrentDirectory()+File.separatorChar+"db"+File.separatorChar+"faktura.h2.db");
    /**
     * As with the paths above, the choice depends on whether the os.name property contains "Mac":
     * fixed absolute paths there, otherwise paths under RFEUtil.getCurrentDirectory().
     */
    public static final String TEMPLATE_EMPTY_DATABASE_PATH = (System.getProperty("os.name").contains("Mac") ? "/Applications/OptiPreis/dist/db_archiv_faktura/vorlage.faktura.h2.db" : RFEUtil.getCurrentDirectory()+File.separatorChar+"db_archiv_faktura"+File.separatorChar+"vorlage.faktura.h2.db");
    public static final String TEMPLATE_DEMO_DATABASE_PATH = (System.getProperty("os.name").contains("Mac") ? "/Applications/OptiPreis/dist/db_archiv_faktura/demo-daten.faktura.h2.db" : RFEUtil.getCurrentDirectory()+File.separatorChar+"db_archiv_faktura"+File.separatorChar+"demo-daten.faktura.h2.db");
    public static final String TMP_FOLDER = (System.getProperty("os.name").contains("Mac") ? "/Applications/OptiPreis/dist/tmp" : RFEUtil.getCurrentDirectory()+File.separatorChar+File.separatorChar+"tmp"+File.separatorChar+File.separatorChar);
    public static boolean DEMO_VERSION_ENABLED = false;
    /**
     * The pattern yields zero-padded day, month, four-digit year, then 24-hour hour, minute and
     * second, all separated by dots.
     */
    public static final SimpleDateFormat DEFAULT_DEMO_SIMPLE_DATETIME_FORMAT = new SimpleDateFormat("dd.MM.yyyy.HH.mm.ss");
    public static final SimpleDateFormat DEFAULT_DEMO_SIMPLE_DATE_FORMAT = new SimpleDateFormat("dd.MM.yyyy");

    public static final int DEMO_VERSION_MAX_POSITIONS = 10;
    public static final int DEMO_VERSION_MAX_BILLING = 3;

    /**
     * The doubled backslashes are Java escapes, so the key path holds single backslashes at
     * runtime.
     */
    public static final String RFE_WIN_REGISTRY_KEY = "Software\\RFE-IT\\OptiPreis-Pro\\Faktura\\Settings";
    
    public static final String XML_ROOT_NODE = "Exportdata";
    public static final String XML_ROOT_TITLE_ATTR = "Title";
    public static final String XML_OBJECT_NODE = "ExportedObject";
    public static final String XML_OBJECT_NAME_NODE = "ExportName";
    public static final String XML_OBJECT_ID_NODE = "ExportId";
    
    public static final String XML_CONTACT_EXPORT = "FakturaContact";
    public static final String XML_BILLING_EXPORT = "FakturaBillinglist";
}
