/*
 * Computes payment statistics for an optional date range held in the two Date fields: a count of
 * payments, a rounded sum of receipts and a tax sum. Each query method builds an SQL string, runs
 * it on an application connection from ConnectionPool and reads the first row. Either bound may be
 * null, which leaves that side of the range open. Database errors are logged, and the method then
 * returns 0. Open bills come from BillingDAO, using the same bounds.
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
import java.util.ArrayList;
import java.util.Date;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class StatistikDAO {
	private static final Logger logger = LogManager.getLogger();

	private Date von;
	private Date bis;

	public StatistikDAO(Date von, Date bis) {
		super();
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
	 * Formats as yyyy-MM-dd for the SQL date literals; the query methods call it only after
	 * checking that the bound is not null.
	 */
	public String getFormatVon() {
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
		return f.format(getVon());
	}

	public String getFormatBis() {
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
		return f.format(getBis());
	}

	public int getAnzahlBezahlteRechnungen() {
		try {
			String SQL = "SELECT count(*) AS total FROM FAKTURA.BILLING_PAYMENT";
			// Four cases: both bounds give "WHERE date >= von AND date <= bis", so both ends are
			// inclusive; only one bound gives a single comparison; neither bound counts every
			// payment row.
			if (getVon() != null) {
				SQL = SQL + " WHERE date >= '" + getFormatVon() + "'";
				if (getBis() != null) {
					SQL = SQL + " AND date <= '" + getFormatBis() + "';";
				} else {
					SQL = SQL + ";";
				}
			} else {
				if (getBis() != null) {
					SQL = SQL + " WHERE date <= '" + getFormatBis() + "';";
				} else {
					SQL = SQL + ";";
				}
			}

			ConnectionDB db = ConnectionPool.getConnApplication();
			try (Statement statement = db.getConn().createStatement();
					ResultSet resultSet = statement.executeQuery(SQL)) {
				// Without GROUP BY, the count query returns exactly one row.
				if (resultSet.next()) {
					return resultSet.getInt("total");
				} else {
					return 0;
				}
			}
		} catch (Exception e) {
			System.out.println(e.getMessage());
			logger.error(LoggingMarkers.DATABASE, "", e);
		}
		return 0;

	}

	public double getBruttoBezahlteRechnungen() {
		try {
			String SQL = "SELECT sum(receipt) AS total FROM FAKTURA.BILLING_PAYMENT";
			if (getVon() != null) {
				SQL = SQL + " WHERE date >= '" + getFormatVon() + "'";
				if (getBis() != null) {
					SQL = SQL + " AND date <= '" + getFormatBis() + "';";
				} else {
					SQL = SQL + ";";
				}
			} else {
				if (getBis() != null) {
					SQL = SQL + " WHERE date <= '" + getFormatBis() + "';";
				} else {
					SQL = SQL + ";";
				}
			}

			ConnectionDB db = ConnectionPool.getConnApplication();
			try (Statement statement = db.getConn().createStatement();
					ResultSet resultSet = statement.executeQuery(SQL)) {
				if (resultSet.next()) {
					// A sum over no rows is SQL NULL, which getDouble reads as 0; the sum is
					// rounded to two decimals.
					return RFEUtil.round(resultSet.getDouble(1), 2);
				} else {
					return 0;
				}
			}
		} catch (Exception e) {
			logger.error(LoggingMarkers.DATABASE, "", e);
		}
		return 0;
	}

	public double getSteuernBezahlteRechnungen() {
		try {
			// The inner query sums receipt times vatType over 100 for each bill identifier,
			// covering only type 4 bills with VAT that are not intracommunity supplies and need
			// UST; the outer query adds up these per-bill totals.
			String SQL = "select sum(total) from (Select b.IDENTIFER, sum(receipt * ("
					+ new BillingPositionSumType().vatType
					+ " / 100)) as total from billing_payment as bp " + 
					"inner join billing as b on b.id = bp.billing_id "+ 
					"where (b.NO_VAT = false and b.INTRACOMMUNITYSUPPLY = false and b.USTNEEDED = true) AND b.BILLING_TYPE_ID = 4";
			// A WHERE clause already exists here, so each bound is appended on its own with AND;
			// unlike the gross sum, this result is not rounded.
			if (getVon() != null) {
				SQL = SQL + " AND bp.date >= '" + getFormatVon() + "'";
			}
			if (getBis() != null) {
				SQL = SQL + " AND bp.date <= '" + getFormatBis() + "'";
			}
			SQL = SQL + " group by b.IDENTIFER" + ");";

			ConnectionDB db = ConnectionPool.getConnApplication();
			try (Statement statement = db.getConn().createStatement();
					ResultSet resultSet = statement.executeQuery(SQL)) {
				if (resultSet.next()) {
					return resultSet.getDouble(1);
				} else {
					return 0;
				}
			}
		} catch (Exception e) {
			logger.error(LoggingMarkers.DATABASE, "", e);
		}
		return 0;
	}

	public ArrayList<Billing> getOffeneRechnungen() {
		// Passes both bounds through unchanged, including null.
		return BillingDAO.getOffeneRechnungen(getVon(), getBis());
	}

}
