package de.bridalin;

import de.bridalin.data.billing.Billing;
import de.bridalin.data.billing.BillingDAO;
import de.bridalin.data.billing.BillingPosition;
import de.bridalin.data.billing.BillingPositionDAO;
import de.bridalin.data.billing.BillingTypeDAO;
import de.bridalin.data.contact.ContactDAO;
import de.bridalin.data.correspondence.CorrespondenceDAO;
import de.bridalin.data.employee.EmployeeDAO;
import de.bridalin.data.maturity.MaturityDAO;
import de.bridalin.data.settings.Setting;
import de.bridalin.data.settings.SettingDAO;
import de.bridalin.data.status.StatusDAO;
import de.bridalin.data.termsofpayment.TermsOfPaymentDAO;
import de.bridalin.database.ConnectionPool;
import de.bridalin.encryption.Encrypter;
import de.bridalin.faktura.faktura_root;
import de.bridalin.pnl.dbmanagement.Databasemanagement;
import de.bridalin.print.printTranslator;
import de.bridalin.settings.Constants;
import de.bridalin.settings.Session;
import de.bridalin.util.RFEUtil;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Container;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.core.LogEvent;
import org.apache.logging.log4j.core.LoggerContext;
import org.apache.logging.log4j.core.appender.AbstractAppender;
import org.apache.logging.log4j.core.config.Property;

/** What the tests share: a new database made by the program's own connection code, the logged errors, and the
 *  program's message dialogs, answered and recorded instead of waiting for a user. */
public final class TestSupport {

    /** errors the program logs (its DAOs catch their SQL exceptions and log them) */
    public static final List<String> errors = Collections.synchronizedList(new ArrayList<>());
    /** the messages of the option-pane dialogs the program showed */
    public static final List<String> messages = Collections.synchronizedList(new ArrayList<>());
    /** the answer given to the next confirm dialogs (JOptionPane.YES_OPTION unless a test sets another) */
    public static volatile int answer = JOptionPane.YES_OPTION;

    /**
     * Read and set only inside the synchronized install, so the appender and the dialog listener
     * are added once per JVM and each error or message is recorded once.
     */
    private static boolean installed;

    private TestSupport() {
    }

    /** A new H2 database in dir (the schema script runs on it), the caches loaded as at program start. */
    public static void freshDatabase(Path dir) {
        // Install runs first so that errors logged while the new database is made are already
        // recorded.
        install();
        // Connections opened on the previous test class's database are closed before the path
        // changes, so the next connection opens the file under dir.
        ConnectionPool.closeAllConnections();
        // H2 adds its own suffix: "db/faktura" becomes the file db/faktura.h2.db.
        faktura_root.PAR_DB_SERVER = dir.resolve("db/faktura").toString();
        // The connection setting is kept encrypted, so it is encrypted here before being handed to
        // the session.
        Session.DBConnection = new Encrypter().encrypt(Constants.H2_DEFAULT_CONNECTION);
        errors.clear();
        messages.clear();
        // A test that changed the answer does not pass it on to the next test class.
        answer = JOptionPane.YES_OPTION;
        // Last, so the caches hold the rows of the new database.
        refreshCaches();
    }

    /** A new database with the demo data (own company, its creator and bank data, customers, articles, documents). */
    public static void demoDatabase(Path dir) {
        freshDatabase(dir);
        Databasemanagement.restoreDemoDatabase();
        // The restore replaced the rows the caches were loaded from, so they are loaded again.
        refreshCaches();
        // the main window opens without its first-start dialogs
        setting("EBillingconfigured", "1");
        setting("show_whatsnew_window", "0");
        // Errors logged by the restore and the settings above would otherwise fail the tests'
        // empty-error asserts.
        errors.clear();
    }

    public static void refreshCaches() {
        MaturityDAO.refreshCache();
        CorrespondenceDAO.refreshCache();
        TermsOfPaymentDAO.refreshCache();
        ContactDAO.refreshCache();
        StatusDAO.refreshCache();
        EmployeeDAO.refreshCache();
    }

    /** an open invoice of today for the contact, saved as the order screen saves it */
    public static Billing invoice(int contactId, String identifer) {
        Billing billing = new Billing();
        Date now = new Date();
        billing.setIdentifer(identifer);
        billing.setContactID(contactId);
        billing.setStatusID(StatusDAO.OPEN_ID);
        billing.setBillingTypeID(BillingTypeDAO.INVOICE_ID);
        billing.setTermsOfPaymentID(1);
        billing.setMaturity(1);
        billing.setPrintmodelID(BillingTypeDAO.INVOICE_ID);
        billing.setDate(now);
        billing.setLastchange(now);
        billing.setDeliveryDate(now);
        billing.setManufactureDateFrom(now);
        billing.setManufactureDateTo(now);
        billing.setRecurring_start_date(now);
        BillingDAO.save(billing);
        return billing;
    }

    /** a document of the type with VAT, dated date, saved as the order screen saves it */
    public static Billing billing(int type, String identifer, int contactId, int statusId, Date date) {
        Billing billing = new Billing();
        billing.setIdentifer(identifer);
        billing.setContactID(contactId);
        billing.setStatusID(statusId);
        billing.setBillingTypeID(type);
        billing.setTermsOfPaymentID(1);
        billing.setMaturity(1);
        billing.setPrintmodelID(type);
        billing.setUstNeeded(true);
        billing.setDate(date);
        billing.setLastchange(date);
        billing.setDeliveryDate(date);
        billing.setManufactureDateFrom(date);
        billing.setManufactureDateTo(date);
        BillingDAO.save(billing);
        return billing;
    }

