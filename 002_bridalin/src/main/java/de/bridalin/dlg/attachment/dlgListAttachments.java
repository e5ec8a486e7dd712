/*
 * Lists, adds, annotates, opens and deletes file attachments kept through AttachmentDAO for one
 * contact, billing record or article. Callers choose the owner through the public static ids,
 * which the constructor resets to zero, and then call reInit to load that owner's attachments and
 * select the first one. Every selection change goes through refresh, which copies the selected
 * Attachment into lastSelectionAt and fills the detail labels and note field. Save, delete and
 * open all act on that field. New files come from the chooser or from a drop, and each one passes
 * through addNewFile, which stores it and reloads the list.
 */
package de.bridalin.dlg.attachment;

import de.bridalin.data.attachment.Attachment;
import de.bridalin.data.attachment.AttachmentDAO;
import de.bridalin.settings.Constants;
import de.bridalin.util.messagehandler.MessageBox;
import de.bridalin.util.RFEUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.Frame;
import java.awt.datatransfer.DataFlavor;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.logging.Level;

import javax.swing.AbstractListModel;
import javax.swing.DefaultListModel;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.ListSelectionModel;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * State lives in two places: the static owner ids, which every instance of the dialog shares, and
 * each instance's attachmentList and lastSelectionAt. The order of attachmentList must match the
 * rows of the list so that a selected index maps to the right Attachment.
 */
public class dlgListAttachments extends JDialog {

    private static final Logger logger = LogManager.getLogger();

    /**
     * One chooser is kept for the dialog's whole life, so each call to chooseFile opens in the
     * directory the last choice left it in.
     */
    private JFileChooser fc = new JFileChooser();
    public static final String WINDOW_TITLE = "Angehänge Dateien";
    /**
     * Mirrors the list selection, and only refresh assigns it, so any handler that acts on it
     * first calls refresh or runs after a selection event has done so. Null means no row is
     * selected.
     */
    private Attachment lastSelectionAt = null;
    // needed values to find all attachments for a specific reference/contact
    public static long billingid = 0;
    /**
     * A value above zero selects that owner in initAndSortAttachmentList, and addNewFile writes
     * all three ids into each new Attachment, whatever their values.
     */
    public static int contactid = 0;
    public static int articleid = 0;
    public static File transferFile = null;

    /**
     * Attachments in display order: entry i here is row i of the list, because initList fills both
     * in one loop.
     */
    private ArrayList<Attachment> attachmentList = new ArrayList<>();
    /**
     * Holds only the file names shown in the list. The constructor installs it on the list in
     * place of the placeholder model built in initComponents.
     */
    DefaultListModel listModel = new DefaultListModel();

