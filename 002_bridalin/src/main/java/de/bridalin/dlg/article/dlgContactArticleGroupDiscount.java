/*
 * A Swing dialog for maintaining customer discounts, each tied to an article group and subgroup
 * and holding a percentage, a fixed amount and a note. The customer, group and subgroup combo
 * boxes filter the list of existing discounts and also supply the keys of a discount being saved.
 * Selecting a list entry loads that discount back into the form. Discounts flow from the DAO into
 * discountList and, as strings in the same order, into listModel, and refresh maps the list's
 * selected index back into discountList. The IgnoreActions flag is raised while code changes
 * combos or lists, so the many combo listeners do not rerun reInit, and isNewMode marks an unsaved
 * new entry that list interactions ask about before leaving.
 */
package de.bridalin.dlg.article;

import de.bridalin.data.article.ArticleGroup;
import de.bridalin.data.article.ArticleGroupDAO;
import de.bridalin.data.article.ArticleSubgroup;
import de.bridalin.data.article.ArticleSubgroupDAO;
import de.bridalin.data.billing.BillingPosition;
import de.bridalin.data.contact.Contact;
import de.bridalin.data.contact.ContactDAO;
import de.bridalin.data.contact.Contact_article_group_discount;
import de.bridalin.data.contact.Contact_article_group_discountDAO;
import de.bridalin.data.settings.SettingDAO;
import de.bridalin.general.EditingPopupMenu;
import de.bridalin.general.GeneralFunctions;
import de.bridalin.settings.Constants;
import de.bridalin.util.messagehandler.MessageBox;
import de.bridalin.util.RFEUtil;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

