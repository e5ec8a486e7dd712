package de.bridalin.pnl.order;

import com.toedter.calendar.JDateChooser;

import de.bridalin.beans.beanBillingBilling;
import de.bridalin.data.billing.Billing;
import de.bridalin.data.billing.BillingDAO;
import de.bridalin.data.billing.BillingPosition;
import de.bridalin.data.billing.BillingType;
import de.bridalin.data.billing.BillingTypeDAO;
import de.bridalin.data.contact.Contact;
import de.bridalin.data.employee.Employee;
import de.bridalin.data.employee.EmployeeDAO;
import de.bridalin.data.printmodel.PrintmodelBilling;
import de.bridalin.data.settings.Setting;
import de.bridalin.dlg.billing.dlgSearchBillingByType;
import de.bridalin.dlg.contact.dlgSearchContactByType;
import de.bridalin.dlg.contact.dlgSearchContactOwnCompany;
import de.bridalin.dlg.employee.dlgSearchEmployee;
import de.bridalin.faktura.BillingFormatter;
import de.bridalin.faktura.Contentloader;
import de.bridalin.license.VersionRestrictionChecker;
import de.bridalin.settings.Session;
import de.bridalin.util.MessageBox;
import java.util.ArrayList;
import java.util.Date;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextArea;

public class pnlOrderCreation extends JPanel {

    private Boolean editMode = false; //this must be disabled for new billings
    private Billing currentBilling = null; //billing currently being editet
    private Contact currentContact = null;
    private Employee currentEmployee = null;
    private Contact currentOwnCompany = null;
    private Employee currentCreator = null;
    private PrintmodelBilling currentPrintmodel = null;
    private int billingTypeID; //without adjustment for own company billing prefix
    private ArrayList<BillingPosition> currentPositions = new ArrayList<>();
    private ArrayList<beanBillingBilling> currentLinks = new ArrayList<>();
    Setting companyPrintDefault;
    Setting saluationPrintDefault;
    private javax.swing.JButton btnSaveChangesPosition;
    private javax.swing.JComboBox cbxBillingType;
    private javax.swing.JCheckBox cbxIntraCommunitySupply;
    private javax.swing.JCheckBox cbxPrintCompany;
    private javax.swing.JCheckBox cbxPrintCorrespondence;
    private javax.swing.JCheckBox cbxPrintDeliveryDate;
    private javax.swing.JCheckBox cbxPrintManufactureDate;
    private javax.swing.JCheckBox chkNoVat;
    private JDateChooser dcDate;
    private JDateChooser dcDeliveryDate;
    private JDateChooser dcManufactureFrom;
    private JDateChooser dcManufactureTo;
    private javax.swing.JLabel lblHeader;
    private javax.swing.JPanel pnlLinkedBillings;
    private javax.swing.JTextArea taFooter;
    private javax.swing.JTextArea taHeadtext;
    private javax.swing.JTextArea taRecipient;
    private javax.swing.JTextArea taTextBottom;
    private javax.swing.JTextArea taTextTopNeu;
    private javax.swing.JTextField txtCreatedFromID;
    private javax.swing.JTextField txtHeader;
    private javax.swing.JTextField txtTitle;

    public JTextArea getTaHeadtext() {
        return taHeadtext;
    }

