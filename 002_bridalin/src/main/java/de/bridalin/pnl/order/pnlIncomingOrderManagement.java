/*
 * Shows stored incoming e-invoice records (IncomingOrder) in a read-only, sortable Swing table and
 * lets the user view, edit, delete, re-validate, add or bulk-import them. The constructor defers
 * loading the cached incomingOrderList from IncomingOrderDAO to the event queue, then refresh()
 * builds a fresh table model from that list. Each row action reads the IncomingOrder kept in
 * hidden column 0 of the selected row, calls incomingOrderController, IncomingOrderDAO or a modal
 * dialog, and ends with refresh(). The cached list is the state every action shares: new-order and
 * folder-scan paths reload it from the DAO, deletion removes the entry directly, and validation
 * changes the listed objects in place before saving them.
 */
package de.bridalin.pnl.order;

import de.bridalin.data.billing.Billing;
import de.bridalin.data.billing.BillingDAO;
import de.bridalin.data.billing.BillingTypeDAO;
import de.bridalin.data.billing.IncomingOrder;
import de.bridalin.data.billing.IncomingOrderDAO;
import de.bridalin.data.settings.SettingDAO;
import de.bridalin.dlg.billing.dlgCreateBillingPayment;
import de.bridalin.dlg.billing.dlgCreateEditIncomingOrder;
import de.bridalin.dlg.billing.dlgShowBillingPayment;
import de.bridalin.faktura.Contentloader;
import de.bridalin.general.DateStringComparator;
import de.bridalin.general.GeneralFunctions;
import de.bridalin.incomingorder.incomingOrderController;
import de.bridalin.settings.Constants;
import de.bridalin.util.messagehandler.MessageBox;

import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableRowSorter;

public class pnlIncomingOrderManagement extends javax.swing.JPanel {

    /**
     * Cached rows shown by the table; stays null until the task queued in the constructor runs, so
     * refresh() must not run before then because its first step calls isEmpty() on this list.
     * initIncomingOrderList replaces it with new objects, so rows taken from the table before a
     * reload are no longer elements of it.
     */
    private ArrayList<IncomingOrder> incomingOrderList;
    private boolean blockCbxChangeEvents = false;

