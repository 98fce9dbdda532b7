/*
 * Checks which fields SearchUtil's filters match for cities, menus, articles and pois. Each test
 * parses real XML with Simple XML's Persister, from the app's assets and from the files under
 * stubs/updates, then runs one search and compares the names that survive as a list. That
 * comparison also proves that matching ignores case and that results keep the input order. The
 * menu test must load translations first, because menus are matched by their translated name.
 */
package com.galranor.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.galranor.AppHost;
import com.galranor.model.Article;
import com.galranor.model.City;
import com.galranor.model.Menu;
import com.galranor.model.Poi;
import com.galranor.model.lists.Articles;
import com.galranor.model.lists.CityRoot;
import com.galranor.model.lists.Pois;
import com.galranor.model.lists.Regions;
import com.syviria.common.ApplicationResources;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.simpleframework.xml.core.Persister;

@RunWith(RobolectricTestRunner.class)
public class SearchUtilTest extends AppHost {

	/**
	 * Parses the XML file at a path relative to the working directory into the given Simple XML
	 * type.
	 */
	private static <T> T read(Class<T> type, String path) throws Exception {
		return new Persister().read(type, new File(path));
	}

	/**
	 * Maps each result to one string and keeps their order, so a whole result list can be checked
	 * with a single List.of comparison.
	 */
	private static <T> List<String> names(List<T> items, Function<T, String> name) {
		return items.stream().map(name).collect(Collectors.toList());
	}

	@Test
	public void searchCitiesByNameOrDescriptionIgnoringCaseInOrder() throws Exception {
		// The list has to be mutable, since cities are inserted at the front and appended below.
		List<City> cities = new ArrayList<City>();
		// Athens, Thessaloniki
		read(Regions.class, "src/main/assets/EN/structure.xml").getRegions()
				.forEach(region -> cities.addAll(region.getCities()));
		// Nafplio is put first although it sorts after Athens. The expected order Nafplio, Athens,
		// Thessaloniki therefore shows that results follow input order, not alphabetical order.
		cities.add(0, new Persister().read(City.class, "<city><id>3</id><name>Nafplio</name></city>"));
		City noName = new Persister().read(City.class,
				"<city><id>4</id><name>x</name><smallDescription>Harbour town</smallDescription></city>");
		// The XML gives this city the name x, and reflection then replaces it with null, so the
		// search has to cope with a city that has no name.
		Field name = City.class.getDeclaredField("name");
		name.setAccessible(true);
		name.set(noName, null);
		cities.add(noName);

		// Only the nameless city matches, through its description "Harbour town", and its null
		// name must not stop the search.
		List<City> harbour = SearchUtil.search(cities, "HARBOUR");
		assertEquals(1, harbour.size());
		assertNull(harbour.get(0).getName());
		// The nameless city is absent here because neither its null name nor "Harbour town"
		// contains an i.
		assertEquals(List.of("Nafplio", "Athens", "Thessaloniki"), names(SearchUtil.search(cities, "I"), City::getName));
	}

	@Test
	public void searchMenusMatchesTranslatedName() throws Exception {
		// Translations must be loaded before searchMenus runs, because it matches against each
		// menu's translated name.
		ApplicationResources.prepareTranslations(new String(
				Files.readAllBytes(new File("src/main/assets/translations/EN.messages").toPath()), StandardCharsets.UTF_8));
		List<Menu> menus = read(CityRoot.class, "stubs/updates/app/EN/city-1/city.xml").getCity().getMenus();
		// city_information, hotels
		assertEquals(List.of("city_information"), names(SearchUtil.searchMenus(menus, "CITY INFO"), Menu::getName));
		// "CITY INFO" cannot match the raw name city_information, which has an underscore, so the
		// first result comes from the translation. "_" appears in that raw name yet matches
		// nothing, which shows raw names are not searched.
		assertEquals(List.of(), SearchUtil.searchMenus(menus, "_"));
	}

	@Test
	public void searchArticlesByTitleOnly() throws Exception {
		// "Walking in Plaka" (Athens only in its description), "Museums of Athens"
		List<Article> articles = read(Articles.class, "stubs/updates/app/EN/city-1/editorials.xml").getArticles();
		// This article has no title and has Athens only in its description, and it must be passed
		// over without error.
		Article untitled = new Article();
		untitled.setDescription("Athens");
		articles.add(0, untitled);
		// Lower-case "athens" finds only "Museums of Athens": descriptions are ignored and titles
		// are matched without regard to case.
		assertEquals(List.of("Museums of Athens"), names(SearchUtil.searchArticles(articles, "athens"), Article::getTitle));
	}

	@Test
	public void searchPoisByNameOrDescription() throws Exception {
		// "Hotel Athena View" with a description, "Plaka Guesthouse" without one
		List<Poi> pois = read(Pois.class, "stubs/updates/app/EN/city-1/hotels.xml").getPois();
		// Matches on the name. "Plaka Guesthouse" has no description, and that must not break the
		// search.
		assertEquals(List.of("Plaka Guesthouse"), names(SearchUtil.searchPois(pois, "GUESTHOUSE"), Poi::getName));
		// Matches through the hotel's description alone.
		assertEquals(List.of("Hotel Athena View"), names(SearchUtil.searchPois(pois, "roof garden"), Poi::getName));
	}
}
