package de.bridalin.pnl.order;

import de.bridalin.TestSupport;
import de.bridalin.data.billing.BillingPositionType;
import de.bridalin.data.billing.BillingType;

import java.awt.Window;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import javax.swing.*;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

/** Drives the program's screens in the tests: buttons, the modal dialogs they open, trees, combo boxes and tables. */
public final class ScreenDriver {

    private ScreenDriver() {
    }

    /** presses a button that opens one of the program's modal dialogs and returns the dialog once it shows */
    public static <T extends Window> T modal(AbstractButton button, Class<T> type) throws Exception {
        // The click runs later on the event thread. A modal dialog's setVisible blocks until the
        // dialog closes, so this thread must stay free to wait for it.
        return openModal(button::doClick, type);
    }

    /** runs an action of a screen that opens one of the program's modal dialogs and returns the dialog once it shows */
    public static <T extends Window> T openModal(Runnable action, Class<T> type) throws Exception {
        SwingUtilities.invokeLater(action);
        return TestSupport.waitForDialog(type);
    }

    /** selects the item with the id (billing types, position types) in a combo box */
    public static void select(JComboBox<?> box, int id) {
        // There is no break, so the last match is selected. With no match the selection stays as
        // it was and no error is raised.
        for (int i = 0; i < box.getItemCount(); i++) {
            Object item = box.getItemAt(i);
            if (item instanceof BillingType && ((BillingType) item).getId() == id
                    || item instanceof BillingPositionType && ((BillingPositionType) item).getId() == id) {
                box.setSelectedIndex(i);
            }
        }
    }

    public static void select(JTree tree, Predicate<Object> userObject) {
        DefaultMutableTreeNode root = (DefaultMutableTreeNode) tree.getModel().getRoot();
        // depthFirstEnumeration visits children before parents. The first node that matches in
        // that order is selected.
        for (var e = root.depthFirstEnumeration(); e.hasMoreElements();) {
            DefaultMutableTreeNode node = (DefaultMutableTreeNode) e.nextElement();
            if (userObject.test(node.getUserObject())) {
                tree.setSelectionPath(new TreePath(node.getPath()));
                return;
            }
        }
        throw new AssertionError("not in the tree");
    }

    public static List<Object> column(JTable table, int column) {
        List<Object> values = new ArrayList<>();
        for (int row = 0; row < table.getRowCount(); row++) {
            // getValueAt takes view rows, so the values come in the order the table shows.
            values.add(table.getValueAt(row, column));
        }
        return values;
    }

    /** field() without the checked exception, for lambdas on the event thread */
    public static <T> T field(Object owner, String name) {
        try {
            return TestSupport.field(owner, name);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
