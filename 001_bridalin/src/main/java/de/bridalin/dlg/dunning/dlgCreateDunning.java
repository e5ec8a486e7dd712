/*
 * Dialog that creates or edits one dunning level: level number, payment days, charge, subject and
 * text. The plain constructor builds the form, posts a notice through Contentloader and proposes
 * the next level number. The editing constructor runs the plain one first, then overwrites the
 * fields and currentDunningId from the given Dunning. save parses the number fields with the
 * default locale's NumberFormat, builds a new Dunning and passes it to DunningDAO.save. The Save
 * button disposes the dialog only when save returns true, so after a failure the dialog stays open
 * with an error notice.
 */
package de.bridalin.dlg.dunning;

import de.bridalin.data.dunning.Dunning;
import de.bridalin.data.dunning.DunningDAO;
import de.bridalin.faktura.Contentloader;
import de.bridalin.general.EditingPopupMenu;
import de.bridalin.general.GeneralFunctions;
import de.bridalin.settings.Constants;
import de.bridalin.util.RFEUtil;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.text.NumberFormat;
import java.text.ParseException;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Dialog zum Erstellen und Bearbeiten einer Mahnstufe (Mahnwesen).
 */
public class dlgCreateDunning extends JDialog
{
    public static final String WINDOW_TITLE = "Mahnstufe erstellen";
    private static final Logger logger = LogManager.getLogger();
    /**
     * Holds NEW_DATABASE_ENTRY_ID for a new level. The editing constructor replaces it with the
     * edited dunning's id, and save passes it into the Dunning it builds.
     */
    private int currentDunningId = Constants.NEW_DATABASE_ENTRY_ID;

    public dlgCreateDunning(Frame parent, boolean modal)
    {
        super(parent, modal);
        // Must run first: every field used below is created here, and its pack() sets the size
        // that the centring uses.
        initComponents();
        this.setTitle("SigmaFaktura :: " + WINDOW_TITLE);
        this.setIconImage(Constants.APP_ICON);
        this.setLocation(RFEUtil.getCenteringPosition(this.getWidth(), this.getHeight()));
        this.setResizable(false);
        Contentloader.setNoticeText("Erstelle neue Mahnstufe", Contentloader.DEFAULT_COLOUR);
        // Proposes one above the highest existing level, and at least 1. Levels 1, 2 and 5 give 6,
        // and no dunnings give 1; gaps such as 3 and 4 are not proposed.
        int nextLevel = 1;
        for (Dunning dunning : DunningDAO.getAllDunnings())
        {
            nextLevel = Math.max(nextLevel, dunning.getLevel() + 1);
        }
        txtLevel.setText(String.valueOf(nextLevel));
    }

    public dlgCreateDunning(Frame parent, boolean modal, Dunning dunning)
    {
        // Runs the full create setup first, including the database read for the level proposal,
        // and then overwrites the title, the notice and every field with the edited values.
        this(parent, modal);
        this.setTitle("Mahnstufe bearbeiten");
        Contentloader.setNoticeText("Bearbeite Mahnstufe '" + dunning + "'", Contentloader.DEFAULT_COLOUR);
        // From here on save uses this id instead of the new-entry id.
        currentDunningId = dunning.getId();
        txtLevel.setText(String.valueOf(dunning.getLevel()));
        txtDays.setText(String.valueOf(dunning.getDays()));
        // Grouped, with two decimals, in the default locale. With German formatting 1234.5 shows
        // as 1.234,50, which NumberFormat.parse in save reads back as 1234.5.
        txtCharge.setText(String.format("%,2.2f", dunning.getCharge()));
        txtSubject.setText(GeneralFunctions.stringIsNull(dunning.getSubject()));
        taText.setText(GeneralFunctions.stringIsNull(dunning.getText()));
        // Moves the caret to the start so a long text is shown from its first line.
        taText.setCaretPosition(0);
    }

    private boolean save()
    {
        // Only the subject is checked here. An empty level, days or charge field fails later as a
        // ParseException.
        if (GeneralFunctions.txtIsEmpty(txtSubject))
        {
            Contentloader.setNoticeText("Speichern fehlgeschlagen: Betreff fehlt", Contentloader.ERROR_COLOUR);
            return false;
        }
        Dunning dunning;
        try
        {
            // Uses the default locale, the same one that formats the charge for display. parse
            // reads the longest valid leading number, so "14 Tage" gives 14. intValue truncates,
            // so with a comma decimal separator "2,9" becomes level 2. Text with no leading number
            // throws ParseException.
            NumberFormat nf = NumberFormat.getInstance();
            dunning = new Dunning(currentDunningId, nf.parse(txtLevel.getText()).intValue(),
                    nf.parse(txtCharge.getText()).doubleValue(), txtSubject.getText(),
                    nf.parse(txtDays.getText()).intValue(), taText.getText());
        }
        catch (ParseException e)
        {
            // If any of the three number fields fails to parse, the whole save is abandoned before
            // anything is written.
            Contentloader.setNoticeText("Speichern fehlgeschlagen: ung\u00fcltige Zahlen", Contentloader.ERROR_COLOUR);
            logger.debug("Mahnstufe: ungueltige Zahl", e);
            return false;
        }
        // Reached only with a subject and three parsable numbers.
        DunningDAO.save(dunning);
        Contentloader.setNoticeText("'" + dunning + "' erfolgreich gespeichert", Contentloader.OK_COLOUR);
        // True tells btnSaveActionPerformed to close the dialog.
        return true;
    }

