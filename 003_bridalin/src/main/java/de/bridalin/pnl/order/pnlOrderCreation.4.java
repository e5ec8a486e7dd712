/*
 * Builds and edits a billing document (order) in a Swing panel, keeping the selected customer,
 * contact person, own company, creator, print model, positions and linked documents in fields.
 * Positions go into the position table as rows from parsePosition, whose columns follow the
 * current column setting and which always end with four action icons. The load methods open modal
 * search dialogs, store the selection and refresh the matching display. saveProcedure enforces an
 * order: demo limit, own company, creator, customer and contact person, then saveOrder.
 */
package de.bridalin.pnl.order;

import de.bridalin.beans.beanBillingBilling;
import de.bridalin.data.billing.Billing;
import de.bridalin.data.billing.BillingBilling;
import de.bridalin.data.billing.BillingBillingDAO;
import de.bridalin.data.billing.BillingPosition;
import de.bridalin.data.billing.BillingPositionSumType;
import de.bridalin.data.billing.BillingPositionType;
import de.bridalin.data.billing.BillingPositionTypeDAO;
import de.bridalin.data.billing.BillingType;
import de.bridalin.data.contact.Contact;
import de.bridalin.data.employee.Employee;
import de.bridalin.data.employee.EmployeeDAO;
import de.bridalin.data.printmodel.PrintmodelBilling;
import de.bridalin.data.settings.PositiontableColumns;
import de.bridalin.data.settings.SettingDAO;
import de.bridalin.data.unit.Unit;
import de.bridalin.data.unit.UnitDAO;
import de.bridalin.dlg.billing.dlgSearchBillingByType;
import de.bridalin.dlg.contact.dlgSearchContactByType;
import de.bridalin.dlg.contact.dlgSearchContactOwnCompany;
import de.bridalin.dlg.employee.dlgSearchEmployee;
import de.bridalin.faktura.Contentloader;
import de.bridalin.util.MessageBox;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Vector;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JOptionPane;
import javax.swing.table.DefaultTableModel;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class pnlOrderCreation extends javax.swing.JPanel {

    /**
     * Document being edited; null while a new one is built, which makes refreshStatus and
     * setLinkedBillingsData do nothing and lets addLinkedBilling skip its self-link check.
     */
    private Billing currentBilling = null;
    /**
     * Customer picked in loadContact; loadEmployee and saveProcedure keep asking for one while it
     * is null, and it also filters the contact-person and linked-document dialogs.
     */
    private Contact currentContact = null;
    private Employee currentEmployee = null;
    private Contact currentOwnCompany = null;
    /**
     * Creator from the own company; loadCreator only opens its dialog once currentOwnCompany is
     * set.
     */
    private Employee currentCreator = null;
    private PrintmodelBilling currentPrintmodel = null;
    /**
     * Positions in document order; the table is refilled from this list, so it, not the table
     * model, holds the data.
     */
    private ArrayList<BillingPosition> currentPositions = new ArrayList<BillingPosition>();
    /**
     * Link records exactly as loaded by setLinkedBillingsData; removePanel and addLinkedBilling
     * change only currentLinks, so after edits the two lists can differ.
     */
    private ArrayList<BillingBilling> initializedLinks = new ArrayList<BillingBilling>();
    /**
     * Link beans now shown in pnlLinkedBillings; its size drives the grid rows and preferred
     * height in refreshLinkedBillingsLayout.
     */
    private ArrayList<beanBillingBilling> currentLinks = new ArrayList<beanBillingBilling>();

    /**
     * Selects the status entry matching the document's status id; does nothing when no document is
     * loaded.
     */
    public void refreshStatus() {
        if (currentBilling != null) {
            cbxStatus.setSelectedItem(findStatusById(currentBilling.getStatusID()));
        }
    }

    /**
     * Appends at the end of the list, then calls refreshPositions so the table follows the list.
     */
    public void addBillingPosition(BillingPosition pos) {
        currentPositions.add(pos);
        refreshPositions();
    }

    private void addPositionToTable(BillingPosition pos) {
        ((DefaultTableModel) tblBillingPosition.getModel()).addRow(parsePosition(pos));
    }

    private void addSubtotalToTable(BillingPosition pos, BillingPositionSumType subtotal) {
        ((DefaultTableModel) tblBillingPosition.getModel()).addRow(parsePosition(pos, subtotal));
    }

    /**
     * Overwrites row by row index from column 0; the row must have been built under the same
     * column setting, since the new data's size picks the columns written.
     */
    private void updatePositionOnTable(BillingPosition pos, int row) {
        Vector<Object> data = parsePosition(pos);
        for (int i = 0; i < data.size(); i++) {
            ((DefaultTableModel) tblBillingPosition.getModel()).setValueAt(data.get(i), row, i);
        }
    }

    /**
     * Uses the position's own total sums; subtotal rows instead pass a separate sum object to the
     * two-argument form.
     */
    private Vector<Object> parsePosition(BillingPosition pos) {
        BillingPositionSumType sumType = pos.getTotalSum();
        return parsePosition(pos, sumType);
    }

    // parse position use current displayed column setting
    private Vector<Object> parsePosition(BillingPosition pos, BillingPositionSumType sumType) {
        // Column 0 is always the BillingPosition itself, so a context menu can get it from the
        // row; the optional columns follow, then the four icons.
        Vector<Object> rowData = new Vector<Object>();

        // Created anew for each row, so every row follows the column setting in force at the time
        // of the call.
        PositiontableColumns colSetting = new PositiontableColumns();

        // object reference for context menu
        rowData.add(pos);

        // position number
        if (colSetting.pos) rowData.add(Integer.valueOf(pos.getBillingPosNr()));

        // display billingposition type
        if (colSetting.type) {
            // A type id with no match shows "Fehler" instead of failing.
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
                // Unit count like 1234.5 becomes "1,234.50 " plus the unit, with grouping from the
                // default locale; a count of 0 gives "-", an unknown unit "?".
                Unit unit = UnitDAO.getUnitById(pos.getUnitId());
                if (unit != null) {
                    rowData.add(pos.getUnitcount() == 0 ? "-" : String.format("%,1.2f", pos.getUnitcount()) + " " + unit.toString());
                } else {
                    rowData.add("?");
                }
            } catch (Exception e) {
                // A failure here is logged and the row is built on without this cell.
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
            // Net is position sum plus discount sum, so a discount stored as negative reduces it:
            // 100 and -10 give 90.00; a result of exactly 0 shows "-".
            rowData.add(sumType.positionSum.doubleValue() + sumType.discountSum.doubleValue() == 0 ? "-" : String.format("%,3." + d + "f " + SettingDAO.getDefaultCurrency().getValue(), (sumType.positionSum.doubleValue() + sumType.discountSum.doubleValue())));
        }

        // Vat
        if (colSetting.vat) {
            // Rate is printed with a percent sign, e.g. 19 becomes "19.00 %"; the other money
            // cells use the currency setting instead.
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
        // Setting value "blue" picks the alternative icon set; any other value picks the
        // toolbarButtonGraphics set.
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

        // Always added whatever the column setting, so the last four cells of every row are up,
        // down, edit and delete.
        rowData.add(iUp);
        rowData.add(iDown);
        rowData.add(iEdit);
        rowData.add(iDelete);
        return rowData;
    }

    /**
     * Rebuilds the linked-document panel from storage, resetting both link lists so no earlier
     * entries stay. With no stored links the panel is cleared but layout, positions and total sum
     * are not refreshed here.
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
                    // Each stored link gets one bean, placed both in the panel and in currentLinks
                    // so removePanel can take it from both.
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
     * Copies the print model's texts into the seven header, footer and text fields, then the print
     * checkboxes; with no print model the fields keep their values.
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

    /**
     * Sets the document date, delivery date and both manufacture dates to now.
     */
    private void setDateToCurrentDate() {
        dcDate.setDate(new Date());
        dcDeliveryDate.setDate(new Date());
        dcManufactureFrom.setDate(new Date());
        dcManufactureTo.setDate(new Date());
    }

    /**
     * Called from a link bean to remove itself; it leaves initializedLinks unchanged.
     */
    public void removePanel(beanBillingBilling pnlDelete) {
        pnlLinkedBillings.remove(pnlDelete);
        currentLinks.remove(pnlDelete);
        refreshLinkedBillingsLayout();
        Contentloader.setNoticeText("Zusammengeführtes Dokument entfernt", Contentloader.OK_COLOUR);
    }

    /**
     * The grid never has fewer than three rows, while height grows 150 per link: one link gives 3
     * rows and height 150, five links give 5 rows and height 750, none gives height 0.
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
        // Refreshes both the link panel and the whole panel after the layout change.
        pnlLinkedBillings.updateUI();
        updateUI();
    }

    /**
     * Opens the customer search; on a pick it also loads that customer's default contact person,
     * which can be null, and refreshes its display either way.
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
            // Replaces any earlier contact person, since one from the previous customer would not
            // belong to the new one.
            currentEmployee = EmployeeDAO.getDefaultEmployeeByContact(currentContact);
            if (currentEmployee != null) {
                Contentloader.setNoticeText("Voreingesteller Ansprechpartner '" + currentEmployee + "' ausgewählt ", Contentloader.DEFAULT_COLOUR);
            }
            setEmployeeData();
            // Each customer flag triggers a yes/no question whose answer sets its checkbox;
            // without the flag the checkbox keeps its state.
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
     * Keeps asking for a customer until one is chosen or the user says no; cancelling the customer
     * dialog brings the question back.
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
        // The search is limited to the current customer's people.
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
     * Mirrors loadContact for the own company: a pick also loads its default creator, which may be
     * null, and refreshes the creator display.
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
     * Like loadEmployee, but loops until an own company exists before offering its employees as
     * creator.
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
     * Links another document after three checks: something was picked, it is not the document
     * itself by id, and it is not already in currentLinks. The duplicate check relies on how
     * beanBillingBilling defines equality, since a new bean is built each time.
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
        // Positions are refreshed after adding, as in setLinkedBillingsData.
        refreshPositions();
        Contentloader.setNoticeText("Dokument hinzugefügt", Contentloader.OK_COLOUR);
    }

    /**
     * Returns true only when saveOrder does; any refusal or declined prompt sets a failure notice
     * and returns false before anything is saved.
     */
    private boolean saveProcedure() {
        BillingType type = (BillingType) cbxBillingType.getSelectedItem();
        // The demo check comes first, so no selection dialogs open when the limit for the chosen
        // type is reached.
        if (demoVersionMaxBillingOfTypeReached(type)) {
            MessageBox.showMessage(null, "Sie haben das Limit an Dokumenten des Typs " + type.getDescription() + " erreicht.\n"
                    + "Die Demoversion unterstützt maximal " + 3 + " Dokumente jedes Typs.",
                    "Hinweis", JOptionPane.INFORMATION_MESSAGE);
            Contentloader.setNoticeText("Speichern fehlgeschlagen", Contentloader.ERROR_COLOUR);
            return false;
        }

        // Own company comes before creator because loadCreator needs it; customer comes before
        // contact person for the same reason. Each loop repeats until a value exists or the user
        // says no.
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
        // All four of own company, creator, customer and contact person are set at this point.
        return saveOrder();
    }

    /**
     * Used by parsePosition to log unit lookup failures.
     */
    private static final Logger logger = LogManager.getLogger();

    private javax.swing.JComboBox cbxBillingType;
    private javax.swing.JCheckBox cbxIntraCommunitySupply;
    private javax.swing.JComboBox cbxStatus;

    private javax.swing.JCheckBox chkNoVat;

    /**
     * Date pickers, all set to today by setDateToCurrentDate.
     */
    private com.toedter.calendar.JDateChooser dcDate;
    private com.toedter.calendar.JDateChooser dcDeliveryDate;
    private com.toedter.calendar.JDateChooser dcManufactureFrom;
    private com.toedter.calendar.JDateChooser dcManufactureTo;

    /**
     * Holds one beanBillingBilling per entry in currentLinks, laid out by
     * refreshLinkedBillingsLayout.
     */
    private javax.swing.JPanel pnlLinkedBillings;

    private javax.swing.JTextArea taFooter;
    private javax.swing.JTextArea taHeadtext;
    private javax.swing.JTextArea taRecipient;
    private javax.swing.JTextArea taTextBottom;
    private javax.swing.JTextArea taTextTop;

    /**
     * Its model must be a DefaultTableModel, since rows are added and updated through that cast.
     */
    private javax.swing.JTable tblBillingPosition;

    private javax.swing.JTextField txtHeader;
    private javax.swing.JTextField txtTitle;

}
