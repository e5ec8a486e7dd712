/*
 * Edits placeholder text in an order-creation panel through four checkboxes: two add or remove the
 * {recipient-name} and {recipient-correspondence} lines at the top of the recipient text area, and
 * two append or strip date lines in the head-text area. The three-argument constructor reads both
 * text areas once to set the initial check states. After that, each checkbox handler rewrites the
 * parent panel's text directly, so changes take effect at once and the OK button only disposes the
 * dialog. The two-argument constructor, which main uses, opens the dialog without a parent panel.
 */
package de.bridalin.pnl.order;

import de.bridalin.settings.Constants;
import de.bridalin.util.RFEUtil;

import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

public class dlgPrintConfig extends javax.swing.JDialog
{
	/**
	 * Order-creation panel whose recipient and head-text areas the handlers read and rewrite; it
	 * stays null when the two-argument constructor is used.
	 */
	private pnlOrderCreation  parentPanel = null;
	private static final String WINDOW_TITLE = "Ausdruck-Konfiguration";
	
	//-------------------- CONSTRUCTOR --------------------//
	public dlgPrintConfig(java.awt.Frame parent, boolean modal)
	{
		// Only builds the components: no centering, title or icon is applied and parentPanel is
		// not set.
		super(parent, modal);
		initComponents();
	}

	public dlgPrintConfig(java.awt.Frame parent, boolean modal, pnlOrderCreation parentPanel)
	{
		super(parent, modal);
		// initComponents ends with pack(), so the dialog already has its real width and height
		// when the centering position is computed below.
		initComponents();
		
		//center and other design-settings
		this.setLocation(RFEUtil.getCenteringPosition(this.getWidth(), this.getHeight()));
		this.setResizable(false);
		this.setTitle("OptiPreis-Faktura :: " + WINDOW_TITLE);
		this.setIconImage(Constants.APP_ICON);
		//get parent-window
		this.parentPanel = parentPanel;
		//set panel-configuration
		this.cbxPrintCompany.setSelected(this.parentPanel.getTaRecipient().getText().contains("{recipient-name}"));
		// Each box starts checked when its placeholder is already in the text. The two date boxes
		// search for the bare words manufactureDate and deliveryDate, so those words checks the
		// box whether or not they are in braces.
		this.cbxPrintCorrespondence.setSelected(this.parentPanel.getTaRecipient().getText().contains("{recipient-correspondence}"));
		this.cbxPrintManufactureDate.setSelected(this.parentPanel.getTaHeadtext().getText().contains("manufactureDate"));
		this.cbxPrintDeliveryDate.setSelected(this.parentPanel.getTaHeadtext().getText().contains("deliveryDate"));
	}
	
    @SuppressWarnings("unchecked")
    private void initComponents() {

        btnClosePrintConfig = new javax.swing.JButton();
        cbxPrintCompany = new javax.swing.JCheckBox();
        jLabel1 = new javax.swing.JLabel();
        cbxPrintCorrespondence = new javax.swing.JCheckBox();
        cbxPrintManufactureDate = new javax.swing.JCheckBox();
        cbxPrintDeliveryDate = new javax.swing.JCheckBox();

        // Closing through the window frame also just disposes, so it has the same effect as OK;
        // there is no cancel, because edits are already written.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        btnClosePrintConfig.setText("OK");
        btnClosePrintConfig.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnClosePrintConfigActionPerformed(evt);
            }
        });

        cbxPrintCompany.setText("Firma auf Aufdruck");
        cbxPrintCompany.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cbxPrintCompanyActionPerformed(evt);
            }
        });

        jLabel1.setText("Daten für Ausdruck konfigurieren:");

        cbxPrintCorrespondence.setText("Anrede auf Ausdruck");
        cbxPrintCorrespondence.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cbxPrintCorrespondenceActionPerformed(evt);
            }
        });

        cbxPrintManufactureDate.setText("Herstellzeitraum auf Ausdruck");
        cbxPrintManufactureDate.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cbxPrintManufactureDateActionPerformed(evt);
            }
        });

        cbxPrintDeliveryDate.setText("Lieferdatum auf Ausdruck");
        cbxPrintDeliveryDate.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cbxPrintDeliveryDateActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // An unbounded gap with a zero minimum pushes the OK button to the right edge, while the
        // checkbox column keeps up to 85 pixels of slack on its right.
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addGap(0, 0, Short.MAX_VALUE)
                        .addComponent(btnClosePrintConfig, javax.swing.GroupLayout.PREFERRED_SIZE, 61, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(cbxPrintCorrespondence)
                            .addComponent(jLabel1)
                            .addComponent(cbxPrintCompany)
                            .addComponent(cbxPrintManufactureDate)
                            .addComponent(cbxPrintDeliveryDate))
                        .addGap(0, 85, Short.MAX_VALUE)))
                .addContainerGap())
        );
        // A growable related gap of at least 10 pixels above the OK button takes any extra height,
        // so the button stays at the bottom and the label and checkboxes stay at the top.
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel1)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(cbxPrintCompany)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(cbxPrintCorrespondence)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(cbxPrintManufactureDate)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(cbxPrintDeliveryDate)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 10, Short.MAX_VALUE)
                .addComponent(btnClosePrintConfig)
                .addContainerGap())
        );

        pack();
    }
