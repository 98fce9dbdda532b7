/*
 * Image entries sit directly under the root as plain strings; with none present the list stays
 * null.
 */
package com.galranor.model.update;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * A city's images.xml on the update server.
 */
@Root(name="images")
public class Images
{

	@ElementList(inline=true, entry="image", required=false)
	private List<String> images;

	public List<String> getImages()
	{
		return images;
	}

}
