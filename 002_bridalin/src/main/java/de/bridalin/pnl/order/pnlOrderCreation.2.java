package de.bridalin.pnl.order;

import de.bridalin.data.billing.BillingDiscount;
import de.bridalin.data.billing.BillingDiscountDAO;
import de.bridalin.data.billing.BillingPosition;
import de.bridalin.data.billing.BillingType;
import de.bridalin.data.billing.BillingTypeDAO;
import de.bridalin.data.maturity.Maturity;
import de.bridalin.data.maturity.MaturityDAO;
import de.bridalin.data.settings.DiscounttableColumns;
import de.bridalin.data.settings.PositiontableColumns;
import de.bridalin.data.settings.SettingDAO;
import de.bridalin.data.status.Status;
import de.bridalin.data.status.StatusDAO;
import de.bridalin.data.termsofpayment.TermsOfPayment;
import de.bridalin.data.termsofpayment.TermsOfPaymentDAO;
import de.bridalin.faktura.Contentloader;
import de.bridalin.faktura.faktura_root;
import de.bridalin.general.ButtonColumn;
import de.bridalin.general.GeneralFunctions;
import de.bridalin.util.MessageBox;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Collections;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.DefaultCellEditor;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class pnlOrderCreation extends JPanel {

	private Boolean staticMode = false;
	private ArrayList<BillingPosition> currentPositions = new ArrayList<>();
	private ArrayList<BillingDiscount> currentDiscounts = new ArrayList<>();

	private ArrayList<Status> statusList = null;
	private ArrayList<TermsOfPayment> termsOfPaymentList = null;
	private ArrayList<Maturity> maturityList = null;
	private ArrayList<BillingType> billingTypeList = null;

	private int editPositionRow = -1;

	
	private void initListAndCbxStatus() {
		statusList = StatusDAO.getStatusList();
		cbxStatus.setModel(new DefaultComboBoxModel<>(statusList.toArray()));
		cbxStatus.setSelectedItem(findStatusById(4));
	}

	private void initListAndCbxTermsOfPayment() {
		termsOfPaymentList = TermsOfPaymentDAO.getAllTermsOfPayment();
		Collections.sort(termsOfPaymentList);
		cbxTermsOfPayment.setModel(new DefaultComboBoxModel<>(termsOfPaymentList.toArray()));
	}

	private void initListAndCbxMaturity() {
		maturityList = MaturityDAO.getAllMaturities();
		Collections.sort(maturityList);
		cbxMaturity.setModel(new DefaultComboBoxModel<>(maturityList.toArray()));
	}

	private void initListAndCbxBillingType() {
		billingTypeList = BillingTypeDAO.getBillingTypeList();
		cbxBillingType.setModel(new DefaultComboBoxModel<>(billingTypeList.toArray()));
	}
	
	private void initLanguageCombobox() {
		cboPrintLanguage.removeAllItems();
		cboPrintLanguage.setModel(new DefaultComboBoxModel<String>(faktura_root.billingPrintTranslator.getAvailableLanguages().toArray(new String[0])));
	}
	
	private void initCbxDiscountType() {
		String[] discountType = {"%",SettingDAO.getDefaultCurrency().getValue()};
		cbxBillingDiscountType.setModel(new DefaultComboBoxModel(discountType));
	}	
	
	private void initDiscounttable() {
		tblDiscounts.getTableHeader().setFont(tblDiscounts.getFont());
		final DefaultTableModel tableModel = new DefaultTableModel() {
			@Override
			public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
			    try {
					BillingDiscount pos = (BillingDiscount) getValueAt(rowIndex, 0);
					if (1==columnIndex) pos.setBilling_id(Long.parseLong(aValue.toString()));					
					else if (2==columnIndex) {
						double val = Double.parseDouble(aValue.toString().replace(',', '.'));
						pos.setDiscountvalue(val);
					}
					else if (3==columnIndex) pos.setDiscounttype(BillingDiscountDAO.discountTypeData.indexOf(aValue));
					else if (4==columnIndex) pos.setComment(aValue.toString());
					else if (5==columnIndex) pos.setDiscountvariant(BillingDiscountDAO.discountVariantData.indexOf(aValue));
					else if (6==columnIndex) pos.setPerposition((Boolean.parseBoolean(aValue.toString())));
					else if (7==columnIndex) pos.setDisplaycomment((Boolean.parseBoolean(aValue.toString())));
					else if (8==columnIndex) pos.setDisplaycomment((Boolean.parseBoolean(aValue.toString())));
				} catch (Exception e) {
					MessageBox.showMessage(tblDiscounts,"Ung\u00fcltiger Wert:"+aValue+"\n\rBitte korrigieren!","Warnung",JOptionPane.WARNING_MESSAGE);
				}
				saveDiscounts();
				refreshDiscounts(); 
			}
			@Override
			public boolean isCellEditable(int row, int column) {
				if (column>=1) return true;
				else return false;
			}
		};
		tblDiscounts.setModel(tableModel);	
		
		final DefaultTableCellRenderer rightRenderer = new DefaultTableCellRenderer();
		rightRenderer.setHorizontalAlignment(JLabel.RIGHT);
		final TableColumnModel colmodel = new DefaultTableColumnModel();
		 
		DiscounttableColumns colSetting = new DiscounttableColumns();
		
		int i=0;
		TableColumn colObject = new TableColumn(i++);
		colObject.setHeaderValue("");
		GeneralFunctions.setColumnWidth(colObject,0);
		colmodel.addColumn(colObject);
		tableModel.addColumn("");
		
		if (colSetting.billing_id) {
			TableColumn col = new TableColumn(i++);
			col.setHeaderValue("");
			GeneralFunctions.setColumnWidth(col, 15);
			col.setCellRenderer(rightRenderer);
			colmodel.addColumn(col);
			tableModel.addColumn("");
		}
			
		if (colSetting.discountvalue) {
			TableColumn col = new TableColumn(i++);
			col.setHeaderValue("Wert");
			GeneralFunctions.setColumnWidth(col, 35);
			col.setCellRenderer(rightRenderer);
			colmodel.addColumn(col);
			tableModel.addColumn("");
		}
		
		if (colSetting.discounttype) {
			TableColumn col = new TableColumn(i++);
			col.setHeaderValue("Art");
			GeneralFunctions.setColumnWidth(col, 50);
			JComboBox jc = new JComboBox(BillingDiscountDAO.discountTypeData);
			col.setCellEditor(new DefaultCellEditor(jc));
			
			// sets the renderer(display value) of the combo box
			col.setCellRenderer(new ComboBoxRenderer(BillingDiscountDAO.discountTypeData));
			colmodel.addColumn(col);
			tableModel.addColumn("");
		}
		
		if (colSetting.comment) {
			TableColumn col = new TableColumn(i++);
			col.setHeaderValue("Beschreibung");
			GeneralFunctions.setColumnWidth(col, 100);
			DefaultTableCellRenderer dcR = new DefaultTableCellRenderer();
			dcR.setFont(new Font("Tahoma", Font.PLAIN, 6));
			col.setCellRenderer(dcR);
			colmodel.addColumn(col);
			tableModel.addColumn("");
		}
		
		if (colSetting.discountvariant) {
			TableColumn col = new TableColumn(i++);
			col.setHeaderValue("Variante");
			GeneralFunctions.setColumnWidth(col, 70);
			JComboBox jc = new JComboBox(BillingDiscountDAO.discountVariantData);
			col.setCellEditor(new DefaultCellEditor(jc));
			
			// sets the renderer(display value) of the combo box
			col.setCellRenderer(new ComboBoxRenderer(BillingDiscountDAO.discountVariantData));
			colmodel.addColumn(col);
			tableModel.addColumn("");
		}
		
		if (colSetting.perposition) {
			TableColumn col = new TableColumn(i++);
			col.setHeaderValue("Pro Pos.");
			GeneralFunctions.setColumnWidth(col,55);
			CheckBoxRenderer checkBoxRenderer = new CheckBoxRenderer();
			col.setCellRenderer(checkBoxRenderer);
			col.setCellEditor(new CheckBoxEditor());
			colmodel.addColumn(col);
			tableModel.addColumn("");
		}
		
		if (colSetting.displaycomment) {
			TableColumn col = new TableColumn(i++);
			col.setHeaderValue("Beschr. Anz.");
			GeneralFunctions.setColumnWidth(col,75);
			CheckBoxRenderer checkBoxRenderer = new CheckBoxRenderer();
			col.setCellRenderer(checkBoxRenderer);
			col.setCellEditor(new CheckBoxEditor());
			colmodel.addColumn(col);
			tableModel.addColumn("");
		}
		
		TableColumn colDelete = new TableColumn(i++);
		GeneralFunctions.setColumnWidth(colDelete,25);
		colDelete.setCellRenderer(rightRenderer);
		colmodel.addColumn(colDelete);
		tableModel.addColumn("");
		
		Action up = new AbstractAction() {
			public void actionPerformed(ActionEvent e) {
				movePositionUp(e);
			}
		};

		Action down = new AbstractAction() {
			public void actionPerformed(ActionEvent e) {
				movePositionDown(e);
			}
		};

		Action edit = new AbstractAction() {
			public void actionPerformed(ActionEvent e) {
				int modelrow = Integer.valueOf(e.getActionCommand());
				editTableDiscount(modelrow);
			}
		};

		TableModelListener listener = new TableModelListener() {
			public void tableChanged(TableModelEvent e) {
				@SuppressWarnings("unused")
				int rownumber = tblDiscounts.getSelectedRow();
			}
		};
		tableModel.addTableModelListener(listener);

		Action delete = new AbstractAction() {
			public void actionPerformed(ActionEvent e) {
				deleteTableDiscount(e);
			}
		};

		@SuppressWarnings({ "unused" })
		ButtonColumn buttonColumnDelete = new ButtonColumn(tblDiscounts, delete, colDelete);
		
		tblDiscounts.setColumnModel(colmodel);
		tblDiscounts.getTableHeader().setReorderingAllowed(false);
		tblDiscounts.getTableHeader().setResizingAllowed(true);
	}
	
	private void initPositionTable() {

		final DefaultTableModel tableModel = new DefaultTableModel() {
			@Override
			public boolean isCellEditable(int row, int column) {
				if (column>=this.getColumnCount()-4 && editPositionRow==-1) return true;
				else return false;
			}
		};

		tblBillingPosition.setModel(tableModel);

		final DefaultTableCellRenderer rightRenderer = new DefaultTableCellRenderer();
		rightRenderer.setHorizontalAlignment(JLabel.RIGHT);
		final TableColumnModel colmodel = new DefaultTableColumnModel();
		
		PositiontableColumns colSetting = new PositiontableColumns();
		
		int i=0;
		TableColumn colObject = new TableColumn(i++);
		colObject.setHeaderValue("");
		GeneralFunctions.setColumnWidth(colObject,0);
		colmodel.addColumn(colObject);
		tableModel.addColumn("");

		if (colSetting.pos) {
			TableColumn col = new TableColumn(i++);
			col.setHeaderValue("");
			GeneralFunctions.setColumnWidth(col, 20);
			col.setCellRenderer(rightRenderer);
			colmodel.addColumn(col);
			tableModel.addColumn("");
		}
			
		if (colSetting.type) {
			TableColumn col = new TableColumn(i++);
			col.setHeaderValue("Typ");
			colmodel.addColumn(col);
			tableModel.addColumn("");
		}
		
		if (colSetting.title) {
			TableColumn col = new TableColumn(i++);
			col.setHeaderValue("Artikel");
			colmodel.addColumn(col);
			tableModel.addColumn("");
		}
		
		if (colSetting.description) {
			TableColumn col = new TableColumn(i++);
			col.setHeaderValue("Beschreibung");
			colmodel.addColumn(col);
			tableModel.addColumn("");
		}
		
		if (colSetting.count) {
			TableColumn col = new TableColumn(i++);
			col.setHeaderValue("Menge");
			GeneralFunctions.setColumnWidth(col, 90);
			col.setCellRenderer(rightRenderer);
			colmodel.addColumn(col);
			tableModel.addColumn("");
		}
		
		if (colSetting.singleprice) {
			TableColumn col = new TableColumn(i++);
			col.setHeaderValue("Einzelpreis");
			GeneralFunctions.setColumnWidth(col, 80);
			col.setCellRenderer(rightRenderer);
			colmodel.addColumn(col);
			tableModel.addColumn("");
		}
		
		if (colSetting.possum) {
			TableColumn col = new TableColumn(i++);
			col.setHeaderValue("Positionssumme");
			GeneralFunctions.setColumnWidth(col,130);
			col.setCellRenderer(rightRenderer);
			colmodel.addColumn(col);
			tableModel.addColumn("");
		}
		
		if (colSetting.discount) {
			TableColumn col = new TableColumn(i++);
			col.setHeaderValue("Rabattsumme");
			GeneralFunctions.setColumnWidth(col,130);
			col.setCellRenderer(rightRenderer);
			colmodel.addColumn(col);
			tableModel.addColumn("");
		}
		
		if (colSetting.netsum) {
			TableColumn col = new TableColumn(i++);
			col.setHeaderValue("Nettosumme");
			GeneralFunctions.setColumnWidth(col,130);
			col.setCellRenderer(rightRenderer);
			colmodel.addColumn(col);
			tableModel.addColumn("");
		}
		
		if (colSetting.vat) {
			TableColumn col = new TableColumn(i++);
			col.setHeaderValue("MwSt. Satz");
			GeneralFunctions.setColumnWidth(col,80);
			col.setCellRenderer(rightRenderer);
			colmodel.addColumn(col);
			tableModel.addColumn("");
		}
		
		if (colSetting.vatsum) {
			TableColumn col = new TableColumn(i++);
			col.setHeaderValue("MwSt. Summe");
			GeneralFunctions.setColumnWidth(col,130);
			col.setCellRenderer(rightRenderer);
			colmodel.addColumn(col);
			tableModel.addColumn("");
		}
		
		if (colSetting.totalsum) {
			TableColumn col = new TableColumn(i++);
			col.setHeaderValue("Bruttosumme");
			GeneralFunctions.setColumnWidth(col,130);
			col.setCellRenderer(rightRenderer);
			colmodel.addColumn(col);
			tableModel.addColumn("");
		}
		
		TableColumn colUp = new TableColumn(i++);
		GeneralFunctions.setColumnWidth(colUp,30);
		colmodel.addColumn(colUp);
		tableModel.addColumn("");
		
		TableColumn colDown = new TableColumn(i++);
		GeneralFunctions.setColumnWidth(colDown,30);
		colmodel.addColumn(colDown);
		tableModel.addColumn("");
		
		TableColumn colEdit = new TableColumn(i++);
		GeneralFunctions.setColumnWidth(colEdit,30);
		colmodel.addColumn(colEdit);
		tableModel.addColumn("");
		
		TableColumn colDelete = new TableColumn(i++);
		GeneralFunctions.setColumnWidth(colDelete,30);
		colmodel.addColumn(colDelete);
		tableModel.addColumn("");
		
		Action up = new AbstractAction() {
			public void actionPerformed(ActionEvent e) {
				movePositionUp(e);
			}
		};
		ButtonColumn buttonColumnUp = new ButtonColumn(tblBillingPosition, up, colUp);

		Action down = new AbstractAction() {
			public void actionPerformed(ActionEvent e) {
				movePositionDown(e);
			}
		};
		ButtonColumn buttonColumnDown = new ButtonColumn(tblBillingPosition, down, colDown);

		Action edit = new AbstractAction() {
			public void actionPerformed(ActionEvent e) {
				int modelrow = Integer.valueOf(e.getActionCommand());
				editTablePosition(modelrow);
			}
		};
		ButtonColumn buttonColumnEdit = new ButtonColumn(tblBillingPosition, edit, colEdit);

		Action delete = new AbstractAction() {
			public void actionPerformed(ActionEvent e) {
				deleteTablePosition(e);
			}
		};
		ButtonColumn buttonColumnDelete = new ButtonColumn(tblBillingPosition, delete, colDelete);

		tblBillingPosition.setColumnModel(colmodel);
		tblBillingPosition.getTableHeader().setReorderingAllowed(false);
		tblBillingPosition.getTableHeader().setResizingAllowed(true);
	}

	
	private void movePositionDown(ActionEvent e) {
		JTable table = (JTable) e.getSource();
		int modelRow = Integer.valueOf(e.getActionCommand());
		BillingPosition billingPos = (BillingPosition) table.getValueAt(modelRow, 0);

		int pos = currentPositions.indexOf(billingPos);
		if (pos != (currentPositions.size() - 1)) {
			Collections.rotate(currentPositions.subList(pos, pos + 2), 1);
			refreshPositions();
		}
	}

	
	private void movePositionUp(ActionEvent e) {
		JTable table = (JTable) e.getSource();
		int modelRow = Integer.valueOf(e.getActionCommand());
		BillingPosition billingPos = (BillingPosition) table.getValueAt(modelRow, 0);

		int pos = currentPositions.indexOf(billingPos);
		if (pos != 0) {
			Collections.rotate(currentPositions.subList(pos - 1, pos + 1), -1);
			refreshPositions();
		}
	}

	
	private void deleteTablePosition(ActionEvent e) {
		if (!staticMode) {
			int choice = JOptionPane.showConfirmDialog(this, "Position wirklich löschen?", "Löschen Bestätigen", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
			if (choice == JOptionPane.YES_OPTION) {
				JTable table = (JTable) e.getSource();
				int modelRow = Integer.valueOf(e.getActionCommand());
				BillingPosition pos = (BillingPosition) table.getValueAt(modelRow, 0);
				currentPositions.remove(pos);
				((DefaultTableModel) (table.getModel())).removeRow(modelRow);
				Contentloader.setNoticeText("Position entfernt",Contentloader.OK_COLOUR);
				refreshPositions();
			} else {
				Contentloader.setNoticeText("Position behalten",Contentloader.DEFAULT_COLOUR);
			}
		} else {
			JOptionPane.showMessageDialog(null, "Dokument ist als geschlossen markiert oder die Position ist nur zu Ansicht geöffnet und kann daher nicht gelöscht werden.", "Fehler", JOptionPane.ERROR_MESSAGE);
		}
	}

	
	private void deleteTableDiscount(ActionEvent e) {
		if (!staticMode) {
			int choice = JOptionPane.showConfirmDialog(this, "Position wirklich löschen?", "Löschen Bestätigen", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
			if (choice == JOptionPane.YES_OPTION) {
				JTable table = (JTable) e.getSource();
				int modelRow = Integer.valueOf(e.getActionCommand());
				BillingDiscount pos = (BillingDiscount) table.getValueAt(modelRow, 0);
				currentDiscounts.remove(pos);
				BillingDiscountDAO.delete(pos);
				((DefaultTableModel) (table.getModel())).removeRow(modelRow);
				Contentloader.setNoticeText("Position entfernt",Contentloader.OK_COLOUR);
				refreshDiscounts();
			} else {
				Contentloader.setNoticeText("Position behalten",Contentloader.DEFAULT_COLOUR);
			}
		} else {
			JOptionPane.showMessageDialog(null, "Dokument ist als geschlossen markiert oder die Position ist nur zu Ansicht geöffnet und kann daher nicht gelöscht werden.", "Fehler", JOptionPane.ERROR_MESSAGE);
		}
	}

	
	private void refreshDiscounts() {
		@SuppressWarnings("unused")
		int i = 1;
		((DefaultTableModel) (tblDiscounts.getModel())).setRowCount(0);
		for (BillingDiscount pos : currentDiscounts) {
			addDiscountToTable(pos);
			++i;
		}
	}

	// <editor-fold defaultstate="collapsed" desc=" Variablendeklaration ">
	private JComboBox cbxBillingType;

	private JComboBox cbxBillingDiscountType;

	private JComboBox cbxTermsOfPayment;

	private JComboBox<String> cboPrintLanguage;

	private JComboBox cbxMaturity;

	private JComboBox cbxStatus;

	private JTable tblBillingPosition;

	private JTable tblDiscounts;

	// </editor-fold>

}
