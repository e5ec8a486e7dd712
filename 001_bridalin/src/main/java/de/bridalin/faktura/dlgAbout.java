/*
 * Shows a fixed-size about dialog and an OK button that closes it. The dialog holds a heading, a
 * version and build line, credits, a contact mail label and a web link label. initComponents
 * builds the labels with placeholder texts, and the constructor then replaces the version, mail
 * and link placeholders with the real values. Clicking the mail or link label hands a fixed
 * address to GeneralFunctions.openMailto or GeneralFunctions.browse.
 */
package de.bridalin.faktura;

import de.bridalin.general.GeneralFunctions;
import de.bridalin.settings.Constants;
import de.bridalin.util.RFEUtil;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.event.ActionEvent;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.LayoutStyle;

public class dlgAbout extends JDialog {

    private static final String WINDOW_TITLE = "Über SigmaFaktura";
    /**
     * These widgets are created in initComponents, so none of them exists before the constructor
     * has called it.
     */
    private JButton btnAboutClose;

    private JLabel lblAboutMail;
    private JLabel lblAboutUrl;
    private JLabel lblImgAbout;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JPanel jPanel1;
    private JSeparator jSeparator1;
    private JLabel lblVersionAbout;

    /**
     * Order matters: initComponents must run first so the labels exist and the dialog has its
     * packed size for centring.
     */
    public dlgAbout(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        this.setLocation(RFEUtil.getCenteringPosition(this.getWidth(), this.getHeight()));
        // Overwrites the {VERSION} placeholder; the version and build are constants in the code,
        // not values read from settings.
        this.lblVersionAbout.setText("Version: " + String.valueOf(2.2) + " - Build: " + String.valueOf("202103141326"));
        this.lblAboutMail.setText("support@billing-app.example");
        // The html wrapper underlines the address so the label looks like a link; the mail label
        // stays plain blue text.
        this.lblAboutUrl.setText("<html><u>" + "http://www.billing-app.example/" + "</u></html>");
        this.setResizable(false);

        this.setTitle("SigmaFaktura :: " + "Über SigmaFaktura");
        this.setIconImage(Constants.APP_ICON);
    }

    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    @SuppressWarnings("unchecked")
    private void initComponents() {

        btnAboutClose = new JButton();
        lblImgAbout = new JLabel();
        jPanel1 = new JPanel();
        lblVersionAbout = new JLabel();
        jLabel2 = new JLabel();
        lblAboutMail = new JLabel();
        lblAboutUrl = new JLabel();
        jLabel3 = new JLabel();
        jLabel4 = new JLabel();
        jSeparator1 = new JSeparator();

        // Closing through the window frame disposes the dialog, the same as the OK button.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        btnAboutClose.setText("OK");
        btnAboutClose.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnAboutCloseActionPerformed(evt);
            }
        });

        // The braced texts set here are placeholders that the constructor replaces once the layout
        // is built.
        lblVersionAbout.setText("{VERSION}");

        jLabel2.setText("(c) 2012-2021 Max Mustermann & Beispiel Software- & Websolutions, Erika Beispiel");

        lblAboutMail.setForeground(new Color(0, 0, 255));
        lblAboutMail.setText("{APP_MAIL}");
        lblAboutMail.setCursor(new Cursor(Cursor.HAND_CURSOR));
        // The hand cursor and the click listener make the label act as a link. The handler ignores
        // the event and uses a fixed address.
        lblAboutMail.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                lblAboutMailMouseClicked(evt);
            }
        });

        lblAboutUrl.setForeground(new Color(0, 0, 255));
        lblAboutUrl.setText("{APP_URL}");
        lblAboutUrl.setCursor(new Cursor(Cursor.HAND_CURSOR));
        lblAboutUrl.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                lblAboutUrlMouseClicked(evt);
            }
        });

        jLabel3.setText("325 Top Icons by Jan Beispiel, Fotolia");

        // Gives the heading a larger bold font.
        jLabel4.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        jLabel4.setText("Über SigmaFaktura");

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        // The text panel holds all labels in one left-aligned column; the trailing gap may
        // stretch, so the column keeps its preferred width.
        jPanel1Layout.setHorizontalGroup(
                jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(jPanel1Layout.createSequentialGroup().addContainerGap().addGroup(jPanel1Layout.createParallelGroup(
                        GroupLayout.Alignment.LEADING).addComponent(lblVersionAbout).addComponent(jLabel2)
                        .addComponent(lblAboutMail).addComponent(lblAboutUrl).addComponent(jLabel3).addComponent(jLabel4))
                        .addContainerGap(-1, Short.MAX_VALUE))
        );
        // The top gap stretches without limit, so when the panel is taller than its content the
        // labels sit at its bottom. The heights of the heading and the two credit labels are fixed
        // at 21, 22 and 14 pixels.
        jPanel1Layout.setVerticalGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jPanel1Layout.createSequentialGroup().addContainerGap(-1, Short.MAX_VALUE).addComponent(jLabel4, GroupLayout.PREFERRED_SIZE,
                        21, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(
                        lblVersionAbout).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addComponent(jLabel2,
                        GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE).addPreferredGap(
                        LayoutStyle.ComponentPlacement.RELATED).addComponent(jLabel3, GroupLayout.PREFERRED_SIZE, 14,
                        GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addComponent(
                        lblAboutMail).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(lblAboutUrl)
                        .addContainerGap())
        );

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // Horizontally, a 70 pixel image column sits left of the text panel, followed by a gap
        // that prefers 84 pixels. The separator spans the full width, and the 59 pixel wide OK
        // button is pushed to the right.
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                        .addGroup(GroupLayout.Alignment.LEADING, layout.createSequentialGroup().addContainerGap().addGroup(
                                layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(jSeparator1).addGroup(
                                        layout.createSequentialGroup().addComponent(lblImgAbout, GroupLayout.PREFERRED_SIZE, 70,
                                                GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
                                                        GroupLayout.PREFERRED_SIZE).addGap(0, 84, Short.MAX_VALUE)).addGroup(
                                        GroupLayout.Alignment.TRAILING, layout.createSequentialGroup().addGap(0, 0,
                                                Short.MAX_VALUE).addComponent(btnAboutClose, GroupLayout.PREFERRED_SIZE, 59,
                                                GroupLayout.PREFERRED_SIZE))).addContainerGap())
        );
        // Vertically, the image starts 18 pixels down and is 50 pixels tall, while the text panel
        // grows to fill the height. Below them come the 10 pixel separator, the button directly
        // beneath it and a 7 pixel bottom margin.
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addGroup(
                        layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addGap(
                                18, 18, 18).addComponent(lblImgAbout, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE,
                                        Short.MAX_VALUE)).addGroup(layout.createSequentialGroup().addComponent(jPanel1,
                                        GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addPreferredGap(
                                        LayoutStyle.ComponentPlacement.RELATED))).addComponent(jSeparator1,
                        GroupLayout.PREFERRED_SIZE, 10, GroupLayout.PREFERRED_SIZE).addGap(0, 0, 0).addComponent(
                        btnAboutClose).addGap(7, 7, 7))
        );

        pack();
    }// </editor-fold>

    /**
     * Only disposes; the dialog keeps no state to save.
     */
    private void btnAboutCloseActionPerformed(ActionEvent evt) {
        this.dispose();
    }

    /**
     * Passes a fixed address rather than the label's text, so the label text set in the
     * constructor and this address must be changed together.
     */
    private void lblAboutMailMouseClicked(java.awt.event.MouseEvent evt) {
        GeneralFunctions.openMailto("support@billing-app.example");
    }

    /**
     * The same applies to the link: the address passed to browse is separate from the underlined
     * text set in the constructor.
     */
    private void lblAboutUrlMouseClicked(java.awt.event.MouseEvent evt) {
        GeneralFunctions.browse("http://www.billing-app.example/");
    }
}
