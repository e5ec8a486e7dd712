-- SigmaFaktura: demo data, run by Databasemanagement.restoreDemoDatabase() on a new database made from faktura.sql
SET SCHEMA FAKTURA;

-- ===== contacts: own company (1), customers (2, 3), supplier (4), project (5) =====
INSERT INTO contact (id, contacttype_id, company, forname, surname, correspondence, comment, ustid, tax_number, externalid,
 maturity_id, terms_of_payment_id, no_vat, intraCommunitySupply, ustNeeded, billing_prefixes, billing_suffixes, leitweg_id,
 parent_contact_id) VALUES
 (1, 1, 'Muster Haustechnik GmbH', 'Max', 'Mustermann', 1, 'Demo-Firma', 'DE123456789', '123/456/78901', '', 1, 1, FALSE, FALSE, TRUE, '', '', '', 0),
 (2, 2, 'Beispiel AG', 'Erika', 'Beispiel', 2, '', 'DE987654321', '', 'K-1001', 1, 1, FALSE, FALSE, TRUE, '', '', '', 0),
 (3, 2, 'Bäckerei Sonnenschein', 'Peter', 'Sonnenschein', 1, 'Stammkunde', '', '', 'K-1002', 2, 3, FALSE, FALSE, TRUE, '', '', '', 0),
 (4, 3, 'Großhandel Meier GmbH', 'Klaus', 'Meier', 1, '', 'DE111222333', '', 'L-2001', 2, 2, FALSE, FALSE, TRUE, '', '', '', 0),
 (5, 4, 'Neubau Lindenstraße 5', '', '', 3, 'Bauvorhaben der Beispiel AG', '', '', 'P-3001', 1, 1, FALSE, FALSE, TRUE, '', '', '', 2);

INSERT INTO address (id, zipcode, place, place_addition, street, country_id) VALUES
 (1, '10115', 'Berlin', '', 'Musterstraße 1', 1),
 (2, '20095', 'Hamburg', '', 'Beispielweg 12', 1),
 (3, '22765', 'Hamburg', 'Lager', 'Hafenstraße 3', 1),
 (4, '50667', 'Köln', '', 'Sonnenallee 7', 1),
 (5, '80331', 'München', '', 'Industriestraße 40', 1),
 (6, '20249', 'Hamburg', '', 'Lindenstraße 5', 1),
 (7, '10117', 'Berlin', '', 'Bankplatz 1', 1);
INSERT INTO address_contact (contact_id, address_id, address_type) VALUES (1, 1, 1), (2, 2, 1), (2, 3, 3), (3, 4, 1), (4, 5, 1), (5, 6, 1);

INSERT INTO contactdata (id, phone, mobile, fax, web, email) VALUES
 (1, '030 1234567', '0170 1234567', '030 1234568', 'www.muster-haustechnik.example', 'info@muster-haustechnik.example'),
 (2, '040 987654', '', '040 987655', 'www.beispiel-ag.example', 'einkauf@beispiel-ag.example'),
 (3, '0221 555123', '', '', '', 'backstube@sonnenschein.example'),
 (4, '089 4444000', '', '089 4444001', 'www.meier-grosshandel.example', 'bestellung@meier-grosshandel.example'),
 (5, '', '', '', '', ''),
 (6, '030 1234569', '0170 7654321', '', '', 'max.mustermann@muster-haustechnik.example'),
 (7, '040 987656', '', '', '', 'erika.beispiel@beispiel-ag.example');
INSERT INTO contactdata_contact (contact_id, contactdata_id, contactdata_type) VALUES (1, 1, 1), (2, 2, 1), (3, 3, 1), (4, 4, 1), (5, 5, 1);
INSERT INTO contactdata_employee (employee_id, contactdata_id, contactdata_type) VALUES (1, 6, 1), (2, 7, 1);

INSERT INTO employee (id, forname, surname, correspondence) VALUES (1, 'Max', 'Mustermann', 1), (2, 'Erika', 'Beispiel', 2),
 (3, 'Peter', 'Sonnenschein', 1), (4, 'Klaus', 'Meier', 1);
