/*
 * Shows the application's stored settings in an editable Swing panel and writes them back when the
 * save button is pressed. The constructor builds the widgets and fills the icon and country lists,
 * then refresh pulls each value through SettingDAO, BillingTypeDAO, ContactDAO and EmployeeDAO
 * into its widget. The own company and creator picked in search dialogs, the template folder and
 * the billing type list are held in fields between loading and saving, so save writes what the
 * user chose rather than what was read. Saving runs one step per setting in a fixed order.
 * Choosing a creator needs an own company first, and the defaults step keeps prompting until both
 * exist or the user declines.
 */
package de.bridalin.faktura;

import de.bridalin.data.billing.BillingType;
import de.bridalin.data.billing.BillingTypeDAO;
import de.bridalin.data.contact.Contact;
import de.bridalin.data.contact.ContactDAO;
import de.bridalin.data.employee.Employee;
import de.bridalin.data.employee.EmployeeDAO;
import de.bridalin.data.settings.Setting;
import de.bridalin.data.settings.SettingDAO;
import de.bridalin.dlg.contact.dlgSearchContactOwnCompany;
import de.bridalin.dlg.employee.dlgSearchEmployee;
import de.bridalin.general.GeneralFunctions;
import de.bridalin.language.country.Country;
import de.bridalin.language.country.CountryDAO;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

/**
 * Edits made in the widgets stay in memory only; every value is read from its DAO when the panel
 * is built and written back only by save, so nothing reaches storage until the save button is
 * pressed.
 */
public class pnlAppSettings extends javax.swing.JPanel {

    /**
     * Display labels for the icon sets. setIconsData and saveIcons translate between these labels
     * and the stored values "standard" and "blue" through these constants, so renaming a label
     * needs no change to stored data.
     */
    private static final String ICONS_STANDARD_NAME = "Bodenleger";
    private static final String ICONS_BLUE_NAME = "Blau";
    /**
     * Array order sets the combo box order. The first entry is the one shown when the stored icon
     * value matches neither mapping, because a DefaultComboBoxModel built from an array selects
     * its first element.
     */
    private static final String CBX_ICONS_DATA[] = {ICONS_STANDARD_NAME, ICONS_BLUE_NAME};
    /**
     * Sorted once in initElements and used both as the combo box contents and as the lookup list
     * for the stored default country id, so the selected item is always one of these objects.
     */
    private ArrayList<Country> countryList;
    /**
     * Filled by loadIdentifers. saveIdentifers writes the field texts into these same objects and
     * then saves every element, so the list must be loaded before any save.
     */
    private ArrayList<BillingType> billingTypeList;
    /**
     * Creator chosen so far, not yet stored. loadOwnCompany replaces it with the new company's
     * default employee, which may be null; null shows as an empty field and makes saveDefaults ask
     * for a creator.
     */
    private Employee currentCreator;
    /**
     * Own company chosen so far, not yet stored. While it is null, loadCreator and saveDefaults
     * prompt for a company before going on.
     */
    private Contact currentOwnCompany;
    /**
     * Setting objects read once in loadDefaults and reused by saveDefaults, which only changes
     * their values; unlike the other settings they are not fetched again before saving.
     */
    private Setting defaultOwnCompany;
    private Setting defaultCreator;
    /**
     * Print template folder shown in txtTemplatePath. It changes only through the folder chooser,
     * and saveDefaults stores its path.
     */
    private File templateDir;

    /**
     * Creates new pnlAppSettings
     */
    public pnlAppSettings() {
        // Order matters: initComponents creates the widgets, initElements then sets the icon and
        // country models, and refresh selects stored values among those entries, so it has to run
        // last.
        initComponents();
        initElements();
        refresh();
    }

    /**
     * Inits diverse elements
     */
    private void initElements() {
        // Sets the model again over the one from initComponents, so the icon entries are exactly
        // the CBX_ICONS_DATA labels.
        cbxIcons.setModel(new DefaultComboBoxModel(CBX_ICONS_DATA));
        countryList = CountryDAO.getAllCountries();
        // Sorted by Country's natural ordering before the model is built, so the combo box lists
        // countries in that order; the same list object is searched by id in setCountryData.
        Collections.sort(countryList);
        cbxCountry.setModel(new DefaultComboBoxModel(countryList.toArray()));
    }

    /**
     * Loads all settings into the dialog
     */
    private void refresh() {
        // Each step reads its setting fresh from its DAO and overwrites the widget, so calling
        // refresh again would discard unsaved edits. loadIdentifers creates billingTypeList, which
        // saveIdentifers depends on.
        setIconsData();
        setCountryData();
        setMwStData();
        setCurrencyData();
        setCurrencyTextData();
        setNumberDecimalsData();
        setShowListInDocumentMenu();
        loadIdentifers();
        loadDefaults();
    }

    /**
     * DB Icon setting to dialog
     */
    private void setIconsData() {
        // Matching is case-insensitive, so a stored "BLUE" still selects Blau. Any other value
        // leaves the selection on the model's first entry, Bodenleger, which saveIcons would then
        // write back as "standard".
        Setting iconSetting = SettingDAO.getIcons();
        String val = iconSetting.getValue();
        if (val.equalsIgnoreCase("standard")) {
            cbxIcons.setSelectedItem(ICONS_STANDARD_NAME);
        } else if (val.equalsIgnoreCase("blue")) {
            cbxIcons.setSelectedItem(ICONS_BLUE_NAME);
        }
    }

    /**
     * DB Country setting to dialog
     */
    private void setCountryData() {
        Setting countrySetting = SettingDAO.getDefaultCountry();
        // Finds the Country in countryList whose id equals the stored integer, so the combo box
        // holds the same object that saveCountry later reads the id from.
        cbxCountry.setSelectedItem(GeneralFunctions.findObjectById(countryList, countrySetting.getValueAsInt()));
    }

