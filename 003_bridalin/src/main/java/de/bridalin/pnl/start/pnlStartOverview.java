/*
 * A Swing dashboard panel built from three boxes of limit counters and two date-filtered invoice
 * statistics. The constructor builds every component, presets both date ranges to the last seven
 * days, then fills the counters and both statistics through StatistikDAO and BillingDAO. The
 * counters for type ids 4, 5 and 6 are read once, in the constructor; the two "Aktualisieren"
 * buttons re-run only their own statistic, reading whatever dates the choosers hold at click time.
 * The list of open billings is kept in a field, so a click on its count label can open a dialog
 * without a new query. The three "Übersicht" buttons hand a menu and an overview for the matching
 * type id to Contentloader.
 */
package de.bridalin.pnl.start;

import com.toedter.calendar.JDateChooser;

import de.bridalin.data.billing.Billing;
import de.bridalin.data.billing.BillingDAO;
import de.bridalin.data.statistik.StatistikDAO;
import de.bridalin.dlg.statistik.dlgShowBilingFromStatistik;
import de.bridalin.faktura.Contentloader;
import de.bridalin.general.GeneralFunctions;
import de.bridalin.pnl.order.pnlOrderMenu;
import de.bridalin.pnl.order.pnlOrderOverview;
import de.bridalin.util.RFEUtil;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;

/**
 * Each statistic queries the DAOs itself and writes its results straight into labels. No value is
 * cached except the open-billing list, so the labels only change when a refresh method runs.
 */
public class pnlStartOverview extends JPanel {
	/**
	 * Holds the billings from the latest aktualisiereOffeneRechnungen call. It is replaced as a
	 * whole and never changed in place. The click handler passes this exact list to the dialog, so
	 * the dialog always matches the count shown in the label. Until the constructor's first
	 * refresh runs, it is an empty list.
	 */
	private ArrayList<Billing> offeneRechnungen = new ArrayList<>();

	public pnlStartOverview() {
		// Must run first, because every date chooser and label is still null until initComponents
		// creates it. Setting a date before this call would throw a NullPointerException.
		initComponents();

		// The offset is int arithmetic: 7 * 24 * 3600 * 1000 = 604,800,000 ms, which fits in an
		// int and is only widened to long for the subtraction. At 25 or more days the int product
		// (2,160,000,000 for 25) would pass Integer.MAX_VALUE.
		dcVonBezahlteRechnungen.setDate(new Date(new Date().getTime() - 7 * 24 * 3600 * 1000));
		// The end of the range is the current moment, so with the start above the range covers
		// exactly the last seven days.
		dcBisBezahlteRechnungen.setDate(new Date());
		// The open-billing range is set on its own choosers, so the two statistics can later be
		// filtered independently.
		dcVonOffeneRechnungen.setDate(new Date(new Date().getTime() - 7 * 24 * 3600 * 1000));
		dcBisOffeneRechnungen.setDate(new Date());
		// The counters do not depend on the date choosers. This is the only call that fills them;
		// neither refresh button re-reads them.
		initCount();
		// Runs after the dates are set, because each setter reads both choosers when it builds its
		// StatistikDAO.
		aktualisiereBezahlteRechnungen();
		// Fills the open-billing labels and, as a side effect, stores the list the count label's
		// click handler later shows.
		aktualisiereOffeneRechnungen();
	}

	/**
	 * Makes six DAO calls, a warning-limit count and an alarm-limit count for each of the type ids
	 * 4, 5 and 6. Each int result is shown as plain text in the right-aligned label of the box
	 * whose "Übersicht" button opens the same type id.
	 */
	private void initCount() {
		// Type id 4 feeds the box titled "Verschickte Rechnungen", whose button also passes 4 to
		// the order views.
		lblInvoiceWarning.setText(String.valueOf(BillingDAO.getWarningLimitPassedCountByTypeId(4)));
		lblInvoiceAlarm.setText(String.valueOf(BillingDAO.getAlarmLimitPassedCountByTypeId(4)));
		// Type id 5 feeds the "Verschickte Rechnungskorrekturen" box.
		lblInvoiceCorrectionWarning.setText(String.valueOf(BillingDAO.getWarningLimitPassedCountByTypeId(5)));
		lblInvoiceCorrectionAlarm.setText(String.valueOf(BillingDAO.getAlarmLimitPassedCountByTypeId(5)));
		// Type id 6 feeds the "Verschickte Mahnungen" box.
		lblReminderWarning.setText(String.valueOf(BillingDAO.getWarningLimitPassedCountByTypeId(6)));
		lblReminderAlarm.setText(String.valueOf(BillingDAO.getAlarmLimitPassedCountByTypeId(6)));
	}

	/**
	 * Each of the three setters builds its own StatistikDAO from the same two chooser dates. The
	 * dates are read three times, so all three labels reflect one range as long as nothing changes
	 * the choosers during the call.
	 */
	private void aktualisiereBezahlteRechnungen() {
		setLblAnzahlBezahlteRechnungen();
		setLblBruttoBezahlteRechnungen();
		setLblNettoBezahlteRechnungen();
	}

