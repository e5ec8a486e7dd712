/*
 * Builds the Swing screen that creates, copies or edits one billing document: header data,
 * positions, linked billings, print texts, notes and room measurements. The constructors chain,
 * and the three-argument one loads a Billing on the event queue, either for editing or as the
 * source of a copy. refreshPositions draws own and linked positions and refreshTotalSum sums them,
 * while the initialized lists keep the database state so saves can delete removed rows. Saving
 * forces four selections, writes the billing first to get its id, then its dependent rows, and
 * reloads. staticMode, set from the status, locks editing; blockCbxChangeEvent mutes combo
 * listeners while the code itself changes a selection.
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
import de.bridalin.data.billing.BillingPositionSumType;
import de.bridalin.data.settings.PositiontableColumns;
import de.bridalin.general.ButtonColumn;
import javax.swing.JOptionPane;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import de.bridalin.beans.beanVat;
import de.bridalin.data.address.Address;
import de.bridalin.data.billing.BillingPositionDAO;
import de.bridalin.data.printmodel.PrintmodelBillingDAO;
import de.bridalin.data.printmodel.PrintmodelDAO;
import de.bridalin.settings.Constants;
import java.awt.Color;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Map;
import de.bridalin.data.billing.BillingBillingDAO;
import de.bridalin.data.billing.BillingPositionType;
import de.bridalin.data.billing.BillingPositionTypeDAO;
import de.bridalin.data.unit.Unit;
import de.bridalin.data.unit.UnitDAO;
import de.bridalin.dlg.billing.dlgSearchBillingByType;
import de.bridalin.dlg.contact.dlgSearchContactByType;
import de.bridalin.dlg.contact.dlgSearchContactOwnCompany;
import de.bridalin.dlg.employee.dlgSearchEmployee;
import java.util.Date;
import java.util.Iterator;
import java.util.Vector;
import javax.swing.Icon;
import de.bridalin.data.billing.BillingDAO;
import de.bridalin.data.oversize.Oversize;
import de.bridalin.data.oversize.OversizeConverter;
import de.bridalin.data.oversize.OversizeDAO;
import de.bridalin.data.oversize.OversizeSubstraction;
import de.bridalin.data.oversize.OversizeSubstractionDAO;
import de.bridalin.data.printmodel.Printmodel;
import de.bridalin.data.printmodel.PrintmodelText;
import de.bridalin.dlg.oversize.dlgOversizeEdit;
import de.bridalin.dlg.printmodel.dlgSearchPrintmodel;
import de.bridalin.dlg.printmodel.dlgShowPrintmodelTextList;
import de.bridalin.optifloor.OptiFloorParser;
import de.bridalin.optifloor.OptiFloorRaum;
import de.bridalin.optifloor.OptiFloorRaumObjekt;
import java.io.File;
import java.io.IOException;
import javax.swing.filechooser.FileNameExtensionFilter;
import javax.swing.text.JTextComponent;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.LayoutStyle;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.UIManager;
import javax.swing.table.TableCellRenderer;
import de.bridalin.data.oversize.OversizeTypeTreeNode;
import de.bridalin.dlg.article.dlgCreateArticle;
import de.bridalin.dlg.billing.dlgShowBillingPayment;
import de.bridalin.dlg.oversize.dlgSearchOversize;
import de.bridalin.dlg.settings.dlgPositiontableColumns;
import de.bridalin.print.PrintAndExport;
import de.bridalin.dlg.ordermenu.dlgChangePositionNr;

/**The panel for creating/editing $Billings. */
public class pnlOrderCreation extends javax.swing.JPanel {

    private static final Logger logger = LogManager.getLogger();
    
    /**
     * True once the panel works on a stored billing. It enables print, PDF, mail and preview in
     * invokeModes, picks the update path in saveOrder, and makes refreshTotalSum read the VAT duty
     * from the billing instead of the own company. saveOrder sets it to true after the first save
     * of a new document.
     */
    private Boolean editMode = false;
    /**
     * Lock flag for closed, sent or paid documents. It is set from the status combo listener and
     * cleared when a copy is started in resetOrderNewFrom. Handlers that add, delete, edit or
     * clone positions or pick contacts check it before changing anything, and invokeModes greys
     * out the matching widgets.
     */
    private Boolean staticMode = false;
    /**
     * Billing shown in the panel. It stays null for a brand-new document until saveOrder creates
     * one. Its id ties positions, links, oversize rows and the print model to it when they are
     * saved, and the position renderer compares row billing ids against it.
     */
    private Billing currentBilling = null;
    /**
     * Recipient chosen for the document. Choosing a contact person, searching for linked billings
     * and building the delivery address all need it, so their handlers ask for a contact first
     * while it is null.
     */
    private Contact currentContact = null;
    private Employee currentEmployee = null;
    /**
     * The own company and the creator start from the defaults in the settings
     * (setDefaultOwnCompanyAndCreator) and may be replaced by the user or by a loaded billing;
     * saveProcedure refuses to save while either is null.
     */
    private Contact currentOwnCompany = null;
    private Employee currentCreator = null;
    /**
     * Billing-specific copy of the print texts. It is null for new documents and for copies
     * (resetOrderNewFrom clears it); savePrintmodel then creates a fresh record instead of
     * overwriting the source document's texts.
     */
    private PrintmodelBilling currentPrintmodel = null;
    /**
     * billingTypeID decides which list screen opens after closing. currentPrintmodelID is the id
     * of the print template last applied; at 0, its default, saveBillingdata falls back to the
     * template of the selected billing type.
     */
    private int billingTypeID, currentPrintmodelID;
    /**
     * Positions as last read from or written to the database. savePositions deletes every entry
     * whose id is missing from currentPositions, so this list must only hold rows that really
     * exist for the current billing; a copy clears it for that reason.
     */
    private ArrayList<BillingPosition> initializedPositions = new ArrayList<>();
    /**
     * Working list of own positions in display order. refreshPositions numbers them by their place
     * in this list, so the order here is the order that gets saved.
     */
    private ArrayList<BillingPosition> currentPositions = new ArrayList<>();
    /**
     * initializedLinks and currentLinks play the same roles for linked billings as the two
     * position lists do for positions; currentLinks holds the panels shown in pnlLinkedBillings,
     * each wrapping one BillingBilling.
     */
    private ArrayList<BillingBilling> initializedLinks = new ArrayList<>();
    private ArrayList<beanBillingBilling> currentLinks = new ArrayList<>();
    /**
     * Room measurement project behind tblOptiFloor. initOptiFloorData starts it empty so rooms can
     * be added without an import, setOversizeData replaces it with stored rows, and
     * saveOversizeData writes its rooms for the billing.
     */
    private OptiFloorProjekt currentOptiFloorData = null;
    /**
     * File chooser reused for every import, so the filter set once in initOptiFloorData stays in
     * place.
     */
    private JFileChooser fc = new JFileChooser();
    /**
     * Lists behind the combo boxes. Lookups by id go through GeneralFunctions.findObjectById on
     * these lists, so the combos must be filled before any billing is loaded into the panel.
     */
    private ArrayList<Status> statusList = null;
    private ArrayList<TermsOfPayment> termsOfPaymentList = null;
    private ArrayList<Maturity> maturityList = null;
    private ArrayList<BillingType> billingTypeList = null;
    /**
     * Set while the code itself changes combo selections. The status, billing type and discount
     * type listeners skip their user-facing work while it is true; the status listener still
     * recomputes staticMode from the selected id.
     */
    private boolean blockCbxChangeEvent = false;
    private static final int NO_EDIT_ROW = -1;
    /**
     * Model row whose position is loaded into the position editor, or -1 (NO_EDIT_ROW) when none
     * is. While a row is open, isCellEditable blocks the row buttons and setElementsEditable keeps
     * the add button disabled.
     */
    private int editPositionRow = NO_EDIT_ROW;
    
    /**
     * Named values for the editMode argument of the three-argument constructor: EDIT opens the
     * billing for changes, NEW_FROM copies it into a new unsaved document.
     */
    public static final boolean EDIT = true;
    public static final boolean NEW_FROM = false;

    /**
     * Editor component for a single position; its getBeanData supplies the position that the add,
     * save, save-as-copy and create-article buttons work with.
     */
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
    /**
     * One context menu shared by the text areas and text fields of the screen.
     */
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
    /**
     * Context menu of the position table with copy, clone and move entries, each working on the
     * rows selected in the table.
     */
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
    /**
     * Position table. Column 0 holds the BillingPosition object at zero width and the last four
     * columns hold the up, down, edit and delete buttons; the columns in between follow the
     * current column selection.
     */
    private JTable tblBillingPosition;
    /**
     * Room table; its hidden column 0 holds the OptiFloorRaum object of each row, which the edit
     * and delete actions read back.
     */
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
     * Base setup shared by all constructors. initComponents must run first because every later
     * step uses the widgets; the combos are filled before the position table so later lookups find
     * their lists, and the default own company and creator are set last.
     */
    public pnlOrderCreation() {
        initComponents();
        // Hidden until refreshPositions finds at least one linked billing whose positions are
        // shown.
        lblImportedPositions.setVisible(false);
        beanBillingPosition.clear();
        setAlternativeIcons();
        initAllListsAndCbx();
        // Builds the position table's columns from the stored column settings, replacing the
        // single-column model created in initComponents.
        initPositionTable();
        // Sets up the import chooser and an empty measurement project, so the room tab works
        // before any import.
        initOptiFloorData();
        // Installs the copy-only transfer handler and the clipboard action that the context menu
        // item uses.
        modifyBillingPositionTableActionMap();
        // New documents start with today in all four date pickers; a loaded billing overwrites
        // them later on the event queue.
        setDateToCurrentDate();
        // Preselects the default own company and creator, so a new document can be saved without
        // picking them by hand.
        setDefaultOwnCompanyAndCreator();
        // Explicitly false, so the base state is always a new, unsaved document until a caller
        // passes an existing billing.
        editMode = false;
    }

    /**
     * Swaps the save, save-and-close and print icons for the alternative set when the icon setting
     * is "blue"; any other value keeps the icons from initComponents. The same setting picks the
     * row button icons in parsePosition.
     */
    private void setAlternativeIcons() {
        if (SettingDAO.getIcons().getValue().equals("blue")) {
            btnSave.setIcon(new javax.swing.ImageIcon(getClass().getResource("/de/bridalin/icons/alternative/save_16.png")));
            btnSaveAndClose.setIcon(new javax.swing.ImageIcon(getClass().getResource("/de/bridalin/icons/alternative/close_16.png")));
            btnPrint.setIcon(new javax.swing.ImageIcon(getClass().getResource("/de/bridalin/icons/alternative/print_16.png")));
        }
    }
    
    /**
     * Creates an empty document of the given type. changeLabels selects the type in the combo
     * before setToDefaultPrintmodel runs, because that method reads the template for whichever
     * type is selected.
     */
    public pnlOrderCreation(int billingTypeID) {
        this();
        this.billingTypeID = billingTypeID;
        changeLabels(billingTypeID, "erstellen", "Erstelle");
        setToDefaultPrintmodel();
    }
    
    /**
     * Opens an existing billing. With editMode true it is edited in place; with false its data
     * becomes a new, unsaved document of the requested type. Both paths load the data later on the
     * event queue, after this constructor has returned.
     */
    public pnlOrderCreation(int billingTypeID, 
                            Billing billing,
                            boolean editMode) {
        this(billingTypeID);
        currentBilling = billing;
        this.editMode = editMode;
        // For a copy the identifier is cleared first, which keeps setBillingData from showing the
        // old number and from locking the type combo; saveOrder creates a new number on the first
        // save.
        if (!editMode) {
            // reset-process for new invoice
            currentBilling.setIdentifer(null);
            resetOrderNewFrom();
            // set default printmodel (if billing type was changed)
            final int billingTypeIDBilling = billing.getBillingTypeID();
            // Queued after the runnable from resetOrderNewFrom, so it runs once the copied data
            // and its print texts are in place. Because the identifier was cleared, setBillingData
            // left the combo on the type passed to the constructor; if that differs from the
            // source billing's type, the copied texts are replaced by the default template of the
            // new type. Example: copying a billing of type 1 into type 2 gives the type 2 default
            // texts.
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
            // Loads the billing asynchronously; the header was already set just above from the
            // type passed in.
            resetOrder();
        }
    }

    /**
     * Sets the print option checkboxes from the current texts and printmodel. 
     */
    private void setCheckBoxPrintConfig() {
        // Each box mirrors whether its marker is present in the recipient text, so the boxes match
        // texts loaded from a template or a billing. The handlers of these boxes add or remove the
        // same markers.
        cbxPrintCompany.setSelected(taRecipient.getText().contains("{recipient-name}"));
        cbxPrintCorrespondence.setSelected(taRecipient.getText().contains("{recipient-correspondence}"));
        cbxPrintEmployee.setSelected(taRecipient.getText().contains("{recipient-employee}"));
        // The two date boxes test for the bare word without braces, so any occurrence of
        // manufactureDate or deliveryDate in the head text counts as checked.
        cbxPrintManufactureDate.setSelected(taHeadtext.getText().contains("manufactureDate"));
        cbxPrintDeliveryDate.setSelected(taHeadtext.getText().contains("deliveryDate"));
        // The delivery address box has no text marker; it reads the flag stored on the billing's
        // print model and is unchecked when there is no such record.
        cbxPrintDeliverAdress.setSelected(currentPrintmodel != null ? currentPrintmodel.isDeliveryAdress() : false);
    }

