/*
 * Shows a contact's phone, fax, mobile, e-mail and web entries as five stacked labels.
 * initComponents creates and lays out the labels, setBeanData fills or hides them, and
 * clearBeanData is the hide shortcut.
 */
package de.bridalin.beans;

import de.bridalin.data.contactdata.Contactdata;
import de.bridalin.general.GeneralFunctions;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;

/**
 * Zeigt Kontaktdaten (Telefon, Fax, Mobil, E-Mail, Web) schreibgesch\u00fctzt an.
 */
public class beanContactdataDisplay extends JPanel {

    /**
     * The labels exist only after initComponents has run, so it must come before any call to
     * setBeanData.
     */
    public beanContactdataDisplay() {
        initComponents();
    }

    /** Zeigt die Kontaktdaten an, bei null wird die Anzeige geleert. */
    public void setBeanData(Contactdata data) {
        boolean visible = data != null;
        if (visible) {
            // Each label gets a fixed German prefix in front of the field value passed through
            // GeneralFunctions.stringIsNull.
            lblPhone.setText("Tel.: " + GeneralFunctions.stringIsNull(data.getPhone()));
            lblFax.setText("Fax: " + GeneralFunctions.stringIsNull(data.getFax()));
            lblMobile.setText("Mobil: " + GeneralFunctions.stringIsNull(data.getMobile()));
            lblEmail.setText("E-Mail: " + GeneralFunctions.stringIsNull(data.getEmail()));
            lblWeb.setText("Web: " + GeneralFunctions.stringIsNull(data.getWeb()));
        }
        // Visibility is set on both paths. On null the labels are only hidden and keep their
        // previous text, so a later call with data must overwrite all five.
        lblPhone.setVisible(visible);
        lblFax.setVisible(visible);
        lblMobile.setVisible(visible);
        lblEmail.setVisible(visible);
        lblWeb.setVisible(visible);
    }

    /**
     * Same as setBeanData(null): it hides every label without changing its text.
     */
    public void clearBeanData() {
        setBeanData(null);
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        lblPhone = new JLabel();
        lblFax = new JLabel();
        lblMobile = new JLabel();
        lblEmail = new JLabel();
        lblWeb = new JLabel();

        // The brace placeholders stay visible until the first setBeanData call replaces or hides
        // them.
        lblPhone.setText("{Telefon}");

        lblFax.setText("{Fax}");

        lblMobile.setText("{Mobil}");

        lblEmail.setText("{E-Mail}");

        lblWeb.setText("{Web}");

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // All labels share one column, and each may stretch to the panel's full width because its
        // maximum is Short.MAX_VALUE.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(lblPhone, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(lblFax, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(lblMobile, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(lblEmail, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(lblWeb, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        // The labels stack top to bottom at a fixed 14-pixel height, with the look-and-feel's
        // related gap between them, in the order phone, fax, mobile, e-mail, web.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(lblPhone, GroupLayout.PREFERRED_SIZE, 14, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(lblFax, GroupLayout.PREFERRED_SIZE, 14, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(lblMobile, GroupLayout.PREFERRED_SIZE, 14, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(lblEmail, GroupLayout.PREFERRED_SIZE, 14, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(lblWeb, GroupLayout.PREFERRED_SIZE, 14, GroupLayout.PREFERRED_SIZE))
        );
    }// </editor-fold>//GEN-END:initComponents

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JLabel lblEmail;
    private JLabel lblFax;
    private JLabel lblMobile;
    private JLabel lblPhone;
    private JLabel lblWeb;
    // End of variables declaration//GEN-END:variables
}
