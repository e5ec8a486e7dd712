/*
 * A Swing panel that edits one billing document: its recipient, text blocks, positions table,
 * status and print options. Most handlers are thin and forward to helper methods or to the static
 * Contentloader and PrintAndExport services. Two flags are shared by the handlers: editMode must
 * be true before print, preview, PDF export, mail or payment editing runs, and staticMode, set
 * from the status combo box, blocks adding positions, contacts or links. Positions are edited
 * through beanBillingPosition, with editPositionRow naming the table row that a save writes back
 * to. The print-option checkboxes add or remove placeholder tokens in the recipient and head-text
 * areas.
 */
package de.bridalin.pnl.order;
import de.bridalin.beans.beanBillingPosition;
import de.bridalin.data.billing.Billing;
import de.bridalin.data.billing.BillingPosition;
import de.bridalin.data.billing.BillingType;
import de.bridalin.data.contact.Contact;
import de.bridalin.data.oversize.OversizeTypeTreeNode;
import de.bridalin.data.printmodel.PrintmodelBilling;
import de.bridalin.data.settings.SettingDAO;
import de.bridalin.data.status.Status;
import de.bridalin.dlg.article.dlgCreateArticle;
import de.bridalin.dlg.billing.dlgShowBillingPayment;
import de.bridalin.dlg.oversize.dlgSearchOversize;
import de.bridalin.dlg.settings.dlgPositiontableColumns;
import de.bridalin.faktura.Contentloader;
import de.bridalin.general.GeneralFunctions;
import de.bridalin.optifloor.OptiFloorProjekt;
import de.bridalin.print.PrintAndExport;
import de.bridalin.settings.Constants;
import de.bridalin.util.MessageBox;
import java.awt.event.ItemEvent;
import java.util.ArrayList;
import javax.swing.JOptionPane;

/**The panel for creating/editing $Billings. */
public class pnlOrderCreation extends javax.swing.JPanel {
    /**
     * Checked before print, preview, PDF export, mail and payment editing; each of these refuses
     * to run while it is false, because they need a stored currentBilling.
     */
    private Boolean editMode = false;
    /**
     * When true the document is locked: the add-position, contact, creator, employee, own-company
     * and link handlers show an error instead of acting. cbxStatusItemStateChanged recomputes it
     * and then calls invokeModes.
     */
    private Boolean staticMode = false;
    private Billing currentBilling = null;
    private Contact currentContact = null;
    private PrintmodelBilling currentPrintmodel = null;
    /**
     * Taken from the selected billing type and passed to the overview or management panel when the
     * panel is left, so the user returns to the list for the same type.
     */
    private int billingTypeID;
    /**
     * Backing list for the positions table; its size is checked against the demo limit and against
     * the row index of a double-click.
     */
    private ArrayList<BillingPosition> currentPositions = new ArrayList<>();
    private OptiFloorProjekt currentOptiFloorData = null;
    /**
     * While true, the combo-box handlers skip their user-facing work, so that programmatic
     * selection changes do not rewrite the header, the status notice or the totals.
     */
    private boolean blockCbxChangeEvent = false;
    /**
     * Index of the table row whose position is loaded in the bean for editing; -1 means none, and
     * the add button is re-enabled only when it is reset.
     */
    private int editPositionRow = -1;
    /**
     * Editor for a single position: its data is read when a position is saved or copied into an
     * article, and cleared when an edit is aborted.
     */
    private beanBillingPosition beanBillingPosition;

    // Variables declaration - do not modify
    private javax.swing.JButton btnAbortChangesPosition;
    private javax.swing.JButton btnAddBillingPosition;
    private javax.swing.JButton btnSaveChangesPosition;
    private javax.swing.JButton btnSaveChangesPositionAsCopy;
    private javax.swing.JComboBox cbxBillingType;
    private javax.swing.JCheckBox cbxPrintCompany;
    private javax.swing.JCheckBox cbxPrintCorrespondence;
    private javax.swing.JCheckBox cbxPrintDeliverAdress;
    private javax.swing.JCheckBox cbxPrintDeliveryDate;
    private javax.swing.JCheckBox cbxPrintEmployee;
    private javax.swing.JCheckBox cbxPrintManufactureDate;
    private javax.swing.JComboBox cbxStatus;
    private javax.swing.JLabel lblHeader;
    private javax.swing.JTextArea taFooter;
    private javax.swing.JTextArea taHeadtext;
    private javax.swing.JTextArea taRecipient;
    private javax.swing.JTextArea taTextBottom;
    private javax.swing.JTextArea taTextTop;
    private javax.swing.JTable tblBillingPosition;
    private javax.swing.JTextField txtBillingDiscount;
    private javax.swing.JTextField txtHeader;
    private javax.swing.JTextField txtTitle;