    /**
     * DB VAT setting to dialog
     */
    private void setMwStData() {
        Setting mwstSetting = SettingDAO.getDefaultMwSt();
        // The VAT text is shown exactly as stored; formatting and checking happen only when the
        // field loses focus, in txtMwStFocusLost.
        txtMwSt.setText(mwstSetting.getValue());
    }
    
    /**
     * DB Currencysetting to dialog
     */
    private void setCurrencyData() {
        // The currency length check lives in txtCurrencyFocusLost, not here, so a stored value of
        // any length is shown as it is.
        Setting currencySetting = SettingDAO.getDefaultCurrency();
        txtCurrency.setText(currencySetting.getValue());
    }
    
    /**
     * DB Currency text setting to dialog
     */
    private void setCurrencyTextData() {
        Setting currencyTextSetting = SettingDAO.getDefaultCurrencyText();
        txtCurrencyText.setText(currencyTextSetting.getValue());
    }

    /**
     * DB Position amount decimals number setting to dialog
     */
    private void setNumberDecimalsData() {
        Setting decimalsSetting = SettingDAO.getDefaultNumberOfDecimals();
        // The stored number doubles as the list index: the model holds "0" to "4", so a stored 2
        // selects index 2, shown as "2". Only 0 to 4 fit, since setSelectedIndex rejects an index
        // beyond the list.
        cbxNumberDecimals.setSelectedIndex(decimalsSetting.getValueAsInt());
    }
    
    /**
     * DB document menu setting
     */
    private void setShowListInDocumentMenu() {
        Setting showListInDocumentMenu = SettingDAO.getShowListInDocumentMenu();
        // Only the stored integer 1 ticks the box; 0 or any other number leaves it clear.
        // saveShowListInDocumentMenu writes back "1" or "0".
        cbxShowListInDocumentMenu.setSelected(showListInDocumentMenu.getValueAsInt() == 1);
    }
    
    /**
     * Load identifers to dialog
     */
    private void loadIdentifers() {
        // Ids 1 to 11 pick the billing type each field shows. The same field-to-id pairs appear in
        // saveIdentifers and must stay in step with these, or an identifier would be written to
        // the wrong type.
        billingTypeList = BillingTypeDAO.getBillingTypeList();
        setIdentiferText(txtOfferIdentifer,1);
        setIdentiferText(txtOrderIdentifer,2);
        setIdentiferText(txtDeliveryNoteIdentifer,3);
        setIdentiferText(txtInvoiceIdentifer,4);
        setIdentiferText(txtInvoiceCorretionIdentifer,5);
        setIdentiferText(txtReminderIdentifer,6);
        setIdentiferText(txtCreditIdentifer,7);
        setIdentiferText(txtForceAccountIdentifer, 8);
        setIdentiferText(txtBookingIdentifer, 9);
        setIdentiferText(txtInstallementIdentifer, 10);
        setIdentiferText(txtFinalAccountIdentifer, 11);
    }
    
    /**
     * Load single identifer to dialog
     */
    private void setIdentiferText(JTextField txt, int id) {
        // Looks up the billing type by id in billingTypeList and copies its identifier into the
        // field. The result is cast to BillingType, so the list has to hold BillingType objects
        // with these ids.
        txt.setText(((BillingType) GeneralFunctions.findObjectById(billingTypeList, id)).getIdentifer());
    }
    
    /**
     * Load own company, creator and template dir to dialog
     */
    private void loadDefaults() {
        defaultOwnCompany = SettingDAO.getDefaultOwnCompany();
        // The stored value is a contact id. The contact found is only a candidate until save, and
        // a null result shows as an empty field.
        currentOwnCompany = ContactDAO.getContactById(defaultOwnCompany.getValueAsInt());
        setOwnCompanyData();
        
        defaultCreator = SettingDAO.getDefaultCreator();
        // Looked up by the stored employee id on its own; nothing here checks that this employee
        // belongs to the loaded own company.
        currentCreator = EmployeeDAO.getEmployeeById(defaultCreator.getValueAsInt());
        setCreatorData();
        
        Setting defaultTemplate = SettingDAO.getDefaultPrinttemplateFolder();
        // new File wraps the stored string without checking that the folder exists; the folder
        // chooser later starts from this path.
        templateDir = new File(defaultTemplate.getValue());
        setTemplateDirData();
    }
    
    /**
     * Creator to dialog
     */
    private void setCreatorData() {
        // Text is the object's toString. The field is read-only, so this method and
        // setOwnCompanyData are what change these displays.
        if(currentCreator!=null) {
            txtCreator.setText(currentCreator.toString());
        } else {
            txtCreator.setText("");
        }
    }
    
    /**
     * Own company to dialog
     */
    private void setOwnCompanyData() {
        // Cleared when no company is chosen, so an earlier name does not stay visible after the
        // selection becomes null.
        if(currentOwnCompany!=null) {
            txtOwnCompany.setText(currentOwnCompany.toString());
        } else {
            txtOwnCompany.setText("");
        }
    }

    /**
     * Template dir to dialog
     */
    private void setTemplateDirData() {
        // templateDir comes from new File in loadDefaults or from the chooser, so the empty branch
        // covers only the null case.
        if(templateDir!=null) {
            txtTemplatePath.setText(templateDir.getPath());
        } else {
            txtTemplatePath.setText("");
        }
    }
    
