/*
 * Shows nine tabs of master data: eight have a search field, a list and new, edit and delete
 * buttons, while the article-group tab shows a tree of groups and subgroups. The constructor
 * builds every component with a placeholder entry. It then queues one event-queue task that loads
 * each list from its DAO, sorts it and caches the sorted copy in a field. Key releases in a search
 * field filter that cached copy, and new and edit open a dialog and reload from the DAO
 * afterwards. Deletes ask for confirmation and, on every tab except text blocks, check through a
 * DAO whether the record is still referenced.
 */
package de.bridalin.pnl.masterdata;

import de.bridalin.data.article.ArticleGroup;
import de.bridalin.data.article.ArticleGroupDAO;
import de.bridalin.data.article.ArticleSubgroup;
import de.bridalin.data.article.ArticleSubgroupDAO;
import de.bridalin.data.billing.Billing;
import de.bridalin.data.billing.BillingDAO;
import de.bridalin.data.contact.Contact;
import de.bridalin.data.contact.ContactDAO;
import de.bridalin.data.dunning.BillingDunningDAO;
import de.bridalin.data.dunning.Dunning;
import de.bridalin.data.dunning.DunningDAO;
import de.bridalin.data.employee.EmployeeType;
import de.bridalin.data.employee.EmployeeTypeDAO;
import de.bridalin.data.maturity.Maturity;
import de.bridalin.data.maturity.MaturityDAO;
import de.bridalin.data.printmodel.PrintmodelText;
import de.bridalin.data.printmodel.PrintmodelTextDAO;
import de.bridalin.data.settings.SettingDAO;
import de.bridalin.data.termsofpayment.TermsOfPayment;
import de.bridalin.data.termsofpayment.TermsOfPaymentDAO;
import de.bridalin.data.unit.LongUnitListCellRenderer;
import de.bridalin.data.unit.Unit;
import de.bridalin.data.unit.UnitDAO;
import de.bridalin.dlg.dunning.dlgCreateDunning;
import de.bridalin.dlg.miscsettings.dlgCreateArticleGroup;
import de.bridalin.dlg.miscsettings.dlgCreateArticleSubgroup;
import de.bridalin.dlg.miscsettings.dlgCreateCountry;
import de.bridalin.dlg.miscsettings.dlgCreateEmployeeType;
import de.bridalin.dlg.miscsettings.dlgCreateLanguage;
import de.bridalin.dlg.miscsettings.dlgCreateMaturity;
import de.bridalin.dlg.miscsettings.dlgCreateTermsOfPayment;
import de.bridalin.dlg.miscsettings.dlgCreateUnit;
import de.bridalin.dlg.printmodel.dlgCreatePrintmodelText;
import de.bridalin.faktura.Contentloader;
import de.bridalin.general.EditingPopupMenu;
import de.bridalin.language.country.Country;
import de.bridalin.language.country.CountryDAO;
import de.bridalin.language.language.Language;
import de.bridalin.language.language.LanguageDAO;
import de.bridalin.settings.Constants;
import de.bridalin.util.messagehandler.MessageBox;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collections;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.LayoutStyle;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * Das Panel zeigt die Listen der Stammdaten an.
 * <p>
 * Jede Liste kann erweitert oder durchsucht werden.
 */
public class pnlMasterdataOverview extends JPanel {

    /**
     * Holds the sorted result of the last initMaturity call. searchMaturityList filters this
     * cached list instead of querying again, so the search cannot see records stored elsewhere
     * until the next reload. The other cache fields below, including textblockList, follow the
     * same pattern, each with its own init and search method.
     */
    private ArrayList<Maturity> maturityDataList;
    private ArrayList<Dunning> dunningDataList;
    private ArrayList<TermsOfPayment> termsDataList;
    private ArrayList<Unit> unitDataList;
    private ArrayList<EmployeeType> employeeTypeDataList;
    /**
     * This cache is searched by identifier, by text or by both, depending on the two checkboxes
     * chkTextblockIdentifer and chkTextblockText, instead of a fixed set of fields.
     */
    private ArrayList<PrintmodelText> textblockList;
    private ArrayList<Language> languageDataList;
    private ArrayList<Country> countryDataList;
    private JButton btnDeleteCountry;
    private JButton btnDeleteDunning;
    private JButton btnDeleteEmployeeType;
    private JButton btnDeleteGroup;
    private JButton btnDeleteLanguage;
    private JButton btnDeleteMaturity;
    private JButton btnDeleteSubgroup;
    private JButton btnDeleteTermsOfPayment;
    private JButton btnDeleteTextblock;
    private JButton btnDeleteUnit;
    private JButton btnEditCountry;
    private JButton btnEditDunning;
    private JButton btnEditEmployeeType;
    private JButton btnEditGroup;
    private JButton btnEditLanguage;
    private JButton btnEditMaturity;
    private JButton btnEditTermsOfPayment;
    private JButton btnEditTextblock;
    private JButton btnEditUnit;
    private JButton btnNewCountry;
    private JButton btnNewDunning;
    private JButton btnNewEmployeeType;
    private JButton btnNewGroup;
    private JButton btnNewLanguage;
    private JButton btnNewMaturity;
    private JButton btnNewSubgroup;
    private JButton btnNewTermsOfPayment;
    private JButton btnNewTextblock;
    private JButton btnNewUnit;
    private JButton btnSaveSubgroup;
    /**
     * Selected by default in initComponents, so a fresh search matches text-block identifiers.
     * Neither checkbox has a listener, so toggling one changes the result only at the next key
     * release in txtSearchTextblock.
     */
    private JCheckBox chkTextblockIdentifer;
    private JCheckBox chkTextblockText;
    /**
     * A single instance is set as the component popup menu of all eight search fields in
     * initComponents, so every field shares this one menu object.
     */
    private EditingPopupMenu editingPopupMenu;
    private JLabel lblHeader;
    /**
     * The lists are raw JLists. Until loading finishes they hold the one-String placeholder model
     * from initComponents, and afterwards the domain objects. This mix is why each edit and delete
     * method tests the selected value with instanceof before casting it.
     */
    private JList lstCountry;
    private JList lstDunning;
    private JList lstEmployeeType;
    private JList lstLanguage;
    private JList lstMaturity;
    private JList lstTermsOfPayment;
    private JList lstTextblock;
    private JList lstUnit;
    private JPanel pnlCountry;
    private JPanel pnlDunning;
    private JPanel pnlEmployeeType;
    private JPanel pnlGroup;
    private JPanel pnlGroups;
    private JPanel pnlLanguage;
    private JPanel pnlMaturity;
    private JPanel pnlPrintmodeltextblock;
    private JPanel pnlSubgroup;
    private JPanel pnlTermsOfPayment;
    private JPanel pnlUnits;
    private JScrollPane scpCountry;
    private JScrollPane scpDunning;
    private JScrollPane scpEmployeeType;
    private JScrollPane scpGroups;
    private JScrollPane scpLanguage;
    private JScrollPane scpMaturity;
    private JScrollPane scpTermsOfPayment;
    private JScrollPane scpTextblock;
    private JScrollPane scpUnit;
    /**
     * Receives the nine tab panels in the order initComponents adds them, which is also the order
     * the user sees.
     */
    private JTabbedPane tabbedPane;
    /**
     * Gets a fresh model from initGroupTree after every change. Its nodes carry ArticleGroup or
     * ArticleSubgroup user objects, and treGroupsValueChanged enables the edit and delete buttons
     * according to which of the two types is selected.
     */
    private JTree treGroups;
    /**
     * Each search field starts with the text "Suchen...", which its focus handler clears.
     * Filtering runs on key release, never on focus alone.
     */
    private JTextField txtSearchCountry;
    private JTextField txtSearchDunning;
    private JTextField txtSearchEmployeeType;
    private JTextField txtSearchLanguage;
    private JTextField txtSearchMaturity;
    private JTextField txtSearchTermsOfPayment;
    private JTextField txtSearchTextblock;
    private JTextField txtSearchUnit;

    /**
     * Konstruktor zum erstellen des Panels und der Bereiche.
     */
    public pnlMasterdataOverview() {
        // initComponents must run first because initLists, and every later method, uses the fields
        // it assigns. Until the queued load has run, the lists and the tree show their placeholder
        // entries.
        initComponents();
        initLists();
    }

    private void setAlternativeIcons() {
        if (SettingDAO.getIcons().getValue().equals("blue")) {
            btnNewMaturity.setIcon(new ImageIcon(getClass().getResource("/de/bridalin/icons/alternative/new_16.png")));
            btnEditMaturity.setIcon(new ImageIcon(getClass().getResource("/de/bridalin/icons/alternative/edit_16.png")));
            btnDeleteMaturity.setIcon(new ImageIcon(getClass().getResource("/de/bridalin/icons/alternative/delete_16.png")));
            btnNewTermsOfPayment.setIcon(new ImageIcon(getClass().getResource("/de/bridalin/icons/alternative/new_16.png")));
            btnEditTermsOfPayment.setIcon(new ImageIcon(getClass().getResource("/de/bridalin/icons/alternative/edit_16.png")));
            btnDeleteTermsOfPayment.setIcon(new ImageIcon(getClass().getResource("/de/bridalin/icons/alternative/delete_16.png")));
            btnNewTextblock.setIcon(new ImageIcon(getClass().getResource("/de/bridalin/icons/alternative/new_16.png")));
            btnEditTextblock.setIcon(new ImageIcon(getClass().getResource("/de/bridalin/icons/alternative/edit_16.png")));
            btnDeleteTextblock.setIcon(new ImageIcon(getClass().getResource("/de/bridalin/icons/alternative/delete_16.png")));
            btnNewUnit.setIcon(new ImageIcon(getClass().getResource("/de/bridalin/icons/alternative/new_16.png")));
            btnEditUnit.setIcon(new ImageIcon(getClass().getResource("/de/bridalin/icons/alternative/edit_16.png")));
            btnDeleteUnit.setIcon(new ImageIcon(getClass().getResource("/de/bridalin/icons/alternative/delete_16.png")));
            btnNewEmployeeType.setIcon(new ImageIcon(getClass().getResource("/de/bridalin/icons/alternative/new_16.png")));
            btnEditEmployeeType.setIcon(new ImageIcon(getClass().getResource("/de/bridalin/icons/alternative/edit_16.png")));
            btnDeleteEmployeeType.setIcon(new ImageIcon(getClass().getResource("/de/bridalin/icons/alternative/delete_16.png")));
            btnNewCountry.setIcon(new ImageIcon(getClass().getResource("/de/bridalin/icons/alternative/new_16.png")));
            btnEditCountry.setIcon(new ImageIcon(getClass().getResource("/de/bridalin/icons/alternative/edit_16.png")));
            btnDeleteCountry.setIcon(new ImageIcon(getClass().getResource("/de/bridalin/icons/alternative/delete_16.png")));
            btnNewLanguage.setIcon(new ImageIcon(getClass().getResource("/de/bridalin/icons/alternative/new_16.png")));
            btnEditLanguage.setIcon(new ImageIcon(getClass().getResource("/de/bridalin/icons/alternative/edit_16.png")));
            btnDeleteLanguage.setIcon(new ImageIcon(getClass().getResource("/de/bridalin/icons/alternative/delete_16.png")));
        }
    }

    private void initLists() {
        // The loading indicator is switched on right away, while the DAO reads below are deferred
        // with invokeLater to a later turn of the AWT event queue. The constructor therefore
        // returns first, and the panel can be shown with its placeholders before any data is read.
        Contentloader.showLoading(true);
        SwingUtilities.invokeLater(new Runnable() {

            @Override
            public void run() {
                // Each init method replaces only its own cache and component, so the order here
                // only decides which tab fills first. None of them depends on another having run.
                initMaturity();
                initDunning();
                initTermsOfPayment();
                initTextblock();
                initUnit();
                initEmployeeType();
                initCountry();
                initLanguage();
                initGroupTree();
                // The indicator goes off only after all nine loads in this task have returned.
                Contentloader.showLoading(false);
            }
        });
    }

