/*
 * Runs the desktop billing application's startup and its command-line entry points. main sets the
 * system look and feel, offers demo data once, requires the terms dialog to be accepted, and
 * installs logging and an uncaught-exception handler. It then validates the stored license key, in
 * its full or demo variant depending on Constants.DEMO_VERSION_ENABLED, and in demo mode enforces
 * day and per-day start limits through checkDemoData. With arguments, control goes to
 * startFromBodenProg(StartConfig), which either opens a prefilled offer screen or answers a
 * file-based data request; without arguments, the main window opens.
 */
package de.bridalin.faktura;

import com.google.gson.GsonBuilder;

import de.bridalin.bodenlegerinterface.ArticleGroupInterface;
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
import de.bridalin.data.billing.BillingDAO;
import de.bridalin.data.billing.BillingPosition;
import de.bridalin.data.contact.Contact;
import de.bridalin.data.contact.ContactDAO;
import de.bridalin.data.contactdata.ContactDataContact;
import de.bridalin.data.contactdata.ContactDataContactDAO;
import de.bridalin.data.contactdata.Contactdata;
import de.bridalin.data.contactdata.ContactdataDAO;
import de.bridalin.data.demosettings.DemoSetting;
import de.bridalin.data.demosettings.DemoSettingDAO;
import de.bridalin.data.maturity.Maturity;
import de.bridalin.data.maturity.MaturityDAO;
import de.bridalin.data.settings.Setting;
import de.bridalin.data.settings.SettingDAO;
import de.bridalin.data.sync.SyncArticle;
import de.bridalin.data.sync.SyncArticleDAO;
import de.bridalin.data.termsofpayment.TermsOfPayment;
import de.bridalin.data.termsofpayment.TermsOfPaymentDAO;
import de.bridalin.data.unit.Unit;
import de.bridalin.data.unit.UnitDAO;
import de.bridalin.dlg.billing.dlgSearchBillingByExternalIdAndType;
import de.bridalin.exportinterface.xml.XMLExportFaktura;
import de.bridalin.faktura.update.FakturaUpdater;
import de.bridalin.general.GeneralFunctions;
import de.bridalin.general.WinRegistry;
import de.bridalin.importinterface.xml.ImportFakturaBilling;
import de.bridalin.importinterface.xml.XMLImportFaktura;
import de.bridalin.license.DemoVersionChecker;
import de.bridalin.license.LicenseModuleOBFaktura;
import de.bridalin.license.LicenseProperties;
import de.bridalin.license.OptionProperties;
import de.bridalin.license.dlgAGB;
import de.bridalin.license.dlgDemoWarning;
import de.bridalin.license.dlgLicenseStart;
import de.bridalin.license.dlgLicenseStartDemo;
import de.bridalin.logging.LoggingUtils;
import de.bridalin.optifloor.OptiFloorProjekt;
import de.bridalin.optifloor.OptiFloorRaum;
import de.bridalin.optifloor.OptiFloorRaumObjekt;
import de.bridalin.pnl.dbmanagement.Databasemanagement;
import de.bridalin.pnl.order.pnlOrderCreation;
import de.bridalin.pnl.order.pnlOrderMenu;
import de.bridalin.settings.Constants;
import de.bridalin.settings.Session;
import de.bridalin.transfer.data.AddressTransfer;
import de.bridalin.transfer.data.BillingPositionTransfer;
import de.bridalin.transfer.data.ContactTransfer;
import de.bridalin.transfer.data.CreateDocumentTransfer;
import de.bridalin.transfer.data.GeneralTransfer;
import de.bridalin.util.MessageBox;
import de.bridalin.util.OptionPaneMultiple;
import de.bridalin.util.RFEUtil;
import de.bridalin.util.sslmailing.MailUtil;

import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 *
 * @category Starter
 */
public class faktura_root {
    
    /**
     * Shared by all static methods here; LogManager.getLogger() without an argument names the
     * logger after the calling class.
     */
    private final static Logger logger = LogManager.getLogger();
    
    /**
     * Reads billings.xml from the working directory, sets each imported billing's id to -1, and
     * ends the JVM without saving anything.
     */
    private static void testImport(){
        ArrayList<ImportFakturaBilling> importFakturaBilling = XMLImportFaktura.importFakturaBilling(new File("billings.xml"));
        // The import call may hand back null or an empty list, so both are guarded before
        // iterating.
        if (importFakturaBilling != null && !importFakturaBilling.isEmpty())
        {
            for(ImportFakturaBilling billing : importFakturaBilling)
            {
                // -1 is the same id this class gives to records that are then saved as new, such
                // as a newly created Unit.
                billing.billing.setId(-1);
            }
        }
        // The process ends here, so this helper cannot be used as part of a normal start.
        System.exit(0);
    }
    
    /**
     * Loads the billings with ids 1, 33 and 65, writes them together to billings.xml in the
     * working directory, then ends the JVM.
     */
    private static void testExport(){
        java.io.File exportfile = new java.io.File("billings.xml");
        ArrayList<Billing> exportlist = new ArrayList<>();
        exportlist.add(BillingDAO.getBillingById(1));
        exportlist.add(BillingDAO.getBillingById(33));
        exportlist.add(BillingDAO.getBillingById(65));
        XMLExportFaktura.exportBilling(exportlist, exportfile);
        System.exit(0);
    }
    
