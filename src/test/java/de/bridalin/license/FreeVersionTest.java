/*
 * Drives the start-up licence check through its Swing dialogs and asserts what it leaves behind.
 * Each test begins as a new installation: the licence and options files are deleted, the
 * preferences node is cleared and a fresh database is created in a directory of its own. The real
 * files are read once before all tests and written back after them. Tests that run the start check
 * call faktura_root.checkSigmaFreeVersionData on a background thread, because its dialogs are
 * modal. The test thread meanwhile polls Window.getWindows for the expected dialog and presses its
 * buttons through ProgramExit.press, which records any System.exit a press asks for instead of
 * ending the JVM.
 */
package de.bridalin.license;

import static org.junit.jupiter.api.Assertions.*;

import de.bridalin.TestSupport;
import de.bridalin.database.ConnectionPool;
import de.bridalin.faktura.faktura_root;
import de.bridalin.general.WinRegistry;
import de.bridalin.settings.Constants;
import de.bridalin.settings.Session;
import de.bridalin.util.RFEUtil;

import java.awt.Window;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Date;
import java.util.List;
import java.util.prefs.Preferences;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTextField;

import org.junit.jupiter.api.*;
import org.junit.jupiter.api.io.TempDir;

/** The licence at the start: the licence dialog refuses an invalid key and offers the free version, which runs
 *  FREE_VERSION_MAX_TAGE days from its first start (kept in the registry stand-in, faktura.properties and the
 *  database's demo_settings); after that the start stops at the licence dialog without the free version. */
class FreeVersionTest {

    /**
     * Key path under HKEY_CURRENT_USER where the first-start, last-start and days-left values are
     * written.
     */
    static final String REGISTRY = "Software\\RFE-IT\\SigmaFaktura\\Settings";
    static final Path OPTIONS = Path.of(RFEUtil.getCurrentDirectory(), "faktura.properties");
    static final Path LICENCE = Path.of(RFEUtil.getCurrentDirectory(), "SigmaFaktura.dat");
    /**
     * One day in milliseconds, 86,400,000; the long literal keeps days * DAY in long arithmetic.
     */
    static final long DAY = 24L * 60 * 60 * 1000;

    @TempDir
    static Path tmp;
    static byte[] options, licence;

    @BeforeAll
    static void keepFiles() throws Exception {
        // Read before any test deletes the file, so restore can put back exactly what was there;
        // null marks an absent file.
        options = Files.exists(OPTIONS) ? Files.readAllBytes(OPTIONS) : null;
        licence = Files.exists(LICENCE) ? Files.readAllBytes(LICENCE) : null;
        // Installed once for the whole class: every System.exit from here on is recorded in
        // ProgramExit.statuses and refused.
        ProgramExit.trap();
    }

    /** a new installation: new database, no licence file, no options, no registry entries */
    @BeforeEach
    void newInstallation(TestInfo test) throws Exception {
        Files.deleteIfExists(OPTIONS);
        Files.deleteIfExists(LICENCE);
        clearRegistry();
        // One database per test method, so demo_settings written by one test never reaches
        // another.
        TestSupport.freshDatabase(tmp.resolve(test.getTestMethod().get().getName()));
        // Only the exits asked for during this test stay in the list the assertions compare.
        ProgramExit.statuses.clear();
    }

    @AfterAll
    static void restore() throws Exception {
        ProgramExit.release();
        TestSupport.closeWindows();
        ConnectionPool.closeAllConnections();
        Session.PROGRAM_VERSION = -1;
        Session.IS_LICENSED = false;
        Session.demoSettingsFile = null;
        clearRegistry();
        restore(OPTIONS, options);
        restore(LICENCE, licence);
    }

    @Test
    void licenceDialogRefusesAnInvalidKeyAndSavesTheFreeVersion() throws Exception {
        // A version other than 1, so the later assertion that it is 1 shows that the free-version
        // button set it.
        Session.PROGRAM_VERSION = -99;
        Session.IS_LICENSED = false;
        dlgLicenseFaktura dialog = new dlgLicenseFaktura(null, true, new LicenseProperties(), true);
        ((JTextField) TestSupport.field(dialog, "txtUser")).setText("Malerbetrieb Test");
        ((JTextField) TestSupport.field(dialog, "txtEmail")).setText("info@example.org");
        ((JTextField) TestSupport.field(dialog, "txtOrt")).setText("Musterstadt");
        ((JTextField) TestSupport.field(dialog, "txtKey")).setText("ABCD-EFGH-IJKL");
        // The key does not match these details; the press shows a message and returns while the
        // dialog stays open.
        ProgramExit.press(TestSupport.field(dialog, "btnRegister"));

        assertTrue(TestSupport.messages.get(TestSupport.messages.size() - 1).startsWith("Der Lizenzschl\u00fcssel ist f\u00fcr diese Angaben nicht g\u00fcltig."));
        assertTrue(dialog.isDisplayable(), "the dialog stays open");
        assertFalse(Session.IS_LICENSED);
        assertEquals("", new LicenseProperties().getKey(), "a refused key is not saved");

        ProgramExit.press(TestSupport.field(dialog, "btnFreeVersion"));
        assertFalse(dialog.isDisplayable());
        assertEquals(1, Session.PROGRAM_VERSION);
        assertTrue(Session.IS_LICENSED);
        // Read anew from the licence file, so the values checked are the saved ones rather than
        // the dialog's own.
        LicenseProperties saved = new LicenseProperties();
        assertEquals(dlgLicenseFaktura.FREE_VERSION, saved.getVersion());
        assertEquals("Malerbetrieb Test", saved.getUser());
        assertEquals(List.of(), ProgramExit.statuses);
    }

