/*
 * Maps a Contact to and from named string fields for the XML export and import interfaces. The
 * fields are the keys of the ContactFields enum. getData turns each field into a string, and
 * setData parses that same string back onto the wrapped contact. Correspondence, maturity and
 * terms of payment are stored on the contact as ids. They are therefore exported as an identifier
 * or export string and resolved back through their DAOs on import, with maturity and terms records
 * created and saved when no match exists. An instance wraps one contact for its whole life, and
 * the import id is held beside it.
 */
package de.bridalin.data.contact;

import de.bridalin.data.correspondence.Correspondence;
import de.bridalin.data.correspondence.CorrespondenceDAO;
import de.bridalin.data.maturity.Maturity;
import de.bridalin.data.maturity.MaturityDAO;
import de.bridalin.data.termsofpayment.TermsOfPayment;
import de.bridalin.data.termsofpayment.TermsOfPaymentDAO;
import de.bridalin.exportinterface.xml.ExportImportFields;
import de.bridalin.exportinterface.xml.Exportable;
import de.bridalin.exportinterface.xml.Importable;
import de.bridalin.general.GeneralFunctions;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class ContactXIO implements Exportable<Contact>, Importable<Contact> {

	private final static Logger logger = LogManager.getLogger();
	/**
	 * Serves as both the export name and the import name, and as the prefix of the export id.
	 */
	public static final String EXPORT_IMPORT_NAME = "contact";

	/**
	 * Starts empty and changes only through setImportId; it is kept apart from the contact's own
	 * id.
	 */
	private String importId = "";
	/**
	 * The one contact that all reads and writes go to; getImportedObject returns this same
	 * instance.
	 */
	private final Contact contact;

	/**
	 * Used on import: setData then fills a new, empty contact field by field.
	 */
	public ContactXIO() {
		contact = new Contact();
	}

	/**
	 * Used on export: getData reads the given contact, which must not be null for any later call.
	 */
	public ContactXIO(Contact contact) {
		this.contact = contact;
	}

	@Override
	public Contact getImportedObject() {
		return contact;
	}

	@Override
	public String getExportName() {
		return EXPORT_IMPORT_NAME;
	}

	@Override
	public String getImportName() {
		return EXPORT_IMPORT_NAME;
	}

	@Override
	public String getExportId() {
		// Concatenates the name and the contact id, so a contact with id 42 gets the export id
		// contact42.
		return EXPORT_IMPORT_NAME + contact.getId();
	}

	@Override
	public void setImportId(String importId) {
		this.importId = GeneralFunctions.stringIsNull(importId);
	}

	@Override
	public String getImportId() {
		return importId;
	}

	// Speichert alle Kategorien mit Titeln
	enum ContactFields implements ExportImportFields<Contact> {
		/**
		 * Declaration order is the order in which getFields hands out the fields. Each name is the
		 * key matched in getData and setData, and each title is a German label.
		 */
		COMMENT("comment", "Kommentar"),
		COMPANY("company", "Firma"),
		CONTACTTYPE("contacttype", "Kontakttyp"),
		CORRESPONDENCE("correspondence", "Anrede"),
		EXTERNAL_ID("externalid", "Externe ID"),
		FORNAME("forname", "Vorname"),
		MATURITY_ID("maturityid", "Faelligkeit ID"),
		NO_VAT("novat", "13b Kontakt"),
		INTRA_COMMUNITY_SUPPLY("intraCommunitySupply", "Innergemeinschaftliche Lieferung"),
		SURNAME("surname", "Nachname"),
		TAX_NUMBER("taxnumber", "Steuernummer"),
		TERMS_OF_PAYMENT_ID("termsofpaymentid", "Zahlungsbedingung ID"),
		USTID("ustid", "Ust-ID"),
		UST_NEEDED("ustNeeded", "USt-Pflichtig");

		private final String name;
		private final String title;

		private ContactFields(final String name, final String title) {
			this.name = name;
			this.title = title;
		}

		@Override
		public String getName() {
			return name;
		}

		@Override
		public String getTitle() {
			return title;
		}
	}

	@Override
	public ExportImportFields<Contact>[] getFields() {
		return ContactFields.values();
	}

	@Override
	public String getData(final String fieldName) {
		// Any field name not listed below leaves this empty string as the result. fieldName must
		// not be null, since equals is called on it.
		String value = "";
		if (fieldName.equals(ContactFields.COMMENT.getName())) {
			value = GeneralFunctions.stringIsNull(contact.getComment());
		} else if (fieldName.equals(ContactFields.COMPANY.getName())) {
			value = GeneralFunctions.stringIsNull(contact.getCompany());
		} else if (fieldName.equals(ContactFields.CONTACTTYPE.getName())) {
			value = GeneralFunctions.stringIsNull(String.valueOf(contact.getContacttype()));
		} else if (fieldName.equals(ContactFields.CORRESPONDENCE.getName())) {
			// The contact holds only a correspondence id, so the export writes the
			// correspondence's identifier, which setData looks up again.
			final Correspondence cor = CorrespondenceDAO.getCorrespondenceById(contact.getCorrespondence());
			value = GeneralFunctions.stringIsNull(cor.getIdentifer());
		} else if (fieldName.equals(ContactFields.EXTERNAL_ID.getName())) {
			value = GeneralFunctions.stringIsNull(contact.getExternalid());
		} else if (fieldName.equals(ContactFields.FORNAME.getName())) {
			value = GeneralFunctions.stringIsNull(contact.getForname());
		} else if (fieldName.equals(ContactFields.MATURITY_ID.getName())) {
			// Maturity and terms of payment are exported as their export string rather than their
			// id, and setData matches on the parts of that string.
			final Maturity mat = MaturityDAO.getMaturityById(contact.getMaturity());
			value = GeneralFunctions.stringIsNull(mat.toExportString());
		} else if (fieldName.equals(ContactFields.NO_VAT.getName())) {
			value = GeneralFunctions.stringIsNull(String.valueOf(contact.getNoVat()));
		} else if (fieldName.equals(ContactFields.INTRA_COMMUNITY_SUPPLY.getName())) {
			value = GeneralFunctions.stringIsNull(String.valueOf(contact.getIntraCommunitySupply()));
		} else if (fieldName.equals(ContactFields.SURNAME.getName())) {
			value = GeneralFunctions.stringIsNull(contact.getSurname());
		} else if (fieldName.equals(ContactFields.TAX_NUMBER.getName())) {
			value = GeneralFunctions.stringIsNull(contact.getTaxnumber());
		} else if (fieldName.equals(ContactFields.TERMS_OF_PAYMENT_ID.getName())) {
			final TermsOfPayment terms = TermsOfPaymentDAO.getTermsOfPaymentById(contact.getTermsOfPayment());
			value = GeneralFunctions.stringIsNull(terms.toExportString());
		} else if (fieldName.equals(ContactFields.USTID.getName())) {
			value = GeneralFunctions.stringIsNull(contact.getUstid());
		} else if (fieldName.equals(ContactFields.UST_NEEDED.getName())) {
			value = GeneralFunctions.stringIsNull(String.valueOf(contact.isUstNeeded()));
		}
		return value;
	}

	@Override
	public void setData(final String fieldName, String data) {
		// Normalised once here, so every branch below works on the result of stringIsNull.
		data = GeneralFunctions.stringIsNull(data);
		if (fieldName.equals(ContactFields.COMMENT.getName())) {
			contact.setComment(data);
		} else if (fieldName.equals(ContactFields.COMPANY.getName())) {
			contact.setCompany(data);
		} else if (fieldName.equals(ContactFields.CONTACTTYPE.getName())) {
			int type;
			try {
				// A value that is not an int, such as an empty string, falls back to contact type
				// 2, and the exception is logged.
				type = Integer.parseInt(data);
			} catch (NumberFormatException ex) {
				type = 2;
				logger.catching(ex);
			}
			contact.setContacttype(type);
		} else if (fieldName.equals(ContactFields.CORRESPONDENCE.getName())) {
			final Correspondence cor = CorrespondenceDAO.getCorrespondenceByIdentifer(data);
			if (cor != null) {
				contact.setCorrespondence(cor.getId());
			} else {
				// When no correspondence matches the identifier, the contact gets the id of the
				// first correspondence the DAO returns.
				contact.setCorrespondence(CorrespondenceDAO.getAllCorrespondences().get(0).getId());
			}
		} else if (fieldName.equals(ContactFields.EXTERNAL_ID.getName())) {
			contact.setExternalid(data);				
		} else if (fieldName.equals(ContactFields.FORNAME.getName())) {
			contact.setForname(data);
		} else if (fieldName.equals(ContactFields.MATURITY_ID.getName())) {
			// The groups are greedy and matched with find: desc=Net 30warning=7alarm=14 yields
			// description Net 30, warning 7 and alarm 14. Input with no match leaves the maturity
			// unchanged.
			final Pattern pattern = Pattern.compile("desc=(.+)warning=(\\d+)alarm=(\\d+)");
			final Matcher matcher = pattern.matcher(data);
			if (!matcher.find()) {
				return;
			}
			final String description = matcher.group(1);
			final String warning = matcher.group(2);
			final String alarm = matcher.group(3);
			Maturity mat = MaturityDAO.getMaturityByDescriptionWarningAndAlarm(description, warning, alarm);
			// When no stored maturity has these three values, a new one with id -1 is built from
			// them and saved, and its id is then put on the contact.
			if (mat == null) {
				mat = new Maturity(-1);
				int warningInt;
				try {
					// Both groups are digits only, so parsing fails only when the number exceeds
					// the int range, e.g. 99999999999, which then becomes 0.
					warningInt = Integer.parseInt(warning);
				} catch (NumberFormatException ex) {
					warningInt = 0;
					logger.catching(ex);
				}
				int alarmInt;
				try {
					alarmInt = Integer.parseInt(alarm);
				} catch (NumberFormatException ex) {
					alarmInt = 0;
					logger.catching(ex);
				}
				mat.setDescription(description);
				mat.setWarningLimit(warningInt);
				mat.setAlarmLimit(alarmInt);
				MaturityDAO.save(mat);
			}
			contact.setMaturity(mat.getId());
		} else if (fieldName.equals(ContactFields.NO_VAT.getName())) {
			// Boolean.parseBoolean yields true only for true in any letter case; anything else,
			// including the empty string, gives false.
			final boolean bool = Boolean.parseBoolean(data);
			contact.setNoVat(bool);
		} else if (fieldName.equals(ContactFields.INTRA_COMMUNITY_SUPPLY.getName())) {
			final boolean bool = Boolean.parseBoolean(data);
			contact.setIntraCommunitySupply(bool);
		} else if (fieldName.equals(ContactFields.SURNAME.getName())) {
			contact.setSurname(data);
		} else if (fieldName.equals(ContactFields.TAX_NUMBER.getName())) {
			contact.setTaxnumber(data);
		} else if (fieldName.equals(ContactFields.TERMS_OF_PAYMENT_ID.getName())) {
			// Example: identifer=T1description=30 daysdiscount=true gives T1, 30 days and true.
			// find also accepts text before identifer=, and a string with no match leaves the
			// terms unchanged.
			final Pattern pattern = Pattern.compile("identifer=(.*)description=(.*)discount=(.*)");
			final Matcher matcher = pattern.matcher(data);
			if (!matcher.find()) {
				return;
			}
			final String identifer = matcher.group(1);
			final String description = matcher.group(2);
			final String discount = matcher.group(3);
			// The lookup uses identifier and description only; the discount flag is used only when
			// a new record is created and saved.
			TermsOfPayment terms = TermsOfPaymentDAO.getTermsOfPaymentByIdentiferAndDescription(identifer, description);
			if (terms == null) {
				final boolean bool = Boolean.parseBoolean(discount);
				terms = new TermsOfPayment(-1, identifer, description, bool);
				TermsOfPaymentDAO.save(terms);
			}
			contact.setTermsOfPayment(terms.getId());
		} else if (fieldName.equals(ContactFields.USTID.getName())) {
			contact.setUstid(data);
		} else if (fieldName.equals(ContactFields.UST_NEEDED.getName())) {
			// Unlike NO_VAT and INTRA_COMMUNITY_SUPPLY, this flag goes through
			// GeneralFunctions.convertStringToBoolean instead of Boolean.parseBoolean.
			contact.setUstNeeded(GeneralFunctions.convertStringToBoolean(data));
		}
	}
}
