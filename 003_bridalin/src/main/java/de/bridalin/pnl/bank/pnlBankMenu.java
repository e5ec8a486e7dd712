/*
 * Side-menu panel for banks with two left-aligned buttons, "Neu" above "Liste"; clicking either
 * replaces the right-hand content area through Contentloader with a new bank creation or bank list
 * panel. The constructor builds buttons and layout first, then swaps icons, because
 * setAlternativeIcons writes to buttons that exist only after initComponents has run.
 */
package de.bridalin.pnl.bank;

import de.bridalin.data.settings.SettingDAO;
import de.bridalin.faktura.Contentloader;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

public class pnlBankMenu extends javax.swing.JPanel {
    
    // <editor-fold defaultstate="collapsed" desc="Variable Declaration">
    private JButton btnBankList;
    private JButton btnNewBank;
    // </editor-fold>  
    
    public pnlBankMenu() {
        initComponents();
        setAlternativeIcons();
    }
    
    private void setAlternativeIcons() {
        // Any value other than "blue" keeps the default toolbar graphics assigned in
        // initComponents.
        if (SettingDAO.getIcons().getValue().equals("blue")) {
            btnBankList.setIcon(new ImageIcon(getClass().getResource("/de/bridalin/icons/alternative/list_16.png")));
            btnNewBank.setIcon(new ImageIcon(getClass().getResource("/de/bridalin/icons/alternative/new_16.png")));
        }
    }

    private void initComponents() {
        btnBankList = new JButton();
        btnNewBank = new JButton();

        btnBankList.setIcon(new ImageIcon(getClass().getResource("/toolbarButtonGraphics/general/History16.gif")));
        btnBankList.setText("Liste");
        btnBankList.setHorizontalAlignment(SwingConstants.LEFT);
        btnBankList.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btnBankListActionPerformed(evt);
            }
        });

        btnNewBank.setIcon(new ImageIcon(getClass().getResource("/toolbarButtonGraphics/general/New16.gif")));
        btnNewBank.setText("Neu");
        btnNewBank.setHorizontalAlignment(SwingConstants.LEFT);
        btnNewBank.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btnNewBankActionPerformed(evt);
            }
        });
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // Both buttons share one column between container gaps and stretch to the panel width; the
        // list button prefers 109 pixels.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(btnBankList, GroupLayout.DEFAULT_SIZE, 109, Short.MAX_VALUE)
                    .addComponent(btnNewBank, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        
        // Top to bottom: a fixed 43-pixel gap, the new button, a related gap, the list button,
        // then a trailing gap preferring 460 pixels that can grow, so the buttons stay near the
        // top.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(43, 43, 43)
                .addComponent(btnNewBank)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(btnBankList)
                .addContainerGap(460, Short.MAX_VALUE))
        );
    }

    private void btnBankListActionPerformed(ActionEvent evt) {
        // Each click builds a fresh panel instance rather than reusing an earlier one.
        Contentloader.setRightContent(new pnlBankList());
    }

    private void btnNewBankActionPerformed(ActionEvent evt) {
        Contentloader.setRightContent(new pnlBankCreation());
    }
}
