/*
 * Reads, writes and deletes rows of the attachment table through a pooled application connection
 * and turns each row into an Attachment via parseAttachment. The list and single-row readers
 * append the id to the SQL text and share one execute-and-parse path. save picks insert or update
 * by the -1 id sentinel and streams new content from the attachment's filePath. Every database
 * method catches exceptions and logs them under the DATABASE marker instead of throwing, so
 * callers get an empty list, a blank Attachment or no change. A separate static table caches
 * contacts by id and is filled only by refreshCache.
 */
package de.bridalin.data.attachment;

import de.bridalin.data.contact.Contact;
import de.bridalin.data.contact.ContactDAO;
import de.bridalin.database.ConnectionDB;
import de.bridalin.database.ConnectionPool;
import de.bridalin.general.GeneralFunctions;
import de.bridalin.logging.LoggingMarkers;

import java.io.File;
import java.io.FileInputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class AttachmentDAO {
    private static final Logger logger = LogManager.getLogger();


    /**
     * Keyed by the contact id turned into a decimal string, so contact 42 is stored under "42"; it
     * stays empty until refreshCache runs.
     */
    private static java.util.Hashtable<String, Contact> tabAttachmentCache = new java.util.Hashtable<String, Contact>();

    /**
     * Clears the cache and reloads it with all contacts
     */
    public static void refreshCache() {
        tabAttachmentCache.clear();

        ArrayList<Contact> lstResult = ContactDAO.getContactList();

        for (Contact c : lstResult) {
            tabAttachmentCache.put(c.getId() + "", c);
        }
    }


  /**
   * Returns null when the id is absent or refreshCache has not run yet.
   */
  public static Contact getContactFromCache(int id) {
    return tabAttachmentCache.get(id+"");
  }

    /**
     * Writes the stored content out through GeneralFunctions.createFileFromBlob under a name made
     * of 14 digits (year down to second) followed by the original filename, so report.pdf gets
     * that stamp in front. It returns "" when the content or the file type is null.
     */
    public static String getTMPFileToBlob(Attachment at) {
        String ret = "";

        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        if ( at.getFile() != null && at.getFiletype() != null ) {
            ret  = GeneralFunctions.createFileFromBlob( at.getFile(),"" ,sdf.format(new Date())+at.getFilename()  );
        }

        return ret;

    }

    private static Attachment parseAttachment(ResultSet resultSet) throws SQLException {

        // Ids are read with getInt; billingid is then widened to the long the constructor expects.
        Attachment at = new Attachment(resultSet.getInt("id"), resultSet.getInt("billingid"), resultSet.getInt("articleid"),
                resultSet.getInt("contactid"), resultSet.getString("filename"),
                resultSet.getString("filetype"), resultSet.getString("note"),
                resultSet.getDate("date_added"));

        // Content is read separately, so a failing Blob read is only logged and the attachment
        // still comes back without content.
        try {
            java.sql.Blob b = resultSet.getBlob("file");


            if ( b != null) {
                at.setFile( b    );
            }
        } catch (Exception ex){
            logger.error(LoggingMarkers.DATABASE, "", ex);
        }

        return at;
    }

    /**
     * Runs the whole query and parses every row; on an exception it returns the rows gathered so
     * far, which can be an empty list.
     */
    private static ArrayList<Attachment> getAttachmentListBySQL( String SQL  ){
        ArrayList<Attachment> attachments = new ArrayList<>();

        try{
            ConnectionDB db = ConnectionPool.getConnApplication();

            Statement statement = db.getConn().createStatement();
            ResultSet resultSet = statement.executeQuery(SQL);

            while(resultSet.next()){

                attachments.add(parseAttachment(resultSet));

            }

            if (statement != null) {
                statement.close();
                statement = null;
            }

            if (resultSet != null) {
                resultSet.close();
                resultSet = null;
            }

        }catch (Exception e){
            logger.error(LoggingMarkers.DATABASE, "", e);
        }

        return attachments;

    }

    /**
     * Keeps the last row if several match. With no match or on an error it returns a new
     * Attachment whose id is -1, never null.
     */
    private static Attachment getAttachmentBySQL( String SQL  ){
        Attachment at = new Attachment();

        try{
            ConnectionDB db = ConnectionPool.getConnApplication();

            Statement statement = db.getConn().createStatement();
            ResultSet resultSet = statement.executeQuery(SQL);

            while(resultSet.next()){

                at = parseAttachment(resultSet);
            }

            if (statement != null) {
                statement.close();
                statement = null;
            }

            if (resultSet != null) {
                resultSet.close();
                resultSet = null;
            }

        }catch (Exception e){
            logger.error(LoggingMarkers.DATABASE, "", e);
        }

        return at;

    }

    public static  ArrayList<Attachment> getAttachmentList(){
        String SQL =  "SELECT * FROM attachment";
        return getAttachmentListBySQL(SQL);
    }

    public static  ArrayList<Attachment> getAttachmentListToBilling(long billingid){
        // The numeric id is appended into the SQL text, and the results come back sorted by
        // filename ascending.
        String SQL =  "SELECT * FROM attachment WHERE billingid = " + billingid + " order by filename asc";
        return getAttachmentListBySQL(SQL);
    }

    public static  ArrayList<Attachment> getAttachmentListToContact(int contactid){
        String SQL =  "SELECT * FROM attachment WHERE contactid = " + contactid + " order by filename asc";
        return getAttachmentListBySQL(SQL);
    }

    public static  ArrayList<Attachment> getAttachmentListToArticle(int articleid){
        String SQL =  "SELECT * FROM attachment WHERE articleid = " + articleid + " order by filename asc";
        return getAttachmentListBySQL(SQL);
    }

    public static  Attachment getAttachmentById(int id){
        String SQL =  "SELECT * FROM attachment WHERE id = " + id;
        return getAttachmentBySQL(SQL);
    }


    private   int id = -1;

    private      int billingid;

    private     int articleid;

    private     int contactid;

    private     String filename;

    private     String filetype;

    private     String note;

    private     Date date_added;

    private     java.sql.Blob file;

    /**
     * Does nothing for null. Any exception, including an unreadable file at filePath or a null
     * date_added, is logged rather than thrown.
     */
    public static void save(Attachment at) {
        if (at == null) {
            return;
        }


        try {

            // On the insert path the generated key is copied into the attachment, so a later save
            // of the same object takes the update branch.
            if (at.getId() == -1) {  ///New Attachment
                ConnectionDB db = ConnectionPool.getConnApplication();

                String SQL = "insert into attachment (file, billingid, articleid, contactid, filename, filetype, note, date_added) ";

                SQL = SQL + " values (?, ?, ?, ?, ?, ?, ?, ?) ";

                Connection conn = db.getConn();
                PreparedStatement pStatement = conn.prepareStatement(SQL,Statement.RETURN_GENERATED_KEYS);

                // The length comes from available(), which for a local file stream is the count of
                // bytes still unread; with no path, the file column gets a null stream.
                if ( at.filePath != null && at.filePath.length() > 0 ) {
                    File file = new File(at.filePath);
                    FileInputStream fs = new FileInputStream(file);
                    pStatement.setBinaryStream(1, fs, fs.available());
                } else {
                    pStatement.setBinaryStream(1, null  );
                }

                pStatement.setLong(2, at.getBillingid());

                pStatement.setInt(3, at.getArticleid());

                pStatement.setInt(4, at.getContactid());

                pStatement.setString(5, GeneralFunctions.stringIsNull(at.getFilename()));

                pStatement.setString(6, GeneralFunctions.stringIsNull(at.getFiletype()));

                pStatement.setString(7, GeneralFunctions.stringIsNull(at.getNote()));

                // date_added must be non-null here, since getTime is called on it.
                pStatement.setDate(8, new java.sql.Date(at.getDate_added().getTime()));

                pStatement.execute();

                ResultSet rs = pStatement.getGeneratedKeys();
                if (rs.next()) {
                    at.setId( rs.getInt(1));
                }



                pStatement.close();


            } else { //Update

                ConnectionDB db = ConnectionPool.getConnApplication();

                String SQL = "update attachment  ";

                SQL = SQL + " SET billingid = ?,  articleid = ?,  contactid = ?,  filename = ?,  filetype = ?,  note = ?,  date_added = ? ";

                // The file column joins the update only when a new path is given, so existing
                // content is kept otherwise.
                if ( at.filePath != null && at.filePath.length() > 0 ) {
                    SQL = SQL + " , file = ? ";
                }

                SQL = SQL + " WHERE id = ? ";


                Connection conn = db.getConn();
                PreparedStatement pStatement = conn.prepareStatement(SQL);

                pStatement.setLong(1, at.getBillingid());

                pStatement.setInt(2, at.getArticleid());

                pStatement.setInt(3, at.getContactid());

                pStatement.setString(4, GeneralFunctions.stringIsNull(at.getFilename()));

                pStatement.setString(5, GeneralFunctions.stringIsNull(at.getFiletype()));

                pStatement.setString(6, GeneralFunctions.stringIsNull(at.getNote()));

                pStatement.setDate(7, new java.sql.Date(at.getDate_added().getTime()));

                // The id placeholder shifts with the optional file column. With a file, indexes 1
                // to 7 are the fields, 8 is the content and 9 is the id; without one, the id takes
                // index 8.
                if ( at.filePath != null && at.filePath.length() > 0 ) {
                    File file = new File(at.filePath);
                    FileInputStream fs = new FileInputStream(file);

                    pStatement.setBinaryStream(8, fs, fs.available());
                    pStatement.setInt(9, at.getId());
                } else {
                    pStatement.setInt(8, at.getId());
                }


                pStatement.executeUpdate();

                pStatement.close();

            }

        } catch (Exception e) {
            logger.error(LoggingMarkers.DATABASE, "", e);
        }
    }


    /**
     * Removes the row whose id matches, writing the id as a quoted literal; null input is ignored
     * and errors are only logged.
     */
    public static void delete(Attachment at) {

        if (at == null) {
            return;
        }

        try {
            String SQL = "delete from attachment WHERE id = '" + at.getId() + "'; ";


            ConnectionDB db = ConnectionPool.getConnApplication();
            Statement statement = db.getConn().createStatement();

            statement.executeUpdate(SQL, Statement.RETURN_GENERATED_KEYS);

            if (statement != null) {
                statement.close();
            }

        } catch (Exception e) {
            logger.error(LoggingMarkers.DATABASE, "", e);
        }


    }
}
