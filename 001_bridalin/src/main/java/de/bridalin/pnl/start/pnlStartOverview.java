/*
 * Builds the start screen from two kinds of boxes. Two boxes count sent invoices and invoice
 * corrections that are past their warning and alarm limits. Three boxes (payments received,
 * invoices without payment, unpaid dunnings) show count, net and gross totals over a from–to
 * range. Each range is a pair of JDateChooser fields stored as epoch milliseconds in
 * OptionProperties; the constructor restores them, and chooser changes save them while
 * listen_to_date_changes is true. Changing a range, pressing Aktualisieren or picking a
 * quick-range entry ends in one aktualisiere… method, which queries a fresh StatistikDAO for each
 * label. A global quick-range combo passes its choice to the three per-box combos.
 */
package de.bridalin.pnl.start;

import com.toedter.calendar.JDateChooser;

import de.bridalin.data.billing.BillingDAO;
import de.bridalin.data.statistik.StatistikDAO;
import de.bridalin.dlg.statistik.dlgShowBillingsFromStatistik;
import de.bridalin.dlg.statistik.dlgShowDunningsFromStatistik;
import de.bridalin.faktura.Contentloader;
import de.bridalin.general.GeneralFunctions;
import de.bridalin.license.OptionProperties;
import de.bridalin.pnl.order.pnlOrderMenu;
import de.bridalin.pnl.order.pnlOrderOverview;
import de.bridalin.settings.Constants;
import de.bridalin.util.RFEUtil;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;

/**
 * All state lives in the Swing components and the options object, and no method here starts a
 * thread. Each DAO query therefore runs on the thread that builds the panel or on the thread that
 * dispatches the Swing event.
 */
public class pnlStartOverview extends JPanel {

    /**
     * Options store for the six stored range bounds. The constructor replaces this initializer's
     * instance and loads the new one; the property-change handlers then save and reload through
     * that later instance.
     */
    OptionProperties tmpFakProperties = new OptionProperties();
    /**
     * Keys holding the start and end of the unpaid-dunnings range, stored as decimal
     * epoch-millisecond strings by the dcVon/dcBisUnbezahlteMahnungen handlers.
     */
    private final String PROP_DAT_START_MAHNUNGEN = "PROP_DAT_START_MAHNUNGEN";
    private final String PROP_DAT_END_MAHNUNGEN = "PROP_DAT_END_MAHNUNGEN";
    /**
     * Keys for the payments-received (Zahlungseingänge) range, read in the constructor and written
     * by the dcVon/dcBisBezahlteRechnungen handlers.
     */
    private final String PROP_DAT_START_BEZ_RECHNUNGEN = "PROP_DAT_START_BEZ_RECHNUNGEN";
    private final String PROP_DAT_END_BEZ_RECHNUNGEN = "PROP_DAT_END_BEZ_RECHNUNGEN";
    /**
     * The UNBEZ keys hold the range of the invoices-without-payment box, which is driven by the
     * dcVon/dcBisOffeneRechnungen choosers.
     */
    private final String PROP_DAT_START_UNBEZ_RECHNUNGEN = "PROP_DAT_START_UNBEZ_RECHNUNGEN";
    private final String PROP_DAT_END_UNBEZ_RECHNUNGEN = "PROP_DAT_END_UNBEZ_RECHNUNGEN";
    /**
     * Gate for saving. While it is false, the date handlers still refresh their box but do not
     * write to tmpFakProperties. Only the constructor changes it: false during component setup and
     * default dates, true before stored values are applied.
     */
    private boolean listen_to_date_changes = true;

    /**
     * Creates new form pnlStartOverview
     */
    public pnlStartOverview() {

        // Cleared before initComponents, so the listeners wired there and the default dates set
        // below cannot overwrite stored ranges before those are read.
        listen_to_date_changes = false;
        initComponents();

        // Shared tooltip for all six date editors; it states that the range applies only to each
        // document's creation date. It goes on the editor's UI component, the text field the user
        // types into.
        String tt = "Dieser Wert bezieht sich nur auf das Erstelldatum des Dokuments!";
        // Default start is seven days before now: 86400000 ms per day × 7 = 604,800,000. That
        // product still fits in an int, so it does not overflow before it is subtracted from the
        // long timestamp. The time of day of now is kept.
        dcVonBezahlteRechnungen.setDate(new Date(new Date().getTime() - (86400000 * 7)));
        dcVonBezahlteRechnungen.getDateEditor().getUiComponent().setToolTipText(tt);
        // Default end is the current instant, so a fresh range covers the last seven days up to
        // now.
        dcBisBezahlteRechnungen.setDate(new Date());
        dcBisBezahlteRechnungen.getDateEditor().getUiComponent().setToolTipText(tt);

        // Same seven-day default for the box of invoices without payment.
        dcVonOffeneRechnungen.setDate(new Date(new Date().getTime() - (86400000 * 7)));
        dcVonOffeneRechnungen.getDateEditor().getUiComponent().setToolTipText(tt);
        dcBisOffeneRechnungen.setDate(new Date());
        dcBisOffeneRechnungen.getDateEditor().getUiComponent().setToolTipText(tt);

        // Same default for the unpaid-dunnings range. These chooser values also serve as fallbacks
        // in the parsing below.
        dcVonUnbezahlteMahnungen.setDate(new Date(new Date().getTime() - (86400000 * 7)));
        dcVonUnbezahlteMahnungen.getDateEditor().getUiComponent().setToolTipText(tt);
        dcBisUnbezahlteMahnungen.setDate(new Date());
        dcBisUnbezahlteMahnungen.getDateEditor().getUiComponent().setToolTipText(tt);

        // The limit counters do not depend on any date range. They are filled once here, and none
        // of the handlers in this class refresh them.
        initCount();

        // Turned back on before the stored ranges are applied. The setDate calls below then pass
        // through the property-change handlers, which write the restored or default values back to
        // the options store.
        listen_to_date_changes = true;
        // A fresh OptionProperties replaces the field's instance and is loaded. Every later save
        // and reload in the date handlers goes through this same object.
        tmpFakProperties = new OptionProperties();
        tmpFakProperties.loadOptionProperties();

        // A missing key yields "x", which fails Long.parseLong and sends control to the catch
        // block. On a first run with no stored ranges, all three boxes therefore fall back to the
        // seven-day defaults.
        String strDatMahnungenStart = tmpFakProperties.getPropOptions().getProperty(PROP_DAT_START_MAHNUNGEN, "x");
        String strDatMahnungenEnd = tmpFakProperties.getPropOptions().getProperty(PROP_DAT_END_MAHNUNGEN, "x");

        String strDatBezRechStart = tmpFakProperties.getPropOptions().getProperty(PROP_DAT_START_BEZ_RECHNUNGEN, "x");
        String strDatBezRechEnd = tmpFakProperties.getPropOptions().getProperty(PROP_DAT_END_BEZ_RECHNUNGEN, "x");

        String strDatUnBezRechStart = tmpFakProperties.getPropOptions().getProperty(PROP_DAT_START_UNBEZ_RECHNUNGEN, "x");
        String strDatUnBezRechEnd = tmpFakProperties.getPropOptions().getProperty(PROP_DAT_END_UNBEZ_RECHNUNGEN, "x");

        // The current chooser values act as fallbacks. A stored value that is present but empty
        // keeps the default computed above instead of failing.
        long lngDatMahnungenStart = dcVonUnbezahlteMahnungen.getDate().getTime();
        long lngDatMahnungenEnd = dcBisUnbezahlteMahnungen.getDate().getTime();
        long lngDatBezRechStart = dcVonBezahlteRechnungen.getDate().getTime();
        long lngDatBezRechEnd = dcBisBezahlteRechnungen.getDate().getTime();
        long lngDatUnBezRechStart = dcVonOffeneRechnungen.getDate().getTime();
        long lngDatUnBezRechEnd = dcBisOffeneRechnungen.getDate().getTime();

        // Every string is parsed before any chooser is touched. One bad value therefore aborts
        // before any stored date is applied, and the catch resets all six together. Example: start
        // key holds a valid number but the end key is missing, so the end parse throws and every
        // box reverts to the last seven days.
        try {
            if (strDatMahnungenStart.length() > 0) {
                lngDatMahnungenStart = Long.parseLong(strDatMahnungenStart);
            }
            if (strDatMahnungenEnd.length() > 0) {
                lngDatMahnungenEnd = Long.parseLong(strDatMahnungenEnd);
            }
            if (strDatBezRechStart.length() > 0) {
                lngDatBezRechStart = Long.parseLong(strDatBezRechStart);
            }
            if (strDatBezRechEnd.length() > 0) {
                lngDatBezRechEnd = Long.parseLong(strDatBezRechEnd);
            }
            if (strDatUnBezRechStart.length() > 0) {
                lngDatUnBezRechStart = Long.parseLong(strDatUnBezRechStart);
            }
            if (strDatUnBezRechEnd.length() > 0) {
                lngDatUnBezRechEnd = Long.parseLong(strDatUnBezRechEnd);
            }

            // Applies the restored bounds. With listen_to_date_changes true, each setDate reaches
            // the matching handler, which saves the value again and refreshes that box.
            dcVonUnbezahlteMahnungen.setDate(new Date(lngDatMahnungenStart));
            dcBisUnbezahlteMahnungen.setDate(new Date(lngDatMahnungenEnd));

            dcVonBezahlteRechnungen.setDate(new Date(lngDatBezRechStart));
            dcBisBezahlteRechnungen.setDate(new Date(lngDatBezRechEnd));

            dcVonOffeneRechnungen.setDate(new Date(lngDatUnBezRechStart));
            dcBisOffeneRechnungen.setDate(new Date(lngDatUnBezRechEnd));
        } catch (Exception ex) {
            dcVonBezahlteRechnungen.setDate(new Date(new Date().getTime() - (86400000 * 7)));
            dcBisBezahlteRechnungen.setDate(new Date());

            dcVonOffeneRechnungen.setDate(new Date(new Date().getTime() - (86400000 * 7)));
            dcBisOffeneRechnungen.setDate(new Date());

            dcVonUnbezahlteMahnungen.setDate(new Date(new Date().getTime() - (86400000 * 7)));
            dcBisUnbezahlteMahnungen.setDate(new Date());
        }

        // Final explicit refresh of all three boxes, so their labels match the settled ranges
        // whichever handlers ran while restoring.
        aktualisiereBezahlteRechnungen();
        aktualisiereOffeneRechnungen();
        aktualisiereUnbezahlteMahnungen();
    }