    /** a position of the type after the document's last one */
    public static void position(Billing billing, int type, double count, double price, double discount, int discountType, double vat) {
        // Numbers run 1..n: on an empty document the first position gets 1, the third call gets 3.
        int nr = BillingPositionDAO.getBillingPositionList(billing.getId()).size() + 1;
        BillingPositionDAO.save(new BillingPosition(-1, billing.getId(), type, nr, "Position " + nr, "", price, discount,
                discountType, count, 1, (short) 0, vat, true, ""));
    }

    public static void setting(String identifer, String value) {
        Setting setting = SettingDAO.getSetting(identifer, identifer, value);
        // The value is set again after the lookup, so the saved value is value whatever the lookup
        // returned.
        setting.setValue(value);
        SettingDAO.save(setting);
    }

    /** a private field of one of the program's screens */
    @SuppressWarnings("unchecked")
    public static <T> T field(Object object, String name) throws ReflectiveOperationException {
        // getDeclaredField sees only the fields of one class, so the search walks up to the super
        // classes until one declares the name.
        for (Class<?> c = object.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                // The cast is unchecked: a field of another type fails with a ClassCastException
                // only where the caller assigns the result.
                return (T) field.get(object);
            } catch (NoSuchFieldException e) {
                // look in the super class
            }
        }
        throw new NoSuchFieldException(name);
    }

    /** runs on the event thread and waits for it */
    public static void onEdt(Runnable runnable) throws Exception {
        SwingUtilities.invokeAndWait(runnable);
    }

    /** presses a button of a screen on the event thread */
    public static void click(Object screen, String button) throws Exception {
        AbstractButton b = field(screen, button);
        onEdt(b::doClick);
    }

    /** types the text into a text field of a screen */
    public static void type(Object screen, String name, String text) throws Exception {
        JTextComponent field = field(screen, name);
        onEdt(() -> field.setText(text));
    }

    /** presses the button later on the event thread and returns the program's modal dialog that it opens */
    public static <T extends Window> T opens(Class<T> type, AbstractButton button) throws Exception {
        // invokeLater, not invokeAndWait: doClick blocks until a modal dialog closes, so waiting
        // for it here would hang the test.
        SwingUtilities.invokeLater(button::doClick);
        return waitForDialog(type);
    }

    /** the program's dialog of that type, once it shows */
    public static <T extends Window> T waitForDialog(Class<T> type) throws InterruptedException {
        // 200 tries of 50 ms: the dialog has about 10 seconds to show.
        for (int wait = 0; wait < 200; wait++) {
            for (Window window : Window.getWindows()) {
                // isShowing leaves out disposed windows that getWindows still lists.
                if (type.isInstance(window) && window.isShowing()) {
                    return type.cast(window);
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError(type.getSimpleName() + " did not open");
    }

    /** disposes the windows in one task of the event thread: disposed one by one from another thread, the last
     *  window's dispose can wait forever on an event thread that AWT shuts down in between */
    public static void closeWindows() {
        try {
            onEdt(() -> {
                for (Window window : Window.getWindows()) {
                    window.dispose();
                }
            });
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static synchronized void install() {
        if (installed) {
            return;
        }
        installed = true;
        // the program's working folder (print translations, tmp files), as the start makes it
        new File(RFEUtil.getCurrentDirectory(), "print").mkdirs();
        new File(Constants.TMP_FOLDER).mkdirs();
        faktura_root.billingPrintTranslator = new printTranslator();

        // No filter and no layout; exceptions the appender throws are ignored.
        AbstractAppender appender = new AbstractAppender("testErrors", null, null, true, Property.EMPTY_ARRAY) {
            @Override
            public void append(LogEvent event) {
                // With no throwable, " null" is appended.
                errors.add(event.getMessage().getFormattedMessage() + " " + event.getThrown());
            }
        };
        appender.start();
        LoggerContext context = (LoggerContext) LogManager.getContext(false);
        // Only events at ERROR level and above reach the list.
        context.getConfiguration().getRootLogger().addAppender(appender, Level.ERROR, null);
        // Without this the loggers keep the configuration from before the appender was added.
        context.updateLoggers();

        // Headless, no dialog can open, so no listener is added.
        if (!java.awt.GraphicsEnvironment.isHeadless()) {
            Toolkit.getDefaultToolkit().addAWTEventListener(event -> {
                if (event.getID() == WindowEvent.WINDOW_OPENED && event.getSource() instanceof JDialog) {
                    JOptionPane pane = find(((JDialog) event.getSource()).getContentPane());
                    if (pane != null) {
                        messages.add(String.valueOf(pane.getMessage()));
                        // Without custom options, answer itself is the pane's value; with them,
                        // answer is an index, so YES_OPTION (0) picks the first option and an
                        // answer beyond the last option throws on the event thread.
                        Object value = pane.getOptions() == null ? (Object) answer : pane.getOptions()[answer];
                        // until the dialog closes: its own componentShown may come later and reset the pane's value
                        javax.swing.Timer timer = new javax.swing.Timer(50, null);
                        timer.addActionListener(e -> {
                            if (((JDialog) event.getSource()).isShowing()) {
                                pane.setValue(value);
                            } else {
                                timer.stop();
                            }
                        });
                        timer.start();
                    }
                }
            }, AWTEvent.WINDOW_EVENT_MASK);
        }
    }

    /**
     * Depth first through nested containers; the first pane found is returned, null if there is
     * none.
     */
    private static JOptionPane find(Container container) {
        for (Component component : container.getComponents()) {
            if (component instanceof JOptionPane) {
                return (JOptionPane) component;
            }
            if (component instanceof Container) {
                JOptionPane pane = find((Container) component);
                if (pane != null) {
                    return pane;
                }
            }
        }
        return null;
    }
}
