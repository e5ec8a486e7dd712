/*
 * Stores which article-table columns are shown, as one comma-separated setting value. The
 * constructor reads that value through SettingDAO and sets a public flag for each token it
 * recognises. Callers then change the flags and call save, which rebuilds the string from the
 * flags and writes it back. Each String constant is both the stored token and the switch label, so
 * renaming one changes what existing stored values mean.
 */
package de.bridalin.data.settings;

public class ArticletableColumns {
    /**
     * save also writes this separator after the last token, and split drops it again on the next
     * load.
     */
    public static final String SPLITTER = ",";

    public static final String ID = "id";
    public boolean id;
    public static final String ARTNR = "artnr";
    public boolean artnr;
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
        // On first use getSetting creates the row with the default
        // "id,name,description,group,subgroup", so those five flags start true.
        Setting setting = SettingDAO.getArticletableColumns();
        String[] values = setting.getValue().split(SPLITTER);
        // Tokens must match exactly, including case and without trimming. An unknown token, or the
        // single empty token that an empty value produces, changes no flag, and a repeated token
        // only sets its flag again.
        for (String value : values) {
            switch (value) {
                case ID:            this.id = true;             break;
                case NAME:          this.name = true;           break;
                case ARTNR:         this.artnr = true;          break;
                case DESCRIPTION:   this.description = true;    break;
                case GROUP:         this.group = true;          break;
                case SUBGROUP:      this.subgroup = true;       break;
                case BUY_PRICE:     this.buyPrice = true;       break;
                case SELL_PRICE:    this.sellPrice = true;      break;
                case SELL_DATE:     this.sellDate = true;       break;
                case UNIT:          this.unit = true;           break;
            }
        }
    }

    public void save() {
        // The setting is fetched again so its database id is known. Because that id is not -1,
        // SettingDAO.save updates the existing row instead of inserting one.
        Setting setting = SettingDAO.getArticletableColumns();

        // Tokens are written in field order, not in the order they were read. For example, id and
        // name set give "id,name,". Unrecognised tokens from the old value are lost.
        StringBuilder sb = new StringBuilder();
        if(this.id) {
            sb.append(ID);
            sb.append(SPLITTER);
        }
        if(this.artnr) {
            sb.append(ARTNR);
            sb.append(SPLITTER);
        }
        if(this.name) {
            sb.append(NAME);
            sb.append(SPLITTER);
        }
        if(this.description) {
            sb.append(DESCRIPTION);
            sb.append(SPLITTER);
        }
        if(this.group) {
            sb.append(GROUP);
            sb.append(SPLITTER);
        }
        if(this.subgroup) {
            sb.append(SUBGROUP);
            sb.append(SPLITTER);
        }
        if(this.buyPrice) {
            sb.append(BUY_PRICE);
            sb.append(SPLITTER);
        }
        if(this.sellPrice) {
            sb.append(SELL_PRICE);
            sb.append(SPLITTER);
        }
        if(this.sellDate) {
            sb.append(SELL_DATE);
            sb.append(SPLITTER);
        }
        if(this.unit) {
            sb.append(UNIT);
            sb.append(SPLITTER);
        }

        setting.setValue(sb.toString());
        SettingDAO.save(setting);
    }
}
