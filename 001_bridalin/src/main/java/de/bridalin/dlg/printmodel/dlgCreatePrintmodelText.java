/*
 * Edits a reusable text block made of a required name, entered in txtIdentifer, and free text in a
 * larger wrapping text area. The dialog holds one PrintmodelText: a blank new one built with
 * NEW_DATABASE_ENTRY_ID, or the caller's object in edit mode. save() checks the name, writes both
 * fields into that object, stores it through PrintmodelTextDAO and closes the dialog on success.
 */
package de.bridalin.dlg.printmodel;

import de.bridalin.data.printmodel.PrintmodelText;
import de.bridalin.data.printmodel.PrintmodelTextDAO;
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
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

/**
 * Dialog zum Erstellen und Bearbeiten eines Textbausteins.
 */
public class dlgCreatePrintmodelText extends JDialog
{
    public static final String WINDOW_TITLE = "Textbaustein erstellen";
    /**
     * Changed in place by save(). In edit mode this is the caller's instance, so it holds the new
     * values after a successful save and stays unchanged after a cancel.
     */
    private PrintmodelText currentText;

    public dlgCreatePrintmodelText(Frame parent, boolean modal)
    {
        super(parent, modal);
        initComponents();
        this.setTitle("SigmaFaktura :: " + WINDOW_TITLE);
        this.setIconImage(Constants.APP_ICON);
        this.setLocation(RFEUtil.getCenteringPosition(this.getWidth(), this.getHeight()));
        this.setResizable(false);
        Contentloader.setNoticeText("Erstelle neuen Textbaustein", Contentloader.DEFAULT_COLOUR);
        // Starts with empty values; the edit constructor replaces the whole object.
        currentText = new PrintmodelText(Constants.NEW_DATABASE_ENTRY_ID, "", "", false);
    }

    public dlgCreatePrintmodelText(Frame parent, boolean modal, PrintmodelText text)
    {
        this(parent, modal);
        this.setTitle("Textbaustein bearbeiten");
        Contentloader.setNoticeText("Bearbeite Textbaustein '" + text + "'", Contentloader.DEFAULT_COLOUR);
        currentText = text;
        txtIdentifer.setText(GeneralFunctions.stringIsNull(text.getIdentifer()));
        taText.setText(GeneralFunctions.stringIsNull(text.getText()));
        // Moves the caret to the start so a long loaded text is shown from its first line, not
        // from wherever setText left the caret.
        taText.setCaretPosition(0);
    }

    private boolean save()
    {
        // The name, labelled Bezeichnung, is the only required field; an empty text body is saved
        // as it is.
        if (GeneralFunctions.txtIsEmpty(txtIdentifer))
        {
            Contentloader.setNoticeText("Speichern fehlgeschlagen: Bezeichnung fehlt", Contentloader.ERROR_COLOUR);
            return false;
        }
        // The fields are copied only after validation, so a rejected save leaves currentText as it
        // was.
        currentText.setIdentifer(txtIdentifer.getText());
        currentText.setText(taText.getText());
        PrintmodelTextDAO.save(currentText);
        Contentloader.setNoticeText("'" + currentText + "' erfolgreich gespeichert", Contentloader.OK_COLOUR);
        return true;
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents()
    {
        editingPopupMenu = new EditingPopupMenu();
        lblIdentifer = new JLabel();
        txtIdentifer = new JTextField();
        lblText = new JLabel();
        scpText = new JScrollPane();
        taText = new JTextArea();
        btnSave = new JButton();
        btnCancel = new JButton();

        // Closing the window through its frame disposes it without saving, like the cancel button.
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);

        lblIdentifer.setText("Bezeichnung:");
        txtIdentifer.setComponentPopupMenu(editingPopupMenu);
        lblText.setText("Text:");
        // 40 columns by 10 rows give the text area its preferred size. Wrapping at word boundaries
        // keeps the text within the 400-pixel scroll pane, so no horizontal scroll bar appears.
        taText.setColumns(40);
        taText.setRows(10);
        taText.setLineWrap(true);
        taText.setWrapStyleWord(true);
        taText.setComponentPopupMenu(editingPopupMenu);
        scpText.setViewportView(taText);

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
        // Labels sit in one column. After an 18-pixel gap come the name field at 250 pixels and
        // the text pane at 400, with the buttons at the trailing edge below them.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(lblIdentifer)
                    .addComponent(lblText))
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(txtIdentifer, GroupLayout.PREFERRED_SIZE, 250, GroupLayout.PREFERRED_SIZE)
                    .addComponent(scpText, GroupLayout.PREFERRED_SIZE, 400, GroupLayout.PREFERRED_SIZE)
                    .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addComponent(btnSave)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(btnCancel)))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // The text row aligns on its top edge because the label stands beside a tall scroll pane.
        // The other rows align on baselines.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lblIdentifer)
                    .addComponent(txtIdentifer, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(lblText)
                    .addComponent(scpText, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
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
        // The dialog closes only when save() succeeds, so a missing name keeps the form open for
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
    private JLabel lblIdentifer;
    private JLabel lblText;
    private JScrollPane scpText;
    private JTextArea taText;
    private JTextField txtIdentifer;
    // End of variables declaration//GEN-END:variables
}
