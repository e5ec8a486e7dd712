package de.bridalin.data.printmodel;

/**
 * Realisiert eine bearbeitbare Textvorlage.
 * Die Texte sind global nutzbar, d.h. sie sind unabhängig von den einzelnen Druckvorlagen.
 *
 * @param identifer
 * 			Der Bezeichner soll den Zweck des Textfeldes möglichst genau beschreiben.
 * @param text
 * 			Hier wird der Text angegeben, den die Textvorlagen enthält.
 * @param essential
 * 			Hiermit wird gekennzeichnet, ob das Feld Elementar ist.
 */
public class PrintmodelText implements Comparable<PrintmodelText> {
	
	private int id = -1;
	private String identifer;
	private String text;
	private boolean essential = false;
	
	public PrintmodelText() {
		
	}

	/**
	 * @param id
	 * @param identifer
	 * @param text
	 * @param essential 
	 */
	public PrintmodelText(int id, String identifer, String text, boolean essential) {
		this.id = id;
		this.identifer = identifer;
		this.text = text;
		this.essential = essential;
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
	 * @return the identifer
	 */
	public String getIdentifer() {
		return identifer;
	}
	
	/**
	 * @param identifer the identifer to set
	 */
	public void setIdentifer(String identifer) {
		this.identifer = identifer;
	}
	
	/**
	 * @return the text
	 */
	public String getText() {
		return text;
	}
	
	/**
	 * @param text the text to set
	 */
	public void setText(String text) {
		this.text = text;
	}
	
	
	/**
	 * @return essential
	 */
	public boolean isEssential() {
		return essential;
	}
	
	
	/**
	 * @param essential
	 */
	public void setEssential(boolean essential) {
		this.essential = essential;
	}

	@Override
	public String toString() {	
		return this.identifer;
	}

	@Override
	public int compareTo(PrintmodelText o) {
		return this.identifer.compareTo(o.identifer);
	}	
}
