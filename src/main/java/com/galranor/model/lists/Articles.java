/*
 * Article elements sit directly under the root because the list is inline. A file with none leaves
 * the list null rather than empty.
 */
package com.galranor.model.lists;

import com.galranor.model.Article;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * The file of an ARTICLE menu with listType LIST.
 */
@Root(name="articles")
public class Articles
{

	@ElementList(inline=true, entry="article", required=false)
	private List<Article> articles;

	public List<Article> getArticles()
	{
		return articles;
	}

}
