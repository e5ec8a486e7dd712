/*
 * Holds the style settings of one print model element and turns them into, and back out of, a CSS
 * declaration string. The String constructor starts from the field defaults and overwrites only
 * what its substring searches find. createCSSString writes the fields back in a fixed order, and
 * createCSSClass wraps that output in a selector block. Flags are recognised only in the exact
 * spelling the writer emits (no spaces, trailing semicolon, fixed border width and colour), so
 * parser and writer must change together. Footer and page-margin settings replace the whole
 * generated string with output from PrintmodelCSSStyles.
 */
package de.bridalin.data.printmodel;

import java.util.ArrayList;
import java.util.Collections;

public class PrintmodelStyleConfig {

    private String fontColor = "#000000";
    private Integer fontSize = 12;
    /**
     * The default already carries double quotes, so createCSSString writes it unchanged.
     */
    private String fontFamily = "\"Arial\"";
    private boolean underlined = false;
    private boolean italic = false;
    private boolean bold = false;
    private boolean smallcaps = false;

    private boolean display = true;

    private boolean showBorderBottom = false;
    private boolean showBorderLeft = false;
    private boolean showBorderRight = false;
    private boolean showBorderTop = false;

    private Integer width = 0;
    private Integer height = 0;

    /**
     * Ranges 0 to 2 when set by the parser, from the markers footerDisplay1 to footerDisplay3; it
     * only affects output while isFooter is true.
     */
    private Integer footerDisplay = 2;
    private boolean isFooter = false;

    /**
     * Set by either the pageGeneral or the pageFirst marker. While true, createCSSString returns
     * only the page-margin CSS.
     */
    private boolean isPageMargin = false;
    private Integer pageMarginTop = 2;
    private Integer pageMarginLeft = 1;
    private Integer pageMarginBottom = 2;
    private Integer pageMarginRight = 1;

    /**
     * These margins are filled only from the text after a pageFirst marker; the general page
     * margins are kept in separate fields.
     */
    private Integer pageFirstMarginTop = 0;
    private Integer pageFirstMarginLeft = 1;
    private Integer pageFirstMarginBottom = 2;
    private Integer pageFirstMarginRight = 1;

    public PrintmodelStyleConfig() {
    }

    /**
     * Settings not found in the string keep their defaults, so a null or empty string gives the
     * same object as the no-argument constructor.
     */
    public PrintmodelStyleConfig(String cssStyle) {
        convertStringToPrintmodelStyleConftig(cssStyle);
    }