    private void setPrintmodelBillingData() {
        if (currentPrintmodel != null) {
            taFooter.setText(currentPrintmodel.getFooter());
            txtHeader.setText(currentPrintmodel.getHeader());
            taHeadtext.setText(currentPrintmodel.getHeadtext());
            taTextBottom.setText(currentPrintmodel.getTextBottom());
            taTextTopNeu.setText(currentPrintmodel.getTextTop());
            txtTitle.setText(currentPrintmodel.getTitle());
            taRecipient.setText(currentPrintmodel.getRecipient());
            cbxPrintCompany.setSelected(taRecipient.getText().contains("{recipient-name}"));

            if (!taRecipient.getText().contains("{recipient-name}")) {
                MessageBox.showMessage("Es ist ausgewählt, dass die Firma immer auf den Ausdruck soll,\r\n"
                        + "aber in der Druckvorlage ist das nötige Feld hierfür nicht vorhanden:\r\n"
                        + "{recipient-name}");
            }

            if (currentBilling == null) {
                if (companyPrintDefault.getValue().equalsIgnoreCase("true")) {
                    cbxPrintCompany.setSelected(true);
                }
            }

            cbxPrintCorrespondence.setSelected(taRecipient.getText().contains("{recipient-correspondence}"));
            if (saluationPrintDefault.getValue().equalsIgnoreCase("true")) {
                cbxPrintCorrespondence.setSelected(true);
            }
            cbxPrintManufactureDate.setSelected(getTaHeadtext().getText().contains("manufactureDate"));
            cbxPrintDeliveryDate.setSelected(getTaHeadtext().getText().contains("deliveryDate"));

        }
    }

    private void setDateToCurrentDate() {
        dcDate.setDate(new Date());
        dcDeliveryDate.setDate(new Date());
        dcManufactureFrom.setDate(new Date());
        dcManufactureTo.setDate(new Date());
    }

    public void removePanel(beanBillingBilling pnlDelete) {
        pnlLinkedBillings.remove(pnlDelete);
        currentLinks.remove(pnlDelete);
        refreshLinkedBillingsLayout();
        Contentloader.setNoticeText("Zusammengeführtes Dokument entfernt", Contentloader.OK_COLOUR);
    }

    private void refreshLinkedBillingsLayout() {
        int layoutHeight = currentLinks.size();
        if (layoutHeight < 3) {
            layoutHeight = 3;
        }
        int newHeight = currentLinks.size() * 150;
        int newWidth = 710;
        pnlLinkedBillings.setLayout(new java.awt.GridLayout(layoutHeight, 0, 5, 5));
        pnlLinkedBillings.setPreferredSize(new java.awt.Dimension(newWidth, newHeight));
        pnlLinkedBillings.updateUI();
        updateUI(); //force repaint all
    }

