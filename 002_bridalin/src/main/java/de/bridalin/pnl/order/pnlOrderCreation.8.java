package de.bridalin.pnl.order;

import com.toedter.calendar.JDateChooser;
import de.bridalin.beans.beanBillingPosition;
import de.bridalin.data.billing.Billing;
import de.bridalin.data.billing.BillingPosition;
import de.bridalin.data.billing.BillingType;
import de.bridalin.data.billing.BillingTypeDAO;
import de.bridalin.data.contact.Contact;
import de.bridalin.data.dunning.Dunning;
import de.bridalin.data.settings.SettingDAO;
import de.bridalin.data.status.Status;
import de.bridalin.dlg.article.dlgCreateArticle;
import de.bridalin.dlg.billing.dlgShowBillingPayment;
import de.bridalin.dlg.dunning.dlgSearchDunning;
import de.bridalin.dlg.settings.dlgPositiontableColumns;
import de.bridalin.faktura.Contentloader;
import de.bridalin.general.GeneralFunctions;
import de.bridalin.print.PrintAndExport;
import de.bridalin.settings.Constants;
import de.bridalin.util.MessageBox;
import java.awt.event.ItemEvent;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;

public class pnlOrderCreation extends javax.swing.JPanel {
	
	private Boolean editMode = false;
	private Boolean staticMode = false;
	private Billing currentBilling = null;
	private Contact currentContact = null;
	private Contact currentOwnCompany = null;
	private int billingTypeID;
	private Dunning currentDunning = null;
	private int invoiceID = -1;
	private ArrayList<BillingPosition> currentPositions = new ArrayList<>();
	private boolean blockCbxChangeEvent = false;
	private int editPositionRow = -1;
	private beanBillingPosition beanBillingPosition;
	private JButton btnAbortChangesPosition;
	private JButton btnAddBillingPosition;
	private JButton btnSaveChangesPosition;
	private JComboBox<String> cboReccuringIntervall;
	private JComboBox cbxBillingType;
	private JCheckBox cbxPrintCorrespondence;
	private JComboBox cbxStatus;
	private JCheckBox chkReccuringChangeBaseRoot;
	private JCheckBox chkReccurring;
	private JDateChooser dcDeadline;
	private JDateChooser dcRecurringStartDate;
	private JTabbedPane jTabbedPane1;
	private JLabel lblHeader;
	private javax.swing.JPanel pnlRecurringData;
	private JTextArea taFooter;
	private JTextArea taHeadtext;
	private JTextArea taRecipient;
	private JTextArea taText;
	private JTextArea taTextBottom;
	private JTextArea taTextTopNeu;
	private JTable tblBillingPosition;
	private JTable tblDiscounts;
	private JTextField txtBillingDiscount;
	private JTextField txtCharge;
	private JTextField txtHeader;
	private JTextField txtMahnung;
	private JTextField txtRecurringBaseOrder;
	private JTextField txtSubject;
	private JTextField txtTitle;

	
	private void btnSaveActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnSaveActionPerformed
		saveProcedure();
		
	}//GEN-LAST:event_btnSaveActionPerformed

	private void btnSaveAndCloseActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnSaveAndCloseActionPerformed
		//Create Order with given data
		if(saveProcedure())

		//close view
		if (SettingDAO.getShowListInDocumentMenu().getValueAsInt()==1) {					
			Contentloader.setRightContent(new pnlOrderManagement(billingTypeID));
		} else{

			Contentloader.setRightContent(new pnlOrderOverview(billingTypeID));
		}
	}//GEN-LAST:event_btnSaveAndCloseActionPerformed

	private void btnPrintActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnPrintActionPerformed
		if (!editMode){
			JOptionPane.showMessageDialog(null, "Dokument muss zuerst gespeichert werden", "Hinweis",JOptionPane.INFORMATION_MESSAGE);
			Contentloader.setNoticeText("Fehler: Dokument muss vor dem Drucken erst gespeichert werden", Contentloader.ERROR_COLOUR);
		}else{
			saveProcedure();
			PrintAndExport.doPrint(currentBilling);
			
		}

	}//GEN-LAST:event_btnPrintActionPerformed

	private void btnExportToPdfActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnExportToPdfActionPerformed
		if (!editMode){
			JOptionPane.showMessageDialog(null, "Dokument muss zuerst gespeichert werden", "Hinweis",JOptionPane.INFORMATION_MESSAGE);
			Contentloader.setNoticeText("Fehler: Dokument muss vor dem Exportieren erst gespeichert werden", Contentloader.ERROR_COLOUR);
		}else{
			saveProcedure();
			PrintAndExport.exportToPDF(currentBilling);
		}
	}//GEN-LAST:event_btnExportToPdfActionPerformed

	private void mitCopyPositionActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_mitCopyPositionActionPerformed
		tblBillingPosition.getActionMap().get("copy-to-clipboard").actionPerformed(evt);
	}//GEN-LAST:event_mitCopyPositionActionPerformed

	private void btnPreviewActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnPreviewActionPerformed
		if (!editMode){
			JOptionPane.showMessageDialog(null, "Dokument muss zuerst gespeichert werden", "Hinweis",JOptionPane.INFORMATION_MESSAGE);
			Contentloader.setNoticeText("Fehler: Dokument muss vor dem Exportieren erst gespeichert werden", Contentloader.ERROR_COLOUR);
		}else{
			saveProcedure();
			PrintAndExport.doPreview(currentBilling);
		}
	}//GEN-LAST:event_btnPreviewActionPerformed

	private void btnCancelActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnCancelActionPerformed
		//Discard all – possibly entered – order data without saving
		//close this View

		if (SettingDAO.getShowListInDocumentMenu().getValueAsInt()==1) {					
			Contentloader.setRightContent(new pnlOrderManagement(billingTypeID));
		} else{

			Contentloader.setRightContent(new pnlOrderOverview(billingTypeID));
		}
		}//GEN-LAST:event_btnCancelActionPerformed

	private void jButton6ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton6ActionPerformed
