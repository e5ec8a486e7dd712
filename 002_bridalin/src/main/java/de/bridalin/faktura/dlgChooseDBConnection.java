/*
 * Lets the user choose between an embedded H2 database and a MySQL/MariaDB server and stores that
 * choice. The constructor decrypts the current connection string from Session.DBConnection, splits
 * it with DatabaseFunctions.getConnectionArray, hands the array to the connection bean and
 * preselects a radio button from its first entry. Switching the radio buttons enables or disables
 * the bean's fields. Saving passes the chosen type and the bean to
 * GeneralFunctions.saveDatabaseConnection and shows the returned message. On success it reloads
 * the options, closes pooled connections and disposes. The cancel button and the window close
 * button both go to cancel(), which either disposes or ends the program, depending on
 * cancelAllowed.
 */
package de.bridalin.faktura;

import de.bridalin.beans.beanMySQLConnection;
import de.bridalin.data.database.DatabaseFunctions;
import de.bridalin.data.database.DatabaseType;
import de.bridalin.database.ConnectionPool;
import de.bridalin.encryption.Encrypter;
import de.bridalin.general.GeneralFunctions;
import de.bridalin.general.ReturnType;
import de.bridalin.license.OptionProperties;
import de.bridalin.settings.Constants;
import de.bridalin.settings.Session;
import de.bridalin.util.RFEUtil;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JOptionPane;
import javax.swing.LayoutStyle;

/**
 * Auswahl der Datenbankverbindung beim Start: eingebettete H2-Datenbank oder
 * MySQL-Server. Die Verbindung wird verschl\u00fcsselt in den Optionen gespeichert
 * (GeneralFunctions.saveDatabaseConnection) und danach neu geladen.
 */
public class dlgChooseDBConnection extends javax.swing.JDialog {

    /**
     * Fixed at construction. It decides both the cancel button's label and whether cancel()
     * disposes the dialog or exits the JVM.
     */
    private final boolean cancelAllowed;

    /**
     * @param headline \u00dcberschrift (z.B. der Grund f\u00fcr die Abfrage)
     * @param text Hinweistext
     * @param cancelAllowed true: der Dialog kann ohne \u00c4nderung geschlossen werden;
     *                      false: ohne g\u00fcltige Verbindung bleibt nur das Beenden des Programms
     */
    public dlgChooseDBConnection(javax.swing.JFrame parent, boolean modal, String headline, String text, boolean cancelAllowed) {
        super(parent, modal);
        this.cancelAllowed = cancelAllowed;
        // Must come before the lines below, because the labels, radio buttons and bean they fill
        // are created here.
        initComponents();

        lblHeadline.setText(headline);
        lblText.setText(text);
        // Overwrites the "Abbrechen" text set in initComponents. The button still calls cancel(),
        // which checks the same flag.
        btnCancel.setText(cancelAllowed ? "Abbrechen" : "Programm beenden");

        // Stays null when no connection is stored in the session. The bean is then given null and
        // H2 is preselected.
        String[] connectionArray = null;
        if (Session.DBConnection != null) {
            connectionArray = DatabaseFunctions.getConnectionArray(new Encrypter().decrypt(Session.DBConnection));
        }
        beanMySQLConnection.setConnectionArray(connectionArray);
        // MySQL is chosen only when an array exists and its first entry equals
        // DatabaseType.getMysqlType().getName(), ignoring case. Any other first entry, or no
        // stored connection, selects H2.
        boolean mysql = connectionArray != null && connectionArray[0].equalsIgnoreCase(DatabaseType.getMysqlType().getName());
        rbMysql.setSelected(mysql);
        rbH2.setSelected(!mysql);
        // Sets the field state directly, so it does not depend on whether the setSelected calls
        // above actually fired the item listeners.
        beanMySQLConnection.setEnabledFields(mysql);

        setTitle("SigmaFaktura :: Datenbankverbindung");
        setIconImage(Constants.APP_ICON);
        // Centering uses the size that pack() produced in initComponents.
        setLocation(RFEUtil.getCenteringPosition(getWidth(), getHeight()));
        setResizable(false);
    }

