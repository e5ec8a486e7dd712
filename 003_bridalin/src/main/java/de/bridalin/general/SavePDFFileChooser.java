/*
 * A file chooser whose getSelectedFile adds the pdf extension to names without a dot. In save
 * dialogs, approveSelection uses that adjusted file to ask before overwriting an existing one.
 */
package de.bridalin.general;

import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

/**
 * Ensures that if a file choosen does not have a .pdf extension, one is added
 */
public class SavePDFFileChooser extends JFileChooser {

    private final String EXTENSION = "pdf";

    @Override
    public File getSelectedFile() {

        File selectedFile = super.getSelectedFile();

        if (selectedFile != null) {
            String name = selectedFile.getName();
            // Any dot counts as an extension: "rechnung" becomes "rechnung.pdf", while
            // "rechnung.txt" and "v1.2" stay unchanged.
            if (!name.contains(".")) {
                selectedFile = new File(selectedFile.getParentFile(), name + '.' + EXTENSION);
            }
        }

        return selectedFile;
    }

    @Override
    public void approveSelection() {
        if (getDialogType() == SAVE_DIALOG) {
            // This calls the overridden getter, so the existence check and the message use the
            // name with the added extension.
            File selectedFile = getSelectedFile();

            if ((selectedFile != null) && selectedFile.exists()) {
                int response = JOptionPane.showConfirmDialog(
                        this,
                        "Die Datei " + selectedFile.getName() + " existiert bereits. Wollen Sie die Datei überschreiben?",
                        "Datei überschreiben",
                        JOptionPane.YES_NO_OPTION,
                        JOptionPane.WARNING_MESSAGE);
                // Answering No or closing the dialog returns without approving, which leaves the
                // chooser open.
                if (response != JOptionPane.YES_OPTION) {
                    return;
                }
            }
        }

        super.approveSelection();
    }
}
