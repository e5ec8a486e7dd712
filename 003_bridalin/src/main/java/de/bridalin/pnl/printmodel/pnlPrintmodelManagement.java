/*
 * Swing panel for managing print templates on one side and reusable text blocks on the other. The
 * template list combines billing-type entries from PrintmodelBillingTypeDAO with named custom
 * entries from PrintmodelCustomDAO. Editing, creating a main template or copying hands a
 * pnlPrintmodelCreation to Contentloader.setRightContent, and copying, renaming and deleting are
 * allowed only for custom entries. Text blocks are loaded into textblockList and sorted, and the
 * search box filters that cached list by name or content. Both lists show a "Lade..." placeholder
 * until the constructor's deferred task fills them, and each change reloads the affected list from
 * its DAO.
 */
package de.bridalin.pnl.printmodel;

import de.bridalin.data.printmodel.Printmodel;
import de.bridalin.data.printmodel.PrintmodelBillingType;
import de.bridalin.data.printmodel.PrintmodelBillingTypeDAO;
import de.bridalin.data.printmodel.PrintmodelCustom;
import de.bridalin.data.printmodel.PrintmodelCustomDAO;
import de.bridalin.data.printmodel.PrintmodelDAO;
import de.bridalin.data.printmodel.PrintmodelListClass;
import de.bridalin.data.printmodel.PrintmodelStyle;
import de.bridalin.data.printmodel.PrintmodelStyleDAO;
import de.bridalin.data.printmodel.PrintmodelText;
import de.bridalin.data.printmodel.PrintmodelTextDAO;
import de.bridalin.data.settings.SettingDAO;
import de.bridalin.dlg.printmodel.dlgCreatePrintmodelText;
import de.bridalin.faktura.Contentloader;

import java.util.ArrayList;
import java.util.Collections;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;

public class pnlPrintmodelManagement extends javax.swing.JPanel
{

    /**
     * Sorted snapshot of all text blocks from the last initTextblock call; searchTextblockList
     * filters this copy rather than querying the DAO, so it only sees changes after initTextblock
     * reloads it.
     */
    private ArrayList<PrintmodelText> textblockList;

