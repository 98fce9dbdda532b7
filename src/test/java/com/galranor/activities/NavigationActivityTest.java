/*
 * Walks the category screens of a downloaded city: the city information menu, article lists, the
 * hotel list with its star ratings, the search box, the city menu spinner and the article detail.
 * Each test starts from the city list, downloads the first city and taps its rows, so row 0 of the
 * city screen is the information menu and row 1 the hotel list. One test drives the list adapter
 * directly to check how a reused row treats an icon that cannot be found, and another corrupts the
 * hotel file to see the city removed.
 */
package com.galranor.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.galranor.AppHost;
import com.galranor.R;
import com.galranor.adapters.MainCellAdapter;
import com.galranor.common.DirectoriesPathUtil;
import com.galranor.model.Article;
import com.galranor.model.dto.MainCellDTO;
import com.syviria.common.FileUtil;

import java.io.File;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NavigationActivityTest extends AppHost {

	@Test
	public void eachKindOfCategoryOpensItsListOrArticle() throws Exception {
		CityActivity city = downloadCity(startApp(), 0);
		tapRow(city, 0);
		NavigationActivity menu = startNext(city);
		assertEquals("City information", text(menu, R.id.nav_bar_text));
		assertEquals(2, rows(menu));
		assertEquals("History", row(menu, 0));
		// The search tab stays hidden on a menu of categories, while the hotel list below does
		// show it.
		assertEquals(View.GONE, menu.findViewById(R.id.button2).getVisibility());

		// A category holding one article opens the article detail at once; the second category
		// holds several and opens another list.
		tapRow(menu, 0);
		Intent single = shadowOf(menu).getNextStartedActivity();
		assertEquals(ArticleDetailActivity.class.getName(), single.getComponent().getClassName());
		assertEquals("A short history of Athens", ((Article) single.getSerializableExtra("article.intent")).getTitle());

		tapRow(menu, 1);
		NavigationActivity articles = startNext(menu);
		assertEquals(2, rows(articles));
		assertEquals("Walking in Plaka", row(articles, 0));
		tapRow(articles, 1);
		assertEquals("Museums of Athens",
				((Article) shadowOf(articles).getNextStartedActivity().getSerializableExtra("article.intent")).getTitle());

		tapRow(city, 1);
		NavigationActivity pois = startNext(city);
		assertEquals(2, rows(pois));
		ListView list = (ListView) pois.findViewById(R.id.mainListView);
		// Rows are built straight from the adapter with no view to reuse, so the stars and
		// category label are those of a fresh row.
		View hotel = list.getAdapter().getView(0, null, list);
		assertEquals(View.VISIBLE, hotel.findViewById(R.id.star4).getVisibility());
		assertEquals(View.GONE, hotel.findViewById(R.id.star5).getVisibility());
		assertEquals("Hotel", ((android.widget.TextView) hotel.findViewById(R.id.cell_category)).getText().toString());
		// The second hotel has no rating, so its whole star layout is hidden rather than single
		// stars.
		assertEquals(View.GONE, list.getAdapter().getView(1, null, list).findViewById(R.id.stars_layout).getVisibility());
		tapRow(pois, 0);
		assertEquals(PoiDetailActivity.class.getName(), started(pois));
	}

	@Test
	public void searchBoxFiltersAndCityMenuJumpsToAnotherCategory() throws Exception {
		CityActivity city = downloadCity(startApp(), 0);
		tapRow(city, 1);
		NavigationActivity pois = startNext(city);
		assertEquals(View.GONE, pois.findViewById(R.id.search_input_layout).getVisibility());
		pois.findViewById(R.id.button2).performClick();
		((EditText) pois.findViewById(R.id.search_input)).setText("guesthouse");
		// The filter ignores case, since the lowercase text matches only Plaka Guesthouse.
		assertEquals(1, rows(pois));
		assertEquals("Plaka Guesthouse", row(pois, 0));

		pois.findViewById(R.id.city_menu_button).performClick();
		Spinner cityMenu = (Spinner) pois.findViewById(R.id.spinnerCityMenu);
		// Calls the spinner listener directly with position 0, which the assertions show is the
		// city information menu; the list screen finishes as it jumps.
		cityMenu.getOnItemSelectedListener().onItemSelected(cityMenu, null, 0, 0);
		Intent next = shadowOf(pois).getNextStartedActivity();
		assertEquals("city_information", ((com.galranor.model.Menu) next.getSerializableExtra("menu.extra")).getName());
		assertTrue(pois.isFinishing());
	}

	@Test
	public void recycledRowWithAnIconThatIsNotThereHidesTheImage() {
		ListView list = new ListView(RuntimeEnvironment.getApplication());
		MainCellAdapter adapter = new MainCellAdapter(RuntimeEnvironment.getApplication(), Arrays.asList(
				new MainCellDTO("hotels_icon.png", "Hotels", true), new MainCellDTO("museum.png", "Museums", true)));
		// Row 0 is built fresh with an icon that is found; row 1 reuses that view with an icon
		// that is not, and the image must be hidden again rather than keep the first row's
		// visibility.
		View row = adapter.getView(0, null, list);
		assertEquals(View.VISIBLE, row.findViewById(R.id.cell_image).getVisibility());
		assertEquals(View.GONE, adapter.getView(1, row, list).findViewById(R.id.cell_image).getVisibility());
	}

	@Test
	public void unreadableMenuFileRemovesTheCity() throws Exception {
		CityActivity city = downloadCity(startApp(), 0);
		// Overwrites the hotel file of city 1, the city just downloaded, with text that cannot be
		// parsed as XML.
		FileUtil.writeStringToFile(DirectoriesPathUtil.getCityDirectoryInSD("1", "EN"), "hotels.xml", "<broken");
		tapRow(city, 1);
		NavigationActivity pois = startNext(city);
		// Failing to read the menu sends the user back to the city list and deletes the city's
		// folder.
		assertTrue(pois.isFinishing());
		assertEquals(SelectCityActivity.class.getName(), started(pois));
		assertFalse(new File(DirectoriesPathUtil.getCityDirectoryInSD("1", "EN")).exists());
	}

	@Test
	public void articleShowsTitleHtmlImagePagerAndLink() throws Exception {
		CityActivity city = downloadCity(startApp(), 0);
		tapRow(city, 0);
		NavigationActivity menu = startNext(city);
		tapRow(menu, 0);
		ArticleDetailActivity article = startNext(menu);
		assertEquals("A short history of Athens", text(article, R.id.whiteTitle));
		assertEquals("History", text(article, R.id.nav_bar_text));
		WebView description = (WebView) article.findViewById(R.id.descriptionWebView);
		assertTrue(shadowOf(description).getLastLoadDataWithBaseURL().data.contains("<p>Athens has been inhabited"));
		// Two images fill the pager, so the right arrow is shown.
		assertEquals(2, ((android.support.v4.view.ViewPager) article.findViewById(R.id.images_pager)).getAdapter().getCount());
		assertEquals(View.VISIBLE, article.findViewById(R.id.arrow_slider_right).getVisibility());
		article.findViewById(R.id.urlButton).performClick();
		Intent browser = shadowOf(article).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals("http://www.example.org/history", browser.getDataString());

		tapRow(menu, 1);
		NavigationActivity articles = startNext(menu);
		tapRow(articles, 0);
		ArticleDetailActivity walk = startNext(articles);
		// This article has no second image and no link, so both the arrow and the link button are
		// hidden.
		assertEquals(View.GONE, walk.findViewById(R.id.arrow_slider_right).getVisibility());
		assertEquals(View.GONE, walk.findViewById(R.id.urlButton).getVisibility());
	}
}
