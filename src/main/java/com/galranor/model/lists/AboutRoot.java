/*
 * Wraps the required about element; a file without it fails to parse rather than yielding null.
 */
package com.galranor.model.lists;

import com.galranor.model.About;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * The root of about.xml.
 */
@Root(name="aboutRoot")
public class AboutRoot
{

	@Element(name="about")
	private About about;

	public About getAbout()
	{
		return about;
	}

}
