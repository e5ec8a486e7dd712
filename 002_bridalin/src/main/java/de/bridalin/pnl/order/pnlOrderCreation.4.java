package de.bridalin.pnl.order;

import com.toedter.calendar.JDateChooser;

import de.bridalin.beans.beanBillingBilling;
import de.bridalin.data.address.Address;
import de.bridalin.data.billing.Billing;
import de.bridalin.data.billing.BillingBilling;
import de.bridalin.data.billing.BillingBillingDAO;
import de.bridalin.data.billing.BillingDAO;
import de.bridalin.data.billing.BillingDiscount;
import de.bridalin.data.billing.BillingDiscountDAO;
import de.bridalin.data.billing.BillingPosition;
import de.bridalin.data.billing.BillingPositionDAO;
import de.bridalin.data.billing.BillingPositionSumType;
import de.bridalin.data.billing.BillingPositionType;
import de.bridalin.data.billing.BillingPositionTypeDAO;
import de.bridalin.data.billing.BillingType;
import de.bridalin.data.contact.Contact;
import de.bridalin.data.contact.ContactDAO;
import de.bridalin.data.dunning.BillingDunning;
import de.bridalin.data.dunning.BillingDunningDAO;
import de.bridalin.data.dunning.Dunning;
import de.bridalin.data.dunning.DunningDAO;
import de.bridalin.data.employee.Employee;
import de.bridalin.data.employee.EmployeeDAO;
import de.bridalin.data.maturity.Maturity;
import de.bridalin.data.printmodel.PrintmodelBilling;
import de.bridalin.data.printmodel.PrintmodelBillingDAO;
import de.bridalin.data.printmodel.PrintmodelDAO;
import de.bridalin.data.settings.DiscounttableColumns;
import de.bridalin.data.settings.PositiontableColumns;
import de.bridalin.data.settings.SettingDAO;
import de.bridalin.data.termsofpayment.TermsOfPayment;
import de.bridalin.data.unit.Unit;
import de.bridalin.data.unit.UnitDAO;
import de.bridalin.general.GeneralFunctions;
import java.awt.Dimension;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;
import javax.swing.AbstractListModel;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Panel that builds and edits an order: loads a billing into the form fields,
 * fills the contact, employee, discount, position and linked-billing data,
 * and formats table rows.
 */
public class pnlOrderCreation extends javax.swing.JPanel {

	private static final Logger logger = LogManager.getLogger();

	private Billing currentBilling = null;
	private Contact currentContact = null;
	private Employee currentEmployee = null;
	private Contact currentOwnCompany = null;
	private Employee currentCreator = null;
	private PrintmodelBilling currentPrintmodel = null;
	private int currentPrintmodelID;

	private Dunning currentDunning = null;
	private BillingDunning currentBillingDunning = null;

	private ArrayList<BillingPosition> initializedPositions = new ArrayList<BillingPosition>();
	private ArrayList<BillingPosition> currentPositions = new ArrayList<BillingPosition>();

	private ArrayList<BillingBilling> initializedLinks = new ArrayList<BillingBilling>();
	private ArrayList<beanBillingBilling> currentLinks = new ArrayList<beanBillingBilling>();
	ArrayList<Billing> lstListDataCreated = new ArrayList<Billing>();

	private ArrayList<BillingDiscount> currentDiscounts = new ArrayList<BillingDiscount>();

	private ArrayList<TermsOfPayment> termsOfPaymentList = null;
	private ArrayList<Maturity> maturityList = null;
	private ArrayList<BillingType> billingTypeList = null;
	
	private boolean blockCbxChangeEvent = false;

	public static long tmp_recurring_root_id = -1;
	public static Contact lastCurrenContact = null;

