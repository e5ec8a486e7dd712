/*
 * Provides a panel for editing a postal address: street, place addition, zip code, place and a
 * country picked from a combo box. setBeanData loads an Address into the fields and rebuilds the
 * sorted country list. getBeanData writes the field values back into that same Address, or into a
 * new one with id -1, and saveBeanDataToDatabase passes the result to AddressDAO.save. When the
 * zip field loses focus, ZipcodeDAO is asked for the place name, which fills the place field only
 * if it is still blank.
 */
package de.bridalin.beans;

import de.bridalin.data.address.Address;
import de.bridalin.data.address.AddressDAO;
import de.bridalin.data.settings.Setting;
import de.bridalin.data.settings.SettingDAO;
import de.bridalin.data.zipcode.ZipcodeDAO;
import de.bridalin.general.EditingPopupMenu;
import de.bridalin.general.GeneralFunctions;
import de.bridalin.language.country.Country;
import de.bridalin.language.country.CountryDAO;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.ArrayList;
import java.util.Collections;

import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

public class beanAddress extends JPanel {

    /**
     * The address being edited. It is null until one is loaded or until getBeanData creates one,
     * and the same object is then updated and returned on every later getBeanData call.
     */
    private Address currentAddress = null;
    private JComboBox cbxCountry;
    /**
     * One popup menu instance is shared by all four text fields.
     */
    private EditingPopupMenu editingPopupMenu;
    private JLabel lblCountry;
    private JLabel lblPlace;
    private JLabel lblPlaceAdd;
    private JLabel lblStreet;
    private JTextField txtPlace;
    private JTextField txtPlaceAdd;
    private JTextField txtStreet;
    private JTextField txtZipcode;

    /**
     * initComponents must come before setBeanData because setBeanData writes into the widgets it
     * creates.
     */
    public beanAddress(Address address) {
        initComponents();
        setBeanData(address);
    }

    public beanAddress() {
        initComponents();
        setBeanData(null);
    }

    /**
     * With a null address the text fields are not cleared, so they keep their previous text. The
     * country list is reloaded from CountryDAO and sorted on every call, using Country's natural
     * ordering.
     */
    public void setBeanData(Address address) {
        currentAddress = address;
        if (currentAddress != null) {
            this.txtStreet.setText(currentAddress.getStreet());
            this.txtPlace.setText(currentAddress.getPlace());
            this.txtPlaceAdd.setText(currentAddress.getPlaceAddtion());
            this.txtZipcode.setText(currentAddress.getZipcode());
        }

        ArrayList<Country> countryList = CountryDAO.getAllCountries();
        Collections.sort(countryList);
        cbxCountry.setModel(new DefaultComboBoxModel(countryList.toArray()));

        // The country id is chosen by priority: 0, replaced by the default-country setting if one
        // exists, replaced again by the address's own country. For example, with a default setting
        // of 5 and an address in country 3, country 3 is selected.
        int countryId = 0;
        Setting defaultCountry = SettingDAO.getDefaultCountry();
        if (defaultCountry != null) {
            countryId = defaultCountry.getValueAsInt();
        }
        if (currentAddress != null) {
            countryId = currentAddress.getCountryId();
        }
        // GeneralFunctions.findObjectById receives the sorted list and the chosen id, and whatever
        // it returns becomes the selection.
        cbxCountry.setSelectedItem(GeneralFunctions.findObjectById(countryList, countryId));
    }

    /**
     * Writes the field texts into currentAddress, creating it with id -1 when no address was
     * loaded. Repeated calls therefore return the same object.
     */
    public Address getBeanData() {
        if (currentAddress == null) {
            currentAddress = new Address(-1);
        }
        currentAddress.setStreet(this.txtStreet.getText());
        currentAddress.setPlace(this.txtPlace.getText());
        currentAddress.setPlaceAddtion( this.txtPlaceAdd.getText());
        currentAddress.setZipcode( this.txtZipcode.getText());

        Country country = (Country) cbxCountry.getSelectedItem();
        if (country != null) {
            currentAddress.setCountryId(country.getId());
        } else {
            // With no country selected, the first entry of a freshly loaded, unsorted country list
            // is used. This needs at least one country, because get(0) on an empty list throws
            // IndexOutOfBoundsException.
            currentAddress.setCountryId(CountryDAO.getAllCountries().get(0).getId());
        }

        return currentAddress;
    }

    /**
     * Collects the field values through getBeanData and stores them with AddressDAO.save.
     */
    public void saveBeanDataToDatabase() {
        Address beanData = getBeanData();
        if (beanData != null) {
            AddressDAO.save(beanData);
        }
    }

    private void initComponents() {
        editingPopupMenu = new EditingPopupMenu();
        lblPlace = new JLabel();
        lblStreet = new JLabel();
        txtPlace = new JTextField();
        lblPlaceAdd = new JLabel();
        txtPlaceAdd = new JTextField();
        txtZipcode = new JTextField();
        cbxCountry = new JComboBox<>();
        lblCountry = new JLabel();
        txtStreet = new JTextField();

        lblPlace.setText("PLZ / Ort:");

        lblStreet.setText("Strasse:");

        txtPlace.setComponentPopupMenu(editingPopupMenu);

        lblPlaceAdd.setText("Ortsteil:");

        txtPlaceAdd.setComponentPopupMenu(editingPopupMenu);

        txtZipcode.setComponentPopupMenu(editingPopupMenu);
        txtZipcode.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                txtZipcodeFocusLost(evt);
            }
        });

        // Placeholder items that setBeanData replaces with the real countries.
        cbxCountry.setModel(new DefaultComboBoxModel<>(new String[] {"Item 1", "Item 2", "Item 3", "Item 4" }));

        lblCountry.setText("Land:");

        txtStreet.setComponentPopupMenu(editingPopupMenu);

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(lblStreet)
                    .addComponent(lblPlaceAdd)
                    .addComponent(lblPlace)
                    .addComponent(lblCountry))
                .addGap(61, 61, 61)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(txtZipcode, GroupLayout.PREFERRED_SIZE, 45, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(txtPlace, GroupLayout.DEFAULT_SIZE, 141, Short.MAX_VALUE))
                    .addComponent(cbxCountry, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(txtStreet)
                    .addComponent(txtPlaceAdd)))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(txtStreet, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(lblStreet))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(txtPlaceAdd, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(lblPlaceAdd))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lblPlace)
                    .addComponent(txtZipcode, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(txtPlace, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(cbxCountry, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(lblCountry)))
        );
    }

    /**
     * Fills in the place name from the zip code. The lookup result goes through
     * GeneralFunctions.stringIsNull before the empty check. The place field is only set when it is
     * blank after trimming, so text the user has typed is never overwritten.
     */
    private void txtZipcodeFocusLost(FocusEvent evt) {
        String name = GeneralFunctions.stringIsNull(ZipcodeDAO.getNameByZipcode(txtZipcode.getText()));
        if (!name.isEmpty()){
            if (txtPlace.getText().trim().length() == 0) {
                txtPlace.setText(name);
            }
        }
    }
}