    /**
     * Replaces the cache with a fresh DAO result, sorts it in place by the type's natural order
     * and hands the list an array snapshot. setListData installs a new model, which drops any
     * selection and shows the full list even if the search field still holds a filter text.
     */
    private void initMaturity() {
        maturityDataList = MaturityDAO.getAllMaturities();
        Collections.sort(maturityDataList);
        // toArray copies the elements into a new array, so the list model is a snapshot; later
        // changes to maturityDataList do not appear until setListData is called again.
        lstMaturity.setListData(maturityDataList.toArray());
    }

    /**
     * Filters the cached maturityDataList, not the DAO, against the lowercased search text.
     * Matches keep cache order, which is already sorted. An empty search shows every entry because
     * every string contains the empty string.
     */
    private void searchMaturityList() {
        lstMaturity.removeAll();
        String search = txtSearchMaturity.getText().toLowerCase();
        ArrayList<Maturity> foundList = new ArrayList<Maturity>();
        for (Maturity maturity : maturityDataList) {
            // The description is compared case-insensitively and the two limits as plain decimal
            // text. With search "4", an entry whose warning limit is 14 matches even when its
            // description contains no 4.
            if (maturity.getDescription().toLowerCase().contains(search) || String.valueOf(maturity.getWarningLimit()).contains(search) || String.valueOf(maturity.getAlarmLimit()).contains(search)) {
                foundList.add(maturity);
            }
        }
        // Replaces the model with only the matches, so an edit or delete afterwards acts on an
        // entry chosen from the filtered view.
        lstMaturity.setListData(foundList.toArray());
    }

    /**
     * Opens the create dialog and reloads once setVisible returns. The reload reads whatever the
     * dialog stored only if setVisible blocks until the dialog closes, and it runs whether the
     * user saved or cancelled.
     */
    private void newMaturity() {
        dlgCreateMaturity dlg = new dlgCreateMaturity(null, true);
        dlg.setVisible(true);
        initMaturity();
    }

    private void editSelectedMaturity() {
        // instanceof rejects both a null selection and the placeholder String shown before
        // loading, so the cast below cannot throw.
        if (lstMaturity.getSelectedValue() instanceof Maturity) {
            dlgCreateMaturity dlg = new dlgCreateMaturity(null, true, (Maturity) lstMaturity.getSelectedValue());
            dlg.setVisible(true);
            // Reloading after the edit dialog replaces the model, so the list shows the stored
            // state, loses its selection and drops any active search filter.
            initMaturity();
        }
    }

    /**
     * Only a YES answer continues. Closing the dialog returns CLOSED_OPTION and NO returns
     * NO_OPTION, and both leave the record untouched.
     */
    private void deleteSelectedMaturity() {
        if (lstMaturity.getSelectedValue() instanceof Maturity) {
            Maturity selectedMaturity = (Maturity) lstMaturity.getSelectedValue();
            int choice = JOptionPane.showConfirmDialog(null, selectedMaturity.toString() + " wirklich löschen?", "Löschen bestätigen", JOptionPane.YES_NO_OPTION);
            if (choice == JOptionPane.YES_OPTION) {
                // The usage check runs after the user confirmed, so a referenced entry first gets
                // the confirmation prompt and then the error dialog below.
                if (!maturityConnectionExists(selectedMaturity)) {
                    MaturityDAO.delete(selectedMaturity);
                    initMaturity();
                    // The notice uses the removed object's toString. This still works after the
                    // DAO delete because the local reference selectedMaturity is kept.
                    Contentloader.setNoticeText("'" + selectedMaturity + "' erfolgreich gelöscht", Contentloader.OK_COLOUR);
                } else {
                    // Refused deletes show a modal error dialog and also set an error notice. The
                    // list is not reloaded, since nothing changed.
                    JOptionPane.showMessageDialog(null, selectedMaturity.toString() + " kann nicht gelöscht werden, da es bei mindestens einem Kunden  "
                            + "als Standard oder bei mindestens einer Rechnung eingestellt ist", "Löschen fehlgeschlagen", JOptionPane.ERROR_MESSAGE);
                    Contentloader.setNoticeText("Löschen fehlgeschlagen", Contentloader.ERROR_COLOUR);
                }
            }
        }
    }

    /**
     * Looks up billings and contacts that reference this maturity by id. Because && binds tighter
     * than ||, the result is true when either list is non-null and non-empty; a null list counts
     * as no reference.
     */
    private boolean maturityConnectionExists(Maturity maturity) {
        ArrayList<Billing> billingList = BillingDAO.getBillingListByMaturitytId(maturity.getId());
        ArrayList<Contact> contactList = ContactDAO.getContactListByMaturityId(maturity.getId());
        if (billingList != null && !billingList.isEmpty() || contactList != null && !contactList.isEmpty()) {
            return true;
        }
        return false;
    }

    /**
     * Same load, sort and show cycle as initMaturity, for dunning levels; the sorted list also
     * feeds searchDunningList.
     */
    private void initDunning() {
        dunningDataList = DunningDAO.getAllDunnings();
        Collections.sort(dunningDataList);
        lstDunning.setListData(dunningDataList.toArray());
    }

    private void searchDunningList() {
        lstDunning.removeAll();
        String search = txtSearchDunning.getText().toLowerCase();
        ArrayList<Dunning> foundList = new ArrayList<Dunning>();
        for (Dunning dunning : dunningDataList) {
            // Matches the lowercased subject, or the charge or level as decimal text. Search "2"
            // finds level 2 and also any entry whose printed charge contains a 2.
            if (dunning.getSubject().toLowerCase().contains(search) || String.valueOf(dunning.getCharge()).contains(search) || String.valueOf(dunning.getLevel()).contains(search)) {
                foundList.add(dunning);
            }
        }
        lstDunning.setListData(foundList.toArray());
    }

    /**
     * Opens the create dialog and reloads the dunning list once setVisible returns.
     */
    private void newDunning() {
        dlgCreateDunning createDunning = new dlgCreateDunning(null, true);
        createDunning.setVisible(true);
        createDunning.setTitle("Neue Mahnung");
        initDunning();
    }

    /**
     * Same guard and reload pattern as editSelectedMaturity: a null or placeholder selection does
     * nothing, and a real entry reloads the list after its dialog.
     */
    private void editSelectedDunning() {
        if (lstDunning.getSelectedValue() instanceof Dunning) {
            dlgCreateDunning dlg = new dlgCreateDunning(null, true, (Dunning) lstDunning.getSelectedValue());
            dlg.setVisible(true);
            initDunning();
        }
    }

    /**
     * Unlike the other tabs, the reference check against created dunning notices comes before the
     * confirmation, so a referenced level is refused without ever asking the user.
     */
    private void deleteSelectedDunning() {
        if (lstDunning.getSelectedValue() instanceof Dunning) {

            Dunning selectedDunning = (Dunning) lstDunning.getSelectedValue();
            // Any BillingDunning record pointing at this dunning id blocks deletion; a size above
            // zero means at least one created notice uses it.
            if (BillingDunningDAO.getBillingDunningsByDunningId(selectedDunning.getId()).size() > 0) {
                MessageBox.showMessage("Dieses Mahnwesen wird bereits bei erstellten Mahnungen verwendet!\nSie können dieses Mahnwesen nicht löschen!");
            } else {
                int choice = JOptionPane.showConfirmDialog(null, selectedDunning.toString() + " wirklich löschen?", "Löschen bestätigen", JOptionPane.YES_NO_OPTION);
                if (choice == JOptionPane.YES_OPTION) {
                    // This second check runs after confirmation. dunningExists returns true only
                    // when the id no longer resolves, so deletion goes ahead only while the DAO
                    // still returns the record; otherwise the error dialog below is shown.
                    if (!dunningExists(selectedDunning)) {
                        DunningDAO.delete(selectedDunning);
                        initDunning();
                        Contentloader.setNoticeText("'" + selectedDunning + "' erfolgreich gelöscht", Contentloader.OK_COLOUR);
                    } else {
                        JOptionPane.showMessageDialog(null, selectedDunning.toString() + " kann nicht gelöscht werden, da es bei mindestens einem Kunden  "
                                + "als Standard oder bei mindestens einer Rechnung eingestellt ist", "Löschen fehlgeschlagen", JOptionPane.ERROR_MESSAGE);
                        Contentloader.setNoticeText("Löschen fehlgeschlagen", Contentloader.ERROR_COLOUR);
                    }
                }
            }
        }
    }

    /**
     * Reloads the record by id and returns true exactly when the lookup yields null.
     * deleteSelectedDunning uses the negation as its go-ahead for the delete.
     */
    private boolean dunningExists(Dunning dunning) {
        Dunning d = DunningDAO.getDunningById(dunning.getId());
        if (d == null) {
            return true;
        }
        return false;
    }

    /**
     * Load, sort and show cycle for payment terms, feeding termsDataList for
     * searchTermsOfPaymentList.
     */
    private void initTermsOfPayment() {
        termsDataList = TermsOfPaymentDAO.getAllTermsOfPayment();
        Collections.sort(termsDataList);
        lstTermsOfPayment.setListData(termsDataList.toArray());
    }

    private void searchTermsOfPaymentList() {
        lstTermsOfPayment.removeAll();
        String search = txtSearchTermsOfPayment.getText().toLowerCase();
        ArrayList<TermsOfPayment> foundList = new ArrayList<TermsOfPayment>();
        for (TermsOfPayment terms : termsDataList) {
            // Description and identifier are both lowercased before the contains test, so
            // searching "NET" or "net" finds the same entries.
            if (terms.getDescription().toLowerCase().contains(search) || terms.getIdentifer().toLowerCase().contains(search)) {
                foundList.add(terms);
            }
        }
        lstTermsOfPayment.setListData(foundList.toArray());
    }

    /**
     * A new payment term shows up in the list only through this reload after the dialog, because
     * the search works on the cached list.
     */
    private void newTermsOfPayment() {
        dlgCreateTermsOfPayment dlg = new dlgCreateTermsOfPayment(null, true);
        dlg.setVisible(true);
        initTermsOfPayment();
    }

    /**
     * A double click on an entry and the edit button both arrive here; a null or placeholder
     * selection does nothing.
     */
    private void editSelectedTermsOfPayment() {
        if (lstTermsOfPayment.getSelectedValue() instanceof TermsOfPayment) {
            dlgCreateTermsOfPayment dlg = new dlgCreateTermsOfPayment(null, true, (TermsOfPayment) lstTermsOfPayment.getSelectedValue());
            dlg.setVisible(true);
            initTermsOfPayment();
        }
    }

    /**
     * Same confirm-then-check flow as for maturities: confirmation first, then
     * termsOfPaymentConnectionExists chooses between delete with reload and an error dialog with
     * an error notice.
     */
    private void deleteSelectedTermsOfPayment() {
        if (lstTermsOfPayment.getSelectedValue() instanceof TermsOfPayment) {
            TermsOfPayment selectedTerms = (TermsOfPayment) lstTermsOfPayment.getSelectedValue();
            int choice = JOptionPane.showConfirmDialog(null, selectedTerms.toString() + " wirklich löschen?", "Löschen bestätigen", JOptionPane.YES_NO_OPTION);
            if (choice == JOptionPane.YES_OPTION) {
                if (!termsOfPaymentConnectionExists(selectedTerms)) {
                    TermsOfPaymentDAO.delete(selectedTerms);
                    initTermsOfPayment();
                    Contentloader.setNoticeText("'" + selectedTerms + "' erfolgreich gelöscht", Contentloader.OK_COLOUR);
                } else {
                    JOptionPane.showMessageDialog(null, selectedTerms.toString() + " kann nicht gelöscht werden, da es bei mindestens einem Kunden  "
                            + "als Standard oder bei mindestens einer Rechnung eingestellt ist", "Löschen fehlgeschlagen", JOptionPane.ERROR_MESSAGE);
                    Contentloader.setNoticeText("Löschen fehlgeschlagen", Contentloader.ERROR_COLOUR);
                }
            }
        }
    }

    /**
     * Mirrors maturityConnectionExists. A payment term counts as in use when at least one billing
     * or one contact references its id, and a null list from either DAO counts as empty.
     */
    private boolean termsOfPaymentConnectionExists(TermsOfPayment terms) {
        ArrayList<Billing> billingList = BillingDAO.getBillingListByTermsOfPaymentId(terms.getId());
        ArrayList<Contact> contactList = ContactDAO.getContactListByTermsOfPaymentId(terms.getId());
        if (billingList != null && !billingList.isEmpty() || contactList != null && !contactList.isEmpty()) {
            return true;
        }
        return false;
    }

