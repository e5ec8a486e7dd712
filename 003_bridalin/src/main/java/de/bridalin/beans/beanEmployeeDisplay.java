/*
 * Read-only panel that shows one Employee's name with two address and contact-data blocks.
 * setBeanData looks up the BU and PV address and contact data through AddressDAO and
 * ContactdataDAO and hands each result to a nested display. The BU displays sit in the
 * "Geschäftlich" panel and the PV ones in the "Privat" panel. Each call overwrites the label and
 * all four nested displays, and no state is kept between calls. A null employee clears them all,
 * and clearBeanData relies on that path.
 */
package de.bridalin.beans;

import de.bridalin.data.address.Address;
import de.bridalin.data.address.AddressDAO;
import de.bridalin.data.contactdata.Contactdata;
import de.bridalin.data.contactdata.ContactdataDAO;
import de.bridalin.data.employee.Employee;
import de.bridalin.general.GeneralFunctions;

import javax.swing.GroupLayout;
import javax.swing.LayoutStyle;

public class beanEmployeeDisplay extends javax.swing.JPanel {

    /**
     * Only builds the components, so the name label shows its placeholder text until setBeanData
     * is called.
     */
    public beanEmployeeDisplay() {
        initComponents();
    }

    /**
     * Because every branch sets all five parts, one instance can switch to another employee
     * without being cleared first.
     */
    public void setBeanData(Employee employee){

        if (employee != null) {

                lblName.setText(GeneralFunctions.stringIsNull(employee.toString()));

                // Each lookup takes only the employee, so the BU and PV pairs do not depend on
                // each other's results. Whatever a DAO returns, null included, is passed on
                // unchanged.
                Address addressBU = AddressDAO.getBUAddressByEmployee(employee);
                beanAddressDisplayBU.setBeanData(addressBU);

                Contactdata cdataBU = ContactdataDAO.getBUContactDataByEmployee(employee);
                beanContactdataDisplayBU.setBeanData(cdataBU);

                Address addressPV = AddressDAO.getPVAddressByEmployee(employee);
                beanAddressDisplayPV.setBeanData(addressPV);

                Contactdata cdataPV = ContactdataDAO.getPVContactDataByEmployee(employee);
                beanContactdataDisplayPV.setBeanData(cdataPV);


            } else {
                // In the clear branch each nested display receives null, the same value an empty
                // lookup result would give it.
                lblName.setText(" ");
                beanAddressDisplayBU.setBeanData(null);
                beanAddressDisplayPV.setBeanData(null);
                beanContactdataDisplayBU.setBeanData(null);
                beanContactdataDisplayPV.setBeanData(null);
                

            }

    }

