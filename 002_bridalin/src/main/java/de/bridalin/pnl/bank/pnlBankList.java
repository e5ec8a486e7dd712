/*
 * Shows every stored bank in a read-only, sortable table and lets the user edit, delete or export
 * the rows to CSV. The constructor builds the Swing components and then calls refresh, which
 * rebuilds the table model from BankDAO in a later event-queue task. Column 0 of each row holds
 * the Bank object itself, and edit, delete and export all read that column to get back to the
 * entity. Delete first checks for linked bank data, then removes the bank's addresses and the
 * bank, then refreshes. Export is only allowed when Session.PROGRAM_VERSION is 4.
 */
package de.bridalin.pnl.bank;

import de.bridalin.data.address.AddressDAO;
import de.bridalin.data.bank.Bank;
import de.bridalin.data.bank.BankDAO;
import de.bridalin.data.bank.Bankdata;
import de.bridalin.data.bank.BankdataDAO;
import de.bridalin.data.settings.SettingDAO;
import de.bridalin.faktura.Contentloader;
import de.bridalin.general.GeneralFunctions;
import de.bridalin.logging.LoggingMarkers;
import de.bridalin.settings.Constants;
import de.bridalin.settings.Session;

import java.awt.Desktop;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;

import org.apache.logging.log4j.LogManager;

/**
 *
 * Die Klasse erzeugt ein JPanel mit der Liste aller gespeicherten Banken. Darüber können Eingträge bearbeitet oder gelöscht und als CSV exportiert werden.
 */
public class pnlBankList extends javax.swing.JPanel
{
    /**
     *Erzeugt eine neue Instanz der Liste.
     */
    public pnlBankList()
    {
        // initComponents must run first, because refreshTable works on tblBankList and btnExport,
        // which exist only after it.
        initComponents();
        // The rebuild runs in a later task, so the notice text set below appears first; for an
        // empty list, refreshTable later replaces it with the empty-list notice.
        refresh();
        if(Session.PROGRAM_VERSION != 4) // nur Pro-Version
        {
            // This replaces the descriptive export tooltip set in initComponents whenever the
            // version is not 4.
            btnExport.setToolTipText("Diese Funktion steht nur in der PRO-Version zur Verfügung");
        }
        Contentloader.setNoticeText("Bankenliste geladen", Contentloader.DEFAULT_COLOUR);
    }

    /**
     *Passt die Icons an, sollten alternative Icons festgelegt worden sein.
     */
    private void setAlternativeIcons(){
        if(SettingDAO.getIcons().getValue().equals("blue")){
            btnEdit.setIcon(new ImageIcon(getClass().getResource("/de/bridalin/icons/alternative/edit_16.png")));
            btnDelete.setIcon(new ImageIcon(getClass().getResource("/de/bridalin/icons/alternative/delete_16.png")));
        }
    }

    /**
     *Aktualisiert die Tabelle mit den Daten aus der Datenbank.
     */
    public void refresh()
    {
        // The loading flag is set right away, and the table rebuild is queued behind the current
        // event.
        Contentloader.showLoading(true);

        SwingUtilities.invokeLater(new Runnable()
        {
            @Override
            public void run()
            {
                // The flag is cleared only after the rebuild, so it stays set for the whole time
                // the model is built.
                refreshTable();
                Contentloader.showLoading(false);
            }
        });
    }

    /**
     *Befüllt die Tabelle mit Einträgen.
     */
    private void refreshTable()
    {
        // An empty list still builds a model with the four headers and no rows, so the "Lade..."
        // placeholder is always replaced.
        ArrayList<Bank> bankList = BankDAO.getBankList();
        if(bankList.isEmpty())
        {
            Contentloader.setNoticeText("Laden erfolgreich - Liste ist leer", Contentloader.DEFAULT_COLOUR);
        }
        Vector vTitle = new Vector();
        // The first column has an empty header because it holds the Bank object, not text.
        vTitle.addElement("");
        vTitle.addElement("Name");
        vTitle.addElement("BLZ");
        vTitle.addElement("Bic");

        Vector vData = new Vector();
        for(Bank bank : bankList)
        {
            Vector row = new Vector();
            // Storing the entity in column 0 lets editSelectedBank, deleteSelectedBank and
            // exportSelectedEntries cast the cell back to Bank without another database lookup.
            row.addElement(bank);
            row.addElement(bank.getName());
            row.addElement(bank.getBcn());
            row.addElement(bank.getBic());

            vData.add(row);
        }
        DefaultTableModel defaultTableModel = new DefaultTableModel(vData, vTitle)
        {

            @Override
            public boolean isCellEditable(int row, int column)
            {
                // No cell is editable, so a double-click reaches tblBankListMouseClicked and opens
                // the edit panel instead of an in-place cell editor.
                return false;
            }
        };
        tblBankList.setModel(defaultTableModel);

        // Column 0 is given width 0 through GeneralFunctions, so the Bank cell stays in the model
        // while taking no space in the table.
        GeneralFunctions.setColumnWidth(tblBankList.getColumnModel().getColumn(0), 0);

        // Several rows can be selected for export; edit and delete use only getSelectedRow, the
        // first selected row.
        tblBankList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);

