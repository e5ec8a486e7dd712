package de.bridalin.dlg.miscsettings;

import de.bridalin.data.article.ArticleGroup;
import de.bridalin.data.article.ArticleGroupDAO;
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
 * Dialog zum Erstellen und Bearbeiten einer Artikelgruppe.
 */
public class dlgCreateArticleGroup extends JDialog
{
    public static final String WINDOW_TITLE = "Artikelgruppe erstellen";
    private int currentGroupId = Constants.NEW_DATABASE_ENTRY_ID;
    /** die zuletzt gespeicherte Artikelgruppe, null wenn abgebrochen */
    public ArticleGroup createdArticleGroup;

    public dlgCreateArticleGroup(Frame parent, boolean modal)
    {
        super(parent, modal);
        initComponents();
        this.setTitle("SigmaFaktura :: " + WINDOW_TITLE);
        this.setIconImage(Constants.APP_ICON);
        this.setLocation(RFEUtil.getCenteringPosition(this.getWidth(), this.getHeight()));
        this.setResizable(false);
        Contentloader.setNoticeText("Erstelle neue Artikelgruppe", Contentloader.DEFAULT_COLOUR);
    }

    public dlgCreateArticleGroup(Frame parent, boolean modal, ArticleGroup group)
    {
        this(parent, modal);
        this.setTitle("Artikelgruppe bearbeiten");
        Contentloader.setNoticeText("Bearbeite Artikelgruppe '" + group + "'", Contentloader.DEFAULT_COLOUR);
        currentGroupId = group.getId();
        txtIdentifer.setText(GeneralFunctions.stringIsNull(group.getIdentifer()));
        txtName.setText(GeneralFunctions.stringIsNull(group.getDescription()));
    }

    private boolean save()
    {
        if (GeneralFunctions.txtIsEmpty(txtName))
        {
            Contentloader.setNoticeText("Speichern fehlgeschlagen: Bezeichnung fehlt", Contentloader.ERROR_COLOUR);
            return false;
        }
        ArticleGroup group = new ArticleGroup(currentGroupId, txtIdentifer.getText(), txtName.getText());
        ArticleGroupDAO.save(group);
        createdArticleGroup = group;
        Contentloader.setNoticeText("'" + group + "' erfolgreich gespeichert", Contentloader.OK_COLOUR);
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
        createdArticleGroup = null;
        this.dispose();
    }//GEN-LAST:event_btnCancelActionPerformed

    private void btnSaveActionPerformed(ActionEvent evt)
    {//GEN-FIRST:event_btnSaveActionPerformed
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
