package de.bridalin.pnl.order;

import com.toedter.calendar.JDateChooser;

import de.bridalin.beans.beanBillingBilling;
import de.bridalin.beans.beanBillingPosition;
import de.bridalin.beans.beanVat;
import de.bridalin.data.address.Address;
import de.bridalin.data.address.AddressDAO;
import de.bridalin.data.article.Article;
import de.bridalin.data.article.ArticleDAO;
import de.bridalin.data.bank.BankDAO;
import de.bridalin.data.bank.BankdataDAO;
import de.bridalin.data.billing.Billing;
import de.bridalin.data.billing.BillingBilling;
import de.bridalin.data.billing.BillingBillingDAO;
import de.bridalin.data.billing.BillingDAO;
import de.bridalin.data.billing.BillingDiscount;
import de.bridalin.data.billing.BillingDiscountDAO;
import de.bridalin.data.billing.BillingPosition;
import de.bridalin.data.billing.BillingPositionDAO;
import de.bridalin.data.billing.BillingPositionSumType;
import de.bridalin.data.billing.BillingPositionType;
import de.bridalin.data.billing.BillingPositionTypeDAO;
import de.bridalin.data.billing.BillingType;
import de.bridalin.data.billing.BillingTypeDAO;
import de.bridalin.data.billing.EOrder;
import de.bridalin.data.billing.IncomingOrder;
import de.bridalin.data.contact.Contact;
import de.bridalin.data.contact.ContactDAO;
import de.bridalin.data.contactdata.Contactdata;
import de.bridalin.data.contactdata.ContactdataDAO;
import de.bridalin.data.dunning.BillingDunning;
import de.bridalin.data.dunning.BillingDunningDAO;
import de.bridalin.data.dunning.Dunning;
import de.bridalin.data.dunning.DunningDAO;
import de.bridalin.data.employee.Employee;
import de.bridalin.data.employee.EmployeeDAO;
import de.bridalin.data.maturity.Maturity;
import de.bridalin.data.maturity.MaturityDAO;
import de.bridalin.data.printmodel.Printmodel;
import de.bridalin.data.printmodel.PrintmodelBilling;
import de.bridalin.data.printmodel.PrintmodelBillingDAO;
import de.bridalin.data.printmodel.PrintmodelDAO;
import de.bridalin.data.printmodel.PrintmodelText;
import de.bridalin.data.settings.DiscounttableColumns;
import de.bridalin.data.settings.PositiontableColumns;
import de.bridalin.data.settings.Setting;
import de.bridalin.data.settings.SettingDAO;
import de.bridalin.data.status.Status;
import de.bridalin.data.status.StatusDAO;
import de.bridalin.data.termsofpayment.TermsOfPayment;
import de.bridalin.data.termsofpayment.TermsOfPaymentDAO;
import de.bridalin.data.unit.Unit;
import de.bridalin.data.unit.UnitDAO;
import de.bridalin.dlg.article.dlgCreateArticle;
import de.bridalin.dlg.attachment.dlgListAttachments;
import de.bridalin.dlg.billing.dlgChangePositionNr;
import de.bridalin.dlg.billing.dlgChooseBillingType;
import de.bridalin.dlg.billing.dlgCreateEBillingChoices;
import de.bridalin.dlg.billing.dlgEOrderNotice;
import de.bridalin.dlg.billing.dlgSearchBillingByType;
import de.bridalin.dlg.billing.dlgShowBillingPayment;
import de.bridalin.dlg.contact.dlgSearchContactByType;
import de.bridalin.dlg.contact.dlgSearchContactOwnCompany;
import de.bridalin.dlg.dunning.dlgSearchDunning;
import de.bridalin.dlg.employee.dlgSearchEmployee;
import de.bridalin.dlg.printmodel.dlgSearchPrintmodel;
import de.bridalin.dlg.printmodel.dlgShowPrintmodelTextList;
import de.bridalin.dlg.settings.dlgPositiontableColumns;
import de.bridalin.faktura.BillingFormatter;
import de.bridalin.faktura.Contentloader;
import de.bridalin.util.sslmailing.MailUtil;
import de.bridalin.faktura.faktura_root;
import de.bridalin.general.ButtonColumn;
import de.bridalin.general.EditingPopupMenu;
import de.bridalin.general.GeneralFunctions;
import de.bridalin.incomingorder.incomingOrderController;
import de.bridalin.language.country.CountryDAO;
import de.bridalin.license.VersionRestrictionChecker;
import de.bridalin.pnl.article.pnlArticleCreation;
import de.bridalin.print.PrintAndExport;
import de.bridalin.settings.Constants;
import de.bridalin.settings.Session;
import de.bridalin.util.messagehandler.MessageBox;
import de.bridalin.util.RFEUtil;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.InputMethodEvent;
import java.awt.event.ItemEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractAction;
import javax.swing.AbstractListModel;
import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.DefaultComboBoxModel;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.TransferHandler;
import javax.swing.UIManager;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.text.JTextComponent;
import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Instances are shown through Contentloader, usually with a pnlOrderMenu on the left. Navigating
 * to another document always builds a new instance of this panel instead of reloading the current
 * one, so every field below starts fresh for each document.
 */
public class pnlOrderCreation extends javax.swing.JPanel {

    /**
     * Receives exceptions from the total calculation, the discount parsing and the e-invoice
     * export, which all continue after logging instead of propagating.
     */
    private static final Logger logger
            = LogManager.getLogger();
    
    /**
     * True once the panel works on a billing that exists in the database. It selects the update
     * branch in saveOrder, makes refreshTotalSum read the VAT flag stored on the billing, and lets
     * invokeModes enable print, PDF, preview, mail and e-invoice. saveOrder sets it after the
     * first successful save of a new document.
     */
    private Boolean editMode = false;
    /**
     * Set by cbxStatusItemStateChanged for status ids 2, 3 and 5 and cleared for any other status.
     * While it is true, invokeModes makes the fields read-only, and the handlers for adding,
     * editing, deleting, loading and linking refuse with an error dialog. resetOrderNewFrom clears
     * it because a derived document must start editable.
     */
    private Boolean staticMode = false;   //static mode markiert den Editor als Startelement
    /**
     * Stays null for a brand-new document until saveOrder creates a Billing. For a derived
     * document it is the source object itself, which the three-argument constructor changes in
     * place (identifier cleared, type replaced, id later set to -1). refreshTotalSum returns early
     * while it is null.
     */
    private Billing currentBilling = null;
    /**
     * Customer of the document. saveProcedure loops until this, the contact person, the own
     * company and the creator are all non-null, because saveBillingdata reads their ids without
     * null checks.
     */
    private Contact currentContact = null;
    private Employee currentEmployee = null;
    /**
     * Sender company. Its billing type set shifts billing type ids by 11 per set in saveOrder and
     * cbxBillingTypeItemStateChanged, and its VAT flag decides VAT display for documents not yet
     * saved.
     */
    private Contact currentOwnCompany = null;
    private Employee currentCreator = null;
    /**
     * Null for new documents, so savePrintmodel creates a fresh record. resetOrderNewFrom also
     * resets it to null, so a derived document gets its own print record and does not overwrite
     * the source's texts.
     */
    private PrintmodelBilling currentPrintmodel = null; //Aktuell genutztes Druckmodel
    /**
     * After cbxBillingTypeItemStateChanged this can hold an offset id, for example type 3 in
     * billing type set 2 becomes 3 + (2 - 1) * 11 = 14. The value 6 switches on dunning behaviour
     * in setPrintmodel and saveOrder.
     */
    private int billingTypeID;  //Aktueller Dokumenttyp
    /**
     * Stays 0 until a template is chosen or loaded. saveBillingdata then falls back to the
     * template for the selected billing type and own company, so a billing is never saved without
     * a print model id.
     */
    private int currentPrintmodelID; //Drcukmodel des Dokuments, unter Umständen anders als das, welches vom Dokumenttyp vorgegeben wird
    /**
     * Dunning level chosen in the dunning tab. getBillingDunning returns null while it is null,
     * which blocks saving a dunning document.
     */
    private Dunning currentDunning = null;
    /**
     * Stored dunning record loaded by setBillingData. Its id is reused by getBillingDunning in
     * edit mode so the record is updated rather than duplicated.
     */
    private BillingDunning currentBillingDunning = null;
    /**
     * Stays -1 for documents that are not dunnings. setDunningData overwrites it from the loaded
     * record, and bnOeffneMahnungActionPerformed and getDunningsForPositionListAndAddThem use it
     * to query dunnings of that invoice.
     */
    private int invoiceID = -1; //Wenn eine mahnung erstellt wird, dann ist dies die ID des aktuellen Dokuments
    //Positionen
    private ArrayList<BillingPosition> initializedPositions = new ArrayList<BillingPosition>(); // Speichert initialisierte Positionen
    /**
     * Working list in display order. Moving, cloning, adding and renumbering change this list, and
     * refreshPositions redraws the table from it and numbers it 1..n. Positions imported from
     * linked billings are never part of it.
     */
    private ArrayList<BillingPosition> currentPositions = new ArrayList<BillingPosition>(); // Speichert aktuelle Positionen der Datenbank

    /**
     * Snapshot of the links as loaded or last saved. saveLinkedBillings deletes every link in it
     * whose id no longer appears among currentLinks.
     */
    private ArrayList<BillingBilling> initializedLinks = new ArrayList<BillingBilling>(); //Speichert inititialiserte Billingbillings
    /**
     * Linked billing beans shown in the merge tab. Their positions are appended to the table after
     * the own positions, and their totals are added in refreshTotalSum.
     */
    private ArrayList<beanBillingBilling> currentLinks = new ArrayList<beanBillingBilling>(); //Speichert aktuelle BillingBillings der Datenbank

    //Druckeinstellungen
        //Vorauswahl, falls defaultsettings gesetzt sind
    Setting companyPrintDefault;
    /**
     * These two settings are read by setAdditionalSettings only while currentBilling is null.
     * setPrintmodel and setPrintmodelBillingData read them without null checks, so the
     * constructors call this() before any print model method runs.
     */
    Setting saluationPrintDefault;
    /**
     * Holds the billings derived from this one, in the same order as the identifiers shown in
     * lstCreatedFromThis, so a list index picks the matching Billing for the navigation handlers.
     */
    ArrayList<Billing> lstListDataCreated = new ArrayList<Billing>();

    //BillingDiscount   
    private ArrayList<BillingDiscount> currentDiscounts = new ArrayList<BillingDiscount>();

    //Lists
    private ArrayList<Status> statusList = null;
    /**
     * Backing lists for the combo boxes. GeneralFunctions.findObjectById searches them by id
     * whenever code selects an entry from a stored id.
     */
    private ArrayList<TermsOfPayment> termsOfPaymentList = null;
    private ArrayList<Maturity> maturityList = null;
    private ArrayList<BillingType> billingTypeList = null;

    /**
     * Raised around programmatic combo box changes so the item listeners skip their work. Without
     * it, selecting a stored status would toggle staticMode, and selecting a type would rewrite
     * billingTypeID and the header while data is being loaded.
     */
    private boolean blockCbxChangeEvent = false;

    /**
     * Sentinel meaning no table row is being edited in beanBillingPosition.
     */
    private static final int NO_EDIT_ROW = -1;
    /**
     * Holds the model row shown in the position editor between editTablePosition and the save or
     * abort button. While it is not -1, isCellEditable blocks the button columns, and
     * setElementsEditable leaves the add button alone.
     */
    private int editPositionRow = NO_EDIT_ROW;  //Aktuelle Editierrow der Position

    /**
     * Named values for the editMode argument of the three-argument constructor: true edits the
     * given billing, false derives a new one from it.
     */
    public static final boolean EDIT = true;
    public static final boolean NEW_FROM = false;

    /**
     * Temporary file that receives the serialized e-invoice order for the external module. On
     * systems that are not Mac it is the relative path print followed by a file named tmpbilling
     * plus an extension, because "tmp" and "billing" are joined without a separator.
     */
    private static final String pathtoExportedBillingTmp = (System.getProperty("os.name").contains("Mac")) ? "/Applications/SigmaFaktura/dist/print/" + "tmp" + "billing.sigmafaktura" : "print" + File.separatorChar + "tmp" + "billing.sigmafaktura";
    /**
     * Temporary PDF for the e-invoice export, relative to the working directory outside Mac.
     * btnEBillingActionPerformed deletes it before export and polls for it to reappear, and the
     * same name plus ".err" signals a failure.
     */
    private static final String pathtoExportedBillingPDFTmp = (System.getProperty("os.name").contains("Mac")) ? "/Applications/SigmaFaktura/dist/print/" + "tmp" + "billing.sigmafaktura" : "print" + File.separatorChar + "tmp" + "billing.pdf";

//BillingPositionSumType to check if total billing sums have changed
    BillingPositionSumType billingSum = new BillingPositionSumType();
    /**
     * Static, so it is shared by every panel instance. setBillingData consumes it once for a
     * recurring billing and resets it to -1.
     */
    public static long tmp_recurring_root_id = -1;//used to temp store the root id of a billing if a new reocurring is created
    /**
     * Static copy of the customer last shown by setContactData or loaded by setBillingData,
     * readable from outside without a panel reference.
     */
    public static Contact lastCurrenContact = null;
    
    /**
     * Creates new form pnlOrderCreation
     */
    public pnlOrderCreation() {
        // Must run first, because every later step uses the components created here.
        initComponents();
        // Replaces the FlowLayout that initComponents gave pnlPosition with a GroupLayout: the
        // position bean on the left and the action buttons stacked on the right.
        paintPanelAddPosition();
        // Starts the embedded position editor empty, so a new document does not show leftover
        // input.
        beanBillingPosition.clear();

        chkReccurring.setSelected(false);
        // Fills status, payment terms, maturity, billing type, discount type and language before
        // anything selects entries by id in them.
        initAllListsAndCbx();
        // Replaces the placeholder "Lade..." model from initComponents with the configured
        // columns. This must happen before any row is added.
        initPositionTable();  //inizialisiert die Table
        initDiscounttable();

        // Installs the tab-separated copy behaviour used by drag, keyboard copy and the "Kopieren"
        // menu entry.
        modifyBillingPositionTableActionMap();

        // New documents default all four date pickers to today. setBillingData later overwrites
        // them with the stored dates.
        setDateToCurrentDate();
        // Preselects own company and creator from the default settings, so saveProcedure only asks
        // when these settings point to nothing.
        setDefaultOwnCompanyAndCreator();
        
        // A bare panel counts as a new document. The three-argument constructor may turn this on
        // afterwards.
        editMode = false;

        // Only program version 4 gets no restriction tooltip. chkEditNumberActionPerformed uses
        // the same check before it allows editing the number.
        if (Session.PROGRAM_VERSION != 4) {
            String tooltip = "Eine eigene Nummer manuell zu vergeben oder über eigenes Format vergeben zu lassen steht nur in der PRO Version zur Verfügung.";
            txtIdentifer.setToolTipText(tooltip);
        }

        // Runs while currentBilling is still null, so the print defaults for company and
        // salutation are loaded here before any print model method reads them.
        setAdditionalSettings();

        // The document number stays read-only until chkEditNumber is ticked in program version 4.
        txtIdentifer.setEditable(false);
        chkEditNumber.setSelected(false);
    }

