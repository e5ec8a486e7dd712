package de.bridalin.dlg.billing;

import de.bridalin.data.billing.Billing;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Baumknoten f\u00fcr ein Dokument, der zus\u00e4tzlich speichert, ob das Dokument
 * ausgew\u00e4hlt werden darf.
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
