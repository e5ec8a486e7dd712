/*
 * Stores which contact columns the employee table shows, using the same load-and-save pattern. The
 * constructor turns the stored comma-separated value into eight flags, and save writes the flags
 * that are set back as tokens.
 */
package de.bridalin.data.settings;

public class EmployeetableColumns {
    public static final String SPLITTER = ",";

    public static final String PV_PHONE = "pvphone";
    public boolean pvPhone;
    public static final String PV_MOBILE = "pvmobile";
    public boolean pvMobile;
    public static final String PV_EMAIL = "pvemail";
    public boolean pvEmail;
    public static final String PV_FAX = "pvfax";
    public boolean pvFax;
    public static final String BU_PHONE = "buphone";
    public boolean buPhone;
    public static final String BU_MOBILE = "bumobile";
    public boolean buMobile;
    public static final String BU_EMAIL = "buemail";
    public boolean buEmail;
    public static final String BU_FAX = "bufax";
    public boolean buFax;

    public EmployeetableColumns() {
        // On first use the stored default is "buphone,bumobile", so only buPhone and buMobile
        // start true.
        Setting setting = SettingDAO.getEmployeetableColumns();
        String[] values = setting.getValue().split(SPLITTER);
        // Only an exact token match sets a flag. Any other text is ignored, including the single
        // empty token from an empty value.
        for (String value : values) {
            switch (value) {
                case BU_EMAIL:          this.buEmail = true;    break;
                case BU_FAX:            this.buFax = true;      break;
                case BU_MOBILE:         this.buMobile = true;   break;
                case BU_PHONE:          this.buPhone = true;    break;
                case PV_EMAIL:          this.pvEmail = true;    break;
                case PV_FAX:            this.pvFax = true;      break;
                case PV_MOBILE:         this.pvMobile = true;   break;
                case PV_PHONE:          this.pvPhone = true;    break;
            }
        }
    }

    public void save() {
        // Reading the setting again supplies its row id, so SettingDAO.save updates that row
        // rather than inserting a new one.
        Setting setting = SettingDAO.getEmployeetableColumns();

        // The order of these blocks fixes the output: all "bu" tokens come before the "pv" tokens.
        // For example, buPhone and pvEmail give "buphone,pvemail,", and split drops the trailing
        // separator on the next load.
        StringBuilder sb = new StringBuilder();
        if(this.buEmail) {
            sb.append(BU_EMAIL);
            sb.append(SPLITTER);
        }
        if(this.buFax) {
            sb.append(BU_FAX);
            sb.append(SPLITTER);
        }
        if(this.buMobile) {
            sb.append(BU_MOBILE);
            sb.append(SPLITTER);
        }
        if(this.buPhone) {
            sb.append(BU_PHONE);
            sb.append(SPLITTER);
        }
        if(this.pvEmail) {
            sb.append(PV_EMAIL);
            sb.append(SPLITTER);
        }
        if(this.pvFax) {
            sb.append(PV_FAX);
            sb.append(SPLITTER);
        }
        if(this.pvMobile) {
            sb.append(PV_MOBILE);
            sb.append(SPLITTER);
        }
        if(this.pvPhone) {
            sb.append(PV_PHONE);
            sb.append(SPLITTER);
        }

        setting.setValue(sb.toString());
        SettingDAO.save(setting);
    }
}
