/*
 * Region elements sit directly under the root, as the list is inline. Unlike the other lists here,
 * it is marked required.
 */
package com.galranor.model.lists;

import com.galranor.model.Region;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * The root of structure.xml.
 */
@Root(name="regions")
public class Regions
{

	@ElementList(inline=true, entry="region")
	private List<Region> regions;

	public List<Region> getRegions()
	{
		return regions;
	}

}
