/*
 * Holds one article subgroup, made up of its id, identifer, description and the id of its parent
 * article group; both its text form and its ordering are based on the description.
 */
package de.bridalin.data.article;

import de.bridalin.general.SearchableById;

public class ArticleSubgroup implements Comparable<ArticleSubgroup>, SearchableById{
	/**
	 * Stays -1 until the subgroup is stored, the same value the save methods in this package treat
	 * as not yet inserted.
	 */
	private int id = -1;
	
	private String identifer;
	private String description;
	
	private int articleGroupId;
	
	public ArticleSubgroup() {
	}

	public ArticleSubgroup(int id, String identifer, String description, int articleGroupId) {
		super();
		this.id = id;
		this.identifer = identifer;
		this.description = description;
		this.articleGroupId = articleGroupId;
	}

	@Override
	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getIdentifer() {
		return identifer;
	}

	public void setIdentifer(String identifer) {
		this.identifer = identifer;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public int getArticleGroupId() {
		return articleGroupId;
	}

	public void setArticleGroupId(int articleGroupId) {
		this.articleGroupId = articleGroupId;
	}

	@Override
	public String toString() {
		// identifer must not be null here, although the no-arg constructor leaves it null. An
		// empty identifer shows only the description; otherwise identifer "A1" with description
		// "Veils" gives "(A1) Veils".
		return identifer.equals("") ? description : "(" + identifer + ") " + description;
	}

	@Override
	public int compareTo(ArticleSubgroup o) {
		// Orders by description without regard to case, so "apple" sorts before "Banana".
		return description.compareToIgnoreCase(o.description);
	}
}
