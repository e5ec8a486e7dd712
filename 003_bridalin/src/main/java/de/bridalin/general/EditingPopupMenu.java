/*
 * A context menu for text components with cut, copy, paste and select-all, using German labels and
 * mnemonics. Each time it is shown over a JTextComponent, its items are rebound to that
 * component's editing actions, so one instance can serve several fields.
 */
package de.bridalin.general;

import java.awt.Component;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.text.JTextComponent;

public class EditingPopupMenu extends JPopupMenu {

    private final JMenuItem cut = new JMenuItem();
    private final JMenuItem copy = new JMenuItem();
    private final JMenuItem paste = new JMenuItem();
    private final JMenuItem select = new JMenuItem();

    public EditingPopupMenu() {
        add(cut);
        add(copy);
        add(paste);
        addSeparator();
        add(select);

        setText();
    }

    /**
     * Looks up the standard editing actions by their action map keys. setAction replaces each
     * item's text with the action's name, so the German labels and mnemonics are set again
     * afterwards.
     */
    private void setActions(JTextComponent comp) {
        copy.setAction(comp.getActionMap().get("copy-to-clipboard"));
        cut.setAction(comp.getActionMap().get("cut-to-clipboard"));
        paste.setAction(comp.getActionMap().get("paste-from-clipboard"));
        select.setAction(comp.getActionMap().get("select-all"));
        setText();
    }

    private void setText() {
        cut.setText("Ausschneiden");
        cut.setMnemonic('c');
        copy.setText("Kopieren");
        copy.setMnemonic('o');
        paste.setText("Einfügen");
        paste.setMnemonic('e');
        select.setText("Alle auswählen");
        select.setMnemonic('w');
    }

    @Override
    public void show(Component invoker, int x, int y) {
        super.show(invoker, x, y);

        // Any other invoker keeps the actions bound at the previous show.
        if (invoker instanceof JTextComponent) {
            setActions((JTextComponent) invoker);
        }
    }

}
