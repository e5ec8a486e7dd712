/*
 * A panel for one bank record in the contact-creation panel, showing the bank, account number,
 * IBAN and a default flag. It keeps the Bankdata object it was given and changes that object in
 * place. A bank choice and the default flag are written to it as soon as they change, while the
 * two text fields are copied back only in getBeanData. Marking the record as default is passed to
 * the parent panel, and setDefaultdata changes the checkbox with its listener muted so the change
 * does not call back into the parent. Removing the record is also passed to the parent.
 */
package de.bridalin.beans;

import de.bridalin.data.bank.Bank;
import de.bridalin.data.bank.BankDAO;
import de.bridalin.data.bank.Bankdata;
import de.bridalin.data.bank.BankdataDAO;
import de.bridalin.data.contact.Contact;
import de.bridalin.dlg.bank.dlgSearchBank;
import de.bridalin.general.EditingPopupMenu;
import de.bridalin.general.GeneralFunctions;
import de.bridalin.pnl.contact.pnlContactCreation;

import java.awt.Dimension;
import java.awt.event.ItemEvent;

import javax.swing.GroupLayout;
import javax.swing.LayoutStyle;

/**
 * Bean einer Bankverbindung (Bank, Kontonummer, IBAN) in der Kontakt-Erstellung.
 */
public class beanBankdata extends javax.swing.JPanel {

    /**
     * This is the same instance passed to the constructor or setBeanData, not a copy. It must be
     * non-null before getBeanData, setDefaultdata or the event handlers run.
     */
    private Bankdata currentBankdata = null;
    private pnlContactCreation parentPanel = null;
    /**
     * This is true only while setDefaultdata sets the checkbox. It makes the item listener ignore
     * the event that the code itself causes, so the parent is not asked again to make this record
     * the default.
     */
    private boolean blockItemChangeEvents = false;

    /**
     * The components must exist before setBeanData fills them. The data must be non-null, because
     * setBeanData calls data.getBankId() right away.
     */
    public beanBankdata(pnlContactCreation parentPanel, Bankdata data) {
        initComponents();
        this.parentPanel = parentPanel;
        setBeanData(data);

        // The size is measured after the data is filled in and then fixed as preferred, minimum
        // and maximum. The parent layout therefore can neither stretch nor shrink the bean.
        Dimension dimension = new Dimension(this.getPreferredSize().width, this.getPreferredSize().height);
        this.setPreferredSize(dimension);
        this.setMaximumSize(dimension);
        this.setMinimumSize(dimension);
        this.setBorder(javax.swing.BorderFactory.createEtchedBorder());
    }

    /**
     * If BankDAO finds no bank for the stored id, the bank field stays empty. The default flag
     * goes through setDefaultdata, so loading a default record does not fire the listener's call
     * to the parent.
     */
    public void setBeanData(Bankdata data) {
        currentBankdata = data;
        Bank bank = BankDAO.getBankById(data.getBankId());
        txtBank.setText(bank != null ? bank.toString() : "");
        txtAccountnumber.setText(GeneralFunctions.stringIsNull(data.getAccountnumber()));
        txtIban.setText(GeneralFunctions.stringIsNull(data.getIban()));
        setDefaultdata(data.isDefaultData());
    }

    /**
     * Only the two editable fields are copied here, because the bank id and the default flag are
     * already stored in the object when they change. The same instance is returned, so the caller
     * sees the updated fields.
     */
    public Bankdata getBeanData() {
        currentBankdata.setAccountnumber(txtAccountnumber.getText());
        currentBankdata.setIban(txtIban.getText());
        return currentBankdata;
    }

    /**
     * The contact's id is written into the record before saving, which links the bank record to
     * that contact.
     */
    public void saveBeanDataToDatabase(Contact contact) {
        Bankdata beanData = getBeanData();
        beanData.setContactId(contact.getId());
        BankdataDAO.save(beanData);
    }

