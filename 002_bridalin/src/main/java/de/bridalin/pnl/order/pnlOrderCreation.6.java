package de.bridalin.pnl.order;

import de.bridalin.beans.beanBillingBilling;
import de.bridalin.beans.beanBillingPosition;
import de.bridalin.data.billing.Billing;
import de.bridalin.data.billing.BillingBilling;
import de.bridalin.data.billing.BillingBillingDAO;
import de.bridalin.data.billing.BillingDAO;
import de.bridalin.data.billing.BillingDiscount;
import de.bridalin.data.billing.BillingDiscountDAO;
import de.bridalin.data.billing.BillingPosition;
import de.bridalin.data.billing.BillingPositionDAO;
import de.bridalin.data.billing.BillingType;
import de.bridalin.data.contact.Contact;
import de.bridalin.data.contact.ContactDAO;
import de.bridalin.data.dunning.BillingDunning;
import de.bridalin.data.dunning.BillingDunningDAO;
import de.bridalin.data.dunning.Dunning;
import de.bridalin.data.employee.Employee;
import de.bridalin.data.maturity.Maturity;
import de.bridalin.data.printmodel.Printmodel;
import de.bridalin.data.printmodel.PrintmodelBilling;
import de.bridalin.data.printmodel.PrintmodelBillingDAO;
import de.bridalin.data.printmodel.PrintmodelDAO;
import de.bridalin.data.printmodel.PrintmodelText;
import de.bridalin.data.settings.Setting;
import de.bridalin.data.status.Status;
import de.bridalin.data.termsofpayment.TermsOfPayment;
import de.bridalin.dlg.printmodel.dlgSearchPrintmodel;
import de.bridalin.dlg.printmodel.dlgShowPrintmodelTextList;
import de.bridalin.faktura.Contentloader;
import de.bridalin.general.GeneralFunctions;
import de.bridalin.util.MessageBox;

