/*
 * Edits one printmodel across three tabs and keeps every edit in memory until a save. The seven
 * texts live in the texts array, the CSS for each style type lives in the styles map, and the
 * logo, footer and margin values live in spinners and a combo. Switching the shown text or style
 * first writes the visible editor back into these buffers. saveProcedure flushes the open editors
 * and turns the page widgets into CSS. It then writes the printmodel and one style row per map
 * entry. In main mode the same texts, columns, logo and styles go into every default and custom
 * printmodel, and changes are detected on normalized CSS so untouched styles keep their original
 * text.
 */
package de.bridalin.pnl.printmodel;

import de.bridalin.beans.PrintconfigText;
import de.bridalin.data.printmodel.Printmodel;
import de.bridalin.data.printmodel.PrintmodelCSSStyles;
import de.bridalin.data.printmodel.PrintmodelDAO;
import de.bridalin.data.printmodel.PrintmodelListClass;
import de.bridalin.data.printmodel.PrintmodelStyle;
import de.bridalin.data.printmodel.PrintmodelStyleConfig;
import de.bridalin.data.printmodel.PrintmodelStyleDAO;
import de.bridalin.data.printmodel.PrintmodelStyleType;
import de.bridalin.data.printmodel.PrintmodelStyleTypeDAO;
import de.bridalin.dlg.settings.dlgPrintmodelColumns;
import de.bridalin.faktura.Contentloader;
import de.bridalin.general.EditingPopupMenu;
import de.bridalin.general.GeneralFunctions;
import de.bridalin.settings.Constants;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.LayoutStyle;
import javax.swing.SpinnerNumberModel;
import javax.swing.filechooser.FileNameExtensionFilter;

/**
 * Bearbeitet eine Druckvorlage: Texte (Kopf-/Fu\u00dfzeile, Empf\u00e4nger, Kopftext, Titel,
 * Texte ober- und unterhalb der Positionen), Schriftstile der Bereiche, Logo,
 * Spalten, Fu\u00dfzeilen-Anzeige und Seitenr\u00e4nder. Als Hauptvorlage werden Texte und
 * Stile beim Speichern auf alle Druckvorlagen \u00fcbertragen.
 */
public class pnlPrintmodelCreation extends JPanel {

    /** Modus des Konstruktors (Printmodel, int): Hauptvorlage, die alle Vorlagen \u00fcberschreibt */
    public static final int MODE_MAIN_PRINTMODEL = 1;

    /**
     * The position of each name fixes the index of its text everywhere. fillFormWithData reads and
     * applyTexts writes the seven values by these same positions (0 header through 6 footer), so
     * this list must not be reordered on its own.
     */
    private static final String[] TEXT_NAMES = {"Kopfzeile", "Empf\u00e4ngerzeile", "Kopftext", "Titel",
        "Text oberhalb der Positionen", "Text unterhalb der Positionen", "Fu\u00dfzeile"};

    private Printmodel printmodel;
    /**
     * True only for MODE_MAIN_PRINTMODEL; any other mode value edits just this printmodel.
     */
    private boolean mainModel;
    /**
     * Holds all seven texts. The text area shows only the entry at currentTextIndex, and the other
     * six wait here.
     */
    private final String[] texts = new String[TEXT_NAMES.length];
    /**
     * Stays -1 until the first showText call, so nothing is written back before a text has been
     * displayed.
     */
    private int currentTextIndex = -1;
    /** CSS je Stiltyp (printmodel_style_type.id) */
    private final HashMap<Integer, String> styles = new HashMap<>();
    /**
     * Maps a cbxStyleType index to its style type id: position i here belongs to combo entry i.
     */
    private final ArrayList<Integer> textStyleTypeIds = new ArrayList<>();
    /**
     * -1 means no style is loaded into the editor yet, which makes storeCurrentStyle do nothing.
     */
    private int currentStyleTypeId = -1;

