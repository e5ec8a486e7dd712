/*
 * A help dialog with a topic list on the left and an HTML page on the right. TOPICS and PAGES are
 * parallel arrays: selecting entry i loads resource PAGES[i], resolved relative to this class,
 * into the HTML text box. The constructor selects the first entry, which fires the list listener
 * and shows the first page immediately. Unlike the other dialogs, this one stays resizable, with a
 * minimum size.
 */
package de.bridalin.dlg.help.main;

import de.bridalin.beans.beanHTMLTextbox;
import de.bridalin.settings.Constants;
import de.bridalin.util.RFEUtil;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.LayoutStyle;
import javax.swing.ListSelectionModel;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;

/**
 * Allgemeiner Hilfedialog zum Programm: links die Themen, rechts die Hilfeseite
 * (HTML-Seiten neben dieser Klasse unter src/main/resources).
 */
public class dlgMainHelp extends JDialog {

    public static final String WINDOW_TITLE = "Hilfe";

    /**
     * Must match PAGES in length and order; a topic beyond the end of PAGES would make showPage
     * index past the array.
     */
    private static final String[] TOPICS = {"\u00dcbersicht", "Dokumente", "Stammdaten", "Druckvorlagen", "Einstellungen und Datenbank"};
    /**
     * Plain names, so Class.getResourceAsStream looks them up in the same package directory as
     * dlgMainHelp.
     */
    private static final String[] PAGES = {"index.html", "dokumente.html", "stammdaten.html", "druckvorlagen.html", "einstellungen.html"};

    public dlgMainHelp(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();

        setTitle("SigmaFaktura :: " + WINDOW_TITLE);
        setIconImage(Constants.APP_ICON);
        setLocation(RFEUtil.getCenteringPosition(getWidth(), getHeight()));
        // Keeps the resizable dialog from shrinking below 500 by 300 pixels, where the topic panel
        // and page would become unusable.
        setMinimumSize(new Dimension(500, 300));

        // Runs after initComponents has registered the listener, so selecting index 0 loads the
        // first page without a separate showPage call.
        lstTopics.setSelectedIndex(0);
    }

    /**
     * An index of -1 from getSelectedIndex, given when no entry is selected, is ignored, so the
     * page currently shown stays visible.
     */
    private void showPage(int index) {
        if (index >= 0) {
            beanHTMLTextbox.setHTMLFile(dlgMainHelp.class.getResourceAsStream(PAGES[index]));
        }
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        pnlTopics = new JPanel();
        scpTopics = new JScrollPane();
        lstTopics = new JList<>();
        beanHTMLTextbox = new beanHTMLTextbox();
        btnClose = new JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        pnlTopics.setBorder(BorderFactory.createTitledBorder(null, "Themen", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Segoe UI", Font.BOLD, 12))); // NOI18N
        pnlTopics.setLayout(new java.awt.BorderLayout());

        // The list is filled directly from TOPICS, so a list index is also a valid PAGES index.
        lstTopics.setListData(TOPICS);
        // Single selection guarantees that getSelectedIndex names exactly one page.
        lstTopics.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        lstTopics.addListSelectionListener(new javax.swing.event.ListSelectionListener() {
            public void valueChanged(ListSelectionEvent evt) {
                lstTopicsValueChanged(evt);
            }
        });
        scpTopics.setViewportView(lstTopics);
        pnlTopics.add(scpTopics, java.awt.BorderLayout.CENTER);

        beanHTMLTextbox.setBorder(BorderFactory.createTitledBorder(null, "Hilfe", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Segoe UI", Font.BOLD, 12))); // NOI18N

        btnClose.setIcon(new ImageIcon("./images/icons/blue/abbrechen.png")); // NOI18N
        btnClose.setText("Schlie\u00dfen");
        btnClose.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnCloseActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // The topic panel is fixed at 200 pixels wide; only the HTML box takes extra width,
        // starting from 550.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(pnlTopics, GroupLayout.PREFERRED_SIZE, 200, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(beanHTMLTextbox, GroupLayout.DEFAULT_SIZE, 550, Short.MAX_VALUE))
                    .addComponent(btnClose))
                .addContainerGap())
        );
        // Both the topic panel and the HTML box start at 450 pixels high and grow together, with
        // the close button below them.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(pnlTopics, GroupLayout.DEFAULT_SIZE, 450, Short.MAX_VALUE)
                    .addComponent(beanHTMLTextbox, GroupLayout.DEFAULT_SIZE, 450, Short.MAX_VALUE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(btnClose)
                .addContainerGap())
        );

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void lstTopicsValueChanged(ListSelectionEvent evt) {//GEN-FIRST:event_lstTopicsValueChanged
        // Intermediate events fired while the selection is still changing are skipped, so each
        // settled selection loads its page once.
        if (!evt.getValueIsAdjusting()) {
            showPage(lstTopics.getSelectedIndex());
        }
    }//GEN-LAST:event_lstTopicsValueChanged

    private void btnCloseActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnCloseActionPerformed
        // Closing only disposes the dialog; nothing here needs saving.
        dispose();
    }//GEN-LAST:event_btnCloseActionPerformed

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private beanHTMLTextbox beanHTMLTextbox;
    private JButton btnClose;
    private JList<String> lstTopics;
    private JPanel pnlTopics;
    private JScrollPane scpTopics;
    // End of variables declaration//GEN-END:variables
}
