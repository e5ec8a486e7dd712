package de.bridalin.faktura;

import static org.junit.jupiter.api.Assertions.*;

import de.bridalin.data.article.ArticleDAO;
import de.bridalin.data.bank.Bankdata;
import de.bridalin.data.bank.BankdataDAO;
import de.bridalin.data.billing.Billing;
import de.bridalin.data.billing.BillingDAO;
import de.bridalin.data.billing.BillingPositionDAO;
import de.bridalin.data.contact.Contact;
import de.bridalin.data.contact.ContactDAO;
import de.bridalin.data.correspondence.CorrespondenceDAO;
import de.bridalin.data.employee.Employee;
import de.bridalin.data.employee.EmployeeContact;
import de.bridalin.data.employee.EmployeeContactDAO;
import de.bridalin.data.employee.EmployeeDAO;
import de.bridalin.data.maturity.MaturityDAO;
import de.bridalin.data.settings.Setting;
import de.bridalin.data.settings.SettingDAO;
import de.bridalin.data.termsofpayment.TermsOfPaymentDAO;
import de.bridalin.database.ConnectionPool;
import de.bridalin.encryption.Encrypter;
import de.bridalin.pnl.order.pnlOrderCreation;
import de.bridalin.print.printTranslator;
import de.bridalin.settings.Constants;
import de.bridalin.settings.Session;
import de.bridalin.transfer.data.*;

import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Assumptions;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The second start of the program: driven by the floor-layer program through StartConfig arguments and transfer files. */
class BodenProgInterfaceTest {

    @TempDir
    static Path tmp;

    static String userDir = System.getProperty("user.dir");

    /** a fresh H2 database in the temp folder (ConnectionPool runs the schema script on it), the temp folder as the
     *  program's working folder (with the print folder of its translations) */
    @BeforeAll
    static void freshDatabase() {
        System.setProperty("user.dir", tmp.toString());
        tmp.resolve("print").toFile().mkdirs();
        ConnectionPool.closeAllConnections();
        faktura_root.PAR_DB_SERVER = tmp.resolve("db/faktura").toString();
        Session.DBConnection = new Encrypter().encrypt(Constants.H2_DEFAULT_CONNECTION);
    }

    @AfterAll
    static void closeWindows() {
        for (Frame frame : Frame.getFrames()) {
            frame.dispose();
        }
        ConnectionPool.closeAllConnections();
        System.setProperty("user.dir", userDir);
    }

    @Test
    void saveArticleRequestIsAnsweredInTheSavedFile() {
        ArticleTransfer article = new ArticleTransfer();
        article.setName("Eiche Landhausdiele");
        article.setDescription("Parkett, ge\u00f6lt");
        article.setUnitId(4);
        article.setPurchasePrice(31.5);
        GeneralTransfer request = new GeneralTransfer();
        request.articleTransfer = article;
        String file = tmp.resolve("article.req").toString();
        String answerFile = tmp.resolve("article.ans").toString();
        request.serializeMe(file);

        faktura_root.startFromBodenProg(new StartConfig(new String[] {"-action=saveArticle", "-file=" + file, "-savedfile=" + answerFile}));

        GeneralTransfer answer = GeneralTransfer.deserializeMe(answerFile);
        assertNotNull(answer);
        assertTrue(answer.articleTransfer.getId() > 0);
        assertEquals("Eiche Landhausdiele", answer.articleTransfer.getName());
        assertEquals(31.5, ArticleDAO.getArticleById(answer.articleTransfer.getId()).getPurchasePrice());
    }

    @Test
    void createDocumentMakesAnOfferFoundByItsExternalId() throws Exception {
        Assumptions.assumeFalse(GraphicsEnvironment.isHeadless(), "opens the main window: run under xvfb-run");
        // the main window opens without its first-start dialogs (e-billing settings, what's new)
        setting("EBillingconfigured", 1);
        setting("show_whatsnew_window", 0);
        // the program start's print translator and the start wizard's data (own company with its creator and bank data), else the main window asks for it;
        // the creator becomes the default of new offers (caches loaded as at program start)
        faktura_root.billingPrintTranslator = new printTranslator();
        MaturityDAO.refreshCache();
        TermsOfPaymentDAO.refreshCache();
        CorrespondenceDAO.refreshCache();
        Contact own = new Contact();
        own.setContacttype(1);
        own.setCompany("Meine Firma");
        own.setMaturity(MaturityDAO.getAllMaturities().get(0).getId());
        own.setTermsOfPayment(TermsOfPaymentDAO.getAllTermsOfPayment().get(0).getId());
        ContactDAO.save(own);
        Employee creator = new Employee(-1, "Erika", "Muster", 2);
        EmployeeDAO.save(creator);
        EmployeeContactDAO.save(new EmployeeContact(-1, creator.getId(), own.getId(), 2, true, ""));
        BankdataDAO.save(new Bankdata(-1, own.getId(), 1, "", "DE02120300000000202051", true));
        setting("default_own_company", own.getId());
        setting("default_creator", creator.getId());
        setting("program_ready_to_use", 1);

        CreateDocumentTransfer transfer = new CreateDocumentTransfer();
        transfer.externalId = "BL-4711";
        transfer.description = "Wohnzimmer Parkett";
        transfer.contact = new ContactTransfer();
        transfer.contact.company = "Bauherr Schmidt GmbH";
        transfer.contact.surname = "Schmidt";
        transfer.address = new AddressTransfer();
        transfer.address.street = "Hauptstra\u00dfe 1";
        transfer.address.zipcode = "12345";
        transfer.address.place = "Musterstadt";
        BillingPositionTransfer position = new BillingPositionTransfer();
        position.billingPosTypeId = 2;
        position.title = "Parkett verlegen";
        position.price = 25.5;
        position.unitcount = 40;
        position.vat = 19;
        position.einheit = "m\u00b2";
        transfer.positionList = new ArrayList<>(List.of(position));
        String file = tmp.resolve("document.transfer").toString();
        transfer.serializeMe(file);

        faktura_root.startFromBodenProg(new StartConfig(new String[] {"-action=createDocument", "-file=" + file}));

        assertFalse(new File(file).exists(), "the transfer file is deleted after reading");
        Contact customer = ContactDAO.getContactByCompany("Bauherr Schmidt GmbH");
        assertNotNull(customer);
        // the offer is open in the order screen; the user saves it after picking the customer's contact person
        // (the floor-layer program sends none, the program asks in a dialog): the test sets one and saves
        pnlOrderCreation panel = (pnlOrderCreation) Contentloader.getLastPanelRight();
        Employee contactPerson = new Employee(-1, "Hans", "Schmidt", 1);
        EmployeeDAO.save(contactPerson);
        field(panel, "currentEmployee").set(panel, contactPerson);
        JButton btnSave = (JButton) field(panel, "btnSave").get(panel);
        SwingUtilities.invokeAndWait(btnSave::doClick);

        ArrayList<Billing> offers = BillingDAO.getBillingListByExternalId("BL-4711");
        assertEquals(1, offers.size());
        assertEquals("Wohnzimmer Parkett", offers.get(0).getDescription());
        assertEquals(1, BillingPositionDAO.getBillingPositionList(offers.get(0).getId()).size());
    }

    private static void setting(String identifer, int value) {
        Setting setting = SettingDAO.getSetting(identifer, identifer, String.valueOf(value));
        setting.setValue(String.valueOf(value));
        SettingDAO.save(setting);
    }

    private static Field field(Object object, String name) throws NoSuchFieldException {
        Field field = object.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }
}
