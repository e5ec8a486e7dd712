/*
 * Keeps which columns of the discount table are shown, one public boolean per column, mirrored
 * from the comma-separated discounttable_columns setting in SettingDAO. The constructor reads the
 * stored list and raises the flag of each name it finds. Callers then change the flags and call
 * save, which rebuilds the list from them and writes it back.
 */
package de.bridalin.data.settings;

public class DiscounttableColumns {
	
	// splitter
	public static final String SPLITTER = ",";
	
	// columns
	public static final String BILLING_ID = "billing_id";
	public boolean billing_id;
	public static final String DISCOUNTVALUE = "discountvalue";
	public boolean discountvalue;
	public static final String DISCOUNTTYPE = "discounttype";
	public boolean discounttype;
	public static final String COMMENT = "comment";
	public boolean comment;
	public static final String DISCOUNTVARIANT = "discountvariant";
	public boolean discountvariant;
	public static final String PERPOSITION = "perposition";
	public boolean perposition;
	public static final String DISPLAYCOMMENT = "displaycomment";
	public boolean displaycomment;
	
	
	/**
	 * Creates a new instance of DiscounttableColumns
	 */
	public DiscounttableColumns() {
		Setting setting = SettingDAO.getDiscounttableColumns();
		// String.split drops trailing empty strings, so the trailing comma that save leaves
		// produces no extra entry.
		String[] values = setting.getValue().split(SPLITTER);
		for(String value:values) {
			// Unknown names are skipped, and a repeated name just sets the same flag again.
			if(value.equals(BILLING_ID)) billing_id = true;
			if(value.equals(DISCOUNTVALUE)) discountvalue = true;	
			if(value.equals(DISCOUNTTYPE)) discounttype = true;		
			if(value.equals(COMMENT)) comment = true;
			if(value.equals(DISCOUNTVARIANT)) discountvariant = true;
			if(value.equals(PERPOSITION)) perposition = true;
			if(value.equals(DISPLAYCOMMENT)) displaycomment = true;
		}
	}
	
	
	/**
	 * Saves the settings into the database.
	 */
	public void save() {
		Setting setting = SettingDAO.getDiscounttableColumns();
		// Each set flag adds its name and a comma in field order, e.g. only billing_id and comment
		// set gives "billing_id,comment,".
		StringBuilder sb = new StringBuilder();
		if(billing_id) {
			sb.append(BILLING_ID);
			sb.append(SPLITTER);
		}
		if(discountvalue) {
			sb.append(DISCOUNTVALUE);
			sb.append(SPLITTER);
		}
		if(discounttype) {
			sb.append(DISCOUNTTYPE);
			sb.append(SPLITTER);
		}
		if(comment) {
			sb.append(COMMENT);
			sb.append(SPLITTER);
		}
		if(discountvariant) {
			sb.append(DISCOUNTVARIANT);
			sb.append(SPLITTER);
		}
		if(perposition) {
			sb.append(PERPOSITION);
			sb.append(SPLITTER);
		}
		if(displaycomment) {
			sb.append(DISPLAYCOMMENT);
			sb.append(SPLITTER);
		}
		setting.setValue(sb.toString());
		SettingDAO.save(setting);
	}
}