addTextblock(taFooter);
			
	}//GEN-LAST:event_jButton6ActionPerformed

	private void bnTextfunktionTitleActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_bnTextfunktionTitleActionPerformed
	addTextblock(txtTitle);
	}//GEN-LAST:event_bnTextfunktionTitleActionPerformed

	private void jButton4ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton4ActionPerformed
	addTextblock(taHeadtext);
	}//GEN-LAST:event_jButton4ActionPerformed

	private void jButton2ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton2ActionPerformed
		addTextblock(taRecipient);
	}//GEN-LAST:event_jButton2ActionPerformed

	private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton1ActionPerformed
	addTextblock(txtHeader);

	}//GEN-LAST:event_jButton1ActionPerformed

	private void btnLoadPrintmodelActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnLoadPrintmodelActionPerformed
		loadPrintmodel();
	}//GEN-LAST:event_btnLoadPrintmodelActionPerformed

	private void cbxIntraCommunitySupplyItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_cbxIntraCommunitySupplyItemStateChanged
	refreshTotalSum();	
		
	}//GEN-LAST:event_cbxIntraCommunitySupplyItemStateChanged

	private void chkNoVatItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_chkNoVatItemStateChanged
	refreshTotalSum();
	}//GEN-LAST:event_chkNoVatItemStateChanged

	private void btnRefreshActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnRefreshActionPerformed
