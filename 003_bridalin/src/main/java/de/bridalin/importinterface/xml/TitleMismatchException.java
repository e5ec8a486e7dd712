/*
 * Checked exception type with no members or message of its own.
 */
package de.bridalin.importinterface.xml;

public class TitleMismatchException extends Exception {

}