    /**
     * Each setting is looked for independently, at its first occurrence in the whole string.
     */
    private void convertStringToPrintmodelStyleConftig(String cssStyle) {
        if (cssStyle != null && cssStyle.length() > 0) {

            if (cssStyle.contains("font-size:")) {
                this.fontSize = getIntegerFromPixelValue(cssStyle, "font-size:");
            }

            if (cssStyle.contains("width:")) {
                this.width = getIntegerFromPixelValue(cssStyle, "width:");
            }

            if (cssStyle.contains("height:")) {
                this.height = getIntegerFromPixelValue(cssStyle, "height:");
            }

            // Copies the characters after "font-family:" up to the first ';' or the end of the
            // string. Any quotes are kept, so font-family:"Arial"; stores "Arial" with its quotes.
            if (cssStyle.contains("font-family:")) {
                int indexOf = cssStyle.indexOf("font-family:");
                String substring = cssStyle.substring(indexOf);
                substring = substring.replaceAll("font-family:", "");
                String family = "";
                if (substring != null && substring.length() > 0) {
                    for (char c : substring.toCharArray()) {
                        try {
                            if (c == ';') {
                                break;
                            } else {
                                family += c;
                            }
                        } catch (Exception e) {
                            break;
                        }
                    }
                }
                this.fontFamily = family;
            }

            // Takes the value after the first occurrence of "color:" up to the next ';'. For
            // example, color:#ff0000;font-size:12px; gives #ff0000.
            if (cssStyle.contains("color:")) {
                int indexOf = cssStyle.indexOf("color:");
                String substring = cssStyle.substring(indexOf);
                substring = substring.replaceAll("color:", "");
                String color = "";
                if (substring != null && substring.length() > 0) {
                    for (char c : substring.toCharArray()) {
                        try {
                            if (c == ';') {
                                break;
                            } else {
                                color += c;
                            }
                        } catch (Exception e) {
                            break;
                        }
                    }
                }
                this.fontColor = color;
            }

            // These flags match only the exact declaration text, including the semicolon, that
            // createCSSString writes.
            if (cssStyle.contains("text-decoration:underline;")) {
                this.underlined = true;
            }

            if (cssStyle.contains("font-style:italic;")) {
                this.italic = true;
            }

            if (cssStyle.contains("font-weight:bold;")) {
                this.bold = true;
            }

            if (cssStyle.contains("font-variant:small-caps;")) {
                this.smallcaps = true;
            }

            if (cssStyle.contains("display:none;")) {
                this.display = false;
            }

            // Borders are detected only by the exact declaration createCSSString produces. Any
            // other width, colour or spacing leaves the flag false.
            if (cssStyle.contains("border-bottom: 0.001cm solid #333333;")) {
                this.showBorderBottom = true;
            }
            if (cssStyle.contains("border-top: 0.001cm solid #333333;")) {
                this.showBorderTop = true;
            }
            if (cssStyle.contains("border-left: 0.001cm solid #333333;")) {
                this.showBorderLeft = true;
            }
            if (cssStyle.contains("border-right: 0.001cm solid #333333;")) {
                this.showBorderRight = true;
            }

            // The first marker found wins, in the order 1, 2, 3, and each maps to one less:
            // footerDisplay2 gives footerDisplay 1 and isFooter true.
            if (cssStyle.contains("footerDisplay1")) {
                this.footerDisplay = 0;
                this.isFooter = true;
            } else if (cssStyle.contains("footerDisplay2")) {
                this.footerDisplay = 1;
                this.isFooter = true;
            } else if (cssStyle.contains("footerDisplay3")) {
                this.footerDisplay = 2;
                this.isFooter = true;
            }

            // Margins are read from the text after the first pageGeneral marker, up to the next
            // one if there is one. Each margin takes the first matching property within that part.
            if (cssStyle.contains("pageGeneral")) {
                String[] split = cssStyle.split("pageGeneral");
                if (split != null && split.length > 1) {
                    this.pageMarginTop = getIntegerFromPixelValue(split[1], "margin-top:");
                    this.pageMarginLeft = getIntegerFromPixelValue(split[1], "margin-left:");
                    this.pageMarginRight = getIntegerFromPixelValue(split[1], "margin-right:");
                    this.pageMarginBottom = getIntegerFromPixelValue(split[1], "margin-bottom:");
                    this.isPageMargin = true;
                }
            }
            if (cssStyle.contains("pageFirst")) {
                String[] split = cssStyle.split("pageFirst");
                if (split != null && split.length > 1) {
                    this.pageFirstMarginTop = getIntegerFromPixelValue(split[1], "margin-top:");
                    this.pageFirstMarginLeft = getIntegerFromPixelValue(split[1], "margin-left:");
                    this.pageFirstMarginRight = getIntegerFromPixelValue(split[1], "margin-right:");
                    this.pageFirstMarginBottom = getIntegerFromPixelValue(split[1], "margin-bottom:");
                    this.isPageMargin = true;
                }
            }

        }
    }

