/*
 * Builds the Swing form for editing one billing document. initComponents first creates every
 * component, then configures each one and wires its events to same-named handler methods of this
 * class. It then assembles nested GroupLayout panels from the inside out, adding each finished
 * panel as one of seven tabs, and finally places a header row of action buttons above the tab
 * pane. Beyond the components, the only shared state is currentBilling, which the position table's
 * renderer reads on every cell paint to grey out positions of other billings. Several buttons
 * start disabled, and four combo boxes start with the fixed entries 'Item 1' to 'Item 4'.
 */
package de.bridalin.pnl.order;

import com.toedter.calendar.JDateChooser;
import de.bridalin.beans.beanBillingPosition;
import de.bridalin.data.billing.Billing;
import de.bridalin.data.billing.BillingPosition;
import de.bridalin.data.settings.SettingDAO;
import de.bridalin.general.EditingPopupMenu;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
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
import javax.swing.LayoutStyle;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;

/**
 * The panel is its own root container: initComponents sets a GroupLayout on this and places on it
 * the header label, seven action buttons and the tab pane. Every listener is an anonymous class
 * that passes its event unchanged to one handler method of this class. The wiring itself therefore
 * decides nothing; what a click or selection does is determined by the handler it forwards to.
 */
public class pnlOrderCreation extends JPanel {

    /**
     * Billing whose positions count as this form's own. The position table's renderer compares
     * each row's billing id with getId() of this object. While the field is null, only positions
     * with billing id 0, plus any position with id -1, keep normal colours. The renderer reads the
     * field on every paint, so replacing it changes the table's colouring on the next repaint
     * without touching the table model.
     */
    private Billing currentBilling = null;

    /**
     * The field has the same name as its type. Java reads the name in `new beanBillingPosition()`
     * as the type and on the left of the assignment as the field. The component fills the Position
     * box beside the position buttons, at a fixed height of 230 pixels.
     */
    private beanBillingPosition beanBillingPosition;
    /**
     * btnAbortChangesPosition, btnSaveChangesPosition and btnSaveChangesPositionAsCopy are created
     * disabled in initComponents, while btnAddBillingPosition starts enabled. The three disabled
     * buttons ignore clicks until setEnabled(true) is called on them.
     */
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
    /**
     * btnExportToPdf, btnPreview, btnPrint and btnSendViaEMail also start disabled, so no output
     * action is available on a freshly built form. btnSave, btnSaveAndClose and btnCancel start
     * enabled.
     */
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
    /**
     * cbxBillingDiscountType offers exactly two entries: '%' at index 0 and the default currency
     * value from SettingDAO at index 1.
     */
    private JComboBox cbxBillingDiscountType;
    private JComboBox cbxBillingType;
    /**
     * Despite its prefix, cbxIntraCommunitySupply is a JCheckBox like chkNoVat. Both report
     * changes through an ItemListener, so their handlers run for setSelected calls made from code
     * as well as for clicks.
     */
    private JCheckBox cbxIntraCommunitySupply;
    private JComboBox cbxMaturity;
    /**
     * cbxPrintCompany, cbxPrintCorrespondence, cbxPrintDeliverAdress, cbxPrintDeliveryDate,
     * cbxPrintEmployee and cbxPrintManufactureDate are check boxes wired with an ActionListener.
     * That listener fires on user clicks or doClick, but not when code calls setSelected, so
     * setting these boxes from code runs none of their handlers.
     */
    private JCheckBox cbxPrintCompany;
    private JCheckBox cbxPrintCorrespondence;
    private JCheckBox cbxPrintDeliverAdress;
    private JCheckBox cbxPrintDeliveryDate;
    private JCheckBox cbxPrintEmployee;
    private JCheckBox cbxPrintManufactureDate;
    /**
     * cbxStatus, cbxBillingType, cbxTermsOfPayment and cbxMaturity are all built with the same
     * four strings, 'Item 1' to 'Item 4'. initComponents attaches listeners only to cbxStatus and
     * cbxBillingType; the other two get none.
     */
    private JComboBox cbxStatus;
    private JComboBox cbxTermsOfPayment;
    private JCheckBox chkNoVat;
    private JCheckBox chkPrintTerms;
    /**
     * The four JDateChooser fields dcDate, dcManufactureFrom, dcManufactureTo and dcDeliveryDate
     * each load the same calendar icon resource. The manufacture pair sits side by side under the
     * captions 'von' and 'bis'.
     */
    private JDateChooser dcDate;
    private JDateChooser dcDeliveryDate;
    private JDateChooser dcManufactureFrom;
    private JDateChooser dcManufactureTo;
    /**
     * One popup instance is the context menu of eleven text components: both closing and opening
     * text areas, the internal description, the building project, the five print-template fields
     * and both note areas. taAddress, taDelieveryAddress and txtBillingDiscount do not get it.
     */
    private EditingPopupMenu editingPopupMenu;
    /**
     * jLabel1 to jLabel5 carry the texts 'von', 'bis', 'Lieferdatum:', 'Int. Bezeichnung:' and
     * 'Schlusstext:', in that order. The layouts refer to them only by these generic names, so the
     * text is the only way to tell them apart.
     */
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
    /**
     * Tabs are added in this order, giving indices 0 to 6: 'Daten', 'Positionen', 'Dokumente
     * zusammenführen', 'Gesamtbetrag und Zahlungseingänge', 'Textbausteine', 'Notizen' and
     * 'Aufmaß'. Any selection of a tab by index depends on this order.
     */
    private JTabbedPane jTabbedPane1;
    private JLabel lblAddress;
    private JLabel lblBillingDiscount;
    private JLabel lblBillingDiscountText;
    private JLabel lblBillingDiscountTexttxtfield;
    private JLabel lblBillingType;
    /**
     * lblCurrentPrintmodel starts with the text '0' and has no listener, so it only displays
     * whatever text is set on it.
     */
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
    /**
     * Entries of pupPosition, the context menu of the position table. They appear in the order
     * 'Position als text kopieren', 'Position klonen', 'Position Verschieben', because that is the
     * order initComponents adds them.
     */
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

