/*
 * Enforces single use of a license key across MySQL clients by letting each running instance
 * advertise its key as a long-running query that others can see. A background thread loops: it
 * first asks the server's process list whether any session is already running the same marker
 * query, exiting if so, and then runs that query itself on a reserved connection, where it blocks
 * for about 60 seconds. The check must come before the instance's own query on each pass, so its
 * own session is not counted. Any failure ends the program.
 */
package de.bridalin.license;

import de.bridalin.database.ConnectionDB;
import de.bridalin.database.ConnectionPool;
import de.bridalin.general.GeneralFunctions;
import de.bridalin.util.messagehandler.MessageBox;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JFrame;

public class ProVersionLicenseCheck extends Thread {

    public ProVersionLicenseCheck(String name) {
        super(name);
    }

    @Override
    public void run() {
        // Each pass blocks for about a minute inside the SLEEP query, so this loop repeats roughly
        // once a minute without an explicit pause.
        while (true) {
            try {
                // The properties are re-created every pass, so a key changed through the license
                // dialog is picked up on the next pass.
                LicenseProperties licProp = new LicenseProperties();
                // Im NEtzwerk prüfen, ob Key noch verfügbar ist
                String SQL = getSelectForLicense(licProp.getKey());

                if (checkIsKeyInUsage(SQL, true)) {
                    System.exit(0);
                }

                // Stellt Verbindung zu MySQL und reserviert sich seinen Verbindung
                {
                    // The reserved connection holds the sleeping query, while the process-list
                    // check takes its connection from the other getConnApplication overload.
                    ConnectionDB db = ConnectionPool.getConnApplication(ConnectionPool.RESERVED_CONNECTION);
                    Statement statement = db.getConn().createStatement();
                    statement.executeQuery(SQL);
                }
            } catch (Exception ex) {
                Logger.getLogger(ProVersionLicenseCheck.class.getName()).log(Level.SEVERE, null, ex);
                MessageBox.showMessage("Interner Fehler bei Lizenzübeprüfung! Das Programm wird geschlossen, bitte starten Sie dieses neu!");
                System.exit(0);
            }
        }
    }

    /**
     * The query returns the key inside marker text and then sleeps 60 seconds, so for that time
     * its exact text shows as the info column of the process list; checkIsKeyInUsage matches on
     * this same string.
     */
    public static String getSelectForLicense(String key) {
        return "SELECT '#LICENSE#" + escapeSqlLiteral(key) + "#KEY#', SLEEP(60)";
    }

    /**
     * Backslashes are doubled before quotes, so a key such as ab'c becomes ab''c and stays inside
     * the literal; a null key yields null, which the concatenation turns into the text null.
     */
    private static String escapeSqlLiteral(String value) {
        if (value == null) {
            return null;
        }
        return value.replace("\\", "\\\\").replace("'", "''");
    }

    /**
     * Returns true when the key counts as in use and also when the check cannot be done, because
     * the PROCESS right is missing or any exception occurs.
     */
    public boolean checkIsKeyInUsage(String info, boolean showLicenseDlg) {
        try {
            // Starts at 1, so a query that returns no row is treated as in use.
            int isKeyInUsage = 1;
            String SQL = "SELECT COUNT(*) isKeyInUsage FROM information_schema.processlist WHERE info = ?";
            ConnectionDB db = ConnectionPool.getConnApplication();

            if (!GeneralFunctions.haveUserGlobalProccessRights(db)) {
                MessageBox.showMessage("Fehler bei Lizenzübeprüfung! Ihr User besitzt nicht das globale 'PROCESS'-Recht. Bitte kontaktieren Sie ihren zuständigen Datenbank-Administrator.");
                return true;
            } else {
                PreparedStatement statement = db.getConn().prepareStatement(SQL);
                statement.setString(1, info);
                ResultSet resultSet = statement.executeQuery();

                while (resultSet.next()) {
                    isKeyInUsage = resultSet.getInt("isKeyInUsage");
                }

                statement.close();
                resultSet.close();

                if (isKeyInUsage > 0) {
                    if (showLicenseDlg) {
                        LicenseProperties licProp = new LicenseProperties();
                        // Closing this dialog with the window button ends the program; otherwise,
                        // once setVisible returns, the properties are reloaded and the check runs
                        // again recursively with the possibly new key until it is free or the user
                        // exits.
                        dlgLicenseIsUsed licenseIsUsed = new dlgLicenseIsUsed(new JFrame(), true, licProp);

                        licenseIsUsed.addWindowListener(new WindowAdapter() {
                            @Override
                            public void windowClosing(WindowEvent e) {
                                System.exit(0);
                            }
                        });

                        licenseIsUsed.setVisible(true);
                        licProp.loadLicProperties();

                        return checkIsKeyInUsage(getSelectForLicense(licProp.getKey()), true);
                    }
                    return true;
                }
                return false;
            }

        } catch (Exception e) {
            MessageBox.showMessage("Interner Fehler bei Lizenzübeprüfung! Bitte schliessen alle SigmaFaktura-Versionen in ihrem Netzwerk. ( Hinweis: Kontaktieren Sie ihren Administrator, ob ihr Datenbank-Benutzer alle erforderlichen Rechte für die Verwendung von SigmaFaktura hat. )");
            return true;
        }
    }
}
