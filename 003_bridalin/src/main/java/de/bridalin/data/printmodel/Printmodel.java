/*
 * Holds one print template: a logo kept both as a Swing ImageIcon and as a JDBC Blob, the logo's
 * file extension, text blocks for head, title, top, bottom, header, footer and recipient, and a
 * column layout stored as one string. The column string and a PrintmodelColumns object are two
 * views of the same field. getPrintmodelColumns builds a new object from the string on every call,
 * and setPrintmodelColumns writes back that object's saved form. Edits made to a returned
 * PrintmodelColumns therefore do not show up here until the object is passed back to the setter.
 */
package de.bridalin.data.printmodel;

import de.bridalin.data.settings.PrintmodelColumns;

import java.sql.Blob;

import javax.swing.ImageIcon;

public class Printmodel {
	
	/**
	 * -1 marks a template with no id assigned yet; the no-argument constructor leaves it there.
	 */
	private int id 								= -1;
	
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
	
	/**
	 * Second form of the logo, kept apart from the ImageIcon; neither setter updates the other, so
	 * the two can differ.
	 */
	private Blob logoAsBlob;
	
	public String filePath;
	
	public Printmodel() {
	}

	/**
	 * Fills every field except logoAsBlob and filePath, which stay null until their own setters or
	 * direct assignment run.
	 */
	public Printmodel(int id, ImageIcon logo, String logoFileExtension, String headtext, String title,
					  String textTop, String textBottom, String footer, String header, String recipient,
					  String columns) {
		super();
		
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
	}
	
	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public ImageIcon getLogo() {
		return logo;
	}

	public void setLogo(ImageIcon logo) {
		this.logo = logo;
	}

	public String getHeadtext() {
		return headtext;
	}

	public void setHeadtext(String headtext) {
		this.headtext = headtext;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTextTop() {
		return textTop;
	}

	public void setTextTop(String textTop) {
		this.textTop = textTop;
	}

	public String getTextBottom() {
		return textBottom;
	}

	public void setTextBottom(String textBottom) {
		this.textBottom = textBottom;
	}

	public String getFooter() {
		return footer;
	}

	public void setFooter(String footer) {
		this.footer = footer;
	}

	public String getHeader() {
		return header;
	}

	public void setHeader(String header) {
		this.header = header;
	}

	public String getRecipient() {
		return recipient;
	}

	public void setRecipient(String recipient) {
		this.recipient = recipient;
	}

	public String getLogoFileExtension() {
		return logoFileExtension;
	}

	public void setLogoFileExtension(String logFileExtension) {
		this.logoFileExtension = logFileExtension;
	}

	public Blob getLogoAsBlob() {
		return logoAsBlob;
	}

	public void setLogoAsBlob(Blob logoAsBlob) {
		this.logoAsBlob = logoAsBlob;
	}

	public String getColumns() {
		return columns;
	}

	public void setColumns(String columns) {
		this.columns = columns;
	}

	/**
	 * Parses the current column string on each call, so the result is a fresh object that holds no
	 * link back to this instance.
	 */
	public PrintmodelColumns getPrintmodelColumns() {
		return new PrintmodelColumns(columns);
	}
	
	/**
	 * A null argument is ignored and keeps the previous column string rather than clearing it.
	 */
	public void setPrintmodelColumns(PrintmodelColumns printmodelColumns) {
		if (printmodelColumns != null) {
			this.columns = printmodelColumns.save();
		}
	}
}
