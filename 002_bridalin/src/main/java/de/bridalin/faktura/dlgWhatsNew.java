/*
 * Shows a news dialog whose main area loads an HTML page from the web, with a fallback text if
 * loading fails, plus a checkbox that decides whether the dialog is always shown. The constructor
 * builds the layout and centers the window. It then puts the page viewer into pnlMain, reads the
 * show_whatsnew_window setting into the checkbox, and swaps in an alternative close icon when the
 * icon setting asks for it. Pressing OK writes the checkbox back to that setting as "1" or "0",
 * saves it and disposes the dialog. Clicking the label opens the home page through
 * GeneralFunctions.browse.
 */
package de.bridalin.faktura;

import de.bridalin.data.settings.Setting;
import de.bridalin.data.settings.SettingDAO;
import de.bridalin.general.GeneralFunctions;
import de.bridalin.settings.Constants;
import de.bridalin.util.RFEUtil;

import java.awt.BorderLayout;
import java.io.IOException;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.LayoutStyle;

public class dlgWhatsNew extends javax.swing.JDialog {

    /**
     * Appended to a fixed prefix when the constructor sets the window title.
     */
    private static final String WINDOW_TITLE = "Was gibt es Neues bei/zu SigmaFaktura";
    private JButton btnAboutClose;
    private JCheckBox chkWhatsNew;
    private JPanel jPanel1;
    private JSeparator jSeparator1;
    private JLabel lblAboutUrl;
    /**
     * Holds the scrollable page viewer. Its BorderLayout places the single child added in
     * loadWhatsNewSite in the center, where it fills the panel.
     */
    private JPanel pnlMain;

    /**
     * Creates new form dlgWhatsNew
     */
    public dlgWhatsNew(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        // initComponents creates pnlMain and packs the dialog. loadWhatsNewSite needs that panel
        // to exist, and centering needs the packed size.
        initComponents();

        // Uses the size left by pack, which cannot be below the 1100 by 650 minimum set in
        // initComponents.
        this.setLocation(RFEUtil.getCenteringPosition(getWidth(), getHeight()));

        // The viewer is added after pack has run and no second pack follows, so it takes the space
        // pnlMain already has instead of changing the dialog size.
        loadWhatsNewSite();

        this.setResizable(false);
        setTitle("SigmaFaktura :: " + dlgWhatsNew.WINDOW_TITLE);
        this.setIconImage(Constants.APP_ICON);

        Setting showWhatsNew = SettingDAO.getSetting(
                "show_whatsnew_window",
                "Whatsnew-Fenster immer anzeigen oder...",
                "1");
        // Only a stored "1", ignoring case, ticks the box; every other value clears it.
        if (showWhatsNew.getValue().equalsIgnoreCase("1")) {
            this.chkWhatsNew.setSelected(true);
        } else {
            this.chkWhatsNew.setSelected(false);
        }

        // Runs after the components exist. With any icon setting other than "blue", the close
        // button keeps no icon.
        setAlternativeIcons();
    }

    /**
     * Loads the news page into the main panel, or shows a fallback text if it cannot be loaded.
     */
    private void loadWhatsNewSite() {
        JEditorPane jep = new JEditorPane();
        jep.setEditable(false);
        try {
            jep.setPage("http://www.invoice-app.example/update/whatsnew.html");
        } catch (IOException e) {
            e.printStackTrace();
            jep.setContentType("text/html");
            jep.setText("<html>Die Seite konnte nicht geladen werden."
                    + " Eventuell ein Problem mit der Internetverbindung<br>"
                    + "Versuchen Sie es später erneut oder besuchen Sie:<br>"
                    + "<a href=http://www.invoice-app.example/>http://www.invoice-app.example/</a></html>");
        }

        // Wrapping the pane in a scroll pane lets a long page scroll inside the fixed-size dialog.
        JScrollPane scrollPane = new JScrollPane(jep);
        pnlMain.add(scrollPane);
    }

