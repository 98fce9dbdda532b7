/*
 * Passes each city request straight to CityDAO, creating a new DAO on every call. It adds no
 * caching or checks, so any null from the DAO, whether the file is missing or failed to parse,
 * reaches the caller unchanged.
 */
package com.galranor.service;

import com.galranor.dao.CityDAO;
import com.galranor.model.Article;
import com.galranor.model.CityStructure;
import com.galranor.model.lists.Articles;
import com.galranor.model.lists.Pois;

public class CityService
{
	
	/**
	 * Uses the path built from the city id alone.
	 */
	public CityStructure getCityStructure(String cityId)
	{
		CityDAO cityDAO = new CityDAO();
		CityStructure cityStructure = cityDAO.getCityStructure(cityId);
		return cityStructure;
		
	}
	
	public CityStructure getCityStructure(String cityId,String language)
	{
		CityDAO cityDAO = new CityDAO();
		return cityDAO.getCityStructure(cityId,language);
	}
	
	public Articles getCityArticles(String cityId,String type)
	{
		CityDAO cityDAO = new CityDAO();
		return cityDAO.getCityArticles(cityId,type);
	}
	
	public Article getCityArticle(String cityId,String type)
	{
		CityDAO cityDAO = new CityDAO();
		return cityDAO.getCityArticle(cityId,type);
	}
	
	public Pois getCityPois(String cityId,String type)
	{
		CityDAO cityDAO = new CityDAO();
		return cityDAO.getCityPois(cityId,type);
	}
}
