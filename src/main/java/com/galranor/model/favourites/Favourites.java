/*
 * The favourite entries sit directly under the root, since the list is inline. None need be
 * present, and then the list stays null.
 */
package com.galranor.model.favourites;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * The root of favourites.xml.
 */
@Root(name="favourites")
public class Favourites
{

	@ElementList(inline=true, entry="favourite", required=false)
	private List<Favourite> favorites;

	public List<Favourite> getFavorites()
	{
		return favorites;
	}

	public void setFavorites(List<Favourite> favorites)
	{
		this.favorites = favorites;
	}

}
