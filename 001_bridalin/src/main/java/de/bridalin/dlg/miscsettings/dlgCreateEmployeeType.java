/*
 * Dialog that creates or edits one EmployeeType from two text fields, an identifier and a
 * description, and stores it through EmployeeTypeDAO. The two-argument constructor builds the
 * widgets and starts with a blank object. The three-argument one reuses that setup, fills the
 * fields from a given object and then edits that object in place. The save button runs save(),
 * which writes the field text onto currentEmployeeType, rejects an empty description, persists the
 * object and reports through Contentloader notices. On success the dialog disposes itself and
 * exposes the saved object in createdEmployeeType.
 */
package de.bridalin.dlg.miscsettings;

import de.bridalin.data.employee.EmployeeType;
import de.bridalin.data.employee.EmployeeTypeDAO;
import de.bridalin.data.settings.SettingDAO;
import de.bridalin.faktura.Contentloader;
import de.bridalin.general.EditingPopupMenu;
import de.bridalin.general.GeneralFunctions;
import de.bridalin.settings.Constants;
import de.bridalin.util.RFEUtil;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

public class dlgCreateEmployeeType extends JDialog 
{
	/**
	 * Title suffix used only by the create constructor; the edit constructor replaces the whole
	 * title.
	 */
	public static final String WINDOW_TITLE = "Ansprechpartner Position erstellen";
    /**
     * Object that save() writes the fields into: a blank instance when creating, the caller's own
     * instance when editing.
     */
    private EmployeeType currentEmployeeType;	
    /**
     * Stays null unless a save succeeds, so cancelling or closing the window leaves it null; a
     * caller can check it to learn whether anything was stored.
     */
    public EmployeeType createdEmployeeType;
	public dlgCreateEmployeeType(Frame parent, boolean modal)
    {
        super(parent, modal);
        // initComponents ends with pack(), so the width and height read for centering below are
        // already the packed size; calling it later would centre a zero-sized window.
        initComponents();
        this.setTitle("SigmaFaktura :: " + WINDOW_TITLE);
        this.setIconImage(Constants.APP_ICON);
        this.setLocation(RFEUtil.getCenteringPosition(
        		this.getWidth(), this.getHeight()));
    	Contentloader.setNoticeText("Erstelle neue Ansprechparnter Position", Contentloader.DEFAULT_COLOUR);
        this.setResizable(false);
        // Blank object with empty strings; the edit constructor replaces it after this constructor
        // returns.
        currentEmployeeType = new EmployeeType("", "");
    }

	private void setAlternativeIcons()
	{
		if (SettingDAO.getIcons().getValue().equals("blue"))
		{
			btnSave.setIcon(new ImageIcon(getClass().getResource("/de/bridalin/icons/alternative/save_16.png")));
			btnCancel.setIcon(new ImageIcon(getClass().getResource("/de/bridalin/icons/alternative/cancel_16.png")));
		}
	}
	
	public dlgCreateEmployeeType(Frame parent, boolean modal, EmployeeType type)
    {
		// Runs the create setup first, so the title and notice set there are overwritten on the
		// next lines.
		this(parent, modal);
        this.setTitle("Ansprechpartner Position bearbeiten");
        Contentloader.setNoticeText("Bearbeite Ansprechpartner Position '" + type + "'", Contentloader.DEFAULT_COLOUR);
		fillWithData(type);
		// From here save() mutates and stores the very instance the caller passed in.
		currentEmployeeType = type;
    }
	
	private void fillWithData(EmployeeType type)
	{
		txtName.setText(GeneralFunctions.stringIsNull(type.getDescription()));
		txtIdentifer.setText(GeneralFunctions.stringIsNull(type.getIdentifer()));
	}
	
    private boolean save() 
    {
		// The identifier is copied before the description check, so even a refused save leaves the
		// typed identifier on currentEmployeeType, which in edit mode is the caller's object.
		currentEmployeeType.setIdentifer(txtIdentifer.getText());
    	if (GeneralFunctions.txtIsEmpty(txtName))
		{
			Contentloader.setNoticeText("Speichern fehlgeschlagen: Position fehlt", Contentloader.ERROR_COLOUR);
			return false;
		}
    	currentEmployeeType.setDescription(txtName.getText());
		
		// The notice below is built from the same instance after its description was updated, so
		// it shows the new text.
		EmployeeTypeDAO.save(currentEmployeeType);
		Contentloader.setNoticeText("'" + currentEmployeeType + "' erfolgreich gespeichert", Contentloader.OK_COLOUR);
    	
		return true;
	}
	
    @SuppressWarnings("unchecked")
	private void initComponents()
    {
        editingPopupMenu = new EditingPopupMenu();
        btnSave = new JButton();
        btnCancel = new JButton();
        txtIdentifer = new JTextField();
        lblName = new JLabel();
        lblIdentifer = new JLabel();
        txtName = new JTextField();

        // Closing through the window frame disposes without saving, the same outcome as the cancel
        // button.
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);

        btnSave.setIcon(new ImageIcon("./images/icons/blue/speichern.png")); // NOI18N
        btnSave.setText("Speichern");
        btnSave.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnSaveActionPerformed(evt);
            }
        });

        btnCancel.setIcon(new ImageIcon("./images/icons/blue/abbrechen.png")); // NOI18N
        btnCancel.setText("Abbrechen");
        btnCancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnCancelActionPerformed(evt);
            }
        });

        txtIdentifer.setComponentPopupMenu(editingPopupMenu);

        lblName.setText("Position:");

        lblIdentifer.setText("Kürzel:");

        txtName.setComponentPopupMenu(editingPopupMenu);

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // Horizontal: the button row starts 140 px from the left; below it the labels share one
        // column, then a 56 px gap, then the fields share another, with the identifier field fixed
        // at 50 px and the name field stretching.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(140, 140, 140)
                .addComponent(btnSave)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(btnCancel)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(lblName)
                    .addComponent(lblIdentifer))
                .addGap(56, 56, 56)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(txtIdentifer, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE)
                    .addComponent(txtName))
                .addContainerGap())
        );
        // Vertical: identifier row above name row, each aligned on its text baseline, then an 18
        // px gap before the buttons.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lblIdentifer)
                    .addComponent(txtIdentifer, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lblName)
                .addComponent(txtName, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(btnCancel)
                    .addComponent(btnSave))
                .addContainerGap())
        );
        pack();
    }

    private void btnCancelActionPerformed(ActionEvent evt)
    {
        this.dispose();
    }

    private void btnSaveActionPerformed(ActionEvent evt) 
    {
		// Disposes only when save() returns true; after a refused save the dialog stays open
		// showing the error notice.
		if(save())
        {
            this.dispose();
            // Assigned only on this success path, so it stays null after a refused save.
            createdEmployeeType = currentEmployeeType;
        }
    }

    private JButton btnCancel;

    private JButton btnSave;

    private EditingPopupMenu editingPopupMenu;

    private JLabel lblIdentifer;

    private JLabel lblName;

    private JTextField txtIdentifer;

    private JTextField txtName;
}
