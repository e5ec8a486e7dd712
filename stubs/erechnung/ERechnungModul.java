/*
 * STAND-IN for the maker's e-billing module ("E-Rechnung-Modul"), the folder that the setting ebillingmodulpath names,
 * which is not available. The scripts erechnung.sh/.bat and createerechnung.sh/.bat of this folder start this class in
 * its own JVM (working directory = the module folder), as incomingOrderController calls them. The work is handed on to
 * the Mustang project's library and validator (org.mustangproject, Maven Central):
 *   --action validate --source F                      prints the validator's XML report
 *   --action visualize -language de --source F --out H writes the HTML view of an e-invoice
 *   --action pdf --source F --out P                    writes the PDF view of an e-invoice
 *   --action create --source E                         reads the serialized EOrder E and writes its targetXMLFile
 *                                                      and targetPDFFile (sourcePDFFile with the XML embedded)
 */
package erechnung;

import de.bridalin.data.address.Address;
import de.bridalin.data.billing.Billing;
import de.bridalin.data.billing.BillingPosition;
import de.bridalin.data.billing.EOrder;
import de.bridalin.data.contactdata.Contactdata;
import de.bridalin.language.country.Country;

import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import org.mustangproject.Allowance;
import org.mustangproject.BankDetails;
import org.mustangproject.Charge;
import org.mustangproject.Contact;
import org.mustangproject.Invoice;
import org.mustangproject.Item;
import org.mustangproject.Product;
import org.mustangproject.TradeParty;
import org.mustangproject.ZUGFeRD.IZUGFeRDExporter;
import org.mustangproject.ZUGFeRD.LineCalculator;
import org.mustangproject.ZUGFeRD.Profiles;
import org.mustangproject.ZUGFeRD.ZUGFeRDExporterFromA3;
import org.mustangproject.ZUGFeRD.ZUGFeRDVisualizer;
import org.mustangproject.validator.ZUGFeRDValidator;

public class ERechnungModul {

    /** UN/ECE Rec. 20 codes of the units that the program's database ships with (unit.id), else piece */
    private static final String[] UNIT_CODES = {"C62", "C62", "HUR", "MTR", "MTK", "MTQ", "KGM", "LTR", "LS", "DAY", "C62"};

    public static void main(String[] args) throws Exception {
        Map<String, String> options = new HashMap<>();
        for (int i = 0; i + 1 < args.length; i += 2) {
            options.put(args[i].replaceFirst("^-+", ""), args[i + 1]);
        }
        String source = options.get("source");
        switch (options.getOrDefault("action", "")) {
            case "validate":
                System.out.println(new ZUGFeRDValidator().validate(source));
                break;
            case "visualize":
                ZUGFeRDVisualizer.Language language = ZUGFeRDVisualizer.Language.valueOf(options.getOrDefault("language", "de").toUpperCase());
                Files.writeString(Path.of(options.get("out")), new ZUGFeRDVisualizer().visualize(source, language));
                break;
            case "pdf":
                new ZUGFeRDVisualizer().toPDF(source, options.get("out"));
                break;
            case "create":
                create(source);
                break;
            default:
                System.out.println("E-Rechnung-Modul: --action validate|visualize|pdf|create --source <Datei> [--out <Datei>]");
        }
    }