    /**
     * Runs the save without leaving the panel; the boolean result of saveProcedure is ignored
     * here.
     */
    private void btnSaveActionPerformed(java.awt.event.ActionEvent evt) {                                        
        saveProcedure();
    }                                       

    private void btnSaveAndCloseActionPerformed(java.awt.event.ActionEvent evt) {                                                
        // Navigation happens only after a successful save, so a failed save keeps the user's
        // unsaved input on screen.
        if (saveProcedure()) {
            // A setting value of exactly 1 opens the management panel; any other value opens the
            // plain overview, both for the same billing type.
            if (SettingDAO.getShowListInDocumentMenu()
                    .getValueAsInt() == 1) {
                Contentloader.setRightContent(
                        new pnlOrderManagement(billingTypeID));
            } else {

                Contentloader.setRightContent(
                        new pnlOrderOverview(billingTypeID));
            }

        }
    }                                               

    private void btnPrintActionPerformed(java.awt.event.ActionEvent evt) {                                         
        // An unsaved document has no stored billing to print, so the user gets both a dialog and a
        // red status-bar notice instead.
        if (!this.editMode) {
            JOptionPane.showMessageDialog(null,
                    "Dokument muss zuerst gespeichert werden",
                    "Hinweis",
                    JOptionPane.INFORMATION_MESSAGE);
            Contentloader.setNoticeText(
                    "Fehler: Dokument muss vor dem Drucken erst gespeichert werden",
                    Contentloader.ERROR_COLOUR
            );
        } else {
            PrintAndExport.doPrint(currentBilling);
        }
    }                                        

    private void btnExportToPdfActionPerformed(java.awt.event.ActionEvent evt) {                                               
        if (!this.editMode) {
            JOptionPane.showMessageDialog(null,
                    "Dokument muss zuerst gespeichert werden",
                    "Hinweis",
                    JOptionPane.INFORMATION_MESSAGE);
            Contentloader.setNoticeText(
                    "Fehler: Dokument muss vor dem Exportieren erst gespeichert werden",
                    Contentloader.ERROR_COLOUR
            );
        } else {
            PrintAndExport.exportToPDF(currentBilling);
        }
    }                                              

    private void btnAddBlockTextBottomActionPerformed(java.awt.event.ActionEvent evt) {                                                      
        addTextblock(taTextBottom);
    }                                                     

    private void btnAddBlockTextTopActionPerformed(java.awt.event.ActionEvent evt) {                                                   
        addTextblock(taTextTop);
    }                                                  

    private void btnLoadPrintmodelActionPerformed(java.awt.event.ActionEvent evt) {                                                  
        loadPrintmodel();
    }                                                 

    private void btnAddLinkActionPerformed(java.awt.event.ActionEvent evt) {                                           
        // Linking is refused for locked documents, before any contact prompt is shown.
        if (staticMode) {
            JOptionPane.showMessageDialog(
                    null,
                    "Datei ist als geschlossen markiert oder nur zur Ansicht geöffnet, "
                            + "daher kann kein neues Dokument hinzugefügt werden.",
                    "Fehler",
                    JOptionPane.ERROR_MESSAGE);
        } else {
            // The prompt repeats until a contact is loaded. Declining leaves with a notice, while
            // accepting calls loadContact and checks again, so cancelling the contact chooser
            // brings the question back.
            while (currentContact == null) {
                int choice = JOptionPane.showConfirmDialog(
                        null,
                        "Um auf ein anderes Dokument zu verweisen,"
                        + " muss zuerst ein Empfänger ausgewählt werden. Jetzt Empfänger auswählen?",
                        "Hinweis",
                        JOptionPane.YES_NO_OPTION,
                        JOptionPane.QUESTION_MESSAGE
                );
                if (choice == JOptionPane.YES_OPTION) {
                    loadContact();
                } else {
                    Contentloader.setNoticeText("Dokument hinzufügen fehlgeschlagen",
                            Contentloader.ERROR_COLOUR);
                    return;
                }

            }
            addLinkedBilling();
        }
    }                                          

