/*
 * Main window of the invoicing program. It builds the menu bar, toolbar, split content pane and
 * footer, then sends each menu or toolbar action either to the shared Contentloader, which places
 * a menu panel on the left and a content panel on the right, or to a modal dialog. The constructor
 * lays out the form, rebuilds the toolbar as an even grid, sets a global UI font, registers its
 * panes with Contentloader and shows the start panels, and may open the e-billing and what's-new
 * dialogs depending on stored settings. Showing the frame runs a setup wizard and then a
 * reminder-date check, each only while the frame is still visible, and finally offers to list
 * recurring documents that are due. Document screens are chosen by a numeric document type passed
 * to the order panels, and contact screens by a numeric contact type.
 */
package de.bridalin.faktura;

import de.bridalin.data.bank.Bankdata;
import de.bridalin.data.bank.BankdataDAO;
import de.bridalin.data.billing.BillingDAO;
import de.bridalin.data.billing.BillingDiscountDAO;
import de.bridalin.data.contact.Contact;
import de.bridalin.data.contact.ContactDAO;
import de.bridalin.data.employee.Employee;
import de.bridalin.data.employee.EmployeeContact;
import de.bridalin.data.employee.EmployeeContactDAO;
import de.bridalin.data.employee.EmployeeDAO;
import de.bridalin.data.settings.Setting;
import de.bridalin.data.settings.SettingDAO;
import de.bridalin.dlg.bank.dlgCreateBankdataAndBank;
import de.bridalin.dlg.billing.dlgEBillingSettings;
import de.bridalin.dlg.billing.dlgSearchContactAndBillingByType;
import de.bridalin.dlg.contact.dlgCreateContact;
import de.bridalin.dlg.employee.dlgCreateEmployee;
import de.bridalin.dlg.help.main.dlgMainHelp;
import de.bridalin.dlg.settings.dlgSettings;
import de.bridalin.importinterface.xml.pnlLexwareImportOverview;
import de.bridalin.importinterface.xml.pnlXMLImportMenu;
import de.bridalin.license.LicenseProperties;
import de.bridalin.license.dlgLicense;
import de.bridalin.pnl.article.pnlArticleCreation;
import de.bridalin.pnl.article.pnlArticleList;
import de.bridalin.pnl.article.pnlArticleMenu;
import de.bridalin.pnl.bank.pnlBankList;
import de.bridalin.pnl.bank.pnlBankMenu;
import de.bridalin.pnl.contact.pnlContactCreation;
import de.bridalin.pnl.contact.pnlContactMenu;
import de.bridalin.pnl.contact.pnlContactOverview;
import de.bridalin.pnl.dbmanagement.pnlDBManagementMenu;
import de.bridalin.pnl.dbmanagement.pnlDBManagementOverview;
import de.bridalin.pnl.employee.pnlEmployeeMenu;
import de.bridalin.pnl.employee.pnlEmployeeOverview;
import de.bridalin.pnl.masterdata.pnlMasterdataMenu;
import de.bridalin.pnl.masterdata.pnlMasterdataOverview;
import de.bridalin.pnl.order.pnlOrderCreation;
import de.bridalin.pnl.order.pnlOrderManagement;
import de.bridalin.pnl.order.pnlOrderMenu;
import de.bridalin.pnl.order.pnlOrderOverview;
import de.bridalin.pnl.printmodel.pnlPrintmodelManagement;
import de.bridalin.pnl.printmodel.pnlPrintmodelMenu;
import de.bridalin.pnl.start.pnlStartMenu;
import de.bridalin.pnl.start.pnlStartOverview;
import de.bridalin.settings.Constants;
import de.bridalin.settings.Session;
import de.bridalin.util.messagehandler.MessageBox;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.UIManager;

/**
 * Extends JFrame directly. All Swing fields below stay null until initComponents has run, so the
 * constructor must call it before it touches the toolbar or hands any pane to Contentloader.
 */
public class main extends javax.swing.JFrame {

    private final String TEST_VERSION_DATE = "2014-08-30";
    private final boolean TEST_VERSION_ACTIVE = false;

    /**
     * Creates new form main
     */
    public main() {
        // Must come first: it creates every component the following lines use and calls pack,
        // which gives the frame its preferred size before it is maximised.
        initComponents();
        BillingDiscountDAO.init();
        // Maximised after pack; the minimum size of 1250 by 900 set in initComponents still limits
        // how far the user can shrink the window once it has been restored.
        this.setExtendedState(JFrame.MAXIMIZED_BOTH);
        this.setResizable(true);

        // The title is the fixed product prefix plus the display name that Constants derives from
        // Session.PROGRAM_VERSION.
        this.setTitle("SigmaFaktura - " + Constants.getVersionName(Session.PROGRAM_VERSION));
        this.setIconImage(Constants.APP_ICON);

        // initComponents added the six buttons under the toolbar's default layout. They are
        // removed and added again under a GridBagLayout, so the toolbar's layout changes without
        // editing the generated code.
        tobToolbar.removeAll();
        tobToolbar.setLayout(new java.awt.GridBagLayout());
        // One constraints object is reused for all six buttons and only gridx changes. Each cell
        // therefore sits in row 0, fills horizontally and has weightx 0.5. Because every weight is
        // equal, any extra width is split evenly, so each button gets one sixth of the surplus.
        GridBagConstraints c = new GridBagConstraints();
        c.fill = GridBagConstraints.HORIZONTAL;
        c.weightx = 0.5;
        c.gridx = 0;
        c.gridy = 0;
        tobToolbar.add(btnHome, c);
        c.gridx = 1;
        tobToolbar.add(btnNewOffer, c);
        c.gridx = 2;
        tobToolbar.add(btnNewFrom, c);
        c.gridx = 3;
        tobToolbar.add(btnNewContact, c);
        c.gridx = 4;
        tobToolbar.add(btnNewArticle, c);
        c.gridx = 5;
        tobToolbar.add(btnMasterdataOverview, c);
        // Left-to-right orientation keeps gridx 0, the home button, at the left edge and the
        // master data button at gridx 5 on the right.
        this.tobToolbar.setComponentOrientation(java.awt.ComponentOrientation.LEFT_TO_RIGHT);

        // Replaces every font resource in the look-and-feel defaults before any content panel is
        // built, so the panels loaded from here on are created with this plain 13-point font.
        setUIFont(new javax.swing.plaf.FontUIResource("Segoe UI", Font.PLAIN, 13));
        
        // The glass pane, the split pane and the footer label are handed to Contentloader before
        // the first setContent call below, which loads panels into these targets.
        Contentloader.setGlassPane(getGlassPane());
        Contentloader.setMainContentPane(mainContentPane);
        Contentloader.setNoticeLabel(lblNotice);


        // Start menu on the left and start overview on the right. This is the same pair that the
        // home button and the start menu item load.
        Contentloader.setContent(new pnlStartMenu(), new pnlStartOverview());

        // Reads the e-billing flag, passing "0" as the default value. A value of 0 opens the modal
        // e-billing settings dialog, which blocks the constructor until it closes. The frame is
        // not yet visible at this point.
        Setting settingEBilling = SettingDAO.getSetting("EBillingconfigured", "Prüfen ob bei Start, ob e-Rechnungen bereits konfiguriert.", "0");
        if (settingEBilling.getValueAsInt() == 0) {
            dlgEBillingSettings dlgEBS = new dlgEBillingSettings(this, true);
            dlgEBS.setVisible(true);
        }

        // Reads the what's-new flag with "1" as the default. The value is compared
        // case-insensitively with "1", so any other text, such as "0", skips the dialog. The
        // dialog has no owner window and is modal, so the constructor waits until it is closed.
        Setting showWhatsNew = SettingDAO.getSetting("show_whatsnew_window", "Whatsnew-Fenster immer anzeigen oder...", "1");
        if (showWhatsNew.getValue().equalsIgnoreCase("1")) {
            dlgWhatsNew dlgW = new dlgWhatsNew(null, true);
            dlgW.setVisible(true);
        }

    }

