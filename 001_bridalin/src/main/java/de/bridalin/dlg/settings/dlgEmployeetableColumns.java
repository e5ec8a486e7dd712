/*
 * Lets the user choose which contact columns the contact person table shows, with eight check
 * boxes, four labelled as business and four as private fields, bound to boolean flags of an
 * EmployeetableColumns object. Construction builds the layout, then loads each box from a newly
 * created settings object; saving writes every box back into that same object, persists it and
 * closes the dialog. Cancel and closing the window dispose the dialog without saving. The setting
 * field is the only state carried from the constructor to the save step.
 */
package de.bridalin.dlg.settings;

import de.bridalin.data.settings.EmployeetableColumns;
import de.bridalin.data.settings.SettingDAO;
import de.bridalin.settings.Constants;
import de.bridalin.util.RFEUtil;

import javax.swing.ImageIcon;

public class dlgEmployeetableColumns extends javax.swing.JDialog
{

	/**
	 * Combined with the fixed product prefix to form the window caption.
	 */
	public static final String WINDOW_TITLE = "Ansprechpartner Spaltenauswahl";
	/**
	 * The one settings object this dialog edits; save overwrites all eight of its flags before
	 * persisting.
	 */
	private EmployeetableColumns setting;
	
	public dlgEmployeetableColumns(java.awt.Frame parent, boolean modal)
	{
		super(parent, modal);
		// Creates the boxes read below and packs the dialog, which the centering step needs for a
		// real width and height.
		initComponents();
		setTitle("SigmaFaktura :: " + WINDOW_TITLE);
		setIconImage(Constants.APP_ICON);
		// Uses the packed size, so it must follow initComponents.
		setLocation(RFEUtil.getCenteringPosition(getWidth(), getHeight()));
		setResizable(false);
		// The boxes reflect the values this object's constructor leaves in its fields, not
		// anything held by the dialog.
		setting = new EmployeetableColumns();
		chkBuEmail.setSelected(setting.buEmail);
		chkBuFax.setSelected(setting.buFax);
		chkBuMobile.setSelected(setting.buMobile);
		chkBuPhone.setSelected(setting.buPhone);
		chkPvEmail.setSelected(setting.pvEmail);
		chkPvFax.setSelected(setting.pvFax);
		chkPvMobile.setSelected(setting.pvMobile);
		chkPvPhone.setSelected(setting.pvPhone);
	}
	
	private void setAlternativeIcons()
	{
		if (SettingDAO.getIcons().getValue().equals("blue"))
		{
			btnSave.setIcon(new ImageIcon(getClass().getResource("/de/bridalin/icons/alternative/save_16.png")));
			btnCancel.setIcon(new ImageIcon(getClass().getResource("/de/bridalin/icons/alternative/cancel_16.png")));
		}
	}

	/**
	 * Writes the eight boxes into the setting in the same pairing the constructor used, then
	 * persists it. It returns true whenever it completes, which lets the save handler dispose; an
	 * exception from setting.save skips the return and keeps the dialog open.
	 */
	private boolean save()
	{
		setting.buEmail = chkBuEmail.isSelected();
		setting.buFax = chkBuFax.isSelected();
		setting.buMobile = chkBuMobile.isSelected();
		setting.buPhone = chkBuPhone.isSelected();
		setting.pvEmail = chkPvEmail.isSelected();
		setting.pvFax = chkPvFax.isSelected();
		setting.pvMobile = chkPvMobile.isSelected();
		setting.pvPhone = chkPvPhone.isSelected();
		setting.save();
		return true;
	}
	
	/**
	 * Builds the two buttons and eight boxes, hooks the buttons to their handlers and arranges
	 * them with a GroupLayout; pack at the end fixes the size the constructor centers on.
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	private void initComponents() {

        btnSave = new javax.swing.JButton();
        btnCancel = new javax.swing.JButton();
        chkBuPhone = new javax.swing.JCheckBox();
        chkBuMobile = new javax.swing.JCheckBox();
        chkBuFax = new javax.swing.JCheckBox();
        chkBuEmail = new javax.swing.JCheckBox();
        chkPvPhone = new javax.swing.JCheckBox();
        chkPvMobile = new javax.swing.JCheckBox();
        chkPvFax = new javax.swing.JCheckBox();
        chkPvEmail = new javax.swing.JCheckBox();

        // The frame's close button disposes without saving, just like cancel.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        // A relative file path, so the icon is looked up in the current working directory rather
        // than on the class path.
        btnSave.setIcon(new javax.swing.ImageIcon("./images/icons/blue/speichern.png")); // NOI18N
        btnSave.setText("Speichern");
        btnSave.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnSaveActionPerformed(evt);
            }
        });

        btnCancel.setIcon(new javax.swing.ImageIcon("./images/icons/blue/abbrechen.png")); // NOI18N
        btnCancel.setText("Abbrechen");
        btnCancel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnCancelActionPerformed(evt);
            }
        });

        chkBuPhone.setText("Geschäftlich: Telefon");

        chkBuMobile.setText("Geschäftlich: Mobil");

        chkBuFax.setText("Geschäftlich: Fax");

        chkBuEmail.setText("Geschäftlich: E-Mail");

        chkPvPhone.setText("Privat: Telefon");

        chkPvMobile.setText("Privat: Mobil");

        chkPvFax.setText("Privat: Fax");

        chkPvEmail.setText("Privat: E-Mail");

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // The button row starts with a gap that prefers 44 and can stretch, which pushes the
        // buttons right and, with the left-aligned box column, sets the preferred width.
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addGap(0, 44, Short.MAX_VALUE)
                        .addComponent(btnSave)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(btnCancel))
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(chkBuPhone)
                            .addComponent(chkBuMobile)
                            .addComponent(chkBuFax)
                            .addComponent(chkBuEmail)
                            .addComponent(chkPvPhone)
                            .addComponent(chkPvMobile)
                            .addComponent(chkPvFax)
                            .addComponent(chkPvEmail))
                        .addGap(0, 0, Short.MAX_VALUE)))
                .addContainerGap())
        );
        // The boxes stack top to bottom with related spacing, business rows first, then a fixed 18
        // gap before the baseline-aligned buttons.
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(chkBuPhone)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(chkBuMobile)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(chkBuFax)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(chkBuEmail)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(chkPvPhone)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(chkPvMobile)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(chkPvFax)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(chkPvEmail)
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(btnCancel)
                    .addComponent(btnSave))
                .addContainerGap())
        );

        pack();
    }

	private void btnSaveActionPerformed(java.awt.event.ActionEvent evt)
	{
		// save returns true whenever it completes, so the dialog closes after the flags are
		// written.
		if (save())
			dispose();
	}

	private void btnCancelActionPerformed(java.awt.event.ActionEvent evt)
	{
		// Leaves the setting unpersisted; the next dialog starts from a new settings object.
		dispose();
	}

    // Variables declaration - do not modify
    private javax.swing.JButton btnCancel;
    /**
     * Each box below matches the setting field of the same suffix in the constructor and in save;
     * adding a column means touching this list, initComponents, both layout groups and those two
     * methods.
     */
    private javax.swing.JButton btnSave;
    private javax.swing.JCheckBox chkBuEmail;
    private javax.swing.JCheckBox chkBuFax;
    private javax.swing.JCheckBox chkBuMobile;
    private javax.swing.JCheckBox chkBuPhone;
    private javax.swing.JCheckBox chkPvEmail;
    private javax.swing.JCheckBox chkPvFax;
    private javax.swing.JCheckBox chkPvMobile;
    private javax.swing.JCheckBox chkPvPhone;
    // End of variables declaration

}
