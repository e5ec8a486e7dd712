package de.bridalin.dlg.dunning;

import de.bridalin.data.dunning.BillingDunningDAO;
import de.bridalin.data.dunning.Dunning;
import de.bridalin.data.dunning.DunningDAO;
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
import java.util.HashSet;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

/**
 * Zeigt die Mahnstufen, die fuer eine Rechnung noch moeglich sind, zur Auswahl an.
 */
public class dlgSearchDunning extends JDialog {

    public static final String WINDOW_TITLE = "Mahnstufe ausw\u00e4hlen";

    private Dunning lastSelection = null;
    private ArrayList<Dunning> dunningList = null;
    /** Mahnstufen, die fuer die Rechnung bereits erstellt wurden */
    private HashSet<Integer> usedLevels = new HashSet<>();
    private int currentLevel = -1;

    public dlgSearchDunning(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        dunningList = DunningDAO.getAllDunnings();
        Collections.sort(dunningList);
        searchList();
        setTitle("SigmaFaktura :: " + WINDOW_TITLE);
        setIconImage(Constants.APP_ICON);
        setLocation(RFEUtil.getCenteringPosition(this.getWidth(), this.getHeight()));
        setResizable(false);
    }

    /**
     * Setzt die Rechnung, fuer die gemahnt wird; bereits verwendete Mahnstufen werden ausgeblendet.
     */
    public void setOrderId(int orderId) {
        usedLevels.clear();
        for (Dunning dunning : dunningList) {
            if (BillingDunningDAO.checkIfLevelExists(dunning.getLevel(), orderId)) {
                usedLevels.add(dunning.getLevel());
            }
        }
        searchList();
    }

    /**
     * Setzt die Mahnstufe der aktuellen Mahnung; sie bleibt waehlbar, die naechste Stufe wird vorgewaehlt.
     */
    public void setCurrentLevel(int level) {
        currentLevel = level;
        searchList();
    }

    public void searchList() {
        String search = txtSearch.getText().equals("Suchen...") ? "" : txtSearch.getText().toLowerCase();
        ArrayList<Dunning> foundList = new ArrayList<>();
        Dunning next = null;
        for (Dunning dunning : dunningList) {
            if (usedLevels.contains(dunning.getLevel()) && dunning.getLevel() != currentLevel) {
                continue;
            }
            if (dunning.getSubject().toLowerCase().contains(search) || String.valueOf(dunning.getLevel()).contains(search)) {
                foundList.add(dunning);
                if (next == null && dunning.getLevel() > currentLevel) {
                    next = dunning;
                }
            }
        }
        lstDunning.setListData(foundList.toArray());
        if (next != null) {
            lstDunning.setSelectedValue(next, true);
        }
    }

    public Dunning getLastSelection() {
        return lastSelection;
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {
        editingPopupMenu = new EditingPopupMenu();
        jScrollPane1 = new JScrollPane();
        lstDunning = new JList<>();
        txtSearch = new JTextField();
        btnOK = new JButton();
        btnCancel = new JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        lstDunning.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        lstDunning.addMouseListener(new java.awt.event.MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                lstDunningMouseClicked(evt);
            }
        });
        jScrollPane1.setViewportView(lstDunning);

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
                .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 300, GroupLayout.PREFERRED_SIZE)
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
                    .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE))
                .addContainerGap())
        );
        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void btnCancelActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnCancelActionPerformed
        lastSelection = null;
        dispose();
    }//GEN-LAST:event_btnCancelActionPerformed

    private void btnOKActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnOKActionPerformed
        lastSelection = (Dunning) lstDunning.getSelectedValue();
        dispose();
    }//GEN-LAST:event_btnOKActionPerformed

    private void txtSearchFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_txtSearchFocusGained
        txtSearch.setText("");
    }//GEN-LAST:event_txtSearchFocusGained

    private void txtSearchKeyReleased(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtSearchKeyReleased
        searchList();
    }//GEN-LAST:event_txtSearchKeyReleased

    private void lstDunningMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_lstDunningMouseClicked
        if (evt.getClickCount() == 2 && !evt.isConsumed()) {
            evt.consume();
            lastSelection = (Dunning) lstDunning.getSelectedValue();
            dispose();
        }
    }//GEN-LAST:event_lstDunningMouseClicked

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton btnCancel;
    private JButton btnOK;
    private EditingPopupMenu editingPopupMenu;
    private JScrollPane jScrollPane1;
    private JList lstDunning;
    private JTextField txtSearch;
    // End of variables declaration//GEN-END:variables
}
