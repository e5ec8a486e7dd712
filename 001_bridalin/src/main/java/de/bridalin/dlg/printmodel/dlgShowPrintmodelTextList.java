/*
 * Lets the user pick a printmodel text block from a sorted list and shows the full text of the
 * selected block in a read-only, word-wrapped area beside it. The constructor adds the preview and
 * lays the dialog out again around the inherited list, search field and buttons, and only then
 * fills the list. Matching looks at the block text as well as its identifier, and each new search
 * clears the preview.
 */
package de.bridalin.dlg.printmodel;

import de.bridalin.data.printmodel.PrintmodelText;
import de.bridalin.data.printmodel.PrintmodelTextDAO;
import de.bridalin.dlg.dlgSearchList;

import java.util.ArrayList;
import java.util.Collections;

import javax.swing.GroupLayout;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.LayoutStyle;

/**
 * Zeigt die Textbausteine zur Auswahl an, mit Vorschau des gewaehlten Textes.
 */
public class dlgShowPrintmodelTextList extends dlgSearchList<PrintmodelText> {

    public static final String WINDOW_TITLE = "Textbaustein ausw\u00e4hlen";

    public dlgShowPrintmodelTextList(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        // Runs before initList so that the preview area and its selection listener already exist
        // when the list receives its entries.
        initPreview();
        ArrayList<PrintmodelText> textList = PrintmodelTextDAO.getPrintmodelTextList();
        // Sorts the DAO's list in place by PrintmodelText's own natural ordering, so the order
        // shown is whatever its compareTo defines.
        Collections.sort(textList);
        initList(textList, WINDOW_TITLE);
    }

    /**
     * Only the entry side is lowercased, so a search term matches only if it is already lowercase.
     * A null text is skipped, and a block without text can still match by its identifier.
     */
    @Override
    protected boolean matches(PrintmodelText text, String search) {
        return text.getIdentifer().toLowerCase().contains(search)
                || (text.getText() != null && text.getText().toLowerCase().contains(search));
    }

    @Override
    public void searchList() {
        super.searchList();
        taPreview.setText("");
    }

    /** Vorschau rechts neben der Liste */
    private void initPreview() {
        scpPreview = new JScrollPane();
        taPreview = new JTextArea();

        // Every change of list selection refreshes the preview, including when the selection is
        // cleared.
        lstSearch.addListSelectionListener(new javax.swing.event.ListSelectionListener() {
            public void valueChanged(javax.swing.event.ListSelectionEvent evt) {
                lstTextValueChanged(evt);
            }
        });

        taPreview.setEditable(false);
        taPreview.setColumns(30);
        taPreview.setRows(8);
        taPreview.setLineWrap(true);
        taPreview.setWrapStyleWord(true);
        scpPreview.setViewportView(taPreview);

        // Sets a new GroupLayout on the content pane: the inherited list scroll pane (220 px), the
        // preview (300 px) and a column holding the search field and both buttons sit side by
        // side, and the list and preview take the full height.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 220, GroupLayout.PREFERRED_SIZE)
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
                    .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE))
                .addContainerGap())
        );
        // Recomputes the window size for the wider three-column layout.
        pack();
    }

    private void lstTextValueChanged(javax.swing.event.ListSelectionEvent evt) {
        PrintmodelText selection = lstSearch.getSelectedValue();
        // A null selection, such as after the list is cleared, empties the preview instead of
        // dereferencing null.
        taPreview.setText(selection == null ? "" : selection.getText());
        // Moves the caret to the start so a long text is shown from its first line and not
        // scrolled to its end.
        taPreview.setCaretPosition(0);
    }

    private JScrollPane scpPreview;
    private JTextArea taPreview;
}
