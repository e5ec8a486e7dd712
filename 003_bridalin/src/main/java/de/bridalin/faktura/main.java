/*
 * Builds the main application window: a frame with a toolbar, a menu bar, a split content area and
 * a one-line notice footer, where most buttons and menu items swap in a fresh pair of panels
 * through Contentloader.setContent. The constructor registers the frame in Constants.MAINFRAME,
 * lays out the components, hands the split pane, glass pane and notice label to Contentloader and
 * loads the start panels. Whenever the frame is made visible, a setup wizard checks in turn for an
 * own company contact, a default employee for it and default bank data for it. For each missing
 * item it opens a modal creation dialog and saves the result through the DAO classes and the
 * settings. Document menu entries map to fixed integer order types, and a stored setting picks
 * between a list panel and a management panel for them.
 */
package de.bridalin.faktura;

import de.bridalin.data.bank.Bankdata;
import de.bridalin.data.bank.BankdataDAO;
import de.bridalin.data.contact.Contact;
import de.bridalin.data.contact.ContactDAO;
import de.bridalin.data.employee.Employee;
import de.bridalin.data.employee.EmployeeContact;
import de.bridalin.data.employee.EmployeeContactDAO;
import de.bridalin.data.employee.EmployeeDAO;
import de.bridalin.data.settings.Setting;
import de.bridalin.data.settings.SettingDAO;
import de.bridalin.dlg.bank.dlgCreateBankdataAndBank;
import de.bridalin.dlg.billing.dlgSearchContactAndBillingByType;
import de.bridalin.dlg.contact.dlgCreateContact;
import de.bridalin.dlg.employee.dlgCreateEmployee;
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
import de.bridalin.util.RFEUtil;

import java.util.List;

import javax.swing.JOptionPane;

/**
 * Main window of the application; the constructor stores the new instance in Constants.MAINFRAME,
 * so creating a second instance would overwrite that reference. Every action handler below runs on
 * the Swing event thread and changes the screen only by calling Contentloader or by opening
 * dialogs, never by editing the split pane directly.
 */
public class main extends javax.swing.JFrame {

    
    ///////////////////////////////////////////////////////////////////////////
    // TEST VERSION RELATED CONSTANTS
    ///////////////////////////////////////////////////////////////////////////
    private final String TEST_VERSION_DATE = "2014-08-30";
    private final boolean TEST_VERSION_ACTIVE = false;
    ///////////////////////////////////////////////////////////////////////////
    ///////////////////////////////////////////////////////////////////////////
    
    /**
     * Creates new form main
     */
    public main() {
        // Registered before initComponents and before any panel is created, so any code that reads
        // Constants.MAINFRAME during construction, including the start panels built at the end of
        // this constructor, already finds this frame there.
        Constants.MAINFRAME = this;
        // Must run before the centering below: initComponents ends with pack(), and only after
        // that do getWidth and getHeight return the laid-out size; centering earlier would use 0
        // by 0 and place the window's corner, not its middle, at the screen centre.
        initComponents();
        
        // center on screen
        setLocation(RFEUtil.getCenteringPosition(
                this.getWidth(), this.getHeight()));
        // Resizing is allowed, but the 1100 by 800 pixel minimum set in initComponents still stops
        // the user from shrinking the window below that size.
        setResizable(true);
        setTitle("OptiPreis-Faktura");
        setIconImage(Constants.APP_ICON);
        
        // set initial content
        Contentloader.setGlassPane(this.getGlassPane());
        // All three targets are handed over before the first setContent call below and are never
        // set again in this class, so every later panel swap from the handlers goes into the same
        // split pane, glass pane and footer label.
        Contentloader.setMainContentPane(this.mainContentPane);
        Contentloader.setNoticeLabel(this.lblNotice);
        // Initial screen: the same start menu and start overview pair that the Startseite toolbar
        // button and menu item load later, each time as newly created panel instances.
        Contentloader.setContent(new pnlStartMenu(), 
                new pnlStartOverview());
    }
    
    /**
     * Adds the startup checks to showing the frame. super.setVisible runs first so the frame is on
     * screen before any modal wizard dialog appears; a call with false only hides the frame and
     * skips all checks. The checks run again on every later setVisible(true), but each wizard step
     * opens a dialog only when its data is missing.
     */
    @Override
    public void setVisible(boolean b) {
        super.setVisible(b);
        if (b) {
            // 1. Check test version
            if (this.isVisible()) {
                testVersionAbgelaufen();
            }
            
            // 2. Startwizard
            if (this.isVisible()) {
                // startWizard blocks here while its modal dialogs are open, so setVisible(true)
                // returns only after setup has finished, been skipped because everything exists,
                // or been cancelled.
                startWizard();
            }
        }
    }
    
