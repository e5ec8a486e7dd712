/*
 * Shows a help dialog for document management: a top panel of blue, hand-cursor labels that act as
 * links, and below it an HTML text box that displays one help page at a time. The constructor
 * builds and packs the components, then positions the dialog and loads index.html as the start
 * page. Each label's mouse listener forwards to a private handler. Every handler replaces the text
 * box content with a different HTML resource from this class's package, so the text box is the
 * only state the links share. The close button and the window's close box both dispose the dialog.
 */
package de.bridalin.dlg.help.ordermenu;

import de.bridalin.beans.beanHTMLTextbox;
import de.bridalin.settings.Constants;
import de.bridalin.util.RFEUtil;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;
import javax.swing.border.TitledBorder;

/**
 * Extends JDialog so it can be owned by a frame and run modal or modeless; every field it uses is
 * created in initComponents, so nothing may touch the fields before that call.
 */
public class dlgOrderMenuHelp extends JDialog {

    /** Die Fenster-Bezeichnung */
    public static final String WINDOW_TITLE = "Hilfe :: Dokumentverwaltung" ;
    
    /** Erzeugt einen neuen Hilfedialog zur Dokumentverwaltung */
    public dlgOrderMenuHelp(final Frame parent, final boolean modal) {
        // With modal set to true, setVisible blocks the caller until the dialog is disposed; with
        // false, the rest of the application stays usable while the help is open.
        super(parent, modal);
        // Must come first: it creates every field, including the text box used below, and ends
        // with pack(), which gives the dialog the real width and height that the position call
        // reads. Called later, getWidth() and getHeight() would still return 0 and the text box
        // field would still be null.
        initComponents();
        
        setTitle("SigmaFaktura :: Hilfe :: Dokumentverwaltung") ;
        setIconImage(Constants.APP_ICON);
        // The position is computed from the packed width and height, so a change to the layouts in
        // initComponents moves the dialog accordingly without any edit here.
        setLocation(RFEUtil.getCenteringPosition(getWidth(), getHeight()));
        // Set after pack(), so the packed size is not reduced by it; it only stops the user from
        // shrinking the dialog below 400 by 200 pixels.
        setMinimumSize(new Dimension(400, 200));  //minimale Dialoggröße in Pixeln
        
        // The field beanHTMLTextbox has the same name as its class, and in an expression like this
        // Java resolves the simple name to the field, so the call goes to the instance created in
        // initComponents. getResourceAsStream looks up index.html relative to this class's package
        // and returns null if it is absent; every link handler below uses the same lookup.
        beanHTMLTextbox.setHTMLFile(dlgOrderMenuHelp.class.getResourceAsStream("index.html")) ;
    }

