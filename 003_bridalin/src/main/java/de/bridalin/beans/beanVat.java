package de.bridalin.beans;

import de.bridalin.data.settings.SettingDAO;

/**
 * A simple panel to display Vat information
 */
public class beanVat extends javax.swing.JPanel {
    
    public final static String NO_VAT = "Keine MwSt nach §13b UStG";
    public final static String NO_INTRA_COMMUNITY_SUPPLY = "Keine MwSt. (Innergemeinschaftliche Lieferung)";
    public final static String UST_NEEDED = "Keine MwSt. (Kleinunternehmerregelung gem. § 19 UStG)";
    
    /**
     * Creates a new instance of beanVat that displays the vat, the sum and the amount
     * 
     * @param vatType the <code>Double</code> of the Value in % (e.g. 7,0)
     * @param sum the <code>Double</code> sum
     */
    
    public beanVat(Double vatType, Double sum) {
        initComponents();
        
        //Create this format to display money values
        String vatTypeString = String.format("%,2.2f%%", vatType);
        String sumString = String.format("%,2.2f " + SettingDAO.getDefaultCurrency().getValue(), sum);
        String vatSumString = String.format("%,2.2f " + SettingDAO.getDefaultCurrency().getValue(), (sum*(vatType/100d)));
        

        String fullText = vatTypeString + " auf " + sumString + " = " + vatSumString;
        lblText.setText(fullText);
        
    }

    /**
     * Creates a new instance of beanVat that just displays a text
     * 
     * @param text the <code>String</code> of the text that should be displayed (typically the method that is chosen)
     */
    public beanVat(String text) {
        initComponents();
        
        lblText.setText(text);
        
    }
    
@SuppressWarnings("unchecked")
// <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
private void initComponents() {

    lblText = new javax.swing.JLabel();

    lblText.setFont(new java.awt.Font("Tahoma", 0, 10)); // NOI18N
    lblText.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
    lblText.setText("{MwSt}");

    javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
    this.setLayout(layout);
    layout.setHorizontalGroup(
      layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addComponent(lblText, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, 279, Short.MAX_VALUE)
    );
    layout.setVerticalGroup(
      layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addComponent(lblText)
    );
  }
// </editor-fold>//GEN-END:initComponents
    
    
// Variables declaration - do not modify//GEN-BEGIN:variables
private javax.swing.JLabel lblText;
// End of variables declaration//GEN-END:variables
    
}
