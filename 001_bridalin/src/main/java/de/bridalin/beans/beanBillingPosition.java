/*
 * Builds a Swing panel for editing one billing position: its type, title, description, unit count,
 * unit, price, discount with its kind, and VAT, plus labels that show the position, discount, VAT
 * and total sums. The combo boxes are filled from the DAOs. Every focus loss on a number field,
 * and every change of discount type, runs refresh, which copies the widgets into the shared
 * currentPosition through getBeanData and formats the sums that getTotalSum returns. Choosing a
 * type runs invokeType, which locks fields or presets values. The article button fills the panel
 * from a search selection, and doNextOrClear steps through that selection. Callers should set the
 * bill type before setBeanData, and set static mode before invokeStaticMode.
 */
package de.bridalin.beans;

import de.bridalin.data.article.Article;
import de.bridalin.data.article.ArticlePrice;
import de.bridalin.data.article.ArticlePriceDAO;
import de.bridalin.data.billing.BillingPosition;
import de.bridalin.data.billing.BillingPositionSumType;
import de.bridalin.data.billing.BillingPositionType;
import de.bridalin.data.billing.BillingPositionTypeDAO;
import de.bridalin.data.settings.SettingDAO;
import de.bridalin.data.unit.Unit;
import de.bridalin.data.unit.UnitDAO;
import de.bridalin.dlg.article.dlgSearchArticle;
import de.bridalin.faktura.Contentloader;
import de.bridalin.general.EditingPopupMenu;
import de.bridalin.general.GeneralFunctions;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ArrayList;

import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Panel that holds a BillingPosition and keeps it in step with its widgets. getBeanData writes the
 * widget contents into that object and returns the same instance rather than a copy.
 */
public class beanBillingPosition extends JPanel {

	private static final Logger logger = LogManager.getLogger();
	/**
	 * Object that getBeanData fills and returns. setBeanData replaces it with the caller's object,
	 * and clear replaces it with a fresh one, so the position number is held here and not only in
	 * the label.
	 */
	private BillingPosition currentPosition = null;
	/**
	 * Read by the article button handler. It only changes field editability once invokeStaticMode
	 * applies it.
	 */
	private boolean staticMode = false;
	/**
	 * When true, cbxTypeItemStateChanged skips invokeType, so selecting a type does not preset or
	 * lock any fields.
	 */
	private boolean blockCbxChangeEvents = false;
	/**
	 * Lists that back the unit and type combo boxes. setBeanData and loadArticle search them by id
	 * to pick the matching entry.
	 */
	private ArrayList<Unit> unitList;
	private  ArrayList<BillingPositionType> typeList;
	/**
	 * Articles from the last search dialog. currentLoadedArticle is the index of the next one that
	 * doNextOrClear will show.
	 */
	private  ArrayList<Article> loadedArticles;
    private int currentLoadedArticle;
    /**
     * Bill type id set by setBillingTypeID. It stays 0 until then, so position type 6 is left out
     * of the type list while the constructor runs.
     */
    private int billingTypeID;
    /**
     * Fallback currency symbol. It is kept when reading the default currency setting throws.
     */
    private String currency = "€";

    /**
     * Creates new form beanBillingPosition
     */
    public beanBillingPosition() {
        try {
        	// Read before initComponents, because the discount type combo and the currency labels
        	// built there include this symbol.
        	currency = SettingDAO.getDefaultCurrency().getValue();                
        } catch (Exception e) {
            // Nothing to do here. currency is already initialized.
        }
    
        // Components must exist before initCbxs replaces the placeholder models of the combo
        // boxes.
        initComponents();
        initCbxs();
        currentPosition = new BillingPosition();
        // Fixes the preferred size as the minimum and maximum size, so a containing layout can
        // neither stretch nor shrink the panel. It is measured after initComponents has filled the
        // GroupLayout.
        Dimension dimension = new Dimension(getPreferredSize().width, getPreferredSize().height);
        setPreferredSize(dimension);
        setMaximumSize(dimension);
        setMinimumSize(dimension);
        // Removes the placeholder text that initComponents put into the article counter label.
        lblArticleLoaded.setText("");
    }