	private JComboBox<String> cboReccuringIntervall;
	private JComboBox cbxBillingDiscountType;
	private JComboBox cbxBillingType;
	private JCheckBox cbxIntraCommunitySupply;
	private JComboBox cbxMaturity;
	private JCheckBox cbxPrintCompany;
	private JComboBox cbxStatus;
	private JComboBox cbxTermsOfPayment;
	private JCheckBox chkNoVat;
	private JCheckBox chkPrintTerms;
	private JCheckBox chkReccuringChangeBaseRoot;
	private JCheckBox chkReccurring;
	private JDateChooser dcDate;
	private JDateChooser dcDeliveryDate;
	private JDateChooser dcManufactureFrom;
	private JDateChooser dcManufactureTo;
	private JDateChooser dcRecurringStartDate;
	private JList<String> lstCreatedFromThis;
	private JPanel pnlLinkedBillings;
	private JPanel pnlRecurringData;
	private JTextArea taAddress;
	private JTextArea taBuildingProject;
	private JTextArea taContactNotes;
	private JTextArea taDelieveryAddress;
	private JTextArea taFooter;
	private JTextArea taHeadtext;
	private JTextArea taOwnNotes;
	private JTextArea taRecipient;
	private JTextArea taTextBottom;
	private JTextArea taTextTopNeu;
	private JTable tblBillingPosition;
	private JTable tblDiscounts;
	private JTextField txtBillingDiscount;
	private JTextField txtContact;
	private JTextField txtCreatedFromDoc;
	private JTextField txtCreatedFromID;
	private JTextField txtCreator;
	private JTextField txtDescription;
	private JTextField txtEmployee;
	private JTextField txtExternalID;
	private JTextField txtIdentifer;
	private JTextField txtOwnCompany;
	private JTextField txtRecurringBaseOrder;
	
