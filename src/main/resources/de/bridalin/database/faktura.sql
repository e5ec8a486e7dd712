-- SigmaFaktura: schema and base data of a new database (H2, MODE=MySQL), at database version 37
-- (settings row current_db_version = FakturaSQLUpdates.CURRENT_DB_VERSION; updates from 37 on apply on top).
-- Run by ConnectionPool.getConnectionH2() when db/faktura.h2.db does not exist yet.
CREATE SCHEMA IF NOT EXISTS FAKTURA;
SET SCHEMA FAKTURA;

-- ===== settings and texts =====
CREATE TABLE settings (id INT AUTO_INCREMENT PRIMARY KEY, identifer VARCHAR(255), description VARCHAR(1000), value TEXT);
CREATE TABLE text (id INT AUTO_INCREMENT PRIMARY KEY, language_id INT, identifer VARCHAR(255), text TEXT);
CREATE TABLE demo_settings (id INT AUTO_INCREMENT PRIMARY KEY, firststart INT DEFAULT 1, firststarttimestamp TIMESTAMP DEFAULT NULL,
  laststarttimestamp TIMESTAMP DEFAULT NULL, anzahl_starts INT DEFAULT 0, tage_verbleibend INT DEFAULT 30, lockall INT DEFAULT 0,
  starttimetimestamp TIMESTAMP DEFAULT NULL);

-- ===== languages, countries, addresses =====
CREATE TABLE language (id INT AUTO_INCREMENT PRIMARY KEY, identifer VARCHAR(255), description VARCHAR(255));
CREATE TABLE country (id INT AUTO_INCREMENT PRIMARY KEY, language_id INT, identifer VARCHAR(255), description VARCHAR(255));
CREATE TABLE address (id INT AUTO_INCREMENT PRIMARY KEY, zipcode VARCHAR(255), place VARCHAR(255), place_addition VARCHAR(255),
  street VARCHAR(255), country_id INT);
CREATE TABLE address_type (id INT AUTO_INCREMENT PRIMARY KEY, identifer VARCHAR(255), description VARCHAR(255));
CREATE TABLE address_contact (id INT AUTO_INCREMENT PRIMARY KEY, contact_id INT, address_id INT, address_type INT);
CREATE TABLE address_employee (id INT AUTO_INCREMENT PRIMARY KEY, employee_id INT, address_id INT, address_type INT);
CREATE TABLE zipcode (id INT AUTO_INCREMENT PRIMARY KEY, zipcode VARCHAR(255), city_id INT, district_id INT);
CREATE TABLE city (id INT AUTO_INCREMENT PRIMARY KEY, name VARCHAR(255));
CREATE TABLE district (id INT AUTO_INCREMENT PRIMARY KEY, name VARCHAR(255));

-- ===== contacts, contact persons, contact data, banks =====
CREATE TABLE contact_type (id INT AUTO_INCREMENT PRIMARY KEY, identifer VARCHAR(255), description VARCHAR(255));
CREATE TABLE contact (id INT AUTO_INCREMENT PRIMARY KEY, contacttype_id INT, company VARCHAR(255), forname VARCHAR(255),
  surname VARCHAR(255), nameAddition VARCHAR(255) DEFAULT NULL, correspondence INT, comment TEXT, ustid VARCHAR(255),
  tax_number VARCHAR(255), externalid VARCHAR(255), maturity_id INT, terms_of_payment_id INT, no_vat BOOLEAN DEFAULT FALSE,
  intraCommunitySupply BOOLEAN DEFAULT FALSE, ustNeeded BOOLEAN DEFAULT TRUE, billing_prefixes VARCHAR(255),
  billing_suffixes VARCHAR(255), printmodel_set TINYINT DEFAULT 1 NOT NULL, billing_type_set TINYINT DEFAULT 1 NOT NULL,
  leitweg_id VARCHAR(255), parent_contact_id INT DEFAULT 0);
CREATE TABLE contact_article_group_discount (id INT AUTO_INCREMENT PRIMARY KEY, contact_id INT DEFAULT 0,
  article_group_id INT DEFAULT 0, article_subgroup_id INT DEFAULT 0, discount_percent DOUBLE DEFAULT 0,
  discount_fix DOUBLE DEFAULT 0, valid_from DATETIME DEFAULT NULL, valid_to DATETIME DEFAULT NULL, note VARCHAR(255) DEFAULT NULL);
CREATE TABLE correspondence (id INT AUTO_INCREMENT PRIMARY KEY, identifer VARCHAR(255), description VARCHAR(255));
CREATE TABLE contactdata (id INT AUTO_INCREMENT PRIMARY KEY, phone VARCHAR(255), mobile VARCHAR(255), fax VARCHAR(255),
  web VARCHAR(255), email VARCHAR(255));