    /**
     * Discards the edit: the bean is cleared and the three edit buttons are disabled. The add
     * button comes back only if the document is not locked.
     */
    private void btnAbortChangesPositionActionPerformed(java.awt.event.ActionEvent evt) {                                                        
        beanBillingPosition.setBeanData(null);
        btnSaveChangesPosition.setEnabled(false);
        btnSaveChangesPositionAsCopy.setEnabled(false);
        btnAbortChangesPosition.setEnabled(false);
        if (!staticMode)
            btnAddBillingPosition.setEnabled(true);
        editPositionRow = -1;
    }                                                       

    private void btnSaveChangesPositionActionPerformed(java.awt.event.ActionEvent evt) {                                                       
        BillingPosition pos = beanBillingPosition.getBeanData();
        // Must run before editPositionRow is reset to -1 below, since it tells
        // updatePositionOnTable which row receives the edited data.
        updatePositionOnTable(pos, editPositionRow);
        btnSaveChangesPosition.setEnabled(false);
        btnSaveChangesPositionAsCopy.setEnabled(false);
        btnAbortChangesPosition.setEnabled(false);
        if (!staticMode)
            btnAddBillingPosition.setEnabled(true);
        editPositionRow = -1;
        // The bean moves on or clears only after the row index is reset, and the table is then
        // redrawn from currentPositions.
        beanBillingPosition.doNextOrClear();
        refreshPositions();

    }                                                      

    private void btnAddBillingPositionActionPerformed(java.awt.event.ActionEvent evt) {                                                      
        // A locked document rejects new positions. Otherwise, in the demo build a position is only
        // added while the list holds fewer than 10; at 10 or more it is refused with a message.
        if (staticMode) {
            JOptionPane.showMessageDialog(
                    null,
                    "Datei ist als geschlossen markiert oder nur zur Ansicht geöffnet, "
                            + "daher kann keine neue Position hinzugefügt werden.",
                    "Fehler",
                    JOptionPane.ERROR_MESSAGE);
            Contentloader.setNoticeText("Fehler",
                    Contentloader.ERROR_COLOUR);
        } else {
            if (Constants.DEMO_VERSION_ENABLED) {
                if (currentPositions.size() >= 10) {
                    MessageBox.showMessage(null,
                            "Positionslimit erreicht.\n"
                                    + "Die Demoversion unterstützt maximal 10 Positionen.",
                            "Hinweis",
                            JOptionPane.INFORMATION_MESSAGE);
                    Contentloader.setNoticeText("Positionslimit erreicht",
                            Contentloader.ERROR_COLOUR);
                } else {
                    addCurrentPositionBeanDataToList();
                }
            } else {
                addCurrentPositionBeanDataToList();
            }

        }
    }                                                     

    /**
     * Like the other loader buttons, this does nothing beyond an error dialog and notice when the
     * document is locked.
     */
    private void btnLoadOwnCompanyActionPerformed(java.awt.event.ActionEvent evt) {                                                  
        if (staticMode) {
            JOptionPane.showMessageDialog(
                    null,
                    "Datei ist als geschlossen markiert oder nur zur Ansicht geöffnet, "
                            + "daher kann keine eigene Firma ausgewählt werden.",
                    "Fehler",
                    JOptionPane.ERROR_MESSAGE);
            Contentloader.setNoticeText("Fehler",
                    Contentloader.ERROR_COLOUR);
        } else {
            loadOwnCompany();
        }
    }                                                 

    private void btnLoadCreatorActionPerformed(java.awt.event.ActionEvent evt) {                                           
        if (staticMode) {
            JOptionPane.showMessageDialog(
                    null,
                    "Datei ist als geschlossen markiert oder nur zur Ansicht geöffnet, "
                            + "daher kann kein Bearbeiter ausgewählt werden.",
                    "Fehler",
                    JOptionPane.ERROR_MESSAGE);
            Contentloader.setNoticeText("Fehler",
                    Contentloader.ERROR_COLOUR);
        } else {
            loadCreator();
        }
    }                                          