    /** Diese Methode wird innerhalb des Konstruktors aufgerufen, um 
     * das Formular zu initialisieren.
     * WARNUNG: Verändern Sie nicht diesen Quelltext !
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        // All components are created before any is configured, because the layout code further
        // down refers to each of them through its field.
        pnlDlgContent = new JPanel();
        jPanel1 = new JPanel();
        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        linkMenuList = new JLabel();
        linkMenuNewAndCopy = new JLabel();
        linkMenuNew = new JLabel();
        linkMenuOverview = new JLabel();
        linkTabData = new JLabel();
        linkTabPositions = new JLabel();
        linkTabLinkBillings = new JLabel();
        linkTabTotal = new JLabel();
        linkTabTextblocks = new JLabel();
        linkTabNotice = new JLabel();
        linkTabDunning = new JLabel();
        btnClose = new JButton();
        jPanel2 = new JPanel();
        // After new, the name denotes the class, so this line constructs the text box and stores
        // it in the field of the same name.
        beanHTMLTextbox = new beanHTMLTextbox();

        // Closing through the window frame disposes the dialog, the same effect as the close
        // button.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        // The dialog, the content panel and both titled panels are all white, so the help reads as
        // one sheet; only the link labels get their own color.
        setBackground(new java.awt.Color(255, 255, 255));

        pnlDlgContent.setBackground(new java.awt.Color(255, 255, 255));

        jPanel1.setBackground(new java.awt.Color(255, 255, 255));
        // Passing null as the inner border makes the titled border fall back to the look and
        // feel's default line under a bold 12-point black title.
        jPanel1.setBorder(BorderFactory.createTitledBorder(null, "Übersicht", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new java.awt.Font("Segoe UI", Font.BOLD, 12), new java.awt.Color(0, 0, 0))); // NOI18N

        // The two bold 14-point labels are column headings, the first over the menu links and the
        // second over the tab links, as arranged in the horizontal group below.
        jLabel1.setFont(new java.awt.Font("Tahoma", Font.BOLD, 14));
        jLabel1.setText("Menüpunkte");

        jLabel2.setFont(new java.awt.Font("Tahoma", Font.BOLD, 14));
        jLabel2.setText("Dokumentbearbeitung");

        // Each link label follows the same four steps: plain 12-point font, blue text, hand cursor
        // and a mouse listener. A new link needs all four, its own handler, and a place in both
        // the horizontal and the vertical group of jPanel1; a component placed in only one group
        // makes GroupLayout throw an IllegalStateException when the panel is laid out.
        linkMenuList.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12));
        linkMenuList.setForeground(new java.awt.Color(0, 0, 255));
        linkMenuList.setText("Menüpunkt \"Liste\"");
        linkMenuList.setCursor(new java.awt.Cursor(Cursor.HAND_CURSOR));
        // mouseClicked fires only after a press and release without movement in between, so
        // dragging across the label loads nothing; MouseAdapter leaves the other mouse callbacks
        // empty.
        linkMenuList.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                linkMenuListMouseClicked(evt);
            }
        });

        linkMenuNewAndCopy.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12));
        linkMenuNewAndCopy.setForeground(new java.awt.Color(0, 0, 255));
        linkMenuNewAndCopy.setText("Menüpunkt \"Neu & Daten beziehen aus...\"");
        linkMenuNewAndCopy.setCursor(new java.awt.Cursor(Cursor.HAND_CURSOR));
        linkMenuNewAndCopy.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                linkMenuNewAndCopyMouseClicked(evt);
            }
        });

        linkMenuNew.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12));
        linkMenuNew.setForeground(new java.awt.Color(0, 0, 255));
        linkMenuNew.setText("Menüpunkt \"Neu\"");
        linkMenuNew.setCursor(new java.awt.Cursor(Cursor.HAND_CURSOR));
        linkMenuNew.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                linkMenuNewMouseClicked(evt);
            }
        });

        linkMenuOverview.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12));
        linkMenuOverview.setForeground(new java.awt.Color(0, 0, 255));
        linkMenuOverview.setText("Menüpunkt \"Übersicht\"");
        linkMenuOverview.setCursor(new java.awt.Cursor(Cursor.HAND_CURSOR));
        linkMenuOverview.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                linkMenuOverviewMouseClicked(evt);
            }
        });

        linkTabData.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12));
        linkTabData.setForeground(new java.awt.Color(0, 0, 255));
        linkTabData.setText("Reiter \"Daten\"");
        linkTabData.setCursor(new java.awt.Cursor(Cursor.HAND_CURSOR));
        linkTabData.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                linkTabDataMouseClicked(evt);
            }
        });

        linkTabPositions.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12));
        linkTabPositions.setForeground(new java.awt.Color(0, 0, 255));
        linkTabPositions.setText("Reiter \"Positionen\"");
        linkTabPositions.setCursor(new java.awt.Cursor(Cursor.HAND_CURSOR));
        linkTabPositions.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                linkTabPositionsMouseClicked(evt);
            }
        });

        linkTabLinkBillings.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12));
        linkTabLinkBillings.setForeground(new java.awt.Color(0, 0, 255));
        linkTabLinkBillings.setText("Reiter \"Dokumente zusammenführen\"");
        linkTabLinkBillings.setCursor(new java.awt.Cursor(Cursor.HAND_CURSOR));
        linkTabLinkBillings.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                linkTabLinkBillingsMouseClicked(evt);
            }
        });

        linkTabTotal.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12));
        linkTabTotal.setForeground(new java.awt.Color(0, 0, 255));
        linkTabTotal.setText("Reiter \"Gesamtbetrag und Zahlungseingänge\"");
        linkTabTotal.setCursor(new java.awt.Cursor(Cursor.HAND_CURSOR));
        linkTabTotal.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                linkTabTotalMouseClicked(evt);
            }
        });

        linkTabTextblocks.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12));
        linkTabTextblocks.setForeground(new java.awt.Color(0, 0, 255));
        linkTabTextblocks.setText("Reiter \"Textbausteine\"");
        linkTabTextblocks.setCursor(new java.awt.Cursor(Cursor.HAND_CURSOR));
        linkTabTextblocks.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                linkTabTextblocksMouseClicked(evt);
            }
        });

        linkTabNotice.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12));
        linkTabNotice.setForeground(new java.awt.Color(0, 0, 255));
        linkTabNotice.setText("Reiter \"Notizen\"");
        linkTabNotice.setCursor(new java.awt.Cursor(Cursor.HAND_CURSOR));
        linkTabNotice.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                linkTabNoticeMouseClicked(evt);
            }
        });

        linkTabDunning.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 12));
        linkTabDunning.setForeground(new java.awt.Color(0, 0, 255));
        linkTabDunning.setText("Reiter \"Mahnwesen\"");
        linkTabDunning.setCursor(new java.awt.Cursor(Cursor.HAND_CURSOR));
        linkTabDunning.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                linkTabDunningMouseClicked(evt);
            }
        });

        // Horizontally the menu links start 34 pixels from the left edge, followed by a gap of at
        // least 152 pixels that can grow, then the tab links, then a fixed 118-pixel right margin.
        // A maximum of 32767 (Short.MAX_VALUE) lets a gap grow without limit, and -1 is
        // GroupLayout.DEFAULT_SIZE. The headings row uses a growing gap between its two labels and
        // a fixed 236-pixel gap after the second.
        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel1)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, -1, 32767)
                .addComponent(jLabel2)
                .addGap(236, 236, 236))
            .addGroup(GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                .addGap(34, 34, 34)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(linkMenuNew)
                    .addComponent(linkMenuNewAndCopy)
                    .addComponent(linkMenuList)
                    .addComponent(linkMenuOverview))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 152, 32767)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(linkTabDunning)
                    .addComponent(linkTabNotice)
                    .addComponent(linkTabTextblocks)
                    .addComponent(linkTabData)
                    .addComponent(linkTabPositions)
                    .addComponent(linkTabLinkBillings)
                    .addComponent(linkTabTotal))
                .addGap(118, 118, 118))
        );
        // The headings sit 18 pixels below the top on a shared baseline, 11 pixels above the
        // links. Neu, Neu & Daten beziehen aus and Liste form one sequence beside Daten,
        // Positionen and Dokumente zusammenführen, so the next row starts 13 pixels below the
        // taller of the two. That row aligns Übersicht with Gesamtbetrag, and Textbausteine,
        // Notizen and Mahnwesen follow alone in the right column, each 13 pixels apart.
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGap(18, 18, 18)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel1)
                    .addComponent(jLabel2))
                .addGap(11, 11, 11)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addComponent(linkMenuNew)
                        .addGap(13, 13, 13)
                        .addComponent(linkMenuNewAndCopy)
                        .addGap(13, 13, 13)
                        .addComponent(linkMenuList))
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addComponent(linkTabData)
                        .addGap(13, 13, 13)
                        .addComponent(linkTabPositions)
                        .addGap(13, 13, 13)
                        .addComponent(linkTabLinkBillings)))
                .addGap(13, 13, 13)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(linkMenuOverview)
                    .addComponent(linkTabTotal))
                .addGap(13, 13, 13)
                .addComponent(linkTabTextblocks)
                .addGap(13, 13, 13)
                .addComponent(linkTabNotice)
                .addGap(13, 13, 13)
                .addComponent(linkTabDunning)
                .addContainerGap(-1, 32767))
        );

        // ImageIcon(String) reads the image from a file path resolved against the process working
        // directory, not from the classpath, so whether the icon appears depends on where the
        // application is started.
        btnClose.setIcon(new ImageIcon("./images/icons/blue/abbrechen.png"));
        btnClose.setText("Schließen");
        btnClose.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnCloseActionPerformed(evt);
            }
        });

        jPanel2.setBackground(new java.awt.Color(255, 255, 255));
        // Same border style as the overview panel, titled Hilfe, framing the HTML text box.
        jPanel2.setBorder(BorderFactory.createTitledBorder(null, "Hilfe", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new java.awt.Font("Segoe UI", Font.BOLD, 12), new java.awt.Color(0, 0, 0))); // NOI18N

        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        // The text box stretches with the panel's width, with DEFAULT_SIZE for minimum and
        // preferred width and no upper limit.
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(beanHTMLTextbox, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, 32767)
                .addContainerGap())
        );
        // PREFERRED_SIZE as both minimum and maximum pins the text box at its preferred height of
        // 300 pixels; any extra height goes into the growable gap beneath it, so enlarging the
        // dialog does not enlarge the help text area.
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(beanHTMLTextbox, GroupLayout.PREFERRED_SIZE, 300, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(-1, 32767))
        );

        GroupLayout pnlDlgContentLayout = new GroupLayout(pnlDlgContent);
        pnlDlgContent.setLayout(pnlDlgContentLayout);
        // Both titled panels and the button share one trailing-aligned column; the panels fill the
        // full width, while the gap of 0 to unlimited before the button pushes it to the right
        // edge.
        pnlDlgContentLayout.setHorizontalGroup(
            pnlDlgContentLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, pnlDlgContentLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(pnlDlgContentLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, 32767)
                    .addGroup(pnlDlgContentLayout.createSequentialGroup()
                        .addGap(0, 0, 32767)
                        .addComponent(btnClose))
                    .addComponent(jPanel1, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, 32767))
                .addContainerGap())
        );
        // From top to bottom: the overview panel, an unrelated-size gap, the help panel, then a
        // growing gap that pushes the close button to the bottom. Both panels are held at their
        // preferred height, so extra vertical space only moves the button down.
        pnlDlgContentLayout.setVerticalGroup(
            pnlDlgContentLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, pnlDlgContentLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, -1, 32767)
                .addComponent(btnClose)
                .addContainerGap())
        );

        // The content pane holds only pnlDlgContent, stretched horizontally and kept at its
        // preferred height; the trailing zero gap adds no space.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(pnlDlgContent, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, 32767)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(pnlDlgContent, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, 0))
        );

        // pack() sizes the dialog to the preferred sizes these layouts compute; the constructor
        // reads this size for positioning, before it sets the minimum size.
        pack();
    }//GEN-END:initComponents

    private void btnCloseActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnCloseActionPerformed
        // dispose() releases the dialog's native window resources and, when the dialog is modal,
        // lets the setVisible call that opened it return.
        dispose();
    }//GEN-LAST:event_btnCloseActionPerformed

    private void linkMenuListMouseClicked(MouseEvent evt) {//GEN-FIRST:event_linkMenuListMouseClicked
        // Each handler swaps the text box to one page from this class's package and they differ
        // only in the file name; clicking the same link twice reads the page again from a fresh
        // stream.
        beanHTMLTextbox.setHTMLFile(dlgOrderMenuHelp.class.getResourceAsStream("liste.html")) ;
    }//GEN-LAST:event_linkMenuListMouseClicked

    private void linkMenuNewAndCopyMouseClicked(MouseEvent evt) {//GEN-FIRST:event_linkMenuNewAndCopyMouseClicked
        beanHTMLTextbox.setHTMLFile(dlgOrderMenuHelp.class.getResourceAsStream("kopiere.html")) ;
    }//GEN-LAST:event_linkMenuNewAndCopyMouseClicked

    private void linkMenuNewMouseClicked(MouseEvent evt) {//GEN-FIRST:event_linkMenuNewMouseClicked
        beanHTMLTextbox.setHTMLFile(dlgOrderMenuHelp.class.getResourceAsStream("neu.html")) ;
    }//GEN-LAST:event_linkMenuNewMouseClicked

    private void linkMenuOverviewMouseClicked(MouseEvent evt) {//GEN-FIRST:event_linkMenuOverviewMouseClicked
        beanHTMLTextbox.setHTMLFile(dlgOrderMenuHelp.class.getResourceAsStream("uebersicht.html")) ;
    }//GEN-LAST:event_linkMenuOverviewMouseClicked

    private void linkTabDataMouseClicked(MouseEvent evt) {//GEN-FIRST:event_linkTabDataMouseClicked
        // Tab pages use file names that start with dokument., while the menu pages use bare names
        // such as liste.html and neu.html.
        beanHTMLTextbox.setHTMLFile(dlgOrderMenuHelp.class.getResourceAsStream("dokument.daten.html")) ;
    }//GEN-LAST:event_linkTabDataMouseClicked

    private void linkTabPositionsMouseClicked(MouseEvent evt) {//GEN-FIRST:event_linkTabPositionsMouseClicked
        beanHTMLTextbox.setHTMLFile(dlgOrderMenuHelp.class.getResourceAsStream("dokument.positionen.html")) ;
    }//GEN-LAST:event_linkTabPositionsMouseClicked

    private void linkTabLinkBillingsMouseClicked(MouseEvent evt) {//GEN-FIRST:event_linkTabLinkBillingsMouseClicked
        beanHTMLTextbox.setHTMLFile(dlgOrderMenuHelp.class.getResourceAsStream("dokument.zusammenfuehren.html")) ;
    }//GEN-LAST:event_linkTabLinkBillingsMouseClicked

    private void linkTabTotalMouseClicked(MouseEvent evt) {//GEN-FIRST:event_linkTabTotalMouseClicked
        // Page for the tab Gesamtbetrag und Zahlungseingänge, reached through linkTabTotal.
        beanHTMLTextbox.setHTMLFile(dlgOrderMenuHelp.class.getResourceAsStream("dokument.gesamtbetrag.html")) ;
    }//GEN-LAST:event_linkTabTotalMouseClicked

    private void linkTabTextblocksMouseClicked(MouseEvent evt) {//GEN-FIRST:event_linkTabTextblocksMouseClicked
        beanHTMLTextbox.setHTMLFile(dlgOrderMenuHelp.class.getResourceAsStream("dokument.textbausteine.html")) ;
    }//GEN-LAST:event_linkTabTextblocksMouseClicked

    private void linkTabNoticeMouseClicked(MouseEvent evt) {//GEN-FIRST:event_linkTabNoticeMouseClicked
        beanHTMLTextbox.setHTMLFile(dlgOrderMenuHelp.class.getResourceAsStream("dokument.notizen.html")) ;
    }//GEN-LAST:event_linkTabNoticeMouseClicked

    private void linkTabDunningMouseClicked(MouseEvent evt) {//GEN-FIRST:event_linkTabDunningMouseClicked
        // Last tab page. A new topic needs its HTML file next to this class in the same package, a
        // handler of this shape and a link label wired to it.
        beanHTMLTextbox.setHTMLFile(dlgOrderMenuHelp.class.getResourceAsStream("dokument.mahnwesen.html")) ;
    }//GEN-LAST:event_linkTabDunningMouseClicked

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private beanHTMLTextbox beanHTMLTextbox;
    /**
     * Each of these fields is assigned once in initComponents and afterwards only read, by the
     * layout code and the handlers.
     */
    private JButton btnClose;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JLabel linkMenuList;
    private JLabel linkMenuNew;
    private JLabel linkMenuNewAndCopy;
    private JLabel linkMenuOverview;
    private JLabel linkTabData;
    private JLabel linkTabDunning;
    private JLabel linkTabLinkBillings;
    private JLabel linkTabNotice;
    private JLabel linkTabPositions;
    private JLabel linkTabTextblocks;
    private JLabel linkTabTotal;
    private JPanel pnlDlgContent;
    // End of variables declaration//GEN-END:variables
    
}
