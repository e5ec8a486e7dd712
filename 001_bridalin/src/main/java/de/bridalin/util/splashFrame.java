package de.bridalin.util;

import de.bridalin.settings.Constants;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JProgressBar;

public class splashFrame extends javax.swing.JFrame {

	/** * Creates the splash screen */
	public splashFrame() {
		super();
		setUndecorated(true);
		setPreferredSize(new Dimension(520, 205));
		// set components
		initComponents();
		// set position
		this.setLocationRelativeTo(null);
		// set background
		this.setBackground(Color.white);
		this.setBackground(new Color(255, 255, 255));
		// set logo
		setIconImage(Constants.APP_ICON);
		// default close operation
		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		// set app logo
		ImageIcon icon = Constants.APP_LOGO;
		JLabel je = new JLabel(icon);
		je.setBackground(Color.white);
		je.setOpaque(true);
		// program version
		JLabel title = new JLabel("SigmaFaktura " + String.valueOf(Constants.APP_VERSION_EXTERNAL));
		title.setBackground(Color.white);
		title.setHorizontalAlignment(JLabel.CENTER);
		title.setOpaque(true);
		title.setFont(new Font("Verdana", Font.PLAIN, 15));
		title.setForeground(Color.DARK_GRAY);
		// progress bar
		JProgressBar progr = new JProgressBar();
		progr.setBackground(Color.white);
		progr.setOpaque(true);
		progr.setIndeterminate(true);

		// add elements
		this.add(je, BorderLayout.CENTER);
		this.add(progr, BorderLayout.SOUTH);
		this.add(title, BorderLayout.NORTH);

	}

	/**
	 * This method is called from within the constructor to initialize the form.
	 */
	private void initComponents() {

		setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
		setBackground(new Color(255, 255, 255));

		pack();
	}

	/**
	 * the main method: sets the look and feel settings (if possible) and
	 * shows the splash frame
	 * 
	 * @param args
	 *            the command line arguments
	 */
	public static void main(String args[]) {
		/*
		 * Set the Nimbus look and feel. If Nimbus is not available, stay with
		 * the default look and feel.
		 */
		try {
			for (javax.swing.UIManager.LookAndFeelInfo info : javax.swing.UIManager
					.getInstalledLookAndFeels()) {
				if ("Nimbus".equals(info.getName())) {
					javax.swing.UIManager.setLookAndFeel(info.getClassName());
					break;
				}
			}
		} catch (ClassNotFoundException ex) {
			java.util.logging.Logger.getLogger(splashFrame.class.getName()).log(
					java.util.logging.Level.SEVERE, null, ex);
		} catch (InstantiationException ex) {
			java.util.logging.Logger.getLogger(splashFrame.class.getName()).log(
					java.util.logging.Level.SEVERE, null, ex);
		} catch (IllegalAccessException ex) {
			java.util.logging.Logger.getLogger(splashFrame.class.getName()).log(
					java.util.logging.Level.SEVERE, null, ex);
		} catch (javax.swing.UnsupportedLookAndFeelException ex) {
			java.util.logging.Logger.getLogger(splashFrame.class.getName()).log(
					java.util.logging.Level.SEVERE, null, ex);
		}

		/*
		 * show frame in the event dispatching thread
		 */
		java.awt.EventQueue.invokeLater(new Runnable() {
			public void run() {
				new splashFrame().setVisible(true);

			}
		});

	}

}