	private void aktualisiereOffeneRechnungen() {

		// The dates are read at call time, so a refresh uses whatever the user last picked, even
		// if the range is reversed or a date is cleared. That input goes unchecked and is passed
		// as it is to the DAO.
		StatistikDAO stDao = new StatistikDAO(dcVonOffeneRechnungen.getDate(), dcBisOffeneRechnungen.getDate());
		// Replacing the field here is what keeps the click dialog consistent with the count label
		// set below.
		offeneRechnungen = stDao.getOffeneRechnungen();
		// Primitive accumulators start at 0, so an empty list shows zero sums and a count of 0.
		double totalGrossSum = 0;
		double totalNetSum = 0;

		for (Billing b : offeneRechnungen) {
			// The sums are boxed Doubles and may be null. getTotalSum(false) is called once for
			// the gross value and again for the net value.
			Double grossSum = b.getTotalSum(false).totalSum;
			Double netSum = b.getTotalSum(false).getNetSum();

			// Null sums are skipped instead of unboxed, since unboxing a null would throw. For
			// example, gross values 100.0, null and 50.0 give 150.0, while the count below still
			// reports 3, because it uses the list size.
			if (grossSum != null) {
				totalGrossSum += grossSum;
			}
			if (netSum != null) {
				totalNetSum += netSum;
			}
		}
		// The count is wrapped in HTML underline markup so it reads as a link, matching the hand
		// cursor and mouse listener set on this label in initComponents.
		lblAnzahlOffeneRechnungen.setText("<html><u>" + String.valueOf(offeneRechnungen.size()) + "</u></html>");
		// Both sums go through the shared currency formatter, the same one the paid-invoice labels
		// use.
		lblNettoOffeneRechnungen.setText(GeneralFunctions.formatDoubleToCurrency(totalNetSum));
		lblBruttoOffeneRechnungen.setText(GeneralFunctions.formatDoubleToCurrency(totalGrossSum));
	}

	/**
	 * The count comes straight from the DAO as an int and is shown unformatted, unlike the two
	 * amount labels.
	 */
	private void setLblAnzahlBezahlteRechnungen() {

		StatistikDAO stDao = new StatistikDAO(dcVonBezahlteRechnungen.getDate(), dcBisBezahlteRechnungen.getDate());
		int anzahl = stDao.getAnzahlBezahlteRechnungen();

		lblAnzahlBezahlteRechnungen.setText(String.valueOf(anzahl));
	}

	/**
	 * Builds a fresh DAO for the current range and shows its gross total through the currency
	 * formatter.
	 */
	private void setLblBruttoBezahlteRechnungen() {
		StatistikDAO stDao = new StatistikDAO(dcVonBezahlteRechnungen.getDate(), dcBisBezahlteRechnungen.getDate());
		final double summe = stDao.getBruttoBezahlteRechnungen();
		lblBruttoBezahlteRechnungen.setText(GeneralFunctions.formatDoubleToCurrency(summe));
	}

	/**
	 * Net is not queried directly. It is derived as gross minus taxes from a DAO built for the
	 * same range.
	 */
	private void setLblNettoBezahlteRechnungen() {
		StatistikDAO stDao = new StatistikDAO(dcVonBezahlteRechnungen.getDate(), dcBisBezahlteRechnungen.getDate());
		// For example, gross 119.00 minus taxes 19.00 gives 100.00. The difference of two doubles
		// can carry a binary fraction, so it is passed through RFEUtil.round with 2 before
		// formatting. This DAO calls getBruttoBezahlteRechnungen a second time, independently of
		// the gross label's own call.
		double netto = RFEUtil.round(stDao.getBruttoBezahlteRechnungen() - stDao.getSteuernBezahlteRechnungen(), 2);

		lblNettoBezahlteRechnungen.setText(GeneralFunctions.formatDoubleToCurrency(netto));
	}

