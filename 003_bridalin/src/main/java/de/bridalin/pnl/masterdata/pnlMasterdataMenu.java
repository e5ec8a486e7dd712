/*
 * Shows the master-data menu as one column of left-aligned buttons, each of which swaps in a
 * matching pair of panels. Every handler builds a fresh menu panel and a fresh content panel and
 * passes both to Contentloader.setContent, so nothing is shared between clicks and the class keeps
 * no state of its own. The three contact buttons reuse pnlContactMenu and pnlContactOverview and
 * differ only in the integer they pass. initComponents runs once from the constructor and creates
 * the buttons, wires their listeners and lays them out.
 */
package de.bridalin.pnl.masterdata;

import de.bridalin.faktura.Contentloader;
import de.bridalin.pnl.article.pnlArticleList;
import de.bridalin.pnl.article.pnlArticleMenu;
import de.bridalin.pnl.bank.pnlBankList;
import de.bridalin.pnl.bank.pnlBankMenu;
import de.bridalin.pnl.contact.pnlContactMenu;
import de.bridalin.pnl.contact.pnlContactOverview;
import de.bridalin.pnl.employee.pnlEmployeeMenu;
import de.bridalin.pnl.employee.pnlEmployeeOverview;
import de.bridalin.pnl.printmodel.pnlPrintmodelManagement;
import de.bridalin.pnl.printmodel.pnlPrintmodelMenu;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingConstants;

/*
 | Class:		pnlMasterdataMenu
 | Aufgabe:		Auswahl zu den Stammdaten
*/

public class pnlMasterdataMenu extends JPanel {

	/**
	 * All setup happens in initComponents, and the button fields stay null until it has run, so
	 * any code added here that touches a button must come after this call.
	 */
	public pnlMasterdataMenu() {
		initComponents();
	}
	
	@SuppressWarnings("unused")
	private void btnContactActionPerformed(ActionEvent evt) {
		// The same contactType value goes to both the menu and the overview so the two panels work
		// on one contact type; this button passes 2, the supplier button 3 and the own-company
		// button 1.
		int contactType = 2;
								
		Contentloader.setContent(new pnlContactMenu(contactType), new pnlContactOverview(contactType));
	}
	

	@SuppressWarnings("unused")
	private void btnEmployeeActionPerformed(ActionEvent evt) {
		// Unlike the contact buttons, the employee, article, bank and print-template handlers pass
		// no type argument; each builds its own fixed menu and list pair.
		Contentloader.setContent(new pnlEmployeeMenu(), new pnlEmployeeOverview());
	}
		

	@SuppressWarnings("unused")
	private void btnArticleActionPerformed(ActionEvent evt) {
		Contentloader.setContent(new pnlArticleMenu(), new pnlArticleList());
		
	}
	
	@SuppressWarnings("unused")
	private void btnSupplierActionPerformed(ActionEvent evt) {
		int contactType = 3;
		
		Contentloader.setContent(new pnlContactMenu(contactType), new pnlContactOverview(contactType));
	}
	
	@SuppressWarnings("unused")
	private void btnOwnCompanyActionPerformed(ActionEvent evt) {
		int contactType = 1;
		
		Contentloader.setContent(new pnlContactMenu(contactType), new pnlContactOverview(contactType));
	}
	
	@SuppressWarnings("unused")
	private void btnBankActionPerformed(ActionEvent evt) {
		Contentloader.setContent(new pnlBankMenu(), new pnlBankList());
	}
		
	private void btnPrintmodelActionPerformed(ActionEvent evt) {
		Contentloader.setContent(new pnlPrintmodelMenu(), new pnlPrintmodelManagement());
	}

