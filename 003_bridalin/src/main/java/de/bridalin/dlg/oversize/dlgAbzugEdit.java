/*
 * Edits the name and formula of an OptiFloorRaumObjekt deduction in a small dialog. Without a
 * prior setAbzug, Speichern creates a new object; after setAbzug, it writes both text fields into
 * the supplied object in place. Once the dialog is disposed, the caller reads getAbzug. It returns
 * null when no object was supplied and the user cancelled or closed the window, and otherwise the
 * created or edited object. Cancelling after setAbzug still returns the supplied object,
 * unchanged.
 */
package de.bridalin.dlg.oversize;

import de.bridalin.faktura.Contentloader;
import de.bridalin.general.EditingPopupMenu;
import de.bridalin.general.GeneralFunctions;
import de.bridalin.optifloor.OptiFloorRaumObjekt;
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
 * Dialog zum Erstellen und Bearbeiten eines OptiFloor-Abzugs (Name und Formel).
 * Ohne <code>setAbzug</code> wird ein neuer Abzug erstellt; <code>getAbzug</code> liefert null, wenn abgebrochen.
 */
public class dlgAbzugEdit extends JDialog
{
    public static final String WINDOW_TITLE = "Abzug erstellen";
    /**
     * Null until setAbzug supplies an object or a successful save creates one; this reference is
     * the dialog's only result.
     */
    private OptiFloorRaumObjekt abzug = null;

    public dlgAbzugEdit(Frame parent, boolean modal)
    {
        super(parent, modal);
        initComponents();
        this.setTitle("SigmaFaktura :: " + WINDOW_TITLE);
        this.setIconImage(Constants.APP_ICON);
        // Centering reads getWidth and getHeight, which hold real values only because
        // initComponents has already called pack().
        this.setLocation(RFEUtil.getCenteringPosition(this.getWidth(), this.getHeight()));
        this.setResizable(false);
    }

    /** Setzt den zu bearbeitenden Abzug; er wird beim Speichern direkt ge\u00e4ndert. */
    public void setAbzug(OptiFloorRaumObjekt abzug)
    {
        // abzug must not be null, because its getName and getFormel are read right away. The title
        // switches to the edit wording and replaces the one the constructor set.
        this.abzug = abzug;
        this.setTitle("SigmaFaktura :: Abzug bearbeiten");
        txtName.setText(GeneralFunctions.stringIsNull(abzug.getName()));
        txtFormel.setText(GeneralFunctions.stringIsNull(abzug.getFormel()));
    }

    public OptiFloorRaumObjekt getAbzug()
    {
        return abzug;
    }

    /**
     * Returns false and keeps the dialog open when the name is empty. The formula is not checked,
     * so an empty formula is saved as it is.
     */
    private boolean save()
    {
        if (GeneralFunctions.txtIsEmpty(txtName))
        {
            Contentloader.setNoticeText("Speichern fehlgeschlagen: Abzugsname fehlt", Contentloader.ERROR_COLOUR);
            return false;
        }
        if (abzug == null)
        {
            // A new object gets Constants.NEW_DATABASE_ENTRY_ID as its id, and it is created only
            // here, after the name check has passed.
            abzug = new OptiFloorRaumObjekt(txtName.getText(), txtFormel.getText(), Constants.NEW_DATABASE_ENTRY_ID);
        }
        else
        {
            // The edits go straight into the caller's object with no copy, so the caller sees the
            // new name and formula as soon as save returns true.
            abzug.setName(txtName.getText());
            abzug.setFormel(txtFormel.getText());
        }
        return true;
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents()
    {
        editingPopupMenu = new EditingPopupMenu();
        lblName = new JLabel();
        txtName = new JTextField();
        lblFormel = new JLabel();
        txtFormel = new JTextField();
        btnSave = new JButton();
        btnCancel = new JButton();

        // Closing through the window frame disposes the dialog without saving, the same as
        // Abbrechen.
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);

        lblName.setText("Abzugsname:");
        // Both text fields share one EditingPopupMenu instance as their context menu.
        txtName.setComponentPopupMenu(editingPopupMenu);
        lblFormel.setText("Formel:");
        txtFormel.setComponentPopupMenu(editingPopupMenu);

        // The icon path is relative, so it resolves against the process's working directory; a
        // missing file gives an empty icon, not an exception.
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
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(lblName)
                    .addComponent(lblFormel))
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(txtName, GroupLayout.PREFERRED_SIZE, 220, GroupLayout.PREFERRED_SIZE)
                    .addComponent(txtFormel, GroupLayout.PREFERRED_SIZE, 220, GroupLayout.PREFERRED_SIZE)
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
                    .addComponent(lblName)
                    .addComponent(txtName, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lblFormel)
                    .addComponent(txtFormel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(btnCancel)
                    .addComponent(btnSave))
                .addContainerGap())
        );
        // Sizes the dialog to the layout here, before the constructor reads that size for
        // centering.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void btnCancelActionPerformed(ActionEvent evt)
    {//GEN-FIRST:event_btnCancelActionPerformed
        // Disposes without touching abzug, so getAbzug returns whatever it held before.
        this.dispose();
    }//GEN-LAST:event_btnCancelActionPerformed

    private void btnSaveActionPerformed(ActionEvent evt)
    {//GEN-FIRST:event_btnSaveActionPerformed
        // The dialog closes only when save succeeds; with a missing name it stays open for
        // correction.
        if (save())
        {
            this.dispose();
        }
    }//GEN-LAST:event_btnSaveActionPerformed

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton btnCancel;
    private JButton btnSave;
    private EditingPopupMenu editingPopupMenu;
    private JLabel lblFormel;
    private JLabel lblName;
    private JTextField txtFormel;
    private JTextField txtName;
    // End of variables declaration//GEN-END:variables
}
