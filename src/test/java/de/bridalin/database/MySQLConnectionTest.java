/*
 * Checks that a database connection chosen in dlgChooseDBConnection is saved encrypted, both to
 * faktura.properties under DB_CONNECTION and to Session.DBConnection, and that ConnectionPool
 * switches to it at once. The H2 test only needs the embedded database. The MySQL test builds its
 * own database from the program's schema script, runs several DAOs against it and then switches
 * back to H2. State is shared through static fields of Session and ConnectionPool and through the
 * properties file. freshDatabase sets that state up before any test, and restore puts the original
 * file and session string back afterwards.
 */
package de.bridalin.database;

import static org.junit.jupiter.api.Assertions.*;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import de.bridalin.TestSupport;
import de.bridalin.beans.beanMySQLConnection;
import de.bridalin.data.article.Article;
import de.bridalin.data.article.ArticleDAO;
import de.bridalin.data.billing.Billing;
import de.bridalin.data.billing.BillingDAO;
import de.bridalin.data.billing.BillingTypeDAO;
import de.bridalin.data.contact.Contact;
import de.bridalin.data.contact.ContactDAO;
import de.bridalin.data.contact.ContactTypeDAO;
import de.bridalin.data.database.DatabaseFunctions;
import de.bridalin.data.settings.SettingDAO;
import de.bridalin.encryption.Encrypter;
import de.bridalin.faktura.dlgChooseDBConnection;
import de.bridalin.general.GeneralFunctions;
import de.bridalin.settings.Constants;
import de.bridalin.settings.Session;
import de.bridalin.util.RFEUtil;

import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.List;
import java.util.Properties;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import org.junit.jupiter.api.*;
import org.junit.jupiter.api.io.TempDir;

/** The saved database connection (encrypted in faktura.properties and Session.DBConnection), chosen in the program's
 *  DB-connection dialog; the MySQL type on the MariaDB server that .ci/run starts on 127.0.0.1. */
class MySQLConnectionTest {

    /**
     * Host, port, database and account of the MariaDB server; loadSchema, serverAnswers and the
     * dialog's text fields all use these same values.
     */
    static final String HOST = "127.0.0.1", PORT = "3306", DB = "sigmafaktura_test", USER = "sigmatest", PASSWORD = "sigmatest";
    /**
     * The properties file the dialog writes to, in the program's current directory rather than the
     * temporary folder, so restore has to put back whatever was there before.
     */
    static final Path OPTIONS = Path.of(RFEUtil.getCurrentDirectory(), "faktura.properties");

    @TempDir
    static Path tmp;
    /**
     * Original bytes of the properties file, or null when there was none; restore uses the null to
     * decide whether to write anything back.
     */
    static byte[] options;

    @BeforeAll
    static void freshDatabase() throws Exception {
        // The file is read before it is deleted so a developer's own saved connection survives the
        // test run.
        options = Files.exists(OPTIONS) ? Files.readAllBytes(OPTIONS) : null;
        // Deleting the file makes the tests start with no saved connection.
        Files.deleteIfExists(OPTIONS);
        TestSupport.freshDatabase(tmp);
        Session.PROGRAM_VERSION = 4; // the Pro version chooses its database (faktura_root)
    }

    @AfterAll
    static void restore() throws Exception {
        TestSupport.closeWindows();
        // These resets undo the static state the tests changed, so the session no longer points at
        // the MariaDB connection once this class is done.
        Session.PROGRAM_VERSION = -1;
        ConnectionPool.closeAllConnections();
        // The session holds the H2 default in encrypted form, the same form the dialog stores.
        Session.DBConnection = new Encrypter().encrypt(Constants.H2_DEFAULT_CONNECTION);
        Files.deleteIfExists(OPTIONS);
        if (options != null) {
            Files.write(OPTIONS, options);
        }
    }

    @Test
    void h2ConnectionSavedOnStartIsReadBackEncrypted() throws Exception {
        dlgChooseDBConnection dialog = dialog();
        assertTrue(((JRadioButton) TestSupport.field(dialog, "rbH2")).isSelected());
        // Saving is clicked on the event thread, like a user's click.
        TestSupport.onEdt(((JButton) TestSupport.field(dialog, "btnSave"))::doClick);

        assertTrue(TestSupport.messages.contains("Die Datenbankverbindung zur H2-Datenbank wurde erfolgreich gespeichert!"));
        String saved = savedConnection();
        // The stored value differs from the plain connection string but decrypts to it, which
        // shows that encryption happened on save.
        assertNotEquals(Constants.H2_DEFAULT_CONNECTION, saved);
        assertEquals(Constants.H2_DEFAULT_CONNECTION, new Encrypter().decrypt(saved));
        // The decrypted session string splits into six parts: type, location, port, database, user
        // and password. For embedded H2 the port part is "0" and the location is the db folder in
        // the current directory.
        assertArrayEquals(new String[] {"h2", RFEUtil.getCurrentDirectory() + "/db/faktura", "0", "faktura", "sa", "DB_PASSWORD"},
                DatabaseFunctions.getConnectionArray(new Encrypter().decrypt(Session.DBConnection)));
        assertTrue(GeneralFunctions.pingDatabase(ConnectionPool.getConnApplication()));
        // a connection without password keeps its six parts
        assertEquals("", DatabaseFunctions.getConnectionArray(DatabaseFunctions.getConnectionString("mysql", HOST, PORT, DB, USER, ""))[5]);
    }

