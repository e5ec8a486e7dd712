/*
 * Holds one attachment record: the numeric links to a billing, an article and a contact, the file
 * name, type, note and date added, plus the file content as a database Blob. AttachmentDAO builds
 * these from result rows and writes them back. It uses an id of -1 to choose between insert and
 * update, and it reads new content from the public filePath field.
 */
package de.bridalin.data.attachment;

import java.sql.Blob;
import java.util.Date;

public class Attachment  {

  /**
   * -1 marks a record not yet stored; AttachmentDAO.save inserts such a record and then replaces
   * the id with the generated key.
   */
  private   int id = -1;

  private     long billingid;

  private     int articleid;

  private     int contactid;

  private     String filename;

  private     String filetype;

  private     String note;

  private     Date date_added;

  /**
   * Set only when a row carried content or through setFile; the two shorter constructors leave it
   * null.
   */
  private     java.sql.Blob file;

   /**
    * Local path of a file to upload; AttachmentDAO.save reads it only when it is non-null and
    * non-empty, and parseAttachment does not fill it from the database.
    */
   public   String  filePath;



    /**
     * Shows only filename and filetype, so the ids, the note and the content stay out of the
     * string.
     */
    @Override
    public String toString() {
        return "Attachment{" +
                "filename=" + filename +
                ", filetype=" + filetype +
                '}';
    }


  public Attachment() {

  }

  /**
   * Leaves id at -1, so save treats the resulting object as new and inserts it.
   */
  public Attachment(long billingid, int articleid, int contactid, String filename, String filetype, String note, Date date_added) {

    this.billingid = billingid;

    this.articleid = articleid;

    this.contactid = contactid;

    this.filename = filename;

    this.filetype = filetype;

    this.note = note;

    this.date_added = date_added;

    this.file = null;

  }

  public Attachment(int id, long billingid, int articleid, int contactid, String filename, String filetype, String note, Date date_added) {
    this.id = id;

    this.billingid = billingid;

    this.articleid = articleid;

    this.contactid = contactid;

    this.filename = filename;

    this.filetype = filetype;

    this.note = note;

    this.date_added = date_added;

    this.file = null;

  }

  /**
   * Only constructor that takes content; the other two leave file null.
   */
  public Attachment(int id, long billingid, int articleid, int contactid, String filename, String filetype, String note, Date date_added, java.sql.Blob file) {

    this.billingid = billingid;

    this.articleid = articleid;

    this.contactid = contactid;

    this.filename = filename;

    this.filetype = filetype;

    this.note = note;

    this.date_added = date_added;

    this.file = file;

    this.id = id;

  }

  // Create Getter und Setter

  public int getId() {

    return this.id;

  }

  public void setId(int id) {

    this.id = id;

  }

  public long getBillingid() {

    return this.billingid;

  }

  public void setBillingid(int billingid) {

    this.billingid = billingid;

  }

  public int getArticleid() {

    return this.articleid;

  }

  public void setArticleid(int articleid) {

    this.articleid = articleid;

  }

  public int getContactid() {

    return this.contactid;

  }

  public void setContactid(int contactid) {

    this.contactid = contactid;

  }

  public String getFilename() {

    return this.filename;

  }

  public void setFilename(String filename) {

    this.filename = filename;

  }

  public String getFiletype() {

    return this.filetype;

  }

  public void setFiletype(String filetype) {

    this.filetype = filetype;

  }

  public String getNote() {

    return this.note;

  }

  public void setNote(String note) {

    this.note = note;

  }

  public Date getDate_added() {

    return this.date_added;

  }

  public void setDate_added(Date date_added) {

    this.date_added = date_added;

  }

  public Blob getFile() {

    return this.file;

  }

  public void setFile(Blob file) {

    this.file = file;

  }


}
