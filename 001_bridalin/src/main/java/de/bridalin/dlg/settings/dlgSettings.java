/*
 * Shows a modal Swing dialog where the user edits the program's defaults: the default country, the
 * VAT percentage, the number of decimal places, and eleven short prefixes for billing document
 * numbers. The constructor builds the widgets, loads the country list and calls refresh, which
 * reads each setting through SettingDAO and BillingTypeDAO into the widgets. Pressing save runs
 * save, which writes each widget back through the same DAOs and, on success, flags the program as
 * ready to use and closes the dialog. Cancel and the window's close box both ask for confirmation
 * and then end the JVM. Changing the country also overwrites the VAT field with that country's
 * default rate.
 */
package de.bridalin.dlg.settings;

import de.bridalin.data.billing.BillingType;
import de.bridalin.data.billing.BillingTypeDAO;
import de.bridalin.data.settings.Setting;
import de.bridalin.data.settings.SettingDAO;
import de.bridalin.general.GeneralFunctions;
import de.bridalin.language.country.Country;
import de.bridalin.language.country.CountryDAO;
import de.bridalin.settings.Constants;
import de.bridalin.util.messagehandler.MessageBox;
import de.bridalin.util.RFEUtil;

import java.awt.Component;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.WindowEvent;
import java.util.ArrayList;

import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

/**
 * The dialog's state lives in its Swing widgets plus two lists loaded from the DAOs; refresh fills
 * the widgets and save reads them back.
 */
public class dlgSettings extends javax.swing.JDialog {

    /**
     * Billing types fetched by loadIdentifers; saveIdentifers edits these same objects in place
     * and saves them, so refresh must run before save.
     */
    private ArrayList<BillingType> billingTypeList;
    /**
     * Countries loaded once in the constructor; they serve both as the combo box model and as the
     * lookup list for setCountryData.
     */
    private ArrayList<Country> countryList;

    /** Creates new form dlgSettings */
    public dlgSettings(java.awt.Frame parent, boolean modal) {
        // The steps run in this order: initComponents creates cbxCountry and calls pack, which
        // gives the size used for centering, and countryList must exist before the model replaces
        // the placeholder entries.
        super(parent, modal);
        initComponents();
        countryList = CountryDAO.getAllCountries();
        setIconImage(Constants.APP_ICON);
        setLocation(RFEUtil.getCenteringPosition(this.getWidth(), this.getHeight()));
        cbxCountry.setModel(new DefaultComboBoxModel(countryList.toArray()));
        // refresh runs only after the real country model is set, so setCountryData can select a
        // Country object.
        refresh();
    }

    /**
     * Only relabels the save button; saving, closing and the ready-to-use flag work the same way
     * as before.
     */
    public void setToWizardText() {
        bnSpeichern.setText("Speichern & weiter");
    }

    /**
     * setMwStText runs last on purpose. Selecting the country fires cbxCountryItemStateChanged,
     * which writes the country's default rate into txtMwSt, and the stored rate must overwrite
     * that value afterwards.
     */
    private void refresh() {
        setCountryData();
        loadIdentifers();
        setNumberDecimalsData();
        setMwStText();
    }

    /**
     * The &= operator does not short-circuit, so all four saves run even when an earlier one
     * fails. The result is true only if every save returned true, and any write that succeeded
     * stays saved.
     */
    private boolean save() {
        boolean b = false;
        b = saveCountry();
        b &= saveNumberDecimals();
        b &= saveIdentifers();
        b &= saveMwSt();
        return b;
    }
    
    /**
     * Re-fetches the billing types and fills each prefix field from the type with the matching id,
     * 1 to 11. The same id-to-field pairing is repeated in saveIdentifers and must stay identical
     * there.
     */
    private void loadIdentifers() {
        billingTypeList = BillingTypeDAO.getBillingTypeList();
        this.setIdentiferText(txtOfferIdentifer, 1);
        this.setIdentiferText(txtOrderIdentifer, 2);
        this.setIdentiferText(txtDeliveryNoteIdentifer, 3);
        this.setIdentiferText(txtInvoiceIdentifer, 4);
        this.setIdentiferText(txtInvoiceCorretionIdentifer, 5);
        this.setIdentiferText(txtReminderIdentifer, 6);
        this.setIdentiferText(txtCreditIdentifer, 7);
        this.setIdentiferText(txtForceAccountIdentifer, 8);
        this.setIdentiferText(txtBookingIdentifer, 9);
        this.setIdentiferText(txtInstallementIdentifer, 10);
        this.setIdentiferText(txtFinalAccountIdentifer, 11);
    }

