/*
 * A Swing row panel for editing one article price: its amount, a valid-from date, a valid-to date
 * and a delete button. setBeanData copies an ArticlePrice into the widgets. getBeanData writes the
 * widget values back into that same object, and saveBeanDataToDatabase and
 * dateIsBetweenPricePeriod both call it first so they work on current input. datesAreValid checks
 * this row's range and asks the parent panel whether either date collides with another price
 * period, turning red warning labels on or off. The parent also handles deleting the row.
 */
package de.bridalin.beans;

import de.bridalin.data.article.Article;
import de.bridalin.data.article.ArticlePrice;
import de.bridalin.data.article.ArticlePriceDAO;
import de.bridalin.data.settings.SettingDAO;
import de.bridalin.general.GeneralFunctions;
import de.bridalin.pnl.article.pnlArticleCreation;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.LayoutStyle;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class beanArticlePrice extends javax.swing.JPanel{

    /**
     * Records price text that cannot be parsed in getBeanData; the error is logged rather than
     * shown to the user.
     */
    private static final Logger logger = LogManager.getLogger();
    
    /**
     * The price object being edited. getBeanData mutates it in place, so the instance passed to
     * the constructor or setBeanData reflects later edits.
     */
    ArticlePrice currentArticlePrice;

    /**
     * Owning panel; it is null when the no-argument constructor is used. datesAreValid and the
     * delete handler dereference it, so they require a parent.
     */
    pnlArticleCreation parent;

    private javax.swing.JButton btnDelete;
    private com.toedter.calendar.JDateChooser dcValidFrom;
    private com.toedter.calendar.JDateChooser dcValidTo;
    private de.bridalin.general.EditingPopupMenu editingPopupMenu;
    private javax.swing.JLabel lblEuro;
    private javax.swing.JLabel lblFrom;
    private javax.swing.JLabel lblInvalidDates;
    private javax.swing.JLabel lblInvalidFrom;
    private javax.swing.JLabel lblInvalidTo;
    private javax.swing.JLabel lblPrice;
    private javax.swing.JLabel lblTo;
    private javax.swing.JTextField txtPrice;        
    
    /**
     * Standalone row with a zero price and no parent. The delete button is hidden because it would
     * call the missing parent. The empty border must be set after this(...), which installs an
     * etched border.
     */
    public beanArticlePrice(){

        this(null, new ArticlePrice(0.0));
                
        btnDelete.setVisible(false);
        this.setBorder(BorderFactory.createEmptyBorder());
        
    }
    
    /**
     * initComponents must run first because setBeanData writes into the widgets it creates. The
     * warning labels stay hidden until datesAreValid decides otherwise.
     */
    public beanArticlePrice(pnlArticleCreation parent, ArticlePrice articlePrice){                      
                                        
        initComponents();        
                                        
        this.lblInvalidFrom.setVisible(false);
        this.lblInvalidTo.setVisible(false);
        this.lblInvalidDates.setVisible(false);
        
        this.parent = parent;
                        
        setBeanData(articlePrice);
        
        // Preferred size is read after the data is filled in and becomes the minimum and maximum
        // too. This fixes the row at that size and replaces the 668x51 bounds set in
        // initComponents.
        Dimension dimension = new Dimension(this.getPreferredSize().width, this.getPreferredSize().height);        

        setPreferredSize(dimension);
        setMaximumSize(dimension);
        setMinimumSize(dimension);
        setBorder(BorderFactory.createEtchedBorder());
                                
    }    
    
    /**
     * A null argument is ignored, keeping the previous object and widget contents.
     */
    public void setBeanData(ArticlePrice articlePrice){

        if(articlePrice != null){
            
            currentArticlePrice = articlePrice;
                        
            // Formats using the default locale, with grouping and two decimals. For example,
            // 1234.5 shows as "1.234,50" under a German locale or "1,234.50" under an English one.
            txtPrice.setText(String.format("%,2.2f", articlePrice.getPrice()));
            dcValidFrom.setDate(articlePrice.getValidFrom());
            dcValidTo.setDate(articlePrice.getValidTo());
            
        }
        
    }
    
    /**
     * Syncs the widgets into currentArticlePrice and returns that same instance, not a copy.
     */
    public ArticlePrice getBeanData(){

        try{
            
            // Uses the default-locale parser so the grouping and decimal separators written by
            // setBeanData are read back correctly.
            NumberFormat nf = NumberFormat.getInstance();

            // NumberFormat.parse reads the longest valid prefix, so "12,50abc" gives a price
            // rather than an error. Empty or non-numeric text throws ParseException; the price
            // then keeps its previous value.
            currentArticlePrice.setPrice(nf.parse(txtPrice.getText()).doubleValue());
            
        }catch(ParseException e){
            
            logger.error("getBeanData", e);
            
        }
        
        currentArticlePrice.setValidFrom(dcValidFrom.getDate());
        // The chosen to-date goes through makeDateInclusive before being stored, while the
        // from-date is stored as picked.
        currentArticlePrice.setValidTo(GeneralFunctions.makeDateInclusive(dcValidTo.getDate()));
        
        return currentArticlePrice;
    
    }
    
    /**
     * Refreshes the object from the widgets, then links it to the given article. The article's id
     * must already be assigned before saving. Returns whatever ArticlePriceDAO.save reports.
     */
    public boolean saveBeanDataToDatabase(Article article){
        
        getBeanData();
        
        currentArticlePrice.setArticleId(article.getId());        
        return ArticlePriceDAO.save(currentArticlePrice);
        
    }
    
    /**
     * Reloads the widget values first, so an unsaved edit counts. Both comparisons are strict: a
     * date equal to validFrom or validTo returns false. Both stored dates must be non-null,
     * because Date.after and Date.before throw on null.
     */
    public boolean dateIsBetweenPricePeriod(Date date){
        
        getBeanData();
        
        if( (date.after(currentArticlePrice.getValidFrom())) &&
            (date.before(currentArticlePrice.getValidTo())) ){
        
            return true;
        
        }else{
            
            return false;
            
        }
    
    }
    
    /**
     * The checks run one after another without stopping early, so every warning label is refreshed
     * on each call. The exception is the missing-date case, which returns at once and leaves the
     * two collision labels as they were.
     */
    public boolean datesAreValid(){
        
        boolean valid = true;
        
        // A missing date reuses the range label and skips the parent check, which would otherwise
        // receive a null date.
        if(dcValidFrom.getDate() == null || dcValidTo.getDate() == null){
            
            lblInvalidDates.setVisible(true);
            return false;
            
        }
        
        // For example, from 10 March and to 1 March is rejected here. Equal dates pass, because
        // after is strict.
        if(dcValidFrom.getDate().after(dcValidTo.getDate())){
            
            lblInvalidDates.setVisible(true);
            valid = false;
            
        }else{                        
            
            lblInvalidDates.setVisible(false);
        
        }
        
        // Passes this row along with the date so the parent knows which row is asking. A true
        // answer marks the from-date as colliding with an existing period.
        if(parent.checkIfDateIsBetweenAnyPricePeriod(dcValidFrom.getDate(), this)){
        
            lblInvalidFrom.setVisible(true);
            valid = false;
            
        }else{
            
            lblInvalidFrom.setVisible(false);
            
        }    
        
        // Same check as for the from-date, applied to the to-date and its own label.
        if(parent.checkIfDateIsBetweenAnyPricePeriod(dcValidTo.getDate(), this)){
        
            lblInvalidTo.setVisible(true);
            valid = false;
            
        }else{
            
            lblInvalidTo.setVisible(false);
            
        }
        
        return valid;
    
    }
                            
    /**
     * Creates and lays out the widgets. The icon paths are relative, so they resolve against the
     * process working directory.
     */
    @SuppressWarnings("unchecked")
    private void initComponents(){
                
        editingPopupMenu = new de.bridalin.general.EditingPopupMenu();
        dcValidFrom = new com.toedter.calendar.JDateChooser();
        dcValidTo = new com.toedter.calendar.JDateChooser();
        lblTo = new javax.swing.JLabel();
        lblFrom = new javax.swing.JLabel();
        lblPrice = new javax.swing.JLabel();
        txtPrice = new javax.swing.JTextField();
        lblEuro = new javax.swing.JLabel();
        lblInvalidTo = new javax.swing.JLabel();
        lblInvalidFrom = new javax.swing.JLabel();
        btnDelete = new javax.swing.JButton();
        lblInvalidDates = new javax.swing.JLabel();

        setMaximumSize(new Dimension(668, 51));
        setMinimumSize(new Dimension(668, 51));

        dcValidFrom.setIcon(new ImageIcon("./images/icons/blue/kalender.png"));

        dcValidTo.setIcon(new ImageIcon("./images/icons/blue/kalender.png"));

        lblTo.setText("bis");

        lblFrom.setText("Gültig von");

        lblPrice.setText("Preis:");

        txtPrice.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        txtPrice.setComponentPopupMenu(editingPopupMenu);
        // Leaving the price field triggers the shared format check below.
        txtPrice.addFocusListener(new java.awt.event.FocusAdapter(){
            public void focusLost(java.awt.event.FocusEvent evt){
                txtPriceFocusLost(evt);
            }
        });

        // The currency label is read from settings once, when the row is built. A later settings
        // change does not update existing rows.
        lblEuro.setText(SettingDAO.getDefaultCurrency().getValue());

        lblInvalidTo.setFont(new java.awt.Font("Tahoma", 1, 11));
        lblInvalidTo.setForeground(new java.awt.Color(255, 0, 0));
        lblInvalidTo.setText("!!");
        lblInvalidTo.setToolTipText("Datum befindet sich bereits in einem Preiszeitraum");

        lblInvalidFrom.setFont(new java.awt.Font("Tahoma", 1, 11));
        lblInvalidFrom.setForeground(new java.awt.Color(255, 0, 0));
        lblInvalidFrom.setText("!!");
        lblInvalidFrom.setToolTipText("Datum befindet sich bereits in einem Preiszeitraum");

        btnDelete.setIcon(new ImageIcon("./images/icons/blue/loeschen.png"));
        btnDelete.addActionListener(new java.awt.event.ActionListener(){
            public void actionPerformed(java.awt.event.ActionEvent evt){
                btnDeleteActionPerformed(evt);
            }
        });

        lblInvalidDates.setFont(new java.awt.Font("Tahoma", 1, 11));
        lblInvalidDates.setForeground(new java.awt.Color(255, 0, 0));
        lblInvalidDates.setText("Ungültiger Datumsbereich");

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // Places all widgets in one horizontal line: price, currency, range warning, from-date,
        // to-date, then delete. The two "!!" labels sit directly before the date chooser they
        // flag.
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(lblPrice)
                                .addGap(18, 18, 18)
                                .addComponent(txtPrice, GroupLayout.DEFAULT_SIZE, 70, Short.MAX_VALUE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(lblEuro)
                                .addGap(18, 18, 18)
                                .addComponent(lblInvalidDates)
                                .addGap(18, 18, 18)
                                .addComponent(lblFrom)
                                .addGap(18, 18, 18)
                                .addComponent(lblInvalidFrom)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(dcValidFrom, GroupLayout.DEFAULT_SIZE, 91, Short.MAX_VALUE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(lblTo)
                                .addGap(10, 10, 10)
                                .addComponent(lblInvalidTo, GroupLayout.PREFERRED_SIZE, 6, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(dcValidTo, GroupLayout.DEFAULT_SIZE, 90, Short.MAX_VALUE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(btnDelete)
                                .addContainerGap()
                        )
        );
        // Centres labels and choosers in one band. The price field is offset by 2 pixels and fixed
        // at 26 pixels high so it lines up with the choosers.
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addGroup(layout.createSequentialGroup()
                                                .addGap(2, 2, 2)
                                                .addComponent(txtPrice, GroupLayout.PREFERRED_SIZE, 26, GroupLayout.PREFERRED_SIZE))
                                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                                .addComponent(btnDelete, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                .addComponent(lblFrom, GroupLayout.Alignment.CENTER)
                                                .addComponent(lblPrice, GroupLayout.Alignment.CENTER)
                                                .addComponent(lblEuro, GroupLayout.Alignment.CENTER)
                                                .addComponent(lblInvalidTo, GroupLayout.Alignment.CENTER)
                                                .addComponent(lblInvalidFrom, GroupLayout.Alignment.CENTER)
                                                .addComponent(lblInvalidDates, GroupLayout.Alignment.CENTER)
                                                .addComponent(lblTo, GroupLayout.Alignment.CENTER, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                                                .addComponent(dcValidFrom, GroupLayout.Alignment.CENTER, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                .addComponent(dcValidTo, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE)))
                                .addContainerGap(12, Short.MAX_VALUE)
                        )
        );
    }

    /**
     * Uses the same pattern as setBeanData, so text reformatted on focus loss stays in the shape
     * getBeanData parses. "0,00" is the helper's fallback text.
     */
    private void txtPriceFocusLost(FocusEvent evt){
                        
        GeneralFunctions.checkIfParseableDoubleAndFormatAlterOtherwise(txtPrice, "%,2.2f", "0,00");
        
    }

    /**
     * Removal is left to the parent, which owns the list of price rows.
     */
    private void btnDeleteActionPerformed(ActionEvent evt){
                        
        parent.removePanel(this);
        
    }
    
}
