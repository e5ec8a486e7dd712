/*
 * Runs the program's database code against a new H2 database in four steps. It checks the base
 * data and version that the schema script and the updater leave, then runs the list queries the
 * screens use, then saves and reads back a contact, an article and an invoice, and finally
 * restores the demo data over it all. The tests share one database and must run in their @Order,
 * because the demo restore drops the third test's rows and would change the counts the other tests
 * check. Three tests end by checking that TestSupport.errors is empty, because the DAOs log SQL
 * exceptions rather than throw them.
 */
package de.bridalin.database;

import static org.junit.jupiter.api.Assertions.*;

import de.bridalin.TestSupport;
import de.bridalin.data.address.*;
import de.bridalin.data.article.*;
import de.bridalin.data.billing.*;
import de.bridalin.data.contact.*;
import de.bridalin.data.contactdata.ContactdataDAO;
import de.bridalin.data.correspondence.CorrespondenceDAO;
import de.bridalin.data.employee.EmployeeDAO;
import de.bridalin.data.maturity.MaturityDAO;
import de.bridalin.data.printmodel.*;
import de.bridalin.data.settings.SettingDAO;
import de.bridalin.data.status.StatusDAO;
import de.bridalin.data.termsofpayment.TermsOfPaymentDAO;
import de.bridalin.data.unit.UnitDAO;
import de.bridalin.faktura.update.FakturaSQLUpdates;
import de.bridalin.faktura.update.FakturaUpdater;
import de.bridalin.language.country.CountryDAO;
import de.bridalin.pnl.dbmanagement.Databasemanagement;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.*;
import org.junit.jupiter.api.io.TempDir;

