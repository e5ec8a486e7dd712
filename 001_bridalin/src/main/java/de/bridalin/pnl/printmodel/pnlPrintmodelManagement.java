/*
 * Swing panel for managing print templates and text blocks, shown in two bordered sections. The
 * left list combines preset billing-type templates with user-made custom copies, and the right
 * list shows all text blocks sorted, with a live filter. The constructor builds the widgets with
 * "Lade..." placeholders and fills both lists in a later event-dispatch turn. Buttons, double
 * clicks and key events go to private methods that call the DAO classes and then reload the
 * affected list, or hand the selected template to pnlPrintmodelCreation through
 * Contentloader.setRightContent. Preset templates and essential text blocks are refused for
 * renaming, deleting and editing.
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
import de.bridalin.general.EditingPopupMenu;
import de.bridalin.settings.Constants;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collections;

import javax.swing.AbstractListModel;
import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;

/**
 * Panel zur Verwaltung von Druckvorlagen und Textbausteinen.
 */
public class pnlPrintmodelManagement extends javax.swing.JPanel {

    /**
     * Full sorted list of text blocks from the last initTextblock call; searchTextblockList always
     * filters this list, never the list currently shown, so narrowing and widening a search both
     * work.
     */
    private ArrayList<PrintmodelText> textblockList;

