/*
 * Mutable holder that ties a style string to a printmodel and a style type by their ids. One
 * constructor takes a known id; the other leaves the id unset, for a style that has none yet.
 */
package de.bridalin.data.printmodel;

public class PrintmodelStyle {

    /**
     * -1 marks a style without an assigned id; only the four-argument constructor or setId
     * replaces it.
     */
    private int id = -1;
    private int printmodelId;
    private int printmodelStyleTypeId;
    private String style;

    public PrintmodelStyle(int id, int printmodelId, int printmodelStyleTypeId, String style) {
        this.id = id;
        this.printmodelId = printmodelId;
        this.printmodelStyleTypeId = printmodelStyleTypeId;
        this.style = style;
    }

    /**
     * The id stays at -1, so getId returns -1 until setId is called.
     */
    public PrintmodelStyle(int printmodelId, int printmodelStyleTypeId, String style) {
        this.printmodelId = printmodelId;
        this.printmodelStyleTypeId = printmodelStyleTypeId;
        this.style = style;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getPrintmodelId() {
        return printmodelId;
    }

    public void setPrintmodelId(int printmodelId) {
        this.printmodelId = printmodelId;
    }

    public int getPrintmodelStyleTypeId() {
        return printmodelStyleTypeId;
    }

    public void setPrintmodelStyleTypeId(int printmodelStyleTypeId) {
        this.printmodelStyleTypeId = printmodelStyleTypeId;
    }

    public String getStyle() {
        return style;
    }

    public void setStyle(String style) {
        this.style = style;
    }

}