    /**
     * Load, sort and show cycle for article units, filling unitDataList for searchUnitList.
     */
    private void initUnit() {
        unitDataList = UnitDAO.getUnitList();
        Collections.sort(unitDataList);
        lstUnit.setListData(unitDataList.toArray());
    }

    private void searchUnitList() {
        lstUnit.removeAll();
        String search = txtSearchUnit.getText().toLowerCase();
        ArrayList<Unit> foundList = new ArrayList<Unit>();
        for (Unit unit : unitDataList) {
            // Case-insensitive substring match on description or identifier. An entry that matches
            // both is still added only once, because one if decides per entry.
            if (unit.getDescription().toLowerCase().contains(search) || unit.getIdentifer().toLowerCase().contains(search)) {
                foundList.add(unit);
            }
        }
        lstUnit.setListData(foundList.toArray());
    }

    /**
     * The unit list is rebuilt from the DAO after the dialog, so a new unit appears in sorted
     * position rather than at the end.
     */
    private void newUnit() {
        dlgCreateUnit dlg = new dlgCreateUnit(null, true);
        dlg.setVisible(true);
        initUnit();
    }

    private void editSelectedUnit() {
        if (lstUnit.getSelectedValue() instanceof Unit) {
            dlgCreateUnit dlg = new dlgCreateUnit(null, true, (Unit) lstUnit.getSelectedValue());
            dlg.setVisible(true);
            initUnit();
        }
    }

    private void deleteSelectedUnit() {
        if (lstUnit.getSelectedValue() instanceof Unit) {
            Unit selectedUnit = (Unit) lstUnit.getSelectedValue();
            int choice = JOptionPane.showConfirmDialog(null, selectedUnit.toString() + " wirklich löschen?", "Löschen bestätigen", JOptionPane.YES_NO_OPTION);
            if (choice == JOptionPane.YES_OPTION) {
                // UnitDAO alone decides whether a unit is in use; the error text names positions
                // and articles as the records that can reference it.
                if (!UnitDAO.isUnitInUsage(selectedUnit)) {
                    UnitDAO.delete(selectedUnit);
                    initUnit();
                    Contentloader.setNoticeText("'" + selectedUnit + "' erfolgreich gelöscht", Contentloader.OK_COLOUR);
                } else {
                    JOptionPane.showMessageDialog(null, selectedUnit.toString() + " kann nicht gelöscht werden, da es bei mindestens einer Position "
                            + "oder einem Artikel als Einheit eingestellt ist.", "Löschen fehlgeschlagen", JOptionPane.ERROR_MESSAGE);
                    Contentloader.setNoticeText("Löschen fehlgeschlagen", Contentloader.ERROR_COLOUR);
                }
            }
        }
    }

    /**
     * Load, sort and show cycle for contact positions, filling employeeTypeDataList.
     */
    private void initEmployeeType() {
        employeeTypeDataList = EmployeeTypeDAO.getEmployeeTypeList();
        Collections.sort(employeeTypeDataList);
        lstEmployeeType.setListData(employeeTypeDataList.toArray());
    }

    private void searchEmployeeTypeList() {
        lstEmployeeType.removeAll();
        String search = txtSearchEmployeeType.getText().toLowerCase();
        ArrayList<EmployeeType> foundList = new ArrayList<EmployeeType>();
        for (EmployeeType type : employeeTypeDataList) {
            // Same rule as the unit search: lowercased description or identifier, substring match,
            // each entry added at most once.
            if (type.getDescription().toLowerCase().contains(search) || type.getIdentifer().toLowerCase().contains(search)) {
                foundList.add(type);
            }
        }
        lstEmployeeType.setListData(foundList.toArray());
    }

    /**
     * Creation has no essential check; only existing entries can carry the essential flag that
     * blocks edit and delete.
     */
    private void newEmployeeType() {
        dlgCreateEmployeeType dlg = new dlgCreateEmployeeType(null, true);
        dlg.setVisible(true);
        initEmployeeType();
    }

    private void editSelectedEmployeeType() {
        if (lstEmployeeType.getSelectedValue() instanceof EmployeeType) {
            EmployeeType type = (EmployeeType) lstEmployeeType.getSelectedValue();
            // Entries flagged essential are never opened in the edit dialog; the user gets an
            // information message instead, and the list is not reloaded.
            if (!type.isEssential()) {
                dlgCreateEmployeeType dlg = new dlgCreateEmployeeType(null, true, type);
                dlg.setVisible(true);
                initEmployeeType();
            } else {
                JOptionPane.showMessageDialog(null, "Kann '" + type + "' nicht bearbeiten, da es sich um eine voreingestelle Position handelt.", "Bearbeiten", JOptionPane.INFORMATION_MESSAGE);
            }
        }
    }

    private void deleteSelectedEmployeeType() {
        if (lstEmployeeType.getSelectedValue() instanceof EmployeeType) {
            EmployeeType type = (EmployeeType) lstEmployeeType.getSelectedValue();
            // The essential check comes before confirmation, so preset positions are refused
            // without a prompt. Only non-essential ones reach the usage check in EmployeeTypeDAO.
            if (!type.isEssential()) {
                int choice = JOptionPane.showConfirmDialog(null, type.toString() + " wirklich löschen?", "Löschen bestätigen", JOptionPane.YES_NO_OPTION);
                if (choice == JOptionPane.YES_OPTION) {
                    // Per the error text, a position entered for at least one contact person
                    // counts as in use and cannot be deleted.
                    if (!EmployeeTypeDAO.employeeTypeIsInUsage(type)) {
                        EmployeeTypeDAO.delete(type);
                        initEmployeeType();
                        Contentloader.setNoticeText("'" + type + "' erfolgreich gelöscht", Contentloader.OK_COLOUR);
                    } else {
                        JOptionPane.showMessageDialog(null, type.toString() + " kann nicht gelöscht werden, da es bei mindestens einem Ansprechparnter "
                                + "als Position eingetragen ist.", "Löschen fehlgeschlagen", JOptionPane.ERROR_MESSAGE);
                        Contentloader.setNoticeText("Löschen fehlgeschlagen", Contentloader.ERROR_COLOUR);
                    }
                }
            } else {
                JOptionPane.showMessageDialog(null, "Kann '" + type + "' nicht löschen, da es sich um eine voreingestelle Position handelt.", "Bearbeiten", JOptionPane.INFORMATION_MESSAGE);
            }
        }
    }

    /**
     * Load, sort and show cycle for print text blocks, filling textblockList.
     */
    private void initTextblock() {
        textblockList = PrintmodelTextDAO.getPrintmodelTextList();
        Collections.sort(textblockList);
        lstTextblock.setListData(textblockList.toArray());
    }

    /**
     * Which fields are searched depends on the two checkboxes. With only "Name" ticked (the
     * default) the identifier is matched, with only "Inhalt" the text, with both either one, and
     * with neither nothing matches and the list becomes empty.
     */
    private void searchTextblockList() {
        lstTextblock.removeAll();
        String search = txtSearchTextblock.getText().toLowerCase();
        ArrayList<PrintmodelText> foundList = new ArrayList<PrintmodelText>();
        for (PrintmodelText text : textblockList) {
            // The else-if keeps an entry that matches on both identifier and text from being added
            // twice.
            if (chkTextblockIdentifer.isSelected() && text.getIdentifer().toLowerCase().contains(search)) {
                foundList.add(text);
            } else if (chkTextblockText.isSelected() && text.getText().toLowerCase().contains(search)) {
                foundList.add(text);
            }
        }
        lstTextblock.setListData(foundList.toArray());
    }

    private void newTextblock() {
        dlgCreatePrintmodelText dlg = new dlgCreatePrintmodelText(null, true);
        dlg.setVisible(true);
        initTextblock();
    }

    /**
     * Editing is limited to non-essential blocks, like positions. Essential ones produce an
     * information message and no reload.
     */
    private void editSelectedTextblock() {
        if (lstTextblock.getSelectedValue() instanceof PrintmodelText) {
            PrintmodelText block = (PrintmodelText) lstTextblock.getSelectedValue();
            if (!block.isEssential()) {
                dlgCreatePrintmodelText dlg = new dlgCreatePrintmodelText(null, true, block);
                dlg.setVisible(true);
                initTextblock();
            } else {
                JOptionPane.showMessageDialog(null, "Kann '" + block + "' nicht bearbeiten, da es sich um einen voreingestellen Baustein handelt.", "Bearbeiten", JOptionPane.INFORMATION_MESSAGE);
            }
        }
    }

    /**
     * Essential text blocks are refused with an information message. For the rest, a confirmed
     * delete calls PrintmodelTextDAO.delete directly, reloads and sets the success notice.
     */
    private void deleteSelectedTextblock() {
        if (lstTextblock.getSelectedValue() instanceof PrintmodelText) {
            PrintmodelText block = (PrintmodelText) lstTextblock.getSelectedValue();
            if (!block.isEssential()) {
                int choice = JOptionPane.showConfirmDialog(null, block.toString() + " wirklich löschen?", "Löschen bestätigen", JOptionPane.YES_NO_OPTION);
                if (choice == JOptionPane.YES_OPTION) {
                    PrintmodelTextDAO.delete(block);
                    initTextblock();
                    Contentloader.setNoticeText("'" + block + "' erfolgreich gelöscht", Contentloader.OK_COLOUR);
                }
            } else {
                JOptionPane.showMessageDialog(null, "Kann '" + block + "' nicht löschen, da es sich um einen voreingestellen Baustein handelt.", "Hinweis", JOptionPane.INFORMATION_MESSAGE);
            }
        }
    }

    /**
     * Load, sort and show cycle for languages, filling languageDataList.
     */
    private void initLanguage() {
        languageDataList = LanguageDAO.getLanguageList();
        Collections.sort(languageDataList);
        lstLanguage.setListData(languageDataList.toArray());
    }

    private void searchLanguageList() {
        lstLanguage.removeAll();
        String search = txtSearchLanguage.getText().toLowerCase();
        ArrayList<Language> foundList = new ArrayList<Language>();
        for (Language language : languageDataList) {
            // Lowercased substring match on description or identifier, so any part of a language
            // code or name finds the entry.
            if (language.getDescription().toLowerCase().contains(search) || language.getIdentifer().toLowerCase().contains(search)) {
                foundList.add(language);
            }
        }
        lstLanguage.setListData(foundList.toArray());
    }

    private void newLanguage() {
        dlgCreateLanguage dlg = new dlgCreateLanguage(null, true);
        dlg.setVisible(true);
        initLanguage();
    }

    /**
     * Edit reloads only the language list; the country list is not reloaded here.
     */
    private void editSelectedLanguage() {
        if (lstLanguage.getSelectedValue() instanceof Language) {
            dlgCreateLanguage dlg = new dlgCreateLanguage(null, true, (Language) lstLanguage.getSelectedValue());
            dlg.setVisible(true);
            initLanguage();
        }
    }

    private void deleteSelectedLanguage() {
        if (lstLanguage.getSelectedValue() instanceof Language) {
            Language selectedLanguage = (Language) lstLanguage.getSelectedValue();
            int choice = JOptionPane.showConfirmDialog(null, selectedLanguage.toString() + " wirklich löschen?", "Löschen bestätigen", JOptionPane.YES_NO_OPTION);
            if (choice == JOptionPane.YES_OPTION) {
                // LanguageDAO decides usage; the message names countries as the records that
                // reference a language.
                if (!LanguageDAO.languageIsInUsage(selectedLanguage)) {
                    LanguageDAO.delete(selectedLanguage);
                    initLanguage();
                    Contentloader.setNoticeText("'" + selectedLanguage + "' erfolgreich gelöscht", Contentloader.OK_COLOUR);
                } else {
                    JOptionPane.showMessageDialog(null, selectedLanguage.toString() + " kann nicht gelöscht werden, da es bei mindestens einem Land als Sprache "
                            + "eingestellt ist.", "Löschen fehlgeschlagen", JOptionPane.ERROR_MESSAGE);
                    Contentloader.setNoticeText("Löschen fehlgeschlagen", Contentloader.ERROR_COLOUR);
                }
            }
        }
    }

