package de.bridalin.dlg.billing;

import de.bridalin.data.billing.Billing;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Baumknoten für ein Dokument, der zusätzlich speichert, ob das Dokument
 * ausgewählt werden darf.
 */
public class BillingMutableTreeNode extends DefaultMutableTreeNode {

    private boolean isEnabled;

    public BillingMutableTreeNode(Billing billing, boolean isEnabled) {
        super(billing);
        this.isEnabled = isEnabled;
    }

    public boolean isIsEnabled() {
        return isEnabled;
    }

    public void setIsEnabled(boolean isEnabled) {
        this.isEnabled = isEnabled;
    }
}
