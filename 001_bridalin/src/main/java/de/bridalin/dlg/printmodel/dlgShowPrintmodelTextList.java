package de.bridalin.dlg.printmodel;

import de.bridalin.data.printmodel.PrintmodelText;
import de.bridalin.data.printmodel.PrintmodelTextDAO;
import de.bridalin.general.EditingPopupMenu;
import de.bridalin.settings.Constants;
import de.bridalin.util.RFEUtil;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collections;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

/**
 * Zeigt die Textbausteine zur Auswahl an, mit Vorschau des gewaehlten Textes.
 */
public class dlgShowPrintmodelTextList extends JDialog {

    public static final String WINDOW_TITLE = "Textbaustein ausw\u00e4hlen";

    private PrintmodelText lastSelection = null;
    private ArrayList<PrintmodelText> textList = null;

    public dlgShowPrintmodelTextList(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        textList = PrintmodelTextDAO.getPrintmodelTextList();
        Collections.sort(textList);
        searchList();
        setTitle("SigmaFaktura :: " + WINDOW_TITLE);
        setIconImage(Constants.APP_ICON);
        setLocation(RFEUtil.getCenteringPosition(this.getWidth(), this.getHeight()));
        setResizable(false);
    }

    public void searchList() {
        String search = txtSearch.getText().equals("Suchen...") ? "" : txtSearch.getText().toLowerCase();
        ArrayList<PrintmodelText> foundList = new ArrayList<>();
        for (PrintmodelText text : textList) {
            if (text.getIdentifer().toLowerCase().contains(search)
                    || (text.getText() != null && text.getText().toLowerCase().contains(search))) {
                foundList.add(text);
            }
        }
        lstText.setListData(foundList.toArray());
        taPreview.setText("");
    }

    public PrintmodelText getLastSelection() {
        return lastSelection;
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {
        editingPopupMenu = new EditingPopupMenu();
        scpText = new JScrollPane();
        lstText = new JList<>();
        scpPreview = new JScrollPane();
        taPreview = new JTextArea();
        txtSearch = new JTextField();
        btnOK = new JButton();
        btnCancel = new JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        lstText.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        lstText.addListSelectionListener(new javax.swing.event.ListSelectionListener() {
            public void valueChanged(javax.swing.event.ListSelectionEvent evt) {
                lstTextValueChanged(evt);
            }
        });
        lstText.addMouseListener(new java.awt.event.MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                lstTextMouseClicked(evt);
            }
        });
        scpText.setViewportView(lstText);

        taPreview.setEditable(false);
        taPreview.setColumns(30);
        taPreview.setRows(8);
        taPreview.setLineWrap(true);
        taPreview.setWrapStyleWord(true);
        scpPreview.setViewportView(taPreview);

        txtSearch.setText("Suchen...");
        txtSearch.setComponentPopupMenu(editingPopupMenu);
        txtSearch.addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent evt) {
                txtSearchFocusGained(evt);
            }
        });
        txtSearch.addKeyListener(new KeyAdapter() {
            @Override
            public void keyReleased(KeyEvent evt) {
                txtSearchKeyReleased(evt);
            }
        });

        btnOK.setIcon(new ImageIcon("./images/icons/blue/import.png")); // NOI18N
        btnOK.setText("Ausw\u00e4hlen");
        btnOK.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnOKActionPerformed(evt);
            }
        });

        btnCancel.setIcon(new ImageIcon("./images/icons/blue/abbrechen.png")); // NOI18N
        btnCancel.setText("Abbrechen");
        btnCancel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnCancelActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(scpText, GroupLayout.PREFERRED_SIZE, 220, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(scpPreview, GroupLayout.PREFERRED_SIZE, 300, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(txtSearch)
                    .addComponent(btnOK, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(btnCancel, GroupLayout.DEFAULT_SIZE, 123, Short.MAX_VALUE))
                .addContainerGap())
        );
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(txtSearch, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(btnOK)
                        .addGap(5, 5, 5)
                        .addComponent(btnCancel))
                    .addComponent(scpPreview, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
                    .addComponent(scpText, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE))
                .addContainerGap())
        );
        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void lstTextValueChanged(javax.swing.event.ListSelectionEvent evt) {//GEN-FIRST:event_lstTextValueChanged
        PrintmodelText selection = (PrintmodelText) lstText.getSelectedValue();
        taPreview.setText(selection == null ? "" : selection.getText());
        taPreview.setCaretPosition(0);
    }//GEN-LAST:event_lstTextValueChanged

    private void btnCancelActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnCancelActionPerformed
        lastSelection = null;
        dispose();
    }//GEN-LAST:event_btnCancelActionPerformed

    private void btnOKActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnOKActionPerformed
        lastSelection = (PrintmodelText) lstText.getSelectedValue();
        dispose();
    }//GEN-LAST:event_btnOKActionPerformed

    private void txtSearchFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_txtSearchFocusGained
        txtSearch.setText("");
    }//GEN-LAST:event_txtSearchFocusGained

    private void txtSearchKeyReleased(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtSearchKeyReleased
        searchList();
    }//GEN-LAST:event_txtSearchKeyReleased

    private void lstTextMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_lstTextMouseClicked
        if (evt.getClickCount() == 2 && !evt.isConsumed()) {
            evt.consume();
            lastSelection = (PrintmodelText) lstText.getSelectedValue();
            dispose();
        }
    }//GEN-LAST:event_lstTextMouseClicked

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton btnCancel;
    private JButton btnOK;
    private EditingPopupMenu editingPopupMenu;
    private JList lstText;
    private JScrollPane scpPreview;
    private JScrollPane scpText;
    private JTextArea taPreview;
    private JTextField txtSearch;
    // End of variables declaration//GEN-END:variables
}
