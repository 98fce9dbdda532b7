/*
 * A point of interest read by Simple XML and Serializable, so it can travel in an Intent extra, as
 * the city map intent does under poi.intent. Every text field is kept exactly as written,
 * including coordinates, stars and times, so nothing here checks their format. name, lat and lon
 * have setters, so a Poi can also be built up by code rather than parsed.
 */
package com.galranor.model;

import java.io.Serializable;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * A point of interest. Only id and name are required; every other part may be left out.
 */
@Root(name="poi")
public class Poi implements Serializable
{

	private static final long serialVersionUID = 7514328207749520346L;

	@Element
	private Integer id;

	@Element
	private String name;

	/**
	 * lat and lon are bound independently, so one may be present without the other. Code that
	 * places the point on a map must check both for null.
	 */
	@Element(required=false)
	private String lat;

	@Element(required=false)
	private String lon;

	/**
	 * Plain text, with no number format or range checked.
	 */
	@Element(required=false)
	private String stars;

	@Element(required=false)
	private String image;

	@Element(required=false)
	private String smallDescription;

	@Element(required=false)
	private String subCategory;

	@Element(required=false)
	private String description;

	@Element(required=false)
	private String telephone;

	@Element(required=false)
	private String telephone2;

	@Element(required=false)
	private String fax;

	@Element(required=false)
	private String email;

	@Element(required=false)
	private String website;

	@Element(required=false)
	private String mhte;

	/**
	 * The check-in, check-out and opening times are free text, and each end of a pair is optional
	 * on its own.
	 */
	@Element(required=false)
	private String checkInFrom;

	@Element(required=false)
	private String checkInTo;

	@Element(required=false)
	private String checkOutFrom;

	@Element(required=false)
	private String checkOutTo;

	@Element(required=false)
	private String openFrom;

	@Element(required=false)
	private String openTo;

	@Element(required=false)
	private String address;

	@Element(required=false)
	private String postalCode;

	/**
	 * The image elements inside images fill this list. Having no initializer, it stays null rather
	 * than empty when the element is absent.
	 */
	@ElementList(entry="image", required=false)
	private List<String> images;

	/**
	 * Filled from facility entries and null when the facilities element is absent, as with images.
	 */
	@ElementList(entry="facility", required=false)
	private List<String> facilities;

	/**
	 * Boxed, so an absent element reads as null rather than false.
	 */
	@Element(required=false)
	private Boolean allowBooking;

	public Integer getId()
	{
		return id;
	}

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public String getLat()
	{
		return lat;
	}

	public void setLat(String lat)
	{
		this.lat = lat;
	}

	public String getLon()
	{
		return lon;
	}

	public void setLon(String lon)
	{
		this.lon = lon;
	}

	public String getStars()
	{
		return stars;
	}

	public String getImage()
	{
		return image;
	}

	public String getSmallDescription()
	{
		return smallDescription;
	}

	public String getSubCategory()
	{
		return subCategory;
	}

	public String getDescription()
	{
		return description;
	}

	public String getTelephone()
	{
		return telephone;
	}

	public String getTelephone2()
	{
		return telephone2;
	}

	public String getFax()
	{
		return fax;
	}

	public String getEmail()
	{
		return email;
	}

	public String getWebsite()
	{
		return website;
	}

	public String getMhte()
	{
		return mhte;
	}

	public String getCheckInFrom()
	{
		return checkInFrom;
	}

	public String getCheckInTo()
	{
		return checkInTo;
	}

	public String getCheckOutFrom()
	{
		return checkOutFrom;
	}

	public String getCheckOutTo()
	{
		return checkOutTo;
	}

	public String getOpenFrom()
	{
		return openFrom;
	}

	public String getOpenTo()
	{
		return openTo;
	}

	public String getAddress()
	{
		return address;
	}

	public String getPostalCode()
	{
		return postalCode;
	}

	public List<String> getImages()
	{
		return images;
	}

	public List<String> getFacilities()
	{
		return facilities;
	}

	public Boolean getAllowBooking()
	{
		return allowBooking;
	}

}
