/*
 * Lets the user enter a country's identifier, name and language and store it through CountryDAO,
 * either as a new entry or over an existing one. The two-argument constructor builds the form and
 * fills the language combo box from LanguageDAO. The edit constructor runs that setup first, then
 * copies the given country's values into the form and keeps its id. Pressing save validates the
 * form, builds a fresh Country from the form values and the kept id, saves it, and closes the
 * dialog only if that succeeds. The new-language button opens dlgCreateLanguage, reloads the
 * language list and selects the language created there.
 */
package de.bridalin.dlg.miscsettings;

import de.bridalin.faktura.Contentloader;
import de.bridalin.general.EditingPopupMenu;
import de.bridalin.general.GeneralFunctions;
import de.bridalin.language.country.Country;
import de.bridalin.language.country.CountryDAO;
import de.bridalin.language.language.Language;
import de.bridalin.language.language.LanguageDAO;
import de.bridalin.settings.Constants;
import de.bridalin.util.RFEUtil;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collections;

import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

/**
 * Dialog zum Erstellen und Bearbeiten eines Landes samt seiner Sprache.
 */
public class dlgCreateCountry extends JDialog
{
    public static final String WINDOW_TITLE = "Land erstellen";
    /**
     * Stays at Constants.NEW_DATABASE_ENTRY_ID for a new country. The edit constructor replaces it
     * with the edited country's id, and save() puts whichever value is current into the Country it
     * builds.
     */
    private int currentCountryId = Constants.NEW_DATABASE_ENTRY_ID;
    /**
     * Sorted list behind the combo box. selectLanguageById searches this list, so it has to be
     * replaced whenever the model is, which initCbxLanguage does in one step.
     */
    private ArrayList<Language> languageList;

    public dlgCreateCountry(Frame parent, boolean modal)
    {
        super(parent, modal);
        // initComponents must run first because it creates cbxLanguage, which initCbxLanguage
        // fills. Its pack() also sets the size that the centering below reads through getWidth and
        // getHeight; before pack both would be zero.
        initComponents();
        initCbxLanguage();
        this.setTitle("SigmaFaktura :: " + WINDOW_TITLE);
        this.setIconImage(Constants.APP_ICON);
        this.setLocation(RFEUtil.getCenteringPosition(this.getWidth(), this.getHeight()));
        this.setResizable(false);
        Contentloader.setNoticeText("Erstelle neues Land", Contentloader.DEFAULT_COLOUR);
    }

    public dlgCreateCountry(Frame parent, boolean modal, Country country)
    {
        // Runs the full new-country setup first, then replaces the title and notice text and loads
        // the country's values into the form.
        this(parent, modal);
        this.setTitle("Land bearbeiten");
        Contentloader.setNoticeText("Bearbeite Land '" + country + "'", Contentloader.DEFAULT_COLOUR);
        currentCountryId = country.getId();
        txtIdentifer.setText(GeneralFunctions.stringIsNull(country.getIdentifer()));
        txtName.setText(GeneralFunctions.stringIsNull(country.getDescription()));
        // The country holds only a language id, so the entry is found by id among the instances
        // just loaded into the combo box. If no id matches, the entry the model preselected stays
        // selected.
        selectLanguageById(country.getLanguage());
    }

    private void initCbxLanguage()
    {
        languageList = LanguageDAO.getLanguageList();
        // Orders the languages by Language's own compareTo before they become combo box entries.
        Collections.sort(languageList);
        // A DefaultComboBoxModel built from a non-empty array selects its first element, so some
        // language is always preselected. With no languages the selection is null, and save() then
        // reports the missing language.
        cbxLanguage.setModel(new DefaultComboBoxModel(languageList.toArray()));
    }

    private void selectLanguageById(int languageId)
    {
        // Every entry with a matching id is selected in turn, so with duplicate ids the last one
        // wins. An unknown id leaves the current selection as it was.
        for (Language language : languageList)
        {
            if (language.getId() == languageId)
            {
                cbxLanguage.setSelectedItem(language);
            }
        }
    }

