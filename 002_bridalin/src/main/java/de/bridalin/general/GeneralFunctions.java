package de.bridalin.general;

import de.bridalin.beans.beanMySQLConnection;
import de.bridalin.data.database.DatabaseFunctions;
import de.bridalin.data.database.DatabaseType;
import de.bridalin.data.settings.Setting;
import de.bridalin.data.settings.SettingDAO;
import de.bridalin.database.ConnectionDB;
import de.bridalin.database.ConnectionPool;
import de.bridalin.encryption.Encrypter;
import de.bridalin.license.OptionProperties;
import de.bridalin.logging.LoggingMarkers;
import de.bridalin.settings.Constants;
import de.bridalin.settings.Session;
import de.bridalin.util.messagehandler.MessageBox;
import de.bridalin.util.RFEUtil;

import java.awt.Desktop;
import java.io.BufferedOutputStream;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;
import java.sql.Blob;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.logging.Level;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.filechooser.FileFilter;
import javax.swing.filechooser.FileNameExtensionFilter;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.tree.TreePath;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Things which are (concidered) quite general and in use every here and there,
 * but still not application specific :-)
 */
public class GeneralFunctions {

	private static final Logger logger = LogManager.getLogger();

	/**
	 * Fixes the width of the column to the given width (width, min and max
	 * width)
	 * 
	 * @param column
	 * @param width
	 */
	public static void setColumnWidth(TableColumn column, int width) {
		// With minimum and maximum equal to the width, the column keeps this width and cannot be
		// resized.
		column.setWidth(width);
		column.setMinWidth(width);
		column.setMaxWidth(width);
	}

	/**
	 * Fixes the width of the column with the given identifier to the given
	 * width (width, min and max width)
	 * 
	 * @param columnModel
	 * @param identifer
	 * @param width
	 */
	public static void setColumnWidth(TableColumnModel columnModel, Object identifer, int width) {
		setColumnWidth(getColumn(columnModel, identifer), width);
	}

	/**
	 * Get column with the given identifier
	 * 
	 * @param colmodel
	 * @param anObject
	 * @return
	 */
	public static TableColumn getColumn(TableColumnModel colmodel, Object anObject) {
		// getColumnIndex throws an IllegalArgumentException when no column has this identifier.
		return colmodel.getColumn(colmodel.getColumnIndex(anObject));
	}

	/**
	 * Check against null and create empty string if null, otherwise replaces
	 * each ' with ´
	 * 
	 * @param str
	 * @return
	 */
	public static String stringIsNull(String str) {
		if (str == null) {
			return "";
		}
		// The result never contains a single quote, and null becomes "" rather than null.
		return str.replace('\'', '´');
	}

	/**
	 * Returns a date as a string of format dd.MM.yyyy
	 * 
	 * @param date
	 * @return
	 */
	public static String formatDateToString(Date date) {
		return new SimpleDateFormat("dd.MM.yyyy").format(date);
	}

	/**
	 * Returns a date string parsed to java.util.Date object by format
	 * dd.MM.yyyy
	 * 
	 * @param date
	 * @return
	 */
	public static Date formatStringToDate(String date) {
		try {
			// A new SimpleDateFormat is created per call, since instances are not thread-safe.
			// Parsing is lenient, so a day of 32 rolls over into the next month instead of
			// failing. Unparsable text is logged and gives null.
			return new SimpleDateFormat("dd.MM.yyyy").parse(date);
		} catch (ParseException ex) {
			java.util.logging.Logger.getLogger(GeneralFunctions.class.getName()).log(Level.SEVERE, null, ex);
		}

		return null;
	}

    /**
     * Returns a date as a string of format yyyy-MM-dd HH:mm:ss
     * @param date
     * @return
     */
    public static String formatDateToTimestamp(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
    }

