/*
 * Holds process-wide static state: region lookup maps, a selected city structure and two per-key
 * flag maps, one for requested updates and one for pending updates. The region maps are built
 * lazily from RegionService on the first lookup when they are empty. getCityStructure falls back
 * to loading the preference-selected city through CityService when no structure has been set. The
 * singleton instance has no fields of its own, since every member is static.
 */
package com.galranor.common;

import com.galranor.model.City;
import com.galranor.model.CityStructure;
import com.galranor.model.Region;
import com.galranor.service.CityService;
import com.galranor.service.RegionService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ApplicationContext {

	/**
	 * Maps region id to Region, and city id to its owning region id. prepareRegionsMap rebuilds
	 * both together.
	 */
	public static Map<Integer, Region> regionsMap = new HashMap<Integer, Region>();
	public static Map<Integer, Integer> citiesRegionsMap = new HashMap<Integer, Integer>();
 
	private static CityStructure selectedCityStructure;
	private static Map<String, Boolean> haveRequestedUpdate = new HashMap<String, Boolean>();
	private static Map<String, Boolean> updatesExist = new HashMap<String, Boolean>();
	
    private static ApplicationContext instance = new ApplicationContext();
	
	private ApplicationContext() {
		
	}

	public synchronized static ApplicationContext getInstance() {
		return instance;
	}

	protected Object clone() throws CloneNotSupportedException {
	    throw new CloneNotSupportedException("Clone is not allowed.");
    }
	
	public static void prepareRegionsMap(List<Region> regions) {
		// Clearing first drops regions missing from the new list. A city listed under two regions
		// maps to the last region seen.
		regionsMap.clear();
		citiesRegionsMap.clear();
		for (Region region : regions) {
			regionsMap.put(region.getId(), region);
			for (City city : region.getCities()) {
				citiesRegionsMap.put(city.getId(), region.getId());
			}
		}
	}
	
	public static String findRegionNameForCity(Integer cityId) {
		String result = "";
		// The map is reloaded only when empty, so after a non-empty prepareRegionsMap call the
		// service is not queried.
		if (citiesRegionsMap == null || citiesRegionsMap.size() == 0) {
			prepareFullRegionsMap();
		}
		Integer regionId = citiesRegionsMap.get(cityId);
		if (regionId != null) {
			Region region = regionsMap.get(regionId);
			if (region != null) {
				result = region.getName();
			}
		}
		// Returns an empty string when the city belongs to no known region.
		return result;
	}
	
	public static void prepareFullRegionsMap() {
		RegionService regionService = new RegionService();
		List<Region> regions = regionService.getAllRegions();
		ApplicationContext.prepareRegionsMap(regions);
	}
	
	public static CityStructure getCityStructure() {
		CityStructure result;
	
		// A structure given to setCityStructure wins. Otherwise the structure is loaded on each
		// call from the stored city id and is not cached.
		if (selectedCityStructure != null) {
			result = selectedCityStructure;
		} else {
			CityService cityService = new CityService();
			String selectedCityId = PreferencesUtil.getSelectedCity();
			result = cityService.getCityStructure(selectedCityId);
		}
		
		return result;
	}
	
	public static void setCityStructure(CityStructure cityStructure) {
		ApplicationContext.selectedCityStructure = cityStructure;
	}
	
	public static void setRequestedUpdate(String key) {
		haveRequestedUpdate.put(key, true);
	}
	
	public static Boolean hasRequestedUpdate(String key) {
		Boolean result = haveRequestedUpdate.get(key);
		// Keys never set read as false.
		if (result == null) {
			result = false;
		}
		return result;
	}
	
	public static void resetRequestedUpdate() {
		haveRequestedUpdate.clear();
	}
	
	public static void setUpdatesExist(String key) {
		updatesExist.put(key, true);
	}
	
	/**
	 * Stores an explicit false, which updatesExists reports the same way as a key that was never
	 * set.
	 */
	public static void setUpdated(String key) {
		updatesExist.put(key, false);
	}
	
	public static Boolean updatesExists(String key) {
		Boolean result = updatesExist.get(key);
		if (result == null) {
			result = false;
		}
		return result;
	}
	
	public static void resetUpdatesExist() {
		updatesExist.clear();
	}
	
}
