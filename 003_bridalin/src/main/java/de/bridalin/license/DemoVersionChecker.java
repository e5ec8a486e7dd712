/*
 * Holds public demo limits and the key names for the demo state, which is kept in three places:
 * the DemoSettingDAO record, the Session.demoSettingsFile map, and one HKEY_CURRENT_USER registry
 * path. checkDemoSettingsKonsistenz reads five values from all three stores and, at the first
 * disagreement, sets lockall to 1 and saves the record. setDBDemoSettingsToRegistrySettings copies
 * the registry values into the database record. functionActive gates features on
 * Constants.DEMO_VERSION_ENABLED. Both sync methods log and return false on any exception.
 */
package de.bridalin.license;

import de.bridalin.data.demosettings.DemoSetting;
import de.bridalin.data.demosettings.DemoSettingDAO;
import de.bridalin.general.WinRegistry;
import de.bridalin.settings.Constants;
import de.bridalin.settings.Session;
import de.bridalin.util.MessageBox;

import java.lang.reflect.InvocationTargetException;
import java.text.SimpleDateFormat;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class DemoVersionChecker {

    private static final Logger logger = LogManager.getLogger();

    // Demo Version Einstellungen
    public static int DEMO_MAX_KALK = 5;
    public static int DEMO_MAX_POS = 3;
    public static int DEMO_MAX_TAGE = 30;
    /**
     * Each *_REGISTRY_KEY string is used both as a registry value name and as a key into
     * Session.demoSettingsFile, so the same name must hold in both stores.
     */
    public static String DEMO_MAX_TAGE_REGISTRY_KEY = "DEMO_DAYS";
    public static int DEMO_MAX_STARTS_PRO_TAG = 5;
    public static String DEMO_MAX_STARTS_PRO_TAG_REGISTRY_KEY = "DEMO_STARTS";
    public static String DEMO_START_TIME_REGISTRY_KEY = "DEMO_STARTTIME";
    public static String DEMO_LASTSTART_TIME_REGISTRY_KEY = "DEMO_LASTSTARTTIME";
    public static String DEMO_FIRSTSTART_TIME_REGISTRY_KEY = "DEMO_FIRSTSTARTTIME";
    public static String DEMO_FIRSTSTART_REGISTRY_KEY = "DEMO_FIRSTSTART";

    /**
     * When the demo flag is set, shows the message and returns true so the caller can skip the
     * feature; otherwise returns false without any message.
     */
    public static boolean functionActive() {
        if (Constants.DEMO_VERSION_ENABLED) {
            MessageBox.showMessage("Diese Funktion steht in der Demoversion nicht zur Verfügung.");
            return true;

        } else {
            return false;
        }
    }

    /**
     * Returns true only when all five values agree across the database, the file map and the
     * registry.
     */
    public static boolean checkDemoSettingsKonsistenz() {//Methode schreibt nur bei Fehler in die Demoeinstellungen
        try {
            // The instance is discarded; only its construction runs before the settings are read.
            new OptionProperties();

            DemoSetting holeDemoSettings = DemoSettingDAO.getDemoSettings();

            // The start time is compared in the short date format, while the first and last start
            // times use the date-time format, so the file and registry text must match the output
            // of those formats exactly.
            SimpleDateFormat sdfshort = Constants.DEFAULT_DEMO_SIMPLE_DATE_FORMAT;
            SimpleDateFormat sdf = Constants.DEFAULT_DEMO_SIMPLE_DATETIME_FORMAT;

            //Demodate auf Konsistenz Prüfen
            String dbDate = sdfshort.format(holeDemoSettings.getStarttimetimestamp());
            String fileDate = Session.demoSettingsFile.get(DEMO_START_TIME_REGISTRY_KEY);
            String registryDate = WinRegistry.readString(WinRegistry.HKEY_CURRENT_USER, "Software\\RFE-IT\\OptiPreis-Pro\\Faktura\\Settings", DEMO_START_TIME_REGISTRY_KEY);
            
            // A null file or registry string already fails the first or second equals against the
            // non-null dbDate, so short-circuiting makes it lock rather than throw.
            if (!dbDate.equals(fileDate) || !dbDate.equals(registryDate) || !fileDate.equals(registryDate)) {
                // Any mismatch locks the demo: lockall=1 is saved before returning false, and the
                // remaining values are not checked.
                holeDemoSettings.setLockall(1);
                DemoSettingDAO.save(holeDemoSettings);
                return false;
            }

            //Anzahl der Starts auf Konsistenz Prüfen
            String dbStarts = String.valueOf(holeDemoSettings.getAnzahlStarts());
            String fileStarts = Session.demoSettingsFile.get(DEMO_MAX_STARTS_PRO_TAG_REGISTRY_KEY);
            String registryStarts = WinRegistry.readString(WinRegistry.HKEY_CURRENT_USER, "Software\\RFE-IT\\OptiPreis-Pro\\Faktura\\Settings", DEMO_MAX_STARTS_PRO_TAG_REGISTRY_KEY);
            
            if (!dbStarts.equals(fileStarts) || !dbStarts.equals(registryStarts) || !fileStarts.equals(registryStarts)) {
                holeDemoSettings.setLockall(1);
                DemoSettingDAO.save(holeDemoSettings);
                return false;
            }
            //Anzahl der Verbleibenden Tage auf Konsistenz Prüfen
            String dbDaysLeft = String.valueOf(holeDemoSettings.getTageVerbleibend());
            String fileDaysLeft = Session.demoSettingsFile.get(DEMO_MAX_TAGE_REGISTRY_KEY);
            String registryDaysLeft = WinRegistry.readString(WinRegistry.HKEY_CURRENT_USER, "Software\\RFE-IT\\OptiPreis-Pro\\Faktura\\Settings", DEMO_MAX_TAGE_REGISTRY_KEY);
            
            if (!dbDaysLeft.equals(fileDaysLeft) || !dbDaysLeft.equals(registryDaysLeft) || !fileDaysLeft.equals(registryDaysLeft)) {
                holeDemoSettings.setLockall(1);
                DemoSettingDAO.save(holeDemoSettings);
                return false;
            }
            //FIRSTSTARTTIMESTAMP
            String dbDateFirstTime = sdf.format(holeDemoSettings.getFirststarttimestamp());
            String fileDateFirstTime = Session.demoSettingsFile.get(DEMO_FIRSTSTART_TIME_REGISTRY_KEY);
            String registryDateFirstTime = WinRegistry.readString(WinRegistry.HKEY_CURRENT_USER, "Software\\RFE-IT\\OptiPreis-Pro\\Faktura\\Settings", DEMO_FIRSTSTART_TIME_REGISTRY_KEY);
            
            if (!dbDateFirstTime.equals(fileDateFirstTime) || !dbDateFirstTime.equals(registryDateFirstTime) || !fileDateFirstTime.equals(registryDateFirstTime)) {
                holeDemoSettings.setLockall(1);
                DemoSettingDAO.save(holeDemoSettings);
                return false;
            }
            //LASTSTARTTIMESTAMP
            String dbDateLastTime = sdf.format(holeDemoSettings.getLaststarttimestamp());
            String fileDateLastTime = Session.demoSettingsFile.get(DEMO_LASTSTART_TIME_REGISTRY_KEY);
            String registryDateLastTime = WinRegistry.readString(WinRegistry.HKEY_CURRENT_USER, "Software\\RFE-IT\\OptiPreis-Pro\\Faktura\\Settings", DEMO_LASTSTART_TIME_REGISTRY_KEY);
            
            if (!dbDateLastTime.equals(fileDateLastTime) || !dbDateLastTime.equals(registryDateLastTime) || !fileDateLastTime.equals(registryDateLastTime)) {
                holeDemoSettings.setLockall(1);
                DemoSettingDAO.save(holeDemoSettings);
                return false;
            }
            // Reached only when every comparison passed; nothing is written in that case.
            return true;


        } catch (IllegalArgumentException ex) {
            logger.error("Error in checkDemoSettingsKonsistenz", ex);
            return false;
        } catch (IllegalAccessException ex) {
            logger.error("Error in checkDemoSettingsKonsistenz", ex);
            return false;
        } catch (InvocationTargetException ex) {
            logger.error("Error in checkDemoSettingsKonsistenz", ex);
            return false;
        } catch (Exception ex) {
            logger.error("Error in checkDemoSettingsKonsistenz", ex);
            return false;
        }
    }

    /**
     * Overwrites the database record with the five registry values and resets firststart to 0, all
     * in one save; returns true even when nothing was copied.
     */
    public static boolean setDBDemoSettingsToRegistrySettings() {

        try {
            DemoSetting holeDemoSettings = DemoSettingDAO.getDemoSettings();
            SimpleDateFormat sdfshort = Constants.DEFAULT_DEMO_SIMPLE_DATE_FORMAT;
            SimpleDateFormat sdf = Constants.DEFAULT_DEMO_SIMPLE_DATETIME_FORMAT;

            String registryDate = WinRegistry.readString(WinRegistry.HKEY_CURRENT_USER, "Software\\RFE-IT\\OptiPreis-Pro\\Faktura\\Settings", DEMO_START_TIME_REGISTRY_KEY);

            // If the start time is absent from the registry, the record is left untouched.
            if (registryDate != null) {
               
                // Uses the same formatters as the consistency check, so both sides share one text
                // form.
                holeDemoSettings.setStarttimetimestamp(sdfshort.parse(registryDate));

                String registryStarts = WinRegistry.readString(WinRegistry.HKEY_CURRENT_USER, "Software\\RFE-IT\\OptiPreis-Pro\\Faktura\\Settings", DEMO_MAX_STARTS_PRO_TAG_REGISTRY_KEY);
                // Integer.parseInt throws NumberFormatException, a subclass of
                // IllegalArgumentException, on null or non-numeric text; the method then returns
                // false before anything is saved.
                holeDemoSettings.setAnzahlStarts(Integer.parseInt(registryStarts));

                String registryDaysLeft = WinRegistry.readString(WinRegistry.HKEY_CURRENT_USER, "Software\\RFE-IT\\OptiPreis-Pro\\Faktura\\Settings", DEMO_MAX_TAGE_REGISTRY_KEY);
                holeDemoSettings.setTageVerbleibend(Integer.parseInt(registryDaysLeft));

                String registryDateFirstTime = WinRegistry.readString(WinRegistry.HKEY_CURRENT_USER, "Software\\RFE-IT\\OptiPreis-Pro\\Faktura\\Settings", DEMO_FIRSTSTART_TIME_REGISTRY_KEY);
                // A ParseException from either date-time value falls to the general catch, which
                // also returns false without saving.
                holeDemoSettings.setFirststarttimestamp(sdf.parse(registryDateFirstTime));

                String registryDateLastTime = WinRegistry.readString(WinRegistry.HKEY_CURRENT_USER, "Software\\RFE-IT\\OptiPreis-Pro\\Faktura\\Settings", DEMO_LASTSTART_TIME_REGISTRY_KEY);
                holeDemoSettings.setLaststarttimestamp(sdf.parse(registryDateLastTime));

                holeDemoSettings.setFirststart(0);
                
                DemoSettingDAO.save(holeDemoSettings);

            }
            return true;

        } catch (IllegalArgumentException ex) {
            logger.error("Error in checkDemoSettingsKonsistenz", ex);
            return false;
        } catch (IllegalAccessException ex) {
            logger.error("Error in checkDemoSettingsKonsistenz", ex);
            return false;
        } catch (InvocationTargetException ex) {
            logger.error("Error in checkDemoSettingsKonsistenz", ex);
            return false;
        } catch (Exception ex) {
            logger.error("Error in checkDemoSettingsKonsistenz", ex);
            return false;
        }
    }
}
