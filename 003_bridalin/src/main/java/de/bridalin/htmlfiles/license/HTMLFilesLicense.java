/*
 * Declares an empty public class with no fields or methods.
 */
package de.bridalin.htmlfiles.license;

public class HTMLFilesLicense {

}
