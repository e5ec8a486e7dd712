package de.bridalin.dlg.dunning;

import de.bridalin.data.dunning.BillingDunningDAO;
import de.bridalin.data.dunning.Dunning;
import de.bridalin.data.dunning.DunningDAO;
import de.bridalin.dlg.dlgSearchList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;

/**
 * Zeigt die Mahnstufen, die fuer eine Rechnung noch moeglich sind, zur Auswahl an.
 */
public class dlgSearchDunning extends dlgSearchList<Dunning> {

    public static final String WINDOW_TITLE = "Mahnstufe ausw\u00e4hlen";

    /** Mahnstufen, die fuer die Rechnung bereits erstellt wurden */
    private HashSet<Integer> usedLevels = new HashSet<>();
    private int currentLevel = -1;
    public dlgSearchDunning(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        ArrayList<Dunning> dunningList = DunningDAO.getAllDunnings();
        Collections.sort(dunningList);
        initList(dunningList, WINDOW_TITLE);
    }

    /**
     * Setzt die Rechnung, fuer die gemahnt wird; bereits verwendete Mahnstufen werden ausgeblendet.
     */
    public void setOrderId(int orderId) {
        usedLevels.clear();
        for (Dunning dunning : itemList) {
            if (BillingDunningDAO.checkIfLevelExists(dunning.getLevel(), orderId)) {
                usedLevels.add(dunning.getLevel());
            }
        }
        searchList();
    }

    /**
     * Setzt die Mahnstufe der aktuellen Mahnung; sie bleibt waehlbar, die naechste Stufe wird vorgewaehlt.
     */
    public void setCurrentLevel(int level) {
        currentLevel = level;
        searchList();
    }

    @Override
    protected boolean matches(Dunning dunning, String search) {
        if (usedLevels.contains(dunning.getLevel()) && dunning.getLevel() != currentLevel) {
            return false;
        }
        return dunning.getSubject().toLowerCase().contains(search) || String.valueOf(dunning.getLevel()).contains(search);
    }

    @Override
    public void searchList() {
        super.searchList();
        for (int i = 0; i < lstSearch.getModel().getSize(); i++) {
            Dunning dunning = lstSearch.getModel().getElementAt(i);
            if (dunning.getLevel() > currentLevel) {
                lstSearch.setSelectedValue(dunning, true);
                break;
            }
        }
    }
}