CREATE TABLE contactdata_type (id INT AUTO_INCREMENT PRIMARY KEY, identifer VARCHAR(255), description VARCHAR(255));
CREATE TABLE contactdata_contact (id INT AUTO_INCREMENT PRIMARY KEY, contact_id INT, contactdata_id INT, contactdata_type INT);
CREATE TABLE contactdata_employee (id INT AUTO_INCREMENT PRIMARY KEY, employee_id INT, contactdata_id INT, contactdata_type INT);
CREATE TABLE employee (id INT AUTO_INCREMENT PRIMARY KEY, forname VARCHAR(255), surname VARCHAR(255), correspondence INT);
CREATE TABLE employee_type (id INT AUTO_INCREMENT PRIMARY KEY, identifer VARCHAR(255), description VARCHAR(255),
  essential BOOLEAN DEFAULT FALSE);
CREATE TABLE employee_contact (id INT AUTO_INCREMENT PRIMARY KEY, employee_id INT, contact_id INT, employee_type INT,
  default_data BOOLEAN DEFAULT FALSE, position VARCHAR(255) DEFAULT NULL);
CREATE TABLE bank (id INT AUTO_INCREMENT PRIMARY KEY, name VARCHAR(255), bcn VARCHAR(255), address_id INT, bic VARCHAR(255));
CREATE TABLE bankdata_contact (id INT AUTO_INCREMENT PRIMARY KEY, contact_id INT, bank_id INT, accountnumber VARCHAR(255),
  iban VARCHAR(255), default_data BOOLEAN DEFAULT FALSE);

-- ===== articles =====
CREATE TABLE unit (id INT AUTO_INCREMENT PRIMARY KEY, identifer VARCHAR(255), description VARCHAR(255));
CREATE TABLE article_group (id INT AUTO_INCREMENT PRIMARY KEY, identifer VARCHAR(255), description VARCHAR(255));
CREATE TABLE article_subgroup (id INT AUTO_INCREMENT PRIMARY KEY, identifer VARCHAR(255), description VARCHAR(255),
  article_group_id INT);
CREATE TABLE article (id INT AUTO_INCREMENT PRIMARY KEY, name VARCHAR(255), description TEXT, artnr VARCHAR(255), unit_id INT,
  article_group_id INT, article_subgroup_id INT, purchase_price DOUBLE DEFAULT 0, discountable BOOLEAN DEFAULT TRUE NOT NULL,
  vat DOUBLE DEFAULT -1);
CREATE TABLE article_price (id INT AUTO_INCREMENT PRIMARY KEY, article_id INT, price DOUBLE, valid_from DATE, valid_to DATE);
CREATE TABLE sync_article (id INT AUTO_INCREMENT PRIMARY KEY, article_id INT, external_id VARCHAR(255), source VARCHAR(255));

-- ===== documents (billings) =====
CREATE TABLE billing_type (id INT AUTO_INCREMENT PRIMARY KEY, identifer VARCHAR(255), description VARCHAR(255),
  id_start BIGINT DEFAULT 0, id_count BIGINT DEFAULT 0);
CREATE TABLE billing_position_type (id INT AUTO_INCREMENT PRIMARY KEY, identifer VARCHAR(255), description VARCHAR(255));
CREATE TABLE status (id INT AUTO_INCREMENT PRIMARY KEY, identifer VARCHAR(255), description VARCHAR(255));
CREATE TABLE maturity (id INT AUTO_INCREMENT PRIMARY KEY, description VARCHAR(255), warning_limit INT, alarm_limit INT);
CREATE TABLE terms_of_payment (id INT AUTO_INCREMENT PRIMARY KEY, identifer VARCHAR(255), description VARCHAR(1000),
  allows_discount BOOLEAN DEFAULT FALSE);
CREATE TABLE billing (id BIGINT AUTO_INCREMENT PRIMARY KEY, identifer VARCHAR(30), contact_id INT, status_id INT,
  employee_id INT, own_company_id INT, creator_id INT, terms_of_payment_id INT, billing_type_id INT, externalid VARCHAR(255),
  date DATE, lastchange DATE, delivery_date DATE, maturity_id INT, buildingProject TEXT, description TEXT, own_notes TEXT,
  contact_notes TEXT, manufacture_date_from DATE, manufacture_date_to DATE, no_vat BOOLEAN DEFAULT FALSE,
  print_terms BOOLEAN DEFAULT FALSE, printmodel_id INT, discount DOUBLE DEFAULT NULL, discounttype INT DEFAULT NULL,
  intraCommunitySupply BOOLEAN DEFAULT FALSE, ustNeeded BOOLEAN DEFAULT TRUE, recurring_month INT DEFAULT 0 NOT NULL,
  root_billing_id BIGINT DEFAULT 0 NOT NULL, recurring_start_date DATE, billing_type_set TINYINT DEFAULT 1 NOT NULL,
  created_from_billing_id BIGINT DEFAULT 0 NOT NULL);
