/*
 * Keeps session state for the whole JVM in static fields: user and language numbers behind
 * accessors, public licence flags, and a demo settings map that is null until assigned.
 */
package de.bridalin.settings;

import java.util.HashMap;

public class Session {

    private static int usernr;
    private static int lnr;

    public static boolean IS_LICENSED = false;
    public static int PAR_LIZENZ_AGREED = 0;
    
    public static HashMap<String, String> demoSettingsFile = null;

    public static int getUsernr() {
        return usernr;
    }

    public static void setUsernr(int usernr) {
        Session.usernr = usernr;
    }

    public static int getLnr() {
        return lnr;
    }

    public static void setLnr(int lnr) {
        Session.lnr = lnr;
    }

}