    public pnlPrintmodelCreation(Printmodel printmodel, int mode) {
        // The widgets must exist before the mode labels and fillFormWithData touch them.
        initComponents();
        this.printmodel = printmodel;
        this.mainModel = (mode == MODE_MAIN_PRINTMODEL);
        if (mainModel) {
            lblHeader.setText("Hauptvorlage erstellen");
            lblPrintmodelName.setText("Beim Speichern werden Texte und Stile auf alle Druckvorlagen \u00fcbertragen.");
        }
        fillFormWithData();
    }

    public pnlPrintmodelCreation(PrintmodelListClass listEntry) {
        // Mode 0 is not MODE_MAIN_PRINTMODEL, so the printmodel of the list entry is edited on its
        // own.
        this(PrintmodelDAO.getPrintmodelById(listEntry.getPrintmodelId()), 0);
        // Replaces the label set by the delegated constructor with the display text of the list
        // entry.
        lblPrintmodelName.setText(listEntry.toString());
        Contentloader.setNoticeText("Bearbeite '" + listEntry + "'", Contentloader.DEFAULT_COLOUR);
    }

    private void fillFormWithData() {
        String[] values = {printmodel.getHeader(), printmodel.getRecipient(), printmodel.getHeadtext(), printmodel.getTitle(),
            printmodel.getTextTop(), printmodel.getTextBottom(), printmodel.getFooter()};
        // Copies the printmodel values into the buffer in TEXT_NAMES order, passing each through
        // stringIsNull.
        for (int i = 0; i < values.length; i++) {
            texts[i] = GeneralFunctions.stringIsNull(values[i]);
        }
        cbxTextField.setModel(new DefaultComboBoxModel(TEXT_NAMES));
        // currentTextIndex is still -1 here, so the empty text area is not stored over the header
        // text.
        showText(0);

        // A new printmodel has no stored style rows, so its map starts empty and only the entries
        // that the store methods put in later get saved.
        if (printmodel.getId() != Constants.NEW_DATABASE_ENTRY_ID) {
            for (PrintmodelStyle style : PrintmodelStyleDAO.getPrintmodelStyleListByPrintmodel(printmodel)) {
                styles.put(style.getPrintmodelStyleTypeId(), style.getStyle());
            }
        }

        DefaultComboBoxModel<String> styleModel = new DefaultComboBoxModel<>();
        Integer count = PrintmodelStyleTypeDAO.getCountPrintmodelStyleTypes();
        // Assumes style type ids run from 1 up to the count. A null count skips the loop, and an
        // id that returns no type is skipped. Logo, footer display and page settings are left out
        // because the page tab edits them: with a count of 10 that includes those three ids, the
        // combo gets seven entries.
        for (int id = 1; count != null && id <= count; id++) {
            PrintmodelStyleType type = PrintmodelStyleTypeDAO.getPrintmodelStyleTypeById(id);
            if (type != null && id != PrintmodelStyleTypeDAO.LOGO && id != PrintmodelStyleTypeDAO.FOOTERDISPLAY
                    && id != PrintmodelStyleTypeDAO.PAGESETTINGS) {
                textStyleTypeIds.add(id);
                // Falls back to the identifier when a type has no description.
                styleModel.addElement(type.getDescription() != null ? type.getDescription() : type.getIdentifer());
            }
        }
        cbxStyleType.setModel(styleModel);
        if (!textStyleTypeIds.isEmpty()) {
            // Loads the first text style type into the editor. With no text style types,
            // currentStyleTypeId stays -1.
            showStyle(textStyleTypeIds.get(0));
        }

        PrintmodelStyleConfig logo = new PrintmodelStyleConfig(styles.get(PrintmodelStyleTypeDAO.LOGO));
        spnLogoWidth.setValue(logo.getWidth());
        spnLogoHeight.setValue(logo.getHeight());
        if (printmodel.getLogo() != null && printmodel.getLogo().getIconHeight() > 0) {
            // Shows a preview 60 px high; a width of -1 makes getScaledInstance keep the aspect
            // ratio. This only happens when the stored logo image has a positive height.
            lblLogoPreview.setIcon(new ImageIcon(printmodel.getLogo().getImage().getScaledInstance(-1, 60, Image.SCALE_SMOOTH)));
            lblLogoPreview.setText("");
        }

        // The stored footer display number is used directly as the combo index.
        cbxFooterDisplay.setSelectedIndex(new PrintmodelStyleConfig(styles.get(PrintmodelStyleTypeDAO.FOOTERDISPLAY)).getFooterDisplay());

        PrintmodelStyleConfig page = new PrintmodelStyleConfig(styles.get(PrintmodelStyleTypeDAO.PAGESETTINGS));
        // The spnMargin* spinners hold the margins for following pages, and the spnFirst* spinners
        // hold those for the first page.
        spnMarginTop.setValue(page.getPageMarginTop());
        spnMarginBottom.setValue(page.getPageMarginBottom());
        spnMarginLeft.setValue(page.getPageMarginLeft());
        spnMarginRight.setValue(page.getPageMarginRight());
        spnFirstMarginTop.setValue(page.getPageFirstMarginTop());
        spnFirstMarginBottom.setValue(page.getPageFirstMarginBottom());
        spnFirstMarginLeft.setValue(page.getPageFirstMarginLeft());
        spnFirstMarginRight.setValue(page.getPageFirstMarginRight());
    }