CREATE TABLE billing_position (id INT AUTO_INCREMENT PRIMARY KEY, billing_id BIGINT, billing_pos_type_id INT,
  billing_pos_nr INT, title VARCHAR(1000), description TEXT, price DOUBLE DEFAULT 0, discount DOUBLE DEFAULT 0,
  discounttype INT DEFAULT 0, unitcount DOUBLE DEFAULT 0, unit_id INT, dirty SMALLINT DEFAULT 0, vat DOUBLE DEFAULT 0,
  discountable BOOLEAN DEFAULT TRUE NOT NULL, pos_nr_manual_override VARCHAR(255) DEFAULT '' NOT NULL);
CREATE TABLE billing_billing (id BIGINT AUTO_INCREMENT PRIMARY KEY, billing_head BIGINT, billing_sub BIGINT, sortorder INT DEFAULT 0);
CREATE TABLE billing_payment (id INT AUTO_INCREMENT PRIMARY KEY, billing_id BIGINT, receipt DOUBLE, date DATE);
CREATE TABLE billing_discount (id INT AUTO_INCREMENT PRIMARY KEY, billing_id BIGINT NOT NULL, discountvalue DOUBLE DEFAULT 0,
  discounttype SMALLINT DEFAULT 0, comment VARCHAR(255), discountvariant INT DEFAULT 0, perposition BOOLEAN DEFAULT FALSE,
  displaycomment BOOLEAN DEFAULT FALSE);
CREATE TABLE dunning_level_settings (id INT AUTO_INCREMENT PRIMARY KEY, level INT, charge DOUBLE, subject VARCHAR(255), days INT,
  text TEXT);
CREATE TABLE billing_dunning (id INT AUTO_INCREMENT PRIMARY KEY, billingId INT, charge DOUBLE, subject VARCHAR(255), text TEXT,
  showPositions BOOLEAN, creationDate DATE, dunningNr INT, invoiceId INT, dunningId INT, deadline DATE);
CREATE TABLE incomingorder (id INT AUTO_INCREMENT PRIMARY KEY, import_date DATE DEFAULT NULL, order_date DATE DEFAULT NULL,
  note VARCHAR(255) DEFAULT NULL, sender VARCHAR(255) DEFAULT NULL, filename VARCHAR(255) DEFAULT NULL,
  isvalid VARCHAR(5) DEFAULT '0', typeid TINYINT DEFAULT 4);
CREATE TABLE attachment (id INT AUTO_INCREMENT PRIMARY KEY, billingid BIGINT DEFAULT 0, articleid INT DEFAULT 0,
  contactid INT DEFAULT 0, file BLOB, filename VARCHAR(255), filetype VARCHAR(255), note VARCHAR(255), date_added DATETIME);
CREATE TABLE oversize (id INT AUTO_INCREMENT PRIMARY KEY, billing_id BIGINT, name VARCHAR(255), area_calculation TEXT,
  range_calculation TEXT, skirting_board_calculation TEXT);
CREATE TABLE oversize_type (id INT AUTO_INCREMENT PRIMARY KEY, identifer VARCHAR(255), description VARCHAR(255));
CREATE TABLE oversize_substraction (id INT AUTO_INCREMENT PRIMARY KEY, oversize_id INT, oversize_type_id_subsctraction INT,
  name VARCHAR(255), calculation TEXT);

-- ===== print models =====
CREATE TABLE printmodel (id INT AUTO_INCREMENT PRIMARY KEY, logo BLOB, logo_file_extension VARCHAR(255), headtext TEXT,
  title TEXT, text_top TEXT, text_bottom TEXT, footer TEXT, header TEXT, recipient TEXT, columns TEXT,
  path_to_watermark VARCHAR(255));
CREATE TABLE printmodel_billing_types (id INT AUTO_INCREMENT PRIMARY KEY, printmodel_id INT, billing_type_id INT);
CREATE TABLE printmodel_custom (id INT AUTO_INCREMENT PRIMARY KEY, printmodel_id INT, description VARCHAR(255));
CREATE TABLE printmodel_billing (id INT AUTO_INCREMENT PRIMARY KEY, billing_id BIGINT, headtext TEXT, title TEXT, text_top TEXT,
  text_bottom TEXT, footer TEXT, header TEXT, recipient TEXT, deliveryAdress BOOLEAN DEFAULT FALSE);
CREATE TABLE printmodel_style_type (id INT AUTO_INCREMENT PRIMARY KEY, identifer VARCHAR(255), description VARCHAR(255));
CREATE TABLE printmodel_style (id INT AUTO_INCREMENT PRIMARY KEY, printmodel_id INT, printmodel_style_type_id INT, style TEXT);
CREATE TABLE printmodel_text (id INT AUTO_INCREMENT PRIMARY KEY, identifer VARCHAR(255), text TEXT, essential BOOLEAN DEFAULT FALSE);