    @Test
    void freeVersionWithinItsDaysStartsWithTheDaysLeft() throws Exception {
        // With 10 days used, the warning must announce FREE_VERSION_MAX_TAGE − 10 days left.
        freeVersionFirstStartedDaysAgo(10);
        for (int start = 1; start <= 2; start++) { // taken over from the registry, then the database's own start
            Thread check = check();
            Window notice = showing(dlgFreeVersionWarning.class);
            assertEquals("Die kostenlose Version kann noch " + (DemoVersionChecker.FREE_VERSION_MAX_TAGE - 10) + " Tage genutzt werden.",
                    ((JLabel) TestSupport.field(notice, "lblText")).getText());
            ProgramExit.press(TestSupport.field(notice, "btnOk"));
            // Waits at most 10 seconds; a thread that is still alive fails the test.
            check.join(10000);
            assertFalse(check.isAlive());
        }
        assertEquals(List.of(), ProgramExit.statuses);
        assertEquals(0, de.bridalin.data.demosettings.DemoSettingDAO.getFreeVersionSettings().getLockall());
        assertEquals(List.of(), TestSupport.errors);
    }

    @Test
    void expiredFreeVersionStopsAtTheLicenceDialog() throws Exception {
        // 10 days past the limit, so the days-left value written is −10.
        freeVersionFirstStartedDaysAgo(DemoVersionChecker.FREE_VERSION_MAX_TAGE + 10);
        Thread check = check();
        ProgramExit.press(TestSupport.field(showing(dlgFreeVersionExpired.class), "btnOk"));
        dlgLicenseFaktura licenceDialog = showing(dlgLicenseFaktura.class);
        assertFalse(((JButton) TestSupport.field(licenceDialog, "btnFreeVersion")).isEnabled(), "no free version any more");
        assertNull(showingWindow(dlgFreeVersionWarning.class));

        ProgramExit.press(TestSupport.field(licenceDialog, "btnCancel"));
        assertEquals(List.of(0), ProgramExit.statuses, "quitting the licence dialog ends the program");
        // Closing the modal dialog on the event thread ends its wait inside the check thread,
        // which can then finish before the join times out.
        TestSupport.onEdt(licenceDialog::dispose);
        check.join(10000);
        assertFalse(check.isAlive());
    }

    /** the free version (VERSION 1 in the licence file, as faktura_root's start reads it), first started days ago on
     *  this computer (registry); the database is new */
    private static void freeVersionFirstStartedDaysAgo(int days) throws Exception {
        LicenseProperties licProp = new LicenseProperties();
        licProp.setVersion(dlgLicenseFaktura.FREE_VERSION);
        licProp.saveLicProperties();
        // The session is marked licensed as version 1 only when the saved version reads back as
        // "1".
        if ("1".equals(new LicenseProperties().getVersion())) {
            Session.PROGRAM_VERSION = 1;
            Session.IS_LICENSED = true;
        }
        long now = System.currentTimeMillis();
        WinRegistry.writeStringValue(WinRegistry.HKEY_CURRENT_USER, REGISTRY, DemoVersionChecker.FREE_VERSION_FIRSTSTART_TIME_REGISTRY_KEY,
                Constants.DEFAULT_DEMO_SIMPLE_DATETIME_FORMAT.format(new Date(now - days * DAY - DAY / 24)));
        WinRegistry.writeStringValue(WinRegistry.HKEY_CURRENT_USER, REGISTRY, DemoVersionChecker.FREE_VERSION_LASTSTART_TIME_REGISTRY_KEY,
                Constants.DEFAULT_DEMO_SIMPLE_DATETIME_FORMAT.format(new Date(now)));
        // Days left are MAX_TAGE − days, which becomes negative once days exceeds the limit.
        WinRegistry.writeStringValue(WinRegistry.HKEY_CURRENT_USER, REGISTRY, DemoVersionChecker.FREE_VERSION_MAX_TAGE_REGISTRY_KEY,
                String.valueOf(DemoVersionChecker.FREE_VERSION_MAX_TAGE - days));
    }

    /** the start's free-version check, in a thread of its own: its dialogs are modal */
    private static Thread check() {
        Thread thread = new Thread(faktura_root::checkSigmaFreeVersionData, "checkSigmaFreeVersionData");
        thread.start();
        return thread;
    }

    private static <T extends Window> T showing(Class<T> type) throws InterruptedException {
        // 200 polls at 100 ms give a dialog about 20 seconds to appear before the test fails.
        for (int i = 0; i < 200; i++) {
            T window = showingWindow(type);
            if (window != null) {
                return window;
            }
            Thread.sleep(100);
        }
        throw new AssertionError(type.getSimpleName() + " not shown; exits: " + ProgramExit.statuses + ", errors: " + TestSupport.errors);
    }

    private static <T extends Window> T showingWindow(Class<T> type) {
        // Window.getWindows also returns disposed windows that still exist; isShowing keeps only
        // visible ones, so a closed dialog of the same type is not found.
        for (Window window : Window.getWindows()) {
            if (type.isInstance(window) && window.isShowing()) {
                return type.cast(window);
            }
        }
        return null;
    }

    private static void clearRegistry() throws Exception {
        Preferences node = Preferences.userRoot().node("Software/RFE-IT/SigmaFaktura");
        node.removeNode();
        Preferences.userRoot().flush();
    }

    private static void restore(Path file, byte[] content) throws Exception {
        // Deleting first means that an absent original (content null) leaves no file behind.
        Files.deleteIfExists(file);
        if (content != null) {
            Files.write(file, content);
        }
    }
}
