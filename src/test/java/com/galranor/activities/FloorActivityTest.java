/*
 * Robolectric tests of the bottom bar shared by the list screens. Home does nothing until a city
 * is chosen and then opens it. The settings spinner offers the city list, contact us and an
 * article besides Cancel. Contact us opens an article screen even when about.xml is gone.
 */
package com.galranor.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Spinner;

import com.galranor.AppHost;
import com.galranor.R;
import com.galranor.common.DirectoriesPathUtil;
import com.galranor.model.Article;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FloorActivityTest extends AppHost {

	@Test
	public void homeOpensTheChosenCityAndSettingsOpensItsMenu() throws Exception {
		SelectCityActivity list = startApp();
		list.findViewById(R.id.button1).performClick();
		// Home with no city selected starts nothing.
		assertNull(started(list));

		CityActivity city = downloadCity(list, 0);
		tapRow(city, 1);
		NavigationActivity hotels = startNext(city);
		hotels.findViewById(R.id.button1).performClick();
		assertEquals(CityActivity.class.getName(), started(hotels));

		hotels.findViewById(R.id.button4).performClick();
		Spinner settings = (Spinner) hotels.findViewById(R.id.spinnerAbout);
		// Four entries, with Cancel shown as selected; a choice is made by calling the listener
		// directly.
		assertEquals(4, settings.getAdapter().getCount());
		assertEquals("Cancel", settings.getSelectedItem());
		// Entry 0 goes back to the city list, and entry 2 opens an article.
		settings.getOnItemSelectedListener().onItemSelected(settings, null, 0, 0);
		assertEquals(SelectCityActivity.class.getName(), started(hotels));
		settings.getOnItemSelectedListener().onItemSelected(settings, null, 2, 2);
		assertTrue(((Article) shadowOf(hotels).getNextStartedActivity().getSerializableExtra("article.intent"))
				.getDescription().contains("for information only"));

		settings.getOnItemSelectedListener().onItemSelected(settings, null, 1, 1);
		Intent contact = shadowOf(hotels).getNextStartedActivity();
		// Contact us asks the article screen for the logo; there, the white title is hidden and a
		// single image page is shown.
		assertTrue(contact.getBooleanExtra(ArticleDetailActivity.SHOW_LOGO_INTENT, false));
		ArticleDetailActivity about = start(contact);
		assertEquals("Contact us", text(about, R.id.nav_bar_text));
		assertEquals(View.GONE, about.findViewById(R.id.whiteTitle).getVisibility());
		assertEquals(1, ((ViewPager) about.findViewById(R.id.images_pager)).getAdapter().getCount());
		assertTrue(shadowOf((android.webkit.WebView) about.findViewById(R.id.descriptionWebView))
				.getLastLoadDataWithBaseURL().data.contains("info@example.org"));
	}

	@Test
	public void contactUsOpensEmptyWhenAboutFileIsUnreadable() throws Exception {
		SelectCityActivity list = startApp();
		// Without about.xml, About keeps its empty texts, so the web view gets an empty content
		// div.
		new File(DirectoriesPathUtil.getAboutXMLPath()).delete();
		Spinner settings = (Spinner) list.findViewById(R.id.spinnerAbout);
		settings.getOnItemSelectedListener().onItemSelected(settings, null, 1, 1);
		ArticleDetailActivity about = start(shadowOf(list).getNextStartedActivity());
		assertEquals("Contact us", text(about, R.id.nav_bar_text));
		assertTrue(shadowOf((android.webkit.WebView) about.findViewById(R.id.descriptionWebView))
				.getLastLoadDataWithBaseURL().data.contains("<div id =\"content\"></div>"));
	}
}
