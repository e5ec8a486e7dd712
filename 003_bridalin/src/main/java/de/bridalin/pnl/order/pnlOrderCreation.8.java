/*
 * Swing panel logic for editing an order's billing positions, which are held in the in-memory list
 * currentPositions. Menu and button handlers clone positions into that list or give one position a
 * new number, and each change ends by calling refreshPositions. The staticMode flag and the demo
 * setting can block cloning. The delivery-address area is filled from currentContact, and the text
 * areas are exposed through plain getters and setters.
 */
package de.bridalin.pnl.order;
import de.bridalin.beans.beanBillingPosition;
import de.bridalin.data.address.Address;
import de.bridalin.data.billing.BillingPosition;
import de.bridalin.data.contact.Contact;
import de.bridalin.data.contact.ContactDAO;
import de.bridalin.dlg.ordermenu.dlgChangePositionNr;
import de.bridalin.faktura.Contentloader;
import de.bridalin.settings.Constants;
import de.bridalin.util.MessageBox;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Collections;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextArea;

public class pnlOrderCreation extends JPanel {
        
    
    /**
     * When true, the position list is read-only, and clonePosition refuses to add anything and
     * shows an error instead.
     */
    private Boolean staticMode = false;
    
    private beanBillingPosition   beanBillingPosition;
    
    private JButton        btnAbortChangesPosition;
    private JButton        btnAddBillingPosition;
    private JButton        btnSaveChangesPosition;
    private JButton        btnSaveChangesPositionAsCopy;
    
    private JTextArea      taAddress;
    private JTextArea      taBuildingProject;
    private JTextArea      taContactNotes;
    private JTextArea      taDelieveryAddress;
    private JTextArea      taFooter;
    private JTextArea      taHeadtext;
    private JTextArea      taOwnNotes;
    private JTextArea      taRecipient;
    private JTextArea      taTextBottom;
    private JTextArea      taTextTop;
    
    private JTable         tblBillingPosition;

    
    /**
     * Clones the position currently held in the edit bean, so the edited values are added as a new
     * position.
     */
    private void btnSaveChangesPositionAsCopyActionPerformed(ActionEvent evt) {                                                             
        clonePosition(beanBillingPosition.getBeanData());
    }
    
    /**
     * Clones every selected row in turn, reading the BillingPosition from column 0. Each call
     * refreshes the list and resets the edit buttons on its own.
     */
    private void mitClonePositionActionPerformed(ActionEvent evt) {
        int[] rows = tblBillingPosition.getSelectedRows();
        for (int row : rows) {
            clonePosition((BillingPosition)tblBillingPosition.getValueAt(row, 0));
        }
    }

    
    /**
     * Lets the user move the selected position to a new number from 1 to the list size. The other
     * positions are then renumbered around it.
     */
    private void mitSetPositionNrActionPerformed(ActionEvent evt) {
        dlgChangePositionNr dlgChange = new dlgChangePositionNr(null, true);

        dlgChange.setVisible(true);

        // A null posNr means the dialog returned no number, so nothing changes and no error is
        // shown.
        if(dlgChange.posNr != null) {
            if(0 < dlgChange.posNr && dlgChange.posNr <= currentPositions.size() ) {
                int neueposnr = dlgChange.posNr;
                int i = 1;
                BillingPosition selectedPos = (BillingPosition)tblBillingPosition.getValueAt(tblBillingPosition.getSelectedRow(), 0);
                // renumber all other positions, skipping the number taken by the selected one
                for(BillingPosition pos:currentPositions) {
                    // Skips the target number so no other position takes it. Example: with A,B,C
                    // and C moved to 1, A becomes 2 and B becomes 3.
                    if(i == neueposnr) i++;
                    // Positions are matched by id rather than by object, so the selected row is
                    // found even if it is a different instance.
                    if(pos.getId() == selectedPos.getId()) {
                        selectedPos.setBillingPosNr(neueposnr);
                    }else{
                        pos.setBillingPosNr(i);
                        i++;
                    }
                }
                // Sorts by BillingPosition's natural order so the list follows the new numbers
                // before it is redrawn.
                Collections.sort(currentPositions);
                refreshPositions();
            } else {
                JOptionPane.showMessageDialog(null,
                                              "Positionsnummer liegt außerhalb des erlaubten Bereichs ( 1 - "+currentPositions.size()+" )!",
                                              "Fehler",
                                              JOptionPane.ERROR_MESSAGE);
            }
        }
    }
        
    /**
     * Working list of the order's positions; it is changed here and then redrawn by
     * refreshPositions.
     */
    private ArrayList<BillingPosition> currentPositions   = new ArrayList<BillingPosition>();;
        
