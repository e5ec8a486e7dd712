/*
 * Declares an empty public class with no fields or methods.
 */
package de.bridalin.htmlfiles.print;

public class HTMLFilesPrint {

}
