/*
 * Maps a region element with a required id, a required name and a required cities wrapper of city
 * entries, so a region missing any of them fails to parse.
 */
package com.galranor.model;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name="region")
public class Region
{

	@Element
	private Integer id;

	@Element
	private String name;

	@ElementList(entry="city")
	private List<City> cities;

	public Integer getId()
	{
		return id;
	}

	public String getName()
	{
		return name;
	}

	public List<City> getCities()
	{
		return cities;
	}

}
