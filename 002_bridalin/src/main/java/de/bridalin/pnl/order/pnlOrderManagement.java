/*
 * Shows billing documents of one type, or of all types, in a table that can be filtered and
 * sorted, with a side panel of filters and a popup menu of actions on the selected row. The
 * constructor fills the type and sort combos, then queues initBillingList and refresh on the event
 * queue. initBillingList fetches billings through BillingDAO and reloads the contact, employee and
 * status caches that refresh and billingIsSearched read. refresh rebuilds the whole table model
 * and keeps each Billing in a hidden column 0, which every action reads back from the selected
 * row. Filters only re-filter the list, a new sort reloads it, and a new type replaces the panel.
 */
package de.bridalin.pnl.order;

import de.bridalin.data.billing.Billing;
import de.bridalin.data.billing.BillingBillingDAO;
import de.bridalin.data.billing.BillingDAO;
import de.bridalin.data.billing.BillingPositionDAO;
import de.bridalin.sort.BillingSort;
import de.bridalin.data.billing.BillingType;
import de.bridalin.data.billing.BillingTypeDAO;
import de.bridalin.data.contact.Contact;
import de.bridalin.data.contact.ContactDAO;
import de.bridalin.data.dunning.BillingDunningDAO;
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
import de.bridalin.general.GeneralFunctions;
import de.bridalin.logging.LoggingMarkers;
import de.bridalin.settings.Session;

import java.awt.Desktop;
import java.awt.Point;
import java.awt.event.ItemEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JOptionPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableRowSorter;

import org.apache.logging.log4j.LogManager;

/**
 * Silences duplicate-code warnings: editSelectedOrder and editSelectedBilling take the same steps,
 * and the action methods repeat the same lookup of the selected row.
 */
@SuppressWarnings("Duplicates")
public class pnlOrderManagement extends javax.swing.JPanel {

    /**
     * Contact filter. While it is null, billingIsSearched accepts billings of any contact. Once
     * btnSelectContact or setCurrentContact sets it, only billings whose contact id equals this
     * contact's id pass.
     */
    private Contact currentContact = null;
    /**
     * Type shown by this panel, where -1 is the 'Alle' entry that initCbxBillingType adds.
     * changeDataAccordingToOrderType rewrites negative values before initBillingList reads the
     * field. cbxBillingTypeItemStateChanged overwrites it with the type the user picks.
     */
    private int billingTypeID;
    /**
     * Unfiltered billings fetched by initBillingList. refresh filters this list again on each
     * call, so filter changes need no database access. Only a change of sort, through
     * cbxSortListItemStateChanged, reloads it.
     */
    private ArrayList<Billing> billingList;
    /**
     * Types shown in the type combo, with the added 'Alle' entry (id -1) at index 0. The list is
     * also the lookup source for the header text and for the type names in the CSV export.
     */
    private ArrayList<BillingType> billingTypeList;
    /**
     * Status rows loaded in initCbxBillingType. In the shown code they are read only by
     * getBillingStatusDescpriptionById, which turns status ids into export text.
     */
    private ArrayList<Status> billingStatus;
    /**
     * Raised while this panel sets or replaces the type combo's selection itself, so that
     * cbxBillingTypeItemStateChanged ignores those events and does not rebuild the panel.
     */
    private boolean blockCbxChangeEvents = false;
    /**
     * Set by the two-argument constructor. The deferred setup Runnable reads it and ticks the
     * recurring filter and the due-for-creation filter.
     */
    private boolean recurring_parameter = false;

    /**
     * Static, so the last search text outlives the panel. billingIsSearched writes it for each
     * billing it checks, and the next panel built puts it back into txtSearch. It holds the
     * lowercased text, or "" while the 'Suche...' placeholder is shown.
     */
    static String searchString = "";

    /**
     * Delegates all setup to the one-argument constructor, then raises recurring_parameter. The
     * flag is read inside the Runnable that the delegated constructor queued with invokeLater, not
     * in that constructor's body. When construction happens on the event dispatch thread, the
     * Runnable runs only after this constructor has returned, so it sees the flag.
     */
    public pnlOrderManagement(int billingTypeID, boolean isRecurring) {
        this(billingTypeID);
        recurring_parameter = true;
    }

    /**
     * Replaces the designer's "Item 1".."Item 4" placeholders with BillingSort.getDefaultList().
     * It must run before initBillingList, which casts the combo's selected item to BillingSort.
     */
    private void initCbxSortList() {
        cbxSortList.setModel(new DefaultComboBoxModel<>(BillingSort.getDefaultList()));
    }

