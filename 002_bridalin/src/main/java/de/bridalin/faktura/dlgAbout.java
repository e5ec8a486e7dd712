/*
 * Shows a fixed-size About dialog, centred on screen, with the program version, the build, the
 * stored and expected database versions, credit lines and clickable mail and web links. The
 * constructor first calls initComponents, which creates the components, lays them out and packs
 * the window. Only after that call is the dialog's size known for centring, and only then are the
 * label fields assigned so the version and contact texts can be written into them. The stored
 * schema version comes from SettingDAO and is printed beside the version constant of
 * FakturaSQLUpdates. The OK button and the two link labels are wired to the three small handlers
 * at the end.
 */
package de.bridalin.faktura;

import de.bridalin.data.settings.Setting;
import de.bridalin.data.settings.SettingDAO;
import de.bridalin.faktura.update.FakturaSQLUpdates;
import de.bridalin.general.GeneralFunctions;
import de.bridalin.settings.Constants;
import de.bridalin.util.RFEUtil;

import java.awt.Font;

import javax.swing.GroupLayout;
import javax.swing.JDialog;
import javax.swing.LayoutStyle;

/**
 * The caller decides through the modal flag whether the dialog blocks its parent frame. The
 * dialog's position does not come from the parent; it comes from RFEUtil's centring helper.
 */
public class dlgAbout extends JDialog {
    
    /**
     * Appended after the product name and " :: " when the constructor builds the window title.
     */
    private static final String WINDOW_TITLE = "Über SigmaFaktura";
    
