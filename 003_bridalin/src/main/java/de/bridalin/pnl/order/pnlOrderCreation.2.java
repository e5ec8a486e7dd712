/*
 * Shows an order's billing positions in a Swing table and lets the user reorder, edit and delete
 * them. initPositionTable builds the table model and column model together, with a hidden first
 * column that holds each BillingPosition and four button columns whose actions call the move, edit
 * and delete handlers. Each handler works on currentPositions, and every change ends in
 * refreshPositions, which clears the table and rebuilds all rows. Imported positions from
 * currentLinks are appended after the own positions, continuing both the numbering and the running
 * subtotal.
 */
package de.bridalin.pnl.order;

import de.bridalin.beans.beanBillingBilling;
import de.bridalin.beans.beanBillingPosition;
import de.bridalin.data.billing.BillingPosition;
import de.bridalin.data.billing.BillingPositionSumType;
import de.bridalin.data.settings.PositiontableColumns;
import de.bridalin.faktura.Contentloader;
import de.bridalin.general.ButtonColumn;
import de.bridalin.general.GeneralFunctions;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Collections;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class pnlOrderCreation extends JPanel {

    /**
     * When true, deleteTablePosition and editTablePosition refuse to act and show an error dialog
     * instead.
     */
    private Boolean staticMode = false;
    /**
     * The order's own positions in display order; the move handlers swap neighbours here, and
     * refreshPositions numbers rows from this order.
     */
    private ArrayList<BillingPosition> currentPositions = new ArrayList<>();
    /**
     * Linked documents whose positions are shown after the own positions, read from each bean's
     * data on every refresh.
     */
    private ArrayList<beanBillingBilling> currentLinks = new ArrayList<beanBillingBilling>();
    /**
     * Model row of the position being edited, or -1 when no edit is in progress; any other value
     * makes every cell non-editable, which also disables the button columns.
     */
    private int editPositionRow = -1;
    /**
     * Editor bean that receives the selected BillingPosition when editTablePosition runs.
     */
    private beanBillingPosition beanBillingPosition;
    private JButton btnAbortChangesPosition;
    private JButton btnAddBillingPosition;
    private JButton btnSaveChangesPosition;
    private JButton btnSaveChangesPositionAsCopy;
    private JLabel lblImportedPositions;
    private JTable tblBillingPosition;


    /**
     * Creates a fresh model and column model; each optional column is added to both with the next
     * model index from i, so the two stay aligned whichever PositiontableColumns flags are set.
     */
    private void initPositionTable(){
        DefaultTableModel tableModel = new DefaultTableModel() {
            @Override
            public boolean isCellEditable(int row, int column) {
                // Only rows from currentPositions can be edited, so imported rows appended after
                // them never get working buttons. Among those rows, only column 0 and the last
                // four (button) columns are editable. With all twelve optional columns enabled
                // there are 17 columns, getColumnCount()-4 is 13, and columns 13 to 16 qualify.
                Boolean isEditable = false;
                if(row < currentPositions.size()){
                    isEditable = (column >= getColumnCount()-4 || column == 0) && editPositionRow==-1;
                }
                return isEditable;
            }
        };
        tblBillingPosition.setModel(tableModel);
        DefaultTableCellRenderer rightRenderer = new DefaultTableCellRenderer();
        rightRenderer.setHorizontalAlignment(SwingConstants.RIGHT);

        //Nutzung des ColumnModel zur realisierung verschienderner Funktionalitäten
        TableColumnModel colmodel = new DefaultTableColumnModel();
        // The settings object decides which of the twelve optional columns exist; the column-0 and
        // button handlers rely on nothing but the object column and on the buttons being last.
        PositiontableColumns colSetting = new PositiontableColumns();
        //Object Spalte anlegen
        int i = 0;
        // Model column 0 holds the BillingPosition object itself, and width 0 hides it; the move,
        // edit and delete handlers read it back with getValueAt(row, 0) and cast it.
        TableColumn colObject = new TableColumn(i++);
        colObject.setHeaderValue("");
        GeneralFunctions.setColumnWidth(colObject, 0);
        colmodel.addColumn(colObject);
        tableModel.addColumn("");

        //Nummer Spalte
        if(colSetting.pos) {
            TableColumn col = new TableColumn(i++);
            col.setHeaderValue("");
            GeneralFunctions.setColumnWidth(col, 20);
            col.setCellRenderer(rightRenderer);
            colmodel.addColumn(col);
            tableModel.addColumn("");
        }
        //Position Type
        if(colSetting.type) {
            TableColumn col = new TableColumn(i++);
            col.setHeaderValue("Typ");
            GeneralFunctions.setColumnWidth(col, 88);
            colmodel.addColumn(col);
            tableModel.addColumn("");
        }
        //Title Spalte
        if(colSetting.title) {
            TableColumn col = new TableColumn(i++);
            col.setHeaderValue("Artikel");
            colmodel.addColumn(col);
            tableModel.addColumn("");
        }
        //Discription Spalte
        if(colSetting.description) {
            TableColumn col = new TableColumn(i++);
            col.setHeaderValue("Beschreibung");
            col.setPreferredWidth(200);
            colmodel.addColumn(col);
            tableModel.addColumn("");
        }
        //Count Spalte
        if(colSetting.count) {
            TableColumn col = new TableColumn(i++);
            col.setHeaderValue("Menge");
            GeneralFunctions.setColumnWidth(col, 90);
            col.setCellRenderer(rightRenderer);
            colmodel.addColumn(col);
            tableModel.addColumn("");
        }
        //Einzelpreis Spelte
        if(colSetting.singleprice) {
            TableColumn col = new TableColumn(i++);
            col.setHeaderValue("Einzelpreis");
            GeneralFunctions.setColumnWidth(col, 80);
            col.setCellRenderer(rightRenderer);
            colmodel.addColumn(col);
            tableModel.addColumn("");
        }
        //Position Sum
        if(colSetting.possum) {
            TableColumn col = new TableColumn(i++);
            col.setHeaderValue("Positionssumme");
            GeneralFunctions.setColumnWidth(col, 130);
            col.setCellRenderer(rightRenderer);
            colmodel.addColumn(col);
            tableModel.addColumn("");
        }
        //Discount Sum
        if(colSetting.discount) {
            TableColumn col = new TableColumn(i++);
            col.setHeaderValue("Rabattsumme");
            GeneralFunctions.setColumnWidth(col, 130);
            col.setCellRenderer(rightRenderer);
            colmodel.addColumn(col);
            tableModel.addColumn("");
        }
        //Net Sum
        if(colSetting.netsum) {
            TableColumn col = new TableColumn(i++);
            col.setHeaderValue("Nettosumme");
            GeneralFunctions.setColumnWidth(col, 130);
            col.setCellRenderer(rightRenderer);
            colmodel.addColumn(col);
            tableModel.addColumn("");
        }
        //VAT
        if(colSetting.vat) {
            TableColumn col = new TableColumn(i++);
            col.setHeaderValue("MwSt. Satz");
            GeneralFunctions.setColumnWidth(col, 80);
            col.setCellRenderer(rightRenderer);
            colmodel.addColumn(col);
            tableModel.addColumn("");
        }
        //VAT Sum
        if(colSetting.vatsum) {
            TableColumn col = new TableColumn(i++);
            col.setHeaderValue("MwSt. Summe");
            GeneralFunctions.setColumnWidth(col, 130);
            col.setCellRenderer(rightRenderer);
            colmodel.addColumn(col);
            tableModel.addColumn("");
        }
        //Total Sum
        if(colSetting.totalsum) {
            TableColumn col = new TableColumn(i++);
            col.setHeaderValue("Bruttosumme");
            GeneralFunctions.setColumnWidth(col, 130);
            col.setCellRenderer(rightRenderer);
            colmodel.addColumn(col);
            tableModel.addColumn("");
        }

        //Rauf-Button
        TableColumn colUp = new TableColumn(i++);
        GeneralFunctions.setColumnWidth(colUp, 30);
        colmodel.addColumn(colUp);
        tableModel.addColumn("");

        //Runter-Button
        TableColumn colDown = new TableColumn(i++);
        GeneralFunctions.setColumnWidth(colDown, 30);
        colmodel.addColumn(colDown);
        tableModel.addColumn("");

        //Bearbeiten-Button
        TableColumn colEdit = new TableColumn(i++);
        GeneralFunctions.setColumnWidth(colEdit, 30);
        colmodel.addColumn(colEdit);
        tableModel.addColumn("");

        //Delete-Button
        TableColumn colDelete = new TableColumn(i++);
        GeneralFunctions.setColumnWidth(colDelete, 30);
        colmodel.addColumn(colDelete);
        tableModel.addColumn("");



        //ButtonColumn Der erzeugten TableColumnModel hinzufügen
        final Action up = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                movePositionUp(e);
            }
        };
        ButtonColumn buttonColumnUp = new ButtonColumn(tblBillingPosition, up, colUp);
        final Action down = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                movePositionDown(e);
            }
        };
        ButtonColumn buttonColumnDown = new ButtonColumn(tblBillingPosition, down, colDown);
        final Action edit = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                int modelrow = Integer.valueOf(e.getActionCommand());
                editTablePosition(modelrow);
            }
        };
        ButtonColumn buttonColumnEdit = new ButtonColumn(tblBillingPosition, edit, colEdit);
        final Action delete = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                deleteTablePosition(e);

            }
        };
        ButtonColumn buttonColumnDelete = new ButtonColumn(tblBillingPosition, delete, colDelete);



        // The custom column model replaces the one JTable generates from the model, so only these
        // configured columns, widths and renderers are used.
        tblBillingPosition.setColumnModel(colmodel);
        //Header Settings
        tblBillingPosition.getTableHeader().setReorderingAllowed(false);
        tblBillingPosition.getTableHeader().setResizingAllowed(true);
    }
    /**
     * Swaps the clicked position with the one after it by rotating a two-element sub-list one
     * step. For [A,B,C] with B clicked, pos is 1, the sub-list [B,C] becomes [C,B], and the list
     * reads [A,C,B]. The last position is left where it is.
     */
    private void movePositionDown(ActionEvent e){
        JTable table = (JTable) e.getSource();
        int modelRow = Integer.valueOf(e.getActionCommand());
        BillingPosition billingPos = (BillingPosition) table.getValueAt(modelRow, 0);
        int pos = currentPositions.indexOf(billingPos);
        if (pos != currentPositions.size()-1) {
            Collections.rotate(currentPositions.subList(pos, pos+2), 1);
            refreshPositions();
        }
    }
    /**
     * Swaps the clicked position with the one before it by rotating a two-element sub-list back
     * one step. For [A,B,C] with C clicked, pos is 2, the sub-list [B,C] becomes [C,B], and the
     * list reads [A,C,B]. The first position is left where it is.
     */
    private void movePositionUp(ActionEvent e){
        JTable table = (JTable) e.getSource();
        int modelRow = Integer.valueOf(e.getActionCommand());
        BillingPosition billingPos = (BillingPosition) table.getValueAt(modelRow, 0);
        int pos = currentPositions.indexOf(billingPos);
        if(pos != 0) {
            Collections.rotate(currentPositions.subList(pos-1, pos+1), -1);
            refreshPositions();
        }
    }
    /**
     * Asks for confirmation, then removes the position both from currentPositions and from the
     * table model. The list removal is what lasts, because refreshPositions rebuilds every row
     * from the lists.
     */
    private void deleteTablePosition(ActionEvent e){
        //Prüfe ob deaktiviert
        if (!staticMode){
            int choice = JOptionPane.showConfirmDialog(this, "Position wirklich löschen?", "Löschen Bestätigen", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
            if(choice == JOptionPane.YES_OPTION) {
                JTable table = (JTable) e.getSource();
                int modelRow = Integer.valueOf(e.getActionCommand());
                BillingPosition pos = (BillingPosition) table.getValueAt(modelRow, 0);
                // Removal is by object identity/equality of the hidden column-0 value, not by
                // index, so it matches the entry in currentPositions.
                currentPositions.remove(pos);
                ((DefaultTableModel) table.getModel()).removeRow(modelRow);
                Contentloader.setNoticeText("Position entfernt", Contentloader.OK_COLOUR);
                refreshPositions();
            }else {
                Contentloader.setNoticeText("Position behalten", Contentloader.DEFAULT_COLOUR);
            }
        }else {
            JOptionPane.showMessageDialog(null, "Dokument ist als geschlossen markiert oder die Position ist nur zu Ansicht geöffnet und kann daher nicht gelöscht werden.","Fehler", JOptionPane.ERROR_MESSAGE);
        }
    }
    /**
     * Rebuilds the table from scratch. Rows are numbered from 1 upward, and every position type
     * runs through one of three branches: running subtotal, non-sum row or summed row.
     */
    public void refreshPositions(){
        ((DefaultTableModel)tblBillingPosition.getModel()).setRowCount(0);
        int i = 1;
        // Running totals of the summed positions since the last type-5 row. For example, positions
        // totalling 10 and 5 followed by a type-5 row pass 15 to addSubtotalToTable, and the next
        // block starts again from 0.
        BillingPositionSumType subtotal = new BillingPositionSumType();
        //std pos list
        for(BillingPosition pos : currentPositions){
            // Numbers are reassigned on every refresh, so moves and deletes are reflected without
            // separate renumbering.
            pos.setBillingPosNr(i);
            // Type 5 writes the accumulated totals as its own row and then zeroes all four sums,
            // so each such row covers only the positions since the previous one.
            if(pos.getBillingPosTypeId() == 5){
                addSubtotalToTable(pos, subtotal);
                subtotal.discountSum = 0.00;
                subtotal.positionSum = 0.00;
                subtotal.vatSum = 0.00;
                subtotal.totalSum = 0.00;
            }else if(GeneralFunctions.isAnyNonSumBillingPositionType(pos.getBillingPosTypeId())){
                addPositionToTable(pos);
            }else {
                BillingPositionSumType sum = pos.getTotalSum();
                subtotal.discountSum += sum.discountSum;
                subtotal.positionSum += sum.positionSum;
                subtotal.vatSum += sum.vatSum;
                subtotal.totalSum += sum.totalSum;
                addPositionToTable(pos);
            }
            i++;
        }
        //linked pos list refresh imported list if there are any pos
        refreshTotalSum();
        // The imported-positions label is visible only when at least one linked document exists.
        lblImportedPositions.setVisible(currentLinks.size()>0);
        // Imported positions continue numbering from i, and the subtotal accumulator is not reset
        // here. Sums left over after the last type-5 row of the own list therefore carry into the
        // first subtotal of the imported list.
        for(beanBillingBilling link : currentLinks){
            for (BillingPosition pos : link.getBeanData().getPositions()) {
                pos.setBillingPosNr(i);
                if(pos.getBillingPosTypeId() == 5){
                    addSubtotalToTable(pos, subtotal);
                    subtotal.discountSum = 0.00;
                    subtotal.positionSum = 0.00;
                    subtotal.vatSum = 0.00;
                    subtotal.totalSum = 0.00;
                }else if(GeneralFunctions.isAnyNonSumBillingPositionType(pos.getBillingPosTypeId())){
                    addPositionToTable(pos);
                }else {
                    BillingPositionSumType sum = pos.getTotalSum();
                    subtotal.discountSum += sum.discountSum;
                    subtotal.positionSum += sum.positionSum;
                    subtotal.vatSum += sum.vatSum;
                    subtotal.totalSum += sum.totalSum;
                    addPositionToTable(pos);
                }
                i++;
            }
        }
    }
    /**
     * Switches the panel into edit mode: save and save-as-copy and abort are enabled, adding is
     * disabled, and the position is loaded into the editor bean. Setting editPositionRow also
     * locks all table cells until it returns to -1.
     */
    private void editTablePosition(int modelRow){
        //Prüfe ob deaktiviert
        if (!staticMode){
            btnSaveChangesPosition.setEnabled(true);
            btnSaveChangesPositionAsCopy.setEnabled(true);
            btnAbortChangesPosition.setEnabled(true);
            btnAddBillingPosition.setEnabled(false);
            editPositionRow= modelRow;
            // The position is taken from the hidden column 0 of the given row, the same lookup the
            // other handlers use.
            beanBillingPosition.setBeanData((BillingPosition) tblBillingPosition.getValueAt(modelRow, 0));
            Contentloader.setNoticeText("Bearbeite Position", Contentloader.DEFAULT_COLOUR);
        }else {
            JOptionPane.showMessageDialog(null, "Dokument ist als geschlossen markiert oder die Position ist nur zu Ansicht geöffnet und kann daher nicht bearbeitet werden.","Fehler", JOptionPane.ERROR_MESSAGE);
        }
    }

}