    /**
     * Sets the Type of Bill this billingposition belongs to.
     * @param billingTypeID
     */
    public void setBillingTypeID(int billingTypeID) {
        // Rebuilding the type list installs a new model, and that model selects its first entry. A
        // type chosen earlier is therefore lost, so call this before setBeanData.
        this.billingTypeID = billingTypeID;
        initCbxType();
    }

    private void initCbxs() {
        initCbxType();
        initCbxUnit();
        initCbxDiscountType();
    }

    private void initCbxType() {
    	// Reloads the types from the DAO on each call, so typeList and the combo always come from
    	// the same fetch.
    	typeList = BillingPositionTypeDAO.getBillingPositionTypeList();

        //Position type 6 is only offered when the bill type is 6 as well
        ArrayList<BillingPositionType> ptList = new ArrayList<>();
        // Keeps every type except id 6, which is added only when billingTypeID is 6. For example,
        // with bill type 2 and type ids 1 to 6, the combo offers ids 1 to 5.
        for (BillingPositionType bt : typeList) {
            if (bt.getId() == 6) {
                if (billingTypeID == 6) {
                    ptList.add(bt);
                }
            } else {
                ptList.add(bt);
            }
        }
        cbxType.setModel(new javax.swing.DefaultComboBoxModel<>(ptList.toArray()));
    }

    private void initCbxUnit() {
    	unitList = UnitDAO.getUnitList();
        cbxUnit.setModel(new javax.swing.DefaultComboBoxModel<>(unitList.toArray()));
    }

    private void initCbxDiscountType() {
        // Index 0 is the percent sign and index 1 is the currency symbol. setBeanData and
        // getBeanData use these indexes as the discount type value.
        String[] discountType = {"%", currency};
        cbxDiscountType.setModel(new javax.swing.DefaultComboBoxModel<>(discountType));
    }

    /**
     * Set the current data of this bean
     * @param data The BillingPosition of this Bean
     */
    public void setBeanData(BillingPosition data) {
        // A null argument resets the panel to empty defaults, just as clear does.
        if (data == null) {
            clear();
        } else {
            // The type is selected first. Its item events run invokeType, which may preset numbers
            // or the title, and the lines below then overwrite those presets with the stored
            // values.
            cbxType.setSelectedItem(GeneralFunctions.findObjectById(typeList, data.getBillingPosTypeId()));
            cbxUnit.setSelectedItem(GeneralFunctions.findObjectById(unitList, data.getUnitId()));
            txtTitle.setText(data.getTitle());
            taDescription.setText(data.getDescription());
            taDescription.setCaretPosition(0);
            // The decimals setting is a digit string spliced into the pattern. For example, "2"
            // gives "%,3.2f", so a price of 1234.5 shows with grouping and two decimals in the
            // default locale.
            String decimals = SettingDAO.getDefaultNumberOfDecimals().getValue();
            txtUnitcount.setText(String.format("%,1.2f",data.getUnitcount()));
            txtPrice.setText(String.format("%,3."+decimals+"f",data.getPrice()));
            txtDiscount.setText(String.format("%,3."+decimals+"f",data.getDiscount()));
            txtVAT.setText(String.format("%,2.2f",data.getVat()));
            // Selects by index: 0 means percent and 1 means a currency amount, following the order
            // set in initCbxDiscountType.
            cbxDiscountType.setSelectedIndex(data.getDiscountType());
            // From here on the bean writes into the caller's object. The refresh call below
            // already copies the formatted field texts back into it.
            currentPosition = data;
            refresh();
        }
    }

    /**
     * Each call clears the panel and then shows the next queued article, if any remain. With three
     * selected articles, the dialog shows the first, the next two calls show articles 2 and 3, and
     * a fourth call only clears.
     */
    public void doNextOrClear() {
        clear();
        if (loadedArticles != null && currentLoadedArticle < loadedArticles.size()) {
            loadArticle(currentLoadedArticle);
            currentLoadedArticle++;
        }
    }

