/*
 * Form for a bank's name, BLZ and BIC, with its address edited through an embedded address bean.
 * The no-argument constructor starts with a new Bank. The editing constructor chains to it, then
 * fills the fields and replaces currentBank. saveBank checks the name, saves the address first and
 * copies its id into the bank. It then copies the text fields into the bank and passes it to
 * BankDAO.save. "Speichern" stays on the form, while "Speichern und Schließen" switches to the
 * bank list only after a successful save. All feedback appears through
 * Contentloader.setNoticeText.
 */
package de.bridalin.pnl.bank;

import de.bridalin.beans.beanAddress;
import de.bridalin.data.address.AddressDAO;
import de.bridalin.data.bank.Bank;
import de.bridalin.data.bank.BankDAO;
import de.bridalin.data.settings.SettingDAO;
import de.bridalin.faktura.Contentloader;
import de.bridalin.general.EditingPopupMenu;
import de.bridalin.general.GeneralFunctions;
import de.bridalin.settings.Constants;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

/**
 * Panel zum Erstellen und Bearbeiten einer Bank samt Adresse.
 */
public class pnlBankCreation extends JPanel {

    /**
     * The same instance is passed to BankDAO.save on every later click, so repeated saves go
     * through one Bank object rather than creating new ones here.
     */
    private Bank currentBank;

    /**
     * Erstellt eine neue Bank.
     */
    public pnlBankCreation() {
        initComponents();
        setAlternativeIcons();
        currentBank = new Bank();
        // When the editing constructor chains here, this "new bank" notice is overwritten moments
        // later by the editing notice.
        Contentloader.setNoticeText("Erstelle neue Bank", Contentloader.DEFAULT_COLOUR);
    }

    /**
     * Bearbeitet die \u00fcbergebene Bank.
     */
    public pnlBankCreation(Bank bank) {
        // Runs initComponents, swaps the icons, creates a throwaway new Bank and sets the creation
        // notice. The lines below then replace the bank, header, fields and notice.
        this();
        currentBank = bank;
        lblHeader.setText("Bank bearbeiten");
        txtName.setText(GeneralFunctions.stringIsNull(bank.getName()));
        txtBcn.setText(GeneralFunctions.stringIsNull(bank.getBcn()));
        txtBic.setText(GeneralFunctions.stringIsNull(bank.getBic()));
        // The bean receives the address stored under the bank's address id. A later save writes
        // the bean's data back through the same bean.
        beanAddress.setBeanData(AddressDAO.getAddressById(bank.getAddressId()));
        Contentloader.setNoticeText("Bearbeite Bank '" + bank.getName() + "'", Contentloader.DEFAULT_COLOUR);
    }

    private void setAlternativeIcons() {
        if (SettingDAO.getIcons().getValue().equals("blue")) {
            btnSave.setIcon(new ImageIcon(getClass().getResource("/de/bridalin/icons/alternative/save_16.png")));
            btnSaveAndClose.setIcon(new ImageIcon(getClass().getResource("/de/bridalin/icons/alternative/close_16.png")));
        }
    }

