/*
 * Shows one link from an order document to a subordinate billing document as a fixed-size,
 * read-only row: the linked document's number, type, date and description, plus the link's net,
 * tax and gross sums. The first constructor creates an empty BillingBilling. The other two fill
 * it, either from a given subordinate Billing or from a stored record, and then call refresh,
 * which reads the display values from the referenced Billing and the link's total sum. The
 * pnlOrderCreation parent owns the row: the delete button asks it to remove this panel and
 * recompute its total unless staticMode is set. saveBeanDataToDatabase stamps the parent Billing's
 * id onto the link before storing it.
 */
package de.bridalin.beans;

import de.bridalin.data.billing.Billing;
import de.bridalin.data.billing.BillingBilling;
import de.bridalin.data.billing.BillingBillingDAO;
import de.bridalin.data.billing.BillingDAO;
import de.bridalin.data.billing.BillingPositionSumType;
import de.bridalin.data.billing.BillingTypeDAO;
import de.bridalin.data.settings.SettingDAO;
import de.bridalin.general.GeneralFunctions;
import de.bridalin.pnl.order.pnlOrderCreation;

import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;

/**
 * Dieser Bean enthält ein Bezug zu einer untergeordneten Datei (Bspw. Rechnung,
 * Mahnung etc.) und wird im Angebot angezeigt. Der Panel ist verschachtelt.
 *
 */
public class beanBillingBilling extends JPanel
{

    // Der aktuelle Bezug
    private BillingBilling currentBillingBilling = null;
    // Referenzierte Datei (Untergeordnet)
    private Billing subBilling = null;
    //Übergeordneter panel
    private pnlOrderCreation parentPanel = null;
    //Gibt an ob die Datei gelockt ist oder ob der Verweis nur für Ansicht
    //geöffnet ist und daher nicht gelöscht werden darf
    private boolean staticMode = false;

    /**
     * Konstruktortyp 1
     *
     * @param parentPanel Übergeordneter Panel
     */
    public beanBillingBilling(pnlOrderCreation parentPanel)
    {
        // initComponents must run first, because the size lines below read the preferred size that
        // its layout produces and refresh writes into the fields it creates.
        initComponents();
        this.parentPanel = parentPanel;
        this.currentBillingBilling = new BillingBilling();
        // Pins preferred, minimum and maximum to the same computed preferred size, replacing the
        // 818x112 set in initComponents, so a container stacking these rows can neither stretch
        // nor squeeze them.
        Dimension dimension = new Dimension(this.getPreferredSize().width, this.getPreferredSize().height);
        this.setPreferredSize(dimension);
        this.setMaximumSize(dimension);
        this.setMinimumSize(dimension);
        this.setBorder(BorderFactory.createEtchedBorder());
    }

    private void setAlternativeIcons()
    {
        // Only the value "blue" swaps the delete icon for the bundled classpath image; any other
        // setting keeps the file-path icon from initComponents.
        if (SettingDAO.getIcons().getValue().equals("blue"))
        {
            btnDelete.setIcon(new ImageIcon(getClass().getResource("/de/bridalin/icons/alternative/delete_16.png")));
        }
    }

    /**
     * Konstruktortyp 2
     *
     * @param parentPanel Übergeordneter Panel
     * @param subBilling Untergeordnete Datei (Referenzierte Datei)
     */
    public beanBillingBilling(pnlOrderCreation parentPanel, Billing subBilling)
    {
        // Chaining to the first constructor creates the empty BillingBilling that the next line
        // fills. subBilling must not be null, since its id and fields are read at once.
        this(parentPanel);
        this.subBilling = subBilling;
        // Only the subordinate side of the link is set here; the head id stays unset until
        // saveBeanDataToDatabase supplies it.
        this.currentBillingBilling.setBillingSub(subBilling.getId());
        refresh();
    }

    /**
     * Konstruktortyp 3
     *
     * @param data Beandaten/BillingBilling aus der Datenbank
     * @param parentPanel Übergeordneter Panel
     */
    public beanBillingBilling(pnlOrderCreation parentPanel, BillingBilling data)
    {
        this(parentPanel);
        // Replaces the empty BillingBilling from the first constructor with the stored one.
        setBeanData(data);
    }

    /**
     * Setzt die Beandaten
     *
     * @param data Beandaten/BillingBilling aus der Datenbank
     */
    public void setBeanData(BillingBilling data)
    {
        currentBillingBilling = data;
        // The referenced document is looked up by the link's stored sub id, so the row shows that
        // document as it is in the database; refresh dereferences the result, so the lookup must
        // find a record.
        subBilling = BillingDAO.getBillingById(data.getBillingSub());
        refresh();
    }

