/*
 * Maps an article element onto a bean whose every part is optional, so absent elements stay null
 * and callers must check them. The single image element and the images list, whose entries are
 * image elements, are separate fields. Only title and description have setters, so they alone can
 * be changed after parsing. It is Serializable, which lets an Article be put into an Intent extra.
 */
package com.galranor.model;

import java.io.Serializable;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * description is HTML.
 */
@Root(name="article")
public class Article implements Serializable
{

	private static final long serialVersionUID = -2279431567226406618L;

	@Element(required=false)
	private String title;

	@Element(required=false)
	private String smallDescription;

	@Element(required=false)
	private String description;

	@Element(required=false)
	private String url;

	@Element(required=false)
	private String image;

	@ElementList(entry="image", required=false)
	private List<String> images;

	public String getTitle()
	{
		return title;
	}

	public void setTitle(String title)
	{
		this.title = title;
	}

	public String getSmallDescription()
	{
		return smallDescription;
	}

	public String getDescription()
	{
		return description;
	}

	public void setDescription(String description)
	{
		this.description = description;
	}

	public String getUrl()
	{
		return url;
	}

	public String getImage()
	{
		return image;
	}

	public List<String> getImages()
	{
		return images;
	}

}