    /**
     * Row under edit; clonePosition sets it back to -1 so no row counts as being edited after an
     * add.
     */
    private int editPositionRow = -1;

    private Contact currentContact = null;
     
    /**
     * Appends a clone of pos to currentPositions, unless staticMode or the demo setting blocks it.
     * In either blocked case a message is shown and the list is left unchanged.
     */
    private void clonePosition(BillingPosition pos) {
        
        
        
        if(staticMode) {
            JOptionPane.showMessageDialog(null,
                              "Datei ist als geschlossen markiert oder nur zur Ansicht geöffnet, daher kann keine neue Position hinzugefügt werden.",
                              "Fehler",
                              JOptionPane.ERROR_MESSAGE);
            Contentloader.setNoticeText("Fehler",Contentloader.ERROR_COLOUR);
        } else {
            if(Constants.DEMO_VERSION_ENABLED) {
                MessageBox.showMessage(null, "Funktion in Demoversion nicht verfügbar", "Hinweis", JOptionPane.INFORMATION_MESSAGE);
                Contentloader.setNoticeText("Funktion nicht verfügbar!", Contentloader.ERROR_COLOUR);
            } else {
                // A clone is added rather than pos itself, so later edits to the source position
                // do not change the new entry.
                currentPositions.add(pos.clone());
                
                // Leaves edit mode: the save and abort buttons are disabled and adding is enabled
                // again.
                btnSaveChangesPosition.setEnabled(false);
                btnSaveChangesPositionAsCopy.setEnabled(false);
                btnAbortChangesPosition.setEnabled(false);
                    if(!staticMode)
                        btnAddBillingPosition.setEnabled(true);
                    
                editPositionRow = -1;
                refreshPositions();
                Contentloader.setNoticeText("Position hinzugefügt",Contentloader.OK_COLOUR);
                // Moves the edit bean on to its next state, either the next entry or cleared
                // fields.
                beanBillingPosition.doNextOrClear();
            }
        }
    }    
    
    /**
     * Shows the contact's delivery address as the street on one line and the zip code and place on
     * the next. If there is no contact, the area keeps its old text; if the contact has no
     * delivery address, the area is cleared.
     */
    private void refreshDelieveryAdress() {
        if(currentContact != null) {
            Address delieveryAdress = ContactDAO.getDelieveryAdressByContact(currentContact);
            
            if(delieveryAdress != null) {            
                taDelieveryAddress.setText(delieveryAdress.getStreet()+"\n"+
                                           delieveryAdress.getZipcode()+" "+
                                           delieveryAdress.getPlace());
            } else {
                taDelieveryAddress.setText("");
            }
        }
    }

    public JTextArea getTaAddress() {
        return taAddress;
    }

    /**
     * Only replaces the field reference; the new area is not added to the panel by this call.
     */
    public void setTaAddress(JTextArea taAddress) {
        this.taAddress = taAddress;
    }

    public JTextArea getTaBuildingProject() {
        return taBuildingProject;
    }

    public void setTaBuildingProject(JTextArea taBuildingProject) {
        this.taBuildingProject = taBuildingProject;
    }

    public JTextArea getTaContactNotes() {
        return taContactNotes;
    }

    public void setTaContactNotes(JTextArea taContactNotes) {
        this.taContactNotes = taContactNotes;
    }

    public JTextArea getTaDelieveryAddress() {
        return taDelieveryAddress;
    }

    public void setTaDelieveryAddress(JTextArea taDelieveryAddress) {
        this.taDelieveryAddress = taDelieveryAddress;
    }

    public JTextArea getTaFooter() {
        return taFooter;
    }

    public void setTaFooter(JTextArea taFooter) {
        this.taFooter = taFooter;
    }

    public JTextArea getTaHeadtext() {
        return taHeadtext;
    }

    public void setTaHeadtext(JTextArea taHeadtext) {
        this.taHeadtext = taHeadtext;
    }

    public JTextArea getTaOwnNotes() {
        return taOwnNotes;
    }

    public void setTaOwnNotes(JTextArea taOwnNotes) {
        this.taOwnNotes = taOwnNotes;
    }

    public JTextArea getTaRecipient() {
        return taRecipient;
    }

    public void setTaRecipient(JTextArea taRecipient) {
        this.taRecipient = taRecipient;
    }

    public JTextArea getTaTextBottom() {
        return taTextBottom;
    }

    public void setTaTextBottom(JTextArea taTextBottom) {
        this.taTextBottom = taTextBottom;
    }

    public JTextArea getTaTextTop() {
        return taTextTop;
    }

    public void setTaTextTop(JTextArea taTextTop) {
        this.taTextTop = taTextTop;
    }
}
