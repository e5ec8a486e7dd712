/*
 * Lets the user pick one billing document from two linked trees: contacts grouped under their
 * contact types on the left, and the billings of the chosen contact grouped under billing types on
 * the right. Selecting a contact reloads the billing tree for that contact and keeps its expanded
 * groups open. Typing in the search field rebuilds both trees from the lists already in memory,
 * keeping only matching entries. Choosing a billing with the OK button or a double click stores it
 * in lastSelection and disposes the dialog, so a caller reads getLastSelection once the modal
 * dialog returns; cancel or close never set it.
 */
package de.bridalin.dlg.billing;

import de.bridalin.data.billing.Billing;
import de.bridalin.data.billing.BillingDAO;
import de.bridalin.data.billing.BillingType;
import de.bridalin.data.billing.BillingTypeDAO;
import de.bridalin.data.contact.Contact;
import de.bridalin.data.contact.ContactDAO;
import de.bridalin.data.contact.ContactType;
import de.bridalin.data.contact.ContactTypeDAO;
import de.bridalin.data.settings.SettingDAO;
import de.bridalin.general.EditingPopupMenu;
import de.bridalin.general.GeneralFunctions;
import de.bridalin.settings.Constants;
import de.bridalin.util.RFEUtil;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Enumeration;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.WindowConstants;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

public class dlgSearchContactAndBillingByType extends javax.swing.JDialog {

	public static final String WINDOW_TITLE = "Dokumenten Suche";

	/**
	 * Contact whose billings fill the right tree; null until a Contact node is selected, and
	 * passed to BillingDAO.getBillingList as it stands.
	 */
	private Contact currentContact = null;
	/**
	 * The billing chosen by the user, read by the caller through getLastSelection; only
	 * selectBilling and setLastSelection write it.
	 */
	private Billing lastSelection = null;
	/**
	 * These lists are filled when a tree is built, and the search methods filter them in memory
	 * instead of querying the DAOs again, so billingList holds the billings loaded for
	 * currentContact at the last rebuild.
	 */
	private ArrayList<Billing> billingList = null;
	private ArrayList<BillingType> billingTypeList = null;
	private ArrayList<Contact> contactList = null;
	private ArrayList<ContactType> contactTypeList = null;

	private JButton btnCancel;
	private JButton btnOK;
	private EditingPopupMenu editingPopupMenu;
	private JScrollPane scpBilling;
	private JScrollPane scpContact;
	private JTree treBilling;
	private JTree treContact;
	private JTextField txtSearchContact;

	/**
	 * Creates new form dlgSearchContactAndBillingByType
	 */
	public dlgSearchContactAndBillingByType(java.awt.Frame parent, boolean modal) {
		super(parent, modal);

		// Order matters: the components must exist before setAlternativeIcons swaps button icons
		// and initTrees installs tree models, and pack in initComponents must have sized the
		// dialog before getWidth and getHeight are used for centering.
		initComponents();
		setAlternativeIcons();
		initTrees();

		setTitle("OptiPreis-Faktura :: Dokumenten Suche");
		setIconImage(Constants.APP_ICON);
		setLocation(RFEUtil.getCenteringPosition(getWidth(), getHeight()));
		setResizable(false);
	}

	private void setAlternativeIcons() {
		// When the icons setting is "blue", the OK and Cancel icons set in initComponents are
		// replaced by the alternative set.
		if (SettingDAO.getIcons().getValue().equals("blue")) {
			btnOK.setIcon(new ImageIcon(getClass().getResource("/de/bridalin/icons/alternative/ok_16.png")));
			btnCancel.setIcon(new ImageIcon(getClass().getResource("/de/bridalin/icons/alternative/cancel_16.png")));
		}
	}

	private void initTrees() {
		initContactTree();
		initBillingTree();
	}

