/*
 * Side menu panel with two buttons: one shows the print template management in the right content
 * area, the other opens a modal dialog for a new text block and then shows that management panel.
 * initComponents builds and lays out the buttons with their default icons, and setAlternativeIcons
 * may then replace both icons depending on an icon setting.
 */
package de.bridalin.pnl.printmodel;

import de.bridalin.data.settings.SettingDAO;
import de.bridalin.dlg.printmodel.dlgCreatePrintmodelText;
import de.bridalin.faktura.Contentloader;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

/**
 * Men\u00fc zu den Druckvorlagen und Textbausteinen
 */
public class pnlPrintmodelMenu extends JPanel {

    /**
     * initComponents must run first because it creates the buttons; setAlternativeIcons would fail
     * on null fields before that.
     */
    public pnlPrintmodelMenu() {
        initComponents();
        setAlternativeIcons();
    }

    private void setAlternativeIcons() {
        // Only the exact value "blue" swaps in the alternative icons; any other value leaves the
        // toolbar icons set in initComponents.
        if (SettingDAO.getIcons().getValue().equals("blue")) {
            btnPrintmodelList.setIcon(new ImageIcon(getClass().getResource("/de/bridalin/icons/alternative/list_16.png"))); // NOI18N
            btnNewTextblock.setIcon(new ImageIcon(getClass().getResource("/de/bridalin/icons/alternative/new_16.png"))); // NOI18N
        }
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        btnPrintmodelList = new JButton();
        btnNewTextblock = new JButton();

        btnPrintmodelList.setIcon(new ImageIcon(getClass().getResource("/toolbarButtonGraphics/general/History16.gif"))); // NOI18N
        btnPrintmodelList.setText("Liste");
        btnPrintmodelList.setHorizontalAlignment(SwingConstants.LEFT);
        btnPrintmodelList.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnPrintmodelListActionPerformed(evt);
            }
        });

        btnNewTextblock.setIcon(new ImageIcon(getClass().getResource("/toolbarButtonGraphics/general/New16.gif"))); // NOI18N
        btnNewTextblock.setText("Textbaustein");
        btnNewTextblock.setToolTipText("Neuen Textbaustein erstellen");
        btnNewTextblock.setHorizontalAlignment(SwingConstants.LEFT);
        btnNewTextblock.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnNewTextblockActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // Both buttons share one column between container gaps and stretch to the panel width; the
        // list button asks for a preferred width of 109 pixels.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(btnPrintmodelList, GroupLayout.DEFAULT_SIZE, 109, Short.MAX_VALUE)
                    .addComponent(btnNewTextblock, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        // Stacks the buttons under a fixed 43-pixel top gap with the platform's related spacing
        // between them; the bottom gap prefers 460 pixels and can grow, so extra height goes below
        // the buttons.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(43, 43, 43)
                .addComponent(btnPrintmodelList)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(btnNewTextblock)
                .addContainerGap(460, Short.MAX_VALUE))
        );
    }// </editor-fold>//GEN-END:initComponents

    private void btnPrintmodelListActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnPrintmodelListActionPerformed
        // Each click builds a new management panel rather than reusing one.
        Contentloader.setRightContent(new pnlPrintmodelManagement());
    }//GEN-LAST:event_btnPrintmodelListActionPerformed

    private void btnNewTextblockActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnNewTextblockActionPerformed
        // Modal dialog without an owner: setVisible blocks until it closes, so the next line runs
        // only afterwards.
        dlgCreatePrintmodelText dlg = new dlgCreatePrintmodelText(null, true);
        dlg.setVisible(true);
        // Rebuilds the management panel after the dialog closes, whether or not a text block was
        // created.
        Contentloader.setRightContent(new pnlPrintmodelManagement());
    }//GEN-LAST:event_btnNewTextblockActionPerformed

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton btnNewTextblock;
    /**
     * Both button fields stay null until initComponents assigns them.
     */
    private JButton btnPrintmodelList;
    // End of variables declaration//GEN-END:variables
}
