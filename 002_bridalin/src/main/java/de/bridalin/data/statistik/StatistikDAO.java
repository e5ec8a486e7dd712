/*
 * Computes invoice statistics for an optional period from von to bis: counts and gross, net and
 * tax sums of paid invoices, open invoices and overdue dunning notices. Most statistic methods
 * build SQL text, add a date condition for each bound that is not null, run it on the application
 * connection from ConnectionPool and read the single result row; any exception is logged and
 * yields 0. The two open-invoice sums instead load unpaid billings through BillingDAO and add up
 * each Billing's computed totals. The bounds are mutable fields, so a setter call changes the
 * period for every later query.
 */
package de.bridalin.data.statistik;

import de.bridalin.data.billing.Billing;
import de.bridalin.data.billing.BillingDAO;
import de.bridalin.data.billing.BillingPositionSumType;
import de.bridalin.database.ConnectionDB;
import de.bridalin.database.ConnectionPool;
import de.bridalin.logging.LoggingMarkers;
import de.bridalin.util.RFEUtil;

import java.sql.ResultSet;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class StatistikDAO {

	private static final Logger logger = LogManager.getLogger();

	/**
	 * Lower bound of the period; null leaves the period open at the start, and the queries then
	 * omit the condition.
	 */
	private Date von;
	/**
	 * Upper bound, inclusive in every query; null leaves the period open at the end.
	 */
	private Date bis;
	// net sum of a position as BillingPosition.getTotalSum (discount in % or EUR); text, alternative and subtotal count 0
	private static final String POSITION_NET = "(CASE WHEN bp.billing_pos_type_id IN (3, 4, 5) THEN 0 "
			+ "WHEN bp.discounttype = 1 THEN bp.PRICE * bp.UNITCOUNT - bp.discount "
			+ "ELSE bp.PRICE * bp.UNITCOUNT * (1 - bp.discount / 100) END)";

	public StatistikDAO(Date von, Date bis) {
		this.von = von;
		this.bis = bis;
	}

	public Date getVon() {
		return von;
	}

	public void setVon(Date von) {
		this.von = von;
	}

	public Date getBis() {
		return bis;
	}

	public void setBis(Date bis) {
		this.bis = bis;
	}

	/**
	 * A new formatter is built on each call, so no SimpleDateFormat instance, which is not
	 * thread-safe, is shared. A null date throws, which is why callers test the bounds for null
	 * before formatting them.
	 */
	public String formatDate(Date d) {
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
		return f.format(d);
	}

	public String getFormatVon() {
		return formatDate(getVon());
	}

	public String getFormatBis() {
		return formatDate(getBis());
	}

	/**
	 * @return Anzahl der bezahlten Rechnungen
	 */
	public int getAnzahlBezahlteRechnungen() {
		try {

			String SQL = "SELECT count(*) AS total FROM BILLING_PAYMENT";

			// The nesting ensures WHERE is written once: with both bounds the query reads WHERE
			// date >= von AND date <= bis, with only bis it reads WHERE date <= bis, and with
			// neither it counts every payment row.
			if (getVon() != null) {
				SQL += " WHERE date >= '" + getFormatVon() + "'";

				if (getBis() != null) {
					SQL += " AND date <= '" + getFormatBis() + "';";
				} else {
					SQL += ";";
				}

			} else if (getBis() != null) {
				SQL += " WHERE date <= '" + getFormatBis() + "';";
			} else {
				SQL += ";";
			}

			ConnectionDB db = ConnectionPool.getConnApplication();

			try (Statement statement = db.getConn().createStatement();
					ResultSet resultSet = statement.executeQuery(SQL)) {
				// count(*) always returns one row, so this branch only guards against an empty
				// result.
				if (!resultSet.next())
					return 0;

				return resultSet.getInt("total");
			}
		} catch (Exception e) {
			logger.error(LoggingMarkers.DATABASE, "", e);
			return 0;
		}
	}

	/**
	 * @return double, Brutto Summe der Zahlungseingänge, bezahlte Rechnungen.
	 */
	public double getBruttoBezahlteRechnungen() {

		try {

			// The filter is on the payment date, so this sums money received in the period,
			// whatever the invoice date.
			String SQL = "SELECT sum(receipt) AS total FROM BILLING_PAYMENT";

			if (getVon() != null) {

				SQL += " WHERE date >= '" + getFormatVon() + "'";

				if (getBis() != null) {
					SQL += " AND date <= '" + getFormatBis() + "';";
				} else {
					SQL += ";";
				}

			} else if (getBis() != null) {
				SQL += " WHERE date <= '" + getFormatBis() + "';";
			} else {
				SQL += ";";
			}

			ConnectionDB db = ConnectionPool.getConnApplication();

			try (Statement statement = db.getConn().createStatement();
					ResultSet resultSet = statement.executeQuery(SQL)) {
				// sum over no rows is SQL NULL, which getDouble reads as 0, so an empty period
				// gives 0 rather than an error.
				if (!resultSet.next())
					return 0;

				return RFEUtil.round(resultSet.getDouble(1), 2);
			}
		} catch (Exception e) {
			logger.error(LoggingMarkers.DATABASE, "", e);
			return 0;
		}
	}

	/**
	 * @return Steuersumme der bezahlten Rechnungen im angegebenen Zeitraum
	 */
	public double getSteuernBezahlteRechnungen() {
		try {

			// The tax share of a gross receipt is receipt * v / (100 + v) with v the value of
			// vatType; for example, v = 19 and a receipt of 119 give 119 * 19 / 119 = 19. The
			// inner query totals this per invoice identifier, and the outer query adds those
			// totals. Only billing type 4 without NO_VAT, without intra-community supply and with
			// USTNEEDED is included.
			String SQL = 
					"select sum(tt.total) from " + 
					"(Select b.IDENTIFER, " + 
					"sum(receipt * (" +new BillingPositionSumType().vatType+ " / (100 + " + new BillingPositionSumType().vatType + "))) as total " + 
					"from billing_payment as bp " + 
					"inner join billing as b " + 
					"on b.id = bp.billing_id " + 
					"where (b.NO_VAT = false ) and " + 
					"( b.INTRACOMMUNITYSUPPLY = false and b.USTNEEDED = true)" + 
					" AND b.BILLING_TYPE_ID = 4";

			// Bounds here apply to the payment date bp.date, matching the two paid-invoice methods
			// above.
			if (getVon() != null) {
				SQL += " AND bp.date >= '" + getFormatVon() + "'";
			}
			if (getBis() != null) {
				SQL += " AND bp.date <= '" + getFormatBis() + "'";
			}
			SQL += " group by b.IDENTIFER) as tt;";

			ConnectionDB db = ConnectionPool.getConnApplication();

			try (Statement statement = db.getConn().createStatement();
					ResultSet resultSet = statement.executeQuery(SQL)) {
				if (!resultSet.next())
					return 0;

				return resultSet.getDouble(1);
			}
		} catch (Exception e) {
			logger.error(LoggingMarkers.DATABASE, "", e);
			return 0;
		}
	}

	/**
	 * @return Anzahl aller nicht bezahlten Rechnungen im entsprechenden
	 *         Zeitraum
	 */
	public int getAnzahlOffeneRechnungen() {
		try {

			// An invoice is open when no billing_payment row refers to it; a single partial
			// payment already removes it from this count.
			String SQL = 
					"Select count(*) from billing as b " + 
					"where b.id not in " + 
					"(select billing_id from billing_payment)"; 

			// The unqualified date resolves to the billing's date, because the payment table
			// appears only inside the closed subquery.
			if (getVon() != null) {
				SQL += " AND date >= '" + getFormatVon() + "'";
			}
			if (getBis() != null) {
				SQL += " AND date <= '" + getFormatBis() + "'";
			}
			SQL += " AND b.BILLING_TYPE_ID = 4;";

			ConnectionDB db = ConnectionPool.getConnApplication();

			try (Statement statement = db.getConn().createStatement();
					ResultSet resultSet = statement.executeQuery(SQL)) {
				if (!resultSet.next())
					return 0;

				return resultSet.getInt(1);
			}
		} catch (Exception e) {
			logger.error(LoggingMarkers.DATABASE, "", e);
			return 0;
		}
	}

	/**
	 * @return Netto aller nicht bezahlten Rechnungen (Summe der Dokumente wie bei den Zahlungseingängen)
	 */
	public double getNettoOffeneRechnungen() {
		// Net is derived per billing as totalSum minus vatSum, e.g. 119 total with 19 VAT adds
		// 100. Nothing is caught here, so a failure in BillingDAO reaches the caller instead of
		// giving 0.
		double total = 0;
		for (Billing billing : BillingDAO.getBillingListOffeneRechnung(getVon(), getBis())) {
			BillingPositionSumType sum = billing.getTotalSum();
			total += sum.totalSum - sum.vatSum;
		}
		return total;
	}

	/**
	 * @return Steuer aller nicht bezahlten Rechnungen
	 */
	public double getSteuerOffeneRechnungen() {
		// This loads the same unpaid list again; calling both open-invoice sums queries BillingDAO
		// twice.
		double total = 0;
		for (Billing billing : BillingDAO.getBillingListOffeneRechnung(getVon(), getBis())) {
			total += billing.getTotalSum().vatSum;
		}
		return total;
	}

	/**
	 * @return Anzahl aller nicht bezahlten Mahnungen
	 */
	public int getAnzahlUnbezahlterMahnungen() {
		try {

			// The join yields one row per dunning record, so a billing with two overdue dunning
			// rows is counted twice. Overdue means a deadline strictly before today's date at call
			// time, so results for the same period can change from one day to the next.
			String SQL = 
					"Select count(*) from billing as b " + 
					"inner join billing_dunning as bd " + 
					"on bd.billingId = b.id " + 
					"where b.id not in " + 
					"(select billing_id from billing_payment) " + 
					"AND bd.deadline < '" + formatDate(new Date()) + "'";
			// Here the bounds filter the billing's own date b.date, not a payment date.
			if (getVon() != null) {
				SQL += " AND b.date >= '" + getFormatVon() + "'";
			}
			if (getBis() != null) {
				SQL += " AND b.date <= '" + getFormatBis() + "'";
			}
			SQL += " AND b.BILLING_TYPE_ID = 6;";
			ConnectionDB db = ConnectionPool.getConnApplication();

			try (Statement statement = db.getConn().createStatement();
					ResultSet resultSet = statement.executeQuery(SQL)) {
				if (!resultSet.next())
					return 0;
				return resultSet.getInt(1);
			}

		} catch (Exception e) {
			logger.error(LoggingMarkers.DATABASE, "", e);
			return 0;
		}
	}

	/**
	 * @return Steuer aller nicht bezahlten Mahnungen
	 */
	public double getSteuerUnbezahlteMahnungen() {
		try {

			// Each position's net comes from POSITION_NET and is multiplied by VAT / 100. For
			// example, price 10, unit count 3 and discount 10 give 30 - 10 = 20 when discounttype
			// is 1, or 30 * 0.9 = 27 otherwise; at VAT 19 the second case adds 5.13. Positions of
			// type 6 are skipped, and per-invoice totals are summed as in
			// getSteuernBezahlteRechnungen.
			String SQL = 
					"select sum(tt.total) from " + 
							"(Select b.IDENTIFER, " + 
							"sum(" + POSITION_NET + " * bp.VAT / 100) as total " + 
							"from BILLING_POSITION as bp " + 
							"inner join billing as b on b.id = bp.billing_id " +
							"inner join billing_dunning as bd " + 
							"on bd.billingId = b.id " +
							"where bp.billing_pos_type_id != 6 AND " +
							"(b.NO_VAT = false ) and " + 
							"( b.INTRACOMMUNITYSUPPLY = false and b.USTNEEDED = true) " + 
							"AND b.BILLING_TYPE_ID = 6 " + 
							"And bp.BILLING_ID not in (Select billing_id from billing_payment) " +
							"AND bd.deadline < '" + formatDate(new Date()) + "'";

			if (getVon() != null) {
				SQL += " AND b.date >= '" + getFormatVon() + "'";
			}
			if (getBis() != null) {
				SQL += " AND b.date <= '" + getFormatBis() + "'";
			}
			SQL += " group by b.IDENTIFER) as tt;";

			ConnectionDB db = ConnectionPool.getConnApplication();

			try (Statement statement = db.getConn().createStatement();
					ResultSet resultSet = statement.executeQuery(SQL)) {
				if (!resultSet.next())
					return 0;

				return resultSet.getDouble(1);
			}
		} catch (Exception e) {
			logger.error(LoggingMarkers.DATABASE, "", e);
			return 0;
		}
	}

	/**
	 * @return Netto aller nicht bezahlten Mahnungen
	 */
	public double getNettoUnbezahlteMahnungen() {
		try {

			// Uses the same POSITION_NET expression without VAT, so the result is the net of
			// overdue, unpaid type 6 billings grouped per identifier.
			String SQL = 
					"select sum(tt.total) from " + 
							"(Select b.IDENTIFER, " + 
							"sum(" + POSITION_NET + ") as total " +
							"from BILLING_POSITION as bp " + 
							"inner join billing as b on b.id = bp.billing_id " +
							"inner join billing_dunning as bd " + 
							"on bd.billingId = b.id " + 
							"AND b.BILLING_TYPE_ID = 6 " + 
							"And bp.BILLING_ID not in (Select billing_id from billing_payment) " +
							"AND bd.deadline < '" + formatDate(new Date()) + "'";

			if (getVon() != null) {
				SQL += " AND b.date >= '" + getFormatVon() + "'";
			}
			if (getBis() != null) {
				SQL += " AND b.date <= '" + getFormatBis() + "'";
			}
			SQL += " group by b.IDENTIFER) as tt;";

			ConnectionDB db = ConnectionPool.getConnApplication();

			try (Statement statement = db.getConn().createStatement();
					ResultSet resultSet = statement.executeQuery(SQL)) {
				if (!resultSet.next())
					return 0;

				return resultSet.getDouble(1);
			}
		} catch (Exception e) {
			logger.error(LoggingMarkers.DATABASE, "", e);
			return 0;
		}
	}

	/**
	 * @return Mahngebühren aller nicht bezahlten Rechnungen mit Zeitraum
	 */
	public double getMahngebuehrenUnbezahlteRechnungen() {
		try {

			// Adds the charge of every dunning record with a passed deadline on unpaid type 6
			// billings; a billing with several such records contributes each charge.
			String SQL = 
					"Select sum(bd.charge) as total from " + 
							"billing as b " + 
							"inner join billing_dunning as bd " + 
							"on bd.billingId = b.id " + 
							"AND b.BILLING_TYPE_ID = 6 " + 
							"And b.ID not in " + 
							"(Select billing_id from billing_payment) " +
							"AND bd.deadline < '" + formatDate(new Date()) + "'";

			if (getVon() != null) {
				SQL += " AND b.date >= '" + getFormatVon() + "'";
			}
			if (getBis() != null) {
				SQL += " AND b.date <= '" + getFormatBis() + "'";
			}
			SQL += ";";

			ConnectionDB db = ConnectionPool.getConnApplication();

			try (Statement statement = db.getConn().createStatement();
					ResultSet resultSet = statement.executeQuery(SQL)) {
				// sum over no matching rows is NULL, which getDouble reads as 0.
				if (!resultSet.next())
					return 0;

				return resultSet.getDouble("total");
			}
		} catch (Exception e) {
			logger.error(LoggingMarkers.DATABASE, "", e);
			return 0;
		}
	}

}