	private void initContactTree() {
		// Both lists stay in fields so searchListContact can rebuild the tree from them without
		// reloading.
		contactList = ContactDAO.getContactList();
		contactTypeList = ContactTypeDAO.getContactTypeList();

		// define generic root node
		DefaultMutableTreeNode root = new DefaultMutableTreeNode("Kontakte");

		// define contacttypes as children
		DefaultMutableTreeNode[] cTypeNode = new DefaultMutableTreeNode[contactTypeList.size()];
		// One node per contact type in list order, so array index i holds the type at list
		// position i.
		for (int i = 0; i < cTypeNode.length; i++) {
			cTypeNode[i] = new DefaultMutableTreeNode(contactTypeList.get(i));
			root.add(cTypeNode[i]);
		}

		// define all contacts as children of ContactType nodes
		for (Contact contact : contactList) {
			// Places each contact by its type ID minus one, which expects type IDs to run from 1
			// in the same order as the type list; a contact with type 3 goes under the third type
			// node, and an ID of 0 or above the list size throws ArrayIndexOutOfBoundsException.
			cTypeNode[contact.getContacttype() - 1].add(new DefaultMutableTreeNode(contact));
		}

		// add treemodel
		DefaultTreeModel treeModel = new DefaultTreeModel(root);
		treContact.setModel(treeModel);
		treContact.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
		// The root label is hidden, so the type nodes appear as top-level entries, each with its
		// own expand handle.
		treContact.setRootVisible(false);
		treContact.setShowsRootHandles(true);
		treContact.setVisibleRowCount(-1);
	}

	private void initBillingTree() {
		// At construction currentContact is still null; a null result becomes an empty list so the
		// loops below and the billing search never iterate over null.
		billingList = BillingDAO.getBillingList(currentContact);
		if (billingList == null)
			billingList = new ArrayList<Billing>();

		billingTypeList = BillingTypeDAO.getBillingTypeList();

		// define generic root node
		DefaultMutableTreeNode root = new DefaultMutableTreeNode("Aufträge");

		// define billingtypes as children
		DefaultMutableTreeNode[] cTypeNode = new DefaultMutableTreeNode[billingTypeList.size()];
		for (int i = 0; i < cTypeNode.length; i++) {
			cTypeNode[i] = new DefaultMutableTreeNode(billingTypeList.get(i));
			root.add(cTypeNode[i]);
		}

		// define all billings as children of BillingType nodes
		for (Billing billing : billingList) {
			// Same placement rule as the contact tree: billing type ID n lands under the n-th type
			// node, so IDs must run from 1 in list order.
			cTypeNode[billing.getBillingTypeID() - 1].add(new DefaultMutableTreeNode(billing));
		}

		// add treemodel
		DefaultTreeModel treeModel = new DefaultTreeModel(root);
		treBilling.setModel(treeModel);
		treBilling.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
		treBilling.setRootVisible(false);
		treBilling.setShowsRootHandles(true);
		treBilling.setVisibleRowCount(-1);
	}

	private void resetBillingTree() {
		// Captures which paths are open before the model is replaced and reapplies them
		// afterwards, so switching between contacts keeps the same billing type groups expanded.
		Enumeration<TreePath> expansionStates = GeneralFunctions.saveExpansionState(treBilling);
		initBillingTree();
		GeneralFunctions.loadExpansionState(treBilling, expansionStates);
	}

	/**
	 * Rebuilds both trees from the search field text; called after every key release in that
	 * field.
	 */
	public void searchList() {
		searchListContact();
		searchListBilling();
	}

	private void searchListContact() {
		// define generic root node
		DefaultMutableTreeNode root = new DefaultMutableTreeNode("Kontakte");

		// define contacttypes as children
		DefaultMutableTreeNode[] children = new DefaultMutableTreeNode[contactTypeList.size()];
		// Lower-casing both the query and the compared text makes the match case-insensitive; an
		// empty field matches every contact because every string contains the empty string.
		String search = txtSearchContact.getText().toLowerCase();

		// define contacttypes as children
		for (int i = 0; i < children.length; i++) {
			children[i] = new DefaultMutableTreeNode(contactTypeList.get(i));
			root.add(children[i]);
		}

		for (Contact contact : contactList) {
			// Only the company name is searched, so typing part of a company name in any case
			// keeps that contact under its type.
			if (contact.getCompany().toLowerCase().contains(search)) {
				children[contact.getContacttype() - 1].add(new DefaultMutableTreeNode(contact));
			}
		}

		DefaultTreeModel treeModel = new DefaultTreeModel(root);
		treContact.setModel(treeModel);

		// Every type node is expanded so matches are visible at once, including type nodes the
		// filter left empty.
		for (DefaultMutableTreeNode element : children) {
			treContact.expandPath(new TreePath(element.getPath()));
		}
	}

