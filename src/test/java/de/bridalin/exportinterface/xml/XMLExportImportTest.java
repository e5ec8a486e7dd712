/*
 * Checks the XML export of contacts and documents and the import of exported documents into
 * another database. The tests run in the order their @Order values set: the first exports all demo
 * contacts and inspects the file, the second exports two documents and a contact list, switches to
 * a fresh database and saves what it imports. Because the second test leaves the class on the
 * fresh database, it runs last. exported parses a file with the JDK DOM parser and flattens each
 * object of one export name into a string, so the checks can look for "field=value;" pieces.
 */
package de.bridalin.exportinterface.xml;

import static org.junit.jupiter.api.Assertions.*;

import de.bridalin.TestSupport;
import de.bridalin.data.billing.Billing;
import de.bridalin.data.billing.BillingDAO;
import de.bridalin.data.billing.BillingPosition;
import de.bridalin.data.billing.BillingPositionDAO;
import de.bridalin.data.contact.ContactDAO;
import de.bridalin.data.termsofpayment.TermsOfPaymentDAO;
import de.bridalin.database.ConnectionPool;
import de.bridalin.importinterface.xml.ImportFakturaBilling;
import de.bridalin.importinterface.xml.ImportFakturaBillingPosition;
import de.bridalin.importinterface.xml.XMLImportFaktura;

