package de.bridalin.general;

import java.util.Comparator;

import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreeNode;

/**
 * Baummodell, das neue Kindknoten sortiert (nach dem Comparator) einf\u00fcgt.
 */
public class SortTreeModel extends DefaultTreeModel {

    private final Comparator<? super MutableTreeNode> comparator;

    public SortTreeModel(TreeNode root, Comparator<? super MutableTreeNode> comparator) {
        super(root);
        this.comparator = comparator;
    }

    /** F\u00fcgt den Knoten vor dem ersten Geschwister ein, das laut Comparator gr\u00f6\u00dfer ist. */
    public void insertNodeInto(MutableTreeNode child, MutableTreeNode parent) {
        int index = 0;
        int count = parent.getChildCount();
        while (index < count && comparator.compare(child, (MutableTreeNode) parent.getChildAt(index)) >= 0) {
            index++;
        }
        insertNodeInto(child, parent, index);
    }
}