    /**
     * Fills the four limit counters from BillingDAO. Type id 4 is the order type the invoice
     * overview button opens, and 5 is the one the correction overview button opens, so each box
     * counts the documents its button lists.
     */
    private void initCount() {

        lblInvoiceWarning.setText(String.valueOf(BillingDAO.getWarningLimitPassedCountByTypeId(4)));
        lblInvoiceAlarm.setText(String.valueOf(BillingDAO.getAlarmLimitPassedCountByTypeId(4)));
        lblInvoiceCorrectionWarning.setText(String.valueOf(BillingDAO.getWarningLimitPassedCountByTypeId(5)));
        lblInvoiceCorrectionAlarm.setText(String.valueOf(BillingDAO.getAlarmLimitPassedCountByTypeId(5)));
    }

    /**
     * Refreshes the payments-received box. The three setters are independent, and each queries
     * with the dates the choosers hold when it is called.
     */
    private void aktualisiereBezahlteRechnungen() {

        setLblAnzahlBezahlteRechnungen();
        setLblBruttoBezahlteRechnungen();
        setLblNettoBezahlteRechnungen();
    }

    /**
     * Refreshes the invoices-without-payment box. None of the three setters reads another's label,
     * so their order does not change the result.
     */
    private void aktualisiereOffeneRechnungen() {

        setLblAnzahlOffeneRechnungen();
        setLblNettoOffeneRechnungen();
        setLblBruttoOffeneRechnungen();
    }

    /**
     * Refreshes the unpaid-dunnings box from the dcVon/dcBisUnbezahlteMahnungen range.
     */
    private void aktualisiereUnbezahlteMahnungen() {

        setLblAnzahlUnbezahlteMahnungen();
        setLblNettoUnbezahlteMahnungen();
        setLblBruttoUnbezahlteMahnungen();
    }

    /**
     * Each label builds its own StatistikDAO rather than sharing one, so refreshing one box
     * constructs three DAOs for the same range.
     */
    private void setLblAnzahlBezahlteRechnungen() {

        StatistikDAO stDao = new StatistikDAO(dcVonBezahlteRechnungen.getDate(), dcBisBezahlteRechnungen.getDate());
        int anzahl = stDao.getAnzahlBezahlteRechnungen();
        lblAnzahlBezahlteRechnungen.setText(String.valueOf(anzahl));
    }

    /**
     * Shows the gross sum of paid invoices as euro text produced by
     * GeneralFunctions.formatDoubleToEuro.
     */
    private void setLblBruttoBezahlteRechnungen() {

        StatistikDAO stDao = new StatistikDAO(dcVonBezahlteRechnungen.getDate(), dcBisBezahlteRechnungen.getDate());
        double summe = stDao.getBruttoBezahlteRechnungen();
        lblBruttoBezahlteRechnungen.setText(GeneralFunctions.formatDoubleToEuro(summe));
    }

    /**
     * Net is derived here, not queried: gross minus taxes, passed to RFEUtil.round with precision
     * argument 2 before formatting. Example: gross 119.00 and taxes 19.00 give 100.00. Both
     * getters are called on the same DAO, so they use the same range.
     */
    private void setLblNettoBezahlteRechnungen() {

        StatistikDAO stDao = new StatistikDAO(dcVonBezahlteRechnungen.getDate(), dcBisBezahlteRechnungen.getDate());
        double netto = RFEUtil.round(stDao.getBruttoBezahlteRechnungen() - stDao.getSteuernBezahlteRechnungen(), 2);
        lblNettoBezahlteRechnungen.setText(GeneralFunctions.formatDoubleToEuro(netto));
    }

    /**
     * The count is wrapped in <html><u> so the label looks like a link, matching its hand cursor
     * and the click handler that opens the billing list dialog. The HTML text replaces the plain
     * "0" set in initComponents.
     */
    private void setLblAnzahlOffeneRechnungen() {

        StatistikDAO stDao = new StatistikDAO(dcVonOffeneRechnungen.getDate(), dcBisOffeneRechnungen.getDate());
        int anzahl = stDao.getAnzahlOffeneRechnungen();
        lblAnzahlOffeneRechnungen.setText("<html><u>" + String.valueOf(anzahl) + "</u></html>");
    }

    /**
     * The net amount of invoices without payment comes straight from the DAO, unlike the paid box,
     * where net is computed.
     */
    private void setLblNettoOffeneRechnungen() {

        StatistikDAO stDao = new StatistikDAO(dcVonOffeneRechnungen.getDate(), dcBisOffeneRechnungen.getDate());
        double netto = stDao.getNettoOffeneRechnungen();
        lblNettoOffeneRechnungen.setText(GeneralFunctions.formatDoubleToEuro(netto));
    }

    /**
     * Gross is built the opposite way from the paid box: tax plus net. Example: net 200.00 plus
     * tax 38.00 displays 238.00. No rounding step runs before formatting.
     */
    private void setLblBruttoOffeneRechnungen() {

        StatistikDAO stDao = new StatistikDAO(dcVonOffeneRechnungen.getDate(), dcBisOffeneRechnungen.getDate());
        double summe = stDao.getSteuerOffeneRechnungen() + stDao.getNettoOffeneRechnungen();
        lblBruttoOffeneRechnungen.setText(GeneralFunctions.formatDoubleToEuro(summe));
    }

    /**
     * Same link-style count as the open-invoices box; a click on this one opens the dunning list
     * dialog.
     */
    private void setLblAnzahlUnbezahlteMahnungen() {

        StatistikDAO stDao = new StatistikDAO(dcVonUnbezahlteMahnungen.getDate(), dcBisUnbezahlteMahnungen.getDate());
        int anzahl = stDao.getAnzahlUnbezahlterMahnungen();
        lblAnzahlUnbezahlteMahnungen.setText("<html><u>" + String.valueOf(anzahl) + "</u></html>");
    }

    /**
     * Net for dunnings includes the dunning fees. Example: net 100.00 plus fees 5.00 shows 105.00.
     */
    private void setLblNettoUnbezahlteMahnungen() {

        StatistikDAO stDao = new StatistikDAO(dcVonUnbezahlteMahnungen.getDate(), dcBisUnbezahlteMahnungen.getDate());
        double netto = stDao.getNettoUnbezahlteMahnungen() + stDao.getMahngebuehrenUnbezahlteRechnungen();
        lblNettoUnbezahlteMahnungen.setText(GeneralFunctions.formatDoubleToEuro(netto));

    }