    /**
     * Builds the declarations in the order colour, size, family, text flags, display, size box,
     * then borders top, right, left, bottom. With all defaults the result is
     * color:#000000;font-size:12px;font-family:"Arial";.
     */
    public String createCSSString() {
        String cssValue = "";

        if (fontColor != null && fontColor.length() > 0) {
            cssValue = "color:" + fontColor + ";";
        }

        if (fontSize != null && fontSize > 0) {
            cssValue += "font-size:" + fontSize + "px;";
        }

        if (fontFamily != null && fontFamily.length() > 0) {
            // A family without a leading quote is wrapped in quotes, so Times becomes "Times" and
            // "Arial" stays as it is.
            String quotedFamily = fontFamily.startsWith("\"") ? fontFamily : "\"" + fontFamily + "\"";
            cssValue += "font-family:" + quotedFamily + ";";
        }

        if (underlined) {
            cssValue += "text-decoration:underline;";
        }

        if (italic) {
            cssValue += "font-style:italic;";
        }

        if (bold) {
            cssValue += "font-weight:bold;";
        }

        if (smallcaps) {
            cssValue += "font-variant:small-caps;";
        }

        if (!display) {
            cssValue += "display:none;";
        }

        // A width or height of 0 (the default) is left out of the output entirely.
        if (width > 0) {
            cssValue += "width:" + width + "px;";
        }

        if (height > 0) {
            cssValue += "height:" + height + "px;";
        }

        if (showBorderTop) {
            cssValue += "border-top: 0.001cm solid #333333;";
        }
        if (showBorderRight) {
            cssValue += "border-right: 0.001cm solid #333333;";
        }
        if (showBorderLeft) {
            cssValue += "border-left: 0.001cm solid #333333;";
        }
        if (showBorderBottom) {
            cssValue += "border-bottom: 0.001cm solid #333333;";
        }

        // The footer and page-margin results replace everything built above instead of adding to
        // it. When both flags are set, the page-margin CSS wins because it is assigned last.
        if (isFooter) {
            cssValue = PrintmodelCSSStyles.getCSSForFooterDisplay(this.footerDisplay);
        }

        if (isPageMargin) {
            cssValue = PrintmodelCSSStyles.getCSSForPageMargin(this);
        }

        return cssValue;
    }

    /**
     * For example, ".title" with default settings gives .title{
     * color:#000000;font-size:12px;font-family:"Arial";}. A null or empty class name gives an
     * empty string, although the declarations are still built first.
     */
    public String createCSSClass(String className) {
        String css = "";
        String createCSSString = this.createCSSString();
        if (className != null && className.length() > 0) {
            css = className + "{ " + createCSSString + "}";
        }
        return css;
    }

    /**
     * Cuts the text from the first occurrence of the property onward and removes the property
     * name. It then reads the unbroken run of digits at the start and builds the number place by
     * place. For "font-size:14px;" the digits are [1,4]; reversed to [4,1], they give 4×1 + 1×10 =
     * 14. A value that starts with a space or a non-digit yields 0. The parser checks contains()
     * first for font-size, width and height.
     */
    public Integer getIntegerFromPixelValue(String cssStyle, String style) {
        int returnValue = 0;
        int indexOf = cssStyle.indexOf(style);
        String substring = cssStyle.substring(indexOf);
        substring = substring.replaceAll(style, "");
        ArrayList<Integer> fontSizeValues = new ArrayList<Integer>();
        if (substring != null && substring.length() > 0) {
            for (char c : substring.toCharArray()) {
                try {
                    // Parsing one character at a time means the first non-digit, such as the 'p'
                    // of px, throws and ends the scan.
                    int parseInt = Integer.parseInt(c + "");
                    fontSizeValues.add(parseInt);
                } catch (Exception e) {
                    break;
                }
            }
        }
        if (!fontSizeValues.isEmpty()) {
            int multiplikator = 1;
            Collections.reverse(fontSizeValues);
            for (Integer size : fontSizeValues) {
                returnValue += (size * multiplikator);
                multiplikator *= 10;
            }
        }
        return returnValue;
    }

    public boolean isDisplay() {
        return display;
    }

    public void setDisplay(boolean display) {
        this.display = display;
    }

    public String getFontColor() {
        return fontColor;
    }

    public void setFontColor(String fontColor) {
        this.fontColor = fontColor;
    }

    public Integer getFontSize() {
        return fontSize;
    }

    public void setFontSize(Integer fontSize) {
        this.fontSize = fontSize;
    }

    public String getFontFamily() {
        return fontFamily;
    }

    public void setFontFamily(String fontFamily) {
        this.fontFamily = fontFamily;
    }

    public boolean isUnderlined() {
        return underlined;
    }

    public void setUnderlined(boolean underlined) {
        this.underlined = underlined;
    }

    public boolean isItalic() {
        return italic;
    }