    /**
     * Walks every key in the UIManager defaults table and puts the given font under each key whose
     * current value is a FontUIResource. Components created after the call pick up the new font.
     * Components that already exist keep the font they were built with unless their UI is updated.
     * Fonts set explicitly on a component, like the toolbar buttons' fonts in initComponents, are
     * plain Font objects and are not affected.
     */
    public static void setUIFont(javax.swing.plaf.FontUIResource f) {
        java.util.Enumeration keys = UIManager.getDefaults().keys();
        while (keys.hasMoreElements()) {
            Object key = keys.nextElement();
            Object value = UIManager.get(key);
            // Only font resources are replaced. A key holding a colour, border or any other value
            // keeps it, so a single pass changes fonts and nothing else.
            if (value != null && value instanceof javax.swing.plaf.FontUIResource) {
                UIManager.put(key, f);
            }
        }
    }

    @Override
    public void setVisible(boolean b) {
        // The frame is put on screen first, so isVisible is true when the startup checks begin,
        // and their dialogs appear after the main window.
        super.setVisible(b);
        if (b) {

            // Each startup step re-reads isVisible instead of relying on the argument b, because
            // an earlier step may have hidden the frame in the meantime.
            if (this.isVisible()) {
                testVersionAbgelaufen();
            }
            // startWizard disposes the frame when the user confirms cancelling a step. dispose
            // hides the window, which makes the next isVisible check false.
            if (this.isVisible()) {
                startWizard();
            }
            // Skipped after a cancelled wizard, so no reminder prompt appears over a disposed
            // frame.
            if (this.isVisible()) {
                checkReminderDates();
            }

        }

        // Rechnungserinnerung prüfen
        if (!BillingDAO.getRecurringBillingsToBeCreated().isEmpty()) {
            // BillingDAO.tmp_recurring_last_billing_type is a static field shared with BillingDAO
            // and is reset to -1 in both branches, so a later call starts from the negative case.
            // A negative value or 4 takes this branch, with invoice wording and the list opened
            // for type 4, the type the invoices menu item uses.
            if ((BillingDAO.tmp_recurring_last_billing_type < 0) || (BillingDAO.tmp_recurring_last_billing_type == 4)) {
                BillingDAO.tmp_recurring_last_billing_type = -1;
                // Only a return value of 0 from the confirm box opens the list. Any other answer
                // leaves the current screen as it is.
                if (MessageBox.showConfirm(this, "Es sind wiederkehrende Rechnungen fällig zur Erstellung.\n\r"
                        + "Möchten Sie diese anzeigen?", "Frage", 3, 0) == 0) {
                    // Only the right-hand content is replaced. The left menu panel that was
                    // showing stays in place.
                    Contentloader.setRightContent(new pnlOrderManagement(4, true));
                }
            } else {
                // Any other stored type takes this branch, which uses the general wording for
                // documents instead of invoices.
                BillingDAO.tmp_recurring_last_billing_type = -1;
                if (MessageBox.showConfirm(this, "Es sind wiederkehrende Dokumente fällig zur Erstellung.\n\r"
                        + "Möchten Sie diese anzeigen?", "Frage", 3, 0) == 0) {
                    Contentloader.setRightContent(new pnlOrderManagement(BillingDAO.tmp_recurring_last_billing_type, true));
                }
            }
        }

    }