    /**
     * Clears all fields
     */
    public void clear() {
        txtTitle.setText("");
        taDescription.setText("");
        // The zero texts use a comma as decimal separator. getBeanData parses them with the
        // default-locale NumberFormat.
        txtUnitcount.setText("0,00");
        String decimals = SettingDAO.getDefaultNumberOfDecimals().getValue();
        txtPrice.setText(String.format("%,3."+decimals+"f",0.));
        txtDiscount.setText(String.format("%,3."+decimals+"f",0.));
        // The VAT field starts at the default VAT rate from the settings rather than at zero.
        txtVAT.setText(GeneralFunctions.formatDouble(SettingDAO.getDefaultMwSt().getValueAsDouble()));
        // A fresh position also drops any number set by setPosition, so setPosition has to follow
        // clear for getPosition to match the label.
        currentPosition = new BillingPosition();
        lblArticleLoaded.setText(" ");
        refresh();
    }

    private void refresh() {
        // getBeanData is called for its side effect as well: it stores the current widget values
        // in currentPosition before the sums are computed.
        BillingPosition data = getBeanData();
        BillingPositionSumType returnType = data.getTotalSum();

        //Refresh GUI
        String decimals = SettingDAO.getDefaultNumberOfDecimals().getValue();
        // The space flag pads positive sums with a leading blank, and the plus flag on the
        // discount and VAT lines always prints a sign. For example, a VAT sum of 19 shows as
        // "+19,00 €" in a German locale with two decimals.
        lblPositionSum.setText(String.format("% ,3."+decimals+"f "+currency, returnType.positionSum));
        lblDiscountSum.setText(String.format("%+,3."+decimals+"f "+currency, returnType.discountSum));
        lblVatSum.setText(String.format("%+,3."+decimals+"f "+currency, returnType.vatSum));
        lblTotalSum.setText(String.format("%,3."+decimals+"f "+currency, returnType.totalSum));
    }


    public void setPosition(int pos) {
        // Updates the label and the held position together, so getPosition returns the number
        // shown.
        lblPositionNumber.setText(String.valueOf(pos));
        currentPosition.setBillingPosNr(pos);
    }

    public int getPosition() {
        return currentPosition.getBillingPosNr();
    }

    /**
     * Gets the current data of this bean
     *
     * @return currentPosition
     */
    public BillingPosition getBeanData() {
        // Expects both the type and unit combos to hold a selected entry of the loaded classes.
        // The constructor's initCbxs provides this by replacing the placeholder string models.
        currentPosition.setBillingPosTypeId(((BillingPositionType)cbxType.getSelectedItem()).getId());

        currentPosition.setTitle(txtTitle.getText());
        currentPosition.setDescription(taDescription.getText());
        currentPosition.setUnitId(((Unit)cbxUnit.getSelectedItem()).getId());
        currentPosition.setDiscountType(cbxDiscountType.getSelectedIndex());

        // For types 3 and 5 all four amounts are stored as 0, whatever the fields show. For
        // example, a type 5 row with price 10 still yields price 0.
        if (isAnyNotSumType(currentPosition.getBillingPosTypeId())) {
            currentPosition.setUnitcount(0.0);
            currentPosition.setDiscount(0.0);
            currentPosition.setPrice(0.0);
            currentPosition.setVat(0.0);
        } else {
            try {
                // Parses with the default locale, the same locale String.format uses to render the
                // fields, so text written by this class reads back correctly. NumberFormat.parse
                // reads only the leading number of the text.
                NumberFormat nf = NumberFormat.getInstance();
                currentPosition.setUnitcount(nf.parse(txtUnitcount.getText().trim()).doubleValue());
                currentPosition.setDiscount(nf.parse(txtDiscount.getText().trim()).doubleValue());
                currentPosition.setPrice(nf.parse(txtPrice.getText().trim()).doubleValue());
                currentPosition.setVat(nf.parse(txtVAT.getText().trim()).doubleValue());
            }catch (ParseException e) {
                logger.error("getBeanData", e);
            }
        }
        return currentPosition;
    }

