/*
 * Fills and maintains a Swing form for one billing document and recomputes its totals.
 * setBillingData copies a loaded Billing into the form. It also loads the contact, employee, own
 * company and creator records, the positions, the linked billings and the print model.
 * refreshTotalSum sums currentPositions and currentLinks, applies the document-level discount,
 * redistributes it over the VAT rates and writes the result to the sum labels and the VAT panel.
 * The editMode and staticMode flags decide which controls and output buttons are enabled.
 * blockCbxChangeEvent is raised around the programmatic combo box selections made here.
 */
package de.bridalin.pnl.order;

import com.toedter.calendar.JDateChooser;

import de.bridalin.beans.beanBillingBilling;
import de.bridalin.beans.beanVat;
import de.bridalin.data.address.Address;
import de.bridalin.data.billing.Billing;
import de.bridalin.data.billing.BillingBilling;
import de.bridalin.data.billing.BillingPosition;
import de.bridalin.data.billing.BillingPositionDAO;
import de.bridalin.data.billing.BillingPositionSumType;
import de.bridalin.data.billing.BillingType;
import de.bridalin.data.contact.Contact;
import de.bridalin.data.contact.ContactDAO;
import de.bridalin.data.employee.Employee;
import de.bridalin.data.employee.EmployeeDAO;
import de.bridalin.data.maturity.Maturity;
import de.bridalin.data.printmodel.PrintmodelBilling;
import de.bridalin.data.printmodel.PrintmodelBillingDAO;
import de.bridalin.data.printmodel.PrintmodelDAO;
import de.bridalin.data.termsofpayment.TermsOfPayment;
import de.bridalin.faktura.Contentloader;
import de.bridalin.general.GeneralFunctions;
import de.bridalin.settings.Constants;

