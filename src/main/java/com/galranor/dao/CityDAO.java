/*
 * Loads a city's data from XML files on disk with Simple XML: the city structure, with or without
 * a language, and a city menu file read as an article list, a single article or a list of points
 * of interest. Each method gets its path from DirectoriesPathUtil and returns null when that file
 * does not exist. Otherwise it parses the file with a new Persister, and a parse error is logged
 * and also gives null. The three menu readers resolve the same path from getCityMenuXML, so the
 * caller must pick the reader whose type matches the file's root element.
 */
package com.galranor.dao;

import android.util.Log;

import com.galranor.common.DirectoriesPathUtil;
import com.galranor.model.Article;
import com.galranor.model.CityStructure;
import com.galranor.model.lists.ArticleRoot;
import com.galranor.model.lists.Articles;
import com.galranor.model.lists.CityRoot;
import com.galranor.model.lists.Pois;

import java.io.File;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

public class CityDAO
{
	
	
	/**
	 * The path depends on both city and language.
	 */
	public CityStructure getCityStructure(String cityId,String lang)
	{
		CityStructure city = null;
		String cityStructurePath = DirectoriesPathUtil.getCityStructureXML(cityId,lang);
		File cityStructureFile = new File(cityStructurePath);
		if (cityStructureFile.exists()){
			Serializer serializer = new Persister();
			 try {
				 CityRoot root = serializer.read(CityRoot.class, cityStructureFile);
				 city = root.getCity();
		        } catch (Exception e) {
		            Log.e("SyviRiaApp", "Cannot read city Structure : "+cityId+" error: "+e.getMessage(), e);
		        }
		}
		return city;
	}

	
	/**
	 * Same read as the two-argument version, but the path comes from the city id alone.
	 */
	public CityStructure getCityStructure(String cityId)
	{
		CityStructure city = null;
		String cityStructurePath = DirectoriesPathUtil.getCityStructureXML(cityId);
		File cityStructureFile = new File(cityStructurePath);
		if (cityStructureFile.exists()){
			Serializer serializer = new Persister();
			 try {
				 CityRoot root = serializer.read(CityRoot.class, cityStructureFile);
				 city = root.getCity();
		        } catch (Exception e) {
		            Log.e("SyviRiaApp", "Cannot read city Structure : "+cityId+" error: "+e.getMessage(), e);
		        }
		}
		return city;
	}
	
	
	/**
	 * Reads the menu file's root directly as Articles, with no wrapper element.
	 */
	public Articles getCityArticles(String cityId,String type)
	{
		Articles articlesFile = null;
		String articlesPath = DirectoriesPathUtil.getCityMenuXML(cityId,type);
		File articlesList = new File(articlesPath);
		if (articlesList.exists())
		{
			Serializer serializer = new Persister();
			 try {
				 articlesFile = serializer.read(Articles.class, articlesList);
		        } catch (Exception e) {
		            Log.e("SyviRiaApp", "Cannot read city articlesFile : "+cityId+" error: "+e.getMessage(), e);
		        }
		}
		
		return articlesFile;
	}
	

	/**
	 * Uses the same path as getCityArticles, but expects an ArticleRoot wrapper and returns the
	 * one article it holds.
	 */
	public Article getCityArticle(String cityId,String type)
	{
		Article article = null;
		String articlePath = DirectoriesPathUtil.getCityMenuXML(cityId,type);
		File articleFile = new File(articlePath);
		if (articleFile.exists())
		{
			Serializer serializer = new Persister();
			 try {
				 ArticleRoot root = serializer.read(ArticleRoot.class, articleFile);
				 article = root.getArticle();
		        } catch (Exception e) {
		            Log.e("SyviRiaApp", "Cannot read city articleFile : "+cityId+" error: "+e.getMessage(), e);
		        }
			 
		}
		return article;
	}
	/**
	 * Uses the same path again, parsing the root as Pois.
	 */
	public Pois getCityPois(String cityId,String type)
	{
		Pois poisFile = null;
		String poisPath = DirectoriesPathUtil.getCityMenuXML(cityId,type);
		File poisList = new File(poisPath);
		if (poisList.exists())
		{
			Serializer serializer = new Persister();
			 try {
				 poisFile = serializer.read(Pois.class, poisList);
		        } catch (Exception e) {
		            Log.e("SyviRiaApp", "Cannot read city articlesFile : "+cityId+" error: "+e.getMessage(), e);
		        }
		}
		
		return poisFile;
	}

}