-- ===================== base data =====================
INSERT INTO language (id, identifer, description) VALUES (1, 'DE', 'Deutsch'), (2, 'EN', 'Englisch');

INSERT INTO country (id, language_id, identifer, description) VALUES
 (1, 1, 'DE', 'Deutschland'), (2, 1, 'AT', 'Österreich'), (3, 1, 'CH', 'Schweiz'), (4, 1, 'LI', 'Liechtenstein'),
 (5, 1, 'LU', 'Luxemburg'), (6, 2, 'BE', 'Belgien'), (7, 2, 'DK', 'Dänemark'), (8, 2, 'FR', 'Frankreich'),
 (9, 2, 'IT', 'Italien'), (10, 2, 'NL', 'Niederlande'), (11, 2, 'PL', 'Polen'), (12, 2, 'CZ', 'Tschechien'),
 (13, 2, 'ES', 'Spanien'), (14, 2, 'GB', 'Großbritannien'), (15, 2, 'US', 'Vereinigte Staaten');

INSERT INTO address_type (id, identifer, description) VALUES (1, 'GE', 'Geschäftlich'), (2, 'PR', 'Privat'), (3, 'LI', 'Lieferadresse');
INSERT INTO contactdata_type (id, identifer, description) VALUES (1, 'GE', 'Geschäftlich'), (2, 'PR', 'Privat');
INSERT INTO contact_type (id, identifer, description) VALUES (1, 'FI', 'Eigene Firma'), (2, 'KD', 'Kunde'), (3, 'LI', 'Lieferant'),
 (4, 'PJ', 'Projekt');
INSERT INTO correspondence (id, identifer, description) VALUES (1, 'Herr', 'Sehr geehrter Herr'), (2, 'Frau', 'Sehr geehrte Frau'),
 (3, 'Sehr geehrte(r)', '');
INSERT INTO employee_type (id, identifer, description, essential) VALUES (1, 'GF', 'Geschäftsführer', TRUE),
 (2, 'AP', 'Ansprechpartner', TRUE), (3, 'BU', 'Buchhaltung', FALSE), (4, 'EK', 'Einkauf', FALSE), (5, 'VK', 'Vertrieb', FALSE);

INSERT INTO unit (id, identifer, description) VALUES (1, 'Stk', 'Stück'), (2, 'Std', 'Stunde'), (3, 'm', 'Meter'),
 (4, 'm²', 'Quadratmeter'), (5, 'm³', 'Kubikmeter'), (6, 'kg', 'Kilogramm'), (7, 'l', 'Liter'), (8, 'psch', 'Pauschal'),
 (9, 'Tag', 'Tag'), (10, '€', 'Euro');
INSERT INTO oversize_type (id, identifer, description) VALUES (1, 'TU', 'Tür'), (2, 'FE', 'Fenster'), (3, 'SA', 'Säule'),
 (4, 'NI', 'Nische');

INSERT INTO status (id, identifer, description) VALUES (1, 'OF', 'Offen'), (2, 'AB', 'Abgeschlossen'), (3, 'VE', 'Versendet'),
 (4, 'BE', 'In Bearbeitung'), (5, 'BZ', 'Bezahlt'), (6, 'TB', 'Teilweise bezahlt');
INSERT INTO maturity (id, description, warning_limit, alarm_limit) VALUES (1, '14 Tage', 14, 21), (2, '30 Tage', 30, 45),
 (3, 'Sofort', 0, 7);
INSERT INTO terms_of_payment (id, identifer, description, allows_discount) VALUES
 (1, '14 Tage netto', 'Zahlbar innerhalb von 14 Tagen ohne Abzug.', FALSE),
 (2, '30 Tage netto', 'Zahlbar innerhalb von 30 Tagen ohne Abzug.', FALSE),
 (3, 'Skonto', 'Zahlbar innerhalb von 8 Tagen mit 2 % Skonto, innerhalb von 30 Tagen ohne Abzug.', TRUE),
 (4, 'Sofort', 'Zahlbar sofort ohne Abzug.', FALSE);

INSERT INTO billing_position_type (id, identifer, description) VALUES (1, 'AR', 'Artikel'), (2, 'MA', 'Manuelle Position'),
 (3, 'TX', 'Text'), (4, 'AL', 'Alternativposition'), (5, 'ZS', 'Zwischensumme'), (6, 'MG', 'Mahngebühr');

