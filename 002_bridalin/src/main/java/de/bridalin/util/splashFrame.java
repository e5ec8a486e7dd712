/*
 * Shows an undecorated startup window with the logo in the centre, a version title above and an
 * endlessly animated progress bar below. The constructor sets the window properties, packs,
 * centres, and then adds the components. main optionally switches to Nimbus and opens the window
 * on the event dispatch thread.
 */
package de.bridalin.util;

import de.bridalin.settings.Constants;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.WindowConstants;

/**
 * SplashScreen mit Progressbar
 * 
 *
 */
public class splashFrame extends javax.swing.JFrame {

    /** Creates new form splashFrame */
    public splashFrame() {
        // Must run before pack() in initComponents, because decoration can no longer change once
        // the frame is displayable.
        setUndecorated(true);
        // pack() uses this preferred size, so the window comes out at 520 by 205 pixels.
        setPreferredSize(new Dimension(520, 205));
        initComponents();
        // Placed after pack() so the final size is known; passing null centres the window on the
        // screen.
        setLocationRelativeTo(null);
        setBackground(Color.white);
        setBackground(new Color(255,255,255));
        setIconImage(Constants.APP_ICON);
        // Replaces the EXIT_ON_CLOSE set in initComponents, so closing the splash disposes only
        // this window and does not end the JVM.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        
        ImageIcon icon = Constants.APP_LOGO;
 
        JLabel je = new JLabel(icon);
        je.setBackground(Color.white);
        je.setOpaque(true);
        JLabel title = new JLabel("SigmaFaktura " + String.valueOf(Constants.APP_VERSION_EXTERNAL) + " ");
        title.setBackground(Color.white);
        title.setHorizontalAlignment(JLabel.CENTER);
        title.setOpaque(true);
        title.setFont(new Font("Verdana",Font.PLAIN,15));
        title.setForeground(Color.DARK_GRAY);
        JProgressBar progr = new JProgressBar();
        progr.setBackground(Color.white);
        progr.setOpaque(true);
        // Indeterminate mode animates without any progress value, so nobody has to update the bar.
        progr.setIndeterminate(true);
        // JFrame adds to its content pane, whose default BorderLayout places the three labels.
        // They are laid out when the frame is shown.
        add(je, BorderLayout.CENTER);
        add(progr, BorderLayout.SOUTH);
        add(title, BorderLayout.NORTH);
        
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {

        setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
        setBackground(new java.awt.Color(255, 255, 255));
        pack();
    }

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        /* Set the Nimbus look and feel */
        /* If Nimbus is not available, stay with the default look and feel. */
        try {
            // Uses the first installed look and feel named Nimbus; if none matches, the default
            // stays active.
            for (javax.swing.UIManager.LookAndFeelInfo info : javax.swing.UIManager.getInstalledLookAndFeels()) {
                if ("Nimbus".equals(info.getName())) {
                    javax.swing.UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        } catch (ClassNotFoundException ex) {
            // Each failure is only logged, and the window is still created with whatever look and
            // feel is active.
            Logger.getLogger(splashFrame.class.getName()).log(Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            Logger.getLogger(splashFrame.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            Logger.getLogger(splashFrame.class.getName()).log(Level.SEVERE, null, ex);
        } catch (javax.swing.UnsupportedLookAndFeelException ex) {
            Logger.getLogger(splashFrame.class.getName()).log(Level.SEVERE, null, ex);
        }

        /* Create and display the form */
        java.awt.EventQueue.invokeLater(new Runnable() {
            @Override
            public void run() {
                new splashFrame().setVisible(true);
            }
        });
    }
}
