/*
 * Builds the numbered SQL scripts that bring the database schema and seed data up to the newest
 * version, in either H2 or MySQL syntax. The single static method reads the application
 * connection's type and name once to choose the dialect and schema name. It then builds each
 * version's script as one string of semicolon-separated statements. Each script is put into an
 * Integer-keyed map, which is returned, and into a String-keyed map, which is written to
 * tmp/updatedb.sql under the current directory just before returning.
 */
package de.bridalin.faktura.update;

import de.bridalin.database.ConnectionDB;
import de.bridalin.database.ConnectionPool;
import de.bridalin.general.GeneralFunctions;
import de.bridalin.util.RFEUtil;

import java.util.HashMap;

/**
 * Die Klasse stellt die Befehle bereit um die DB zu updaten.
 * Die Version ist der key.
 */
public class FakturaSQLUpdates {

    /**
     * Public and static, so other code can read the target version without calling getSQLUpdates;
     * the map built below holds keys 1 through 36.
     */
    public static final Integer CURRENT_DB_VERSION = 37; // Neue Updates immer zählen

    /**
     * Gibt eine HashMap zurück. Der Key ist die Version. Der Wert ist der SQL-Befehl um die DB zu updaten.
     * Die Befehle werden zusätzlich in die Datei tmp/updatedb.sql geschrieben.
     *
     * @return Map der SQL-Befehle für das update auf eine neue Version.
     */
    @SuppressWarnings("StringConcatenationInLoop")
    public static HashMap<Integer, String> getSQLUpdates() {
        // These defaults select H2 and the FAKTURA schema. They stay in effect when the pool
        // lookup throws, or when the connection type is anything other than mysql (compared
        // case-insensitively).
        String dbtype = "h2";
        String dbname = "faktura";
        try {
            // Only the connection's type field and name are read here; no statement is run through
            // it in this method.
            ConnectionDB dbTMP = ConnectionPool.getConnApplication();
            if (dbTMP.type.equalsIgnoreCase("mysql")) {
                dbtype = "mysql";
                // For MySQL the schema name is read from the connection and later spliced into
                // scripts as a table qualifier, e.g. dbname.billing; the H2 branches write the
                // literal FAKTURA qualifier instead.
                dbname = dbTMP.getName();
            }
        } catch (Exception e) {
            // The exception is printed and swallowed, so the method goes on and builds the H2
            // variant of every dialect-dependent script instead of failing.
            e.printStackTrace();
        }


        // A HashMap keeps no key order, so a caller that applies these scripts has to walk the
        // versions by number rather than rely on the entry order.
        HashMap<Integer, String> updates = new HashMap<Integer, String>();
        // Holds the same scripts keyed by the version as text; it only feeds the file written at
        // the end and is never returned.
        HashMap<String, String> updatesForFile = new HashMap<String, String>();

        // -> insert each update into this map
        // NOTE: each single statement must be seperatet by a ";"!
        // DO INSERT AT THE END!
        String update1 = "ALTER TABLE employee_type ADD essential boolean DEFAULT FALSE;" +
                " ALTER TABLE employee_contact ADD position varchar(255) DEFAULT NULL;" +
                " UPDATE employee_type SET essential = TRUE WHERE ID < 3;";
        // Each version is stored right after its script is built; putting an already used key
        // again would silently replace the earlier script in that map.
        updates.put(1, update1);
        updatesForFile.put("1", update1);

        // The table is dropped before it is created, so this script resets demo_settings and
        // leaves exactly one seeded row, with the three timestamps at 1970-01-01 00:00:00 and
        // tage_verbleibend at 30.
        String update2 = " DROP TABLE IF EXISTS `demo_settings`; " +
                " CREATE TABLE `demo_settings` ( " +
                "  `id` int(11) NOT NULL AUTO_INCREMENT, " +
                "  `firststart` int(11) DEFAULT 1, " +
                "  `firststarttimestamp` timestamp DEFAULT NULL, " +
                "  `laststarttimestamp` timestamp DEFAULT NULL, " +
                "  `anzahl_starts` int(11) DEFAULT 0, " +
                "  `tage_verbleibend` int(11) DEFAULT 30, " +
                "  `lockall` int(11) DEFAULT 0, " +
                "  `starttimetimestamp` timestamp DEFAULT NULL, " +
                "  PRIMARY KEY (`id`) " +
                " ); " +
                " INSERT INTO DEMO_SETTINGS (FIRSTSTART, FIRSTSTARTTIMESTAMP, LASTSTARTTIMESTAMP, ANZAHL_STARTS, TAGE_VERBLEIBEND, LOCKALL, STARTTIMETIMESTAMP) VALUES (1, '1970-01-01 00:00:00.0', '1970-01-01 00:00:00.0', 0, 30, 0, '1970-01-01 00:00:00.0'); ";
        updates.put(2, update2);
        updatesForFile.put("2", update2);

        // The column comment records the encoding of discounttype: 0 means percent and 1 means
        // euro.
        String update3 = "ALTER TABLE billing ADD `discount` double DEFAULT NULL;" +
                "ALTER TABLE billing ADD `discounttype` int(4) DEFAULT NULL COMMENT '0 = percent; 1 = euro';";
        updates.put(3, update3);
        updatesForFile.put("3", update3);

        // Adds style type 17 and then one page-margin CSS row for each of the print models 1
        // through 11. The NULL id lets the database assign the key. The second value is the print
        // model, the third the style type 17.
        String update4 = "INSERT INTO `printmodel_style_type` VALUES (17,'PAGESETTINGS','Spezieller Typ um die generellen Einstellungen der Seite festzulegen'); " +
                " INSERT INTO `printmodel_style` VALUES " +
                " (NULL,1,17,'/*pageGeneral*/ @page { margin-top:100px; margin-bottom:110px; margin-left:50px; margin-right:50px; } /*pageFirst*/ @page :first { margin-top:0px; margin-bottom:110px; margin-left:50px; margin-right:50px; }'), " +
                " (NULL,2,17,'/*pageGeneral*/ @page { margin-top:100px; margin-bottom:110px; margin-left:50px; margin-right:50px; } /*pageFirst*/ @page :first { margin-top:0px; margin-bottom:110px; margin-left:50px; margin-right:50px; }'), " +
                " (NULL,3,17,'/*pageGeneral*/ @page { margin-top:100px; margin-bottom:110px; margin-left:50px; margin-right:50px; } /*pageFirst*/ @page :first { margin-top:0px; margin-bottom:110px; margin-left:50px; margin-right:50px; }'), " +
                " (NULL,4,17,'/*pageGeneral*/ @page { margin-top:100px; margin-bottom:110px; margin-left:50px; margin-right:50px; } /*pageFirst*/ @page :first { margin-top:0px; margin-bottom:110px; margin-left:50px; margin-right:50px; }'), " +
                " (NULL,5,17,'/*pageGeneral*/ @page { margin-top:100px; margin-bottom:110px; margin-left:50px; margin-right:50px; } /*pageFirst*/ @page :first { margin-top:0px; margin-bottom:110px; margin-left:50px; margin-right:50px; }'), " +
                " (NULL,6,17,'/*pageGeneral*/ @page { margin-top:100px; margin-bottom:110px; margin-left:50px; margin-right:50px; } /*pageFirst*/ @page :first { margin-top:0px; margin-bottom:110px; margin-left:50px; margin-right:50px; }'), " +
                " (NULL,7,17,'/*pageGeneral*/ @page { margin-top:100px; margin-bottom:110px; margin-left:50px; margin-right:50px; } /*pageFirst*/ @page :first { margin-top:0px; margin-bottom:110px; margin-left:50px; margin-right:50px; }'), " +
                " (NULL,8,17,'/*pageGeneral*/ @page { margin-top:100px; margin-bottom:110px; margin-left:50px; margin-right:50px; } /*pageFirst*/ @page :first { margin-top:0px; margin-bottom:110px; margin-left:50px; margin-right:50px; }'), " +
                " (NULL,9,17,'/*pageGeneral*/ @page { margin-top:100px; margin-bottom:110px; margin-left:50px; margin-right:50px; } /*pageFirst*/ @page :first { margin-top:0px; margin-bottom:110px; margin-left:50px; margin-right:50px; }'), " +
                " (NULL,10,17,'/*pageGeneral*/ @page { margin-top:100px; margin-bottom:110px; margin-left:50px; margin-right:50px; } /*pageFirst*/ @page :first { margin-top:0px; margin-bottom:110px; margin-left:50px; margin-right:50px; }'), " +
                " (NULL,11,17,'/*pageGeneral*/ @page { margin-top:100px; margin-bottom:110px; margin-left:50px; margin-right:50px; } /*pageFirst*/ @page :first { margin-top:0px; margin-bottom:110px; margin-left:50px; margin-right:50px; }'); ";
        updates.put(4, update4);
        updatesForFile.put("4", update4);

        // The UPDATE has no WHERE clause, so every existing print model gets the same default
        // column list.
        String update5 = "ALTER TABLE printmodel ADD COLUMN `columns` text;" +
                "UPDATE printmodel SET `columns` = 'pos,count,description,price,total,subtotal,footer'";
        updates.put(5, update5);
        updatesForFile.put("5", update5);

        String update6 = "ALTER TABLE contact ADD nameAddition varchar(255) DEFAULT NULL;";
        updates.put(6, update6);
        updatesForFile.put("6", update6);

        String update7 = " INSERT INTO `printmodel_text` VALUES (NULL,'Funktion: Empfänger: Anrede','{recipient-correspondence}',TRUE);";
        updates.put(7, update7);
        updatesForFile.put("7", update7);

        String update8 = "ALTER TABLE `contact` ADD COLUMN `intraCommunitySupply` boolean DEFAULT FALSE; " +
                "ALTER TABLE `billing` ADD COLUMN `intraCommunitySupply` boolean DEFAULT FALSE;";
        updates.put(8, update8);
        updatesForFile.put("8", update8);

        String update9 = "ALTER TABLE `contact` ADD COLUMN `ustNeeded` boolean DEFAULT TRUE; " +
                "ALTER TABLE `billing` ADD COLUMN `ustNeeded` boolean DEFAULT TRUE;";
        updates.put(9, update9);
        updatesForFile.put("9", update9);

        String update10 = "ALTER TABLE `billing` ADD Column `buildingProject` text;";
        updates.put(10, update10);
        updatesForFile.put("10", update10);

        // Creates the per-level dunning settings table; no rows are seeded here, so dunning levels
        // start empty after this version.
        String update11 = "CREATE TABLE `dunning_level_settings`(" +
                " `id` INT NOT NULL AUTO_INCREMENT," +
                " `level` INT," +
                " `charge` DOUBLE," +
                " `subject` VARCHAR(255)," +
                " `days` INT," +
                " `text` TEXT(0)," +
                " PRIMARY KEY (`id`));";
        updates.put(11, update11);
        updatesForFile.put("11", update11);

        String update12 = "CREATE TABLE `billing_dunning`(" +
                " `id` INT NOT NULL AUTO_INCREMENT," +
                " `billingId` INT," +
                " `charge` DOUBLE," +
                " `subject` VARCHAR(255)," +
                " `text` TEXT(0)," +
                " `showPositions` BOOLEAN," +
                " `creationDate` DATE," +
                " `dunningNr` INT," +
                " `invoiceId` INT," +
                " `dunningId` INT," +
                " `deadline` DATE," +
                " PRIMARY KEY (`id`));";
        updates.put(12, update12);
        updatesForFile.put("12", update12);

        // Adds billing position type 6 with a fixed id; the id is given explicitly rather than
        // generated.
        String update13 = "INSERT INTO BILLING_POSITION_TYPE (ID, IDENTIFER, DESCRIPTION) VALUES (6, 'MG', 'Mahngebühr');";
        updates.put(13, update13);
        updatesForFile.put("13", update13);

        // Adds three essential text placeholders for dunning letters; the column list is named, so
        // the id is left to the database.
        String update14 = "Insert Into Printmodel_Text (identifer, text, essential) values " +
                "('Funktion: Mahnung: Rechnungsnummer', '{dunning-rnr}', true), " +
                "('Funktion: Mahnung: Zahldatum', '{dunning-deadline}', true), " +
                "('Funktion: Mahnung: Datum vorherige Mahnung', '{dunning-lowerLevel}', true);";
        updates.put(14, update14);
        updatesForFile.put("14", update14);

        // REPLACE runs on every print model without a WHERE clause; each occurrence of Rechnung in
        // a head text becomes the {documenttype} placeholder.
        String update15 = "UPDATE Printmodel set HEADTEXT = REPLACE(HEADTEXT, 'Rechnung', '{documenttype}');";
        updates.put(15, update15);
        updatesForFile.put("15", update15);
        // From here on most scripts branch on dbtype. The H2 branch qualifies tables with FAKTURA,
        // and the MySQL branch uses backticks or the schema name read at the top.
        String update16 = "";
        if (dbtype.equalsIgnoreCase("h2"))
            update16 = "ALTER TABLE billing ALTER COLUMN identifer SET DATA TYPE varchar(30);";
        else
            update16 = "ALTER TABLE `faktura`.`billing` CHANGE `identifer` `identifer` VARCHAR(30) CHARSET latin1 COLLATE latin1_swedish_ci NULL;";

        updates.put(16, update16);
        updatesForFile.put("16", update16);
        // Two ALTER statements are appended to the empty string, so the script ends with a
        // semicolon in both dialects.
        String update17 = "";
        if (dbtype.equalsIgnoreCase("h2")) {
            update17 += "ALTER TABLE FAKTURA.CONTACT ADD billing_prefixes VARCHAR(255);";
            update17 += "ALTER TABLE FAKTURA.CONTACT ADD billing_suffixes VARCHAR(255);";
        } else {
            update17 += "ALTER TABLE contact ADD billing_prefixes VARCHAR(255);";
            update17 += "ALTER TABLE contact ADD billing_suffixes VARCHAR(255);";
        }

        updates.put(17, update17);
        updatesForFile.put("17", update17);

        String update18 = "";
        // j is a wrapping counter shared by the loops of update18 and update23; each loop resets
        // it to 1 first.
        int j;

        // Unlike its neighbours, this script has no dialect branch and always names the FAKTURA
        // schema. Its first part copies the print models with id above 11 to id plus 100. It then
        // moves the references in BILLING, PRINTMODEL_BILLING_TYPES and PRINTMODEL_CUSTOM up by
        // 100 as well.
        update18 = "insert into FAKTURA.PRINTMODEL " +
                "SELECT id+100,logo, logo_file_extension, headtext, title, text_top, text_bottom, footer, header, recipient, columns FROM " +
                "FAKTURA.PRINTMODEL where id > 11;";

        update18 += "update FAKTURA.BILLING set printmodel_id = printmodel_id+100 where printmodel_id>11;";
        update18 += "Update FAKTURA.PRINTMODEL_BILLING_TYPES set id = id +100, printmodel_id = printmodel_id+100 where printmodel_id >11;";

        update18 += "update FAKTURA.PRINTMODEL_CUSTOM set printmodel_id = printmodel_id +100 where printmodel_id >11;";
        update18 += "update FAKTURA.printmodel set id = id+100 where id>11;";

        // After the shift, the rows between 12 and 99 are cleared. This leaves room for copies of
        // the standard models 1 to 11 in that range.
        update18 += "DELETE from FAKTURA.PRINTMODEL where id >11 and id <100;";
        // The temporary table starts as a copy of models 1 to 11. Each round adds 11 to its ids
        // and inserts the rows, so the first round writes ids 12 to 22 and the second writes 23 to
        // 33.
        update18 += "create table FAKTURA.TMP_PRINTMODEL as select * from FAKTURA.PRINTMODEL where id <=11;";

        update18 += "update FAKTURA.TMP_PRINTMODEL set ID = ID + 11;";
        update18 += "INSERT INTO FAKTURA.PRINTMODEL SELECT * FROM FAKTURA.TMP_PRINTMODEL;";

        update18 += "update FAKTURA.TMP_PRINTMODEL set ID = ID + 11;";
        update18 += "INSERT INTO FAKTURA.PRINTMODEL SELECT * FROM FAKTURA.TMP_PRINTMODEL;";

        update18 += "DROP TABLE FAKTURA.TMP_PRINTMODEL;";
        j = 1;
        // Links models 12 to 33 to a cycling third value: i=12 gets j=1, i=22 gets j=11, then j
        // wraps, so i=23 gets 1 again and i=33 gets 11. That gives 22 rows, two full sets of 11.
        for (int i = 12; i < 34; i++) {
            update18 += "INSERT INTO FAKTURA.PRINTMODEL_BILLING_TYPES VALUES (" + i + "," + i + "," + j + ");";
            j++;
            if (j > 11)
                j = 1;
        }

        updates.put(18, update18);
        updatesForFile.put("18", update18);
        String update19 = "";
        // Every existing contact gets printmodel_set 1 through the NOT NULL default.
        if (dbtype.equalsIgnoreCase("h2"))
            update19 = "ALTER TABLE FAKTURA.CONTACT ADD printmodel_set tinyint DEFAULT 1 NOT NULL;";
        else
            update19 = "ALTER TABLE contact ADD printmodel_set tinyint DEFAULT 1 NOT NULL;";

        updates.put(19, update19);
        updatesForFile.put("19", update19);

        String update20 = "";
        // On H2 the four columns are added to the FAKTURA tables. On MySQL the same columns go to
        // the tables qualified with the schema name read at the top. Existing billings get
        // recurring_month 0 and root_billing_id 0 through the defaults.
        if (dbtype.equalsIgnoreCase("h2")) {
            update20 = "ALTER TABLE FAKTURA.ARTICLE ADD discountable BOOLEAN DEFAULT 1 NOT NULL;";
            update20 += "ALTER TABLE FAKTURA.BILLING ADD recurring_month int default 0 NOT NULL;";
            update20 += "ALTER TABLE FAKTURA.BILLING ADD root_billing_id bigint default 0 NOT NULL;";
            update20 += "ALTER TABLE FAKTURA.BILLING ADD recurring_start_date DATE;";
        } else {
            update20 = "ALTER TABLE `" + dbname + "`.`article` ADD discountable boolean DEFAULT 1 NOT NULL;";
            update20 += "ALTER TABLE `" + dbname + "`.`billing`  ADD recurring_month int default 0 NOT NULL;";
            update20 += "ALTER TABLE `" + dbname + "`.`billing` ADD root_billing_id bigint default 0 NOT NULL;";
            update20 += "ALTER TABLE `" + dbname + "`.`billing` ADD recurring_start_date DATE;";
        }
        updates.put(20, update20);
        updatesForFile.put("20", update20);

        String update21 = "";
        if (dbtype.equalsIgnoreCase("h2")) {
            // The foreign key ties each discount row to a billing id. The table is named with the
            // schema prefix, while the referenced billing table is not.
            update21 = "create table FAKTURA.BILLING_DISCOUNT (id int not null AUTO_INCREMENT,  billing_id bigint not null, discountvalue double default 0, discounttype smallint default 0, comment varchar(255), discountvariant int default 0, perposition boolean default false, displaycomment boolean default false, Primary KEY (id),foreign key (billing_id) references billing(id))";
        } else {
            update21 = "create table " + dbname + ".BILLING_DISCOUNT (id int not null AUTO_INCREMENT,  billing_id bigint not null, discountvalue double default 0, discounttype smallint default 0, comment varchar(255), discountvariant int default 0, perposition boolean default false, displaycomment boolean default false, Primary KEY (id),foreign key (billing_id) references billing(id))";
        }
        // The script is echoed to standard output as well as stored in both maps.
        System.out.println(update21);
        updates.put(21, update21);
        updatesForFile.put("21", update21);

        String update22 = "";
        if (dbtype.equalsIgnoreCase("h2")) {
            // Existing positions get discountable set through the default 1, and an empty
            // pos_nr_manual_override through the NOT NULL default.
            update22 = "ALTER TABLE FAKTURA.BILLING_POSITION ADD discountable BOOLEAN DEFAULT 1 NOT NULL;";
            update22 += "ALTER TABLE FAKTURA.BILLING_POSITION ADD pos_nr_manual_override varchar(255) DEFAULT '' NOT NULL";
        } else {
            update22 = "ALTER TABLE billing_position ADD discountable BOOLEAN DEFAULT 1 NOT NULL;";
            update22 += "ALTER TABLE billing_position ADD pos_nr_manual_override varchar(255) DEFAULT '' NOT NULL;";
        }
        // Like update21, this script is printed to standard output before it is stored.
        System.out.println(update22);
        updates.put(22, update22);
        updatesForFile.put("22", update22);

        // Insert the default stated billing types and their 11 already provided print models at a certain id.
        String update23 = "";
        // The temporary copy is shifted by 11 and inserted four times. If BILLING_TYPE holds ids 1
        // to 11, the copies land at 12–22, 23–33, 34–44 and 45–55.
        update23 = "create table FAKTURA.TMP_BILLING_TYPE as select * from FAKTURA.BILLING_TYPE;";
        update23 += "update FAKTURA.TMP_BILLING_TYPE set ID = ID + 11;";
        // Every copied row gets ID_COUNT 1, whatever the originals hold; the later shifts only
        // change ID, so the value 1 carries through all four rounds.
        update23 += "update FAKTURA.TMP_BILLING_TYPE set ID_COUNT = 1;";
        update23 += "INSERT INTO FAKTURA.BILLING_TYPE SELECT * FROM FAKTURA.TMP_BILLING_TYPE;";

        update23 += "update FAKTURA.TMP_BILLING_TYPE set ID = ID + 11;";
        update23 += "INSERT INTO FAKTURA.BILLING_TYPE SELECT * FROM FAKTURA.TMP_BILLING_TYPE;";

        update23 += "update FAKTURA.TMP_BILLING_TYPE set ID = ID + 11;";
        update23 += "INSERT INTO FAKTURA.BILLING_TYPE SELECT * FROM FAKTURA.TMP_BILLING_TYPE;";

        update23 += "update FAKTURA.TMP_BILLING_TYPE set ID = ID + 11;";
        update23 += "INSERT INTO FAKTURA.BILLING_TYPE SELECT * FROM FAKTURA.TMP_BILLING_TYPE;";

        update23 += "DROP TABLE FAKTURA.TMP_BILLING_TYPE;";
        // Only models above id 22 are copied. With models 23 to 33 present from update18, two
        // shifted rounds add ids 34–44 and 45–55, so each new set of billing types gets its own
        // set of print models.
        update23 += "create table FAKTURA.TMP_PRINTMODEL as select * from FAKTURA.PRINTMODEL WHERE ID>22;";

        update23 += "update FAKTURA.TMP_PRINTMODEL set ID = ID + 11;";
        update23 += "INSERT INTO FAKTURA.PRINTMODEL SELECT * FROM FAKTURA.TMP_PRINTMODEL;";

        update23 += "update FAKTURA.TMP_PRINTMODEL set ID = ID + 11;";
        update23 += "INSERT INTO FAKTURA.PRINTMODEL SELECT * FROM FAKTURA.TMP_PRINTMODEL;";
        update23 += "DROP TABLE FAKTURA.TMP_PRINTMODEL;";
        j = 1;
        // Same cycling as in update18 over 34 to 55: i=34 gets j=1, i=44 gets j=11 and i=45 wraps
        // back to 1. That gives 22 rows linking the two new model sets.
        for (int i = 34; i < 56; i++) {
            update23 += "INSERT INTO FAKTURA.PRINTMODEL_BILLING_TYPES VALUES (" + i + "," + i + "," + j + ");";
            j++;
            if (j > 11)
                j = 1;
        }

        // The billing_type_set columns default to 1 in both billings and contacts, so existing
        // rows point at the first set.
        if (dbtype.equalsIgnoreCase("h2")) {
            update23 += "ALTER TABLE FAKTURA.BILLING ADD billing_type_set tinyint default 1 NOT NULL;";
            update23 += "ALTER TABLE FAKTURA.CONTACT ADD billing_type_set tinyint default 1 NOT NULL;";
        } else {
            update23 += "ALTER TABLE billing ADD billing_type_set tinyint default 1 NOT NULL;";
            update23 += "ALTER TABLE CONTACT ADD billing_type_set tinyint default 1 NOT NULL;";
        }
        updates.put(23, update23);
        updatesForFile.put("23", update23);



        // H2 gets a harmless SELECT so that key 24 still maps to a script that runs; only MySQL
        // changes the logo column to mediumblob.
        String update24 = "SELECT 1;";
        if (!dbtype.equalsIgnoreCase("h2"))
            update24 = "ALTER TABLE printmodel MODIFY logo mediumblob;";
        updates.put(24, update24);
        updatesForFile.put("24", update24);


        // Empty update 25
        String update25 = "SELECT 1;";
        // The same SELECT keeps version 25 present in both maps so that the numbering stays
        // continuous.
        updates.put(25, update25);
        updatesForFile.put("25", update25);

        String update26 = "";
        if(dbtype.equalsIgnoreCase("h2")) {
            // Existing billings get created_from_billing_id 0 through the NOT NULL default.
            update26 += "ALTER TABLE FAKTURA.BILLING ADD created_from_billing_id bigint(20) default 0 NOT NULL;";
        } else {
            update26 += "ALTER TABLE " + dbname + ".BILLING ADD created_from_billing_id bigint(20) default 0 NOT NULL;";
        }
        updates.put(26, update26);
        updatesForFile.put("26", update26);

        String update27 = "";
        if(dbtype.equalsIgnoreCase("h2")) {
            // Both variants define the same columns. The MySQL one also sets the start of
            // AUTO_INCREMENT, the charset and the collation. typeid defaults to 4 and isvalid
            // defaults to the text '0'.
            update27 += "CREATE TABLE FAKTURA.INCOMINGORDER (" +
                    "  `id` int NOT NULL AUTO_INCREMENT," +
                    "  `import_date` date DEFAULT NULL," +
                    " `order_date` date DEFAULT NULL," +
                    "  `note` varchar(255) DEFAULT NULL," +
                    "  `sender` varchar(255) DEFAULT NULL," +
                    "  `filename` varchar(255) DEFAULT NULL," +
                    "  `isvalid` varchar(5) DEFAULT '0'," +
                    "  `typeid` tinyint(5) DEFAULT 4," +
                    "  PRIMARY KEY (`id`));";
        } else {
            update27 += "CREATE TABLE " + dbname + ".incomingorder (" +
                    "  `id` int(11) NOT NULL AUTO_INCREMENT," +
                    "  `import_date` date DEFAULT NULL," +
                    " `order_date` date DEFAULT NULL," +
                    "  `note` varchar(255) DEFAULT NULL," +
                    "  `sender` varchar(255) DEFAULT NULL," +
                    "  `filename` varchar(255) DEFAULT NULL," +
                    "  `isvalid` varchar(5) DEFAULT '0'," +
                    "  `typeid` tinyint(5) DEFAULT 4," +
                    "  PRIMARY KEY (`id`)" +
                    ")  AUTO_INCREMENT=1 DEFAULT CHARSET=utf8 COLLATE=utf8_general_ci";
        }
        updates.put(27, update27);
        updatesForFile.put("27", update27);

        String update28 = "";
        if (dbtype.equalsIgnoreCase("h2")) {
            // The H2 branch qualifies with FAKTURA; the MySQL branch uses the schema name read
            // from the connection.
            update28 += "alter table FAKTURA.CONTACT add leitweg_id varchar(255);";
        } else {
            update28 += "alter table " + dbname + ".contact add leitweg_id varchar(255);";
        }
        updates.put(28, update28);
        updatesForFile.put("28", update28);

        String update29 = "";
        if(dbtype.equalsIgnoreCase("h2")) {
            update29 += "alter table FAKTURA.PRINTMODEL add path_to_watermark varchar(255);";
        } else {
            update29 += "alter table " + dbname + ".printmodel add path_to_watermark varchar(255);";
        }

        updates.put(29, update29);
        updatesForFile.put("29", update29);


        String update30 = "";
        if(dbtype.equalsIgnoreCase("h2")) {
            // New sortorder values start at 0 for all existing billing_billing rows.
            update30 += "alter table FAKTURA.BILLING_BILLING add sortorder int(11) default 0;";
        } else {
            update30 += "alter table " + dbname + ".billing_billing add sortorder int(11) default 0;";
        }

        updates.put(30, update30);
        updatesForFile.put("30", update30);

        String update31 = "";
        if(dbtype.equalsIgnoreCase("h2")) {
            // The VALUES list is positional with an explicit id 4, so it depends on contact_type
            // having exactly these three columns in this order.
            update31 += "insert into FAKTURA.CONTACT_TYPE values (4, 'PJ', 'Projekt')";
        } else {
            update31 += "insert into " + dbname + ".contact_type values (4, 'PJ', 'Projekt')";
        }
        updates.put(31, update31);
        updatesForFile.put("31", update31);

        String update32 = "";
        if(dbtype.equalsIgnoreCase("h2")) {
            // Inserts correspondence row 3 positionally, with an empty third column.
            update32 += "insert into FAKTURA.CORRESPONDENCE values (3, 'Sehr geehrte(r)', '')";
        } else {
            update32 += "insert into " + dbname + ".correspondence values (3, 'Sehr geehrte(r)', '')";
        }
        updates.put(32, update32);
        updatesForFile.put("32", update32);

        String update33 = "";
        if(dbtype.equalsIgnoreCase("h2")) {
            update33 += "alter table FAKTURA.CONTACT add parent_contact_id int(11) default 0;";
        } else {
            update33 += "alter table " + dbname + ".contact add parent_contact_id int(11) default 0;";
        }
        // Update 33 is not written to the update file.
        updates.put(33, update33);

        String update34 = "";
        if(dbtype.equalsIgnoreCase("h2")) {
            // The two variants differ only in the type of the file column: H2 uses blob, MySQL
            // uses mediumblob.
            update34 += " create table FAKTURA.ATTACHMENT(`id` INT NOT NULL AUTO_INCREMENT, `billingid` bigint default 0, `articleid` int default 0, `contactid` int default 0, `file` blob, `filename` varchar(255), `filetype` varchar(255), `note` varchar(255), `date_added` datetime, PRIMARY KEY (`id`));";
        } else {
            update34 += " create table " + dbname + ".ATTACHMENT(`id` INT NOT NULL AUTO_INCREMENT, `billingid` bigint default 0, `articleid` int default 0, `contactid` int default 0, `file` mediumblob, `filename` varchar(255), `filetype` varchar(255), `note` varchar(255), `date_added` datetime, PRIMARY KEY (`id`));";
        }
        updates.put(34, update34);
        updatesForFile.put("34", update34);

        String update35 = "";
        if(dbtype.equalsIgnoreCase("h2")) {
            // The discount table stores a percent and a fixed discount for each contact and
            // article group or subgroup, with an optional validity window. Apart from whitespace,
            // the two variants are identical except for the schema qualifier.
            update35 += "CREATE TABLE FAKTURA.CONTACT_ARTICLE_GROUP_DISCOUNT (" +
                    " `id` int NOT NULL AUTO_INCREMENT, " +
                    " `contact_id` int DEFAULT 0, " +
                    " `article_group_id` int DEFAULT 0, " +
                    " `article_subgroup_id` int DEFAULT 0, " +
                    " `discount_percent` double DEFAULT 0," +
                    " `discount_fix` double DEFAULT 0," +
                    " `valid_from` datetime default NULL," +
                    " `valid_to` datetime DEFAULT NULL, " +
                    " `note` varchar(255) DEFAULT NULL, " +
                    " PRIMARY KEY (`id`));";

        } else {
            update35 += "CREATE TABLE " + dbname + ".CONTACT_ARTICLE_GROUP_DISCOUNT (" +
                    " `id` int NOT NULL AUTO_INCREMENT, " +
                    " `contact_id` int DEFAULT 0, " +
                    " `article_group_id` int DEFAULT 0, " +
                    " `article_subgroup_id` int DEFAULT 0, " +
                    " `discount_percent` double  DEFAULT 0," +
                    " `discount_fix` double DEFAULT 0," +
                    " `valid_from` datetime default NULL," +
                    " `valid_to` datetime DEFAULT NULL, " +
                    " `note` varchar(255) DEFAULT NULL, " +
                    "   PRIMARY KEY (`id`));";
        }
        updates.put(35, update35);
        updatesForFile.put("35", update35);

        String update36 = "";
        if (dbtype.equalsIgnoreCase("h2")) {
            // The H2 branch names article without the FAKTURA qualifier. Existing articles get vat
            // set to -1 through the default.
            update36 += "alter table article add vat double default -1;";
        } else {
            update36 += "ALTER TABLE " + dbname + ".article add vat double default -1;";
        }
        updates.put(36, update36);
        updatesForFile.put("36", update36);

        // -> Insert EVERY update of this version in the map
        // NOTE: each single statement must be seperatet by a ";"! and insert before this lines

        // -> DO NOT INSERT ANY UPDATES AFTER THIS LINE

        /*
        -------------------------------------------------------------------------
        |    Always change 'CURRENT_DB_VERSION' of updated were inserted /^\     |
        -------------------------------------------------------------------------
         */

        GeneralFunctions.writeHashmapToFile(updatesForFile, RFEUtil.getCurrentDirectory() + "/tmp/updatedb.sql");

        // Only the Integer-keyed map is returned. The file write above runs on every call before
        // this return, so each call to this method also produces tmp/updatedb.sql.
        return updates;
    }

}