    /**
     * Load, sort and show cycle for countries, filling countryDataList.
     */
    private void initCountry() {
        countryDataList = CountryDAO.getAllCountries();
        Collections.sort(countryDataList);
        lstCountry.setListData(countryDataList.toArray());
    }

    private void searchCountryList() {
        lstCountry.removeAll();
        String search = txtSearchCountry.getText().toLowerCase();
        ArrayList<Country> foundList = new ArrayList<Country>();
        for (Country country : countryDataList) {
            // Same lowercased description-or-identifier match as the other code-based lists.
            if (country.getDescription().toLowerCase().contains(search) || country.getIdentifer().toLowerCase().contains(search)) {
                foundList.add(country);
            }
        }
        lstCountry.setListData(foundList.toArray());
    }

    /**
     * Reloads both countries and languages after the dialog closes, so the language tab also shows
     * whatever the store holds at that point.
     */
    private void newCountry() {
        dlgCreateCountry dlg = new dlgCreateCountry(null, true);
        dlg.setVisible(true);
        initCountry();
        initLanguage();
    }

    /**
     * Unlike creation, editing a country reloads only the country list.
     */
    private void editSelectedCountry() {
        if (lstCountry.getSelectedValue() instanceof Country) {
            dlgCreateCountry dlg = new dlgCreateCountry(null, true, (Country) lstCountry.getSelectedValue());
            dlg.setVisible(true);
            initCountry();
        }
    }

    private void deleteSelectedCountry() {
        if (lstCountry.getSelectedValue() instanceof Country) {
            Country country = (Country) lstCountry.getSelectedValue();
            int choice = JOptionPane.showConfirmDialog(null, country.toString() + " wirklich löschen?", "Löschen bestätigen", JOptionPane.YES_NO_OPTION);
            if (choice == JOptionPane.YES_OPTION) {
                // CountryDAO decides usage; per the message, a country set on at least one address
                // cannot be deleted.
                if (!CountryDAO.countryIsInUsage(country)) {
                    CountryDAO.delete(country);
                    initCountry();
                    Contentloader.setNoticeText("'" + country + "' erfolgreich gelöscht", Contentloader.OK_COLOUR);
                } else {
                    JOptionPane.showMessageDialog(null, country.toString() + " kann nicht gelöscht werden, da es bei mindestens einer Adresse als Land "
                            + "eingestellt ist.", "Löschen fehlgeschlagen", JOptionPane.ERROR_MESSAGE);
                    Contentloader.setNoticeText("Löschen fehlgeschlagen", Contentloader.ERROR_COLOUR);
                }
            }
        }
    }

    /**
     * Rebuilds the whole tree from scratch: a new root, then each sorted group with its own sorted
     * subgroups below it, fetched by one DAO query per group. Installing a new model on the JTree
     * clears its selection, so after a rebuild the group and subgroup edit and delete buttons end
     * up disabled.
     */
    private void initGroupTree() {
        DefaultMutableTreeNode root = new DefaultMutableTreeNode("Gruppen");
        DefaultTreeModel groupTreeModel = new DefaultTreeModel(root);
        treGroups.setModel(groupTreeModel);
        // Single selection lets every group method read just getLastSelectedPathComponent and
        // ignore any other selected paths.
        treGroups.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
        treGroups.setVisibleRowCount(-1);
        ArrayList<ArticleGroup> groupList = ArticleGroupDAO.getArticleGroupList();
        Collections.sort(groupList);
        for (ArticleGroup group : groupList) {
            DefaultMutableTreeNode child = new DefaultMutableTreeNode(group);
            // insertNodeInto appends at index getChildCount and notifies the model's listeners, so
            // each node appears without a separate reload call.
            groupTreeModel.insertNodeInto(child, root, root.getChildCount());
            // Example: groups A and B, with A sorting first and having two subgroups, give the
            // visible rows A, A's two subgroups in sorted order, then B. The root "Gruppen" stays
            // hidden because initComponents set rootVisible to false.
            ArrayList<ArticleSubgroup> specificSubgroups = ArticleSubgroupDAO.getArticleSubgroupListByGroupId(group.getId());
            Collections.sort(specificSubgroups);
            for (ArticleSubgroup subgroup : specificSubgroups) {
                groupTreeModel.insertNodeInto(new DefaultMutableTreeNode(subgroup), child, child.getChildCount());
            }
            // Each group path is expanded right after its subgroups are inserted, so all subgroups
            // are visible without clicking.
            treGroups.expandPath(new TreePath(child.getPath()));
        }
        // The root path is expanded last, after all children exist.
        treGroups.expandPath(new TreePath(root));
    }

    /**
     * A new group shows up only through the full tree rebuild, which also collapses nothing, since
     * every group is expanded again.
     */
    private void newGroup() {
        dlgCreateArticleGroup dlg = new dlgCreateArticleGroup(null, true);
        dlg.setVisible(true);
        initGroupTree();
    }

    /**
     * The create dialog is prepared before it is shown. When the selected node holds a group, that
     * group goes to preselectGroup; a selected subgroup or no selection leaves the dialog at its
     * own default.
     */
    private void newSubgroup() {
        dlgCreateArticleSubgroup dlg = new dlgCreateArticleSubgroup(null, true);
        DefaultMutableTreeNode node = (DefaultMutableTreeNode) treGroups.getLastSelectedPathComponent();
        if (node != null && node.getUserObject() instanceof ArticleGroup) {
            dlg.preselectGroup((ArticleGroup) node.getUserObject());
        }
        dlg.setVisible(true);
        // Rebuilds even after a cancelled dialog, which clears the current selection and disables
        // the selection-dependent buttons.
        initGroupTree();
    }

    private void editGroup() {
        DefaultMutableTreeNode node = (DefaultMutableTreeNode) treGroups.getLastSelectedPathComponent();
        // Null covers a cleared selection. A node whose user object is not an ArticleGroup is
        // ignored without a message.
        if (node == null) {
            return;
        }
        if (node.getUserObject() instanceof ArticleGroup) {
            ArticleGroup selection = (ArticleGroup) node.getUserObject();
            dlgCreateArticleGroup dlg = new dlgCreateArticleGroup(null, true, selection);
            dlg.setVisible(true);
            initGroupTree();
        }
    }

    /**
     * Opens the subgroup edit dialog for the selected subgroup and then rebuilds the tree; it does
     * not store anything itself.
     */
    private void saveSubgroup() {
        DefaultMutableTreeNode node = (DefaultMutableTreeNode) treGroups.getLastSelectedPathComponent();
        if (node == null) {
            return;
        }
        if (node.getUserObject() instanceof ArticleSubgroup) {
            ArticleSubgroup selection = (ArticleSubgroup) node.getUserObject();
            dlgCreateArticleSubgroup dlg = new dlgCreateArticleSubgroup(null, true, selection);
            dlg.setVisible(true);
            initGroupTree();
        }
    }

    private void deleteGroup() {
        DefaultMutableTreeNode node = (DefaultMutableTreeNode) treGroups.getLastSelectedPathComponent();
        // The casts rely on the precondition that the button calling this is enabled only while
        // treGroupsValueChanged sees an ArticleGroup node selected.
        ArticleGroup selection = (ArticleGroup) node.getUserObject();
        int choice = JOptionPane.showConfirmDialog(null, selection.toString() + " wirklich löschen?", "Löschen bestätigen", JOptionPane.YES_NO_OPTION);
        if (choice == JOptionPane.YES_OPTION) {
            // A group in use by an article or a subgroup, as the notice says, is reported through
            // the notice line only, and the tree is left unchanged.
            if (ArticleGroupDAO.isInUsage(selection)) {
                Contentloader.setNoticeText("Löschen fehlgeschlagen: Gruppe wird von mindestens einem Artikel oder einer Untergruppe verwendet", Contentloader.ERROR_COLOUR);
                return;
            }
            // On success the tree is rebuilt; this path sets no success notice.
            ArticleGroupDAO.delete(selection);
            initGroupTree();
        }
    }

    private void deleteSubgroup() {
        DefaultMutableTreeNode node = (DefaultMutableTreeNode) treGroups.getLastSelectedPathComponent();
        // Same precondition as deleteGroup: the delete-subgroup button is enabled only while an
        // ArticleSubgroup node is selected, which the cast depends on.
        ArticleSubgroup selection = (ArticleSubgroup) node.getUserObject();
        int choice = JOptionPane.showConfirmDialog(null, selection.toString() + " wirklich löschen?", "Löschen bestätigen", JOptionPane.YES_NO_OPTION);
        if (choice == JOptionPane.YES_OPTION) {
            // A subgroup used by at least one article is refused through the notice line, and the
            // method returns before any delete.
            if (ArticleSubgroupDAO.isInUsage(selection)) {
                Contentloader.setNoticeText("Löschen fehlgeschlagen: Untergruppe wird von mindestens einem Artikel verwendet", Contentloader.ERROR_COLOUR);
                return;
            }
            ArticleSubgroupDAO.delete(selection);
            initGroupTree();
        }
    }

