/*
 * A small HTML help browser for document management: it loads index.html from the classpath
 * package of HTMLFilesOrderMenuHelp, rewrites placeholder tokens into file names with replaceLinks
 * and shows the result in a read-only HTML text pane. Two hyperlink listeners share the pane. The
 * one added in the constructor loads the clicked page on ACTIVATED. The one added in
 * initComponents reacts on EXITED: if the pane's text differs from oldText, it rewrites the links
 * again, stores the new text and jumps to the top. initComponents must run before the
 * constructor's setup, and the HTML kit and document are installed before the first setText so the
 * markup is parsed.
 */
package de.bridalin.dlg.help.ordermenu;

import de.bridalin.data.settings.SettingDAO;
import de.bridalin.htmlfiles.ordermenu.HTMLFilesOrderMenuHelp;
import de.bridalin.settings.Constants;
import de.bridalin.util.RFEUtil;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.InputMethodEvent;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.ToolTipManager;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.text.Document;
import javax.swing.text.html.HTMLEditorKit;
import javax.swing.text.html.StyleSheet;

public class dlgOrderMenuHelp extends JDialog {

    public static final String WINDOW_TITLE = "Hilfe :: Dokumentverwaltung";
    /**
     * Pane text after the last load by the constructor or the EXITED handler. The click listener
     * does not update it, so after a link is followed the next EXITED event sees a difference and
     * resets the caret to the top of the new page.
     */
    private String oldText = "";

