/*
 * Collects a company name, an address panel, a contact-data panel and a VAT flag, and on save
 * stores a new contact with its linked records through the DAO classes. createContact checks the
 * name and saves the Contact first. It then saves a business address, a delivery address and a
 * contact-data record, and links each one to the contact's id with a join record. The save button
 * closes the dialog only when createContact returns true. Callers read the stored contact through
 * getCurrentContact once the dialog has closed.
 */
package de.bridalin.dlg.contact;

import de.bridalin.beans.beanAddress;
import de.bridalin.beans.beanContactData;
import de.bridalin.data.address.Address;
import de.bridalin.data.address.AddressContact;
import de.bridalin.data.address.AddressContactDAO;
import de.bridalin.data.address.AddressDAO;
import de.bridalin.data.contact.Contact;
import de.bridalin.data.contact.ContactDAO;
import de.bridalin.data.contactdata.ContactDataContact;
import de.bridalin.data.contactdata.ContactDataContactDAO;
import de.bridalin.data.contactdata.Contactdata;
import de.bridalin.data.contactdata.ContactdataDAO;
import de.bridalin.data.correspondence.Correspondence;
import de.bridalin.data.correspondence.CorrespondenceDAO;
import de.bridalin.data.maturity.Maturity;
import de.bridalin.data.maturity.MaturityDAO;
import de.bridalin.data.settings.SettingDAO;
import de.bridalin.data.termsofpayment.TermsOfPayment;
import de.bridalin.data.termsofpayment.TermsOfPaymentDAO;
import de.bridalin.faktura.Contentloader;
import de.bridalin.general.EditingPopupMenu;
import de.bridalin.general.GeneralFunctions;
import de.bridalin.language.country.Country;
import de.bridalin.language.country.CountryDAO;
import de.bridalin.settings.Constants;
import de.bridalin.util.RFEUtil;

import java.awt.Color;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

/**
 * The dialog's components are built and laid out in initComponents. The remaining methods read
 * those components, so the constructor must call initComponents before anything else touches them.
 */
public class dlgCreateContact extends javax.swing.JDialog {

    public static final String WINDOW_TITLE = "Kunden erstellen";

    /**
     * Set by createContact once the name check passes, or by setCurrentContact. It stays null if
     * neither has run.
     */
    private Contact currentContact;

    /**
     * Its getBeanData result is saved as the business address. When the delivery checkbox is
     * ticked, it is also saved a second time as the delivery address.
     */
    private beanAddress beanAdressData;
    /**
     * Its getBeanData result is saved as the contact data and linked with type 1.
     */
    private beanContactData beanContactData;
    private JButton btnCancel;
    private JButton btnSave;
    /**
     * Selected by default. Its state is copied into the contact's ustNeeded flag.
     */
    private JCheckBox cbxUstNeeded;
    /**
     * Selected by default. It decides whether the delivery address copies the business address or
     * is an empty address that has only the first country set.
     */
    private JCheckBox chkAddAsDeliveryAddress;
    private EditingPopupMenu editingPopupMenu;
    private JLabel lblName;
    private JLabel lblneededField;
    private JTextField txtName;

    /**
     * Creates new form DlgCreateContact
     */
    public dlgCreateContact(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        // This must run before the centering call below, because pack at its end sets the width
        // and height that getCenteringPosition receives.
        initComponents();

        //-- setting the title --//
        setTitle("SigmaFaktura :: Kunden erstellen");

        //-- setting application icon --//
        setIconImage(Constants.APP_ICON);

        //-- positioning the window --//
        setLocation(RFEUtil.getCenteringPosition(this.getWidth(), this.getHeight()));

        //-- prohibiting window resizing --//
        setResizable(false);
    }

    /**
     * Changes only the save button's label. Saving and closing behave exactly as before.
     */
    public void setToWizardText(){
        btnSave.setText("Speichern & weiter");
    }