    private void btnLoadEmployeeActionPerformed(java.awt.event.ActionEvent evt) {                                                
        if (staticMode) {
            JOptionPane.showMessageDialog(
                    null,
                    "Datei ist als geschlossen markiert oder nur zur Ansicht geöffnet, "
                            + "daher kann kein Ansprechpartner geladen werden.",
                    "Fehler",
                    JOptionPane.ERROR_MESSAGE);
            Contentloader.setNoticeText("Fehler",
                    Contentloader.ERROR_COLOUR);
        } else {
            // An employee belongs to a contact, so without one the user is first offered the
            // contact chooser. After a yes, loadEmployee runs straight after loadContact.
            if (currentContact == null) {
                int choice = JOptionPane.showConfirmDialog(
                        null,
                        "Um einen Ansprechpartner auszuwählen,"
                        + " muss zuerst ein Empfänger ausgewählt werden. Jetzt Empfänger auswählen?",
                        "Hinweis",
                        JOptionPane.YES_NO_OPTION,
                        JOptionPane.QUESTION_MESSAGE
                );
                if (choice == JOptionPane.YES_OPTION) {
                    loadContact();
                    loadEmployee();
                } else {
                    Contentloader.setNoticeText("Kein Ansprechpartner geladen",
                            Contentloader.ERROR_COLOUR);
                }

            } else {
                loadEmployee();
                // The delivery address is regenerated after a new employee only for unsaved
                // documents, so a stored document keeps its saved address.
                if (!editMode) {
                    refreshDelieveryAdress();
                }

            }

        }
    }                                               

    private void btnLoadContactActionPerformed(java.awt.event.ActionEvent evt) {                                               
        if (staticMode) {
            JOptionPane.showMessageDialog(
                    null,
                    "Datei ist als geschlossen markiert oder nur zur Ansicht geöffnet, "
                            + "daher kann kein Kunde geladen werden.",
                    "Fehler",
                    JOptionPane.ERROR_MESSAGE);
            Contentloader.setNoticeText("Fehler",
                    Contentloader.ERROR_COLOUR);
        } else {
            loadContact();
            // Loading a contact always rebuilds the delivery address from it, for new and saved
            // documents alike.
            refreshDelieveryAdress();
        }
    }                                              

    /**
     * Sets the header to the type's description followed by " erstellen" (a type described as
     * "Offer" gives "Offer erstellen") and remembers the type ID for later navigation. It acts on
     * every item event unless blocked.
     */
    private void cbxBillingTypeItemStateChanged(java.awt.event.ItemEvent evt) {                                                
        if (!blockCbxChangeEvent) {
            BillingType type = (BillingType) cbxBillingType.getSelectedItem();
            String headertext = type.getDescription() + " erstellen";
            billingTypeID = type.getId();
            lblHeader.setText(headertext);
        }
    }                                               

    private void cbxStatusItemStateChanged(java.awt.event.ItemEvent evt) {                                           
        // Only the SELECTED event is handled, so the DESELECTED event of the previous status does
        // not trigger a second pass.
        if (evt.getStateChange() == ItemEvent.SELECTED) {
            int i = ((Status) cbxStatus.getSelectedItem()).getId();
            // status ids 2 (closed), 3 (sent) and 5 (paid) lock the document
            staticMode = i == 2 ||
                    i == 3 || i == 5;
            // On a user change the lock flag is set again and a green notice is shown for the new
            // status. Any other ID unlocks the document. invokeModes runs in both paths, so
            // programmatic loads still apply the lock to the controls.
            if (!blockCbxChangeEvent) {
                staticMode = true;
                if (i == 2) {
                    Contentloader.setNoticeText(
                            "Datei als geschlossen markiert - sie kann nicht mehr bearbeitet werden",
                            Contentloader.OK_COLOUR);
                } else if (i == 3) {
                    Contentloader.setNoticeText(
                            "Datei als verschickt markiert - sie kann nicht mehr bearbeitet werden",
                            Contentloader.OK_COLOUR);
                } else if (i == 5) {
                    Contentloader.setNoticeText(
                            "Datei als bezahlt markiert - sie kann nicht mehr bearbeitet werden",
                            Contentloader.OK_COLOUR);
                } else {
                    staticMode = false;
                    Contentloader.setNoticeText(
                            "Datei als offen markiert - sie kann bearbeitet werden",
                            Contentloader.OK_COLOUR);
                }
            }
            invokeModes();
        }
    }                                          