    /**
     * Builds the components, then queues the DAO load and first refresh so the constructor returns
     * at once and the table shows its one-column "Lade..." placeholder until the queued task runs
     * on the event thread.
     */
    public pnlIncomingOrderManagement() {
        initComponents();
        lblHeader.setText("Rechnungseingangsliste - e-Rechnungen");
        blockCbxChangeEvents = true;
        blockCbxChangeEvents = false;
        // The loading indicator is switched off inside the queued task, after refresh() has built
        // the real model, not at the end of the constructor.
        Contentloader.showLoading(true);
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                initIncomingOrderList();
                refresh();
                Contentloader.showLoading(false);
            }
        });
        // The search panel is built in initComponents but kept hidden, so the table and button
        // rows take the full width.
        pnlSearch.setVisible(false);
    }

    /**
     * Swaps the edit and delete button icons for images loaded from the classpath when the icons
     * setting is exactly "blue"; the other buttons keep their file-system icons.
     */
    private void setAlternativeIcons() {
        if (SettingDAO.getIcons().getValue().equals("blue")) {
            btnEditOrder.setIcon(new ImageIcon(getClass().getResource("/de/bridalin/icons/alternative/edit_16.png")));
            btnDeleteOrder.setIcon(new ImageIcon(getClass().getResource("/de/bridalin/icons/alternative/delete_16.png")));
        }
    }

    /**
     * Replaces the whole cached list with a fresh read from IncomingOrderDAO; it does not redraw,
     * so callers follow it with refresh().
     */
    private void initIncomingOrderList() {
        incomingOrderList = IncomingOrderDAO.getIncomingOrderListAll();
    }

    /**
     * Default redraw: the validity column shows each order's stored isvalid flag as "Ja" or
     * "Nein".
     */
    public void refresh() {
        refresh(false);
    }

    /**
     * Rebuilds the table from the cached list on every call, with a new model, a new sorter and
     * fixed column widths; with isStatusUnknown true, every row's last column reads "unbekannt"
     * instead of Ja/Nein, which validateAllEOrders uses before it starts checking.
     */
    public void refresh(boolean isStatusUnknown) {
        // An empty list only sets the notice text; the method still goes on and installs an empty
        // model with all nine headers.
        if (incomingOrderList.isEmpty()) {
            Contentloader.setNoticeText("Laden erfolgreich - Liste ist leer", Contentloader.DEFAULT_COLOUR);
        }
        // Nine columns in a fixed order; column 0 has an empty title and holds the IncomingOrder
        // object itself, which every selection handler casts back from getValueAt(row, 0), so a
        // new column must not be put before it.
        Vector vTitle = new Vector();
        vTitle.addElement("");
        vTitle.addElement("Nummer");
        vTitle.addElement("Importdatum");
        vTitle.addElement("Rechnungsdatum");
        vTitle.addElement("Notiz");
        vTitle.addElement("Sender");
        vTitle.addElement("Dateiname");
        vTitle.addElement("Typ");
        vTitle.addElement("Gültig/Valide");
        // create data vector for jtable
        Vector vData = new Vector();

        // Rows follow the list's order until the user sorts; one row per cached order.
        for (IncomingOrder io : incomingOrderList) {
            Vector row = new Vector();
            row.addElement(io);
            row.addElement(io.getId());
            row.addElement(GeneralFunctions.formatDateToString(io.getImport_date()));
            row.addElement(GeneralFunctions.formatDateToString(io.getOrder_date()));
            row.addElement(io.getNote());
            row.addElement(io.getSender());
            // Only the last path segment is shown, e.g. a stored "C:/in/R17.pdf" shows "R17.pdf";
            // the full path stays on the object for opening and folder matching.
            java.io.File f = new java.io.File(io.getFilename());
            row.addElement(f.getName());
            // Looks up the type description by typeid once per row, so a list of n orders makes n
            // BillingTypeDAO calls per refresh.
            row.addElement(BillingTypeDAO.getBillingTypeById(io.getTypeid()).getDescription());
            if (isStatusUnknown) {
                row.addElement("unbekannt");
            } else {
                row.addElement(io.isIsvalid() ? "Ja" : "Nein");
            }
            vData.add(row);
        }

        // Creating new table model
        DefaultTableModel defaultTableModel
                = new DefaultTableModel(vData, vTitle) {

                    // Cells never enter edit mode, so a double click is left to
                    // tblOrderListMouseClicked, which opens the edit dialog instead of a cell
                    // editor.
                    @Override
                    public boolean isCellEditable(int row, int column) {
                        return false;
                    }
        };

        // The Row sorter
        TableRowSorter oRowSorter = new TableRowSorter(defaultTableModel);

        // Columns 2 and 3 hold strings produced by formatDateToString, so the sorter gets
        // DateStringComparator for them instead of its default string ordering.
        oRowSorter.setComparator(2, new DateStringComparator());
        oRowSorter.setComparator(3, new DateStringComparator());

        // Populate the table with a model
        DefaultTableModel tableModel = (DefaultTableModel) tblOrderList.getModel();
        // The old model is emptied before the swap so listeners on it see no stale rows.
        tableModel.setRowCount(0);
        tableModel.fireTableDataChanged();
        // Setting a new model makes the JTable rebuild its columns, so the width calls below must
        // come after this line or they would apply to the columns that are discarded.
        tblOrderList.setModel(defaultTableModel);
        // Fire a table model update event
        int rowCount = defaultTableModel.getRowCount();
        defaultTableModel.setRowCount(rowCount + 1);
        defaultTableModel.fireTableDataChanged();
        defaultTableModel.setRowCount(rowCount);
        // Width 0 hides the object column while keeping it in the model; column 4 (Notiz) gets no
        // fixed width and takes the remaining space.
        GeneralFunctions.setColumnWidth(tblOrderList.getColumnModel().getColumn(0), 0);
        GeneralFunctions.setColumnWidth(tblOrderList.getColumnModel().getColumn(1), 70);
        GeneralFunctions.setColumnWidth(tblOrderList.getColumnModel().getColumn(2), 100);
        GeneralFunctions.setColumnWidth(tblOrderList.getColumnModel().getColumn(3), 120);
        GeneralFunctions.setColumnWidth(tblOrderList.getColumnModel().getColumn(5), 140);
        GeneralFunctions.setColumnWidth(tblOrderList.getColumnModel().getColumn(6), 140);
        GeneralFunctions.setColumnWidth(tblOrderList.getColumnModel().getColumn(7), 140);
        GeneralFunctions.setColumnWidth(tblOrderList.getColumnModel().getColumn(8), 110);
        // Disable Drag & Drop in JTable
        tblOrderList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // Column reordering is turned off, so view column indexes match model indexes, and
        // getValueAt(row, 0) always returns the object column.
        tblOrderList.getTableHeader().setReorderingAllowed(false);
        // This installs a default sorter at once and would also install one on every later
        // setModel; the custom sorter set a few lines below must come after it, or the date
        // comparators would be lost.
        tblOrderList.setAutoCreateRowSorter(true);
        // Each refresh adds another press listener to the same table; it selects the row under a
        // right-button press so that the popup shown by tblOrderListMouseClicked, which fires
        // after press and release, acts on that row.
        tblOrderList.addMouseListener(new MouseAdapter() {

            @Override
            public void mousePressed(MouseEvent e) {
                // Select the row under the cursor on right click
                if (SwingUtilities.isLeftMouseButton(e) == false
                        && SwingUtilities.isRightMouseButton(e) == true) {
                    Point p = e.getPoint();
                    // rowAtPoint returns a view index, which is what the selection model expects,
                    // so the right row is selected while the table is sorted.
                    int rowNumber = tblOrderList.rowAtPoint(p);
                    ListSelectionModel model = tblOrderList.getSelectionModel();
                    model.setSelectionInterval(rowNumber, rowNumber);
                }
            }

        });
        // The Row sorter
        tblOrderList.setRowSorter(oRowSorter);
        // Walks the rows of the new model: with isStatusUnknown it writes "unbekannt" into the
        // last column again, and because every row gets the same text, it makes no difference that
        // JTable.setValueAt takes a view row and i counts model rows; otherwise it fires one
        // update event per row.
        tableModel = (DefaultTableModel) tblOrderList.getModel();
        for (int i = 0; i < tableModel.getRowCount(); i++) {
            if (isStatusUnknown) {
                tblOrderList.setValueAt("unbekannt", i, tableModel.getColumnCount() - 1);
            } else {
                tableModel.fireTableRowsUpdated(i, i);
            }
        }
        tblOrderList.revalidate();
        tblOrderList.repaint();
        // Paints the table synchronously right away, so progress is visible even when refresh runs
        // many times inside one event-thread task, as in the validateAllEOrders loop.
        tblOrderList.paintAll(tblOrderList.getGraphics());
        revalidate();
        repaint();
    }

    /**
     * getSelectedRow and getValueAt both work in view indexes, so the object taken from hidden
     * column 0 is the sorted row the user sees; with no selection (-1) a message is shown instead.
     */
    private void viewSelectedOrder() {
        if (tblOrderList.getSelectedRow() >= 0) {
            IncomingOrder selectedIO = (IncomingOrder) tblOrderList.getValueAt(tblOrderList.getSelectedRow(), 0);
            incomingOrderController.openERechnungAsPDF(selectedIO);
        } else {
            MessageBox.showMessage("Keine Rechnung ausgewählt!");
        }
    }

    /**
     * Passes the selected order through the static dlgCreateEditIncomingOrder.io, which is set
     * before the dialog is built; the dialog is modal, so refresh runs only after it closes, and
     * it redraws from the cached list without a reload from IncomingOrderDAO.
     */
    private void editSelectedOrder() {
        if (tblOrderList.getSelectedRow() >= 0) {
            IncomingOrder selectedIO = (IncomingOrder) tblOrderList.getValueAt(tblOrderList.getSelectedRow(), 0);
            dlgCreateEditIncomingOrder.io = selectedIO;
            dlgCreateEditIncomingOrder dlgCeI = new dlgCreateEditIncomingOrder(null, true);
            dlgCeI.setVisible(true);
            refresh();
        } else {
            MessageBox.showMessage("Keine Rechnung ausgewählt!");
        }
    }

    /**
     * Builds every component: the row popup menu, the table with its placeholder model, the hidden
     * search panel, the type combo box and two button rows. Each listener only forwards to a
     * handler method further down.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        editingPopupMenu = new de.bridalin.general.EditingPopupMenu();
        pumBilling = new javax.swing.JPopupMenu();
        mitEdit = new javax.swing.JMenuItem();
        mitNewEOrder = new javax.swing.JMenuItem();
        mitShowSelectedOrder = new javax.swing.JMenuItem();
        mitDelete = new javax.swing.JMenuItem();
        mitValidate = new javax.swing.JMenuItem();
        lblHeader = new javax.swing.JLabel();
        jScrollPane1 = new javax.swing.JScrollPane();
        tblOrderList = new javax.swing.JTable();
        pnlSearch = new javax.swing.JPanel();
        txtSearch = new javax.swing.JTextField();
        chkIdentifer = new javax.swing.JCheckBox();
        chkContact = new javax.swing.JCheckBox();
        chkEmployee = new javax.swing.JCheckBox();
        chkCreator = new javax.swing.JCheckBox();
        jSeparator1 = new javax.swing.JSeparator();
        chkDate = new javax.swing.JCheckBox();
        dcFrom = new com.toedter.calendar.JDateChooser();
        lblDateFrom = new javax.swing.JLabel();
        dcTo = new com.toedter.calendar.JDateChooser();
        lblDateTo = new javax.swing.JLabel();
        jSeparator2 = new javax.swing.JSeparator();
        chkDescription = new javax.swing.JCheckBox();
        jSeparator3 = new javax.swing.JSeparator();
        cbxBillingType = new javax.swing.JComboBox<>();
        lblChangeBillingType = new javax.swing.JLabel();
        jPanel1 = new javax.swing.JPanel();
        btnNewEOrderr = new javax.swing.JButton();
        btnReadFolder = new javax.swing.JButton();
        btnEditOrder3 = new javax.swing.JButton();
        jPanel3 = new javax.swing.JPanel();
        lblChangeBillingType1 = new javax.swing.JLabel();
        btnShowEOrder = new javax.swing.JButton();
        btnEditOrder = new javax.swing.JButton();
        btnDeleteOrder = new javax.swing.JButton();
        btnDeleteOrder1 = new javax.swing.JButton();

        mitEdit.setText("Bearbeiten");
        mitEdit.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mitEditActionPerformed(evt);
            }
        });
        pumBilling.add(mitEdit);

        mitNewEOrder.setText("Neu hinzufügen (manuell)");
        mitNewEOrder.setToolTipText("");
        mitNewEOrder.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mitNewEOrderActionPerformed(evt);
            }
        });
        // orderTypeIsAnyInvoiceOrReminder always returns true, so the "new" and "show" items are
        // always added to the popup.
        if (orderTypeIsAnyInvoiceOrReminder()) {
            pumBilling.add(mitNewEOrder);
        }

        mitShowSelectedOrder.setText("Anzeigen");
        mitShowSelectedOrder.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mitShowSelectedOrderActionPerformed(evt);
            }
        });
        if (orderTypeIsAnyInvoiceOrReminder()) {
            pumBilling.add(mitShowSelectedOrder);
        }

        mitDelete.setText("Löschen");
        mitDelete.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mitDeleteActionPerformed(evt);
            }
        });
        pumBilling.add(mitDelete);

        mitValidate.setText("Neu prüfen");
        mitValidate.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mitValidateActionPerformed(evt);
            }
        });
        pumBilling.add(mitValidate);

        setBackground(new java.awt.Color(255, 255, 255));

        lblHeader.setFont(new java.awt.Font("Tahoma", 0, 24)); // NOI18N
        lblHeader.setForeground(Constants.MAIN_COLOR);
        lblHeader.setText("Liste");

        jScrollPane1.setPreferredSize(new java.awt.Dimension(400, 402));

        // Placeholder model with a single "Lade..." column, shown until the first refresh swaps in
        // the real model.
        tblOrderList.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {
                "Lade..."
            }
        ));
        // Registered only once, unlike the press listener that refresh adds on each call; it
        // handles the popup and double clicks.
        tblOrderList.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                tblOrderListMouseClicked(evt);
            }
        });
        jScrollPane1.setViewportView(tblOrderList);

        pnlSearch.setBackground(new java.awt.Color(255, 255, 255));
        pnlSearch.setBorder(javax.swing.BorderFactory.createTitledBorder(javax.swing.BorderFactory.createLineBorder(Constants.BORDER_COLOR,2)));

        txtSearch.setText("Suche...");
        txtSearch.setComponentPopupMenu(editingPopupMenu);
        txtSearch.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                txtSearchFocusGained(evt);
            }
        });
        txtSearch.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                txtSearchKeyReleased(evt);
            }
        });

        chkIdentifer.setBackground(new java.awt.Color(255, 255, 255));
        chkIdentifer.setText("Nummer");
        chkIdentifer.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                chkIdentiferItemStateChanged(evt);
            }
        });

        chkContact.setBackground(new java.awt.Color(255, 255, 255));
        chkContact.setText("Kunde");
        chkContact.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                chkContactItemStateChanged(evt);
            }
        });

        chkEmployee.setBackground(new java.awt.Color(255, 255, 255));
        chkEmployee.setText("Ansprechpartner");
        chkEmployee.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                chkEmployeeItemStateChanged(evt);
            }
        });

        chkCreator.setBackground(new java.awt.Color(255, 255, 255));
        chkCreator.setText("Bearbeiter");
        chkCreator.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                chkCreatorItemStateChanged(evt);
            }
        });

        chkDate.setBackground(new java.awt.Color(255, 255, 255));
        chkDate.setText("Datum");
        chkDate.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                chkDateItemStateChanged(evt);
            }
        });

        // These icon paths are relative to the process working directory, unlike
        // setAlternativeIcons, which loads classpath resources; a missing file yields an empty
        // icon rather than an error.
        dcFrom.setIcon(new javax.swing.ImageIcon("./images/icons/blue/kalender.png")); // NOI18N

        lblDateFrom.setText("Von:");

        dcTo.setIcon(new javax.swing.ImageIcon("./images/icons/blue/kalender.png")); // NOI18N

        lblDateTo.setText("Bis:");

        chkDescription.setBackground(new java.awt.Color(255, 255, 255));
        chkDescription.setText("Bezeichnung");

        javax.swing.GroupLayout pnlSearchLayout = new javax.swing.GroupLayout(pnlSearch);
        pnlSearch.setLayout(pnlSearchLayout);
        pnlSearchLayout.setHorizontalGroup(
            pnlSearchLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlSearchLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(pnlSearchLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(txtSearch)
                    .addComponent(jSeparator1)
                    .addGroup(pnlSearchLayout.createSequentialGroup()
                        .addGroup(pnlSearchLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(lblDateFrom)
                            .addComponent(lblDateTo))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(pnlSearchLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(dcFrom, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(dcTo, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                    .addComponent(jSeparator2)
                    .addComponent(jSeparator3, javax.swing.GroupLayout.Alignment.TRAILING)
                    .addGroup(pnlSearchLayout.createSequentialGroup()
                        .addGroup(pnlSearchLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(chkDescription)
                            .addComponent(chkCreator)
                            .addComponent(chkEmployee)
                            .addComponent(chkContact)
                            .addComponent(chkIdentifer)
                            .addComponent(chkDate))
                        .addGap(0, 16, Short.MAX_VALUE)))
                .addContainerGap())
        );
        pnlSearchLayout.setVerticalGroup(
            pnlSearchLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlSearchLayout.createSequentialGroup()
                .addGap(71, 71, 71)
                .addComponent(jSeparator3, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(txtSearch, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(chkIdentifer)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(chkContact)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(chkEmployee)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(chkCreator)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(chkDescription)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jSeparator1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(chkDate)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(pnlSearchLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                    .addComponent(lblDateFrom)
                    .addComponent(dcFrom, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(pnlSearchLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                    .addComponent(lblDateTo)
                    .addComponent(dcTo, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jSeparator2, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        cbxBillingType.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        cbxBillingType.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] {"Lade..." }));
        cbxBillingType.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                cbxBillingTypeItemStateChanged(evt);
            }
        });

        lblChangeBillingType.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        lblChangeBillingType.setText("Wechseln zu");

        jPanel1.setBackground(new java.awt.Color(255, 255, 255));
        // A no-argument GridLayout puts all components in one row with equal widths, so the three
        // buttons share the panel width evenly.
        jPanel1.setLayout(new java.awt.GridLayout());

        btnNewEOrderr.setIcon(new javax.swing.ImageIcon("./images/icons/blue/neu.png")); // NOI18N
        btnNewEOrderr.setText("Neu hinzufügen (manuell)");
        btnNewEOrderr.setToolTipText("E-Rechnung aus einem beliebigen Speicherort importieren");
        btnNewEOrderr.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnNewEOrderrActionPerformed(evt);
            }
        });
        jPanel1.add(btnNewEOrderr);

        btnReadFolder.setIcon(new javax.swing.ImageIcon("./images/icons/blue/aktualisieren.png")); // NOI18N
        btnReadFolder.setText("Verzeichnis neu einlesen");
        btnReadFolder.setToolTipText("Rechnungseingangsverzeichnis neu einlesen, z.B. wenn Sie eine neue E-Rechnung manuell dort hin kopiert haben");
        btnReadFolder.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnReadFolderActionPerformed(evt);
            }
        });
        jPanel1.add(btnReadFolder);

        btnEditOrder3.setIcon(new javax.swing.ImageIcon("./images/icons/blue/stammdatenUebersichtKlein.png")); // NOI18N
        btnEditOrder3.setText("Alle (neu) prüfen");
        btnEditOrder3.setToolTipText("Alle E-Rechnungen in der Liste neu auf Gültigkeit prüfen");
        btnEditOrder3.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnEditOrder3ActionPerformed(evt);
            }
        });
        jPanel1.add(btnEditOrder3);

        jPanel3.setBackground(new java.awt.Color(255, 255, 255));
        // Same single-row grid: the "Gewählte:" label and the four selection buttons each get a
        // fifth of the width.
        jPanel3.setLayout(new java.awt.GridLayout());

        lblChangeBillingType1.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        lblChangeBillingType1.setText("Gewählte:");
        jPanel3.add(lblChangeBillingType1);

        btnShowEOrder.setIcon(new javax.swing.ImageIcon("./images/icons/blue/vorschau.png")); // NOI18N
        btnShowEOrder.setText("Anzeigen");
        btnShowEOrder.setToolTipText("Markierte E-Rechnung anzeigen");
        btnShowEOrder.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnShowEOrderActionPerformed(evt);
            }
        });
        jPanel3.add(btnShowEOrder);

        btnEditOrder.setIcon(new javax.swing.ImageIcon("./images/icons/blue/bearbeiten.png")); // NOI18N
        btnEditOrder.setText("Bearbeiten");
        btnEditOrder.setToolTipText("Markierte E-Rechnung bearbeiten");
        btnEditOrder.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnEditOrderActionPerformed(evt);
            }
        });
        jPanel3.add(btnEditOrder);

        btnDeleteOrder.setIcon(new javax.swing.ImageIcon("./images/icons/blue/loeschen.png")); // NOI18N
        btnDeleteOrder.setText("Löschen");
        btnDeleteOrder.setToolTipText("Markierte E-Rechnung löschen");
        btnDeleteOrder.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnDeleteOrderActionPerformed(evt);
            }
        });
        jPanel3.add(btnDeleteOrder);

        btnDeleteOrder1.setIcon(new javax.swing.ImageIcon("./images/icons/blue/stammdatenUebersichtKlein.png")); // NOI18N
        btnDeleteOrder1.setText("Neu prüfen");
        btnDeleteOrder1.setToolTipText("Markierte E-Rechnung neu auf Gültigkeit prüfen");
        btnDeleteOrder1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnDeleteOrder1ActionPerformed(evt);
            }
        });
        jPanel3.add(btnDeleteOrder1);

        // Header label, "Wechseln zu" label and combo box form the top row; below, the table
        // (preferred height 465), jPanel1 and jPanel3 are stacked on the left, with the search
        // panel to their right.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(lblHeader)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(lblChangeBillingType)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(cbxBillingType, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                            .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(jPanel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(jPanel3, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addGap(10, 10, 10)
                        .addComponent(pnlSearch, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)))
                .addGap(14, 14, 14))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(lblHeader)
                    .addComponent(cbxBillingType, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(lblChangeBillingType))
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jScrollPane1, javax.swing.GroupLayout.PREFERRED_SIZE, 465, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jPanel1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jPanel3, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addContainerGap(57, Short.MAX_VALUE))
                    .addComponent(pnlSearch, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
        );
    }// </editor-fold>//GEN-END:initComponents

    private void btnEditOrderActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnEditOrderActionPerformed
        editSelectedOrder();
    }//GEN-LAST:event_btnEditOrderActionPerformed

    /**
     * Right click opens the popup at the pointer; the press listener added in refresh has already
     * selected that row. A left double click opens the edit dialog, and consuming the event lets
     * any other listener that checks isConsumed skip it.
     */
    private void tblOrderListMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_tblOrderListMouseClicked
        if (SwingUtilities.isRightMouseButton(evt)) {
            pumBilling.show(evt.getComponent(), evt.getX(), evt.getY());
        } else if (SwingUtilities.isLeftMouseButton(evt)
                && evt.getClickCount() == 2
                && !evt.isConsumed()) {
            evt.consume();
            editSelectedOrder();
        }
    }//GEN-LAST:event_tblOrderListMouseClicked

    private void btnDeleteOrderActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnDeleteOrderActionPerformed
        deleteSelectedOrder();
    }//GEN-LAST:event_btnDeleteOrderActionPerformed

    /**
     * Clears the field on every focus gain, which removes the "Suche..." placeholder but also any
     * text typed before.
     */
    private void txtSearchFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_txtSearchFocusGained
        txtSearch.setText("");
    }//GEN-LAST:event_txtSearchFocusGained

    /**
     * Each search control change calls refresh(), which rebuilds the full model from the cached
     * list.
     */
    private void chkIdentiferItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_chkIdentiferItemStateChanged
        refresh();
    }//GEN-LAST:event_chkIdentiferItemStateChanged

    private void chkContactItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_chkContactItemStateChanged
        refresh();
    }//GEN-LAST:event_chkContactItemStateChanged

    private void chkEmployeeItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_chkEmployeeItemStateChanged
        refresh();
    }//GEN-LAST:event_chkEmployeeItemStateChanged

    private void chkCreatorItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_chkCreatorItemStateChanged
        refresh();
    }//GEN-LAST:event_chkCreatorItemStateChanged

    private void chkDateItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_chkDateItemStateChanged
        refresh();
    }//GEN-LAST:event_chkDateItemStateChanged

    private void txtSearchKeyReleased(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtSearchKeyReleased
        refresh();
    }//GEN-LAST:event_txtSearchKeyReleased

    private void cbxBillingTypeItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_cbxBillingTypeItemStateChanged
    }//GEN-LAST:event_cbxBillingTypeItemStateChanged

    private void mitEditActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_mitEditActionPerformed
        editSelectedOrder();
    }//GEN-LAST:event_mitEditActionPerformed


    /**
     * Popup "new" entry: a null io puts the dialog in create mode; afterwards it only redraws,
     * while newEOrder also reloads incomingOrderList from the DAO before refresh.
     */
    private void mitNewEOrderActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_mitNewEOrderActionPerformed
        dlgCreateEditIncomingOrder.io = null;
        dlgCreateEditIncomingOrder dlgCeI = new dlgCreateEditIncomingOrder(null, true);
        dlgCeI.setVisible(true);
        refresh();
    }//GEN-LAST:event_mitNewEOrderActionPerformed

    private void mitShowSelectedOrderActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_mitShowSelectedOrderActionPerformed
        viewSelectedOrder();
    }//GEN-LAST:event_mitShowSelectedOrderActionPerformed

    private void mitDeleteActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_mitDeleteActionPerformed
        deleteSelectedOrder();
    }//GEN-LAST:event_mitDeleteActionPerformed

    private void mitValidateActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_mitValidateActionPerformed
        validateSelectedEOrder();
    }//GEN-LAST:event_mitValidateActionPerformed

    /**
     * Public and constant true; read by initComponents to decide whether the "new" and "show"
     * popup items are added.
     */
    public boolean orderTypeIsAnyInvoiceOrReminder() {
        return true;
    }

    /**
     * Re-checks every cached order: refresh(true) first marks all rows "unbekannt", then each
     * order is checked, its flag saved and the table redrawn with refresh(), so after the first
     * order every row shows its stored Ja/Nein again. Example: 5 orders with 2 invalid leave
     * countFailed at 2 and give one warning, not two.
     */
    private void validateAllEOrders() {
        Contentloader.showLoading(true);
        int countFailed = 0;
        refresh(true);
        MessageBox.showMessage("Achtung, je nach Anzahl der Rechnungen kann dieser Vorgang bis zu wenige Minuten dauern!");
        try {
            for (IncomingOrder io : incomingOrderList) {
                if (incomingOrderController.isERechnungValid(io)) {
                    io.setIsvalid(true);
                    // Saved at once for each order, so if a later check throws, the results of the
                    // orders checked before it are already stored.
                    IncomingOrderDAO.save(io);
                } else {
                    io.setIsvalid(false);
                    IncomingOrderDAO.save(io);
                    countFailed++;
                }
                refresh();
            }
            Contentloader.showLoading(false);
            if (countFailed > 0) {
                MessageBox.showMessage(this, "Mindestens eine Rechnung ist keine gültige E-Rechnung oder beschädigt!", "Warnung", JOptionPane.WARNING_MESSAGE);
            }
        } catch (Throwable ex) {
            ex.printStackTrace();
            MessageBox.showMessage(this, "Fehler beim prüfen der E-Rechnungen!", "Fehler", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Checks only the selected order; the result is saved whether it is valid or not, and in the
     * invalid case only after the warning. If the check throws, the flag is not changed and
     * nothing is saved.
     */
    private void validateSelectedEOrder() {
        if (tblOrderList.getSelectedRow() >= 0) {
            IncomingOrder selectedIO = (IncomingOrder) tblOrderList.getValueAt(tblOrderList.getSelectedRow(), 0);
            try {
                if (incomingOrderController.isERechnungValid(selectedIO)) {
                    selectedIO.setIsvalid(true);
                } else {
                    selectedIO.setIsvalid(false);
                    MessageBox.showMessage(this, "Die Rechnung ist keine gültige E-Rechnung oder beschädigt!", "Warnung", JOptionPane.WARNING_MESSAGE);
                }
                IncomingOrderDAO.save(selectedIO);
                refresh();
            } catch (Throwable ex) {
                ex.printStackTrace();
                MessageBox.showMessage(this, "Fehler beim prüfen der E-Rechnung!", "Fehler", JOptionPane.ERROR_MESSAGE);
            }
        } else {
            MessageBox.showMessage("Keine Rechnung ausgewählt!");
        }
    }

    /**
     * The row is removed from the cached list only when deleteOrder returns true, meaning the user
     * confirmed and the DAO delete succeeded; List.remove works here because the object came from
     * this list.
     */
    private void deleteSelectedOrder() {
        if (tblOrderList.getSelectedRow() >= 0) {
            IncomingOrder selectedIO = (IncomingOrder) tblOrderList.getValueAt(tblOrderList.getSelectedRow(), 0);
            if (deleteOrder(selectedIO)) {
                incomingOrderList.remove(selectedIO);
                refresh();
            }
        } else {
            MessageBox.showMessage("Keine Rechnung ausgewählt!");
        }
    }

    /**
     * Static so it needs no panel instance; the dialogs have a null parent. It returns false both
     * when the user does not choose Yes (No or closing the dialog) and when
     * IncomingOrderDAO.delete fails, but only the failure case shows an error dialog and an error
     * notice.
     */
    public static boolean deleteOrder(IncomingOrder selectedIO) {
        int choice = JOptionPane.showConfirmDialog(null, selectedIO.toString() + " wirklich löschen?", "Löschen bestätigen", JOptionPane.YES_NO_OPTION);
        if (choice == JOptionPane.YES_OPTION) {
            boolean result = IncomingOrderDAO.delete(selectedIO);
            if (result) {
                Contentloader.setNoticeText("'" + selectedIO + "' erfolgreich gelöscht", Contentloader.OK_COLOUR);
                return true;
            } else {
                JOptionPane.showMessageDialog(null, selectedIO.toString() + " kann nicht gelöscht werden, möglichweise ist die Datei gesperrt!", "Löschen fehlgeschlagen", JOptionPane.ERROR_MESSAGE);
                Contentloader.setNoticeText("Löschen fehlgeschlagen", Contentloader.ERROR_COLOUR);
                return false;
            }
        }
        return false;
    }

    /**
     * CHECKS ONLY IF FILES ARE ALREADY IMPORTED!
     *
     * @param files files found in the incoming order folder
     */
    private void reCheckFolder(File[] files) {
        Contentloader.showLoading(true);
        // Copied into an ArrayList because the fixed-size list from Arrays.asList does not support
        // remove; a null array throws here, so the caller must pass a non-null array.
        ArrayList<File> arrFiles = new ArrayList<>(Arrays.asList(files));
        int countNew = 0;
        // Removes every file that already has a record, matched with File.equals on the stored
        // path; stored paths use forward slashes, and on Windows java.io.File turns them back into
        // backslashes, so "C:/in/a.pdf" still matches "C:\in\a.pdf".
        for (IncomingOrder io : incomingOrderList) {
            java.io.File f = new java.io.File(io.getFilename());
            if (arrFiles.contains(f)) {
                arrFiles.remove(f);
            }
        }
        // arrFiles enthält nun alle Dateien, die noch nicht in der Liste erfasst sind!
        for (File f : arrFiles) {
            // Subdirectories of the folder are never imported.
            if (!f.isDirectory()) {
                if (f.getAbsolutePath().toLowerCase().endsWith(".pdf")) {
                    // The appended space anchors the replace to the end of the path:
                    // "/in/x.pdf_y.pdf" becomes "/in/x.pdf_y.pdf " and then "/in/x.pdf_y.xml",
                    // leaving the inner ".pdf_" untouched.
                    String strFileNew = f.getAbsolutePath() + " ";
                    strFileNew = strFileNew.replace(".pdf ", ".xml");
                    File fTest = new File(strFileNew);
                    // A PDF is imported only when no XML with the same base name sits next to it;
                    // when one exists, the PDF is skipped and the XML is picked up by the non-PDF
                    // branch, unless it is already listed.
                    if (!fTest.exists()) {
                        countNew++;
                        // The note is the file name cut at its last dot, e.g. "invoice.v2.pdf"
                        // gives "invoice.v2".
                        String nameWithoutExtension = f.getName().substring(0, f.getName().lastIndexOf("."));
                        IncomingOrder newIo = new IncomingOrder();
                        newIo.setFilename(f.getAbsolutePath().replace("\\", "/"));
                        newIo.setId(-1);
                        // New records start unchecked (isvalid false, shown as "Nein") and use the
                        // scan time as both import and invoice date, since nothing is read from
                        // the file's content.
                        newIo.setIsvalid(false);
                        newIo.setImport_date(new Date());
                        newIo.setOrder_date(new Date());
                        newIo.setNote(nameWithoutExtension);
                        newIo.setSender("");
                        newIo.setTypeid(4);
                        IncomingOrderDAO.save(newIo);
                    }
                } else {
                    countNew++;
                    String nameWithoutExtension = f.getName().substring(0, f.getName().lastIndexOf("."));
                    IncomingOrder newIo = new IncomingOrder();
                    newIo.setFilename(f.getAbsolutePath().replace("\\", "/"));
                    newIo.setId(-1);
                    newIo.setIsvalid(false);
                    newIo.setImport_date(new Date());
                    newIo.setOrder_date(new Date());
                    newIo.setNote(nameWithoutExtension);
                    newIo.setSender("");
                    newIo.setTypeid(4);
                    IncomingOrderDAO.save(newIo);
                }
            }
        }
        // countNew counts only files that were saved here; e.g. 3 unlisted files where one PDF has
        // a matching XML give countNew 2.
        if (countNew > 0) {
            MessageBox.showMessage(this, "Es wurden " + countNew + " E-Rechnungen erkannt und neu hinzugefügt.\r\nBearbeiten Sie bitte ggf. deren Details, wenn gewünscht.", "Information", JOptionPane.INFORMATION_MESSAGE);
        } else {
            MessageBox.showMessage("Es wurden keine neuen E-Rechnungen gefunden!");
        }
        // The list is reloaded so records saved by the DAO during the scan show up; the new
        // objects replace the old cached ones.
        initIncomingOrderList();
        refresh();
        Contentloader.showLoading(false);
    }

    /**
     * Opens the modal dialog in create mode (null io), then reloads the cached list from the DAO
     * before redrawing so a record saved by the dialog shows up.
     */
    private void newEOrder() {
        dlgCreateEditIncomingOrder.io = null;
        dlgCreateEditIncomingOrder dlgCeI = new dlgCreateEditIncomingOrder(null, true);
        dlgCeI.setVisible(true);
        initIncomingOrderList();
        refresh();
    }
    
    private void btnNewEOrderrActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnNewEOrderrActionPerformed
        newEOrder();
    }//GEN-LAST:event_btnNewEOrderrActionPerformed

    /**
     * The info message comes first, then the file array from incomingOrderController is passed to
     * reCheckFolder.
     */
    private void btnReadFolderActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnReadFolderActionPerformed
        MessageBox.showMessage(this, "Der Rechnungseingangsordner wird auf neue, noch nicht erfasste E-Rechnungen geprüft!", "Info", JOptionPane.INFORMATION_MESSAGE);
        reCheckFolder(incomingOrderController.readERechnungFolder());
    }//GEN-LAST:event_btnReadFolderActionPerformed

    /**
     * Handler for the "Neu prüfen" button: re-checks only the selected order, with the loading
     * indicator shown around the call.
     */
    private void btnDeleteOrder1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnDeleteOrder1ActionPerformed
        Contentloader.showLoading(true);
        validateSelectedEOrder();
        Contentloader.showLoading(false);
    }//GEN-LAST:event_btnDeleteOrder1ActionPerformed

    /**
     * Handler for the "Alle (neu) prüfen" button.
     */
    private void btnEditOrder3ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnEditOrder3ActionPerformed
        validateAllEOrders();
    }//GEN-LAST:event_btnEditOrder3ActionPerformed

    /**
     * Shows the loading indicator only for the duration of the call to open the selected order.
     */
    private void btnShowEOrderActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnShowEOrderActionPerformed
        Contentloader.showLoading(true);
        viewSelectedOrder();
        Contentloader.showLoading(false);
    }//GEN-LAST:event_btnShowEOrderActionPerformed

    private void editSelectedBilling() {

    }

    private void changeStatusOfSelectedBillingTo(int id) {
        if (tblOrderList.getSelectedRow() >= 0) {
            Billing billing = (Billing) tblOrderList.getValueAt(tblOrderList.getSelectedRow(), 0);
            billing.setStatusID(id);
            BillingDAO.save(billing);
            refresh();
        }
    }

    private void showPaymentsOfSelectedBilling() {
        if (tblOrderList.getSelectedRow() >= 0) {
            Billing billing = (Billing) tblOrderList.getValueAt(tblOrderList.getSelectedRow(), 0);
            dlgShowBillingPayment dlgShow = new dlgShowBillingPayment(null, true, billing);
            dlgShow.setVisible(true);
            refresh();
        }

    }

    private void createPaymentForSelectedBilling() {
        if (tblOrderList.getSelectedRow() >= 0) {
            Billing billing = (Billing) tblOrderList.getValueAt(tblOrderList.getSelectedRow(), 0);
            dlgCreateBillingPayment dlgCreate = new dlgCreateBillingPayment(null, true, billing);
            dlgCreate.setVisible(true);
            refresh();
        }

    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton btnDeleteOrder;
    private javax.swing.JButton btnDeleteOrder1;
    private javax.swing.JButton btnEditOrder;
    private javax.swing.JButton btnEditOrder3;
    private javax.swing.JButton btnNewEOrderr;
    private javax.swing.JButton btnReadFolder;
    private javax.swing.JButton btnShowEOrder;
    private javax.swing.JComboBox cbxBillingType;
    private javax.swing.JCheckBox chkContact;
    private javax.swing.JCheckBox chkCreator;
    private javax.swing.JCheckBox chkDate;
    private javax.swing.JCheckBox chkDescription;
    private javax.swing.JCheckBox chkEmployee;
    private javax.swing.JCheckBox chkIdentifer;
    private com.toedter.calendar.JDateChooser dcFrom;
    private com.toedter.calendar.JDateChooser dcTo;
    private de.bridalin.general.EditingPopupMenu editingPopupMenu;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JSeparator jSeparator1;
    private javax.swing.JSeparator jSeparator2;
    private javax.swing.JSeparator jSeparator3;
    private javax.swing.JLabel lblChangeBillingType;
    private javax.swing.JLabel lblChangeBillingType1;
    private javax.swing.JLabel lblDateFrom;
    private javax.swing.JLabel lblDateTo;
    private javax.swing.JLabel lblHeader;
    private javax.swing.JMenuItem mitDelete;
    private javax.swing.JMenuItem mitEdit;
    private javax.swing.JMenuItem mitNewEOrder;
    private javax.swing.JMenuItem mitShowSelectedOrder;
    private javax.swing.JMenuItem mitValidate;
    /**
     * Built in initComponents but hidden by the constructor.
     */
    private javax.swing.JPanel pnlSearch;
    private javax.swing.JPopupMenu pumBilling;
    /**
     * Its model and row sorter are replaced on every refresh; column 0 of the model always holds
     * the IncomingOrder object for that row.
     */
    private javax.swing.JTable tblOrderList;
    private javax.swing.JTextField txtSearch;
    // End of variables declaration//GEN-END:variables
}