    public void setItalic(boolean italic) {
        this.italic = italic;
    }

    public boolean isBold() {
        return bold;
    }

    public void setBold(boolean bold) {
        this.bold = bold;
    }

    public boolean isSmallcaps() {
        return smallcaps;
    }

    public void setSmallcaps(boolean smallcaps) {
        this.smallcaps = smallcaps;
    }

    public boolean isShowBorderBottom() {
        return showBorderBottom;
    }

    public void setShowBorderBottom(boolean showBorderBottom) {
        this.showBorderBottom = showBorderBottom;
    }

    public boolean isShowBorderTop() {
        return showBorderTop;
    }

    public void setShowBorderTop(boolean showBorderTop) {
        this.showBorderTop = showBorderTop;
    }

    public boolean isShowBorderLeft() {
        return showBorderLeft;
    }

    public void setShowBorderLeft(boolean showBorderLeft) {
        this.showBorderLeft = showBorderLeft;
    }

    public boolean isShowBorderRight() {
        return showBorderRight;
    }

    public void setShowBorderRight(boolean showBorderRight) {
        this.showBorderRight = showBorderRight;
    }

    public Integer getWidth() {
        return width;
    }

    public void setWidth(Integer width) {
        this.width = width;
    }

    public Integer getHeight() {
        return height;
    }

    public void setHeight(Integer height) {
        this.height = height;
    }

    public Integer getFooterDisplay() {
        return footerDisplay;
    }

    /**
     * The value is passed to PrintmodelCSSStyles.getCSSForFooterDisplay only while isFooter is
     * true.
     */
    public void setFooterDisplay(Integer footerDisplay) {
        this.footerDisplay = footerDisplay;
    }

    public boolean isIsFooter() {
        return isFooter;
    }

    /**
     * Setting this to true makes createCSSString return only the footer CSS, dropping the font,
     * size and border declarations.
     */
    public void setIsFooter(boolean isFooter) {
        this.isFooter = isFooter;
    }

    public Integer getPageMarginTop() {
        return pageMarginTop;
    }

    public void setPageMarginTop(Integer pageMarginTop) {
        this.pageMarginTop = pageMarginTop;
    }

    public Integer getPageMarginLeft() {
        return pageMarginLeft;
    }

    public void setPageMarginLeft(Integer pageMarginLeft) {
        this.pageMarginLeft = pageMarginLeft;
    }

    public Integer getPageMarginBottom() {
        return pageMarginBottom;
    }

    public void setPageMarginBottom(Integer pageMarginBottom) {
        this.pageMarginBottom = pageMarginBottom;
    }

    public Integer getPageMarginRight() {
        return pageMarginRight;
    }

    public void setPageMarginRight(Integer pageMarginRight) {
        this.pageMarginRight = pageMarginRight;
    }

    public Integer getPageFirstMarginTop() {
        return pageFirstMarginTop;
    }

    public void setPageFirstMarginTop(Integer pageFirstMarginTop) {
        this.pageFirstMarginTop = pageFirstMarginTop;
    }

    public Integer getPageFirstMarginLeft() {
        return pageFirstMarginLeft;
    }

    public void setPageFirstMarginLeft(Integer pageFirstMarginLeft) {
        this.pageFirstMarginLeft = pageFirstMarginLeft;
    }

    public Integer getPageFirstMarginBottom() {
        return pageFirstMarginBottom;
    }

    public void setPageFirstMarginBottom(Integer pageFirstMarginBottom) {
        this.pageFirstMarginBottom = pageFirstMarginBottom;
    }

    public Integer getPageFirstMarginRight() {
        return pageFirstMarginRight;
    }

    public void setPageFirstMarginRight(Integer pageFirstMarginRight) {
        this.pageFirstMarginRight = pageFirstMarginRight;
    }

    public boolean isIsPageMargin() {
        return isPageMargin;
    }

    /**
     * While true, createCSSString returns only the page-margin CSS for this object, which takes
     * precedence even over a footer setting.
     */
    public void setIsPageMargin(boolean isPageMargin) {
        this.isPageMargin = isPageMargin;
    }

}