    /**
     * Returns a date string parsed to java.util.Date object by format
     * yyyy-MM-dd HH:mm:ss
     * @param date
     * @return
     */
    public static Date formatStringToTimestamp(String date) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(date);
        } catch (ParseException ex) {
            java.util.logging.Logger.getLogger(GeneralFunctions.class.getName()).log(Level.SEVERE, null, ex);
        }

        return null;
    }

	/**
	 * Formats a Double into a String with two decimals, or without decimals
	 * if decimals is not greater than 0
	 * 
	 * @param d
	 * @return
	 */
	public static String formatDouble(Double d, int decimals) {
		if (d == null) {
			return "-";
		} else if (decimals > 0) {
			// Any positive decimals value yields exactly two places, with locale-dependent
			// grouping. For example, 1234.5 gives "1,234.50" in an English locale and "1.234,50"
			// in a German one.
			return String.format("%,.2f", d);
		} else {
			// DecimalFormat rounds half-even: 2.5 gives "2" and 3.5 gives "4".
			DecimalFormat df0 = new DecimalFormat("0");
			return df0.format(d);
		}

	}

	public static String formatDouble(Double d) {
		return formatDouble(d, 2);
	}

	/**
	 * Parses a Double into a String with two decimals und current (default)
	 * currency value appended
	 * 
	 * @param d
	 * @return
	 */
	public static String formatDoubleToEuro(Double d) {
		return d == null ? "-" : String.format("%,.2f " + SettingDAO.getDefaultCurrency().getValue(), d);
	}

	/**
	 * Parses a String into an int value
	 * 
	 * @param value
	 * @return
	 */
	public static Integer convertStringToInteger(String value) {
		Integer rInt = 0;

		try {
			// Null, empty and non-numeric text, as well as values beyond the int range, all give
			// 0.
			rInt = Integer.parseInt(value);
		} catch (Exception e) {
		}

		return rInt;
	}

	/**
	 * Parses a String into a double value
	 * 
	 * @param value
	 * @return
	 */
	public static Double convertStringToDouble(String value) {
		Double rDouble = 0.0;

		try {
			// The decimal separator must be a dot regardless of locale, so "1,5" falls back to
			// 0.0. Null and unparsable text also give 0.0, which cannot be told apart from a real
			// zero.
			rDouble = Double.parseDouble(value);
		} catch (Exception e) {
		}

		return rDouble;
	}

	/**
	 * Parses a String into a boolean value "true" -> true, anything else ->
	 * false
	 * 
	 * @param value
	 * @return
	 */
	public static boolean convertStringToBoolean(String value) {
		boolean rBool = false;

		try {
			// A null value throws inside the try and so yields false.
			rBool = value.equalsIgnoreCase("true");
		} catch (Exception e) {
		}

		return rBool;
	}

	/**
	 * Tries to parse textfielad into a Double-Value and if successfull, sets
	 * the value as a formatted text (format)
	 *
	 * @param textField
	 *            the text field that needs parsing
	 * @param format
	 *            the desired formatting string (e.g. %.2f)
	 * @param alternateText
	 *            the text to insert into the textField if the text inside
	 *            textField is not parseable into a Double
	 */
	public static void checkIfParseableDoubleAndFormatAlterOtherwise(JTextField textField, String format,
			String alternateText) {

		try {
			// This uses the default locale's number format. Parsing stops at the first character
			// it cannot read, so "12abc" becomes 12 and is reformatted. Only text without a
			// leading number falls back to alternateText.
			NumberFormat nf = NumberFormat.getInstance();
			double doubleToFormat = nf.parse(textField.getText()).doubleValue();

			// If parsing of string was successfull, the next statement will set
			// the value of textField as formatted string
			textField.setText(String.format(format, doubleToFormat));

		} catch (ParseException e) {
			logger.trace("Value entered into " + textField.getName() + " was not an Double, so altered it to "
					+ alternateText);

			textField.setText(alternateText);
		}
	}

	/**
	 * Returns true if undelying text in input is empty
	 *
	 * @param txt
	 *
	 * @return
	 */
	public static boolean txtIsEmpty(JTextField txt) {
		// Whitespace-only text does not count as empty.
		if (txt.getText().equalsIgnoreCase("")) {
			return true;
		}

		return false;
	}

	/**
	 * Returns the expanded descendants of the root of the given tree.
	 * <p>
	 * Returns <code>null</code> if nothing is currently expanded.
	 *
	 * @param tree
	 *            - the tree who expemdent nodes should be saved
	 * @return an <code>Enumeration</code> of expanded <code>TreePath</code>
	 *         instances of the root tree
	 * @see JTree#getExpandedDescendants(TreePath)
	 */
	public static Enumeration<TreePath> saveExpansionState(JTree tree) {
		// The result is null both when nothing is expanded and when the root itself is collapsed.
		// loadExpansionState accepts that null.
		return tree.getExpandedDescendants(new TreePath(tree.getModel().getRoot()));
	}

	/**
	 * Sets the expanded state of this JTree to the state described by
	 * <code>enumeration</code>. <code>enumeration</code> is typically the
	 * return value of a previous call to <code>getExpandedDescendants</code>.
	 * If <code>enumeration</code> is <code>null</code>, this does nothing.
	 *
	 * @param tree
	 *            - the tree who expandend nodes should be loaded
	 * @param enumeration
	 *            - the Enumeration of TreePaths to expand
	 * @see JTree#getExpandedDescendants(TreePath)
	 */
	public static void loadExpansionState(JTree tree, Enumeration<TreePath> enumeration) {
		// Expanding consumes the enumeration, so each saved state can be restored only once.
		if (enumeration != null) {
			while (enumeration.hasMoreElements()) {
				TreePath treePath = enumeration.nextElement();
				tree.expandPath(treePath);
			}
		}
	}

	/**
	 * Browses the given URL with configured browser for this system
	 * 
	 * @param url
	 */
	public static void browse(String url) {
		try {
			RFEUtil.showHtmlInBrowser(url);
		} catch (Throwable ex) {
			logger.error("Failed to open " + url + " in a browser", ex);
			MessageBox.showMessage("Fehler beim Öffnen des Links");
		}
	}

	/**
	 * Opens the given emailaddress in a standard email program for this system
	 * 
	 * @param mail
	 */
	public static void openMailto(String mail) {
		try {
			RFEUtil.showMail(mail);
		} catch (IOException ex) {
			logger.catching(ex);
			MessageBox.showMessage("Das Standard-Email-Programm konnte nicht geöffnet werden!");
		} catch (URISyntaxException ex) {
			logger.catching(ex);
			MessageBox.showMessage("Die angegebene E-Mail-Adresse ist ungültig!");
		} catch (Exception ex) {
			logger.catching(ex);
			MessageBox.showMessage("Ein unerwarteter Fehler ist beim Öffnen des Standard-Email-Programms aufgetreten!");
		}

	}

	/**
	 * Opens the given file with the standard program for associated filetype
	 * 
	 * @param file
	 */
	public static void openFile(File file) {
		try {
			Desktop.getDesktop().open(file);
		} catch (IOException ex) {
			logger.catching(ex);
			MessageBox.showMessage("Ein unerwarteter Fehler ist beim Öffnen einer Datei aufgetreten!");
		}

	}

	/**
	 * Deletes a file by giving its string (the path)
	 * 
	 * @param fileName
	 *            the string representation of the path to the file
	 */
	public static void deleteFile(String fileName) {
		File f = new File(fileName);

		// Check if file exists
		if (!f.exists()) {
			return;
		} else {
			// verify writing is possible
			if (!f.canWrite()) {
				return;
			} else {
				// if is Directory chck if it is empty
				if (f.isDirectory()) {
					// Only empty directories are deleted. A missing, read-only or non-empty target
					// is left without notice.
					String[] files = f.list();
					if (files.length > 0) {
						// folder not empty, no more action here
						return;
					}
				}
			}
		}

		// delete file or empty folder
		f.delete();

	}

	/**
	 * Deletes all files in TMP_FOLDER
	 */
	public static void cleanupTMPFolder() {

		File tmp = new File(Constants.TMP_FOLDER);

		if (tmp.exists()) {
			String[] entries = tmp.list();

			for (String s : entries) {
				File currentFile = new File(tmp.getPath(), s);
				// This is not recursive: File.delete fails on non-empty subdirectories, so those
				// stay.
				currentFile.delete();
			}
		}
	}

	/**
	 * Converts UI Date to an inclusive date, which can be used by SQL as
	 * "until" when comparing only date without time. By default SQL will
	 * compare the date 30.11.2016 00:00:00, without time, with a date without
	 * time such as 30.11.2016
	 *
	 * @param date
	 *            the date selected from UI without time
	 *
	 * @return the incuisve date with time set to 23:59:59
	 */
	public static Date makeDateInclusive(Date date) {
		// Hours, minutes and seconds are set, while milliseconds stay as they were in the given
		// date.
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);

		cal.set(Calendar.HOUR_OF_DAY, 23);
		cal.set(Calendar.MINUTE, 59);
		cal.set(Calendar.SECOND, 59);

		return cal.getTime();
	}

	/**
	 * Returns true if given id is inside list of billingtypes with payment
	 * options
	 *
	 * @param id
	 * @return
	 */
	public static boolean isBillingTypeWithPaymentOptions(int id) {
		return (id == 4 || id == 5 || id == 6 || id == 10 || id == 11);
	}

	/**
	 * Returns true if given id is inside list of billingtypes with possibility
	 * to set an invoicetype for position creation
	 *
	 * @param id
	 * @return
	 */
	public static boolean isBillingTypeWithInvoiceType(int id) {
		// These ids are a subset of those accepted by isBillingTypeWithPaymentOptions. Id 6 has
		// payment options but no invoice type.
		return (id == 11 || id == 10 || id == 4 || id == 5);
	}

	/**
	 * Searches in given list for object with given Id and returns this object.
	 * Returns null if not found!
	 *
	 * @param list
	 *            list of objects
	 * @param id
	 *            the id of object inside the list
	 *
	 * @return the object with the given id inside given list
	 */
	public static SearchableById findObjectById(ArrayList<? extends SearchableById> list, int id) {
		// The first match is returned. An empty list gives null, and a null list throws.
		for (SearchableById object : list) {
			if (object.getId() == id) {
				return object;
			}
		}
		return null;
	}

	/**
	 * Checks if the position type is any non sum type, i.e. one of the
	 * position type ids 3, 4 or 5
	 *
	 * @param typeId
	 *            the <code>PositionType<code> id
	 * @return boolean if the position type ist no sum position type
	 */
	public static boolean isAnyNonSumBillingPositionType(int typeId) {
		return (typeId == 4 || typeId == 5 || typeId == 3);
	}

	/**
	 * Converts given r, g, b values to browser/html compatible hex string. Each
	 * value must be in range of 0-255
	 *
	 * @param r
	 *            red value
	 * @param g
	 *            green value
	 * @param b
	 *            blue value
	 *
	 * @return the hex color representation to use in browser/html
	 *
	 */
	public static String colorToHex(int r, int g, int b) {
		// Example: (255, 128, 0) gives "#FF8000".
		return "#" + toBrowserHexValue(r) + toBrowserHexValue(g) + toBrowserHexValue(b);
	}

	/**
	 * Converts given number to browser/html compatible hex color
	 *
	 * @param number
	 *            the color value as number. Must in range of 0-255
	 *
	 * @return the hex color representation to use in browser/html
	 */
	private static String toBrowserHexValue(int number) {
		// The mask keeps only the low eight bits, so out-of-range values wrap instead of failing:
		// 256 gives "00" and -1 gives "FF". Single digits are zero-padded, e.g. 10 gives "0A".
		StringBuilder builder = new StringBuilder(Integer.toHexString(number & 0xff));
		while (builder.length() < 2) {
			builder.insert(0, "0");
		}
		return builder.toString().toUpperCase();
	}

	/**
	 * Shows a custom jfileChooser and returns the chosen file in opne file mode
	 *
	 * @return The selected file or 'null' if dialog was cancelled etc.
	 */
	public static File openFileChooserForDBManagement() {
		return openFileChooserForDBManagement(JFileChooser.FILES_AND_DIRECTORIES, JFileChooser.OPEN_DIALOG);
	}

	/**
	 * Shows a custom jfileChooser and returns the chosen file in given mode
	 *
	 * @param fileSelectionMode
	 *            one of <code>JFileChooser.FILES_ONLY</code>,
	 *            <code>JFileChooser.DIRECTORIES_ONLY</code>,
	 *            <code>JFileChooser.FILES_AND_DIRECTORIES</code>
	 *
	 * @param dialogtype
	 *            one of <code>JFileChooser.OPEN_DIALOG</code>,
	 *            <code>JFileChooser.SAVE_DIALOG</code>
	 *
	 * @return The selected file or 'null' if dialog was cancelled etc.
	 */
	public static File openFileChooserForDBManagement(int fileSelectionMode, int dialogtype) {
		File inputFile = null;
		JFileChooser chooser = new JFileChooser("Verzeichnis wählen");

		chooser.setDialogType(dialogtype);
		chooser.setFileSelectionMode(fileSelectionMode);

		// only set default filename if save dialog
		if (JFileChooser.SAVE_DIALOG == dialogtype) {
			SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy HHmm");
			// The save dialog suggests a name with the current date and time to the minute. The
			// open dialog has no preset name.
			chooser.setSelectedFile(new File("Sicherung vom " + sdf.format(new Date())));
		}

		chooser.setMultiSelectionEnabled(false);
		chooser.setDragEnabled(false);
		// With the accept-all filter removed, only directories and names ending in "db" are
		// listed.
		chooser.removeChoosableFileFilter(chooser.getAcceptAllFileFilter());

		chooser.addChoosableFileFilter(new FileFilter() {

			String description = "DB Files(*.db)";
			String extension = "db";

			@Override
			public String getDescription() {
				return description;
			}

			@Override
			public boolean accept(File f) {

				if (f == null) {
					return false;
				}

				// Directories are always accepted so the user can navigate into them.
				if (f.isDirectory()) {
					return true;
				}

				return f.getName().toLowerCase().endsWith(extension);
			}
		});

		chooser.setVisible(true);
		final int result;

		if (JFileChooser.SAVE_DIALOG == dialogtype) {
			result = chooser.showSaveDialog(null);
		} else {
			result = chooser.showOpenDialog(null);
		}

		// Cancel, close or an error leave inputFile null.
		if (result == JFileChooser.APPROVE_OPTION) {
			inputFile = chooser.getSelectedFile();
		}

		chooser.setVisible(false);

		return inputFile;
	}

	/**
	 * Creates an actual file inside TMP_FOLDER for given Blob with given
	 * fileextension
	 *
	 * @param blob
	 *            filecontent as blob
	 * @param fileExtension
	 *            extension of file (inclusive "."), e.g. ".jpg"
	 *
	 * @return the complete path to the newly created temporary file or null if
	 *         not possible
	 */
	public static String createTmpFileFromBlob(Blob blob, String fileExtension) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmm");

		// The name has minute resolution, so calls in the same minute with the same extension
		// write to the same path.
		return createFileFromBlob(blob, fileExtension, "" + sdf.format(new Date()));
	}

	/**
	 * Creates an actual file inside TMP_FOLDER for given Blob with given
	 * fileextension
	 *
	 * @param blob
	 *            filecontent as blob
	 * @param fileExtension
	 *            extension of file (inclusive "."), e.g. ".jpg"
	 * @param filename
	 *            filename without extension
	 *
	 * @return the complete path to the newly created temporary file or null if
	 *         not possible
	 */
	public static String createFileFromBlob(Blob blob, String fileExtension, String filename) {
		String path = null;

		// Only a null blob or extension gives null. A failed write still returns the path,
		// possibly of an empty file.
		if ((blob == null) || (fileExtension == null)) {
			return path;
		}

		try {
			path = Constants.TMP_FOLDER + filename + fileExtension;
			File f = new File(path);
			BufferedOutputStream os = new BufferedOutputStream(new FileOutputStream(f));
			try {
				// Blob positions start at 1.
				os.write(blob.getBytes(1, (int) blob.length()), 0, (int) blob.length());
			} catch (SQLException ex) {
				logger.error("Couldn't write blob to file", ex);
			}
			os.flush();
			os.close();
		} catch (IOException ex) {
			logger.error("Couldn't write blob to file", ex);
		}

		return path;
	}

	/**
	 * Saves the given database connection strings in setting option_properties
	 * file.<br>
	 * Returns true if saving was succesfull or MySQL database is accessable,
	 * false otherwise!
	 *
	 * @param type
	 *            will be DatabaseType.getH2Type().getTypeId() if H2 db is
	 *            activated otherwise DatabaseType.getMysqlType().getTypeId()
	 * @param myslSettings
	 *            the <code>beanMySQLConnection</code> containing the
	 *            MySQL connection values:
	 *            <ul>
	 *            <li>Server (IP or name)</li>
	 *            <li>optionally a port</li>
	 *            <li>the name of the database</li>
	 *            <li>the user name, which will be used to connect with</li>
	 *            <li>and its password</li>
	 *            </ul>
	 * @param calledOnStart
	 *            determines if called on program start (no restart hint is
	 *            appended and the H2 connection is saved directly)
	 *
	 * @return ReurnType of type Boolean holding the success information<br>
	 *         true -> operation successfull<br>
	 *         false -> operation not successfull!<br>
	 *         or null if nothing was saved
	 */
	public static ReturnType saveDatabaseConnection(DatabaseType type, beanMySQLConnection myslSettings,
			boolean calledOnStart) {

		Encrypter enc = new Encrypter();

		// myslSettings and its server value must not be null, since the server's length is read in
		// the branch conditions.
		String mysqlIP = myslSettings.getMysqlServer();
		String mysqlPort = myslSettings.getMysqlPort();
		String mysqlDBName = myslSettings.getMysqlDB();
		String mysqlUser = myslSettings.getMysqlUser();
		String mysqlPass = myslSettings.getMysqlPassword();

		String mysqlConnectionString = DatabaseFunctions.getConnectionString(DatabaseType.getMysqlType().getName(),
				mysqlIP, mysqlPort, mysqlDBName, mysqlUser, mysqlPass);
		// The MySQL string is encrypted up front, but only the MySQL branch saves it. The H2 paths
		// replace it with the encrypted H2 default.
		String encrypted = enc.encrypt(mysqlConnectionString);

		ReturnType rt = new ReturnType();
		OptionProperties fakturaProperties = new OptionProperties();
		String restartText = "";

		if (!calledOnStart)
			restartText = " Das Programm wird jetzt geschlossen. Bitte starten Sie dieses neu!";

		// If database was changed to H2 db
		if ((type.getTypeId() == DatabaseType.getH2Type().getTypeId()) && (mysqlIP.length() > 2 && mysqlPort.length() > 1)) {

			Object[] options = { "Speichern und Neustart", "Abbrechen" };

			// Ask if data should still be saved
			int choice = JOptionPane.showOptionDialog(new JFrame(),
					"Sie haben MySQL-Verbindungsdaten eingetragen, "
							+ "aber benutzen eine H2-Datenbankverbindung.\n"
							+ "Die MySQL-Verbindung wird beim Auswahl einer "
							+ "H2-Verbindung nicht gespeichert!\nSicher das "
							+ "Sie diese Einstellungen speichern möchten?",
					"Datenbankverwaltung speichern", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null,
					options, options[0]);

			if (0 == choice) {
				encrypted = enc
						.encrypt(Constants.H2_DEFAULT_CONNECTION);
				fakturaProperties.saveSettingsInFile("DB_CONNECTION", encrypted);

				rt.boolValue = true;
				rt.stringValue = "Datenbankverbindung wurde erfolgreich gespeichert!" + restartText;

				return rt;
			}

			// If MySQL connection values are given
		} else if (type.getTypeId() == DatabaseType.getMysqlType().getTypeId() && mysqlIP.length() > 0) {

			try {
				ConnectionDB connectionDB = new ConnectionDB(DatabaseType.getMysqlType().getName(), mysqlIP,
						mysqlPort, mysqlDBName, mysqlUser, mysqlPass);

				// Check if database was reachable
				// AND if the user has global PROCESS right
				if (pingDatabase(connectionDB)) {
					if (haveUserGlobalProccessRights(connectionDB)) {

						fakturaProperties.saveSettingsInFile("DB_CONNECTION", encrypted);

						rt.boolValue = true;
						rt.stringValue = "Datenbankverbindung wurde erfolgreich gespeichert!" + restartText;
						connectionDB.getConn().close();
						return rt;
					} else {
						rt.boolValue = false;
						rt.stringValue = "Datenbankverbindung zu " + mysqlIP + " nicht erfolgreich! Der User"
								+ " benötigt das globale Recht 'PROCESS' " + "auf dem Datenbankserver!";
						return rt;
					}
				} else {
					rt.boolValue = false;
					rt.stringValue = "Datenbankverbindung zu " + mysqlIP + " nicht erfolgreich! "
							+ "Bitte überprüfen Sie Ihre MySQL-Zugangsdaten!";
					return rt;
				}
			} catch (Exception ex) {
				rt.boolValue = false;
				rt.stringValue = "Datenbankverbindung zu " + mysqlIP + " nicht erfolgreich! "
						+ "Bitte überprüfen Sie Ihre MySQL-Einstellungen!";
				return rt;
			}
			// Check if MySQL was chosen but no server given
		} else if ((type.getTypeId() == DatabaseType.getMysqlType().getTypeId()) && mysqlIP.length() == 0) {

			rt.boolValue = false;
			rt.stringValue = "Datenbankverbindung wurde nicht gespeichert! " + "Bitte geben Sie einen MySQL-Server an!";
			return rt;
		}
		// Check if switch from MySQL to H2 db
		else {

			// This is reached when H2 is chosen with short or empty MySQL fields. The stored
			// session connection decides what happens. If it currently names MySQL, the setting is
			// switched to the H2 default. Otherwise only a start-up call writes the H2 default,
			// and every other case returns null.
			String[] connectionArray = DatabaseFunctions.getConnectionArray(enc.decrypt(Session.DBConnection));

			if (connectionArray != null
					&& connectionArray[0].equalsIgnoreCase(DatabaseType.getMysqlType().getName())) {
				encrypted = enc
						.encrypt(Constants.H2_DEFAULT_CONNECTION);
				fakturaProperties.saveSettingsInFile("DB_CONNECTION", encrypted);

				rt.boolValue = true;
				rt.stringValue = "Die Datenbank wurde auf die H2-Verbindung erfolgreich umgestellt." + restartText;
				return rt;
				// on start save the H2 connection directly
			} else if (type.getTypeId() == DatabaseType.getH2Type().getTypeId() && calledOnStart) {
				// Only this path also updates Session.DBConnection. The other paths change the
				// settings file alone.
				Session.DBConnection = enc.encrypt(Constants.H2_DEFAULT_CONNECTION);
				fakturaProperties.saveSettingsInFile("DB_CONNECTION", Session.DBConnection);

				rt.boolValue = true;
				rt.stringValue = "Die Datenbankverbindung zur H2-Datenbank wurde erfolgreich gespeichert!";
				return rt;
			}
		}

		return null;
	}

	/**
	 * @return the application's default connection if available, otherwise
	 *         <code>null</code>
	 */
	public static ConnectionDB isDBReachable() {
		try {
			// Exceptions from the pool are logged and reported as null, the same as an absent
			// connection.
			ConnectionDB db = ConnectionPool.getConnApplication();
			if (db == null) {
				return null;
			}

			return db;
		} catch (Exception e) {
			logger.error(LoggingMarkers.DATABASE, "", e);
		}
		return null;
	}

	/**
	 * Tries to establish a database connection with given connection and
	 * executes a simple query on default database "settings" and returns the
	 * result as boolean.
	 *
	 * @param db
	 *            the database connection
	 *
	 * @return <code>true</code> if query on default database was successfull,
	 *         otherwise <code>false</code>
	 */
	public static boolean pingDatabase(ConnectionDB db) {
		try {
			if (db == null) {
				return false;
			}

			Statement statement;
			statement = db.getConn().createStatement();
			ResultSet resultSet;
			// At least one row is needed, so an empty settings table gives false just like a
			// failed connection. All exceptions are swallowed.
			resultSet = statement.executeQuery("Select * from settings");

			while (resultSet.next()) {
				return true;
			}

			statement.close();
			resultSet.close();

		} catch (Exception e) {

		}

		return false;
	}

	/**
	 * Tries to establish a database connection with given connection and
	 * executes a simple query to check if the user has the need global
	 * PROCCESS right and returns the result as boolean.
	 *
	 * @param db
	 *            the database connection
	 *
	 * @return <code>true</code> if PROCCESS right is set, otherwise
	 *         <code>false</code>
	 */
	public static boolean haveUserGlobalProccessRights(ConnectionDB db) {
		try {
			if (db == null) {
				return false;
			}

			Statement statement;
			statement = db.getConn().createStatement();
			ResultSet resultSet;
			// SHOW ENGINE INNODB STATUS needs the global PROCESS privilege in MySQL, so any row
			// coming back is taken as having that right. Any exception yields false.
			resultSet = statement.executeQuery("SHOW ENGINE INNODB STATUS");

			while (resultSet.next()) {
				return true;
			}

			statement.close();
			resultSet.close();

		} catch (Exception e) {

		}
		return false;
	}

	/**
	 * Converts special characters from a String into characters that can be
	 * used in HTML 4.01 and makes them unicode compatible. Uses this method
	 * with vartiante = 0.
	 *
	 * @param s
	 *            String which should be checked for special characters
	 * @return returns the parameter String 's' with correct unicode characters
	 */
	public static String convertSpecialCharsToHTMLCompatibleUnicode(String s) {
		return GeneralFunctions.convertSpecialCharsToHTMLCompatibleUnicode(s, 0);
	}

	/**
	 * Converts special characters from a String into characters that can be
	 * used in HTML 4.01 and makes them unicode compatible. 0 as a standard
	 * variante so this method works with a quite normal text. Variante 1 and
	 * 2 replace fewer characters.
	 *
	 * @param s
	 *            String which should be checked for special characters
	 * @param variante
	 *            the replacement variant (0, 1 or 2), other values leave
	 *            's' unchanged
	 * @return returns the parameter String 's' with correct unicode characters
	 */
	public static String convertSpecialCharsToHTMLCompatibleUnicode(String s, Integer variante) {
		// Null input returns null. The variant is unboxed for the comparison, so a null variante
		// throws a NullPointerException.
		if (s == null) {
			return s;
		}
		if (variante == 0) {
			// The ampersand is replaced first. Otherwise the "&" inside every entity added later
			// would be escaped a second time. Line breaks become "<br />" only after "<" and ">"
			// are escaped, so that tag is left intact. "\" and "$" go through replace, which takes
			// them literally.
			return s.replaceAll("&", "&#38;").replaceAll("<", "&#60;").replaceAll(">", "&#62;")
					.replaceAll("\n", "<br />").replaceAll("\"", "&#34;").replaceAll("!", "&#33;")
					.replaceAll("€", "&#8364;").replaceAll("%", "&#37;").replace("\\", "&#92;").replace("$", "&#36;");
		} else if (variante == 1) {
			// Variant 1 keeps line breaks, quotes, the euro sign, backslashes and dollar signs
			// unchanged.
			return s.replaceAll("&", "&#38;").replaceAll("<", "&#60;").replaceAll(">", "&#62;").replaceAll("!", "&#33;")
					.replaceAll("%", "&#37;");
		} else if (variante == 2) {
			// Variant 2 keeps "<", ">" and the euro sign unchanged.
			return s.replaceAll("&", "&#38;").replaceAll("\n", "<br />").replaceAll("\"", "&#34;").replaceAll("!",
					"&#33;").replaceAll("%", "&#37;").replace("\\", "&#92;").replace("$", "&#36;");
		}

		return s;

	}

	/**
	 * Empty main-method
	 * 
	 * @param args
	 */
	public static void main(String[] args) {

	}

	/**
	 * Creates a CSV-file with the given name inside Constants.TMP_FOLDER (or
	 * at a location chosen by the user if saveSearchDir is set) and adds each
	 * String inside given rows-list as a new line.
	 * 
	 * @param fileNameWithoutEnding
	 * @param rows
	 * @param saveSearchDir
	 * @return the created file or <code>null</code> if the user cancelled
	 * @throws FileNotFoundException
	 * @throws IOException
	 */
	public static File createCsv(String fileNameWithoutEnding, Collection<String> rows, boolean saveSearchDir)
			throws FileNotFoundException, IOException {

		String fileName = Constants.TMP_FOLDER + "/" + fileNameWithoutEnding + ".csv";

		if (saveSearchDir) {
			FileNameExtensionFilter filter = new FileNameExtensionFilter("CSV-Datei (*csv)", "csv");

			try {
				// getUserChosenFile returns null on cancel. The NullPointerException from
				// getAbsolutePath is what turns a cancel into a null return.
				fileName = getUserChosenFile(filter, fileNameWithoutEnding + " exportieren", "Speichern unter")
						.getAbsolutePath();
			}
			// Maybe user clicked on "cancel"?
			catch (NullPointerException ex) {
				return null;
			}

		}

		// The user may type a name without an extension in the dialog, so ".csv" is appended here.
		// The check ignores case.
		if (!fileName.toLowerCase().endsWith(".csv")) {
			fileName += ".csv";
		}

		File csvOutputFile = new File(fileName);

		// The old file is deleted first because the stream below opens in append mode. Without
		// this, rows would be added to the end of an earlier export.
		if (csvOutputFile.exists()) {
			csvOutputFile.delete(); // Delete the old file
		}

		// The file is written as ISO-8859-1, so characters outside that charset are not kept as
		// they are. Each row ends with the platform line separator.
		try (BufferedWriter bw = new BufferedWriter(new OutputStreamWriter(
				new FileOutputStream(csvOutputFile, true), StandardCharsets.ISO_8859_1))) {
			for (String row : rows) {
				bw.append(row);
				bw.write(System.lineSeparator());
			}
		}

		return csvOutputFile;
	}

	/**
	 * Adds surrounding with quotes as neccessary, escapes contained quotes as
	 * per RFC4180
	 * 
	 * Additionally changes all - to space if the string starts with - and
	 * replaces line breaks with spaces
	 * 
	 * @param str
	 * @return
	 */
	public static String escapeStringForCsv(String str) {
		if (str == null) {
			return "";
		}

		// Quoting is decided on the original text. A value whose only special characters are line
		// breaks is therefore still quoted after they become spaces.
		boolean mustQuote = str.contains(",") || str.contains("\"") || str.contains("\r") || str.contains("\n");

		// A leading "-" turns every hyphen into a space, not just the first: "-5-3" becomes " 5
		// 3". Strings with a hyphen only elsewhere keep it.
		str = str.startsWith("-") ? str.replaceAll("-", " ") : str;
		str = str.replaceAll("\r", " ");
		str = str.replaceAll("\n", " ");

		if (mustQuote) {
			StringBuilder sb = new StringBuilder();

			sb.append("\"");

			// Each quote is doubled inside the surrounding quotes, e.g. a"b becomes "a""b".
			for (char nextChar : str.toCharArray()) {
				sb.append(nextChar);

				if (nextChar == '"') {
					sb.append("\"");
				}
			}

			sb.append("\"");
			return sb.toString();
		} else {
			return str;
		}
	}

	/**
	 * Returns given date as a csv-compatible-time format
	 * 
	 */
	public static String escapeStringForCsv(Date date) {
		SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy");
		return escapeStringForCsv(sdf.format(date));
	}

	/**
	 * Converts given object into string and adds surrounding with quotes as
	 * neccessary, escapes contained quotes as per RFC4180
	 * 
	 * Additionally changes all - to space if the string starts with - and
	 * replaces line breaks with spaces
	 * 
	 * @param str
	 * @return
	 */
	public static String escapeStringForCsv(Object str) {

		// A null Object becomes the text "null" here, unlike the String overload, which returns
		// "".
		return escapeStringForCsv(String.valueOf(str));
	}

	/**
	 * Shows a jfilechooser with given filter (may be null) and set dialog
	 * title to given title
	 * 
	 * @return the selected file or <code>null</code> if "cancel" was clicked
	 */
	public static File getUserChosenFile(FileNameExtensionFilter filter, String dialogTitle, String buttonTitle) {
		return getUserChosenFile(null, filter, dialogTitle, buttonTitle);
	}

	/**
	 * Shows a jfilechooser with given filter (may be null), sets dialog
	 * title to given title and navigated to given file or directory
	 * 
	 * @return the selected file or <code>null</code> if "cancel" was clicked
	 */
	public static File getUserChosenFile(File file, FileNameExtensionFilter filter, String dialogTitle,
			String buttonTitle) {

		JFileChooser jfc = file != null ? new JFileChooser(file) : new JFileChooser();
		jfc.setFileSelectionMode(JFileChooser.FILES_ONLY);
		jfc.setMultiSelectionEnabled(false);
		jfc.setDialogTitle(dialogTitle);

		if (filter != null) {
			jfc.setFileFilter(filter);
		}
		// The export path setting is applied after the constructor, so an existing directory there
		// overrides the location of the given file.
		Setting DefaultExportPath = SettingDAO.getSetting("default_export_path","Standard-Pfad für Export etc.", "");
		if (DefaultExportPath.getValue() != ""){
			File fPath = new File(DefaultExportPath.getValue());
			// set current directory iff exists and is directory
			if (fPath.exists() && fPath.isDirectory()){
				jfc.setCurrentDirectory(fPath);
			}
		}
		
		int result = jfc.showDialog(null, buttonTitle);
		jfc.setVisible(true);

		return result == JFileChooser.APPROVE_OPTION ? jfc.getSelectedFile() : null;
	}
    /**
     * Schreibt eine HashMap in die Datei die
     * als Parameter übergeben wird. Pfade vorher komplett ausschreiben und evtl.
     * eine neue Datei anlegen!
     * @param map
     * @param filename
     */
    public static void writeHashmapToFile(HashMap<String, String> map, String filename){

			// Keys are copied into a TreeMap so lines come out in ascending key order. A null key
			// throws a NullPointerException there.
			String outputFilePath =filename;

			// sort keys
			TreeMap<String,String> map2 = new TreeMap<>(map);
			// An existing file is overwritten and written in the platform default charset, one
			// "key:value" line per entry.
			File file = new File(outputFilePath);
			BufferedWriter bf = null;

      try{
                //create new BufferedWriter for the output file
                bf = new BufferedWriter(new FileWriter(file));


      Set s = map2.entrySet();

      //Move next key and value of the map by iterator
      Iterator it = s.iterator();

          while(it.hasNext() )
          {
          // key=value separator this by Map.Entry to get key and value
          Map.Entry m =(Map.Entry)it.next();

          String key = (String)m.getKey();
          String value = (String)m.getValue();

          bf.write(key + ":" + value);

          //new line
          bf.newLine();
          }
          bf.flush();

      } catch(IOException e){
        e.printStackTrace();
      }

      finally{
        try{
          //always close the writer
        bf.close();
        }catch(Exception e){}
    }
    }

}