    /**
     * Opens a contact search window for the own company; if a company is selected, the creator
     * is set
     */
    private void loadOwnCompany() {
        // getLastSelection is read as soon as setVisible returns; a null selection counts as no
        // company chosen.
        dlgSearchContactOwnCompany searchContact = new dlgSearchContactOwnCompany(null, true);
        searchContact.setVisible(true);
        // Cancelling keeps the previous own company and creator unchanged and only shows an error
        // notice.
        if (searchContact.getLastSelection() == null) {
            Contentloader.setNoticeText("Keine eigene Firma ausgewählt",Contentloader.ERROR_COLOUR);
            
        } else {
            currentOwnCompany = searchContact.getLastSelection();
            setOwnCompanyData();
            Contentloader.setNoticeText("Eigene Firma '" + currentOwnCompany + "' ausgewählt - es muss ein Bearbeiter ausgewählt werden",Contentloader.OK_COLOUR);
            // A new company replaces the creator with that company's default employee. When it has
            // none, currentCreator becomes null and the creator field is cleared, so saveDefaults
            // will ask for one.
            currentCreator = EmployeeDAO.getDefaultEmployeeByContact(currentOwnCompany);
            if (currentCreator != null) {
                // This notice replaces the one asking for a creator only when a default employee
                // was found.
                Contentloader.setNoticeText("Voreingesteller Ansprechpartner '" + currentCreator + "' ausgewählt ",Contentloader.DEFAULT_COLOUR);
            }
            setCreatorData();
        }
    }

