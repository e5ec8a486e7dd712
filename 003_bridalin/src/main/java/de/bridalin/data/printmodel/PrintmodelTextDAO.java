package de.bridalin.data.printmodel;

import de.bridalin.database.ConnectionDB;
import de.bridalin.database.ConnectionPool;
import de.bridalin.logging.LoggingMarkers;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class PrintmodelTextDAO {
	
	private static final Logger logger = LogManager.getLogger();
	
	/**
	 * Speichert das Objekt PrintmodelText in der Datenbank.
	 * Wenn die id einen von -1 abweichenden Wert aufweist wird ein Update auf das Objekt durchgeführt.
	 * Bei einer ID == -1 wird das Objekt neu in der Datenbank angelegt und anschließend die ID für das komplette Objekt gesetzt.
	 * @param printmodelText
	 */
	public static void save(PrintmodelText printmodelText) {
		if (printmodelText == null) return;
		
		try {
			if (printmodelText.getId() == -1) {
				String SQL = "";
				SQL = "insert into printmodel_text (identifer, text, essential) values (?,?,"
						+ printmodelText.isEssential() + ")";
				ConnectionDB db = ConnectionPool.getConnApplication();
				PreparedStatement statement = db.getConn().prepareStatement(SQL, Statement.RETURN_GENERATED_KEYS);
				statement.setString(1, printmodelText.getIdentifer());
				statement.setString(2, printmodelText.getText());
				statement.executeUpdate();
				ResultSet rs = statement.getGeneratedKeys();
				if (rs.next()) {
					printmodelText.setId(rs.getInt(1));
				}
				if (statement != null) statement.close();
				if (rs != null) rs.close();
			} else {
				String SQL = "UPDATE printmodel_text " +
						" SET identifer = ?, " +
						" text = ?, " +
						" essential = " + printmodelText.isEssential() + " ";
				SQL += " WHERE id = '" + printmodelText.getId() + "'; ";
				
				ConnectionDB db = ConnectionPool.getConnApplication();
				PreparedStatement statement = db.getConn().prepareStatement(SQL, Statement.RETURN_GENERATED_KEYS);
				statement.setString(1, printmodelText.getIdentifer());
				statement.setString(2, printmodelText.getText());
				statement.executeUpdate();				
				if (statement != null) statement.close();
			}		
		} catch (Exception e) {
			logger.error(LoggingMarkers.DATABASE, "", e);
		}
	}
	
	/**
	 * Löscht das übergebene Objekt aus der Datenbank.
	 * @param printmodelText
	 */
	public static void delete(PrintmodelText printmodelText) {
		if (printmodelText == null) return;
		
		try {
			String SQL =  "delete from printmodel_text WHERE id = '" + printmodelText.getId() + "'; ";
			ConnectionDB db = ConnectionPool.getConnApplication();
			Statement statement = db.getConn().createStatement();
			statement.executeUpdate(SQL, Statement.RETURN_GENERATED_KEYS);	
			if (statement != null) statement.close();
		} catch (Exception e) {
			logger.error(LoggingMarkers.DATABASE, "", e);
		}
	}
	
	
	/**
	 * Konvertiert die Datenbankinformationen in ein Objekt vom Typ PrintmodelText.
	 * @param resultSet
	 * @return
	 * @throws SQLException
	 */
	private static PrintmodelText parsePrintmodelText(ResultSet resultSet) throws SQLException {
		return new PrintmodelText(	resultSet.getInt("id"),
				resultSet.getString("identifer"),
				resultSet.getString("text"),
				resultSet.getBoolean("essential"));
	}

	
	/**
	 * Erzeugt eine Instanz von PrintmodelText anhand der übergebenen ID.
	 * @param id
	 * @return
	 */
	public static PrintmodelText getPrintmodelTextById(int id) {			
		String SQL = "SELECT * FROM printmodel_text " +
				" WHERE id = '" + id + "'";
		return getPrintmodelTextBySQL(SQL);
	}
	

	/**
	 * Versucht anahand der übergebenen SQL-Bedingung ein Objekt vom Typ PrintmodelText zu erzeugen und wird anschlißend zurückgegeben.
	 * Ist kein Eintrag in der Datenbank vorhanden, wird NULL zurückgegeben.
	 * @param SQL
	 * @return
	 */
	private static PrintmodelText getPrintmodelTextBySQL(String SQL) {
		PrintmodelText printmodelText = null;
	
		try {
			ConnectionDB db = ConnectionPool.getConnApplication();
			Statement statement = db.getConn().createStatement();
			ResultSet resultSet = statement.executeQuery(SQL);

			while (resultSet.next()) {
				printmodelText = parsePrintmodelText(resultSet);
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
		
		return printmodelText;
	}
	
	
	/**
	 * Erzeugt eine ArrayList aller enthaltenen PrintmodelText-Instanzen.
	 * @return
	 */
	public static ArrayList<PrintmodelText> getPrintmodelTextList() {
		String SQL = "SELECT * FROM printmodel_text";
		return getPrintmodelTextListBySQL(SQL);		
	}
	
	
	/**
	 * Versucht anahand der übergebenen SQL-Bedingung eine Liste von Objekte beinhaltend des Typ PrintmodelText zu erzeugen 
	 * und wird anschlließend zurückgegeben. Ist kein Eintrag in der Datenbank vorhanden, wird eine leere Liste zurückgegeben.
	 * @param SQL
	 * @return
	 */
	private static ArrayList<PrintmodelText> getPrintmodelTextListBySQL(String SQL) {
		ArrayList<PrintmodelText> returnList = new ArrayList<>();
		
		try {
			ConnectionDB db = ConnectionPool.getConnApplication();
			Statement statement = db.getConn().createStatement();
			ResultSet resultSet = statement.executeQuery(SQL);

			while (resultSet.next()) {
				returnList.add(parsePrintmodelText(resultSet));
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