    /**
     * Lays out only the bean and five buttons. Other components that initComponents added to
     * pnlPosition are not placed in these groups.
     */
    private void paintPanelAddPosition() {
        
        // The bean takes all extra width (preferred 733 px), and the buttons share one column
        // whose width matches the widest button.
        javax.swing.GroupLayout pnlPositionLayout = new javax.swing.GroupLayout(pnlPosition);
        pnlPosition.setLayout(pnlPositionLayout);
        pnlPositionLayout.setHorizontalGroup(
                pnlPositionLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(pnlPositionLayout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(beanBillingPosition, javax.swing.GroupLayout.DEFAULT_SIZE, 733, Short.MAX_VALUE)
                                .addGap(18, 18, 18)
                                .addGroup(pnlPositionLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING, false)
                                        .addComponent(btnAbortChangesPosition, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addComponent(btnSaveChangesPosition, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addComponent(btnAddBillingPosition, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addComponent(btnPostiontableColumnSelection, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addComponent(btnCreateArticleFromPosition, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                .addContainerGap())
        );
        // Vertically the bean fills the height, while the buttons stack with related gaps and an
        // 18 px gap before the column selection button.
        pnlPositionLayout.setVerticalGroup(
                pnlPositionLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, pnlPositionLayout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(pnlPositionLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                        .addComponent(beanBillingPosition, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addGroup(pnlPositionLayout.createSequentialGroup()
                                                .addComponent(btnAddBillingPosition)
                                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(btnSaveChangesPosition)
                                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(btnAbortChangesPosition)
                                                .addGap(18, 18, 18)
                                                .addComponent(btnPostiontableColumnSelection)
                                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(btnCreateArticleFromPosition))).addGap(0, 0, 0))
        );

    }

    /*
     * Only certain Buttons get sdifferent icons in blue skin
     * blue icons are stored in de/bridalin/icons/alternative dir
     */
    private void setAlternativeIcons() {

        if (SettingDAO.getIcons().getValue().equals("blue")) {
            btnSave.setIcon(new javax.swing.ImageIcon(getClass().getResource("/de/bridalin/icons/alternative/save_16.png"))); // NOI18N
            btnSaveAndClose.setIcon(new javax.swing.ImageIcon(getClass().getResource("/de/bridalin/icons/alternative/close_16.png"))); // NOI18N
            btnPrint.setIcon(new javax.swing.ImageIcon(getClass().getResource("/de/bridalin/icons/alternative/print_16.png"))); // NOI18N

        }

    }

    /**
     * Konstruktor für neue Dokument
     *
     * @param billingTypeID
     */
    public pnlOrderCreation(int billingTypeID) {
        // Builds the complete component tree and defaults first, so the type-specific steps below
        // can change them.
        this();
        // The raw type id from the caller. For a dunning the value 6 controls the branch below.
        this.billingTypeID = billingTypeID;
        // Passes the type on to the position editor so it can offer type-specific entries.
        this.beanBillingPosition.setBillingTypeID(billingTypeID);

        //Bei Mahnungen Betreff sperren, sonst den zweiten Reiter ausblenden
        if (this.billingTypeID == 6) //Mahnung
        {
            // For a dunning the subject comes from the dunning data, so the title field and its
            // text block button are locked and show a notice instead.
            txtTitle.setEnabled(false);
            bnTextfunktionTitle.setEnabled(false);
            txtTitle.setText("Bei einer Mahnung wird die Betreffzeile aus dem Mahnwesen ausgelesen!");
            // A dunning cannot change its type here. cbxBillingTypeItemStateChanged also refuses
            // switching to a dunning.
            cbxBillingType.setEnabled(false);
        } else {
            // Tab index 1 is the dunning tab, because initComponents adds "Daten" first and
            // "Mahnwesen" second. Documents of every other type lose it, and
            // cbxBillingTypeItemStateChanged relies on the same index.
            jTabbedPane1.remove(1);
        }

        // Sets header and notice and also selects the type in cbxBillingType.
        // setToDefaultPrintmodel reads that selection next, so the order of these two calls
        // matters.
        changeLabels(billingTypeID, "erstellen", "Erstelle");
        // Loads the template for the selected type and the default own company and records its id,
        // so an unsaved document already has print texts.
        setToDefaultPrintmodel();
        // currentBilling is still null here, so the print defaults are applied again after the
        // template has replaced the recipient text.
        this.setAdditionalSettings();
    }

    /**
     * Konstruktor für ein übertragendes oder bearbeitendes Dokument
     *
     * @param billingTypeID
     * @param billing
     * @param editMode true-> editieren, false-> neues Dokument von altem
     * erstellen
     */
    public pnlOrderCreation(int billingTypeID, Billing billing, boolean editMode) {
        // Runs both shorter constructors first, so labels, default template and print defaults
        // exist before the stored billing is applied.
        this(billingTypeID);
        // The given object is used directly, not copied, so the new-from branch below changes the
        // caller's billing object.
        currentBilling = billing;
        this.editMode = editMode;

        // A dunning created from a document of an invoice-like type. The source becomes the
        // invoice the dunning refers to instead of a template to copy.
        if (this.billingTypeID == 6 && GeneralFunctions.isBillingTypeWithInvoiceType(billing.getBillingTypeID())) //Nur für Mahnungen: Wenn eine Mahnung für einen Auftrag/Angebot, Rechnung... erstellt wird
        {
            // Remembered as the invoice id for the dunning queries and for the dunning record
            // written at save time.
            invoiceID = (int) billing.getId(); //Kopiere die ID in die Variable für die ID der besuchten Rechnung
            // Shows the number of the invoice being dunned in the dunning tab.
            txtBillingNumber.setText(billing.getIdentifer()); //Dokumenten Nummer vom Mahnwesen übernehmen
            // Changes only the local parameter, which forces the new-from branch below for this
            // dunning case.
            editMode = false; //Natürlich wollen wir ein neues Dokument erstellen
        }

        // New-from path. The stored data is loaded but saved later as a separate document.
        if (!editMode) { //Wenn nicht bearbeitet werden soll, ein neues Dokument erstellt werden soll
            //Entferne die Identifer und setze den Typen auf den VOM BENUTZER GEWÄHLTEN Dokumenttypen, da nicht zwingend dem alten Typen entsprechen muss
            currentBilling.setIdentifer(null);
            // The target type chosen by the caller replaces the source type, so for example an
            // offer can be continued as an invoice.
            currentBilling.setBillingTypeID(billingTypeID);
            // Records the source id. saveOrder reads it back through txtCreatedFromID when it
            // saves the new document.
            currentBilling.setCreated_from_billing_id(billing.getId());
            // An external id belongs to the source document and must not be copied.
            currentBilling.setExternalID(""); //Entfernt beim neu Laden auch eventuelle Variebels in der Externen ID.

            // Hidden text field that carries the source id to saveOrder. A value of -1 there means
            // no source.
            txtCreatedFromID.setText(currentBilling.getCreated_from_billing_id() + "");

            // Next dunning number for this invoice. With two stored dunnings the field shows 3.
            // When invoiceID is -1 the count for that id is used.
            txtCount.setText(String.valueOf(BillingDunningDAO.getCountDunningsByInvoiceId(invoiceID) + 1)); //Nummer der nächsten Mahnung eintragen

            // Deferred load. resetOrderNewFrom also strips ids so every part is saved as new.
            resetOrderNewFrom();   //Wenn erstellt werden soll
        } else {
            // The header switches from "erstellen" to "bearbeiten" for an existing document.
            changeLabels(billingTypeID, "bearbeiten", "Bearbeite");
            // Deferred load of the stored document, keeping all ids so saving updates rows.
            resetOrder(); //Wenn bearbeitet werden soll
        }
        // currentBilling is set by now, so this call changes nothing. The print defaults apply
        // only to documents that have no stored billing yet.
        this.setAdditionalSettings();
    }

    /**
     * Applies the user's "company always on print" and "salutation always on print" defaults, but
     * only for documents without a billing object. Stored documents keep the markers found in
     * their recipient text.
     */
    public void setAdditionalSettings() {

        if (currentBilling == null) {
            // SettingDAO.getSetting is given key, description and the default "false", so the
            // setting resolves to "false" when the user never changed it.
            companyPrintDefault = SettingDAO.getSetting("company_always_on_print", "Firma immer auf Ausdruck als Standard setzen.", "false");
            System.out.println("companyPrintDefault:" + companyPrintDefault);
            // Boolean.parseBoolean accepts "true" in any case and treats anything else, including
            // null, as false.
            boolean boolCompanyPrintDefault = Boolean.parseBoolean(companyPrintDefault.getValue());
            if (boolCompanyPrintDefault) {
                // toogleCompanyOnPrint adds or removes the {recipient-name} marker according to
                // the current state of cbxPrintCompany, not according to this setting.
                toogleCompanyOnPrint();
            }
            saluationPrintDefault = SettingDAO.getSetting("saluation_always_on_print", "Anrede immer auf Ausdruck als Standard setzen.", "false");
            boolean boolSaluationPrintDefault = Boolean.parseBoolean(saluationPrintDefault.getValue());
            if (boolSaluationPrintDefault) {
                // Ticks the box but does not insert {recipient-correspondence}. The marker is
                // added only when the user clicks the box.
                cbxPrintCorrespondence.setSelected(true);
            }
        }

    }

    /**
     * Returns the live list, not a copy, so a caller that changes it changes this panel's
     * positions without a redraw.
     */
    public ArrayList<BillingPosition> getCurrentPositions() {;
        return currentPositions;
    }

    public Boolean getStaticMode() {
        return staticMode;
    }

    /**
     * Makes copying from the position table produce readable text. Both the transfer handler and
     * the action build rows of tab-separated visible values.
     */
    private void modifyBillingPositionTableActionMap() {
        ActionMap am = tblBillingPosition.getActionMap();
        // Replaces the table's default transfer handler, so drag and the system copy shortcut
        // export the text built below instead of the raw model objects.
        tblBillingPosition.setTransferHandler(new TransferHandler() {

            public int getSourceActions(JComponent c) {
                // Copy only, so dragging rows out of the table never removes them.
                return COPY;
            }

            // Builds the same text as the copy action below. Keep both loops in step when columns
            // change.
            protected Transferable createTransferable(JComponent c) {
                StringBuilder sb = new StringBuilder();

                // Covers multiple selected rows in view order, because the table allows
                // multi-interval selection.
                final int[] rows = tblBillingPosition.getSelectedRows();
                for (final int row : rows) {
                    // Skips the last four columns, which hold the up, down, edit and delete icons.
                    // With 15 columns, columns 1 to 10 are copied.
                    final int maxColumn = tblBillingPosition.getColumnCount() - 4;
                    // Starts at column 1 because column 0 holds the BillingPosition object itself.
                    for (int column = 1; column < maxColumn; column++) {
                        sb.append(tblBillingPosition.getValueAt(row, column));
                        // Tabs go only between cells, so each row ends with a newline and no
                        // trailing tab, ready for pasting into a spreadsheet.
                        if (column < maxColumn - 1) {
                            sb.append("\t");
                        }
                    }

                    sb.append("\n");
                }

                // StringSelection exposes the text as a plain string flavour.
                return new StringSelection(sb.toString());
            }
        });

        // Named action that mitCopyPositionActionPerformed looks up by "copy-to-clipboard" in the
        // action map.
        final Action newCopyAction = new AbstractAction("copy-to-clipboard") {
            public void actionPerformed(ActionEvent e) {
                StringBuilder sb = new StringBuilder();

                final int[] rows = tblBillingPosition.getSelectedRows();
                for (final int row : rows) {
                    final int maxColumn = tblBillingPosition.getColumnCount() - 4;
                    for (int column = 1; column < maxColumn; column++) {
                        sb.append(tblBillingPosition.getValueAt(row, column));
                        if (column < maxColumn - 1) {
                            sb.append("\t");
                        }
                    }
                    sb.append("\n");
                }

                StringSelection selection = new StringSelection(sb.toString());
                Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
                // The selection serves as both contents and owner, so nothing special happens when
                // another application takes over the clipboard.
                clipboard.setContents(selection, selection);
            }
        };
        // Registered under the same key that the popup menu handler looks up.
        am.put("copy-to-clipboard", newCopyAction);
    }

    /**
     * Reads the default own company and creator from the settings by id. A missing entry leaves
     * the field null, and saveProcedure then asks the user to choose.
     */
    private void setDefaultOwnCompanyAndCreator() {
        currentOwnCompany = ContactDAO.getContactById(SettingDAO.getDefaultOwnCompany().getValueAsInt());
        setOwnCompanyData();
        currentCreator = EmployeeDAO.getEmployeeById(SettingDAO.getDefaultCreator().getValueAsInt());
        setCreatorData();
    }

    /**
     * Updates header and status notice for the given type and selects it in the type combo box.
     * headerString and noticeString carry the verb, for example "Angebot erstellen".
     */
    private void changeLabels(int billingTypeID, String headerString, String noticeString) {

        // Looks up the display description. An unknown id yields null.
        BillingType type = BillingTypeDAO.getBillingTypeById(billingTypeID);

        //Wenn die angefragte BillingTypeID nicht gefunden wurde, dann benutze SIcherheitshalber die des currentBilling
        if (type == null && currentBilling != null) {
            // Falls back to the type stored on the loaded billing when the requested id is
            // unknown, for example an offset id missing from the table.
            type = BillingTypeDAO.getBillingTypeById(currentBilling.getBillingTypeID());
        }

        if (type != null) {
            // Header reads description plus verb, such as "Rechnung bearbeiten".
            this.lblHeader.setText(type.getDescription() + " " + headerString);
            // The notice places the verb first, such as "Bearbeite Rechnung".
            Contentloader.setNoticeText(noticeString + " " + type.getDescription(), Contentloader.DEFAULT_COLOUR);
            // The block flag is not raised here, so this selection can fire
            // cbxBillingTypeItemStateChanged, which reads currentOwnCompany.
            // setDefaultOwnCompanyAndCreator has run before in the constructor chain.
            this.cbxBillingType.setSelectedItem(GeneralFunctions.findObjectById(billingTypeList, billingTypeID)); //Set the right Item in the combobox

            // Only warns here. saveProcedure repeats the same check and refuses to save.
            if (VersionRestrictionChecker.freeVersionMaxBillingOfTypeReached(currentBilling, type)) {
                MessageBox.showMessage(null, "Sie haben das Limit an Dokumenten des Typs " + type.getDescription() + " erreicht.\n"
                        + "Die kostenlose Version unterstützt maximal " + 45 + " Dokumente jedes Typs pro Kalenderjahr.\n"
                        + "Es wird nicht möglich sein dieses Dokument zu speichern", "Hinweis", 1);
            }
        }
    }

    /**
     * Loads all combo box models under the block flag, so the item listeners do not react to model
     * replacement or default selections.
     */
    private void initAllListsAndCbx() {
        // The status handler would otherwise run during initListAndCbxStatus and change staticMode
        // while nothing is loaded yet.
        blockCbxChangeEvent = true;
        initListAndCbxStatus();
        initListAndCbxTermsOfPayment();
        initListAndCbxMaturity();
        initListAndCbxBillingType();
        initCbxDiscountType();
        initLanguageCombobox();

        // Handlers are live again from here on, so later user changes react as usual.
        blockCbxChangeEvent = false;

        //Initialize disabled
        pnlRecurringData.setEnabled(false);
        // Recurring options start disabled and are enabled by chkReccurringActionPerformed or by
        // setBillingData for a recurring billing.
        chkReccuringChangeBaseRoot.setSelected(false);
        chkReccuringChangeBaseRoot.setEnabled(false);
        dcRecurringStartDate.setEnabled(false);
        cboReccuringIntervall.setEnabled(false);
        chkReccurring.setSelected(false);
        txtRecurringBaseOrder.setEnabled(false);
    }

	
	/**
	 * Replaces the placeholder items with the statuses from the database.
	 */
	private void initListAndCbxStatus() {
		statusList = StatusDAO.getStatusList();
		cbxStatus.setModel(new DefaultComboBoxModel<>(statusList.toArray()));
		// Defaults a new document to status id 4. That id is not 2, 3 or 5, so the status handler
		// would treat it as editable.
		cbxStatus.setSelectedItem(findStatusById(4));
	}

	/**
	 * Sorted by the natural order of TermsOfPayment before it becomes the model.
	 */
	private void initListAndCbxTermsOfPayment() {
		termsOfPaymentList = TermsOfPaymentDAO.getAllTermsOfPayment();
		// Collections.sort changes termsOfPaymentList itself, which is also the list searched by
		// id.
		Collections.sort(termsOfPaymentList);
		cbxTermsOfPayment.setModel(new DefaultComboBoxModel<>(termsOfPaymentList.toArray()));
	}

	/**
	 * Same pattern for maturities. The list is sorted in place and shared with findObjectById.
	 */
	private void initListAndCbxMaturity() {
		maturityList = MaturityDAO.getAllMaturities();
		Collections.sort(maturityList);
		cbxMaturity.setModel(new DefaultComboBoxModel<>(maturityList.toArray()));
	}

	/**
	 * Models the type box with the full billing type list, including offset ids of higher sets if
	 * the DAO returns them.
	 */
	private void initListAndCbxBillingType() {
		billingTypeList = BillingTypeDAO.getBillingTypeList();
		cbxBillingType.setModel(new DefaultComboBoxModel<>(billingTypeList.toArray()));
	}

	
	/**
	 * Fills the print language box from the shared translator and preselects its current language,
	 * so the selection matches what printing uses.
	 */
	private void initLanguageCombobox() {
		// Clears the old model first, because setModel alone would leave the "DE/AT/CH"
		// placeholder from initComponents until the next line.
		cboPrintLanguage.removeAllItems();
		cboPrintLanguage.setModel(new DefaultComboBoxModel<String>(faktura_root.billingPrintTranslator.getAvailableLanguages().toArray(new String[0])));
		cboPrintLanguage.setSelectedItem(faktura_root.billingPrintTranslator.getCurrentLanguage());
	}

	
	/**
	 * Index 0 is percent and index 1 an absolute amount in the default currency. refreshTotalSum
	 * and saveBillingdata rely on these indexes.
	 */
	private void initCbxDiscountType() {
		String[] discountType = {"%",SettingDAO.getDefaultCurrency().getValue()};
		// The currency symbol comes from the settings, for example "€", replacing the hard-coded
		// pair from initComponents.
		cbxBillingDiscountType.setModel(new DefaultComboBoxModel(discountType));
	}	

	
	/**
	 * Builds the discount table with columns depending on DiscounttableColumns settings. Column 0
	 * always holds the BillingDiscount object, and the last column holds the delete button.
	 */
	private void initDiscounttable() {
		// Gives the header the table's 10 pt font so header and cells match.
		tblDiscounts.getTableHeader().setFont(tblDiscounts.getFont());
		// Custom model: every edit is written into the BillingDiscount of that row and then saved
		// to the database at once.
		final DefaultTableModel tableModel = new DefaultTableModel() {
			@Override
			public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
			    try {
					// Column 0 of the row holds the BillingDiscount itself, so edits change that
					// object directly.
					BillingDiscount pos = (BillingDiscount) getValueAt(rowIndex, 0);
					// The column indexes here assume every optional column is shown. Column 1 is
					// the billing id, column 2 the value, and so on up to 8.
					if (1==columnIndex) pos.setBilling_id(Long.parseLong(aValue.toString()));					
					else if (2==columnIndex) {
						// Accepts a comma as decimal separator: "2,5" becomes "2.5" and then 2.5.
						// Any other text throws and ends in the warning below.
						double val = Double.parseDouble(aValue.toString().replace(',', '.'));
						pos.setDiscountvalue(val);
					}
					else if (3==columnIndex) pos.setDiscounttype(BillingDiscountDAO.discountTypeData.indexOf(aValue));
					else if (4==columnIndex) pos.setComment(aValue.toString());
					else if (5==columnIndex) pos.setDiscountvariant(BillingDiscountDAO.discountVariantData.indexOf(aValue));
					else if (6==columnIndex) pos.setPerposition((Boolean.parseBoolean(aValue.toString())));
					else if (7==columnIndex) pos.setDisplaycomment((Boolean.parseBoolean(aValue.toString())));
					else if (8==columnIndex) pos.setDisplaycomment((Boolean.parseBoolean(aValue.toString())));
				} catch (Exception e) {
					// A failed parse only warns. The save and redraw below still run with the
					// unchanged old value.
					MessageBox.showMessage(tblDiscounts,"Ung\u00fcltiger Wert:"+aValue+"\n\rBitte korrigieren!","Warnung",JOptionPane.WARNING_MESSAGE);
				}
				// Saves all discounts right after each cell edit. No separate save step exists for
				// discount edits.
				saveDiscounts();
				// Redraws every row from currentDiscounts so formatted values replace the raw
				// input.
				refreshDiscounts(); 
			}
			@Override
			public boolean isCellEditable(int row, int column) {
				// Column 0 is the hidden object column and is never editable. All other cells are,
				// including the delete button column.
				if (column>=1) return true;
				else return false;
			}
		};
		// Installs the model before columns are added, so each addColumn below also grows the
		// model.
		tblDiscounts.setModel(tableModel);	
		
		final DefaultTableCellRenderer rightRenderer = new DefaultTableCellRenderer();
		rightRenderer.setHorizontalAlignment(JLabel.RIGHT);
		// A separate column model is built and installed at the end, so only the configured
		// columns appear.
		final TableColumnModel colmodel = new DefaultTableColumnModel();
		 
		// Reads which optional columns the user enabled.
		DiscounttableColumns colSetting = new DiscounttableColumns();
		
		// Running model index. Every added column takes the next index, so model and column model
		// stay aligned.
		int i=0;
		// Width 0 hides the object column while keeping it available to getValueAt.
		TableColumn colObject = new TableColumn(i++);
		colObject.setHeaderValue("");
		GeneralFunctions.setColumnWidth(colObject,0);
		colmodel.addColumn(colObject);
		tableModel.addColumn("");
		
		if (colSetting.billing_id) {
			TableColumn col = new TableColumn(i++);
			col.setHeaderValue("");
			GeneralFunctions.setColumnWidth(col, 15);
			col.setCellRenderer(rightRenderer);
			colmodel.addColumn(col);
			tableModel.addColumn("");
		}
			
		if (colSetting.discountvalue) {
			TableColumn col = new TableColumn(i++);
			col.setHeaderValue("Wert");
			GeneralFunctions.setColumnWidth(col, 35);
			col.setCellRenderer(rightRenderer);
			colmodel.addColumn(col);
			tableModel.addColumn("");
		}
		
		if (colSetting.discounttype) {
			TableColumn col = new TableColumn(i++);
			col.setHeaderValue("Art");
			GeneralFunctions.setColumnWidth(col, 50);
			// Edits the type through a combo box over discountTypeData. setValueAt stores the
			// index of the chosen entry.
			JComboBox jc = new JComboBox(BillingDiscountDAO.discountTypeData);
			col.setCellEditor(new DefaultCellEditor(jc));
			
			// sets the renderer(display value) of the combo box
			col.setCellRenderer(new ComboBoxRenderer(BillingDiscountDAO.discountTypeData));
			colmodel.addColumn(col);
			tableModel.addColumn("");
		}
		
		if (colSetting.comment) {
			TableColumn col = new TableColumn(i++);
			col.setHeaderValue("Beschreibung");
			GeneralFunctions.setColumnWidth(col, 100);
			DefaultTableCellRenderer dcR = new DefaultTableCellRenderer();
			// Shows descriptions in a 6 pt font so long comments fit the narrow column.
			dcR.setFont(new Font("Tahoma", Font.PLAIN, 6));
			col.setCellRenderer(dcR);
			colmodel.addColumn(col);
			tableModel.addColumn("");
		}
		
		if (colSetting.discountvariant) {
			TableColumn col = new TableColumn(i++);
			col.setHeaderValue("Variante");
			GeneralFunctions.setColumnWidth(col, 70);
			JComboBox jc = new JComboBox(BillingDiscountDAO.discountVariantData);
			col.setCellEditor(new DefaultCellEditor(jc));
			
			// sets the renderer(display value) of the combo box
			col.setCellRenderer(new ComboBoxRenderer(BillingDiscountDAO.discountVariantData));
			colmodel.addColumn(col);
			tableModel.addColumn("");
		}
		
		if (colSetting.perposition) {
			TableColumn col = new TableColumn(i++);
			col.setHeaderValue("Pro Pos.");
			GeneralFunctions.setColumnWidth(col,55);
			// Boolean columns are drawn and edited as centred check boxes with the helper classes
			// at the end of this class.
			CheckBoxRenderer checkBoxRenderer = new CheckBoxRenderer();
			col.setCellRenderer(checkBoxRenderer);
			col.setCellEditor(new CheckBoxEditor());
			colmodel.addColumn(col);
			tableModel.addColumn("");
		}
		
		if (colSetting.displaycomment) {
			TableColumn col = new TableColumn(i++);
			col.setHeaderValue("Beschr. Anz.");
			GeneralFunctions.setColumnWidth(col,75);
			CheckBoxRenderer checkBoxRenderer = new CheckBoxRenderer();
			col.setCellRenderer(checkBoxRenderer);
			col.setCellEditor(new CheckBoxEditor());
			colmodel.addColumn(col);
			tableModel.addColumn("");
		}
		
		// Delete column, always the last one. It holds the icon that parseDiscount appends as the
		// final cell.
		TableColumn colDelete = new TableColumn(i++);
		GeneralFunctions.setColumnWidth(colDelete,25);
		colDelete.setCellRenderer(rightRenderer);
		colmodel.addColumn(colDelete);
		tableModel.addColumn("");
		
		// Move actions are also created here. Only the delete action below is bound to a column.
		Action up = new AbstractAction() {
			public void actionPerformed(ActionEvent e) {
				movePositionUp(e);
			}
		};

		Action down = new AbstractAction() {
			public void actionPerformed(ActionEvent e) {
				movePositionDown(e);
			}
		};

		Action edit = new AbstractAction() {
			public void actionPerformed(ActionEvent e) {
				int modelrow = Integer.valueOf(e.getActionCommand());
				editTableDiscount(modelrow);
			}
		};

		// Registered on the model, and the listener reads the selected row on every table change.
		TableModelListener listener = new TableModelListener() {
			public void tableChanged(TableModelEvent e) {
				@SuppressWarnings("unused")
				int rownumber = tblDiscounts.getSelectedRow();
			}
		};
		tableModel.addTableModelListener(listener);

		// Asks for confirmation, deletes the discount in the database at once, and removes the
		// row.
		Action delete = new AbstractAction() {
			public void actionPerformed(ActionEvent e) {
				deleteTableDiscount(e);
			}
		};

		// ButtonColumn binds the delete action to clicks in colDelete.
		@SuppressWarnings({ "unused" })
		ButtonColumn buttonColumnDelete = new ButtonColumn(tblDiscounts, delete, colDelete);
		
		// Installs the prepared columns in place of the automatic ones built from the model.
		tblDiscounts.setColumnModel(colmodel);
		// Fixed column order, because setValueAt and parseDiscount address cells by index.
		tblDiscounts.getTableHeader().setReorderingAllowed(false);
		tblDiscounts.getTableHeader().setResizingAllowed(true);
	}

	
	/**
	 * Builds the position table columns from PositiontableColumns. It is called again after the
	 * column selection dialog, and the model is replaced each time, so refreshPositions must
	 * follow.
	 */
	private void initPositionTable() {

		// Custom model that allows editing only in the button columns, so clicks there reach the
		// ButtonColumn actions while data cells stay read-only.
		final DefaultTableModel tableModel = new DefaultTableModel() {
			@Override
			public boolean isCellEditable(int row, int column) {
				// With 16 columns, only columns 12 to 15 are editable, and only while no position
				// is open in the editor, which disables the row buttons during an edit.
				if (column>=this.getColumnCount()-4 && editPositionRow==-1) return true;
				else return false;
			}
		};

		// Replacing the model drops all rows. Callers redraw afterwards with refreshPositions.
		tblBillingPosition.setModel(tableModel);

		final DefaultTableCellRenderer rightRenderer = new DefaultTableCellRenderer();
		rightRenderer.setHorizontalAlignment(JLabel.RIGHT);
		final TableColumnModel colmodel = new DefaultTableColumnModel();
		
		// The settings decide which of the data columns appear. parsePosition reads the same
		// settings so cell values line up with the columns.
		PositiontableColumns colSetting = new PositiontableColumns();
		
		// Shared model index counter that keeps TableColumn indexes equal to model column
		// positions.
		int i=0;
		// Hidden column 0 keeps the BillingPosition object for every row. The move, edit, delete
		// and clone handlers read it back from there.
		TableColumn colObject = new TableColumn(i++);
		colObject.setHeaderValue("");
		GeneralFunctions.setColumnWidth(colObject,0);
		colmodel.addColumn(colObject);
		tableModel.addColumn("");

		// Position number column, narrow and right aligned.
		if (colSetting.pos) {
			TableColumn col = new TableColumn(i++);
			col.setHeaderValue("");
			GeneralFunctions.setColumnWidth(col, 20);
			col.setCellRenderer(rightRenderer);
			colmodel.addColumn(col);
			tableModel.addColumn("");
		}
			
		if (colSetting.type) {
			TableColumn col = new TableColumn(i++);
			col.setHeaderValue("Typ");
			colmodel.addColumn(col);
			tableModel.addColumn("");
		}
		
		if (colSetting.title) {
			TableColumn col = new TableColumn(i++);
			col.setHeaderValue("Artikel");
			colmodel.addColumn(col);
			tableModel.addColumn("");
		}
		
		if (colSetting.description) {
			TableColumn col = new TableColumn(i++);
			col.setHeaderValue("Beschreibung");
			colmodel.addColumn(col);
			tableModel.addColumn("");
		}
		
		if (colSetting.count) {
			TableColumn col = new TableColumn(i++);
			col.setHeaderValue("Menge");
			GeneralFunctions.setColumnWidth(col, 90);
			col.setCellRenderer(rightRenderer);
			colmodel.addColumn(col);
			tableModel.addColumn("");
		}
		
		if (colSetting.singleprice) {
			TableColumn col = new TableColumn(i++);
			col.setHeaderValue("Einzelpreis");
			GeneralFunctions.setColumnWidth(col, 80);
			col.setCellRenderer(rightRenderer);
			colmodel.addColumn(col);
			tableModel.addColumn("");
		}
		
		if (colSetting.possum) {
			TableColumn col = new TableColumn(i++);
			col.setHeaderValue("Positionssumme");
			GeneralFunctions.setColumnWidth(col,130);
			col.setCellRenderer(rightRenderer);
			colmodel.addColumn(col);
			tableModel.addColumn("");
		}
		
		if (colSetting.discount) {
			TableColumn col = new TableColumn(i++);
			col.setHeaderValue("Rabattsumme");
			GeneralFunctions.setColumnWidth(col,130);
			col.setCellRenderer(rightRenderer);
			colmodel.addColumn(col);
			tableModel.addColumn("");
		}
		
		if (colSetting.netsum) {
			TableColumn col = new TableColumn(i++);
			col.setHeaderValue("Nettosumme");
			GeneralFunctions.setColumnWidth(col,130);
			col.setCellRenderer(rightRenderer);
			colmodel.addColumn(col);
			tableModel.addColumn("");
		}
		
		if (colSetting.vat) {
			TableColumn col = new TableColumn(i++);
			col.setHeaderValue("MwSt. Satz");
			GeneralFunctions.setColumnWidth(col,80);
			col.setCellRenderer(rightRenderer);
			colmodel.addColumn(col);
			tableModel.addColumn("");
		}
		
		if (colSetting.vatsum) {
			TableColumn col = new TableColumn(i++);
			col.setHeaderValue("MwSt. Summe");
			GeneralFunctions.setColumnWidth(col,130);
			col.setCellRenderer(rightRenderer);
			colmodel.addColumn(col);
			tableModel.addColumn("");
		}
		
		if (colSetting.totalsum) {
			TableColumn col = new TableColumn(i++);
			col.setHeaderValue("Bruttosumme");
			GeneralFunctions.setColumnWidth(col,130);
			col.setCellRenderer(rightRenderer);
			colmodel.addColumn(col);
			tableModel.addColumn("");
		}
		
		// The four fixed button columns always come last in the order up, down, edit, delete.
		// Copying and isCellEditable depend on that count of four.
		TableColumn colUp = new TableColumn(i++);
		GeneralFunctions.setColumnWidth(colUp,30);
		colmodel.addColumn(colUp);
		tableModel.addColumn("");
		
		TableColumn colDown = new TableColumn(i++);
		GeneralFunctions.setColumnWidth(colDown,30);
		colmodel.addColumn(colDown);
		tableModel.addColumn("");
		
		TableColumn colEdit = new TableColumn(i++);
		GeneralFunctions.setColumnWidth(colEdit,30);
		colmodel.addColumn(colEdit);
		tableModel.addColumn("");
		
		TableColumn colDelete = new TableColumn(i++);
		GeneralFunctions.setColumnWidth(colDelete,30);
		colmodel.addColumn(colDelete);
		tableModel.addColumn("");
		
		// Moves a position one place up in currentPositions and redraws.
		Action up = new AbstractAction() {
			public void actionPerformed(ActionEvent e) {
				movePositionUp(e);
			}
		};
		// Binds the action to the column. The event's action command carries the model row.
		ButtonColumn buttonColumnUp = new ButtonColumn(tblBillingPosition, up, colUp);

		Action down = new AbstractAction() {
			public void actionPerformed(ActionEvent e) {
				movePositionDown(e);
			}
		};
		ButtonColumn buttonColumnDown = new ButtonColumn(tblBillingPosition, down, colDown);

		// Opens the clicked position in the editor bean, using the row passed in the action
		// command.
		Action edit = new AbstractAction() {
			public void actionPerformed(ActionEvent e) {
				// The action command is the model row as text, for example "3".
				int modelrow = Integer.valueOf(e.getActionCommand());
				editTablePosition(modelrow);
			}
		};
		ButtonColumn buttonColumnEdit = new ButtonColumn(tblBillingPosition, edit, colEdit);

		Action delete = new AbstractAction() {
			public void actionPerformed(ActionEvent e) {
				deleteTablePosition(e);
			}
		};
		ButtonColumn buttonColumnDelete = new ButtonColumn(tblBillingPosition, delete, colDelete);

		// Installs the prepared columns so only the configured ones are visible.
		tblBillingPosition.setColumnModel(colmodel);
		tblBillingPosition.getTableHeader().setReorderingAllowed(false);
		tblBillingPosition.getTableHeader().setResizingAllowed(true);
	}

	
	/**
	 * Swaps the clicked position with the next one in currentPositions. Example: for [A, B, C]
	 * with B clicked, the sublist [B, C] is rotated by one to [C, B], giving [A, C, B].
	 */
	private void movePositionDown(ActionEvent e) {
		JTable table = (JTable) e.getSource();
		int modelRow = Integer.valueOf(e.getActionCommand());
		// Reads the object from hidden column 0 of the clicked row.
		BillingPosition billingPos = (BillingPosition) table.getValueAt(modelRow, 0);

		// Finds the position by equality in the working list. Rows imported from linked billings
		// are not in that list.
		int pos = currentPositions.indexOf(billingPos);
		// The last position cannot move down.
		if (pos != (currentPositions.size() - 1)) {
			// Rotating a two-element sublist by one swaps its elements in the backing list.
			Collections.rotate(currentPositions.subList(pos, pos + 2), 1);
			// Redraws and renumbers, so the position numbers follow the new order.
			refreshPositions();
		}
	}

	
	/**
	 * Mirror of movePositionDown. For [A, B, C] with B clicked, the sublist [A, B] is rotated by
	 * -1 to [B, A], giving [B, A, C].
	 */
	private void movePositionUp(ActionEvent e) {
		JTable table = (JTable) e.getSource();
		int modelRow = Integer.valueOf(e.getActionCommand());
		BillingPosition billingPos = (BillingPosition) table.getValueAt(modelRow, 0);

		// Position of the clicked object in the working list.
		int pos = currentPositions.indexOf(billingPos);
		// The first position cannot move up.
		if (pos != 0) {
			// Rotating by -1 also swaps the two elements of the sublist.
			Collections.rotate(currentPositions.subList(pos - 1, pos + 1), -1);
			refreshPositions();
		}
	}

	
	/**
	 * Deletes only from the working list after confirmation. The database row goes away when
	 * savePositions finds its id missing.
	 */
	private void deleteTablePosition(ActionEvent e) {
		// Closed, sent or paid documents refuse deletion.
		if (!staticMode) {
			int choice = JOptionPane.showConfirmDialog(this, "Position wirklich löschen?", "Löschen Bestätigen", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
			if (choice == JOptionPane.YES_OPTION) {
				JTable table = (JTable) e.getSource();
				int modelRow = Integer.valueOf(e.getActionCommand());
				// The object in hidden column 0 identifies the position.
				BillingPosition pos = (BillingPosition) table.getValueAt(modelRow, 0);
				// Removing it is enough for the database later, because savePositions compares the
				// working list with the loaded snapshot.
				currentPositions.remove(pos);
				((DefaultTableModel) (table.getModel())).removeRow(modelRow);
				Contentloader.setNoticeText("Position entfernt",Contentloader.OK_COLOUR);
				// Redraws, which renumbers the remaining positions and updates the totals.
				refreshPositions();
			} else {
				Contentloader.setNoticeText("Position behalten",Contentloader.DEFAULT_COLOUR);
			}
		} else {
			JOptionPane.showMessageDialog(null, "Dokument ist als geschlossen markiert oder die Position ist nur zu Ansicht geöffnet und kann daher nicht gelöscht werden.", "Fehler", JOptionPane.ERROR_MESSAGE);
		}
	}

	
	/**
	 * Unlike positions, discounts are deleted in the database immediately, because saveDiscounts
	 * only writes current entries and never deletes.
	 */
	private void deleteTableDiscount(ActionEvent e) {
		if (!staticMode) {
			int choice = JOptionPane.showConfirmDialog(this, "Position wirklich löschen?", "Löschen Bestätigen", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
			if (choice == JOptionPane.YES_OPTION) {
				JTable table = (JTable) e.getSource();
				int modelRow = Integer.valueOf(e.getActionCommand());
				BillingDiscount pos = (BillingDiscount) table.getValueAt(modelRow, 0);
				currentDiscounts.remove(pos);
				// Database delete happens before the table row is removed, so a cancelled save
				// cannot bring the discount back.
				BillingDiscountDAO.delete(pos);
				((DefaultTableModel) (table.getModel())).removeRow(modelRow);
				Contentloader.setNoticeText("Position entfernt",Contentloader.OK_COLOUR);
				refreshDiscounts();
			} else {
				Contentloader.setNoticeText("Position behalten",Contentloader.DEFAULT_COLOUR);
			}
		} else {
			JOptionPane.showMessageDialog(null, "Dokument ist als geschlossen markiert oder die Position ist nur zu Ansicht geöffnet und kann daher nicht gelöscht werden.", "Fehler", JOptionPane.ERROR_MESSAGE);
		}
	}

	
	/**
	 * Rebuilds the discount table from currentDiscounts in list order.
	 */
	private void refreshDiscounts() {
		@SuppressWarnings("unused")
		int i = 1;
		((DefaultTableModel) (tblDiscounts.getModel())).setRowCount(0);
		// Each discount becomes one row through parseDiscount.
		for (BillingDiscount pos : currentDiscounts) {
			addDiscountToTable(pos);
			++i;
		}
	}

    /**
     * Rebuilds the whole position table: own positions first, then positions of each linked
     * billing. Numbers run on from 1 across both groups, and subtotal rows show the sum since the
     * previous subtotal.
     */
    private void refreshPositions(){
        ((DefaultTableModel) tblBillingPosition.getModel()).setRowCount(0);

        // go through local positions
        int i = 1;
        // Running subtotal. It is not reset between own and linked positions, so a subtotal row at
        // the top of a linked billing still includes unsummed own positions.
        BillingPositionSumType subtotal = new BillingPositionSumType();
        // Example: positions of 100 and 50, then a subtotal, then 20. The subtotal row shows 150,
        // and the 20 starts a new group.
        for(BillingPosition pos : currentPositions){
            // Renumbers every position in list order, which is how moves and deletions get
            // consecutive numbers.
            pos.setBillingPosNr(i);
            // Type 5 rows are drawn with the accumulated subtotal instead of their own sums, and
            // the accumulator is then reset.
            if(pos.getBillingPosTypeId() == 5){
                addSubtotalToTable(pos, subtotal);
                // Resets all four parts, so the next subtotal covers only positions after this
                // one.
                subtotal.discountSum = 0.0;
                subtotal.positionSum = 0.0;
                subtotal.vatSum = 0.0;
                subtotal.totalSum = 0.0;
            } else if(GeneralFunctions.isAnyNonSumBillingPositionType(pos.getBillingPosTypeId())){
                // Text-like position types appear in the table but add nothing to the subtotal.
                addPositionToTable(pos);
            } else {
                // Each remaining position adds its position, discount, VAT and gross parts.
                BillingPositionSumType sum = pos.getTotalSum();
                subtotal.discountSum += sum.discountSum;
                subtotal.positionSum += sum.positionSum;
                subtotal.vatSum += sum.vatSum;
                subtotal.totalSum += sum.totalSum;

                addPositionToTable(pos);
            }
            i++;
        }
        // Totals are recalculated after every redraw, so changes of position order or content show
        // in the summary tab at once.
        refreshTotalSum();

        // go through imported linked billings
        lblImportedPositions.setVisible(currentLinks.size() > 0);
        // Positions of linked billings are shown after the own ones. prepareRenderer paints them
        // greyed because their billing id differs.
        for(beanBillingBilling link : currentLinks){
            // The positions come from the link's billing data. They are renumbered here,
            // continuing the counter.
            for(BillingPosition pos : link.getBeanData().getPositions()){
                // Continues numbering after the own positions, so with three own positions the
                // first imported one becomes 4.
                pos.setBillingPosNr(i);
                if(pos.getBillingPosTypeId() == 5){
                    addSubtotalToTable(pos, subtotal);
                    subtotal.discountSum = 0.0;
                    subtotal.positionSum = 0.0;
                    subtotal.vatSum = 0.0;
                    subtotal.totalSum = 0.0;
                } else if(GeneralFunctions.isAnyNonSumBillingPositionType(pos.getBillingPosTypeId())){
                    addPositionToTable(pos);
                } else {
                    BillingPositionSumType sum = pos.getTotalSum();
                    subtotal.discountSum += sum.discountSum;
                    subtotal.positionSum += sum.positionSum;
                    subtotal.vatSum += sum.vatSum;
                    subtotal.totalSum += sum.totalSum;

                    addPositionToTable(pos);
                }
                i++;
            }
        }
    }

    /**
     * Loads the clicked position into the editor bean and switches the buttons to edit state. The
     * change is applied by btnSaveChangesPositionActionPerformed or discarded by the abort button.
     */
    private void editTablePosition(int modelRow){
        if (!staticMode){
            // Save and abort become available, and adding a new position is blocked until the edit
            // ends.
            btnSaveChangesPosition.setEnabled(true);
            btnAbortChangesPosition.setEnabled(true);
            btnAddBillingPosition.setEnabled(false);

            // Remembers which table row to update. isCellEditable also blocks the row buttons
            // while this is set.
            editPositionRow = modelRow;
            // The bean receives the same BillingPosition object held in the list, so edits in the
            // bean change the list entry itself.
            beanBillingPosition.setBeanData((BillingPosition) tblBillingPosition.getValueAt(modelRow, 0));
            Contentloader.setNoticeText("Bearbeite Position", Contentloader.DEFAULT_COLOUR);

        } else {
            JOptionPane.showMessageDialog(null, "Dokument ist als geschlossen markiert oder die Position ist nur zu Ansicht geöffnet und kann daher nicht bearbeitet werden.", "Fehler", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Reacts only in static mode with an error. In editable mode the discount cells are edited in
     * place in the table.
     */
    private void editTableDiscount(int modelRow){
        if (staticMode){
            JOptionPane.showMessageDialog(null, "Dokument ist als geschlossen markiert oder die Position ist nur zu Ansicht geöffnet und kann daher nicht bearbeitet werden.", "Fehler", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Recalculates all totals from own positions, linked billings, the document discount and the
     * billing discount list, then fills the summary labels and one VAT row per rate. It does
     * nothing while currentBilling is null, so a brand-new document shows no totals until it is
     * saved.
     */
    public void refreshTotalSum() {

        // Early exit for new documents. The discount and VAT-flag lookups below need a billing.
        if(currentBilling == null) return;

        try{
            // Starts from a fresh sum object, so repeated calls never double count.
            billingSum = new BillingPositionSumType();

            // Adds only positions that carry amounts, so text and subtotal-like types are skipped.
            for(BillingPosition pos : currentPositions){
                if(GeneralFunctions.isAnyNonSumBillingPositionType(pos.getBillingPosTypeId())) {
                    continue;
                }

                // Each position supplies its four amounts plus a map from VAT rate to amount.
                BillingPositionSumType itemSum = pos.getTotalSum();

                billingSum.positionSum += itemSum.positionSum;
                billingSum.vatSum += itemSum.vatSum;
                billingSum.discountSum += itemSum.discountSum;
                billingSum.totalSum += itemSum.totalSum;

                // Merges per-rate amounts. Two positions at rate 19.0 with 10 and 5 give one entry
                // of 15.
                for(Map.Entry<Double, Double> posMap : itemSum.vatMap.entrySet()){
                    Double key = posMap.getKey();
                    Double value = posMap.getValue();
                    if(billingSum.vatMap.containsKey(key)){
                        Double newValue = billingSum.vatMap.get(key) + value;
                        billingSum.vatMap.put(key, newValue);
                    } else {
                        billingSum.vatMap.put(key, value);
                    }
                }

            }


            // Linked billings add their whole totals, including their per-rate maps.
            for(beanBillingBilling bean : currentLinks){
                // Uses the link's own total sum, not the single imported positions, so positions
                // are not counted twice.
                BillingPositionSumType itemSum = bean.getBeanData().getTotalSum();

                billingSum.positionSum += itemSum.positionSum;
                billingSum.vatSum += itemSum.vatSum;
                billingSum.discountSum += itemSum.discountSum;
                billingSum.totalSum += itemSum.totalSum;

                for(Map.Entry<Double, Double> linkMap : itemSum.vatMap.entrySet()){
                    Double key = linkMap.getKey();
                    Double value = linkMap.getValue();
                    if(billingSum.vatMap.containsKey(key)){
                        Double newValue = billingSum.vatMap.get(key) + value;
                        billingSum.vatMap.put(key, newValue);
                    } else {
                        billingSum.vatMap.put(key, value);
                    }
                }

            }

            // Reads the document-wide discount or surcharge typed by the user. Negative values are
            // discounts and positive values surcharges, as the labels below show.
            double discountTxtValue;
            try{
                // NumberFormat uses the default locale, so under a German locale "10,5" parses to
                // 10.5 and "1.000" to 1000.
                NumberFormat nf = NumberFormat.getInstance();
                // NumberFormat.parse reads the longest valid prefix, so "10abc" yields 10 and only
                // text with no leading number fails.
                discountTxtValue = nf.parse(txtBillingDiscount.getText()).doubleValue();
            } catch(ParseException e){
                Contentloader.setNoticeText("Fehler: konnte Rabatt auf Nettosumme nicht identifizieren", Contentloader.ERROR_COLOUR);
                // A failed parse counts as no discount, so the totals are still shown.
                discountTxtValue = 0;
                logger.catching(e);
            }

            // Index 0 is percent and index 1 an absolute amount, as set up in initCbxDiscountType.
            int discountType = cbxBillingDiscountType.getSelectedIndex();
            double billingDiscount = 0.0;
            // A zero value leaves billingDiscount at 0 and all VAT amounts unchanged.
            if(discountTxtValue != 0){
                if(discountType == 0){
                    // Percent of the net sum. With net 200 and -10 the discount is -20.
                    billingDiscount = billingSum.getNetSum() * (discountTxtValue / 100);
                } else if(discountType == 1){
                    // Absolute amount taken as entered, for example -15 for a 15 discount.
                    billingDiscount = discountTxtValue;
                }

                // With a single VAT rate the whole discount amount is added to that rate's entry,
                // in either mode.
                if(billingSum.vatMap.size() == 1){
                    for(Map.Entry<Double, Double> entry : billingSum.vatMap.entrySet()){
                        Double value = entry.getValue();
                        value += billingDiscount;
                        entry.setValue(value);
                    }
                } else if(discountType == 0){
                    // Percent with several rates: each entry changes by the same percentage. With
                    // -10 percent, entries of 150 and 50 become 135 and 45.
                    for(Map.Entry<Double, Double> entry : billingSum.vatMap.entrySet()){
                        Double value = entry.getValue();
                        // Share of this entry for the percentage.
                        double entryDiscount = value * (discountTxtValue / 100);
                        value += entryDiscount;
                        entry.setValue(value);
                    }
                } else if(discountType == 1){
                    // Absolute amount with several rates: the amount is split in proportion to
                    // each entry's share of the net sum.
                    for(Map.Entry<Double, Double> entry : billingSum.vatMap.entrySet()){
                        // Example: net 200 with entries of 150 and 50 and a discount of -20 gives
                        // -15 and -5.
                        double percentage = entry.getValue() / billingSum.getNetSum();
                        double entryDiscount = discountTxtValue * percentage;
                        Double value = entry.getValue();
                        value += entryDiscount;
                        entry.setValue(value);
                    }
                }

            }

            try{
                // Adds the billing's discount list total. Any failure while computing it is
                // ignored, and the document discount alone remains.
                billingDiscount += currentBilling.getTotalSum().discountListSum;
            } catch(Throwable throwable){
            }

            // addiere Sys Billing Discounts dazu
            if(currentBilling.getDiscountList() != null && !currentBilling.getDiscountList().isEmpty()){
                // Per-rate amounts of each billing discount are merged into the VAT map, creating
                // entries for rates that no position used.
                for(BillingDiscount billingDiscountItem : currentBilling.getDiscountList()){
                    for(Map.Entry<Double, Double> entry : billingDiscountItem.vatValue.entrySet()){
                        // getOrDefault treats a missing rate as 0 before adding.
                        billingSum.vatMap.put(entry.getKey(), billingSum.vatMap.getOrDefault(entry.getKey(), 0.0) + entry.getValue());
                    }
                }
            }

            // Runs after every change to the VAT map and before the gross total, so the VAT sum is
            // derived from the final map.
            billingSum.recalculateVatSumFromMap();

            // Gross equals net plus discount plus VAT. With net 200, discount -20 and VAT 34.20 it
            // is 214.20.
            billingSum.totalSum = billingSum.getNetSum() + billingDiscount + billingSum.vatSum;

            boolean ustNeeded;


            // Stored documents use the VAT flag saved on the billing. New ones read the own
            // company's current flag freshly from the database.
            if(editMode && currentBilling != null){
                ustNeeded = currentBilling.isUstNeeded();
            } else {
                // Reloads the own company by id, so a flag changed elsewhere since the panel
                // opened is respected.
                ustNeeded = ContactDAO.getContactById(currentOwnCompany.getId()).isUstNeeded();
            }

            // Any of the three no-VAT cases removes VAT from the gross total and clears the
            // per-rate map.
            if(chkNoVat.isSelected() || cbxIntraCommunitySupply.isSelected() || !ustNeeded){
                // Wenn die MWSt Checkbox, Intra-Community oder Kleinunternehmer gesetzt ist
                billingSum.totalSum -= billingSum.vatSum;
                // Zeroed after the subtraction above, which uses the old value.
                billingSum.vatSum = 0.0;
                // A new empty map, so no VAT rows are drawn.
                billingSum.vatMap = new HashMap<>();
            }

            // Labels use GeneralFunctions.formatDoubleToEuro. The net label shows the net before
            // the document discount.
            lblPosSum.setText(GeneralFunctions.formatDoubleToEuro(billingSum.positionSum));
            lblDiscount.setText(GeneralFunctions.formatDoubleToEuro(billingSum.discountSum));
            lblNetSum.setText(GeneralFunctions.formatDoubleToEuro(billingSum.getNetSum()));
            // Positive values label the line as surcharge, negative as discount, and zero hides
            // the line.
            if(billingDiscount > 0.0){
                lblBillingDiscountText.setText("Aufschlag");
                lblBillingDiscount.setText(GeneralFunctions.formatDoubleToEuro(billingDiscount));
            } else if(billingDiscount < 0.0){
                lblBillingDiscountText.setText("Rabatt");
                lblBillingDiscount.setText(GeneralFunctions.formatDoubleToEuro(billingDiscount));
            } else {
                lblBillingDiscountText.setText(" ");
                lblBillingDiscount.setText(" ");
            }

            lblVatSum.setText(GeneralFunctions.formatDoubleToEuro(billingSum.vatSum));
            lblGrossSum.setText(GeneralFunctions.formatDoubleToEuro(billingSum.totalSum));


            // The VAT panel is rebuilt on each run. It has a four-row grid layout.
            pnlVats.removeAll();
            // Same condition as above, negated: either one row per rate or a single explanatory
            // text.
            if(!chkNoVat.isSelected() && !cbxIntraCommunitySupply.isSelected() && ustNeeded){

                // One beanVat per rate with its amount, in HashMap iteration order.
                for(Map.Entry<Double, Double> entry : billingSum.vatMap.entrySet()){
                    pnlVats.add(new beanVat(entry.getKey(), entry.getValue()));
                }

            } else {
                // Picks the reason in priority order: reverse charge, then intra-community supply,
                // then the small business rule.
                String beanVatText = "";
                if(chkNoVat.isSelected()){
                    beanVatText = "Keine MwSt nach §13b UStG";
                } else if(cbxIntraCommunitySupply.isSelected()){
                    beanVatText = "Keine MwSt. (Innergemeinschaftliche Lieferung)";
                } else if(!ustNeeded){
                    beanVatText = "Keine MwSt. (Kleinunternehmerregelung gem. § 19 UStG)";
                }

                // A single beanVat carrying only the explanatory text.
                pnlVats.add(new beanVat(beanVatText));
            }

            // Repaint after removeAll and add, so the panel shows the new children.
            pnlVats.repaint();
        } catch(Throwable ex) {
            ex.printStackTrace();
            logger.log(Level.WARN, ex);
        }
    }



    /**
     * Reloads the form from currentBilling after the current event, with a loading indicator.
     * saveOrder calls it after saving so the form reflects the stored state.
     */
    private void resetOrder(){
        // The indicator turns on at once and off only in the deferred task.
        Contentloader.showLoading(true);
        // invokeLater lets the constructor or event handler finish before the many DAO calls run
        // on the event thread.
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                // Stays null for a new document, in which case only the modes are applied.
                if(currentBilling != null) setBillingData();
                // Applies editability from staticMode and output buttons from editMode after the
                // data is loaded.
                invokeModes();
                Contentloader.showLoading(false);
            }
        });
    }

    /**
     * Loads the source document into the form and strips everything that would tie the copy to it:
     * dates become today, status becomes id 4, and every id becomes -1, so the next save inserts
     * new rows.
     */
    private void resetOrderNewFrom(){
        Contentloader.showLoading(true);
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                // Loads source data, including positions, links, discounts and print texts, with
                // their original ids.
                if(currentBilling != null) setBillingData();
                // Forces savePrintmodel to create a new print record instead of updating the
                // source's.
                currentPrintmodel = null;

                //initialize date
                setDateToCurrentDate();

                // The block flag stops the status handler, because staticMode is set explicitly
                // below.
                blockCbxChangeEvent = true;
                // A derived document never inherits a closed, sent or paid status.
                cbxStatus.setSelectedItem(findStatusById(4));
                blockCbxChangeEvent = false;

                // Empty snapshots mean savePositions and saveLinkedBillings find nothing to
                // delete, so the source document keeps its rows.
                initializedPositions.clear();
                initializedLinks.clear();
                // Id -1 makes every copied position a new row on save.
                for(BillingPosition pos : currentPositions) pos.setId(-1);
                // Link records are also saved as new rows for the derived billing.
                for(beanBillingBilling bean : currentLinks) bean.getBeanData().setId(-1L);

                // The source may have been closed, but the copy must be editable.
                staticMode = false;
                invokeModes();

                // The billing itself is inserted as new. saveOrder also sets id -1 in its
                // new-document branch.
                currentBilling.setId(-1L);

                // Applied once more after the id change. editMode is false here, so output buttons
                // stay off until the first save.
                invokeModes();
                Contentloader.showLoading(false);
            }
        });
    }

    /**
     * Tells whether a billing type id may be exported as an e-invoice. The fifteen ids are 4, 10
     * and 11 plus 11, 22, 33 and 44, matching the offset of 11 per billing type set used in
     * saveOrder.
     */
    private boolean isTypeInAvailableTypesForEBilling(int typeId){
        // Keys and values are the same strings, so Hashtable.contains, which searches values,
        // finds an id such as "15".
        Hashtable tabIds = new Hashtable();
        tabIds.put("4", "4");
        tabIds.put("10", "10");
        tabIds.put("11", "11");
        tabIds.put("15", "15");
        tabIds.put("21", "21");
        tabIds.put("22", "22");
        tabIds.put("26", "26");
        tabIds.put("32", "32");
        tabIds.put("33", "33");
        tabIds.put("37", "37");
        tabIds.put("43", "43");
        tabIds.put("44", "44");
        tabIds.put("48", "48");
        tabIds.put("54", "54");
        tabIds.put("55", "55");

        // The int is turned into a String because the table stores strings. Without that the
        // lookup would never match.
        if(tabIds.contains(typeId+"")){
            return true;
        } else {
            return false;
        }
    }


    /**
     * Applies both modes to the UI. Editability follows staticMode, and the output buttons follow
     * editMode because printing and exporting need a stored billing.
     */
    private void invokeModes(){
        // Read-only when the status marks the document closed, sent or paid.
        setElementsEditable(!staticMode);

        // Print, PDF, preview, mail and e-invoice are enabled only for a billing already in the
        // database.
        btnPrint.setEnabled(editMode);
        btnExportToPdf.setEnabled(editMode);
        btnPreview.setEnabled(editMode);
        btnMailto.setEnabled(editMode);
        btnEBilling.setEnabled(editMode);
    }

    /**
     * Switches the editable fields and choose buttons together. Called only through invokeModes.
     */
    private void setElementsEditable(boolean b){
        // The number would be editable only in program version 4, but the next line sets it
        // read-only in every case. chkEditNumber is the only switch that opens it.
        txtIdentifer.setEditable(b && Session.PROGRAM_VERSION == 4);
        txtIdentifer.setEditable(false); //< Rückgängig nach Bedarf

        txtDescription.setEditable(b);
        txtExternalID.setEditable(b);
        cbxTermsOfPayment.setEnabled(b);
        cbxMaturity.setEnabled(b);

        // While a position is open in the editor, the add button stays disabled whatever b is.
        if(editPositionRow == -1) btnAddBillingPosition.setEnabled(b);
        btnAddLink.setEnabled(b);
        btnLoadContact.setEnabled(b);
        btnLoadCreator.setEnabled(b);
        btnLoadEmployee.setEnabled(b);
        btnLoadOwnCompany.setEnabled(b);

        // Only the calendar buttons are switched, so the date text fields keep their own state.
        dcDate.getCalendarButton().setEnabled(b);
        dcDeliveryDate.getCalendarButton().setEnabled(b);
        dcManufactureFrom.getCalendarButton().setEnabled(b);
        dcManufactureTo.getCalendarButton().setEnabled(b);

        // A grey background marks the description as read-only.
        txtDescription.setBackground( b ? new Color(255, 255, 255) : new Color(240, 240, 240));
    }

    /**
     * Fills the dunning tab from currentBillingDunning and the chosen level. Nothing happens when
     * no record is loaded.
     */
    private void setDunningData(){
        if(currentBillingDunning != null){
            // Shows the level, for example "Mahnstufe 2".
            if(currentDunning != null) txtMahnung.setText("Mahnstufe " + String.valueOf(currentDunning.getLevel()));
            txtSubject.setText(currentBillingDunning.getSubject());
            txtCharge.setText(GeneralFunctions.formatDouble(currentBillingDunning.getCharge()));
            taText.setText(currentBillingDunning.getText());
            // Shows the stored running number, overwriting the count estimate from the
            // constructor.
            txtCount.setText(String.valueOf(currentBillingDunning.getDunningNr()));

            // The dunned invoice comes from the record, so later queries use the right invoice.
            invoiceID = currentBillingDunning.getInvoiceId();
            // Shows the invoice number. The invoice must still exist, because getBillingById's
            // result is used at once.
            txtBillingNumber.setText(BillingDAO.getBillingById(invoiceID).getIdentifer());

            // Restores whether the invoice positions are printed with the dunning.
            cbShowPositions.setSelected(currentBillingDunning.isShowPositions());
            // The stored deadline is shown only when the level exists; otherwise today is used.
            if(currentDunning != null){
                dcDeadline.setDate(currentBillingDunning.getDeadline());
            } else {
                dcDeadline.setDate(new Date());
            }
        }
    }

    /**
     * Builds the dunning record from the dunning tab, or returns null when no level is chosen or
     * the input is invalid. A null result makes saveOrder abort saving a dunning document.
     */
    public BillingDunning getBillingDunning(){
        // No chosen level means nothing to save.
        if(currentDunning != null){
            double charge = 0.0;
            try {
                // Accepts "5,50" and "5.50" alike, both as 5.5. "1.234,50" becomes "1.234.50" and
                // is rejected.
                charge = Double.parseDouble(txtCharge.getText().replace(',', '.'));
            } catch(Exception e){
                MessageBox.showMessage("Der Wert für die Mahngebühr ist ungültig!");
                return null;
            }
            String subject = txtSubject.getText();
            // The subject must have at least one character.
            if(subject.length() < 1){
                MessageBox.showMessage("Der Betreff muss mindestens ein Zeichen haben!");
                return null;
            }
            String text = taText.getText();
            // txtCount is filled by code (constructor or setDunningData) and is not editable, so
            // it normally holds a number.
            int count = Integer.parseInt(txtCount.getText());
            Date deadline = dcDeadline.getDate();
            // Without a chosen deadline, the level's day count from today is used.
            if(deadline == null){
                GregorianCalendar gc = new GregorianCalendar();
                gc.setTime(new Date());
                // Calendar.set is lenient here, so a day beyond the month rolls over: 25 January
                // plus 14 days gives 8 February.
                gc.set(Calendar.DATE, gc.get(Calendar.DATE) + currentDunning.getDays());
                deadline = gc.getTime();
            }

            // Editing keeps the record id and its own invoice id, so the stored record is updated.
            if(editMode){
                // The billing id is narrowed to int for the record, and the current time becomes
                // the record date.
                return new BillingDunning(currentBillingDunning.getId(), (int)currentBilling.getId(), currentBillingDunning.getInvoiceId(), currentDunning.getId(), charge, subject, text, cbShowPositions.isSelected(), count, new Date(), deadline);
            } else {
                // A new record with id -1 for the invoice remembered in invoiceID.
                return new BillingDunning(-1, (int)currentBilling.getId(), invoiceID, currentDunning.getId(), charge, subject, text, cbShowPositions.isSelected(), count, new Date(), deadline);
            }
        } else {
            // No chosen level, so there is no record to save.
            return null;
        }
    }

	
	/**
	 * Copies the stored billing and everything attached to it into the form: header data, dates,
	 * connected documents, flags, notes, dunning, customer and people, status, positions,
	 * discounts, links, print texts, document discount and recurrence. Later steps override values
	 * set by earlier ones, so their order matters.
	 */
	public void setBillingData() {

		if (currentBilling != null) {
			
			// Only a billing with an identifier counts as stored. Derived documents, whose
			// identifier was cleared, keep the type box enabled.
			if (currentBilling.getIdentifer() != null) {
				txtIdentifer.setText(currentBilling.getIdentifer());
				blockCbxChangeEvent = true;
				// Selects the stored type without triggering the type handler, which would rewrite
				// billingTypeID and the header.
				cbxBillingType.setSelectedItem(GeneralFunctions.findObjectById(billingTypeList, currentBilling.getBillingTypeID()));
				// A stored document cannot change its type, because its identifier was built for
				// that type.
				cbxBillingType.setEnabled(false);
				blockCbxChangeEvent = false;
			}

			
			// Null checks keep the defaults from the constructor, such as today's date, when the
			// billing has no value.
			if (currentBilling.getExternalID() != null) {
				txtExternalID.setText(currentBilling.getExternalID());
			}

			// Restores the document date. A null keeps today's date from setDateToCurrentDate.
			if (currentBilling.getDate() != null) {
				dcDate.setDate(currentBilling.getDate());
			}

			if (currentBilling.getDeliveryDate() != null) {
				dcDeliveryDate.setDate(currentBilling.getDeliveryDate());
			}

			if (currentBilling.getManufactureDateFrom() != null) {
				dcManufactureFrom.setDate(currentBilling.getManufactureDateFrom());
			}

			if (currentBilling.getManufactureDateTo() != null) {
				dcManufactureTo.setDate(currentBilling.getManufactureDateTo());
			}
			
			// The project text is copied without a null check.
			taBuildingProject.setText(currentBilling.getBuildingProject());

			// The hidden field carries the source id. saveOrder parses it again for new documents,
			// and btnGoToCreatedDocActionPerformed opens it.
			txtCreatedFromID.setText(currentBilling.getCreated_from_billing_id()+"");
			txtCreatedFromID.setEditable(false);
			// Hidden, so the readable source identifier in txtCreatedFromDoc is shown instead.
			txtCreatedFromID.setVisible(false);
			txtCreatedFromDoc.setEditable(false);

			// Ids of 0 or less mean the billing was not derived from another.
			if (currentBilling.getCreated_from_billing_id() > 0) {
				txtCreatedFromDoc.setText(BillingDAO.getBillingById(currentBilling.getCreated_from_billing_id()).getIdentifer());
			}
			
			// Finds every billing whose source id is this billing's id, for the "created from
			// this" list.
			ArrayList<Billing> tmpLstConnectedBillings = BillingDAO.getBillingsToCreatedFromId(currentBilling.getId());
			
			// Placeholder model shown until the real identifiers are set below.
			lstCreatedFromThis.setModel(new javax.swing.AbstractListModel() {
				String[] strings = { "Lade..." };

				@Override
				public int getSize() {
					return strings.length;
				}

				@Override
				public Object getElementAt(int i) {
					return strings[i];
				}
			});
			// Single selection, because the navigation handlers open exactly one document.
			lstCreatedFromThis
			.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			// A visible row count of -1 lets the list size itself to the available space.
			lstCreatedFromThis.setVisibleRowCount(-1);
			lstCreatedFromThis.setMinimumSize(new Dimension(100, 100));
			// Double-click opens the chosen derived document.
			lstCreatedFromThis.addMouseListener(new MouseAdapter() {
				@Override
				public void mouseClicked(MouseEvent evt) {
					lstCreatedFromThisMouseClicked(evt);
				}
			});

			// Identifiers for display, filled in the same loop as lstListDataCreated so indexes
			// match.
			ArrayList<String> lstListDataCreatedIdentifier = new ArrayList<String>();

			// One entry per derived billing in DAO order.
			for (Billing d : tmpLstConnectedBillings) {
				lstListDataCreated.add(d);
				lstListDataCreatedIdentifier.add(d.getIdentifer());
			}
			String[] arrData = lstListDataCreatedIdentifier.toArray(new String[0]);
			// Replaces the placeholder model with the identifiers.
			lstCreatedFromThis.setListData(arrData);
			// Preselects the first entry, so the navigation button works without a click.
			lstCreatedFromThis.setSelectedIndex(0);
			
			// Restores the print flags and the two no-VAT switches that refreshTotalSum reads.
			chkPrintTerms.setSelected(currentBilling.isPrintTerms());
			chkNoVat.setSelected(currentBilling.isNoVat());

			// Restores the intra-community flag. Its item listener then recalculates totals.
			cbxIntraCommunitySupply.setSelected(currentBilling.getIntraCommunitySupply());

			// stringIsNull is applied to texts that may be null in the database, so the fields are
			// given the helper's replacement instead.
			txtDescription.setText(GeneralFunctions.stringIsNull(currentBilling.getDescription()));

			taOwnNotes.setText(GeneralFunctions.stringIsNull(currentBilling.getOwnNotes()));
			taContactNotes.setText(GeneralFunctions.stringIsNull(currentBilling.getContactNotes()));

			// Looks up dunning records that belong to this billing as the dunning document itself.
			ArrayList<BillingDunning> dunningsByBillingId = BillingDunningDAO.getDunningsByBillingId((int)currentBilling.getId());

			// Only the first record is used. A billing holds at most one dunning record in this
			// flow.
			if (dunningsByBillingId != null && dunningsByBillingId.size() > 0) {
				// Remembered so getBillingDunning can update it in edit mode.
				currentBillingDunning = dunningsByBillingId.get(0);
				// The level template gives the level number and the day count.
				currentDunning = DunningDAO.getDunningById(currentBillingDunning.getDunningId());

				if (currentDunning != null) {
					setDunningData();
				}
			}
		
			// Loads the customer. setContactData also sets payment terms and maturity from the
			// customer's defaults.
			currentContact = ContactDAO.getContactById(currentBilling.getContactID());
			// Keeps the static last-contact copy in step.
			lastCurrenContact = currentContact;
			setContactData();
			
			// Contact person, own company and creator are loaded by their stored ids. An unknown
			// id gives null, and saveProcedure would then ask again.
			currentEmployee = EmployeeDAO.getEmployeeById(currentBilling.getEmployeeID());
			setEmployeeData();

			// The own company loaded here decides the billing type set offset used by saveOrder.
			currentOwnCompany = ContactDAO.getContactById(currentBilling.getOwnCompanyID());
			setOwnCompanyData();
			
			// Creator of the document, shown in the own data panel.
			currentCreator = EmployeeDAO.getEmployeeById(currentBilling.getCreatorID());
			setCreatorData();

			// Set after setContactData on purpose: the billing's own terms and maturity override
			// the customer defaults applied just above.
			blockCbxChangeEvent = true;
			cbxStatus.setSelectedItem(findStatusById(currentBilling.getStatusID()));
			cbxTermsOfPayment.setSelectedItem(GeneralFunctions.findObjectById(termsOfPaymentList, currentBilling.getTermsOfPaymentID()));
			cbxMaturity.setSelectedItem(GeneralFunctions.findObjectById(maturityList, currentBilling.getMaturity()));
			blockCbxChangeEvent = false;

			// Positions are loaded before links, because refreshPositions appends linked positions
			// after the own ones.
			setPositionData();

			// Discounts of this billing, loaded straight from the database.
			setDiscountdata();

			// Rebuilds the link beans and refreshes totals when any exist.
			setLinkedBillingsData();

			// Loads the billing's own print texts, which may differ from the template.
			currentPrintmodel = PrintmodelBillingDAO.getPrintmodelBillingByBilling(currentBilling);
			// Applies the template first. setPrintmodelBillingData then overwrites it with the
			// billing's own texts when they exist.
			setPrintmodel(PrintmodelDAO.getPrintmodelById(currentBilling.getPrintmodelID()));
			// Keeps the template id, so saveBillingdata stores the same print model again.
			currentPrintmodelID = currentBilling.getPrintmodelID();
			// The billing-specific texts win over the template texts set just above.
			setPrintmodelBillingData();

			// Restores the document discount in the locale format, for example 10 becomes "10,00".
			txtBillingDiscount.setText(GeneralFunctions.formatDouble(currentBilling.getDiscount()));
			// Calls the focus-lost handler with null to reformat the field and recalculate totals
			// with the loaded discount.
			txtBillingDiscountFocusLost(null);

			// Selects the stored discount type without triggering a second recalculation.
			blockCbxChangeEvent = true;
			cbxBillingDiscountType.setSelectedIndex(currentBilling.getDiscountType());
			blockCbxChangeEvent = false;
			
			// Moves all carets to the start, so long loaded texts show from their first line.
			taAddress.setCaretPosition(0);
			taContactNotes.setCaretPosition(0);
			taDelieveryAddress.setCaretPosition(0);
			txtDescription.setCaretPosition(0);
			taFooter.setCaretPosition(0);
			taHeadtext.setCaretPosition(0);
			taOwnNotes.setCaretPosition(0);
			taRecipient.setCaretPosition(0);
			taTextBottom.setCaretPosition(0);
			taTextTopNeu.setCaretPosition(0);
			taBuildingProject.setCaretPosition(0);
			
			// A root billing id greater than 0 marks the billing as recurring.
			if (currentBilling.getRoot_billing_id() > 0) {
				pnlRecurringData.setEnabled(true);
				chkReccurring.setSelected(true);
				chkReccuringChangeBaseRoot.setEnabled(true);
				
				// The billing is its own root, and no new root is pending, so "Selbst" is ticked.
				if (currentBilling.getRoot_billing_id() == currentBilling.getId() && tmp_recurring_root_id <= 0) {
					chkReccuringChangeBaseRoot.setSelected(true);
				} else {
					// A pending root id from tmp_recurring_root_id replaces the stored root once.
					if (tmp_recurring_root_id > 0) {
						// Reset right away, so the next panel does not reuse the same root.
						currentBilling.setRoot_billing_id(tmp_recurring_root_id);
						tmp_recurring_root_id = -1;
					}
					
					chkReccuringChangeBaseRoot.setSelected(false);
					// Shows the root id for a billing that repeats another one.
					txtRecurringBaseOrder.setText(currentBilling.getRoot_billing_id()+"");
				}
				
				dcRecurringStartDate.setEnabled(true);
				dcRecurringStartDate.setDate(currentBilling.getRecurring_start_date());
				cboReccuringIntervall.setEnabled(true);
				// Index is months minus one: 3 months select index 2, "3 (Quartal)".
				// saveBillingdata adds one back.
				cboReccuringIntervall.setSelectedIndex(currentBilling.getRecurring_month()-1);
			} else {
				// Non-recurring billings reset and disable all recurrence controls.
				chkReccurring.setSelected(false);
				pnlRecurringData.setEnabled(false);
				chkReccuringChangeBaseRoot.setSelected(false);
				dcRecurringStartDate.setEnabled(false);
				cboReccuringIntervall.setEnabled(false);
				txtRecurringBaseOrder.setText("");
			}
			
		}
	}

	
	/**
	 * Shows the customer with business and delivery address and applies the customer's default
	 * payment terms and maturity. Nothing changes when no customer is set.
	 */
	private void setContactData() {
		if (currentContact != null) {

			// Keeps the static copy in step whenever a customer is shown.
			lastCurrenContact = currentContact;

			txtContact.setText(currentContact.getCompany());
			
			// Either address may be missing, in which case its area is cleared.
			Address businessAdress = ContactDAO.getBusinessAdressByContact(currentContact);
			Address delieveryAdress = ContactDAO.getDelieveryAdressByContact(currentContact);
			
			if (businessAdress != null) {
				// Two lines: street, then zip code and place.
				taAddress.setText(businessAdress.getStreet()+"\n"+businessAdress.getZipcode()+" "+businessAdress.getPlace());
			} else {
				// Cleared so an earlier customer's address does not remain.
				taAddress.setText("");
			}
			
			if (delieveryAdress != null) {
				taDelieveryAddress.setText(delieveryAdress.getStreet()+"\n"+delieveryAdress.getZipcode()+" "+delieveryAdress.getPlace());
			} else {
				taDelieveryAddress.setText("");
			}
			
			// The block flag keeps combo box handlers from reacting to these defaults.
			blockCbxChangeEvent = true;
			// Customer defaults are applied on each customer change. setBillingData overrides them
			// for stored billings.
			cbxTermsOfPayment.setSelectedItem(GeneralFunctions.findObjectById(termsOfPaymentList, currentContact.getTermsOfPayment()));
			cbxMaturity.setSelectedItem(GeneralFunctions.findObjectById(maturityList, currentContact.getMaturity()));
			blockCbxChangeEvent = false;
		}
	}

	/**
	 * Shows the contact person's toString or clears the field.
	 */
	private void setEmployeeData() {
		if (currentEmployee != null) {
			txtEmployee.setText(currentEmployee.toString());
		} else {
			txtEmployee.setText("");
		}
	}

	/**
	 * Shows the creator's toString or clears the field.
	 */
	private void setCreatorData() {
		if (currentCreator != null) {
			txtCreator.setText(currentCreator.toString());
		} else {
			txtCreator.setText("");
		}
	}

	/**
	 * Shows the own company's toString or clears the field.
	 */
	private void setOwnCompanyData() {
		if (currentOwnCompany != null) {
			txtOwnCompany.setText(currentOwnCompany.toString());
		} else {
			txtOwnCompany.setText("");
		}

	}

	/**
	 * Reloads the discounts of currentBilling from the database into currentDiscounts and the
	 * table.
	 */
	private void setDiscountdata() {
		if (currentBilling != null) {
			// A new list replaces the old one, so deleted discounts do not linger.
			currentDiscounts = new ArrayList<BillingDiscount>();

			// currentBilling is non-null here, so its id is used for the query.
			ArrayList<BillingDiscount> discountData = BillingDiscountDAO.getBillingDiscountListToBillingID(((currentBilling!=null)?currentBilling.getId():0));
			((DefaultTableModel) tblDiscounts.getModel()).setRowCount(0);

			for (BillingDiscount disc : discountData) {
				currentDiscounts.add(disc);
			}

			// Draws the loaded discounts.
			refreshDiscounts();
		}
	}

	
	/**
	 * Reloads positions from the database into both the working list and the snapshot, then
	 * redraws.
	 */
	private void setPositionData() {
		if (currentBilling != null) {
			// Fresh lists, so positions from an earlier load do not remain in either one.
			currentPositions = new ArrayList<BillingPosition>();
			initializedPositions = new ArrayList<BillingPosition>();

			// Positions of this billing in DAO order, which becomes the display order.
			ArrayList<BillingPosition> positionData = BillingPositionDAO.getBillingPositionList(((currentBilling!=null)?currentBilling.getId():0));
			((DefaultTableModel) tblBillingPosition.getModel()).setRowCount(0);

			for (BillingPosition pos : positionData) {
				// Each position object is in both lists. Id comparison in savePositions does not
				// depend on that.
				currentPositions.add(pos);
				initializedPositions.add(pos);
			}

			// Redraws and numbers the rows. It also triggers a total recalculation.
			refreshPositions();
			// Recalculates once more after the table is complete.
			refreshTotalSum();
		}
	}

	/**
	 * Keeps the {recipient-name} marker in the recipient text in step with the "company on print"
	 * check box.
	 */
	public void toogleCompanyOnPrint() {
		if (cbxPrintCompany.isSelected()) {
			String text = taRecipient.getText();
			// Adds the marker only once, even if the box is ticked repeatedly.
			if (!text.contains("{recipient-name}")) {
				// The marker goes on its own first line, above the existing recipient text.
				taRecipient.setText("{recipient-name}\n"+text);
			}
		} else {
			// Removes the marker together with its line break first, then any remaining marker
			// without one, so no empty line is left.
			taRecipient.setText(taRecipient.getText().replaceAll("\\{recipient-name\\}\n","").replaceAll("\\{recipient-name\\}",""));
		}
	}

	
	/**
	 * Re-reads the status after the payment dialog may have changed it. Selecting it triggers the
	 * status handler and so may lock the document.
	 */
	public void refreshStatus() {
		if (currentBilling != null) {
			cbxStatus.setSelectedItem(findStatusById(currentBilling.getStatusID()));
		}
	}

	/**
	 * Public entry for adding a ready-made position from outside, followed by a redraw.
	 */
	public void addBillingPosition(BillingPosition pos) {
		currentPositions.add(pos);

		refreshPositions();
	}

	/**
	 * Appends one table row built from the position's own sums.
	 */
	private void addPositionToTable(BillingPosition pos) {
		((DefaultTableModel) tblBillingPosition.getModel()).addRow(parsePosition(pos));
	}

	/**
	 * Appends one discount row.
	 */
	private void addDiscountToTable(BillingDiscount pos) {
		((DefaultTableModel) tblDiscounts.getModel()).addRow(parseDiscount(pos));
	}

	/**
	 * Appends a subtotal row that shows the accumulated sums instead of the position's own.
	 */
	private void addSubtotalToTable(BillingPosition pos, BillingPositionSumType subtotal) {
		((DefaultTableModel) tblBillingPosition.getModel()).addRow(parsePosition(pos, subtotal));
	}

	/**
	 * Overwrites every cell of one row in place with fresh values from the position.
	 */
	private void updatePositionOnTable(BillingPosition pos, int row) {
		// Cell values come in the same column order as for a new row, so index i matches model
		// column i.
		Vector<Object> data = parsePosition(pos);
		// Writes cell by cell through the model, which fires a change for each cell.
		for (int i=0; i<data.size(); i++) {
			((DefaultTableModel) tblBillingPosition.getModel()).setValueAt(data.get(i), row, i);
		}
	}

	
	/**
	 * Builds one discount row in the column order set up by initDiscounttable: object, optional
	 * columns, delete icon.
	 */
	private Vector<Object> parseDiscount(BillingDiscount pos) {

		Vector<Object> rowData = new Vector<Object>();

		// Reads the same column settings as initDiscounttable, so the cells line up with the
		// columns.
		DiscounttableColumns colSetting = new DiscounttableColumns();
		// The object itself goes into hidden column 0.
		rowData.add(pos);

		if (colSetting.billing_id)
			rowData.add(pos.getBilling_id());
		if (colSetting.discountvalue)
			rowData.add(String.format("%,1.2f", pos.getDiscountvalue()));
		if (colSetting.discounttype)
			rowData.add(pos.getDiscounttype());
		if (colSetting.comment)
			rowData.add(pos.getComment());
		if (colSetting.discountvariant)
			rowData.add(pos.getDiscountvariant());
		if (colSetting.perposition)
			rowData.add(pos.isPerposition());
		if (colSetting.displaycomment)
			rowData.add(pos.isDisplaycomment());

		// Icon images are loaded from relative paths under ./images, so the working directory
		// decides whether they appear.
		Icon IconUp = new ImageIcon("./images/icons/blue/arrowUp_16.png");
		Icon IconDown = new ImageIcon("./images/icons/blue/arrowDown_16.png");
		Icon IconEdit = new ImageIcon("./images/icons/blue/edit_16.png");
		Icon IconDelete = new ImageIcon("./images/icons/blue/delete_16.png");

		// Only the delete icon is appended, because the discount table has just one button column.
		rowData.add(IconDelete);

		return rowData;
	}

	
	/**
	 * Draws a normal position with its own totals.
	 */
	private Vector<Object> parsePosition(BillingPosition pos) {
		BillingPositionSumType sumType = pos.getTotalSum();

		return parsePosition(pos, sumType);
	}

	
	/**
	 * Builds one position row: object, configured data columns, then four icons. Zero amounts show
	 * as "-", and money uses the configured number of decimals and the default currency.
	 */
	private Vector<Object> parsePosition(BillingPosition pos, BillingPositionSumType sumType) {

		Vector<Object> rowData = new Vector<Object>();
		// Must match the settings initPositionTable used, or cells would land in the wrong
		// columns.
		PositiontableColumns colSetting = new PositiontableColumns();

		// Hidden column 0 keeps the object for the handlers.
		rowData.add(pos);

		if (colSetting.pos)
			rowData.add(pos.getBillingPosNr());
		if (colSetting.type) {
			// An unknown type id shows "Fehler" instead of failing.
			BillingPositionType type = BillingPositionTypeDAO.getBillingTypeById(pos.getBillingPosTypeId());
			// Shows the type's toString for known ids.
			rowData.add((type!=null)?type.toString():"Fehler");
		}
		if (colSetting.title)
			rowData.add(pos.getTitle());
		if (colSetting.description)
			rowData.add(pos.getDescription());
		if (colSetting.count) {
			// Unit lookup errors are logged, and that row then has no quantity cell.
			try {
				// Quantity with unit, for example 2.0 shows "2,00" followed by the unit's text
				// under a German locale.
				Unit unit = UnitDAO.getUnitById(pos.getUnitId());
				if (unit != null) {
					// A quantity of 0 shows "-", and no unit text is added.
					rowData.add(((pos.getUnitcount() == 0) ? "-" : String.format("%,1.2f", pos.getUnitcount())+" "+unit.toString()));
				} else {
					// A quantity whose unit id is unknown shows "?".
					rowData.add("?");
				}
			} catch (Exception e) {
				// Logs the failed unit lookup with the exception.
				logger.error("Error in parsePosition, Unit", e);
			}
		}
		
		// The decimals setting is inserted into the format, so "2" gives "%,3.2f" and 1234.5
		// prints as "1.234,50" under a German locale.
		String decimals = SettingDAO.getDefaultNumberOfDecimals().getValue();
		
		// Unit price followed by the currency symbol, or "-" when 0.
		if (colSetting.singleprice)
			rowData.add(((pos.getPrice() == 0) ? "-" : String.format("%,3."+decimals+"f "+SettingDAO.getDefaultCurrency().getValue(), pos.getPrice())));

		// Position sum before discount.
		if (colSetting.possum)
			rowData.add((sumType.positionSum.doubleValue() == 0) ? "-" : String.format("%,3."+decimals+"f "+SettingDAO.getDefaultCurrency().getValue(), sumType.positionSum));

		// Discount part of the position.
		if (colSetting.discount)
			rowData.add((sumType.discountSum.doubleValue() == 0) ? "-" : String.format("%,3."+decimals+"f "+SettingDAO.getDefaultCurrency().getValue(), sumType.discountSum));

		// Net equals position sum plus discount sum, because discounts are stored as negative
		// amounts. 100 and -10 give 90.
		if (colSetting.netsum)
			rowData.add(((sumType.positionSum.doubleValue() + sumType.discountSum.doubleValue()) == 0) ? "-" : String.format("%,3."+decimals+"f "+SettingDAO.getDefaultCurrency().getValue(), (sumType.positionSum.doubleValue() + sumType.discountSum.doubleValue())));

		// VAT rate with two decimals and a percent sign, for example 19.0 shows "19,00 %".
		if (colSetting.vat)
			rowData.add((sumType.vatType.doubleValue() == 0) ? "-" : String.format("%,2.2f %%", sumType.vatType));

		// VAT amount in money format.
		if (colSetting.vatsum)
			rowData.add((sumType.vatSum.doubleValue() == 0) ? "-" : String.format("%,3."+decimals+"f "+SettingDAO.getDefaultCurrency().getValue(), sumType.vatSum));

		// Gross amount in money format.
		if (colSetting.totalsum)
			rowData.add((sumType.totalSum.doubleValue() == 0) ? "-" : String.format("%,3."+decimals+"f "+SettingDAO.getDefaultCurrency().getValue(), sumType.totalSum));

		// The four icons are loaded for every row, from relative paths.
		Icon IconUp = new ImageIcon("./images/icons/blue/arrowUp_16.png");
		Icon IconDown = new ImageIcon("./images/icons/blue/arrowDown_16.png");
		Icon IconEdit = new ImageIcon("./images/icons/blue/edit_16.png");
		Icon IconDelete = new ImageIcon("./images/icons/blue/delete_16.png");

		// Order must stay up, down, edit, delete to match the four button columns.
		rowData.add(IconUp);
		rowData.add(IconDown);
		rowData.add(IconEdit);
		rowData.add(IconDelete);

		return rowData;
	}

	
	/**
	 * Rebuilds the merge tab from the stored links of currentBilling, keeping a bean per link in
	 * currentLinks and the raw records in initializedLinks for later delete detection.
	 */
	private void setLinkedBillingsData() {
		
		if (currentBilling != null) {
			
			// Clears old beans, so repeated loads do not stack panels.
			pnlLinkedBillings.removeAll();

			// Fresh lists, so links from an earlier load do not remain.
			currentLinks = new ArrayList<beanBillingBilling>();
			initializedLinks = new ArrayList<BillingBilling>();
			
			// Links in which this billing is the head, the one that merges others.
			ArrayList<BillingBilling> billingBillingData = BillingBillingDAO.getBillingBillingListByHeadId(((currentBilling!=null)?currentBilling.getId():0)); 
			
			// Layout and totals are refreshed only when links exist.
			if (billingBillingData != null && billingBillingData.size() > 0) {
				
				// Each record becomes a bean that shows the linked billing and can remove itself
				// through removePanel.
				for (Iterator<BillingBilling> it = billingBillingData.iterator(); it.hasNext(); ) {
					BillingBilling next = it.next();
					
					// The bean gets this panel so it can call back on removal.
					beanBillingBilling bean = new beanBillingBilling(this, next);
					
					pnlLinkedBillings.add(bean);
					
					// Working list and snapshot receive the same data, so an unchanged link is
					// neither deleted nor duplicated.
					currentLinks.add(bean);
					initializedLinks.add(next);
				}
				
				// Grows the panel for the number of beans.
				refreshLinkedBillingsLayout();
				refreshTotalSum();
			}
		}
		
	}

    /**
     * Gives outside code access to the head text area, which also decides the two date check
     * boxes.
     */
    public JTextArea getTaHeadtext() {
        return taHeadtext;
    }

    /**
     * Gives outside code access to the recipient area, which carries the {recipient-name} and
     * {recipient-correspondence} markers.
     */
    public JTextArea getTaRecipient() {
        return taRecipient;
    }

    /**
     * Overwrites the print text fields with the billing's own stored texts and derives the print
     * check boxes from the markers they contain.
     */
    private void setPrintmodelBillingData() {
        if (currentPrintmodel != null) {
            // Every text field is replaced, so template texts set before are discarded.
            taFooter.setText(currentPrintmodel.getFooter());
            txtHeader.setText(currentPrintmodel.getHeader());
            taHeadtext.setText(currentPrintmodel.getHeadtext());
            taTextBottom.setText(currentPrintmodel.getTextBottom());
            taTextTopNeu.setText(currentPrintmodel.getTextTop());
            txtTitle.setText(currentPrintmodel.getTitle());
            taRecipient.setText(currentPrintmodel.getRecipient());
            // The company check box follows the presence of {recipient-name}.
            cbxPrintCompany.setSelected(taRecipient.getText().contains("{recipient-name}"));

            // The hint appears whenever the stored recipient text lacks the marker. The company
            // default is checked only afterwards.
            if (!taRecipient.getText().contains("{recipient-name}")) {
                MessageBox.showMessage("Es ist ausgewählt, dass die Firma immer auf den Ausdruck soll,\r\n"
                        + "aber in der Druckvorlage ist das nötige Feld hierfür nicht vorhanden:\r\n"
                        + "{recipient-name}");
            }

            // The company default applies only to documents without a billing.
            if (currentBilling == null) {
                if (companyPrintDefault.getValue().equalsIgnoreCase("true")) {
                    cbxPrintCompany.setSelected(true);
                }
            }

            // The salutation check box follows {recipient-correspondence}, and the salutation
            // default can force it on.
            cbxPrintCorrespondence.setSelected(taRecipient.getText().contains("{recipient-correspondence}"));
            if (saluationPrintDefault.getValue().equalsIgnoreCase("true")) {
                cbxPrintCorrespondence.setSelected(true);
            }
            // The date boxes reflect whether the head text mentions the date placeholders.
            cbxPrintManufactureDate.setSelected(getTaHeadtext().getText().contains("manufactureDate"));
            cbxPrintDeliveryDate.setSelected(getTaHeadtext().getText().contains("deliveryDate"));

        }
    }

    /**
     * Sets document, delivery and manufacture dates to now. The time of day is kept in the Date
     * objects.
     */
    private void setDateToCurrentDate() {
        dcDate.setDate(new Date());
        dcDeliveryDate.setDate(new Date());
        dcManufactureFrom.setDate(new Date());
        dcManufactureTo.setDate(new Date());
    }

    /**
     * Called back by a link bean to remove itself. It updates the layout but not the positions or
     * totals.
     */
    public void removePanel(beanBillingBilling pnlDelete) {
        pnlLinkedBillings.remove(pnlDelete);
        // Only the working list changes. saveLinkedBillings deletes the database link on the next
        // save.
        currentLinks.remove(pnlDelete);
        refreshLinkedBillingsLayout();
        Contentloader.setNoticeText("Zusammengeführtes Dokument entfernt", Contentloader.OK_COLOUR);
    }

    /**
     * Sizes the merge panel for the number of links: at least three grid rows and 150 px of height
     * per link.
     */
    private void refreshLinkedBillingsLayout() {
        // Grid rows equal the link count but never fewer than three, so one link uses a third of
        // the height.
        int layoutHeight = currentLinks.size();
        if (layoutHeight < 3) {
            layoutHeight = 3;
        }
        // Five links ask for 750 px, which the scroll pane then scrolls.
        int newHeight = currentLinks.size() * 150;
        int newWidth = 710;
        // Rows fixed and columns 0, so each link gets its own row with 5 px gaps.
        pnlLinkedBillings.setLayout(new java.awt.GridLayout(layoutHeight, 0, 5, 5));
        pnlLinkedBillings.setPreferredSize(new java.awt.Dimension(newWidth, newHeight));
        // updateUI reapplies the look and feel and forces relayout of the merge panel and then of
        // the whole editor.
        pnlLinkedBillings.updateUI();
        updateUI(); //force repaint all
    }

    /**
     * Lets the user pick a customer, shows it, preselects the customer's default contact person,
     * and asks whether the customer's reverse-charge and intra-community flags apply to this
     * document.
     */
    private void loadContact() {
        // Modal dialog, so the next line runs after the user has closed it.
        dlgSearchContactByType searchContact = new dlgSearchContactByType(null, true);
        searchContact.setVisible(true);
        // A cancelled dialog leaves the previous customer unchanged.
        if (searchContact.getLastSelection() == null) {
            Contentloader.setNoticeText("Kein Kunde ausgewählt", Contentloader.ERROR_COLOUR);
        } else {
            // The chosen customer replaces the previous one.
            currentContact = searchContact.getLastSelection();
            setContactData();
            Contentloader.setNoticeText("Kunde '" + currentContact + "' ausgewählt - es muss ein Ansprechpartner ausgewählt werden", Contentloader.OK_COLOUR);
            //did the user define a default contact?
            currentEmployee = EmployeeDAO.getDefaultEmployeeByContact(currentContact);
            // The default contact person may be null, in which case the field is cleared.
            if (currentEmployee != null) {
                Contentloader.setNoticeText("Voreingesteller Ansprechpartner '" + currentEmployee + "' ausgewählt ", Contentloader.DEFAULT_COLOUR);
            }
            setEmployeeData();

            // Asks only for customers flagged for reverse charge. Each answer sets or clears the
            // check box, and its listener recalculates totals.
            if (currentContact.getNoVat()) {
                int choice = JOptionPane.showConfirmDialog(null, "Der ausgewählte Kunde ist mit 'Abfrage nach §13 b UstG' markiert.\r\nHandelt es sich bei diesem Dokument um eine Abfrage nach §13 b UstG?", "Abfrage nach §13 b UstG?", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
                // OK_OPTION and YES_OPTION share the value 0, so a Yes answer passes this test.
                if (choice == JOptionPane.OK_OPTION) {
                    chkNoVat.setSelected(true);
                } else {
                    chkNoVat.setSelected(false);
                }
            }
            // The same question pattern for intra-community supply.
            if (currentContact.getIntraCommunitySupply()) {
                int choice = JOptionPane.showConfirmDialog(null, "Der ausgewählte Kunde ist mit 'Innergemeinschaftliche Lieferung' markiert.\r\nHandelt es sich bei diesem Dokument um eine innergemeinschaftliche Lieferung?", "Abfrage innergemeinschaftliche Lieferung", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
                if (choice == JOptionPane.OK_OPTION) {
                    cbxIntraCommunitySupply.setSelected(true);
                } else {
                    cbxIntraCommunitySupply.setSelected(false);
                }

            }
        }
    }

    /**
     * Picks a contact person of the current customer, first insisting on a customer by repeated
     * prompts.
     */
    private void loadEmployee() {
            // Loops because loadContact can be cancelled. The user is asked again until a customer
            // exists or the user declines.
            while (currentContact == null) {
                int choice = JOptionPane.showConfirmDialog(null, "Um einen Ansprechpartner auszuwählen, muss ein Kunde ausgewählt sein. Jetzt Kunde auswählen?", "Hinweis", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
                if (choice != JOptionPane.OK_OPTION) {
                    Contentloader.setNoticeText("Kein Ansprechparnter ausgewählt", Contentloader.ERROR_COLOUR);
                    return; //abort
                } else {
                    // May leave currentContact null when the search dialog is cancelled, which
                    // repeats the question.
                    loadContact();
                }
            }
            // The search is limited to employees of the current customer.
            dlgSearchEmployee searchEmployee = new dlgSearchEmployee(null, true, currentContact);
            searchEmployee.setVisible(true);
            // A cancelled search keeps the previous contact person.
            if (searchEmployee.getLastSelection() == null) {
                Contentloader.setNoticeText("Kein Ansprechparnter ausgewählt", Contentloader.ERROR_COLOUR);
            } else {
                currentEmployee = searchEmployee.getLastSelection();
                setEmployeeData();
                Contentloader.setNoticeText("Ansprechparnter '" + currentEmployee + "' ausgewählt", Contentloader.OK_COLOUR);
            }


    }

    /**
     * Picks the sending own company and preselects its default employee as creator.
     */
    private void loadOwnCompany() {
        dlgSearchContactOwnCompany searchContact = new dlgSearchContactOwnCompany(null, true);
        searchContact.setVisible(true);
        if (searchContact.getLastSelection() == null) {
            Contentloader.setNoticeText("Keine eigene Firma ausgewählt", Contentloader.ERROR_COLOUR);
        } else {
            currentOwnCompany = searchContact.getLastSelection();
            setOwnCompanyData();
            Contentloader.setNoticeText("Eigene Firma '" + currentOwnCompany + "' ausgewählt - es muss ein Bearbeiter ausgewählt werden", Contentloader.OK_COLOUR);
            //did the user define a default employee?
            currentCreator = EmployeeDAO.getDefaultEmployeeByContact(currentOwnCompany);
            // The default employee may be null, which clears the creator field.
            if (currentCreator != null) {
                Contentloader.setNoticeText("Voreingesteller Ansprechpartner '" + currentCreator + "' ausgewählt ", Contentloader.DEFAULT_COLOUR);
            }
            setCreatorData();
        }

    }

    /**
     * Picks a creator among employees of the own company, first insisting on an own company.
     */
    private void loadCreator() {
            while (currentOwnCompany == null) {
                int choice = JOptionPane.showConfirmDialog(null, "Um einen Bearbeiter auszuwählen, muss eine eigene Firma ausgewählt sein. Jetzt eigene Firma auswählen?", "Hinweis", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
                if (choice != JOptionPane.OK_OPTION) {
                    Contentloader.setNoticeText("Kein Bearbeiter ausgewählt", Contentloader.ERROR_COLOUR);
                    return; //abort
                } else {
                    loadOwnCompany();
                }
            }
            dlgSearchEmployee searchCreator = new dlgSearchEmployee(null, true, currentOwnCompany);
            searchCreator.setVisible(true);
            if (searchCreator.getLastSelection() == null) {
                Contentloader.setNoticeText("Kein Bearbeiter ausgewählt", Contentloader.ERROR_COLOUR);
            } else {
                currentCreator = searchCreator.getLastSelection();
                setCreatorData();
                Contentloader.setNoticeText("Bearbeiter '" + currentCreator + "' ausgewählt", Contentloader.OK_COLOUR);
            }


    }

    /**
     * Lets the user pick a billing of the current customer, rejects the billing itself and
     * duplicates, then adds a bean and refreshes table and totals.
     */
    private void addLinkedBilling() {
        // The dialog is filtered by the current customer. btnAddLinkActionPerformed ensures one is
        // chosen.
        dlgSearchBillingByType dlg = new dlgSearchBillingByType(null, true, currentContact);
        dlg.setVisible(true);
        Billing billingToLink = dlg.getLastSelection();
        // Nothing chosen ends quietly with a notice.
        if (billingToLink == null) {
            Contentloader.setNoticeText("Kein Dokument geladen", Contentloader.DEFAULT_COLOUR);
            return;
        }
        // A new document without a billing cannot match, so the self check runs only for existing
        // ones.
        if (currentBilling != null) {
            // A billing may not merge itself.
            if (billingToLink.getId() == currentBilling.getId()) {
                Contentloader.setNoticeText("Kann keinen Verweis auf sich selbst erstellen", Contentloader.ERROR_COLOUR);
                return;
            }
        }
        // A bean is created before the duplicate check, because contains compares beans.
        beanBillingBilling bean = new beanBillingBilling(this, billingToLink);

        // Duplicate detection relies on beanBillingBilling's equality.
        if (currentLinks.contains(bean)) {
            Contentloader.setNoticeText("Dieses Dokument wurde bereits hinzugefügt", Contentloader.ERROR_COLOUR);
            return;
        } else {
            currentLinks.add(bean);
        }
        // Shown in the merge tab.
        pnlLinkedBillings.add(bean);
        refreshLinkedBillingsLayout();
        // Redraws so the imported positions appear below the own ones with continued numbers.
        refreshPositions();
        refreshTotalSum();
        Contentloader.setNoticeText("Dokument hinzugefügt", Contentloader.OK_COLOUR);

    }

    /**
     * Full save path used by every save, print and export handler: commit an open position edit,
     * enforce the free-version limits, make sure own company, creator, customer and contact person
     * are set, then call saveOrder. Returns false when anything stops the save.
     */
    private boolean saveProcedure() {

        // An enabled save-change button means a position is still open in the editor. It is
        // applied first so the edit is not lost.
        if (btnSaveChangesPosition.isEnabled()) {
            btnSaveChangesPositionActionPerformed(null);
        }

        // The type in the combo box decides the limit checks.
        BillingType type = (BillingType) cbxBillingType.getSelectedItem();

        // Document count limit per type and calendar year.
        if (VersionRestrictionChecker.freeVersionMaxBillingOfTypeReached(currentBilling, type)) {
            MessageBox.showMessage(null, "Sie haben das Limit an Dokumenten des Typs " + type.getDescription()
                    + " erreicht.\nDie kostenlose Version unterstützt maximal " + 45
                    + " Dokumente jedes Typs pro Kalenderjahr.", "Hinweis", JOptionPane.INFORMATION_MESSAGE);
            Contentloader.setNoticeText("Speichern fehlgeschlagen", Contentloader.ERROR_COLOUR);
            return false;
        } else if (VersionRestrictionChecker.freeVersionMaxTurnoverReached(currentBilling, type, currentPositions)) {
            MessageBox.showMessage(null, "Sie haben das Umsatzlimit erreicht.\nDie kostenlose Version unterstützt maximal "
                    + "13000 Euro Umsatz pro Kalenderjahr.", "Hinweis", JOptionPane.INFORMATION_MESSAGE);
            Contentloader.setNoticeText("Speichern fehlgeschlagen", Contentloader.ERROR_COLOUR);
            return false;
        }

        // Same prompt loop as loadCreator: the user either picks or cancels the whole save.
        while (currentOwnCompany == null) { //even in edit case somebody could cancel this here!
            int choice = JOptionPane.showConfirmDialog(null, "Um zu Speichern muss eine eigene Firma ausgewählt sein. Jetzt eigene Firma auswählen?", "Hinweis", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
            if (choice != JOptionPane.OK_OPTION) {
                Contentloader.setNoticeText("Speichern fehlgeschlagen", Contentloader.ERROR_COLOUR);
                return false; //abort
            } else {
                loadOwnCompany();
            }
        }
        // Creator is required. loadCreator can itself prompt for an own company.
        while (currentCreator == null) {
            int choice = JOptionPane.showConfirmDialog(null, "Um zu Speichern muss ein Bearbeiter ausgewählt sein. Jetzt Bearbeiter auswählen?", "Hinweis", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
            if (choice != JOptionPane.OK_OPTION) {
                Contentloader.setNoticeText("Speichern fehlgeschlagen", Contentloader.ERROR_COLOUR);
                return false; //abort
            } else {
                loadCreator();
            }
        }
        // Customer is required. loadContact may also ask about the VAT flags.
        while (currentContact == null) {
            int choice = JOptionPane.showConfirmDialog(null, "Um zu Speichern muss ein Kunde ausgewählt sein. Jetzt Kunde auswählen?", "Hinweis", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
            if (choice != JOptionPane.OK_OPTION) {
                Contentloader.setNoticeText("Speichern fehlgeschlagen", Contentloader.ERROR_COLOUR);
                return false; //abort
            } else {
                loadContact();
            }
        }

        // Contact person is required. loadEmployee works within the current customer.
        while (currentEmployee == null) {
            int choice = JOptionPane.showConfirmDialog(null, "Um zu Speichern muss ein Ansprechpartner ausgewählt sein. Jetzt Ansprechpartner auswählen?", "Hinweis", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
            if (choice != JOptionPane.OK_OPTION) {
                Contentloader.setNoticeText("Speichern fehlgeschlagen", Contentloader.ERROR_COLOUR);
                return false; //abort
            } else {
                loadEmployee();
            }
        }
        // Every precondition holds here. saveOrder does the actual writing.
        return saveOrder();
    }

    /**
     * Writes the document. Existing billings are updated with all their parts. New ones get a
     * number built from type, counter, optional format, prefix and suffix, are inserted, and the
     * panel switches to edit mode. Returns false when the dunning data is incomplete.
     */
    private boolean saveOrder() {
        boolean b = true;
        // The type selected in the combo box, possibly shifted below to the own billing type set.
        BillingType slctType = (BillingType) cbxBillingType.getSelectedItem();
        // Billings of type set 2 or higher use type ids shifted by 11 per set.
        if (currentBilling != null && currentBilling.getBilling_type_set() > 1) {
            // Example: type 4 in set 2 becomes 4 + (2 - 1) * 11 = 15.
            slctType = BillingTypeDAO.getBillingTypeById(slctType.getId() + (currentBilling.getBilling_type_set() - 1) * 11);
        }
        //a dunning needs a selected dunning before it can be saved
        if (slctType != null && slctType.getId() + (currentOwnCompany.getBilling_type_set() - 1) * 11 == 6 + (currentOwnCompany.getBilling_type_set() - 1) * 11) {
            // The offset appears on both sides and cancels, so this test is slctType id equals 6.
            // A dunning needs a complete dunning record first.
            if (getBillingDunning() == null) {
                MessageBox.showMessage("Bitte wählen Sie zuerst eine Mahnung aus!");
                return false;
            }
        }
        // Update path for a billing that already exists.
        if (editMode) {
            // Writes the billing header with the data from the form.
            saveBillingdata();
            //Check if Billingtype is dunning and then save
            if (billingTypeID + (currentOwnCompany.getBilling_type_set() - 1) * 11 == 6 + (currentOwnCompany.getBilling_type_set() - 1) * 11) {
                // The dunning record is saved before the positions. A missing record stops the
                // rest.
                b = saveDunning();
            }
            // Positions, discounts, links and print texts are saved only when the dunning step did
            // not fail.
            if (b) {
                // Deletes dropped positions and saves the rest with the billing id.
                savePositions();
                saveDiscounts();
                saveLinkedBillings();
                // Print texts are saved last and tied to the billing id.
                savePrintmodel();
                //message
                Contentloader.setNoticeText("'" + currentBilling + "' erfolgreich gespeichert", Contentloader.OK_COLOUR);
                //cleaning
                resetOrder();
                //check if identifier already exists -> CAN be intentional!
                Billing testBilling = BillingDAO.getBillingByIdentifier(currentBilling.getIdentifer());
                // Warns after saving when another billing already uses the identifier, which can
                // be intended.
                if (testBilling != null) {
                    // Same identifier with a different id means the number is taken twice.
                    if (testBilling.getId() != currentBilling.getId()) { //has it another id? then the identifier was already occupied!
                        MessageBox.showMessage(this,
                                "Achtung: Diese Identifikationsnummer ist bereits vorhanden!\r\nBitte prüfen Sie dies falls dies nicht ausdrücklich so gewünscht ist!",
                                "Warnung", JOptionPane.WARNING_MESSAGE);
                    }
                }

                return true;
            } else {
                return false;
            }
        } else { //New order from scratch
            // New document path. currentBilling exists when the document was derived or is created
            // just below.
            if (currentBilling != null) {
                // Id -1 makes the save insert a new row even for a derived billing object.
                currentBilling.setId(-1); //forces save as new db object
                // Writes the header once before numbering. The identifier is filled in below and
                // saved again.
                saveBillingdata();
                BillingType type = (BillingType) cbxBillingType.getSelectedItem();
                //Attention: this can be modified by company first prefix adjustment on the fly!
                BillingType originalType = (BillingType) cbxBillingType.getSelectedItem();
                // Same set shift as above, used for the number range of the type.
                if (currentBilling != null && currentBilling.getBilling_type_set() > 1) {
                    type = BillingTypeDAO.getBillingTypeById(slctType.getId() + (currentBilling.getBilling_type_set() - 1) * 11);
                }
                //Create the Identifier based on the Format String - if available
                BillingFormatter formatter = new BillingFormatter();
                // Prefix configured on the own company for the unshifted type id. An empty string
                // means none.
                String customPrefix = currentOwnCompany.getBillingPrefixToType(originalType.getId());
                //Calculate which ID count to use
                int company_type = currentOwnCompany.getBilling_type_set();
                // A set of 0 or less is treated as set 1, so the counter id is the plain type id.
                if (company_type <= 0) {
                    company_type = 1;
                }
                // Counter id, for example type 4 in set 3 gives 4 + 2 * 11 = 26.
                int id_calc = originalType.getId() + (company_type - 1) * 11;
                // Number equals the type's start value plus the counter: start 1000 and counter 5
                // give 1005.
                long id = type.getIdStart() + BillingTypeDAO.getIdCountByBillingTypeIdAndIncrement(id_calc);
                String idf;
                // A user format is used only in program version 4.
                if (formatter.formatExists() && Session.PROGRAM_VERSION==4) {
                    // Format with the custom prefix inserted.
                    if (customPrefix.length() > 0) { //there is a format and a custom prefix: Use format and insert prefix in it
                        idf = formatter.formatCustom(currentBilling, id, customPrefix);
                    } else { //use format as prefix
                        idf = formatter.format(currentBilling, id, type);
                    }
                } else { //no usable format: Continue using old method
                    // Without a usable format, a custom prefix still replaces the type prefix.
                    if (customPrefix.length() > 0) {
                        idf = formatter.formatCustom(currentBilling, id, customPrefix);
                    } else {
                        // Plain type identifier plus number, for example "R" and 1005 give
                        // "R1005".
                        idf = type.getIdentifer() + id;
                    }
                }

                // The suffix lookup uses the shifted id, unlike the prefix lookup above.
                String customSuffix = currentOwnCompany.getBillingSuffixToType(originalType.getId() + (currentOwnCompany.getBilling_type_set() - 1) * 11);//setup: BILLINGTYPE_ID +11*(BILLING_TYPE_SET-1)
                // Appended as is: "R1005" and "-A" give "R1005-A".
                if (customSuffix.length() > 0) {
                    idf = idf + customSuffix;
                }
                //Created from ID
                long lngCreatedFromId = -1;
                // The hidden field holds the source id, or "-" when there is none.
                try {
                    // "-" or empty text fails to parse and leaves -1, meaning not derived.
                    lngCreatedFromId = Long.parseLong(txtCreatedFromID.getText());
                } catch (Throwable e) {
                }
                // Writes the source id, or -1, onto the new billing.
                currentBilling.setCreated_from_billing_id(lngCreatedFromId);
                // The generated identifier replaces the empty one from saveBillingdata.
                currentBilling.setIdentifer(idf);
                //check if identifier already exists
                if (BillingDAO.getBillingByIdentifier(idf) != null) {
                    // Warns but saves anyway, because a taken number can be intended.
                    MessageBox.showMessage(this,
                            "Achtung: Diese Identifikationsnummer ist bereits vorhanden!\r\nBitte prüfen Sie dies falls dies nicht ausdrücklich so gewünscht ist!",
                            "Warnung", JOptionPane.WARNING_MESSAGE);
                }
                // Second save, which stores identifier and source id on the new row.
                BillingDAO.save(currentBilling);
                // Once numbered, the type can no longer change.
                cbxBillingType.setEnabled(false);

                //save dunning data
                if (billingTypeID == 6) {
                    // Dunnings save their dunning record before positions, like the update path.
                    b = saveDunning();
                }
                // Parts are saved only when the dunning step succeeded.
                if (b) {
                    savePositions();
                    saveDiscounts();
                    saveLinkedBillings();
                    savePrintmodel();
                    //message
                    Contentloader.setNoticeText("'" + currentBilling + "' erfolgreich gespeichert", Contentloader.OK_COLOUR);
                    //cleaning
                    resetOrder();
                    //going into edit mode since in save process
                    editMode = true;
                    // Switched only after a complete save, so output buttons become available
                    // after resetOrder.
                    lblHeader.setText(type.getDescription() + " bearbeiten");
                    return true;
                } else {
                    return false;
                }
            } else { //no billing yet: create one and save it
                // First save of a completely new document: an empty Billing is created and the
                // method recurses once into the path above.
                currentBilling = new Billing();
                // The recursion cannot loop, because currentBilling is non-null on the second
                // call.
                return saveOrder();
            }
        }
    }

    /**
     * Speichern der aktuellen Billingdaten
     */
    private void saveBillingdata() {
        //Speichern in von GUI nach Billing:
        currentBilling.setBilling_type_set(currentOwnCompany.getBilling_type_set());
        // Temporary value. saveOrder overwrites the identifier for new documents after numbering.
        currentBilling.setIdentifer(txtIdentifer.getText());
        // Customer, contact person, own company and creator must be set, which saveProcedure
        // guarantees.
        currentBilling.setContactID(currentContact.getId());
        currentBilling.setEmployeeID(currentEmployee.getId());
        currentBilling.setOwnCompanyID(currentOwnCompany.getId());
        currentBilling.setCreatorID(currentCreator.getId());
        // Document date as picked. A cleared picker stores null.
        currentBilling.setDate(dcDate.getDate());
        currentBilling.setStatusID(((Status) cbxStatus.getSelectedItem()).getId());
        currentBilling.setExternalID(txtExternalID.getText());
        // Without a selection the first entry is forced, so the cast below never sees null.
        if (cbxTermsOfPayment.getSelectedItem() == null) {
            cbxTermsOfPayment.setSelectedIndex(0);
        }
        // Payment terms by id of the selected entry.
        currentBilling.setTermsOfPaymentID(((TermsOfPayment) cbxTermsOfPayment.getSelectedItem()).getId());
        currentBilling.setStatusID(((Status) cbxStatus.getSelectedItem()).getId());
        // Same fallback for the maturity.
        if (cbxMaturity.getSelectedItem() == null) {
            cbxMaturity.setSelectedIndex(0);
        }
        // Stores the selected maturity's id.
        currentBilling.setMaturity(((Maturity) cbxMaturity.getSelectedItem()).getId());
        // The unshifted type id from the combo box is stored.
        currentBilling.setBillingTypeID(((BillingType) cbxBillingType.getSelectedItem()).getId());
        // Change timestamp is always now.
        currentBilling.setLastchange(new Date());
        currentBilling.setDeliveryDate(dcDeliveryDate.getDate());
        currentBilling.setBuildingProject(taBuildingProject.getText());
        currentBilling.setDescription(txtDescription.getText());
        currentBilling.setOwnNotes(taOwnNotes.getText());
        currentBilling.setContactNotes(taContactNotes.getText());
        // Manufacture start date as picked.
        currentBilling.setManufactureDateFrom(dcManufactureFrom.getDate());
        //Enddatum inklusive des letzten Tages speichern
        currentBilling.setManufactureDateTo(GeneralFunctions.makeDateInclusive(dcManufactureTo.getDate()));
        // The VAT-related flags saved here are read back by refreshTotalSum.
        currentBilling.setNoVat(chkNoVat.isSelected());
        currentBilling.setIntraCommunitySupply(cbxIntraCommunitySupply.isSelected());

        // Prints the payment terms or not.
        currentBilling.setPrintTerms(chkPrintTerms.isSelected());
        // Stored documents keep the VAT flag they had when created, and new ones copy the own
        // company's current flag.
        if (!editMode) { //falls neu, lese aktuellen USt-Marker der Eigenfirma aus
            // Reloads the own company to get its current VAT flag.
            currentBilling.setUstNeeded((ContactDAO.getContactById(currentOwnCompany.getId())).isUstNeeded());
        }
        //Sorgt nur dafür, dass das aktuelle Druckmodell gespeichert wird.
        if (currentPrintmodelID > 0) { //falls schon ein Printmodel gewählt wurde
            // Keeps an explicitly chosen or loaded template.
            currentBilling.setPrintmodelID(currentPrintmodelID);
        } else { //falls kein Printmodell gewählt, lade das aktuelle
            // Default template for type and own company. It must exist, because its id is used at
            // once.
            Printmodel template = PrintmodelDAO.getPrintmodelByBillingTypeAndOwnCompany(((BillingType) cbxBillingType.getSelectedItem()).getId(), currentOwnCompany);
            currentBilling.setPrintmodelID(template.getId());
        }
        //Rabatt auf Nettosumme
        try {
            // Parsed with the default locale, so "10,5" gives 10.5 under a German locale.
            NumberFormat nf = NumberFormat.getInstance();
            // NumberFormat.parse accepts a leading number and ignores trailing text.
            currentBilling.setDiscount(nf.parse(txtBillingDiscount.getText()).doubleValue());
        } catch (ParseException e) {
            Contentloader.setNoticeText("Fehler: konnte Rabatt auf Nettosumme nicht identifizieren", Contentloader.ERROR_COLOUR);
            // An unreadable entry is saved as 0.
            currentBilling.setDiscount(0.0);
            logger.catching(e);
        }
        // 0 means percent and 1 an absolute amount, as in refreshTotalSum.
        currentBilling.setDiscountType(cbxBillingDiscountType.getSelectedIndex());
        // Index plus one gives months: index 5, "6 (halbjährlich)", saves 6. It is stored even for
        // non-recurring documents.
        currentBilling.setRecurring_month(cboReccuringIntervall.getSelectedIndex() + 1);
        // Root and start date are written only when recurrence is on.
        if (chkReccurring.isSelected()) {
            // "Selbst" makes this billing its own root.
            if (chkReccuringChangeBaseRoot.isSelected()) { //root ist aktuell
                currentBilling.setRoot_billing_id(currentBilling.getId());
            } else { //root muss geändert werden
                // txtRecurringBaseOrder must hold an integer here, or Integer.parseInt throws.
                currentBilling.setRoot_billing_id(Integer.parseInt(txtRecurringBaseOrder.getText()));
            }
            // Start date of the recurrence.
            currentBilling.setRecurring_start_date(dcRecurringStartDate.getDate());
        }
        // Writes the billing header.
        BillingDAO.save(currentBilling);
    }

    /**
     * Speichern der aktuellen Mahnung
     */
    private boolean saveDunning() {
        // Builds the record from the form. Null means invalid input or no level chosen.
        BillingDunning bd = getBillingDunning();
        if (bd != null) {
            // Writes the dunning record.
            BillingDunningDAO.save(bd);
            return true;
        }
        // Tells saveOrder to stop before saving the positions.
        return false;
    }

    /**
     * Speichern der aktuellen Positionen
     */
    private void savePositions() {
        // Both lists exist after construction, so this guard normally passes.
        if ((currentPositions != null) && (initializedPositions != null)) {
            //Lösche gelöschte Positionen
            for (BillingPosition initialized : initializedPositions) {
                // Example: loaded ids {3, 4, 5} and current ids {3, 5, -1} delete 4, then save 3,
                // 5 and the new one.
                boolean foundPosition = false;
                for (BillingPosition currentPosition : currentPositions) {
                    // Identity is by id only, so changed contents of the same position are kept.
                    if (currentPosition.getId() == initialized.getId()) {
                        foundPosition = true; //positionen gefunden
                    }
                }
                //Falls die Position(en) komplett weggefallen
                if (foundPosition == false) {
                    // Deletes a position the user removed.
                    BillingPositionDAO.delete(initialized);
                }
            }
            // The snapshot is rebuilt from what gets saved now.
            initializedPositions.clear();
            //Speichere alle übergebenen Positionen
            for (BillingPosition currentPosition : currentPositions) {
                // Every position is tied to the current billing id, including positions copied
                // from a source document.
                currentPosition.setBillingId(currentBilling.getId());
                BillingPositionDAO.save(currentPosition);
                // Saved positions become the new snapshot for the next diff.
                initializedPositions.add(currentPosition);
            }
        }
    }

    /**
     * Speichern der betreffenden Rabatte
     */
    private void saveDiscounts() {
        // Saves every current discount. Deletions already happened in deleteTableDiscount.
        if (currentDiscounts != null) {
            for (BillingDiscount currentDiscount : currentDiscounts) {
                // Ties each discount to the current billing id before saving.
                currentDiscount.setBilling_id(currentBilling.getId());
                // Writes one discount.
                BillingDiscountDAO.save(currentDiscount);
            }
        }
    }

    /**
     * Speichert die aktuell verknüpften Rechnungen
     */
    private void saveLinkedBillings() {
        // Same diff as savePositions, with bean data ids.
        if ((currentLinks != null) && (initializedLinks != null)) {
            //Prüfe ob Links entfernt wurden
            for (BillingBilling initialized : initializedLinks) {
                boolean foundLink = false;
                for (beanBillingBilling currentLink : currentLinks) {
                    // Matches by the id of the link record.
                    if (currentLink.getBeanData().getId() == initialized.getId()) {
                        foundLink = true;
                    }
                }
                //Evtl. wurde ein Link komplett gelöscht
                if (foundLink == false) {
                    // Deletes a link removed through removePanel.
                    BillingBillingDAO.delete(initialized);
                }
            }
            // Rebuilt from the links saved now.
            initializedLinks.clear();
            for (beanBillingBilling currentLink : currentLinks) {
                // The bean writes its record for the current billing.
                currentLink.saveBeanDataToDatabase(currentBilling);
                initializedLinks.add(currentLink.getBeanData());
            }
        }
    }

    /**
     * Speichern des Druckmodells
     */
    private void savePrintmodel() {
        // Creates a record when the billing has none yet or resetOrderNewFrom cleared it.
        if (currentPrintmodel == null) {
            currentPrintmodel = new PrintmodelBilling();
        }
        currentPrintmodel.setTitle(txtTitle.getText());
        currentPrintmodel.setTextBottom(taTextBottom.getText());
        currentPrintmodel.setTextTop(taTextTopNeu.getText());
        currentPrintmodel.setFooter(taFooter.getText());
        currentPrintmodel.setHeader(txtHeader.getText());
        currentPrintmodel.setHeadtext(taHeadtext.getText());
        currentPrintmodel.setRecipient(taRecipient.getText());
        // Ties the texts to the billing id of the saved billing.
        currentPrintmodel.setBillingId(currentBilling.getId());
        // Writes the print texts.
        PrintmodelBillingDAO.save(currentPrintmodel);
    }

    /**
     * Looks up a status in statusList by id. An unknown id gives null, and setSelectedItem then
     * does not pick an entry from the list.
     */
    private Status findStatusById(int id) {
        return (Status) GeneralFunctions.findObjectById(statusList, id);
    }

    /**
     * Übernimmt die Daten des Positions-Beans in die Liste currentPositions
     */
    public void addCurrentPositionBeanDataToList() {
        // Takes the position currently filled in the editor bean.
        BillingPosition pos = beanBillingPosition.getBeanData();
        // Appended at the end, and the number follows from refreshPositions.
        currentPositions.add(pos); //einfügen Position
        // Redraws and renumbers.
        refreshPositions();
        Contentloader.setNoticeText("Position hinzugefügt", Contentloader.OK_COLOUR);
        // Lets the bean either step to the next entry or clear itself for the next input.
        beanBillingPosition.doNextOrClear(); //Anzeige aktualisieren hinsichtlich Kurzliste etc.
    }

    /**
     * Fügt die Mahngebühren der Mahnungen niedrigerer Stufe zur aktuellen Rechnung als Positionen in die Positions-Liste ein
     */
    public void getDunningsForPositionListAndAddThem() {
        // Counts added charge positions for the final message.
        int zaehler = 0;
        // A level must be chosen, because its number selects the lower dunnings.
        if (currentDunning == null) {
            MessageBox.showMessage("Bitte w\u00e4hlen Sie zuerst eine Mahnstufe aus!");
        } else {
            // Dunnings of the same invoice below the current level.
            ArrayList<BillingDunning> bdList = BillingDunningDAO.getDunningsLowerReminders(invoiceID, currentDunning.getLevel());
            if (bdList.size() > 0) {
                // Only charges above 0 are carried over as positions.
                for (BillingDunning bd : BillingDunningDAO.getDunningsLowerReminders(invoiceID, currentDunning.getLevel())) {
                    //Mahngebühren mitschleppen ist nur dann nötig, sofern gebührern über 0 vorhanden sind
                    if (bd.getCharge() > 0) {
                        // Each charge becomes its own position in the working list.
                        addDunningToPositionList(bd);
                        zaehler++;
                    }
                }
                // Reports how many charges were added, or that all were 0.
                if (zaehler > 0) {
                	MessageBox.showMessage("Es wurden " + String.valueOf(zaehler) + " Positionen hinzugef\u00fcgt!");
                } else {
                	MessageBox.showMessage("Es wurden keine vorgehenden Mahnungen gefunden deren Mahngeb\u00fchr gr\u00f6\u00dfer 0,00 \u20ac ist!");
                }
            } else {
            	// The invoice has no earlier dunnings.
            	MessageBox.showMessage("Es gibt keine vorgehenden Mahnungen zu dieser Rechnung!");
            }
        }
    }

    /**
     * Fügt die Mahngebühr einer Mahnung als Position in die Positions-Liste ein
     * @param bd Mahnung, deren Gebühr übernommen wird
     */
    public void addDunningToPositionList(BillingDunning bd) {
        // Builds a charge position: id -1 for a new row, the dunning's billing id, position type
        // 6, the label "Mahngebühr" and the dunning's charge. The position number passed here is
        // replaced by refreshPositions.
        BillingPosition bp = new BillingPosition(
                -1,
                bd.getBillingId(),
                6,
                currentPositions.size(),
                "Mahngeb\u00fchr",
                "",
                bd.getCharge(),
                0.0, 0, 1.0, 9, (short) 0, 0.0,
                false, "");
        // Appended at the end of the working list.
        currentPositions.add(bp); //einfügen Position
        // Redraws and renumbers.
        refreshPositions();
        Contentloader.setNoticeText("Mahngeb\u00fchr hinzugef\u00fcgt", Contentloader.OK_COLOUR);
        // Refreshes the editor bean the same way as after a manual add.
        beanBillingPosition.doNextOrClear(); //Anzeige aktualisieren hinsichtlich Kurzliste etc.
    }

    /**
     * Sets the customer from outside and shows it, including the customer's default payment terms
     * and maturity.
     */
    public void setCurrentContact(Contact currentContact) {
        this.currentContact = currentContact;
        setContactData();
    }

    /**
     * Lets outside code fill the external id field. It is saved with the next save.
     */
    public void setExternalId(String id) {
        txtExternalID.setText(id);
    }

    /**
     * Lets outside code fill the internal description.
     */
    public void setDescription(String description) {
        txtDescription.setText(description);
    }

    /**
     * Lets the user pick another template and applies its texts. The choice is kept in
     * currentPrintmodelID for saving.
     */
    private void loadPrintmodel() {

        dlgSearchPrintmodel dlg = new dlgSearchPrintmodel(null, true);
        dlg.setVisible(true);
        // A cancelled dialog keeps the current texts.
        if (dlg.getLastSelection() != null) {
            // The id is taken from the selected entry's print model id.
            currentPrintmodelID = dlg.getLastSelection().getPrintmodelId();
            // Loads the full template by that id.
            Printmodel template = PrintmodelDAO.getPrintmodelById(currentPrintmodelID);
            setPrintmodel(template);
        }
    }

    /**
     * Applies the template for the type selected in the combo box and the own company, and
     * remembers its id.
     */
    private void setToDefaultPrintmodel() {
        // The type comes from the combo box, which changeLabels has set before.
        Printmodel template = PrintmodelDAO.getPrintmodelByBillingTypeAndOwnCompany(((BillingType) cbxBillingType.getSelectedItem()).getId(), currentOwnCompany);
        setPrintmodel(template);
        // Remembered so saveBillingdata stores this template.
        currentPrintmodelID = template.getId();
    }

    /**
     * Copies all template texts into the print fields and derives the company and salutation check
     * boxes. Dunnings keep the fixed subject notice instead of the template title.
     */
    private void setPrintmodel(Printmodel template) {
        taFooter.setText(template.getFooter());
        txtHeader.setText(template.getHeader());
        taHeadtext.setText(template.getHeadtext());
        taTextBottom.setText(template.getTextBottom());
        taTextTopNeu.setText(template.getTextTop());
        // Dunnings take their subject from the dunning data, so the title field keeps the notice.
        if (billingTypeID == 6) {
            txtTitle.setText("Bei einer Mahnung wird die Betreffzeile aus dem Mahnwesen ausgelesen!");
        } else {
            txtTitle.setText(template.getTitle());
        }
        // Recipient text from the template, including any markers.
        taRecipient.setText(template.getRecipient());
        // Shows the template id next to the load button.
        lblCurrentPrintmodel.setText(String.valueOf(template.getId()));
        //Falls mit Firmenname gedruckt werden soll, Haken setzen
        cbxPrintCompany.setSelected(taRecipient.getText().contains("{recipient-name}"));
        //Falls bei neuem Eintrag Default gesetzt ist, auch Haken setzen
        if (currentBilling == null) {
            // New documents apply the company default after the marker check.
            if (companyPrintDefault.getValue().equalsIgnoreCase("true")) {
                cbxPrintCompany.setSelected(true);
            }
        }
        //Falls mit Anrede gedruckt werden soll, Haken setzen
        cbxPrintCorrespondence.setSelected(taRecipient.getText().contains("{recipient-correspondence}"));
        //Falls Default gesetzt ist, auch Haken setzen
        if (saluationPrintDefault.getValue().equalsIgnoreCase("true")) {
            // The salutation default applies to every document, stored or new.
            cbxPrintCorrespondence.setSelected(true);
        }
    }

    /**
     * Appends a chosen text block to the end of the given field without a separator: "Hallo" plus
     * "Welt" gives "HalloWelt".
     */
    private void addTextblock(JTextComponent comp) {
        PrintmodelText textblock = getTextblockFromDialog();
        // A cancelled dialog only shows a notice.
        if (textblock == null) {
            Contentloader.setNoticeText("Kein Textbaustein ausgewählt", Contentloader.DEFAULT_COLOUR);
            return;
        }
        String addedText = textblock.getText();
        // The block text is added after whatever the field already holds.
        comp.setText(comp.getText() + addedText);
    }

    /**
     * Modal dialog that returns the chosen block, or null.
     */
    private PrintmodelText getTextblockFromDialog() {
        dlgShowPrintmodelTextList dlg = new dlgShowPrintmodelTextList(null, true);
        dlg.setVisible(true);
        return dlg.getLastSelection();
    }

    /**
     * Opens a derived document on double-click as a new editor in edit mode.
     */
    private void lstCreatedFromThisMouseClicked(java.awt.event.MouseEvent evt) {
        //Falls Doppelklick, lade das gewählte Dokument
        if ((evt.getClickCount() == 2) && (evt.isConsumed() == false)) {
            // Consuming the event prevents handling it again, because setBillingData may have
            // added further listeners.
            evt.consume();
            int index = lstCreatedFromThis.getSelectedIndex();
            // A click with nothing selected does nothing.
            if (index < 0) {
                return;
            }
            // The list index maps to lstListDataCreated.
            long pId = lstListDataCreated.get(index).getId();
            // Ids of 0 or less mean no real document.
            if (pId <= 0) {
                Contentloader.setNoticeText("Kein Dokument vorhanden!", Color.yellow);
                return;
            }
            Billing originalBilling = BillingDAO.getBillingById(pId);
            // Replaces both panes: the menu for the document type and a fresh editor for the
            // billing.
            Contentloader.setContent(new pnlOrderMenu(originalBilling.getBillingTypeID()),
                    new pnlOrderCreation(originalBilling.getBillingTypeID(), BillingDAO.getBillingById(pId), true));
        }
    }

    // <editor-fold defaultstate="collapsed" desc="Vom Nutzer Generiert">
    private void initComponents() {

        // One edit popup menu is shared by several text areas.
        editingPopupMenu = new EditingPopupMenu();
        // One popup is shared by both tables. Its handlers always act on the position table.
        pupPosition = new javax.swing.JPopupMenu();
        mitCopyPosition = new javax.swing.JMenuItem();
        mitClonePosition = new javax.swing.JMenuItem();
        mitSetPositionNr = new javax.swing.JMenuItem();
        mitEditArticle = new javax.swing.JMenuItem();
        lblHeader = new javax.swing.JLabel();
        jTabbedPane1 = new javax.swing.JTabbedPane();
        pnlOrderData = new javax.swing.JPanel();
        jPanel3 = new javax.swing.JPanel();
        pnlData = new javax.swing.JPanel();
        lblIdentifer = new javax.swing.JLabel();
        txtIdentifer = new javax.swing.JTextField();
        lblDate = new javax.swing.JLabel();
        lblStatus = new javax.swing.JLabel();
        cbxStatus = new javax.swing.JComboBox();
        lblExternalID = new javax.swing.JLabel();
        txtExternalID = new javax.swing.JTextField();
        lblBillingType = new javax.swing.JLabel();
        cbxBillingType = new javax.swing.JComboBox();
        dcDate = new com.toedter.calendar.JDateChooser();
        lblManufacture = new javax.swing.JLabel();
        jLabel1 = new javax.swing.JLabel();
        jLabel2 = new javax.swing.JLabel();
        dcManufactureFrom = new com.toedter.calendar.JDateChooser();
        dcManufactureTo = new com.toedter.calendar.JDateChooser();
        jLabel3 = new javax.swing.JLabel();
        dcDeliveryDate = new com.toedter.calendar.JDateChooser();
        jLabel4 = new javax.swing.JLabel();
        txtDescription = new javax.swing.JTextField();
        cbxPrintDeliveryDate = new javax.swing.JCheckBox();
        cbxPrintManufactureDate = new javax.swing.JCheckBox();
        chkEditNumber = new javax.swing.JCheckBox();
        pnlCreator = new javax.swing.JPanel();
        txtCreator = new javax.swing.JTextField();
        btnLoadCreator = new javax.swing.JButton();
        txtOwnCompany = new javax.swing.JTextField();
        btnLoadOwnCompany = new javax.swing.JButton();
        lblCreator = new javax.swing.JLabel();
        pnlBuildingProject = new javax.swing.JPanel();
        scpTextTop1 = new javax.swing.JScrollPane();
        taBuildingProject = new javax.swing.JTextArea();
        pnlContact = new javax.swing.JPanel();
        txtContact = new javax.swing.JTextField();
        btnLoadContact = new javax.swing.JButton();
        lblAddress = new javax.swing.JLabel();
        lblDelieveryAddress = new javax.swing.JLabel();
        jScrollPane1 = new javax.swing.JScrollPane();
        taAddress = new javax.swing.JTextArea();
        jScrollPane2 = new javax.swing.JScrollPane();
        taDelieveryAddress = new javax.swing.JTextArea();
        lblEmployee = new javax.swing.JLabel();
        txtEmployee = new javax.swing.JTextField();
        btnLoadEmployee = new javax.swing.JButton();
        cbxPrintCompany = new javax.swing.JCheckBox();
        cbxPrintCorrespondence = new javax.swing.JCheckBox();
        pnlDescription = new javax.swing.JPanel();
        btnAddBlockTextTop = new javax.swing.JButton();
        jScrollPane11 = new javax.swing.JScrollPane();
        taTextTopNeu = new javax.swing.JTextArea();
        pnlDiscount = new javax.swing.JPanel();
        jScrollPane9 = new javax.swing.JScrollPane();
        tblDiscounts = new javax.swing.JTable();
        btnAddNewDiscount = new javax.swing.JButton();
        btnDelDiscount = new javax.swing.JButton();
        pnlDunning = new javax.swing.JPanel();
        jLabel6 = new javax.swing.JLabel();
        jLabel7 = new javax.swing.JLabel();
        txtCount = new javax.swing.JTextField();
        txtBillingNumber = new javax.swing.JTextField();
        jLabel8 = new javax.swing.JLabel();
        txtMahnung = new javax.swing.JTextField();
        bnOeffneMahnung = new javax.swing.JButton();
        jLabel9 = new javax.swing.JLabel();
        txtSubject = new javax.swing.JTextField();
        jLabel10 = new javax.swing.JLabel();
        txtCharge = new javax.swing.JTextField();
        jLabel11 = new javax.swing.JLabel();
        jScrollPane3 = new javax.swing.JScrollPane();
        taText = new javax.swing.JTextArea();
        bnOeffneTexthalter = new javax.swing.JButton();
        cbShowPositions = new javax.swing.JCheckBox();
        bnTextbausteinBetreff = new javax.swing.JButton();
        bnAddDunningToPositions = new javax.swing.JButton();
        jLabel12 = new javax.swing.JLabel();
        dcDeadline = new com.toedter.calendar.JDateChooser();
        pnlOrderPositions = new javax.swing.JPanel();
        jScrollPane8 = new javax.swing.JScrollPane();
        // Position table that greys out rows not belonging to this document, such as positions
        // imported from linked billings.
        tblBillingPosition = new javax.swing.JTable() {

        @Override
        public Component prepareRenderer(TableCellRenderer renderer, int row, int column) {
            Component c = super.prepareRenderer(renderer, row, column);
            // Selected rows use a fixed blue with white text.
            Color backCo = this.isRowSelected(row) ? new Color(51, 153, 255) : this.getBackground();
            Color foreCo = this.isRowSelected(row) ? Color.WHITE : this.getForeground();
            // Only rows whose column 0 holds a BillingPosition are checked. Other rows get normal
            // colours.
            if (tblBillingPosition.getValueAt(row,0)!=null&&tblBillingPosition.getValueAt(row,0) instanceof BillingPosition) {
                BillingPosition slctRow = (BillingPosition)tblBillingPosition.getValueAt(row,0);
                // A row belongs to this document when its billing id is 0 for a new document or
                // equals the current id, or when it is unsaved with id -1.
                if (
                        (  (currentBilling == null && slctRow.getBillingId()==0)  || 
                           (currentBilling != null && slctRow.getBillingId()==currentBilling.getId()) ) 
                                    || slctRow.getId()==-1) {
                    c.setBackground(backCo);
                    c.setForeground(foreCo);
                }
                else {
                    // Rows from other billings use the look and feel's inactive text field
                    // colours.
                    c.setBackground(UIManager.getColor("TextField.inactiveBackground"));
                    c.setForeground(UIManager.getColor("TextField.inactiveForeground"));
                }
            }
            else{
               // Rows without a position object use normal or selection colours.
               c.setBackground(backCo);
                c.setForeground(foreCo);
            }
            return c;
        }
        
        };
        pnlPosition = new javax.swing.JPanel();
        beanBillingPosition = new de.bridalin.beans.beanBillingPosition();
        btnAddBillingPosition = new javax.swing.JButton();
        btnSaveChangesPosition = new javax.swing.JButton();
        btnAbortChangesPosition = new javax.swing.JButton();
        btnPostiontableColumnSelection = new javax.swing.JButton();
        btnCreateArticleFromPosition = new javax.swing.JButton();
        btnSaveChangesPositionAsCopy = new javax.swing.JButton();
        lblImportedPositions = new javax.swing.JLabel();
        pnlLinks = new javax.swing.JPanel();
        btnAddLink = new javax.swing.JButton();
        jScrollPane4 = new javax.swing.JScrollPane();
        pnlLinkedBillings = new javax.swing.JPanel();
        pnlTotalSum = new javax.swing.JPanel();
        lblTermsOfPayment = new javax.swing.JLabel();
        cbxTermsOfPayment = new javax.swing.JComboBox();
        lblPosSumText = new javax.swing.JLabel();
        lblPosSum = new javax.swing.JLabel();
        lblGrossSumText = new javax.swing.JLabel();
        lblGrossSum = new javax.swing.JLabel();
        lblMaturity = new javax.swing.JLabel();
        cbxMaturity = new javax.swing.JComboBox();
        pnlVats = new javax.swing.JPanel();
        lblDiscountText = new javax.swing.JLabel();
        lblDiscount = new javax.swing.JLabel();
        btnEditPayments = new javax.swing.JButton();
        chkPrintTerms = new javax.swing.JCheckBox();
        jSeparator1 = new javax.swing.JSeparator();
        jSeparator2 = new javax.swing.JSeparator();
        pnlTextBottom = new javax.swing.JPanel();
        scpTextBottom = new javax.swing.JScrollPane();
        taTextBottom = new javax.swing.JTextArea();
        btnAddBlockTextBottom = new javax.swing.JButton();
        jLabel5 = new javax.swing.JLabel();
        jPanel1 = new javax.swing.JPanel();
        lblNetSumText = new javax.swing.JLabel();
        lblBillingDiscount = new javax.swing.JLabel();
        lblBillingDiscountText = new javax.swing.JLabel();
        lblVatSumText = new javax.swing.JLabel();
        lblVatSum = new javax.swing.JLabel();
        lblNetSum = new javax.swing.JLabel();
        jPanel2 = new javax.swing.JPanel();
        lblBillingDiscountTexttxtfield = new javax.swing.JLabel();
        txtBillingDiscount = new javax.swing.JTextField();
        cbxBillingDiscountType = new javax.swing.JComboBox();
        btnRefresh = new javax.swing.JButton();
        chkNoVat = new javax.swing.JCheckBox();
        cbxIntraCommunitySupply = new javax.swing.JCheckBox();
        pnlPrintmodel = new javax.swing.JPanel();
        btnLoadPrintmodel = new javax.swing.JButton();
        lblcurrentPrintmodelText = new javax.swing.JLabel();
        lblCurrentPrintmodel = new javax.swing.JLabel();
        lblHeaderPrintmodel = new javax.swing.JLabel();
        txtHeader = new javax.swing.JTextField();
        scpRecipient = new javax.swing.JScrollPane();
        taRecipient = new javax.swing.JTextArea();
        lblRecipient = new javax.swing.JLabel();
        lblHeadtext = new javax.swing.JLabel();
        scpHeadtext = new javax.swing.JScrollPane();
        taHeadtext = new javax.swing.JTextArea();
        lblTitle = new javax.swing.JLabel();
        txtTitle = new javax.swing.JTextField();
        lblFooter = new javax.swing.JLabel();
        scpFooter = new javax.swing.JScrollPane();
        taFooter = new javax.swing.JTextArea();
        jButton1 = new javax.swing.JButton();
        jButton2 = new javax.swing.JButton();
        jButton4 = new javax.swing.JButton();
        bnTextfunktionTitle = new javax.swing.JButton();
        jButton6 = new javax.swing.JButton();
        pnlNotes = new javax.swing.JPanel();
        pnlOwnNotes = new javax.swing.JPanel();
        jScrollPane6 = new javax.swing.JScrollPane();
        taOwnNotes = new javax.swing.JTextArea();
        pnlContactNotes = new javax.swing.JPanel();
        jScrollPane7 = new javax.swing.JScrollPane();
        taContactNotes = new javax.swing.JTextArea();
        pnlReccuring = new javax.swing.JPanel();
        chkReccurring = new javax.swing.JCheckBox();
        pnlRecurringData = new javax.swing.JPanel();
        lblIntervall = new javax.swing.JLabel();
        lblRecurringStartDate = new javax.swing.JLabel();
        lblBaseOrder = new javax.swing.JLabel();
        jPanel4 = new javax.swing.JPanel();
        cboReccuringIntervall = new javax.swing.JComboBox<>();
        lblInrervall2 = new javax.swing.JLabel();
        dcRecurringStartDate = new com.toedter.calendar.JDateChooser();
        chkReccuringChangeBaseRoot = new javax.swing.JCheckBox();
        txtRecurringBaseOrder = new javax.swing.JTextField();
        lblBaseOrder1 = new javax.swing.JLabel();
        pnlConnectedBillings = new javax.swing.JPanel();
        pnlRecurringData1 = new javax.swing.JPanel();
        jPanel5 = new javax.swing.JPanel();
        jLabel13 = new javax.swing.JLabel();
        txtCreatedFromDoc = new javax.swing.JTextField();
        btnGoToCreatedDoc = new javax.swing.JButton();
        txtCreatedFromID = new javax.swing.JTextField();
        jLabel14 = new javax.swing.JLabel();
        jScrollPane5 = new javax.swing.JScrollPane();
        lstCreatedFromThis = new javax.swing.JList<>();
        btnGoToSubDoc = new javax.swing.JButton();
        pnlAttachments = new javax.swing.JPanel();
        btnAttachments = new javax.swing.JButton();
        btnSave = new javax.swing.JButton();
        btnSaveAndClose = new javax.swing.JButton();
        btnPrint = new javax.swing.JButton();
        btnExportToPdf = new javax.swing.JButton();
        btnPreview = new javax.swing.JButton();
        btnCancel = new javax.swing.JButton();
        btnMailto = new javax.swing.JButton();
        btnEBilling = new javax.swing.JButton();
        cboPrintLanguage = new javax.swing.JComboBox<>();
        cboContinueAs = new javax.swing.JButton();

        // Popup entries for copying, cloning, renumbering and editing the source article of
        // selected positions.
        mitCopyPosition.setText("Kopieren");
        mitCopyPosition.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mitCopyPositionActionPerformed(evt);
            }
        });
        pupPosition.add(mitCopyPosition);

        mitClonePosition.setText("Position klonen");
        mitClonePosition.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mitClonePositionActionPerformed(evt);
            }
        });
        pupPosition.add(mitClonePosition);

        mitSetPositionNr.setText("Position Verschieben");
        mitSetPositionNr.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mitSetPositionNrActionPerformed(evt);
            }
        });
        pupPosition.add(mitSetPositionNr);

        mitEditArticle.setText("Ursprünglichen Artikel bearbeiten");
        mitEditArticle.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mitEditArticleActionPerformed(evt);
            }
        });
        pupPosition.add(mitEditArticle);

        // Fixed white background and a minimum size of 959 by 745 px for the whole editor.
        setBackground(new java.awt.Color(255, 255, 255));
        setMinimumSize(new java.awt.Dimension(959, 745));
        setName(""); // NOI18N
        // Preferred size equals the minimum, so the editor does not start larger.
        setPreferredSize(new Dimension(959, 745));

        lblHeader.setFont(new Font("Tahoma", 0, 22)); // NOI18N
        lblHeader.setForeground(Constants.MAIN_COLOR);
        lblHeader.setText("Angebot erstellen");
        lblHeader.setVerticalTextPosition(javax.swing.SwingConstants.TOP);

        jTabbedPane1.setMinimumSize(new Dimension(939, 671));

        pnlOrderData.setBackground(new java.awt.Color(255, 255, 255));
        pnlOrderData.setFont(new Font("Tahoma", 0, 10)); // NOI18N
        pnlOrderData.setMinimumSize(new java.awt.Dimension(934, 600));
        pnlOrderData.setPreferredSize(new Dimension(934, 600));

        jPanel3.setBackground(new java.awt.Color(255, 255, 255));
        jPanel3.setPreferredSize(new java.awt.Dimension(100, 100));

        pnlData.setBackground(new java.awt.Color(255, 255, 255));
        pnlData.setBorder(javax.swing.BorderFactory.createTitledBorder(BorderFactory.createLineBorder(Constants.BORDER_COLOR,2), "Daten", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, 
            javax.swing.border.TitledBorder.DEFAULT_POSITION, 
            new java.awt.Font("Segoe UI", 1, 12))); // NOI18N

        lblIdentifer.setText("Nummer:");

        // Read-only from the start. Only chkEditNumberActionPerformed can open it.
        txtIdentifer.setEditable(false);
        txtIdentifer.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                txtIdentiferFocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                txtIdentiferFocusLost(evt);
            }
        });
        txtIdentifer.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                txtIdentiferMouseClicked(evt);
            }
        });
        txtIdentifer.addInputMethodListener(new java.awt.event.InputMethodListener() {
            public void caretPositionChanged(java.awt.event.InputMethodEvent evt) {
            }
            public void inputMethodTextChanged(java.awt.event.InputMethodEvent evt) {
                txtIdentiferInputMethodTextChanged(evt);
            }
        });
        txtIdentifer.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                txtIdentiferKeyReleased(evt);
            }
        });

        lblDate.setText("Datum:");

        lblStatus.setText("Status:");

        // Placeholder items, replaced by initListAndCbxStatus during construction.
        cbxStatus.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        cbxStatus.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                cbxStatusItemStateChanged(evt);
            }
        });

        lblExternalID.setText("Ext. ID:");

        // The external id starts read-only, and setElementsEditable decides later.
        txtExternalID.setEditable(false);
        lblBillingType.setText("Typ:");

        // Placeholder types, replaced by initListAndCbxBillingType.
        cbxBillingType.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        cbxBillingType.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                cbxBillingTypeItemStateChanged(evt);
            }
        });

        // Calendar icons are loaded from relative image paths.
        dcDate.setIcon(new ImageIcon("./images/icons/blue/kalender.png")); // NOI18N

        lblManufacture.setText("Herstellzeitraum");

        jLabel1.setText("von");

        jLabel2.setText("bis");

        dcManufactureFrom.setIcon(new ImageIcon("./images/icons/blue/kalender.png")); // NOI18N

        dcManufactureTo.setIcon(new ImageIcon("./images/icons/blue/kalender.png")); // NOI18N

        jLabel3.setText("Lieferdatum:");

        dcDeliveryDate.setIcon(new ImageIcon("./images/icons/blue/kalender.png")); // NOI18N

        jLabel4.setText("Int. Bezeichnung:");

        // These two boxes add or remove the date lines in the head text.
        cbxPrintDeliveryDate.setToolTipText("Auf Ausdruck");
        cbxPrintDeliveryDate.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cbxPrintDeliveryDateActionPerformed(evt);
            }
        });

        cbxPrintManufactureDate.setToolTipText("Auf Ausdruck");
        cbxPrintManufactureDate.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cbxPrintManufactureDateActionPerformed(evt);
            }
        });

        // Ticking this box opens the number field in program version 4.
        chkEditNumber.setBackground(new java.awt.Color(255, 255, 255));
        chkEditNumber.setText("Ändern");
        chkEditNumber.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                chkEditNumberActionPerformed(evt);
            }
        });

        // Data panel layout: labels in one column, fields in a second.
        javax.swing.GroupLayout pnlDataLayout = new javax.swing.GroupLayout(pnlData);
        pnlData.setLayout(pnlDataLayout);
        pnlDataLayout.setHorizontalGroup(
            pnlDataLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlDataLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(pnlDataLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel3)
                    .addComponent(lblIdentifer)
                    .addComponent(lblExternalID)
                    .addComponent(lblDate)
                    .addComponent(lblStatus)
                    .addComponent(lblBillingType)
                    .addComponent(lblManufacture)
                    .addComponent(jLabel4))
                .addGap(18, 18, 18)
                .addGroup(pnlDataLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(cbxStatus, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(txtExternalID)
                    .addComponent(cbxBillingType, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(dcDate, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(txtDescription)
                    .addGroup(pnlDataLayout.createSequentialGroup()
                        .addGroup(pnlDataLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                            .addComponent(cbxPrintDeliveryDate)
                            .addComponent(cbxPrintManufactureDate))
                        .addGap(18, 18, 18)
                        .addGroup(pnlDataLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addGroup(pnlDataLayout.createSequentialGroup()
                                .addGroup(pnlDataLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                    .addComponent(jLabel1)
                                    .addComponent(dcManufactureFrom, javax.swing.GroupLayout.PREFERRED_SIZE, 133, javax.swing.GroupLayout.PREFERRED_SIZE))
                                .addGap(0, 0, Short.MAX_VALUE)
                                .addGroup(pnlDataLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                    .addComponent(jLabel2, javax.swing.GroupLayout.Alignment.TRAILING)
                                    .addComponent(dcManufactureTo, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.PREFERRED_SIZE, 142, javax.swing.GroupLayout.PREFERRED_SIZE)))
                            .addComponent(dcDeliveryDate, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                    .addGroup(pnlDataLayout.createSequentialGroup()
                        .addComponent(txtIdentifer, javax.swing.GroupLayout.PREFERRED_SIZE, 292, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(chkEditNumber)))
                .addContainerGap())
        );
        pnlDataLayout.setVerticalGroup(
            pnlDataLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlDataLayout.createSequentialGroup()
                .addGroup(pnlDataLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                    .addComponent(lblIdentifer)
                    .addComponent(txtIdentifer, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(chkEditNumber))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(pnlDataLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel4)
                    .addComponent(txtDescription, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(pnlDataLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                    .addComponent(lblExternalID)
                    .addComponent(txtExternalID, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(pnlDataLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                    .addComponent(lblBillingType)
                    .addComponent(cbxBillingType, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(pnlDataLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                    .addComponent(lblStatus)
                    .addComponent(cbxStatus, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(pnlDataLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                    .addComponent(lblDate)
                    .addComponent(dcDate, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(pnlDataLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(lblManufacture)
                    .addComponent(jLabel1)
                    .addComponent(jLabel2))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(pnlDataLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                    .addComponent(dcManufactureFrom, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(dcManufactureTo, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(cbxPrintManufactureDate))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(pnlDataLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                    .addComponent(jLabel3)
                    .addComponent(dcDeliveryDate, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(cbxPrintDeliveryDate))
                .addGap(4, 4, 4))
        );

        // Own data panel with own company and creator, each with a choose button.
        pnlCreator.setBackground(new java.awt.Color(255, 255, 255));
        pnlCreator.setBorder(javax.swing.BorderFactory.createTitledBorder(BorderFactory.createLineBorder(Constants.BORDER_COLOR,2), "Eigene Daten", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, 
            javax.swing.border.TitledBorder.DEFAULT_POSITION, 
            new java.awt.Font("Segoe UI", 1, 12))); // NOI18N
        pnlCreator.setMinimumSize(new java.awt.Dimension(177, 111));

        txtCreator.setEditable(false);
        btnLoadCreator.setText("Auswählen");
        btnLoadCreator.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnLoadCreatorActionPerformed(evt);
            }
        });

        txtOwnCompany.setEditable(false);
        btnLoadOwnCompany.setText("Auswählen");
        btnLoadOwnCompany.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnLoadOwnCompanyActionPerformed(evt);
            }
        });

        lblCreator.setText("Bearbeiter");

        javax.swing.GroupLayout pnlCreatorLayout = new javax.swing.GroupLayout(pnlCreator);
        pnlCreator.setLayout(pnlCreatorLayout);
        pnlCreatorLayout.setHorizontalGroup(
            pnlCreatorLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, pnlCreatorLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(pnlCreatorLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(txtOwnCompany)
                    .addGroup(pnlCreatorLayout.createSequentialGroup()
                        .addComponent(lblCreator)
                        .addGap(0, 0, Short.MAX_VALUE))
                    .addComponent(txtCreator))
                .addGap(10, 10, 10)
                .addGroup(pnlCreatorLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(btnLoadCreator)
                    .addComponent(btnLoadOwnCompany))
                .addContainerGap())
        );
        pnlCreatorLayout.setVerticalGroup(
            pnlCreatorLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlCreatorLayout.createSequentialGroup()
                .addGap(5, 5, 5)
                .addGroup(pnlCreatorLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(txtOwnCompany, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(btnLoadOwnCompany))
                .addGap(5, 5, 5)
                .addComponent(lblCreator)
                .addGap(7, 7, 7)
                .addGroup(pnlCreatorLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(btnLoadCreator)
                    .addComponent(txtCreator, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        pnlBuildingProject.setBackground(new java.awt.Color(255, 255, 255));
        pnlBuildingProject.setBorder(javax.swing.BorderFactory.createTitledBorder(BorderFactory.createLineBorder(Constants.BORDER_COLOR,2), "Projekt-Text", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Segoe UI", 1, 12))); // NOI18N

        // Project text area with a 3-row monospaced field and the shared edit popup.
        taBuildingProject.setColumns(20);
        taBuildingProject.setFont(new java.awt.Font("Monospaced", 0, 12)); // NOI18N
        taBuildingProject.setRows(3);
        taBuildingProject.setComponentPopupMenu(editingPopupMenu);
        scpTextTop1.setViewportView(taBuildingProject);

        javax.swing.GroupLayout pnlBuildingProjectLayout = new javax.swing.GroupLayout(pnlBuildingProject);
        pnlBuildingProject.setLayout(pnlBuildingProjectLayout);
        pnlBuildingProjectLayout.setHorizontalGroup(
            pnlBuildingProjectLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlBuildingProjectLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(scpTextTop1)
                .addContainerGap())
        );
        pnlBuildingProjectLayout.setVerticalGroup(
            pnlBuildingProjectLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlBuildingProjectLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(scpTextTop1, javax.swing.GroupLayout.PREFERRED_SIZE, 52, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        pnlContact.setBackground(new java.awt.Color(255, 255, 255));
        pnlContact.setBorder(javax.swing.BorderFactory.createTitledBorder(BorderFactory.createLineBorder(Constants.BORDER_COLOR,2), "Empfänger", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, 
            javax.swing.border.TitledBorder.DEFAULT_POSITION, 
            new java.awt.Font("Segoe UI", 1, 12))); // NOI18N

        // Customer name, addresses and contact person are read-only and filled only through the
        // choose buttons.
        txtContact.setEditable(false);
        btnLoadContact.setText("Auswählen");
        btnLoadContact.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnLoadContactActionPerformed(evt);
            }
        });

        lblAddress.setText("Anschrift");

        lblDelieveryAddress.setText("Lieferanschrift");

        // Address areas are grey and read-only, because setContactData fills them.
        taAddress.setEditable(false);
        taAddress.setBackground(new java.awt.Color(240, 240, 240));
        taAddress.setColumns(20);
        taAddress.setRows(4);
        jScrollPane1.setViewportView(taAddress);

        taDelieveryAddress.setEditable(false);
        taDelieveryAddress.setBackground(new java.awt.Color(240, 240, 240));
        taDelieveryAddress.setColumns(20);
        taDelieveryAddress.setRows(4);
        jScrollPane2.setViewportView(taDelieveryAddress);

        lblEmployee.setText("Ansprechpartner");

        txtEmployee.setEditable(false);

        btnLoadEmployee.setText("Auswählen");
        btnLoadEmployee.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnLoadEmployeeActionPerformed(evt);
            }
        });

        // These two boxes edit markers in the recipient text. Their handlers keep text and boxes
        // in step.
        cbxPrintCompany.setBackground(new java.awt.Color(255, 255, 255));
        cbxPrintCompany.setText("Firma auf Ausdruck");
        cbxPrintCompany.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cbxPrintCompanyActionPerformed(evt);
            }
        });

        cbxPrintCorrespondence.setBackground(new java.awt.Color(255, 255, 255));
        cbxPrintCorrespondence.setText("Anrede auf Ausdruck");
        cbxPrintCorrespondence.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cbxPrintCorrespondenceActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout pnlContactLayout = new javax.swing.GroupLayout(pnlContact);
        pnlContact.setLayout(pnlContactLayout);
        pnlContactLayout.setHorizontalGroup(
            pnlContactLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, pnlContactLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(pnlContactLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(pnlContactLayout.createSequentialGroup()
                        .addGroup(pnlContactLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(jScrollPane1, javax.swing.GroupLayout.Alignment.TRAILING)
                            .addGroup(pnlContactLayout.createSequentialGroup()
                                .addComponent(txtContact)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(btnLoadContact))
                            .addComponent(jScrollPane2, javax.swing.GroupLayout.Alignment.TRAILING)
                            .addGroup(pnlContactLayout.createSequentialGroup()
                                .addComponent(txtEmployee)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(btnLoadEmployee))
                            .addGroup(pnlContactLayout.createSequentialGroup()
                                .addGroup(pnlContactLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                    .addComponent(lblAddress)
                                    .addComponent(lblDelieveryAddress))
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(cbxPrintCorrespondence)))
                        .addContainerGap())
                    .addGroup(pnlContactLayout.createSequentialGroup()
                        .addComponent(lblEmployee)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 169, Short.MAX_VALUE)
                        .addComponent(cbxPrintCompany)
                        .addGap(21, 21, 21))))
        );
        pnlContactLayout.setVerticalGroup(
            pnlContactLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlContactLayout.createSequentialGroup()
                .addGap(6, 6, 6)
                .addGroup(pnlContactLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(txtContact, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(btnLoadContact))
                .addGroup(pnlContactLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(pnlContactLayout.createSequentialGroup()
                        .addGap(21, 21, 21)
                        .addComponent(lblEmployee))
                    .addGroup(pnlContactLayout.createSequentialGroup()
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(cbxPrintCompany)))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(pnlContactLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(txtEmployee, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(btnLoadEmployee))
                .addGroup(pnlContactLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(pnlContactLayout.createSequentialGroup()
                        .addGap(11, 11, 11)
                        .addComponent(lblAddress))
                    .addGroup(pnlContactLayout.createSequentialGroup()
                        .addGap(2, 2, 2)
                        .addComponent(cbxPrintCorrespondence, javax.swing.GroupLayout.PREFERRED_SIZE, 27, javax.swing.GroupLayout.PREFERRED_SIZE)))
                .addGap(4, 4, 4)
                .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 82, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(lblDelieveryAddress)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane2, javax.swing.GroupLayout.PREFERRED_SIZE, 86, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(20, 20, 20))
        );

        // Description panel with absolute positions for the intro text and its text block button.
        pnlDescription.setBackground(new java.awt.Color(255, 255, 255));
        pnlDescription.setBorder(javax.swing.BorderFactory.createTitledBorder(BorderFactory.createLineBorder(Constants.BORDER_COLOR,2), "Beschreibung", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, 
            javax.swing.border.TitledBorder.DEFAULT_POSITION, 
            new java.awt.Font("Segoe UI", 1, 12))); // NOI18N
        pnlDescription.setMinimumSize(new java.awt.Dimension(524, 230));
        // AbsoluteLayout places children by fixed coordinates.
        pnlDescription.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        btnAddBlockTextTop.setIcon(new ImageIcon("./images/icons/blue/oeffnen.png")); // NOI18N
        btnAddBlockTextTop.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnAddBlockTextTopActionPerformed(evt);
            }
        });
        // Button at x 449 next to the text area, which is 420 px wide.
        pnlDescription.add(btnAddBlockTextTop, new org.netbeans.lib.awtextra.AbsoluteConstraints(449, 29, 39, 90));

        jScrollPane11.setPreferredSize(new Dimension(146, 110));

        taTextTopNeu.setColumns(20);
        taTextTopNeu.setFont(new java.awt.Font("Monospaced", 0, 12)); // NOI18N
        taTextTopNeu.setRows(5);
        jScrollPane11.setViewportView(taTextTopNeu);

        pnlDescription.add(jScrollPane11, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 20, 420, -1));

        // Discount panel: the table with + and - buttons beside it.
        pnlDiscount.setBackground(new java.awt.Color(255, 255, 255));
        pnlDiscount.setBorder(javax.swing.BorderFactory.createTitledBorder(BorderFactory.createLineBorder(Constants.BORDER_COLOR,2), "Nebenkosten/Zuschläge/Rabatt", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, 
            javax.swing.border.TitledBorder.DEFAULT_POSITION, 
            new java.awt.Font("Segoe UI", 1, 12))); // NOI18N
        pnlDiscount.setMaximumSize(null);
        pnlDiscount.setMinimumSize(new java.awt.Dimension(390, 115));
        pnlDiscount.setPreferredSize(new java.awt.Dimension(390, 115));

        jScrollPane9.setMinimumSize(new java.awt.Dimension(23, 100));

        tblDiscounts.setFont(new java.awt.Font("Tahoma", 0, 10)); // NOI18N
        // Placeholder discount model, replaced in initDiscounttable.
        tblDiscounts.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {    
            },
            new String [] {"Lade..."}
        ) {
            boolean[] canEdit = new boolean [] {
                    false
            };

            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit [columnIndex];
            }
        });
        tblDiscounts.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_ALL_COLUMNS);
        // The discount table shows the same popup as the position table.
        tblDiscounts.setComponentPopupMenu(pupPosition);
        // Drag is enabled, but the custom transfer handler exists only on the position table.
        tblDiscounts.setDragEnabled(true);
        tblDiscounts.setMinimumSize(new java.awt.Dimension(15, 150));
        tblDiscounts.setRowHeight(20);
        // Double-click on a discount calls editTableDiscount.
        tblDiscounts.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                tblDiscountsMouseClicked(evt);
            }
        });
        // Routes vetoable changes to a handler.
        tblDiscounts.addVetoableChangeListener(new java.beans.VetoableChangeListener() {
            public void vetoableChange(java.beans.PropertyChangeEvent evt) throws java.beans.PropertyVetoException {
                tblDiscountsVetoableChange(evt);
            }
        });
        jScrollPane9.setViewportView(tblDiscounts);

        // The + button adds an empty discount for the current billing.
        btnAddNewDiscount.setText("+");
        btnAddNewDiscount.setIconTextGap(1);
        btnAddNewDiscount.setMargin(new java.awt.Insets(1, 5, 1, 5));
        btnAddNewDiscount.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnAddNewDiscountActionPerformed(evt);
            }
        });

        btnDelDiscount.setFont(new java.awt.Font("Tahoma", 1, 12)); // NOI18N
        btnDelDiscount.setText("-");
        btnDelDiscount.setIconTextGap(1);
        btnDelDiscount.setMargin(new java.awt.Insets(1, 5, 1, 5));
        btnDelDiscount.setMaximumSize(new java.awt.Dimension(23, 21));
        btnDelDiscount.setMinimumSize(new java.awt.Dimension(23, 21));
        btnDelDiscount.setPreferredSize(new java.awt.Dimension(23, 21));
        btnDelDiscount.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnDelDiscountActionPerformed(evt);
            }
        });

        // Table takes the width and the two buttons stay narrow on the right.
        javax.swing.GroupLayout pnlDiscountLayout = new javax.swing.GroupLayout(pnlDiscount);
        pnlDiscount.setLayout(pnlDiscountLayout);
        pnlDiscountLayout.setHorizontalGroup(
            pnlDiscountLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlDiscountLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jScrollPane9, javax.swing.GroupLayout.DEFAULT_SIZE, 361, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(pnlDiscountLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(btnAddNewDiscount)
                    .addComponent(btnDelDiscount, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)))
        );
        pnlDiscountLayout.setVerticalGroup(
            pnlDiscountLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlDiscountLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(pnlDiscountLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jScrollPane9, javax.swing.GroupLayout.PREFERRED_SIZE, 90, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addGroup(pnlDiscountLayout.createSequentialGroup()
                        .addComponent(btnAddNewDiscount)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(btnDelDiscount, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        javax.swing.GroupLayout jPanel3Layout = new javax.swing.GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        jPanel3Layout.setHorizontalGroup(
            jPanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel3Layout.createSequentialGroup()
                .addGroup(jPanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(pnlBuildingProject, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(jPanel3Layout.createSequentialGroup()
                        .addGroup(jPanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(pnlData, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(pnlCreator, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addGap(18, 18, 18)
                        .addComponent(pnlContact, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addGroup(javax.swing.GroupLayout.Alignment.LEADING, jPanel3Layout.createSequentialGroup()
                        .addComponent(pnlDescription, javax.swing.GroupLayout.PREFERRED_SIZE, 494, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(pnlDiscount, javax.swing.GroupLayout.DEFAULT_SIZE, 411, Short.MAX_VALUE)))
                .addGap(0, 0, 0))
        );
        jPanel3Layout.setVerticalGroup(
            jPanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel3Layout.createSequentialGroup()
                .addGroup(jPanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel3Layout.createSequentialGroup()
                        .addComponent(pnlData, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(pnlCreator, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addComponent(pnlContact, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(pnlBuildingProject, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                    .addComponent(pnlDescription, javax.swing.GroupLayout.PREFERRED_SIZE, 154, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(pnlDiscount, javax.swing.GroupLayout.DEFAULT_SIZE, 154, Short.MAX_VALUE))
                .addContainerGap(40, Short.MAX_VALUE))
        );

        javax.swing.GroupLayout pnlOrderDataLayout = new javax.swing.GroupLayout(pnlOrderData);
        pnlOrderData.setLayout(pnlOrderDataLayout);
        pnlOrderDataLayout.setHorizontalGroup(
            pnlOrderDataLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, pnlOrderDataLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel3, javax.swing.GroupLayout.DEFAULT_SIZE, 912, Short.MAX_VALUE)
                .addContainerGap())
        );
        pnlOrderDataLayout.setVerticalGroup(
            pnlOrderDataLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlOrderDataLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel3, javax.swing.GroupLayout.PREFERRED_SIZE, 713, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // "Daten" is tab index 0. The order of these addTab calls fixes the index 1 that the
        // constructors remove.
        jTabbedPane1.addTab("Daten", pnlOrderData);

        // Dunning tab, index 1, kept only for dunning documents.
        pnlDunning.setBackground(new java.awt.Color(255, 255, 255));

        jLabel6.setText("Mahnungsnummer zu dieser Rechnung:");

        jLabel7.setText("Mahnung zu Rechnungsnummer:");

        // Number and invoice number are read-only, and code fills them.
        txtCount.setEditable(false);

        txtBillingNumber.setEditable(false);

        jLabel8.setText("Mahnstufe auswählen:");

        txtMahnung.setEditable(false);

        bnOeffneMahnung.setIcon(new ImageIcon("./images/icons/blue/oeffnen.png")); // NOI18N
        bnOeffneMahnung.setToolTipText("Mahnung auswählen");
        bnOeffneMahnung.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                bnOeffneMahnungActionPerformed(evt);
            }
        });

        jLabel9.setText("Betreff:");

        jLabel10.setText("Mahngebühr in €:");

        jLabel11.setText("Text:");

        taText.setColumns(20);
        taText.setLineWrap(true);
        taText.setRows(5);
        taText.setWrapStyleWord(true);
        jScrollPane3.setViewportView(taText);

        bnOeffneTexthalter.setIcon(new ImageIcon("./images/icons/blue/oeffnen.png")); // NOI18N
        bnOeffneTexthalter.setToolTipText("Textbaustein hinzufügen");
        bnOeffneTexthalter.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                bnOeffneTexthalterActionPerformed(evt);
            }
        });

        cbShowPositions.setBackground(new java.awt.Color(255, 255, 255));
        // Invoice positions are shown on the dunning print by default.
        cbShowPositions.setSelected(true);
        cbShowPositions.setText("Rechnungspositionen im Ausdruck anzeigen");
        cbShowPositions.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cbShowPositionsActionPerformed(evt);
            }
        });

        bnTextbausteinBetreff.setIcon(new ImageIcon("./images/icons/blue/oeffnen.png")); // NOI18N
        bnTextbausteinBetreff.setToolTipText("Textbaustein hinzufügen");
        bnTextbausteinBetreff.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                bnTextbausteinBetreffActionPerformed(evt);
            }
        });

        // HTML text wraps the long label onto two centred lines.
        bnAddDunningToPositions.setText("<html><center>Mahngebühren vorheriger Mahnungen<br />zu Positionen hinzufügen</center></html>");
        bnAddDunningToPositions.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                bnAddDunningToPositionsActionPerformed(evt);
            }
        });

        jLabel12.setText("Spätester Zeitpunkt:");

        dcDeadline.setIcon(new ImageIcon("./images/icons/blue/kalender.png")); // NOI18N

        javax.swing.GroupLayout pnlDunningLayout = new javax.swing.GroupLayout(pnlDunning);
        pnlDunning.setLayout(pnlDunningLayout);
        pnlDunningLayout.setHorizontalGroup(
            pnlDunningLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlDunningLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(pnlDunningLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(pnlDunningLayout.createSequentialGroup()
                        .addComponent(jLabel7)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(txtBillingNumber, javax.swing.GroupLayout.PREFERRED_SIZE, 134, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 295, Short.MAX_VALUE)
                        .addComponent(bnAddDunningToPositions, javax.swing.GroupLayout.PREFERRED_SIZE, 287, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, pnlDunningLayout.createSequentialGroup()
                        .addComponent(jScrollPane3)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(bnOeffneTexthalter, javax.swing.GroupLayout.PREFERRED_SIZE, 39, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, pnlDunningLayout.createSequentialGroup()
                        .addGroup(pnlDunningLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(jLabel6)
                            .addComponent(jLabel8)
                            .addComponent(jLabel9)
                            .addComponent(jLabel10)
                            .addComponent(jLabel11)
                            .addComponent(jLabel12))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addGroup(pnlDunningLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addGroup(pnlDunningLayout.createSequentialGroup()
                                .addComponent(txtMahnung)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(bnOeffneMahnung, javax.swing.GroupLayout.PREFERRED_SIZE, 35, javax.swing.GroupLayout.PREFERRED_SIZE))
                            .addGroup(pnlDunningLayout.createSequentialGroup()
                                .addComponent(txtCount, javax.swing.GroupLayout.PREFERRED_SIZE, 134, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 582, Short.MAX_VALUE))
                            .addGroup(pnlDunningLayout.createSequentialGroup()
                                .addGroup(pnlDunningLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                    .addComponent(dcDeadline, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE)
                                    .addComponent(cbShowPositions))
                                .addGap(0, 0, Short.MAX_VALUE))
                            .addComponent(txtCharge)
                            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, pnlDunningLayout.createSequentialGroup()
                                .addComponent(txtSubject, javax.swing.GroupLayout.DEFAULT_SIZE, 670, Short.MAX_VALUE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(bnTextbausteinBetreff, javax.swing.GroupLayout.PREFERRED_SIZE, 40, javax.swing.GroupLayout.PREFERRED_SIZE)))))
                .addGap(10, 10, 10))
        );

        // Linked sizes keep both text block buttons equally wide.
        pnlDunningLayout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new java.awt.Component[] {bnOeffneMahnung, bnTextbausteinBetreff});

        pnlDunningLayout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new java.awt.Component[] {jLabel10, jLabel11, jLabel12, jLabel6, jLabel7, jLabel8, jLabel9});

        pnlDunningLayout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new java.awt.Component[] {txtBillingNumber, txtCount});

        pnlDunningLayout.setVerticalGroup(
            pnlDunningLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlDunningLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(pnlDunningLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel7)
                    .addComponent(txtBillingNumber, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(bnAddDunningToPositions, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGap(2, 2, 2)
                .addGroup(pnlDunningLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel6)
                    .addComponent(txtCount, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGap(18, 18, 18)
                .addGroup(pnlDunningLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(bnOeffneMahnung)
                    .addGroup(pnlDunningLayout.createSequentialGroup()
                        .addGroup(pnlDunningLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                            .addComponent(jLabel8)
                            .addComponent(txtMahnung, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE))
                        .addGap(18, 18, 18)
                        .addGroup(pnlDunningLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(dcDeadline, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel12))
                        .addGap(17, 17, 17)
                        .addGroup(pnlDunningLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                            .addComponent(jLabel9)
                            .addComponent(txtSubject, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(bnTextbausteinBetreff))
                        .addGap(18, 18, 18)
                        .addGroup(pnlDunningLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                            .addComponent(jLabel10)
                            .addComponent(txtCharge, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE))
                        .addGap(18, 18, 18)
                        .addGroup(pnlDunningLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                            .addComponent(jLabel11)
                            .addComponent(cbShowPositions))))
                .addGap(18, 18, 18)
                .addGroup(pnlDunningLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(bnOeffneTexthalter, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jScrollPane3, javax.swing.GroupLayout.DEFAULT_SIZE, 434, Short.MAX_VALUE))
                .addContainerGap())
        );

        pnlDunningLayout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {bnOeffneMahnung, txtMahnung});

        pnlDunningLayout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {bnTextbausteinBetreff, txtSubject});

        // Tab index 1 is the dunning tab.
        jTabbedPane1.addTab("Mahnwesen", pnlDunning);

        pnlOrderPositions.setBackground(new java.awt.Color(255, 255, 255));

        // Placeholder model, replaced by initPositionTable.
        tblBillingPosition.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {    
            },
            new String [] {"Lade..."}
        ) {
            boolean[] canEdit = new boolean [] {
                    false
            };

            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit [columnIndex];
            }
        });
        tblBillingPosition.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_ALL_COLUMNS);
        // Right-click offers copy, clone, renumber and edit article.
        tblBillingPosition.setComponentPopupMenu(pupPosition);
        tblBillingPosition.setDragEnabled(true);
        tblBillingPosition.setRowHeight(20);
        // Multiple selection lets copy and clone act on several rows at once.
        tblBillingPosition.setSelectionMode(javax.swing.ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        // Double-click opens the selected row in the editor.
        tblBillingPosition.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                tblBillingPositionMouseClicked(evt);
            }
        });
        jScrollPane8.setViewportView(tblBillingPosition);

        pnlPosition.setBackground(new java.awt.Color(255, 255, 255));
        pnlPosition.setBorder(javax.swing.BorderFactory.createTitledBorder(BorderFactory.createLineBorder(Constants.BORDER_COLOR,2), "Position", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, 
            javax.swing.border.TitledBorder.DEFAULT_POSITION, 
            new java.awt.Font("Segoe UI", 1, 12))); // NOI18N
        // Temporary FlowLayout. paintPanelAddPosition replaces it in the constructor.
        pnlPosition.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEADING));

        beanBillingPosition.setBackground(new java.awt.Color(255, 255, 255));
        pnlPosition.add(beanBillingPosition);

        btnAddBillingPosition.setText("Position hinzufügen");
        btnAddBillingPosition.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnAddBillingPositionActionPerformed(evt);
            }
        });
        pnlPosition.add(btnAddBillingPosition);

        btnSaveChangesPosition.setText("Änderung speichern");
        // Save and abort stay disabled until editTablePosition opens a row.
        btnSaveChangesPosition.setEnabled(false);
        btnSaveChangesPosition.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnSaveChangesPositionActionPerformed(evt);
            }
        });
        pnlPosition.add(btnSaveChangesPosition);

        btnAbortChangesPosition.setText("Änderung verwerfen");
        // Abort discards the open edit and returns to add mode.
        btnAbortChangesPosition.setEnabled(false);
        btnAbortChangesPosition.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnAbortChangesPositionActionPerformed(evt);
            }
        });
        pnlPosition.add(btnAbortChangesPosition);

        btnPostiontableColumnSelection.setText("Spaltenauswahl");
        btnPostiontableColumnSelection.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnPostiontableColumnSelectionActionPerformed(evt);
            }
        });
        pnlPosition.add(btnPostiontableColumnSelection);

        btnCreateArticleFromPosition.setText("Artikel erstellen");
        btnCreateArticleFromPosition.setToolTipText("Öffnet den Dialog zum Erstellen eines Artikel und belegt ihn mit den Daten der aktuellen Position");
        btnCreateArticleFromPosition.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnCreateArticleFromPositionActionPerformed(evt);
            }
        });
        pnlPosition.add(btnCreateArticleFromPosition);

        btnSaveChangesPositionAsCopy.setText("Als Kopie speichern");
        // The save-as-copy button is disabled here and again by clonePosition. No code shown here
        // enables it.
        btnSaveChangesPositionAsCopy.setEnabled(false);
        btnSaveChangesPositionAsCopy.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnSaveChangesPositionAsCopyActionPerformed(evt);
            }
        });
        pnlPosition.add(btnSaveChangesPositionAsCopy);

        lblImportedPositions.setForeground(new java.awt.Color(102, 102, 102));
        // Label visible only while linked billings exist, as refreshPositions decides.
        lblImportedPositions.setText("Einige Positionen wurden aus zusammengeführten Dokumenten importiert - Sie können hier nicht bearbeitet werden");

        javax.swing.GroupLayout pnlOrderPositionsLayout = new javax.swing.GroupLayout(pnlOrderPositions);
        pnlOrderPositions.setLayout(pnlOrderPositionsLayout);
        pnlOrderPositionsLayout.setHorizontalGroup(
            pnlOrderPositionsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlOrderPositionsLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(pnlOrderPositionsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jScrollPane8)
                    .addComponent(pnlPosition, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(pnlOrderPositionsLayout.createSequentialGroup()
                        .addGap(10, 10, 10)
                        .addComponent(lblImportedPositions)
                        .addGap(0, 0, Short.MAX_VALUE)))
                .addContainerGap())
        );
        pnlOrderPositionsLayout.setVerticalGroup(
            pnlOrderPositionsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlOrderPositionsLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jScrollPane8, javax.swing.GroupLayout.PREFERRED_SIZE, 327, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(lblImportedPositions)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(pnlPosition, javax.swing.GroupLayout.PREFERRED_SIZE, 313, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        // Positions tab.
        jTabbedPane1.addTab("Positionen", pnlOrderPositions);

        pnlLinks.setBackground(new java.awt.Color(255, 255, 255));

        btnAddLink.setText("Dokument hinzufügen");
        btnAddLink.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnAddLinkActionPerformed(evt);
            }
        });

        // Starting size. refreshLinkedBillingsLayout replaces it once links exist.
        pnlLinkedBillings.setBackground(new Color(255,255,255));
        pnlLinkedBillings.setPreferredSize(new Dimension(800,400));

        javax.swing.GroupLayout pnlLinkedBillingsLayout = new javax.swing.GroupLayout(pnlLinkedBillings);
        pnlLinkedBillings.setLayout(pnlLinkedBillingsLayout);
        pnlLinkedBillingsLayout.setHorizontalGroup(
            pnlLinkedBillingsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 912, Short.MAX_VALUE)
        );
        pnlLinkedBillingsLayout.setVerticalGroup(
            pnlLinkedBillingsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 672, Short.MAX_VALUE)
        );

        // The merge panel scrolls when many links make it taller than the view.
        jScrollPane4.setViewportView(pnlLinkedBillings);

        javax.swing.GroupLayout pnlLinksLayout = new javax.swing.GroupLayout(pnlLinks);
        pnlLinks.setLayout(pnlLinksLayout);
        pnlLinksLayout.setHorizontalGroup(
            pnlLinksLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlLinksLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(pnlLinksLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, pnlLinksLayout.createSequentialGroup()
                        .addGap(0, 0, Short.MAX_VALUE)
                        .addComponent(btnAddLink))
                    .addComponent(jScrollPane4, javax.swing.GroupLayout.DEFAULT_SIZE, 914, Short.MAX_VALUE))
                .addContainerGap())
        );
        pnlLinksLayout.setVerticalGroup(
            pnlLinksLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlLinksLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(btnAddLink)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane4, javax.swing.GroupLayout.DEFAULT_SIZE, 674, Short.MAX_VALUE)
                .addContainerGap())
        );

        // Merge tab for linked billings.
        jTabbedPane1.addTab("Dokumente zusammenführen", pnlLinks);

        pnlTotalSum.setBackground(new java.awt.Color(255, 255, 255));

        lblTermsOfPayment.setText("Zahlungsbedingung:");

        // Placeholder terms, replaced by initListAndCbxTermsOfPayment.
        cbxTermsOfPayment.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));

        lblPosSumText.setText("Positionssumme");

        lblPosSum.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        // Default text until refreshTotalSum fills the labels. It stays for new documents.
        lblPosSum.setText("0,00 €");

        lblGrossSumText.setText("Brutto-Gesamtstumme");

        lblGrossSum.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        lblGrossSum.setText("0,00 €");

        lblMaturity.setText("Fälligkeit:");

        cbxMaturity.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));

        pnlVats.setBackground(new java.awt.Color(255, 255, 255));
        // Four grid rows, filled by refreshTotalSum with one beanVat per VAT rate or one
        // explanatory row.
        pnlVats.setLayout(new java.awt.GridLayout(4, 1));

        lblDiscountText.setText("Rabattsumme der Positionen");

        lblDiscount.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        lblDiscount.setText("0,00 €");

        btnEditPayments.setText("Zahlungseingänge verwalten");
        btnEditPayments.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnEditPaymentsActionPerformed(evt);
            }
        });

        chkPrintTerms.setBackground(new java.awt.Color(255, 255, 255));
        // Payment terms are printed by default.
        chkPrintTerms.setSelected(true);
        chkPrintTerms.setText("Zahlungsbedingungen ausdrucken");

        pnlTextBottom.setBackground(new java.awt.Color(255, 255, 255));

        taTextBottom.setColumns(20);
        taTextBottom.setRows(3);
        // The closing text uses the shared edit popup.
        taTextBottom.setComponentPopupMenu(editingPopupMenu);
        scpTextBottom.setViewportView(taTextBottom);

        btnAddBlockTextBottom.setIcon(new ImageIcon("./images/icons/blue/oeffnen.png")); // NOI18N
        btnAddBlockTextBottom.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnAddBlockTextBottomActionPerformed(evt);
            }
        });

        jLabel5.setText("Schlusstext:");

        javax.swing.GroupLayout pnlTextBottomLayout = new javax.swing.GroupLayout(pnlTextBottom);
        pnlTextBottom.setLayout(pnlTextBottomLayout);
        pnlTextBottomLayout.setHorizontalGroup(
            pnlTextBottomLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlTextBottomLayout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addGroup(pnlTextBottomLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(pnlTextBottomLayout.createSequentialGroup()
                        .addComponent(jLabel5)
                        .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addGroup(pnlTextBottomLayout.createSequentialGroup()
                        .addComponent(scpTextBottom, javax.swing.GroupLayout.PREFERRED_SIZE, 698, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(btnAddBlockTextBottom, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(0, 175, Short.MAX_VALUE))))
        );
        pnlTextBottomLayout.setVerticalGroup(
            pnlTextBottomLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlTextBottomLayout.createSequentialGroup()
                .addGap(5, 5, 5)
                .addComponent(jLabel5)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(pnlTextBottomLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(btnAddBlockTextBottom, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(scpTextBottom, javax.swing.GroupLayout.DEFAULT_SIZE, 360, Short.MAX_VALUE))
                .addContainerGap())
        );

        jPanel1.setBackground(new java.awt.Color(255, 255, 255));

        lblNetSumText.setText("Netto-Gesamtsumme");

        lblBillingDiscount.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        lblBillingDiscount.setText("0,00 €");

        lblBillingDiscountText.setText("Rabatt/Aufschlag");

        lblVatSumText.setText("Steuern");

        lblVatSum.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        lblVatSum.setText("0,00 €");

        lblNetSum.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        lblNetSum.setText("0,00 €");

        javax.swing.GroupLayout jPanel1Layout = new javax.swing.GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(lblVatSumText, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(lblBillingDiscountText, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(lblNetSumText, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addGap(52, 52, 52)
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING, false)
                    .addComponent(lblNetSum, javax.swing.GroupLayout.DEFAULT_SIZE, 77, Short.MAX_VALUE)
                    .addComponent(lblBillingDiscount, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(lblVatSum, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addComponent(lblNetSumText)
                .addGap(12, 12, 12)
                .addComponent(lblBillingDiscountText)
                .addGap(12, 12, 12)
                .addComponent(lblVatSumText))
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(lblNetSum)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(lblBillingDiscount)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(lblVatSum)
                .addContainerGap())
        );

        jPanel2.setBackground(new java.awt.Color(255, 255, 255));

        lblBillingDiscountTexttxtfield.setText("Rabatt/Aufschlag:");

        txtBillingDiscount.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        // Starting value in German notation, parsed by NumberFormat in refreshTotalSum.
        txtBillingDiscount.setText("0,00");
        txtBillingDiscount.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                txtBillingDiscountActionPerformed(evt);
            }
        });
        // Leaving the field reformats it and recalculates.
        txtBillingDiscount.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                txtBillingDiscountFocusLost(evt);
            }
        });

        // Placeholder pair, replaced by initCbxDiscountType. Index 0 must stay percent.
        cbxBillingDiscountType.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "%", "€" }));
        cbxBillingDiscountType.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                cbxBillingDiscountTypeItemStateChanged(evt);
            }
        });

        btnRefresh.setText("Anwenden");
        btnRefresh.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnRefreshActionPerformed(evt);
            }
        });

        // Reverse-charge switch. Its item listener recalculates totals.
        chkNoVat.setBackground(new java.awt.Color(255, 255, 255));
        chkNoVat.setText("Abfrage nach §13 b UstG");
        // Recalculation on every change, including changes from code such as loadContact.
        chkNoVat.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                chkNoVatItemStateChanged(evt);
            }
        });

        cbxIntraCommunitySupply.setBackground(new java.awt.Color(255, 255, 255));
        cbxIntraCommunitySupply.setText("Innergemeinschaftliche Lieferung");
        // Intra-community switch, also recalculating on every change.
        cbxIntraCommunitySupply.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                cbxIntraCommunitySupplyItemStateChanged(evt);
            }
        });

        javax.swing.GroupLayout jPanel2Layout = new javax.swing.GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(cbxIntraCommunitySupply)
                    .addComponent(chkNoVat)
                    .addGroup(jPanel2Layout.createSequentialGroup()
                        .addComponent(lblBillingDiscountTexttxtfield)
                        .addGap(18, 18, 18)
                        .addComponent(txtBillingDiscount, javax.swing.GroupLayout.PREFERRED_SIZE, 91, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(cbxBillingDiscountType, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(btnRefresh)))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addGap(5, 5, 5)
                .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(lblBillingDiscountTexttxtfield, javax.swing.GroupLayout.PREFERRED_SIZE, 23, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(txtBillingDiscount, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(cbxBillingDiscountType, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(btnRefresh))
                .addGap(26, 26, 26)
                .addComponent(chkNoVat)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(cbxIntraCommunitySupply)
                .addContainerGap(12, Short.MAX_VALUE))
        );

        javax.swing.GroupLayout pnlTotalSumLayout = new javax.swing.GroupLayout(pnlTotalSum);
        pnlTotalSum.setLayout(pnlTotalSumLayout);
        pnlTotalSumLayout.setHorizontalGroup(
            pnlTotalSumLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlTotalSumLayout.createSequentialGroup()
                .addGap(11, 11, 11)
                .addGroup(pnlTotalSumLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(pnlTextBottom, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(pnlTotalSumLayout.createSequentialGroup()
                        .addGroup(pnlTotalSumLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(lblTermsOfPayment)
                            .addGroup(pnlTotalSumLayout.createSequentialGroup()
                                .addComponent(cbxTermsOfPayment, javax.swing.GroupLayout.PREFERRED_SIZE, 297, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addGap(10, 10, 10)
                                .addComponent(chkPrintTerms))
                            .addComponent(lblMaturity)
                            .addComponent(cbxMaturity, javax.swing.GroupLayout.PREFERRED_SIZE, 297, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addGroup(pnlTotalSumLayout.createSequentialGroup()
                                .addGroup(pnlTotalSumLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                    .addGroup(pnlTotalSumLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                                        .addComponent(jSeparator1, javax.swing.GroupLayout.PREFERRED_SIZE, 330, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addComponent(jPanel1, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addComponent(pnlVats, javax.swing.GroupLayout.PREFERRED_SIZE, 322, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addGroup(pnlTotalSumLayout.createSequentialGroup()
                                            .addGroup(pnlTotalSumLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                                                .addComponent(lblPosSumText, javax.swing.GroupLayout.PREFERRED_SIZE, 182, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                .addComponent(lblDiscountText, javax.swing.GroupLayout.PREFERRED_SIZE, 182, javax.swing.GroupLayout.PREFERRED_SIZE))
                                            .addGap(63, 63, 63)
                                            .addGroup(pnlTotalSumLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                                .addComponent(lblDiscount, javax.swing.GroupLayout.PREFERRED_SIZE, 76, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                .addComponent(lblPosSum, javax.swing.GroupLayout.PREFERRED_SIZE, 76, javax.swing.GroupLayout.PREFERRED_SIZE))))
                                    .addComponent(jSeparator2, javax.swing.GroupLayout.PREFERRED_SIZE, 330, javax.swing.GroupLayout.PREFERRED_SIZE))
                                .addGap(57, 57, 57)
                                .addGroup(pnlTotalSumLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                    .addComponent(jPanel2, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                    .addComponent(btnEditPayments, javax.swing.GroupLayout.PREFERRED_SIZE, 200, javax.swing.GroupLayout.PREFERRED_SIZE))))
                        .addGap(0, 0, Short.MAX_VALUE)))
                .addContainerGap())
            .addGroup(pnlTotalSumLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(lblGrossSumText, javax.swing.GroupLayout.PREFERRED_SIZE, 167, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(83, 83, 83)
                .addComponent(lblGrossSum, javax.swing.GroupLayout.PREFERRED_SIZE, 68, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        pnlTotalSumLayout.setVerticalGroup(
            pnlTotalSumLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlTotalSumLayout.createSequentialGroup()
                .addGap(11, 11, 11)
                .addComponent(lblTermsOfPayment)
                .addGap(1, 1, 1)
                .addGroup(pnlTotalSumLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(pnlTotalSumLayout.createSequentialGroup()
                        .addGap(1, 1, 1)
                        .addComponent(cbxTermsOfPayment, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addComponent(chkPrintTerms))
                .addGap(9, 9, 9)
                .addComponent(lblMaturity)
                .addGap(1, 1, 1)
                .addComponent(cbxMaturity, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(pnlTextBottom, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(pnlTotalSumLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(pnlTotalSumLayout.createSequentialGroup()
                        .addGap(11, 11, 11)
                        .addComponent(lblPosSumText)
                        .addGap(6, 6, 6)
                        .addComponent(lblDiscountText))
                    .addGroup(pnlTotalSumLayout.createSequentialGroup()
                        .addGap(15, 15, 15)
                        .addComponent(lblPosSum)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(lblDiscount)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jSeparator1, javax.swing.GroupLayout.PREFERRED_SIZE, 10, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jPanel1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(pnlVats, javax.swing.GroupLayout.PREFERRED_SIZE, 47, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jSeparator2, javax.swing.GroupLayout.PREFERRED_SIZE, 8, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(pnlTotalSumLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                            .addComponent(lblGrossSumText)
                            .addComponent(lblGrossSum)))
                    .addGroup(pnlTotalSumLayout.createSequentialGroup()
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(jPanel2, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(btnEditPayments)))
                .addGap(6, 6, 6))
        );

        // Totals tab with terms, closing text, sums and the document discount.
        jTabbedPane1.addTab("Gesamtbetrag & Zahlungseingänge", pnlTotalSum);

        pnlPrintmodel.setBackground(new java.awt.Color(255, 255, 255));
        pnlPrintmodel.setMinimumSize(new java.awt.Dimension(269, 500));
        pnlPrintmodel.setPreferredSize(new java.awt.Dimension(269, 500));

        btnLoadPrintmodel.setText("Druckvorlage laden");
        btnLoadPrintmodel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnLoadPrintmodelActionPerformed(evt);
            }
        });

        lblcurrentPrintmodelText.setText("Aktuelle Druckvorlage:");

        // Shows the current template id and is updated by setPrintmodel.
        lblCurrentPrintmodel.setText("0");

        lblHeaderPrintmodel.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
        lblHeaderPrintmodel.setText("Kopfzeile");

        txtHeader.setComponentPopupMenu(editingPopupMenu);

        // The recipient text may contain the {recipient-name} and {recipient-correspondence}
        // markers managed by the check boxes.
        taRecipient.setColumns(20);
        taRecipient.setRows(3);
        taRecipient.setComponentPopupMenu(editingPopupMenu);
        scpRecipient.setViewportView(taRecipient);

        lblRecipient.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
        lblRecipient.setText("Empfängerblock");

        lblHeadtext.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
        lblHeadtext.setText("Kopftext");

        taHeadtext.setColumns(20);
        taHeadtext.setRows(3);
        taHeadtext.setComponentPopupMenu(editingPopupMenu);
        scpHeadtext.setViewportView(taHeadtext);

        lblTitle.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
        lblTitle.setText("Betreffzeile");

        txtTitle.setComponentPopupMenu(editingPopupMenu);
        lblFooter.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
        lblFooter.setText("Fußzeile");

        taFooter.setColumns(20);
        taFooter.setRows(3);
        taFooter.setComponentPopupMenu(editingPopupMenu);
        scpFooter.setViewportView(taFooter);

        // Text block buttons for header, recipient, head text, title and footer, in that order.
        jButton1.setIcon(new ImageIcon("./images/icons/blue/oeffnen.png")); // NOI18N
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });

        jButton2.setIcon(new ImageIcon("./images/icons/blue/oeffnen.png")); // NOI18N
        jButton2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });

        jButton4.setIcon(new ImageIcon("./images/icons/blue/oeffnen.png")); // NOI18N
        jButton4.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton4ActionPerformed(evt);
            }
        });

        bnTextfunktionTitle.setIcon(new ImageIcon("./images/icons/blue/oeffnen.png")); // NOI18N
        bnTextfunktionTitle.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                bnTextfunktionTitleActionPerformed(evt);
            }
        });

        jButton6.setIcon(new ImageIcon("./images/icons/blue/oeffnen.png")); // NOI18N
        jButton6.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton6ActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout pnlPrintmodelLayout = new javax.swing.GroupLayout(pnlPrintmodel);
        pnlPrintmodel.setLayout(pnlPrintmodelLayout);
        pnlPrintmodelLayout.setHorizontalGroup(
            pnlPrintmodelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlPrintmodelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(pnlPrintmodelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(pnlPrintmodelLayout.createSequentialGroup()
                        .addGroup(pnlPrintmodelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                            .addComponent(txtTitle, javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(scpRecipient, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, 858, Short.MAX_VALUE)
                            .addComponent(lblFooter, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.PREFERRED_SIZE, 92, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(txtHeader, javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(scpFooter))
                        .addGap(18, 18, 18)
                        .addGroup(pnlPrintmodelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(jButton6, javax.swing.GroupLayout.PREFERRED_SIZE, 38, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(bnTextfunktionTitle, javax.swing.GroupLayout.PREFERRED_SIZE, 38, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(jButton2, javax.swing.GroupLayout.PREFERRED_SIZE, 38, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(jButton1, javax.swing.GroupLayout.PREFERRED_SIZE, 38, javax.swing.GroupLayout.PREFERRED_SIZE)))
                    .addComponent(lblHeaderPrintmodel, javax.swing.GroupLayout.PREFERRED_SIZE, 57, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addGroup(pnlPrintmodelLayout.createSequentialGroup()
                        .addComponent(btnLoadPrintmodel)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(lblcurrentPrintmodelText)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(lblCurrentPrintmodel))
                    .addComponent(lblTitle, javax.swing.GroupLayout.PREFERRED_SIZE, 461, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(lblRecipient)
                    .addGroup(pnlPrintmodelLayout.createSequentialGroup()
                        .addComponent(scpHeadtext)
                        .addGap(18, 18, 18)
                        .addComponent(jButton4, javax.swing.GroupLayout.PREFERRED_SIZE, 38, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addComponent(lblHeadtext, javax.swing.GroupLayout.PREFERRED_SIZE, 633, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );
        pnlPrintmodelLayout.setVerticalGroup(
            pnlPrintmodelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlPrintmodelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(pnlPrintmodelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(btnLoadPrintmodel)
                    .addComponent(lblcurrentPrintmodelText)
                    .addComponent(lblCurrentPrintmodel))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(lblHeaderPrintmodel)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(pnlPrintmodelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jButton1, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.PREFERRED_SIZE, 20, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(txtHeader, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGap(18, 18, 18)
                .addComponent(lblRecipient)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(pnlPrintmodelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jButton2, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(scpRecipient, javax.swing.GroupLayout.DEFAULT_SIZE, 133, Short.MAX_VALUE))
                .addGap(30, 30, 30)
                .addComponent(lblHeadtext)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(pnlPrintmodelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jButton4, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(scpHeadtext, javax.swing.GroupLayout.DEFAULT_SIZE, 186, Short.MAX_VALUE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(lblTitle)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(pnlPrintmodelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                    .addComponent(bnTextfunktionTitle, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(txtTitle))
                .addGap(18, 18, 18)
                .addComponent(lblFooter)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(pnlPrintmodelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jButton6, javax.swing.GroupLayout.DEFAULT_SIZE, 123, Short.MAX_VALUE)
                    .addComponent(scpFooter, javax.swing.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE))
                .addContainerGap())
        );

        pnlPrintmodelLayout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {jButton1, txtHeader});

        pnlPrintmodelLayout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {bnTextfunktionTitle, txtTitle});

        // Print texts tab.
        jTabbedPane1.addTab("Textbausteine", pnlPrintmodel);

        pnlNotes.setBackground(new java.awt.Color(255, 255, 255));

        pnlOwnNotes.setBackground(new java.awt.Color(255, 255, 255));
        pnlOwnNotes.setBorder(javax.swing.BorderFactory.createTitledBorder(BorderFactory.createLineBorder(Constants.BORDER_COLOR,2), "Eigene Notizen", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, 
            javax.swing.border.TitledBorder.DEFAULT_POSITION, 
            new java.awt.Font("Segoe UI", 1, 12))); // NOI18N

        taOwnNotes.setColumns(20);
        taOwnNotes.setFont(new java.awt.Font("Tahoma", 0, 11)); // NOI18N
        taOwnNotes.setRows(5);
        taOwnNotes.setComponentPopupMenu(editingPopupMenu);
        jScrollPane6.setViewportView(taOwnNotes);

        javax.swing.GroupLayout pnlOwnNotesLayout = new javax.swing.GroupLayout(pnlOwnNotes);
        pnlOwnNotes.setLayout(pnlOwnNotesLayout);
        pnlOwnNotesLayout.setHorizontalGroup(
            pnlOwnNotesLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlOwnNotesLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jScrollPane6, javax.swing.GroupLayout.DEFAULT_SIZE, 884, Short.MAX_VALUE)
                .addContainerGap())
        );
        pnlOwnNotesLayout.setVerticalGroup(
            pnlOwnNotesLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlOwnNotesLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jScrollPane6, javax.swing.GroupLayout.DEFAULT_SIZE, 301, Short.MAX_VALUE)
                .addContainerGap())
        );

        pnlContactNotes.setBackground(new java.awt.Color(255, 255, 255));
        pnlContactNotes.setBorder(javax.swing.BorderFactory.createTitledBorder(BorderFactory.createLineBorder(Constants.BORDER_COLOR,2), "Kunden Notizen", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, 
            javax.swing.border.TitledBorder.DEFAULT_POSITION, 
            new java.awt.Font("Segoe UI", 1, 12))); // NOI18N

        taContactNotes.setColumns(20);
        taContactNotes.setFont(new java.awt.Font("Tahoma", 0, 11)); // NOI18N
        taContactNotes.setRows(5);
        taContactNotes.setComponentPopupMenu(editingPopupMenu);
        jScrollPane7.setViewportView(taContactNotes);

        javax.swing.GroupLayout pnlContactNotesLayout = new javax.swing.GroupLayout(pnlContactNotes);
        pnlContactNotes.setLayout(pnlContactNotesLayout);
        pnlContactNotesLayout.setHorizontalGroup(
            pnlContactNotesLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlContactNotesLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jScrollPane7)
                .addContainerGap())
        );
        pnlContactNotesLayout.setVerticalGroup(
            pnlContactNotesLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlContactNotesLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jScrollPane7, javax.swing.GroupLayout.DEFAULT_SIZE, 301, Short.MAX_VALUE)
                .addContainerGap())
        );

        javax.swing.GroupLayout pnlNotesLayout = new javax.swing.GroupLayout(pnlNotes);
        pnlNotes.setLayout(pnlNotesLayout);
        pnlNotesLayout.setHorizontalGroup(
            pnlNotesLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlNotesLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(pnlNotesLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(pnlOwnNotes, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(pnlContactNotes, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        pnlNotesLayout.setVerticalGroup(
            pnlNotesLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlNotesLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(pnlOwnNotes, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(pnlContactNotes, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );

        // Notes tab with own and customer notes.
        jTabbedPane1.addTab("Notizen", pnlNotes);

        pnlReccuring.setBackground(new java.awt.Color(255, 255, 255));

        chkReccurring.setBackground(new java.awt.Color(255, 255, 255));
        chkReccurring.setText("Wiederkehrend in regelmäßigem Intervall");
        chkReccurring.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                chkReccurringActionPerformed(evt);
            }
        });

        pnlRecurringData.setBackground(new java.awt.Color(255, 255, 255));
        pnlRecurringData.setBorder(javax.swing.BorderFactory.createTitledBorder(BorderFactory.createLineBorder(Constants.BORDER_COLOR,2), "Daten für Wiederholung", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, 
            javax.swing.border.TitledBorder.DEFAULT_POSITION, 
            new java.awt.Font("Segoe UI", 1, 12))); // NOI18N
        pnlRecurringData.setMinimumSize(new java.awt.Dimension(177, 111));

        lblIntervall.setText("Wiederholungsintervall, alle:");

        lblRecurringStartDate.setText("Beginnend ab:");

        lblBaseOrder.setText("Basisrechnung ID:");

        jPanel4.setBackground(new java.awt.Color(255, 255, 255));

        // Twelve entries where index plus one equals months. The save and load code depend on
        // that.
        cboReccuringIntervall.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "1 (monatlich)", "2", "3 (Quartal)", "4", "5", "6 (halbjährlich)", "7", "8", "9", "10", "11", "12 (jährlich)" }));

        lblInrervall2.setText("Monate");

        dcRecurringStartDate.setIcon(new ImageIcon("./images/icons/blue/kalender.png")); // NOI18N

        chkReccuringChangeBaseRoot.setBackground(new java.awt.Color(255, 255, 255));
        chkReccuringChangeBaseRoot.setText("Selbst");
        // Runs on every state change, including setSelected from code, so the base id field
        // follows the box in all cases.
        chkReccuringChangeBaseRoot.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                chkReccuringChangeBaseRootStateChanged(evt);
            }
        });
        // Also handles user clicks with the same enabling logic.
        chkReccuringChangeBaseRoot.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                chkReccuringChangeBaseRootActionPerformed(evt);
            }
        });

        // Checks the base id when focus leaves the field.
        txtRecurringBaseOrder.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                txtRecurringBaseOrderFocusLost(evt);
            }
        });

        lblBaseOrder1.setFont(new java.awt.Font("Tahoma", 2, 11)); // NOI18N
        lblBaseOrder1.setText("<html>Bitte ab hier nur Änderungen vornehmen, <br> wenn Sie sicher sind:</html>");

        javax.swing.GroupLayout jPanel4Layout = new javax.swing.GroupLayout(jPanel4);
        jPanel4.setLayout(jPanel4Layout);
        jPanel4Layout.setHorizontalGroup(
            jPanel4Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel4Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel4Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel4Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING, false)
                        .addGroup(jPanel4Layout.createSequentialGroup()
                            .addComponent(cboReccuringIntervall, javax.swing.GroupLayout.PREFERRED_SIZE, 148, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(lblInrervall2))
                        .addComponent(dcRecurringStartDate, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.PREFERRED_SIZE, 221, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addGroup(jPanel4Layout.createSequentialGroup()
                        .addComponent(txtRecurringBaseOrder, javax.swing.GroupLayout.PREFERRED_SIZE, 149, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(18, 18, 18)
                        .addComponent(chkReccuringChangeBaseRoot))
                    .addComponent(lblBaseOrder1, javax.swing.GroupLayout.PREFERRED_SIZE, 236, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        jPanel4Layout.setVerticalGroup(
            jPanel4Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel4Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel4Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(cboReccuringIntervall, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(lblInrervall2))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(dcRecurringStartDate, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(lblBaseOrder1, javax.swing.GroupLayout.DEFAULT_SIZE, 36, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel4Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(txtRecurringBaseOrder, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(chkReccuringChangeBaseRoot))
                .addContainerGap())
        );

        javax.swing.GroupLayout pnlRecurringDataLayout = new javax.swing.GroupLayout(pnlRecurringData);
        pnlRecurringData.setLayout(pnlRecurringDataLayout);
        pnlRecurringDataLayout.setHorizontalGroup(
            pnlRecurringDataLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlRecurringDataLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(pnlRecurringDataLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(lblRecurringStartDate)
                    .addComponent(lblIntervall)
                    .addComponent(lblBaseOrder, javax.swing.GroupLayout.PREFERRED_SIZE, 116, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanel4, javax.swing.GroupLayout.PREFERRED_SIZE, 251, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(185, Short.MAX_VALUE))
        );
        pnlRecurringDataLayout.setVerticalGroup(
            pnlRecurringDataLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlRecurringDataLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(lblIntervall)
                .addGap(19, 19, 19)
                .addComponent(lblRecurringStartDate)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(lblBaseOrder)
                .addGap(23, 23, 23))
            .addGroup(pnlRecurringDataLayout.createSequentialGroup()
                .addComponent(jPanel4, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(0, 8, Short.MAX_VALUE))
        );

        javax.swing.GroupLayout pnlReccuringLayout = new javax.swing.GroupLayout(pnlReccuring);
        pnlReccuring.setLayout(pnlReccuringLayout);
        pnlReccuringLayout.setHorizontalGroup(
            pnlReccuringLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlReccuringLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(pnlReccuringLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(chkReccurring)
                    .addComponent(pnlRecurringData, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addContainerGap(328, Short.MAX_VALUE))
        );
        pnlReccuringLayout.setVerticalGroup(
            pnlReccuringLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlReccuringLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(chkReccurring)
                .addGap(18, 18, 18)
                .addComponent(pnlRecurringData, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(505, Short.MAX_VALUE))
        );

        // Recurrence tab.
        jTabbedPane1.addTab("Wiederkehrend", pnlReccuring);

        pnlConnectedBillings.setBackground(new java.awt.Color(255, 255, 255));

        pnlRecurringData1.setBackground(new java.awt.Color(255, 255, 255));
        pnlRecurringData1.setBorder(javax.swing.BorderFactory.createTitledBorder(BorderFactory.createLineBorder(Constants.BORDER_COLOR,2), "Daten für zusammenhängende Dokumente", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, 
            javax.swing.border.TitledBorder.DEFAULT_POSITION, 
            new java.awt.Font("Segoe UI", 1, 12))); // NOI18N
        pnlRecurringData1.setMinimumSize(new java.awt.Dimension(177, 111));

        jPanel5.setBackground(new java.awt.Color(255, 255, 255));

        jLabel13.setText("Erstellt aus:");

        txtCreatedFromDoc.setText("-");

        btnGoToCreatedDoc.setText("-> zu Dokument");
        btnGoToCreatedDoc.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnGoToCreatedDocActionPerformed(evt);
            }
        });

        // Hidden carrier of the source id. setBillingData sets it invisible.
        txtCreatedFromID.setText("-");
        txtCreatedFromID.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                txtCreatedFromIDActionPerformed(evt);
            }
        });

        jLabel14.setText("Aus diesem Dokument erstellte Dokumente:");

        jScrollPane5.setMinimumSize(new java.awt.Dimension(23, 100));

        // Placeholder "-" until setBillingData lists the derived documents.
        lstCreatedFromThis.setModel(new javax.swing.AbstractListModel<String>() {
            String[] strings = { "-" };
            public int getSize() { return strings.length; }
            public String getElementAt(int i) { return strings[i]; }
        });
        lstCreatedFromThis.setMinimumSize(new java.awt.Dimension(6, 100));
        lstCreatedFromThis.setPreferredSize(new java.awt.Dimension(6, 100));
        jScrollPane5.setViewportView(lstCreatedFromThis);

        btnGoToSubDoc.setText("-> zu Dokument");
        btnGoToSubDoc.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnGoToSubDocActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout jPanel5Layout = new javax.swing.GroupLayout(jPanel5);
        jPanel5.setLayout(jPanel5Layout);
        jPanel5Layout.setHorizontalGroup(
            jPanel5Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel5Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel5Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanel5Layout.createSequentialGroup()
                        .addComponent(jScrollPane5, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(btnGoToSubDoc))
                    .addComponent(jLabel14, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanel5Layout.createSequentialGroup()
                        .addComponent(jLabel13)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(txtCreatedFromDoc, javax.swing.GroupLayout.PREFERRED_SIZE, 124, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(btnGoToCreatedDoc)))
                .addGap(18, 18, 18)
                .addComponent(txtCreatedFromID, javax.swing.GroupLayout.PREFERRED_SIZE, 124, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(424, Short.MAX_VALUE))
        );
        jPanel5Layout.setVerticalGroup(
            jPanel5Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel5Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel5Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel13)
                    .addComponent(txtCreatedFromDoc, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(btnGoToCreatedDoc)
                    .addComponent(txtCreatedFromID, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel14)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel5Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                    .addComponent(jScrollPane5, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(btnGoToSubDoc, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap(70, Short.MAX_VALUE))
        );

        javax.swing.GroupLayout pnlRecurringData1Layout = new javax.swing.GroupLayout(pnlRecurringData1);
        pnlRecurringData1.setLayout(pnlRecurringData1Layout);
        pnlRecurringData1Layout.setHorizontalGroup(
            pnlRecurringData1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlRecurringData1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel5, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        pnlRecurringData1Layout.setVerticalGroup(
            pnlRecurringData1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlRecurringData1Layout.createSequentialGroup()
                .addComponent(jPanel5, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );

        javax.swing.GroupLayout pnlConnectedBillingsLayout = new javax.swing.GroupLayout(pnlConnectedBillings);
        pnlConnectedBillings.setLayout(pnlConnectedBillingsLayout);
        pnlConnectedBillingsLayout.setHorizontalGroup(
            pnlConnectedBillingsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlConnectedBillingsLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(pnlRecurringData1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        pnlConnectedBillingsLayout.setVerticalGroup(
            pnlConnectedBillingsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlConnectedBillingsLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(pnlRecurringData1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(420, Short.MAX_VALUE))
        );

        // Connected documents tab.
        jTabbedPane1.addTab("Zusammenhängende Dokumente", pnlConnectedBillings);

        pnlAttachments.setBackground(new java.awt.Color(255, 255, 255));

        btnAttachments.setIcon(new ImageIcon("./images/icons/blue/kopiereDokument.png")); // NOI18N
        btnAttachments.setText("Dateianhänge verwalten");
        btnAttachments.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnAttachmentsActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout pnlAttachmentsLayout = new javax.swing.GroupLayout(pnlAttachments);
        pnlAttachments.setLayout(pnlAttachmentsLayout);
        pnlAttachmentsLayout.setHorizontalGroup(
            pnlAttachmentsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlAttachmentsLayout.createSequentialGroup()
                .addGap(38, 38, 38)
                .addComponent(btnAttachments, javax.swing.GroupLayout.PREFERRED_SIZE, 315, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(583, Short.MAX_VALUE))
        );
        pnlAttachmentsLayout.setVerticalGroup(
            pnlAttachmentsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlAttachmentsLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(btnAttachments, javax.swing.GroupLayout.PREFERRED_SIZE, 37, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(677, Short.MAX_VALUE))
        );

        // Attachments tab.
        jTabbedPane1.addTab("Dateianhänge", pnlAttachments);

        btnSave.setIcon(new ImageIcon("./images/icons/blue/speichern.png")); // NOI18N
        btnSave.setText("Speichern");
        btnSave.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnSaveActionPerformed(evt);
            }
        });

        btnSaveAndClose.setIcon(new ImageIcon("./images/icons/blue/speichernUndSchliessen.png")); // NOI18N
        btnSaveAndClose.setText("Speichern und Schließen");
        btnSaveAndClose.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnSaveAndCloseActionPerformed(evt);
            }
        });

        btnPrint.setIcon(new ImageIcon("./images/icons/blue/drucken.png")); // NOI18N
        btnPrint.setToolTipText("Drucken");
        // Output buttons start disabled. invokeModes enables them in edit mode.
        btnPrint.setEnabled(false);
        btnPrint.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnPrintActionPerformed(evt);
            }
        });

        btnExportToPdf.setIcon(new ImageIcon("./images/icons/blue/pdf.png")); // NOI18N
        btnExportToPdf.setToolTipText("Als PDF exportieren");
        btnExportToPdf.setEnabled(false);
        btnExportToPdf.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnExportToPdfActionPerformed(evt);
            }
        });

        btnPreview.setIcon(new ImageIcon("./images/icons/blue/vorschau.png")); // NOI18N
        btnPreview.setToolTipText("Vorschau");
        btnPreview.setEnabled(false);
        btnPreview.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnPreviewActionPerformed(evt);
            }
        });

        btnCancel.setIcon(new ImageIcon("./images/icons/blue/abbrechen.png")); // NOI18N
        btnCancel.setToolTipText("Abbrechen");
        btnCancel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnCancelActionPerformed(evt);
            }
        });

        btnMailto.setIcon(new ImageIcon("./images/icons/blue/mail.png")); // NOI18N
        btnMailto.setToolTipText("Per E-Mail versenden");
        btnMailto.setEnabled(false);
        btnMailto.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnMailtoActionPerformed(evt);
            }
        });

        // Blue "e" button for the e-invoice export.
        btnEBilling.setFont(new Font("Tahoma", 1, 17)); // NOI18N
        btnEBilling.setForeground(new Color(51, 153, 255));
        btnEBilling.setText("e");
        btnEBilling.setToolTipText("E-Rechnung");
        btnEBilling.setEnabled(false);
        btnEBilling.setIconTextGap(1);
        btnEBilling.setMargin(new java.awt.Insets(2, 16, 2, 16));
        btnEBilling.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnEBillingActionPerformed(evt);
            }
        });

        // Placeholder language, replaced by initLanguageCombobox.
        cboPrintLanguage.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "DE/AT/CH" }));
        cboPrintLanguage.setToolTipText("Sprache für Druckausgabe");
        cboPrintLanguage.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                cboPrintLanguageItemStateChanged(evt);
            }
        });

        // Continues the current document as another type.
        cboContinueAs.setText("Weiterführen...");
        cboContinueAs.setToolTipText("Weiterführen als nächstes Dokument im Workflow");
        cboContinueAs.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cboContinueAsActionPerformed(evt);
            }
        });

        // Top layout: header and toolbar in one row, tab pane below.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(jTabbedPane1, javax.swing.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(lblHeader)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(cboContinueAs)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(cboPrintLanguage, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(btnEBilling)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(btnMailto)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(btnExportToPdf)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(btnPreview)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(btnPrint)
                        .addGap(11, 11, 11)
                        .addComponent(btnSave)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(btnSaveAndClose)
                        .addGap(14, 14, 14)
                        .addComponent(btnCancel)))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(5, 5, 5)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(lblHeader, javax.swing.GroupLayout.PREFERRED_SIZE, 35, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(btnPrint)
                    .addComponent(btnPreview)
                    .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(btnSave)
                        .addComponent(btnSaveAndClose))
                    .addComponent(btnMailto)
                    .addComponent(btnExportToPdf)
                    .addComponent(btnCancel)
                    .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING, false)
                        .addGroup(javax.swing.GroupLayout.Alignment.LEADING, layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                            .addComponent(cboPrintLanguage)
                            .addComponent(cboContinueAs))
                        .addComponent(btnEBilling, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jTabbedPane1, javax.swing.GroupLayout.PREFERRED_SIZE, 769, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Accessible description for screen readers.
        btnMailto.getAccessibleContext().setAccessibleDescription("per E-Mail senden");
        cboPrintLanguage.getAccessibleContext().setAccessibleDescription("");
    }// </editor-fold>

	
	/**
	 * Saves with all checks. The result is not needed here.
	 */
	private void btnSaveActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnSaveActionPerformed
		saveProcedure();
		
	}//GEN-LAST:event_btnSaveActionPerformed

	private void btnSaveAndCloseActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnSaveAndCloseActionPerformed
		//Create Order with given data
		if(saveProcedure())

		//close view
		if (SettingDAO.getShowListInDocumentMenu().getValueAsInt()==1) {					
			// Reached only after a successful save, because the brace-less if before it governs
			// this whole if-else. The setting chooses list or overview as the next view.
			Contentloader.setRightContent(new pnlOrderManagement(billingTypeID));
		} else{

			// Overview view when the list setting is not 1.
			Contentloader.setRightContent(new pnlOrderOverview(billingTypeID));
		}
	}//GEN-LAST:event_btnSaveAndCloseActionPerformed

	/**
	 * Prints only stored documents. It saves first so the printout includes current edits.
	 */
	private void btnPrintActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnPrintActionPerformed
		if (!editMode){
			JOptionPane.showMessageDialog(null, "Dokument muss zuerst gespeichert werden", "Hinweis",JOptionPane.INFORMATION_MESSAGE);
			Contentloader.setNoticeText("Fehler: Dokument muss vor dem Drucken erst gespeichert werden", Contentloader.ERROR_COLOUR);
		}else{
			saveProcedure();
			// Prints the saved billing.
			PrintAndExport.doPrint(currentBilling);
			
		}

	}//GEN-LAST:event_btnPrintActionPerformed

	/**
	 * PDF export of the stored document, saved first.
	 */
	private void btnExportToPdfActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnExportToPdfActionPerformed
		if (!editMode){
			JOptionPane.showMessageDialog(null, "Dokument muss zuerst gespeichert werden", "Hinweis",JOptionPane.INFORMATION_MESSAGE);
			Contentloader.setNoticeText("Fehler: Dokument muss vor dem Exportieren erst gespeichert werden", Contentloader.ERROR_COLOUR);
		}else{
			saveProcedure();
			// Exports the saved billing to PDF.
			PrintAndExport.exportToPDF(currentBilling);
		}
	}//GEN-LAST:event_btnExportToPdfActionPerformed

	/**
	 * Runs the "copy-to-clipboard" action registered in modifyBillingPositionTableActionMap.
	 */
	private void mitCopyPositionActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_mitCopyPositionActionPerformed
		tblBillingPosition.getActionMap().get("copy-to-clipboard").actionPerformed(evt);
	}//GEN-LAST:event_mitCopyPositionActionPerformed

	/**
	 * Preview of the stored document, saved first.
	 */
	private void btnPreviewActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnPreviewActionPerformed
		if (!editMode){
			JOptionPane.showMessageDialog(null, "Dokument muss zuerst gespeichert werden", "Hinweis",JOptionPane.INFORMATION_MESSAGE);
			Contentloader.setNoticeText("Fehler: Dokument muss vor dem Exportieren erst gespeichert werden", Contentloader.ERROR_COLOUR);
		}else{
			saveProcedure();
			PrintAndExport.doPreview(currentBilling);
		}
	}//GEN-LAST:event_btnPreviewActionPerformed

	/**
	 * Leaves without saving. Unsaved input is discarded, because a new view replaces this panel.
	 */
	private void btnCancelActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnCancelActionPerformed
		//Discard all – possibly entered – order data without saving
		//close this View

		if (SettingDAO.getShowListInDocumentMenu().getValueAsInt()==1) {					
			// Same choice of next view as save and close.
			Contentloader.setRightContent(new pnlOrderManagement(billingTypeID));
		} else{

			Contentloader.setRightContent(new pnlOrderOverview(billingTypeID));
		}
		}//GEN-LAST:event_btnCancelActionPerformed

	/**
	 * Appends a text block to the footer.
	 */
	private void jButton6ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton6ActionPerformed