    /**
     * Builds the whole component tree. It first instantiates every component, then works through
     * the panels one at a time: for each it sets texts, models, icons and listeners, then builds
     * that panel's GroupLayout. Inner panels are always finished before the layout of their parent
     * refers to them. Every component field is null until this runs, so it must run before the
     * form is shown. A second run would replace all components, and the old ones would no longer
     * be on screen.
     */
    private void initComponents() {

        // Every component is instantiated before any is configured. Later listeners, popup menus
        // and layouts can therefore refer to any field without an ordering constraint, such as
        // pupPosition for the table or beanBillingPosition inside the Position box.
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
        // Anonymous JTable subclass whose only change is prepareRenderer, which recolours each
        // cell after the normal renderer has prepared it. JTable calls it once per visible cell on
        // every paint, so reading column 0 and comparing ids happens once per cell, not once per
        // row.
        tblBillingPosition = new JTable() {
            @Override
            public Component prepareRenderer(TableCellRenderer renderer, int row, int column) {
                // Calling super first lets the standard renderer fill in the value, font and its
                // own selection state. The code below then overwrites background and foreground on
                // every path, so super's per-cell selection colours never show.
                Component c = super.prepareRenderer(renderer, row, column);

                // Colours are chosen per row, not per cell. With cell selection enabled, selecting
                // one cell also selects its row in the row selection model, so isRowSelected is
                // true and every cell of that row is painted blue (51, 153, 255) with white text.
                // Unselected rows use the table's own background and foreground.
                Color backCo = isRowSelected(row) ? new Color(51, 153, 255) : getBackground();
                Color foreCo = isRowSelected(row) ? Color.WHITE : getForeground();

                // Only rows whose first column holds a BillingPosition are checked for ownership;
                // null or any other value falls to the else branch with plain row colours.
                // JTable.getValueAt takes view coordinates, which matches the view row index
                // passed to prepareRenderer.
                if (tblBillingPosition.getValueAt(row, 0) != null && tblBillingPosition.getValueAt(row, 0) instanceof BillingPosition) {
                    BillingPosition slctRow = (BillingPosition) tblBillingPosition.getValueAt(row, 0);
                    // Because && binds tighter than ||, three alternatives keep normal colours: no
                    // billing loaded and a position billing id of 0; a billing loaded and matching
                    // ids; or a position id of -1, whatever its billing id. Example with
                    // currentBilling id 42: billing id 42 is normal; billing id 17 with id 5 is
                    // greyed; billing id 17 with id -1 is normal. Greyed rows keep their inactive
                    // colours even when selected, so selection does not show on them.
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
                    // Rows without a BillingPosition in column 0 take the plain selection colours,
                    // so they are never greyed.
                    c.setBackground(backCo);
                    c.setForeground(foreCo);
                }

                // The component returned is the one super supplied. Renderers reuse one component
                // for many cells, so setting both colours on all three paths keeps one cell's
                // colours from carrying over into the next.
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

        // Each menu item forwards its action to its own handler. Adding them to pupPosition in
        // creation order fixes their top-to-bottom order in the menu.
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

        // The header 'Angebot erstellen' uses style 0, which is Font.PLAIN, at size 22, the
        // largest font in this form. The print-template captions further down use style 1, which
        // is Font.BOLD, at size 11.
        lblHeader.setFont(new java.awt.Font("Tahoma", 0, 22)); // NOI18N
        lblHeader.setText("Angebot erstellen");

        pnlDescription.setBorder(BorderFactory.createTitledBorder("Beschreibung"));

        taTextTop.setColumns(20);
        taTextTop.setRows(3);
        taTextTop.setComponentPopupMenu(editingPopupMenu);
        scpTextTop.setViewportView(taTextTop);

        // A leading slash makes getResource resolve from the classpath root. If the image is
        // absent, getResource returns null and the ImageIcon(URL) constructor throws. Every icon
        // path used in initComponents must therefore exist for the form to be built at all.
        btnAddBlockTextTop.setIcon(new ImageIcon(getClass().getResource("/toolbarButtonGraphics/general/Open16.gif"))); // NOI18N
        btnAddBlockTextTop.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnAddBlockTextTopActionPerformed(evt);
            }
        });

