/*
 * Brings the local database schema up to date and checks a remote text resource for a newer
 * program version. checkForUpdates reads the stored schema version, archives the database, runs
 * the pending SQL scripts in ascending version order, and then records the version reached and
 * shows a dialog. isUpdateAvailable first probes the URL through isNetAvailable. It then parses a
 * header line and a value line, both semicolon-separated, and compares their CurrentVersion with
 * the caller's number.
 */
package de.bridalin.faktura.update;

import de.bridalin.data.settings.Setting;
import de.bridalin.data.settings.SettingDAO;
import de.bridalin.database.ConnectionDB;
import de.bridalin.database.ConnectionPool;
import de.bridalin.logging.LoggingMarkers;
import de.bridalin.pnl.dbmanagement.Databasemanagement;
import de.bridalin.settings.Constants;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.sql.Statement;
import java.util.HashMap;

import javax.swing.JOptionPane;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class FakturaUpdater {

  private static final Logger logger = LogManager.getLogger();

  public static void checkForUpdates() {
    Setting setting = SettingDAO
        .getSetting("current_db_version", "Aktuelle Version der Datenbank", "1");
    Integer dbVersion = setting.getValueAsInt();

    if (dbVersion < FakturaSQLUpdates.CURRENT_DB_VERSION) {
      //Make a backup
      Databasemanagement.saveDatabaseToArchiv();

      // do the updates:
      boolean updateSuccessful = true;
      HashMap<Integer, String> sqlUpdates = FakturaSQLUpdates.getSQLUpdates();
      // Script key k upgrades from version k; for example, a stored 3 with current 5 runs scripts
      // 3 and 4, and version numbers without a script are skipped.
      for (int updateVersion = dbVersion; updateVersion < FakturaSQLUpdates.CURRENT_DB_VERSION; updateVersion++) {
        if (sqlUpdates.containsKey(updateVersion)) {
          String sqlUpdate = sqlUpdates.get(updateVersion);
          Statement statement = null;
          try {
            ConnectionDB db = ConnectionPool.getConnApplication();
            statement = db.getConn().createStatement();
            statement.execute(sqlUpdate, Statement.RETURN_GENERATED_KEYS);
            if (statement != null) {
              statement.close();
            }
          } catch (Exception e) {
            updateSuccessful = false;
            logger.error(LoggingMarkers.DATABASE, "Failed to do update #" + updateVersion, e);
            // Storing the failing version lets the next start resume at that script without
            // rerunning the scripts that already succeeded.
            setting.setValue(String.valueOf(updateVersion));
            SettingDAO.save(setting);
            break;
          }
        }
      }

      // The target version is saved only when the loop ran without failure.
      if (updateSuccessful) {
        setting.setValue(String.valueOf(FakturaSQLUpdates.CURRENT_DB_VERSION));
        SettingDAO.save(setting);
        logger.info(LoggingMarkers.DATABASE, "Update to DB Version " + FakturaSQLUpdates.CURRENT_DB_VERSION + " successful");

        JOptionPane.showMessageDialog(null,
            "Faktura wurde erfolgreich auf den aktuellsten Stand geupdatet!",
            "Update erfolgreich",
             JOptionPane.INFORMATION_MESSAGE);

      } else {
        JOptionPane.showMessageDialog(null,
            "Faktura wurde konnte nicht auf den aktuellsten Stand geupdatet werden! Bitte kontaktieren Sie den Support!",
            "Update gescheitert", JOptionPane.ERROR_MESSAGE);
        // The process ends after the error dialog, so the application does not continue on a
        // partly updated schema.
        System.exit(0);
      }
    }
  }

  public static boolean isUpdateAvailable(String updateURL, Double internalVersion) {
    // Demo builds never contact the URL and always report no update.
    if (!Constants.DEMO_VERSION_ENABLED) {
      if (isNetAvailable(updateURL)) {
        BufferedReader in = null;
        try {
          URL oracle = new URL(updateURL);
          in = new BufferedReader(new InputStreamReader(oracle.openStream()));

          String[] keys = null;
          String[] values = null;

          boolean firstLine = true;
          String inputLine;
          // The first line becomes the keys, and every later line overwrites the values, so only
          // the last line counts; "CurrentVersion;Name" followed by "2.1;X" yields CurrentVersion
          // 2.1.
          while ((inputLine = in.readLine()) != null) {
            if (firstLine) {
              keys = inputLine.split(";");
            } else {
              values = inputLine.split(";");
            }
            firstLine = false;
          }
          in.close();

          // Jetzt packen wir den Inhalt in eine HashMap für später und gleichen Version ab
          HashMap<String, String> updateValues = new HashMap<String, String>();
          // A lone header, or lines with different field counts, fall through to false.
          if (keys != null && keys.length > 0 &&
              values != null && values.length > 0 &&
              keys.length == values.length) {
            for (int i = 0; i < keys.length; i++) {
              updateValues.put(keys[i], values[i]);
            }
            // Only IOException is caught, so a missing or non-numeric CurrentVersion throws out of
            // this method.
            double parseDouble = Double.parseDouble(updateValues.get("CurrentVersion"));
            // The comparison is strict, so a remote 2.1 against an internal 2.1 gives false.
            if (parseDouble > internalVersion) {
              return true;
            }
          }

        } catch (IOException ex) {
          logger.error(LoggingMarkers.DATABASE, "isUpdateAvailable #", ex);
        } finally {
          try {
            if (in != null) {
              in.close();
            }
          } catch (IOException ex) {
            logger.error(LoggingMarkers.DATABASE, "isUpdateAvailablee #", ex);
          }
        }
      }
    }
    return false;
  }


  /**
   * Test if a network is available or not
   *
   * @return true if a network is available
   */
  public static boolean isNetAvailable(String updateURL) {
    try {
      final URL url = new URL(updateURL);
      final URLConnection conn = url.openConnection();
      // Any I/O failure while opening or connecting counts as no network, whereas a malformed URL
      // is rethrown unchecked.
      conn.connect();
      return true;
    } catch (MalformedURLException e) {
      throw new RuntimeException(e);
    } catch (IOException e) {
      return false;
    }
  }

}
