/*
 * Reads the contactdata_type lookup table into ContactdataType objects holding id, identifier and
 * description. getContactdataTypeList returns every row, and getContactdataTypeFromId returns the
 * row with one id. Both take their connection from ConnectionPool.getConnApplication and log
 * exceptions under the DATABASE marker instead of throwing.
 */
package de.bridalin.data.contactdata;

import de.bridalin.database.ConnectionDB;
import de.bridalin.database.ConnectionPool;
import de.bridalin.logging.LoggingMarkers;

import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Zugriff auf Tabelle contactdata_type.
 * 
 */
public class ContactdataTypeDAO {
    private static final Logger logger = LogManager.getLogger();

    /**
     * Named type ids, 1 for business and 2 for private, for callers that pass a contactdata type
     * as an int, such as the ContactdataEmployeeDAO lookups.
     */
    public static final int BUSINESS_CONTACTDATA_ID = 1;
    public static final int PRIVATE_CONTACTDATA_ID = 2;

    public static ArrayList<ContactdataType> getContactdataTypeList() {
        // The list is created before the query, so the caller always gets a list. It is empty when
        // the table is empty or the query fails, and it may be partly filled if reading fails
        // midway.
        ArrayList<ContactdataType> contactDataType = new ArrayList<ContactdataType>();
        try {
            String SQL = "SELECT * FROM contactdata_type";

            ConnectionDB db = ConnectionPool
                    .getConnApplication();
            Statement statement = db.getConn().createStatement();
            ResultSet resultSet = statement.executeQuery(SQL);

            while (resultSet.next()) {
                contactDataType.add(new ContactdataType(
                        resultSet.getInt("id"),
                        resultSet.getString("identifer"),
                        resultSet.getString("description")));
            }
            if (statement != null)
                statement.close();
            if (resultSet != null)
                resultSet.close();
        } catch (Exception e) {
            logger.error(LoggingMarkers.DATABASE, "", e);
        }
        return contactDataType;
    }

    public static ContactdataType getContactdataTypeFromId(int contactdataTypeId) {
        ContactdataType data = null;
        try {
            String SQL = "SELECT * FROM contactdata_type where id = '" + contactdataTypeId + "'";

            ConnectionDB db = ConnectionPool
                    .getConnApplication();
            Statement statement = db.getConn().createStatement();
            ResultSet resultSet = statement.executeQuery(SQL);

            // Each row overwrites the last, so with duplicate ids the last row wins. The method
            // returns null when no row matches or an error was logged.
            while (resultSet.next()) {
                data = new ContactdataType(
                        resultSet.getInt("id"),
                        resultSet.getString("identifer"),
                        resultSet.getString("description"));
            }
            if (statement != null)
                statement.close();
            if (resultSet != null)
                resultSet.close();
        } catch (Exception e) {
            logger.error(LoggingMarkers.DATABASE, "", e);
        }
        return data;
    }
}
