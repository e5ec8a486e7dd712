package de.bridalin.pnl.dbmanagement;

import de.bridalin.data.settings.Setting;
import de.bridalin.data.settings.SettingDAO;
import de.bridalin.database.ConnectionPool;
import de.bridalin.logging.LoggingMarkers;
import de.bridalin.settings.Constants;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Sicherung und Wiederherstellung der eingebetteten H2-Datenbank (Datei db/faktura.h2.db).
 * Sicherungen sind Kopien der Datenbankdatei im Archivordner (Constants.ARCHIVE_FOLDER).
 * Eine leere Datenbank entsteht beim n\u00e4chsten Verbindungsaufbau aus dem Skript (ConnectionPool),
 * die Demo-Datenbank zus\u00e4tzlich aus dem Demo-Skript.
 */
public class Databasemanagement {

    private static final Logger logger = LogManager.getLogger();

    public static final String DEMO_SCRIPT = "classpath:/de/bridalin/database/faktura_demo.sql";
    public static final String BACKUP_EXTENSION = ".db";

    /** Die Datei der eingebetteten Datenbank */
    public static File getDatabaseFile() {
        return new File(ConnectionPool.getH2DatabasePath() + ".h2.db");
    }

    /** Sichert die Datenbank als backup.h2.[Zeitstempel].db in den Archivordner. */
    public static boolean saveDatabaseToArchiv() {
        String timestamp = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss-SSS").format(new Date());
        return saveDatabaseToFile(new File(Constants.ARCHIVE_FOLDER, Constants.ARCHIVE_FILEPREFIX + timestamp + BACKUP_EXTENSION));
    }

    /** Kopiert die Datenbankdatei nach target (die Verbindungen werden dazu geschlossen). */
    public static boolean saveDatabaseToFile(File target) {
        try {
            ConnectionPool.closeAllConnections();
            target.getAbsoluteFile().getParentFile().mkdirs();
            Files.copy(getDatabaseFile().toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
            logger.info(LoggingMarkers.DATABASE, "Database saved to " + target.getAbsolutePath());
            return true;
        } catch (Exception e) {
            logger.error(LoggingMarkers.DATABASE, "Failed to save the database to " + target, e);
            return false;
        }
    }

    /** Ersetzt die Datenbank durch die Sicherung backup. */
    public static boolean restoreDatabase(File backup) {
        try {
            ConnectionPool.closeAllConnections();
            Files.copy(backup.toPath(), getDatabaseFile().toPath(), StandardCopyOption.REPLACE_EXISTING);
            logger.info(LoggingMarkers.DATABASE, "Database restored from " + backup.getAbsolutePath());
            return true;
        } catch (Exception e) {
            logger.error(LoggingMarkers.DATABASE, "Failed to restore the database from " + backup, e);
            return false;
        }
    }

    /** Ersetzt die Datenbank durch eine leere (Grunddaten aus dem Skript); beim n\u00e4chsten Start keine Demo-Frage. */
    public static boolean restoreEmptyDatabase() {
        if (!createNewDatabase()) {
            return false;
        }
        Setting askForDemo = SettingDAO.getSetting("AskForDemoSettings", "User beim Ersten Start fragen, ob Demo-Datenbank benutzt werden soll.", "0");
        askForDemo.setValue("0");
        SettingDAO.save(askForDemo);
        return true;
    }

    /** Ersetzt die Datenbank durch die Demo-Datenbank. */
    public static boolean restoreDemoDatabase() {
        if (!createNewDatabase()) {
            return false;
        }
        try (Statement statement = ConnectionPool.getConnApplication().getConn().createStatement()) {
            statement.execute("RUNSCRIPT FROM '" + DEMO_SCRIPT + "' CHARSET 'UTF-8'");
            logger.info(LoggingMarkers.DATABASE, "Demo database created");
            return true;
        } catch (Exception e) {
            logger.error(LoggingMarkers.DATABASE, "Failed to create the demo database", e);
            return false;
        }
    }

    /** L\u00f6scht die Datenbankdatei; die n\u00e4chste Verbindung legt die Datenbank neu an. */
    private static boolean createNewDatabase() {
        try {
            ConnectionPool.closeAllConnections();
            Files.deleteIfExists(getDatabaseFile().toPath());
            return ConnectionPool.getConnApplication() != null;
        } catch (Exception e) {
            logger.error(LoggingMarkers.DATABASE, "Failed to create a new database", e);
            return false;
        }
    }

    /** Die Sicherungen im Archivordner, die neueste zuerst. */
    public static File[] getArchivedDatabases() {
        File[] files = new File(Constants.ARCHIVE_FOLDER).listFiles(
                (dir, name) -> name.startsWith(Constants.ARCHIVE_FILEPREFIX) && name.endsWith(BACKUP_EXTENSION));
        if (files == null) {
            return new File[0];
        }
        Arrays.sort(files, Comparator.comparingLong(File::lastModified).reversed());
        return files;
    }
}