	/**
	 * Creates the seven buttons, gives each its label and left-aligned text, and sends each click
	 * through an anonymous listener to its private handler; the order of creation here is not the
	 * order in which the layout stacks them.
	 */
	private void initComponents() {

		btnContact = new JButton();
		btnEmployee = new JButton();
		btnArticle = new JButton();
		btnSupplier = new JButton();
		btnOwnCompany = new JButton();
		btnBank = new JButton();
		btnPrintmodel = new JButton();

		btnContact.setText("Kunden");
		btnContact.setHorizontalAlignment(SwingConstants.LEFT);
		btnContact.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				btnContactActionPerformed(evt);
			}
		});

		btnEmployee.setText("Ansprechpartner");
		btnEmployee.setHorizontalAlignment(SwingConstants.LEFT);
		btnEmployee.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				btnEmployeeActionPerformed(evt);
			}
		});

		btnArticle.setText("Artikel");
		btnArticle.setHorizontalAlignment(SwingConstants.LEFT);
		btnArticle.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				btnArticleActionPerformed(evt);
			}
		});

		btnSupplier.setText("Lieferanten");
		btnSupplier.setHorizontalAlignment(SwingConstants.LEFT);
		btnSupplier.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				btnSupplierActionPerformed(evt);
			}
		});

		btnOwnCompany.setText("Eigene Firma");
		btnOwnCompany.setHorizontalAlignment(SwingConstants.LEFT);
		btnOwnCompany.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				btnOwnCompanyActionPerformed(evt);
			}
		});

		btnBank.setText("Banken");
		btnBank.setHorizontalAlignment(SwingConstants.LEFT);
		btnBank.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				btnBankActionPerformed(evt);
			}
		});

		btnPrintmodel.setText("Druckvorlagen");
		btnPrintmodel.setHorizontalAlignment(SwingConstants.LEFT);
		btnPrintmodel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				btnPrintmodelActionPerformed(evt);
			}
		});

		GroupLayout layout = new GroupLayout(this);
		this.setLayout(layout);
		// Horizontally all buttons share one leading-aligned column between container gaps and
		// stretch up to Short.MAX_VALUE, so they fill the panel width; btnEmployee's preferred
		// width of 117 gives the column a preferred width of at least 117.
		layout.setHorizontalGroup(
			layout.createParallelGroup(Alignment.LEADING)
				.addGroup(layout.createSequentialGroup()
					.addContainerGap()
					.addGroup(layout.createParallelGroup(Alignment.LEADING)
						.addComponent(btnContact, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
						.addComponent(btnEmployee, GroupLayout.DEFAULT_SIZE, 117, Short.MAX_VALUE)
						.addComponent(btnArticle, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
						.addComponent(btnSupplier, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
						.addComponent(btnOwnCompany, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
						.addComponent(btnBank, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
						.addComponent(btnPrintmodel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
					.addContainerGap())
		);
		// Vertically the buttons form three groups, Ansprechpartner/Artikel/Banken, then Eigene
		// Firma/Kunden/Lieferanten, then Druckvorlagen, with a fixed 43-pixel gap before each
		// group; the bottom gap prefers 245 and can grow, so extra height ends up below the
		// buttons.
		layout.setVerticalGroup(
			layout.createParallelGroup(Alignment.LEADING)
				.addGroup(layout.createSequentialGroup()
					.addGap(43, 43, 43)
					.addComponent(btnEmployee)
					.addPreferredGap(ComponentPlacement.RELATED)
					.addComponent(btnArticle)
					.addPreferredGap(ComponentPlacement.RELATED)
					.addComponent(btnBank)
					.addGap(43, 43, 43)
					.addComponent(btnOwnCompany)
					.addPreferredGap(ComponentPlacement.RELATED)
					.addComponent(btnContact)
					.addPreferredGap(ComponentPlacement.RELATED)
					.addComponent(btnSupplier)
					.addGap(43, 43, 43)
					.addComponent(btnPrintmodel)
					.addContainerGap(245, Short.MAX_VALUE))
		);
	}
	// Variables declaration - do not modify 
	private JButton btnArticle;
	private JButton btnBank;
	private JButton btnContact;
	private JButton btnEmployee;
	private JButton btnOwnCompany;
	private JButton btnPrintmodel;
	private JButton btnSupplier;
	// End of variables declaration
}