INSERT INTO employee_contact (employee_id, contact_id, employee_type, default_data, position) VALUES
 (1, 1, 1, TRUE, 'Geschäftsführer'), (2, 2, 2, TRUE, 'Einkauf'), (3, 3, 2, TRUE, 'Inhaber'), (4, 4, 2, TRUE, 'Vertrieb');

INSERT INTO bank (id, name, bcn, address_id, bic) VALUES (1, 'Musterbank Berlin', '10020030', 7, 'MUSTDEBBXXX');
INSERT INTO bankdata_contact (contact_id, bank_id, accountnumber, iban, default_data) VALUES
 (1, 1, '1234567890', 'DE54 1002 0030 1234 5678 90', TRUE);

-- ===== articles =====
INSERT INTO article_group (id, identifer, description) VALUES (1, 'DL', 'Dienstleistung'), (2, 'MAT', 'Material');
INSERT INTO article_subgroup (id, identifer, description, article_group_id) VALUES (1, 'MON', 'Montage', 1), (2, 'SAN', 'Sanitär', 2),
 (3, 'HZ', 'Heizung', 2);
INSERT INTO article (id, name, description, artnr, unit_id, article_group_id, article_subgroup_id, purchase_price) VALUES
 (1, 'Arbeitsstunde Monteur', 'Montage- und Installationsarbeiten', 'DL-001', 2, 1, 1, 0),
 (2, 'Anfahrtspauschale', 'Anfahrt im Stadtgebiet', 'DL-002', 8, 1, NULL, 0),
 (3, 'Waschtisch Keramik 60 cm', 'Waschtisch weiß, inkl. Befestigungsset', 'MAT-101', 1, 2, 2, 89.9),
 (4, 'Kupferrohr 15 mm', 'Kupferrohr hart, 15 x 1 mm', 'MAT-201', 3, 2, 3, 6.2),
 (5, 'Heizkörperventil', 'Thermostatventil mit Voreinstellung', 'MAT-202', 1, 2, 3, 14);
INSERT INTO article_price (article_id, price, valid_from, valid_to) VALUES (1, 58, '2000-01-01', '2099-12-31'),
 (2, 35, '2000-01-01', '2099-12-31'), (3, 149, '2000-01-01', '2099-12-31'), (4, 11.5, '2000-01-01', '2099-12-31'),
 (5, 27.9, '2000-01-01', '2099-12-31');

-- ===== documents: offer, invoice (sent), invoice (paid), delivery note =====
INSERT INTO billing (id, identifer, contact_id, status_id, employee_id, own_company_id, creator_id, terms_of_payment_id,
 billing_type_id, externalid, date, lastchange, delivery_date, maturity_id, buildingProject, description, own_notes, contact_notes,
 no_vat, print_terms, printmodel_id, discount, discounttype, created_from_billing_id) VALUES
 (1, 'AN1001', 2, 1, 2, 1, 1, 1, 1, '', DATEADD('DAY', -20, CURRENT_DATE), DATEADD('DAY', -20, CURRENT_DATE), NULL, 1,
  'Neubau Lindenstraße 5', 'Badsanierung Erdgeschoss', '', '', FALSE, TRUE, 1, 0, 0, 0),
 (2, 'RE1001', 2, 3, 2, 1, 1, 1, 4, '', DATEADD('DAY', -10, CURRENT_DATE), DATEADD('DAY', -10, CURRENT_DATE),
  DATEADD('DAY', -12, CURRENT_DATE), 1, 'Neubau Lindenstraße 5', 'Badsanierung Erdgeschoss', '', '', FALSE, TRUE, 4, 0, 0, 1),
 (3, 'RE1002', 3, 5, 3, 1, 1, 3, 4, '', DATEADD('DAY', -40, CURRENT_DATE), DATEADD('DAY', -30, CURRENT_DATE),
  DATEADD('DAY', -41, CURRENT_DATE), 2, '', 'Austausch Heizkörperventile Backstube', '', '', FALSE, TRUE, 4, 0, 0, 0),
 (4, 'LS1001', 3, 2, 3, 1, 1, 3, 3, '', DATEADD('DAY', -41, CURRENT_DATE), DATEADD('DAY', -41, CURRENT_DATE),
  DATEADD('DAY', -41, CURRENT_DATE), 2, '', 'Lieferung Heizungsmaterial', '', '', FALSE, FALSE, 3, 0, 0, 0);