        // The text area stretches horizontally, with a container gap on each side.
        // btnAddBlockTextTop stays at a fixed 31 pixels wide to its right.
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
        // The text area prefers 132 pixels high and can grow without limit. The button may stretch
        // to the same height, and fixed 5-pixel gaps sit above and below.
        pnlDescriptionLayout.setVerticalGroup(
                pnlDescriptionLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(pnlDescriptionLayout.createSequentialGroup()
                            .addGap(5, 5, 5)
                            .addGroup(pnlDescriptionLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(scpTextTop, GroupLayout.DEFAULT_SIZE, 132, Short.MAX_VALUE)
                                .addComponent(btnAddBlockTextTop, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                            .addGap(5, 5, 5))
        );

        // This preferred size is what jPanel3 reports on its own. pnlOrderData's layout overrides
        // it with explicit preferred sizes of 644 pixels wide and 398 high.
        jPanel3.setPreferredSize(new java.awt.Dimension(100, 100));

        // The 'Daten' title is drawn on an inner titled border whose title is empty. As a result
        // the box shows that border's line with only the outer title on it.
        pnlData.setBorder(BorderFactory.createTitledBorder(BorderFactory.createTitledBorder(""), "Daten"));

        lblIdentifer.setText("Nummer:");

        // The number and external id fields are read-only, so their text can only be set from
        // code. The same holds for txtCreator, txtOwnCompany, txtContact and txtEmployee further
        // down.
        txtIdentifer.setEditable(false);

        lblDate.setText("Datum:");

        lblStatus.setText("Status:");

        // The model holds four fixed strings. The item listener runs twice per selection change,
        // once with DESELECTED for the old item and once with SELECTED for the new one. It also
        // runs when code changes the selection, so its handler receives both kinds of event.
        cbxStatus.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        cbxStatus.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                cbxStatusItemStateChanged(evt);
            }
        });

        lblExternalID.setText("Ext. ID:");

        txtExternalID.setEditable(false);

        lblBillingType.setText("Typ:");

        // cbxBillingType has both an item listener and an action listener. A user's selection
        // change produces two item events, then one action event, so both handlers run for one
        // change, in that order.
        cbxBillingType.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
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

        // All four date choosers load the calendar icon from the application's own resources; the
        // same resource is read once per chooser.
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

        // Both print check boxes of this panel use an ActionListener. cbxPrintDeliveryDate sits in
        // the label column next to 'Lieferdatum:', and cbxPrintManufactureDate sits in the label
        // column of the row holding the manufacture date choosers.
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

        // Two columns: labels on the left, fields on the right. The label column is a
        // non-resizable group, so it is as wide as its widest row. In the 'Lieferdatum:' row a
        // flexible gap pushes cbxPrintDeliveryDate to the right edge of that column. The
        // manufacture choosers prefer 256 and 257 pixels side by side, and each can grow with the
        // other fields.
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
        // Rows from top to bottom: number, internal description, external id, type, status, date,
        // the 'von'/'bis' caption row, the manufacture choosers with their check box, and the
        // delivery date with its check box. Most rows centre label and field vertically. The
        // bottom gap prefers 34 pixels and absorbs any extra height.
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

        // Two rows, each a read-only field plus a button. The button column is a non-resizable
        // parallel group whose buttons may stretch, so 'Bearbeiter auswählen' and 'Firma
        // auswählen' end up equally wide.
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
        // The flexible top gap pushes both rows to the bottom of the box, with the company row
        // above the creator row.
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

        // Stacks the data box above the 'Eigene Daten' box with an 18-pixel gap. Both take the
        // full width, and only their preferred heights are used.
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

        // The building-project area has five rows and prefers 77 pixels high. pnlOrderData keeps
        // this box at its preferred height, so the description box below it takes any extra
        // height.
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

        // The recipient box holds the contact and the contact person, each as a read-only field
        // with an 'Auswählen' button. Below them come the address and delivery address areas, and
        // a column of print check boxes runs along the right edge.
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

        // The postal address area is read-only and painted light grey (240, 240, 240).
        // taDelieveryAddress stays editable and keeps the default background.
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

        // All four print check boxes of the recipient box use an ActionListener, so only user
        // clicks reach their handlers.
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

        // pnlContact's layout overrides the preferred width of 30 and fixes this button at 33
        // pixels wide. Vertically the layout uses the button's own preferred height of 20.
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

        // The main column is a parallel group of rows: the delivery-address caption with its check
        // box, where a flexible gap pushes the regenerate button right; the two address scroll
        // panes; and the field-plus-button rows. The fixed 166-pixel gap after the
        // 'Ansprechpartner' and 'Anschrift' labels sets a lower bound on the column width. The
        // print check boxes form a second column to its right.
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
        // Vertically cbxPrintCompany lines up with the contact row. cbxPrintCorrespondence and
        // cbxPrintEmployee sit in a separate sequence that starts 17 pixels lower. The address
        // pane is fixed at 104 pixels high, while the delivery address pane can grow to fill the
        // remaining height.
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

        // The top row places the recipient box at its preferred width beside jPanel3, which
        // prefers 644 pixels and takes the remaining width. The building-project and description
        // boxes span the full width below.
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
        // The top row is a non-resizable group whose members can both stretch, so the recipient
        // box and jPanel3 both get the taller of their preferred heights. Below it, only the
        // description box can grow, so resizing the window changes its height.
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

        // Tab index 0 holds the data, recipient, creator, building-project and description boxes.
        jTabbedPane1.addTab("Daten", pnlOrderData);

        // The model starts with no rows and a single column titled 'Lade...'. isCellEditable is
        // overridden on this model instance, not on the table, so it applies only while this model
        // is installed.
        tblBillingPosition.setModel(new DefaultTableModel(
            new Object [][] {

            },
            new String [] {
                "Lade..."
            }
        ) {
            // The array has one entry, for the single column. isCellEditable indexes it by model
            // column, so every cell of this model is read-only and no column beyond 0 has an
            // entry.
            boolean[] canEdit = new boolean [] {
                false
            };

            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit [columnIndex];
            }
        });
        // With AUTO_RESIZE_NEXT_COLUMN, dragging a column border trades width with the
        // neighbouring column only. Cell selection plus MULTIPLE_INTERVAL_SELECTION lets users
        // select several separate blocks of cells. Drag enabled lets JTable's default transfer
        // handler export the selection as text.
        tblBillingPosition.setAutoResizeMode(JTable.AUTO_RESIZE_NEXT_COLUMN);
        tblBillingPosition.setCellSelectionEnabled(true);
        // A right-click shows pupPosition over the table.
        tblBillingPosition.setComponentPopupMenu(pupPosition);
        tblBillingPosition.setDragEnabled(true);
        tblBillingPosition.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        // mouseClicked fires for every click. A double click arrives as two events with click
        // counts 1 and 2, so the handler sees both.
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

        // beanBillingPosition prefers 755 pixels and takes any extra width. The button column is a
        // non-resizable group in which every button may stretch, so all seven buttons share the
        // width of the widest, which is at least 149 pixels.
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
        // The button sequence and the bean share a non-resizable group, so the box is as tall as
        // the taller of the two; the bean is fixed at 230 pixels. If the bean is taller, the
        // flexible gap between 'Änderung speichern' and 'Als Kopie speichern' takes up the
        // difference. A fixed 20-pixel gap separates the discard button from the last three
        // buttons.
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

        // Grey note under the position table. Its text says that positions imported from merged
        // documents cannot be edited here, which matches the rows the renderer paints in inactive
        // colours. initComponents leaves the label visible.
        lblImportedPositions.setForeground(new java.awt.Color(102, 102, 102));
        lblImportedPositions.setText("Einige Positionen wurden aus zusammengeführten Dokumenten importiert - Sie können hier nicht bearbeitet werden");

        // The table's scroll pane prefers 942 by 397 pixels and is the only element that grows
        // vertically. The note label and the Position box keep their preferred heights beneath it.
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

        // Tab index 1 holds the position table, the note label and the Position box.
        jTabbedPane1.addTab("Positionen", pnlOrderPositions);

        btnAddLink.setText("Dokument hinzufügen");
        btnAddLink.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnAddLinkActionPerformed(evt);
            }
        });

        // An explicit preferred size takes precedence over the layout manager's own calculation.
        // Inside jScrollPane4 this panel therefore reports 800 by 400, even though its
        // GroupLayout, which holds only gaps and no components, would calculate 940 by 657.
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

        // The panel is the scroll pane's view, so scroll bars appear when the viewport is smaller
        // than the panel's preferred 800 by 400.
        jScrollPane4.setViewportView(pnlLinkedBillings);

        GroupLayout pnlLinksLayout = new GroupLayout(pnlLinks);
        pnlLinks.setLayout(pnlLinksLayout);
        // A flexible gap with a minimum of zero pushes 'Dokument hinzufügen' to the right edge.
        // The scroll pane below prefers 942 by 659 pixels and grows with the tab.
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

        // Tab index 2 holds the document list and its add button.
        jTabbedPane1.addTab("Dokumente zusammenführen", pnlLinks);

        lblTermsOfPayment.setText("Zahlungsbedingung:");

        // The payment-terms box gets no listener here, and neither does cbxMaturity below, so
        // changing either selection runs no handler of this form.
        cbxTermsOfPayment.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));

        lblPosSumText.setText("Positionssumme");

        lblPosSum.setHorizontalAlignment(SwingConstants.RIGHT);
        // Each total label starts as '0,00 ' followed by the default currency value from
        // SettingDAO, with a comma as decimal separator. Six labels are set up this way and
        // right-aligned: position sum, gross, discount, net, billing discount and taxes. Counting
        // the discount-type list, SettingDAO.getDefaultCurrency() is called seven times while the
        // form is built.
        lblPosSum.setText("0,00 " + SettingDAO.getDefaultCurrency().getValue());

        lblGrossSumText.setText("Brutto-Gesamtstumme");

        lblGrossSum.setHorizontalAlignment(SwingConstants.RIGHT);
        lblGrossSum.setText("0,00 " + SettingDAO.getDefaultCurrency().getValue());

        lblMaturity.setText("Fälligkeit:");

        cbxMaturity.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));

        // Four rows in one column. The totals layout fixes pnlVats at 297 by 60 pixels, so each
        // row is 15 pixels high. initComponents adds no components to it. GridLayout keeps the row
        // count fixed, so a fifth component would give (5 + 3) / 4 = 2 columns.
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

        // chkPrintTerms starts selected and has no listener, so its state is only read.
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

        // 'Schlusstext:' sits above the text area. The add button, fixed at 30 pixels wide, sits
        // to the right of the area, starts 23 pixels from the top and stretches to the bottom.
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

        // Three label/value rows share one parallel group. The net row's gap prefers 160 pixels;
        // the other two rows have flexible gaps that widen to the same total width. All three
        // values therefore line up on one right edge, 23 pixels in from the panel border.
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
        // Rows are separated by fixed 12-pixel gaps, and each row takes the labels' own height.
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

        // Right-aligned and starting at '0,00', in the same comma-decimal form as the total
        // labels.
        txtBillingDiscount.setHorizontalAlignment(JTextField.RIGHT);
        txtBillingDiscount.setText("0,00");
        // focusLost runs whenever the field loses focus, including temporary losses such as
        // activating another window. When a click moves focus to btnRefresh, the focus change
        // happens on the mouse press, ahead of the button's action, which fires on release.
        txtBillingDiscount.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                txtBillingDiscountFocusLost(evt);
            }
        });

        // Switching between '%' and the currency makes the item listener run twice, once with
        // DESELECTED and once with SELECTED.
        cbxBillingDiscountType.setModel(new DefaultComboBoxModel<>(new String[] { "%", SettingDAO.getDefaultCurrency().getValue() }));
        cbxBillingDiscountType.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                cbxBillingDiscountTypeItemStateChanged(evt);
            }
        });

        // After typing a discount and clicking 'Anwenden', both txtBillingDiscountFocusLost and
        // btnRefreshActionPerformed run.
        btnRefresh.setText("Anwenden");
        btnRefresh.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnRefreshActionPerformed(evt);
            }
        });

        // The item listener runs once per toggle, with SELECTED or DESELECTED, whether the change
        // comes from a click or from setSelected in code. Any setSelected call from code therefore
        // runs the handler too.
        chkNoVat.setText("Abfrage nach §13 b UstG");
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

        // The discount row (label, 91-pixel field, type box and 'Anwenden') sits above the two tax
        // check boxes. A flexible trailing gap keeps the content left-aligned.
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
        // A fixed 26-pixel gap separates the discount row from the check boxes. The bottom gap
        // prefers 12 pixels and can grow.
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

        // The left column holds, from the top, the terms and maturity selectors at 297 pixels, the
        // closing text block and the sums, with 330-pixel separators around the sums. jPanel2 and
        // the 200-pixel payments button sit 18 pixels to the right of the sums. The gaps of 185,
        // 123 and 153 pixels between sum captions and values are fixed, so where each value sits
        // depends on its caption's width. A fixed 119-pixel right margin closes the row.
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
        // Only the closing text block can grow, so it takes any extra height. The sum lines follow
        // with small fixed gaps, and the separators are 10 pixels high. jPanel2 starts 19 pixels
        // below the discount line. The gross sum shares a baseline with the payments button, and a
        // fixed 54-pixel bottom margin closes the tab.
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

        // Tab index 3 holds the payment terms, the closing text, the sums and the discount
        // controls.
        jTabbedPane1.addTab("Gesamtbetrag und Zahlungseingänge", pnlTotalSum);

        btnLoadPrintmodel.setText("Druckvorlage laden");
        btnLoadPrintmodel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnLoadPrintmodelActionPerformed(evt);
            }
        });

        // No border, no horizontal scroll bar and an always-visible vertical one. The
        // print-template fields scroll only vertically, and content wider than the viewport cannot
        // be reached by scrolling sideways.
        jScrollPane3.setBorder(null);
        jScrollPane3.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        jScrollPane3.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);

        lblHeaderPrintmodel.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
        lblHeaderPrintmodel.setText("Kopfzeile");

        // The header and subject lines are single-line fields. The head text, footer and recipient
        // block are three-row areas, each in its own scroll pane.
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

        // The five block buttons of this tab forward to separate handlers but share the same icon,
        // so on screen they differ only by the field they sit next to.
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

        // Fields form one column and their block buttons a second. The header, recipient and
        // head-text buttons are 40 pixels wide and trailing-aligned; the title and footer buttons
        // are 38 pixels wide and leading-aligned. The captions sit in their own group with fixed
        // widths of up to 633 pixels plus a container gap preferring 297, so this group sets a
        // lower bound on the panel's width.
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
        // Most block buttons stretch to the height of their field; the title button is fixed at 23
        // pixels. The recipient, head-text and footer areas prefer 157 to 158 pixels and can grow,
        // the single-line rows keep their preferred heights, and a fixed 28-pixel gap closes the
        // panel.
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

        // Shows '0' until other text is set. As a plain label, it displays the current template
        // but does not store it.
        lblCurrentPrintmodel.setText("0");

        // The load button, the caption and the current-template label share one baseline row above
        // the scroll pane. The scroll pane prefers 667 pixels high, takes all extra height and has
        // no gap below it.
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

        // Tab index 4 holds the print-template text blocks.
        jTabbedPane1.addTab("Textbausteine", pnlPrintmodel);

        // Two note boxes, for own notes and customer notes. Each holds a five-row area in plain
        // size-11 text with the shared editing popup.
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

        // Both note boxes can grow, and their scroll panes each prefer 288 pixels, so the tab's
        // height is shared between them with an unrelated gap in between.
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

        // Tab index 5 holds the two note boxes.
        jTabbedPane1.addTab("Notizen", pnlNotes);

        btnImportOptiFloorData.setText("Aufmaß aus OptiFloor importieren");
        btnImportOptiFloorData.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnImportOptiFloorDataActionPerformed(evt);
            }
        });

        // Five columns and no rows: a hidden column 0 of type Object, then four text columns
        // 'Raumname', 'Fläche', 'Umfang' and 'Sockelleiste'.
        tblOptiFloor.setModel(new DefaultTableModel(
            new Object [][] {

            },
            new String [] {
                "Object", "Raumname", "Fläche", "Umfang", "Sockelleiste"
            }
        ) {
            // JTable uses the classes reported by getColumnClass to pick default renderers. Since
            // the array is indexed by column, it needs one entry for each of the five model
            // columns.
            Class[] types = new Class [] {
                Object.class, String.class, String.class, String.class, String.class
            };
            // All five columns report non-editable, so the table is for display and selection
            // only.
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
        // Single selection allows at most one row to be selected. Disabling column reordering
        // keeps view column indices equal to model indices, so view column 0 is always the hidden
        // one.
        tblOptiFloor.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        tblOptiFloor.getTableHeader().setReorderingAllowed(false);
        tblOptiFloor.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                tblOptiFloorMouseClicked(evt);
            }
        });
        jScrollPane9.setViewportView(tblOptiFloor);
        // JTable creates columns from the model when setModel runs, so with five columns this
        // check passes. The minimum width is lowered to 0 first because TableColumn clamps the
        // preferred width to at least the minimum, which defaults to 15. The column then keeps its
        // value while taking no screen width.
        if (tblOptiFloor.getColumnModel().getColumnCount() > 0) {
            tblOptiFloor.getColumnModel().getColumn(0).setMinWidth(0);
            tblOptiFloor.getColumnModel().getColumn(0).setPreferredWidth(0);
            tblOptiFloor.getColumnModel().getColumn(0).setMaxWidth(0);
        }

        // The four buttons of this tab add, edit, delete and print measurements, each through its
        // own handler. The delete button's tooltip refers to the row selected in the table.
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

        // The buttons form one row under the table: new, edit, delete and print, left to right. A
        // flexible gap preferring 58 pixels then pushes the import button to the right edge.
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
        // The table's scroll pane stays at its preferred height. The bottom gap, preferring 241
        // pixels, absorbs all extra height, so the table does not grow with the window.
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

        // Tab index 6, the last tab, holds the measurement table and its buttons.
        jTabbedPane1.addTab("Aufmaß", pnlOptiFloor);

        // Every button in the header row loads its icon from the classpath. Save and
        // save-and-close carry text; print, PDF export, preview, e-mail and cancel carry only an
        // icon and a tooltip.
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

        // The header label sits at the left. A flexible gap pushes the seven action buttons to the
        // right edge, in the order e-mail, PDF, preview, print, save, save and close, cancel. The
        // e-mail button is fixed at 45 pixels wide, and the tab pane spans the full width below.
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
        // The header row starts 11 pixels from the top. Save, save and close, print and cancel
        // share a baseline; e-mail and PDF stretch to a common height in a non-resizable group.
        // The tab pane below takes all remaining height.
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
}