import javax.swing.AbstractListModel;
import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListModel;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.ListSelectionModel;
import javax.swing.WindowConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class dlgContactArticleGroupDiscount extends JDialog  {

	// Fields
	private static final Logger logger = LogManager.getLogger();
        /**
         * Shown after the fixed application prefix that the constructor's setTitle call adds.
         */
        private final static String WINDOW_TITLE = "Kundenrabatte pflegen";

	/**
	 * Remembered combo selections: setSelectedDiscount and save copy the current combo items in
	 * here, and initAllCbx and reInit use them to restore a selection.
	 */
	public ArticleGroup selectedArticleGroup;
	public ArticleSubgroup selectedArticleSubGroup;
        /**
         * Subgroup position saved by reInit for the article source, so the same row can be
         * reselected after newDiscount resets the combo to index 0.
         */
        public int selectedArticleSubGroupIndex = 0;
	/**
	 * Besides restoring the customer combo, a customer with a positive id here makes
	 * initAndSortDiscountList filter by customer alone when the three-key filter does not apply.
	 */
	public Contact selectedCustomer;
	/**
	 * Discount shown in or being built by the form. It is a list entry after refresh, a fresh
	 * empty object after newDiscount, or a placeholder with id -1 made by setSelectedDiscount when
	 * it was null; null means nothing is selected.
	 */
	public Contact_article_group_discount selectedDiscount;
	/**
	 * Display strings for jListDiscounts, filled by initList in the same order as discountList, so
	 * one index addresses both.
	 */
	DefaultListModel listModel = new DefaultListModel();

	/**
	 * Backing lists for the three combo models; groupList and subgroupList carry a groupless entry
	 * at index 0.
	 */
	private ArrayList<ArticleGroup> groupList;
	private ArrayList<ArticleSubgroup> subgroupList;
	private ArrayList<Contact> customerList;
	/**
	 * Discounts currently listed; initAndSortDiscountList replaces this reference with whatever
	 * list the DAO returns.
	 */
	private ArrayList<Contact_article_group_discount> discountList = new ArrayList();
       
	/**
	 * Values for reInit's source argument: the customer source only reselects the remembered
	 * customer, while the article source restarts a new discount and keeps the group and subgroup
	 * selection.
	 */
	public static int _SOURCE_CUSTOMER = 0;
	public static int _SOURCE_ARTICLE = 1;
	/**
	 * Guard checked by the combo handlers and the list key handler: while true they skip reInit,
	 * so selection changes made by code do not trigger recursive reloads. Methods that change
	 * combos or lists raise it and lower it at their end.
	 */
	private boolean IgnoreActions = true;

	/**
	 * True while an unsaved new discount is in the form; list clicks, typed keys and selection
	 * changes then ask through askCancel whether to end it.
	 */
	private boolean isNewMode = false;
        
	/**
	 * The order matters here: the combos are filled before newDiscount selects index 0 in them,
	 * and listModel is swapped in to replace the placeholder model from initComponents. The
	 * constructor never fills listModel itself, so entries appear once initList runs, either
	 * directly or through reInit.
	 */
	public dlgContactArticleGroupDiscount(Frame parent, boolean modal) {
            super(parent, modal);
            initComponents();

            // Init
            initAllCbx();
            // This starts an empty discount and enables the fields, but both are undone further
            // down: changeEditableFields(false) locks the form and isNewMode is set back to false.
            newDiscount();
            jListDiscounts.setModel(this.listModel);
            jListDiscounts.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);

            // prepare
            this.setTitle("SigmaFaktura :: " + WINDOW_TITLE);
            this.setIconImage(Constants.APP_ICON);
            // Centers the dialog using the size that pack gave it in initComponents.
            this.setLocation(RFEUtil.getCenteringPosition(this.getWidth(), this.getHeight()));
            // Overrides the setResizable(false) made in initComponents.
            this.setResizable(true);
            jListDiscounts.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
            // selectedDiscount is already the fresh object from newDiscount at this point, so
            // setSelectedDiscount inside this call builds nothing and the filters use that
            // object's ids.
            initAndSortDiscountList();
            this.setAlternativeIcons();
            // Leaves the form read-only until a list entry is selected or Neuer Rabatt is pressed.
            changeEditableFields(false);

            this.isNewMode = false;
	}
        
        /**
         * Only when the icon setting equals "blue" are the save and cancel icons replaced by
         * classpath resources; otherwise the file-based icons set in initComponents stay.
         */
        private void setAlternativeIcons() {
            if( SettingDAO.getIcons().getValue().equals("blue") ) {
        	btnSave.setIcon(new ImageIcon(super.getClass().getResource("/de/bridalin/icons/alternative/save_16.png")));
            	btnCancel.setIcon(new ImageIcon(super.getClass().getResource("/de/bridalin/icons/alternative/cancel_16.png")));
            }
        }
        
    /**
     * Fills all combos with IgnoreActions raised, because replacing a combo model fires item and
     * action events whose handlers would otherwise call reInit. The group combo is filled before
     * the subgroup combo because initCbxSubgroup reads the selected group.
     */
    private void initAllCbx() {
        this.IgnoreActions = true;
        this.initCbxGroup();
        this.initCbxSubgroup();
        this.initCbxCustomer();

        // Reapplies remembered selections. JComboBox.setSelectedItem matches by equals and leaves
        // an uneditable combo unchanged for an item not in its list.
        if( this.selectedArticleGroup != null ) { cbxGroup.setSelectedItem(selectedArticleGroup); }
        if( this.selectedArticleSubGroup != null ) { cbxSubgroup.setSelectedItem(selectedArticleSubGroup); }
        if( this.selectedCustomer != null ) { cbxContact.setSelectedItem(selectedCustomer); }
        this.IgnoreActions = false;
    }
    
    /**
     * Builds a discount from the current combo box selection if none is selected yet.
     */
    private void setSelectedDiscount() {
		// null check
		if( selectedDiscount != null) { return; }

		// Placeholder for an unsaved discount: id -1, and each key stays -1 unless its combo has a
		// selection. Example: customer 7, group 3 and subgroup 12 selected gives keys (7, 3, 12)
		// with id -1.
		selectedDiscount = new Contact_article_group_discount();
		selectedDiscount.setId(-1);

		Contact c = (Contact)cbxContact.getSelectedItem();
		ArticleGroup ag = (ArticleGroup)cbxGroup.getSelectedItem();
		ArticleSubgroup asg = (ArticleSubgroup)cbxSubgroup.getSelectedItem();
		// As a side effect, this also updates the remembered selections, so later initAllCbx or
		// reInit calls restore these items.
		this.selectedArticleGroup = ag;
		this.selectedArticleSubGroup = asg;
		this.selectedCustomer = c;

		selectedDiscount.setContact_id(-1);
		selectedDiscount.setAritcle_group_id(-1);
		selectedDiscount.setArticle_subgroup_id(-1);

		if( c != null) { selectedDiscount.setContact_id(c.getId()); }
		if( ag != null) { selectedDiscount.setAritcle_group_id(ag.getId()); }
		if( asg != null) { selectedDiscount.setArticle_subgroup_id(asg.getId()); }
    }
    
    /**
     * Loads the discounts matching the current selection.
     */
    private void initAndSortDiscountList() {
        // Every early return below leaves IgnoreActions true; initList and reInit, which call this
        // method, set it back to false at their end.
        IgnoreActions = true;
        
        // Empties the previous list before the reference is replaced; the full unfiltered list
        // stays only if none of the filters below applies.
        discountList.clear();
        discountList = Contact_article_group_discountDAO.getContact_article_group_discountList();
        // Builds a placeholder from the combos only when selectedDiscount is null; otherwise the
        // ids of the existing discount drive the filters.
        this.setSelectedDiscount();

        // Filters are tried in priority order: all three keys, then the remembered customer, then
        // the subgroup, then the group. Example: keys (7, 3, -1) fail the first test, so with
        // selectedCustomer at id 7 only customer 7's discounts are loaded, whatever the group.
        if( selectedDiscount.getContact_id() > 0 && selectedDiscount.getAritcle_group_id() > 0 && selectedDiscount.getArticle_subgroup_id() > 0) {

            discountList = Contact_article_group_discountDAO.getContact_article_group_discountList(
                selectedDiscount.getContact_id(), selectedDiscount.getAritcle_group_id(), selectedDiscount.getArticle_subgroup_id());
            return;	
        }	

        if(  selectedCustomer != null && selectedCustomer.getId() > 0) {
            discountList = Contact_article_group_discountDAO.getContact_article_group_discountListToContact(selectedCustomer.getId());
            return; 
        }
        if( selectedDiscount.getArticle_subgroup_id() > 0) {
            discountList = Contact_article_group_discountDAO.getContact_article_group_discountListToArticleSubGroup(selectedDiscount.getArticle_subgroup_id());
            return; 
        }
        if( selectedDiscount.getAritcle_group_id() > 0) {
            discountList = Contact_article_group_discountDAO.getContact_article_group_discountListToArticleGroup(selectedDiscount.getAritcle_group_id());
            return; 
        }

        // Reached only when no filter matched, so the full list from above stays in place.
        IgnoreActions = false;
    }

    // <editor-fold defaultstate="collapsed" desc="Cbx-Fillings">    
    private void initCbxCustomer() {
        // Collections.sort needs Contact to be Comparable; the sorted order becomes the combo
        // order.
        customerList = ContactDAO.getContactList();
        Collections.sort(customerList);
        cbxContact.setModel(new DefaultComboBoxModel(customerList.toArray()));
        // dispose only closes the window; control still returns to initAllCbx and the constructor
        // carries on.
        if(customerList.size() <= 0) {
                MessageBox.showMessage("Achtung: Sie haben noch keine Kunden erstellt!\n\rBitte legen Sie zuerst Kunden an!");
                this.dispose();
        }		
    }
    
    private void initCbxGroup() {
        groupList = ArticleGroupDAO.getArticleGroupList();
        Collections.sort(groupList);
        // Inserted after sorting, so the groupless group sits at index 0, which is the entry
        // newDiscount selects.
        groupList.add(0,ArticleGroupDAO.getGrouplessGroup());
        cbxGroup.setModel(new DefaultComboBoxModel(groupList.toArray()));
        if(groupList.size() <= 0) {
                MessageBox.showMessage("Achtung: Sie haben noch keine Artikelgruppen erstellt!\n\rBitte erstellen Sie unter Artikel zuerst Artikelgruppen und Untergruppen!");
                this.dispose();
        }
    }
	
    private void initCbxSubgroup() {
        // Needs a selected group, because the subgroups offered depend on it; this must rerun
        // whenever the group selection changes.
        int groupId = ((ArticleGroup) cbxGroup.getSelectedItem()).getId();
        subgroupList = ArticleSubgroupDAO.getArticleSubgroupListByGroupId(groupId);
        Collections.sort(subgroupList);
        // Inserted after sorting, so the groupless subgroup sits at index 0, the entry newDiscount
        // selects.
        subgroupList.add(0, ArticleSubgroupDAO.getGrouplessSubgroup());
        cbxSubgroup.setModel(new DefaultComboBoxModel(subgroupList.toArray()));
        if(subgroupList.size() <= 0) {
                MessageBox.showMessage("Achtung: Sie haben noch keine Artikelgruppen erstellt!\n\rBitte erstellen Sie unter Artikel zuerst Artikelgruppen und Untergruppen!");
                this.dispose();
        }		
    }
    // </editor-fold>
    
    public void preselectWithPositionData(BillingPosition position) {
       // A null position leaves the form unchanged.
       if( position == null) { return; }
        
       // Prefills the note with the position title and the fixed discount with its price through
       // GeneralFunctions helpers; the percentage and the combos are left untouched.
       this.txtNote.setText(GeneralFunctions.stringIsNull(position.getTitle()));
       this.txtDiscountFix.setText(GeneralFunctions.formatDouble(position.getPrice()));
    }

    /**
     * Locks or unlocks the inputs and the save button together; the list, delete, cancel and Neuer
     * Rabatt stay usable in both states.
     */
    private void changeEditableFields(boolean editable) {
        cbxContact.setEnabled(editable);
        cbxGroup.setEnabled(editable);
        cbxSubgroup.setEnabled(editable);
        txtDiscountFix.setEditable(editable);
        txtDscountPercent.setEditable(editable);
        txtNote.setEditable(editable);

        btnSave.setEnabled(editable);			
    }
	
    private void refresh() {
        // Raised so that setting the combos below does not fire reInit through their listeners.
        IgnoreActions = true;
        if(! jListDiscounts.isSelectionEmpty()  ) {
                if( discountList.size() > 0) { 
                        // The list index is used directly on discountList, which relies on
                        // initList building listModel and discountList in the same order.
                        selectedDiscount = discountList.get(jListDiscounts.getSelectedIndex()); 
                }
                else { 
                        selectedDiscount = null;
                }
        } else {
                selectedDiscount = null;
        }		
        // With a discount selected, the form becomes editable and shows its values. The amounts
        // use the default locale's NumberFormat, so 12.5 appears as 12,5 under a German locale.
        if(selectedDiscount != null) {
            this.changeEditableFields(true);

            txtNote.setText(selectedDiscount.getNote());
		
            txtDiscountFix.setText(NumberFormat.getInstance().format(selectedDiscount.getDiscount_fix()));
            txtDscountPercent.setText(NumberFormat.getInstance().format(selectedDiscount.getDiscount_percent()));
	
            // Contact
            Contact c = ContactDAO.getContactById(selectedDiscount.getContact_id());
            cbxContact.setSelectedItem(c);

            // Group            
            ArticleGroup ag = ArticleGroupDAO.getArticleGroupById(selectedDiscount.getAritcle_group_id());
            cbxGroup.setSelectedItem(ag);

            // Subgroup
            ArticleSubgroup asg = ArticleSubgroupDAO.getArticleSubgroupById(selectedDiscount.getArticle_subgroup_id());
            if(asg!=null) { cbxSubgroup.setSelectedItem(asg); }

        } else {
            // With no selection, the inputs are reset but the combos keep their current items.
            txtNote.setText("");
		
            txtDiscountFix.setText("0.0");
            txtDscountPercent.setText("0.0");
        }

        this.repaint();
        // paintAll with the current graphics paints immediately instead of waiting for the queued
        // repaint.
        paintAll(getGraphics());
        jListDiscounts.repaint();
        IgnoreActions = false;
    }
	
    public void initList() {
        IgnoreActions = true;
        // Clearing the model first keeps it index-aligned with the list that is reloaded next.
        this.listModel.clear();
        this.initAndSortDiscountList();
        ArrayList<String> strDiscountList = new ArrayList<String>();
        // Each entry shows the raw doubles and the note: percent 10.0, fix 2.5 and note Stammkunde
        // give "10.0 % / 2.5: Stammkunde", and a null note prints as null through string
        // concatenation.
        for (Contact_article_group_discount dis : discountList) {  
                strDiscountList.add(dis.getDiscount_percent() + " % / "+dis.getDiscount_fix() + ": " + dis.getNote());
                this.listModel.addElement(dis.getDiscount_percent() + " % / " +  dis.getDiscount_fix() + ": " + dis.getNote());
        }
	    IgnoreActions = false;
    }
    
    /**
     * Reloads the list and the discounts, then restores the combos according to source; the combo
     * handlers call this after user changes.
     */
    public void reInit(int source) {
        IgnoreActions = true;
        this.initList();
        this.initAndSortDiscountList();

        try {
            if( source == _SOURCE_CUSTOMER) {
                if( selectedCustomer != null) {
                    cbxContact.setSelectedItem(selectedCustomer);
                }
            } else if(source == _SOURCE_ARTICLE ) {
                // The group item and subgroup index are saved first, because newDiscount resets
                // both combos to index 0.
                selectedArticleGroup = (ArticleGroup)cbxGroup.getSelectedItem();
                selectedArticleSubGroupIndex = cbxSubgroup.getSelectedIndex();
                // reset combox
                this.newDiscount();
                cbxGroup.setSelectedItem(selectedArticleGroup);	
                cbxSubgroup.setSelectedIndex(selectedArticleSubGroupIndex);
                // Tells the user that the form now holds a new, unsaved discount for the kept
                // group and subgroup.
                MessageBox.showMessage("Neuer Rabatt wird angelegt");
            }
        } catch (NullPointerException ex) {   }
        // refresh always reassigns selectedDiscount, from the list selection or to null when there
        // is none, so the empty object made by newDiscount is not kept.
        this.refresh();

        IgnoreActions = false;
    }
    
    /**
     * Any exception, such as one for an out-of-range index, is ignored and the selection stays as
     * it was.
     */
    public void setSelectedSubgroupIndex(int index) {
            try {
                cbxSubgroup.setSelectedIndex(index);
            } catch (Throwable e) { }
    }
    
    /**
     * Starts a new entry with editable fields, default amounts, an empty discount object and both
     * article combos on their groupless index 0. IgnoreActions is left raised, so the combo
     * handlers that check it stay inactive until another method lowers it.
     */
    private void newDiscount() {
        isNewMode = true;
        IgnoreActions = true;
        this.changeEditableFields(true);

        txtDiscountFix.setText("0,0");
        txtDscountPercent.setText("0,0");
        txtNote.setText("");
 

        selectedDiscount = new Contact_article_group_discount();

        // Selecting group index 0 still fires cbxGroup's action event; since isNewMode is already
        // true, its handler rebuilds the subgroup list even though IgnoreActions is set, and only
        // then is subgroup index 0 chosen.
        try {
            cbxGroup.setSelectedIndex(0);
            cbxSubgroup.setSelectedIndex(0);
        } catch (Throwable e) { }
    }
	
    /**
     * The id comes from selectedDiscount, so an entry picked from the list keeps its id, while a
     * placeholder from setSelectedDiscount carries -1.
     */
    private boolean save() {
        Contact_article_group_discount Dis = new Contact_article_group_discount();

        setSelectedDiscount();

        Dis.setId(selectedDiscount.getId());
        Dis.setNote(txtNote.getText());

        // The keys come from the combos, not from selectedDiscount. A customer must be selected,
        // because its id is read without a null check.
        selectedCustomer = (Contact)cbxContact.getSelectedItem();
        selectedArticleGroup = (ArticleGroup)cbxGroup.getSelectedItem();
        selectedArticleSubGroup = (ArticleSubgroup)cbxSubgroup.getSelectedItem();

        // A missing group or subgroup is stored as -1.
        if(selectedArticleGroup != null) { Dis.setAritcle_group_id(selectedArticleGroup.getId()); } else { Dis.setAritcle_group_id(-1); }	
        if(selectedArticleSubGroup != null) { Dis.setArticle_subgroup_id(selectedArticleSubGroup.getId()); } else { Dis.setArticle_subgroup_id(-1); }
        Dis.setContact_id(selectedCustomer.getId());

        // Both validity dates are set to the moment of saving.
        Dis.setValidto(new Date());
        Dis.setValidfrom(new Date());

        // Amounts are parsed with the default locale's NumberFormat, which reads the leading
        // number and ignores trailing text. Under a German locale "12,50 €" yields 12.5, while
        // text starting with a non-digit such as "abc" raises ParseException and 0 is stored.
        try {
            NumberFormat nf;
            nf = NumberFormat.getInstance();
            Dis.setDiscount_fix(nf.parse(txtDiscountFix.getText()).doubleValue());
        }
        catch (ParseException e) {
            logger.error("Couldn't parse double from txtDiscountFix. Value was '" + txtDiscountFix.getText() + "'", e);
            Dis.setDiscount_fix(0);
        } 

        try {
            NumberFormat nf;
            nf = NumberFormat.getInstance();
            Dis.setDiscount_percent(nf.parse(txtDscountPercent.getText()).doubleValue());
        }
        catch (ParseException e ) {
            logger.error("Couldn't parse double from txtDiscount%. Value was '" + txtDscountPercent.getText() + "'", e);
            Dis.setDiscount_percent(0);
        }

        Contact_article_group_discountDAO.save(Dis);
        // Always returns true; btnSaveActionPerformed reloads the list only on true.
        return true;
    }
	
    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        editingPopupMenu = new EditingPopupMenu();
        btnSave = new JButton();
        btnCancel = new JButton();
        cbxGroup = new JComboBox();
        lblGroup = new JLabel();
        lblSubgroup = new JLabel();
        cbxSubgroup = new JComboBox();
        lblPurchasePrice = new JLabel();
        txtDscountPercent = new JTextField();
        lblEuroPP = new JLabel();
        lblSellingPrice = new JLabel();
        txtDiscountFix = new JTextField();
        lblEuroSP = new JLabel();
        lblNote = new JLabel();
        txtNote = new JTextField();
        // Its placeholder model with five sample items is replaced by listModel in the
        // constructor.
        jListDiscounts = new JList<String>();
        btnDeleteSelected = new JButton();
        lblContact = new JLabel();
        cbxContact = new JComboBox();
        jLabel2 = new JLabel();
        btnAddnew = new JButton();
        lblNote1 = new JLabel();

        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setMinimumSize(new Dimension(372, 312));
        // Overridden later by setResizable(true) in the constructor.
        setResizable(false);

        // Relative icon paths are resolved against the working directory; setAlternativeIcons may
        // replace the save and cancel icons afterwards.
        btnSave.setIcon(new ImageIcon("./images/icons/blue/speichern.png"));
        btnSave.setText("Speichern");
        btnSave.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnSaveActionPerformed(evt);
            }
        });

        btnCancel.setIcon(new ImageIcon("./images/icons/blue/abbrechen.png"));
        btnCancel.setText("Abbrechen");
        btnCancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnCancelActionPerformed(evt);
            }
        });

        // Each of the three combos has four listeners (item, mouse release, action and key
        // release) that all reach reInit, so one change can run it several times unless
        // IgnoreActions is raised.
        cbxGroup.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                cbxGroupItemStateChanged(evt);
            }
        });
        cbxGroup.addMouseListener(new MouseAdapter() {
            public void mouseReleased(MouseEvent evt) {
                cbxGroupMouseReleased(evt);
            }
        });
        cbxGroup.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cbxGroupActionPerformed(evt);
            }
        });
        cbxGroup.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent evt) {
                cbxGroupKeyReleased(evt);
            }
        });

        lblGroup.setText("Gruppe:");

        lblSubgroup.setText("Untergruppe:");

        cbxSubgroup.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                cbxSubgroupItemStateChanged(evt);
            }
        });
        cbxSubgroup.addMouseListener(new MouseAdapter() {
            public void mouseReleased(MouseEvent evt) {
                cbxSubgroupMouseReleased(evt);
            }
        });
        cbxSubgroup.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cbxSubgroupActionPerformed(evt);
            }
        });
        cbxSubgroup.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent evt) {
                cbxSubgroupKeyReleased(evt);
            }
        });

        lblPurchasePrice.setText("Rabatt %:");

        // Starts at 0,00; newDiscount and refresh overwrite this text later.
        txtDscountPercent.setHorizontalAlignment(JTextField.RIGHT);
        txtDscountPercent.setText("0,00");
        txtDscountPercent.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                txtDscountPercentFocusLost(evt);
            }
        });

        lblEuroPP.setText("%");

        lblSellingPrice.setText("Rabatt fix:");

        txtDiscountFix.setHorizontalAlignment(JTextField.RIGHT);
        txtDiscountFix.setText("0,00");
        txtDiscountFix.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                txtDiscountFixFocusLost(evt);
            }
        });

        lblEuroSP.setText("€");

        lblNote.setText("Bemerkung");

        jListDiscounts.setBorder(BorderFactory.createEtchedBorder());
        // Placeholder content only; the constructor swaps in listModel.
        jListDiscounts.setModel(new AbstractListModel<String>() {
            String[] strings = { "Item 1", "Item 2", "Item 3", "Item 4", "Item 5" };
            public int getSize() { return strings.length; }
            public String getElementAt(int i) { return strings[i]; }
        });
        jListDiscounts.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        jListDiscounts.setToolTipText("");
        jListDiscounts.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                jListDiscountsMouseClicked(evt);
            }
            public void mouseEntered(MouseEvent evt) {
                jListDiscountsMouseEntered(evt);
            }
        });
        jListDiscounts.addKeyListener(new KeyAdapter() {
            public void keyTyped(KeyEvent evt) {
                jListDiscountsKeyTyped(evt);
            }
        });
        // Selection changes drive refresh, which loads the selected discount into the form.
        jListDiscounts.addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent evt) {
                jListDiscountsValueChanged(evt);
            }
        });

        btnDeleteSelected.setIcon(new ImageIcon("./images/icons/blue/abbrechen.png"));
        btnDeleteSelected.setText("Markierte löschen");
        btnDeleteSelected.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnDeleteSelectedActionPerformed(evt);
            }
        });

        lblContact.setText("Kunde:");

        cbxContact.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                cbxContactItemStateChanged(evt);
            }
        });
        cbxContact.addMouseListener(new MouseAdapter() {
            public void mouseReleased(MouseEvent evt) {
                cbxContactMouseReleased(evt);
            }
        });
        cbxContact.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cbxContactActionPerformed(evt);
            }
        });
        cbxContact.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent evt) {
                cbxContactKeyReleased(evt);
            }
        });

        jLabel2.setFont(new Font("Tahoma", Font.BOLD, 14));
        jLabel2.setText("Rabatte für Kunden - Artikelgruppen");

        btnAddnew.setText("Neuer Rabatt");
        btnAddnew.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnAddnewActionPerformed(evt);
            }
        });

        lblNote1.setText("Bestehende Rabatte:");

        // Form fields sit on the left, the discount list on the right spanning the field rows, the
        // action buttons below the fields and the delete button below everything.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addGroup(layout.createSequentialGroup()
                        .addGap(0, 0, Short.MAX_VALUE)
                        .addComponent(btnDeleteSelected))
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(layout.createSequentialGroup()
                                .addGap(16, 16, 16)
                                .addComponent(btnAddnew)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(btnSave)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(btnCancel))
                            .addGroup(layout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addGroup(layout.createSequentialGroup()
                                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                            .addComponent(lblSubgroup, GroupLayout.PREFERRED_SIZE, 67, GroupLayout.PREFERRED_SIZE)
                                            .addComponent(lblGroup, GroupLayout.PREFERRED_SIZE, 67, GroupLayout.PREFERRED_SIZE))
                                        .addGap(31, 31, 31)
                                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                            .addComponent(cbxGroup, GroupLayout.PREFERRED_SIZE, 344, GroupLayout.PREFERRED_SIZE)
                                            .addComponent(cbxSubgroup, GroupLayout.PREFERRED_SIZE, 344, GroupLayout.PREFERRED_SIZE)))
                                    .addGroup(layout.createSequentialGroup()
                                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                            .addGroup(layout.createSequentialGroup()
                                                .addComponent(lblPurchasePrice, GroupLayout.PREFERRED_SIZE, 78, GroupLayout.PREFERRED_SIZE)
                                                .addGap(18, 18, 18)
                                                .addComponent(txtDscountPercent, GroupLayout.PREFERRED_SIZE, 90, GroupLayout.PREFERRED_SIZE))
                                            .addGroup(layout.createSequentialGroup()
                                                .addComponent(lblSellingPrice)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                .addComponent(txtDiscountFix, GroupLayout.PREFERRED_SIZE, 90, GroupLayout.PREFERRED_SIZE)))
                                        .addGap(18, 18, 18)
                                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                            .addComponent(lblEuroSP)
                                            .addComponent(lblEuroPP)))
                                    .addGroup(layout.createSequentialGroup()
                                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                            .addComponent(lblContact, GroupLayout.PREFERRED_SIZE, 67, GroupLayout.PREFERRED_SIZE)
                                            .addComponent(lblNote))
                                        .addGap(30, 30, 30)
                                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                            .addComponent(txtNote, GroupLayout.PREFERRED_SIZE, 343, GroupLayout.PREFERRED_SIZE)
                                            .addComponent(cbxContact, GroupLayout.PREFERRED_SIZE, 344, GroupLayout.PREFERRED_SIZE))))
                                .addGap(0, 10, Short.MAX_VALUE)))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(lblNote1)
                            .addComponent(jListDiscounts, GroupLayout.PREFERRED_SIZE, 452, GroupLayout.PREFERRED_SIZE))))
                .addGap(35, 35, 35))
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel2)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(4, 4, 4)
                .addComponent(jLabel2)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lblNote)
                    .addComponent(txtNote, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(lblNote1))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jListDiscounts, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(lblContact)
                            .addComponent(cbxContact, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(lblGroup)
                            .addComponent(cbxGroup, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(cbxSubgroup, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(lblSubgroup))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(lblPurchasePrice)
                            .addComponent(txtDscountPercent, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(lblEuroPP))
                        .addGap(9, 9, 9)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(lblSellingPrice)
                            .addComponent(txtDiscountFix, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(lblEuroSP))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 387, Short.MAX_VALUE)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(btnSave)
                            .addComponent(btnCancel)
                            .addComponent(btnAddnew))))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(btnDeleteSelected)
                .addGap(25, 25, 25))
        );

        // pack sizes the dialog before the constructor centers it.
        pack();
    }// </editor-fold>//GEN-END:initComponents

	// Abbrechen: ohne Speichern
    private void btnCancelActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnCancelActionPerformed
        // Closes without saving, discarding any unsaved form content.
        this.dispose();
    }//GEN-LAST:event_btnCancelActionPerformed

    private void btnSaveActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnSaveActionPerformed
        // New mode ends and the form locks before the save, whatever save returns.
        isNewMode = false;
        this.changeEditableFields(false);
        if( this.save() ) {
            // refreshCache runs before initList, so the reloaded list follows the save; refresh
            // then repopulates the form from the list selection.
            Contact_article_group_discountDAO.refreshCache();
            initList();
            refresh();
        }
    }//GEN-LAST:event_btnSaveActionPerformed
	
    /**
     * Only a Yes answer ends new mode and lowers IgnoreActions; on No both stay as they are, and
     * the callers still go on to their own refresh logic.
     */
    private void askCancel() {
        if( MessageBox.showConfirm(this, "Neuanlage beenden?", "Frage", JOptionPane.QUESTION_MESSAGE, JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
            isNewMode = false; 
            IgnoreActions = false;
        }
    }
	
    /**
     * Uses the customer source, so reInit only reselects the customer. Item events arrive as
     * DESELECTED and SELECTED pairs, and both run reInit, but only SELECTED rebuilds the
     * subgroups.
     */
    private void cbxGroupItemStateChanged(ItemEvent evt) {//GEN-FIRST:event_cbxGroupItemStateChanged
        if(! this.IgnoreActions) { 
            this.reInit(_SOURCE_CUSTOMER);
            this.refresh();
            if( evt.getStateChange() == ItemEvent.SELECTED) {
                this.initCbxSubgroup();
            }
        }
    }//GEN-LAST:event_cbxGroupItemStateChanged

    /**
     * On focus loss, the text goes to GeneralFunctions with the String.format pattern %,2.2f
     * (grouping, two decimals) and the fallback text 0,00.
     */
    private void txtDscountPercentFocusLost(FocusEvent evt) {//GEN-FIRST:event_txtDscountPercentFocusLost
        GeneralFunctions.checkIfParseableDoubleAndFormatAlterOtherwise(txtDscountPercent,"%,2.2f","0,00");
    }//GEN-LAST:event_txtDscountPercentFocusLost

    /**
     * The same check for the fixed amount, with the same pattern and fallback.
     */
    private void txtDiscountFixFocusLost(FocusEvent evt) {//GEN-FIRST:event_txtDiscountFixFocusLost
        GeneralFunctions.checkIfParseableDoubleAndFormatAlterOtherwise(txtDiscountFix,"%,2.2f","0,00");
    }//GEN-LAST:event_txtDiscountFixFocusLost

    private void jListDiscountsMouseClicked(MouseEvent evt) {//GEN-FIRST:event_jListDiscountsMouseClicked
        // In new mode, the user is asked first; the list selection is then loaded into the form
        // either way.
        if(this.isNewMode) { this.askCancel(); }
        this.refresh();

        // A double click is only consumed, and no further action follows.
        if(evt.getClickCount() == 2 && !evt.isConsumed()) {
            evt.consume();
        }
    }//GEN-LAST:event_jListDiscountsMouseClicked

    private void jListDiscountsMouseEntered(MouseEvent evt) {//GEN-FIRST:event_jListDiscountsMouseEntered

    }//GEN-LAST:event_jListDiscountsMouseEntered

    /**
     * Runs refresh only while IgnoreActions is low, unlike the click and selection handlers, which
     * refresh unconditionally.
     */
    private void jListDiscountsKeyTyped(KeyEvent evt) {//GEN-FIRST:event_jListDiscountsKeyTyped
        if(this.isNewMode) { this.askCancel(); }
        if( ! IgnoreActions) {
            this.refresh();

            if(evt.getKeyCode() == 13) {

            }
        }
    }//GEN-LAST:event_jListDiscountsKeyTyped

    /**
     * valueIsAdjusting is not checked, so a single click can run refresh several times, together
     * with jListDiscountsMouseClicked.
     */
    private void jListDiscountsValueChanged(ListSelectionEvent evt) {//GEN-FIRST:event_jListDiscountsValueChanged
        if(this.isNewMode) { this.askCancel(); }
        this.refresh();
    }//GEN-LAST:event_jListDiscountsValueChanged

    private void btnDeleteSelectedActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnDeleteSelectedActionPerformed
        // Deletes only after a Yes answer and only when a discount is selected; afterwards the
        // cache is refreshed, the list reloaded and the form locked.
        int returnVal = MessageBox.showConfirm(this, "Sind Sie sicher?", "Frage", JOptionPane.QUESTION_MESSAGE, JOptionPane.YES_NO_OPTION);
        if (returnVal == JOptionPane.YES_OPTION && selectedDiscount != null) {
            Contact_article_group_discountDAO.delete(this.selectedDiscount);
            Contact_article_group_discountDAO.refreshCache();
            this.initList();
            this.refresh();
            this.isNewMode = false;
            // Passes isNewMode, just set to false, so the fields are locked.
            this.changeEditableFields(isNewMode);			
	}		
    }//GEN-LAST:event_btnDeleteSelectedActionPerformed

    /**
     * Customer changes reload the discounts through the filters and reselect the remembered
     * customer.
     */
    private void cbxContactItemStateChanged(ItemEvent evt) {//GEN-FIRST:event_cbxContactItemStateChanged
        if(! this.IgnoreActions) { 
            this.reInit(_SOURCE_CUSTOMER);
            this.refresh();
        }
    }//GEN-LAST:event_cbxContactItemStateChanged

    /**
     * The same reload as the item handler, triggered by the combo's action event.
     */
    private void cbxContactActionPerformed(ActionEvent evt) {//GEN-FIRST:event_cbxContactActionPerformed
        if(! this.IgnoreActions) { 
            this.reInit(_SOURCE_CUSTOMER);
            this.refresh();
        }
    }//GEN-LAST:event_cbxContactActionPerformed

    /**
     * Only starts a new entry; the list keeps its content, and only the article combos are reset.
     */
    private void btnAddnewActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnAddnewActionPerformed
        this.newDiscount();
    }//GEN-LAST:event_btnAddnewActionPerformed

    /**
     * The same customer reload, triggered when the mouse is released over the combo.
     */
    private void cbxContactMouseReleased(MouseEvent evt) {//GEN-FIRST:event_cbxContactMouseReleased
        if(! this.IgnoreActions) { 
            this.reInit(_SOURCE_CUSTOMER);
            this.refresh();
        }
    }//GEN-LAST:event_cbxContactMouseReleased

    /**
     * The same customer reload, triggered by a released key in the combo.
     */
    private void cbxContactKeyReleased(KeyEvent evt) {//GEN-FIRST:event_cbxContactKeyReleased
        if(! this.IgnoreActions) { 
            this.reInit(_SOURCE_CUSTOMER);
            this.refresh();
        }
    }//GEN-LAST:event_cbxContactKeyReleased

    /**
     * reInit with the article source puts the dialog into new mode through newDiscount, so the
     * isNewMode check below also passes and the subgroups are rebuilt a second time.
     */
    private void cbxGroupMouseReleased(MouseEvent evt) {//GEN-FIRST:event_cbxGroupMouseReleased
        if(! this.IgnoreActions) { 
            this.reInit(_SOURCE_ARTICLE);
            this.initCbxSubgroup();
            this.refresh();
        }
        // Runs even while IgnoreActions is raised, which keeps the subgroup list in step with the
        // group during new entries.
        if( isNewMode ) {
            this.initCbxSubgroup();	
        }
    }//GEN-LAST:event_cbxGroupMouseReleased

    /**
     * The same article reload and subgroup rebuild as the mouse handler, for a released key.
     */
    private void cbxGroupKeyReleased(KeyEvent evt) {//GEN-FIRST:event_cbxGroupKeyReleased
        if(! this.IgnoreActions) { 
            this.reInit(_SOURCE_ARTICLE);
            this.initCbxSubgroup();
            this.refresh();
        }
        if( isNewMode ) {
            this.initCbxSubgroup();	
        }
    }//GEN-LAST:event_cbxGroupKeyReleased

    /**
     * The action event also fires when code selects a group, as in newDiscount; there only the
     * new-mode branch below runs, because IgnoreActions is raised.
     */
    private void cbxGroupActionPerformed(ActionEvent evt) {//GEN-FIRST:event_cbxGroupActionPerformed
        if(! this.IgnoreActions) { 
            this.reInit(_SOURCE_ARTICLE);
            this.initCbxSubgroup();	
            this.refresh();
        }
        if( isNewMode ) {
                this.initCbxSubgroup();	
        }
    }//GEN-LAST:event_cbxGroupActionPerformed

    /**
     * Subgroup changes restart a new discount through reInit while keeping the group and subgroup
     * choice; both DESELECTED and SELECTED events reach this handler.
     */
    private void cbxSubgroupItemStateChanged(ItemEvent evt) {//GEN-FIRST:event_cbxSubgroupItemStateChanged
        if(! this.IgnoreActions) { 
            this.reInit(_SOURCE_ARTICLE);									
            this.refresh();
        }
    }//GEN-LAST:event_cbxSubgroupItemStateChanged

    /**
     * The same article reload, triggered by the subgroup combo's action event.
     */
    private void cbxSubgroupActionPerformed(ActionEvent evt) {//GEN-FIRST:event_cbxSubgroupActionPerformed
        if(! this.IgnoreActions) { 
            this.reInit(_SOURCE_ARTICLE);									
            this.refresh();							
        }
    }//GEN-LAST:event_cbxSubgroupActionPerformed

    /**
     * The same article reload, triggered when the mouse is released over the subgroup combo.
     */
    private void cbxSubgroupMouseReleased(MouseEvent evt) {//GEN-FIRST:event_cbxSubgroupMouseReleased
        if(! this.IgnoreActions) { 
            this.reInit(_SOURCE_ARTICLE);							
            this.refresh();						
        }		
    }//GEN-LAST:event_cbxSubgroupMouseReleased

    /**
     * The same article reload, triggered by a released key in the subgroup combo.
     */
    private void cbxSubgroupKeyReleased(KeyEvent evt) {//GEN-FIRST:event_cbxSubgroupKeyReleased
        if(! this.IgnoreActions) { 
            this.reInit(_SOURCE_ARTICLE);
            this.refresh();
        }		
    }//GEN-LAST:event_cbxSubgroupKeyReleased

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton btnAddnew;
    private JButton btnCancel;
    private JButton btnDeleteSelected;
    private JButton btnSave;
    private JComboBox cbxContact;
    private JComboBox cbxGroup;
    private JComboBox cbxSubgroup;
    private EditingPopupMenu editingPopupMenu;
    private JLabel jLabel2;
    /**
     * Shows the listModel strings; its selected index is the index into discountList that refresh
     * uses.
     */
    private JList<String> jListDiscounts;
    private JLabel lblContact;
    private JLabel lblEuroPP;
    private JLabel lblEuroSP;
    private JLabel lblGroup;
    private JLabel lblNote;
    private JLabel lblNote1;
    private JLabel lblPurchasePrice;
    private JLabel lblSellingPrice;
    private JLabel lblSubgroup;
    /**
     * Read by save through NumberFormat parsing; newDiscount, refresh, preselectWithPositionData
     * and the focus-lost handlers write their text.
     */
    private JTextField txtDiscountFix;
    private JTextField txtDscountPercent;
    private JTextField txtNote;
    // End of variables declaration//GEN-END:variables
}