    /**
     * Creates new form pnlOrderManagement
     *
     * @param billingTypeID
     */
    public pnlOrderManagement(int billingTypeID) {
        // initComponents must come first, because every step below uses the components it creates.
        initComponents();

        // An empty saved search shows the 'Suche...' placeholder. billingIsSearched and
        // txtSearchFocusGained both treat that exact text as "no search text".
        if (searchString.equals("")) {
            txtSearch.setText("Suche...");
        } else {
            txtSearch.setText(searchString);
        }

        // The sort combo is filled before the type combo and before the deferred list load,
        // because initBillingList reads its selection.
        initCbxSortList();

        initCbxBillingType();

        // Stored only after the combos are filled. At this point it is still the raw argument,
        // which may be -1 for all types.
        this.billingTypeID = billingTypeID;

        // Without the guard, this programmatic selection would fire
        // cbxBillingTypeItemStateChanged. That handler would build and show a fresh
        // pnlOrderManagement in place of the one still under construction.
        this.blockCbxChangeEvents = true;
        cbxBillingType.setSelectedItem(GeneralFunctions.findObjectById(billingTypeList, billingTypeID));
        this.blockCbxChangeEvents = false;

        // The loading indicator is switched on now and off inside the queued Runnable. The panel
        // can therefore appear with its 'Lade...' placeholders before the DAO queries run.
        Contentloader.showLoading(true);
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                // Order matters here. The id adjustment runs before initBillingList reads
                // billingTypeID, and initBillingList must fill billingList before refresh iterates
                // it. Otherwise refresh would meet a null list.
                changeDataAccordingToOrderType();

                initBillingList();
                refresh();

                Contentloader.showLoading(false);

                // setSelected(true) fires each box's item listener, so refresh runs again with the
                // recurring filters applied. Ticking chkRecurring also enables
                // chkRecurringToCreate through chkRecurringItemStateChanged.
                if (recurring_parameter) {
                    chkRecurring.setSelected(true);
                    chkRecurringToCreate.setSelected(true);
                }
            }
        });

        // In any program version other than 4 the export button stays visible. Its tooltip
        // explains why btnExportActionPerformed will refuse.
        if (Session.PROGRAM_VERSION != 4) {
            btnExport.setToolTipText("Diese Funktion steht nur in der PRO-Version zur Verfügung");
        }
    }

    /**
     * When the icon setting equals "blue", the edit and delete buttons get icons loaded from the
     * classpath. Any other value keeps the file-based icons set in initComponents.
     */
    private void setAlternativeIcons() {
        if (SettingDAO.getIcons().getValue().equals("blue")) {
            btnEditOrder.setIcon(new javax.swing.ImageIcon(getClass().getResource("/de/bridalin/icons/alternative/edit_16.png")));
            btnDeleteOrder.setIcon(new javax.swing.ImageIcon(getClass().getResource("/de/bridalin/icons/alternative/delete_16.png")));

        }
    }

    /**
     * Loads the types and the statuses, then installs the type list as the combo model. The flag
     * is raised around the model swap so the type handler ignores any selection event it causes.
     */
    private void initCbxBillingType() {
        blockCbxChangeEvents = true;

        billingTypeList = BillingTypeDAO.getBillingTypeList();
        billingStatus = StatusDAO.getStatusList();

        // Reverse, append, reverse puts the synthetic entry first. Example: [A, B, C] becomes [C,
        // B, A], then [C, B, A, ALL], then [ALL, A, B, C].
        Collections.reverse(billingTypeList);
        billingTypeList.add(new BillingType(-1, "ALL", "Alle", -1L));
        Collections.reverse(billingTypeList);

        // The combo holds the BillingType objects themselves. cbxBillingTypeItemStateChanged casts
        // the selected item back to BillingType to read its id.
        cbxBillingType.setModel(new javax.swing.DefaultComboBoxModel<>(billingTypeList.toArray()));

        blockCbxChangeEvents = false;
    }

    /**
     * Turns a negative type id into another id and sets the header from the matching type. Worked
     * example for -1: the increment gives 0, and adding 10 gives 10. The header lookup and the
     * later initBillingList call both see 10.
     */
    private void changeDataAccordingToOrderType() {
        //adjust orderTypeId for 'all types'
        if (billingTypeID < 0) {
            billingTypeID++;
            billingTypeID += 10;
        }

        // When findObjectById returns null, the header keeps its designer text 'Liste'.
        BillingType type = (BillingType) GeneralFunctions.findObjectById(billingTypeList, billingTypeID);
        if (type != null) {
            lblHeader.setText("Liste - " + type.getDescription());
        }
    }

    public Contact getCurrentContact() {
        return currentContact;
    }

    /**
     * Sets the contact filter without redrawing anything. The table reflects the new contact on
     * the next refresh.
     */
    public void setCurrentContact(Contact currentContact) {
        this.currentContact = currentContact;
    }

    /**
     * Fetches billings with the sort chosen in cbxSortList. The id -1 loads every type, and any
     * other id loads only that type.
     */
    private void initBillingList() {
        if (billingTypeID == -1) {
            billingList = BillingDAO.getBillingListAll((BillingSort) cbxSortList.getSelectedItem());
        } else {
            billingList = BillingDAO.getBillingListByBillingTypeId(billingTypeID, (BillingSort) cbxSortList.getSelectedItem());
        }

        // The caches are reloaded together with the billings. refresh and billingIsSearched can
        // then resolve every contact, employee and status id in the new list from memory.
        ContactDAO.refreshCache();
        EmployeeDAO.refreshCache();
        StatusDAO.refreshCache();
    }

    /**
     * Rebuilds the table model from billingList, keeping only billings that billingIsSearched
     * accepts. It also reapplies column widths, selection mode and the sorter, because setModel
     * drops the old column setup. It runs on each filter change, each keystroke in the search
     * field and after each action.
     */
    public void refresh() {
        // Only a notice is shown for an empty list. The header row is still built below, so the
        // table is replaced by an empty one.
        if (billingList.isEmpty()) {
            Contentloader.setNoticeText("Laden erfolgreich - Liste ist leer", Contentloader.DEFAULT_COLOUR);
        }

        //build title
        Vector vTitle = new Vector();
        // Column 0 has an empty title. It holds the Billing object itself and is shrunk to zero
        // width further down.
        vTitle.addElement("");
        vTitle.addElement("Nummer");
        vTitle.addElement("Kunde");
        vTitle.addElement("Ansprechpartner");
        vTitle.addElement("Bezeichnung");
        vTitle.addElement("Status");
        vTitle.addElement("Datum");

        Vector row;
        Vector vData = new Vector();
        Contact contact;
        Status status;
        Employee employee;
        // Each billing is tested against the current filter state. Rejected billings stay in
        // billingList and reappear once the filters allow them.
        for (Billing billing : billingList) {
            if (billingIsSearched(billing)) {
                row = new Vector();
                // The Billing object itself goes in column 0. The action methods read it back with
                // getValueAt(selectedRow, 0).
                row.addElement(billing);
                row.addElement(billing.getIdentifer());

                // Contact, employee and status come from caches filled in initBillingList, not
                // from a query per row.
                contact = ContactDAO.getContactFromCache(billing.getContactID());
                row.addElement(contact.getCompany());

                employee = EmployeeDAO.getEmployeeFromCache(billing.getEmployeeID());
                row.addElement(employee.toString());

                row.addElement(billing.getDescription());

                status = StatusDAO.getStatusFromCache(billing.getStatusID());
                row.addElement(status.toString());

                // The date is stored as a formatted string. Sorting therefore needs the
                // DateStringComparator set on column 6 below, not the default string order.
                row.addElement(GeneralFunctions.formatDateToString(billing.getDate()));
                vData.add(row);
            }
        }

        // All cells are read-only, so a double click reaches tblOrderListMouseClicked and opens
        // the editor instead of starting an in-place edit.
        DefaultTableModel defaultTableModel = new javax.swing.table.DefaultTableModel(vData, vTitle) {
            @Override
            public boolean isCellEditable(int row, int column) {
                return false;
            }
        };

        // Column 6 is the "Datum" column. It sorts through DateStringComparator, so rows order by
        // date rather than by text.
        TableRowSorter oRowSorter = new TableRowSorter(defaultTableModel);
        oRowSorter.setComparator(6, new DateStringComparator());

        tblOrderList.setModel(defaultTableModel);
        // The zero width hides column 0 while keeping the Billing reachable through getValueAt.
        GeneralFunctions.setColumnWidth(tblOrderList.getColumnModel().getColumn(0), 0);
        GeneralFunctions.setColumnWidth(tblOrderList.getColumnModel().getColumn(1), 140);
        GeneralFunctions.setColumnWidth(tblOrderList.getColumnModel().getColumn(2), 180);
        GeneralFunctions.setColumnWidth(tblOrderList.getColumnModel().getColumn(3), 150);
        // Column 4, the description, gets no fixed width here.
        GeneralFunctions.setColumnWidth(tblOrderList.getColumnModel().getColumn(5), 110);
        GeneralFunctions.setColumnWidth(tblOrderList.getColumnModel().getColumn(6), 80);
        // Single selection means each action, and the "selected rows" branch of the export, sees
        // at most one billing.
        tblOrderList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // Column reordering is disabled so that view column 0 stays the hidden Billing column.
        // JTable.getValueAt takes view indices, and a moved column would make the casts to Billing
        // fail.
        tblOrderList.getTableHeader().setReorderingAllowed(false);

        // The explicit sorter set further down replaces the one that auto-creation makes. With
        // auto-creation on, the next refresh's setModel also builds a default sorter first, which
        // setRowSorter then replaces again.
        tblOrderList.setAutoCreateRowSorter(true);



        // A right-button press selects the row under the pointer. The press arrives before the
        // click that tblOrderListMouseClicked turns into the popup, so popup actions work on that
        // row.
        tblOrderList.addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent e) {
                if (SwingUtilities.isLeftMouseButton(e)) {
                } else if (SwingUtilities.isRightMouseButton(e)) {
                    Point p = e.getPoint();
                    int rowNumber = tblOrderList.rowAtPoint(p);
                    ListSelectionModel model = tblOrderList.getSelectionModel();
                    model.setSelectionInterval(rowNumber, rowNumber);
                }
            }
        });

        // Because JTable.getSelectedRow and getValueAt both work in view indices, the selected row
        // still maps to the right Billing after the user sorts a column.
        tblOrderList.setRowSorter(oRowSorter);




    }

    /**
     * Opens the selected billing for editing in pnlOrderCreation, with the editing flag true.
     * While billingTypeID is -1, the billing's own type is passed instead. Nothing happens if no
     * row is selected, where getSelectedRow returns -1.
     */
    private void editSelectedOrder() {
        if (tblOrderList.getSelectedRow() >= 0) {
            Billing selectedBilling = (Billing) tblOrderList.getValueAt(tblOrderList.getSelectedRow(), 0);
            Integer pBillingTypeID = billingTypeID;
            if (billingTypeID == -1) {
                pBillingTypeID = selectedBilling.getBillingTypeID();
            }

            Contentloader.setContent(new pnlOrderMenu(pBillingTypeID), new pnlOrderCreation(pBillingTypeID, selectedBilling, true));
        }
    }

    /**
     * Deletes the selected billing after confirmation. On success it removes the billing from the
     * in-memory list and redraws, so no reload from the database is needed.
     */
    private void deleteSelectedOrder() {
        if (tblOrderList.getSelectedRow() >= 0) {
            Billing selectedBilling = (Billing) tblOrderList.getValueAt(tblOrderList.getSelectedRow(), 0);

            // deleteOrder returns true only when BillingDAO.delete succeeded. Refused, failed and
            // cancelled deletions leave the list and table unchanged.
            if (deleteOrder(selectedBilling)) {
                billingList.remove(selectedBilling);
                refresh();
            }
        }
    }

    /**
     * Static, so other screens can reuse it with any Billing. It returns true only if the user
     * confirmed, no other billing references this one, and BillingDAO.delete reported success.
     * Each outcome is reported through a dialog or the notice bar.
     */
    public static boolean deleteOrder(Billing selectedBilling) {
        int choice = JOptionPane.showConfirmDialog(null,
                selectedBilling.toString() + " wirklich löschen?",
                "Löschen bestätigen",
                JOptionPane.YES_NO_OPTION);
        switch (choice) {
            case JOptionPane.YES_OPTION:
                // The reference check runs before anything is deleted. A billing that another
                // billing refers to keeps all of its rows.
                if (!referenceExists(selectedBilling)) {
                    // Dependent rows go first: dunnings, then positions, then the links where this
                    // billing is the head. Only then is the billing itself deleted.
                    BillingDunningDAO.deleteBillingDunningByBillingId((int) selectedBilling.getId());
                    BillingPositionDAO.deleteByBilling(selectedBilling);
                    BillingBillingDAO.deleteByBillingHead(selectedBilling);

                    if (BillingDAO.delete(selectedBilling)) {
                        Contentloader.setNoticeText("'" + selectedBilling + "' erfolgreich gelöscht", Contentloader.OK_COLOUR);
                        return true;
                    }
                    // Reached when BillingDAO.delete returns false. The message gives recorded
                    // payments as a possible cause.
                    JOptionPane.showMessageDialog(null,
                            selectedBilling.toString() + " kann nicht gelöscht werden, möglichweise wurden Zahlungen eingetragen.",
                            "Löschen fehlgeschlagen",
                            JOptionPane.ERROR_MESSAGE);

                    return false;
                }
                // Reached when referenceExists is true. This is the only failure path that also
                // sets an error notice.
                JOptionPane.showMessageDialog(null,
                        selectedBilling.toString() + " kann nicht gelöschtwerden, da ein Verweis darauf existiert",
                        "Löschen fehlgeschlagen",
                        JOptionPane.ERROR_MESSAGE);
                Contentloader.setNoticeText("Löschen fehlgeschlagen", Contentloader.ERROR_COLOUR);
                return false;
            // NO_OPTION and a closed dialog (CLOSED_OPTION) both land here, and nothing is
            // deleted.
            default:
                return false;
        }
    }

    /**
     * checks if any billing refers to billing given in parameter
     *
     * @param billing
     * @return
     */
    private static boolean referenceExists(Billing billing) {
        return BillingBillingDAO.referenceExists(billing);
    }

    /**
     * Decides whether a billing appears in the table. Failing the contact, date or recurrence
     * filter rejects the billing at once. The ticked text fields are joined with OR. The result is
     * the text match AND one of the ticked statuses.
     */
    private boolean billingIsSearched(Billing billing) {
        boolean isSearched = false;

        // A chosen contact filters by id before any text test. Billings of other contacts are
        // rejected whatever the search text.
        if (currentContact != null) {
            if (billing.getContactID() != currentContact.getId()) {
                return false;
            }
        }

        // The static searchString is refreshed from the field here, once per billing checked.
        // While the placeholder is shown it is "", and contains("") is true for every field, so
        // each ticked field matches.
        searchString = txtSearch.getText().equals("Suche...")
                ? ""
                : txtSearch.getText().toLowerCase();

        // Each ticked field can set isSearched, and none can clear it, so a match in any one field
        // is enough. Example: with "mül" typed and Kunde ticked, a company "Müller GmbH"
        // lowercases to "müller gmbh" and matches.
        if (chkIdentifer.isSelected()) {
            if (GeneralFunctions.stringIsNull(billing.getIdentifer()).toLowerCase().contains(searchString)) {
                isSearched = true;
            }
        }

        if (chkContact.isSelected()) {
            if (GeneralFunctions.stringIsNull(ContactDAO.getContactFromCache(billing.getContactID()).getCompany()).toLowerCase().contains(searchString)) {
                isSearched = true;
            }
        }

        // The contact person matches on either surname or first name. stringIsNull presumably
        // guards null names before toLowerCase.
        if (chkEmployee.isSelected()) {
            Employee e = EmployeeDAO.getEmployeeFromCache(billing.getEmployeeID());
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

        // Same name test as for the contact person, but on the employee looked up by the billing's
        // creator id.
        if (chkCreator.isSelected()) {
            Employee e = EmployeeDAO.getEmployeeFromCache(billing.getCreatorID());
            if (GeneralFunctions.stringIsNull(e.getSurname()).toLowerCase().contains(searchString)
                || GeneralFunctions.stringIsNull(e.getForname()).toLowerCase().contains(searchString)) {
                isSearched = true;
            }
        }

        // The date filter applies only when both choosers hold a date. With one or both empty,
        // ticking "Datum" filters nothing.
        if (chkDate.isSelected()) {
            Date fromDate = dcFrom.getDate();
            Date toDate = dcTo.getDate();

            if (fromDate != null && toDate != null) {
                // The end date is passed through makeDateInclusive before the strict before()
                // test. The start bound uses a strict after().
                toDate = GeneralFunctions.makeDateInclusive(toDate);
                Date billingDate = billing.getDate();

                if (!(billingDate.after(fromDate) && billingDate.before(toDate))) {
                    return false;
                }
            }
        }

        //only recurring billings
        if (chkRecurring.isSelected()) {
            // The recurring filter drops billings with a recurring month of 0 or less.
            if (billing.getRecurring_month() <= 0) {
                return false;//skip non recurring
            }
            // Without "alle zugehörigen", only root billings pass, meaning billings whose id
            // equals their root id. Copies created from a root are hidden. Example: root 7 with
            // copies 12 and 15 shows only 7.
            if (!chkRecurringAll.isSelected()) {
                if (billing.getId() != billing.getRoot_billing_id()) {
                    return false;
                }
            }
        }

        // Keeps only billings whose id appears in the list from
        // BillingDAO.getRecurringBillingIDsToBeCreated. That list is fetched again on every call,
        // once per billing checked.
        if (chkRecurringToCreate.isSelected()) {
            ArrayList<Long> testList = BillingDAO.getRecurringBillingIDsToBeCreated();

            if (!testList.contains(billing.getId())) {
                return false;
            }
        }

        // With "alle zugehörigen" ticked, billings without a root id greater than 0 are dropped,
        // whatever the state of chkRecurring.
        if (chkRecurringAll.isSelected()) {
            if (billing.getRoot_billing_id() <= 0) {
                return false;
            }
        }

        // With no text field ticked, the search text is ignored and every billing counts as found.
        // Only the status and the other filters then decide.
        if (!chkIdentifer.isSelected()
                && !chkContact.isSelected()
                && !chkEmployee.isSelected()
                && !chkDescription.isSelected()
                && !chkCreator.isSelected()) {
            isSearched = true;
        }

        // Status ids checked here are 1 Offen, 4 In Bearbeitung, 3 Verschickt, 5 Bezahlt, 6 Teilw.
        // Bezahlt and 2 Geschlossen. A billing with any other status id is never shown. With the
        // default boxes, where Geschlossen is unticked, status 2 billings are hidden.
        boolean statusIsSelected = false;
        if ((chkOpen.isSelected() && billing.getStatusID() == 1)
                || (chkEditing.isSelected() && billing.getStatusID() == 4)
                || (chkSend.isSelected() && billing.getStatusID() == 3)
                || (chkPayed.isSelected() && billing.getStatusID() == 5)
                || (chkPartialPayed.isSelected() && billing.getStatusID() == 6)
                || (chkClosed.isSelected() && billing.getStatusID() == 2)) {
            statusIsSelected = true;
        }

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

        // Creates every component, connects each listener to a private handler below, and lays out
        // the header row, the table with its buttons and the search panel with GroupLayout.
        editingPopupMenu = new de.bridalin.general.EditingPopupMenu();
        pumBilling = new javax.swing.JPopupMenu();
        mitEdit = new javax.swing.JMenuItem();
        mitCreatePayment = new javax.swing.JMenuItem();
        mitShowPayments = new javax.swing.JMenuItem();
        menSetStatus = new javax.swing.JMenu();
        mitStatusOpen = new javax.swing.JMenuItem();
        mitStatusEditing = new javax.swing.JMenuItem();
        mitStatusSend = new javax.swing.JMenuItem();
        mitStatusPartialPayed = new javax.swing.JMenuItem();
        mitStatusPayed = new javax.swing.JMenuItem();
        mitStatusClosed = new javax.swing.JMenuItem();
        mitCreateReminder = new javax.swing.JMenuItem();
        mitDelete = new javax.swing.JMenuItem();
        menNewFrom = new javax.swing.JMenu();
        mitNewOffer = new javax.swing.JMenuItem();
        mitNewOrder = new javax.swing.JMenuItem();
        mitNewBooking = new javax.swing.JMenuItem();
        mitNewDeliveryNote = new javax.swing.JMenuItem();
        mitNewInvoice = new javax.swing.JMenuItem();
        mitNewInvoiceCorrection = new javax.swing.JMenuItem();
        mitNewInstallement = new javax.swing.JMenuItem();
        mitNewFinal = new javax.swing.JMenuItem();
        mitNewCredit = new javax.swing.JMenuItem();
        mitNewReminder = new javax.swing.JMenuItem();
        mitNewForceAccount = new javax.swing.JMenuItem();
        mitRecurring = new javax.swing.JMenuItem();
        lblHeader = new javax.swing.JLabel();
        jScrollPane1 = new javax.swing.JScrollPane();
        tblOrderList = new javax.swing.JTable();
        btnEditOrder = new javax.swing.JButton();
        btnDeleteOrder = new javax.swing.JButton();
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
        txtContact = new javax.swing.JTextField();
        btnSelectContact = new javax.swing.JButton();
        chkOpen = new javax.swing.JCheckBox();
        chkEditing = new javax.swing.JCheckBox();
        chkSend = new javax.swing.JCheckBox();
        chkPayed = new javax.swing.JCheckBox();
        chkClosed = new javax.swing.JCheckBox();
        chkPartialPayed = new javax.swing.JCheckBox();
        chkRecurring = new javax.swing.JCheckBox();
        chkRecurringToCreate = new javax.swing.JCheckBox();
        chkRecurringAll = new javax.swing.JCheckBox();
        jLabel1 = new javax.swing.JLabel();
        cbxSortList = new javax.swing.JComboBox<>();
        cbxBillingType = new javax.swing.JComboBox();
        lblChangeBillingType = new javax.swing.JLabel();
        btnExport = new javax.swing.JButton();

        mitEdit.setText("Bearbeiten");
        mitEdit.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mitEditActionPerformed(evt);
            }
        });
        pumBilling.add(mitEdit);

        mitCreatePayment.setText("Neuer Zahlungseingang");
        mitCreatePayment.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mitCreatePaymentActionPerformed(evt);
            }
        });
        // orderTypeIsAnyInvoiceOrReminder returns true, so this guard and the matching guards
        // below always add their menu items.
        if (orderTypeIsAnyInvoiceOrReminder()) pumBilling.add(mitCreatePayment);

        mitShowPayments.setText("Zahlungseingänge anzeigen");
        mitShowPayments.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mitShowPaymentsActionPerformed(evt);
            }
        });
        if (orderTypeIsAnyInvoiceOrReminder()) pumBilling.add(mitShowPayments);

        menSetStatus.setText("Status ändern zu...");

        mitStatusOpen.setText("Offen");
        mitStatusOpen.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mitStatusOpenActionPerformed(evt);
            }
        });
        menSetStatus.add(mitStatusOpen);

        mitStatusEditing.setText("In Bearbeitung");
        mitStatusEditing.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mitStatusEditingActionPerformed(evt);
            }
        });
        menSetStatus.add(mitStatusEditing);

        mitStatusSend.setText("Verschickt");
        mitStatusSend.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mitStatusSendActionPerformed(evt);
            }
        });
        menSetStatus.add(mitStatusSend);

        mitStatusPartialPayed.setText("Teilw. Bezahlt");
        mitStatusPartialPayed.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mitStatusPartialPayedActionPerformed(evt);
            }
        });
        if (orderTypeIsAnyInvoiceOrReminder()) menSetStatus.add(mitStatusPartialPayed);

        mitStatusPayed.setText("Bezahlt");
        mitStatusPayed.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mitStatusPayedActionPerformed(evt);
            }
        });
        if (orderTypeIsAnyInvoiceOrReminder()) menSetStatus.add(mitStatusPayed);

        mitStatusClosed.setText("Geschlossen");
        mitStatusClosed.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mitStatusClosedActionPerformed(evt);
            }
        });
        menSetStatus.add(mitStatusClosed);

        // The status submenu sits below the payment items. Each of its entries calls
        // changeStatusOfSelectedBillingTo with a fixed status id.
        pumBilling.add(menSetStatus);

        mitCreateReminder.setText("Mahnung erstellen");
        mitCreateReminder.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mitCreateReminderActionPerformed(evt);
            }
        });
        if (orderTypeIsAnyInvoiceOrReminder()) pumBilling.add(mitCreateReminder);

        mitDelete.setText("Löschen");
        mitDelete.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mitDeleteActionPerformed(evt);
            }
        });
        // Delete from the popup uses the same deleteSelectedOrder path as the delete button.
        pumBilling.add(mitDelete);

        menNewFrom.setText("Kopiere ... aus");

        mitNewOffer.setText("Neues Angebot");
        mitNewOffer.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mitNewOfferActionPerformed(evt);
            }
        });
        menNewFrom.add(mitNewOffer);

        mitNewOrder.setText("Neuer Auftrag");
        mitNewOrder.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mitNewOrderActionPerformed(evt);
            }
        });
        menNewFrom.add(mitNewOrder);

        mitNewBooking.setText("Neue Bestellung");
        mitNewBooking.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mitNewBookingActionPerformed(evt);
            }
        });
        menNewFrom.add(mitNewBooking);

        mitNewDeliveryNote.setText("Neuer Lieferschein");
        mitNewDeliveryNote.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mitNewDeliveryNoteActionPerformed(evt);
            }
        });
        menNewFrom.add(mitNewDeliveryNote);

        mitNewInvoice.setText("Neue Rechnung");
        mitNewInvoice.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mitNewInvoiceActionPerformed(evt);
            }
        });
        menNewFrom.add(mitNewInvoice);

        mitNewInvoiceCorrection.setText("Neue Rechnungskorrektur");
        mitNewInvoiceCorrection.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mitNewInvoiceCorrectionActionPerformed(evt);
            }
        });
        menNewFrom.add(mitNewInvoiceCorrection);

        mitNewInstallement.setText("Neue Abschlagsrechnung");
        mitNewInstallement.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mitNewInstallementActionPerformed(evt);
            }
        });
        menNewFrom.add(mitNewInstallement);

        mitNewFinal.setText("Neue Schlussrechnung");
        mitNewFinal.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mitNewFinalActionPerformed(evt);
            }
        });
        menNewFrom.add(mitNewFinal);

        mitNewCredit.setText("Neue Gutschrift");
        mitNewCredit.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mitNewCreditActionPerformed(evt);
            }
        });
        menNewFrom.add(mitNewCredit);

        mitNewReminder.setText("Neue Mahnung");
        mitNewReminder.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mitNewReminderActionPerformed(evt);
            }
        });
        menNewFrom.add(mitNewReminder);

        mitNewForceAccount.setText("Neuer Regiebericht");
        mitNewForceAccount.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mitNewForceAccountActionPerformed(evt);
            }
        });
        menNewFrom.add(mitNewForceAccount);

        // Each "Kopiere ... aus" entry passes a fixed target type id to newFromSelectedBilling.
        pumBilling.add(menNewFrom);

        mitRecurring.setText("Wiederkehrendes Dokument erstellen");
        mitRecurring.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mitRecurringActionPerformed(evt);
            }
        });
        // Creates a new document of the selected billing's own type through
        // newFromSelectedBilling(-1).
        pumBilling.add(mitRecurring);

        setBackground(new java.awt.Color(255, 255, 255));

        lblHeader.setFont(new java.awt.Font("Tahoma", 0, 24));
        lblHeader.setForeground(de.bridalin.settings.Constants.MAIN_COLOR);
        lblHeader.setText("Liste");

        // Single-column 'Lade...' model shown until the queued refresh installs the real one.
        tblOrderList.setModel(new javax.swing.table.DefaultTableModel(
                new Object [][] {

                },
                new String [] {
                        "Lade..."
                }
        ));
        // This click listener lives for the panel's lifetime. refresh adds its press listeners on
        // top of it.
        tblOrderList.addMouseListener(new java.awt.event.MouseAdapter() {
            @Override
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                tblOrderListMouseClicked(evt);
            }
        });
        jScrollPane1.setViewportView(tblOrderList);

        // ImageIcon(String) loads from a file path, so these icons resolve against the working
        // directory rather than the classpath.
        btnEditOrder.setIcon(new javax.swing.ImageIcon("./images/icons/blue/bearbeiten.png")); // NOI18N
        btnEditOrder.setText("Bearbeiten");
        btnEditOrder.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnEditOrderActionPerformed(evt);
            }
        });

        btnDeleteOrder.setIcon(new javax.swing.ImageIcon("./images/icons/blue/loeschen.png")); // NOI18N
        btnDeleteOrder.setText("Löschen");
        btnDeleteOrder.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnDeleteOrderActionPerformed(evt);
            }
        });

        pnlSearch.setBackground(new java.awt.Color(255, 255, 255));
        pnlSearch.setBorder(javax.swing.BorderFactory.createTitledBorder(javax.swing.BorderFactory.createLineBorder(de.bridalin.settings.Constants.BORDER_COLOR, 2)));

        // The shared editing popup gives the search field its context menu.
        txtSearch.setComponentPopupMenu(editingPopupMenu);
        txtSearch.addFocusListener(new java.awt.event.FocusAdapter() {
            @Override
            public void focusGained(java.awt.event.FocusEvent evt) {
                txtSearchFocusGained(evt);
            }
        });
        // Filtering happens on key release, after the field already holds the new text.
        txtSearch.addKeyListener(new java.awt.event.KeyAdapter() {
            @Override
            public void keyReleased(java.awt.event.KeyEvent evt) {
                txtSearchKeyReleased(evt);
            }
        });

        chkIdentifer.setBackground(new java.awt.Color(255, 255, 255));
        chkIdentifer.setText("Nummer");
        chkIdentifer.addItemListener(new java.awt.event.ItemListener() {
            @Override
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                chkIdentiferItemStateChanged(evt);
            }
        });

        chkContact.setBackground(new java.awt.Color(255, 255, 255));
        chkContact.setText("Kunde");
        chkContact.addItemListener(new java.awt.event.ItemListener() {
            @Override
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                chkContactItemStateChanged(evt);
            }
        });

        chkEmployee.setBackground(new java.awt.Color(255, 255, 255));
        chkEmployee.setText("Ansprechpartner");
        chkEmployee.addItemListener(new java.awt.event.ItemListener() {
            @Override
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                chkEmployeeItemStateChanged(evt);
            }
        });

        chkCreator.setBackground(new java.awt.Color(255, 255, 255));
        chkCreator.setText("Bearbeiter");
        chkCreator.addItemListener(new java.awt.event.ItemListener() {
            @Override
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                chkCreatorItemStateChanged(evt);
            }
        });

        chkDate.setBackground(new java.awt.Color(255, 255, 255));
        chkDate.setText("Datum");
        chkDate.addItemListener(new java.awt.event.ItemListener() {
            @Override
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                chkDateItemStateChanged(evt);
            }
        });

        dcFrom.setIcon(new javax.swing.ImageIcon("./images/icons/blue/kalender.png")); // NOI18N

        lblDateFrom.setText("Von:");

        dcTo.setIcon(new javax.swing.ImageIcon("./images/icons/blue/kalender.png")); // NOI18N

        lblDateTo.setText("Bis:");

        // chkDescription gets no item listener. Ticking it takes effect on the next refresh
        // started by some other control.
        chkDescription.setBackground(new java.awt.Color(255, 255, 255));
        chkDescription.setText("Bezeichnung");

        txtContact.setEditable(false);

        btnSelectContact.setIcon(new javax.swing.ImageIcon("./images/icons/blue/oeffnen.png")); // NOI18N
        btnSelectContact.setText("Kunde auswählen");
        btnSelectContact.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnSelectContactActionPerformed(evt);
            }
        });

        chkOpen.setBackground(new java.awt.Color(255, 255, 255));
        // Open, editing, sent, paid and partly paid start ticked, while "Geschlossen" does not. A
        // new panel therefore hides closed billings.
        chkOpen.setSelected(true);
        chkOpen.setText("Offen");
        chkOpen.addItemListener(new java.awt.event.ItemListener() {
            @Override
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                chkOpenItemStateChanged(evt);
            }
        });

        chkEditing.setBackground(new java.awt.Color(255, 255, 255));
        chkEditing.setSelected(true);
        chkEditing.setText("In Bearbeitung");
        chkEditing.addItemListener(new java.awt.event.ItemListener() {
            @Override
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                chkEditingItemStateChanged(evt);
            }
        });

        chkSend.setBackground(new java.awt.Color(255, 255, 255));
        chkSend.setSelected(true);
        chkSend.setText("Verschickt");
        chkSend.addItemListener(new java.awt.event.ItemListener() {
            @Override
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                chkSendItemStateChanged(evt);
            }
        });

        chkPayed.setBackground(new java.awt.Color(255, 255, 255));
        chkPayed.setSelected(true);
        chkPayed.setText("Bezahlt");
        chkPayed.addItemListener(new java.awt.event.ItemListener() {
            @Override
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                chkPayedItemStateChanged(evt);
            }
        });

        chkClosed.setBackground(new java.awt.Color(255, 255, 255));
        chkClosed.setText("Geschlossen");
        chkClosed.addItemListener(new java.awt.event.ItemListener() {
            @Override
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                chkClosedItemStateChanged(evt);
            }
        });

        chkPartialPayed.setBackground(new java.awt.Color(255, 255, 255));
        chkPartialPayed.setSelected(true);
        chkPartialPayed.setText("Teilw. Bezahlt");
        chkPartialPayed.addItemListener(new java.awt.event.ItemListener() {
            @Override
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                chkPartialPayedItemStateChanged(evt);
            }
        });

        // The three recurring boxes start unticked. chkRecurringItemStateChanged enables or
        // disables the two sub-options.
        chkRecurring.setBackground(new java.awt.Color(255, 255, 255));
        chkRecurring.setText("Wiederkehrend");
        chkRecurring.addItemListener(new java.awt.event.ItemListener() {
            @Override
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                chkRecurringItemStateChanged(evt);
            }
        });

        chkRecurringToCreate.setBackground(new java.awt.Color(255, 255, 255));
        chkRecurringToCreate.setText("- fällig zur Erstellung");
        chkRecurringToCreate.addItemListener(new java.awt.event.ItemListener() {
            @Override
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                chkRecurringToCreateItemStateChanged(evt);
            }
        });

        chkRecurringAll.setBackground(new java.awt.Color(255, 255, 255));
        chkRecurringAll.setText("- alle zugehörigen");
        chkRecurringAll.addItemListener(new java.awt.event.ItemListener() {
            @Override
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                chkRecurringAllItemStateChanged(evt);
            }
        });

        jLabel1.setText("Sortierung:");

        // Placeholder items replaced by initCbxSortList in the constructor.
        cbxSortList.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        cbxSortList.addItemListener(new java.awt.event.ItemListener() {
            @Override
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                cbxSortListItemStateChanged(evt);
            }
        });

        // Stacks, from top to bottom: contact selection, search text with its field boxes, the
        // date range, the status boxes, the recurring boxes and the sort combo.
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
                                        .addComponent(txtContact)
                                        .addComponent(btnSelectContact, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addGroup(pnlSearchLayout.createSequentialGroup()
                                                .addGroup(pnlSearchLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                                        .addComponent(chkRecurringAll)
                                                        .addComponent(chkRecurringToCreate)
                                                        .addComponent(chkRecurring)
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
                                        .addComponent(cbxSortList, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                .addContainerGap())
        );
        pnlSearchLayout.setVerticalGroup(
                pnlSearchLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(pnlSearchLayout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(txtContact, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(btnSelectContact)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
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
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(chkOpen)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(chkEditing)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(chkSend)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(chkPartialPayed)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(chkPayed)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(chkClosed)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(chkRecurring)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(chkRecurringAll)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(chkRecurringToCreate)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(jLabel1)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(cbxSortList, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        cbxBillingType.setFont(new java.awt.Font("Tahoma", 0, 12));
        // Placeholder replaced by initCbxBillingType with the real BillingType list.
        cbxBillingType.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Lade..." }));
        cbxBillingType.addItemListener(new java.awt.event.ItemListener() {
            @Override
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                cbxBillingTypeItemStateChanged(evt);
            }
        });

        lblChangeBillingType.setFont(new java.awt.Font("Tahoma", 0, 12));
        lblChangeBillingType.setText("Wechseln zu");

        btnExport.setIcon(new javax.swing.ImageIcon("./images/icons/blue/csvDatei.png"));
        btnExport.setText("Exportieren");
        // Describes the export scope: the current selection, or every row in the list if none is
        // selected.
        btnExport.setToolTipText("<html>\nExportiert die aktuelle Auswahl in ein CSV-Dokument<br/>\n<i>ist kein Element ausgewählt, werden alle Elemente der aktuellen Liste exportiert</i>\n</html>");
        btnExport.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnExportActionPerformed(evt);
            }
        });

        // Header row with title and type switcher on top, then the table with edit, delete and
        // export buttons on the left and the search panel on the right.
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
                                                        .addGroup(layout.createSequentialGroup()
                                                                .addComponent(btnEditOrder)
                                                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                                                .addComponent(btnDeleteOrder)
                                                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                                .addComponent(btnExport, javax.swing.GroupLayout.PREFERRED_SIZE, 140, javax.swing.GroupLayout.PREFERRED_SIZE))
                                                        .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 788, Short.MAX_VALUE))
                                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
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
                                                .addComponent(jScrollPane1)
                                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                                        .addComponent(btnEditOrder)
                                                        .addComponent(btnDeleteOrder)
                                                        .addComponent(btnExport)))
                                        .addComponent(pnlSearch, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                .addContainerGap())
        );
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Opens the contact search and, on a choice, makes it the contact filter and redraws. If
     * nothing was chosen, the previous currentContact stays in place and only a notice is shown.
     */
    private void btnSelectContactActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnSelectContactActionPerformed
        dlgSearchContactByType searchContact = new dlgSearchContactByType(null, true);
        searchContact.setVisible(true);
        
        // getLastSelection is read after setVisible returns. A null value is treated as no choice.
        if(searchContact.getLastSelection() != null) {
            currentContact = searchContact.getLastSelection();
            txtContact.setText(currentContact.getCompany());
            
            Contentloader.setNoticeText("'" + currentContact + "' als Kunde ausgewählt", Contentloader.OK_COLOUR);
            refresh();
        }
        else {
            Contentloader.setNoticeText("Kein Kunde ausgewählt", Contentloader.DEFAULT_COLOUR);
        }
    }//GEN-LAST:event_btnSelectContactActionPerformed

    private void btnEditOrderActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnEditOrderActionPerformed
        editSelectedOrder();
    }//GEN-LAST:event_btnEditOrderActionPerformed

    /**
     * A right click opens the popup at the pointer. The row was already selected by the press
     * listener that refresh added.
     */
    private void tblOrderListMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_tblOrderListMouseClicked
        if (SwingUtilities.isRightMouseButton(evt)) {
            pumBilling.show(evt.getComponent(), evt.getX(), evt.getY());
        }
        else if(SwingUtilities.isLeftMouseButton(evt) && (evt.getClickCount() == 2) && !evt.isConsumed()) {
            evt.consume();
            editSelectedOrder();
        }
    }//GEN-LAST:event_tblOrderListMouseClicked

    private void btnDeleteOrderActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnDeleteOrderActionPerformed
        deleteSelectedOrder();
    }//GEN-LAST:event_btnDeleteOrderActionPerformed

    /**
     * The placeholder is cleared on focus. Real text is selected in full so that typing replaces
     * it.
     */
    private void txtSearchFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_txtSearchFocusGained
        if (txtSearch.getText().equalsIgnoreCase("Suche...")) {
            txtSearch.setText("");
        }
        else {
            txtSearch.setSelectionStart(0);
            txtSearch.setSelectionEnd(txtSearch.getText().length());
        }
    }//GEN-LAST:event_txtSearchFocusGained

    private void chkIdentiferItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_chkIdentiferItemStateChanged
        // This and the other status and field box handlers only re-filter billingList; none of
        // them queries the database.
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
        // Every released key, including arrows and modifier keys, re-filters and rebuilds the
        // whole table.
        refresh();
    }//GEN-LAST:event_txtSearchKeyReleased

    private void chkOpenItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_chkOpenItemStateChanged
        refresh();
    }//GEN-LAST:event_chkOpenItemStateChanged

    private void chkEditingItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_chkEditingItemStateChanged
        refresh();
    }//GEN-LAST:event_chkEditingItemStateChanged

    private void chkSendItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_chkSendItemStateChanged
        refresh();
    }//GEN-LAST:event_chkSendItemStateChanged

    private void chkPayedItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_chkPayedItemStateChanged
        refresh();
    }//GEN-LAST:event_chkPayedItemStateChanged

    private void chkClosedItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_chkClosedItemStateChanged
        refresh();
    }//GEN-LAST:event_chkClosedItemStateChanged

    private void chkPartialPayedItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_chkPartialPayedItemStateChanged
        refresh();
    }//GEN-LAST:event_chkPartialPayedItemStateChanged

    /**
     * Ignores events raised while the panel sets the combo itself, and handles only the SELECTED
     * event of each change pair.
     */
    private void cbxBillingTypeItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_cbxBillingTypeItemStateChanged
        if (!blockCbxChangeEvents) {
            if (evt.getStateChange() == ItemEvent.SELECTED) {
                // The selected item is one of the BillingType objects installed by
                // initCbxBillingType, including the 'Alle' entry with id -1.
                billingTypeID = ((BillingType) cbxBillingType.getSelectedItem()).getId();

                // Switching type replaces this panel and its menu with new instances. Filters,
                // contact and selection reset, but the static search text carries over.
                Contentloader.setContent(new pnlOrderMenu(billingTypeID), new pnlOrderManagement(billingTypeID));
            }
        }
    }//GEN-LAST:event_cbxBillingTypeItemStateChanged

    private void mitEditActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_mitEditActionPerformed
        // The popup's edit entry goes through editSelectedBilling, which takes the same steps as
        // editSelectedOrder behind the edit button.
        editSelectedBilling();
    }//GEN-LAST:event_mitEditActionPerformed

    private void mitCreatePaymentActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_mitCreatePaymentActionPerformed
        createPaymentForSelectedBilling();
    }//GEN-LAST:event_mitCreatePaymentActionPerformed

    private void mitShowPaymentsActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_mitShowPaymentsActionPerformed
        showPaymentsOfSelectedBilling();
    }//GEN-LAST:event_mitShowPaymentsActionPerformed

    private void mitStatusOpenActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_mitStatusOpenActionPerformed
        // The ids passed by these status entries match the ids billingIsSearched tests: 1 Offen, 4
        // In Bearbeitung, 3 Verschickt, 6 Teilw. Bezahlt, 5 Bezahlt, 2 Geschlossen.
        changeStatusOfSelectedBillingTo(1);
    }//GEN-LAST:event_mitStatusOpenActionPerformed

    private void mitStatusEditingActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_mitStatusEditingActionPerformed
        changeStatusOfSelectedBillingTo(4);
    }//GEN-LAST:event_mitStatusEditingActionPerformed

    private void mitStatusSendActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_mitStatusSendActionPerformed
        changeStatusOfSelectedBillingTo(3);
    }//GEN-LAST:event_mitStatusSendActionPerformed

    private void mitStatusPartialPayedActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_mitStatusPartialPayedActionPerformed
        changeStatusOfSelectedBillingTo(6);
    }//GEN-LAST:event_mitStatusPartialPayedActionPerformed

    private void mitStatusPayedActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_mitStatusPayedActionPerformed
        changeStatusOfSelectedBillingTo(5);
    }//GEN-LAST:event_mitStatusPayedActionPerformed

    private void mitStatusClosedActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_mitStatusClosedActionPerformed
        changeStatusOfSelectedBillingTo(2);
    }//GEN-LAST:event_mitStatusClosedActionPerformed

    private void mitCreateReminderActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_mitCreateReminderActionPerformed
        // Creating a reminder uses type 6, the same id that the "Neue Mahnung" copy entry passes.
        newFromSelectedBilling(6);
    }//GEN-LAST:event_mitCreateReminderActionPerformed

    private void mitDeleteActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_mitDeleteActionPerformed
        deleteSelectedOrder();
    }//GEN-LAST:event_mitDeleteActionPerformed

    private void mitNewOfferActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_mitNewOfferActionPerformed
        // The copy entries pair their menu texts with these type ids: 1 Angebot, 2 Auftrag, 9
        // Bestellung, 3 Lieferschein, 4 Rechnung, 5 Rechnungskorrektur, 10 Abschlagsrechnung, 11
        // Schlussrechnung, 7 Gutschrift, 6 Mahnung, 8 Regiebericht.
        newFromSelectedBilling(1);
    }//GEN-LAST:event_mitNewOfferActionPerformed

    private void mitNewOrderActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_mitNewOrderActionPerformed
        newFromSelectedBilling(2);
    }//GEN-LAST:event_mitNewOrderActionPerformed

    private void mitNewBookingActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_mitNewBookingActionPerformed
        newFromSelectedBilling(9);
    }//GEN-LAST:event_mitNewBookingActionPerformed

    private void mitNewDeliveryNoteActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_mitNewDeliveryNoteActionPerformed
        newFromSelectedBilling(3);
    }//GEN-LAST:event_mitNewDeliveryNoteActionPerformed

    private void mitNewInvoiceActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_mitNewInvoiceActionPerformed
        newFromSelectedBilling(4);
    }//GEN-LAST:event_mitNewInvoiceActionPerformed

    private void mitNewInvoiceCorrectionActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_mitNewInvoiceCorrectionActionPerformed
        newFromSelectedBilling(5);
    }//GEN-LAST:event_mitNewInvoiceCorrectionActionPerformed

    private void mitNewInstallementActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_mitNewInstallementActionPerformed
        newFromSelectedBilling(10);
    }//GEN-LAST:event_mitNewInstallementActionPerformed

    private void mitNewFinalActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_mitNewFinalActionPerformed
        newFromSelectedBilling(11);
    }//GEN-LAST:event_mitNewFinalActionPerformed

    private void mitNewCreditActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_mitNewCreditActionPerformed
        newFromSelectedBilling(7);
    }//GEN-LAST:event_mitNewCreditActionPerformed

    private void mitNewReminderActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_mitNewReminderActionPerformed
        newFromSelectedBilling(6);
    }//GEN-LAST:event_mitNewReminderActionPerformed

    private void mitNewForceAccountActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_mitNewForceAccountActionPerformed
        newFromSelectedBilling(8);
    }//GEN-LAST:event_mitNewForceAccountActionPerformed

    private void btnExportActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnExportActionPerformed
        // Program versions other than 4 get a warning box and no export. showConfirmDialog with
        // DEFAULT_OPTION serves only as a message box here.
        if(Session.PROGRAM_VERSION != 4) {
            JOptionPane.showConfirmDialog(this, "Diese Funktion ist nur in der PRO-Version verfügbar", "Sigma Faktura Lizenz ist nicht ausreichend", JOptionPane.DEFAULT_OPTION, JOptionPane.WARNING_MESSAGE);
            return;
        }

        exportSelectedBillings();
    }//GEN-LAST:event_btnExportActionPerformed

    private void chkRecurringItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_chkRecurringItemStateChanged
        // Unticking a selected sub-option fires its own item listener, which calls refresh.
        // Clearing both can therefore redraw up to twice before the refresh at the end.
        if(!chkRecurring.isSelected()) {
            chkRecurringAll.setSelected(false);
            chkRecurringToCreate.setSelected(false);
            chkRecurringAll.setEnabled(false);
            chkRecurringToCreate.setEnabled(false);
        } else {
            chkRecurringAll.setEnabled(true);
            chkRecurringToCreate.setEnabled(true);
        }
        
        refresh();
    }//GEN-LAST:event_chkRecurringItemStateChanged

    private void chkRecurringToCreateItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_chkRecurringToCreateItemStateChanged
        refresh();
    }//GEN-LAST:event_chkRecurringToCreateItemStateChanged

    private void chkRecurringAllItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_chkRecurringAllItemStateChanged
        refresh();
    }//GEN-LAST:event_chkRecurringAllItemStateChanged

    private void mitRecurringActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_mitRecurringActionPerformed
        // -1 tells newFromSelectedBilling to keep the selected billing's own type.
        newFromSelectedBilling(-1);
    }//GEN-LAST:event_mitRecurringActionPerformed

    /**
     * A new sort order must come from the DAO, so this reloads the list before redrawing. No
     * filter is applied to the state change, so both the deselect and the select event of one
     * change run it.
     */
    private void cbxSortListItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_cbxSortListItemStateChanged
        initBillingList();
        refresh();
    }//GEN-LAST:event_cbxSortListItemStateChanged

    /**
     * Exports the selected rows, or every visible row when nothing is selected, as a CSV file and
     * opens it with the desktop's default application. Rows come in view order, so the export
     * follows the current filter and sort. Failures are logged and shown in the notice bar.
     */
    private void exportSelectedBillings() {
        try {
            List<Billing> billings = new ArrayList<>();
            // Single selection limits this branch to one billing. Filtered-out billings are never
            // exported, because only rows in the table are read.
            if (tblOrderList.getSelectedRows().length > 0) {
                for (int selectedRow : tblOrderList.getSelectedRows()) {
                    billings.add((Billing) tblOrderList.getValueAt(selectedRow, 0));
                }
            } else {
                for (int i = 0; i < tblOrderList.getRowCount(); i++) {
                    billings.add((Billing) tblOrderList.getValueAt(i, 0));
                }
            }
            
            //create csv header
            List<String> lines = new LinkedList<>();
            // Header with ten fields. Like each data line from getExportLine, it ends in a
            // trailing ';'.
            lines.add("Typ;Status;Nummer;Bezeichnung;Datum;Summe Total;Summe Positionen;Steuern;Rabattsumme;Mahngebühren;");
            for (Billing billing : billings) {
                lines.add(getExportLine(billing));
            }
            
            // A null result from createCsv means the file was not written. That case is reported
            // without an exception.
            File f = GeneralFunctions.createCsv("billinglist", lines, true);
            if(f != null) {
                Desktop.getDesktop().open(f);
                Contentloader.setNoticeText(f.getName() + " wird geöffnet...", Contentloader.DEFAULT_COLOUR);
            }
            else {
                Contentloader.setNoticeText("Die Datei konnte nicht erstellt werden.", Contentloader.ERROR_COLOUR);
            }
        } catch (FileNotFoundException ex) {
            LogManager.getLogger().error(LoggingMarkers.PRINT_BUILDSTRING, "could not create or open file", ex);

            Contentloader.setNoticeText("Die Datei konnte nicht erstellt werden. Bitte vergewissern Sie sich, dass die Datei nicht bereits geöffnet ist.", Contentloader.ERROR_COLOUR);
        } catch (IOException ex) {
            // Covers other write errors and Desktop.open failures, for example when no application
            // is registered for CSV.
            LogManager.getLogger().error(LoggingMarkers.PRINT_BUILDSTRING, "Exception at creating billing export", ex);

            Contentloader.setNoticeText(ex.getLocalizedMessage(), Contentloader.ERROR_COLOUR);
        }
    }
    
    /**
     * Builds one CSV line in header order. Each field is wrapped in quotes after
     * escapeStringForCsv, and each one is followed by ';'. If any step throws, the error is logged
     * and the fields built up to that point are returned.
     */
    private String getExportLine(Billing billing) {
        String doubleFormat = "%.2f";
        String csvDivider = ";";
        StringBuilder row = new StringBuilder();

        try {
            // Type and status are written as descriptions looked up by id. An unknown id gives an
            // empty quoted field.
            row.append("\"").append(GeneralFunctions.escapeStringForCsv(getBillingTypeDescpriptionById(billing.getBillingTypeID()))).append("\"");
            row.append(csvDivider);
            
            row.append("\"").append(GeneralFunctions.escapeStringForCsv(getBillingStatusDescpriptionById(billing.getStatusID()))).append("\"");
            row.append(csvDivider);
            
            row.append("\"").append(GeneralFunctions.escapeStringForCsv(billing.getIdentifer())).append("\"");
            row.append(csvDivider);
            
            row.append("\"").append(GeneralFunctions.escapeStringForCsv(billing.getDescription())).append("\"");
            row.append(csvDivider);
            
            row.append("\"").append(GeneralFunctions.escapeStringForCsv(billing.getDate())).append("\"");
            row.append(csvDivider);
            
            // String.format without a Locale uses the default format locale, so the decimal
            // separator follows the system. Example: 12.5 becomes "12,50" under a German locale
            // and "12.50" under an English one. getTotalSum is called once for each of these five
            // sums.
            row.append("\"").append(String.format(doubleFormat, billing.getTotalSum().totalSum)).append("\"");
            row.append(csvDivider);
            
            row.append("\"").append(String.format(doubleFormat, billing.getTotalSum().positionSum)).append("\"");
            row.append(csvDivider);
            
            row.append("\"").append(String.format(doubleFormat, billing.getTotalSum().vatSum)).append("\"");
            row.append(csvDivider);
            
            row.append("\"").append(String.format(doubleFormat, billing.getTotalSum().discountSum)).append("\"");
            row.append(csvDivider);
            
            row.append("\"").append(String.format(doubleFormat, billing.getTotalSum().dunningSum)).append("\"");
            row.append(csvDivider);
        } catch (Exception ex) {
            LogManager.getLogger().error(LoggingMarkers.PRINT_BUILDSTRING, "Exception at building billing-csv-string", ex);
        }

        return row.toString();
    }
    
    /**
     * Linear search of billingTypeList by id. It returns "" when no entry matches. The 'Alle'
     * entry can match only the id -1.
     */
    private String getBillingTypeDescpriptionById(int Id) {
        for(BillingType billingType : billingTypeList) {
            if(billingType.getId() == Id) {
                return billingType.getDescription();
            }
        }
        
        return "";
    }
    
    /**
     * Same linear lookup over billingStatus, with "" for an unknown status id.
     */
    private String getBillingStatusDescpriptionById(int Id) {
        for(Status item : billingStatus) {
            if(item.getId() == Id) {
                return item.getDescription();
            }
        }
        
        return "";
    }

    /**
     * Opens pnlOrderCreation to create a new document of the given type from the selected billing,
     * with the third argument false, unlike editing. -1 keeps the source billing's type. Nothing
     * happens without a selected row.
     */
    private void newFromSelectedBilling(int billingTypeID) {
        if (tblOrderList.getSelectedRow() >= 0) {
            Billing billing = (Billing) tblOrderList.getValueAt(tblOrderList.getSelectedRow(), 0);

            Integer pBillingTypeID = billingTypeID;
            if(billingTypeID == -1) {
                pBillingTypeID = billing.getBillingTypeID();
            }

            // For recurring billings, the selected object's root id is set to its own id before
            // the creation panel receives it. The object is the same one held in billingList, so
            // the in-memory list sees the change too.
            if (billing.getRecurring_month() > 0) {
                billing.setRoot_billing_id(billing.getId());
            }

            // A static field on pnlOrderCreation carries the source id for every copy, recurring
            // or not.
            pnlOrderCreation.tmp_recurring_root_id = billing.getId();

            // The menu and creation panel replace this panel. Unsaved filter state other than the
            // static search text is lost.
            Contentloader.setContent(new pnlOrderMenu(pBillingTypeID), new pnlOrderCreation(pBillingTypeID, billing, false));
        }
    }
    
    /**
     * Same steps as editSelectedOrder: opens the selected billing in pnlOrderCreation with the
     * editing flag true, using the billing's own type when the panel shows all types.
     */
    private void editSelectedBilling() {
        if (tblOrderList.getSelectedRow() >= 0) {
            Billing billing = (Billing) tblOrderList.getValueAt(tblOrderList.getSelectedRow(), 0);
            
            Integer pBillingTypeID = billingTypeID;
            if(billingTypeID == -1) {
                pBillingTypeID = billing.getBillingTypeID();
            }
            
            Contentloader.setContent(new pnlOrderMenu(pBillingTypeID), new pnlOrderCreation(pBillingTypeID, billing, true));
        }
    }
    
    /**
     * Sets the status on the selected Billing object, saves it, and redraws from the in-memory
     * list without a reload. Example: setting id 2 while "Geschlossen" is unticked makes the row
     * disappear on the redraw.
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
     * Shows the payment dialog for the selected billing. The list is redrawn once setVisible
     * returns.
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
     * Opens the payment entry dialog for the selected billing and redraws once setVisible returns,
     * so cached status or sums shown in the row can update.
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
     * Returns true regardless of the billing type, so every popup item guarded by it in
     * initComponents is added.
     */
    private boolean orderTypeIsAnyInvoiceOrReminder() {
        return true;
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton btnDeleteOrder;
    private javax.swing.JButton btnEditOrder;
    private javax.swing.JButton btnExport;
    private javax.swing.JButton btnSelectContact;
    /**
     * Holds BillingType objects once initCbxBillingType has run. Its handler rebuilds the whole
     * panel.
     */
    private javax.swing.JComboBox cbxBillingType;
    /**
     * Holds BillingSort values once initCbxSortList has run. initBillingList casts its selection.
     */
    private javax.swing.JComboBox cbxSortList;
    private javax.swing.JCheckBox chkClosed;
    private javax.swing.JCheckBox chkContact;
    private javax.swing.JCheckBox chkCreator;
    private javax.swing.JCheckBox chkDate;
    private javax.swing.JCheckBox chkDescription;
    private javax.swing.JCheckBox chkEditing;
    private javax.swing.JCheckBox chkEmployee;
    private javax.swing.JCheckBox chkIdentifer;
    private javax.swing.JCheckBox chkOpen;
    private javax.swing.JCheckBox chkPartialPayed;
    private javax.swing.JCheckBox chkPayed;
    private javax.swing.JCheckBox chkRecurring;
    private javax.swing.JCheckBox chkRecurringAll;
    private javax.swing.JCheckBox chkRecurringToCreate;
    private javax.swing.JCheckBox chkSend;
    private com.toedter.calendar.JDateChooser dcFrom;
    private com.toedter.calendar.JDateChooser dcTo;
    private de.bridalin.general.EditingPopupMenu editingPopupMenu;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JSeparator jSeparator1;
    private javax.swing.JSeparator jSeparator2;
    private javax.swing.JSeparator jSeparator3;
    private javax.swing.JLabel lblChangeBillingType;
    private javax.swing.JLabel lblDateFrom;
    private javax.swing.JLabel lblDateTo;
    private javax.swing.JLabel lblHeader;
    private javax.swing.JMenu menNewFrom;
    private javax.swing.JMenu menSetStatus;
    private javax.swing.JMenuItem mitCreatePayment;
    private javax.swing.JMenuItem mitCreateReminder;
    private javax.swing.JMenuItem mitDelete;
    private javax.swing.JMenuItem mitEdit;
    private javax.swing.JMenuItem mitNewBooking;
    private javax.swing.JMenuItem mitNewCredit;
    private javax.swing.JMenuItem mitNewDeliveryNote;
    private javax.swing.JMenuItem mitNewFinal;
    private javax.swing.JMenuItem mitNewForceAccount;
    private javax.swing.JMenuItem mitNewInstallement;
    private javax.swing.JMenuItem mitNewInvoice;
    private javax.swing.JMenuItem mitNewInvoiceCorrection;
    private javax.swing.JMenuItem mitNewOffer;
    private javax.swing.JMenuItem mitNewOrder;
    private javax.swing.JMenuItem mitNewReminder;
    private javax.swing.JMenuItem mitRecurring;
    private javax.swing.JMenuItem mitShowPayments;
    private javax.swing.JMenuItem mitStatusClosed;
    private javax.swing.JMenuItem mitStatusEditing;
    private javax.swing.JMenuItem mitStatusOpen;
    private javax.swing.JMenuItem mitStatusPartialPayed;
    private javax.swing.JMenuItem mitStatusPayed;
    private javax.swing.JMenuItem mitStatusSend;
    private javax.swing.JPanel pnlSearch;
    /**
     * Row popup shown by tblOrderListMouseClicked. Every entry acts on the single selected row.
     */
    private javax.swing.JPopupMenu pumBilling;
    /**
     * Model column 0 holds the Billing object at zero width. All actions read it with
     * getValueAt(view row, 0).
     */
    private javax.swing.JTable tblOrderList;
    /**
     * Read-only display of the chosen contact's company. It is set only by
     * btnSelectContactActionPerformed.
     */
    private javax.swing.JTextField txtContact;
    /**
     * Search text field. The exact text 'Suche...' is its empty placeholder.
     */
    private javax.swing.JTextField txtSearch;
    // End of variables declaration//GEN-END:variables
}