    private void showText(int index) {
        // Saves the visible text into the buffer before switching. When called with the current
        // index, it simply flushes the text area.
        if (currentTextIndex >= 0) {
            texts[currentTextIndex] = taText.getText();
        }
        currentTextIndex = index;
        taText.setText(texts[index]);
        // Keeps the view at the first line of the newly shown text.
        taText.setCaretPosition(0);
    }

    /** Liest eine Stilangabe und gibt die Schriftart ohne Anf\u00fchrungszeichen zur\u00fcck (wie PrintconfigText). */
    private static PrintmodelStyleConfig parseStyle(String css) {
        PrintmodelStyleConfig config = new PrintmodelStyleConfig(css);
        // Removing double quotes makes a font family stored in quotes and the same family without
        // them compare as equal.
        config.setFontFamily(config.getFontFamily().replaceAll("\"", ""));
        return config;
    }

    /** \u00dcbernimmt den Stil aus dem Editor, wenn er sich ge\u00e4ndert hat (sonst bleibt die CSS-Angabe unver\u00e4ndert). */
    private void storeCurrentStyle() {
        if (currentStyleTypeId < 0) {
            return;
        }
        // Starts from the stored CSS and overwrites only the font properties and the display flag
        // with the editor's values.
        String original = styles.get(currentStyleTypeId);
        PrintmodelStyleConfig config = parseStyle(original);
        PrintmodelStyleConfig font = printconfigText.getStyleConfig();
        config.setBold(font.isBold());
        config.setItalic(font.isItalic());
        config.setUnderlined(font.isUnderlined());
        config.setSmallcaps(font.isSmallcaps());
        config.setFontSize(font.getFontSize());
        // When the editor gives no font family, the stored family is kept.
        if (font.getFontFamily() != null) {
            config.setFontFamily(font.getFontFamily());
        }
        config.setFontColor(font.getFontColor());
        // The checkbox means hide, so display is its inverse.
        config.setDisplay(!chkHideBlock.isSelected());
        String css = config.createCSSString();
        // Both sides are normalized through parseStyle and createCSSString, so CSS that is only
        // formatted differently does not count as a change. An unchanged style keeps its exact
        // original string.
        if (!css.equals(parseStyle(original).createCSSString())) {
            styles.put(currentStyleTypeId, css);
        }
    }

    private void showStyle(int styleTypeId) {
        // Stores the outgoing style before currentStyleTypeId moves on. Reversing these two lines
        // would write the old editor values under the new type.
        storeCurrentStyle();
        currentStyleTypeId = styleTypeId;
        String css = GeneralFunctions.stringIsNull(styles.get(styleTypeId));
        // Loads the editor through a PrintmodelStyle built from this printmodel's id, the style
        // type id and the CSS text.
        printconfigText.setStyleConfig(new PrintmodelStyle(printmodel.getId(), styleTypeId, css));
        chkHideBlock.setSelected(!new PrintmodelStyleConfig(css).isDisplay());
    }

