/*
 * Compares Swing tree nodes by their user objects and hands pairs of Article objects to
 * Article.compareTo.
 */
package de.bridalin.data.article;

import java.util.Comparator;

import javax.swing.tree.DefaultMutableTreeNode;

public class ArticleNodeComparator implements Comparator<Object> {
	@Override
	public int compare(Object o1, Object o2) {
		
		if(!(o1 instanceof DefaultMutableTreeNode) || !(o2 instanceof DefaultMutableTreeNode))
			throw new IllegalArgumentException("Can only compare DefaultMutableTreeNode objects");
		
		Object uOb1 = ((DefaultMutableTreeNode) o1).getUserObject();
		Object uOb2 = ((DefaultMutableTreeNode) o2).getUserObject();
		
		if(uOb1 instanceof Article && uOb2 instanceof Article) {
			Article a1 = (Article)uOb1;
			Article a2 = (Article)uOb2;
			return a1.compareTo(a2);
		} else {
			// Non-node arguments throw, but if either node holds something other than an Article
			// the result is 1, so the first argument is treated as larger.
			return 1;
		}
	}
}
