/*
 * Swing panel for creating a new article or editing an existing one. It holds article number,
 * name, description, unit, group, subgroup and purchase price, plus a scrollable list of
 * sale-price rows (beanArticlePrice). The no-argument constructor builds the components, fills the
 * combo boxes and starts with an unsaved Article. The Article constructor switches to edit mode
 * and loads the form later on the event thread. Saving runs saveProcedure, which calls saveArticle
 * before savePrices so prices can refer to a stored article. Price rows call back into removePanel
 * and checkIfDateIsBetweenAnyPricePeriod, and currentPriceBeans is compared against
 * initializedPrices to find deleted prices.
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
import de.bridalin.data.settings.SettingDAO;
import de.bridalin.data.unit.Unit;
import de.bridalin.data.unit.UnitDAO;
import de.bridalin.dlg.miscsettings.dlgCreateArticleGroup;
import de.bridalin.dlg.miscsettings.dlgCreateArticleSubgroup;
import de.bridalin.dlg.miscsettings.dlgCreateUnit;
import de.bridalin.faktura.Contentloader;
import de.bridalin.general.EditingPopupMenu;
import de.bridalin.general.GeneralFunctions;

import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingUtilities;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class pnlArticleCreation extends JPanel {

  /**
   * Used only to log a purchase-price text that NumberFormat cannot parse in saveArticle.
   */
  private static final Logger logger = LogManager.getLogger();
  
  /**
   * Article the form writes into on save; in create mode it stays an unsaved Article until the
   * first saveArticle call.
   */
  private Article currentArticle;
  /**
   * False in create mode until the first save; saveProcedure sets it to true before storing a new
   * article, so later saves take the edit branch.
   */
  private boolean editMode;
  /**
   * Prices as last loaded from or written to the database; savePrices deletes every entry here
   * whose id no longer appears among the current rows.
   */
  private ArrayList<ArticlePrice> initializedPrices = new ArrayList<ArticlePrice>();
  /**
   * Price rows currently on screen, in display order; refreshLayout rebuilds the panel from this
   * list alone.
   */
  private ArrayList<beanArticlePrice> currentPriceBeans = new ArrayList<beanArticlePrice>();
  /**
   * Backing lists for the three combo boxes, kept so findObjectById can reselect an entry by id;
   * the group and subgroup lists carry a placeholder at index 0.
   */
  private ArrayList<Unit> unitList;
  private ArrayList<ArticleGroup> groupList;
  private ArrayList<ArticleSubgroup> subgroupList;
  
  /**
   * Constructor. Initializes some components
   */
  public pnlArticleCreation() {
    initComponents();
    // Must run after initComponents has created the combo boxes; the group box is filled before
    // the subgroup box because initCbxSubgroup reads the selected group.
    initAllCbx();
    setAlternativeIcons();
    editMode = false;
    currentArticle = new Article();
    // In create mode the notice says a new article is being created; the editing constructor
    // overwrites it right away.
    Contentloader.setNoticeText("Erstelle neuen Artikel", Contentloader.DEFAULT_COLOUR);
  }
  
  /**
   * If settings say so, set alternative new icons
   */
  private void setAlternativeIcons() {
    // Only the setting value "blue" swaps the two save-button icons; any other value keeps the
    // icons set in initComponents.
    if (SettingDAO.getIcons().getValue().equals("blue")) {
      btnSave.    setIcon(new ImageIcon(getClass().getResource("/de/bridalin/icons/alternative/save_16.png")));
      btnSaveAndClose.setIcon(new ImageIcon(getClass().getResource("/de/bridalin/icons/alternative/close_16.png")));
    }
  }
  
  /**
   * Constructor for editing an existing Article; sets title to 'Edit Article'
   * @param article The Article to edit
   */
  public pnlArticleCreation(Article article) {
    // Runs the full create-mode setup first, including a throwaway new Article that is replaced on
    // the next lines.
    this();
    editMode = true;
    currentArticle = article;
    changeLabelsIfInEditMode();
    Contentloader.setNoticeText("Bearbeite Artikel '" + article + "'", Contentloader.DEFAULT_COLOUR);
    // Loading is shown here and cleared only inside the deferred task, after fillFormWithData has
    // finished, so the indicator spans the database reads for the prices.
    Contentloader.showLoading(true);
    
    // invokeLater defers the fill to a later event-thread turn, after the constructor has
    // returned.
    SwingUtilities.invokeLater(new Runnable() {
      public void run() {
        fillFormWithData();
        Contentloader.showLoading(false);
      }
    });
  }
  
  /**
   * What the title says. Called by constructor
   */
  private void changeLabelsIfInEditMode() {
    // Called from the editing constructor and after each successful save, so a new article gets
    // the edit header once it is first stored.
    if (editMode) {
      lblHeader.setText("Artikel bearbeiten");
    }
  }
  
  /**
   * Fill Comboboxes with data from database
   */
  private void initAllCbx() {
    initCbxUnit();
    initCbxGroup();
    initCbxSubgroup();
  }
  
  /**
   * Fill Combobox cbxUnit with data
   */
  private void initCbxUnit() {
    // Units keep the DAO's order and get no placeholder, unlike groups and subgroups; the model
    // starts on the first unit.
    unitList = UnitDAO.getUnitList();
    cbxUnit.setModel(new DefaultComboBoxModel(unitList.toArray()));
  }

  /**
   * Fill Combobox cbxGroup with data
   */
  private void initCbxGroup() {
    groupList = ArticleGroupDAO.getArticleGroupList();
    // Sorted first, then the groupless entry is inserted at index 0 so it stays on top and becomes
    // the default selection of the new model.
    Collections.sort(groupList);
    groupList.add(0, ArticleGroupDAO.getGrouplessGroup());
    cbxGroup.setModel(new DefaultComboBoxModel(groupList.toArray()));
  }

  /**
   * Fill Combobox cbxSubgroup with data
   */
  private void initCbxSubgroup() {
    // Id of the current group choice, which after initCbxGroup is at least the placeholder at
    // index 0.
    int groupId = ((ArticleGroup)cbxGroup.getSelectedItem()).getId();
    
    subgroupList = ArticleSubgroupDAO.getArticleSubgroupListByGroupId(groupId);
    Collections.sort(subgroupList);
    // The groupless subgroup is prepended after sorting, so every subgroup list starts with it
    // whatever group is chosen.
    subgroupList.add(0, ArticleSubgroupDAO.getGrouplessSubgroup());
    cbxSubgroup.setModel(new DefaultComboBoxModel(subgroupList.toArray()));
  }
  
  /**
   * Fill all Gui elements with data from current Article
   */
  private void fillFormWithData() {
    // Article fields come before prices; setPriceData depends only on currentArticle's id.
    setArticleData();
    setPriceData();
  }
  
  /**
   * Fill Gui elements with data from Article (except prices)
   */
  private void setArticleData() {
    if (currentArticle != null) {
      txtArtNr.setText        (currentArticle.getArtnr());
      txtName.setText(currentArticle.getName());
      taDescription.setText   (currentArticle.getDescription());
      // Without this the caret would sit at the end of the text, and a long description would open
      // scrolled to its end.
      taDescription.setCaretPosition(0); // Show first line
      cbxUnit.setSelectedItem(GeneralFunctions.findObjectById(unitList, currentArticle.getUnitId()));
      
      int articleGroupId = currentArticle.getArticleGroupId();
      // Ids of zero or below are looked up as -1. Changing the group selection fires the group
      // listener, which reloads subgroupList for that group before the subgroup lookup on the next
      // lines.
      cbxGroup.setSelectedItem(GeneralFunctions.findObjectById(groupList, articleGroupId > 0 ? articleGroupId : -1));
      
      int articleSubgroupId = currentArticle.getArticleSubgroupId();
      cbxSubgroup.setSelectedItem(GeneralFunctions.findObjectById(subgroupList, articleSubgroupId > 0 ? articleSubgroupId : -1));
      
      // Two decimals with the default locale's grouping, e.g. 1234.5 shows as "1.234,50" under a
      // German locale or "1,234.50" under a US one.
      txtPurchasePrice.setText(String.format("%,2.2f", currentArticle.getPurchasePrice()));
    }
  }
  
  /**
   * Fill Gui elements with prices
   */
  private void setPriceData() {
    // Fill price panel with data, if we are editing
    if (currentArticle != null && currentArticle.getId() > 0) {
      // Only stored articles (id above zero) have prices to load. The panel and both lists are
      // cleared first so a repeated call does not duplicate rows.
      pnlPriceBeansPanel.removeAll();
      currentPriceBeans = new ArrayList<beanArticlePrice>();
      initializedPrices = new ArrayList<ArticlePrice>();
      ArrayList<ArticlePrice> priceData = ArticlePriceDAO.getArticlePriceListByArticle(currentArticle);
      if (priceData != null && priceData.size() > 0) {
        Iterator it = priceData.iterator();
        while (it.hasNext()) {
          ArticlePrice next = (ArticlePrice)it.next();
          beanArticlePrice bean = new beanArticlePrice(this, next);
          pnlPriceBeansPanel.add(bean);  // Add to visual Gui element
          currentPriceBeans.add(bean);   // Add to internal list
          // Each row's ArticlePrice is also kept as loaded, so savePrices can later tell which
          // prices the user removed.
          initializedPrices.add(next);   // Add to list of what we did at the beginning
        }
        // With no prices the panel is left empty and no grid is set.
        refreshLayout();
      }
    }
  }
  
  /**
   * Adapts panel layout to the amount of price beans inside
   * (at least 5 rows).
   */
  private void refreshLayout() {
    // Row count is the number of prices, but never below 5, e.g. 3 prices give a 5-row grid with
    // two empty cells and 8 prices give 8 rows; column count 0 lets GridLayout derive it from the
    // rows.
    int layoutHeight = currentPriceBeans.size();
    if (layoutHeight < 5) {
      layoutHeight = 5;
    }
    // Refresh whole layout to avoid mess 
    pnlPriceBeansPanel.removeAll();
    pnlPriceBeansPanel.setLayout(new GridLayout(layoutHeight, 0, 5, 5));
    
    for (beanArticlePrice bean : currentPriceBeans) {
      pnlPriceBeansPanel.add(bean);
    }
    updateUI();
  }
  
  /**
   * Remove Price from Panel and internal List.
   * @param pnlDelete The refering beanArticlePrice
   */
  public void removePanel(beanArticlePrice pnlDelete) {
    // Called by a price row on itself; this only drops it from the screen and the list, and the
    // database delete happens on the next save, when savePrices no longer finds its id.
    pnlPriceBeansPanel.remove(pnlDelete);
    currentPriceBeans.remove(pnlDelete);
    refreshLayout();
    
    Contentloader.setNoticeText("Preis entfernt", Contentloader.OK_COLOUR);
  }
  
  /**
   * Doublechecks, if there is another PricePeriod, in which a date is.
   * @param date the Date to check if it exists inside a PricePeriod
   * @param caller The reference panel, which stays untouched
   * @return True if date is inside period.
   */
  public boolean checkIfDateIsBetweenAnyPricePeriod(Date date, beanArticlePrice caller) {
    // Stops at the first row whose period contains the date. The caller is skipped by reference,
    // so a row never conflicts with itself. E.g. rows A, B, C with A calling: B is checked, and if
    // B matches, C is never asked.
    boolean result = false;
    Iterator iterator = currentPriceBeans.listIterator();
    
    while (result == false && iterator.hasNext()) {
      beanArticlePrice bean = (beanArticlePrice) iterator.next();
      if (bean != caller) {
        result = bean.dateIsBetweenPricePeriod(date);
      }
    }
    return result;
  }
  
  /**
   * Save data from Gui to database
   * @return true on success, false otherwise
   */
  private boolean saveProcedure() {
    // Three paths. Edit mode saves the article, then the prices. A new article switches to edit
    // mode, saves the article so it gets stored, then recurses into the edit path, which calls
    // saveArticle again before savePrices. A null article is replaced by a fresh one and the
    // method recurses.
    if (editMode && currentArticle != null) {
      // Save Article
      if (!saveArticle()) {
        // A failed article save returns before any price is touched.
        return false;
      }
      
      // Save Prices
      if (!savePrices()) {
        return false;
      }
      Contentloader.setNoticeText("'" + currentArticle + "' erfolgreich gespeichert", Contentloader.OK_COLOUR);
      changeLabelsIfInEditMode();
      return true;
    } else {
      if (currentArticle != null) {
        // We already generated a new Object, but this is not editMode now
        editMode = true;
        
        // Save the new article first, so prices can refer to it
        if (!saveArticle()) {
          return false;
        }
        
        // Run this procedure again to avoid copy & pasted redundant code
        return saveProcedure();
      } else {
        // We are in add mode
        currentArticle = new Article();
        return saveProcedure();
      }
    }
  }

  /**
   * Save current Article to database
   * @return true on success, false otherwise
   */
  private boolean saveArticle() {
    // A missing name stops the save before any form value is copied into currentArticle.
    if (GeneralFunctions.txtIsEmpty(txtName)) {
      Contentloader.setNoticeText("Speichern fehlgeschlagen: Name fehlt", Contentloader.ERROR_COLOUR);
      return false;
    }
    currentArticle.setName(txtName.getText());

    currentArticle.setArtnr(txtArtNr.getText());
    currentArticle.setDescription(taDescription.getText());
    // The selected combo entries are cast to their types; the placeholder group and subgroup are
    // stored with their own ids like any other entry.
    currentArticle.setUnitId(((Unit)cbxUnit.getSelectedItem()).getId());
    
    currentArticle.setArticleGroupId(((ArticleGroup)cbxGroup.getSelectedItem()).getId());
    currentArticle.setArticleSubgroupId(((ArticleSubgroup)cbxSubgroup.getSelectedItem()).getId());
    
    try {
      // Parses with the default locale, e.g. "1.234,50" gives 1234.5 under a German locale. On a
      // parse error only a log entry is written, the purchase price keeps its previous value and
      // saving goes on.
      NumberFormat nf = NumberFormat.getInstance();
      currentArticle.setPurchasePrice(nf.parse(txtPurchasePrice.getText()).doubleValue());
    } catch (ParseException e) {
      logger.error("Couldn't parse double from txtPurchasePrice. Value was '" + txtPurchasePrice.getText() + "'", e);
    }
    
    // The DAO result is not examined; true follows whenever a name was present.
    ArticleDAO.save(currentArticle);
    return true;
  }

  /**
   * Save Prices to database
   * @return true on success, false otherwise
   */
  private boolean savePrices() {
    // Check - dates must not overlap
    boolean beanDatesAreValid = true;
    // Every row is checked, with no early exit. Any invalid row stops the whole price save before
    // anything is deleted or written, although the article itself is already stored by then.
    for (beanArticlePrice bean : currentPriceBeans) {
      if (!bean.datesAreValid()) {
        beanDatesAreValid = false;
      }
    }
    if (!beanDatesAreValid) {
      Contentloader.setNoticeText("Speichern fehlgeschlagen: Datumsüberschneidung bei Preisen", Contentloader.ERROR_COLOUR);
      return false;
    }

    // Deletion pass: each previously known price is matched by id against the rows' data. E.g.
    // loaded ids 4, 7 and 9 with row 7 removed delete price 7, while 4 and 9 are written again
    // below.
    if (currentPriceBeans != null && initializedPrices != null) {
      // Check which once existed before but were deleted in the meantime
      for (ArticlePrice initialized : initializedPrices) {
        boolean foundPosition = false;
        for (beanArticlePrice currentPrice : currentPriceBeans) {
          if (currentPrice.getBeanData().getId() == initialized.getId()) {
            foundPosition = true;
          }
        }
        if (!foundPosition) {
          ArticlePriceDAO.delete(initialized);
        }
      }
      
      // Save all. There is new ones created, which have to be saved
      initializedPrices.clear();
      for (beanArticlePrice currentPrice : currentPriceBeans) {
        // Each row is written with currentArticle, which saveProcedure has stored beforehand.
        currentPrice.saveBeanDataToDatabase(currentArticle);
        initializedPrices.add(currentPrice.getBeanData());
      }
    }
    return true;
  }
  
  /**
   * Replaces the first ActionListener of Button 'Save and Close' with one
   * that closes the given dialog and saves.
   * @param dlg The dialog to close
   */
  public void setBtnSaveAndCloseNewActionListener(JDialog dlg) {

    // Local listener that captures the dialog to close; the dialog is disposed only when
    // saveProcedure reports success.
    class MyActionListener implements ActionListener {

      private JDialog dlg;

      public MyActionListener(JDialog dlg) {
        this.dlg = dlg;
      }

      public void actionPerformed(ActionEvent e) {
        if (saveProcedure()) {
          this.dlg.dispose();
        }
      }
    }

    MyActionListener mal = new MyActionListener(dlg);

    // Removes index 0 of the registered listeners. With only the initComponents listener present,
    // that is the one that opens the article list, so after this the button closes the dialog
    // instead.
    btnSaveAndClose.removeActionListener(btnSaveAndClose.getActionListeners()[0]);
    btnSaveAndClose.addActionListener(mal);
  }
  
  /**
   * This method is called from within the constructor to
   * initialize the form.
   */
  @SuppressWarnings("unchecked")
  // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
  private void initComponents() {

    // The popup menu created here is shared by the name field, the description area and the
    // article number field.
    editingPopupMenu = new EditingPopupMenu();
    lblHeader = new JLabel();
    btnSave = new JButton();
    btnSaveAndClose = new JButton();
    pnlData = new JPanel();
    lblName = new JLabel();
    txtName = new JTextField();
    lblUnit = new JLabel();
    cbxUnit = new JComboBox<>();
    lblDescription = new JLabel();
    scpDescription = new JScrollPane();
    taDescription = new JTextArea();
    lblGroup = new JLabel();
    cbxGroup = new JComboBox<>();
    lblSubgroup = new JLabel();
    cbxSubgroup = new JComboBox<>();
    btnNewGroup = new JButton();
    btnNewSubgroup = new JButton();
    btnNewUnit = new JButton();
    jLabel1 = new JLabel();
    txtArtNr = new JTextField();
    pnlPrice = new JPanel();
    btnAddPrice = new JButton();
    scpPrice = new JScrollPane();
    pnlPriceBeansPanel = new JPanel();
    lblPurchasePrice = new JLabel();
    txtPurchasePrice = new JTextField();
    lblCurrency = new JLabel();

    lblHeader.setFont(new Font("Tahoma", Font.PLAIN, 24)); // NOI18N
    lblHeader.setText("Artikel erstellen");

    // Default icons; setAlternativeIcons may replace the two save icons after this method returns.
    btnSave.setIcon(new ImageIcon(getClass().getResource("/toolbarButtonGraphics/general/Save16.gif"))); // NOI18N
    btnSave.setText("Speichern");
    btnSave.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        btnSaveActionPerformed(evt);
      }
    });

    btnSaveAndClose.setIcon(new ImageIcon(getClass().getResource("/toolbarButtonGraphics/general/SaveAs16.gif"))); // NOI18N
    btnSaveAndClose.setText("Speichern und Schließen");
    btnSaveAndClose.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        btnSaveAndCloseActionPerformed(evt);
      }
    });

    pnlData.setBorder(BorderFactory.createTitledBorder("Daten"));

    lblName.setText("Name:");

    txtName.setComponentPopupMenu(editingPopupMenu);

    lblUnit.setText("Einheit:");

    lblDescription.setText("Beschreibung:");

    taDescription.setColumns(20);
    taDescription.setFont(new Font("Tahoma", Font.PLAIN, 11)); // NOI18N
    taDescription.setRows(5);
    taDescription.setComponentPopupMenu(editingPopupMenu);
    scpDescription.setViewportView(taDescription);

    lblGroup.setText("Gruppe:");

    // A JComboBox fires one event for the deselected item and one for the newly selected item, so
    // each group change reloads the subgroup list twice, each time for the current selection.
    cbxGroup.addItemListener(new ItemListener() {
      public void itemStateChanged(ItemEvent evt) {
        cbxGroupItemStateChanged(evt);
      }
    });

    lblSubgroup.setText("Untergruppe:");

    btnNewGroup.setIcon(new ImageIcon(getClass().getResource("/toolbarButtonGraphics/general/New16.gif"))); // NOI18N
    btnNewGroup.setToolTipText("Neue Gruppe erstellen");
    btnNewGroup.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        btnNewGroupActionPerformed(evt);
      }
    });

    btnNewSubgroup.setIcon(new ImageIcon(getClass().getResource("/toolbarButtonGraphics/general/New16.gif"))); // NOI18N
    btnNewSubgroup.setToolTipText("Neue Untergruppe erstellen");
    btnNewSubgroup.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        btnNewSubgroupActionPerformed(evt);
      }
    });

    btnNewUnit.setIcon(new ImageIcon(getClass().getResource("/toolbarButtonGraphics/general/New16.gif"))); // NOI18N
    btnNewUnit.setToolTipText("Neue Einheit erstellen");
    btnNewUnit.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        btnNewUnitActionPerformed(evt);
      }
    });

    jLabel1.setText("Art.-Nr.:");

    txtArtNr.setComponentPopupMenu(editingPopupMenu);

    GroupLayout pnlDataLayout = new GroupLayout(pnlData);
    pnlData.setLayout(pnlDataLayout);
    pnlDataLayout.setHorizontalGroup(
      pnlDataLayout.createParallelGroup(Alignment.LEADING)
      .addGroup(pnlDataLayout.createSequentialGroup()
        .addContainerGap()
        .addGroup(pnlDataLayout.createParallelGroup(Alignment.LEADING)
          .addGroup(pnlDataLayout.createSequentialGroup()
            .addComponent(lblGroup)
            .addPreferredGap(ComponentPlacement.UNRELATED)
            .addComponent(cbxGroup, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
            .addPreferredGap(ComponentPlacement.RELATED)
            .addComponent(btnNewGroup)
            .addGap(68, 68, 68)
            .addComponent(lblSubgroup)
            .addPreferredGap(ComponentPlacement.UNRELATED)
            .addComponent(cbxSubgroup, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
            .addPreferredGap(ComponentPlacement.RELATED)
            .addComponent(btnNewSubgroup)
            .addPreferredGap(ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(lblUnit)
            .addPreferredGap(ComponentPlacement.UNRELATED)
            .addComponent(cbxUnit, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
            .addPreferredGap(ComponentPlacement.RELATED)
            .addComponent(btnNewUnit))
          .addGroup(pnlDataLayout.createSequentialGroup()
            .addGroup(pnlDataLayout.createParallelGroup(Alignment.LEADING)
              .addComponent(lblDescription)
              .addComponent(lblName)
              .addComponent(jLabel1))
            .addGap(18, 18, 18)
            .addGroup(pnlDataLayout.createParallelGroup(Alignment.LEADING)
              .addComponent(scpDescription)
              .addComponent(txtName)
              .addGroup(pnlDataLayout.createSequentialGroup()
                .addComponent(txtArtNr, GroupLayout.PREFERRED_SIZE, 150, GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, Short.MAX_VALUE)))))
        .addContainerGap())
    );
    pnlDataLayout.setVerticalGroup(
      pnlDataLayout.createParallelGroup(Alignment.LEADING)
      .addGroup(pnlDataLayout.createSequentialGroup()
        .addGap(5, 5, 5)
        .addGroup(pnlDataLayout.createParallelGroup(Alignment.BASELINE)
          .addComponent(jLabel1)
          .addComponent(txtArtNr, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        .addPreferredGap(ComponentPlacement.RELATED)
        .addGroup(pnlDataLayout.createParallelGroup(Alignment.BASELINE)
          .addComponent(lblName)
          .addComponent(txtName, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        .addPreferredGap(ComponentPlacement.UNRELATED)
        .addGroup(pnlDataLayout.createParallelGroup(Alignment.LEADING)
          .addComponent(lblDescription)
          .addComponent(scpDescription, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        .addPreferredGap(ComponentPlacement.UNRELATED)
        .addGroup(pnlDataLayout.createParallelGroup(Alignment.LEADING)
          .addGroup(Alignment.TRAILING, pnlDataLayout.createParallelGroup(Alignment.CENTER)
            .addComponent(lblUnit)
            .addComponent(btnNewUnit)
            .addComponent(cbxUnit, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
          .addGroup(Alignment.TRAILING, pnlDataLayout.createParallelGroup(Alignment.CENTER)
            .addComponent(btnNewGroup)
            .addComponent(lblGroup)
            .addComponent(cbxGroup, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
            .addComponent(btnNewSubgroup)
            .addComponent(cbxSubgroup, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
            .addComponent(lblSubgroup)))
        .addContainerGap())
    );

    pnlPrice.setBorder(BorderFactory.createTitledBorder("Preise"));

    btnAddPrice.setText("Verkaufspreis hinzufügen");
    btnAddPrice.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        btnAddPriceActionPerformed(evt);
      }
    });

    // Placeholder layout for the empty price panel; the first refreshLayout replaces it with a
    // GridLayout.
    GroupLayout pnlPriceBeansPanelLayout = new GroupLayout(pnlPriceBeansPanel);
    pnlPriceBeansPanel.setLayout(pnlPriceBeansPanelLayout);
    pnlPriceBeansPanelLayout.setHorizontalGroup(
      pnlPriceBeansPanelLayout.createParallelGroup(Alignment.LEADING)
      .addGap(0, 577, Short.MAX_VALUE)
    );
    pnlPriceBeansPanelLayout.setVerticalGroup(
      pnlPriceBeansPanelLayout.createParallelGroup(Alignment.LEADING)
      .addGap(0, 265, Short.MAX_VALUE)
    );

    scpPrice.setViewportView(pnlPriceBeansPanel);

    lblPurchasePrice.setText("Einkaufspreis:");

    txtPurchasePrice.setHorizontalAlignment(JTextField.RIGHT);
    // Starting text matches the zero value in the same two-decimal form used by setArticleData.
    txtPurchasePrice.setText("0,00");
    // Re-checks the text whenever the field loses focus; see txtPurchasePriceFocusLost.
    txtPurchasePrice.addFocusListener(new FocusAdapter() {
      public void focusLost(FocusEvent evt) {
        txtPurchasePriceFocusLost(evt);
      }
    });

    // Currency text is read from the settings once, when the panel is built.
    lblCurrency.setText(SettingDAO.getDefaultCurrency().getValue());

    GroupLayout pnlPriceLayout = new GroupLayout(pnlPrice);
    pnlPrice.setLayout(pnlPriceLayout);
    pnlPriceLayout.setHorizontalGroup(
      pnlPriceLayout.createParallelGroup(Alignment.LEADING)
      .addComponent(scpPrice, Alignment.TRAILING)
      .addGroup(pnlPriceLayout.createSequentialGroup()
        .addContainerGap()
        .addComponent(lblPurchasePrice)
        .addGap(18, 18, 18)
        .addComponent(txtPurchasePrice, GroupLayout.PREFERRED_SIZE, 90, GroupLayout.PREFERRED_SIZE)
        .addPreferredGap(ComponentPlacement.RELATED)
        .addComponent(lblCurrency)
        .addPreferredGap(ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        .addComponent(btnAddPrice)
        .addContainerGap())
    );
    pnlPriceLayout.setVerticalGroup(
      pnlPriceLayout.createParallelGroup(Alignment.LEADING)
      .addGroup(Alignment.TRAILING, pnlPriceLayout.createSequentialGroup()
        .addGroup(pnlPriceLayout.createParallelGroup(Alignment.BASELINE)
          .addComponent(btnAddPrice)
          .addComponent(lblPurchasePrice)
          .addComponent(txtPurchasePrice, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
          .addComponent(lblCurrency))
        .addPreferredGap(ComponentPlacement.RELATED)
        .addComponent(scpPrice, GroupLayout.DEFAULT_SIZE, 234, Short.MAX_VALUE)
        .addGap(2, 2, 2))
    );

    // Header and save buttons on one row, then the data box at its preferred height, then the
    // price box taking the remaining height.
    GroupLayout layout = new GroupLayout(this);
    this.setLayout(layout);
    layout.setHorizontalGroup(
      layout.createParallelGroup(Alignment.LEADING)
      .addGroup(Alignment.TRAILING, layout.createSequentialGroup()
        .addContainerGap()
        .addGroup(layout.createParallelGroup(Alignment.TRAILING)
          .addComponent(pnlPrice, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
          .addComponent(pnlData, Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
          .addGroup(Alignment.LEADING, layout.createSequentialGroup()
            .addComponent(lblHeader)
            .addPreferredGap(ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(btnSave)
            .addPreferredGap(ComponentPlacement.UNRELATED)
            .addComponent(btnSaveAndClose)))
        .addContainerGap())
    );
    layout.setVerticalGroup(
      layout.createParallelGroup(Alignment.LEADING)
      .addGroup(layout.createSequentialGroup()
        .addContainerGap()
        .addGroup(layout.createParallelGroup(Alignment.BASELINE)
          .addComponent(lblHeader)
          .addComponent(btnSave)
          .addComponent(btnSaveAndClose))
        .addPreferredGap(ComponentPlacement.RELATED)
        .addComponent(pnlData, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        .addPreferredGap(ComponentPlacement.UNRELATED)
        .addComponent(pnlPrice, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        .addContainerGap())
    );
  }// </editor-fold>//GEN-END:initComponents

  private void btnSaveActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnSaveActionPerformed
    // The result is ignored here; saveProcedure has already reported success or the reason for
    // failure.
    this.saveProcedure();
  }//GEN-LAST:event_btnSaveActionPerformed

  private void btnSaveAndCloseActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnSaveAndCloseActionPerformed
    // Only a successful save replaces the content area with the article list; on failure the form
    // stays open with its data.
    if (saveProcedure()) {
      // Open List on success
      Contentloader.setRightContent(new pnlArticleList());
    }
  }//GEN-LAST:event_btnSaveAndCloseActionPerformed

  private void cbxGroupItemStateChanged(ItemEvent evt) {//GEN-FIRST:event_cbxGroupItemStateChanged
    this.initCbxSubgroup();
  }//GEN-LAST:event_cbxGroupItemStateChanged

  private void btnAddPriceActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnAddPriceActionPerformed
    // New price of 0.0 with no stored counterpart; it reaches the database only when savePrices
    // writes all rows.
    ArticlePrice ap = new ArticlePrice(0.0);
    beanArticlePrice bean = new beanArticlePrice(this, ap);
    currentPriceBeans.add(bean);
    pnlPriceBeansPanel.add(bean);
    refreshLayout();
    Contentloader.setNoticeText("Preis hinzugefügt", Contentloader.OK_COLOUR);
  }//GEN-LAST:event_btnAddPriceActionPerformed

  private void txtPurchasePriceFocusLost(FocusEvent evt) {//GEN-FIRST:event_txtPurchasePriceFocusLost
    // Passes the same format string as setArticleData and "0,00" as fallback text, so the field
    // looks the same after loading and after editing.
    GeneralFunctions.checkIfParseableDoubleAndFormatAlterOtherwise(txtPurchasePrice, "%,2.2f", "0,00");
  }//GEN-LAST:event_txtPurchasePriceFocusLost

  private void btnNewGroupActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnNewGroupActionPerformed
    // The lines after setVisible read dlg.createdArticleGroup, so they rely on setVisible
    // returning only once the dialog is closed.
    dlgCreateArticleGroup dlg = new dlgCreateArticleGroup(null, true);
    dlg.setVisible(true);
    
    // Refresh Group List
    this.initCbxGroup();
    this.initCbxSubgroup();
    
    // pre-select new Group in Combobox
    if (dlg.createdArticleGroup != null) {
      // Selecting the new group fires the group listener, which reloads subgroups for it.
      this.cbxGroup.setSelectedItem(GeneralFunctions.findObjectById(this.groupList, dlg.createdArticleGroup.getId()));
    }
  }//GEN-LAST:event_btnNewGroupActionPerformed

  private void btnNewSubgroupActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnNewSubgroupActionPerformed
    dlgCreateArticleSubgroup dlg = new dlgCreateArticleSubgroup(null, true);
    // Hands the current group to the dialog before it is shown.
    dlg.preselectGroup((ArticleGroup)this.cbxGroup.getSelectedItem());
    dlg.setVisible(true);
    
    // Refresh Subgroup List
    this.initCbxSubgroup();
    
    // pre-select new Subgroup in Combobox
    if (dlg.createdArticleSubgroup != null) {
      this.cbxSubgroup.setSelectedItem(GeneralFunctions.findObjectById(this.subgroupList, dlg.createdArticleSubgroup.getId()));
    }
  }//GEN-LAST:event_btnNewSubgroupActionPerformed

  private void btnNewUnitActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnNewUnitActionPerformed
    dlgCreateUnit dlg = new dlgCreateUnit(null, true);
    dlg.setVisible(true);
    
    // Refresh Unit List
    this.initCbxUnit();
    
    // pre-select new Unit in Combobox
    if (dlg.createdUnit != null) {
      this.cbxUnit.setSelectedItem(GeneralFunctions.findObjectById(this.unitList, dlg.createdUnit.getId()));
    }
  }//GEN-LAST:event_btnNewUnitActionPerformed

  // Variables declaration//GEN-BEGIN:variables
  private JButton btnAddPrice;
  private JButton btnNewGroup;
  private JButton btnNewSubgroup;
  private JButton btnNewUnit;
  private JButton btnSave;
  private JButton btnSaveAndClose;
  /**
   * Raw combo boxes whose items are ArticleGroup, ArticleSubgroup and Unit objects; the code casts
   * the selected item to the matching type.
   */
  private JComboBox cbxGroup;
  private JComboBox cbxSubgroup;
  private JComboBox cbxUnit;
  private EditingPopupMenu editingPopupMenu;
  private JLabel jLabel1;
  private JLabel lblCurrency;
  private JLabel lblDescription;
  private JLabel lblGroup;
  private JLabel lblHeader;
  private JLabel lblName;
  private JLabel lblPurchasePrice;
  private JLabel lblSubgroup;
  private JLabel lblUnit;
  private JPanel pnlData;
  private JPanel pnlPrice;
  private JPanel pnlPriceBeansPanel;
  private JScrollPane scpDescription;
  private JScrollPane scpPrice;
  private JTextArea taDescription;
  private JTextField txtArtNr;
  private JTextField txtName;
  private JTextField txtPurchasePrice;
  // End of variables declaration//GEN-END:variables
}
