package de.bridalin.faktura;

import de.bridalin.bodenlegerinterface.ArticleListInterface;
import de.bridalin.bodenlegerinterface.ArticlePriceInterface;
import de.bridalin.bodenlegerinterface.SyncFunctionsGeneral;
import de.bridalin.bodenlegerinterface.UnitInterface;
import de.bridalin.data.address.Address;
import de.bridalin.data.address.AddressContact;
import de.bridalin.data.address.AddressContactDAO;
import de.bridalin.data.address.AddressDAO;
import de.bridalin.data.article.Article;
import de.bridalin.data.article.ArticleDAO;
import de.bridalin.data.article.ArticlePrice;
import de.bridalin.data.article.ArticlePriceDAO;
import de.bridalin.data.billing.Billing;
import de.bridalin.data.billing.BillingPosition;
import de.bridalin.data.contact.Contact;
import de.bridalin.data.contact.ContactDAO;
import de.bridalin.data.contact.Contact_article_group_discountDAO;
import de.bridalin.data.contactdata.ContactDataContact;
import de.bridalin.data.contactdata.ContactDataContactDAO;
import de.bridalin.data.contactdata.Contactdata;
import de.bridalin.data.contactdata.ContactdataDAO;
import de.bridalin.data.correspondence.CorrespondenceDAO;
import de.bridalin.data.demosettings.DemoSetting;
import de.bridalin.data.maturity.Maturity;
import de.bridalin.data.maturity.MaturityDAO;
import de.bridalin.data.printmodel.PrintmodelCSSStyles;
import de.bridalin.data.settings.Setting;
import de.bridalin.data.settings.SettingDAO;
import de.bridalin.data.sync.SyncArticle;
import de.bridalin.data.sync.SyncArticleDAO;
import de.bridalin.data.termsofpayment.TermsOfPayment;
import de.bridalin.data.termsofpayment.TermsOfPaymentDAO;
import de.bridalin.data.unit.Unit;
import de.bridalin.data.unit.UnitDAO;
import de.bridalin.database.ConnectionPool;
import de.bridalin.dlg.attachment.AttachmentList;
import de.bridalin.dlg.billing.dlgSearchBillingByExternalIdAndType;
import de.bridalin.encryption.Encrypter;
import de.bridalin.faktura.update.FakturaUpdater;
import de.bridalin.general.GeneralFunctions;
import de.bridalin.general.WinRegistry;
import de.bridalin.importinterface.xml.ImportFakturaBilling;
import de.bridalin.incomingorder.incomingOrderController;
import de.bridalin.license.DemoVersionChecker;
import de.bridalin.license.LicenseModuleOBFaktura;
import de.bridalin.license.LicenseProperties;
import de.bridalin.license.OptionProperties;
import de.bridalin.license.StartProperties;
import de.bridalin.license.VersionRestrictionChecker;
import de.bridalin.license.dlgDemoWarning;
import de.bridalin.license.dlgFreeVersionExpired;
import de.bridalin.license.dlgFreeVersionWarning;
import de.bridalin.license.dlgLicenseFaktura;
import de.bridalin.logging.LoggingUtils;
import de.bridalin.pnl.dbmanagement.Databasemanagement;
import de.bridalin.pnl.order.pnlOrderCreation;
import de.bridalin.pnl.order.pnlOrderMenu;
import de.bridalin.print.printTranslator;
import de.bridalin.settings.Constants;
import de.bridalin.settings.Session;
import de.bridalin.transfer.data.AddressTransfer;
import de.bridalin.transfer.data.BillingPositionTransfer;
import de.bridalin.transfer.data.ContactTransfer;
import de.bridalin.transfer.data.CreateDocumentTransfer;
import de.bridalin.transfer.data.GeneralTransfer;
import de.bridalin.util.messagehandler.MessageBox;
import de.bridalin.util.OptionPaneMultiple;
import de.bridalin.util.RFEUtil;
import de.bridalin.util.splashFrame;

import java.awt.Frame;
import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import javax.swing.JOptionPane;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Holds only static members; nothing in the code here creates an instance, and the public static
 * fields below are set during main and read by the rest of the program.
 */
public class faktura_root {

    private static final Logger logger = LogManager.getLogger();

    /**
     * Set from the DB_SERVER option in main; unlike the two fields below it gets no empty-string
     * fallback, so it stays null when the option is absent.
     */
    public static String PAR_DB_SERVER = "";
    /**
     * Filled from the KEINE_UST option; main replaces a missing value with an empty string so
     * readers can compare without a null check.
     */
    public static String PAR_KEINE_UST = "";
    /**
     * Read from the start properties' ALTERNATE_CONFIG_FILE_PATH entry before the option
     * properties are loaded; empty when the entry is absent.
     */
    public static String ALTERNATE_CONFIG_PATH = "";
    /**
     * Created once in main; if construction throws anything, main shows a warning and continues,
     * leaving this field null for every later reader.
     */
    public static printTranslator billingPrintTranslator;

    /**
     * Reads billings.xml from the working directory, sets the id of each imported billing to -1
     * and then ends the JVM; nothing is saved along the way.
     */
    private static void testImport() {
        ArrayList<ImportFakturaBilling> importFakturaBilling = de.bridalin.importinterface.xml.XMLImportFaktura.importFakturaBilling(new File("billings.xml"));
        if (importFakturaBilling != null && !importFakturaBilling.isEmpty()) {
            for (ImportFakturaBilling billing : importFakturaBilling) {
                // -1 is the id that the constructors in this class pass for entities that have not
                // been saved yet.
                billing.billing.setId(-1L);
            }
        }
        // Ends the process with status 0 whether or not anything was imported.
        System.exit(0);
    }

    /**
     * Loads the billings with ids 1, 33 and 65, writes them to billings.xml in the working
     * directory and ends the JVM.
     */
    private static void testExport() {
        File exportfile = new File("billings.xml");
        ArrayList<Billing> exportlist = new ArrayList<>();
        // A lookup that finds no billing still adds its result to the list; what the exporter does
        // with such an entry depends on the exporter.
        exportlist.add(de.bridalin.data.billing.BillingDAO.getBillingById(1L));
        exportlist.add(de.bridalin.data.billing.BillingDAO.getBillingById(33L));
        exportlist.add(de.bridalin.data.billing.BillingDAO.getBillingById(65L));
        de.bridalin.exportinterface.xml.XMLExportFaktura.exportBilling(exportlist, exportfile);
        System.exit(0);
    }