    /**
     * Finds the billing type whose id matches and copies its prefix into the field. The cast
     * assumes the list holds BillingType objects.
     */
    private void setIdentiferText(JTextField txt, int id) {
        txt.setText(((BillingType) GeneralFunctions.findObjectById(billingTypeList, id)).getIdentifer());
    }

    /**
     * Shows the stored VAT text exactly as it was saved, for example "19.0" after saveMwSt.
     */
    private void setMwStText() {
        txtMwSt.setText(SettingDAO.getDefaultMwSt().getValue());
    }

    /**
     * The stored country id is looked up in countryList, so the combo box selects the same Country
     * object that its model holds. This selection also fires the item listener.
     */
    private void setCountryData() {
        Setting countrySetting = SettingDAO.getDefaultCountry();
        Country c = (Country) GeneralFunctions.findObjectById(countryList, countrySetting.getValueAsInt());
        cbxCountry.setSelectedItem(c);
    }

    /**
     * The stored number is used directly as the combo index. This works because the model holds
     * "0" to "4", so a stored 2 selects "2". A value of 5 or more throws IllegalArgumentException
     * from setSelectedIndex.
     */
    private void setNumberDecimalsData() {
        Setting decimalsSetting = SettingDAO.getDefaultNumberOfDecimals();
        cbxNumberDecimals.setSelectedIndex(decimalsSetting.getValueAsInt());
    }