addTextblock(taFooter);
			
	}//GEN-LAST:event_jButton6ActionPerformed

	/**
	 * Appends a text block to the title.
	 */
	private void bnTextfunktionTitleActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_bnTextfunktionTitleActionPerformed
	addTextblock(txtTitle);
	}//GEN-LAST:event_bnTextfunktionTitleActionPerformed

	/**
	 * Appends a text block to the head text.
	 */
	private void jButton4ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton4ActionPerformed
	addTextblock(taHeadtext);
	}//GEN-LAST:event_jButton4ActionPerformed

	/**
	 * Appends a text block to the recipient text.
	 */
	private void jButton2ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton2ActionPerformed
		addTextblock(taRecipient);
	}//GEN-LAST:event_jButton2ActionPerformed

	/**
	 * Appends a text block to the header line.
	 */
	private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton1ActionPerformed
	addTextblock(txtHeader);

	}//GEN-LAST:event_jButton1ActionPerformed

	/**
	 * Opens the template dialog.
	 */
	private void btnLoadPrintmodelActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnLoadPrintmodelActionPerformed
		loadPrintmodel();
	}//GEN-LAST:event_btnLoadPrintmodelActionPerformed

	/**
	 * Any change of the intra-community flag recalculates totals.
	 */
	private void cbxIntraCommunitySupplyItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_cbxIntraCommunitySupplyItemStateChanged
	refreshTotalSum();	
		
	}//GEN-LAST:event_cbxIntraCommunitySupplyItemStateChanged

	/**
	 * Any change of the reverse-charge flag recalculates totals.
	 */
	private void chkNoVatItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_chkNoVatItemStateChanged
	refreshTotalSum();
	}//GEN-LAST:event_chkNoVatItemStateChanged

	/**
	 * "Anwenden" recalculates with the current discount entry.
	 */
	private void btnRefreshActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnRefreshActionPerformed
