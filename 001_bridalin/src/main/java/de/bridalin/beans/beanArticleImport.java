/*
 * Swing panel for editing one imported article, its unit, group, subgroup, purchase price and
 * nested price data, before the import runs. Construction builds the widgets, then fills the unit,
 * group and subgroup combo boxes from the DAOs. When import data is given, the form is filled from
 * it. updateImportData copies the edited values back into that same ImportArticle, which
 * getImportData returns. Changing the group reloads the subgroup list. The remove button asks for
 * confirmation and then calls the inherited removeBeanFromParentPanel.
 */
package de.bridalin.beans;

import de.bridalin.data.article.Article;
import de.bridalin.data.article.ArticleGroup;
import de.bridalin.data.article.ArticleGroupDAO;
import de.bridalin.data.article.ArticleSubgroup;
import de.bridalin.data.article.ArticleSubgroupDAO;
import de.bridalin.data.settings.SettingDAO;
import de.bridalin.data.unit.Unit;
import de.bridalin.data.unit.UnitDAO;
import de.bridalin.general.GeneralFunctions;
import de.bridalin.importinterface.xml.ImportArticle;
import de.bridalin.importinterface.xml.ImportBean;
import de.bridalin.importinterface.xml.ImportClass;
import de.bridalin.importinterface.xml.pnlLexwareImportOverview;

import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;

import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JOptionPane;
import javax.swing.LayoutStyle;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * getImportData hands out the object that updateImportData writes into, so a caller sees the
 * form's edits only after calling updateImportData first.
 */
public class beanArticleImport extends ImportBean{

    private static final Logger logger = LogManager.getLogger();
    
    /**
     * Set only by the two-argument constructor; it stays null when the panel is built with just
     * the parent panel.
     */
    private ImportArticle importData;
    /**
     * The three lists are the arrays behind the combo models and are searched by findObjectById in
     * setArticleData, so they must match what the combos show.
     */
    private ArrayList<Unit> unitList;
    private ArrayList<ArticleGroup> groupList;
    /**
     * Replaced each time initCbxSubgroup runs, i.e. on every group item event.
     */
    private ArrayList<ArticleSubgroup> subgroupList;
    
    /**
     * Nested editor for the price part; its data goes in through setBeanData and comes back out
     * through getBeanData.
     */
    private beanArticlePrice beanArticlePrice;        
    private javax.swing.JButton btnRemoveFromList;
    private javax.swing.JComboBox cbxGroup;
    private javax.swing.JComboBox cbxSubgroup;
    private javax.swing.JComboBox cbxUnit;
    private javax.swing.JLabel lblDescription;
    private javax.swing.JLabel lblEuro;
    private javax.swing.JLabel lblGroup;
    private javax.swing.JLabel lblName;
    private javax.swing.JLabel lblPurchasePrice;
    private javax.swing.JLabel lblSubgroup;
    private javax.swing.JLabel lblUnit;
    private javax.swing.JScrollPane scpDescription;
    private javax.swing.JTextArea taDescription;
    private javax.swing.JTextField txtName;
    private javax.swing.JTextField txtPurchasePrice;
    
    /**
     * initComponents has to run before initAllCbx, because the combo boxes it fills are created
     * there.
     */
    public beanArticleImport(pnlLexwareImportOverview parentPanel){
        
        super(parentPanel);
        
        initComponents();
        initAllCbx();
                        
    }
    
    /**
     * Chaining to the one-argument constructor means all combo lists are already loaded when
     * fillFormWithData looks up and selects entries in them.
     */
    public beanArticleImport(ImportArticle importData, pnlLexwareImportOverview parentPanel){
        
        this(parentPanel);
                     
        this.importData = importData;
        
        fillFormWithData();
        
    }
     
    /**
     * Group must be filled before subgroup, since initCbxSubgroup reads the currently selected
     * group.
     */
    private void initAllCbx(){
        
        initCbxUnit();
        initCbxGroup();
        initCbxSubgroup();
                
    }
    