INSERT INTO dunning_level_settings (id, level, charge, subject, days, text) VALUES
 (1, 1, 0, 'Zahlungserinnerung zur Rechnung {dunning-rnr}', 7, 'Sicher haben Sie übersehen, die oben genannte Rechnung zu begleichen. Bitte überweisen Sie den offenen Betrag bis zum {dunning-deadline}.'),
 (2, 2, 5, '1. Mahnung zur Rechnung {dunning-rnr}', 7, 'Leider haben wir auf unsere Zahlungserinnerung vom {dunning-lowerLevel} noch keinen Zahlungseingang feststellen können. Bitte überweisen Sie den offenen Betrag zuzüglich Mahngebühr bis zum {dunning-deadline}.'),
 (3, 3, 10, '2. Mahnung zur Rechnung {dunning-rnr}', 7, 'Trotz unserer Mahnung vom {dunning-lowerLevel} ist der offene Betrag noch nicht bei uns eingegangen. Bitte überweisen Sie ihn zuzüglich Mahngebühr bis spätestens {dunning-deadline}.');

-- the 11 document types; sets 2-5 (ids 12-55) are copies (billing_type_set, printmodel_set)
INSERT INTO billing_type (id, identifer, description, id_start, id_count) VALUES
 (1, 'AN', 'Angebot', 1000, 0), (2, 'AB', 'Auftragsbestätigung', 1000, 0), (3, 'LS', 'Lieferschein', 1000, 0),
 (4, 'RE', 'Rechnung', 1000, 0), (5, 'RK', 'Rechnungskorrektur', 1000, 0), (6, 'MA', 'Mahnung', 1000, 0),
 (7, 'GS', 'Gutschrift', 1000, 0), (8, 'RB', 'Regiebericht', 1000, 0), (9, 'BE', 'Bestellung', 1000, 0),
 (10, 'AR', 'Abschlagsrechnung', 1000, 0), (11, 'SR', 'Schlussrechnung', 1000, 0);
INSERT INTO billing_type SELECT id + 11, identifer, description, id_start, id_count FROM billing_type WHERE id <= 11;
INSERT INTO billing_type SELECT id + 22, identifer, description, id_start, id_count FROM billing_type WHERE id <= 11;
INSERT INTO billing_type SELECT id + 33, identifer, description, id_start, id_count FROM billing_type WHERE id <= 11;
INSERT INTO billing_type SELECT id + 44, identifer, description, id_start, id_count FROM billing_type WHERE id <= 11;

-- ===== print models: one per document type (ids 1-11), copied to the sets 2-5 (ids 12-55) =====
INSERT INTO printmodel_style_type (id, identifer, description) VALUES
 (1, '.customRecipient', 'Empfängeradresse'), (2, '.customHeadtext', 'Kopfdaten (Nummer, Datum, ...)'),
 (3, '.customTitle', 'Titel'), (4, '.customTextTop', 'Text oberhalb der Positionen'),
 (5, '.customTextBottom', 'Text unterhalb der Positionen'), (6, '.customFooter', 'Fußzeile'), (7, '.customTable', 'Tabelle'),
 (8, '.customTableHead', 'Tabellenkopf'), (9, '.customTablePosition', 'Tabellenposition'), (10, '.customLogo', 'Logo'),
 (11, '.customTablePositionDesc', 'Beschreibung einer Tabellenposition'),
 (12, '.customTablePositionGeneral', 'Allgemeine Tabellenposition (Summen, Überträge)'),
 (13, '.customSender', 'Absenderzeile'), (14, '.customHeadline', 'Überschrift'), (15, '.customHeadlineText', 'Text der Überschrift'),
 (16, 'FOOTERDISPLAY', 'Spezieller Typ um die Anzeige der Fußzeile festzulegen'),
 (17, 'PAGESETTINGS', 'Spezieller Typ um die generellen Einstellungen der Seite festzulegen');