import java.awt.Color;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Map;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class pnlOrderCreation extends javax.swing.JPanel {

    private static final Logger logger = LogManager.getLogger();

    /**
     * When true, the print, PDF, e-mail and preview buttons are enabled, and refreshTotalSum takes
     * the VAT requirement from currentBilling rather than from the own company record.
     */
    private Boolean editMode = false;
    /**
     * When true, invokeModes makes the form read-only; resetOrderNewFrom clears it so a copied
     * document can be edited.
     */
    private Boolean staticMode = false;

    /**
     * Billing shown in the form; setBillingData does nothing while it is null, and
     * resetOrderNewFrom changes its id to -1.
     */
    private Billing currentBilling = null;
    private Contact currentContact = null;
    private Employee currentEmployee = null;
    private Contact currentOwnCompany = null;
    private Employee currentCreator = null;
    private PrintmodelBilling currentPrintmodel = null;
    /**
     * Print model id copied from the billing in setBillingData.
     */
    private int currentPrintmodelID;
    /**
     * Positions as loaded from the database; setPositionData fills it with the same objects as
     * currentPositions, and resetOrderNewFrom empties it.
     */
    private ArrayList<BillingPosition> initializedPositions = new ArrayList<>();
    /**
     * Working list of positions that refreshTotalSum adds up, skipping the types that
     * GeneralFunctions reports as non-sum.
     */
    private ArrayList<BillingPosition> currentPositions = new ArrayList<>();
    private ArrayList<BillingBilling> initializedLinks = new ArrayList<>();
    /**
     * Linked billings; every entry's total is added to the sums, and no type filter applies to
     * them.
     */
    private ArrayList<beanBillingBilling> currentLinks = new ArrayList<>();
    private ArrayList<TermsOfPayment> termsOfPaymentList = null;
    private ArrayList<Maturity> maturityList = null;
    private ArrayList<BillingType> billingTypeList = null;

    /**
     * Raised while this code selects combo box items and lowered right after.
     */
    private boolean blockCbxChangeEvent = false;

    /**
     * Row of the position being edited, or -1 when none; setElementsEditable only touches the
     * add-position button at -1.
     */
    private int editPositionRow = -1;

    private JButton btnAddBillingPosition;
    private JButton btnAddLink;
    private JButton btnExportToPdf;
    private JButton btnLoadContact;
    private JButton btnLoadCreator;
    private JButton btnLoadEmployee;
    private JButton btnLoadOwnCompany;
    private JButton btnPreview;
    private JButton btnPrint;
    private JButton btnSendViaEMail;
    private JComboBox cbxBillingDiscountType;
    private JComboBox cbxBillingType;
    private JCheckBox cbxIntraCommunitySupply;
    private JComboBox cbxMaturity;
    private JComboBox cbxStatus;
    private JComboBox cbxTermsOfPayment;
    private JCheckBox chkNoVat;
    private JCheckBox chkPrintTerms;
    private JDateChooser dcDate;
    private JDateChooser dcDeliveryDate;
    private JDateChooser dcManufactureFrom;
    private JDateChooser dcManufactureTo;
    private JLabel lblBillingDiscount;
    private JLabel lblBillingDiscountText;
    private JLabel lblDiscount;
    private JLabel lblGrossSum;
    private JLabel lblHeader;
    private JLabel lblNetSum;
    private JLabel lblPosSum;
    private JLabel lblVatSum;
    private JPanel pnlVats;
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
    private JTable tblBillingPosition;
    private JTextField txtBillingDiscount;
    private JTextField txtContact;
    private JTextField txtCreator;
    private JTextField txtDescription;
    private JTextField txtEmployee;
    private JTextField txtExternalID;
    private JTextField txtIdentifer;
    private JTextField txtOwnCompany;

    //Summen mit MwSt und Rabatt berechnen und anzeigen
    public void refreshTotalSum(){

        // Accumulator for position sum, VAT, discount, gross total and a map from VAT rate to the
        // amount at that rate.
        BillingPositionSumType billingSum = new BillingPositionSumType();
        //Positionen
        for(BillingPosition pos : currentPositions){
            // Positions whose type counts as non-sum add nothing to any total or to the VAT map.
            if(!GeneralFunctions.isAnyNonSumBillingPositionType(pos.getBillingPosTypeId())){
                BillingPositionSumType returnType = pos.getTotalSum();

                billingSum.positionSum += returnType.positionSum;
                // Only this loop feeds positionSumWithoutExt; the link loop below leaves it
                // untouched, although links still add to positionSum.
                billingSum.positionSumWithoutExt += returnType.positionSum;
                billingSum.vatSum += returnType.vatSum;
                billingSum.discountSum += returnType.discountSum;
                billingSum.totalSum += returnType.totalSum;

                //Summen bilden
                for(Map.Entry<Double,Double> posMap : returnType.vatMap.entrySet()){

                    Double key = posMap.getKey();
                    Double value = posMap.getValue();

                    // Amounts with the same rate key are merged, so two positions at rate 19.0
                    // with 100 and 50 give one entry of 150.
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
            // Each link contributes its bean data's own total in the same way as a position.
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
        try {
            // The parser uses the default locale, so with German formatting "10,5" reads as 10.5;
            // text that does not start with a number raises ParseException and the discount falls
            // back to 0.
            NumberFormat nf = NumberFormat.getInstance();
            discountTxtValue = nf.parse(txtBillingDiscount.getText()).doubleValue();
        } catch (ParseException e) {
            Contentloader.setNoticeText("Fehler: konnte Rabatt auf Nettosumme nicht identifizieren", Contentloader.ERROR_COLOUR);
            discountTxtValue = 0;
            logger.catching(e);
        }
        // Index 0 means percent and 1 means an absolute amount; any other index leaves
        // billingDiscount at 0.
        int discountType = cbxBillingDiscountType.getSelectedIndex();
        double billingDiscount = 0;

        // A discount of 0 skips the redistribution and leaves totalSum as summed above.
        if(discountTxtValue != 0){
            //Prozent
            if(discountType == 0){
                // The percentage base is getNetSumWithoutExt; a base of 200 with text "-10" gives
                // -20, which is later shown as "Rabatt", while "+10" would give 20, shown as
                // "Aufschlag".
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
                    for(Map.Entry<Double,Double> entry : billingSum.vatMap.entrySet()){

                        Double value = entry.getValue();
                        // With several rates in percent mode, each amount is changed by the same
                        // percentage of itself; 300 at -10 becomes 270.
                        double entryDiscount = value * (discountTxtValue / 100);
                        value = value + entryDiscount;
                        entry.setValue(value);
                    }
                }else if(discountType == 1){
                    //Absolut -> Auf die Mwst Beträge aufteilen
                    for(Map.Entry<Double,Double> entry : billingSum.vatMap.entrySet()){

                        // With several rates in absolute mode, each rate gets a share in
                        // proportion to its amount over getNetSum; an entry of 300 with a net sum
                        // of 400 and -40 absolute gets -30.
                        double percentage = entry.getValue() / billingSum.getNetSum();
                        double entryDiscount = (discountTxtValue) * percentage;

                        Double value = entry.getValue();
                        value = value + entryDiscount;
                        entry.setValue(value);
                    }
                }
            }

            // The VAT total is rebuilt from the adjusted map before the gross total is recomputed
            // as net sum plus discount plus that VAT.
            billingSum.recalculateVatSumFromMap();

            //Gesamtsumme an Rabatt anpassen
            billingSum.totalSum = billingSum.getNetSum() + billingDiscount + billingSum.vatSum;
        }

        // Decides whether VAT applies at all; when false the VAT is removed from the total below.
        boolean ustNeeded;

        // An existing billing in edit mode keeps its stored flag; otherwise the own company is
        // read again by id, so currentOwnCompany must be set before this method runs.
        if(editMode && currentBilling != null)
            ustNeeded = currentBilling.isUstNeeded();
        else
            ustNeeded = ContactDAO.getContactById(currentOwnCompany.getId()).isUstNeeded();

        // The no-VAT checkbox, an intra-community supply or an own company without VAT duty all
        // remove the VAT from the gross total and set the VAT sum to 0.
        if(chkNoVat.isSelected() || cbxIntraCommunitySupply.isSelected() || !ustNeeded){
            billingSum.totalSum -= billingSum.vatSum;
            billingSum.vatSum = 0;
        }

        lblPosSum.setText(GeneralFunctions.formatDoubleToCurrency(billingSum.positionSum));
        lblDiscount.setText(GeneralFunctions.formatDoubleToCurrency(billingSum.discountSum));
        lblNetSum.setText(GeneralFunctions.formatDoubleToCurrency(billingSum.getNetSum()));

        // A positive discount is labelled as a surcharge, a negative one as a discount, and zero
        // blanks both labels.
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
        // Only one explanatory entry is shown, and its reason is chosen in this order: the no-VAT
        // checkbox, then intra-community supply, then the small-business rule.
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
            // Otherwise the panel gets one entry per VAT rate with its adjusted amount.
            for(Map.Entry<Double, Double> entry : billingSum.vatMap.entrySet()){
                pnlVats.add(new beanVat(entry.getKey(),entry.getValue()));
            }
        }
    }

    /**
     * Reloads the form from currentBilling and reapplies the modes, discarding unsaved edits on
     * the form.
     */
    private void resetOrder(){

        // Setzt alles auf Anfang
        Contentloader.showLoading(true);

        // The work is queued on the event dispatch thread, so it runs after the events already
        // pending; the loading indicator is switched off at its end.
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
     * Turns the loaded billing into the data of a new, unsaved document: the form is reloaded,
     * then the print model, date, status and all ids are reset. currentBilling must be non-null
     * here, because its id is set without a check.
     */
    private void resetOrderNewFrom(){

        Contentloader.showLoading(true);

        SwingUtilities.invokeLater(new Runnable() {
            public void run() {

                if(currentBilling != null)
                    setBillingData();

                // The copy drops the stored print model link.
                currentPrintmodel = null;

                setDateToCurrentDate();

                blockCbxChangeEvent = true;
                // The copy starts in the status with id 4; the flag keeps this selection from
                // being treated as a user change.
                cbxStatus.setSelectedItem(findStatusById(4));
                blockCbxChangeEvent = false;

                // With these lists empty, none of the reloaded positions or links count as already
                // stored.
                initializedPositions.clear();
                initializedLinks.clear();

                // An id of -1 marks each position as new.
                for(BillingPosition pos : currentPositions)
                    pos.setId(-1); //Als neue Position markieren

                for(beanBillingBilling bean : currentLinks){
                    bean.getBeanData().setId(Long.valueOf(-1)); //Als neuen Link markieren
                }

                staticMode = false;

                invokeModes();

                // The id is only reset after setBillingData, because setPositionData loads
                // positions by this id.
                currentBilling.setId(-1L);

                invokeModes();

                Contentloader.showLoading(false);
            }
        });
    }

    /**
     * Enables the editable controls unless staticMode is set; the output buttons depend only on
     * editMode.
     */
    private void invokeModes(){

        setElementsEditable(!staticMode);
        btnPrint.setEnabled(editMode);
        btnExportToPdf.setEnabled(editMode);
        btnSendViaEMail.setEnabled(editMode);
        btnPreview.setEnabled(editMode);
    }

    /**
     * Enables or disables the input controls together. The add-position button keeps its state
     * while a position row is being edited.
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

        // Only the calendar buttons of the date choosers are switched.
        dcDate.getCalendarButton().setEnabled(b);
        dcDeliveryDate.getCalendarButton().setEnabled(b);
        dcManufactureFrom.getCalendarButton().setEnabled(b);
        dcManufactureTo.getCalendarButton().setEnabled(b);

        //Hintergrundfarbe der Beschreibung je nach Bearbeitbarkeit
        txtDescription.setBackground(b ? new Color(255,255,255) : new Color(240,240,240));
    }

    /**
     * Copies currentBilling into every field and reloads its related records. Contact, employee,
     * own company and creator are read again by id, then positions, links, print model and
     * discount follow.
     */
    public void setBillingData(){

        if(currentBilling != null){

            // A billing with an identifier gets its billing type selected and the type box locked.
            if(currentBilling.getIdentifer() != null){
                txtIdentifer.setText(currentBilling.getIdentifer());

                blockCbxChangeEvent = true;
                cbxBillingType.setSelectedItem(GeneralFunctions.findObjectById(billingTypeList, currentBilling.getBillingTypeID()));
                cbxBillingType.setEnabled(false); //Kann einmal gesetzt nicht mehr geändert werden
                blockCbxChangeEvent = false;
            }

            if(currentBilling.getExternalID() != null){
                txtExternalID.setText(currentBilling.getExternalID());
                txtExternalID.setEnabled(false); //Kann einmal gesetzt nicht mehr geändert werden
            }

            // Each date is only set when present, so a null date leaves the chooser's previous
            // value in place.
            if(currentBilling.getDate() != null)
                dcDate.setDate(currentBilling.getDate());

            if(currentBilling.getDeliveryDate() != null)
                dcDeliveryDate.setDate(currentBilling.getDeliveryDate());

            if(currentBilling.getManufactureDateFrom() != null)
                dcManufactureFrom.setDate(currentBilling.getManufactureDateFrom());

            if(currentBilling.getManufactureDateTo() != null)
                dcManufactureTo.setDate(currentBilling.getManufactureDateTo());

            taBuildingProject.setText(currentBilling.getBuildingProject());

            chkPrintTerms.setSelected(currentBilling.isPrintTerms());
            chkNoVat.setSelected(currentBilling.isNoVat());
            cbxIntraCommunitySupply.setSelected(currentBilling.getIntraCommunitySupply());

            // GeneralFunctions.stringIsNull is applied to the description and notes before they
            // are set.
            txtDescription.setText(GeneralFunctions.stringIsNull(currentBilling.getDescription()));
            
            taOwnNotes.setText(GeneralFunctions.stringIsNull(currentBilling.getOwnNotes()));
            taContactNotes.setText(GeneralFunctions.stringIsNull(currentBilling.getContactNotes()));

            // setContactData also preselects the contact's terms of payment and maturity, which
            // the billing's own values replace a few lines below.
            currentContact = ContactDAO.getContactById(currentBilling.getContactID());
            setContactData();

            currentEmployee = EmployeeDAO.getEmployeeById(currentBilling.getEmployeeID());
            setEmployeeData();

            // The own company must be loaded before setPositionData, whose call to refreshTotalSum
            // reads it when not in edit mode.
            currentOwnCompany = ContactDAO.getContactById(currentBilling.getOwnCompanyID());
            setOwnCompanyData();

            currentCreator = EmployeeDAO.getEmployeeById(currentBilling.getCreatorID());
            setCreatorData();

            // The billing's stored status, terms of payment and maturity take precedence over the
            // contact defaults selected above.
            blockCbxChangeEvent = true;

            cbxStatus.setSelectedItem(findStatusById(currentBilling.getStatusID()));
            cbxTermsOfPayment.setSelectedItem(GeneralFunctions.findObjectById(termsOfPaymentList, currentBilling.getTermsOfPaymentID()));
            cbxMaturity.setSelectedItem(GeneralFunctions.findObjectById(maturityList, currentBilling.getMaturity()));

            blockCbxChangeEvent = false;

            setOversizeData();

            setPositionData();
            
            setLinkedBillingsData();

            //Druckvorlage laden
            currentPrintmodel = PrintmodelBillingDAO.getPrintmodelBillingByBilling(currentBilling);
            // The print model entry of the billing and the print model chosen by its stored id are
            // loaded separately.
            setPrintmodel(PrintmodelDAO.getPrintmodelById(currentBilling.getPrintmodelID()));
            currentPrintmodelID = currentBilling.getPrintmodelID();
            setPrintmodelBillingData();

            //Rabatt setzen
            txtBillingDiscount.setText(GeneralFunctions.formatDouble(currentBilling.getDiscount()));
            // The focus-lost handler is called directly with a null event after the stored
            // discount is formatted into the text field.
            txtBillingDiscountFocusLost(null);
            blockCbxChangeEvent = true;
            // The discount type is restored after the text, with the flag raised around the
            // selection.
            cbxBillingDiscountType.setSelectedIndex(currentBilling.getDiscountType());
            blockCbxChangeEvent = false;

            //Alle Caret-Positionen oben setzen
            taAddress.setCaretPosition(0);
            // Each text area is scrolled to its first line.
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
     * Fills the contact name, the business address as street, then zip code and place on a second
     * line, and the delivery address. It then sets the window title.
     */
    private void setContactData(){
        
        if(currentContact != null){

            txtContact.setText(currentContact.getCompany());

            // Without a business address the address area is cleared rather than kept from a
            // previous contact.
            Address businessAdress = ContactDAO.getBusinessAdressByContact(currentContact);

            if(businessAdress != null)
                taAddress.setText(businessAdress.getStreet() + "\n" + businessAdress.getZipcode() + " " + businessAdress.getPlace());
            else
                taAddress.setText("");

            //Gespeicherte Lieferadresse bevorzugen, sonst aus dem Kontakt
            if(currentBilling != null && currentBilling.getDeliveryAdressText() != null && !currentBilling.getDeliveryAdressText().isEmpty())
                taDelieveryAddress.setText(currentBilling.getDeliveryAdressText());
            else
                refreshDelieveryAdress();

            blockCbxChangeEvent = true;

            // The contact's default terms of payment and maturity are preselected, and the flag is
            // raised around the selection.
            cbxTermsOfPayment.setSelectedItem(GeneralFunctions.findObjectById(termsOfPaymentList, currentContact.getTermsOfPayment()));
            cbxMaturity.setSelectedItem(GeneralFunctions.findObjectById(maturityList, currentContact.getMaturity()));

            blockCbxChangeEvent = false;
        }

        // Only when this panel is the current right panel, the header contains "angebot" in any
        // case and a contact name is present does the window show the contact name. Otherwise a
        // fixed application title is shown, also when no contact is loaded.
        if(Contentloader.getLastPanelRight() instanceof pnlOrderCreation && lblHeader.getText().toLowerCase().contains("angebot") && txtContact.getText().length() > 0)
            Constants.MAINFRAME.setTitle(txtContact.getText());
        else
            Constants.MAINFRAME.setTitle("OptiPreis-Faktura");
    }
    
    /**
     * A null employee clears the field, so no earlier name remains.
     */
    private void setEmployeeData(){
        
        if(currentEmployee != null)
            txtEmployee.setText(currentEmployee.toString());
        else
            txtEmployee.setText("");
    }
    
    /**
     * A null creator clears the field in the same way.
     */
    private void setCreatorData(){
        
        if(currentCreator != null)
            txtCreator.setText(currentCreator.toString());
        else
            txtCreator.setText("");
    }
    
    /**
     * A null own company clears the field in the same way.
     */
    private void setOwnCompanyData(){
        
        if(currentOwnCompany != null)            
            txtOwnCompany.setText(currentOwnCompany.toString());
        else
            txtOwnCompany.setText("");
    }
    
    /**
     * Reloads the positions of currentBilling from the database into both lists, empties the table
     * and refreshes the table and totals. Nothing happens without a billing.
     */
    private void setPositionData(){

        if(currentBilling != null){
            //Init Array with database values, refresh table
            currentPositions = new ArrayList<>();
            // Both lists receive the same position objects, so a change to one position object
            // shows in both; only membership can differ later.
            initializedPositions = new ArrayList<>();
            // Positions are looked up by the billing id, so an id of -1 should be set only after
            // this load.
            ArrayList<BillingPosition> positionData = BillingPositionDAO.getBillingPositionList(currentBilling.getId());
            ((DefaultTableModel) tblBillingPosition.getModel()).setRowCount(0);

            //Positionen anpassen
            for(BillingPosition pos : positionData){
                currentPositions.add(pos);
                initializedPositions.add(pos);
            }

            // The table is rebuilt from currentPositions before the totals are recomputed from the
            // same list.
            refreshPositions();
            refreshTotalSum();
        }
    }
}
