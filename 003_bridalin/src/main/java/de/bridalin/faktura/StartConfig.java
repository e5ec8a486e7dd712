/*
 * Parses command-line arguments of the form -name=value into a start configuration: an action
 * code, a get code, an id and two file paths. The constructor passes every argument to all five
 * parse methods. Each method reacts only to arguments containing its parameter name, so a later
 * argument overwrites an earlier one for the same parameter. get and action default to the first
 * constant of their group, and the found flags record whether such a parameter appeared at all, so
 * an explicit choice can be told apart from the default.
 */
package de.bridalin.faktura;

public class StartConfig {

    public static final String PARAM_ACTION = "-action";
    public static final String PARAM_ID = "-id";
    public static final String PARAM_FILE = "-file";
    public static final String PARAM_SAVED_FILE = "-savedfile";
    public static final String PARAM_GET = "-get";

    /**
     * Codes stored in get. Each value from 0 to 9 has exactly one matching word in
     * setGetFromValue.
     */
    public static final int GET_ARTICLEGROUP_LIST = 0;
    public static final int GET_ARTICLESUBGROUP_LIST = 1;
    public static final int GET_UNIT_LIST = 2;
    public static final int GET_SNYC_ARTICLE_LIST = 3;
    public static final int GET_ARTICLE_LIST_BY_SOURCE = 4;
    public static final int GET_UNIT_BY_ID = 5;
    public static final int GET_CURRENT_PRICE = 6;
    public static final int GET_ARTICLE_LIST_BY_GROUPID = 7;
    public static final int GET_ARTICLE_LIST_BY_SUBGROUPID = 8;
    public static final int GET_ARTICLE_LIST_GROUPLESS = 9;

    /**
     * No -action word maps to 0, so ACTION_START_NORMAL remains only when no recognised action
     * word is given.
     */
    public static final int ACTION_START_NORMAL = 0;
    public static final int ACTION_OPEN_DOCUMENT = 1;
    public static final int ACTION_CREATE_DOCUMENT = 2;
    public static final int ACTION_SAVE_ARTICLE = 3;
    public static final int ACTION_SAVE_ARTICLE_PRICE = 4;
    public static final int ACTION_SAVE_UNIT = 5;
    public static final int ACTION_SAVE_SYNC_ARTICLE = 6;
    public static final int ACTION_DELETE_ARTICLE = 7;
    public static final int ACTION_DELETE_SYNC_ARTICLE = 8;

    private int get = GET_ARTICLEGROUP_LIST;
    private int action = ACTION_START_NORMAL;
    private String id = null;
    private String file = null;
    private String savedfile = null;
    /**
     * Set as soon as an argument contains the parameter name, even if the value is then not
     * recognised.
     */
    private boolean foundGetParam = false;
    private boolean foundActionParam = false;

    /**
     * Null or empty args leave every default in place. Each argument goes through all five
     * parsers, so an argument containing several parameter names is picked up by each of them.
     */
    public StartConfig(String[] args) {
        if (args != null && args.length > 0) {
            for (String arg : args) {
                setActionFromValue(arg);
                setIDFromValue(arg);
                setFileFromValue(arg);
                setSavedFileFromValue(arg);
                setGetFromValue(arg);
            }
        }
    }

    /**
     * Matching uses contains, so the parameter name may stand anywhere in the argument. replaceAll
     * then removes every occurrence of -action=, and the remainder is compared without regard to
     * case. For -action=saveArticle the value is saveArticle and action becomes 3. An unknown
     * word, or -action without =, sets foundActionParam but leaves action unchanged.
     */
    public void setActionFromValue(String arg) {
        if (arg != null && arg.length() > 0 && arg.contains(PARAM_ACTION)) {
            foundActionParam = true;
            String actionValue = arg.replaceAll(PARAM_ACTION + "=", "");
            if (actionValue != null && actionValue.length() > 0) {
                if (actionValue.equalsIgnoreCase("openDocument")) {
                    // The literals 1 and 2 equal ACTION_OPEN_DOCUMENT and ACTION_CREATE_DOCUMENT.
                    this.action = 1;
                }
                if (actionValue.equalsIgnoreCase("createDocument")) {
                    this.action = 2;
                }
                if (actionValue.equalsIgnoreCase("saveArticle")) {
                    this.action = ACTION_SAVE_ARTICLE;
                }
                if (actionValue.equalsIgnoreCase("saveArticlePrice")) {
                    this.action = ACTION_SAVE_ARTICLE_PRICE;
                }
                if (actionValue.equalsIgnoreCase("saveSyncArticle")) {
                    this.action = ACTION_SAVE_SYNC_ARTICLE;
                }
                if (actionValue.equalsIgnoreCase("saveUnit")) {
                    this.action = ACTION_SAVE_UNIT;
                }
                if (actionValue.equalsIgnoreCase("deleteArticle")) {
                    this.action = ACTION_DELETE_ARTICLE;
                }
                if (actionValue.equalsIgnoreCase("deleteSyncArticle")) {
                    this.action = ACTION_DELETE_SYNC_ARTICLE;
                }
            }
        }
    }