    /**
     * Load creator employee to dialog - an own company must be given
     */
    private void loadCreator() {
        // Loops because loadOwnCompany can end without a choice: each Yes reopens the search, No
        // leaves with an error notice. Example: Yes, cancel the search, Yes, pick a company; the
        // loop runs twice, then the employee search opens.
        while(currentOwnCompany==null) {
            int choice = JOptionPane.showConfirmDialog(null, "Um einen Bearbeiter auszuwählen, muss eine eigene Firma ausgewählt sein. Jetzt eigene Firma auswählen?", "Hinweis", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
            if(choice==JOptionPane.YES_OPTION) {
                loadOwnCompany();
            } else {
                Contentloader.setNoticeText("Keine eigene Firma ausgewählt", Contentloader.ERROR_COLOUR);
                return;
            }
        }
        // The employee search is given the own company, which is why it opens only once
        // currentOwnCompany is non-null.
        dlgSearchEmployee searchCreator = new dlgSearchEmployee(null, true,currentOwnCompany);
        searchCreator.setVisible(true);
        // A null selection keeps the current creator and only shows an error notice.
        if (searchCreator.getLastSelection() == null) {
            Contentloader.setNoticeText("Kein Bearbeiter ausgewählt",Contentloader.ERROR_COLOUR);
        } else {
            currentCreator = searchCreator.getLastSelection();
            setCreatorData();
            Contentloader.setNoticeText("Bearbeiter '" + currentCreator + "' ausgewählt",Contentloader.OK_COLOUR);
        }
    }
    
    /**
     * Save the dialog
     */
    private void save() {
        // Steps run in this order and each stores its setting at once. If saveDefaults stops
        // because the user declines a prompt, every earlier setting has already been stored.
        saveIcons();
        saveCountry();
        saveMwSt();
        saveCurrency();
        saveCurrencyText();
        saveNumberDecimals();
        saveShowListInDocumentMenu();
        saveIdentifers();
        saveDefaults();
        Contentloader.setNoticeText("Einstellungen erfolgreich gespeichert", Contentloader.OK_COLOUR);
    }

    /**
     * Save icons set
     */
    private void saveIcons() {
        Setting iconSetting = SettingDAO.getIcons();
        // The selection comes back as the String label. A label matching neither constant leaves
        // the stored value unchanged, but the setting is still saved.
        String val = (String) cbxIcons.getSelectedItem();
        if (val.equalsIgnoreCase(ICONS_STANDARD_NAME)) {
            iconSetting.setValue("standard");
        } else if (val.equalsIgnoreCase(ICONS_BLUE_NAME)) {
            iconSetting.setValue("blue");
        }
        SettingDAO.save(iconSetting);
    }

    /**
     * Save country
     */
    private void saveCountry() {
        Setting countrySetting = SettingDAO.getDefaultCountry();
        // Reads the id from the selected Country object; the cast needs the model to hold Country
        // objects, as set in initElements.
        int id = ((Country) cbxCountry.getSelectedItem()).getId();
        countrySetting.setValue(String.valueOf(id));
        SettingDAO.save(countrySetting);
    }
    
    /**
     * Save VAT
     */
    private void saveMwSt() {
        Setting mwstSetting = SettingDAO.getDefaultMwSt();
        // Stored as the field text, with no parsing here; the only check on this value is in
        // txtMwStFocusLost.
        mwstSetting.setValue(txtMwSt.getText());
        SettingDAO.save(mwstSetting);
    }
    
    /**
     * Save currency
     */
    private void saveCurrency() {
        Setting currencySetting = SettingDAO.getDefaultCurrency();
        // Stored as typed; the length limit of 1 to 10 characters is enforced only in
        // txtCurrencyFocusLost.
        currencySetting.setValue(txtCurrency.getText());
        SettingDAO.save(currencySetting);
    }
    
    /**
     * Save currency text
     */
    private void saveCurrencyText() {
        Setting currencyTextSetting = SettingDAO.getDefaultCurrencyText();
        // No check is applied to the currency text, so an empty field is stored as empty.
        currencyTextSetting.setValue(txtCurrencyText.getText());
        SettingDAO.save(currencyTextSetting);
    }

    /**
     * Saves the amount number decimals
     */
    private void saveNumberDecimals() {
        Setting numberDecimalsSetting = SettingDAO.getDefaultNumberOfDecimals();
        // The index is stored as the decimals count, the reverse of setNumberDecimalsData: index
        // 3, shown as "3", is stored as "3".
        int decimals = cbxNumberDecimals.getSelectedIndex();
        numberDecimalsSetting.setValue(String.valueOf(decimals));
        SettingDAO.save(numberDecimalsSetting);
    }
    
    /**
     * Saves if list is to be shown in document menu
     */
    private void saveShowListInDocumentMenu() {
        Setting showListInDocumentMenu = SettingDAO.getShowListInDocumentMenu();
        boolean selected = cbxShowListInDocumentMenu.isSelected();
        showListInDocumentMenu.setValue(selected?"1":"0");
        SettingDAO.save(showListInDocumentMenu);
    }
    
    /**
     * Save identifers
     */
    private void saveIdentifers() {
        // Copies each field into the matching BillingType in memory first; nothing reaches the
        // database until the loop below.
        getIdentiferFromText(txtOfferIdentifer,1);
        getIdentiferFromText(txtOrderIdentifer,2);
        getIdentiferFromText(txtDeliveryNoteIdentifer,3);
        getIdentiferFromText(txtInvoiceIdentifer,4);
        getIdentiferFromText(txtInvoiceCorretionIdentifer,5);
        getIdentiferFromText(txtReminderIdentifer,6);
        getIdentiferFromText(txtCreditIdentifer,7);
        getIdentiferFromText(txtForceAccountIdentifer, 8);
        getIdentiferFromText(txtBookingIdentifer, 9);
        getIdentiferFromText(txtInstallementIdentifer, 10);
        getIdentiferFromText(txtFinalAccountIdentifer, 11);
        // Saves every billing type in the list, including any whose id has no field here, with one
        // save call each.
        for(BillingType bType : billingTypeList) {
            BillingTypeDAO.save(bType);
        }
    }

    /**
     * Save single identifer
     */
    private void getIdentiferFromText(JTextField txt, int id) {
        ((BillingType) GeneralFunctions.findObjectById(billingTypeList, id)).setIdentifer(txt.getText());
    }
    
    /**
     * Save the defaults
     */
    private void saveDefaults() {
        // Same prompt loop as in loadCreator, but declining shows a failure notice; none of the
        // defaults are stored until both loops pass.
        while(currentOwnCompany==null) {
            int choice = JOptionPane.showConfirmDialog(null, "Um zu Speichern muss eine eigene Firma ausgewählt sein. Jetzt eigene Firma auswählen?", "Hinweis", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
            if(choice==JOptionPane.YES_OPTION) {
                loadOwnCompany();
            } else {
                Contentloader.setNoticeText("Speichern fehlgeschlagen", Contentloader.ERROR_COLOUR);
                return;
            }
        }
        // loadCreator may itself return without a creator, so this loop asks again. The own
        // company is set by now, so loadCreator goes straight to the employee search.
        while(currentCreator==null) {
            int choice = JOptionPane.showConfirmDialog(null, "Um zu Speichern muss ein Bearbeiter ausgewählt sein. Jetzt Bearbeiter auswählen?", "Hinweis", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
            if(choice==JOptionPane.YES_OPTION) {
                loadCreator();
            } else {
                Contentloader.setNoticeText("Speichern fehlgeschlagen", Contentloader.ERROR_COLOUR);
                return;
            }
        }
        // Ids are stored as decimal strings into the Setting objects kept from loadDefaults;
        // contact id 42 becomes "42".
        defaultOwnCompany.setValue(String.valueOf(currentOwnCompany.getId()));
        defaultCreator.setValue(String.valueOf(currentCreator.getId()));
        SettingDAO.save(defaultOwnCompany);
        SettingDAO.save(defaultCreator);
        // The template folder setting is fetched again rather than kept from loadDefaults, then
        // its value is replaced by the current path.
        Setting defaultTemplateDir = SettingDAO.getDefaultPrinttemplateFolder();
        defaultTemplateDir.setValue(templateDir.getPath());
        SettingDAO.save(defaultTemplateDir);
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // This one popup menu instance is attached to all eleven identifier fields below.
        editingPopupMenu = new de.bridalin.general.EditingPopupMenu();
        lblHeader = new javax.swing.JLabel();
        btnSave = new javax.swing.JButton();
        jTabbedPane1 = new javax.swing.JTabbedPane();
        jPanel1 = new javax.swing.JPanel();
        cbxIcons = new javax.swing.JComboBox<>();
        lblIcons = new javax.swing.JLabel();
        lblCountry = new javax.swing.JLabel();
        cbxCountry = new javax.swing.JComboBox<>();
        lblMwSt = new javax.swing.JLabel();
        lblCurrency = new javax.swing.JLabel();
        txtMwSt = new javax.swing.JTextField();
        txtCurrency = new javax.swing.JTextField();
        jLabel5 = new javax.swing.JLabel();
        lblCurrencyText = new javax.swing.JLabel();
        txtCurrencyText = new javax.swing.JTextField();
        jPanel2 = new javax.swing.JPanel();
        pnlIdentifers = new javax.swing.JPanel();
        lblOffer = new javax.swing.JLabel();
        txtOfferIdentifer = new javax.swing.JTextField();
        lblOrder = new javax.swing.JLabel();
        txtOrderIdentifer = new javax.swing.JTextField();
        lblDevliveryNote = new javax.swing.JLabel();
        txtDeliveryNoteIdentifer = new javax.swing.JTextField();
        lblInvoice = new javax.swing.JLabel();
        txtInvoiceIdentifer = new javax.swing.JTextField();
        lblInvoiceCorretion = new javax.swing.JLabel();
        txtInvoiceCorretionIdentifer = new javax.swing.JTextField();
        lblReminder = new javax.swing.JLabel();
        txtReminderIdentifer = new javax.swing.JTextField();
        lblCredit = new javax.swing.JLabel();
        txtCreditIdentifer = new javax.swing.JTextField();
        lblForceAccount = new javax.swing.JLabel();
        txtForceAccountIdentifer = new javax.swing.JTextField();
        lblBooking = new javax.swing.JLabel();
        txtBookingIdentifer = new javax.swing.JTextField();
        lblInstallement = new javax.swing.JLabel();
        txtInstallementIdentifer = new javax.swing.JTextField();
        lblFinalAccount = new javax.swing.JLabel();
        txtFinalAccountIdentifer = new javax.swing.JTextField();
        pnlCreator = new javax.swing.JPanel();
        txtCreator = new javax.swing.JTextField();
        btnLoadCreator = new javax.swing.JButton();
        txtOwnCompany = new javax.swing.JTextField();
        btnLoadOwnCompany = new javax.swing.JButton();
        lblCreator = new javax.swing.JLabel();
        lblOwnCompany = new javax.swing.JLabel();
        pnlTemplates = new javax.swing.JPanel();
        txtTemplatePath = new javax.swing.JTextField();
        btnLoadTemplatePath = new javax.swing.JButton();
        jPanel3 = new javax.swing.JPanel();
        jLabel2 = new javax.swing.JLabel();
        cbxNumberDecimals = new javax.swing.JComboBox<>();
        cbxShowListInDocumentMenu = new javax.swing.JCheckBox();
        jLabel1 = new javax.swing.JLabel();

        // Header label sits left of the save button in the top row of the panel.
        lblHeader.setFont(new java.awt.Font("Tahoma", 0, 24)); // NOI18N
        lblHeader.setText("Einstellungen");

        // getResource returns null when the image is missing from the classpath, and the ImageIcon
        // cannot then be built, so building the panel depends on this resource.
        btnSave.setIcon(new javax.swing.ImageIcon(getClass().getResource("/toolbarButtonGraphics/general/Save16.gif"))); // NOI18N
        btnSave.setText("Speichern");
        // Pressing the button runs save through btnSaveActionPerformed.
        btnSave.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnSaveActionPerformed(evt);
            }
        });

        // initElements, which runs after this method, sets the model again from CBX_ICONS_DATA.
        cbxIcons.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        // The icon set cannot be changed from the panel; saveIcons still writes back the mapping
        // of whichever entry refresh selected.
        cbxIcons.setEnabled(false);

        lblIcons.setText("Grafiken:");

        lblCountry.setText("Voreingestelltes Land:");

        // initElements sets this model again with the sorted Country list.
        cbxCountry.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));

        lblMwSt.setText("MwSt.:");

        lblCurrency.setText("Währung:");

        // Both text fields are checked when they lose focus rather than on save: VAT in this
        // listener, currency in the next.
        txtMwSt.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                txtMwStFocusLost(evt);
            }
        });

        txtCurrency.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                txtCurrencyFocusLost(evt);
            }
        });

        // A percent sign follows the VAT field, so the field holds only the number.
        jLabel5.setText("%");

        lblCurrencyText.setText("Währungstext:");

        // General tab: labels in one column, inputs in a second, with icons, country, VAT,
        // currency and currency text stacked top to bottom.
        javax.swing.GroupLayout jPanel1Layout = new javax.swing.GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                        .addComponent(lblCurrencyText, javax.swing.GroupLayout.DEFAULT_SIZE, 114, Short.MAX_VALUE)
                        .addComponent(lblCurrency, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(lblMwSt, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addGroup(jPanel1Layout.createSequentialGroup()
                            .addComponent(lblIcons, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addGap(18, 18, 18)))
                    .addComponent(lblCountry))
                .addGap(19, 19, 19)
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(cbxCountry, javax.swing.GroupLayout.PREFERRED_SIZE, 183, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING, false)
                            .addComponent(txtMwSt)
                            .addComponent(txtCurrencyText, javax.swing.GroupLayout.DEFAULT_SIZE, 91, Short.MAX_VALUE)
                            .addComponent(txtCurrency, javax.swing.GroupLayout.DEFAULT_SIZE, 91, Short.MAX_VALUE))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jLabel5))
                    .addComponent(cbxIcons, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.PREFERRED_SIZE, 182, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addContainerGap(417, Short.MAX_VALUE))
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(lblIcons)
                    .addComponent(cbxIcons, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(lblCountry)
                    .addComponent(cbxCountry, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(lblMwSt)
                    .addComponent(txtMwSt, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel5))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(lblCurrency)
                    .addComponent(txtCurrency, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(txtCurrencyText, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(lblCurrencyText))
                .addContainerGap(231, Short.MAX_VALUE))
        );

        // Tabs appear in the order they are added: general settings first, documents second.
        jTabbedPane1.addTab("Allgemein", jPanel1);

        // Identifier fields sit in a titled box on the documents tab; each has a tooltip saying
        // the text is shown before a document number.
        pnlIdentifers.setBorder(javax.swing.BorderFactory.createTitledBorder("Nummernkürzel"));

        lblOffer.setText("Angebot:");

        txtOfferIdentifer.setToolTipText("Dieses Kürzel wird vor der Nummer eines Angebots angezeigt.");
        txtOfferIdentifer.setComponentPopupMenu(editingPopupMenu);

        lblOrder.setText("Auftragsbestätigung:");

        txtOrderIdentifer.setToolTipText("Dieses Kürzel wird vor der Nummer eines Auftrags angezeigt.");
        txtOrderIdentifer.setComponentPopupMenu(editingPopupMenu);

        lblDevliveryNote.setText("Lieferschein:");

        txtDeliveryNoteIdentifer.setToolTipText("Dieses Kürzel wird vor der Nummer eines Lieferscheins angezeigt.");
        txtDeliveryNoteIdentifer.setComponentPopupMenu(editingPopupMenu);

        lblInvoice.setText("Rechnung:");

        txtInvoiceIdentifer.setToolTipText("Dieses Kürzel wird vor der Nummer einer Rechnung angezeigt.");
        txtInvoiceIdentifer.setComponentPopupMenu(editingPopupMenu);

        lblInvoiceCorretion.setText("Rechnungskorrektur:");

        txtInvoiceCorretionIdentifer.setToolTipText("Dieses Kürzel wird vor der Nummer einer Rechnungskorrektur angezeigt.");
        txtInvoiceCorretionIdentifer.setComponentPopupMenu(editingPopupMenu);

        lblReminder.setText("Mahnung:");

        txtReminderIdentifer.setToolTipText("Dieses Kürzel wird vor der Nummer einer Mahnung angezeigt.");
        txtReminderIdentifer.setComponentPopupMenu(editingPopupMenu);

        lblCredit.setText("Gutschrift:");

        txtCreditIdentifer.setToolTipText("Dieses Kürzel wird vor der Nummer einer Gutschrift angezeigt.");
        txtCreditIdentifer.setComponentPopupMenu(editingPopupMenu);

        lblForceAccount.setText("Regiebericht:");

        txtForceAccountIdentifer.setToolTipText("Dieses Kürzel wird vor der Nummer einer Gutschrift angezeigt.");
        txtForceAccountIdentifer.setComponentPopupMenu(editingPopupMenu);

        lblBooking.setText("Bestellung:");

        txtBookingIdentifer.setToolTipText("Dieses Kürzel wird vor der Nummer einer Gutschrift angezeigt.");
        txtBookingIdentifer.setComponentPopupMenu(editingPopupMenu);

        lblInstallement.setText("Abschlagsrechnung:");

        txtInstallementIdentifer.setToolTipText("Dieses Kürzel wird vor der Nummer einer Gutschrift angezeigt.");
        txtInstallementIdentifer.setComponentPopupMenu(editingPopupMenu);

        lblFinalAccount.setText("Schlussrechnung:");

        txtFinalAccountIdentifer.setToolTipText("Dieses Kürzel wird vor der Nummer einer Gutschrift angezeigt.");
        txtFinalAccountIdentifer.setComponentPopupMenu(editingPopupMenu);

        javax.swing.GroupLayout pnlIdentifersLayout = new javax.swing.GroupLayout(pnlIdentifers);
        pnlIdentifers.setLayout(pnlIdentifersLayout);
        // The first seven labels share one column with their 50-pixel fields centred in a second;
        // the last four each form their own row with a stretching gap before the field.
        pnlIdentifersLayout.setHorizontalGroup(
            pnlIdentifersLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlIdentifersLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(pnlIdentifersLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(pnlIdentifersLayout.createSequentialGroup()
                        .addGroup(pnlIdentifersLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(lblOffer)
                            .addComponent(lblOrder)
                            .addComponent(lblDevliveryNote)
                            .addComponent(lblInvoice)
                            .addComponent(lblInvoiceCorretion)
                            .addComponent(lblReminder)
                            .addComponent(lblCredit))
                        .addGap(18, 18, 18)
                        .addGroup(pnlIdentifersLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                            .addComponent(txtCreditIdentifer, javax.swing.GroupLayout.PREFERRED_SIZE, 50, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(txtReminderIdentifer, javax.swing.GroupLayout.PREFERRED_SIZE, 50, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(txtInvoiceCorretionIdentifer, javax.swing.GroupLayout.PREFERRED_SIZE, 50, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(txtInvoiceIdentifer, javax.swing.GroupLayout.PREFERRED_SIZE, 50, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(txtDeliveryNoteIdentifer, javax.swing.GroupLayout.PREFERRED_SIZE, 50, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(txtOrderIdentifer, javax.swing.GroupLayout.PREFERRED_SIZE, 50, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(txtOfferIdentifer, javax.swing.GroupLayout.PREFERRED_SIZE, 50, javax.swing.GroupLayout.PREFERRED_SIZE))
                        .addGap(0, 0, Short.MAX_VALUE))
                    .addGroup(pnlIdentifersLayout.createSequentialGroup()
                        .addComponent(lblForceAccount)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(txtForceAccountIdentifer, javax.swing.GroupLayout.PREFERRED_SIZE, 50, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addGroup(pnlIdentifersLayout.createSequentialGroup()
                        .addComponent(lblBooking)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(txtBookingIdentifer, javax.swing.GroupLayout.PREFERRED_SIZE, 50, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addGroup(pnlIdentifersLayout.createSequentialGroup()
                        .addComponent(lblInstallement)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(txtInstallementIdentifer, javax.swing.GroupLayout.PREFERRED_SIZE, 50, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addGroup(pnlIdentifersLayout.createSequentialGroup()
                        .addComponent(lblFinalAccount)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(txtFinalAccountIdentifer, javax.swing.GroupLayout.PREFERRED_SIZE, 50, javax.swing.GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );
        // Vertically the eleven rows follow the same order as ids 1 to 11 in loadIdentifers.
        pnlIdentifersLayout.setVerticalGroup(
            pnlIdentifersLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlIdentifersLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(pnlIdentifersLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(lblOffer)
                    .addComponent(txtOfferIdentifer, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(pnlIdentifersLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(lblOrder)
                    .addComponent(txtOrderIdentifer, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(pnlIdentifersLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(lblDevliveryNote)
                    .addComponent(txtDeliveryNoteIdentifer, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGap(9, 9, 9)
                .addGroup(pnlIdentifersLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(lblInvoice)
                    .addComponent(txtInvoiceIdentifer, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(pnlIdentifersLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(lblInvoiceCorretion)
                    .addComponent(txtInvoiceCorretionIdentifer, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(pnlIdentifersLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(lblReminder)
                    .addComponent(txtReminderIdentifer, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(pnlIdentifersLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(txtCreditIdentifer, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(lblCredit))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(pnlIdentifersLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(txtForceAccountIdentifer, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(lblForceAccount))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(pnlIdentifersLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(txtBookingIdentifer, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(lblBooking))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(pnlIdentifersLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(txtInstallementIdentifer, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(lblInstallement))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(pnlIdentifersLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(txtFinalAccountIdentifer, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(lblFinalAccount))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Own company and creator fields are read-only; they change only through the two Auswählen
        // buttons, which open the search dialogs.
        pnlCreator.setBorder(javax.swing.BorderFactory.createTitledBorder("Voreingestellte Daten"));

        txtCreator.setEditable(false);

        btnLoadCreator.setText("Auswählen");
        // Opens the creator search through loadCreator, which may first ask for an own company.
        btnLoadCreator.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnLoadCreatorActionPerformed(evt);
            }
        });

        txtOwnCompany.setEditable(false);

        btnLoadOwnCompany.setText("Auswählen");
        // Opens the own company search through loadOwnCompany, which also resets the creator.
        btnLoadOwnCompany.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnLoadOwnCompanyActionPerformed(evt);
            }
        });

        lblCreator.setText("Bearbeiter");

        lblOwnCompany.setText("Eigene Firma");

        javax.swing.GroupLayout pnlCreatorLayout = new javax.swing.GroupLayout(pnlCreator);
        pnlCreator.setLayout(pnlCreatorLayout);
        pnlCreatorLayout.setHorizontalGroup(
            pnlCreatorLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlCreatorLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(pnlCreatorLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, pnlCreatorLayout.createSequentialGroup()
                        .addGroup(pnlCreatorLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                            .addComponent(txtOwnCompany)
                            .addGroup(pnlCreatorLayout.createSequentialGroup()
                                .addComponent(lblCreator)
                                .addGap(0, 202, Short.MAX_VALUE))
                            .addComponent(txtCreator))
                        .addGap(10, 10, 10)
                        .addGroup(pnlCreatorLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(btnLoadCreator)
                            .addComponent(btnLoadOwnCompany)))
                    .addGroup(pnlCreatorLayout.createSequentialGroup()
                        .addComponent(lblOwnCompany)
                        .addGap(0, 0, Short.MAX_VALUE)))
                .addContainerGap())
        );
        // Own company sits above the creator, the order in which loadCreator needs them chosen.
        pnlCreatorLayout.setVerticalGroup(
            pnlCreatorLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlCreatorLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(lblOwnCompany)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(pnlCreatorLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(txtOwnCompany, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(btnLoadOwnCompany))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(lblCreator)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(pnlCreatorLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(txtCreator, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(btnLoadCreator))
                .addContainerGap())
        );

        pnlTemplates.setBorder(javax.swing.BorderFactory.createTitledBorder("Drucktemplates"));

        // Read-only; only the chooser behind the button next to it sets this path.
        txtTemplatePath.setEditable(false);

        btnLoadTemplatePath.setText("Auswählen");
        btnLoadTemplatePath.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnLoadTemplatePathActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout pnlTemplatesLayout = new javax.swing.GroupLayout(pnlTemplates);
        pnlTemplates.setLayout(pnlTemplatesLayout);
        pnlTemplatesLayout.setHorizontalGroup(
            pnlTemplatesLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlTemplatesLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(txtTemplatePath, javax.swing.GroupLayout.PREFERRED_SIZE, 251, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(btnLoadTemplatePath)
                .addContainerGap())
        );
        pnlTemplatesLayout.setVerticalGroup(
            pnlTemplatesLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlTemplatesLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(pnlTemplatesLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(txtTemplatePath, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(btnLoadTemplatePath))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        jPanel3.setBorder(javax.swing.BorderFactory.createTitledBorder("Sonstiges"));

        jLabel2.setText("Nachkommastellen bei Positionen:");

        // Entries "0" to "4" make each index equal its value, which setNumberDecimalsData and
        // saveNumberDecimals rely on.
        cbxNumberDecimals.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "0", "1", "2", "3", "4" }));

        jLabel1.setText("Bei Dokumenten zu Liste anstatt Übersicht wechseln:");

        javax.swing.GroupLayout jPanel3Layout = new javax.swing.GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        jPanel3Layout.setHorizontalGroup(
            jPanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel3Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel3Layout.createSequentialGroup()
                        .addComponent(jLabel2)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(cbxNumberDecimals, javax.swing.GroupLayout.PREFERRED_SIZE, 46, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addGroup(jPanel3Layout.createSequentialGroup()
                        .addComponent(jLabel1)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(cbxShowListInDocumentMenu)
                        .addGap(0, 0, Short.MAX_VALUE))))
        );
        jPanel3Layout.setVerticalGroup(
            jPanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel3Layout.createSequentialGroup()
                .addGap(17, 17, 17)
                .addGroup(jPanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel2)
                    .addComponent(cbxNumberDecimals, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(jPanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                    .addComponent(cbxShowListInDocumentMenu, javax.swing.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                    .addComponent(jLabel1))
                .addContainerGap())
        );

        // Documents tab: identifiers on the left, with defaults, templates and the misc box
        // stacked on the right.
        javax.swing.GroupLayout jPanel2Layout = new javax.swing.GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(pnlIdentifers, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                    .addComponent(pnlCreator, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(pnlTemplates, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jPanel3, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap(101, Short.MAX_VALUE))
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                    .addComponent(pnlIdentifers, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addGroup(jPanel2Layout.createSequentialGroup()
                        .addComponent(pnlCreator, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(pnlTemplates, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(jPanel3, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                .addContainerGap(28, Short.MAX_VALUE))
        );

        jTabbedPane1.addTab("Dokumente", jPanel2);

        // Top row holds the header and save button; the tabbed pane fills the space below.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addGap(10, 10, 10)
                        .addComponent(lblHeader)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(btnSave))
                    .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(jTabbedPane1)))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(lblHeader)
                    .addComponent(btnSave))
                .addGap(18, 18, 18)
                .addComponent(jTabbedPane1)
                .addContainerGap())
        );
    }// </editor-fold>//GEN-END:initComponents

    private void btnSaveActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnSaveActionPerformed
        // Only this handler writes to storage; every other action in the panel changes fields and
        // widgets alone.
        save();
    }//GEN-LAST:event_btnSaveActionPerformed

    private void btnLoadCreatorActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnLoadCreatorActionPerformed
        loadCreator();
    }//GEN-LAST:event_btnLoadCreatorActionPerformed

    private void btnLoadOwnCompanyActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnLoadOwnCompanyActionPerformed
        loadOwnCompany();
    }//GEN-LAST:event_btnLoadOwnCompanyActionPerformed

    private void btnLoadTemplatePathActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnLoadTemplatePathActionPerformed
        // A new chooser each time, starting at the current template folder; only folders can be
        // picked and the all-files filter is removed.
        JFileChooser fc = new JFileChooser();
        fc.setCurrentDirectory(templateDir);
        fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        fc.setAcceptAllFileFilterUsed(false);
        // Cancelling leaves templateDir and the field unchanged; the chosen folder is stored only
        // by save.
        if(fc.showOpenDialog(null)==JFileChooser.APPROVE_OPTION) {
            templateDir = fc.getSelectedFile();
            setTemplateDirData();
        }
    }//GEN-LAST:event_btnLoadTemplatePathActionPerformed

    private void txtMwStFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_txtMwStFocusLost
        // Passes the field, a format pattern and the stored VAT value. In String.format syntax
        // "%,2.2f" gives two decimal places with grouping, so 19 would read 19.00 with the
        // locale's separators. The fallback is read again from the database, not what the field
        // showed when loaded.
        GeneralFunctions.checkIfParseableDoubleAndFormatAlterOtherwise(txtMwSt, "%,2.2f", SettingDAO.getDefaultMwSt().getValue());
    }//GEN-LAST:event_txtMwStFocusLost

    private void txtCurrencyFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_txtCurrencyFocusLost
        // Accepts 1 to 10 characters: "EUR" (3) stays, while an empty field or an 11-character
        // entry shows an error notice and is reset to the currency read again from the database.
        int l = txtCurrency.getText().length();
        if(l==0||l>10) {
            Contentloader.setNoticeText("Ungültige Währung!", Contentloader.ERROR_COLOUR);
            txtCurrency.setText(SettingDAO.getDefaultCurrency().getValue());
        }
    }//GEN-LAST:event_txtCurrencyFocusLost


    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton btnLoadCreator;
    private javax.swing.JButton btnLoadOwnCompany;
    private javax.swing.JButton btnLoadTemplatePath;
    private javax.swing.JButton btnSave;
    /**
     * Holds Country objects after initElements; saveCountry casts the selection back to Country.
     */
    private javax.swing.JComboBox cbxCountry;
    /**
     * Holds the CBX_ICONS_DATA labels as Strings, which saveIcons casts the selection to.
     */
    private javax.swing.JComboBox cbxIcons;
    private javax.swing.JComboBox cbxNumberDecimals;
    /**
     * A checkbox despite the cbx prefix; ticked stands for the stored value 1.
     */
    private javax.swing.JCheckBox cbxShowListInDocumentMenu;
    /**
     * Shared popup menu of the eleven identifier fields.
     */
    private de.bridalin.general.EditingPopupMenu editingPopupMenu;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JTabbedPane jTabbedPane1;
    private javax.swing.JLabel lblBooking;
    private javax.swing.JLabel lblCountry;
    private javax.swing.JLabel lblCreator;
    private javax.swing.JLabel lblCredit;
    private javax.swing.JLabel lblCurrency;
    private javax.swing.JLabel lblCurrencyText;
    private javax.swing.JLabel lblDevliveryNote;
    private javax.swing.JLabel lblFinalAccount;
    private javax.swing.JLabel lblForceAccount;
    private javax.swing.JLabel lblHeader;
    private javax.swing.JLabel lblIcons;
    private javax.swing.JLabel lblInstallement;
    private javax.swing.JLabel lblInvoice;
    private javax.swing.JLabel lblInvoiceCorretion;
    private javax.swing.JLabel lblMwSt;
    private javax.swing.JLabel lblOffer;
    private javax.swing.JLabel lblOrder;
    private javax.swing.JLabel lblOwnCompany;
    private javax.swing.JLabel lblReminder;
    private javax.swing.JPanel pnlCreator;
    private javax.swing.JPanel pnlIdentifers;
    private javax.swing.JPanel pnlTemplates;
    private javax.swing.JTextField txtBookingIdentifer;
    /**
     * Read-only display of currentCreator, kept in step by setCreatorData.
     */
    private javax.swing.JTextField txtCreator;
    private javax.swing.JTextField txtCreditIdentifer;
    private javax.swing.JTextField txtCurrency;
    private javax.swing.JTextField txtCurrencyText;
    private javax.swing.JTextField txtDeliveryNoteIdentifer;
    private javax.swing.JTextField txtFinalAccountIdentifer;
    private javax.swing.JTextField txtForceAccountIdentifer;
    private javax.swing.JTextField txtInstallementIdentifer;
    private javax.swing.JTextField txtInvoiceCorretionIdentifer;
    private javax.swing.JTextField txtInvoiceIdentifer;
    private javax.swing.JTextField txtMwSt;
    private javax.swing.JTextField txtOfferIdentifer;
    private javax.swing.JTextField txtOrderIdentifer;
    /**
     * Read-only display of currentOwnCompany, kept in step by setOwnCompanyData.
     */
    private javax.swing.JTextField txtOwnCompany;
    private javax.swing.JTextField txtReminderIdentifer;
    /**
     * Read-only display of templateDir, kept in step by setTemplateDirData.
     */
    private javax.swing.JTextField txtTemplatePath;
    // End of variables declaration//GEN-END:variables
}