    public dlgAbout(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        // Must run after initComponents, because the pack() call there gives the dialog its real
        // width and height. Before that both are zero, and the computed position would not centre
        // the visible window.
        this.setLocation(RFEUtil.getCenteringPosition(this.getWidth(),
                this.getHeight()));
        
        // Passes SettingDAO the key current_db_version, a readable description and "1". The
        // integer value of the returned Setting is the schema version recorded in the database.
        Setting currentDBVersionSetting = SettingDAO.getSetting(
                "current_db_version",
                "Aktuelle Version der Datenbank", "1");
        Integer currentDBVersion = currentDBVersionSetting.getValueAsInt();
        
        // Concatenates the program version, the build number, the stored DB version and, in
        // parentheses, the version this build's update code expects. For example, a stored 5 and a
        // CURRENT_DB_VERSION of 7 make the text end in ", DB Vers.: 5 (7)", so a database that
        // lags behind shows two different numbers.
        this.lblVersionAbout.setText("Version: " + 2.48
                + " - Build: " + "20260319" + ", DB Vers.: "
                + currentDBVersion + " ("
                + FakturaSQLUpdates.CURRENT_DB_VERSION + ")");
        
        // The label text and the address opened by lblAboutMailMouseClicked are separate literals,
        // so both must be changed together.
        this.lblAboutMail.setText("support@billing-suite.example");
        // Wrapped in HTML so the JLabel draws the address underlined. The address actually opened
        // on click is the separate literal in lblAboutUrlMouseClicked.
        this.lblAboutUrl.setText("<html><u>" + "http://www.billing-suite.example/"
                + "</u></html>");
        
        this.setResizable(false);
        this.setTitle("SigmaFaktura" + " :: " + WINDOW_TITLE);
        this.setIconImage(Constants.APP_ICON);
    }
    
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">                          
    private void initComponents() {
        
        btnAboutClose = new javax.swing.JButton();
        lblImgAbout = new javax.swing.JLabel();
        jPanel1 = new javax.swing.JPanel();
        lblVersionAbout = new javax.swing.JLabel();
        jLabel2 = new javax.swing.JLabel();
        lblAboutMail = new javax.swing.JLabel();
        lblAboutUrl = new javax.swing.JLabel();
        jLabel3 = new javax.swing.JLabel();
            jLabel4 = new javax.swing.JLabel();
            jLabel5 = new javax.swing.JLabel();
        jSeparator1 = new javax.swing.JSeparator();
        
        // Closing through the title bar disposes the dialog just as the OK button does, instead of
        // only hiding it.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        
        btnAboutClose.setText("OK");
        btnAboutClose.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnAboutCloseActionPerformed(evt);
            }
        });
        
        // Placeholder only; the constructor overwrites it with the computed version line as soon
        // as this method returns.
        lblVersionAbout.setText("{VERSION}");
        
        jLabel2.setText("(c) 2012-2025 Example Author & Example Software- & Websolutions");
        
        // Blue text and a hand cursor make the label look like a link. Clicks reach it through the
        // mouse listener, because a JLabel fires no action events.
        lblAboutMail.setForeground(new java.awt.Color(0, 0, 255));
        // Placeholder that the constructor replaces.
        lblAboutMail.setText("{APP_MAIL}");
        lblAboutMail.setCursor(new java.awt.Cursor(
                java.awt.Cursor.HAND_CURSOR));
        lblAboutMail.addMouseListener(new java.awt.event.MouseAdapter() {
            @Override
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                lblAboutMailMouseClicked(evt);
            }
        });
        
        // Styled like the mail label; its clicks go to lblAboutUrlMouseClicked.
        lblAboutUrl.setForeground(new java.awt.Color(0, 0, 255));
        lblAboutUrl.setText("{APP_URL}");
        lblAboutUrl.setCursor(new java.awt.Cursor(
                java.awt.Cursor.HAND_CURSOR));
        lblAboutUrl.addMouseListener(new java.awt.event.MouseAdapter() {
            @Override
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                lblAboutUrlMouseClicked(evt);
            }
        });
        
        jLabel3.setText("325 Top Icons by Icon Artist, Fotolia");

        // Bold 14-point heading. Its row in the vertical group below is fixed at 21 pixels to fit
        // this font.
        jLabel4.setFont(new Font("Tahoma", Font.BOLD, 14)); // NOI18N
        jLabel4.setText("Über SigmaFaktura");

        jLabel5.setText("Ansprechpartner, Vermarktung, Vertrieb & Technik: Example Media UG (haftungsbeschränkt)");
        
        
        // The inner panel stacks all text labels in one left-aligned column. The trailing
        // container gap may grow without limit, so each label keeps its preferred width and
        // surplus width becomes empty space on the right.
        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(jPanel1Layout.createParallelGroup(
                GroupLayout.Alignment.LEADING).addGroup(
                        jPanel1Layout.createSequentialGroup().addContainerGap()
                        .addGroup(jPanel1Layout.createParallelGroup(
                                GroupLayout.Alignment.LEADING).addComponent(
                                        lblVersionAbout).addComponent(jLabel2).addComponent(
                                                lblAboutMail).addComponent(lblAboutUrl).addComponent(
                                                        jLabel3).addComponent(jLabel4).addComponent(
                                                                jLabel5))
                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

        jPanel1Layout.setVerticalGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jPanel1Layout.createSequentialGroup()
                        .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(jLabel4, javax.swing.GroupLayout.PREFERRED_SIZE, 21, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(lblVersionAbout)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(jLabel2, javax.swing.GroupLayout.PREFERRED_SIZE, 22, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jLabel5, javax.swing.GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jLabel3, javax.swing.GroupLayout.PREFERRED_SIZE, 14, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(lblAboutMail)
                        .addGap(4, 4, 4)
                        .addComponent(lblAboutUrl)
                        .addGap(6, 6, 6))
                );
        
        // The outer layout places a 70-pixel-wide image label beside the text panel, with a
        // 10-pixel-high separator underneath. A gap with zero minimum and unbounded maximum pushes
        // the 59-pixel OK button to the right edge.
        final GroupLayout layout = new GroupLayout(this.getContentPane());
        this.getContentPane().setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(
                GroupLayout.Alignment.TRAILING).addGroup(GroupLayout.Alignment.LEADING,
                        layout.createSequentialGroup().addContainerGap().addGroup(
                                layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(
                                        jSeparator1).addGroup(
                                                layout.createSequentialGroup().addComponent(
                                                        lblImgAbout,
                                                        GroupLayout.PREFERRED_SIZE, 70,
                                                        GroupLayout.PREFERRED_SIZE).addPreferredGap(
                                                                LayoutStyle.ComponentPlacement.RELATED).addComponent(
                                                                        jPanel1,
                                                                        GroupLayout.PREFERRED_SIZE,
                                                                        GroupLayout.DEFAULT_SIZE,
                                                                        GroupLayout.PREFERRED_SIZE).addGap(
                                                                                0, 74,
                                                                                Short.MAX_VALUE)).addGroup(
                                                                                        GroupLayout.Alignment.TRAILING,
                                                                                        layout.createSequentialGroup().addGap(
                                                                                                0,
                                                                                                0,
                                                                                                Short.MAX_VALUE).addComponent(
                                                                                                        btnAboutClose,
                                                                                                        GroupLayout.PREFERRED_SIZE,
                                                                                                        59,
                                                                                                        GroupLayout.PREFERRED_SIZE))).addContainerGap()));
        // The image starts 18 pixels down while the panel starts at the top. Both sit in one
        // parallel group, so the taller of the two decides where the separator and the button
        // begin.
        layout.setVerticalGroup(layout.createParallelGroup(
                GroupLayout.Alignment.LEADING).addGroup(
                        layout.createSequentialGroup().addGroup(
                                layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(
                                        layout.createSequentialGroup().addGap(
                                                18,
                                                18,
                                                18).addComponent(
                                                        lblImgAbout,
                                                        GroupLayout.PREFERRED_SIZE, 50,
                                                        GroupLayout.PREFERRED_SIZE).addPreferredGap(
                                                                LayoutStyle.ComponentPlacement.RELATED,
                                                                GroupLayout.DEFAULT_SIZE,
                                                                Short.MAX_VALUE)).addGroup(
                                                                        layout.createSequentialGroup().addComponent(
                                                                                jPanel1,
                                                                                GroupLayout.DEFAULT_SIZE,
                                                                                GroupLayout.DEFAULT_SIZE,
                                                                                Short.MAX_VALUE).addPreferredGap(
                                                                                        LayoutStyle.ComponentPlacement.RELATED))).addComponent(
                                                                                                jSeparator1,
                                                                                                GroupLayout.PREFERRED_SIZE,
                                                                                                10,
                                                                                                GroupLayout.PREFERRED_SIZE).addGap(
                                                                                                        0,
                                                                                                        0,
                                                                                                        0).addComponent(
                                                                                                                btnAboutClose).addGap(
                                                                                                                        7,
                                                                                                                        7,
                                                                                                                        7)));
        
        // Sizes the dialog to its preferred layout size; the constructor's centring reads this
        // size.
        this.pack();
    }// </editor-fold>                        
    
    /**
     * dispose() closes the dialog and releases it, so showing the About box again needs a new
     * dlgAbout.
     */
    private void btnAboutCloseActionPerformed(java.awt.event.ActionEvent evt) {                                              
        this.dispose();
    }                                             
    
    private void lblAboutMailMouseClicked(java.awt.event.MouseEvent evt) {                                          
        // Passes the same address shown on lblAboutMail to GeneralFunctions.openMailto; keep both
        // in step.
        GeneralFunctions.openMailto("support@billing-suite.example");
    }                                         
    
    private void lblAboutUrlMouseClicked(java.awt.event.MouseEvent evt) {                                         
        // Passes the same address shown on lblAboutUrl to GeneralFunctions.browse; keep both in
        // step.
        GeneralFunctions.browse("http://www.billing-suite.example/");
    }                                        
    
    // Variables declaration - do not modify                     
    private javax.swing.JButton btnAboutClose;
    private javax.swing.JLabel jLabel2, jLabel3, jLabel4, jLabel5;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JSeparator jSeparator1;
    private javax.swing.JLabel lblAboutMail;
    private javax.swing.JLabel lblAboutUrl;
    private javax.swing.JLabel lblImgAbout;
    /**
     * Starts with a placeholder and receives the computed version line in the constructor.
     */
    private javax.swing.JLabel lblVersionAbout;
    // End of variables declaration                   
}