    /** \u00dcbernimmt Logo-Gr\u00f6\u00dfe, Fu\u00dfzeilen-Anzeige und Seitenr\u00e4nder, soweit ge\u00e4ndert. */
    private void storePageStyles() {
        String logoCss = styles.get(PrintmodelStyleTypeDAO.LOGO);
        PrintmodelStyleConfig logo = parseStyle(logoCss);
        logo.setWidth((Integer) spnLogoWidth.getValue());
        logo.setHeight((Integer) spnLogoHeight.getValue());
        // Uses the same normalized comparison as the text styles: the logo CSS is replaced only
        // when the new width or height produce different CSS.
        if (!logo.createCSSString().equals(parseStyle(logoCss).createCSSString())) {
            styles.put(PrintmodelStyleTypeDAO.LOGO, logo.createCSSString());
        }

        String footerCss = styles.get(PrintmodelStyleTypeDAO.FOOTERDISPLAY);
        // Written when no footer CSS exists yet or the stored number differs from the combo index.
        // For example, a stored 0 with index 2 selected stores the CSS for index 2.
        if (footerCss == null || new PrintmodelStyleConfig(footerCss).getFooterDisplay() != cbxFooterDisplay.getSelectedIndex()) {
            styles.put(PrintmodelStyleTypeDAO.FOOTERDISPLAY, PrintmodelCSSStyles.getCSSForFooterDisplay(cbxFooterDisplay.getSelectedIndex()));
        }

        String pageCss = styles.get(PrintmodelStyleTypeDAO.PAGESETTINGS);
        // The margins are compared through the CSS that getCSSForPageMargin builds from the old
        // and new values, so a missing page CSS or any change of margin writes the new CSS.
        PrintmodelStyleConfig page = new PrintmodelStyleConfig(pageCss);
        page.setPageMarginTop((Integer) spnMarginTop.getValue());
        page.setPageMarginBottom((Integer) spnMarginBottom.getValue());
        page.setPageMarginLeft((Integer) spnMarginLeft.getValue());
        page.setPageMarginRight((Integer) spnMarginRight.getValue());
        page.setPageFirstMarginTop((Integer) spnFirstMarginTop.getValue());
        page.setPageFirstMarginBottom((Integer) spnFirstMarginBottom.getValue());
        page.setPageFirstMarginLeft((Integer) spnFirstMarginLeft.getValue());
        page.setPageFirstMarginRight((Integer) spnFirstMarginRight.getValue());
        String newPageCss = PrintmodelCSSStyles.getCSSForPageMargin(page);
        if (pageCss == null || !newPageCss.equals(PrintmodelCSSStyles.getCSSForPageMargin(new PrintmodelStyleConfig(pageCss)))) {
            styles.put(PrintmodelStyleTypeDAO.PAGESETTINGS, newPageCss);
        }
    }

    /** \u00dcbertr\u00e4gt Texte, Spalten und gegebenenfalls das neue Logo in die Druckvorlage. */
    private void applyTexts(Printmodel target) {
        // The indices follow TEXT_NAMES.
        target.setHeader(texts[0]);
        target.setRecipient(texts[1]);
        target.setHeadtext(texts[2]);
        target.setTitle(texts[3]);
        target.setTextTop(texts[4]);
        target.setTextBottom(texts[5]);
        target.setFooter(texts[6]);
        // The columns always come from the edited printmodel, so in main mode every target
        // receives them.
        target.setColumns(printmodel.getColumns());
        // filePath is set only after a logo was picked in this panel. Otherwise each target keeps
        // its own logo.
        if (printmodel.filePath != null && printmodel.filePath.length() > 0) {
            target.filePath = printmodel.filePath;
            target.setLogoFileExtension(printmodel.getLogoFileExtension());
        }
    }

