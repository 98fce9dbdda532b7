package com.galranor.dao;

import android.util.Log;

import com.syviria.common.FileUtil;
import com.galranor.common.DirectoriesPathUtil;
import com.galranor.model.About;
import com.galranor.model.lists.AboutRoot;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

public class ApplicationDAO
{
	public About getAbout()
	{
		AboutRoot root = null;
		String aboutPath = DirectoriesPathUtil.getAboutXMLPath();
	    String aboutString = FileUtil.readFileAsString(aboutPath);
		// Reads the about XML file into a string and parses it with Simple XML as an AboutRoot.
		// Parse failures are logged here, not thrown, and give an About with empty texts.
		Serializer serializer = new Persister();

		 try {
			 root = serializer.read(AboutRoot.class, aboutString);
	        } catch (Exception e) {
	            Log.e("SyviRiaApp", "Cannor read about XML", e);
	        }
		
		return root != null ? root.getAbout() : new About();
	}
}