    /**
     * Creates new form pnlPrintmodelManagement
     */
    public pnlPrintmodelManagement()
    {
        // Components must exist before setAlternativeIcons replaces button icons and before the
        // deferred loaders call setListData on them.
        initComponents();
        setAlternativeIcons();
        // The loading indicator is switched on here and off again only at the end of the deferred
        // task, after both lists are filled.
        Contentloader.showLoading(true);
        // Data loading is queued on the Swing event thread rather than run inline, so the
        // constructor returns with the panel showing its "Lade..." placeholders, and the DAO
        // queries run once the current event has finished.
        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
                // Templates load first, then text blocks; if either call throws, the task ends
                // before showLoading(false) is reached.
                initList();
                initTextblock();

                Contentloader.showLoading(false);
            }
        ;
        });
    }

    /**
     * Swaps default icons for the alternative set only when the icon setting's value equals
     * "blue"; any other value keeps the icons from initComponents. Only the three text block
     * buttons and the template edit button are changed, while copy and delete for templates keep
     * their defaults.
     */
    private void setAlternativeIcons()
    {
        if (SettingDAO.getIcons().getValue().equals("blue"))
        {
            btnNewTextblock.setIcon(new ImageIcon(getClass().getResource("/de/bridalin/icons/alternative/new_16.png")));
            btnEditTextblock.setIcon(new ImageIcon(getClass().getResource("/de/bridalin/icons/alternative/edit_16.png")));
            btnDeleteTextblock.setIcon(new ImageIcon(getClass().getResource("/de/bridalin/icons/alternative/delete_16.png")));
            btnEditPrintmodel.setIcon(new ImageIcon(getClass().getResource("/de/bridalin/icons/alternative/edit_16.png")));
        }
    }

    /**
     * Builds the template list with all billing-type entries first, followed by all custom
     * entries, in the order the DAOs return them, with no sorting. Both kinds are
     * PrintmodelListClass, which lets the action methods read getPrintmodelId from either.
     */
    private void initList()
    {
        ArrayList<PrintmodelListClass> modelList = new ArrayList();
        modelList.addAll(PrintmodelBillingTypeDAO.getPrintmodelList());
        modelList.addAll(PrintmodelCustomDAO.getPrintmodelCustomList());

        // Replaces the SINGLE_SELECTION mode set in initComponents; with several adjacent rows
        // selected, getSelectedValue, which every action here uses, returns only the item at the
        // lowest selected index.
        lstPrintmodel.setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);

        lstPrintmodel.setVisibleRowCount(-1);
        // setListData installs a new model, which also clears the current selection, so after a
        // reload no template is selected.
        lstPrintmodel.setListData(modelList.toArray());
        Contentloader.setNoticeText("Druckvorlagenliste geladen", Contentloader.DEFAULT_COLOUR);
    }

    /**
     * Returns a freshly loaded Printmodel for the selected row, or null when no row is selected;
     * only the main-template action uses it, while the other actions work on the list entry
     * itself.
     */
    private Printmodel getPrintmodelFromSelection()
    {
        PrintmodelListClass listObject = (PrintmodelListClass) lstPrintmodel.getSelectedValue();
        if (listObject == null)
        {
            return null;
        }
        return PrintmodelDAO.getPrintmodelById(listObject.getPrintmodelId());
    }

    /**
     * Returns the selected entry cast to PrintmodelListClass, or null when nothing is selected;
     * callers branch on its concrete type, billing type or custom.
     */
    private PrintmodelListClass getPrintmodelListClassFromSelection()
    {
        return (PrintmodelListClass) lstPrintmodel.getSelectedValue();
    }

    /**
     * Copies the selected template into a new custom one: the model is saved again with id -1, a
     * PrintmodelCustom carrying the entered name is saved against it, and each style of the source
     * model is saved again pointing at the copy. The copy then opens in pnlPrintmodelCreation; the
     * list itself is not reloaded here.
     */
    private void createCustomFromSelection()
    {
        PrintmodelListClass printmodelOverclass = getPrintmodelListClassFromSelection();
        if (printmodelOverclass == null)
        {
            Contentloader.setNoticeText("Es muss eine Druckvorlage aus der Liste gewählt werden", Contentloader.ERROR_COLOUR);
        } else
        {
            // Returns null when the user cancels, otherwise the entered text with "Name"
            // prefilled; an empty entry is a non-null empty string and still creates a copy.
            Object feedback = JOptionPane.showInputDialog(null,
                    "Geben sie einen Namen für die neue Vorlage ein.",
                    "Kopiere Druckvorlage",
                    JOptionPane.QUESTION_MESSAGE,
                    null, null,
                    "Name");

            if (feedback != null)
            {
                // Styles are read while printmodel still carries the source id, because the id is
                // overwritten with -1 in the next step; swapping the order would fetch the styles
                // by the reset id instead of the source model's.
                Printmodel printmodel = PrintmodelDAO.getPrintmodelById(printmodelOverclass.getPrintmodelId());
                ArrayList<PrintmodelStyle> styleList = PrintmodelStyleDAO.getPrintmodelStyleListByPrintmodel(printmodel);
                //Erstelle Modell
                printmodel.setId(-1);
                // After setId(-1) the same object is saved as a new model; the custom entry below
                // and each copied style take printmodel.getId() after this save, so they depend on
                // the id the save leaves on the object.
                PrintmodelDAO.save(printmodel);
                //Erstelle Bezeichnung
                PrintmodelCustom custom = new PrintmodelCustom(-1, printmodel.getId(), (String) feedback);
                PrintmodelCustomDAO.save(custom);
                //Erstelle Styles
                for (PrintmodelStyle style : styleList)
                {
                    // Each style object is reused as its own copy: its id is reset to -1 and its
                    // owner set to the new model before saving, so a source model with three
                    // styles yields three new style rows linked to the copy.
                    style.setId(-1);
                    style.setPrintmodelId(printmodel.getId());
                    PrintmodelStyleDAO.save(style);
                }
                // Opens the copy in the editor pane instead of returning to the list.
                Contentloader.setRightContent(new pnlPrintmodelCreation(custom));
            } else
            {
                Contentloader.setNoticeText("Keine neue Druckvorlage erstellt", Contentloader.DEFAULT_COLOUR);
            }
        }
    }

    /**
     * Deletes only custom templates, and only after a yes in the confirmation; billing-type
     * entries get an information dialog, no selection gives an error notice, and entries of any
     * other type are ignored.
     */
    private void deleteSelectedCustom()
    {
        PrintmodelListClass printmodelOverclass = getPrintmodelListClassFromSelection();
        if (printmodelOverclass == null)
        {
            Contentloader.setNoticeText("Es muss eine Druckvorlage aus der Liste gewählt werden", Contentloader.ERROR_COLOUR);
        } else if (printmodelOverclass instanceof PrintmodelBillingType)
        {
            JOptionPane.showMessageDialog(null,
                    "Kann '" + printmodelOverclass + "' nicht löschen, da es sich um eine voreingestelle Vorlage handelt.",
                    "Hinweis",
                    JOptionPane.INFORMATION_MESSAGE);
        } else if (printmodelOverclass instanceof PrintmodelCustom)
        {
            int choice = JOptionPane.showConfirmDialog(null,
                    printmodelOverclass.toString() + " wirklich löschen?",
                    "Löschen bestätigen",
                    JOptionPane.YES_NO_OPTION);
            if (choice == JOptionPane.YES_OPTION)
            {
                // Removal runs in this order: the custom name entry, then the model loaded by the
                // entry's id, then the model's styles; the model object fetched before its
                // deletion is what deleteByPrintmodel receives.
                PrintmodelCustomDAO.delete((PrintmodelCustom) printmodelOverclass);
                Printmodel model = PrintmodelDAO.getPrintmodelById(printmodelOverclass.getPrintmodelId());
                PrintmodelDAO.delete(model);
                PrintmodelStyleDAO.deleteByPrintmodel(model);
                Contentloader.setNoticeText("'" + printmodelOverclass + "' erfolgreich gelöscht",
                        Contentloader.OK_COLOUR);
                // Reloads only after a confirmed deletion so the removed entry disappears;
                // answering no leaves list and selection untouched.
                initList();
            }
        }
    }

    /**
     * Renames a custom template by changing its description in place and saving it; billing-type
     * entries are refused with a dialog and no selection gives an error notice.
     */
    private void renameSelectedCustom()
    {
        PrintmodelListClass printmodelOverclass = getPrintmodelListClassFromSelection();
        if (printmodelOverclass == null)
        {
            Contentloader.setNoticeText("Es muss eine Druckvorlage aus der Liste gewählt werden", Contentloader.ERROR_COLOUR);
        } else if (printmodelOverclass instanceof PrintmodelBillingType)
        {
            JOptionPane.showMessageDialog(null,
                    "Kann '" + printmodelOverclass + "' nicht umbenennen, da es sich um eine voreingestelle Vorlage handelt.",
                    "Hinweis",
                    JOptionPane.INFORMATION_MESSAGE);
        } else if (printmodelOverclass instanceof PrintmodelCustom)
        {
            PrintmodelCustom custom = (PrintmodelCustom) printmodelOverclass;
            // The current description is prefilled; cancelling returns null and leaves the name
            // unchanged, while an empty entry is saved as an empty description.
            Object feedback = JOptionPane.showInputDialog(null,
                    "Geben sie einen Namen für die neue Vorlage ein.",
                    "Kopiere Druckvorlage",
                    JOptionPane.QUESTION_MESSAGE,
                    null, null,
                    custom.getDescription());

            if (feedback != null)
            {
                // The list entry object itself is changed, so the notice below already shows the
                // new name through toString.
                custom.setDescription((String) feedback);
                PrintmodelCustomDAO.save(custom);
                Contentloader.setNoticeText("'" + custom + "' erfolgreich umbenannt", Contentloader.OK_COLOUR);
            } else
            {
                Contentloader.setNoticeText("Druckvorlage nicht umbenannt", Contentloader.DEFAULT_COLOUR);
            }
        }
        // Runs on every path, including the error and refusal branches, so the list is always
        // rebuilt from the DAOs and the selection cleared.
        initList();
    }

    // <editor-fold defaultstate="collapsed" desc="Textblock">
    private void initTextblock()
    {
        // Replaces the cached list with a fresh DAO result and sorts it by the natural order of
        // PrintmodelText; the full list is shown, so any active search filter is dropped after
        // each reload.
        textblockList = PrintmodelTextDAO.getPrintmodelTextList();
        Collections.sort(textblockList);
        lstTextblock.setListData(textblockList.toArray());
    }

    /**
     * Filters the cached textblockList against the search box on each key release, by
     * case-insensitive substring match on the name when "Name" is ticked and on the content when
     * "Inhalt" is ticked. A block matching both is added once because of the else-if. With both
     * boxes unticked the result is empty, and an empty query matches every block if one box is
     * ticked. Typing "ab" with only "Name" ticked keeps a block named "Abschluss" but drops one
     * containing "ab" only in its text.
     */
    private void searchTextblockList()
    {
        lstTextblock.removeAll();
        // Lowercasing both the query and each compared field is what makes the match ignore case.
        String search = txtSearchTextblock.getText().toLowerCase();
        ArrayList<PrintmodelText> foundList = new ArrayList<PrintmodelText>();
        for (PrintmodelText text : textblockList)
        {
            if (chkTextblockIdentifer.isSelected() && text.getIdentifer().toLowerCase().contains(search))
            {
                foundList.add(text);
            } else if (chkTextblockText.isSelected() && text.getText().toLowerCase().contains(search))
            {
                foundList.add(text);
            }
        }
        lstTextblock.setListData(foundList.toArray());
    }

    /**
     * Opens the creation dialog and, once setVisible returns, reloads the text blocks so a newly
     * saved block appears in its sorted position.
     */
    private void newTextblock()
    {
        dlgCreatePrintmodelText dlg = new dlgCreatePrintmodelText(null, true);
        dlg.setVisible(true);
        initTextblock();
    }

    /**
     * The instanceof check rejects both an empty selection and the "Lade..." placeholder string
     * shown before loading; blocks flagged essential get a message instead of the dialog.
     */
    private void editSelectedTextblock()
    {
        if (lstTextblock.getSelectedValue() instanceof PrintmodelText)
        {
            PrintmodelText block = (PrintmodelText) lstTextblock.getSelectedValue();
            if (!block.isEssential())
            {
                // The three-argument constructor hands the selected block to the dialog; the list
                // is reloaded afterwards whether or not anything was changed.
                dlgCreatePrintmodelText dlg = new dlgCreatePrintmodelText(null, true, block);
                dlg.setVisible(true);
                initTextblock();
            } else
            {
                JOptionPane.showMessageDialog(null,
                        "Kann '" + block + "' nicht bearbeiten, da es sich um einen voreingestellen Baustein handelt.",
                        "Bearbeiten",
                        JOptionPane.INFORMATION_MESSAGE);
            }
        }
    }

    /**
     * Uses the same guards as editing: only a selected, non-essential PrintmodelText can be
     * deleted, and only after the user answers yes.
     */
    private void deleteSelectedTextblock()
    {
        if (lstTextblock.getSelectedValue() instanceof PrintmodelText)
        {
            PrintmodelText block = (PrintmodelText) lstTextblock.getSelectedValue();
            if (!block.isEssential())
            {
                int choice = JOptionPane.showConfirmDialog(null,
                        block.toString() + " wirklich löschen?",
                        "Löschen bestätigen",
                        JOptionPane.YES_NO_OPTION);
                if (choice == JOptionPane.YES_OPTION)
                {
                    PrintmodelTextDAO.delete(block);
                    // Reloads before the notice, which still names the deleted block through its
                    // toString.
                    initTextblock();
                    Contentloader.setNoticeText("'" + block + "' erfolgreich gelöscht",
                            Contentloader.OK_COLOUR);
                }
            } else
            {
                JOptionPane.showMessageDialog(null,
                        "Kann '" + block + "' nicht löschen, da es sich um einen voreingestelle Baustein handelt.",
                        "Hinweis",
                        JOptionPane.INFORMATION_MESSAGE);
            }
        }
    }
    //</editor-fold>


    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        editingPopupMenu = new de.bridalin.general.EditingPopupMenu();
        lblHeader = new javax.swing.JLabel();
        jPanel1 = new javax.swing.JPanel();
        btnEditPrintmodel = new javax.swing.JButton();
        jScrollPane1 = new javax.swing.JScrollPane();
        lstPrintmodel = new javax.swing.JList<>();
        btnCreateMain = new javax.swing.JButton();
        btnCreateCustom = new javax.swing.JButton();
        btnDeleteCustom = new javax.swing.JButton();
        jButton1 = new javax.swing.JButton();
        pnlMaturity = new javax.swing.JPanel();
        txtSearchTextblock = new javax.swing.JTextField();
        scpTextblock = new javax.swing.JScrollPane();
        lstTextblock = new javax.swing.JList<>();
        btnNewTextblock = new javax.swing.JButton();
        btnEditTextblock = new javax.swing.JButton();
        btnDeleteTextblock = new javax.swing.JButton();
        chkTextblockIdentifer = new javax.swing.JCheckBox();
        chkTextblockText = new javax.swing.JCheckBox();

        lblHeader.setFont(new java.awt.Font("Tahoma", 0, 24)); // NOI18N
        lblHeader.setText("Druckvorlagen");

        jPanel1.setBorder(javax.swing.BorderFactory.createTitledBorder("Dokumentvorlagen"));

        btnEditPrintmodel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/toolbarButtonGraphics/general/Edit16.gif"))); // NOI18N
        btnEditPrintmodel.setText("Bearbeiten");
        btnEditPrintmodel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnEditPrintmodelActionPerformed(evt);
            }
        });

        // Placeholder model with a single String item, shown until initList replaces it with
        // PrintmodelListClass entries.
        lstPrintmodel.setModel(new javax.swing.AbstractListModel() {
            String[] strings = { "Lade..." };
            public int getSize() { return strings.length; }
            public Object getElementAt(int i) { return strings[i]; }
        });
        // Overridden by the SINGLE_INTERVAL_SELECTION mode that initList sets once data loads.
        lstPrintmodel.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        lstPrintmodel.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                lstPrintmodelMouseClicked(evt);
            }
        });
        jScrollPane1.setViewportView(lstPrintmodel);

        btnCreateMain.setText("Hauptvorlage erstellen");
        btnCreateMain.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnCreateMainActionPerformed(evt);
            }
        });

        btnCreateCustom.setIcon(new javax.swing.ImageIcon(getClass().getResource("/toolbarButtonGraphics/general/Copy16.gif"))); // NOI18N
        btnCreateCustom.setText("Kopieren");
        btnCreateCustom.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnCreateCustomActionPerformed(evt);
            }
        });

        btnDeleteCustom.setIcon(new javax.swing.ImageIcon(getClass().getResource("/toolbarButtonGraphics/general/Delete16.gif"))); // NOI18N
        btnDeleteCustom.setText("Löschen");
        btnDeleteCustom.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnDeleteCustomActionPerformed(evt);
            }
        });

        jButton1.setText("Umbenennen");
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout jPanel1Layout = new javax.swing.GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jScrollPane1)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(btnCreateCustom, javax.swing.GroupLayout.PREFERRED_SIZE, 141, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(btnEditPrintmodel, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.PREFERRED_SIZE, 141, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(btnDeleteCustom, javax.swing.GroupLayout.PREFERRED_SIZE, 141, javax.swing.GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                            .addComponent(btnCreateMain, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(jButton1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addGap(0, 0, Short.MAX_VALUE)))
                .addContainerGap())
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 294, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(btnEditPrintmodel)
                    .addComponent(btnCreateMain))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(btnCreateCustom)
                    .addComponent(jButton1))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(btnDeleteCustom)
                .addContainerGap())
        );

        // Section holding the text block search, list and buttons.
        pnlMaturity.setBorder(javax.swing.BorderFactory.createTitledBorder("Textbausteine"));

        // Hint text that txtSearchTextblockFocusGained clears, so it is not used as a query unless
        // typed back.
        txtSearchTextblock.setText("Suchen...");
        txtSearchTextblock.setComponentPopupMenu(editingPopupMenu);
        txtSearchTextblock.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                txtSearchTextblockFocusGained(evt);
            }
        });
        // Key release is used rather than key press so the field's text already includes the typed
        // character when searchTextblockList reads it.
        txtSearchTextblock.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                txtSearchTextblockKeyReleased(evt);
            }
        });

        // Same placeholder as the template list, replaced by initTextblock.
        lstTextblock.setModel(new javax.swing.AbstractListModel() {
            String[] strings = { "Lade..." };
            public int getSize() { return strings.length; }
            public Object getElementAt(int i) { return strings[i]; }
        });
        lstTextblock.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        lstTextblock.setVisibleRowCount(-1);
        lstTextblock.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                lstTextblockMouseClicked(evt);
            }
        });
        scpTextblock.setViewportView(lstTextblock);

        btnNewTextblock.setIcon(new javax.swing.ImageIcon(getClass().getResource("/toolbarButtonGraphics/general/New16.gif"))); // NOI18N
        btnNewTextblock.setText("Neu");
        btnNewTextblock.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnNewTextblockActionPerformed(evt);
            }
        });

        btnEditTextblock.setIcon(new javax.swing.ImageIcon(getClass().getResource("/toolbarButtonGraphics/general/Edit16.gif"))); // NOI18N
        btnEditTextblock.setText("Bearbeiten");
        btnEditTextblock.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnEditTextblockActionPerformed(evt);
            }
        });

        btnDeleteTextblock.setIcon(new javax.swing.ImageIcon(getClass().getResource("/toolbarButtonGraphics/general/Delete16.gif"))); // NOI18N
        btnDeleteTextblock.setText("Löschen");
        btnDeleteTextblock.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnDeleteTextblockActionPerformed(evt);
            }
        });

        // "Name" starts ticked and "Inhalt" unticked, so searching matches block names only until
        // the user changes the boxes.
        chkTextblockIdentifer.setSelected(true);
        chkTextblockIdentifer.setText("Name");

        chkTextblockText.setText("Inhalt");

        javax.swing.GroupLayout pnlMaturityLayout = new javax.swing.GroupLayout(pnlMaturity);
        pnlMaturity.setLayout(pnlMaturityLayout);
        pnlMaturityLayout.setHorizontalGroup(
            pnlMaturityLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlMaturityLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(pnlMaturityLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(scpTextblock)
                    .addComponent(txtSearchTextblock, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, 397, Short.MAX_VALUE)
                    .addGroup(pnlMaturityLayout.createSequentialGroup()
                        .addComponent(chkTextblockIdentifer)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(chkTextblockText)
                        .addGap(0, 271, Short.MAX_VALUE))
                    .addGroup(pnlMaturityLayout.createSequentialGroup()
                        .addComponent(btnNewTextblock, javax.swing.GroupLayout.PREFERRED_SIZE, 117, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(btnEditTextblock, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(btnDeleteTextblock, javax.swing.GroupLayout.PREFERRED_SIZE, 129, javax.swing.GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );
        pnlMaturityLayout.setVerticalGroup(
            pnlMaturityLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlMaturityLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(txtSearchTextblock, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(pnlMaturityLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(chkTextblockIdentifer)
                    .addComponent(chkTextblockText))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(scpTextblock)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(pnlMaturityLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(btnNewTextblock)
                    .addComponent(btnEditTextblock)
                    .addComponent(btnDeleteTextblock))
                .addContainerGap())
        );

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(lblHeader)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jPanel1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(pnlMaturity, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)))
                .addContainerGap(48, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(lblHeader)
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(pnlMaturity, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jPanel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Opens the selected entry, billing type or custom, in the editor; unlike the main-template
     * action it passes the list entry itself rather than a loaded Printmodel.
     */
    private void btnEditPrintmodelActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnEditPrintmodelActionPerformed
        PrintmodelListClass printmodel = getPrintmodelListClassFromSelection();
        if (printmodel != null)
        {
            Contentloader.setRightContent(new pnlPrintmodelCreation(printmodel));
        } else
        {
            Contentloader.setNoticeText("Es muss eine Druckvorlage aus der Liste gewählt werden", Contentloader.ERROR_COLOUR);
        }
    }//GEN-LAST:event_btnEditPrintmodelActionPerformed

    /**
     * Only the second click of a double click opens the editor: clickCount must be exactly 2, so
     * single clicks and a third rapid click are ignored, and consuming the event marks it handled
     * for any later listener that checks isConsumed.
     */
    private void lstPrintmodelMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_lstPrintmodelMouseClicked
        if (evt.getClickCount() == 2 && !evt.isConsumed())
        {
            evt.consume();
            PrintmodelListClass printmodel = getPrintmodelListClassFromSelection();
            if (printmodel != null)
            {
                Contentloader.setRightContent(new pnlPrintmodelCreation(printmodel));
            }
        }
    }//GEN-LAST:event_lstPrintmodelMouseClicked

    /**
     * Clears the field on every focus gain, not just the first, so coming back to the field
     * discards the previous query; the list stays filtered until the next key release.
     */
    private void txtSearchTextblockFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_txtSearchTextblockFocusGained
        txtSearchTextblock.setText("");
    }//GEN-LAST:event_txtSearchTextblockFocusGained

    private void txtSearchTextblockKeyReleased(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtSearchTextblockKeyReleased
        searchTextblockList();
    }//GEN-LAST:event_txtSearchTextblockKeyReleased

    /**
     * Same double-click rule as the template list; the edit path then applies its own placeholder
     * and essential-block checks.
     */
    private void lstTextblockMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_lstTextblockMouseClicked
        if (evt.getClickCount() == 2 && !evt.isConsumed())
        {
            evt.consume();
            editSelectedTextblock();
        }
    }//GEN-LAST:event_lstTextblockMouseClicked

    private void btnNewTextblockActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnNewTextblockActionPerformed
        newTextblock();
    }//GEN-LAST:event_btnNewTextblockActionPerformed

    private void btnEditTextblockActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnEditTextblockActionPerformed
        editSelectedTextblock();
    }//GEN-LAST:event_btnEditTextblockActionPerformed

    private void btnDeleteTextblockActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnDeleteTextblockActionPerformed
        deleteSelectedTextblock();
    }//GEN-LAST:event_btnDeleteTextblockActionPerformed

    /**
     * After a yes, opens pnlPrintmodelCreation with 1 as second argument, based on the selected
     * template loaded fresh from PrintmodelDAO, or on a new empty Printmodel when nothing is
     * selected; answering no or closing the dialog does nothing.
     */
    private void btnCreateMainActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnCreateMainActionPerformed
        int choice = JOptionPane.showConfirmDialog(null,
                    "Eine Hauptvorlage überschreibt alle bestehenden Druckvorlagen."
                    + "\r\n\r\nWirklich fortsetzen?",
                    "Hinweis",
                    JOptionPane.YES_NO_OPTION,
                    JOptionPane.INFORMATION_MESSAGE);
        if (choice == JOptionPane.YES_OPTION)
        {
            Printmodel printmodel = getPrintmodelFromSelection();
            if (printmodel == null)
            {
                Contentloader.setRightContent(new pnlPrintmodelCreation(new Printmodel(), 1));
            } else
            {
                Contentloader.setRightContent(new pnlPrintmodelCreation(printmodel, 1));
            }
        }
    }//GEN-LAST:event_btnCreateMainActionPerformed

    private void btnCreateCustomActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnCreateCustomActionPerformed
        createCustomFromSelection();
    }//GEN-LAST:event_btnCreateCustomActionPerformed

    private void btnDeleteCustomActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnDeleteCustomActionPerformed
        deleteSelectedCustom();
    }//GEN-LAST:event_btnDeleteCustomActionPerformed

    /**
     * jButton1 is the "Umbenennen" button.
     */
    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton1ActionPerformed
        renameSelectedCustom();
    }//GEN-LAST:event_jButton1ActionPerformed


    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton btnCreateCustom;
    private javax.swing.JButton btnCreateMain;
    private javax.swing.JButton btnDeleteCustom;
    private javax.swing.JButton btnDeleteTextblock;
    private javax.swing.JButton btnEditPrintmodel;
    private javax.swing.JButton btnEditTextblock;
    private javax.swing.JButton btnNewTextblock;
    private javax.swing.JCheckBox chkTextblockIdentifer;
    private javax.swing.JCheckBox chkTextblockText;
    private de.bridalin.general.EditingPopupMenu editingPopupMenu;
    private javax.swing.JButton jButton1;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JLabel lblHeader;
    /**
     * Raw JList because it holds PrintmodelListClass entries after loading but a String
     * placeholder before; the selection helpers cast getSelectedValue.
     */
    private javax.swing.JList lstPrintmodel;
    /**
     * Holds PrintmodelText objects after loading, or the placeholder string before.
     */
    private javax.swing.JList lstTextblock;
    private javax.swing.JPanel pnlMaturity;
    private javax.swing.JScrollPane scpTextblock;
    private javax.swing.JTextField txtSearchTextblock;
    // End of variables declaration//GEN-END:variables
}
