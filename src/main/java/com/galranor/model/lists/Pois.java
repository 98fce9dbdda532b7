/*
 * Poi elements sit directly under the root, as the list is inline, and with none present the list
 * stays null. Like Poi, it is Serializable, so the whole list can be passed along.
 */
package com.galranor.model.lists;

import com.galranor.model.Poi;

import java.io.Serializable;
import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * The file of a POI menu with listType LIST.
 */
@Root(name="pois")
public class Pois implements Serializable
{

	private static final long serialVersionUID = -3197043614398823452L;

	@ElementList(inline=true, entry="poi", required=false)
	private List<Poi> pois;

	public List<Poi> getPois()
	{
		return pois;
	}

}