	public void setBillingData() {

		if (currentBilling != null) {
			
			if (currentBilling.getIdentifer() != null) {
				txtIdentifer.setText(currentBilling.getIdentifer());
				blockCbxChangeEvent = true;
				cbxBillingType.setSelectedItem(GeneralFunctions.findObjectById(billingTypeList, currentBilling.getBillingTypeID()));
				cbxBillingType.setEnabled(false);
				blockCbxChangeEvent = false;
			}

			
			if (currentBilling.getExternalID() != null) {
				txtExternalID.setText(currentBilling.getExternalID());
			}

			if (currentBilling.getDate() != null) {
				dcDate.setDate(currentBilling.getDate());
			}

			if (currentBilling.getDeliveryDate() != null) {
				dcDeliveryDate.setDate(currentBilling.getDeliveryDate());
			}

			if (currentBilling.getManufactureDateFrom() != null) {
				dcManufactureFrom.setDate(currentBilling.getManufactureDateFrom());
			}

			if (currentBilling.getManufactureDateTo() != null) {
				dcManufactureTo.setDate(currentBilling.getManufactureDateTo());
			}
			
			taBuildingProject.setText(currentBilling.getBuildingProject());

			txtCreatedFromID.setText(currentBilling.getCreated_from_billing_id()+"");
			txtCreatedFromID.setEditable(false);
			txtCreatedFromID.setVisible(false);
			txtCreatedFromDoc.setEditable(false);

			if (currentBilling.getCreated_from_billing_id() > 0) {
				txtCreatedFromDoc.setText(BillingDAO.getBillingById(currentBilling.getCreated_from_billing_id()).getIdentifer());
			}
			
			ArrayList<Billing> tmpLstConnectedBillings = BillingDAO.getBillingsToCreatedFromId(currentBilling.getId());
			
			lstCreatedFromThis.setModel(new javax.swing.AbstractListModel() {
				String[] strings = { "Lade..." };

				@Override
				public int getSize() {
					return strings.length;
				}

				@Override
				public Object getElementAt(int i) {
					return strings[i];
				}
			});
			lstCreatedFromThis
			.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			lstCreatedFromThis.setVisibleRowCount(-1);
			lstCreatedFromThis.setMinimumSize(new Dimension(100, 100));
			lstCreatedFromThis.addMouseListener(new MouseAdapter() {
				@Override
				public void mouseClicked(MouseEvent evt) {
					lstCreatedFromThisMouseClicked(evt);
				}
			});

			ArrayList<String> lstListDataCreatedIdentifier = new ArrayList<String>();

			for (Billing d : tmpLstConnectedBillings) {
				lstListDataCreated.add(d);
				lstListDataCreatedIdentifier.add(d.getIdentifer());
			}
			String[] arrData = lstListDataCreatedIdentifier.toArray(new String[0]);
			lstCreatedFromThis.setListData(arrData);
			lstCreatedFromThis.setSelectedIndex(0);
			
			chkPrintTerms.setSelected(currentBilling.isPrintTerms());
			chkNoVat.setSelected(currentBilling.isNoVat());

			cbxIntraCommunitySupply.setSelected(currentBilling.getIntraCommunitySupply());

			txtDescription.setText(GeneralFunctions.stringIsNull(currentBilling.getDescription()));

			taOwnNotes.setText(GeneralFunctions.stringIsNull(currentBilling.getOwnNotes()));
			taContactNotes.setText(GeneralFunctions.stringIsNull(currentBilling.getContactNotes()));

			ArrayList<BillingDunning> dunningsByBillingId = BillingDunningDAO.getDunningsByBillingId((int)currentBilling.getId());

			if (dunningsByBillingId != null && dunningsByBillingId.size() > 0) {
				currentBillingDunning = dunningsByBillingId.get(0);
				currentDunning = DunningDAO.getDunningById(currentBillingDunning.getDunningId());

				if (currentDunning != null) {
					setDunningData();
				}
			}
		
			currentContact = ContactDAO.getContactById(currentBilling.getContactID());
			lastCurrenContact = currentContact;
			setContactData();
			
			currentEmployee = EmployeeDAO.getEmployeeById(currentBilling.getEmployeeID());
			setEmployeeData();

			currentOwnCompany = ContactDAO.getContactById(currentBilling.getOwnCompanyID());
			setOwnCompanyData();
			
			currentCreator = EmployeeDAO.getEmployeeById(currentBilling.getCreatorID());
			setCreatorData();

			blockCbxChangeEvent = true;
			cbxStatus.setSelectedItem(findStatusById(currentBilling.getStatusID()));
			cbxTermsOfPayment.setSelectedItem(GeneralFunctions.findObjectById(termsOfPaymentList, currentBilling.getTermsOfPaymentID()));
			cbxMaturity.setSelectedItem(GeneralFunctions.findObjectById(maturityList, currentBilling.getMaturity()));
			blockCbxChangeEvent = false;

			setPositionData();

			setDiscountdata();

			setLinkedBillingsData();

			currentPrintmodel = PrintmodelBillingDAO.getPrintmodelBillingByBilling(currentBilling);
			setPrintmodel(PrintmodelDAO.getPrintmodelById(currentBilling.getPrintmodelID()));
			currentPrintmodelID = currentBilling.getPrintmodelID();
			setPrintmodelBillingData();

			txtBillingDiscount.setText(GeneralFunctions.formatDouble(currentBilling.getDiscount()));
			txtBillingDiscountFocusLost(null);

			blockCbxChangeEvent = true;
			cbxBillingDiscountType.setSelectedIndex(currentBilling.getDiscountType());
			blockCbxChangeEvent = false;
			
			taAddress.setCaretPosition(0);
			taContactNotes.setCaretPosition(0);
			taDelieveryAddress.setCaretPosition(0);
			txtDescription.setCaretPosition(0);
			taFooter.setCaretPosition(0);
			taHeadtext.setCaretPosition(0);
			taOwnNotes.setCaretPosition(0);
			taRecipient.setCaretPosition(0);
			taTextBottom.setCaretPosition(0);
			taTextTopNeu.setCaretPosition(0);
			taBuildingProject.setCaretPosition(0);
			
			if (currentBilling.getRoot_billing_id() > 0) {
				pnlRecurringData.setEnabled(true);
				chkReccurring.setSelected(true);
				chkReccuringChangeBaseRoot.setEnabled(true);
				
				if (currentBilling.getRoot_billing_id() == currentBilling.getId() && tmp_recurring_root_id <= 0) {
					chkReccuringChangeBaseRoot.setSelected(true);
				} else {
					if (tmp_recurring_root_id > 0) {
						currentBilling.setRoot_billing_id(tmp_recurring_root_id);
						tmp_recurring_root_id = -1;
					}
					
					chkReccuringChangeBaseRoot.setSelected(false);
					txtRecurringBaseOrder.setText(currentBilling.getRoot_billing_id()+"");
				}
				
				dcRecurringStartDate.setEnabled(true);
				dcRecurringStartDate.setDate(currentBilling.getRecurring_start_date());
				cboReccuringIntervall.setEnabled(true);
				cboReccuringIntervall.setSelectedIndex(currentBilling.getRecurring_month()-1);
			} else {
				chkReccurring.setSelected(false);
				pnlRecurringData.setEnabled(false);
				chkReccuringChangeBaseRoot.setSelected(false);
				dcRecurringStartDate.setEnabled(false);
				cboReccuringIntervall.setEnabled(false);
				txtRecurringBaseOrder.setText("");
			}
			
		}
	}
	
