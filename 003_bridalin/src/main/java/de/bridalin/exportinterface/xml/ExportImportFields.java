/*
 * Joins the export and import field contracts, so one field type can serve both directions.
 */
package de.bridalin.exportinterface.xml;

public interface ExportImportFields<C> extends de.bridalin.exportinterface.xml.Exportable.ExportableFields<C>, de.bridalin.exportinterface.xml.Importable.ImportableFields<C> {

}
