package de.bridalin.pnl.order;

import com.toedter.calendar.JDateChooser;

import de.bridalin.beans.beanBillingBilling;
import de.bridalin.beans.beanBillingPosition;
import de.bridalin.data.billing.Billing;
import de.bridalin.data.billing.BillingBilling;
import de.bridalin.data.billing.BillingDiscount;
import de.bridalin.data.billing.BillingPosition;
import de.bridalin.data.billing.BillingPositionSumType;
import de.bridalin.data.billing.BillingType;
import de.bridalin.data.billing.BillingTypeDAO;
import de.bridalin.data.contact.Contact;
import de.bridalin.data.contact.ContactDAO;
import de.bridalin.data.dunning.BillingDunning;
import de.bridalin.data.dunning.BillingDunningDAO;
import de.bridalin.data.dunning.Dunning;
import de.bridalin.data.employee.Employee;
import de.bridalin.data.employee.EmployeeDAO;
import de.bridalin.data.maturity.Maturity;
import de.bridalin.data.printmodel.PrintmodelBilling;
import de.bridalin.data.settings.Setting;
import de.bridalin.data.settings.SettingDAO;
import de.bridalin.data.status.Status;
import de.bridalin.data.termsofpayment.TermsOfPayment;
import de.bridalin.faktura.Contentloader;
import de.bridalin.general.EditingPopupMenu;
import de.bridalin.general.GeneralFunctions;
import de.bridalin.license.VersionRestrictionChecker;
import de.bridalin.settings.Session;
import de.bridalin.util.MessageBox;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.io.File;
import java.util.ArrayList;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.TransferHandler;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class pnlOrderCreation extends javax.swing.JPanel {

    private static final Logger logger
            = LogManager.getLogger();
    
    private Boolean editMode = false;
    private Boolean staticMode = false;   //static mode markiert den Editor als Startelement
    private Billing currentBilling = null;
    private Contact currentContact = null;
    private Employee currentEmployee = null;
    private Contact currentOwnCompany = null;
    private Employee currentCreator = null;
    private PrintmodelBilling currentPrintmodel = null; //Aktuell genutztes Druckmodel
    private int billingTypeID;  //Aktueller Dokumenttyp
    private int currentPrintmodelID; //Drcukmodel des Dokuments, unter Umständen anders als das, welches vom Dokumenttyp vorgegeben wird
    private Dunning currentDunning = null;
    private BillingDunning currentBillingDunning = null;
    private int invoiceID = -1; //Wenn eine mahnung erstellt wird, dann ist dies die ID des aktuellen Dokuments
    //Positionen
    private ArrayList<BillingPosition> initializedPositions = new ArrayList<BillingPosition>(); // Speichert initialisierte Positionen
    private ArrayList<BillingPosition> currentPositions = new ArrayList<BillingPosition>(); // Speichert aktuelle Positionen der Datenbank

    private ArrayList<BillingBilling> initializedLinks = new ArrayList<BillingBilling>(); //Speichert inititialiserte Billingbillings
    private ArrayList<beanBillingBilling> currentLinks = new ArrayList<beanBillingBilling>(); //Speichert aktuelle BillingBillings der Datenbank

    //Druckeinstellungen
        //Vorauswahl, falls defaultsettings gesetzt sind
    Setting companyPrintDefault;
    Setting saluationPrintDefault;
    ArrayList<Billing> lstListDataCreated = new ArrayList<Billing>();

    //BillingDiscount   
    private ArrayList<BillingDiscount> currentDiscounts = new ArrayList<BillingDiscount>();

    //Lists
    private ArrayList<Status> statusList = null;
    private ArrayList<TermsOfPayment> termsOfPaymentList = null;
    private ArrayList<Maturity> maturityList = null;
    private ArrayList<BillingType> billingTypeList = null;

    private boolean blockCbxChangeEvent = false;

    private static final int NO_EDIT_ROW = -1;
    private int editPositionRow = NO_EDIT_ROW;  //Aktuelle Editierrow der Position

    public static final boolean EDIT = true;
    public static final boolean NEW_FROM = false;

    private static final String pathtoExportedBillingTmp = (System.getProperty("os.name").contains("Mac")) ? "/Applications/SigmaFaktura/dist/print/" + "tmp" + "billing.sigmafaktura" : "print" + File.separatorChar + "tmp" + "billing.sigmafaktura";
    private static final String pathtoExportedBillingPDFTmp = (System.getProperty("os.name").contains("Mac")) ? "/Applications/SigmaFaktura/dist/print/" + "tmp" + "billing.sigmafaktura" : "print" + File.separatorChar + "tmp" + "billing.pdf";

//BillingPositionSumType to check if total billing sums have changed
    BillingPositionSumType billingSum = new BillingPositionSumType();
    public static long tmp_recurring_root_id = -1;//used to temp store the root id of a billing if a new reocurring is created
    public static Contact lastCurrenContact = null;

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
    private JComboBox cbxBillingType;
    private JCheckBox cbxIntraCommunitySupply;
    private JComboBox cbxMaturity;
    private JCheckBox cbxPrintCompany;
    private JCheckBox cbxPrintCorrespondence;
    private JCheckBox cbxPrintDeliveryDate;
    private JCheckBox cbxPrintManufactureDate;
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
    private JTable tblBillingPosition;
    private JTable tblDiscounts;
    private JTextField txtBillingDiscount;
    private JTextField txtBillingNumber;
    private JTextField txtCharge;
    private JTextField txtContact;
    private JTextField txtCount;
    private JTextField txtCreatedFromDoc;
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
    
    /**
     * Creates new form pnlOrderCreation
     */
    public pnlOrderCreation() {
        initComponents();
        paintPanelAddPosition();
        beanBillingPosition.clear();

        chkReccurring.setSelected(false);
        initAllListsAndCbx();
        initPositionTable();  //inizialisiert die Table
        initDiscounttable();

        modifyBillingPositionTableActionMap();

        setDateToCurrentDate();
        setDefaultOwnCompanyAndCreator();
        
        editMode = false;

        if (Session.PROGRAM_VERSION != 4) {
            String tooltip = "Eine eigene Nummer manuell zu vergeben oder über eigenes Format vergeben zu lassen steht nur in der PRO Version zur Verfügung.";
            txtIdentifer.setToolTipText(tooltip);
        }

        setAdditionalSettings();

        txtIdentifer.setEditable(false);
        chkEditNumber.setSelected(false);
    }

    private void paintPanelAddPosition() {
        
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
        this();
        this.billingTypeID = billingTypeID;
        this.beanBillingPosition.setBillingTypeID(billingTypeID);

        //Bei Mahnungen Betreff sperren, sonst den zweiten Reiter ausblenden
        if (this.billingTypeID == 6) //Mahnung
        {
            txtTitle.setEnabled(false);
            bnTextfunktionTitle.setEnabled(false);
            txtTitle.setText("Bei einer Mahnung wird die Betreffzeile aus dem Mahnwesen ausgelesen!");
            cbxBillingType.setEnabled(false);
        } else {
            jTabbedPane1.remove(1);
        }

        changeLabels(billingTypeID, "erstellen", "Erstelle");
        setToDefaultPrintmodel();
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
        this(billingTypeID);
        currentBilling = billing;
        this.editMode = editMode;

        if (this.billingTypeID == 6 && GeneralFunctions.isBillingTypeWithInvoiceType(billing.getBillingTypeID())) //Nur für Mahnungen: Wenn eine Mahnung für einen Auftrag/Angebot, Rechnung... erstellt wird
        {
            invoiceID = (int) billing.getId(); //Kopiere die ID in die Variable für die ID der besuchten Rechnung
            txtBillingNumber.setText(billing.getIdentifer()); //Dokumenten Nummer vom Mahnwesen übernehmen
            editMode = false; //Natürlich wollen wir ein neues Dokument erstellen
        }

        if (!editMode) { //Wenn nicht bearbeitet werden soll, ein neues Dokument erstellt werden soll
            //Entferne die Identifer und setze den Typen auf den VOM BENUTZER GEWÄHLTEN Dokumenttypen, da nicht zwingend dem alten Typen entsprechen muss
            currentBilling.setIdentifer(null);
            currentBilling.setBillingTypeID(billingTypeID);
            currentBilling.setCreated_from_billing_id(billing.getId());
            currentBilling.setExternalID(""); //Entfernt beim neu Laden auch eventuelle Variebels in der Externen ID.

            txtCreatedFromID.setText(currentBilling.getCreated_from_billing_id() + "");

            txtCount.setText(String.valueOf(BillingDunningDAO.getCountDunningsByInvoiceId(invoiceID) + 1)); //Nummer der nächsten Mahnung eintragen

            resetOrderNewFrom();   //Wenn erstellt werden soll
        } else {
            changeLabels(billingTypeID, "bearbeiten", "Bearbeite");
            resetOrder(); //Wenn bearbeitet werden soll
        }
        this.setAdditionalSettings();
    }

    public void setAdditionalSettings() {

        if (currentBilling == null) {
            companyPrintDefault = SettingDAO.getSetting("company_always_on_print", "Firma immer auf Ausdruck als Standard setzen.", "false");
            System.out.println("companyPrintDefault:" + companyPrintDefault);
            boolean boolCompanyPrintDefault = Boolean.parseBoolean(companyPrintDefault.getValue());
            if (boolCompanyPrintDefault) {
                toogleCompanyOnPrint();
            }
            saluationPrintDefault = SettingDAO.getSetting("saluation_always_on_print", "Anrede immer auf Ausdruck als Standard setzen.", "false");
            boolean boolSaluationPrintDefault = Boolean.parseBoolean(saluationPrintDefault.getValue());
            if (boolSaluationPrintDefault) {
                cbxPrintCorrespondence.setSelected(true);
            }
        }

    }

    public ArrayList<BillingPosition> getCurrentPositions() {;
        return currentPositions;
    }

    public Boolean getStaticMode() {
        return staticMode;
    }

    private void modifyBillingPositionTableActionMap() {
        ActionMap am = tblBillingPosition.getActionMap();
        tblBillingPosition.setTransferHandler(new TransferHandler() {

            public int getSourceActions(JComponent c) {
                return COPY;
            }

            protected Transferable createTransferable(JComponent c) {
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

                return new StringSelection(sb.toString());
            }
        });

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
                clipboard.setContents(selection, selection);
            }
        };
        am.put("copy-to-clipboard", newCopyAction);
    }

    private void setDefaultOwnCompanyAndCreator() {
        currentOwnCompany = ContactDAO.getContactById(SettingDAO.getDefaultOwnCompany().getValueAsInt());
        setOwnCompanyData();
        currentCreator = EmployeeDAO.getEmployeeById(SettingDAO.getDefaultCreator().getValueAsInt());
        setCreatorData();
    }

    private void changeLabels(int billingTypeID, String headerString, String noticeString) {

        BillingType type = BillingTypeDAO.getBillingTypeById(billingTypeID);

        //Wenn die angefragte BillingTypeID nicht gefunden wurde, dann benutze SIcherheitshalber die des currentBilling
        if (type == null && currentBilling != null) {
            type = BillingTypeDAO.getBillingTypeById(currentBilling.getBillingTypeID());
        }

        if (type != null) {
            this.lblHeader.setText(type.getDescription() + " " + headerString);
            Contentloader.setNoticeText(noticeString + " " + type.getDescription(), Contentloader.DEFAULT_COLOUR);
            this.cbxBillingType.setSelectedItem(GeneralFunctions.findObjectById(billingTypeList, billingTypeID)); //Set the right Item in the combobox

            if (VersionRestrictionChecker.freeVersionMaxBillingOfTypeReached(currentBilling, type)) {
                MessageBox.showMessage(null, "Sie haben das Limit an Dokumenten des Typs " + type.getDescription() + " erreicht.\n"
                        + "Die kostenlose Version unterstützt maximal " + 45 + " Dokumente jedes Typs pro Kalenderjahr.\n"
                        + "Es wird nicht möglich sein dieses Dokument zu speichern", "Hinweis", 1);
            }
        }
    }

    private void initAllListsAndCbx() {
        blockCbxChangeEvent = true;
        initListAndCbxStatus();
        initListAndCbxTermsOfPayment();
        initListAndCbxMaturity();
        initListAndCbxBillingType();
        initCbxDiscountType();
        initLanguageCombobox();

        blockCbxChangeEvent = false;

        //Initialize disabled
        pnlRecurringData.setEnabled(false);
        chkReccuringChangeBaseRoot.setSelected(false);
        chkReccuringChangeBaseRoot.setEnabled(false);
        dcRecurringStartDate.setEnabled(false);
        cboReccuringIntervall.setEnabled(false);
        chkReccurring.setSelected(false);
        txtRecurringBaseOrder.setEnabled(false);
    }

    
    
}
