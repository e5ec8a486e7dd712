/*
 * Upgrades the application database schema in steps, and separately checks a remote text file for
 * a newer program version. checkForUpdates compares the stored schema version setting with
 * FakturaSQLUpdates.CURRENT_DB_VERSION. When it is behind, it asks the user about a backup,
 * archives the database, then runs the pending SQL scripts in ascending version order. Progress is
 * recorded in the same Setting object, which is saved whether or not every step succeeds.
 * isUpdateAvailable reads semicolon-separated keys and values and compares CurrentVersion with the
 * caller's version.
 */
package de.bridalin.faktura.update;

import de.bridalin.data.settings.Setting;
import de.bridalin.data.settings.SettingDAO;
import de.bridalin.database.ConnectionDB;
import de.bridalin.database.ConnectionPool;
import de.bridalin.logging.LoggingMarkers;
import de.bridalin.pnl.dbmanagement.Databasemanagement;
import de.bridalin.util.messagehandler.MessageBox;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.sql.Statement;
import java.util.HashMap;

import javax.swing.JOptionPane;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class FakturaUpdater {
	private static final Logger logger = LogManager.getLogger();

	public static void checkForUpdates() {
		Setting setting = SettingDAO.getSetting("current_db_version", "Aktuelle Version der Datenbank", "1");

		Integer dbVersion = setting.getValueAsInt();
		// Nothing runs when the stored version is equal to or above the current one.
		if (dbVersion < FakturaSQLUpdates.CURRENT_DB_VERSION) {

			// Falls kein BackUp erstellt wurde.
			if (MessageBox.showConfirm(null,
					"Die Datenbank wird jetzt auf den neusten Stand (" + dbVersion + "->" + FakturaSQLUpdates.CURRENT_DB_VERSION + ") upgedated. "
							+ "Haben Sie eine aktuelle Datensicherung?\n\r" + "Ansonsten wird das Programm beendet!", "Frage",
					3, 0) == JOptionPane.NO_OPTION) {
				// Answering no ends the program before any archive or SQL step runs.
				System.exit(999);
			}

			Databasemanagement.saveDatabaseToArchiv();

			boolean updateSuccessful = true;

			HashMap<Integer, String> sqlUpdates = FakturaSQLUpdates.getSQLUpdates();

			String strErr = "";
			// Each key is the version a script upgrades from. For example, stored 3 and current 5
			// runs scripts 3 and 4; versions without a key are skipped.
			for (int updateVersion = (int) dbVersion; updateVersion < FakturaSQLUpdates.CURRENT_DB_VERSION; updateVersion++) {

				if (sqlUpdates.containsKey(updateVersion)) {

					String sqlUpdate = sqlUpdates.get(updateVersion);

					try {
						System.out.println(sqlUpdate);

						// strErr is rebuilt on each pass so the failure dialog shows only the
						// failing version and its script.
						strErr = "Version: " + updateVersion;
						strErr += "\r\nDetails:\r\n";
						strErr += sqlUpdate;

						ConnectionDB db = ConnectionPool.getConnApplication();
						Statement statement = db.getConn().createStatement();
						// The setting advances to updateVersion + 1 only after execute returns, so
						// after a failure it still names the failing script.
						statement.execute(sqlUpdate, Statement.RETURN_GENERATED_KEYS);

						// Version auf erfolgreich setzen
						setting.setValue(String.valueOf(updateVersion + 1));

						if (statement != null)
							statement.close();
					} catch (Exception e) {
						// break leaves the remaining scripts unattempted once one fails.
						updateSuccessful = false;
						System.out.println(sqlUpdate);
						System.out.println(strErr);
						logger.error(LoggingMarkers.DATABASE, "Failed to do update #" + updateVersion, e);
						strErr += "\r\n" + e.getMessage();
						break;
					}
				}

			}

			// On success the value becomes CURRENT_DB_VERSION, which also covers trailing versions
			// that had no script.
			if (updateSuccessful) {
				// Einstellungen speichern
				setting.setValue(String.valueOf(FakturaSQLUpdates.CURRENT_DB_VERSION));
				SettingDAO.save(setting);

				logger.info(LoggingMarkers.DATABASE, "Update to DB Version " + FakturaSQLUpdates.CURRENT_DB_VERSION + " successful");
				JOptionPane.showMessageDialog(null, "Faktura wurde erfolgreich auf den aktuellsten Stand geupdatet!", "Update erfolgreich",
						JOptionPane.INFORMATION_MESSAGE);
			} else {
				// Stores the last completed version so the next start resumes at the failed
				// script, then exits.
				SettingDAO.save(setting);
				JOptionPane.showMessageDialog(null,
						"Faktura wurde konnte nicht auf den aktuellsten Stand geupdatet werden! Bitte kontaktieren Sie den Support!\r\n" + strErr,
						"Update gescheitert", JOptionPane.ERROR_MESSAGE);
				System.exit(0);
			}
		}
	}

	public static boolean isUpdateAvailable(String updateURL, Double internalVersion) {
		String[] keys = null;
		String[] values = null;
		BufferedReader in = null;
		try {
			URL oracle = new URL(updateURL);
			in = new BufferedReader(new InputStreamReader(oracle.openStream()));

			// Erste Zeile: Schlüssel, letzte Zeile: Werte, jeweils durch ; getrennt
			boolean firstLine = true;
			String inputLine;
			// Keys come from the first line and values from the last line read; a one-line file
			// leaves values null, so the method returns false.
			while ((inputLine = in.readLine()) != null) {
				if (firstLine)
					keys = inputLine.split(";");
				else
					values = inputLine.split(";");

				firstLine = false;
			}
			in.close();

			HashMap<String, String> updateValues = new HashMap<>();
			// Mismatched key and value counts count as no update.
			if (keys != null && keys.length > 0 && values != null && values.length > 0 && keys.length == values.length) {
				for (int i = 0; i < keys.length; i++) {
					updateValues.put(keys[i], values[i]);
				}
				double parseDouble = 0;
				try {
					// A missing or unparsable CurrentVersion shows a message and leaves 0, giving
					// false for any positive internal version.
					parseDouble = Double.parseDouble(updateValues.get("CurrentVersion"));
				} catch (Exception e) {
					MessageBox.showMessage("Es konnte nicht auf Updates gepr\u00fcft werden.\nServer nicht erreichbar oder Abruf durch Firewall blockiert.");
				}

				// The comparison is strict: remote 2.1 against internal 2.1 yields false.
				if (parseDouble > internalVersion) {
					return true;
				} else {
					return false;
				}
			} else {
				return false;
			}
		} catch (IOException ex) {
			// Network and read failures are logged and reported as no update.
			logger.error(LoggingMarkers.DATABASE, "isUpdateAvailable #", ex);
			return false;
		} finally {
			try {
				if (in != null) {
					in.close();
				}
			} catch (IOException ex) {
				logger.error(LoggingMarkers.DATABASE, "isUpdateAvailablee #", ex);
			} catch (Exception ex) {
				logger.error(LoggingMarkers.DATABASE, "isUpdateAvailablee #", ex);
			}
		}
	}

}