    /**
     * Runs a three-step setup in fixed order: own company, default employee for that company,
     * default bank data for that company. Steps 2 and 3 both use the own company loaded right
     * after step 1, so the order cannot be changed. Each missing item comes from a modal dialog
     * that is reopened until it yields an object or the user confirms cancelling, which disposes
     * the frame and returns without running later steps.
     */
    private void startWizard() {
        // Set to true by any step that had to create data; it alone decides whether the closing
        // dialog is shown, so a fully configured database starts without any wizard window at all.
        boolean wizardStarted = false;
        // Check if own company exists
        List <Contact> selfList = ContactDAO.getOwnCompanyContactList();
        if (selfList.isEmpty()) {
            wizardStarted = true;
            // create first own company
            JOptionPane.showMessageDialog(
                    null, "Es wurde keine eigene "
                            + "Firma gefunden.\n"
                            + "Starte Erstellung...", "Starteinstellungen", 
                    JOptionPane.INFORMATION_MESSAGE);
            // The loop keeps building a new dialog while getCurrentContact returns null, that is,
            // while the user closes it without a contact. Only an explicit Yes to the cancel
            // question ends the wizard; No, or closing the question window (CLOSED_OPTION), counts
            // as not Yes and reopens the creation dialog.
            Contact ownCompany = null;
            while (ownCompany == null) {
                // A new modal dialog with no owner frame is built on every attempt;
                // setToWizardText is applied before setVisible, which blocks until the user closes
                // the dialog.
                dlgCreateContact dlgOwnCompany = new dlgCreateContact(null, true);
                dlgOwnCompany.setTitle("Eigene Firma erstellen (Schritt 1 von 3)");
                dlgOwnCompany.setToWizardText();
                dlgOwnCompany.setVisible(true);
                ownCompany = dlgOwnCompany.getCurrentContact();
                if (ownCompany == null) {
                    int choice = JOptionPane.showConfirmDialog(null, "Es wurde keine eigene "
                            + "Firma erstellt.\nErstellung wirklich abbrechen?\n"
                            + "Das Programm wird heruntergefahren.",
                            "Erstellung abbrechen?",
                            JOptionPane.YES_NO_OPTION);
                    if (choice == JOptionPane.YES_OPTION) {
                        // Nothing has been saved at this point, so any later run of startWizard
                        // starts again at this first step because the own company list is still
                        // empty.
                        this.dispose();
                        return;
                    }
                }
            }
            // Set contact type
            ownCompany.setContacttype(1);
            // Save...
            ContactDAO.save(ownCompany);
            
            // Set default own company
            Setting defaultOwnCompany = SettingDAO.getDefaultOwnCompany();
            // Stores the new contact's id as text in the default-own-company setting; the lookup
            // right after this block reads it back as an int, so steps 2 and 3 work on this
            // contact. Example: a contact with id 7 is stored as "7" and read back as 7.
            defaultOwnCompany.setValue(String.valueOf(ownCompany.getId()));
            SettingDAO.save(defaultOwnCompany);
        }
        // Runs whether or not step 1 created anything: on an existing installation it loads the
        // contact named in the default setting, which need not be the first entry of selfList.
        // Both later steps use this contact and its id.
        Contact ownCompany = ContactDAO.getContactById(
                SettingDAO.getDefaultOwnCompany().getValueAsInt());
        
        // Check if employee exists
        Employee employeeExists = EmployeeDAO.getDefaultEmployeeByContact(
                ownCompany);
        // Step 2 starts only when no default employee is found for the own company loaded above;
        // an existing one skips straight to the bank data check.
        if (employeeExists == null) {
            wizardStarted = true;
            // create employee
            Employee employee = null;
            // Same retry pattern as step 1: the dialog reopens while getCurrentEmployee returns
            // null, and only a confirmed Yes disposes the frame. The own company saved in step 1
            // stays saved in that case, so a later run begins at this step.
            while (employee == null) {
                dlgCreateEmployee dlgEmployee = new dlgCreateEmployee(null, true);
                dlgEmployee.setTitle("Bearbeiter erstellen (Schritt 2 von 3)");
                dlgEmployee.setToWizardText();
                dlgEmployee.setVisible(true);
                employee = dlgEmployee.getCurrentEmployee();
                if (employee == null) {
                    int choice = JOptionPane.showConfirmDialog(null, "Es wurde kein "
                            + "Ansprechpartner erstellt.\nErstellung wirklich abbrechen?\n"
                            + "Das Programm wird heruntergefahren.",
                            "Erstellung abbrechen?",
                            JOptionPane.YES_NO_OPTION);
                    if (choice == JOptionPane.YES_OPTION) {
                        this.dispose();
                        return;
                    }
                }
            }
            
            // Create employeecontact
            EmployeeContact ec = new EmployeeContact(
                    employee.getId(), ownCompany.getId(), 2);
            // The link record takes the employee id first, the own company id second and a fixed
            // third argument of 2, and is flagged as default data before it is saved.
            ec.setDefaultData(true);
            EmployeeContactDAO.save(ec);
            
            // Update setting
            Setting defaultCreator = SettingDAO.getDefaultCreator();
            // Stored as text like the company id in step 1; for example an employee with id 3
            // becomes "3" in the default creator setting.
            defaultCreator.setValue(String.valueOf(employee.getId()));
            SettingDAO.save(defaultCreator);
        }
        
        // Check if bankdata exists
        Bankdata bankdataExists = BankdataDAO
                .getDefaultBankdataByContactId(ownCompany.getId());
        // Step 3 runs only when no default bank data is found for the own company id; the result
        // of step 2 plays no part in this check.
        if (bankdataExists == null) {
            wizardStarted = true;
            // create bankdata and bank
            Bankdata bankdata = null;
            // Same retry pattern as the earlier steps; a confirmed cancel here leaves the own
            // company and the employee link from the earlier steps saved, so a later run opens
            // only this last dialog.
            while (bankdata == null) {
                dlgCreateBankdataAndBank dlgBankdata = new dlgCreateBankdataAndBank(
                        null, true);
                dlgBankdata.setTitle("Kontodaten erstellen (Schritt 3 von 3)");
                dlgBankdata.setToWizardText();
                dlgBankdata.setVisible(true);
                bankdata = dlgBankdata.getAddedBankdata();
                if (bankdata == null) {
                    int choice = JOptionPane.showConfirmDialog(null, "Es wurde keine "
                            + "Kontodaten erstellt.\nErstellung wirklich abbrechen?\n"
                            + "Das Programm wird heruntergefahren.",
                            "Erstellung abbrechen?",
                            JOptionPane.YES_NO_OPTION);
                    if (choice == JOptionPane.YES_OPTION) {
                        this.dispose();
                        return;
                    }
                }
            }
            
            // The contact id and the default flag are assigned here, after the dialog has closed,
            // so the saved record is tied to the own company id read after step 1 rather than to
            // anything chosen inside the dialog.
            bankdata.setContactId(ownCompany.getId());
            bankdata.setDefaultData(true);
            BankdataDAO.save(bankdata);
        }
        
        // show finishing dialog
        if (wizardStarted) {
            // Reached only if at least one step created data; a run where everything already
            // existed skips it, and a cancelled run has already returned before this point.
            dlgWizardDone dlgDone = new dlgWizardDone(null, true);
            dlgDone.setVisible(true);
        }
    }
    
