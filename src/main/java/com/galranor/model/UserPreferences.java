/*
 * Holds the user's selected language and city as two required Simple XML elements, and
 * getDefaultPreferences supplies the starting values.
 */
package com.galranor.model;

import com.galranor.common.Language;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root
public class UserPreferences
{
	
	@Element
	private String selectedLanguage;
	
	@Element
	private String selectedCity;
	
	/**
	 * Simple XML calls this no-argument constructor when it reads the object.
	 */
	public UserPreferences()
	{
		
	}
	
	public static UserPreferences getDefaultPreferences()
	{
		UserPreferences preferences = new UserPreferences();
		preferences.setSelectedLanguage(Language.EN.toString());
		// The city starts as "-1" rather than null, so both required elements have a value.
		preferences.setSelectedCity("-1");
		return preferences;
		
	}


	public String getSelectedLanguage()
{
	return selectedLanguage;
}


public void setSelectedLanguage(String selectedLanguage)
{
	this.selectedLanguage = selectedLanguage;
}


public String getSelectedCity()
{
	return selectedCity;
}


public void setSelectedCity(String selectedCity)
{
	this.selectedCity = selectedCity;
}


	
	

}
