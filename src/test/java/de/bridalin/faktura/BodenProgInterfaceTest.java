/*
 * Checks the start mode driven by the floor-layer program. A request is serialized to a transfer
 * file, faktura_root.startFromBodenProg runs with StartConfig arguments naming the action and the
 * files, and the test reads back the answer file, the database or the order screen it opened. One
 * test shows that GeneralTransfer's reading turns away a file holding a serialized billing. The
 * demo database is built once for the class, and windows the actions opened are closed with the
 * connections at the end.
 */
package de.bridalin.faktura;

import static org.junit.jupiter.api.Assertions.*;

import de.bridalin.TestSupport;
import de.bridalin.data.article.ArticleDAO;
import de.bridalin.data.billing.Billing;
import de.bridalin.data.billing.BillingDAO;
import de.bridalin.data.billing.BillingPositionDAO;
import de.bridalin.data.contact.Contact;
import de.bridalin.data.contact.ContactDAO;
import de.bridalin.data.employee.Employee;
import de.bridalin.data.employee.EmployeeDAO;
import de.bridalin.database.ConnectionPool;
import de.bridalin.dlg.employee.dlgCreateEmployee;
import de.bridalin.dlg.employee.dlgSearchEmployee;
import de.bridalin.pnl.order.pnlOrderCreation;
import de.bridalin.transfer.data.*;

import java.io.File;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The second start of the program: driven by the floor-layer program through StartConfig arguments and transfer files. */
class BodenProgInterfaceTest {

    @TempDir
    static Path tmp;

    /** the demo database: own company with its creator and bank data, as after the start wizard */
    @BeforeAll
    static void demoDatabase() {
        TestSupport.demoDatabase(tmp);
    }

    @AfterAll
    static void closeWindows() {
        TestSupport.closeWindows();
        ConnectionPool.closeAllConnections();
    }

    @Test
    void saveArticleRequestIsAnsweredInTheSavedFile() {
        ArticleTransfer article = new ArticleTransfer();
        article.setName("Eiche Landhausdiele");
        article.setDescription("Parkett, ge\u00f6lt");
        article.setUnitId(4);
        article.setPurchasePrice(31.5);
        GeneralTransfer request = new GeneralTransfer();
        // Only the article field of the request is set; the others stay null.
        request.articleTransfer = article;
        String file = tmp.resolve("article.req").toString();
        String answerFile = tmp.resolve("article.ans").toString();
        request.serializeMe(file);

        // -file names the request to read and -savedfile the file the answer is written to.
        faktura_root.startFromBodenProg(new StartConfig(new String[] {"-action=saveArticle", "-file=" + file, "-savedfile=" + answerFile}));

        // Reads without deleting, so the answer file stays in the temporary folder.
        GeneralTransfer answer = GeneralTransfer.deserializeMe(answerFile);
        assertNotNull(answer);
        // An id above zero shows that the article was stored and the answer carries the stored
        // article.
        assertTrue(answer.articleTransfer.getId() > 0);
        assertEquals("Eiche Landhausdiele", answer.articleTransfer.getName());
        assertEquals(31.5, ArticleDAO.getArticleById(answer.articleTransfer.getId()).getPurchasePrice());
    }

    @Test
    void transferFileHoldingNoTransferClassIsNotRead() {
        String file = tmp.resolve("billing.req").toString();
        assertTrue(BillingDAO.saveBillingToFile(BillingDAO.getBillingByIdentifier("RE1001"), file));

        // GeneralTransfer's input filter admits only classes of de.bridalin.transfer.data and a
        // few JDK types, so the Billing written to the file is rejected, the error is logged and
        // null comes back.
        assertNull(GeneralTransfer.deserializeMe(file));
    }

    @Test
    void createDocumentMakesAnOfferFoundByItsExternalId() throws Exception {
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

        // No -savedfile here: the result is checked in the database and the order screen.
        faktura_root.startFromBodenProg(new StartConfig(new String[] {"-action=createDocument", "-file=" + file}));

        assertFalse(new File(file).exists(), "the transfer file is deleted after reading");
        Contact customer = ContactDAO.getContactByCompany("Bauherr Schmidt GmbH");
        assertNotNull(customer);
        // the offer is open in the order screen; the new customer has no contact person (the floor-layer program
        // sends none): saving asks for one, and the user makes it with "Neu erstellen" in the search dialog
        pnlOrderCreation panel = (pnlOrderCreation) Contentloader.getLastPanelRight();
        // Saving the offer shows the employee search dialog, because the new customer has no
        // contact person yet.
        dlgSearchEmployee search = TestSupport.opens(dlgSearchEmployee.class, TestSupport.field(panel, "btnSave"));
        dlgCreateEmployee create = TestSupport.opens(dlgCreateEmployee.class, TestSupport.field(search, "btnNew"));
        TestSupport.type(create, "txtForname", "Hans");
        TestSupport.type(create, "txtSurname", "Schmidt");
        TestSupport.click(create, "btnSave");
        TestSupport.click(search, "btnOK");
        // An empty task on the event thread lets the queued work of the save finish before the
        // database is checked.
        TestSupport.onEdt(() -> { });

        Employee contactPerson = EmployeeDAO.getDefaultEmployeeByContact(customer);
        assertEquals("Schmidt", contactPerson.getSurname(), "linked to the customer as its default contact person");
        ArrayList<Billing> offers = BillingDAO.getBillingListByExternalId("BL-4711");
        assertEquals(1, offers.size());
        // The offer is stored with the contact person made in the dialog.
        assertEquals(contactPerson.getId(), offers.get(0).getEmployeeID());
        assertEquals("Wohnzimmer Parkett", offers.get(0).getDescription());
        assertEquals(1, BillingPositionDAO.getBillingPositionList(offers.get(0).getId()).size());
    }
}
