/*
 * STAND-IN for LicenseModuleOBFaktura, the external licence module of SigmaFaktura (a separate vendor
 * library, not part of this program and not available here). The real module checks a licence key against
 * user, e-mail and place and returns the program version the key unlocks; faktura_root treats 1, 3 and 4
 * (4 = Pro) as licensed. This stand-in refuses every key: it always returns 0 (no valid licence).
 * It creates no key and lets no key pass; without the real module only the free version can be chosen.
 */
package de.bridalin.license;

public final class LicenseModuleOBFaktura {

    private LicenseModuleOBFaktura() {
    }

    /**
     * @return the licensed program version; always 0 here (= key refused)
     */
    public static int validateObFakturaLicense(String key, String user, String email, String place, boolean startCheck) {
        return 0;
    }
}