//<editor-fold defaultstate="collapsed" desc="Eventhandlers">
    private void btnClosePrintConfigActionPerformed(java.awt.event.ActionEvent evt) {
        this.dispose();
    }

    private void cbxPrintCompanyActionPerformed(java.awt.event.ActionEvent evt) {
        // Checking prepends a {recipient-name} line only if the placeholder appears nowhere in the
        // text yet, so repeated toggling never duplicates it.
        if (this.cbxPrintCompany.isSelected())
        {
            String text = this.parentPanel.getTaRecipient().getText();
            if(!text.contains("{recipient-name}"))
            {
                this.parentPanel.getTaRecipient().setText("{recipient-name}\n" + text);
            }
        }
        else
        {
            // First removes the placeholder together with its newline, then any bare leftover,
            // such as one on a last line with no newline; doing it in the other order would leave
            // an empty line. Example: {recipient-name}, newline, Main St 1 becomes Main St 1.
            this.parentPanel.getTaRecipient().setText( this.parentPanel.getTaRecipient().getText().replaceAll("\\{recipient-name\\}\n","").replaceAll("\\{recipient-name\\}",""));
        }
    }

    private void cbxPrintCorrespondenceActionPerformed(java.awt.event.ActionEvent evt) {
        if(this.cbxPrintCorrespondence.isSelected()) //Add {recipient-correspondence} on top of text if not contained
        {
            String text = this.parentPanel.getTaRecipient().getText();
            if(!text.contains("{recipient-correspondence}")) // Only if it is not already contained
            {
                // Keeps the name placeholder above the correspondence placeholder, whichever box
                // was checked first.
                if(!(text.contains("{recipient-name}"))) //If recipient-name is not already on top
                {
                    this.parentPanel.getTaRecipient().setText("{recipient-correspondence}\n" + text);
                }
                else //If recipient-name is on top move recipient-correspondence underneath
                {
                    // Every name line that ends in a newline is cut from the rest, and both
                    // placeholders are rebuilt at the top in order. Example: {recipient-name},
                    // newline, Street 1 becomes {recipient-name}, newline,
                    // {recipient-correspondence}, newline, Street 1.
                    this.parentPanel.getTaRecipient().setText("{recipient-name}\n{recipient-correspondence}\n"+text.replaceAll("\\{recipient-name\\}\n",""));
                }
            }
        }
        else //remove recipient-correspondence from text
        {
            // Same two-step removal as for the name: first with the trailing newline, then any
            // bare remainder, so no blank line is left.
            this.parentPanel.getTaRecipient().setText( this.parentPanel.getTaRecipient().getText().replaceAll("\\{recipient-correspondence\\}\n","").replaceAll("\\{recipient-correspondence\\}",""));
        }
    }

    private void cbxPrintManufactureDateActionPerformed(java.awt.event.ActionEvent evt) {
        if(this.cbxPrintManufactureDate.isSelected())
        {
            String text = this.parentPanel.getTaHeadtext().getText();
            if(!text.contains("{manufactureDate}")) // Only if it is not already contained
            {
                // Appends a new last line that holds the quoted label and the quoted placeholder;
                // the newline placed before it is what the removal pattern below matches.
                this.parentPanel.getTaHeadtext().setText(text + "\n\"Herstelldatum:\" \"{manufactureDate}\"");
            }
        }
        else // remove manufactureDate from headtext
        {
            // The pattern matches a newline plus the whole following line that holds the
            // placeholder, because . does not cross line breaks, and replaceAll removes every such
            // line. Example: Intro, newline, the Herstelldatum line becomes Intro. A placeholder
            // on the very first line has no newline before it and is not removed.
            this.parentPanel.getTaHeadtext().setText(this.parentPanel.getTaHeadtext().getText().replaceAll("\n.*\\{manufactureDate\\}.*",""));
        }
    }

    private void cbxPrintDeliveryDateActionPerformed(java.awt.event.ActionEvent evt) {
        if(this.cbxPrintDeliveryDate.isSelected())
        {
            String text = this.parentPanel.getTaHeadtext().getText();
            if(!text.contains("{deliveryDate}")) // Only if it is not already contained
            {
                // Same append as for the manufacture date, with its own label and placeholder.
                this.parentPanel.getTaHeadtext().setText(text + "\n\"Lieferdatum:\" \"{deliveryDate}\"");
            }
        }
        else // remove {deliveryDate} from headtext
        {
            // Removes each line that holds {deliveryDate}, together with the newline before it,
            // the same way as the manufacture-date removal.
            this.parentPanel.getTaHeadtext().setText(this.parentPanel.getTaHeadtext().getText().replaceAll("\n.*\\{deliveryDate\\}.*", ""));
        }
    }