    /** builds the e-invoice of the EOrder file; on an error no target file is left and the reason is printed */
    private static void create(String eOrderFile) {
        EOrder eo = null;
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(eOrderFile))) {
            eo = (EOrder) in.readObject();
            Invoice invoice = invoice(eo);
            IZUGFeRDExporter exporter = new ZUGFeRDExporterFromA3().ignorePDFAErrors().load(eo.sourcePDFFile)
                    .setProducer("SigmaFaktura").setCreator(eo.currentOwnCompany.getCompany());
            if ("X-Rechnung".equalsIgnoreCase(eo.ebillingtype.trim())) {
                exporter.setProfile(Profiles.getByName("XRechnung"));
            }
            exporter.setTransaction(invoice);
            Files.write(Path.of(eo.targetXMLFile), exporter.getProvider().getXML());
            exporter.export(eo.targetPDFFile);
            System.out.println("E-Rechnung erstellt: " + eo.targetPDFFile + ", " + eo.targetXMLFile);
        } catch (Exception ex) {
            if (eo != null) {
                new File(eo.targetXMLFile).delete();
                new File(eo.targetPDFFile).delete();
            }
            System.out.println("Fehler beim Erstellen der E-Rechnung: " + ex);
        }
    }

    private static Invoice invoice(EOrder eo) {
        Billing billing = eo.currentBilling;
        de.bridalin.data.contact.Contact own = eo.currentOwnCompany;
        de.bridalin.data.contact.Contact customer = eo.currentContact;

        TradeParty seller = party(own, eo.ownCompanyAdress, eo.countryFrom, eo.ownCompanyContactdata);
        if (!empty(own.getUstid())) {
            seller.addVATID(own.getUstid());
        }
        if (!empty(own.getTaxnumber())) {
            seller.addTaxID(own.getTaxnumber());
        }
        if (eo.currentCreator != null && eo.ownCompanyContactdata != null) { // the document's clerk
            seller.setContact(new Contact(eo.currentCreator.getForname() + " " + eo.currentCreator.getSurname(),
                    eo.ownCompanyContactdata.getPhone(), eo.ownCompanyContactdata.getEmail()));
        }
        if (eo.bankdataByContactId != null && !eo.bankdataByContactId.isEmpty()) {
            seller.addBankDetails(new BankDetails(eo.bankdataByContactId.get(0).getIban(), eo.bank != null ? eo.bank.getBic() : null)
                    .setAccountName(own.getCompany()));
        }
        TradeParty buyer = party(customer, eo.businessAdress != null ? eo.businessAdress : eo.delieveryAdress, eo.countryTo, eo.deliveryContactdata);
        if (!empty(customer.getUstid())) {
            buyer.addVATID(customer.getUstid());
        }
        if (eo.currentEmployee != null && eo.currentEmployeeContactdata != null) { // the customer's contact person
            buyer.setContact(new Contact(eo.currentEmployee.getForname() + " " + eo.currentEmployee.getSurname(),
                    eo.currentEmployeeContactdata.getPhone(), eo.currentEmployeeContactdata.getEmail()));
        }

        Invoice invoice = new Invoice().setNumber(billing.getIdentifer()).setIssueDate(billing.getDate())
                .setDeliveryDate(billing.getDeliveryDate()).setDueDate(eo.dueDate).setSender(seller).setRecipient(buyer)
                .setReferenceNumber(empty(customer.getLeitweg_id()) ? null : customer.getLeitweg_id());
        boolean noVat = billing.isNoVat() || billing.getIntraCommunitySupply() || !billing.isUstNeeded();

        BigDecimal net = BigDecimal.ZERO;
        Map<BigDecimal, BigDecimal> netPerVat = new HashMap<>();
        for (BillingPosition position : eo.currentPositions) {
            int type = position.getBillingPosTypeId();
            if (type == 3 || type == 4 || type == 5) { // text, alternative position and subtotal are no item
                continue;
            }
            BigDecimal vat = noVat ? BigDecimal.ZERO : BigDecimal.valueOf(position.getVat());
            Product product = new Product(position.getTitle(), position.getDescription(), unitCode(position.getUnitId()), vat);
            if (billing.getIntraCommunitySupply()) {
                product.setIntraCommunitySupply();
            } else if (noVat) {
                product.setTaxCategoryCode("E").setTaxExemptionReason("Umsatzsteuerfrei");
            }
            BigDecimal quantity = BigDecimal.valueOf(position.getUnitcount());
            Item item = new Item(product, BigDecimal.valueOf(position.getPrice()), quantity);
            if (position.getDiscount() != 0) { // the position's discount, per unit
                BigDecimal perUnit = position.getDiscountType() == BillingPosition.DISCOUNT_TYPE_PERCENT
                        ? BigDecimal.valueOf(position.getPrice() * position.getDiscount() / 100)
                        : BigDecimal.valueOf(position.getDiscount()).divide(quantity, 4, RoundingMode.HALF_UP);
                item.addAllowance(new Allowance(perUnit));
            }
            invoice.addItem(item);
            BigDecimal lineNet = new LineCalculator(item).getItemTotalNetAmount();
            net = net.add(lineNet);
            netPerVat.merge(vat, lineNet, BigDecimal::add);
        }
        if (net.subtract(BigDecimal.valueOf(eo.netsumcheck)).abs().compareTo(new BigDecimal("0.01")) > 0) {
            throw new IllegalStateException("Nettosumme der Positionen " + net + " weicht von der Rechnung (" + eo.netsumcheck + ") ab");
        }
        // the document's discount (< 0) or surcharge (> 0), shared among the VAT rates as the program's sums do
        if (billing.getDiscount() != 0 && net.signum() != 0) {
            for (Map.Entry<BigDecimal, BigDecimal> entry : netPerVat.entrySet()) {
                double amount = billing.getDiscountType() == Billing.DISCOUNT_TYPE_PERCENT
                        ? entry.getValue().doubleValue() * billing.getDiscount() / 100
                        : billing.getDiscount() * entry.getValue().doubleValue() / net.doubleValue();
                BigDecimal value = BigDecimal.valueOf(Math.abs(amount)).setScale(2, RoundingMode.HALF_UP);
                if (amount < 0) {
                    invoice.addAllowance(new Allowance(value).setTaxPercent(entry.getKey()).setReason("Rabatt"));
                } else {
                    invoice.addCharge(new Charge(value).setTaxPercent(entry.getKey()).setReason("Aufschlag"));
                }
            }
        }
        return invoice;
    }

    private static TradeParty party(de.bridalin.data.contact.Contact contact, Address address, Country country, Contactdata data) {
        String name = empty(contact.getCompany()) ? contact.getForname() + " " + contact.getSurname() : contact.getCompany();
        TradeParty party = new TradeParty(name, address.getStreet(), address.getZipcode(), address.getPlace(),
                country != null ? country.getIdentifer() : "DE");
        if (data != null && !empty(data.getEmail())) {
            party.setEmail(data.getEmail());
        }
        return party;
    }

    private static String unitCode(int unitId) {
        return unitId > 0 && unitId < UNIT_CODES.length ? UNIT_CODES[unitId] : "C62";
    }

    private static boolean empty(String text) {
        return text == null || text.trim().isEmpty();
    }
}
