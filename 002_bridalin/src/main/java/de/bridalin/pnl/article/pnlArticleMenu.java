/*
 * Side menu for articles. Its two buttons replace the right-hand content area through
 * Contentloader.setRightContent, one with a fresh article creation panel and one with a fresh
 * article list. The buttons first get icons from the classpath toolbar graphics. When the icon
 * setting's value is exactly "blue", setAlternativeIcons swaps in alternative icons.
 */
package de.bridalin.pnl.article;

import de.bridalin.data.settings.SettingDAO;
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
 * Men\u00fc zu den Artikeln
 */
public class pnlArticleMenu extends JPanel {

    public pnlArticleMenu() {
        initComponents();
        // Must follow initComponents, because it changes the icons of buttons created there.
        setAlternativeIcons();
    }

    private void setAlternativeIcons() {
        // The comparison is case-sensitive. Any value other than exactly "blue" keeps the default
        // toolbar icons.
        if (SettingDAO.getIcons().getValue().equals("blue")) {
            // The icons are resolved as absolute classpath resources, so they load independently
            // of the working directory, unlike the file-path icons used in the dialogs.
            btnArticleList.setIcon(new ImageIcon(getClass().getResource("/de/bridalin/icons/alternative/list_16.png"))); // NOI18N
            btnNewArticle.setIcon(new ImageIcon(getClass().getResource("/de/bridalin/icons/alternative/new_16.png"))); // NOI18N
        }
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        btnNewArticle = new JButton();
        btnArticleList = new JButton();

        btnNewArticle.setIcon(new ImageIcon(getClass().getResource("/toolbarButtonGraphics/general/New16.gif"))); // NOI18N
        btnNewArticle.setText("Neu");
        btnNewArticle.setHorizontalAlignment(SwingConstants.LEFT);
        btnNewArticle.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnNewArticleActionPerformed(evt);
            }
        });

        btnArticleList.setIcon(new ImageIcon(getClass().getResource("/toolbarButtonGraphics/general/History16.gif"))); // NOI18N
        btnArticleList.setText("Liste");
        btnArticleList.setHorizontalAlignment(SwingConstants.LEFT);
        btnArticleList.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnArticleListActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // Both buttons share one column and stretch to the same width. btnNewArticle's preferred
        // width of 109 px sets the column's preferred width.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(btnNewArticle, GroupLayout.DEFAULT_SIZE, 109, Short.MAX_VALUE)
                    .addComponent(btnArticleList, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        // 43 px sit above the buttons, and the bottom gap of at least 460 px keeps them pinned to
        // the top of a tall menu.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(43, 43, 43)
                .addComponent(btnNewArticle)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(btnArticleList)
                .addContainerGap(460, Short.MAX_VALUE))
        );
    }// </editor-fold>//GEN-END:initComponents

    private void btnNewArticleActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnNewArticleActionPerformed
        // A new panel is created on every click, so no entries from an earlier creation panel
        // carry over.
        Contentloader.setRightContent(new pnlArticleCreation());
    }//GEN-LAST:event_btnNewArticleActionPerformed

    private void btnArticleListActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnArticleListActionPerformed
        // The list is rebuilt as a new panel on each click, so it reflects the state at that
        // moment.
        Contentloader.setRightContent(new pnlArticleList());
    }//GEN-LAST:event_btnArticleListActionPerformed

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton btnArticleList;
    private JButton btnNewArticle;
    // End of variables declaration//GEN-END:variables
}
