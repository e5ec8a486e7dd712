/*
 * Demo-version notice dialog with a fixed grid of labels: a heading, a days row (text, number,
 * text), a starts row (text, number, text), a closing line, and an OK button that disposes it. The
 * first constructor fills only the leading text of each row plus the closing line, and blanks the
 * numbers and trailing texts. The second shows the day and start counts between their texts and
 * blanks the closing line. Both constructors replace the heading and every designer placeholder
 * before display.
 */
package de.bridalin.license;

import de.bridalin.settings.Constants;
import de.bridalin.util.RFEUtil;

import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.LayoutStyle;

public class dlgDemoWarning extends JDialog 
{
    /** 
     * Creates new form dlgDemoWarning
     */
    public dlgDemoWarning(Frame parent, boolean modal, String text1, String text2, String text3) 
    {
        super(parent, modal);
        initComponents();
        
        setLocation(RFEUtil.getCenteringPosition(getWidth(), getHeight()));
        setResizable(false);
        setIconImage(Constants.APP_ICON);
        
        this.setTitle("OptiPreis-Faktura");
        
        // The blanked labels keep their slots, so each row still carries its two 4-pixel gaps.
        lblDaysBefore.setText(text1);
        
        lblStartsBefore.setText(text2);
        
        lblTage.setText("");
        lblStarts.setText("");
        
        lblDaysAfter.setText("");
        lblStartsAfter.setText("");
        
        lblPeriodend.setText(text3);
        
        // Replaces the heading text set in initComponents.
        jLabel3.setText("Testversion - OptiPreis-Faktura");
    }

    /** 
     * Creates new form dlgDemoWarning
     */
    public dlgDemoWarning(Frame parent, boolean modal, String text1, String text2, int tage, int starts, String text3, String text4) 
    {
        super(parent, modal);
        initComponents();
        
        setLocation(RFEUtil.getCenteringPosition(getWidth(), getHeight()));
        setResizable(false);
        setIconImage(Constants.APP_ICON);
        
        this.setTitle("OptiPreis-Faktura");
        
        lblDaysBefore.setText(text1);
        
        lblStartsBefore.setText(text2);
        
        // The ints become text by appending ""; for example tage 12 and starts 3 show as "12" and
        // "3".
        lblTage.setText(tage + "");
        lblStarts.setText(starts + "");
        
        lblDaysAfter.setText(text3);
        lblPeriodend.setText("");
        
        lblStartsAfter.setText(text4);
        
        jLabel3.setText("Testversion - OptiPreis-Faktura");
    }

	/**
	 * Builds the labels with placeholder texts and lays them out. pack runs here, before a
	 * constructor swaps in the real texts, so the window size is computed from the placeholders.
	 */
	private void initComponents()
	{

		lblDaysBefore = new JLabel();
		lblStartsBefore = new JLabel();
		jButton1 = new JButton();
		jLabel3 = new JLabel();
		lblTage = new JLabel();
		lblStarts = new JLabel();
		lblStartsAfter = new JLabel();
		lblDaysAfter = new JLabel();
		lblPeriodend = new JLabel();

		setDefaultCloseOperation(DISPOSE_ON_CLOSE);

		// Style 0 is Font.PLAIN and 1 is Font.BOLD, so the numbers and heading are bold and the
		// running text plain.
		lblDaysBefore.setFont(new Font("Tahoma", 0, 12));
		lblDaysBefore.setText("Ihre Demoversion läuft in");

		lblStartsBefore.setFont(new Font("Tahoma", 0, 12));
		lblStartsBefore.setText("Sie können die Demoversion heute noch");

		jButton1.setText("OK");
		jButton1.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				jButton1ActionPerformed(evt);
			}
		});

		jLabel3.setFont(new Font("Tahoma", 1, 12));
		jLabel3.setText("Testversion - OptiPreis-Bodenleger");

		lblTage.setFont(new Font("Tahoma", 1, 12));
		// Placeholder; both constructors overwrite it.
		lblTage.setText("30");

		lblStarts.setFont(new Font("Tahoma", 1, 12));
		lblStarts.setText("5");

		lblStartsAfter.setFont(new Font("Tahoma", 0, 12));
		lblStartsAfter.setText("mal starten.");

		// Unlike the other labels, no font is set here, so it keeps the look-and-feel default.
		lblDaysAfter.setText("Tagen ab.");

		lblPeriodend.setFont(new Font("Tahoma", 0, 12));
		lblPeriodend.setText("falls die Vollversion kaufen möchten.");

		GroupLayout layout = new GroupLayout(getContentPane());
		getContentPane().setLayout(layout);
		// Each row is its own sequential group starting at the container gap. The OK button sits
		// 237 pixels from the left at a fixed width of 79 (-2 is PREFERRED_SIZE). The trailing gap
		// (-1 is DEFAULT_SIZE) may grow up to Short.MAX_VALUE.
		layout.setHorizontalGroup(
			layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(layout.createSequentialGroup()
					.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addGroup(layout.createSequentialGroup()
							.addGap(10, 10, 10)
							.addComponent(jLabel3)
						)
						.addGroup(layout.createSequentialGroup()
							.addContainerGap()
							.addComponent(lblDaysBefore)
							.addGap(4, 4, 4)
							.addComponent(lblTage)
							.addGap(4, 4, 4)
							.addComponent(lblDaysAfter)
						)
						.addGroup(layout.createSequentialGroup()
							.addContainerGap()
							.addComponent(lblPeriodend)
						)
						.addGroup(layout.createSequentialGroup()
							.addContainerGap()
							.addComponent(lblStartsBefore)
							.addGap(4, 4, 4)
							.addComponent(lblStarts)
							.addGap(4, 4, 4)
							.addComponent(lblStartsAfter)
						)
						.addGroup(layout.createSequentialGroup()
							.addGap(237, 237, 237)
							.addComponent(jButton1, -2, 79, -2)
						)
					)
					.addContainerGap(-1, Short.MAX_VALUE)
				)
		);
		// Each three-label row is baseline-aligned so the bold number lines up with its texts. The
		// stretchable gap before the button keeps it at the bottom edge.
		layout.setVerticalGroup(
			layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(layout.createSequentialGroup()
					.addGap(11, 11, 11)
					.addComponent(jLabel3)
					.addGap(16, 16, 16)
					.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
						.addComponent(lblDaysBefore)
						.addComponent(lblTage)
						.addComponent(lblDaysAfter)
					)
					.addGap(11, 11, 11)
					.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
						.addComponent(lblStartsBefore)
						.addComponent(lblStarts)
						.addComponent(lblStartsAfter)
					)
					.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
					.addComponent(lblPeriodend)
					.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, -1, Short.MAX_VALUE)
					.addComponent(jButton1)
					.addContainerGap()
				)
		);
		pack();
	}

	private void jButton1ActionPerformed(ActionEvent evt)
	{
		dispose();
	}

	/**
	 * These fields are assigned in initComponents, which both constructors call first; any label
	 * touched before that call would be null.
	 */
	private JButton jButton1;
	private JLabel jLabel3;
	private JLabel lblDaysAfter;
	private JLabel lblDaysBefore;
	private JLabel lblPeriodend;
	private JLabel lblStarts;
	private JLabel lblStartsAfter;
	private JLabel lblStartsBefore;
	private JLabel lblTage;

}
