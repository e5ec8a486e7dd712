/*
 * Shows one contact read-only in a white panel: company, name, display number, business address
 * through a nested address bean, five contact-data labels and a wrapped, non-editable comment
 * area. setBeanData is the single entry point. It loads the address and the contact data through
 * ContactDAO for the given contact. A null contact sends every component back to its blank state,
 * and clearBeanData and the constructor both reuse that branch. clearContactdata holds the blank
 * state of the five contact-data labels, shared by two branches. The components exist only after
 * initComponents, so it must run before any data is set.
 */
package de.bridalin.beans;

import de.bridalin.data.contact.Contact;
import de.bridalin.data.contact.ContactDAO;
import de.bridalin.data.contactdata.Contactdata;
import de.bridalin.general.GeneralFunctions;

import javax.swing.GroupLayout;
import javax.swing.LayoutStyle;

/**
 * Zeigt einen Kontakt (Firma, Name, Gesch\u00e4ftsadresse, Kontaktdaten, Bemerkung) an.
 */
public class beanContactDisplay extends javax.swing.JPanel {

    /**
     * initComponents must come first because every label is created there. Clearing right after it
     * replaces the designer placeholders such as {Firma} and {Name} with blanks before the panel
     * is shown.
     */
    public beanContactDisplay() {
        initComponents();
        clearBeanData();
    }

    /**
     * The address and the contact data are not read from the contact object itself; ContactDAO
     * loads them on each call, so every display makes two ContactDAO calls.
     */
    public void setBeanData(Contact contact) {
        if (contact != null) {
            lblCompany.setText(GeneralFunctions.stringIsNull(contact.getCompany()));
            // The trim drops the joining space when one part comes back empty, so a contact with
            // only the surname Meyer shows Meyer rather than a leading blank.
            lblName.setText((GeneralFunctions.stringIsNull(contact.getForname()) + " " + GeneralFunctions.stringIsNull(contact.getSurname())).trim());
            lblId.setText("Nr. " + GeneralFunctions.stringIsNull(contact.getIdDisplay()));
            beanAddressDisplay.setBeanData(ContactDAO.getBusinessAdressByContact(contact));

            // A contact may have no contact-data record. In that case the labels are blanked
            // rather than left showing the previously displayed contact.
            Contactdata cdata = ContactDAO.getConctactDataByContact(contact);
            if (cdata != null) {
                lblPhone.setText("Telefon: " + GeneralFunctions.stringIsNull(cdata.getPhone()));
                lblMobile.setText("Mobil: " + GeneralFunctions.stringIsNull(cdata.getMobile()));
                lblFax.setText("Fax: " + GeneralFunctions.stringIsNull(cdata.getFax()));
                lblEmail.setText("E-Mail: " + GeneralFunctions.stringIsNull(cdata.getEmail()));
                lblWeb.setText("Internet: " + GeneralFunctions.stringIsNull(cdata.getWeb()));
            } else {
                clearContactdata();
            }
            taComment.setText(GeneralFunctions.stringIsNull(contact.getComment()));
            // Resetting the caret to 0 keeps the scroll pane at the start of the comment, whatever
            // position the previous text left it in.
            taComment.setCaretPosition(0);
        } else {
            // A single space instead of an empty string keeps each label one text line high, so
            // the GroupLayout rows do not collapse and shift the panel when nothing is shown.
            lblCompany.setText(" ");
            lblName.setText(" ");
            lblId.setText(" ");
            beanAddressDisplay.clearBeanData();
            clearContactdata();
            // Unlike the labels, the comment area sits in a scroll pane of fixed height 90, so an
            // empty string does not change the layout.
            taComment.setText("");
        }
    }

    /**
     * Delegates to the null branch of setBeanData, so clearing and displaying stay in one method.
     */
    public void clearBeanData() {
        setBeanData(null);
    }

    /**
     * Used both when contact data is missing and when the contact is null, so both cases leave the
     * five labels in the same blank state.
     */
    private void clearContactdata() {
        lblPhone.setText(" ");
        lblMobile.setText(" ");
        lblFax.setText(" ");
        lblEmail.setText(" ");
        lblWeb.setText(" ");
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        lblCompany = new javax.swing.JLabel();
        lblName = new javax.swing.JLabel();
        lblId = new javax.swing.JLabel();
        beanAddressDisplay = new de.bridalin.beans.beanAddressDisplay();
        lblPhone = new javax.swing.JLabel();
        lblMobile = new javax.swing.JLabel();
        lblFax = new javax.swing.JLabel();
        lblEmail = new javax.swing.JLabel();
        lblWeb = new javax.swing.JLabel();
        scpComment = new javax.swing.JScrollPane();
        taComment = new javax.swing.JTextArea();

        setBackground(new java.awt.Color(255, 255, 255));

        // Font style 1 is Font.BOLD, so the company line stands out above the name and number.
        lblCompany.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        lblCompany.setText("{Firma}");

        lblName.setText("{Name}");

        lblId.setText("{Nr.}");

        beanAddressDisplay.setBackground(new java.awt.Color(255, 255, 255));

        // The area only displays text. Line wrap together with word wrap breaks long comments at
        // word boundaries instead of scrolling sideways.
        taComment.setEditable(false);
        taComment.setColumns(20);
        taComment.setLineWrap(true);
        taComment.setRows(3);
        taComment.setWrapStyleWord(true);
        scpComment.setViewportView(taComment);
        scpComment.setBorder(javax.swing.BorderFactory.createTitledBorder("Bemerkung"));

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // Horizontally, the address bean and the contact-data column sit side by side, each
        // preferring 200 pixels with an 18-pixel gap between them. Company, name, number and
        // comment span the full width.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(lblCompany, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(lblName, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(lblId, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(beanAddressDisplay, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)
                        .addGap(18, 18, 18)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(lblPhone, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)
                            .addComponent(lblMobile, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(lblFax, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(lblEmail, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(lblWeb, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                    .addComponent(scpComment))
                .addContainerGap())
        );
        // Vertically, the address bean is fixed at 74 pixels beside the stacked contact labels,
        // and the comment pane is fixed at 90 pixels below them.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(lblCompany)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(lblName)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(lblId)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(beanAddressDisplay, GroupLayout.PREFERRED_SIZE, 74, GroupLayout.PREFERRED_SIZE)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(lblPhone)
                        .addComponent(lblMobile)
                        .addComponent(lblFax)
                        .addComponent(lblEmail)
                        .addComponent(lblWeb)))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(scpComment, GroupLayout.PREFERRED_SIZE, 90, GroupLayout.PREFERRED_SIZE))
        );
    }// </editor-fold>//GEN-END:initComponents

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private de.bridalin.beans.beanAddressDisplay beanAddressDisplay;
    private javax.swing.JLabel lblCompany;
    private javax.swing.JLabel lblEmail;
    private javax.swing.JLabel lblFax;
    private javax.swing.JLabel lblId;
    private javax.swing.JLabel lblMobile;
    private javax.swing.JLabel lblName;
    private javax.swing.JLabel lblPhone;
    private javax.swing.JLabel lblWeb;
    private javax.swing.JScrollPane scpComment;
    private javax.swing.JTextArea taComment;
    // End of variables declaration//GEN-END:variables
}
