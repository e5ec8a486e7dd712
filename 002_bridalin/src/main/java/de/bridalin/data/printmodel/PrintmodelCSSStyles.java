/*
 * Builds the CSS text used to style print models: property prefixes and fixed declarations for
 * callers to combine, a shared list of font family names, and `@page` rules for footers and page
 * margins. `initFontFamilies` fills the static list. It adds eight fixed names first. On Windows
 * it then registers the user's own .ttf/.otf files with the local graphics environment. Last, it
 * appends every family the environment reports, so a name can appear twice. `getFontFamilies`
 * hands out that same list instance, which stays empty until `initFontFamilies` has run.
 */
package de.bridalin.data.printmodel;

import de.bridalin.print.PrintAndExport;
import de.bridalin.settings.Constants;

import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.io.File;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

public class PrintmodelCSSStyles {
    /**
     * Constants ending in a colon are prefixes, so the caller appends a value and the closing
     * semicolon. Constants ending in a semicolon are complete declarations.
     */
    public static final String FONT_COLOR = "color:";
    public static final String FONT_FAMILY = "font-family:";
    public static final String FONT_SIZE = "font-size:";
    public static final String FONT_BOLD = "font-weight:bold;";
    public static final String FONT_ITALIC = "font-style:italic;";
    public static final String FONT_SMALL_CAPS = "font-variant:small-caps;";
    public static final String FONT_UNDERLINED = "text-decoration:underline;";
    
    public static final String HIDE_BLOCK = "display:none;";
    
    public static final String WIDTH = "width:"; // 655px;
    public static final String HEIGHT = "height:"; // 31px;
    public static final String MARGIN_TOP = "margin-top:"; // 65px;
    public static final String MARGIN_BOTTOM = "margin-bottom:"; // 15px;
    public static final String MARGIN_LEFT = "margin-left:"; // 45px;
    public static final String MARGIN_RIGHT = "margin-right:"; // 10px;
    public static final String BORDER_LEFT_DEFAULT = "border-left: 0.001cm solid #333333;";
    public static final String BORDER_RIGHT_DEFAULT = "border-right: 0.001cm solid #333333;";
    public static final String BORDER_TOP_DEFAULT = "border-top: 0.001cm solid #333333;";
    public static final String BORDER_BOTTOM_DEFAULT = "border-bottom: 0.001cm solid #333333;";

    /**
     * Mutable shared state read by every caller of `getFontFamilies`; it is filled only by
     * `initFontFamilies`.
     */
    public static ArrayList<String> arrFontFamilies = new ArrayList<>();
    
    public static void initFontFamilies() {
        // Clearing first lets repeated calls rebuild the list instead of appending a second copy.
        arrFontFamilies.clear();
        arrFontFamilies.add("Arial");
        arrFontFamilies.add("Comic Sans MS");
        arrFontFamilies.add("Courier New");
        arrFontFamilies.add("Helvetica");
        arrFontFamilies.add("MS Sans Serif");
        arrFontFamilies.add("Tahoma");
        arrFontFamilies.add("Times New Roman");
        arrFontFamilies.add("Verdana");
        
        GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
        
        // Only `WINDOWS` has a case, so on any other system the method goes straight to listing
        // the families the environment already knows.
        switch (Constants.getOperatingSystem()) {
            case WINDOWS:
                // Points at the per-user Fonts folder under the Local directory next to the one
                // named by `APPDATA`.
                String userFontPath = System.getenv("APPDATA") + "\\..\\Local\\Microsoft\\Windows\\Fonts\\";
                File[] fontFiles = new File(userFontPath).listFiles();
                // `listFiles` returns null when the folder does not exist or cannot be read, and
                // then nothing is registered.
                if (fontFiles != null) {
                    for (File ff : fontFiles) {
                        if (ff.isFile()) {
                            // The extension test is case-insensitive, so "FONT.TTF" matches too.
                            if (ff.getName().toLowerCase().endsWith(".ttf") || ff.getName().toLowerCase().endsWith(".otf")) {
                                try {
                                    // Registering here comes before `getAvailableFontFamilyNames`
                                    // below, so these user fonts appear in its result.
                                    ge.registerFont(Font.createFont(Font.TRUETYPE_FONT, ff));
                                } 
                                catch (Throwable ex) {
                                    // A failing file is logged and skipped, and the loop goes on
                                    // with the remaining files.
                                    ex.printStackTrace();
                                    Logger.getLogger(PrintAndExport.class.getName()).log(Level.SEVERE, null, ex);
                                }
                            }
                        }
                    }
                }
                break; 
        }
        
        String[] fontFamilies = ge.getAvailableFontFamilyNames();
        for(String ff : fontFamilies) {
            arrFontFamilies.add(ff);
        }
    }
    
    public static ArrayList<String> getFontFamilies() {
        return arrFontFamilies;
    }
    
    /**
     * A value of 0 gives first-page and other-page margins with no running footer. A value of 1
     * places the footer element only on the first page, and any other value places it on every
     * page. A null argument throws `NullPointerException` when it is unboxed for the comparison.
     */
    public static String getCSSForFooterDisplay(Integer footerDisplay) {
        String css = "";
        if(footerDisplay == 0) {
            css = " /*footerDisplay1*/ @page :first {   margin: 0cm 1cm 0cm 1cm;  }  @page {  margin: 2cm 1cm 0cm 1cm;  } ";
        } else if(footerDisplay == 1) {
            css = " /*footerDisplay2*/ @page :first {   @bottom-center {  content: element(footer);  };  } ";
        } else {
            css = " /*footerDisplay3*/ @page {   @bottom-center {  content: element(footer);  };  } ";
        }
        return css;
    }
    
    public static String getCSSForPageMargin(PrintmodelStyleConfig config) {
        String css = "";
        if(config != null) {
            css = "/*pageGeneral*/ @page { "
                + "margin-top:" + config.getPageMarginTop() + "px; "
                + "margin-bottom:" + config.getPageMarginBottom() + "px; "
                + "margin-left:" + config.getPageMarginLeft() + "px; "
                + "margin-right:" + config.getPageMarginRight() + "px; } "
                + "/*pageFirst*/ @page :first { "
                + "margin-top:" + config.getPageFirstMarginTop() + "px; "
                + "margin-bottom:" + config.getPageFirstMarginBottom() + "px; "
                + "margin-left:" + config.getPageFirstMarginLeft() + "px; "
                + "margin-right:" + config.getPageFirstMarginRight() + "px; }";
        }
        return css;
    }
 
}
