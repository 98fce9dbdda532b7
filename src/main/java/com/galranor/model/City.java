/*
 * Maps a city element inside a region. id and name are required, so a city without them fails to
 * parse, while description, image, image list and coordinates may be missing and then stay null.
 * Coordinates stay strings as written. regionId is the only field with a setter.
 */
package com.galranor.model;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name="city")
public class City
{

	@Element
	private Integer id;

	@Element
	private String name;

	@Element(required=false)
	private String smallDescription;

	@Element(required=false)
	private String image;

	@ElementList(entry="image", required=false)
	private List<String> images;

	@Element(required=false)
	private String lat;

	@Element(required=false)
	private String lon;

	/**
	 * Not part of the file: RegionService copies the id of the region that holds the city.
	 */
	private Integer regionId;

	public Integer getId()
	{
		return id;
	}

	public String getName()
	{
		return name;
	}

	public String getSmallDescription()
	{
		return smallDescription;
	}

	public String getImage()
	{
		return image;
	}

	public List<String> getImages()
	{
		return images;
	}

	public String getLat()
	{
		return lat;
	}

	public String getLon()
	{
		return lon;
	}

	public void setRegionId(Integer regionId)
	{
		this.regionId = regionId;
	}

}