    private void loadContact() {
        dlgSearchContactByType searchContact = new dlgSearchContactByType(null, true);
        searchContact.setVisible(true);
        if (searchContact.getLastSelection() == null) {
            Contentloader.setNoticeText("Kein Kunde ausgewählt", Contentloader.ERROR_COLOUR);
        } else {
            currentContact = searchContact.getLastSelection();
            setContactData();
            Contentloader.setNoticeText("Kunde '" + currentContact + "' ausgewählt - es muss ein Ansprechpartner ausgewählt werden", Contentloader.OK_COLOUR);
            //did the user define a default contact?
            currentEmployee = EmployeeDAO.getDefaultEmployeeByContact(currentContact);
            if (currentEmployee != null) {
                Contentloader.setNoticeText("Voreingesteller Ansprechpartner '" + currentEmployee + "' ausgewählt ", Contentloader.DEFAULT_COLOUR);
            }
            setEmployeeData();

            if (currentContact.getNoVat()) {
                int choice = JOptionPane.showConfirmDialog(null, "Der ausgewählte Kunde ist mit 'Abfrage nach §13 b UstG' markiert.\r\nHandelt es sich bei diesem Dokument um eine Abfrage nach §13 b UstG?", "Abfrage nach §13 b UstG?", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
                if (choice == JOptionPane.OK_OPTION) {
                    chkNoVat.setSelected(true);
                } else {
                    chkNoVat.setSelected(false);
                }
            }
            if (currentContact.getIntraCommunitySupply()) {
                int choice = JOptionPane.showConfirmDialog(null, "Der ausgewählte Kunde ist mit 'Innergemeinschaftliche Lieferung' markiert.\r\nHandelt es sich bei diesem Dokument um eine innergemeinschaftliche Lieferung?", "Abfrage innergemeinschaftliche Lieferung", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
                if (choice == JOptionPane.OK_OPTION) {
                    cbxIntraCommunitySupply.setSelected(true);
                } else {
                    cbxIntraCommunitySupply.setSelected(false);
                }

            }
        }
    }

    private void loadEmployee() {
            while (currentContact == null) {
                int choice = JOptionPane.showConfirmDialog(null, "Um einen Ansprechpartner auszuwählen, muss ein Kunde ausgewählt sein. Jetzt Kunde auswählen?", "Hinweis", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
                if (choice != JOptionPane.OK_OPTION) {
                    Contentloader.setNoticeText("Kein Ansprechparnter ausgewählt", Contentloader.ERROR_COLOUR);
                    return; //abort
                } else {
                    loadContact();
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

    private void loadOwnCompany() {
        dlgSearchContactOwnCompany searchContact = new dlgSearchContactOwnCompany(null, true);
        searchContact.setVisible(true);
        if (searchContact.getLastSelection() == null) {
            Contentloader.setNoticeText("Keine eigene Firma ausgewählt", Contentloader.ERROR_COLOUR);
        } else {
            currentOwnCompany = searchContact.getLastSelection();
            setOwnCompanyData();
            Contentloader.setNoticeText("Eigene Firma '" + currentOwnCompany + "' ausgewählt - es muss ein Bearbeiter ausgewählt werden", Contentloader.OK_COLOUR);
            //did the user define a default employee?
            currentCreator = EmployeeDAO.getDefaultEmployeeByContact(currentOwnCompany);
            if (currentCreator != null) {
                Contentloader.setNoticeText("Voreingesteller Ansprechpartner '" + currentCreator + "' ausgewählt ", Contentloader.DEFAULT_COLOUR);
            }
            setCreatorData();
        }

    }

    private void loadCreator() {
            while (currentOwnCompany == null) {
                int choice = JOptionPane.showConfirmDialog(null, "Um einen Bearbeiter auszuwählen, muss eine eigene Firma ausgewählt sein. Jetzt eigene Firma auswählen?", "Hinweis", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
                if (choice != JOptionPane.OK_OPTION) {
                    Contentloader.setNoticeText("Kein Bearbeiter ausgewählt", Contentloader.ERROR_COLOUR);
                    return; //abort
                } else {
                    loadOwnCompany();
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

    private void addLinkedBilling() {
        dlgSearchBillingByType dlg = new dlgSearchBillingByType(null, true, currentContact);
        dlg.setVisible(true);
        Billing billingToLink = dlg.getLastSelection();
        if (billingToLink == null) {
            Contentloader.setNoticeText("Kein Dokument geladen", Contentloader.DEFAULT_COLOUR);
            return;
        }
        if (currentBilling != null) {
            if (billingToLink.getId() == currentBilling.getId()) {
                Contentloader.setNoticeText("Kann keinen Verweis auf sich selbst erstellen", Contentloader.ERROR_COLOUR);
                return;
            }
        }
        beanBillingBilling bean = new beanBillingBilling(this, billingToLink);

        if (currentLinks.contains(bean)) {
            Contentloader.setNoticeText("Dieses Dokument wurde bereits hinzugefügt", Contentloader.ERROR_COLOUR);
            return;
        } else {
            currentLinks.add(bean);
        }
        pnlLinkedBillings.add(bean);
        refreshLinkedBillingsLayout();
        refreshPositions();
        refreshTotalSum();
        Contentloader.setNoticeText("Dokument hinzugefügt", Contentloader.OK_COLOUR);

    }

    private boolean saveProcedure() {

        if (btnSaveChangesPosition.isEnabled()) {
            btnSaveChangesPositionActionPerformed(null);
        }

        BillingType type = (BillingType) cbxBillingType.getSelectedItem();

        if (VersionRestrictionChecker.freeVersionMaxBillingOfTypeReached(currentBilling, type)) {
            MessageBox.showMessage(null, "Sie haben das Limit an Dokumenten des Typs " + type.getDescription()
                    + " erreicht.\nDie kostenlose Version unterstützt maximal " + 45
                    + " Dokumente jedes Typs pro Kalenderjahr.", "Hinweis", JOptionPane.INFORMATION_MESSAGE);
            Contentloader.setNoticeText("Speichern fehlgeschlagen", Contentloader.ERROR_COLOUR);
            return false;
        } else if (VersionRestrictionChecker.freeVersionMaxTurnoverReached(currentBilling, type, currentPositions)) {
            MessageBox.showMessage(null, "Sie haben das Umsatzlimit erreicht.\nDie kostenlose Version unterstützt maximal "
                    + "13000 Euro Umsatz pro Kalenderjahr.", "Hinweis", JOptionPane.INFORMATION_MESSAGE);
            Contentloader.setNoticeText("Speichern fehlgeschlagen", Contentloader.ERROR_COLOUR);
            return false;
        }

        while (currentOwnCompany == null) { //even in edit case somebody could cancel this here!
            int choice = JOptionPane.showConfirmDialog(null, "Um zu Speichern muss eine eigene Firma ausgewählt sein. Jetzt eigene Firma auswählen?", "Hinweis", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
            if (choice != JOptionPane.OK_OPTION) {
                Contentloader.setNoticeText("Speichern fehlgeschlagen", Contentloader.ERROR_COLOUR);
                return false; //abort
            } else {
                loadOwnCompany();
            }
        }
        while (currentCreator == null) {
            int choice = JOptionPane.showConfirmDialog(null, "Um zu Speichern muss ein Bearbeiter ausgewählt sein. Jetzt Bearbeiter auswählen?", "Hinweis", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
            if (choice != JOptionPane.OK_OPTION) {
                Contentloader.setNoticeText("Speichern fehlgeschlagen", Contentloader.ERROR_COLOUR);
                return false; //abort
            } else {
                loadCreator();
            }
        }
        while (currentContact == null) {
            int choice = JOptionPane.showConfirmDialog(null, "Um zu Speichern muss ein Kunde ausgewählt sein. Jetzt Kunde auswählen?", "Hinweis", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
            if (choice != JOptionPane.OK_OPTION) {
                Contentloader.setNoticeText("Speichern fehlgeschlagen", Contentloader.ERROR_COLOUR);
                return false; //abort
            } else {
                loadContact();
            }
        }

        while (currentEmployee == null) {
            int choice = JOptionPane.showConfirmDialog(null, "Um zu Speichern muss ein Ansprechpartner ausgewählt sein. Jetzt Ansprechpartner auswählen?", "Hinweis", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
            if (choice != JOptionPane.OK_OPTION) {
                Contentloader.setNoticeText("Speichern fehlgeschlagen", Contentloader.ERROR_COLOUR);
                return false; //abort
            } else {
                loadEmployee();
            }
        }
        return saveOrder();
    }

    private boolean saveOrder() {
        boolean b = true;
        BillingType slctType = (BillingType) cbxBillingType.getSelectedItem();
        if (currentBilling != null && currentBilling.getBilling_type_set() > 1) {
            slctType = BillingTypeDAO.getBillingTypeById(slctType.getId() + (currentBilling.getBilling_type_set() - 1) * 11);
        }
        //a dunning needs a selected dunning before it can be saved
        if (slctType != null && slctType.getId() + (currentOwnCompany.getBilling_type_set() - 1) * 11 == 6 + (currentOwnCompany.getBilling_type_set() - 1) * 11) {
            if (getBillingDunning() == null) {
                MessageBox.showMessage("Bitte wählen Sie zuerst eine Mahnung aus!");
                return false;
            }
        }
        if (editMode) {
            saveBillingdata();
            //Check if Billingtype is dunning and then save
            if (billingTypeID + (currentOwnCompany.getBilling_type_set() - 1) * 11 == 6 + (currentOwnCompany.getBilling_type_set() - 1) * 11) {
                b = saveDunning();
            }
            if (b) {
                savePositions();
                saveDiscounts();
                saveLinkedBillings();
                savePrintmodel();
                //message
                Contentloader.setNoticeText("'" + currentBilling + "' erfolgreich gespeichert", Contentloader.OK_COLOUR);
                //cleaning
                resetOrder();
                //check if identifier already exists -> CAN be intentional!
                Billing testBilling = BillingDAO.getBillingByIdentifier(currentBilling.getIdentifer());
                if (testBilling != null) {
                    if (testBilling.getId() != currentBilling.getId()) { //has it another id? then the identifier was already occupied!
                        MessageBox.showMessage(this,
                                "Achtung: Diese Identifikationsnummer ist bereits vorhanden!\r\nBitte prüfen Sie dies falls dies nicht ausdrücklich so gewünscht ist!",
                                "Warnung", JOptionPane.WARNING_MESSAGE);
                    }
                }

                return true;
            } else {
                return false;
            }
        } else { //New order from scratch
            if (currentBilling != null) {
                currentBilling.setId(-1); //forces save as new db object
                saveBillingdata();
                BillingType type = (BillingType) cbxBillingType.getSelectedItem();
                //Attention: this can be modified by company first prefix adjustment on the fly!
                BillingType originalType = (BillingType) cbxBillingType.getSelectedItem();
                if (currentBilling != null && currentBilling.getBilling_type_set() > 1) {
                    type = BillingTypeDAO.getBillingTypeById(slctType.getId() + (currentBilling.getBilling_type_set() - 1) * 11);
                }
                //Create the Identifier based on the Format String - if available
                BillingFormatter formatter = new BillingFormatter();
                String customPrefix = currentOwnCompany.getBillingPrefixToType(originalType.getId());
                //Calculate which ID count to use
                int company_type = currentOwnCompany.getBilling_type_set();
                if (company_type <= 0) {
                    company_type = 1;
                }
                int id_calc = originalType.getId() + (company_type - 1) * 11;
                long id = type.getIdStart() + BillingTypeDAO.getIdCountByBillingTypeIdAndIncrement(id_calc);
                String idf;
                if (formatter.formatExists() && Session.PROGRAM_VERSION==4) {
                    if (customPrefix.length() > 0) { //there is a format and a custom prefix: Use format and insert prefix in it
                        idf = formatter.formatCustom(currentBilling, id, customPrefix);
                    } else { //use format as prefix
                        idf = formatter.format(currentBilling, id, type);
                    }
                } else { //no usable format: Continue using old method
                    if (customPrefix.length() > 0) {
                        idf = formatter.formatCustom(currentBilling, id, customPrefix);
                    } else {
                        idf = type.getIdentifer() + id;
                    }
                }

                String customSuffix = currentOwnCompany.getBillingSuffixToType(originalType.getId() + (currentOwnCompany.getBilling_type_set() - 1) * 11);//setup: BILLINGTYPE_ID +11*(BILLING_TYPE_SET-1)
                if (customSuffix.length() > 0) {
                    idf = idf + customSuffix;
                }
                //Created from ID
                long lngCreatedFromId = -1;
                try {
                    lngCreatedFromId = Long.parseLong(txtCreatedFromID.getText());
                } catch (Throwable e) {
                }
                currentBilling.setCreated_from_billing_id(lngCreatedFromId);
                currentBilling.setIdentifer(idf);
                //check if identifier already exists
                if (BillingDAO.getBillingByIdentifier(idf) != null) {
                    MessageBox.showMessage(this,
                            "Achtung: Diese Identifikationsnummer ist bereits vorhanden!\r\nBitte prüfen Sie dies falls dies nicht ausdrücklich so gewünscht ist!",
                            "Warnung", JOptionPane.WARNING_MESSAGE);
                }
                BillingDAO.save(currentBilling);
                cbxBillingType.setEnabled(false);

                //save dunning data
                if (billingTypeID == 6) {
                    b = saveDunning();
                }
                if (b) {
                    savePositions();
                    saveDiscounts();
                    saveLinkedBillings();
                    savePrintmodel();
                    //message
                    Contentloader.setNoticeText("'" + currentBilling + "' erfolgreich gespeichert", Contentloader.OK_COLOUR);
                    //cleaning
                    resetOrder();
                    //going into edit mode since in save process
                    editMode = true;
                    lblHeader.setText(type.getDescription() + " bearbeiten");
                    return true;
                } else {
                    return false;
                }
            } else { //no billing yet: create one and save it
                currentBilling = new Billing();
                return saveOrder();
            }
        }
    }
}
