/*
 * Builds a Swing side menu with three left-aligned buttons that, when clicked, each replace the
 * application's right-hand content area with a newly constructed employee panel via
 * Contentloader.setRightContent. The constructor first creates and lays out the buttons with
 * default toolbar icons, then swaps in alternative icons when the icon setting asks for them. That
 * order matters because the icon swap works on the button fields that only initComponents assigns.
 */
package de.bridalin.pnl.employee;

import de.bridalin.data.settings.SettingDAO;
import de.bridalin.faktura.Contentloader;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

/**
 * Menu to employees
 */
public class pnlEmployeeMenu extends JPanel {

    /**
     * Constructor for the employee menu
     */
    public pnlEmployeeMenu() {
        initComponents();
        // Must follow initComponents: the button fields are still null before it runs, so swapping
        // icons earlier would throw a NullPointerException.
        setAlternativeIcons();
    }

    private void setAlternativeIcons() {
        // Only the exact value "blue" switches icons; any other value keeps the default toolbar
        // icons set in initComponents.
        if(SettingDAO.getIcons().getValue().equals("blue")) {            
            btnEmployeeList.setIcon(new ImageIcon(getClass().getResource("/de/bridalin/icons/alternative/list_16.png"))); // NOI18N
            btnNewEmployee.setIcon(new ImageIcon(getClass().getResource("/de/bridalin/icons/alternative/new_16.png"))); // NOI18N
            btnOverview.setIcon(new ImageIcon(getClass().getResource("/de/bridalin/icons/alternative/details_16.png"))); // NOI18N
        }
    }
    
    private void initComponents() {

        btnNewEmployee = new JButton();
        btnEmployeeList = new JButton();
        btnOverview = new JButton();

        // Icons are looked up on the classpath relative to its root, so the image files must be
        // packaged with the application.
        btnNewEmployee.setIcon(new ImageIcon(getClass().getResource("/toolbarButtonGraphics/general/New16.gif"))); // NOI18N
        btnNewEmployee.setText("Neu");
        btnNewEmployee.setHorizontalAlignment(SwingConstants.LEFT);
        // The anonymous listener only forwards the event to the private handler below.
        btnNewEmployee.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnNewEmployeeActionPerformed(evt);
            }
        });

        btnEmployeeList.setIcon(new ImageIcon(getClass().getResource("/toolbarButtonGraphics/general/History16.gif"))); // NOI18N
        btnEmployeeList.setText("Liste");
        btnEmployeeList.setHorizontalAlignment(SwingConstants.LEFT);
        btnEmployeeList.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnEmployeeListActionPerformed(evt);
            }
        });

        btnOverview.setIcon(new ImageIcon(getClass().getResource("/toolbarButtonGraphics/general/Information16.gif"))); // NOI18N
        btnOverview.setText("Übersicht");
        btnOverview.setHorizontalAlignment(SwingConstants.LEFT);
        btnOverview.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnOverviewActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        // All three buttons share one leading-aligned column between container gaps; the list
        // button's preferred width of 108 sizes that column, and a maximum of Short.MAX_VALUE lets
        // each button stretch to the panel's width.
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(btnEmployeeList, GroupLayout.DEFAULT_SIZE, 108, Short.MAX_VALUE)
                .addComponent(btnNewEmployee, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(btnOverview, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap()));
        // Stacks the buttons after a fixed 43-pixel top gap; the trailing gap prefers 429 pixels
        // and can grow, which keeps the buttons pinned to the top.
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addGap(43, 43, 43)
                .addComponent(btnNewEmployee)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(btnEmployeeList)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(btnOverview)
                .addContainerGap(429, Short.MAX_VALUE)));
    }

    /**
     * Each click builds a fresh panel, so nothing carries over from an earlier view of the list.
     */
    private void btnEmployeeListActionPerformed(ActionEvent evt) {
        Contentloader.setRightContent(new pnlEmployeeManagement());
    }

    private void btnNewEmployeeActionPerformed(ActionEvent evt) {
        Contentloader.setRightContent(new pnlEmployeeCreation());
    }

    private void btnOverviewActionPerformed(ActionEvent evt) {
        Contentloader.setRightContent(new pnlEmployeeOverview());
    }
    /**
     * Assigned only in initComponents and read by setAlternativeIcons.
     */
    private JButton btnEmployeeList;
    private JButton btnNewEmployee;
    private JButton btnOverview;
}
