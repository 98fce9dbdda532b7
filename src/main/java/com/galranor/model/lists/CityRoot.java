/*
 * Wraps the city element at the root of a city structure XML so that Simple XML can parse it, and
 * CityDAO unwraps it with getCity.
 */
package com.galranor.model.lists;

import com.galranor.model.CityStructure;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root
public class CityRoot implements Serializable
{

	private static final long serialVersionUID = -106935696496316960L;
	
	@Element(name="city")
	private CityStructure city;

	public CityStructure getCity()
	{
		return city;
	}

	public void setCity(CityStructure city)
	{
		this.city = city;
	}
	
	

}
