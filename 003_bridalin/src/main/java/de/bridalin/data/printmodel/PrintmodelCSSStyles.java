/*
 * Supplies CSS fragments and a font list for building printed pages. Some constants are property
 * prefixes that callers finish with a value and unit; others are complete declarations such as
 * bold or a thin grey border. getCSSForFooterDisplay picks one of three @page rule sets by a
 * numeric mode. getCSSForPageMargin turns a PrintmodelStyleConfig into pixel margins, once for all
 * pages and once for the first page.
 */
package de.bridalin.data.printmodel;

import java.util.ArrayList;

public class PrintmodelCSSStyles {

	/**
	 * Entries ending in a colon need a value and closing semicolon from the caller, for example
	 * FONT_SIZE plus 12px; gives font-size:12px;. Entries ending in a semicolon are complete
	 * declarations.
	 */
	public static final String FONT_COLOR 		= "color:";
	public static final String FONT_FAMILY 		= "font-family:";
	public static final String FONT_SIZE 		= "font-size:";
	public static final String FONT_BOLD 		= "font-weight:bold;";
	public static final String FONT_ITALIC 		= "font-style:italic;";
	public static final String FONT_SMALL_CAPS 	= "font-variant:small-caps;";
	public static final String FONT_UNDERLINED 	= "text-decoration:underline;";
	public static final String HIDE_BLOCK 	= "display:none;";
	
	public static final String WIDTH 			= "width:";
	public static final String HEIGHT 			= "height:";

	public static final String MARGIN_TOP 		= "margin-top:";
	public static final String MARGIN_BOTTOM 	= "margin-bottom:";
	public static final String MARGIN_LEFT 		= "margin-left:";
	public static final String MARGIN_RIGHT 	= "margin-right:";

	/**
	 * Complete border declarations a caller can concatenate directly onto a style string, one per
	 * side.
	 */
	public static final String BORDER_LEFT_DEFAULT   = "border-left: 0.001cm solid #333333;";
	public static final String BORDER_RIGHT_DEFAULT  = "border-right: 0.001cm solid #333333;";
	public static final String BORDER_TOP_DEFAULT    = "border-top: 0.001cm solid #333333;";
	public static final String BORDER_BOTTOM_DEFAULT = "border-bottom: 0.001cm solid #333333;";

	/**
	 * Builds a new list of eight font names on each call, so changes a caller makes to it do not
	 * carry over to later calls.
	 */
	public static ArrayList<String> getFontFamilies() {
		ArrayList<String> fonts = new ArrayList<String>();
		fonts.add("Arial");
		fonts.add("Comic Sans MS");
		fonts.add("Courier New");
		fonts.add("Helvetica");
		fonts.add("MS Sans Serif");
		fonts.add("Tahoma");
		fonts.add("Times New Roman");
		fonts.add("Verdana");
		
		return fonts;
	}
	
	/**
	 * Mode 0 sets only margins: top 0 on the first page and 2cm on later pages, with no footer
	 * element. Mode 1 places the running footer element at the bottom centre of the first page
	 * only. Any other value, such as 2 or -1, places it on every page.
	 */
	public static String getCSSForFooterDisplay(Integer footerDisplay) {
		String css = "";
		if (footerDisplay == 0) {
			css = " /*footerDisplay1*/ @page :first { " +
					"  margin: 0cm 1cm 0cm 1cm; " +
					" } " +
					" @page { " +
					" margin: 2cm 1cm 0cm 1cm; " +
					" } ";
		} else if (footerDisplay == 1) {
			css = " /*footerDisplay2*/ @page :first { " +
					"  @bottom-center { " +
					" content: element(footer); " +
					" }; " +
					" } ";

		} else {
			css = " /*footerDisplay3*/ @page { " +
					"  @bottom-center { " +
					" content: element(footer); " +
					" }; " +
					" } ";
		}
		
		return css;
	}

	/**
	 * Liefert die Seitenränder (allgemein und erste Seite) als CSS,
	 * leer wenn keine Konfiguration übergeben wird
	 */
	public static String getCSSForPageMargin(PrintmodelStyleConfig config) {
		// An empty string when config is null, so callers can append the result without checking.
		String css = "";
		if (config != null) {
			// Each margin is written in pixels, for example a top margin of 20 gives
			// margin-top:20px;. The :first rule carries the separate first-page values from the
			// config.
			css = "/*pageGeneral*/ @page { " +
					PrintmodelCSSStyles.MARGIN_TOP 	 	+ config.getPageMarginTop() + "px; " +
					PrintmodelCSSStyles.MARGIN_BOTTOM 	+ config.getPageMarginBottom() + "px; " +
					PrintmodelCSSStyles.MARGIN_LEFT 	+ config.getPageMarginLeft() + "px; " +
					PrintmodelCSSStyles.MARGIN_RIGHT 	+ config.getPageMarginRight() + "px; " +
			"} " +
			"/*pageFirst*/ @page :first { " +
			PrintmodelCSSStyles.MARGIN_TOP 	 	+ config.getPageFirstMarginTop() + "px; " +
			PrintmodelCSSStyles.MARGIN_BOTTOM 	+ config.getPageFirstMarginBottom() + "px; " +
			PrintmodelCSSStyles.MARGIN_LEFT 	+ config.getPageFirstMarginLeft() + "px; " +
			PrintmodelCSSStyles.MARGIN_RIGHT 	+ config.getPageFirstMarginRight() + "px; " +
			"}"; 
		}
		return css;
	}

}
