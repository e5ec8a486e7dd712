/*
 * Reads, writes and deletes BillingDiscount rows in the billing_discount table through static
 * methods, each of which takes the pool's application connection. Both read methods turn each row
 * into an object with parseBillingDiscount, and save chooses between insert and update by the id.
 * Every method catches any exception, logs it under the DATABASE marker and returns normally.
 * Callers therefore get an empty or partly filled list, or an object left as it was, never an
 * exception. The two shared label lists stay empty until init has run.
 */
package de.bridalin.data.billing;

import de.bridalin.database.ConnectionDB;
import de.bridalin.database.ConnectionPool;
import de.bridalin.logging.LoggingMarkers;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Vector;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class BillingDiscountDAO {

	private static final Logger logger = LogManager.getLogger();

	/**
	 * Untyped lists shared by the whole program, where the list index is the stored int code:
	 * discountVariantData by discountvariant and discountTypeData by discounttype.
	 */
	public static Vector discountVariantData = new Vector<>();
	public static Vector discountTypeData = new Vector<>();

	/**
	 * Clears first so that a repeated call does not add duplicates; the adds run in ascending
	 * index order, so a stored variant 2 reads as "Zuschlag".
	 */
	public static void init() {
		discountTypeData.clear();
		discountTypeData.add(0, "Prozent");
		discountTypeData.add(1, "Euro");

		discountVariantData.clear();
		discountVariantData.add(0, "Nebenkosten");
		discountVariantData.add(1, "Rabatt");
		discountVariantData.add(2, "Zuschlag");

	}

	/**
	 * Reads only the row the cursor is on; the caller advances it. The column names must match the
	 * table.
	 */
	private static BillingDiscount parseBillingDiscount(ResultSet resultSet) throws SQLException {
		return new BillingDiscount(resultSet.getInt("id"), resultSet.getLong("billing_id"),
				resultSet.getDouble("discountvalue"), resultSet.getInt("discounttype"),
				resultSet.getString("comment"), resultSet.getInt("discountvariant"),
				resultSet.getBoolean("perposition"), resultSet.getBoolean("displaycomment"));
	}

	/**
	 * Returns the discounts of every billing; if a read fails part way, the rows read up to that
	 * point are kept.
	 */
	public static ArrayList<BillingDiscount> getBillingDiscountList() {
		ArrayList<BillingDiscount> billingDiscountData = new ArrayList<>();
		try {
			String SQL = "SELECT * FROM billing_discount";
			ConnectionDB db = ConnectionPool.getConnApplication();
			Statement statement = db.getConn().createStatement();
			ResultSet resultSet = statement.executeQuery(SQL);

			while (resultSet.next())
				billingDiscountData.add(parseBillingDiscount(resultSet));
			if (statement != null)
				statement.close();
			if (resultSet != null)
				resultSet.close();
		} catch (Exception e) {
			logger.error(LoggingMarkers.DATABASE, "", e);
		}

		return billingDiscountData;
	}

	/**
	 * A null argument is ignored. The row is removed by id, but the object keeps its id, so saving
	 * it again runs an UPDATE that matches no row.
	 */
	public static void delete(BillingDiscount bd) {
		if (bd == null) {
			return;
		}

		try {
			String SQL = "delete from billing_discount" + " WHERE id = '" + bd.getId() + "'; ";
			ConnectionDB db = ConnectionPool.getConnApplication();
			Statement statement = db.getConn().createStatement();
			statement.executeUpdate(SQL, Statement.RETURN_GENERATED_KEYS);
			if (statement != null)
				statement.close();
		} catch (Exception e) {
			logger.error(LoggingMarkers.DATABASE, "", e);
		}
	}

	/**
	 * Same as getBillingDiscountList, but filtered: pBillingID 42 gives "where billing_id = 42".
	 */
	public static ArrayList<BillingDiscount> getBillingDiscountListToBillingID(long pBillingID) {
		ArrayList<BillingDiscount> billingDiscountData = new ArrayList<>();

		try {
			String SQL = "SELECT * FROM billing_discount where billing_id = " + pBillingID;
			ConnectionDB db = ConnectionPool.getConnApplication();
			Statement statement = db.getConn().createStatement();
			ResultSet resultSet = statement.executeQuery(SQL);
			while (resultSet.next())
				billingDiscountData.add(parseBillingDiscount(resultSet));

			if (statement != null)
				statement.close();
			if (resultSet != null)
				resultSet.close();
		} catch (Exception e) {
			logger.error(LoggingMarkers.DATABASE, "", e);

		}
		return billingDiscountData;
	}

	/**
	 * For an id of -1, values are joined into the SQL text. Doubles use their Java text form and
	 * booleans appear as true or false, so billing 7 with value 10.0, type 0 and variant 1 gives
	 * "values (7,10.0,0,?,1,true,true)".
	 */
	public static void save(BillingDiscount billingdiscount) {
		if (billingdiscount == null)
			return;

		try {
			if (billingdiscount.getId() == -1) {
				String SQL = "insert into billing_discount (billing_id,discountvalue,discounttype, comment, discountvariant,perposition, displaycomment) values ("
						+ billingdiscount.getBilling_id() + "," + billingdiscount.getDiscountvalue() + ","
						+ billingdiscount.getDiscounttype() + ",?,"
						+ billingdiscount.getDiscountvariant() + "," + billingdiscount.isPerposition() + ","
						+ billingdiscount.isDisplaycomment() + ")";
				ConnectionDB db = ConnectionPool.getConnApplication();
				PreparedStatement statement = db.getConn().prepareStatement(SQL, Statement.RETURN_GENERATED_KEYS);
				// the free-text comment is bound as a parameter
				statement.setString(1, billingdiscount.getComment());
				statement.executeUpdate();

				// The new key is written back so that a second save updates the row instead of
				// inserting it again; if the driver returns no key, the id stays -1.
				ResultSet rs = statement.getGeneratedKeys();
				if (rs.next()) {
					billingdiscount.setId(rs.getInt(1));
				}

				if (statement != null) {
					statement.close();
					statement = null;
				}
				if (rs != null) {
					rs.close();
					rs = null;
				}
			} else {
				// Rewrites every column, billing_id included, of the row with this id.
				String SQL = "UPDATE billing_discount SET " + " billing_id = " + billingdiscount.getBilling_id()
						+ ", " + " discountvalue = " + billingdiscount.getDiscountvalue() + ", discounttype = "
						+ billingdiscount.getDiscounttype() + ", comment = ?"
						+ ", discountvariant = " + billingdiscount.getDiscountvariant() + ", perposition = " + billingdiscount.isPerposition() + ", displaycomment = " + billingdiscount.isDisplaycomment()
						+ " WHERE id = '" + billingdiscount.getId() + "'; ";
				ConnectionDB db = ConnectionPool.getConnApplication();
				PreparedStatement statement = db.getConn().prepareStatement(SQL, Statement.RETURN_GENERATED_KEYS);
				// The comment is the only placeholder, so it is bound at index 1.
				statement.setString(1, billingdiscount.getComment());
				statement.executeUpdate();
				if (statement != null)
					statement.close();
			}
		} catch (Exception e) {
			logger.error(LoggingMarkers.DATABASE, "", e);
		}
	}

}