    /**
     * Works like setActionFromValue, but with -get=; for example, -get=unitById sets get to 5. The
     * checks are separate ifs, but the words all differ, so at most one of them matches.
     */
    public void setGetFromValue(String arg) {
        if (arg != null && arg.length() > 0 && arg.contains(PARAM_GET)) {
            foundGetParam = true;
            String getValue = arg.replaceAll(PARAM_GET + "=", "");
            if (getValue != null && getValue.length() > 0) {
                if (getValue.equalsIgnoreCase("articleGroupList")) {
                    this.get = GET_ARTICLEGROUP_LIST;
                }
                if (getValue.equalsIgnoreCase("articleSubGroupList")) {
                    this.get = GET_ARTICLESUBGROUP_LIST;
                }
                if (getValue.equalsIgnoreCase("unitList")) {
                    this.get = GET_UNIT_LIST;
                }
                if (getValue.equalsIgnoreCase("syncArticleList")) {
                    this.get = GET_SNYC_ARTICLE_LIST;
                }
                if (getValue.equalsIgnoreCase("articleListBySource")) {
                    this.get = GET_ARTICLE_LIST_BY_SOURCE;
                }
                if (getValue.equalsIgnoreCase("articleListByGroupId")) {
                    this.get = GET_ARTICLE_LIST_BY_GROUPID;
                }
                if (getValue.equalsIgnoreCase("articleListBySubgroupId")) {
                    this.get = GET_ARTICLE_LIST_BY_SUBGROUPID;
                }
                if (getValue.equalsIgnoreCase("grouplessArticleList")) {
                    this.get = GET_ARTICLE_LIST_GROUPLESS;
                }
                if (getValue.equalsIgnoreCase("currentPriceOfArticleById")) {
                    this.get = GET_CURRENT_PRICE;
                }
                if (getValue.equalsIgnoreCase("unitById")) {
                    this.get = GET_UNIT_BY_ID;
                }
            }
        }
    }

    /**
     * The id is kept as text and not checked to be numeric: -id=42 stores the string 42.
     */
    public void setIDFromValue(String arg) {
        if (arg != null && arg.length() > 0 && arg.contains(PARAM_ID)) {
            this.id = arg.replaceAll(PARAM_ID + "=", "");
        }
    }

    /**
     * Stores whatever remains after removing -file=. An argument starting with -savedfile does not
     * contain -file, so it does not reach this field.
     */
    public void setFileFromValue(String arg) {
        if (arg != null && arg.length() > 0 && arg.contains(PARAM_FILE)) {
            this.file = arg.replaceAll(PARAM_FILE + "=", "");
        }
    }

    /**
     * For -savedfile=out.xml this stores out.xml.
     */
    public void setSavedFileFromValue(String arg) {
        if (arg != null && arg.length() > 0 && arg.contains(PARAM_SAVED_FILE)) {
            this.savedfile = arg.replaceAll(PARAM_SAVED_FILE + "=", "");
        }
    }

    public int getGet() {
        return get;
    }

    /**
     * Setters bypass parsing and leave the found flags untouched.
     */
    public void setGet(int get) {
        this.get = get;
    }

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFile() {
        return file;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public String getSavedfile() {
        return savedfile;
    }

    public void setSavedfile(String savedfile) {
        this.savedfile = savedfile;
    }

    public boolean isFoundGetParam() {
        return foundGetParam;
    }

    public void setFoundGetParam(boolean foundGetParam) {
        this.foundGetParam = foundGetParam;
    }

    public boolean isFoundActionParam() {
        return foundActionParam;
    }

    public void setFoundActionParam(boolean foundActionParam) {
        this.foundActionParam = foundActionParam;
    }
}
