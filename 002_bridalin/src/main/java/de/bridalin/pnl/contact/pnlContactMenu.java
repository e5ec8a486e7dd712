package de.bridalin.pnl.contact;

import de.bridalin.faktura.Contentloader;
import de.bridalin.faktura.MenuButton;
import de.bridalin.pnl.masterdata.pnlMasterdataMenu;
import de.bridalin.pnl.masterdata.pnlMasterdataOverview;
import de.bridalin.settings.Constants;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;

public class pnlContactMenu extends JPanel {

    private int contactTypeId;

    public pnlContactMenu(int contactTypeId) {
        initComponents();
        ladeMenu();
        this.contactTypeId = contactTypeId;
    }

    private void ladeMenu() {
        jPanel1.setLayout(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        c.fill = GridBagConstraints.HORIZONTAL;
        c.weighty = 0.05;
        c.weightx = 0.5;
        c.ipady = 20;
        c.gridx = 0;
        c.gridy = 0;

        MenuButton b = new MenuButton("Neu", 15);
        b.setIcon(new ImageIcon("./images/icons/blue/neu.png"));
        b.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                Contentloader.setRightContent(new pnlContactCreation(contactTypeId, false));
            }
        });
        jPanel1.add(b, c);

        c.gridy = 1;
        b = new MenuButton("Liste", 15);
        b.setIcon(new ImageIcon("./images/icons/blue/liste.png"));
        b.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                Contentloader.setRightContent(new pnlContactManagement(contactTypeId));
            }
        });
        jPanel1.add(b, c);

        c.gridy = 2;
        b = new MenuButton("Übersicht", 15);
        b.setIcon(new ImageIcon("./images/icons/blue/uebersicht.png"));
        b.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                Contentloader.setRightContent(new pnlContactOverview(contactTypeId));
            }
        });
        jPanel1.add(b, c);

        JPanel p = new JPanel();
        p.setBackground(Constants.MENU_COLOR);
        c.gridy = 3;
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.weightx = 1;
        c.weighty = 0.8;
        jPanel1.add(p, c);
        jPanel1.repaint();

        jPanel2.setLayout(new GridBagLayout());
        b = new MenuButton("Zurück", 15);
        b.setIcon(new ImageIcon("./images/icons/blue/pfeilRechts.png"));
        b.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                Contentloader.setContent(new pnlMasterdataMenu(), new pnlMasterdataOverview());
            }
        });
        c.gridy = 0;
        c.weighty = 0.05;
        jPanel2.add(b, c);
    }

    private JPanel jPanel1;
    private JPanel jPanel2;

    private void initComponents() {
        jPanel1 = new JPanel();
        jPanel2 = new JPanel();

        setBackground(Constants.MENU_COLOR);
        setMinimumSize(new Dimension(160, 575));

        jPanel1.setBackground(Constants.MENU_COLOR);

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 140, Short.MAX_VALUE)
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 496, Short.MAX_VALUE)
        );

        jPanel2.setBackground(Constants.MENU_COLOR);

        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 0, Short.MAX_VALUE)
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 46, Short.MAX_VALUE)
        );

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );
    }
}