    /**
     * Walks up to four setup steps in a fixed order: own company, master data settings, a default
     * employee, and default bank data. Each step runs only when its data is missing or its flag is
     * unset. The three creation steps repeat their dialog until it returns an object. Confirming
     * the cancel prompt in any of them disposes the frame and returns at once, so the later steps
     * and the closing dialog never run.
     */
    private void startWizard() {

        // Set by steps 1, 3 and 4 only. A start that shows just the settings dialog of step 2
        // therefore ends without the completion dialog.
        boolean wizardStarted = false;

        // Step 1 runs only when no own-company contact exists at all.
        if (ContactDAO.getOwnCompanyContactList().isEmpty()) {
            // Session.PROGRAMM_SET is cleared here and nowhere else in this class, and only when
            // step 1 runs.
            Session.PROGRAMM_SET = false;
            wizardStarted = true;
            JOptionPane.showMessageDialog(null,
                    "Es wurde keine eigene Firma gefunden.\nStarte Erstellung...", "Starteinstellungen",
                    JOptionPane.INFORMATION_MESSAGE);
            Contact ownCompany = null;
            // A null result means the dialog closed without creating a contact. Answering No to
            // the prompt reopens the dialog in a new instance, while Yes disposes the frame and
            // leaves the wizard.
            while (ownCompany == null) {
                dlgCreateContact dlgOwnCompany = new dlgCreateContact(null, true);
                dlgOwnCompany.setTitle("Eigene Firma erstellen (Schritt 1 von 4)");
                dlgOwnCompany.setToWizardText();
                dlgOwnCompany.setVisible(true);
                ownCompany = dlgOwnCompany.getCurrentContact();
                if (ownCompany == null) {
                    int choice = JOptionPane.showConfirmDialog(null, "Es wurde keine eigene Firma erstellt.\nErstellung wirklich abbrechen?\nDas Programm wird heruntergefahren.", "Erstellung abbrechen?",
                            JOptionPane.YES_NO_OPTION);
                    if (choice == JOptionPane.YES_OPTION) {
                        this.dispose();
                        return;
                    }
                }
            }

            // save own company
            ownCompany.setContacttype(1);
            // Contact type 1 is the value the company menu item passes to the contact panels. It
            // is set before saving so the stored contact is recorded as the own company.
            ContactDAO.save(ownCompany);
            // set own company in settings
            Setting defaultOwnCompany = SettingDAO.getDefaultOwnCompany();
            // The id is stored as text in the default-own-company setting and is read back as an
            // int after step 2.
            defaultOwnCompany.setValue(String.valueOf(ownCompany.getId()));
            SettingDAO.save(defaultOwnCompany);

        }

        // Step 2 opens the modal settings dialog while the ready-to-use flag reads 0. The wizard
        // moves on once the dialog closes, whatever was entered, and this step does not set
        // wizardStarted.
        if (SettingDAO.getDefaultProgramReadyToUse().getValueAsInt() == 0) {
            dlgSettings settings = new dlgSettings(this, true);
            settings.setTitle("Stammdaten bearbeiten (Schritt 2 von 4)");
            settings.setToWizardText();
            settings.setVisible(true);
        }

        // The own company is loaded again through the setting, so steps 3 and 4 work the same
        // whether step 1 just created it or it came from an earlier start.
        Contact ownCompany = ContactDAO.getContactById(SettingDAO.getDefaultOwnCompany().getValueAsInt());
        // Step 3 runs when the own company has no default employee.
        Employee employeeExists = EmployeeDAO.getDefaultEmployeeByContact(ownCompany);
        if (employeeExists == null) {
            wizardStarted = true;
            Employee employee = null;
            // Same retry pattern as step 1. Only a confirmed cancel ends the loop without an
            // employee, and that path has already returned.
            while (employee == null) {
                dlgCreateEmployee dlgEmployee = new dlgCreateEmployee(null, true);
                dlgEmployee.setTitle("Bearbeiter erstellen (Schritt 3 von 4)");
                dlgEmployee.setToWizardText();
                dlgEmployee.setVisible(true);
                employee = dlgEmployee.getCurrentEmployee();
                if (employee == null) {
                    int choice = JOptionPane.showConfirmDialog(null, "Es wurde kein Ansprechpartner erstellt.\nErstellung wirklich abbrechen?\nDas Programm wird heruntergefahren.", "Erstellung abbrechen?",
                            JOptionPane.YES_NO_OPTION);
                    if (choice == JOptionPane.YES_OPTION) {
                        this.dispose();
                        return;
                    }
                }
            }
            // add employee as default employee for own company
            EmployeeContact ec = new EmployeeContact(employee.getId(), ownCompany.getId(), 2);
            // The link between the new employee and the own company, built from both ids, is
            // marked as default data before it is saved.
            ec.setDefaultData(true);
            EmployeeContactDAO.save(ec);
            // set employee as default author
            Setting defaultCreator = SettingDAO.getDefaultCreator();
            // The same employee id is also stored, as text, in the default-creator setting.
            defaultCreator.setValue(String.valueOf(employee.getId()));
            SettingDAO.save(defaultCreator);

        }

        // Step 4 looks up default bank data by the own company's id and runs when none is found.
        Bankdata bankdataExists = BankdataDAO.getDefaultBankdataByContactId(ownCompany.getId());
        if (bankdataExists == null) {
            wizardStarted = true;
            Bankdata bankdata = null;
            // Same retry-or-quit loop as steps 1 and 3.
            while (bankdata == null) {
                dlgCreateBankdataAndBank dlgBankdata = new dlgCreateBankdataAndBank(null, true);
                dlgBankdata.setTitle("Kontodaten erstellen (Schritt 4 von 4)");
                dlgBankdata.setToWizardText();
                dlgBankdata.setVisible(true);
                bankdata = dlgBankdata.getAddedBankdata();
                if (bankdata == null) {
                    int choice = JOptionPane.showConfirmDialog(null, "Es wurde keine Kontodaten erstellt.\nErstellung wirklich abbrechen?\nDas Programm wird heruntergefahren.", "Erstellung abbrechen?",
                            JOptionPane.YES_NO_OPTION);
                    if (choice == JOptionPane.YES_OPTION) {
                        this.dispose();
                        return;
                    }
                }
            }
            // The dialog returns bank data that has not yet been tied to the own company. The
            // owner id and the default flag are set here, before the only save call.
            bankdata.setContactId(ownCompany.getId());
            bankdata.setDefaultData(true);
            BankdataDAO.save(bankdata);
        }

        // The completion dialog appears only when step 1, 3 or 4 actually ran. For example, an
        // existing company, employee and bank account plus an unset ready flag show only the
        // settings dialog and end here without it.
        if (wizardStarted) {
            dlgWizardDone dlgDone = new dlgWizardDone(null, true);
            dlgDone.setVisible(true);
        }

    }

    private void testVersionAbgelaufen() {
    }

    /**
     * Compares a stored reminder date with the current time and, once the date has passed, offers
     * to open the application settings.
     */
    private void checkReminderDates() {
        Setting resetReminder = SettingDAO.getBillingIdResetReminderDate();
        // A missing setting, a null value or a value made only of whitespace leaves the method
        // without any prompt.
        if (resetReminder != null) {
            String val = resetReminder.getValue();
            if ((val != null) && !val.trim().isEmpty()) {
                try {
                    // A SimpleDateFormat built without a pattern uses the default locale's short
                    // date-and-time pattern, so the stored text must match that pattern. Text that
                    // does not match throws ParseException, the empty catch below swallows it, and
                    // no reminder is shown.
                    SimpleDateFormat sdf = new SimpleDateFormat();
                    Date reminderDate = sdf.parse(val);
                    Date today = new Date();
                    // The pattern dd.MM.yyyy is used only to format the date inside the message,
                    // not to parse the stored value.
                    SimpleDateFormat display = new SimpleDateFormat("dd.MM.yyyy");
                    // The check is strictly after the current instant. This method never clears
                    // the setting, so the prompt returns on every start until the setting is
                    // changed elsewhere.
                    if (today.after(reminderDate)) {
                        int choice = JOptionPane.showConfirmDialog(this, "Es wurde um eine Erinnerung zur Laufnummerrücksetzung am " + display.format(reminderDate) + " gebeten. Jetzt zu den Einstellungen?", "Erinnerung", JOptionPane.YES_NO_OPTION);
                        if (choice == JOptionPane.YES_OPTION) {
                            // Opens the same screen as the settings menu item, then selects the
                            // tab at index 1, the second tab. The tab is selected after setContent
                            // has placed the panel.
                            pnlAppSettings appsettings = new pnlAppSettings();
                            Contentloader.setContent(new pnlEmptyMenu(), appsettings);
                            appsettings.showTab(1);
                        }
                    }
                } catch (ParseException ex) {
                }
            }
        }
    }

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        mainContentPane = new javax.swing.JSplitPane();
        pnlLeftContent = new javax.swing.JPanel();
        pnlRightContent = new javax.swing.JPanel();
        pnlFooter = new javax.swing.JPanel();
        lblNotice = new javax.swing.JLabel();
        tobToolbar = new javax.swing.JToolBar();
        btnHome = new javax.swing.JButton();
        btnNewOffer = new javax.swing.JButton();
        btnNewFrom = new javax.swing.JButton();
        btnNewContact = new javax.swing.JButton();
        btnNewArticle = new javax.swing.JButton();
        btnMasterdataOverview = new javax.swing.JButton();
        mainMenu = new javax.swing.JMenuBar();
        jMenu1 = new javax.swing.JMenu();
        mitStart = new javax.swing.JMenuItem();
        mitImport = new javax.swing.JMenuItem();
        mitDBBackup = new javax.swing.JMenuItem();
        jSeparator2 = new javax.swing.JPopupMenu.Separator();
        mitClose = new javax.swing.JMenuItem();
        jMenu2 = new javax.swing.JMenu();
        mitAll = new javax.swing.JMenuItem();
        mitOffer = new javax.swing.JMenuItem();
        mitOrder = new javax.swing.JMenuItem();
        mitBooking = new javax.swing.JMenuItem();
        mitDeliveryNote = new javax.swing.JMenuItem();
        mitInvoice = new javax.swing.JMenuItem();
        mitInvoiceCorrection = new javax.swing.JMenuItem();
        mitInstallement = new javax.swing.JMenuItem();
        mitFinal = new javax.swing.JMenuItem();
        mitCredit = new javax.swing.JMenuItem();
        mitReminder = new javax.swing.JMenuItem();
        mitForceAccount = new javax.swing.JMenuItem();
        jMenu3 = new javax.swing.JMenu();
        mitMasterdata = new javax.swing.JMenuItem();
        jSeparator5 = new javax.swing.JPopupMenu.Separator();
        mitContactPerson = new javax.swing.JMenuItem();
        mitArticle = new javax.swing.JMenuItem();
        mitBank = new javax.swing.JMenuItem();
        jSeparator4 = new javax.swing.JPopupMenu.Separator();
        mitOwnCompany = new javax.swing.JMenuItem();
        mitContact = new javax.swing.JMenuItem();
        mitSupplier = new javax.swing.JMenuItem();
        mitProject = new javax.swing.JMenuItem();
        jSeparator1 = new javax.swing.JPopupMenu.Separator();
        mitPrintmodel = new javax.swing.JMenuItem();
        jSeparator3 = new javax.swing.JPopupMenu.Separator();
        mitSettings = new javax.swing.JMenuItem();
        jMenu7 = new javax.swing.JMenu();
        mitAbout = new javax.swing.JMenuItem();
        mitLicense = new javax.swing.JMenuItem();
        mnSupport = new javax.swing.JMenu();
        mailDBSupport = new javax.swing.JMenuItem();
        mitUpdate = new javax.swing.JMenuItem();
        mitWhatsNew = new javax.swing.JMenuItem();
        miHilfe = new javax.swing.JMenuItem();

