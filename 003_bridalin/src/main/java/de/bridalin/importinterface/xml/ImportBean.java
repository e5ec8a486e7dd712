/*
 * Swing panel for editing one import record; it can drop its record from the owning overview
 * panel's import list.
 */
package de.bridalin.importinterface.xml;

import javax.swing.JPanel;

public abstract class ImportBean extends JPanel {

    private final pnlLexwareImportOverview parentPanel;

    public ImportBean(pnlLexwareImportOverview parentPanel) {
        this.parentPanel = parentPanel;
    }

    public abstract void updateImportData();

    public void removeBeanFromParentPanel() {
        parentPanel.removeDataFromImportList(getImportData());
    }

    public abstract ImportClass getImportData();

}