    /**
     * Builds the labelled form. Payment days start at 14 and the charge at 0,00, and the level
     * field stays empty until a constructor fills it.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents()
    {
        editingPopupMenu = new EditingPopupMenu();
        lblLevel = new JLabel();
        txtLevel = new JTextField();
        lblDays = new JLabel();
        txtDays = new JTextField();
        lblDaysUnit = new JLabel();
        lblCharge = new JLabel();
        txtCharge = new JTextField();
        lblSubject = new JLabel();
        txtSubject = new JTextField();
        lblText = new JLabel();
        scpText = new JScrollPane();
        taText = new JTextArea();
        btnSave = new JButton();
        btnCancel = new JButton();

        setDefaultCloseOperation(DISPOSE_ON_CLOSE);

        lblLevel.setText("Mahnstufe:");
        txtLevel.setHorizontalAlignment(JTextField.TRAILING);
        txtLevel.setComponentPopupMenu(editingPopupMenu);
        lblDays.setText("Zahlungsfrist:");
        txtDays.setHorizontalAlignment(JTextField.TRAILING);
        txtDays.setText("14");
        txtDays.setComponentPopupMenu(editingPopupMenu);
        lblDaysUnit.setText("Tage");
        lblCharge.setText("Mahngeb\u00fchr:");
        txtCharge.setHorizontalAlignment(JTextField.TRAILING);
        txtCharge.setText("0,00");
        txtCharge.setComponentPopupMenu(editingPopupMenu);
        // Leaving the charge field runs it through the same two-decimal pattern the edit
        // constructor uses, before save ever parses it.
        txtCharge.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                txtChargeFocusLost(evt);
            }
        });
        lblSubject.setText("Betreff:");
        txtSubject.setComponentPopupMenu(editingPopupMenu);
        lblText.setText("Text:");
        taText.setColumns(40);
        taText.setRows(8);
        // Word wrapping keeps long text inside the 400-pixel-wide scroll pane, so the text area
        // only scrolls vertically.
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
        // Labels sit in the left column, fixed-width inputs in the right column, and the buttons
        // are right-aligned under the text area.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(lblLevel)
                    .addComponent(lblDays)
                    .addComponent(lblCharge)
                    .addComponent(lblSubject)
                    .addComponent(lblText))
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(txtLevel, GroupLayout.PREFERRED_SIZE, 60, GroupLayout.PREFERRED_SIZE)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(txtDays, GroupLayout.PREFERRED_SIZE, 60, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(lblDaysUnit))
                    .addComponent(txtCharge, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE)
                    .addComponent(txtSubject, GroupLayout.PREFERRED_SIZE, 400, GroupLayout.PREFERRED_SIZE)
                    .addComponent(scpText, GroupLayout.PREFERRED_SIZE, 400, GroupLayout.PREFERRED_SIZE)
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
                    .addComponent(lblLevel)
                    .addComponent(txtLevel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lblDays)
                    .addComponent(txtDays, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(lblDaysUnit))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lblCharge)
                    .addComponent(txtCharge, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lblSubject)
                    .addComponent(txtSubject, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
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

    private void txtChargeFocusLost(FocusEvent evt)
    {//GEN-FIRST:event_txtChargeFocusLost
        // Hands the field to GeneralFunctions with the display pattern and the same "0,00" the
        // field starts with. What happens to unparsable input is decided in that helper.
        GeneralFunctions.checkIfParseableDoubleAndFormatAlterOtherwise(txtCharge, "%,2.2f", "0,00");
    }//GEN-LAST:event_txtChargeFocusLost

    private void btnCancelActionPerformed(ActionEvent evt)
    {//GEN-FIRST:event_btnCancelActionPerformed
        // Closes without saving anything.
        this.dispose();
    }//GEN-LAST:event_btnCancelActionPerformed

    private void btnSaveActionPerformed(ActionEvent evt)
    {//GEN-FIRST:event_btnSaveActionPerformed
        // After a failed save the dialog stays open so the input named in the notice can be
        // corrected.
        if (save())
        {
            this.dispose();
        }
    }//GEN-LAST:event_btnSaveActionPerformed

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton btnCancel;
    private JButton btnSave;
    private EditingPopupMenu editingPopupMenu;
    private JLabel lblCharge;
    private JLabel lblDays;
    private JLabel lblDaysUnit;
    private JLabel lblLevel;
    private JLabel lblSubject;
    private JLabel lblText;
    private JScrollPane scpText;
    private JTextArea taText;
    private JTextField txtCharge;
    private JTextField txtDays;
    private JTextField txtLevel;
    private JTextField txtSubject;
    // End of variables declaration//GEN-END:variables
}