    /**
     * Aktualisiert die Formularfelder
     */
    private void refresh()
    {
        txtIdentifer.setText(subBilling.getIdentifer());
        // The type text is the toString of the BillingType found by the document's type id.
        txtBillingType.setText(BillingTypeDAO.getBillingTypeById(subBilling.getBillingTypeID()).toString());
        txtDate.setText(GeneralFunctions.formatDateToString(subBilling.getDate()));
        txtDescription.setText(subBilling.getDescription());
        // The sums come from the link object, not from subBilling; each of the three values goes
        // through formatDoubleToEuro.
        BillingPositionSumType returnType = currentBillingBilling.getTotalSum();
        lblNetSum.setText(GeneralFunctions.formatDoubleToEuro(returnType.positionSum));
        lblVatSum.setText(GeneralFunctions.formatDoubleToEuro(returnType.vatSum));
        lblGrossSum.setText(GeneralFunctions.formatDoubleToEuro(returnType.totalSum));
    }

    /**
     * Gibt dieses BillingBilling-Objekt (Beanobjekt) zurück
     *
     * @return BillingBilling
     */
    public BillingBilling getBeanData()
    {
        return currentBillingBilling;
    }

    /**
     * Speichert den aktuellen Bean zum übergeordneten Objekt in der Datenbank
     * @param billing Übergeordnete Datei
     */
    public void saveBeanDataToDatabase(Billing billing)
    {
        // The head id is set right before saving, so the stored link points at whichever billing
        // is passed here; saving the same bean under another billing overwrites that id.
        currentBillingBilling.setBillingHead(billing.getId());
        BillingBillingDAO.save(currentBillingBilling);
    }

    /**
     * Führt ein Refresh des übergeordneten Panels aus
     */
    private void refreshParent()
    {
        // Called after this panel has been removed, so the parent's recomputed total comes after
        // the removal.
        parentPanel.refreshTotalSum();
    }

    /**
     * Gibt zurück ob die Datei gelockt ist oder der Verweis nur für Ansicht ist
     * @return Boolean
     */
    public boolean isStaticMode()
    {
        // Read by the delete handler to decide between removing the row and showing an error.
        return staticMode;
    }

