package de.bridalin.faktura;

import com.toedter.calendar.JDateChooser;

import de.bridalin.data.billing.Billing;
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
import de.bridalin.general.EditingPopupMenu;
import de.bridalin.general.GeneralFunctions;
import de.bridalin.language.country.Country;
import de.bridalin.language.country.CountryDAO;
import de.bridalin.settings.Constants;
import de.bridalin.settings.Session;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SpinnerNumberModel;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class pnlAppSettings extends JPanel {

    //Statics
    private static final String ICONS_STANDARD_NAME = "Bodenleger";
    private static final String ICONS_BLUE_NAME = "Blau";
    
    private static final String[] CBX_ICONS_DATA = new String[] {ICONS_STANDARD_NAME, ICONS_BLUE_NAME};

    private static final long EXAMPLE_ID = 42;
    private static final int BILLING_IDENTIFIER_COLUMN_VARCHAR_LENGTH = 30;

    //Data
    private ArrayList<Country> countryList;
    private ArrayList<BillingType> billingTypeList;

    private Employee currentCreator;
    private Contact currentOwnCompany;

    private Setting defaultOwnCompany;
    private Setting defaultCreator;
    private Setting defaultBillingFormat;
    private Setting resetReminder;
    private File templateDir;

    private Billing exampleBilling;
    private BillingType exampleBillingType;
    private BillingFormatter formatter;

    /** Creates new form pnlAppSettings */
    public pnlAppSettings() {
        initComponents();
        initElements();
        initProVersionLimits();
        refresh();
    }

    public void showTab(int index) {
        tabPanel.setSelectedIndex(index);
    }

    private void initElements() {

        cbxIcons.setModel(new DefaultComboBoxModel<>(CBX_ICONS_DATA));

        countryList = CountryDAO.getAllCountries();
        Collections.sort(countryList);

        cbxCountry.setModel(new DefaultComboBoxModel<>(countryList.toArray()));

        spnIdentifier.addChangeListener(new ChangeListener() {
            @Override
            public void stateChanged(ChangeEvent e) {
                String text = txtBillingFormat.getText();
                text = text.replaceAll("<#*>", getIdentifier());
                txtBillingFormat.setText(text);
                updateExampleBillingFormat();
            }
        });

        spnOfferStartingNumber.addChangeListener(new ChangeListener() {
            @Override
            public void stateChanged(ChangeEvent e) {
                updateExampleBillingFormat();
            }
        });

    }

    private void initProVersionLimits() {
        if (Session.PROGRAM_VERSION != 4) {
            JComponent[] components
                    = new JComponent[]{
                        spnBookingStartingNumber,
                        spnCreditStartingNumber,
                        spnDeliveryNoteStartingNumber,
                        spnFinalAccountStartingNumber,
                        spnForceAccountStartingNumber,
                        spnInstallmentStartingNumber,
                        spnInvoiceCorrectionStartingNumber,
                        spnInvoiceStartingNumber,
                        spnOfferStartingNumber,
                        spnOrderStartingNumber,
                        spnReminderStartingNumber,
                        spnIdentifier,
                        btnType,
                        btnYear4,
                        btnYear2,
                        btnMonth,
                        btnDay,
                        btnIdentifier,
                        spnIdentifier,
                        txtBillingFormat,
                        txtBillingFormatExample,
                        chkResetIdentifier,
                        spnResetIdentifier,
                        dcResetReminder
                    };

            for (JComponent component : components) {
                component.setEnabled(false);
                component.setToolTipText("Diese Funktion steht nur in der PRO-Version zur Verf\u00fcgung");
            }
        }
    }

    private void updateExampleBillingFormat() {
        if (exampleBillingType == null
                || exampleBilling == null
                || formatter == null) {
            return;
        }

        exampleBillingType.setIdentifer(txtOfferIdentifer.getText());
        Long val = (Long) spnOfferStartingNumber.getModel().getValue();
        exampleBillingType.setIdStart(val != null ? val : 0);

        String format = txtBillingFormat.getText();

        formatter.setFormat(format);
        String text = formatter.format(exampleBilling, EXAMPLE_ID + exampleBillingType.getIdStart(), exampleBillingType);

        txtBillingFormatExample.setText(text);
    }

    private void refresh() {
        setIconsData();
        setCountryData();
        setMwStText();
        setCurrencyData();
        setCurrencyTextData();
        setNumberDecimalsData();
        loadIdentifers();
        loadDefaults();
        loadBillingFormat();
    }

    private void setCurrencyData() {
        Setting currencySetting = SettingDAO.getDefaultCurrency();
        txtCurrency2.setText(currencySetting.getValue());
    }

    private void setCurrencyTextData() {
        Setting currencyTextSetting = SettingDAO.getDefaultCurrencyText();
        txtCurrencyText.setText(currencyTextSetting.getValue());
    }

    private void setIconsData() {
        Setting iconSetting = SettingDAO.getIcons();
        String val = iconSetting.getValue();

        if (val.equalsIgnoreCase("standard")) {
            cbxIcons.setSelectedItem(ICONS_STANDARD_NAME);
        } else if (val.equalsIgnoreCase("blue")) {
            cbxIcons.setSelectedItem(ICONS_BLUE_NAME);
        }

    }

    private void setCountryData() {
        Setting countrySetting = SettingDAO.getDefaultCountry();
        cbxCountry.setSelectedItem(GeneralFunctions.findObjectById(countryList, countrySetting.getValueAsInt()));
    }

    private void setMwStText() {
        txtMwSt.setText(SettingDAO.getDefaultMwSt().getValue());
    }

    private void setNumberDecimalsData() {
        Setting decimalsSetting = SettingDAO.getDefaultNumberOfDecimals();
        cbxNumberDecimals.setSelectedIndex(decimalsSetting.getValueAsInt());
    }

    private void loadIdentifers() {
        billingTypeList = BillingTypeDAO.getBillingTypeList();

        setIdentiferText(txtOfferIdentifer, 1);
        setSpinnerValue(spnOfferStartingNumber, 1);

        setIdentiferText(txtOrderIdentifer, 2);
        setSpinnerValue(spnOrderStartingNumber, 2);

        setIdentiferText(txtDeliveryNoteIdentifer, 3);
        setSpinnerValue(spnDeliveryNoteStartingNumber, 3);

        setIdentiferText(txtInvoiceIdentifer, 4);
        setSpinnerValue(spnInvoiceStartingNumber, 4);

        setIdentiferText(txtInvoiceCorretionIdentifer, 5);
        setSpinnerValue(spnInvoiceCorrectionStartingNumber, 5);

        setIdentiferText(txtReminderIdentifer, 6);
        setSpinnerValue(spnReminderStartingNumber, 6);

        setIdentiferText(txtCreditIdentifer, 7);
        setSpinnerValue(spnCreditStartingNumber, 7);

        setIdentiferText(txtForceAccountIdentifer, 8);
        setSpinnerValue(spnForceAccountStartingNumber, 8);

        setIdentiferText(txtBookingIdentifer, 9);
        setSpinnerValue(spnBookingStartingNumber, 9);

        setIdentiferText(txtInstallementIdentifer, 10);
        setSpinnerValue(spnInstallmentStartingNumber, 10);

        setIdentiferText(txtFinalAccountIdentifer, 11);
        setSpinnerValue(spnFinalAccountStartingNumber, 11);
    }

    private void loadBillingFormat() {
        defaultBillingFormat = SettingDAO.getBillingFormat();

        exampleBilling = new Billing();
        exampleBilling.setDate(new Date());

        exampleBillingType = new BillingType(Integer.MAX_VALUE, "TEST", "TEST", Long.MAX_VALUE);

        formatter = new BillingFormatter(defaultBillingFormat.getValue());

        txtBillingFormat.setText(defaultBillingFormat.getValue());
        updateExampleBillingFormat();
    }

    private void setIdentiferText(JTextField txt, int id) {
        txt.setText(
                ((BillingType) GeneralFunctions.findObjectById(billingTypeList, id))
                .getIdentifer());
    }

    private void setSpinnerValue(JSpinner spinner, int id) {
        spinner.getModel().setValue(((BillingType) GeneralFunctions.findObjectById(billingTypeList, id))
                .getIdStart());
    }

    private void loadDefaults() {
        defaultOwnCompany = SettingDAO.getDefaultOwnCompany();
        currentOwnCompany = ContactDAO.getContactById(defaultOwnCompany.getValueAsInt());
        setOwnCompanyData();

        defaultCreator = SettingDAO.getDefaultCreator();
        currentCreator = EmployeeDAO.getEmployeeById(defaultCreator.getValueAsInt());
        setCreatorData();

        Setting defaultTemplate = SettingDAO.getDefaultPrinttemplateFolder();
        templateDir = new File(defaultTemplate.getValue());
        setTemplateDirData();

        resetReminder = SettingDAO.getBillingIdResetReminderDate();
        setResetReminderFromSetting();
    }

    private void setCreatorData() {
        if (currentCreator != null) {
            txtCreator.setText(currentCreator.toString());
        } else {
            txtCreator.setText("");
        }
    }

    private void setOwnCompanyData() {
        if (currentOwnCompany != null) {
            txtOwnCompany.setText(currentOwnCompany.toString());
        } else {
            txtOwnCompany.setText("");
        }
    }

    private void setTemplateDirData() {
        if (templateDir != null) {
            txtTemplatePath.setText(templateDir.getPath());
        } else {
            txtTemplatePath.setText("");
        }
    }

    private void setResetReminderFromSetting() {
        Date date = null;

        if (resetReminder != null) {
            String value = resetReminder.getValue();
            if (!(value == null || value.trim().isEmpty())) {
                SimpleDateFormat sdf = new SimpleDateFormat();
                try {
                    date = sdf.parse(value);
                } catch (ParseException e) {
                }
            }
        }

        dcResetReminder.setDate(date);
    }

    private void loadOwnCompany() {

        dlgSearchContactOwnCompany searchContact = new dlgSearchContactOwnCompany(null, true);
        searchContact.setVisible(true);

        if (searchContact.getLastSelection() == null) {
            Contentloader.setNoticeText("Keine eigene Firma ausgewählt", Contentloader.ERROR_COLOUR);
        } else {
            currentOwnCompany = searchContact.getLastSelection();
            setOwnCompanyData();
            Contentloader.setNoticeText("Eigene Firma '" + currentOwnCompany + "' ausgewählt - es muss ein Bearbeiter ausgewählt werden", Contentloader.OK_COLOUR);

            //Auch voreingestellten ausgwählen
            currentCreator = EmployeeDAO.getDefaultEmployeeByContact(currentOwnCompany);

            if (currentCreator != null) { //Voreingestellte Person geladen
                Contentloader.setNoticeText("Voreingesteller Ansprechpartner '" + currentCreator + "' ausgewählt ", Contentloader.DEFAULT_COLOUR);
            }
            setCreatorData();
        }
    }

    private void loadCreator() {

        while (currentOwnCompany == null) {
            int choice = JOptionPane.showConfirmDialog(null, "Um einen Bearbeiter auszuwählen, muss eine eigene Firma ausgewählt sein. Jetzt eigene Firma auswählen?", "Hinweis", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
            if (choice == JOptionPane.YES_OPTION) {
                loadOwnCompany();
            } else {
                Contentloader.setNoticeText("Keine eigene Firma ausgewählt", Contentloader.ERROR_COLOUR);
                return;
            }

        }

        dlgSearchEmployee searchCreator = new dlgSearchEmployee(null, true, currentOwnCompany);
        searchCreator.setVisible(true);

        if (searchCreator.getLastSelection() == null) {
            Contentloader.setNoticeText("Kein Bearbeiter ausgewählt", Contentloader.ERROR_COLOUR);
        } else {
            currentCreator = searchCreator.getLastSelection();
            setCreatorData();
            Contentloader.setNoticeText("Bearbeiter '" + currentCreator + "' ausgewählt", Contentloader.OK_COLOUR);
        }
    }

    private void save() {
        saveIcons();
        saveCurrency();
        saveCurrencyText();
        saveCountry();
        saveMwSt();
        saveNumberDecimals();
        saveIdentifers();
        saveDefaults();
        saveBillingFormat();
        Contentloader.setNoticeText("Einstellungen erfolgreich gespeichert", Contentloader.OK_COLOUR);
    }

    private void saveIcons() {
        Setting iconSetting = SettingDAO.getIcons();
        String val = (String) cbxIcons.getSelectedItem();

        if (val.equalsIgnoreCase(ICONS_STANDARD_NAME)) {
            iconSetting.setValue("standard");
        } else if (val.equalsIgnoreCase(ICONS_BLUE_NAME)) {
            iconSetting.setValue("blue");
        }

        SettingDAO.save(iconSetting);
    }

    private void saveCurrency() {
        Setting currencySetting = SettingDAO.getDefaultCurrency();
        currencySetting.setValue(txtCurrency2.getText());
        SettingDAO.save(currencySetting);
    }

    private void saveCurrencyText() {
        Setting currencyTextSetting = SettingDAO.getDefaultCurrencyText();
        currencyTextSetting.setValue(txtCurrencyText.getText());
        SettingDAO.save(currencyTextSetting);
    }

    private void saveCountry() {
        Setting countrySetting = SettingDAO.getDefaultCountry();
        int id = ((Country) cbxCountry.getSelectedItem()).getId();
        countrySetting.setValue(String.valueOf(id));
        SettingDAO.save(countrySetting);
    }

    private boolean saveMwSt() {
        try {
            Setting mwstSetting = SettingDAO.getDefaultMwSt();
            double mwst = Double.parseDouble(txtMwSt.getText().replaceAll(",", "\\."));
            mwstSetting.setValue(String.valueOf(mwst));
            SettingDAO.save(mwstSetting);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    private void saveNumberDecimals() {
        Setting numberDecimalsSetting = SettingDAO.getDefaultNumberOfDecimals();
        int decimals = cbxNumberDecimals.getSelectedIndex();
        numberDecimalsSetting.setValue(String.valueOf(decimals));
        SettingDAO.save(numberDecimalsSetting);
    }

    private void saveIdentifers() {
        //Identifier sammeln und in Nummerntypen überschreiben
        getIdentiferFromText(txtOfferIdentifer, 1);
        getIdentiferFromText(txtOrderIdentifer, 2);
        getIdentiferFromText(txtDeliveryNoteIdentifer, 3);
        getIdentiferFromText(txtInvoiceIdentifer, 4);
        getIdentiferFromText(txtInvoiceCorretionIdentifer, 5);
        getIdentiferFromText(txtReminderIdentifer, 6);
        getIdentiferFromText(txtCreditIdentifer, 7);
        getIdentiferFromText(txtForceAccountIdentifer, 8);
        getIdentiferFromText(txtBookingIdentifer, 9);
        getIdentiferFromText(txtInstallementIdentifer, 10);
        getIdentiferFromText(txtFinalAccountIdentifer, 11);

        //Nur bei PRO-Version: Beginnende Nummmern und Nummerngenerierungszurücksetzen
        if (Session.PROGRAM_VERSION == 4) {
            getStartingValueFromSpinner(spnFinalAccountStartingNumber, 11);
            getStartingValueFromSpinner(spnOfferStartingNumber, 1);
            getStartingValueFromSpinner(spnOrderStartingNumber, 2);
            getStartingValueFromSpinner(spnDeliveryNoteStartingNumber, 3);
            getStartingValueFromSpinner(spnInvoiceStartingNumber, 4);
            getStartingValueFromSpinner(spnInvoiceCorrectionStartingNumber, 5);
            getStartingValueFromSpinner(spnReminderStartingNumber, 6);
            getStartingValueFromSpinner(spnCreditStartingNumber, 7);
            getStartingValueFromSpinner(spnForceAccountStartingNumber, 8);
            getStartingValueFromSpinner(spnBookingStartingNumber, 9);
            getStartingValueFromSpinner(spnInstallmentStartingNumber, 10);

            //Reset Nummerngenerierung
            if (chkResetIdentifier.isSelected()) {
                Long wrappedVal = (Long) spnResetIdentifier.getModel().getValue();
                long val = wrappedVal != null ? wrappedVal : 1;
                BillingTypeDAO.setGlobalIdCount(val);
            }
        }

        //Und in DB speichern
        for (BillingType bType : billingTypeList) {
            BillingTypeDAO.save(bType);
        }
    }

    private void saveBillingFormat() {
        if (Session.PROGRAM_VERSION == 4) {
            if (!checkAll()) {
                JOptionPane.showMessageDialog(null, "Format wird nicht gespeichert, da die generierten Nummern zu lang sind.", "Fehler", JOptionPane.ERROR_MESSAGE);
                return;
            }
            defaultBillingFormat.setValue(txtBillingFormat.getText());
            SettingDAO.save(defaultBillingFormat);
        }
    }

    private boolean checkAll() {
        boolean check;

        check = check(spnBookingStartingNumber, txtBookingIdentifer);
        if (!check) {
            return check;
        }

        check = check(spnCreditStartingNumber, txtCreditIdentifer);
        if (!check) {
            return check;
        }

        check = check(spnDeliveryNoteStartingNumber, txtDeliveryNoteIdentifer);
        if (!check) {
            return check;
        }

        check = check(spnFinalAccountStartingNumber, txtFinalAccountIdentifer);
        if (!check) {
            return check;
        }

        check = check(spnForceAccountStartingNumber, txtForceAccountIdentifer);
        if (!check) {
            return check;
        }

        check = check(spnInstallmentStartingNumber, txtInstallementIdentifer);
        if (!check) {
            return check;
        }

        check = check(spnInvoiceCorrectionStartingNumber, txtInvoiceCorretionIdentifer);
        if (!check) {
            return check;
        }

        check = check(spnInvoiceStartingNumber, txtInvoiceIdentifer);
        if (!check) {
            return check;
        }

        check = check(spnOfferStartingNumber, txtOfferIdentifer);
        if (!check) {
            return check;
        }

        check = check(spnOrderStartingNumber, txtOrderIdentifer);
        if (!check) {
            return check;
        }

        check = check(spnReminderStartingNumber, txtReminderIdentifer);
        if (!check) {
            return check;
        }

        return true;
    }

    private boolean check(JSpinner spinner, JTextField txt) {
        Long val = (Long) spinner.getModel().getValue();
        exampleBillingType.setIdStart(val != null ? val : 0);
        exampleBillingType.setIdentifer(txt.getText());

        return formatter.format(exampleBilling, EXAMPLE_ID, exampleBillingType).length() <= BILLING_IDENTIFIER_COLUMN_VARCHAR_LENGTH;
    }

    private void getIdentiferFromText(JTextField txt, int id) {
        ((BillingType) GeneralFunctions.findObjectById(billingTypeList, id))
                .setIdentifer(txt.getText());
    }

    private void getStartingValueFromSpinner(JSpinner spinner, int id) {
        Long val = (Long) spinner.getModel().getValue();
        ((BillingType) GeneralFunctions.findObjectById(billingTypeList, id))
                .setIdStart(val != null ? val : 0);
    }

    private void saveDefaults() {

        while (currentOwnCompany == null) {
            int choice = JOptionPane.showConfirmDialog(null, "Um zu Speichern muss eine eigene Firma ausgewählt sein. Jetzt eigene Firma auswählen?", "Hinweis", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
            if (choice == JOptionPane.YES_OPTION) {
                loadOwnCompany();
            } else {
                Contentloader.setNoticeText("Speichern fehlgeschlagen", Contentloader.ERROR_COLOUR);
                return;
            }
        }

        while (currentCreator == null) {
            int choice = JOptionPane.showConfirmDialog(null, "Um zu Speichern muss ein Bearbeiter ausgewählt sein. Jetzt Bearbeiter auswählen?", "Hinweis", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
            if (choice == JOptionPane.YES_OPTION) {
                loadCreator();
            } else {
                Contentloader.setNoticeText("Speichern fehlgeschlagen", Contentloader.ERROR_COLOUR);
                return;
            }
        }

        defaultOwnCompany.setValue(String.valueOf(currentOwnCompany.getId()));
        defaultCreator.setValue(String.valueOf(currentCreator.getId()));

        SettingDAO.save(defaultOwnCompany);
        SettingDAO.save(defaultCreator);

        Setting defaultTemplateDir = SettingDAO.getDefaultPrinttemplateFolder();
        defaultTemplateDir.setValue(templateDir.getPath());
        SettingDAO.save(defaultTemplateDir);

        SimpleDateFormat sdf = new SimpleDateFormat();
        Date date = dcResetReminder.getDate();
        resetReminder.setValue(date != null ? sdf.format(date) : "");
        SettingDAO.save(resetReminder);
    }

    private void initComponents() {

                editingPopupMenu = new EditingPopupMenu();
                lblHeader = new JLabel();
                btnSave = new JButton();
                tabPanel = new JTabbedPane();
                jPanel1 = new JPanel();
                cbxIcons = new JComboBox<>();
                lblIcons = new JLabel();
                lblCountry = new JLabel();
                cbxCountry = new JComboBox<>();
                jLabel3 = new JLabel();
                txtMwSt = new JTextField();
                lblCurrency = new JLabel();
                txtCurrency2 = new JTextField();
                lblCurrencyText = new JLabel();
                txtCurrencyText = new JTextField();
                jPanel2 = new JPanel();
                pnlIdentifers = new JPanel();
                lblOffer = new JLabel();
                txtOfferIdentifer = new JTextField();
                spnOfferStartingNumber = new JSpinner();
                lblOrder = new JLabel();
                txtOrderIdentifer = new JTextField();
                spnOrderStartingNumber = new JSpinner();
                lblDevliveryNote = new JLabel();
                txtDeliveryNoteIdentifer = new JTextField();
                spnDeliveryNoteStartingNumber = new JSpinner();
                lblInvoice = new JLabel();
                txtInvoiceIdentifer = new JTextField();
                spnInvoiceStartingNumber = new JSpinner();
                lblInvoiceCorretion = new JLabel();
                txtInvoiceCorretionIdentifer = new JTextField();
                spnInvoiceCorrectionStartingNumber = new JSpinner();
                lblReminder = new JLabel();
                txtReminderIdentifer = new JTextField();
                spnReminderStartingNumber = new JSpinner();
                lblCredit = new JLabel();
                txtCreditIdentifer = new JTextField();
                spnCreditStartingNumber = new JSpinner();
                lblForceAccount = new JLabel();
                txtForceAccountIdentifer = new JTextField();
                spnForceAccountStartingNumber = new JSpinner();
                lblBooking = new JLabel();
                txtBookingIdentifer = new JTextField();
                spnBookingStartingNumber = new JSpinner();
                lblInstallement = new JLabel();
                txtInstallementIdentifer = new JTextField();
                spnInstallmentStartingNumber = new JSpinner();
                lblFinalAccount = new JLabel();
                txtFinalAccountIdentifer = new JTextField();
                spnFinalAccountStartingNumber = new JSpinner();
                pnlCreator = new JPanel();
                txtCreator = new JTextField();
                btnLoadCreator = new JButton();
                txtOwnCompany = new JTextField();
                btnLoadOwnCompany = new JButton();
                lblCreator = new JLabel();
                lblOwnCompany = new JLabel();
                pnlTemplates = new JPanel();
                txtTemplatePath = new JTextField();
                btnLoadTemplatePath = new JButton();
                jPanel3 = new JPanel();
                jLabel2 = new JLabel();
                cbxNumberDecimals = new JComboBox<>();
                dcResetReminder = new JDateChooser();
                jLabel4 = new JLabel();
                chkResetIdentifier = new JCheckBox();
                jLabel5 = new JLabel();
                spnResetIdentifier = new JSpinner();
                pnlIdentifierFormat = new JPanel();
                txtBillingFormat = new JTextField();
                txtBillingFormatExample = new JTextField();
                pnlIdentifierFormatButtons = new JPanel();
                btnYear4 = new JButton();
                btnYear2 = new JButton();
                btnMonth = new JButton();
                btnDay = new JButton();
                btnType = new JButton();
                btnIdentifier = new JButton();
                spnIdentifier = new JSpinner();

                setBackground(new Color(255, 255, 255));

                lblHeader.setFont(new Font("Tahoma", 0, 24)); // NOI18N
                lblHeader.setForeground(Constants.MAIN_COLOR);
                lblHeader.setText("Einstellungen");

                btnSave.setIcon(new ImageIcon("./images/icons/blue/speichern.png")); // NOI18N
                btnSave.setText("Speichern");
                btnSave.addActionListener(new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent evt) {
                        btnSaveActionPerformed(evt);
                    }
                });

                jPanel1.setBackground(new Color(255, 255, 255));

                GridBagLayout jPanel1Layout = new GridBagLayout();
                jPanel1Layout.columnWidths = new int[] {100, 100, 200};
                jPanel1Layout.columnWeights = new double[] {0.0, 0.0, 1.0};
                jPanel1Layout.rowWeights = new double[] {0.0, 0.0, 0.0, 0.0, 0.0, 1.0};
                jPanel1.setLayout(jPanel1Layout);

                cbxIcons.setModel(new DefaultComboBoxModel<String>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
                cbxIcons.setEnabled(false);
                GridBagConstraints gridBagConstraints = new GridBagConstraints();
                gridBagConstraints.gridx = 1;
                gridBagConstraints.gridy = 0;
                gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
                gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
                gridBagConstraints.insets = new Insets(5, 5, 5, 5);
                jPanel1.add(cbxIcons, gridBagConstraints);

                lblIcons.setText("Grafiken:");
                gridBagConstraints = new GridBagConstraints();
                gridBagConstraints.gridx = 0;
                gridBagConstraints.gridy = 0;
                gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
                gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
                gridBagConstraints.insets = new Insets(5, 5, 5, 5);
                jPanel1.add(lblIcons, gridBagConstraints);

                lblCountry.setText("Voreingestelltes Land:");
                gridBagConstraints = new GridBagConstraints();
                gridBagConstraints.gridx = 0;
                gridBagConstraints.gridy = 1;
                gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
                gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
                gridBagConstraints.insets = new Insets(5, 5, 5, 5);
                jPanel1.add(lblCountry, gridBagConstraints);

                cbxCountry.setModel(new DefaultComboBoxModel<String>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
                gridBagConstraints = new GridBagConstraints();
                gridBagConstraints.gridx = 1;
                gridBagConstraints.gridy = 1;
                gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
                gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
                gridBagConstraints.insets = new Insets(5, 5, 5, 5);
                jPanel1.add(cbxCountry, gridBagConstraints);

                jLabel3.setText("MwSt. in %:");
                gridBagConstraints = new GridBagConstraints();
                gridBagConstraints.gridx = 0;
                gridBagConstraints.gridy = 2;
                gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
                gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
                gridBagConstraints.insets = new Insets(5, 5, 5, 5);
                jPanel1.add(jLabel3, gridBagConstraints);

                gridBagConstraints = new GridBagConstraints();
                gridBagConstraints.gridx = 1;
                gridBagConstraints.gridy = 2;
                gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
                gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
                gridBagConstraints.insets = new Insets(5, 5, 5, 5);
                jPanel1.add(txtMwSt, gridBagConstraints);

                lblCurrency.setText("Währung:");
                gridBagConstraints = new GridBagConstraints();
                gridBagConstraints.gridx = 0;
                gridBagConstraints.gridy = 3;
                gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
                gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
                gridBagConstraints.insets = new Insets(5, 5, 5, 5);
                jPanel1.add(lblCurrency, gridBagConstraints);

                txtCurrency2.addFocusListener(new FocusAdapter() {
                    @Override
                    public void focusLost(FocusEvent evt) {
                        txtCurrency2FocusLost(evt);
                    }
                });
                gridBagConstraints = new GridBagConstraints();
                gridBagConstraints.gridx = 1;
                gridBagConstraints.gridy = 3;
                gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
                gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
                gridBagConstraints.insets = new Insets(5, 5, 5, 5);
                jPanel1.add(txtCurrency2, gridBagConstraints);

                lblCurrencyText.setText("Währungstext:");
                gridBagConstraints = new GridBagConstraints();
                gridBagConstraints.gridx = 0;
                gridBagConstraints.gridy = 5;
                gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
                gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
                gridBagConstraints.insets = new Insets(5, 5, 5, 5);
                jPanel1.add(lblCurrencyText, gridBagConstraints);

                gridBagConstraints = new GridBagConstraints();
                gridBagConstraints.gridx = 1;
                gridBagConstraints.gridy = 5;
                gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
                gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
                gridBagConstraints.insets = new Insets(5, 5, 5, 5);
                jPanel1.add(txtCurrencyText, gridBagConstraints);

                tabPanel.addTab("Allgemein", jPanel1);

                jPanel2.setBackground(new Color(255, 255, 255));

                pnlIdentifers.setBackground(new Color(255, 255, 255));
                pnlIdentifers.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(Constants.BORDER_COLOR, 2), "Nummernkürzel", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Segoe UI", 1, 12))); // NOI18N

                lblOffer.setText("Angebot:");

                txtOfferIdentifer.setToolTipText("Dieses Kürzel wird vor der Nummer eines Angebots angezeigt.");
                txtOfferIdentifer.setComponentPopupMenu(editingPopupMenu);
                txtOfferIdentifer.addKeyListener(new KeyAdapter() {
                    @Override
                    public void keyReleased(KeyEvent evt) {
                        txtOfferIdentiferKeyReleased(evt);
                    }
                });

                spnOfferStartingNumber.setModel(new SpinnerNumberModel(Long.valueOf(0L), Long.valueOf(0L), null, Long.valueOf(100000L)));

                lblOrder.setText("Auftragsbestätigung:");

                txtOrderIdentifer.setToolTipText("Dieses Kürzel wird vor der Nummer eines Auftrags angezeigt.");
                txtOrderIdentifer.setComponentPopupMenu(editingPopupMenu);

                spnOrderStartingNumber.setModel(new SpinnerNumberModel(Long.valueOf(0L), Long.valueOf(0L), null, Long.valueOf(100000L)));

                lblDevliveryNote.setText("Lieferschein:");

                txtDeliveryNoteIdentifer.setToolTipText("Dieses Kürzel wird vor der Nummer eines Lieferscheins angezeigt.");
                txtDeliveryNoteIdentifer.setComponentPopupMenu(editingPopupMenu);

                spnDeliveryNoteStartingNumber.setModel(new SpinnerNumberModel(Long.valueOf(0L), Long.valueOf(0L), null, Long.valueOf(100000L)));

                lblInvoice.setText("Rechnung:");

                txtInvoiceIdentifer.setToolTipText("Dieses Kürzel wird vor der Nummer einer Rechnung angezeigt.");
                txtInvoiceIdentifer.setComponentPopupMenu(editingPopupMenu);

                spnInvoiceStartingNumber.setModel(new SpinnerNumberModel(Long.valueOf(0L), Long.valueOf(0L), null, Long.valueOf(100000L)));

                lblInvoiceCorretion.setText("Rechnungskorrektur:");

                txtInvoiceCorretionIdentifer.setToolTipText("Dieses Kürzel wird vor der Nummer einer Rechnungskorrektur angezeigt.");
                txtInvoiceCorretionIdentifer.setComponentPopupMenu(editingPopupMenu);

                spnInvoiceCorrectionStartingNumber.setModel(new SpinnerNumberModel(Long.valueOf(0L), Long.valueOf(0L), null, Long.valueOf(100000L)));

                lblReminder.setText("Mahnung:");

                txtReminderIdentifer.setToolTipText("Dieses Kürzel wird vor der Nummer einer Mahnung angezeigt.");
                txtReminderIdentifer.setComponentPopupMenu(editingPopupMenu);

                spnReminderStartingNumber.setModel(new SpinnerNumberModel(Long.valueOf(0L), Long.valueOf(0L), null, Long.valueOf(100000L)));

                lblCredit.setText("Gutschrift:");

                txtCreditIdentifer.setToolTipText("Dieses Kürzel wird vor der Nummer einer Gutschrift angezeigt.");
                txtCreditIdentifer.setComponentPopupMenu(editingPopupMenu);

                spnCreditStartingNumber.setModel(new SpinnerNumberModel(Long.valueOf(0L), Long.valueOf(0L), null, Long.valueOf(100000L)));

                lblForceAccount.setText("Regiebericht:");

                txtForceAccountIdentifer.setToolTipText("Dieses Kürzel wird vor der Nummer einer Gutschrift angezeigt.");
                txtForceAccountIdentifer.setComponentPopupMenu(editingPopupMenu);

                spnForceAccountStartingNumber.setModel(new SpinnerNumberModel(Long.valueOf(0L), Long.valueOf(0L), null, Long.valueOf(100000L)));

                lblBooking.setText("Bestellung:");

                txtBookingIdentifer.setToolTipText("Dieses Kürzel wird vor der Nummer einer Gutschrift angezeigt.");
                txtBookingIdentifer.setComponentPopupMenu(editingPopupMenu);

                spnBookingStartingNumber.setModel(new SpinnerNumberModel(Long.valueOf(0L), Long.valueOf(0L), null, Long.valueOf(100000L)));

                lblInstallement.setText("Abschlagsrechnung:");

                txtInstallementIdentifer.setToolTipText("Dieses Kürzel wird vor der Nummer einer Gutschrift angezeigt.");
                txtInstallementIdentifer.setComponentPopupMenu(editingPopupMenu);

                spnInstallmentStartingNumber.setModel(new SpinnerNumberModel(Long.valueOf(0L), Long.valueOf(0L), null, Long.valueOf(100000L)));

                lblFinalAccount.setText("Schlussrechnung:");

                txtFinalAccountIdentifer.setToolTipText("Dieses Kürzel wird vor der Nummer einer Gutschrift angezeigt.");
                txtFinalAccountIdentifer.setComponentPopupMenu(editingPopupMenu);

                spnFinalAccountStartingNumber.setModel(new SpinnerNumberModel(Long.valueOf(0L), Long.valueOf(0L), null, Long.valueOf(100000L)));

                GroupLayout pnlIdentifersLayout = new GroupLayout(pnlIdentifers);
                pnlIdentifers.setLayout(pnlIdentifersLayout);
                pnlIdentifersLayout.setHorizontalGroup(
                    pnlIdentifersLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(pnlIdentifersLayout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(pnlIdentifersLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(pnlIdentifersLayout.createSequentialGroup()
                                .addGroup(pnlIdentifersLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addComponent(lblOffer)
                                    .addComponent(lblOrder)
                                    .addComponent(lblDevliveryNote)
                                    .addComponent(lblInvoice)
                                    .addComponent(lblInvoiceCorretion)
                                    .addComponent(lblReminder)
                                    .addComponent(lblCredit))
                                .addGap(18, 18, 18)
                                .addGroup(pnlIdentifersLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                                    .addComponent(txtCreditIdentifer, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                                    .addComponent(txtReminderIdentifer, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                                    .addComponent(txtInvoiceCorretionIdentifer, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                                    .addComponent(txtInvoiceIdentifer, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                                    .addComponent(txtDeliveryNoteIdentifer, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                                    .addComponent(txtOrderIdentifer, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                                    .addComponent(txtOfferIdentifer, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                                    .addComponent(txtForceAccountIdentifer, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                                    .addComponent(txtBookingIdentifer, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                                    .addComponent(txtInstallementIdentifer, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                                    .addComponent(txtFinalAccountIdentifer, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)))
                            .addComponent(lblFinalAccount)
                            .addComponent(lblInstallement)
                            .addComponent(lblBooking)
                            .addComponent(lblForceAccount))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(pnlIdentifersLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(spnOfferStartingNumber, GroupLayout.DEFAULT_SIZE, 168, Short.MAX_VALUE)
                            .addComponent(spnOrderStartingNumber, GroupLayout.Alignment.TRAILING)
                            .addComponent(spnInvoiceStartingNumber, GroupLayout.Alignment.TRAILING)
                            .addComponent(spnInvoiceCorrectionStartingNumber, GroupLayout.Alignment.TRAILING)
                            .addComponent(spnReminderStartingNumber, GroupLayout.Alignment.TRAILING)
                            .addComponent(spnCreditStartingNumber, GroupLayout.Alignment.TRAILING)
                            .addComponent(spnForceAccountStartingNumber, GroupLayout.Alignment.TRAILING)
                            .addComponent(spnBookingStartingNumber, GroupLayout.Alignment.TRAILING)
                            .addComponent(spnInstallmentStartingNumber, GroupLayout.Alignment.TRAILING)
                            .addComponent(spnFinalAccountStartingNumber, GroupLayout.Alignment.TRAILING)
                            .addComponent(spnDeliveryNoteStartingNumber, GroupLayout.Alignment.TRAILING))
                        .addContainerGap())
                );
                pnlIdentifersLayout.setVerticalGroup(
                    pnlIdentifersLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(pnlIdentifersLayout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(pnlIdentifersLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(lblOffer)
                            .addComponent(txtOfferIdentifer, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(spnOfferStartingNumber, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(pnlIdentifersLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(lblOrder)
                            .addComponent(txtOrderIdentifer, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(spnOrderStartingNumber, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(pnlIdentifersLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(lblDevliveryNote)
                            .addComponent(txtDeliveryNoteIdentifer, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(spnDeliveryNoteStartingNumber, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addGap(9, 9, 9)
                        .addGroup(pnlIdentifersLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(lblInvoice)
                            .addComponent(txtInvoiceIdentifer, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(spnInvoiceStartingNumber, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(pnlIdentifersLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(lblInvoiceCorretion)
                            .addComponent(txtInvoiceCorretionIdentifer, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(spnInvoiceCorrectionStartingNumber, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(pnlIdentifersLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(lblReminder)
                            .addComponent(txtReminderIdentifer, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(spnReminderStartingNumber, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(pnlIdentifersLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(txtCreditIdentifer, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(lblCredit)
                            .addComponent(spnCreditStartingNumber, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(pnlIdentifersLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(txtForceAccountIdentifer, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(lblForceAccount)
                            .addComponent(spnForceAccountStartingNumber, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(pnlIdentifersLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(txtBookingIdentifer, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(lblBooking)
                            .addComponent(spnBookingStartingNumber, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(pnlIdentifersLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(txtInstallementIdentifer, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(lblInstallement)
                            .addComponent(spnInstallmentStartingNumber, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(pnlIdentifersLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(txtFinalAccountIdentifer, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(lblFinalAccount)
                            .addComponent(spnFinalAccountStartingNumber, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                );

                pnlCreator.setBackground(new Color(255, 255, 255));
                pnlCreator.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(Constants.BORDER_COLOR, 2), "Voreingestellte Daten", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Segoe UI", 1, 12))); // NOI18N

                txtCreator.setEditable(false);

                btnLoadCreator.setText("Auswählen");
                btnLoadCreator.addActionListener(new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent evt) {
                        btnLoadCreatorActionPerformed(evt);
                    }
                });

                txtOwnCompany.setEditable(false);

                btnLoadOwnCompany.setText("Auswählen");
                btnLoadOwnCompany.addActionListener(new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent evt) {
                        btnLoadOwnCompanyActionPerformed(evt);
                    }
                });

                lblCreator.setText("Bearbeiter");

                lblOwnCompany.setText("Eigene Firma");

                GroupLayout pnlCreatorLayout = new GroupLayout(pnlCreator);
                pnlCreator.setLayout(pnlCreatorLayout);
                pnlCreatorLayout.setHorizontalGroup(
                    pnlCreatorLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(pnlCreatorLayout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(pnlCreatorLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(GroupLayout.Alignment.TRAILING, pnlCreatorLayout.createSequentialGroup()
                                .addGroup(pnlCreatorLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                    .addComponent(txtOwnCompany)
                                    .addGroup(pnlCreatorLayout.createSequentialGroup()
                                        .addComponent(lblCreator)
                                        .addGap(0, 197, Short.MAX_VALUE))
                                    .addComponent(txtCreator))
                                .addGap(10, 10, 10)
                                .addGroup(pnlCreatorLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addComponent(btnLoadCreator)
                                    .addComponent(btnLoadOwnCompany)))
                            .addGroup(pnlCreatorLayout.createSequentialGroup()
                                .addComponent(lblOwnCompany)
                                .addGap(0, 0, Short.MAX_VALUE)))
                        .addContainerGap())
                );
                pnlCreatorLayout.setVerticalGroup(
                    pnlCreatorLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(pnlCreatorLayout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(lblOwnCompany)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(pnlCreatorLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(txtOwnCompany, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(btnLoadOwnCompany))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(lblCreator)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(pnlCreatorLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(txtCreator, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(btnLoadCreator))
                        .addContainerGap())
                );

                pnlTemplates.setBackground(new Color(255, 255, 255));
                pnlTemplates.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(Constants.BORDER_COLOR, 2), "Drucktemplates", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Segoe UI", 1, 12))); // NOI18N

                txtTemplatePath.setEditable(false);

                btnLoadTemplatePath.setText("Auswählen");
                btnLoadTemplatePath.addActionListener(new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent evt) {
                        btnLoadTemplatePathActionPerformed(evt);
                    }
                });

                GroupLayout pnlTemplatesLayout = new GroupLayout(pnlTemplates);
                pnlTemplates.setLayout(pnlTemplatesLayout);
                pnlTemplatesLayout.setHorizontalGroup(
                    pnlTemplatesLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(pnlTemplatesLayout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(txtTemplatePath, GroupLayout.PREFERRED_SIZE, 251, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(btnLoadTemplatePath)
                        .addContainerGap())
                );
                pnlTemplatesLayout.setVerticalGroup(
                    pnlTemplatesLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(pnlTemplatesLayout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(pnlTemplatesLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(txtTemplatePath, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(btnLoadTemplatePath))
                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                );

                jPanel3.setBackground(new Color(255, 255, 255));
                jPanel3.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(Constants.BORDER_COLOR, 2), "Sonstiges", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Segoe UI", 1, 12))); // NOI18N

                jLabel2.setText("Nachkommastellen bei Positionen:");

                cbxNumberDecimals.setModel(new DefaultComboBoxModel<String>(new String[] { "0", "1", "2", "3", "4" }));

                dcResetReminder.setIcon(new ImageIcon("./images/icons/blue/kalender.png")); // NOI18N

                jLabel4.setText("Rücksetzerinnerung:");

                chkResetIdentifier.setText("auf");
                chkResetIdentifier.setToolTipText("Für Laufnummergenerierung");
                chkResetIdentifier.setOpaque(false);
                chkResetIdentifier.addActionListener(new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent evt) {
                        chkResetIdentifierActionPerformed(evt);
                    }
                });

                jLabel5.setText("Dokumentanzahl zurücksetzen");
                jLabel5.setToolTipText("Für Laufnummergenerierung");

                spnResetIdentifier.setModel(new SpinnerNumberModel(Long.valueOf(0L), Long.valueOf(0L), null, Long.valueOf(1L)));
                spnResetIdentifier.setToolTipText("Für Laufnummergenerierung");
                spnResetIdentifier.setEnabled(false);

                GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
                jPanel3.setLayout(jPanel3Layout);
                jPanel3Layout.setHorizontalGroup(
                    jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel3Layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(jPanel3Layout.createSequentialGroup()
                                .addComponent(jLabel4, GroupLayout.PREFERRED_SIZE, 161, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(dcResetReminder, GroupLayout.PREFERRED_SIZE, 163, GroupLayout.PREFERRED_SIZE))
                            .addGroup(jPanel3Layout.createSequentialGroup()
                                .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addGroup(jPanel3Layout.createSequentialGroup()
                                        .addComponent(jLabel5)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(chkResetIdentifier))
                                    .addComponent(jLabel2))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addComponent(cbxNumberDecimals, GroupLayout.PREFERRED_SIZE, 46, GroupLayout.PREFERRED_SIZE)
                                    .addComponent(spnResetIdentifier, GroupLayout.PREFERRED_SIZE, 164, GroupLayout.PREFERRED_SIZE))
                                .addGap(0, 0, Short.MAX_VALUE)))
                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                );
                jPanel3Layout.setVerticalGroup(
                    jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel3Layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                            .addComponent(cbxNumberDecimals, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel2, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                            .addComponent(spnResetIdentifier, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(jLabel5, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(chkResetIdentifier, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jLabel4, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                            .addComponent(dcResetReminder, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                );

                pnlIdentifierFormat.setBackground(new Color(255, 255, 255));
                pnlIdentifierFormat.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(Constants.BORDER_COLOR, 2), "Nummernmuster", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Segoe UI", 1, 12))); // NOI18N

                GridBagLayout pnlIdentifierFormatLayout = new GridBagLayout();
                pnlIdentifierFormatLayout.columnWidths = new int[] {200, 200};
                pnlIdentifierFormatLayout.columnWeights = new double[] {1.0, 1.0};
                pnlIdentifierFormatLayout.rowWeights = new double[] {0.0, 1.0};
                pnlIdentifierFormat.setLayout(pnlIdentifierFormatLayout);

                txtBillingFormat.setToolTipText("Text über Schaltflächen oder manuell eingeben");
                txtBillingFormat.addKeyListener(new KeyAdapter() {
                    @Override
                    public void keyReleased(KeyEvent evt) {
                        txtBillingFormatKeyReleased(evt);
                    }
                });
                gridBagConstraints = new GridBagConstraints();
                gridBagConstraints.gridx = 0;
                gridBagConstraints.gridy = 0;
                gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
                gridBagConstraints.insets = new Insets(5, 5, 5, 5);
                pnlIdentifierFormat.add(txtBillingFormat, gridBagConstraints);

                txtBillingFormatExample.setEditable(false);
                gridBagConstraints = new GridBagConstraints();
                gridBagConstraints.gridx = 1;
                gridBagConstraints.gridy = 0;
                gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
                gridBagConstraints.insets = new Insets(5, 5, 5, 5);
                pnlIdentifierFormat.add(txtBillingFormatExample, gridBagConstraints);

                pnlIdentifierFormatButtons.setOpaque(false);

                btnYear4.setText("Jahr (4-stllg.)");
                btnYear4.addActionListener(new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent evt) {
                        btnYear4ActionPerformed(evt);
                    }
                });
                pnlIdentifierFormatButtons.add(btnYear4);

                btnYear2.setText("Jahr (2-stllg.)");
                btnYear2.addActionListener(new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent evt) {
                        btnYear2ActionPerformed(evt);
                    }
                });
                pnlIdentifierFormatButtons.add(btnYear2);

                btnMonth.setText("Monat");
                btnMonth.addActionListener(new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent evt) {
                        btnMonthActionPerformed(evt);
                    }
                });
                pnlIdentifierFormatButtons.add(btnMonth);

                btnDay.setText("Tag");
                btnDay.addActionListener(new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent evt) {
                        btnDayActionPerformed(evt);
                    }
                });
                pnlIdentifierFormatButtons.add(btnDay);

                btnType.setText("Nummernkürzel");
                btnType.addActionListener(new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent evt) {
                        btnTypeActionPerformed(evt);
                    }
                });
                pnlIdentifierFormatButtons.add(btnType);

                btnIdentifier.setText("Laufnummer");
                btnIdentifier.addActionListener(new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent evt) {
                        btnIdentifierActionPerformed(evt);
                    }
                });
                pnlIdentifierFormatButtons.add(btnIdentifier);

                spnIdentifier.setModel(new SpinnerNumberModel(1, 1, 9, 1));
                spnIdentifier.setToolTipText("Laufnummerlänge");
                pnlIdentifierFormatButtons.add(spnIdentifier);

                gridBagConstraints = new GridBagConstraints();
                gridBagConstraints.gridx = 0;
                gridBagConstraints.gridy = 1;
                gridBagConstraints.gridwidth = 2;
                gridBagConstraints.fill = GridBagConstraints.BOTH;
                pnlIdentifierFormat.add(pnlIdentifierFormatButtons, gridBagConstraints);

                GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
                jPanel2.setLayout(jPanel2Layout);
                jPanel2Layout.setHorizontalGroup(
                    jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel2Layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                            .addComponent(pnlIdentifers, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(pnlIdentifierFormat, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE))
                        .addGap(18, 18, 18)
                        .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(pnlCreator, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jPanel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(pnlTemplates, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addContainerGap(243, Short.MAX_VALUE))
                );
                jPanel2Layout.setVerticalGroup(
                    jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel2Layout.createSequentialGroup()
                        .addGap(16, 16, 16)
                        .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(jPanel2Layout.createSequentialGroup()
                                .addComponent(pnlIdentifers, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(pnlIdentifierFormat, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE))
                            .addGroup(jPanel2Layout.createSequentialGroup()
                                .addComponent(pnlCreator, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(pnlTemplates, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(jPanel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                );

                tabPanel.addTab("Dokumente", jPanel2);

                GroupLayout layout = new GroupLayout(this);
                setLayout(layout);
                layout.setHorizontalGroup(
                    layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(layout.createSequentialGroup()
                                .addGap(10, 10, 10)
                                .addComponent(lblHeader)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(btnSave))
                            .addGroup(layout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(tabPanel)))
                        .addContainerGap())
                );
                layout.setVerticalGroup(
                    layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(lblHeader)
                            .addComponent(btnSave))
                        .addGap(18, 18, 18)
                        .addComponent(tabPanel)
                        .addContainerGap())
                );
            }

    private void btnSaveActionPerformed(ActionEvent evt) {
        save();
    }

    private void btnLoadCreatorActionPerformed(ActionEvent evt) {
        loadCreator();
    }

    private void btnLoadOwnCompanyActionPerformed(ActionEvent evt) {
        loadOwnCompany();
    }

    private void btnLoadTemplatePathActionPerformed(ActionEvent evt) {
        JFileChooser fc = new JFileChooser();
        fc.setCurrentDirectory(templateDir);
        fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        fc.setAcceptAllFileFilterUsed(false);

        if (fc.showOpenDialog(null) == JFileChooser.APPROVE_OPTION) {
            templateDir = fc.getSelectedFile();
            setTemplateDirData();
        }

    }

    private void addFormat(String format) {
        String text = txtBillingFormat.getText();
        txtBillingFormat.setText(text + format);

        updateExampleBillingFormat();
    }

    private void btnYear4ActionPerformed(ActionEvent evt) {
        addFormat("<yyyy>");
    }

    private void btnYear2ActionPerformed(ActionEvent evt) {
        addFormat("<yy>");
    }

    private void btnMonthActionPerformed(ActionEvent evt) {
        addFormat("<mm>");
    }

    private void btnDayActionPerformed(ActionEvent evt) {
        addFormat("<dd>");
    }

    private void btnTypeActionPerformed(ActionEvent evt) {
        addFormat("<typ>");
    }

    private String getIdentifier() {
        Integer val = (Integer) spnIdentifier.getModel().getValue();
        return BillingFormatter.getIdentifier(val != null ? val : 1);
    }

    private void btnIdentifierActionPerformed(ActionEvent evt) {
        addFormat(getIdentifier());
    }

    private void txtBillingFormatKeyReleased(KeyEvent evt) {
        updateExampleBillingFormat();
    }

    private void txtOfferIdentiferKeyReleased(KeyEvent evt) {
        updateExampleBillingFormat();
    }

    private void chkResetIdentifierActionPerformed(ActionEvent evt) {
        spnResetIdentifier.setEnabled(chkResetIdentifier.isSelected());
    }

    private void txtCurrency2FocusLost(FocusEvent evt) {
        int l = txtCurrency2.getText().length();

        if (l == 0 || l > 10) {
            Contentloader.setNoticeText("Ungültige Währung!", Contentloader.ERROR_COLOUR);
            txtCurrency2.setText(SettingDAO.getDefaultCurrency().getValue());
        }
    }

        private EditingPopupMenu editingPopupMenu;

        private JLabel lblHeader;

        private JButton btnDay;
        private JButton btnIdentifier;
        private JButton btnLoadCreator;
        private JButton btnLoadOwnCompany;
        private JButton btnLoadTemplatePath;
        private JButton btnMonth;
        private JButton btnSave;
        private JButton btnType;
        private JButton btnYear2;
        private JButton btnYear4;
        private JComboBox cbxCountry;
        private JComboBox cbxIcons;
        private JComboBox cbxNumberDecimals;
        private JCheckBox chkResetIdentifier;
        private JDateChooser dcResetReminder;
        private JLabel jLabel2;
        private JLabel jLabel3;
        private JLabel jLabel4;
        private JLabel jLabel5;
        private JPanel jPanel1;
        private JPanel jPanel2;
        private JPanel jPanel3;
        private JLabel lblBooking;
        private JLabel lblCountry;
        private JLabel lblCreator;
        private JLabel lblCredit;
        private JLabel lblCurrency;
        private JLabel lblCurrencyText;
        private JLabel lblDevliveryNote;
        private JLabel lblFinalAccount;
        private JLabel lblForceAccount;
        private JLabel lblIcons;
        private JLabel lblInstallement;
        private JLabel lblInvoice;
        private JLabel lblInvoiceCorretion;
        private JLabel lblOffer;
        private JLabel lblOrder;
        private JLabel lblOwnCompany;
        private JLabel lblReminder;
        private JPanel pnlCreator;
        private JPanel pnlIdentifers;
        private JPanel pnlIdentifierFormat;
        private JPanel pnlIdentifierFormatButtons;
        private JPanel pnlTemplates;
        private JSpinner spnBookingStartingNumber;
        private JSpinner spnCreditStartingNumber;
        private JSpinner spnDeliveryNoteStartingNumber;
        private JSpinner spnFinalAccountStartingNumber;
        private JSpinner spnForceAccountStartingNumber;
        private JSpinner spnIdentifier;
        private JSpinner spnInstallmentStartingNumber;
        private JSpinner spnInvoiceCorrectionStartingNumber;
        private JSpinner spnInvoiceStartingNumber;
        private JSpinner spnOfferStartingNumber;
        private JSpinner spnOrderStartingNumber;
        private JSpinner spnReminderStartingNumber;
        private JSpinner spnResetIdentifier;
        private JTabbedPane tabPanel;
        private JTextField txtBillingFormat;
        private JTextField txtBillingFormatExample;
        private JTextField txtBookingIdentifer;
        private JTextField txtCreator;
        private JTextField txtCreditIdentifer;
        private JTextField txtCurrency;
        private JTextField txtCurrency1;
        private JTextField txtCurrency2;
        private JTextField txtCurrencyText;
        private JTextField txtDeliveryNoteIdentifer;
        private JTextField txtFinalAccountIdentifer;
        private JTextField txtForceAccountIdentifer;
        private JTextField txtInstallementIdentifer;
        private JTextField txtInvoiceCorretionIdentifer;
        private JTextField txtInvoiceIdentifer;
        private JTextField txtMwSt;
        private JTextField txtOfferIdentifer;
        private JTextField txtOrderIdentifer;
        private JTextField txtOwnCompany;
        private JTextField txtReminderIdentifer;
        private JTextField txtTemplatePath;

}
