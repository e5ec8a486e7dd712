package de.bridalin.pnl.order;

import com.toedter.calendar.JDateChooser;

import de.bridalin.beans.beanBillingBilling;
import de.bridalin.beans.beanBillingPosition;
import de.bridalin.beans.beanVat;
import de.bridalin.data.billing.Billing;
import de.bridalin.data.billing.BillingBilling;
import de.bridalin.data.billing.BillingDAO;
import de.bridalin.data.billing.BillingDiscount;
import de.bridalin.data.billing.BillingPosition;
import de.bridalin.data.billing.BillingPositionSumType;
import de.bridalin.data.contact.Contact;
import de.bridalin.data.contact.ContactDAO;
import de.bridalin.data.dunning.BillingDunning;
import de.bridalin.data.dunning.Dunning;
import de.bridalin.data.printmodel.PrintmodelBilling;
import de.bridalin.faktura.Contentloader;
import de.bridalin.general.GeneralFunctions;
import de.bridalin.settings.Session;
import de.bridalin.util.MessageBox;

import java.awt.Color;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class pnlOrderCreation extends javax.swing.JPanel {

    private static final Logger logger = LogManager.getLogger();

    private Boolean editMode = false;
    private Boolean staticMode = false;
    private Billing currentBilling = null;
    private Contact currentOwnCompany = null;
    private PrintmodelBilling currentPrintmodel = null;
    private Dunning currentDunning = null;
    private BillingDunning currentBillingDunning = null;
    private int invoiceID = -1;

    private ArrayList<BillingPosition> initializedPositions = new ArrayList<>();
    private ArrayList<BillingPosition> currentPositions = new ArrayList<>();
    private ArrayList<BillingBilling> initializedLinks = new ArrayList<>();
    private ArrayList<beanBillingBilling> currentLinks = new ArrayList<>();

    private boolean blockCbxChangeEvent = false;

    private int editPositionRow = -1;
    BillingPositionSumType billingSum = new BillingPositionSumType();
    private beanBillingPosition beanBillingPosition;

    // Variables declaration - do not modify
    private javax.swing.JButton btnAbortChangesPosition;
    private javax.swing.JButton btnAddBillingPosition;
    private javax.swing.JButton btnAddLink;
    private javax.swing.JButton btnEBilling;
    private javax.swing.JButton btnExportToPdf;
    private javax.swing.JButton btnLoadContact;
    private javax.swing.JButton btnLoadCreator;
    private javax.swing.JButton btnLoadEmployee;
    private javax.swing.JButton btnLoadOwnCompany;
    private javax.swing.JButton btnMailto;
    private javax.swing.JButton btnPreview;
    private javax.swing.JButton btnPrint;
    private javax.swing.JButton btnSaveChangesPosition;
    private javax.swing.JCheckBox cbShowPositions;
    private javax.swing.JComboBox cbxBillingDiscountType;
    private javax.swing.JCheckBox cbxIntraCommunitySupply;
    private javax.swing.JComboBox cbxMaturity;
    private javax.swing.JComboBox cbxStatus;
    private javax.swing.JComboBox cbxTermsOfPayment;
    private javax.swing.JCheckBox chkNoVat;
    private com.toedter.calendar.JDateChooser dcDate;
    private com.toedter.calendar.JDateChooser dcDeadline;
    private com.toedter.calendar.JDateChooser dcDeliveryDate;
    private com.toedter.calendar.JDateChooser dcManufactureFrom;
    private com.toedter.calendar.JDateChooser dcManufactureTo;
    private javax.swing.JLabel lblBillingDiscount;
    private javax.swing.JLabel lblBillingDiscountText;
    private javax.swing.JLabel lblDiscount;
    private javax.swing.JLabel lblGrossSum;
    private javax.swing.JLabel lblImportedPositions;
    private javax.swing.JLabel lblNetSum;
    private javax.swing.JLabel lblPosSum;
    private javax.swing.JLabel lblVatSum;
    private javax.swing.JPanel pnlVats;
    private javax.swing.JTextArea taText;
    private javax.swing.JTable tblBillingPosition;
    private javax.swing.JTextField txtBillingDiscount;
    private javax.swing.JTextField txtBillingNumber;
    private javax.swing.JTextField txtCharge;
    private javax.swing.JTextField txtCount;
    private javax.swing.JTextField txtDescription;
    private javax.swing.JTextField txtExternalID;
    private javax.swing.JTextField txtIdentifer;
    private javax.swing.JTextField txtMahnung;
    private javax.swing.JTextField txtSubject;
    // End of variables declaration

    private void refreshPositions(){
        ((DefaultTableModel) tblBillingPosition.getModel()).setRowCount(0);

        // go through local positions
        int i = 1;
        BillingPositionSumType subtotal = new BillingPositionSumType();
        for(BillingPosition pos : currentPositions){
            pos.setBillingPosNr(i);
            if(pos.getBillingPosTypeId() == 5){
                addSubtotalToTable(pos, subtotal);
                subtotal.discountSum = 0.0;
                subtotal.positionSum = 0.0;
                subtotal.vatSum = 0.0;
                subtotal.totalSum = 0.0;
            } else if(GeneralFunctions.isAnyNonSumBillingPositionType(pos.getBillingPosTypeId())){
                addPositionToTable(pos);
            } else {
                BillingPositionSumType sum = pos.getTotalSum();
                subtotal.discountSum += sum.discountSum;
                subtotal.positionSum += sum.positionSum;
                subtotal.vatSum += sum.vatSum;
                subtotal.totalSum += sum.totalSum;

                addPositionToTable(pos);
            }
            i++;
        }
        refreshTotalSum();

        // go through imported linked billings
        lblImportedPositions.setVisible(currentLinks.size() > 0);
        for(beanBillingBilling link : currentLinks){
            for(BillingPosition pos : link.getBeanData().getPositions()){
                pos.setBillingPosNr(i);
                if(pos.getBillingPosTypeId() == 5){
                    addSubtotalToTable(pos, subtotal);
                    subtotal.discountSum = 0.0;
                    subtotal.positionSum = 0.0;
                    subtotal.vatSum = 0.0;
                    subtotal.totalSum = 0.0;
                } else if(GeneralFunctions.isAnyNonSumBillingPositionType(pos.getBillingPosTypeId())){
                    addPositionToTable(pos);
                } else {
                    BillingPositionSumType sum = pos.getTotalSum();
                    subtotal.discountSum += sum.discountSum;
                    subtotal.positionSum += sum.positionSum;
                    subtotal.vatSum += sum.vatSum;
                    subtotal.totalSum += sum.totalSum;

                    addPositionToTable(pos);
                }
                i++;
            }
        }
    }

    private void editTablePosition(int modelRow){
        if (!staticMode){
            btnSaveChangesPosition.setEnabled(true);
            btnAbortChangesPosition.setEnabled(true);
            btnAddBillingPosition.setEnabled(false);

            editPositionRow = modelRow;
            beanBillingPosition.setBeanData((BillingPosition) tblBillingPosition.getValueAt(modelRow, 0));
            Contentloader.setNoticeText("Bearbeite Position", Contentloader.DEFAULT_COLOUR);

        } else {
            JOptionPane.showMessageDialog(null, "Dokument ist als geschlossen markiert oder die Position ist nur zu Ansicht geöffnet und kann daher nicht bearbeitet werden.", "Fehler", JOptionPane.ERROR_MESSAGE);
        }
    }

    private void editTableDiscount(int modelRow){
        if (staticMode){
            JOptionPane.showMessageDialog(null, "Dokument ist als geschlossen markiert oder die Position ist nur zu Ansicht geöffnet und kann daher nicht bearbeitet werden.", "Fehler", JOptionPane.ERROR_MESSAGE);
        }
    }

    public void refreshTotalSum() {

        if(currentBilling == null) return;

        try{
            billingSum = new BillingPositionSumType();

            for(BillingPosition pos : currentPositions){
                if(GeneralFunctions.isAnyNonSumBillingPositionType(pos.getBillingPosTypeId())) {
                    continue;
                }

                BillingPositionSumType itemSum = pos.getTotalSum();

                billingSum.positionSum += itemSum.positionSum;
                billingSum.vatSum += itemSum.vatSum;
                billingSum.discountSum += itemSum.discountSum;
                billingSum.totalSum += itemSum.totalSum;

                for(Map.Entry<Double, Double> posMap : itemSum.vatMap.entrySet()){
                    Double key = posMap.getKey();
                    Double value = posMap.getValue();
                    if(billingSum.vatMap.containsKey(key)){
                        Double newValue = billingSum.vatMap.get(key) + value;
                        billingSum.vatMap.put(key, newValue);
                    } else {
                        billingSum.vatMap.put(key, value);
                    }
                }

            }


            for(beanBillingBilling bean : currentLinks){
                BillingPositionSumType itemSum = bean.getBeanData().getTotalSum();

                billingSum.positionSum += itemSum.positionSum;
                billingSum.vatSum += itemSum.vatSum;
                billingSum.discountSum += itemSum.discountSum;
                billingSum.totalSum += itemSum.totalSum;

                for(Map.Entry<Double, Double> linkMap : itemSum.vatMap.entrySet()){
                    Double key = linkMap.getKey();
                    Double value = linkMap.getValue();
                    if(billingSum.vatMap.containsKey(key)){
                        Double newValue = billingSum.vatMap.get(key) + value;
                        billingSum.vatMap.put(key, newValue);
                    } else {
                        billingSum.vatMap.put(key, value);
                    }
                }

            }

            double discountTxtValue;
            try{
                NumberFormat nf = NumberFormat.getInstance();
                discountTxtValue = nf.parse(txtBillingDiscount.getText()).doubleValue();
            } catch(ParseException e){
                Contentloader.setNoticeText("Fehler: konnte Rabatt auf Nettosumme nicht identifizieren", Contentloader.ERROR_COLOUR);
                discountTxtValue = 0;
                logger.catching(e);
            }

            int discountType = cbxBillingDiscountType.getSelectedIndex();
            double billingDiscount = 0.0;
            if(discountTxtValue != 0){
                if(discountType == 0){
                    billingDiscount = billingSum.getNetSum() * (discountTxtValue / 100);
                } else if(discountType == 1){
                    billingDiscount = discountTxtValue;
                }

                if(billingSum.vatMap.size() == 1){
                    for(Map.Entry<Double, Double> entry : billingSum.vatMap.entrySet()){
                        Double value = entry.getValue();
                        value += billingDiscount;
                        entry.setValue(value);
                    }
                } else if(discountType == 0){
                    for(Map.Entry<Double, Double> entry : billingSum.vatMap.entrySet()){
                        Double value = entry.getValue();
                        double entryDiscount = value * (discountTxtValue / 100);
                        value += entryDiscount;
                        entry.setValue(value);
                    }
                } else if(discountType == 1){
                    for(Map.Entry<Double, Double> entry : billingSum.vatMap.entrySet()){
                        double percentage = entry.getValue() / billingSum.getNetSum();
                        double entryDiscount = discountTxtValue * percentage;
                        Double value = entry.getValue();
                        value += entryDiscount;
                        entry.setValue(value);
                    }
                }

            }

            try{
                billingDiscount += currentBilling.getTotalSum().discountListSum;
            } catch(Throwable throwable){
            }

            // addiere Sys Billing Discounts dazu
            if(currentBilling.getDiscountList() != null && !currentBilling.getDiscountList().isEmpty()){
                for(BillingDiscount billingDiscountItem : currentBilling.getDiscountList()){
                    for(Map.Entry<Double, Double> entry : billingDiscountItem.vatValue.entrySet()){
                        billingSum.vatMap.put(entry.getKey(), billingSum.vatMap.getOrDefault(entry.getKey(), 0.0) + entry.getValue());
                    }
                }
            }

            billingSum.recalculateVatSumFromMap();

            billingSum.totalSum = billingSum.getNetSum() + billingDiscount + billingSum.vatSum;

            boolean ustNeeded;


            if(editMode && currentBilling != null){
                ustNeeded = currentBilling.isUstNeeded();
            } else {
                ustNeeded = ContactDAO.getContactById(currentOwnCompany.getId()).isUstNeeded();
            }

            if(chkNoVat.isSelected() || cbxIntraCommunitySupply.isSelected() || !ustNeeded){
                // Wenn die MWSt Checkbox, Intra-Community oder Kleinunternehmer gesetzt ist
                billingSum.totalSum -= billingSum.vatSum;
                billingSum.vatSum = 0.0;
                billingSum.vatMap = new HashMap<>();
            }

            lblPosSum.setText(GeneralFunctions.formatDoubleToEuro(billingSum.positionSum));
            lblDiscount.setText(GeneralFunctions.formatDoubleToEuro(billingSum.discountSum));
            lblNetSum.setText(GeneralFunctions.formatDoubleToEuro(billingSum.getNetSum()));
            if(billingDiscount > 0.0){
                lblBillingDiscountText.setText("Aufschlag");
                lblBillingDiscount.setText(GeneralFunctions.formatDoubleToEuro(billingDiscount));
            } else if(billingDiscount < 0.0){
                lblBillingDiscountText.setText("Rabatt");
                lblBillingDiscount.setText(GeneralFunctions.formatDoubleToEuro(billingDiscount));
            } else {
                lblBillingDiscountText.setText(" ");
                lblBillingDiscount.setText(" ");
            }

            lblVatSum.setText(GeneralFunctions.formatDoubleToEuro(billingSum.vatSum));
            lblGrossSum.setText(GeneralFunctions.formatDoubleToEuro(billingSum.totalSum));


            pnlVats.removeAll();
            if(!chkNoVat.isSelected() && !cbxIntraCommunitySupply.isSelected() && ustNeeded){

                for(Map.Entry<Double, Double> entry : billingSum.vatMap.entrySet()){
                    pnlVats.add(new beanVat(entry.getKey(), entry.getValue()));
                }

            } else {
                String beanVatText = "";
                if(chkNoVat.isSelected()){
                    beanVatText = "Keine MwSt nach §13b UStG";
                } else if(cbxIntraCommunitySupply.isSelected()){
                    beanVatText = "Keine MwSt. (Innergemeinschaftliche Lieferung)";
                } else if(!ustNeeded){
                    beanVatText = "Keine MwSt. (Kleinunternehmerregelung gem. § 19 UStG)";
                }

                pnlVats.add(new beanVat(beanVatText));
            }

            pnlVats.repaint();
        } catch(Throwable ex) {
            ex.printStackTrace();
            logger.log(Level.WARN, ex);
        }
    }



    private void resetOrder(){
        Contentloader.showLoading(true);
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                if(currentBilling != null) setBillingData();
                invokeModes();
                Contentloader.showLoading(false);
            }
        });
    }

    private void resetOrderNewFrom(){
        Contentloader.showLoading(true);
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                if(currentBilling != null) setBillingData();
                currentPrintmodel = null;

                //initialize date
                setDateToCurrentDate();

                blockCbxChangeEvent = true;
                cbxStatus.setSelectedItem(findStatusById(4));
                blockCbxChangeEvent = false;

                initializedPositions.clear();
                initializedLinks.clear();
                for(BillingPosition pos : currentPositions) pos.setId(-1);
                for(beanBillingBilling bean : currentLinks) bean.getBeanData().setId(-1L);

                staticMode = false;
                invokeModes();

                currentBilling.setId(-1L);

                invokeModes();
                Contentloader.showLoading(false);
            }
        });
    }

    private boolean isTypeInAvailableTypesForEBilling(int typeId){
        Hashtable tabIds = new Hashtable();
        tabIds.put("4", "4");
        tabIds.put("10", "10");
        tabIds.put("11", "11");
        tabIds.put("15", "15");
        tabIds.put("21", "21");
        tabIds.put("22", "22");
        tabIds.put("26", "26");
        tabIds.put("32", "32");
        tabIds.put("33", "33");
        tabIds.put("37", "37");
        tabIds.put("43", "43");
        tabIds.put("44", "44");
        tabIds.put("48", "48");
        tabIds.put("54", "54");
        tabIds.put("55", "55");

        if(tabIds.contains(typeId+"")){
            return true;
        } else {
            return false;
        }
    }


    private void invokeModes(){
        setElementsEditable(!staticMode);

        btnPrint.setEnabled(editMode);
        btnExportToPdf.setEnabled(editMode);
        btnPreview.setEnabled(editMode);
        btnMailto.setEnabled(editMode);
        btnEBilling.setEnabled(editMode);
    }

    private void setElementsEditable(boolean b){
        txtIdentifer.setEditable(b && Session.PROGRAM_VERSION == 4);
        txtIdentifer.setEditable(false); //< Rückgängig nach Bedarf

        txtDescription.setEditable(b);
        txtExternalID.setEditable(b);
        cbxTermsOfPayment.setEnabled(b);
        cbxMaturity.setEnabled(b);

        if(editPositionRow == -1) btnAddBillingPosition.setEnabled(b);
        btnAddLink.setEnabled(b);
        btnLoadContact.setEnabled(b);
        btnLoadCreator.setEnabled(b);
        btnLoadEmployee.setEnabled(b);
        btnLoadOwnCompany.setEnabled(b);

        dcDate.getCalendarButton().setEnabled(b);
        dcDeliveryDate.getCalendarButton().setEnabled(b);
        dcManufactureFrom.getCalendarButton().setEnabled(b);
        dcManufactureTo.getCalendarButton().setEnabled(b);

        txtDescription.setBackground( b ? new Color(255, 255, 255) : new Color(240, 240, 240));
    }

    private void setDunningData(){
        if(currentBillingDunning != null){
            if(currentDunning != null) txtMahnung.setText("Mahnstufe " + String.valueOf(currentDunning.getLevel()));
            txtSubject.setText(currentBillingDunning.getSubject());
            txtCharge.setText(GeneralFunctions.formatDouble(currentBillingDunning.getCharge()));
            taText.setText(currentBillingDunning.getText());
            txtCount.setText(String.valueOf(currentBillingDunning.getDunningNr()));

            invoiceID = currentBillingDunning.getInvoiceId();
            txtBillingNumber.setText(BillingDAO.getBillingById(invoiceID).getIdentifer());

            cbShowPositions.setSelected(currentBillingDunning.isShowPositions());
            if(currentDunning != null){
                dcDeadline.setDate(currentBillingDunning.getDeadline());
            } else {
                dcDeadline.setDate(new Date());
            }
        }
    }

    public BillingDunning getBillingDunning(){
        if(currentDunning != null){
            double charge = 0.0;
            try {
                charge = Double.parseDouble(txtCharge.getText().replace(',', '.'));
            } catch(Exception e){
                MessageBox.showMessage("Der Wert für die Mahngebühr ist ungültig!");
                return null;
            }
            String subject = txtSubject.getText();
            if(subject.length() < 1){
                MessageBox.showMessage("Der Betreff muss mindestens ein Zeichen haben!");
                return null;
            }
            String text = taText.getText();
            int count = Integer.parseInt(txtCount.getText());
            Date deadline = dcDeadline.getDate();
            if(deadline == null){
                GregorianCalendar gc = new GregorianCalendar();
                gc.setTime(new Date());
                gc.set(Calendar.DATE, gc.get(Calendar.DATE) + currentDunning.getDays());
                deadline = gc.getTime();
            }

            if(editMode){
                return new BillingDunning(currentBillingDunning.getId(), (int)currentBilling.getId(), currentBillingDunning.getInvoiceId(), currentDunning.getId(), charge, subject, text, cbShowPositions.isSelected(), count, new Date(), deadline);
            } else {
                return new BillingDunning(-1, (int)currentBilling.getId(), invoiceID, currentDunning.getId(), charge, subject, text, cbShowPositions.isSelected(), count, new Date(), deadline);
            }
        } else {
            return null;
        }
    }
}
