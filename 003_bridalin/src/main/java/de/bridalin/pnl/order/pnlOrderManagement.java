/*
 * Lists billing documents of one type, or of every type when the type id is -1, in a sortable and
 * filterable table, and offers editing, deletion, status changes, payments and copying a billing
 * into a new document of another type. The constructor builds the Swing form, fills the sort and
 * type combo boxes and then, on a later event-dispatch turn, loads billingList from BillingDAO and
 * calls refresh. refresh rebuilds the table model from billingList and keeps only the rows that
 * billingIsSearched accepts under the current contact, search text, checkboxes, date range and
 * status boxes. Every row action reads the Billing object stored in hidden column 0 of the
 * selected view row, and actions that open another screen hand a menu panel and a content panel to
 * Contentloader.setContent. billingTypeID must be set before initComponents runs, because the
 * popup menu's payment-related entries are chosen there from it.
 */
package de.bridalin.pnl.order;

import com.toedter.calendar.JDateChooser;

import de.bridalin.data.billing.Billing;
import de.bridalin.data.billing.BillingBillingDAO;
import de.bridalin.data.billing.BillingDAO;
import de.bridalin.data.billing.BillingPositionDAO;
import de.bridalin.data.billing.BillingType;
import de.bridalin.data.billing.BillingTypeDAO;
import de.bridalin.data.contact.Contact;
import de.bridalin.data.contact.ContactDAO;
import de.bridalin.data.employee.Employee;
import de.bridalin.data.employee.EmployeeDAO;
import de.bridalin.data.settings.SettingDAO;
import de.bridalin.data.status.Status;
import de.bridalin.data.status.StatusDAO;
import de.bridalin.dlg.billing.dlgCreateBillingPayment;
import de.bridalin.dlg.billing.dlgShowBillingPayment;
import de.bridalin.dlg.contact.dlgSearchContactByType;
import de.bridalin.faktura.Contentloader;
import de.bridalin.general.DateStringComparator;
import de.bridalin.general.EditingPopupMenu;
import de.bridalin.general.GeneralFunctions;
import de.bridalin.sort.BillingSort;

import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableRowSorter;

/**
 * Keeps the loaded list and all filter state in its Swing components; filtering always works in
 * memory on billingList, and only construction, a change of sort order or a type change reads
 * billings from BillingDAO again.
 */
public class pnlOrderManagement extends javax.swing.JPanel {

    //GUI
    private EditingPopupMenu editingPopupMenu;
    //Selections
    private Contact currentContact = null;
    /**
     * -1 stands for the prepended all-types entry and makes initBillingList load every billing;
     * any other value restricts the list to that one type. initComponents reads it to decide which
     * popup entries exist, so the constructor assigns it before building the form.
     */
    private int billingTypeID; //Offer, order, invoice, ...
    /**
     * In-memory list filled by initBillingList; refresh filters it without querying again, and
     * deleteSelectedOrder removes a deleted entry from it directly so the table shrinks without a
     * new load.
     */
    private ArrayList<Billing> billingList;
    /**
     * The types from BillingTypeDAO with a synthetic id -1 entry placed first; it backs
     * cbxBillingType and is searched by id in the constructor and in
     * changeDataAccordingToOrderType.
     */
    private ArrayList<BillingType> billingTypeList;
    /**
     * While true, cbxBillingTypeItemStateChanged ignores all events, so programmatic changes to
     * the type combo's model or selection do not replace this panel with a newly built one.
     */
    private boolean blockCbxChangeEvents = false;

