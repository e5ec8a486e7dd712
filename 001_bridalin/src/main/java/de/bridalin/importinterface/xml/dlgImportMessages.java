/*
 * A Swing dialog, modal or not, that shows import feedback as a read-only protocol with one
 * coloured line per message. The list constructor chains to the basic constructor, which builds
 * the components, and then passes every entry to appendToPane. appendToPane appends a message to
 * the end of the text pane's document, styled by its feedback type, and can also be called later
 * to add more lines. Closing by the window or by the button disposes the dialog.
 */
package de.bridalin.importinterface.xml;

import de.bridalin.faktura.Contentloader;
import de.bridalin.settings.Constants;
import de.bridalin.util.RFEUtil;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyleContext;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class dlgImportMessages extends JDialog
{
    private static final Logger logger = LogManager.getLogger();
    
    public static final String WINDOW_TITLE = "Import Protokoll";

    // DEKLARATION Variablen
    private JButton btnClose;
    private JScrollPane jScrollPane1;    
    private JTextPane tpnDetails;

    /**
     * The text pane exists only after initComponents, so appendToPane must not run before this
     * constructor finishes.
     */
    public dlgImportMessages(java.awt.Frame parent, boolean modal)
    {
        super(parent, modal);
        setTitle("SigmaFaktura :: " + WINDOW_TITLE);
        setIconImage(Constants.APP_ICON);
        setLocation(RFEUtil.getCenteringPosition(getWidth(), getHeight()));

        initComponents();
    }
    
    public dlgImportMessages(java.awt.Frame parent, boolean modal, ArrayList<ImportFeedback> list)
    {
        this(parent, modal);
        // Messages appear in list order because each one is inserted at the current end of the
        // document.
        for (ImportFeedback feedback : list)
        {
            appendToPane(feedback);
        }
    }
    
    public void appendToPane(ImportFeedback feedback) 
    {  
        // All lines share justified alignment and the Lucida Console font; only the foreground
        // colour differs.
        StyleContext sc = StyleContext.getDefaultStyleContext();
                AttributeSet aset = sc.addAttribute(SimpleAttributeSet.EMPTY, StyleConstants.Alignment, StyleConstants.ALIGN_JUSTIFIED);

        aset = sc.addAttribute(aset, StyleConstants.FontFamily, "Lucida Console");
        
        // Black is the fallback for a type no case matches: SUCCESSFUL maps to the OK colour,
        // ERROR to the error colour and NO_IMPORT to the default colour.
        Color c = Color.BLACK;
        switch (feedback.type)
        {
            case SUCCESSFUL:
                c = Contentloader.OK_COLOUR;
                break;
                
                case ERROR:
                    c = Contentloader.ERROR_COLOUR;
                    break;
                    
                    case NO_IMPORT:
                        c = Contentloader.DEFAULT_COLOUR;
        }
        aset = sc.addAttribute(aset, StyleConstants.Foreground, c);
        
        // The platform line separator ends each message so the next append starts on a new line.
        String msg = feedback.message + System.getProperty("line.separator");
        Document doc = tpnDetails.getDocument();
        
        try
        {
            // Inserting at getLength appends; if a BadLocationException occurs, it is only logged
            // and that line is not shown.
            doc.insertString(doc.getLength(), msg, aset);
        }
        catch (BadLocationException ex)
        {
            logger.error("Error in dlgImportMessages.appendToPane()", ex);
        }
    } 

    private void initComponents()
    {
        jScrollPane1 = new JScrollPane();
        tpnDetails = new JTextPane();
        btnClose = new JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        
        // Read-only, so the protocol cannot be edited in the dialog.
        tpnDetails.setEditable(false);
        jScrollPane1.setViewportView(tpnDetails);

        btnClose.setText("Schließen");
        btnClose.addActionListener(new java.awt.event.ActionListener()
        {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                btnCloseActionPerformed(evt);
            }
        });

        // The scroll pane starts at 392 by 241 and grows to fill the dialog, while a zero-minimum
        // stretchable gap pushes the close button to the right edge below it.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 392, Short.MAX_VALUE)
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addGap(0, 0, Short.MAX_VALUE)
                        .addComponent(btnClose)))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 241, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(btnClose)
                .addContainerGap())
        );

        // pack sizes the dialog to the preferred sizes given in the layout.
        pack();
    }

    private void btnCloseActionPerformed(ActionEvent evt)
    {
        // Same effect as closing the window, since the default close operation is
        // DISPOSE_ON_CLOSE.
        dispose();        
    }
}