    /**
     * Shared by the cancel button and the window close. When cancel is not allowed, System.exit(0)
     * ends the whole application, not just this dialog.
     */
    private void cancel() {
        if (cancelAllowed) {
            dispose();
        } else {
            System.exit(0);
        }
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        bgrDatabaseType = new javax.swing.ButtonGroup();
        lblHeadline = new javax.swing.JLabel();
        lblText = new javax.swing.JLabel();
        rbH2 = new javax.swing.JRadioButton();
        rbMysql = new javax.swing.JRadioButton();
        beanMySQLConnection = new beanMySQLConnection();
        btnSave = new javax.swing.JButton();
        btnCancel = new javax.swing.JButton();

        // DO_NOTHING_ON_CLOSE plus this listener sends the title-bar close into cancel(). Closing
        // the window therefore ends the program when no cancel is allowed.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent evt) {
                formWindowClosing(evt);
            }
        });

        lblHeadline.setFont(new java.awt.Font("Tahoma", 1, 14)); // NOI18N
        lblHeadline.setForeground(Constants.MAIN_COLOR);
        lblHeadline.setText("{Headline}");

        lblText.setText("{Text}");

        // Both radio buttons are in one ButtonGroup, so exactly one stays selected after the
        // constructor. Both share the same item listener.
        bgrDatabaseType.add(rbH2);
        rbH2.setText("Lokale Datenbank (H2, eingebettet)");
        // Item listeners fire on both selection and deselection. The handler ignores the event and
        // re-reads rbMysql, so a single switch gives the same result whichever event arrives.
        rbH2.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                rbDatabaseTypeItemStateChanged(evt);
            }
        });

        bgrDatabaseType.add(rbMysql);
        rbMysql.setText("MySQL-/MariaDB-Server");
        rbMysql.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                rbDatabaseTypeItemStateChanged(evt);
            }
        });

        btnSave.setIcon(new ImageIcon("./images/icons/blue/speichern.png")); // NOI18N
        btnSave.setText("Speichern");
        btnSave.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnSaveActionPerformed(evt);
            }
        });

        btnCancel.setIcon(new ImageIcon("./images/icons/blue/abbrechen.png")); // NOI18N
        btnCancel.setText("Abbrechen");
        btnCancel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnCancelActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // The bean is indented 24 px beneath the radio buttons, and the save and cancel buttons
        // are aligned to the trailing edge.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(lblHeadline)
                    .addComponent(lblText)
                    .addComponent(rbH2)
                    .addComponent(rbMysql)
                    .addGroup(layout.createSequentialGroup()
                        .addGap(24, 24, 24)
                        .addComponent(beanMySQLConnection, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addComponent(btnSave)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(btnCancel)))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(lblHeadline)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(lblText)
                .addGap(18, 18, 18)
                .addComponent(rbH2)
                .addComponent(rbMysql)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(beanMySQLConnection, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(btnSave)
                    .addComponent(btnCancel))
                .addContainerGap())
        );

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void rbDatabaseTypeItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_rbDatabaseTypeItemStateChanged
        // Selecting H2 disables the server fields and selecting MySQL enables them. The bean keeps
        // its entered values either way.
        beanMySQLConnection.setEnabledFields(rbMysql.isSelected());
    }//GEN-LAST:event_rbDatabaseTypeItemStateChanged

    private void btnSaveActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnSaveActionPerformed
        // The type comes only from the radio buttons. The bean is passed along even when H2 is
        // chosen.
        DatabaseType type = rbMysql.isSelected() ? DatabaseType.getMysqlType() : DatabaseType.getH2Type();
        ReturnType rt = GeneralFunctions.saveDatabaseConnection(type, beanMySQLConnection, true);
        // A null result ends the handler without any message and leaves the dialog open.
        if (rt == null) {
            return;
        }
        // The message type follows boolValue: an information box on success, an error box on
        // failure.
        JOptionPane.showMessageDialog(this, rt.stringValue, "Datenbankverbindung",
                rt.boolValue ? JOptionPane.INFORMATION_MESSAGE : JOptionPane.ERROR_MESSAGE);
        if (rt.boolValue) {
            // gespeicherte Verbindung in die Session \u00fcbernehmen und neu verbinden
            new OptionProperties().loadOptionProperties();
            // On success the options are reloaded first, then the pooled connections are closed,
            // and only then is the dialog disposed. On failure the dialog stays open so the
            // entries can be corrected.
            ConnectionPool.closeAllConnections();
            dispose();
        }
    }//GEN-LAST:event_btnSaveActionPerformed

    private void btnCancelActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnCancelActionPerformed
        // Exits the program instead when cancelAllowed is false.
        cancel();
    }//GEN-LAST:event_btnCancelActionPerformed

    private void formWindowClosing(java.awt.event.WindowEvent evt) {//GEN-FIRST:event_formWindowClosing
        cancel();
    }//GEN-LAST:event_formWindowClosing

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private beanMySQLConnection beanMySQLConnection;
    private javax.swing.ButtonGroup bgrDatabaseType;
    private javax.swing.JButton btnCancel;
    private javax.swing.JButton btnSave;
    private javax.swing.JLabel lblHeadline;
    private javax.swing.JLabel lblText;
    private javax.swing.JRadioButton rbH2;
    private javax.swing.JRadioButton rbMysql;
    // End of variables declaration//GEN-END:variables
}
