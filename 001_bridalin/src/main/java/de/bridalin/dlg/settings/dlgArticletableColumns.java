/*
 * Lets the user choose which columns the article table shows, using nine check boxes bound
 * one-to-one to boolean fields of an ArticletableColumns object. The constructor builds and sizes
 * the widgets, then copies each field of a freshly constructed settings object into its check box.
 * The save button copies every box back into that same object and calls its save method before
 * closing. The single setting instance is the only state shared between construction and saving.
 * Cancel and the window close button both dispose the dialog without writing anything.
 */
package de.bridalin.dlg.settings;

import de.bridalin.data.settings.ArticletableColumns;
import de.bridalin.data.settings.SettingDAO;
import de.bridalin.settings.Constants;
import de.bridalin.util.RFEUtil;

import javax.swing.ImageIcon;

public class dlgArticletableColumns extends javax.swing.JDialog
{

	/**
	 * Appended to a fixed product prefix in the title bar; being public and static, it can be read
	 * without creating the dialog.
	 */
	public static final String WINDOW_TITLE = "Artikel Spaltenauswahl";
	/**
	 * Created once in the constructor and reused by save, so the flags read into the boxes and the
	 * flags written back belong to the same object; save overwrites all nine of them.
	 */
	private ArticletableColumns setting;
	
	public dlgArticletableColumns(java.awt.Frame parent, boolean modal)
	{
		super(parent, modal);
		// Must run first: it creates the check boxes used below and ends with pack, which gives
		// the width and height the centering step reads.
		initComponents();
		setTitle("SigmaFaktura :: " + WINDOW_TITLE);
		setIconImage(Constants.APP_ICON);
		// Centers from the packed size; calling this before initComponents would center a window
		// whose size is still zero.
		setLocation(RFEUtil.getCenteringPosition(getWidth(), getHeight()));
		setResizable(false);
		// Each box starts from whatever value this new object's constructor leaves in the matching
		// field.
		setting = new ArticletableColumns();
		chkDescription.setSelected(setting.description);
		chkSellPrice.setSelected(setting.sellPrice);
		chkSubgroup.setSelected(setting.subgroup);
		chkBuyPrice.setSelected(setting.buyPrice);
		chkId.setSelected(setting.id);
		chkGroup.setSelected(setting.group);
		chkName.setSelected(setting.name);
		chkSellDate.setSelected(setting.sellDate);
		chkUnit.setSelected(setting.unit);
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
	 * Copies all nine boxes into the setting, in the same pairing the constructor used, then
	 * persists it. It returns true on every path that finishes, so the save handler closes the
	 * dialog; if setting.save throws, the exception leaves before the return and the dialog stays
	 * open.
	 */
	private boolean save()
	{
		setting.description = chkDescription.isSelected();
		setting.sellPrice = chkSellPrice.isSelected();
		setting.subgroup = chkSubgroup.isSelected();
		setting.buyPrice = chkBuyPrice.isSelected();
		setting.id = chkId.isSelected();
		setting.group = chkGroup.isSelected();
		setting.name = chkName.isSelected();
		setting.sellDate = chkSellDate.isSelected();
		setting.unit = chkUnit.isSelected();
		setting.save();
		return true;
	}
	
	/**
	 * Creates the buttons and check boxes, wires the two buttons to their handlers and lays
	 * everything out with a GroupLayout; it ends with pack, so the dialog has its preferred size
	 * when this returns.
	 */
	@SuppressWarnings("unchecked")
    private void initComponents()
	{

        btnSave = new javax.swing.JButton();
        btnCancel = new javax.swing.JButton();
        chkId = new javax.swing.JCheckBox();
        chkName = new javax.swing.JCheckBox();
        chkDescription = new javax.swing.JCheckBox();
        chkGroup = new javax.swing.JCheckBox();
        chkSubgroup = new javax.swing.JCheckBox();
        chkBuyPrice = new javax.swing.JCheckBox();
        chkSellPrice = new javax.swing.JCheckBox();
        chkSellDate = new javax.swing.JCheckBox();
        chkUnit = new javax.swing.JCheckBox();

        // Closing through the window frame disposes the dialog without calling save, so it acts
        // like cancel.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        // The icon is given as a file path, so it is resolved against the working directory of the
        // process, not the class path.
        btnSave.setIcon(new javax.swing.ImageIcon("./images/icons/blue/speichern.png")); // NOI18N
        btnSave.setText("Speichern");
        btnSave.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                btnSaveActionPerformed(evt);
            }
        });

        btnCancel.setIcon(new javax.swing.ImageIcon("./images/icons/blue/abbrechen.png")); // NOI18N
        btnCancel.setText("Abbrechen");
        btnCancel.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                btnCancelActionPerformed(evt);
            }
        });

        chkId.setText("ID");

        chkName.setText("Name");

        chkDescription.setText("Beschreibung");

        chkGroup.setText("Gruppe");

        chkSubgroup.setText("Untergruppe");

        chkBuyPrice.setText("Einkaufspreis");

        chkSellPrice.setText("Aktueller Verkaufspreis");

        chkSellDate.setText("Gültigkeitsdatum des aktuellen Verkaufspreises");

        chkUnit.setText("Einheit");

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // Horizontally the buttons share one row, pushed right by a gap that can grow without
        // limit, while the boxes form one left-aligned column followed by a growing gap; the wider
        // of the two rows sets the dialog width.
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addGap(0, 0, Short.MAX_VALUE)
                        .addComponent(btnSave)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(btnCancel))
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(chkId)
                            .addComponent(chkName)
                            .addComponent(chkDescription)
                            .addComponent(chkGroup)
                            .addComponent(chkSubgroup)
                            .addComponent(chkBuyPrice)
                            .addComponent(chkSellPrice)
                            .addComponent(chkSellDate)
                            .addComponent(chkUnit))
                        .addGap(0, 0, Short.MAX_VALUE)))
                .addContainerGap())
        );
        // Vertically the boxes are stacked with the platform's related spacing, then a gap of at
        // least 17 that can stretch, then both buttons aligned on their text baseline.
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(chkId)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(chkName)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(chkDescription)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(chkGroup)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(chkSubgroup)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(chkBuyPrice)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(chkSellPrice)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(chkSellDate)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(chkUnit)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 17, Short.MAX_VALUE)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(btnCancel)
                    .addComponent(btnSave))
                .addContainerGap())
        );

        pack();
	}

	private void btnSaveActionPerformed(java.awt.event.ActionEvent evt)
	{
		// save returns true whenever it completes, so this closes the dialog once the settings are
		// written.
		if (save())
			dispose();
	}

	private void btnCancelActionPerformed(java.awt.event.ActionEvent evt)
	{
		// Does not call save, so nothing this dialog instance shows is ever persisted.
		dispose();
	}

    // Variables declaration - do not modify
    private javax.swing.JButton btnCancel;
    /**
     * Each check box below is paired with the setting field of the matching name in both the
     * constructor and save; a new column needs a field here, creation and a label in
     * initComponents, entries in both layout groups and a line in each of those two methods.
     */
    private javax.swing.JButton btnSave;
    private javax.swing.JCheckBox chkBuyPrice;
    private javax.swing.JCheckBox chkDescription;
    private javax.swing.JCheckBox chkGroup;
    private javax.swing.JCheckBox chkId;
    private javax.swing.JCheckBox chkName;
    private javax.swing.JCheckBox chkSellDate;
    private javax.swing.JCheckBox chkSellPrice;
    private javax.swing.JCheckBox chkSubgroup;
    private javax.swing.JCheckBox chkUnit;
    // End of variables declaration

}
