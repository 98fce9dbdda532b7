/*
 * One node of a city's menu tree: each menu may hold nested menu entries, so the tree can go as
 * deep as the file nests them. It is Serializable, so a node can be passed in an Intent extra.
 * type and name are required, and the rest stay null when absent.
 */
package com.galranor.model;

import java.io.Serializable;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * type is MENU, ARTICLE or POI; listType is LIST or SINGLE. name is a translation key and the
 * name of the menu's file, name.xml, in the city folder.
 */
@Root(name="menu")
public class Menu implements Serializable
{

	private static final long serialVersionUID = 4409563117212386451L;

	@Element
	private String type;

	@Element(required=false)
	private String listType;

	@Element
	private String name;

	@Element(required=false)
	private String thumbnail;

	/**
	 * Boxed, so an absent element reads as null rather than false; callers must check before
	 * unboxing.
	 */
	@Element(required=false)
	private Boolean isThumbnailIcon;

	@Element(required=false)
	private String mapPin;

	@ElementList(entry="menu", required=false)
	private List<Menu> menus;

	public String getType()
	{
		return type;
	}

	public String getListType()
	{
		return listType;
	}

	public String getName()
	{
		return name;
	}

	public List<Menu> getMenus()
	{
		return menus;
	}

	public String getThumbnail()
	{
		return thumbnail;
	}

	public Boolean getIsThumbnailIcon()
	{
		return isThumbnailIcon;
	}

	public void setIsThumbnailIcon(Boolean isThumbnailIcon)
	{
		this.isThumbnailIcon = isThumbnailIcon;
	}

	public String getMapPin()
	{
		return mapPin;
	}

	/**
	 * mapPin and isThumbnailIcon have setters, so they can be filled in by code when the file
	 * leaves them out.
	 */
	public void setMapPin(String mapPin)
	{
		this.mapPin = mapPin;
	}

}
