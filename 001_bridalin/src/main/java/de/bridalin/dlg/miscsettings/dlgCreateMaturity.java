/*
 * Dialog that creates or edits a Maturity: a name plus a warning limit and an alarm limit, each
 * entered as a whole number of days. Both limit fields are normalised when they lose focus: text
 * that NumberFormat can parse is rewritten as a plain integer, and anything else becomes 0. save()
 * checks the name, parses both limits again, refuses a warning limit above the alarm limit, then
 * stores through MaturityDAO and reports through Contentloader notices and the logger. The
 * two-argument constructor starts with a new Maturity, and the three-argument one fills the fields
 * from a given one and edits it in place. The dialog disposes itself only after a successful save.
 */
package de.bridalin.dlg.miscsettings;

import de.bridalin.data.maturity.Maturity;
import de.bridalin.data.maturity.MaturityDAO;
import de.bridalin.data.settings.SettingDAO;
import de.bridalin.faktura.Contentloader;
import de.bridalin.general.EditingPopupMenu;
import de.bridalin.general.GeneralFunctions;
import de.bridalin.settings.Constants;
import de.bridalin.util.RFEUtil;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.text.NumberFormat;
import java.text.ParseException;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class dlgCreateMaturity extends JDialog
{
	/**
	 * Title suffix for create mode; the edit constructor sets a different title.
	 */
	public static final String WINDOW_TITLE = "Fälligkeit erstellen";
	private static final Logger logger = LogManager.getLogger();
	/**
	 * Object save() writes into: a fresh Maturity when creating, the caller's instance when
	 * editing; no field of this class exposes it after the dialog closes.
	 */
	private Maturity currentMaturity;
	
	
	public dlgCreateMaturity(Frame parent, boolean modal)
    {
        super(parent, modal);
        // initComponents ends with pack(), which gives the size the centering call below relies
        // on.
        initComponents();
        this.setTitle("SigmaFaktura :: " + WINDOW_TITLE);
        this.setIconImage(Constants.APP_ICON);
        this.setLocation(RFEUtil.getCenteringPosition(
        		this.getWidth(), this.getHeight()));
        this.setResizable(false);
    	Contentloader.setNoticeText("Erstelle neue Fälligkeit", Contentloader.DEFAULT_COLOUR);
        // fillWithData is not called in create mode, so both limit fields keep their initial text
        // "0" whatever the new Maturity holds.
        currentMaturity = new Maturity();
    }

	private void setAlternativeIcons()
	{
		if (SettingDAO.getIcons().getValue().equals("blue"))
		{
			btnSave.setIcon(new ImageIcon(getClass().getResource("/de/bridalin/icons/alternative/save_16.png")));
			btnCancel.setIcon(new ImageIcon(getClass().getResource("/de/bridalin/icons/alternative/cancel_16.png")));
		}
	}
    
    public dlgCreateMaturity(Frame parent, boolean modal, Maturity maturity)
    {
    	// Shared setup first; title and notice from it are replaced below.
    	this(parent, modal);
    	this.setTitle("Fälligkeit bearbeiten");
    	Contentloader.setNoticeText("Bearbeite Fälligkeit '" + maturity + "'", Contentloader.DEFAULT_COLOUR);
    	fillWithData(maturity);
    	currentMaturity = maturity;
    }
	
	private void fillWithData(Maturity maturity)
	{
		txtName.setText(GeneralFunctions.stringIsNull(maturity.getDescription()));
		// Limits are shown in their String.valueOf form, which the focus and save parsing read
		// back.
		txtWarning.setText(String.valueOf(maturity.getWarningLimit()));
		txtAlarm.setText(String.valueOf(maturity.getAlarmLimit()));
	}
	
	/**
	 * Normalises one field on focus loss. NumberFormat.getInstance() follows the default locale,
	 * and parse reads the longest leading number while ignoring trailing text; the result is
	 * truncated to int and written back with format. Example: "12 Tage" becomes "12"; in a locale
	 * with a comma decimal mark, "7,9" parses as 7.9 and becomes "7". Text with no leading number,
	 * including an empty field, raises ParseException and the field is set to alternateText.
	 */
	private void checkIfParseableIntegerAndFormatAlterOtherwise(JTextField textField, String format, String alternateText)
	{
		try
		{
			NumberFormat nf = NumberFormat.getInstance();
			// intValue keeps only the low 32 bits of a Long result, so input beyond int range
			// wraps; for example, 3000000000 becomes -1294967296.
			int intToFormat = nf.parse(textField.getText()).intValue();
			textField.setText(String.format(format, intToFormat));
		} catch (ParseException e) {
			logger.trace("Value entered into " + textField.getName() + " was not an Integer, so altered it to " + alternateText);
			textField.setText(alternateText);
		}
	}
	
	private boolean save()
	{
		// The name is checked first, so an empty name is reported even when the limits are also
		// invalid, and nothing has been written to currentMaturity yet.
		if (GeneralFunctions.txtIsEmpty(txtName))
		{
			String errorText = "Speichern fehlgeschlagen: Name fehlt";
			Contentloader.setNoticeText(errorText, Contentloader.ERROR_COLOUR);
			logger.debug(errorText);
			return false;
		}
		// From here on the object is changed before the later checks, so a refused save can leave
		// a new description and limits on it; in edit mode that is the caller's instance.
		currentMaturity.setDescription(txtName.getText());
		try
		{
			NumberFormat nf = NumberFormat.getInstance();
			// Same parse rules as on focus loss. If the warning text fails, the exception skips
			// the alarm line and the alarm limit keeps its old value.
			currentMaturity.setWarningLimit(nf.parse(txtWarning.getText()).intValue());
			currentMaturity.setAlarmLimit(nf.parse(txtAlarm.getText()).intValue());
			// Equal limits pass, and only a warning strictly above the alarm is refused: warning
			// 10 with alarm 5 fails, while 5 and 5 save.
			if (currentMaturity.getWarningLimit() > currentMaturity.getAlarmLimit()) {
				String errorText = "Speichern fehlgeschlagen: Warnlimit ist größer als Alarmlimit";
				Contentloader.setNoticeText(errorText, Contentloader.ERROR_COLOUR);
				logger.debug(errorText);
				return false;
			}
		}
		catch(ParseException e)
		{
			// Reached when either limit text has no leading number; the exception goes to the
			// error log with an empty message.
			Contentloader.setNoticeText("Speichern fehlgeschlagen: ungültige Zahlen", Contentloader.ERROR_COLOUR);
			logger.error("", e);
			return false;
		}
		// Stores only after the name, both parses and the order check have passed.
		MaturityDAO.save(currentMaturity);
		String message = "'" + currentMaturity + "' erfolgreich gespeichert";
		Contentloader.setNoticeText(message, Contentloader.OK_COLOUR);
		logger.debug(message);
		
		return true;
		
	}
	
	@SuppressWarnings("unchecked")
	private void initComponents()
	{
		editingPopupMenu = new EditingPopupMenu();
		
		btnSave = new JButton();
        btnCancel = new JButton();
        lblDaysAlarm = new JLabel();
        txtAlarm = new JTextField();
        lblAlarm = new JLabel();
        lblDaysWarning = new JLabel();
        txtWarning = new JTextField();
        lblWarning = new JLabel();
        txtName = new JTextField();
        lblName = new JLabel();

        // Closing through the window frame disposes without saving, like cancel.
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

        lblDaysAlarm.setText("Tagen");

        txtAlarm.setHorizontalAlignment(JTextField.TRAILING);
        // Both limit fields start at "0", the same value the focus handler falls back to, and are
        // right-aligned as numbers.
        txtAlarm.setText("0");
        txtAlarm.setComponentPopupMenu(editingPopupMenu);
        // Each limit field normalises itself on focus loss via
        // checkIfParseableIntegerAndFormatAlterOtherwise.
        txtAlarm.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                txtAlarmFocusLost(evt);
            }
        });

        lblAlarm.setText("Alarm nach");

        lblDaysWarning.setText("Tagen");

        txtWarning.setHorizontalAlignment(JTextField.TRAILING);
        txtWarning.setText("0");
        txtWarning.setToolTipText("");
        txtWarning.setComponentPopupMenu(editingPopupMenu);
        txtWarning.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                txtWarningFocusLost(evt);
            }
        });

        lblWarning.setText("Warnung nach");

        txtName.setComponentPopupMenu(editingPopupMenu);

        lblName.setText("Name:");

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // The inner parallel groups are non-resizable, so the name row and the limits block share
        // one width, txtWarning is stretched to txtAlarm's fixed 150 px, and the buttons are
        // pushed to the right edge of the field column by a gap that can grow from 0.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(lblName)
                        .addGap(57, 57, 57)
                        .addComponent(txtName))
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(lblWarning)
                            .addComponent(lblAlarm))
                        .addGap(18, 18, 18)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                                .addGap(0, 0, Short.MAX_VALUE)
                                .addComponent(btnSave)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(btnCancel))
                            .addGroup(layout.createSequentialGroup()
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                    .addComponent(txtWarning)
                                    .addComponent(txtAlarm, GroupLayout.PREFERRED_SIZE, 150, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addComponent(lblDaysWarning)
                                    .addComponent(lblDaysAlarm))
                                .addGap(0, 28, Short.MAX_VALUE)))))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // Vertical: name row, warning row and alarm row, each aligned on baseline with its day
        // label, then an 18 px gap before the buttons.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lblName)
                    .addComponent(txtName, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lblWarning)
                    .addComponent(txtWarning, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(lblDaysWarning))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lblAlarm)
                    .addComponent(txtAlarm, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(lblDaysAlarm))
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(btnCancel)
                    .addComponent(btnSave))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        pack();
	}
	
	private void btnCancelActionPerformed(ActionEvent evt)
    {
        this.dispose();
    }

    private void btnSaveActionPerformed(ActionEvent evt)
    {
    	// Nothing records success here: the dialog simply closes when save() returns true and
    	// stays open with the error notice otherwise.
    	if (save())
    	{
            this.dispose();
        }
    }

    private void txtAlarmFocusLost(FocusEvent evt)
    {
    	// An unparseable alarm entry becomes 0, which save() then refuses whenever the warning
    	// limit is above 0.
    	checkIfParseableIntegerAndFormatAlterOtherwise(txtAlarm, "%d", "0");
    }

    private void txtWarningFocusLost(FocusEvent evt)
    {
    	// An unparseable warning entry becomes 0, which never exceeds a non-negative alarm limit,
    	// so save() accepts it.
    	checkIfParseableIntegerAndFormatAlterOtherwise(txtWarning, "%d", "0");
    }

    private JButton btnCancel;
    private JButton btnSave;
    private EditingPopupMenu editingPopupMenu;
    private JLabel lblAlarm;
    private JLabel lblDaysAlarm;
    private JLabel lblDaysWarning;
    private JLabel lblName;
    private JLabel lblWarning;
    private JTextField txtAlarm;
    private JTextField txtName;
    private JTextField txtWarning;
}