import java.io.File;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.jupiter.api.*;
import org.junit.jupiter.api.io.TempDir;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/** XML export of contacts and documents (XMLExportFaktura) and the import of exported documents into another database
 *  (XMLImportFaktura, ImportFakturaBilling, ImportFakturaBillingPosition). */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class XMLExportImportTest {

    @TempDir
    static Path tmp;

    @BeforeAll
    static void demoDatabase() {
        TestSupport.demoDatabase(tmp);
    }

    @AfterAll
    static void close() {
        ConnectionPool.closeAllConnections();
    }

    /** the exported objects of an export file with the given ExportName, as "ExportId:field=value;..." per object */
    static List<String> exported(File file, String exportName) throws Exception {
        // Each call parses the whole file again; the tests call it once per export name they
        // check.
        Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file);
        List<String> objects = new ArrayList<>();
        // Matches ExportedObject elements at any depth, in document order.
        NodeList list = doc.getElementsByTagName("ExportedObject");
        for (int i = 0; i < list.getLength(); i++) {
            Element object = (Element) list.item(i);
            if (object.getAttribute("ExportName").equals(exportName)) {
                // Each string starts with the ExportId, e.g. "contact2:", followed by "name=text;"
                // for each child.
                StringBuilder fields = new StringBuilder(object.getAttribute("ExportId") + ":");
                // Every child node counts, so whitespace text nodes add "#text=...;" pieces that
                // the contains checks pass over.
                for (int j = 0; j < object.getChildNodes().getLength(); j++) {
                    fields.append(object.getChildNodes().item(j).getNodeName()).append('=')
                            .append(object.getChildNodes().item(j).getTextContent()).append(';');
                }
                objects.add(fields.toString());
            }
        }
        return objects;
    }

    @Test
    @Order(1)
    void contactsAreExportedWithAddressesContactDataAndOnRequestEmployeesAndBankData() throws Exception {
        File file = tmp.resolve("contacts.xml").toFile();
        // With both flags true the file also holds employee and bankdata objects; with both false,
        // below, it holds neither.
        assertTrue(XMLExportFaktura.exportContact(ContactDAO.getContactList(), file, true, true));
        // The demo database holds five contacts, and each one becomes a contact object.
        assertEquals(5, exported(file, "contact").size());
        String customer = exported(file, "contact").stream().filter(c -> c.startsWith("contact2:")).findFirst().orElseThrow();
        assertTrue(customer.contains("company=Beispiel AG;") && customer.contains("externalid=K-1001;"), customer);
        // The terms of payment are exported as the toExportString of the contact's terms, not as
        // their id.
        assertTrue(customer.contains("termsofpaymentid=" + TermsOfPaymentDAO.getTermsOfPaymentById(
                ContactDAO.getContactById(2).getTermsOfPayment()).toExportString() + ";"), customer);
        // Addresses point to their contact through its ExportId, here contact2.
        List<String> addresses = exported(file, "address");
        assertTrue(addresses.stream().anyMatch(a -> a.contains("street=Beispielweg 12;") && a.contains("addresstype=1;")
                && a.contains("reference=contact2;") && a.contains("country=Deutschland;") && a.contains("language=Deutsch;")), addresses.toString());
        assertTrue(addresses.stream().anyMatch(a -> a.contains("street=Hafenstra\u00dfe 3;") && a.contains("addresstype=3;")
                && a.contains("reference=contact2;")), addresses.toString());
        assertTrue(exported(file, "employee").stream().anyMatch(e -> e.contains("surname=Beispiel;") && e.contains("reference=contact2;")));
        assertTrue(exported(file, "bankdata").stream().anyMatch(b -> b.contains("iban=DE54 1002 0030 1234 5678 90;")
                && b.contains("reference=contact1;")));

        // Writes over the same file, now without employees and bank data.
        assertTrue(XMLExportFaktura.exportContact(ContactDAO.getContactList(), file, false, false));
        assertEquals(5, exported(file, "contact").size());
        assertEquals(List.of(), exported(file, "employee"));
        assertEquals(List.of(), exported(file, "bankdata"));
        assertEquals(List.of(), TestSupport.errors);
    }

    @Test
    @Order(2)
    void exportedDocumentsAreImportedIntoAFreshDatabaseWithTheirPositions() throws Exception {
        Billing invoice = BillingDAO.getBillingById(2);
        File file = tmp.resolve("billings.xml").toFile();
        // Billing 2 is RE1001 and billing 3 is RE1002, both looked up by identifier after the
        // import.
        assertTrue(XMLExportFaktura.exportBilling(new ArrayList<>(List.of(invoice, BillingDAO.getBillingById(3))), file));
        File contacts = tmp.resolve("contacts-only.xml").toFile();
        // A contact export, used only to show that the document import rejects it.
        assertTrue(XMLExportFaktura.exportContact(ContactDAO.getContactList(), contacts, false, false));

        TestSupport.freshDatabase(tmp.resolve("fresh"));
        // Answers null for a file holding no document list, before any document is read.
        assertNull(XMLImportFaktura.importFakturaBilling(contacts), "a contact export is no document list");
        ArrayList<ImportFakturaBilling> imported = XMLImportFaktura.importFakturaBilling(file);
        assertEquals(2, imported.size());
        for (ImportFakturaBilling importBilling : imported) {
            // as faktura_root.testImport: the document gets a new id in this database
            importBilling.billing.setId(-1);
            // Saving gives the billing its new id, which its positions take over below.
            importBilling.saveDataToDatabase(0);
            for (BillingPosition position : importBilling.billingPositions) {
                ImportFakturaBillingPosition importPosition = new ImportFakturaBillingPosition();
                // -1 like the billing, and the new billing's id as the document the position
                // belongs to.
                position.setId(-1);
                position.setBillingId(importBilling.billing.getId());
                importPosition.billingPosition = position;
                importPosition.saveDataToDatabase(0);
            }
        }

        // Found by identifier, since the document's id differs in this database.
        Billing arrived = BillingDAO.getBillingByIdentifier("RE1001");
        assertEquals(invoice.getContactID(), arrived.getContactID());
        assertEquals(invoice.getBillingTypeID(), arrived.getBillingTypeID());
        assertEquals(invoice.getDescription(), arrived.getDescription());
        assertEquals(invoice.getDate(), arrived.getDate());
        assertTrue(arrived.isPrintTerms());
        List<BillingPosition> positions = BillingPositionDAO.getBillingPositionList(arrived.getId());
        // All three positions came along, the second with its title and 5.5 units.
        assertEquals(3, positions.size());
        assertEquals("Arbeitsstunde Monteur", positions.get(1).getTitle());
        assertEquals(5.5, positions.get(1).getUnitcount());
        // 598.57 is RE1001's 503.00 net plus 95.57 VAT, so the imported positions give the same
        // total.
        assertEquals(598.57, arrived.getTotalSum().totalSum, 0.005);
        assertEquals(504.08, BillingDAO.getBillingByIdentifier("RE1002").getTotalSum().totalSum, 0.005);
        assertEquals(List.of(), TestSupport.errors);
    }
}