/** A new database made by the program's own connection code (schema script), its DAOs, the demo data. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class DatabaseTest {

    @TempDir
    static Path tmp;

    @BeforeAll
    static void freshDatabase() {
        TestSupport.freshDatabase(tmp);
    }

    @AfterAll
    static void close() {
        ConnectionPool.closeAllConnections();
    }

    @Test
    @Order(1)
    void newDatabaseHasBaseDataAndCurrentVersion() {
        // freshDatabase pointed the server path at db/faktura under tmp, so this file shows that
        // the connection code created the database there.
        assertTrue(tmp.resolve("db/faktura.h2.db").toFile().exists());
        // Runs the program's updater on the new database; afterwards the stored version must equal
        // CURRENT_DB_VERSION.
        FakturaUpdater.checkForUpdates();
        assertEquals(FakturaSQLUpdates.CURRENT_DB_VERSION, SettingDAO.getSetting("current_db_version", "", "1").getValueAsInt());
        // Walks every type id from OFFER_ID to FINAL_ID. Each id needs a billing type and, through
        // PrintmodelBillingTypeDAO, a print model.
        for (int id = BillingTypeDAO.OFFER_ID; id <= BillingTypeDAO.FINAL_ID; id++) {
            assertNotNull(BillingTypeDAO.getBillingTypeById(id));
            assertNotNull(PrintmodelDAO.getPrintmodelById(PrintmodelBillingTypeDAO.getPrintmodelBillingTypeById(id).getPrintmodelId()));
        }
        // Fixed counts of base data: 4 contact types, 6 statuses and 17 print model style types.
        // Changing the schema script's rows changes them.
        assertEquals(4, ContactTypeDAO.getContactTypeList().size());
        assertEquals(6, StatusDAO.getStatusList().size());
        assertEquals("Deutschland", CountryDAO.getCountryById(1).getDescription());
        assertEquals(17, PrintmodelStyleTypeDAO.getCountPrintmodelStyleTypes());
        assertNotNull(PrintmodelStyleDAO.getPrintmodelStyleByForeignKeys(1, PrintmodelStyleTypeDAO.PAGESETTINGS));
        assertEquals("\u20ac", SettingDAO.getDefaultCurrency().getValue());
    }

    @Test
    @Order(2)
    void listsOfStartPageDocumentContactAndArticleScreensRun() {
        // None of these results is checked; each call only has to finish without logging an error,
        // which the assertion at the end of the test catches.
        BillingDAO.getWarningLimitPassedCountByTypeId(BillingTypeDAO.INVOICE_ID);
        BillingDAO.getAlarmLimitPassedCountByTypeId(BillingTypeDAO.INVOICE_ID);
        BillingDAO.getBillingListAll();
        BillingDAO.getBillingListByBillingTypeId(BillingTypeDAO.INVOICE_ID);
        BillingDAO.getBillingListWarningLimitPassedAll();
        BillingDAO.getBillingListAlarmLimitPassedAll();
        BillingDAO.getRecurringBillingsToBeCreated();
        // Passes null for both period bounds, as the screens may leave them unset.
        BillingDAO.getBillingListOffeneRechnung(null, null);
        BillingDAO.getBillingListUnbezahlteMahnungen(null, null);
        BillingPositionTypeDAO.getBillingPositionTypeList();
        MaturityDAO.getAllMaturities();
        TermsOfPaymentDAO.getAllTermsOfPayment();
        CorrespondenceDAO.getAllCorrespondences();
        ContactDAO.getContactList();
        ContactDAO.getContactListByTypeId(ContactTypeDAO.CUSTOMER_CONTACT_ID);
        ContactDAO.getOwnCompanyContactList();
        EmployeeDAO.getOwnCompanyEmployeeList();
        ArticleDAO.getArticleList();
        ArticleGroupDAO.getArticleGroupList();
        ArticleSubgroupDAO.getArticleSubgroupList();
        UnitDAO.getUnitList();
        PrintmodelBillingTypeDAO.getPrintmodelList();
        PrintmodelCustomDAO.getPrintmodelCustomList();
        SettingDAO.getDefaultOwnCompany();
        SettingDAO.getDefaultCreator();
        SettingDAO.getShowListInDocumentMenu();
        assertEquals(List.of(), TestSupport.errors);
    }

    @Test
    @Order(3)
    void contactArticleAndBillingAreSavedAndReadBack() {
        Contact contact = new Contact();
        contact.setContacttype(ContactTypeDAO.CUSTOMER_CONTACT_ID);
        contact.setCompany("Testkunde GmbH");
        assertTrue(ContactDAO.save(contact));
        Address address = new Address(-1, "12345", "Musterstadt", "", "Hauptstra\u00dfe 1", 1);
        AddressDAO.save(address);
        // The address id read after save links the address to the contact, and the same last
        // argument 1 is passed to getAdressByContact to find the address again.
        AddressContactDAO.save(new AddressContact(contact.getId(), address.getId(), 1));
        assertEquals("Testkunde GmbH", ContactDAO.getContactById(contact.getId()).getCompany());
        assertEquals("Musterstadt", AddressDAO.getAdressByContact(contact, 1).getPlace());

        Article article = new Article(-1, "Testartikel", "Beschreibung", 1, 0, 0, 12.5, true, 19);
        ArticleDAO.save(article);
        assertEquals("Testartikel", ArticleDAO.getArticleById(article.getId()).getName());

        // The helper saves the invoice with the open status and the invoice type, dated now.
        Billing billing = TestSupport.invoice(contact.getId(), "RE1001");
        assertTrue(billing.getId() > 0);
        BillingPositionDAO.save(new BillingPosition(-1, billing.getId(), BillingPositionTypeDAO.ARTICLE_ID, 1, "Testartikel", "",
                12.5, 0, 0, 2, 1, (short) 0, 19, true, ""));
        assertEquals("RE1001", BillingDAO.getBillingById(billing.getId()).getIdentifer());
        // The position was saved with a unit count of 2, which must come back from the database.
        assertEquals(2, BillingPositionDAO.getBillingPositionList(billing.getId()).get(0).getUnitcount());
        assertEquals(List.of(), TestSupport.errors);
    }

    @Test
    @Order(4)
    void demoDatabaseReplacesTheDatabase() {
        // Replaces the whole database, so the contact, article and invoice of the previous test
        // are gone. The counts below, 5 contacts and 4 documents, are those of the demo data
        // alone.
        assertTrue(Databasemanagement.restoreDemoDatabase());
        // The DAO caches still hold rows of the replaced database until they are refreshed.
        TestSupport.refreshCaches();
        assertEquals(5, ContactDAO.getContactList().size());
        assertEquals(4, BillingDAO.getBillingListAll().size());
        assertFalse(BillingPositionDAO.getBillingPositionList(1).isEmpty());
        assertNotNull(PrintmodelBillingDAO.getPrintmodelBillingByBilling(BillingDAO.getBillingById(1)));
        assertNotNull(ContactdataDAO.getContactDataByContact(ContactDAO.getContactById(1), 1));
        // After the restore, the AskForDemoSettings setting is stored as 0.
        assertEquals(0, SettingDAO.getSetting("AskForDemoSettings", "", "1").getValueAsInt());
        assertEquals(List.of(), TestSupport.errors);
    }
}
