/*
 * Swing form for creating or editing one article. It covers name, description, unit, group,
 * subgroup, purchase price, VAT, a discount flag and a variable list of dated sale prices, each
 * shown as a beanArticlePrice. The no-argument constructor builds the widgets and fills the three
 * combo boxes from the DAOs. The Article constructor also switches to edit mode and fills the form
 * later on the event queue. Saving goes through saveProcedure: it copies the fields into
 * currentArticle and writes it, then validates the price beans, deletes stored prices whose bean
 * was removed and writes the rest. The price beans call back into removePanel and
 * checkIfDateIsBetweenAnyPricePeriod, and the static returnToBilling decides where the
 * save-and-close button leads.
 */
package de.bridalin.pnl.article;

import de.bridalin.beans.beanArticlePrice;
import de.bridalin.data.article.Article;
import de.bridalin.data.article.ArticleDAO;
import de.bridalin.data.article.ArticleGroup;
import de.bridalin.data.article.ArticleGroupDAO;
import de.bridalin.data.article.ArticlePrice;
import de.bridalin.data.article.ArticlePriceDAO;
import de.bridalin.data.article.ArticleSubgroup;
import de.bridalin.data.article.ArticleSubgroupDAO;
import de.bridalin.data.billing.Billing;
import de.bridalin.data.settings.SettingDAO;
import de.bridalin.data.unit.Unit;
import de.bridalin.data.unit.UnitDAO;
import de.bridalin.dlg.article.dlgContactArticleGroupDiscount;
import de.bridalin.dlg.attachment.dlgListAttachments;
import de.bridalin.dlg.miscsettings.dlgCreateArticleGroup;
import de.bridalin.dlg.miscsettings.dlgCreateArticleSubgroup;
import de.bridalin.dlg.miscsettings.dlgCreateUnit;
import de.bridalin.faktura.Contentloader;
import de.bridalin.general.EditingPopupMenu;
import de.bridalin.general.GeneralFunctions;
import de.bridalin.pnl.order.pnlOrderCreation;
import de.bridalin.pnl.order.pnlOrderMenu;
import de.bridalin.settings.Constants;
import de.bridalin.util.messagehandler.MessageBox;