    /**
     * Shorthand for setBeanData(null), which blanks the label and all four nested displays.
     */
    public void clearBeanData(){
        setBeanData(null);
    }


    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
  // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
  private void initComponents() {

    lblName = new javax.swing.JLabel();
    pnlBusiness = new javax.swing.JPanel();
    beanAddressDisplayBU = new de.bridalin.beans.beanAddressDisplay();
    beanContactdataDisplayBU = new de.bridalin.beans.beanContactdataDisplay();
    pnlPrivate = new javax.swing.JPanel();
    beanAddressDisplayPV = new de.bridalin.beans.beanAddressDisplay();
    beanContactdataDisplayPV = new de.bridalin.beans.beanContactdataDisplay();

    // Style value 1 is Font.BOLD, so the name shows as bold 11-point text.
    lblName.setFont(new java.awt.Font("Tahoma", 1, 11));
    lblName.setText("{Name}");

    pnlBusiness.setBorder(javax.swing.BorderFactory.createTitledBorder("Geschäftlich"));
    // Both sub-panels get the same preferred size, and the outer layout gives each a preferred
    // width of 210 that grows equally.
    pnlBusiness.setPreferredSize(new java.awt.Dimension(150, 220));

    GroupLayout pnlBusinessLayout = new GroupLayout(pnlBusiness);
    pnlBusiness.setLayout(pnlBusinessLayout);
    pnlBusinessLayout.setHorizontalGroup(
      pnlBusinessLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(pnlBusinessLayout.createSequentialGroup()
        .addContainerGap()
        .addGroup(pnlBusinessLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
          .addComponent(beanContactdataDisplayBU, GroupLayout.DEFAULT_SIZE, 178, Short.MAX_VALUE)
          .addComponent(beanAddressDisplayBU, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        .addContainerGap())
    );
    // The address display is fixed at 74 pixels high, while the contact data display below it
    // keeps its own preferred height.
    pnlBusinessLayout.setVerticalGroup(
      pnlBusinessLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(pnlBusinessLayout.createSequentialGroup()
        .addContainerGap()
        .addComponent(beanAddressDisplayBU, GroupLayout.PREFERRED_SIZE, 74, GroupLayout.PREFERRED_SIZE)
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addComponent(beanContactdataDisplayBU, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        .addContainerGap())
    );

    pnlPrivate.setBorder(javax.swing.BorderFactory.createTitledBorder("Privat"));
    pnlPrivate.setPreferredSize(new java.awt.Dimension(150, 220));

    GroupLayout pnlPrivateLayout = new GroupLayout(pnlPrivate);
    pnlPrivate.setLayout(pnlPrivateLayout);
    pnlPrivateLayout.setHorizontalGroup(
      pnlPrivateLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(pnlPrivateLayout.createSequentialGroup()
        .addContainerGap()
        .addGroup(pnlPrivateLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
          .addComponent(beanAddressDisplayPV, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
          .addComponent(beanContactdataDisplayPV, GroupLayout.DEFAULT_SIZE, 178, Short.MAX_VALUE))
        .addContainerGap())
    );
    pnlPrivateLayout.setVerticalGroup(
      pnlPrivateLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(pnlPrivateLayout.createSequentialGroup()
        .addContainerGap()
        .addComponent(beanAddressDisplayPV, GroupLayout.PREFERRED_SIZE, 74, GroupLayout.PREFERRED_SIZE)
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addComponent(beanContactdataDisplayPV, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        .addContainerGap())
    );

    GroupLayout layout = new GroupLayout(this);
    this.setLayout(layout);
    // The name label spans the full width, and the business and private panels sit side by side
    // beneath it with an unrelated-size gap between them.
    layout.setHorizontalGroup(
      layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(layout.createSequentialGroup()
        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
          .addComponent(lblName, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
          .addGroup(layout.createSequentialGroup()
            .addContainerGap()
            .addComponent(pnlBusiness, GroupLayout.DEFAULT_SIZE, 210, Short.MAX_VALUE)
            .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
            .addComponent(pnlPrivate, GroupLayout.DEFAULT_SIZE, 210, Short.MAX_VALUE)))
        .addContainerGap())
    );
    // Vertically, the label is fixed at 14 pixels, both panels are top-aligned at their preferred
    // heights, and leftover space goes to the bottom gap.
    layout.setVerticalGroup(
      layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(layout.createSequentialGroup()
        .addComponent(lblName, GroupLayout.PREFERRED_SIZE, 14, GroupLayout.PREFERRED_SIZE)
        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
          .addComponent(pnlPrivate, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
          .addComponent(pnlBusiness, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
    );
  }// </editor-fold>//GEN-END:initComponents


  // Variables declaration - do not modify//GEN-BEGIN:variables
  private de.bridalin.beans.beanAddressDisplay beanAddressDisplayBU;
  /**
   * BU and PV displays come in matching pairs, one pair per titled sub-panel.
   */
  private de.bridalin.beans.beanAddressDisplay beanAddressDisplayPV;
  private de.bridalin.beans.beanContactdataDisplay beanContactdataDisplayBU;
  private de.bridalin.beans.beanContactdataDisplay beanContactdataDisplayPV;
  private javax.swing.JLabel lblName;
  private javax.swing.JPanel pnlBusiness;
  private javax.swing.JPanel pnlPrivate;
  // End of variables declaration//GEN-END:variables
}