import java.awt.Color;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import javax.swing.text.JTextComponent;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class pnlOrderCreation extends javax.swing.JPanel {

    /**
     * Logging-Element
     */
    private static final Logger logger = LogManager.getLogger();

    /**
     * Marker, ob es sich um eine Neuanlage oder um eine Bearbeutung handelt
     */
    private Boolean editMode = false;

    /**
     * Aktuell bearbeitete Billing
     */
    private Billing currentBilling = null;

    /**
     * Aktueller Kunde für die Billing
     */
    private Contact currentContact = null;

    /**
     * Aktueller Mitarbeiter, an den die Billing adressiert ist
     */
    private Employee currentEmployee = null;

    /**
     * Aktueller Eigenfirma-Datensatz
     */
    private Contact currentOwnCompany = null;

    /**
     * Ersteller der Billing
     */
    private Employee currentCreator = null;

    /**
     * Aktuelles Druckmodell der Billing
     */
    private PrintmodelBilling currentPrintmodel = null;

    /**
     * ID des aktuellen Rechnungs-Typs
     */
    private int billingTypeID;

    /**
     * ID des aktuellen Druckmodells
     */
    private int currentPrintmodelID;

    /**
     * Aktuelle Mahnstufe
     */
    private Dunning currentDunning = null;

    /**
     * ID Billing für vorrangehenden Mahnungen etc.
     */
    private int invoiceID = -1;

    /**
     * Liste der bearbeiteten Positionen, die initial übergeben wurde
     */
    private ArrayList<BillingPosition> initializedPositions = new ArrayList<>();

    /**
     * Liste mit den aktuellen Positionen
     */
    private ArrayList<BillingPosition> currentPositions = new ArrayList<>();

    /**
     * Liste der ursprünglich verknüpften Rechnungen
     */
    private ArrayList<BillingBilling> initializedLinks = new ArrayList<>();

    /**
     * Liste der aktuellen verknüpften Dokumente
     */
    private ArrayList<beanBillingBilling> currentLinks = new ArrayList<>();

    /**
     * Marker, ob im Druckmodell der Firmenname mit gedruckt werden soll
     */
    Setting companyPrintDefault;

    /**
     * Marker, ob im Druckmodell der Anredename mit gedruckt werden soll
     */
    Setting saluationPrintDefault;

    /**
     * Liste der vom aktuellen Dokument erzeugten Dokumente
     */
    ArrayList<Billing> lstListDataCreated = new ArrayList<>();

    /**
     * Liste der einzelnen Rabatte
     */
    private ArrayList<BillingDiscount> currentDiscounts = new ArrayList<>();

    /**
     * Liste der zur Verfügung stehenden Status
     */
    private ArrayList<Status> statusList = null;

    private beanBillingPosition  beanBillingPosition;
    private javax.swing.JComboBox<String> cboReccuringIntervall;
    private javax.swing.JComboBox                  cbxBillingDiscountType;
    private javax.swing.JComboBox                  cbxBillingType;
    private javax.swing.JCheckBox                  cbxIntraCommunitySupply;
    private javax.swing.JComboBox                  cbxMaturity;
    private javax.swing.JCheckBox                  cbxPrintCompany;
    private javax.swing.JCheckBox                  cbxPrintCorrespondence;
    private javax.swing.JComboBox                  cbxStatus;
    private javax.swing.JComboBox                  cbxTermsOfPayment;
    private javax.swing.JCheckBox                  chkNoVat;
    private javax.swing.JCheckBox                  chkPrintTerms;
    private javax.swing.JCheckBox                  chkReccuringChangeBaseRoot;
    private javax.swing.JCheckBox                  chkReccurring;
    private com.toedter.calendar.JDateChooser      dcDate;
    private com.toedter.calendar.JDateChooser      dcDeliveryDate;
    private com.toedter.calendar.JDateChooser      dcManufactureFrom;
    private com.toedter.calendar.JDateChooser      dcManufactureTo;
    private com.toedter.calendar.JDateChooser      dcRecurringStartDate;
    private javax.swing.JLabel                     lblCurrentPrintmodel;
    private javax.swing.JList<String>              lstCreatedFromThis;
    private javax.swing.JTextArea                  taBuildingProject;
    private javax.swing.JTextArea                  taContactNotes;
    private javax.swing.JTextArea                  taFooter;
    private javax.swing.JTextArea                  taHeadtext;
    private javax.swing.JTextArea                  taOwnNotes;
    private javax.swing.JTextArea                  taRecipient;
    private javax.swing.JTextArea                  taTextBottom;
    private javax.swing.JTextArea                  taTextTopNeu;
    private javax.swing.JTextField                 txtBillingDiscount;
    private javax.swing.JTextField                 txtDescription;
    private javax.swing.JTextField                 txtExternalID;
    private javax.swing.JTextField                 txtHeader;
    private javax.swing.JTextField                 txtIdentifer;
    private javax.swing.JTextField                 txtRecurringBaseOrder;
    private javax.swing.JTextField                 txtTitle;

    /**
     * Speichern der aktuellen Billingdaten
     */
    private void saveBillingdata() {
        //Speichern in von GUI nach Billing:
        currentBilling.setBilling_type_set(currentOwnCompany.getBilling_type_set());
        currentBilling.setIdentifer(txtIdentifer.getText());
        currentBilling.setContactID(currentContact.getId());
        currentBilling.setEmployeeID(currentEmployee.getId());
        currentBilling.setOwnCompanyID(currentOwnCompany.getId());
        currentBilling.setCreatorID(currentCreator.getId());
        currentBilling.setDate(dcDate.getDate());
        currentBilling.setStatusID(((Status) cbxStatus.getSelectedItem()).getId());
        currentBilling.setExternalID(txtExternalID.getText());
        if (cbxTermsOfPayment.getSelectedItem() == null) {
            cbxTermsOfPayment.setSelectedIndex(0);
        }
        currentBilling.setTermsOfPaymentID(((TermsOfPayment) cbxTermsOfPayment.getSelectedItem()).getId());
        currentBilling.setStatusID(((Status) cbxStatus.getSelectedItem()).getId());
        if (cbxMaturity.getSelectedItem() == null) {
            cbxMaturity.setSelectedIndex(0);
        }
        currentBilling.setMaturity(((Maturity) cbxMaturity.getSelectedItem()).getId());
        currentBilling.setBillingTypeID(((BillingType) cbxBillingType.getSelectedItem()).getId());
        currentBilling.setLastchange(new Date());
        currentBilling.setDeliveryDate(dcDeliveryDate.getDate());
        currentBilling.setBuildingProject(taBuildingProject.getText());
        currentBilling.setDescription(txtDescription.getText());
        currentBilling.setOwnNotes(taOwnNotes.getText());
        currentBilling.setContactNotes(taContactNotes.getText());
        currentBilling.setManufactureDateFrom(dcManufactureFrom.getDate());
        //Enddatum inklusive des letzten Tages speichern
        currentBilling.setManufactureDateTo(GeneralFunctions.makeDateInclusive(dcManufactureTo.getDate()));
        currentBilling.setNoVat(chkNoVat.isSelected());
        currentBilling.setIntraCommunitySupply(cbxIntraCommunitySupply.isSelected());

        currentBilling.setPrintTerms(chkPrintTerms.isSelected());
        if (!editMode) { //falls neu, lese aktuellen USt-Marker der Eigenfirma aus
            currentBilling.setUstNeeded((ContactDAO.getContactById(currentOwnCompany.getId())).isUstNeeded());
        }
        //Sorgt nur dafür, dass das aktuelle Druckmodell gespeichert wird.
        if (currentPrintmodelID > 0) { //falls schon ein Printmodel gewählt wurde
            currentBilling.setPrintmodelID(currentPrintmodelID);
        } else { //falls kein Printmodell gewählt, lade das aktuelle
            Printmodel template = PrintmodelDAO.getPrintmodelByBillingTypeAndOwnCompany(((BillingType) cbxBillingType.getSelectedItem()).getId(), currentOwnCompany);
            currentBilling.setPrintmodelID(template.getId());
        }
        //Rabatt auf Nettosumme
        try {
            NumberFormat nf = NumberFormat.getInstance();
            currentBilling.setDiscount(nf.parse(txtBillingDiscount.getText()).doubleValue());
        } catch (ParseException e) {
            Contentloader.setNoticeText("Fehler: konnte Rabatt auf Nettosumme nicht identifizieren", Contentloader.ERROR_COLOUR);
            currentBilling.setDiscount(0.0);
            logger.catching(e);
        }
        currentBilling.setDiscountType(cbxBillingDiscountType.getSelectedIndex());
        currentBilling.setRecurring_month(cboReccuringIntervall.getSelectedIndex() + 1);
        if (chkReccurring.isSelected()) {
            if (chkReccuringChangeBaseRoot.isSelected()) { //root ist aktuell
                currentBilling.setRoot_billing_id(currentBilling.getId());
            } else { //root muss geändert werden
                currentBilling.setRoot_billing_id(Integer.parseInt(txtRecurringBaseOrder.getText()));
            }
            currentBilling.setRecurring_start_date(dcRecurringStartDate.getDate());
        }
        BillingDAO.save(currentBilling);
    }

    /**
     * Speichern der aktuellen Mahnung
     */
    private boolean saveDunning() {
        BillingDunning bd = getBillingDunning();
        if (bd != null) {
            BillingDunningDAO.save(bd);
            return true;
        }
        return false;
    }

    /**
     * Speichern der aktuellen Positionen
     */
    private void savePositions() {
        if ((currentPositions != null) && (initializedPositions != null)) {
            //Lösche gelöschte Positionen
            for (BillingPosition initialized : initializedPositions) {
                boolean foundPosition = false;
                for (BillingPosition currentPosition : currentPositions) {
                    if (currentPosition.getId() == initialized.getId()) {
                        foundPosition = true; //positionen gefunden
                    }
                }
                //Falls die Position(en) komplett weggefallen
                if (foundPosition == false) {
                    BillingPositionDAO.delete(initialized);
                }
            }
            initializedPositions.clear();
            //Speichere alle übergebenen Positionen
            for (BillingPosition currentPosition : currentPositions) {
                currentPosition.setBillingId(currentBilling.getId());
                BillingPositionDAO.save(currentPosition);
                initializedPositions.add(currentPosition);
            }
        }
    }

    /**
     * Speichern der betreffenden Rabatte
     */
    private void saveDiscounts() {
        if (currentDiscounts != null) {
            for (BillingDiscount currentDiscount : currentDiscounts) {
                currentDiscount.setBilling_id(currentBilling.getId());
                BillingDiscountDAO.save(currentDiscount);
            }
        }
    }

    /**
     * Speichert die aktuell verknüpften Rechnungen
     */
    private void saveLinkedBillings() {
        if ((currentLinks != null) && (initializedLinks != null)) {
            //Prüfe ob Links entfernt wurden
            for (BillingBilling initialized : initializedLinks) {
                boolean foundLink = false;
                for (beanBillingBilling currentLink : currentLinks) {
                    if (currentLink.getBeanData().getId() == initialized.getId()) {
                        foundLink = true;
                    }
                }
                //Evtl. wurde ein Link komplett gelöscht
                if (foundLink == false) {
                    BillingBillingDAO.delete(initialized);
                }
            }
            initializedLinks.clear();
            for (beanBillingBilling currentLink : currentLinks) {
                currentLink.saveBeanDataToDatabase(currentBilling);
                initializedLinks.add(currentLink.getBeanData());
            }
        }
    }

    /**
     * Speichern des Druckmodells
     */
    private void savePrintmodel() {
        if (currentPrintmodel == null) {
            currentPrintmodel = new PrintmodelBilling();
        }
        currentPrintmodel.setTitle(txtTitle.getText());
        currentPrintmodel.setTextBottom(taTextBottom.getText());
        currentPrintmodel.setTextTop(taTextTopNeu.getText());
        currentPrintmodel.setFooter(taFooter.getText());
        currentPrintmodel.setHeader(txtHeader.getText());
        currentPrintmodel.setHeadtext(taHeadtext.getText());
        currentPrintmodel.setRecipient(taRecipient.getText());
        currentPrintmodel.setBillingId(currentBilling.getId());
        PrintmodelBillingDAO.save(currentPrintmodel);
    }

    private Status findStatusById(int id) {
        return (Status) GeneralFunctions.findObjectById(statusList, id);
    }

    /**
     * Übernimmt die Daten des Positions-Beans in die Liste currentPositions
     */
    public void addCurrentPositionBeanDataToList() {
        BillingPosition pos = beanBillingPosition.getBeanData();
        currentPositions.add(pos); //einfügen Position
        refreshPositions();
        Contentloader.setNoticeText("Position hinzugefügt", Contentloader.OK_COLOUR);
        beanBillingPosition.doNextOrClear(); //Anzeige aktualisieren hinsichtlich Kurzliste etc.
    }

    /**
     * Fügt die Mahngebühren der Mahnungen niedrigerer Stufe zur aktuellen Rechnung als Positionen in die Positions-Liste ein
     */
    public void getDunningsForPositionListAndAddThem() {
        int zaehler = 0;
        if (currentDunning == null) {
            MessageBox.showMessage("Bitte w\u00e4hlen Sie zuerst eine Mahnstufe aus!");
        } else {
            ArrayList<BillingDunning> bdList = BillingDunningDAO.getDunningsLowerReminders(invoiceID, currentDunning.getLevel());
            if (bdList.size() > 0) {
                for (BillingDunning bd : BillingDunningDAO.getDunningsLowerReminders(invoiceID, currentDunning.getLevel())) {
                    //Mahngebühren mitschleppen ist nur dann nötig, sofern gebührern über 0 vorhanden sind
                    if (bd.getCharge() > 0) {
                        addDunningToPositionList(bd);
                        zaehler++;
                    }
                }
                if (zaehler > 0) {
                	MessageBox.showMessage("Es wurden " + String.valueOf(zaehler) + " Positionen hinzugef\u00fcgt!");
                } else {
                	MessageBox.showMessage("Es wurden keine vorgehenden Mahnungen gefunden deren Mahngeb\u00fchr gr\u00f6\u00dfer 0,00 \u20ac ist!");
                }
            } else {
            	MessageBox.showMessage("Es gibt keine vorgehenden Mahnungen zu dieser Rechnung!");
            }
        }
    }

    /**
     * Fügt die Mahngebühr einer Mahnung als Position in die Positions-Liste ein
     * @param bd Mahnung, deren Gebühr übernommen wird
     */
    public void addDunningToPositionList(BillingDunning bd) {
        BillingPosition bp = new BillingPosition(
                -1,
                bd.getBillingId(),
                6,
                currentPositions.size(),
                "Mahngeb\u00fchr",
                "",
                bd.getCharge(),
                0.0, 0, 1.0, 9, (short) 0, 0.0,
                false, "");
        currentPositions.add(bp); //einfügen Position
        refreshPositions();
        Contentloader.setNoticeText("Mahngeb\u00fchr hinzugef\u00fcgt", Contentloader.OK_COLOUR);
        beanBillingPosition.doNextOrClear(); //Anzeige aktualisieren hinsichtlich Kurzliste etc.
    }

    public void setCurrentContact(Contact currentContact) {
        this.currentContact = currentContact;
        setContactData();
    }

    public void setExternalId(String id) {
        txtExternalID.setText(id);
    }

    public void setDescription(String description) {
        txtDescription.setText(description);
    }

    private void loadPrintmodel() {

        dlgSearchPrintmodel dlg = new dlgSearchPrintmodel(null, true);
        dlg.setVisible(true);
        if (dlg.getLastSelection() != null) {
            currentPrintmodelID = dlg.getLastSelection().getPrintmodelId();
            Printmodel template = PrintmodelDAO.getPrintmodelById(currentPrintmodelID);
            setPrintmodel(template);
        }
    }

    private void setToDefaultPrintmodel() {
        Printmodel template = PrintmodelDAO.getPrintmodelByBillingTypeAndOwnCompany(((BillingType) cbxBillingType.getSelectedItem()).getId(), currentOwnCompany);
        setPrintmodel(template);
        currentPrintmodelID = template.getId();
    }

    private void setPrintmodel(Printmodel template) {
        taFooter.setText(template.getFooter());
        txtHeader.setText(template.getHeader());
        taHeadtext.setText(template.getHeadtext());
        taTextBottom.setText(template.getTextBottom());
        taTextTopNeu.setText(template.getTextTop());
        if (billingTypeID == 6) {
            txtTitle.setText("Bei einer Mahnung wird die Betreffzeile aus dem Mahnwesen ausgelesen!");
        } else {
            txtTitle.setText(template.getTitle());
        }
        taRecipient.setText(template.getRecipient());
        lblCurrentPrintmodel.setText(String.valueOf(template.getId()));
        //Falls mit Firmenname gedruckt werden soll, Haken setzen
        cbxPrintCompany.setSelected(taRecipient.getText().contains("{recipient-name}"));
        //Falls bei neuem Eintrag Default gesetzt ist, auch Haken setzen
        if (currentBilling == null) {
            if (companyPrintDefault.getValue().equalsIgnoreCase("true")) {
                cbxPrintCompany.setSelected(true);
            }
        }
        //Falls mit Anrede gedruckt werden soll, Haken setzen
        cbxPrintCorrespondence.setSelected(taRecipient.getText().contains("{recipient-correspondence}"));
        //Falls Default gesetzt ist, auch Haken setzen
        if (saluationPrintDefault.getValue().equalsIgnoreCase("true")) {
            cbxPrintCorrespondence.setSelected(true);
        }
    }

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

    private void lstCreatedFromThisMouseClicked(java.awt.event.MouseEvent evt) {
        //Falls Doppelklick, lade das gewählte Dokument
        if ((evt.getClickCount() == 2) && (evt.isConsumed() == false)) {
            evt.consume();
            int index = lstCreatedFromThis.getSelectedIndex();
            if (index < 0) {
                return;
            }
            long pId = lstListDataCreated.get(index).getId();
            if (pId <= 0) {
                Contentloader.setNoticeText("Kein Dokument vorhanden!", Color.yellow);
                return;
            }
            Billing originalBilling = BillingDAO.getBillingById(pId);
            Contentloader.setContent(new pnlOrderMenu(originalBilling.getBillingTypeID()),
                    new pnlOrderCreation(originalBilling.getBillingTypeID(), BillingDAO.getBillingById(pId), true));
        }
    }
}
