/*
 * Loads the per-language translation property files from the print directory and translates print
 * text by language key. The constructor lists the translate_*.properties files and wraps each in
 * TranslateProperties under its language key. It also records the available keys after the fixed
 * entry "DE/AT/CH". translate applies every key/value pair of the chosen language as a regex
 * replacement. The current language is only stored and returned.
 */
package de.bridalin.print;

import de.bridalin.license.TranslateProperties;
import de.bridalin.util.RFEUtil;

import java.util.ArrayList;

public class printTranslator {

    /**
     * Computed once at class load: a fixed absolute path when os.name contains "Mac", otherwise
     * the print folder under the current directory.
     */
    static String TRANSLATE_PROP_DIR = System.getProperty("os.name").contains("Mac") ? "/Applications/SigmaFaktura/dist/print/" : RFEUtil.getCurrentDirectory() + "/print/";
    public static java.io.File[] translateFiles;
    public java.util.Hashtable<String, TranslateProperties> TranslatePropertiesMap;
    private ArrayList<String> lstAvaliableLanguages;
    private String currentLanguage = "";

    public printTranslator() {
        lstAvaliableLanguages = new ArrayList<String>();

        java.io.File dir = new java.io.File(TRANSLATE_PROP_DIR);
        TranslatePropertiesMap = new java.util.Hashtable<String, TranslateProperties>();
        // The static field is replaced by each new instance. When the directory is missing,
        // listFiles returns null and the loop below throws.
        translateFiles = dir.listFiles(new java.io.FilenameFilter() {

            @Override
            public boolean accept(java.io.File dir, String name) {
                return name.startsWith("translate_") && name.endsWith(".properties");
            }
        });

        // "DE/AT/CH" is listed without a map entry, so getLanguageProperties returns null for it.
        lstAvaliableLanguages.add("DE/AT/CH");
        for (java.io.File myTranslatefile : translateFiles) {

            TranslateProperties tp = new TranslateProperties(myTranslatefile.getAbsolutePath());
            TranslatePropertiesMap.put(tp.getLanguageKey().toString(), tp);
            lstAvaliableLanguages.add(tp.getLanguageKey().toString());

        }

    }

    public String translate(String source, String languageKey) {
        String ret = source;
        // An unknown key leaves tp null and makes the next line throw. Keys act as regex patterns
        // in Hashtable order, which the language leaves unspecified, so a later rule can rewrite
        // an earlier rule's output.
        TranslateProperties tp = TranslatePropertiesMap.get(languageKey);
        java.util.Enumeration e = tp.getPropOptions().keys();
        while (e.hasMoreElements()) {
            String nextString = e.nextElement().toString();
            String translatedString = tp.getPropOptions().get(nextString).toString();
            ret = ret.replaceAll(nextString, translatedString);

        }

        return ret;
    }

    public TranslateProperties getLanguageProperties(String strLanguageKey) {
        return this.TranslatePropertiesMap.get(strLanguageKey);
    }

    public ArrayList<String> getAvailableLanguages() {
        return this.lstAvaliableLanguages;
    }

    public static void main(String[] args) {
        printTranslator pT = new printTranslator();
        pT.translate("rechnung", "EN");

    }

    /**
     * @return the currentLanguage
     */
    public String getCurrentLanguage() {
        return currentLanguage;
    }

    /**
     * @param currentLanguage the currentLanguage to set
     */
    public void setCurrentLanguage(String currentLanguage) {
        this.currentLanguage = currentLanguage;
    }
}
