/*
 * Computes invoice and dunning statistics for an optional date range by running SQL aggregate
 * queries against the billing tables. The two bounds von and bis are held as state and read afresh
 * by every query method, so a setter call changes the range for all later queries. Each query
 * method builds its SQL text from a fixed base plus a lower and/or upper date filter, takes a
 * connection from ConnectionPool, and reads the first column of the single result row. Dates reach
 * SQL through formatDate as quoted literals. Every method turns any exception into a logged error
 * and a result of zero.
 */
package de.bridalin.data.statistik;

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
     * Lower bound of the range; null leaves that side open, and each query then omits its
     * lower-bound filter.
     */
    private Date von;
    /**
     * Upper bound of the range; null leaves that side open, and each query then omits its
     * upper-bound filter.
     */
    private Date bis;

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
     * Builds a new SimpleDateFormat on every call, so no formatter instance is shared between
     * calls. The pattern renders only the calendar day in the default time zone: a four-digit
     * year, then a two-digit month and a two-digit day, separated by hyphens. Callers pass only
     * non-null dates.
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
     * Anzahl bezahlter Rechnungen
     */
    public int getAnzahlBezahlteRechnungen() {

        try {
            // The nested branches pick WHERE or AND, so that the first filter present opens the
            // clause. For example, with only bis set, the text becomes the base plus WHERE date <=
            // the formatted day.
            String SQL = "SELECT count(*) AS total FROM FAKTURA.BILLING_PAYMENT";

            if (getVon() != null) {
                SQL += " WHERE date >= '" + getFormatVon() + "'";

                if (getBis() != null) {
                    SQL += " AND date <= '" + getFormatBis() + "';";
                } else {
                    SQL += ";";
                }

            } else {
                if (getBis() != null) {
                    SQL += " WHERE date <= '" + getFormatBis() + "';";
                } else {
                    SQL += ";";
                }
            }

            ConnectionDB db = ConnectionPool.getConnApplication();
            Statement statement = db.getConn().createStatement();
            // count(*) without GROUP BY always yields exactly one row, so the empty-result branch
            // below acts only as a guard.
            ResultSet resultSet = statement.executeQuery(SQL);
            if (!resultSet.next()) {
                return 0;
            }

            // Any exception while building, connecting or reading is logged under the DATABASE
            // marker and becomes 0. Callers cannot tell a failure from an empty range.
            return resultSet.getInt("total");
        } catch (Exception e) {
            logger.error(LoggingMarkers.DATABASE, "", e);
            return 0;
        }

    }

    /**
     * Brutto von bezahlten Rechnungen
     */
    public double getBruttoBezahlteRechnungen() {

        try {
            // Same bound handling as the count query above. When no payment rows match, sum
            // returns SQL NULL, and getDouble reads that as 0.0.
            String SQL = "SELECT sum(receipt) AS total FROM FAKTURA.BILLING_PAYMENT";

            if(getVon() != null){
                SQL += " WHERE date >= '" + getFormatVon() + "'";

                if(getBis() != null){
                    SQL += " AND date <= '" + getFormatBis() + "';";
                } else {
                    SQL += ";";
                }

            } else {
                if(getBis() != null){
                    SQL += " WHERE date <= '" + getFormatBis() + "';";
                } else {
                    SQL += ";";
                }
            }

            ConnectionDB db = ConnectionPool.getConnApplication();
            Statement statement = db.getConn().createStatement();
            ResultSet resultSet = statement.executeQuery(SQL);
            if (!resultSet.next()) {
                return 0.0;
            }

            // Reads the sum by column position and passes it through RFEUtil.round with 2 before
            // returning it.
            return RFEUtil.round(resultSet.getDouble(1), 2);
        } catch (Exception e) {
            logger.error(LoggingMarkers.DATABASE, "", e);
            return 0.0;
        }
    }

    /**
     * Hole Steuern auf bezahlte Rechnungen
     */
    public double getSteuernBezahlteRechnungen() {
        try {
            // The inner query groups payments by invoice IDENTIFER and sums receipt times the rate
            // divided by 100. The outer query adds those per-group totals into one value. The rate
            // expression is the vatType text of a freshly built BillingPositionSumType, spliced
            // into the SQL.
            String SQL = "select sum(tt.total) from (" +
                    "Select b.IDENTIFER, sum(receipt * (" + new BillingPositionSumType().vatType + " / 100)) as total from billing_payment as bp" +
                    " inner join billing as b on b.id = bp.billing_id" +
                    " where (b.NO_VAT = false and b.INTRACOMMUNITYSUPPLY = false and b.USTNEEDED = true)" +
                    " AND b.BILLING_TYPE_ID = " + 4;

            // The bounds here filter on the payment date bp.date, not on the invoice date. Both
            // are appended with AND, because the base text already has a WHERE.
            if (getVon() != null) {
                SQL += " AND bp.date >= '" + getFormatVon() + "'";
            }
            if (getBis() != null) {
                SQL += " AND bp.date <= '" + getFormatBis() + "'";
            }

            // Closes the grouped subquery; the closing text must come after every filter so that
            // the filters land inside the subquery.
            SQL += " group by b.IDENTIFER) as tt;";

            ConnectionDB db = ConnectionPool.getConnApplication();
            Statement statement = db.getConn().createStatement();
            ResultSet resultSet = statement.executeQuery(SQL);
            if (!resultSet.next()) {
                return 0.0;
            }

            return resultSet.getDouble(1);
        } catch (Exception e) {
            logger.error(LoggingMarkers.DATABASE, "", e);
            return 0.0;
        }
    }

    /**
     * Anzahl der offenen Rechnungen
     */
    public int getAnzahlOffeneRechnungen() {
        try {
            // An invoice counts as open when its id never appears as a billing_id among the
            // payments.
            String SQL = "Select count(*) from billing as b" +
                    " where b.id not in (select billing_id from billing_payment)";

            if (getVon() != null) {
                // The bounds compare the unqualified date column, resolved within billing, because
                // billing is the only table in the outer FROM.
                SQL += " AND date >= '" + getFormatVon() + "'";
            }
            if (getBis() != null) {
                SQL += " AND date <= '" + getFormatBis() + "'";
            }

            // The type filter is appended after the date filters. Since every condition is joined
            // by AND, their order does not change the result.
            SQL += " AND b.BILLING_TYPE_ID = 4;";

            ConnectionDB db = ConnectionPool.getConnApplication();
            Statement statement = db.getConn().createStatement();
            ResultSet resultSet = statement.executeQuery(SQL);
            if (!resultSet.next()) {
                return 0;
            }

            return resultSet.getInt(1);

        } catch (Exception exception) {
            logger.error(LoggingMarkers.DATABASE, "", exception);
            return 0;
        }
    }

    /**
     * Netto von offenen Rechnungen
     */
    public double getNettoOffeneRechnungen() {
        try {
            // The net amount of each position is the price less its percentage discount, times the
            // unit count. For example, price 100, discount 10 and 3 units give (100 - 10) * 3 =
            // 270. Totals are grouped per IDENTIFER and then summed.
            String SQL = "select sum(tt.total) from (Select b.IDENTIFER, sum((bp.PRICE - (bp.Price * (bp.discount / 100))) * bp.UNITCOUNT) as total from FAKTURA.BILLING_POSITION as bp" +
                    " inner join billing as b on b.id = bp.billing_id AND b.BILLING_TYPE_ID = 4" +
                    " And bp.BILLING_ID not in (Select billing_id from billing_payment)";

            if (getVon() != null) {
                SQL += " AND b.date >= '" + getFormatVon() + "'";
            }

            if (getBis() != null) {
                SQL += " AND b.date <= '" + getFormatBis() + "'";
            }

            SQL += " group by b.IDENTIFER) as tt;";

            ConnectionDB db = ConnectionPool.getConnApplication();
            Statement statement = db.getConn().createStatement();
            ResultSet resultSet = statement.executeQuery(SQL);
            if (!resultSet.next()) {
                return 0.0;
            }

            return resultSet.getDouble(1);

        } catch (Exception exception) {
            logger.error(LoggingMarkers.DATABASE, "", exception);
            return 0.0;
        }
    }

    /**
     * Steuern von unbezahlten Rechnungen
     */
    public double getSteuerOffeneRechnungen() {
        try {
            // The tax of each position is its discounted net times VAT/100 times the unit count.
            // For example, price 100, discount 10, VAT 19 and 3 units give 90 * 0.19 * 3 = 51.3.
            // Only invoices with the three VAT flags in the state tested here are included.
            String SQL = "select sum(tt.total) from (Select b.IDENTIFER, sum(((bp.PRICE - (bp.Price * (bp.discount / 100))) * (bp.VAT / 100)) * bp.UNITCOUNT) as total from FAKTURA.BILLING_POSITION as bp" +
                    " inner join billing as b on b.id = bp.billing_id" +
                    " where (b.NO_VAT = false and b.INTRACOMMUNITYSUPPLY = false and b.USTNEEDED = true)" +
                    " AND b.BILLING_TYPE_ID = 4" +
                    " And bp.BILLING_ID not in (Select billing_id from billing_payment)";
            if (getVon() != null)
                SQL += " AND b.date >= '" + getFormatVon() + "'";

            if (getBis() != null)
                SQL += " AND b.date <= '" + getFormatBis() + "'";

            SQL += " group by b.IDENTIFER) as tt;";

            ConnectionDB db = ConnectionPool.getConnApplication();
            Statement statement = db.getConn().createStatement();
            ResultSet resultSet = statement.executeQuery(SQL);
            if (!resultSet.next()) {
                return 0.0;
            }

            return resultSet.getDouble(1);
        } catch (Exception exception) {
            logger.error(LoggingMarkers.DATABASE, "", exception);
            return 0.0;
        }
    }

    /**
     * Anzahl von unbezahlte Mahnungen
     */
    public int getAnzahlUnbezahlterMahnungen() {
        try {
            // Counts unpaid invoices of type 6 that have a dunning row. Because of the inner join,
            // an invoice is counted once for each matching dunning row.
            String SQL = "Select count(*) from billing as b" +
                    " inner join billing_dunning as bd on bd.billingId = b.id" +
                    " where b.id not in (select billing_id from billing_payment)" +
                    " AND bd.deadline < '" + formatDate(new Date()) + "'";
            if (getVon() != null) {
                SQL += " AND b.date >= '" + getFormatVon() + "'";
            }
            if (getBis() != null) {
                SQL += " AND b.date <= '" + getFormatBis() + "'";
            }

            SQL += " AND b.BILLING_TYPE_ID = 6;";

            ConnectionDB db = ConnectionPool.getConnApplication();
            Statement statement = db.getConn().createStatement();
            ResultSet resultSet = statement.executeQuery(SQL);
            if (!resultSet.next()) {
                return 0;
            }

            return resultSet.getInt(1);

        } catch (Exception e) {
            logger.error(LoggingMarkers.DATABASE, "", e);
            return 0;
        }
    }

    /**
     * Steuern von unbezahlte Mahnungen
     */
    public double getSteuerUnbezahlteMahnungen() {
        try {
            // Like the open-invoice tax query, but restricted to type 6 invoices with a dunning
            // whose deadline has passed. Each position enters the sum once for each matching
            // dunning row.
            String SQL = "select sum(tt.total) from (Select b.IDENTIFER, sum(((bp.PRICE - (bp.Price * (bp.discount / 100))) * (bp.VAT / 100)) * bp.UNITCOUNT) as total from FAKTURA.BILLING_POSITION as bp" +
                    " inner join billing as b on b.id = bp.billing_id inner join billing_dunning as bd on bd.billingId = b.id" +
                    " where bp.billing_pos_type_id != 6" +
                    " AND (b.NO_VAT = false and b.INTRACOMMUNITYSUPPLY = false and b.USTNEEDED = true)" +
                    " AND b.BILLING_TYPE_ID = 6" +
                    " And bp.BILLING_ID not in (Select billing_id from billing_payment) AND bd.deadline < '" + formatDate(new Date()) + "'";

            if (getVon() != null)
                SQL += " AND b.date >= '" + getFormatVon() + "'";

            if (getBis() != null)
                SQL += " AND b.date <= '" + getFormatBis() + "'";

            SQL += " group by b.IDENTIFER) as tt;";

            ConnectionDB db = ConnectionPool.getConnApplication();
            Statement statement = db.getConn().createStatement();
            ResultSet resultSet = statement.executeQuery(SQL);

            if (!resultSet.next()) {
                return 0.0;
            }

            return resultSet.getDouble(1);


        } catch (Exception exception) {
            logger.error(LoggingMarkers.DATABASE, "", exception);
            return 0.0;
        }
    }

    /**
     * Netto von offenen Mahnungen
     */
    public double getNettoUnbezahlteMahnungen() {
        try {
            // Discounted net per position, as in getNettoOffeneRechnungen, limited to unpaid type
            // 6 invoices whose dunning deadline is before today. All of these conditions live in
            // the ON clause.
            String SQL = "select sum(tt.total) from (Select b.IDENTIFER, sum((bp.PRICE - (bp.Price * (bp.discount / 100))) * bp.UNITCOUNT) as total from FAKTURA.BILLING_POSITION as bp" +
                    " inner join billing as b on b.id = bp.billing_id inner join billing_dunning as bd on bd.billingId = b.id AND b.BILLING_TYPE_ID = 6" +
                    " And bp.BILLING_ID not in (Select billing_id from billing_payment)" +
                    " AND bd.deadline < '" + formatDate(new Date()) + "'";
            if (getVon() != null)
                SQL += " AND b.date >= '" + getFormatVon() + "'";

            if (getBis() != null)
                SQL += " AND b.date <= '" + getFormatBis() + "'";

            SQL += " group by b.IDENTIFER) as tt;";

            ConnectionDB db = ConnectionPool.getConnApplication();
            Statement statement = db.getConn().createStatement();
            ResultSet resultSet = statement.executeQuery(SQL);

            if (!resultSet.next()) {
                return 0.0;
            }

            return resultSet.getDouble(1);

        } catch (Exception exception) {
            logger.error(LoggingMarkers.DATABASE, "", exception);
            return 0.0;
        }
    }

    /**
     * Mahngebühr von offene Rechnungen
     */
    public double getMahngebuehrenUnbezahlteRechnungen() {
        try {
            // Sums the charge of each dunning row whose deadline is before today, over unpaid type
            // 6 invoices. Unlike the other sums, this one is not grouped per IDENTIFER.
            String SQL = "Select sum(bd.charge) as total from billing as b" +
                    " inner join billing_dunning as bd on bd.billingId = b.id AND b.BILLING_TYPE_ID = 6" +
                    " And b.ID not in (Select billing_id from billing_payment)" +
                    " AND bd.deadline < '" + formatDate(new Date()) + "'";

            if(getVon() != null){
                SQL += " AND b.date >= '" + getFormatVon() + "'";
            }

            if(getBis() != null) {
                SQL += " AND b.date <= '" + getFormatBis() + "'";
            }

            // Only a terminator is appended here, because this query has no subquery to close.
            SQL += ";";

            ConnectionDB db = ConnectionPool.getConnApplication();
            Statement statement = db.getConn().createStatement();
            ResultSet resultSet = statement.executeQuery(SQL);

            if (!resultSet.next()) {
                return 0.0;
            }

            // Reads the sum by its alias total. An SQL NULL sum, when no rows match, comes back as
            // 0.0.
            return resultSet.getDouble("total");
        } catch (Exception e) {
            logger.error(LoggingMarkers.DATABASE, "", e);
            return 0.0;
        }

    }

}
