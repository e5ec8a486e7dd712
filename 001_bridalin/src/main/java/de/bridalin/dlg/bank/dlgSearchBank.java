/*
 * Shows a dialog that lists every bank from BankDAO in sorted order, lets the user narrow the list
 * by typing, and lets the user pick one bank. The constructor loads the full list into bankList,
 * which stays the unfiltered source. Each key release in the search field rebuilds the visible
 * list from bankList. Choosing with the OK button or a double-click stores the bank in
 * lastSelection and closes the dialog, so for a modal dialog a caller reads getLastSelection once
 * setVisible returns. The create button opens a bank-creation dialog and then reloads the list.
 */
package de.bridalin.dlg.bank;

import de.bridalin.data.bank.Bank;
import de.bridalin.data.bank.BankDAO;
import de.bridalin.data.settings.SettingDAO;
import de.bridalin.general.EditingPopupMenu;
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
import java.util.Collections;
import java.util.Vector;

import javax.swing.AbstractListModel;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.ListSelectionModel;
import javax.swing.WindowConstants;

public class dlgSearchBank extends javax.swing.JDialog 
{
	public static final String WINDOW_TITLE = "Banken Suche";

	/**
	 * Result of the dialog; it stays null when the dialog is closed by cancel or the window close
	 * button, and the OK button also sets it to null when no row is selected.
	 */
	private Bank lastSelection = null;
	/**
	 * Full sorted list from the DAO; searchList filters a copy into the view and never changes
	 * this list, so clearing the search can bring back every entry.
	 */
	private ArrayList<Bank> bankList = null;
	
	public dlgSearchBank(java.awt.Frame parent, boolean modal) 
	{
		super(parent, modal);
		// Components must exist before initList fills lstEmployee, and the pack call at the end of
		// initComponents must run before the size is read for centring below.
		initComponents();
		
		initList();
		
		setTitle("SigmaFaktura :: " + WINDOW_TITLE);
		setIconImage(Constants.APP_ICON);
		setLocation(RFEUtil.getCenteringPosition(getWidth(), getHeight()));
		setResizable(false);
	}

	private void setAlternativeIcons()
	{
		if(SettingDAO.getIcons().getValue().equals("blue"))
		{
			btnOK.setIcon(new ImageIcon(getClass().getResource("/de/bridalin/icons/alternative/ok_16.png")));
			btnCancel.setIcon(new ImageIcon(getClass().getResource("/de/bridalin/icons/alternative/cancel_16.png")));
			btnNew.setIcon(new ImageIcon(getClass().getResource("/de/bridalin/icons/alternative/new_16.png")));
		}
	}
	
	public void initList()
	{
		// Replaces any filtered view with the full list, so after a reload every bank is shown
		// even if the search field still holds text.
		initAndSortEmployeeList();
		lstEmployee.setListData(bankList.toArray());
	}
	
	private void initAndSortEmployeeList()
	{
		bankList = BankDAO.getBankList();
		// Ordering comes from Bank's own compareTo; search results keep this order because they
		// are filtered in sequence.
		Collections.sort(bankList);
	}
	
	public void searchList()
	{
		lstEmployee.removeAll();
		// Matching is a case-insensitive substring test; an empty search text matches every bank
		// because contains("") is true.
		String search = txtSearchEmployee.getText().toLowerCase();

		Vector<Bank> data = new Vector<Bank>();
		for(Bank bank : bankList)
		{
			// A bank is kept if the text occurs in any of getName, getBcn or getBic, so all three
			// must return non-null strings.
			if(bank.getName().toLowerCase().contains(search) ||
					bank.getBcn().toLowerCase().contains(search) ||
					bank.getBic().toLowerCase().contains(search))
			{
				data.add(bank);
			}
		}
		lstEmployee.setListData(data);
	}

	//<editor-fold defaultstate="collapsed" desc=" Getter &amp; Setter ">
	public Bank getLastSelection() 
	{
		return lastSelection;
	}
	
	public void setLastSelection(Bank lastSelection) 
	{
		this.lastSelection = lastSelection;
	}
	//</editor-fold>
	
