/*
 * Holds which article-table columns are shown, as one boolean per column, loaded from and written
 * back to a single comma-separated setting. The constructor reads the setting and turns on each
 * flag whose key appears in it. Callers then change the public flags and call save, which rebuilds
 * the string in a fixed order and stores it.
 */
package de.bridalin.data.settings;

public class ArticletableColumns {

	public static final String SPLITTER = ",";
	public static final String ID = "id";
	public boolean id;
	public static final String NAME = "name";
	public boolean name;
	public static final String DESCRIPTION = "description";
	public boolean description;
	public static final String GROUP = "group";
	public boolean group;
	public static final String SUBGROUP = "subgroup";
	public boolean subgroup;
	public static final String BUY_PRICE = "buyprice";
	public boolean buyPrice;
	public static final String SELL_PRICE = "sellprice";
	public boolean sellPrice;
	public static final String SELL_DATE = "selldate";
	public boolean sellDate;
	public static final String UNIT = "unit";
	public boolean unit;

	public ArticletableColumns() {
		Setting setting = SettingDAO.getArticletableColumns();
		// Matching is exact and case-sensitive, so an entry with a space, such as ' name', sets no
		// flag. Unknown keys are ignored, and duplicates just set the same flag again.
		String[] values = setting.getValue().split(SPLITTER);
		for(String value:values) {
			if(value.equals(ID)) id = true;
			if(value.equals(NAME)) name = true;
			if(value.equals(DESCRIPTION)) description = true;
			if(value.equals(GROUP)) group = true;
			if(value.equals(SUBGROUP)) subgroup = true;
			if(value.equals(BUY_PRICE)) buyPrice = true;
			if(value.equals(SELL_PRICE)) sellPrice = true;
			if(value.equals(SELL_DATE)) sellDate = true;
			if(value.equals(UNIT)) unit = true;
		}
	}

	/**
	 * Writes each true flag followed by a comma, so id and name alone give 'id,name,'. Reading
	 * this back yields no empty entry, because split drops trailing empty strings. With every flag
	 * false, the stored value is empty and no flag is set on the next load.
	 */
	public void save() {
		Setting setting = SettingDAO.getArticletableColumns();
		StringBuilder sb = new StringBuilder();
		if(id) {sb.append(ID); sb.append(SPLITTER);}
		if(name) {sb.append(NAME); sb.append(SPLITTER);}
		if(description) {sb.append(DESCRIPTION); sb.append(SPLITTER);}
		if(group) {sb.append(GROUP); sb.append(SPLITTER);}
		if(subgroup) {sb.append(SUBGROUP); sb.append(SPLITTER);}
		if(buyPrice) {sb.append(BUY_PRICE); sb.append(SPLITTER);}
		if(sellPrice) {sb.append(SELL_PRICE); sb.append(SPLITTER);}
		if(sellDate) {sb.append(SELL_DATE); sb.append(SPLITTER);}
		if(unit) {sb.append(UNIT); sb.append(SPLITTER);}
		setting.setValue(sb.toString());
		SettingDAO.save(setting);
	}
}
