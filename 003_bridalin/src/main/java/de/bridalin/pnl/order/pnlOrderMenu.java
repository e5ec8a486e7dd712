/*
 * Shows the order menu for one billing type as a column of buttons that open order panels in the
 * right-hand content area. The billingTypeID field, 1 by default, is read at click time by every
 * handler that opens a panel, so the type set through a constructor or setBillingTypeID decides
 * what later clicks open. The Kopiere button first runs a modal search dialog and opens a creation
 * panel only when something was picked, and the Hilfe button opens a modal help dialog. Icons come
 * from the toolbar graphics set unless the icon setting selects the alternative set.
 */
package de.bridalin.pnl.order;

import de.bridalin.data.settings.SettingDAO;
import de.bridalin.dlg.billing.dlgSearchContactAndBillingByType;
import de.bridalin.dlg.help.ordermenu.dlgOrderMenuHelp;
import de.bridalin.faktura.Contentloader;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingConstants;

public class pnlOrderMenu extends JPanel {
	/**
	 * Passed unchanged to each order panel opened from this menu; in the one-argument constructor
	 * the value -1 also hides the Neu, Kopiere and Hilfe buttons.
	 */
	private int billingTypeID;
	
	public pnlOrderMenu() {
		initComponents();
		// Must follow initComponents, which creates the buttons whose icons it replaces;
		// billingTypeID is set afterwards and plays no part in either step.
		setAlternativeIcons();
		billingTypeID = 1;
	}
	
	private void setAlternativeIcons()
	{
		// Only the value blue switches to the alternative icons, and only for four buttons;
		// btnHelp keeps its toolbar icon, and any other setting value leaves every icon as
		// initComponents set it.
		if (SettingDAO.getIcons().getValue().equals("blue"))
		{
			btnList.setIcon(new ImageIcon(getClass().getResource("/de/bridalin/icons/alternative/list_16.png")));
			btnNew.setIcon(new ImageIcon(getClass().getResource("/de/bridalin/icons/alternative/new_16.png")));
			btnNewFrom.setIcon(new ImageIcon(getClass().getResource("/de/bridalin/icons/alternative/copy_16.png")));
			btnOverview.setIcon(new ImageIcon(getClass().getResource("/de/bridalin/icons/alternative/details_16.png")));
		}
	}
	
	public pnlOrderMenu(int billingTypeID) {
		// this() builds and decorates the buttons and sets the default type 1, which is
		// overwritten here, so the check below runs on fully built components.
		this();
		this.billingTypeID = billingTypeID;
		
		// For -1 only the Liste and Übersicht buttons stay visible.
		if (billingTypeID == -1)
		{
			btnNew.setVisible(false);
			btnNewFrom.setVisible(false);
			btnHelp.setVisible(false);
		}
	}
		
	public int getBillingTypeID() {
		return billingTypeID;
	}

	/**
	 * Changes only what the next click opens; panels already shown keep the int they were built
	 * with.
	 */
	public void setBillingTypeID(int billingTypeID) {
		this.billingTypeID = billingTypeID;
	}

	@SuppressWarnings("unused")
	private void btnNewActionPerformed(ActionEvent evt) {
		Contentloader.setRightContent(new pnlOrderCreation(billingTypeID));
	}

	@SuppressWarnings("unused")
	private void btnListActionPerformed(ActionEvent evt) {
		Contentloader.setRightContent(new pnlOrderManagement(billingTypeID));
	}
	
	@SuppressWarnings("unused")
	private void btnNewFromActionPerformed(ActionEvent evt) {
		newFrom();
	}
	
	/**
	 * Lets the user pick an existing billing and opens a new one based on it.
	 */
	private void newFrom()
	{
		// The dialog is modal, so setVisible blocks until it closes, and getLastSelection is read
		// only after that.
		dlgSearchContactAndBillingByType dlg = new dlgSearchContactAndBillingByType(null, true);
		dlg.setVisible(true);
		
		// With no selection, setRightContent is not called and nothing is opened.
		if (dlg.getLastSelection() != null)
		{
			Contentloader.setRightContent(new pnlOrderCreation(billingTypeID, dlg.getLastSelection(), false));
		}
	}

