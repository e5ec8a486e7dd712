/*
 * Reads the status table through the application connection pool and turns each row into a Status
 * object. The full list comes back in a fixed workflow order rather than database order. A static
 * cache keyed by the id as a string is filled only by refreshCache, so getStatusFromCache returns
 * null until that has run.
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
import java.util.Collections;
import java.util.Hashtable;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class StatusDAO {

	private static final Logger logger = LogManager.getLogger();
	/**
	 * Shared by all callers; keys are the decimal id text, for example "3" for SEND_ID.
	 */
	private static Hashtable<String, Status> tabStatusCache = new Hashtable<String, Status>();
	public static final int OPEN_ID = 1;
	public static final int CLOSED_ID = 2;
	public static final int SEND_ID = 3;
	public static final int EDITING_ID = 4;
	public static final int PAYED_ID = 5;
	public static final int PARTIAL_PAYED_ID = 6;

	/**
	 * Aktualisiere den Cache
	 */
	public static void refreshCache() {
		// The cache is emptied before the reload, so a lookup made during a refresh can miss.
		tabStatusCache.clear();
		ArrayList<Status> lstResult = getStatusList();
		for (Status c : lstResult) {
			tabStatusCache.put(c.getId() + "", c);
		}
	}

	public static Status getStatusFromCache(int id) {
		// Returns null for an id not loaded by the last refresh.
		return tabStatusCache.get(id + "");
	}

	/**
	 * Sortiere nach einer bestimmten Reihenfolge
	 *
	 * @param statusList
	 * @return
	 */
	private static ArrayList<Status> doCustomSorting(ArrayList<Status> statusList) {
		ArrayList<Status> tempList = new ArrayList<Status>();
		// The order is fixed by these six lookups, so any status whose id is not one of these
		// constants is left out of the result.
		tempList.add((Status) GeneralFunctions.findObjectById(statusList, StatusDAO.OPEN_ID));
		tempList.add((Status) GeneralFunctions.findObjectById(statusList, StatusDAO.EDITING_ID));
		tempList.add((Status) GeneralFunctions.findObjectById(statusList, StatusDAO.SEND_ID));
		tempList.add((Status) GeneralFunctions.findObjectById(statusList, StatusDAO.PARTIAL_PAYED_ID));
		tempList.add((Status) GeneralFunctions.findObjectById(statusList, StatusDAO.PAYED_ID));
		tempList.add((Status) GeneralFunctions.findObjectById(statusList, StatusDAO.CLOSED_ID));
		// Drops any null entries the lookups produced, so the list holds at most six statuses.
		tempList.removeAll(Collections.singleton(null));
		return tempList;
	}

	private static Status parseStatus(ResultSet resultSet)
			throws SQLException {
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

			if (statement != null) {
				statement.close();
			}
			if (resultSet != null) {
				resultSet.close();
			}
		} catch (Exception e) {
			// On a failure, the rows read so far are still sorted and returned.
			logger.error(LoggingMarkers.DATABASE, "", e);
		}
		return doCustomSorting(statusData);
	}
	/**
	 * Laden des Status mit der angegebenen ID
	 *
	 * @param id
	 * @return
	 */
	public static Status getStatusById(int id) {
		Status status = null;
		try {
			String SQL = "SELECT * FROM status WHERE id = " + id;
			ConnectionDB db = ConnectionPool.getConnApplication();
			Statement statement = db.getConn().createStatement();
			ResultSet resultSet = statement.executeQuery(SQL);
			// If several rows matched, the last one wins.
			while (resultSet.next()) {
				status = parseStatus(resultSet);
			}
			if (statement != null) {
				statement.close();
			}
			if (resultSet != null) {
				resultSet.close();
			}
		} catch (Exception e) {
			logger.error(LoggingMarkers.DATABASE, "", e);
		}
		// Null when no row matched or the query failed.
		return status;
	}
}