-- the order screen gives every document a delivery date and a period of performance (BillingDAO.save needs them)
UPDATE billing SET delivery_date = COALESCE(delivery_date, date), manufacture_date_from = date, manufacture_date_to = date;
UPDATE billing_type SET id_count = 1 WHERE id IN (1, 3);
UPDATE billing_type SET id_count = 2 WHERE id = 4;

INSERT INTO billing_position (billing_id, billing_pos_type_id, billing_pos_nr, title, description, price, discount, discounttype,
 unitcount, unit_id, dirty, vat) VALUES
 (1, 1, 1, 'Waschtisch Keramik 60 cm', 'Waschtisch weiß, inkl. Befestigungsset', 149, 0, 0, 1, 1, 0, 19),
 (1, 1, 2, 'Arbeitsstunde Monteur', 'Demontage des alten und Montage des neuen Waschtischs', 58, 0, 0, 6, 2, 0, 19),
 (1, 1, 3, 'Anfahrtspauschale', 'Anfahrt im Stadtgebiet', 35, 0, 0, 1, 8, 0, 19),
 (2, 1, 1, 'Waschtisch Keramik 60 cm', 'Waschtisch weiß, inkl. Befestigungsset', 149, 0, 0, 1, 1, 0, 19),
 (2, 1, 2, 'Arbeitsstunde Monteur', 'Demontage des alten und Montage des neuen Waschtischs', 58, 0, 0, 5.5, 2, 0, 19),
 (2, 1, 3, 'Anfahrtspauschale', 'Anfahrt im Stadtgebiet', 35, 0, 0, 1, 8, 0, 19),
 (3, 1, 1, 'Heizkörperventil', 'Thermostatventil mit Voreinstellung', 27.9, 0, 0, 4, 1, 0, 19),
 (3, 1, 2, 'Kupferrohr 15 mm', 'Kupferrohr hart, 15 x 1 mm', 11.5, 0, 0, 12, 3, 0, 19),
 (3, 1, 3, 'Arbeitsstunde Monteur', 'Austausch der Ventile und hydraulischer Abgleich', 58, 0, 0, 3, 2, 0, 19),
 (4, 1, 1, 'Heizkörperventil', 'Thermostatventil mit Voreinstellung', 27.9, 0, 0, 4, 1, 0, 19),
 (4, 1, 2, 'Kupferrohr 15 mm', 'Kupferrohr hart, 15 x 1 mm', 11.5, 0, 0, 12, 3, 0, 19);
-- the paid invoice: (4 * 27.90 + 12 * 11.50 + 3 * 58.00) * 1.19
INSERT INTO billing_payment (billing_id, receipt, date) VALUES (3, 504.08, DATEADD('DAY', -30, CURRENT_DATE));

-- each document keeps its own copy of the print model texts
INSERT INTO printmodel_billing (billing_id, headtext, title, text_top, text_bottom, footer, header, recipient, deliveryAdress)
 SELECT b.id, p.headtext, p.title, p.text_top, p.text_bottom, p.footer, p.header, p.recipient, FALSE
 FROM billing b, printmodel p WHERE p.id = b.printmodel_id ORDER BY b.id;

-- the demo company is complete: no set-up wizard, no demo question on the next start
UPDATE settings SET value = '1' WHERE identifer IN ('default_own_company', 'default_creator', 'program_ready_to_use');
UPDATE settings SET value = '0' WHERE identifer = 'AskForDemoSettings';
