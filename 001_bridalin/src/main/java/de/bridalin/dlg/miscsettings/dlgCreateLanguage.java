/*
 * Dialog that adds or edits one Language record from an identifier field and a description field,
 * saving through LanguageDAO. The two-argument constructor prepares the widgets and a blank
 * Language. The three-argument one runs that setup, loads the given language into the fields and
 * then makes it the object being edited. The save button calls save(), which copies the field text
 * onto currentLanguage, rejects an empty description, persists the record and posts a notice
 * through Contentloader. Only after a successful save is the object published in createdLanguage
 * and the dialog disposed.
 */
package de.bridalin.dlg.miscsettings;

import de.bridalin.data.settings.SettingDAO;
import de.bridalin.faktura.Contentloader;
import de.bridalin.general.EditingPopupMenu;
import de.bridalin.general.GeneralFunctions;
import de.bridalin.language.language.Language;
import de.bridalin.language.language.LanguageDAO;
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

public class dlgCreateLanguage extends JDialog {
	/**
	 * Used only in the create title; edit mode sets its own title.
	 */
	public static final String WINDOW_TITLE = "Sprache hinzufügen";
	/**
	 * Target of save(): a fresh Language in create mode, the caller's instance in edit mode.
	 */
	private Language currentLanguage;
	/**
	 * Stays null when the user cancels, closes the window or every save attempt is refused.
	 */
	public Language createdLanguage;
	public dlgCreateLanguage(Frame parent, boolean modal)
    {
        super(parent, modal);
        // pack() inside initComponents must run before the size is read for the centering position
        // on the next line.
        initComponents();
        this.setTitle("SigmaFaktura :: " + WINDOW_TITLE);
        this.setIconImage(Constants.APP_ICON);
        this.setLocation(RFEUtil.getCenteringPosition(
        		this.getWidth(), this.getHeight()));
    	Contentloader.setNoticeText("Erstelle neue Sprache", Contentloader.DEFAULT_COLOUR);
        this.setResizable(false);
        // Blank language built with -1 and two empty strings; the edit constructor replaces it.
        currentLanguage = new Language(-1, "", "");
    }

	private void setAlternativeIcons()
	{
		if (SettingDAO.getIcons().getValue().equals("blue"))
		{
			btnSave.setIcon(new ImageIcon(getClass().getResource("/de/bridalin/icons/alternative/save_16.png")));
			btnCancel.setIcon(new ImageIcon(getClass().getResource("/de/bridalin/icons/alternative/cancel_16.png")));
		}
	}
	
	public dlgCreateLanguage(Frame parent, boolean modal, Language lang)
    {
		// Create setup runs first; its title and notice are overwritten right after.
		this(parent, modal);
        this.setTitle("Sprache bearbeiten");
        Contentloader.setNoticeText("Bearbeite Sprache '" + lang + "'", Contentloader.DEFAULT_COLOUR);
		fillWithData(lang);
		currentLanguage = lang;
    }
	
	private void fillWithData(Language lang)
	{
		// A null argument leaves both fields empty instead of failing here.
		if (lang != null)
		{
			txtName.setText(GeneralFunctions.stringIsNull(lang.getDescription()));
			txtIdentifer.setText(GeneralFunctions.stringIsNull(lang.getIdentifer()));
		}
	}
	
    private boolean save() 
    {
		// Copied before the description check, so a refused save still leaves the new identifier
		// on currentLanguage.
		currentLanguage.setIdentifer(txtIdentifer.getText());
    	if (GeneralFunctions.txtIsEmpty(txtName))
		{
			Contentloader.setNoticeText("Speichern fehlgeschlagen: Sprache fehlt", Contentloader.ERROR_COLOUR);
			return false;
		}
    	currentLanguage.setDescription(txtName.getText());
		
		// The instance passed on is the one whose fields were just set, and the notice is built
		// from it afterwards.
		LanguageDAO.save(currentLanguage);
		Contentloader.setNoticeText("'" + currentLanguage + "' erfolgreich gespeichert", Contentloader.OK_COLOUR);
    	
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

        setDefaultCloseOperation(DISPOSE_ON_CLOSE);

        // ImageIcon(String) reads a file path relative to the working directory, so the icon
        // appears only when ./images is reachable from there; the button text shows either way.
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

        lblName.setText("Sprache:");

        lblIdentifer.setText("Kürzel:");

        txtName.setComponentPopupMenu(editingPopupMenu);

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // Horizontal: buttons indented 140 px; labels in one column, a 56 px gap, fields in
        // another, the identifier field fixed at 50 px wide.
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
        // Vertical: identifier row, name row, an 18 px gap, then the buttons, each row aligned on
        // text baseline.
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
		// Only a true result publishes currentLanguage and closes; a refused save keeps the dialog
		// open with the error notice.
		if(save())
        {
            createdLanguage = currentLanguage;
            this.dispose();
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
