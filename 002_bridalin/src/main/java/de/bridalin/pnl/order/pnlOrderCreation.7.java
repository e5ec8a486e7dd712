package de.bridalin.pnl.order;

import com.toedter.calendar.JDateChooser;
import de.bridalin.beans.beanBillingPosition;
import de.bridalin.data.billing.Billing;
import de.bridalin.data.billing.BillingPosition;
import de.bridalin.general.EditingPopupMenu;
import de.bridalin.settings.Constants;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTabbedPane;
import javax.swing.UIManager;
import javax.swing.table.TableCellRenderer;

public class pnlOrderCreation extends JPanel {

    private Billing currentBilling = null;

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

    // <editor-fold defaultstate="collapsed" desc="Vom Nutzer Generiert">
    private void initComponents() {

        editingPopupMenu = new EditingPopupMenu();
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
        tblBillingPosition = new javax.swing.JTable() {

        @Override
        public Component prepareRenderer(TableCellRenderer renderer, int row, int column) {
            Component c = super.prepareRenderer(renderer, row, column);
            Color backCo = this.isRowSelected(row) ? new Color(51, 153, 255) : this.getBackground();
            Color foreCo = this.isRowSelected(row) ? Color.WHITE : this.getForeground();
            if (tblBillingPosition.getValueAt(row,0)!=null&&tblBillingPosition.getValueAt(row,0) instanceof BillingPosition) {
                BillingPosition slctRow = (BillingPosition)tblBillingPosition.getValueAt(row,0);
                if (
                        (  (currentBilling == null && slctRow.getBillingId()==0)  || 
                           (currentBilling != null && slctRow.getBillingId()==currentBilling.getId()) ) 
                                    || slctRow.getId()==-1) {
                    c.setBackground(backCo);
                    c.setForeground(foreCo);
                }
                else {
                    c.setBackground(UIManager.getColor("TextField.inactiveBackground"));
                    c.setForeground(UIManager.getColor("TextField.inactiveForeground"));
                }
            }
            else{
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

        setBackground(new java.awt.Color(255, 255, 255));
        setMinimumSize(new java.awt.Dimension(959, 745));
        setName(""); // NOI18N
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

        cbxStatus.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        cbxStatus.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                cbxStatusItemStateChanged(evt);
            }
        });

        lblExternalID.setText("Ext. ID:");

        txtExternalID.setEditable(false);
        lblBillingType.setText("Typ:");

        cbxBillingType.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        cbxBillingType.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                cbxBillingTypeItemStateChanged(evt);
            }
        });

        dcDate.setIcon(new ImageIcon("./images/icons/blue/kalender.png")); // NOI18N

        lblManufacture.setText("Herstellzeitraum");

        jLabel1.setText("von");

        jLabel2.setText("bis");

        dcManufactureFrom.setIcon(new ImageIcon("./images/icons/blue/kalender.png")); // NOI18N

        dcManufactureTo.setIcon(new ImageIcon("./images/icons/blue/kalender.png")); // NOI18N

        jLabel3.setText("Lieferdatum:");

        dcDeliveryDate.setIcon(new ImageIcon("./images/icons/blue/kalender.png")); // NOI18N

        jLabel4.setText("Int. Bezeichnung:");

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

        chkEditNumber.setBackground(new java.awt.Color(255, 255, 255));
        chkEditNumber.setText("Ändern");
        chkEditNumber.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                chkEditNumberActionPerformed(evt);
            }
        });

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

        txtContact.setEditable(false);
        btnLoadContact.setText("Auswählen");
        btnLoadContact.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnLoadContactActionPerformed(evt);
            }
        });

        lblAddress.setText("Anschrift");

        lblDelieveryAddress.setText("Lieferanschrift");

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

        pnlDescription.setBackground(new java.awt.Color(255, 255, 255));
        pnlDescription.setBorder(javax.swing.BorderFactory.createTitledBorder(BorderFactory.createLineBorder(Constants.BORDER_COLOR,2), "Beschreibung", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, 
            javax.swing.border.TitledBorder.DEFAULT_POSITION, 
            new java.awt.Font("Segoe UI", 1, 12))); // NOI18N
        pnlDescription.setMinimumSize(new java.awt.Dimension(524, 230));
        pnlDescription.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        btnAddBlockTextTop.setIcon(new ImageIcon("./images/icons/blue/oeffnen.png")); // NOI18N
        btnAddBlockTextTop.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnAddBlockTextTopActionPerformed(evt);
            }
        });
        pnlDescription.add(btnAddBlockTextTop, new org.netbeans.lib.awtextra.AbsoluteConstraints(449, 29, 39, 90));

        jScrollPane11.setPreferredSize(new Dimension(146, 110));

        taTextTopNeu.setColumns(20);
        taTextTopNeu.setFont(new java.awt.Font("Monospaced", 0, 12)); // NOI18N
        taTextTopNeu.setRows(5);
        jScrollPane11.setViewportView(taTextTopNeu);

        pnlDescription.add(jScrollPane11, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 20, 420, -1));

        pnlDiscount.setBackground(new java.awt.Color(255, 255, 255));
        pnlDiscount.setBorder(javax.swing.BorderFactory.createTitledBorder(BorderFactory.createLineBorder(Constants.BORDER_COLOR,2), "Nebenkosten/Zuschläge/Rabatt", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, 
            javax.swing.border.TitledBorder.DEFAULT_POSITION, 
            new java.awt.Font("Segoe UI", 1, 12))); // NOI18N
        pnlDiscount.setMaximumSize(null);
        pnlDiscount.setMinimumSize(new java.awt.Dimension(390, 115));
        pnlDiscount.setPreferredSize(new java.awt.Dimension(390, 115));

        jScrollPane9.setMinimumSize(new java.awt.Dimension(23, 100));

        tblDiscounts.setFont(new java.awt.Font("Tahoma", 0, 10)); // NOI18N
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
        tblDiscounts.setComponentPopupMenu(pupPosition);
        tblDiscounts.setDragEnabled(true);
        tblDiscounts.setMinimumSize(new java.awt.Dimension(15, 150));
        tblDiscounts.setRowHeight(20);
        tblDiscounts.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                tblDiscountsMouseClicked(evt);
            }
        });
        tblDiscounts.addVetoableChangeListener(new java.beans.VetoableChangeListener() {
            public void vetoableChange(java.beans.PropertyChangeEvent evt) throws java.beans.PropertyVetoException {
                tblDiscountsVetoableChange(evt);
            }
        });
        jScrollPane9.setViewportView(tblDiscounts);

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

        jTabbedPane1.addTab("Daten", pnlOrderData);

        pnlDunning.setBackground(new java.awt.Color(255, 255, 255));

        jLabel6.setText("Mahnungsnummer zu dieser Rechnung:");

        jLabel7.setText("Mahnung zu Rechnungsnummer:");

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

        jTabbedPane1.addTab("Mahnwesen", pnlDunning);

        pnlOrderPositions.setBackground(new java.awt.Color(255, 255, 255));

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
        tblBillingPosition.setComponentPopupMenu(pupPosition);
        tblBillingPosition.setDragEnabled(true);
        tblBillingPosition.setRowHeight(20);
        tblBillingPosition.setSelectionMode(javax.swing.ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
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
        btnSaveChangesPosition.setEnabled(false);
        btnSaveChangesPosition.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnSaveChangesPositionActionPerformed(evt);
            }
        });
        pnlPosition.add(btnSaveChangesPosition);

        btnAbortChangesPosition.setText("Änderung verwerfen");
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
        btnSaveChangesPositionAsCopy.setEnabled(false);
        btnSaveChangesPositionAsCopy.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnSaveChangesPositionAsCopyActionPerformed(evt);
            }
        });
        pnlPosition.add(btnSaveChangesPositionAsCopy);

        lblImportedPositions.setForeground(new java.awt.Color(102, 102, 102));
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

        jTabbedPane1.addTab("Positionen", pnlOrderPositions);

        pnlLinks.setBackground(new java.awt.Color(255, 255, 255));

        btnAddLink.setText("Dokument hinzufügen");
        btnAddLink.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnAddLinkActionPerformed(evt);
            }
        });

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

        jTabbedPane1.addTab("Dokumente zusammenführen", pnlLinks);

        pnlTotalSum.setBackground(new java.awt.Color(255, 255, 255));

        lblTermsOfPayment.setText("Zahlungsbedingung:");

        cbxTermsOfPayment.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));

        lblPosSumText.setText("Positionssumme");

        lblPosSum.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        lblPosSum.setText("0,00 €");

        lblGrossSumText.setText("Brutto-Gesamtstumme");

        lblGrossSum.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        lblGrossSum.setText("0,00 €");

        lblMaturity.setText("Fälligkeit:");

        cbxMaturity.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));

        pnlVats.setBackground(new java.awt.Color(255, 255, 255));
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
        chkPrintTerms.setSelected(true);
        chkPrintTerms.setText("Zahlungsbedingungen ausdrucken");

        pnlTextBottom.setBackground(new java.awt.Color(255, 255, 255));

        taTextBottom.setColumns(20);
        taTextBottom.setRows(3);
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
        txtBillingDiscount.setText("0,00");
        txtBillingDiscount.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                txtBillingDiscountActionPerformed(evt);
            }
        });
        txtBillingDiscount.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                txtBillingDiscountFocusLost(evt);
            }
        });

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

        chkNoVat.setBackground(new java.awt.Color(255, 255, 255));
        chkNoVat.setText("Abfrage nach §13 b UstG");
        chkNoVat.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                chkNoVatItemStateChanged(evt);
            }
        });

        cbxIntraCommunitySupply.setBackground(new java.awt.Color(255, 255, 255));
        cbxIntraCommunitySupply.setText("Innergemeinschaftliche Lieferung");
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

        lblCurrentPrintmodel.setText("0");

        lblHeaderPrintmodel.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
        lblHeaderPrintmodel.setText("Kopfzeile");

        txtHeader.setComponentPopupMenu(editingPopupMenu);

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

        cboReccuringIntervall.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "1 (monatlich)", "2", "3 (Quartal)", "4", "5", "6 (halbjährlich)", "7", "8", "9", "10", "11", "12 (jährlich)" }));

        lblInrervall2.setText("Monate");

        dcRecurringStartDate.setIcon(new ImageIcon("./images/icons/blue/kalender.png")); // NOI18N

        chkReccuringChangeBaseRoot.setBackground(new java.awt.Color(255, 255, 255));
        chkReccuringChangeBaseRoot.setText("Selbst");
        chkReccuringChangeBaseRoot.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                chkReccuringChangeBaseRootStateChanged(evt);
            }
        });
        chkReccuringChangeBaseRoot.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                chkReccuringChangeBaseRootActionPerformed(evt);
            }
        });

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

        txtCreatedFromID.setText("-");
        txtCreatedFromID.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                txtCreatedFromIDActionPerformed(evt);
            }
        });

        jLabel14.setText("Aus diesem Dokument erstellte Dokumente:");

        jScrollPane5.setMinimumSize(new java.awt.Dimension(23, 100));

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

        cboPrintLanguage.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "DE/AT/CH" }));
        cboPrintLanguage.setToolTipText("Sprache für Druckausgabe");
        cboPrintLanguage.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                cboPrintLanguageItemStateChanged(evt);
            }
        });

        cboContinueAs.setText("Weiterführen...");
        cboContinueAs.setToolTipText("Weiterführen als nächstes Dokument im Workflow");
        cboContinueAs.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cboContinueAsActionPerformed(evt);
            }
        });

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

        btnMailto.getAccessibleContext().setAccessibleDescription("per E-Mail senden");
        cboPrintLanguage.getAccessibleContext().setAccessibleDescription("");
    }// </editor-fold>
}