    private void setAlternativeIcons(){
        // The icons are swapped for classpath images only when the icon setting's value equals
        // "blue". Any other value keeps the file-path icons set in initComponents.
        if(SettingDAO.getIcons().getValue().equals("blue")){
            this.btnSave.setIcon(new ImageIcon(getClass().getResource("/de/bridalin/icons/alternative/save_16.png")));
            this.btnCancel.setIcon(new ImageIcon(getClass().getResource("/de/bridalin/icons/alternative/cancel_16.png")));
        }
    }

    public Contact getCurrentContact() {
        return this.currentContact;
    }

    public void setCurrentContact(Contact currentContact) {
        this.currentContact = currentContact;
    }

    /**
     * Returns false and shows an error notice when the name is empty. Returns false with no notice
     * when ContactDAO.save fails. The return values of the later DAO saves are not checked, so the
     * method returns true once the contact itself has been stored.
     */
    public boolean createContact(){
        //-- Data Check --//
        if(GeneralFunctions.txtIsEmpty(txtName)){
            Contentloader.setNoticeText("Speichern fehlgeschlagen: Name fehlt", de.bridalin.faktura.Contentloader.ERROR_COLOUR);
            return false;
        }

        //-- init new Contact --//
        currentContact = new Contact();
        // The company comes from the name field, and the contact type is fixed at 2.
        currentContact.setCompany(txtName.getText());
        currentContact.setContacttype(2);
        // Maturity, terms of payment and correspondence each default to the first entry of their
        // DAO list. Each of these lists must hold at least one entry, or get(0) fails.
        currentContact.setMaturity(((Maturity) MaturityDAO.getAllMaturities().get(0)).getId());
        currentContact.setTermsOfPayment(((TermsOfPayment) TermsOfPaymentDAO.getAllTermsOfPayment().get(0)).getId());
        currentContact.setCorrespondence(((Correspondence) CorrespondenceDAO.getAllCorrespondences().get(0)).getId());
        currentContact.setUstNeeded(cbxUstNeeded.isSelected());
        // The contact is saved before any link is built, because every AddressContact and
        // ContactDataContact below takes currentContact.getId().
        if(! (ContactDAO.save(currentContact))) {
            return false;
        }

        //-- init new Address (Business) --//
        de.bridalin.data.address.Address businessAddress =  beanAdressData.getBeanData();
        // The address is saved before the link is built, so businessAddress.getId() is read only
        // after the save.
        AddressDAO.save(businessAddress);

        //-- Connect Business Address to Contact --//
        AddressContact addressContact = new AddressContact(-1, currentContact.getId(), businessAddress.getId(), 1);
        // The last argument is 1 here and 3 for the delivery link below. That value is all that
        // tells the two address links of this contact apart.
        AddressContactDAO.save(addressContact);

        //-- init new Address (Delivery) --//
        de.bridalin.data.address.Address deliveryAddress = new de.bridalin.data.address.Address();
        // When ticked, getBeanData is called a second time and the id is reset to -1, the value
        // the new link records are built with. This keeps the business address's id out of this
        // save.
        if(chkAddAsDeliveryAddress.isSelected()){
            deliveryAddress =  beanAdressData.getBeanData();
            deliveryAddress.setId(-1);
        }else{
            // Otherwise an empty address with only the first country set is still saved, so every
            // contact gets a delivery link either way.
            deliveryAddress.setCountryId(((Country) CountryDAO.getAllCountries().get(0)).getId());
        }
        AddressDAO.save(deliveryAddress);

        //-- Connect delivery Address to Contact --//
        AddressContact addressDelievery = new AddressContact(-1, currentContact.getId(), deliveryAddress.getId(), 3);
        AddressContactDAO.save(addressDelievery);

        //-- init new ContactData --//
        Contactdata cdata = beanContactData.getBeanData();
        // The contact data is saved first so that cdata.getId() is read after the save when the
        // link is built.
        ContactdataDAO.save(cdata);

        //-- Connect ContactData to Contact --//
        ContactDataContact cdataCon = new ContactDataContact(-1, currentContact.getId(), cdata.getId(), 1);
        ContactDataContactDAO.save(cdataCon);

        return true;
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {
        // Creates each component, sets labels, defaults and button listeners, then arranges
        // everything with GroupLayout. The pack call at the end sizes the dialog.
        this.editingPopupMenu       = new EditingPopupMenu();
        this.btnSave =                new JButton();
        this.btnCancel =              new JButton();
        this.lblName =                new JLabel();
        this.txtName =                new JTextField();
        this.beanAdressData =         new beanAddress();
        this.beanContactData =        new beanContactData();
        this.lblneededField =         new JLabel();
        this.chkAddAsDeliveryAddress = new JCheckBox();
        this.cbxUstNeeded =           new JCheckBox();

        // Closing from the window frame disposes the dialog just as Cancel does, and saves
        // nothing.
        this.setDefaultCloseOperation( javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        // The icon paths are resolved against the working directory, not the classpath. If a file
        // is not found, ImageIcon shows no image and throws no error.
        this.btnSave.setIcon(new ImageIcon("./images/icons/blue/speichern.png"));
        this.btnSave.setText("Speichern");
        this.btnSave.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnSaveActionPerformed(evt);
            }
        });

