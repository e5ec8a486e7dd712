/*
 * Holds the database schema migrations as SQL text keyed by step number. Each key n carries the
 * script whose comment labels it as the step to version n+1, so keys 1 to 18 lead up to
 * CURRENT_DB_VERSION. A fresh map is built on every call, so a caller can change the returned map
 * without affecting later calls. Several values pack more than one statement into one string,
 * separated by semicolons.
 */
package de.bridalin.faktura.update;

import java.util.HashMap;

public class FakturaSQLUpdates {

  /**
   * Must stay one above the highest key in getSQLUpdates. With keys up to 18 that gives 19. For
   * example, a database at version 17 would need keys 17 and 18 to reach 19.
   */
  public static final Integer CURRENT_DB_VERSION = 19;

  /**
   * Returns a HashMap, which promises no iteration order. Scripts must be applied by ascending
   * key, because later steps depend on earlier ones. For example, key 13 alters the oversize table
   * created by key 12.
   */
  public static HashMap<Integer, String> getSQLUpdates() {
    // Keys are added in ascending order with no gaps. A new step goes in as key 19, together with
    // raising CURRENT_DB_VERSION to 20.
    HashMap<Integer, String> updates = new HashMap<>();

    //V2 Update
    String update1 = "ALTER TABLE employee_type ADD essential boolean DEFAULT FALSE; ALTER TABLE employee_contact ADD position varchar(255) DEFAULT NULL; UPDATE employee_type SET essential = TRUE WHERE ID < 3;";
    // Only employee_type rows with an ID below 3 are marked essential. Every other row keeps the
    // default FALSE.
    updates.put(1, update1);

    //V3 Update
    String update2 = " DROP TABLE IF EXISTS `demo_settings`; "
        + " CREATE TABLE `demo_settings` ("
        + "   `id` int(11) NOT NULL AUTO_INCREMENT,"
        + "   `firststart` int(11) DEFAULT 1,"
        + "   `firststarttimestamp` timestamp DEFAULT NULL,"
        + "   `laststarttimestamp` timestamp DEFAULT NULL,"
        + "   `anzahl_starts` int(11) DEFAULT 0,"
        + "   `tage_verbleibend` int(11) DEFAULT 30,"
        + "   `lockall` int(11) DEFAULT 0,"
        + "   `starttimetimestamp` timestamp DEFAULT NULL,"
        + "   PRIMARY KEY (`id`) "
        + " ); "
        + " INSERT INTO DEMO_SETTINGS (FIRSTSTART, FIRSTSTARTTIMESTAMP, LASTSTARTTIMESTAMP, ANZAHL_STARTS, TAGE_VERBLEIBEND, LOCKALL, STARTTIMETIMESTAMP)"
        + " VALUES (1, '1970-01-01 00:00:00.0', '1970-01-01 00:00:00.0', 0, 30, 0, '1970-01-01 00:00:00.0'); ";

    // Drops and recreates demo_settings, then inserts its single starting row. Running this step
    // again therefore resets the counters to 0 starts and 30 days.
    updates.put(2, update2);

    //V4 Update
    //Man fügt in die Rechnungen und Angebote Rabatte ein. Dabei kann der Rabatt in % oder Währung übergeben werden.
    String update3 = "ALTER TABLE billing ADD `discount` double DEFAULT NULL;"
        + "ALTER TABLE billing ADD `discounttype` int(4) DEFAULT NULL COMMENT '0 = percent; 1 = currency';";

    // The column comment fixes discounttype's meaning: 0 means discount is a percentage and 1
    // means an amount of currency. Both columns default to NULL on existing bills.
    updates.put(3, update3);

    //V5 Update
    //Erwartet wird hier der komplette CSS-Code der Styles.
    String update4 = "INSERT INTO `printmodel_style_type` VALUES (17,'PAGESETTINGS','Spezieller Typ um die generellen Einstellungen der Seite festzulegen'); "
        + " INSERT INTO `printmodel_style` VALUES "
        + " (NULL,1,17,'/*pageGeneral*/ @page { margin-top:100px; margin-bottom:110px; margin-left:50px; margin-right:50px; } /*pageFirst*/ @page :first { margin-top:0px; margin-bottom:110px; margin-left:50px; margin-right:50px; }'), "
        + " (NULL,2,17,'/*pageGeneral*/ @page { margin-top:100px; margin-bottom:110px; margin-left:50px; margin-right:50px; } /*pageFirst*/ @page :first { margin-top:0px; margin-bottom:110px; margin-left:50px; margin-right:50px; }'), "
        + " (NULL,3,17,'/*pageGeneral*/ @page { margin-top:100px; margin-bottom:110px; margin-left:50px; margin-right:50px; } /*pageFirst*/ @page :first { margin-top:0px; margin-bottom:110px; margin-left:50px; margin-right:50px; }'), "
        + " (NULL,4,17,'/*pageGeneral*/ @page { margin-top:100px; margin-bottom:110px; margin-left:50px; margin-right:50px; } /*pageFirst*/ @page :first { margin-top:0px; margin-bottom:110px; margin-left:50px; margin-right:50px; }'), "
        + " (NULL,5,17,'/*pageGeneral*/ @page { margin-top:100px; margin-bottom:110px; margin-left:50px; margin-right:50px; } /*pageFirst*/ @page :first { margin-top:0px; margin-bottom:110px; margin-left:50px; margin-right:50px; }'), "
        + " (NULL,6,17,'/*pageGeneral*/ @page { margin-top:100px; margin-bottom:110px; margin-left:50px; margin-right:50px; } /*pageFirst*/ @page :first { margin-top:0px; margin-bottom:110px; margin-left:50px; margin-right:50px; }'), "
        + " (NULL,7,17,'/*pageGeneral*/ @page { margin-top:100px; margin-bottom:110px; margin-left:50px; margin-right:50px; } /*pageFirst*/ @page :first { margin-top:0px; margin-bottom:110px; margin-left:50px; margin-right:50px; }'), "
        + " (NULL,8,17,'/*pageGeneral*/ @page { margin-top:100px; margin-bottom:110px; margin-left:50px; margin-right:50px; } /*pageFirst*/ @page :first { margin-top:0px; margin-bottom:110px; margin-left:50px; margin-right:50px; }'), "
        + " (NULL,9,17,'/*pageGeneral*/ @page { margin-top:100px; margin-bottom:110px; margin-left:50px; margin-right:50px; } /*pageFirst*/ @page :first { margin-top:0px; margin-bottom:110px; margin-left:50px; margin-right:50px; }'), "
        + " (NULL,10,17,'/*pageGeneral*/ @page { margin-top:100px; margin-bottom:110px; margin-left:50px; margin-right:50px; } /*pageFirst*/ @page :first { margin-top:0px; margin-bottom:110px; margin-left:50px; margin-right:50px; }'), "
        + " (NULL,11,17,'/*pageGeneral*/ @page { margin-top:100px; margin-bottom:110px; margin-left:50px; margin-right:50px; } /*pageFirst*/ @page :first { margin-top:0px; margin-bottom:110px; margin-left:50px; margin-right:50px; }'); ";

    // The style type is inserted with the explicit id 17. Each of the eleven style rows refers
    // back to it in its third value, with NULL as the first value and the numbers 1 to 11 as the
    // second. Running this step twice would collide on id 17.
    updates.put(4, update4);

    //V6 Update
    //Man kann jetzt auswählen welche Spalten angezeigt werden sollen:
    //pos,count,description,price,total,subtotal,footer
    String update5 = "ALTER TABLE printmodel ADD COLUMN `columns` text;"
        + "UPDATE printmodel SET `columns` = 'pos,count,description,price,total,subtotal,footer'";

    // The UPDATE has no WHERE clause, so every existing printmodel row gets the full column list:
    // pos, count, description, price, total, subtotal and footer.
    updates.put(5, update5);

    //V7 Update
    //Kundenzusatz zum Namen (Meister o.Ä.)
    String update6 = "ALTER TABLE contact ADD nameAddition varchar(255) DEFAULT NULL;";

    updates.put(6, update6);

    //V8 Update
    //Adresse der Funktion ans Ende der Anrede schreiben
    String update7 = " INSERT INTO `printmodel_text` VALUES (NULL,'Funktion: Empfänger: Anrede','{recipient-correspondence}',TRUE);";

    updates.put(7, update7);

    //V9 Update
    //Hinzufügen des Felds ob Innergemienschaftlich
    String update8 = "ALTER TABLE `contact` ADD COLUMN `intraCommunitySupply` boolean DEFAULT FALSE; "
        + "ALTER TABLE `billing` ADD COLUMN `intraCommunitySupply` boolean DEFAULT FALSE;";

    // Adds the same flag to both contact and billing, defaulting to FALSE, so existing rows read
    // as not flagged.
    updates.put(8, update8);

    //V10 Update
    //Hinzufügen des Felds ob USt nötig
    String update9 = "ALTER TABLE `contact` ADD COLUMN `ustNeeded` boolean DEFAULT TRUE; "
        + "ALTER TABLE `billing` ADD COLUMN `ustNeeded` boolean DEFAULT TRUE;";

    // Unlike the previous step, both new columns default to TRUE, so existing contacts and bills
    // read as needing it.
    updates.put(9, update9);

    //V11 Update
    //Bauvorhaben für jede Rechnung
    String update10 = "ALTER TABLE `billing` ADD Column `buildingProject` text;";

    updates.put(10, update10);

    //V12 Update
    //Mehrflächenaufstellung
    //Tabelle für Art der Mehrfläche
    String update11 = "CREATE TABLE `oversize_type`("
        + "    `id` INT(11) NOT NULL AUTO_INCREMENT,"
        + "   `identifer` VARCHAR(5) NOT NULL,"
        + "   `description` VARCHAR(255),"
        + "   PRIMARY KEY (`id`) "
        + " ); ";

    updates.put(11, update11);

    //V13 Update
    //Mehrflächenaufstellung
    //Tabelle für Mehrfläche
    String update12 = "CREATE TABLE `oversize`("
        + "    `id` INT(11) NOT NULL AUTO_INCREMENT,"
        + "   `billing_id` BIGINT(20) NOT NULL,"
        + "   `name` VARCHAR(1024),"
        + "   `area_calculation` TEXT,"
        + "   `range_calculation` TEXT,"
        + "   `skirting_board_calculation` TEXT,"
        + "   PRIMARY KEY (`id`)"
        + " );";

    // billing_id is declared BIGINT. The next step makes it a foreign key to billing.id, so this
    // table must exist first.
    updates.put(12, update12);

    //V14 Update
    //Mehrflächenaufstellung
    //ALTER TABLE Mehrfläche
    String update13 = "ALTER TABLE `oversize` ADD FOREIGN KEY (`billing_id`) REFERENCES `billing`(`id`);";

    // This fails if any existing oversize row points to a billing id that does not exist. The
    // table is new from the previous step, so it normally holds no rows here.
    updates.put(13, update13);

    //V15 Update
    //Mehrflächenaufstellung
    //Tabelle für Eigenschaften der Substraktion
    String update14 = "CREATE TABLE `oversize_substraction`("
        + "     `id` INT(11) NOT NULL AUTO_INCREMENT,"
        + "   `oversize_id` INT,"
        + "   `oversize_type_id_subsctraction` INT,"
        + "   `name` VARCHAR(1024),"
        + "   `calculation` TEXT,"
        + "   PRIMARY KEY (`id`),"
        + "   FOREIGN KEY (`oversize_id`) REFERENCES `oversize`(`id`),"
        + "   FOREIGN KEY (`oversize_type_id_subsctraction`) REFERENCES `oversize_type`(`id`)"
        + " );";

    // Both foreign keys need oversize from key 12 and oversize_type from key 11 to already exist.
    // Both reference columns are nullable INTs.
    updates.put(14, update14);

    //V16 Update
    //Mehrflächenaufstellung
    //Einträge für Arten von Mehrfläche
    String update15 = " INSERT INTO OVERSIZE_TYPE (IDENTIFER, DESCRIPTION) "
        + " \tVALUES ('RF', 'Raumfläche'); "
        + " INSERT INTO OVERSIZE_TYPE (IDENTIFER, DESCRIPTION) "
        + " \tVALUES ('RU', 'Raumumfang'); "
        + " INSERT INTO OVERSIZE_TYPE (IDENTIFER, DESCRIPTION) "
        + " \tVALUES ('SU', 'Sockelleisten'); ";

    // Seeds the three type rows with ids from auto-increment, so their ids depend on the table's
    // counter. On an empty table created by key 11 they would normally receive 1, 2 and 3.
    updates.put(15, update15);

    //V17 Update
    //Lieferadresse
    String update16 = "ALTER TABLE `printmodel_billing` "
        + " ADD COLUMN `deliveryAdress` boolean DEFAULT FALSE;";

    // The flag lives on printmodel_billing, while the matching text column in the next step goes
    // on billing.
    updates.put(16, update16);

    //V18 Update
    //Lieferadresse
    String update17 = "ALTER TABLE `billing` "
        + " ADD COLUMN `deliveryAdressText` VARCHAR(255) DEFAULT NULL;";

    updates.put(17, update17);

    //V19 Update
    //Artikelnummer
    String update18 = "ALTER TABLE `article` "
        + "    ADD COLUMN `artnr` VARCHAR(50) NULL;";

    // artnr is explicitly nullable, so existing articles keep NULL until a value is set.
    updates.put(18, update18);

    // Holds 18 entries, keys 1 through 18.
    return updates;
  }
}