    private void loadArticleDialog() {
        dlgSearchArticle dlg = new dlgSearchArticle(null, true);
        dlg.setVisible(true);
        // The selection is read right after the dialog is shown. The index restarts at 0, so the
        // next doNextOrClear call shows the first article.
        loadedArticles = dlg.getLastSelection();
        currentLoadedArticle = 0;
        // A null or empty selection leaves every field untouched and only posts a notice.
        if ( (loadedArticles != null) && !loadedArticles.isEmpty()  ){
        	doNextOrClear();
        } else {
            Contentloader.setNoticeText("Kein Artikel geladen", Contentloader.DEFAULT_COLOUR);
        }
    }

    private void loadArticle(int i) {
        Article article = loadedArticles.get(i);
        // Shows a one-based counter. Index 0 of three articles reads "(1 von 3)".
        lblArticleLoaded.setText( String.format("(%1$d von %2$d)", i+1, loadedArticles.size())  );
        txtTitle.setText(article.getName());
        taDescription.setText(article.getDescription());
        taDescription.setCaretPosition(0);
        // Only title, description, unit and price come from the article. Discount and VAT keep the
        // values that the preceding clear set.
        cbxUnit.setSelectedItem(GeneralFunctions.findObjectById(unitList, article.getUnitId()));
        ArticlePrice price = ArticlePriceDAO.getCurrentPriceOfArticle(article);
        // When the DAO finds no current price, the price field keeps its cleared zero and an error
        // notice is posted instead.
        if (price == null) {
            Contentloader.setNoticeText("Kein gültiger Preis gefunden", Contentloader.ERROR_COLOUR);
        } else {
            String decimals = SettingDAO.getDefaultNumberOfDecimals().getValue();
            txtPrice.setText(String.format("%,2."+decimals+"f", price.getPrice()));
            Contentloader.setNoticeText("Artikel '"+article+"' erfolgreich geladen", Contentloader.OK_COLOUR);
        }
    }

    /**
     * Type ids whose amounts getBeanData forces to zero.
     */
    private boolean isAnyNotSumType(int type) {
        return (type == 5 || type == 3);
    }
    
    /**
     * Recalculates the sum labels. Each focus-loss and discount-type handler calls this.
     */
    private void refreshParentAndSelf() {
        refresh();
    }

    public boolean isStaticMode() {
        return staticMode;
    }

    public void setStaticMode(boolean staticMode) {
        this.staticMode = staticMode;
    }

    /**
     * Used for static mode
     */
    public void invokeStaticMode() {
        // Applies the flag set by setStaticMode to the text fields and to the unit and discount
        // type combos. The type combo and the article button are left as they are.
        if (staticMode) {
            setElementsEditable(false);
        } else {
            setElementsEditable(true);
        }
    }

    /**
     * Switches the editability of every amount field, the title, the description and two combos
     * together. The type combo and the article button are not included, so the type can still be
     * changed when b is false.
     */
    private void setElementsEditable(boolean b) {
        txtTitle.setEditable(b);
        txtDiscount.setEditable(b);
        txtPrice.setEditable(b);
        txtUnitcount.setEditable(b);
        txtVAT.setEditable(b);
        taDescription.setEditable(b);

        cbxUnit.setEnabled(b);
        cbxDiscountType.setEnabled(b);

        if (b) {
            // The description area gets a white background when editable and a grey one when not.
            taDescription.setBackground(new Color(255, 255, 255));
        } else {
            taDescription.setBackground(new Color(240, 240, 240));
        }
    }

