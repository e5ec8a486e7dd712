/*
 * Declares an empty public class with no fields or methods.
 */
package de.bridalin.htmlfiles.ordermenu;

public class HTMLFilesOrderMenuHelp {

}