refreshTotalSum();
	}//GEN-LAST:event_btnRefreshActionPerformed

	private void cbxBillingDiscountTypeItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_cbxBillingDiscountTypeItemStateChanged
		if (!blockCbxChangeEvent) {
			if (evt.getStateChange() == ItemEvent.SELECTED) {
				refreshTotalSum();
			}
		}
	}//GEN-LAST:event_cbxBillingDiscountTypeItemStateChanged

	private void txtBillingDiscountFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_txtBillingDiscountFocusLost
		GeneralFunctions.checkIfParseableDoubleAndFormatAlterOtherwise(txtBillingDiscount, "%,2.2f", "0,00");
		refreshTotalSum();
	}//GEN-LAST:event_txtBillingDiscountFocusLost

	private void txtBillingDiscountActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_txtBillingDiscountActionPerformed
	}//GEN-LAST:event_txtBillingDiscountActionPerformed

	private void btnAddBlockTextBottomActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnAddBlockTextBottomActionPerformed
		addTextblock(taTextBottom);
	}//GEN-LAST:event_btnAddBlockTextBottomActionPerformed

	private void btnEditPaymentsActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnEditPaymentsActionPerformed
		if (editMode) {
			dlgShowBillingPayment dlgShow = new dlgShowBillingPayment(null, true, currentBilling);
                        dlgShow.setVisible(true);
                        refreshStatus();
		}else{
			JOptionPane.showMessageDialog(null, "Dokument muss zuerst gespeichert werden", "Hinweis", JOptionPane.ERROR_MESSAGE);
		}
	}//GEN-LAST:event_btnEditPaymentsActionPerformed

	private void btnAddLinkActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnAddLinkActionPerformed
		if(staticMode==true){
			JOptionPane.showMessageDialog(null, "Datei ist als geschlossen markiert oder nur zur Ansicht geöffnet, daher kann kein neues Dokument hinzugefügt werden.", "Fehler", JOptionPane.ERROR_MESSAGE);
		}
		else{
			//-> Kein Empfänger ausgewählt? -> Popup
			while (currentContact == null){
				int choice = JOptionPane.showConfirmDialog(null,"Um auf ein anderes Dokument zu verweisen, muss zuerst ein Empfänger ausgewählt werden. Jetzt Empfänger auswählen?", "Hinweis", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
				if (choice == JOptionPane.YES_OPTION){
					//Select a Contact and repeat desicion about
					loadContact();
				}
				else {
					Contentloader.setNoticeText("Dokument hinzufügen fehlgeschlagen", Contentloader.ERROR_COLOUR);
					//just return when not confirmed
					return;
				}
			}
			addLinkedBilling();
		}
	}//GEN-LAST:event_btnAddLinkActionPerformed

	private void btnCreateArticleFromPositionActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnCreateArticleFromPositionActionPerformed
		dlgCreateArticle dlg = new dlgCreateArticle(null, true);
        dlg.preselectWithPositionData(beanBillingPosition.getBeanData());
        dlg.setVisible(true);
	}//GEN-LAST:event_btnCreateArticleFromPositionActionPerformed

	private void btnPostiontableColumnSelectionActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnPostiontableColumnSelectionActionPerformed
				dlgPositiontableColumns dlg = new dlgPositiontableColumns(null, true);
				dlg.setVisible(true);
	
				//refresh
				initPositionTable();
				refreshPositions();
	}//GEN-LAST:event_btnPostiontableColumnSelectionActionPerformed

	private void btnAbortChangesPositionActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnAbortChangesPositionActionPerformed
		beanBillingPosition.setBeanData(null);
		btnSaveChangesPosition.setEnabled(false);
		btnAbortChangesPosition.setEnabled(false);
		if (staticMode == false) {
			btnAddBillingPosition.setEnabled(true);
		}
		editPositionRow = -1;
	}//GEN-LAST:event_btnAbortChangesPositionActionPerformed

	private void btnSaveChangesPositionActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnSaveChangesPositionActionPerformed
		BillingPosition pos = beanBillingPosition.getBeanData();
		
		updatePositionOnTable(pos, editPositionRow);
		
		btnSaveChangesPosition.setEnabled(false);
		btnAbortChangesPosition.setEnabled(false);
		if (staticMode == false) {
			btnAddBillingPosition.setEnabled(true);
		}
		editPositionRow = -1;
		
		beanBillingPosition.doNextOrClear();
		refreshPositions();
		
	}//GEN-LAST:event_btnSaveChangesPositionActionPerformed

	private void btnAddBillingPositionActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnAddBillingPositionActionPerformed
		if(staticMode==true){
			JOptionPane.showMessageDialog(null, "Datei ist als geschlossen markiert oder nur zur Ansicht geöffnet, daher kann keine neue Position hinzugefügt werden.", "Fehler", JOptionPane.ERROR_MESSAGE);
			Contentloader.setNoticeText("Fehler", Contentloader.ERROR_COLOUR);
		}
		else{
			if (Constants.DEMO_VERSION_ENABLED) {
				//In Demo Version: Only allow maximum of 10 Positions per document
				if (currentPositions.size() >= 10) {
					MessageBox.showMessage(null, "Positionslimit erreicht.\nDie Demoversion unterstützt maximal 10 Positionen.", "Hinweis", 1);
					Contentloader.setNoticeText("Positionslimit erreicht", Contentloader.ERROR_COLOUR);
				} else {
					addCurrentPositionBeanDataToList();
				}
			} else {
				addCurrentPositionBeanDataToList();
			}
		}
	}//GEN-LAST:event_btnAddBillingPositionActionPerformed

	private void tblBillingPositionMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_tblBillingPositionMouseClicked
		// When double clicked on a row, selected for edit
		if (evt.getClickCount() == 2) {
			// Edit that table entry
			editTablePosition(tblBillingPosition.getSelectedRow());
		}
	}//GEN-LAST:event_tblBillingPositionMouseClicked

	private void btnAddBlockTextTopActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnAddBlockTextTopActionPerformed
		addTextblock(taTextTopNeu);
	}//GEN-LAST:event_btnAddBlockTextTopActionPerformed

	private void cbxPrintCorrespondenceActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cbxPrintCorrespondenceActionPerformed
                if(cbxPrintCorrespondence.isSelected()==true) {
                    // add {recipient-correspondence} at beginning of recipient field - if not already there
                    String recipientText = taRecipient.getText();
                    if ((recipientText.contains("{recipient-correspondence}")) == false) {
                        // first time added correspondence
                        if ((recipientText.contains("{recipient-name}")) == false) {
                            // no {recipient-name} found. Guess: we just have the line with address information and not the complete text
                            taRecipient.setText("{recipient-correspondence}\n" + recipientText);
                        } else {
                            // complete text is in recipients field
                            // remove {recipent-name} - it now will be a placeholder for the correspondence lines
                            // move recipient-name to the top into a new line
                            // remove all src occurrences of "{recipient-name}\n"
                            recipientText = recipientText.replaceAll("\\{recipient-name\\}\n", "");
                            taRecipient.setText("{recipient-name}\n{recipient-correspondence}\n" + recipientText);
                        }
                    }
                }
                else{
                    // user deselected - remove correspondence maker
                    String recipientText = taRecipient.getText();
                    recipientText = recipientText.replaceAll("\\{recipient-correspondence\\}\n", "");
                    recipientText = recipientText.replaceAll("\\{recipient-correspondence\\}", "");
                    taRecipient.setText(recipientText);
                }
	}//GEN-LAST:event_cbxPrintCorrespondenceActionPerformed

	private void cbxPrintCompanyActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cbxPrintCompanyActionPerformed
		toogleCompanyOnPrint();
	}//GEN-LAST:event_cbxPrintCompanyActionPerformed

	private void btnLoadEmployeeActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnLoadEmployeeActionPerformed
		if(staticMode==true){
			JOptionPane.showMessageDialog(null, "Datei ist als geschlossen markiert oder nur zur Ansicht geöffnet, daher kann kein Ansprechpartner geladen werden.", "Fehler", JOptionPane.ERROR_MESSAGE);
			Contentloader.setNoticeText("Fehler", Contentloader.ERROR_COLOUR);
		}
		else {
			//Vorher Kunde auswählen -> sonst keiner eintragen
			if (currentContact == null){
				int choice = JOptionPane.showConfirmDialog(null,"Um einen Ansprechpartner auszuwählen, muss zuerst ein Empfänger ausgewählt werden. Jetzt Empfänger auswählen?", "Hinweis", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
				if (choice == JOptionPane.YES_OPTION){
					//Select contact, then load Employee
					loadContact();
					loadEmployee();
				}
				else{
					Contentloader.setNoticeText("Kein Ansprechpartner geladen", Contentloader.ERROR_COLOUR);
				}
			}
			else{
			//Show Select Employee
			loadEmployee();
			}
		}
	}//GEN-LAST:event_btnLoadEmployeeActionPerformed

	private void btnLoadContactActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnLoadContactActionPerformed
		if(staticMode==true){
			JOptionPane.showMessageDialog(null, "Datei ist als geschlossen markiert oder nur zur Ansicht geöffnet, daher kann kein Kunde geladen werden.", "Fehler", JOptionPane.ERROR_MESSAGE);
			Contentloader.setNoticeText("Fehler", Contentloader.ERROR_COLOUR);
		}
		else {
			loadContact();
		}
		
	}//GEN-LAST:event_btnLoadContactActionPerformed

	private void btnLoadOwnCompanyActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnLoadOwnCompanyActionPerformed
		if(staticMode==true){
			JOptionPane.showMessageDialog(null, "Datei ist als geschlossen markiert oder nur zur Ansicht geöffnet, daher kann keine eigene Firma ausgewählt werden.", "Fehler", JOptionPane.ERROR_MESSAGE);
			Contentloader.setNoticeText("Fehler", Contentloader.ERROR_COLOUR);
		}
		else {
			loadOwnCompany();
		}
				
	}//GEN-LAST:event_btnLoadOwnCompanyActionPerformed

	private void btnLoadCreatorActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnLoadCreatorActionPerformed
		if(staticMode==true){
			JOptionPane.showMessageDialog(null, "Datei ist als geschlossen markiert oder nur zur Ansicht geöffnet, daher kann kein Bearbeiter ausgewählt werden.", "Fehler", JOptionPane.ERROR_MESSAGE);
			Contentloader.setNoticeText("Fehler", Contentloader.ERROR_COLOUR);
		}
		else {
			loadCreator();
		}
	}//GEN-LAST:event_btnLoadCreatorActionPerformed

	private void cbxBillingTypeItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_cbxBillingTypeItemStateChanged
		if(!blockCbxChangeEvent){
			BillingType type = ((BillingType) cbxBillingType.getSelectedItem());
			String headertext;
			
			//First: Change selction in Menu
			try{
				pnlOrderMenu m = (pnlOrderMenu)Contentloader.getLastPanelLeft();
				m.setBillingTypeID((type.getId()+(currentOwnCompany.getBilling_type_set()-1)*11));
			}catch(Exception e){
				//when not instance of pnlOrderMenu -> error can be ignored
			}
			//Compose headingtext
			headertext = type.getDescription() + " erstellen";
			// type 6 is the Mahnung (dunning) type
			if ((type.getId()+(currentOwnCompany.getBilling_type_set()-1)*11)!=(6+(currentOwnCompany.getBilling_type_set()-1)*11)){
				//When not a mahnung has been choosen then
				//remove the extra tab if Mahnung was choosen previously
				if (billingTypeID == 6) {
					jTabbedPane1.remove(1);
				}
				//and remember new type
				billingTypeID = type.getId()+(currentOwnCompany.getBilling_type_set()-1)*11;
				if(billingTypeID<=0){
					billingTypeID = type.getId();
				}
				//Set Text and pass the new is to prebuild postiontablemodel class
				lblHeader.setText(headertext);
				beanBillingPosition.setBillingTypeID(billingTypeID);
			} else {
				//mahnung has been choosen -> popup, cancel operation and revert to old document type
				if( ((billingTypeID+(currentOwnCompany.getBilling_type_set()-1)*11)!=(6+(currentOwnCompany.getBilling_type_set()-1)*11) )){
					blockCbxChangeEvent = true;
					cbxBillingType.getModel().setSelectedItem(BillingTypeDAO.getBillingTypeById(billingTypeID));
					MessageBox.showMessage("Benutzen Sie bitte bei Mahnungen den 'Neu & übernehme Daten aus...' Button.\nSie können dadurch gleich die gewünschte Rechnung für die Mahnung auswählen.");
					blockCbxChangeEvent = false;
				}
			}
		}
	}//GEN-LAST:event_cbxBillingTypeItemStateChanged

	private void cbxStatusItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_cbxStatusItemStateChanged
		if (evt.getStateChange() == ItemEvent.SELECTED && !blockCbxChangeEvent) {
	
				Status status = (Status) cbxStatus.getSelectedItem();
	
				if (status.getId() == 2){
					staticMode = true;
					Contentloader.setNoticeText("Datei als geschlossen markiert - sie kann nicht mehr bearbeitet werden", Contentloader.OK_COLOUR);
				}
				else if (status.getId() == 3){
					staticMode = true;
					Contentloader.setNoticeText("Datei als verschickt markiert - sie kann nicht mehr bearbeitet werden", Contentloader.OK_COLOUR);
				}
				else if (status.getId() == 5){
					staticMode = true;
					Contentloader.setNoticeText("Datei als bezahlt markiert - sie kann nicht mehr bearbeitet werden", Contentloader.OK_COLOUR);
				}
				else {
					staticMode = false;
					Contentloader.setNoticeText("Datei als offen markiert - sie kann bearbeitet werden", Contentloader.OK_COLOUR);
				}
				
				//invoke the other modes for general enable/disable related to the given mode -> also called via other handlings
				invokeModes();
		}

	}//GEN-LAST:event_cbxStatusItemStateChanged

	private void bnOeffneMahnungActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_bnOeffneMahnungActionPerformed
		//Dialogmodal Mahnungen anzeigen, die für eine Rechnung möglich wären


			dlgSearchDunning dlg = new dlgSearchDunning(null, true);
			dlg.setOrderId(invoiceID);
			if(currentDunning!=null){
				dlg.setCurrentLevel(currentDunning.getLevel());
			}
			dlg.setVisible(true);
			//neue Daten in entsprechenden Feldern ausfüllen
			Dunning d = dlg.getLastSelection();
			if (d != null) {
				currentDunning = d;
				txtMahnung.setText("Mahnstufe "+String.valueOf(currentDunning.getLevel()));
				txtSubject.setText(currentDunning.getSubject());
				txtCharge.setText(GeneralFunctions.formatDouble(currentDunning.getCharge()));
				taText.setText(currentDunning.getText());
				//calc new deadline = date+daygap of this level
				GregorianCalendar gc = new GregorianCalendar();
				gc.setTime(new Date());
				gc.set(GregorianCalendar.DAY_OF_MONTH, gc.get(GregorianCalendar.DAY_OF_MONTH)+currentDunning.getDays());
				dcDeadline.setDate(gc.getTime());
			}
	}//GEN-LAST:event_bnOeffneMahnungActionPerformed

	private void bnOeffneTexthalterActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_bnOeffneTexthalterActionPerformed
	addTextblock(taText);
	}//GEN-LAST:event_bnOeffneTexthalterActionPerformed

	private void bnTextbausteinBetreffActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_bnTextbausteinBetreffActionPerformed
		addTextblock(txtSubject);
	}//GEN-LAST:event_bnTextbausteinBetreffActionPerformed

	private void bnAddDunningToPositionsActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_bnAddDunningToPositionsActionPerformed
		if(staticMode==true){
			JOptionPane.showMessageDialog(null, "Datei ist als geschlossen markiert oder nur zur Ansicht geöffnet, daher kann keine neue Position hinzugefügt werden.", "Fehler", JOptionPane.ERROR_MESSAGE);
			Contentloader.setNoticeText("Fehler", Contentloader.ERROR_COLOUR);
		}
		else{
			if (Constants.DEMO_VERSION_ENABLED) {
				//In Demo Version: Only allow maximum of 10 Positions per document
				if (currentPositions.size() >= 10) {
					MessageBox.showMessage(null, "Positionslimit erreicht.\nDie Demoversion unterstützt maximal 10 Positionen.", "Hinweis", 1);
					Contentloader.setNoticeText("Positionslimit erreicht", Contentloader.ERROR_COLOUR);
				} else {
					//add positions (multiple)
					getDunningsForPositionListAndAddThem();
				}
			} else {
				//add positions (multiple)
				getDunningsForPositionListAndAddThem();
			}
		}
	}//GEN-LAST:event_bnAddDunningToPositionsActionPerformed

	private void btnMailtoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnMailtoActionPerformed
		if (!editMode){
			JOptionPane.showMessageDialog(null, "Dokument muss zuerst gespeichert werden", "Hinweis",JOptionPane.INFORMATION_MESSAGE);
			Contentloader.setNoticeText("Fehler: Dokument muss vor dem Exportieren erst gespeichert werden", Contentloader.ERROR_COLOUR);
		}else{
			saveProcedure();
			PrintAndExport.exportAndMailTo(currentBilling);
		}
	}//GEN-LAST:event_btnMailtoActionPerformed

	private void chkReccurringActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_chkReccurringActionPerformed
		if(chkReccurring.isSelected()==true){
			pnlRecurringData.setEnabled(true);
			//setze Checkbox auf true
			chkReccuringChangeBaseRoot.setSelected(true);
                        dcRecurringStartDate.setEnabled(true);
			cboReccuringIntervall.setEnabled(true);
			txtRecurringBaseOrder.setEnabled(true);
			chkReccuringChangeBaseRoot.setEnabled(true);
		}
		else{
			int choice = MessageBox.showConfirm(this,"Alle Einstellung zur Wiederholung werden zurückgesetzt, Sind Sie sicher?","Frage",3,0);
			if (choice == 0){
				pnlRecurringData.setEnabled(false);
				//deaktiviere das CheckboxFeld und die Wiederholungsfelder
				chkReccuringChangeBaseRoot.setSelected(false);
				chkReccuringChangeBaseRoot.setEnabled(false);
				dcRecurringStartDate.setEnabled(false);
				cboReccuringIntervall.setEnabled(false);
				txtRecurringBaseOrder.setEnabled(false);
			}
			else{
				//Keep reccuring options activated
				chkReccurring.setSelected(true);
			}
		}
	}//GEN-LAST:event_chkReccurringActionPerformed

	private void cbShowPositionsActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cbShowPositionsActionPerformed
	}//GEN-LAST:event_cbShowPositionsActionPerformed

	private void txtRecurringBaseOrderFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_txtRecurringBaseOrderFocusLost
		//Allow only numbers
		String content = txtRecurringBaseOrder.getText();
		if(content.length()==0){
			//when empty we do not show a message
			return;
		}
		try{
		Integer.parseInt(content);
		}catch(Throwable ex){
			MessageBox.showMessage("Eingabe ungültig, bitte korrigieren!");
			txtRecurringBaseOrder.requestFocus();
			txtRecurringBaseOrder.selectAll();
		}
	}//GEN-LAST:event_txtRecurringBaseOrderFocusLost

	private void chkReccuringChangeBaseRootActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_chkReccuringChangeBaseRootActionPerformed
		//when selected, it is disabled
		if(chkReccuringChangeBaseRoot.isSelected()==true){
			txtRecurringBaseOrder.setEnabled(false);
		}
		else
		{
			txtRecurringBaseOrder.setEnabled(true);
		}
	}//GEN-LAST:event_chkReccuringChangeBaseRootActionPerformed

	private void chkReccuringChangeBaseRootStateChanged(javax.swing.event.ChangeEvent evt) {//GEN-FIRST:event_chkReccuringChangeBaseRootStateChanged
	if(chkReccuringChangeBaseRoot.isSelected()==true){
			txtRecurringBaseOrder.setEnabled(false);
		}
		else
		{
			txtRecurringBaseOrder.setEnabled(true);
		}
	}//GEN-LAST:event_chkReccuringChangeBaseRootStateChanged

	private void tblDiscountsVetoableChange(java.beans.PropertyChangeEvent evt) throws java.beans.PropertyVetoException {//GEN-FIRST:event_tblDiscountsVetoableChange
		 
		
	}//GEN-LAST:event_tblDiscountsVetoableChange

	private void tblDiscountsMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_tblDiscountsMouseClicked
		// When double clicked on a row, selected for edit
		if (evt.getClickCount() == 2) {
			// Edit that table entry
			editTableDiscount(tblDiscounts.getSelectedRow());
		}

	}//GEN-LAST:event_tblDiscountsMouseClicked

	
}
