package de.bridalin.data.printmodel;

import de.bridalin.data.settings.PrintmodelColumns;

import java.sql.Blob;

import javax.swing.ImageIcon;

public class Printmodel {

    private int id = -1;
    private ImageIcon logo;
    private String logoFileExtension;
    private String headtext;
    private String title;
    private String textTop;
    private String textBottom;
    private String footer;
    private String header;
    private String recipient;
    private String columns;
    private Blob logoAsBlob;
    private String path_to_watermark;

    public String getPath_to_watermark() {
        return path_to_watermark;
    }

    public void setPath_to_watermark(String path_to_watermark) {
        this.path_to_watermark = path_to_watermark;
    }

    public String filePath;
    
    public Printmodel() {
        
    }
    
    
    public Printmodel(int id, 
                      ImageIcon logo,
                      String logoFileExtension,
                      String headtext,
                      String title,
                      String textTop,
                      String textBottom,
                      String footer,
                      String header,
                      String recipient,
                      String columns) {
        
        this.id = id;
        this.logo = logo;
        this.logoFileExtension = logoFileExtension;
        this.headtext = headtext;
        this.title = title;
        this.textTop = textTop;
        this.textBottom = textBottom;
        this.footer = footer;
        this.header = header;
        this.recipient = recipient;
        this.columns = columns;
        this.path_to_watermark = "";
    }
    public Printmodel(int id,
                      ImageIcon logo,
                      String logoFileExtension,
                      String headtext,
                      String title,
                      String textTop,
                      String textBottom,
                      String footer,
                      String header,
                      String recipient,
                      String columns,
                      String path_to_watermark) {
        
        this.id = id;
        this.logo = logo;
        this.logoFileExtension = logoFileExtension;
        this.headtext = headtext;
        this.title = title;
        this.textTop = textTop;
        this.textBottom = textBottom;
        this.footer = footer;
        this.header = header;
        this.recipient = recipient;
        this.columns = columns;
        this.path_to_watermark = path_to_watermark;

    }

    /**
     * @return the id
     */
    public int getId() {
        return id;
    }

    /**
     * @param id the id to set
     */
    public void setId(int id) {
        this.id = id;
    }

    /**
     * @return the logo
     */
    public ImageIcon getLogo() {
        return logo;
    }

    /**
     * @param logo the logo to set
     */
    public void setLogo(ImageIcon logo) {
        this.logo = logo;
    }

    /**
     * @return the headtext
     */
    public String getHeadtext() {
        return headtext;
    }

    /**
     * @param headtext the headtext to set
     */
    public void setHeadtext(String headtext) {
        this.headtext = headtext;
    }

    /**
     * @return the title
     */
    public String getTitle() {
        return title;
    }

    /**
     * @param title the title to set
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * @return the textTop
     */
    public String getTextTop() {
        return textTop;
    }

    /**
     * @param textTop the textTop to set
     */
    public void setTextTop(String textTop) {
        this.textTop = textTop;
    }

    /**
     * @return the textBottom
     */
    public String getTextBottom() {
        return textBottom;
    }

    /**
     * @param textBottom the textBottom to set
     */
    public void setTextBottom(String textBottom) {
        this.textBottom = textBottom;
    }

    /**
     * @return the footer
     */
    public String getFooter() {
        return footer;
    }

    /**
     * @param footer the footer to set
     */
    public void setFooter(String footer) {
        this.footer = footer;
    }

    /**
     * @return the header
     */
    public String getHeader() {
        return header;
    }

    /**
     * @param header the header to set
     */
    public void setHeader(String header) {
        this.header = header;
    }

    /**
     * @return the recipient
     */
    public String getRecipient() {
        return recipient;
    }

    /**
     * @param recipient the recipient to set
     */
    public void setRecipient(String recipient) {
        
        this.recipient = recipient;
    }

    /**
     * @return the logoFileExtension
     */
    public String getLogoFileExtension() {
        return logoFileExtension;
    }

    /**
     * @param logFileExtension the logoFileExtension to set
     */
    public void setLogoFileExtension(String logFileExtension) {
        this.logoFileExtension = logFileExtension;
    }

    /**
     * @return the logoAsBlob
     */
    public Blob getLogoAsBlob() {
        return logoAsBlob;
    }

    /**
     * @param logoAsBlob the logoAsBlob to set
     */
    public void setLogoAsBlob(Blob logoAsBlob) {
        this.logoAsBlob = logoAsBlob;
    }

    /**
     * @return the columns
     */
    public String getColumns() {
        return columns;
    }

    /**
     * @param columns the columns to set
     */
    public void setColumns(String columns) {
        this.columns = columns;
    }
    
    public PrintmodelColumns getPrintmodelColumns() {
        return new PrintmodelColumns(this.columns);
    }

    public void setPrintmodelColumns(PrintmodelColumns printmodelColumns) {
        if(printmodelColumns != null)
            this.columns = printmodelColumns.save();
    }

}
