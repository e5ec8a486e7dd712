package de.bridalin.settings;

import de.bridalin.util.RFEUtil;

import java.awt.Color;
import java.awt.Image;
import java.io.File;
import java.text.SimpleDateFormat;

import javax.swing.ImageIcon;

/**
 * Serves to include values that do not change.
 * 
 *
 */
public class Constants
{

	// ========================================
	// STRUCTURE VARIABLES
	// ========================================

	/**  The maximum number of connections.*/
	public static int MAX_DATABASE_CONNECTIONS = 1;
 	/**  The ID of a new data record. */
	public static final int NEW_DATABASE_ENTRY_ID = -1;
	/**  The language number of German. */
	public static int LNR_GERMAN = 1;
	/**  The language number of English. */
	public static int LNR_ENGLISH = 2;
 	
	/**  The position of the separator in the MainFrame. */
	public static int DIVIDER_LOCATION = 190;
 	
	/**  The representation of the different Sigma types. */
	public static String NAME_SIGMA_FREE = "Freeware Version";
	public static String NAME_SIGMA_STANDARD = "Standard";
	public static String NAME_SIGMA_PRO = "Professional";
	
	
	// ========================================
	// PROGRAMM INFO / APPLICATION INFORMATION
	// ========================================

	/** The name of the program. */
	public static final String APP_NAME = "SigmaFaktura";  

	/** The program logo to be displayed as program icon. (Copy to path.)*/
	public static final Image APP_ICON = new javax.swing.ImageIcon(
			Constants.class.getResource("/de/bridalin/images/faktura-icon_gross_trans.png"))
			.getImage();
	/** The program icon in large format. (Copy to path.)*/
	public static final ImageIcon APP_ICON_GROSS = new ImageIcon(
			Constants.class.getResource("/de/bridalin/images/faktura-icon_gross_trans.png"));
	/** The program logo / banner. (Copy to path.)*/
	public static final ImageIcon APP_LOGO = new ImageIcon(
			Constants.class.getResource("/de/bridalin/images/Logo_final.png"));
	
	/** The support email address. */
	public static final String APP_MAIL = "support@vendor.example";
	/** The website of the program. */
	public static final String APP_URL = "http://www.vendor.example/";
	/** The website for buying and upgrading the program. */
	public static final String APP_URL_BUY = "http://www.vendor.example/kaufen";

	/** The current program version number. */
	public static final double APP_VERSION = 1.26; //### APP VERSION
	public static final double APP_VERSION_EXTERNAL = 2.2; //### APP VERSION
	// 2.2 = 1.26
	public static final String APP_BUILDNR = "202103141326";
	
	/** The website to check for manual updates. */
	public static String APP_UPDATE_URL = "http://www.vendor.example/update.html";
	/** URL to check for updates. */
	public static String APP_CHECKUPDATES_URL = "http://vendor.example/update/updateValues.txt";
	/** FAQ Website. */
	public static String APP_FAQ_URL = "https://vendor.example/faq-hilfe.html";
	
	/** The default national tax rates. */
	public static int MWST_DEUTSCHLAND = 19;
	public static int MWST_OESTERREICH = 20;
	public static int MWST_SCHWEIZ = 8;

	/** The dividing of the application title line */ 
	public static final String WINDOW_TITLE_SEPARATOR = " :: ";
	
	
	// ========================================
	// DATABASE SETTINGS
	// ========================================
	
	/** The path to the archive directory.*/
	public static final String ARCHIVE_FOLDER = System.getProperty(
			"os.name").contains("Mac") ? "/Applications/SigmaFaktura/dist/db_archiv_faktura"
					: RFEUtil.getCurrentDirectory() + File.separatorChar + "db_archiv_faktura";

	/** The filename prefix of the archived versions of the database.*/
	public static final String ARCHIVE_FILEPREFIX = System.getProperty(
			"os.name").contains("Mac") ? "backup.h2." : "backup.h2.";
	
	/** The path to the database. */
	public static final String DATABASE_PATH = System.getProperty(
			"os.name").contains("Mac") ? "/Applications/SigmaFaktura/dist/db/faktura.h2.db"
					: RFEUtil.getCurrentDirectory() + File.separatorChar + "db" + File.separatorChar + "faktura.h2.db";
	
	/** The path to the template data path.*/
	public static final String TEMPLATE_EMPTY_DATABASE_PATH = System.getProperty(
			"os.name").contains("Mac") ? "/Applications/SigmaFaktura/dist/db_archiv_faktura/vorlage.faktura.h2.db"
					: RFEUtil.getCurrentDirectory() + File.separatorChar + "db_archiv_faktura" + File.separatorChar + "vorlage.faktura.h2.db";

	/** The path to the demo template data source. */
	public static final String TEMPLATE_DEMO_DATABASE_PATH = System.getProperty(
			"os.name").contains("Mac") ? "/Applications/SigmaFaktura/dist/db_archiv_faktura/demo-daten.faktura.h2.db"
					: RFEUtil.getCurrentDirectory() + File.separatorChar + "db_archiv_faktura" + File.separatorChar + "demo-daten.faktura.h2.db";