    /**
     * Setzt ob die Datei gelockt ist oder ob der Verweis nur für Ansicht ist
     * @param staticMode Boolean
     */
    public void setStaticMode(boolean staticMode)
    {
        // Only changes the flag; the delete button stays enabled and is refused at click time
        // instead.
        this.staticMode = staticMode;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
        {
            return true;
        }
        if (obj == null)
        {
            return false;
        }
        // Two panels count as equal when their BillingBilling objects are equal by that class's
        // equals, even if they are different panel instances.
        if (obj instanceof beanBillingBilling)
        {
            beanBillingBilling b = (beanBillingBilling) obj;
            return this.currentBillingBilling.equals(b.currentBillingBilling);
        } else
        {
            return false;
        }

    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    private void initComponents()
    {

        btnDelete = new javax.swing.JButton();
        txtIdentifer = new javax.swing.JTextField();
        lblIdentifer = new javax.swing.JLabel();
        lblDescription = new javax.swing.JLabel();
        txtDescription = new javax.swing.JTextField();
        txtBillingType = new javax.swing.JTextField();
        lblBillingType = new javax.swing.JLabel();
        txtDate = new javax.swing.JTextField();
        lblDate = new javax.swing.JLabel();
        jPanel2 = new javax.swing.JPanel();
        lblNetSumText = new javax.swing.JLabel();
        lblVatSumText = new javax.swing.JLabel();
        lblGrossSumText = new javax.swing.JLabel();
        lblVatSum = new javax.swing.JLabel();
        lblNetSum = new javax.swing.JLabel();
        lblGrossSum = new javax.swing.JLabel();

        // These fixed sizes hold only until the constructor replaces them with the computed
        // preferred size.
        setMaximumSize(new java.awt.Dimension(818, 112));
        setMinimumSize(new java.awt.Dimension(818, 112));

        // Loaded from a path relative to the working directory, unlike the classpath resource used
        // by setAlternativeIcons.
        btnDelete.setIcon(new javax.swing.ImageIcon("./images/icons/blue/loeschen.png")); // NOI18N
        btnDelete.setText("Entfernen");
        btnDelete.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                btnDeleteActionPerformed(evt);
            }
        });

        txtIdentifer.setEditable(false);

        lblIdentifer.setText("Nummer:");

        lblDescription.setText("Bezeichnung:");

        txtDescription.setEditable(false);

        txtBillingType.setEditable(false);
        // Placeholder text that refresh overwrites; it stays if only the first constructor is
        // used.
        txtBillingType.setText(" ");

        lblBillingType.setText("Typ:");

        txtDate.setEditable(false);
        txtDate.setText(" ");

        lblDate.setText("Datum:");

        lblNetSumText.setText("Netto-Gesamtsumme:");

        lblVatSumText.setText("Steuern:");

        // Style 1 is Font.BOLD, so the gross caption stands out at size 11.
        lblGrossSumText.setFont(new java.awt.Font("Tahoma", 1, 11));
        lblGrossSumText.setText("Brutto-Gesamtsumme:");

        // Placeholder sums are "0,00" followed by the currency setting's value; refresh replaces
        // them with formatDoubleToEuro output.
        lblVatSum.setText("0,00" + SettingDAO.getDefaultCurrency().getValue());

        lblNetSum.setText("0,00" + SettingDAO.getDefaultCurrency().getValue());

        lblGrossSum.setText("0,00" + SettingDAO.getDefaultCurrency().getValue());

        // The inner panel puts the three captions in one column and the amounts in a second, 18
        // pixels apart.
        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
                jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jPanel2Layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(lblGrossSumText)
                                .addComponent(lblVatSumText)
                                .addComponent(lblNetSumText))
                        .addGap(18, 18, 18)
                        .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(lblNetSum)
                                .addComponent(lblVatSum)
                                .addComponent(lblGrossSum))
                        .addContainerGap())
        );
        // Rows are baseline-aligned, with a larger (unrelated) gap before the gross row than
        // between net and tax.
        jPanel2Layout.setVerticalGroup(
                jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jPanel2Layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(lblNetSum)
                                .addComponent(lblNetSumText))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(lblVatSumText)
                                .addComponent(lblVatSum))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(lblGrossSumText)
                                .addComponent(lblGrossSum))
                        .addContainerGap())
        );

        // Horizontally: number and date on the left, then description and type (description 269
        // wide by default, able to grow), then the sums panel, a growable gap, and the 117-wide
        // delete button.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(lblIdentifer)
                                .addComponent(txtIdentifer, GroupLayout.PREFERRED_SIZE, 147, GroupLayout.PREFERRED_SIZE)
                                .addComponent(txtDate, GroupLayout.PREFERRED_SIZE, 145, GroupLayout.PREFERRED_SIZE)
                                .addComponent(lblDate))
                        .addGap(33, 33, 33)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                .addComponent(lblBillingType)
                                .addComponent(lblDescription)
                                .addComponent(txtDescription, GroupLayout.DEFAULT_SIZE, 269, Short.MAX_VALUE)
                                .addComponent(txtBillingType))
                        .addGap(18, 18, 18)
                        .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addGap(18, 18, Short.MAX_VALUE)
                        .addComponent(btnDelete, GroupLayout.PREFERRED_SIZE, 117, GroupLayout.PREFERRED_SIZE)
                        .addContainerGap())
        );
        // Vertically, the date and type captions start 26 pixels below the top of the row holding
        // the text fields, so they sit under the number and description fields; the sums panel and
        // the button share the same top.
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addGroup(layout.createSequentialGroup()
                                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                                .addComponent(lblIdentifer)
                                                .addComponent(lblDescription))
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                                        .addComponent(txtIdentifer, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                        .addComponent(txtDescription, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                                .addGroup(layout.createSequentialGroup()
                                                        .addGap(26, 26, 26)
                                                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                                                .addComponent(lblDate)
                                                                .addComponent(lblBillingType))
                                                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                                                .addComponent(txtDate, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                                .addComponent(txtBillingType, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                                                .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                                .addComponent(btnDelete)))
        );
    }

    private void btnDeleteActionPerformed(java.awt.event.ActionEvent evt)
    {
        if (staticMode == false)
        {
            // The panel is removed first and the parent's total refreshed afterwards.
            parentPanel.removePanel(this);
            refreshParent();
        } else
        {
            // Static mode leaves the row in place. Passing null as the parent means the dialog is
            // tied to no window.
            JOptionPane.showMessageDialog(null, "Datei ist als geschlossen markiert oder der Verweis ist nur zu Ansicht geöffnet und kann daher nicht gelöscht werden.", "Fehler", JOptionPane.ERROR_MESSAGE);
        }
    }
    // Variables declaration
    private javax.swing.JButton btnDelete;
    /**
     * Created in initComponents. refresh writes only the four text fields and the three sum
     * labels.
     */
    private javax.swing.JPanel jPanel2;
    private javax.swing.JLabel lblBillingType;
    private javax.swing.JLabel lblDate;
    private javax.swing.JLabel lblDescription;
    private javax.swing.JLabel lblGrossSum;
    private javax.swing.JLabel lblGrossSumText;
    private javax.swing.JLabel lblIdentifer;
    private javax.swing.JLabel lblNetSum;
    private javax.swing.JLabel lblNetSumText;
    private javax.swing.JLabel lblVatSum;
    private javax.swing.JLabel lblVatSumText;
    private javax.swing.JTextField txtBillingType;
    private javax.swing.JTextField txtDate;
    private javax.swing.JTextField txtDescription;
    private javax.swing.JTextField txtIdentifer;
    // End of variables declaration
}