    private boolean save()
    {
        // Only the name is required; the identifier may be left empty.
        if (GeneralFunctions.txtIsEmpty(txtName))
        {
            Contentloader.setNoticeText("Speichern fehlgeschlagen: Land fehlt", Contentloader.ERROR_COLOUR);
            return false;
        }
        // The instanceof test also rejects a null selection, which is what an empty language list
        // produces.
        if (!(cbxLanguage.getSelectedItem() instanceof Language))
        {
            Contentloader.setNoticeText("Speichern fehlgeschlagen: Sprache fehlt", Contentloader.ERROR_COLOUR);
            return false;
        }
        // Builds a new Country on each save instead of changing the one passed in. For example, an
        // edited country with id 12 is built with id 12 and the chosen language's id, while a new
        // one carries NEW_DATABASE_ENTRY_ID.
        Country country = new Country(currentCountryId, ((Language) cbxLanguage.getSelectedItem()).getId(),
                txtIdentifer.getText(), txtName.getText());
        CountryDAO.save(country);
        Contentloader.setNoticeText("'" + country + "' erfolgreich gespeichert", Contentloader.OK_COLOUR);
        return true;
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents()
    {
        editingPopupMenu = new EditingPopupMenu();
        lblIdentifer = new JLabel();
        txtIdentifer = new JTextField();
        lblName = new JLabel();
        txtName = new JTextField();
        lblLanguage = new JLabel();
        cbxLanguage = new JComboBox<>();
        btnNewLanguage = new JButton();
        btnSave = new JButton();
        btnCancel = new JButton();

        // Closing the window through its frame disposes it without saving, just like Abbrechen.
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);

        lblIdentifer.setText("K\u00fcrzel:");
        txtIdentifer.setComponentPopupMenu(editingPopupMenu);
        lblName.setText("Land:");
        txtName.setComponentPopupMenu(editingPopupMenu);
        lblLanguage.setText("Sprache:");

        // These icon paths are file paths relative to the working directory the program is started
        // from.
        btnNewLanguage.setIcon(new ImageIcon("./images/icons/blue/neu.png")); // NOI18N
        btnNewLanguage.setToolTipText("Neue Sprache erstellen");
        btnNewLanguage.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnNewLanguageActionPerformed(evt);
            }
        });

        btnSave.setIcon(new ImageIcon("./images/icons/blue/speichern.png")); // NOI18N
        btnSave.setText("Speichern");
        btnSave.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnSaveActionPerformed(evt);
            }
        });

        btnCancel.setIcon(new ImageIcon("./images/icons/blue/abbrechen.png")); // NOI18N
        btnCancel.setText("Abbrechen");
        btnCancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnCancelActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // Horizontally there is a label column, an 18-pixel gap, and then the fields at fixed
        // preferred widths: 80 for the identifier, 220 for the name and 180 for the combo box. The
        // save and cancel buttons are pushed to the trailing edge.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(lblIdentifer)
                    .addComponent(lblName)
                    .addComponent(lblLanguage))
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(txtIdentifer, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE)
                    .addComponent(txtName, GroupLayout.PREFERRED_SIZE, 220, GroupLayout.PREFERRED_SIZE)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(cbxLanguage, GroupLayout.PREFERRED_SIZE, 180, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(btnNewLanguage))
                    .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addComponent(btnSave)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(btnCancel)))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // Rows line up on text baselines, except the language row, which is centered so the
        // icon-only button sits level with the combo box. An 18-pixel gap separates the form from
        // the buttons.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lblIdentifer)
                    .addComponent(txtIdentifer, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lblName)
                    .addComponent(txtName, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(lblLanguage)
                    .addComponent(cbxLanguage, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(btnNewLanguage))
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(btnCancel)
                    .addComponent(btnSave))
                .addContainerGap())
        );
        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void btnNewLanguageActionPerformed(ActionEvent evt)
    {//GEN-FIRST:event_btnNewLanguageActionPerformed
        dlgCreateLanguage dlg = new dlgCreateLanguage(null, true);
        dlg.setVisible(true);
        // Reloading installs a new model, which selects its first sorted entry. The created
        // language, if any, is then selected by id, since the reloaded list holds new instances.
        // When dlg.createdLanguage is null, the earlier choice is not restored.
        initCbxLanguage();
        if (dlg.createdLanguage != null)
        {
            selectLanguageById(dlg.createdLanguage.getId());
        }
    }//GEN-LAST:event_btnNewLanguageActionPerformed

    private void btnCancelActionPerformed(ActionEvent evt)
    {//GEN-FIRST:event_btnCancelActionPerformed
        this.dispose();
    }//GEN-LAST:event_btnCancelActionPerformed

    private void btnSaveActionPerformed(ActionEvent evt)
    {//GEN-FIRST:event_btnSaveActionPerformed
        // The dialog closes only when save() succeeds, so after a validation error the form stays
        // open for correction.
        if (save())
        {
            this.dispose();
        }
    }//GEN-LAST:event_btnSaveActionPerformed

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton btnCancel;
    private JButton btnNewLanguage;
    private JButton btnSave;
    private JComboBox cbxLanguage;
    private EditingPopupMenu editingPopupMenu;
    private JLabel lblIdentifer;
    private JLabel lblLanguage;
    private JLabel lblName;
    private JTextField txtIdentifer;
    private JTextField txtName;
    // End of variables declaration//GEN-END:variables
}