INSERT INTO printmodel (id, headtext, title, text_top, text_bottom, footer, header, recipient, columns) VALUES
 (1, '"Kundennr.:" "{customernr}"
"{documenttype} Nr.:" "{documentnr}"
"Datum:" "{creationDate}"
"Bearbeiter:" "{employee}"
"Seite:" "{countpages}"', '{description}', 'Sehr geehrte Damen und Herren,

vielen Dank für Ihre Anfrage. Gerne unterbreiten wir Ihnen folgendes Angebot:', 'Wir freuen uns auf Ihren Auftrag. Dieses Angebot ist 30 Tage gültig.

Mit freundlichen Grüßen', '', '', '', 'pos,count,description,price,total,subtotal,footer'),
 (2, '', '{description}', 'Sehr geehrte Damen und Herren,

vielen Dank für Ihren Auftrag. Hiermit bestätigen wir Ihnen folgende Positionen:', 'Mit freundlichen Grüßen', '', '', '', ''),
 (3, '', '{description}', 'Sehr geehrte Damen und Herren,

wir liefern Ihnen folgende Positionen:', 'Ware erhalten:

_______________________________
Datum, Unterschrift', '', '', '', 'pos,count,description,footer'),
 (4, '', '{description}', 'Sehr geehrte Damen und Herren,

für unsere Leistungen erlauben wir uns, Ihnen folgende Positionen in Rechnung zu stellen:', 'Bitte überweisen Sie den Rechnungsbetrag unter Angabe der Rechnungsnummer auf unser unten angegebenes Konto.

Mit freundlichen Grüßen', '', '', '', ''),
 (5, '', '{description}', 'Sehr geehrte Damen und Herren,

hiermit korrigieren wir unsere Rechnung wie folgt:', 'Mit freundlichen Grüßen', '', '', '', ''),
 (6, '', '{description}', 'Sehr geehrte Damen und Herren,', 'Mit freundlichen Grüßen', '', '', '', ''),
 (7, '', '{description}', 'Sehr geehrte Damen und Herren,

wir schreiben Ihnen folgende Positionen gut:', 'Der Betrag wird mit Ihrer nächsten Rechnung verrechnet.

Mit freundlichen Grüßen', '', '', '', ''),
 (8, '', '{description}', 'Sehr geehrte Damen und Herren,

für die folgenden Arbeiten im Stundenlohn erstellen wir Ihnen folgenden Regiebericht:', 'Arbeiten bestätigt:

_______________________________
Datum, Unterschrift', '', '', '', ''),
 (9, '', '{description}', 'Sehr geehrte Damen und Herren,

hiermit bestellen wir folgende Positionen:', 'Bitte bestätigen Sie uns die Bestellung und den Liefertermin.

Mit freundlichen Grüßen', '', '', '', ''),
 (10, '', '{description}', 'Sehr geehrte Damen und Herren,

gemäß dem Fortschritt der Arbeiten stellen wir Ihnen folgende Abschlagszahlung in Rechnung:', 'Bitte überweisen Sie den Betrag unter Angabe der Rechnungsnummer auf unser unten angegebenes Konto.

Mit freundlichen Grüßen', '', '', '', ''),
 (11, '', '{description}', 'Sehr geehrte Damen und Herren,

nach Abschluss der Arbeiten stellen wir Ihnen folgende Schlussrechnung:', 'Bitte überweisen Sie den Restbetrag unter Angabe der Rechnungsnummer auf unser unten angegebenes Konto.

Mit freundlichen Grüßen', '', '', '', '');
-- head text, footer, header (sender line), recipient and columns are the same in all models
UPDATE printmodel SET headtext = (SELECT headtext FROM printmodel WHERE id = 1) WHERE id > 1;
UPDATE printmodel SET columns = (SELECT columns FROM printmodel WHERE id = 1) WHERE columns = '';
UPDATE printmodel SET
 footer = '"{company-name}" "{company-bank}" "Steuernr.: {company-taxnumber}"
"{company-street}" "{company-iban}" "USt-IdNr.: {company-ustid}"
"{company-zipcode} {company-place}" "{company-bic}" "{company-web}"',
 header = '{company-name} - {company-street} - {company-zipcode} {company-place}',
 recipient = '{recipient-name}
{recipient-street}
{recipient-zipcode} {recipient-place}';
INSERT INTO printmodel SELECT id + 11, logo, logo_file_extension, headtext, title, text_top, text_bottom, footer, header, recipient, columns, path_to_watermark FROM printmodel WHERE id <= 11;
INSERT INTO printmodel SELECT id + 22, logo, logo_file_extension, headtext, title, text_top, text_bottom, footer, header, recipient, columns, path_to_watermark FROM printmodel WHERE id <= 11;
INSERT INTO printmodel SELECT id + 33, logo, logo_file_extension, headtext, title, text_top, text_bottom, footer, header, recipient, columns, path_to_watermark FROM printmodel WHERE id <= 11;
INSERT INTO printmodel SELECT id + 44, logo, logo_file_extension, headtext, title, text_top, text_bottom, footer, header, recipient, columns, path_to_watermark FROM printmodel WHERE id <= 11;
-- custom print models (printmodel_custom) get ids from 101 on
ALTER TABLE printmodel ALTER COLUMN id RESTART WITH 101;
INSERT INTO printmodel_billing_types (id, printmodel_id, billing_type_id) SELECT id, id, MOD(id - 1, 11) + 1 FROM printmodel;

INSERT INTO printmodel_style (printmodel_id, printmodel_style_type_id, style) SELECT p.id, t.id, CASE t.id
 WHEN 1 THEN 'color:#000000;font-size:12px;font-family:Arial;'
 WHEN 2 THEN 'color:#000000;font-size:10px;font-family:Arial;'
 WHEN 3 THEN 'color:#000000;font-size:12px;font-family:Arial;font-weight:bold;'
 WHEN 4 THEN 'color:#000000;font-size:11px;font-family:Arial;'
 WHEN 5 THEN 'color:#000000;font-size:11px;font-family:Arial;'
 WHEN 6 THEN 'color:#333333;font-size:8px;font-family:Arial;'
 WHEN 7 THEN 'color:#000000;font-size:10px;font-family:Arial;'
 WHEN 8 THEN 'color:#000000;font-size:10px;font-family:Arial;font-weight:bold;border-bottom: 0.001cm solid #333333;'
 WHEN 9 THEN 'color:#000000;font-size:10px;font-family:Arial;'
 WHEN 10 THEN 'width:200px;'
 WHEN 11 THEN 'color:#333333;font-size:9px;font-family:Arial;'
 WHEN 12 THEN 'color:#000000;font-size:10px;font-family:Arial;'
 WHEN 13 THEN 'color:#333333;font-size:8px;font-family:Arial;text-decoration:underline;'
 WHEN 14 THEN 'color:#000000;font-size:14px;font-family:Arial;font-weight:bold;'
 WHEN 15 THEN 'color:#000000;font-size:14px;font-family:Arial;font-weight:bold;'
 WHEN 16 THEN ' /*footerDisplay3*/ @page {   @bottom-center {  content: element(footer);  };  } '
 ELSE '/*pageGeneral*/ @page { margin-top:100px; margin-bottom:110px; margin-left:50px; margin-right:50px; } /*pageFirst*/ @page :first { margin-top:0px; margin-bottom:110px; margin-left:50px; margin-right:50px; }'
 END FROM printmodel p, printmodel_style_type t ORDER BY p.id, t.id;

-- text blocks and variables offered by the print model editor (PrintGenerateTextBlock)
INSERT INTO printmodel_text (identifer, text, essential) VALUES
 ('Funktion: Dokument: Art', '{documenttype}', TRUE), ('Funktion: Dokument: Nummer', '{documentnr}', TRUE),
 ('Funktion: Dokument: Datum', '{creationDate}', TRUE), ('Funktion: Dokument: Lieferdatum', '{deliveryDate}', TRUE),
 ('Funktion: Dokument: Leistungszeitraum', '{manufactureDate}', TRUE),
 ('Funktion: Dokument: Leistungszeitraum von', '{manufactureDateFrom}', TRUE),
 ('Funktion: Dokument: Leistungszeitraum bis', '{manufactureDateTo}', TRUE),
 ('Funktion: Dokument: Beschreibung', '{description}', TRUE), ('Funktion: Dokument: Bearbeiter', '{employee}', TRUE),
 ('Funktion: Dokument: Seitenzahl', '{countpages}', TRUE), ('Funktion: Empfänger: Kundennummer', '{customernr}', TRUE),
 ('Funktion: Empfänger: Name', '{recipient-name}', TRUE), ('Funktion: Empfänger: Straße', '{recipient-street}', TRUE),
 ('Funktion: Empfänger: PLZ', '{recipient-zipcode}', TRUE), ('Funktion: Empfänger: Ort', '{recipient-place}', TRUE),
 ('Funktion: Empfänger: Land', '{recipient-country}', TRUE), ('Funktion: Empfänger: USt-IdNr.', '{recipient-ustid}', TRUE),
 ('Funktion: Empfänger: Anrede', '{recipient-correspondence}', TRUE),
 ('Funktion: Empfänger: Ansprechpartner', '{recipient-employee}', TRUE),
 ('Funktion: Empfänger: Lieferadresse Straße', '{recipient-delivery-street}', TRUE),
 ('Funktion: Empfänger: Lieferadresse PLZ', '{recipient-delivery-zipcode}', TRUE),
 ('Funktion: Empfänger: Lieferadresse Ort', '{recipient-delivery-place}', TRUE),
 ('Funktion: Firma: Name', '{company-name}', TRUE), ('Funktion: Firma: Straße', '{company-street}', TRUE),
 ('Funktion: Firma: PLZ', '{company-zipcode}', TRUE), ('Funktion: Firma: Ort', '{company-place}', TRUE),
 ('Funktion: Firma: Land', '{company-country}', TRUE), ('Funktion: Firma: Steuernummer', '{company-taxnumber}', TRUE),
 ('Funktion: Firma: USt-IdNr.', '{company-ustid}', TRUE), ('Funktion: Firma: Telefon', '{company-tel}', TRUE),
 ('Funktion: Firma: Mobil', '{company-mobil}', TRUE), ('Funktion: Firma: Fax', '{company-fax}', TRUE),
 ('Funktion: Firma: E-Mail', '{company-email}', TRUE), ('Funktion: Firma: Internet', '{company-web}', TRUE),
 ('Funktion: Firma: Bank', '{company-bank}', TRUE), ('Funktion: Firma: BLZ', '{company-bcn}', TRUE),
 ('Funktion: Firma: Kontonummer', '{company-accountnumber}', TRUE), ('Funktion: Firma: BIC', '{company-bic}', TRUE),
 ('Funktion: Firma: IBAN', '{company-iban}', TRUE), ('Funktion: Firma: Bank 2', '{company-bank-2}', TRUE),
 ('Funktion: Firma: BLZ 2', '{company-bcn-2}', TRUE), ('Funktion: Firma: Kontonummer 2', '{company-accountnumber-2}', TRUE),
 ('Funktion: Firma: BIC 2', '{company-bic-2}', TRUE), ('Funktion: Firma: IBAN 2', '{company-iban-2}', TRUE),
 ('Funktion: Mahnung: Rechnungsnummer', '{dunning-rnr}', TRUE), ('Funktion: Mahnung: Zahldatum', '{dunning-deadline}', TRUE),
 ('Funktion: Mahnung: Datum vorherige Mahnung', '{dunning-lowerLevel}', TRUE),
 ('Anrede', 'Sehr geehrte Damen und Herren,', FALSE), ('Grußformel', 'Mit freundlichen Grüßen', FALSE),
 ('Zahlungshinweis', 'Bitte überweisen Sie den Rechnungsbetrag unter Angabe der Rechnungsnummer auf unser unten angegebenes Konto.', FALSE);

-- demo/free version counters (DemoSettingDAO ids 1 and 2)
INSERT INTO demo_settings (id, firststart, firststarttimestamp, laststarttimestamp, anzahl_starts, tage_verbleibend, lockall,
 starttimetimestamp) VALUES (1, 1, '1970-01-01 00:00:00', '1970-01-01 00:00:00', 0, 30, 0, '1970-01-01 00:00:00'),
 (2, 1, '1970-01-01 00:00:00', '1970-01-01 00:00:00', 0, 30, 0, '1970-01-01 00:00:00');

-- settings (SettingDAO and the other getSetting callers create missing ones with these defaults)
INSERT INTO settings (identifer, description, value) VALUES
 ('current_db_version', 'Aktuelle Version der Datenbank', '37'),
 ('AskForDemoSettings', 'User beim Ersten Start fragen, ob Demo-Datenbank benutzt werden soll.', '1'),
 ('program_ready_to_use', 'Wenn in dem Program die eigene Firma und die Stammdaten durch den Wizard gespeichert wurden.', '0'),
 ('default_own_company', 'Die in den Rechnungen voreingestellte eigene Firma', '-1'),
 ('default_creator', 'Der in den Rechnungen voreingestellte Bearbeiter', '-1'),
 ('default_printtemplate_folder', 'Ordner in dem sich die Printtemplates befinden', 'print/default'),
 ('show_list_in_document_menu', 'Liste oder Übersicht anzeigen, wenn man im Menü ein Dokument auswählt. (0 = Übersicht; 1 = Liste)', '0'),
 ('default_country', 'Das in Adressen voreingestellte Land', '1'),
 ('number_of_decimal_places', 'Anzahl der Nachkommastellen, die angezeigt werden.', '2'),
 ('currency', 'Währungszeichen', '€'),
 ('currency_text', 'Währungstext', 'Euro'),
 ('MwSt', 'Der Mehrwertsteuersatz in %', '19'),
 ('billingformat', 'Format für Dokumentnummern', '<typ><#>'),
 ('idresetreminder', 'Erinnerungsdatum für die nächste ID Zurücksetzung', ''),
 ('icons', 'Welche icons verwendet werden sollen', 'standard'),
 ('paragraph13b', 'Text für Rechnung über §13b UStG', 'Gemäß §13b S. 1 Nr.4 UStG ist der Leistungsempfänger Steuerschuldner. In dieser Rechnung ist deshalb keine Umsatzsteuer gemäß § 14a UStG ausgewiesen.'),
 ('keineUst', 'Hinweis auf Steuerbefr6eiung gem. § 19 UStG', 'Es erfolgt kein Ausweis der Umsatzsteuer aufgrund der Anwendung der Kleinunternehmerregelung gem. § 19 UStG.'),
 ('positiontable_columns', 'Dargestellte Spalten bei Positionen', 'pos,type,title,description,count,singleprice,netsumincl'),
 ('articletable_columns', 'Dargestellte Spalten bei Artikelliste', 'id,name,description,group,subgroup'),
 ('employeetable_columns', 'Dargestellte Spalten bei Ansprechpartnerliste', 'buphone,bumobile'),
 ('CheckForUpdates', 'Prüfen ob bei Start nachgesehen werden soll, ob aktuelle Version verfügbar ist.', '1'),
 ('company_always_on_print', 'Firma immer auf Ausdruck als Standard setzen.', 'false'),
 ('saluation_always_on_print', 'Anrede immer auf Ausdruck als Standard setzen.', 'false'),
 ('company_as_prefix_file_mail', 'Firma als Prefix bei PDF - Dateien und E-Mails (Betreff).', 'false'),
 ('employee_email_as_default', 'Mitarbeiter E-Mail - Adresse standardmäßig bei Mailversand verwenden.', 'false'),
 ('pdf_watermark_background_file', 'Wasserzeichen / Hintergrundbild bei PDF einfügen. Pfad zur Datei.', '');
