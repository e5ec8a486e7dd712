/*
 * Base for import records that save themselves and report feedback.
 */
package de.bridalin.importinterface.xml;

import java.util.ArrayList;

public abstract class ImportClass {

    public abstract ArrayList<ImportFeedback> saveDataToDatabase(int contactId);

}