    public pnlPrintmodelManagement() {
        initComponents();

        Contentloader.showLoading(true);

        // The DAO queries run in a later event-dispatch turn, after the constructor has returned,
        // so the placeholders are visible until then; the loading indicator is switched off only
        // after both lists are filled.
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                initList();
                initTextblock();
                Contentloader.showLoading(false);
            }
        });

    }

    /**
     * Bindet für bestimmte Theme andere Icons ein.
     */
    private void setAlternativeIcons() {
        // Replaces four button icons with classpath resources when the stored icon setting equals
        // "blue"; it has to run after initComponents, because the buttons are created there.
        if (SettingDAO.getIcons().getValue().equals("blue")) {
            btnNewTextblock.setIcon(new javax.swing.ImageIcon(getClass().getResource("/de/bridalin/icons/alternative/new_16.png")));
            btnEditTextblock.setIcon(new javax.swing.ImageIcon(getClass().getResource("/de/bridalin/icons/alternative/edit_16.png")));
            btnDeleteTextblock.setIcon(new javax.swing.ImageIcon(getClass().getResource("/de/bridalin/icons/alternative/delete_16.png")));
            btnEditPrintmodel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/de/bridalin/icons/alternative/edit_16.png")));
        }
    }

    /**
     * Baut die Liste mit allen Printmodel Varianten auf.
     */
    private void initList() {
        // Billing-type presets are added first and custom copies after them, so presets always
        // appear at the top of the list.
        ArrayList<PrintmodelListClass> modelList = new ArrayList<>();
        modelList.addAll(PrintmodelBillingTypeDAO.getPrintmodelList());
        modelList.addAll(PrintmodelCustomDAO.getPrintmodelCustomList());

        // This overrides the SINGLE_SELECTION mode set in initComponents; setListData also
        // installs a new model, which clears any previous selection, so every reload leaves
        // nothing selected.
        lstPrintmodel.setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
        lstPrintmodel.setVisibleRowCount(-1);
        // The rows are the PrintmodelListClass objects themselves, shown through their toString,
        // so getSelectedValue later returns the object and not a label.
        lstPrintmodel.setListData(modelList.toArray());
        Contentloader.setNoticeText("Druckvorlagenliste geladen", Contentloader.DEFAULT_COLOUR);
    }

    /**
     * Gibt die zur Auswahl gehörende Druckvorlage zurück, oder null ohne
     * Auswahl.
     */
    private Printmodel getPrintmodelFromSelection() {
        // Loads a fresh Printmodel by the entry's printmodel ID instead of returning the list
        // entry; with no selection it returns null without touching the DAO.
        PrintmodelListClass listObject = (PrintmodelListClass) lstPrintmodel.getSelectedValue();
        if (listObject == null) {
            return null;
        }
        return PrintmodelDAO.getPrintmodelById(listObject.getPrintmodelId());
    }

    /**
     * Gibt das PrintmodelListClass Objekt aus der Liste zurück.
     */
    private PrintmodelListClass getPrintmodelListClassFromSelection() {
        return (PrintmodelListClass) lstPrintmodel.getSelectedValue();
    }

    /**
     * Erstellt eine Kopie der aktuellen ausgewählten Vorlage.
     */
    private void createCustomFromSelection() {
        // Copies the selected template (preset or custom) as a new custom template: the model is
        // duplicated, then a custom entry pointing to the copy is created, then every style is
        // duplicated onto the copy.
        PrintmodelListClass printmodelOverclass = getPrintmodelListClassFromSelection();

        if (printmodelOverclass == null) {
            Contentloader.setNoticeText("Es muss eine Druckvorlage aus der Liste gewählt werden", Contentloader.ERROR_COLOUR);
        } else {
            // Nach Namen fragen
            Object feedback = JOptionPane.showInputDialog(null,
                    "Geben sie einen Namen für die neue Vorlage ein.",
                    "Kopiere Druckvorlage",
                    JOptionPane.QUESTION_MESSAGE,
                    null,
                    null,
                    "Name");

            // showInputDialog returns null when the dialog is cancelled; any other answer, typed
            // text or the preset "Name", becomes the new description.
            if (feedback != null) {
                // Neue Printmodel erstellen und aus alter ID füllen
                Printmodel printmodel = PrintmodelDAO.getPrintmodelById(printmodelOverclass.getPrintmodelId());
                // Zugehörige PrintmodelStyle laden
                ArrayList<PrintmodelStyle> styleList = PrintmodelStyleDAO.getPrintmodelStyleListByPrintmodel(printmodel);
                // -1 is passed as the ID for every new record in this method (model, custom entry,
                // styles); the lines after save read printmodel.getId() as the copy's ID, so they
                // depend on save giving the object its new ID.
                printmodel.setId(-1);
                PrintmodelDAO.save(printmodel);

                // Neue eigene Vorlage erstellen
                PrintmodelCustom custom = new PrintmodelCustom(-1, printmodel.getId(), (String) feedback);
                PrintmodelCustomDAO.save(custom);

                // Alle PrintmodelStyles speichern und auf die neue Printmodel ID lenken
                for (PrintmodelStyle style : styleList) {
                    style.setId(-1);
                    style.setPrintmodelId(printmodel.getId());
                    PrintmodelStyleDAO.save(style);
                }

                // Neue Printmodel anzeigen 
                Contentloader.setRightContent(new pnlPrintmodelCreation(custom));
            } else {
                Contentloader.setNoticeText("Keine neue Druckvorlage erstellt", Contentloader.DEFAULT_COLOUR);
            }
        }
    }

    /**
     * Löscht die ausgewählte eigene Vorlage samt zugehöriger Druckvorlage und
     * Stile.
     */
    private void deleteSelectedCustom() {
        // Only custom templates can be deleted: with no selection an error notice is shown, for a
        // preset an info dialog appears, and an entry of any other type does nothing.
        PrintmodelListClass printmodelOverclass = getPrintmodelListClassFromSelection();

        if (printmodelOverclass == null) {
            Contentloader.setNoticeText("Es muss eine Druckvorlage aus der Liste gewählt werden", Contentloader.ERROR_COLOUR);
        } else if (printmodelOverclass instanceof PrintmodelBillingType) {
            JOptionPane.showMessageDialog(null, "Kann '" + printmodelOverclass + "' nicht löschen, da es sich um eine voreingestelle Vorlage handelt.", "Hinweis", JOptionPane.INFORMATION_MESSAGE);
        } else if (printmodelOverclass instanceof PrintmodelCustom) {
            int choice = JOptionPane.showConfirmDialog(null, printmodelOverclass.toString() + " wirklich löschen?", "Löschen bestätigen", JOptionPane.YES_NO_OPTION);

            // OK_OPTION and YES_OPTION share the same value in JOptionPane, so clicking "Yes" in
            // the YES_NO dialog passes this check.
            if (choice == JOptionPane.OK_OPTION) {
                // Vorlage löschen
                PrintmodelCustomDAO.delete((PrintmodelCustom) printmodelOverclass);
                // Alte Printmodel löschen
                Printmodel model = PrintmodelDAO.getPrintmodelById(printmodelOverclass.getPrintmodelId());
                PrintmodelDAO.delete(model);
                // Zugehörige PrintmodelStyle löschen
                PrintmodelStyleDAO.deleteByPrintmodel(model);

                Contentloader.setNoticeText("'" + printmodelOverclass + "' erfolgreich gelöscht", Contentloader.OK_COLOUR);
                // Reloading drops the deleted entry from the list and clears the selection.
                initList();
            }
        }
    }

    /**
     * Benennt die ausgewählte Druckvorlage um.
     *
     */
    private void renameSelectedCustom() {
        // Only a custom template's description changes; its model and styles keep their IDs.
        PrintmodelListClass printmodelOverclass = getPrintmodelListClassFromSelection();

        if (printmodelOverclass == null) {
            Contentloader.setNoticeText("Es muss eine Druckvorlage aus der Liste gewählt werden", Contentloader.ERROR_COLOUR);
        } else if (printmodelOverclass instanceof PrintmodelBillingType) {
            JOptionPane.showMessageDialog(null, "Kann '" + printmodelOverclass + "' nicht umbenennen, da es sich um eine voreingestelle Vorlage handelt.", "Hinweis", JOptionPane.INFORMATION_MESSAGE);
        } else if (printmodelOverclass instanceof PrintmodelCustom) {
            PrintmodelCustom custom = (PrintmodelCustom) printmodelOverclass;
            // Nach Namen fragen
            Object feedback = JOptionPane.showInputDialog(null,
                    "Geben sie einen Namen für die neue Vorlage ein.",
                    "Kopiere Druckvorlage",
                    JOptionPane.QUESTION_MESSAGE,
                    null,
                    null,
                    custom.getDescription());

            // On cancel the description is left as it was; the dialog is pre-filled with the
            // current description.
            if (feedback != null) {
                custom.setDescription((String) feedback);
                PrintmodelCustomDAO.save(custom);
                Contentloader.setNoticeText("'" + custom + "' erfolgreich umbenannt", Contentloader.OK_COLOUR);
            } else {
                Contentloader.setNoticeText("Druckvorlage nicht umbenannt", Contentloader.DEFAULT_COLOUR);
            }
        }
        // Runs in every branch, also with no selection or a preset, so the list is always rebuilt
        // from the DAO and the selection is cleared.
        initList();
    }

    /**
     * Lädt die Liste der Textbausteine.
     */
    private void initTextblock() {
        // Replaces the base list and shows all entries, so a filter typed into the search field no
        // longer applies until the next key release.
        textblockList = PrintmodelTextDAO.getPrintmodelTextList();
        // Relies on the natural ordering of PrintmodelText; filtered results keep this order,
        // because the filter walks the sorted list.
        Collections.sort(textblockList);
        lstTextblock.setListData(textblockList.toArray());
    }

    /**
     * Filtert die Textbausteine nach dem eingegebenen Suchbegriff.
     */
    private void searchTextblockList() {
        // Liste vorher leeren und Auswahlliste erstellen
        lstTextblock.removeAll();
        // Matching is case-insensitive: both the search term and the compared fields are
        // lower-cased.
        String search = txtSearchTextblock.getText().toLowerCase();
        ArrayList<PrintmodelText> foundList = new ArrayList<>();

        // Liste mit den gefilterten Einträgen versehen und ausgeben
        for (PrintmodelText text : textblockList) {
            // Example: with "Name" checked and search "anr", an identifier "Anrede" becomes
            // "anrede" and matches; the else-if adds an entry that matches both fields only once.
            // An empty term matches every entry as long as one box is checked; with both boxes
            // unchecked the result is always empty.
            if (chkTextblockIdentifer.isSelected() && text.getIdentifer().toLowerCase().contains(search)) {
                foundList.add(text);
            } else if (chkTextblockText.isSelected() && text.getText().toLowerCase().contains(search)) {
                foundList.add(text);
            }
        }
        lstTextblock.setListData(foundList.toArray());
    }

    /**
     * Erstellt einen neuen Textbaustein.
     */
    private void newTextblock() {
        // The dialog is modal, so setVisible blocks until it is closed, and the list is reloaded
        // only after a possible save.
        dlgCreatePrintmodelText dlg = new dlgCreatePrintmodelText(null, true);
        dlg.setVisible(true);
        initTextblock();
    }

    /**
     * Bearbeitet den aktuell ausgewählten Textbaustein.
     */
    private void editSelectedTextblock() {
        // The instanceof test is false both with no selection (null) and for the "Lade..."
        // placeholder string, so neither opens the dialog.
        if (lstTextblock.getSelectedValue() instanceof PrintmodelText) {
            PrintmodelText block = (PrintmodelText) lstTextblock.getSelectedValue();
            // Essential text blocks can't be edited; the same test guards deletion below.
            if (!block.isEssential()) {
                dlgCreatePrintmodelText dlg = new dlgCreatePrintmodelText(null, true, block);
                dlg.setVisible(true);
                initTextblock();
            } else {
                JOptionPane.showMessageDialog(null, "Kann '" + block + "' nicht bearbeiten, da es sich um einen voreingestellen Baustein handelt.", "Bearbeiten", JOptionPane.INFORMATION_MESSAGE);
            }
        }
    }

    /**
     * Löscht den aktuell ausgewählten Textbaustein.
     */
    private void deleteSelectedTextblock() {
        if (lstTextblock.getSelectedValue() instanceof PrintmodelText) {
            PrintmodelText block = (PrintmodelText) lstTextblock.getSelectedValue();
            if (!block.isEssential()) {
                int choice = JOptionPane.showConfirmDialog(null, block.toString() + " wirklich löschen?", "Löschen bestätigen", JOptionPane.YES_NO_OPTION);

                // The list is reloaded before the notice, and the notice uses the deleted object's
                // toString, which is still available locally.
                if (choice == JOptionPane.OK_OPTION) {
                    PrintmodelTextDAO.delete(block);
                    initTextblock();
                    Contentloader.setNoticeText("'" + block + "' erfolgreich gelöscht", Contentloader.OK_COLOUR);
                }
            } else {
                JOptionPane.showMessageDialog(null, "Kann '" + block + "' nicht löschen, da es sich um einen voreingestellen Baustein handelt.", "Hinweis", JOptionPane.INFORMATION_MESSAGE);
            }
        }
    }

    /**
     * Creates all widgets, wires each listener to a private handler method and sets up the nested
     * GroupLayouts; both lists start with a one-entry "Lade..." model until the deferred load
     * replaces it.
     */
    private void initComponents() {
        editingPopupMenu = new EditingPopupMenu();
        lblHeader = new JLabel();
        jPanel1 = new JPanel();
        btnEditPrintmodel = new JButton();
        jScrollPane1 = new JScrollPane();
        lstPrintmodel = new JList<>();
        btnCreateMain = new JButton();
        btnCreateCustom = new JButton();
        btnDeleteCustom = new JButton();
        jButton1 = new JButton();
        pnlMaturity = new JPanel();
        txtSearchTextblock = new JTextField();
        scpTextblock = new JScrollPane();
        lstTextblock = new JList<>();
        btnNewTextblock = new JButton();
        btnEditTextblock = new JButton();
        btnDeleteTextblock = new JButton();
        chkTextblockIdentifer = new JCheckBox();
        chkTextblockText = new JCheckBox();

        setBackground(new Color(255, 255, 255));

        lblHeader.setFont(new Font("Tahoma", 0, 24)); // NOI18N
        lblHeader.setForeground(Constants.MAIN_COLOR);
        lblHeader.setText("Druckvorlagen");

        jPanel1.setBackground(new Color(255, 255, 255));
        jPanel1.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(Constants.BORDER_COLOR, 2), "Dokumentvorlagen", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Segoe UI", 1, 12), new Color(0, 0, 0)));

        // These icon paths are resolved relative to the working directory, unlike the classpath
        // resources used in setAlternativeIcons.
        btnEditPrintmodel.setIcon(new ImageIcon("./images/icons/blue/bearbeiten.png")); // NOI18N
        btnEditPrintmodel.setText("Bearbeiten");
        btnEditPrintmodel.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btnEditPrintmodelActionPerformed(evt);
            }
        });

        lstPrintmodel.setModel(new AbstractListModel() {
            // Placeholder shown until initList replaces the model; selecting it yields a String,
            // not a PrintmodelListClass.
            String[] strings = { "Lade..." };

            @Override
            public int getSize() {
                return strings.length;
            }

            @Override
            public Object getElementAt(int i) {
                return strings[i];
            }
        });
        lstPrintmodel.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // Double clicks open the selected template; see lstPrintmodelMouseClicked.
        lstPrintmodel.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                lstPrintmodelMouseClicked(evt);
            }
        });
        jScrollPane1.setViewportView(lstPrintmodel);

        btnCreateMain.setText("Hauptvorlage erstellen");
        btnCreateMain.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btnCreateMainActionPerformed(evt);
            }
        });

        btnCreateCustom.setIcon(new ImageIcon("./images/icons/blue/kopiere.png")); // NOI18N
        btnCreateCustom.setText("Kopieren");
        btnCreateCustom.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btnCreateCustomActionPerformed(evt);
            }
        });

        btnDeleteCustom.setIcon(new ImageIcon("./images/icons/blue/loeschen.png")); // NOI18N
        btnDeleteCustom.setText("Löschen");
        btnDeleteCustom.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btnDeleteCustomActionPerformed(evt);
            }
        });

        jButton1.setText("Umbenennen");
        jButton1.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });

        // Template section: the three left buttons share a fixed preferred width of 141, and the
        // two right buttons stretch to a common width.
        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(jScrollPane1)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING)
                            .addComponent(btnCreateCustom, GroupLayout.PREFERRED_SIZE, 141, GroupLayout.PREFERRED_SIZE)
                            .addComponent(btnEditPrintmodel, Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 141, GroupLayout.PREFERRED_SIZE)
                            .addComponent(btnDeleteCustom, GroupLayout.PREFERRED_SIZE, 141, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING, false)
                            .addComponent(btnCreateMain, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(jButton1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addGap(0, 0, Short.MAX_VALUE)))
                .addContainerGap())
        );
        // The list scroll pane has a preferred height of 300 and absorbs any extra vertical space;
        // the buttons form three rows below it.
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(btnEditPrintmodel)
                    .addComponent(btnCreateMain))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(btnCreateCustom)
                    .addComponent(jButton1))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(btnDeleteCustom)
                .addContainerGap())
        );

        pnlMaturity.setBackground(new Color(255, 255, 255));
        pnlMaturity.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(Constants.BORDER_COLOR, 2), "Textbausteine", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Segoe UI", 1, 12), new Color(0, 0, 0)));

        // Hint text; it is cleared on each focus gain by txtSearchTextblockFocusGained.
        txtSearchTextblock.setText("Suchen...");
        txtSearchTextblock.setComponentPopupMenu(editingPopupMenu);
        txtSearchTextblock.addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent evt) {
                txtSearchTextblockFocusGained(evt);
            }
        });
        // Filtering runs after every released key, so the list follows the field contents without
        // needing Enter.
        txtSearchTextblock.addKeyListener(new KeyAdapter() {
            @Override
            public void keyReleased(KeyEvent evt) {
                txtSearchTextblockKeyReleased(evt);
            }
        });

        lstTextblock.setModel(new AbstractListModel() {
            String[] strings = { "Lade..." };

            @Override
            public int getSize() {
                return strings.length;
            }

            @Override
            public Object getElementAt(int i) {
                return strings[i];
            }
        });
        lstTextblock.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        lstTextblock.setVisibleRowCount(-1);
        lstTextblock.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                lstTextblockMouseClicked(evt);
            }
        });
        scpTextblock.setViewportView(lstTextblock);

        btnNewTextblock.setIcon(new ImageIcon("./images/icons/blue/neu.png")); // NOI18N
        btnNewTextblock.setText("Neu");
        btnNewTextblock.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btnNewTextblockActionPerformed(evt);
            }
        });

        btnEditTextblock.setIcon(new ImageIcon("./images/icons/blue/bearbeiten.png")); // NOI18N
        btnEditTextblock.setText("Bearbeiten");
        btnEditTextblock.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btnEditTextblockActionPerformed(evt);
            }
        });

        btnDeleteTextblock.setIcon(new ImageIcon("./images/icons/blue/loeschen.png")); // NOI18N
        btnDeleteTextblock.setText("Löschen");
        btnDeleteTextblock.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btnDeleteTextblockActionPerformed(evt);
            }
        });

        chkTextblockIdentifer.setBackground(new Color(255, 255, 255));
        // Name matching is on by default, so typing filters by identifier right away; content
        // matching has to be turned on.
        chkTextblockIdentifer.setSelected(true);
        chkTextblockIdentifer.setText("Name");

        chkTextblockText.setBackground(new Color(255, 255, 255));
        chkTextblockText.setText("Inhalt");

        GroupLayout pnlMaturityLayout = new GroupLayout(pnlMaturity);
        pnlMaturity.setLayout(pnlMaturityLayout);
        // Text block section: the search field and the list take the full width, while the
        // checkbox row and the button row keep their preferred widths.
        pnlMaturityLayout.setHorizontalGroup(
            pnlMaturityLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(pnlMaturityLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(pnlMaturityLayout.createParallelGroup(Alignment.LEADING)
                    .addComponent(scpTextblock)
                    .addComponent(txtSearchTextblock, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 397, Short.MAX_VALUE)
                    .addGroup(pnlMaturityLayout.createSequentialGroup()
                        .addGroup(pnlMaturityLayout.createParallelGroup(Alignment.LEADING)
                            .addGroup(pnlMaturityLayout.createSequentialGroup()
                                .addComponent(chkTextblockIdentifer)
                                .addPreferredGap(ComponentPlacement.UNRELATED)
                                .addComponent(chkTextblockText))
                            .addGroup(pnlMaturityLayout.createSequentialGroup()
                                .addComponent(btnNewTextblock)
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(btnEditTextblock)
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(btnDeleteTextblock)))
                        .addGap(0, 0, Short.MAX_VALUE)))
                .addContainerGap())
        );
        // Vertical order is search field, checkboxes, list, buttons; only the list stretches.
        pnlMaturityLayout.setVerticalGroup(
            pnlMaturityLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(pnlMaturityLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(txtSearchTextblock, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(pnlMaturityLayout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(chkTextblockIdentifer)
                    .addComponent(chkTextblockText))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(scpTextblock)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(pnlMaturityLayout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(btnNewTextblock)
                    .addComponent(btnEditTextblock)
                    .addComponent(btnDeleteTextblock))
                .addContainerGap())
        );

        // Outer layout: header above, the two sections side by side at their preferred widths,
        // both stretched to the same height.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(lblHeader)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(ComponentPlacement.UNRELATED)
                        .addComponent(pnlMaturity, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap(52, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(lblHeader)
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(pnlMaturity, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );

    }

    /**
     * Hands the list entry itself, preset or custom, to the creation panel; with no selection only
     * an error notice is shown.
     */
    private void btnEditPrintmodelActionPerformed(ActionEvent evt) {
        PrintmodelListClass printmodel = getPrintmodelListClassFromSelection();

        if (printmodel != null) {
            Contentloader.setRightContent(new pnlPrintmodelCreation(printmodel));
        } else {
            Contentloader.setNoticeText("Es muss eine Druckvorlage aus der Liste gewählt werden", Contentloader.ERROR_COLOUR);
        }
    }

    private void lstPrintmodelMouseClicked(MouseEvent evt) {
        // Reacts only to the second click of a double click and consumes the event, so a single
        // click just selects.
        if (evt.getClickCount() == 2 && !evt.isConsumed()) {
            evt.consume();
            PrintmodelListClass printmodel = getPrintmodelListClassFromSelection();

            if (printmodel != null) {
                Contentloader.setRightContent(new pnlPrintmodelCreation(printmodel));
            }
        }
    }

    /**
     * Clears the field on every focus gain, including any typed search; the list stays filtered
     * until the next key release.
     */
    private void txtSearchTextblockFocusGained(FocusEvent evt) {
        txtSearchTextblock.setText("");
    }

    private void txtSearchTextblockKeyReleased(KeyEvent evt) {
        searchTextblockList();
    }

    private void lstTextblockMouseClicked(MouseEvent evt) {
        if (evt.getClickCount() == 2 && !evt.isConsumed()) {
            evt.consume();
            // A double click on a text block runs the same path as the "Bearbeiten" button,
            // including the check for essential blocks.
            editSelectedTextblock();
        }
    }

    private void btnNewTextblockActionPerformed(ActionEvent evt) {
        newTextblock();
    }

    private void btnEditTextblockActionPerformed(ActionEvent evt) {
        editSelectedTextblock();
    }

    private void btnDeleteTextblockActionPerformed(ActionEvent evt) {
        deleteSelectedTextblock();
    }

    private void btnCreateMainActionPerformed(ActionEvent evt) {
        int choice = JOptionPane.showConfirmDialog(null,
                "Eine Hauptvorlage überschreibt alle bestehenden Druckvorlagen.\r\n\r\nWirklich fortsetzen?",
                "Hinweis",
                JOptionPane.YES_NO_OPTION, JOptionPane.INFORMATION_MESSAGE);

        // Nothing happens unless the user confirms the warning dialog.
        if (choice == JOptionPane.YES_OPTION) {
            // With no selection a new empty Printmodel is handed over, otherwise the selected one
            // loaded by ID; both cases pass the same second argument, 1, to the creation panel.
            Printmodel printmodel = getPrintmodelFromSelection();
            if (printmodel == null) {
                Contentloader.setRightContent(new pnlPrintmodelCreation(new Printmodel(), 1));
            } else {
                Contentloader.setRightContent(new pnlPrintmodelCreation(printmodel, 1));
            }
        }
    }

    private void btnCreateCustomActionPerformed(ActionEvent evt) {
        createCustomFromSelection();
    }

    private void btnDeleteCustomActionPerformed(ActionEvent evt) {
        deleteSelectedCustom();
    }

    /**
     * jButton1 is the "Umbenennen" button, and it routes to renameSelectedCustom.
     */
    private void jButton1ActionPerformed(ActionEvent evt) {
        renameSelectedCustom();
    }

    /**
     * Context menu attached to the search field.
     */
    private EditingPopupMenu editingPopupMenu;
    private JButton btnCreateCustom;
    private JButton btnCreateMain;
    private JButton btnDeleteCustom;
    private JButton btnDeleteTextblock;
    private JButton btnEditPrintmodel;
    private JButton btnEditTextblock;
    private JButton btnNewTextblock;
    private JCheckBox chkTextblockIdentifer;
    private JCheckBox chkTextblockText;
    private JButton jButton1;
    private JPanel jPanel1;
    private JScrollPane jScrollPane1;
    private JLabel lblHeader;
    /**
     * Raw JList fields: the models hold both placeholder strings and domain objects, which is why
     * every read of getSelectedValue casts or checks the type.
     */
    private JList lstPrintmodel;
    private JList lstTextblock;
    private JPanel pnlMaturity;
    private JScrollPane scpTextblock;
    private JTextField txtSearchTextblock;
}