    private void tblBillingPositionMouseClicked(java.awt.event.MouseEvent evt) {                                                
        // Only double-clicks open a position. Rows at or beyond the size of currentPositions are
        // ignored.
        if (evt.getClickCount() == 2) {
            int row = tblBillingPosition.getSelectedRow();
            if (row < currentPositions.size()) {
                editTablePosition(row);
            }
        }
    }

    private void btnPostiontableColumnSelectionActionPerformed(
            java.awt.event.ActionEvent evt) {
        // The table columns are rebuilt and the rows refilled after the column dialog, so a
        // changed column selection takes effect at once.
        dlgPositiontableColumns dlg =
                new dlgPositiontableColumns(null, true);
        dlg.setVisible(true);
        this.initPositionTable();
        refreshPositions();
    }

    private void txtBillingDiscountFocusLost(java.awt.event.FocusEvent evt) {
        // The discount field is checked against a two-decimal number format, with "0,00" supplied
        // as the replacement text, and the totals are recomputed from the result.
        GeneralFunctions.checkIfParseableDoubleAndFormatAlterOtherwise(
                txtBillingDiscount,
                "%,2.2f",
                "0,00");
        refreshTotalSum();
    }

    private void cbxBillingDiscountTypeItemStateChanged(
            java.awt.event.ItemEvent evt) {
        // Programmatic changes are skipped, and of user changes only the newly selected item
        // triggers a recalculation, which avoids a second recompute for the deselected entry.
        if (!blockCbxChangeEvent) {
            if (evt.getStateChange() == ItemEvent.SELECTED) {
                refreshTotalSum();
            }
        }
    }

    private void chkNoVatItemStateChanged(java.awt.event.ItemEvent evt) {
        refreshTotalSum();
    }

    private void btnEditPaymentsActionPerformed(java.awt.event.ActionEvent evt) {
        // Payments can only be recorded on a stored billing. After the dialog the status is
        // refreshed, as payments can change it.
        if (editMode) {
            dlgShowBillingPayment dlgShow =
                    new dlgShowBillingPayment(null, true, currentBilling);
            dlgShow.setVisible(true);
            refreshStatus();
        } else {
            JOptionPane.showMessageDialog(null,
                    "Dokument muss zuerst gespeichert werden",
                    "Hinweis",
                    JOptionPane.ERROR_MESSAGE);
        }
    }

    private void btnRefreshActionPerformed(java.awt.event.ActionEvent evt) {
        refreshTotalSum();
    }

    private void btnCreateArticleFromPositionActionPerformed(
            java.awt.event.ActionEvent evt) {
        dlgCreateArticle dlg = new dlgCreateArticle(null, true);
        // The article dialog is prefilled from the position currently in the editor, not from the
        // selected table row.
        dlg.preselectWithPositionData(beanBillingPosition.getBeanData());
        dlg.setVisible(true);
    }


    private void mitCopyPositionActionPerformed(
            java.awt.event.ActionEvent evt) {
        // Uses the table's built-in Swing copy-to-clipboard action, so the selected rows are
        // copied through the table's standard transfer handler.
        tblBillingPosition.getActionMap().get("copy-to-clipboard")
                .actionPerformed(evt);
    }

    private void btnPreviewActionPerformed(java.awt.event.ActionEvent evt) {
        // Preview, like print and export, needs a saved document with a stored billing.
        if (!this.editMode) {
            JOptionPane.showMessageDialog(null,
                    "Dokument muss zuerst gespeichert werden",
                    "Hinweis",
                    JOptionPane.INFORMATION_MESSAGE);
            Contentloader.setNoticeText(
                    "Fehler: Dokument muss vor dem Exportieren erst gespeichert werden",
                    Contentloader.ERROR_COLOUR
            );
        } else {
            PrintAndExport.doPreview(currentBilling);
        }
    }

    private void btnCancelActionPerformed(java.awt.event.ActionEvent evt) {
        // Leaves without saving and always goes to the overview, whatever the list setting used
        // after save-and-close says.
        Contentloader.setRightContent(
                new pnlOrderOverview(billingTypeID));
    }

    private void cbxIntraCommunitySupplyItemStateChanged(
            java.awt.event.ItemEvent evt) {
        refreshTotalSum();
    }


    private void btnImportOptiFloorDataActionPerformed(
            java.awt.event.ActionEvent evt) {
        importOptiFloorData();

    }


