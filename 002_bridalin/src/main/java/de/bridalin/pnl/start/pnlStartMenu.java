/*
 * Builds a menu strip: a Swing panel whose three stacked sub-panels hold document buttons,
 * master-data buttons, and the help and exit buttons. The constructor first runs initComponents,
 * which creates the sub-panels, a popup menu with nine document-type items and the outer
 * GroupLayout. It then runs ladeMenu, which switches each sub-panel to a GridBagLayout and fills
 * it with MenuButtons. Each document button or popup item passes an order type to pnlOrderMenu and
 * to a list panel and hands both to Contentloader.setContent. The list panel class is picked on
 * every click from SettingDAO.getShowListInDocumentMenu().
 */
package de.bridalin.pnl.start;

import de.bridalin.data.settings.SettingDAO;
import de.bridalin.dlg.help.main.dlgMainHelp;
import de.bridalin.faktura.Contentloader;
import de.bridalin.faktura.MenuButton;
import de.bridalin.pnl.article.pnlArticleList;
import de.bridalin.pnl.article.pnlArticleMenu;
import de.bridalin.pnl.contact.pnlContactMenu;
import de.bridalin.pnl.contact.pnlContactOverview;
import de.bridalin.pnl.employee.pnlEmployeeMenu;
import de.bridalin.pnl.employee.pnlEmployeeOverview;
import de.bridalin.pnl.order.pnlIncomingOrderManagement;
import de.bridalin.pnl.order.pnlOrderManagement;
import de.bridalin.pnl.order.pnlOrderMenu;
import de.bridalin.pnl.order.pnlOrderOverview;
import de.bridalin.settings.Constants;
import de.bridalin.util.messagehandler.MessageBox;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.MouseInfo;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JPanel;

/**
 * Holds no data beyond its Swing components. The e-invoice button replaces the menu with a new
 * instance instead of reusing this one, so nothing in this object carries over to the next menu.
 */
public class pnlStartMenu extends javax.swing.JPanel {

    /**
     * Kept as a field, unlike the other buttons that live in the local b, so the anonymous
     * listener in ladeMenu can use it as both invoker and position anchor for jPopupMenu1.
     */
    final MenuButton btnHidden = new MenuButton("Weitere Dokumente...", 14);

    /** Creates new form pnlStartMenu */
    public pnlStartMenu() {
        // initComponents must run first. ladeMenu dereferences jPanel1, jPanel2, jPanel3 and
        // jPopupMenu1, which stay null until initComponents assigns them, and it replaces the
        // GroupLayouts installed there.
        initComponents();
        ladeMenu();
    }

