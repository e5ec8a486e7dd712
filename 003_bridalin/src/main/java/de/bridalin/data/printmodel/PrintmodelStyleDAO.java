package de.bridalin.data.printmodel;

import com.jgoodies.common.collect.ArrayListModel;

import de.bridalin.database.ConnectionDB;
import de.bridalin.database.ConnectionPool;
import de.bridalin.general.GeneralFunctions;
import de.bridalin.logging.LoggingMarkers;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class PrintmodelStyleDAO {
	
	private static final Logger logger = LogManager.getLogger();
	
	/**
	 * Speichert das Objekt PrintmodelStyle in der Datenbank.
	 * Wenn die id einen von -1 abweichenden Wert aufweist wird ein Update auf das Objekt durchgeführt.
	 * Bei einer ID == -1 wird das Objekt neu in der Datenbank angelegt und anschließend die ID für das komplette Objekt gesetzt.
	 * @param printmodelStyle
	 */
	public static void save(PrintmodelStyle printmodelStyle) {
		if (printmodelStyle == null) return;
		
		try {
			if (printmodelStyle.getId() == -1) {
				String SQL = "insert into printmodel_style (printmodel_id, printmodel_style_type_id, style) values (?,?,?)";
				ConnectionDB db = ConnectionPool.getConnApplication();
				PreparedStatement statement = db.getConn().prepareStatement(SQL, Statement.RETURN_GENERATED_KEYS);
				statement.setInt(1, printmodelStyle.getPrintmodelId());
				statement.setInt(2, printmodelStyle.getPrintmodelStyleTypeId());
				statement.setString(3, GeneralFunctions.stringIsNull(printmodelStyle.getStyle()));
				statement.executeUpdate();
				ResultSet rs = statement.getGeneratedKeys();
				if (rs.next()) {
					printmodelStyle.setId(rs.getInt(1));
				}
				if (statement != null) statement.close();
				if (rs != null) rs.close();
			} else {
				String SQL = "UPDATE printmodel_style " +
						" SET printmodel_id = ?, " +
						" printmodel_style_type_id = ?, " +
						" style = ? ";
				SQL += " WHERE id = ?; ";
				
				ConnectionDB db = ConnectionPool.getConnApplication();
				PreparedStatement statement = db.getConn().prepareStatement(SQL, Statement.RETURN_GENERATED_KEYS);
				statement.setInt(1, printmodelStyle.getPrintmodelId());
				statement.setInt(2, printmodelStyle.getPrintmodelStyleTypeId());
				statement.setString(3, GeneralFunctions.stringIsNull(printmodelStyle.getStyle()));
				statement.setInt(4, printmodelStyle.getId());
				statement.executeUpdate();				
				if (statement != null) statement.close();
			}		
		} catch (Exception e) {
			logger.error(LoggingMarkers.DATABASE, "", e);
		}
	}
	
	/**
	 * Löscht das übergebene Objekt aus der Datenbank.
	 * @param printmodelStyle
	 */
	public static void delete(PrintmodelStyle printmodelStyle) {
		if (printmodelStyle == null) return;
		
		try {
			String SQL =  "delete from printmodel_style WHERE id = '" + printmodelStyle.getId() + "'; ";
			ConnectionDB db = ConnectionPool.getConnApplication();
			Statement statement = db.getConn().createStatement();
			statement.executeUpdate(SQL, Statement.RETURN_GENERATED_KEYS);	
			if (statement != null) statement.close();
		} catch (Exception e) {
			logger.error(LoggingMarkers.DATABASE, "", e);
		}
	}
	
	/**
	 * Löscht alle Einträge gehören zu dem übergebenen Printmodel.
	 * @param printmodel
	 */
	public static void deleteByPrintmodel(Printmodel printmodel) {
		if (printmodel == null) return;
		
		try {
			String SQL =  "delete from printmodel_style WHERE printmodel_id = '" + printmodel.getId() + "'; ";
			ConnectionDB db = ConnectionPool.getConnApplication();
			Statement statement = db.getConn().createStatement();
			statement.executeUpdate(SQL, Statement.RETURN_GENERATED_KEYS);	
			if (statement != null) statement.close();
		} catch (Exception e) {
			logger.error(LoggingMarkers.DATABASE, "", e);
		}		
	}
	
	
	/**
	 * Konvertiert die Datenbankinformationen in ein Objekt vom Typ PrintmodelStyle.
	 * @param resultSet
	 * @return
	 * @throws SQLException
	 */
	private static PrintmodelStyle parsePrintmodelStyle(ResultSet resultSet) throws SQLException {
	
		return new PrintmodelStyle(	resultSet.getInt("id"),
				resultSet.getInt("printmodel_id"),
				resultSet.getInt("printmodel_style_type_id"),
				resultSet.getString("style"));
	}

	
	/**
	 * Erzeugt eine Instanz von PrintmodelStyle anhand der übergebenen ID.
	 * @param id
	 * @return
	 */
	public static PrintmodelStyle getPrintmodelStyleById(int id) {			
		String SQL = "SELECT * FROM printmodel_style " +
				" WHERE id = '" + id + "'";
		return getPrintmodelStyleBySQL(SQL);
	}
	
	
	/**
	 * Ermittelt den Datensatz zu den übergebenen Fremdschlüsseln.
	 * @param printmodelId
	 * @param printmodelStyleTypeId
	 * @return
	 */
	public static PrintmodelStyle getPrintmodelStyleByForeignKeys(int printmodelId, int printmodelStyleTypeId) {
		String SQL = "SELECT * FROM printmodel_style " +
				" WHERE printmodel_id = '" + printmodelId + "' and printmodel_style_type_id='" + printmodelStyleTypeId + "'";
		return getPrintmodelStyleBySQL(SQL);
	}
	
	
	/**
	 * Erzeugt eine ArrayList aller enthaltenen PrintmodelStyle-Instanzen anhand des Fremdschlüssels printmodel_id.
	 * @param printmodel
	 * @return
	 */
	public static ArrayList<PrintmodelStyle> getPrintmodelStyleListByPrintmodel(Printmodel printmodel) {
		if (printmodel == null) return null;
		
		String SQL = "SELECT * FROM printmodel_style " +
				" WHERE printmodel_id = '" + printmodel.getId() + "'";
		return getPrintmodelStyleListBySQL(SQL);		
	}
	
	
	/**
	 * Versucht anahand der übergebenen SQL-Bedingung ein Objekt vom Typ PrintmodelStyle zu erzeugen und wird anschlißend zurückgegeben.
	 * Ist kein Eintrag in der Datenbank vorhanden, wird NULL zurückgegeben.
	 * @param SQL
	 * @return
	 */
	private static PrintmodelStyle getPrintmodelStyleBySQL(String SQL) {
		PrintmodelStyle printmodelStyle = null;
	
		try {
			ConnectionDB db = ConnectionPool.getConnApplication();
			Statement statement = db.getConn().createStatement();
			ResultSet resultSet = statement.executeQuery(SQL);

			while (resultSet.next()) {
				printmodelStyle = parsePrintmodelStyle(resultSet);
			}
			if (statement != null) {
				statement.close();
				statement = null;
			}
			if (resultSet != null) {
				resultSet.close();
				resultSet = null;
			}
		} catch (Exception e) {
			logger.error(LoggingMarkers.DATABASE, "", e);
		}
		
		return printmodelStyle;
	}
	
	
	/**
	 * Versucht anahand der übergebenen SQL-Bedingung eine Liste von Objekte beinhaltend des Typ PrintmodelStyle zu erzeugen 
	 * und wird anschlließend zurückgegeben. Ist kein Eintrag in der Datenbank vorhanden, wird eine leere Liste zurückgegeben.
	 * @param SQL
	 * @return
	 */
	private static ArrayList<PrintmodelStyle> getPrintmodelStyleListBySQL(String SQL) {
		ArrayList<PrintmodelStyle> returnList = new ArrayListModel<>();
		
		try {
			ConnectionDB db = ConnectionPool.getConnApplication();
			Statement statement = db.getConn().createStatement();
			ResultSet resultSet = statement.executeQuery(SQL);

			while (resultSet.next()) {
				returnList.add(parsePrintmodelStyle(resultSet));
			}
			if (statement != null) {
				statement.close();
				statement = null;
			}
			if (resultSet != null) {
				resultSet.close();
				resultSet = null;
			}
		} catch (Exception e) {
			logger.error(LoggingMarkers.DATABASE, "", e);
		}
		
		return returnList;
	}

}
