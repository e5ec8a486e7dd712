/*
 * Cross-checks licensing values for the demo and free editions across three stores: the database
 * record from DemoSettingDAO, the options-file map in Session.demoSettingsFile and the Windows
 * registry. Each check first constructs OptionProperties, which reloads the file and refills the
 * session map, so the comparison uses current file contents. Values are compared as strings in a
 * fixed order, and the first mismatch sets lockall to 1, saves the record and returns false. Any
 * exception is logged and also yields false, but without setting the lock. functionActive is a
 * separate gate that only looks at the demo flag.
 */
package de.bridalin.license;

import de.bridalin.data.demosettings.DemoSetting;
import de.bridalin.data.demosettings.DemoSettingDAO;
import de.bridalin.general.WinRegistry;
import de.bridalin.settings.Constants;
import de.bridalin.settings.Session;
import de.bridalin.util.messagehandler.MessageBox;

import java.lang.reflect.InvocationTargetException;
import java.text.SimpleDateFormat;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class DemoVersionChecker {

	private static final Logger logger = LogManager.getLogger();
	
	public static int DEMO_MAX_KALK = 5;
	public static int DEMO_MAX_POS = 3;
	public static int DEMO_MAX_TAGE = 30;
	/**
	 * The key constants double as keys into Session.demoSettingsFile and as registry value names,
	 * so changing one changes both lookups; OptionProperties fills the map with property names of
	 * the same text.
	 */
	public static String DEMO_MAX_TAGE_REGISTRY_KEY = "DEMO_DAYS";
	public static int DEMO_MAX_STARTS_PRO_TAG = 5;
	public static String DEMO_MAX_STARTS_PRO_TAG_REGISTRY_KEY = "DEMO_STARTS";
	public static String DEMO_START_TIME_REGISTRY_KEY = "DEMO_STARTTIME"; // startdatum
	public static String DEMO_LASTSTART_TIME_REGISTRY_KEY = "DEMO_LASTSTARTTIME"; // startdatum
	public static String DEMO_FIRSTSTART_TIME_REGISTRY_KEY = "DEMO_FIRSTSTARTTIME"; // startdatum
	public static String DEMO_FIRSTSTART_REGISTRY_KEY = "DEMO_FIRSTSTART";
	
	
	public static int FREE_VERSION_MAX_TAGE = 30;
	public static String FREE_VERSION_MAX_TAGE_REGISTRY_KEY = "FREE_VERSION_DAYS";
    public static String FREE_VERSION_LASTSTART_TIME_REGISTRY_KEY = "FREE_VERSION_LASTSTARTTIME"; // startdatum
	public static String FREE_VERSION_FIRSTSTART_TIME_REGISTRY_KEY = "FREE_VERSION_FIRSTSTARTTIME"; // startdatum
	public static String FREE_VERSION_FIRSTSTART_REGISTRY_KEY = "FREE_VERSION_FIRSTSTART";
	
	
	/**
	 * Returns true when the caller must block the feature: in demo mode it shows the notice first,
	 * otherwise it returns false without any message.
	 */
	public static boolean functionActive() {
		if(Constants.DEMO_VERSION_ENABLED) {
			MessageBox.showMessage("Diese Funktion steht in der Demoversion nicht zur Verf\u00fcgung.");
			return true;
		}
		
		return false;
	}
	

	public static boolean checkDemoSettingsKonsistenz() {
		
		try {
			// The instance is discarded; only the constructor's reload, which rebuilds
			// Session.demoSettingsFile, is wanted here.
			new OptionProperties();
			DemoSetting holeDemoSettings = DemoSettingDAO.getDemoSettings();
			// The start date is compared in the short date format while first and last start use
			// the date-time format, so file and registry must store each value in the matching
			// format for equals to succeed.
			SimpleDateFormat sdfshort = Constants.DEFAULT_DEMO_SIMPLE_DATE_FORMAT;
			SimpleDateFormat sdf = Constants.DEFAULT_DEMO_SIMPLE_DATETIME_FORMAT;
			String dbDate = sdfshort.format(holeDemoSettings.getStarttimetimestamp());
			String fileDate = Session.demoSettingsFile.get(DemoVersionChecker.DEMO_START_TIME_REGISTRY_KEY);
			String registryDate = WinRegistry.readString(-2147483647, "Software\\RFE-IT\\OptiPreis-Pro\\Faktura\\Settings",
					DemoVersionChecker.DEMO_START_TIME_REGISTRY_KEY);
			// dbDate is the receiver of the first two comparisons, so a missing file or registry
			// value (null) makes equals return false and locks before fileDate.equals is ever
			// reached; for example db "x", file "x", registry null locks on the second test.
			if (!dbDate.equals(fileDate)
					|| !dbDate.equals(registryDate)
					|| !fileDate.equals(registryDate)) {
				// The lock is written to the database before returning, so it is stored even
				// though the caller only sees false.
				holeDemoSettings.setLockall(1);
				DemoSettingDAO.save(holeDemoSettings);		
				return false;
			}
			// The start count is compared as decimal text: a count of 3 must appear as "3" in file
			// and registry, and "03" counts as a mismatch.
			String dbStarts = String.valueOf(holeDemoSettings.getAnzahlStarts());
			String fileStarts = Session.demoSettingsFile.get(DemoVersionChecker.DEMO_MAX_STARTS_PRO_TAG_REGISTRY_KEY);
			String registryStarts = WinRegistry.readString(-2147483647, "Software\\RFE-IT\\OptiPreis-Pro\\Faktura\\Settings",
					DemoVersionChecker.DEMO_MAX_STARTS_PRO_TAG_REGISTRY_KEY);
			if (!dbStarts.equals(fileStarts)
					|| !dbStarts.equals(registryStarts)
					|| !fileStarts.equals(registryStarts)) {
				holeDemoSettings.setLockall(1);
				DemoSettingDAO.save(holeDemoSettings);		
				return false;
			}
			
			// Days left follow the same rule, for example 30 in the database must read "30" in
			// both other stores.
			String dbDaysLeft = String.valueOf(holeDemoSettings.getTageVerbleibend());
			String fileDaysLeft = Session.demoSettingsFile.get(DemoVersionChecker.DEMO_MAX_TAGE_REGISTRY_KEY);
			String registryDaysLeft = WinRegistry.readString(-2147483647, "Software\\RFE-IT\\OptiPreis-Pro\\Faktura\\Settings",
					DemoVersionChecker.DEMO_MAX_TAGE_REGISTRY_KEY);
			if (!dbDaysLeft.equals(fileDaysLeft)
					|| !dbDaysLeft.equals(registryDaysLeft)
					|| !fileDaysLeft.equals(registryDaysLeft)) {
				holeDemoSettings.setLockall(1);
				DemoSettingDAO.save(holeDemoSettings);		
				return false;
			}
			
			String dbDateFirstTime = sdf.format(holeDemoSettings.getFirststarttimestamp());
			String fileDateFirstTime = Session.demoSettingsFile.get(DemoVersionChecker.DEMO_FIRSTSTART_TIME_REGISTRY_KEY);
			String registryDateFirstTime = WinRegistry.readString(-2147483647, "Software\\RFE-IT\\OptiPreis-Pro\\Faktura\\Settings",
					DemoVersionChecker.DEMO_FIRSTSTART_TIME_REGISTRY_KEY);
			if (!dbDateFirstTime.equals(fileDateFirstTime)
					|| !dbDateFirstTime.equals(registryDateFirstTime)
					|| !fileDateFirstTime.equals(registryDateFirstTime)) {
				holeDemoSettings.setLockall(1);
				DemoSettingDAO.save(holeDemoSettings);		
				return false;
			}			
			
			String dbDateLastTime = sdf.format(holeDemoSettings.getLaststarttimestamp());
			String fileDateLastTime = Session.demoSettingsFile.get(DemoVersionChecker.DEMO_LASTSTART_TIME_REGISTRY_KEY);
			String registryDateLastTime = WinRegistry.readString(-2147483647, "Software\\RFE-IT\\OptiPreis-Pro\\Faktura\\Settings",
					DemoVersionChecker.DEMO_LASTSTART_TIME_REGISTRY_KEY);
			if (!dbDateLastTime.equals(fileDateLastTime)
					|| !dbDateLastTime.equals(registryDateLastTime)
					|| !fileDateLastTime.equals(registryDateLastTime)) {
				holeDemoSettings.setLockall(1);
				DemoSettingDAO.save(holeDemoSettings);		
				return false;
			}			
			
			return true;
			
		} catch (IllegalArgumentException ex) {
			logger.error("Error in checkDemoSettingsKonsistenz", ex);
		} catch (IllegalAccessException ex) {
			logger.error("Error in checkDemoSettingsKonsistenz", ex);
		} catch (InvocationTargetException ex) {
			logger.error("Error in checkDemoSettingsKonsistenz", ex);
		} catch (Exception ex) {
			logger.error("Error in checkDemoSettingsKonsistenz", ex);
		}

		return false;
	}
	
	
	/**
	 * The free-edition check covers only days left, first start and last start, reads a different
	 * registry path, and has no start-date or start-count test.
	 */
	public static boolean checkFreeVersionSettingsKonsistenz() {
		
		try {
			new OptionProperties();
			// The free-edition record comes from its own DAO call but is locked and saved through
			// the same save method as the demo record.
			DemoSetting holeDemoSettings = DemoSettingDAO.getFreeVersionSettings();
			SimpleDateFormat sdf = Constants.DEFAULT_DEMO_SIMPLE_DATETIME_FORMAT;

			String dbDaysLeft = String.valueOf(holeDemoSettings.getTageVerbleibend());
			String fileDaysLeft = Session.demoSettingsFile.get(DemoVersionChecker.FREE_VERSION_MAX_TAGE_REGISTRY_KEY);
			String registryDaysLeft = WinRegistry.readString(-2147483647, "Software\\RFE-IT\\SigmaFaktura\\Settings",
					DemoVersionChecker.FREE_VERSION_MAX_TAGE_REGISTRY_KEY);
			if (!dbDaysLeft.equals(fileDaysLeft)
					|| !dbDaysLeft.equals(registryDaysLeft)
					|| !fileDaysLeft.equals(registryDaysLeft)) {
				holeDemoSettings.setLockall(1);
				DemoSettingDAO.save(holeDemoSettings);		
				return false;
			}
			
			String dbDateFirstTime = sdf.format(holeDemoSettings.getFirststarttimestamp());
			String fileDateFirstTime = Session.demoSettingsFile.get(DemoVersionChecker.FREE_VERSION_FIRSTSTART_TIME_REGISTRY_KEY);
			String registryDateFirstTime = WinRegistry.readString(-2147483647, "Software\\RFE-IT\\SigmaFaktura\\Settings",
					DemoVersionChecker.FREE_VERSION_FIRSTSTART_TIME_REGISTRY_KEY);
			if (!dbDateFirstTime.equals(fileDateFirstTime)
					|| !dbDateFirstTime.equals(registryDateFirstTime)
					|| !fileDateFirstTime.equals(registryDateFirstTime)) {
				holeDemoSettings.setLockall(1);
				DemoSettingDAO.save(holeDemoSettings);		
				return false;
			}			
			
			String dbDateLastTime = sdf.format(holeDemoSettings.getLaststarttimestamp());
			String fileDateLastTime = Session.demoSettingsFile.get(DemoVersionChecker.FREE_VERSION_LASTSTART_TIME_REGISTRY_KEY);
			String registryDateLastTime = WinRegistry.readString(-2147483647, "Software\\RFE-IT\\SigmaFaktura\\Settings",
					DemoVersionChecker.FREE_VERSION_LASTSTART_TIME_REGISTRY_KEY);
			if (!dbDateLastTime.equals(fileDateLastTime)
					|| !dbDateLastTime.equals(registryDateLastTime)
					|| !fileDateLastTime.equals(registryDateLastTime)) {
				holeDemoSettings.setLockall(1);
				DemoSettingDAO.save(holeDemoSettings);		
				return false;
			}			
			
			return true;
			
		} catch (IllegalArgumentException ex) {
			logger.error("Error in checkFreeVersionSettingsKonsistenz", ex);
		} catch (IllegalAccessException ex) {
			logger.error("Error in checkFreeVersionSettingsKonsistenz", ex);
		} catch (InvocationTargetException ex) {
			logger.error("Error in checkFreeVersionSettingsKonsistenz", ex);
		} catch (Exception ex) {
			logger.error("Error in checkFreeVersionSettingsKonsistenz", ex);
		}

		return false;
	}
}