    /**
     * Gross adds tax on top of net and fees: 100.00 + 5.00 + 19.00 = 124.00. Net and fees are
     * queried again on this DAO rather than read from the net label.
     */
    private void setLblBruttoUnbezahlteMahnungen() {

        StatistikDAO stDao = new StatistikDAO(dcVonUnbezahlteMahnungen.getDate(), dcBisUnbezahlteMahnungen.getDate());
        double brutto = stDao.getNettoUnbezahlteMahnungen() + stDao.getMahngebuehrenUnbezahlteRechnungen() + stDao.getSteuerUnbezahlteMahnungen();
        lblBruttoUnbezahlteMahnungen.setText(GeneralFunctions.formatDoubleToEuro(brutto));
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Generated form setup. It creates every component, sets texts and icons, wires each
        // listener to a private handler below, and arranges the boxes with GroupLayout. Listeners
        // attached here are already live during the constructor, which is why
        // listen_to_date_changes is false while this runs.
        jPanel1 = new JPanel();
        lblHeader = new JLabel();
        jPanel2 = new JPanel();
        pnlSendInvoiceCorrection = new JPanel();
        lblInvoiceCorrectionWarningText = new JLabel();
        lblInvoiceCorrectionAlarmText = new JLabel();
        lblInvoiceCorrectionWarning = new JLabel();
        lblInvoiceCorrectionAlarm = new JLabel();
        btnInvoiceCorrectionOverview = new JButton();
        pnlSendInvoice = new JPanel();
        lblInvoiceWarningText = new JLabel();
        lblInvoiceAlarmText = new JLabel();
        lblInvoiceWarning = new JLabel();
        lblInvoiceAlarm = new JLabel();
        btnInvoiceOverview = new JButton();
        jPanel3 = new JPanel();
        lblIcon = new JLabel();
        jPanel5 = new JPanel();
        pnlBezahlteRechnungen1 = new JPanel();
        lblInvoiceWarningText3 = new JLabel();
        lblInvoiceAlarmText5 = new JLabel();
        lblAnzahlUnbezahlteMahnungen = new JLabel();
        lblNettoUnbezahlteMahnungen = new JLabel();
        lblInvoiceAlarmText6 = new JLabel();
        lblBruttoUnbezahlteMahnungen = new JLabel();
        dcVonUnbezahlteMahnungen = new JDateChooser();
        dcBisUnbezahlteMahnungen = new JDateChooser();
        bnAktualisierenUnbezahlteMahnungen = new JButton();
        jLabel6 = new JLabel();
        jLabel7 = new JLabel();
        cboSchnellwahlMahnungen = new JComboBox<>();
        pnlBezahlteRechnungen = new JPanel();
        lblInvoiceWarningText1 = new JLabel();
        lblInvoiceAlarmText1 = new JLabel();
        lblAnzahlBezahlteRechnungen = new JLabel();
        lblNettoBezahlteRechnungen = new JLabel();
        lblInvoiceAlarmText2 = new JLabel();
        lblBruttoBezahlteRechnungen = new JLabel();
        dcVonBezahlteRechnungen = new JDateChooser();
        dcBisBezahlteRechnungen = new JDateChooser();
        bnAktualisierenBezahlteRechnungen = new JButton();
        jLabel2 = new JLabel();
        jLabel3 = new JLabel();
        cboSchnellwahlBezahlteRechnungen = new JComboBox<>();
        pnlAlleRechnungen = new JPanel();
        lblInvoiceWarningText2 = new JLabel();
        lblInvoiceAlarmText3 = new JLabel();
        lblNettoOffeneRechnungen = new JLabel();
        lblInvoiceAlarmText4 = new JLabel();
        lblBruttoOffeneRechnungen = new JLabel();
        dcBisOffeneRechnungen = new JDateChooser();
        dcVonOffeneRechnungen = new JDateChooser();
        bnAktualisierenOffeneRechnungen = new JButton();
        jLabel4 = new JLabel();
        jLabel5 = new JLabel();
        lblAnzahlOffeneRechnungen = new JLabel();
        cboSchnellwahlOffeneRechnungen = new JComboBox<>();
        cboSchnellwahlGlobal = new JComboBox<>();

        setBackground(new Color(255, 255, 255));

        jPanel1.setBackground(new Color(255, 255, 255));

        lblHeader.setFont(new java.awt.Font("Segoe UI", 0, 24)); // NOI18N
        lblHeader.setForeground(Constants.MAIN_COLOR);
        lblHeader.setText("<html>Willkommen bei SigmaFaktura!</html>");
        jPanel1.add(lblHeader);

        jPanel2.setBackground(new Color(255, 255, 255));

        pnlSendInvoiceCorrection.setBackground(new Color(255, 255, 255));
        // Titled border for the invoice-correction limit box. The counts beside its two texts
        // start as "0" and are replaced by initCount.
        pnlSendInvoiceCorrection.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(Constants.BORDER_COLOR, 2), "Verschickte Rechnungskorrekturen", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new java.awt.Font("Segoe UI", 1, 12), new Color(0, 0, 0))); // NOI18N

        lblInvoiceCorrectionWarningText.setText("Warnlimit überschritten:");

        lblInvoiceCorrectionAlarmText.setText("Alarmlimit überschritten:");

        lblInvoiceCorrectionWarning.setHorizontalAlignment(SwingConstants.RIGHT);
        lblInvoiceCorrectionWarning.setText("0");

        lblInvoiceCorrectionAlarm.setHorizontalAlignment(SwingConstants.RIGHT);
        lblInvoiceCorrectionAlarm.setText("0");

        btnInvoiceCorrectionOverview.setBackground(new Color(255, 255, 255));
        // The icon is loaded from a relative ./images path, so it resolves against the working
        // directory the application starts in; the same holds for every icon in this method.
        btnInvoiceCorrectionOverview.setIcon(new javax.swing.ImageIcon("./images/icons/blue/uebersichtGross.png")); // NOI18N
        btnInvoiceCorrectionOverview.setText("Übersicht");
        // The overview button opens the order list for type 5, the same type id initCount uses for
        // the correction counters.
        btnInvoiceCorrectionOverview.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnInvoiceCorrectionOverviewActionPerformed(evt);
            }
        });

        GroupLayout pnlSendInvoiceCorrectionLayout = new GroupLayout(pnlSendInvoiceCorrection);
        pnlSendInvoiceCorrection.setLayout(pnlSendInvoiceCorrectionLayout);
        pnlSendInvoiceCorrectionLayout.setHorizontalGroup(
            pnlSendInvoiceCorrectionLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(pnlSendInvoiceCorrectionLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(pnlSendInvoiceCorrectionLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(pnlSendInvoiceCorrectionLayout.createSequentialGroup()
                        .addGroup(pnlSendInvoiceCorrectionLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                            .addGroup(pnlSendInvoiceCorrectionLayout.createSequentialGroup()
                                .addComponent(lblInvoiceCorrectionWarningText)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, -1, Short.MAX_VALUE)
                                .addComponent(lblInvoiceCorrectionWarning, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE))
                            .addGroup(pnlSendInvoiceCorrectionLayout.createSequentialGroup()
                                .addComponent(lblInvoiceCorrectionAlarmText)
                                .addGap(18, 18, 18)
                                .addComponent(lblInvoiceCorrectionAlarm, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)))
                        .addGap(0, 31, Short.MAX_VALUE))
                    .addComponent(btnInvoiceCorrectionOverview, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        pnlSendInvoiceCorrectionLayout.setVerticalGroup(
            pnlSendInvoiceCorrectionLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, pnlSendInvoiceCorrectionLayout.createSequentialGroup()
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(pnlSendInvoiceCorrectionLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lblInvoiceCorrectionWarningText)
                    .addComponent(lblInvoiceCorrectionWarning))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(pnlSendInvoiceCorrectionLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lblInvoiceCorrectionAlarmText)
                    .addComponent(lblInvoiceCorrectionAlarm))
                .addGap(18, 18, 18)
                .addComponent(btnInvoiceCorrectionOverview)
                .addContainerGap())
        );

        // jPanel2 keeps JPanel's default FlowLayout. The correction box and the invoice box added
        // next sit side by side and wrap when the panel gets too narrow.
        jPanel2.add(pnlSendInvoiceCorrection);

        pnlSendInvoice.setBackground(new Color(255, 255, 255));
        pnlSendInvoice.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(Constants.BORDER_COLOR, 2), "Verschickte Rechnungen", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new java.awt.Font("Segoe UI", 1, 12), new Color(0, 0, 0))); // NOI18N

        lblInvoiceWarningText.setText("Warnlimit überschritten:");

        lblInvoiceAlarmText.setText("Alarmlimit überschritten:");

        lblInvoiceWarning.setHorizontalAlignment(SwingConstants.RIGHT);
        lblInvoiceWarning.setText("0");

        lblInvoiceAlarm.setHorizontalAlignment(SwingConstants.RIGHT);
        lblInvoiceAlarm.setText("0");

        btnInvoiceOverview.setBackground(new Color(255, 255, 255));
        btnInvoiceOverview.setIcon(new javax.swing.ImageIcon("./images/icons/blue/uebersichtGross.png")); // NOI18N
        btnInvoiceOverview.setText("Übersicht");
        // Opens the order list for type 4, matching the invoice counters in this box.
        btnInvoiceOverview.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnInvoiceOverviewActionPerformed(evt);
            }
        });

        GroupLayout pnlSendInvoiceLayout = new GroupLayout(pnlSendInvoice);
        pnlSendInvoice.setLayout(pnlSendInvoiceLayout);
        pnlSendInvoiceLayout.setHorizontalGroup(
            pnlSendInvoiceLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(pnlSendInvoiceLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(pnlSendInvoiceLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(pnlSendInvoiceLayout.createSequentialGroup()
                        .addGroup(pnlSendInvoiceLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                            .addGroup(pnlSendInvoiceLayout.createSequentialGroup()
                                .addComponent(lblInvoiceWarningText)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, -1, Short.MAX_VALUE)
                                .addComponent(lblInvoiceWarning, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE))
                            .addGroup(pnlSendInvoiceLayout.createSequentialGroup()
                                .addComponent(lblInvoiceAlarmText)
                                .addGap(18, 18, 18)
                                .addComponent(lblInvoiceAlarm, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)))
                        .addGap(0, 0, Short.MAX_VALUE))
                    .addComponent(btnInvoiceOverview, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        pnlSendInvoiceLayout.setVerticalGroup(
            pnlSendInvoiceLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(pnlSendInvoiceLayout.createSequentialGroup()
                .addGap(15, 15, 15)
                .addGroup(pnlSendInvoiceLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lblInvoiceWarningText)
                    .addComponent(lblInvoiceWarning))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(pnlSendInvoiceLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lblInvoiceAlarmText)
                    .addComponent(lblInvoiceAlarm))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 14, Short.MAX_VALUE)
                .addComponent(btnInvoiceOverview)
                .addContainerGap())
        );

        jPanel2.add(pnlSendInvoice);

        jPanel3.setBackground(new Color(255, 255, 255));

        lblIcon.setIcon(Constants.APP_ICON_GROSS);
        lblIcon.setPreferredSize(new Dimension(80, 80));
        jPanel3.add(lblIcon);

        jPanel5.setBackground(new Color(255, 255, 255));

        pnlBezahlteRechnungen1.setBackground(new Color(255, 255, 255));
        // This titled panel, pnlBezahlteRechnungen1, shows the unpaid-dunnings figures;
        // pnlBezahlteRechnungen further down is the payments-received box.
        pnlBezahlteRechnungen1.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(Constants.BORDER_COLOR, 2), "Unbezahlte Mahnungen", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new java.awt.Font("Segoe UI", 1, 12), new Color(0, 0, 0))); // NOI18N

        lblInvoiceWarningText3.setText("Anzahl:");

        lblInvoiceAlarmText5.setText("Netto:");

        lblAnzahlUnbezahlteMahnungen.setForeground(Constants.MAIN_COLOR);
        lblAnzahlUnbezahlteMahnungen.setHorizontalAlignment(SwingConstants.RIGHT);
        lblAnzahlUnbezahlteMahnungen.setText("0");
        lblAnzahlUnbezahlteMahnungen.setCursor(new Cursor(Cursor.HAND_CURSOR));
        // Clicking the count opens the dunnings dialog for the current range. Only this count and
        // the open-invoices count have click listeners.
        lblAnzahlUnbezahlteMahnungen.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                lblAnzahlUnbezahlteMahnungenMouseClicked(evt);
            }
        });

        lblNettoUnbezahlteMahnungen.setHorizontalAlignment(SwingConstants.RIGHT);
        lblNettoUnbezahlteMahnungen.setText("0");

        lblInvoiceAlarmText6.setText("Brutto:");

        lblBruttoUnbezahlteMahnungen.setHorizontalAlignment(SwingConstants.RIGHT);
        lblBruttoUnbezahlteMahnungen.setText("0");

        dcVonUnbezahlteMahnungen.setToolTipText("Von");
        dcVonUnbezahlteMahnungen.setIcon(new javax.swing.ImageIcon("./images/icons/blue/kalender.png")); // NOI18N
        // Both choosers of this box send every property change to a handler that may save the date
        // and always refreshes the box. The listener does not filter by property name.
        dcVonUnbezahlteMahnungen.addPropertyChangeListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
                dcVonUnbezahlteMahnungenPropertyChange(evt);
            }
        });

        dcBisUnbezahlteMahnungen.setToolTipText("Bis");
        dcBisUnbezahlteMahnungen.setIcon(new javax.swing.ImageIcon("./images/icons/blue/kalender.png")); // NOI18N
        dcBisUnbezahlteMahnungen.addPropertyChangeListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
                dcBisUnbezahlteMahnungenPropertyChange(evt);
            }
        });

        bnAktualisierenUnbezahlteMahnungen.setIcon(new javax.swing.ImageIcon("./images/icons/blue/aktualisieren.png")); // NOI18N
        bnAktualisierenUnbezahlteMahnungen.setText("Aktualisieren");
        bnAktualisierenUnbezahlteMahnungen.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                bnAktualisierenUnbezahlteMahnungenActionPerformed(evt);
            }
        });

        jLabel6.setText("von:");

        jLabel7.setText("bis:");

        // The entry texts double as switch labels in the item handler. An entry renamed here
        // without changing the matching case would only trigger a refresh. The first entry is a
        // placeholder with no case.
        cboSchnellwahlMahnungen.setModel(new DefaultComboBoxModel<>(new String[] { "----- Schnellauswahl Zeitraum -----", "Aktueller Monat", "Vorheriger Monat", "1 Monat zurück", "Aktuelles Jahr", "Vorheriges Jahr", "1 Jahr zurück" }));
        // An item listener and an action listener are both registered. For this combo the action
        // handler is empty, so only the item handler sets dates.
        cboSchnellwahlMahnungen.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                cboSchnellwahlMahnungenItemStateChanged(evt);
            }
        });
        cboSchnellwahlMahnungen.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cboSchnellwahlMahnungenActionPerformed(evt);
            }
        });

        GroupLayout pnlBezahlteRechnungen1Layout = new GroupLayout(pnlBezahlteRechnungen1);
        pnlBezahlteRechnungen1.setLayout(pnlBezahlteRechnungen1Layout);
        pnlBezahlteRechnungen1Layout.setHorizontalGroup(
            pnlBezahlteRechnungen1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, pnlBezahlteRechnungen1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(pnlBezahlteRechnungen1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(cboSchnellwahlMahnungen, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(GroupLayout.Alignment.LEADING, pnlBezahlteRechnungen1Layout.createSequentialGroup()
                        .addGroup(pnlBezahlteRechnungen1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                            .addComponent(lblInvoiceWarningText3, GroupLayout.Alignment.LEADING)
                            .addComponent(lblInvoiceAlarmText6, GroupLayout.Alignment.LEADING)
                            .addComponent(lblInvoiceAlarmText5, GroupLayout.Alignment.LEADING))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, -1, Short.MAX_VALUE)
                        .addGroup(pnlBezahlteRechnungen1Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                            .addComponent(lblNettoUnbezahlteMahnungen, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(lblBruttoUnbezahlteMahnungen, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(lblAnzahlUnbezahlteMahnungen, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                    .addComponent(bnAktualisierenUnbezahlteMahnungen, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(GroupLayout.Alignment.LEADING, pnlBezahlteRechnungen1Layout.createSequentialGroup()
                        .addGroup(pnlBezahlteRechnungen1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(dcVonUnbezahlteMahnungen, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel6))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(pnlBezahlteRechnungen1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jLabel7)
                            .addComponent(dcBisUnbezahlteMahnungen, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addGap(0, 0, Short.MAX_VALUE)))
                .addContainerGap())
        );
        pnlBezahlteRechnungen1Layout.setVerticalGroup(
            pnlBezahlteRechnungen1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(pnlBezahlteRechnungen1Layout.createSequentialGroup()
                .addGap(15, 15, 15)
                .addGroup(pnlBezahlteRechnungen1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lblInvoiceWarningText3)
                    .addComponent(lblAnzahlUnbezahlteMahnungen))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(pnlBezahlteRechnungen1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lblInvoiceAlarmText5)
                    .addComponent(lblNettoUnbezahlteMahnungen))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(pnlBezahlteRechnungen1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lblInvoiceAlarmText6)
                    .addComponent(lblBruttoUnbezahlteMahnungen))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(pnlBezahlteRechnungen1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel6)
                    .addComponent(jLabel7))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(pnlBezahlteRechnungen1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(dcVonUnbezahlteMahnungen, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(dcBisUnbezahlteMahnungen, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(cboSchnellwahlMahnungen, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(bnAktualisierenUnbezahlteMahnungen)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // jPanel5 also uses the default FlowLayout and lays out the three statistic boxes in the
        // order added: dunnings, payments received, invoices without payment.
        jPanel5.add(pnlBezahlteRechnungen1);

        pnlBezahlteRechnungen.setBackground(new Color(255, 255, 255));
        // The payments-received box shows the Bezahlte… labels. Its count is plain text with no
        // click listener.
        pnlBezahlteRechnungen.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(Constants.BORDER_COLOR, 2), "Zahlungseingänge", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new java.awt.Font("Segoe UI", 1, 12), new Color(0, 0, 0))); // NOI18N

        lblInvoiceWarningText1.setText("Anzahl:");

        lblInvoiceAlarmText1.setText("Netto:");

        lblAnzahlBezahlteRechnungen.setHorizontalAlignment(SwingConstants.RIGHT);
        lblAnzahlBezahlteRechnungen.setText("0");

        lblNettoBezahlteRechnungen.setHorizontalAlignment(SwingConstants.RIGHT);
        lblNettoBezahlteRechnungen.setText("0");

        lblInvoiceAlarmText2.setText("Brutto:");

        lblBruttoBezahlteRechnungen.setHorizontalAlignment(SwingConstants.RIGHT);
        lblBruttoBezahlteRechnungen.setText("0");

        dcVonBezahlteRechnungen.setToolTipText("Von");
        dcVonBezahlteRechnungen.setIcon(new javax.swing.ImageIcon("./images/icons/blue/kalender.png")); // NOI18N
        dcVonBezahlteRechnungen.addPropertyChangeListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
                dcVonBezahlteRechnungenPropertyChange(evt);
            }
        });

        dcBisBezahlteRechnungen.setToolTipText("Bis");
        dcBisBezahlteRechnungen.setIcon(new javax.swing.ImageIcon("./images/icons/blue/kalender.png")); // NOI18N
        dcBisBezahlteRechnungen.addPropertyChangeListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
                dcBisBezahlteRechnungenPropertyChange(evt);
            }
        });

        bnAktualisierenBezahlteRechnungen.setIcon(new javax.swing.ImageIcon("./images/icons/blue/aktualisieren.png")); // NOI18N
        bnAktualisierenBezahlteRechnungen.setText("Aktualisieren");
        bnAktualisierenBezahlteRechnungen.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                bnAktualisierenBezahlteRechnungenActionPerformed(evt);
            }
        });

        jLabel2.setText("von:");

        jLabel3.setText("bis:");

        // Same entry texts as the other quick-range combos. cboSchnellwahlGlobal depends on this,
        // because it selects entries here by equal string.
        cboSchnellwahlBezahlteRechnungen.setModel(new DefaultComboBoxModel<>(new String[] { "----- Schnellauswahl Zeitraum -----", "Aktueller Monat", "Vorheriger Monat", "1 Monat zurück", "Aktuelles Jahr", "Vorheriges Jahr", "1 Jahr zurück" }));
        cboSchnellwahlBezahlteRechnungen.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                cboSchnellwahlBezahlteRechnungenItemStateChanged(evt);
            }
        });
        // Unlike the other two boxes, this combo's action handler repeats the item handler's date
        // logic. One pick therefore sets the range and refreshes the box in both handlers.
        cboSchnellwahlBezahlteRechnungen.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cboSchnellwahlBezahlteRechnungenActionPerformed(evt);
            }
        });

        GroupLayout pnlBezahlteRechnungenLayout = new GroupLayout(pnlBezahlteRechnungen);
        pnlBezahlteRechnungen.setLayout(pnlBezahlteRechnungenLayout);
        pnlBezahlteRechnungenLayout.setHorizontalGroup(
            pnlBezahlteRechnungenLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(pnlBezahlteRechnungenLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(pnlBezahlteRechnungenLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(pnlBezahlteRechnungenLayout.createSequentialGroup()
                        .addGroup(pnlBezahlteRechnungenLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                            .addComponent(lblInvoiceWarningText1, GroupLayout.Alignment.LEADING)
                            .addComponent(lblInvoiceAlarmText2, GroupLayout.Alignment.LEADING)
                            .addComponent(lblInvoiceAlarmText1, GroupLayout.Alignment.LEADING))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, -1, Short.MAX_VALUE)
                        .addGroup(pnlBezahlteRechnungenLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                            .addComponent(lblNettoBezahlteRechnungen, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(lblBruttoBezahlteRechnungen, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(lblAnzahlBezahlteRechnungen, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                    .addComponent(bnAktualisierenBezahlteRechnungen, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(pnlBezahlteRechnungenLayout.createSequentialGroup()
                        .addGroup(pnlBezahlteRechnungenLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(dcVonBezahlteRechnungen, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel2))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(pnlBezahlteRechnungenLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jLabel3)
                            .addComponent(dcBisBezahlteRechnungen, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addGap(0, 0, Short.MAX_VALUE))
                    .addComponent(cboSchnellwahlBezahlteRechnungen, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        pnlBezahlteRechnungenLayout.setVerticalGroup(
            pnlBezahlteRechnungenLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(pnlBezahlteRechnungenLayout.createSequentialGroup()
                .addGap(15, 15, 15)
                .addGroup(pnlBezahlteRechnungenLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lblInvoiceWarningText1)
                    .addComponent(lblAnzahlBezahlteRechnungen))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(pnlBezahlteRechnungenLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lblInvoiceAlarmText1)
                    .addComponent(lblNettoBezahlteRechnungen))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(pnlBezahlteRechnungenLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lblInvoiceAlarmText2)
                    .addComponent(lblBruttoBezahlteRechnungen))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(pnlBezahlteRechnungenLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel2)
                    .addComponent(jLabel3))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(pnlBezahlteRechnungenLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(dcVonBezahlteRechnungen, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(dcBisBezahlteRechnungen, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(cboSchnellwahlBezahlteRechnungen, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(bnAktualisierenBezahlteRechnungen)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        jPanel5.add(pnlBezahlteRechnungen);

        pnlAlleRechnungen.setBackground(new Color(255, 255, 255));
        // Box for invoices without payment; its range is stored under the UNBEZ keys.
        pnlAlleRechnungen.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(Constants.BORDER_COLOR, 2), "Rechnungen ohne Zahlungseingänge", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new java.awt.Font("Segoe UI", 1, 12), new Color(0, 0, 0))); // NOI18N

        lblInvoiceWarningText2.setText("Anzahl:");

        lblInvoiceAlarmText3.setText("Netto:");

        lblNettoOffeneRechnungen.setHorizontalAlignment(SwingConstants.RIGHT);
        lblNettoOffeneRechnungen.setText("0");

        lblInvoiceAlarmText4.setText("Brutto:");

        lblBruttoOffeneRechnungen.setHorizontalAlignment(SwingConstants.RIGHT);
        lblBruttoOffeneRechnungen.setText("0");

        dcBisOffeneRechnungen.setToolTipText("Bis");
        dcBisOffeneRechnungen.setIcon(new javax.swing.ImageIcon("./images/icons/blue/kalender.png")); // NOI18N
        // Here the Bis chooser gets its listener before the Von chooser. Each handler saves its
        // own key and refreshes the same box.
        dcBisOffeneRechnungen.addPropertyChangeListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
                dcBisOffeneRechnungenPropertyChange(evt);
            }
        });

        dcVonOffeneRechnungen.setToolTipText("Von");
        dcVonOffeneRechnungen.setIcon(new javax.swing.ImageIcon("./images/icons/blue/kalender.png")); // NOI18N
        dcVonOffeneRechnungen.addPropertyChangeListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
                dcVonOffeneRechnungenPropertyChange(evt);
            }
        });

        bnAktualisierenOffeneRechnungen.setIcon(new javax.swing.ImageIcon("./images/icons/blue/aktualisieren.png")); // NOI18N
        bnAktualisierenOffeneRechnungen.setText("Aktualisieren");
        bnAktualisierenOffeneRechnungen.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                bnAktualisierenOffeneRechnungenActionPerformed(evt);
            }
        });

        jLabel4.setText("bis:");

        jLabel5.setText("von:");

        lblAnzahlOffeneRechnungen.setForeground(Constants.MAIN_COLOR);
        lblAnzahlOffeneRechnungen.setHorizontalAlignment(SwingConstants.RIGHT);
        lblAnzahlOffeneRechnungen.setText("0");
        lblAnzahlOffeneRechnungen.setCursor(new Cursor(Cursor.HAND_CURSOR));
        lblAnzahlOffeneRechnungen.setDebugGraphicsOptions(-1);
        // A left click opens the billing list dialog for this box's range.
        lblAnzahlOffeneRechnungen.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                lblAnzahlOffeneRechnungenMouseClicked(evt);
            }
        });

        // Entry list identical to the other per-box combos, so forwarding from the global combo
        // finds a match here.
        cboSchnellwahlOffeneRechnungen.setModel(new DefaultComboBoxModel<>(new String[] { "----- Schnellauswahl Zeitraum -----", "Aktueller Monat", "Vorheriger Monat", "1 Monat zurück", "Aktuelles Jahr", "Vorheriges Jahr", "1 Jahr zurück" }));
        cboSchnellwahlOffeneRechnungen.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                cboSchnellwahlOffeneRechnungenItemStateChanged(evt);
            }
        });
        cboSchnellwahlOffeneRechnungen.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cboSchnellwahlOffeneRechnungenActionPerformed(evt);
            }
        });

        GroupLayout pnlAlleRechnungenLayout = new GroupLayout(pnlAlleRechnungen);
        pnlAlleRechnungen.setLayout(pnlAlleRechnungenLayout);
        pnlAlleRechnungenLayout.setHorizontalGroup(
            pnlAlleRechnungenLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(pnlAlleRechnungenLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(pnlAlleRechnungenLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(pnlAlleRechnungenLayout.createSequentialGroup()
                        .addGroup(pnlAlleRechnungenLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                            .addComponent(lblInvoiceAlarmText3, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 78, GroupLayout.PREFERRED_SIZE)
                            .addComponent(lblInvoiceWarningText2, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 78, GroupLayout.PREFERRED_SIZE)
                            .addComponent(lblInvoiceAlarmText4, GroupLayout.PREFERRED_SIZE, 78, GroupLayout.PREFERRED_SIZE))
                        .addGroup(pnlAlleRechnungenLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                            .addGroup(pnlAlleRechnungenLayout.createSequentialGroup()
                                .addGap(58, 58, 58)
                                .addComponent(lblNettoOffeneRechnungen, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                            .addGroup(pnlAlleRechnungenLayout.createSequentialGroup()
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, -1, Short.MAX_VALUE)
                                .addGroup(pnlAlleRechnungenLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                    .addComponent(lblBruttoOffeneRechnungen, GroupLayout.PREFERRED_SIZE, 86, GroupLayout.PREFERRED_SIZE)
                                    .addComponent(lblAnzahlOffeneRechnungen)))))
                    .addGroup(pnlAlleRechnungenLayout.createSequentialGroup()
                        .addComponent(dcVonOffeneRechnungen, GroupLayout.PREFERRED_SIZE, 102, GroupLayout.PREFERRED_SIZE)
                        .addGap(18, 18, 18)
                        .addComponent(dcBisOffeneRechnungen, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addComponent(bnAktualisierenOffeneRechnungen, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(pnlAlleRechnungenLayout.createSequentialGroup()
                        .addComponent(jLabel5)
                        .addGap(98, 98, 98)
                        .addComponent(jLabel4)
                        .addGap(0, 0, Short.MAX_VALUE))
                    .addComponent(cboSchnellwahlOffeneRechnungen, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        pnlAlleRechnungenLayout.setVerticalGroup(
            pnlAlleRechnungenLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(pnlAlleRechnungenLayout.createSequentialGroup()
                .addGap(15, 15, 15)
                .addGroup(pnlAlleRechnungenLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lblInvoiceWarningText2)
                    .addComponent(lblAnzahlOffeneRechnungen))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(pnlAlleRechnungenLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lblInvoiceAlarmText3)
                    .addComponent(lblNettoOffeneRechnungen))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(pnlAlleRechnungenLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lblInvoiceAlarmText4)
                    .addComponent(lblBruttoOffeneRechnungen))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(pnlAlleRechnungenLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel4)
                    .addComponent(jLabel5))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(pnlAlleRechnungenLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(dcVonOffeneRechnungen, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(dcBisOffeneRechnungen, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(cboSchnellwahlOffeneRechnungen, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(bnAktualisierenOffeneRechnungen)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        jPanel5.add(pnlAlleRechnungen);

        // The global placeholder text differs from the per-box placeholder ("für alle"). Its
        // handler compares against exactly this text to avoid forwarding it.
        cboSchnellwahlGlobal.setModel(new DefaultComboBoxModel<>(new String[] { "----- Schnellauswahl Zeitraum für alle -----", "Aktueller Monat", "Vorheriger Monat", "1 Monat zurück", "Aktuelles Jahr", "Vorheriges Jahr", "1 Jahr zurück" }));
        cboSchnellwahlGlobal.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                cboSchnellwahlGlobalItemStateChanged(evt);
            }
        });
        cboSchnellwahlGlobal.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cboSchnellwahlGlobalActionPerformed(evt);
            }
        });

        // Top-level vertical order: logo panel, heading, limit boxes, global quick range,
        // statistic boxes. Horizontally every row stretches to the panel width except the global
        // combo, which is centered between two flexible gaps.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jPanel5, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jPanel2, GroupLayout.DEFAULT_SIZE, 785, Short.MAX_VALUE)
                    .addComponent(jPanel1, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addGap(0, 0, Short.MAX_VALUE)
                        .addComponent(cboSchnellwahlGlobal, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addGap(0, 0, Short.MAX_VALUE)))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(3, 3, 3)
                .addComponent(jPanel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(5, 5, 5)
                .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(cboSchnellwahlGlobal, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanel5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Replaces the main content through Contentloader with the order menu and order overview for
     * type 4, the type counted in the invoice limit box.
     */
    private void btnInvoiceOverviewActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnInvoiceOverviewActionPerformed
        int orderType = 4;
        Contentloader.setContent(new pnlOrderMenu(orderType), new pnlOrderOverview(orderType));
    }//GEN-LAST:event_btnInvoiceOverviewActionPerformed

    /**
     * Same as the invoice overview, but for type 5, the type counted in the correction limit box.
     */
    private void btnInvoiceCorrectionOverviewActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnInvoiceCorrectionOverviewActionPerformed
        int orderType = 5;
        Contentloader.setContent(new pnlOrderMenu(orderType), new pnlOrderOverview(orderType));
    }//GEN-LAST:event_btnInvoiceCorrectionOverviewActionPerformed

    /**
     * Apart from this button, the box refreshes only on date or quick-range changes, so this
     * re-queries after data has changed elsewhere.
     */
    private void bnAktualisierenBezahlteRechnungenActionPerformed(ActionEvent evt) {//GEN-FIRST:event_bnAktualisierenBezahlteRechnungenActionPerformed

        aktualisiereBezahlteRechnungen();
    }//GEN-LAST:event_bnAktualisierenBezahlteRechnungenActionPerformed

    /**
     * Re-queries the invoices-without-payment box with the current choosers.
     */
    private void bnAktualisierenOffeneRechnungenActionPerformed(ActionEvent evt) {//GEN-FIRST:event_bnAktualisierenOffeneRechnungenActionPerformed

        aktualisiereOffeneRechnungen();
    }//GEN-LAST:event_bnAktualisierenOffeneRechnungenActionPerformed

    /**
     * Only left clicks react. A new dialog is created with a null owner on every click, and the
     * range is passed in before setVisible(true) shows it.
     */
    private void lblAnzahlOffeneRechnungenMouseClicked(MouseEvent evt) {//GEN-FIRST:event_lblAnzahlOffeneRechnungenMouseClicked
        if (SwingUtilities.isLeftMouseButton(evt)) {
            dlgShowBillingsFromStatistik dlg = new dlgShowBillingsFromStatistik(null, true);
            dlg.setVon(dcVonOffeneRechnungen.getDate());
            dlg.setBis(dcBisOffeneRechnungen.getDate());
            dlg.setVisible(true);
        }

    }//GEN-LAST:event_lblAnzahlOffeneRechnungenMouseClicked

    /**
     * Re-queries the unpaid-dunnings box with the current choosers.
     */
    private void bnAktualisierenUnbezahlteMahnungenActionPerformed(ActionEvent evt) {//GEN-FIRST:event_bnAktualisierenUnbezahlteMahnungenActionPerformed

        aktualisiereUnbezahlteMahnungen();
    }//GEN-LAST:event_bnAktualisierenUnbezahlteMahnungenActionPerformed

    /**
     * Same pattern as the open-invoices click, opening the dunnings dialog with this box's range.
     */
    private void lblAnzahlUnbezahlteMahnungenMouseClicked(MouseEvent evt) {//GEN-FIRST:event_lblAnzahlUnbezahlteMahnungenMouseClicked
        if (SwingUtilities.isLeftMouseButton(evt)) {
            dlgShowDunningsFromStatistik dlg = new dlgShowDunningsFromStatistik(null, true);
            dlg.setVon(dcVonUnbezahlteMahnungen.getDate());
            dlg.setBis(dcBisUnbezahlteMahnungen.getDate());
            dlg.setVisible(true);
        }
    }//GEN-LAST:event_lblAnzahlUnbezahlteMahnungenMouseClicked

    /**
     * Empty; only the item listener sets dunning dates for this combo.
     */
    private void cboSchnellwahlMahnungenActionPerformed(ActionEvent evt) {//GEN-FIRST:event_cboSchnellwahlMahnungenActionPerformed

    }//GEN-LAST:event_cboSchnellwahlMahnungenActionPerformed

    /**
     * Derives the dunning range from the chosen entry relative to now, keeping now's time of day,
     * so a start such as the first of the month is not midnight. evt.getStateChange is not
     * checked. A JComboBox selection change reports both a deselection and a selection, so the
     * switch runs twice, each time reading the newly selected item.
     */
    private void cboSchnellwahlMahnungenItemStateChanged(ItemEvent evt) {//GEN-FIRST:event_cboSchnellwahlMahnungenItemStateChanged
        Date now = new Date();
        GregorianCalendar gcTmp = new GregorianCalendar();
        gcTmp.setTime(now);

        switch (cboSchnellwahlMahnungen.getSelectedItem().toString()) {
            // From the first of this month at the current time up to now. Example: now 15 March
            // 14:00 gives 1 March 14:00 to 15 March 14:00.
            case "Aktueller Monat": {
                gcTmp.set(Calendar.DATE, 1);
                dcVonUnbezahlteMahnungen.setDate(gcTmp.getTime());
                dcBisUnbezahlteMahnungen.setDate(now);
                break;
            }
            // Whole previous month. From 31 March 2024, add gives 29 February (clamped), day 1
            // gives 1 February, and the end day becomes 29.
            case "Vorheriger Monat": {
                gcTmp.add(Calendar.MONTH, -1);
                gcTmp.set(Calendar.DATE, 1);
                dcVonUnbezahlteMahnungen.setDate(gcTmp.getTime());
                // getActualMaximum reads the month the calendar now holds, so the end day adapts
                // to 28, 29, 30 or 31.
                gcTmp.set(Calendar.DATE, gcTmp.getActualMaximum(Calendar.DATE));
                dcBisUnbezahlteMahnungen.setDate(gcTmp.getTime());
                break;
            }
            // Rolling month from the same day one month earlier up to now. 31 March 2024 becomes
            // 29 February, because GregorianCalendar.add clamps to the last valid day.
            case "1 Monat zurück": {
                gcTmp.add(Calendar.MONTH, -1);
                dcVonUnbezahlteMahnungen.setDate(gcTmp.getTime());
                dcBisUnbezahlteMahnungen.setDate(now);
                break;
            }
            // From 1 January of the current year, at the current time of day, up to now.
            case "Aktuelles Jahr": {
                gcTmp.set(Calendar.DATE, 1);
                gcTmp.set(Calendar.MONTH, 0);
                dcVonUnbezahlteMahnungen.setDate(gcTmp.getTime());
                dcBisUnbezahlteMahnungen.setDate(now);
                break;
            }
            // Previous calendar year. The year is stepped back and the start becomes 1 January;
            // month 11 with its actual maximum gives 31 December. Example: now 10 June 2024 gives
            // 1 Jan 2023 to 31 Dec 2023, both at now's time of day.
            case "Vorheriges Jahr": {
                gcTmp.add(Calendar.YEAR, -1);
                gcTmp.set(Calendar.DATE, 1);
                gcTmp.set(Calendar.MONTH, 0);
                dcVonUnbezahlteMahnungen.setDate(gcTmp.getTime());
                gcTmp.set(Calendar.MONTH, 11);
                gcTmp.set(Calendar.DATE, gcTmp.getActualMaximum(Calendar.DATE));
                dcBisUnbezahlteMahnungen.setDate(gcTmp.getTime());
                break;
            }
            // Rolling year from now minus one year up to now. 29 February 2024 becomes 28 February
            // 2023.
            case "1 Jahr zurück": {
                gcTmp.add(Calendar.YEAR, -1);
                dcVonUnbezahlteMahnungen.setDate(gcTmp.getTime());
                dcBisUnbezahlteMahnungen.setDate(now);
                break;
            }

        }

        // The refresh also runs for the placeholder entry, which matches no case and leaves the
        // dates as they were. The setDate calls above also reach the chooser handlers, which
        // refresh too, so one selection can query the box several times.
        aktualisiereUnbezahlteMahnungen();

    }//GEN-LAST:event_cboSchnellwahlMahnungenItemStateChanged

    /**
     * Stores the end of the dunning range as an epoch-millisecond string, saves and reloads the
     * options, and refreshes the box whether or not saving is enabled.
     */
    private void dcBisUnbezahlteMahnungenPropertyChange(PropertyChangeEvent evt) {//GEN-FIRST:event_dcBisUnbezahlteMahnungenPropertyChange
        if (listen_to_date_changes) {

            tmpFakProperties.getPropOptions().setProperty(PROP_DAT_END_MAHNUNGEN, dcBisUnbezahlteMahnungen.getDate().getTime() + "");
            tmpFakProperties.saveOptionProperties();
            tmpFakProperties.loadOptionProperties();
        }
        aktualisiereUnbezahlteMahnungen();
    }//GEN-LAST:event_dcBisUnbezahlteMahnungenPropertyChange

    /**
     * Same as the end handler, for the start of the dunning range under PROP_DAT_START_MAHNUNGEN.
     */
    private void dcVonUnbezahlteMahnungenPropertyChange(PropertyChangeEvent evt) {//GEN-FIRST:event_dcVonUnbezahlteMahnungenPropertyChange
        if (listen_to_date_changes) {

            tmpFakProperties.getPropOptions().setProperty(PROP_DAT_START_MAHNUNGEN, dcVonUnbezahlteMahnungen.getDate().getTime() + "");
            tmpFakProperties.saveOptionProperties();
            tmpFakProperties.loadOptionProperties();
        }
        aktualisiereUnbezahlteMahnungen();
    }//GEN-LAST:event_dcVonUnbezahlteMahnungenPropertyChange

    /**
     * Same range rules as cboSchnellwahlMahnungenItemStateChanged, applied to the
     * payments-received choosers; the worked dates there hold here too.
     */
    private void cboSchnellwahlBezahlteRechnungenItemStateChanged(ItemEvent evt) {//GEN-FIRST:event_cboSchnellwahlBezahlteRechnungenItemStateChanged
        Date now = new Date();
        GregorianCalendar gcTmp = new GregorianCalendar();
        gcTmp.setTime(now);

        switch (cboSchnellwahlBezahlteRechnungen.getSelectedItem().toString()) {
            case "Aktueller Monat": {
                gcTmp.set(Calendar.DATE, 1);
                dcVonBezahlteRechnungen.setDate(gcTmp.getTime());
                dcBisBezahlteRechnungen.setDate(now);
                break;
            }
            case "Vorheriger Monat": {
                gcTmp.add(Calendar.MONTH, -1);
                gcTmp.set(Calendar.DATE, 1);
                dcVonBezahlteRechnungen.setDate(gcTmp.getTime());
                gcTmp.set(Calendar.DATE, gcTmp.getActualMaximum(Calendar.DATE));
                dcBisBezahlteRechnungen.setDate(gcTmp.getTime());
                break;
            }
            case "1 Monat zurück": {
                gcTmp.add(Calendar.MONTH, -1);
                dcVonBezahlteRechnungen.setDate(gcTmp.getTime());
                dcBisBezahlteRechnungen.setDate(now);
                break;
            }
            case "Aktuelles Jahr": {
                gcTmp.set(Calendar.DATE, 1);
                gcTmp.set(Calendar.MONTH, 0);
                dcVonBezahlteRechnungen.setDate(gcTmp.getTime());
                dcBisBezahlteRechnungen.setDate(now);
                break;
            }
            case "Vorheriges Jahr": {
                gcTmp.add(Calendar.YEAR, -1);
                gcTmp.set(Calendar.DATE, 1);
                gcTmp.set(Calendar.MONTH, 0);
                dcVonBezahlteRechnungen.setDate(gcTmp.getTime());
                gcTmp.set(Calendar.MONTH, 11);
                gcTmp.set(Calendar.DATE, gcTmp.getActualMaximum(Calendar.DATE));
                dcBisBezahlteRechnungen.setDate(gcTmp.getTime());
                break;
            }
            case "1 Jahr zurück": {
                gcTmp.add(Calendar.YEAR, -1);
                dcVonBezahlteRechnungen.setDate(gcTmp.getTime());
                dcBisBezahlteRechnungen.setDate(now);
                break;
            }

        }

        // Refreshes the payments box even when no case matched.
        aktualisiereBezahlteRechnungen();
    }//GEN-LAST:event_cboSchnellwahlBezahlteRechnungenItemStateChanged

    /**
     * Repeats the item handler's switch for the same combo. A JComboBox also fires an action event
     * on selection, so each pick sets the same dates again and refreshes once more.
     */
    private void cboSchnellwahlBezahlteRechnungenActionPerformed(ActionEvent evt) {//GEN-FIRST:event_cboSchnellwahlBezahlteRechnungenActionPerformed
        Date now = new Date();
        GregorianCalendar gcTmp = new GregorianCalendar();
        gcTmp.setTime(now);

        switch (cboSchnellwahlBezahlteRechnungen.getSelectedItem().toString()) {
            case "Aktueller Monat": {
                gcTmp.set(Calendar.DATE, 1);
                dcVonBezahlteRechnungen.setDate(gcTmp.getTime());
                dcBisBezahlteRechnungen.setDate(now);
                break;
            }
            case "Vorheriger Monat": {
                gcTmp.add(Calendar.MONTH, -1);
                gcTmp.set(Calendar.DATE, 1);
                dcVonBezahlteRechnungen.setDate(gcTmp.getTime());
                gcTmp.set(Calendar.DATE, gcTmp.getActualMaximum(Calendar.DATE));
                dcBisBezahlteRechnungen.setDate(gcTmp.getTime());
                break;
            }
            case "1 Monat zurück": {
                gcTmp.add(Calendar.MONTH, -1);
                dcVonBezahlteRechnungen.setDate(gcTmp.getTime());
                dcBisBezahlteRechnungen.setDate(now);
                break;
            }
            case "Aktuelles Jahr": {
                gcTmp.set(Calendar.DATE, 1);
                gcTmp.set(Calendar.MONTH, 0);
                dcVonBezahlteRechnungen.setDate(gcTmp.getTime());
                dcBisBezahlteRechnungen.setDate(now);
                break;
            }
            case "Vorheriges Jahr": {
                gcTmp.add(Calendar.YEAR, -1);
                gcTmp.set(Calendar.DATE, 1);
                gcTmp.set(Calendar.MONTH, 0);
                dcVonBezahlteRechnungen.setDate(gcTmp.getTime());
                gcTmp.set(Calendar.MONTH, 11);
                gcTmp.set(Calendar.DATE, gcTmp.getActualMaximum(Calendar.DATE));
                dcBisBezahlteRechnungen.setDate(gcTmp.getTime());
                break;
            }
            case "1 Jahr zurück": {
                gcTmp.add(Calendar.YEAR, -1);
                dcVonBezahlteRechnungen.setDate(gcTmp.getTime());
                dcBisBezahlteRechnungen.setDate(now);
                break;
            }

        }

        aktualisiereBezahlteRechnungen();
    }//GEN-LAST:event_cboSchnellwahlBezahlteRechnungenActionPerformed

    /**
     * Stores the start of the payments-received range under PROP_DAT_START_BEZ_RECHNUNGEN when
     * saving is enabled, then refreshes that box.
     */
    private void dcVonBezahlteRechnungenPropertyChange(PropertyChangeEvent evt) {//GEN-FIRST:event_dcVonBezahlteRechnungenPropertyChange
        if (listen_to_date_changes) {

            tmpFakProperties.getPropOptions().setProperty(PROP_DAT_START_BEZ_RECHNUNGEN, dcVonBezahlteRechnungen.getDate().getTime() + "");
            tmpFakProperties.saveOptionProperties();
            tmpFakProperties.loadOptionProperties();
        }
        aktualisiereBezahlteRechnungen();
    }//GEN-LAST:event_dcVonBezahlteRechnungenPropertyChange

    /**
     * Stores the end of the payments-received range under PROP_DAT_END_BEZ_RECHNUNGEN when saving
     * is enabled, then refreshes that box.
     */
    private void dcBisBezahlteRechnungenPropertyChange(PropertyChangeEvent evt) {//GEN-FIRST:event_dcBisBezahlteRechnungenPropertyChange
        if (listen_to_date_changes) {

            tmpFakProperties.getPropOptions().setProperty(PROP_DAT_END_BEZ_RECHNUNGEN, dcBisBezahlteRechnungen.getDate().getTime() + "");
            tmpFakProperties.saveOptionProperties();
            tmpFakProperties.loadOptionProperties();
        }
        aktualisiereBezahlteRechnungen();
    }//GEN-LAST:event_dcBisBezahlteRechnungenPropertyChange

    /**
     * Start of the invoices-without-payment range, stored under an UNBEZ key, followed by a
     * refresh of that box.
     */
    private void dcVonOffeneRechnungenPropertyChange(PropertyChangeEvent evt) {//GEN-FIRST:event_dcVonOffeneRechnungenPropertyChange
        if (listen_to_date_changes) {

            tmpFakProperties.getPropOptions().setProperty(PROP_DAT_START_UNBEZ_RECHNUNGEN, dcVonOffeneRechnungen.getDate().getTime() + "");
            tmpFakProperties.saveOptionProperties();
            tmpFakProperties.loadOptionProperties();
        }
        aktualisiereOffeneRechnungen();
    }//GEN-LAST:event_dcVonOffeneRechnungenPropertyChange

    /**
     * End of the invoices-without-payment range, stored under PROP_DAT_END_UNBEZ_RECHNUNGEN,
     * followed by a refresh.
     */
    private void dcBisOffeneRechnungenPropertyChange(PropertyChangeEvent evt) {//GEN-FIRST:event_dcBisOffeneRechnungenPropertyChange
        if (listen_to_date_changes) {

            tmpFakProperties.getPropOptions().setProperty(PROP_DAT_END_UNBEZ_RECHNUNGEN, dcBisOffeneRechnungen.getDate().getTime() + "");
            tmpFakProperties.saveOptionProperties();
            tmpFakProperties.loadOptionProperties();
        }
        aktualisiereOffeneRechnungen();
    }//GEN-LAST:event_dcBisOffeneRechnungenPropertyChange

    /**
     * Same range rules as the dunning combo, applied to dcVon/dcBisOffeneRechnungen.
     */
    private void cboSchnellwahlOffeneRechnungenItemStateChanged(ItemEvent evt) {//GEN-FIRST:event_cboSchnellwahlOffeneRechnungenItemStateChanged
        Date now = new Date();
        GregorianCalendar gcTmp = new GregorianCalendar();
        gcTmp.setTime(now);

        switch (cboSchnellwahlOffeneRechnungen.getSelectedItem().toString()) {
            case "Aktueller Monat": {
                gcTmp.set(Calendar.DATE, 1);
                dcVonOffeneRechnungen.setDate(gcTmp.getTime());
                dcBisOffeneRechnungen.setDate(now);
                break;
            }
            case "Vorheriger Monat": {
                gcTmp.add(Calendar.MONTH, -1);
                gcTmp.set(Calendar.DATE, 1);
                dcVonOffeneRechnungen.setDate(gcTmp.getTime());
                gcTmp.set(Calendar.DATE, gcTmp.getActualMaximum(Calendar.DATE));
                dcBisOffeneRechnungen.setDate(gcTmp.getTime());
                break;
            }
            case "1 Monat zurück": {
                gcTmp.add(Calendar.MONTH, -1);
                dcVonOffeneRechnungen.setDate(gcTmp.getTime());
                dcBisOffeneRechnungen.setDate(now);
                break;
            }
            case "Aktuelles Jahr": {
                gcTmp.set(Calendar.DATE, 1);
                gcTmp.set(Calendar.MONTH, 0);
                dcVonOffeneRechnungen.setDate(gcTmp.getTime());
                dcBisOffeneRechnungen.setDate(now);
                break;
            }
            case "Vorheriges Jahr": {
                gcTmp.add(Calendar.YEAR, -1);
                gcTmp.set(Calendar.DATE, 1);
                gcTmp.set(Calendar.MONTH, 0);
                dcVonOffeneRechnungen.setDate(gcTmp.getTime());
                gcTmp.set(Calendar.MONTH, 11);
                gcTmp.set(Calendar.DATE, gcTmp.getActualMaximum(Calendar.DATE));
                dcBisOffeneRechnungen.setDate(gcTmp.getTime());
                break;
            }
            case "1 Jahr zurück": {
                gcTmp.add(Calendar.YEAR, -1);
                dcVonOffeneRechnungen.setDate(gcTmp.getTime());
                dcBisOffeneRechnungen.setDate(now);
                break;
            }

        }

        // Refreshes the open-invoices box even when the placeholder matched no case.
        aktualisiereOffeneRechnungen();

    }//GEN-LAST:event_cboSchnellwahlOffeneRechnungenItemStateChanged

    /**
     * Empty; only the item listener sets dates for this combo.
     */
    private void cboSchnellwahlOffeneRechnungenActionPerformed(ActionEvent evt) {//GEN-FIRST:event_cboSchnellwahlOffeneRechnungenActionPerformed

    }//GEN-LAST:event_cboSchnellwahlOffeneRechnungenActionPerformed

    /**
     * Passes the global choice on by selecting the equal string in each box combo, in the order
     * payments, dunnings, open invoices. Each combo's own handlers then compute dates and refresh.
     * JComboBox reports item changes only when the selection differs, so a box already on that
     * entry is not recomputed by its item handler. The placeholder is skipped.
     */
    private void cboSchnellwahlGlobalItemStateChanged(ItemEvent evt) {//GEN-FIRST:event_cboSchnellwahlGlobalItemStateChanged

        if(!cboSchnellwahlGlobal.getSelectedItem().toString().equalsIgnoreCase("----- Schnellauswahl Zeitraum für alle -----")) {
            cboSchnellwahlBezahlteRechnungen.setSelectedItem(cboSchnellwahlGlobal.getSelectedItem());
            cboSchnellwahlMahnungen.setSelectedItem(cboSchnellwahlGlobal.getSelectedItem());
            cboSchnellwahlOffeneRechnungen.setSelectedItem(cboSchnellwahlGlobal.getSelectedItem());
        }
    }//GEN-LAST:event_cboSchnellwahlGlobalItemStateChanged

    /**
     * Empty; the global combo acts only through its item listener.
     */
    private void cboSchnellwahlGlobalActionPerformed(ActionEvent evt) {//GEN-FIRST:event_cboSchnellwahlGlobalActionPerformed

    }//GEN-LAST:event_cboSchnellwahlGlobalActionPerformed
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton bnAktualisierenBezahlteRechnungen;
    private JButton bnAktualisierenOffeneRechnungen;
    private JButton bnAktualisierenUnbezahlteMahnungen;
    /**
     * The two overview buttons, wired to the type 5 and type 4 order lists.
     */
    private JButton btnInvoiceCorrectionOverview;
    private JButton btnInvoiceOverview;
    /**
     * Quick-range combos. Their entry strings must stay identical for the global combo's
     * forwarding to find a match.
     */
    private JComboBox cboSchnellwahlBezahlteRechnungen;
    private JComboBox cboSchnellwahlGlobal;
    private JComboBox cboSchnellwahlMahnungen;
    private JComboBox cboSchnellwahlOffeneRechnungen;
    /**
     * Range choosers, in From/To pairs per box. Each pair's dates feed every StatistikDAO of its
     * box and are stored under the matching PROP_DAT keys.
     */
    private JDateChooser dcBisBezahlteRechnungen;
    private JDateChooser dcBisOffeneRechnungen;
    private JDateChooser dcBisUnbezahlteMahnungen;
    private JDateChooser dcVonBezahlteRechnungen;
    private JDateChooser dcVonOffeneRechnungen;
    private JDateChooser dcVonUnbezahlteMahnungen;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel5;
    /**
     * Result labels filled by the setLbl… methods. The Anzahl labels of the open-invoice and
     * dunning boxes carry underlined HTML text and click listeners.
     */
    private JLabel lblAnzahlBezahlteRechnungen;
    private JLabel lblAnzahlOffeneRechnungen;
    private JLabel lblAnzahlUnbezahlteMahnungen;
    private JLabel lblBruttoBezahlteRechnungen;
    private JLabel lblBruttoOffeneRechnungen;
    private JLabel lblBruttoUnbezahlteMahnungen;
    private JLabel lblHeader;
    private JLabel lblIcon;
    /**
     * Limit counters, written only by initCount.
     */
    private JLabel lblInvoiceAlarm;
    private JLabel lblInvoiceAlarmText;
    private JLabel lblInvoiceAlarmText1;
    private JLabel lblInvoiceAlarmText2;
    private JLabel lblInvoiceAlarmText3;
    private JLabel lblInvoiceAlarmText4;
    private JLabel lblInvoiceAlarmText5;
    private JLabel lblInvoiceAlarmText6;
    private JLabel lblInvoiceCorrectionAlarm;
    private JLabel lblInvoiceCorrectionAlarmText;
    private JLabel lblInvoiceCorrectionWarning;
    private JLabel lblInvoiceCorrectionWarningText;
    private JLabel lblInvoiceWarning;
    private JLabel lblInvoiceWarningText;
    private JLabel lblInvoiceWarningText1;
    private JLabel lblInvoiceWarningText2;
    private JLabel lblInvoiceWarningText3;
    private JLabel lblNettoBezahlteRechnungen;
    private JLabel lblNettoOffeneRechnungen;
    private JLabel lblNettoUnbezahlteMahnungen;
    /**
     * pnlAlleRechnungen is the invoices-without-payment box and pnlBezahlteRechnungen1 the dunning
     * box.
     */
    private JPanel pnlAlleRechnungen;
    private JPanel pnlBezahlteRechnungen;
    private JPanel pnlBezahlteRechnungen1;
    private JPanel pnlSendInvoice;
    private JPanel pnlSendInvoiceCorrection;
    // End of variables declaration//GEN-END:variables
}