    /**
     * Disables the four selection-dependent buttons. Both "Neu" buttons stay enabled, since
     * creating needs no selection.
     */
    private void resetFieldsToNoSelection() {
        btnEditGroup.setEnabled(false);
        btnDeleteGroup.setEnabled(false);
        btnSaveSubgroup.setEnabled(false);
        btnDeleteSubgroup.setEnabled(false);
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Every component is created before any of them is configured, so the listeners and
        // layouts below only refer to fields that are already assigned.
        editingPopupMenu = new EditingPopupMenu();
        lblHeader = new JLabel();
        tabbedPane = new JTabbedPane();
        pnlEmployeeType = new JPanel();
        txtSearchEmployeeType = new JTextField();
        scpEmployeeType = new JScrollPane();
        lstEmployeeType = new JList<>();
        btnNewEmployeeType = new JButton();
        btnEditEmployeeType = new JButton();
        btnDeleteEmployeeType = new JButton();
        pnlUnits = new JPanel();
        txtSearchUnit = new JTextField();
        scpUnit = new JScrollPane();
        lstUnit = new JList<>();
        btnNewUnit = new JButton();
        btnEditUnit = new JButton();
        btnDeleteUnit = new JButton();
        pnlGroups = new JPanel();
        scpGroups = new JScrollPane();
        treGroups = new JTree();
        pnlGroup = new JPanel();
        btnEditGroup = new JButton();
        btnNewGroup = new JButton();
        btnDeleteGroup = new JButton();
        pnlSubgroup = new JPanel();
        btnNewSubgroup = new JButton();
        btnSaveSubgroup = new JButton();
        btnDeleteSubgroup = new JButton();
        pnlPrintmodeltextblock = new JPanel();
        txtSearchTextblock = new JTextField();
        chkTextblockIdentifer = new JCheckBox();
        chkTextblockText = new JCheckBox();
        scpTextblock = new JScrollPane();
        lstTextblock = new JList<>();
        btnNewTextblock = new JButton();
        btnEditTextblock = new JButton();
        btnDeleteTextblock = new JButton();
        pnlMaturity = new JPanel();
        scpMaturity = new JScrollPane();
        lstMaturity = new JList<>();
        txtSearchMaturity = new JTextField();
        btnNewMaturity = new JButton();
        btnEditMaturity = new JButton();
        btnDeleteMaturity = new JButton();
        pnlCountry = new JPanel();
        scpCountry = new JScrollPane();
        lstCountry = new JList<>();
        txtSearchCountry = new JTextField();
        btnEditCountry = new JButton();
        btnDeleteCountry = new JButton();
        btnNewCountry = new JButton();
        pnlLanguage = new JPanel();
        btnDeleteLanguage = new JButton();
        btnNewLanguage = new JButton();
        txtSearchLanguage = new JTextField();
        btnEditLanguage = new JButton();
        scpLanguage = new JScrollPane();
        lstLanguage = new JList<>();
        pnlTermsOfPayment = new JPanel();
        txtSearchTermsOfPayment = new JTextField();
        btnDeleteTermsOfPayment = new JButton();
        btnEditTermsOfPayment = new JButton();
        btnNewTermsOfPayment = new JButton();
        scpTermsOfPayment = new JScrollPane();
        lstTermsOfPayment = new JList<>();
        pnlDunning = new JPanel();
        txtSearchDunning = new JTextField();
        scpDunning = new JScrollPane();
        lstDunning = new JList<>();
        btnNewDunning = new JButton();
        btnEditDunning = new JButton();
        btnDeleteDunning = new JButton();

        // The panel and each tab panel get an explicit white background.
        setBackground(new java.awt.Color(255, 255, 255));

        // Font style 0 is Font.PLAIN; the size of 24 makes this the page header above the tabs.
        lblHeader.setFont(new java.awt.Font("Tahoma", 0, 24)); // NOI18N
        lblHeader.setForeground(Constants.MAIN_COLOR);
        lblHeader.setText("Stammdaten - Übersicht");

        pnlEmployeeType.setBackground(new java.awt.Color(255, 255, 255));

        // All search fields follow this pattern: placeholder text, the shared popup menu, a focus
        // listener that clears the field and a key listener that filters on every release.
        txtSearchEmployeeType.setText("Suchen...");
        txtSearchEmployeeType.setComponentPopupMenu(editingPopupMenu);
        txtSearchEmployeeType.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                txtSearchEmployeeTypeFocusGained(evt);
            }
        });
        txtSearchEmployeeType.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent evt) {
                txtSearchEmployeeTypeKeyReleased(evt);
            }
        });

        // Placeholder model with a single String entry, shown until initLists replaces it through
        // setListData. The edit and delete methods skip it because it is not a domain object.
        lstEmployeeType.setModel(new javax.swing.AbstractListModel() {
			String[] strings = { "Lade...", };

			public int getSize() {
				return strings.length;
			}

			public Object getElementAt(int i) {
				return strings[i];
			}
		});
        // Single selection matches getSelectedValue in the edit and delete methods, which always
        // act on one entry.
        lstEmployeeType.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        // This renderer is set on the position, unit, country and language lists. The text-block,
        // maturity, payment-terms and dunning lists keep the default renderer, which shows
        // toString.
        lstEmployeeType.setCellRenderer(new LongUnitListCellRenderer());
        lstEmployeeType.setVisibleRowCount(-1);
        // Clicks are forwarded to a handler that acts only on double clicks.
        lstEmployeeType.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                lstEmployeeTypeMouseClicked(evt);
            }
        });
        scpEmployeeType.setViewportView(lstEmployeeType);

        // Icons load from a path relative to the working directory. ImageIcon does not throw for a
        // missing file, and the button then shows its text without an image.
        btnNewEmployeeType.setIcon(new ImageIcon("./images/icons/blue/neu.png")); // NOI18N
        btnNewEmployeeType.setText("Neu");
        btnNewEmployeeType.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnNewEmployeeTypeActionPerformed(evt);
            }
        });

        btnEditEmployeeType.setIcon(new ImageIcon("./images/icons/blue/bearbeiten.png")); // NOI18N
        btnEditEmployeeType.setText("Bearbeiten");
        btnEditEmployeeType.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnEditEmployeeTypeActionPerformed(evt);
            }
        });

        btnDeleteEmployeeType.setIcon(new ImageIcon("./images/icons/blue/loeschen.png")); // NOI18N
        btnDeleteEmployeeType.setText("Löschen");
        btnDeleteEmployeeType.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnDeleteEmployeeTypeActionPerformed(evt);
            }
        });

        // Horizontally the search field, the list and the button row share one column between
        // container gaps. The search field's 717 is its preferred width, with a default minimum
        // and a Short.MAX_VALUE maximum so it stretches with the panel.
        GroupLayout pnlEmployeeTypeLayout = new GroupLayout(pnlEmployeeType);
        pnlEmployeeType.setLayout(pnlEmployeeTypeLayout);
        pnlEmployeeTypeLayout.setHorizontalGroup(
            pnlEmployeeTypeLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(pnlEmployeeTypeLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(pnlEmployeeTypeLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(scpEmployeeType, GroupLayout.Alignment.LEADING)
                    .addGroup(GroupLayout.Alignment.LEADING, pnlEmployeeTypeLayout.createSequentialGroup()
                        .addComponent(btnNewEmployeeType)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(btnEditEmployeeType)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(btnDeleteEmployeeType)
                        .addGap(0, 0, Short.MAX_VALUE))
                    .addComponent(txtSearchEmployeeType, GroupLayout.DEFAULT_SIZE, 717, Short.MAX_VALUE))
                .addContainerGap())
        );
        // Vertically: the search field at its preferred height, then the list taking all remaining
        // height, a 3-pixel gap and the buttons aligned on their text baseline.
        pnlEmployeeTypeLayout.setVerticalGroup(
            pnlEmployeeTypeLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(pnlEmployeeTypeLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(txtSearchEmployeeType, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(scpEmployeeType)
                .addGap(3, 3, 3)
                .addGroup(pnlEmployeeTypeLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(btnNewEmployeeType)
                    .addComponent(btnEditEmployeeType)
                    .addComponent(btnDeleteEmployeeType))
                .addContainerGap())
        );

        // Tabs appear in the order they are added: positions, units, groups, text blocks,
        // maturities, countries, languages, payment terms, dunning.
        tabbedPane.addTab("Ansprechpartner - Position", pnlEmployeeType);

        pnlUnits.setBackground(new java.awt.Color(255, 255, 255));

        txtSearchUnit.setText("Suchen...");
        txtSearchUnit.setComponentPopupMenu(editingPopupMenu);
        txtSearchUnit.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                txtSearchUnitFocusGained(evt);
            }
        });
        txtSearchUnit.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent evt) {
                txtSearchUnitKeyReleased(evt);
            }
        });

        lstUnit.setModel(new javax.swing.AbstractListModel() {
			String[] strings = { "Lade...", };

			public int getSize() {
				return strings.length;
			}

			public Object getElementAt(int i) {
				return strings[i];
			}
		});
        lstUnit.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        lstUnit.setCellRenderer(new LongUnitListCellRenderer());
        lstUnit.setVisibleRowCount(-1);
        lstUnit.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                lstUnitMouseClicked(evt);
            }
        });
        scpUnit.setViewportView(lstUnit);

        btnNewUnit.setIcon(new ImageIcon("./images/icons/blue/neu.png")); // NOI18N
        btnNewUnit.setText("Neu");
        btnNewUnit.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnNewUnitActionPerformed(evt);
            }
        });

        btnEditUnit.setIcon(new ImageIcon("./images/icons/blue/bearbeiten.png")); // NOI18N
        btnEditUnit.setText("Bearbeiten");
        btnEditUnit.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnEditUnitActionPerformed(evt);
            }
        });

        btnDeleteUnit.setIcon(new ImageIcon("./images/icons/blue/loeschen.png")); // NOI18N
        btnDeleteUnit.setText("Löschen");
        btnDeleteUnit.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnDeleteUnitActionPerformed(evt);
            }
        });

        GroupLayout pnlUnitsLayout = new GroupLayout(pnlUnits);
        pnlUnits.setLayout(pnlUnitsLayout);
        pnlUnitsLayout.setHorizontalGroup(
            pnlUnitsLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(pnlUnitsLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(pnlUnitsLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(scpUnit, GroupLayout.Alignment.LEADING)
                    .addGroup(GroupLayout.Alignment.LEADING, pnlUnitsLayout.createSequentialGroup()
                        .addComponent(btnNewUnit)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(btnEditUnit)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(btnDeleteUnit))
                    .addComponent(txtSearchUnit, GroupLayout.DEFAULT_SIZE, 717, Short.MAX_VALUE))
                .addContainerGap())
        );
        pnlUnitsLayout.setVerticalGroup(
            pnlUnitsLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(pnlUnitsLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(txtSearchUnit, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(scpUnit)
                .addGap(3, 3, 3)
                .addGroup(pnlUnitsLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(btnNewUnit)
                    .addComponent(btnEditUnit)
                    .addComponent(btnDeleteUnit))
                .addContainerGap())
        );

        tabbedPane.addTab("Artikel - Einheiten", pnlUnits);

        pnlGroups.setBackground(new java.awt.Color(255, 255, 255));

        // Placeholder tree with a "Root" node and one loading child, replaced by the model from
        // initGroupTree once loading runs.
        DefaultMutableTreeNode treeNode1 = new DefaultMutableTreeNode("Root");
        DefaultMutableTreeNode treeNode2 = new DefaultMutableTreeNode("Lade...");
        treeNode1.add(treeNode2);
        treGroups.setModel(new DefaultTreeModel(treeNode1));
        // The root is hidden but root handles are shown, so groups appear as top-level rows with
        // their own expand handles.
        treGroups.setRootVisible(false);
        treGroups.setShowsRootHandles(true);
        // Each selection change, including the one caused by installing a new model, reaches
        // treGroupsValueChanged to update the buttons.
        treGroups.addTreeSelectionListener(new TreeSelectionListener() {
            public void valueChanged(TreeSelectionEvent evt) {
                treGroupsValueChanged(evt);
            }
        });
        scpGroups.setViewportView(treGroups);

        pnlGroup.setBackground(new java.awt.Color(255, 255, 255));
        // Titled border with a 2-pixel line in Constants.BORDER_COLOR and a bold 12-point title;
        // the subgroup panel uses the same style.
        pnlGroup.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(Constants.BORDER_COLOR, 2), "Gruppe", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new java.awt.Font("Segoe UI", 1, 12), new java.awt.Color(0, 0, 0))); // NOI18N

        btnEditGroup.setIcon(new ImageIcon("./images/icons/blue/bearbeiten.png")); // NOI18N
        btnEditGroup.setText("Bearbeiten");
        btnEditGroup.setToolTipText("Bearbeite die ausgewählte Gruppe");
        // Edit and delete for groups start disabled and are switched on only by
        // treGroupsValueChanged.
        btnEditGroup.setEnabled(false);
        btnEditGroup.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnEditGroupActionPerformed(evt);
            }
        });

        btnNewGroup.setIcon(new ImageIcon("./images/icons/blue/neu.png")); // NOI18N
        btnNewGroup.setText("Neu");
        btnNewGroup.setToolTipText("Erstelle eine neue Gruppe");
        btnNewGroup.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnNewGroupActionPerformed(evt);
            }
        });

        btnDeleteGroup.setIcon(new ImageIcon("./images/icons/blue/loeschen.png")); // NOI18N
        btnDeleteGroup.setText("Löschen");
        btnDeleteGroup.setToolTipText("Lösche die ausgewählte Gruppe");
        btnDeleteGroup.setEnabled(false);
        btnDeleteGroup.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnDeleteGroupActionPerformed(evt);
            }
        });

        GroupLayout pnlGroupLayout = new GroupLayout(pnlGroup);
        pnlGroup.setLayout(pnlGroupLayout);
        pnlGroupLayout.setHorizontalGroup(
            pnlGroupLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(pnlGroupLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(btnNewGroup)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(btnEditGroup)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(btnDeleteGroup)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        pnlGroupLayout.setVerticalGroup(
            pnlGroupLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(pnlGroupLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(pnlGroupLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(btnNewGroup)
                    .addComponent(btnEditGroup)
                    .addComponent(btnDeleteGroup))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        pnlSubgroup.setBackground(new java.awt.Color(255, 255, 255));
        pnlSubgroup.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(Constants.BORDER_COLOR, 2), "Untergruppe", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new java.awt.Font("Segoe UI", 1, 12), new java.awt.Color(0, 0, 0))); // NOI18N

        btnNewSubgroup.setIcon(new ImageIcon("./images/icons/blue/neu.png")); // NOI18N
        btnNewSubgroup.setText("Neu");
        btnNewSubgroup.setToolTipText("Erstelle eine neue Untergruppe. Ist eine Gruppe ausgewählt, wird diese vorbelegt");
        btnNewSubgroup.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnNewSubgroupActionPerformed(evt);
            }
        });

        btnSaveSubgroup.setIcon(new ImageIcon("./images/icons/blue/bearbeiten.png")); // NOI18N
        btnSaveSubgroup.setText("Bearbeiten");
        btnSaveSubgroup.setToolTipText("Bearbeite ausgewählte Untergruppe");
        // The subgroup edit button also starts disabled and is enabled only while a subgroup node
        // is selected.
        btnSaveSubgroup.setEnabled(false);
        btnSaveSubgroup.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnSaveSubgroupActionPerformed(evt);
            }
        });

        btnDeleteSubgroup.setIcon(new ImageIcon("./images/icons/blue/loeschen.png")); // NOI18N
        btnDeleteSubgroup.setText("Löschen");
        btnDeleteSubgroup.setToolTipText("Lösche ausgewählte Untergruppe");
        btnDeleteSubgroup.setEnabled(false);
        btnDeleteSubgroup.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnDeleteSubgroupActionPerformed(evt);
            }
        });

        GroupLayout pnlSubgroupLayout = new GroupLayout(pnlSubgroup);
        pnlSubgroup.setLayout(pnlSubgroupLayout);
        pnlSubgroupLayout.setHorizontalGroup(
            pnlSubgroupLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(pnlSubgroupLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(btnNewSubgroup)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(btnSaveSubgroup)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(btnDeleteSubgroup)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // A flexible gap above the subgroup buttons pushes them to the bottom of their panel.
        pnlSubgroupLayout.setVerticalGroup(
            pnlSubgroupLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, pnlSubgroupLayout.createSequentialGroup()
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(pnlSubgroupLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(btnNewSubgroup)
                    .addComponent(btnSaveSubgroup)
                    .addComponent(btnDeleteSubgroup))
                .addContainerGap())
        );

        // The tree sits above a row holding the group and subgroup panels at their preferred
        // sizes. The trailing gap, from 0 up to Short.MAX_VALUE with a preferred 223, absorbs
        // extra width.
        GroupLayout pnlGroupsLayout = new GroupLayout(pnlGroups);
        pnlGroups.setLayout(pnlGroupsLayout);
        pnlGroupsLayout.setHorizontalGroup(
            pnlGroupsLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(pnlGroupsLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(pnlGroupsLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(pnlGroupsLayout.createSequentialGroup()
                        .addComponent(scpGroups)
                        .addContainerGap())
                    .addGroup(pnlGroupsLayout.createSequentialGroup()
                        .addComponent(pnlGroup, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(pnlSubgroup, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addGap(0, 223, Short.MAX_VALUE)))
                )
        );
        // Vertically the tree stretches (preferred 334) and the two button panels sit below it at
        // their preferred heights.
        pnlGroupsLayout.setVerticalGroup(
            pnlGroupsLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(pnlGroupsLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(scpGroups, GroupLayout.DEFAULT_SIZE, 334, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(pnlGroupsLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(pnlGroup, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(pnlSubgroup, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );

        tabbedPane.addTab("Artikel - Gruppen", pnlGroups);

        pnlPrintmodeltextblock.setBackground(new java.awt.Color(255, 255, 255));

        txtSearchTextblock.setText("Suchen...");
        txtSearchTextblock.setComponentPopupMenu(editingPopupMenu);
        txtSearchTextblock.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                txtSearchTextblockFocusGained(evt);
            }
        });
        txtSearchTextblock.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent evt) {
                txtSearchTextblockKeyReleased(evt);
            }
        });

        chkTextblockIdentifer.setBackground(new java.awt.Color(255, 255, 255));
        chkTextblockIdentifer.setSelected(true);
        chkTextblockIdentifer.setText("Name");

        chkTextblockText.setBackground(new java.awt.Color(255, 255, 255));
        // "Inhalt" starts unchecked, so text contents are not searched until the user ticks it.
        chkTextblockText.setText("Inhalt");

        lstTextblock.setModel(new javax.swing.AbstractListModel() {
			String[] strings = { "Lade...", };

			public int getSize() {
				return strings.length;
			}

			public Object getElementAt(int i) {
				return strings[i];
			}
		});
        // The text-block list gets no custom renderer, so its entries show their toString.
        lstTextblock.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        lstTextblock.setVisibleRowCount(-1);
        lstTextblock.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                lstTextblockMouseClicked(evt);
            }
        });
        scpTextblock.setViewportView(lstTextblock);

        btnNewTextblock.setIcon(new ImageIcon("./images/icons/blue/neu.png")); // NOI18N
        btnNewTextblock.setText("Neu");
        btnNewTextblock.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnNewTextblockActionPerformed(evt);
            }
        });

        btnEditTextblock.setIcon(new ImageIcon("./images/icons/blue/bearbeiten.png")); // NOI18N
        btnEditTextblock.setText("Bearbeiten");
        btnEditTextblock.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnEditTextblockActionPerformed(evt);
            }
        });

        btnDeleteTextblock.setIcon(new ImageIcon("./images/icons/blue/loeschen.png")); // NOI18N
        btnDeleteTextblock.setText("Löschen");
        btnDeleteTextblock.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnDeleteTextblockActionPerformed(evt);
            }
        });

        GroupLayout pnlPrintmodeltextblockLayout = new GroupLayout(pnlPrintmodeltextblock);
        pnlPrintmodeltextblock.setLayout(pnlPrintmodeltextblockLayout);
        // Checkboxes and buttons share one leading column, with a flexible gap after them so
        // neither row stretches.
        pnlPrintmodeltextblockLayout.setHorizontalGroup(
            pnlPrintmodeltextblockLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(pnlPrintmodeltextblockLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(pnlPrintmodeltextblockLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(scpTextblock)
                    .addComponent(txtSearchTextblock, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 717, Short.MAX_VALUE)
                    .addGroup(pnlPrintmodeltextblockLayout.createSequentialGroup()
                        .addGroup(pnlPrintmodeltextblockLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(pnlPrintmodeltextblockLayout.createSequentialGroup()
                                .addComponent(chkTextblockIdentifer)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(chkTextblockText))
                            .addGroup(pnlPrintmodeltextblockLayout.createSequentialGroup()
                                .addComponent(btnNewTextblock)
                                .addGap(11, 11, 11)
                                .addComponent(btnEditTextblock)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(btnDeleteTextblock)))
                        .addGap(0, 0, Short.MAX_VALUE)))
                .addContainerGap())
        );
        // Vertical order: search field, the two checkboxes on one baseline, the stretching list,
        // then the buttons.
        pnlPrintmodeltextblockLayout.setVerticalGroup(
            pnlPrintmodeltextblockLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(pnlPrintmodeltextblockLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(txtSearchTextblock, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(pnlPrintmodeltextblockLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(chkTextblockIdentifer)
                    .addComponent(chkTextblockText))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(scpTextblock)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(pnlPrintmodeltextblockLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(btnNewTextblock)
                    .addComponent(btnEditTextblock)
                    .addComponent(btnDeleteTextblock))
                .addContainerGap())
        );

        tabbedPane.addTab("Druckvorlagen - Textbausteine", pnlPrintmodeltextblock);

        pnlMaturity.setBackground(new java.awt.Color(255, 255, 255));

        lstMaturity.setModel(new javax.swing.AbstractListModel() {
			String[] strings = { "Lade...", };

			public int getSize() {
				return strings.length;
			}

			public Object getElementAt(int i) {
				return strings[i];
			}
		});
        // The maturity list is also single-selection with the default renderer, so entries show
        // their toString.
        lstMaturity.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        lstMaturity.setVisibleRowCount(-1);
        lstMaturity.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                lstMaturityMouseClicked(evt);
            }
        });
        scpMaturity.setViewportView(lstMaturity);

        txtSearchMaturity.setText("Suchen...");
        txtSearchMaturity.setComponentPopupMenu(editingPopupMenu);
        txtSearchMaturity.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                txtSearchMaturityFocusGained(evt);
            }
        });
        txtSearchMaturity.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent evt) {
                txtSearchMaturityKeyReleased(evt);
            }
        });

        btnNewMaturity.setIcon(new ImageIcon("./images/icons/blue/neu.png")); // NOI18N
        btnNewMaturity.setText("Neu");
        btnNewMaturity.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnNewMaturityActionPerformed(evt);
            }
        });

        btnEditMaturity.setIcon(new ImageIcon("./images/icons/blue/bearbeiten.png")); // NOI18N
        btnEditMaturity.setText("Bearbeiten");
        btnEditMaturity.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnEditMaturityActionPerformed(evt);
            }
        });

        btnDeleteMaturity.setIcon(new ImageIcon("./images/icons/blue/loeschen.png")); // NOI18N
        btnDeleteMaturity.setText("Löschen");
        btnDeleteMaturity.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnDeleteMaturityActionPerformed(evt);
            }
        });

        GroupLayout pnlMaturityLayout = new GroupLayout(pnlMaturity);
        pnlMaturity.setLayout(pnlMaturityLayout);
        // Maturity buttons use UNRELATED gaps, slightly wider than the RELATED gaps of most other
        // tabs.
        pnlMaturityLayout.setHorizontalGroup(
            pnlMaturityLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(pnlMaturityLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(pnlMaturityLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(scpMaturity, GroupLayout.Alignment.LEADING)
                    .addGroup(GroupLayout.Alignment.LEADING, pnlMaturityLayout.createSequentialGroup()
                        .addComponent(btnNewMaturity)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(btnEditMaturity)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(btnDeleteMaturity)
                        .addGap(0, 0, Short.MAX_VALUE))
                    .addComponent(txtSearchMaturity, GroupLayout.DEFAULT_SIZE, 717, Short.MAX_VALUE))
                .addContainerGap())
        );
        // Here the list has an explicit preferred height of 356 and still grows up to
        // Short.MAX_VALUE.
        pnlMaturityLayout.setVerticalGroup(
            pnlMaturityLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(pnlMaturityLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(txtSearchMaturity, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(scpMaturity, GroupLayout.DEFAULT_SIZE, 356, Short.MAX_VALUE)
                .addGap(3, 3, 3)
                .addGroup(pnlMaturityLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(btnNewMaturity)
                    .addComponent(btnEditMaturity)
                    .addComponent(btnDeleteMaturity))
                .addContainerGap())
        );

        tabbedPane.addTab("Fälligkeiten", pnlMaturity);

        pnlCountry.setBackground(new java.awt.Color(255, 255, 255));

        lstCountry.setModel(new javax.swing.AbstractListModel() {
			String[] strings = { "Lade...", };

			public int getSize() {
				return strings.length;
			}

			public Object getElementAt(int i) {
				return strings[i];
			}
		});
        lstCountry.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        lstCountry.setCellRenderer(new LongUnitListCellRenderer());
        lstCountry.setVisibleRowCount(-1);
        lstCountry.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                lstCountryMouseClicked(evt);
            }
        });
        scpCountry.setViewportView(lstCountry);

        txtSearchCountry.setText("Suchen...");
        txtSearchCountry.setComponentPopupMenu(editingPopupMenu);
        txtSearchCountry.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                txtSearchCountryFocusGained(evt);
            }
        });
        txtSearchCountry.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent evt) {
                txtSearchCountryKeyReleased(evt);
            }
        });

        // Country buttons are created in the order edit, delete, new, but the layout below places
        // them new, edit, delete.
        btnEditCountry.setIcon(new ImageIcon("./images/icons/blue/bearbeiten.png")); // NOI18N
        btnEditCountry.setText("Bearbeiten");
        btnEditCountry.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnEditCountryActionPerformed(evt);
            }
        });

        btnDeleteCountry.setIcon(new ImageIcon("./images/icons/blue/loeschen.png")); // NOI18N
        btnDeleteCountry.setText("Löschen");
        btnDeleteCountry.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnDeleteCountryActionPerformed(evt);
            }
        });

        btnNewCountry.setIcon(new ImageIcon("./images/icons/blue/neu.png")); // NOI18N
        btnNewCountry.setText("Neu");
        btnNewCountry.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnNewCountryActionPerformed(evt);
            }
        });

        GroupLayout pnlCountryLayout = new GroupLayout(pnlCountry);
        pnlCountry.setLayout(pnlCountryLayout);
        pnlCountryLayout.setHorizontalGroup(
            pnlCountryLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(pnlCountryLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(pnlCountryLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(scpCountry, GroupLayout.Alignment.LEADING)
                    .addGroup(GroupLayout.Alignment.LEADING, pnlCountryLayout.createSequentialGroup()
                        .addComponent(btnNewCountry)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(btnEditCountry)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(btnDeleteCountry))
                    .addComponent(txtSearchCountry, GroupLayout.DEFAULT_SIZE, 717, Short.MAX_VALUE))
                .addContainerGap())
        );
        pnlCountryLayout.setVerticalGroup(
            pnlCountryLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(pnlCountryLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(txtSearchCountry, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(scpCountry)
                .addGap(3, 3, 3)
                .addGroup(pnlCountryLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(btnNewCountry)
                    .addComponent(btnEditCountry)
                    .addComponent(btnDeleteCountry))
                .addContainerGap())
        );

        tabbedPane.addTab("Länder", pnlCountry);

        pnlLanguage.setBackground(new java.awt.Color(255, 255, 255));

        // Language components are also created out of display order; the layout alone decides
        // their positions.
        btnDeleteLanguage.setIcon(new ImageIcon("./images/icons/blue/loeschen.png")); // NOI18N
        btnDeleteLanguage.setText("Löschen");
        btnDeleteLanguage.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnDeleteLanguageActionPerformed(evt);
            }
        });

        btnNewLanguage.setIcon(new ImageIcon("./images/icons/blue/neu.png")); // NOI18N
        btnNewLanguage.setText("Neu");
        btnNewLanguage.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnNewLanguageActionPerformed(evt);
            }
        });

        txtSearchLanguage.setText("Suchen...");
        txtSearchLanguage.setComponentPopupMenu(editingPopupMenu);
        txtSearchLanguage.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                txtSearchLanguageFocusGained(evt);
            }
        });
        txtSearchLanguage.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent evt) {
                txtSearchLanguageKeyReleased(evt);
            }
        });

        btnEditLanguage.setIcon(new ImageIcon("./images/icons/blue/bearbeiten.png")); // NOI18N
        btnEditLanguage.setText("Bearbeiten");
        btnEditLanguage.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnEditLanguageActionPerformed(evt);
            }
        });

        lstLanguage.setModel(new javax.swing.AbstractListModel() {
			String[] strings = { "Lade...", };

			public int getSize() {
				return strings.length;
			}

			public Object getElementAt(int i) {
				return strings[i];
			}
		});
        lstLanguage.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        lstLanguage.setCellRenderer(new LongUnitListCellRenderer());
        lstLanguage.setVisibleRowCount(-1);
        lstLanguage.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                lstLanguageMouseClicked(evt);
            }
        });
        scpLanguage.setViewportView(lstLanguage);

        GroupLayout pnlLanguageLayout = new GroupLayout(pnlLanguage);
        pnlLanguage.setLayout(pnlLanguageLayout);
        pnlLanguageLayout.setHorizontalGroup(
            pnlLanguageLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(pnlLanguageLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(pnlLanguageLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(scpLanguage, GroupLayout.Alignment.LEADING)
                    .addGroup(GroupLayout.Alignment.LEADING, pnlLanguageLayout.createSequentialGroup()
                        .addComponent(btnNewLanguage)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(btnEditLanguage)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(btnDeleteLanguage))
                    .addComponent(txtSearchLanguage, GroupLayout.DEFAULT_SIZE, 717, Short.MAX_VALUE))
                .addContainerGap())
        );
        pnlLanguageLayout.setVerticalGroup(
            pnlLanguageLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(pnlLanguageLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(txtSearchLanguage, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(scpLanguage)
                .addGap(3, 3, 3)
                .addGroup(pnlLanguageLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(btnNewLanguage)
                    .addComponent(btnEditLanguage)
                    .addComponent(btnDeleteLanguage))
                .addContainerGap())
        );

        tabbedPane.addTab("Sprachen", pnlLanguage);

        pnlTermsOfPayment.setBackground(new java.awt.Color(255, 255, 255));

        txtSearchTermsOfPayment.setText("Suchen...");
        txtSearchTermsOfPayment.setComponentPopupMenu(editingPopupMenu);
        txtSearchTermsOfPayment.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                txtSearchTermsOfPaymentFocusGained(evt);
            }
        });
        txtSearchTermsOfPayment.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent evt) {
                txtSearchTermsOfPaymentKeyReleased(evt);
            }
        });

        btnDeleteTermsOfPayment.setIcon(new ImageIcon("./images/icons/blue/loeschen.png")); // NOI18N
        btnDeleteTermsOfPayment.setText("Löschen");
        btnDeleteTermsOfPayment.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnDeleteTermsOfPaymentActionPerformed(evt);
            }
        });

        btnEditTermsOfPayment.setIcon(new ImageIcon("./images/icons/blue/bearbeiten.png")); // NOI18N
        btnEditTermsOfPayment.setText("Bearbeiten");
        btnEditTermsOfPayment.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnEditTermsOfPaymentActionPerformed(evt);
            }
        });

        btnNewTermsOfPayment.setIcon(new ImageIcon("./images/icons/blue/neu.png")); // NOI18N
        btnNewTermsOfPayment.setText("Neu");
        btnNewTermsOfPayment.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnNewTermsOfPaymentActionPerformed(evt);
            }
        });

        // The payment-terms list uses the default renderer, so entries appear as their toString.
        lstTermsOfPayment.setModel(new javax.swing.AbstractListModel() {
			String[] strings = { "Lade...", };

			public int getSize() {
				return strings.length;
			}

			public Object getElementAt(int i) {
				return strings[i];
			}
		});
        lstTermsOfPayment.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        lstTermsOfPayment.setVisibleRowCount(-1);
        lstTermsOfPayment.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                lstTermsOfPaymentMouseClicked(evt);
            }
        });
        scpTermsOfPayment.setViewportView(lstTermsOfPayment);

        GroupLayout pnlTermsOfPaymentLayout = new GroupLayout(pnlTermsOfPayment);
        pnlTermsOfPayment.setLayout(pnlTermsOfPaymentLayout);
        pnlTermsOfPaymentLayout.setHorizontalGroup(
            pnlTermsOfPaymentLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(pnlTermsOfPaymentLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(pnlTermsOfPaymentLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(scpTermsOfPayment, GroupLayout.Alignment.LEADING)
                    .addGroup(GroupLayout.Alignment.LEADING, pnlTermsOfPaymentLayout.createSequentialGroup()
                        .addComponent(btnNewTermsOfPayment)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(btnEditTermsOfPayment)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(btnDeleteTermsOfPayment))
                    .addComponent(txtSearchTermsOfPayment, GroupLayout.DEFAULT_SIZE, 717, Short.MAX_VALUE))
                .addContainerGap())
        );
        pnlTermsOfPaymentLayout.setVerticalGroup(
            pnlTermsOfPaymentLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(pnlTermsOfPaymentLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(txtSearchTermsOfPayment, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(scpTermsOfPayment)
                .addGap(3, 3, 3)
                .addGroup(pnlTermsOfPaymentLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(btnNewTermsOfPayment)
                    .addComponent(btnEditTermsOfPayment)
                    .addComponent(btnDeleteTermsOfPayment))
                .addContainerGap())
        );

        tabbedPane.addTab("Zahlungsbedingungen", pnlTermsOfPayment);

        pnlDunning.setBackground(new java.awt.Color(255, 255, 255));

        txtSearchDunning.setText("Suchen...");
        txtSearchDunning.setComponentPopupMenu(editingPopupMenu);
        txtSearchDunning.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                txtSearchDunningFocusGained(evt);
            }
        });
        txtSearchDunning.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent evt) {
                txtSearchDunningKeyReleased(evt);
            }
        });

        lstDunning.setModel(new javax.swing.AbstractListModel() {
			String[] strings = { "Lade...", };

			public int getSize() {
				return strings.length;
			}

			public Object getElementAt(int i) {
				return strings[i];
			}
		});
        lstDunning.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        lstDunning.setVisibleRowCount(-1);
        lstDunning.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                lstDunningMouseClicked(evt);
            }
        });
        scpDunning.setViewportView(lstDunning);

        btnNewDunning.setIcon(new ImageIcon("./images/icons/blue/neu.png")); // NOI18N
        btnNewDunning.setText("Neu");
        btnNewDunning.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnNewDunningActionPerformed(evt);
            }
        });

        btnEditDunning.setIcon(new ImageIcon("./images/icons/blue/bearbeiten.png")); // NOI18N
        btnEditDunning.setText("Bearbeiten");
        btnEditDunning.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnEditDunningActionPerformed(evt);
            }
        });

        btnDeleteDunning.setIcon(new ImageIcon("./images/icons/blue/loeschen.png")); // NOI18N
        btnDeleteDunning.setText("Löschen");
        btnDeleteDunning.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnDeleteDunningActionPerformed(evt);
            }
        });

        GroupLayout pnlDunningLayout = new GroupLayout(pnlDunning);
        pnlDunning.setLayout(pnlDunningLayout);
        // The dunning tab aligns its column to the trailing edge and ends the button row with a
        // gap that can shrink to 0 and grow without limit, preferring 494 pixels.
        pnlDunningLayout.setHorizontalGroup(
            pnlDunningLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, pnlDunningLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(pnlDunningLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(scpDunning)
                    .addComponent(txtSearchDunning, GroupLayout.Alignment.LEADING)
                    .addGroup(GroupLayout.Alignment.LEADING, pnlDunningLayout.createSequentialGroup()
                        .addComponent(btnNewDunning)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(btnEditDunning)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(btnDeleteDunning)
                        .addGap(0, 494, Short.MAX_VALUE)))
                .addContainerGap())
        );
        // The dunning buttons are listed delete, edit, new in this parallel group; order in a
        // baseline group does not change their horizontal placement.
        pnlDunningLayout.setVerticalGroup(
            pnlDunningLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(pnlDunningLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(txtSearchDunning, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(scpDunning, GroupLayout.DEFAULT_SIZE, 348, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(pnlDunningLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(btnDeleteDunning)
                    .addComponent(btnEditDunning)
                    .addComponent(btnNewDunning))
                .addContainerGap())
        );

        tabbedPane.addTab("Mahnwesen", pnlDunning);

        // The panel's own layout stacks the header over the tabbed pane with an 18-pixel gap, and
        // the tabbed pane fills the width beside the container gaps.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(tabbedPane)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(lblHeader)
                        .addGap(0, 0, Short.MAX_VALUE)))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(lblHeader)
                .addGap(18, 18, 18)
                .addComponent(tabbedPane)
                .addContainerGap())
        );
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Every list tab uses this double-click pattern. getClickCount equal to 2 fires on the second
     * click of a pair, a triple click reports 3 and is ignored, and consuming the event stops a
     * second handler that checks isConsumed from acting on it.
     */
    private void lstMaturityMouseClicked(MouseEvent evt) {//GEN-FIRST:event_lstMaturityMouseClicked
        if (evt.getClickCount() == 2 && !evt.isConsumed()) {
            evt.consume();
            editSelectedMaturity();
        }
    }//GEN-LAST:event_lstMaturityMouseClicked

    /**
     * Focus clears the whole field, not just the placeholder: text typed earlier is lost on
     * refocus, while the list keeps its last filtered content until the next key release.
     */
    private void txtSearchMaturityFocusGained(FocusEvent evt) {//GEN-FIRST:event_txtSearchMaturityFocusGained
        txtSearchMaturity.setText("");
    }//GEN-LAST:event_txtSearchMaturityFocusGained

    /**
     * Filters on every key release, including arrows and modifier keys, because each call simply
     * re-runs the whole filter over the cached list.
     */
    private void txtSearchMaturityKeyReleased(KeyEvent evt) {//GEN-FIRST:event_txtSearchMaturityKeyReleased
        searchMaturityList();
    }//GEN-LAST:event_txtSearchMaturityKeyReleased

    /**
     * The button handlers here only delegate, so buttons and double clicks share the same logic in
     * the methods above.
     */
    private void btnNewMaturityActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnNewMaturityActionPerformed
        newMaturity();
    }//GEN-LAST:event_btnNewMaturityActionPerformed

    private void btnEditMaturityActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnEditMaturityActionPerformed
        editSelectedMaturity();
    }//GEN-LAST:event_btnEditMaturityActionPerformed

    private void btnDeleteMaturityActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnDeleteMaturityActionPerformed
        deleteSelectedMaturity();
    }//GEN-LAST:event_btnDeleteMaturityActionPerformed

    private void txtSearchTermsOfPaymentFocusGained(FocusEvent evt) {//GEN-FIRST:event_txtSearchTermsOfPaymentFocusGained
        txtSearchTermsOfPayment.setText("");
    }//GEN-LAST:event_txtSearchTermsOfPaymentFocusGained

    private void txtSearchTermsOfPaymentKeyReleased(KeyEvent evt) {//GEN-FIRST:event_txtSearchTermsOfPaymentKeyReleased
        searchTermsOfPaymentList();
    }//GEN-LAST:event_txtSearchTermsOfPaymentKeyReleased

    private void btnDeleteTermsOfPaymentActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnDeleteTermsOfPaymentActionPerformed
        deleteSelectedTermsOfPayment();
    }//GEN-LAST:event_btnDeleteTermsOfPaymentActionPerformed

    private void btnEditTermsOfPaymentActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnEditTermsOfPaymentActionPerformed
        editSelectedTermsOfPayment();
    }//GEN-LAST:event_btnEditTermsOfPaymentActionPerformed

    private void btnNewTermsOfPaymentActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnNewTermsOfPaymentActionPerformed
        newTermsOfPayment();
    }//GEN-LAST:event_btnNewTermsOfPaymentActionPerformed

    private void lstTermsOfPaymentMouseClicked(MouseEvent evt) {//GEN-FIRST:event_lstTermsOfPaymentMouseClicked
        // Same double-click rule as the maturity list, leading to the payment-term edit dialog.
        if (evt.getClickCount() == 2 && !evt.isConsumed()) {
            evt.consume();
            editSelectedTermsOfPayment();
        }
    }//GEN-LAST:event_lstTermsOfPaymentMouseClicked

    private void txtSearchUnitFocusGained(FocusEvent evt) {//GEN-FIRST:event_txtSearchUnitFocusGained
        txtSearchUnit.setText("");
    }//GEN-LAST:event_txtSearchUnitFocusGained

    private void txtSearchUnitKeyReleased(KeyEvent evt) {//GEN-FIRST:event_txtSearchUnitKeyReleased
        searchUnitList();
    }//GEN-LAST:event_txtSearchUnitKeyReleased

    private void lstUnitMouseClicked(MouseEvent evt) {//GEN-FIRST:event_lstUnitMouseClicked
        if (evt.getClickCount() == 2 && !evt.isConsumed()) {
            evt.consume();
            editSelectedUnit();
        }
    }//GEN-LAST:event_lstUnitMouseClicked

    private void btnNewUnitActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnNewUnitActionPerformed
        newUnit();
    }//GEN-LAST:event_btnNewUnitActionPerformed

    private void btnEditUnitActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnEditUnitActionPerformed
        editSelectedUnit();
    }//GEN-LAST:event_btnEditUnitActionPerformed

    private void btnDeleteUnitActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnDeleteUnitActionPerformed
        deleteSelectedUnit();
    }//GEN-LAST:event_btnDeleteUnitActionPerformed

    private void txtSearchEmployeeTypeFocusGained(FocusEvent evt) {//GEN-FIRST:event_txtSearchEmployeeTypeFocusGained
        txtSearchEmployeeType.setText("");
    }//GEN-LAST:event_txtSearchEmployeeTypeFocusGained

    private void txtSearchEmployeeTypeKeyReleased(KeyEvent evt) {//GEN-FIRST:event_txtSearchEmployeeTypeKeyReleased
        searchEmployeeTypeList();
    }//GEN-LAST:event_txtSearchEmployeeTypeKeyReleased

    /**
     * A double click on an essential position ends in the information message from
     * editSelectedEmployeeType rather than in a dialog.
     */
    private void lstEmployeeTypeMouseClicked(MouseEvent evt) {//GEN-FIRST:event_lstEmployeeTypeMouseClicked
        if (evt.getClickCount() == 2 && !evt.isConsumed()) {
            evt.consume();
            editSelectedEmployeeType();
        }
    }//GEN-LAST:event_lstEmployeeTypeMouseClicked

    private void btnNewEmployeeTypeActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnNewEmployeeTypeActionPerformed
        newEmployeeType();
    }//GEN-LAST:event_btnNewEmployeeTypeActionPerformed

    private void btnEditEmployeeTypeActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnEditEmployeeTypeActionPerformed
        editSelectedEmployeeType();
    }//GEN-LAST:event_btnEditEmployeeTypeActionPerformed

    private void btnDeleteEmployeeTypeActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnDeleteEmployeeTypeActionPerformed
        deleteSelectedEmployeeType();
    }//GEN-LAST:event_btnDeleteEmployeeTypeActionPerformed

    private void txtSearchTextblockFocusGained(FocusEvent evt) {//GEN-FIRST:event_txtSearchTextblockFocusGained
        txtSearchTextblock.setText("");
    }//GEN-LAST:event_txtSearchTextblockFocusGained

    private void txtSearchTextblockKeyReleased(KeyEvent evt) {//GEN-FIRST:event_txtSearchTextblockKeyReleased
        searchTextblockList();
    }//GEN-LAST:event_txtSearchTextblockKeyReleased

    /**
     * A double click on an essential text block also ends in an information message instead of the
     * edit dialog.
     */
    private void lstTextblockMouseClicked(MouseEvent evt) {//GEN-FIRST:event_lstTextblockMouseClicked
        if (evt.getClickCount() == 2 && !evt.isConsumed()) {
            evt.consume();
            editSelectedTextblock();
        }
    }//GEN-LAST:event_lstTextblockMouseClicked

    private void btnNewTextblockActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnNewTextblockActionPerformed
        newTextblock();
    }//GEN-LAST:event_btnNewTextblockActionPerformed

    private void btnEditTextblockActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnEditTextblockActionPerformed
        editSelectedTextblock();
    }//GEN-LAST:event_btnEditTextblockActionPerformed

    private void btnDeleteTextblockActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnDeleteTextblockActionPerformed
        deleteSelectedTextblock();
    }//GEN-LAST:event_btnDeleteTextblockActionPerformed

    private void lstCountryMouseClicked(MouseEvent evt) {//GEN-FIRST:event_lstCountryMouseClicked
        if (evt.getClickCount() == 2 && !evt.isConsumed()) {
            evt.consume();
            editSelectedCountry();
        }
    }//GEN-LAST:event_lstCountryMouseClicked

    private void txtSearchCountryFocusGained(FocusEvent evt) {//GEN-FIRST:event_txtSearchCountryFocusGained
        txtSearchCountry.setText("");
    }//GEN-LAST:event_txtSearchCountryFocusGained

    private void txtSearchCountryKeyReleased(KeyEvent evt) {//GEN-FIRST:event_txtSearchCountryKeyReleased
        searchCountryList();
    }//GEN-LAST:event_txtSearchCountryKeyReleased

    private void btnEditCountryActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnEditCountryActionPerformed
        editSelectedCountry();
    }//GEN-LAST:event_btnEditCountryActionPerformed

    private void btnDeleteCountryActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnDeleteCountryActionPerformed
        deleteSelectedCountry();
    }//GEN-LAST:event_btnDeleteCountryActionPerformed

    private void btnNewCountryActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnNewCountryActionPerformed
        newCountry();
    }//GEN-LAST:event_btnNewCountryActionPerformed

    private void btnDeleteLanguageActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnDeleteLanguageActionPerformed
        deleteSelectedLanguage();
    }//GEN-LAST:event_btnDeleteLanguageActionPerformed

    private void btnNewLanguageActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnNewLanguageActionPerformed
        newLanguage();
    }//GEN-LAST:event_btnNewLanguageActionPerformed

    private void txtSearchLanguageFocusGained(FocusEvent evt) {//GEN-FIRST:event_txtSearchLanguageFocusGained
        txtSearchLanguage.setText("");
    }//GEN-LAST:event_txtSearchLanguageFocusGained

    private void txtSearchLanguageKeyReleased(KeyEvent evt) {//GEN-FIRST:event_txtSearchLanguageKeyReleased
        searchLanguageList();
    }//GEN-LAST:event_txtSearchLanguageKeyReleased

    private void btnEditLanguageActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnEditLanguageActionPerformed
        editSelectedLanguage();
    }//GEN-LAST:event_btnEditLanguageActionPerformed

    private void lstLanguageMouseClicked(MouseEvent evt) {//GEN-FIRST:event_lstLanguageMouseClicked
        if (evt.getClickCount() == 2 && !evt.isConsumed()) {
            evt.consume();
            editSelectedLanguage();
        }
    }//GEN-LAST:event_lstLanguageMouseClicked

    /**
     * Keeps button states in step with the tree. A group node enables only group edit and delete,
     * a subgroup node only subgroup edit and delete, and any other user object, such as the
     * placeholder String, resets all four.
     */
    private void treGroupsValueChanged(TreeSelectionEvent evt) {//GEN-FIRST:event_treGroupsValueChanged
        // getLastSelectedPathComponent returns null when the selection was cleared, for instance
        // when initGroupTree installs a new model.
        DefaultMutableTreeNode node = (DefaultMutableTreeNode) treGroups.getLastSelectedPathComponent();
        if (node != null) {
            Object objectToTest = node.getUserObject();
            if (objectToTest instanceof ArticleGroup) {
                btnEditGroup.setEnabled(true);
                btnDeleteGroup.setEnabled(true);
                btnSaveSubgroup.setEnabled(false);
                btnDeleteSubgroup.setEnabled(false);
            } else if (objectToTest instanceof ArticleSubgroup) {
                btnEditGroup.setEnabled(false);
                btnDeleteGroup.setEnabled(false);
                btnSaveSubgroup.setEnabled(true);
                btnDeleteSubgroup.setEnabled(true);
            } else {
                resetFieldsToNoSelection();
            }
        } else {
            // A cleared selection disables the same four buttons as an unknown node type.
            resetFieldsToNoSelection();
        }
    }//GEN-LAST:event_treGroupsValueChanged

    private void btnEditGroupActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnEditGroupActionPerformed
        editGroup();
    }//GEN-LAST:event_btnEditGroupActionPerformed

    private void btnNewGroupActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnNewGroupActionPerformed
        newGroup();
    }//GEN-LAST:event_btnNewGroupActionPerformed

    private void btnDeleteGroupActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnDeleteGroupActionPerformed
        deleteGroup();
    }//GEN-LAST:event_btnDeleteGroupActionPerformed

    private void btnNewSubgroupActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnNewSubgroupActionPerformed
        newSubgroup();
    }//GEN-LAST:event_btnNewSubgroupActionPerformed

    /**
     * The "Bearbeiten" button of the subgroup panel is wired to saveSubgroup, which opens the
     * subgroup edit dialog.
     */
    private void btnSaveSubgroupActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnSaveSubgroupActionPerformed
        saveSubgroup();
    }//GEN-LAST:event_btnSaveSubgroupActionPerformed

    private void btnDeleteSubgroupActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnDeleteSubgroupActionPerformed
        deleteSubgroup();
    }//GEN-LAST:event_btnDeleteSubgroupActionPerformed

    private void txtSearchDunningFocusGained(FocusEvent evt) {//GEN-FIRST:event_txtSearchDunningFocusGained
        txtSearchDunning.setText("");
    }//GEN-LAST:event_txtSearchDunningFocusGained

    private void txtSearchDunningKeyReleased(KeyEvent evt) {//GEN-FIRST:event_txtSearchDunningKeyReleased
        searchDunningList();
    }//GEN-LAST:event_txtSearchDunningKeyReleased

    /**
     * Double-click editing for dunning levels, by the same rule as the other lists.
     */
    private void lstDunningMouseClicked(MouseEvent evt) {//GEN-FIRST:event_lstDunningMouseClicked
        if (evt.getClickCount() == 2 && !evt.isConsumed()) {
            evt.consume();
            editSelectedDunning();
        }
    }//GEN-LAST:event_lstDunningMouseClicked

    private void btnNewDunningActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnNewDunningActionPerformed
        newDunning();
    }//GEN-LAST:event_btnNewDunningActionPerformed

    private void btnEditDunningActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnEditDunningActionPerformed
        editSelectedDunning();
    }//GEN-LAST:event_btnEditDunningActionPerformed

    /**
     * The dunning delete button leads to deleteSelectedDunning, whose reference check comes before
     * the confirmation prompt.
     */
    private void btnDeleteDunningActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnDeleteDunningActionPerformed
        deleteSelectedDunning();
    }//GEN-LAST:event_btnDeleteDunningActionPerformed
}