        this.btnCancel.setIcon(new ImageIcon("./images/icons/blue/abbrechen.png"));
        this.btnCancel.setText("Abbrechen");
        this.btnCancel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnCancelActionPerformed(evt);
            }
        });

        this.lblName.setText("Firmenname (*):");

        this.txtName.setComponentPopupMenu(this.editingPopupMenu);

        this.beanAdressData.setBackground(new Color(240, 240, 240));

        this.beanContactData.setBackground(new Color(240, 240, 240));

        this.lblneededField.setText("(*) = Pflichtfeld");

        this.chkAddAsDeliveryAddress.setSelected(true);
        this.chkAddAsDeliveryAddress.setText("Zusätzlich als Lieferanschrift verwenden");

        this.cbxUstNeeded.setSelected(true);
        this.cbxUstNeeded.setText("USt.-Pflichtig");
        this.cbxUstNeeded.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);

        // Horizontally, the two panels, the name row and the button column stretch between the
        // container gaps. The delivery checkbox sits on its own row, indented by 118 pixels.
        // Vertically, the order is: name, address panel, checkbox, contact-data panel, VAT
        // checkbox, required-field note, then the buttons.
        GroupLayout layout = new GroupLayout(this.getContentPane());
        this.getContentPane().setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(this.beanAdressData, -1, -1, Short.MAX_VALUE)
                    .addComponent(this.beanContactData, -1, -1, Short.MAX_VALUE)
                    .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addComponent(this.lblName)
                        .addGap(29, 29, 29)
                        .addComponent(this.txtName))
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(this.lblneededField)
                        .addGap(0, 0, Short.MAX_VALUE))
                    .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addGap(0, 0, Short.MAX_VALUE)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                            .addComponent(this.cbxUstNeeded)
                            .addComponent(this.btnSave))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(this.btnCancel)))
                .addContainerGap())
            .addGroup(layout.createSequentialGroup()
                .addGap(118, 118, 118)
                .addComponent(this.chkAddAsDeliveryAddress)
                .addContainerGap(-1, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(this.lblName)
                    .addComponent(this.txtName, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(this.beanAdressData, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(this.chkAddAsDeliveryAddress)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(this.beanContactData, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(this.cbxUstNeeded)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 27, Short.MAX_VALUE)
                .addComponent(this.lblneededField)
                .addGap(3, 3, 3)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(this.btnSave)
                    .addComponent(this.btnCancel))
                .addContainerGap())
        );

        this.pack();
    }// </editor-fold>//GEN-END:initComponents

    private void btnCancelActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnCancelActionPerformed

        // Closes without saving. getCurrentContact keeps whatever value it held before.
        this.dispose();
    }//GEN-LAST:event_btnCancelActionPerformed

    private void btnSaveActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnSaveActionPerformed
        // The dialog stays open when createContact returns false, so the user can fill in the name
        // and press save again.
        if(createContact()){
            this.dispose();
        }
    }//GEN-LAST:event_btnSaveActionPerformed
}
