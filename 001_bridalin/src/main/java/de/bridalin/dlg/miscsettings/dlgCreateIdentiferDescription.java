/*
 * Provides a shared form with an optional identifier field and a required description field for
 * entries of type T. A subclass passes in the noun used in the title and notices, calls edit()
 * from its editing constructor to load an existing entry, and implements store() to persist one.
 * On save, the description is checked, store() receives the kept id and both texts, and the
 * returned entry is named in a success notice before the dialog closes.
 */
package de.bridalin.dlg.miscsettings;

import de.bridalin.faktura.Contentloader;
import de.bridalin.general.EditingPopupMenu;
import de.bridalin.general.GeneralFunctions;
import de.bridalin.settings.Constants;
import de.bridalin.util.RFEUtil;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

/**
 * Dialog zum Erstellen und Bearbeiten eines Eintrags aus K\u00fcrzel und Bezeichnung (Einheit, Artikelgruppe).
 */
public abstract class dlgCreateIdentiferDescription<T> extends JDialog
{
    /**
     * The word for the entry kind, inserted into the title and notices. For the noun "Einheit" the
     * title becomes "SigmaFaktura :: Einheit erstellen" and the notice "Erstelle neue Einheit".
     */
    private final String noun;
    /**
     * Stays at Constants.NEW_DATABASE_ENTRY_ID until edit() sets it; save() passes it to store()
     * unchanged.
     */
    private int currentId = Constants.NEW_DATABASE_ENTRY_ID;

    protected dlgCreateIdentiferDescription(Frame parent, boolean modal, String noun)
    {
        super(parent, modal);
        // noun has to be set before the title and notice text below use it.
        this.noun = noun;
        // pack() inside initComponents gives the dialog its size, which the centering needs.
        // store() is not called during construction, so a subclass's fields are already
        // initialised when a button first triggers it.
        initComponents();
        this.setTitle("SigmaFaktura :: " + noun + " erstellen");
        this.setIconImage(Constants.APP_ICON);
        this.setLocation(RFEUtil.getCenteringPosition(this.getWidth(), this.getHeight()));
        this.setResizable(false);
        Contentloader.setNoticeText("Erstelle neue " + noun, Contentloader.DEFAULT_COLOUR);
    }

    /** zeigt einen vorhandenen Eintrag zum Bearbeiten */
    protected void edit(T entry, int id, String identifer, String description)
    {
        // The entry is used only for its toString in the notice. The id and texts come in as
        // separate arguments, so this class needs no getters of T.
        this.setTitle(noun + " bearbeiten");
        Contentloader.setNoticeText("Bearbeite " + noun + " '" + entry + "'", Contentloader.DEFAULT_COLOUR);
        // From here on, store() receives this id instead of NEW_DATABASE_ENTRY_ID.
        currentId = id;
        txtIdentifer.setText(GeneralFunctions.stringIsNull(identifer));
        txtName.setText(GeneralFunctions.stringIsNull(description));
    }

    /** speichert den Eintrag mit diesen Werten ueber sein DAO und gibt ihn zurueck */
    protected abstract T store(int id, String identifer, String description);

    private boolean save()
    {
        // Only the description is required; an empty identifier is passed to store() as entered.
        if (GeneralFunctions.txtIsEmpty(txtName))
        {
            Contentloader.setNoticeText("Speichern fehlgeschlagen: Bezeichnung fehlt", Contentloader.ERROR_COLOUR);
            return false;
        }
        // The subclass persists and returns the entry, and its toString goes into the success
        // notice.
        T entry = store(currentId, txtIdentifer.getText(), txtName.getText());
        Contentloader.setNoticeText("'" + entry + "' erfolgreich gespeichert", Contentloader.OK_COLOUR);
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
        btnSave = new JButton();
        btnCancel = new JButton();

        // Closing the window through its frame disposes it without saving, like the cancel button.
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);

        lblIdentifer.setText("K\u00fcrzel:");
        txtIdentifer.setComponentPopupMenu(editingPopupMenu);
        lblName.setText("Bezeichnung:");
        txtName.setComponentPopupMenu(editingPopupMenu);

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
        // Labels sit in one column. After an 18-pixel gap come the fields at preferred widths 80
        // and 220, with the buttons aligned to the trailing edge below them.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(lblIdentifer)
                    .addComponent(lblName))
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(txtIdentifer, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE)
                    .addComponent(txtName, GroupLayout.PREFERRED_SIZE, 220, GroupLayout.PREFERRED_SIZE)
                    .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addComponent(btnSave)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(btnCancel)))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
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
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(btnCancel)
                    .addComponent(btnSave))
                .addContainerGap())
        );
        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void btnCancelActionPerformed(ActionEvent evt)
    {//GEN-FIRST:event_btnCancelActionPerformed
        this.dispose();
    }//GEN-LAST:event_btnCancelActionPerformed

    private void btnSaveActionPerformed(ActionEvent evt)
    {//GEN-FIRST:event_btnSaveActionPerformed
        // After a failed validation the dialog stays open with the error notice showing.
        if (save())
        {
            this.dispose();
        }
    }//GEN-LAST:event_btnSaveActionPerformed

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton btnCancel;
    private JButton btnSave;
    private EditingPopupMenu editingPopupMenu;
    private JLabel lblIdentifer;
    private JLabel lblName;
    private JTextField txtIdentifer;
    private JTextField txtName;
    // End of variables declaration//GEN-END:variables
}
