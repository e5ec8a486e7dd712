/*
 * A fixed, read-only help dialog whose text pane lists the columns an XML export must contain for
 * importing addresses and articles, followed by the four import steps. The constructor first
 * builds the widgets in initComponents, then may swap the close icon for the alternative set, sets
 * title, window icon and a centred position, locks the size and scrolls the text to its top. The
 * close button and the window's close box both dispose the dialog.
 */
package de.bridalin.dlg.help;

import de.bridalin.data.settings.SettingDAO;
import de.bridalin.settings.Constants;
import de.bridalin.util.RFEUtil;

import java.awt.event.ActionEvent;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.LayoutStyle;

public class dlgLexwareImportHelp extends JDialog {

    public static final String WINDOW_TITLE = "Hilfe :: Lexware Import";

    /**
     * Creates new form dlgLexwareImportHelp
     */
    public dlgLexwareImportHelp(java.awt.Frame parent, boolean modal) {
        // With modal set to true, input to the parent frame is blocked while the dialog is
        // visible.
        super(parent, modal);
        // Must run first: it creates btnClose and tpInfo, which the following calls use, and its
        // pack() fixes the size used for centering.
        initComponents();

        // Setze Icons bei Bedarf auf alternative Icons
        setAlternativeIcons();

        setTitle("OptiPreis-Faktura :: " + WINDOW_TITLE);
        this.setIconImage(Constants.APP_ICON);
        // Width and height are only meaningful here because initComponents has already packed the
        // dialog to its preferred size.
        this.setLocation(RFEUtil.getCenteringPosition(this.getWidth(), this.getHeight()));
        this.setResizable(false);

        // Places the caret at the start, so the scroll pane shows the beginning of the help text
        // rather than wherever setText left the caret.
        tpInfo.setCaretPosition(0);
    }

    /**
     * Only the setting value "blue" swaps the close icon for the alternative set; any other value
     * keeps the default icon assigned in initComponents.
     */
    private void setAlternativeIcons() {
        // Setze Icons:
        if (SettingDAO.getIcons().getValue().equals("blue")) {
            btnClose.setIcon(new ImageIcon(getClass().getResource("/de/bridalin/icons/alternative/cancel_16.png"))); // NOI18N
        }
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">                          
    private void initComponents() {

        btnClose = new JButton();
        jScrollPane1 = new JScrollPane();
        tpInfo = new JTextPane();

        // Closing the window frees it in the same way as the close button does.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        btnClose.setIcon(new ImageIcon(getClass().getResource("/de/bridalin/icons/cancel16.png"))); // NOI18N
        btnClose.setText("Schließen");
        btnClose.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnCloseActionPerformed(evt);
            }
        });

        // Read-only, so the help text cannot be changed by the user.
        tpInfo.setEditable(false);
        tpInfo.setBackground(new java.awt.Color(240, 240, 240));
        // Plain text, not HTML; the embedded line breaks are what separate the paragraphs and
        // steps.
        tpInfo.setText("Lexware Import Hilfe:\n\nFür den Import von Adressen/Kunden müssen folgende Spalten aus Lexware exportiert werden: \"Kd-/Lf.Nr.\", \"Firma\", \"Name\" und \"Vorname\"\nOptional sind \"Straße\", \"Plz, Ort\", \"Tel.\", \"Telefon 2\", \"Fax\", und \"E-Mail\".\n\nFür den Import von Artikeln müssen folgende Spalten aus Lexware exportiert werden: \"Bezeichnung\", \"Einheit\", \"EK-1\" und \"Preis 1\"\n\n1.) Wählen Sie mit der Schaltfläche \"XML-Datei auswählen\" die exportierte Lexware XML-Datei aus Ihrem Dateibrowser aus.\n\n2.) Wählen Sie den Dateityp aus.\n\n3.) Laden Sie die XML-Datei mit der Schaltfläche \"XML-Datei laden\". Sie können nun die Datensätze vor dem Import bearbeitet. Um zu weiteren Datensätzen zu gelangen, nutzen sie die Pfeile links und rechts über den Datensätzen.\n\n4.) Starten Sie den Import mit der Schalfläche \"Import starten\". Die geladenen und ggf. bearbeiteten Datensätze befinden sich nun in der Datenbank von Faktura.");
        jScrollPane1.setViewportView(tpInfo);

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // The scroll pane's preferred width is 0, so the dialog's width comes from the button row:
        // a 267 px gap plus the button's preferred 123 px, plus container margins, with the button
        // pushed to the right.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addGap(267, 267, 267)
                        .addComponent(btnClose, GroupLayout.DEFAULT_SIZE, 123, Short.MAX_VALUE))
                    .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)))
                .addContainerGap())
        );
        // Only the scroll pane (preferred 247 px high) grows vertically; the button keeps its own
        // height below it.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 247, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(btnClose)
                .addContainerGap())
        );

        // Sizes the dialog to the layout's preferred sizes, which the constructor then uses to
        // centre it.
        pack();
    }// </editor-fold>                        

    private void btnCloseActionPerformed(ActionEvent evt) {                                         
        dispose();
    }                                        


    // Variables declaration                     
    private JButton btnClose;
    private JScrollPane jScrollPane1;
    private JTextPane tpInfo;
    // End of variables declaration                   
}
