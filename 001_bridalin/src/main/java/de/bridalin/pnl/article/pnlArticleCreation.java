/*
 * Builds the Swing form for creating a new article or editing an existing one: name, description,
 * unit, group, subgroup, purchase price and a scrolling list of sale price rows held in
 * beanArticlePrice panels. The no-argument constructor builds the components and fills the three
 * combo boxes, and the Article constructor reuses it, switches to edit mode and fills the form in
 * a task queued on the Swing event queue. Saving runs saveProcedure, which calls saveArticle to
 * copy the form into currentArticle and store it, then savePrices to check every price row, delete
 * stored prices the user removed and write the rest. The price rows call back into removePanel and
 * checkIfDateIsBetweenAnyPricePeriod, so currentPriceBeans is shared state between this panel and
 * its rows.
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
import de.bridalin.settings.Constants;

import java.awt.Color;
import java.awt.Dimension;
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
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class pnlArticleCreation extends JPanel
{
	private static final Logger logger = LogManager.getLogger();

	/**
	 * Target of every save; saveArticle overwrites its fields from the form before handing it to
	 * ArticleDAO.save, and savePrices passes it to each price row.
	 */
	private Article currentArticle;
	/**
	 * Selects the branch in saveProcedure; it is set true either by the editing constructor or
	 * just before the first save of a new article.
	 */
	private boolean editMode;
	/**
	 * Baseline of prices known to be stored, filled when loading and rebuilt after each save;
	 * savePrices deletes any entry whose id no longer appears among the current rows.
	 */
	private ArrayList<ArticlePrice> initializedPrices = new ArrayList<ArticlePrice>();
	/**
	 * Price rows currently on screen, in display order; refreshLayout rebuilds the grid from this
	 * list, so it is the source of truth for the panel.
	 */
	private ArrayList<beanArticlePrice> currentPriceBeans = new ArrayList<beanArticlePrice>();
	/**
	 * Backing lists for the three combo models; selections are made by looking objects up in these
	 * lists by id, so each must be replaced together with its combo model.
	 */
	private ArrayList<Unit> unitList;
	private ArrayList<ArticleGroup> groupList;
	private ArrayList<ArticleSubgroup> subgroupList;
	
	// Variables declaration - do not modify//GEN-BEGIN:variables
	private JButton btnAddPrice;
    private JButton btnNewGroup;
    private JButton btnNewSubgroup;
    private JButton btnNewUnit;
    private JButton btnSave;
    private JButton btnSave1;
    private JButton btnSaveAndClose;
    private JComboBox cbxGroup;
    private JComboBox cbxSubgroup;
    private JComboBox cbxUnit;
    private EditingPopupMenu editingPopupMenu;
    private JLabel lblDescription;
    private JLabel lblEuro;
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
    private JTextField txtName;
    private JTextField txtPurchasePrice;
    // End of variables declaration//GEN-END:variables

    // <editor-fold defaultstate="collapsed" desc="Konstruktoren">
	public pnlArticleCreation()
	{
		// Components must exist before initAllCbx sets combo models on them.
		this.initComponents();
		this.initAllCbx();
		this.editMode = false;
		this.currentArticle = new Article();
		
		Contentloader.setNoticeText("Erstelle neuen Artikel", Contentloader.DEFAULT_COLOUR);
	}
	
	private void setAlternativeIcons()
    {
        if(SettingDAO.getIcons().getValue().equals("blue"))
        {
            this.btnSave.setIcon(new ImageIcon(getClass().getResource("/de/bridalin/icons/alternative/save_16.png")));
            this.btnSaveAndClose.setIcon(new ImageIcon(getClass().getResource("/de/bridalin/icons/alternative/close_16.png")));
        }
    }

	/**
	 * Calls this() first so all new-article setup runs, then overrides mode and article.
	 */
	public pnlArticleCreation(Article article)
	{
		this();
		this.editMode = true;
		this.currentArticle = article;
		this.changeLabelsIfInEditMode();
		
		Contentloader.setNoticeText("Bearbeite Artikel '" + article + "'", Contentloader.DEFAULT_COLOUR);
		
		// Daten einspeisen
		Contentloader.showLoading(true);
		// The fill is queued rather than run inline, so the loading indicator is switched on first
		// and is switched off only after fillFormWithData has finished its database reads.
		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				pnlArticleCreation.this.fillFormWithData();
				Contentloader.showLoading(false);
			}
		});
	}// </editor-fold>
	
	/**
	 * Changes only the header text; called after construction and after each successful save, when
	 * a new article has become an edited one.
	 */
	private void changeLabelsIfInEditMode()
	{
		if(this.editMode)
		{
			this.lblHeader.setText("Artikel bearbeiten");
		}
	}
	
	// <editor-fold defaultstate="collapsed" desc="ComboBox initialisieren">
	private void initAllCbx()
	{
		this.initCbxUnit();
		this.initCbxGroup();
		this.initCbxSubgroup();
	}
	
	private void initCbxUnit()
	{
		// Units keep the order returned by the DAO and get no placeholder entry, unlike groups and
		// subgroups.
		this.unitList = UnitDAO.getUnitList();
		this.cbxUnit.setModel(new DefaultComboBoxModel(unitList.toArray()));
	}
	
	private void initCbxGroup()
	{
		this.groupList = ArticleGroupDAO.getArticleGroupList();
		// The groupless placeholder is inserted after sorting so it stays at index 0 and becomes
		// the default selection of the new model.
		Collections.sort(this.groupList);
		this.groupList.add(0, ArticleGroupDAO.getGrouplessGroup());
		this.cbxGroup.setModel(new DefaultComboBoxModel(this.groupList.toArray()));
	}
	
	private void initCbxSubgroup()
	{
		// On the first call the selected group is the placeholder at index 0, so the subgroup list
		// is loaded for that placeholder's id.
		int groupId = ((ArticleGroup)(cbxGroup.getSelectedItem())).getId();
		
		this.subgroupList = ArticleSubgroupDAO.getArticleSubgroupListByGroupId(groupId);
		Collections.sort(this.subgroupList);
		// Each rebuild replaces the model, so the subgroup selection falls back to the placeholder
		// at index 0.
		this.subgroupList.add(0, ArticleSubgroupDAO.getGrouplessSubgroup());
		this.cbxSubgroup.setModel(new DefaultComboBoxModel(this.subgroupList.toArray()));
	}// </editor-fold>
	
	// <editor-fold defaultstate="collapsed" desc="Daten einfüllen">
	private void fillFormWithData()
	{
		// Article fields come before prices; setPriceData relies only on currentArticle, not on
		// the filled widgets.
		this.setArticleData();
		this.setPriceData();
	}
	
	private void setArticleData()
	{
		if(this.currentArticle != null)
		{
			this.txtName.setText(this.currentArticle.getName());
			this.taDescription.setText(this.currentArticle.getDescription());
			this.taDescription.setCaretPosition(0);
			this.cbxUnit.setSelectedItem(GeneralFunctions.findObjectById(this.unitList, this.currentArticle.getUnitId()));
			
			// An id of zero or below is looked up as -1, so an article without a stored group
			// resolves to whichever list entry has id -1 rather than to id 0.
			int articleGroupId = this.currentArticle.getArticleGroupId();
			// Selecting the group fires the cbxGroup item listener, which rebuilds subgroupList
			// for that group; this must happen before the subgroup lookup below or the subgroup
			// would be searched in the wrong list.
			this.cbxGroup.setSelectedItem(GeneralFunctions.findObjectById(this.groupList, articleGroupId > 0 ? articleGroupId : -1));
			
			int articleSubgroupId = this.currentArticle.getArticleSubgroupId();
			this.cbxSubgroup.setSelectedItem(GeneralFunctions.findObjectById(this.subgroupList, articleSubgroupId > 0 ? articleSubgroupId : -1));
			
			// Uses the default locale with grouping and two decimals, e.g. 1234.5 becomes
			// "1.234,50" under German settings; saveArticle parses with the default-locale
			// NumberFormat, so the two stay consistent.
			this.txtPurchasePrice.setText(String.format("%,2.2f", this.currentArticle.getPurchasePrice()));
		}
	}
	
	private void setPriceData()
	{
		// Articles with an id of zero or below have never been stored and so have no prices to
		// load.
		if(this.currentArticle != null && this.currentArticle.getId() > 0)
		{
			// Clearing panel and both lists first keeps a repeated call from showing or tracking a
			// price twice.
			this.pnlPriceBeansPanel.removeAll();
			this.currentPriceBeans = new ArrayList<beanArticlePrice>();
			this.initializedPrices = new ArrayList<ArticlePrice>();
			
			ArrayList<ArticlePrice> priceData = ArticlePriceDAO.getArticlePriceListByArticle(this.currentArticle);
			if(priceData != null && priceData.size() > 0)
			{
				Iterator<ArticlePrice> it = priceData.iterator();
			
				while(it.hasNext())
				{
					ArticlePrice next = it.next();
					beanArticlePrice bean = new beanArticlePrice(this, next);
					this.pnlPriceBeansPanel.add(bean);
					this.currentPriceBeans.add(bean);
					// Each loaded price is recorded both as a visible row and as baseline, so
					// savePrices can later tell which stored prices were removed.
					this.initializedPrices.add(next);
				}
				
				this.refreshLayout();
			}
		}
	}// </editor-fold>
	
	// <editor-fold defaultstate="collapsed" desc="Layout refreshen">
	private void refreshLayout()
	{
		// The grid gets at least five rows so a short list does not stretch its rows over the
		// whole viewport; 2 rows give a 5-row grid with 3 empty slots, 8 rows give an 8-row grid.
		int layoutHeight = this.currentPriceBeans.size();
		if(layoutHeight < 5)
		{
			layoutHeight = 5;
		}
		
		// Rows are removed and re-added from currentPriceBeans, so the panel ends up in list order
		// whatever was added to it before.
		this.pnlPriceBeansPanel.removeAll();
		
		// Zero columns lets GridLayout derive the column count from the fixed row count, with 5
		// pixel gaps.
		this.pnlPriceBeansPanel.setLayout(new GridLayout(layoutHeight, 0, 5, 5));
		
		for(beanArticlePrice bean : this.currentPriceBeans)
		{
			this.pnlPriceBeansPanel.add(bean);
		}
		
		// Refreshes the display after children and layout were replaced.
		updateUI();
	}// </editor-fold>
	
	/**
	 * Called by a price row for itself; it only leaves the screen and the list, and the stored
	 * price is deleted on the next save when savePrices misses its id.
	 */
	public void removePanel(beanArticlePrice pnlDelete)
	{
		this.pnlPriceBeansPanel.remove(pnlDelete);
		this.currentPriceBeans.remove(pnlDelete);
		this.refreshLayout();
		
		Contentloader.setNoticeText("Preis entfernt", Contentloader.OK_COLOUR);
	}
	
	/**
	 * Returns true as soon as some row other than caller covers date, and false for an empty list.
	 * The caller is skipped by identity so a row never clashes with its own period.
	 */
	public boolean checkIfDateIsBetweenAnyPricePeriod(Date date, beanArticlePrice caller)
	{
		boolean result = false;
		
		Iterator<beanArticlePrice> it = this.currentPriceBeans.listIterator();
		while(!result && it.hasNext())
		{
			beanArticlePrice bean = it.next();
			if(bean != caller)
			{
				result = bean.dateIsBetweenPricePeriod(date);
			}
		}
		
		return result;
	}
	
	// <editor-fold defaultstate="collapsed" desc="Speichern">
	private boolean saveProcedure()
	{
		if(this.editMode && this.currentArticle != null)
		{
			// Prices are saved only after the article, since each row is handed currentArticle
			// when it is written.
			if(!this.saveArticle())
			{
				return false;
			}
			if(!this.savePrices())
			{
				return false;
			}
			
			// Wenn alles korrekt gespeichert wurde (also nicht schon per return abgebrochen)
			Contentloader.setNoticeText("'" + this.currentArticle + "' erfolgreich gespeichert", Contentloader.OK_COLOUR);
			this.changeLabelsIfInEditMode();
			return true;
		}
		else // !(this.editMode && this.currentArticle != null)
		{
			if(this.currentArticle != null)
			{
				// editMode is set before the save, so it stays true even when this save fails and
				// the next attempt goes straight through the first branch.
				this.editMode = true;
				if(!this.saveArticle())
				{
					return false;
				}
				
				return saveProcedure();
			}
			else
			{
				// A null article is replaced by an empty one and the procedure retried, which then
				// takes the new-article path above.
				this.currentArticle = new Article();
				return saveProcedure();
			}
		}
	}
	
	private boolean saveArticle()
	{
		// The name is the only required field; on failure nothing is written and the user sees an
		// error notice.
		if(GeneralFunctions.txtIsEmpty(txtName))
		{
			Contentloader.setNoticeText("Speichern fehlgeschlagen: Name fehlt", Contentloader.ERROR_COLOUR);
			return false;
		}
		this.currentArticle.setName(this.txtName.getText());
		this.currentArticle.setDescription(this.taDescription.getText());
		// Casts assume each combo has a selection; group and subgroup always hold at least their
		// placeholder entry at index 0.
		this.currentArticle.setUnitId(((Unit)(this.cbxUnit.getSelectedItem())).getId());
		this.currentArticle.setArticleGroupId(((ArticleGroup)(this.cbxGroup.getSelectedItem())).getId());
		this.currentArticle.setArticleSubgroupId(((ArticleSubgroup)(this.cbxSubgroup.getSelectedItem())).getId());
			
		try
		{
			// Default-locale parsing matches the format used when filling the field; parse reads a
			// leading number, so "12abc" gives 12.
			NumberFormat nf = NumberFormat.getInstance();
			this.currentArticle.setPurchasePrice(nf.parse(this.txtPurchasePrice.getText()).doubleValue());
		}
		catch(ParseException e)
		{
			// A parse failure is logged only: the article keeps its previous purchase price and
			// the save goes on.
			logger.error("Couldn't parse double from txtPurchasePrice. Value was '" + this.txtPurchasePrice.getText() + "'", e);
		}
		
		// The outcome of the article save depends only on ArticleDAO.save; the price parse cannot
		// make it fail.
		if(!ArticleDAO.save(currentArticle))
		{
			return false;
		}
			
		return true;
	}
	
	private boolean savePrices()
	{
		boolean beanDatesAreValid = true;
		// Every row is asked, without stopping at the first failure, and nothing is written unless
		// all pass.
		for(beanArticlePrice bean : this.currentPriceBeans)
		{
			if(!bean.datesAreValid())
			{
				beanDatesAreValid = false;
			}
		}
		
		if(!beanDatesAreValid)
		{
			Contentloader.setNoticeText("Speichern fehlgeschlagen: Datumsüberschneidung bei Preisen", Contentloader.ERROR_COLOUR);
			return false;
		}
		else // Datumsvergleich hat keine Überlappung ergeben
		{
			if(this.currentPriceBeans != null && this.initializedPrices != null)
			{
				// Deletion runs first: each baseline price without a current row of the same id is
				// removed. Example: loaded ids 3, 5 and 7 with the row for 5 removed deletes only
				// price 5.
				for(ArticlePrice initialized : this.initializedPrices)
				{
					boolean foundPosition = false;
				
					for(beanArticlePrice currentPrice : this.currentPriceBeans)
					{
						if(currentPrice.getBeanData().getId() == initialized.getId())
						{
							foundPosition = true;
						}
					}
					
					if(!foundPosition)
					{
						ArticlePriceDAO.delete(initialized);
					}
				}
				
				// The baseline is rebuilt from what was just written, so the next save compares
				// against the current stored state rather than the first load.
				this.initializedPrices.clear();
			
				for(beanArticlePrice currentPrice : this.currentPriceBeans)
				{
					// Each row writes its own data with the article it belongs to, and its data
					// then becomes part of the new baseline.
					currentPrice.saveBeanDataToDatabase(this.currentArticle);
					this.initializedPrices.add(currentPrice.getBeanData());
				}
			}
			
			return true;
		}
	}// </editor-fold>
	

	
	// <editor-fold defaultstate="collapsed" desc="Generated Code">  
                          
    private void initComponents() 
    {
        this.editingPopupMenu = new EditingPopupMenu();
        this.lblHeader = new JLabel();
        this.btnSave = new JButton();
        this.btnSaveAndClose = new JButton();
        this.pnlData = new JPanel();
        this.lblName = new JLabel();
        this.txtName = new JTextField();
        this.lblUnit = new JLabel();
        this.cbxUnit = new JComboBox<>();
        this.lblDescription = new JLabel();
        this.scpDescription = new JScrollPane();
        this.taDescription = new JTextArea();
        this.lblGroup = new JLabel();
        this.cbxGroup = new JComboBox<>();
        this.lblSubgroup = new JLabel();
        this.cbxSubgroup = new JComboBox<>();
        this.btnNewGroup = new JButton();
        this.btnNewSubgroup = new JButton();
        this.btnNewUnit = new JButton();
        this.pnlPrice = new JPanel();
        this.btnAddPrice = new JButton();
        this.scpPrice = new JScrollPane();
        this.pnlPriceBeansPanel = new JPanel();
        this.lblPurchasePrice = new JLabel();
        this.txtPurchasePrice = new JTextField();
        this.lblEuro = new JLabel();
        this.btnSave1 = new JButton();

        // Fixed size of 811 by 498 pixels; minimum and maximum are equal.
        setBackground(new Color(255, 255, 255));
        setMaximumSize(new Dimension(811, 498));
        setMinimumSize(new Dimension(811, 498));

        this.lblHeader.setFont(new Font("Tahoma", 0, 24)); // NOI18N
        this.lblHeader.setForeground(Constants.MAIN_COLOR);
        this.lblHeader.setText("Artikel erstellen");

        // Icons are read from a relative file path, resolved against the working directory, not
        // from the classpath.
        this.btnSave.setIcon(new ImageIcon("./images/icons/blue/speichern.png")); // NOI18N
        this.btnSave.setText("Speichern");
        this.btnSave.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnSaveActionPerformed(evt);
            }
        });

        this.btnSaveAndClose.setIcon(new ImageIcon("./images/icons/blue/speichernUndSchliessen.png")); // NOI18N
        this.btnSaveAndClose.setText("Speichern und Schließen");
        this.btnSaveAndClose.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnSaveAndCloseActionPerformed(evt);
            }
        });

        this.pnlData.setBackground(new Color(255, 255, 255));
        this.pnlData.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(Constants.BORDER_COLOR, 2), "Daten", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Segoe UI", 1, 12), new Color(0, 0, 0))); // NOI18N

        this.lblName.setText("Name:");

        // One popup menu instance serves both the name field and the description area.
        this.txtName.setComponentPopupMenu(this.editingPopupMenu);

        this.lblUnit.setText("Einheit:");

        this.lblDescription.setText("Beschreibung:");

        this.taDescription.setColumns(20);
        this.taDescription.setFont(new Font("Tahoma", 0, 11)); // NOI18N
        this.taDescription.setRows(5);
        this.taDescription.setComponentPopupMenu(this.editingPopupMenu);
        this.scpDescription.setViewportView(this.taDescription);

        this.lblGroup.setHorizontalAlignment(SwingConstants.RIGHT);
        this.lblGroup.setText("Gruppe:");

        // Any change of group rebuilds the subgroup list, which also resets the chosen subgroup to
        // the placeholder.
        this.cbxGroup.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                cbxGroupItemStateChanged(evt);
            }
        });

        this.lblSubgroup.setText("Untergruppe:");

        this.btnNewGroup.setIcon(new ImageIcon("./images/icons/blue/neu.png")); // NOI18N
        this.btnNewGroup.setToolTipText("Neue Gruppe erstellen");
        this.btnNewGroup.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnNewGroupActionPerformed(evt);
            }
        });

        this.btnNewSubgroup.setIcon(new ImageIcon("./images/icons/blue/neu.png")); // NOI18N
        this.btnNewSubgroup.setToolTipText("Neue Untergruppe erstellen");
        this.btnNewSubgroup.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnNewSubgroupActionPerformed(evt);
            }
        });

        this.btnNewUnit.setIcon(new ImageIcon("./images/icons/blue/neu.png")); // NOI18N
        this.btnNewUnit.setToolTipText("Neue Einheit erstellen");
        this.btnNewUnit.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnNewUnitActionPerformed(evt);
            }
        });

        GroupLayout pnlDataLayout = new GroupLayout(this.pnlData);
        this.pnlData.setLayout(pnlDataLayout);
        pnlDataLayout.setHorizontalGroup(pnlDataLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(pnlDataLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(pnlDataLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addComponent(this.lblDescription, -1, -1, Short.MAX_VALUE)
                    .addComponent(this.lblGroup, -1, -1, Short.MAX_VALUE)
                    .addComponent(this.lblName, GroupLayout.Alignment.TRAILING))
                .addGap(18, 18, 18)
                .addGroup(pnlDataLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(pnlDataLayout.createSequentialGroup()
                        .addComponent(this.cbxGroup, -2, -1, -2)
                        .addGap(14, 14, 14)
                        .addComponent(this.btnNewGroup)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, -1, Short.MAX_VALUE)
                        .addComponent(this.lblSubgroup)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(this.cbxSubgroup, -2, -1, -2)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(this.btnNewSubgroup)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, -1, Short.MAX_VALUE)
                        .addComponent(this.lblUnit)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(this.cbxUnit, -2, -1, -2)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(this.btnNewUnit)
                        .addGap(4, 4, 4))
                    .addComponent(this.scpDescription)
                    .addComponent(this.txtName))
                .addContainerGap())
        );
        pnlDataLayout.setVerticalGroup(pnlDataLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(pnlDataLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(pnlDataLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(this.lblName)
                    .addComponent(this.txtName, -2, -1, -2))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(pnlDataLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(this.lblDescription)
                    .addComponent(this.scpDescription, -2, -1, -2))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(pnlDataLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(this.btnNewUnit, GroupLayout.Alignment.TRAILING, -1, -1, Short.MAX_VALUE)
                    .addComponent(this.lblUnit, GroupLayout.Alignment.TRAILING, -1, -1, Short.MAX_VALUE)
                    .addComponent(this.cbxUnit, GroupLayout.Alignment.TRAILING, -1, 25, Short.MAX_VALUE)
                    .addComponent(this.btnNewSubgroup, GroupLayout.Alignment.TRAILING, -1, -1, Short.MAX_VALUE)
                    .addComponent(this.cbxSubgroup)
                    .addComponent(this.lblSubgroup, GroupLayout.Alignment.TRAILING, -1, -1, Short.MAX_VALUE)
                    .addComponent(this.btnNewGroup, -1, -1, Short.MAX_VALUE)
                    .addGroup(GroupLayout.Alignment.TRAILING, pnlDataLayout.createSequentialGroup()
                        .addComponent(this.lblGroup)
                        .addGap(6, 6, 6))
                    .addComponent(this.cbxGroup))
                .addContainerGap())
        );

        this.pnlPrice.setBackground(new Color(255, 255, 255));
        this.pnlPrice.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(Constants.BORDER_COLOR, 2), "Preise", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Segoe UI", 1, 12), new Color(0, 0, 0))); // NOI18N

        this.btnAddPrice.setIcon(new ImageIcon("./images/icons/blue/neu.png")); // NOI18N
        this.btnAddPrice.setText("Verkaufspreis hinzufügen");
        this.btnAddPrice.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnAddPriceActionPerformed(evt);
            }
        });

        this.pnlPriceBeansPanel.setBackground(new Color(255, 255, 255));

        // This initial GroupLayout is replaced by a GridLayout the first time refreshLayout runs.
        GroupLayout pnlPriceBeansPanelLayout = new GroupLayout(this.pnlPriceBeansPanel);
        this.pnlPriceBeansPanel.setLayout(pnlPriceBeansPanelLayout);
        pnlPriceBeansPanelLayout.setHorizontalGroup(pnlPriceBeansPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 740, Short.MAX_VALUE)
        );
        pnlPriceBeansPanelLayout.setVerticalGroup(pnlPriceBeansPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 243, Short.MAX_VALUE)
        );

        this.scpPrice.setViewportView(this.pnlPriceBeansPanel);

        this.lblPurchasePrice.setText("Einkaufspreis:");

        this.txtPurchasePrice.setHorizontalAlignment(SwingConstants.RIGHT);
        // The initial text uses a comma as decimal separator, the same form the focus-lost handler
        // falls back to.
        this.txtPurchasePrice.setText("0,00");
        // The field is normalised whenever it loses focus, before saveArticle parses it.
        this.txtPurchasePrice.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                txtPurchasePriceFocusLost(evt);
            }
        });

        // The currency label shows the default currency setting.
        this.lblEuro.setText(SettingDAO.getDefaultCurrency().getValue());

        this.btnSave1.setIcon(new ImageIcon("./images/icons/blue/speichern.png")); // NOI18N
        this.btnSave1.setText("Speichern");
        // The second save button in the price panel runs the same handler as the top one.
        this.btnSave1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnSaveActionPerformed(evt);
            }
        });

        GroupLayout pnlPriceLayout = new GroupLayout(this.pnlPrice);
        this.pnlPrice.setLayout(pnlPriceLayout);
        pnlPriceLayout.setHorizontalGroup(pnlPriceLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, pnlPriceLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(pnlPriceLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(this.scpPrice, -1, 759, Short.MAX_VALUE)
                    .addGroup(GroupLayout.Alignment.LEADING, pnlPriceLayout.createSequentialGroup()
                        .addComponent(this.lblPurchasePrice)
                        .addGap(18, 18, 18)
                        .addComponent(this.txtPurchasePrice, -2, 90, -2)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(this.lblEuro)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, -1, Short.MAX_VALUE)
                        .addComponent(this.btnAddPrice, -2, 212, -2))
                    .addGroup(pnlPriceLayout.createSequentialGroup()
                        .addGap(0, 0, Short.MAX_VALUE)
                        .addComponent(this.btnSave1)))
                .addContainerGap())
        );
        pnlPriceLayout.setVerticalGroup(pnlPriceLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, pnlPriceLayout.createSequentialGroup()
                .addGroup(pnlPriceLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(this.btnAddPrice)
                    .addComponent(this.lblPurchasePrice)
                    .addComponent(this.txtPurchasePrice, -2, -1, -2)
                    .addComponent(this.lblEuro))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(this.scpPrice, -1, 168, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(this.btnSave1))
        );

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addGroup(GroupLayout.Alignment.LEADING, layout.createSequentialGroup()
                        .addComponent(this.lblHeader)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, -1, Short.MAX_VALUE)
                        .addComponent(this.btnSave)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(this.btnSaveAndClose))
                    .addComponent(this.pnlPrice, GroupLayout.Alignment.LEADING, -1, -1, Short.MAX_VALUE)
                    .addComponent(this.pnlData, GroupLayout.Alignment.LEADING, -1, -1, Short.MAX_VALUE))
                .addGap(12, 12, 12))
        );
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(this.lblHeader)
                    .addComponent(this.btnSave)
                    .addComponent(this.btnSaveAndClose))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(this.pnlData, -2, -1, -2)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(this.pnlPrice, -1, -1, Short.MAX_VALUE)
                .addContainerGap())
        );
    }// </editor-fold>//GEN-END:initComponents

    private void btnSaveActionPerformed(ActionEvent evt)//GEN-FIRST:event_btnSaveActionPerformed
    {//GEN-HEADEREND:event_btnSaveActionPerformed
        // The result is not used here; success or failure reaches the user through the notice text
        // set during saving.
        this.saveProcedure();
    }//GEN-LAST:event_btnSaveActionPerformed

    private void btnSaveAndCloseActionPerformed(ActionEvent evt)//GEN-FIRST:event_btnSaveAndCloseActionPerformed
    {//GEN-HEADEREND:event_btnSaveAndCloseActionPerformed
        // Navigation to the article list happens only after a successful save; on failure the form
        // stays open with its error notice.
        if(this.saveProcedure())
        {
            Contentloader.setRightContent(new pnlArticleList());
        }
    }//GEN-LAST:event_btnSaveAndCloseActionPerformed

    private void cbxGroupItemStateChanged(ItemEvent evt)//GEN-FIRST:event_cbxGroupItemStateChanged
    {//GEN-HEADEREND:event_cbxGroupItemStateChanged
        // Item events arrive for both deselection and selection, so the list may be rebuilt twice
        // per change; both rebuilds use the group selected at that moment.
        this.initCbxSubgroup();
    }//GEN-LAST:event_cbxGroupItemStateChanged

    private void btnAddPriceActionPerformed(ActionEvent evt)//GEN-FIRST:event_btnAddPriceActionPerformed
    {//GEN-HEADEREND:event_btnAddPriceActionPerformed
        // The new row starts with a price of 0.0 and exists only on screen until the next save
        // writes it.
        ArticlePrice ap = new ArticlePrice(0.0);
        beanArticlePrice bean = new beanArticlePrice(this, ap);
        this.currentPriceBeans.add(bean);
        this.pnlPriceBeansPanel.add(bean);
        
        // refreshLayout rebuilds the grid from currentPriceBeans, so the row appears in list order
        // even though it was added to the panel just before.
        this.refreshLayout();
        Contentloader.setNoticeText("Preis hinzugefügt", Contentloader.OK_COLOUR);
    }//GEN-LAST:event_btnAddPriceActionPerformed

    private void txtPurchasePriceFocusLost(FocusEvent evt)//GEN-FIRST:event_txtPurchasePriceFocusLost
    {//GEN-HEADEREND:event_txtPurchasePriceFocusLost
        // Uses the same pattern as setArticleData and the field's initial text as fallback value.
        GeneralFunctions.checkIfParseableDoubleAndFormatAlterOtherwise(this.txtPurchasePrice, "%,2.2f", "0,00");
    }//GEN-LAST:event_txtPurchasePriceFocusLost

    private void btnNewGroupActionPerformed(ActionEvent evt)//GEN-FIRST:event_btnNewGroupActionPerformed
    {//GEN-HEADEREND:event_btnNewGroupActionPerformed
        // The group list is reloaded only after setVisible returns, so a group created in the
        // dialog is included.
        dlgCreateArticleGroup dlg = new dlgCreateArticleGroup(null, true);
        dlg.setVisible(true);
        
        this.initCbxGroup();
        if(dlg.createdArticleGroup != null)
        {
            // The new group is looked up by id in the freshly loaded list because the old list
            // objects were replaced; selecting it also rebuilds the subgroup list.
            this.cbxGroup.setSelectedItem(GeneralFunctions.findObjectById(this.groupList, dlg.createdArticleGroup.getId()));
        }
    }//GEN-LAST:event_btnNewGroupActionPerformed

    private void btnNewSubgroupActionPerformed(ActionEvent evt)//GEN-FIRST:event_btnNewSubgroupActionPerformed
    {//GEN-HEADEREND:event_btnNewSubgroupActionPerformed
        dlgCreateArticleSubgroup dlg = new dlgCreateArticleSubgroup(null, true);
        // The dialog is given the currently selected group, which may be the groupless
        // placeholder.
        dlg.preselectGroup((ArticleGroup)this.cbxGroup.getSelectedItem());
        dlg.setVisible(true);
        
        // Reloads subgroups for the still-selected group before looking up the new subgroup by id.
        this.initCbxSubgroup();
        if(dlg.createdArticleSubgroup != null)
        {
            this.cbxSubgroup.setSelectedItem(
                    GeneralFunctions.findObjectById(this.subgroupList, dlg.createdArticleSubgroup.getId()));
        }
    }//GEN-LAST:event_btnNewSubgroupActionPerformed

    private void btnNewUnitActionPerformed(ActionEvent evt)//GEN-FIRST:event_btnNewUnitActionPerformed
    {//GEN-HEADEREND:event_btnNewUnitActionPerformed
        dlgCreateUnit dlg = new dlgCreateUnit(null, true);
        dlg.setVisible(true);
        
        // The unit list is reloaded so a unit created in the dialog can be found and selected by
        // id.
        this.initCbxUnit();
        if(dlg.createdUnit != null)
        {
            this.cbxUnit.setSelectedItem(GeneralFunctions.findObjectById(this.unitList, dlg.createdUnit.getId()));
        }
    }//GEN-LAST:event_btnNewUnitActionPerformed

}
