/*
 * Swing panel for creating or editing a billing document of one billing type, holding its texts,
 * dates, combo box choices, position table and print options. The three constructors chain: the
 * no-argument one builds the components, fills the combo boxes from the DAO lists and sets up
 * table copying, the date and the default own company and creator. The type constructor then
 * labels the panel for that type and applies the default printmodel. The billing constructor
 * either edits a given billing or uses it as the template for a new one. The combo boxes show the
 * lists kept in fields, and the current contact, employee, company, creator and printmodel fields
 * hold the panel's state.
 */
package de.bridalin.pnl.order;

import com.toedter.calendar.JDateChooser;

import de.bridalin.beans.beanBillingBilling;
import de.bridalin.beans.beanBillingPosition;
import de.bridalin.data.billing.Billing;
import de.bridalin.data.billing.BillingBilling;
import de.bridalin.data.billing.BillingPosition;
import de.bridalin.data.billing.BillingType;
import de.bridalin.data.billing.BillingTypeDAO;
import de.bridalin.data.contact.Contact;
import de.bridalin.data.contact.ContactDAO;
import de.bridalin.data.employee.Employee;
import de.bridalin.data.employee.EmployeeDAO;
import de.bridalin.data.maturity.Maturity;
import de.bridalin.data.maturity.MaturityDAO;
import de.bridalin.data.printmodel.PrintmodelBilling;
import de.bridalin.data.settings.SettingDAO;
import de.bridalin.data.status.Status;
import de.bridalin.data.status.StatusDAO;
import de.bridalin.data.termsofpayment.TermsOfPayment;
import de.bridalin.data.termsofpayment.TermsOfPaymentDAO;
import de.bridalin.faktura.Contentloader;
import de.bridalin.general.EditingPopupMenu;
import de.bridalin.general.GeneralFunctions;
import de.bridalin.optifloor.OptiFloorProjekt;
import de.bridalin.util.MessageBox;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Collections;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.TransferHandler;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class pnlOrderCreation extends javax.swing.JPanel {

    private static final Logger logger = LogManager.getLogger();
    
    /**
     * False until the billing constructor stores its argument; the no-argument constructor also
     * sets it false as its last step.
     */
    private Boolean editMode = false;
    private Boolean staticMode = false;
    private Billing currentBilling = null;
    private Contact currentContact = null;
    private Employee currentEmployee = null;
    private Contact currentOwnCompany = null;
    private Employee currentCreator = null;
    private PrintmodelBilling currentPrintmodel = null;
    /**
     * billingTypeID stays 0 unless the type constructor is used, since only that constructor
     * assigns it.
     */
    private int billingTypeID, currentPrintmodelID;
    private ArrayList<BillingPosition> initializedPositions = new ArrayList<>();
    private ArrayList<BillingPosition> currentPositions = new ArrayList<>();
    private ArrayList<BillingBilling> initializedLinks = new ArrayList<>();
    private ArrayList<beanBillingBilling> currentLinks = new ArrayList<>();
    private OptiFloorProjekt currentOptiFloorData = null;
    private JFileChooser fc = new JFileChooser();
    private ArrayList<Status> statusList = null;
    private ArrayList<TermsOfPayment> termsOfPaymentList = null;
    private ArrayList<Maturity> maturityList = null;
    private ArrayList<BillingType> billingTypeList = null;
    /**
     * True only while initAllListsAndCbx replaces the combo box models, so code that reads it can
     * tell that filling from a user selection.
     */
    private boolean blockCbxChangeEvent = false;
    /**
     * -1 is never a valid JTable row index, so editPositionRow can mark that no position row is
     * held.
     */
    private static final int NO_EDIT_ROW = -1;
    private int editPositionRow = NO_EDIT_ROW;
    
    /**
     * Matching values for the editMode argument of the billing constructor: EDIT keeps the
     * billing, NEW_FROM copies it into a new document.
     */
    public static final boolean EDIT = true;
    public static final boolean NEW_FROM = false;

    private beanBillingPosition beanBillingPosition;
    private JButton btnAbortChangesPosition;
    private JButton btnAddBillingPosition;
    private JButton btnAddBlockFooter;
    private JButton btnAddBlockHeader;
    private JButton btnAddBlockHeadtext;
    private JButton btnAddBlockRecipient;
    private JButton btnAddBlockTextBottom;
    private JButton btnAddBlockTextTop;
    private JButton btnAddBlockTitle;
    private JButton btnAddLink;
    private JButton btnCancel;
    private JButton btnChooseOversize;
    private JButton btnCreateArticleFromPosition;
    private JButton btnDelete;
    private JButton btnEditOptiFloorRaum;
    private JButton btnEditPayments;
    private JButton btnExportToPdf;
    private JButton btnGenerateDelieveryAdress;
    private JButton btnImportOptiFloorData;
    private JButton btnLoadContact;
    private JButton btnLoadCreator;
    private JButton btnLoadEmployee;
    private JButton btnLoadOwnCompany;
    private JButton btnLoadPrintmodel;
    private JButton btnNew;
    private JButton btnPostiontableColumnSelection;
    private JButton btnPreview;
    private JButton btnPrint;
    private JButton btnPrintOversize;
    private JButton btnRefresh;
    private JButton btnSave;
    private JButton btnSaveAndClose;
    private JButton btnSaveChangesPosition;
    private JButton btnSaveChangesPositionAsCopy;
    private JButton btnSendViaEMail;
    private JComboBox cbxBillingDiscountType;
    private JComboBox cbxBillingType;
    private JCheckBox cbxIntraCommunitySupply;
    private JComboBox cbxMaturity;
    private JCheckBox cbxPrintCompany;
    private JCheckBox cbxPrintCorrespondence;
    private JCheckBox cbxPrintDeliverAdress;
    private JCheckBox cbxPrintDeliveryDate;
    private JCheckBox cbxPrintEmployee;
    private JCheckBox cbxPrintManufactureDate;
    private JComboBox cbxStatus;
    private JComboBox cbxTermsOfPayment;
    private JCheckBox chkNoVat;
    private JCheckBox chkPrintTerms;
    private JDateChooser dcDate;
    private JDateChooser dcDeliveryDate;
    private JDateChooser dcManufactureFrom;
    private JDateChooser dcManufactureTo;
    private EditingPopupMenu editingPopupMenu;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JScrollPane jScrollPane1;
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
    private JLabel lblBillingDiscount;
    private JLabel lblBillingDiscountText;
    private JLabel lblBillingDiscountTexttxtfield;
    private JLabel lblBillingType;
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
    private JLabel lblManufacture;
    private JLabel lblMaturity;
    private JLabel lblNetSum;
    private JLabel lblNetSumText;
    private JLabel lblPosSum;
    private JLabel lblPosSumText;
    private JLabel lblRecipient;
    private JLabel lblStatus;
    private JLabel lblTermsOfPayment;
    private JLabel lblTitle;
    private JLabel lblVatSum;
    private JLabel lblVatSumText;
    private JLabel lblcurrentPrintmodelText;
    private JMenuItem mitClonePosition;
    private JMenuItem mitCopyPosition;
    private JMenuItem mitSetPositionNr;
    private JPanel pnlBuildingProject;
    private JPanel pnlContact;
    private JPanel pnlContactNotes;
    private JPanel pnlCreator;
    private JPanel pnlData;
    private JPanel pnlDescription;
    private JPanel pnlLinkedBillings;
    private JPanel pnlLinks;
    private JPanel pnlNotes;
    private JPanel pnlOptiFloor;
    private JPanel pnlOrderData;
    private JPanel pnlOrderPositions;
    private JPanel pnlOwnNotes;
    private JPanel pnlPosition;
    private JPanel pnlPrintmodel;
    private JPanel pnlPrintmodelFields;
    private JPanel pnlTextBottom;
    private JPanel pnlTotalSum;
    private JPanel pnlVats;
    private JPopupMenu pupPosition;
    private JScrollPane scpFooter;
    private JScrollPane scpHeadtext;
    private JScrollPane scpRecipient;
    private JScrollPane scpTextBottom;
    private JScrollPane scpTextTop;
    private JTextArea taAddress;
    private JTextArea taBuildingProject;
    private JTextArea taContactNotes;
    private JTextArea taDelieveryAddress;
    private JTextArea taFooter;
    private JTextArea taHeadtext;
    private JTextArea taOwnNotes;
    private JTextArea taRecipient;
    private JTextArea taTextBottom;
    private JTextArea taTextTop;
    private JTable tblBillingPosition;
    private JTable tblOptiFloor;
    private JTextField txtBillingDiscount;
    private JTextField txtContact;
    private JTextField txtCreator;
    private JTextField txtDescription;
    private JTextField txtEmployee;
    private JTextField txtExternalID;
    private JTextField txtHeader;
    private JTextField txtIdentifer;
    private JTextField txtOwnCompany;
    private JTextField txtTitle;
    
    /**
     * The order matters: initComponents must run first because every later step touches its
     * components, and the lists must be filled before the type constructor selects a billing type
     * from billingTypeList.
     */
    public pnlOrderCreation() {
        initComponents();
        lblImportedPositions.setVisible(false);
        beanBillingPosition.clear();
        setAlternativeIcons();
        initAllListsAndCbx();
        initPositionTable();
        initOptiFloorData();
        modifyBillingPositionTableActionMap();
        setDateToCurrentDate();
        setDefaultOwnCompanyAndCreator();
        editMode = false;
    }

    private void setAlternativeIcons() {
        // Only the setting value "blue" swaps the three toolbar icons; with any other value the
        // buttons keep the icons they already have.
        if (SettingDAO.getIcons().getValue().equals("blue")) {
            btnSave.setIcon(new javax.swing.ImageIcon(getClass().getResource("/de/bridalin/icons/alternative/save_16.png")));
            btnSaveAndClose.setIcon(new javax.swing.ImageIcon(getClass().getResource("/de/bridalin/icons/alternative/close_16.png")));
            btnPrint.setIcon(new javax.swing.ImageIcon(getClass().getResource("/de/bridalin/icons/alternative/print_16.png")));
        }
    }
    
    public pnlOrderCreation(int billingTypeID) {
        this();
        this.billingTypeID = billingTypeID;
        changeLabels(billingTypeID, "erstellen", "Erstelle");
        setToDefaultPrintmodel();
    }
    
    /**
     * Runs the whole chain first, so labels and the default printmodel are already set for
     * billingTypeID before the billing is stored.
     */
    public pnlOrderCreation(int billingTypeID, 
                            Billing billing,
                            boolean editMode) {
        this(billingTypeID);
        currentBilling = billing;
        this.editMode = editMode;
        if (!editMode) {
            // reset-process for new invoice
            currentBilling.setIdentifer(null);
            resetOrderNewFrom();
            // set default printmodel (if billing type was changed)
            final int billingTypeIDBilling = billing.getBillingTypeID();
            // invokeLater defers the check until the constructor and the current event work have
            // finished. It then compares the type selected in cbxBillingType with the source
            // billing's type, and only a difference replaces the printmodel with the default one.
            SwingUtilities.invokeLater(new Runnable() {                
                @Override
                public void run() {
                    if (((BillingType)cbxBillingType.getSelectedItem()).getId() != billingTypeIDBilling) {
                        setToDefaultPrintmodel();
                    }
                }
            });
        } else {
            // Edit-mode
            changeLabels(billingTypeID, "bearbeiten", "Bearbeite");
            resetOrder();
        }
    }

    /**
     * Sets the print option checkboxes from the current texts and printmodel. 
     */
    private void setCheckBoxPrintConfig() {
        // Each option is on only if its placeholder occurs in the text. The two date checks match
        // the bare words manufactureDate and deliveryDate, so any occurrence in the head text
        // counts, with or without braces.
        cbxPrintCompany.setSelected(taRecipient.getText().contains("{recipient-name}"));
        cbxPrintCorrespondence.setSelected(taRecipient.getText().contains("{recipient-correspondence}"));
        cbxPrintEmployee.setSelected(taRecipient.getText().contains("{recipient-employee}"));
        cbxPrintManufactureDate.setSelected(taHeadtext.getText().contains("manufactureDate"));
        cbxPrintDeliveryDate.setSelected(taHeadtext.getText().contains("deliveryDate"));
        // With no printmodel loaded, the delivery address option is switched off.
        cbxPrintDeliverAdress.setSelected(currentPrintmodel != null ? currentPrintmodel.isDeliveryAdress() : false);
    }

    /*---------------------------------------------------------------------
    * 
    * Änderungen, um unerwünschtes Reinkopieren in das JTable zu verhindern
    * --> der TransferHandler unterstützt nur Kopieren, nicht Einfügen
    *
    -----------------------------------------------------------------------*/
    private void modifyBillingPositionTableActionMap() {
        // The ActionMap is fetched before the handler is replaced; the custom action is added to
        // this same map at the end.
        ActionMap am = tblBillingPosition.getActionMap();
        
        tblBillingPosition.setTransferHandler(new TransferHandler() {
            
            @Override
            public int getSourceActions(JComponent c) {
                // Offering only COPY means a drag or transfer out of the table can never move, and
                // so never remove, the selected rows.
                return javax.swing.TransferHandler.COPY ;
            }
            
            @Override
            protected Transferable createTransferable(JComponent c) {
                // Builds tab-separated text, one line per selected row, from column 1 up to the
                // fifth column from the end. With 10 columns, maxColumn is 6, so columns 1 to 5
                // are copied with tabs after 1 to 4. With 5 or fewer columns each row becomes an
                // empty line.
                StringBuilder sb = new StringBuilder();
                int[] rows = tblBillingPosition.getSelectedRows();
                for (int row : rows) {
                    // maxColumn is recomputed for every row, so columns added or removed while
                    // rows are selected are picked up.
                    int maxColumn = tblBillingPosition.getColumnCount()-4;
                    for (int column = 1; column < maxColumn; column++) {
                        sb.append(tblBillingPosition.getValueAt(row, column));
                        if (column < maxColumn-1) {
                            sb.append("\t");
                        }
                    }
                    sb.append("\n");
                }                
                return  new StringSelection(sb.toString());   }
        });
        
        // Builds the same text as createTransferable above, but writes it straight to the system
        // clipboard.
        Action newCopyAction = new AbstractAction("copy-to-clipboard") {
            @Override
            public void actionPerformed(ActionEvent e) {
                StringBuilder sb = new StringBuilder();
                int[] rows = tblBillingPosition.getSelectedRows();
                for (int row : rows) {
                    int maxColumn = tblBillingPosition.getColumnCount()-4;
                    for (int column = 1; column < maxColumn; column++) {
                        sb.append(tblBillingPosition.getValueAt(row, column));
                        if (column < maxColumn-1) {
                            sb.append("\t");
                        }
                    }
                    sb.append("\n");
                }                
                StringSelection selection = new StringSelection(sb.toString());
                Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
                // StringSelection is also a ClipboardOwner, so the selection serves as its own
                // owner.
                clipboard.setContents(selection, selection);
                System.out.println("Custom Copy worked");
            }
        };
        
        // put replaces any action already stored under copy-to-clipboard. Only InputMap bindings
        // that name this key reach it.
        am.put("copy-to-clipboard", newCopyAction);        
    }

    /**
     * Lädt die Standard-Firma und den Standard-Mitarbeiter, setzt sie als aktuelle
     * Firma und aktuellen Mitarbeiter und füllt entsprechend die GUI.
     * NUR ZUM INITIALISIEREN DER GUI!!
     */
    private void setDefaultOwnCompanyAndCreator() {
        // The settings hold the ids as integers, and the DAOs load the objects. The GUI fields are
        // filled only after each object has been assigned.
        currentOwnCompany = ContactDAO.getContactById(SettingDAO.getDefaultOwnCompany().getValueAsInt());
        setOwnCompanyData();
        currentCreator = EmployeeDAO.getEmployeeById(SettingDAO.getDefaultCreator().getValueAsInt());
        setCreatorData();
    }
    
    // <editor-fold defaultstate="collapsed" desc="Initialisierungen">
    private void changeLabels(int billingTypeID, String headerString, String noticeString) {
        // With a type whose description is X, the header reads "X erstellen" or "X bearbeiten",
        // and the notice reads "Erstelle X" or "Bearbeite X".
        BillingType type = BillingTypeDAO.getBillingTypeById(billingTypeID);
        lblHeader.setText(type.getDescription() + " " + headerString);
        Contentloader.setNoticeText(noticeString + " " + type.getDescription(), Contentloader.DEFAULT_COLOUR);
        // The type is selected by looking up the id in billingTypeList, which initAllListsAndCbx
        // must already have filled.
        cbxBillingType.setSelectedItem(GeneralFunctions.findObjectById(billingTypeList, billingTypeID));
        // When the limit check is true, only a message is shown here; the panel is still built.
        // The number 3 in the text is written literally.
        if (demoVersionMaxBillingOfTypeReached(type)) {
            MessageBox.showMessage(null, "Sie haben das Limit an Dokumenten des Typs " + 
                    type.getDescription() + " erreicht.\n" +
                    "Die Demoversion unterstützt maximal "+3+" Dokumente jedes Typs.\n" +
                    "Es wird nicht möglich sein dieses Dokument zu speichern", "Hinweis", 1);
        }
    }
    
    private void initAllListsAndCbx() {
        // The flag is raised around all five fills, so every model swap and default selection
        // happens while it is true.
        blockCbxChangeEvent = true;
        initListAndCbxStatus();
        initListAndCbxTermsOfPayment();
        initListAndCbxMaturity();
        initListAndCbxBillingType();
        initCbxDiscountType();
        blockCbxChangeEvent = false;
    }

    private void initListAndCbxStatus() {
        statusList = StatusDAO.getStatusList();
        cbxStatus.setModel(new DefaultComboBoxModel(statusList.toArray()));
        // After the list is loaded, the status with id 4 becomes the default selection.
        cbxStatus.setSelectedItem(GeneralFunctions.findObjectById(statusList, 4));
    }
    
    private void initListAndCbxTermsOfPayment() {
        termsOfPaymentList = TermsOfPaymentDAO.getAllTermsOfPayment();
        // The list in the field is sorted in place before it is copied into the model, so the
        // field and the combo box show the same order.
        Collections.sort(termsOfPaymentList);
        // toArray copies the entries, so later changes to termsOfPaymentList do not reach the
        // combo box model.
        cbxTermsOfPayment.setModel(new DefaultComboBoxModel(termsOfPaymentList.toArray()));       
    }
    
    private void initListAndCbxMaturity() {
        maturityList = MaturityDAO.getAllMaturities();
        // The list is sorted by the natural order of Maturity, the same way as the terms of
        // payment.
        Collections.sort(maturityList);
        cbxMaturity.setModel(new DefaultComboBoxModel(maturityList.toArray()));
    }
    
    private void initListAndCbxBillingType() {
        billingTypeList = BillingTypeDAO.getBillingTypeList();
        // Left in the DAO order, unlike the terms and maturity lists; changeLabels selects from
        // this model by id.
        cbxBillingType.setModel(new DefaultComboBoxModel(billingTypeList.toArray()));
    }
    
    private void initCbxDiscountType() {
        // Index 0 is the percentage option, and index 1 is the default currency read from the
        // settings.
        String[] discountType = {"%", SettingDAO.getDefaultCurrency().getValue()};
        cbxBillingDiscountType.setModel(new DefaultComboBoxModel(discountType));
    }    
    // </editor-fold>

}