    /**
     * Speichert Adresse und Bank.
     * @return false, wenn der Name fehlt
     */
    private boolean saveBank() {
        // Only the name is checked. BLZ, BIC and address may be empty. On failure nothing is
        // written, neither address nor bank.
        if (GeneralFunctions.txtIsEmpty(txtName)) {
            Contentloader.setNoticeText("Speichern fehlgeschlagen: Name fehlt", Contentloader.ERROR_COLOUR);
            return false;
        }
        // The address is saved before the bank, so the id read on the next line is taken after the
        // bean's data has been written.
        beanAddress.saveBeanDataToDatabase();
        // Links the bank to its address by id. This is the value the editing constructor later
        // uses to reload the address.
        currentBank.setAddressId(beanAddress.getBeanData().getId());
        currentBank.setName(txtName.getText());
        currentBank.setBcn(txtBcn.getText());
        currentBank.setBic(txtBic.getText());
        // After the fields are copied, the bank is passed to BankDAO.save. A brand-new bank saved
        // once is from then on handled like an edited one.
        BankDAO.save(currentBank);
        // Switches the header to edit mode after the first save, matching the fact that
        // currentBank is now the saved bank.
        lblHeader.setText("Bank bearbeiten");
        // The green success notice uses the name just copied from txtName.
        Contentloader.setNoticeText("'" + currentBank.getName() + "' erfolgreich gespeichert", Contentloader.OK_COLOUR);
        return true;
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        editingPopupMenu = new EditingPopupMenu();
        lblHeader = new JLabel();
        btnSave = new JButton();
        btnSaveAndClose = new JButton();
        pnlData = new JPanel();
        lblName = new JLabel();
        txtName = new JTextField();
        lblBcn = new JLabel();
        txtBcn = new JTextField();
        lblBic = new JLabel();
        txtBic = new JTextField();
        pnlAddress = new JPanel();
        beanAddress = new beanAddress();

        // The panel and both titled sub-panels are painted white, so the form shows one uniform
        // background.
        setBackground(new Color(255, 255, 255));

        lblHeader.setFont(new Font("Tahoma", 0, 24)); // NOI18N
        lblHeader.setForeground(Constants.MAIN_COLOR);
        lblHeader.setText("Neue Bank");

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

        pnlData.setBackground(new Color(255, 255, 255));
        pnlData.setBorder(BorderFactory.createTitledBorder("Daten"));

        lblName.setText("Name der Bank:");
        // One shared editing popup menu serves all three text fields.
        txtName.setComponentPopupMenu(editingPopupMenu);
        lblBcn.setText("BLZ:");
        txtBcn.setComponentPopupMenu(editingPopupMenu);
        lblBic.setText("BIC:");
        txtBic.setComponentPopupMenu(editingPopupMenu);

        GroupLayout pnlDataLayout = new GroupLayout(pnlData);
        pnlData.setLayout(pnlDataLayout);
        // Labels form one column, followed by an 18 px gap and the fields column. The name field
        // prefers 300 px and can grow, and the other fields follow that column's width.
        pnlDataLayout.setHorizontalGroup(
            pnlDataLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(pnlDataLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(pnlDataLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(lblName)
                    .addComponent(lblBcn)
                    .addComponent(lblBic))
                .addGap(18, 18, 18)
                .addGroup(pnlDataLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(txtName, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
                    .addComponent(txtBcn)
                    .addComponent(txtBic))
                .addContainerGap())
        );
        pnlDataLayout.setVerticalGroup(
            pnlDataLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(pnlDataLayout.createSequentialGroup()
                .addGroup(pnlDataLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lblName)
                    .addComponent(txtName, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(pnlDataLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lblBcn)
                    .addComponent(txtBcn, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(pnlDataLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lblBic)
                    .addComponent(txtBic, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );

        pnlAddress.setBackground(new Color(255, 255, 255));
        pnlAddress.setBorder(BorderFactory.createTitledBorder("Adresse"));
        beanAddress.setBackground(new Color(255, 255, 255));

        GroupLayout pnlAddressLayout = new GroupLayout(pnlAddress);
        pnlAddress.setLayout(pnlAddressLayout);
        // The address bean stretches horizontally with its titled panel.
        pnlAddressLayout.setHorizontalGroup(
            pnlAddressLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(pnlAddressLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(beanAddress, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        pnlAddressLayout.setVerticalGroup(
            pnlAddressLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(pnlAddressLayout.createSequentialGroup()
                .addComponent(beanAddress, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // The header sits on the left. A flexible gap pushes both save buttons to the right edge
        // of the same row.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(pnlData, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(pnlAddress, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(lblHeader)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(btnSave)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(btnSaveAndClose)))
                .addContainerGap())
        );
        // The final flexible container gap absorbs extra height and keeps the header, data and
        // address blocks at the top.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lblHeader)
                    .addComponent(btnSave)
                    .addComponent(btnSaveAndClose))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(pnlData, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(pnlAddress, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }// </editor-fold>//GEN-END:initComponents

    private void btnSaveActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnSaveActionPerformed
        // The return value is ignored here. A missing name is already reported as an error notice
        // by saveBank.
        saveBank();
    }//GEN-LAST:event_btnSaveActionPerformed

    private void btnSaveAndCloseActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnSaveAndCloseActionPerformed
        // The panel switches to the bank list only when saving succeeded. With a missing name the
        // form stays open, showing its entries and the error notice.
        if (saveBank()) {
            Contentloader.setRightContent(new pnlBankList());
        }
    }//GEN-LAST:event_btnSaveAndCloseActionPerformed

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private beanAddress beanAddress;
    private JButton btnSave;
    private JButton btnSaveAndClose;
    private EditingPopupMenu editingPopupMenu;
    private JLabel lblBcn;
    private JLabel lblBic;
    private JLabel lblHeader;
    private JLabel lblName;
    private JPanel pnlAddress;
    private JPanel pnlData;
    private JTextField txtBcn;
    private JTextField txtBic;
    private JTextField txtName;
    // End of variables declaration//GEN-END:variables
}
