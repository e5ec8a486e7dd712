package de.bridalin.beans;

import de.bridalin.data.contactdata.Contactdata;
import de.bridalin.data.contactdata.ContactdataDAO;
import de.bridalin.general.EditingPopupMenu;

import java.util.regex.Pattern;

import javax.swing.GroupLayout;
import javax.swing.LayoutStyle;

/**
 * Ein Bean, der Kontaktdaten anbietet und auch aus der Datenbank ausliest oder
 * in diese speichert.
 *
 */
public class beanContactData extends javax.swing.JPanel
{

    // Aktuelle Contactdata
    private Contactdata currentContactData = null;
    private EditingPopupMenu editingPopupMenu;

    /**
     * Konstruktor
     */
    public beanContactData()
    {
        initComponents(); // Komponenten initialisieren.
        this.lblInvalidMail.setVisible(false); // Warnung in der GUI ausblenden.
    }

    /**
     * Konstruktor, der direkt eine Contactdata aus der Datenbank oder null
     * übergeben bekommen kann.
     *
     * @param data Contactdata-Datensatz aus der Datenbank oder null.
     */
    public beanContactData(Contactdata data)
    {
        this(); // Standardinitialisierungsroutine aufrufen.

        setBeanData(data); // Der aktuelle Bean bekommt nun das an den Konstruktor übergebene Objekt (data) als Contactdata. Null ist auch möglich.
    }

    /**
     * Weist den Data-Bean dem Contactdata Bean zu. Der aktuelle Bean bekommt
     * nun das übergebene Objekt (data) als Contactdata.
     * Null ist auch möglich.
     *
     * @param data Contactdata aus der Datenbank oder null.
     */
    public void setBeanData(Contactdata data)
    {
        this.currentContactData = data;
        if (currentContactData != null)
        {
            // Analog zum getBeanData()
            txtPhone.setText(currentContactData.getPhone());
            txtFax.setText(currentContactData.getFax());
            txtMobile.setText(currentContactData.getMobile());
            txtEmail.setText(currentContactData.getEmail());
            checkForValidMail();
            txtWeb.setText(currentContactData.getWeb());
        }
    }

    /**
     * Gibt den aktuellen Bean als Contactdata zurück. Falls noch keine
     * Contactdata-Daten vorhanden sind, bspw. durch setBeanData(), wird ein
     * neue angelegt.
     *
     * @return aktuelles Contactdata-Objekt
     */
    public Contactdata getBeanData()
    {
        if (currentContactData == null)
        {
            currentContactData = new Contactdata(-1); // Neues Objekt, da es noch nicht vorhanden war.
        }
        // Der Bean wird nun auf Contactdata abgebildet. Es wird immer wieder
        // überschrieben.
        currentContactData.setEmail(txtEmail.getText());
        currentContactData.setPhone(txtPhone.getText());
        currentContactData.setFax(txtFax.getText());
        currentContactData.setMobile(txtMobile.getText());
        currentContactData.setWeb(txtWeb.getText());
        return currentContactData;
    }

    /**
     * Validiert die Email-Adresse. Falls diese ungültig ist, wird ein
     * Warnhinweis angezeigt.
     */
    private void checkForValidMail()
    {
        String pat = ".+\\@.+\\..+";
        if (Pattern.matches(pat, this.txtEmail.getText()))
        {
            this.lblInvalidMail.setVisible(false);
        } else
        {
            this.lblInvalidMail.setVisible(true);
        }

    }

    /**
     * Speichert die Contactdata in die Datenbank. Es wird der aktuelle Bean
     * auf das Contactdata-Objekt abgebildet und gespeichert
     */
    public void saveBeanDataToDatabase()
    {
        Contactdata beanData = getBeanData();
        if (beanData != null)
        {
            ContactdataDAO.save(beanData);
        }
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    private void initComponents()
    {

        editingPopupMenu = new de.bridalin.general.EditingPopupMenu();
        lblPhone = new javax.swing.JLabel();
        txtPhone = new javax.swing.JTextField();
        lblFax = new javax.swing.JLabel();
        lblEmail = new javax.swing.JLabel();
        lblWeb = new javax.swing.JLabel();
        txtFax = new javax.swing.JTextField();
        txtEmail = new javax.swing.JTextField();
        txtWeb = new javax.swing.JTextField();
        lblMobile = new javax.swing.JLabel();
        txtMobile = new javax.swing.JTextField();
        lblInvalidMail = new javax.swing.JLabel();

        setBackground(new java.awt.Color(255, 255, 255));

        lblPhone.setText("Telefon:");

        txtPhone.setComponentPopupMenu(editingPopupMenu);

        lblFax.setText("Fax:");

        lblEmail.setText("E-Mail:");

        lblWeb.setText("Internet:");

        txtFax.setComponentPopupMenu(editingPopupMenu);

        txtEmail.setComponentPopupMenu(editingPopupMenu);
        txtEmail.addFocusListener(new java.awt.event.FocusAdapter()
        {
            public void focusLost(java.awt.event.FocusEvent evt)
            {
                txtEmailFocusLost(evt);
            }
        });

        txtWeb.setComponentPopupMenu(editingPopupMenu);

        lblMobile.setText("Mobil:");

        txtMobile.setComponentPopupMenu(editingPopupMenu);

        lblInvalidMail.setFont(new java.awt.Font("Tahoma", 1, 11));
        lblInvalidMail.setForeground(new java.awt.Color(255, 0, 0));
        lblInvalidMail.setText("!!");
        lblInvalidMail.setToolTipText("E-Mail Address möglicherweise inkorrekt.");

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                .addGroup(layout.createSequentialGroup()
                                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                .addComponent(lblPhone)
                                                .addComponent(lblFax)
                                                .addComponent(lblWeb)
                                                .addComponent(lblMobile))
                                        .addGap(72, 72, 72))
                                .addGroup(layout.createSequentialGroup()
                                        .addComponent(lblEmail)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addComponent(lblInvalidMail)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)))
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(txtWeb)
                                .addComponent(txtFax)
                                .addComponent(txtPhone)
                                .addComponent(txtEmail)
                                .addComponent(txtMobile, GroupLayout.DEFAULT_SIZE, 209, Short.MAX_VALUE)))
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(lblPhone, GroupLayout.PREFERRED_SIZE, 14, GroupLayout.PREFERRED_SIZE)
                                .addComponent(txtPhone, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(txtMobile, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(lblMobile))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(txtFax, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(lblFax))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(txtEmail, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(lblEmail)
                                .addComponent(lblInvalidMail))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(lblWeb)
                                .addComponent(txtWeb, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
        );
    }

    private void txtEmailFocusLost(java.awt.event.FocusEvent evt)
    {
        checkForValidMail();
    }
    // Variables declaration
    private javax.swing.JLabel lblEmail;
    private javax.swing.JLabel lblFax;
    private javax.swing.JLabel lblInvalidMail;
    private javax.swing.JLabel lblMobile;
    private javax.swing.JLabel lblPhone;
    private javax.swing.JLabel lblWeb;
    private javax.swing.JTextField txtEmail;
    private javax.swing.JTextField txtFax;
    private javax.swing.JTextField txtMobile;
    private javax.swing.JTextField txtPhone;
    private javax.swing.JTextField txtWeb;
    // End of variables declaration
}