        // Column reordering is off so that view column 0 is always the Bank column that the casts
        // depend on.
        tblBankList.getTableHeader().setReorderingAllowed(false);

        // With a row sorter, JTable.getValueAt maps view rows to model rows, so reading the
        // selected row still returns the Bank the user clicked after sorting.
        tblBankList.setAutoCreateRowSorter(true);
    }

    /**
     *Setzt den rechten Inhalt auf die Bank-Erstellung (pnlBankCreation) und lädt den ausgewählten Eintrag in die Felder.
     */
    private void editSelectedBank()
    {
        // getSelectedRow returns -1 when nothing is selected, and in that case the method does
        // nothing.
        if(tblBankList.getSelectedRow() >= 0)
        {
            Bank selectedBank = ((Bank) tblBankList.getValueAt(tblBankList.getSelectedRow(), 0));
            // The edit panel gets the same Bank instance that the table row holds.
            Contentloader.setRightContent(new pnlBankCreation(selectedBank));
        }
    }

    /**
     *Löscht die ausgewählte Bank, sofern diese keinen zugehörigen Bankdaten-Eintrag hat.
     */
    private void deleteSelectedBank()
    {
        // As in editing, nothing happens when no row is selected; with a multi-row selection only
        // the first selected row is deleted.
        if(tblBankList.getSelectedRow() >= 0)
        {
            Bank selectedBank = ((Bank) tblBankList.getValueAt(tblBankList.getSelectedRow(), 0));
            int choice = JOptionPane.showConfirmDialog(null, selectedBank.toString() + " wirklich löschen?", "Löschen bestätigen", JOptionPane.YES_NO_OPTION);
            if(choice == JOptionPane.YES_OPTION)
            {
                // The check runs only after the user confirms. A bank that has bank data is
                // refused with an error dialog and nothing is deleted.
                if(!connectedBankdataExists(selectedBank)) // Bank hat keine Verbindung zu Bankdaten-Eintrag
                {
                    AddressDAO.deleteByBank(selectedBank); // zugehörige Adressen vor der Bank löschen
                    BankDAO.delete(selectedBank);
                    // refresh rebuilds the model, so the deleted row vanishes and the current
                    // selection is lost.
                    refresh();
                    // selectedBank stays usable after deletion because only its toString text is
                    // needed here.
                    Contentloader.setNoticeText("'" + selectedBank + "' erfolgreich gelöscht", Contentloader.OK_COLOUR);
                }
                else
                {
                    JOptionPane.showMessageDialog(null, selectedBank.toString() + " kann nicht gelöscht werden, da mindestens ein Kunde ein Bankkonto bei ihr hat.", "Löschen fehlgeschlagen", JOptionPane.ERROR_MESSAGE);
                    Contentloader.setNoticeText("Löschen fehlgeschlagen", Contentloader.ERROR_COLOUR);
                }
            }
        }
    }

    /**
     *Überprüft, ob die übergebene Bank einen zugehörigen Bankdaten-Eintrag hat.
     * @param bank Bank, zu der Bankdaten gesucht werden sollen
     * @return true oder false
     */
    private boolean connectedBankdataExists(Bank bank)
    {
        // Any non-empty result counts as a link, no matter how many entries it holds.
        ArrayList<Bankdata> bankdata = BankdataDAO.getBankdataByBankId(bank.getId());
        // A null result is treated the same as an empty list, so the bank counts as unlinked and
        // may be deleted.
        if(bankdata == null || bankdata.isEmpty())
        {
            return false;
        }
        return true;
    }
    ////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="auto generated">
    private void initComponents()//GEN-BEGIN:initComponents
    {

        lblHeader = new javax.swing.JLabel();
        jScrollPane1 = new javax.swing.JScrollPane();
        tblBankList = new javax.swing.JTable();
        btnEdit = new javax.swing.JButton();
        btnDelete = new javax.swing.JButton();
        btnExport = new javax.swing.JButton();

        setBackground(new java.awt.Color(255, 255, 255));
        // Minimum, maximum and preferred size are all 811 x 498, so the panel keeps that size in
        // its container.
        setMaximumSize(new java.awt.Dimension(811, 498));
        setMinimumSize(new java.awt.Dimension(811, 498));
        setPreferredSize(new java.awt.Dimension(811, 498));

        lblHeader.setFont(new java.awt.Font("Tahoma", 0, 24)); // NOI18N
        lblHeader.setForeground(Constants.MAIN_COLOR);
        lblHeader.setText("Bankenliste");

        // This one-column placeholder model is shown only until the queued refreshTable sets the
        // real model.
        tblBankList.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][]
            {

            },
            new String []
            {
                "Lade..."
            }
        ));
        // The click listener is what makes double-click editing work; single clicks only change
        // the selection.
        tblBankList.addMouseListener(new java.awt.event.MouseAdapter()
        {
            public void mouseClicked(java.awt.event.MouseEvent evt)
            {
                tblBankListMouseClicked(evt);
            }
        });
        jScrollPane1.setViewportView(tblBankList);

        // The icon paths are relative, so they resolve against the working directory at run time,
        // not the classpath.
        btnEdit.setIcon(new javax.swing.ImageIcon("./images/icons/blue/bearbeiten.png")); // NOI18N
        btnEdit.setText("Bearbeiten");
        btnEdit.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                btnEditActionPerformed(evt);
            }
        });

        btnDelete.setIcon(new javax.swing.ImageIcon("./images/icons/blue/loeschen.png")); // NOI18N
        btnDelete.setText("Löschen");
        btnDelete.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                btnDeleteActionPerformed(evt);
            }
        });

        btnExport.setIcon(new javax.swing.ImageIcon("./images/icons/blue/csvDatei.png")); // NOI18N
        btnExport.setText("Exportieren");
        // The tooltip is HTML so that it can show two lines with an italic note; the constructor
        // overwrites it when the version is not 4.
        btnExport.setToolTipText("<html>\nExportiert die aktuelle Auswahl in ein CSV-Dokument<br/>\n<i>ist kein Element ausgewählt, werden alle Elemente der aktuellen Liste exportiert</i>\n</html>");
        btnExport.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                btnExportActionPerformed(evt);
            }
        });

        // The buttons sit in one row below the table: edit and delete on the left, export with a
        // fixed width of 140 on the right, with a stretchable gap between them.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 787, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(lblHeader)
                        .addGap(0, 0, Short.MAX_VALUE))
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(btnEdit)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(btnDelete)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(btnExport, javax.swing.GroupLayout.PREFERRED_SIZE, 140, javax.swing.GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(lblHeader)
                .addGap(18, 18, 18)
                .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 391, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(btnEdit)
                    .addComponent(btnDelete)
                    .addComponent(btnExport))
                .addContainerGap())
        );
    }// </editor-fold>//GEN-END:initComponents

    /**
     *Reagiert auf des Klicken von btnEdit und ruft die Bearbeitung auf.
     *
     * @param evt ActionEvent
     */
    private void btnEditActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_btnEditActionPerformed
    {//GEN-HEADEREND:event_btnEditActionPerformed
        editSelectedBank();
    }//GEN-LAST:event_btnEditActionPerformed

    /**
     *Reagiert auf Doppelklicken auf eine Tabellenzeile und bearbeitet diese.
     *
     * @param evt MouseEvent
     */
    private void tblBankListMouseClicked(java.awt.event.MouseEvent evt)//GEN-FIRST:event_tblBankListMouseClicked
    {//GEN-HEADEREND:event_tblBankListMouseClicked
        // Only a click count of exactly 2 opens the editor, so a triple click (count 3) does not
        // open a second panel.
        if(evt.getClickCount() == 2 && !evt.isConsumed())
        {
            // Consuming the event marks it as handled, so other listeners that check isConsumed do
            // not react to the same double-click.
            evt.consume();
            editSelectedBank();
        }
    }//GEN-LAST:event_tblBankListMouseClicked

    /**
     *Reagiert auf das Klicken von btnDelete und ruft die Löschung auf.
     *
     * @param evt ActionEvent
     */
    private void btnDeleteActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_btnDeleteActionPerformed
    {//GEN-HEADEREND:event_btnDeleteActionPerformed
        deleteSelectedBank();
    }//GEN-LAST:event_btnDeleteActionPerformed

    /**
     *Reagiert auf des Klicken von btnExport und exportiert die Liste.
     *
     * @param evt ActionEvent
     */
    private void btnExportActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_btnExportActionPerformed
    {//GEN-HEADEREND:event_btnExportActionPerformed
        // The version is checked again here because the button stays enabled; for any version
        // other than 4 the user gets a warning and the export is skipped.
        if(Session.PROGRAM_VERSION != 4)
        {
            // showConfirmDialog with DEFAULT_OPTION works here as a plain warning message, and its
            // return value is ignored.
            JOptionPane.showConfirmDialog(this, "Diese Funktion ist nur in der PRO-Version verfügbar", "Sigma Faktura Lizenz ist nicht ausreichend", JOptionPane.DEFAULT_OPTION, JOptionPane.WARNING_MESSAGE);
            return;
        }
        exportSelectedEntries();
    }//GEN-LAST:event_btnExportActionPerformed

    /**
     *Erstellt eine CSV-Datei mit den Daten der aktuellen Auswahl und öffnet diese im Standard-Programm. Sollte keine Zeile ausgewählt sein, werden alle Zeilen der Tabelle exportiert.
     */
    private void exportSelectedEntries()
    {
        try
        {
            List<Bank> banks = new ArrayList<>();

            // With rows selected, only those are exported, in ascending view order; otherwise
            // every row is exported in the table's current sorted order.
            if(tblBankList.getSelectedRows().length > 0)
            {
                for(int selectedRow : tblBankList.getSelectedRows())
                {
                    // selectedRow is a view index, which getValueAt converts, so sorting does not
                    // mix up rows.
                    banks.add((Bank)tblBankList.getValueAt(selectedRow, 0));
                }
            }
            else
            {
                for(int i = 0; i < tblBankList.getRowCount(); i++)
                {
                    banks.add((Bank)tblBankList.getValueAt(i, 0));
                }
            }

            List<String> lines = new LinkedList<>();

            // The header row is written without quotes, while getExportLine quotes every data
            // field.
            lines.add("ID;Name;BLZ;BIC");

            for(Bank bank : banks)
            {
                lines.add(getExportLine(bank));
            }
            // A null result means the file could not be written; that case is reported as a
            // notice, not as an exception.
            File f = GeneralFunctions.createCsv("banklist", lines, true);
            if(f != null)
            {
                // Desktop.open hands the file to the program the operating system has set for CSV
                // files, and it throws IOException when none can open it.
                Desktop.getDesktop().open(f);
                Contentloader.setNoticeText(f.getName() + " wird geöffnet...", Contentloader.DEFAULT_COLOUR);
            }
            else
            {
                Contentloader.setNoticeText("Die Datei konnte nicht erstellt werden.", Contentloader.ERROR_COLOUR);
            }
        }
        catch (FileNotFoundException ex)
        {
            // FileNotFoundException must be caught before IOException because it is a subclass;
            // the notice points to the file already being open elsewhere as a likely cause.
            LogManager.getLogger().error(LoggingMarkers.PRINT_BUILDSTRING, "could not create or open file", ex);
            Contentloader.setNoticeText("Die Datei konnte nicht erstellt werden. Bitte vergewissern Sie sich, dass die Datei nicht bereits geöffnet ist.", Contentloader.ERROR_COLOUR);
        }
        catch (IOException ex)
        {
            LogManager.getLogger().error(LoggingMarkers.PRINT_BUILDSTRING, "Exception at creating articles export", ex);
            // For other I/O failures the exception's localized message is shown to the user as-is.
            Contentloader.setNoticeText(ex.getLocalizedMessage(), Contentloader.ERROR_COLOUR);
        }
    }

    /**
     *Erstellt einen Eintrag für ein CSV-Dokument aus den Daten einer Bank
     * @param bank Bank, die in der Datei gezeigt werden soll
     * @return CSV-Zeilen-String
     */
    private String getExportLine(Bank bank)
    {
        String doubleFormat = "%.2f";
        String csvDivider = ";";

        StringBuilder row = new StringBuilder();
        try
        {
            // Each value is escaped, wrapped in double quotes and followed by the divider; a bank
            // with name Foo adds "Foo"; to the row.
            row.append("\"").append(GeneralFunctions.escapeStringForCsv((bank.getId()))).append("\"").append(csvDivider);
            row.append("\"").append(GeneralFunctions.escapeStringForCsv((bank.getName()))).append("\"").append(csvDivider);
            row.append("\"").append(GeneralFunctions.escapeStringForCsv((bank.getBcn()))).append("\"").append(csvDivider);
            row.append("\"").append(GeneralFunctions.escapeStringForCsv((bank.getBic()))).append("\"").append(csvDivider);
        }
        catch (Exception ex)
        {
            LogManager.getLogger().error(LoggingMarkers.PRINT_BUILDSTRING, "Exception at building entry-csv-string", ex);
        }
        return row.toString();
    }
    ////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    // GUI-Komponenten
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton btnDelete;
    private javax.swing.JButton btnEdit;
    /**
     * The export button is always enabled; the version check happens in btnExportActionPerformed.
     */
    private javax.swing.JButton btnExport;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JLabel lblHeader;
    /**
     * The bank table, whose column 0 holds Bank objects; every edit, delete and export action
     * reads the entity from that column.
     */
    private javax.swing.JTable tblBankList;
    // End of variables declaration//GEN-END:variables
}