refreshTotalSum();
	}//GEN-LAST:event_btnRefreshActionPerformed

	/**
	 * Recalculates on user changes of the discount type only. Code changes under the block flag
	 * and deselect events are ignored.
	 */
	private void cbxBillingDiscountTypeItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_cbxBillingDiscountTypeItemStateChanged
		if (!blockCbxChangeEvent) {
			if (evt.getStateChange() == ItemEvent.SELECTED) {
				refreshTotalSum();
			}
		}
	}//GEN-LAST:event_cbxBillingDiscountTypeItemStateChanged

	/**
	 * Replaces unparsable text with "0,00" or reformats valid input to two decimals, then
	 * recalculates.
	 */
	private void txtBillingDiscountFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_txtBillingDiscountFocusLost
		GeneralFunctions.checkIfParseableDoubleAndFormatAlterOtherwise(txtBillingDiscount, "%,2.2f", "0,00");
		refreshTotalSum();
	}//GEN-LAST:event_txtBillingDiscountFocusLost

	private void txtBillingDiscountActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_txtBillingDiscountActionPerformed
	}//GEN-LAST:event_txtBillingDiscountActionPerformed

	private void btnAddBlockTextBottomActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnAddBlockTextBottomActionPerformed
		addTextblock(taTextBottom);
	}//GEN-LAST:event_btnAddBlockTextBottomActionPerformed

	/**
	 * Payments can be managed only for stored documents. The status is re-read afterwards because
	 * payments may change it.
	 */
	private void btnEditPaymentsActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnEditPaymentsActionPerformed
		if (editMode) {
			dlgShowBillingPayment dlgShow = new dlgShowBillingPayment(null, true, currentBilling);
                        dlgShow.setVisible(true);
                        refreshStatus();
		}else{
			JOptionPane.showMessageDialog(null, "Dokument muss zuerst gespeichert werden", "Hinweis", JOptionPane.ERROR_MESSAGE);
		}
	}//GEN-LAST:event_btnEditPaymentsActionPerformed

	/**
	 * Adding a linked billing needs an editable document and a chosen customer, whose billings the
	 * dialog offers.
	 */
	private void btnAddLinkActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnAddLinkActionPerformed
		if(staticMode==true){
			JOptionPane.showMessageDialog(null, "Datei ist als geschlossen markiert oder nur zur Ansicht geöffnet, daher kann kein neues Dokument hinzugefügt werden.", "Fehler", JOptionPane.ERROR_MESSAGE);
		}
		else{
			//-> Kein Empfänger ausgewählt? -> Popup
			while (currentContact == null){
				// Loops until a customer exists or the user declines.
				int choice = JOptionPane.showConfirmDialog(null,"Um auf ein anderes Dokument zu verweisen, muss zuerst ein Empfänger ausgewählt werden. Jetzt Empfänger auswählen?", "Hinweis", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
				if (choice == JOptionPane.YES_OPTION){
					//Select a Contact and repeat desicion about
					loadContact();
				}
				else {
					// A declined prompt ends without adding anything.
					Contentloader.setNoticeText("Dokument hinzufügen fehlgeschlagen", Contentloader.ERROR_COLOUR);
					//just return when not confirmed
					return;
				}
			}
			// A customer exists here, so the dialog can filter by it.
			addLinkedBilling();
		}
	}//GEN-LAST:event_btnAddLinkActionPerformed

	/**
	 * Opens article creation prefilled with the position currently in the editor.
	 */
	private void btnCreateArticleFromPositionActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnCreateArticleFromPositionActionPerformed
		dlgCreateArticle dlg = new dlgCreateArticle(null, true);
        dlg.preselectWithPositionData(beanBillingPosition.getBeanData());
        dlg.setVisible(true);
	}//GEN-LAST:event_btnCreateArticleFromPositionActionPerformed

	/**
	 * After the column dialog, the table is rebuilt with the new column settings and the rows are
	 * redrawn.
	 */
	private void btnPostiontableColumnSelectionActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnPostiontableColumnSelectionActionPerformed
				dlgPositiontableColumns dlg = new dlgPositiontableColumns(null, true);
				dlg.setVisible(true);
	
				//refresh
				initPositionTable();
				refreshPositions();
	}//GEN-LAST:event_btnPostiontableColumnSelectionActionPerformed

	/**
	 * Discards the open edit: clears the bean, restores add mode unless locked, and ends the edit
	 * row.
	 */
	private void btnAbortChangesPositionActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnAbortChangesPositionActionPerformed
		beanBillingPosition.setBeanData(null);
		btnSaveChangesPosition.setEnabled(false);
		btnAbortChangesPosition.setEnabled(false);
		if (staticMode == false) {
			btnAddBillingPosition.setEnabled(true);
		}
		// Ending the edit row unlocks the button columns again.
		editPositionRow = -1;
	}//GEN-LAST:event_btnAbortChangesPositionActionPerformed

	/**
	 * Applies the open edit to its row and ends edit mode. The bean edits the list object
	 * directly, so redrawing is enough to keep it.
	 */
	private void btnSaveChangesPositionActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnSaveChangesPositionActionPerformed
		BillingPosition pos = beanBillingPosition.getBeanData();
		
		// Updates the visible row right away. refreshPositions below redraws everything anyway.
		updatePositionOnTable(pos, editPositionRow);
		
		btnSaveChangesPosition.setEnabled(false);
		btnAbortChangesPosition.setEnabled(false);
		if (staticMode == false) {
			btnAddBillingPosition.setEnabled(true);
		}
		// Clears the edit row before refreshPositions rebuilds the table.
		editPositionRow = -1;
		
		beanBillingPosition.doNextOrClear();
		// Redraws and recalculates with the edited values.
		refreshPositions();
		
	}//GEN-LAST:event_btnSaveChangesPositionActionPerformed

	/**
	 * Adds the bean's position unless the document is locked. The demo version allows at most 10
	 * positions.
	 */
	private void btnAddBillingPositionActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnAddBillingPositionActionPerformed
		if(staticMode==true){
			JOptionPane.showMessageDialog(null, "Datei ist als geschlossen markiert oder nur zur Ansicht geöffnet, daher kann keine neue Position hinzugefügt werden.", "Fehler", JOptionPane.ERROR_MESSAGE);
			Contentloader.setNoticeText("Fehler", Contentloader.ERROR_COLOUR);
		}
		else{
			// Demo builds stop at 10 positions per document.
			if (Constants.DEMO_VERSION_ENABLED) {
				//In Demo Version: Only allow maximum of 10 Positions per document
				if (currentPositions.size() >= 10) {
					// The limit message uses the information message type.
					MessageBox.showMessage(null, "Positionslimit erreicht.\nDie Demoversion unterstützt maximal 10 Positionen.", "Hinweis", 1);
					Contentloader.setNoticeText("Positionslimit erreicht", Contentloader.ERROR_COLOUR);
				} else {
					addCurrentPositionBeanDataToList();
				}
			} else {
				addCurrentPositionBeanDataToList();
			}
		}
	}//GEN-LAST:event_btnAddBillingPositionActionPerformed

	/**
	 * Opens a double-clicked row in the editor, through the same checks as the edit button.
	 */
	private void tblBillingPositionMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_tblBillingPositionMouseClicked
		// When double clicked on a row, selected for edit
		if (evt.getClickCount() == 2) {
			// Edit that table entry
			editTablePosition(tblBillingPosition.getSelectedRow());
		}
	}//GEN-LAST:event_tblBillingPositionMouseClicked

	private void btnAddBlockTextTopActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnAddBlockTextTopActionPerformed
		addTextblock(taTextTopNeu);
	}//GEN-LAST:event_btnAddBlockTextTopActionPerformed

	private void cbxPrintCorrespondenceActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cbxPrintCorrespondenceActionPerformed
                // Adds or removes the {recipient-correspondence} marker in the recipient text.
                if(cbxPrintCorrespondence.isSelected()==true) {
                    // add {recipient-correspondence} at beginning of recipient field - if not already there
                    String recipientText = taRecipient.getText();
                    // Nothing is added when the marker is already present.
                    if ((recipientText.contains("{recipient-correspondence}")) == false) {
                        // first time added correspondence
                        if ((recipientText.contains("{recipient-name}")) == false) {
                            // no {recipient-name} found. Guess: we just have the line with address information and not the complete text
                            taRecipient.setText("{recipient-correspondence}\n" + recipientText);
                        } else {
                            // complete text is in recipients field
                            // remove {recipent-name} - it now will be a placeholder for the correspondence lines
                            // move recipient-name to the top into a new line
                            // remove all src occurrences of "{recipient-name}\n"
                            recipientText = recipientText.replaceAll("\\{recipient-name\\}\n", "");
                            // With the company marker present, the company line is moved to the
                            // top and the salutation marker placed right below it.
                            taRecipient.setText("{recipient-name}\n{recipient-correspondence}\n" + recipientText);
                        }
                    }
                }
                else{
                    // user deselected - remove correspondence maker
                    String recipientText = taRecipient.getText();
                    // Removes the marker with its line break first, then any remaining marker
                    // without one.
                    recipientText = recipientText.replaceAll("\\{recipient-correspondence\\}\n", "");
                    // Removes any marker not followed by a line break.
                    recipientText = recipientText.replaceAll("\\{recipient-correspondence\\}", "");
                    taRecipient.setText(recipientText);
                }
	}//GEN-LAST:event_cbxPrintCorrespondenceActionPerformed

	private void cbxPrintCompanyActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cbxPrintCompanyActionPerformed
		// Keeps the {recipient-name} marker in step with the box.
		toogleCompanyOnPrint();
	}//GEN-LAST:event_cbxPrintCompanyActionPerformed

	/**
	 * Chooses a contact person. If no customer is set, a customer is chosen first.
	 */
	private void btnLoadEmployeeActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnLoadEmployeeActionPerformed
		if(staticMode==true){
			JOptionPane.showMessageDialog(null, "Datei ist als geschlossen markiert oder nur zur Ansicht geöffnet, daher kann kein Ansprechpartner geladen werden.", "Fehler", JOptionPane.ERROR_MESSAGE);
			Contentloader.setNoticeText("Fehler", Contentloader.ERROR_COLOUR);
		}
		else {
			//Vorher Kunde auswählen -> sonst keiner eintragen
			if (currentContact == null){
				// Offers to choose a customer first.
				int choice = JOptionPane.showConfirmDialog(null,"Um einen Ansprechpartner auszuwählen, muss zuerst ein Empfänger ausgewählt werden. Jetzt Empfänger auswählen?", "Hinweis", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
				if (choice == JOptionPane.YES_OPTION){
					//Select contact, then load Employee
					loadContact();
					// loadEmployee asks again if the customer dialog was cancelled.
					loadEmployee();
				}
				else{
					Contentloader.setNoticeText("Kein Ansprechpartner geladen", Contentloader.ERROR_COLOUR);
				}
			}
			else{
			//Show Select Employee
			loadEmployee();
			}
		}
	}//GEN-LAST:event_btnLoadEmployeeActionPerformed

	/**
	 * Opens the customer choice unless the document is locked.
	 */
	private void btnLoadContactActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnLoadContactActionPerformed
		if(staticMode==true){
			JOptionPane.showMessageDialog(null, "Datei ist als geschlossen markiert oder nur zur Ansicht geöffnet, daher kann kein Kunde geladen werden.", "Fehler", JOptionPane.ERROR_MESSAGE);
			Contentloader.setNoticeText("Fehler", Contentloader.ERROR_COLOUR);
		}
		else {
			loadContact();
		}
		
	}//GEN-LAST:event_btnLoadContactActionPerformed

	/**
	 * Opens the own company choice unless the document is locked.
	 */
	private void btnLoadOwnCompanyActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnLoadOwnCompanyActionPerformed
		if(staticMode==true){
			JOptionPane.showMessageDialog(null, "Datei ist als geschlossen markiert oder nur zur Ansicht geöffnet, daher kann keine eigene Firma ausgewählt werden.", "Fehler", JOptionPane.ERROR_MESSAGE);
			Contentloader.setNoticeText("Fehler", Contentloader.ERROR_COLOUR);
		}
		else {
			loadOwnCompany();
		}
				
	}//GEN-LAST:event_btnLoadOwnCompanyActionPerformed

	/**
	 * Opens the creator choice unless the document is locked.
	 */
	private void btnLoadCreatorActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnLoadCreatorActionPerformed
		if(staticMode==true){
			JOptionPane.showMessageDialog(null, "Datei ist als geschlossen markiert oder nur zur Ansicht geöffnet, daher kann kein Bearbeiter ausgewählt werden.", "Fehler", JOptionPane.ERROR_MESSAGE);
			Contentloader.setNoticeText("Fehler", Contentloader.ERROR_COLOUR);
		}
		else {
			loadCreator();
		}
	}//GEN-LAST:event_btnLoadCreatorActionPerformed

	/**
	 * Reacts to a user change of the document type: updates the menu and header, removes the
	 * dunning tab if the old type was a dunning, stores the shifted type id, and refuses switching
	 * to a dunning by restoring the old selection.
	 */
	private void cbxBillingTypeItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_cbxBillingTypeItemStateChanged
		if(!blockCbxChangeEvent){
			BillingType type = ((BillingType) cbxBillingType.getSelectedItem());
			String headertext;
			
			//First: Change selction in Menu
			try{
				// The left pane may be another panel, and then the cast fails and the exception is
				// ignored.
				pnlOrderMenu m = (pnlOrderMenu)Contentloader.getLastPanelLeft();
				// The menu receives the shifted id, for example type 4 in set 2 gives 15.
				m.setBillingTypeID((type.getId()+(currentOwnCompany.getBilling_type_set()-1)*11));
			}catch(Exception e){
				//when not instance of pnlOrderMenu -> error can be ignored
			}
			//Compose headingtext
			headertext = type.getDescription() + " erstellen";
			// type 6 is the Mahnung (dunning) type
			if ((type.getId()+(currentOwnCompany.getBilling_type_set()-1)*11)!=(6+(currentOwnCompany.getBilling_type_set()-1)*11)){
				//When not a mahnung has been choosen then
				//remove the extra tab if Mahnung was choosen previously
				if (billingTypeID == 6) {
					// The dunning tab is at index 1 only while it exists, which is when the old
					// type was 6.
					jTabbedPane1.remove(1);
				}
				//and remember new type
				billingTypeID = type.getId()+(currentOwnCompany.getBilling_type_set()-1)*11;
				// Guards against an own company with a set of 0 or less producing a non-positive
				// id.
				if(billingTypeID<=0){
					billingTypeID = type.getId();
				}
				//Set Text and pass the new is to prebuild postiontablemodel class
				lblHeader.setText(headertext);
				// Tells the position editor about the new type.
				beanBillingPosition.setBillingTypeID(billingTypeID);
			} else {
				//mahnung has been choosen -> popup, cancel operation and revert to old document type
				if( ((billingTypeID+(currentOwnCompany.getBilling_type_set()-1)*11)!=(6+(currentOwnCompany.getBilling_type_set()-1)*11) )){
					// Raised so restoring the old selection does not re-enter this handler.
					blockCbxChangeEvent = true;
					// Goes through the model to restore the old type by id.
					cbxBillingType.getModel().setSelectedItem(BillingTypeDAO.getBillingTypeById(billingTypeID));
					MessageBox.showMessage("Benutzen Sie bitte bei Mahnungen den 'Neu & übernehme Daten aus...' Button.\nSie können dadurch gleich die gewünschte Rechnung für die Mahnung auswählen.");
					blockCbxChangeEvent = false;
				}
			}
		}
	}//GEN-LAST:event_cbxBillingTypeItemStateChanged

	private void cbxStatusItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_cbxStatusItemStateChanged
		// Only user selections count. Deselect events and changes under the block flag are
		// ignored.
		if (evt.getStateChange() == ItemEvent.SELECTED && !blockCbxChangeEvent) {
	
				// The newly selected status.
				Status status = (Status) cbxStatus.getSelectedItem();
	
				// Ids 2, 3 and 5 mean closed, sent and paid, as the notices state, and each locks
				// the document.
				if (status.getId() == 2){
					staticMode = true;
					Contentloader.setNoticeText("Datei als geschlossen markiert - sie kann nicht mehr bearbeitet werden", Contentloader.OK_COLOUR);
				}
				else if (status.getId() == 3){
					staticMode = true;
					Contentloader.setNoticeText("Datei als verschickt markiert - sie kann nicht mehr bearbeitet werden", Contentloader.OK_COLOUR);
				}
				else if (status.getId() == 5){
					staticMode = true;
					Contentloader.setNoticeText("Datei als bezahlt markiert - sie kann nicht mehr bearbeitet werden", Contentloader.OK_COLOUR);
				}
				else {
					// Every other status reopens the document for editing.
					staticMode = false;
					Contentloader.setNoticeText("Datei als offen markiert - sie kann bearbeitet werden", Contentloader.OK_COLOUR);
				}
				
				//invoke the other modes for general enable/disable related to the given mode -> also called via other handlings
				invokeModes();
		}

	}//GEN-LAST:event_cbxStatusItemStateChanged

	private void bnOeffneMahnungActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_bnOeffneMahnungActionPerformed
		//Dialogmodal Mahnungen anzeigen, die für eine Rechnung möglich wären


			dlgSearchDunning dlg = new dlgSearchDunning(null, true);
			// The dialog lists levels possible for this invoice and starts from the current level
			// when one is chosen.
			dlg.setOrderId(invoiceID);
			if(currentDunning!=null){
				dlg.setCurrentLevel(currentDunning.getLevel());
			}
			dlg.setVisible(true);
			//neue Daten in entsprechenden Feldern ausfüllen
			Dunning d = dlg.getLastSelection();
			if (d != null) {
				currentDunning = d;
				txtMahnung.setText("Mahnstufe "+String.valueOf(currentDunning.getLevel()));
				txtSubject.setText(currentDunning.getSubject());
				txtCharge.setText(GeneralFunctions.formatDouble(currentDunning.getCharge()));
				taText.setText(currentDunning.getText());
				//calc new deadline = date+daygap of this level
				GregorianCalendar gc = new GregorianCalendar();
				gc.setTime(new Date());
				// Deadline equals today plus the level's days. The lenient calendar rolls over
				// month ends.
				gc.set(GregorianCalendar.DAY_OF_MONTH, gc.get(GregorianCalendar.DAY_OF_MONTH)+currentDunning.getDays());
				dcDeadline.setDate(gc.getTime());
			}
	}//GEN-LAST:event_bnOeffneMahnungActionPerformed

	/**
	 * Appends a text block to the dunning text.
	 */
	private void bnOeffneTexthalterActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_bnOeffneTexthalterActionPerformed
	addTextblock(taText);
	}//GEN-LAST:event_bnOeffneTexthalterActionPerformed

	/**
	 * Appends a text block to the dunning subject.
	 */
	private void bnTextbausteinBetreffActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_bnTextbausteinBetreffActionPerformed
		addTextblock(txtSubject);
	}//GEN-LAST:event_bnTextbausteinBetreffActionPerformed

	/**
	 * Adds earlier dunning charges as positions unless locked. The demo limit of 10 is checked
	 * once before adding possibly several charges.
	 */
	private void bnAddDunningToPositionsActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_bnAddDunningToPositionsActionPerformed
		if(staticMode==true){
			JOptionPane.showMessageDialog(null, "Datei ist als geschlossen markiert oder nur zur Ansicht geöffnet, daher kann keine neue Position hinzugefügt werden.", "Fehler", JOptionPane.ERROR_MESSAGE);
			Contentloader.setNoticeText("Fehler", Contentloader.ERROR_COLOUR);
		}
		else{
			if (Constants.DEMO_VERSION_ENABLED) {
				//In Demo Version: Only allow maximum of 10 Positions per document
				if (currentPositions.size() >= 10) {
					// Same demo limit message as for manual positions.
					MessageBox.showMessage(null, "Positionslimit erreicht.\nDie Demoversion unterstützt maximal 10 Positionen.", "Hinweis", 1);
					Contentloader.setNoticeText("Positionslimit erreicht", Contentloader.ERROR_COLOUR);
				} else {
					//add positions (multiple)
					getDunningsForPositionListAndAddThem();
				}
			} else {
				//add positions (multiple)
				getDunningsForPositionListAndAddThem();
			}
		}
	}//GEN-LAST:event_bnAddDunningToPositionsActionPerformed

	/**
	 * Mails only stored documents, saved first.
	 */
	private void btnMailtoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnMailtoActionPerformed
		if (!editMode){
			JOptionPane.showMessageDialog(null, "Dokument muss zuerst gespeichert werden", "Hinweis",JOptionPane.INFORMATION_MESSAGE);
			Contentloader.setNoticeText("Fehler: Dokument muss vor dem Exportieren erst gespeichert werden", Contentloader.ERROR_COLOUR);
		}else{
			saveProcedure();
			// Exports the saved billing and opens mailing.
			PrintAndExport.exportAndMailTo(currentBilling);
		}
	}//GEN-LAST:event_btnMailtoActionPerformed

	/**
	 * Turning recurrence on defaults the root to this document. Turning it off asks first and
	 * keeps the settings when the answer is not the first option.
	 */
	private void chkReccurringActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_chkReccurringActionPerformed
		if(chkReccurring.isSelected()==true){
			pnlRecurringData.setEnabled(true);
			//setze Checkbox auf true
			chkReccuringChangeBaseRoot.setSelected(true);
                        // Start date, interval and base id become editable.
                        dcRecurringStartDate.setEnabled(true);
			cboReccuringIntervall.setEnabled(true);
			txtRecurringBaseOrder.setEnabled(true);
			chkReccuringChangeBaseRoot.setEnabled(true);
		}
		else{
			// The first option returns 0, which resets and disables everything.
			int choice = MessageBox.showConfirm(this,"Alle Einstellung zur Wiederholung werden zurückgesetzt, Sind Sie sicher?","Frage",3,0);
			// Any other answer re-ticks the box, because the click had already cleared it.
			if (choice == 0){
				pnlRecurringData.setEnabled(false);
				//deaktiviere das CheckboxFeld und die Wiederholungsfelder
				chkReccuringChangeBaseRoot.setSelected(false);
				chkReccuringChangeBaseRoot.setEnabled(false);
				dcRecurringStartDate.setEnabled(false);
				cboReccuringIntervall.setEnabled(false);
				txtRecurringBaseOrder.setEnabled(false);
			}
			else{
				//Keep reccuring options activated
				chkReccurring.setSelected(true);
			}
		}
	}//GEN-LAST:event_chkReccurringActionPerformed

	private void cbShowPositionsActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cbShowPositionsActionPerformed
	}//GEN-LAST:event_cbShowPositionsActionPerformed

	/**
	 * Allows only integers or empty text in the base id field, and keeps focus in the field until
	 * the input is fixed.
	 */
	private void txtRecurringBaseOrderFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_txtRecurringBaseOrderFocusLost
		//Allow only numbers
		String content = txtRecurringBaseOrder.getText();
		// Empty text is accepted silently.
		if(content.length()==0){
			//when empty we do not show a message
			return;
		}
		try{
		// Parses only to validate the input. The value is not used here.
		Integer.parseInt(content);
		}catch(Throwable ex){
			// Invalid text is selected, so the user can retype it at once.
			MessageBox.showMessage("Eingabe ungültig, bitte korrigieren!");
			txtRecurringBaseOrder.requestFocus();
			txtRecurringBaseOrder.selectAll();
		}
	}//GEN-LAST:event_txtRecurringBaseOrderFocusLost

	/**
	 * "Selbst" disables the base id field, because the root will be this billing.
	 */
	private void chkReccuringChangeBaseRootActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_chkReccuringChangeBaseRootActionPerformed
		//when selected, it is disabled
		if(chkReccuringChangeBaseRoot.isSelected()==true){
			txtRecurringBaseOrder.setEnabled(false);
		}
		else
		{
			txtRecurringBaseOrder.setEnabled(true);
		}
	}//GEN-LAST:event_chkReccuringChangeBaseRootActionPerformed

	private void chkReccuringChangeBaseRootStateChanged(javax.swing.event.ChangeEvent evt) {//GEN-FIRST:event_chkReccuringChangeBaseRootStateChanged
	// Mirrors the action handler for changes from code.
	if(chkReccuringChangeBaseRoot.isSelected()==true){
			txtRecurringBaseOrder.setEnabled(false);
		}
		else
		{
			txtRecurringBaseOrder.setEnabled(true);
		}
	}//GEN-LAST:event_chkReccuringChangeBaseRootStateChanged

	private void tblDiscountsVetoableChange(java.beans.PropertyChangeEvent evt) throws java.beans.PropertyVetoException {//GEN-FIRST:event_tblDiscountsVetoableChange
		 
		
	}//GEN-LAST:event_tblDiscountsVetoableChange

	private void tblDiscountsMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_tblDiscountsMouseClicked
		// When double clicked on a row, selected for edit
		if (evt.getClickCount() == 2) {
			// Edit that table entry
			editTableDiscount(tblDiscounts.getSelectedRow());
		}

	}//GEN-LAST:event_tblDiscountsMouseClicked

  /**
   * Adds an empty discount for the current billing. New documents must be saved first, and the
   * user is offered a save now.
   */
  private void btnAddNewDiscountActionPerformed(ActionEvent evt) {
    if (staticMode) {
      // Locked documents cannot get new discounts.
      JOptionPane.showMessageDialog(null, "Datei ist als geschlossen markiert oder nur zur Ansicht ge\u00f6ffnet, daher kann keine neue Position hinzugef\u00fcgt werden.", "Fehler", JOptionPane.ERROR_MESSAGE);
      Contentloader.setNoticeText("Fehler", Contentloader.ERROR_COLOUR);
    } else {
      // An existing billing lets the discount reference it at once.
      if (currentBilling != null) {
        // The new discount is saved only by the next table edit or saveDiscounts.
        currentDiscounts.add(new BillingDiscount(currentBilling));
        refreshDiscounts();
      } else {
        // YES_OPTION is 0, which is the first option of the confirm dialog.
        if (MessageBox.showConfirm(this, "Sie m\u00fcssen erst speichern, bevor Sie Nebenkosten/Zuschl\u00e4ge/Sonderrabatte hinzuf\u00fcgen k\u00f6nnen!\n\rM\u00f6chten Sie dies jetzt tun?", "Hinweis / Frage",
            2, 0) == JOptionPane.YES_OPTION) {
          // Saving first creates currentBilling, so the discount can reference it.
          saveProcedure();
          // Uses the billing created by the save.
          currentDiscounts.add(new BillingDiscount(currentBilling));
          refreshDiscounts();
        }
      }
    }
  }

  /**
   * The - button passes its own event on to the discount delete logic.
   */
  private void btnDelDiscountActionPerformed(ActionEvent evt) {
    deleteTableDiscount(evt);
  }

  private void txtCreatedFromIDActionPerformed(ActionEvent evt) {
  }

  /**
   * Opens the source document stored in the hidden field as a new editor in edit mode.
   */
  private void btnGoToCreatedDocActionPerformed(ActionEvent evt) {
    long pId = -1;

    try {
      // "-" or empty text fails to parse and gives -1.
      pId = Long.parseLong(this.txtCreatedFromID.getText());
    } catch (Throwable e) {
      pId = -1;
    }

    // Ids of 0 or less mean the document was not derived.
    if (pId <= 0) {
      Contentloader.setNoticeText("Kein Dokument vorhanden!", Color.YELLOW);
      return;
    }

    // The source billing must still exist, because its type is used right away.
    Billing originalBilling = BillingDAO.getBillingById(pId);

    // Rechte im Panel werden auf das billing gesetzt

    // Linkes Menu
    Contentloader.setContent(new pnlOrderMenu(originalBilling.getBillingTypeID()), new pnlOrderCreation(originalBilling.getBillingTypeID(), BillingDAO.getBillingById(pId), true));
  }

  /**
   * Opens the derived document selected in the list, the same way as a double-click.
   */
  private void btnGoToSubDocActionPerformed(ActionEvent evt) {
    int index = lstCreatedFromThis.getSelectedIndex();
    long pId = -1;

    try {
      // No selection gives index -1, and the list throws, which the catch turns into -1.
      pId = lstListDataCreated.get(index).getId();
    } catch (Throwable e) {
      // Any failed lookup counts as no document.
      pId = -1;
    }

    if (pId <= 0) {
      Contentloader.setNoticeText("Kein Dokument vorhanden!", Color.YELLOW);
      return;
    }

    Billing originalBilling = BillingDAO.getBillingById(pId);

    // Rechte im Panel werden auf das billing gesetzt

    // Linkes Menu
    Contentloader.setContent(new pnlOrderMenu(originalBilling.getBillingTypeID()), new pnlOrderCreation(originalBilling.getBillingTypeID(), BillingDAO.getBillingById(pId), true));
  }

  /**
   * Creates an e-invoice. It saves, checks the type and options, exports a PDF, writes an order
   * file for an external module, waits for that module's result files, and then mails, opens or
   * previews the result. Each wait polls once per second for at most 60 seconds.
   */
  private void btnEBillingActionPerformed(ActionEvent evt) {
    // Saves first, so the export uses stored data.
    saveProcedure();
    // E-Rechnungs Hinweis
    Setting showEBillingNotice = SettingDAO.getSetting("show_ebilling_notice", "Hinweis f\u00fcr E-Rechnungen immer anzeigen.", "true");

    // The notice dialog appears unless the user switched it off.
    if (showEBillingNotice.getValue().equalsIgnoreCase("true")) {
      dlgEOrderNotice myDlgEOrderNotice = new dlgEOrderNotice(null, true);

      myDlgEOrderNotice.setVisible(true);
    }

    // Without a billing there is nothing to export, for example after a cancelled first save.
    if (currentBilling == null) {
      return;
    }

    // Only the fifteen supported type ids continue.
    if (!isTypeInAvailableTypesForEBilling(currentBilling.getBillingTypeID())) {
      MessageBox.showMessage("Derzeit werden E-Rechnungen nur f\u00fcr Rechnungen unterst\u00fctzt,\r\nnicht f\u00fcr andere Dokumententypen!");

      return;
    }

    // Discounts are reported but not exported.
    if (currentDiscounts.size() > 0) {
      MessageBox.showMessage("Zur Info, E-Rechnungen unterst\u00fctzen derzeit noch keine Nebenkosten!");
    }

    // Modal dialog choosing format, mail, and preview.
    dlgCreateEBillingChoices dlgCreateEbilling = new dlgCreateEBillingChoices(null, true);

    dlgCreateEbilling.setVisible(true);

    // Abbruch
    if (dlgCreateEbilling.cancel) {
      // A cancel in the dialog ends without export.
      return;
    }

    // The temporary PDF and its error companion, the same name plus ".err".
    File sourceFile = new File(pathtoExportedBillingPDFTmp);
    // Its presence after the wait signals a failed export.
    File errorFile = new File(pathtoExportedBillingPDFTmp + ".err");

    // The loading indicator stays on until a return path or the end turns it off.
    Contentloader.showLoading(true);

    try {
      // An old PDF is removed, so the wait below sees only a fresh file.
      if (sourceFile.exists()) {
        sourceFile.delete();
      }

      // Generates the PDF into the temporary path without showing it.
      PrintAndExport.generatePdf(currentBilling, new File(pathtoExportedBillingPDFTmp), PrintAndExport.PDF_GENERATION_ACTION.EXPORT, false);

      // Result names in the configured output folder: identifier "R1005" gives "R1005-E.pdf" and
      // "R1005-E.xml".
      String strTargetFile = SettingDAO.getEBillingOutputFolder().getValue() + "/" + currentBilling.getIdentifer() + "-E.pdf";
      // XML file path for the external module.
      String strXMLFile = SettingDAO.getEBillingOutputFolder().getValue() + "/" + currentBilling.getIdentifer() + "-E" + ".xml";
      // Collects everything the external module needs for the invoice.
      EOrder eo = new EOrder();

      eo.targetPDFFile = strTargetFile;
      eo.sourcePDFFile = sourceFile.getAbsolutePath();
      eo.targetXMLFile = strXMLFile;
      // Format name chosen in the dialog, for example "X-Rechnung" or "ZUGFeRD".
      eo.ebillingtype = dlgCreateEbilling.format;

      // X-Rechnung requires a routing id on the customer. Without one the user may still continue.
      if (eo.ebillingtype.trim().equalsIgnoreCase("X-Rechnung") && ((currentContact.getLeitweg_id() == null) || currentContact.getLeitweg_id().equalsIgnoreCase(""))) {
        // The answer 1, the second option, aborts the export.
        if (MessageBox.showConfirm(null, "Eine g\u00fcltige X-Rechnung k\u00f6nnen Sie derzeit nur erstellen,\r\n" + "wenn Ihr Rechnungs-Adressat eine g\u00fcltige Leitweg-ID besitzt!\r\n"
            + "M\u00f6chten Sie trotzdem fortfahren?", "Warnung", 3, 0) == 1) {
          Contentloader.showLoading(false);

          return;
        }

      }

      // Netto-Summe auf zwei Nachkommastellen runden
      double checksum = RFEUtil.round(billingSum.getNetSum(), 2);

      // Net sum check value rounded to two decimals.
      eo.netsumcheck = checksum;
      eo.currentBilling = currentBilling;
      // Due date equals document date plus the maturity's warning limit in days, where 86400000 ms
      // is one day: 14 gives two weeks later.
      eo.dueDate = new Date(currentBilling.getDate().getTime() + 86400000L * MaturityDAO.getMaturityById(currentBilling.getMaturity()).getWarningLimit());

      // Weitere Daten setzen
      eo.currentContact = currentContact;
      eo.currentCreator = currentCreator;
      eo.currentOwnCompany = currentOwnCompany;
      eo.currentPositions = currentPositions;
      eo.currentEmployee = currentEmployee;
      eo.currentDiscounts = currentDiscounts;

      // Weitere Daten setzen
      eo.currentEmployeeContactdata = ContactdataDAO.getBUContactDataByEmployee(currentEmployee);
      // Contact data with index 1 for own company, delivery and customer mail.
      eo.ownCompanyContactdata = ContactdataDAO.getContactDataByContact(currentOwnCompany, 1);
      eo.businessAdress = ContactDAO.getBusinessAdressByContact(currentContact);
      // Delivery address of the customer. Its country is used below and must exist.
      eo.delieveryAdress = AddressDAO.getAdressByContact(currentContact, 1);
      eo.ownCompanyAdress = ContactDAO.getBusinessAdressByContact(currentOwnCompany);
      eo.deliveryContactdata = ContactdataDAO.getContactDataByContact(currentContact, 1);

      // Bank data of the own company. The first entry's bank is used.
      eo.bankdataByContactId = BankdataDAO.getBankdataByContactId(currentBilling.getOwnCompanyID());

      // No bank data leaves eo.bank unset.
      if ((eo.bankdataByContactId != null) && (eo.bankdataByContactId.size() > 0)) {
        eo.bank = BankDAO.getBankById(eo.bankdataByContactId.get(0).getBankId());
      }

      // Sender and recipient countries from the address country ids.
      eo.countryFrom = CountryDAO.getCountryById(eo.ownCompanyAdress.getCountryId());
      eo.countryTo = CountryDAO.getCountryById(eo.delieveryAdress.getCountryId());

      // Alte Dateien entfernen
      if (new File(pathtoExportedBillingTmp).exists()) {
        // An old order file is removed before a new one is written.
        new File(pathtoExportedBillingTmp).delete();
      }

      // An old error file is removed, so only a new error counts.
      if (errorFile.exists()) {
        errorFile.delete();
      }

      // Writes the order file that the external module reads.
      EOrder.saveEOrderToFile(eo, pathtoExportedBillingTmp);
      // A one-second pause before polling begins.
      TimeUnit.SECONDS.sleep(1);

      // Billing File das übergeben werden kann
      final File billingFile = new File(pathtoExportedBillingTmp);

      // Warte auf Ergebnis
      for (int i = 0; i < 60; i++) {
        // Waits up to 60 seconds for the PDF to exist.
        TimeUnit.SECONDS.sleep(1);

        // Stops waiting as soon as the PDF appears.
        if (sourceFile.exists()) {
          System.out.println("Break-File Exists!");

          break;
        }
      }

      // An error file wins over everything and its text is added to the message.
      if (errorFile.exists()) {
        String strMessage = "Fehler beim Erstellen der Rechnung/E-Rechung!\r\n";

        try {
          strMessage += RFEUtil.readFileToString(errorFile.getAbsolutePath());
        } catch (Throwable e) {}
        MessageBox.showMessage(strMessage);
        Contentloader.showLoading(false);

        return;
      } else if (!sourceFile.exists()) {
        // No PDF after 60 seconds means the export failed.
        MessageBox.showMessage("Fehler beim Erstellen der Rechnung/E-Rechung!");
        Contentloader.showLoading(false);

        return;
      }

      // Warte auf Ergebnis
      for (int i = 0; i < 60; i++) {
        // Waits up to 60 more seconds until the PDF generation flags report idle.
        TimeUnit.SECONDS.sleep(1);

        // Both flags must be false before the module is called.
        if (PrintAndExport.isPDFInProgress == false && PrintAndExport.isWorkerRunning == false) {
          break;
        }
      }

      System.out.println("Worker finished!");
      TimeUnit.SECONDS.sleep(1);

      // E-Rechnungs-Modul aufrufen
      incomingOrderController.callCreateERechnungModuleWithoutFilePaths("\"" + billingFile.getAbsolutePath() + "\"");

      // Final PDF produced by the external module.
      File targetFile = new File(strTargetFile);

      // Warte auf Ergebnis
      for (int i = 0; i < 60; i++) {
        // Waits up to 60 seconds for the module's result.
        TimeUnit.SECONDS.sleep(1);

        if (targetFile.exists()) {
          break;
        }
      }

      // No result file after the wait means failure.
      if (!targetFile.exists()) {
        MessageBox.showMessage("Fehler beim Erstellen der E-Rechung!");
        Contentloader.showLoading(false);

        return;
      }

      // Mail path: sender is the own company's address, and the recipient is the customer's
      // address or, per setting, the contact person's business address.
      if (dlgCreateEbilling.sendViaEMail == true) {
        // Absender E-Mail aus den Kontaktdaten der eigenen Firma
        Contactdata cd = ContactdataDAO.getContactDataByContact(currentOwnCompany, 1);
        // Sender address from the own company's contact data.
        String mailfrom = cd.getEmail();

        // Empfänger E-Mail aus den Kontaktdaten des Kunden
        Contactdata ownCompanyContactdata = ContactdataDAO.getContactDataByContact(currentContact, 1);
        // Recipient from the customer's contact data.
        String email = ownCompanyContactdata.getEmail();
        // Type description used in the mail subject.
        BillingType type = BillingTypeDAO.getBillingTypeById(currentBilling.getBillingTypeID());
        Employee emp = EmployeeDAO.getEmployeeById(currentBilling.getEmployeeID());
        Contactdata cdemp = ContactdataDAO.getBUContactDataByEmployee(emp);
        String tmpMailto = email;
        // The setting is created with "false" if missing.
        Setting employeemailinsteadcompany = SettingDAO.getSetting("employee_email_as_default", "Mitarbeiter E-Mail - Adresse standardm\u00e4\u00dfig bei Mailversand verwenden.",
                                                                   "false");

        // When set, the employee's business mail replaces the customer address.
        if (employeemailinsteadcompany.getValue().equalsIgnoreCase("true")) {
          tmpMailto = cdemp.getEmail();
        }

        // Optional preview of the XML as HTML before mailing.
        if (dlgCreateEbilling.showPreview == true) {
          IncomingOrder io = new IncomingOrder();

          io.setFilename(eo.targetXMLFile);
          incomingOrderController.openERechnungAsHTML(io, false);
        }

        if (dlgCreateEbilling.sendViaEMail == true) {
          // ZUGFeRD sends the PDF. Other formats send the XML.
          if (dlgCreateEbilling.format.equalsIgnoreCase("ZUGFeRD")) {
            // Subject is company prefix, type description and identifier.
            MailUtil.openEmailClientWithAttachment(mailfrom, tmpMailto, PrintAndExport.companyPrefix(currentBilling) + type.getDescription() + " " + currentBilling.getIdentifer(), "", new File(strTargetFile));
          } else {
            // Mails the XML for other formats.
            MailUtil.openEmailClientWithAttachment(mailfrom, tmpMailto, PrintAndExport.companyPrefix(currentBilling) + type.getDescription() + " " + currentBilling.getIdentifer(), "", new File(eo.targetXMLFile));
          }
        } else {
          // Opens the result PDF instead of mailing.
          GeneralFunctions.openFile(new File(strTargetFile));
        }
      } else if (dlgCreateEbilling.showPreview == true) {
        // Preview without mailing.
        IncomingOrder io = new IncomingOrder();

        io.setFilename(eo.targetXMLFile);
        incomingOrderController.openERechnungAsHTML(io, false);
      }
    } catch (Exception ex) {
      // Any failure shows a message and logs it, and the loading indicator is turned off below.
      MessageBox.showMessage("Fehler beim Erstellen der E-Rechnung.");
      logger.log(Level.WARN, ex);
      ex.printStackTrace();
    }

    // Turns the loading indicator off after success or a caught failure.
    Contentloader.showLoading(false);
  }

  private void cboPrintLanguageItemStateChanged(ItemEvent evt) {
    if (!blockCbxChangeEvent) {
      // Ignores changes made under the block flag.
      String languageKey = cboPrintLanguage.getSelectedItem().toString();

      // Sets the shared translator's language, which affects every later print in the application,
      // not only this document.
      faktura_root.billingPrintTranslator.setCurrentLanguage(languageKey);
    }
  }

  /**
   * Methode fügt zum aktuellen Dokument eine Kopie der übergebenen Position hinzu.
   */
  private void clonePosition(BillingPosition pos) {
    // Appends a copy of the position unless locked or in a demo build, and returns the editor to
    // add mode.
    if (staticMode) {
      JOptionPane.showMessageDialog(null, "Datei ist als geschlossen markiert oder nur zur Ansicht ge\u00f6ffnet, daher kann keine neue Position hinzugef\u00fcgt werden.", "Fehler",
                                    JOptionPane.ERROR_MESSAGE);
      Contentloader.setNoticeText("Fehler", Contentloader.ERROR_COLOUR);
    } else {
      // Cloning is not offered in demo builds.
      if (Constants.DEMO_VERSION_ENABLED) {
        MessageBox.showMessage(null, "Funktion in Demoversion nicht verf\u00fcgbar", "Hinweis", 1);
        Contentloader.setNoticeText("Funktion nicht verf\u00fcgbar!", Contentloader.ERROR_COLOUR);
      } else {
        // Liste der Positionen erweitern
        currentPositions.add(pos.clone());
        // Any open edit ends, because cloning resets the editor state.
        btnSaveChangesPosition.setEnabled(false);
        btnSaveChangesPositionAsCopy.setEnabled(false);
        btnAbortChangesPosition.setEnabled(false);

        // Always true here, because locked documents returned above.
        if (!staticMode) {
          btnAddBillingPosition.setEnabled(true);
        }

        // Clears the edit row, so the row buttons work again.
        editPositionRow = -1;
        // Redraws with the copy appended and numbered last.
        refreshPositions();
        Contentloader.setNoticeText("Position hinzugef\u00fcgt", Contentloader.OK_COLOUR);

        // TODO Prüfen was hier sinnvoll ist, vorspringen zur nächsten Position?
        beanBillingPosition.doNextOrClear();
      }
    }
  }

  private void mitClonePositionActionPerformed(ActionEvent evt) {
    // Every selected row is cloned in view order.
    int[] rows = tblBillingPosition.getSelectedRows();

    for (int row : rows) {
      // Each clone goes to the end, so three selected rows appear as the last three positions.
      clonePosition((BillingPosition) tblBillingPosition.getValueAt(row, 0));
    }
  }

  /**
   * Moves the selected position to a number typed in a dialog. The others are renumbered around
   * it, and the list is sorted by number.
   */
  private void mitSetPositionNrActionPerformed(ActionEvent evt) {
    // Modal dialog that returns the new number, or null.
    dlgChangePositionNr dlgChange = new dlgChangePositionNr(null, true);

    dlgChange.setVisible(true);

    // Null means the dialog was cancelled.
    if (dlgChange.posNr != null) {
      // Valid numbers run from 1 to the number of own positions.
      if ((dlgChange.posNr > 0) && (dlgChange.posNr <= currentPositions.size())) {
        int neueposnr = dlgChange.posNr;

        // Running number for the other positions.
        int i = 1;
        // The first selected table row is the one moved.
        BillingPosition selectedPos = (BillingPosition) tblBillingPosition.getValueAt(tblBillingPosition.getSelectedRow(), 0);

        // Die alternative PositionsNummer muss übersprungen werden um die Tabelle gültig zu erhalten
        for (BillingPosition pos : currentPositions) {
          // The chosen number is skipped once, so no other position gets it. For A, B, C and D
          // with D moved to 2, the result is A 1, B 3, C 4, D 2.
          if (i == neueposnr) {
            i++;

          }

          // The moved position is matched by id.
          if (pos.getId() == selectedPos.getId()) {
            // The moved position takes the chosen number.
            selectedPos.setBillingPosNr(neueposnr);
          } else {
            // Others take the next free number.
            pos.setBillingPosNr(i);
            i++;
          }
        }

        // Positionen neu durchsortieren
        Collections.sort(currentPositions);
        // refreshPositions then numbers 1..n in the sorted order.
        this.refreshPositions();
      } else {
        // Out of range numbers show the allowed range, for example 1 - 4.
        JOptionPane.showMessageDialog(null, "Positionsnummer liegt au\u00dferhalb des erlaubten Bereichs ( 1 - " + currentPositions.size() + " )!", "Fehler", JOptionPane.ERROR_MESSAGE);
      }
    }
  }

  private void btnSaveChangesPositionAsCopyActionPerformed(ActionEvent evt) {
    // Saves the open edit as an additional copy.
    clonePosition(beanBillingPosition.getBeanData());
  }

  /**
   * Adds a quoted "Lieferdatum" line with the {deliveryDate} placeholder to the head text, or
   * removes it again.
   */
  private void cbxPrintDeliveryDateActionPerformed(ActionEvent evt) {
    if (cbxPrintDeliveryDate.isSelected()) {
      String text = getTaHeadtext().getText();

      // No second line is added when the placeholder is already present.
      if (!text.contains("{deliveryDate}")) {
        // The line is appended on a new line at the end.
        getTaHeadtext().setText(text + "\n" + "\"Lieferdatum:\" \"{deliveryDate}\"");
      }
    } else {
      // Removes the line that holds the placeholder, together with the line break before it. A
      // placeholder on the first line has no preceding break and stays.
      getTaHeadtext().setText(getTaHeadtext().getText().replaceAll("\n.*\\{deliveryDate\\}.*", ""));
    }
  }

  /**
   * Same pattern for the manufacture date placeholder.
   */
  private void cbxPrintManufactureDateActionPerformed(ActionEvent evt) {
    if (cbxPrintManufactureDate.isSelected()) {
      String text = getTaHeadtext().getText();

      if (!text.contains("{manufactureDate}")) {
        // Appends the manufacture date line.
        getTaHeadtext().setText(text + "\n" + "\"Herstelldatum:\" \"{manufactureDate}\"");
      }
    } else {
      // Removes that line, together with the line break before it.
      getTaHeadtext().setText(getTaHeadtext().getText().replaceAll("\n.*\\{manufactureDate\\}.*", ""));
    }
  }

  /**
   * The number field listeners below have empty bodies.
   */
  private void txtIdentiferMouseClicked(MouseEvent evt) {
  }

  private void txtIdentiferFocusGained(FocusEvent evt) {
  }

  private void txtIdentiferFocusLost(FocusEvent evt) {
  }

  private void txtIdentiferInputMethodTextChanged(InputMethodEvent evt) {
  }

  private void txtIdentiferKeyReleased(KeyEvent evt) {
  }

  /**
   * Opens the number field for editing only in program version 4, with a warning. Unticking always
   * locks it again.
   */
  private void chkEditNumberActionPerformed(ActionEvent evt) {
    if (chkEditNumber.isSelected()) {
      // Version 4 allows manual numbers.
      if (Session.PROGRAM_VERSION == 4) {
        MessageBox.showMessage("Achtung, Anpassung der Dokumentnummer auf eigene Gefahr!\r\n" + "Sie sollten dies nur durchf\u00fchren, wenn Sie wissen, was Sie hier tun!");
        // Opens the field.
        txtIdentifer.setEditable(true);
      } else {
        // In other versions the box stays ticked but the field stays read-only.
        MessageBox.showMessage("\u00c4nderungen sind hier nur in der PRO-Version m\u00f6glich!");
      }
    } else {
      // Unticking locks the field in any version.
      txtIdentifer.setEditable(false);
    }
  }

  /**
   * Opens the source article of the selected position for editing after saving, and sets a return
   * link to this billing.
   */
  private void mitEditArticleActionPerformed(ActionEvent evt) {
    // The first selected row decides.
    BillingPosition selectedPos = (BillingPosition) tblBillingPosition.getValueAt(tblBillingPosition.getSelectedRow(), 0);

    // Only type 1 positions come from articles.
    if (selectedPos.getBillingPosTypeId() == 1) {
      // Article id 0 or less means the article link was not stored.
      if (selectedPos.getArticle_id() > 0) {
        // Answer 1, the second option, cancels.
        if (MessageBox.showConfirm(this, "Dazu muss das Dokument gespeichert werden. Forfahren?", "Frage", 3, 0) == 1) {
          return;
        } else {
          // The article editor opens only after a successful save.
          if (saveProcedure() == true) {
            Article selectedArticle = ArticleDAO.getArticleById(selectedPos.getArticle_id());

            // The static field lets the article editor return to this billing.
            pnlArticleCreation.returnToBilling = currentBilling;
            // Replaces this editor with the article editor.
            Contentloader.setRightContent(new pnlArticleCreation(selectedArticle));
          } else {
            return;
          }
        }
      } else {
        // Positions without an article id get a hint instead.
        MessageBox.showMessage("Artikelbearbeitung \u00fcber dieses Men\u00fc wird erst bei Dokumenten\r\n" + "bzw. Positionen, die ab Version 2.4.31 erstellt oder bearbeitet wurden, unterst\u00fctzt.\r\n");
      }
    } else {
      MessageBox.showMessage("Diese Position wurde nicht \u00fcber einen Artikel erstellt!");
    }
  }

  /**
   * Continues the document as another type. The dialog preselects the next type id, and the chosen
   * type opens the new-from editor.
   */
  private void cboContinueAsActionPerformed(ActionEvent evt) {
    dlgChooseBillingType dlg = new dlgChooseBillingType(null, true);

    // Preselects the current type id plus one.
    dlg.selection = currentBilling.getBillingTypeID() + 1;
    dlg.setVisible(true);

    // A selection of 0 or less means cancel.
    if (dlg.selection > 0) {
      // The new-from constructor changes this same billing object in place before it is saved as
      // new.
      Contentloader.setRightContent(new pnlOrderCreation(dlg.selection, currentBilling, false));
    }
  }

  /**
   * Manages attachments of the current billing. The static id is set before reInit reads it.
   */
  private void btnAttachmentsActionPerformed(ActionEvent evt) {
    dlgListAttachments dlgAT = new dlgListAttachments(null, true);

    // The billing id is passed through a static field of the dialog class.
    dlgListAttachments.billingid = currentBilling.getId();
    // Reloads the dialog content for that id.
    dlgAT.reInit();
    dlgAT.setVisible(true);
  }

    // Variables declaration - do not modify
    private beanBillingPosition beanBillingPosition;
    private JButton bnAddDunningToPositions;
    private JButton bnOeffneMahnung;
    private JButton bnOeffneTexthalter;
    private JButton bnTextbausteinBetreff;
    private JButton bnTextfunktionTitle;
    private JButton btnAbortChangesPosition;
    private JButton btnAddBillingPosition;
    private JButton btnAddBlockTextBottom;
    private JButton btnAddBlockTextTop;
    private JButton btnAddLink;
    private JButton btnAddNewDiscount;
    private JButton btnAttachments;
    private JButton btnCancel;
    private JButton btnCreateArticleFromPosition;
    private JButton btnDelDiscount;
    private JButton btnEBilling;
    private JButton btnEditPayments;
    private JButton btnExportToPdf;
    private JButton btnGoToCreatedDoc;
    private JButton btnGoToSubDoc;
    private JButton btnLoadContact;
    private JButton btnLoadCreator;
    private JButton btnLoadEmployee;
    private JButton btnLoadOwnCompany;
    private JButton btnLoadPrintmodel;
    private JButton btnMailto;
    private JButton btnPostiontableColumnSelection;
    private JButton btnPreview;
    private JButton btnPrint;
    private JButton btnRefresh;
    private JButton btnSave;
    private JButton btnSaveAndClose;
    private JButton btnSaveChangesPosition;
    private JButton btnSaveChangesPositionAsCopy;
    private JCheckBox cbShowPositions;
    private JButton cboContinueAs;
    private JComboBox<String> cboPrintLanguage;
    private JComboBox<String> cboReccuringIntervall;
    private JComboBox cbxBillingDiscountType;
    /**
     * Holds billing type objects after initListAndCbxBillingType. Code selects entries with
     * blockCbxChangeEvent raised.
     */
    private JComboBox cbxBillingType;
    private JCheckBox cbxIntraCommunitySupply;
    private JComboBox cbxMaturity;
    private JCheckBox cbxPrintCompany;
    private JCheckBox cbxPrintCorrespondence;
    private JCheckBox cbxPrintDeliveryDate;
    private JCheckBox cbxPrintManufactureDate;
    /**
     * Holds Status objects. Its handler sets staticMode.
     */
    private JComboBox cbxStatus;
    private JComboBox cbxTermsOfPayment;
    private JCheckBox chkEditNumber;
    private JCheckBox chkNoVat;
    private JCheckBox chkPrintTerms;
    private JCheckBox chkReccuringChangeBaseRoot;
    private JCheckBox chkReccurring;
    private JDateChooser dcDate;
    private JDateChooser dcDeadline;
    private JDateChooser dcDeliveryDate;
    private JDateChooser dcManufactureFrom;
    private JDateChooser dcManufactureTo;
    private JDateChooser dcRecurringStartDate;
    private EditingPopupMenu editingPopupMenu;
    private JButton jButton1;
    private JButton jButton2;
    private JButton jButton4;
    private JButton jButton6;
    private JLabel jLabel1;
    private JLabel jLabel10;
    private JLabel jLabel11;
    private JLabel jLabel12;
    private JLabel jLabel13;
    private JLabel jLabel14;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JLabel jLabel9;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JPanel jPanel5;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane11;
    private JScrollPane jScrollPane2;
    private JScrollPane jScrollPane3;
    private JScrollPane jScrollPane4;
    private JScrollPane jScrollPane5;
    private JScrollPane jScrollPane6;
    private JScrollPane jScrollPane7;
    private JScrollPane jScrollPane8;
    private JScrollPane jScrollPane9;
    private JSeparator jSeparator1;
    private JSeparator jSeparator2;
    /**
     * Tab order matters: index 1 is the dunning tab until it is removed.
     */
    private JTabbedPane jTabbedPane1;
    private JLabel lblAddress;
    private JLabel lblBaseOrder;
    private JLabel lblBaseOrder1;
    private JLabel lblBillingDiscount;
    private JLabel lblBillingDiscountText;
    private JLabel lblBillingDiscountTexttxtfield;
    private JLabel lblBillingType;
    private JLabel lblCreator;
    private JLabel lblCurrentPrintmodel;
    private JLabel lblDate;
    private JLabel lblDelieveryAddress;
    private JLabel lblDiscount;
    private JLabel lblDiscountText;
    private JLabel lblEmployee;
    private JLabel lblExternalID;
    private JLabel lblFooter;
    private JLabel lblGrossSum;
    private JLabel lblGrossSumText;
    private JLabel lblHeader;
    private JLabel lblHeaderPrintmodel;
    private JLabel lblHeadtext;
    private JLabel lblIdentifer;
    private JLabel lblImportedPositions;
    private JLabel lblInrervall2;
    private JLabel lblIntervall;
    private JLabel lblManufacture;
    private JLabel lblMaturity;
    private JLabel lblNetSum;
    private JLabel lblNetSumText;
    private JLabel lblPosSum;
    private JLabel lblPosSumText;
    private JLabel lblRecipient;
    private JLabel lblRecurringStartDate;
    private JLabel lblStatus;
    private JLabel lblTermsOfPayment;
    private JLabel lblTitle;
    private JLabel lblVatSum;
    private JLabel lblVatSumText;
    private JLabel lblcurrentPrintmodelText;
    /**
     * Shows identifiers of derived documents, in step with lstListDataCreated.
     */
    private JList<String> lstCreatedFromThis;
    private JMenuItem mitClonePosition;
    private JMenuItem mitCopyPosition;
    private JMenuItem mitEditArticle;
    private JMenuItem mitSetPositionNr;
    private JPanel pnlAttachments;
    private JPanel pnlBuildingProject;
    private JPanel pnlConnectedBillings;
    private JPanel pnlContact;
    private JPanel pnlContactNotes;
    private JPanel pnlCreator;
    private JPanel pnlData;
    private JPanel pnlDescription;
    private JPanel pnlDiscount;
    private JPanel pnlDunning;
    private JPanel pnlLinkedBillings;
    private JPanel pnlLinks;
    private JPanel pnlNotes;
    private JPanel pnlOrderData;
    private JPanel pnlOrderPositions;
    private JPanel pnlOwnNotes;
    private JPanel pnlPosition;
    private JPanel pnlPrintmodel;
    private JPanel pnlReccuring;
    private JPanel pnlRecurringData;
    private JPanel pnlRecurringData1;
    private JPanel pnlTextBottom;
    private JPanel pnlTotalSum;
    /**
     * Filled with beanVat rows by refreshTotalSum.
     */
    private JPanel pnlVats;
    private JPopupMenu pupPosition;
    private JScrollPane scpFooter;
    private JScrollPane scpHeadtext;
    private JScrollPane scpRecipient;
    private JScrollPane scpTextBottom;
    private JScrollPane scpTextTop1;
    private JTextArea taAddress;
    private JTextArea taBuildingProject;
    private JTextArea taContactNotes;
    private JTextArea taDelieveryAddress;
    private JTextArea taFooter;
    private JTextArea taHeadtext;
    private JTextArea taOwnNotes;
    private JTextArea taRecipient;
    private JTextArea taText;
    private JTextArea taTextBottom;
    private JTextArea taTextTopNeu;
    /**
     * Column 0 holds hidden BillingPosition objects, and the last four columns hold buttons.
     */
    private JTable tblBillingPosition;
    private JTable tblDiscounts;
    private JTextField txtBillingDiscount;
    private JTextField txtBillingNumber;
    private JTextField txtCharge;
    private JTextField txtContact;
    private JTextField txtCount;
    private JTextField txtCreatedFromDoc;
    /**
     * Hidden. It carries the source id as text between load and save.
     */
    private JTextField txtCreatedFromID;
    private JTextField txtCreator;
    private JTextField txtDescription;
    private JTextField txtEmployee;
    private JTextField txtExternalID;
    private JTextField txtHeader;
    private JTextField txtIdentifer;
    private JTextField txtMahnung;
    private JTextField txtOwnCompany;
    private JTextField txtRecurringBaseOrder;
    private JTextField txtSubject;
    private JTextField txtTitle;
    // End of variables declaration

	/** Shows the entry of the combo box list whose index the cell holds. */
	private static class ComboBoxRenderer extends DefaultTableCellRenderer {
		/**
		 * Entries of the combo list whose index the cell holds.
		 */
		private final Vector<?> data;

		/**
		 * Keeps the list passed in, so rendering follows later changes to it.
		 */
		ComboBoxRenderer(Vector<?> data) {
			this.data = data;
		}

		@Override
		protected void setValue(Object value) {
			// An Integer in range shows the entry at that index, for example 1 shows data.get(1).
			// Any other value is shown as it is.
			super.setValue(value instanceof Integer && (Integer) value >= 0 && (Integer) value < data.size() ? data.get((Integer) value) : value);
		}
	}

	/** Shows a boolean cell as a check box. */
	private static class CheckBoxRenderer extends JCheckBox implements TableCellRenderer {
		/**
		 * Centres the box in the cell.
		 */
		CheckBoxRenderer() {
			setHorizontalAlignment(JLabel.CENTER);
		}

		@Override
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
			// Follows the table's selection colours.
			setBackground(isSelected ? table.getSelectionBackground() : table.getBackground());
			// Ticked for Boolean.TRUE or for any value whose text is "true".
			setSelected(Boolean.TRUE.equals(value) || "true".equals(String.valueOf(value)));
			return this;
		}
	}

	/** Edits a boolean cell with a check box. */
	private static class CheckBoxEditor extends DefaultCellEditor {
		CheckBoxEditor() {
			// DefaultCellEditor with a check box edits the cell as a boolean, and the box is
			// centred like the renderer.
			super(new JCheckBox());
			((JCheckBox) getComponent()).setHorizontalAlignment(JLabel.CENTER);
		}
	}
}