    /*---------------------------------------------------------------------
    * 
    * Änderungen, um unerwünschtes Reinkopieren in das JTable zu verhindern
    * --> der TransferHandler unterstützt nur Kopieren, nicht Einfügen
    *
    -----------------------------------------------------------------------*/
    private void modifyBillingPositionTableActionMap() {
        ActionMap am = tblBillingPosition.getActionMap();
        
        // Only the export side is overridden: getSourceActions reports COPY, and dragging rows out
        // produces the same text the copy action puts on the clipboard.
        tblBillingPosition.setTransferHandler(new TransferHandler() {
            
            @Override
            public int getSourceActions(JComponent c) {
                return javax.swing.TransferHandler.COPY ;
            }
            
            @Override
            protected Transferable createTransferable(JComponent c) {
                // Builds one line per selected row with tab-separated cells from column 1 up to
                // the column before the four button columns, leaving out the hidden object column.
                // Example with all twelve data columns shown: 17 columns in total, maxColumn is
                // 13, so columns 1 to 12 are copied with a tab after each except the last, then a
                // newline.
                StringBuilder sb = new StringBuilder();
                int[] rows = tblBillingPosition.getSelectedRows();
                for (int row : rows) {
                    // getValueAt works on view indexes; column reordering is disabled in
                    // initPositionTable, so view and model columns line up.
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
        
        // Same text as the drag export, but placed straight on the system clipboard. It is stored
        // under the "copy-to-clipboard" key, which the context menu item looks up when the user
        // copies positions as text.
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
                // The StringSelection serves as its own clipboard owner, so no separate owner
                // object is needed.
                clipboard.setContents(selection, selection);
                System.out.println("Custom Copy worked");
            }
        };
        
        // Registered in the table's own action map, which is where mitCopyPositionActionPerformed
        // fetches it.
        am.put("copy-to-clipboard", newCopyAction);        
    }

    /**
     * Lädt die Standard-Firma und den Standard-Mitarbeiter, setzt sie als aktuelle
     * Firma und aktuellen Mitarbeiter und füllt entsprechend die GUI.
     * NUR ZUM INITIALISIEREN DER GUI!!
     */
    private void setDefaultOwnCompanyAndCreator() {
        // Both ids come from the settings. If a lookup finds nothing the field stays null,
        // setOwnCompanyData or setCreatorData clears its text, and saveProcedure later asks the
        // user to choose.
        currentOwnCompany = ContactDAO.getContactById(SettingDAO.getDefaultOwnCompany().getValueAsInt());
        setOwnCompanyData();
        currentCreator = EmployeeDAO.getEmployeeById(SettingDAO.getDefaultCreator().getValueAsInt());
        setCreatorData();
    }
    
    // <editor-fold defaultstate="collapsed" desc="Initialisierungen">
    private void changeLabels(int billingTypeID, String headerString, String noticeString) {
        // Sets the header and the notice from the type description plus the given verb, then
        // selects the type in the combo. The selection is not blocked: when it changes, the item
        // listener updates billingTypeID and the header, and setSelectedItem always fires the
        // action listener, which loads the type's default print template.
        BillingType type = BillingTypeDAO.getBillingTypeById(billingTypeID);
        lblHeader.setText(type.getDescription() + " " + headerString);
        Contentloader.setNoticeText(noticeString + " " + type.getDescription(), Contentloader.DEFAULT_COLOUR);
        cbxBillingType.setSelectedItem(GeneralFunctions.findObjectById(billingTypeList, billingTypeID));
        // In the demo build the user is only warned here when the type already has three
        // documents; saveProcedure is the step that actually refuses the save.
        if (demoVersionMaxBillingOfTypeReached(type)) {
            MessageBox.showMessage(null, "Sie haben das Limit an Dokumenten des Typs " + 
                    type.getDescription() + " erreicht.\n" +
                    "Die Demoversion unterstützt maximal "+3+" Dokumente jedes Typs.\n" +
                    "Es wird nicht möglich sein dieses Dokument zu speichern", "Hinweis", 1);
        }
    }
    
    /**
     * The lists are filled with blockCbxChangeEvent set, so selecting the default status neither
     * shows a notice nor runs the user branch of the status listener; the flag is released once
     * all combos are ready.
     */
    private void initAllListsAndCbx() {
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
        // Status id 4 is the preselected status of a new document; resetOrderNewFrom selects the
        // same id again when a billing is copied.
        cbxStatus.setSelectedItem(GeneralFunctions.findObjectById(statusList, 4));
    }
    
    private void initListAndCbxTermsOfPayment() {
        termsOfPaymentList = TermsOfPaymentDAO.getAllTermsOfPayment();
        // Sorted by the entries' own natural order before being shown, and the sorted list is what
        // findObjectById searches later.
        Collections.sort(termsOfPaymentList);
        cbxTermsOfPayment.setModel(new DefaultComboBoxModel(termsOfPaymentList.toArray()));       
    }
    
    private void initListAndCbxMaturity() {
        maturityList = MaturityDAO.getAllMaturities();
        // Sorted the same way as the terms of payment.
        Collections.sort(maturityList);
        cbxMaturity.setModel(new DefaultComboBoxModel(maturityList.toArray()));
    }
    
    private void initListAndCbxBillingType() {
        // Kept in billingTypeList so changeLabels and setBillingData can find a type by id and
        // select it.
        billingTypeList = BillingTypeDAO.getBillingTypeList();
        cbxBillingType.setModel(new DefaultComboBoxModel(billingTypeList.toArray()));
    }
    
    private void initCbxDiscountType() {
        // Index 0 is percent and index 1 an absolute amount in the default currency.
        // refreshTotalSum, saveBillingdata and setBillingData all work with these indexes, so the
        // order must not change.
        String[] discountType = {"%", SettingDAO.getDefaultCurrency().getValue()};
        cbxBillingDiscountType.setModel(new DefaultComboBoxModel(discountType));
    }    
    // </editor-fold>

    private void initPositionTable(){
        // Rebuilds the position table's model and column model from the current column settings;
        // called from the constructor and after the column selection dialog. Every column is
        // created in step with a model column through the running index i, so TableColumn i always
        // shows model column i. parsePosition adds row values under the same flags in the same
        // order; if either side changes alone, values land under the wrong headers.
        DefaultTableModel tableModel = new DefaultTableModel() {
            @Override
            public boolean isCellEditable(int row, int column) {
                // Only rows backed by currentPositions can be edited, since linked positions are
                // appended after them. Within those rows only the hidden object column and the
                // four button columns count, which the button columns need to receive clicks, and
                // only while no position is open in the editor. Example with 17 columns: columns 0
                // and 13 to 16 qualify.
                Boolean isEditable = false;
                if(row < currentPositions.size()){
                    isEditable = (column >= getColumnCount()-4 || column == 0) && editPositionRow==-1;
                }
                return isEditable;
            }
        };
        tblBillingPosition.setModel(tableModel);
        DefaultTableCellRenderer rightRenderer = new DefaultTableCellRenderer();
        rightRenderer.setHorizontalAlignment(SwingConstants.RIGHT);

        //Nutzung des ColumnModel zur realisierung verschienderner Funktionalitäten
        TableColumnModel colmodel = new DefaultTableColumnModel();
        // The column flags are read here and again in parsePosition; both must see the same
        // settings for the row vectors to fit the columns.
        PositiontableColumns colSetting = new PositiontableColumns();
        //Object Spalte anlegen
        int i = 0;
        // Column 0 is always present and always zero width; it carries the BillingPosition object
        // that the row buttons, the renderer, clone and move actions read back.
        TableColumn colObject = new TableColumn(i++);
        colObject.setHeaderValue("");
        GeneralFunctions.setColumnWidth(colObject, 0);
        colmodel.addColumn(colObject);
        tableModel.addColumn("");

        //Nummer Spalte
        if(colSetting.pos) {
            TableColumn col = new TableColumn(i++);
            col.setHeaderValue("");
            GeneralFunctions.setColumnWidth(col, 20);
            col.setCellRenderer(rightRenderer);
            colmodel.addColumn(col);
            tableModel.addColumn("");
        }
        //Position Type
        if(colSetting.type) {
            TableColumn col = new TableColumn(i++);
            col.setHeaderValue("Typ");
            GeneralFunctions.setColumnWidth(col, 88);
            colmodel.addColumn(col);
            tableModel.addColumn("");
        }
        //Title Spalte
        if(colSetting.title) {
            TableColumn col = new TableColumn(i++);
            col.setHeaderValue("Artikel");
            colmodel.addColumn(col);
            tableModel.addColumn("");
        }
        //Discription Spalte
        if(colSetting.description) {
            TableColumn col = new TableColumn(i++);
            col.setHeaderValue("Beschreibung");
            col.setPreferredWidth(200);
            colmodel.addColumn(col);
            tableModel.addColumn("");
        }
        //Count Spalte
        if(colSetting.count) {
            TableColumn col = new TableColumn(i++);
            col.setHeaderValue("Menge");
            GeneralFunctions.setColumnWidth(col, 90);
            col.setCellRenderer(rightRenderer);
            colmodel.addColumn(col);
            tableModel.addColumn("");
        }
        //Einzelpreis Spelte
        if(colSetting.singleprice) {
            TableColumn col = new TableColumn(i++);
            col.setHeaderValue("Einzelpreis");
            GeneralFunctions.setColumnWidth(col, 80);
            col.setCellRenderer(rightRenderer);
            colmodel.addColumn(col);
            tableModel.addColumn("");
        }
        //Position Sum
        if(colSetting.possum) {
            TableColumn col = new TableColumn(i++);
            col.setHeaderValue("Positionssumme");
            GeneralFunctions.setColumnWidth(col, 130);
            col.setCellRenderer(rightRenderer);
            colmodel.addColumn(col);
            tableModel.addColumn("");
        }
        //Discount Sum
        if(colSetting.discount) {
            TableColumn col = new TableColumn(i++);
            col.setHeaderValue("Rabattsumme");
            GeneralFunctions.setColumnWidth(col, 130);
            col.setCellRenderer(rightRenderer);
            colmodel.addColumn(col);
            tableModel.addColumn("");
        }
        //Net Sum
        if(colSetting.netsum) {
            TableColumn col = new TableColumn(i++);
            col.setHeaderValue("Nettosumme");
            GeneralFunctions.setColumnWidth(col, 130);
            col.setCellRenderer(rightRenderer);
            colmodel.addColumn(col);
            tableModel.addColumn("");
        }
        //VAT
        if(colSetting.vat) {
            TableColumn col = new TableColumn(i++);
            col.setHeaderValue("MwSt. Satz");
            GeneralFunctions.setColumnWidth(col, 80);
            col.setCellRenderer(rightRenderer);
            colmodel.addColumn(col);
            tableModel.addColumn("");
        }
        //VAT Sum
        if(colSetting.vatsum) {
            TableColumn col = new TableColumn(i++);
            col.setHeaderValue("MwSt. Summe");
            GeneralFunctions.setColumnWidth(col, 130);
            col.setCellRenderer(rightRenderer);
            colmodel.addColumn(col);
            tableModel.addColumn("");
        }
        //Total Sum
        if(colSetting.totalsum) {
            TableColumn col = new TableColumn(i++);
            col.setHeaderValue("Bruttosumme");
            GeneralFunctions.setColumnWidth(col, 130);
            col.setCellRenderer(rightRenderer);
            colmodel.addColumn(col);
            tableModel.addColumn("");
        }

        //Rauf-Button
        TableColumn colUp = new TableColumn(i++);
        // The four button columns are always the last four, whatever the settings; isCellEditable
        // and the copy code find them from the end as getColumnCount() - 4.
        GeneralFunctions.setColumnWidth(colUp, 30);
        colmodel.addColumn(colUp);
        tableModel.addColumn("");

        //Runter-Button
        TableColumn colDown = new TableColumn(i++);
        GeneralFunctions.setColumnWidth(colDown, 30);
        colmodel.addColumn(colDown);
        tableModel.addColumn("");

        //Bearbeiten-Button
        TableColumn colEdit = new TableColumn(i++);
        GeneralFunctions.setColumnWidth(colEdit, 30);
        colmodel.addColumn(colEdit);
        tableModel.addColumn("");

        //Delete-Button
        TableColumn colDelete = new TableColumn(i++);
        GeneralFunctions.setColumnWidth(colDelete, 30);
        colmodel.addColumn(colDelete);
        tableModel.addColumn("");



        //ButtonColumn Der erzeugten TableColumnModel hinzufügen
        final Action up = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                movePositionUp(e);
            }
        };
        // Each ButtonColumn gets the table, its action and its column. The handlers read the table
        // from the event source and the clicked model row from the action command, parsed as an
        // integer.
        ButtonColumn buttonColumnUp = new ButtonColumn(tblBillingPosition, up, colUp);
        final Action down = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                movePositionDown(e);
            }
        };
        ButtonColumn buttonColumnDown = new ButtonColumn(tblBillingPosition, down, colDown);
        // Opens the clicked row in the position editor; the action command carries the model row
        // number.
        final Action edit = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                int modelrow = Integer.valueOf(e.getActionCommand());
                editTablePosition(modelrow);
            }
        };
        ButtonColumn buttonColumnEdit = new ButtonColumn(tblBillingPosition, edit, colEdit);
        final Action delete = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                deleteTablePosition(e);

            }
        };
        ButtonColumn buttonColumnDelete = new ButtonColumn(tblBillingPosition, delete, colDelete);



        // Installed after all columns and button columns exist, replacing the column model that
        // belonged to the model from initComponents.
        tblBillingPosition.setColumnModel(colmodel);
        //Header Settings
        tblBillingPosition.getTableHeader().setReorderingAllowed(false);
        // Reordering is disabled just above because the copy code and the button handlers address
        // columns by fixed index; resizing stays allowed.
        tblBillingPosition.getTableHeader().setResizingAllowed(true);
    }

    /**
     * Swaps the clicked position with the one after it in currentPositions and redraws. Rotating a
     * two-element sublist by 1 swaps the pair: with [A, B, C] and A clicked, subList(0, 2) = [A,
     * B] becomes [B, A], giving [B, A, C]. The last position has nothing below it and stays. Only
     * own rows take button clicks, because linked rows are not editable, so indexOf finds the
     * position.
     */
    private void movePositionDown(ActionEvent e){
        JTable table = (JTable) e.getSource();
        int modelRow = Integer.valueOf(e.getActionCommand());
        BillingPosition billingPos = (BillingPosition) table.getValueAt(modelRow, 0);
        int pos = currentPositions.indexOf(billingPos);
        if (pos != currentPositions.size()-1) {
            Collections.rotate(currentPositions.subList(pos, pos+2), 1);
            refreshPositions();
        }
    }

    /**
     * Mirror of movePositionDown: rotating subList(pos-1, pos+1) by -1 swaps the position with the
     * one above. With [A, B, C] and B clicked, [A, B] becomes [B, A], giving [B, A, C]. The first
     * position stays where it is.
     */
    private void movePositionUp(ActionEvent e){
        JTable table = (JTable) e.getSource();
        int modelRow = Integer.valueOf(e.getActionCommand());
        BillingPosition billingPos = (BillingPosition) table.getValueAt(modelRow, 0);
        int pos = currentPositions.indexOf(billingPos);
        if(pos != 0) {
            Collections.rotate(currentPositions.subList(pos-1, pos+1), -1);
            refreshPositions();
        }
    }

    /**
     * Deletes a position after confirmation while the document is unlocked. It is dropped from
     * currentPositions and the table model, and refreshPositions then rebuilds and renumbers all
     * rows. The database row disappears only when savePositions finds its id missing, so leaving
     * without saving keeps it.
     */
    private void deleteTablePosition(ActionEvent e){
        //Prüfe ob deaktiviert
        if (!staticMode){
            int choice = JOptionPane.showConfirmDialog(this, "Position wirklich löschen?", "Löschen Bestätigen", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
            if(choice == JOptionPane.YES_OPTION) {
                JTable table = (JTable) e.getSource();
                int modelRow = Integer.valueOf(e.getActionCommand());
                BillingPosition pos = (BillingPosition) table.getValueAt(modelRow, 0);
                currentPositions.remove(pos);
                ((DefaultTableModel) table.getModel()).removeRow(modelRow);
                Contentloader.setNoticeText("Position entfernt", Contentloader.OK_COLOUR);
                refreshPositions();
            }else {
                Contentloader.setNoticeText("Position behalten", Contentloader.DEFAULT_COLOUR);
            }
        }else {
            JOptionPane.showMessageDialog(null, "Dokument ist als geschlossen markiert oder die Position ist nur zu Ansicht geöffnet und kann daher nicht gelöscht werden.","Fehler", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Rebuilds every table row from currentPositions followed by the positions of each linked
     * billing, numbering them 1, 2, 3 and so on in that order and writing the number into each
     * position. Position type 5 is drawn as a subtotal row showing the sums gathered since the
     * previous type 5 row, after which the running subtotal restarts at zero. Types accepted by
     * GeneralFunctions.isAnyNonSumBillingPositionType are drawn without adding to the subtotal.
     */
    public void refreshPositions(){
        ((DefaultTableModel)tblBillingPosition.getModel()).setRowCount(0);
        int i = 1;
        // Running subtotal shared by both loops, so a subtotal row among linked positions also
        // counts own positions after the last own subtotal. Example: own A with 100 and B with 50,
        // then a type 5 row shows 150 and resets; a following C with 20 shows 20 at the next
        // subtotal.
        BillingPositionSumType subtotal = new BillingPositionSumType();
        //std pos list
        for(BillingPosition pos : currentPositions){
            // The number written here is what gets saved and what mitSetPositionNrActionPerformed
            // renumbers against.
            pos.setBillingPosNr(i);
            if(pos.getBillingPosTypeId() == 5){
                addSubtotalToTable(pos, subtotal);
                subtotal.discountSum = 0.00;
                subtotal.positionSum = 0.00;
                subtotal.vatSum = 0.00;
                subtotal.totalSum = 0.00;
            }else if(GeneralFunctions.isAnyNonSumBillingPositionType(pos.getBillingPosTypeId())){
                addPositionToTable(pos);
            }else {
                // All other position types add their own totals to the running subtotal before
                // being drawn.
                BillingPositionSumType sum = pos.getTotalSum();
                subtotal.discountSum += sum.discountSum;
                subtotal.positionSum += sum.positionSum;
                subtotal.vatSum += sum.vatSum;
                subtotal.totalSum += sum.totalSum;
                addPositionToTable(pos);
            }
            i++;
        }
        //linked pos list refresh imported list if there are any pos
        refreshTotalSum();
        // Totals were recomputed from the lists, not from the table, so that step can run before
        // the linked rows are drawn. The hint about imported positions is shown exactly when at
        // least one linked billing is present.
        lblImportedPositions.setVisible(currentLinks.size()>0);
        for(beanBillingBilling link : currentLinks){
            for (BillingPosition pos : link.getBeanData().getPositions()) {
                // Numbering continues after the own positions, so linked positions never reuse an
                // own number.
                pos.setBillingPosNr(i);
                if(pos.getBillingPosTypeId() == 5){
                    addSubtotalToTable(pos, subtotal);
                    subtotal.discountSum = 0.00;
                    subtotal.positionSum = 0.00;
                    subtotal.vatSum = 0.00;
                    subtotal.totalSum = 0.00;
                }else if(GeneralFunctions.isAnyNonSumBillingPositionType(pos.getBillingPosTypeId())){
                    addPositionToTable(pos);
                }else {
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
     * Loads the position of the given model row into the editor and switches the buttons into edit
     * state: save, save-as-copy and abort on, add off. Storing the row in editPositionRow makes
     * isCellEditable refuse further button clicks until the edit is saved, copied or aborted.
     * Locked documents only get an error message.
     */
    private void editTablePosition(int modelRow){
        //Prüfe ob deaktiviert
        if (!staticMode){
            btnSaveChangesPosition.setEnabled(true);
            btnSaveChangesPositionAsCopy.setEnabled(true);
            btnAbortChangesPosition.setEnabled(true);
            btnAddBillingPosition.setEnabled(false);
            editPositionRow= modelRow;
            // The object comes from hidden column 0, the same instance that is held in
            // currentPositions.
            beanBillingPosition.setBeanData((BillingPosition) tblBillingPosition.getValueAt(modelRow, 0));
            Contentloader.setNoticeText("Bearbeite Position", Contentloader.DEFAULT_COLOUR);
        }else {
            JOptionPane.showMessageDialog(null, "Dokument ist als geschlossen markiert oder die Position ist nur zu Ansicht geöffnet und kann daher nicht bearbeitet werden.","Fehler", JOptionPane.ERROR_MESSAGE);
        }
    }


    //Summen mit MwSt und Rabatt berechnen und anzeigen
    public void refreshTotalSum(){

        // Recomputes all sums shown on the totals tab from currentPositions and the linked
        // billings, applies the document-wide discount or surcharge, removes VAT when the document
        // is VAT-free, and rebuilds the per-rate VAT lines. Nothing is written back to the
        // billing; saveBillingdata stores the discount separately.
        BillingPositionSumType billingSum = new BillingPositionSumType();
        //Positionen
        for(BillingPosition pos : currentPositions){
            // Position types accepted by isAnyNonSumBillingPositionType add nothing to the totals.
            if(!GeneralFunctions.isAnyNonSumBillingPositionType(pos.getBillingPosTypeId())){
                BillingPositionSumType returnType = pos.getTotalSum();

                billingSum.positionSum += returnType.positionSum;
                // positionSumWithoutExt is fed only by own positions, not by linked billings; the
                // percent discount below is based on getNetSumWithoutExt.
                billingSum.positionSumWithoutExt += returnType.positionSum;
                billingSum.vatSum += returnType.vatSum;
                billingSum.discountSum += returnType.discountSum;
                billingSum.totalSum += returnType.totalSum;

                //Summen bilden
                for(Map.Entry<Double,Double> posMap : returnType.vatMap.entrySet()){

                    Double key = posMap.getKey();
                    Double value = posMap.getValue();

                    // Merges each position's per-rate amounts into one map keyed by VAT rate,
                    // adding to an existing entry when the rate is already there. Example: 19% →
                    // 100 from one position and 19% → 50 from another give 19% → 150.
                    if(billingSum.vatMap.containsKey(key)){
                        Double newValue = billingSum.vatMap.get(key) + value;
                        billingSum.vatMap.put(key, newValue);
                    }else{
                        billingSum.vatMap.put(key, value);
                    }
                }
            }
        }

        //Links
        for(beanBillingBilling bean : currentLinks){
            // Linked billings contribute their whole totals and per-rate amounts the same way own
            // positions do.
            BillingPositionSumType returnType = bean.getBeanData().getTotalSum();

            billingSum.positionSum += returnType.positionSum;
            billingSum.vatSum += returnType.vatSum;
            billingSum.discountSum += returnType.discountSum;
            billingSum.totalSum += returnType.totalSum;

            //Summen bilden
            for(Map.Entry<Double,Double> linkMap : returnType.vatMap.entrySet()){

                Double key = linkMap.getKey();
                Double value = linkMap.getValue();

                if(billingSum.vatMap.containsKey(key)){
                    Double newValue = billingSum.vatMap.get(key) + value;
                    billingSum.vatMap.put(key, newValue);
                }else{
                    billingSum.vatMap.put(key, value);
                }
            }
        }

        //Rabatt
        double discountTxtValue;
        // The discount text is parsed with the default-locale NumberFormat; unparseable text shows
        // an error notice and counts as zero.
        try {
            NumberFormat nf = NumberFormat.getInstance();
            discountTxtValue = nf.parse(txtBillingDiscount.getText()).doubleValue();
        } catch (ParseException e) {
            Contentloader.setNoticeText("Fehler: konnte Rabatt auf Nettosumme nicht identifizieren", Contentloader.ERROR_COLOUR);
            discountTxtValue = 0;
            logger.catching(e);
        }
        int discountType = cbxBillingDiscountType.getSelectedIndex();
        double billingDiscount = 0;

        // A zero value skips the whole discount step, leaving billingDiscount at 0 and the sums
        // untouched. The sign decides the meaning: positive values are shown as a surcharge,
        // negative ones as a discount.
        if(discountTxtValue != 0){
            //Prozent
            if(discountType == 0){
                // Percent case: the amount is a share of the own positions' net. Example: net 200
                // and text -10 give 200 × (-10 / 100) = -20.
                billingDiscount = billingSum.getNetSumWithoutExt() * (discountTxtValue / 100);
            //Absolut
            }else if(discountType == 1){
                billingDiscount = discountTxtValue;
            }

            //Auf VatMap den diff verteilen
            //Nur weiterleiten wenn nur ein Eintrag vorhanden ist
            if(billingSum.vatMap.size() == 1){
                for(Map.Entry<Double,Double> entry : billingSum.vatMap.entrySet()){

                    Double value = entry.getValue();
                    value = value + billingDiscount;
                    entry.setValue(value);
                }
            }else{
                //Prozent
                if(discountType == 0){
                    // Several rates with a percent value: each rate's amount changes by the same
                    // percentage. Example with -10: 19% → 300 and 7% → 100 become 270 and 90.
                    for(Map.Entry<Double,Double> entry : billingSum.vatMap.entrySet()){

                        Double value = entry.getValue();
                        double entryDiscount = value * (discountTxtValue / 100);
                        value = value + entryDiscount;
                        entry.setValue(value);
                    }
                }else if(discountType == 1){
                    //Absolut -> Auf die Mwst Beträge aufteilen
                    for(Map.Entry<Double,Double> entry : billingSum.vatMap.entrySet()){

                        // Several rates with an absolute value: it is split in proportion to each
                        // rate's share of the net sum. Example: 19% → 300 and 7% → 100, net 400,
                        // value -40: shares 0.75 and 0.25 give -30 and -10, so 270 and 90.
                        double percentage = entry.getValue() / billingSum.getNetSum();
                        double entryDiscount = (discountTxtValue) * percentage;

                        Double value = entry.getValue();
                        value = value + entryDiscount;
                        entry.setValue(value);
                    }
                }
            }

            // vatSum is rebuilt from the adjusted map before the gross sum below uses it.
            billingSum.recalculateVatSumFromMap();

            //Gesamtsumme an Rabatt anpassen
            billingSum.totalSum = billingSum.getNetSum() + billingDiscount + billingSum.vatSum;
        }

        // Whether VAT applies: a stored document keeps the flag saved with it at creation, while a
        // new one reads the own company's current setting from the database, which requires
        // currentOwnCompany to be set.
        boolean ustNeeded;

        if(editMode && currentBilling != null)
            ustNeeded = currentBilling.isUstNeeded();
        else
            ustNeeded = ContactDAO.getContactById(currentOwnCompany.getId()).isUstNeeded();

        // Any of the three reasons removes VAT: the gross sum drops by the VAT amount and the VAT
        // sum becomes zero. Example: net 100, VAT 19, gross 119 becomes gross 100.
        if(chkNoVat.isSelected() || cbxIntraCommunitySupply.isSelected() || !ustNeeded){
            billingSum.totalSum -= billingSum.vatSum;
            billingSum.vatSum = 0;
        }

        lblPosSum.setText(GeneralFunctions.formatDoubleToCurrency(billingSum.positionSum));
        lblDiscount.setText(GeneralFunctions.formatDoubleToCurrency(billingSum.discountSum));
        lblNetSum.setText(GeneralFunctions.formatDoubleToCurrency(billingSum.getNetSum()));

        // The document-wide amount is labelled by its sign; zero leaves both labels blank so no
        // stale text remains.
        if(billingDiscount > 0){
            lblBillingDiscountText.setText("Aufschlag");
            lblBillingDiscount.setText(GeneralFunctions.formatDoubleToCurrency(billingDiscount));
        }else if(billingDiscount < 0){
            lblBillingDiscountText.setText("Rabatt");
            lblBillingDiscount.setText(GeneralFunctions.formatDoubleToCurrency(billingDiscount));
        }else{
            lblBillingDiscountText.setText(" ");
            lblBillingDiscount.setText(" ");
        }

        lblVatSum.setText(GeneralFunctions.formatDoubleToCurrency(billingSum.vatSum));
        lblGrossSum.setText(GeneralFunctions.formatDoubleToCurrency(billingSum.totalSum));

        //Vats
        pnlVats.removeAll();
        // VAT-free documents get a single explanatory line, chosen in this order: the §13b flag,
        // intra-community supply, then the case where the own company needs no VAT. Otherwise each
        // rate in the map gets one beanVat line.
        if(chkNoVat.isSelected() || cbxIntraCommunitySupply.isSelected() || !ustNeeded){
            String beanVatText = "";
            if(chkNoVat.isSelected())
                beanVatText = "Keine MwSt nach §13b UStG";
            else if(cbxIntraCommunitySupply.isSelected())
                beanVatText = "Keine MwSt. (Innergemeinschaftliche Lieferung)";
            else if(!ustNeeded)
                beanVatText = "Keine MwSt. (Kleinunternehmerregelung gem. § 19 UStG)";

            pnlVats.add(new beanVat(beanVatText));
        }else{
            for(Map.Entry<Double, Double> entry : billingSum.vatMap.entrySet()){
                pnlVats.add(new beanVat(entry.getKey(),entry.getValue()));
            }
        }
    }


    /**
     * Reloads the panel from currentBilling and reapplies the lock and output-button state. The
     * work is queued on the event thread, so it runs after the current event, for example after
     * the constructor or after saveOrder has set editMode. After each save this re-reads positions
     * and links from the database, which also refreshes the initialized lists used by the next
     * save.
     */
    private void resetOrder(){

        // Setzt alles auf Anfang
        Contentloader.showLoading(true);

        SwingUtilities.invokeLater(new Runnable() {
            public void run() {

                if(currentBilling != null)
                    setBillingData();

                invokeModes();

                Contentloader.showLoading(false);
            }
        });

    }


    /**
     * Turns the loaded billing into an unsaved copy: the data is loaded as for editing, then
     * everything that ties it to the source is cut. Runs later on the event thread, like
     * resetOrder.
     */
    private void resetOrderNewFrom(){

        Contentloader.showLoading(true);

        SwingUtilities.invokeLater(new Runnable() {
            public void run() {

                if(currentBilling != null)
                    setBillingData();

                // Without a print model record, savePrintmodel creates a new one for the copy; the
                // texts already in the fields are kept and written into it.
                currentPrintmodel = null;

                // A copy is dated today in all four pickers instead of keeping the source's dates.
                setDateToCurrentDate();

                // The status is reset with listeners blocked, so no notice appears; if the
                // selection changes the listener still runs and unlocks, because 4 is not a
                // locking id, and staticMode is also cleared explicitly below.
                blockCbxChangeEvent = true;
                cbxStatus.setSelectedItem(findStatusById(4));
                blockCbxChangeEvent = false;

                // Empty snapshots mean savePositions and saveLinkedBillings delete nothing, so the
                // rows of the source billing stay untouched.
                initializedPositions.clear();
                initializedLinks.clear();

                // The positions still carry the source billing id until savePositions sets the new
                // one; id -1 also keeps them in normal colours in the table renderer.
                for(BillingPosition pos : currentPositions)
                    pos.setId(-1); //Als neue Position markieren

                for(beanBillingBilling bean : currentLinks){
                    bean.getBeanData().setId(Long.valueOf(-1)); //Als neuen Link markieren
                }

                // A locked source, whether closed, sent or paid, must not lock its copy.
                staticMode = false;

                invokeModes();

                // saveOrder picks the insert path from editMode, not from the id, and sets the id
                // to -1 again before saving.
                currentBilling.setId(-1L);

                invokeModes();

                // The loading indicator shown when the copy started is removed once all the steps
                // above are done.
                Contentloader.showLoading(false);
            }
        });
    }


    /**
     * Applies both flags to the widgets: staticMode decides editability, and editMode enables
     * print, PDF, mail and preview, since those need a stored billing.
     */
    private void invokeModes(){

        setElementsEditable(!staticMode);
        btnPrint.setEnabled(editMode);
        btnExportToPdf.setEnabled(editMode);
        btnSendViaEMail.setEnabled(editMode);
        btnPreview.setEnabled(editMode);
    }


    /**
     * Enables or disables the widgets a locked document must not change. Print texts, notes and
     * the position table are not touched here; the position handlers check staticMode themselves.
     */
    private void setElementsEditable(boolean b){

        txtDescription.setEditable(b);
        cbxTermsOfPayment.setEnabled(b);
        cbxMaturity.setEnabled(b);

        //Nur wenn gerade keine Position bearbeitet wird
        if(editPositionRow == -1)
            btnAddBillingPosition.setEnabled(b);

        btnAddLink.setEnabled(b);

        btnLoadContact.setEnabled(b);
        btnLoadCreator.setEnabled(b);
        btnLoadEmployee.setEnabled(b);
        btnLoadOwnCompany.setEnabled(b);

        // Only the calendar buttons of the four date pickers are switched.
        dcDate.getCalendarButton().setEnabled(b);
        dcDeliveryDate.getCalendarButton().setEnabled(b);
        dcManufactureFrom.getCalendarButton().setEnabled(b);
        dcManufactureTo.getCalendarButton().setEnabled(b);

        //Hintergrundfarbe der Beschreibung je nach Bearbeitbarkeit
        txtDescription.setBackground(b ? new Color(255,255,255) : new Color(240,240,240));
    }


    /**
     * Copies every field of currentBilling into the widgets and loads the related contact, contact
     * person, own company, creator, oversize rows, positions, links and print texts from the
     * database. Public so other screens can reload the panel; does nothing while currentBilling is
     * null.
     */
    public void setBillingData(){

        if(currentBilling != null){

            // Only a numbered billing fixes its type; a copy has no identifier yet, so its type
            // combo stays open. Selecting the type also fires the combo's action listener, which
            // loads the default template; the print texts loaded further down overwrite that.
            if(currentBilling.getIdentifer() != null){
                txtIdentifer.setText(currentBilling.getIdentifer());

                blockCbxChangeEvent = true;
                cbxBillingType.setSelectedItem(GeneralFunctions.findObjectById(billingTypeList, currentBilling.getBillingTypeID()));
                cbxBillingType.setEnabled(false); //Kann einmal gesetzt nicht mehr geändert werden
                blockCbxChangeEvent = false;
            }

            // External ids are frozen the same way once present.
            if(currentBilling.getExternalID() != null){
                txtExternalID.setText(currentBilling.getExternalID());
                txtExternalID.setEnabled(false); //Kann einmal gesetzt nicht mehr geändert werden
            }

            // Null dates leave a picker at its current value, which for a fresh panel is today.
            if(currentBilling.getDate() != null)
                dcDate.setDate(currentBilling.getDate());

            if(currentBilling.getDeliveryDate() != null)
                dcDeliveryDate.setDate(currentBilling.getDeliveryDate());

            if(currentBilling.getManufactureDateFrom() != null)
                dcManufactureFrom.setDate(currentBilling.getManufactureDateFrom());

            if(currentBilling.getManufactureDateTo() != null)
                dcManufactureTo.setDate(currentBilling.getManufactureDateTo());

            // The building project text is set even when empty, clearing any earlier value.
            taBuildingProject.setText(currentBilling.getBuildingProject());

            chkPrintTerms.setSelected(currentBilling.isPrintTerms());
            // Setting the two VAT checkboxes fires their item listeners, which recompute the
            // totals with the values loaded so far.
            chkNoVat.setSelected(currentBilling.isNoVat());
            cbxIntraCommunitySupply.setSelected(currentBilling.getIntraCommunitySupply());

            txtDescription.setText(GeneralFunctions.stringIsNull(currentBilling.getDescription()));
            
            taOwnNotes.setText(GeneralFunctions.stringIsNull(currentBilling.getOwnNotes()));
            taContactNotes.setText(GeneralFunctions.stringIsNull(currentBilling.getContactNotes()));

            // The contact is loaded before terms of payment and maturity are selected, because
            // setContactData sets those combos to the contact's defaults; the billing's own values
            // chosen afterwards win.
            currentContact = ContactDAO.getContactById(currentBilling.getContactID());
            setContactData();

            currentEmployee = EmployeeDAO.getEmployeeById(currentBilling.getEmployeeID());
            setEmployeeData();

            currentOwnCompany = ContactDAO.getContactById(currentBilling.getOwnCompanyID());
            setOwnCompanyData();

            currentCreator = EmployeeDAO.getEmployeeById(currentBilling.getCreatorID());
            setCreatorData();

            // The billing's status, terms and maturity are selected with listeners blocked, so no
            // lock notice appears; when the status selection changes, its listener still sets
            // staticMode from the loaded status.
            blockCbxChangeEvent = true;

            cbxStatus.setSelectedItem(findStatusById(currentBilling.getStatusID()));
            cbxTermsOfPayment.setSelectedItem(GeneralFunctions.findObjectById(termsOfPaymentList, currentBilling.getTermsOfPaymentID()));
            cbxMaturity.setSelectedItem(GeneralFunctions.findObjectById(maturityList, currentBilling.getMaturity()));

            blockCbxChangeEvent = false;

            // Oversize rows, positions and links are read fresh from the database, replacing the
            // working and snapshot lists.
            setOversizeData();

            setPositionData();
            
            setLinkedBillingsData();

            //Druckvorlage laden
            currentPrintmodel = PrintmodelBillingDAO.getPrintmodelBillingByBilling(currentBilling);
            // The template fills every text field first, and setPrintmodelBillingData then
            // overwrites them with the billing's own texts when a billing print model exists; the
            // template only serves as fallback and its id stays shown.
            setPrintmodel(PrintmodelDAO.getPrintmodelById(currentBilling.getPrintmodelID()));
            currentPrintmodelID = currentBilling.getPrintmodelID();
            setPrintmodelBillingData();

            //Rabatt setzen
            txtBillingDiscount.setText(GeneralFunctions.formatDouble(currentBilling.getDiscount()));
            // Called with null to reuse the focus handler: it normalises the discount text and
            // recomputes the totals.
            txtBillingDiscountFocusLost(null);
            // The discount type is set with its listener blocked, so this selection triggers no
            // further refresh of the totals.
            blockCbxChangeEvent = true;
            cbxBillingDiscountType.setSelectedIndex(currentBilling.getDiscountType());
            blockCbxChangeEvent = false;

            //Alle Caret-Positionen oben setzen
            taAddress.setCaretPosition(0);
            taContactNotes.setCaretPosition(0);
            taDelieveryAddress.setCaretPosition(0);
            txtDescription.setCaretPosition(0);
            taFooter.setCaretPosition(0);
            taHeadtext.setCaretPosition(0);
            taOwnNotes.setCaretPosition(0);
            taRecipient.setCaretPosition(0);
            taTextBottom.setCaretPosition(0);
            taTextTop.setCaretPosition(0);
            taBuildingProject.setCaretPosition(0);
        }
    }

    
    /**
     * Shows the current contact's company name and business address, fills the delivery address
     * and preselects the contact's default terms of payment and maturity. Also sets the main
     * window title.
     */
    private void setContactData(){
        
        if(currentContact != null){

            txtContact.setText(currentContact.getCompany());

            Address businessAdress = ContactDAO.getBusinessAdressByContact(currentContact);

            // The address is shown as two lines, street first, then zip code and place; without a
            // business address the field is emptied.
            if(businessAdress != null)
                taAddress.setText(businessAdress.getStreet() + "\n" + businessAdress.getZipcode() + " " + businessAdress.getPlace());
            else
                taAddress.setText("");

            //Gespeicherte Lieferadresse bevorzugen, sonst aus dem Kontakt
            if(currentBilling != null && currentBilling.getDeliveryAdressText() != null && !currentBilling.getDeliveryAdressText().isEmpty())
                taDelieveryAddress.setText(currentBilling.getDeliveryAdressText());
            else
                refreshDelieveryAdress();

            // Terms and maturity follow the contact's defaults; when a billing is loaded,
            // setBillingData selects the billing's own values afterwards.
            blockCbxChangeEvent = true;

            cbxTermsOfPayment.setSelectedItem(GeneralFunctions.findObjectById(termsOfPaymentList, currentContact.getTermsOfPayment()));
            cbxMaturity.setSelectedItem(GeneralFunctions.findObjectById(maturityList, currentContact.getMaturity()));

            blockCbxChangeEvent = false;
        }

        // The window title shows the recipient only while this panel is the current right-hand
        // content, its header mentions an offer ("angebot") and a contact name is present;
        // otherwise a fixed application title is set.
        if(Contentloader.getLastPanelRight() instanceof pnlOrderCreation && lblHeader.getText().toLowerCase().contains("angebot") && txtContact.getText().length() > 0)
            Constants.MAINFRAME.setTitle(txtContact.getText());
        else
            Constants.MAINFRAME.setTitle("OptiPreis-Faktura");
    }

    
    /**
     * Shows the contact person's toString, or empties the field when none is set, so no name from
     * an earlier contact remains.
     */
    private void setEmployeeData(){
        
        if(currentEmployee != null)
            txtEmployee.setText(currentEmployee.toString());
        else
            txtEmployee.setText("");
    }

    
    /**
     * Same pattern for the creator.
     */
    private void setCreatorData(){
        
        if(currentCreator != null)
            txtCreator.setText(currentCreator.toString());
        else
            txtCreator.setText("");
    }

    
    /**
     * Same pattern for the own company.
     */
    private void setOwnCompanyData(){
        
        if(currentOwnCompany != null)            
            txtOwnCompany.setText(currentOwnCompany.toString());
        else
            txtOwnCompany.setText("");
    }

    
    /**
     * Reads the billing's positions from the database into fresh working and snapshot lists and
     * redraws. Both lists hold the same position objects; the snapshot is only used by
     * savePositions to compare ids.
     */
    private void setPositionData(){

        if(currentBilling != null){
            //Init Array with database values, refresh table
            currentPositions = new ArrayList<>();
            initializedPositions = new ArrayList<>();
            ArrayList<BillingPosition> positionData = BillingPositionDAO.getBillingPositionList(currentBilling.getId());
            ((DefaultTableModel) tblBillingPosition.getModel()).setRowCount(0);

            //Positionen anpassen
            for(BillingPosition pos : positionData){
                currentPositions.add(pos);
                initializedPositions.add(pos);
            }

            refreshPositions();
            refreshTotalSum();
        }
    }


    /**
     * Re-selects the status stored on currentBilling, for example after the payments dialog. The
     * listener is not blocked here, so a locking status sets staticMode and shows its notice.
     */
    public void refreshStatus() {
        if (currentBilling != null) {
            cbxStatus.setSelectedItem(findStatusById(currentBilling.getStatusID()));
        }
    }


    /**
     * Public hook for other components to append a position and redraw. It performs none of the
     * lock or demo-limit checks of the add button.
     */
    public void addBillingPosition(BillingPosition pos) {
        currentPositions.add(pos);
        refreshPositions();
    }


    private void addPositionToTable(BillingPosition pos) {
        ((DefaultTableModel) tblBillingPosition.getModel()).addRow(parsePosition(pos));
    }


    /**
     * Subtotal rows show the running sums passed in instead of the position's own totals.
     */
    private void addSubtotalToTable(BillingPosition pos, BillingPositionSumType subtotal) {
        ((DefaultTableModel) tblBillingPosition.getModel()).addRow(parsePosition(pos, subtotal));
    }


    /**
     * Overwrites the cells of one model row with the position's values, column by column; the
     * vector length equals the column count as long as the column flags have not changed since
     * initPositionTable.
     */
    private void updatePositionOnTable(BillingPosition pos, int row) {
        Vector<Object> data = parsePosition(pos);
        for (int i = 0; i < data.size(); i++) {
            ((DefaultTableModel) tblBillingPosition.getModel()).setValueAt(data.get(i), row, i);
        }
    }


    /**
     * Regular rows show the position's own totals.
     */
    private Vector<Object> parsePosition(BillingPosition pos) {
        BillingPositionSumType sumType = pos.getTotalSum();
        return parsePosition(pos, sumType);
    }


    // parse position use current displayed column setting
    private Vector<Object> parsePosition(BillingPosition pos, BillingPositionSumType sumType) {
        Vector<Object> rowData = new Vector<Object>();

        PositiontableColumns colSetting = new PositiontableColumns();

        // object reference for context menu
        rowData.add(pos);

        // position number
        if (colSetting.pos) rowData.add(Integer.valueOf(pos.getBillingPosNr()));

        // display billingposition type
        if (colSetting.type) {
            // Unknown type ids show "Fehler" in the cell instead of failing.
            BillingPositionType type = BillingPositionTypeDAO.getBillingTypeById(pos.getBillingPosTypeId());
            rowData.add(type != null ? type.toString() : "Fehler");
        }

        // title
        if (colSetting.title) rowData.add(pos.getTitle());

        // description
        if (colSetting.description) rowData.add(pos.getDescription());

        // Count with unit
        if (colSetting.count)
            try {
                // The quantity cell is the count with two decimals followed by the unit name, "-"
                // for a zero count and "?" when the unit id is unknown; exceptions are logged.
                Unit unit = UnitDAO.getUnitById(pos.getUnitId());
                if (unit != null) {
                    rowData.add(pos.getUnitcount() == 0 ? "-" : String.format("%,1.2f", pos.getUnitcount()) + " " + unit.toString());
                } else {
                    rowData.add("?");
                }
            } catch (Exception e) {
                logger.error("Error in parsePosition, Unit", e);
            }

        // single prize
        String d = SettingDAO.getDefaultNumberOfDecimals().getValue();
        if (colSetting.singleprice) {
            rowData.add(pos.getPrice() == 0 ? "-" : String.format("%,3." + d + "f " + SettingDAO.getDefaultCurrency().getValue(), pos.getPrice()));
        }

        // Total sum of position, without discount & vat
        if (colSetting.possum) {
            rowData.add(sumType.positionSum.doubleValue() == 0 ? "-" : String.format("%,3." + d + "f " + SettingDAO.getDefaultCurrency().getValue(), sumType.positionSum));
        }

        // discount
        if (colSetting.discount) {
            rowData.add(sumType.discountSum.doubleValue() == 0 ? "-" : String.format("%,3." + d + "f " + SettingDAO.getDefaultCurrency().getValue(), sumType.discountSum));
        }

        // Total sum of position, withdiscount and without vat
        if (colSetting.netsum) {
            // The net cell is positionSum plus discountSum, the same formula the table uses for
            // every row.
            rowData.add(sumType.positionSum.doubleValue() + sumType.discountSum.doubleValue() == 0 ? "-" : String.format("%,3." + d + "f " + SettingDAO.getDefaultCurrency().getValue(), (sumType.positionSum.doubleValue() + sumType.discountSum.doubleValue())));
        }

        // Vat
        if (colSetting.vat) {
            // The VAT rate is printed with two decimals and a percent sign, for example 19.0 as
            // "19.00 %".
            rowData.add(sumType.vatType.doubleValue() == 0 ? "-" : String.format("%,2.2f %%", sumType.vatType));
        }

        // vat sum
        if (colSetting.vatsum) {
            rowData.add(sumType.vatSum.doubleValue() == 0 ? "-" : String.format("%,3." + d + "f " + SettingDAO.getDefaultCurrency().getValue(), sumType.vatSum));
        }

        // total sum
        if (colSetting.totalsum) {
            rowData.add(sumType.totalSum.doubleValue() == 0 ? "-" : String.format("%,3." + d + "f " + SettingDAO.getDefaultCurrency().getValue(), sumType.totalSum));
        }

        // icons
        Icon iUp;
        Icon iDown;
        Icon iEdit;
        Icon iDelete;
        // The icon set follows the same setting as setAlternativeIcons; these icons fill the up,
        // down, edit and delete columns.
        if (SettingDAO.getIcons().getValue().equals("blue")) {
            iUp = new ImageIcon(getClass().getResource("/de/bridalin/icons/alternative/arrowUp_16.png"));
            iDown = new ImageIcon(getClass().getResource("/de/bridalin/icons/alternative/arrowDown_16.png"));
            iEdit = new ImageIcon(getClass().getResource("/de/bridalin/icons/alternative/edit_16.png"));
            iDelete = new ImageIcon(getClass().getResource("/de/bridalin/icons/alternative/delete_16.png"));
        } else {
            iUp = new ImageIcon(getClass().getResource("/toolbarButtonGraphics/navigation/Up16.gif"));
            iDown = new ImageIcon(getClass().getResource("/toolbarButtonGraphics/navigation/Down16.gif"));
            iEdit = new ImageIcon(getClass().getResource("/toolbarButtonGraphics/general/Edit16.gif"));
            iDelete = new ImageIcon(getClass().getResource("/toolbarButtonGraphics/general/Delete16.gif"));
        }

        rowData.add(iUp);
        rowData.add(iDown);
        rowData.add(iEdit);
        rowData.add(iDelete);
        return rowData;
    }


    /**
     * Rebuilds the linked-billing panels from the database for currentBilling, resetting both link
     * lists. Each panel gets this screen as its owner so it can remove itself through removePanel.
     * Positions and totals are only redrawn when at least one link exists.
     */
    private void setLinkedBillingsData() {
        if (currentBilling != null) {
            pnlLinkedBillings.removeAll();
            currentLinks = new ArrayList<beanBillingBilling>();
            initializedLinks = new ArrayList<BillingBilling>();
            ArrayList<BillingBilling> billingBillingData = BillingBillingDAO.getBillingBillingListByHeadId(currentBilling.getId());
            if (billingBillingData != null && billingBillingData.size() > 0) {
                Iterator<BillingBilling> it = billingBillingData.iterator();
                while (it.hasNext()) {
                    BillingBilling next = it.next();
                    beanBillingBilling bean = new beanBillingBilling(this, next);
                    pnlLinkedBillings.add(bean);
                    currentLinks.add(bean);
                    initializedLinks.add(next);
                }
                refreshLinkedBillingsLayout();
                refreshPositions();
                refreshTotalSum();
            }
        }
    }


    /**
     * Applies the billing-specific print texts over whatever the template filled in, then syncs
     * the print checkboxes; without such a record the fields keep the template texts.
     */
    private void setPrintmodelBillingData() {
        if (currentPrintmodel != null) {
            taFooter.setText(currentPrintmodel.getFooter());
            txtHeader.setText(currentPrintmodel.getHeader());
            taHeadtext.setText(currentPrintmodel.getHeadtext());
            taTextBottom.setText(currentPrintmodel.getTextBottom());
            taTextTop.setText(currentPrintmodel.getTextTop());
            txtTitle.setText(currentPrintmodel.getTitle());
            taRecipient.setText(currentPrintmodel.getRecipient());
            setCheckBoxPrintConfig();
        }
    }


    private void setDateToCurrentDate() {
        dcDate.setDate(new Date());
        dcDeliveryDate.setDate(new Date());
        dcManufactureFrom.setDate(new Date());
        dcManufactureTo.setDate(new Date());
    }


    /**
     * Called by a linked-billing panel to remove itself. The link leaves the screen and
     * currentLinks only; saveLinkedBillings deletes its database row at the next save because its
     * id is no longer among the current links.
     */
    public void removePanel(beanBillingBilling pnlDelete) {
        pnlLinkedBillings.remove(pnlDelete);
        currentLinks.remove(pnlDelete);
        refreshLinkedBillingsLayout();
        Contentloader.setNoticeText("Zusammengeführtes Dokument entfernt", Contentloader.OK_COLOUR);
    }


    /**
     * Lays the link panels out in a grid with at least three rows and gives the container a
     * preferred height of 150 pixels per link at a fixed width of 710. Example: one link gives 3
     * rows and height 150; five links give 5 rows and height 750.
     */
    private void refreshLinkedBillingsLayout() {
        int layoutHeight = currentLinks.size();
        if (layoutHeight < 3) {
            layoutHeight = 3;
        }
        int newHeight = currentLinks.size() * 150;
        int newWidth = 710;

        pnlLinkedBillings.setLayout(new java.awt.GridLayout(layoutHeight, 0, 5, 5));
        pnlLinkedBillings.setPreferredSize(new java.awt.Dimension(newWidth, newHeight));
        // updateUI on the container and on the panel makes Swing lay them out and repaint them
        // with the new grid.
        pnlLinkedBillings.updateUI();
        updateUI();
    }


    /**
     * Lets the user pick a recipient in a modal dialog. On a choice it fills the contact fields,
     * replaces the contact person with the contact's default employee, and asks about the §13b and
     * intra-community flags when the contact carries them. Cancelling keeps the previous contact.
     */
    private void loadContact() {
        dlgSearchContactByType searchContact = new dlgSearchContactByType(null, true);
        searchContact.setVisible(true);

        if (searchContact.getLastSelection() == null) {
            Contentloader.setNoticeText("Kein Kunde ausgewählt", Contentloader.ERROR_COLOUR);
        } else {
            currentContact = searchContact.getLastSelection();
            setContactData();
            Contentloader.setNoticeText("Kunde '" + currentContact + "' ausgewählt - es muss ein Ansprechpartner ausgewählt werden", Contentloader.OK_COLOUR);
            // The contact person always belongs to the chosen contact, so a previous person is
            // dropped even when the new contact has no default.
            currentEmployee = EmployeeDAO.getDefaultEmployeeByContact(currentContact);
            if (currentEmployee != null) {
                Contentloader.setNoticeText("Voreingesteller Ansprechpartner '" + currentEmployee + "' ausgewählt ", Contentloader.DEFAULT_COLOUR);
            }
            setEmployeeData();
            // The answer sets the checkbox, whose item listener recomputes the totals; contacts
            // without the flag leave the checkbox as it was.
            if (currentContact.getNoVat()) {
                int choice = JOptionPane.showConfirmDialog(null, "Der ausgewählte Kunde ist mit 'Abfrage nach §13 b UstG' markiert.\r\n" + "Handelt es sich bei diesem Dokument um eine Abfrage nach §13 b UstG?",
                        "Abfrage nach §13 b UstG?", JOptionPane.YES_NO_OPTION,
                        JOptionPane.QUESTION_MESSAGE);
                if (choice == JOptionPane.YES_OPTION) {
                    chkNoVat.setSelected(true);
                } else {
                    chkNoVat.setSelected(false);
                }
            }
            if (currentContact.getIntraCommunitySupply()) {
                int choice = JOptionPane.showConfirmDialog(null, "Der ausgewählte Kunde ist mit 'Innergemeinschaftliche Lieferung' markiert.\r\n" + "Handelt es sich bei diesem Dokument um eine innergemeinschaftliche Lieferung?",
                        "Abfrage innergemeinschaftliche Lieferung", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
                if (choice == JOptionPane.YES_OPTION) {
                    cbxIntraCommunitySupply.setSelected(true);
                } else {
                    cbxIntraCommunitySupply.setSelected(false);
                }
            }
        }
    }


    /**
     * Picks a contact person from the employees of currentContact. While no contact is set the
     * user is asked to choose one; declining ends without change, and cancelling the contact
     * dialog simply repeats the question.
     */
    private void loadEmployee() {
        while (currentContact == null) {
            int choice = JOptionPane.showConfirmDialog(null, "Um einen Ansprechpartner auszuwählen, muss ein Kunde ausgewählt sein. Jetzt Kunde auswählen?", "Hinweis",
                    JOptionPane.YES_NO_OPTION,
                    JOptionPane.QUESTION_MESSAGE);
            if (choice == JOptionPane.YES_OPTION) {
                loadContact();
            } else {
                Contentloader.setNoticeText("Kein Ansprechparnter ausgewählt", Contentloader.ERROR_COLOUR);
                return;
            }
        }
        dlgSearchEmployee searchEmployee = new dlgSearchEmployee(null, true, currentContact);
        searchEmployee.setVisible(true);

        if (searchEmployee.getLastSelection() == null) {
            Contentloader.setNoticeText("Kein Ansprechparnter ausgewählt", Contentloader.ERROR_COLOUR);
        } else {
            currentEmployee = searchEmployee.getLastSelection();
            setEmployeeData();
            Contentloader.setNoticeText("Ansprechparnter '" + currentEmployee + "' ausgewählt", Contentloader.OK_COLOUR);
        }
    }


    /**
     * Picks the own company and replaces the creator with that company's default employee, as
     * loadContact does for the recipient.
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
            currentCreator = EmployeeDAO.getDefaultEmployeeByContact(currentOwnCompany);
            if (currentCreator != null) {
                Contentloader.setNoticeText("Voreingesteller Ansprechpartner '" + currentCreator + "' ausgewählt ", Contentloader.DEFAULT_COLOUR);
            }
            setCreatorData();
        }
    }


    /**
     * Picks the creator among the employees of the own company, asking for an own company first in
     * the same kind of loop as loadEmployee.
     */
    private void loadCreator() {
        while (currentOwnCompany == null) {
            int choice = JOptionPane.showConfirmDialog(null, "Um einen Bearbeiter auszuwählen, muss eine eigene Firma ausgewählt sein. Jetzt eigene Firma auswählen?", "Hinweis",
                    JOptionPane.YES_NO_OPTION,
                    JOptionPane.QUESTION_MESSAGE);
            if (choice == JOptionPane.YES_OPTION) {
                loadOwnCompany();
            } else {
                Contentloader.setNoticeText("Kein Bearbeiter ausgewählt", Contentloader.ERROR_COLOUR);
                return;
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
     * Adds another billing as a linked document. The search is limited to the current contact; a
     * document cannot link itself, and one already in currentLinks, as decided by
     * beanBillingBilling.equals, is refused. The link is stored only at the next save, but its
     * positions are shown right away.
     */
    private void addLinkedBilling() {
        dlgSearchBillingByType dlg = new dlgSearchBillingByType(null, true, currentContact);
        dlg.setVisible(true);
        Billing billingToLink = dlg.getLastSelection();
        if (billingToLink == null) {
            Contentloader.setNoticeText("Kein Dokument geladen", Contentloader.DEFAULT_COLOUR);
            return;
        }
        if (currentBilling != null && billingToLink.getId() == currentBilling.getId()) {
            Contentloader.setNoticeText("Kann keinen Verweis auf sich selbst erstellen", Contentloader.ERROR_COLOUR);
            return;
        }
        beanBillingBilling bean = new beanBillingBilling(this, billingToLink);
        if (currentLinks.contains(bean)) {
            Contentloader.setNoticeText("Dieses Dokument wurde bereits hinzugefügt", Contentloader.ERROR_COLOUR);
            return;
        }
        currentLinks.add(bean);
        pnlLinkedBillings.add(bean);
        refreshLinkedBillingsLayout();
        refreshPositions();
        Contentloader.setNoticeText("Dokument hinzugefügt", Contentloader.OK_COLOUR);
    }


    /**
     * Checks everything a save needs and then calls saveOrder. The demo limit comes first; then
     * own company, creator, contact and contact person are demanded, each in a loop that asks
     * again until a value exists or the user declines. Returns false on any refusal, so
     * save-and-close stays on the screen.
     */
    private boolean saveProcedure() {
        BillingType type = (BillingType) cbxBillingType.getSelectedItem();
        if (demoVersionMaxBillingOfTypeReached(type)) {
            MessageBox.showMessage(null, "Sie haben das Limit an Dokumenten des Typs " + type.getDescription() + " erreicht.\n"
                    + "Die Demoversion unterstützt maximal " + 3 + " Dokumente jedes Typs.",
                    "Hinweis", JOptionPane.INFORMATION_MESSAGE);
            Contentloader.setNoticeText("Speichern fehlgeschlagen", Contentloader.ERROR_COLOUR);
            return false;
        }

        // Own company comes before creator and contact before contact person, because the creator
        // and the contact person are chosen among that company's or that contact's employees.
        while (currentOwnCompany == null) {
            int choice = JOptionPane.showConfirmDialog(null, "Um zu Speichern muss eine eigene Firma ausgewählt sein. Jetzt eigene Firma auswählen?", "Hinweis",
                    JOptionPane.YES_NO_OPTION,
                    JOptionPane.QUESTION_MESSAGE);
            if (choice == JOptionPane.YES_OPTION) {
                loadOwnCompany();
            } else {
                Contentloader.setNoticeText("Speichern fehlgeschlagen", Contentloader.ERROR_COLOUR);
                return false;
            }
        }
        while (currentCreator == null) {
            int choice = JOptionPane.showConfirmDialog(null, "Um zu Speichern muss ein Bearbeiter ausgewählt sein. Jetzt Bearbeiter auswählen?", "Hinweis",
                    JOptionPane.YES_NO_OPTION,
                    JOptionPane.QUESTION_MESSAGE);
            if (choice == JOptionPane.YES_OPTION) {
                loadCreator();
            } else {
                Contentloader.setNoticeText("Speichern fehlgeschlagen", Contentloader.ERROR_COLOUR);
                return false;
            }
        }
        while (currentContact == null) {
            int choice = JOptionPane.showConfirmDialog(null, "Um zu Speichern muss ein Kunde ausgewählt sein. Jetzt Kunde auswählen?", "Hinweis",
                    JOptionPane.YES_NO_OPTION,
                    JOptionPane.QUESTION_MESSAGE);
            if (choice == JOptionPane.YES_OPTION) {
                loadContact();
            } else {
                Contentloader.setNoticeText("Speichern fehlgeschlagen", Contentloader.ERROR_COLOUR);
                return false;
            }
        }
        while (currentEmployee == null) {
            int choice = JOptionPane.showConfirmDialog(null, "Um zu Speichern muss ein Ansprechpartner ausgewählt sein. Jetzt Ansprechpartner auswählen?", "Hinweis",
                    JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
            if (choice == JOptionPane.YES_OPTION) {
                loadEmployee();
            } else {
                Contentloader.setNoticeText("Speichern fehlgeschlagen", Contentloader.ERROR_COLOUR);
                return false;
            }
        }
        return saveOrder();
    }


	/**
	 * Writes the document. In edit mode the billing and its dependent rows are updated and the
	 * panel reloaded. A new document is first inserted to obtain its id, then numbered and saved
	 * again before the dependent rows, which all reference currentBilling.getId(). Returns true
	 * whenever it reaches the end.
	 */
	private boolean saveOrder() {
		if (editMode) {
			saveBillingdata();
			saveOversizeData();
			savePositions();
			saveLinkedBillings();
			savePrintmodel();
			Contentloader.setNoticeText("'" + currentBilling + "' erfolgreich gespeichert", Contentloader.OK_COLOUR);
			resetOrder();
			return true;
		} else {
			// A copy already holds currentBilling from its source; a brand-new document creates an
			// empty Billing and re-enters this method once, now taking this branch.
			if (currentBilling != null) {
				currentBilling.setId(-1);
				saveBillingdata();

				//Neue IdentNummer erstellen
				BillingType type = (BillingType) cbxBillingType.getSelectedItem();
				// Number = type prefix + (start value + counter); the counter comes from
				// BillingTypeDAO, which also increments it. Example: prefix "RE", start 1000 and
				// counter 5 give "RE1005".
				long id = type.getIdStart() + BillingTypeDAO.getIdCountByBillingTypeIdAndIncrement(type.getId());
				String idf = type.getIdentifer() + id;
				currentBilling.setIdentifer(idf);
				BillingDAO.save(currentBilling);
				// Once numbered, the type can no longer change, as in setBillingData for stored
				// billings.
				cbxBillingType.setEnabled(false);

				saveOversizeData();
				savePositions();
				saveLinkedBillings();
				savePrintmodel();
				Contentloader.setNoticeText("'" + currentBilling + "' erfolgreich gespeichert", Contentloader.OK_COLOUR);
				// resetOrder only queues its reload, so it runs after editMode is set to true
				// below, and its invokeModes call then enables the output buttons.
				resetOrder();
				editMode = true;
				lblHeader.setText(type.getDescription() + " bearbeiten");
				return true;
			} else {
				currentBilling = new Billing();
				return saveOrder();
			}
		}
	}


	/**
	 * Stores the rooms of the current measurement project for this billing: one Oversize row per
	 * room, then its deduction entries, tagged 1 for those from abzugsflaechen and 2 for those
	 * from abzugsumfang. The deductions need p.getId(), so they rely on OversizeDAO.save having
	 * set the room's id.
	 */
	private void saveOversizeData() {
		OptiFloorProjekt tmpFloorProjektData = currentOptiFloorData;
		if (tmpFloorProjektData != null) {
			ArrayList<OptiFloorRaum> raumListe = tmpFloorProjektData.getRaumListe();
			if (raumListe != null) {
				for (OptiFloorRaum opf : raumListe) {
					Oversize p = new Oversize(opf, currentBilling.getId());
					OversizeDAO.save(p);

					for (OptiFloorRaumObjekt ofro : opf.abzugsflaechen) {
						OversizeSubstraction s = new OversizeSubstraction(ofro, p.getId(), 1);
						OversizeSubstractionDAO.save(s);
					}

					for (OptiFloorRaumObjekt ofro : opf.abzugsumfang) {
						OversizeSubstraction s = new OversizeSubstraction(ofro, p.getId(), 2);
						OversizeSubstractionDAO.save(s);
					}
				}
			}
		}
	}


	/**
	 * Copies every widget value into currentBilling and saves it. The combos must hold a
	 * selection. The manufacture end date passes through GeneralFunctions.makeDateInclusive before
	 * it is stored.
	 */
	private void saveBillingdata() {
		// The four selections are used without null checks; saveProcedure makes sure they are set
		// before this runs.
		currentBilling.setContactID(currentContact.getId());
		currentBilling.setEmployeeID(currentEmployee.getId());
		currentBilling.setOwnCompanyID(currentOwnCompany.getId());
		currentBilling.setCreatorID(currentCreator.getId());
		currentBilling.setDate(dcDate.getDate());
		currentBilling.setStatusID(((Status) cbxStatus.getSelectedItem()).getId());
		currentBilling.setExternalID(txtExternalID.getText());
		currentBilling.setTermsOfPaymentID(((TermsOfPayment) cbxTermsOfPayment.getSelectedItem()).getId());
		currentBilling.setStatusID(((Status) cbxStatus.getSelectedItem()).getId());
		currentBilling.setMaturity(((Maturity) cbxMaturity.getSelectedItem()).getId());
		{
			currentBilling.setBillingTypeID(((BillingType) cbxBillingType.getSelectedItem()).getId());
		}
		currentBilling.setLastchange(new Date());
		currentBilling.setDeliveryDate(dcDeliveryDate.getDate());
		currentBilling.setBuildingProject(taBuildingProject.getText());
		currentBilling.setDescription(txtDescription.getText());
		currentBilling.setOwnNotes(taOwnNotes.getText());
		currentBilling.setContactNotes(taContactNotes.getText());
		currentBilling.setManufactureDateFrom(dcManufactureFrom.getDate());
		currentBilling.setManufactureDateTo(GeneralFunctions.makeDateInclusive(dcManufactureTo.getDate()));
		currentBilling.setNoVat(chkNoVat.isSelected());
		currentBilling.setIntraCommunitySupply(cbxIntraCommunitySupply.isSelected());
		currentBilling.setPrintTerms(chkPrintTerms.isSelected());
		currentBilling.setDeliveryAdressText(taDelieveryAddress.getText());
		
		// The VAT duty is taken from the own company only when the document is created; edited
		// documents keep the stored flag, which refreshTotalSum then uses.
		if(!editMode)
		{
			currentBilling.setUstNeeded(ContactDAO.getContactById(currentOwnCompany.getId()).isUstNeeded());
		}

		// A template chosen in this session wins; without one the default template of the selected
		// type is stored.
		if (currentPrintmodelID > 0) {
			currentBilling.setPrintmodelID(currentPrintmodelID);
		} else {
			Printmodel template = PrintmodelDAO.getPrintmodelByBillingType(((BillingType) cbxBillingType.getSelectedItem()).getId());
			currentBilling.setPrintmodelID(template.getId());
		}
		{
			// Parsed the same way as in refreshTotalSum; unparseable text is saved as 0 with an
			// error notice.
			try {
				NumberFormat nf = NumberFormat.getInstance();
				currentBilling.setDiscount(nf.parse((txtBillingDiscount.getText())).doubleValue());
			} catch (ParseException e) {
				Contentloader.setNoticeText("Fehler: konnte Rabatt auf Nettosumme nicht identifizieren", Contentloader.ERROR_COLOUR);
				currentBilling.setDiscount(0);
				logger.catching(e);
			}
		}
		// Stores the combo index: 0 for percent, 1 for an absolute amount.
		currentBilling.setDiscountType(cbxBillingDiscountType.getSelectedIndex());


		BillingDAO.save(currentBilling);
	}


	/**
	 * Synchronises positions with the database by id. Every snapshot entry whose id is absent from
	 * currentPositions is deleted; then every current position gets the billing id and is saved,
	 * and the snapshot is rebuilt from them. Example: snapshot ids 1, 2, 3 and current ids 1, 3,
	 * -1 delete id 2 and save 1, 3 and the new one.
	 */
	private void savePositions() {
		if (currentPositions != null && initializedPositions != null) {
			//Entfernte Positionen löschen

			boolean foundPosition;
			for (BillingPosition initialized : initializedPositions) {
				foundPosition = false;
				for (BillingPosition currentPosition : currentPositions) {
					if (currentPosition.getId() == initialized.getId()) {
						foundPosition = true;
					}
				}
				if (!foundPosition) {
					BillingPositionDAO.delete(initialized);
				}
			}

			initializedPositions.clear();
			//Alle Positionen speichern
			for (BillingPosition currentPosition : currentPositions) {
				// The billing id is set on every position before saving, which is how copied
				// positions move over to the new billing.
				currentPosition.setBillingId(currentBilling.getId());
				BillingPositionDAO.save(currentPosition);
				initializedPositions.add(currentPosition);
			}
		}
	}


	/**
	 * Same scheme for links: snapshot links no longer present are deleted, then each current link
	 * saves itself against currentBilling and the snapshot is rebuilt.
	 */
	private void saveLinkedBillings() {
		if (currentLinks != null && initializedLinks != null) {
			//Entfernte Verknüpfungen löschen

			boolean foundLink;
			for (BillingBilling initialized : initializedLinks) {
				foundLink = false;
				for (beanBillingBilling currentLink : currentLinks) {
					if (currentLink.getBeanData().getId() == initialized.getId()) {
						foundLink = true;
					}
				}
				if (!foundLink) {
					BillingBillingDAO.delete(initialized);
				}
			}

			initializedLinks.clear();
			//Alle Verknüpfungen speichern
			for (beanBillingBilling currentLink : currentLinks) {
				// Each link panel writes its own BillingBilling record for this billing.
				currentLink.saveBeanDataToDatabase(currentBilling);
				initializedLinks.add(currentLink.getBeanData());
			}
		}
	}


	/**
	 * Writes the print texts from the fields into the billing's print model, creating one when
	 * none exists yet, and stores whether the delivery address is printed.
	 */
	private void savePrintmodel() {
		if (currentPrintmodel == null) {
			currentPrintmodel = new PrintmodelBilling();
		}

		currentPrintmodel.setTitle(txtTitle.getText());
		currentPrintmodel.setTextBottom(taTextBottom.getText());
		currentPrintmodel.setTextTop(taTextTop.getText());
		currentPrintmodel.setFooter(taFooter.getText());
		currentPrintmodel.setHeader(txtHeader.getText());
		currentPrintmodel.setHeadtext(taHeadtext.getText());
		currentPrintmodel.setRecipient(taRecipient.getText());
		// The record is tied to the billing by id, which saveOrder has set before this step.
		currentPrintmodel.setBillingId(currentBilling.getId());
		currentPrintmodel.setDeliveryAdress(cbxPrintDeliverAdress.isSelected());

		PrintmodelBillingDAO.save(currentPrintmodel);
	}


	/**
	 * Looks the status up in statusList and returns it typed as Status.
	 */
	private Status findStatusById(int id) {
		return (Status) GeneralFunctions.findObjectById(statusList, id);
	}


	/**
	 * Appends the editor's position to the working list, redraws and lets the editor move on
	 * through doNextOrClear. The position reaches the database only at the next save.
	 */
	private void addCurrentPositionBeanDataToList() {
		BillingPosition pos = beanBillingPosition.getBeanData();
		currentPositions.add(pos);
		refreshPositions();
		Contentloader.setNoticeText("Position hinzugefügt", Contentloader.OK_COLOUR);
		beanBillingPosition.doNextOrClear();
	}


	/**
	 * Public setter for other screens: shows the contact's data without the VAT questions and the
	 * default contact person that loadContact adds.
	 */
	public void setCurrentContact(Contact currentContact) {
		this.currentContact = currentContact;
		setContactData();
	}


	/**
	 * Lets another screen set the external id and lock the field, as setBillingData does for
	 * stored ids.
	 */
	public void setExternalId(String id) {
		txtExternalID.setText(id);
		txtExternalID.setEnabled(false);
	}


	public void setDescription(String description) {
		txtDescription.setText(description);
	}


	/**
	 * Applies a template picked in the dialog. Its id is remembered for saving; the billing's own
	 * print model record, if any, is kept and receives the new texts at the next save.
	 */
	private void loadPrintmodel() {
		dlgSearchPrintmodel dlg = new dlgSearchPrintmodel(null, true);
		dlg.setVisible(true);
		if (dlg.getLastSelection() != null) {
			currentPrintmodelID = dlg.getLastSelection().getPrintmodelId();
			Printmodel template = PrintmodelDAO.getPrintmodelById(currentPrintmodelID);
			setPrintmodel(template);
		}
	}


	/**
	 * Applies the default template of the selected type and remembers its id. Runs on every action
	 * event of the type combo, including code-driven selections, and needs a selected type that
	 * has a template.
	 */
	private void setToDefaultPrintmodel() {
		Printmodel template = PrintmodelDAO.getPrintmodelByBillingType(((BillingType) cbxBillingType.getSelectedItem()).getId());
		setPrintmodel(template);
		// The id is remembered so saveBillingdata stores this template with the billing.
		this.currentPrintmodelID = template.getId();
	}


	/**
	 * Fills all print text fields from the template, shows its id and syncs the print checkboxes
	 * to the new texts.
	 */
	private void setPrintmodel(Printmodel template) {
		taFooter.setText(template.getFooter());
		txtHeader.setText(template.getHeader());
		taHeadtext.setText(template.getHeadtext());
		taTextBottom.setText(template.getTextBottom());
		taTextTop.setText(template.getTextTop());
		txtTitle.setText(template.getTitle());
		taRecipient.setText(template.getRecipient());
		// The label shows the template id, so the user can see which template the texts came from.
		lblCurrentPrintmodel.setText(String.valueOf(template.getId()));
		setCheckBoxPrintConfig();
	}


	/**
	 * Appends the chosen text block to the end of the field with no separator. Example: "Dear"
	 * plus " customer" gives "Dear customer". Cancelling the dialog only shows a notice.
	 */
	private void addTextblock(JTextComponent comp) {
		PrintmodelText textblock = getTextblockFromDialog();
		if (textblock == null) {
			Contentloader.setNoticeText("Kein Textbaustein ausgewählt", Contentloader.DEFAULT_COLOUR);
			return;
		}
		String addedText = textblock.getText();
		comp.setText(comp.getText() + addedText);
	}


	private PrintmodelText getTextblockFromDialog() {
		dlgShowPrintmodelTextList dlg = new dlgShowPrintmodelTextList(null, true);
		dlg.setVisible(true);
		return dlg.getLastSelection();
	}


	/**
	 * True only in the demo build when the type already has three or more documents; otherwise no
	 * list is loaded and the answer is false.
	 */
	private boolean demoVersionMaxBillingOfTypeReached(BillingType billingType) {
		if (Constants.DEMO_VERSION_ENABLED) {
			ArrayList<Billing> billingList = BillingDAO.getBillingList(billingType);
			// Three is the per-type document limit of the demo build, matching the messages shown
			// to the user.
			if (billingList.size() >= 3) {
				return true;
			}
		}
		return false;
	}


	/**
	 * Restricts the import chooser to ".auf" files and starts an empty project, so rooms can be
	 * added by hand before any import.
	 */
	private void initOptiFloorData() {
		fc.addChoosableFileFilter(new FileNameExtensionFilter("OptiFloor Aufmaß-Datei", "auf"));
		fc.setAcceptAllFileFilterUsed(false);

		currentOptiFloorData = new OptiFloorProjekt();
	}


	/**
	 * Imports a measurement file chosen by the user, appends its rooms to the current project
	 * rather than replacing it, and redraws the room table. Read errors are shown in a dialog;
	 * cancelling the chooser does nothing.
	 */
	private void importOptiFloorData() {
		int choice = fc.showOpenDialog(null);
		if (choice == JFileChooser.APPROVE_OPTION) {
			//Get the selected file.
			File file = fc.getSelectedFile();
			if (file != null) {
				try {
					OptiFloorProjekt importedData = OptiFloorParser.parseOptiFloorFile(file);
					// The current project can be null after setCurrentOptiFloorData or
					// setOversizeData; the imported one then becomes the project.
					if (currentOptiFloorData == null) {
						currentOptiFloorData = importedData;
					} else {
						// Rooms are appended one by one through addRaum.
						for (OptiFloorRaum ofr : importedData.getRaumListe()) {
							currentOptiFloorData.addRaum(ofr);
						}
					}
					loadOptiFloorToTable(currentOptiFloorData);
				} catch (IOException ex) {
					JOptionPane.showMessageDialog(null, "Fehler beim Lesen der ausgewählten Datei! " + ex.getLocalizedMessage(), "Fehler", JOptionPane.ERROR_MESSAGE);
				}
			}
		}
	}


	/**
	 * Redraws the room table from the project's rooms. A null project or a null room list leaves
	 * the table as it was.
	 */
	public void loadOptiFloorToTable(OptiFloorProjekt project) {
		if (project == null) {
			return;
		}
		if (project.getRaeume() == null) {
			return;
		}
		((DefaultTableModel) tblOptiFloor.getModel()).setRowCount(0);

		for (OptiFloorRaum raum : project.getRaeume()) {
			addOptiFloorRow(raum);
		}
	}


	/**
	 * Adds one room row: the room object in the hidden column, its name, then area, perimeter and
	 * skirting length with three decimals. A getter that throws a RuntimeException shows 0.000
	 * instead. Example: 12.3456 appears as 12.346 with default-locale separators.
	 */
	private void addOptiFloorRow(OptiFloorRaum raum) {
		Vector<Object> data = new Vector<>();
		data.add(raum);
		data.add(raum.getName());
		try {
			data.add(String.format("%,3.3f", raum.getFlaeche()));
		} catch (RuntimeException e) {
			data.add(String.format("%,3.3f", 0.0));
		}
		try {
			data.add(String.format("%,3.3f", raum.getUmfang()));
		} catch (RuntimeException e) {
			data.add(String.format("%,3.3f", 0.0));
		}
		try {
			data.add(String.format("%,3.3f", raum.getUmfangSockelleisten()));
		} catch (RuntimeException e) {
			data.add(String.format("%,3.3f", 0.0));
		}

		DefaultTableModel model = (DefaultTableModel) tblOptiFloor.getModel();
		model.addRow(data);
	}


	/**
	 * Creates a room through the edit dialog and appends it to the project and the table; a
	 * cancelled dialog returns null and nothing is added. The room is stored at the next save.
	 */
	private void createNewOptiFloorRow() {
		dlgOversizeEdit dlg = new dlgOversizeEdit(null, true);
		dlg.setVisible(true);
		OptiFloorRaum obj = dlg.getRaum();

		if (obj != null) {
			// The room goes straight into the project's room list, the same list saveOversizeData
			// walks.
			currentOptiFloorData.getRaumListe().add(obj);
			addOptiFloorRow(obj);
		}
	}


	/**
	 * Opens the selected room in the edit dialog, then rebuilds the table from the project, so
	 * whatever the dialog changed on the room object shows up.
	 */
	private void editCurrentlySelectedOptiFloorRow() {
		int selectedRow = tblOptiFloor.getSelectedRow();
		if (selectedRow >= 0) {
			OptiFloorRaum raum = (OptiFloorRaum) tblOptiFloor.getValueAt(selectedRow, 0);

			dlgOversizeEdit dlg = new dlgOversizeEdit(null, true);
			dlg.setRaum(raum);
			dlg.setVisible(true);

			//Update
			loadOptiFloorToTable(currentOptiFloorData);
		}
	}


	/**
	 * Removes the selected room after confirmation. Unlike positions, a room that already has a
	 * stored id is deleted from the database at once, together with its deductions.
	 */
	private void deleteCurrentlySelectedOptiFloorRow() {
		int row = tblOptiFloor.getSelectedRow();

		if (row >= 0) {
			OptiFloorRaum toDelete = (OptiFloorRaum) tblOptiFloor.getValueAt(row, 0);
			int choice = JOptionPane.showConfirmDialog(null, toDelete.getName() + " wirklich löschen?", "Löschen bestätigen", JOptionPane.YES_NO_OPTION);
			if (choice == JOptionPane.YES_OPTION) {
				currentOptiFloorData.getRaumListe().remove(toDelete);

				//Falls gespeichertes Element: löschen
				if (toDelete.getInternalId() != null && toDelete.getInternalId() > 0) {
					// Both the room row and its deductions are removed by the room's stored id.
					OversizeDAO.delete(toDelete.getInternalId());
					OversizeSubstractionDAO.delete(toDelete.getInternalId());
				}

				loadOptiFloorToTable(currentOptiFloorData);
			}
		}

	}


	/**
	 * Loads the billing's stored rooms, converts them into a project that replaces the current
	 * one, and redraws.
	 */
	private void setOversizeData() {
		if (currentBilling != null) {
			ArrayList<Oversize> oversizeListByBillingId = OversizeDAO.getOversizeListByBillingId(currentBilling.getId());

			((DefaultTableModel) tblOptiFloor.getModel()).setRowCount(0);

			// The converter builds the project from the stored rows, replacing any rooms added or
			// imported earlier in this session.
			currentOptiFloorData = OversizeConverter.parseOversizeListToOptiFloorProjekt(oversizeListByBillingId);

			loadOptiFloorToTable(currentOptiFloorData);
		}
	}


	/**
	 * @param currentOptiFloorData the currentOptiFloorData to set
	 */
	public void setCurrentOptiFloorData(OptiFloorProjekt currentOptiFloorData) {
		this.currentOptiFloorData = currentOptiFloorData;
	}


    /**
     * Creates every widget, wires each listener to its handler method and arranges the panels with
     * GroupLayout into seven tabs: data, positions, linked documents, totals and payments, print
     * texts, notes and measurements.
     */
    private void initComponents() {

        editingPopupMenu = new EditingPopupMenu();
        pupPosition = new JPopupMenu();
        mitCopyPosition = new JMenuItem();
        mitClonePosition = new JMenuItem();
        mitSetPositionNr = new JMenuItem();
        lblHeader = new JLabel();
        jTabbedPane1 = new JTabbedPane();
        pnlOrderData = new JPanel();
        pnlDescription = new JPanel();
        scpTextTop = new JScrollPane();
        taTextTop = new JTextArea();
        btnAddBlockTextTop = new JButton();
        jPanel3 = new JPanel();
        pnlData = new JPanel();
        lblIdentifer = new JLabel();
        txtIdentifer = new JTextField();
        lblDate = new JLabel();
        lblStatus = new JLabel();
        cbxStatus = new JComboBox<>();
        lblExternalID = new JLabel();
        txtExternalID = new JTextField();
        lblBillingType = new JLabel();
        cbxBillingType = new JComboBox<>();
        dcDate = new JDateChooser();
        lblManufacture = new JLabel();
        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        dcManufactureFrom = new JDateChooser();
        dcManufactureTo = new JDateChooser();
        jLabel3 = new JLabel();
        dcDeliveryDate = new JDateChooser();
        jLabel4 = new JLabel();
        txtDescription = new JTextField();
        cbxPrintDeliveryDate = new JCheckBox();
        cbxPrintManufactureDate = new JCheckBox();
        pnlCreator = new JPanel();
        txtCreator = new JTextField();
        btnLoadCreator = new JButton();
        txtOwnCompany = new JTextField();
        btnLoadOwnCompany = new JButton();
        pnlBuildingProject = new JPanel();
        jScrollPane5 = new JScrollPane();
        taBuildingProject = new JTextArea();
        pnlContact = new JPanel();
        txtContact = new JTextField();
        btnLoadContact = new JButton();
        lblAddress = new JLabel();
        lblDelieveryAddress = new JLabel();
        jScrollPane1 = new JScrollPane();
        taAddress = new JTextArea();
        jScrollPane2 = new JScrollPane();
        taDelieveryAddress = new JTextArea();
        lblEmployee = new JLabel();
        txtEmployee = new JTextField();
        btnLoadEmployee = new JButton();
        cbxPrintCompany = new JCheckBox();
        cbxPrintDeliverAdress = new JCheckBox();
        cbxPrintCorrespondence = new JCheckBox();
        btnGenerateDelieveryAdress = new JButton();
        cbxPrintEmployee = new JCheckBox();
        pnlOrderPositions = new JPanel();
        jScrollPane8 = new JScrollPane();
        // Position table that colours each row by where its position comes from. Positions of this
        // billing, of a not yet saved document (billing id 0 while currentBilling is null) or
        // marked new with id -1 keep the normal colours; every other row uses the inactive text
        // field colours. Example: while editing billing 42, a row whose position has billing id 17
        // is greyed.
        tblBillingPosition = new JTable() {
            @Override
            public Component prepareRenderer(TableCellRenderer renderer, int row, int column) {
                Component c = super.prepareRenderer(renderer, row, column);

                // Selection colours are set by hand because this renderer sets the background
                // itself on every call.
                Color backCo = isRowSelected(row) ? new Color(51, 153, 255) : getBackground();
                Color foreCo = isRowSelected(row) ? Color.WHITE : getForeground();

                if (tblBillingPosition.getValueAt(row, 0) != null && tblBillingPosition.getValueAt(row, 0) instanceof BillingPosition) {
                    BillingPosition slctRow = (BillingPosition) tblBillingPosition.getValueAt(row, 0);
                    if (currentBilling == null && slctRow.getBillingId() == 0
                            || (currentBilling != null && slctRow.getBillingId() == currentBilling.getId())
                            || slctRow.getId() == -1) {
                        // Positions of this billing keep the normal colours
                        c.setBackground(backCo);
                        c.setForeground(foreCo);
                    } else {
                        // Positions imported from other billings are shown as inactive
                        c.setBackground(UIManager.getColor("TextField.inactiveBackground"));
                        c.setForeground(UIManager.getColor("TextField.inactiveForeground"));
                    }
                } else {
                    c.setBackground(backCo);
                    c.setForeground(foreCo);
                }

                return c;
            }
        }
        ;
        pnlPosition = new JPanel();
        beanBillingPosition = new beanBillingPosition();
        btnAddBillingPosition = new JButton();
        btnSaveChangesPosition = new JButton();
        btnAbortChangesPosition = new JButton();
        btnPostiontableColumnSelection = new JButton();
        btnCreateArticleFromPosition = new JButton();
        btnChooseOversize = new JButton();
        btnSaveChangesPositionAsCopy = new JButton();
        lblImportedPositions = new JLabel();
        pnlLinks = new JPanel();
        btnAddLink = new JButton();
        jScrollPane4 = new JScrollPane();
        pnlLinkedBillings = new JPanel();
        pnlTotalSum = new JPanel();
        lblTermsOfPayment = new JLabel();
        cbxTermsOfPayment = new JComboBox<>();
        lblPosSumText = new JLabel();
        lblPosSum = new JLabel();
        lblGrossSumText = new JLabel();
        lblGrossSum = new JLabel();
        lblMaturity = new JLabel();
        cbxMaturity = new JComboBox<>();
        pnlVats = new JPanel();
        lblDiscountText = new JLabel();
        lblDiscount = new JLabel();
        btnEditPayments = new JButton();
        chkPrintTerms = new JCheckBox();
        jSeparator1 = new JSeparator();
        jSeparator2 = new JSeparator();
        pnlTextBottom = new JPanel();
        scpTextBottom = new JScrollPane();
        taTextBottom = new JTextArea();
        btnAddBlockTextBottom = new JButton();
        jLabel5 = new JLabel();
        jPanel1 = new JPanel();
        lblNetSumText = new JLabel();
        lblNetSum = new JLabel();
        lblBillingDiscount = new JLabel();
        lblBillingDiscountText = new JLabel();
        lblVatSumText = new JLabel();
        lblVatSum = new JLabel();
        jPanel2 = new JPanel();
        lblBillingDiscountTexttxtfield = new JLabel();
        txtBillingDiscount = new JTextField();
        cbxBillingDiscountType = new JComboBox<>();
        btnRefresh = new JButton();
        chkNoVat = new JCheckBox();
        cbxIntraCommunitySupply = new JCheckBox();
        pnlPrintmodel = new JPanel();
        btnLoadPrintmodel = new JButton();
        jScrollPane3 = new JScrollPane();
        pnlPrintmodelFields = new JPanel();
        lblHeaderPrintmodel = new JLabel();
        txtHeader = new JTextField();
        lblHeadtext = new JLabel();
        scpHeadtext = new JScrollPane();
        taHeadtext = new JTextArea();
        lblTitle = new JLabel();
        txtTitle = new JTextField();
        lblFooter = new JLabel();
        btnAddBlockHeader = new JButton();
        btnAddBlockTitle = new JButton();
        btnAddBlockHeadtext = new JButton();
        btnAddBlockFooter = new JButton();
        scpFooter = new JScrollPane();
        taFooter = new JTextArea();
        lblRecipient = new JLabel();
        scpRecipient = new JScrollPane();
        taRecipient = new JTextArea();
        btnAddBlockRecipient = new JButton();
        lblcurrentPrintmodelText = new JLabel();
        lblCurrentPrintmodel = new JLabel();
        pnlNotes = new JPanel();
        pnlOwnNotes = new JPanel();
        jScrollPane6 = new JScrollPane();
        taOwnNotes = new JTextArea();
        pnlContactNotes = new JPanel();
        jScrollPane7 = new JScrollPane();
        taContactNotes = new JTextArea();
        pnlOptiFloor = new JPanel();
        btnImportOptiFloorData = new JButton();
        jScrollPane9 = new JScrollPane();
        tblOptiFloor = new JTable();
        btnEditOptiFloorRaum = new JButton();
        btnDelete = new JButton();
        btnNew = new JButton();
        btnPrintOversize = new JButton();
        btnSave = new JButton();
        btnSaveAndClose = new JButton();
        btnPrint = new JButton();
        btnExportToPdf = new JButton();
        btnPreview = new JButton();
        btnCancel = new JButton();
        btnSendViaEMail = new JButton();

        // The context menu items act on the rows selected in the position table.
        mitCopyPosition.setText("Position als text kopieren");
        mitCopyPosition.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                mitCopyPositionActionPerformed(evt);
            }
        });
        pupPosition.add(mitCopyPosition);

        mitClonePosition.setText("Position klonen");
        mitClonePosition.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                mitClonePositionActionPerformed(evt);
            }
        });
        pupPosition.add(mitClonePosition);

        mitSetPositionNr.setText("Position Verschieben");
        mitSetPositionNr.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                mitSetPositionNrActionPerformed(evt);
            }
        });
        pupPosition.add(mitSetPositionNr);

        lblHeader.setFont(new java.awt.Font("Tahoma", 0, 22)); // NOI18N
        lblHeader.setText("Angebot erstellen");

        pnlDescription.setBorder(BorderFactory.createTitledBorder("Beschreibung"));

        taTextTop.setColumns(20);
        taTextTop.setRows(3);
        taTextTop.setComponentPopupMenu(editingPopupMenu);
        scpTextTop.setViewportView(taTextTop);

        btnAddBlockTextTop.setIcon(new ImageIcon(getClass().getResource("/toolbarButtonGraphics/general/Open16.gif"))); // NOI18N
        btnAddBlockTextTop.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnAddBlockTextTopActionPerformed(evt);
            }
        });

        GroupLayout pnlDescriptionLayout = new GroupLayout(pnlDescription);
        pnlDescription.setLayout(pnlDescriptionLayout);
        pnlDescriptionLayout.setHorizontalGroup(
                pnlDescriptionLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(pnlDescriptionLayout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(scpTextTop)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(btnAddBlockTextTop, GroupLayout.PREFERRED_SIZE, 31, GroupLayout.PREFERRED_SIZE)
                                .addContainerGap())
        );
        pnlDescriptionLayout.setVerticalGroup(
                pnlDescriptionLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(pnlDescriptionLayout.createSequentialGroup()
                            .addGap(5, 5, 5)
                            .addGroup(pnlDescriptionLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(scpTextTop, GroupLayout.DEFAULT_SIZE, 132, Short.MAX_VALUE)
                                .addComponent(btnAddBlockTextTop, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                            .addGap(5, 5, 5))
        );

        jPanel3.setPreferredSize(new java.awt.Dimension(100, 100));

        pnlData.setBorder(BorderFactory.createTitledBorder(BorderFactory.createTitledBorder(""), "Daten"));

        lblIdentifer.setText("Nummer:");

        txtIdentifer.setEditable(false);

        lblDate.setText("Datum:");

        lblStatus.setText("Status:");

        // The combo models set here are replaced by the init methods called from the constructor.
        cbxStatus.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        cbxStatus.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                cbxStatusItemStateChanged(evt);
            }
        });

        lblExternalID.setText("Ext. ID:");

        txtExternalID.setEditable(false);

        lblBillingType.setText("Typ:");

        cbxBillingType.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        // The type combo has two listeners: the item listener updates the header and billingTypeID
        // unless blocked, and the action listener always reloads the default template.
        cbxBillingType.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                cbxBillingTypeItemStateChanged(evt);
            }
        });
        cbxBillingType.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cbxBillingTypeActionPerformed(evt);
            }
        });

        dcDate.setIcon(new ImageIcon(getClass().getResource("/de/bridalin/icons/calendarIcon.png"))); // NOI18N

        lblManufacture.setText("Herstellzeitraum");

        jLabel1.setText("von");

        jLabel2.setText("bis");

        dcManufactureFrom.setIcon(new ImageIcon(getClass().getResource("/de/bridalin/icons/calendarIcon.png"))); // NOI18N

        dcManufactureTo.setIcon(new ImageIcon(getClass().getResource("/de/bridalin/icons/calendarIcon.png"))); // NOI18N

        jLabel3.setText("Lieferdatum:");

        dcDeliveryDate.setIcon(new ImageIcon(getClass().getResource("/de/bridalin/icons/calendarIcon.png"))); // NOI18N

        jLabel4.setText("Int. Bezeichnung:");

        txtDescription.setComponentPopupMenu(editingPopupMenu);

        cbxPrintDeliveryDate.setToolTipText("Auf Ausdruck");
        cbxPrintDeliveryDate.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cbxPrintDeliveryDateActionPerformed(evt);
            }
        });

        cbxPrintManufactureDate.setToolTipText("Auf Ausdruck");
        cbxPrintManufactureDate.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cbxPrintManufactureDateActionPerformed(evt);
            }
        });

        GroupLayout pnlDataLayout = new GroupLayout(pnlData);
        pnlData.setLayout(pnlDataLayout);
        pnlDataLayout.setHorizontalGroup(
                pnlDataLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(pnlDataLayout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(pnlDataLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addGroup(pnlDataLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                                .addGroup(pnlDataLayout.createSequentialGroup()
                                                        .addGroup(pnlDataLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                                .addComponent(lblIdentifer)
                                                                .addComponent(lblExternalID)
                                                                .addComponent(lblDate)
                                                                .addComponent(lblStatus)
                                                                .addComponent(lblBillingType)
                                                                .addComponent(lblManufacture)
                                                                .addComponent(jLabel4))
                                                        .addGap(8, 8, 8))
                                                .addGroup(pnlDataLayout.createSequentialGroup()
                                                        .addComponent(jLabel3)
                                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                        .addComponent(cbxPrintDeliveryDate)
                                                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)))
                                        .addGroup(pnlDataLayout.createSequentialGroup()
                                                .addComponent(cbxPrintManufactureDate)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)))
                                .addGroup(pnlDataLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(cbxStatus, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addComponent(txtIdentifer)
                                        .addComponent(txtExternalID)
                                        .addComponent(cbxBillingType, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addComponent(dcDate, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addComponent(dcDeliveryDate, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addGroup(pnlDataLayout.createSequentialGroup()
                                                .addGroup(pnlDataLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                        .addComponent(jLabel1)
                                                        .addComponent(dcManufactureFrom, GroupLayout.DEFAULT_SIZE, 256, Short.MAX_VALUE))
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                                .addGroup(pnlDataLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                        .addComponent(dcManufactureTo, GroupLayout.DEFAULT_SIZE, 257, Short.MAX_VALUE)
                                                        .addComponent(jLabel2)))
                                        .addComponent(txtDescription))
                                .addContainerGap())
        );
        pnlDataLayout.setVerticalGroup(
                pnlDataLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(pnlDataLayout.createSequentialGroup()
                                .addGroup(pnlDataLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                                        .addComponent(lblIdentifer)
                                        .addComponent(txtIdentifer, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(pnlDataLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(jLabel4)
                                        .addComponent(txtDescription, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(pnlDataLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                                        .addComponent(lblExternalID)
                                        .addComponent(txtExternalID, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(pnlDataLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                                        .addComponent(lblBillingType)
                                        .addComponent(cbxBillingType, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(pnlDataLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                                        .addComponent(lblStatus)
                                        .addComponent(cbxStatus, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(pnlDataLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                                        .addComponent(lblDate)
                                        .addComponent(dcDate, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(pnlDataLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(lblManufacture)
                                        .addComponent(jLabel1)
                                        .addComponent(jLabel2))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(pnlDataLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addGroup(pnlDataLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                                                .addComponent(dcManufactureFrom, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                .addComponent(dcManufactureTo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                        .addComponent(cbxPrintManufactureDate))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(pnlDataLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                                        .addComponent(jLabel3)
                                        .addComponent(dcDeliveryDate, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(cbxPrintDeliveryDate))
                                .addContainerGap(34, Short.MAX_VALUE))
        );

        pnlCreator.setBorder(BorderFactory.createTitledBorder("Eigene Daten"));

        txtCreator.setEditable(false);

        btnLoadCreator.setText("Bearbeiter auswählen");
        btnLoadCreator.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnLoadCreatorActionPerformed(evt);
            }
        });

        txtOwnCompany.setEditable(false);

        btnLoadOwnCompany.setText("Firma auswählen");
        btnLoadOwnCompany.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnLoadOwnCompanyActionPerformed(evt);
            }
        });

        GroupLayout pnlCreatorLayout = new GroupLayout(pnlCreator);
        pnlCreator.setLayout(pnlCreatorLayout);
        pnlCreatorLayout.setHorizontalGroup(
                pnlCreatorLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(GroupLayout.Alignment.TRAILING, pnlCreatorLayout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(pnlCreatorLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(txtOwnCompany)
                                        .addComponent(txtCreator))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addGroup(pnlCreatorLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                        .addComponent(btnLoadCreator, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addComponent(btnLoadOwnCompany, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                .addContainerGap())
        );
        pnlCreatorLayout.setVerticalGroup(
                pnlCreatorLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(pnlCreatorLayout.createSequentialGroup()
                                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addGroup(pnlCreatorLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                    .addComponent(txtOwnCompany, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                    .addComponent(btnLoadOwnCompany))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addGroup(pnlCreatorLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addComponent(btnLoadCreator)
                                    .addComponent(txtCreator, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addContainerGap())
        );

        GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        jPanel3Layout.setHorizontalGroup(
                jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(pnlData, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(pnlCreator, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        jPanel3Layout.setVerticalGroup(
                jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(jPanel3Layout.createSequentialGroup()
                                .addComponent(pnlData, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addGap(18, 18, 18)
                                .addComponent(pnlCreator, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );

        pnlBuildingProject.setBorder(BorderFactory.createTitledBorder("Bauvorhaben"));

        taBuildingProject.setColumns(20);
        taBuildingProject.setRows(5);
        taBuildingProject.setComponentPopupMenu(editingPopupMenu);
        jScrollPane5.setViewportView(taBuildingProject);

        GroupLayout pnlBuildingProjectLayout = new GroupLayout(pnlBuildingProject);
        pnlBuildingProject.setLayout(pnlBuildingProjectLayout);
        pnlBuildingProjectLayout.setHorizontalGroup(
                pnlBuildingProjectLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(pnlBuildingProjectLayout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(jScrollPane5)
                                .addContainerGap())
        );
        pnlBuildingProjectLayout.setVerticalGroup(
                pnlBuildingProjectLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
        .addGroup(pnlBuildingProjectLayout.createSequentialGroup()
                .addGap(5, 5, 5)
                .addComponent(jScrollPane5, GroupLayout.DEFAULT_SIZE, 77, Short.MAX_VALUE)
                .addGap(5, 5, 5))
        );

        pnlContact.setBorder(BorderFactory.createTitledBorder("Empfänger"));

        txtContact.setEditable(false);

        btnLoadContact.setText("Auswählen");
        btnLoadContact.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnLoadContactActionPerformed(evt);
            }
        });

        lblAddress.setText("Anschrift");

        lblDelieveryAddress.setText("Lieferanschrift");

        // The business address is display only; the delivery address below stays editable and is
        // saved as free text.
        taAddress.setEditable(false);
        taAddress.setBackground(new java.awt.Color(240, 240, 240));
        taAddress.setColumns(20);
        taAddress.setRows(4);
        jScrollPane1.setViewportView(taAddress);

        taDelieveryAddress.setColumns(20);
        taDelieveryAddress.setRows(4);
        jScrollPane2.setViewportView(taDelieveryAddress);

        lblEmployee.setText("Ansprechpartner");

        txtEmployee.setEditable(false);

        btnLoadEmployee.setText("Auswählen");
        btnLoadEmployee.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnLoadEmployeeActionPerformed(evt);
            }
        });

        cbxPrintCompany.setToolTipText("Empfänger auf Ausdruck");
        cbxPrintCompany.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cbxPrintCompanyActionPerformed(evt);
            }
        });

        cbxPrintDeliverAdress.setToolTipText("Auf Ausdruck");
        cbxPrintDeliverAdress.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cbxPrintDeliverAdressActionPerformed(evt);
            }
        });

        cbxPrintCorrespondence.setToolTipText("Anrede auf Ausdruck");
        cbxPrintCorrespondence.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cbxPrintCorrespondenceActionPerformed(evt);
            }
        });

        btnGenerateDelieveryAdress.setIcon(new ImageIcon(getClass().getResource("/toolbarButtonGraphics/general/Refresh16.gif"))); // NOI18N
        btnGenerateDelieveryAdress.setToolTipText("Lieferanschrift neu generieren");
        btnGenerateDelieveryAdress.setPreferredSize(new java.awt.Dimension(30, 20));
        btnGenerateDelieveryAdress.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnGenerateDelieveryAdressActionPerformed(evt);
            }
        });

        cbxPrintEmployee.setToolTipText("Ansprechpartner auf Ausdruck");
        cbxPrintEmployee.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cbxPrintEmployeeActionPerformed(evt);
            }
        });

        GroupLayout pnlContactLayout = new GroupLayout(pnlContact);
        pnlContact.setLayout(pnlContactLayout);
        pnlContactLayout.setHorizontalGroup(
                pnlContactLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(pnlContactLayout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(pnlContactLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addGroup(pnlContactLayout.createSequentialGroup()
                                                .addComponent(lblDelieveryAddress)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                                .addComponent(cbxPrintDeliverAdress, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                .addComponent(btnGenerateDelieveryAdress, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE))
                                        .addComponent(jScrollPane1, GroupLayout.Alignment.TRAILING)
                                        .addGroup(pnlContactLayout.createSequentialGroup()
                                                .addComponent(txtContact)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(btnLoadContact))
                                        .addComponent(jScrollPane2, GroupLayout.Alignment.TRAILING)
                                        .addGroup(pnlContactLayout.createSequentialGroup()
                                                .addComponent(txtEmployee)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(btnLoadEmployee))
                                        .addGroup(pnlContactLayout.createSequentialGroup()
                                                .addGroup(pnlContactLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                        .addComponent(lblEmployee)
                                                        .addComponent(lblAddress))
                                                .addGap(166, 166, 166)))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(pnlContactLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(cbxPrintCompany)
                                        .addComponent(cbxPrintCorrespondence)
                                        .addComponent(cbxPrintEmployee)))
        );
        pnlContactLayout.setVerticalGroup(
                pnlContactLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(pnlContactLayout.createSequentialGroup()
                                .addGap(6, 6, 6)
                                .addGroup(pnlContactLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addGroup(pnlContactLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                                .addComponent(txtContact, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                .addComponent(btnLoadContact))
                                        .addComponent(cbxPrintCompany))
                                .addGroup(pnlContactLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addGroup(pnlContactLayout.createSequentialGroup()
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(lblEmployee)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                .addGroup(pnlContactLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                                .addComponent(txtEmployee, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                .addComponent(btnLoadEmployee))
                                                .addGap(8, 8, 8)
                                                .addComponent(lblAddress)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 104, GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                                .addGroup(pnlContactLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                        .addGroup(pnlContactLayout.createSequentialGroup()
                                                                .addGroup(pnlContactLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                                                        .addComponent(cbxPrintDeliverAdress, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                                                                        .addComponent(lblDelieveryAddress, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                                .addComponent(jScrollPane2))
                                                        .addGroup(pnlContactLayout.createSequentialGroup()
                                                                .addComponent(btnGenerateDelieveryAdress, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                                .addGap(0, 0, Short.MAX_VALUE))))
                                        .addGroup(pnlContactLayout.createSequentialGroup()
                                                .addGap(17, 17, 17)
                                                .addComponent(cbxPrintCorrespondence)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(cbxPrintEmployee)))
                                .addContainerGap())
        );

        GroupLayout pnlOrderDataLayout = new GroupLayout(pnlOrderData);
        pnlOrderData.setLayout(pnlOrderDataLayout);
        pnlOrderDataLayout.setHorizontalGroup(
                pnlOrderDataLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
        .addGroup(pnlOrderDataLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(pnlOrderDataLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(pnlBuildingProject, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addGroup(GroupLayout.Alignment.TRAILING, pnlOrderDataLayout.createSequentialGroup()
                        .addComponent(pnlContact, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jPanel3, GroupLayout.DEFAULT_SIZE, 644, Short.MAX_VALUE))
                        .addComponent(pnlDescription, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        pnlOrderDataLayout.setVerticalGroup(
                pnlOrderDataLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
        .addGroup(pnlOrderDataLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(pnlOrderDataLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                        .addComponent(jPanel3, GroupLayout.DEFAULT_SIZE, 398, Short.MAX_VALUE)
                        .addComponent(pnlContact, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(pnlBuildingProject, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(pnlDescription, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );

        jTabbedPane1.addTab("Daten", pnlOrderData);

        // This single-column "Lade..." model is replaced by initPositionTable in the constructor.
        tblBillingPosition.setModel(new DefaultTableModel(
            new Object [][] {

            },
            new String [] {
                "Lade..."
            }
        ) {
            boolean[] canEdit = new boolean [] {
                false
            };

            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit [columnIndex];
            }
        });
        tblBillingPosition.setAutoResizeMode(JTable.AUTO_RESIZE_NEXT_COLUMN);
        // Cell selection with multiple intervals lets the user mark several rows for copy and
        // clone.
        tblBillingPosition.setCellSelectionEnabled(true);
        tblBillingPosition.setComponentPopupMenu(pupPosition);
        // Dragging is enabled so rows can be dragged out as text through the copy-only transfer
        // handler.
        tblBillingPosition.setDragEnabled(true);
        tblBillingPosition.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        tblBillingPosition.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                tblBillingPositionMouseClicked(evt);
            }
        });
        jScrollPane8.setViewportView(tblBillingPosition);

        pnlPosition.setBorder(BorderFactory.createTitledBorder("Position"));

        btnAddBillingPosition.setText("Position hinzufügen");
        btnAddBillingPosition.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnAddBillingPositionActionPerformed(evt);
            }
        });

        btnSaveChangesPosition.setText("Änderung speichern");
        // The edit buttons start disabled and are only enabled while a position is open in the
        // editor.
        btnSaveChangesPosition.setEnabled(false);
        btnSaveChangesPosition.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnSaveChangesPositionActionPerformed(evt);
            }
        });

        btnAbortChangesPosition.setText("Änderung verwerfen");
        btnAbortChangesPosition.setEnabled(false);
        btnAbortChangesPosition.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnAbortChangesPositionActionPerformed(evt);
            }
        });

        btnPostiontableColumnSelection.setText("Spaltenauswahl");
        btnPostiontableColumnSelection.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnPostiontableColumnSelectionActionPerformed(evt);
            }
        });

        btnCreateArticleFromPosition.setText("Artikel erstellen");
        btnCreateArticleFromPosition.setToolTipText("Öffnet den Dialog zum Erstellen eines Artikel und belegt ihn mit den Daten der aktuellen Position");
        btnCreateArticleFromPosition.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnCreateArticleFromPositionActionPerformed(evt);
            }
        });

        btnChooseOversize.setText("Aufmaß wählen");
        btnChooseOversize.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnChooseOversizeActionPerformed(evt);
            }
        });

        btnSaveChangesPositionAsCopy.setText("Als Kopie speichern");
        btnSaveChangesPositionAsCopy.setEnabled(false);
        btnSaveChangesPositionAsCopy.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnSaveChangesPositionAsCopyActionPerformed(evt);
            }
        });

        GroupLayout pnlPositionLayout = new GroupLayout(pnlPosition);
        pnlPosition.setLayout(pnlPositionLayout);
        pnlPositionLayout.setHorizontalGroup(
                pnlPositionLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(pnlPositionLayout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(beanBillingPosition, GroupLayout.DEFAULT_SIZE, 755, Short.MAX_VALUE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(pnlPositionLayout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                                        .addComponent(btnSaveChangesPosition, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 149, Short.MAX_VALUE)
                                        .addComponent(btnAddBillingPosition, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 149, Short.MAX_VALUE)
                                        .addComponent(btnPostiontableColumnSelection, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 149, Short.MAX_VALUE)
                                        .addComponent(btnCreateArticleFromPosition, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 149, Short.MAX_VALUE)
                                        .addComponent(btnChooseOversize, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 149, Short.MAX_VALUE)
                                        .addComponent(btnSaveChangesPositionAsCopy, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 149, Short.MAX_VALUE)
                                        .addComponent(btnAbortChangesPosition, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                .addContainerGap())
        );
        pnlPositionLayout.setVerticalGroup(
                pnlPositionLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(GroupLayout.Alignment.TRAILING, pnlPositionLayout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(pnlPositionLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                        .addGroup(pnlPositionLayout.createSequentialGroup()
                                                .addComponent(btnAddBillingPosition)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(btnSaveChangesPosition)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                .addComponent(btnSaveChangesPositionAsCopy)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(btnAbortChangesPosition)
                                                .addGap(20, 20, 20)
                                                .addComponent(btnPostiontableColumnSelection)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(btnCreateArticleFromPosition)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(btnChooseOversize))
                                        .addComponent(beanBillingPosition, GroupLayout.PREFERRED_SIZE, 230, GroupLayout.PREFERRED_SIZE))
                                )
        );

        lblImportedPositions.setForeground(new java.awt.Color(102, 102, 102));
        lblImportedPositions.setText("Einige Positionen wurden aus zusammengeführten Dokumenten importiert - Sie können hier nicht bearbeitet werden");

        GroupLayout pnlOrderPositionsLayout = new GroupLayout(pnlOrderPositions);
        pnlOrderPositions.setLayout(pnlOrderPositionsLayout);
        pnlOrderPositionsLayout.setHorizontalGroup(
                pnlOrderPositionsLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(pnlOrderPositionsLayout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(pnlOrderPositionsLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(pnlPosition, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addComponent(jScrollPane8, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 942, Short.MAX_VALUE)
                                        .addGroup(pnlOrderPositionsLayout.createSequentialGroup()
                                                .addGap(10, 10, 10)
                                                .addComponent(lblImportedPositions)
                                                .addGap(0, 0, Short.MAX_VALUE)))
                                .addContainerGap())
        );
        pnlOrderPositionsLayout.setVerticalGroup(
                pnlOrderPositionsLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(pnlOrderPositionsLayout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(jScrollPane8, GroupLayout.DEFAULT_SIZE, 397, Short.MAX_VALUE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(lblImportedPositions)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(pnlPosition, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addContainerGap())
        );

        jTabbedPane1.addTab("Positionen", pnlOrderPositions);

        btnAddLink.setText("Dokument hinzufügen");
        btnAddLink.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnAddLinkActionPerformed(evt);
            }
        });

        pnlLinkedBillings.setPreferredSize(new java.awt.Dimension(800, 400));

        GroupLayout pnlLinkedBillingsLayout = new GroupLayout(pnlLinkedBillings);
        pnlLinkedBillings.setLayout(pnlLinkedBillingsLayout);
        pnlLinkedBillingsLayout.setHorizontalGroup(
                pnlLinkedBillingsLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGap(0, 940, Short.MAX_VALUE)
        );
        pnlLinkedBillingsLayout.setVerticalGroup(
                pnlLinkedBillingsLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGap(0, 657, Short.MAX_VALUE)
        );

        jScrollPane4.setViewportView(pnlLinkedBillings);

        GroupLayout pnlLinksLayout = new GroupLayout(pnlLinks);
        pnlLinks.setLayout(pnlLinksLayout);
        pnlLinksLayout.setHorizontalGroup(
                pnlLinksLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
        .addGroup(pnlLinksLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(pnlLinksLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(GroupLayout.Alignment.TRAILING, pnlLinksLayout.createSequentialGroup()
                        .addGap(0, 0, Short.MAX_VALUE)
                        .addComponent(btnAddLink))
                        .addComponent(jScrollPane4, GroupLayout.DEFAULT_SIZE, 942, Short.MAX_VALUE))
                .addContainerGap())
        );
        pnlLinksLayout.setVerticalGroup(
                pnlLinksLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
        .addGroup(pnlLinksLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(btnAddLink)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane4, GroupLayout.DEFAULT_SIZE, 659, Short.MAX_VALUE)
                .addContainerGap())
        );

        jTabbedPane1.addTab("Dokumente zusammenführen", pnlLinks);

        lblTermsOfPayment.setText("Zahlungsbedingung:");

        cbxTermsOfPayment.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));

        lblPosSumText.setText("Positionssumme");

        lblPosSum.setHorizontalAlignment(SwingConstants.RIGHT);
        lblPosSum.setText("0,00 " + SettingDAO.getDefaultCurrency().getValue());

        lblGrossSumText.setText("Brutto-Gesamtstumme");

        lblGrossSum.setHorizontalAlignment(SwingConstants.RIGHT);
        lblGrossSum.setText("0,00 " + SettingDAO.getDefaultCurrency().getValue());

        lblMaturity.setText("Fälligkeit:");

        cbxMaturity.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));

        // Four rows for the VAT lines; with more entries GridLayout adds columns.
        pnlVats.setLayout(new GridLayout(4, 1));

        lblDiscountText.setText("Rabattsumme der Positionen");

        lblDiscount.setHorizontalAlignment(SwingConstants.RIGHT);
        lblDiscount.setText("0,00 " + SettingDAO.getDefaultCurrency().getValue());

        btnEditPayments.setText("Zahlungseingänge verwalten");
        btnEditPayments.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnEditPaymentsActionPerformed(evt);
            }
        });

        chkPrintTerms.setSelected(true);
        chkPrintTerms.setText("Zahlungsbedingungen ausdrucken");

        taTextBottom.setColumns(20);
        taTextBottom.setRows(3);
        taTextBottom.setComponentPopupMenu(editingPopupMenu);
        scpTextBottom.setViewportView(taTextBottom);

        btnAddBlockTextBottom.setIcon(new ImageIcon(getClass().getResource("/toolbarButtonGraphics/general/Open16.gif"))); // NOI18N
        btnAddBlockTextBottom.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnAddBlockTextBottomActionPerformed(evt);
            }
        });

        jLabel5.setText("Schlusstext:");

        GroupLayout pnlTextBottomLayout = new GroupLayout(pnlTextBottom);
        pnlTextBottom.setLayout(pnlTextBottomLayout);
        pnlTextBottomLayout.setHorizontalGroup(
                pnlTextBottomLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(pnlTextBottomLayout.createSequentialGroup()
                                .addGap(0, 0, 0)
                                .addGroup(pnlTextBottomLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addGroup(pnlTextBottomLayout.createSequentialGroup()
                                                .addComponent(jLabel5)
                                                .addContainerGap())
                                        .addGroup(pnlTextBottomLayout.createSequentialGroup()
                                                .addComponent(scpTextBottom)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                                .addComponent(btnAddBlockTextBottom, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE)))
                        )
        );
        pnlTextBottomLayout.setVerticalGroup(
                pnlTextBottomLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(pnlTextBottomLayout.createSequentialGroup()
                                .addGroup(pnlTextBottomLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addGroup(GroupLayout.Alignment.TRAILING, pnlTextBottomLayout.createSequentialGroup()
                                                .addGap(5, 5, 5)
                                                .addComponent(jLabel5)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(scpTextBottom, GroupLayout.DEFAULT_SIZE, 242, Short.MAX_VALUE))
                                        .addGroup(pnlTextBottomLayout.createSequentialGroup()
                                                .addGap(23, 23, 23)
                                                .addComponent(btnAddBlockTextBottom, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                                .addContainerGap())
        );

        lblNetSumText.setText("Netto-Gesamtsumme");

        lblNetSum.setHorizontalAlignment(SwingConstants.RIGHT);
        lblNetSum.setText("0,00 " + SettingDAO.getDefaultCurrency().getValue());

        lblBillingDiscount.setHorizontalAlignment(SwingConstants.RIGHT);
        lblBillingDiscount.setText("0,00 " + SettingDAO.getDefaultCurrency().getValue());

        lblBillingDiscountText.setText("Rabatt/Aufschlag");

        lblVatSumText.setText("Steuern");

        lblVatSum.setHorizontalAlignment(SwingConstants.RIGHT);
        lblVatSum.setText("0,00 " + SettingDAO.getDefaultCurrency().getValue());

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
                jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(jPanel1Layout.createSequentialGroup()
                                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addGroup(jPanel1Layout.createSequentialGroup()
                                                .addComponent(lblNetSumText)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 160, Short.MAX_VALUE)
                                                .addComponent(lblNetSum))
                                        .addGroup(jPanel1Layout.createSequentialGroup()
                                                .addComponent(lblBillingDiscountText)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                .addComponent(lblBillingDiscount))
                                        .addGroup(jPanel1Layout.createSequentialGroup()
                                                .addComponent(lblVatSumText)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                .addComponent(lblVatSum)))
                                .addGap(23, 23, 23))
        );
        jPanel1Layout.setVerticalGroup(
                jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(jPanel1Layout.createSequentialGroup()
                                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(lblNetSumText)
                                        .addComponent(lblNetSum))
                                .addGap(12, 12, 12)
                                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(lblBillingDiscountText)
                                        .addComponent(lblBillingDiscount))
                                .addGap(12, 12, 12)
                                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(lblVatSumText)
                                        .addComponent(lblVatSum)))
        );

        lblBillingDiscountTexttxtfield.setText("Rabatt/Aufschlag:");

        txtBillingDiscount.setHorizontalAlignment(JTextField.RIGHT);
        // Starts with zero in German notation.
        txtBillingDiscount.setText("0,00");
        // Leaving the field normalises the value and recomputes the totals, so a typed discount
        // takes effect without pressing the apply button.
        txtBillingDiscount.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                txtBillingDiscountFocusLost(evt);
            }
        });

        cbxBillingDiscountType.setModel(new DefaultComboBoxModel<>(new String[] { "%", SettingDAO.getDefaultCurrency().getValue() }));
        cbxBillingDiscountType.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                cbxBillingDiscountTypeItemStateChanged(evt);
            }
        });

        btnRefresh.setText("Anwenden");
        btnRefresh.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnRefreshActionPerformed(evt);
            }
        });

        chkNoVat.setText("Abfrage nach §13 b UstG");
        // Both VAT checkboxes use item listeners, which also fire when the code calls setSelected,
        // so loading a billing or answering the contact questions recomputes the totals.
        chkNoVat.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                chkNoVatItemStateChanged(evt);
            }
        });

        cbxIntraCommunitySupply.setText("Innergemeinschaftliche Lieferung");
        cbxIntraCommunitySupply.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                cbxIntraCommunitySupplyItemStateChanged(evt);
            }
        });

        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
                jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(jPanel2Layout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(cbxIntraCommunitySupply)
                                        .addComponent(chkNoVat)
                                        .addGroup(jPanel2Layout.createSequentialGroup()
                                                .addComponent(lblBillingDiscountTexttxtfield)
                                                .addGap(18, 18, 18)
                                                .addComponent(txtBillingDiscount, GroupLayout.PREFERRED_SIZE, 91, GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(cbxBillingDiscountType, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(btnRefresh)))
                                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        jPanel2Layout.setVerticalGroup(
                jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(jPanel2Layout.createSequentialGroup()
                                .addGap(5, 5, 5)
                                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(lblBillingDiscountTexttxtfield, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(txtBillingDiscount, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(cbxBillingDiscountType, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(btnRefresh))
                                .addGap(26, 26, 26)
                                .addComponent(chkNoVat)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(cbxIntraCommunitySupply)
                                .addContainerGap(12, Short.MAX_VALUE))
        );

        GroupLayout pnlTotalSumLayout = new GroupLayout(pnlTotalSum);
        pnlTotalSum.setLayout(pnlTotalSumLayout);
        pnlTotalSumLayout.setHorizontalGroup(
                pnlTotalSumLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(pnlTotalSumLayout.createSequentialGroup()
                                .addGap(10, 10, 10)
                                .addGroup(pnlTotalSumLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(lblTermsOfPayment)
                                        .addGroup(pnlTotalSumLayout.createSequentialGroup()
                                                .addComponent(cbxTermsOfPayment, GroupLayout.PREFERRED_SIZE, 297, GroupLayout.PREFERRED_SIZE)
                                                .addGap(10, 10, 10)
                                                .addComponent(chkPrintTerms))
                                        .addComponent(lblMaturity)
                                        .addComponent(cbxMaturity, GroupLayout.PREFERRED_SIZE, 297, GroupLayout.PREFERRED_SIZE)
                                        .addGroup(pnlTotalSumLayout.createSequentialGroup()
                                                .addComponent(lblPosSumText)
                                                .addGap(185, 185, 185)
                                                .addComponent(lblPosSum))
                                        .addGroup(pnlTotalSumLayout.createSequentialGroup()
                                                .addGroup(pnlTotalSumLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                        .addComponent(jSeparator1, GroupLayout.PREFERRED_SIZE, 330, GroupLayout.PREFERRED_SIZE)
                                                        .addGroup(pnlTotalSumLayout.createSequentialGroup()
                                                                .addComponent(lblDiscountText)
                                                                .addGap(123, 123, 123)
                                                                .addComponent(lblDiscount))
                                                        .addComponent(pnlVats, GroupLayout.PREFERRED_SIZE, 297, GroupLayout.PREFERRED_SIZE)
                                                        .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                        .addGroup(pnlTotalSumLayout.createSequentialGroup()
                                                                .addComponent(lblGrossSumText)
                                                                .addGap(153, 153, 153)
                                                                .addComponent(lblGrossSum))
                                                        .addComponent(jSeparator2, GroupLayout.PREFERRED_SIZE, 330, GroupLayout.PREFERRED_SIZE))
                                                .addGap(18, 18, 18)
                                                .addGroup(pnlTotalSumLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                        .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                        .addComponent(btnEditPayments, GroupLayout.PREFERRED_SIZE, 200, GroupLayout.PREFERRED_SIZE)))
                                        .addComponent(pnlTextBottom, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                .addGap(119, 119, 119))
        );
        pnlTotalSumLayout.setVerticalGroup(
                pnlTotalSumLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(pnlTotalSumLayout.createSequentialGroup()
                                .addGap(11, 11, 11)
                                .addComponent(lblTermsOfPayment)
                                .addGap(1, 1, 1)
                                .addGroup(pnlTotalSumLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addGroup(pnlTotalSumLayout.createSequentialGroup()
                                                .addGap(1, 1, 1)
                                                .addComponent(cbxTermsOfPayment, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                        .addComponent(chkPrintTerms))
                                .addGap(9, 9, 9)
                                .addComponent(lblMaturity)
                                .addGap(1, 1, 1)
                                .addComponent(cbxMaturity, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(pnlTextBottom, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addGap(11, 11, 11)
                                .addGroup(pnlTotalSumLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(lblPosSumText)
                                        .addComponent(lblPosSum))
                                .addGap(6, 6, 6)
                                .addGroup(pnlTotalSumLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(lblDiscountText)
                                        .addComponent(lblDiscount))
                                .addGroup(pnlTotalSumLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addGroup(pnlTotalSumLayout.createSequentialGroup()
                                                .addGap(10, 10, 10)
                                                .addComponent(jSeparator1, GroupLayout.PREFERRED_SIZE, 10, GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(pnlVats, GroupLayout.PREFERRED_SIZE, 60, GroupLayout.PREFERRED_SIZE))
                                        .addGroup(pnlTotalSumLayout.createSequentialGroup()
                                                .addGap(19, 19, 19)
                                                .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                                .addGap(20, 20, 20)
                                .addComponent(jSeparator2, GroupLayout.PREFERRED_SIZE, 10, GroupLayout.PREFERRED_SIZE)
                                .addGap(2, 2, 2)
                                .addGroup(pnlTotalSumLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(lblGrossSumText)
                                        .addGroup(pnlTotalSumLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                                .addComponent(lblGrossSum)
                                                .addComponent(btnEditPayments)))
                                .addGap(54, 54, 54))
        );

        jTabbedPane1.addTab("Gesamtbetrag und Zahlungseingänge", pnlTotalSum);

        btnLoadPrintmodel.setText("Druckvorlage laden");
        btnLoadPrintmodel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnLoadPrintmodelActionPerformed(evt);
            }
        });

        jScrollPane3.setBorder(null);
        jScrollPane3.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        jScrollPane3.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);

        lblHeaderPrintmodel.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
        lblHeaderPrintmodel.setText("Kopfzeile");

        txtHeader.setComponentPopupMenu(editingPopupMenu);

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

        btnAddBlockHeader.setIcon(new ImageIcon(getClass().getResource("/toolbarButtonGraphics/general/Open16.gif"))); // NOI18N
        btnAddBlockHeader.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnAddBlockHeaderActionPerformed(evt);
            }
        });

        btnAddBlockTitle.setIcon(new ImageIcon(getClass().getResource("/toolbarButtonGraphics/general/Open16.gif"))); // NOI18N
        btnAddBlockTitle.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnAddBlockTitleActionPerformed(evt);
            }
        });

        btnAddBlockHeadtext.setIcon(new ImageIcon(getClass().getResource("/toolbarButtonGraphics/general/Open16.gif"))); // NOI18N
        btnAddBlockHeadtext.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnAddBlockHeadtextActionPerformed(evt);
            }
        });

        btnAddBlockFooter.setIcon(new ImageIcon(getClass().getResource("/toolbarButtonGraphics/general/Open16.gif"))); // NOI18N
        btnAddBlockFooter.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnAddBlockFooterActionPerformed(evt);
            }
        });

        taFooter.setColumns(20);
        taFooter.setRows(3);
        taFooter.setComponentPopupMenu(editingPopupMenu);
        scpFooter.setViewportView(taFooter);

        lblRecipient.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
        lblRecipient.setText("Empfängerblock");

        taRecipient.setColumns(20);
        taRecipient.setRows(3);
        taRecipient.setComponentPopupMenu(editingPopupMenu);
        scpRecipient.setViewportView(taRecipient);

        btnAddBlockRecipient.setIcon(new ImageIcon(getClass().getResource("/toolbarButtonGraphics/general/Open16.gif"))); // NOI18N
        btnAddBlockRecipient.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnAddBlockRecipientActionPerformed(evt);
            }
        });

        GroupLayout pnlPrintmodelFieldsLayout = new GroupLayout(pnlPrintmodelFields);
        pnlPrintmodelFields.setLayout(pnlPrintmodelFieldsLayout);
        pnlPrintmodelFieldsLayout.setHorizontalGroup(
                pnlPrintmodelFieldsLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(pnlPrintmodelFieldsLayout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(pnlPrintmodelFieldsLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addGroup(pnlPrintmodelFieldsLayout.createSequentialGroup()
                                                .addGroup(pnlPrintmodelFieldsLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                        .addComponent(scpHeadtext)
                                                        .addComponent(scpRecipient)
                                                        .addComponent(txtHeader, GroupLayout.Alignment.TRAILING)
                                                        .addComponent(scpFooter)
                                                        .addComponent(txtTitle, GroupLayout.Alignment.TRAILING))
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                .addGroup(pnlPrintmodelFieldsLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                                        .addComponent(btnAddBlockHeader, GroupLayout.PREFERRED_SIZE, 40, GroupLayout.PREFERRED_SIZE)
                                                        .addComponent(btnAddBlockRecipient, GroupLayout.PREFERRED_SIZE, 40, GroupLayout.PREFERRED_SIZE)
                                                        .addComponent(btnAddBlockHeadtext, GroupLayout.PREFERRED_SIZE, 40, GroupLayout.PREFERRED_SIZE)
                                                        .addComponent(btnAddBlockTitle, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 38, GroupLayout.PREFERRED_SIZE)
                                                        .addComponent(btnAddBlockFooter, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 38, GroupLayout.PREFERRED_SIZE)))
                                        .addGroup(pnlPrintmodelFieldsLayout.createSequentialGroup()
                                                .addGroup(pnlPrintmodelFieldsLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                        .addComponent(lblHeaderPrintmodel, GroupLayout.PREFERRED_SIZE, 57, GroupLayout.PREFERRED_SIZE)
                                                        .addComponent(lblRecipient)
                                                        .addComponent(lblHeadtext, GroupLayout.PREFERRED_SIZE, 633, GroupLayout.PREFERRED_SIZE)
                                                        .addComponent(lblTitle, GroupLayout.PREFERRED_SIZE, 461, GroupLayout.PREFERRED_SIZE)
                                                        .addComponent(lblFooter, GroupLayout.PREFERRED_SIZE, 92, GroupLayout.PREFERRED_SIZE))
                                                .addContainerGap(297, Short.MAX_VALUE))))
        );
        pnlPrintmodelFieldsLayout.setVerticalGroup(
                pnlPrintmodelFieldsLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(pnlPrintmodelFieldsLayout.createSequentialGroup()
                                .addComponent(lblHeaderPrintmodel)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(pnlPrintmodelFieldsLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                        .addComponent(btnAddBlockHeader, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                                        .addComponent(txtHeader))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(lblRecipient)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(pnlPrintmodelFieldsLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(btnAddBlockRecipient, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addComponent(scpRecipient, GroupLayout.DEFAULT_SIZE, 157, Short.MAX_VALUE))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(lblHeadtext)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(pnlPrintmodelFieldsLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(btnAddBlockHeadtext, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addComponent(scpHeadtext, GroupLayout.DEFAULT_SIZE, 158, Short.MAX_VALUE))
                                .addGap(11, 11, 11)
                                .addComponent(lblTitle)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(pnlPrintmodelFieldsLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                        .addComponent(txtTitle, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(btnAddBlockTitle, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE))
                                .addGap(14, 14, 14)
                                .addComponent(lblFooter)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(pnlPrintmodelFieldsLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(btnAddBlockFooter, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addComponent(scpFooter, GroupLayout.DEFAULT_SIZE, 158, Short.MAX_VALUE))
                                .addGap(28, 28, 28))
        );

        jScrollPane3.setViewportView(pnlPrintmodelFields);

        lblcurrentPrintmodelText.setText("Aktuelle Druckvorlage:");

        lblCurrentPrintmodel.setText("0");

        GroupLayout pnlPrintmodelLayout = new GroupLayout(pnlPrintmodel);
        pnlPrintmodel.setLayout(pnlPrintmodelLayout);
        pnlPrintmodelLayout.setHorizontalGroup(
                pnlPrintmodelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(pnlPrintmodelLayout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(pnlPrintmodelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(jScrollPane3)
                                        .addGroup(pnlPrintmodelLayout.createSequentialGroup()
                                                .addComponent(btnLoadPrintmodel)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(lblcurrentPrintmodelText)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(lblCurrentPrintmodel)
                                                .addGap(0, 0, Short.MAX_VALUE)))
                                .addContainerGap())
        );
        pnlPrintmodelLayout.setVerticalGroup(
                pnlPrintmodelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(pnlPrintmodelLayout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(pnlPrintmodelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(btnLoadPrintmodel)
                                        .addComponent(lblcurrentPrintmodelText)
                                        .addComponent(lblCurrentPrintmodel))
                                .addGap(12, 12, 12)
                                .addComponent(jScrollPane3, GroupLayout.DEFAULT_SIZE, 667, Short.MAX_VALUE)
                                .addGap(0, 0, 0))
        );

        jTabbedPane1.addTab("Textbausteine", pnlPrintmodel);

        pnlOwnNotes.setBorder(BorderFactory.createTitledBorder("Eigene Notizen"));

        taOwnNotes.setColumns(20);
        taOwnNotes.setFont(new java.awt.Font("Tahoma", 0, 11)); // NOI18N
        taOwnNotes.setRows(5);
        taOwnNotes.setComponentPopupMenu(editingPopupMenu);
        jScrollPane6.setViewportView(taOwnNotes);

        GroupLayout pnlOwnNotesLayout = new GroupLayout(pnlOwnNotes);
        pnlOwnNotes.setLayout(pnlOwnNotesLayout);
        pnlOwnNotesLayout.setHorizontalGroup(
                pnlOwnNotesLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(pnlOwnNotesLayout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(jScrollPane6, GroupLayout.DEFAULT_SIZE, 906, Short.MAX_VALUE)
                                .addContainerGap())
        );
        pnlOwnNotesLayout.setVerticalGroup(
                pnlOwnNotesLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
        .addGroup(pnlOwnNotesLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jScrollPane6, GroupLayout.DEFAULT_SIZE, 288, Short.MAX_VALUE)
                .addContainerGap())
        );

        pnlContactNotes.setBorder(BorderFactory.createTitledBorder("Kunden Notizen"));

        taContactNotes.setColumns(20);
        taContactNotes.setFont(new java.awt.Font("Tahoma", 0, 11)); // NOI18N
        taContactNotes.setRows(5);
        taContactNotes.setComponentPopupMenu(editingPopupMenu);
        jScrollPane7.setViewportView(taContactNotes);

        GroupLayout pnlContactNotesLayout = new GroupLayout(pnlContactNotes);
        pnlContactNotes.setLayout(pnlContactNotesLayout);
        pnlContactNotesLayout.setHorizontalGroup(
                pnlContactNotesLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(pnlContactNotesLayout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(jScrollPane7)
                                .addContainerGap())
        );
        pnlContactNotesLayout.setVerticalGroup(
                pnlContactNotesLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
        .addGroup(pnlContactNotesLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jScrollPane7, GroupLayout.DEFAULT_SIZE, 288, Short.MAX_VALUE)
                .addContainerGap())
        );

        GroupLayout pnlNotesLayout = new GroupLayout(pnlNotes);
        pnlNotes.setLayout(pnlNotesLayout);
        pnlNotesLayout.setHorizontalGroup(
                pnlNotesLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(pnlNotesLayout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(pnlNotesLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(pnlOwnNotes, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addComponent(pnlContactNotes, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                .addContainerGap())
        );
        pnlNotesLayout.setVerticalGroup(
                pnlNotesLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
        .addGroup(pnlNotesLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(pnlOwnNotes, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(pnlContactNotes, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );

        jTabbedPane1.addTab("Notizen", pnlNotes);

        btnImportOptiFloorData.setText("Aufmaß aus OptiFloor importieren");
        btnImportOptiFloorData.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnImportOptiFloorDataActionPerformed(evt);
            }
        });

        tblOptiFloor.setModel(new DefaultTableModel(
            new Object [][] {

            },
            new String [] {
                "Object", "Raumname", "Fläche", "Umfang", "Sockelleiste"
            }
        ) {
            Class[] types = new Class [] {
                Object.class, String.class, String.class, String.class, String.class
            };
            boolean[] canEdit = new boolean [] {
                false, false, false, false, false
            };

            public Class getColumnClass(int columnIndex) {
                return types [columnIndex];
            }

            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit [columnIndex];
            }
        });
        // Single selection, because edit and delete work on one room at a time.
        tblOptiFloor.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        tblOptiFloor.getTableHeader().setReorderingAllowed(false);
        tblOptiFloor.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                tblOptiFloorMouseClicked(evt);
            }
        });
        jScrollPane9.setViewportView(tblOptiFloor);
        // Column 0 carries the room object and is collapsed to zero width.
        if (tblOptiFloor.getColumnModel().getColumnCount() > 0) {
            tblOptiFloor.getColumnModel().getColumn(0).setMinWidth(0);
            tblOptiFloor.getColumnModel().getColumn(0).setPreferredWidth(0);
            tblOptiFloor.getColumnModel().getColumn(0).setMaxWidth(0);
        }

        btnEditOptiFloorRaum.setIcon(new ImageIcon(getClass().getResource("/toolbarButtonGraphics/general/Edit16.gif"))); // NOI18N
        btnEditOptiFloorRaum.setText("Aufmaß bearbeiten");
        btnEditOptiFloorRaum.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnEditOptiFloorRaumActionPerformed(evt);
            }
        });

        btnDelete.setIcon(new ImageIcon(getClass().getResource("/toolbarButtonGraphics/general/Delete16.gif"))); // NOI18N
        btnDelete.setText("Aufmaß löschen");
        btnDelete.setToolTipText("Löscht den in der Tabelle ausgewählten Abzug");
        btnDelete.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnDeleteActionPerformed(evt);
            }
        });

        btnNew.setIcon(new ImageIcon(getClass().getResource("/toolbarButtonGraphics/general/New16.gif"))); // NOI18N
        btnNew.setText("Aufmaß hinzufügen");
        btnNew.setToolTipText("Erstellt einen neuen Abzug");
        btnNew.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnNewActionPerformed(evt);
            }
        });

        btnPrintOversize.setIcon(new ImageIcon(getClass().getResource("/de/bridalin/icons/pdf-icon16.png")));
        btnPrintOversize.setText("Aufmaße ausdrucken");
        btnPrintOversize.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnPrintOversizeActionPerformed(evt);
            }
        });

        GroupLayout pnlOptiFloorLayout = new GroupLayout(pnlOptiFloor);
        pnlOptiFloor.setLayout(pnlOptiFloorLayout);
        pnlOptiFloorLayout.setHorizontalGroup(
                pnlOptiFloorLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(pnlOptiFloorLayout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(pnlOptiFloorLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(jScrollPane9)
                                        .addGroup(GroupLayout.Alignment.TRAILING, pnlOptiFloorLayout.createSequentialGroup()
                                                .addComponent(btnNew)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(btnEditOptiFloorRaum)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(btnDelete)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(btnPrintOversize)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 58, Short.MAX_VALUE)
                                                .addComponent(btnImportOptiFloorData)))
                                .addContainerGap())
        );
        pnlOptiFloorLayout.setVerticalGroup(
                pnlOptiFloorLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(GroupLayout.Alignment.TRAILING, pnlOptiFloorLayout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(jScrollPane9, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(pnlOptiFloorLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(btnImportOptiFloorData)
                                        .addComponent(btnEditOptiFloorRaum)
                                        .addComponent(btnNew)
                                        .addComponent(btnDelete)
                                        .addComponent(btnPrintOversize))
                                .addContainerGap(241, Short.MAX_VALUE))
        );

        jTabbedPane1.addTab("Aufmaß", pnlOptiFloor);

        btnSave.setIcon(new ImageIcon(getClass().getResource("/toolbarButtonGraphics/general/Save16.gif"))); // NOI18N
        btnSave.setText("Speichern");
        btnSave.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnSaveActionPerformed(evt);
            }
        });

        btnSaveAndClose.setIcon(new ImageIcon(getClass().getResource("/toolbarButtonGraphics/general/SaveAs16.gif"))); // NOI18N
        btnSaveAndClose.setText("Speichern und Schließen");
        btnSaveAndClose.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnSaveAndCloseActionPerformed(evt);
            }
        });

        btnPrint.setIcon(new ImageIcon(getClass().getResource("/toolbarButtonGraphics/general/Print16.gif"))); // NOI18N
        btnPrint.setToolTipText("Drucken");
        // The output buttons start disabled; invokeModes enables them once the document is stored.
        btnPrint.setEnabled(false);
        btnPrint.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnPrintActionPerformed(evt);
            }
        });

        btnExportToPdf.setIcon(new ImageIcon(getClass().getResource("/de/bridalin/icons/pdf-icon16.png")));
        btnExportToPdf.setToolTipText("Als PDF exportieren");
        btnExportToPdf.setEnabled(false);
        btnExportToPdf.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnExportToPdfActionPerformed(evt);
            }
        });

        btnPreview.setIcon(new ImageIcon(getClass().getResource("/toolbarButtonGraphics/general/Zoom16.gif"))); // NOI18N
        btnPreview.setToolTipText("Vorschau");
        btnPreview.setEnabled(false);
        btnPreview.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnPreviewActionPerformed(evt);
            }
        });

        btnCancel.setIcon(new ImageIcon(getClass().getResource("/de/bridalin/icons/cancel16.png")));
        btnCancel.setToolTipText("Abbrechen");
        btnCancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnCancelActionPerformed(evt);
            }
        });

        btnSendViaEMail.setIcon(new ImageIcon(getClass().getResource("/de/bridalin/icons/mail.png")));
        btnSendViaEMail.setToolTipText("Per E-Mail senden");
        btnSendViaEMail.setEnabled(false);
        btnSendViaEMail.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnSendViaEMailActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(jTabbedPane1)
                                        .addGroup(layout.createSequentialGroup()
                                                .addComponent(lblHeader)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                .addComponent(btnSendViaEMail, GroupLayout.PREFERRED_SIZE, 45, GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(btnExportToPdf)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(btnPreview)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(btnPrint)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(btnSave)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(btnSaveAndClose)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(btnCancel)))
                                .addContainerGap())
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addGap(11, 11, 11)
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(lblHeader)
                                        .addComponent(btnPreview)
                                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                                .addComponent(btnSaveAndClose)
                                                .addComponent(btnSave)
                                                .addComponent(btnPrint)
                                                .addComponent(btnCancel))
                                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                                                .addComponent(btnSendViaEMail, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                .addComponent(btnExportToPdf, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(jTabbedPane1)
                                .addContainerGap())
        );
    }


    /**
     * Plain save; the result is not needed because the screen stays open either way.
     */
    private void btnSaveActionPerformed(java.awt.event.ActionEvent evt) {                                        
        saveProcedure();
    }
                                       

    /**
     * Leaves the screen only after a successful save, going to the management list when the
     * setting is 1 and to the overview otherwise, both for the current billingTypeID.
     */
    private void btnSaveAndCloseActionPerformed(java.awt.event.ActionEvent evt) {                                                
        if (saveProcedure()) {
            if (SettingDAO.getShowListInDocumentMenu()
                    .getValueAsInt() == 1) {
                Contentloader.setRightContent(
                        new pnlOrderManagement(billingTypeID));
            } else {

                Contentloader.setRightContent(
                        new pnlOrderOverview(billingTypeID));
            }

        }
    }
                                               

    /**
     * Printing, like PDF export, preview and mail below, needs a stored billing; otherwise only a
     * message is shown.
     */
    private void btnPrintActionPerformed(java.awt.event.ActionEvent evt) {                                         
        if (!this.editMode) {
            JOptionPane.showMessageDialog(null,
                    "Dokument muss zuerst gespeichert werden",
                    "Hinweis",
                    JOptionPane.INFORMATION_MESSAGE);
            Contentloader.setNoticeText(
                    "Fehler: Dokument muss vor dem Drucken erst gespeichert werden",
                    Contentloader.ERROR_COLOUR
            );
        } else {
            PrintAndExport.doPrint(currentBilling);
        }
    }
                                        

    private void btnExportToPdfActionPerformed(java.awt.event.ActionEvent evt) {                                               
        if (!this.editMode) {
            JOptionPane.showMessageDialog(null,
                    "Dokument muss zuerst gespeichert werden",
                    "Hinweis",
                    JOptionPane.INFORMATION_MESSAGE);
            Contentloader.setNoticeText(
                    "Fehler: Dokument muss vor dem Exportieren erst gespeichert werden",
                    Contentloader.ERROR_COLOUR
            );
        } else {
            PrintAndExport.exportToPDF(currentBilling);
        }
    }
                                              

    private void btnAddBlockTextBottomActionPerformed(java.awt.event.ActionEvent evt) {                                                      
        addTextblock(taTextBottom);
    }
                                                     

    private void btnAddBlockTextTopActionPerformed(java.awt.event.ActionEvent evt) {                                                   
        addTextblock(taTextTop);
    }
                                                  

    private void btnLoadPrintmodelActionPerformed(java.awt.event.ActionEvent evt) {                                                  
        loadPrintmodel();
    }
                                                 

    /**
     * Linking is refused for locked documents. The search for documents to link is limited to the
     * recipient, so one must be chosen first; the loop repeats until a contact exists or the user
     * declines.
     */
    private void btnAddLinkActionPerformed(java.awt.event.ActionEvent evt) {                                           
        if (staticMode) {
            JOptionPane.showMessageDialog(
                    null,
                    "Datei ist als geschlossen markiert oder nur zur Ansicht geöffnet, "
                            + "daher kann kein neues Dokument hinzugefügt werden.",
                    "Fehler",
                    JOptionPane.ERROR_MESSAGE);
        } else {
            while (currentContact == null) {
                int choice = JOptionPane.showConfirmDialog(
                        null,
                        "Um auf ein anderes Dokument zu verweisen,"
                        + " muss zuerst ein Empfänger ausgewählt werden. Jetzt Empfänger auswählen?",
                        "Hinweis",
                        JOptionPane.YES_NO_OPTION,
                        JOptionPane.QUESTION_MESSAGE
                );
                if (choice == JOptionPane.YES_OPTION) {
                    loadContact();
                } else {
                    Contentloader.setNoticeText("Dokument hinzufügen fehlgeschlagen",
                            Contentloader.ERROR_COLOUR);
                    return;
                }

            }
            addLinkedBilling();
        }
    }
                                          

    /**
     * Leaves edit state without writing the editor into the table: the editor is cleared, the edit
     * buttons are disabled, adding is re-enabled unless locked, and editPositionRow returns to -1
     * so the row buttons work again.
     */
    private void btnAbortChangesPositionActionPerformed(java.awt.event.ActionEvent evt) {                                                        
        beanBillingPosition.setBeanData(null);
        btnSaveChangesPosition.setEnabled(false);
        btnSaveChangesPositionAsCopy.setEnabled(false);
        btnAbortChangesPosition.setEnabled(false);
        if (!staticMode)
            btnAddBillingPosition.setEnabled(true);
        editPositionRow = -1;
    }
                                                       

    /**
     * Writes the editor's position into the edited row, leaves edit state and redraws;
     * refreshPositions then rebuilds all rows from currentPositions and renumbers them.
     */
    private void btnSaveChangesPositionActionPerformed(java.awt.event.ActionEvent evt) {                                                       
        BillingPosition pos = beanBillingPosition.getBeanData();
        updatePositionOnTable(pos, editPositionRow);
        btnSaveChangesPosition.setEnabled(false);
        btnSaveChangesPositionAsCopy.setEnabled(false);
        btnAbortChangesPosition.setEnabled(false);
        if (!staticMode)
            btnAddBillingPosition.setEnabled(true);
        editPositionRow = -1;
        beanBillingPosition.doNextOrClear();
        refreshPositions();

    }
                                                      

    /**
     * Adds the editor's position unless the document is locked; the demo build allows at most ten
     * own positions.
     */
    private void btnAddBillingPositionActionPerformed(java.awt.event.ActionEvent evt) {                                                      
        if (staticMode) {
            JOptionPane.showMessageDialog(
                    null,
                    "Datei ist als geschlossen markiert oder nur zur Ansicht geöffnet, "
                            + "daher kann keine neue Position hinzugefügt werden.",
                    "Fehler",
                    JOptionPane.ERROR_MESSAGE);
            Contentloader.setNoticeText("Fehler",
                    Contentloader.ERROR_COLOUR);
        } else {
            // The limit counts own positions only; linked positions are not part of
            // currentPositions.
            if (Constants.DEMO_VERSION_ENABLED) {
                if (currentPositions.size() >= 10) {
                    MessageBox.showMessage(null,
                            "Positionslimit erreicht.\n"
                                    + "Die Demoversion unterstützt maximal 10 Positionen.",
                            "Hinweis",
                            JOptionPane.INFORMATION_MESSAGE);
                    Contentloader.setNoticeText("Positionslimit erreicht",
                            Contentloader.ERROR_COLOUR);
                } else {
                    addCurrentPositionBeanDataToList();
                }
            } else {
                addCurrentPositionBeanDataToList();
            }

        }
    }
                                                     

    /**
     * The own company and the creator cannot be changed on a locked document; the same check
     * guards the recipient and contact person buttons.
     */
    private void btnLoadOwnCompanyActionPerformed(java.awt.event.ActionEvent evt) {                                                  
        if (staticMode) {
            JOptionPane.showMessageDialog(
                    null,
                    "Datei ist als geschlossen markiert oder nur zur Ansicht geöffnet, "
                            + "daher kann keine eigene Firma ausgewählt werden.",
                    "Fehler",
                    JOptionPane.ERROR_MESSAGE);
            Contentloader.setNoticeText("Fehler",
                    Contentloader.ERROR_COLOUR);
        } else {
            loadOwnCompany();
        }
    }
                                                 

    private void btnLoadCreatorActionPerformed(java.awt.event.ActionEvent evt) {                                           
        if (staticMode) {
            JOptionPane.showMessageDialog(
                    null,
                    "Datei ist als geschlossen markiert oder nur zur Ansicht geöffnet, "
                            + "daher kann kein Bearbeiter ausgewählt werden.",
                    "Fehler",
                    JOptionPane.ERROR_MESSAGE);
            Contentloader.setNoticeText("Fehler",
                    Contentloader.ERROR_COLOUR);
        } else {
            loadCreator();
        }
    }
                                          

    /**
     * Loads a contact person. Without a recipient the user may pick one and then the person; with
     * a recipient already set, a new document also gets its delivery address regenerated from the
     * contact.
     */
    private void btnLoadEmployeeActionPerformed(java.awt.event.ActionEvent evt) {                                                
        if (staticMode) {
            JOptionPane.showMessageDialog(
                    null,
                    "Datei ist als geschlossen markiert oder nur zur Ansicht geöffnet, "
                            + "daher kann kein Ansprechpartner geladen werden.",
                    "Fehler",
                    JOptionPane.ERROR_MESSAGE);
            Contentloader.setNoticeText("Fehler",
                    Contentloader.ERROR_COLOUR);
        } else {
            if (currentContact == null) {
                int choice = JOptionPane.showConfirmDialog(
                        null,
                        "Um einen Ansprechpartner auszuwählen,"
                        + " muss zuerst ein Empfänger ausgewählt werden. Jetzt Empfänger auswählen?",
                        "Hinweis",
                        JOptionPane.YES_NO_OPTION,
                        JOptionPane.QUESTION_MESSAGE
                );
                if (choice == JOptionPane.YES_OPTION) {
                    loadContact();
                    loadEmployee();
                } else {
                    Contentloader.setNoticeText("Kein Ansprechpartner geladen",
                            Contentloader.ERROR_COLOUR);
                }

            } else {
                loadEmployee();
                if (!editMode) {
                    refreshDelieveryAdress();
                }

            }

        }
    }
                                               

    /**
     * After a recipient is chosen, the delivery address is regenerated from the contact, replacing
     * any text that setContactData kept from the billing.
     */
    private void btnLoadContactActionPerformed(java.awt.event.ActionEvent evt) {                                               
        if (staticMode) {
            JOptionPane.showMessageDialog(
                    null,
                    "Datei ist als geschlossen markiert oder nur zur Ansicht geöffnet, "
                            + "daher kann kein Kunde geladen werden.",
                    "Fehler",
                    JOptionPane.ERROR_MESSAGE);
            Contentloader.setNoticeText("Fehler",
                    Contentloader.ERROR_COLOUR);
        } else {
            loadContact();
            refreshDelieveryAdress();
        }
    }
                                              

    /**
     * Item events arrive for deselection and selection alike; both read the now selected type, so
     * the result is the same. The billingTypeID updated here decides which list screen opens after
     * closing.
     */
    private void cbxBillingTypeItemStateChanged(java.awt.event.ItemEvent evt) {                                                
        if (!blockCbxChangeEvent) {
            BillingType type = (BillingType) cbxBillingType.getSelectedItem();
            String headertext = type.getDescription() + " erstellen";
            billingTypeID = type.getId();
            lblHeader.setText(headertext);
        }
    }
                                               

    /**
     * Reacts only to the newly selected status. staticMode is first computed from the id in every
     * case; for user changes the block below sets it again and shows a notice, unlocking for any
     * id other than 2, 3 and 5. invokeModes applies the result either way.
     */
    private void cbxStatusItemStateChanged(java.awt.event.ItemEvent evt) {                                           
        if (evt.getStateChange() == ItemEvent.SELECTED) {
            int i = ((Status) cbxStatus.getSelectedItem()).getId();
            // status ids 2 (closed), 3 (sent) and 5 (paid) lock the document
            staticMode = i == 2 ||
                    i == 3 || i == 5;
            if (!blockCbxChangeEvent) {
                staticMode = true;
                if (i == 2) {
                    Contentloader.setNoticeText(
                            "Datei als geschlossen markiert - sie kann nicht mehr bearbeitet werden",
                            Contentloader.OK_COLOUR);
                } else if (i == 3) {
                    Contentloader.setNoticeText(
                            "Datei als verschickt markiert - sie kann nicht mehr bearbeitet werden",
                            Contentloader.OK_COLOUR);
                } else if (i == 5) {
                    Contentloader.setNoticeText(
                            "Datei als bezahlt markiert - sie kann nicht mehr bearbeitet werden",
                            Contentloader.OK_COLOUR);
                } else {
                    staticMode = false;
                    Contentloader.setNoticeText(
                            "Datei als offen markiert - sie kann bearbeitet werden",
                            Contentloader.OK_COLOUR);
                }
            }
            invokeModes();
        }
    }
                                          

    /**
     * A double click opens a row in the editor. Rows at or beyond currentPositions.size() belong
     * to linked billings and are skipped; the selected view row equals the model row because no
     * sorter is set on the table.
     */
    private void tblBillingPositionMouseClicked(java.awt.event.MouseEvent evt) {                                                
        if (evt.getClickCount() == 2) {
            int row = tblBillingPosition.getSelectedRow();
            if (row < currentPositions.size()) {
                editTablePosition(row);
            }
        }
    }


    /**
     * After the column dialog closes, the table is rebuilt with the possibly changed column flags
     * and refilled.
     */
    private void btnPostiontableColumnSelectionActionPerformed(
            java.awt.event.ActionEvent evt) {
        dlgPositiontableColumns dlg =
                new dlgPositiontableColumns(null, true);
        dlg.setVisible(true);
        this.initPositionTable();
        refreshPositions();
    }


    /**
     * Passes the field, the pattern "%,2.2f" and the fallback "0,00" to GeneralFunctions, then
     * recomputes the totals. Also called with null from setBillingData.
     */
    private void txtBillingDiscountFocusLost(java.awt.event.FocusEvent evt) {
        GeneralFunctions.checkIfParseableDoubleAndFormatAlterOtherwise(
                txtBillingDiscount,
                "%,2.2f",
                "0,00");
        refreshTotalSum();
    }


    /**
     * Only the SELECTED event triggers a refresh, so one change of type computes the totals once,
     * not twice.
     */
    private void cbxBillingDiscountTypeItemStateChanged(
            java.awt.event.ItemEvent evt) {
        if (!blockCbxChangeEvent) {
            if (evt.getStateChange() == ItemEvent.SELECTED) {
                refreshTotalSum();
            }
        }
    }


    /**
     * Also fires on setSelected from setBillingData and loadContact, which keeps the totals
     * current.
     */
    private void chkNoVatItemStateChanged(java.awt.event.ItemEvent evt) {
        refreshTotalSum();
    }


    /**
     * Payments can only be managed for a stored billing; afterwards the status combo is re-synced
     * with currentBilling.
     */
    private void btnEditPaymentsActionPerformed(java.awt.event.ActionEvent evt) {
        if (editMode) {
            dlgShowBillingPayment dlgShow =
                    new dlgShowBillingPayment(null, true, currentBilling);
            dlgShow.setVisible(true);
            refreshStatus();
        } else {
            JOptionPane.showMessageDialog(null,
                    "Dokument muss zuerst gespeichert werden",
                    "Hinweis",
                    JOptionPane.ERROR_MESSAGE);
        }
    }


    private void btnRefreshActionPerformed(java.awt.event.ActionEvent evt) {
        refreshTotalSum();
    }


    /**
     * Opens the article dialog prefilled with the position currently in the editor.
     */
    private void btnCreateArticleFromPositionActionPerformed(
            java.awt.event.ActionEvent evt) {
        dlgCreateArticle dlg = new dlgCreateArticle(null, true);
        dlg.preselectWithPositionData(beanBillingPosition.getBeanData());
        dlg.setVisible(true);
    }



    /**
     * Reuses the copy action registered in modifyBillingPositionTableActionMap; it works on the
     * selected rows and does not read the event passed on.
     */
    private void mitCopyPositionActionPerformed(
            java.awt.event.ActionEvent evt) {
        tblBillingPosition.getActionMap().get("copy-to-clipboard")
                .actionPerformed(evt);
    }


    private void btnPreviewActionPerformed(java.awt.event.ActionEvent evt) {
        if (!this.editMode) {
            JOptionPane.showMessageDialog(null,
                    "Dokument muss zuerst gespeichert werden",
                    "Hinweis",
                    JOptionPane.INFORMATION_MESSAGE);
            Contentloader.setNoticeText(
                    "Fehler: Dokument muss vor dem Exportieren erst gespeichert werden",
                    Contentloader.ERROR_COLOUR
            );
        } else {
            PrintAndExport.doPreview(currentBilling);
        }
    }


    /**
     * Leaves without saving and shows the overview for the current billing type.
     */
    private void btnCancelActionPerformed(java.awt.event.ActionEvent evt) {
        Contentloader.setRightContent(
                new pnlOrderOverview(billingTypeID));
    }


    private void cbxIntraCommunitySupplyItemStateChanged(
            java.awt.event.ItemEvent evt) {
        refreshTotalSum();
    }



    private void btnImportOptiFloorDataActionPerformed(
            java.awt.event.ActionEvent evt) {
        importOptiFloorData();

    }



    private void btnEditOptiFloorRaumActionPerformed(
            java.awt.event.ActionEvent evt) {
        editCurrentlySelectedOptiFloorRow();
    }



    private void btnDeleteActionPerformed(
            java.awt.event.ActionEvent evt) {
        deleteCurrentlySelectedOptiFloorRow();
    }



    private void btnNewActionPerformed(java.awt.event.ActionEvent evt) {
        createNewOptiFloorRow();
    }



    /**
     * Two or more clicks open the room editor.
     */
    private void tblOptiFloorMouseClicked(
            java.awt.event.MouseEvent evt) {
        if (evt.getClickCount() >= 2) {
            editCurrentlySelectedOptiFloorRow();
        }
    }



    /**
     * Fills the editor's quantity and unit from a measurement chosen for this billing; it reads
     * currentBilling's id, so it expects a billing to exist. The unit "lfm" is selected first and
     * then replaced by the unit of the chosen node.
     */
    private void btnChooseOversizeActionPerformed(
            java.awt.event.ActionEvent evt) {
        dlgSearchOversize chooseOversize =
                new dlgSearchOversize(null,
                        true,
                        currentBilling.getId());
        chooseOversize.setVisible(true);
        if (chooseOversize.getLastSelection() != null) {
            OversizeTypeTreeNode lastSelection =
                    chooseOversize.getLastSelection();
            beanBillingPosition.setUnitCount(lastSelection.getValue());
            beanBillingPosition.selectUnit("lfm");
            beanBillingPosition.selectUnit(lastSelection.getUnit());
        }
    }



    /**
     * Exports the current rooms together with the billing to PDF.
     */
    private void btnPrintOversizeActionPerformed(
            java.awt.event.ActionEvent evt) {
        PrintAndExport.exportToPDF(currentBilling, currentOptiFloorData);

    }



    /**
     * Adds or removes the {recipient-name} marker in the recipient text. When a correspondence
     * line already exists it stays first and the name goes right after it. Example:
     * "{recipient-correspondence}\n{recipient-street}" becomes
     * "{recipient-correspondence}\n{recipient-name}\n{recipient-street}". Unchecking removes the
     * marker with its newline, then any bare remainder.
     */
    private void cbxPrintCompanyActionPerformed(
            java.awt.event.ActionEvent evt) {
        if (cbxPrintCompany.isSelected()) {
            String text = getTaRecipient().getText();
            if (!text.contains("{recipient-name}")) {
                if (!text.contains("{recipient-correspondence}")) {
                    getTaRecipient().setText("{recipient-name}\n" + text);
                } else {
                    getTaRecipient().setText("{recipient-correspondence}\n"
                            + "{recipient-name}\n" +
                            text.replaceAll("\\{recipient-correspondence\\}\n", ""));
                }
            }
        } else {
            getTaRecipient().setText(
                    getTaRecipient().getText()
                            .replaceAll("\\{recipient-name\\}\n", "")
                            .replaceAll("\\{recipient-name\\}", ""));
        }
    }



    /**
     * Adds {recipient-correspondence} as a new first line, or removes it together with its newline
     * when unchecked.
     */
    private void cbxPrintCorrespondenceActionPerformed(
            java.awt.event.ActionEvent evt) {
        if (cbxPrintCorrespondence.isSelected()) {
            String text = getTaRecipient().getText();
            if (!text.contains("{recipient-correspondence}")) {
                getTaRecipient().setText(
                        "{recipient-correspondence}\n" +
                                text);
            }
        } else {
            getTaRecipient().setText(
                    getTaRecipient().getText()
                            .replaceAll("\\{recipient-correspondence\\}\n", "")
                            .replaceAll("\\{recipient-correspondence\\}", ""));
        }
    }



    /**
     * Appends a labelled line with {manufactureDate} to the head text, or removes it. Removal
     * deletes from the newline before the line to the line's end. Example:
     * "Intro\n\"Herstelldatum:\" \"{manufactureDate}\"" turns back into "Intro".
     */
    private void cbxPrintManufactureDateActionPerformed(
            java.awt.event.ActionEvent evt) {
        if (cbxPrintManufactureDate.isSelected()) {
            String text = getTaHeadtext().getText();
            if (!text.contains("{manufactureDate}")) {
                getTaHeadtext().setText(
                        text +
                                "\n\"Herstelldatum:\" \"{manufactureDate}\"");
            }
        } else {
            getTaHeadtext().setText(
                    getTaHeadtext().getText()
                            .replaceAll("\n.*\\{manufactureDate\\}.*", ""));
        }
    }



    /**
     * Same as the manufacture date box, for the {deliveryDate} marker.
     */
    private void cbxPrintDeliveryDateActionPerformed(
            java.awt.event.ActionEvent evt) {
        if (cbxPrintDeliveryDate.isSelected()) {
            String text = getTaHeadtext().getText();
            if (!text.contains("{deliveryDate}")) {
                getTaHeadtext().setText(
                        text
                                + "\n\"Lieferdatum:\" \"{deliveryDate}\"");
            }
        } else {
            getTaHeadtext().setText(getTaHeadtext().getText()
                    .replaceAll("\n.*\\{deliveryDate\\}.*", ""));
        }
    }



    /**
     * Stores the choice on the billing's print model right away when one exists; savePrintmodel
     * reads the checkbox in any case.
     */
    private void cbxPrintDeliverAdressActionPerformed(
            java.awt.event.ActionEvent evt) {
        if (currentPrintmodel != null)
            currentPrintmodel.setDeliveryAdress(cbxPrintDeliverAdress.isSelected());
    }



    private void btnSendViaEMailActionPerformed(
            java.awt.event.ActionEvent evt) {
        if (!this.editMode) {
            JOptionPane.showMessageDialog(null,
                    "Dokument muss zuerst gespeichert werden",
                    "Hinweis",
                    JOptionPane.INFORMATION_MESSAGE);
            Contentloader.setNoticeText(
                    "Fehler: Dokument muss vor dem EMail senden erst gespeichert werden",
                    Contentloader.ERROR_COLOUR
            );
        } else {
            PrintAndExport.doOpenInMail(currentBilling);
        }
    }



    /**
     * Replaces the delivery address text with the contact's stored delivery address.
     */
    private void btnGenerateDelieveryAdressActionPerformed(
            java.awt.event.ActionEvent evt) {
        refreshDelieveryAdress();
    }



    /**
     * Every action event of the type combo, whether from the user or from code, replaces the print
     * texts with the type's default template.
     */
    private void cbxBillingTypeActionPerformed(
            java.awt.event.ActionEvent evt) {
        setToDefaultPrintmodel();
    }



    /**
     * Inserts {recipient-employee} on its own line directly before {recipient-street}. Example:
     * "{recipient-name}\n{recipient-street}\n{recipient-city}" becomes
     * "{recipient-name}\n{recipient-employee}\n{recipient-street}\n{recipient-city}". Without a
     * street marker both go in front of the text: "{recipient-name}" becomes
     * "{recipient-employee}\n{recipient-street}{recipient-name}". Unchecking removes the marker
     * when followed by a newline, by a space, or alone.
     */
    private void cbxPrintEmployeeActionPerformed(
            java.awt.event.ActionEvent evt) {
        if (cbxPrintEmployee.isSelected()) {
            String text = getTaRecipient().getText();
            if (!text.contains("{recipient-employee}")) {
                // the employee line is inserted right before the street placeholder
                String[] split = text.split("\\{recipient-street\\}", 2);
                String textPrefix = "";
                String textSuffix;
                if (split.length == 1) {
                    textSuffix = split[0];
                } else {
                    textPrefix = split[0];
                    textSuffix = split[1];
                }
                getTaRecipient()
                        .setText(textPrefix
                                + "{recipient-employee}\n{recipient-street}"
                                + textSuffix);
            }
        } else {
            getTaRecipient().setText(
                    getTaRecipient().getText()
                            .replaceAll("\\{recipient-employee\\}\n", "")
                            .replaceAll("\\{recipient-employee\\} ", "")
                            .replaceAll("\\{recipient-employee\\}", ""));
        }
    }



    private void btnAddBlockRecipientActionPerformed(
            java.awt.event.ActionEvent evt) {
        addTextblock(taRecipient);
    }



    private void btnAddBlockFooterActionPerformed(
            java.awt.event.ActionEvent evt) {
        addTextblock(taFooter);
    }



    private void btnAddBlockHeadtextActionPerformed(
            java.awt.event.ActionEvent evt) {
        addTextblock(taHeadtext);
    }



    /**
     * The same append also serves the single-line title and header fields.
     */
    private void btnAddBlockTitleActionPerformed(
            java.awt.event.ActionEvent evt) {
        addTextblock(txtTitle);
    }



    private void btnAddBlockHeaderActionPerformed(
            java.awt.event.ActionEvent evt) {
        addTextblock(txtHeader);
    }


    
    /**
     * Appends a clone of the editor's position instead of writing it back into the edited row, and
     * ends edit state.
     */
    private void btnSaveChangesPositionAsCopyActionPerformed(ActionEvent evt) {                                                             
        clonePosition(beanBillingPosition.getBeanData());
    }

    
    /**
     * Clones the position of every selected row, own or linked, and appends the copies to
     * currentPositions in selection order.
     */
    private void mitClonePositionActionPerformed(ActionEvent evt) {
        int[] rows = tblBillingPosition.getSelectedRows();
        for (int row : rows) {
            clonePosition((BillingPosition)tblBillingPosition.getValueAt(row, 0));
        }
    }


    
    /**
     * Moves the selected position to a number entered in a dialog, accepted from 1 to the number
     * of own positions. The others are numbered upward, skipping the target number, then the list
     * is sorted and redrawn. Example: A1 B2 C3 D4 with D moved to 2: A keeps 1, B gets 3, C gets 4
     * and D gets 2. A null number, such as from a cancelled dialog, does nothing.
     */
    private void mitSetPositionNrActionPerformed(ActionEvent evt) {
        dlgChangePositionNr dlgChange = new dlgChangePositionNr(null, true);

        dlgChange.setVisible(true);

        if(dlgChange.posNr != null) {
            if(0 < dlgChange.posNr && dlgChange.posNr <= currentPositions.size() ) {
                int neueposnr = dlgChange.posNr;
                int i = 1;
                // The selected row is matched against the list by position id.
                BillingPosition selectedPos = (BillingPosition)tblBillingPosition.getValueAt(tblBillingPosition.getSelectedRow(), 0);
                // renumber all other positions, skipping the number taken by the selected one
                for(BillingPosition pos:currentPositions) {
                    if(i == neueposnr) i++;
                    if(pos.getId() == selectedPos.getId()) {
                        selectedPos.setBillingPosNr(neueposnr);
                    }else{
                        pos.setBillingPosNr(i);
                        i++;
                    }
                }
                // Collections.sort uses BillingPosition's natural order; refreshPositions then
                // renumbers from the resulting order.
                Collections.sort(currentPositions);
                refreshPositions();
            } else {
                JOptionPane.showMessageDialog(null,
                                              "Positionsnummer liegt außerhalb des erlaubten Bereichs ( 1 - "+currentPositions.size()+" )!",
                                              "Fehler",
                                              JOptionPane.ERROR_MESSAGE);
            }
        }
    }

     
    /**
     * Adds a clone of the given position unless the document is locked; the demo build refuses
     * cloning. Afterwards any open edit is closed and the editor moves on through doNextOrClear.
     */
    private void clonePosition(BillingPosition pos) {
        
        
        
        if(staticMode) {
            JOptionPane.showMessageDialog(null,
                              "Datei ist als geschlossen markiert oder nur zur Ansicht geöffnet, daher kann keine neue Position hinzugefügt werden.",
                              "Fehler",
                              JOptionPane.ERROR_MESSAGE);
            Contentloader.setNoticeText("Fehler",Contentloader.ERROR_COLOUR);
        } else {
            if(Constants.DEMO_VERSION_ENABLED) {
                MessageBox.showMessage(null, "Funktion in Demoversion nicht verfügbar", "Hinweis", JOptionPane.INFORMATION_MESSAGE);
                Contentloader.setNoticeText("Funktion nicht verfügbar!", Contentloader.ERROR_COLOUR);
            } else {
                // The clone is appended at the end, and refreshPositions gives it the next number.
                currentPositions.add(pos.clone());
                
                btnSaveChangesPosition.setEnabled(false);
                btnSaveChangesPositionAsCopy.setEnabled(false);
                btnAbortChangesPosition.setEnabled(false);
                    if(!staticMode)
                        btnAddBillingPosition.setEnabled(true);
                    
                editPositionRow = -1;
                refreshPositions();
                Contentloader.setNoticeText("Position hinzugefügt",Contentloader.OK_COLOUR);
                beanBillingPosition.doNextOrClear();
            }
        }
    }
    
    
    /**
     * Fills the delivery address from the contact's delivery address as street, then zip code and
     * place; empties it when the contact has none, and does nothing without a contact.
     */
    private void refreshDelieveryAdress() {
        if(currentContact != null) {
            Address delieveryAdress = ContactDAO.getDelieveryAdressByContact(currentContact);
            
            if(delieveryAdress != null) {            
                taDelieveryAddress.setText(delieveryAdress.getStreet()+"\n"+
                                           delieveryAdress.getZipcode()+" "+
                                           delieveryAdress.getPlace());
            } else {
                taDelieveryAddress.setText("");
            }
        }
    }


    /**
     * Accessors for the text areas, used by the marker handlers above.
     */
    public JTextArea getTaAddress() {
        return taAddress;
    }


    /**
     * The setters only swap the field reference; the component already placed in the layout stays
     * on screen.
     */
    public void setTaAddress(JTextArea taAddress) {
        this.taAddress = taAddress;
    }


    public JTextArea getTaBuildingProject() {
        return taBuildingProject;
    }


    public void setTaBuildingProject(JTextArea taBuildingProject) {
        this.taBuildingProject = taBuildingProject;
    }


    public JTextArea getTaContactNotes() {
        return taContactNotes;
    }


    public void setTaContactNotes(JTextArea taContactNotes) {
        this.taContactNotes = taContactNotes;
    }


    public JTextArea getTaDelieveryAddress() {
        return taDelieveryAddress;
    }


    public void setTaDelieveryAddress(JTextArea taDelieveryAddress) {
        this.taDelieveryAddress = taDelieveryAddress;
    }


    public JTextArea getTaFooter() {
        return taFooter;
    }


    public void setTaFooter(JTextArea taFooter) {
        this.taFooter = taFooter;
    }


    public JTextArea getTaHeadtext() {
        return taHeadtext;
    }


    public void setTaHeadtext(JTextArea taHeadtext) {
        this.taHeadtext = taHeadtext;
    }


    public JTextArea getTaOwnNotes() {
        return taOwnNotes;
    }


    public void setTaOwnNotes(JTextArea taOwnNotes) {
        this.taOwnNotes = taOwnNotes;
    }


    public JTextArea getTaRecipient() {
        return taRecipient;
    }


    public void setTaRecipient(JTextArea taRecipient) {
        this.taRecipient = taRecipient;
    }


    public JTextArea getTaTextBottom() {
        return taTextBottom;
    }


    public void setTaTextBottom(JTextArea taTextBottom) {
        this.taTextBottom = taTextBottom;
    }


    public JTextArea getTaTextTop() {
        return taTextTop;
    }


    public void setTaTextTop(JTextArea taTextTop) {
        this.taTextTop = taTextTop;
    }

}