	/** The path to the temp data directory.*/
	public static final String TMP_FOLDER = System.getProperty(
			"os.name").contains("Mac") ? "/Applications/SigmaFaktura/dist/tmp"
					: RFEUtil.getCurrentDirectory() + File.separatorChar + File.separatorChar + "tmp" + File.separatorChar + File.separatorChar;
	
	/** The connection string for the local h2 database. */
	public static final String H2_DEFAULT_CONNECTION =
			"h2;"
			+ RFEUtil.getCurrentDirectory()
			+ "/db/faktura;0;faktura;sa;DB_PASSWORD_PLACEHOLDER";

	
	// ========================================
	// DEMO VERSION
	// ========================================
	
	/** Whether the floor-layer interface is active. */
	public static boolean BODENLEGER_INTERFACE_ACTIVE = false;
	
	/** Whether the demo version is enabled. */
	public static boolean DEMO_VERSION_ENABLED = false; 

	/** Standard date and time format without nanoseconds. */
	public static final SimpleDateFormat DEFAULT_DEMO_SIMPLE_DATETIME_FORMAT = new SimpleDateFormat(
			"dd.MM.yyyy.HH.mm.ss");
	/** Standard date format. */
	public static final SimpleDateFormat DEFAULT_DEMO_SIMPLE_DATE_FORMAT = new SimpleDateFormat(
			"dd.MM.yyyy");

	/** The maximum number of job items for the demo version. */
	public static final int DEMO_VERSION_MAX_POSITIONS = 10;
	/** The maximum number of jobs for the demo version. */
	public static final int DEMO_VERSION_MAX_BILLING = 3;	
	
	// ========================================
	// REGISTRY SETTINGS
	// ========================================

	public static final String RFE_WIN_REGISTRY_KEY = "Software\\RFE-IT\\OptiPreis-Pro\\Faktura\\Settings";
	
	// ========================================
	// FREEWARE RESTRICTIONS
	// ========================================

	/** The maximum jobs for the free version.*/
	public static final int FREE_VERSION_MAX_BILLING = 45;
	/** The maxmimum customer number for the freeware version.*/
	public static final int FREE_VERSION_MAX_CUSTOMER = 75;
	/** The maximum number of articles for the freeware version.*/
	public static final int FREE_VERSION_MAX_ARTICLE = 35;
	/** The maximum sales for the freeware version.*/
	public static final int FREE_VERSION_MAX_TURNOVER = 13000;
	
	/** The path for the storage of settings in the registry.
	 * 
	 * > The key needs two backslashes for final windows path!
	 * */
	public static final String RFE_SIGMA_WIN_REGISTRY_KEY = "Software\\RFE-IT\\SigmaFaktura\\Settings";
	
	
	
	// ========================================
	// ENTITY FOLDER / XML SETTINGS
	// ========================================

	/** The root node of the XML document.*/
	public static final String XML_ROOT_NODE = "Exportdata";
	/** The title attribute of the XML document.*/
	public static final String XML_ROOT_TITLE_ATTR = "Title";
	
	/** Node name for a Sigma object.*/
	public static final String XML_OBJECT_NODE = "ExportedObject"; 
	/** Node name for the object name*/
	public static final String XML_OBJECT_NAME_NODE = "ExportName";
	/** Node name for the object id.*/
	public static final String XML_OBJECT_ID_NODE = "ExportId";
	
	// --- Export Entities ---
	
	/** Labeling of a contact export file.*/
	public static final String XML_CONTACT_EXPORT = "FakturaContact";
	/** Labeling of a job list export file.*/
	public static final String XML_BILLING_EXPORT = "FakturaBillinglist";
	
	/**
	 * This method gives the respective standard tax rate for the respective country.
	 * @param country The country number
	 * @return The tax rate
	 */
	public static double getDefaultMwSt(int country)
	{
		switch (country)
		{
			case 1:
				return MWST_DEUTSCHLAND;
			case 2:
				return MWST_OESTERREICH;
			case 3:
				return MWST_SCHWEIZ;
			default:
				return 0;
		}
	} // getDefaultMwSt

	/** **
	 * This method provides the correct name of the current program version.
	 * 
	 * @param vNr
	 *          Version number
	 * @return Name of the respective version
	 */
	public static String getVersionName(int vNr) {

		switch (vNr) {
			case 1:
				return NAME_SIGMA_FREE;
			case 3:
				return NAME_SIGMA_STANDARD;
			case 4:
				return NAME_SIGMA_PRO;
			default:
				break;
		}
		return "";
	}


	// ========================================
	// UI SETTINGS
	// ========================================

	// The path of the icons.
	public static final String ICON_PATH = "./images/icons/blue";
	
	// The color used consistently in the program.
	public static final Color MAIN_COLOR = new Color(0, 102, 204);
	// The border color of components.
	public static final Color BORDER_COLOR = Color.GRAY;
	// The background color used in the menu.
	public static final Color MENU_COLOR = new Color(245, 245, 245);

}
