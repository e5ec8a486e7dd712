/*
 * Contract for filling an object of type C from named string values: setData takes values by field
 * name, an import id can be set and read, and getImportedObject returns a C.
 */
package de.bridalin.exportinterface.xml;

public interface Importable<C> {

    ImportableFields<C>[] getFields();

    void setData(String aFieldname, String aValue);

    String getImportName();

    void setImportId(String aId);

    String getImportId();

    C getImportedObject();

    interface ImportableFields<C> {

        String getName();

        String getTitle();

    }
}
