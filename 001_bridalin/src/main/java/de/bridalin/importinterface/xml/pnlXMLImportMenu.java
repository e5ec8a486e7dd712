/*
 * Builds a side menu panel with one button that swaps the right-hand content area for an import
 * overview panel. The constructor first runs initComponents, which creates the inner jPanel1,
 * gives both panels the menu colour and a GroupLayout, and only then runs ladeMenu, which needs
 * jPanel1 to exist. ladeMenu fills jPanel1 with the button on top and an empty filler panel below
 * it.
 */
package de.bridalin.importinterface.xml;

import de.bridalin.faktura.Contentloader;
import de.bridalin.faktura.MenuButton;
import de.bridalin.settings.Constants;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;

public class pnlXMLImportMenu extends JPanel {

    public pnlXMLImportMenu() {
        initComponents();
        ladeMenu();
    }

    private void ladeMenu() {
        // Replaces the GroupLayout that initComponents put on jPanel1, so its 140 by 553 gaps no
        // longer size jPanel1's children; only the outer layout still places jPanel1 itself.
        jPanel1.setLayout(new GridBagLayout());
        // One constraints object serves both children; GridBagLayout copies the constraints when a
        // component is added, so the changes after the button is added only affect the filler.
        GridBagConstraints c = new GridBagConstraints();
        c.fill = GridBagConstraints.HORIZONTAL;
        c.weighty = 0.05d;
        c.weightx = 0.5d;
        // ipady is never reset, so the filler below also gets the 20 pixels of extra height.
        c.ipady = 20;
        c.gridx = 0;
        c.gridy = 0;
        MenuButton b = new MenuButton("<html>Daten aus Lexware<br>importieren</html>", 15);
        b.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                // Each click builds a new overview panel instead of reusing an earlier one.
                Contentloader.setRightContent(new pnlLexwareImportOverview());
            }
        });
        this.jPanel1.add(b, c);

        // The filler's weighty of 0.8 against the button's 0.05 gives it most of the spare height,
        // which keeps the button at the top instead of centred.
        JPanel p = new JPanel();
        p.setBackground(Constants.MENU_COLOR);

        c.gridy = 1;
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.weightx = 1.0d;
        c.weighty = 0.8d;
        this.jPanel1.add(p, c);

        this.jPanel1.repaint();
    }

    @SuppressWarnings("unchecked")

    private void initComponents() {

        jPanel1 = new JPanel();

        setBackground(Constants.MENU_COLOR);
        // The 575 pixel minimum height fits the outer container gaps plus the 553 pixel gap given
        // to jPanel1.
        setMinimumSize(new java.awt.Dimension(160, 575));

        jPanel1.setBackground(Constants.MENU_COLOR);

        javax.swing.GroupLayout jPanel1Layout = new javax.swing.GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
                jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGap(0, 140, Short.MAX_VALUE)
        );
        jPanel1Layout.setVerticalGroup(
                jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGap(0, 553, Short.MAX_VALUE)
        );

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(jPanel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addContainerGap())
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(jPanel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addContainerGap())
        );
    }

    private javax.swing.JPanel jPanel1;
}
