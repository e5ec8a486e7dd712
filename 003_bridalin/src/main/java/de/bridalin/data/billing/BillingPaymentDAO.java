/*
 * Reads, inserts, updates and deletes rows of the billing_payment table, using connections
 * obtained from ConnectionPool. Both list methods build a SELECT string and pass it to
 * getBillingPaymentListBySQL, which runs it and turns each row into an object through
 * parseBillingPayment. save chooses INSERT or UPDATE by the object's id and, after an insert,
 * writes the generated key back into the object. Database errors are caught and logged under the
 * DATABASE marker, so callers never receive an exception.
 */
package de.bridalin.data.billing;

import de.bridalin.database.ConnectionDB;
import de.bridalin.database.ConnectionPool;
import de.bridalin.logging.LoggingMarkers;

import java.sql.Date;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class BillingPaymentDAO {
	
	// Logging
	private final static Logger logger = LogManager.getLogger();
	
	/**
	 * Holt ein Objekt aus der Datenbank Abfrage und führt in in ein 
	 * BillingPayment Objekt um.
	 * 
	 * @param resultSet Ergebnis der Abfrage in der Datenbank
	 * @return Objekt von typ BillingPayment gefüllt mit den Daten aus der Datenbank
	 * @throws SQLException
	 */
    private static BillingPayment parseBillingPayment(ResultSet resultSet) throws SQLException{
        // Columns are read by name: id as int, billing_id as long, receipt as double and date as
        // java.sql.Date. The cursor must already be positioned on a row.
        return new BillingPayment(
        		resultSet.getInt("id"),
        		resultSet.getLong("billing_id"),
				resultSet.getDouble("receipt"),
				resultSet.getDate("date")
				);
    }
	
	/**
	 * Führt ein SQL-Kommando aus um einzelne BillingPayment-Objekte zu erhalten
	 * 
	 * @param SQL SQL-Befehl, welcher ausgeführt wird
	 * @return Liste aus ermittelden BillingPayment-Objekten
	 */
    private static ArrayList<BillingPayment> getBillingPaymentListBySQL(String SQL){
        // The list is created before the try, so a failure still returns a list: empty, or holding
        // the rows read before the error.
        ArrayList<BillingPayment> data = new ArrayList<BillingPayment>();
        
        try{
        	ConnectionDB db = ConnectionPool.getConnApplication();
            Statement statement = db.getConn().createStatement();
            ResultSet resultSet = statement.executeQuery(SQL);

            // Each call to next moves to the following row, giving one BillingPayment per row in
            // the order the database returns them.
            while(resultSet.next()){
            	data.add(parseBillingPayment(resultSet));
            }

            if(statement != null){
                statement.close();
            }

            if(resultSet != null){
                resultSet.close();
            }

        }catch (Exception e){
        	logger.error(LoggingMarkers.DATABASE, "", e);
        }
        return data;
    }

    public static ArrayList<BillingPayment> getBillingPaymentList(){
        String SQL = "SELECT * FROM billing_payment";
        return getBillingPaymentListBySQL(SQL);
    }

    public static ArrayList<BillingPayment> getBillingPaymentListByBillingId(long billingID){
        // billingID is a long, so only digits enter the quoted literal; for example, 42 gives
        // WHERE billing_id = '42'.
        String SQL = "SELECT * FROM billing_payment WHERE billing_id = '" + billingID + "'";
        return getBillingPaymentListBySQL(SQL);
    }

    public static void save(BillingPayment billingPayment){
		if(billingPayment == null){
			return;
		}
		
		try{
			
			// An id of -1 marks an object that has not been stored yet; any other id is treated as
			// an existing row and updated.
			if(billingPayment.getId() == -1){
				String SQL = "insert into billing_payment (billing_id, receipt, date) values ("
						+ billingPayment.getBillingId()  +", "
						+ billingPayment.getReceipt()  +", '"
						+ new Date(billingPayment.getDate().getTime())  +"'"
						+ ")";

				ConnectionDB db = ConnectionPool.getConnApplication();
				Statement statement = db.getConn().createStatement();

				statement.executeUpdate(SQL,
						Statement.RETURN_GENERATED_KEYS);

				// The first column of the generated-keys result holds the new id. If no row comes
				// back, the id stays -1, so a later save would insert again.
				ResultSet rs = statement.getGeneratedKeys();

				if(rs.next()) {
					billingPayment.setId(rs.getInt(1));
				}

				if(statement != null){
					statement.close();
					statement = null;
				}

				if(rs != null){
					rs.close();
					rs = null;
				}
			}else{
				// All three columns are overwritten for the row whose id matches; the date is
				// converted the same way as in the insert.
				String SQL = "UPDATE billing_payment SET "
						+ " billing_id = '" + billingPayment.getBillingId() + "', "
						+ " receipt = '" + billingPayment.getReceipt() + "', "
						+ " date = '" + new Date(billingPayment.getDate().getTime()) + "' "
						+ " WHERE id = '" + billingPayment.getId() + "'; ";

				ConnectionDB db = ConnectionPool.getConnApplication();
				Statement statement = db.getConn().createStatement();

				statement.executeUpdate(SQL,
						Statement.RETURN_GENERATED_KEYS);

				if(statement != null){
					statement.close();
				}
			}
			
		}catch(Exception e){
			logger.error(LoggingMarkers.DATABASE, "", e);
		}
	}

    public static void delete(BillingPayment billingPayment){
		if(billingPayment == null){
			return;
		}
		
		try{
				String SQL = "delete from billing_payment WHERE id = '"
						+ billingPayment.getId() + "'; ";

				ConnectionDB db = ConnectionPool.getConnApplication();
				Statement statement = db.getConn().createStatement();

				statement.executeUpdate(SQL,
						Statement.RETURN_GENERATED_KEYS);

				if(statement != null){
					statement.close();
				}
			
		}catch(Exception e){
			// The error is only logged, so the caller cannot tell whether the row was removed.
			logger.error(LoggingMarkers.DATABASE, "", e);
		}
	}
}