	private void searchListBilling() {
		// define generic root node
		DefaultMutableTreeNode root = new DefaultMutableTreeNode("Aufträge");

		// define billingtypes as children
		DefaultMutableTreeNode[] cTypeNode = new DefaultMutableTreeNode[billingTypeList.size()];
		// Uses the same field as the contact search, so one query filters both trees together;
		// only billings already loaded for the current contact can match.
		String search = txtSearchContact.getText().toLowerCase();

		// define billingtypes as children
		for (int i = 0; i < cTypeNode.length; i++) {
			cTypeNode[i] = new DefaultMutableTreeNode(billingTypeList.get(i));
			root.add(cTypeNode[i]);
		}

		// define all billings as children of BillingType nodes
		for (Billing billing : billingList) {
			// A billing matches if the query occurs in its identifier, its description or its date
			// as formatted by GeneralFunctions.formatDateToString, so typing part of a date also
			// filters.
			if (billing.getIdentifer().toLowerCase().contains(search)
					|| billing.getDescription().toLowerCase().contains(search)
					|| GeneralFunctions.formatDateToString(billing.getDate()).toLowerCase().contains(search)) {
				cTypeNode[billing.getBillingTypeID() - 1].add(new DefaultMutableTreeNode(billing));
			}
		}

		// add treemodel
		DefaultTreeModel treeModel = new DefaultTreeModel(root);
		treBilling.setModel(treeModel);

		// expand all typenodes
		for (DefaultMutableTreeNode element : cTypeNode) {
			treBilling.expandPath(new TreePath(element.getPath()));
		}
	}

	public Billing getLastSelection() {
		return lastSelection;
	}

	public void setLastSelection(Billing lastSelection) {
		this.lastSelection = lastSelection;
	}

	private void selectContact() {
		// getfirstSelectedElement
		DefaultMutableTreeNode node = (DefaultMutableTreeNode) treContact.getLastSelectedPathComponent();

		// No node is selected; the billing tree is left as it is.
		if (node == null)
			return;

		Object selectionToTest = node.getUserObject();

		// Selecting a contact type node leaves currentContact unchanged, but the billing tree is
		// still reloaded below for the previously chosen contact.
		if (selectionToTest instanceof Contact) {
			currentContact = (Contact) selectionToTest;
		}

		resetBillingTree();
	}

	private void selectBilling(boolean showErrorMessage) {
		// getfirstSelectedElement
		DefaultMutableTreeNode node = (DefaultMutableTreeNode) treBilling.getLastSelectedPathComponent();

		// With no node selected this returns silently even when called from the OK button, so the
		// hint below appears only when a billing type node is selected.
		if (node == null)
			return;

		Object selectionToTest = node.getUserObject();

		// Only nodes carrying a Billing close the dialog; lastSelection is set before dispose so
		// the caller can read it once the modal dialog returns.
		if (selectionToTest instanceof Billing) {
			lastSelection = (Billing) selectionToTest;
			dispose();
		} else if (showErrorMessage) {
			// The OK button passes true and shows this hint; a double click passes false, so
			// double-clicking a type node only expands or collapses it through the tree's own
			// handling.
			JOptionPane.showMessageDialog(null, "Ein Auftrag muss vorher ausgewählt werden.", "Hinweis",
					JOptionPane.INFORMATION_MESSAGE);
		}
	}