    /**
     * The flag is set on both the record and the checkbox. The block flag surrounds setSelected
     * because the listener runs during that call.
     */
    public void setDefaultdata(boolean defaultData) {
        blockItemChangeEvents = true;
        currentBankdata.setDefaultData(defaultData);
        chkDefaultBankdata.setSelected(defaultData);
        blockItemChangeEvents = false;
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        editingPopupMenu = new EditingPopupMenu();
        lblBank = new javax.swing.JLabel();
        txtBank = new javax.swing.JTextField();
        lblAccountnumber = new javax.swing.JLabel();
        txtAccountnumber = new javax.swing.JTextField();
        lblIban = new javax.swing.JLabel();
        txtIban = new javax.swing.JTextField();
        chkDefaultBankdata = new javax.swing.JCheckBox();
        btnChooseBank = new javax.swing.JButton();
        btnDeleteBankdata = new javax.swing.JButton();

        lblBank.setText("Bank:");

        // The bank can change only through the choose button, which updates the bank id and this
        // text together.
        txtBank.setEditable(false);

        lblAccountnumber.setText("Kontonummer:");

        txtAccountnumber.setComponentPopupMenu(editingPopupMenu);

        lblIban.setText("IBAN:");

        txtIban.setComponentPopupMenu(editingPopupMenu);

        chkDefaultBankdata.setText("voreingestellte Bankverbindung");
        chkDefaultBankdata.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                chkDefaultBankdataItemStateChanged(evt);
            }
        });

        btnChooseBank.setText("Bank w\u00e4hlen...");
        btnChooseBank.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnChooseBankActionPerformed(evt);
            }
        });

        btnDeleteBankdata.setText("Entfernen");
        btnDeleteBankdata.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnDeleteBankdataActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(lblBank)
                    .addComponent(lblAccountnumber)
                    .addComponent(lblIban))
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(txtBank, GroupLayout.DEFAULT_SIZE, 330, Short.MAX_VALUE)
                    .addComponent(txtAccountnumber)
                    .addComponent(txtIban)
                    .addComponent(chkDefaultBankdata))
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addComponent(btnChooseBank, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(btnDeleteBankdata, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lblBank)
                    .addComponent(txtBank, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(btnChooseBank))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lblAccountnumber)
                    .addComponent(txtAccountnumber, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(btnDeleteBankdata))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lblIban)
                    .addComponent(txtIban, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(chkDefaultBankdata)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }// </editor-fold>//GEN-END:initComponents

    private void btnChooseBankActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnChooseBankActionPerformed
        // getLastSelection is read as soon as setVisible returns. A null result, for example when
        // nothing was picked, leaves the current bank unchanged.
        dlgSearchBank dlg = new dlgSearchBank(null, true);
        dlg.setVisible(true);
        Bank bank = dlg.getLastSelection();
        if (bank != null) {
            currentBankdata.setBankId(bank.getId());
            txtBank.setText(bank.toString());
        }
    }//GEN-LAST:event_btnChooseBankActionPerformed

    private void btnDeleteBankdataActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnDeleteBankdataActionPerformed
        // The parent owns the list of bank beans, so it also removes this one.
        parentPanel.removePanel(this);
    }//GEN-LAST:event_btnDeleteBankdataActionPerformed

    private void chkDefaultBankdataItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_chkDefaultBankdataItemStateChanged
        // The listener reacts only to user clicks. Selecting hands over to the parent, which
        // controls the default across all records. Deselecting only clears the flag on this
        // record.
        if (!blockItemChangeEvents) {
            if (evt.getStateChange() == ItemEvent.SELECTED) {
                parentPanel.setDefaultBankdata(this);
            } else if (evt.getStateChange() == ItemEvent.DESELECTED) {
                currentBankdata.setDefaultData(false);
            }
        }
    }//GEN-LAST:event_chkDefaultBankdataItemStateChanged

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton btnChooseBank;
    private javax.swing.JButton btnDeleteBankdata;
    private javax.swing.JCheckBox chkDefaultBankdata;
    private EditingPopupMenu editingPopupMenu;
    private javax.swing.JLabel lblAccountnumber;
    private javax.swing.JLabel lblBank;
    private javax.swing.JLabel lblIban;
    private javax.swing.JTextField txtAccountnumber;
    private javax.swing.JTextField txtBank;
    private javax.swing.JTextField txtIban;
    // End of variables declaration//GEN-END:variables
}