import java.awt.GridLayout;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.SwingUtilities;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class pnlArticleCreation extends javax.swing.JPanel {

    private static final Logger logger = LogManager.getLogger();
    
    /**
     * The article being edited. It is a fresh Article in create mode and the passed one in edit
     * mode; saveArticle writes the form fields into this same instance.
     */
    private Article currentArticle;
    /**
     * False until the article has been saved once or was passed in for editing. saveProcedure uses
     * it to choose between the create path and the edit path.
     */
    private boolean editMode;
    /**
     * Prices as they were last loaded from or written to the store. savePrices compares them with
     * currentPriceBeans to find prices the user removed. removePanel deliberately leaves this list
     * untouched so the removal can be detected.
     */
    private ArrayList<ArticlePrice> initializedPrices = new ArrayList<>(); 
    /**
     * Price beans currently shown, in display order. refreshLayout rebuilds the grid from this
     * list and savePrices writes each entry.
     */
    private ArrayList<beanArticlePrice> currentPriceBeans = new ArrayList<>();

    /**
     * These three lists hold the same objects as the combo box models. Ids can therefore be
     * resolved to the exact instance a combo box needs for setSelectedItem.
     */
    private ArrayList<Unit> unitList;
    private ArrayList<ArticleGroup> groupList;
    private ArrayList<ArticleSubgroup> subgroupList;
    
    /**
     * Static, so it is shared by every instance. When set, a successful save-and-close returns to
     * order creation for this billing instead of the article list, and is then reset to null.
     */
    public static Billing returnToBilling = null;
    
    /**
     * Creates new form pnlArticleCreation
     */
    public pnlArticleCreation() {
        // initAllCbx must run after initComponents because it sets models on combo boxes created
        // there.
        initComponents();
        initAllCbx();
        editMode = false;
        this.currentArticle = new Article();
        // The setting is parsed with Double.parseDouble, so it must use a dot as decimal
        // separator. The %,2.2f format uses the default locale with grouping and two decimals; a
        // setting of 19 becomes "19.00" or "19,00" depending on that locale.
        txtVAT.setText(String.format("%,2.2f", Double.parseDouble(SettingDAO.getDefaultMwSt().getValue())));
        Contentloader.setNoticeText("Erstelle neuen Artikel", Contentloader.DEFAULT_COLOUR);
    }
    
    private void setAlternativeIcons() {
        if(SettingDAO.getIcons().getValue().equals("blue")) {
            btnSave.setIcon(new ImageIcon(getClass().getResource("/de/bridalin/icons/alternative/save_16.png"))); // NOI18N
            btnSaveAndClose.setIcon(new ImageIcon(getClass().getResource("/de/bridalin/icons/alternative/close_16.png"))); // NOI18N
        }
    }
    
    /**
     * Edit constructor. It chains to the no-argument constructor, so lists, combo boxes and the
     * default VAT are already set up, and the create-mode notice is then overwritten.
     */
    public pnlArticleCreation(Article article) {
        this();
        editMode = true;
        this.currentArticle = article;
        changeLabelsIfInEditMode();
        Contentloader.setNoticeText("Bearbeite Artikel '" + article + "'", Contentloader.DEFAULT_COLOUR);
        Contentloader.showLoading(true);
        // Filling the form is queued with invokeLater, so it runs after the current event. The
        // loading indicator switched on just above can therefore be shown first and is switched
        // off once the data is in the form.
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                fillFormWithData();
                Contentloader.showLoading(false);
            }
        });
    }
    
    private void changeLabelsIfInEditMode() {
        if(editMode) {
            lblHeader.setText("Artikel bearbeiten");
        }
    }
    
    private void initAllCbx() {
        // Group has to be filled before subgroup, because initCbxSubgroup reads the selected group
        // to decide which subgroups to load.
        initCbxUnit();
        initCbxGroup();
        initCbxSubgroup();        
    }
    
    private void initCbxUnit() {
        unitList = UnitDAO.getUnitList();
        cbxUnit.setModel(new DefaultComboBoxModel(unitList.toArray()));
    }
    
    private void initCbxGroup() {
        groupList = ArticleGroupDAO.getArticleGroupList();
        // The sort runs before the groupless entry is inserted, so that entry always stays at
        // index 0. btnContactDiscountActionPerformed relies on index 0 meaning no real group.
        Collections.sort(groupList); //sort to alphabetically
        groupList.add(0, ArticleGroupDAO.getGrouplessGroup());        
        cbxGroup.setModel(new DefaultComboBoxModel(groupList.toArray()));
    }
    
    private void initCbxSubgroup() {
        //check for selected group
        int groupId = ((ArticleGroup)cbxGroup.getSelectedItem()).getId();
        subgroupList = ArticleSubgroupDAO.getArticleSubgroupListByGroupId(groupId);
        Collections.sort(subgroupList); //sort to alphabetically
        // As with groups, the groupless subgroup is put at index 0 after sorting.
        subgroupList.add(0, ArticleSubgroupDAO.getGrouplessSubgroup());
        cbxSubgroup.setModel(new DefaultComboBoxModel(subgroupList.toArray()));
    }
    
    private void fillFormWithData() {
        setArticleData();
        setPriceData();
    }
    
    private void setArticleData() {
        if(currentArticle != null) {
            txtName.setText(currentArticle.getName());
            taDescription.setText(currentArticle.getDescription());
            taDescription.setCaretPosition(0);
            // Lookup goes through unitList so the selected item is an element of the combo model
            // rather than another object with the same id.
            cbxUnit.setSelectedItem(GeneralFunctions.findObjectById(unitList, currentArticle.getUnitId()));
            
            // The group is selected before the subgroup is looked up. Changing cbxGroup fires its
            // item listener, which rebuilds subgroupList for that group, so the subgroup search
            // runs against the matching list. Ids of zero or below are searched as -1.
            int articleGroupId = currentArticle.getArticleGroupId();
            cbxGroup.setSelectedItem(GeneralFunctions.findObjectById(groupList, articleGroupId > 0 ? articleGroupId : -1));
            
            int articleSubgroupId = currentArticle.getArticleSubgroupId();
            cbxSubgroup.setSelectedItem(GeneralFunctions.findObjectById(subgroupList, articleSubgroupId > 0 ? articleSubgroupId : -1));
            
            // Same locale-dependent two-decimal format as the VAT field; a purchase price of
            // 1234.5 is shown with a grouping separator, for example "1.234,50" in a locale using
            // comma decimals.
            txtPurchasePrice.setText(String.format("%,2.2f", currentArticle.getPurchasePrice()));
            chkDiscountable.setSelected(currentArticle.isDiscountable());

            /* prefill current MwSt with default mwst */
            if(currentArticle.getVat() < 0)
                txtVAT.setText(String.format("%,2.2f", Double.parseDouble(SettingDAO.getDefaultMwSt().getValue())));
            else
                txtVAT.setText(String.format("%,2.2f", currentArticle.getVat()));
        }
    }
    
    /**
     * Only stored articles (id above zero) have prices to load. The bean panel and both lists are
     * reset first, so calling this again does not show duplicates.
     */
    private void setPriceData() {
        if(currentArticle != null && currentArticle.getId() > 0) {
            pnlPriceBeansPanel.removeAll();
            currentPriceBeans = new ArrayList<>();
            initializedPrices = new ArrayList<>();
            
            ArrayList<ArticlePrice> priceData = ArticlePriceDAO.getArticlePriceListByArticle(currentArticle);
            // With no stored prices refreshLayout is not called, and the panel keeps its initial
            // layout until the first price is added.
            if(priceData != null && priceData.size() > 0) {
                Iterator<ArticlePrice> it = priceData.iterator();
                while(it.hasNext()) {
                    ArticlePrice next = it.next();
                    beanArticlePrice bean = new beanArticlePrice(this, next);
                    pnlPriceBeansPanel.add(bean);
                    currentPriceBeans.add(bean);
                    // The loaded ArticlePrice objects are recorded here to serve as the baseline
                    // for later deletions in savePrices.
                    initializedPrices.add(next);
                }
                refreshLayout();
            }
        }
    }
    
    /**
     * Lays the beans out one per row in a grid of at least five rows. With two beans there are
     * five rows, so each bean takes a fifth of the height and three rows stay empty; with seven
     * beans there are seven rows. A column count of 0 lets GridLayout derive the columns from rows
     * and component count.
     */
    private void refreshLayout() {
        int layoutHeight = currentPriceBeans.size();
        
        if(layoutHeight < 5)
            layoutHeight = 5;
        
        // The panel is emptied before the beans are re-added. Callers such as
        // btnAddPriceActionPerformed have already added a bean, and re-adding without clearing
        // would place components twice in the list of children.
        pnlPriceBeansPanel.removeAll();
        pnlPriceBeansPanel.setLayout(new GridLayout(layoutHeight, 0, 5, 5));
            
        for(beanArticlePrice bean : currentPriceBeans)
            pnlPriceBeansPanel.add(bean);
        
        // updateUI is called on the whole form. It resets the look-and-feel delegate, which also
        // revalidates and repaints, so the new grid gets laid out and drawn.
        updateUI();
    }
    
    /**
     * Called by a price bean to remove itself. The bean disappears from the panel and from
     * currentPriceBeans only; its stored price is deleted at the next successful save.
     */
    public void removePanel(beanArticlePrice pnlDelete) {
        pnlPriceBeansPanel.remove(pnlDelete);
        currentPriceBeans.remove(pnlDelete);
        
        refreshLayout();
        Contentloader.setNoticeText("Preis entfernt", Contentloader.OK_COLOUR);
    }
    
    /**
     * Asks every price bean except caller whether date lies within its period, comparing by
     * reference. The loop stops at the first bean answering true. With beans A, B and C and caller
     * B, A is asked first; if A says false, C decides the result. Without any other bean the
     * result is false.
     */
    public boolean checkIfDateIsBetweenAnyPricePeriod(java.util.Date date, beanArticlePrice caller) {
        boolean result = false;
        
        Iterator<beanArticlePrice> it = currentPriceBeans.listIterator();
        while(result == false && it.hasNext()) {
            beanArticlePrice bean = it.next();
            if(bean != caller) //check all price beans except the calling price bean
                result = bean.dateIsBetweenPricePeriod(date);
        }
        
        return result;
    }
    
    /**
     * Create path: editMode is set, the article is written once, and the method calls itself. That
     * call takes the edit path, which writes the article again and then the prices, so a first
     * save runs saveArticle twice. A null currentArticle is replaced by a new one and goes through
     * the create path. Returns true only if the article and all prices were written.
     */
    private boolean saveProcedure() {
        if(editMode && currentArticle != null) {
            //only save, when everything went well
            if(!saveArticle()) { return false; }
            if(!savePrices()) { return false; }
            
            Contentloader.setNoticeText("'" + currentArticle + "' erfolgreich gespeichert", Contentloader.OK_COLOUR);
            // Switches the header to edit wording after the first successful save of a new
            // article.
            changeLabelsIfInEditMode();
            return true;
        }
        else if(currentArticle != null) {
            editMode = true;
            if(!saveArticle()) { return false; }
            
            return saveProcedure();
        }
        else {
            this.currentArticle = new Article();
            
            return saveProcedure();
        }
    }
    
    private boolean saveArticle() {
        // An empty name stops the save before any field is copied into currentArticle, so the
        // article object stays unchanged.
        if(GeneralFunctions.txtIsEmpty(txtName)) {
            Contentloader.setNoticeText("Speichern fehlgeschlagen: Name fehlt", Contentloader.ERROR_COLOUR);
            return false;
        }
        
        currentArticle.setName(txtName.getText());
        currentArticle.setDescription(taDescription.getText());
        // The casts assume each combo box has a selected item. The groupless entries at index 0
        // supply ids when no real group or subgroup is chosen.
        currentArticle.setUnitId(((Unit)cbxUnit.getSelectedItem()).getId());
        currentArticle.setArticleGroupId(((ArticleGroup)cbxGroup.getSelectedItem()).getId());
        currentArticle.setArticleSubgroupId(((ArticleSubgroup)cbxSubgroup.getSelectedItem()).getId());
        currentArticle.setDiscountable(chkDiscountable.isSelected());
        
        //unparseable values are only logged, the previous value is kept
        try {
            // NumberFormat.getInstance uses the default locale. In a locale with comma decimals
            // "19,00" parses to 19.0. parse reads the longest leading number, so "12abc" gives 12,
            // and only text starting with no number throws ParseException.
            NumberFormat nf = NumberFormat.getInstance();
            currentArticle.setPurchasePrice(nf.parse(txtPurchasePrice.getText()).doubleValue());
        } catch(ParseException e) {
            logger.error("Couldn't parse double from txtPurchasePrice. Value was '" + txtPurchasePrice.getText() + "'", e);
        }
        
        try {
            NumberFormat nf = NumberFormat.getInstance();
            currentArticle.setVat(nf.parse(txtVAT.getText()).doubleValue());
        } catch(ParseException e) {
            logger.error("Couldn't parse double from txtVAT. Value was '" + txtVAT.getText() + "'", e);
        }
        
        // The result of ArticleDAO.save is passed on unchanged; a false return stops saveProcedure
        // before any price is touched.
        if(ArticleDAO.save(currentArticle)) {
            return true;
        }
        
        return false;
    }
    
    private boolean savePrices() {
        //first check if date periods overlap directly
        boolean beanDatesAreValid = true;
        // Every bean is checked without stopping early. Any invalid bean blocks the whole price
        // save, so nothing is deleted or written while one period is wrong.
        for(beanArticlePrice bean : currentPriceBeans) {
            if(!bean.datesAreValid())
                beanDatesAreValid = false;
        }
        
        //only save when date periods don't overlap
        if(beanDatesAreValid == false) {
            Contentloader.setNoticeText("Speichern fehlgeschlagen: Datumsüberschneidung bei Preisen", Contentloader.ERROR_COLOUR);
            return false;
        }
        
        if(currentPriceBeans != null && initializedPrices != null) {
            
            //Find prices which have been deleted
            for(ArticlePrice initialized : initializedPrices) {
                boolean foundPosition = false;
                for(beanArticlePrice currentPrice : currentPriceBeans) {
                    if(currentPrice.getBeanData().getId() == initialized.getId())
                        foundPosition = true;
                }
                
                if(!foundPosition) {
                    ArticlePriceDAO.delete(initialized);
                }
            }
            // The baseline is rebuilt from the beans as they are written, so the next save
            // compares against what is now stored. If a bean fails to save, the method returns at
            // once and the baseline holds only the prices written before it.
            initializedPrices.clear();

            //Save the remaining prices
            for(beanArticlePrice currentPrice : currentPriceBeans) {
                // Each bean writes its own data linked to currentArticle; the first failure ends
                // the save and makes saveProcedure return false.
                if(!currentPrice.saveBeanDataToDatabase(currentArticle)) { return false; }
                initializedPrices.add(currentPrice.getBeanData());
            }
        }
        
        return true;
    }
    
    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // One popup menu instance serves both the name field and the description area.
        editingPopupMenu = new EditingPopupMenu();
        lblHeader = new javax.swing.JLabel();
        btnSave = new javax.swing.JButton();
        btnSaveAndClose = new javax.swing.JButton();
        pnlData = new javax.swing.JPanel();
        lblName = new javax.swing.JLabel();
        txtName = new javax.swing.JTextField();
        lblUnit = new javax.swing.JLabel();
        cbxUnit = new javax.swing.JComboBox<Unit>();
        lblDescription = new javax.swing.JLabel();
        scpDescription = new javax.swing.JScrollPane();
        taDescription = new javax.swing.JTextArea();
        lblGroup = new javax.swing.JLabel();
        cbxGroup = new javax.swing.JComboBox<ArticleGroup>();
        lblSubgroup = new javax.swing.JLabel();
        cbxSubgroup = new javax.swing.JComboBox<ArticleSubgroup>();
        btnNewGroup = new javax.swing.JButton();
        btnNewSubgroup = new javax.swing.JButton();
        btnNewUnit = new javax.swing.JButton();
        chkDiscountable = new javax.swing.JCheckBox();
        jLabel1 = new javax.swing.JLabel();
        txtVAT = new javax.swing.JTextField();
        jLabel2 = new javax.swing.JLabel();
        pnlPrice = new javax.swing.JPanel();
        btnAddPrice = new javax.swing.JButton();
        scpPrice = new javax.swing.JScrollPane();
        pnlPriceBeansPanel = new javax.swing.JPanel();
        lblPurchasePrice = new javax.swing.JLabel();
        txtPurchasePrice = new javax.swing.JTextField();
        lblEuro = new javax.swing.JLabel();
        btnSave1 = new javax.swing.JButton();
        btnAttachments = new javax.swing.JButton();
        btnContactDiscount = new javax.swing.JButton();

        setBackground(new java.awt.Color(255, 255, 255));
        // Minimum and maximum are the same size, so the form keeps fixed dimensions in layouts
        // that honour these limits.
        setMaximumSize(new java.awt.Dimension(811, 498));
        setMinimumSize(new java.awt.Dimension(811, 498));

        lblHeader.setFont(new java.awt.Font("Tahoma", 0, 24)); // NOI18N
        lblHeader.setForeground(Constants.MAIN_COLOR);
        lblHeader.setText("Artikel erstellen");

        // ImageIcon with a string loads a file relative to the working directory, not from the
        // classpath; a missing file gives an icon with no image rather than an exception.
        btnSave.setIcon(new javax.swing.ImageIcon("./images/icons/blue/speichern.png")); // NOI18N
        btnSave.setText("Speichern");
        btnSave.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnSaveActionPerformed(evt);
            }
        });

        btnSaveAndClose.setIcon(new javax.swing.ImageIcon("./images/icons/blue/speichernUndSchliessen.png")); // NOI18N
        btnSaveAndClose.setText("Speichern und Schließen");
        btnSaveAndClose.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnSaveAndCloseActionPerformed(evt);
            }
        });

        pnlData.setBackground(new java.awt.Color(255, 255, 255));
        pnlData.setBorder(javax.swing.BorderFactory.createTitledBorder(javax.swing.BorderFactory.createLineBorder(Constants.BORDER_COLOR, 2), "Daten", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Segoe UI", 1, 12))); // NOI18N

        lblName.setText("Name:");

        txtName.setComponentPopupMenu(editingPopupMenu);

        lblUnit.setText("Einheit:");

        lblDescription.setText("Beschreibung:");

        taDescription.setColumns(20);
        taDescription.setFont(new java.awt.Font("Tahoma", 0, 11)); // NOI18N
        taDescription.setRows(5);
        taDescription.setComponentPopupMenu(editingPopupMenu);
        scpDescription.setViewportView(taDescription);

        lblGroup.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        lblGroup.setText("Gruppe:");

        // Item listener on the group box that reloads the subgroups for whatever group becomes
        // selected.
        cbxGroup.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                cbxGroupItemStateChanged(evt);
            }
        });

        lblSubgroup.setText("Untergruppe:");

        btnNewGroup.setIcon(new javax.swing.ImageIcon("./images/icons/blue/neu.png")); // NOI18N
        btnNewGroup.setToolTipText("Neue Gruppe erstellen");
        btnNewGroup.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnNewGroupActionPerformed(evt);
            }
        });

        btnNewSubgroup.setIcon(new javax.swing.ImageIcon("./images/icons/blue/neu.png")); // NOI18N
        btnNewSubgroup.setToolTipText("Neue Untergruppe erstellen");
        btnNewSubgroup.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnNewSubgroupActionPerformed(evt);
            }
        });

        btnNewUnit.setIcon(new javax.swing.ImageIcon("./images/icons/blue/neu.png")); // NOI18N
        btnNewUnit.setToolTipText("Neue Einheit erstellen");
        btnNewUnit.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnNewUnitActionPerformed(evt);
            }
        });

        chkDiscountable.setText("Nebenkosten-/Rabattfähig");
        chkDiscountable.setOpaque(false);

        jLabel1.setText("MwSt.:");

        txtVAT.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        // Reformats the VAT text whenever the field loses focus, before saveArticle parses it.
        txtVAT.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                txtVATFocusLost(evt);
            }
        });

        jLabel2.setText("%");

        javax.swing.GroupLayout pnlDataLayout = new javax.swing.GroupLayout(pnlData);
        pnlData.setLayout(pnlDataLayout);
        pnlDataLayout.setHorizontalGroup(
            pnlDataLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlDataLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(pnlDataLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel1)
                    .addGroup(pnlDataLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                        .addComponent(lblDescription, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(lblGroup, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(lblName, javax.swing.GroupLayout.Alignment.TRAILING)))
                .addGap(18, 18, 18)
                .addGroup(pnlDataLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(scpDescription)
                    .addComponent(txtName)
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, pnlDataLayout.createSequentialGroup()
                        .addGroup(pnlDataLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                            .addComponent(txtVAT, javax.swing.GroupLayout.Alignment.LEADING)
                            .addGroup(pnlDataLayout.createSequentialGroup()
                                .addComponent(cbxGroup, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addGap(14, 14, 14)
                                .addComponent(btnNewGroup, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                        .addGroup(pnlDataLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addGroup(pnlDataLayout.createSequentialGroup()
                                .addGap(18, 18, 18)
                                .addComponent(lblSubgroup)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(cbxSubgroup, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(btnNewSubgroup)
                                .addGap(68, 68, 68)
                                .addComponent(lblUnit)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(cbxUnit, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(btnNewUnit)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(chkDiscountable))
                            .addGroup(pnlDataLayout.createSequentialGroup()
                                .addGap(10, 10, 10)
                                .addComponent(jLabel2)))))
                .addContainerGap())
        );
        pnlDataLayout.setVerticalGroup(
            pnlDataLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlDataLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(pnlDataLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(lblName)
                    .addComponent(txtName, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(pnlDataLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(lblDescription)
                    .addComponent(scpDescription, javax.swing.GroupLayout.PREFERRED_SIZE, 44, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGap(6, 6, 6)
                .addGroup(pnlDataLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel1)
                    .addComponent(txtVAT, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel2))
                .addGap(18, 18, 18)
                .addGroup(pnlDataLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(btnNewUnit, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(lblUnit, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(cbxUnit, javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(btnNewSubgroup, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(cbxSubgroup)
                    .addComponent(lblSubgroup, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(btnNewGroup, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(cbxGroup)
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, pnlDataLayout.createSequentialGroup()
                        .addGap(0, 0, Short.MAX_VALUE)
                        .addGroup(pnlDataLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, pnlDataLayout.createSequentialGroup()
                                .addComponent(lblGroup)
                                .addGap(6, 6, 6))
                            .addComponent(chkDiscountable, javax.swing.GroupLayout.Alignment.TRAILING))))
                .addContainerGap())
        );

        pnlPrice.setBackground(new java.awt.Color(255, 255, 255));
        pnlPrice.setBorder(javax.swing.BorderFactory.createTitledBorder(javax.swing.BorderFactory.createLineBorder(Constants.BORDER_COLOR, 2), "Preise", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Segoe UI", 1, 12))); // NOI18N

        btnAddPrice.setIcon(new javax.swing.ImageIcon("./images/icons/blue/neu.png")); // NOI18N
        btnAddPrice.setText("Verkaufspreis hinzufügen");
        btnAddPrice.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnAddPriceActionPerformed(evt);
            }
        });

        pnlPriceBeansPanel.setBackground(new java.awt.Color(255, 255, 255));

        javax.swing.GroupLayout pnlPriceBeansPanelLayout = new javax.swing.GroupLayout(pnlPriceBeansPanel);
        // This initial GroupLayout only reserves space; refreshLayout replaces it with a
        // GridLayout once prices are shown.
        pnlPriceBeansPanel.setLayout(pnlPriceBeansPanelLayout);
        pnlPriceBeansPanelLayout.setHorizontalGroup(
            pnlPriceBeansPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 747, Short.MAX_VALUE)
        );
        pnlPriceBeansPanelLayout.setVerticalGroup(
            pnlPriceBeansPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 243, Short.MAX_VALUE)
        );

        scpPrice.setViewportView(pnlPriceBeansPanel);

        lblPurchasePrice.setText("Einkaufspreis:");

        txtPurchasePrice.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        // Initial text uses a comma decimal, matching the fallback passed to the focus-lost
        // handler.
        txtPurchasePrice.setText("0,00");
        // Reformats the purchase price text whenever the field loses focus.
        txtPurchasePrice.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                txtPurchasePriceFocusLost(evt);
            }
        });

        lblEuro.setText("€");

        btnSave1.setIcon(new javax.swing.ImageIcon("./images/icons/blue/speichern.png")); // NOI18N
        btnSave1.setText("Speichern");
        // Second save button inside the price area; it runs the same saveProcedure as btnSave.
        btnSave1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnSave1ActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout pnlPriceLayout = new javax.swing.GroupLayout(pnlPrice);
        pnlPrice.setLayout(pnlPriceLayout);
        pnlPriceLayout.setHorizontalGroup(
            pnlPriceLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, pnlPriceLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(pnlPriceLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(scpPrice, javax.swing.GroupLayout.DEFAULT_SIZE, 761, Short.MAX_VALUE)
                    .addGroup(javax.swing.GroupLayout.Alignment.LEADING, pnlPriceLayout.createSequentialGroup()
                        .addComponent(lblPurchasePrice)
                        .addGap(18, 18, 18)
                        .addComponent(txtPurchasePrice, javax.swing.GroupLayout.PREFERRED_SIZE, 90, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(lblEuro)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(btnAddPrice, javax.swing.GroupLayout.PREFERRED_SIZE, 212, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addGroup(pnlPriceLayout.createSequentialGroup()
                        .addGap(0, 0, Short.MAX_VALUE)
                        .addComponent(btnSave1)))
                .addContainerGap())
        );
        pnlPriceLayout.setVerticalGroup(
            pnlPriceLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, pnlPriceLayout.createSequentialGroup()
                .addGroup(pnlPriceLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(btnAddPrice)
                    .addComponent(lblPurchasePrice)
                    .addComponent(txtPurchasePrice, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(lblEuro))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(scpPrice, javax.swing.GroupLayout.DEFAULT_SIZE, 164, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(btnSave1))
        );

        btnAttachments.setIcon(new javax.swing.ImageIcon("./images/icons/blue/kopiereDokument.png")); // NOI18N
        btnAttachments.setText("Dateianhänge");
        btnAttachments.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnAttachmentsActionPerformed(evt);
            }
        });

        // The button text is HTML, so Swing renders the percent sign in bold blue in front of the
        // label.
        btnContactDiscount.setText("<html><b><font color=\"blue\">% </font></b>Kundenrabatte</html>");
        btnContactDiscount.setMaximumSize(new java.awt.Dimension(111, 25));
        btnContactDiscount.setMinimumSize(new java.awt.Dimension(111, 25));
        btnContactDiscount.setPreferredSize(new java.awt.Dimension(111, 25));
        btnContactDiscount.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnContactDiscountActionPerformed(evt);
            }
        });

        // Top level layout: header row with attachments, discount and save buttons, then the data
        // panel at preferred height and the price panel taking the remaining space.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addGroup(javax.swing.GroupLayout.Alignment.LEADING, layout.createSequentialGroup()
                        .addComponent(lblHeader)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(btnAttachments, javax.swing.GroupLayout.PREFERRED_SIZE, 160, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(btnContactDiscount, javax.swing.GroupLayout.PREFERRED_SIZE, 139, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(btnSave)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(btnSaveAndClose))
                    .addComponent(pnlPrice, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(pnlData, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(btnContactDiscount, javax.swing.GroupLayout.PREFERRED_SIZE, 32, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(lblHeader)
                        .addComponent(btnSave)
                        .addComponent(btnSaveAndClose)
                        .addComponent(btnAttachments)))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(pnlData, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(pnlPrice, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
    }// </editor-fold>//GEN-END:initComponents

    private void btnSaveActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnSaveActionPerformed
        // The boolean result is ignored here; success or failure is shown only through the notice
        // text set inside the save methods.
        saveProcedure();
    }//GEN-LAST:event_btnSaveActionPerformed

    private void btnSaveAndCloseActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnSaveAndCloseActionPerformed
        // Navigation happens only after a fully successful save; on failure the form stays open
        // with its error notice.
        if(saveProcedure()) {
            if(pnlArticleCreation.returnToBilling == null)
                Contentloader.setRightContent(new pnlArticleList());
            else {
                // Rebuilds the order menu and order creation panels for the stored billing,
                // passing its billing type id to both.
                Contentloader.setContent(
                    new pnlOrderMenu(pnlArticleCreation.returnToBilling.getBillingTypeID()),
                    new pnlOrderCreation(pnlArticleCreation.returnToBilling.getBillingTypeID(), pnlArticleCreation.returnToBilling, true)
                );

                // Reset so that later save-and-close actions from other instances go back to the
                // article list.
                pnlArticleCreation.returnToBilling = null;
            }
        }
    }//GEN-LAST:event_btnSaveAndCloseActionPerformed

    /**
     * JComboBox fires one ItemEvent for the deselected and one for the selected item, so the
     * subgroup list is rebuilt for each event. The listener also runs when setArticleData or
     * btnNewGroupActionPerformed selects a group in code.
     */
    private void cbxGroupItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_cbxGroupItemStateChanged
        initCbxSubgroup();
    }//GEN-LAST:event_cbxGroupItemStateChanged

    private void btnAddPriceActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnAddPriceActionPerformed
        // A new price starts from an ArticlePrice built with 0.0 and has no entry in
        // initializedPrices, so savePrices treats it as new and never deletes it in the same save.
        ArticlePrice ap = new ArticlePrice(0.0);
        beanArticlePrice bean = new beanArticlePrice(this, ap);
        // The bean is added to the list that refreshLayout draws from; adding it to the panel here
        // is undone by refreshLayout's removeAll and re-add.
        currentPriceBeans.add(bean);
        pnlPriceBeansPanel.add(bean);

        refreshLayout();
        Contentloader.setNoticeText("Preis hinzugefügt", Contentloader.OK_COLOUR);
    }//GEN-LAST:event_btnAddPriceActionPerformed

    private void txtPurchasePriceFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_txtPurchasePriceFocusLost
        // Passes the display format and the text "0,00" to the shared helper, which decides how
        // the field is rewritten when it loses focus.
        GeneralFunctions.checkIfParseableDoubleAndFormatAlterOtherwise(txtPurchasePrice, "%,2.2f", "0,00");
    }//GEN-LAST:event_txtPurchasePriceFocusLost

    private void btnNewGroupActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnNewGroupActionPerformed
        // The dialog is modal, so setVisible blocks until it is closed. The combo boxes are
        // reloaded only afterwards and then pick up a newly created group.
        dlgCreateArticleGroup dlg = new dlgCreateArticleGroup(null, true);
        dlg.setVisible(true);
        // Reloading replaces both models. The subgroup box is rebuilt right after because its list
        // depends on the group now selected.
        initCbxGroup();
        initCbxSubgroup();
        // The new group is looked up by id in the reloaded groupList, because combo selection
        // needs the instance held by the new model.
        if(dlg.createdArticleGroup != null)
            cbxGroup.setSelectedItem(GeneralFunctions.findObjectById(groupList, dlg.createdArticleGroup.getId()));
    }//GEN-LAST:event_btnNewGroupActionPerformed

    private void btnNewSubgroupActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnNewSubgroupActionPerformed
        dlgCreateArticleSubgroup dlg = new dlgCreateArticleSubgroup(null, true);
        // The dialog starts with the group currently chosen on the form, so a new subgroup is
        // usually created under it.
        dlg.preselectGroup((ArticleGroup)cbxGroup.getSelectedItem());
        dlg.setVisible(true);
        // Only subgroups of the group still selected on the form are reloaded, so the lookup below
        // searches that list.
        initCbxSubgroup();
        if(dlg.createdArticleSubgroup != null)
            cbxSubgroup.setSelectedItem(GeneralFunctions.findObjectById(subgroupList, dlg.createdArticleSubgroup.getId()));
    }//GEN-LAST:event_btnNewSubgroupActionPerformed

    private void btnNewUnitActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnNewUnitActionPerformed
        dlgCreateUnit dlg = new dlgCreateUnit(null, true);
        dlg.setVisible(true);
        // Units are reloaded after the modal dialog closes, and a created unit is selected through
        // the reloaded unitList.
        initCbxUnit();
        if(dlg.createdUnit != null)
            cbxUnit.setSelectedItem(GeneralFunctions.findObjectById(unitList, dlg.createdUnit.getId()));
    }//GEN-LAST:event_btnNewUnitActionPerformed

    private void btnAttachmentsActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnAttachmentsActionPerformed
        dlgListAttachments dlgAT = new dlgListAttachments(null, true);
        // The article id is set on a static field of the dialog class before reInit, so the dialog
        // lists attachments for this article. A not yet saved article passes the id it currently
        // holds.
        dlgListAttachments.articleid = currentArticle.getId();
        dlgAT.reInit();
        dlgAT.setVisible(true);
    }//GEN-LAST:event_btnAttachmentsActionPerformed

    private void btnContactDiscountActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnContactDiscountActionPerformed
        // Casts may yield null if a combo box has no selection; the first check below handles the
        // case where both are null.
        ArticleGroup targetGroup = (ArticleGroup)cbxGroup.getSelectedItem();
        ArticleSubgroup targetSubGroup = (ArticleSubgroup)cbxSubgroup.getSelectedItem();
        
        if(targetGroup == null && targetSubGroup == null) {
            MessageBox.showMessage("Sie müssen mindestens eine Artikelgruppe oder Artikeluntergruppe wählen!");
            return;
        }
        
        // Index 0 in both boxes is the groupless entry added in the init methods, so this rejects
        // a request where neither a real group nor a real subgroup is chosen.
        if(cbxGroup.getSelectedIndex() == 0 && cbxSubgroup.getSelectedIndex() == 0) {
            MessageBox.showMessage("Sie müssen mindestens eine Artikelgruppe oder Artikeluntergruppe wählen!");
            return;
        }
        
        // Selection data is placed on public fields of the dialog, together with the subgroup
        // index, before reInit is called with the article source constant, and the dialog is then
        // shown modally.
        dlgContactArticleGroupDiscount dlgDisc = new dlgContactArticleGroupDiscount(null, true);
		dlgDisc.selectedArticleGroup = targetGroup;
		dlgDisc.selectedArticleSubGroup = targetSubGroup;
		dlgDisc.selectedArticleSubGroupIndex = cbxSubgroup.getSelectedIndex();
		// No customer is preset when the dialog is opened from the article form.
		dlgDisc.selectedCustomer = null;
		dlgDisc.reInit(dlgContactArticleGroupDiscount._SOURCE_ARTICLE);
        dlgDisc.setVisible(true);
    }//GEN-LAST:event_btnContactDiscountActionPerformed

    private void btnSave1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnSave1ActionPerformed
        saveProcedure();
    }//GEN-LAST:event_btnSave1ActionPerformed

    private void txtVATFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_txtVATFocusLost
        // Same handling as the purchase price field: the VAT text is checked and rewritten on
        // focus loss with the same format and fallback.
        GeneralFunctions.checkIfParseableDoubleAndFormatAlterOtherwise(txtVAT, "%,2.2f", "0,00");
    }//GEN-LAST:event_txtVATFocusLost


    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton btnAddPrice;
    private javax.swing.JButton btnAttachments;
    private javax.swing.JButton btnContactDiscount;
    private javax.swing.JButton btnNewGroup;
    private javax.swing.JButton btnNewSubgroup;
    private javax.swing.JButton btnNewUnit;
    private javax.swing.JButton btnSave;
    private javax.swing.JButton btnSave1;
    private javax.swing.JButton btnSaveAndClose;
    /**
     * The three combo boxes hold models built from groupList, subgroupList and unitList; selection
     * in code must use elements of those lists.
     */
    private javax.swing.JComboBox<ArticleGroup> cbxGroup;
    private javax.swing.JComboBox<ArticleSubgroup> cbxSubgroup;
    private javax.swing.JComboBox<Unit> cbxUnit;
    private javax.swing.JCheckBox chkDiscountable;
    private EditingPopupMenu editingPopupMenu;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel lblDescription;
    private javax.swing.JLabel lblEuro;
    private javax.swing.JLabel lblGroup;
    private javax.swing.JLabel lblHeader;
    private javax.swing.JLabel lblName;
    private javax.swing.JLabel lblPurchasePrice;
    private javax.swing.JLabel lblSubgroup;
    private javax.swing.JLabel lblUnit;
    private javax.swing.JPanel pnlData;
    private javax.swing.JPanel pnlPrice;
    /**
     * Container for the price beans inside scpPrice; its layout changes from the initial
     * GroupLayout to the GridLayout set by refreshLayout.
     */
    private javax.swing.JPanel pnlPriceBeansPanel;
    private javax.swing.JScrollPane scpDescription;
    private javax.swing.JScrollPane scpPrice;
    private javax.swing.JTextArea taDescription;
    private javax.swing.JTextField txtName;
    private javax.swing.JTextField txtPurchasePrice;
    private javax.swing.JTextField txtVAT;
    // End of variables declaration//GEN-END:variables
}