//</editor-fold>
    //-------------------- MAIN --------------------//    
    public static void main(String args[])
    {
        /* Set the Nimbus look and feel */
        //<editor-fold defaultstate="collapsed" desc=" Look and feel setting code (optional) ">
        /* If Nimbus is not available, stay with the default look and feel. */
        try
        {
            // Stops at the first installed look and feel named Nimbus and switches to it before
            // any component is created, so the dialog is built with it.
            for(UIManager.LookAndFeelInfo info : UIManager.getInstalledLookAndFeels())
            {
                if ("Nimbus".equals(info.getName())) 
                {
                    UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        }
        catch (ClassNotFoundException ex)
        {
            // Each failure is only logged at SEVERE level; execution goes on and the dialog is
            // shown with whatever look and feel is active.
            java.util.logging.Logger.getLogger(dlgPrintConfig.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        }
        catch (InstantiationException ex)
        {
            java.util.logging.Logger.getLogger(dlgPrintConfig.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        }
        catch (IllegalAccessException ex)
        {
            java.util.logging.Logger.getLogger(dlgPrintConfig.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        }
        catch (UnsupportedLookAndFeelException ex)
        {
            java.util.logging.Logger.getLogger(dlgPrintConfig.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        }
        //</editor-fold>

        /* Create and display the dialog */
        java.awt.EventQueue.invokeLater(new Runnable()
        {
            public void run()
            {
                // Built on the event dispatch thread with a new, never-shown JFrame as owner and
                // the two-argument constructor, so parentPanel stays null.
                dlgPrintConfig dialog = new dlgPrintConfig(new javax.swing.JFrame(), true);
                dialog.addWindowListener(new java.awt.event.WindowAdapter()
                {
                    public void windowClosing(java.awt.event.WindowEvent e)
                    {
                        // Closing the window through its frame ends the whole process.
                        System.exit(0);
                    }
                });
                dialog.setVisible(true);
            }
        });
    }

    // Variables declaration - do not modify                     
    private javax.swing.JButton btnClosePrintConfig;
    private javax.swing.JCheckBox cbxPrintCompany;
    private javax.swing.JCheckBox cbxPrintCorrespondence;
    private javax.swing.JCheckBox cbxPrintDeliveryDate;
    private javax.swing.JCheckBox cbxPrintManufactureDate;
    private javax.swing.JLabel jLabel1;
    // End of variables declaration                   
}
