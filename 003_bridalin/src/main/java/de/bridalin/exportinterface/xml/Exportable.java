/*
 * Contract for records written by XMLExportFaktura: a field list, string data looked up by field
 * name, and the name and id written as attributes.
 */
package de.bridalin.exportinterface.xml;

public interface Exportable<C> {

    ExportableFields<C>[] getFields();

    String getData(String aFieldname);

    String getExportName();

    String getExportId();

    interface ExportableFields<C> {

        String getName();

        String getTitle();

    }
}
