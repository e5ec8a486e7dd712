/*
 * Lets the user create or edit a payment term made of an identifier, a multi-line description and
 * a flag that allows a cash discount. The dialog keeps a single TermsOfPayment object. The plain
 * constructor starts with a new empty one, and the edit constructor swaps in the caller's object
 * and copies its fields into the form. save() checks the description, writes the form values into
 * that object through its setters, stores it through TermsOfPaymentDAO and then refreshes the DAO
 * cache. The dialog closes only when this succeeds.
 */
package de.bridalin.dlg.miscsettings;

import de.bridalin.data.termsofpayment.TermsOfPayment;
import de.bridalin.data.termsofpayment.TermsOfPaymentDAO;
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
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

/**
 * Dialog zum Erstellen und Bearbeiten einer Zahlungsbedingung.
 */
public class dlgCreateTermsOfPayment extends JDialog
{
    public static final String WINDOW_TITLE = "Zahlungsbedingung erstellen";
    /**
     * The object that save() fills and stores. In edit mode this is the caller's own instance, so
     * the caller sees the new values after a successful save, while cancelling leaves it unchanged
     * because its setters are called only in save().
     */
    private TermsOfPayment currentTerms;

    public dlgCreateTermsOfPayment(Frame parent, boolean modal)
    {
        super(parent, modal);
        initComponents();
        this.setTitle("SigmaFaktura :: " + WINDOW_TITLE);
        this.setIconImage(Constants.APP_ICON);
        this.setLocation(RFEUtil.getCenteringPosition(this.getWidth(), this.getHeight()));
        this.setResizable(false);
        Contentloader.setNoticeText("Erstelle neue Zahlungsbedingung", Contentloader.DEFAULT_COLOUR);
        // Assigned after initComponents; the edit constructor, which calls this one first, then
        // replaces it.
        currentTerms = new TermsOfPayment();
    }

    public dlgCreateTermsOfPayment(Frame parent, boolean modal, TermsOfPayment terms)
    {
        this(parent, modal);
        this.setTitle("Zahlungsbedingung bearbeiten");
        Contentloader.setNoticeText("Bearbeite Zahlungsbedingung '" + terms + "'", Contentloader.DEFAULT_COLOUR);
        currentTerms = terms;
        txtIdentifer.setText(GeneralFunctions.stringIsNull(terms.getIdentifer()));
        taDescription.setText(GeneralFunctions.stringIsNull(terms.getDescription()));
        // Sets the checkbox from the stored flag; without this call it would stay unchecked when
        // editing.
        chkAllowsDiscount.setSelected(terms.getAllowsDiscount());
    }

    private boolean save()
    {
        // Trimming makes whitespace-only input count as empty, so a description of "  \n " fails
        // with the missing-description notice. The identifier is not checked.
        if (taDescription.getText().trim().isEmpty())
        {
            Contentloader.setNoticeText("Speichern fehlgeschlagen: Beschreibung fehlt", Contentloader.ERROR_COLOUR);
            return false;
        }
        // The form values reach the object only after validation passes, so a rejected save leaves
        // currentTerms as it was.
        currentTerms.setIdentifer(txtIdentifer.getText());
        currentTerms.setDescription(taDescription.getText());
        currentTerms.setAllowsDiscount(chkAllowsDiscount.isSelected());
        TermsOfPaymentDAO.save(currentTerms);
        // Refreshes the DAO's cache only after the save call has returned.
        TermsOfPaymentDAO.refreshCache();
        Contentloader.setNoticeText("'" + currentTerms + "' erfolgreich gespeichert", Contentloader.OK_COLOUR);
        return true;
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents()
    {
        editingPopupMenu = new EditingPopupMenu();
        lblIdentifer = new JLabel();
        txtIdentifer = new JTextField();
        lblDescription = new JLabel();
        scpDescription = new JScrollPane();
        taDescription = new JTextArea();
        chkAllowsDiscount = new JCheckBox();
        btnSave = new JButton();
        btnCancel = new JButton();

        setDefaultCloseOperation(DISPOSE_ON_CLOSE);

        lblIdentifer.setText("K\u00fcrzel:");
        txtIdentifer.setComponentPopupMenu(editingPopupMenu);
        lblDescription.setText("Beschreibung:");
        // 30 columns and 4 rows set the text area's preferred size. Word wrapping keeps long
        // descriptions inside the 300-pixel scroll pane without a horizontal scroll bar.
        taDescription.setColumns(30);
        taDescription.setRows(4);
        taDescription.setLineWrap(true);
        taDescription.setWrapStyleWord(true);
        taDescription.setComponentPopupMenu(editingPopupMenu);
        scpDescription.setViewportView(taDescription);
        chkAllowsDiscount.setText("Skonto erlaubt");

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
        // Labels sit in one column and the fields follow after an 18-pixel gap. The identifier is
        // 80 pixels wide, the description pane 300, and the checkbox sits beneath them. The
        // buttons are pushed to the trailing edge.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(lblIdentifer)
                    .addComponent(lblDescription))
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(txtIdentifer, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE)
                    .addComponent(scpDescription, GroupLayout.PREFERRED_SIZE, 300, GroupLayout.PREFERRED_SIZE)
                    .addComponent(chkAllowsDiscount)
                    .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addComponent(btnSave)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(btnCancel)))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // The description row aligns on its top edge rather than a baseline, since the label
        // stands beside a multi-line scroll pane. The checkbox takes its own row before the
        // 18-pixel gap above the buttons.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lblIdentifer)
                    .addComponent(txtIdentifer, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(lblDescription)
                    .addComponent(scpDescription, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(chkAllowsDiscount)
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
        // The dialog closes only on a successful save, so an empty description keeps the form open
        // for correction.
        if (save())
        {
            this.dispose();
        }
    }//GEN-LAST:event_btnSaveActionPerformed

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton btnCancel;
    private JButton btnSave;
    private JCheckBox chkAllowsDiscount;
    private EditingPopupMenu editingPopupMenu;
    private JLabel lblDescription;
    private JLabel lblIdentifer;
    private JScrollPane scpDescription;
    private JTextArea taDescription;
    private JTextField txtIdentifer;
    // End of variables declaration//GEN-END:variables
}
