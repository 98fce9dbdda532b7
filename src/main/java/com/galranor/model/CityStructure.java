/*
 * Maps the city element of a city's own file. The name is required and, unlike in City, so is the
 * menu list, whose menu entries form the top of the city's menu tree.
 */
package com.galranor.model;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name="city")
public class CityStructure
{

	@Element
	private String name;

	@Element(required=false)
	private String image;

	@Element(required=false)
	private String lat;

	@Element(required=false)
	private String lon;

	@ElementList(entry="menu")
	private List<Menu> menus;

	public String getName()
	{
		return name;
	}

	public String getImage()
	{
		return image;
	}

	public String getLat()
	{
		return lat;
	}

	public String getLon()
	{
		return lon;
	}

	public List<Menu> getMenus()
	{
		return menus;
	}

}