	private void setContactData() {
		if (currentContact != null) {

			lastCurrenContact = currentContact;

			txtContact.setText(currentContact.getCompany());
			
			Address businessAdress = ContactDAO.getBusinessAdressByContact(currentContact);
			Address delieveryAdress = ContactDAO.getDelieveryAdressByContact(currentContact);
			
			if (businessAdress != null) {
				taAddress.setText(businessAdress.getStreet()+"\n"+businessAdress.getZipcode()+" "+businessAdress.getPlace());
			} else {
				taAddress.setText("");
			}
			
			if (delieveryAdress != null) {
				taDelieveryAddress.setText(delieveryAdress.getStreet()+"\n"+delieveryAdress.getZipcode()+" "+delieveryAdress.getPlace());
			} else {
				taDelieveryAddress.setText("");
			}
			
			blockCbxChangeEvent = true;
			cbxTermsOfPayment.setSelectedItem(GeneralFunctions.findObjectById(termsOfPaymentList, currentContact.getTermsOfPayment()));
			cbxMaturity.setSelectedItem(GeneralFunctions.findObjectById(maturityList, currentContact.getMaturity()));
			blockCbxChangeEvent = false;
		}
	}

	private void setEmployeeData() {
		if (currentEmployee != null) {
			txtEmployee.setText(currentEmployee.toString());
		} else {
			txtEmployee.setText("");
		}
	}

	private void setCreatorData() {
		if (currentCreator != null) {
			txtCreator.setText(currentCreator.toString());
		} else {
			txtCreator.setText("");
		}
	}

	private void setOwnCompanyData() {
		if (currentOwnCompany != null) {
			txtOwnCompany.setText(currentOwnCompany.toString());
		} else {
			txtOwnCompany.setText("");
		}

	}

	private void setDiscountdata() {
		if (currentBilling != null) {
			currentDiscounts = new ArrayList<BillingDiscount>();

			ArrayList<BillingDiscount> discountData = BillingDiscountDAO.getBillingDiscountListToBillingID(((currentBilling!=null)?currentBilling.getId():0));
			((DefaultTableModel) tblDiscounts.getModel()).setRowCount(0);

			for (BillingDiscount disc : discountData) {
				currentDiscounts.add(disc);
			}

			refreshDiscounts();
		}
	}
	