    /**
     * Startup runs strictly in sequence: license, properties, connection, first-start question,
     * folders, print resources, logging, license dialog, update and trial checks, connection
     * choice, caches and settings, and only then either the interface dispatch or the main window.
     * Each step relies on Session values set by the ones before it, for example the connection
     * checks read Session.PROGRAM_VERSION from the license step.
     */
    public static void main(String args[]) {

        try {
            // The splash stays visible until one of the two final branches hides it; an exception
            // caught at the end of main does not hide it.
            splashFrame sf = new splashFrame();
            sf.setVisible(true);

            UIManager.getLookAndFeel();

            // The four specific catch clauses at the end of main match the checked exceptions this
            // call declares; if one is thrown here, all later startup steps are skipped and the
            // error is only logged, without exiting.
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());

            Session.setLnr(1);

            // Starts from an unlicensed state with version -99, so no later comparison against 1,
            // 3 or 4 matches unless the key check or the free-version flag sets a real version.
            Session.IS_LICENSED = false;
            Session.PROGRAM_VERSION = -99;
            /* checks license */
            LicenseProperties licProp = new LicenseProperties();
            // Stays true unless a license key is present. Example: no key and version property "1"
            // gives version 1, licensed, flag true, so checkSigmaFreeVersionData runs later; a key
            // that validates to 1 gives the same version but flag false, so that check is skipped.
            boolean freeVersionWithKey = true;
            // A non-empty key always takes precedence; the version property is only consulted when
            // the key is null or empty.
            if (licProp.getKey() != null && licProp.getKey().length() > 0) {
                // check license key
                Session.PROGRAM_VERSION = LicenseModuleOBFaktura.validateObFakturaLicense(licProp.getKey(), licProp.getUser(), licProp.getEmail(), licProp.getOrt(), true);
                // Only results 1, 3 and 4 count as licensed; any other result, for example 2 or
                // the untouched -99, leaves IS_LICENSED false and leads to the license dialog
                // further down.
                Session.IS_LICENSED = (Session.PROGRAM_VERSION == 1 || Session.PROGRAM_VERSION == 3 || Session.PROGRAM_VERSION == 4);
                freeVersionWithKey = false;
            } else {
                // check free version
                if (licProp.getVersion() != null && licProp.getVersion().equalsIgnoreCase("1")) {
                    // The comparison ignores case, so "1" is the only value that enables this
                    // path; anything else leaves the version at -99 and the program unlicensed.
                    Session.PROGRAM_VERSION = 1;
                    Session.IS_LICENSED = true;
                    freeVersionWithKey = true;
                }
            }
            // Start properties are loaded before the option properties, and only the alternate
            // config path is taken from them here.
            StartProperties fakturaStartProperties = new StartProperties();
            fakturaStartProperties.loadOptionProperties();
            ALTERNATE_CONFIG_PATH = fakturaStartProperties.getPropOptions().getProperty("ALTERNATE_CONFIG_FILE_PATH");
            if (ALTERNATE_CONFIG_PATH == null) {
                ALTERNATE_CONFIG_PATH = new String("");
            }
            OptionProperties fakturaProperties = new OptionProperties();
            fakturaProperties.loadOptionProperties();
            // Linux and macOS get shell script names for the two e-billing commands; any other
            // system keeps whatever values the controller already holds.
            switch (de.bridalin.settings.Constants.getOperatingSystem()) {
                case LINUX:
                    incomingOrderController.CMD_ERECHNUNG = "erechnung.sh";
                    incomingOrderController.CMD_CREATE_ERECHNUNG = "createerechnung.sh";
                    break;
                case MACOS:
                    incomingOrderController.CMD_ERECHNUNG = "erechnung.sh";
                    incomingOrderController.CMD_CREATE_ERECHNUNG = "createerechnung.sh";
                    break;
                default:
                    break;
            }
            PAR_KEINE_UST = fakturaProperties.getPropOptions().getProperty("KEINE_UST");
            if (PAR_KEINE_UST == null) {
                PAR_KEINE_UST = new String("");
            }
            // May be null when the option file has no DB_SERVER entry.
            PAR_DB_SERVER = fakturaProperties.getPropOptions().getProperty("DB_SERVER");
            // Example: version 1 with a fully valid connection string is still switched to the
            // default, and version 4 with a stored string of only 9 characters is switched too;
            // only version 4 with at least 10 characters keeps its connection.
            if (Session.DBConnection == null || (Session.DBConnection.length() < 10) || Session.PROGRAM_VERSION != 4) {
                Encrypter enc = new Encrypter();
                Session.DBConnection = enc.encrypt(Constants.H2_DEFAULT_CONNECTION);
                //Ohne gültige Verbindung oder ohne Pro-Version wird die Default-H2-Verbindung eingetragen
                fakturaProperties.saveSettingsInFile("DB_CONNECTION", Session.DBConnection);
                // Reloaded right after the save so the in-memory options match what was just
                // written to the file.
                fakturaProperties.loadOptionProperties();
            }

            if (Session.PROGRAM_VERSION == 4) {
                // Der Benutzer hat eine Paid-Version. Wenn die verbindung zur eingestellten Datenbank nicht m\u00f6glich ist muss
                // der Benutzer jetzt die Verbindungsdaten eingeben
                while (!GeneralFunctions.pingDatabase(GeneralFunctions.isDBReachable())) {
                    //Fehler...jetzt muss der Benutzer einen Verbindungsstring angeben und bekommt dann
                    //die Verbindung richtig gemanaged...
                    dlgChooseDBConnection dlgCBConn = new dlgChooseDBConnection(new javax.swing.JFrame(), true, "Verbindung zur Datenbank nicht möglich!", "Bitte geben Sie eine gültige Datenbankverbindung ein:", false);
                    // The dialog is modal, so this call blocks until it closes; the loop then
                    // pings again, so startup stays here until a connection answers.
                    dlgCBConn.setVisible(true);
                }
                // Reloads the options the dialog may have written and closes every pooled
                // connection before any further database work.
                fakturaProperties.loadOptionProperties();
                ConnectionPool.closeAllConnections();
            }

            //Beim Ersten Start einer Version < Pro 
            Setting firstStart = SettingDAO.getSetting("AskForDemoSettings", "User beim Ersten Start fragen, ob Demo-Datenbank benutzt werden soll.", "1");
            // The default "1" passed to getSetting makes a database without this setting count as
            // a first start.
            if (firstStart.getValueAsInt() == 1) {
                // The flag is cleared and saved before the question, so the question comes up at
                // most once per database even if the user declines; version 4 clears it without
                // asking at all.
                firstStart.setValue("0");
                SettingDAO.save(firstStart);
                if (Session.PROGRAM_VERSION != 4) {
                    int result = MessageBox.showConfirm(null, "Möchten Sie Demo-Daten verwenden?\r\nHinweis: Sie können später unter Datei->Datenbankverwaltung auf eine leere Datenbank umstellen.", "Datenbankauswahl", 3, 0);
                    // A return value of 0 from the confirm box is taken as the answer that
                    // restores the demo database; any other value keeps the current data.
                    if (result == 0) {
                        Databasemanagement.restoreDemoDatabase();
                    }
                }
            }

            // Arbeitsordner fuer Druck und temporaere Dateien (legte der Installer an)
            new java.io.File(RFEUtil.getCurrentDirectory(), "print").mkdirs();
            // mkdirs returns false without error when the folders already exist and the result is
            // ignored, so repeated starts pass through unchanged.
            new java.io.File(Constants.TMP_FOLDER).mkdirs();

            // Catches Throwable so that even an Error during loading only produces a warning; the
            // field above then stays null.
            try {
                faktura_root.billingPrintTranslator = new printTranslator();
            } catch (Throwable e) {
                MessageBox.showMessage(null, "Achtung, Fehler in den Sprachübersetzungsdateien für die Druckausgabe.\r\nProgramm wird aber normal fortgesetzt.\r\nÜbersetzte Ausgabe eventuell nicht möglich!", "Warnung", 2);
            }

            try {
                // Same pattern as the translator: a font loading failure is reported and startup
                // continues.
                PrintmodelCSSStyles.initFontFamilies();
            } catch (Throwable e) {
                MessageBox.showMessage(null, "Achtung, Fehler beim Laden ein oder mehrerer Schriftarten.\r\nProgramm wird aber normal fortgesetzt.\r\nBenutzung der betroffenen Schriftarten eventuell nicht möglich!", "Warnung", 2);
            }

            // Logging setup and the global handler for uncaught exceptions only take effect from
            // this point in startup.
            doLoggerConfig();

            if (!Session.IS_LICENSED) {
                // Shown modally; closing the window ends the process through the listener, while
                // dismissing it any other way lets startup continue with the update check.
                dlgLicenseFaktura licenseFaktura = new dlgLicenseFaktura(new javax.swing.JFrame(), true, licProp, true);
                //beim Beenden der dialogbox soll das Programm beendet werden
                licenseFaktura.addWindowListener(new java.awt.event.WindowAdapter() {

                    @Override
                    public void windowClosing(java.awt.event.WindowEvent e) {
                        System.exit(0);}
                });
                licenseFaktura.setVisible(true);
            }

            // Runs for every license state, before the demo and free-version checks.
            FakturaUpdater.checkForUpdates();

            // Pr\u00fcfen ob das Demo timeout erreicht wurde
            if (Constants.DEMO_VERSION_ENABLED) {
                // Runs only when the demo build constant is enabled, regardless of the license
                // outcome above.
                checkDemoData();
            }

            // Pr\u00fcfen ob das SigmaFaktura Free timeout erreicht wurde
            if ((Session.PROGRAM_VERSION > 0) && (Session.PROGRAM_VERSION == 1) && freeVersionWithKey) {
                // Together the conditions mean version 1 reached through the version property
                // without a license key; the first test is already implied by the second.
                checkSigmaFreeVersionData();
            }

            // Beim ersten Start der Pro-Version fragen welche Verbindung bevorzugt wird
            final OptionProperties tmpFakProperties = new OptionProperties();
            tmpFakProperties.loadOptionProperties();
            // Asked when the Session flag is missing or "1", and only for version 4.
            if ((Session.PROGRAM_VERSION == 4) && ((Session.AskForDBConnection == null) || (Session.AskForDBConnection.equalsIgnoreCase("1")))) {
                dlgChooseDBConnection dlgCBConn = new dlgChooseDBConnection(new javax.swing.JFrame(), true,
                        "Sie starten SigmaFaktura zum ersten Mal mit der Pro-Version.",
                        "Bitte wählen Sie welche Datenbankverbindung Sie benutzen möchten:",
                        true);
                dlgCBConn.setVisible(true);

                //Beim n\u00e4chsten Start nicht erneut fragen.
                tmpFakProperties.loadOptionProperties();
                // The load before the save picks up what the dialog stored, the save turns the
                // question off, and the load after makes this object match the file; the
                // connection pool is then emptied as after the ping loop.
                tmpFakProperties.saveSettingsInFile("ASK_DB_CONNECTION", "0");
                tmpFakProperties.loadOptionProperties();
                ConnectionPool.closeAllConnections();
            }

            // Started only after the connection choice above is settled.
            VersionRestrictionChecker.proVersionUserLicenseCheckThread();

            //Session Entities einmal laden
            MaturityDAO.refreshCache();
            // These caches and the attachment extensions are loaded once here, before either the
            // interface path or the main window runs.
            CorrespondenceDAO.refreshCache();
            TermsOfPaymentDAO.refreshCache();
            ContactDAO.refreshCache();
            Contact_article_group_discountDAO.refreshCache();
            AttachmentList.loadFileExtensions();
            
            //Und die Settings
            SettingDAO.getSetting("company_always_on_print", "Firma immer auf Ausdruck als Standard setzen.", "false");
            // The returned settings are discarded; the calls are made so that each of these keys
            // exists with its description and default before later code reads it.
            SettingDAO.getSetting("saluation_always_on_print", "Anrede immer auf Ausdruck als Standard setzen.", "false");
            SettingDAO.getSetting("company_as_prefix_file_mail", "Firma als Prefix bei PDF - Dateien und E-Mails (Betreff).", "false");
            SettingDAO.getSetting("employee_email_as_default", "Mitarbeiter E-Mail - Adresse standardmäßig bei Mailversand verwenden.", "false");
            SettingDAO.getSetting("pdf_watermark_background_file", "Wasserzeichen / Hintergrundbild bei PDF einfügen. Pfad zur Datei.", "");
            // Interface mode needs both at least one argument and the interface constant; with
            // arguments but the constant off, the normal window opens and the arguments are
            // ignored.
            if ((args != null) && (args.length > 0) && Constants.BODENLEGER_INTERFACE_ACTIVE) {
                //Start from Interface
                logger.info(String.join(" ", java.util.Arrays.asList(args)));
                // Hidden before dispatch because the interface actions may open no window at all,
                // in which case main simply ends.
                sf.setVisible(false);
                faktura_root.startFromBodenProg(new StartConfig(args));
            } else {
                //Evtl. auf Updates prüfen
                final Setting settingCheckForUpdates = SettingDAO.getSetting("CheckForUpdates", "Prüfen ob bei Start nachgesehen werden soll, ob aktuelle Version verfügbar ist.", "1");
                if (settingCheckForUpdates.getValueAsInt() == 1) {
                    // The dialog opens only when isUpdateAvailable reports true for the configured
                    // URL and the given number.
                    if (FakturaUpdater.isUpdateAvailable(Constants.APP_CHECKUPDATES_URL, 1.26123)) {
                        final dlgCheckForUpdates dlgUpdates = new dlgCheckForUpdates(null, true);
                        dlgUpdates.setVisible(true);
                    }
                }

                //Eventuell das E-Rechnungsmodul starten, falls konfiguriert.
                final Setting settingEBilling = SettingDAO.getSetting("EBillingconfigured", "Prüfen ob bei Start, ob e-Rechnungen bereits konfiguriert.", "0");
                try {
                    // A failure to start the module is reported together with the configured
                    // module path, and startup still continues to the main window.
                    if (settingEBilling.getValueAsInt() != 0) {
                        de.bridalin.incomingorder.incomingOrderController.callERechnungModule("");
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    logger.error("Exception", ex);
                    MessageBox.showMessage("Das E-Rechnungsmodul wurde im konfigurierten Verzeichnis nicht gefunden! Bitte prüfen!\r\nProgramm wird gestartet, aber E-Rechnungen funktionieren nicht!\r\nVerzeichnis: " + de.bridalin.data.settings.SettingDAO.getEbillingmodulpath().getValue());
                }
                //Normaler Programmstart
                de.bridalin.faktura.main main = new de.bridalin.faktura.main();
                sf.setVisible(false);
                main.setVisible(true);
            }
        } catch (ClassNotFoundException ex) {
            // These four handlers only log, so the process keeps running with no visible window
            // apart from the splash.
            logger.error("ClassNotFoundException", ex);
        } catch (InstantiationException ex) {
            logger.error("InstantiationException", ex);
        } catch (IllegalAccessException ex) {
            logger.error("IllegalAccessException", ex);
        } catch (UnsupportedLookAndFeelException ex) {
            logger.error("UnsupportedLookAndFeelException", ex);
        } catch (Exception ex) {
            // Any other Exception is shown to the user, logged and ends the process with status 1;
            // Errors are not caught here.
            ex.printStackTrace();
            de.bridalin.util.messagehandler.MessageBox.showMessage("Ein unerwarteter Fehler ist aufgetreten! Das Programm wird jetzt geschlossen. Bitte starten Sie dieses neu!");
            logger.error("Exception", ex);
            System.exit(1);
        }
    }

