/*
 * Simple XML maps the optional contactUs and terms elements of the about element onto two strings,
 * read back through plain getters.
 */
package com.galranor.model;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Both texts are HTML, empty when about.xml leaves them out or cannot be read.
 */
@Root(name="about")
public class About
{

	@Element(required=false)
	private String contactUs = "";

	@Element(required=false)
	private String terms = "";

	public String getContactUs()
	{
		return contactUs;
	}

	public String getTerms()
	{
		return terms;
	}

}
