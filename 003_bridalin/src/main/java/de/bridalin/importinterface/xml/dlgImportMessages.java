/*
 * Shows import results as a read-only, scrolling log in which each message appears on its own
 * line, coloured by its outcome, with a button that closes the dialog. The list constructor builds
 * the window through the basic constructor first, so the text pane exists before appendToPane
 * writes the messages in list order. appendToPane can also be called afterwards to add further
 * lines.
 */
package de.bridalin.importinterface.xml;

import de.bridalin.faktura.Contentloader;
import de.bridalin.settings.Constants;
import de.bridalin.util.RFEUtil;

import java.awt.Color;
import java.util.ArrayList;

import javax.swing.GroupLayout;
import javax.swing.LayoutStyle;
import javax.swing.text.AttributeSet;
import javax.swing.text.Document;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyleContext;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class dlgImportMessages extends javax.swing.JDialog {

    // Logger
    private static final Logger logger = LogManager.getLogger();

    // Konstanten
    public static final String WINDOW_TITLE = "Import Protokoll";

    // Controls
    private javax.swing.JButton btnClose;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JTextPane tpnDetails;

    /**
     * ctor
     *
     * @param parent Referenz auf parent
     * @param modal Modal?
     */
    public dlgImportMessages(java.awt.Frame parent, boolean modal) {
        super(parent, modal);

        setTitle("OptiPreis-Faktura :: " + WINDOW_TITLE);
        setIconImage(Constants.APP_ICON);
        setLocation(RFEUtil.getCenteringPosition(this.getWidth(), this.getHeight()));

        initComponents();
    }

    /**
     * Messages appear in the order of the list; an empty list leaves the pane blank.
     */
    public dlgImportMessages(java.awt.Frame parent, boolean modal, ArrayList<ImportFeedback> list) {
        this(parent, modal);

        for (ImportFeedback feedback : list) {
            appendToPane(feedback);
        }
    }

    /**
     * Hängt eine Meldung in der zum Typ passenden Farbe an den Text an
     *
     * @param feedback Meldung
     */
    public void appendToPane(ImportFeedback feedback) {
        // Vorbereitungen
        StyleContext sc = StyleContext.getDefaultStyleContext();
        // The attributes are rebuilt for every message, so each line carries its own colour while
        // sharing justified alignment and a monospaced font family.
        AttributeSet aset = sc.addAttribute(SimpleAttributeSet.EMPTY, StyleConstants.Alignment, StyleConstants.ALIGN_JUSTIFIED);
        aset = sc.addAttribute(aset, StyleConstants.FontFamily, "Lucida Console");

        // Farbe je nach Modus mit anhängen lassen
        Color c = Color.BLACK;
        switch (feedback.type) {
            case SUCCESSFUL:
                c = Contentloader.OK_COLOUR;
                break;
            case ERROR:
                c = Contentloader.ERROR_COLOUR;
                break;
            case NO_IMPORT:
                c = Contentloader.DEFAULT_COLOUR;
                break;
            default:
                break;
        }

        aset = sc.addAttribute(aset, StyleConstants.Foreground, c);

        // The platform line separator ends each message, so every feedback entry starts on a new
        // line.
        String msg = feedback.message + System.getProperty("line.separator");

        Document doc = tpnDetails.getDocument();
        try {
            // Inserting at the current length appends to the end and leaves earlier messages
            // unchanged.
            doc.insertString(doc.getLength(), msg, aset);
        } catch (javax.swing.text.BadLocationException ex) {
            logger.error("Error in dlgImportMessages.appendToPane()", ex);
        }
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    private void initComponents() {

        jScrollPane1 = new javax.swing.JScrollPane();
        tpnDetails = new javax.swing.JTextPane();
        btnClose = new javax.swing.JButton();

        // Closing through the window frame disposes the dialog, just as the button does.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        // The pane only displays the log; users cannot edit its text.
        tpnDetails.setEditable(false);
        jScrollPane1.setViewportView(tpnDetails);

        btnClose.setText("Schließen");
        btnClose.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnCloseActionPerformed(evt);
            }
        });

        // The scroll pane takes all extra space in both directions, and the close button sits
        // right-aligned beneath it.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 392, Short.MAX_VALUE)
                .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addGap(0, 0, Short.MAX_VALUE)
                .addComponent(btnClose)))
                .addContainerGap())
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 241, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(btnClose)
                .addContainerGap())
        );

        // Sizes the window from the preferred and default sizes given in the layout groups.
        pack();
    }

    /**
     * Event handlers
     *
     * @param evt Event
     */
    private void btnCloseActionPerformed(java.awt.event.ActionEvent evt) {
        this.dispose();
    }
}
