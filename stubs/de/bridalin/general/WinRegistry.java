/*
 * STAND-IN for WinRegistry, the Windows-registry access of the original program (not available here; the
 * registry exists on Windows only). The demo and free-version checks (DemoVersionChecker, faktura_root) keep
 * their start times and remaining days in HKEY_CURRENT_USER; this stand-in keeps the same values in
 * java.util.prefs instead: one Preferences.userRoot() node per key path ("Software\RFE-IT\..." with '\'
 * read as '/'), so the checks run exactly as written and the days are counted on every operating system.
 */
package de.bridalin.general;

import java.lang.reflect.InvocationTargetException;
import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

public final class WinRegistry {

    public static final int HKEY_CURRENT_USER = 0x80000001;

    private WinRegistry() {
    }

    private static Preferences node(int hkey, String key) {
        if (hkey != HKEY_CURRENT_USER) {
            throw new IllegalArgumentException("hkey=" + hkey);
        }
        return Preferences.userRoot().node(key.replace('\\', '/'));
    }

    private static void flush(Preferences node) {
        try {
            node.flush();
        } catch (BackingStoreException e) {
            throw new IllegalArgumentException("Registry (Preferences) nicht beschreibbar: " + node.absolutePath(), e);
        }
    }

    public static void createKey(int hkey, String key)
            throws IllegalArgumentException, IllegalAccessException, InvocationTargetException {
        flush(node(hkey, key));
    }

    /**
     * @return the value, or null if it was never written
     */
    public static String readString(int hkey, String key, String valueName)
            throws IllegalArgumentException, IllegalAccessException, InvocationTargetException {
        return node(hkey, key).get(valueName, null);
    }

    public static void writeStringValue(int hkey, String key, String valueName, String value)
            throws IllegalArgumentException, IllegalAccessException, InvocationTargetException {
        Preferences node = node(hkey, key);
        node.put(valueName, value);
        flush(node);
    }
}