    private void setAlternativeIcons() {
        // Compares case-sensitively with "blue"; only then is the cancel image from the
        // alternative icon folder loaded from the classpath onto the close button.
        if (SettingDAO.getIcons().getValue().equals("blue")) {
            btnAboutClose.setIcon(new ImageIcon(
                    getClass().getResource("/de/bridalin/icons/alternative/cancel_16.png")));
        }
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    //<editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        btnAboutClose = new JButton();
        jSeparator1 = new JSeparator();
        pnlMain = new JPanel();
        jPanel1 = new JPanel();
        lblAboutUrl = new JLabel();
        chkWhatsNew = new JCheckBox();

        // Closing from the title bar only disposes the dialog and skips the OK handler, so the
        // checkbox state is saved only through OK.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        // Guarantees the dialog is at least 1100 by 650 px after pack, whatever the layout's
        // preferred sizes come to.
        setMinimumSize(new java.awt.Dimension(1100, 650));

        btnAboutClose.setText("OK");
        btnAboutClose.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnAboutCloseActionPerformed(evt);
            }
        });

        pnlMain.setLayout(new BorderLayout());

        lblAboutUrl.setForeground(new java.awt.Color(0, 0, 255));
        lblAboutUrl.setText("Ältere Neuigkeiten siehe: https://invoice-app.example/");
        lblAboutUrl.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        lblAboutUrl.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                lblAboutUrlMouseClicked(evt);
            }
        });

        chkWhatsNew.setText("Diesen Hinweis immer anzeigen (ansonsten nur nach Update-Installation bzw. bei wichtigen Neuerungen)");
        chkWhatsNew.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                chkWhatsNewActionPerformed(evt);
            }
        });

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        // The lower panel stacks the link label, fixed at 541 px wide and 18 px tall, above the
        // checkbox, fixed at 788 px wide.
        jPanel1Layout.setHorizontalGroup(
                jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(lblAboutUrl, GroupLayout.PREFERRED_SIZE, 541, GroupLayout.PREFERRED_SIZE)
                        .addComponent(chkWhatsNew, GroupLayout.PREFERRED_SIZE, 788, GroupLayout.PREFERRED_SIZE)
        );
        jPanel1Layout.setVerticalGroup(
                jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                                .addGap(1, 1, 1)
                                .addComponent(lblAboutUrl, GroupLayout.PREFERRED_SIZE, 18, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(chkWhatsNew)
                                .addContainerGap())
        );

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // pnlMain spans the full width and grows with the dialog. Below it the separator also
        // spans the width, and the bottom row holds the lower panel on the left, a gap of at least
        // 54 px, then the 59 px OK button with 15 px to its right.
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                        .addGroup(layout.createSequentialGroup()
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addGroup(layout.createSequentialGroup()
                                                .addContainerGap()
                                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                        .addComponent(jSeparator1)
                                                        .addGroup(layout.createSequentialGroup()
                                                                .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 54, Short.MAX_VALUE)
                                                                .addComponent(btnAboutClose, GroupLayout.PREFERRED_SIZE, 59, GroupLayout.PREFERRED_SIZE)
                                                                .addGap(15, 15, 15))))
                                        .addComponent(pnlMain, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                .addContainerGap())
        );
        // pnlMain prefers 166 px and takes all extra height. Below it come a 10 px separator and
        // then the bottom row, where the panel and button align on their lower edges, with a 5 px
        // bottom margin.
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addComponent(pnlMain, GroupLayout.DEFAULT_SIZE, 166, Short.MAX_VALUE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(jSeparator1, GroupLayout.PREFERRED_SIZE, 10, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                        .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(btnAboutClose))
                                .addGap(5, 5, 5))
        );

        pack();
    }//</editor-fold>//GEN-END:initComponents

    /**
     * Reads the checkbox first, then fetches the setting with the same key, description and
     * default as the constructor so that the same entry is updated.
     */
    private void btnAboutCloseActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnAboutCloseActionPerformed
        boolean alwaysShowMe = chkWhatsNew.isSelected();

        Setting showWhatsNew = SettingDAO.getSetting(
                "show_whatsnew_window",
                "Whatsnew-Fenster immer anzeigen oder...",
                "1");

        // Ticked saves "1" and unticked saves "0", matching the case-insensitive "1" test in the
        // constructor.
        showWhatsNew.setValue(alwaysShowMe ? "1" : "0");

        SettingDAO.save(showWhatsNew);

        // Disposes only after the save call has returned, so the choice is written before the
        // window goes away.
        dispose();
    }//GEN-LAST:event_btnAboutCloseActionPerformed

    private void lblAboutUrlMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_lblAboutUrlMouseClicked
        // Opens the home page through GeneralFunctions.browse; the address is fixed here and is
        // not read from the label text.
        GeneralFunctions.browse("http://www.invoice-app.example/");
    }//GEN-LAST:event_lblAboutUrlMouseClicked

    private void chkWhatsNewActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_chkWhatsNewActionPerformed
    }//GEN-LAST:event_chkWhatsNewActionPerformed

}