    private void initCbxUnit(){
        
        unitList = UnitDAO.getUnitList();
        cbxUnit.setModel(new DefaultComboBoxModel(unitList.toArray()));                              
                
    }
    
    private void initCbxGroup(){
        
        groupList = ArticleGroupDAO.getArticleGroupList();
        
        // Sorting happens before the placeholder is inserted, so the placeholder always stays at
        // index 0 regardless of sort order.
        Collections.sort(groupList);
        // Placeholder with id -1 standing for no group; setArticleData selects it for any group id
        // of 0 or below, and updateImportData writes its -1 back into the article.
        ArticleGroup ag = new ArticleGroup(-1, "", "Keine Gruppe");
        
        groupList.add(0, ag);
        
        // A DefaultComboBoxModel built from a non-empty array selects its first element, so the
        // placeholder is selected until something else is chosen.
        cbxGroup.setModel(new DefaultComboBoxModel(groupList.toArray()));        
        
    }
    
    private void initCbxSubgroup(){
                        
        // Right after initCbxGroup this is the placeholder, so the DAO is first asked for
        // subgroups of group id -1.
        int groupId = ((ArticleGroup)cbxGroup.getSelectedItem()).getId();
        subgroupList = ArticleSubgroupDAO.getArticleSubgroupListByGroupId(groupId);
        
        Collections.sort(subgroupList);
        // Same scheme as the group placeholder: id -1 means no subgroup, and it is inserted after
        // sorting so it stays first.
        ArticleSubgroup asg = new ArticleSubgroup(-1, "", "Keine Untergruppe", -1);
                
        subgroupList.add(0, asg);
        
        cbxSubgroup.setModel(new DefaultComboBoxModel(subgroupList.toArray()));                        
    
        
    }
            
    private void fillFormWithData(){
        
        setArticleData();
        setPriceData();
        
    }

    private void setArticleData(){
    
        // The article is edited in place; updateImportData later writes into this same object.
        Article article = importData.article;
        
        txtName.setText(article.getName());
        taDescription.setText(article.getDescription());
        // Moves the caret to the start so a long description is shown from its first line instead
        // of scrolled to the end.
        taDescription.setCaretPosition(0);
                        
        cbxUnit.setSelectedItem(GeneralFunctions.findObjectById(unitList, article.getUnitId()));
        
        int articleGroupId = article.getArticleGroupId();
        // Ids of 0 or below map to the placeholder, e.g. group id 0 becomes -1 and selects the
        // placeholder. Selecting a different group fires cbxGroup's item listener, which reloads
        // subgroupList; that is why the subgroup is looked up only after this line.
        cbxGroup.setSelectedItem(GeneralFunctions.findObjectById(groupList, (articleGroupId > 0 ? articleGroupId : -1)));
        
        int articleSubgroupId = article.getArticleSubgroupId();
        // Looked up in the subgroup list just reloaded for the selected group, so a subgroup of
        // another group will not be found.
        cbxSubgroup.setSelectedItem(GeneralFunctions.findObjectById(subgroupList, (articleSubgroupId > 0 ? articleSubgroupId : -1)));
        
        // String.format uses the default locale, with grouping and two decimals, e.g. 1234.5
        // becomes "1.234,50" under a German locale; the NumberFormat in updateImportData parses
        // with the same default locale, so the text reads back to 1234.5.
        txtPurchasePrice.setText(String.format("%,2.2f", article.getPurchasePrice()));
        
    
    }
    
    private void setPriceData(){

        // Hands the import's price object to the nested price editor, which fills its own fields
        // from it.
        beanArticlePrice.setBeanData(importData.price);
                
    }
        