    /**
     * Applies the rules for the chosen type. The cases differ in whether the article button is
     * enabled, which fields stay editable and which values are preset. Ids without a case change
     * nothing.
     */
    private void invokeType(int id) {
        String decimals = SettingDAO.getDefaultNumberOfDecimals().getValue();
        switch (id) {
            case 1:
                btnLoadArticle.setEnabled(true);
                setElementsEditable(true);
                break;
            case 2:
                btnLoadArticle.setEnabled(false);
                setElementsEditable(true);
                break;
            // Type 3 locks the amounts but keeps the title and description editable. It resets the
            // amounts so the fields match the zeros that getBeanData stores for this type.
            case 3:
                btnLoadArticle.setEnabled(false);
                setElementsEditable(false);
                txtTitle.setEditable(true);
                taDescription.setEditable(true);
                taDescription.setBackground(new Color(255, 255, 255));
                txtUnitcount.setText("0,00");
                txtPrice.setText(String.format("%,3."+decimals+"f",0.));
                txtDiscount.setText(String.format("%,3."+decimals+"f",0.));
                txtVAT.setText("19,00");
                break;
            case 4:
                btnLoadArticle.setEnabled(true);
                setElementsEditable(true);
                break;
            // Type 5 empties the description and resets the amounts, and only the title stays
            // editable. The description is also left without the white background that case 3
            // restores.
            case 5:
                btnLoadArticle.setEnabled(false);
                setElementsEditable(false);
                txtTitle.setEditable(true);
                taDescription.setText("");
                txtUnitcount.setText("0,00");
                txtPrice.setText(String.format("%,3."+decimals+"f",0.));
                txtDiscount.setText(String.format("%,3."+decimals+"f",0.));
                txtVAT.setText("19,00");
                break;
            // Type 6 leaves the article button in whatever state the previous type set.
            case 6:
                setElementsEditable(true);
                txtVAT.setText("0,00");
                txtTitle.setText("Mahngebühr");
                // Reloads the units if this runs before initCbxUnit has filled the list.
                if (unitList == null) {
                    unitList =  UnitDAO.getUnitList();
                }
                //Search for Stk. Unit
                for (Unit unit : unitList) {
                    // The loop does not stop at a match, so the last unit whose identifier equals
                    // "Stk" (ignoring case) is the one selected.
                    if (unit.getIdentifer().equalsIgnoreCase("Stk")) {
                        cbxUnit.getModel().setSelectedItem(unit);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * This method is called from within the constructor to initialize the form. WARNING: Do NOT modify this code. The
     * content of this method is always regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        editingPopupMenu = new EditingPopupMenu();
        lblPositionNumberLabel = new JLabel();
        lblPositionNumber = new JLabel();
        lblTitle = new JLabel();
        txtTitle = new JTextField();
        lblUnitcount = new JLabel();
        txtUnitcount = new JTextField();
        cbxUnit = new JComboBox<>();
        lblDescription = new JLabel();
        jScrollPane1 = new JScrollPane();
        taDescription = new JTextArea();
        lblPrice = new JLabel();
        txtPrice = new JTextField();
        lblDiscount = new JLabel();
        txtDiscount = new JTextField();
        lblVAT = new JLabel();
        txtVAT = new JTextField();
        cbxDiscountType = new JComboBox<>();
        lblPercentageSymbol = new JLabel();
        lblEuroSymbol = new JLabel();
        lblPositionSumText = new JLabel();
        lblPositionSum = new JLabel();
        lblDiscountSumText = new JLabel();
        lblDiscountSum = new JLabel();
        lblVatSumText = new JLabel();
        lblVatSum = new JLabel();
        lblTotalSumText = new JLabel();
        lblTotalSum = new JLabel();
        btnLoadArticle = new JButton();
        cbxType = new JComboBox<>();
        lblType = new JLabel();
        lblArticleLoaded = new JLabel();

        lblPositionNumberLabel.setText("Pos.");

        lblPositionNumber.setText("#");

        lblTitle.setText("Artikel");

        txtTitle.setComponentPopupMenu(editingPopupMenu);

        lblUnitcount.setText("Menge");

        txtUnitcount.setHorizontalAlignment(SwingConstants.RIGHT);
        txtUnitcount.setText("0,00");
        txtUnitcount.setComponentPopupMenu(editingPopupMenu);
        // Each number field re-checks its text when focus leaves it, and then recalculates the
        // sums.
        txtUnitcount.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                txtUnitcountFocusLost(evt);
            }
        });

        // Placeholder model. initCbxUnit replaces it with the loaded units in the constructor.
        cbxUnit.setModel(new DefaultComboBoxModel<>(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));

        lblDescription.setText("Beschreibung");

        jScrollPane1.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);

