/*
 * Adapts the shared identifier/description dialog to units: it passes the noun "Einheit", loads an
 * existing unit through edit(), and on save stores a Unit through UnitDAO and keeps it for the
 * caller.
 */
package de.bridalin.dlg.miscsettings;

import de.bridalin.data.unit.Unit;
import de.bridalin.data.unit.UnitDAO;

import java.awt.Frame;

/**
 * Dialog zum Erstellen und Bearbeiten einer Einheit.
 */
public class dlgCreateUnit extends dlgCreateIdentiferDescription<Unit>
{
    public static final String WINDOW_TITLE = "Einheit erstellen";
    /** die zuletzt gespeicherte Einheit, null wenn abgebrochen */
    public Unit createdUnit;

    public dlgCreateUnit(Frame parent, boolean modal)
    {
        super(parent, modal, "Einheit");
    }

    public dlgCreateUnit(Frame parent, boolean modal, Unit unit)
    {
        this(parent, modal);
        edit(unit, unit.getId(), unit.getIdentifer(), unit.getDescription());
    }

    @Override
    protected Unit store(int id, String identifer, String description)
    {
        Unit unit = new Unit(id, identifer, description);
        UnitDAO.save(unit);
        // Set only after UnitDAO.save, so it stays null when the dialog is cancelled or validation
        // fails.
        createdUnit = unit;
        return unit;
    }
}
