/*
 * Shows billings as a browsable overview, filtered by one billing type or by all types, beside a
 * tree of contacts grouped by contact type. The constructor fills the type combo box and then
 * defers building both trees to the event queue. Picking a contact, or any non-contact node, sets
 * the shared currentContact filter and reloads the billing tree. Every reload clears the status
 * nodes, queries BillingDAO for the current type and contact filter, and places each billing under
 * the node for its status id. Actions on the selected billing (edit, delete, copy into a new type,
 * change status, payments) either hand a new panel to Contentloader or save and reload the tree.
 */
package de.bridalin.pnl.order;

import de.bridalin.data.billing.Billing;
import de.bridalin.data.billing.BillingDAO;
import de.bridalin.data.billing.BillingType;
import de.bridalin.data.billing.BillingTypeDAO;
import de.bridalin.data.contact.Contact;
import de.bridalin.data.contact.ContactDAO;
import de.bridalin.data.contact.ContactType;
import de.bridalin.data.contact.ContactTypeDAO;
import de.bridalin.data.correspondence.CorrespondenceDAO;
import de.bridalin.data.maturity.MaturityDAO;
import de.bridalin.data.settings.SettingDAO;
import de.bridalin.data.termsofpayment.TermsOfPaymentDAO;
import de.bridalin.dlg.billing.dlgCreateBillingPayment;
import de.bridalin.dlg.billing.dlgShowBillingPayment;
import de.bridalin.faktura.Contentloader;
import de.bridalin.general.GeneralFunctions;
import de.bridalin.settings.Constants;

import java.awt.event.ItemEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;

import javax.swing.DefaultComboBoxModel;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * Besides the generated Swing fields, the panel keeps two filters that every reload reads:
 * billingTypeID, where -1 means all types, and currentContact, where null means all contacts.
 */
public class pnlOrderOverview extends javax.swing.JPanel {

	/**
	 * Null means no contact filter; selectContact sets it to the chosen Contact, or back to null
	 * for any other node, including contact-type group nodes and "Alle Kunden".
	 */
	private Contact currentContact = null;
	/**
	 * Id of the billing type shown; -1 selects all types, and with it the seven-node status layout
	 * and the DAO variants ending in All.
	 */
	private int billingTypeID;
	/**
	 * Billings matching the current filters, reloaded on each refresh and sorted into the status
	 * nodes by status id.
	 */
	private ArrayList<Billing> billingList = null;
	/**
	 * Billings past the warning limit; only fetched and shown when the type has payment options or
	 * is -1, and kept from the previous load otherwise.
	 */
	private ArrayList<Billing> billingListWarning = null;
	/**
	 * Billings past the alarm limit; fetched and shown under the same condition as
	 * billingListWarning.
	 */
	private ArrayList<Billing> billingListAlarm = null;
	private ArrayList<Contact> contactList = null;
	/**
	 * Labels of the status nodes in display order; sortingsNode holds one node per entry at the
	 * same index.
	 */
	private String[] sortings = null;
	private ArrayList<ContactType> contactTypeList = null;
	/**
	 * Hidden root of the billing tree; the same root is reused on each refresh and wrapped in a
	 * fresh model.
	 */
	private DefaultMutableTreeNode billingRoot;
	/**
	 * Status nodes found by label through getSortingsNodeByName, so the SORTINGS_ constants below
	 * serve both as node text and as lookup keys.
	 */
	private ArrayList<DefaultMutableTreeNode> sortingsNode;

	/**
	 * Each label below is shown as a node text and also compared with equals to find its node, so
	 * renaming one changes both.
	 */
	private static final String SORTINGS_OPEN = "Offen";
	private static final String SORTINGS_EDITING = "In Bearbeitung";
	private static final String SORTINGS_SEND = "Verschickt";
	private static final String SORTINGS_PAYED = "Bezahlt";
	private static final String SORTINGS_PARTIAL_PAYED = "Teilweise Bezahlt";
	private static final String SORTINGS_WARNING_LIMIT_PASSED = "Überfällig";
	private static final String SORTINGS_ALARM_LIMIT_PASSED = "Limit überschritten";

	/**
	 * Combo box contents: the DAO's types with an extra "Alle" entry of id -1 at position 0.
	 */
	private ArrayList<BillingType> billingTypeList;

	/**
	 * True while the combo box is changed from code, so cbxBillingTypeItemStateChanged does not
	 * rebuild the panel in response.
	 */
	private boolean blockCbxChangeEvents = false;