    private void testVersionAbgelaufen() {
    }
    
    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
// <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Every field is assigned before any of them is configured, so the layout groups and menus
        // below can refer to any component no matter in which order they are built.
        mainContentPane = new javax.swing.JSplitPane();
        pnlRightContent = new javax.swing.JPanel();
        jLabel2 = new javax.swing.JLabel();
        pnlLeftContent = new javax.swing.JPanel();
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

        // Closing the window with the title bar button ends the JVM, the same result as the
        // Beenden menu item's System.exit(0).
        setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
        // Minimum window size of 1100 by 800 pixels, which also bounds the resizable frame when
        // the user drags its edges.
        setMinimumSize(new java.awt.Dimension(1100, 800));
        setPreferredSize(new java.awt.Dimension(950, 600));

        // The left side starts 130 pixels wide; disabling the split pane stops the user from
        // dragging the divider, so that width stays fixed.
        mainContentPane.setDividerLocation(130);
        mainContentPane.setEnabled(false);

        // Heading label of the initial right-hand panel; the layout that follows places it 26
        // pixels from the left edge and 36 from the top.
        jLabel2.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        jLabel2.setText("Faktura");

        javax.swing.GroupLayout pnlRightContentLayout = new javax.swing.GroupLayout(pnlRightContent);
        pnlRightContent.setLayout(pnlRightContentLayout);
        pnlRightContentLayout.setHorizontalGroup(
            pnlRightContentLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlRightContentLayout.createSequentialGroup()
                .addGap(26, 26, 26)
                .addComponent(jLabel2)
                .addContainerGap(742, Short.MAX_VALUE))
        );
        pnlRightContentLayout.setVerticalGroup(
            pnlRightContentLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlRightContentLayout.createSequentialGroup()
                .addGap(36, 36, 36)
                .addComponent(jLabel2)
                .addContainerGap(455, Short.MAX_VALUE))
        );

        mainContentPane.setRightComponent(pnlRightContent);

        // The initial left panel holds no components; its layout only gives it a stretchable
        // preferred size of 129 by 508 pixels.
        javax.swing.GroupLayout pnlLeftContentLayout = new javax.swing.GroupLayout(pnlLeftContent);
        pnlLeftContent.setLayout(pnlLeftContentLayout);
        pnlLeftContentLayout.setHorizontalGroup(
            pnlLeftContentLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 129, Short.MAX_VALUE)
        );
        pnlLeftContentLayout.setVerticalGroup(
            pnlLeftContentLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 508, Short.MAX_VALUE)
        );

        mainContentPane.setLeftComponent(pnlLeftContent);

        // Minimum height of 15 pixels for the footer row, with no minimum width.
        pnlFooter.setMinimumSize(new java.awt.Dimension(0, 15));

        lblNotice.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        // A single space rather than an empty string keeps the label's preferred height at one
        // text line, so the footer row does not collapse to zero height while no notice is shown;
        // the constructor passes this label to Contentloader.
        lblNotice.setText(" ");

        javax.swing.GroupLayout pnlFooterLayout = new javax.swing.GroupLayout(pnlFooter);
        pnlFooter.setLayout(pnlFooterLayout);
        // The notice label stretches across the full footer width between the standard container
        // gaps, so a long notice can use all of the available space.
        pnlFooterLayout.setHorizontalGroup(
            pnlFooterLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlFooterLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(lblNotice, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        pnlFooterLayout.setVerticalGroup(
            pnlFooterLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(lblNotice, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        // Rollover draws button borders only while the mouse is over them; a non-floatable toolbar
        // cannot be dragged out of the frame, so the vertical layout below keeps its fixed top
        // row.
        tobToolbar.setRollover(true);
        tobToolbar.setFloatable(false);

        // Icons are looked up on the classpath; if a path is missing, getResource returns null and
        // the ImageIcon constructor then throws, so frame construction fails. The same holds for
        // every icon loaded below.
        btnHome.setIcon(new javax.swing.ImageIcon(getClass().getResource("/toolbarButtonGraphics/general/Bookmarks16.gif"))); // NOI18N
        btnHome.setText("Startseite");
        // Clicking a non-focusable toolbar button does not take keyboard focus away from the
        // component that had it; every toolbar button in this frame uses the same setting.
        btnHome.setFocusable(false);
        btnHome.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        btnHome.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        // Each anonymous listener only forwards the event to the matching private handler further
        // down, so any change in behavior belongs in those handlers rather than here.
        btnHome.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnHomeActionPerformed(evt);
            }
        });
        tobToolbar.add(btnHome);

        btnNewOffer.setIcon(new javax.swing.ImageIcon(getClass().getResource("/toolbarButtonGraphics/general/Add16.gif"))); // NOI18N
        btnNewOffer.setText("Neues Dokument");
        btnNewOffer.setFocusable(false);
        btnNewOffer.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        btnNewOffer.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnNewOfferActionPerformed(evt);
            }
        });
        tobToolbar.add(btnNewOffer);

        btnNewFrom.setIcon(new javax.swing.ImageIcon(getClass().getResource("/toolbarButtonGraphics/general/Copy16.gif"))); // NOI18N
        btnNewFrom.setText("Kopiere Dokument aus ...");
        btnNewFrom.setFocusable(false);
        btnNewFrom.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        btnNewFrom.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnNewFromActionPerformed(evt);
            }
        });
        tobToolbar.add(btnNewFrom);

        btnNewContact.setIcon(new javax.swing.ImageIcon(getClass().getResource("/toolbarButtonGraphics/general/ComposeMail16.gif"))); // NOI18N
        btnNewContact.setText("Neuen Kunden anlegen");
        btnNewContact.setFocusable(false);
        btnNewContact.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        btnNewContact.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnNewContactActionPerformed(evt);
            }
        });
        tobToolbar.add(btnNewContact);

        btnNewArticle.setIcon(new javax.swing.ImageIcon(getClass().getResource("/toolbarButtonGraphics/general/Preferences16.gif"))); // NOI18N
        btnNewArticle.setText("Neuer Artikel");
        btnNewArticle.setFocusable(false);
        btnNewArticle.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        btnNewArticle.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnNewArticleActionPerformed(evt);
            }
        });
        tobToolbar.add(btnNewArticle);

        btnMasterdataOverview.setIcon(new javax.swing.ImageIcon(getClass().getResource("/toolbarButtonGraphics/general/Zoom16.gif"))); // NOI18N
        btnMasterdataOverview.setText("Stammdaten Übersicht");
        btnMasterdataOverview.setFocusable(false);
        btnMasterdataOverview.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        btnMasterdataOverview.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnMasterdataOverviewActionPerformed(evt);
            }
        });
        tobToolbar.add(btnMasterdataOverview);

        jMenu1.setText("Datei");

        mitStart.setIcon(new javax.swing.ImageIcon(getClass().getResource("/toolbarButtonGraphics/general/Bookmarks16.gif"))); // NOI18N
        mitStart.setText("Startseite");
        mitStart.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mitStartActionPerformed(evt);
            }
        });
        jMenu1.add(mitStart);

        mitImport.setIcon(new javax.swing.ImageIcon(getClass().getResource("/toolbarButtonGraphics/general/Import16.gif"))); // NOI18N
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

        // Ctrl+Q runs the same handler as clicking Beenden, which calls System.exit(0) at once
        // with no save prompt.
        mitClose.setAccelerator(javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_Q, java.awt.event.InputEvent.CTRL_MASK));
        mitClose.setIcon(new javax.swing.ImageIcon(getClass().getResource("/de/bridalin/icons/cancel16.png"))); // NOI18N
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

        // The handlers, not the position in this menu, decide the order type: from top to bottom
        // the items pass -1, 1, 2, 9, 3, 4, 5, 10, 11, 7, 6 and 8 to setDocumentContent, so
        // reordering the entries here does not change which documents each one shows.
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

        // This Übersicht item and the Stammdaten Übersicht toolbar button load the same pair of
        // master data panels through two separate handlers.
        mitMasterdata.setText("Übersicht");
        mitMasterdata.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mitMasterdataActionPerformed(evt);
            }
        });
        jMenu3.add(mitMasterdata);
        jMenu3.add(jSeparator5);

        mitContactPerson.setText("Ansprechpartner");
        mitContactPerson.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mitContactPersonActionPerformed(evt);
            }
        });
        jMenu3.add(mitContactPerson);

        mitArticle.setText("Artikel");
        mitArticle.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mitArticleActionPerformed(evt);
            }
        });
        jMenu3.add(mitArticle);

        mitBank.setText("Banken");
        mitBank.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mitBankActionPerformed(evt);
            }
        });
        jMenu3.add(mitBank);
        jMenu3.add(jSeparator4);

        // Firma, Kunden and Lieferanten share one pair of contact panel classes and differ only in
        // the contact type their handlers pass: 1, 2 and 3 respectively.
        mitOwnCompany.setText("Firma");
        mitOwnCompany.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mitOwnCompanyActionPerformed(evt);
            }
        });
        jMenu3.add(mitOwnCompany);

        mitContact.setText("Kunden");
        mitContact.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mitContactActionPerformed(evt);
            }
        });
        jMenu3.add(mitContact);

        mitSupplier.setText("Lieferanten");
        mitSupplier.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mitSupplierActionPerformed(evt);
            }
        });
        jMenu3.add(mitSupplier);
        jMenu3.add(jSeparator1);

        mitPrintmodel.setText("Druckvorlagen");
        mitPrintmodel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mitPrintmodelActionPerformed(evt);
            }
        });
        jMenu3.add(mitPrintmodel);
        jMenu3.add(jSeparator3);

        mitSettings.setText("Einstellungen");
        mitSettings.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mitSettingsActionPerformed(evt);
            }
        });
        jMenu3.add(mitSettings);

        mainMenu.add(jMenu3);

        // The help menu holds About, License, the nested Support submenu and Update, in the order
        // they are added here.
        jMenu7.setText("?");

        mitAbout.setText("Über...");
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

        mainMenu.add(jMenu7);

        setJMenuBar(mainMenu);

        // The content pane stacks toolbar, split pane and footer vertically with a 2 pixel gap
        // under the toolbar; toolbar and footer keep their preferred heights, so all extra window
        // height goes to the split pane.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // Horizontally the footer and the split pane span the whole width, while the toolbar
        // starts 5 pixels in from the left edge and ends one container gap before the right edge.
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(pnlFooter, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(mainContentPane)
            .addGroup(layout.createSequentialGroup()
                .addGap(5, 5, 5)
                .addComponent(tobToolbar, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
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

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void jMenu2ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jMenu2ActionPerformed
    }//GEN-LAST:event_jMenu2ActionPerformed

    /**
     * Picks the content panel for a document type from the stored setting on every call, so a
     * changed setting takes effect on the next menu click without a restart. Value 1 selects
     * pnlOrderManagement, any other value pnlOrderOverview; the menu panel is pnlOrderMenu in both
     * cases. Example: Rechnungen passes 4, and with the setting at 0 the pair pnlOrderMenu(4) and
     * pnlOrderOverview(4) is loaded.
     */
    private void setDocumentContent(int orderType) {
        if (SettingDAO.getShowListInDocumentMenu().getValueAsInt() == 1) {
            Contentloader.setContent(new pnlOrderMenu(orderType),
                    new pnlOrderManagement(orderType));
        } else {
            Contentloader.setContent(new pnlOrderMenu(orderType),
                    new pnlOrderOverview(orderType));
        }
    }
    
    /**
     * Angebote uses order type 1, the same type that the Neues Dokument and Kopiere Dokument
     * toolbar buttons create documents of.
     */
    private void mitOfferActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_mitOfferActionPerformed
        setDocumentContent(1);
    }//GEN-LAST:event_mitOfferActionPerformed

    /**
     * Kunden shows the contact overview for type 2; the Neuen Kunden anlegen toolbar button uses
     * the same type but opens the creation panel instead of the overview.
     */
    private void mitContactActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_mitContactActionPerformed
        int id = 2; // contacttype 2 = client
        Contentloader.setContent(new pnlContactMenu(id),
                new pnlContactOverview(id));
    }//GEN-LAST:event_mitContactActionPerformed

    /**
     * Ansprechpartner shows the employee panels, the same kind of record the setup wizard creates
     * in its second step.
     */
    private void mitContactPersonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_mitContactPersonActionPerformed
        Contentloader.setContent(new pnlEmployeeMenu(),
                new pnlEmployeeOverview());
    }//GEN-LAST:event_mitContactPersonActionPerformed

    /**
     * The bank list panel takes no type argument, unlike the contact and document panels.
     */
    private void mitBankActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_mitBankActionPerformed
        Contentloader.setContent(new pnlBankMenu(), new pnlBankList());
    }//GEN-LAST:event_mitBankActionPerformed

    /**
     * Each document handler from here on passes only a fixed integer to setDocumentContent; the
     * mapping from menu item to order type exists only in these handlers.
     */
    private void mitOrderActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_mitOrderActionPerformed
        setDocumentContent(2);
    }//GEN-LAST:event_mitOrderActionPerformed

    private void mitDeliveryNoteActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_mitDeliveryNoteActionPerformed
        setDocumentContent(3);
    }//GEN-LAST:event_mitDeliveryNoteActionPerformed

    private void mitInvoiceActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_mitInvoiceActionPerformed
        setDocumentContent(4);
    }//GEN-LAST:event_mitInvoiceActionPerformed

    private void mitInvoiceCorrectionActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_mitInvoiceCorrectionActionPerformed
        setDocumentContent(5);
    }//GEN-LAST:event_mitInvoiceCorrectionActionPerformed

    private void mitReminderActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_mitReminderActionPerformed
        setDocumentContent(6);
    }//GEN-LAST:event_mitReminderActionPerformed

    private void mitCreditActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_mitCreditActionPerformed
        setDocumentContent(7);
    }//GEN-LAST:event_mitCreditActionPerformed

    /**
     * The print model management panel is loaded directly; unlike setDocumentContent, no setting
     * selects the panel here.
     */
    private void mitPrintmodelActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_mitPrintmodelActionPerformed
        Contentloader.setContent(new pnlPrintmodelMenu(), 
                new pnlPrintmodelManagement());
    }//GEN-LAST:event_mitPrintmodelActionPerformed

    /**
     * Same pair as the Startseite toolbar button and the initial screen; new panel instances are
     * created on every click.
     */
    private void mitStartActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_mitStartActionPerformed
        Contentloader.setContent(new pnlStartMenu(), new pnlStartOverview());
    }//GEN-LAST:event_mitStartActionPerformed

    /**
     * Always creates order type 1 whatever screen is open, and opens the creation panel directly
     * instead of calling setDocumentContent, so the list-or-management setting does not apply.
     */
    private void btnNewOfferActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnNewOfferActionPerformed
        int orderType = 1;
        Contentloader.setContent(new pnlOrderMenu(orderType),
                new pnlOrderCreation(orderType));
    }//GEN-LAST:event_btnNewOfferActionPerformed

    /**
     * The About dialog is modal with no owner frame, so it blocks input to this window until it is
     * closed.
     */
    private void mitAboutActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_mitAboutActionPerformed
        dlgAbout dlgA = new dlgAbout(null, true);
        dlgA.setVisible(true);
    }//GEN-LAST:event_mitAboutActionPerformed

    private void mitCloseActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_mitCloseActionPerformed
        // Ends the JVM at once with status 0; this handler closes no window and saves nothing
        // before exiting.
        System.exit(0);
    }//GEN-LAST:event_mitCloseActionPerformed

    /**
     * Opens the creation panel for a contact of type 2 directly, skipping the overview list that
     * the Kunden menu item shows.
     */
    private void btnNewContactActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnNewContactActionPerformed
        int id = 2; // contacttype 2 = client
        Contentloader.setContent(new pnlContactMenu(id),
                new pnlContactCreation(id));
    }//GEN-LAST:event_btnNewContactActionPerformed

    private void mitArticleActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_mitArticleActionPerformed
        Contentloader.setContent(new pnlArticleMenu(),
                new pnlArticleList());
    }//GEN-LAST:event_mitArticleActionPerformed

    /**
     * Neuer Artikel pairs the article menu with pnlArticleCreation, where the Artikel menu item
     * pairs the same menu with pnlArticleList.
     */
    private void btnNewArticleActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnNewArticleActionPerformed
        Contentloader.setContent(new pnlArticleMenu(),
                new pnlArticleCreation());
    }//GEN-LAST:event_btnNewArticleActionPerformed

    /**
     * Opens a modal search dialog and continues only after it closes. A null last selection, for
     * example after closing the dialog without choosing anything, leaves the current screen
     * unchanged; otherwise a type 1 creation panel is opened with that selection and false as
     * extra arguments.
     */
    private void btnNewFromActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnNewFromActionPerformed
        dlgSearchContactAndBillingByType dlg = 
                new dlgSearchContactAndBillingByType(null, true);
        dlg.setVisible(true);
        if (dlg.getLastSelection() != null) {
            Contentloader.setContent(new pnlOrderMenu(1),
                    new pnlOrderCreation(1, dlg.getLastSelection(), false));
        }
    }//GEN-LAST:event_btnNewFromActionPerformed

    /**
     * Firma uses contact type 1, the same type the setup wizard assigns to the own company in its
     * first step.
     */
    private void mitOwnCompanyActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_mitOwnCompanyActionPerformed
        int id = 1; // contacttype 1 = self
        Contentloader.setContent(new pnlContactMenu(id),
                new pnlContactOverview(id));
    }//GEN-LAST:event_mitOwnCompanyActionPerformed

    private void mitForceAccountActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_mitForceAccountActionPerformed
        setDocumentContent(8);
    }//GEN-LAST:event_mitForceAccountActionPerformed

    private void mitBookingActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_mitBookingActionPerformed
        setDocumentContent(9);
    }//GEN-LAST:event_mitBookingActionPerformed

    private void mitInstallementActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_mitInstallementActionPerformed
        setDocumentContent(10);
    }//GEN-LAST:event_mitInstallementActionPerformed

    private void mitFinalActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_mitFinalActionPerformed
        setDocumentContent(11);
    }//GEN-LAST:event_mitFinalActionPerformed

    /**
     * Import loads the XML import menu together with its overview panel; this handler itself reads
     * no files.
     */
    private void mitImportActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_mitImportActionPerformed
        Contentloader.setContent(new pnlXMLImportMenu(), 
                new pnlLexwareImportOverview());
    }//GEN-LAST:event_mitImportActionPerformed

    private void mitSupplierActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_mitSupplierActionPerformed
        int id = 3; // contacttype 3 = supplier
        Contentloader.setContent(new pnlContactMenu(id),
                new pnlContactOverview(id));
    }//GEN-LAST:event_mitSupplierActionPerformed

    /**
     * Einstellungen pairs pnlEmptyMenu with pnlAppSettings; neither class is used anywhere else in
     * this frame.
     */
    private void mitSettingsActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_mitSettingsActionPerformed
        Contentloader.setContent(new pnlEmptyMenu(),
                new pnlAppSettings());
    }//GEN-LAST:event_mitSettingsActionPerformed

    /**
     * Datenbankverwaltung loads the database management menu and overview panels through
     * Contentloader like the other screens.
     */
    private void mitDBBackupActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_mitDBBackupActionPerformed
        Contentloader.setContent(new pnlDBManagementMenu(), 
                new pnlDBManagementOverview());
    }//GEN-LAST:event_mitDBBackupActionPerformed

    /**
     * A new LicenseProperties object is created on every click and passed to the modal license
     * dialog, so each opening of the dialog gets its own properties object.
     */
    private void mitLicenseActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_mitLicenseActionPerformed
        LicenseProperties licProp = new LicenseProperties();
        dlgLicense dlg = new dlgLicense(null, true, licProp);
        dlg.setVisible(true);
    }//GEN-LAST:event_mitLicenseActionPerformed

    private void mitMasterdataActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_mitMasterdataActionPerformed
        Contentloader.setContent(new pnlMasterdataMenu(), 
                new pnlMasterdataOverview());
    }//GEN-LAST:event_mitMasterdataActionPerformed

    private void btnMasterdataOverviewActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnMasterdataOverviewActionPerformed
        Contentloader.setContent(new pnlMasterdataMenu(), 
                new pnlMasterdataOverview());
    }//GEN-LAST:event_btnMasterdataOverviewActionPerformed

    /**
     * Delegates the support mail to faktura_root.mailDBSupport with this frame as argument; this
     * class does nothing else for it.
     */
    private void mailDBSupportActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_mailDBSupportActionPerformed
        faktura_root.mailDBSupport(this);
    }//GEN-LAST:event_mailDBSupportActionPerformed

    /**
     * Zusammenfassung passes -1, the only non-positive order type in this class, and goes through
     * the same setting-based panel choice as the single document types.
     */
    private void mitAllActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_mitAllActionPerformed
        setDocumentContent(-1);
    }//GEN-LAST:event_mitAllActionPerformed

    /**
     * Same panels as mitStartActionPerformed, so the toolbar and the menu route both rebuild the
     * start screen from new instances.
     */
    private void btnHomeActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnHomeActionPerformed
        Contentloader.setContent(new pnlStartMenu(), new pnlStartOverview());
    }//GEN-LAST:event_btnHomeActionPerformed

    /**
     * Unlike the other dialogs opened here, which get null, dlgUpdate receives this frame as its
     * owner; it is modal, so the handler waits until it closes.
     */
    private void mitUpdateActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_mitUpdateActionPerformed
        dlgUpdate dlgU = new dlgUpdate(this, true);
        dlgU.setVisible(true);
    }//GEN-LAST:event_mitUpdateActionPerformed

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton btnHome;
    private javax.swing.JButton btnMasterdataOverview;
    private javax.swing.JButton btnNewArticle;
    private javax.swing.JButton btnNewContact;
    private javax.swing.JButton btnNewFrom;
    private javax.swing.JButton btnNewOffer;
    private javax.swing.JLabel jLabel2;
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
     * Footer label handed to Contentloader as its notice label in the constructor; it starts out
     * holding a single space.
     */
    private javax.swing.JLabel lblNotice;
    private javax.swing.JMenuItem mailDBSupport;
    /**
     * Split pane passed to Contentloader as the main content pane, with its divider fixed at 130
     * pixels from the left.
     */
    private javax.swing.JSplitPane mainContentPane;
    private javax.swing.JMenuBar mainMenu;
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
    private javax.swing.JMenuItem mitReminder;
    private javax.swing.JMenuItem mitSettings;
    private javax.swing.JMenuItem mitStart;
    private javax.swing.JMenuItem mitSupplier;
    private javax.swing.JMenuItem mitUpdate;
    private javax.swing.JMenu mnSupport;
    private javax.swing.JPanel pnlFooter;
    private javax.swing.JPanel pnlLeftContent;
    private javax.swing.JPanel pnlRightContent;
    /**
     * Top toolbar with the six quick-access buttons; it cannot be detached from the frame.
     */
    private javax.swing.JToolBar tobToolbar;
    // End of variables declaration//GEN-END:variables
}