	@SuppressWarnings("unused")
	private void btnOverviewActionPerformed(ActionEvent evt) {
		Contentloader.setRightContent(new pnlOrderOverview(billingTypeID));
	}

	@SuppressWarnings("unused")
	private void btnHelpActionPerformed(ActionEvent evt) {
		
		// Shown modal with no owner window, so this call returns only after the help dialog is
		// closed.
		dlgOrderMenuHelp dlgOrderMenuHelp1 = new dlgOrderMenuHelp(null, true);
		dlgOrderMenuHelp1.setVisible(true);
	}
	

    private void initComponents()
    {

        btnNew = new JButton();
        btnNewFrom = new JButton();
        btnList = new JButton();
        btnOverview = new JButton();
        btnHelp = new JButton();

        // These toolbar icons are the defaults; setAlternativeIcons may replace four of them right
        // after this method returns.
        btnNew.setIcon(new ImageIcon(getClass().getResource("/toolbarButtonGraphics/general/New16.gif")));
        btnNew.setText("Neu");
        btnNew.setHorizontalAlignment(SwingConstants.LEFT);
        btnNew.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                btnNewActionPerformed(evt);
            }
        });

        btnNewFrom.setIcon(new ImageIcon(getClass().getResource("/toolbarButtonGraphics/general/Copy16.gif")));
        btnNewFrom.setText("Kopiere...");
        btnNewFrom.setHorizontalAlignment(SwingConstants.LEFT);
        btnNewFrom.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                btnNewFromActionPerformed(evt);
            }
        });

        btnList.setIcon(new ImageIcon(getClass().getResource("/toolbarButtonGraphics/general/History16.gif")));
        btnList.setText("Liste");
        btnList.setHorizontalAlignment(SwingConstants.LEFT);
        btnList.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                btnListActionPerformed(evt);
            }
        });

        btnOverview.setIcon(new ImageIcon(getClass().getResource("/toolbarButtonGraphics/general/Information16.gif")));
        btnOverview.setText("Übersicht");
        btnOverview.setHorizontalAlignment(SwingConstants.LEFT);
        btnOverview.addActionListener(new ActionListener()
        {
					public void actionPerformed(ActionEvent evt) {
						btnOverviewActionPerformed(evt);
					}
				});

        btnHelp.setIcon(new ImageIcon(getClass().getResource("/toolbarButtonGraphics/general/Help16.gif")));
        btnHelp.setText("Hilfe");
        btnHelp.setHorizontalAlignment(SwingConstants.LEFT);
        btnHelp.addActionListener(new ActionListener()
        {
					public void actionPerformed(ActionEvent evt) {
						btnHelpActionPerformed(evt);
					}
				});

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // All five buttons share one column that stretches to the panel width; btnNew's preferred
        // width of 117 gives the column a preferred width of at least 117.
        layout.setHorizontalGroup(
            layout.createParallelGroup(Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(layout.createParallelGroup(Alignment.LEADING)
                        .addComponent(btnNew, GroupLayout.DEFAULT_SIZE, 117, Short.MAX_VALUE)
                        .addComponent(btnList, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(btnNewFrom, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(btnOverview, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(btnHelp, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addContainerGap())
        );
        // A fixed 43-pixel top gap sits above the four order buttons, which are spaced closely,
        // then 47 pixels separate them from Hilfe; the bottom gap prefers 326 and can grow, so it
        // takes up any extra height.
        layout.setVerticalGroup(
            layout.createParallelGroup(Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                    .addGap(43, 43, 43)
                    .addComponent(btnNew)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addComponent(btnNewFrom)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addComponent(btnList)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addComponent(btnOverview)
                    .addGap(47, 47, 47)
                    .addComponent(btnHelp)
                    .addContainerGap(326, Short.MAX_VALUE))
        );
    }

    // Variables declaration - do not modify
    private JButton btnHelp;
    private JButton btnList;
    private JButton btnNew;
    private JButton btnNewFrom;
    private JButton btnOverview;
}
