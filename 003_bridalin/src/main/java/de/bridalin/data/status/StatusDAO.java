/*
 * Reads rows of the status table through a connection from the application pool and turns each one
 * into a Status with parseStatus. getStatusList returns every status, reordered by doCustomSorting
 * into the sequence of the workflow, and getStatusById returns a single status. Database errors
 * are logged and swallowed, so callers get a list built from whatever rows were read, or null for
 * a single lookup, rather than an exception.
 */
package de.bridalin.data.status;

import de.bridalin.database.ConnectionDB;
import de.bridalin.database.ConnectionPool;
import de.bridalin.general.GeneralFunctions;
import de.bridalin.logging.LoggingMarkers;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class StatusDAO {
	private static final Logger logger = LogManager.getLogger();

	/**
	 * Id values of the status rows; doCustomSorting looks up each status by these numbers.
	 */
	public static final int OPEN_ID = 1;
	public static final int CLOSED_ID = 2;
	public static final int SEND_ID = 3;
	public static final int EDITING_ID = 4;
	public static final int PAYED_ID = 5;
	public static final int PARTIAL_PAYED_ID = 6;

	// Orders the statuses by workflow instead of by id
	private static ArrayList<Status> doCustomSorting(ArrayList<Status> statusList) {
		// The order is open, editing, send, partial payed, payed, closed. The result therefore
		// always has exactly six entries, however many rows were read, and any row with another id
		// is left out.
		ArrayList<Status> tempList = new ArrayList<>();
		
		tempList.add((Status) GeneralFunctions.findObjectById(statusList, OPEN_ID));
		tempList.add((Status) GeneralFunctions.findObjectById(statusList, EDITING_ID));
		tempList.add((Status) GeneralFunctions.findObjectById(statusList, SEND_ID));
		tempList.add((Status) GeneralFunctions.findObjectById(statusList, PARTIAL_PAYED_ID));
		tempList.add((Status) GeneralFunctions.findObjectById(statusList, PAYED_ID));
		tempList.add((Status) GeneralFunctions.findObjectById(statusList, CLOSED_ID));
		
		return tempList;
	}
	
	private static Status parseStatus(ResultSet resultSet) throws SQLException {
		// Reads the columns id, identifer and description by name, so these names must match the
		// table.
		return new Status(resultSet.getInt("id"), resultSet.getString("identifer"), resultSet.getString("description"));
	}

	public static ArrayList<Status> getStatusList() {

		ArrayList<Status> statusData = new ArrayList<Status>();
		try {
			String SQL = "SELECT * FROM status";
			ConnectionDB db = ConnectionPool.getConnApplication();
			Statement statement = db.getConn().createStatement();
			ResultSet resultSet = statement.executeQuery(SQL);

			while (resultSet.next()) {
				statusData.add(parseStatus(resultSet));
			}
			if (statement != null)
				statement.close();
			if (resultSet != null)
				resultSet.close();
		} catch (Exception e) {
			// After an error the method still goes on to the sorting, using the rows parsed before
			// the failure.
			logger.error(LoggingMarkers.DATABASE,"", e);
		}

		return doCustomSorting(statusData);
	}
	
	public static Status getStatusById(int id) {

		Status status = null;
		try {
			// The id is an int, so the concatenation always produces a numeric literal.
			String SQL = "SELECT * FROM status WHERE id = "+id;
			ConnectionDB db = ConnectionPool.getConnApplication();
			Statement statement = db.getConn().createStatement();
			ResultSet resultSet = statement.executeQuery(SQL);

			// If several rows match, the last one is kept; if none match, status stays null.
			while (resultSet.next()) {
				status = parseStatus(resultSet);
			}
			if (statement != null)
				statement.close();
			if (resultSet != null)
				resultSet.close();
		} catch (Exception e) {
			logger.error(LoggingMarkers.DATABASE,"", e);
		}

		return status;
	}

}
