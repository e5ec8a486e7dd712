/*
 * Reads XML files of exported billing documents back into objects. doImport parses the file,
 * checks the root element's Title attribute and turns each ExportedObject element into a fresh
 * Importable chosen by its ExportName, feeding it the child elements as name and text pairs.
 * importFakturaBilling registers the billing and billing position importers, runs doImport and
 * then groups the positions under their billing by billing id.
 */
package de.bridalin.importinterface.xml;

import de.bridalin.data.billing.BillingPosition;
import de.bridalin.data.billing.BillingPositionXIO;
import de.bridalin.data.billing.BillingXIO;
import de.bridalin.exportinterface.xml.Importable;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Liest die XML-Dateien, die XMLExportFaktura schreibt, wieder ein.
 */
public class XMLImportFaktura {

    private static final Logger logger = LogManager.getLogger();

    /**
     * Liest alle ExportedObject-Elemente der Datei in neue Importable-Objekte (nach ExportName).
     *
     * @throws TitleMismatchException wenn die Datei nicht den erwarteten Titel hat
     */
    private static ArrayList<Importable<?>> doImport(File aFile, String aTitle, Map<String, Supplier<Importable<?>>> aImportables) throws Exception {
        DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
        // Keine externen Entit\u00e4ten / DTDs nachladen
        dbFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
        dbFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        dbFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        // Entity references are kept as nodes instead of being replaced by their text.
        dbFactory.setExpandEntityReferences(false);
        Document doc = dbFactory.newDocumentBuilder().parse(aFile);
        // The root element's Title attribute must equal aTitle exactly; otherwise a
        // TitleMismatchException ends the import.
        if (!aTitle.equals(doc.getDocumentElement().getAttribute("Title"))) {
            throw new TitleMismatchException();
        }

        ArrayList<Importable<?>> importList = new ArrayList<>();
        // getElementsByTagName finds matching elements at any depth in document order, so the
        // import list keeps the order of the file.
        NodeList objectList = doc.getElementsByTagName("ExportedObject");
        for (int i = 0; i < objectList.getLength(); i++) {
            Element objectElement = (Element) objectList.item(i);
            Supplier<Importable<?>> supplier = aImportables.get(objectElement.getAttribute("ExportName"));
            // Elements whose ExportName has no registered supplier are logged and skipped, not
            // treated as errors.
            if (supplier == null) {
                logger.warn("Unbekanntes Element beim Import: " + objectElement.getAttribute("ExportName"));
                continue;
            }
            // Each object gets a new instance from its supplier, so no state is shared between
            // imported objects.
            Importable<?> importable = supplier.get();
            importable.setImportId(objectElement.getAttribute("ExportId"));

            NodeList fieldList = objectElement.getChildNodes();
            for (int j = 0; j < fieldList.getLength(); j++) {
                Node field = fieldList.item(j);
                // Only element children become fields and whitespace text between them is ignored;
                // for example, a child element Name with text Tisch results in setData("Name",
                // "Tisch").
                if (field.getNodeType() == Node.ELEMENT_NODE) {
                    importable.setData(field.getNodeName(), field.getTextContent());
                }
            }
            importList.add(importable);
        }
        return importList;
    }

    /**
     * Liest eine mit XMLExportFaktura.exportBilling exportierte Dokumentliste ein.
     *
     * @return die Dokumente mit ihren Positionen, oder null wenn die Datei nicht gelesen werden konnte
     */
    public static ArrayList<ImportFakturaBilling> importFakturaBilling(File aFile) {
        Map<String, Supplier<Importable<?>>> importables = new HashMap<>();
        importables.put(BillingXIO.EXPORT_IMPORT_NAME, BillingXIO::new);
        importables.put(BillingPositionXIO.EXPORT_IMPORT_NAME, BillingPositionXIO::new);

        ArrayList<Importable<?>> importList;
        try {
            // FakturaBillinglist is the Title an exported billing list must carry.
            importList = doImport(aFile, "FakturaBillinglist", importables);
        } catch (TitleMismatchException ex) {
            logger.warn("'" + aFile + "' enth\u00e4lt keine exportierten Dokumente");
            return null;
        } catch (Exception ex) {
            logger.catching(ex);
            return null;
        }

        ArrayList<ImportFakturaBilling> billingList = new ArrayList<>();
        HashMap<Long, ImportFakturaBilling> billingsById = new HashMap<>();
        for (Importable<?> importable : importList) {
            if (importable instanceof BillingXIO) {
                ImportFakturaBilling importBilling = new ImportFakturaBilling();
                importBilling.billing = ((BillingXIO) importable).getImportedObject();
                importBilling.billingPositions = new ArrayList<>();
                billingList.add(importBilling);
                // Indexed by billing id so positions can find their document; a second billing
                // with the same id replaces the first in the map, so later positions go to the
                // second.
                billingsById.put(importBilling.billing.getId(), importBilling);
            } else if (importable instanceof BillingPositionXIO) {
                BillingPosition position = ((BillingPositionXIO) importable).getImportedObject();
                // The lookup happens while iterating, so a position is attached only if its
                // billing appeared earlier in the file; otherwise it is dropped.
                ImportFakturaBilling importBilling = billingsById.get(position.getBillingId());
                if (importBilling != null) {
                    importBilling.billingPositions.add(position);
                }
            }
        }
        return billingList;
    }
}
