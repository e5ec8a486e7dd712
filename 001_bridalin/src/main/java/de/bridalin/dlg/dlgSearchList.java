/*
 * Generic modal picker dialog with a list, a search field, and buttons to pick, cancel or
 * optionally create. A subclass calls initList once in its constructor with the items. From then
 * on searchList filters itemList through matches after each key release and shows the hits in
 * lstSearch. The OK button or a double-click stores the selected value in lastSelection and
 * disposes the dialog, while cancelling stores null; the caller reads getLastSelection once the
 * dialog has closed. Subclasses may override matches and searchList, and may show btnNew and
 * override btnNewActionPerformed.
 */
package de.bridalin.dlg;

import de.bridalin.general.EditingPopupMenu;
import de.bridalin.settings.Constants;
import de.bridalin.util.RFEUtil;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

/**
 * Auswahldialog: Liste mit Suchfeld, "Ausw\u00e4hlen" (auch Doppelklick) und "Abbrechen".
 * Die Unterklasse liefert die Eintraege (initList) und bei Bedarf den Suchfilter (matches) und "Neu erstellen" (btnNew).
 */
public abstract class dlgSearchList<T> extends JDialog {

    /**
     * Result for the caller. It stays null until OK or a double-click and is reset to null by
     * Abbrechen. Closing the window disposes the dialog without touching it.
     */
    private T lastSelection = null;
    /**
     * Width of the list's scroll pane in the horizontal layout. It must be set before
     * initComponents runs, because the layout reads it there.
     */
    private final int listWidth;
    /**
     * Full, unfiltered source for searchList. It starts empty, so a search before initList shows
     * nothing, and initList replaces it with the caller's list by reference.
     */
    protected List<T> itemList = new ArrayList<>();

    protected dlgSearchList(java.awt.Frame parent, boolean modal) {
        // Uses a list width of 300 for subclasses that do not choose one.
        this(parent, modal, 300);
    }

    protected dlgSearchList(java.awt.Frame parent, boolean modal, int listWidth) {
        super(parent, modal);
        this.listWidth = listWidth;
        // Builds and packs the components, so the dialog size is known by the time initList
        // centres it.
        initComponents();
    }

    /**
     * Setzt die Eintraege, zeigt sie an und setzt Titel, Icon und Position.
     */
    protected void initList(List<T> items, String title) {
        itemList = items;
        // Fills the list before the dialog is shown. The search field still holds its placeholder
        // at this point, so every item is listed.
        searchList();
        setTitle("SigmaFaktura :: " + title);
        setIconImage(Constants.APP_ICON);
        // Centres using the size fixed by pack() in initComponents.
        setLocation(RFEUtil.getCenteringPosition(this.getWidth(), this.getHeight()));
        setResizable(false);
    }

    /**
     * Ob der Eintrag zum Suchtext (klein geschrieben) passt.
     */
    protected boolean matches(T item, String search) {
        // Default filter on the lowercased toString: an item printing as "Mueller GmbH" matches
        // the search "gmbh". A null item becomes "null" through String.valueOf.
        return String.valueOf(item).toLowerCase().contains(search);
    }

    public void searchList() {
        // The placeholder counts as an empty search, and every string contains the empty string.
        // Any other input is lowercased here, so typing "ABC" searches for "abc" and matches only
        // has to lowercase the item side.
        String search = txtSearch.getText().equals("Suchen...") ? "" : txtSearch.getText().toLowerCase();
        // A Vector because setListData accepts it directly. The list model is rebuilt on every
        // call, which also clears the previous selection.
        Vector<T> foundList = new Vector<>();
        for (T item : itemList) {
            if (matches(item, search)) {
                foundList.add(item);
            }
        }
        lstSearch.setListData(foundList);
    }

    public T getLastSelection() {
        // Read after the dialog has closed. Null means cancelled, closed by the window, or OK
        // pressed with nothing selected.
        return lastSelection;
    }

    /**
     * Creates the widgets and wires each event to the handler methods below. The search field
     * starts with the placeholder "Suchen...", which searchList treats as an empty search.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {
        editingPopupMenu = new EditingPopupMenu();
        jScrollPane1 = new JScrollPane();
        lstSearch = new JList<>();
        txtSearch = new JTextField();
        btnOK = new JButton();
        btnCancel = new JButton();
        btnNew = new JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        lstSearch.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        lstSearch.addMouseListener(new java.awt.event.MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                lstSearchMouseClicked(evt);
            }
        });
        jScrollPane1.setViewportView(lstSearch);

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

        btnNew.setIcon(new ImageIcon("./images/icons/blue/neu.png")); // NOI18N
        btnNew.setText("Neu erstellen");
        // Hidden by default, since the base handler does nothing.
        btnNew.setVisible(false);
        btnNew.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnNewActionPerformed(evt);
            }
        });

        // Places the list at listWidth on the left and stacks the search field and buttons in a
        // column to its right. The list prefers a height of 250.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, listWidth, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(txtSearch)
                    .addComponent(btnOK, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(btnCancel, GroupLayout.DEFAULT_SIZE, 123, Short.MAX_VALUE)
                    .addComponent(btnNew, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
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
                        .addComponent(btnCancel)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(btnNew))
                    .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 250, Short.MAX_VALUE))
                .addContainerGap())
        );
        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void btnCancelActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnCancelActionPerformed
        // Cancel always clears the result, even if a list entry is selected.
        lastSelection = null;
        dispose();
    }//GEN-LAST:event_btnCancelActionPerformed

    private void btnOKActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnOKActionPerformed
        // getSelectedValue returns null when nothing is selected, so for the caller OK without a
        // selection looks like a cancel.
        lastSelection = lstSearch.getSelectedValue();
        dispose();
    }//GEN-LAST:event_btnOKActionPerformed

    /**
     * Empty hook for subclasses that make btnNew visible.
     */
    protected void btnNewActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnNewActionPerformed
    }//GEN-LAST:event_btnNewActionPerformed

    private void txtSearchFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_txtSearchFocusGained
        // Clears the field on every focus gain, including any text typed earlier. The list is
        // refiltered only on the next key release.
        txtSearch.setText("");
    }//GEN-LAST:event_txtSearchFocusGained

    private void txtSearchKeyReleased(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtSearchKeyReleased
        // Refilters after every key release, including navigation keys.
        searchList();
    }//GEN-LAST:event_txtSearchKeyReleased

    private void lstSearchMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_lstSearchMouseClicked
        // Only a double-click picks an entry. The consumed check keeps the same event from being
        // handled twice.
        if (evt.getClickCount() == 2 && !evt.isConsumed()) {
            evt.consume();
            lastSelection = lstSearch.getSelectedValue();
            dispose();
        }
    }//GEN-LAST:event_lstSearchMouseClicked

    // Variables declaration - do not modify//GEN-BEGIN:variables
    protected JButton btnCancel;
    protected JButton btnNew;
    protected JButton btnOK;
    private EditingPopupMenu editingPopupMenu;
    protected JScrollPane jScrollPane1;
    /**
     * Protected so subclasses can read the filtered model and set the selection after searchList.
     */
    protected JList<T> lstSearch;
    protected JTextField txtSearch;
    // End of variables declaration//GEN-END:variables
}