    private void saveStyles(int printmodelId) {
        // Writes every map entry, changed or not, and leaves in the database any style type that
        // is not in the map.
        for (Map.Entry<Integer, String> entry : styles.entrySet()) {
            // Looks up an existing row by printmodel id and type id. If none is found, a new
            // PrintmodelStyle is created; otherwise only its CSS is replaced.
            PrintmodelStyle style = PrintmodelStyleDAO.getPrintmodelStyleByForeignKeys(printmodelId, entry.getKey());
            if (style == null) {
                style = new PrintmodelStyle(printmodelId, entry.getKey(), entry.getValue());
            } else {
                style.setStyle(entry.getValue());
            }
            PrintmodelStyleDAO.save(style);
        }
    }

    private void saveProcedure() {
        // Flushes the visible text, the current style and the page widgets into the buffers before
        // anything is written; otherwise the last edit in an open editor would be lost.
        showText(currentTextIndex);
        storeCurrentStyle();
        storePageStyles();
        if (mainModel) {
            // Reloads and overwrites every default and custom printmodel; the printmodel loaded in
            // this panel is written only if it appears in this list. Entries whose printmodel does
            // not load are skipped.
            for (PrintmodelListClass entry : PrintmodelListClass.getDefaultAndCustomPrintmodels()) {
                Printmodel target = PrintmodelDAO.getPrintmodelById(entry.getPrintmodelId());
                if (target != null) {
                    applyTexts(target);
                    PrintmodelDAO.save(target);
                    // Styles are saved after the target itself, using the id read from it after
                    // PrintmodelDAO.save.
                    saveStyles(target.getId());
                }
            }
            Contentloader.setNoticeText("Hauptvorlage auf alle Druckvorlagen \u00fcbertragen", Contentloader.OK_COLOUR);
        } else {
            applyTexts(printmodel);
            PrintmodelDAO.save(printmodel);
            // getId is read only after PrintmodelDAO.save has run.
            saveStyles(printmodel.getId());
            Contentloader.setNoticeText("Druckvorlage erfolgreich gespeichert", Contentloader.OK_COLOUR);
        }
        // Clears the chosen logo path so that a later save from the panel, which stays open, does
        // not copy the same file again.
        printmodel.filePath = null;
    }