	/**
	 * Creates every component, sets "0" placeholders that the constructor overwrites, wires all
	 * listeners to the handler methods below, and arranges everything with GroupLayout. The header
	 * comes first, then the three counter boxes in one row, then jPanel5, which holds the two
	 * statistics panels.
	 */
	@SuppressWarnings("unchecked")
	private void initComponents() {

		// All components are created before any layout group refers to them, because GroupLayout
		// needs non-null components when the groups are built.
		pnlSendInvoice = new JPanel();
		lblInvoiceWarningText = new JLabel();
		lblInvoiceAlarmText = new JLabel();
		lblInvoiceWarning = new JLabel();
		lblInvoiceAlarm = new JLabel();
		btnInvoiceOverview = new JButton();
		pnlSendInvoiceCorrection = new JPanel();
		lblInvoiceCorrectionWarningText = new JLabel();
		lblInvoiceCorrectionAlarmText = new JLabel();
		lblInvoiceCorrectionWarning = new JLabel();
		lblInvoiceCorrectionAlarm = new JLabel();
		btnInvoiceCorrectionOverview = new JButton();
		pnlSendReminder = new JPanel();
		lblReminderWarningText = new JLabel();
		lblReminderAlarmText = new JLabel();
		lblReminderWarning = new JLabel();
		lblReminderAlarm = new JLabel();
		btnReminderOverview = new JButton();
		lblHeader = new JLabel();
		jPanel5 = new JPanel();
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

		// A plain titled border; the two statistics panels below use a nested titled border with
		// an explicit font and colour instead.
		pnlSendInvoice.setBorder(BorderFactory.createTitledBorder("Verschickte Rechnungen")); // NOI18N

		lblInvoiceWarningText.setText("Warnlimit überschritten:"); // NOI18N

		lblInvoiceAlarmText.setText("Alarmlimit überschritten:"); // NOI18N

		// The numbers are right-aligned so that different digit counts line up against the edge of
		// their fixed 25-px slot.
		lblInvoiceWarning.setHorizontalAlignment(SwingConstants.RIGHT);
		lblInvoiceWarning.setText("0");

		lblInvoiceAlarm.setHorizontalAlignment(SwingConstants.RIGHT);
		lblInvoiceAlarm.setText("0");

		btnInvoiceOverview.setText("Übersicht"); // NOI18N
		// The anonymous listener only forwards to a named method. The navigation logic lives in
		// btnInvoiceOverviewActionPerformed.
		btnInvoiceOverview.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				btnInvoiceOverviewActionPerformed(evt);
			}
		});

		// Row one holds a label, a gap that can stretch, and the number. Row two uses a fixed
		// 18-px gap. The inner parallel group is not resizable (false), so the two rows share one
		// width, and the button spans the full box width.
		GroupLayout pnlSendInvoiceLayout = new GroupLayout(pnlSendInvoice);
		pnlSendInvoice.setLayout(pnlSendInvoiceLayout);
		pnlSendInvoiceLayout.setHorizontalGroup(pnlSendInvoiceLayout.createParallelGroup(Alignment.LEADING)
				.addGroup(pnlSendInvoiceLayout.createSequentialGroup().addContainerGap()
						.addGroup(pnlSendInvoiceLayout.createParallelGroup(Alignment.LEADING)
								.addGroup(pnlSendInvoiceLayout.createSequentialGroup()
										.addGroup(pnlSendInvoiceLayout.createParallelGroup(Alignment.LEADING, false)
												.addGroup(pnlSendInvoiceLayout.createSequentialGroup()
														.addComponent(lblInvoiceWarningText).addPreferredGap(ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
														.addComponent(lblInvoiceWarning, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE))
												.addGroup(pnlSendInvoiceLayout.createSequentialGroup().addComponent(lblInvoiceAlarmText).addGap(18, 18, 18)
														.addComponent(lblInvoiceAlarm, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)))
										.addGap(0, 0, Short.MAX_VALUE))
								.addComponent(btnInvoiceOverview, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)).addContainerGap()));
		// Each label and its number share a baseline. A fixed 18-px gap separates the alarm row
		// from the button.
		pnlSendInvoiceLayout.setVerticalGroup(pnlSendInvoiceLayout.createParallelGroup(Alignment.LEADING).addGroup(pnlSendInvoiceLayout.createSequentialGroup()
				.addContainerGap().addGroup(pnlSendInvoiceLayout.createParallelGroup(Alignment.BASELINE).addComponent(lblInvoiceWarningText).addComponent(lblInvoiceWarning))
				.addPreferredGap(ComponentPlacement.RELATED)
				.addGroup(pnlSendInvoiceLayout.createParallelGroup(Alignment.BASELINE).addComponent(lblInvoiceAlarmText).addComponent(lblInvoiceAlarm)).addGap(18, 18, 18)
				.addComponent(btnInvoiceOverview).addContainerGap()));

		// This box repeats the structure of the first one and is filled with type id 5 in
		// initCount.
		pnlSendInvoiceCorrection.setBorder(BorderFactory.createTitledBorder("Verschickte Rechnungskorrekturen")); // NOI18N

		lblInvoiceCorrectionWarningText.setText("Warnlimit überschritten:"); // NOI18N

		lblInvoiceCorrectionAlarmText.setText("Alarmlimit überschritten:"); // NOI18N

		lblInvoiceCorrectionWarning.setHorizontalAlignment(SwingConstants.RIGHT);
		lblInvoiceCorrectionWarning.setText("0");

		lblInvoiceCorrectionAlarm.setHorizontalAlignment(SwingConstants.RIGHT);
		lblInvoiceCorrectionAlarm.setText("0");

		btnInvoiceCorrectionOverview.setText("Übersicht"); // NOI18N
		// Forwards to the handler that opens the order views for type id 5.
		btnInvoiceCorrectionOverview.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				btnInvoiceCorrectionOverviewActionPerformed(evt);
			}
		});

		// Same arrangement as pnlSendInvoiceLayout; the number labels keep their fixed 25-px
		// width.
		GroupLayout pnlSendInvoiceCorrectionLayout = new GroupLayout(pnlSendInvoiceCorrection);
		pnlSendInvoiceCorrection.setLayout(pnlSendInvoiceCorrectionLayout);
		pnlSendInvoiceCorrectionLayout.setHorizontalGroup(pnlSendInvoiceCorrectionLayout.createParallelGroup(Alignment.LEADING)
				.addGroup(pnlSendInvoiceCorrectionLayout.createSequentialGroup().addContainerGap()
						.addGroup(pnlSendInvoiceCorrectionLayout.createParallelGroup(Alignment.LEADING)
								.addGroup(pnlSendInvoiceCorrectionLayout.createSequentialGroup()
										.addGroup(pnlSendInvoiceCorrectionLayout.createParallelGroup(Alignment.LEADING, false)
												.addGroup(pnlSendInvoiceCorrectionLayout.createSequentialGroup().addComponent(lblInvoiceCorrectionWarningText)
														.addPreferredGap(ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(lblInvoiceCorrectionWarning,
																GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE))
												.addGroup(pnlSendInvoiceCorrectionLayout.createSequentialGroup().addComponent(lblInvoiceCorrectionAlarmText)
														.addGap(18, 18, 18).addComponent(lblInvoiceCorrectionAlarm, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)))
										.addGap(0, 0, Short.MAX_VALUE))
								.addComponent(btnInvoiceCorrectionOverview, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)).addContainerGap()));
		pnlSendInvoiceCorrectionLayout.setVerticalGroup(pnlSendInvoiceCorrectionLayout.createParallelGroup(Alignment.LEADING)
				.addGroup(pnlSendInvoiceCorrectionLayout.createSequentialGroup().addContainerGap()
						.addGroup(pnlSendInvoiceCorrectionLayout.createParallelGroup(Alignment.BASELINE).addComponent(lblInvoiceCorrectionWarningText)
								.addComponent(lblInvoiceCorrectionWarning))
						.addPreferredGap(ComponentPlacement.RELATED)
						.addGroup(
								pnlSendInvoiceCorrectionLayout.createParallelGroup(Alignment.BASELINE).addComponent(lblInvoiceCorrectionAlarmText).addComponent(lblInvoiceCorrectionAlarm))
						.addGap(18, 18, 18).addComponent(btnInvoiceCorrectionOverview).addContainerGap()));

		// The third box; initCount fills it with type id 6.
		pnlSendReminder.setBorder(BorderFactory.createTitledBorder("Verschickte Mahnungen")); // NOI18N

		lblReminderWarningText.setText("Warnlimit überschritten:"); // NOI18N

		lblReminderAlarmText.setText("Alarmlimit überschritten:"); // NOI18N

		lblReminderWarning.setHorizontalAlignment(SwingConstants.RIGHT);
		lblReminderWarning.setText("0");

		lblReminderAlarm.setHorizontalAlignment(SwingConstants.RIGHT);
		lblReminderAlarm.setText("0");

		btnReminderOverview.setText("Übersicht"); // NOI18N
		// Forwards to the handler that opens the order views for type id 6.
		btnReminderOverview.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				btnReminderOverviewActionPerformed(evt);
			}
		});

		// Same arrangement as the other two boxes, so all three keep matching internal
		// proportions.
		GroupLayout pnlSendReminderLayout = new GroupLayout(pnlSendReminder);
		pnlSendReminder.setLayout(pnlSendReminderLayout);
		pnlSendReminderLayout.setHorizontalGroup(pnlSendReminderLayout.createParallelGroup(Alignment.LEADING)
				.addGroup(pnlSendReminderLayout.createSequentialGroup().addContainerGap()
						.addGroup(pnlSendReminderLayout.createParallelGroup(Alignment.LEADING)
								.addGroup(pnlSendReminderLayout.createSequentialGroup()
										.addGroup(pnlSendReminderLayout.createParallelGroup(Alignment.LEADING, false)
												.addGroup(pnlSendReminderLayout.createSequentialGroup().addComponent(lblReminderWarningText)
														.addPreferredGap(ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(lblReminderWarning,
																GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE))
												.addGroup(pnlSendReminderLayout.createSequentialGroup().addComponent(lblReminderAlarmText).addGap(18, 18, 18)
														.addComponent(lblReminderAlarm, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)))
										.addGap(0, 0, Short.MAX_VALUE))
								.addComponent(btnReminderOverview, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)).addContainerGap()));
		pnlSendReminderLayout.setVerticalGroup(pnlSendReminderLayout.createParallelGroup(Alignment.LEADING)
				.addGroup(pnlSendReminderLayout.createSequentialGroup().addContainerGap()
						.addGroup(pnlSendReminderLayout.createParallelGroup(Alignment.BASELINE).addComponent(lblReminderWarningText).addComponent(lblReminderWarning))
						.addPreferredGap(ComponentPlacement.RELATED)
						.addGroup(pnlSendReminderLayout.createParallelGroup(Alignment.BASELINE).addComponent(lblReminderAlarmText).addComponent(lblReminderAlarm)).addGap(18, 18, 18)
						.addComponent(btnReminderOverview).addContainerGap()));

		// Font style 0 means plain; only the size of 24 sets the header apart.
		lblHeader.setFont(new java.awt.Font("Tahoma", 0, 24)); // NOI18N
		lblHeader.setText("Faktura");

		// A titled border wrapped around an empty titled border, with an explicit Segoe UI 12 font
		// and black title.
		pnlBezahlteRechnungen.setBorder(BorderFactory.createTitledBorder(BorderFactory.createTitledBorder(""), "Zahlungseingänge", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION,
				new java.awt.Font("Segoe UI", 0, 12), new java.awt.Color(0, 0, 0))); // NOI18N

		lblInvoiceWarningText1.setText("Anzahl:"); // NOI18N

		lblInvoiceAlarmText1.setText("Netto:"); // NOI18N

		// The placeholder "0" stays visible until the constructor's first
		// aktualisiereBezahlteRechnungen call replaces it.
		lblAnzahlBezahlteRechnungen.setHorizontalAlignment(SwingConstants.RIGHT);
		lblAnzahlBezahlteRechnungen.setText("0");

		lblNettoBezahlteRechnungen.setHorizontalAlignment(SwingConstants.RIGHT);
		lblNettoBezahlteRechnungen.setText("0");

		lblInvoiceAlarmText2.setText("Brutto:"); // NOI18N

		lblBruttoBezahlteRechnungen.setHorizontalAlignment(SwingConstants.RIGHT);
		lblBruttoBezahlteRechnungen.setText("0");

		// The choosers carry no text of their own; the "von:" and "bis:" labels above them and
		// these tooltips name the range ends.
		dcVonBezahlteRechnungen.setToolTipText("Von"); // NOI18N

		dcBisBezahlteRechnungen.setToolTipText("Bis"); // NOI18N

		bnAktualisierenBezahlteRechnungen.setText("Aktualisieren"); // NOI18N
		// A click re-runs only the paid-invoice statistic; the counters and the open-billing
		// statistic stay as they are.
		bnAktualisierenBezahlteRechnungen.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				bnAktualisierenBezahlteRechnungenActionPerformed(evt);
			}
		});

		jLabel2.setText("von:"); // NOI18N

		jLabel3.setText("bis:"); // NOI18N

		// The caption column and the value column are split by a gap that can stretch. The value
		// labels can grow to any width, so the amounts stay flush right. The date row keeps the
		// choosers at preferred size, with the two captions stacked above them.
		GroupLayout pnlBezahlteRechnungenLayout = new GroupLayout(pnlBezahlteRechnungen);
		pnlBezahlteRechnungen.setLayout(pnlBezahlteRechnungenLayout);
		pnlBezahlteRechnungenLayout.setHorizontalGroup(pnlBezahlteRechnungenLayout.createParallelGroup(Alignment.LEADING).addGroup(
				pnlBezahlteRechnungenLayout.createSequentialGroup().addContainerGap().addGroup(pnlBezahlteRechnungenLayout.createParallelGroup(Alignment.LEADING)
						.addGroup(pnlBezahlteRechnungenLayout.createSequentialGroup().addGroup(pnlBezahlteRechnungenLayout.createParallelGroup(Alignment.TRAILING)
								.addComponent(lblInvoiceWarningText1, Alignment.LEADING).addComponent(lblInvoiceAlarmText2, Alignment.LEADING)
								.addComponent(lblInvoiceAlarmText1, Alignment.LEADING)).addPreferredGap(ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
								.addGroup(pnlBezahlteRechnungenLayout.createParallelGroup(Alignment.LEADING, false)
										.addComponent(lblNettoBezahlteRechnungen, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
										.addComponent(lblBruttoBezahlteRechnungen, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
										.addComponent(lblAnzahlBezahlteRechnungen, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
						.addComponent(bnAktualisierenBezahlteRechnungen, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
						.addGroup(pnlBezahlteRechnungenLayout.createSequentialGroup()
								.addGroup(pnlBezahlteRechnungenLayout.createParallelGroup(Alignment.LEADING).addComponent(dcVonBezahlteRechnungen, GroupLayout.PREFERRED_SIZE,
										GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(jLabel2))
								.addPreferredGap(ComponentPlacement.RELATED)
								.addGroup(pnlBezahlteRechnungenLayout.createParallelGroup(Alignment.LEADING).addComponent(jLabel3).addComponent(dcBisBezahlteRechnungen,
										GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
								.addGap(0, 0, Short.MAX_VALUE)))
						.addContainerGap()));
		pnlBezahlteRechnungenLayout.setVerticalGroup(pnlBezahlteRechnungenLayout.createParallelGroup(Alignment.LEADING)
				.addGroup(pnlBezahlteRechnungenLayout.createSequentialGroup().addGap(15, 15, 15)
						.addGroup(
								pnlBezahlteRechnungenLayout.createParallelGroup(Alignment.BASELINE).addComponent(lblInvoiceWarningText1).addComponent(lblAnzahlBezahlteRechnungen))
						.addPreferredGap(ComponentPlacement.RELATED)
						.addGroup(pnlBezahlteRechnungenLayout.createParallelGroup(Alignment.BASELINE).addComponent(lblInvoiceAlarmText1).addComponent(lblNettoBezahlteRechnungen))
						.addPreferredGap(ComponentPlacement.RELATED)
						.addGroup(pnlBezahlteRechnungenLayout.createParallelGroup(Alignment.BASELINE).addComponent(lblInvoiceAlarmText2).addComponent(lblBruttoBezahlteRechnungen))
						.addPreferredGap(ComponentPlacement.RELATED)
						.addGroup(pnlBezahlteRechnungenLayout.createParallelGroup(Alignment.BASELINE).addComponent(jLabel2).addComponent(jLabel3)).addPreferredGap(ComponentPlacement.RELATED)
						.addGroup(pnlBezahlteRechnungenLayout.createParallelGroup(Alignment.TRAILING).addComponent(dcVonBezahlteRechnungen, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
								.addComponent(dcBisBezahlteRechnungen, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
						.addPreferredGap(ComponentPlacement.UNRELATED).addComponent(bnAktualisierenBezahlteRechnungen).addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

		// jPanel5 gets no layout of its own, so it keeps JPanel's default FlowLayout and places
		// the two statistics panels side by side at their preferred sizes.
		jPanel5.add(pnlBezahlteRechnungen);

		// Same nested border style as the paid-invoice panel, so the two panels look alike.
		pnlAlleRechnungen.setBorder(BorderFactory.createTitledBorder(BorderFactory.createTitledBorder(""), "Rechnungen ohne Zahlungseingänge", TitledBorder.DEFAULT_JUSTIFICATION,
				TitledBorder.DEFAULT_POSITION, new java.awt.Font("Segoe UI", 0, 12), new java.awt.Color(0, 0, 0))); // NOI18N

		lblInvoiceWarningText2.setText("Anzahl:"); // NOI18N

		lblInvoiceAlarmText3.setText("Netto:"); // NOI18N

		lblNettoOffeneRechnungen.setHorizontalAlignment(SwingConstants.RIGHT);
		lblNettoOffeneRechnungen.setText("0");

		lblInvoiceAlarmText4.setText("Brutto:"); // NOI18N

		lblBruttoOffeneRechnungen.setHorizontalAlignment(SwingConstants.RIGHT);
		lblBruttoOffeneRechnungen.setText("0");

		dcBisOffeneRechnungen.setToolTipText("Bis"); // NOI18N

		dcVonOffeneRechnungen.setToolTipText("Von"); // NOI18N

		bnAktualisierenOffeneRechnungen.setText("Aktualisieren"); // NOI18N
		// A click re-runs only the open-billing statistic, which also replaces the list that the
		// count label's dialog shows.
		bnAktualisierenOffeneRechnungen.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				bnAktualisierenOffeneRechnungenActionPerformed(evt);
			}
		});

		jLabel4.setText("bis:"); // NOI18N

		jLabel5.setText("von:"); // NOI18N

		// Only the count label in this panel is interactive: the hand cursor and the mouse
		// listener below go with the underline markup set in aktualisiereOffeneRechnungen.
		lblAnzahlOffeneRechnungen.setHorizontalAlignment(SwingConstants.RIGHT);
		lblAnzahlOffeneRechnungen.setText("0");
		// Sets the mouse pointer to a hand while it is over the label, so the label can be
		// recognised as clickable.
		lblAnzahlOffeneRechnungen.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
		lblAnzahlOffeneRechnungen.setDebugGraphicsOptions(javax.swing.DebugGraphics.NONE_OPTION);
		// Uses MouseAdapter so that only mouseClicked has to be overridden.
		lblAnzahlOffeneRechnungen.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent evt) {
				lblAnzahlOffeneRechnungenMouseClicked(evt);
			}
		});

		// The caption column uses fixed 78-px labels. Net sits after a fixed 58-px gap, and gross
		// is fixed at 86 px. The date choosers sit 18 px apart, with "von:" and "bis:" 98 px apart
		// above them. These fixed widths line up only while the texts stay about as long as they
		// are now.
		GroupLayout pnlAlleRechnungenLayout = new GroupLayout(pnlAlleRechnungen);
		pnlAlleRechnungen.setLayout(pnlAlleRechnungenLayout);
		pnlAlleRechnungenLayout.setHorizontalGroup(pnlAlleRechnungenLayout.createParallelGroup(Alignment.LEADING).addGroup(pnlAlleRechnungenLayout.createSequentialGroup().addContainerGap()
				.addGroup(pnlAlleRechnungenLayout.createParallelGroup(Alignment.LEADING)
						.addGroup(pnlAlleRechnungenLayout.createSequentialGroup()
								.addGroup(pnlAlleRechnungenLayout.createParallelGroup(Alignment.TRAILING).addComponent(lblInvoiceAlarmText3, GroupLayout.Alignment.LEADING,
										GroupLayout.PREFERRED_SIZE, 78, GroupLayout.PREFERRED_SIZE).addComponent(lblInvoiceWarningText2, GroupLayout.Alignment.LEADING,
												GroupLayout.PREFERRED_SIZE, 78, GroupLayout.PREFERRED_SIZE)
										.addComponent(lblInvoiceAlarmText4, GroupLayout.PREFERRED_SIZE, 78, GroupLayout.PREFERRED_SIZE))
								.addGroup(pnlAlleRechnungenLayout.createParallelGroup(Alignment.TRAILING)
										.addGroup(pnlAlleRechnungenLayout.createSequentialGroup().addGap(58, 58, 58).addComponent(lblNettoOffeneRechnungen, GroupLayout.DEFAULT_SIZE,
												GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
										.addGroup(pnlAlleRechnungenLayout.createSequentialGroup().addPreferredGap(ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
												.addGroup(pnlAlleRechnungenLayout.createParallelGroup(Alignment.TRAILING).addComponent(lblBruttoOffeneRechnungen,
														GroupLayout.PREFERRED_SIZE, 86, GroupLayout.PREFERRED_SIZE)
														.addComponent(lblAnzahlOffeneRechnungen)))))
						.addGroup(pnlAlleRechnungenLayout.createSequentialGroup().addComponent(dcVonOffeneRechnungen, GroupLayout.PREFERRED_SIZE, 102, GroupLayout.PREFERRED_SIZE)
								.addGap(18, 18, 18).addComponent(dcBisOffeneRechnungen, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
						.addComponent(bnAktualisierenOffeneRechnungen, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
						.addGroup(pnlAlleRechnungenLayout.createSequentialGroup().addComponent(jLabel5).addGap(98, 98, 98).addComponent(jLabel4).addGap(0, 0, Short.MAX_VALUE)))
				.addContainerGap()));
		// The vertical order matches the paid-invoice panel: the count, net and gross rows, then
		// the captions, the choosers and the button.
		pnlAlleRechnungenLayout.setVerticalGroup(pnlAlleRechnungenLayout.createParallelGroup(Alignment.LEADING).addGroup(pnlAlleRechnungenLayout.createSequentialGroup().addGap(15, 15, 15)
				.addGroup(pnlAlleRechnungenLayout.createParallelGroup(Alignment.BASELINE).addComponent(lblInvoiceWarningText2).addComponent(lblAnzahlOffeneRechnungen))
				.addPreferredGap(ComponentPlacement.RELATED)
				.addGroup(pnlAlleRechnungenLayout.createParallelGroup(Alignment.BASELINE).addComponent(lblInvoiceAlarmText3).addComponent(lblNettoOffeneRechnungen))
				.addPreferredGap(ComponentPlacement.RELATED)
				.addGroup(pnlAlleRechnungenLayout.createParallelGroup(Alignment.BASELINE).addComponent(lblInvoiceAlarmText4).addComponent(lblBruttoOffeneRechnungen))
				.addPreferredGap(ComponentPlacement.RELATED)
				.addGroup(pnlAlleRechnungenLayout.createParallelGroup(Alignment.BASELINE).addComponent(jLabel4).addComponent(jLabel5)).addPreferredGap(ComponentPlacement.RELATED)
				.addGroup(pnlAlleRechnungenLayout.createParallelGroup(Alignment.LEADING).addComponent(dcVonOffeneRechnungen, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
						GroupLayout.PREFERRED_SIZE).addComponent(dcBisOffeneRechnungen, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
				.addPreferredGap(ComponentPlacement.UNRELATED).addComponent(bnAktualisierenOffeneRechnungen).addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

		jPanel5.add(pnlAlleRechnungen);

		// The outer layout arranges this panel itself, with lblHeader, the row of three boxes and
		// jPanel5.
		GroupLayout layout = new GroupLayout(this);
		this.setLayout(layout);
		// Gaps from 0 to Short.MAX_VALUE on both sides of the box row centre the three boxes
		// horizontally. jPanel5 stretches to the full width.
		layout.setHorizontalGroup(
			layout.createParallelGroup(Alignment.LEADING)
				.addGroup(layout.createSequentialGroup()
					.addContainerGap()
					.addGroup(layout.createParallelGroup(Alignment.LEADING)
						.addGroup(layout.createSequentialGroup()
							.addGap(0, 0, Short.MAX_VALUE)
							.addComponent(pnlSendInvoice, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
							.addGap(18, 18, 18)
							.addComponent(pnlSendInvoiceCorrection, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
							.addGap(18, 18, 18)
							.addComponent(pnlSendReminder, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
							.addGap(0, 0, Short.MAX_VALUE))
						.addGroup(layout.createSequentialGroup()
							.addComponent(lblHeader)
							.addGap(0, 0, Short.MAX_VALUE))
						.addComponent(jPanel5, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
					.addContainerGap())
		);
		// From top to bottom: the header, a 30-px gap, the three boxes aligned at their bottom
		// edges, 18 px, then jPanel5. The trailing container gap is at least 97 px and absorbs any
		// extra height.
		layout.setVerticalGroup(
			layout.createParallelGroup(Alignment.LEADING)
				.addGroup(layout.createSequentialGroup()
					.addContainerGap()
					.addComponent(lblHeader)
					.addGap(30, 30, 30)
					.addGroup(layout.createParallelGroup(Alignment.TRAILING)
						.addComponent(pnlSendReminder, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addComponent(pnlSendInvoiceCorrection, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addComponent(pnlSendInvoice, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
					.addGap(18, 18, 18)
					.addComponent(jPanel5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
					.addContainerGap(97, Short.MAX_VALUE))
		);
	}// </editor-fold>//GEN-END:initComponents

	/**
	 * Builds a new pnlOrderMenu and a new pnlOrderOverview on every click, both with type id 4,
	 * and hands them to Contentloader.setContent to show in place of the current content.
	 */
	private void btnInvoiceOverviewActionPerformed(ActionEvent evt) {// GEN-FIRST:event_btnInvoiceOverviewActionPerformed
		int orderType = 4;
		Contentloader.setContent(new pnlOrderMenu(orderType), new pnlOrderOverview(orderType));
	}// GEN-LAST:event_btnInvoiceOverviewActionPerformed

	/**
	 * Same navigation as the invoice button, but with type id 5.
	 */
	private void btnInvoiceCorrectionOverviewActionPerformed(ActionEvent evt) {// GEN-FIRST:event_btnInvoiceCorrectionOverviewActionPerformed
		int orderType = 5;
		Contentloader.setContent(new pnlOrderMenu(orderType), new pnlOrderOverview(orderType));
	}// GEN-LAST:event_btnInvoiceCorrectionOverviewActionPerformed

	/**
	 * Same navigation as the invoice button, but with type id 6.
	 */
	private void btnReminderOverviewActionPerformed(ActionEvent evt) {// GEN-FIRST:event_btnReminderOverviewActionPerformed
		int orderType = 6;
		Contentloader.setContent(new pnlOrderMenu(orderType), new pnlOrderOverview(orderType));
	}// GEN-LAST:event_btnReminderOverviewActionPerformed

	/**
	 * Re-reads both paid-invoice choosers and queries anew; nothing is cached between clicks.
	 */
	private void bnAktualisierenBezahlteRechnungenActionPerformed(ActionEvent evt) {// GEN-FIRST:event_bnAktualisierenBezahlteRechnungenActionPerformed
		aktualisiereBezahlteRechnungen();
	}// GEN-LAST:event_bnAktualisierenBezahlteRechnungenActionPerformed

	/**
	 * Refreshes the labels and replaces offeneRechnungen, so the next click on the count label
	 * shows the new list.
	 */
	private void bnAktualisierenOffeneRechnungenActionPerformed(ActionEvent evt) {// GEN-FIRST:event_bnAktualisierenOffeneRechnungenActionPerformed
		aktualisiereOffeneRechnungen();
	}// GEN-LAST:event_bnAktualisierenOffeneRechnungenActionPerformed

	/**
	 * Only left clicks open the dialog; other buttons are ignored. The dialog gets the stored
	 * list, not a new query, so after changing the dates without pressing "Aktualisieren" it still
	 * shows the previous range.
	 */
	private void lblAnzahlOffeneRechnungenMouseClicked(MouseEvent evt) {// GEN-FIRST:event_lblAnzahlOffeneRechnungenMouseClicked
		if (SwingUtilities.isLeftMouseButton(evt)) {
			// The dialog is built with a null first argument and true, and receives the same list
			// instance the count label was computed from.
			dlgShowBilingFromStatistik dlg = new dlgShowBilingFromStatistik(null, true, offeneRechnungen);
			dlg.setVisible(true);
		}
	}// GEN-LAST:event_lblAnzahlOffeneRechnungenMouseClicked

	// Variables declaration - do not modify//GEN-BEGIN:variables
	private JButton bnAktualisierenBezahlteRechnungen;
	/**
	 * Triggers aktualisiereOffeneRechnungen through its action listener.
	 */
	private JButton bnAktualisierenOffeneRechnungen;
	private JButton btnInvoiceCorrectionOverview;
	private JButton btnInvoiceOverview;
	private JButton btnReminderOverview;
	/**
	 * The four date choosers are read at the moment each statistic runs, not when the user changes
	 * them.
	 */
	private JDateChooser dcBisBezahlteRechnungen;
	private JDateChooser dcBisOffeneRechnungen;
	private JDateChooser dcVonBezahlteRechnungen;
	private JDateChooser dcVonOffeneRechnungen;
	private JLabel jLabel2;
	private JLabel jLabel3;
	private JLabel jLabel4;
	private JLabel jLabel5;
	/**
	 * Container that has no layout set and holds pnlBezahlteRechnungen and pnlAlleRechnungen.
	 */
	private JPanel jPanel5;
	private JLabel lblAnzahlBezahlteRechnungen;
	/**
	 * The clickable count label, the only label in this panel with a mouse listener.
	 */
	private JLabel lblAnzahlOffeneRechnungen;
	private JLabel lblBruttoBezahlteRechnungen;
	private JLabel lblBruttoOffeneRechnungen;
	private JLabel lblHeader;
	/**
	 * The six counter labels are written only by initCount.
	 */
	private JLabel lblInvoiceAlarm;
	private JLabel lblInvoiceAlarmText;
	private JLabel lblInvoiceAlarmText1;
	private JLabel lblInvoiceAlarmText2;
	private JLabel lblInvoiceAlarmText3;
	private JLabel lblInvoiceAlarmText4;
	private JLabel lblInvoiceCorrectionAlarm;
	private JLabel lblInvoiceCorrectionAlarmText;
	private JLabel lblInvoiceCorrectionWarning;
	private JLabel lblInvoiceCorrectionWarningText;
	private JLabel lblInvoiceWarning;
	private JLabel lblInvoiceWarningText;
	private JLabel lblInvoiceWarningText1;
	private JLabel lblInvoiceWarningText2;
	/**
	 * Shows gross minus taxes as computed in setLblNettoBezahlteRechnungen.
	 */
	private JLabel lblNettoBezahlteRechnungen;
	private JLabel lblNettoOffeneRechnungen;
	private JLabel lblReminderAlarm;
	private JLabel lblReminderAlarmText;
	private JLabel lblReminderWarning;
	private JLabel lblReminderWarningText;
	/**
	 * Displays the open-billing statistic under the title "Rechnungen ohne Zahlungseingänge".
	 */
	private JPanel pnlAlleRechnungen;
	private JPanel pnlBezahlteRechnungen;
	private JPanel pnlSendInvoice;
	private JPanel pnlSendInvoiceCorrection;
	private JPanel pnlSendReminder;
	// End of variables declaration//GEN-END:variables
}