    private void btnEditOptiFloorRaumActionPerformed(
            java.awt.event.ActionEvent evt) {
        editCurrentlySelectedOptiFloorRow();
    }


    private void btnDeleteActionPerformed(
            java.awt.event.ActionEvent evt) {
        deleteCurrentlySelectedOptiFloorRow();
    }


    private void btnNewActionPerformed(java.awt.event.ActionEvent evt) {
        createNewOptiFloorRow();
    }


    private void tblOptiFloorMouseClicked(
            java.awt.event.MouseEvent evt) {
        // Two or more clicks open the room editor, so a triple-click also opens it.
        if (evt.getClickCount() >= 2) {
            editCurrentlySelectedOptiFloorRow();
        }
    }


    private void btnChooseOversizeActionPerformed(
            java.awt.event.ActionEvent evt) {
        // The search dialog gets the current billing's ID. If the user picked an entry, its value
        // becomes the unit count of the position in the editor and its unit is selected there.
        dlgSearchOversize chooseOversize =
                new dlgSearchOversize(null,
                        true,
                        currentBilling.getId());
        chooseOversize.setVisible(true);
        if (chooseOversize.getLastSelection() != null) {
            OversizeTypeTreeNode lastSelection =
                    chooseOversize.getLastSelection();
            beanBillingPosition.setUnitCount(lastSelection.getValue());
            beanBillingPosition.selectUnit("lfm");
            beanBillingPosition.selectUnit(lastSelection.getUnit());
        }
    }


    private void btnPrintOversizeActionPerformed(
            java.awt.event.ActionEvent evt) {
        // Exports the billing together with the loaded OptiFloor data, not the billing alone.
        PrintAndExport.exportToPDF(currentBilling, currentOptiFloorData);

    }


    private void cbxPrintCompanyActionPerformed(
            java.awt.event.ActionEvent evt) {
        // Inserts the name placeholder once. If a correspondence placeholder is present it is kept
        // on top, for example "{recipient-correspondence}\nStreet" becomes
        // "{recipient-correspondence}\n{recipient-name}\nStreet"; otherwise the name line is
        // prepended.
        if (cbxPrintCompany.isSelected()) {
            String text = getTaRecipient().getText();
            if (!text.contains("{recipient-name}")) {
                if (!text.contains("{recipient-correspondence}")) {
                    getTaRecipient().setText("{recipient-name}\n" + text);
                } else {
                    getTaRecipient().setText("{recipient-correspondence}\n"
                            + "{recipient-name}\n" +
                            text.replaceAll("\\{recipient-correspondence\\}\n", ""));
                }
            }
        } else {
            // Removes the placeholder together with its line break first, then any bare remaining
            // copy, so no empty line is left where it was.
            getTaRecipient().setText(
                    getTaRecipient().getText()
                            .replaceAll("\\{recipient-name\\}\n", "")
                            .replaceAll("\\{recipient-name\\}", ""));
        }
    }


    private void cbxPrintCorrespondenceActionPerformed(
            java.awt.event.ActionEvent evt) {
        if (cbxPrintCorrespondence.isSelected()) {
            String text = getTaRecipient().getText();
            // The correspondence placeholder always goes on the first line, and only if it is not
            // already present.
            if (!text.contains("{recipient-correspondence}")) {
                getTaRecipient().setText(
                        "{recipient-correspondence}\n" +
                                text);
            }
        } else {
            getTaRecipient().setText(
                    getTaRecipient().getText()
                            .replaceAll("\\{recipient-correspondence\\}\n", "")
                            .replaceAll("\\{recipient-correspondence\\}", ""));
        }
    }


    private void cbxPrintManufactureDateActionPerformed(
            java.awt.event.ActionEvent evt) {
        if (cbxPrintManufactureDate.isSelected()) {
            String text = getTaHeadtext().getText();
            // Appends a quoted label and the date placeholder as a new last line. Unchecking
            // removes the newline before the placeholder and the rest of that line, so a
            // placeholder on the first line, with no newline before it, stays.
            if (!text.contains("{manufactureDate}")) {
                getTaHeadtext().setText(
                        text +
                                "\n\"Herstelldatum:\" \"{manufactureDate}\"");
            }
        } else {
            getTaHeadtext().setText(
                    getTaHeadtext().getText()
                            .replaceAll("\n.*\\{manufactureDate\\}.*", ""));
        }
    }