	/** This method is called from within the constructor to initialize the form. */
	private void initComponents() {
		editingPopupMenu = new EditingPopupMenu();
		btnOK = new JButton();
		btnCancel = new JButton();
		scpBilling = new JScrollPane();
		treBilling = new JTree();
		txtSearchContact = new JTextField();
		scpContact = new JScrollPane();
		treContact = new JTree();

		// Closing through the window frame disposes the dialog without touching lastSelection.
		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

		btnOK.setIcon(new ImageIcon(getClass().getResource("/toolbarButtonGraphics/general/Import16.gif")));
		btnOK.setText("Auswählen");
		btnOK.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				btnOKActionPerformed(evt);
			}
		});

		btnCancel.setIcon(new ImageIcon(getClass().getResource("/de/bridalin/icons/cancel16.png")));
		btnCancel.setText("Abbrechen");
		btnCancel.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				btnCancelActionPerformed(evt);
			}
		});

		treBilling.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent evt) {
				treBillingMouseClicked(evt);
			}
		});
		scpBilling.setViewportView(treBilling);

		// Placeholder text, removed when the field first gains focus.
		txtSearchContact.setText("Suchen...");
		txtSearchContact.setComponentPopupMenu(editingPopupMenu);
		txtSearchContact.addFocusListener(new FocusAdapter() {
			@Override
			public void focusGained(FocusEvent evt) {
				txtSearchContactFocusGained(evt);
			}
		});
		// Filtering runs on key release, after the typed character is already part of the field
		// text.
		txtSearchContact.addKeyListener(new KeyAdapter() {
			@Override
			public void keyReleased(KeyEvent evt) {
				txtSearchContactKeyReleased(evt);
			}
		});

		// Any selection change, by mouse or keyboard, drives the billing tree through
		// selectContact.
		treContact.addTreeSelectionListener(new TreeSelectionListener() {
			@Override
			public void valueChanged(TreeSelectionEvent evt) {
				treContactValueChanged(evt);
			}
		});
		scpContact.setViewportView(treContact);

		GroupLayout layout = new GroupLayout(getContentPane());
		getContentPane().setLayout(layout);
		// Contact tree and billing tree sit side by side at preferred widths of 251 and 318, with
		// the search field and both buttons stacked in a third column that may stretch.
		layout.setHorizontalGroup(
		        layout.createParallelGroup(Alignment.LEADING).addGroup(layout.createSequentialGroup().addContainerGap()
		                .addComponent(scpContact, GroupLayout.PREFERRED_SIZE, 251, GroupLayout.PREFERRED_SIZE)
		                .addPreferredGap(ComponentPlacement.RELATED)
		                .addComponent(scpBilling, GroupLayout.PREFERRED_SIZE, 318, GroupLayout.PREFERRED_SIZE)
		                .addPreferredGap(ComponentPlacement.RELATED)
		                .addGroup(layout.createParallelGroup(Alignment.LEADING)
		                        .addComponent(btnOK, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
		                        .addComponent(txtSearchContact, GroupLayout.DEFAULT_SIZE, 134, Short.MAX_VALUE)
		                        .addComponent(btnCancel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
		                .addContainerGap()));
		layout.setVerticalGroup(layout.createParallelGroup(Alignment.LEADING).addGroup(
		        layout.createSequentialGroup().addContainerGap()
		                .addGroup(layout.createParallelGroup(Alignment.LEADING)
		                        .addComponent(scpBilling, GroupLayout.DEFAULT_SIZE, 328, Short.MAX_VALUE)
		                        .addGroup(layout.createSequentialGroup()
		                                .addComponent(txtSearchContact, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
		                                        GroupLayout.PREFERRED_SIZE)
		                                .addPreferredGap(ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
		                                .addComponent(btnOK).addGap(5, 5, 5).addComponent(btnCancel))
		                        .addComponent(scpContact, GroupLayout.DEFAULT_SIZE, 328, Short.MAX_VALUE))
		                .addContainerGap()));

		pack();
	}

	private void btnCancelActionPerformed(ActionEvent evt) {
		// Closes without setting lastSelection, so getLastSelection keeps whatever it held before.
		dispose();
	}

	private void btnOKActionPerformed(ActionEvent evt) {
		selectBilling(true);
	}

	private void treBillingMouseClicked(MouseEvent evt) {
		// bei einem Doppelklick wird immer dieses Event erzeugt,
		// es muss also zusätzlich noch dieses Event erfasst werden
		if ((evt.getClickCount() == 2) && !evt.isConsumed())
			selectBilling(false);
	}

	private void txtSearchContactFocusGained(FocusEvent evt) {
		// Clears the field on every focus gain, removing the placeholder but also any earlier
		// query; the trees keep their last filter until the next key release.
		txtSearchContact.setText("");
	}

	/**
	 * Any released key, including arrows or Shift, triggers a full rebuild of both trees.
	 */
	private void txtSearchContactKeyReleased(KeyEvent evt) {
		// search list when a key was released
		searchList();
	}

	private void treContactValueChanged(TreeSelectionEvent evt) {
		selectContact();
	}

}