    private static JSpinner createPixelSpinner() {
        // Starts at 0 with a range of 0 to 2000 and a step of 1. All logo and margin spinners use
        // this model, so their values are Integer, which the casts in storePageStyles rely on.
        return new JSpinner(new SpinnerNumberModel(0, 0, 2000, 1));
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        editingPopupMenu = new EditingPopupMenu();
        lblHeader = new JLabel();
        lblPrintmodelName = new JLabel();
        btnSave = new JButton();
        btnSaveAndClose = new JButton();
        btnCancel = new JButton();
        tpnPrintmodel = new JTabbedPane();
        pnlTexts = new JPanel();
        cbxTextField = new JComboBox();
        scpText = new JScrollPane();
        taText = new JTextArea();
        pnlStyles = new JPanel();
        cbxStyleType = new JComboBox();
        printconfigText = new PrintconfigText();
        chkHideBlock = new JCheckBox();
        pnlPage = new JPanel();
        lblLogoPreview = new JLabel();
        btnChooseLogo = new JButton();
        lblLogoSize = new JLabel();
        spnLogoWidth = createPixelSpinner();
        spnLogoHeight = createPixelSpinner();
        btnColumns = new JButton();
        lblFooterDisplay = new JLabel();
        cbxFooterDisplay = new JComboBox();
        pnlMargins = new JPanel();
        spnMarginTop = createPixelSpinner();
        spnMarginBottom = createPixelSpinner();
        spnMarginLeft = createPixelSpinner();
        spnMarginRight = createPixelSpinner();
        spnFirstMarginTop = createPixelSpinner();
        spnFirstMarginBottom = createPixelSpinner();
        spnFirstMarginLeft = createPixelSpinner();
        spnFirstMarginRight = createPixelSpinner();

        setBackground(new Color(255, 255, 255));

        lblHeader.setFont(new Font("Tahoma", 0, 24)); // NOI18N
        lblHeader.setForeground(Constants.MAIN_COLOR);
        lblHeader.setText("Druckvorlage bearbeiten");

        btnSave.setIcon(new ImageIcon("./images/icons/blue/speichern.png")); // NOI18N
        btnSave.setText("Speichern");
        btnSave.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnSaveActionPerformed(evt);
            }
        });

        btnSaveAndClose.setIcon(new ImageIcon("./images/icons/blue/speichernUndSchliessen.png")); // NOI18N
        btnSaveAndClose.setText("Speichern und Schlie\u00dfen");
        btnSaveAndClose.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnSaveAndCloseActionPerformed(evt);
            }
        });

        btnCancel.setIcon(new ImageIcon("./images/icons/blue/abbrechen.png")); // NOI18N
        btnCancel.setText("Abbrechen");
        btnCancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnCancelActionPerformed(evt);
            }
        });

        // Texte
        pnlTexts.setBackground(new Color(255, 255, 255));
        // The text tab: the combo chooses which buffered text the area below edits.
        pnlTexts.setLayout(new java.awt.BorderLayout(5, 5));
        cbxTextField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cbxTextFieldActionPerformed(evt);
            }
        });
        pnlTexts.add(cbxTextField, java.awt.BorderLayout.NORTH);
        taText.setColumns(40);
        taText.setRows(12);
        taText.setComponentPopupMenu(editingPopupMenu);
        scpText.setViewportView(taText);
        pnlTexts.add(scpText, java.awt.BorderLayout.CENTER);
        tpnPrintmodel.addTab("Texte", pnlTexts);

        // Schriften
        pnlStyles.setBackground(new Color(255, 255, 255));
        // The font tab: the combo chooses the style type, PrintconfigText edits its font, and the
        // checkbox hides the block.
        pnlStyles.setLayout(new java.awt.BorderLayout(5, 5));
        cbxStyleType.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cbxStyleTypeActionPerformed(evt);
            }
        });
        pnlStyles.add(cbxStyleType, java.awt.BorderLayout.NORTH);
        printconfigText.setBackground(new Color(255, 255, 255));
        pnlStyles.add(printconfigText, java.awt.BorderLayout.CENTER);
        chkHideBlock.setBackground(new Color(255, 255, 255));
        chkHideBlock.setText("Bereich im Ausdruck ausblenden");
        pnlStyles.add(chkHideBlock, java.awt.BorderLayout.SOUTH);
        tpnPrintmodel.addTab("Schriften", pnlStyles);

        // Seite und Logo
        pnlPage.setBackground(new Color(255, 255, 255));
        lblLogoPreview.setText("Kein Logo hinterlegt");
        btnChooseLogo.setIcon(new ImageIcon("./images/icons/blue/oeffnen.png")); // NOI18N
        btnChooseLogo.setText("Logo w\u00e4hlen...");
        btnChooseLogo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnChooseLogoActionPerformed(evt);
            }
        });
        lblLogoSize.setText("Logo Breite / H\u00f6he (px, 0 = automatisch):");
        btnColumns.setText("Zu druckende Spalten...");
        btnColumns.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnColumnsActionPerformed(evt);
            }
        });
        lblFooterDisplay.setText("Fu\u00dfzeile:");
        // Indexes 0, 1 and 2 are the footer display numbers that fillFormWithData reads and
        // storePageStyles writes, so the entries must stay in this order.
        cbxFooterDisplay.setModel(new DefaultComboBoxModel(new String[] {"am Ende des Dokuments", "nur auf der ersten Seite", "auf jeder Seite"}));

        pnlMargins.setBackground(new Color(255, 255, 255));
        pnlMargins.setBorder(BorderFactory.createTitledBorder("Seitenr\u00e4nder (px)"));
        // Three rows of five cells are filled row by row: header labels, margins for following
        // pages, then margins for the first page. The add order below must keep top, bottom, left
        // and right under their headers.
        pnlMargins.setLayout(new GridLayout(3, 5, 5, 5));
        pnlMargins.add(new JLabel(""));
        pnlMargins.add(new JLabel("oben"));
        pnlMargins.add(new JLabel("unten"));
        pnlMargins.add(new JLabel("links"));
        pnlMargins.add(new JLabel("rechts"));
        pnlMargins.add(new JLabel("Folgeseiten"));
        pnlMargins.add(spnMarginTop);
        pnlMargins.add(spnMarginBottom);
        pnlMargins.add(spnMarginLeft);
        pnlMargins.add(spnMarginRight);
        pnlMargins.add(new JLabel("Erste Seite"));
        pnlMargins.add(spnFirstMarginTop);
        pnlMargins.add(spnFirstMarginBottom);
        pnlMargins.add(spnFirstMarginLeft);
        pnlMargins.add(spnFirstMarginRight);

        GroupLayout pnlPageLayout = new GroupLayout(pnlPage);
        pnlPage.setLayout(pnlPageLayout);
        pnlPageLayout.setHorizontalGroup(
            pnlPageLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(pnlPageLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(pnlPageLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(pnlPageLayout.createSequentialGroup()
                        .addComponent(lblLogoPreview)
                        .addGap(18, 18, 18)
                        .addComponent(btnChooseLogo))
                    .addGroup(pnlPageLayout.createSequentialGroup()
                        .addComponent(lblLogoSize)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(spnLogoWidth, GroupLayout.PREFERRED_SIZE, 70, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(spnLogoHeight, GroupLayout.PREFERRED_SIZE, 70, GroupLayout.PREFERRED_SIZE))
                    .addGroup(pnlPageLayout.createSequentialGroup()
                        .addComponent(lblFooterDisplay)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(cbxFooterDisplay, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addComponent(pnlMargins, GroupLayout.PREFERRED_SIZE, 450, GroupLayout.PREFERRED_SIZE)
                    .addComponent(btnColumns))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        pnlPageLayout.setVerticalGroup(
            pnlPageLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(pnlPageLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(pnlPageLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(lblLogoPreview)
                    .addComponent(btnChooseLogo))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(pnlPageLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lblLogoSize)
                    .addComponent(spnLogoWidth, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(spnLogoHeight, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(18, 18, 18)
                .addGroup(pnlPageLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lblFooterDisplay)
                    .addComponent(cbxFooterDisplay, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(18, 18, 18)
                .addComponent(pnlMargins, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addComponent(btnColumns)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        tpnPrintmodel.addTab("Seite und Logo", pnlPage);

        // The header label has the three buttons pushed to the right, the name label sits below,
        // and the tab pane takes the remaining space (preferred size 700 by 450).
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(lblHeader)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(btnSave)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(btnSaveAndClose)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(btnCancel))
                    .addComponent(lblPrintmodelName)
                    .addComponent(tpnPrintmodel, GroupLayout.DEFAULT_SIZE, 700, Short.MAX_VALUE))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lblHeader)
                    .addComponent(btnSave)
                    .addComponent(btnSaveAndClose)
                    .addComponent(btnCancel))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(lblPrintmodelName)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(tpnPrintmodel, GroupLayout.DEFAULT_SIZE, 450, Short.MAX_VALUE)
                .addContainerGap())
        );
    }// </editor-fold>//GEN-END:initComponents

    private void cbxTextFieldActionPerformed(ActionEvent evt) {//GEN-FIRST:event_cbxTextFieldActionPerformed
        // Ignores an empty selection (-1) and a reselection of the text already shown, so the
        // buffer is not rewritten for nothing.
        if (cbxTextField.getSelectedIndex() >= 0 && cbxTextField.getSelectedIndex() != currentTextIndex) {
            showText(cbxTextField.getSelectedIndex());
        }
    }//GEN-LAST:event_cbxTextFieldActionPerformed

    private void cbxStyleTypeActionPerformed(ActionEvent evt) {//GEN-FIRST:event_cbxStyleTypeActionPerformed
        int index = cbxStyleType.getSelectedIndex();
        // Maps the combo index to a type id through textStyleTypeIds. Out-of-range indices and the
        // type already shown are ignored.
        if (index >= 0 && index < textStyleTypeIds.size() && textStyleTypeIds.get(index) != currentStyleTypeId) {
            showStyle(textStyleTypeIds.get(index));
        }
    }//GEN-LAST:event_cbxStyleTypeActionPerformed

    private void btnChooseLogoActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnChooseLogoActionPerformed
        JFileChooser chooser = new JFileChooser();
        chooser.setFileFilter(new FileNameExtensionFilter("Bilder (*.png, *.jpg, *.gif)", "png", "jpg", "jpeg", "gif"));
        if (chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
            File file = chooser.getSelectedFile();
            // Stored only on the in-memory printmodel; nothing is written until a save, when
            // applyTexts passes the path on.
            printmodel.filePath = file.getAbsolutePath();
            // The extension is the part after the last dot, lowercased: Logo.PNG gives png, and a
            // name without a dot gives the whole name.
            printmodel.setLogoFileExtension(file.getName().substring(file.getName().lastIndexOf('.') + 1).toLowerCase());
            lblLogoPreview.setIcon(new ImageIcon(new ImageIcon(file.getAbsolutePath()).getImage().getScaledInstance(-1, 60, Image.SCALE_SMOOTH)));
            lblLogoPreview.setText("");
        }
    }//GEN-LAST:event_btnChooseLogoActionPerformed

    private void btnColumnsActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnColumnsActionPerformed
        // The dialog is modal and has no parent frame, so setVisible blocks and getSetting is read
        // after the dialog closes.
        dlgPrintmodelColumns dlg = new dlgPrintmodelColumns(null, true, printmodel.getPrintmodelColumns());
        dlg.setVisible(true);
        printmodel.setPrintmodelColumns(dlg.getSetting());
    }//GEN-LAST:event_btnColumnsActionPerformed

    private void btnSaveActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnSaveActionPerformed
        saveProcedure();
    }//GEN-LAST:event_btnSaveActionPerformed

    private void btnSaveAndCloseActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnSaveAndCloseActionPerformed
        saveProcedure();
        // Saves first, then replaces the right-hand content with the management panel.
        Contentloader.setRightContent(new pnlPrintmodelManagement());
    }//GEN-LAST:event_btnSaveAndCloseActionPerformed

    private void btnCancelActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnCancelActionPerformed
        // Leaves without saving, so nothing is written to the database.
        Contentloader.setRightContent(new pnlPrintmodelManagement());
    }//GEN-LAST:event_btnCancelActionPerformed

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton btnCancel;
    private JButton btnChooseLogo;
    private JButton btnColumns;
    private JButton btnSave;
    private JButton btnSaveAndClose;
    private JComboBox cbxFooterDisplay;
    private JComboBox cbxStyleType;
    private JComboBox cbxTextField;
    private JCheckBox chkHideBlock;
    private EditingPopupMenu editingPopupMenu;
    private JLabel lblFooterDisplay;
    private JLabel lblHeader;
    private JLabel lblLogoPreview;
    private JLabel lblLogoSize;
    private JLabel lblPrintmodelName;
    private JPanel pnlMargins;
    private JPanel pnlPage;
    private JPanel pnlStyles;
    private JPanel pnlTexts;
    private PrintconfigText printconfigText;
    private JScrollPane scpText;
    private JSpinner spnFirstMarginBottom;
    private JSpinner spnFirstMarginLeft;
    private JSpinner spnFirstMarginRight;
    private JSpinner spnFirstMarginTop;
    private JSpinner spnLogoHeight;
    private JSpinner spnLogoWidth;
    private JSpinner spnMarginBottom;
    private JSpinner spnMarginLeft;
    private JSpinner spnMarginRight;
    private JSpinner spnMarginTop;
    private JTabbedPane tpnPrintmodel;
    private JTextArea taText;
    // End of variables declaration//GEN-END:variables
}