	private void setPositionData() {
		if (currentBilling != null) {
			currentPositions = new ArrayList<BillingPosition>();
			initializedPositions = new ArrayList<BillingPosition>();

			ArrayList<BillingPosition> positionData = BillingPositionDAO.getBillingPositionList(((currentBilling!=null)?currentBilling.getId():0));
			((DefaultTableModel) tblBillingPosition.getModel()).setRowCount(0);

			for (BillingPosition pos : positionData) {
				currentPositions.add(pos);
				initializedPositions.add(pos);
			}

			refreshPositions();
			refreshTotalSum();
		}
	}

	public void toogleCompanyOnPrint() {
		if (cbxPrintCompany.isSelected()) {
			String text = taRecipient.getText();
			if (!text.contains("{recipient-name}")) {
				taRecipient.setText("{recipient-name}\n"+text);
			}
		} else {
			taRecipient.setText(taRecipient.getText().replaceAll("\\{recipient-name\\}\n","").replaceAll("\\{recipient-name\\}",""));
		}
	}
	
	public void refreshStatus() {
		if (currentBilling != null) {
			cbxStatus.setSelectedItem(findStatusById(currentBilling.getStatusID()));
		}
	}

	public void addBillingPosition(BillingPosition pos) {
		currentPositions.add(pos);

		refreshPositions();
	}

	private void addPositionToTable(BillingPosition pos) {
		((DefaultTableModel) tblBillingPosition.getModel()).addRow(parsePosition(pos));
	}

	private void addDiscountToTable(BillingDiscount pos) {
		((DefaultTableModel) tblDiscounts.getModel()).addRow(parseDiscount(pos));
	}

	private void addSubtotalToTable(BillingPosition pos, BillingPositionSumType subtotal) {
		((DefaultTableModel) tblBillingPosition.getModel()).addRow(parsePosition(pos, subtotal));
	}

	private void updatePositionOnTable(BillingPosition pos, int row) {
		Vector<Object> data = parsePosition(pos);
		for (int i=0; i<data.size(); i++) {
			((DefaultTableModel) tblBillingPosition.getModel()).setValueAt(data.get(i), row, i);
		}
	}
	
	private Vector<Object> parseDiscount(BillingDiscount pos) {

		Vector<Object> rowData = new Vector<Object>();

		DiscounttableColumns colSetting = new DiscounttableColumns();
		rowData.add(pos);

		if (colSetting.billing_id)
			rowData.add(pos.getBilling_id());
		if (colSetting.discountvalue)
			rowData.add(String.format("%,1.2f", pos.getDiscountvalue()));
		if (colSetting.discounttype)
			rowData.add(pos.getDiscounttype());
		if (colSetting.comment)
			rowData.add(pos.getComment());
		if (colSetting.discountvariant)
			rowData.add(pos.getDiscountvariant());
		if (colSetting.perposition)
			rowData.add(pos.isPerposition());
		if (colSetting.displaycomment)
			rowData.add(pos.isDisplaycomment());

		Icon IconUp = new ImageIcon("./images/icons/blue/arrowUp_16.png");
		Icon IconDown = new ImageIcon("./images/icons/blue/arrowDown_16.png");
		Icon IconEdit = new ImageIcon("./images/icons/blue/edit_16.png");
		Icon IconDelete = new ImageIcon("./images/icons/blue/delete_16.png");

		rowData.add(IconDelete);

		return rowData;
	}
	
	private Vector<Object> parsePosition(BillingPosition pos) {
		BillingPositionSumType sumType = pos.getTotalSum();

		return parsePosition(pos, sumType);
	}
	
