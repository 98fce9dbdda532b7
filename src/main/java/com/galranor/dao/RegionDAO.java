/*
 * Reads the regions structure XML with Simple XML and returns its region list. Unlike CityDAO, it
 * does not check that the file exists, so a missing or malformed file is logged and gives null.
 */
package com.galranor.dao;

import android.util.Log;

import com.galranor.common.DirectoriesPathUtil;
import com.galranor.model.Region;
import com.galranor.model.lists.Regions;

import java.io.File;
import java.util.List;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

public class RegionDAO
{
	
	public List<Region> getAllRegions(){
		List<Region> regions = null;
		String regionsPath = DirectoriesPathUtil.structureXMLFile();
		File regionsStructureFile = new File(regionsPath);
		Serializer serializer = new Persister();
		try
		{
			 Regions regionsList = serializer.read(Regions.class, regionsStructureFile);
			 regions = regionsList.getRegions();					
		}
		catch (Exception e)
		{
			Log.e("SyviRiaApp", "Cannor read structure XML", e);
		}
		return regions;
		}
		
}