    private static void doLoggerConfig() {
         // Logging is initialized before the handler is installed so that the handler's first
         // message can already use the configured output.
         LoggingUtils.initialize();

        // Applies to threads without their own handler, on top of anything logged through the
        // normal loggers.
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                // Uses the class of the innermost stack frame as logger name. Example: an
                // exception thrown in method save of class X in thread T is logged to logger X as
                // an uncaught exception in thread T, class X, method save.
                LogManager.getLogger(e.getStackTrace()[0].getClassName()).error("Uncaught Exception in Thread " + t.getName() + " in Class " + e.getStackTrace()[0].getClassName() + " in Method " + e.getStackTrace()[0].getMethodName(), e);
            }
        });
    }

    /**
     * Dispatches on the parsed arguments: action parameters 1 to 8 change data or open an offer
     * editor, and get parameters 0 to 9 write a requested list or entity to the file named in the
     * arguments. A matching action whose required id or file is missing does nothing.
     */
    public static void startFromBodenProg(StartConfig startConfig) {

        // Action parameters take precedence; get parameters are looked at only when no action
        // parameter was found.
        if (startConfig.isFoundActionParam()) {
            if (startConfig.getAction() == 1 && startConfig.getId() != null) {
                //Existing Contact, Address and offer selected
                startFromBodenProg(startConfig.getId());
            } else if (startConfig.getAction() == 2 && startConfig.getFile() != null) {
                //New Contact, Address and offer created
                CreateDocumentTransfer transferedData = new CreateDocumentTransfer();
                // The deserialized object replaces the empty instance; when it is null the method
                // ends without opening any window.
                transferedData = transferedData.deserializeMe(true, startConfig.getFile());
                if (transferedData != null) {
                    String externalId = transferedData.externalId;
                    String description = transferedData.description;

                    //Adresse
                    AddressTransfer transferredAddress = transferedData.address;
                    // An empty Address is created even when the transfer carries none, so the
                    // later contact creation always has an address object to save.
                    Address address = new Address();
                    if (transferredAddress != null) {
                        address.setPlace(GeneralFunctions.stringIsNull(transferredAddress.place));
                        address.setPlaceAddtion(GeneralFunctions.stringIsNull(transferredAddress.placeAddtion));
                        address.setStreet(GeneralFunctions.stringIsNull(transferredAddress.street));
                        address.setZipcode(GeneralFunctions.stringIsNull(transferredAddress.zipcode));
                    }

                    //Kontakt
                    ContactTransfer transferredContact = transferedData.contact;
                    //Session Entities einmal laden
                    MaturityDAO.refreshCache();
                    // Refreshed again here because this path opens the offer editor directly and
                    // compares the contact against ContactDAO.
                    TermsOfPaymentDAO.refreshCache();
                    CorrespondenceDAO.refreshCache();
                    ContactDAO.refreshCache();

                    // Created even without transferred contact data; the company lookup further on
                    // then uses whatever getCompany returns for an empty contact.
                    Contact contact = new Contact();
                    if (transferredContact != null) {
                        contact.setComment(GeneralFunctions.stringIsNull(transferredContact.comment));
                        contact.setCompany(GeneralFunctions.stringIsNull(transferredContact.company));
                        contact.setExternalid(GeneralFunctions.stringIsNull(transferredContact.externalid));
                        contact.setForname(GeneralFunctions.stringIsNull(transferredContact.forname));
                        contact.setSurname(GeneralFunctions.stringIsNull(transferredContact.surname));
                        contact.setTaxnumber(GeneralFunctions.stringIsNull(transferredContact.taxnumber));
                        contact.setUstid(GeneralFunctions.stringIsNull(transferredContact.ustid));
                    }

                    //Positionsliste
                    ArrayList<BillingPositionTransfer> transferedPositionlist = transferedData.positionList;
                    // Receives one BillingPosition per transferred position, in the transferred
                    // order.
                    ArrayList<BillingPosition> positionList = new ArrayList<>();

                    //Einheitenliste
                    ArrayList<Unit> unitList = UnitDAO.getUnitList();

                    // With a null or empty position list the offer still opens, just without
                    // positions.
                    if (transferedPositionlist != null && transferedPositionlist.size() > 0) {
                        //es gibt positionen
                        for (BillingPositionTransfer transferredPosition : transferedPositionlist) {
                            //BillingPosition erzeugen
                            BillingPosition position = new BillingPosition();

                            // Price, count, VAT, title, description and type are copied unchanged;
                            // only the unit is resolved against the database.
                            position.setBillingPosTypeId(transferredPosition.billingPosTypeId);
                            position.setDescription(transferredPosition.description);
                            position.setPrice(transferredPosition.price);
                            position.setTitle(transferredPosition.title);
                            position.setUnitcount(transferredPosition.unitcount);
                            position.setVat(transferredPosition.vat);

                            //Einheit suchen
                            if (transferredPosition.einheit == null) {
                                // Null unit text becomes empty so that trim and the comparisons
                                // below cannot fail on null.
                                transferredPosition.einheit = "";
                            }
                            if (transferredPosition.einheitBeschreibung == null) {
                                transferredPosition.einheitBeschreibung = "";
                            }
                            // Compares trimmed values without case against both identifier and
                            // description; the loop does not stop at a match, so the last matching
                            // unit in the list wins. Example: a unit with identifier "m2" and id 3
                            // matches a transferred value of " M2 ", giving unit id 3.
                            for (Unit unit : unitList) {
                                if (((unit.getIdentifer().trim().equalsIgnoreCase(transferredPosition.einheit.trim())) || (unit.getDescription().trim().equalsIgnoreCase(transferredPosition.einheit.trim())))) {
                                    position.setUnitId(unit.getId());
                                }
                            }
                            // A unit id of zero or less after the loop is taken as no match. The
                            // new unit gets the trimmed text as identifier and the untrimmed
                            // description; an empty unit text with no matching unit creates a unit
                            // with an empty identifier.
                            if (position.getUnitId() <= 0) {
                                //keine gefunden neue anlegen
                                Unit newUnit = new Unit(-1, transferredPosition.einheit.trim(), transferredPosition.einheitBeschreibung);
                                UnitDAO.save(newUnit);
                                // Added to the working list so a later position with the same unit
                                // text matches it instead of creating another unit. Example: two
                                // positions with "Stk" and no such unit in the database produce
                                // one new unit used by both.
                                unitList.add(newUnit);
                                // The id is read after UnitDAO.save, so the position carries the
                                // unit's id as it stands after saving.
                                position.setUnitId(newUnit.getId());
                            }
                            positionList.add(position);
                        }
                    }
                    // Opens the main window and the offer editor with the collected data; see the
                    // five-argument overload below.
                    startFromBodenProg(contact, address, externalId, description, positionList);
                }
            } else if (startConfig.getAction() == 3 && startConfig.getFile() != null && startConfig.getSavedfile() != null) {
                //Insert/Update Articlelist and write result to savedfile
                SyncFunctionsGeneral.waitForFile(startConfig.getFile());
                // Actions 3 to 6 share one pattern: wait for the input file, deserialize it,
                // convert the transfer object, save the entity, convert the saved entity back and
                // write it to the savedfile for the calling program.
                GeneralTransfer transferData = GeneralTransfer.deserializeMe(startConfig.getFile());
                Article transferedArticle = ArticleListInterface.castArticleTransferToArticle(transferData.articleTransfer);
                // Entity speichern
                if (!ArticleDAO.save(transferedArticle)) {
                    //Daten in DB konnten nicht gespeichert werden, daher wird jetzt abgebrochen.
                    return;
                }
                // Reached only when ArticleDAO.save succeeded; on failure the method returns
                // before this point and no result file is written.
                GeneralTransfer transferNewData = new GeneralTransfer();
                // Trans Objekt f\u00fcr zur\u00fcckgabe generieren
                transferNewData.articleTransfer = ArticleListInterface.castArticleForTransfer(transferedArticle);
                // an Quell-Anwendung dateinamen \u00fcbergeben.
                transferNewData.serializeMe(startConfig.getSavedfile());
            } else if (startConfig.getAction() == 4 && startConfig.getFile() != null && startConfig.getSavedfile() != null) {
                // Insert/Update ArticlePrice(s) list and write result to savedfile
                SyncFunctionsGeneral.waitForFile(startConfig.getFile());
                // Unlike action 3, the result of ArticlePriceDAO.save is not checked, so the
                // result file is written in any case.
                GeneralTransfer transferData = GeneralTransfer.deserializeMe(startConfig.getFile());
                ArticlePrice transferedArticlePrice = ArticlePriceInterface.castArticlePriceTransferToArticlePrice(transferData.articlePriceTransfer);
                // Entity speichern
                ArticlePriceDAO.save(transferedArticlePrice);
                // Built from the entity after saving rather than from the incoming transfer data.
                GeneralTransfer transferNewData = new GeneralTransfer();
                // Trans Objekt f\u00fcr zur\u00fcckgabe generieren
                transferNewData.articlePriceTransfer = ArticlePriceInterface.castArticlePriceForTransfer(transferedArticlePrice);
                // an Quell-Anwendung dateinamen \u00fcbergeben.
                transferNewData.serializeMe(startConfig.getSavedfile());
            } else if (startConfig.getAction() == 6 && startConfig.getFile() != null && startConfig.getSavedfile() != null) {
                //Insert/Update SynarticleList and write result to savedfile
                SyncFunctionsGeneral.waitForFile(startConfig.getFile());
                // Same flow as action 4 for sync articles; the save result is not checked either.
                GeneralTransfer transferData = GeneralTransfer.deserializeMe(startConfig.getFile());
                SyncArticle transferedSyncArticle = ArticleListInterface.castSyncArticleTransferToSyncArticle(transferData.syncArticleTransfer);

//Entity speichern
                SyncArticleDAO.save(transferedSyncArticle);
                GeneralTransfer transferNewData = new GeneralTransfer();
// Trans Objekt f\u00fcr zur\u00fcckgabe generieren
                transferNewData.syncArticleTransfer = ArticleListInterface.castSyncArticleForTransfer(transferedSyncArticle);
// an Quell-Anwendung dateinamen \u00fcbergeben.
                transferNewData.serializeMe(startConfig.getSavedfile());
            } else if (startConfig.getAction() == 5 && startConfig.getFile() != null && startConfig.getSavedfile() != null) {
                //Insert/Update unit and write result to savedfile
                SyncFunctionsGeneral.waitForFile(startConfig.getFile());
                // Same flow for units; the result file is built from the unit after UnitDAO.save.
                GeneralTransfer transferData = GeneralTransfer.deserializeMe(startConfig.getFile());
                Unit transferedUnit = UnitInterface.castUnitTransferToUnit(transferData.unitTransfer);

//Entity speichern
                UnitDAO.save(transferedUnit);
                GeneralTransfer transferNewData = new GeneralTransfer();
// Trans Objekt f\u00fcr zur\u00fcckgabe generieren
                transferNewData.unitTransfer = UnitInterface.castUnitForTransfer(transferedUnit);
// an Quell-Anwendung dateinamen \u00fcbergeben.
                transferNewData.serializeMe(startConfig.getSavedfile());
            } else if (startConfig.getAction() == 7 && startConfig.getFile() != null) {
                //Remove Article
                SyncFunctionsGeneral.waitForFile(startConfig.getFile());
                // Actions 7 and 8 use the two-argument deserializeMe with false, write no result
                // file and remove the input file themselves after the delete.
                GeneralTransfer transferData = GeneralTransfer.deserializeMe(false, startConfig.getFile());
                Article transferedArticle = ArticleListInterface.castArticleTransferToArticle(transferData.articleTransfer);
// Entity l\u00f6schen
                ArticleDAO.delete(transferedArticle);
                // The input file is deleted after the entity delete, whatever that delete
                // returned.
                GeneralFunctions.deleteFile(startConfig.getFile());
            } else if (startConfig.getAction() == 8 && startConfig.getFile() != null) {
                //Remove SyncArticle
                SyncFunctionsGeneral.waitForFile(startConfig.getFile());
                // Same flow as action 7 for sync articles.
                GeneralTransfer transferData = GeneralTransfer.deserializeMe(false, startConfig.getFile());
                SyncArticle transferedSyncArticle = ArticleListInterface.castSyncArticleTransferToSyncArticle(transferData.syncArticleTransfer);
//Entity l\u00f6schen
                SyncArticleDAO.delete(transferedSyncArticle);
                // Removes the input file once the sync article delete has run.
                GeneralFunctions.deleteFile(startConfig.getFile());
            }
        } else {
            // The get checks below are separate ifs rather than an else-if chain, but since getGet
            // returns one value per call, at most one of them runs.
            if (startConfig.isFoundGetParam()) {
                // Every get request writes its result to the same file argument that action
                // requests use as input.
                if (startConfig.getGet() == 0) {
                    // get articlegrouplist
                    GeneralTransfer transfer = de.bridalin.bodenlegerinterface.ArticleGroupInterface.createArticleGroupList();
                    // an Quell-Anwendung dateinamen \u00fcbergeben.
                    transfer.serializeMe(startConfig.getFile());
                }
                if (startConfig.getGet() == 7) {
                    // get articlelist by groupid
                    Integer groupid = 0;
                    // Any parse failure, including a null id, is swallowed and the group id stays
                    // 0, so the list for group 0 is returned.
                    try {
                        groupid = Integer.parseInt(startConfig.getId());
                    } catch (Exception e) {
                    }
                    GeneralTransfer transfer = ArticleListInterface.createArticleListByGroupId(groupid);
                    // an Quell-Anwendung dateinamen \u00fcbergeben.
                    transfer.serializeMe(startConfig.getFile());
                }
                if (startConfig.getGet() == 8) {
                    // get articlelist by subgroupid
                    Integer subgroupid = 0;
                    // Same silent fallback to 0 as for get 7, here for the subgroup id.
                    try {
                        subgroupid = Integer.parseInt(startConfig.getId());
                    } catch (Exception e) {
                    }
                    GeneralTransfer transfer = ArticleListInterface.createArticleListBySubgroupId(subgroupid);
                    // an Quell-Anwendung dateinamen \u00fcbergeben.
                    transfer.serializeMe(startConfig.getFile());
                }
                // Needs no id; lists articles that belong to no group.
                if (startConfig.getGet() == 9) {
                    // get articlelist that have no group
                    GeneralTransfer transfer = ArticleListInterface.createGrouplessArticleList();
                    // an Quell-Anwendung dateinamen \u00fcbergeben.
                    transfer.serializeMe(startConfig.getFile());
                }
                // The only get that requires a non-empty id; a non-numeric id is logged and the
                // group id stays 0.
                if (startConfig.getGet() == 1 && startConfig.getId() != null && startConfig.getId().length() > 0) {
                    // get articlesubgrouplist
                    Integer groupid = 0;
                    try {
                        groupid = Integer.parseInt(startConfig.getId());
                    } catch (NumberFormatException e) {
                        logger.error("NumberFormatException", e);
                    }
                    GeneralTransfer transfer = de.bridalin.bodenlegerinterface.ArticleGroupInterface.createArticleSubGroupList(groupid);
                    // an Quell-Anwendung dateinamen \u00fcbergeben.
                    transfer.serializeMe(startConfig.getFile());
                }
                // Needs no id; returns the full unit list.
                if (startConfig.getGet() == 2) {
                    // get Unitlist
                    GeneralTransfer transfer = UnitInterface.createUnitList();
                    // an Quell-Anwendung dateinamen \u00fcbergeben.
                    transfer.serializeMe(startConfig.getFile());
                }
                // Gets 3 and 4 ignore any id and use a fixed source identifier.
                if (startConfig.getGet() == 3) {
                    // get Syncartgroup by external id
                    GeneralTransfer transfer = ArticleListInterface.createSyncArticleGroupList("OPTIPREIS");
                    // an Quell-Anwendung dateinamen \u00fcbergeben.
                    transfer.serializeMe(startConfig.getFile());
                }
                if (startConfig.getGet() == 4) {
                    // get articlegroups by external id
                    GeneralTransfer transfer = ArticleListInterface.createArticleGroupListBySource("OPTIPREIS");
                    // an Quell-Anwendung dateinamen \u00fcbergeben.
                    transfer.serializeMe(startConfig.getFile());
                }
                if (startConfig.getGet() == 5) {
                    // get unit by id
                    Integer unitid = 0;
                    // Integer.parseInt throws NumberFormatException for null as well as for text,
                    // so a missing id is logged and unit 0 is requested.
                    try {
                        unitid = Integer.parseInt(startConfig.getId());
                    } catch (NumberFormatException e) {
                        logger.error("NumberFormatException", e);
                    }
                    GeneralTransfer transfer = UnitInterface.createUnitById(unitid);
                    // an Quell-Anwendung dateinamen \u00fcbergeben.
                    transfer.serializeMe(startConfig.getFile());
                }
                if (startConfig.getGet() == 6) {
                    // get current article price by article id
                    Integer articleId = 0;
                    // Same fallback as get 5: a missing or non-numeric id is logged and article 0
                    // is used.
                    try {
                        articleId = Integer.parseInt(startConfig.getId());
                    } catch (NumberFormatException e) {
                        logger.error("NumberFormatException", e);
                    }
                    GeneralTransfer transfer = ArticlePriceInterface.createCurrentPriceOfArticleById(articleId);
                    // an Quell-Anwendung dateinamen \u00fcbergeben.
                    transfer.serializeMe(startConfig.getFile());
                }
            }
        }
    }

    /**
     * Pr\u00fcft ob die Testperiode der Demoversion abgelaufen ist oder die Starts f\u00fcr heute verbraucht sind.
     * Die Startzeiten werden in der Datenbank, in einer Datei und in der Registry gef\u00fchrt
     * und beim ersten Start initialisiert.
     */
    public static void checkDemoData() {
        // Any exception escaping the body, such as a missing registry value or an unparsable date,
        // is logged and ends the process with status 0.
        try {
            if (Constants.DEMO_VERSION_ENABLED) {
                DemoSetting holeDemoSettings = de.bridalin.data.demosettings.DemoSettingDAO.getDemoSettings();
                // A lock flag of 1 in the database ends the process before any timestamp is
                // touched.
                if (holeDemoSettings.getLockall() == 1) {
                    MessageBox.showMessage(null, "Die Datenbank wurde für die Demoversion gesperrt.\nEine weitere Benutzung des Programms ist nicht mehr möglich.\nBitte wenden Sie sich an das SigmaFaktura Team.", "Hinweis", 2);
                    System.exit(0);//Kill
                }
                // One timestamp is used for every store in this run, so database, file and
                // registry receive identical values.
                Date currentTimestamp = new Date(System.currentTimeMillis());

                // <editor-fold defaultstate="collapsed" desc="Initial Zeit setzen">
                SimpleDateFormat sdf = Constants.DEFAULT_DEMO_SIMPLE_DATETIME_FORMAT;
                SimpleDateFormat sdfshort = Constants.DEFAULT_DEMO_SIMPLE_DATE_FORMAT;
                // The full date-time string feeds the first-start and last-start entries; the
                // date-only string feeds the per-day start entries.
                String dateTimeAsString = sdf.format(currentTimestamp);
                String dateAsString = sdfshort.format(currentTimestamp);

                OptionProperties properties = new OptionProperties();
                // The initialisation block runs only while the database still marks a first start;
                // it writes first start, start count 0, maximum days, start date and last start to
                // registry, file and database.
                if (holeDemoSettings.getFirststart() == 1) {

                    try {
                        // Creates the key path before reading it, so the read below works on a
                        // fresh user profile.
                        WinRegistry.createKey(WinRegistry.HKEY_CURRENT_USER, "Software\\RFE-IT\\OptiPreis-Pro\\Faktura\\Settings");
                        // A non-null days value means this user profile held a trial before, even
                        // though the database reports a first start.
                        String registryDaysLeft = WinRegistry.readString(
                                WinRegistry.HKEY_CURRENT_USER, "Software\\RFE-IT\\OptiPreis-Pro\\Faktura" + "\\" + "Settings",
                                DemoVersionChecker.DEMO_MAX_TAGE_REGISTRY_KEY);

                        //Abbruch, falls bereits vorher installiert
                        if (registryDaysLeft != null) {
                            MessageBox.showMessage(null, "Das Programm wurde bereits vorher installiert. Die Demoversion wird daher gesperrt.", "Hinweis", 2);
                            // The lock is saved in the database before exiting, so the next start
                            // stops at the lock check above.
                            holeDemoSettings.setLockall(1);
                            de.bridalin.data.demosettings.DemoSettingDAO.save(holeDemoSettings);
                            System.exit(0);//Kill
                        }

                        //Erster Start: Globalwerte setzen
                        holeDemoSettings.setFirststart(0);
                        // Registry, file and database receive the same first-start value so the
                        // consistency check below finds them equal.
                        WinRegistry.writeStringValue(
                                WinRegistry.HKEY_CURRENT_USER, "Software\\RFE-IT\\OptiPreis-Pro\\Faktura\\Settings",
                                DemoVersionChecker.DEMO_FIRSTSTART_TIME_REGISTRY_KEY, dateTimeAsString);
                        holeDemoSettings.setFirststarttimestamp(currentTimestamp);
                        properties.saveDemoSettingsInFile(DemoVersionChecker.DEMO_FIRSTSTART_TIME_REGISTRY_KEY, dateTimeAsString);

                        //Anzahl Starts pro Tag zur\u00fccksetzen
                        WinRegistry.writeStringValue(
                                WinRegistry.HKEY_CURRENT_USER, "Software\\RFE-IT\\OptiPreis-Pro\\Faktura\\Settings",
                                DemoVersionChecker.DEMO_MAX_STARTS_PRO_TAG_REGISTRY_KEY, "0");
                        holeDemoSettings.setAnzahlStarts(0);
                        properties.saveDemoSettingsInFile(DemoVersionChecker.DEMO_MAX_STARTS_PRO_TAG_REGISTRY_KEY, "0");

                        //Wieviele Tage
                        WinRegistry.writeStringValue(
                                WinRegistry.HKEY_CURRENT_USER, "Software\\RFE-IT\\OptiPreis-Pro\\Faktura\\Settings",
                                DemoVersionChecker.DEMO_MAX_TAGE_REGISTRY_KEY,
                                String.valueOf(DemoVersionChecker.DEMO_MAX_TAGE));
                        // The file and registry get the maximum as text, while the database gets
                        // the same number through setTageVerbleibend.
                        properties.saveDemoSettingsInFile(DemoVersionChecker.DEMO_MAX_TAGE_REGISTRY_KEY, String.valueOf(DemoVersionChecker.DEMO_MAX_TAGE));
                        holeDemoSettings.setTageVerbleibend(DemoVersionChecker.DEMO_MAX_TAGE);

                        //Lokal Kurzform
                        holeDemoSettings.setStarttimetimestamp(currentTimestamp);
                        properties.saveDemoSettingsInFile(DemoVersionChecker.DEMO_START_TIME_REGISTRY_KEY, dateAsString);
                        WinRegistry.writeStringValue(
                                WinRegistry.HKEY_CURRENT_USER, "Software\\RFE-IT\\OptiPreis-Pro\\Faktura\\Settings",
                                DemoVersionChecker.DEMO_START_TIME_REGISTRY_KEY, dateAsString);
                        holeDemoSettings.setLaststarttimestamp(currentTimestamp);

                        properties.saveDemoSettingsInFile(DemoVersionChecker.DEMO_LASTSTART_TIME_REGISTRY_KEY, dateTimeAsString);
                        WinRegistry.writeStringValue(
                                WinRegistry.HKEY_CURRENT_USER, "Software\\RFE-IT\\OptiPreis-Pro\\Faktura\\Settings",
                                DemoVersionChecker.DEMO_LASTSTART_TIME_REGISTRY_KEY, dateTimeAsString);

                        // Saved once at the end of the block; an exception before this line leaves
                        // the database first-start flag at 1, and the logged exception lets the
                        // run continue to the consistency check.
                        de.bridalin.data.demosettings.DemoSettingDAO.save(holeDemoSettings);
                    } catch (IllegalArgumentException ex) {
                        logger.error("checkDemoData()", ex);

                    } catch (IllegalAccessException ex) {
                        logger.error("checkDemoData()", ex);

                    } catch (InvocationTargetException ex) {
                        logger.error("checkDemoData()", ex);

                    } catch (Exception ex) {
                        logger.error("checkDemoData()", ex);
                    }
                }
                // </editor-fold>

                if (!DemoVersionChecker.checkDemoSettingsKonsistenz()) {
                    // Reached when the stores disagree right after initialisation; the process
                    // ends with status 0.
                    MessageBox.showMessage(null, "Es wurden Inkonsistenzen in der Testperiode festegestellt. Die Demoversion wird daher gesperrt.", "Hinweis", 1);
                    System.exit(0);//Kill
                }

                // <editor-fold defaultstate="collapsed" desc="Pr\u00fcfen ob Anzahl der Starts verbraucht wurde">
                //Check wieviel der *heutigen* Mal das Programm schon gestartet wurde (via Date)
                int startsVerbleibend = 0;
                // Compares the database's last start date with today before the start date is
                // overwritten further down; this order is what lets a new day reset the counter.
                String dbDate = sdfshort.format(holeDemoSettings.getStarttimetimestamp());
                if (dbDate.equals(dateAsString)) {
                    //Zaeleinrastung
                    startsVerbleibend = holeDemoSettings.getAnzahlStarts() + 1;
                    // Same day: the count grows by one. Example: a stored count of 2 on today's
                    // date becomes 3.
                    holeDemoSettings.setAnzahlStarts(startsVerbleibend);
                } else {
                    //Neuer Tag: Zaehlbeginn
                    holeDemoSettings.setAnzahlStarts(1);
                    // A different stored date starts the day's count at 1.
                    startsVerbleibend = 1;
                }
                de.bridalin.data.demosettings.DemoSettingDAO.save(holeDemoSettings);

                // Turns the count into remaining starts. Example: if the daily maximum were 3, the
                // fourth start of a day gives -1 and leads to the exit further down, while the
                // third start gives 0 and is still allowed.
                startsVerbleibend = de.bridalin.license.DemoVersionChecker.DEMO_MAX_STARTS_PRO_TAG - startsVerbleibend;
                //Now check Registry for correct date
                if (WinRegistry.readString(
                        WinRegistry.HKEY_CURRENT_USER, "Software\\RFE-IT\\OptiPreis-Pro\\Faktura\\Settings",
                        DemoVersionChecker.DEMO_START_TIME_REGISTRY_KEY).equals(dateAsString)) {
                    //inkr. means Starts
                    WinRegistry.writeStringValue(
                            WinRegistry.HKEY_CURRENT_USER, "Software\\RFE-IT\\OptiPreis-Pro\\Faktura\\Settings",
                            DemoVersionChecker.DEMO_MAX_STARTS_PRO_TAG_REGISTRY_KEY,
                            String.valueOf(Integer.parseInt(WinRegistry.readString(
                                    WinRegistry.HKEY_CURRENT_USER, "Software\\RFE-IT\\OptiPreis-Pro\\Faktura\\Settings",
                                    DemoVersionChecker.DEMO_MAX_STARTS_PRO_TAG_REGISTRY_KEY)) + 1));
                } else {
                    //first start in this day
                    WinRegistry.writeStringValue(
                            WinRegistry.HKEY_CURRENT_USER, "Software\\RFE-IT\\OptiPreis-Pro\\Faktura\\Settings",
                            DemoVersionChecker.DEMO_MAX_STARTS_PRO_TAG_REGISTRY_KEY,
                            "1");
                }
                // The file counter follows the same rule through Session.demoSettingsFile:
                // incremented when its stored start date is today, otherwise reset to 1.
                if (Session.demoSettingsFile.get(DemoVersionChecker.DEMO_START_TIME_REGISTRY_KEY).equals(dateAsString)) {
                    // Parses the stored count as int, so a non-numeric entry throws and the outer
                    // catch ends the process.
                    properties.saveDemoSettingsInFile(DemoVersionChecker.DEMO_MAX_STARTS_PRO_TAG_REGISTRY_KEY,
                            String.valueOf(Integer.parseInt(Session.demoSettingsFile.get(DemoVersionChecker.DEMO_MAX_STARTS_PRO_TAG_REGISTRY_KEY)) + 1));
                } else {
                    //first start in this day
                    properties.saveDemoSettingsInFile(DemoVersionChecker.DEMO_MAX_STARTS_PRO_TAG_REGISTRY_KEY, "1");
                }
                // </editor-fold>

                // <editor-fold defaultstate="collapsed" desc="Konsistenz Pr\u00fcfen">
                //Demostart / Ende pr\u00fcfen.
                holeDemoSettings.setStarttimetimestamp(currentTimestamp);
                // Only now is today's date written as start date in all three stores, after all
                // three day counters have compared against the previous date.
                properties.saveDemoSettingsInFile(DemoVersionChecker.DEMO_START_TIME_REGISTRY_KEY, dateAsString);
                WinRegistry.writeStringValue(
                        WinRegistry.HKEY_CURRENT_USER, "Software\\RFE-IT\\OptiPreis-Pro\\Faktura\\Settings",
                        DemoVersionChecker.DEMO_START_TIME_REGISTRY_KEY, dateAsString);
                // Saved before and after the last-start update so the database holds each step.
                de.bridalin.data.demosettings.DemoSettingDAO.save(holeDemoSettings);

                holeDemoSettings.setLaststarttimestamp(currentTimestamp);
                // Last start becomes now in all three stores; the elapsed days below are measured
                // from first start to this value.
                properties.saveDemoSettingsInFile(DemoVersionChecker.DEMO_LASTSTART_TIME_REGISTRY_KEY, dateTimeAsString);
                WinRegistry.writeStringValue(
                        WinRegistry.HKEY_CURRENT_USER, "Software\\RFE-IT\\OptiPreis-Pro\\Faktura\\Settings",
                        DemoVersionChecker.DEMO_LASTSTART_TIME_REGISTRY_KEY, dateTimeAsString);
                de.bridalin.data.demosettings.DemoSettingDAO.save(holeDemoSettings);

                long dbStartTimeLeftDays = holeDemoSettings.getFirststarttimestamp().getTime();
                long dbEndTimeLeftDays = holeDemoSettings.getLaststarttimestamp().getTime();
                long dbDiffTimeLeftDays = dbEndTimeLeftDays - dbStartTimeLeftDays;
                // 86,400,000 milliseconds per day with integer division, so partial days are
                // dropped. Example: a first start 10 days and 5 hours ago gives 10 elapsed days
                // and leaves the maximum minus 10.
                long dbDiffDaysLeftDays = dbDiffTimeLeftDays / (1000 * 60 * 60 * 24);
                // Integer.parseInt of the long's text narrows it to int and throws for values
                // outside the int range, which the outer catch turns into an exit.
                holeDemoSettings.setTageVerbleibend(DemoVersionChecker.DEMO_MAX_TAGE - Integer.parseInt(String.valueOf(dbDiffDaysLeftDays)));
                de.bridalin.data.demosettings.DemoSettingDAO.save(holeDemoSettings);

                // The file entries are parsed with the full date-time format, so they must hold
                // the same format the writes above used.
                long fileStartTimeLeftDays = sdf.parse(Session.demoSettingsFile.get(DemoVersionChecker.DEMO_FIRSTSTART_TIME_REGISTRY_KEY)).getTime();
                long fileEndTimeLeftDays = sdf.parse(Session.demoSettingsFile.get(DemoVersionChecker.DEMO_LASTSTART_TIME_REGISTRY_KEY)).getTime();
                long fileDiffTimeLeftDays = fileEndTimeLeftDays - fileStartTimeLeftDays;
                long fileDiffDaysLeftDays = fileDiffTimeLeftDays / (1000 * 60 * 60 * 24);
                // The file's remaining days are derived from the file's own timestamps,
                // independent of the database value.
                properties.saveDemoSettingsInFile(DemoVersionChecker.DEMO_MAX_TAGE_REGISTRY_KEY, String.valueOf(DemoVersionChecker.DEMO_MAX_TAGE - fileDiffDaysLeftDays));

                // The registry's remaining days are likewise derived from the registry's own
                // timestamps.
                long registryStartTimeLeftDays = sdf.parse(WinRegistry.readString(
                        WinRegistry.HKEY_CURRENT_USER, "Software\\RFE-IT\\OptiPreis-Pro\\Faktura\\Settings",
                        DemoVersionChecker.DEMO_FIRSTSTART_TIME_REGISTRY_KEY)).getTime();
                long registryEndTimeLeftDays = sdf.parse(WinRegistry.readString(
                        WinRegistry.HKEY_CURRENT_USER, "Software\\RFE-IT\\OptiPreis-Pro\\Faktura\\Settings",
                        DemoVersionChecker.DEMO_LASTSTART_TIME_REGISTRY_KEY)).getTime();
                long registryDiffTimeLeftDays = registryEndTimeLeftDays - registryStartTimeLeftDays;
                long registryDiffDaysLeftDays = registryDiffTimeLeftDays / (1000 * 60 * 60 * 24);
                WinRegistry.writeStringValue(
                        WinRegistry.HKEY_CURRENT_USER, "Software\\RFE-IT\\OptiPreis-Pro\\Faktura\\Settings",
                        DemoVersionChecker.DEMO_MAX_TAGE_REGISTRY_KEY, String.valueOf(DemoVersionChecker.DEMO_MAX_TAGE - registryDiffDaysLeftDays));

                // Checked again now that every store carries today's values and its own remaining
                // days.
                if (!DemoVersionChecker.checkDemoSettingsKonsistenz()) {
                    MessageBox.showMessage(null, "Es wurden Inkonsistenzen in der Testperiode festegestellt. Die Demoversion wird daher gesperrt.", "Hinweis", 1);
                    System.exit(0);//Kill
                }
                // </editor-fold>

                if (Integer.parseInt(String.valueOf(dbDiffDaysLeftDays)) >= DemoVersionChecker.DEMO_MAX_TAGE) {
                    // Expiry is decided by the database's elapsed days alone: once they reach the
                    // maximum, the dialog shows and the process ends when it closes.
                    String text1 = "Die Testversion ist leider abgelaufen.";
                    String text2 = "Bitte wenden Sie sich an das SigmaFaktura Team, ";
                    String text3 = "falls Sie die Vollversion kaufen möchten.";
                    dlgDemoWarning dlgDemoWarning = new dlgDemoWarning(null, true, text1, text2, text3);
                    dlgDemoWarning.setVisible(true);
                    System.exit(0);//Kill
                } else {
                    // Only a negative value ends the run, so a remaining count of 0 still allows
                    // this start.
                    if (startsVerbleibend < 0) {
                        String text1 = "Keine Starts mehr für die Testversion vorhanden.";
                        String text2 = "Sie können das Programm erst Morgen wieder benutzen.";
                        dlgDemoWarning dlgDemoWarning = new dlgDemoWarning(null, true, text1, text2, "");
                        dlgDemoWarning.setVisible(true);
                        System.exit(0);//Kill
                    } else {
                        String text1 = "Die Testperiode endet in ";
                        String text2 = "Sie können das Programm heute noch ";
                        String text3 = "Tagen.";
                        String text4 = " mal starten.";
                        // Shows days left, computed again from the database's elapsed days, and
                        // starts left; closing it continues the normal startup.
                        dlgDemoWarning dlgDemoWarning = new dlgDemoWarning(null, true, text1, text2, DemoVersionChecker.DEMO_MAX_TAGE - Integer.parseInt(String.valueOf(dbDiffDaysLeftDays)), startsVerbleibend, text3, text4);
                        dlgDemoWarning.setVisible(true);
                    }
                }
            }
        } catch (Exception e) {
            // Exits with status 0 even though an error occurred, so a caller sees no failure code.
            logger.error("checkDemoData()", e);
            System.exit(0);//Kill
        }
    }

    /**
     * Pr\u00fcft ob bei der SigmaFaktura Free Version die maximale Nutzungsdauer ausgereizt wurde.
     * 
     */
    public static void checkSigmaFreeVersionData() {
        try {
            // Repeats the version test from main so the method does nothing when called for any
            // other version.
            if ((Session.PROGRAM_VERSION > 0) && (Session.PROGRAM_VERSION == 1)) {
                // Uses its own settings record and, further down, its own registry path, separate
                // from the demo trial.
                DemoSetting holeDemoSettings = de.bridalin.data.demosettings.DemoSettingDAO.getFreeVersionSettings();
                // A lock flag of 1 ends the process before anything else is read.
                if (holeDemoSettings.getLockall() == 1) {
                    MessageBox.showMessage(null, "Die Datenbank wurde für die Free-Version gesperrt.\nEine weitere Benutzung des Programms ist nicht mehr möglich.\nBitte wenden Sie sich an das SigmaFaktura Team.", "Hinweis", 2);
                    System.exit(0);//Kill
                }
                Date currentTimestampFirst = new Date(System.currentTimeMillis());
                // Two separate now-timestamps so that a reinstall can replace the first-start and
                // last-start values independently.
                Date currentTimestampLast = new Date(System.currentTimeMillis());

                // <editor-fold defaultstate="collapsed" desc="Initial Zeit setzen">
                SimpleDateFormat sdf = Constants.DEFAULT_DEMO_SIMPLE_DATETIME_FORMAT;
                String dateTimeAsStringFirst = sdf.format(currentTimestampFirst);
                String dateTimeAsStringLast = sdf.format(currentTimestampLast);

                OptionProperties properties = new OptionProperties();
                // Unlike the demo check there is no daily start counter, and an earlier
                // installation does not lock the program.
                if (holeDemoSettings.getFirststart() == 1) {
                    try {
                        WinRegistry.createKey(WinRegistry.HKEY_CURRENT_USER, "Software\\RFE-IT\\SigmaFaktura\\Settings");
                        // A days value already in the registry marks an earlier installation on
                        // this user profile.
                        String registryDaysLeft = WinRegistry.readString(
                                WinRegistry.HKEY_CURRENT_USER, "Software\\RFE-IT\\SigmaFaktura\\Settings",
                                DemoVersionChecker.FREE_VERSION_MAX_TAGE_REGISTRY_KEY);

                        // Installed before, take over the stored start times
                        if (registryDaysLeft != null) {
                            // Takes over the stored first-start and last-start times. Example: a
                            // free version first started 20 days ago and reinstalled today keeps
                            // its 20 elapsed days instead of starting over.
                            dateTimeAsStringFirst = WinRegistry.readString(
                                    WinRegistry.HKEY_CURRENT_USER, "Software\\RFE-IT\\SigmaFaktura\\Settings",
                                    DemoVersionChecker.FREE_VERSION_FIRSTSTART_TIME_REGISTRY_KEY);
                            dateTimeAsStringLast = WinRegistry.readString(
                                    WinRegistry.HKEY_CURRENT_USER, "Software\\RFE-IT\\SigmaFaktura\\Settings",
                                    DemoVersionChecker.FREE_VERSION_LASTSTART_TIME_REGISTRY_KEY);
                            // These parses use the full date-time format; an unparsable stored
                            // value jumps to the handlers below, which log it and leave the
                            // database first-start flag unchanged.
                            currentTimestampFirst = sdf.parse(dateTimeAsStringFirst);
                            currentTimestampLast = sdf.parse(dateTimeAsStringLast);
                        } else {
                            // Erster Start: Globalwerte setzen
                            registryDaysLeft = String.valueOf(DemoVersionChecker.FREE_VERSION_MAX_TAGE);
                        }
                        // The first-start flag is cleared in memory here but only saved with the
                        // other values at the end of this block.
                        holeDemoSettings.setFirststart(0);
                        // The first-start value, either the stored or the new one, is written back
                        // to both the registry and the file.
                        WinRegistry.writeStringValue(
                                WinRegistry.HKEY_CURRENT_USER, "Software\\RFE-IT\\SigmaFaktura\\Settings",
                                DemoVersionChecker.FREE_VERSION_FIRSTSTART_TIME_REGISTRY_KEY, dateTimeAsStringFirst);
                        holeDemoSettings.setFirststarttimestamp(currentTimestampFirst);
                        properties.saveDemoSettingsInFile(DemoVersionChecker.FREE_VERSION_FIRSTSTART_TIME_REGISTRY_KEY, dateTimeAsStringFirst);

                        // Wieviele Tage
                        WinRegistry.writeStringValue(
                                WinRegistry.HKEY_CURRENT_USER, "Software\\RFE-IT\\SigmaFaktura\\Settings",
                                DemoVersionChecker.FREE_VERSION_MAX_TAGE_REGISTRY_KEY,
                                String.valueOf(registryDaysLeft));
                        properties.saveDemoSettingsInFile(DemoVersionChecker.FREE_VERSION_MAX_TAGE_REGISTRY_KEY, String.valueOf(registryDaysLeft));
                        // The stored days text is parsed as int; both the value written by earlier
                        // runs and the default maximum are whole numbers as text.
                        holeDemoSettings.setTageVerbleibend(Integer.parseInt(registryDaysLeft));

                        // Lokal Kurzform
                        properties.saveDemoSettingsInFile(DemoVersionChecker.FREE_VERSION_LASTSTART_TIME_REGISTRY_KEY, dateTimeAsStringLast);
                        WinRegistry.writeStringValue(
                                WinRegistry.HKEY_CURRENT_USER, "Software\\RFE-IT\\SigmaFaktura\\Settings",
                                DemoVersionChecker.FREE_VERSION_LASTSTART_TIME_REGISTRY_KEY, dateTimeAsStringLast);
                        // On a reinstall run this is the stored last start, not the current time.
                        holeDemoSettings.setLaststarttimestamp(currentTimestampLast);

                        de.bridalin.data.demosettings.DemoSettingDAO.save(holeDemoSettings);
                    } catch (IllegalArgumentException ex) {
                        logger.error("checkSigmaFreeVersionData()", ex);

                    } catch (IllegalAccessException ex) {
                        logger.error("checkSigmaFreeVersionData()", ex);

                    } catch (InvocationTargetException ex) {
                        logger.error("checkSigmaFreeVersionData()", ex);

                    } catch (Exception ex) {
                        logger.error("checkSigmaFreeVersionData()", ex);
                    }
                }
                // </editor-fold>

                if (!DemoVersionChecker.checkFreeVersionSettingsKonsistenz()) {
                    // Stores that disagree after initialisation end the process with status 0.
                    MessageBox.showMessage(null, "Es wurden Inkonsistenzen festegestellt. Die Free-Version wird daher gesperrt.", "Hinweis", 1);
                    System.exit(0);//Kill
                }

                // <editor-fold defaultstate="collapsed" desc="Konsistenz Pr\u00fcfen">
                de.bridalin.data.demosettings.DemoSettingDAO.save(holeDemoSettings);

                // Uses the same last-start value as above; on a reinstall run it is the stored
                // time, otherwise the current time.
                holeDemoSettings.setLaststarttimestamp(currentTimestampLast);
                properties.saveDemoSettingsInFile(DemoVersionChecker.FREE_VERSION_LASTSTART_TIME_REGISTRY_KEY, dateTimeAsStringLast);
                WinRegistry.writeStringValue(
                        WinRegistry.HKEY_CURRENT_USER, "Software\\RFE-IT\\SigmaFaktura\\Settings",
                        DemoVersionChecker.FREE_VERSION_LASTSTART_TIME_REGISTRY_KEY, dateTimeAsStringLast);
                de.bridalin.data.demosettings.DemoSettingDAO.save(holeDemoSettings);

                // Elapsed days follow the same whole-day arithmetic as in checkDemoData, based on
                // the database timestamps.
                long dbStartTimeLeftDays = holeDemoSettings.getFirststarttimestamp().getTime();
                long dbEndTimeLeftDays = holeDemoSettings.getLaststarttimestamp().getTime();
                long dbDiffTimeLeftDays = dbEndTimeLeftDays - dbStartTimeLeftDays;
                long dbDiffDaysLeftDays = dbDiffTimeLeftDays / (1000 * 60 * 60 * 24);
                // Stores the maximum minus the elapsed whole days as the database's days
                // remaining.
                holeDemoSettings.setTageVerbleibend(DemoVersionChecker.FREE_VERSION_MAX_TAGE - Integer.parseInt(String.valueOf(dbDiffDaysLeftDays)));
                de.bridalin.data.demosettings.DemoSettingDAO.save(holeDemoSettings);

                // The file's remaining days come from the file's own first-start and last-start
                // entries.
                long fileStartTimeLeftDays = sdf.parse(Session.demoSettingsFile.get(DemoVersionChecker.FREE_VERSION_FIRSTSTART_TIME_REGISTRY_KEY)).getTime();
                long fileEndTimeLeftDays = sdf.parse(Session.demoSettingsFile.get(DemoVersionChecker.FREE_VERSION_LASTSTART_TIME_REGISTRY_KEY)).getTime();
                long fileDiffTimeLeftDays = fileEndTimeLeftDays - fileStartTimeLeftDays;
                long fileDiffDaysLeftDays = fileDiffTimeLeftDays / (1000 * 60 * 60 * 24);
                properties.saveDemoSettingsInFile(DemoVersionChecker.FREE_VERSION_MAX_TAGE_REGISTRY_KEY, String.valueOf(DemoVersionChecker.FREE_VERSION_MAX_TAGE - fileDiffDaysLeftDays));

                // The registry's remaining days come from the registry's own timestamps.
                long registryStartTimeLeftDays = sdf.parse(WinRegistry.readString(
                        WinRegistry.HKEY_CURRENT_USER, "Software\\RFE-IT\\SigmaFaktura\\Settings",
                        DemoVersionChecker.FREE_VERSION_FIRSTSTART_TIME_REGISTRY_KEY)).getTime();
                long registryEndTimeLeftDays = sdf.parse(WinRegistry.readString(
                        WinRegistry.HKEY_CURRENT_USER, "Software\\RFE-IT\\SigmaFaktura\\Settings",
                        DemoVersionChecker.FREE_VERSION_LASTSTART_TIME_REGISTRY_KEY)).getTime();
                long registryDiffTimeLeftDays = registryEndTimeLeftDays - registryStartTimeLeftDays;
                long registryDiffDaysLeftDays = registryDiffTimeLeftDays / (1000 * 60 * 60 * 24);
                WinRegistry.writeStringValue(
                        WinRegistry.HKEY_CURRENT_USER, "Software\\RFE-IT\\SigmaFaktura\\Settings",
                        DemoVersionChecker.FREE_VERSION_MAX_TAGE_REGISTRY_KEY, String.valueOf(DemoVersionChecker.FREE_VERSION_MAX_TAGE - registryDiffDaysLeftDays));

                // Checked again after all three stores carry their new remaining days.
                if (!DemoVersionChecker.checkFreeVersionSettingsKonsistenz()) {
                    MessageBox.showMessage(null, "Es wurden Inkonsistenzen festegestellt. Die Free-Version wird daher gesperrt.", "Hinweis", 1);
                    System.exit(0);//Kill
                }

                // </editor-fold>
                if (Integer.parseInt(String.valueOf(dbDiffDaysLeftDays)) >= DemoVersionChecker.FREE_VERSION_MAX_TAGE) {
                    // Expiry is decided by the database's elapsed days reaching the maximum; the
                    // expired notice is shown first, then the license dialog.
                    dlgFreeVersionExpired dlgFreeVersionExpired = new dlgFreeVersionExpired(null, true);
                    dlgFreeVersionExpired.setVisible(true);

                    LicenseProperties licProp = new LicenseProperties();
                    // Closing this dialog's window ends the process; dismissing it any other way
                    // returns to startup.
                    dlgLicenseFaktura licenseFaktura = new dlgLicenseFaktura(new javax.swing.JFrame(), true, licProp, false);
                    //beim Beenden der dialogbox soll das Programm beendet werden
                    licenseFaktura.addWindowListener(new java.awt.event.WindowAdapter() {

                        @Override
                        public void windowClosing(java.awt.event.WindowEvent e) {
                            System.exit(0);}
                    });
                    licenseFaktura.setVisible(true);
                } else {
                    // Shows the maximum minus the elapsed whole days; closing it continues the
                    // normal startup.
                    dlgFreeVersionWarning dlgFreeVersionWarning = new dlgFreeVersionWarning(null, true,
                            DemoVersionChecker.FREE_VERSION_MAX_TAGE - Integer.parseInt(String.valueOf(dbDiffDaysLeftDays)));
                    dlgFreeVersionWarning.setVisible(true);
                }
            }
        } catch (Exception e) {
            // Any exception ends the process with status 0 after logging.
            logger.error("checkSigmaFreeVersionData()", e);
            System.exit(0);//Kill
        }
    }

    /**
     * This method will start the program in case we received an external id to select a billing
     * 
     * @param externalId
     */
    public static void startFromBodenProg(String externalId) {
        // The dialog is modal and searches with the given external id, so the code below runs only
        // after the user has closed it.
        final dlgSearchBillingByExternalIdAndType dlgBilling = new dlgSearchBillingByExternalIdAndType(null, true, externalId);
        dlgBilling.setVisible(true);
        // With no selection only a message is shown and no main window is created; the method then
        // returns.
        if (dlgBilling.getLastSelection() == null) {
            //Nothing selected, loading is aborted
            JOptionPane.showMessageDialog(null, "Es wurde kein Angebot ausgewählt, daher wurde das Laden abgebrochen.", "Laden abgebrochen", javax.swing.JOptionPane.INFORMATION_MESSAGE);
        } else {
            //Normaler Programmstart
            de.bridalin.faktura.main main = new de.bridalin.faktura.main();
            // The main window is shown before the editor content is placed into it.
            main.setVisible(true);

            //Normales Angebotsfenster zur Bearbeitung \u00f6ffnen
            pnlOrderCreation creationPanel = new pnlOrderCreation(1, dlgBilling.getLastSelection(), true);
            // Type 1 is used for both the menu and the editor, the same value the offer creation
            // overload below uses.
            Contentloader.setContent(new pnlOrderMenu(1), creationPanel);
        }
    }

    /**
     * This method will start the program without being active - we receive a contact, an address,
     * an external id, a description and a list of positions and create an offer
     * 
     * @param contact
     * @param address
     * @param externalId
     * @param description
     * @param positionList
     */
    public static void startFromBodenProg(Contact contact, Address address, String externalId, String description, ArrayList<BillingPosition> positionList) {
        //Normaler Programmstart
        de.bridalin.faktura.main main = new de.bridalin.faktura.main();
        // The main window is created and shown first, before any contact lookup or database write.
        main.setVisible(true);

        //Check contact for existence and set input accordingly
        Contact checkedContact = checkContactForExistenceAndSetInputAccordingly(contact, address);

        //Create offer with data from input and add to user interface
        int orderType = 1;
        // Type 1 is the value used for offers here and in the external-id overload.
        pnlOrderCreation creationPanel = new pnlOrderCreation(orderType);
        // The contact comes from the company lookup, so an existing contact replaces the
        // transferred contact data.
        creationPanel.setCurrentContact(checkedContact);
        creationPanel.setDescription(description);
        creationPanel.setExternalId(externalId);
        // Positions are added in list order; an empty list leaves the offer without positions.
        for (BillingPosition pos : positionList) {
            creationPanel.addBillingPosition(pos);
        }
        // Refreshed once after all positions are added, so the total covers each of them.
        creationPanel.refreshTotalSum();

        //Opens panel to create order with set input
        Contentloader.setContent(new pnlOrderMenu(orderType), creationPanel);
    }

    /**
     * This method will do the heavy lifting to check if a company already exists in the database
     * or if it needs to be created.
     * It needs to return a Contact either way
     * 
     * @param contact
     * @param address
     * @return the existing contact or the newly created one
     */
    private static Contact checkContactForExistenceAndSetInputAccordingly(Contact contact, Address address) {
        // Check for company - if exists return else return new company
        Contact databankEntry = ContactDAO.getContactByCompany(contact.getCompany());
        // Only a failed company lookup creates records. Example: a second transfer with the same
        // company gets the contact found by the first, and its own contact data and address are
        // not stored.
        if (databankEntry == null) {
            createNewDatabaseEntries(contact, address);
            // Returns the passed contact after creation; if its save failed, the contact is
            // returned unsaved.
            return contact;
        }
        return databankEntry;
    }

    /**
     * This method will create the database entries for a new company.
     * This includes the addresses, the contact and the contact data for the contact
     * 
     * @param contact
     * @param address
     */
    private static void createNewDatabaseEntries(Contact contact, Address address) {
        // Create new contact and set maturity and termsofpayment
        contact.setContacttype(2);
        // Requires at least one maturity and one terms-of-payment entry; the first entry of each
        // returned list becomes the default.
        ArrayList<Maturity> maturityList = MaturityDAO.getAllMaturities();
        contact.setMaturity(maturityList.get(0).getId());
        ArrayList<TermsOfPayment> termsList = TermsOfPaymentDAO.getAllTermsOfPayment();
        contact.setTermsOfPayment(termsList.get(0).getId());
        // The contact is saved before any address so that contact.getId() is available for the
        // links below; a failed save stops before any address or contact data is written.
        if (!ContactDAO.save(contact)) {
            //cannot save contact to database - exit
            return;
        }

        //Create new business address and save to database
        Address businessAdress = new Address(-1, address.getZipcode(), address.getPlace(), address.getPlaceAddtion(), address.getStreet(), 1);
        // Saved before the link so that businessAdress.getId() holds the id the save produced.
        AddressDAO.save(businessAdress);

        //Create new addressContact for the business address
        AddressContact addressContact = new AddressContact(-1, contact.getId(), businessAdress.getId(), 1);
        // Links the copied address to the contact with last argument 1; the save results here and
        // below are not checked.
        AddressContactDAO.save(addressContact);

        //Set country and save delivery address
        address.setCountryId(1);
        // The transferred address object itself is saved as a second address, after its country id
        // is set to 1.
        AddressDAO.save(address);
        // The two links differ only in their last argument, 1 for the copied address and 3 for the
        // transferred one.
        AddressContact addressDelivery = new AddressContact(-1, contact.getId(), address.getId(), 3);
        AddressContactDAO.save(addressDelivery);

        //Create new Contactdata for the contact
        Contactdata contactdata = new Contactdata();
        // An empty contact data record is saved first so that its id can be used in the link that
        // follows.
        ContactdataDAO.save(contactdata);
        // Links the new contact data to the contact with last argument 1.
        ContactDataContact contactdataContact = new ContactDataContact(-1, contact.getId(), contactdata.getId(), 1);
        ContactDataContactDAO.save(contactdataContact);
    }

    /**
     * Versendet eine Mail mit der aktuellen Datenbank und der Log-Datei an den Support.
     * 
     * @param parent
     */
    public static void mailDBSupport(Frame parent) {
        try {
            // Returns quietly when functionActive reports true, before the license test.
            if (DemoVersionChecker.functionActive()) {
                return;
            }

            // Unlicensed users get a message and no mail is sent.
            if (!Session.IS_LICENSED) {
                MessageBox.showMessage(parent, "Diese Funktion steht nur registrierten Benutzern zur Verf\u00fcgung.", "Achtung", 2);
                return;
            }

            LicenseProperties licProp = new LicenseProperties();

            String[] messages = new String[]{"Geben Sie hier Ihren Namen ein:", "Geben Sie hier Ihre E-Mail Adresse ein:", "Kommentar:"};
            // The name and e-mail fields start with the license user and e-mail; the comment field
            // starts empty.
            String[] vorbelegung = new String[]{licProp.getUser(), licProp.getEmail(), ""};
            boolean b = true;

            // Repeats the prompt until a mail attempt has run or the user cancels; an invalid
            // address or a missing name leads to another round.
            while (b) {
                OptionPaneMultiple optionPaneMultiple = new OptionPaneMultiple(messages, vorbelegung);
                String[] inputStrings = optionPaneMultiple.getInputStrings();

                // A null or empty answer counts as cancel and leaves the method, with the finally
                // block hiding the loading indicator.
                if ((inputStrings == null) || (inputStrings.length == 0)) {
                    return;
                }

                // On macOS the database and log paths are fixed absolute paths; elsewhere both are
                // built from the working directory.
                String dir = System.getProperty("os.name").contains("Mac") ? "/Applications/SigmaFaktura" : RFEUtil.getCurrentDirectory();
                String dbPath;
                String logPath;
                if (System.getProperty("os.name").contains("Mac")) {
                    dbPath = "/Applications/OptiPreis/dist/db/faktura.h2.db";
                    logPath = "/Applications/OptiPreis/dist/Logs/app.log";
                } else {
                    dbPath = "" + dir + "/db/faktura.h2.db";
                    logPath = "" + dir + "/Logs/app.log";
                }
                logger.trace("Using " + dbPath + " as dbPath for supportmail");
                logger.trace("Using " + logPath + " as logPath for supportmail");
                // The database file and the log file are both attached to the mail.
                String[] attachmentPaths = {dbPath, logPath};

                // Shown before the input is validated and hidden only in the finally block, so it
                // stays on through repeated prompts.
                Contentloader.showLoading(true);
                // Always true at this point, because a null input already returned above.
                if (inputStrings != null) {
                    String name = inputStrings[0];
                    String cc = inputStrings[1];
                    String kommentar = inputStrings[2];

                    // A null comment becomes empty so the mail body never contains the text null.
                    if (kommentar == null) {
                        kommentar = "";
                    }

                    // The mail settings are built from entries put earlier in the same map, so
                    // "from", "sslSmtpServer" and "smtpPort" must be put before the lines that
                    // copy them.
                    HashMap<String, String> loginData = new HashMap<>();
                    loginData.put("from", "noreply@vendor.example");
                    loginData.put("pass", "SMTP_PASSWORD_PLACEHOLDER");
                    loginData.put("sslSmtpServer", "mail.vendor.example");
                    loginData.put("smtpPort", "465");// Normal 587, bei Problemen 465, 25
                    loginData.put("mail.smtp.auth", "true");
                    loginData.put("mail.smtp.submitter", loginData.get("from"));
                    loginData.put("mail.smtp.user", loginData.get("from"));
                    loginData.put("mail.smtp.host", loginData.get("sslSmtpServer"));
                    loginData.put("mail.debug", "false");
                    loginData.put("mail.smtp.port", loginData.get("smtpPort"));
                    loginData.put("mail.smtp.ssl.socketFactory.port", loginData.get("smtpPort"));
                    loginData.put("mail.smtp.socketFactory.fallback", "false");
                    // Both the SSL and the STARTTLS flags are set, with SSL on the port given
                    // above.
                    loginData.put("mail.smtp.ssl.enable", "true"); // ssl mode activated
                    loginData.put("mail.smtp.starttls.enable", "true"); // tls mode
                    // An empty or null name skips the mail and leads to the name message, then
                    // another round.
                    if ((name != null) && (name.length() > 0)) {
                        if ((cc == null) || (cc.length() <= 0) || !cc.matches("^[\\w\\.=-]+@[\\w\\.-]+\\.[\\w]{2,4}$") || (licProp.getUser().length() <= 0)) {
                            MessageBox.showMessage("Ungültige E-Mail Adresse!");
                            continue;
                        }
                        // Informs the user before sending, since the upload of the attachments can
                        // take minutes.
                        MessageBox.showMessage("Die E-Mail wird jetzt automatisch versendet.\nJe nach Geschwindigkeit Ihrer Internetverbindung kann dies mehrere Minuten dauern.");
                        // The entered address goes to the cc argument; the body carries license
                        // user, location, comment and the current date, and the boolean result
                        // picks the success or failure message.
                        if (de.bridalin.util.sslmailing.MailUtil.sendSSLMail("support@vendor.example", attachmentPaths, "Datenbank und Log Sigma-Faktura", "Datenbank und Log Sigma-Faktura fuer den Support.<br>\n" + "Lizenznehmer: " + licProp.getUser() + "; " + licProp.getOrt() + "\n" + "<br>Kommentar: " + kommentar + "\n" + "<br>" + new Date(), cc, loginData)) {
                            MessageBox.showMessage("Die E-Mail wurde erfolgreich versendet!");
                        } else {
                            MessageBox.showMessage("Die E-Mail wurde mit Fehlern versendet - eventuell blockiert eine Firewall einen Port.\n" + "Wenden Sie sich bitte an Ihren Systemadministrator!");
                        }
                        // Ends the loop after one send attempt, successful or not.
                        b = false;
                        continue;
                    }
                    // Reached only when the name is null or empty.
                    MessageBox.showMessage("Bitte einen Namen eingeben!");
                }
            }
        } catch (Exception e) {
            // Any exception, for example from a missing license user, is logged and the method
            // ends.
            logger.catching(e);
        } finally {
            // Runs on every exit, including the early returns before the indicator was shown.
            Contentloader.showLoading(false);
        }
    }
}
