/*
 * Keeps the visible columns of the position table as flags backed by one comma-separated setting.
 * The constructor parses the stored value obtained through SettingDAO, and callers toggle the
 * public flags. save then serialises the flags that are set, in field order, and persists them.
 * The stored tokens are the String constants, not the field names.
 */
package de.bridalin.data.settings;

public class PositiontableColumns {
    public static final String SPLITTER = ",";

    public static final String POS = "pos";
    public boolean pos;
    public static final String TYPE = "type";
    public boolean type;
    public static final String TITLE = "title";
    public boolean title;
    public static final String DESCRIPTION = "description";
    public boolean description;
    public static final String COUNT = "count";
    public boolean count;
    public static final String SINGLEPRICE = "singleprice";
    public boolean singleprice;
    /**
     * The possum flag uses the token "netsum", while the netsum flag below uses "netsumincl".
     * Parsing and saving both go by these strings.
     */
    public static final String POSSUM = "netsum";
    public boolean possum;
    public static final String NETSUM = "netsumincl";
    public boolean netsum;
    public static final String DISCOUNT = "discount";
    public boolean discount;
    public static final String VAT = "vat";
    public boolean vat;
    public static final String VATSUM = "vatsum";
    public boolean vatsum;
    public static final String TOTALSUM = "totalsum";
    public boolean totalsum;

    public PositiontableColumns() {
        // On first use the default "pos,type,title,description,count,singleprice,netsumincl" is
        // stored. So pos, type, title, description, count, singleprice and netsum start true,
        // while possum, discount, vat, vatsum and totalsum start false.
        Setting setting = SettingDAO.getPositiontableColumns();
        String[] values = setting.getValue().split(SPLITTER);
        // Matching is exact per token, so an unknown or blank token changes nothing. An empty
        // stored value therefore leaves every column hidden.
        for (String value : values) {
            switch (value) {
                case POS:           this.pos = true;            break;
                case TYPE:          this.type = true;           break;
                case TITLE:         this.title = true;          break;
                case DESCRIPTION:   this.description = true;    break;
                case COUNT:         this.count = true;          break;
                case SINGLEPRICE:   this.singleprice = true;    break;
                case POSSUM:        this.possum = true;         break;
                case NETSUM:        this.netsum = true;         break;
                case DISCOUNT:      this.discount = true;       break;
                case VAT:           this.vat = true;            break;
                case VATSUM:        this.vatsum = true;         break;
                case TOTALSUM:      this.totalsum = true;       break;
            }
        }
    }

    public void save() {
        // Fetching again supplies the row id, so SettingDAO.save updates the row instead of
        // inserting one.
        Setting setting = SettingDAO.getPositiontableColumns();

        // For example, pos, vat and totalsum set produce "pos,vat,totalsum,". The trailing comma
        // does no harm because split discards trailing empty tokens.
        StringBuilder sb = new StringBuilder();
        if(this.pos) {
            sb.append(POS);
            sb.append(SPLITTER);
        }
        if(this.type) {
            sb.append(TYPE);
            sb.append(SPLITTER);
        }
        if(this.title) {
            sb.append(TITLE);
            sb.append(SPLITTER);
        }
        if(this.description) {
            sb.append(DESCRIPTION);
            sb.append(SPLITTER);
        }
        if(this.count) {
            sb.append(COUNT);
            sb.append(SPLITTER);
        }
        if(this.singleprice) {
            sb.append(SINGLEPRICE);
            sb.append(SPLITTER);
        }
        if(this.possum) {
            sb.append(POSSUM);
            sb.append(SPLITTER);
        }
        if(this.netsum) {
            sb.append(NETSUM);
            sb.append(SPLITTER);
        }
        if(this.discount) {
            sb.append(DISCOUNT);
            sb.append(SPLITTER);
        }
        if(this.vat) {
            sb.append(VAT);
            sb.append(SPLITTER);
        }
        if(this.vatsum) {
            sb.append(VATSUM);
            sb.append(SPLITTER);
        }
        if(this.totalsum) {
            sb.append(TOTALSUM);
            sb.append(SPLITTER);
        }
        setting.setValue(sb.toString());
        SettingDAO.save(setting);
    }
}