    /**
     * Stores the selected country's id as text. With no selection, getSelectedItem returns null
     * and the cast call throws, which the catch turns into false.
     */
    private boolean saveCountry() {
        try {
            Setting countrySetting = SettingDAO.getDefaultCountry();
            int id = ((Country) cbxCountry.getSelectedItem()).getId();
            countrySetting.setValue(String.valueOf(id));
            SettingDAO.save(countrySetting);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * The field is parsed as a double before it is stored, so "19" is saved as "19.0". Text such
     * as "19,5" or an empty field makes parseDouble throw, and the method returns false without
     * saving.
     */
    private boolean saveMwSt() {
        try {
            Setting mwstSetting = SettingDAO.getDefaultMwSt();
            double mwst = Double.parseDouble(txtMwSt.getText());
            mwstSetting.setValue(String.valueOf(mwst));
            SettingDAO.save(mwstSetting);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Stores the selected index. It equals the shown digit because of the "0" to "4" model built
     * in initComponents.
     */
    private boolean saveNumberDecimals() {
        try {
            Setting numberDecimalsSetting = SettingDAO.getDefaultNumberOfDecimals();
            int decimals = cbxNumberDecimals.getSelectedIndex();
            numberDecimalsSetting.setValue(String.valueOf(decimals));
            SettingDAO.save(numberDecimalsSetting);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * First copies all eleven fields into billingTypeList, then saves each type. If one save
     * throws, the types saved before it stay saved and the method returns false.
     */
    private boolean saveIdentifers() {
        try {
            this.getIdentiferFromText(txtOfferIdentifer, 1);
            this.getIdentiferFromText(txtOrderIdentifer, 2);
            this.getIdentiferFromText(txtDeliveryNoteIdentifer, 3);
            this.getIdentiferFromText(txtInvoiceIdentifer, 4);
            this.getIdentiferFromText(txtInvoiceCorretionIdentifer, 5);
            this.getIdentiferFromText(txtReminderIdentifer, 6);
            this.getIdentiferFromText(txtCreditIdentifer, 7);
            this.getIdentiferFromText(txtForceAccountIdentifer, 8);
            this.getIdentiferFromText(txtBookingIdentifer, 9);
            this.getIdentiferFromText(txtInstallementIdentifer, 10);
            this.getIdentiferFromText(txtFinalAccountIdentifer, 11);
            for (BillingType bType : this.billingTypeList) {
                BillingTypeDAO.save(bType);
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }
    
    /**
     * Writes the field text, even when empty, into the billing type with the given id. Nothing is
     * saved until saveIdentifers loops over the list.
     */
    private void getIdentiferFromText(JTextField txt, int id) {
        ((BillingType) GeneralFunctions.findObjectById(this.billingTypeList, id)).setIdentifer(txt.getText());
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        pnlIdentifers = new JPanel();
        lblOffer = new JLabel();
        txtOfferIdentifer = new JTextField();
        lblOrder = new JLabel();
        txtOrderIdentifer = new JTextField();
        lblDevliveryNote = new JLabel();
        txtDeliveryNoteIdentifer = new JTextField();
        lblInvoice = new JLabel();
        txtInvoiceIdentifer = new JTextField();
        lblInvoiceCorretion = new JLabel();
        txtInvoiceCorretionIdentifer = new JTextField();
        lblReminder = new JLabel();
        txtReminderIdentifer = new JTextField();
        lblCredit = new JLabel();
        txtCreditIdentifer = new JTextField();
        lblForceAccount = new JLabel();
        txtForceAccountIdentifer = new JTextField();
        lblBooking = new JLabel();
        txtBookingIdentifer = new JTextField();
        lblInstallement = new JLabel();
        txtInstallementIdentifer = new JTextField();
        lblFinalAccount = new JLabel();
        txtFinalAccountIdentifer = new JTextField();
        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        cbxCountry = new JComboBox();
        jLabel3 = new JLabel();
        bnSpeichern = new JButton();
        txtMwSt = new JTextField();
        jLabel4 = new JLabel();
        cbxNumberDecimals = new JComboBox();
        jButton1 = new JButton();

        // Closing the window does nothing by itself, so every close attempt goes through
        // formWindowClosing and its confirmation.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setMaximumSize(new java.awt.Dimension(1000, 1000));
        setMinimumSize(new java.awt.Dimension(600, 500));
        setPreferredSize(new java.awt.Dimension(600, 500));
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent evt) {
                formWindowClosing(evt);
            }
        });

        // Groups the eleven prefix fields under a titled line border that uses the application's
        // border color.
        pnlIdentifers.setBorder(javax.swing.BorderFactory.createTitledBorder(javax.swing.BorderFactory.createLineBorder(Constants.BORDER_COLOR, 2), "Nummernkürzel", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Segoe UI", 1, 12)));

        lblOffer.setText("Angebot:");

        txtOfferIdentifer.setToolTipText("Dieses Kürzel wird vor der Nummer eines Angebots angezeigt.");

        lblOrder.setText("Auftragsbestätigung:");

        txtOrderIdentifer.setToolTipText("Dieses Kürzel wird vor der Nummer eines Auftrags angezeigt.");

        lblDevliveryNote.setText("Lieferschein:");

        txtDeliveryNoteIdentifer.setToolTipText("Dieses Kürzel wird vor der Nummer eines Lieferscheins angezeigt.");

        lblInvoice.setText("Rechnung:");

        txtInvoiceIdentifer.setToolTipText("Dieses Kürzel wird vor der Nummer einer Rechnung angezeigt.");

        lblInvoiceCorretion.setText("Rechnungskorrektur:");

        txtInvoiceCorretionIdentifer.setToolTipText("Dieses Kürzel wird vor der Nummer einer Rechnungskorrektur angezeigt.");

        lblReminder.setText("Mahnung:");

        txtReminderIdentifer.setToolTipText("Dieses Kürzel wird vor der Nummer einer Mahnung angezeigt.");

        lblCredit.setText("Gutschrift:");

        txtCreditIdentifer.setToolTipText("Dieses Kürzel wird vor der Nummer einer Gutschrift angezeigt.");

        lblForceAccount.setText("Regiebericht:");

        txtForceAccountIdentifer.setToolTipText("Dieses Kürzel wird vor der Nummer einer Gutschrift angezeigt.");

        lblBooking.setText("Bestellung:");

        txtBookingIdentifer.setToolTipText("Dieses Kürzel wird vor der Nummer einer Gutschrift angezeigt.");

        lblInstallement.setText("Abschlagsrechnung:");

        txtInstallementIdentifer.setToolTipText("Dieses Kürzel wird vor der Nummer einer Gutschrift angezeigt.");

        lblFinalAccount.setText("Schlussrechnung:");

        txtFinalAccountIdentifer.setToolTipText("Dieses Kürzel wird vor der Nummer einer Gutschrift angezeigt.");

        // The panel has its own GroupLayout, separate from the dialog's content pane layout.
        GroupLayout pnlIdentifersLayout = new GroupLayout(pnlIdentifers);
        pnlIdentifers.setLayout(pnlIdentifersLayout);
        // The first seven labels share one column and their fields a second, centered column 50
        // pixels wide. The last four rows each push their 50-pixel field to the right with a
        // stretchable gap.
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
                            .addComponent(txtCreditIdentifer, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE)
                            .addComponent(txtReminderIdentifer, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE)
                            .addComponent(txtInvoiceCorretionIdentifer, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE)
                            .addComponent(txtInvoiceIdentifer, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE)
                            .addComponent(txtDeliveryNoteIdentifer, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE)
                            .addComponent(txtOrderIdentifer, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE)
                            .addComponent(txtOfferIdentifer, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE))
                        .addGap(0, 0, Short.MAX_VALUE))
                    .addGroup(pnlIdentifersLayout.createSequentialGroup()
                        .addComponent(lblForceAccount)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, -1, Short.MAX_VALUE)
                        .addComponent(txtForceAccountIdentifer, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE))
                    .addGroup(pnlIdentifersLayout.createSequentialGroup()
                        .addComponent(lblBooking)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, -1, Short.MAX_VALUE)
                        .addComponent(txtBookingIdentifer, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE))
                    .addGroup(pnlIdentifersLayout.createSequentialGroup()
                        .addComponent(lblInstallement)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, -1, Short.MAX_VALUE)
                        .addComponent(txtInstallementIdentifer, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE))
                    .addGroup(pnlIdentifersLayout.createSequentialGroup()
                        .addComponent(lblFinalAccount)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, -1, Short.MAX_VALUE)
                        .addComponent(txtFinalAccountIdentifer, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );
        // Stacks one baseline-aligned row per label and field pair, in the same order as the ids 1
        // to 11 used when loading and saving.
        pnlIdentifersLayout.setVerticalGroup(
            pnlIdentifersLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(pnlIdentifersLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(pnlIdentifersLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lblOffer)
                    .addComponent(txtOfferIdentifer, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(pnlIdentifersLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lblOrder)
                    .addComponent(txtOrderIdentifer, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(pnlIdentifersLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lblDevliveryNote)
                    .addComponent(txtDeliveryNoteIdentifer, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(9, 9, 9)
                .addGroup(pnlIdentifersLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lblInvoice)
                    .addComponent(txtInvoiceIdentifer, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(pnlIdentifersLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lblInvoiceCorretion)
                    .addComponent(txtInvoiceCorretionIdentifer, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(pnlIdentifersLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lblReminder)
                    .addComponent(txtReminderIdentifer, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(pnlIdentifersLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(txtCreditIdentifer, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(lblCredit))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(pnlIdentifersLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(txtForceAccountIdentifer, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(lblForceAccount))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(pnlIdentifersLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(txtBookingIdentifer, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(lblBooking))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(pnlIdentifersLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(txtInstallementIdentifer, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(lblInstallement))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(pnlIdentifersLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(txtFinalAccountIdentifer, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(lblFinalAccount))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Large heading above both the prefix panel and the settings column.
        jLabel1.setFont(new Font("Segoe UI", 1, 24));
        jLabel1.setText("Einstellungen pflegen");

        jLabel2.setFont(new Font("Tahoma", 0, 14));
        jLabel2.setText("Voreingestelltes Land:");

        cbxCountry.setFont(new Font("Tahoma", 0, 14));
        // Placeholder entries that the constructor replaces with a model built from countryList.
        cbxCountry.setModel(new DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        // Country changes are routed to cbxCountryItemStateChanged, which resets the VAT field.
        cbxCountry.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                cbxCountryItemStateChanged(evt);
            }
        });

        jLabel3.setFont(new Font("Tahoma", 0, 14));
        jLabel3.setText("MwSt. in %:");

        bnSpeichern.setFont(new Font("Tahoma", 0, 14));
        // The icon path is relative, so it resolves against the process's working directory.
        bnSpeichern.setIcon(new ImageIcon("./images/icons/blue/speichern.png"));
        bnSpeichern.setText("Speichern");
        bnSpeichern.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                bnSpeichernActionPerformed(evt);
            }
        });

        txtMwSt.setFont(new Font("Tahoma", 0, 14));

        jLabel4.setFont(new Font("Tahoma", 0, 14));
        jLabel4.setText("Anzahl Nachkommastellen:");

        cbxNumberDecimals.setFont(new Font("Tahoma", 0, 14));
        // The index of each entry equals its digit, which setNumberDecimalsData and
        // saveNumberDecimals both depend on.
        cbxNumberDecimals.setModel(new DefaultComboBoxModel(new String[] { "0", "1", "2", "3", "4" }));

        // The cancel button; its handler can end the whole program, not just close this dialog.
        jButton1.setFont(new Font("Tahoma", 0, 14));
        jButton1.setIcon(new ImageIcon("./images/icons/blue/abbrechen.png"));
        jButton1.setText("Abbrechen");
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });

        // The prefix panel sits on the left with the country, VAT and decimals rows to its right,
        // and the two buttons are aligned to the trailing edge below them.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(pnlIdentifers, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addGap(18, 18, 18)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                                .addComponent(jLabel4)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(cbxNumberDecimals, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                    .addComponent(jLabel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .addComponent(jLabel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addComponent(cbxCountry, 0, 168, Short.MAX_VALUE)
                                    .addComponent(txtMwSt)))
                            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                                .addComponent(bnSpeichern)
                                .addGap(18, 18, 18)
                                .addComponent(jButton1))))
                    .addComponent(jLabel1))
                .addContainerGap())
        );

        // Gives the three setting labels the same width, so their inputs start in one column.
        layout.linkSize(SwingConstants.HORIZONTAL, new Component[] {jLabel2, jLabel3, jLabel4});

        // The preferred gap before the buttons can stretch, which pushes the buttons to the bottom
        // of the column next to the panel.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel1, GroupLayout.PREFERRED_SIZE, 42, GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addComponent(pnlIdentifers, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(jLabel2)
                            .addComponent(cbxCountry, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addGap(18, 18, 18)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(jLabel3)
                            .addComponent(txtMwSt, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addGap(18, 18, 18)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                            .addComponent(jLabel4)
                            .addComponent(cbxNumberDecimals, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, -1, Short.MAX_VALUE)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(bnSpeichern)
                            .addComponent(jButton1))))
                .addContainerGap(17, Short.MAX_VALUE))
        );

        // Each of these calls gives a label and its input the same height, so both parts of a row
        // line up.
        layout.linkSize(SwingConstants.VERTICAL, new Component[] {jLabel3, txtMwSt});

        layout.linkSize(SwingConstants.VERTICAL, new Component[] {cbxCountry, jLabel2});

        layout.linkSize(SwingConstants.VERTICAL, new Component[] {cbxNumberDecimals, jLabel4});

        // pack sizes the dialog from the layout. The constructor reads that size to center the
        // window.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Only a fully successful save marks the program as ready to use and closes the dialog. After
     * any failure the dialog stays open with the user's input, and only one general message is
     * shown.
     */
    private void bnSpeichernActionPerformed(ActionEvent evt) {//GEN-FIRST:event_bnSpeichernActionPerformed
        boolean b = save();
        if(b) {
            // The ready-to-use setting is stored as "1"; this write is not checked the way the
            // four saves are.
            Setting programReadyToUse = SettingDAO.getDefaultProgramReadyToUse();
            programReadyToUse.setValue("1");
            SettingDAO.save(programReadyToUse);
            this.setVisible(false);
            dispose();
        }  else {
            MessageBox.showMessage("Es wurden keine korrekten Daten eingegeben!");
        }
    }//GEN-LAST:event_bnSpeichernActionPerformed

    /**
     * Answering yes ends the JVM with status 0, not just this dialog. Any other answer, including
     * closing the confirmation, leaves the dialog open.
     */
    private void jButton1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButton1ActionPerformed
        int choice = JOptionPane.showConfirmDialog(null,
                "Wollen Sie wirklich die Erstellung abbrechen?\n"
                + "Das Programm wird heruntergefahren.",
                "Erstellung abbrechen?",
                JOptionPane.YES_NO_OPTION);
        if (choice == JOptionPane.YES_OPTION) {
            this.dispose();
            System.exit(0);
        }
    }//GEN-LAST:event_jButton1ActionPerformed

    /**
     * Runs because the default close operation does nothing. Yes ends the JVM, and any other
     * answer keeps the dialog shown.
     */
    private void formWindowClosing(WindowEvent evt) {//GEN-FIRST:event_formWindowClosing
        int choice = JOptionPane.showConfirmDialog(null,
                "Wollen Sie wirklich die Erstellung abbrechen?\n"
                + "Das Programm wird heruntergefahren.",
                "Erstellung abbrechen?",
                JOptionPane.YES_NO_OPTION);
        if (choice == JOptionPane.YES_OPTION) {
            this.dispose();
            System.exit(0);
        } else {
            this.setVisible(true);
        }
    }//GEN-LAST:event_formWindowClosing

    /**
     * Uses the selected position plus one as the country key, so the first entry asks Constants
     * for key 1. Item events fire for both the deselection and the selection, and each one
     * rewrites the field from the current index.
     */
    private void cbxCountryItemStateChanged(ItemEvent evt) {//GEN-FIRST:event_cbxCountryItemStateChanged
        txtMwSt.setText(String.valueOf(Constants.getDefaultMwSt(cbxCountry.getSelectedIndex() + 1)));
    }//GEN-LAST:event_cbxCountryItemStateChanged

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        /*
         * Set the Nimbus look and feel
         */
        //<editor-fold defaultstate="collapsed" desc=" Look and feel setting code (optional) ">
        /*
         * If Nimbus is not available, stay with the default look and feel.
         */
        try {
            // Picks Nimbus by its display name if it is installed. Otherwise the default look and
            // feel stays.
            for (javax.swing.UIManager.LookAndFeelInfo info : javax.swing.UIManager.getInstalledLookAndFeels()) {
                if ("Nimbus".equals(info.getName())) {
                    javax.swing.UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        } catch (ClassNotFoundException ex) {
            // Each look-and-feel failure is only logged, and the dialog still starts with whatever
            // look and feel is active.
            java.util.logging.Logger.getLogger(dlgSettings.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            java.util.logging.Logger.getLogger(dlgSettings.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            java.util.logging.Logger.getLogger(dlgSettings.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (javax.swing.UnsupportedLookAndFeelException ex) {
            java.util.logging.Logger.getLogger(dlgSettings.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        }
        //</editor-fold>
        
        /*
         * Create and display the dialog
         */
        java.awt.EventQueue.invokeLater(new Runnable() {

            public void run() {
                // A new hidden JFrame acts as the owner, and the dialog is modal.
                dlgSettings dialog = new dlgSettings(new javax.swing.JFrame(), true);
                // This extra listener runs alongside the one added in initComponents, and it ends
                // the JVM whenever the close box is used in this launch path.
                dialog.addWindowListener(new java.awt.event.WindowAdapter() {

                    @Override
                    public void windowClosing(java.awt.event.WindowEvent e) {
                        System.exit(0);
                    }
                });
                // Because the dialog is modal, setVisible blocks the calling event until the
                // dialog closes.
                dialog.setVisible(true);
            }
        });
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton bnSpeichern;
    /**
     * After construction this combo box holds Country objects, not the placeholder strings, and
     * saveCountry casts its selection to Country.
     */
    private JComboBox cbxCountry;
    /**
     * Its selected index is the stored number of decimals.
     */
    private JComboBox cbxNumberDecimals;
    /**
     * The cancel button, handled by jButton1ActionPerformed.
     */
    private JButton jButton1;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel lblBooking;
    private JLabel lblCredit;
    private JLabel lblDevliveryNote;
    private JLabel lblFinalAccount;
    private JLabel lblForceAccount;
    private JLabel lblInstallement;
    private JLabel lblInvoice;
    private JLabel lblInvoiceCorretion;
    private JLabel lblOffer;
    private JLabel lblOrder;
    private JLabel lblReminder;
    /**
     * Container for the eleven billing prefix fields, laid out with its own GroupLayout.
     */
    private JPanel pnlIdentifers;
    private JTextField txtBookingIdentifer;
    private JTextField txtCreditIdentifer;
    private JTextField txtDeliveryNoteIdentifer;
    private JTextField txtFinalAccountIdentifer;
    private JTextField txtForceAccountIdentifer;
    private JTextField txtInstallementIdentifer;
    private JTextField txtInvoiceCorretionIdentifer;
    private JTextField txtInvoiceIdentifer;
    /**
     * Holds the VAT text. It is written by setMwStText and by the country listener, and saveMwSt
     * parses it.
     */
    private JTextField txtMwSt;
    private JTextField txtOfferIdentifer;
    private JTextField txtOrderIdentifer;
    private JTextField txtReminderIdentifer;
    // End of variables declaration//GEN-END:variables
}