        // Closing the window ends the whole application. Disposing the frame from code, as the
        // wizard does, does not go through this close operation.
        setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
        // The same minimum size as the preferred height of the right panel, so restoring a
        // maximised window cannot shrink it below 1250 by 900.
        setMinimumSize(new java.awt.Dimension(1250, 900));

        mainContentPane.setBackground(new java.awt.Color(255, 255, 255));
        // The divider position comes from Constants. Disabling the split pane also disables its
        // divider, so the user cannot drag the border between menu and content.
        mainContentPane.setDividerLocation(Constants.DIVIDER_LOCATION);
        mainContentPane.setEnabled(false);

        pnlLeftContent.setBackground(Constants.MENU_COLOR);

        javax.swing.GroupLayout pnlLeftContentLayout = new javax.swing.GroupLayout(pnlLeftContent);
        pnlLeftContent.setLayout(pnlLeftContentLayout);
        pnlLeftContentLayout.setHorizontalGroup(
            pnlLeftContentLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 179, Short.MAX_VALUE)
        );
        pnlLeftContentLayout.setVerticalGroup(
            pnlLeftContentLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 529, Short.MAX_VALUE)
        );

        mainContentPane.setLeftComponent(pnlLeftContent);

        pnlRightContent.setBackground(new java.awt.Color(255, 255, 255));
        // A preferred height of 900 for the right panel, together with pack, sets the height the
        // frame starts with before it is maximised.
        pnlRightContent.setPreferredSize(new java.awt.Dimension(728, 900));

        javax.swing.GroupLayout pnlRightContentLayout = new javax.swing.GroupLayout(pnlRightContent);
        pnlRightContent.setLayout(pnlRightContentLayout);
        pnlRightContentLayout.setHorizontalGroup(
            pnlRightContentLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 728, Short.MAX_VALUE)
        );
        pnlRightContentLayout.setVerticalGroup(
            pnlRightContentLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 529, Short.MAX_VALUE)
        );

        mainContentPane.setRightComponent(pnlRightContent);

        pnlFooter.setBackground(new java.awt.Color(255, 255, 255));
        pnlFooter.setMinimumSize(new java.awt.Dimension(0, 15));

        lblNotice.setBackground(new java.awt.Color(255, 255, 255));
        lblNotice.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        // A single space instead of empty text keeps the label at the height of one line, so the
        // footer does not collapse while there is no notice.
        lblNotice.setText(" ");
        // A 2-pixel line on the top edge only separates the notice label from the content above
        // it.
        lblNotice.setBorder(javax.swing.BorderFactory.createMatteBorder(2, 0, 0, 0, new java.awt.Color(0, 102, 204)));

        javax.swing.GroupLayout pnlFooterLayout = new javax.swing.GroupLayout(pnlFooter);
        pnlFooter.setLayout(pnlFooterLayout);
        pnlFooterLayout.setHorizontalGroup(
            pnlFooterLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(lblNotice, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        pnlFooterLayout.setVerticalGroup(
            pnlFooterLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(lblNotice, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        tobToolbar.setBackground(new java.awt.Color(255, 255, 255));
        tobToolbar.setRollover(true);
        // The toolbar cannot be dragged out of the window, which keeps the rebuilt grid in place
        // under the menu bar.
        tobToolbar.setFloatable(false);

        btnHome.setBackground(new java.awt.Color(255, 255, 255));
        btnHome.setFont(new java.awt.Font("Segoe UI", 0, 14)); // NOI18N
        btnHome.setForeground(new java.awt.Color(0, 102, 204));
        // Icons are loaded from files under a relative images path, which is resolved against the
        // working directory. A file that cannot be found gives an icon with no image, and no
        // exception is thrown.
        btnHome.setIcon(new javax.swing.ImageIcon("./images/icons/blue/startseite.png")); // NOI18N
        btnHome.setText("Startseite");
        // Toolbar buttons do not take keyboard focus, so clicking one leaves focus in the current
        // content panel.
        btnHome.setFocusable(false);
        btnHome.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btnHome.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        btnHome.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnHomeActionPerformed(evt);
            }
        });
        tobToolbar.add(btnHome);

        btnNewOffer.setBackground(new java.awt.Color(255, 255, 255));
        btnNewOffer.setFont(new java.awt.Font("Segoe UI", 0, 14)); // NOI18N
        btnNewOffer.setForeground(new java.awt.Color(0, 102, 204));
        btnNewOffer.setIcon(new javax.swing.ImageIcon("./images/icons/blue/neuesDokument.png")); // NOI18N
        btnNewOffer.setText("Neues Dokument");
        btnNewOffer.setFocusable(false);
        btnNewOffer.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        btnNewOffer.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnNewOfferActionPerformed(evt);
            }
        });
        tobToolbar.add(btnNewOffer);

        btnNewFrom.setBackground(new java.awt.Color(255, 255, 255));
        btnNewFrom.setFont(new java.awt.Font("Segoe UI", 0, 14)); // NOI18N
        btnNewFrom.setForeground(new java.awt.Color(0, 102, 204));
        btnNewFrom.setIcon(new javax.swing.ImageIcon("./images/icons/blue/kopiereDokument.png")); // NOI18N
        btnNewFrom.setText("Kopiere Dokument aus ...");
        btnNewFrom.setFocusable(false);
        btnNewFrom.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        btnNewFrom.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnNewFromActionPerformed(evt);
            }
        });
        tobToolbar.add(btnNewFrom);

        btnNewContact.setBackground(new java.awt.Color(255, 255, 255));
        btnNewContact.setFont(new java.awt.Font("Segoe UI", 0, 14)); // NOI18N
        btnNewContact.setForeground(new java.awt.Color(0, 102, 204));
        btnNewContact.setIcon(new javax.swing.ImageIcon("./images/icons/blue/neuerKunde.png")); // NOI18N
        btnNewContact.setText("Neuen Kunden anlegen");
        btnNewContact.setFocusable(false);
        btnNewContact.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        btnNewContact.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnNewContactActionPerformed(evt);
            }
        });
        tobToolbar.add(btnNewContact);

        btnNewArticle.setBackground(new java.awt.Color(255, 255, 255));
        btnNewArticle.setFont(new java.awt.Font("Segoe UI", 0, 14)); // NOI18N
        btnNewArticle.setForeground(new java.awt.Color(0, 102, 204));
        btnNewArticle.setIcon(new javax.swing.ImageIcon("./images/icons/blue/neuerArtikel.png")); // NOI18N
        btnNewArticle.setText("Neuer Artikel");
        btnNewArticle.setFocusable(false);
        btnNewArticle.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        btnNewArticle.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnNewArticleActionPerformed(evt);
            }
        });
        tobToolbar.add(btnNewArticle);

        btnMasterdataOverview.setBackground(new java.awt.Color(255, 255, 255));
        btnMasterdataOverview.setFont(new java.awt.Font("Segoe UI", 0, 14)); // NOI18N
        btnMasterdataOverview.setForeground(new java.awt.Color(0, 102, 204));
        btnMasterdataOverview.setIcon(new javax.swing.ImageIcon("./images/icons/blue/stammdatenUebersicht.png")); // NOI18N
        btnMasterdataOverview.setText("Stammdaten-Übersicht");
        btnMasterdataOverview.setFocusable(false);
        btnMasterdataOverview.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnMasterdataOverviewActionPerformed(evt);
            }
        });
        tobToolbar.add(btnMasterdataOverview);

        jMenu1.setText("Datei");

        mitStart.setIcon(new javax.swing.ImageIcon("./images/icons/blue/startseiteKlein.png")); // NOI18N
        mitStart.setText("Startseite");
        mitStart.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mitStartActionPerformed(evt);
            }
        });
        jMenu1.add(mitStart);

        mitImport.setIcon(new javax.swing.ImageIcon("./images/icons/blue/import.png")); // NOI18N
        mitImport.setText("Import");
        mitImport.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mitImportActionPerformed(evt);
            }
        });
        jMenu1.add(mitImport);

        mitDBBackup.setText("Datenbankverwaltung");
        mitDBBackup.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mitDBBackupActionPerformed(evt);
            }
        });
        jMenu1.add(mitDBBackup);
        jMenu1.add(jSeparator2);

        // Ctrl+Q triggers the quit item from anywhere in the frame.
        mitClose.setAccelerator(javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_Q, java.awt.event.InputEvent.CTRL_MASK));
        mitClose.setIcon(new javax.swing.ImageIcon("./images/icons/blue/abbrechen.png")); // NOI18N
        mitClose.setText("Beenden");
        mitClose.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mitCloseActionPerformed(evt);
            }
        });
        jMenu1.add(mitClose);

        mainMenu.add(jMenu1);

        jMenu2.setText("Dokumente");
        jMenu2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jMenu2ActionPerformed(evt);
            }
        });

        mitAll.setText("Zusammenfassung");
        mitAll.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mitAllActionPerformed(evt);
            }
        });
        jMenu2.add(mitAll);

        mitOffer.setText("Angebote");
        mitOffer.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mitOfferActionPerformed(evt);
            }
        });
        jMenu2.add(mitOffer);

        mitOrder.setText("Auftragsbestätigungen");
        mitOrder.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mitOrderActionPerformed(evt);
            }
        });
        jMenu2.add(mitOrder);

        mitBooking.setText("Bestellungen");
        mitBooking.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mitBookingActionPerformed(evt);
            }
        });
        jMenu2.add(mitBooking);

        mitDeliveryNote.setText("Lieferscheine");
        mitDeliveryNote.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mitDeliveryNoteActionPerformed(evt);
            }
        });
        jMenu2.add(mitDeliveryNote);

        mitInvoice.setText("Rechnungen");
        mitInvoice.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mitInvoiceActionPerformed(evt);
            }
        });
        jMenu2.add(mitInvoice);

        mitInvoiceCorrection.setText("Rechnungskorrekturen");
        mitInvoiceCorrection.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mitInvoiceCorrectionActionPerformed(evt);
            }
        });
        jMenu2.add(mitInvoiceCorrection);

        mitInstallement.setText("Abschlagsrechnungen");
        mitInstallement.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mitInstallementActionPerformed(evt);
            }
        });
        jMenu2.add(mitInstallement);

        mitFinal.setText("Schlussrechnungen");
        mitFinal.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mitFinalActionPerformed(evt);
            }
        });
        jMenu2.add(mitFinal);

        mitCredit.setText("Gutschriften");
        mitCredit.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mitCreditActionPerformed(evt);
            }
        });
        jMenu2.add(mitCredit);

        mitReminder.setText("Mahnungen");
        mitReminder.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mitReminderActionPerformed(evt);
            }
        });
        jMenu2.add(mitReminder);

        mitForceAccount.setText("Regieberichte");
        mitForceAccount.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mitForceAccountActionPerformed(evt);
            }
        });
        jMenu2.add(mitForceAccount);

        mainMenu.add(jMenu2);

        jMenu3.setText("Stammdaten");

        mitMasterdata.setIcon(new javax.swing.ImageIcon("./images/icons/blue/stammdatenUebersichtKlein.png")); // NOI18N
        mitMasterdata.setText("Übersicht");
        mitMasterdata.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mitMasterdataActionPerformed(evt);
            }
        });
        jMenu3.add(mitMasterdata);
        jMenu3.add(jSeparator5);

        mitContactPerson.setIcon(new javax.swing.ImageIcon("./images/icons/blue/ansprechpartnerKlein.png")); // NOI18N
        mitContactPerson.setText("Ansprechpartner");
        mitContactPerson.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mitContactPersonActionPerformed(evt);
            }
        });
        jMenu3.add(mitContactPerson);

        mitArticle.setIcon(new javax.swing.ImageIcon("./images/icons/blue/artikelKlein.png")); // NOI18N
        mitArticle.setText("Artikel");
        mitArticle.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mitArticleActionPerformed(evt);
            }
        });
        jMenu3.add(mitArticle);

        mitBank.setIcon(new javax.swing.ImageIcon("./images/icons/blue/bankenKlein.png")); // NOI18N
        mitBank.setText("Banken");
        mitBank.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mitBankActionPerformed(evt);
            }
        });
        jMenu3.add(mitBank);
        jMenu3.add(jSeparator4);

        mitOwnCompany.setIcon(new javax.swing.ImageIcon("./images/icons/blue/eigeneFirmaKlein.png")); // NOI18N
        mitOwnCompany.setText("Firma");
        mitOwnCompany.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mitOwnCompanyActionPerformed(evt);
            }
        });
        jMenu3.add(mitOwnCompany);

        mitContact.setIcon(new javax.swing.ImageIcon("./images/icons/blue/kundenKlein.png")); // NOI18N
        mitContact.setText("Kunden");
        mitContact.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mitContactActionPerformed(evt);
            }
        });
        jMenu3.add(mitContact);

        mitSupplier.setIcon(new javax.swing.ImageIcon("./images/icons/blue/lieferantenKlein.png")); // NOI18N
        mitSupplier.setText("Lieferanten");
        mitSupplier.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mitSupplierActionPerformed(evt);
            }
        });
        jMenu3.add(mitSupplier);

        mitProject.setIcon(new javax.swing.ImageIcon("./images/icons/blue/kundenKlein.png")); // NOI18N
        mitProject.setText("Projekte");
        mitProject.setActionCommand("Projekte");
        mitProject.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mitProjectActionPerformed(evt);
            }
        });
        jMenu3.add(mitProject);
        jMenu3.add(jSeparator1);

        mitPrintmodel.setIcon(new javax.swing.ImageIcon("./images/icons/blue/druckvorlagenKlein.png")); // NOI18N
        mitPrintmodel.setText("Druckvorlagen");
        mitPrintmodel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mitPrintmodelActionPerformed(evt);
            }
        });
        jMenu3.add(mitPrintmodel);
        jMenu3.add(jSeparator3);

        mitSettings.setIcon(new javax.swing.ImageIcon("./images/icons/blue/konfiguration.png")); // NOI18N
        mitSettings.setText("Einstellungen");
        mitSettings.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mitSettingsActionPerformed(evt);
            }
        });
        jMenu3.add(mitSettings);

        mainMenu.add(jMenu3);

        jMenu7.setText("?");

        mitAbout.setText("Über ...");
        mitAbout.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mitAboutActionPerformed(evt);
            }
        });
        jMenu7.add(mitAbout);

        mitLicense.setText("Lizenz");
        mitLicense.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mitLicenseActionPerformed(evt);
            }
        });
        jMenu7.add(mitLicense);

        mnSupport.setText("Support");

        mailDBSupport.setText("Datenbank und Logdatei and Support senden");
        mailDBSupport.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mailDBSupportActionPerformed(evt);
            }
        });
        mnSupport.add(mailDBSupport);

        jMenu7.add(mnSupport);

        mitUpdate.setText("Update");
        mitUpdate.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mitUpdateActionPerformed(evt);
            }
        });
        jMenu7.add(mitUpdate);

        mitWhatsNew.setText("Was ist neu...");
        mitWhatsNew.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mitWhatsNewActionPerformed(evt);
            }
        });
        jMenu7.add(mitWhatsNew);

        miHilfe.setText("Hilfe");
        miHilfe.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                miHilfeActionPerformed(evt);
            }
        });
        jMenu7.add(miHilfe);

        mainMenu.add(jMenu7);

        setJMenuBar(mainMenu);

        // Horizontally, footer, split pane and toolbar all stretch to the full width. The vertical
        // group below stacks toolbar, a 2-pixel gap, split pane and footer, and only the split
        // pane grows with the window.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(pnlFooter, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(mainContentPane)
            .addComponent(tobToolbar, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(tobToolbar, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(2, 2, 2)
                .addComponent(mainContentPane)
                .addGap(0, 0, 0)
                .addComponent(pnlFooter, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
        );

        // Sizes the frame from the preferred sizes above. The constructor maximises it afterwards.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void jMenu2ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jMenu2ActionPerformed
    }//GEN-LAST:event_jMenu2ActionPerformed

    /**
     * Offers are document type 1. When the show-list setting reads 1, the right side shows the
     * management list; any other value shows the overview. Delivery notes, invoices, cost reports,
     * purchase orders and instalment invoices use the same switch with their own types.
     */
    private void mitOfferActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_mitOfferActionPerformed
        int orderType = 1;
        if (SettingDAO.getShowListInDocumentMenu().getValueAsInt() == 1) {
            Contentloader.setContent(new pnlOrderMenu(orderType), new pnlOrderManagement(orderType));
        } else {
            Contentloader.setContent(new pnlOrderMenu(orderType), new pnlOrderOverview(orderType));
        }
    }//GEN-LAST:event_mitOfferActionPerformed

    /**
     * Contact type 2 is customers, the same type the new-customer toolbar button uses.
     */
    private void mitContactActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_mitContactActionPerformed
        int id = 2;
        Contentloader.setContent(new pnlContactMenu(id), new pnlContactOverview(id));
    }//GEN-LAST:event_mitContactActionPerformed

    /**
     * Employees have no numeric type and use their own menu and overview panels.
     */
    private void mitContactPersonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_mitContactPersonActionPerformed
        Contentloader.setContent(new pnlEmployeeMenu(), new pnlEmployeeOverview());
    }//GEN-LAST:event_mitContactPersonActionPerformed

    private void mitBankActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_mitBankActionPerformed
        Contentloader.setContent(new pnlBankMenu(), new pnlBankList());
    }//GEN-LAST:event_mitBankActionPerformed

    /**
     * Order confirmations are type 2 and always open the overview, without reading the show-list
     * setting. Types 5, 6, 7 and 11 below behave the same.
     */
    private void mitOrderActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_mitOrderActionPerformed
        int orderType = 2;
        Contentloader.setContent(new pnlOrderMenu(orderType), new pnlOrderOverview(orderType));
    }//GEN-LAST:event_mitOrderActionPerformed

    /**
     * Delivery notes are type 3 and follow the setting-dependent switch described for offers.
     */
    private void mitDeliveryNoteActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_mitDeliveryNoteActionPerformed
        int orderType = 3;
        if (SettingDAO.getShowListInDocumentMenu().getValueAsInt() == 1) {
            Contentloader.setContent(new pnlOrderMenu(orderType), new pnlOrderManagement(orderType));
        } else {
            Contentloader.setContent(new pnlOrderMenu(orderType), new pnlOrderOverview(orderType));
        }
    }//GEN-LAST:event_mitDeliveryNoteActionPerformed

    /**
     * Invoices are type 4, the same type the recurring-billing prompt uses in setVisible.
     */
    private void mitInvoiceActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_mitInvoiceActionPerformed
        int orderType = 4;
        if (SettingDAO.getShowListInDocumentMenu().getValueAsInt() == 1) {
            Contentloader.setContent(new pnlOrderMenu(orderType), new pnlOrderManagement(orderType));
        } else {
            Contentloader.setContent(new pnlOrderMenu(orderType), new pnlOrderOverview(orderType));
        }
    }//GEN-LAST:event_mitInvoiceActionPerformed

    /**
     * Invoice corrections are type 5 and always open the overview.
     */
    private void mitInvoiceCorrectionActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_mitInvoiceCorrectionActionPerformed
        int orderType = 5;
        Contentloader.setContent(new pnlOrderMenu(orderType), new pnlOrderOverview(orderType));
    }//GEN-LAST:event_mitInvoiceCorrectionActionPerformed

    /**
     * Dunning letters are type 6 and always open the overview.
     */
    private void mitReminderActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_mitReminderActionPerformed
        int orderType = 6;
        Contentloader.setContent(new pnlOrderMenu(orderType), new pnlOrderOverview(orderType));
    }//GEN-LAST:event_mitReminderActionPerformed

    /**
     * Credit notes are type 7 and always open the overview.
     */
    private void mitCreditActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_mitCreditActionPerformed
        int orderType = 7;
        Contentloader.setContent(new pnlOrderMenu(orderType), new pnlOrderOverview(orderType));
    }//GEN-LAST:event_mitCreditActionPerformed

    private void mitPrintmodelActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_mitPrintmodelActionPerformed
        Contentloader.setContent(new pnlPrintmodelMenu(), new pnlPrintmodelManagement());
    }//GEN-LAST:event_mitPrintmodelActionPerformed

    private void mitStartActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_mitStartActionPerformed
        Contentloader.setContent(new pnlStartMenu(), new pnlStartOverview());
    }//GEN-LAST:event_mitStartActionPerformed

    /**
     * The toolbar button always opens the creation panel for type 1, an offer, not a list. The
     * left menu shows the offer menu.
     */
    private void btnNewOfferActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnNewOfferActionPerformed
        int orderType = 1;
        Contentloader.setContent(new pnlOrderMenu(orderType), new pnlOrderCreation(orderType));
    }//GEN-LAST:event_btnNewOfferActionPerformed

    private void mitAboutActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_mitAboutActionPerformed
        dlgAbout dlgA = new dlgAbout(null, true);
        dlgA.setVisible(true);
    }//GEN-LAST:event_mitAboutActionPerformed

    /**
     * Ends the process at once with status 0, with no confirmation and no window-closing events.
     */
    private void mitCloseActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_mitCloseActionPerformed
        System.exit(0);
    }//GEN-LAST:event_mitCloseActionPerformed

    /**
     * Opens the creation panel for contact type 2, a customer. The second argument, false, is
     * passed as it stands.
     */
    private void btnNewContactActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnNewContactActionPerformed
        int id = 2;
        Contentloader.setContent(new pnlContactMenu(id), new pnlContactCreation(id, false));

    }//GEN-LAST:event_btnNewContactActionPerformed

    private void mitArticleActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_mitArticleActionPerformed
        Contentloader.setContent(new pnlArticleMenu(), new pnlArticleList());
    }//GEN-LAST:event_mitArticleActionPerformed

    private void btnNewArticleActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnNewArticleActionPerformed
        Contentloader.setContent(new pnlArticleMenu(), new pnlArticleCreation());
    }//GEN-LAST:event_btnNewArticleActionPerformed

    /**
     * The search dialog is created before the try block, so both the normal path and the fallback
     * open the same dialog instance.
     */
    private void btnNewFromActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnNewFromActionPerformed
        dlgSearchContactAndBillingByType dlg = new dlgSearchContactAndBillingByType(null, true);
        try {
            // Takes the document type from the left panel currently shown. For example, with the
            // invoice menu on the left, type 4 is preset, and the copy is created as an invoice.
            pnlOrderMenu menu = (pnlOrderMenu) Contentloader.getLastPanelLeft();
            int billingType = menu.getBillingTypeID();
            dlg.setCreationBillingTypeID(billingType);
            dlg.setVisible(true);
            // A null selection means the dialog closed without a choice, and nothing is loaded.
            if (dlg.getLastSelection() != null) {
                Contentloader.setContent(new pnlOrderMenu(billingType), new pnlOrderCreation(billingType, dlg.getLastSelection(), false));
            }
        } catch (Exception e) {
            // Reached when the left panel is not an order menu, for example while the article menu
            // is shown, because the cast then throws. The dialog opens without a preset type, and
            // the copy is created as an offer, type 1.
            dlg.setVisible(true);
            if (dlg.getLastSelection() != null) {
                Contentloader.setContent(new pnlOrderMenu(1), new pnlOrderCreation(1, dlg.getLastSelection(), false));
            }
        }
    }//GEN-LAST:event_btnNewFromActionPerformed

    /**
     * Contact type 1 is the own company, the same type the wizard gives the company it creates.
     */
    private void mitOwnCompanyActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_mitOwnCompanyActionPerformed
        int id = 1;
        Contentloader.setContent(new pnlContactMenu(id), new pnlContactOverview(id));
    }//GEN-LAST:event_mitOwnCompanyActionPerformed

    /**
     * Cost reports are type 8 and follow the setting-dependent switch.
     */
    private void mitForceAccountActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_mitForceAccountActionPerformed
        int orderType = 8;
        if (SettingDAO.getShowListInDocumentMenu().getValueAsInt() == 1) {
            Contentloader.setContent(new pnlOrderMenu(orderType), new pnlOrderManagement(orderType));
        } else {
            Contentloader.setContent(new pnlOrderMenu(orderType), new pnlOrderOverview(orderType));
        }
    }//GEN-LAST:event_mitForceAccountActionPerformed

    /**
     * Purchase orders are type 9 and follow the setting-dependent switch.
     */
    private void mitBookingActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_mitBookingActionPerformed
        int orderType = 9;
        if (SettingDAO.getShowListInDocumentMenu().getValueAsInt() == 1) {
            Contentloader.setContent(new pnlOrderMenu(orderType), new pnlOrderManagement(orderType));
        } else {
            Contentloader.setContent(new pnlOrderMenu(orderType), new pnlOrderOverview(orderType));
        }
    }//GEN-LAST:event_mitBookingActionPerformed

    /**
     * Instalment invoices are type 10 and follow the setting-dependent switch.
     */
    private void mitInstallementActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_mitInstallementActionPerformed
        int orderType = 10;
        if (SettingDAO.getShowListInDocumentMenu().getValueAsInt() == 1) {
            Contentloader.setContent(new pnlOrderMenu(orderType), new pnlOrderManagement(orderType));
        } else {
            Contentloader.setContent(new pnlOrderMenu(orderType), new pnlOrderOverview(orderType));
        }
    }//GEN-LAST:event_mitInstallementActionPerformed

    /**
     * Final invoices are type 11 and always open the overview.
     */
    private void mitFinalActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_mitFinalActionPerformed
        int orderType = 11;
        Contentloader.setContent(new pnlOrderMenu(orderType), new pnlOrderOverview(orderType));
    }//GEN-LAST:event_mitFinalActionPerformed

    /**
     * Opens the XML import menu together with its import overview panel.
     */
    private void mitImportActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_mitImportActionPerformed
        Contentloader.setContent(new pnlXMLImportMenu(), new pnlLexwareImportOverview());
    }//GEN-LAST:event_mitImportActionPerformed

    /**
     * Contact type 3 is suppliers.
     */
    private void mitSupplierActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_mitSupplierActionPerformed
        int id = 3;
        Contentloader.setContent(new pnlContactMenu(id), new pnlContactOverview(id));
    }//GEN-LAST:event_mitSupplierActionPerformed

    /**
     * The settings page has no menu of its own, so an empty menu panel fills the left side.
     * checkReminderDates opens the same pair.
     */
    private void mitSettingsActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_mitSettingsActionPerformed
        Contentloader.setContent(new pnlEmptyMenu(), new pnlAppSettings());
    }//GEN-LAST:event_mitSettingsActionPerformed

    private void mitDBBackupActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_mitDBBackupActionPerformed
        Contentloader.setContent(new pnlDBManagementMenu(), new pnlDBManagementOverview());
    }//GEN-LAST:event_mitDBBackupActionPerformed

    /**
     * A new LicenseProperties instance is created on every open and handed to the dialog with this
     * frame as its owner.
     */
    private void mitLicenseActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_mitLicenseActionPerformed
        LicenseProperties licProp = new LicenseProperties();
        dlgLicense dlg = new dlgLicense(this, licProp);
        dlg.setVisible(true);
    }//GEN-LAST:event_mitLicenseActionPerformed

    /**
     * The master data menu item and the toolbar button load the same pair of panels.
     */
    private void mitMasterdataActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_mitMasterdataActionPerformed
        Contentloader.setContent(new pnlMasterdataMenu(), new pnlMasterdataOverview());
    }//GEN-LAST:event_mitMasterdataActionPerformed

    private void btnMasterdataOverviewActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnMasterdataOverviewActionPerformed
        Contentloader.setContent(new pnlMasterdataMenu(), new pnlMasterdataOverview());
    }//GEN-LAST:event_btnMasterdataOverviewActionPerformed

    private void mailDBSupportActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_mailDBSupportActionPerformed
        // Delegates the support mail to faktura_root and passes this frame as the parent window.
        faktura_root.mailDBSupport(this);
    }//GEN-LAST:event_mailDBSupportActionPerformed

    /**
     * Type -1 selects the summary across all document types. It is also the value the
     * recurring-billing field is reset to.
     */
    private void mitAllActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_mitAllActionPerformed
        Contentloader.setContent(new pnlOrderMenu(-1), new pnlOrderOverview(-1));

    }//GEN-LAST:event_mitAllActionPerformed

    /**
     * Loads the same start pair that the constructor shows first.
     */
    private void btnHomeActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnHomeActionPerformed
        Contentloader.setContent(new pnlStartMenu(), new pnlStartOverview());

    }//GEN-LAST:event_btnHomeActionPerformed

    /**
     * Modal update dialog owned by this frame, so it blocks input to the main window while open.
     */
    private void mitUpdateActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_mitUpdateActionPerformed
        dlgUpdate dlgU = new dlgUpdate(this, true);
        dlgU.setVisible(true);
    }//GEN-LAST:event_mitUpdateActionPerformed

    private void miHilfeActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_miHilfeActionPerformed
        dlgMainHelp help = new dlgMainHelp(null, true);
        help.setVisible(true);
    }//GEN-LAST:event_miHilfeActionPerformed

    /**
     * Contact type 4 is projects, listed with the same contact panels as customers and suppliers.
     */
    private void mitProjectActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_mitProjectActionPerformed
        int id = 4;
        Contentloader.setContent(new pnlContactMenu(id), new pnlContactOverview(id));
    }//GEN-LAST:event_mitProjectActionPerformed

    /**
     * Opens the what's-new dialog on demand, whatever the startup setting read by the constructor
     * says.
     */
    private void mitWhatsNewActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_mitWhatsNewActionPerformed
        dlgWhatsNew dlgW = new dlgWhatsNew(null, true);
        dlgW.setVisible(true);
    }//GEN-LAST:event_mitWhatsNewActionPerformed

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton btnHome;
    private javax.swing.JButton btnMasterdataOverview;
    private javax.swing.JButton btnNewArticle;
    private javax.swing.JButton btnNewContact;
    private javax.swing.JButton btnNewFrom;
    private javax.swing.JButton btnNewOffer;
    private javax.swing.JMenu jMenu1;
    private javax.swing.JMenu jMenu2;
    private javax.swing.JMenu jMenu3;
    private javax.swing.JMenu jMenu7;
    private javax.swing.JPopupMenu.Separator jSeparator1;
    private javax.swing.JPopupMenu.Separator jSeparator2;
    private javax.swing.JPopupMenu.Separator jSeparator3;
    private javax.swing.JPopupMenu.Separator jSeparator4;
    private javax.swing.JPopupMenu.Separator jSeparator5;
    /**
     * Footer label handed to Contentloader as its notice label in the constructor.
     */
    private javax.swing.JLabel lblNotice;
    private javax.swing.JMenuItem mailDBSupport;
    /**
     * Split pane handed to Contentloader; menu panels are placed on its left side and content
     * panels on its right side.
     */
    private javax.swing.JSplitPane mainContentPane;
    private javax.swing.JMenuBar mainMenu;
    private javax.swing.JMenuItem miHilfe;
    private javax.swing.JMenuItem mitAbout;
    private javax.swing.JMenuItem mitAll;
    private javax.swing.JMenuItem mitArticle;
    private javax.swing.JMenuItem mitBank;
    private javax.swing.JMenuItem mitBooking;
    private javax.swing.JMenuItem mitClose;
    private javax.swing.JMenuItem mitContact;
    private javax.swing.JMenuItem mitContactPerson;
    private javax.swing.JMenuItem mitCredit;
    private javax.swing.JMenuItem mitDBBackup;
    private javax.swing.JMenuItem mitDeliveryNote;
    private javax.swing.JMenuItem mitFinal;
    private javax.swing.JMenuItem mitForceAccount;
    private javax.swing.JMenuItem mitImport;
    private javax.swing.JMenuItem mitInstallement;
    private javax.swing.JMenuItem mitInvoice;
    private javax.swing.JMenuItem mitInvoiceCorrection;
    private javax.swing.JMenuItem mitLicense;
    private javax.swing.JMenuItem mitMasterdata;
    private javax.swing.JMenuItem mitOffer;
    private javax.swing.JMenuItem mitOrder;
    private javax.swing.JMenuItem mitOwnCompany;
    private javax.swing.JMenuItem mitPrintmodel;
    private javax.swing.JMenuItem mitProject;
    private javax.swing.JMenuItem mitReminder;
    private javax.swing.JMenuItem mitSettings;
    private javax.swing.JMenuItem mitStart;
    private javax.swing.JMenuItem mitSupplier;
    private javax.swing.JMenuItem mitUpdate;
    private javax.swing.JMenuItem mitWhatsNew;
    private javax.swing.JMenu mnSupport;
    private javax.swing.JPanel pnlFooter;
    /**
     * Left and right panels are only the first components of the split pane, filled with the menu
     * colour and white.
     */
    private javax.swing.JPanel pnlLeftContent;
    private javax.swing.JPanel pnlRightContent;
    /**
     * Filled by the generated code and then rebuilt in the constructor as a six-column grid.
     */
    private javax.swing.JToolBar tobToolbar;
    // End of variables declaration//GEN-END:variables

}
