/*
 * Holds exactly one required article element; if it is missing, the whole file fails to parse.
 */
package com.galranor.model.lists;

import com.galranor.model.Article;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * The file of an ARTICLE menu with listType SINGLE.
 */
@Root(name="articleRoot")
public class ArticleRoot
{

	@Element(name="article")
	private Article article;

	public Article getArticle()
	{
		return article;
	}

}