	/**
	 * Creates new form pnlOrderOverview
	 * @param billingTypeID id of the billing type to show, -1 for all
	 */
	public pnlOrderOverview(int billingTypeID) {
		// Must run first, because every later step uses the components created there.
		initComponents();
		// Cache refreshes are done up front so the data loaded for the trees below uses current
		// values.
		MaturityDAO.refreshCache();
		CorrespondenceDAO.refreshCache();
		TermsOfPaymentDAO.refreshCache();
		initCbxBillingType();
		this.billingTypeID = billingTypeID;
		// The flag is raised around the programmatic selection because a SELECTED item event would
		// otherwise make cbxBillingTypeItemStateChanged put a new pnlOrderOverview in place, whose
		// constructor would select again, and so on.
		blockCbxChangeEvents = true;
		// Finds the combo entry whose id matches; for -1 this is the "Alle" entry added in
		// initCbxBillingType.
		Object selectedItem = GeneralFunctions.findObjectById(billingTypeList, billingTypeID);
		cbxBillingType.setSelectedItem(selectedItem);
		blockCbxChangeEvents = false;
		// The loading indicator is switched on here and switched off in the queued task once both
		// trees are built.
		Contentloader.showLoading(true);
		// invokeLater queues the header and tree loading as a later task on the event dispatch
		// thread, so the constructor returns and the caller can install the panel before the DAO
		// queries run.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				changeHeaderToOrderType();
				initTrees();
				Contentloader.showLoading(false);
			}
		});
	}


	private void setAlternativeIcons(){
		if(SettingDAO.getIcons().getValue().equals("blue")){												
			btnEdit.setIcon(new javax.swing.ImageIcon(getClass().getResource("/de/bridalin/icons/alternative/edit_16.png")));	
			btnDelete.setIcon(new javax.swing.ImageIcon(getClass().getResource("/de/bridalin/icons/alternative/delete_16.png"))); 

		}
	}



	/**
	 * Fills the combo box from BillingTypeDAO with an "Alle" entry of id -1 in front; the flag
	 * stops the model change from triggering a panel rebuild.
	 */
	private void initCbxBillingType(){
		blockCbxChangeEvents = true;
		billingTypeList = BillingTypeDAO.getBillingTypeList();
		// Reverse, append, reverse puts the new entry first while keeping the rest in order: [A,
		// B, C] becomes [C, B, A], then [C, B, A, Alle], then [Alle, A, B, C].
		Collections.reverse(billingTypeList);
		billingTypeList.add(new BillingType(-1, "ALL", "Alle", -1L));
		Collections.reverse(billingTypeList);
		cbxBillingType.setModel(new DefaultComboBoxModel<Object>(billingTypeList.toArray()));
		blockCbxChangeEvents = false;
	}

	/**
	 * Sets the header to "Übersicht - Alle" for -1, otherwise to the description of the matching
	 * entry in billingTypeList, which must already be filled by initCbxBillingType.
	 */
	private void changeHeaderToOrderType(){
		if(billingTypeID==-1){
			lblHeader.setText("Übersicht - Alle");
		}else{
			BillingType type = (BillingType) GeneralFunctions.findObjectById(billingTypeList, billingTypeID);
			lblHeader.setText("Übersicht - "+type.getDescription());
		}
	}

	/**
	 * The contact tree is built first; initBillingTree then does the first billing load with
	 * currentContact still null, so all contacts are shown.
	 */
	private void initTrees() {
		initContactTree();
		initBillingTree();
	}

	/**
	 * Builds a two-level contact tree: one group node per contact type, with each contact under
	 * its type's node.
	 */
	private void initContactTree(){
		contactList = ContactDAO.getContactList();
		contactTypeList = ContactTypeDAO.getContactTypeList();

		//Root Node
		DefaultMutableTreeNode contactRoot = new DefaultMutableTreeNode("Kontakte");
		// A leaf with allowsChildren false; selecting it makes selectContact clear the contact
		// filter because its user object is a String.
		contactRoot.add(new DefaultMutableTreeNode("Alle Kunden",false));

		//Create node for each contact type
		DefaultMutableTreeNode[] cTypeNode = new DefaultMutableTreeNode[contactTypeList.size()];
		for (int i = 0; i < cTypeNode.length; i++) {
			cTypeNode[i] = new DefaultMutableTreeNode(contactTypeList.get(i));
			contactRoot.add(cTypeNode[i]);
		}

		//Add contact nodes to contact type node
		for(Contact contact : contactList){
			// Contact types are taken as 1-based positions in contactTypeList: a contact with type
			// 2 lands under cTypeNode[1], the second group node.
			cTypeNode[contact.getContacttype()-1].add(new DefaultMutableTreeNode(contact));
		}

		DefaultTreeModel treeModel = new DefaultTreeModel(contactRoot);
		treContact.setModel(treeModel);
		// Single selection keeps getLastSelectedPathComponent the only node the selection handlers
		// need to read.
		treContact.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
		// The root "Kontakte" is hidden and root handles are shown, so "Alle Kunden" and the type
		// groups appear as top-level rows.
		treContact.setRootVisible(false);
		treContact.setShowsRootHandles(true);
		treContact.setVisibleRowCount(-1);
	}

	/**
	 * Creates the status nodes for the current type and then does the first load through
	 * refreshBillingTree.
	 */
	private void initBillingTree(){
		// Types with payment options, and -1 for all, get seven status nodes including paid,
		// partly paid and the two limit nodes; other types get only open, editing and sent.
		if(orderTypeIsAnyInvoiceOrReminder()){
			sortings = new String[]{SORTINGS_OPEN,SORTINGS_EDITING,SORTINGS_SEND,SORTINGS_PARTIAL_PAYED,SORTINGS_PAYED,SORTINGS_WARNING_LIMIT_PASSED,SORTINGS_ALARM_LIMIT_PASSED};
		}else{
			sortings = new String[]{SORTINGS_OPEN,SORTINGS_EDITING,SORTINGS_SEND};
		}

		//Root Node
		billingRoot = new DefaultMutableTreeNode("Aufträge");

		//Create node for each sorting
		sortingsNode = new ArrayList<DefaultMutableTreeNode>();
		// sortingsNode is filled in the same order as sortings, so node i shows label sortings[i].
		for (int i = 0; i < sortings.length; i++) {
			sortingsNode.add(new DefaultMutableTreeNode(sortings[i]));
			billingRoot.add(sortingsNode.get(i));
		}

		DefaultTreeModel treeModel = new DefaultTreeModel(billingRoot);
		treBilling.setModel(treeModel);
		treBilling.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
		treBilling.setRootVisible(false);
		treBilling.setShowsRootHandles(true);
		treBilling.setVisibleRowCount(-1);
		// Needs sortingsNode and billingRoot from above, since refreshBillingTree only clears and
		// refills existing nodes.
		refreshBillingTree();
	}

	/**
	 * Refills the status nodes from BillingDAO using billingTypeID and currentContact; four query
	 * variants result from the -1 check and the null check.
	 */
	private void refreshBillingTree(){
		//Clear all sortings first (prevents doubles on refresh)
		for(DefaultMutableTreeNode node : sortingsNode){
			node.removeAllChildren();
		}

		// No contact: the type filter alone decides between the All queries and the
		// ByBillingTypeId / ByTypeId queries.
		if(currentContact==null){
			if(billingTypeID==-1){
				billingList = BillingDAO.getBillingListAll();
			}else{
				billingList = BillingDAO.getBillingListByBillingTypeId(billingTypeID);
			}

			// The warning and alarm lists are only loaded when their nodes exist, which the same
			// check at the end of this method relies on.
			if(orderTypeIsAnyInvoiceOrReminder()){
				if(billingTypeID==-1){
					billingListWarning = BillingDAO.getBillingListWarningLimitPassedAll();
					billingListAlarm = BillingDAO.getBillingListAlarmLimitPassedAll();
				}else{
					billingListWarning = BillingDAO.getBillingListWarningLimitPassedByTypeId(billingTypeID);
					billingListAlarm = BillingDAO.getBillingListAlarmLimitPassedByTypeId(billingTypeID);
				}
			}
		} else{
			// With a contact, each query also takes the contact id; for -1 only the contact id is
			// passed.
			if(billingTypeID==-1){
				billingList = BillingDAO.getBillingListAll(currentContact.getId());
			}else{
				billingList = BillingDAO.getBillingList(billingTypeID,currentContact.getId());
			}
			
			if(orderTypeIsAnyInvoiceOrReminder()){
				if(billingTypeID==-1){
					billingListWarning = BillingDAO.getBillingListWarningLimitPassedByContact(currentContact.getId());
					billingListAlarm = BillingDAO.getBillingListAlarmLimitPassedByContact(currentContact.getId());
				}else{
					billingListWarning = BillingDAO.getBillingListWarningLimitPassedByContactAndTypeId(currentContact.getId(),billingTypeID);
					billingListAlarm = BillingDAO.getBillingListAlarmLimitPassedByContactAndTypeId(currentContact.getId(),billingTypeID);
				}
			}
		}

		// A null result is replaced by an empty list so the loop below runs zero times, and a
		// notice reports that loading worked but found no data.
		if(billingList==null){
			billingList = new ArrayList<Billing>();
			Contentloader.setNoticeText("Laden erfolgreich, keine Daten vorhanden.", Contentloader.DEFAULT_COLOUR);
		}

		//Rebuild each sortings content
		for(Billing billing : billingList){
			// Billing nodes are created with allowsChildren false so they render as leaves under
			// their status node.
			DefaultMutableTreeNode bNode = new DefaultMutableTreeNode(billing,false);
			if(billing.getStatusID()==1){
				getSortingsNodeByName(SORTINGS_OPEN).add(bNode);
			}
			if(billing.getStatusID()==4){
				getSortingsNodeByName(SORTINGS_EDITING).add(bNode);
			}
			if(billing.getStatusID()==3){
				getSortingsNodeByName(SORTINGS_SEND).add(bNode);
			}
			// The type check is needed because the paid and partly paid nodes exist only for
			// payment types; without it getSortingsNodeByName would return null and add would
			// throw.
			if(billing.getStatusID()==5&&orderTypeIsAnyInvoiceOrReminder()){
				getSortingsNodeByName(SORTINGS_PAYED).add(bNode);
			}
			if(billing.getStatusID()==6&&orderTypeIsAnyInvoiceOrReminder()){
				getSortingsNodeByName(SORTINGS_PARTIAL_PAYED).add(bNode);
			}
		}
		
		// Warning and alarm billings are added as extra entries, so a billing can appear both
		// under its status node and under a limit node.
		if(orderTypeIsAnyInvoiceOrReminder()){
			for(Billing billing : billingListWarning){
				DefaultMutableTreeNode bNode = new DefaultMutableTreeNode(billing);
				getSortingsNodeByName(SORTINGS_WARNING_LIMIT_PASSED).add(bNode);
			}
			
			for(Billing billing : billingListAlarm){
				DefaultMutableTreeNode bNode = new DefaultMutableTreeNode(billing);
				getSortingsNodeByName(SORTINGS_ALARM_LIMIT_PASSED).add(bNode);
			}
		}
		
		// Wrapping the modified root in a new model makes the JTree rebuild its rows; this
		// collapses all nodes, which is why resetBillingTree saves and restores expansion around
		// this method.
		DefaultTreeModel treeModel = new DefaultTreeModel(billingRoot);
		treBilling.setModel(treeModel);
	}
	
	/**
	 * Linear search comparing each status node's user object with the label; returns null when no
	 * node has that label, e.g. SORTINGS_PAYED in the three-node layout.
	 */
	private DefaultMutableTreeNode getSortingsNodeByName(String name){
		for(DefaultMutableTreeNode node : sortingsNode){
			if(node.getUserObject().equals(name)){
				return node;
			}
		}
		return null;
	}

	/**
	 * Reloads the billing tree while keeping which nodes were open: the expanded paths are
	 * captured before the model is replaced and reapplied after.
	 */
	private void resetBillingTree(){
		Enumeration<TreePath> expansionStates = GeneralFunctions.saveExpansionState(treBilling);
		refreshBillingTree();
		GeneralFunctions.loadExpansionState(treBilling,expansionStates);
	}

	/**
	 * True for -1 (all types) or any type that GeneralFunctions reports as having payment options;
	 * this decides which status nodes, menu items and the payments button exist.
	 */
	private boolean orderTypeIsAnyInvoiceOrReminder(){
		return GeneralFunctions.isBillingTypeWithPaymentOptions(billingTypeID) || billingTypeID==-1;
	}

	/**
	 * Sets the contact filter from the contact tree selection and reloads billings; ContactType
	 * group nodes and "Alle Kunden" both fall into the non-Contact branch and clear the filter.
	 */
	private void selectContact(){
		DefaultMutableTreeNode node = (DefaultMutableTreeNode) treContact.getLastSelectedPathComponent();
		// No selection leaves the filter and the tree as they are.
		if(node == null) return;
		Object selectionToTest = node.getUserObject();
		if(selectionToTest instanceof Contact) {
			//Is Contact
			currentContact = (Contact) selectionToTest;
		}else{
			//Is String
			currentContact = null;
		}
		resetBillingTree();
	}

	/**
	 * Shows the selected billing in beanBilling and enables the billing actions; a status node
	 * selection disables them and leaves the bean showing the last billing.
	 */
	private void selectBilling(){
		DefaultMutableTreeNode node = (DefaultMutableTreeNode) treBilling.getLastSelectedPathComponent();
		if(node == null) return; //Nothing is selected
		Object selectionToTest = node.getUserObject();
		if(selectionToTest instanceof Billing){
			//Is Billing
			beanBilling.setBeanData((Billing) selectionToTest);
			setBtnAndMitEnabled(true);
		}else{
			//Is String
			setBtnAndMitEnabled(false);
		}
	}

	/**
	 * Enables or disables the selection-dependent buttons and menu entries together, so they
	 * follow whether a Billing node is selected.
	 */
	private void setBtnAndMitEnabled(boolean bool){
		btnEdit.setEnabled(bool);
		btnDelete.setEnabled(bool);
		btnPayments.setEnabled(bool);
		mitEdit.setEnabled(bool);
		mitCreateReminder.setEnabled(bool);
		mitDelete.setEnabled(bool);
		menNewFrom.setEnabled(bool);
		mitNewCredit.setEnabled(bool);
		mitNewDeliveryNote.setEnabled(bool);
		mitNewInvoice.setEnabled(bool);
		mitNewInvoiceCorrection.setEnabled(bool);
		mitNewOffer.setEnabled(bool);
		mitNewOrder.setEnabled(bool);
		mitNewReminder.setEnabled(bool);
		menSetStatus.setEnabled(bool);
	}

	/**
	 * Opens the selected billing for editing by replacing the content with a menu panel and a
	 * creation panel built for it.
	 */
	private void editSelectedBilling(){
		DefaultMutableTreeNode node = (DefaultMutableTreeNode) treBilling.getLastSelectedPathComponent();
		if(node == null) return; //Nothing is selected
		Object selectionToTest = node.getUserObject();
		if(selectionToTest instanceof Billing){
			//Is Billing
			Billing bill = ((Billing) selectionToTest);
			Integer pBillingTypeID = billingTypeID;
			// In the "Alle" view -1 is no concrete type, so the billing's own type is used; e.g. a
			// billing of type 4 opens pnlOrderMenu(4) and pnlOrderCreation(4, bill, true).
			if(billingTypeID==-1){
				pBillingTypeID = bill.getBillingTypeID();
			}
			Contentloader.setContent(new pnlOrderMenu(pBillingTypeID), new pnlOrderCreation(pBillingTypeID, bill, true));
		}
	}

	/**
	 * Deletes selected billing.
	 */
	private void deleteSelectedBilling(){
		// Reads the selection before anything else; with no node nothing happens.
		DefaultMutableTreeNode node = (DefaultMutableTreeNode) treBilling.getLastSelectedPathComponent();
		if(node == null) return; //Nothing is selected
		Object selectionToTest = node.getUserObject();
		if(selectionToTest instanceof Billing){
			//Is Billing
			Billing bill = ((Billing) selectionToTest);
			// Deletion itself is done by pnlOrderManagement.deleteOrder; this panel only reloads
			// afterwards.
			pnlOrderManagement.deleteOrder(bill);
		}
		// Runs for status nodes too, so a click on delete with a status node selected just reloads
		// the tree.
		resetBillingTree();
	}

	/**
	 * Creates new billing from selected billing.
	 */
	private void newFromSelectedBilling(int billingTypeID){
		DefaultMutableTreeNode node = (DefaultMutableTreeNode) treBilling.getLastSelectedPathComponent();
		if(node == null) return; //Nothing is selected
		Object selectionToTest = node.getUserObject();
		if(selectionToTest instanceof Billing){
			//Is Billing
			Billing bill = ((Billing) selectionToTest);
			Integer pBillingTypeID = billingTypeID;
			// The -1 case only occurs if a caller passes -1; the menu handlers below each pass a
			// fixed type id.
			if(billingTypeID==-1){
				pBillingTypeID = bill.getBillingTypeID();
			}
			Contentloader.setContent(new pnlOrderMenu(pBillingTypeID), new pnlOrderCreation(billingTypeID, bill, false));
		}
	}

	/**
	 * Changes status of selected billing to referenced integer.
	 * @param id integer of status
	 */
	private void changeStatusOfSelectedBillingTo(int id){
		DefaultMutableTreeNode node = (DefaultMutableTreeNode) treBilling.getLastSelectedPathComponent();
		if(node == null) return; //Nothing is selected
		Object selectionToTest = node.getUserObject();
		if(selectionToTest instanceof Billing){
			//Is Billing
			Billing bill = ((Billing) selectionToTest);
			// The Billing object held by the tree node is changed in place before it is saved.
			bill.setStatusID(id);
			BillingDAO.save(bill);
			resetBillingTree();
		}
	}

	/**
	 * Opens the payments dialog for the selected billing, then reloads the tree and shows the same
	 * Billing object again in beanBilling once setVisible returns.
	 */
	private void showPaymentsOfSelectedBilling(){
		DefaultMutableTreeNode node = (DefaultMutableTreeNode) treBilling.getLastSelectedPathComponent();
		if(node == null) return; //Nothing is selected
		Object selectionToTest = node.getUserObject();
		if(selectionToTest instanceof Billing){
			//Is Billing
			Billing bill = ((Billing) selectionToTest);
			dlgShowBillingPayment dlgShow = new dlgShowBillingPayment(null, true, bill);
			dlgShow.setVisible(true);
			resetBillingTree();
			beanBilling.setBeanData(bill);
		}
	}

	/**
	 * Same flow as showPaymentsOfSelectedBilling but with the dialog for entering a new payment.
	 */
	private void createPaymentForSelectedBilling(){
		DefaultMutableTreeNode node = (DefaultMutableTreeNode) treBilling.getLastSelectedPathComponent();
		if(node == null) return; //Nothing is selected
		Object selectionToTest = node.getUserObject();
		if(selectionToTest instanceof Billing){
			//Is Billing
			Billing bill = ((Billing) selectionToTest);
			dlgCreateBillingPayment dlgCreate = new dlgCreateBillingPayment(null, true, bill);
			dlgCreate.setVisible(true);
			resetBillingTree();
			beanBilling.setBeanData(bill);
		}
	}

	/**
	 * This method is called from within the constructor to initialize the form.
	 */
	@SuppressWarnings("unchecked")
	// <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
	private void initComponents() {

		pumBilling = new javax.swing.JPopupMenu();
		mitEdit = new javax.swing.JMenuItem();
		mitCreatePayment = new javax.swing.JMenuItem();
		mitShowPayments = new javax.swing.JMenuItem();
		menSetStatus = new javax.swing.JMenu();
		mitStatusOpen = new javax.swing.JMenuItem();
		mitStatusEditing = new javax.swing.JMenuItem();
		mitStatusSend = new javax.swing.JMenuItem();
		mitStatusPartialPayed = new javax.swing.JMenuItem();
		mitStatusPayed = new javax.swing.JMenuItem();
		mitStatusClosed = new javax.swing.JMenuItem();
		mitCreateReminder = new javax.swing.JMenuItem();
		mitDelete = new javax.swing.JMenuItem();
		menNewFrom = new javax.swing.JMenu();
		mitNewOffer = new javax.swing.JMenuItem();
		mitNewOrder = new javax.swing.JMenuItem();
		mitNewBooking = new javax.swing.JMenuItem();
		mitNewDeliveryNote = new javax.swing.JMenuItem();
		mitNewInvoice = new javax.swing.JMenuItem();
		mitNewInvoiceCorrection = new javax.swing.JMenuItem();
		mitNewInstallement = new javax.swing.JMenuItem();
		mitNewFinal = new javax.swing.JMenuItem();
		mitNewCredit = new javax.swing.JMenuItem();
		mitNewReminder = new javax.swing.JMenuItem();
		mitNewForceAccount = new javax.swing.JMenuItem();
		lblHeader = new javax.swing.JLabel();
		scpBilling = new javax.swing.JScrollPane();
		treBilling = new javax.swing.JTree();
		scpContact = new javax.swing.JScrollPane();
		treContact = new javax.swing.JTree();
		pnlSelectedBilling = new javax.swing.JPanel();
		beanBilling = new de.bridalin.beans.beanBilling();
		btnEdit = new javax.swing.JButton();
		btnDelete = new javax.swing.JButton();
		btnPayments = new javax.swing.JButton();
		lblChangeBillingType = new javax.swing.JLabel();
		cbxBillingType = new javax.swing.JComboBox<Object>();

		mitEdit.setText("Bearbeiten");
		mitEdit.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				mitEditActionPerformed(evt);
			}
		});
		pumBilling.add(mitEdit);

		mitCreatePayment.setText("Neuer Zahlungseingang");
		mitCreatePayment.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				mitCreatePaymentActionPerformed(evt);
			}
		});
		// Payment-related entries are only added to the popup when orderTypeIsAnyInvoiceOrReminder
		// holds; the listener is attached either way.
		if(orderTypeIsAnyInvoiceOrReminder()) pumBilling.add(mitCreatePayment);

		mitShowPayments.setText("Zahlungseingänge anzeigen");
		mitShowPayments.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				mitShowPaymentsActionPerformed(evt);
			}
		});
		if(orderTypeIsAnyInvoiceOrReminder()) pumBilling.add(mitShowPayments);

		menSetStatus.setText("Status ändern zu...");

		mitStatusOpen.setText("Offen");
		mitStatusOpen.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				mitStatusOpenActionPerformed(evt);
			}
		});
		menSetStatus.add(mitStatusOpen);

		mitStatusEditing.setText("In Bearbeitung");
		mitStatusEditing.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				mitStatusEditingActionPerformed(evt);
			}
		});
		menSetStatus.add(mitStatusEditing);

		mitStatusSend.setText("Verschickt");
		mitStatusSend.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				mitStatusSendActionPerformed(evt);
			}
		});
		menSetStatus.add(mitStatusSend);

		mitStatusPartialPayed.setText("Teilw. Bezahlt");
		mitStatusPartialPayed.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				mitStatusPartialPayedActionPerformed(evt);
			}
		});
		// Partly paid and paid can only be chosen where the matching status nodes exist in the
		// billing tree.
		if(orderTypeIsAnyInvoiceOrReminder()) menSetStatus.add(mitStatusPartialPayed);

		mitStatusPayed.setText("Bezahlt");
		mitStatusPayed.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				mitStatusPayedActionPerformed(evt);
			}
		});
		if(orderTypeIsAnyInvoiceOrReminder()) menSetStatus.add(mitStatusPayed);

		mitStatusClosed.setText("Geschlossen");
		mitStatusClosed.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				mitStatusClosedActionPerformed(evt);
			}
		});
		// Status 2 has no node in the billing tree, so a billing set to "Geschlossen" disappears
		// from it on reload.
		menSetStatus.add(mitStatusClosed);

		pumBilling.add(menSetStatus);

		mitCreateReminder.setText("Mahnung erstellen");
		mitCreateReminder.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				mitCreateReminderActionPerformed(evt);
			}
		});
		if(orderTypeIsAnyInvoiceOrReminder()) pumBilling.add(mitCreateReminder);

		mitDelete.setText("Löschen");
		mitDelete.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				mitDeleteActionPerformed(evt);
			}
		});
		pumBilling.add(mitDelete);

		menNewFrom.setText("Kopiere ... aus");

		mitNewOffer.setText("Neues Angebot");
		mitNewOffer.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				mitNewOfferActionPerformed(evt);
			}
		});
		menNewFrom.add(mitNewOffer);

		mitNewOrder.setText("Neuer Auftrag");
		mitNewOrder.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				mitNewOrderActionPerformed(evt);
			}
		});
		menNewFrom.add(mitNewOrder);

		mitNewBooking.setText("Neue Bestellung");
		mitNewBooking.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				mitNewBookingActionPerformed(evt);
			}
		});
		menNewFrom.add(mitNewBooking);

		mitNewDeliveryNote.setText("Neuer Lieferschein");
		mitNewDeliveryNote.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				mitNewDeliveryNoteActionPerformed(evt);
			}
		});
		menNewFrom.add(mitNewDeliveryNote);

		mitNewInvoice.setText("Neue Rechnung");
		mitNewInvoice.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				mitNewInvoiceActionPerformed(evt);
			}
		});
		menNewFrom.add(mitNewInvoice);

		mitNewInvoiceCorrection.setText("Neue Rechnungskorrektur");
		mitNewInvoiceCorrection.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				mitNewInvoiceCorrectionActionPerformed(evt);
			}
		});
		menNewFrom.add(mitNewInvoiceCorrection);

		mitNewInstallement.setText("Neue Abschlagsrechnung");
		mitNewInstallement.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				mitNewInstallementActionPerformed(evt);
			}
		});
		menNewFrom.add(mitNewInstallement);

		mitNewFinal.setText("Neue Schlussrechnung");
		mitNewFinal.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				mitNewFinalActionPerformed(evt);
			}
		});
		menNewFrom.add(mitNewFinal);

		mitNewCredit.setText("Neue Gutschrift");
		mitNewCredit.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				mitNewCreditActionPerformed(evt);
			}
		});
		menNewFrom.add(mitNewCredit);

		mitNewReminder.setText("Neue Mahnung");
		mitNewReminder.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				mitNewReminderActionPerformed(evt);
			}
		});
		menNewFrom.add(mitNewReminder);

		mitNewForceAccount.setText("Neuer Regiebericht");
		mitNewForceAccount.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				mitNewForceAccountActionPerformed(evt);
			}
		});
		menNewFrom.add(mitNewForceAccount);

		pumBilling.add(menNewFrom);

		setBackground(new java.awt.Color(255, 255, 255));

		lblHeader.setFont(new java.awt.Font("Tahoma", 0, 24));
		lblHeader.setForeground(Constants.MAIN_COLOR);
		lblHeader.setText("Verwaltung");

		// Both trees show a "Lade..." placeholder until the queued task in the constructor
		// replaces their models.
		DefaultMutableTreeNode loadingNode = new DefaultMutableTreeNode("Lade...");
		treBilling.setModel(new DefaultTreeModel(loadingNode));
		// Mouse and selection listeners both react to billing clicks; treBillingMouseClicked also
		// handles right-click and double-click.
		treBilling.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mouseClicked(java.awt.event.MouseEvent evt) {
				treBillingMouseClicked(evt);
			}
		});
		treBilling.addTreeSelectionListener(new javax.swing.event.TreeSelectionListener() {
			public void valueChanged(javax.swing.event.TreeSelectionEvent evt) {
				treBillingValueChanged(evt);
			}
		});
		scpBilling.setViewportView(treBilling);

		loadingNode = new DefaultMutableTreeNode("Lade...");
		treContact.setModel(new DefaultTreeModel(loadingNode));

		// A click and a selection change each call selectContact, so one click on a new node can
		// reload the billing tree twice.
		treContact.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mouseClicked(java.awt.event.MouseEvent evt) {
				treContactMouseClicked(evt);
			}
		});
		treContact.addTreeSelectionListener(new javax.swing.event.TreeSelectionListener() {
			public void valueChanged(javax.swing.event.TreeSelectionEvent evt) {
				treContactValueChanged(evt);
			}
		});
		scpContact.setViewportView(treContact);

		pnlSelectedBilling.setBackground(new java.awt.Color(255, 255, 255));
		pnlSelectedBilling.setBorder(javax.swing.BorderFactory.createTitledBorder(javax.swing.BorderFactory.createLineBorder(de.bridalin.settings.Constants.BORDER_COLOR,2), "Ausgewählt", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Segoe UI", 1, 12), new java.awt.Color(0, 0, 0))); // NOI18N

		beanBilling.setBackground(new java.awt.Color(255, 255, 255));

		btnEdit.setIcon(new javax.swing.ImageIcon("./images/icons/blue/bearbeiten.png")); // NOI18N
		btnEdit.setText("Bearbeiten");
		// Billing buttons start disabled and are enabled only once a Billing node is selected.
		btnEdit.setEnabled(false);
		btnEdit.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				btnEditActionPerformed(evt);
			}
		});

		btnDelete.setIcon(new javax.swing.ImageIcon("./images/icons/blue/loeschen.png")); // NOI18N
		btnDelete.setText("Löschen");
		btnDelete.setEnabled(false);
		btnDelete.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				btnDeleteActionPerformed(evt);
			}
		});

		btnPayments.setIcon(new javax.swing.ImageIcon("./images/icons/blue/zahlungseingaenge.png")); // NOI18N
		btnPayments.setText("Zahlungseingänge");
		btnPayments.setEnabled(false);
		btnPayments.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				btnPaymentsActionPerformed(evt);
			}
		});

		javax.swing.GroupLayout pnlSelectedBillingLayout = new javax.swing.GroupLayout(pnlSelectedBilling);
		pnlSelectedBilling.setLayout(pnlSelectedBillingLayout);
		pnlSelectedBillingLayout.setHorizontalGroup(
			pnlSelectedBillingLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
			.addGroup(pnlSelectedBillingLayout.createSequentialGroup()
				.addContainerGap()
				.addGroup(pnlSelectedBillingLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
					.addComponent(beanBilling, javax.swing.GroupLayout.DEFAULT_SIZE, 686, Short.MAX_VALUE)
					.addGroup(pnlSelectedBillingLayout.createSequentialGroup()
						.addComponent(btnEdit)
						.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(btnDelete)
						.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(btnPayments)
						.addGap(0, 0, Short.MAX_VALUE)))
				.addContainerGap())
		);
		pnlSelectedBillingLayout.setVerticalGroup(
			pnlSelectedBillingLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
			.addGroup(pnlSelectedBillingLayout.createSequentialGroup()
				.addGap(6, 6, 6)
				.addGroup(pnlSelectedBillingLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
					.addComponent(btnEdit)
					.addComponent(btnDelete)
					.addComponent(btnPayments))
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
				.addComponent(beanBilling, javax.swing.GroupLayout.DEFAULT_SIZE, 187, Short.MAX_VALUE))
		);

		// Gives the three buttons the same height.
		pnlSelectedBillingLayout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {btnDelete, btnEdit, btnPayments});

		// The payments button stays in the layout but is hidden for types without payment options.
		if(!orderTypeIsAnyInvoiceOrReminder()) btnPayments.setVisible(false);

		lblChangeBillingType.setFont(new java.awt.Font("Tahoma", 0, 12));
		lblChangeBillingType.setText("Wechseln zu");

		cbxBillingType.setFont(new java.awt.Font("Tahoma", 0, 12));
		// Placeholder model replaced by initCbxBillingType in the constructor.
		cbxBillingType.setModel(new javax.swing.DefaultComboBoxModel<Object>(new String[] { "Lade..." }));
		cbxBillingType.addItemListener(new java.awt.event.ItemListener() {
			public void itemStateChanged(java.awt.event.ItemEvent evt) {
				cbxBillingTypeItemStateChanged(evt);
			}
		});

		javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
		this.setLayout(layout);
		layout.setHorizontalGroup(
			layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
			.addGroup(layout.createSequentialGroup()
				.addContainerGap()
				.addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
					.addComponent(pnlSelectedBilling, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
					.addGroup(layout.createSequentialGroup()
						.addComponent(lblHeader)
						.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
						.addComponent(lblChangeBillingType)
						.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(cbxBillingType, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
					.addGroup(layout.createSequentialGroup()
						.addComponent(scpContact, javax.swing.GroupLayout.PREFERRED_SIZE, 344, javax.swing.GroupLayout.PREFERRED_SIZE)
						.addGap(18, 18, 18)
						.addComponent(scpBilling, javax.swing.GroupLayout.DEFAULT_SIZE, 354, Short.MAX_VALUE)))
				.addContainerGap())
		);
		layout.setVerticalGroup(
			layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
			.addGroup(layout.createSequentialGroup()
				.addContainerGap()
				.addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
					.addComponent(lblHeader)
					.addComponent(cbxBillingType, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
					.addComponent(lblChangeBillingType))
				.addGap(18, 18, 18)
				.addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
					.addComponent(scpBilling, javax.swing.GroupLayout.DEFAULT_SIZE, 181, Short.MAX_VALUE)
					.addComponent(scpContact, javax.swing.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE))
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(pnlSelectedBilling, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
				.addContainerGap())
		);
	}// </editor-fold>//GEN-END:initComponents

	/**
	 * Contact clicks reload billings even when the same contact is clicked again.
	 */
	private void treContactMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_treContactMouseClicked
		selectContact();
	}//GEN-LAST:event_treContactMouseClicked

	/**
	 * Creates a reminder from the selected billing by passing type 6, the same id mitNewReminder
	 * uses.
	 */
	private void mitCreateReminderActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_mitCreateReminderActionPerformed
		newFromSelectedBilling(6);
	}//GEN-LAST:event_mitCreateReminderActionPerformed

	/**
	 * Selects the row nearest the click first, so a right-click opens the popup for the row under
	 * the pointer rather than the previous selection.
	 */
	private void treBillingMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_treBillingMouseClicked
		int row = treBilling.getClosestRowForLocation(evt.getX(), evt.getY());
		treBilling.setSelectionRow(row);
		// Reads the node that setSelectionRow just selected to enable or disable the billing
		// actions before the popup shows.
		Object selectionToTest = ((DefaultMutableTreeNode)treBilling.getLastSelectedPathComponent()).getUserObject();
		if(selectionToTest instanceof Billing){
			//Is Billing
			setBtnAndMitEnabled(true);
		}else{
			//Is String
			setBtnAndMitEnabled(false);
		}

		// Right button shows the popup at the click point; left button updates the bean, and a
		// double-click also opens the editor.
		if(SwingUtilities.isRightMouseButton(evt)){
			pumBilling.show(evt.getComponent(),evt.getX(), evt.getY());
		} else if(SwingUtilities.isLeftMouseButton(evt)){
			selectBilling();

			// Consuming the event marks the double-click as handled so editing is not started
			// again for the same event.
			if(evt.getClickCount() == 2 && !evt.isConsumed()){
				evt.consume();
                editSelectedBilling();
        	}
		}
	}//GEN-LAST:event_treBillingMouseClicked

	/**
	 * The popup entry and btnEdit both lead to editSelectedBilling.
	 */
	private void mitEditActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_mitEditActionPerformed
		editSelectedBilling();
	}//GEN-LAST:event_mitEditActionPerformed

	private void btnEditActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnEditActionPerformed
		editSelectedBilling();
	}//GEN-LAST:event_btnEditActionPerformed

	private void btnDeleteActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnDeleteActionPerformed
		deleteSelectedBilling();
	}//GEN-LAST:event_btnDeleteActionPerformed

	private void mitDeleteActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_mitDeleteActionPerformed
		deleteSelectedBilling();
	}//GEN-LAST:event_mitDeleteActionPerformed

	/**
	 * Each "Kopiere ... aus" handler below passes its own billing type id to
	 * newFromSelectedBilling: 1 offer, 2 order, 3 delivery note, 4 invoice, 5 invoice correction,
	 * 6 reminder, 7 credit, and further down 8, 9, 10 and 11.
	 */
	private void mitNewOfferActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_mitNewOfferActionPerformed
		newFromSelectedBilling(1);
	}//GEN-LAST:event_mitNewOfferActionPerformed

	private void mitNewOrderActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_mitNewOrderActionPerformed
		newFromSelectedBilling(2);
	}//GEN-LAST:event_mitNewOrderActionPerformed

	private void mitNewDeliveryNoteActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_mitNewDeliveryNoteActionPerformed
		newFromSelectedBilling(3);
	}//GEN-LAST:event_mitNewDeliveryNoteActionPerformed

	private void mitNewInvoiceActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_mitNewInvoiceActionPerformed
		newFromSelectedBilling(4);
	}//GEN-LAST:event_mitNewInvoiceActionPerformed

	private void mitNewInvoiceCorrectionActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_mitNewInvoiceCorrectionActionPerformed
		newFromSelectedBilling(5);
	}//GEN-LAST:event_mitNewInvoiceCorrectionActionPerformed

	private void mitNewReminderActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_mitNewReminderActionPerformed
		newFromSelectedBilling(6);
	}//GEN-LAST:event_mitNewReminderActionPerformed

	private void mitNewCreditActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_mitNewCreditActionPerformed
		newFromSelectedBilling(7);
	}//GEN-LAST:event_mitNewCreditActionPerformed

	/**
	 * Selection changes on the contact tree, including keyboard navigation, also refresh the
	 * billing filter.
	 */
	private void treContactValueChanged(javax.swing.event.TreeSelectionEvent evt) {//GEN-FIRST:event_treContactValueChanged
		selectContact();
	}//GEN-LAST:event_treContactValueChanged

	/**
	 * Reloads replace the model and can clear the selection, firing this event with nothing
	 * selected, so the null check stops the cast below.
	 */
	private void treBillingValueChanged(javax.swing.event.TreeSelectionEvent evt) {//GEN-FIRST:event_treBillingValueChanged
		if(treBilling.getLastSelectedPathComponent() == null){
			return;
		}
		Object selectionToTest = ((DefaultMutableTreeNode)treBilling.getLastSelectedPathComponent()).getUserObject();

		if(selectionToTest instanceof Billing){
			//Is Billing 
			setBtnAndMitEnabled(true);
		}else{
			//Is String
			setBtnAndMitEnabled(false);
		}

		// selectBilling repeats the Billing check and also fills beanBilling for the selected
		// billing.
		selectBilling();
	}//GEN-LAST:event_treBillingValueChanged

	/**
	 * Each status handler passes the id that refreshBillingTree maps to its node: 4 editing, 3
	 * sent, 1 open, 5 paid, 6 partly paid, 2 closed.
	 */
	private void mitStatusEditingActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_mitStatusEditingActionPerformed
		changeStatusOfSelectedBillingTo(4);
	}//GEN-LAST:event_mitStatusEditingActionPerformed

	private void mitStatusSendActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_mitStatusSendActionPerformed
		changeStatusOfSelectedBillingTo(3);
	}//GEN-LAST:event_mitStatusSendActionPerformed

	private void mitStatusOpenActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_mitStatusOpenActionPerformed
		changeStatusOfSelectedBillingTo(1);
	}//GEN-LAST:event_mitStatusOpenActionPerformed

	private void mitStatusPayedActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_mitStatusPayedActionPerformed
		changeStatusOfSelectedBillingTo(5);
	}//GEN-LAST:event_mitStatusPayedActionPerformed

	private void mitStatusPartialPayedActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_mitStatusPartialPayedActionPerformed
		changeStatusOfSelectedBillingTo(6);
	}//GEN-LAST:event_mitStatusPartialPayedActionPerformed

	private void mitStatusClosedActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_mitStatusClosedActionPerformed
		changeStatusOfSelectedBillingTo(2);
	}//GEN-LAST:event_mitStatusClosedActionPerformed

	/**
	 * Both the popup entry and btnPayments open the payments list.
	 */
	private void mitShowPaymentsActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_mitShowPaymentsActionPerformed
		showPaymentsOfSelectedBilling();
	}//GEN-LAST:event_mitShowPaymentsActionPerformed

	private void mitCreatePaymentActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_mitCreatePaymentActionPerformed
		createPaymentForSelectedBilling();
	}//GEN-LAST:event_mitCreatePaymentActionPerformed

	private void btnPaymentsActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnPaymentsActionPerformed
		showPaymentsOfSelectedBilling();
	}//GEN-LAST:event_btnPaymentsActionPerformed

	/**
	 * Item events fire for deselection too; only SELECTED with the block flag down switches types,
	 * by replacing the content with a new menu and a new overview for the chosen id.
	 */
	private void cbxBillingTypeItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_cbxBillingTypeItemStateChanged
		if(!blockCbxChangeEvents&&evt.getStateChange() == ItemEvent.SELECTED){
			// The cast holds for every entry, as the "Alle" entry is itself a BillingType with id
			// -1.
			billingTypeID = ((BillingType)cbxBillingType.getSelectedItem()).getId();
			Contentloader.setContent(new pnlOrderMenu(billingTypeID), new pnlOrderOverview(billingTypeID));
		}
	}//GEN-LAST:event_cbxBillingTypeItemStateChanged

	/**
	 * Copies the selected billing into type 8, the "Neuer Regiebericht" entry.
	 */
	private void mitNewForceAccountActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_mitNewForceAccountActionPerformed
		newFromSelectedBilling(8);
	}//GEN-LAST:event_mitNewForceAccountActionPerformed

	/**
	 * Copies the selected billing into type 11, the "Neue Schlussrechnung" entry.
	 */
	private void mitNewFinalActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_mitNewFinalActionPerformed
		newFromSelectedBilling(11);
	}//GEN-LAST:event_mitNewFinalActionPerformed

	/**
	 * Copies the selected billing into type 10, the "Neue Abschlagsrechnung" entry.
	 */
	private void mitNewInstallementActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_mitNewInstallementActionPerformed
		newFromSelectedBilling(10);
	}//GEN-LAST:event_mitNewInstallementActionPerformed

	/**
	 * Copies the selected billing into type 9, the "Neue Bestellung" entry.
	 */
	private void mitNewBookingActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_mitNewBookingActionPerformed
		newFromSelectedBilling(9);
	}//GEN-LAST:event_mitNewBookingActionPerformed
	// Variables declaration//GEN-BEGIN:variables
	private de.bridalin.beans.beanBilling beanBilling;
	/**
	 * The controls below are created in initComponents and exist once the constructor has called
	 * it.
	 */
	private javax.swing.JButton btnDelete;
	private javax.swing.JButton btnEdit;
	private javax.swing.JButton btnPayments;
	private javax.swing.JComboBox<Object> cbxBillingType;
	private javax.swing.JLabel lblChangeBillingType;
	private javax.swing.JLabel lblHeader;
	private javax.swing.JMenu menNewFrom;
	private javax.swing.JMenu menSetStatus;
	private javax.swing.JMenuItem mitCreatePayment;
	private javax.swing.JMenuItem mitCreateReminder;
	private javax.swing.JMenuItem mitDelete;
	private javax.swing.JMenuItem mitEdit;
	private javax.swing.JMenuItem mitNewBooking;
	private javax.swing.JMenuItem mitNewCredit;
	private javax.swing.JMenuItem mitNewDeliveryNote;
	private javax.swing.JMenuItem mitNewFinal;
	private javax.swing.JMenuItem mitNewForceAccount;
	private javax.swing.JMenuItem mitNewInstallement;
	private javax.swing.JMenuItem mitNewInvoice;
	private javax.swing.JMenuItem mitNewInvoiceCorrection;
	private javax.swing.JMenuItem mitNewOffer;
	private javax.swing.JMenuItem mitNewOrder;
	private javax.swing.JMenuItem mitNewReminder;
	private javax.swing.JMenuItem mitShowPayments;
	private javax.swing.JMenuItem mitStatusClosed;
	private javax.swing.JMenuItem mitStatusEditing;
	private javax.swing.JMenuItem mitStatusOpen;
	private javax.swing.JMenuItem mitStatusPartialPayed;
	private javax.swing.JMenuItem mitStatusPayed;
	private javax.swing.JMenuItem mitStatusSend;
	private javax.swing.JPanel pnlSelectedBilling;
	private javax.swing.JPopupMenu pumBilling;
	private javax.swing.JScrollPane scpBilling;
	private javax.swing.JScrollPane scpContact;
	/**
	 * Its model is replaced on every refresh, so listeners go on the tree and not on a model.
	 */
	private javax.swing.JTree treBilling;
	/**
	 * Each node's user object is a String, a ContactType or a Contact, which decides how
	 * selectContact treats it.
	 */
	private javax.swing.JTree treContact;
	// End of variables declaration//GEN-END:variables
}
