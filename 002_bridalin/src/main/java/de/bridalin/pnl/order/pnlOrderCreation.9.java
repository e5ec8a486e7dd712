package de.bridalin.pnl.order;

import de.bridalin.beans.beanBillingPosition;
import de.bridalin.data.address.AddressDAO;
import de.bridalin.data.article.Article;
import de.bridalin.data.article.ArticleDAO;
import de.bridalin.data.bank.BankDAO;
import de.bridalin.data.bank.BankdataDAO;
import de.bridalin.data.billing.Billing;
import de.bridalin.data.billing.BillingDAO;
import de.bridalin.data.billing.BillingDiscount;
import de.bridalin.data.billing.BillingPosition;
import de.bridalin.data.billing.BillingPositionSumType;
import de.bridalin.data.billing.BillingType;
import de.bridalin.data.billing.BillingTypeDAO;
import de.bridalin.data.billing.EOrder;
import de.bridalin.data.billing.IncomingOrder;
import de.bridalin.data.contact.Contact;
import de.bridalin.data.contact.ContactDAO;
import de.bridalin.data.contactdata.Contactdata;
import de.bridalin.data.contactdata.ContactdataDAO;
import de.bridalin.data.employee.Employee;
import de.bridalin.data.employee.EmployeeDAO;
import de.bridalin.data.settings.Setting;
import de.bridalin.data.settings.SettingDAO;
import de.bridalin.dlg.attachment.dlgListAttachments;
import de.bridalin.dlg.billing.dlgChangePositionNr;
import de.bridalin.dlg.billing.dlgChooseBillingType;
import de.bridalin.dlg.billing.dlgCreateEBillingChoices;
import de.bridalin.dlg.billing.dlgEOrderNotice;
import de.bridalin.faktura.Contentloader;
import de.bridalin.faktura.MailUtil;
import de.bridalin.faktura.faktura_root;
import de.bridalin.general.GeneralFunctions;
import de.bridalin.incomingorder.incomingOrderController;
import de.bridalin.language.country.CountryDAO;
import de.bridalin.pnl.article.pnlArticleCreation;
import de.bridalin.print.PrintAndExport;
import de.bridalin.settings.Constants;
import de.bridalin.settings.Session;
import de.bridalin.util.MessageBox;
import de.bridalin.util.RFEUtil;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.InputMethodEvent;
import java.awt.event.ItemEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.TimeUnit;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class pnlOrderCreation extends JPanel {

  private final static Logger logger = LogManager.getLogger();


  // Startoptionen wenn das Panel intern gesetzt wird
  private Boolean staticMode = false;

  // Aktuelles (Quell)-Objekt welches verarbeitet werden soll
  private Billing currentBilling = null;
  // Aktuelles (Quell)-Objekt welches verarbeitet werden soll
  private Contact currentContact = null;
  // Aktuelles (Quell)-Objekt welches verarbeitet werden soll
  private Employee currentEmployee = null;
  // Aktuelles Objekt des Kunden (ausstellende Firma von FakturaPRO)
  private Contact currentOwnCompany = null;
  // Aktueller Mitarbeiter
  private Employee currentCreator = null;

  // Liste der Positionen des aktuellen Billings
  private ArrayList<BillingPosition> currentPositions = new ArrayList<BillingPosition>();
  // Liste der Dokumente die von diesem Angebot/Dokument erstellt wurden (Auftragsbestaetigungen, Rechnungen, Lieferscheine)
  ArrayList<Billing> lstListDataCreated = new ArrayList<Billing>();
  // Liste der Dokumente nebenkosten des aktuellen Billings
  private ArrayList<BillingDiscount> currentDiscounts = new ArrayList<BillingDiscount>();
  // Zeigt an, dass ausgelöste Events ignoriert werden sollen
  private boolean blockCbxChangeEvent = false;
  // Zeilennummer der aktuell editierten Position
  private int editPositionRow = -1;

  // Temp - Dateien für den Export
  private static final String pathtoExportedBillingTmp = System.getProperty("os.name").contains("Mac") ? "/Applications/SigmaFaktura/dist/print/tmpbilling.sigmafaktura"
                                                                                                       : "print" + File.separatorChar + "tmpbilling.sigmafaktura";
  private static final String pathtoExportedBillingPDFTmp = System.getProperty("os.name").contains("Mac") ? "/Applications/SigmaFaktura/dist/print/tmpbilling.pdf"
                                                                                                          : "print" + File.separatorChar + "tmpbilling.pdf";
  // Summen der Positionen (Netto, Brutto, MwSt/USt, etc)
  BillingPositionSumType billingSum = new BillingPositionSumType();

  // Panel zum bearbeiten einer Position
  private beanBillingPosition beanBillingPosition;
  private JButton btnAbortChangesPosition;
  private JButton btnAddBillingPosition;
  private JButton btnSaveChangesPosition;
  private JButton btnSaveChangesPositionAsCopy;
  private JComboBox<String> cboPrintLanguage;
  private JCheckBox cbxPrintDeliveryDate;
  private JCheckBox cbxPrintManufactureDate;
  private JCheckBox chkEditNumber;
  private JList<String> lstCreatedFromThis;
  private JTable tblBillingPosition;
  private JTextField txtCreatedFromID;
  private JTextField txtIdentifer;

  private void btnAddNewDiscountActionPerformed(ActionEvent evt) {
    if (staticMode) {
      JOptionPane.showMessageDialog(null, "Datei ist als geschlossen markiert oder nur zur Ansicht ge\u00f6ffnet, daher kann keine neue Position hinzugef\u00fcgt werden.", "Fehler", JOptionPane.ERROR_MESSAGE);
      Contentloader.setNoticeText("Fehler", Contentloader.ERROR_COLOUR);
    } else {
      if (currentBilling != null) {
        currentDiscounts.add(new BillingDiscount(currentBilling));
        refreshDiscounts();
      } else {
        if (MessageBox.showConfirm(this, "Sie m\u00fcssen erst speichern, bevor Sie Nebenkosten/Zuschl\u00e4ge/Sonderrabatte hinzuf\u00fcgen k\u00f6nnen!\n\rM\u00f6chten Sie dies jetzt tun?", "Hinweis / Frage",
            2, 0) == JOptionPane.YES_OPTION) {
          saveProcedure();
          currentDiscounts.add(new BillingDiscount(currentBilling));
          refreshDiscounts();
        }
      }
    }
  }

  private void btnDelDiscountActionPerformed(ActionEvent evt) {
    deleteTableDiscount(evt);
  }

  private void txtCreatedFromIDActionPerformed(ActionEvent evt) {
  }

  private void btnGoToCreatedDocActionPerformed(ActionEvent evt) {
    long pId = -1;

    try {
      pId = Long.parseLong(this.txtCreatedFromID.getText());
    } catch (Throwable e) {
      pId = -1;
    }

    if (pId <= 0) {
      Contentloader.setNoticeText("Kein Dokument vorhanden!", Color.YELLOW);
      return;
    }

    Billing originalBilling = BillingDAO.getBillingById(pId);

    // Rechte im Panel werden auf das billing gesetzt

    // Linkes Menu
    Contentloader.setContent(new pnlOrderMenu(originalBilling.getBillingTypeID()), new pnlOrderCreation(originalBilling.getBillingTypeID(), BillingDAO.getBillingById(pId), true));
  }

  private void btnGoToSubDocActionPerformed(ActionEvent evt) {
    int index = lstCreatedFromThis.getSelectedIndex();
    long pId = -1;

    try {
      pId = lstListDataCreated.get(index).getId();
    } catch (Throwable e) {
      pId = -1;
    }

    if (pId <= 0) {
      Contentloader.setNoticeText("Kein Dokument vorhanden!", Color.YELLOW);
      return;
    }

    Billing originalBilling = BillingDAO.getBillingById(pId);

    // Rechte im Panel werden auf das billing gesetzt

    // Linkes Menu
    Contentloader.setContent(new pnlOrderMenu(originalBilling.getBillingTypeID()), new pnlOrderCreation(originalBilling.getBillingTypeID(), BillingDAO.getBillingById(pId), true));
  }

  private void btnEBillingActionPerformed(ActionEvent evt) {
    saveProcedure();
    // E-Rechnungs Hinweis
    Setting showEBillingNotice = SettingDAO.getSetting("show_ebilling_notice", "Hinweis f\u00fcr E-Rechnungen immer anzeigen.", "true");

    if (showEBillingNotice.getValue().equalsIgnoreCase("true")) {
      dlgEOrderNotice myDlgEOrderNotice = new dlgEOrderNotice(null, true);

      myDlgEOrderNotice.setVisible(true);
    }

    if (currentBilling == null) {
      return;
    }

    if (!isTypeInAvailableTypesForEBilling(currentBilling.getBillingTypeID())) {
      MessageBox.showMessage("Derzeit werden E-Rechnungen nur f\u00fcr Rechnungen unterst\u00fctzt,\r\nnicht f\u00fcr andere Dokumententypen!");

      return;
    }

    if (currentDiscounts.size() > 0) {
      MessageBox.showMessage("Zur Info, E-Rechnungen unterst\u00fctzen derzeit noch keine Nebenkosten!");
    }

    dlgCreateEBillingChoices dlgCreateEbilling = new dlgCreateEBillingChoices(null, true);

    dlgCreateEbilling.setVisible(true);

    // Abbruch
    if (dlgCreateEbilling.cancel) {
      return;
    }

    File sourceFile = new File(pathtoExportedBillingPDFTmp);
    File errorFile = new File(pathtoExportedBillingPDFTmp + ".err");

    Contentloader.showLoading(true);

    try {
      if (sourceFile.exists()) {
        sourceFile.delete();
      }

      PrintAndExport.generatePdf(currentBilling, new File(pathtoExportedBillingPDFTmp), PrintAndExport.PDF_GENERATION_ACTION.EXPORT, false);

      String strTargetFile = SettingDAO.getEBillingOutputFolder().getValue() + "/" + currentBilling.getIdentifer() + "-E.pdf";
      String strXMLFile = SettingDAO.getEBillingOutputFolder().getValue() + "/" + currentBilling.getIdentifer() + "-E" + ".xml";
      EOrder eo = new EOrder();

      eo.targetPDFFile = strTargetFile;
      eo.sourcePDFFile = sourceFile.getAbsolutePath();
      eo.targetXMLFile = strXMLFile;
      eo.ebillingtype = dlgCreateEbilling.format;

      if (eo.ebillingtype.trim().equalsIgnoreCase("X-Rechnung") && ((currentContact.getLeitweg_id() == null) || currentContact.getLeitweg_id().equalsIgnoreCase(""))) {
        if (MessageBox.showConfirm(null, "Eine g\u00fcltige X-Rechnung k\u00f6nnen Sie derzeit nur erstellen,\r\n" + "wenn Ihr Rechnungs-Adressat eine g\u00fcltige Leitweg-ID besitzt!\r\n"
            + "M\u00f6chten Sie trotzdem fortfahren?", "Warnung", 3, 0) == 1) {
          Contentloader.showLoading(false);

          return;
        }

      }

      // Netto-Summe auf zwei Nachkommastellen runden
      double checksum = RFEUtil.round(billingSum.getNetSum(), 2);

      eo.netsumcheck = checksum;
      eo.currentBilling = currentBilling;

      // Weitere Daten setzen
      eo.currentContact = currentContact;
      eo.currentCreator = currentCreator;
      eo.currentOwnCompany = currentOwnCompany;
      eo.currentPositions = currentPositions;
      eo.currentEmployee = currentEmployee;
      eo.currentDiscounts = currentDiscounts;

      // Weitere Daten setzen
      eo.currentEmployeeContactdata = ContactdataDAO.getBUContactDataByEmployee(currentEmployee);
      eo.ownCompanyContactdata = ContactdataDAO.getContactDataByContact(currentOwnCompany, 1);
      eo.businessAdress = ContactDAO.getBusinessAdressByContact(currentContact);
      eo.delieveryAdress = AddressDAO.getAdressByContact(currentContact, 1);
      eo.ownCompanyAdress = ContactDAO.getBusinessAdressByContact(currentOwnCompany);
      eo.deliveryContactdata = ContactdataDAO.getContactDataByContact(currentContact, 1);

      eo.bankdataByContactId = BankdataDAO.getBankdataByContactId(currentBilling.getOwnCompanyID());

      if ((eo.bankdataByContactId != null) && (eo.bankdataByContactId.size() > 0)) {
        eo.bank = BankDAO.getBankById(eo.bankdataByContactId.get(0).getBankId());
      }

      eo.countryFrom = CountryDAO.getCountryById(eo.ownCompanyAdress.getCountryId());
      eo.countryTo = CountryDAO.getCountryById(eo.delieveryAdress.getCountryId());

      // Alte Dateien entfernen
      if (new File(pathtoExportedBillingTmp).exists()) {
        new File(pathtoExportedBillingTmp).delete();
      }

      if (errorFile.exists()) {
        errorFile.delete();
      }

      EOrder.saveEOrderToFile(eo, pathtoExportedBillingTmp);
      TimeUnit.SECONDS.sleep(1);

      // Billing File das übergeben werden kann
      final File billingFile = new File(pathtoExportedBillingTmp);

      // Warte auf Ergebnis
      for (int i = 0; i < 60; i++) {
        TimeUnit.SECONDS.sleep(1);

        if (sourceFile.exists()) {
          System.out.println("Break-File Exists!");

          break;
        }
      }

      if (errorFile.exists()) {
        String strMessage = "Fehler beim Erstellen der Rechnung/E-Rechung!\r\n";

        try {
          strMessage += RFEUtil.readFileToString(errorFile.getAbsolutePath());
        } catch (Throwable e) {}
        MessageBox.showMessage(strMessage);
        Contentloader.showLoading(false);

        return;
      } else if (!sourceFile.exists()) {
        MessageBox.showMessage("Fehler beim Erstellen der Rechnung/E-Rechung!");
        Contentloader.showLoading(false);

        return;
      }

      // Warte auf Ergebnis
      for (int i = 0; i < 60; i++) {
        TimeUnit.SECONDS.sleep(1);

        if (PrintAndExport.isPDFInProgress == false && PrintAndExport.isWorkerRunning == false) {
          break;
        }
      }

      System.out.println("Worker finished!");
      TimeUnit.SECONDS.sleep(1);

      // E-Rechnungs-Modul aufrufen
      incomingOrderController.callCreateERechnungModuleWithoutFilePaths("\"" + billingFile.getAbsolutePath() + "\"");

      File targetFile = new File(strTargetFile);

      // Warte auf Ergebnis
      for (int i = 0; i < 60; i++) {
        TimeUnit.SECONDS.sleep(1);

        if (targetFile.exists()) {
          break;
        }
      }

      if (!targetFile.exists()) {
        MessageBox.showMessage("Fehler beim Erstellen der E-Rechung!");
        Contentloader.showLoading(false);

        return;
      }

      if (dlgCreateEbilling.sendViaEMail == true) {
        // Absender E-Mail aus den Kontaktdaten der eigenen Firma
        Contactdata cd = ContactdataDAO.getContactDataByContact(currentOwnCompany, 1);
        String mailfrom = cd.getEmail();

        // Empfänger E-Mail aus den Kontaktdaten des Kunden
        Contactdata ownCompanyContactdata = ContactdataDAO.getContactDataByContact(currentContact, 1);
        String email = ownCompanyContactdata.getEmail();
        BillingType type = BillingTypeDAO.getBillingTypeById(currentBilling.getBillingTypeID());
        Employee emp = EmployeeDAO.getEmployeeById(currentBilling.getEmployeeID());
        Contactdata cdemp = ContactdataDAO.getBUContactDataByEmployee(emp);
        String tmpMailto = email;
        Setting employeemailinsteadcompany = SettingDAO.getSetting("employee_email_as_default", "Mitarbeiter E-Mail - Adresse standardm\u00e4\u00dfig bei Mailversand verwenden.",
                                                                   "false");

        if (employeemailinsteadcompany.getValue().equalsIgnoreCase("true")) {
          tmpMailto = cdemp.getEmail();
        }

        if (dlgCreateEbilling.showPreview == true) {
          IncomingOrder io = new IncomingOrder();

          io.setFilename(eo.targetXMLFile);
          incomingOrderController.openERechnungAsHTML(io, false);
        }

        if (dlgCreateEbilling.sendViaEMail == true) {
          if (dlgCreateEbilling.format.equalsIgnoreCase("ZUGFeRD")) {
            MailUtil.openEmailClientWithAttachment(mailfrom, tmpMailto, type.getDescription() + " " + currentBilling.getIdentifer(), "", new File(strTargetFile));
          } else {
            MailUtil.openEmailClientWithAttachment(mailfrom, tmpMailto, type.getDescription() + " " + currentBilling.getIdentifer(), "", new File(eo.targetXMLFile));
          }
        } else {
          GeneralFunctions.openFile(new File(strTargetFile));
        }
      } else if (dlgCreateEbilling.showPreview == true) {
        IncomingOrder io = new IncomingOrder();

        io.setFilename(eo.targetXMLFile);
        incomingOrderController.openERechnungAsHTML(io, false);
      }
    } catch (Exception ex) {
      MessageBox.showMessage("Fehler beim Erstellen der E-Rechnung.");
      logger.log(Level.WARN, ex);
      ex.printStackTrace();
    }

    Contentloader.showLoading(false);
  }

  private void cboPrintLanguageItemStateChanged(ItemEvent evt) {
    if (!blockCbxChangeEvent) {
      String languageKey = cboPrintLanguage.getSelectedItem().toString();

      faktura_root.billingPrintTranslator.setCurrentLanguage(languageKey);
    }
  }

  /**
   * Methode fügt zum aktuellen Dokument eine Kopie der übergebenen Position hinzu.
   */
  private void clonePosition(BillingPosition pos) {
    if (staticMode) {
      JOptionPane.showMessageDialog(null, "Datei ist als geschlossen markiert oder nur zur Ansicht ge\u00f6ffnet, daher kann keine neue Position hinzugef\u00fcgt werden.", "Fehler",
                                    JOptionPane.ERROR_MESSAGE);
      Contentloader.setNoticeText("Fehler", Contentloader.ERROR_COLOUR);
    } else {
      if (Constants.DEMO_VERSION_ENABLED) {
        MessageBox.showMessage(null, "Funktion in Demoversion nicht verf\u00fcgbar", "Hinweis", 1);
        Contentloader.setNoticeText("Funktion nicht verf\u00fcgbar!", Contentloader.ERROR_COLOUR);
      } else {
        // Liste der Positionen erweitern
        currentPositions.add(pos.clone());
        btnSaveChangesPosition.setEnabled(false);
        btnSaveChangesPositionAsCopy.setEnabled(false);
        btnAbortChangesPosition.setEnabled(false);

        if (!staticMode) {
          btnAddBillingPosition.setEnabled(true);
        }

        editPositionRow = -1;
        refreshPositions();
        Contentloader.setNoticeText("Position hinzugef\u00fcgt", Contentloader.OK_COLOUR);

        // TODO Prüfen was hier sinnvoll ist, vorspringen zur nächsten Position?
        beanBillingPosition.doNextOrClear();
      }
    }
  }

  private void mitClonePositionActionPerformed(ActionEvent evt) {
    int[] rows = tblBillingPosition.getSelectedRows();

    for (int row : rows) {
      clonePosition((BillingPosition) tblBillingPosition.getValueAt(row, 0));
    }
  }

  private void mitSetPositionNrActionPerformed(ActionEvent evt) {
    dlgChangePositionNr dlgChange = new dlgChangePositionNr(null, true);

    dlgChange.setVisible(true);

    if (dlgChange.posNr != null) {
      if ((dlgChange.posNr > 0) && (dlgChange.posNr <= currentPositions.size())) {
        int neueposnr = dlgChange.posNr;

        int i = 1;
        BillingPosition selectedPos = (BillingPosition) tblBillingPosition.getValueAt(tblBillingPosition.getSelectedRow(), 0);

        // Die alternative PositionsNummer muss übersprungen werden um die Tabelle gültig zu erhalten
        for (BillingPosition pos : currentPositions) {
          if (i == neueposnr) {
            i++;

          }

          if (pos.getId() == selectedPos.getId()) {
            selectedPos.setBillingPosNr(neueposnr);
          } else {
            pos.setBillingPosNr(i);
            i++;
          }
        }

        // Positionen neu durchsortieren
        Collections.sort(currentPositions);
        this.refreshPositions();
      } else {
        JOptionPane.showMessageDialog(null, "Positionsnummer liegt au\u00dferhalb des erlaubten Bereichs ( 1 - " + currentPositions.size() + " )!", "Fehler", JOptionPane.ERROR_MESSAGE);
      }
    }
  }

  private void btnSaveChangesPositionAsCopyActionPerformed(ActionEvent evt) {
    clonePosition(beanBillingPosition.getBeanData());
  }

  private void cbxPrintDeliveryDateActionPerformed(ActionEvent evt) {
    if (cbxPrintDeliveryDate.isSelected()) {
      String text = getTaHeadtext().getText();

      if (!text.contains("{deliveryDate}")) {
        getTaHeadtext().setText(text + "\n" + "\"Lieferdatum:\" \"{deliveryDate}\"");
      }
    } else {
      getTaHeadtext().setText(getTaHeadtext().getText().replaceAll("\n.*\\{deliveryDate\\}.*", ""));
    }
  }

  private void cbxPrintManufactureDateActionPerformed(ActionEvent evt) {
    if (cbxPrintManufactureDate.isSelected()) {
      String text = getTaHeadtext().getText();

      if (!text.contains("{manufactureDate}")) {
        getTaHeadtext().setText(text + "\n" + "\"Herstelldatum:\" \"{manufactureDate}\"");
      }
    } else {
      getTaHeadtext().setText(getTaHeadtext().getText().replaceAll("\n.*\\{manufactureDate\\}.*", ""));
    }
  }

  private void txtIdentiferMouseClicked(MouseEvent evt) {
  }

  private void txtIdentiferFocusGained(FocusEvent evt) {
  }

  private void txtIdentiferFocusLost(FocusEvent evt) {
  }

  private void txtIdentiferInputMethodTextChanged(InputMethodEvent evt) {
  }

  private void txtIdentiferKeyReleased(KeyEvent evt) {
  }

  private void chkEditNumberActionPerformed(ActionEvent evt) {
    if (chkEditNumber.isSelected()) {
      if (Session.PROGRAM_VERSION == 4) {
        MessageBox.showMessage("Achtung, Anpassung der Dokumentnummer auf eigene Gefahr!\r\n" + "Sie sollten dies nur durchf\u00fchren, wenn Sie wissen, was Sie hier tun!");
        txtIdentifer.setEditable(true);
      } else {
        MessageBox.showMessage("\u00c4nderungen sind hier nur in der PRO-Version m\u00f6glich!");
      }
    } else {
      txtIdentifer.setEditable(false);
    }
  }

  private void mitEditArticleActionPerformed(ActionEvent evt) {
    BillingPosition selectedPos = (BillingPosition) tblBillingPosition.getValueAt(tblBillingPosition.getSelectedRow(), 0);

    if (selectedPos.getBillingPosTypeId() == 1) {
      if (selectedPos.getArticle_id() > 0) {
        if (MessageBox.showConfirm(this, "Dazu muss das Dokument gespeichert werden. Forfahren?", "Frage", 3, 0) == 1) {
          return;
        } else {
          if (saveProcedure() == true) {
            Article selectedArticle = ArticleDAO.getArticleById(selectedPos.getArticle_id());

            pnlArticleCreation.returnToBilling = currentBilling;
            Contentloader.setRightContent(new pnlArticleCreation(selectedArticle));
          } else {
            return;
          }
        }
      } else {
        MessageBox.showMessage("Artikelbearbeitung \u00fcber dieses Men\u00fc wird erst bei Dokumenten\r\n" + "bzw. Positionen, die ab Version 2.4.31 erstellt oder bearbeitet wurden, unterst\u00fctzt.\r\n");
      }
    } else {
      MessageBox.showMessage("Diese Position wurde nicht \u00fcber einen Artikel erstellt!");
    }
  }

  private void cboContinueAsActionPerformed(ActionEvent evt) {
    dlgChooseBillingType dlg = new dlgChooseBillingType(null, true);

    dlg.selection = currentBilling.getBillingTypeID() + 1;
    dlg.setVisible(true);

    if (dlg.selection > 0) {
      Contentloader.setRightContent(new pnlOrderCreation(dlg.selection, currentBilling, false));
    }
  }

  private void btnAttachmentsActionPerformed(ActionEvent evt) {
    dlgListAttachments dlgAT = new dlgListAttachments(null, true);

    dlgListAttachments.billingid = currentBilling.getId();
    dlgAT.reInit();
    dlgAT.setVisible(true);
  }
}
