/*
 * Shows the license text from the classpath resource License.html as HTML in a read-only pane. The
 * "Weiter" button stays disabled until the checkbox is ticked. Pressing "Weiter" stores the
 * setting LicenseAgreed as "1" through SettingDAO and disposes the dialog. Because of the close
 * operation set in the constructor, that button is the only way out.
 */
package de.bridalin.license;

import de.bridalin.data.settings.Setting;
import de.bridalin.data.settings.SettingDAO;
import de.bridalin.htmlfiles.license.HTMLFilesLicense;
import de.bridalin.settings.Constants;
import de.bridalin.util.RFEUtil;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Scanner;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.LayoutStyle;
import javax.swing.text.html.HTMLEditorKit;

public class dlgAGB extends JDialog 
{
    private static final String M_WINDOW_TITLE = "Lizenzvereinbarungen";
    private JButton btnAccepted;
    private JCheckBox cbxLizenz;
    private JScrollPane jScrollPane2;
    private JTextPane txtAGB;

	/** 
     * Creates new form dlgAGB
     */
    public dlgAGB(Frame parent, boolean modal) 
    {
        super(parent, modal);
        initComponents();
        
        // Must follow initComponents, because getWidth and getHeight come from the pack call
        // there.
        setLocation(RFEUtil.getCenteringPosition(getWidth(), getHeight()));
        setResizable(false);
        setIconImage(Constants.APP_ICON);
        
        StringBuilder sb=new StringBuilder();
        
        try 
        {
            // The resource name resolves relative to the package of HTMLFilesLicense.
            BufferedReader reader = new BufferedReader(new InputStreamReader(HTMLFilesLicense.class.getResourceAsStream("License.html")));
            String readerLine;
            while ((readerLine = reader.readLine()) != null) 
            {
                sb.append(readerLine);
                // Lines are joined with CRLF; the HTML kit treats these as whitespace.
                sb.append("\r\n");
            }
            reader.close();
            
        } 
        catch (IOException ex) 
        {
            // On a read error the pane shows whatever was read before the failure, possibly
            // nothing.
            Logger.getLogger(dlgAGB.class.getName()).log(Level.SEVERE, null, ex);
        }
        
        final HTMLEditorKit eKit = new HTMLEditorKit();
        
        // The kit must be set before setText so the text is parsed as HTML rather than shown as
        // plain source.
        txtAGB.setEditorKit(eKit);
        txtAGB.setText(sb.toString());
        
        // Replaces the DISPOSE_ON_CLOSE set in initComponents, so the window's close control does
        // nothing.
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        
        setTitle(M_WINDOW_TITLE);
    }

    /**
     * Reads the file at the given path line by line, ending each line with "\n". On
     * FileNotFoundException (an IOException) it prints the trace and returns an empty string.
     */
    public String fetchPage(String url)
    {
        StringBuilder sb=new StringBuilder();

        try
        {
            Scanner scanner = new Scanner(new File(url));

            while(scanner.hasNextLine())
                sb.append(scanner.nextLine() + "\n");

            scanner.close();
        }
        catch(IOException e)
        {
            e.printStackTrace();
        }
        return sb.toString();
    }


	private void initComponents()
	{

		btnAccepted = new JButton();
		cbxLizenz = new JCheckBox();
		jScrollPane2 = new JScrollPane();
		txtAGB = new JTextPane();

		setDefaultCloseOperation(DISPOSE_ON_CLOSE);

		btnAccepted.setText("Weiter");
		// Starts disabled to match the unchecked checkbox; cbxLizenzActionPerformed relies on this
		// pairing.
		btnAccepted.setEnabled(false);
		btnAccepted.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				btnAcceptedActionPerformed(evt);
			}
		});

		cbxLizenz.setText("Lizenzvereinbarungen akzeptieren");
		cbxLizenz.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				cbxLizenzActionPerformed(evt);
			}
		});

		txtAGB.setEditable(false);
		// Caps the pane width at 540 pixels while height is unbounded, so long text scrolls
		// vertically.
		txtAGB.setMaximumSize(new Dimension(540, Integer.MAX_VALUE));
		jScrollPane2.setViewportView(txtAGB);

		GroupLayout layout = new GroupLayout(getContentPane());
		getContentPane().setLayout(layout);
		layout.setHorizontalGroup(
			layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(layout.createSequentialGroup()
					.addContainerGap()
					.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addComponent(jScrollPane2)
						.addGroup(layout.createSequentialGroup()
							.addComponent(cbxLizenz)
							.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 282, Short.MAX_VALUE)
							.addComponent(btnAccepted)
						)
					)
					.addContainerGap()
				)
		);
		layout.setVerticalGroup(
			layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(layout.createSequentialGroup()
					.addContainerGap()
					.addComponent(jScrollPane2, -2, 337, -2)
					.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
					.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
						.addComponent(btnAccepted)
						.addComponent(cbxLizenz)
					)
					.addContainerGap()
				)
		);
		pack();
	}

	private void cbxLizenzActionPerformed(ActionEvent evt)
	{
		// Flips the button instead of reading the checkbox. Both start off, so each click keeps
		// them in step: tick enables, untick disables.
		btnAccepted.setEnabled(!btnAccepted.isEnabled());
	}

	private void btnAcceptedActionPerformed(ActionEvent evt)
	{
		// Fetches the LicenseAgreed setting, passing a description and the default "0", then
		// overwrites its value with "1" and saves it.
		Setting settingLicenseAgreed = SettingDAO.getSetting("LicenseAgreed", "Prüfen ob AGB akzeptiert wurde.", "0");
		settingLicenseAgreed.setValue("1");
		SettingDAO.save(settingLicenseAgreed);
		dispose();
	}
}
