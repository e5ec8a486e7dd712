/*
 * Swing panel that lets the user pick an XML file, parses it in the background into import records
 * for either contacts or articles, shows them fifty at a time as editable beans, and writes all of
 * them to the database in a second background task. The records live in importList, while beanList
 * holds only the beans of the visible page. Because refresh discards and rebuilds the beans, their
 * edits are copied back into the records by updateBeanImportData before each page change, removal
 * or import. startIndex marks the first shown record and drives the grid contents and the
 * navigation buttons. Import progress streams as ImportFeedback entries into a non-modal message
 * dialog.
 */
package de.bridalin.importinterface.xml;

import de.bridalin.beans.beanAddressImport;
import de.bridalin.beans.beanArticleImport;
import de.bridalin.data.article.Article;
import de.bridalin.data.article.ArticlePrice;
import de.bridalin.data.contact.Contact;
import de.bridalin.data.contact.ContactType;
import de.bridalin.data.contact.ContactTypeDAO;
import de.bridalin.dlg.help.dlgLexwareImportHelp;
import de.bridalin.faktura.Contentloader;
import de.bridalin.general.GeneralFunctions;
import de.bridalin.settings.Constants;

import java.awt.GridLayout;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.filechooser.FileFilter;
import javax.swing.filechooser.FileNameExtensionFilter;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Panel welches die Daten aus der XML anzeigt.
 */
public class pnlLexwareImportOverview extends javax.swing.JPanel {
    // <editor-fold defaultstate="collapsed" desc="private fields">

    private static final Logger logger = LogManager.getLogger();
    /**
     * Speichert die angezeigten ImportBeans
     */
    private ArrayList<ImportBean> beanList = new ArrayList<>();

    /**
     * Liste der zu importierenden Daten
     */
    private ArrayList<ImportClass> importList = new ArrayList<>();

    /**
     * Liste mit den Kontaktarten
     */
    private ArrayList<ContactType> cTypeList;

    /**
     * Speichert, ab welchem Eintrag angezeigt wird; Listenanfang ist 0
     */
    private int startIndex = 0;

    /**
     * FileChooser für XML-Datei
     */
    private final JFileChooser fileChooser = new JFileChooser();

    /**
     * Die aktuell ausgewählte XML-Datei
     */
    private File currentXmlFile;

    /**
     * Anzahl der maximal anzuzeigenden Elemente
     */
    private static final int LIST_INTERVALL = 50;
    // </editor-fold>

    //<editor-fold defaultstate="collapsed" desc="initialization">
    /**
     * Creates new form pnlLexwareImportOverview
     */
    public pnlLexwareImportOverview() {
        // initComponents must run first because it creates cbxContactType and the other widgets
        // that the two following calls configure.
        initComponents();

        // The chooser is configured once here and reused by every click on the choose button, so
        // it remembers its last directory.
        setFileChooserOptions();

        // Replaces the placeholder combo box model built in initComponents with the real contact
        // types.
        initCbx();
    }

    /**
     * Setzt Optionen des Dateiauswahl-Dialogs
     */
    private void setFileChooserOptions() {
        // Accepts files ending in either "xml" or "XML", plus directories so the user can
        // navigate.
        FileFilter filter = new FileNameExtensionFilter("Lexware XML-Dateien", "xml", "XML");
        fileChooser.addChoosableFileFilter(filter);
        // Removes the "All files" option, leaving the XML filter as the only one.
        fileChooser.setAcceptAllFileFilterUsed(false);
    }