    /**
     * Creates new form pnlOrderManagement
     */
    public pnlOrderManagement(int billingTypeID) {
        this.billingTypeID = billingTypeID;
        initComponents();
        setAlternativeIcons();
        initCbxSortList();
        initCbxBillingType();
        // Set again because initCbxBillingType has already reset the flag to false; without it,
        // selecting the current type would run cbxBillingTypeItemStateChanged and rebuild the
        // whole screen for the type it already shows.
        blockCbxChangeEvents = true;
        // Picks the list entry whose id equals billingTypeID; for -1 that is the prepended
        // all-types entry, so the combo matches the list being shown.
        cbxBillingType.setSelectedItem(GeneralFunctions.findObjectById(billingTypeList, billingTypeID));
        blockCbxChangeEvents = false;
        Contentloader.showLoading(true);
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                // Runs on the event-dispatch thread after the constructor has returned.
                // changeDataAccordingToOrderType needs only billingTypeList, but refresh iterates
                // billingList, which initBillingList fills just before it, so these two calls must
                // keep this order.
                changeDataAccordingToOrderType();
                initBillingList();
                refresh();
                Contentloader.showLoading(false);
            }
        });
    }

    /**
     * Replaces only the edit and delete button icons, and only when the icon setting's value
     * equals "blue"; with any other value the icons assigned in initComponents stay in place.
     */
    private void setAlternativeIcons() {
        if (SettingDAO.getIcons().getValue().equals("blue")) {
            btnEditOrder.setIcon(new ImageIcon(getClass().getResource("/de/bridalin/icons/alternative/edit_16.png")));
            btnDeleteOrder.setIcon(new ImageIcon(getClass().getResource("/de/bridalin/icons/alternative/delete_16.png")));
        }
    }

    /**
     * Replaces the placeholder items set in initComponents with BillingSort.getDefaultList(); the
     * selected BillingSort is what initBillingList hands to the DAO, so this runs before the first
     * load in the deferred task.
     */
    private void initCbxSortList() {
        cbxSortList.setModel(new DefaultComboBoxModel(BillingSort.getDefaultList()));
    }

    /**
     * Reverse, append, reverse places the synthetic entry in front while keeping the DAO's order:
     * for types [A, B, C] the list becomes [C, B, A], then [C, B, A, ALL], then [ALL, A, B, C].
     */
    private void initCbxBillingType() {
        blockCbxChangeEvents = true;
        billingTypeList = BillingTypeDAO.getBillingTypeList();
        Collections.reverse(billingTypeList);
        // Id -1 is the same value that initBillingList and orderTypeIsAnyInvoiceOrReminder treat
        // as the all-types list.
        billingTypeList.add(new BillingType(-1, "ALL", "Alle", -1L));
        Collections.reverse(billingTypeList);
        cbxBillingType.setModel(new DefaultComboBoxModel(billingTypeList.toArray()));
        // The flag is reset on exit, which is why the constructor raises it again around its own
        // setSelectedItem call.
        blockCbxChangeEvents = false;
    }

    /**
     * Sets the header text from the description of the type in billingTypeList whose id equals
     * billingTypeID; for -1 this resolves to the prepended all-types entry.
     */
    private void changeDataAccordingToOrderType() {
        BillingType type = (BillingType) GeneralFunctions.findObjectById(billingTypeList, billingTypeID);
        lblHeader.setText("Liste - " + type.getDescription());
    }

    public Contact getCurrentContact() {
        return currentContact;
    }

    /**
     * Only stores the contact: the table is filtered by it at the next refresh, which this setter
     * does not trigger, and txtContact is not updated here.
     */
    public void setCurrentContact(Contact currentContact) {
        this.currentContact = currentContact;
    }

    /**
     * Queries the database with the sort order selected in cbxSortList; -1 loads billings of every
     * type, any other id only that type. The result replaces billingList, so in-memory removals
     * made since the last load are superseded by the fresh list.
     */
    private void initBillingList() {
        if (billingTypeID == -1) {
            billingList = BillingDAO.getBillingListAll((BillingSort) cbxSortList.getSelectedItem());
        } else {
            billingList = BillingDAO.getBillingListByBillingTypeId(billingTypeID, (BillingSort) cbxSortList.getSelectedItem());
        }
    }

    /**
     * Rebuilds the whole table from billingList: for each billing that billingIsSearched accepts
     * it looks up contact, employee and status by id through their DAOs, so the work grows with
     * the list and is repeated on every filter change and every key released in txtSearch. A new
     * model and a new row sorter are installed each time, which drops any column sort the user had
     * clicked.
     */
    public void refresh() {
        // Only an empty source list produces this notice; a list whose rows are all filtered out
        // simply shows an empty table.
        if (billingList.isEmpty()) {
            Contentloader.setNoticeText("Laden erfolgreich - Liste ist leer", Contentloader.DEFAULT_COLOUR);
        }
        // die Spaltentitel
        Vector vTitle = new Vector();
        // The blank title belongs to column 0, which carries the Billing object itself and is
        // shrunk to width 0 further down.
        vTitle.addElement("");
        vTitle.addElement("Nummer");
        vTitle.addElement("Kunde");
        vTitle.addElement("Ansprechpartner");
        vTitle.addElement("Bezeichnung");
        vTitle.addElement("Status");
        vTitle.addElement("Datum");

        // Daten
        Vector vData = new Vector();
        for (Billing billing : billingList) {
            if (billingIsSearched(billing)) {
                Vector row = new Vector();
                // Every selection handler casts view column 0 back to Billing, so the object has
                // to stay the first element of each row.
                row.addElement(billing); // Objekt zum Auslesen der Auswahl
                row.addElement(billing.getIdentifer());
                // Contact, employee and status are fetched per row by the ids stored on the
                // billing, and the returned objects are dereferenced directly for the displayed
                // text.
                Contact contact = ContactDAO.getContactById(billing.getContactID());
                row.addElement(contact.getCompany());
                Employee employee = EmployeeDAO.getEmployeeById(billing.getEmployeeID());
                row.addElement(employee.toString());
                row.addElement(billing.getDescription());
                Status status = StatusDAO.getStatusById(billing.getStatusID());
                row.addElement(status.toString());
                // The date is stored as formatted text, which is why column 6 needs
                // DateStringComparator instead of plain string order when the user sorts by it.
                row.addElement(GeneralFunctions.formatDateToString(billing.getDate()));

                vData.add(row);
            }
        }

        // die Tabelle
        DefaultTableModel defaultTableModel = new DefaultTableModel(vData, vTitle) {
            @Override
            public boolean isCellEditable(int row, int column) {
                return false;
            }
        };
        // Built on the new model so the sorter can map view rows to model rows; JTable.getValueAt
        // takes view indices, so handlers reading the selected row get the billing actually shown
        // there even while sorted.
        TableRowSorter oRowSorter = new TableRowSorter(defaultTableModel); //Tabelle sortierbar machen
        // Index 6 is the date column in vTitle; reordering or inserting columns there requires
        // moving this index too.
        oRowSorter.setComparator(6, new DateStringComparator()); //Sortierung für Datum einrichten

        tblOrderList.setModel(defaultTableModel);
        // Width 0 hides the Billing object column from the user while keeping it in the model for
        // getValueAt.
        GeneralFunctions.setColumnWidth(tblOrderList.getColumnModel().getColumn(0), 0); //BillingObj
        GeneralFunctions.setColumnWidth(tblOrderList.getColumnModel().getColumn(1), 100); //Ident
        GeneralFunctions.setColumnWidth(tblOrderList.getColumnModel().getColumn(2), 150); //Company
        GeneralFunctions.setColumnWidth(tblOrderList.getColumnModel().getColumn(3), 150); //Employ
        //Desc desto breiter
        GeneralFunctions.setColumnWidth(tblOrderList.getColumnModel().getColumn(5), 80); //Status
        GeneralFunctions.setColumnWidth(tblOrderList.getColumnModel().getColumn(6), 80); //Date
        // Single selection matches the handlers, which each act on getSelectedRow() alone.
        tblOrderList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // A fixed column order also guarantees that view column 0 stays the Billing column the
        // handlers read.
        tblOrderList.getTableHeader().setReorderingAllowed(false); //Spaltenreihenfolge nicht änderbar

        // The sorter created by this call is replaced by oRowSorter at the end of this method, so
        // the date comparator is the one in effect.
        tblOrderList.setAutoCreateRowSorter(true);
        // On a right-button press, selects the row under the pointer so that the popup opened by
        // tblOrderListMouseClicked acts on that row rather than on a previously selected one.
        tblOrderList.addMouseListener(new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent e) {

                // mousePressed arrives before mouseClicked, so the selection has already moved by
                // the time the popup menu is shown.
                if (!SwingUtilities.isLeftMouseButton(e) && SwingUtilities.isRightMouseButton(e)) {
                    Point p = e.getPoint();
                    int rowNumber = tblOrderList.rowAtPoint(p);
                    ListSelectionModel model = tblOrderList.getSelectionModel();
                    model.setSelectionInterval(rowNumber, rowNumber);
                }
            }
        });
        tblOrderList.setRowSorter(oRowSorter); //Tabelle sortierbar machen
    }

    /**
     * Used by the Bearbeiten button and by a double click. In the all-types list (-1) the
     * billing's own type id is passed on, since pnlOrderMenu and pnlOrderCreation are given a
     * concrete type. When no row is selected getSelectedRow() is -1 and nothing happens.
     */
    private void editSelectedOrder() {
        if (tblOrderList.getSelectedRow() >= 0) {
            //Ermittle den Beleg
            Billing selectedBilling = (Billing) tblOrderList.getValueAt(tblOrderList.getSelectedRow(), 0);
            //Binde das BillingObj in pnlOrderCreation ein
            Integer pBillingTypeID = billingTypeID;
            if (billingTypeID == -1) {
                pBillingTypeID = selectedBilling.getBillingTypeID();
            }
            // Passes true as the third argument, whereas newFromSelectedBilling passes false to
            // the same editor class.
            Contentloader.setContent(
                    new pnlOrderMenu(pBillingTypeID),
                    new pnlOrderCreation(pBillingTypeID, selectedBilling, true));
        }
    }

    /**
     * On success the same object is removed from billingList and the table rebuilt, without
     * another database query; after a cancel, a refused delete or a failed delete the list stays
     * as it was.
     */
    private void deleteSelectedOrder() {
        if (tblOrderList.getSelectedRow() >= 0) {
            //Ermittle den Beleg
            Billing selectedBilling = (Billing) tblOrderList.getValueAt(tblOrderList.getSelectedRow(), 0);
            //Lösche den Beleg
            if (deleteOrder(selectedBilling)) {
                //Aktualisiere die Liste
                billingList.remove(selectedBilling);
                refresh();
            }
        }
    }

    /**
     * Public and static so it can be called without this panel. Returns true only when the user
     * answers Yes, no other billing references this one and BillingDAO.delete succeeds; the
     * billing's positions and the links where it is the head are deleted before the billing
     * itself.
     */
    public static boolean deleteOrder(Billing selectedBilling) {
        int choice = JOptionPane.showConfirmDialog(null, selectedBilling.toString() + " wirklich löschen?", "Löschen bestätigen", JOptionPane.YES_NO_OPTION);
        if (choice == JOptionPane.YES_OPTION) {
            // A billing that another billing still references is refused before any delete
            // statement runs, with an error dialog and an error notice.
            if (!referenceExists(selectedBilling)) {
                BillingPositionDAO.deleteByBilling(selectedBilling);
                BillingBillingDAO.deleteByBillingHead(selectedBilling);
                // The head record goes last, and its boolean result alone decides whether success
                // is reported.
                if (BillingDAO.delete(selectedBilling)) {
                    Contentloader.setNoticeText("'" + selectedBilling + "' erfolgreich gelöscht", Contentloader.OK_COLOUR);
                    return true;
                } else {
                    JOptionPane.showMessageDialog(null, selectedBilling.toString() + " kann nicht gelöscht werden, möglichweise wurden Zahlungen eingetragen.", "Löschen fehlgeschlagen", JOptionPane.ERROR_MESSAGE);
                }
            } else {
                JOptionPane.showMessageDialog(null, selectedBilling.toString() + " kann nicht gelöscht" + "werden, da ein Verweis darauf existiert", "Löschen fehlgeschlagen", JOptionPane.ERROR_MESSAGE);
                Contentloader.setNoticeText("Löschen fehlgeschlagen", Contentloader.ERROR_COLOUR);
            }
        }
        // Reached after No, after the dialog is closed without an answer, when a reference exists
        // and when the final delete fails.
        return false;
    }

    /**
     * Wraps BillingBillingDAO.referenceExists, the guard deleteOrder checks before deleting
     * anything.
     */
    private static boolean referenceExists(Billing billing) {
        return BillingBillingDAO.referenceExists(billing);
    }

    /**
     * Decides whether one billing is shown: a chosen contact must match, any checked text field
     * containing the lower-cased search text lets it through, a checked date range with both ends
     * set must contain its date, and its status id must belong to a checked status box. Example:
     * search "abc" with only Nummer checked, identifier "X-ABC-1" lower-cases to "x-abc-1" and
     * matches, yet with status 2 and Geschlossen unchecked the method still returns false.
     */
    private boolean billingIsSearched(Billing billing) {
        boolean isSearched = false;
        
        //Ist der Beleg vom zu findenden Kunden?
        if (currentContact != null) {
            if (billing.getContactID() != currentContact.getId()) {
                return false;
            }
        }
        
        // The placeholder counts as no text, and an empty string is contained in every string, so
        // with the placeholder or a cleared field each checked text field matches. Typed text is
        // lower-cased here and each field below is lower-cased too, which makes the match
        // case-insensitive: typing "ABC" still matches "x-abc-1".
        String searchString = txtSearch.getText().equals("Suche...") ? "" : txtSearch.getText().toLowerCase();//Wenn Platzhalter, suche nach nichts (zeige alles)
        if (chkIdentifer.isSelected()) {
            if (GeneralFunctions.stringIsNull(billing.getIdentifer()).toLowerCase().contains(searchString)) {
                isSearched = true;
            }
        }
        // Matches on the company of the contact looked up by id, the same value the Kunde column
        // shows.
        if (chkContact.isSelected()) {
            if (GeneralFunctions.stringIsNull(ContactDAO.getContactById(billing.getContactID()).getCompany()).toLowerCase().contains(searchString)) {
                isSearched = true;
            }
        }
        // Succeeds when either surname or forname contains the text, so "an" matches an employee
        // whose first or last name contains those letters.
        if (chkEmployee.isSelected()) {
            Employee e = EmployeeDAO.getEmployeeById(billing.getEmployeeID());
            if (GeneralFunctions.stringIsNull(e.getSurname()).toLowerCase().contains(searchString)
                    || GeneralFunctions.stringIsNull(e.getForname()).toLowerCase().contains(searchString)) {
                isSearched = true;
            }
        }
        if (chkDescription.isSelected()) {
            if (GeneralFunctions.stringIsNull(billing.getDescription()).toLowerCase().contains(searchString)) {
                isSearched = true;
            }
        }
        // Uses getCreatorID, which has no column in the table, so a row can match on a name the
        // user does not see.
        if (chkCreator.isSelected()) {
            Employee e = EmployeeDAO.getEmployeeById(billing.getCreatorID());
            if (GeneralFunctions.stringIsNull(e.getSurname()).toLowerCase().contains(searchString)
                    || GeneralFunctions.stringIsNull(e.getForname()).toLowerCase().contains(searchString)) {
                isSearched = true;
            }
        }
        // The date range is an extra restriction, not another way to match: a billing outside it
        // returns false at once, whatever the text fields found.
        if (chkDate.isSelected()) {
            Date fromDate = dcFrom.getDate();
            Date toDate = dcTo.getDate();
            if (fromDate != null && toDate != null) { //Filtere nur, wenn beide Felder ausgefüllt wurden
                toDate = GeneralFunctions.makeDateInclusive(toDate);
                Date billingDate = billing.getDate();
                // The empty branch means the billing lies inside the window and checking
                // continues; only a date outside it leads to rejection.
                if (billingDate.after(fromDate) && billingDate.before(toDate)) {
                } else
                    return false;
            }
        }
        // With no text field checked the text stage is switched off and every billing passes it,
        // leaving the contact, date and status filters to decide alone.
        if (chkIdentifer.isSelected() || chkContact.isSelected() || chkEmployee.isSelected() || chkDescription.isSelected() || chkCreator.isSelected()) {
            //Normale Sucheinstellungen. Keine Änderung
        } else {
            //Wenn keine Passe Sucheinstellung getroffen wurde. Soll nach allem gesucht werden
            isSearched = true;
        }

        //Prüfe den Status
        boolean statusIsSelected = false;
        // Each status box admits one fixed status id: Offen 1, Geschlossen 2, Verschickt 3, In
        // Bearbeitung 4, Bezahlt 5, Teilw. Bezahlt 6, the same ids the "Status ändern zu..."
        // entries write. A billing with any other status id, or any billing while all six boxes
        // are cleared, is not shown.
        if ((chkOpen.isSelected() && billing.getStatusID() == 1)
                || (chkEditing.isSelected() && billing.getStatusID() == 4)
                || (chkSend.isSelected() && billing.getStatusID() == 3)
                || (chkPayed.isSelected() && billing.getStatusID() == 5)
                || (chkPartialPayed.isSelected() && billing.getStatusID() == 6)
                || chkClosed.isSelected() && billing.getStatusID() == 2)  {
            statusIsSelected = true;
        }
        
        // Both the text stage and the status stage must pass; contact and date were already
        // enforced by the early returns above.
        return isSearched && statusIsSelected;
    }

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Generated form setup; the conditions around some add calls are its only logic, and they
        // read billingTypeID, which is why that field must be assigned before this method runs.
        editingPopupMenu = new EditingPopupMenu();
        pumBilling = new JPopupMenu();
        mitEdit = new JMenuItem();
        mitCreatePayment = new JMenuItem();
        mitShowPayments = new JMenuItem();
        menSetStatus = new JMenu();
        mitStatusOpen = new JMenuItem();
        mitStatusEditing = new JMenuItem();
        mitStatusSend = new JMenuItem();
        mitStatusPartialPayed = new JMenuItem();
        mitStatusPayed = new JMenuItem();
        mitStatusClosed = new JMenuItem();
        mitCreateReminder = new JMenuItem();
        mitDelete = new JMenuItem();
        menNewFrom = new JMenu();
        mitNewOffer = new JMenuItem();
        mitNewOrder = new JMenuItem();
        mitNewBooking = new JMenuItem();
        mitNewDeliveryNote = new JMenuItem();
        mitNewInvoice = new JMenuItem();
        mitNewInvoiceCorrection = new JMenuItem();
        mitNewInstallement = new JMenuItem();
        mitNewFinal = new JMenuItem();
        mitNewCredit = new JMenuItem();
        mitNewReminder = new JMenuItem();
        mitNewForceAccount = new JMenuItem();
        lblHeader = new JLabel();
        jScrollPane1 = new JScrollPane();
        tblOrderList = new JTable();
        btnEditOrder = new JButton();
        btnDeleteOrder = new JButton();
        pnlSearch = new JPanel();
        txtSearch = new JTextField();
        chkIdentifer = new JCheckBox();
        chkContact = new JCheckBox();
        chkEmployee = new JCheckBox();
        chkCreator = new JCheckBox();
        jSeparator1 = new JSeparator();
        chkDate = new JCheckBox();
        dcFrom = new JDateChooser();
        lblDateFrom = new JLabel();
        dcTo = new JDateChooser();
        lblDateTo = new JLabel();
        jSeparator2 = new JSeparator();
        chkDescription = new JCheckBox();
        jSeparator3 = new JSeparator();
        txtContact = new JTextField();
        btnSelectContact = new JButton();
        chkOpen = new JCheckBox();
        chkEditing = new JCheckBox();
        chkSend = new JCheckBox();
        chkPayed = new JCheckBox();
        chkClosed = new JCheckBox();
        chkPartialPayed = new JCheckBox();
        jSeparator4 = new JSeparator();
        jLabel1 = new JLabel();
        cbxSortList = new JComboBox<>();
        cbxBillingType = new JComboBox<>();
        lblChangeBillingType = new JLabel();

        mitEdit.setText("Bearbeiten");
        mitEdit.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                mitEditActionPerformed(evt);
            }
        });
        pumBilling.add(mitEdit);

        mitCreatePayment.setText("Neuer Zahlungseingang");
        mitCreatePayment.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                mitCreatePaymentActionPerformed(evt);
            }
        });
        // Payment entries appear only for types with payment options or for the all-types list.
        // This is decided once at construction, which suffices because choosing another type
        // replaces the whole panel.
        if (orderTypeIsAnyInvoiceOrReminder()) {
            pumBilling.add(mitCreatePayment);
        }

        mitShowPayments.setText("Zahlungseingänge anzeigen");
        mitShowPayments.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                mitShowPaymentsActionPerformed(evt);
            }
        });
        if (orderTypeIsAnyInvoiceOrReminder()) {
            pumBilling.add(mitShowPayments);
        }

        menSetStatus.setText("Status ändern zu...");

        mitStatusOpen.setText("Offen");
        mitStatusOpen.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                mitStatusOpenActionPerformed(evt);
            }
        });
        menSetStatus.add(mitStatusOpen);

        mitStatusEditing.setText("In Bearbeitung");
        mitStatusEditing.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                mitStatusEditingActionPerformed(evt);
            }
        });
        menSetStatus.add(mitStatusEditing);

        mitStatusSend.setText("Verschickt");
        mitStatusSend.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                mitStatusSendActionPerformed(evt);
            }
        });
        menSetStatus.add(mitStatusSend);

        mitStatusPartialPayed.setText("Teilw. Bezahlt");
        mitStatusPartialPayed.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                mitStatusPartialPayedActionPerformed(evt);
            }
        });
        // Teilw. Bezahlt and Bezahlt are offered under the same condition as the payment entries,
        // while Offen, In Bearbeitung, Verschickt and Geschlossen are always added.
        if (orderTypeIsAnyInvoiceOrReminder()) {
            menSetStatus.add(mitStatusPartialPayed);
        }

        mitStatusPayed.setText("Bezahlt");
        mitStatusPayed.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                mitStatusPayedActionPerformed(evt);
            }
        });
        if (orderTypeIsAnyInvoiceOrReminder()) {
            menSetStatus.add(mitStatusPayed);
        }

        mitStatusClosed.setText("Geschlossen");
        mitStatusClosed.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                mitStatusClosedActionPerformed(evt);
            }
        });
        menSetStatus.add(mitStatusClosed);

        pumBilling.add(menSetStatus);

        mitCreateReminder.setText("Mahnung erstellen");
        mitCreateReminder.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                mitCreateReminderActionPerformed(evt);
            }
        });
        // Mahnung erstellen follows the same condition and creates the same target type as Neue
        // Mahnung in the copy submenu.
        if (orderTypeIsAnyInvoiceOrReminder()) {
            pumBilling.add(mitCreateReminder);
        }

        mitDelete.setText("Löschen");
        mitDelete.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                mitDeleteActionPerformed(evt);
            }
        });
        pumBilling.add(mitDelete);

        // Each entry in this submenu passes a fixed target type id to newFromSelectedBilling for a
        // copy of the selected billing.
        menNewFrom.setText("Kopiere ... aus");

        mitNewOffer.setText("Neues Angebot");
        mitNewOffer.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                mitNewOfferActionPerformed(evt);
            }
        });
        menNewFrom.add(mitNewOffer);

        mitNewOrder.setText("Neuer Auftrag");
        mitNewOrder.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                mitNewOrderActionPerformed(evt);
            }
        });
        menNewFrom.add(mitNewOrder);

        mitNewBooking.setText("Neue Bestellung");
        mitNewBooking.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                mitNewBookingActionPerformed(evt);
            }
        });
        menNewFrom.add(mitNewBooking);

        mitNewDeliveryNote.setText("Neuer Lieferschein");
        mitNewDeliveryNote.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                mitNewDeliveryNoteActionPerformed(evt);
            }
        });
        menNewFrom.add(mitNewDeliveryNote);

        mitNewInvoice.setText("Neue Rechnung");
        mitNewInvoice.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                mitNewInvoiceActionPerformed(evt);
            }
        });
        menNewFrom.add(mitNewInvoice);

        mitNewInvoiceCorrection.setText("Neue Rechnungskorrektur");
        mitNewInvoiceCorrection.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                mitNewInvoiceCorrectionActionPerformed(evt);
            }
        });
        menNewFrom.add(mitNewInvoiceCorrection);

        mitNewInstallement.setText("Neue Abschlagsrechnung");
        mitNewInstallement.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                mitNewInstallementActionPerformed(evt);
            }
        });
        menNewFrom.add(mitNewInstallement);

        mitNewFinal.setText("Neue Schlussrechnung");
        mitNewFinal.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                mitNewFinalActionPerformed(evt);
            }
        });
        menNewFrom.add(mitNewFinal);

        mitNewCredit.setText("Neue Gutschrift");
        mitNewCredit.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                mitNewCreditActionPerformed(evt);
            }
        });
        menNewFrom.add(mitNewCredit);

        mitNewReminder.setText("Neue Mahnung");
        mitNewReminder.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                mitNewReminderActionPerformed(evt);
            }
        });
        menNewFrom.add(mitNewReminder);

        mitNewForceAccount.setText("Neuer Regiebericht");
        mitNewForceAccount.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                mitNewForceAccountActionPerformed(evt);
            }
        });
        menNewFrom.add(mitNewForceAccount);

        pumBilling.add(menNewFrom);

        lblHeader.setFont(new java.awt.Font("Tahoma", 0, 24)); // NOI18N
        lblHeader.setText("Liste");

        // Placeholder model shown until the deferred refresh installs the real model and sorter.
        tblOrderList.setModel(new DefaultTableModel(
            new Object [][] {

            },
            new String [] {
                "Lade..."
            }
        ));
        // Handles clicks; moving the selection on a right press is done by the mousePressed
        // listener that refresh adds.
        tblOrderList.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                tblOrderListMouseClicked(evt);
            }
        });
        jScrollPane1.setViewportView(tblOrderList);

        btnEditOrder.setIcon(new ImageIcon(getClass().getResource("/toolbarButtonGraphics/general/Edit16.gif"))); // NOI18N
        btnEditOrder.setText("Bearbeiten");
        btnEditOrder.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btnEditOrderActionPerformed(evt);
            }
        });

        btnDeleteOrder.setIcon(new ImageIcon(getClass().getResource("/toolbarButtonGraphics/general/Delete16.gif"))); // NOI18N
        btnDeleteOrder.setText("Löschen");
        btnDeleteOrder.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btnDeleteOrderActionPerformed(evt);
            }
        });

        pnlSearch.setBorder(BorderFactory.createTitledBorder(""));

        // A placeholder: billingIsSearched treats this exact text as empty, and
        // txtSearchFocusGained clears the field.
        txtSearch.setText("Suche...");
        txtSearch.setComponentPopupMenu(editingPopupMenu);
        txtSearch.addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent evt) {
                txtSearchFocusGained(evt);
            }
        });
        txtSearch.addKeyListener(new KeyAdapter() {
            @Override
            public void keyReleased(KeyEvent evt) {
                txtSearchKeyReleased(evt);
            }
        });

        // The text-field checkboxes start unchecked, so at first the search text is ignored and
        // every billing passes the text stage of billingIsSearched.
        chkIdentifer.setText("Nummer");
        chkIdentifer.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent evt) {
                chkIdentiferItemStateChanged(evt);
            }
        });

        chkContact.setText("Kunde");
        chkContact.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent evt) {
                chkContactItemStateChanged(evt);
            }
        });

        chkEmployee.setText("Ansprechpartner");
        chkEmployee.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent evt) {
                chkEmployeeItemStateChanged(evt);
            }
        });

        chkCreator.setText("Bearbeiter");
        chkCreator.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent evt) {
                chkCreatorItemStateChanged(evt);
            }
        });

        chkDate.setText("Datum");
        chkDate.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent evt) {
                chkDateItemStateChanged(evt);
            }
        });

        dcFrom.setIcon(new ImageIcon(getClass().getResource("/de/bridalin/icons/calendarIcon.png"))); // NOI18N

        lblDateFrom.setText("Von:");

        dcTo.setIcon(new ImageIcon(getClass().getResource("/de/bridalin/icons/calendarIcon.png"))); // NOI18N

        lblDateTo.setText("Bis:");

        chkDescription.setText("Bezeichnung");

        txtContact.setEditable(false);

        btnSelectContact.setIcon(new ImageIcon(getClass().getResource("/toolbarButtonGraphics/general/Open16.gif"))); // NOI18N
        btnSelectContact.setText("Kunde auswählen");
        btnSelectContact.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btnSelectContactActionPerformed(evt);
            }
        });

        // All status boxes start checked except Geschlossen, so billings with status 2 stay hidden
        // until the user checks it.
        chkOpen.setSelected(true);
        chkOpen.setText("Offen");
        chkOpen.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent evt) {
                chkOpenItemStateChanged(evt);
            }
        });

        chkEditing.setSelected(true);
        chkEditing.setText("In Bearbeitung");
        chkEditing.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent evt) {
                chkEditingItemStateChanged(evt);
            }
        });

        chkSend.setSelected(true);
        chkSend.setText("Verschickt");
        chkSend.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent evt) {
                chkSendItemStateChanged(evt);
            }
        });

        chkPayed.setSelected(true);
        chkPayed.setText("Bezahlt");
        chkPayed.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent evt) {
                chkPayedItemStateChanged(evt);
            }
        });

        chkClosed.setText("Geschlossen");
        chkClosed.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent evt) {
                chkClosedItemStateChanged(evt);
            }
        });

        chkPartialPayed.setSelected(true);
        chkPartialPayed.setText("Teilw. Bezahlt");
        chkPartialPayed.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent evt) {
                chkPartialPayedItemStateChanged(evt);
            }
        });

        jLabel1.setText("Sortierung:");

        cbxSortList.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        // A change of sort order reloads billingList from the database instead of only re-sorting
        // the table view.
        cbxSortList.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent evt) {
                cbxSortListItemStateChanged(evt);
            }
        });

        GroupLayout pnlSearchLayout = new GroupLayout(pnlSearch);
        pnlSearch.setLayout(pnlSearchLayout);
        pnlSearchLayout.setHorizontalGroup(
            pnlSearchLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(pnlSearchLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(pnlSearchLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(txtSearch)
                    .addComponent(jSeparator1)
                    .addGroup(pnlSearchLayout.createSequentialGroup()
                        .addGroup(pnlSearchLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(lblDateFrom)
                            .addComponent(lblDateTo))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(pnlSearchLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(dcFrom, GroupLayout.DEFAULT_SIZE, 139, Short.MAX_VALUE)
                            .addComponent(dcTo, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                    .addComponent(jSeparator2)
                    .addComponent(jSeparator3, GroupLayout.Alignment.TRAILING)
                    .addComponent(txtContact)
                    .addComponent(btnSelectContact, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jSeparator4)
                    .addGroup(pnlSearchLayout.createSequentialGroup()
                        .addGroup(pnlSearchLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(chkPartialPayed)
                            .addComponent(chkClosed)
                            .addComponent(chkPayed)
                            .addComponent(chkSend)
                            .addComponent(chkEditing)
                            .addComponent(chkOpen)
                            .addComponent(chkDescription)
                            .addComponent(chkCreator)
                            .addComponent(chkEmployee)
                            .addComponent(chkContact)
                            .addComponent(chkIdentifer)
                            .addComponent(chkDate)
                            .addComponent(jLabel1))
                        .addGap(0, 0, Short.MAX_VALUE))
                    .addComponent(cbxSortList, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        pnlSearchLayout.setVerticalGroup(
            pnlSearchLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(pnlSearchLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(txtContact, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(btnSelectContact)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jSeparator3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(txtSearch, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(chkIdentifer)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(chkContact)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(chkEmployee)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(chkCreator)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(chkDescription)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jSeparator1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(chkDate)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(pnlSearchLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(lblDateFrom)
                    .addComponent(dcFrom, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(pnlSearchLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(lblDateTo)
                    .addComponent(dcTo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jSeparator2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(chkOpen)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(chkEditing)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(chkSend)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(chkPartialPayed)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(chkPayed)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(chkClosed)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jSeparator4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel1)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(cbxSortList, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        cbxBillingType.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        // Placeholder until initCbxBillingType installs the BillingType list with the all-types
        // entry first.
        cbxBillingType.setModel(new DefaultComboBoxModel(new String[] { "Lade..." }));
        cbxBillingType.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent evt) {
                cbxBillingTypeItemStateChanged(evt);
            }
        });

        lblChangeBillingType.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        lblChangeBillingType.setText("Wechseln zu");

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(btnEditOrder)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(btnDeleteOrder)
                        .addGap(162, 162, 162))
                    .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                            .addGroup(layout.createSequentialGroup()
                                .addComponent(lblHeader)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(lblChangeBillingType)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(cbxBillingType, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                            .addGroup(layout.createSequentialGroup()
                                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 601, Short.MAX_VALUE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(pnlSearch, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                        .addGap(14, 14, 14))))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lblHeader)
                    .addComponent(cbxBillingType, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(lblChangeBillingType))
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(pnlSearch, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jScrollPane1))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(btnEditOrder)
                    .addComponent(btnDeleteOrder))
                .addContainerGap())
        );
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Opens the contact search dialog and reads getLastSelection() once setVisible returns; a null
     * result keeps any earlier contact filter and only posts a notice. A chosen contact becomes
     * the first check in billingIsSearched, and its company appears in the read-only txtContact.
     */
    private void btnSelectContactActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnSelectContactActionPerformed
        dlgSearchContactByType searchContact = new dlgSearchContactByType(null, true);
        searchContact.setVisible(true);
        if (searchContact.getLastSelection() != null) {
            currentContact = searchContact.getLastSelection();
            txtContact.setText(currentContact.getCompany());
            Contentloader.setNoticeText("'" + currentContact + "' als Kunde ausgewählt", Contentloader.OK_COLOUR);
            refresh();
        } else {
            Contentloader.setNoticeText("Kein Kunde ausgewählt", Contentloader.DEFAULT_COLOUR);
        }
    }//GEN-LAST:event_btnSelectContactActionPerformed

    private void btnEditOrderActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnEditOrderActionPerformed
        editSelectedOrder();
    }//GEN-LAST:event_btnEditOrderActionPerformed

    /**
     * A right click opens the popup at the click position. A left double click that is not yet
     * consumed opens the editor and is marked consumed, so a handler checking isConsumed, like
     * this one, does not open it a second time.
     */
    private void tblOrderListMouseClicked(MouseEvent evt) {//GEN-FIRST:event_tblOrderListMouseClicked
        if (SwingUtilities.isRightMouseButton(evt)) {
            pumBilling.show(evt.getComponent(), evt.getX(), evt.getY());
        } else if (SwingUtilities.isLeftMouseButton(evt) && evt.getClickCount() == 2 && !evt.isConsumed()) {
            evt.consume();
            editSelectedOrder();
        }
    }//GEN-LAST:event_tblOrderListMouseClicked

    private void btnDeleteOrderActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnDeleteOrderActionPerformed
        deleteSelectedOrder();
    }//GEN-LAST:event_btnDeleteOrderActionPerformed

    /**
     * Clears the field whenever it gains focus, whatever it holds, not only the placeholder; the
     * table is not refreshed until the next key release.
     */
    private void txtSearchFocusGained(FocusEvent evt) {//GEN-FIRST:event_txtSearchFocusGained
        txtSearch.setText("");
    }//GEN-LAST:event_txtSearchFocusGained

    /**
     * Each filter checkbox only re-filters the in-memory billingList; none of them queries the
     * database.
     */
    private void chkIdentiferItemStateChanged(ItemEvent evt) {//GEN-FIRST:event_chkIdentiferItemStateChanged
        refresh();
    }//GEN-LAST:event_chkIdentiferItemStateChanged

    private void chkContactItemStateChanged(ItemEvent evt) {//GEN-FIRST:event_chkContactItemStateChanged
        refresh();
    }//GEN-LAST:event_chkContactItemStateChanged

    private void chkEmployeeItemStateChanged(ItemEvent evt) {//GEN-FIRST:event_chkEmployeeItemStateChanged
        refresh();
    }//GEN-LAST:event_chkEmployeeItemStateChanged

    private void chkCreatorItemStateChanged(ItemEvent evt) {//GEN-FIRST:event_chkCreatorItemStateChanged
        refresh();
    }//GEN-LAST:event_chkCreatorItemStateChanged

    private void chkDateItemStateChanged(ItemEvent evt) {//GEN-FIRST:event_chkDateItemStateChanged
        refresh();
    }//GEN-LAST:event_chkDateItemStateChanged

    /**
     * Runs on every key release, so filtering follows typing character by character, and keys that
     * do not change the text trigger it as well.
     */
    private void txtSearchKeyReleased(KeyEvent evt) {//GEN-FIRST:event_txtSearchKeyReleased
        refresh();
    }//GEN-LAST:event_txtSearchKeyReleased

    private void chkOpenItemStateChanged(ItemEvent evt) {//GEN-FIRST:event_chkOpenItemStateChanged
        refresh();
    }//GEN-LAST:event_chkOpenItemStateChanged

    private void chkEditingItemStateChanged(ItemEvent evt) {//GEN-FIRST:event_chkEditingItemStateChanged
        refresh();
    }//GEN-LAST:event_chkEditingItemStateChanged

    private void chkSendItemStateChanged(ItemEvent evt) {//GEN-FIRST:event_chkSendItemStateChanged
        refresh();
    }//GEN-LAST:event_chkSendItemStateChanged

    private void chkPayedItemStateChanged(ItemEvent evt) {//GEN-FIRST:event_chkPayedItemStateChanged
        refresh();
    }//GEN-LAST:event_chkPayedItemStateChanged

    private void chkClosedItemStateChanged(ItemEvent evt) {//GEN-FIRST:event_chkClosedItemStateChanged
        refresh();
    }//GEN-LAST:event_chkClosedItemStateChanged

    private void chkPartialPayedItemStateChanged(ItemEvent evt) {//GEN-FIRST:event_chkPartialPayedItemStateChanged
        refresh();
    }//GEN-LAST:event_chkPartialPayedItemStateChanged

    /**
     * Reacts only to the SELECTED half of the deselect/select pair a combo box fires, and only
     * while not blocked. Instead of reloading this panel it installs a new menu and a new
     * pnlOrderManagement for the chosen type, which also rebuilds the popup entries for that type.
     */
    private void cbxBillingTypeItemStateChanged(ItemEvent evt) {//GEN-FIRST:event_cbxBillingTypeItemStateChanged
        if (!blockCbxChangeEvents) {
            if (evt.getStateChange() == ItemEvent.SELECTED) {
                billingTypeID = ((BillingType) cbxBillingType.getSelectedItem()).getId();
                Contentloader.setContent(
                        new pnlOrderMenu(billingTypeID),
                        new pnlOrderManagement(billingTypeID));
            }
        }
    }//GEN-LAST:event_cbxBillingTypeItemStateChanged

    /**
     * The popup's Bearbeiten entry goes through editSelectedBilling, which takes the same steps as
     * editSelectedOrder used by the button and by double click.
     */
    private void mitEditActionPerformed(ActionEvent evt) {//GEN-FIRST:event_mitEditActionPerformed
        editSelectedBilling();
    }//GEN-LAST:event_mitEditActionPerformed

    /**
     * Target ids passed by the copy submenu, paired with their menu texts: 1 Angebot, 2 Auftrag, 3
     * Lieferschein, 4 Rechnung, 5 Rechnungskorrektur, 6 Mahnung, 7 Gutschrift, 8 Regiebericht, 9
     * Bestellung, 10 Abschlagsrechnung, 11 Schlussrechnung.
     */
    private void mitNewOfferActionPerformed(ActionEvent evt) {//GEN-FIRST:event_mitNewOfferActionPerformed
        newFromSelectedBilling(1);
    }//GEN-LAST:event_mitNewOfferActionPerformed

    private void mitNewOrderActionPerformed(ActionEvent evt) {//GEN-FIRST:event_mitNewOrderActionPerformed
        newFromSelectedBilling(2);
    }//GEN-LAST:event_mitNewOrderActionPerformed

    private void mitNewBookingActionPerformed(ActionEvent evt) {//GEN-FIRST:event_mitNewBookingActionPerformed
        newFromSelectedBilling(9);
    }//GEN-LAST:event_mitNewBookingActionPerformed

    private void mitNewDeliveryNoteActionPerformed(ActionEvent evt) {//GEN-FIRST:event_mitNewDeliveryNoteActionPerformed
        newFromSelectedBilling(3);
    }//GEN-LAST:event_mitNewDeliveryNoteActionPerformed

    private void mitNewInvoiceActionPerformed(ActionEvent evt) {//GEN-FIRST:event_mitNewInvoiceActionPerformed
        newFromSelectedBilling(4);
    }//GEN-LAST:event_mitNewInvoiceActionPerformed

    private void mitNewInvoiceCorrectionActionPerformed(ActionEvent evt) {//GEN-FIRST:event_mitNewInvoiceCorrectionActionPerformed
        newFromSelectedBilling(5);
    }//GEN-LAST:event_mitNewInvoiceCorrectionActionPerformed

    private void mitNewInstallementActionPerformed(ActionEvent evt) {//GEN-FIRST:event_mitNewInstallementActionPerformed
        newFromSelectedBilling(10);
    }//GEN-LAST:event_mitNewInstallementActionPerformed

    private void mitNewFinalActionPerformed(ActionEvent evt) {//GEN-FIRST:event_mitNewFinalActionPerformed
        newFromSelectedBilling(11);
    }//GEN-LAST:event_mitNewFinalActionPerformed

    private void mitNewCreditActionPerformed(ActionEvent evt) {//GEN-FIRST:event_mitNewCreditActionPerformed
        newFromSelectedBilling(7);
    }//GEN-LAST:event_mitNewCreditActionPerformed

    private void mitNewReminderActionPerformed(ActionEvent evt) {//GEN-FIRST:event_mitNewReminderActionPerformed
        newFromSelectedBilling(6);
    }//GEN-LAST:event_mitNewReminderActionPerformed

    private void mitNewForceAccountActionPerformed(ActionEvent evt) {//GEN-FIRST:event_mitNewForceAccountActionPerformed
        newFromSelectedBilling(8);
    }//GEN-LAST:event_mitNewForceAccountActionPerformed

    /**
     * Reloads from BillingDAO because the order comes from the query itself; refresh then rebuilds
     * the table, which also resets any column sort the user clicked.
     */
    private void cbxSortListItemStateChanged(ItemEvent evt) {//GEN-FIRST:event_cbxSortListItemStateChanged
        initBillingList();
        refresh();
    }//GEN-LAST:event_cbxSortListItemStateChanged

    private void mitCreatePaymentActionPerformed(ActionEvent evt) {//GEN-FIRST:event_mitCreatePaymentActionPerformed
        createPaymentForSelectedBilling();
    }//GEN-LAST:event_mitCreatePaymentActionPerformed

    private void mitShowPaymentsActionPerformed(ActionEvent evt) {//GEN-FIRST:event_mitShowPaymentsActionPerformed
        showPaymentsOfSelectedBilling();
    }//GEN-LAST:event_mitShowPaymentsActionPerformed

    /**
     * The status ids written by these entries are the same ones the status checkboxes test in
     * billingIsSearched.
     */
    private void mitStatusOpenActionPerformed(ActionEvent evt) {//GEN-FIRST:event_mitStatusOpenActionPerformed
        changeStatusOfSelectedBillingTo(1);
    }//GEN-LAST:event_mitStatusOpenActionPerformed

    private void mitStatusEditingActionPerformed(ActionEvent evt) {//GEN-FIRST:event_mitStatusEditingActionPerformed
        changeStatusOfSelectedBillingTo(4);
    }//GEN-LAST:event_mitStatusEditingActionPerformed

    private void mitStatusSendActionPerformed(ActionEvent evt) {//GEN-FIRST:event_mitStatusSendActionPerformed
        changeStatusOfSelectedBillingTo(3);
    }//GEN-LAST:event_mitStatusSendActionPerformed

    private void mitStatusPartialPayedActionPerformed(ActionEvent evt) {//GEN-FIRST:event_mitStatusPartialPayedActionPerformed
        changeStatusOfSelectedBillingTo(6);
    }//GEN-LAST:event_mitStatusPartialPayedActionPerformed

    private void mitStatusPayedActionPerformed(ActionEvent evt) {//GEN-FIRST:event_mitStatusPayedActionPerformed
        changeStatusOfSelectedBillingTo(5);
    }//GEN-LAST:event_mitStatusPayedActionPerformed

    private void mitStatusClosedActionPerformed(ActionEvent evt) {//GEN-FIRST:event_mitStatusClosedActionPerformed
        changeStatusOfSelectedBillingTo(2);
    }//GEN-LAST:event_mitStatusClosedActionPerformed

    /**
     * Same target as mitNewReminder: both call newFromSelectedBilling(6).
     */
    private void mitCreateReminderActionPerformed(ActionEvent evt) {//GEN-FIRST:event_mitCreateReminderActionPerformed
        newFromSelectedBilling(6);
    }//GEN-LAST:event_mitCreateReminderActionPerformed

    private void mitDeleteActionPerformed(ActionEvent evt) {//GEN-FIRST:event_mitDeleteActionPerformed
        deleteSelectedOrder();
    }//GEN-LAST:event_mitDeleteActionPerformed

    /**
     * Opens pnlOrderCreation for a new document of the given type based on the selected billing,
     * passing false where both edit paths pass true. The parameter shadows the field, so the -1
     * check tests the requested target type; every caller in this class passes a value from 1 to
     * 11, so the menu panel gets the target type.
     */
    private void newFromSelectedBilling(int billingTypeID) {
        if (tblOrderList.getSelectedRow() >= 0) {
            //Ermittle den Beleg
            Billing billing = (Billing) tblOrderList.getValueAt(tblOrderList.getSelectedRow(), 0);
            //Binde das BillingObj in pnlOrderCreation ein
            Integer pBillingTypeID = billingTypeID;
            if (billingTypeID == -1) {
                pBillingTypeID = billing.getBillingTypeID();
            }
            Contentloader.setContent(
                    new pnlOrderMenu(pBillingTypeID),
                    new pnlOrderCreation(billingTypeID, billing, false));
        }
    }

    /**
     * Takes the same steps as editSelectedOrder: in the all-types list the billing's own type id
     * is passed on, and nothing happens without a selected row.
     */
    private void editSelectedBilling() {
        if (tblOrderList.getSelectedRow() >= 0) {
            //Ermittle den Beleg
            Billing billing = (Billing) tblOrderList.getValueAt(tblOrderList.getSelectedRow(), 0);
            //Binde das BillingObj in pnlOrderCreation ein
            Integer pBillingTypeID = billingTypeID;
            if (billingTypeID == -1) {
                pBillingTypeID = billing.getBillingTypeID();
            }
            Contentloader.setContent(
                    new pnlOrderMenu(pBillingTypeID),
                    new pnlOrderCreation(pBillingTypeID, billing, true));
        }
    }

    /**
     * Writes the new status onto the Billing object held in billingList (the table cell holds the
     * same reference), saves it and refreshes. Example: with Geschlossen unchecked, choosing
     * Geschlossen stores status 2, and the row disappears from the table on the following refresh.
     */
    private void changeStatusOfSelectedBillingTo(int id) {
        if (tblOrderList.getSelectedRow() >= 0) {
            Billing billing = (Billing) tblOrderList.getValueAt(tblOrderList.getSelectedRow(), 0);
            billing.setStatusID(id);
            BillingDAO.save(billing);
            refresh();
        }
    }

    /**
     * Hands the selected billing to the payment list dialog; the refresh afterwards rebuilds every
     * row, including the status column, from the in-memory billing objects.
     */
    private void showPaymentsOfSelectedBilling() {
        if (tblOrderList.getSelectedRow() >= 0) {
            Billing billing = (Billing) tblOrderList.getValueAt(tblOrderList.getSelectedRow(), 0);
            dlgShowBillingPayment dlgShow = new dlgShowBillingPayment(null, true, billing);
            dlgShow.setVisible(true);
            refresh();
        }
    }

    /**
     * Same pattern for recording a payment; this entry exists only when
     * orderTypeIsAnyInvoiceOrReminder was true at construction.
     */
    private void createPaymentForSelectedBilling() {
        if (tblOrderList.getSelectedRow() >= 0) {
            Billing billing = (Billing) tblOrderList.getValueAt(tblOrderList.getSelectedRow(), 0);
            dlgCreateBillingPayment dlgCreate = new dlgCreateBillingPayment(null, true, billing);
            dlgCreate.setVisible(true);
            refresh();
        }
    }

    /**
     * True for types that GeneralFunctions reports as having payment options, and for the
     * all-types list, because that list includes billings of every type.
     */
    private boolean orderTypeIsAnyInvoiceOrReminder() {
        return GeneralFunctions.isBillingTypeWithPaymentOptions(billingTypeID) || billingTypeID == -1;
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton btnDeleteOrder;
    private JButton btnEditOrder;
    private JButton btnSelectContact;
    /**
     * Holds BillingType objects after initCbxBillingType, including the id -1 entry; selecting one
     * replaces this panel with a new one for that type.
     */
    private JComboBox cbxBillingType;
    /**
     * Holds BillingSort values once initCbxSortList has run; initBillingList casts its selection
     * and passes it to the DAO.
     */
    private JComboBox cbxSortList;
    private JCheckBox chkClosed;
    private JCheckBox chkContact;
    private JCheckBox chkCreator;
    /**
     * Turns the From/To range into a hard restriction, applied only when both choosers hold a
     * date.
     */
    private JCheckBox chkDate;
    private JCheckBox chkDescription;
    private JCheckBox chkEditing;
    private JCheckBox chkEmployee;
    private JCheckBox chkIdentifer;
    /**
     * Each status checkbox admits exactly one status id in billingIsSearched and triggers a
     * refresh when toggled.
     */
    private JCheckBox chkOpen;
    private JCheckBox chkPartialPayed;
    private JCheckBox chkPayed;
    private JCheckBox chkSend;
    /**
     * Lower bound of the date range, compared with the billing date using Date.after.
     */
    private JDateChooser dcFrom;
    /**
     * Upper bound of the date range, passed through makeDateInclusive before it is compared using
     * Date.before.
     */
    private JDateChooser dcTo;
    private JLabel jLabel1;
    private JScrollPane jScrollPane1;
    private JSeparator jSeparator1;
    private JSeparator jSeparator2;
    private JSeparator jSeparator3;
    private JSeparator jSeparator4;
    private JLabel lblChangeBillingType;
    private JLabel lblDateFrom;
    private JLabel lblDateTo;
    private JLabel lblHeader;
    private JMenu menNewFrom;
    private JMenu menSetStatus;
    private JMenuItem mitCreatePayment;
    private JMenuItem mitCreateReminder;
    private JMenuItem mitDelete;
    private JMenuItem mitEdit;
    private JMenuItem mitNewBooking;
    private JMenuItem mitNewCredit;
    private JMenuItem mitNewDeliveryNote;
    private JMenuItem mitNewFinal;
    private JMenuItem mitNewForceAccount;
    private JMenuItem mitNewInstallement;
    private JMenuItem mitNewInvoice;
    private JMenuItem mitNewInvoiceCorrection;
    private JMenuItem mitNewOffer;
    private JMenuItem mitNewOrder;
    private JMenuItem mitNewReminder;
    private JMenuItem mitShowPayments;
    private JMenuItem mitStatusClosed;
    private JMenuItem mitStatusEditing;
    private JMenuItem mitStatusOpen;
    private JMenuItem mitStatusPartialPayed;
    private JMenuItem mitStatusPayed;
    private JMenuItem mitStatusSend;
    private JPanel pnlSearch;
    /**
     * Shown on right click over the table; its payment, paid-status and reminder entries depend on
     * the type this panel was built for.
     */
    private JPopupMenu pumBilling;
    /**
     * Each row keeps its Billing in hidden column 0; model and sorter are replaced on every
     * refresh.
     */
    private JTable tblOrderList;
    /**
     * Read-only; shows the company of the contact chosen through btnSelectContact.
     */
    private JTextField txtContact;
    /**
     * Free-text filter; the exact text "Suche..." is treated as no search text.
     */
    private JTextField txtSearch;
    // End of variables declaration//GEN-END:variables
}
