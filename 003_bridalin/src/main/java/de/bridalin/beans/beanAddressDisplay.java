/*
 * Shows an Address as four read-only lines: street, place addition, zip code with place, and
 * country. setBeanData fills and shows the labels, or hides all of them for null, and
 * clearBeanData is just setBeanData(null). Until setBeanData is first called, the labels show
 * their brace placeholder texts.
 */
package de.bridalin.beans;

import de.bridalin.data.address.Address;
import de.bridalin.general.GeneralFunctions;
import de.bridalin.language.country.Country;
import de.bridalin.language.country.CountryDAO;

import java.awt.Dimension;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;

public class beanAddressDisplay extends JPanel {

    private JLabel lblCountry;
    private JLabel lblPlaceAddition;
    private JLabel lblStreet;
    private JLabel lblZipAndPlace;

    public beanAddressDisplay() {
        initComponents();
    }

    /**
     * Hides the labels instead of emptying them when the address is null, so the panel shows
     * nothing.
     */
    public void setBeanData(Address address) {
        if (address != null) {
            lblStreet.setText(GeneralFunctions.stringIsNull(address.getStreet()));
            lblStreet.setVisible(true);

            lblPlaceAddition.setText(GeneralFunctions.stringIsNull(address.getPlaceAddtion()));
            lblPlaceAddition.setVisible(true);

            // The zip code and place are joined with one space; for example zip "12345" and place
            // "Berlin" give "12345 Berlin". Only the zip code goes through
            // GeneralFunctions.stringIsNull.
            String zipAndPlace = GeneralFunctions.stringIsNull(address.getZipcode()) + " " + address.getPlace();
            lblZipAndPlace.setText(zipAndPlace);
            lblZipAndPlace.setVisible(true);

            // The country name is looked up by id through CountryDAO on every call, and its
            // toString result is shown.
            Country country = CountryDAO.getCountryById(address.getCountryId());
            lblCountry.setText(country.toString());
            lblCountry.setVisible(true);
        } else {
            lblStreet.setVisible(false);
            lblPlaceAddition.setVisible(false);
            lblZipAndPlace.setVisible(false);
            lblCountry.setVisible(false);
        }
    }
    
    public void clearBeanData(){
        setBeanData(null);
    }

    /**
     * Each label is fixed at a height of 14 in the vertical layout and stacked with related gaps.
     * Horizontally, each label stretches to the full panel width.
     */
    private void initComponents() {
        lblStreet = new JLabel();
        lblPlaceAddition = new JLabel();
        lblZipAndPlace = new JLabel();
        lblCountry = new JLabel();

        this.setMinimumSize(new Dimension(45, 74));

        lblStreet.setText("{Straße}");

        lblPlaceAddition.setText("{Ortsteil}");

        lblZipAndPlace.setText("{PLZ}");

        lblCountry.setText("{Land}");

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(lblCountry, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(lblZipAndPlace, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(lblPlaceAddition, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(lblStreet, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(lblStreet, GroupLayout.PREFERRED_SIZE, 14, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(lblPlaceAddition, GroupLayout.PREFERRED_SIZE, 14, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(lblZipAndPlace, GroupLayout.PREFERRED_SIZE, 14, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(lblCountry, GroupLayout.PREFERRED_SIZE, 14, GroupLayout.PREFERRED_SIZE))
        );
    }
}
