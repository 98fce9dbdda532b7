/*
 * Returns the regions from RegionDAO after setting each city's region id to that of the region
 * that lists it. When the DAO gives null, the loop is skipped and null is returned.
 */
package com.galranor.service;

import com.galranor.dao.RegionDAO;
import com.galranor.model.City;
import com.galranor.model.Region;

import java.util.List;

public class RegionService
{
	
	public List<Region> getAllRegions(){
		
		RegionDAO regionDAO = new RegionDAO();
		List<Region> regions = regionDAO.getAllRegions();
		if (regions != null){
			 // link each city back to the region it belongs to
			 for (Region region : regions){
				
				 for (City city : region.getCities())
					 {
					 	city.setRegionId(region.getId());
					 }
			}
		}
		return regions;

	}

}
