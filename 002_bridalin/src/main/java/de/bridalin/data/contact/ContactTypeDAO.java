/*
 * Reads contact types from the contact_type table over the pooled application connection and keeps
 * a static in-memory copy keyed by each id as text. refreshCache fills that copy through
 * getContactTypeList, while getContactTypeFromCache only reads it, so lookups find nothing until
 * refreshCache has run. Both query methods log and swallow any exception, so callers then get null
 * or an empty list.
 */
package de.bridalin.data.contact;

import de.bridalin.database.ConnectionDB;
import de.bridalin.database.ConnectionPool;
import de.bridalin.logging.LoggingMarkers;

import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Hashtable;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class ContactTypeDAO
{
	private static final Logger						logger					= LogManager.getLogger();

	/**
	 * Shared by all callers; keys are ids turned into strings, e.g. id 3 is stored and looked up
	 * under "3".
	 */
	private static Hashtable<String, ContactType>	tabContactTypeCache	= new Hashtable<String, ContactType>();
	
	public final static int OWN_COMPANY_CONTACT_ID=1;
	public final static int CUSTOMER_CONTACT_ID=2;
	public final static int SUPPLIER_CONTACT_ID=3;
	public final static int PROJECT_CONTACT_ID=4;
	

	/**
	 * The cache is cleared before loading, so if the list query fails it ends up empty rather than
	 * keeping old entries.
	 */
	public static void refreshCache()
	{
		tabContactTypeCache.clear();
		ArrayList<ContactType> lstResult = getContactTypeList();
		for (ContactType c : lstResult)
		{
			tabContactTypeCache.put(c.getId() + "", c);
		}
	}

	/**
	 * Returns null for an id that was not loaded, and for every id before refreshCache has run.
	 */
	public static ContactType getContactTypeFromCache(int id)
	{
		return tabContactTypeCache.get(id + "");
	}

	public static ContactType getContactTypeById(int id)
	{
		ContactType contactType = null;
		try
		{
			String SQL = "SELECT * FROM contact_type WHERE id = " + id;

			ConnectionDB db = ConnectionPool.getConnApplication();
			Statement statement = db.getConn().createStatement();
			ResultSet resultSet = statement.executeQuery(SQL);
			// If several rows matched, the last one read would win; with no row the method returns
			// null.
			while (resultSet.next())
			{
				contactType = new ContactType(resultSet.getInt("id"), resultSet.getString("identifer"), resultSet.getString("description"));
			}
			if (statement != null) statement.close();
			if (resultSet != null) resultSet.close();
		}
		catch (Exception e)
		{
			logger.error(LoggingMarkers.DATABASE, "", e);
		}
		return contactType;
	}

	public static ArrayList<ContactType> getContactTypeList()
	{
		ArrayList<ContactType> contactTypeData = new ArrayList<ContactType>();
		try
		{
			String SQL = "SELECT * FROM contact_type";

			ConnectionDB db = ConnectionPool.getConnApplication();
			Statement statement = db.getConn().createStatement();
			ResultSet resultSet = statement.executeQuery(SQL);
			while (resultSet.next())
			{
				contactTypeData.add(new ContactType(resultSet.getInt("id"), resultSet.getString("identifer"), resultSet.getString("description")));
			}
			if (statement != null) statement.close();
			if (resultSet != null) resultSet.close();
		}
		catch (Exception e)
		{
			logger.error(LoggingMarkers.DATABASE, "", e);
		}
		return contactTypeData;
	}
}
