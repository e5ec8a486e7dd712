/*
 * A Swing panel that edits an order-style billing and persists it, along with its positions, links
 * to other billings, print texts and OptiFloor room measurements. saveOrder is the entry point. It
 * writes the billing first and then every dependent record, all keyed by the billing id. Positions
 * and links are reconciled against snapshot lists taken at the last save: rows that are gone are
 * deleted, then all current rows are written. Room data lives in currentOptiFloorData and is
 * mirrored into tblOptiFloor, whose first column holds the room object itself.
 */
package de.bridalin.pnl.order;

import com.toedter.calendar.JDateChooser;

import de.bridalin.beans.beanBillingBilling;
import de.bridalin.beans.beanBillingPosition;
import de.bridalin.data.billing.Billing;
import de.bridalin.data.billing.BillingBilling;
import de.bridalin.data.billing.BillingBillingDAO;
import de.bridalin.data.billing.BillingDAO;
import de.bridalin.data.billing.BillingPosition;
import de.bridalin.data.billing.BillingPositionDAO;
import de.bridalin.data.billing.BillingType;
import de.bridalin.data.billing.BillingTypeDAO;
import de.bridalin.data.contact.Contact;
import de.bridalin.data.contact.ContactDAO;
import de.bridalin.data.employee.Employee;
import de.bridalin.data.maturity.Maturity;
import de.bridalin.data.oversize.Oversize;
import de.bridalin.data.oversize.OversizeConverter;
import de.bridalin.data.oversize.OversizeDAO;
import de.bridalin.data.oversize.OversizeSubstraction;
import de.bridalin.data.oversize.OversizeSubstractionDAO;
import de.bridalin.data.printmodel.Printmodel;
import de.bridalin.data.printmodel.PrintmodelBilling;
import de.bridalin.data.printmodel.PrintmodelBillingDAO;
import de.bridalin.data.printmodel.PrintmodelDAO;
import de.bridalin.data.printmodel.PrintmodelText;
import de.bridalin.data.status.Status;
import de.bridalin.data.termsofpayment.TermsOfPayment;
import de.bridalin.dlg.oversize.dlgOversizeEdit;
import de.bridalin.dlg.printmodel.dlgSearchPrintmodel;
import de.bridalin.dlg.printmodel.dlgShowPrintmodelTextList;
import de.bridalin.faktura.Contentloader;
import de.bridalin.general.GeneralFunctions;
import de.bridalin.optifloor.OptiFloorParser;
import de.bridalin.optifloor.OptiFloorProjekt;
import de.bridalin.optifloor.OptiFloorRaum;
import de.bridalin.optifloor.OptiFloorRaumObjekt;
import de.bridalin.settings.Constants;
import java.io.File;
import java.io.IOException;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Vector;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.filechooser.FileNameExtensionFilter;
import javax.swing.table.DefaultTableModel;
import javax.swing.text.JTextComponent;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class pnlOrderCreation extends JPanel {

    private static final Logger logger = LogManager.getLogger();
	/**
	 * False while a billing is being created; saveOrder switches it to true after the first
	 * successful save, so later saves take the update path.
	 */
	private Boolean editMode = false;
	private Billing currentBilling = null;
	private Contact currentContact = null;
	private Employee currentEmployee = null;
	private Contact currentOwnCompany = null;
	private Employee currentCreator = null;
	private PrintmodelBilling currentPrintmodel = null;
	/**
	 * Stays 0 until a print template is chosen; saveBillingdata then falls back to the billing
	 * type's default template.
	 */
	private int currentPrintmodelID;
	/**
	 * Snapshot of the positions as they were at the last save; savePositions deletes any of these
	 * whose id no longer appears in currentPositions.
	 */
	private ArrayList<BillingPosition> initializedPositions = new ArrayList<>();
	private ArrayList<BillingPosition> currentPositions = new ArrayList<>();
	/**
	 * Snapshot of the link records at the last save, compared by id against currentLinks in
	 * saveLinkedBillings.
	 */
	private ArrayList<BillingBilling> initializedLinks = new ArrayList<>();
	private ArrayList<beanBillingBilling> currentLinks = new ArrayList<>();
	/**
	 * Room measurements that are shown in tblOptiFloor and written by saveOversizeData; imports
	 * merge into this object rather than replacing it.
	 */
	private OptiFloorProjekt currentOptiFloorData = null;
	private JFileChooser fc = new JFileChooser();
	private ArrayList<Status> statusList = null;
	private beanBillingPosition beanBillingPosition;
	private JComboBox cbxBillingDiscountType;
	private JComboBox cbxBillingType;
	private JCheckBox cbxIntraCommunitySupply;
	private JComboBox cbxMaturity;
	private JCheckBox cbxPrintDeliverAdress;
	private JComboBox cbxStatus;
	private JComboBox cbxTermsOfPayment;
	private JCheckBox chkNoVat;
	private JCheckBox chkPrintTerms;
	private JDateChooser dcDate;
	private JDateChooser dcDeliveryDate;
	private JDateChooser dcManufactureFrom;
	private JDateChooser dcManufactureTo;
	private JLabel lblCurrentPrintmodel;
	private JLabel lblHeader;
	private JTextArea taBuildingProject;
	private JTextArea taContactNotes;
	private JTextArea taDelieveryAddress;
	private JTextArea taFooter;
	private JTextArea taHeadtext;
	private JTextArea taOwnNotes;
	private JTextArea taRecipient;
	private JTextArea taTextBottom;
	private JTextArea taTextTop;
	private JTable tblOptiFloor;
	private JTextField txtBillingDiscount;
	private JTextField txtDescription;
	private JTextField txtExternalID;
	private JTextField txtHeader;
	private JTextField txtTitle;

	/**
	 * Returns true on both paths; a failure inside the DAO calls is not turned into false here.
	 */
	private boolean saveOrder() {
		if (editMode) {
			saveBillingdata();
			saveOversizeData();
			savePositions();
			saveLinkedBillings();
			savePrintmodel();
			Contentloader.setNoticeText("'" + currentBilling + "' erfolgreich gespeichert", Contentloader.OK_COLOUR);
			resetOrder();
			return true;
		} else {
			if (currentBilling != null) {
				// Clears any id the object already carries before it is saved as a new record.
				currentBilling.setId(-1);
				saveBillingdata();

				//Neue IdentNummer erstellen
				BillingType type = (BillingType) cbxBillingType.getSelectedItem();
				// The number is the type's start value plus the counter value the DAO returns; for
				// example, start 10000 and counter 5 give 10005, and an identifier prefix "R"
				// would make "R10005".
				long id = type.getIdStart() + BillingTypeDAO.getIdCountByBillingTypeIdAndIncrement(type.getId());
				String idf = type.getIdentifer() + id;
				currentBilling.setIdentifer(idf);
				// Saved a second time so the identifier assigned after the first save is stored
				// too.
				BillingDAO.save(currentBilling);
				// Locked because the identifier just issued came from this type's counter.
				cbxBillingType.setEnabled(false);

				// Dependent records read currentBilling.getId(), so they are written only after
				// the billing itself has been saved.
				saveOversizeData();
				savePositions();
				saveLinkedBillings();
				savePrintmodel();
				Contentloader.setNoticeText("'" + currentBilling + "' erfolgreich gespeichert", Contentloader.OK_COLOUR);
				resetOrder();
				editMode = true;
				lblHeader.setText(type.getDescription() + " bearbeiten");
				return true;
			} else {
				currentBilling = new Billing();
				// The recursion enters the branch above, because currentBilling is now non-null.
				return saveOrder();
			}
		}
	}

	/**
	 * For each room it writes an Oversize row for the billing, then one substraction row per
	 * deduction. Kind 1 marks entries from abzugsflaechen and kind 2 marks entries from
	 * abzugsumfang. Each substraction is tied to p.getId(), read after p has been saved.
	 */
	private void saveOversizeData() {
		OptiFloorProjekt tmpFloorProjektData = currentOptiFloorData;
		if (tmpFloorProjektData != null) {
			ArrayList<OptiFloorRaum> raumListe = tmpFloorProjektData.getRaumListe();
			if (raumListe != null) {
				for (OptiFloorRaum opf : raumListe) {
					Oversize p = new Oversize(opf, currentBilling.getId());
					OversizeDAO.save(p);

					for (OptiFloorRaumObjekt ofro : opf.abzugsflaechen) {
						OversizeSubstraction s = new OversizeSubstraction(ofro, p.getId(), 1);
						OversizeSubstractionDAO.save(s);
					}

					for (OptiFloorRaumObjekt ofro : opf.abzugsumfang) {
						OversizeSubstraction s = new OversizeSubstraction(ofro, p.getId(), 2);
						OversizeSubstractionDAO.save(s);
					}
				}
			}
		}
	}

	/**
	 * Requires the contact, employee, own company and creator to be set and each combo box to have
	 * a selection; otherwise the getId or cast calls throw before anything is saved.
	 */
	private void saveBillingdata() {
		currentBilling.setContactID(currentContact.getId());
		currentBilling.setEmployeeID(currentEmployee.getId());
		currentBilling.setOwnCompanyID(currentOwnCompany.getId());
		currentBilling.setCreatorID(currentCreator.getId());
		currentBilling.setDate(dcDate.getDate());
		currentBilling.setStatusID(((Status) cbxStatus.getSelectedItem()).getId());
		currentBilling.setExternalID(txtExternalID.getText());
		currentBilling.setTermsOfPaymentID(((TermsOfPayment) cbxTermsOfPayment.getSelectedItem()).getId());
		currentBilling.setStatusID(((Status) cbxStatus.getSelectedItem()).getId());
		currentBilling.setMaturity(((Maturity) cbxMaturity.getSelectedItem()).getId());
		{
			currentBilling.setBillingTypeID(((BillingType) cbxBillingType.getSelectedItem()).getId());
		}
		currentBilling.setLastchange(new Date());
		currentBilling.setDeliveryDate(dcDeliveryDate.getDate());
		currentBilling.setBuildingProject(taBuildingProject.getText());
		currentBilling.setDescription(txtDescription.getText());
		currentBilling.setOwnNotes(taOwnNotes.getText());
		currentBilling.setContactNotes(taContactNotes.getText());
		currentBilling.setManufactureDateFrom(dcManufactureFrom.getDate());
		currentBilling.setManufactureDateTo(GeneralFunctions.makeDateInclusive(dcManufactureTo.getDate()));
		currentBilling.setNoVat(chkNoVat.isSelected());
		currentBilling.setIntraCommunitySupply(cbxIntraCommunitySupply.isSelected());
		currentBilling.setPrintTerms(chkPrintTerms.isSelected());
		currentBilling.setDeliveryAdressText(taDelieveryAddress.getText());
		
		if(!editMode)
		{
			// Copied from the own company only when the billing is created, so later edits keep
			// the value the billing started with.
			currentBilling.setUstNeeded(ContactDAO.getContactById(currentOwnCompany.getId()).isUstNeeded());
		}

		// An id above 0 means a template was picked through loadPrintmodel or
		// setToDefaultPrintmodel.
		if (currentPrintmodelID > 0) {
			currentBilling.setPrintmodelID(currentPrintmodelID);
		} else {
			Printmodel template = PrintmodelDAO.getPrintmodelByBillingType(((BillingType) cbxBillingType.getSelectedItem()).getId());
			currentBilling.setPrintmodelID(template.getId());
		}
		{
			try {
				// The parse uses the default locale, so in a German locale "12,5" yields 12.5.
				// Text with no leading number, including an empty field, throws ParseException and
				// the discount is set to 0.
				NumberFormat nf = NumberFormat.getInstance();
				currentBilling.setDiscount(nf.parse((txtBillingDiscount.getText())).doubleValue());
			} catch (ParseException e) {
				Contentloader.setNoticeText("Fehler: konnte Rabatt auf Nettosumme nicht identifizieren", Contentloader.ERROR_COLOUR);
				currentBilling.setDiscount(0);
				logger.catching(e);
			}
		}
		// Stores the combo index, so the order of the items in cbxBillingDiscountType decides the
		// stored meaning.
		currentBilling.setDiscountType(cbxBillingDiscountType.getSelectedIndex());


		BillingDAO.save(currentBilling);
	}

	/**
	 * Example: the snapshot holds ids 4 and 7 and the current list holds 7 and one new position.
	 * Id 4 is deleted, both current positions are saved, and the snapshot becomes the current
	 * list.
	 */
	private void savePositions() {
		if (currentPositions != null && initializedPositions != null) {
			//Entfernte Positionen löschen

			boolean foundPosition;
			for (BillingPosition initialized : initializedPositions) {
				foundPosition = false;
				for (BillingPosition currentPosition : currentPositions) {
					if (currentPosition.getId() == initialized.getId()) {
						foundPosition = true;
					}
				}
				if (!foundPosition) {
					BillingPositionDAO.delete(initialized);
				}
			}

			// Rebuilt from the same objects, so the next save compares against what was just
			// written.
			initializedPositions.clear();
			//Alle Positionen speichern
			for (BillingPosition currentPosition : currentPositions) {
				currentPosition.setBillingId(currentBilling.getId());
				BillingPositionDAO.save(currentPosition);
				initializedPositions.add(currentPosition);
			}
		}
	}

	/**
	 * Works like savePositions, except each current link writes itself through its bean, given the
	 * billing, and the snapshot keeps the bean's data object.
	 */
	private void saveLinkedBillings() {
		if (currentLinks != null && initializedLinks != null) {
			//Entfernte Verknüpfungen löschen

			boolean foundLink;
			for (BillingBilling initialized : initializedLinks) {
				foundLink = false;
				for (beanBillingBilling currentLink : currentLinks) {
					if (currentLink.getBeanData().getId() == initialized.getId()) {
						foundLink = true;
					}
				}
				if (!foundLink) {
					BillingBillingDAO.delete(initialized);
				}
			}

			initializedLinks.clear();
			//Alle Verknüpfungen speichern
			for (beanBillingBilling currentLink : currentLinks) {
				currentLink.saveBeanDataToDatabase(currentBilling);
				initializedLinks.add(currentLink.getBeanData());
			}
		}
	}

	/**
	 * Creates a print record the first time and reuses it afterwards; it takes the texts currently
	 * in the fields and ties them to the billing id.
	 */
	private void savePrintmodel() {
		if (currentPrintmodel == null) {
			currentPrintmodel = new PrintmodelBilling();
		}

		currentPrintmodel.setTitle(txtTitle.getText());
		currentPrintmodel.setTextBottom(taTextBottom.getText());
		currentPrintmodel.setTextTop(taTextTop.getText());
		currentPrintmodel.setFooter(taFooter.getText());
		currentPrintmodel.setHeader(txtHeader.getText());
		currentPrintmodel.setHeadtext(taHeadtext.getText());
		currentPrintmodel.setRecipient(taRecipient.getText());
		currentPrintmodel.setBillingId(currentBilling.getId());
		currentPrintmodel.setDeliveryAdress(cbxPrintDeliverAdress.isSelected());

		PrintmodelBillingDAO.save(currentPrintmodel);
	}

	private Status findStatusById(int id) {
		// Searches statusList through GeneralFunctions by the given id.
		return (Status) GeneralFunctions.findObjectById(statusList, id);
	}

	/**
	 * The position is only added to the in-memory list; it reaches the database when saveOrder
	 * runs savePositions.
	 */
	private void addCurrentPositionBeanDataToList() {
		BillingPosition pos = beanBillingPosition.getBeanData();
		currentPositions.add(pos);
		refreshPositions();
		Contentloader.setNoticeText("Position hinzugefügt", Contentloader.OK_COLOUR);
		beanBillingPosition.doNextOrClear();
	}

	public void setCurrentContact(Contact currentContact) {
		this.currentContact = currentContact;
		setContactData();
	}

	public void setExternalId(String id) {
		txtExternalID.setText(id);
		// Disabled so the externally supplied id cannot be edited in this panel.
		txtExternalID.setEnabled(false);
	}

	public void setDescription(String description) {
		txtDescription.setText(description);
	}

	private void loadPrintmodel() {
		dlgSearchPrintmodel dlg = new dlgSearchPrintmodel(null, true);
		dlg.setVisible(true);
		// Closing the modal dialog without a choice leaves the current template and id unchanged.
		if (dlg.getLastSelection() != null) {
			currentPrintmodelID = dlg.getLastSelection().getPrintmodelId();
			Printmodel template = PrintmodelDAO.getPrintmodelById(currentPrintmodelID);
			setPrintmodel(template);
		}
	}

	private void setToDefaultPrintmodel() {
		Printmodel template = PrintmodelDAO.getPrintmodelByBillingType(((BillingType) cbxBillingType.getSelectedItem()).getId());
		setPrintmodel(template);
		// Recording the id makes saveBillingdata store this template instead of looking the
		// default up again.
		this.currentPrintmodelID = template.getId();
	}

	/**
	 * Overwrites every print text field with the template's texts, discarding edits made in them,
	 * and shows the template id in the label.
	 */
	private void setPrintmodel(Printmodel template) {
		taFooter.setText(template.getFooter());
		txtHeader.setText(template.getHeader());
		taHeadtext.setText(template.getHeadtext());
		taTextBottom.setText(template.getTextBottom());
		taTextTop.setText(template.getTextTop());
		txtTitle.setText(template.getTitle());
		taRecipient.setText(template.getRecipient());
		lblCurrentPrintmodel.setText(String.valueOf(template.getId()));
		setCheckBoxPrintConfig();
	}

	private void addTextblock(JTextComponent comp) {
		PrintmodelText textblock = getTextblockFromDialog();
		if (textblock == null) {
			Contentloader.setNoticeText("Kein Textbaustein ausgewählt", Contentloader.DEFAULT_COLOUR);
			return;
		}
		String addedText = textblock.getText();
		// Appended directly with no separator, so a line break must already be part of the stored
		// text.
		comp.setText(comp.getText() + addedText);
	}

	private PrintmodelText getTextblockFromDialog() {
		dlgShowPrintmodelTextList dlg = new dlgShowPrintmodelTextList(null, true);
		dlg.setVisible(true);
		return dlg.getLastSelection();
	}

	/**
	 * Returns true only in the demo build once three or more billings of this type exist; for
	 * example, 3 existing billings gives true.
	 */
	private boolean demoVersionMaxBillingOfTypeReached(BillingType billingType) {
		if (Constants.DEMO_VERSION_ENABLED) {
			ArrayList<Billing> billingList = BillingDAO.getBillingList(billingType);
			if (billingList.size() >= 3) {
				return true;
			}
		}
		return false;
	}

	private void initOptiFloorData() {
		// Only files with the .auf extension can be chosen, because the catch-all filter is
		// switched off.
		fc.addChoosableFileFilter(new FileNameExtensionFilter("OptiFloor Aufmaß-Datei", "auf"));
		fc.setAcceptAllFileFilterUsed(false);

		currentOptiFloorData = new OptiFloorProjekt();
	}

	private void importOptiFloorData() {
		int choice = fc.showOpenDialog(null);
		if (choice == JFileChooser.APPROVE_OPTION) {
			//Get the selected file.
			File file = fc.getSelectedFile();
			if (file != null) {
				try {
					// Only IOException is reported to the user; any other exception from the
					// parser propagates.
					OptiFloorProjekt importedData = OptiFloorParser.parseOptiFloorFile(file);
					if (currentOptiFloorData == null) {
						currentOptiFloorData = importedData;
					} else {
						// Rooms from a later import are added to the existing project, so
						// importing two files shows the rooms of both.
						for (OptiFloorRaum ofr : importedData.getRaumListe()) {
							currentOptiFloorData.addRaum(ofr);
						}
					}
					loadOptiFloorToTable(currentOptiFloorData);
				} catch (IOException ex) {
					JOptionPane.showMessageDialog(null, "Fehler beim Lesen der ausgewählten Datei! " + ex.getLocalizedMessage(), "Fehler", JOptionPane.ERROR_MESSAGE);
				}
			}
		}
	}

	/**
	 * A null project or room list leaves the table as it is; otherwise the table is cleared and
	 * rebuilt from the project.
	 */
	public void loadOptiFloorToTable(OptiFloorProjekt project) {
		if (project == null) {
			return;
		}
		if (project.getRaeume() == null) {
			return;
		}
		((DefaultTableModel) tblOptiFloor.getModel()).setRowCount(0);

		for (OptiFloorRaum raum : project.getRaeume()) {
			addOptiFloorRow(raum);
		}
	}

	private void addOptiFloorRow(OptiFloorRaum raum) {
		Vector<Object> data = new Vector<>();
		// The room object sits in column 0 so that the edit and delete handlers can cast the
		// selected row back to it.
		data.add(raum);
		data.add(raum.getName());
		try {
			// Formats with grouping and three decimals in the default locale, e.g. 1234.5 becomes
			// "1,234.500" in English. A runtime failure in the getter shows 0.000 instead of
			// aborting the row.
			data.add(String.format("%,3.3f", raum.getFlaeche()));
		} catch (RuntimeException e) {
			data.add(String.format("%,3.3f", 0.0));
		}
		try {
			data.add(String.format("%,3.3f", raum.getUmfang()));
		} catch (RuntimeException e) {
			data.add(String.format("%,3.3f", 0.0));
		}
		try {
			data.add(String.format("%,3.3f", raum.getUmfangSockelleisten()));
		} catch (RuntimeException e) {
			data.add(String.format("%,3.3f", 0.0));
		}

		DefaultTableModel model = (DefaultTableModel) tblOptiFloor.getModel();
		model.addRow(data);
	}

	private void createNewOptiFloorRow() {
		dlgOversizeEdit dlg = new dlgOversizeEdit(null, true);
		dlg.setVisible(true);
		OptiFloorRaum obj = dlg.getRaum();

		if (obj != null) {
			// Requires currentOptiFloorData to be non-null; the row is appended to the table
			// directly instead of rebuilding it.
			currentOptiFloorData.getRaumListe().add(obj);
			addOptiFloorRow(obj);
		}
	}

	private void editCurrentlySelectedOptiFloorRow() {
		int selectedRow = tblOptiFloor.getSelectedRow();
		if (selectedRow >= 0) {
			OptiFloorRaum raum = (OptiFloorRaum) tblOptiFloor.getValueAt(selectedRow, 0);

			dlgOversizeEdit dlg = new dlgOversizeEdit(null, true);
			// The dialog edits this same room object, so the table is rebuilt from
			// currentOptiFloorData afterwards to show the changes.
			dlg.setRaum(raum);
			dlg.setVisible(true);

			//Update
			loadOptiFloorToTable(currentOptiFloorData);
		}
	}

	private void deleteCurrentlySelectedOptiFloorRow() {
		int row = tblOptiFloor.getSelectedRow();

		if (row >= 0) {
			OptiFloorRaum toDelete = (OptiFloorRaum) tblOptiFloor.getValueAt(row, 0);
			int choice = JOptionPane.showConfirmDialog(null, toDelete.getName() + " wirklich löschen?", "Löschen bestätigen", JOptionPane.YES_NO_OPTION);
			if (choice == JOptionPane.YES_OPTION) {
				currentOptiFloorData.getRaumListe().remove(toDelete);

				//Falls gespeichertes Element: löschen
				if (toDelete.getInternalId() != null && toDelete.getInternalId() > 0) {
					OversizeDAO.delete(toDelete.getInternalId());
					OversizeSubstractionDAO.delete(toDelete.getInternalId());
				}

				loadOptiFloorToTable(currentOptiFloorData);
			}
		}

	}

	private void setOversizeData() {
		if (currentBilling != null) {
			ArrayList<Oversize> oversizeListByBillingId = OversizeDAO.getOversizeListByBillingId(currentBilling.getId());

			((DefaultTableModel) tblOptiFloor.getModel()).setRowCount(0);

			// Replaces any imported or edited rooms with those stored for this billing id.
			currentOptiFloorData = OversizeConverter.parseOversizeListToOptiFloorProjekt(oversizeListByBillingId);

			loadOptiFloorToTable(currentOptiFloorData);
		}
	}

	/**
	 * @param currentOptiFloorData the currentOptiFloorData to set
	 */
	public void setCurrentOptiFloorData(OptiFloorProjekt currentOptiFloorData) {
		// Does not refresh tblOptiFloor; call loadOptiFloorToTable afterwards to show the data.
		this.currentOptiFloorData = currentOptiFloorData;
	}
}
