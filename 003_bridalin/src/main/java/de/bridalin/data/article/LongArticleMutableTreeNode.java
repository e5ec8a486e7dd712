/*
 * Swing tree node that labels an Article user object with its long text and falls back to the
 * default label otherwise.
 */
package de.bridalin.data.article;

import javax.swing.tree.DefaultMutableTreeNode;

public class LongArticleMutableTreeNode extends DefaultMutableTreeNode {

	public LongArticleMutableTreeNode(Object userObject) {
		super(userObject);
	}
	
	@Override
	public String toString() {
		String s = super.toString();
		if (userObject instanceof Article) {
			Article article = (Article)userObject;
			s = article.toLongString();
		} 
		return s;
	}
}
