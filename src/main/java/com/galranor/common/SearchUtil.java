package com.galranor.common;

import com.syviria.common.ApplicationResources;
import com.galranor.model.Article;
import com.galranor.model.City;
import com.galranor.model.Menu;
import com.galranor.model.Poi;

import java.util.ArrayList;
import java.util.List;

/**
 * A util for search operations
 */
public class SearchUtil {
	
	/**
	 * Search on Cities List. We search in City Names and City Descriptions
	 */
	public static List<City> search(final List<City> cities, final String criterion) {
		// Matching is a case-insensitive substring test and keeps the input order. criterion must
		// not be null; an empty criterion matches every city with a non-null name or description.
		final List<City> results = new ArrayList<City>();
		for (City city : cities) {
			// && binds tighter than ||, so a city matches on its name or on its description. A
			// null field is skipped, not matched.
			if (city.getName() != null && city.getName().toLowerCase().contains(criterion.toLowerCase())
					|| city.getSmallDescription() != null
					&& city.getSmallDescription().toLowerCase().contains(criterion.toLowerCase())) {
				results.add(city);
			}
		}
		return results;
	}

	/**
	 * Search on Menus List. We search in Menu Names
	 */
	public static List<Menu> searchMenus(final List<Menu> menus, final String criterion) {
		final List<Menu> results = new ArrayList<Menu>();
		for (Menu menu : menus) {
			if (menu.getName() != null) {
				// The translated name is matched, not the raw key, so results depend on the
				// current translation.
				if (ApplicationResources.getTranslation(menu.getName()).toLowerCase().contains(criterion.toLowerCase())) {
					results.add(menu);
				}
			}
		}
		return results;
	}

	/**
	 * Search on Articles List. We search in Article Titles
	 */
	public static List<Article> searchArticles(final List<Article> articles, final String criterion) {
		final List<Article> results = new ArrayList<Article>();
		for (Article article : articles) {
			if (article.getTitle() != null) {
				// Articles with a null title never match.
				if (article.getTitle().toLowerCase().contains(criterion.toLowerCase())) {
					results.add(article);
				}
			} 
		}
		return results;
	}
	

	/**
	 * Search on Points List. We search in Point Names and Point Descriptions
	 */
	public static List<Poi> searchPois(final List<Poi> pois,final String criterion) {
		final List<Poi> results = new ArrayList<Poi>();
		for (Poi poi : pois) {
			// Same name-or-description rule as for cities.
			if (poi.getName() != null && poi.getName().toLowerCase().contains(criterion.toLowerCase())
					|| poi.getDescription() != null
					&& poi.getDescription().toLowerCase().contains(criterion.toLowerCase())) {
				results.add(poi);
			}
		}	
		return results;
	}
}