    @Test
    void mysqlConnectionSavedInTheDialogServesTheDaos() throws Exception {
        // The test is skipped only when the server does not answer and the CI variable is unset;
        // on CI a missing server makes the test fail instead.
        assumeTrue(serverAnswers() || System.getenv("CI") != null, "no MariaDB on " + HOST + ":" + PORT + " (.ci/run starts one)");
        // The schema must exist before the dialog tests the connection, since the DAOs below read
        // the tables it creates.
        loadSchema();

        dlgChooseDBConnection dialog = dialog();
        beanMySQLConnection bean = TestSupport.field(dialog, "beanMySQLConnection");
        // All Swing calls run on the event thread. The catch turns a failed reflective field
        // lookup inside the lambda into a test failure.
        TestSupport.onEdt(() -> {
            try {
                ((JRadioButton) TestSupport.field(dialog, "rbMysql")).doClick();
                ((JTextField) TestSupport.field(bean, "txtMysqlServer")).setText(HOST);
                ((JTextField) TestSupport.field(bean, "txtMysqlPort")).setText(PORT);
                ((JTextField) TestSupport.field(bean, "txtMysqlDB")).setText(DB);
                ((JTextField) TestSupport.field(bean, "txtMysqlUser")).setText(USER);
                ((JTextField) TestSupport.field(bean, "txtMysqlPassword")).setText(PASSWORD);
                ((JButton) TestSupport.field(bean, "btnTestMysqlConnection")).doClick();
                // The connection test has to succeed in the bean before saving, so a wrong host or
                // password stops the test here.
                assertEquals("Verbindung erfolgreich!", ((JLabel) TestSupport.field(bean, "lblTestConnectionState")).getText());
                ((JButton) TestSupport.field(dialog, "btnSave")).doClick();
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        });
        assertTrue(TestSupport.messages.contains("Datenbankverbindung wurde erfolgreich gespeichert!"), TestSupport.messages.toString());
        assertArrayEquals(new String[] {"mysql", HOST, PORT, DB, USER, PASSWORD},
                DatabaseFunctions.getConnectionArray(new Encrypter().decrypt(savedConnection())));
        // The file and the session hold the identical encrypted string.
        assertEquals(savedConnection(), Session.DBConnection);
        // The application connection is MySQL right after saving, without a restart.
        assertEquals("mysql", ConnectionPool.getConnApplication().type);

        // the DAOs on the MySQL database
        TestSupport.refreshCaches();
        // The MariaDB database was created empty by loadSchema, so this currency comes from the
        // rows of the schema script.
        assertEquals("\u20ac", SettingDAO.getDefaultCurrency().getValue());
        // This setting is written and then read back through the MySQL connection.
        TestSupport.setting("number_of_decimal_places", "3");
        assertEquals(3, SettingDAO.getDefaultNumberOfDecimals().getValueAsInt());
        assertEquals("RE", BillingTypeDAO.getBillingTypeById(BillingTypeDAO.INVOICE_ID).getIdentifer());
        Contact contact = new Contact();
        contact.setContacttype(ContactTypeDAO.CUSTOMER_CONTACT_ID);
        contact.setCompany("MariaDB Kunde GmbH");
        // After the save the contact object carries its new id, which the lookup on the next line
        // uses.
        assertTrue(ContactDAO.save(contact));
        assertEquals("MariaDB Kunde GmbH", ContactDAO.getContactById(contact.getId()).getCompany());
        Article article = new Article(-1, "MariaDB Artikel", "", 1, 0, 0, 9.5, true, 19);
        ArticleDAO.save(article);
        // Only the price handed to the constructor is checked here; the article's other fields are
        // not asserted.
        assertEquals(9.5, ArticleDAO.getArticleById(article.getId()).getPurchasePrice());
        Billing billing = TestSupport.invoice(contact.getId(), "RE1000");
        // The assertion needs RE1000 to be the first entry of the invoice list in this newly
        // created database.
        assertEquals("RE1000", BillingDAO.getBillingListByBillingTypeId(BillingTypeDAO.INVOICE_ID).get(0).getIdentifer());
        // the start page's date arithmetic (MySQL functions) on MariaDB
        BillingDAO.getWarningLimitPassedCountByTypeId(BillingTypeDAO.INVOICE_ID);
        BillingDAO.getBillingListOffeneRechnung(null, null);
        BillingDAO.getRecurringBillingsToBeCreated();
        // The results of the three queries above are not checked; an empty error list shows that
        // their SQL ran on MariaDB without failing.
        assertEquals(List.of(), TestSupport.errors);

        // back to the embedded database: the dialog shows the saved server, the H2 choice replaces it
        dlgChooseDBConnection back = dialog();
        // A new dialog reads the saved connection and fills the MySQL bean with the stored host.
        assertEquals(HOST, ((beanMySQLConnection) TestSupport.field(back, "beanMySQLConnection")).getMysqlServer());
        TestSupport.onEdt(() -> {
            try {
                ((JRadioButton) TestSupport.field(back, "rbH2")).doClick();
                ((JButton) TestSupport.field(back, "btnSave")).doClick();
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        });
        // Choosing H2 and saving replaces the MySQL string in the session with the H2 default.
        assertEquals(Constants.H2_DEFAULT_CONNECTION, new Encrypter().decrypt(Session.DBConnection));
        assertEquals("h2", ConnectionPool.getConnApplication().type);
        // The contact saved on MariaDB is absent here, which shows that the pool now queries the
        // H2 database.
        assertNull(ContactDAO.getContactByCompany("MariaDB Kunde GmbH"));
    }

    private static dlgChooseDBConnection dialog() throws Exception {
        TestSupport.messages.clear();
        // Lambdas may only capture effectively final locals, so the dialog built on the event
        // thread is handed back through a one-element array. Clearing messages first means later
        // assertions see only notices from this dialog.
        dlgChooseDBConnection[] dialog = new dlgChooseDBConnection[1];
        TestSupport.onEdt(() -> dialog[0] = new dlgChooseDBConnection(null, true, "Datenbank", "Bitte w\u00e4hlen:", true));
        return dialog[0];
    }

    private static String savedConnection() throws Exception {
        Properties properties = new Properties();
        try (FileInputStream in = new FileInputStream(OPTIONS.toFile())) {
            properties.load(in);
        }
        // Returns null when the file has no DB_CONNECTION entry; a missing file makes the
        // FileInputStream throw instead.
        return properties.getProperty("DB_CONNECTION");
    }

    private static boolean serverAnswers() {
        // The connection goes to the server without a database name, because the test database may
        // not exist yet. Any exception, including a missing driver, counts as no server.
        try (Connection connection = DriverManager.getConnection("jdbc:mariadb://" + HOST + ":" + PORT + "/", USER, PASSWORD)) {
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** Nothing in the program creates the tables of a MySQL database: it gets the program's schema script. Left out are
     *  the statements MariaDB refuses: H2's schema commands, H2's "ALTER COLUMN id RESTART WITH" and the demo_settings
     *  rows, whose TIMESTAMP '1970-01-01 00:00:00' lies before MariaDB's TIMESTAMP range (the free version, not Pro). */
    private static void loadSchema() throws Exception {
        // The absolute resource path finds the script in the de/bridalin/database package of the
        // classpath.
        String script = new String(ConnectionPool.class.getResourceAsStream("/de/bridalin/database/faktura.sql").readAllBytes(),
                StandardCharsets.UTF_8);
        try (Connection connection = DriverManager.getConnection("jdbc:mariadb://" + HOST + ":" + PORT + "/", USER, PASSWORD);
                Statement statement = connection.createStatement()) {
            // Dropping and recreating the database gives every run empty tables, so ids and
            // invoice order start fresh.
            statement.execute("DROP DATABASE IF EXISTS " + DB);
            statement.execute("CREATE DATABASE " + DB + " CHARACTER SET utf8mb4");
            statement.execute("USE " + DB);
            // Statements end at a semicolon followed by a line break, with optional whitespace in
            // between; a semicolon inside a line, such as in a string value, does not split. For
            // example, "VALUES ('a;b');\nCREATE" splits only after the closing parenthesis.
            for (String sql : script.split(";\\s*\\n")) {
                // Whole-line comments are removed first because matches() below has to match from
                // the statement's first character; a leading comment would hide a CREATE SCHEMA.
                sql = sql.replaceAll("(?m)^--.*$", "").trim();
                // Empty pieces, such as what follows the last semicolon or a piece that held only
                // comments, are skipped. The (?s) flag lets .* span the lines of a multi-line
                // statement.
                if (sql.isEmpty() || sql.matches("(?s)(CREATE|SET) SCHEMA.*|.*RESTART WITH.*|INSERT INTO demo_settings.*")) {
                    continue;
                }
                statement.execute(sql);
            }
        }
    }
}
