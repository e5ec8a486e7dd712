/*
 * Provides a Swing panel that edits one billing position (type, title, description, quantity,
 * unit, unit price, VAT and discount) and shows its sums below the fields. Field contents reach
 * the held BillingPosition only through getBeanData. refresh calls getBeanData and then formats
 * the four sum labels from the position's getTotalSum, while setBeanData and clear push values
 * into the fields and end with refresh. Articles picked in the search dialog are kept in
 * loadedArticles and fed into the form one per doNextOrClear call, each with its current price,
 * VAT and a contact-specific discount. Choosing an entry in cbxType runs invokeType, which
 * switches fields between editable and locked and may overwrite their values; the static-mode flag
 * blocks article loading and, once invokeStaticMode runs, locks the fields.
 */
package de.bridalin.beans;

import de.bridalin.data.article.Article;
import de.bridalin.data.article.ArticlePrice;
import de.bridalin.data.article.ArticlePriceDAO;
import de.bridalin.data.billing.BillingPosition;
import de.bridalin.data.billing.BillingPositionSumType;
import de.bridalin.data.billing.BillingPositionType;
import de.bridalin.data.billing.BillingPositionTypeDAO;
import de.bridalin.data.contact.Contact_article_group_discount;
import de.bridalin.data.contact.Contact_article_group_discountDAO;
import de.bridalin.data.settings.SettingDAO;
import de.bridalin.data.unit.Unit;
import de.bridalin.data.unit.UnitDAO;
import de.bridalin.dlg.article.dlgSearchArticle;
import de.bridalin.faktura.Contentloader;
import de.bridalin.general.EditingPopupMenu;
import de.bridalin.general.GeneralFunctions;
import de.bridalin.pnl.order.pnlOrderCreation;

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
import javax.swing.GroupLayout.Alignment;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class beanBillingPosition extends JPanel {

	private static final Logger logger = LogManager.getLogger();

	/**
	 * The model object that getBeanData writes all field values into and returns. clear replaces
	 * it with a new instance, and setBeanData adopts the caller's object, so later edits mutate
	 * that caller's object directly.
	 */
	private BillingPosition currentPosition = null;

	/**
	 * Stored by setStaticMode and checked directly by btnLoadArticleActionPerformed; the fields
	 * are only locked or unlocked when invokeStaticMode is called.
	 */
	private boolean staticMode = false;
	/**
	 * While true, cbxTypeItemStateChanged skips invokeType, so a type change leaves the field
	 * values and their editability as they are.
	 */
	private boolean blockCbxChangeEvents = false;

	/**
	 * Both lists come straight from their DAOs and map stored ids back to combo items through
	 * findObjectById. typeList keeps the unfiltered list, even though cbxType may show fewer
	 * entries.
	 */
	private ArrayList<Unit> unitList;
	private ArrayList<BillingPositionType> typeList;

	/**
	 * Result of the last article search; currentLoadedArticle is the index of the next article
	 * doNextOrClear will put into the form.
	 */
	private ArrayList<Article> loadedArticles;
	private int currentLoadedArticle;
	/**
	 * Decides whether type id 6 (Mahngebühr) is offered in cbxType. It is 0 until setBillingTypeID
	 * is called, so the combo built in the constructor never contains type 6.
	 */
	private int billingTypeID;

	/**
	 * Symbol appended to every sum label and offered as the second discount type; it keeps "€"
	 * when the default-currency setting cannot be read.
	 */
	private String currency = "€";

	/**
	 * Article most recently put into the form by loadArticle, read for its VAT and article group
	 * when the discount is looked up; clear does not reset it.
	 */
	private Article currentArticle = null;

	/**
	 * -1 means no article has been loaded into this position; getBeanData writes the id into the
	 * position only when it differs from -1, so an existing article id on an adopted position is
	 * left as it is.
	 */
	private int article_id = -1;

	/**
	 * Creates new form beanBillingPosition
	 */
	public beanBillingPosition() {
		// Any exception from the settings lookup is swallowed so the panel can still be built with
		// the default symbol.
		try {
			currency = SettingDAO.getDefaultCurrency().getValue();
		} catch (Exception ex) {
		}

		// initComponents must run first, because initCbxs replaces the models of the combo boxes
		// it creates.
		initComponents();
		initCbxs();

		// A fresh position lets setPosition, getPosition and getBeanData work before setBeanData
		// or clear has been called.
		currentPosition = new BillingPosition();

		// The preferred size computed from the layout is copied into minimum, maximum and
		// preferred size, so a containing layout can neither stretch nor squeeze the panel, and
		// later text changes do not resize it.
		Dimension dimension = new Dimension(this.getPreferredSize().width, this.getPreferredSize().height);

		setPreferredSize(dimension);
		setMaximumSize(dimension);
		setMinimumSize(dimension);

		lblArticleLoaded.setText(""); // Beim Start soll diese nicht angezeigt werden
	}

	/**
	 * Rebuilds cbxType for the new billing type. Pass 6 to offer the Mahngebühr type; the new
	 * model selects its first entry, so any earlier selection is replaced.
	 */
	public void setBillingTypeID(int billingTypeID) {
		this.billingTypeID = billingTypeID;
		initCbxType();
	}

	private void initCbxs() {
		initCbxType();
		initCbxUnit();
		initCbxDiscountType();

	}

	/**
	 * Keeps every type except id 6, which passes only when billingTypeID is also 6. For example,
	 * with billingTypeID 1 a list of ids 1 to 6 shrinks to ids 1 to 5.
	 */
	private void initCbxType() {
		typeList = BillingPositionTypeDAO.getBillingPositionTypeList();

		ArrayList<BillingPositionType> ptList = new ArrayList<BillingPositionType>();

		// Filtern
		for (BillingPositionType bt : typeList) {

			// Mahngebühr
			if (bt.getId() == 6) {
				if (billingTypeID == 6) {
					ptList.add(bt);
				}
			} else {
				ptList.add(bt);
			}

		}

		// toArray yields plain Objects, which is why getBeanData and cbxTypeItemStateChanged cast
		// the selected item back to BillingPositionType.
		cbxType.setModel(new javax.swing.DefaultComboBoxModel<>(ptList.toArray()));
	}

	private void initCbxUnit() {
		unitList = UnitDAO.getUnitList();
		// The new DefaultComboBoxModel selects the first unit, which is the default for a new
		// position.
		cbxUnit.setModel(new javax.swing.DefaultComboBoxModel<>(unitList.toArray()));
	}

	private void initCbxDiscountType() {
		// Order matters: index 0 means percent and index 1 means a fixed currency amount.
		// getBeanData stores this index as the discount type, and setBeanData and loadArticle
		// select by index.
		String[] discountType = { "%", currency };
		cbxDiscountType.setModel(new javax.swing.DefaultComboBoxModel<>(discountType));
	}

	/**
	 * A null argument yields an empty position through clear. Otherwise the fields are filled from
	 * data, data becomes the held position, and the sums are recalculated.
	 */
	public void setBeanData(BillingPosition data) {

		if (data == null) { // leere Position
			clear();

		} else {
			// Comboboxes
			cbxType.setSelectedItem(GeneralFunctions.findObjectById(typeList, data.getBillingPosTypeId()));
			// The combo boxes are set before the text fields because a type change runs
			// invokeType, which may write default values into title, VAT or amounts; the texts set
			// afterwards make the stored values win.
			cbxUnit.setSelectedItem(GeneralFunctions.findObjectById(unitList, data.getUnitId()));

			txtTitle.setText(data.getTitle());
			taDescription.setText(data.getDescription());
			taDescription.setCaretPosition(0);

			// Quantity uses the configured number of decimals, while price, discount and VAT below
			// always use two. For example, decimals "3" and a count of 1234.5 give 1,234.500 or
			// 1.234,500, depending on the default locale.
			String decimals = SettingDAO.getDefaultNumberOfDecimals().getValue();
			txtUnitcount.setText(String.format("%,1." + decimals + "f", data.getUnitcount()));
			txtPrice.setText(String.format("%,3.2f", data.getPrice()));
			txtDiscount.setText(String.format("%,3.2f", data.getDiscount()));
			txtVAT.setText(String.format("%,2.2f", data.getVat()));

			// The stored discount type is used directly as the combo index (0 percent, 1
			// currency).
			cbxDiscountType.setSelectedIndex(data.getDiscountType());
			chkDiscountable.setSelected(data.isDiscountable());

			txtPosNrManualOverride.setText(data.getPos_id_manual_override());

			// From here on, getBeanData writes into the caller's object.
			currentPosition = data;
			// Resetting the id keeps an article loaded earlier from being written into this
			// adopted position.
			article_id = -1;

			// refresh goes through getBeanData, which re-enables cbxGrossPrice whenever the price
			// is editable, so the gross checkbox has to be disabled and cleared after refresh.
			// That way the stored price is read back as a net price.
			refresh();
			
			// Bruttopreisanzeige deaktivieren
			cbxGrossPrice.setEnabled(false);
			cbxGrossPrice.setSelected(false);
		}

	}

	/**
	 * Clears the form and, if selected articles remain, loads the next one. For example, with
	 * three articles and index 0, the first call loads the first article and sets the index to 1;
	 * once the index reaches 3, calls only clear.
	 */
	public void doNextOrClear() {
		clear();
		// Solange noch nicht alle geladenen Artikel übernommen wurden
		if (loadedArticles != null)
			if (currentLoadedArticle < loadedArticles.size()) {
				loadArticle(currentLoadedArticle);
				currentLoadedArticle++;
			}
	}

	/**
	 * Resets the fields to zero amounts and the default VAT setting and starts a new position
	 * object. The number given to setPosition is not carried over, although lblPositionNumber
	 * still shows it, so callers must call setPosition again afterwards.
	 */
	public void clear() {
		txtTitle.setText("");
		taDescription.setText("");
		txtUnitcount.setText("0,00");
		String decimals = SettingDAO.getDefaultNumberOfDecimals().getValue();
		txtPrice.setText(String.format("%,3.2f", 0.0));
		txtDiscount.setText(String.format("%,3.2f", 0.0));
		txtVAT.setText(GeneralFunctions.formatDouble(SettingDAO.getDefaultMwSt().getValueAsDouble()));

		currentPosition = new BillingPosition();

		// A single space rather than an empty string is written here, unlike in the constructor.
		lblArticleLoaded.setText(" ");
		
		chkDiscountable.setSelected(false);
		txtPosNrManualOverride.setText("");
		// Forgets any loaded article so the next getBeanData does not attach its id.
		article_id = -1;

		refresh();
	}

	/**
	 * Recomputes the sum labels from the current field contents. Because it calls getBeanData, it
	 * also updates the held position and the enabled state of cbxGrossPrice.
	 */
	private void refresh() {
		BillingPosition data = getBeanData();
		BillingPositionSumType returnType = data.getTotalSum();

		String decimals = SettingDAO.getDefaultNumberOfDecimals().getValue();

		// The space flag pads non-negative sums with a blank, and "+" below always prints a sign.
		// For example, with decimals "2" a VAT sum of 9.5 shows as +9.50 € (separators follow the
		// default locale).
		lblPositionSum.setText(String.format("% ,3." + decimals + "f " + currency, returnType.positionSum));
		lblDiscountSum.setText(String.format("%+,3." + decimals + "f " + currency, returnType.discountSum));
		lblVatSum.setText(String.format("%+,3." + decimals + "f " + currency, returnType.vatSum));
		lblTotalSum.setText(String.format("%,3." + decimals + "f " + currency, returnType.totalSum));

	}

	/**
	 * Shows the number and stores it in the held position; clear and setBeanData replace that
	 * object, so call this again after them.
	 */
	public void setPosition(int pos) {
		lblPositionNumber.setText(pos + "");
		currentPosition.setBillingPosNr(pos);
	}

	public int getPosition() {
		return currentPosition.getBillingPosNr();
	}

	/**
	 * Copies every field into the held position and returns that same object, not a copy. The
	 * casts rely on the combo models set by initCbxs in the constructor.
	 */
	public BillingPosition getBeanData() {
		currentPosition.setBillingPosTypeId(((BillingPositionType) cbxType.getSelectedItem()).getId());
		currentPosition.setTitle(txtTitle.getText());
		currentPosition.setDescription(taDescription.getText());
		currentPosition.setUnitId(((Unit) cbxUnit.getSelectedItem()).getId());
		currentPosition.setDiscountType(cbxDiscountType.getSelectedIndex());
		currentPosition.setDiscountable(chkDiscountable.isSelected());
		currentPosition.setPos_id_manual_override(txtPosNrManualOverride.getText());
		if (article_id != -1)
			currentPosition.setArticle_id(article_id);

		// Titel und Beschreibung
		if (isAnyNotSumType(currentPosition.getBillingPosTypeId())) {
			currentPosition.setUnitcount(0.0);
			currentPosition.setDiscount(0.0);
			currentPosition.setPrice(0.0);
			currentPosition.setVat(0.0);

		} else { // Normale BillingPosition oder Zwischentext

			try {

				// Parses in the default locale. NumberFormat.parse reads a leading number and
				// ignores trailing text, so "12,5 kg" is accepted as far as the number goes.
				NumberFormat nf = NumberFormat.getInstance();

				// The values are parsed in this order: unit count, discount, price, VAT. A
				// ParseException skips the remaining setters, so, for example, unreadable discount
				// text leaves the previous price and VAT in the position.
				currentPosition.setUnitcount(nf.parse(txtUnitcount.getText().trim()).doubleValue());
				currentPosition.setDiscount(nf.parse(txtDiscount.getText().trim()).doubleValue());


				// With gross entry active, the net price is gross / (VAT + 100) * 100. For
				// example, 119 with VAT 19 gives 119 / 119 * 100 = 100. The field keeps the gross
				// text and each call recomputes from it, so the division is not applied twice.
				currentPosition.setPrice(
						(cbxGrossPrice.isSelected() && cbxGrossPrice.isEnabled())
						?
								// Übernehme Preis aus Textfeld und berechne für den Nettopreis
								(nf.parse(txtPrice.getText().trim()).doubleValue() / (nf.parse(txtVAT.getText().trim()).doubleValue() + 100) * 100)
								:
								// Übernehme den Preis ungefragt aus dem Textfeld
								nf.parse(txtPrice.getText().trim()).doubleValue());
				
				currentPosition.setVat(nf.parse(txtVAT.getText().trim()).doubleValue());

			} catch (ParseException e) {
				logger.error("getBeanData", e);
			}
		}

		


		// Gross entry is offered only while the price field is editable; setBeanData disables it
		// again after calling this.
		cbxGrossPrice.setEnabled(txtPrice.isEditable());

		return currentPosition;
	}

	/**
	 * The selection is read as soon as setVisible returns, and the index restarts at 0. A null or
	 * empty selection only shows a notice and leaves the form untouched.
	 */
	private void loadArticleDialog() {
		dlgSearchArticle dlg = new dlgSearchArticle(null, true);
		dlg.setVisible(true);
		loadedArticles = dlg.getLastSelection();
		currentLoadedArticle = 0;
		if (loadedArticles == null || loadedArticles.isEmpty()) {
			Contentloader.setNoticeText("Kein Artikel geladen", Contentloader.DEFAULT_COLOUR);

		} else {
			// Loads the first selected article and advances the index to 1.
			doNextOrClear();
		}
	}

	/**
	 * Fills the form from the article at index i: name, description, unit, discountable flag and
	 * id first, then price, VAT and the contact discount.
	 */
	private void loadArticle(int i) {
		Article article = loadedArticles.get(i);

		// 1. Setze den Artikel für die Klasse, um später die Artikelgruppen auszulesen
		currentArticle = loadedArticles.get(i);
		
		// For example, i = 1 with five selected articles shows "(2 von 5)".
		lblArticleLoaded.setText(String.format("(%1$d von %2$d)", i + 1, loadedArticles.size()));
		txtTitle.setText(article.getName());
		taDescription.setText(article.getDescription());
		taDescription.setCaretPosition(0);
		cbxUnit.setSelectedItem(GeneralFunctions.findObjectById(unitList, article.getUnitId()));
		chkDiscountable.setSelected(article.isDiscountable());
		article_id = article.getId();

		// Preis ermitteln
		ArticlePrice price = ArticlePriceDAO.getCurrentPriceOfArticle(article);
		// Without a valid price the price field keeps its previous text, which after doNextOrClear
		// is the cleared zero.
		if (price == null) {
			Contentloader.setNoticeText("Kein gültiger Preis gefunden", Contentloader.ERROR_COLOUR);
		} else {
			String decimals = SettingDAO.getDefaultNumberOfDecimals().getValue();
			// The price is always shown with two decimals, whatever the decimals setting says.
			txtPrice.setText(String.format("%,2.2f", price.getPrice()));
			Contentloader.setNoticeText("Artikel '" + article + "' erfolgreich geladen", Contentloader.OK_COLOUR);
		}

		Contact_article_group_discount discount = null;

		if (currentArticle != null) {

			// A negative article VAT means no own rate, so the default VAT setting is used
			// instead.
			if (currentArticle.getVat() < 0)
				txtVAT.setText(GeneralFunctions.formatDouble(SettingDAO.getDefaultMwSt().getValueAsDouble()));
			else
				txtVAT.setText(GeneralFunctions.formatDouble(currentArticle.getVat()) + "");

			// 1. Stelle die Rabatte fest
			discount = Contact_article_group_discountDAO.getContactArticleDiscountFromCacheToSubGroup(
					pnlOrderCreation.lastCurrenContact.getId(), currentArticle.getArticleGroupId(),
					currentArticle.getArticleSubgroupId());

			// 1a. alternative Suche, wenn nicht auffindbar
			if (discount == null)
				discount = Contact_article_group_discountDAO.getContactArticleDiscountFromCacheToSubGroup(
						pnlOrderCreation.lastCurrenContact.getId(), currentArticle.getArticleGroupId(), -1);

			// 1b. alternative Suche, wenn weiterhin nicht auffindbar
			if (discount == null)
				discount = Contact_article_group_discountDAO.getContactArticleDiscountFromCacheToGroup(
						pnlOrderCreation.lastCurrenContact.getId(), -1);

			// 2. Setze den Rabatt
			if (discount != null) {
				// The percentage is shown with a comma as decimal separator, for example 5.5
				// becomes "5,5". A non-zero percentage leaves cbxDiscountType at whatever it
				// showed before.
				txtDiscount.setText(new String(discount.getDiscount_percent() + "").replace(".", ","));
				// Falls es ein Prozentsatz von null ist
				if (discount.getDiscount_percent() == 0.0) {
					// A percentage of exactly 0.0 switches to the fixed amount and to the currency
					// type (index 1). For example, a fix of 5.0 becomes "5,0" in currency.
					txtDiscount.setText((discount.getDiscount_fix() + "").replace(".", ","));
					cbxDiscountType.setSelectedIndex(1);
				}
			}
		}
	}

	/**
	 * Ids 3 and 5 are the types invokeType labels Zwischensumme and Nebenkosten; getBeanData
	 * zeroes all amounts for them.
	 */
	private boolean isAnyNotSumType(int type) {
		return (type == 5 || type == 3);

	}

	/**
	 * The focus-lost and discount-type handlers all recalculate through this method, which
	 * delegates to refresh.
	 */
	private void refreshParentAndSelf() {
		refresh();
	}

	public boolean isStaticMode() {
		return staticMode;
	}

	/**
	 * Im Static Mode können keine Daten verändert werden. Das muss erst mit
	 * invokeStaticMode() aktiviert werden
	 * 
	 * @param staticMode
	 */
	public void setStaticMode(boolean staticMode) {
		// Only stores the flag; invokeStaticMode applies it to the fields.
		this.staticMode = staticMode;
	}

	/**
	 * Locks the fields when staticMode is set and unlocks them otherwise, overriding whatever
	 * invokeType set for the current type.
	 */
	public void invokeStaticMode() {
		if (staticMode)
			setElementsEditable(false);
		else
			setElementsEditable(true);
	}

	/**
	 * Text fields are switched through editable and the combos, checkboxes and override field
	 * through enabled. cbxType and btnLoadArticle are not touched.
	 */
	private void setElementsEditable(boolean b) {
		txtTitle.setEditable(b);
		txtDiscount.setEditable(b);
		txtPrice.setEditable(b);
		txtUnitcount.setEditable(b);
		txtVAT.setEditable(b);
		taDescription.setEditable(b);
		cbxGrossPrice.setEnabled(b);

		// Combobox
		cbxUnit.setEnabled(b);
		cbxDiscountType.setEnabled(b);

		// Sonstiges
		chkDiscountable.setEnabled(b);
		// The override field is enabled or disabled rather than made read-only, unlike the other
		// text fields.
		txtPosNrManualOverride.setEnabled(b);

		// Einfärben
		if (b)
			taDescription.setBackground(new Color(255, 255, 255));
		else
			taDescription.setBackground(new Color(240, 240, 240));

	}

	/**
	 * Adapts the form to the chosen type. Types 1 and 4 unlock everything and allow article
	 * loading, and type 2 unlocks everything without article loading. Types 3 and 5 lock all but
	 * the title (and, for 3, the description) and zero the amounts. Type 6 unlocks everything,
	 * sets VAT 0 and a fixed title, and leaves btnLoadArticle as it was. Any other id changes
	 * nothing.
	 */
	private void invokeType(int id) {
		String decimals = SettingDAO.getDefaultNumberOfDecimals().getValue();

		switch (id) {
		case 1: // Normal
			btnLoadArticle.setEnabled(true);
			setElementsEditable(true);
			break;
		case 2: // Zwischentext
			btnLoadArticle.setEnabled(false);
			setElementsEditable(true);
			break;
		case 3: // Zwischensumme
			btnLoadArticle.setEnabled(false);
			setElementsEditable(false);
			// The title is unlocked again after setElementsEditable(false), so these types can
			// still carry a label.
			txtTitle.setEditable(true);

			// Beschreibung einfügen
			taDescription.setEditable(true);
			taDescription.setBackground(new Color(255, 255, 255));

			// These zero values match what getBeanData forces for types 3 and 5, so the fields
			// agree with the stored position.
			txtUnitcount.setText("0,00");
			txtPrice.setText(String.format("%,3.2f", 0.0));
			txtDiscount.setText(String.format("%,3.2f", 0.0));
			txtVAT.setText("19,00");
			break;
		case 4:
			btnLoadArticle.setEnabled(true);
			setElementsEditable(true);
			break;
		case 5: // Nebenkosten
			btnLoadArticle.setEnabled(false);
			setElementsEditable(false);
			txtTitle.setEditable(true);
			// Unlike type 3, this type also empties the description, which stays locked.
			taDescription.setText("");
			txtUnitcount.setText("0,00");
			txtPrice.setText(String.format("%,3.2f", 0.0));
			txtDiscount.setText(String.format("%,3.2f", 0.0));
			txtVAT.setText("19,00");
			break;
		case 6: // Mahngebühr
			setElementsEditable(true);
            txtVAT.setText("0,00");
            txtTitle.setText("Mahngebühr");
            
            // The null check covers a call before initCbxUnit has filled the list.
            if (unitList == null)
            	unitList = UnitDAO.getUnitList();
            
            // Stück setzen
            for (Unit unit : unitList) {
            	// Selects a unit whose identifier matches "Stk" case-insensitively; if several
            	// match, the last one wins, and with no match the selection is unchanged.
            	if (unit.getIdentifer().equalsIgnoreCase("Stk"))
            		cbxUnit.getModel().setSelectedItem(unit);
            }
            
			break;
		}

	}

	/**
	 * Creates and lays out all components and wires their listeners. The four amount fields select
	 * their text on focus and are validated, reformatted and summed when focus leaves.
	 */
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
		chkDiscountable = new JCheckBox();
		jLabel1 = new JLabel();
		txtPosNrManualOverride = new JTextField();
		cbxGrossPrice = new JCheckBox();

		lblPositionNumberLabel.setText("Pos.");

		lblPositionNumber.setText("#");

		lblTitle.setText("Artikel");

		txtTitle.setComponentPopupMenu(editingPopupMenu);

		lblUnitcount.setText("Menge");

		txtUnitcount.setHorizontalAlignment(SwingConstants.RIGHT);
		txtUnitcount.setText("0,00");
		txtUnitcount.setComponentPopupMenu(editingPopupMenu);
		txtUnitcount.addFocusListener(new FocusAdapter() {
			@Override
			public void focusGained(FocusEvent evt) {
				txtUnitcountFocusGained(evt);
			}

			@Override
			public void focusLost(FocusEvent evt) {
				txtUnitcountFocusLost(evt);
			}
		});

		// Placeholder entries, replaced by initCbxUnit in the constructor.
		cbxUnit.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));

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
			@Override
			public void focusGained(FocusEvent evt) {
				txtPriceFocusGained(evt);
			}

			@Override
			public void focusLost(FocusEvent evt) {
				txtPriceFocusLost(evt);
			}
		});

		lblDiscount.setText("Rabatt");

		txtDiscount.setHorizontalAlignment(SwingConstants.RIGHT);
		txtDiscount.setText("0,000");
		txtDiscount.setComponentPopupMenu(editingPopupMenu);
		txtDiscount.addFocusListener(new FocusAdapter() {
			@Override
			public void focusGained(FocusEvent evt) {
				txtDiscountFocusGained(evt);
			}

			@Override
			public void focusLost(FocusEvent evt) {
				txtDiscountFocusLost(evt);
			}
		});

		lblVAT.setText("MwSt.");

		txtVAT.setHorizontalAlignment(SwingConstants.RIGHT);
		txtVAT.setComponentPopupMenu(editingPopupMenu);
		txtVAT.addFocusListener(new FocusAdapter() {
			@Override
			public void focusGained(FocusEvent evt) {
				txtVATFocusGained(evt);
			}

			@Override
			public void focusLost(FocusEvent evt) {
				txtVATFocusLost(evt);
			}
		});

		// Replaced in the constructor by initCbxDiscountType, which uses the configured currency
		// symbol.
		cbxDiscountType.setModel(new DefaultComboBoxModel<>(new String[] { "%", "€" }));
		cbxDiscountType.addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent evt) {
				cbxDiscountTypeItemStateChanged(evt);
			}
		});

		lblPercentageSymbol.setText("%");

		lblEuroSymbol.setText("€");

		lblPositionSumText.setText("Positionsumme:");

		lblPositionSum.setHorizontalAlignment(SwingConstants.RIGHT);
		lblPositionSum.setText("0,00 €");

		lblDiscountSumText.setText("Rabatt:");

		lblDiscountSum.setHorizontalAlignment(SwingConstants.RIGHT);
		lblDiscountSum.setText("-0,00 €");

		lblVatSumText.setText("MwSt.:");

		lblVatSum.setHorizontalAlignment(SwingConstants.RIGHT);
		lblVatSum.setText("+0,00 €");

		lblTotalSumText.setText("Gesamtsumme:");

		lblTotalSum.setHorizontalAlignment(SwingConstants.RIGHT);
		lblTotalSum.setText("0,00 €");

		// The icon is loaded from a path relative to the working directory.
		btnLoadArticle.setIcon(new ImageIcon("./images/icons/blue/oeffnen.png")); // NOI18N
		btnLoadArticle.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				btnLoadArticleActionPerformed(evt);
			}
		});

		cbxType.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
		// cbxTypeItemStateChanged does not check the state change, so it also runs on deselection
		// events, each time reading the combo's current selection.
		cbxType.addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent evt) {
				cbxTypeItemStateChanged(evt);
			}
		});

		lblType.setText("Typ");

		lblArticleLoaded.setText("{Articleloaded}");

		chkDiscountable.setText("Nebenkosten-/rabattfähig");

		jLabel1.setText("Positionsnummer manuell überlagern:");

		cbxGrossPrice.setText("Bruttopreis");

		// Rows from top to bottom: position number, type, title and load button; quantity, unit,
		// price, VAT and discount; then description, manual position number and discountable flag
		// beside the four sum labels.
		GroupLayout layout = new GroupLayout(this);
		this.setLayout(layout);
		layout.setHorizontalGroup(layout.createParallelGroup(Alignment.LEADING).addGroup(layout.createSequentialGroup()
				.addGap(0, 0, 0).addGroup(layout.createParallelGroup(Alignment.TRAILING)
						.addGroup(layout.createSequentialGroup().addGap(4, 4, 4)
								.addGroup(layout.createParallelGroup(Alignment.LEADING).addComponent(lblPositionNumber)
										.addComponent(lblPositionNumberLabel))
								.addPreferredGap(ComponentPlacement.UNRELATED)
								.addGroup(layout.createParallelGroup(Alignment.LEADING).addComponent(lblType)
										.addComponent(cbxType, GroupLayout.PREFERRED_SIZE, 123,
												GroupLayout.PREFERRED_SIZE))
								.addPreferredGap(ComponentPlacement.RELATED)
								.addGroup(layout.createParallelGroup(Alignment.LEADING)
										.addGroup(layout.createSequentialGroup().addComponent(lblTitle)
												.addPreferredGap(ComponentPlacement.RELATED).addComponent(lblArticleLoaded,
														GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE,
														Short.MAX_VALUE))
										.addComponent(txtTitle))
								.addPreferredGap(ComponentPlacement.RELATED).addComponent(btnLoadArticle))
						.addGroup(layout.createSequentialGroup().addGroup(layout.createParallelGroup(Alignment.LEADING)
								.addGroup(
										layout.createSequentialGroup().addComponent(txtUnitcount)
												.addPreferredGap(ComponentPlacement.RELATED)
												.addComponent(cbxUnit, GroupLayout.PREFERRED_SIZE, 87,
														GroupLayout.PREFERRED_SIZE)
												.addPreferredGap(ComponentPlacement.RELATED)
												.addComponent(txtPrice, GroupLayout.PREFERRED_SIZE, 97,
														GroupLayout.PREFERRED_SIZE)
												.addPreferredGap(ComponentPlacement.UNRELATED).addComponent(lblEuroSymbol)
												.addGap(30, 30, 30))
										.addGroup(layout.createSequentialGroup().addComponent(lblUnitcount)
												.addPreferredGap(ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE,
														Short.MAX_VALUE)
												.addComponent(lblPrice)
												.addPreferredGap(ComponentPlacement.UNRELATED)
												.addComponent(cbxGrossPrice).addGap(18, 18, 18)))
								.addGroup(layout.createParallelGroup(Alignment.LEADING).addComponent(lblVAT)
										.addGroup(layout.createSequentialGroup().addComponent(txtVAT)
												.addPreferredGap(ComponentPlacement.RELATED)
												.addComponent(lblPercentageSymbol)))
								.addPreferredGap(ComponentPlacement.RELATED)
								.addGroup(layout.createParallelGroup(Alignment.LEADING).addComponent(lblDiscount)
										.addGroup(layout.createSequentialGroup().addComponent(txtDiscount)
												.addPreferredGap(ComponentPlacement.RELATED).addComponent(
														cbxDiscountType, GroupLayout.PREFERRED_SIZE,
														GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))))
						.addGroup(GroupLayout.Alignment.LEADING, layout.createSequentialGroup()
								.addComponent(lblDescription).addGap(0, 0, Short.MAX_VALUE))
						.addGroup(layout.createSequentialGroup()
								.addGroup(layout.createParallelGroup(Alignment.LEADING)
										.addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 361, Short.MAX_VALUE)
										.addGroup(layout.createSequentialGroup()
												.addGroup(layout
														.createParallelGroup(Alignment.TRAILING, false)
														.addComponent(txtPosNrManualOverride, Alignment.LEADING)
														.addComponent(jLabel1, Alignment.LEADING,
																GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE,
																Short.MAX_VALUE))
												.addPreferredGap(ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE,
														Short.MAX_VALUE)
												.addComponent(chkDiscountable)))
								.addPreferredGap(ComponentPlacement.UNRELATED).addGroup(layout
										.createParallelGroup(Alignment.LEADING).addComponent(lblDiscountSumText)
										.addComponent(lblVatSumText).addComponent(lblTotalSumText)
										.addComponent(lblPositionSumText))
								.addGap(27, 27, 27)
								.addGroup(layout.createParallelGroup(Alignment.LEADING)
										.addComponent(lblTotalSum, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE,
												Short.MAX_VALUE)
										.addComponent(lblVatSum, GroupLayout.DEFAULT_SIZE, 99, Short.MAX_VALUE)
										.addComponent(lblDiscountSum, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE,
												Short.MAX_VALUE)
										.addComponent(lblPositionSum, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE,
												99, Short.MAX_VALUE))))));
		layout.setVerticalGroup(layout.createParallelGroup(Alignment.LEADING).addGroup(layout.createSequentialGroup()
				.addGroup(layout.createParallelGroup(Alignment.BASELINE).addComponent(lblPositionNumberLabel)
						.addComponent(lblTitle).addComponent(lblType).addComponent(lblArticleLoaded))
				.addPreferredGap(ComponentPlacement.RELATED)
				.addGroup(layout.createParallelGroup(Alignment.CENTER).addComponent(lblPositionNumber)
						.addComponent(cbxType, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
								GroupLayout.PREFERRED_SIZE)
						.addComponent(txtTitle, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
								GroupLayout.PREFERRED_SIZE)
						.addComponent(btnLoadArticle))
				.addGap(7, 7, 7)
				.addGroup(layout.createParallelGroup(Alignment.BASELINE).addComponent(lblUnitcount).addComponent(lblPrice)
						.addComponent(lblDiscount).addComponent(lblVAT).addComponent(cbxGrossPrice,
								GroupLayout.PREFERRED_SIZE, 16, GroupLayout.PREFERRED_SIZE))
				.addPreferredGap(ComponentPlacement.RELATED).addGroup(layout.createParallelGroup(Alignment.BASELINE)
						.addComponent(txtUnitcount, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
								GroupLayout.PREFERRED_SIZE)
						.addComponent(cbxUnit, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
								GroupLayout.PREFERRED_SIZE)
						.addComponent(txtPrice, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
								GroupLayout.PREFERRED_SIZE)
						.addComponent(lblEuroSymbol).addComponent(txtVAT, GroupLayout.PREFERRED_SIZE,
								GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addComponent(lblPercentageSymbol)
						.addComponent(txtDiscount,
						GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addComponent(cbxDiscountType, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
								GroupLayout.PREFERRED_SIZE))
				.addPreferredGap(ComponentPlacement.RELATED).addComponent(lblDescription)
				.addPreferredGap(ComponentPlacement.RELATED)
				.addGroup(layout.createParallelGroup(Alignment.LEADING)
						.addGroup(layout.createSequentialGroup().addComponent(lblPositionSumText)
								.addPreferredGap(ComponentPlacement.RELATED).addComponent(lblDiscountSumText)
								.addPreferredGap(ComponentPlacement.RELATED).addComponent(lblVatSumText))
						.addGroup(layout.createSequentialGroup().addComponent(lblPositionSum)
								.addPreferredGap(ComponentPlacement.RELATED)
								.addGroup(layout.createParallelGroup(Alignment.LEADING)
										.addGroup(layout.createSequentialGroup().addGap(20, 20, 20).addComponent(lblVatSum))
										.addComponent(lblDiscountSum)))
						.addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 65, GroupLayout.PREFERRED_SIZE))
				.addGap(18, 18, 18)
				.addGroup(layout.createParallelGroup(Alignment.LEADING)
						.addGroup(layout.createSequentialGroup().addGap(12, 12, 12).addComponent(lblTotalSumText))
						.addGroup(layout.createSequentialGroup().addGap(12, 12, 12).addComponent(lblTotalSum))
						.addGroup(layout.createSequentialGroup().addComponent(jLabel1)
								.addPreferredGap(ComponentPlacement.RELATED).addGroup(layout
										.createParallelGroup(Alignment.BASELINE)
										.addComponent(txtPosNrManualOverride, GroupLayout.PREFERRED_SIZE,
										GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
										.addComponent(chkDiscountable)))).addContainerGap(GroupLayout.DEFAULT_SIZE,
												Short.MAX_VALUE)));
	}

	/**
	 * Checks and reformats the quantity text through the helper (two decimals, fallback "0") and
	 * then recalculates the sums.
	 */
	private void txtUnitcountFocusLost(FocusEvent evt) {
		GeneralFunctions.checkIfParseableDoubleAndFormatAlterOtherwise(txtUnitcount, "%,1.2f", "0");
		refreshParentAndSelf();
	}

	private void txtPriceFocusLost(FocusEvent evt) {
		// The fallback text uses the configured decimals, for example decimals "3" gives 0.000 or
		// 0,000 depending on the locale, while valid input is reformatted with two decimals.
		String decimals = SettingDAO.getDefaultNumberOfDecimals().getValue();
		GeneralFunctions.checkIfParseableDoubleAndFormatAlterOtherwise(txtPrice, "%,3.2f",
				String.format("%,3." + decimals + "f", 0.0));
		refreshParentAndSelf();
	}

	private void txtDiscountFocusLost(FocusEvent evt) {
		String decimals = SettingDAO.getDefaultNumberOfDecimals().getValue();
		GeneralFunctions.checkIfParseableDoubleAndFormatAlterOtherwise(txtDiscount, "%,3.2f",
				String.format("%,3." + decimals + "f", 0.0));
		refreshParentAndSelf();
	}

	private void txtVATFocusLost(FocusEvent evt) {
		// Unreadable VAT input falls back to "19,00".
		GeneralFunctions.checkIfParseableDoubleAndFormatAlterOtherwise(txtVAT, "%,2.2f", "19,00");
		refreshParentAndSelf();
	}

	private void cbxDiscountTypeItemStateChanged(ItemEvent evt) {
		// Item listeners receive a DESELECTED and a SELECTED event for each change; reacting only
		// to SELECTED recalculates once per change.
		if (evt.getStateChange() == ItemEvent.SELECTED) {
			refreshParentAndSelf();
		}
	}

	/**
	 * In static mode an error dialog is shown instead of the search. After loading, focus moves to
	 * the quantity with its text selected, so typing replaces it.
	 */
	private void btnLoadArticleActionPerformed(ActionEvent evt) {
		if (!staticMode) {

			loadArticleDialog();
			txtUnitcount.requestFocus();
			txtUnitcount.selectAll();
		} else {
			JOptionPane.showMessageDialog(null,
					"Datei ist als geschlossen markiert oder die Position ist nur zu Ansicht geöffnet und daher kann kein Artikel geladen werden.",
					"Fehler", JOptionPane.ERROR_MESSAGE);
		}
	}

	private void cbxTypeItemStateChanged(ItemEvent evt) {
		if (blockCbxChangeEvents == false) {
			// The cast needs the model from initCbxType; the placeholder string model from
			// initComponents is replaced before the panel is shown.
			int id = ((BillingPositionType) cbxType.getSelectedItem()).getId();
			invokeType(id);
		}
	}

	private void txtPriceFocusGained(FocusEvent evt) {
		// Selecting all on focus lets typed input replace the value instead of being appended to
		// it.
		txtPrice.selectAll();
	}

	private void txtUnitcountFocusGained(FocusEvent evt) {
		txtUnitcount.selectAll();
	}

	private void txtVATFocusGained(FocusEvent evt) {
		txtVAT.selectAll();
	}

	private void txtDiscountFocusGained(FocusEvent evt) {
		txtDiscount.selectAll();
	}

	private JButton btnLoadArticle;
	/**
	 * The combo boxes are raw-typed, so getSelectedItem returns Object and callers cast to the DAO
	 * types.
	 */
	private JComboBox cbxDiscountType;
	private JCheckBox cbxGrossPrice;
	private JComboBox cbxType;
	private JComboBox cbxUnit;
	private JCheckBox chkDiscountable;
	private EditingPopupMenu editingPopupMenu;
	private JLabel jLabel1;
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
	private JTextField txtPosNrManualOverride;
	private JTextField txtPrice;
	private JTextField txtTitle;
	private JTextField txtUnitcount;
	private JTextField txtVAT;
}