	private void initComponents() {

		editingPopupMenu = new EditingPopupMenu();
		jScrollPane1 = new JScrollPane();
		lstEmployee = new JList<>();
		txtSearchEmployee = new JTextField();
		btnOK = new JButton();
		btnCancel = new JButton();
		btnNew = new JButton();

		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

		// Placeholder model with a single loading entry; the constructor's initList replaces it
		// before the dialog is shown.
		lstEmployee.setModel(new AbstractListModel() {
			String[] strings = { "Lade..." };
			@Override
			public int getSize() {
				return strings.length;
			}
			public Object getElementAt(int i) {
				return strings[i];
			}
		});
		lstEmployee.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		lstEmployee.setVisibleRowCount(-1);
		lstEmployee.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent evt) {
				lstEmployeeMouseClicked(evt);
			}
		});
		jScrollPane1.setViewportView(lstEmployee);

		// Hint text, which txtSearchEmployeeFocusGained clears.
		txtSearchEmployee.setText("Suchen...");
		txtSearchEmployee.setComponentPopupMenu(editingPopupMenu);
		txtSearchEmployee.addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent evt) {
				txtSearchEmployeeFocusGained(evt);
			}
		});
		// Filtering runs on every key release, including non-printing keys such as arrows, so the
		// list always follows the current field text.
		txtSearchEmployee.addKeyListener(new KeyAdapter() {
			public void keyReleased(KeyEvent evt) {
				txtSearchEmployeeKeyReleased(evt);
			}
		});

		btnOK.setIcon(new ImageIcon("./images/icons/blue/import.png"));
		btnOK.setText("Auswählen");
		btnOK.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				btnOKActionPerformed(evt);
			}
		});

		btnCancel.setIcon(new ImageIcon("./images/icons/blue/abbrechen.png"));
		btnCancel.setText("Abbrechen");
		btnCancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				btnCancelActionPerformed(evt);
			}
		});

		btnNew.setIcon(new ImageIcon("./images/icons/blue/neu.png"));
		btnNew.setText("Neu erstellen");
		btnNew.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				btnNewActionPerformed(evt);
			}
		});

		GroupLayout layout = new GroupLayout(getContentPane());
		getContentPane().setLayout(layout);
		layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(layout.createSequentialGroup()
						.addContainerGap()
						.addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 251, GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
								.addComponent(txtSearchEmployee)
								.addComponent(btnOK, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
								.addComponent(btnCancel, GroupLayout.DEFAULT_SIZE, 123, Short.MAX_VALUE)
								.addComponent(btnNew, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
						.addContainerGap()));
		layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(layout.createSequentialGroup()
						.addContainerGap()
						.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
								.addGroup(layout.createSequentialGroup()
										.addComponent(txtSearchEmployee, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
										.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
										.addComponent(btnOK)
										.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(btnCancel)
										.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(btnNew))
								.addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 328, Short.MAX_VALUE))
						.addContainerGap()));
		pack();
	}

	private void btnCancelActionPerformed(ActionEvent evt) {
		dispose();
	}

	private void btnOKActionPerformed(ActionEvent evt) {
		// With no selection this stores null and still closes, so callers must handle a null
		// result.
		setLastSelection((Bank) lstEmployee.getSelectedValue());
		dispose();
	}

	private void txtSearchEmployeeFocusGained(FocusEvent evt) {
		// Clears on every focus gain, not only the first; a typed search is discarded while the
		// list keeps its last filtered content until the next key release.
		txtSearchEmployee.setText("");
	}

	private void txtSearchEmployeeKeyReleased(KeyEvent evt) {
		searchList();
	}

	private void lstEmployeeMouseClicked(MouseEvent evt) {
		// Checking and then consuming the event lets a double-click be handled once; single clicks
		// only change the selection.
		if(evt.getClickCount() == 2 && !evt.isConsumed())
		{
			evt.consume();
			setLastSelection((Bank) lstEmployee.getSelectedValue());
			// A double-click on empty space leaves no selection, so the dialog stays open instead
			// of returning null.
			if(lastSelection != null)
			{
				dispose();
			}
		}
	}

	private void btnNewActionPerformed(ActionEvent evt) {
		// The creation dialog is modal, so setVisible blocks until it closes; initList then
		// reloads from the DAO to pick up banks added in the meantime.
		dlgCreateBank createBank = new dlgCreateBank(null, true);
		createBank.setVisible(true);
		initList();
	}

	private EditingPopupMenu editingPopupMenu;
	private JButton btnCancel;
	private JButton btnNew;
	private JButton btnOK;
	private JScrollPane jScrollPane1;
	private JList lstEmployee;
	private JTextField txtSearchEmployee;

}