    /**************************************
     * @param args the command line arguments
     */
    public static void main(String args[]) {

        // The four catch clauses cover the checked exceptions that setLookAndFeel can throw. Any
        // other exception leaves main uncaught.
        try {
            UIManager.getLookAndFeel();
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
            Session.setLnr(1);
            
            // AskForDemoSettings is read with a description and the default "1". Only the value 1
            // triggers the one-time demo-data question.
            Setting firstStart = SettingDAO.getSetting("AskForDemoSettings", "User beim Ersten Start fragen, ob Demo-Datenbank benutzt werden soll.", "1");
            if (firstStart.getValueAsInt() == 1)
            {
               // The flag is switched to 0 and saved before the question is shown. This means the
               // question appears only once, even if the user declines or the restore fails.
               firstStart.setValue("0");
               SettingDAO.save(firstStart);
               int result = MessageBox.showConfirm(null,
                    "Möchten Sie Demo-Daten verwenden?\r\nHinweis: Sie können später unter Datei->Datenbankverwaltung auf eine leere Datenbank umstellen.", 
                    "Datenbankauswahl",
                    3,
                    0);
               // Only the OK answer replaces the database with the demo database. Any other answer
               // keeps the current one.
               if (result == JOptionPane.OK_OPTION)
               {
                   Databasemanagement.restoreDemoDatabase();
               }
            }
            
            /*BEGINN LIZENZVERTRAG BESTÄTIGEN*/
            Setting settingLicenseAgreed = SettingDAO.getSetting("LicenseAgreed", "Prüfen ob AGB akzeptiert wurde.", "0");
            // Any stored value other than 1 shows the terms dialog. That includes values other
            // than 0.
            if (settingLicenseAgreed.getValueAsInt() != 1)
            {            
               final dlgAGB lizenzDialog = new dlgAGB(new JFrame(), true);
               // This listener handles closing the terms window through its frame. It asks for
               // confirmation and ends the program only on OK; on any other answer, it does
               // nothing further.
               lizenzDialog.addWindowListener(new WindowAdapter() {

                   public void windowClosing(WindowEvent e) {
                       int result = MessageBox.showConfirm(null,
                        "Sind Sie sicher, das Sie die Installation abbrechen wollen?", 
                        "Installation beenden",
                        3,
                        0);
                       if (result == JOptionPane.OK_OPTION)
                       {
                           System.exit(0);
                       }
                   }
               });
               lizenzDialog.setVisible(true);
               // The setting is read again from the database rather than reusing
               // settingLicenseAgreed, because the dialog is expected to store the agreement
               // itself. Only an exact 0 ends the program here.
               if (SettingDAO.getSetting("LicenseAgreed", "Prüfen ob AGB akzeptiert wurde.", "0").getValueAsInt() == 0) System.exit(0);
            }
            /*ENDE LIZENZVERTRAG-BESTÄTIGEN*/
            
            doLoggerConfig();
            
            /*Beginn Lizenzschutz*/
            Session.IS_LICENSED = false;
            // licok and Session.IS_LICENSED both start false, so a missing or empty key leaves the
            // session unlicensed and leads to the license dialog below.
            boolean licok = false;
            LicenseProperties licProp = new LicenseProperties();
            /*Beginn Demo-Version*/
            if (!Constants.DEMO_VERSION_ENABLED)
            /*Ende Demo-Version*/
            {
               /*Beginn Vollversion*/
               if (licProp != null && licProp.getKey() != null && licProp.getKey().length() > 0)
               {
                  // The full-version check passes key, user, e-mail and Ort; its result becomes
                  // the session's license state.
                  licok = LicenseModuleOBFaktura.validateObFakturaLicense(licProp.getKey(), licProp.getUser(), licProp.getEmail(), licProp.getOrt());
                  Session.IS_LICENSED = licok;
               } 
               /*Ende Vollversion*/
            } 
            /*Beginn Demo-Version*/
            else
            {
               
               if (licProp != null && licProp.getKey() != null && licProp.getKey().length() > 0)
               {
                  // The demo check uses key, user and e-mail only, without Ort.
                  licok = LicenseModuleOBFaktura.validateObFakturaDemoLicense(licProp.getKey(), licProp.getUser(), licProp.getEmail());
                  Session.IS_LICENSED = licok;
               } 
            }
            /*Ende Demo-Version*/
            
            if (Session.IS_LICENSED == false)
            {
               // The dialog type follows the same DEMO_VERSION_ENABLED switch as the validation
               // above. In both branches, closing the dialog window ends the program.
               if (!Constants.DEMO_VERSION_ENABLED)
               {
                    /*Beginn Vollversion*/
                    final dlgLicenseStart dlgLicenseStart1 = new dlgLicenseStart(new javax.swing.JFrame(), true, licProp);
                    // Closing this dialog through its window frame ends the JVM at once.
                    dlgLicenseStart1.addWindowListener(new WindowAdapter()
                    {
                        @Override
                        public void windowClosing(WindowEvent e)
                        {
                            System.exit(0);
                        }
                    });
                    // After the dialog returns, startup continues with the steps below.
                    // Session.IS_LICENSED is not read again in this method.
                    dlgLicenseStart1.setVisible(true);
                    /*Ende Vollversion*/
               }
               else
               {
                    /*Beginn Demo-Version*/
                    final dlgLicenseStartDemo dlgLicenseStartDemo1 = new dlgLicenseStartDemo(new javax.swing.JFrame(), true, licProp);
                    // Same close-to-exit behaviour as the full-version dialog.
                    dlgLicenseStartDemo1.addWindowListener(new WindowAdapter()
                    {
                        @Override
                        public void windowClosing(WindowEvent e)
                        {
                            System.exit(0);
                        }
                    });
                    dlgLicenseStartDemo1.setVisible(true);
                    /*Ende Demo-Version*/
               }
            }
            /*Ende Lizenzschutz*/
            FakturaUpdater.checkForUpdates();
            
            /*check demo product constraints*/
            if (Constants.DEMO_VERSION_ENABLED)
            {
               // checkDemoData can end the JVM, for example when the trial has expired or the
               // starts for today are used up. If it returns, startup goes on.
               checkDemoData();
            }
            
            // Any argument at all selects the external-program path. The arguments are parsed by
            // StartConfig, and the tmp cleanup and update prompt of the interactive path are
            // skipped.
            if (args != null && args.length > 0)
            {
                // In the request/response branches of startFromBodenProg, no window is opened.
                // main then returns once the request has been served.
                startFromBodenProg(new StartConfig(args));
            }
            else
            {
                // Temporary files are cleaned only on an interactive start.
                GeneralFunctions.cleanupTMPFolder();

                /*updateprüfung*/
                Setting settingCheckForUpdates = SettingDAO.getSetting("CheckForUpdates", "Prüfen ob bei Start nachgesehen werden soll, ob aktuelle Version verfügbar ist.", "1");
                // CheckForUpdates defaults to "1". With that value, the update URL and the number
                // 1.42 are handed to FakturaUpdater.isUpdateAvailable.
                if (settingCheckForUpdates.getValueAsInt() == 1)
                {
                    if (FakturaUpdater.isUpdateAvailable(Constants.APP_CHECKUPDATES_URL, 1.42))
                    {
                        // The update dialog is created with the same true flag as the other
                        // dialogs. It is shown before the main window is built.
                        dlgCheckForUpdates dlgUpdates = new dlgCheckForUpdates(null, true);
                        dlgUpdates.setVisible(true);
                    }
                }
                // The variable named main holds the application's main window class, also named
                // main; this window is the interactive end point of startup.
                main main = new main();
                main.setVisible(true);
            }

        } catch (ClassNotFoundException ex) {
            // These catch blocks only log the error. main then returns without having opened any
            // window.
            logger.error("ClassNotFoundException", ex);
        } catch (InstantiationException ex) {
            logger.error("InstantiationException", ex);
        } catch (IllegalAccessException ex) {
            logger.error("IllegalAccessException", ex);
        } catch (UnsupportedLookAndFeelException ex) {
            logger.error("UnsupportedLookAndFeelException", ex);
        }
    }
    /**
     * Initializes logging through LoggingUtils, then installs a JVM-wide handler. That handler
     * applies to threads that have no handler of their own.
     */
    private static void doLoggerConfig(){
        LoggingUtils.initialize();
        // The handler takes the top stack frame of the throwable. It logs through a logger named
        // after that frame's class, adding the thread name, class and method to the message.
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                LogManager.getLogger(e.getStackTrace()[0].getClassName()).error("Uncaught Exception in Thread "+t.getName()+" in Class "+e.getStackTrace()[0].getClassName()+" in Method "+e.getStackTrace()[0].getMethodName(), e);
            }
        });
    }
    
    /**
     * Starter für das Boden-Programm
    */
    public static void startFromBodenProg(StartConfig startConfig) {
        /*pruefen was noetig ist zu tun*/
        if (startConfig.isFoundActionParam())
        {
            // When an action parameter is present, get parameters are ignored. Exactly one action
            // branch can match. If that action's required id, file or savedfile is null, the call
            // does nothing and reports nothing.
            if (startConfig.getAction() == 1 && startConfig.getId() != null) // Angebot laden
            {
                // Action 1 hands only the id to the String overload, which lets the user pick an
                // existing billing.
                startFromBodenProg(startConfig.getId());
            }
            else if (startConfig.getAction() == 2 && startConfig.getFile() != null) // neues Angebot aus Transferdatei
            {
                
                // An instance is created only to call deserializeMe(true, file) on it. A null
                // result skips the whole action, so no window opens.
                CreateDocumentTransfer transferedData = new de.bridalin.transfer.data.CreateDocumentTransfer();
                CreateDocumentTransfer deserializedData = transferedData.deserializeMe(true, startConfig.getFile());
                
                if (deserializedData != null){
                
                    String externalId = deserializedData.externalId;
                    String description = deserializedData.description;
                    AddressTransfer transferredAddress = deserializedData.address;
                    // Address and Contact are created empty even when the transfer omits them, so
                    // the later steps get non-null objects. Each text field passes through
                    // GeneralFunctions.stringIsNull before it is set.
                    Address address = new Address();
                    if (transferredAddress != null)
                    {
                        address.setPlace(GeneralFunctions.stringIsNull(transferredAddress.place));
                        address.setPlaceAddtion(GeneralFunctions.stringIsNull(transferredAddress.placeAddtion));
                        address.setStreet(GeneralFunctions.stringIsNull(transferredAddress.street));
                        address.setZipcode(GeneralFunctions.stringIsNull(transferredAddress.zipcode));
                    }
                    
                    ContactTransfer transferredContact = deserializedData.contact;
                    Contact contact = new Contact();
                    if (transferredContact != null)
                    {
                        contact.setComment(GeneralFunctions.stringIsNull(transferredContact.comment));
                        contact.setCompany(GeneralFunctions.stringIsNull(transferredContact.company));
                        contact.setExternalid(GeneralFunctions.stringIsNull(transferredContact.externalid));
                        contact.setForname(GeneralFunctions.stringIsNull(transferredContact.forname));
                        contact.setSurname(GeneralFunctions.stringIsNull(transferredContact.surname));
                        contact.setTaxnumber(GeneralFunctions.stringIsNull(transferredContact.taxnumber));
                        contact.setUstid(GeneralFunctions.stringIsNull(transferredContact.ustid));
                    }
                    
                    // The transferred positions are copied one by one into new BillingPosition
                    // objects. A null or empty list yields an empty positionList.
                    ArrayList<BillingPositionTransfer> transferedPositionlist = deserializedData.positionList;
                    ArrayList<BillingPosition> positionList = new ArrayList<>();

                    // The unit list is loaded once before the loop, and newly created units are
                    // appended to it. A later position with the same unit text then finds the new
                    // unit instead of creating a second one.
                    ArrayList<Unit> unitList = UnitDAO.getUnitList();
                    if (transferedPositionlist != null && transferedPositionlist.size() > 0)
                    {
                        for (BillingPositionTransfer transferredPosition : transferedPositionlist)
                        {
                            // Every position first gets price, count and VAT 0 and unit id 1.
                            // Positions of type 3 and 5 keep exactly these values and get no
                            // description; all other types overwrite them from the transfer.
                            BillingPosition position = new BillingPosition();
                            position.setBillingPosNr(transferredPosition.posNr);
                            position.setBillingPosTypeId(transferredPosition.billingPosTypeId);
                            position.setTitle(transferredPosition.title);
                            position.setPrice(0.0);
                            position.setUnitcount(0.0);
                            position.setVat(0.0);
                            position.setUnitId(1); //default Einheit ist erste aus DB
                            if (transferredPosition.billingPosTypeId != 3 && transferredPosition.billingPosTypeId != 5)
                            {
                                position.setPrice(transferredPosition.price);
                                position.setDescription(transferredPosition.description);
                                position.setUnitcount(transferredPosition.unitcount);
                                position.setVat(transferredPosition.vat);
                                // Null unit texts become "" so the trim and equalsIgnoreCase calls
                                // below cannot throw. An empty text still only matches a unit
                                // whose identifier or description trims to empty.
                                if (transferredPosition.einheit == null) transferredPosition.einheit = "";
                                if (transferredPosition.einheitBeschreibung == null) transferredPosition.einheitBeschreibung = "";
                                // -1 marks that no unit has matched yet. The check after the loop
                                // relies on ids below 1 meaning "not found".
                                position.setUnitId(-1);
                                for (Unit unit : unitList)
                                {
                                    // A unit matches when its identifier or its description equals
                                    // the transferred text, ignoring case and surrounding blanks.
                                    // For example, " m2 " matches identifier "M2". The loop does
                                    // not stop at the first hit, so the last matching unit in the
                                    // list wins.
                                    if (unit.getIdentifer().trim().equalsIgnoreCase(transferredPosition.einheit.trim()) || unit.getDescription().trim().equalsIgnoreCase(transferredPosition.einheit.trim()))
                                    {
                                        position.setUnitId(unit.getId());
                                    }
                                }
                                // For an unmatched text, a Unit is created with id -1, the trimmed
                                // text and the given description. Its id is read right after
                                // UnitDAO.save, so save is relied on to store the assigned id in
                                // the object.
                                if (position.getUnitId() <= 0)
                                {
                                    Unit newUnit = new Unit(-1, transferredPosition.einheit.trim(), transferredPosition.einheitBeschreibung);
                                    UnitDAO.save(newUnit);
                                    unitList.add(newUnit);
                                    position.setUnitId(newUnit.getId());
                                }

                            }
                            positionList.add(position);
                        }
                    }

                    // importProject starts as an empty project and is replaced by the Gson result.
                    // For a null or empty JSON string, Gson returns null; getRaumListe then
                    // throws, the empty catch swallows it, and null is passed on.
                    OptiFloorProjekt importProject = new OptiFloorProjekt();
                    try{
                        importProject = (OptiFloorProjekt)new GsonBuilder().create().fromJson(deserializedData.optiFloorProjekt, OptiFloorProjekt.class);
                        // Each room and each of its area and perimeter deduction objects gets a
                        // null internal id. This way no imported internal id is carried into the
                        // creation panel.
                        for (OptiFloorRaum raum : importProject.getRaumListe())
                        {
                            for (OptiFloorRaumObjekt objekt : raum.abzugsflaechen)
                            {
                                objekt.setInternalId(null);
                            }
                            for (OptiFloorRaumObjekt objekt : raum.abzugsumfang)
                            {
                                objekt.setInternalId(null);
                            }
                            raum.setInternalId(null);
                        }
                    }catch(Exception e){}
                    
                    
                    // This overload opens the main window and the prefilled offer panel, so action
                    // 2 is the only branch besides action 1 that opens the interface.
                    startFromBodenProg(contact, address, externalId, description, positionList, importProject);

                }
            }
            else if (startConfig.getAction() == 3 && startConfig.getFile() != null && startConfig.getSavedfile() != null) // Artikel speichern
            {
                
                // Actions 3 to 6 follow one round trip: wait for the input file, deserialize it,
                // convert it, save it, convert the saved object back, and write it to savedfile.
                // The caller therefore reads the state after saving, including any id assigned by
                // save.
                SyncFunctionsGeneral.waitForFile(startConfig.getFile());
                
                GeneralTransfer transferData = GeneralTransfer.deserializeMe(startConfig.getFile());
                // The transfer object is converted into an Article before saving. The code does
                // not check whether the file held an articleTransfer.
                Article transferedArticle = ArticleListInterface.castArticleTransferToArticle(transferData.articleTransfer);
                ArticleDAO.save(transferedArticle);
                
                GeneralTransfer transferNewData = new GeneralTransfer();
                // The reply is built from the saved entity rather than from the incoming transfer,
                // so it reflects whatever save changed.
                transferNewData.articleTransfer = ArticleListInterface.castArticleForTransfer(transferedArticle);
                transferNewData.serializeMe(startConfig.getSavedfile());
            }
            else if (startConfig.getAction() == 4 && startConfig.getFile() != null && startConfig.getSavedfile() != null) // Artikelpreis speichern
            {
                // Action 4 applies the same wait, save and reply sequence to an article price.
                SyncFunctionsGeneral.waitForFile(startConfig.getFile());
                
                GeneralTransfer transferData = GeneralTransfer.deserializeMe(startConfig.getFile());
                ArticlePrice transferedArticlePrice = ArticlePriceInterface.castArticlePriceTransferToArticlePrice(transferData.articlePriceTransfer);
                ArticlePriceDAO.save(transferedArticlePrice);
                
                GeneralTransfer transferNewData = new GeneralTransfer();
                transferNewData.articlePriceTransfer = ArticlePriceInterface.castArticlePriceForTransfer(transferedArticlePrice);
                transferNewData.serializeMe(startConfig.getSavedfile());
            }
            else if (startConfig.getAction() == 6 && startConfig.getFile() != null && startConfig.getSavedfile() != null) // Sync-Artikel speichern
            {
                
                // Action 6 applies the same round trip to a sync article.
                SyncFunctionsGeneral.waitForFile(startConfig.getFile());
                
                GeneralTransfer transferData = GeneralTransfer.deserializeMe(startConfig.getFile());
                SyncArticle transferedSyncArticle = ArticleListInterface.castSyncArticleTransferToSyncArticle(transferData.syncArticleTransfer);
                SyncArticleDAO.save(transferedSyncArticle);
                
                GeneralTransfer transferNewData = new GeneralTransfer();
                transferNewData.syncArticleTransfer = ArticleListInterface.castSyncArticleForTransfer(transferedSyncArticle);
                transferNewData.serializeMe(startConfig.getSavedfile());
            }
            else if (startConfig.getAction() == 5 && startConfig.getFile() != null && startConfig.getSavedfile() != null) // Einheit speichern
            {
               
                // Action 5 applies the same round trip to a unit.
                SyncFunctionsGeneral.waitForFile(startConfig.getFile());
                
                GeneralTransfer transferData = GeneralTransfer.deserializeMe(startConfig.getFile());
                Unit transferedUnit = UnitInterface.castUnitTransferToUnit(transferData.unitTransfer);
                UnitDAO.save(transferedUnit);
                
                GeneralTransfer transferNewData = new GeneralTransfer();
                transferNewData.unitTransfer = UnitInterface.castUnitForTransfer(transferedUnit);
                transferNewData.serializeMe(startConfig.getSavedfile());
            }
            else if (startConfig.getAction() == 7 && startConfig.getFile() != null) // Artikel löschen
            {
               
                // Deletion uses the two-argument deserializeMe with false and writes no reply.
                // Instead, the input file is deleted after the record is removed.
                SyncFunctionsGeneral.waitForFile(startConfig.getFile());
                
                GeneralTransfer transferData = GeneralTransfer.deserializeMe(false, startConfig.getFile());
                Article transferedArticle = ArticleListInterface.castArticleTransferToArticle(transferData.articleTransfer);
                ArticleDAO.delete(transferedArticle);
                GeneralFunctions.deleteFile(startConfig.getFile());
            }
            else if (startConfig.getAction() == 8 && startConfig.getFile() != null) // Sync-Artikel löschen
            {
                
                // Action 8 deletes a sync article the same way as action 7 deletes an article,
                // including removing the input file.
                SyncFunctionsGeneral.waitForFile(startConfig.getFile());
                
                GeneralTransfer transferData = GeneralTransfer.deserializeMe(false, startConfig.getFile());
                SyncArticle transferedSyncArticle = ArticleListInterface.castSyncArticleTransferToSyncArticle(transferData.syncArticleTransfer);
                SyncArticleDAO.delete(transferedSyncArticle);
                GeneralFunctions.deleteFile(startConfig.getFile());
            }
        }
        else if (startConfig.isFoundGetParam())
        {
            
            // In get mode, the file parameter names the output file rather than an input. The
            // following checks are separate ifs, but since each compares against a different
            // value, at most one runs per call.
            if (startConfig.getGet() == 0) // alle Artikelgruppen
            {
                GeneralTransfer transfer = ArticleGroupInterface.createArticleGroupList();
                transfer.serializeMe(startConfig.getFile());
            }
            if (startConfig.getGet() == 7) // Artikel einer Gruppe
            {
                // The id falls back to 0 when it is missing or not a number;
                // Integer.parseInt(null) also throws and lands here. For example, id "abc" lists
                // the articles of group 0, and unlike gets 1, 5 and 6 nothing is logged.
                Integer groupid = 0;
                try{
                    groupid = Integer.parseInt(startConfig.getId());
                }catch(Exception e)
                {
                    /*IGNORE*/
                }
                GeneralTransfer transfer = ArticleListInterface.createArticleListByGroupId(groupid);
                transfer.serializeMe(startConfig.getFile());
            }
            if (startConfig.getGet() == 8) // Artikel einer Untergruppe
            {
                // The same silent fallback to 0 applies to the subgroup id.
                Integer subgroupid = 0;
                try{
                    subgroupid = Integer.parseInt(startConfig.getId());
                }catch(Exception e)
                {
                    /*IGNORE*/
                }
                GeneralTransfer transfer = ArticleListInterface.createArticleListBySubgroupId(subgroupid);
                transfer.serializeMe(startConfig.getFile());
            }
            if (startConfig.getGet() == 9) // Artikel ohne Gruppe
            {
                GeneralTransfer transfer = ArticleListInterface.createGrouplessArticleList();
                transfer.serializeMe(startConfig.getFile());
            }
            // Get 1 also requires a non-empty id. A non-numeric id is logged and falls back to 0.
            if (startConfig.getGet() == 1 && startConfig.getId() != null && startConfig.getId().length() > 0) // Untergruppen einer Gruppe
            {
                Integer groupid = 0;
                try
                {
                    groupid = Integer.parseInt(startConfig.getId());
                }
                catch (NumberFormatException e)
                {
                    logger.error("NumberFormatException", e);
                }
                GeneralTransfer transfer = ArticleGroupInterface.createArticleSubGroupList(groupid);
                transfer.serializeMe(startConfig.getFile());
            }
            if (startConfig.getGet() == 2) // alle Einheiten
            {
                GeneralTransfer transfer = UnitInterface.createUnitList();
                transfer.serializeMe(startConfig.getFile());
            }
            if (startConfig.getGet() == 3) // Sync-Artikelgruppen
            {
                // Gets 3 and 4 both pass the fixed source string "OPTIPREIS"; they differ only in
                // which list is built from it.
                GeneralTransfer transfer = ArticleListInterface.createSyncArticleGroupList("OPTIPREIS");
                transfer.serializeMe(startConfig.getFile());
            }
            if (startConfig.getGet() == 4) // Artikelgruppen nach Quelle
            {
                GeneralTransfer transfer = ArticleListInterface.createArticleGroupListBySource("OPTIPREIS");
                transfer.serializeMe(startConfig.getFile());
            }
            if (startConfig.getGet() == 5) // Einheit nach Id
            {
                // Gets 5 and 6 do not check the id for null or empty. parseInt throws
                // NumberFormatException in both cases, which is logged and leaves the id at 0.
                Integer unitid = 0;
                try
                {
                    unitid = Integer.parseInt(startConfig.getId());
                }
                catch (NumberFormatException e)
                {
                    logger.error("NumberFormatException", e);
                }
                GeneralTransfer transfer = UnitInterface.createUnitById(unitid);
                transfer.serializeMe(startConfig.getFile());
            }
            if (startConfig.getGet() == 6) // aktueller Preis eines Artikels
            {
                Integer articleId = 0;
                try
                {
                    articleId = Integer.parseInt(startConfig.getId());
                }
                catch (NumberFormatException e)
                {
                    logger.error("NumberFormatException", e);
                }
                GeneralTransfer transfer = ArticlePriceInterface.createCurrentPriceOfArticleById(articleId);
                transfer.serializeMe(startConfig.getFile());            
            }        
        }    
    }
    
    /**
     * Keeps the demo trial state in three stores: the DemoSetting database row, registry values
     * under one fixed key, and a settings file written through OptionProperties and read back
     * through Session.demoSettingsFile. Any exception escaping the steps below is logged and ends
     * the program.
     */
    public static void checkDemoData()
    {
        try
        {
           if (Constants.DEMO_VERSION_ENABLED)
           {
              DemoSetting holeDemoSettings = DemoSettingDAO.getDemoSettings();
              // A locked database ends the program before anything is counted.
              if (holeDemoSettings.getLockall() == 1)
              {
                  MessageBox.showMessage(null,
                        "Die Datenbank wurde für die Demoversion gesperrt.\nEine weitere Benutzung des Programms ist nicht mehr möglich.\nBitte wenden Sie sich an das OptiPreis-Faktura Team.",
                        "Hinweis",
                        JOptionPane.WARNING_MESSAGE);                  
                  System.exit(0);
              }
              // One timestamp is used for every value written during this run. It is formatted
              // once with date and time, and once as a date only.
              Date currentTimestamp = new Date(System.currentTimeMillis());
              SimpleDateFormat sdf = Constants.DEFAULT_DEMO_SIMPLE_DATETIME_FORMAT;
              SimpleDateFormat sdfshort = Constants.DEFAULT_DEMO_SIMPLE_DATE_FORMAT;
              
              String dateTimeAsString = sdf.format(currentTimestamp);
              String dateAsString = sdfshort.format(currentTimestamp);
              
              OptionProperties properties = new OptionProperties();
              
              // On the first start, the registry is checked first. A days-left value already
              // present there locks the database and ends the program; otherwise all three stores
              // are initialized with the current values.
              if (holeDemoSettings.getFirststart() == 1)
              {
                  try
                  {
                     /* -2147483647 = 0x80000001 (HKEY_CURRENT_USER) */
                     WinRegistry.createKey(-2147483647, "Software\\RFE-IT\\OptiPreis-Pro\\Faktura\\Settings"); 
                     String registryDaysLeft = WinRegistry.readString(-2147483647, 
                          "Software\\RFE-IT\\OptiPreis-Pro\\Faktura\\Settings", DemoVersionChecker.DEMO_MAX_TAGE_REGISTRY_KEY);                      
                      
                     if (registryDaysLeft != null)
                     {
                          MessageBox.showMessage(null,
                                "Das Programm wurde bereits vorher installiert. Die Demoversion wird daher gesperrt.",
                                "Hinweis",
                                JOptionPane.WARNING_MESSAGE);
                          // The lock is saved to the database before exiting. Every later start
                          // then stops at the lockall check above.
                          holeDemoSettings.setLockall(1);
                          DemoSettingDAO.save(holeDemoSettings);
                          System.exit(0);
                     }
                     
                     // Firststart is set to 0 in memory here. It is persisted only by the
                     // DemoSettingDAO.save at the end of this block.
                     holeDemoSettings.setFirststart(0);
                     WinRegistry.writeStringValue(-2147483647, 
                          "Software\\RFE-IT\\OptiPreis-Pro\\Faktura\\Settings", 
                          DemoVersionChecker.DEMO_FIRSTSTART_TIME_REGISTRY_KEY,
                           dateTimeAsString
                     );                      
                     holeDemoSettings.setFirststarttimestamp(currentTimestamp);
                     properties.saveDemoSettingsInFile(DemoVersionChecker.DEMO_FIRSTSTART_TIME_REGISTRY_KEY, dateTimeAsString);
                      
                     /*setzt zähler der anzahl starts heute auf 0*/
                     WinRegistry.writeStringValue(-2147483647, 
                          "Software\\RFE-IT\\OptiPreis-Pro\\Faktura\\Settings", 
                          DemoVersionChecker.DEMO_MAX_STARTS_PRO_TAG_REGISTRY_KEY, "0");                      
                     // The per-day start counter starts at 0 in all three stores. The counting
                     // step after the consistency check then raises it to 1 for this start.
                     holeDemoSettings.setAnzahlStarts(0);
                     properties.saveDemoSettingsInFile(DemoVersionChecker.DEMO_MAX_STARTS_PRO_TAG_REGISTRY_KEY, "0");
                      
                     WinRegistry.writeStringValue(-2147483647, 
                          "Software\\RFE-IT\\OptiPreis-Pro\\Faktura\\Settings", 
                          DemoVersionChecker.DEMO_MAX_TAGE_REGISTRY_KEY, String.valueOf(DemoVersionChecker.DEMO_MAX_TAGE)); 
                     properties.saveDemoSettingsInFile(DemoVersionChecker.DEMO_MAX_TAGE_REGISTRY_KEY, String.valueOf(DemoVersionChecker.DEMO_MAX_TAGE));
                     // The remaining days start at DemoVersionChecker.DEMO_MAX_TAGE in the
                     // database, the registry and the file.
                     holeDemoSettings.setTageVerbleibend(DemoVersionChecker.DEMO_MAX_TAGE);
                      
                     holeDemoSettings.setStarttimetimestamp(currentTimestamp);
                     properties.saveDemoSettingsInFile(DemoVersionChecker.DEMO_START_TIME_REGISTRY_KEY, dateAsString);
                      
                     WinRegistry.writeStringValue(-2147483647, 
                          "Software\\RFE-IT\\OptiPreis-Pro\\Faktura\\Settings", 
                          DemoVersionChecker.DEMO_START_TIME_REGISTRY_KEY, dateAsString);
                      
                     holeDemoSettings.setLaststarttimestamp(currentTimestamp);
                     properties.saveDemoSettingsInFile(DemoVersionChecker.DEMO_LASTSTART_TIME_REGISTRY_KEY, dateTimeAsString);
                      
                     WinRegistry.writeStringValue(-2147483647, 
                          "Software\\RFE-IT\\OptiPreis-Pro\\Faktura\\Settings", 
                          DemoVersionChecker.DEMO_LASTSTART_TIME_REGISTRY_KEY, dateTimeAsString);                                              
                     DemoSettingDAO.save(holeDemoSettings);
                      
                  }
                  catch (IllegalArgumentException ex)
                  {
                     logger.error("checkDemoData()", ex);
                  }
                  catch (IllegalAccessException ex)
                  {
                      logger.error("checkDemoData()", ex);
                  }
                  catch (InvocationTargetException ex)
                  {
                      logger.error("checkDemoData()", ex);
                  }
                  catch (Exception ex)
                  {
                      logger.error("checkDemoData()", ex);
                  }
              }
              
              // All three stores are compared before today's start is counted. An inconsistency
              // ends the program.
              if (!DemoVersionChecker.checkDemoSettingsKonsistenz())
              {
                  MessageBox.showMessage(null,
                       "Es wurden Inkonsistenzen in der Testperiode festegestellt. Die Demoversion wird daher gesperrt.",
                       "Hinweis",
                       JOptionPane.INFORMATION_MESSAGE);
                  System.exit(0);
              }
              
              //Überprüft ob der aktuelle Start der gleiche Tag ist. Wenn ja, dann wird er inkrementiert. 
              //Wenn nein, dann wird resettet auf 1.
              int startsVerbleibend = 0;
              // Today's starts are counted from the database's last start date, compared as a date
              // only. For example, on the same day a stored count of 2 becomes 3; on a new day it
              // resets to 1.
              String dbDate = sdfshort.format(holeDemoSettings.getStarttimetimestamp());
              
              if (dbDate.equals(dateAsString))
              {
                  startsVerbleibend = holeDemoSettings.getAnzahlStarts() + 1;
                  holeDemoSettings.setAnzahlStarts(startsVerbleibend);
              }
              else
              {
                  holeDemoSettings.setAnzahlStarts(1);
                  startsVerbleibend = 1;
              }
              DemoSettingDAO.save(holeDemoSettings);
              // The remaining starts are the daily maximum minus today's count. On the start that
              // is one past the maximum, the result is -1, which triggers the blocking branch
              // below.
              startsVerbleibend = DemoVersionChecker.DEMO_MAX_STARTS_PRO_TAG - startsVerbleibend;
              
              
              // The registry counter follows the same rule, keyed on the registry's own start
              // date: it is incremented when that date is today and reset to "1" otherwise. A
              // missing value makes readString's result unusable here, which ends in the outer
              // catch.
              if (WinRegistry.readString(-2147483647, 
              "Software\\RFE-IT\\OptiPreis-Pro\\Faktura\\Settings", DemoVersionChecker.DEMO_START_TIME_REGISTRY_KEY).equals(dateAsString))
              {
                 WinRegistry.writeStringValue(-2147483647, 
                          "Software\\RFE-IT\\OptiPreis-Pro\\Faktura\\Settings", DemoVersionChecker.DEMO_MAX_STARTS_PRO_TAG_REGISTRY_KEY, 
                          String.valueOf(Integer.parseInt(WinRegistry.readString(-2147483647, 
                            "Software\\RFE-IT\\OptiPreis-Pro\\Faktura\\Settings", DemoVersionChecker.DEMO_MAX_STARTS_PRO_TAG_REGISTRY_KEY))+1)); 
              }
              else
              {
                 WinRegistry.writeStringValue(-2147483647, 
                          "Software\\RFE-IT\\OptiPreis-Pro\\Faktura\\Settings", DemoVersionChecker.DEMO_MAX_STARTS_PRO_TAG_REGISTRY_KEY, "1");                
              }
              
              // The file counter is updated the same way from the values held in
              // Session.demoSettingsFile.
              if (Session.demoSettingsFile.get(DemoVersionChecker.DEMO_START_TIME_REGISTRY_KEY).equals(dateAsString))
              {
                  properties.saveDemoSettingsInFile(DemoVersionChecker.DEMO_MAX_STARTS_PRO_TAG_REGISTRY_KEY, String.valueOf(Integer.parseInt(Session.demoSettingsFile.get(DemoVersionChecker.DEMO_MAX_STARTS_PRO_TAG_REGISTRY_KEY))+1));
              }
              else
              {
                  properties.saveDemoSettingsInFile(DemoVersionChecker.DEMO_MAX_STARTS_PRO_TAG_REGISTRY_KEY, "1");
              }
              
              // The start date is moved to today in all three stores only after the counters have
              // been compared against the old date. This order is what makes the same-day check
              // work.
              holeDemoSettings.setStarttimetimestamp(currentTimestamp);
              properties.saveDemoSettingsInFile(DemoVersionChecker.DEMO_START_TIME_REGISTRY_KEY, dateAsString);
              WinRegistry.writeStringValue(-2147483647, 
                       "Software\\RFE-IT\\OptiPreis-Pro\\Faktura\\Settings", 
                       DemoVersionChecker.DEMO_START_TIME_REGISTRY_KEY, dateAsString);
              
              DemoSettingDAO.save(holeDemoSettings);
              
              // The last-start time is set to now in all three stores. The elapsed-days
              // calculation below measures from the first start to this time.
              holeDemoSettings.setLaststarttimestamp(currentTimestamp);
              properties.saveDemoSettingsInFile(DemoVersionChecker.DEMO_LASTSTART_TIME_REGISTRY_KEY, dateTimeAsString);
              WinRegistry.writeStringValue(-2147483647, 
                       "Software\\RFE-IT\\OptiPreis-Pro\\Faktura\\Settings", 
                       DemoVersionChecker.DEMO_LASTSTART_TIME_REGISTRY_KEY, dateTimeAsString);
              
              DemoSettingDAO.save(holeDemoSettings);
              
              
              /*Berechnung der Tage, die der DemoVersion verbleiben*/
              long dbStartTimeLeftDays = holeDemoSettings.getFirststarttimestamp().getTime();
              long dbEndTimeLeftDays = holeDemoSettings.getLaststarttimestamp().getTime();
              long dbDiffTimeLeftDays = dbEndTimeLeftDays - dbStartTimeLeftDays;
              long dbDiffDaysLeftDays = dbDiffTimeLeftDays / (24 * 60 * 60 * 1000);
              
              // Integer.parseInt(String.valueOf(...)) turns the long day count into an int.
              // Remaining days are stored in the database.
              holeDemoSettings.setTageVerbleibend(DemoVersionChecker.DEMO_MAX_TAGE - Integer.parseInt(String.valueOf(dbDiffDaysLeftDays)));
              DemoSettingDAO.save(holeDemoSettings);
              
              // The file's first and last start strings are parsed with the date-time format to
              // compute the file's own remaining days. A parse failure reaches the outer catch and
              // ends the program.
              long fileStartTimeLeftDays = sdf.parse(Session.demoSettingsFile.get(DemoVersionChecker.DEMO_FIRSTSTART_TIME_REGISTRY_KEY)).getTime();
              long fileEndTimeLeftDays = sdf.parse(Session.demoSettingsFile.get(DemoVersionChecker.DEMO_LASTSTART_TIME_REGISTRY_KEY)).getTime();
              long fileDiffTimeLeftDays = fileEndTimeLeftDays - fileStartTimeLeftDays;
              long fileDiffDaysLeftDays = fileDiffTimeLeftDays / (24 * 60 * 60 * 1000);
              
              
              properties.saveDemoSettingsInFile(DemoVersionChecker.DEMO_MAX_TAGE_REGISTRY_KEY, String.valueOf(DemoVersionChecker.DEMO_MAX_TAGE - fileDiffDaysLeftDays));
              
              // The registry values get the same calculation, so each store holds a remaining-days
              // value derived from its own timestamps.
              long registryStartTimeLeftDays = sdf.parse(WinRegistry.readString(-2147483647, 
                       "Software\\RFE-IT\\OptiPreis-Pro\\Faktura\\Settings", DemoVersionChecker.DEMO_FIRSTSTART_TIME_REGISTRY_KEY)).getTime();
              long registryEndTimeLeftDays = sdf.parse(WinRegistry.readString(-2147483647,
                      "Software\\RFE-IT\\OptiPreis-Pro\\Faktura\\Settings", DemoVersionChecker.DEMO_LASTSTART_TIME_REGISTRY_KEY)).getTime();
              long registryDiffTimeLeftDays = registryEndTimeLeftDays - registryStartTimeLeftDays;
              long registryDiffDaysLeftDays = registryDiffTimeLeftDays / (24 * 60 * 60 * 1000);
              
              WinRegistry.writeStringValue(-2147483647, 
                       "Software\\RFE-IT\\OptiPreis-Pro\\Faktura\\Settings", 
                       DemoVersionChecker.DEMO_MAX_TAGE_REGISTRY_KEY, String.valueOf(DemoVersionChecker.DEMO_MAX_TAGE - registryDiffDaysLeftDays));              
              
              // The stores are checked again after every update, so any disagreement introduced
              // this run also ends the program.
              if (!DemoVersionChecker.checkDemoSettingsKonsistenz())
              {
                  MessageBox.showMessage(null,
                       "Es wurden Inkonsistenzen in der Testperiode festegestellt. Die Demoversion wird daher gesperrt.",
                       "Hinweis",
                       JOptionPane.INFORMATION_MESSAGE);
                  System.exit(0);
              }
              
              // Expiry uses only the database's elapsed days and is checked before the start
              // limit. A trial past its days ends the program, even with starts left.
              if (Integer.parseInt(String.valueOf(dbDiffDaysLeftDays)) >= DemoVersionChecker.DEMO_MAX_TAGE)
              {
                 String text1 = "Die Testversion ist leider abgelaufen.";
                 String text2 = "Bitte wenden Sie sich an das OptiPreis-Faktura Team, ";
                 String text3 = "falls Sie die Vollversion kaufen möchten.";
                 dlgDemoWarning dlgDemoWarning1 = new dlgDemoWarning(null, true, text1, text2, text3);
                 dlgDemoWarning1.setVisible(true);
                 System.exit(0);
              }
              else if (startsVerbleibend < 0)
              {
                  String text1 = "Keine Starts mehr für die Testversion vorhanden.";
                  String text2 = "Sie können das Programm erst Morgen wieder benutzen.";
                  dlgDemoWarning dlgDemoWarning1 = new dlgDemoWarning(null, true, text1, text2, "");
                  dlgDemoWarning1.setVisible(true);
                  System.exit(0);
              }
              else
              {
                 String text1 = "Die Testperiode endet in ";
                 String text2 = "Sie können das Programm heute noch ";
                 String text3 = "Tagen.";
                 String text4 = " mal starten.";
                 // Otherwise, remaining days and remaining starts are shown, and startup continues
                 // after the dialog closes.
                 dlgDemoWarning dlgDemoWarning1 = new dlgDemoWarning(null, true, text1, text2, DemoVersionChecker.DEMO_MAX_TAGE - Integer.parseInt(String.valueOf(dbDiffDaysLeftDays)),
                                                                     startsVerbleibend, text3, text4);
                 dlgDemoWarning1.setVisible(true);
              }
          }
        }
        catch (Exception e)
        {
            // An exception anywhere in the method, including a date parse or a missing registry
            // value, is treated like a failed check: it is logged and the program ends.
            logger.error("checkDemoData()", e);
            System.exit(0);
        }
    }
    
    /**
     * Opens a search dialog filtered by the external id. Only a selected billing leads to the main
     * window; without a selection, only a message is shown, so main then returns without any
     * window.
     */
    public static void startFromBodenProg(String externalId)
    {
        dlgSearchBillingByExternalIdAndType dlgBilling = new dlgSearchBillingByExternalIdAndType(null, true, externalId);
        dlgBilling.setVisible(true);
        
        if (dlgBilling.getLastSelection() == null)
        {
            JOptionPane.showMessageDialog(null, "Es wurde kein Angebot ausgewählt, daher wurde das Laden abgebrochen.", "Laden abgebrochen", JOptionPane.INFORMATION_MESSAGE);
        }
        else
        {
            // The main window is created before the panel, and the panel then receives the
            // selected billing together with type 1 and true.
            main main = new main();
            main.setVisible(true);
            
            /*Vorbelegen*/
            pnlOrderCreation creationPanel = new pnlOrderCreation(1, dlgBilling.getLastSelection(), true);    
            
            /*Abschluss*/
            Contentloader.setContent(new pnlOrderMenu(1), creationPanel);          
        }
    }
    
    /**
     * Opens the main window first, then builds a type-1 creation panel from the transferred data.
     * The contact is resolved or created in the database before it is set on the panel.
     */
    public static void startFromBodenProg(Contact contact, Address address, String externalId, String description, ArrayList<BillingPosition> positionList, OptiFloorProjekt project)
    {    
        
        main main = new main();
        main.setVisible(true);
        
        /*Vorbelegen*/
        
        contact = checkContactForExistenceAndSetInputAccordingly(contact, address);
        
        int orderType = 1;
        pnlOrderCreation creationPanel = new pnlOrderCreation(orderType);    
        
        creationPanel.setCurrentContact(contact);
        creationPanel.setDescription(description);
        creationPanel.setExternalId(externalId);
        
        // Positions are added in transfer order. This includes the units resolved or created while
        // the file was read.
        for (BillingPosition pos : positionList)
        {
            creationPanel.addBillingPosition(pos);
        }
        
        // The project is stored on the panel and then loaded into its table. It can be null when
        // the JSON could not be read.
        creationPanel.setCurrentOptiFloorData(project);
        creationPanel.loadOptiFloorToTable(project);
        
        // The total is recalculated only after all positions and the project data are in place.
        creationPanel.refreshTotalSum();
        
        /*Abschluss*/
        Contentloader.setContent(new pnlOrderMenu(orderType), creationPanel);        
    
    }
    
    /**
     * Looks up the contact by company name only. If found, the stored contact is used and the
     * transferred contact and address are discarded. If not found, new records are created and the
     * transferred contact, now holding the id assigned on save, is returned.
     */
    private static Contact checkContactForExistenceAndSetInputAccordingly(Contact contact, Address address)
    {
        Contact databankEntry = ContactDAO.getContactByCompany(contact.getCompany());
        if (databankEntry == null)
        {
            /*not found, erstellen*/
            createNewDatabaseEntries(contact, address);                    
            return contact;
        }
        else
        {
            /*gefunden*/
            return databankEntry;
        }        
    }
    
    /**
     * Saves the contact before the address and contact-data links, because every link row needs
     * contact.getId(). Each address and the contact data are likewise saved before their link rows
     * are built.
     */
    private static void createNewDatabaseEntries(Contact contact, Address address)
    {
        // New contacts get contact type 2 and the first maturity and terms of payment in list
        // order. get(0) throws if either list is empty.
        contact.setContacttype(2);
        ArrayList<Maturity> maturityList = MaturityDAO.getAllMaturities();
        contact.setMaturity(maturityList.get(0).getId());
        ArrayList<TermsOfPayment> termsList = TermsOfPaymentDAO.getAllTermsOfPayment();
        contact.setTermsOfPayment(termsList.get(0).getId());
        ContactDAO.save(contact);                        
        
        // A copy of the transferred address is saved with the trailing value 1 and linked with
        // type 1. The transferred address object itself is saved separately below.
        Address businessAdress = new Address(-1, address.getZipcode(), address.getPlace(), address.getPlaceAddtion(), address.getStreet(), 1);
        AddressDAO.save(businessAdress);
        AddressContact addressContact = new AddressContact(-1, contact.getId(), businessAdress.getId(),1); 
        AddressContactDAO.save(addressContact);
        
        // The transferred address is stored with country id 1 and linked with type 3. This gives
        // the new contact two address rows with the same fields.
        address.setCountryId(1);
        AddressDAO.save(address);                        
        AddressContact addressDelivery = new AddressContact(-1, contact.getId(), address.getId(),3); 
        AddressContactDAO.save(addressDelivery);
        
        // An empty Contactdata record is saved and linked to the contact with type 1.
        Contactdata contactdata = new Contactdata();
        ContactdataDAO.save(contactdata);
        ContactDataContact contactdataContact = new ContactDataContact(-1, contact.getId(), contactdata.getId(),1);
        ContactDataContactDAO.save(contactdataContact);
    }

    /*BEGINN MAIL-DNB-SUPPORT*/
    public static void mailDBSupport(Frame parent)
    {
       try
       {
          // Returns at once when DemoVersionChecker.functionActive() is true, before any dialog
          // appears.
          if (DemoVersionChecker.functionActive()) return;

          // Only a session whose license validated at startup may send the support mail.
          if (!Session.IS_LICENSED)
          {
              MessageBox.showMessage(parent, "Diese Funktion steht nur registrierten Benutzern zur Verfügung.", "Achtung", javax.swing.JOptionPane.WARNING_MESSAGE);
              return;
          }
           
          LicenseProperties licProp = new LicenseProperties();
          // The three prompts are prefilled with the licensed user, the licensed e-mail and an
          // empty comment, and the answers come back in the same order.
          String[] messages = new String[] { "Geben Sie hier Ihren Namen ein:", "Geben Sie hier Ihre E-Mail Adresse ein:", "Kommentar:" };
          String[] vorbelegung = new String[] { licProp.getUser(), licProp.getEmail(), ""};
           
          OptionPaneMultiple optionPaneMultiple = new OptionPaneMultiple(messages, vorbelegung);
          String[] inputStrings = optionPaneMultiple.getInputStrings();
           
          // A null or empty answer array counts as cancel. The finally block still runs and turns
          // the loading indicator off.
          if (inputStrings == null || inputStrings.length == 0)
          {
              return;
          }           
           
          /*Pfadsetzung Anhang   */                
          String dir = System.getProperty("os.name").contains("Mac") ? "/Applications/OptiPreis" : RFEUtil.getCurrentDirectory();
          String dbPath = "";
          String logPath = "";
          
          if(System.getProperty("os.name").contains("Mac"))
          {
              dbPath = "/Applications/OptiPreis/dist/db/faktura.h2.db";
              logPath = "/Applications/OptiPreis/dist/Logs/app.log";
          } else
          {
              dbPath = dir + "/db/faktura.h2.db";
              logPath = dir + "/Logs/app.log";
          }
          logger.trace("Using " + dbPath + " as dbPath for supportmail");
          logger.trace("Using " + logPath + " as logPath for supportmail");
          
          final String attachmentPaths[] = {dbPath, logPath};
           
          // The user is told before sending starts, and the loading indicator stays on until the
          // finally block, which runs on every path out of the try.
          MessageBox.showMessage("Die Email wird jetzt automatisch versendet.\nJe nach Geschwindigkeit der Internetverbindung kann dies mehrere Minuten dauern.");
          Contentloader.showLoading(true);

          if (inputStrings != null)
          {
             String name = inputStrings[0];
              String cc = inputStrings[1];            
              String kommentar = inputStrings[2];
              if (kommentar == null) kommentar = "";

              // The map holds the sender account settings, followed by JavaMail property names.
              // The submitter and user take the sender value, host and port are copied from it,
              // and the port is reused for the SSL socket factory.
              HashMap<String, String> loginData = new HashMap<String, String>();                
              loginData.put("from", "noreply@mailer.example");
              loginData.put("pass", "<SMTP_PASSWORD>");
              loginData.put( "sslSmtpServer", "mailer.example");
              loginData.put("smtpPort", "465");

              /*provider settings*/
              loginData.put("mail.smtp.auth", "true");         
              loginData.put("mail.smtp.submitter", loginData.get("from"));
              loginData.put("mail.smtp.user", loginData.get("from"));

              loginData.put("mail.smtp.host", loginData.get("sslSmtpServer"));
              loginData.put("mail.debug", "false");
              loginData.put("mail.smtp.port", loginData.get("smtpPort"));
              loginData.put("mail.smtp.ssl.socketFactory.port", loginData.get("smtpPort"));
              loginData.put("mail.smtp.socketFactory.fallback", "false");
              loginData.put("mail.smtp.ssl.enable", "true");
              loginData.put( "mail.smtp.starttls.enable", "true");          

              if (name != null && name.length() > 0)
              {
                  if (cc != null && cc.length() > 0 && cc.matches("^[\\w\\.=-]+@[\\w\\.-]+\\.[\\w]{2,4}$"))
                  {
                    // The entered e-mail goes in as the cc address, and both files are attached.
                    // The body names the licensed user and place, the comment and the current
                    // date, and the boolean result picks the success or error message.
                    if (MailUtil.sendSSLMail("support@mailer.example", attachmentPaths, "Datenbank und Log OptiPreis-Faktura",
                             "Datenbank und Log OptiPreis-Faktura fuer den Support.<br>\n" +
                             "Lizenznehmer: " + licProp.getUser() + "; " + licProp.getOrt() + "\n" + 
                             "<br>Kommentar: " + kommentar + "\n" +
                             "<br>" + new Date()
            , cc, loginData))
                    {
                        MessageBox.showMessage("Die E-Mail wurde erfolgreich versendet!");
                    }
                    else
                    {
                       MessageBox.showMessage("Die E-Mail wurde mit Fehlern versendet - eventuell blockiert eine Firewall einen Port.\nWenden Sie sich bitte an Ihren Systemadministrator!");
                    }
                  }
                  else
                  {
                     MessageBox.showMessage("Ungültige E-Mail Adresse!");
                  }
              }
              else
              {
                 MessageBox.showMessage("Bitte einen Namen eingeben!");
              }
          }
       }
       catch (Exception e)
       {
          /*fehler !*/
          logger.catching(e);
       }
       finally
       {
          // Runs even when the method returned before the indicator was turned on, so
          // showLoading(false) may be called without a matching showLoading(true).
          Contentloader.showLoading(false);
       }
    }        
    /*ENDE MAIL-DNB-SUPPORT*/

}
