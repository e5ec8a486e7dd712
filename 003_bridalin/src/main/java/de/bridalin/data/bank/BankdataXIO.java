/*
 * Adapts a Bankdata and its Bank to the XML export/import interface by exposing their values under
 * the field names defined in BankdataFields. getData and setData route each name to the Bankdata
 * (account number, IBAN, default flag), to the Bank (name, BCN, BIC) or to the referencedObject
 * string. This way one flat record carries values from both objects. The no-arg constructor
 * creates empty objects for an import to fill, and the three-argument constructor wraps existing
 * ones for export.
 */
package de.bridalin.data.bank;

import de.bridalin.exportinterface.xml.ExportImportFields;
import de.bridalin.exportinterface.xml.Exportable;
import de.bridalin.exportinterface.xml.Importable;
import de.bridalin.general.GeneralFunctions;

public class BankdataXIO implements Exportable<Bankdata>, Importable<Bankdata> {

	public final static String	EXPORT_IMPORT_NAME	= "bankdata";
	private String							importId						= "";

	private Bankdata						bankdata;
	private Bank								bank;
	private String							referencedObject;

	public BankdataXIO() {
		// Both objects are created up front so setData can write into them straight away during
		// import. The new Bank starts with id -1.
		this.bankdata = new Bankdata();
		this.bank = new Bank();
	}

	public BankdataXIO(Bankdata bankdata, Bank bank, String reference) {
		this.bankdata = bankdata;
		this.bank = bank;
		this.referencedObject = reference;
	}

	public Bankdata getBankdata() {
		return bankdata;
	}

	public void setBankdata(Bankdata bankdata) {
		this.bankdata = bankdata;
	}

	public Bank getBank() {
		return bank;
	}

	public void setBank(Bank bank) {
		this.bank = bank;
	}

	public String getReferencedObject() {
		return referencedObject;
	}

	public void setReferencedObject(String referencedObject) {
		this.referencedObject = referencedObject;
	}

	@Override
	public Bankdata getImportedObject() {
		return this.bankdata;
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
		// Concatenates the name with the bankdata id, so id 12 gives "bankdata12". bankdata must
		// be non-null.
		return EXPORT_IMPORT_NAME + this.bankdata.getId();
	}

	@Override
	public void setImportId(String importId) {
		this.importId = GeneralFunctions.stringIsNull(importId);
	}

	@Override
	public String getImportId() {
		return this.importId;
	}

	@Override
	public ExportImportFields[] getFields() {
		return BankdataFields.values();
	}

	/**
	 * fieldName must be non-null. A name that matches no constant leaves the initial value, and
	 * every result passes through stringIsNull.
	 */
	@Override
	public String getData(String fieldName) {
		String value = "";
		if (fieldName.equals(BankdataFields.ACCOUNTNUMBER.getName())) {
			value = this.bankdata.getAccountnumber();
		} else if (fieldName.equals(BankdataFields.BANKNAME.getName())) {
			value = this.bank.getName();
		} else if (fieldName.equals(BankdataFields.BCN.getName())) {
			value = this.bank.getBcn();
		} else if (fieldName.equals(BankdataFields.BIC.getName())) {
			value = this.bank.getBic();
		} else if (fieldName.equals(BankdataFields.DEFAULTDATA.getName())) {
			// Written as "true" or "false", which Boolean.parseBoolean in setData reads back
			// unchanged.
			value = String.valueOf(this.bankdata.isDefaultData());
		} else if (fieldName.equals(BankdataFields.IBAN.getName())) {
			value = this.bankdata.getIban();
		} else if (fieldName.equals(BankdataFields.REFERENCE.getName())) {
			value = this.referencedObject;
		}

		return GeneralFunctions.stringIsNull(value);
	}

	@Override
	public void setData(String fieldName, String data) {
		// The input is normalized once before dispatch, and field names that match no constant are
		// silently ignored.
		data = GeneralFunctions.stringIsNull(data);

		if (fieldName.equals(BankdataFields.ACCOUNTNUMBER.getName())) {
			this.bankdata.setAccountnumber(data);
		} else if (fieldName.equals(BankdataFields.BANKNAME.getName())) {
			this.bank.setName(data);
		} else if (fieldName.equals(BankdataFields.BCN.getName())) {
			this.bank.setBcn(data);
		} else if (fieldName.equals(BankdataFields.BIC.getName())) {
			this.bank.setBic(data);
		} else if (fieldName.equals(BankdataFields.DEFAULTDATA.getName())) {
			// Only "true", in any letter case, yields true; any other text, such as "yes", yields
			// false.
			this.bankdata.setDefaultData(Boolean.parseBoolean(data));
		} else if (fieldName.equals(BankdataFields.IBAN.getName())) {
			this.bankdata.setIban(data);
		} else if (fieldName.equals(BankdataFields.REFERENCE.getName())) {
			this.referencedObject = data;
		}
	}

	/**
	 * Each constant pairs the field name used by getData and setData with a German display title.
	 * getFields returns all seven constants in declaration order.
	 */
	enum BankdataFields implements ExportImportFields<Bankdata> {
		ACCOUNTNUMBER("accountnumber", "Kontonummer"),
		BANKNAME("bankname", "Bank"),
		BCN("bcn", "BLZ"),
		BIC("bic", "BIC"),
		DEFAULTDATA("defaultdata", "Hauptkonto"),
		IBAN("iban", "IBAN"),
		REFERENCE("reference", "Referenz"),
		;
		
		private final String name;
		private final String title;
		
		private BankdataFields(String name, String title) {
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
}