    /**
     * Initialisiere cbx
     */
    private void initCbx() {
        // Held in a field so the same list backs the combo box and the id lookup below.
        cTypeList = ContactTypeDAO.getContactTypeList();
        // The items are ContactType objects, which startImport relies on when it casts the
        // selected item.
        cbxContactType.setModel(new DefaultComboBoxModel<>(cTypeList.toArray()));
        // Preselects the entry whose id is 2, as found by GeneralFunctions.findObjectById in
        // cTypeList.
        cbxContactType.setSelectedItem(GeneralFunctions.findObjectById(cTypeList, 2));
    }
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="methodes">
    /**
     * Lädt und zeigt die XML-Datei an
     */
    private void loadXML() {
        //<editor-fold defaultstate="collapsed" desc="remove panel">
        pnlImportList.removeAll();
        // The loading placeholder replaces the old rows at once, before parsing starts, so stale
        // records are no longer shown.
        pnlImportList.add(pnlLoading);
        // updateUI re-applies the look and feel to the panel, which also makes the swap visible.
        pnlImportList.updateUI();
        //</editor-fold>

        // neu initialisieren
        startIndex = 0;
        // Resets the page to the first record and drops all records of the previous load. Edits
        // made in the old beans are discarded here.
        importList.clear();

        // direkter Zugriff auf Datei
        final File file = currentXmlFile;

        // The load button is only enabled after a file was chosen, so this branch is reached only
        // if no file has been set. It returns with the loading placeholder still in the list
        // panel.
        if (file == null) {
            Contentloader.setNoticeText("Keine XML-Datei ausgewählt", Contentloader.ERROR_COLOUR);
            return;
        }

        // The success notice is set later in done; on failure this text stays.
        Contentloader.setNoticeText("Lade XML-Datei", Contentloader.DEFAULT_COLOUR);

        // Parsing runs off the event thread so the UI stays responsive. The list it builds is
        // handed to done, which runs on the event thread.
        SwingWorker<ArrayList<ImportClass>, Void> worker = new SwingWorker<ArrayList<ImportClass>, Void>() {
            @Override
            public ArrayList<ImportClass> doInBackground() throws Exception {
                // Starts empty, so a null or empty result from the parser, or neither radio button
                // selected, yields an empty list rather than null.
                ArrayList<ImportClass> list = new ArrayList<>();

                // Which kind of record is produced depends on the radio button selected at the
                // moment the background task runs.
                if (rbnContacts.isSelected()) {
                    // Each map entry pairs a contact with its extra import data and becomes one
                    // ImportAddress. The list follows the map's iteration order.
                    HashMap<Contact, ContactImportData> cutomerListFromXML = XMLImportLexware.
                            getCutomerListFromXML(file);

                    // A null map is treated like an empty one: no records are added.
                    if (cutomerListFromXML != null && !cutomerListFromXML.isEmpty()) {

                        for (Map.Entry<Contact, ContactImportData> entry : cutomerListFromXML.
                                entrySet()) {

                            // The ImportAddress keeps both halves of the entry; the bean built
                            // later edits it and saveDataToDatabase writes it.
                            ImportAddress importData = new ImportAddress(entry.getKey(),
                                    entry.getValue());

                            list.add(importData);
                        }
                    }
                } else if (rbnArticles.isSelected()) {
                    // Same pattern as for contacts: each article with its price becomes one
                    // ImportArticle.
                    HashMap<Article, ArticlePrice> articleListFromXML = XMLImportLexware.
                            getArticleListFromXML(file);

                    // A null or empty map again leaves the list empty.
                    if (articleListFromXML != null && !articleListFromXML.isEmpty()) {

                        for (Map.Entry<Article, ArticlePrice> entry : articleListFromXML.
                                entrySet()) {

                            ImportArticle importData = new ImportArticle(entry.getKey(),
                                    entry.getValue());

                            list.add(importData);
                        }
                    }
                }

                // Exceptions thrown while parsing are not caught here; they reach done wrapped in
                // an ExecutionException.
                return list;
            }

            @Override
            public void done() {
                try {
                    // Replaces the field with the worker's list rather than filling the cleared
                    // one.
                    importList = get();

                    // The start button is only switched on when at least one record was parsed; an
                    // empty file leaves it as it was.
                    if (!importList.isEmpty()) {
                        btnStartImport.setEnabled(true);
                    }

                    // Builds the first page from the new list and updates the navigation buttons.
                    refresh();

                    Contentloader.setNoticeText("XML-Datei geladen", Contentloader.OK_COLOUR);
                } catch (ExecutionException ex) {
                    logger.error("XML Import ExecutionException", ex);
                } catch (InterruptedException ex) {
                    logger.error("XML Import interrupted", ex);
                }
            }
        };

        worker.execute();
    }