    /**
     * Creates new form dlgOrderMenuHelp
     */
    public dlgOrderMenuHelp(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();

        // Setze Icons bei Bedarf auf alternative Icons
        setAlternativeIcons();

        setTitle("OptiPreis-Faktura :: " + WINDOW_TITLE);
        this.setIconImage(Constants.APP_ICON);
        this.setLocation(RFEUtil.getCenteringPosition(this.getWidth(), this.getHeight()));
        // The dialog stays resizable, so this sets a floor of 400 by 200 px.
        this.setMinimumSize(new Dimension(400, 200));

        // Supplies both the style sheet and the HTML document; HTMLEditorKit's default style sheet
        // is shared by all its instances, so the rules added below affect other HTML panes too.
        HTMLEditorKit eKit = new HTMLEditorKit();

        tpHelp.setEditable(false);

        // Tooltips standardmäßig anzeigen.
        ToolTipManager.sharedInstance().registerComponent(tpHelp);

        HyperlinkListener l = new HyperlinkListener() {
            public void hyperlinkUpdate(HyperlinkEvent e) {
                // Only clicks load a page; ENTERED and EXITED events are ignored by this listener.
                if (HyperlinkEvent.EventType.ACTIVATED == e.getEventType()) {
                    StringBuilder sb = new StringBuilder();
                    try {
                        // The link's raw href is treated as a resource name relative to the
                        // package of HTMLFilesOrderMenuHelp, so links must name files in that
                        // package, as replaceLinks produces.
                        BufferedReader reader = new BufferedReader(new InputStreamReader(HTMLFilesOrderMenuHelp.class.getResourceAsStream(e.getDescription())));
                        String readerLine;
                        while ((readerLine = reader.readLine()) != null) {
                            sb.append(readerLine);
                            // Lines are rejoined with CRLF; inside HTML these breaks count only as
                            // whitespace.
                            sb.append("\r\n");
                        }
                        reader.close();
                    } catch (IOException ex) {
                        Logger.getLogger(dlgOrderMenuHelp.class.getName()).log(Level.SEVERE, null, ex);
                    }
                    // Tokens in the newly loaded page are rewritten too, so its own links can be
                    // followed.
                    tpHelp.setText(replaceLinks(sb.toString()));
                }
            }
        };
        tpHelp.addHyperlinkListener(l);

        // Stylesheet
        StyleSheet styleSheet = eKit.getStyleSheet();
        // The rules are added to the kit's style sheet before the document is created, so the new
        // document picks them up.
        styleSheet.addRule("body {color:#000; font-family:times; margin: 2px; }");
        styleSheet.addRule("th {font-size: 13px;}");
        styleSheet.addRule("h3 {font-size: 13px;}");
        styleSheet.addRule("pre {font : 10px monaco; color : black; background-color : #fafafa; }");
        StringBuilder sb = new StringBuilder();
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(HTMLFilesOrderMenuHelp.class.getResourceAsStream("index.html")));
            String readerLine;
            while ((readerLine = reader.readLine()) != null) {
                sb.append(readerLine);
                sb.append("\r\n");
            }
            reader.close();
        } catch (IOException ex) {
            Logger.getLogger(dlgOrderMenuHelp.class.getName()).log(Level.SEVERE, null, ex);
        }

        // The kit must be installed before setText so the string is parsed as HTML rather than
        // shown as plain text.
        tpHelp.setEditorKit(eKit);
        Document doc = eKit.createDefaultDocument();
        tpHelp.setDocument(doc);

        tpHelp.setText(replaceLinks(sb.toString()));
        // getText returns the pane's re-serialised HTML rather than the raw string, so the EXITED
        // handler compares like with like.
        oldText = tpHelp.getText();

        tpHelp.setCaretPosition(0);

    }

    private void setAlternativeIcons() {
        // Setze Icons:
        if (SettingDAO.getIcons().getValue().equals("blue")) {
            btnClose.setIcon(new ImageIcon(getClass().getResource("/de/bridalin/icons/alternative/cancel_16.png"))); // NOI18N
        }
    }
  
    /**
     * Maps each placeholder token to a file name in the help package, e.g. href="#NEU-HTML#"
     * becomes href="neu.html". The tokens contain no regex metacharacters, so replaceAll matches
     * them literally; unknown tokens are left as they are, and a second pass over text that was
     * already rewritten changes nothing.
     */
    private String replaceLinks(String html) {
        html = html.replaceAll("#INDEX-HTML#", "index.html");
        html = html.replaceAll("#NEU-HTML#", "neu.html");
        html = html.replaceAll("#KOPIERE-HTML#", "kopiere.html");
        html = html.replaceAll("#LISTE-HTML#", "liste.html");
        html = html.replaceAll("#UEBERSICHT-HTML#", "uebersicht.html");
        html = html.replaceAll("#DOKUMENTUEBERSICHT-HTML#", "dokumentuebersicht.html");
        html = html.replaceAll("#DOKUMENT-DATEN-HTML#", "dokument.daten.html");
        html = html.replaceAll("#DOKUMENT-GESAMTBETRAG-HTML#", "dokument.gesamtbetrag.html");
        html = html.replaceAll("#DOKUMENT-NOTIZEN-HTML#", "dokument.notizen.html");
        html = html.replaceAll("#DOKUMENT-POSITIONEN-HTML#", "dokument.positionen.html");
        html = html.replaceAll("#DOKUMENT-TEXTBAUSTEINE-HTML#", "dokument.textbausteine.html");
        html = html.replaceAll("#DOKUMENT-ZUSAMMENFUEHREN-HTML#", "dokument.zusammenfuehren.html");
        return html;
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">                          
    private void initComponents() {

        jScrollPane1 = new JScrollPane();
        tpHelp = new JTextPane();
        btnClose = new JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        tpHelp.setEditable(false);
        // A second listener beside the one added in the constructor; every hyperlink event reaches
        // both.
        tpHelp.addHyperlinkListener(new javax.swing.event.HyperlinkListener() {
            public void hyperlinkUpdate(javax.swing.event.HyperlinkEvent evt) {
                tpHelpHyperlinkUpdate(evt);
            }
        });
        // The handler it forwards to is empty, and the pane is read-only.
        tpHelp.addInputMethodListener(new java.awt.event.InputMethodListener() {
            public void caretPositionChanged(java.awt.event.InputMethodEvent evt) {
            }
            public void inputMethodTextChanged(java.awt.event.InputMethodEvent evt) {
                tpHelpInputMethodTextChanged(evt);
            }
        });
        jScrollPane1.setViewportView(tpHelp);

        btnClose.setIcon(new ImageIcon(getClass().getResource("/de/bridalin/icons/cancel16.png"))); // NOI18N
        btnClose.setText("Schließen");
        btnClose.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnCloseActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // The scroll pane, preferred 638 px wide, takes all horizontal growth; a flexible gap from
        // 0 to max pushes the button to the right edge.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 638, Short.MAX_VALUE)
                    .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addGap(0, 0, Short.MAX_VALUE)
                        .addComponent(btnClose)))
                .addContainerGap())
        );
        // The scroll pane, preferred 342 px high, absorbs extra height; the button stays 18 px
        // below it.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 342, Short.MAX_VALUE)
                .addGap(18, 18, 18)
                .addComponent(btnClose)
                .addContainerGap())
        );

        pack();
    }// </editor-fold>                        

    private void btnCloseActionPerformed(ActionEvent evt) {                                         
        dispose();
    }                                        

    /**
     * Only EXITED events are handled here. Because the text is compared case-insensitively with
     * oldText, the rewrite and the caret reset run once per newly loaded page and are skipped
     * while the page is unchanged.
     */
    private void tpHelpHyperlinkUpdate(HyperlinkEvent evt) {                                       
        HyperlinkEvent.EventType eventType = evt.getEventType();
        if (eventType.equals(HyperlinkEvent.EventType.EXITED)) {
            if (!oldText.equalsIgnoreCase(tpHelp.getText())) {
                tpHelp.setText(replaceLinks(tpHelp.getText()));
                oldText = tpHelp.getText();
                tpHelp.setCaretPosition(0);
            }
        }
    }                                      

    private void tpHelpInputMethodTextChanged(InputMethodEvent evt) {                                              
    }                                             


    // Variables declaration                     
    private JButton btnClose;
    private JScrollPane jScrollPane1;
    private JTextPane tpHelp;
    // End of variables declaration                   
}