    private void cbxPrintDeliveryDateActionPerformed(
            java.awt.event.ActionEvent evt) {
        if (cbxPrintDeliveryDate.isSelected()) {
            String text = getTaHeadtext().getText();
            // Same pattern as the manufacture date: a new last line with label and placeholder,
            // removed again together with its preceding newline.
            if (!text.contains("{deliveryDate}")) {
                getTaHeadtext().setText(
                        text
                                + "\n\"Lieferdatum:\" \"{deliveryDate}\"");
            }
        } else {
            getTaHeadtext().setText(getTaHeadtext().getText()
                    .replaceAll("\n.*\\{deliveryDate\\}.*", ""));
        }
    }


    private void cbxPrintDeliverAdressActionPerformed(
            java.awt.event.ActionEvent evt) {
        // The checkbox state is stored only when a print model is loaded; without one the click
        // has no effect on any model.
        if (currentPrintmodel != null)
            currentPrintmodel.setDeliveryAdress(cbxPrintDeliverAdress.isSelected());
    }


    private void btnSendViaEMailActionPerformed(
            java.awt.event.ActionEvent evt) {
        // Mailing needs the stored billing, like print and export.
        if (!this.editMode) {
            JOptionPane.showMessageDialog(null,
                    "Dokument muss zuerst gespeichert werden",
                    "Hinweis",
                    JOptionPane.INFORMATION_MESSAGE);
            Contentloader.setNoticeText(
                    "Fehler: Dokument muss vor dem EMail senden erst gespeichert werden",
                    Contentloader.ERROR_COLOUR
            );
        } else {
            PrintAndExport.doOpenInMail(currentBilling);
        }
    }


    private void btnGenerateDelieveryAdressActionPerformed(
            java.awt.event.ActionEvent evt) {
        refreshDelieveryAdress();
    }


    private void cbxBillingTypeActionPerformed(
            java.awt.event.ActionEvent evt) {
        // Every action event on the type combo resets the print model to its default, in addition
        // to the header update done by the item listener.
        setToDefaultPrintmodel();
    }


    private void cbxPrintEmployeeActionPerformed(
            java.awt.event.ActionEvent evt) {
        // The employee line goes directly before the street placeholder, using a split limited to
        // two parts so later text stays intact. For example "{recipient-name}\n{recipient-street}"
        // becomes "{recipient-name}\n{recipient-employee}\n{recipient-street}". Without a street
        // placeholder the prefix is empty, so "{recipient-employee}\n{recipient-street}" is put in
        // front of the whole text.
        if (cbxPrintEmployee.isSelected()) {
            String text = getTaRecipient().getText();
            if (!text.contains("{recipient-employee}")) {
                // the employee line is inserted right before the street placeholder
                String[] split = text.split("\\{recipient-street\\}", 2);
                String textPrefix = "";
                String textSuffix;
                if (split.length == 1) {
                    textSuffix = split[0];
                } else {
                    textPrefix = split[0];
                    textSuffix = split[1];
                }
                getTaRecipient()
                        .setText(textPrefix
                                + "{recipient-employee}\n{recipient-street}"
                                + textSuffix);
            }
        } else {
            // Removal covers the three forms the placeholder can take: followed by a newline,
            // followed by a space, or alone.
            getTaRecipient().setText(
                    getTaRecipient().getText()
                            .replaceAll("\\{recipient-employee\\}\n", "")
                            .replaceAll("\\{recipient-employee\\} ", "")
                            .replaceAll("\\{recipient-employee\\}", ""));
        }
    }


    private void btnAddBlockRecipientActionPerformed(
            java.awt.event.ActionEvent evt) {
        // Each block button feeds the chosen text block into its own field; the title and header
        // variants pass single-line text fields rather than text areas.
        addTextblock(taRecipient);
    }


    private void btnAddBlockFooterActionPerformed(
            java.awt.event.ActionEvent evt) {
        addTextblock(taFooter);
    }


    private void btnAddBlockHeadtextActionPerformed(
            java.awt.event.ActionEvent evt) {
        addTextblock(taHeadtext);
    }


    private void btnAddBlockTitleActionPerformed(
            java.awt.event.ActionEvent evt) {
        addTextblock(txtTitle);
    }


    private void btnAddBlockHeaderActionPerformed(
            java.awt.event.ActionEvent evt) {
        addTextblock(txtHeader);
    }

}
