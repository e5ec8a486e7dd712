/*
 * Checks that the trial bookkeeping of the restricted editions agrees across three stores: a
 * DemoSetting record from DemoSettingDAO, the settings-file map Session.demoSettingsFile, and a
 * string value in the Windows registry. Each check method first rebuilds the file map, then loads
 * one record and compares one value at a time as strings taken from all three sources. The first
 * disagreement sets lockall to 1 on the record, saves it and returns false, and no later value is
 * checked. functionActive is a separate gate that shows a notice in demo mode.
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

    private static final Logger LOGGER = LogManager.getLogger();

    /* ############### */
    /* Demo Settings */
    /* ############### */
    public static int DEMO_MAX_KALK = 5;
    public static int DEMO_MAX_POS = 3;
    public static int DEMO_MAX_TAGE = 30;
    /**
     * Each *_REGISTRY_KEY string is used verbatim both as a key into Session.demoSettingsFile and
     * as a value name in the registry, so any change must match what both stores hold.
     */
    public static String DEMO_MAX_TAGE_REGISTRY_KEY = "DEMO_DAYS";
    public static int DEMO_MAX_STARTS_PRO_TAG = 5;
    public static String DEMO_MAX_STARTS_PRO_TAG_REGISTRY_KEY = "DEMO_STARTS";
    public static String DEMO_START_TIME_REGISTRY_KEY = "DEMO_STARTTIME";
    public static String DEMO_LASTSTART_TIME_REGISTRY_KEY = "DEMO_LASTSTARTTIME";
    public static String DEMO_FIRSTSTART_TIME_REGISTRY_KEY = "DEMO_FIRSTSTARTTIME";
    public static String DEMO_FIRSTSTART_REGISTRY_KEY = "DEMO_FIRSTSTART";

    /* ####################### */
    /* Free Version Settings */
    /* ####################### */
    public static int FREE_VERSION_MAX_TAGE = 30;
    public static String FREE_VERSION_MAX_TAGE_REGISTRY_KEY = "FREE_VERSION_DAYS";
    public static String FREE_VERSION_LASTSTART_TIME_REGISTRY_KEY = "FREE_VERSION_LASTSTARTTIME";
    public static String FREE_VERSION_FIRSTSTART_TIME_REGISTRY_KEY = "FREE_VERSION_FIRSTSTARTTIME";
    public static String FREE_VERSION_FIRSTSTART_REGISTRY_KEY = "FREE_VERSION_FIRSTSTART";

    /**
     * Prüft, ob Knopf in Demoversion funktionieren soll
     *
     * @return true, wenn Knopf inaktiv bleiben soll
     */
    public static boolean functionActive() {
        // The result is true exactly when Constants.DEMO_VERSION_ENABLED is true, and the dialog
        // is shown before returning, so every call in demo mode pops up the notice.
        if (Constants.DEMO_VERSION_ENABLED == true) {
            MessageBox.showMessage("Diese Funktion steht in der Demoversion nicht zur Verfügung.");
            return true;
        } else {
            return false;
        }
    }

    /**
     * Prüft Demo-Settings auf Änderung
     *
     * @return true, wenn Einstellungen konsistent sind
     */
    public static boolean checkDemoSettingsKonsistenz() {
        // An exception thrown anywhere in this block ends in a catch below and returns false
        // without setting the lock or saving, unlike a detected mismatch.
        try {
            // lädt die Einstellungsdatei neu und füllt Session.demoSettingsFile
            new OptionProperties();
            DemoSetting demoSettings = DemoSettingDAO.getDemoSettings();

            // Prüfe Startzeit der Demoversion
            SimpleDateFormat sdfshort = Constants.DEFAULT_DEMO_SIMPLE_DATE_FORMAT;
            SimpleDateFormat sdf = Constants.DEFAULT_DEMO_SIMPLE_DATETIME_FORMAT;
            // The start time is formatted with the short date pattern, while the first and last
            // start times below use the date-time pattern, so the file and registry copies must be
            // stored in the matching pattern.
            String sDateDB = sdfshort.format(demoSettings.getStarttimetimestamp());
            String sDateFILE = Session.demoSettingsFile.get(DEMO_START_TIME_REGISTRY_KEY);
            // -2147483647 = HKEY_CURRENT_USER
            String sDateREG = WinRegistry.readString(-2147483647, "Software\\RFE-IT\\OptiPreis-Pro\\Faktura\\Settings", DEMO_START_TIME_REGISTRY_KEY);
            // sDateDB.equals returns false for a null file or registry value, so a missing entry
            // counts as a mismatch; sDateFILE.equals is reached only after the file value equalled
            // the non-null database string.
            if (!(sDateDB.equals(sDateFILE) && sDateDB.equals((sDateREG)) && sDateFILE.equals(sDateREG))) {
                // The lock is written to the database record only; the file and registry entries
                // are left as they were.
                demoSettings.setLockall(1);
                DemoSettingDAO.save(demoSettings);
                return false;
            }

            // Prüfe Anzahl der Starts pro Tag
            String sMax_starts_DB = String.valueOf(demoSettings.getAnzahlStarts());
            String sMax_starts_FILE = Session.demoSettingsFile.get(DEMO_MAX_STARTS_PRO_TAG_REGISTRY_KEY);
            String sMax_starts_REG = WinRegistry.readString(-2147483647, "Software\\RFE-IT\\OptiPreis-Pro\\Faktura\\Settings", DEMO_MAX_STARTS_PRO_TAG_REGISTRY_KEY);
            if (!(sMax_starts_DB.equals(sMax_starts_FILE) && sMax_starts_DB.equals((sMax_starts_REG)) && sMax_starts_FILE.equals(sMax_starts_REG))) {
                demoSettings.setLockall(1);
                DemoSettingDAO.save(demoSettings);
                return false;
            }

            // Prüfe Anzahl der verbleibenden Tage
            String sVerbleibende_tage_DB = String.valueOf(demoSettings.getTageVerbleibend());
            String sVerbleibende_tage_FILE = Session.demoSettingsFile.get(DEMO_MAX_TAGE_REGISTRY_KEY);
            String sVerbleibende_tage_REG = WinRegistry.readString(-2147483647, "Software\\RFE-IT\\OptiPreis-Pro\\Faktura\\Settings", DEMO_MAX_TAGE_REGISTRY_KEY);
            if (!(sVerbleibende_tage_DB.equals(sVerbleibende_tage_FILE) && sVerbleibende_tage_DB.equals((sVerbleibende_tage_REG)) && sVerbleibende_tage_FILE.equals(sVerbleibende_tage_REG))) {
                demoSettings.setLockall(1);
                DemoSettingDAO.save(demoSettings);
                return false;
            }

            // Prüfe erster Startzeitpunkt
            sDateDB = sdf.format(demoSettings.getFirststarttimestamp());
            sDateFILE = Session.demoSettingsFile.get(DEMO_FIRSTSTART_TIME_REGISTRY_KEY);
            sDateREG = WinRegistry.readString(-2147483647, "Software\\RFE-IT\\OptiPreis-Pro\\Faktura\\Settings", DEMO_FIRSTSTART_TIME_REGISTRY_KEY);
            if (!(sDateDB.equals(sDateFILE) && sDateDB.equals(sDateREG) && sDateFILE.equals(sDateREG))) {
                demoSettings.setLockall(1);
                DemoSettingDAO.save(demoSettings);
                return false;
            }

            // Zuletzt-Startzeitpunkt
            sDateDB = sdf.format(demoSettings.getLaststarttimestamp());
            sDateFILE = Session.demoSettingsFile.get(DEMO_LASTSTART_TIME_REGISTRY_KEY);
            sDateREG = WinRegistry.readString(-2147483647, "Software\\RFE-IT\\OptiPreis-Pro\\Faktura\\Settings", DEMO_LASTSTART_TIME_REGISTRY_KEY);
            if (!(sDateDB.equals(sDateFILE) && sDateDB.equals(sDateREG) && sDateFILE.equals(sDateREG))) {
                demoSettings.setLockall(1);
                DemoSettingDAO.save(demoSettings);
                return false;
            }

        } catch (IllegalArgumentException | IllegalAccessException | InvocationTargetException ex) {
            LOGGER.error("Error in checkFreeVersionSettingsKonsistenz", ex);
            return false;
        } catch (Exception ex) {
            LOGGER.error("Unknown Exception in checkFreeVersionSettingsKonsistenz", ex);
            return false;
        }
        // Reached only when all five value triples matched.
        return true;
    }

    /**
     * Prüft Free-Version-Settings auf Änderung
     *
     * @return true, wenn Einstellungen konsistent sind
     */
    public static boolean checkFreeVersionSettingsKonsistenz() {
        // Same scheme as the demo check, but on the free-version record, with its own registry
        // path and key names, and with only three values: remaining days, first start time and
        // last start time.
        try {
            // lädt die Einstellungsdatei neu und füllt Session.demoSettingsFile
            new OptionProperties();
            DemoSetting demoSettings = DemoSettingDAO.getFreeVersionSettings();

            SimpleDateFormat sdf = Constants.DEFAULT_DEMO_SIMPLE_DATETIME_FORMAT;
            String sDateDB;
            String sDateFILE;
            String sDateREG;

            // Prüfe Anzahl der verbleibenden Tage
            String sVerbleibende_tage_DB = String.valueOf(demoSettings.getTageVerbleibend());
            String sVerbleibende_tage_FILE = Session.demoSettingsFile.get(FREE_VERSION_MAX_TAGE_REGISTRY_KEY);
            // -2147483647 = HKEY_CURRENT_USER
            String sVerbleibende_tage_REG = WinRegistry.readString(-2147483647, "Software\\RFE-IT\\SigmaFaktura\\Settings", FREE_VERSION_MAX_TAGE_REGISTRY_KEY);
            // A mismatch here follows the same set-lock, save, return-false sequence as in the
            // demo check.
            if (!(sVerbleibende_tage_DB.equals(sVerbleibende_tage_FILE) && sVerbleibende_tage_DB.equals((sVerbleibende_tage_REG)) && sVerbleibende_tage_FILE.equals(sVerbleibende_tage_REG))) {
                demoSettings.setLockall(1);
                DemoSettingDAO.save(demoSettings);
                return false;
            }

            // Prüfe erster Startzeitpunkt
            sDateDB = sdf.format(demoSettings.getFirststarttimestamp());
            sDateFILE = Session.demoSettingsFile.get(FREE_VERSION_FIRSTSTART_TIME_REGISTRY_KEY);
            sDateREG = WinRegistry.readString(-2147483647, "Software\\RFE-IT\\SigmaFaktura\\Settings", FREE_VERSION_FIRSTSTART_TIME_REGISTRY_KEY);
            if (!(sDateDB.equals(sDateFILE) && sDateDB.equals(sDateREG) && sDateFILE.equals(sDateREG))) {
                demoSettings.setLockall(1);
                DemoSettingDAO.save(demoSettings);
                return false;
            }

            // Zuletzt-Startzeitpunkt
            sDateDB = sdf.format(demoSettings.getLaststarttimestamp());
            sDateFILE = Session.demoSettingsFile.get(FREE_VERSION_LASTSTART_TIME_REGISTRY_KEY);
            sDateREG = WinRegistry.readString(-2147483647, "Software\\RFE-IT\\SigmaFaktura\\Settings", FREE_VERSION_LASTSTART_TIME_REGISTRY_KEY);
            if (!(sDateDB.equals(sDateFILE) && sDateDB.equals(sDateREG) && sDateFILE.equals(sDateREG))) {
                demoSettings.setLockall(1);
                DemoSettingDAO.save(demoSettings);
                return false;
            }

        } catch (IllegalArgumentException | IllegalAccessException | InvocationTargetException ex) {
            LOGGER.error("Error in checkFreeVersionSettingsKonsistenz", ex);
            return false;
        } catch (Exception ex) {
            LOGGER.error("Unknown Exception in checkFreeVersionSettingsKonsistenz", ex);
            return false;
        }
        // Reached only when all three value triples matched.
        return true;
    }
}