    /**
     * Update list display
     */
    private void refresh() {
        // The indicator is switched on now and off inside the queued task, so it can be shown
        // while the grid is rebuilt.
        Contentloader.showLoading(true);

        // Deferring the rebuild with invokeLater lets pending events, such as the loading
        // indicator, be processed before the possibly slow bean creation.
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                updateImportListLayout();

                Contentloader.showLoading(false);
            }
        });
    }

    /**
     * Aktualisiert das GridLayout der Import-Liste
     */
    private void updateImportListLayout() {
        //<editor-fold defaultstate="collapsed" desc="remove all elements">
        pnlImportList.removeAll();
        // The old beans are dropped. Any edits in them must already have been copied back by
        // updateBeanImportData, which every caller of refresh does first except loadXML.
        beanList.clear();
        //</editor-fold>

        int stopIndex = startIndex + LIST_INTERVALL;
        
        // Clamps the page end to the list size. Example: 120 records and startIndex 100 give
        // stopIndex 150, clamped to 120, so records 100 to 119 are shown.
        if (stopIndex > importList.size()) {
            stopIndex = importList.size();
        }
        
        // One bean per record of the page, in list order; beanList and the panel receive them in
        // the same order.
        for (int i = startIndex; i < stopIndex; i++) {
            // A record that is neither an address nor an article yields null here.
            ImportBean bean = getCorrectBeanType(importList.get(i));
            beanList.add(bean);

            pnlImportList.add(bean);
        }

        // With 120 records and startIndex 100 the label reads "Zeige Datensätze 101 - 120 von
        // 120". On an empty list the label keeps its previous text.
        if (!importList.isEmpty()) {
            lblShowImportDataFromTo.setText(String.format(
                    "Zeige Datensätze %1$d - %2$d von %3$d", startIndex + 1, stopIndex, importList.size()));
        }

        // One grid row per shown bean, but at least five, so a short page keeps row heights
        // instead of stretching one or two beans over the whole panel. Example: 3 beans give a
        // 5-row grid.
        int layoutheight = beanList.size();

        if (layoutheight < 5) {
            layoutheight = 5;
        }

        // Zero columns with a fixed row count lets GridLayout derive the columns from the
        // component count. The 5 pixel gaps separate the beans.
        pnlImportList.setLayout(new GridLayout(layoutheight, 0, 5, 5));

        // Called on the whole panel so the new grid and label are laid out and repainted.
        updateUI();

        // Runs after each rebuild so the buttons match the new startIndex and list size.
        enableListButtonsAccordingly();
    }

    /**
     * Liefert je nach Klasse des Importdatensatzes die richtige ImportBean
     * @param data Die Importdaten
     * @return Eine ImportBean
     */
    private ImportBean getCorrectBeanType(ImportClass data) {
        // Chooses the bean class by the runtime type of the record and hands the panel to the
        // bean, so the bean can call removeDataFromImportList on it.
        ImportBean bean = null;

        if (data instanceof ImportAddress) {
            bean = new beanAddressImport((ImportAddress) data, this);
        } else if (data instanceof ImportArticle) {
            bean = new beanArticleImport((ImportArticle) data, this);
        }

        // Null when the record is neither an ImportAddress nor an ImportArticle.
        return bean;
    }

    /**
     * Startet den Import
     */
    private void startImport() {
        // Importdaten aus Beans holen
        updateBeanImportData();

        // Non-modal, so it stays open and receives feedback while the worker runs. The null parent
        // places it without an owner window.
        final dlgImportMessages dlg = new dlgImportMessages(null, false);

        final int param;

        // wenn Kontakte importiert werden, setze die Kontaktart im Parameter
        // sonst setze 0
        if (rbnContacts.isSelected()) {
            // Reads the id of the selected ContactType, which initCbx put into the model. Articles
            // get 0 as the parameter.
            param = ((ContactType) cbxContactType.getSelectedItem()).getId();
        } else {
            param = 0;
        }

        // A copy is taken so the worker iterates a fixed snapshot even if the UI changes
        // importList while the import runs.
        final ArrayList<ImportClass> dataToImport = new ArrayList<>(importList);

        SwingWorker<Integer, ImportFeedback> worker = new SwingWorker<Integer, ImportFeedback>() {

            @Override
            public Integer doInBackground() throws Exception {
                // Starts at 1 so the progress text counts from "1 of n".
                int dataCount = 1;
                int successfulImportsCount = 0;

                // Records are saved one after another, in list order, on the background thread.
                for (ImportClass data : dataToImport) {
                    // A progress line is published before each record, e.g. "Importiere 2 von 5"
                    // for the second of five records.
                    ImportFeedback text = new ImportFeedback(String.format(
                            "Importiere %1$d von %2$d", dataCount, dataToImport.size()),
                            ImportFeedback.FeedbackType.NO_IMPORT);

                    publish(text);

                    // Each record returns its own list of feedback entries; param passes the
                    // chosen contact type id, or 0 for articles.
                    List<ImportFeedback> importFeedbacks = data.saveDataToDatabase(param);

                    for (ImportFeedback fdbk : importFeedbacks) {
                        // Only entries of type SUCCESSFUL count towards the total, so one record
                        // may add zero, one or several to it.
                        if (fdbk.type == ImportFeedback.FeedbackType.SUCCESSFUL) {
                            successfulImportsCount++;
                        }

                        // Each feedback is forwarded to the dialog; publish may batch several into
                        // one process call.
                        publish(fdbk);
                    }

                    // An empty line separates the output of consecutive records in the dialog.
                    ImportFeedback line = new ImportFeedback("",
                            ImportFeedback.FeedbackType.EMPTY_LINE);
                    publish(line);

                    dataCount++;
                }

                // This count becomes the result read by get in done.
                return successfulImportsCount;
            }

            @Override
            public void done() {
                // Set before get so the notice is updated even if get throws.
                Contentloader.setNoticeText("Import beendet", Contentloader.OK_COLOUR);

                try {
                    // get does not block here because done runs only after doInBackground has
                    // finished. Example message: "3 Elemente angelegt".
                    JOptionPane.showMessageDialog(null,
                            String.format("%1$d Elemente angelegt", get()),
                            "Import beendet",
                            JOptionPane.INFORMATION_MESSAGE);
                } catch (InterruptedException ex) {
                    logger.error("XML Import interrupted", ex);
                } catch (ExecutionException ex) {
                    // An exception from saveDataToDatabase ends the loop, so the records after it
                    // are not imported; it is only logged here and no count dialog appears.
                    logger.error("XML Import ExecutionException", ex);
                }

                // Matches the showLoading(true) call made just before the worker starts.
                Contentloader.showLoading(false);
            }

            @Override
            protected void process(List<ImportFeedback> publishList) {
                // Runs on the event thread, so appending to the dialog's pane from here keeps
                // Swing access on that thread.
                for (ImportFeedback fdbk : publishList) {
                    dlg.appendToPane(fdbk);
                }
            }

        };

        // The loading indicator stays on until done switches it off.
        Contentloader.showLoading(true);

        // The dialog is shown before the worker starts, so the first published lines have a
        // visible target.
        dlg.setVisible(true);

        worker.execute();
    }

    /**
     * Übergebe die aktuellen Beandaten an die Importdaten
     */
    private void updateBeanImportData() {
        // Only the beans of the current page are visited; records on other pages were already
        // updated when their page was left.
        for (ImportBean bean : beanList) {
            bean.updateImportData();
        }
    }

    /**
     * Entferne den Datensatz aus der Liste
     *
     * @param importData Der zu entfernende Datensatz
     */
    public void removeDataFromImportList(ImportClass importData) {
        // Copies the edits of all visible beans first, because refresh rebuilds every bean from
        // the records.
        updateBeanImportData();
        // Removes by equality and only the first matching record; if none matches the list is
        // unchanged.
        importList.remove(importData);
        refresh();
    }

    /**
     * Zeige die nächsten Daten an
     */
    private void showNextData() {
        // startIndex moves first, but beanList still holds the beans of the page being left, so
        // their edits are saved before refresh rebuilds them. Only the forward button calls this,
        // and it is enabled only when another page exists.
        startIndex += LIST_INTERVALL;

        updateBeanImportData();

        refresh();
    }

    /**
     * Zeige die vorherigen Daten an
     */
    private void showPreviousData() {
        // The back button is enabled only when startIndex is at least 50, so this cannot go below
        // 0 through the UI.
        startIndex -= LIST_INTERVALL;

        updateBeanImportData();
        
        refresh();
    }

    /**
     * Aktiviere die Vorwärts-/ Rückwärts-Buttons entsprechend
     */
    private void enableListButtonsAccordingly() {
        // Forward is off when no record lies beyond this page. Example: 120 records and startIndex
        // 100 give 150 >= 120, so it is disabled; with startIndex 50 it is 100 < 120, so enabled.
        if (startIndex + LIST_INTERVALL >= importList.size()) {
            btnForward.setEnabled(false);
        } else {
            btnForward.setEnabled(true);
        }

        // Back is off on the first page only: startIndex 0 gives -50 < 0, while startIndex 50
        // gives 0 and enables it.
        if (startIndex - LIST_INTERVALL < 0) {
            btnBack.setEnabled(false);
        } else {
            btnBack.setEnabled(true);
        }
    }
    //</editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        buttonGroup1 = new javax.swing.ButtonGroup();
        pnlLoading = new javax.swing.JPanel();
        lblLoading = new javax.swing.JLabel();
        lblHeader = new javax.swing.JLabel();
        pnlFileChooser = new javax.swing.JPanel();
        rbnContacts = new javax.swing.JRadioButton();
        rbnArticles = new javax.swing.JRadioButton();
        txtXMLFile = new javax.swing.JTextField();
        btnChooseXMLFile = new javax.swing.JButton();
        btnLoadXMLFile = new javax.swing.JButton();
        lblFiletype = new javax.swing.JLabel();
        btnStartImport = new javax.swing.JButton();
        btnHelp = new javax.swing.JButton();
        cbxContactType = new javax.swing.JComboBox<>();
        jPanel2 = new javax.swing.JPanel();
        jScrollPane1 = new javax.swing.JScrollPane();
        pnlImportList = new javax.swing.JPanel();
        btnBack = new javax.swing.JButton();
        btnForward = new javax.swing.JButton();
        lblShowImportDataFromTo = new javax.swing.JLabel();

        // pnlLoading is not added to this panel's layout; loadXML places it inside pnlImportList
        // as a placeholder while parsing.
        pnlLoading.setLayout(new javax.swing.BoxLayout(pnlLoading, javax.swing.BoxLayout.LINE_AXIS));

        lblLoading.setText("Lade...");
        pnlLoading.add(lblLoading);

        setBackground(new java.awt.Color(255, 255, 255));

        lblHeader.setFont(new java.awt.Font("Tahoma", 0, 24)); // NOI18N
        lblHeader.setForeground(Constants.MAIN_COLOR);
        lblHeader.setText("Import aus Lexware");

        pnlFileChooser.setBackground(new java.awt.Color(255, 255, 255));
        pnlFileChooser.setBorder(javax.swing.BorderFactory.createTitledBorder(javax.swing.BorderFactory.createLineBorder(de.bridalin.settings.Constants.BORDER_COLOR, 2), "Dateiauswahl", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Segoe UI", 1, 12), new java.awt.Color(0, 0, 0))); // NOI18N

        rbnContacts.setBackground(new java.awt.Color(255, 255, 255));
        buttonGroup1.add(rbnContacts);
        // Contacts are the default type, which is also why the contact type combo box starts
        // enabled.
        rbnContacts.setSelected(true);
        rbnContacts.setText("Kunden / Adressen");
        // Only rbnContacts has a listener; because both buttons share buttonGroup1, selecting
        // articles deselects contacts and still fires it.
        rbnContacts.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                rbnContactsItemStateChanged(evt);
            }
        });

        rbnArticles.setBackground(new java.awt.Color(255, 255, 255));
        buttonGroup1.add(rbnArticles);
        rbnArticles.setText("Artikel");

        // Read-only: the path only changes through the file chooser, which also sets
        // currentXmlFile.
        txtXMLFile.setEditable(false);

        btnChooseXMLFile.setText("XML-Datei auswählen");
        btnChooseXMLFile.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnChooseXMLFileActionPerformed(evt);
            }
        });

        btnLoadXMLFile.setText("XML-Datei Laden");
        // Stays disabled until a file has been approved in the chooser.
        btnLoadXMLFile.setEnabled(false);
        btnLoadXMLFile.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnLoadXMLFileActionPerformed(evt);
            }
        });

        lblFiletype.setText("Dateityp:");

        btnStartImport.setIcon(new javax.swing.ImageIcon("./images/icons/blue/import.png")); // NOI18N
        btnStartImport.setText("Import starten");
        // Enabled only by the load worker once at least one record was parsed.
        btnStartImport.setEnabled(false);
        btnStartImport.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnStartImportActionPerformed(evt);
            }
        });

        btnHelp.setIcon(new javax.swing.ImageIcon("./images/icons/blue/hilfe.png")); // NOI18N
        btnHelp.setText("Hilfe");
        btnHelp.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnHelpActionPerformed(evt);
            }
        });

        // Placeholder entries; initCbx replaces this model with ContactType objects right after
        // initComponents.
        cbxContactType.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Kunde", "Lieferant" }));

        javax.swing.GroupLayout pnlFileChooserLayout = new javax.swing.GroupLayout(pnlFileChooser);
        pnlFileChooser.setLayout(pnlFileChooserLayout);
        pnlFileChooserLayout.setHorizontalGroup(
            pnlFileChooserLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, pnlFileChooserLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(pnlFileChooserLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(pnlFileChooserLayout.createSequentialGroup()
                        .addComponent(lblFiletype)
                        .addGap(18, 18, 18)
                        .addGroup(pnlFileChooserLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(cbxContactType, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addGroup(pnlFileChooserLayout.createSequentialGroup()
                                .addComponent(rbnContacts)
                                .addGap(18, 18, 18)
                                .addComponent(rbnArticles))))
                    .addComponent(txtXMLFile, javax.swing.GroupLayout.PREFERRED_SIZE, 348, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGap(18, 18, 18)
                .addGroup(pnlFileChooserLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                    .addComponent(btnLoadXMLFile, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(btnChooseXMLFile, javax.swing.GroupLayout.DEFAULT_SIZE, 154, Short.MAX_VALUE)
                    .addComponent(btnStartImport, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(btnHelp)
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        pnlFileChooserLayout.setVerticalGroup(
            pnlFileChooserLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlFileChooserLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(pnlFileChooserLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(txtXMLFile, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(btnChooseXMLFile)
                    .addComponent(btnHelp))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(pnlFileChooserLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(rbnContacts)
                    .addComponent(rbnArticles)
                    .addComponent(btnLoadXMLFile)
                    .addComponent(lblFiletype))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(pnlFileChooserLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(btnStartImport)
                    .addComponent(cbxContactType, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        jPanel2.setBackground(new java.awt.Color(255, 255, 255));
        jPanel2.setBorder(javax.swing.BorderFactory.createTitledBorder(javax.swing.BorderFactory.createLineBorder(Constants.BORDER_COLOR, 2), "Daten aus Datei", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Segoe UI", 1, 12), java.awt.Color.BLACK)); // NOI18N

        // Each scroll arrow step or wheel notch moves 32 pixels.
        jScrollPane1.getVerticalScrollBar().setUnitIncrement(32);

        pnlImportList.setBackground(new java.awt.Color(255, 255, 255));

        // This GroupLayout only holds until the first page is built; updateImportListLayout
        // replaces it with a GridLayout.
        javax.swing.GroupLayout pnlImportListLayout = new javax.swing.GroupLayout(pnlImportList);
        pnlImportList.setLayout(pnlImportListLayout);
        pnlImportListLayout.setHorizontalGroup(
            pnlImportListLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 768, Short.MAX_VALUE)
        );
        pnlImportListLayout.setVerticalGroup(
            pnlImportListLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 322, Short.MAX_VALUE)
        );

        jScrollPane1.setViewportView(pnlImportList);

        btnBack.setIcon(new javax.swing.ImageIcon("./images/icons/blue/pfeilLinks.png")); // NOI18N
        // Both navigation buttons start disabled and are switched by enableListButtonsAccordingly
        // after each rebuild.
        btnBack.setEnabled(false);
        btnBack.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnBackActionPerformed(evt);
            }
        });

        btnForward.setIcon(new javax.swing.ImageIcon("./images/icons/blue/pfeilRechts.png")); // NOI18N
        btnForward.setEnabled(false);
        btnForward.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnForwardActionPerformed(evt);
            }
        });

        // Initial text; it is only overwritten when a non-empty list is shown.
        lblShowImportDataFromTo.setText("Zeige Datensätze 0 - 0 von 0");

        javax.swing.GroupLayout jPanel2Layout = new javax.swing.GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(jScrollPane1, javax.swing.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                    .addGroup(jPanel2Layout.createSequentialGroup()
                        .addComponent(btnBack)
                        .addGap(267, 267, 267)
                        .addComponent(lblShowImportDataFromTo)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 278, Short.MAX_VALUE)
                        .addComponent(btnForward)))
                .addContainerGap())
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanel2Layout.createSequentialGroup()
                .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                    .addComponent(lblShowImportDataFromTo)
                    .addComponent(btnBack)
                    .addComponent(btnForward))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 282, Short.MAX_VALUE)
                .addContainerGap())
        );

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(lblHeader)
                        .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(jPanel2, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addGroup(layout.createSequentialGroup()
                                .addComponent(pnlFileChooser, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addGap(0, 0, Short.MAX_VALUE)))
                        .addContainerGap())))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(lblHeader)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(pnlFileChooser, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanel2, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Shows a yes/no confirmation because saved records are not rolled back; only YES starts the
     * import, while NO or closing the dialog does nothing.
     */
    private void btnStartImportActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnStartImportActionPerformed
        // Abfrage ob Import gestartet werden soll

        int reply = JOptionPane.showConfirmDialog(this,
                "Der Import kann nicht rückgängig gemacht werden! Jetzt starten?",
                "Import starten", JOptionPane.YES_NO_OPTION);

        if (reply == JOptionPane.YES_OPTION) {
            startImport();
        }
    }//GEN-LAST:event_btnStartImportActionPerformed

    /**
     * Each click reparses the current file and discards the shown records and their edits.
     */
    private void btnLoadXMLFileActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnLoadXMLFileActionPerformed
        loadXML();
    }//GEN-LAST:event_btnLoadXMLFileActionPerformed

    /**
     * The button is only enabled when a further page exists.
     */
    private void btnForwardActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnForwardActionPerformed
        showNextData();
    }//GEN-LAST:event_btnForwardActionPerformed

    /**
     * The button is only enabled when startIndex is at least one page.
     */
    private void btnBackActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnBackActionPerformed
        showPreviousData();
    }//GEN-LAST:event_btnBackActionPerformed

    /**
     * Opens the shared chooser without a parent window; cancelling or closing it keeps the
     * previously chosen file.
     */
    private void btnChooseXMLFileActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnChooseXMLFileActionPerformed
        final int choice = fileChooser.showOpenDialog(null);

        if (choice == JFileChooser.APPROVE_OPTION) {
            File file = fileChooser.getSelectedFile();

            // Only an approved, non-null selection updates the file, the text field and the load
            // button; the file is not parsed until the load button is used.
            if (file != null) {
                currentXmlFile = file;
                txtXMLFile.setText(file.getAbsolutePath());

                btnLoadXMLFile.setEnabled(true);
            }
        }
    }//GEN-LAST:event_btnChooseXMLFileActionPerformed

    /**
     * A new non-modal help dialog is created on every click.
     */
    private void btnHelpActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnHelpActionPerformed
        dlgLexwareImportHelp dlg = new dlgLexwareImportHelp(null, false);
        dlg.setVisible(true);
    }//GEN-LAST:event_btnHelpActionPerformed

    /**
     * Fires on both select and deselect, so the combo box is enabled exactly while contacts are
     * selected.
     */
    private void rbnContactsItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_rbnContactsItemStateChanged
        cbxContactType.setEnabled(rbnContacts.isSelected());
    }//GEN-LAST:event_rbnContactsItemStateChanged


    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton btnBack;
    private javax.swing.JButton btnChooseXMLFile;
    private javax.swing.JButton btnForward;
    private javax.swing.JButton btnHelp;
    private javax.swing.JButton btnLoadXMLFile;
    private javax.swing.JButton btnStartImport;
    private javax.swing.ButtonGroup buttonGroup1;
    /**
     * Declared without a type argument; startImport casts its selected item to ContactType, which
     * holds because of the model set in initCbx.
     */
    private javax.swing.JComboBox cbxContactType;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JLabel lblFiletype;
    private javax.swing.JLabel lblHeader;
    private javax.swing.JLabel lblLoading;
    private javax.swing.JLabel lblShowImportDataFromTo;
    private javax.swing.JPanel pnlFileChooser;
    private javax.swing.JPanel pnlImportList;
    private javax.swing.JPanel pnlLoading;
    private javax.swing.JRadioButton rbnArticles;
    private javax.swing.JRadioButton rbnContacts;
    private javax.swing.JTextField txtXMLFile;
    // End of variables declaration//GEN-END:variables
    // </editor-fold>
}
