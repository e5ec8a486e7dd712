package de.bridalin.general;

import de.bridalin.data.settings.SettingDAO;
import de.bridalin.settings.Constants;
import de.bridalin.util.MessageBox;
import de.bridalin.util.RFEUtil;

import java.awt.Desktop;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URISyntaxException;
import java.sql.Blob;
import java.sql.SQLException;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.logging.Level;

import javax.swing.JFileChooser;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.filechooser.FileFilter;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.tree.TreePath;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class GeneralFunctions {

    private static final Logger logger = LogManager.getLogger();

    /**
     * This counter is appended to the millisecond timestamp so files created within the same
     * millisecond still get distinct names. incrementAndGet is safe across threads.
     */
    private static final AtomicInteger tmpFileCounter = new AtomicInteger();

    /**
     * Set width, min width and max width of the column to the same value
     *
     * @param column
     * @param width
     */
    public static void setColumnWidth(TableColumn column, int width) {
        // Equal min and max widths pin the column, so the user cannot resize it.
        column.setWidth(width);
        column.setMinWidth(width);
        column.setMaxWidth(width);
    }

    /**
     * Set the fixed width of the column with the given identifier
     *
     * @param identifer
     * @param width
     */
    public static void setColumnWidth(TableColumnModel columnModel, Object identifer, int width) {
        setColumnWidth(getColumn(columnModel, identifer), width);
    }

    /**
     * Just a little shortcut to make code far more readable
     *
     * @param colmodel
     * @param anObject
     * @return
     */
    public static TableColumn getColumn(TableColumnModel colmodel, Object anObject) {
        // getColumnIndex throws IllegalArgumentException when no column has this identifier.
        return colmodel.getColumn(colmodel.getColumnIndex(anObject));
    }

    /**
     * return an empty string when string is null
     *
     * @param str
     * @return
     */
    public static String stringIsNull(String str) {
        if (str == null) {
            return "";
        } else {
            return str;
        }
    }

    public static String formatDateToString(Date date) {
        return new SimpleDateFormat("dd.MM.yyyy").format(date);
    }

    public static Date formatStringToDate(String date) {
        try {
            return new SimpleDateFormat("dd.MM.yyyy").parse(date);
        } catch (ParseException ex) {
            java.util.logging.Logger.getLogger(GeneralFunctions.class.getName()).log(Level.SEVERE, null, ex);
        }

        return null;
    }

    public static String formatDateToTimestamp(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
    }

    public static Date formatStringToTimestamp(String date) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(date);
        } catch (ParseException ex) {
            java.util.logging.Logger.getLogger(GeneralFunctions.class.getName()).log(Level.SEVERE, null, ex);
        }

        return null;
    }

    /**
     * format the given double to a string. gives back "-" if double is null
     *
     * @param d
     * @return
     */
    public static String formatDouble(Double d) {
        // Grouping and decimal separators come from the default locale: 1234.5 gives "1,234.50" in
        // an English locale and "1.234,50" in a German one.
        return (d == null) ? "-" : String.format("%,.2f", d);
    }

    /**
     * format the given double to a string followed by the default currency.
     * gives back "-" if double is null
     *
     * @param d
     * @return
     */
    public static String formatDoubleToCurrency(Double d) {
        return (d == null) ? "-" : String.format("%,.2f " + SettingDAO.getDefaultCurrency().getValue(), d);
    }

    /**
     * Null or non-numeric input yields 0, so a result of 0 does not tell a parsed zero from a
     * failure.
     */
    public static Integer convertStringToInteger(String value) {
        Integer rInt = 0;

        try {
            rInt = Integer.parseInt(value);
        } catch (Exception ex) {

        }
        return rInt;
    }

    /**
     * Same rule as the integer variant: null or unparseable input yields 0.0.
     */
    public static Double convertStringToDouble(String value) {
        Double rDouble = 0.0;

        try {
            rDouble = Double.parseDouble(value);
        } catch (Exception ex) {

        }
        return rDouble;
    }

    /**
     * Only "true", in any letter case, gives true. Null throws inside the try and yields false.
     */
    public static boolean convertStringToBoolean(String value) {
        boolean rBool = false;
        try {
            return (value.equalsIgnoreCase("true"));
        } catch (Exception ex) {
            return rBool;
        }
    }

    /**
     * Check if entered value in given textfield is a double, if so, format it
     * with given format string, otherwise replace it with alternate String
     *
     * @param textField the TextComponent to check and manipulate
     * @param format
     * @param alternateText
     */
    public static void checkIfParseableDoubleAndFormatAlterOtherwise(JTextField textField, String format, String alternateText) {
        try {

            // This parses with the default locale's separators and stops at the first character it
            // cannot use, so "12abc" becomes 12. Only text with no leading number, including empty
            // text, gets the alternate text.
            NumberFormat nf = NumberFormat.getInstance();
            double doubleToFormat = nf.parse(textField.getText()).doubleValue();
            textField.setText(String.format(format, doubleToFormat));

        } catch (ParseException e) {
            // Value not parseable into a double
            logger.trace("Value entered into " + textField.getName() + " was not an Double, so altered it to " + alternateText);
            textField.setText(alternateText);
        }
    }

    /**
     * Checks if given JTextField is empty
     *
     * @param txt The text field to check
     * @return true when empty, false otherwise
     */
    public static boolean txtIsEmpty(JTextField txt) {
        // Only the exact empty string counts; whitespace-only text is not empty.
        if (txt.getText().equalsIgnoreCase(""))
            return true;

        return false;
    }

    /**
     * Saves the expansion state of a JTree
     *
     * @param tree
     * @return
     */
    public static Enumeration<TreePath> saveExpansionState(JTree tree) {
        // getExpandedDescendants returns null when the root is not expanded, and
        // loadExpansionState accepts that null.
        return tree.getExpandedDescendants(new TreePath(tree.getModel().getRoot()));
    }

    /**
     * Helper to open a file chooser for database management tasks and return
     * the file chosen.
     *
     * It restricts files shown to database files and directories.
     *
     * Also, only one file may be chosen and drag and drop is not allowed
     *
     * @return The chosen file, or null if nothing was chosen
     */
    public static File openFileChooserForDBManagement() {
        return openFileChooserForDBManagement(JFileChooser.FILES_AND_DIRECTORIES, JFileChooser.OPEN_DIALOG);
    }

    /**
     * Helper to open a file chooser for database management tasks and return
     * the file chosen.
     *
     * It restricts files shown to database files and directories.
     *
     * Also, only one file may be chosen and drag and drop is not allowed
     *
     * @return The chosen file, or null if nothing was chosen
     */
    public static File openFileChooserForDBManagement(int fileSelectionMode, int dialogtype) {

        final JFileChooser chooser = new JFileChooser("Verzeichnis wählen");
        chooser.setDialogType(dialogtype);
        chooser.setFileSelectionMode(fileSelectionMode);

        // If we want to save some db backup, propose a filename
        if (JFileChooser.SAVE_DIALOG == dialogtype) {
            // The proposed name has no extension and no colon in the time, e.g. "Sicherung vom
            // dd.MM.yyyy 1430".
            SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy HHmm");
            chooser.setSelectedFile(new File("Sicherung vom " + sdf.format(new Date())));
        }
        chooser.setMultiSelectionEnabled(false);
        chooser.setDragEnabled(false);

        // Manipulate the filechooser to accept db files, only!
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
                if (f.isDirectory()) {
                    return true;
                }
                // This matches the suffix "db" without a dot and ignores case, so both "backup.DB"
                // and "xdb" are accepted.
                return f.getName().toLowerCase().endsWith(extension);
            }
        });

        chooser.setVisible(true);

        int result = 0;
        // Only SAVE_DIALOG shows a save dialog; every other dialog type shows an open dialog.
        if (JFileChooser.SAVE_DIALOG == dialogtype) {
            result = chooser.showSaveDialog(null);
        } else {
            result = chooser.showOpenDialog(null);
        }

        File inputFile = null;

        // Cancel, closing the dialog or an error leave the result unapproved, so null is returned.
        if (result == JFileChooser.APPROVE_OPTION) {
            inputFile = chooser.getSelectedFile();
        }

        chooser.setVisible(false);

        return inputFile;
    }

    /**
     * Every created file will get the current time and a running number as filename
     *
     * @param blob blob to write in file
     * @param fileExtension the fileextension with dot, like .PDF for example
     * @return path of the written file (TMP_FOLDER + timestring + extension)
     */
    public static String createTmpFileFromBlob(Blob blob, String fileExtension) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        // The name is the 17-digit timestamp, "_" and the counter; with ".pdf" it becomes "<17
        // digits>_3.pdf".
        return createFileFromBlob(blob, fileExtension, sdf.format(new Date()) + "_" + tmpFileCounter.incrementAndGet());
    }

    /**
     * Writes the given blob into a file in the tmp folder with the given
     * name and file extension. Normally used to write a blob of a database row
     * into a file so it can be opened.
     *
     * @param blob blob to write in file
     * @param fileExtension the fileextension with DOT, like .PDF or whatever
     * @param filename name that should be used for writing (opening will be
     * filename + extension)
     * @return
     */
    public static String createFileFromBlob(Blob blob, String fileExtension, String filename) {
        // The path stays null only when blob or extension is null. Otherwise it is returned even
        // when writing failed, so a non-null result does not prove the file exists.
        String path = null;
        if (blob != null && fileExtension != null) {
            try {
                // Create a temp file with given path and infos to write blob into
                path = Constants.TMP_FOLDER + filename + fileExtension;
                File f = new File(path);
                BufferedOutputStream os = new BufferedOutputStream(new FileOutputStream(f));
                // The blob length is cast to int, so the content must fit into a single int-sized
                // byte array.
                try {
                    // Blob positions start at 1
                    os.write(blob.getBytes(1L, (int) blob.length()), 0, (int) blob.length());
                } catch (SQLException ex) {
                    logger.error("Couldn't write blob to file", ex);
                }
                os.flush();
                os.close();
            } catch (IOException ex) {
                logger.error("Couldn't write blob to file", ex);
            }
        }

        return path;
    }

    public static void browse(String url) {
        // Catching Throwable turns any failure, including errors, into a logged message box
        // instead of letting it propagate.
        try {
            RFEUtil.showHtmlInBrowser(url);
        } catch (Throwable ex) {
            logger.error("Failed to open " + url + " in a browser", ex);
            MessageBox.showMessage("Fehler beim Öffnen des Links");
        }
    }

    public static void openMailto(String mail) {
        // Specific causes are caught first so the user sees a matching message. Anything else
        // falls through to the generic one.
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
     * Open a given file in user's default programm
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
     * Nothing happens when the file is missing, not writable or a non-empty directory. The result
     * of delete itself is not checked.
     */
    public static void deleteFile(String fileName) {
        File f = new File(fileName);

        if (!f.exists()) {
            return;
        }

        if (!f.canWrite()) {
            return;
        }

        if (f.isDirectory()) {
            String[] files = f.list();

            // Directory not empty
            if (files.length > 0) {
                return;
            }
        }

        // If any of the tests failed, this code wouldn't have been reached
        f.delete();
    }

    public static void cleanupTMPFolder() {
        // Only direct entries are removed. File.delete fails on non-empty subdirectories, so they
        // stay, and the folder itself is kept.
        File tmp = new File(Constants.TMP_FOLDER);
        if (tmp.exists()) {
            String[] entries = tmp.list();
            for (String s : entries) {
                File currentFile = new File(tmp.getPath(), s);
                currentFile.delete();
            }
        }
    }

    /**
     * Load previously saved states of expansion of a tree
     *
     * @param tree
     * @param enumeration
     */
    public static void loadExpansionState(JTree tree, Enumeration<TreePath> enumeration) {
        if (enumeration != null) {
            while (enumeration.hasMoreElements()) {
                TreePath treePath = enumeration.nextElement();
                tree.expandPath(treePath);
            }
        }
    }

    public static Date makeDateInclusive(Date date) {
        // The time moves to 23:59:59 on the same day so the date can serve as the inclusive end of
        // a range. Milliseconds are kept from the input.
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.set(Calendar.HOUR_OF_DAY, 23);
        cal.set(Calendar.MINUTE, 59);
        cal.set(Calendar.SECOND, 59);

        return cal.getTime();
    }

    /**
     * Tells whether the billing type with the given id offers payment options
     *
     * @param id the billingtype id to check
     * @return true when justified, otherwise false
     */
    public static boolean isBillingTypeWithPaymentOptions(int id) {
        return id == 4 || id == 5 || id == 6 || id == 10 || id == 11;
    }

    /**
     * Returns the first object in the list with the given id, or null
     */
    public static SearchableById findObjectById(ArrayList<? extends SearchableById> list, int id) {
        // The first match wins, and a null list throws NullPointerException.
        for (SearchableById object : list) {
            if (object.getId() == id) {
                return object;
            }
        }

        return null;
    }

    public static boolean isAnyNonSumBillingPositionType(int typeId) {
        return typeId == 4 || typeId == 5 || typeId == 3;
    }

    /**
     * format color to html hex-format to enable bgcolor usage in html generated
     * 'graphics'
     *
     * @param r
     * @param g
     * @param b
     * @return
     */
    public static String colorToHex(int r, int g, int b) {
        return "#" + toBrowserHexValue(r) + toBrowserHexValue(g) + toBrowserHexValue(b);
    }

    /**
     * Hex-format rgb values. So need two digits all the time
     *
     * @param number
     * @return
     */
    private static String toBrowserHexValue(int number) {
        // Masking with 0xff keeps only the low byte, so 256 becomes "00" and -1 becomes "FF".
        // Padding gives two digits, so colorToHex(255, 10, 0) is "#FF0A00".
        StringBuilder builder = new StringBuilder(Integer.toHexString(number & 0xff));
        while (builder.length() < 2) {
            builder.insert(0, "0");
        }
        return builder.toString().toUpperCase();
    }

    /**
     * Converts a given string to (special) char so it's correctly displayed in
     * pdf generator
     *
     * @param s the string that is to be converted
     * @return the converted string
     */
    public static String convertSpecialCharsToHTMLCompatibleUnicode(String s) {
        return convertSpecialCharsToHTMLCompatibleUnicode(s, 0);
    }

    /**
     * Converts a given string to (special) char so it's correctly displayed in
     * pdf generator. Allows differing variants
     *
     * @param s the string that is to be converted
     * @param variante: Variant_0 (default): Replace &amp; &lt; &gt; " ! € % as
     * well as NewLine to <br /> entity. Variant_1: Replace &amp; &lt; &gt; ! %.
     * Variant_2: Replace &amp; " ! % as well as NewLine to <br />
     * @return the converted string
     */
    public static String convertSpecialCharsToHTMLCompatibleUnicode(String s, Integer variante) {
        // Null passes through unchanged.
        if (s == null) {
            return s;
        }

        // variante is unboxed here, so null throws NullPointerException. Unknown variants return
        // the text unchanged.
        if (variante == 0) {
            // & must be replaced first. Otherwise the & of every entity added later would be
            // escaped again, turning "<" into "&#38;#60;".
            return s.replaceAll("&", "&#38;")
                    .replaceAll("<", "&#60;")
                    .replaceAll(">", "&#62;")
                    .replaceAll("\n", "<br />")
                    // # convert all special char to their numeric html entity
                    .replaceAll("\"", "&#34;")
                    .replaceAll("!", "&#33;")
                    .replaceAll("€", "&#8364;")
                    .replaceAll("%", "&#37;");
        } else if (variante == 1) {
            return s.replaceAll("&", "&#38;")
                    .replaceAll("<", "&#60;")
                    .replaceAll(">", "&#62;")
                    // # convert all special char to their numeric html entity
                    .replaceAll("!", "&#33;")
                    .replaceAll("%", "&#37;");
        } else if (variante == 2) {
            return s.replaceAll("&", "&#38;")
                    .replaceAll("\n", "<br />")
                    // # convert all special char to their numeric html entity
                    .replaceAll("\"", "&#34;")
                    .replaceAll("!", "&#33;")
                    .replaceAll("%", "&#37;");
        } else {
            return s;
        }
    }
}
