/*
 * Lets the user choose which columns the document position table shows, via twelve check boxes
 * bound to boolean flags of a PositiontableColumns object. The constructor lays out the dialog,
 * then loads each box from a freshly created settings object; the save button writes every box
 * back into that same object, persists it and closes. Cancel and the window close button dispose
 * without saving. Some box names do not match the flag they edit, so the constructor and save must
 * keep the same explicit pairing.
 */
package de.bridalin.dlg.settings;

import de.bridalin.data.settings.PositiontableColumns;
import de.bridalin.data.settings.SettingDAO;
import de.bridalin.settings.Constants;
import de.bridalin.util.RFEUtil;

import javax.swing.ImageIcon;

public class dlgPositiontableColumns extends javax.swing.JDialog
{

	/**
	 * Joined with the fixed product prefix to make the window caption.
	 */
	public static final String WINDOW_TITLE = "Positionen Spaltenauswahl";
	/**
	 * Shared by the constructor and save; save rewrites all twelve flags of this one object before
	 * persisting it.
	 */
	private PositiontableColumns setting;
	
	public dlgPositiontableColumns(java.awt.Frame parent, boolean modal)
	{
		super(parent, modal);
		// Runs first so the boxes exist and the dialog is packed before the size-based centering.
		initComponents();
		setTitle("SigmaFaktura :: " + WINDOW_TITLE);
		setIconImage(Constants.APP_ICON);
		setLocation(RFEUtil.getCenteringPosition(getWidth(), getHeight()));
		setResizable(false);
		// Boxes start from the values this new object's constructor leaves in its fields.
		setting = new PositiontableColumns();
		chkCount.setSelected(setting.count);
		chkDescription.setSelected(setting.description);
		chkDiscount.setSelected(setting.discount);
		// chkNetsum, labelled as the position sum, is bound to possum, and chkNetsumIncl, labelled
		// as the net sum including discount, is bound to netsum; save uses the same pairing.
		chkNetsum.setSelected(setting.possum);
		chkNetsumIncl.setSelected(setting.netsum);
		chkPos.setSelected(setting.pos);
		// chkPrice edits singleprice and chkTitle, labelled as the article name, edits title.
		chkPrice.setSelected(setting.singleprice);
		chkTitle.setSelected(setting.title);
		chkTotalsum.setSelected(setting.totalsum);
		chkType.setSelected(setting.type);
		chkVat.setSelected(setting.vat);
		chkVatsum.setSelected(setting.vatsum);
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
	 * Copies all twelve boxes into the setting in the pairing the constructor set up, then
	 * persists it. It returns true whenever it completes, so the save handler disposes; if
	 * setting.save throws, the return is skipped and the dialog stays open.
	 */
	private boolean save()
	{

		setting.count = chkCount.isSelected();
		setting.description = chkDescription.isSelected();
		setting.discount = chkDiscount.isSelected();
		// Keep this crossed pairing identical to the constructor, or a box would load from one
		// flag and save into another.
		setting.possum = chkNetsum.isSelected();
		setting.netsum = chkNetsumIncl.isSelected();
		setting.pos = chkPos.isSelected();
		setting.singleprice = chkPrice.isSelected();
		setting.title = chkTitle.isSelected();
		setting.totalsum = chkTotalsum.isSelected();
		setting.type = chkType.isSelected();
		setting.vat = chkVat.isSelected();
		setting.vatsum = chkVatsum.isSelected();

		setting.save();

		return true;
	}
	
	/**
	 * Creates the two buttons and twelve boxes, hooks the buttons to their handlers and arranges
	 * them with a GroupLayout; pack at the end sets the size used for centering.
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	private void initComponents() {

        btnSave = new javax.swing.JButton();
        btnCancel = new javax.swing.JButton();
        chkPos = new javax.swing.JCheckBox();
        chkType = new javax.swing.JCheckBox();
        chkTitle = new javax.swing.JCheckBox();
        chkDescription = new javax.swing.JCheckBox();
        chkCount = new javax.swing.JCheckBox();
        chkPrice = new javax.swing.JCheckBox();
        chkNetsum = new javax.swing.JCheckBox();
        chkNetsumIncl = new javax.swing.JCheckBox();
        chkDiscount = new javax.swing.JCheckBox();
        chkVat = new javax.swing.JCheckBox();
        chkVatsum = new javax.swing.JCheckBox();
        chkTotalsum = new javax.swing.JCheckBox();

        // Closing the window disposes without saving, the same as cancel.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        // A relative file path, resolved against the working directory of the process rather than
        // the class path.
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

        chkPos.setText("Positionsnummer");

        chkType.setText("Positionstyp");

        chkTitle.setText("Artikelname");

        chkDescription.setText("Beschreibung");

        chkCount.setText("Menge");

        chkPrice.setText("Einzelpreis");

        chkNetsum.setText("Positionssumme");

        chkNetsumIncl.setText("Nettosumme (Positionssumme inkl. Rabatt)");

        chkDiscount.setText("Rabattsumme");

        chkVat.setText("MwSt. Satz");

        chkVatsum.setText("MwSt. Summe");

        chkTotalsum.setText("Bruttosumme");

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // Order inside the horizontal parallel group does not affect placement; it only puts every
        // box in one left-aligned column, with the button row pushed right by a growing gap.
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
                            .addComponent(chkPos)
                            .addComponent(chkType)
                            .addComponent(chkTitle)
                            .addComponent(chkDescription)
                            .addComponent(chkCount)
                            .addComponent(chkPrice)
                            .addComponent(chkNetsum)
                            .addComponent(chkNetsumIncl)
                            .addComponent(chkVat)
                            .addComponent(chkVatsum)
                            .addComponent(chkTotalsum)
                            .addComponent(chkDiscount))
                        .addGap(0, 0, Short.MAX_VALUE)))
                .addContainerGap())
        );
        // The vertical sequence decides the on-screen order: the discount box sits between the
        // position sum and the net sum, and a gap of 0 places the VAT rate box directly under the
        // net sum while other rows use related spacing; a fixed 18 gap precedes the
        // baseline-aligned buttons.
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(chkPos)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(chkType)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(chkTitle)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(chkDescription)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(chkCount)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(chkPrice)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(chkNetsum)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(chkDiscount)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(chkNetsumIncl)
                .addGap(0, 0, 0)
                .addComponent(chkVat)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(chkVatsum)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(chkTotalsum)
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(btnCancel)
                    .addComponent(btnSave))
                .addContainerGap())
        );

        pack();
    }

    private void btnSaveActionPerformed(java.awt.event.ActionEvent evt) {
    	// save returns true whenever it completes, so the dialog closes once the flags are
    	// persisted.
    	if (save())
    		dispose();
    }

    private void btnCancelActionPerformed(java.awt.event.ActionEvent evt) {
    	// save is not called, so this dialog's edits are dropped.
    	dispose();
    }

    // Variables declaration - do not modify
    private javax.swing.JButton btnCancel;
    /**
     * Each box below is paired with a setting flag in the constructor and in save, not always of
     * the same name; a new column needs a field here, creation and a label in initComponents,
     * entries in both layout groups and a line in each of those two methods.
     */
    private javax.swing.JButton btnSave;
    private javax.swing.JCheckBox chkCount;
    private javax.swing.JCheckBox chkDescription;
    private javax.swing.JCheckBox chkDiscount;
    private javax.swing.JCheckBox chkNetsum;
    private javax.swing.JCheckBox chkNetsumIncl;
    private javax.swing.JCheckBox chkPos;
    private javax.swing.JCheckBox chkPrice;
    private javax.swing.JCheckBox chkTitle;
    private javax.swing.JCheckBox chkTotalsum;
    private javax.swing.JCheckBox chkType;
    private javax.swing.JCheckBox chkVat;
    private javax.swing.JCheckBox chkVatsum;
    // End of variables declaration

}