    /**
     * Uses one GridBagConstraints object for many adds. GridBagLayout clones the constraints on
     * each add, so later edits to c only affect components added afterwards; that is why each
     * button just sets gridy and is added.
     */
    private void ladeMenu() {
        // Menu für Dokumente
        jPanel1.setLayout(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        // Each jPanel1 button fills its cell horizontally and is at least its minimum height plus
        // 20 pixels (ipady). weighty 0.2 gives every button row the same share of any spare
        // height.
        c.fill = GridBagConstraints.HORIZONTAL;
        c.weighty = 0.2;
        c.weightx = 0.5;
        c.ipady = 20;

        // Angebote
        c.gridx = 0;
        c.gridy = 0;
        MenuButton b = new MenuButton("Angebote", 15);
        b.setIcon(new ImageIcon("./images/icons/blue/angebote.png"));
        b.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // The Angebote button passes order type 1. The setting is read on every click, so
                // a change applies on the next click without rebuilding the menu. A value of 1
                // opens pnlOrderManagement; 0 or any other value falls to pnlOrderOverview.
                int orderType = 1;
                if (SettingDAO.getShowListInDocumentMenu().getValueAsInt() == 1) {
                    Contentloader.setContent(new pnlOrderMenu(orderType), new pnlOrderManagement(orderType));
                } else {
                    Contentloader.setContent(new pnlOrderMenu(orderType), new pnlOrderOverview(orderType));
                }
            }
        });
        jPanel1.add(b, c);

        // Aufträge
        c.gridy = 1;
        b = new MenuButton("Aufträge", 15);
        b.setIcon(new ImageIcon("./images/icons/blue/auftraege.png"));
        b.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Same setting check as Angebote, with order type 2 for the Aufträge button.
                int orderType = 2;
                if (SettingDAO.getShowListInDocumentMenu().getValueAsInt() == 1) {
                    Contentloader.setContent(new pnlOrderMenu(orderType), new pnlOrderManagement(orderType));
                } else {
                    Contentloader.setContent(new pnlOrderMenu(orderType), new pnlOrderOverview(orderType));
                }
            }
        });
        jPanel1.add(b, c);

        // Rechnungen
        c.gridy = 2;
        b = new MenuButton("Rechnungen", 15);
        b.setIcon(new ImageIcon("./images/icons/blue/rechnungen.png"));
        b.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Rechnungen passes order type 4; the value 3 is used by the Lieferscheine popup
                // item instead.
                int orderType = 4;
                if (SettingDAO.getShowListInDocumentMenu().getValueAsInt() == 1) {
                    Contentloader.setContent(new pnlOrderMenu(orderType), new pnlOrderManagement(orderType));
                } else {
                    Contentloader.setContent(new pnlOrderMenu(orderType), new pnlOrderOverview(orderType));
                }
            }
        });
        jPanel1.add(b, c);

        // Weitere Dokumente
        c.gridy = 3;
        b = new MenuButton("Weitere Dokumente...", 14);
        // Clicking this button does not load any panel; it only opens jPopupMenu1, whose items
        // each have their own handler further down.
        btnHidden.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent event) {
                MouseInfo.getPointerInfo().getLocation();
                // JPopupMenu.show places the popup in the invoker's coordinate space, offset by
                // the button's position in jPanel1 plus 162 to the right and 140 up. For a button
                // at x 0, the popup's left edge lands at 162, just past the 160-pixel width the
                // strip requests in initComponents.
                jPopupMenu1.show(btnHidden, btnHidden.getX()+162, btnHidden.getY()-140);
            }
        });
        jPanel1.add(btnHidden, c);

        // Rechnungseingang - E-Rechnungen
        b = new MenuButton("<html><center><span style='color: blue; font-size: 18px'>e</span>&nbsp;Rechnungseingang-<br>E-Rechnungen</center></html>", 14);
        c.gridy = 5;
        b.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                // Passes a new pnlStartMenu as the menu part, so ladeMenu runs again and all
                // listeners are rebuilt, together with pnlIncomingOrderManagement. Unlike the
                // document buttons, this one does not consult the list setting.
                Contentloader.setContent(new pnlStartMenu(), new pnlIncomingOrderManagement());
            }
        });
        // Empty spacer painted in Constants.MENU_COLOR so it matches the strip background between
        // button groups.
        JPanel pRE = new JPanel();
        pRE.setBackground(Constants.MENU_COLOR);
        jPanel1.add(pRE, c);
        c.gridy = 6;
        jPanel1.add(b, c);

        // Warenwirtschaft
        b = new MenuButton("<html><center><span style='color: blue; font-size: 18px'>W</span>&nbsp;Warenwirtschaft (alpha)</center></html>", 14);
        c.gridy = 6;
        b.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                // Only shows a notice. Contentloader.setContent is not called, so the shown
                // content stays unchanged.
                MessageBox.showMessage("Dieser Bereich befindet sich noch im ALPHA-Stadium - derzeit nur für Alpha-Tester verfügbar!");
            }
        });
        pRE.setBackground(Constants.MENU_COLOR);
        jPanel1.add(pRE, c);
        c.gridy = 7;
        jPanel1.add(b, c);

        // Platzhalter-Panel...
        JPanel p = new JPanel();
        p.setBackground(Constants.MENU_COLOR);
        // Row 3 takes the larger weight of btnHidden's 0.2 and this panel's 0.5, so it gets 2.5
        // times the spare height of a 0.2 button row. gridwidth REMAINDER makes the panel the last
        // cell of its row.
        c.gridy = 3;
        c.gridwidth = GridBagConstraints.REMAINDER; //end row
        c.weightx = 1.0;
        c.weighty = 0.5;
        jPanel1.add(p, c);

        // repaint does not revalidate. The GridBagLayout arranges the new children when the panel
        // is next validated, for example when it is first shown.
        jPanel1.repaint();


        // Stammdaten Menu
        jPanel2.setLayout(new GridBagLayout());
        // c is not reset here. The Kunden, Ansprechpartner and Artikel buttons inherit gridx 0,
        // fill HORIZONTAL, ipady 20, weightx 1.0, weighty 0.5 and gridwidth REMAINDER from the
        // jPanel1 spacer.
        c.gridy = 0;

        // Kunden
        b = new MenuButton("Kunden", 15);
        b.setIcon(new ImageIcon("./images/icons/blue/kunden.png"));
        b.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Contact type 2 is passed to both the menu and the overview panel for the Kunden
                // button. No setting is checked, so the overview is always used.
                int contactType = 2;
                Contentloader.setContent(new pnlContactMenu(contactType), new pnlContactOverview(contactType));
            }
        });
        jPanel2.add(b, c);

        // Ansprechpartner
        c.gridy = 1;
        b = new MenuButton("Ansprechpartner", 15);
        b.setIcon(new ImageIcon("./images/icons/blue/ansprechpartner.png"));
        b.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Ansprechpartner and Artikel pass no type and read no setting. Each click still
                // creates a new menu panel and a new list panel.
                Contentloader.setContent(new pnlEmployeeMenu(), new pnlEmployeeOverview());
            }
        });
        jPanel2.add(b, c);

        // Artikel
        c.gridy = 2;
        b = new MenuButton("Artikel", 15);
        b.setIcon(new ImageIcon("./images/icons/blue/artikel.png"));
        b.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                Contentloader.setContent(new pnlArticleMenu(), new pnlArticleList());
            }
        });
        jPanel2.add(b, c);

        // Platzhalter-Panel...
        JPanel p2 = new JPanel();
        p2.setBackground(Constants.MENU_COLOR);
        c.gridy = 3;
        // gridheight and gridwidth REMAINDER make this spacer the last cell in both directions.
        // With weighty 1.0 against the buttons' inherited 0.5, spare height splits 1.0 : 0.5 : 0.5
        // : 0.5, so 40 percent goes below the three buttons.
        c.gridheight = GridBagConstraints.REMAINDER; //end column
        c.gridwidth = GridBagConstraints.REMAINDER; //end row
        c.weightx = 1.0;
        c.weighty = 1.0;
        jPanel2.add(p2, c);

        jPanel2.repaint();



        // Untermenus
        jPanel3.setLayout(new GridBagLayout());
        // Fresh constraints, so the REMAINDER spans and raised weights left over from jPanel2 do
        // not carry into the help and exit group. The values match those first used for jPanel1.
        c = new GridBagConstraints();
        c.fill = GridBagConstraints.HORIZONTAL;
        c.weighty = 0.2;
        c.weightx = 0.5;
        c.ipady = 20;

        // Beenden
        c.gridx = 0;
        // Beenden is added first but placed in row 1. GridBagLayout orders cells by gridy, not by
        // add order, so Hilfe in row 0 appears above it.
        c.gridy = 1;
        b = new MenuButton("Beenden", 15);
        b.setIcon(new ImageIcon("./images/icons/blue/beenden.png"));
        b.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Ends the JVM at once with status 0. No confirmation or save step runs on this
                // path.
                System.exit(0);
            }
        });
        jPanel3.add(b, c);

        // Hilfe
        c.gridy = 0;
        b = new MenuButton("Hilfe", 15);
        b.setIcon(new ImageIcon("./images/icons/blue/hilfe.png"));
        b.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // A new help dialog is created with a null owner on every click; none is kept
                // between clicks.
                dlgMainHelp help = new dlgMainHelp(null, true);
                help.setVisible(true);
            }
        });
        jPanel3.add(b, c);


        jPanel3.repaint();
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jButton1 = new javax.swing.JButton();
        jPopupMenu1 = new javax.swing.JPopupMenu();
        mitAll = new javax.swing.JMenuItem();
        mitBooking = new javax.swing.JMenuItem();
        mitDeliveryNote = new javax.swing.JMenuItem();
        mitInvoiceCorrection = new javax.swing.JMenuItem();
        mitFinal = new javax.swing.JMenuItem();
        mitInstallement = new javax.swing.JMenuItem();
        mitCredit = new javax.swing.JMenuItem();
        mitReminder = new javax.swing.JMenuItem();
        mitForceAccount = new javax.swing.JMenuItem();
        jPanel1 = new javax.swing.JPanel();
        jPanel2 = new javax.swing.JPanel();
        jPanel3 = new javax.swing.JPanel();

        jButton1.setText("jButton1");

        // Each popup item forwards to a named handler method below. The order of the add calls
        // sets the order in which the items appear in the popup.
        mitAll.setText("Zusammenfassung");
        mitAll.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mitAllActionPerformed(evt);
            }
        });
        jPopupMenu1.add(mitAll);

        mitBooking.setText("Bestellungen");
        mitBooking.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mitBookingActionPerformed(evt);
            }
        });
        jPopupMenu1.add(mitBooking);

        mitDeliveryNote.setText("Lieferscheine");
        mitDeliveryNote.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mitDeliveryNoteActionPerformed(evt);
            }
        });
        jPopupMenu1.add(mitDeliveryNote);

        mitInvoiceCorrection.setText("Rechnungskorrekturen");
        mitInvoiceCorrection.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mitInvoiceCorrectionActionPerformed(evt);
            }
        });
        jPopupMenu1.add(mitInvoiceCorrection);

        mitFinal.setText("Schlussrechnungen");
        mitFinal.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mitFinalActionPerformed(evt);
            }
        });
        jPopupMenu1.add(mitFinal);

        mitInstallement.setText("Abschlagsrechnungen");
        mitInstallement.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mitInstallementActionPerformed(evt);
            }
        });
        jPopupMenu1.add(mitInstallement);

        mitCredit.setText("Gutschriften");
        mitCredit.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mitCreditActionPerformed(evt);
            }
        });
        jPopupMenu1.add(mitCredit);

        mitReminder.setText("Mahnungen");
        mitReminder.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mitReminderActionPerformed(evt);
            }
        });
        jPopupMenu1.add(mitReminder);

        mitForceAccount.setText("Regieberichte");
        mitForceAccount.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mitForceAccountActionPerformed(evt);
            }
        });
        jPopupMenu1.add(mitForceAccount);

        setBackground(Constants.MENU_COLOR);
        // The strip requests 160 by 575 pixels as both minimum and preferred size. The 162-pixel
        // popup offset in ladeMenu is measured against this width.
        setMinimumSize(new java.awt.Dimension(160, 575));
        setPreferredSize(new java.awt.Dimension(160, 575));
        setRequestFocusEnabled(false);

        jPanel1.setBackground(Constants.MENU_COLOR);

        // These GroupLayouts only reserve default sizes, 140 by 249 for jPanel1, until ladeMenu
        // replaces them with GridBagLayouts during construction. After that, each sub-panel's
        // preferred size comes from its buttons.
        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 140, Short.MAX_VALUE)
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 249, Short.MAX_VALUE)
        );

        jPanel2.setBackground(Constants.MENU_COLOR);

        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 0, Short.MAX_VALUE)
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 180, Short.MAX_VALUE)
        );

        jPanel3.setBackground(Constants.MENU_COLOR);

        GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        jPanel3Layout.setHorizontalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 0, Short.MAX_VALUE)
        );
        jPanel3Layout.setVerticalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 78, Short.MAX_VALUE)
        );

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // All three sub-panels share one parallel group with maximum Short.MAX_VALUE, so each
        // stretches to the full width between the container gaps.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        // jPanel1 and jPanel2 stay at their preferred heights, followed by fixed 28- and 18-pixel
        // gaps. Only jPanel3 can grow, so any extra height of the strip goes to the help and exit
        // group.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(28, 28, 28)
                .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addComponent(jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
    }// </editor-fold>//GEN-END:initComponents

    private void mitAllActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_mitAllActionPerformed
        // Order type -1 goes to both panels, and the overview is used whatever the list setting,
        // unlike every other document entry here.
        Contentloader.setContent(new pnlOrderMenu(-1), new pnlOrderOverview(-1));
    }//GEN-LAST:event_mitAllActionPerformed

    private void mitBookingActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_mitBookingActionPerformed
        // Same setting check as the main document buttons, with order type 9 for Bestellungen.
        int orderType = 9;
        if (SettingDAO.getShowListInDocumentMenu().getValueAsInt() == 1) {
            Contentloader.setContent(new pnlOrderMenu(orderType), new pnlOrderManagement(orderType));
        } else {
            Contentloader.setContent(new pnlOrderMenu(orderType), new pnlOrderOverview(orderType));
        }
    }//GEN-LAST:event_mitBookingActionPerformed

    private void mitDeliveryNoteActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_mitDeliveryNoteActionPerformed
        // Order type 3. A setting value of 1 opens pnlOrderManagement; any other value opens
        // pnlOrderOverview.
        int orderType = 3;
        if (SettingDAO.getShowListInDocumentMenu().getValueAsInt() == 1) {
            Contentloader.setContent(new pnlOrderMenu(orderType), new pnlOrderManagement(orderType));
        } else {
            Contentloader.setContent(new pnlOrderMenu(orderType), new pnlOrderOverview(orderType));
        }
    }//GEN-LAST:event_mitDeliveryNoteActionPerformed

    private void mitInvoiceCorrectionActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_mitInvoiceCorrectionActionPerformed
        // Order type 5 for Rechnungskorrekturen, with the same choice between management and
        // overview panel.
        int orderType = 5;
        if (SettingDAO.getShowListInDocumentMenu().getValueAsInt() == 1) {
            Contentloader.setContent(new pnlOrderMenu(orderType), new pnlOrderManagement(orderType));
        } else {
            Contentloader.setContent(new pnlOrderMenu(orderType), new pnlOrderOverview(orderType));
        }
    }//GEN-LAST:event_mitInvoiceCorrectionActionPerformed

    private void mitFinalActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_mitFinalActionPerformed
        // Order type 11 for Schlussrechnungen. The menu panel receives the same type as the list
        // panel.
        int orderType = 11;
        if (SettingDAO.getShowListInDocumentMenu().getValueAsInt() == 1) {
            Contentloader.setContent(new pnlOrderMenu(orderType), new pnlOrderManagement(orderType));
        } else {
            Contentloader.setContent(new pnlOrderMenu(orderType), new pnlOrderOverview(orderType));
        }
    }//GEN-LAST:event_mitFinalActionPerformed

    private void mitInstallementActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_mitInstallementActionPerformed
        // Order type 10 for Abschlagsrechnungen; the setting is read fresh on this click.
        int orderType = 10;
        if (SettingDAO.getShowListInDocumentMenu().getValueAsInt() == 1) {
            Contentloader.setContent(new pnlOrderMenu(orderType), new pnlOrderManagement(orderType));
        } else {
            Contentloader.setContent(new pnlOrderMenu(orderType), new pnlOrderOverview(orderType));
        }
    }//GEN-LAST:event_mitInstallementActionPerformed

    private void mitCreditActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_mitCreditActionPerformed
        // Order type 7 for Gutschriften, with the same setting-driven panel choice.
        int orderType = 7;
        if (SettingDAO.getShowListInDocumentMenu().getValueAsInt() == 1) {
            Contentloader.setContent(new pnlOrderMenu(orderType), new pnlOrderManagement(orderType));
        } else {
            Contentloader.setContent(new pnlOrderMenu(orderType), new pnlOrderOverview(orderType));
        }
    }//GEN-LAST:event_mitCreditActionPerformed

    private void mitReminderActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_mitReminderActionPerformed
        // Order type 6 for Mahnungen.
        int orderType = 6;
        if (SettingDAO.getShowListInDocumentMenu().getValueAsInt() == 1) {
            Contentloader.setContent(new pnlOrderMenu(orderType), new pnlOrderManagement(orderType));
        } else {
            Contentloader.setContent(new pnlOrderMenu(orderType), new pnlOrderOverview(orderType));
        }
    }//GEN-LAST:event_mitReminderActionPerformed

    private void mitForceAccountActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_mitForceAccountActionPerformed
        // Order type 8 for Regieberichte, the last item added to the popup.
        int orderType = 8;
        if (SettingDAO.getShowListInDocumentMenu().getValueAsInt() == 1) {
            Contentloader.setContent(new pnlOrderMenu(orderType), new pnlOrderManagement(orderType));
        } else {
            Contentloader.setContent(new pnlOrderMenu(orderType), new pnlOrderOverview(orderType));
        }
    }//GEN-LAST:event_mitForceAccountActionPerformed
    // Variables declaration//GEN-BEGIN:variables
    private javax.swing.JButton jButton1;
    /**
     * jPanel1, jPanel2 and jPanel3 hold the document, master-data and help/exit groups, stacked
     * top to bottom by the outer GroupLayout.
     */
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    /**
     * Filled with the nine document-type items in initComponents and shown only from btnHidden's
     * listener in ladeMenu.
     */
    private javax.swing.JPopupMenu jPopupMenu1;
    private javax.swing.JMenuItem mitAll;
    private javax.swing.JMenuItem mitBooking;
    private javax.swing.JMenuItem mitCredit;
    private javax.swing.JMenuItem mitDeliveryNote;
    private javax.swing.JMenuItem mitFinal;
    private javax.swing.JMenuItem mitForceAccount;
    private javax.swing.JMenuItem mitInstallement;
    private javax.swing.JMenuItem mitInvoiceCorrection;
    private javax.swing.JMenuItem mitReminder;
    // End of variables declaration//GEN-END:variables
}