	private Vector<Object> parsePosition(BillingPosition pos, BillingPositionSumType sumType) {

		Vector<Object> rowData = new Vector<Object>();
		PositiontableColumns colSetting = new PositiontableColumns();

		rowData.add(pos);

		if (colSetting.pos)
			rowData.add(pos.getBillingPosNr());
		if (colSetting.type) {
			BillingPositionType type = BillingPositionTypeDAO.getBillingTypeById(pos.getBillingPosTypeId());
			rowData.add((type!=null)?type.toString():"Fehler");
		}
		if (colSetting.title)
			rowData.add(pos.getTitle());
		if (colSetting.description)
			rowData.add(pos.getDescription());
		if (colSetting.count) {
			try {
				Unit unit = UnitDAO.getUnitById(pos.getUnitId());
				if (unit != null) {
					rowData.add(((pos.getUnitcount() == 0) ? "-" : String.format("%,1.2f", pos.getUnitcount())+" "+unit.toString()));
				} else {
					rowData.add("?");
				}
			} catch (Exception e) {
				logger.error("Error in parsePosition, Unit", e);
			}
		}
		
		String decimals = SettingDAO.getDefaultNumberOfDecimals().getValue();
		
		if (colSetting.singleprice)
			rowData.add(((pos.getPrice() == 0) ? "-" : String.format("%,3."+decimals+"f "+SettingDAO.getDefaultCurrency().getValue(), pos.getPrice())));

		if (colSetting.possum)
			rowData.add((sumType.positionSum.doubleValue() == 0) ? "-" : String.format("%,3."+decimals+"f "+SettingDAO.getDefaultCurrency().getValue(), sumType.positionSum));

		if (colSetting.discount)
			rowData.add((sumType.discountSum.doubleValue() == 0) ? "-" : String.format("%,3."+decimals+"f "+SettingDAO.getDefaultCurrency().getValue(), sumType.discountSum));

		if (colSetting.netsum)
			rowData.add(((sumType.positionSum.doubleValue() + sumType.discountSum.doubleValue()) == 0) ? "-" : String.format("%,3."+decimals+"f "+SettingDAO.getDefaultCurrency().getValue(), (sumType.positionSum.doubleValue() + sumType.discountSum.doubleValue())));

		if (colSetting.vat)
			rowData.add((sumType.vatType.doubleValue() == 0) ? "-" : String.format("%,2.2f %%", sumType.vatType));

		if (colSetting.vatsum)
			rowData.add((sumType.vatSum.doubleValue() == 0) ? "-" : String.format("%,3."+decimals+"f "+SettingDAO.getDefaultCurrency().getValue(), sumType.vatSum));

		if (colSetting.totalsum)
			rowData.add((sumType.totalSum.doubleValue() == 0) ? "-" : String.format("%,3."+decimals+"f "+SettingDAO.getDefaultCurrency().getValue(), sumType.totalSum));

		Icon IconUp = new ImageIcon("./images/icons/blue/arrowUp_16.png");
		Icon IconDown = new ImageIcon("./images/icons/blue/arrowDown_16.png");
		Icon IconEdit = new ImageIcon("./images/icons/blue/edit_16.png");
		Icon IconDelete = new ImageIcon("./images/icons/blue/delete_16.png");

		rowData.add(IconUp);
		rowData.add(IconDown);
		rowData.add(IconEdit);
		rowData.add(IconDelete);

		return rowData;
	}
	
	private void setLinkedBillingsData() {
		
		if (currentBilling != null) {
			
			pnlLinkedBillings.removeAll();

			currentLinks = new ArrayList<beanBillingBilling>();
			initializedLinks = new ArrayList<BillingBilling>();
			
			ArrayList<BillingBilling> billingBillingData = BillingBillingDAO.getBillingBillingListByHeadId(((currentBilling!=null)?currentBilling.getId():0)); 
			
			if (billingBillingData != null && billingBillingData.size() > 0) {
				
				for (Iterator<BillingBilling> it = billingBillingData.iterator(); it.hasNext(); ) {
					BillingBilling next = it.next();
					
					beanBillingBilling bean = new beanBillingBilling(this, next);
					
					pnlLinkedBillings.add(bean);
					
					currentLinks.add(bean);
					initializedLinks.add(next);
				}
				
				refreshLinkedBillingsLayout();
				refreshTotalSum();
			}
		}
		
	}

}
