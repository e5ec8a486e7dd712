/*
 * Writes and removes contactdata_contact link rows for ContactDataContact objects, each call
 * taking a connection from ConnectionPool and running one SQL statement built from the object's
 * int fields. save picks insert or update from the id, and delete removes by id. Any exception is
 * logged under the DATABASE marker and swallowed, so callers get no error signal.
 */
package de.bridalin.data.contactdata;

import de.bridalin.database.ConnectionDB;
import de.bridalin.database.ConnectionPool;
import de.bridalin.logging.LoggingMarkers;

import java.sql.ResultSet;
import java.sql.Statement;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class ContactDataContactDAO {

	private static final Logger logger = LogManager.getLogger();

	public static void save(final ContactDataContact contactDataContact) {
		if (contactDataContact == null) {
			return;
		}
		try {
			// An id of -1 means never stored: insert, then copy the generated key into the object
			// so a later save takes the update branch.
			if (contactDataContact.getId() == -1) {
				final String SQL = "insert into contactdata_contact (contact_id, contactdata_id, contactdata_type) values ('" + contactDataContact.getContactId() + "','" + contactDataContact.getContactdataId() + "','" + contactDataContact.getContactdataType() + "')";
				final ConnectionDB db = ConnectionPool.getConnApplication();
				final Statement statement = db.getConn().createStatement();
				// The 1 is the value of Statement.RETURN_GENERATED_KEYS, which makes
				// getGeneratedKeys below return the new id.
				statement.executeUpdate(SQL, 1);
				final ResultSet rs = statement.getGeneratedKeys();
				if (rs.next()) {
					contactDataContact.setId(rs.getInt(1));
				}
				if (statement != null) {
					statement.close();
				}
				if (rs != null) {
					rs.close();
				}
			} else {
				final String SQL = "UPDATE contactdata_contact "
						+ " SET contact_id = '" + contactDataContact.getContactId() + "', "
						+ " contactdata_id = '" + contactDataContact.getContactdataId() + "', "
						+ " contactdata_type = '" + contactDataContact.getContactdataType() + "' "
						+ " WHERE id = '" + contactDataContact.getId() + "'; ";
				final ConnectionDB db = ConnectionPool.getConnApplication();
				final Statement statement = db.getConn().createStatement();
				// Updates the row whose id matches; if no row has that id, nothing changes and no
				// error is raised.
				statement.executeUpdate(SQL, 1);
				if (statement != null) {
					statement.close();
				}
			}
		} catch (Exception e) {
			logger.error(LoggingMarkers.DATABASE, "", e);
		}
	}

	public static void delete(final ContactDataContact contactdataContact) {
		if (contactdataContact == null) {
			return;
		}
		try {
			// Removes only the link row; the contactdata row it points to is left for
			// ContactdataDAO.delete.
			final String SQL = "delete from contactdata_contact WHERE id = '" + contactdataContact.getId() + "'; ";
			final ConnectionDB db = ConnectionPool.getConnApplication();
			final Statement statement = db.getConn().createStatement();
			statement.executeUpdate(SQL, 1);
			if (statement != null) {
				statement.close();
			}
		} catch (Exception e) {
			logger.error(LoggingMarkers.DATABASE, "", e);
		}
	}
}