        taDescription.setColumns(20);
        taDescription.setRows(5);
        taDescription.setComponentPopupMenu(editingPopupMenu);
        jScrollPane1.setViewportView(taDescription);

        lblPrice.setText("Einzelpreis");

        txtPrice.setHorizontalAlignment(SwingConstants.RIGHT);
        txtPrice.setText("0,000");
        txtPrice.setComponentPopupMenu(editingPopupMenu);
        txtPrice.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                txtPriceFocusLost(evt);
            }
        });

        lblDiscount.setText("Rabatt");

        txtDiscount.setHorizontalAlignment(SwingConstants.RIGHT);
        txtDiscount.setText("0,000");
        txtDiscount.setComponentPopupMenu(editingPopupMenu);
        txtDiscount.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                txtDiscountFocusLost(evt);
            }
        });

        lblVAT.setText("MwSt.");

        txtVAT.setHorizontalAlignment(SwingConstants.RIGHT);
        txtVAT.setComponentPopupMenu(editingPopupMenu);
        txtVAT.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                txtVATFocusLost(evt);
            }
        });

        // Uses the currency that the constructor read before this method runs.
        cbxDiscountType.setModel(new DefaultComboBoxModel<>(new String[]{"%", currency}));
        cbxDiscountType.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                cbxDiscountTypeItemStateChanged(evt);
            }
        });

        lblPercentageSymbol.setText("%");

        lblEuroSymbol.setText(currency);

        lblPositionSumText.setText("Positionsumme:");

        lblPositionSum.setHorizontalAlignment(SwingConstants.RIGHT);
        lblPositionSum.setText("0,00 "+currency);

        lblDiscountSumText.setText("Rabatt:");

        lblDiscountSum.setHorizontalAlignment(SwingConstants.RIGHT);
        lblDiscountSum.setText("-0,00 "+currency);

        lblVatSumText.setText("MwSt.:");

        lblVatSum.setHorizontalAlignment(SwingConstants.RIGHT);
        lblVatSum.setText("+0,00 "+currency);

        lblTotalSumText.setText("Gesamtsumme:");

        lblTotalSum.setHorizontalAlignment(SwingConstants.RIGHT);
        lblTotalSum.setText("0,00 "+currency);

        // The icon is loaded from a file path relative to the working directory.
        btnLoadArticle.setIcon(new ImageIcon("./images/icons/blue/oeffnen.png"));
        btnLoadArticle.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnLoadArticleActionPerformed(evt);
            }
        });

        // The placeholder model is set before the item listener is added, so it does not trigger
        // invokeType.
        cbxType.setModel(new DefaultComboBoxModel<>(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));
        cbxType.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                cbxTypeItemStateChanged(evt);
            }
        });

        lblType.setText("Typ");

        lblArticleLoaded.setText("{Articleloaded}");

        // Lays out four rows: number, type, title and load button; then count, price, VAT and
        // discount; then the description caption; then the description area beside the sum labels.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addGroup(layout.createSequentialGroup()
                        .addGap(4, 4, 4)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(lblPositionNumber)
                            .addComponent(lblPositionNumberLabel))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(lblType)
                            .addComponent(cbxType, -2, 123, -2))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(layout.createSequentialGroup()
                                .addComponent(lblTitle)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(lblArticleLoaded, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                            .addComponent(txtTitle))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(btnLoadArticle))
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(layout.createSequentialGroup()
                                .addComponent(txtUnitcount)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(cbxUnit, -2, 87, -2))
                            .addComponent(lblUnitcount))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(layout.createSequentialGroup()
                                .addComponent(txtPrice)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(lblEuroSymbol))
                            .addComponent(lblPrice))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(lblVAT)
                            .addGroup(layout.createSequentialGroup()
                                .addComponent(txtVAT)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(lblPercentageSymbol)))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(lblDiscount)
                            .addGroup(layout.createSequentialGroup()
                                .addComponent(txtDiscount)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(cbxDiscountType, -2, -1, -2))))
                    .addGroup(GroupLayout.Alignment.LEADING, layout.createSequentialGroup()
                        .addComponent(lblDescription)
                        .addGap(0, 0, Short.MAX_VALUE))
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 344, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(lblDiscountSumText)
                            .addComponent(lblVatSumText)
                            .addComponent(lblTotalSumText)
                            .addComponent(lblPositionSumText))
                        .addGap(27, 27, 27)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(lblTotalSum, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(lblVatSum, GroupLayout.DEFAULT_SIZE, 116, Short.MAX_VALUE)
                            .addComponent(lblDiscountSum, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(lblPositionSum, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 116, Short.MAX_VALUE)))))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lblPositionNumberLabel)
                    .addComponent(lblTitle)
                    .addComponent(lblType)
                    .addComponent(lblArticleLoaded))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(lblPositionNumber)
                    .addComponent(cbxType, -2, -1, -2)
                    .addComponent(txtTitle, -2, -1, -2)
                    .addComponent(btnLoadArticle))
                .addGap(8, 8, 8)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lblUnitcount)
                    .addComponent(lblPrice)
                    .addComponent(lblDiscount)
                    .addComponent(lblVAT))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(txtUnitcount, -2, -1, -2)
                    .addComponent(cbxUnit, -2, -1, -2)
                    .addComponent(txtPrice, -2, -1, -2)
                    .addComponent(lblEuroSymbol)
                    .addComponent(txtVAT, -2, -1, -2)
                    .addComponent(lblPercentageSymbol)
                    .addComponent(txtDiscount, -2, -1, -2)
                    .addComponent(cbxDiscountType, -2, -1, -2))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(lblDescription)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jScrollPane1)
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(layout.createSequentialGroup()
                                .addComponent(lblPositionSumText)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(lblDiscountSumText)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(lblVatSumText)
                                .addGap(18, 18, 18)
                                .addComponent(lblTotalSumText))
                            .addGroup(layout.createSequentialGroup()
                                .addComponent(lblPositionSum)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addGroup(layout.createSequentialGroup()
                                        .addGap(20, 20, 20)
                                        .addComponent(lblVatSum)
                                        .addGap(18, 18, 18)
                                        .addComponent(lblTotalSum))
                                    .addComponent(lblDiscountSum))))
                        .addGap(0, 0, Short.MAX_VALUE)))
                .addContainerGap())
        );
    }// </editor-fold>//GEN-END:initComponents

    private void txtUnitcountFocusLost(FocusEvent evt) {//GEN-FIRST:event_txtUnitcountFocusLost
        // Passes the field, its two-decimal pattern and the fallback text "0" to the shared check,
        // then refreshes the sums.
        GeneralFunctions.checkIfParseableDoubleAndFormatAlterOtherwise(txtUnitcount,"%,1.2f", "0");
        refreshParentAndSelf();
    }//GEN-LAST:event_txtUnitcountFocusLost

    private void txtPriceFocusLost(FocusEvent evt) {//GEN-FIRST:event_txtPriceFocusLost
        // Price and discount use the decimals setting for both the pattern and the zero fallback,
        // matching how setBeanData renders them.
        String decimals = SettingDAO.getDefaultNumberOfDecimals().getValue();
        GeneralFunctions.checkIfParseableDoubleAndFormatAlterOtherwise(txtPrice,"%,3."+decimals+"f", String.format("%,3."+decimals+"f",0.));
        refreshParentAndSelf();
    }//GEN-LAST:event_txtPriceFocusLost

    private void txtDiscountFocusLost(FocusEvent evt) {//GEN-FIRST:event_txtDiscountFocusLost
        String decimals = SettingDAO.getDefaultNumberOfDecimals().getValue();
        GeneralFunctions.checkIfParseableDoubleAndFormatAlterOtherwise(txtDiscount,"%,3."+decimals+"f", String.format("%,3."+decimals+"f",0.));
        refreshParentAndSelf();
    }//GEN-LAST:event_txtDiscountFocusLost

    private void txtVATFocusLost(FocusEvent evt) {//GEN-FIRST:event_txtVATFocusLost
        // The VAT field falls back to "19,00" rather than to the settings default that clear uses.
        GeneralFunctions.checkIfParseableDoubleAndFormatAlterOtherwise(txtVAT,"%,2.2f", "19,00");
        refreshParentAndSelf();
    }//GEN-LAST:event_txtVATFocusLost

    private void cbxDiscountTypeItemStateChanged(ItemEvent evt) {//GEN-FIRST:event_cbxDiscountTypeItemStateChanged
        // A change of selection fires a deselect event and then a select event. Reacting only to
        // the select event runs one refresh per change.
        if (evt.getStateChange() == ItemEvent.SELECTED) {
            refreshParentAndSelf();
        }
    }//GEN-LAST:event_cbxDiscountTypeItemStateChanged

    private void btnLoadArticleActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnLoadArticleActionPerformed
        // In static mode the search dialog is not opened and an error message box is shown
        // instead.
        if (!staticMode) {
            loadArticleDialog();
        } else {
            JOptionPane.showMessageDialog(null, "Datei ist als geschlossen markiert oder die Position ist nur zu Ansicht geöffnet und daher kann kein Artikel geladen werden.", "Fehler", JOptionPane.ERROR_MESSAGE);
        }
    }//GEN-LAST:event_btnLoadArticleActionPerformed

    private void cbxTypeItemStateChanged(ItemEvent evt) {//GEN-FIRST:event_cbxTypeItemStateChanged
        // Runs for both the deselect and the select event. It reads the combo's current selection
        // rather than the event item, so both runs apply the newly chosen type.
        if (!blockCbxChangeEvents) {
            int id = ((BillingPositionType) cbxType.getSelectedItem()).getId();
            invokeType(id);
        }
    }//GEN-LAST:event_cbxTypeItemStateChanged

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton btnLoadArticle;
    /**
     * Raw combo types, because the models hold strings at first and domain objects after initCbxs.
     */
    private JComboBox cbxDiscountType;
    private JComboBox cbxType;
    private JComboBox cbxUnit;
    private EditingPopupMenu editingPopupMenu;
    private JScrollPane jScrollPane1;
    private JLabel lblArticleLoaded;
    private JLabel lblDescription;
    private JLabel lblDiscount;
    private JLabel lblDiscountSum;
    private JLabel lblDiscountSumText;
    private JLabel lblEuroSymbol;
    private JLabel lblPercentageSymbol;
    private JLabel lblPositionNumber;
    private JLabel lblPositionNumberLabel;
    private JLabel lblPositionSum;
    private JLabel lblPositionSumText;
    private JLabel lblPrice;
    private JLabel lblTitle;
    private JLabel lblTotalSum;
    private JLabel lblTotalSumText;
    private JLabel lblType;
    private JLabel lblUnitcount;
    private JLabel lblVAT;
    private JLabel lblVatSum;
    private JLabel lblVatSumText;
    private JTextArea taDescription;
    private JTextField txtDiscount;
    private JTextField txtPrice;
    private JTextField txtTitle;
    private JTextField txtUnitcount;
    private JTextField txtVAT;
    // End of variables declaration//GEN-END:variables
}
