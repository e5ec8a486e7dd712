/*
 * Reads a spreadsheet-style XML export and turns its rows into unsaved objects for import:
 * customers with their address and contact data, or articles with a sale price. Both public
 * methods follow the same path. They parse the file with external entities and DTD loading
 * switched off, then map each Field element's Title attribute to the element name given in its
 * Name attribute. After checking that the required columns were found, they walk every Row and
 * copy each cell's text into the matching setter. A missing required column shows an error box and
 * yields null; any other exception is logged and yields the map as filled so far.
 */
package de.bridalin.importinterface.xml;

import de.bridalin.data.address.Address;
import de.bridalin.data.article.Article;
import de.bridalin.data.article.ArticlePrice;
import de.bridalin.data.contact.Contact;
import de.bridalin.data.contactdata.Contactdata;
import de.bridalin.data.correspondence.CorrespondenceDAO;
import de.bridalin.data.maturity.MaturityDAO;
import de.bridalin.data.settings.SettingDAO;
import de.bridalin.data.termsofpayment.TermsOfPaymentDAO;
import de.bridalin.data.unit.Unit;
import de.bridalin.data.unit.UnitDAO;
import de.bridalin.general.GeneralFunctions;
import de.bridalin.util.messagehandler.MessageBox;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.JOptionPane;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class XMLImportLexware {
    
    private static final Logger logger = LogManager.getLogger();
    /**
     * Loaded once when the class is initialized and shared by all calls; getArticleListFromXML
     * appends the units it creates, so a later row or a later import with the same unit text
     * reuses that entry instead of saving it again.
     */
    private static ArrayList<Unit> unitList = UnitDAO.getUnitList();
    
    /**
     * Returns one entry per Row element, keyed by the new Contact, with its Address and
     * Contactdata held in the ContactImportData value; nothing is saved here. Returns null after
     * showing an error box when a required column is absent, and on any other exception returns
     * whatever entries were added before it.
     */
    public static HashMap<Contact, ContactImportData> getCutomerListFromXML(File file) {
                
        HashMap<Contact, ContactImportData> returnMap = new HashMap<>();
        
        try {
            DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
            // Keine externen Entitäten / DTDs nachladen
            dbFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
            dbFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            dbFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            dbFactory.setExpandEntityReferences(false);
            DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
            // The whole file becomes one DOM tree in memory; both passes below, first over the
            // column definitions and then over the rows, read from this tree.
            Document doc = dBuilder.parse(file);

            // Merges adjacent text nodes, so each cell's value reaches the row loop as a single
            // text child rather than several fragments.
            doc.getDocumentElement().normalize();

            // Each variable holds the element name that Row children use for one label; an empty
            // string means the label was not found, and since element names are never empty, an
            // optional column left empty simply matches no cell.
            String columnCompany = "";
            String columnName = "";
            String columnForename = "";
            String columnStreet = "";
            String columnPlace = "";
            String columnExternalID = "";
            String columnTelephone = "";
            String columnMobile = "";
            String columnFax = "";
            String columnEMail = "";

            // Field elements describe the columns: the Title attribute carries the visible label,
            // matched ignoring case, and Name carries the element name. If two Field elements
            // share a label, the later one wins because each match overwrites the variable.
            NodeList fieldList = doc.getElementsByTagName("Field");

            for (int s = 0; s < fieldList.getLength(); s++) {
                Node fstNode = fieldList.item(s);
                NamedNodeMap attributes = fstNode.getAttributes();

                // A Field without a Title or Name attribute makes getNamedItem return null, so the
                // call throws and the outer catch ends the import with an empty map.
                if (attributes.getNamedItem("Title").getTextContent().equalsIgnoreCase("Firma")) {
                    columnCompany = attributes.getNamedItem("Name").getTextContent();
                }

                if (attributes.getNamedItem("Title").getTextContent().equalsIgnoreCase("Name")) {
                    columnName = attributes.getNamedItem("Name").getTextContent();
                }

                if (attributes.getNamedItem("Title").getTextContent().equalsIgnoreCase("Vorname")) {
                    columnForename = attributes.getNamedItem("Name").getTextContent();
                }

                if (attributes.getNamedItem("Title").getTextContent().equalsIgnoreCase("Straße")) {
                    columnStreet = attributes.getNamedItem("Name").getTextContent();
                }

                if (attributes.getNamedItem("Title").getTextContent().equalsIgnoreCase("Plz, Ort")) {
                    columnPlace = attributes.getNamedItem("Name").getTextContent();
                }

                if (attributes.getNamedItem("Title").getTextContent().equalsIgnoreCase("Kd-/Lf.Nr.")) {
                    columnExternalID = attributes.getNamedItem("Name").getTextContent();
                }

                if (attributes.getNamedItem("Title").getTextContent().equalsIgnoreCase("Tel.")) {
                    columnTelephone = attributes.getNamedItem("Name").getTextContent();
                }

                if (attributes.getNamedItem("Title").getTextContent().equalsIgnoreCase("Telefon 2")) {
                    columnMobile = attributes.getNamedItem("Name").getTextContent();
                }

                if (attributes.getNamedItem("Title").getTextContent().equalsIgnoreCase("Fax")) {
                    columnFax = attributes.getNamedItem("Name").getTextContent();
                }

                if (attributes.getNamedItem("Title").getTextContent().equalsIgnoreCase("E-Mail")) {
                    columnEMail = attributes.getNamedItem("Name").getTextContent();
                }
            }

            // Pflichtspalten müssen im Export vorhanden sein
            if (columnCompany == null || columnCompany.length() == 0 || columnName == null || columnName.length() == 0
                    || columnForename == null || columnForename.length() == 0 || columnExternalID == null || columnExternalID.length() == 0) {
                // Street, place, phone, mobile, fax and e-mail are optional; only these four
                // columns stop the import.
                MessageBox.showMessage(null, "Es müssen die Spalten \"Kd-/Lf.Nr.\", \"Firma\", \"Name\" und \"Vorname\" aus Lexware exportiert werden!",
                        "Lexware Kunden Import", JOptionPane.ERROR_MESSAGE);
                return null;
            }

            // Kontakte durchlaufen
            NodeList nList = doc.getElementsByTagName("Row");

            for (int s = 0; s < nList.getLength(); s++) {
                Node fstNode = nList.item(s);
                NodeList childNodes = fstNode.getChildNodes();

                // Fresh objects are created per row, so values never carry over from one row to
                // the next; a cell missing in a row leaves that property at the object's default.
                Contact contact = new Contact();
                Address address = new Address();
                Contactdata contactdata = new Contactdata();

                // The row's children are the cells; their own children (normally the merged text
                // node) are what the inner loop inspects, and the cell is identified by the
                // grandchild's parent name. Whitespace text between cells has no children, so the
                // inner loop does nothing for it.
                for (int i = 0; i < childNodes.getLength(); i++) {
                    NodeList grandChildNodes = childNodes.item(i).getChildNodes();

                    for (int j = 0; j < grandChildNodes.getLength(); j++) {                       
                        
                        if(grandChildNodes.item(j) == null) {
                            continue;                        
                        }
                        // The checks are independent ifs, not else-ifs: if two labels map to the
                        // same element name, both setters receive the value.
                        if (grandChildNodes.item(j).getParentNode().getNodeName().equalsIgnoreCase(columnCompany)) {
                            contact.setCompany(grandChildNodes.item(j).getTextContent());
                        }

                        if (grandChildNodes.item(j).getParentNode().getNodeName().equalsIgnoreCase(columnName)) {
                            contact.setSurname(grandChildNodes.item(j).getTextContent());
                        }

                        if (grandChildNodes.item(j).getParentNode().getNodeName().equalsIgnoreCase(columnForename)) {
                            contact.setForname(grandChildNodes.item(j).getTextContent());
                        }

                        if (grandChildNodes.item(j).getParentNode().getNodeName().equalsIgnoreCase(columnStreet)) {
                            address.setStreet(grandChildNodes.item(j).getTextContent());
                        }

                        if (grandChildNodes.item(j).getParentNode().getNodeName().equalsIgnoreCase(columnPlace)) {
                            // The place cell is split at single spaces: the first token is the zip
                            // code and the rest, rejoined with single spaces, is the place. For
                            // "12345 Neu Stadt" the zip becomes "12345" and the place first "Neu",
                            // then "Neu Stadt". A value with one token sets only the zip code, and
                            // two adjacent spaces produce an empty token that adds an empty place
                            // part.
                            String[] split = grandChildNodes.item(j).getTextContent().split(" ");

                            if (split != null && split.length > 0) {
                                for (int k = 0; k < split.length; k++) {
                                    if (k == 0) {
                                        address.setZipcode(split[k]);
                                    } else if (k == 1) {
                                        address.setPlace(split[k]);
                                    } else {
                                        address.setPlace(address.getPlace() + " " + split[k]);
                                    }
                                }
                            }
                        }

                        if (grandChildNodes.item(j).getParentNode().getNodeName().equalsIgnoreCase(columnExternalID)) {
                            contact.setExternalid(grandChildNodes.item(j).getTextContent());
                        }

                        if (grandChildNodes.item(j).getParentNode().getNodeName().equalsIgnoreCase(columnTelephone)) {
                            contactdata.setPhone(grandChildNodes.item(j).getTextContent());
                        }

                        if (grandChildNodes.item(j).getParentNode().getNodeName().equalsIgnoreCase(columnMobile)) {
                            contactdata.setMobile(grandChildNodes.item(j).getTextContent());
                        }

                        if (grandChildNodes.item(j).getParentNode().getNodeName().equalsIgnoreCase(columnFax)) {
                            contactdata.setFax(grandChildNodes.item(j).getTextContent());
                        }

                        if (grandChildNodes.item(j).getParentNode().getNodeName().equalsIgnoreCase(columnEMail)) {
                            contactdata.setEmail(grandChildNodes.item(j).getTextContent());
                        }
                    }
                }

                // Builds the display name, which is written back into the company field below.
                StringBuilder sb = new StringBuilder();
                
                // Example: company "Muster GmbH" with surname "Berg" gives "Muster GmbH Berg".
                if (contact.getCompany() != null) {
                    // Wenn ein Unternehmen hinterlegt ist, wird der Firmenname übernommen
                    sb.append(contact.getCompany());

                    // Wenn ein Nachname hinterlegt ist, wird dieser mit angehangen (Forname geht offenkundig verloren)
                    if (contact.getSurname() != null) {
                        sb.append(" ");
                        sb.append(contact.getSurname());
                    }
                } else {
                    sb.append(GeneralFunctions.stringIsNull(contact.getForname()));

                    // The space is added only when both name parts are non-null, so a row with
                    // just a surname does not get an extra space from this step.
                    if (contact.getSurname() != null && contact.getForname() != null) {
                        sb.append(" ");
                    }

                    sb.append(GeneralFunctions.stringIsNull(contact.getSurname()));
                }
                
                contact.setCompany(sb.toString());

                // Every imported contact gets contact type 2 and the first maturity,
                // terms-of-payment and correspondence entries from their lists. These lists are
                // read again for each row, and an empty list makes get(0) throw, which ends the
                // import through the outer catch.
                contact.setContacttype(2);
                contact.setMaturity(MaturityDAO.getAllMaturities().get(0).getId());
                contact.setTermsOfPayment(TermsOfPaymentDAO.getAllTermsOfPayment().get(0).getId());
                contact.setCorrespondence(CorrespondenceDAO.getAllCorrespondences().get(0).getId());

                // The default-country setting is read for every row and applied to each address,
                // because the export's place column carries no country.
                int countryId = SettingDAO.getDefaultCountry().getValueAsInt();
                
                address.setCountryId(countryId);                

                ContactImportData importData = new ContactImportData();
                importData.address = address;
                importData.contactdata = contactdata;
                // A later row whose Contact equals an earlier key replaces that entry's value
                // instead of adding a new entry.
                returnMap.put(contact, importData);
            }
        } catch (Exception e) {
            // Parse, I/O and lookup failures all land here; the method then returns the entries
            // collected up to that point rather than null.
            logger.error("Error in XMLImport.getCustomerList", e);
        }

        return returnMap;
    }


    /**
     * Funktion zum lesen der über einen Lexware-XML-Export exportierten Artikel.
     *
     * @param file File of the XML-file
     * @return List with imported articles / article prices
     */
    public static HashMap<Article, ArticlePrice> getArticleListFromXML(File file) {
        
        // Keys are new Article objects and values hold their sale price. As with customers, null
        // signals a missing required column, and an exception leaves the partly filled map.
        HashMap<Article, ArticlePrice> returnMap = new HashMap<>();
        
        try {
            DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
            // Keine externen Entitäten / DTDs nachladen
            dbFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
            dbFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            dbFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            dbFactory.setExpandEntityReferences(false);
            DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
            Document doc = dBuilder.parse(file);

            doc.getDocumentElement().normalize();

            // All four columns are required here; the EK-1 column feeds the article's purchase
            // price, while Preis 1 feeds the ArticlePrice value.
            String columnDescription = "";
            String columnUnit = "";
            String columnEK = "";
            String columnVK = "";

            NodeList fieldList = doc.getElementsByTagName("Field");

            for (int s = 0; s < fieldList.getLength(); s++) {
                Node fstNode = fieldList.item(s);
                NamedNodeMap attributes = fstNode.getAttributes();

                if (attributes.getNamedItem("Title").getTextContent().equalsIgnoreCase("Bezeichnung")) {
                    columnDescription = attributes.getNamedItem("Name").getTextContent();
                }

                if (attributes.getNamedItem("Title").getTextContent().equalsIgnoreCase("Einheit")) {
                    columnUnit = attributes.getNamedItem("Name").getTextContent();
                }

                if (attributes.getNamedItem("Title").getTextContent().equalsIgnoreCase("EK-1")) {
                    columnEK = attributes.getNamedItem("Name").getTextContent();
                }

                if (attributes.getNamedItem("Title").getTextContent().equalsIgnoreCase("Preis 1")) {
                    columnVK = attributes.getNamedItem("Name").getTextContent();
                }
            }

            if (columnDescription == null || columnDescription.length() == 0 || columnUnit == null || columnUnit.length() == 0
                    || columnEK == null || columnEK.length() == 0 || columnVK == null || columnVK.length() == 0) {
                MessageBox.showMessage(null, "Es müssen die Spalten \"Bezeichnung\", \"Einheit\", \"EK-1\" und \"Preis 1\" aus Lexware exportiert werden!",
                        "Lexware Artikel Import", JOptionPane.ERROR_MESSAGE);
                return null;
            }

            // Artikel durchlaufen
            NodeList nList = doc.getElementsByTagName("Row");

            // Each Row becomes one article; a value cell is recognised by its element name,
            // exactly as in the customer import.
            for (int s = 0; s < nList.getLength(); s++) {
                Node fstNode = nList.item(s);
                NodeList childNodes = fstNode.getChildNodes();

                Article article = new Article();
                // Starts at 0.0, so a row without a sale-price cell still yields a price of zero.
                ArticlePrice articlePrice = new ArticlePrice(0.0);

                for (int i = 0; i < childNodes.getLength(); i++) {
                    NodeList grandChildNodes = childNodes.item(i).getChildNodes();

                    for (int j = 0; j < grandChildNodes.getLength(); j++) {
                        
                        if(grandChildNodes.item(j) == null) {
                            continue;
                        }

                        if (grandChildNodes.item(j).getParentNode().getNodeName().equalsIgnoreCase(columnDescription)) {
                            article.setName(grandChildNodes.item(j).getTextContent());
                        }

                        if (grandChildNodes.item(j).getParentNode().getNodeName().equalsIgnoreCase(columnUnit)) {
                            // The unit id is reset to -1 before matching, so the loop below
                            // decides it. The comparison trims both sides and ignores case, and if
                            // several units match, the last one in the list wins.
                            article.setUnitId(-1);

                            String xmlUnit = grandChildNodes.item(j).getTextContent();

                            for (Unit unit : unitList) {
                                if (unit.getIdentifer().trim().equalsIgnoreCase(xmlUnit.trim())) {
                                    article.setUnitId(unit.getId());
                                }
                            }

                            // Einheit ist nicht vorhanden - wir legen sie mal an
                            if (article.getUnitId() <= 0) {
                                // An unknown unit is saved with the trimmed text as identifier and
                                // an empty second value, then added to the shared cache so later
                                // rows with the same text match it.
                                Unit newUnit = new Unit(-1, xmlUnit.trim(), "");
                                UnitDAO.save(newUnit);
                                unitList.add(newUnit);
                                article.setUnitId(newUnit.getId());
                            }
                        }

                        if (grandChildNodes.item(j).getParentNode().getNodeName().equalsIgnoreCase(columnEK)) {
                            // Unparsable text is logged and treated as 0. parseDouble expects a
                            // dot, so "12,50" becomes 0 while "12.50" becomes 12.5.
                            Double price = 0D;

                            try {
                                price = Double.parseDouble(grandChildNodes.item(j).getTextContent());
                            } catch (Exception e) {
                                logger.catching(e);
                            }

                            article.setPurchasePrice(price);
                        }

                        if (grandChildNodes.item(j).getParentNode().getNodeName().equalsIgnoreCase(columnVK)) {
                            // The same parsing rule as for the purchase price applies, but the
                            // result goes into the ArticlePrice value rather than the article.
                            Double price = 0D;

                            try {
                                price = Double.parseDouble(grandChildNodes.item(j).getTextContent());
                            } catch (Exception e) {
                                logger.catching(e);
                            }

                            articlePrice.setPrice(price);
                        }
                    }
                }

                // Imported articles are given no group or subgroup.
                article.setArticleGroupId(-1);
                article.setArticleSubgroupId(-1);

                // Falls keine Einheit hinterlegt wurde, so wird die erste hinterlegte Einheit genommen
                if (article.getUnitId() <= 0) {
                    // Covers rows where no unit was set: the unit list is fetched afresh and its
                    // first entry used. An empty list throws and ends the import through the outer
                    // catch.
                    article.setUnitId(UnitDAO.getUnitList().get(0).getId());
                }

                returnMap.put(article, articlePrice);
            }
        } catch (Exception e) {
            logger.error("Error in XMLImport getArticleList", e);
        }

        return returnMap;
    }
}