    @Override
    public void updateImportData() {

        importData.price = beanArticlePrice.getBeanData();
        
        Article article = importData.article;
                
        article.setName(txtName.getText());
        article.setDescription(taDescription.getText());
        // The casts rely on the combo models holding only Unit, ArticleGroup and ArticleSubgroup
        // objects, as the initCbx methods set them up.
        article.setUnitId(((Unit)cbxUnit.getSelectedItem()).getId());
        article.setArticleGroupId(((ArticleGroup)cbxGroup.getSelectedItem()).getId());
        article.setArticleSubgroupId(((ArticleSubgroup)cbxSubgroup.getSelectedItem()).getId());
                
        try{
            
            // NumberFormat.parse reads the longest number at the start of the text and throws only
            // if there is none, so "12,50 x" under a German locale yields 12.5 while "abc" fails.
            NumberFormat nf = NumberFormat.getInstance();
            
            article.setPurchasePrice(nf.parse(txtPurchasePrice.getText()).doubleValue());

        }catch(ParseException e){
            
            logger.error("updateImportData", e);
        
        }
        
    }

    @Override
    public ImportClass getImportData() {
        
        // Same object as held in importData; it holds the form's values only after
        // updateImportData.
        return importData;
        
    }

    /**
     * Creates the widgets, wires the button, group and price-field listeners to the private
     * handlers below, and builds the GroupLayout.
     */
    @SuppressWarnings("unchecked")
    private void initComponents(){
                                   
        btnRemoveFromList = new javax.swing.JButton();
        beanArticlePrice = new beanArticlePrice();
        lblDescription = new javax.swing.JLabel();
        scpDescription = new javax.swing.JScrollPane();
        taDescription = new javax.swing.JTextArea();
        lblName = new javax.swing.JLabel();
        txtName = new javax.swing.JTextField();
        lblSubgroup = new javax.swing.JLabel();
        cbxSubgroup = new javax.swing.JComboBox();
        lblUnit = new javax.swing.JLabel();
        cbxUnit = new javax.swing.JComboBox();
        lblGroup = new javax.swing.JLabel();
        cbxGroup = new javax.swing.JComboBox();
        lblPurchasePrice = new javax.swing.JLabel();
        txtPurchasePrice = new javax.swing.JTextField();
        lblEuro = new javax.swing.JLabel();

        setBackground(new java.awt.Color(255, 255, 255));
        setBorder(javax.swing.BorderFactory.createEtchedBorder());

        btnRemoveFromList.setText("Aus Liste löschen");
        btnRemoveFromList.addActionListener(new java.awt.event.ActionListener(){
            public void actionPerformed(java.awt.event.ActionEvent evt){
                btnRemoveFromListActionPerformed(evt);
            }
        });

        beanArticlePrice.setBackground(new java.awt.Color(255, 255, 255));

        lblDescription.setText("Beschreibung:");

        taDescription.setColumns(20);
        taDescription.setFont(new java.awt.Font("Tahoma", 0, 11));
        taDescription.setRows(5);
        scpDescription.setViewportView(taDescription);

        lblName.setText("Name:");

        lblSubgroup.setText("Untergruppe:");

        lblUnit.setText("Einheit:");

        lblGroup.setText("Gruppe:");

        cbxGroup.addItemListener(new java.awt.event.ItemListener(){
            public void itemStateChanged(java.awt.event.ItemEvent evt){
                cbxGroupItemStateChanged(evt);
            }
        });

        lblPurchasePrice.setText("Einkaufspreis:");

        txtPurchasePrice.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        // Initial text in the same "0,00" form the focus-lost handler passes to its helper;
        // setArticleData overwrites it when import data is given.
        txtPurchasePrice.setText("0,00");
        // Reformats the purchase price each time the field loses focus, so its text keeps the
        // format that updateImportData parses.
        txtPurchasePrice.addFocusListener(new java.awt.event.FocusAdapter(){
            public void focusLost(java.awt.event.FocusEvent evt){
                txtPurchasePriceFocusLost(evt);
            }
        });

        // Currency label text is read once from the default-currency setting, so changing that
        // setting later does not relabel an existing panel.
        lblEuro.setText(SettingDAO.getDefaultCurrency().getValue());

        // Horizontal layout: labels and name/description on the left, group/subgroup/unit labels
        // and combos to their right with the remove button aligned to the trailing edge, and below
        // that a row with the price editor, purchase-price label, field and currency label.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addGroup(layout.createSequentialGroup()
                                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                .addComponent(lblDescription)                                                
                                                .addComponent(lblName))
                                        .addGap(18, 18, 18)
                                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                .addComponent(scpDescription, GroupLayout.DEFAULT_SIZE, 358, Short.MAX_VALUE)
                                                .addComponent(txtName))                                        
                                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                .addGroup(layout.createSequentialGroup()
                                                        .addGap(18, 18, 18)
                                                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                                .addComponent(lblUnit)
                                                                .addGroup(layout.createSequentialGroup()
                                                                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                                                .addComponent(lblSubgroup)
                                                                                .addComponent(lblGroup))
                                                                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                                                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                                                                .addComponent(cbxGroup, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                                                .addComponent(cbxUnit, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                                                .addComponent(cbxSubgroup, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))))
                                                        .addGap(0, 0, Short.MAX_VALUE))
                                                .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 194, Short.MAX_VALUE)
                                                        .addComponent(btnRemoveFromList)
                                                        .addContainerGap())))
                                .addGroup(layout.createSequentialGroup()                                        
                                        .addComponent(beanArticlePrice, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)                
                                        .addGap(18, 18, 18)                                        
                                        .addComponent(lblPurchasePrice)
                                        .addGap(18, 18, 18)
                                        .addComponent(txtPurchasePrice, GroupLayout.PREFERRED_SIZE, 90, GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(lblEuro)
                                        .addGap(121, 121, 121))))
        );
        // Vertical layout: name row with the remove button, then the description area beside the
        // group, subgroup and unit rows, then the price row centred vertically.
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(lblName)
                                        .addComponent(txtName, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(btnRemoveFromList)
                                )
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(scpDescription, GroupLayout.DEFAULT_SIZE, 87, Short.MAX_VALUE)
                                        .addGroup(layout.createSequentialGroup()
                                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                        .addComponent(lblDescription)
                                                        .addGroup(layout.createSequentialGroup()
                                                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                                                        .addComponent(lblGroup)
                                                                        .addComponent(cbxGroup, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                                                        .addComponent(lblSubgroup)
                                                                        .addComponent(cbxSubgroup, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                                        .addComponent(lblUnit)
                                                                        .addComponent(cbxUnit, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                                                )
                                                .addGap(0, 0, Short.MAX_VALUE)))                                
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                                        .addComponent(lblPurchasePrice)
                                        .addComponent(txtPurchasePrice, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(lblEuro)
                                        .addComponent(beanArticlePrice, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        )
        );
    }
        
    private void btnRemoveFromListActionPerformed(ActionEvent evt){
        
        // With a null parent the dialog is not tied to this panel's window; it returns YES_OPTION,
        // NO_OPTION or CLOSED_OPTION if the window is closed.
        int choice = JOptionPane.showConfirmDialog( null, 
                                                    " wirklich aus der Liste entfernen?", 
                                                    "Import entfernen", 
                                                    JOptionPane.YES_NO_OPTION,
                                                    JOptionPane.QUESTION_MESSAGE);
        
        // 0 is JOptionPane.YES_OPTION; choosing No or closing the dialog leaves the entry in the
        // list.
        if(choice == 0){
            removeBeanFromParentPanel();
        }
    
    }
    
    private void cbxGroupItemStateChanged(ItemEvent evt){
                        
        // Runs for every item event without checking its state, so a group change (deselect and
        // select events alike) rebuilds the subgroup model, and its selection goes back to the
        // no-subgroup placeholder.
        initCbxSubgroup();
        
    }
    
    private void txtPurchasePriceFocusLost(FocusEvent evt){
                        
        // Passes the same pattern used in setArticleData and the "0,00" text that is also the
        // field's initial value.
        GeneralFunctions.checkIfParseableDoubleAndFormatAlterOtherwise(txtPurchasePrice, "%,2.2f", "0,00");
        
    }
    
}