    /**
     * Creates new form dlgListAttachments
     */
    public dlgListAttachments(Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();

        // Zeroes the static ids, so the reInit below finds no owner and leaves the list empty; a
        // caller must set an id and then call reInit to show attachments.
        resetIDs();
        jListAttachments.setModel(listModel);
        jListAttachments.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        setTitle("SigmaFaktura :: Angehänge Dateien");
        setIconImage(Constants.APP_ICON);
        // Must run after initComponents, because pack there fixes the width and height used to
        // centre the dialog.
        setLocation(RFEUtil.getCenteringPosition(getWidth(), getHeight()));
        this.setResizable(false);

        reInit();

        setAlternativeIcons();

        // Each dropped file is passed to addNewFile, which saves it through the DAO and reloads
        // the list, so dropping three files causes three saves and three reloads.
        txtDragDrop.setDropTarget(new DropTarget() {
            @Override
            public synchronized void drop(DropTargetDropEvent evt) {
                try {
                    evt.acceptDrop(DnDConstants.ACTION_COPY);
                    // javaFileListFlavor yields the dropped files as a List; dropping something
                    // that is not a file list, such as plain text, throws here and ends in the
                    // catch with nothing saved.
                    List<File> droppedFiles = (List<File>) evt.getTransferable().getTransferData(DataFlavor.javaFileListFlavor);
                    for (File file : droppedFiles) {
                        addNewFile(file);
                    }
                    evt.dropComplete(true);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });

        // Same handling as the drop field, so files can also be dropped straight onto the list.
        jListAttachments.setDropTarget(new DropTarget() {
            @Override
            public synchronized void drop(DropTargetDropEvent evt) {
                try {
                    evt.acceptDrop(DnDConstants.ACTION_COPY);
                    List<File> droppedFiles = (List<File>) evt.getTransferable().getTransferData(DataFlavor.javaFileListFlavor);
                    for (File file : droppedFiles) {
                        addNewFile(file);
                    }
                    evt.dropComplete(true);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });

    }

    /**
     * Reloads the attachments for the current static ids, rebuilds the list model and selects the
     * first row when there is one. Through the selection listener, that fills the detail fields.
     */
    public void reInit() {
        initList();
        // Runs before any row is selected, so the details are brought in line with the new list
        // even when it is empty and no selection event follows.
        refresh();
        if (attachmentList.size() > 0) {
            jListAttachments.setSelectedIndex(0);
        }
    }

    /**
     * Asks the DAO for a temporary file holding the selected attachment's stored content and opens
     * that path in the desktop's default application for its type. An IOException is logged with
     * the path, and with no selection nothing happens.
     */
    private void showSelectedFile() {
        if (lastSelectionAt != null) {
            String path = AttachmentDAO.getTMPFileToBlob(lastSelectionAt);
            File f = new File(path);
            try {
                Desktop.getDesktop().open(f);
            } catch (IOException ex) {
                logger.error("Error with " + path, ex);
            }
        }

    }

    /**
     * Relabels the main button to plain save; its handler still saves and then disposes the
     * dialog.
     */
    public void setToWizardText() {
        btnSave.setText("Speichern");
    }

    /**
     * Sets lastSelectionAt from the list's selected index, then shows that attachment's note, date
     * and file name, or blanks all three when no row is selected. Clicks, typed keys and selection
     * changes in the list all call it.
     */
    private void refresh() {
        if (!jListAttachments.isSelectionEmpty()) {
            // The index is valid in attachmentList only because initList built the list model from
            // it in the same order.
            lastSelectionAt = attachmentList.get(jListAttachments.getSelectedIndex());
        } else {
            lastSelectionAt = null;
        }
        if (lastSelectionAt != null) {
            txtNote.setText(lastSelectionAt.getNote());
            // Formats the date as two-digit day, two-digit month and four-digit year, joined by
            // dots.
            SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy");
            lblDate_added.setText(sdf.format(lastSelectionAt.getDate_added()));
            lblFile.setText(lastSelectionAt.getFilename());
        } else {
            txtNote.setText("");
            lblDate_added.setText("");
            lblFile.setText("");
        }
        this.repaint();
        // paintAll with the dialog's own Graphics draws the components at once, instead of waiting
        // for the repaint queued just above.
        this.paintAll(this.getGraphics());
        jListAttachments.repaint();
    }

    /**
     * Copies the note field into the selected attachment and stores it through the DAO; with no
     * row selected it stores nothing. It returns true in both cases, then refresh shows the fields
     * again from the same object.
     */
    private boolean save() {
        boolean b = false;

        if (lastSelectionAt != null) {
            lastSelectionAt.setNote(txtNote.getText());
            AttachmentDAO.save(lastSelectionAt);
        }

        b = true;
        refresh();
        return b;
    }

    /**
     * Icons load from paths relative to the process working directory; a missing file gives an
     * empty icon rather than an exception.
     */
    private void setAlternativeIcons() {
        btnSave.setIcon(new ImageIcon("./images/icons/blue/speichern.png"));
        btnCancel.setIcon(new ImageIcon("./images/icons/blue/abbrechen.png"));
        btnAddnew.setIcon(new ImageIcon("./images/icons/blue/neu.png"));
        btnDelete.setIcon(new ImageIcon("./images/icons/blue/loeschen.png"));
        btnShowFile.setIcon(new ImageIcon("./images/icons/blue/vorschau.png"));
        btnSaveNote.setIcon(new ImageIcon("./images/icons/blue/speichern.png"));
    }

    /**
     * Builds display strings by appending the file type directly to the file name, then installs
     * them with setListData, which gives the list a new model in place of listModel.
     */
    private void refreshList() {

        jListAttachments.removeAll();

        ArrayList<String> strAttachmentList = new ArrayList<>();

        for (Attachment at : attachmentList) {
            strAttachmentList.add(at.getFilename() + at.getFiletype());

        }
        jListAttachments.setListData((String[]) strAttachmentList.toArray(new String[0]));
    }

    /**
     * Reloads attachmentList and refills listModel with one file name per attachment in the same
     * order, which keeps list rows aligned with attachmentList for refresh. The cell renderer is
     * set again on every call.
     */
    private void initList() {

        jListAttachments.setCellRenderer(new AttachmentListRenderer());
        // Clearing first keeps names from an earlier owner out of the model before the new ones
        // are added.
        listModel.clear();

        initAndSortAttachmentList();

        ArrayList<String> strAttachmentList = new ArrayList<>();

        for (Attachment at : attachmentList) {
            strAttachmentList.add(at.getFilename() + at.getFiletype());
            listModel.addElement(at.getFilename());
        }
    }

    /**
     * Static, so callers can clear the owner before opening or reusing a dialog; the constructor
     * also calls it.
     */
    public static void resetIDs() {
        billingid = 0;
        contactid = 0;
        articleid = 0;
    }

    /**
     * Replaces attachmentList with the DAO's list for each owner id above zero, checked in the
     * order contact, billing, article, so the last one set wins. For example, contactid 5 with
     * articleid 9 loads the article's attachments. With all three ids at zero the list stays
     * cleared and empty.
     */
    private void initAndSortAttachmentList() {
        attachmentList.clear();

        if (contactid > 0) {
            attachmentList = AttachmentDAO.getAttachmentListToContact(contactid);

        }
        if (billingid > 0) {
            attachmentList = AttachmentDAO.getAttachmentListToBilling(billingid);
        }

        if (articleid > 0) {
            attachmentList = AttachmentDAO.getAttachmentListToArticle(articleid);
        }

    }

    /**
     * Shows an open dialog with no parent; on approval the chosen file is stored as a new
     * attachment of the current owner. Cancelling or closing the chooser changes nothing.
     */
    public void chooseFile() {

        fc.setAcceptAllFileFilterUsed(true);
        int choice = fc.showOpenDialog(null);

        if (choice == JFileChooser.APPROVE_OPTION) {
            String filePath = fc.getSelectedFile().getAbsolutePath();
            File file = new File(filePath);
            addNewFile(file);
            // reInit inside addNewFile has already reselected the first row; this call shows its
            // details once more.
            refresh();
        }
    }

    /**
     * Creates an Attachment tied to whatever billing, article and contact ids are set at that
     * moment, with an empty note and the current time, then stores it along with the source path
     * and reloads the list.
     */
    private void addNewFile(File file) {
        int i;
        // Shows the new name at once; the reInit below replaces it with the first row's name, or
        // blanks it when the reloaded list is empty.
        lblFile.setText(file.getName());
        String extension = "";

        // The extension is the text after the last dot, taken only when that dot is not the first
        // character. So report.pdf gives pdf, archive.tar.gz gives gz, and both .profile and
        // README give an empty string.
        i = file.getName().lastIndexOf('.');
        if (i > 0) {
            extension = file.getName().substring(i + 1);
        }

        Attachment atNew = new Attachment(
                billingid, articleid, contactid, file.getName(),
                extension, "",
                new Date());
        // The path is set on the object directly before saving, since the constructor takes none.
        atNew.filePath = file.getPath();
        AttachmentDAO.save(atNew);

        reInit();
    }

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jPanel1 = new JPanel();
        jSplitPane1 = new JSplitPane();
        panelRight = new JPanel();
        jPanel3 = new JPanel();
        jLabel1 = new JLabel();
        lblFile = new JLabel();
        jLabel5 = new JLabel();
        lblDate_added = new JLabel();
        jLabel7 = new JLabel();
        txtNote = new JTextField();
        btnDelete = new JButton();
        btnShowFile = new JButton();
        btnSaveNote = new JButton();
        jLabel3 = new JLabel();
        jLabel4 = new JLabel();
        jLabel6 = new JLabel();
        jLabel8 = new JLabel();
        panelLeft = new JPanel();
        jScrollPane1 = new JScrollPane();
        jListAttachments = new JList<>();
        jPanel2 = new JPanel();
        jLabel2 = new JLabel();
        btnAddnew = new JButton();
        btnSave = new JButton();
        btnCancel = new JButton();
        txtDragDrop = new JTextField();

        // 2 is WindowConstants.DISPOSE_ON_CLOSE, so closing the window disposes the dialog just as
        // the cancel button does.
        setDefaultCloseOperation(2);

        jPanel1.setLayout(new BorderLayout());

        // Puts the divider 375 pixels from the left edge, which is the width the list gets.
        jSplitPane1.setDividerLocation(375);

        panelRight.setLayout(new BorderLayout());

        // Font style 1 is Font.BOLD.
        jLabel1.setFont(new Font("Tahoma", 1, 13)); // NOI18N
        jLabel1.setText("Dateiname:");

        lblFile.setText("<keine Datei ausgewählt>");

        jLabel5.setFont(new Font("Tahoma", 1, 13)); // NOI18N
        jLabel5.setText("Hinzugefügt:");

        lblDate_added.setText("<keine Datei ausgewählt>");

        jLabel7.setFont(new Font("Tahoma", 1, 13)); // NOI18N
        jLabel7.setText("Notiz:");

        txtNote.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                txtNoteActionPerformed(evt);
            }
        });

        btnDelete.setText("Markierte Datei löschen");
        btnDelete.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnDeleteActionPerformed(evt);
            }
        });

        btnShowFile.setText("Datei anzeigen");
        btnShowFile.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnShowFileActionPerformed(evt);
            }
        });

        btnSaveNote.setText("Notiz speichern");
        btnSaveNote.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnSaveNoteActionPerformed(evt);
            }
        });

        jLabel3.setFont(new Font("Tahoma", 1, 13)); // NOI18N
        jLabel3.setText("Hinweis:");

        jLabel4.setText("Die Dateien werden in der Datebank gespeichert!");

        jLabel6.setText("<html>Diese Ablage ist also primär für kleinere Dokumente gedacht, wie Kalkulationen, <br>Fotos, Besprechungsnotizen o.ä.<br>Für z.B. Videos von Baustellen ist diese Dateianablage derzeit aber eher ungeeignet!</html>");

        GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        jPanel3Layout.setHorizontalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel3Layout.createSequentialGroup()
                .addGap(21, 21, 21)
                .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel8)
                    .addComponent(jLabel4)
                    .addComponent(jLabel3)
                    .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                        .addComponent(jLabel7)
                        .addGroup(jPanel3Layout.createSequentialGroup()
                            .addComponent(jLabel5)
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                            .addComponent(lblDate_added, GroupLayout.PREFERRED_SIZE, 425, GroupLayout.PREFERRED_SIZE))
                        .addGroup(jPanel3Layout.createSequentialGroup()
                            .addComponent(jLabel1)
                            .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                            .addComponent(lblFile, GroupLayout.PREFERRED_SIZE, 425, GroupLayout.PREFERRED_SIZE))
                        .addComponent(txtNote, GroupLayout.PREFERRED_SIZE, 571, GroupLayout.PREFERRED_SIZE)
                        .addGroup(jPanel3Layout.createSequentialGroup()
                            .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                                .addComponent(btnShowFile, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(btnDelete, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(btnSaveNote, GroupLayout.PREFERRED_SIZE, 363, GroupLayout.PREFERRED_SIZE)))
                    .addComponent(jLabel6, GroupLayout.PREFERRED_SIZE, 547, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(119, Short.MAX_VALUE))
        );
        jPanel3Layout.setVerticalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel3Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel1)
                    .addComponent(lblFile))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel5)
                    .addComponent(lblDate_added))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel7)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(txtNote, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(btnDelete)
                    .addComponent(btnSaveNote))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(btnShowFile)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 161, Short.MAX_VALUE)
                .addComponent(jLabel3)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel4)
                .addGap(1, 1, 1)
                .addComponent(jLabel6, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addComponent(jLabel8)
                .addGap(75, 75, 75))
        );

        panelRight.add(jPanel3, BorderLayout.CENTER);

        jSplitPane1.setRightComponent(panelRight);

        panelLeft.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                panelLeftMouseClicked(evt);
            }
        });
        panelLeft.setLayout(new BorderLayout());

        // Placeholder rows for the form editor; the constructor swaps in listModel as soon as
        // initComponents returns.
        jListAttachments.setModel(new AbstractListModel<String>() {
            String[] strings = { "Item 1", "Item 2", "Item 3", "Item 4", "Item 5" };
            public int getSize() { return strings.length; }
            public String getElementAt(int i) { return strings[i]; }
        });
        jListAttachments.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        jListAttachments.setToolTipText("");
        jListAttachments.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                jListAttachmentsMouseClicked(evt);
            }
            public void mouseEntered(MouseEvent evt) {
                jListAttachmentsMouseEntered(evt);
            }
        });
        jListAttachments.addKeyListener(new KeyAdapter() {
            public void keyTyped(KeyEvent evt) {
                jListAttachmentsKeyTyped(evt);
            }
        });
        // Every selection change runs refresh, including changes made from code, such as
        // setSelectedIndex in reInit.
        jListAttachments.addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent evt) {
                jListAttachmentsValueChanged(evt);
            }
        });
        jScrollPane1.setViewportView(jListAttachments);

        panelLeft.add(jScrollPane1, BorderLayout.CENTER);

        jSplitPane1.setLeftComponent(panelLeft);

        jPanel1.add(jSplitPane1, BorderLayout.CENTER);

        jLabel2.setFont(new Font("Tahoma", 1, 14)); // NOI18N
        jLabel2.setText("Angehängte Dateien");

        btnAddnew.setText("+");
        btnAddnew.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnAddnewActionPerformed(evt);
            }
        });

        btnSave.setText("Speichern & Schließen");
        btnSave.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnSaveActionPerformed(evt);
            }
        });

        btnCancel.setText("Abbrechen");
        btnCancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnCancelActionPerformed(evt);
            }
        });

        // Not editable, so it serves only as a drop area; its DropTarget is set in the
        // constructor.
        txtDragDrop.setEditable(false);
        // Style 3 is bold plus italic.
        txtDragDrop.setFont(new Font("Tahoma", 3, 12)); // NOI18N
        txtDragDrop.setForeground(new Color(51, 102, 255));
        txtDragDrop.setText("+ Datei hierher ziehen +");
        txtDragDrop.setDragEnabled(true);
        txtDragDrop.setPreferredSize(new Dimension(156, 40));
        txtDragDrop.addMouseMotionListener(new MouseMotionAdapter() {
            public void mouseDragged(MouseEvent evt) {
                txtDragDropMouseDragged(evt);
            }
        });

        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addGap(18, 18, 18)
                .addComponent(jLabel2)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addGap(16, 16, 16)
                .addComponent(txtDragDrop, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(btnAddnew)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 458, Short.MAX_VALUE)
                .addComponent(btnCancel)
                .addGap(18, 18, 18)
                .addComponent(btnSave)
                .addGap(30, 30, 30))
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel2)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(btnAddnew, GroupLayout.DEFAULT_SIZE, 42, Short.MAX_VALUE)
                        .addComponent(txtDragDrop, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addComponent(btnCancel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(btnSave, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap(30, Short.MAX_VALUE))
        );

        // The button bar sits above the split pane that holds the list and the details.
        jPanel1.add(jPanel2, BorderLayout.PAGE_START);

        getContentPane().add(jPanel1, BorderLayout.CENTER);

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void txtNoteActionPerformed(ActionEvent evt) {//GEN-FIRST:event_txtNoteActionPerformed
    }//GEN-LAST:event_txtNoteActionPerformed

    private void panelLeftMouseClicked(MouseEvent evt) {//GEN-FIRST:event_panelLeftMouseClicked
    }//GEN-LAST:event_panelLeftMouseClicked

    /**
     * Saves the note of the selected attachment and then disposes the dialog in either case.
     */
    private void btnSaveActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnSaveActionPerformed
        if (!save()) {
            MessageBox.showMessage("Speichern nicht erfolgreich.");
        }

        dispose();
    }//GEN-LAST:event_btnSaveActionPerformed

    /**
     * Discards any unsaved note text, since notes reach the DAO only through save.
     */
    private void btnCancelActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnCancelActionPerformed
        dispose();
    }//GEN-LAST:event_btnCancelActionPerformed

    private void btnDeleteActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnDeleteActionPerformed
        // Refreshing first makes the delete act on the row selected right now. After deleting,
        // reInit reloads from the DAO and selects the new first row; it also runs when no row was
        // selected.
        refresh();
        if (lastSelectionAt != null) {
            AttachmentDAO.delete(lastSelectionAt);
            refresh();
        } else {
            MessageBox.showMessage("Keine Datei ausgewählt!");
        }
        reInit();
    }//GEN-LAST:event_btnDeleteActionPerformed

    private void btnShowFileActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnShowFileActionPerformed

        showSelectedFile();
    }//GEN-LAST:event_btnShowFileActionPerformed

    private void jListAttachmentsMouseClicked(MouseEvent evt) {//GEN-FIRST:event_jListAttachmentsMouseClicked
        refresh();
        // A double click opens the file; consume marks the event so that a listener seeing it
        // later does not open it again.
        if (evt.getClickCount() == 2 && !evt.isConsumed()) {
            evt.consume();
            showSelectedFile();
        }
    }//GEN-LAST:event_jListAttachmentsMouseClicked

    private void jListAttachmentsMouseEntered(MouseEvent evt) {//GEN-FIRST:event_jListAttachmentsMouseEntered
    }//GEN-LAST:event_jListAttachmentsMouseEntered

    private void jListAttachmentsValueChanged(ListSelectionEvent evt) {//GEN-FIRST:event_jListAttachmentsValueChanged
        refresh();
    }//GEN-LAST:event_jListAttachmentsValueChanged

    private void btnAddnewActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnAddnewActionPerformed
        chooseFile();
    }//GEN-LAST:event_btnAddnewActionPerformed

    private void txtDragDropMouseDragged(MouseEvent evt) {//GEN-FIRST:event_txtDragDropMouseDragged

    }//GEN-LAST:event_txtDragDropMouseDragged

    /**
     * Stores the note and keeps the dialog open, unlike the main save button.
     */
    private void btnSaveNoteActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnSaveNoteActionPerformed
        save();
    }//GEN-LAST:event_btnSaveNoteActionPerformed

    private void jListAttachmentsKeyTyped(KeyEvent evt) {//GEN-FIRST:event_jListAttachmentsKeyTyped
        // Refreshing first makes Enter open the row that is selected now.
        refresh();
        // key-typed events carry no key code, only the typed character
        if (evt.getKeyChar() == '\n') {
            showSelectedFile();
        }
    }//GEN-LAST:event_jListAttachmentsKeyTyped

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        /* Set the Nimbus look and feel*/
        //<editor-fold defaultstate="collapsed" desc=" Look and feel setting code (optional) ">
        /* If Nimbus is not available, stay with the default look and feel.
         */
        try {
            // Nimbus is used when it is installed; otherwise the default look and feel stays, and
            // any failure while setting it is only logged.
            for (UIManager.LookAndFeelInfo info : UIManager.getInstalledLookAndFeels()) {
                if ("Nimbus".equals(info.getName())) {
                    UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        } catch (ClassNotFoundException ex) {
            java.util.logging.Logger.getLogger(dlgListAttachments.class.getName()).log(Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            java.util.logging.Logger.getLogger(dlgListAttachments.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            java.util.logging.Logger.getLogger(dlgListAttachments.class.getName()).log(Level.SEVERE, null, ex);
        } catch (UnsupportedLookAndFeelException ex) {
            java.util.logging.Logger.getLogger(dlgListAttachments.class.getName()).log(Level.SEVERE, null, ex);
        }
        //</editor-fold>

        /* Create and display the dialog */
        EventQueue.invokeLater(new Runnable() {
            @Override
            public void run() {
                // A new, unshown frame acts as parent; because the constructor resets the ids,
                // this dialog opens with an empty list.
                dlgListAttachments dialog = new dlgListAttachments(new JFrame(), true);
                dialog.addWindowListener(new WindowAdapter() {
                    @Override
                    public void windowClosing(WindowEvent e) {
                        // Ends the whole process when the dialog's window is closed.
                        System.exit(0);
                    }
                });
                dialog.setVisible(true);
            }
        });
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton btnAddnew;
    private JButton btnCancel;
    private JButton btnDelete;
    private JButton btnSave;
    private JButton btnSaveNote;
    private JButton btnShowFile;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;

    /**
     * Rows show only file names, one per attachment, in attachmentList order.
     */
    private JList<String> jListAttachments;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JScrollPane jScrollPane1;
    private JSplitPane jSplitPane1;
    private JLabel lblDate_added;
    private JLabel lblFile;
    private JPanel panelLeft;
    private JPanel panelRight;

    private JTextField txtDragDrop;
    private JTextField txtNote;

    // End of variables declaration//GEN-END:variables
}
