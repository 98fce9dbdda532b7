/*
 * Robolectric tests of opening a city. They cover downloading it on tap, declining the download or
 * the update check, the city screen's contents and buttons, and the removal of a city whose
 * English folder holds UPDATING.txt or an unreadable city.xml.
 */
package com.galranor.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.galranor.AppHost;
import com.galranor.R;
import com.galranor.common.ApplicationContext;
import com.galranor.common.DirectoriesPathUtil;
import com.galranor.common.PreferencesUtil;
import com.galranor.common.UpdateUtil;
import com.galranor.model.Menu;
import com.galranor.model.Poi;
import com.syviria.common.FileUtil;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CityActivityTest extends AppHost {

	@Test
	public void tappingACityDownloadsItInEveryLanguageAndOpensIt() throws Exception {
		SelectCityActivity list = startApp();
		tapRow(list, 0);
		// A city without files asks to download before opening.
		assertEquals("Download the files of Athens ?", shadowOf(dialog()).getMessage());
		// Ok downloads the city in both languages before it opens.
		CityActivity city = downloadAsked(list);
		assertEquals("Athens", text(city, R.id.nav_bar_text));
		// The opened city is stored as the selected one.
		assertEquals("1", PreferencesUtil.getSelectedCity());
		for (String language : new String[] { "EN", "GR" }) {
			for (String file : new String[] { "city.xml", "history.xml", "editorials.xml", "hotels.xml" }) {
				assertTrue(new File(DirectoriesPathUtil.getCityDirectoryInSD("1", language), file).exists());
			}
		}
		// The city's images go to the common images folder given by FloorActivity.
		assertTrue(new File(FloorActivity.getImagesDirInSD(), "acropolis.png").exists());
	}

	@Test
	public void cancelOpensTheCityOnlyWhenItsFilesAreUsableAndAsksOnce() throws Exception {
		SelectCityActivity list = startApp();
		tapRow(list, 0);
		// Declining the download of a city without files shows a toast and stays on the list.
		answer(AlertDialog.BUTTON_NEGATIVE);
		assertEquals("Download city files", ShadowToast.getTextOfLatestToast());
		assertFalse(list.isFinishing());

		// City 2 gets its English files, so tapping it asks about updates instead of a download.
		UpdateUtil.updateCity("EN", "2");
		tapRow(list, 1);
		AlertDialog asked = dialog();
		assertEquals("Check for updates?", shadowOf(asked).getMessage());
		answer(AlertDialog.BUTTON_NEGATIVE);
		// Declining the update still opens the city, since its files exist.
		assertEquals(CityActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());

		// Within the same process a second tap does not ask again, and the latest dialog is still
		// the first one.
		tapRow(list, 1);
		assertSame(asked, dialog());
		assertEquals(CityActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void cityScreenShowsItsPartsAndItsButtonsGoOn() throws Exception {
		CityActivity city = downloadCity(startApp(), 0);
		assertEquals("Attica", text(city, R.id.region_name));
		assertEquals(2, rows(city));
		assertEquals("City information", row(city, 0));
		assertEquals("Hotels", row(city, 1));
		BitmapDrawable image = (BitmapDrawable) ((ImageView) city.findViewById(R.id.city_image)).getDrawable();
		// Checks the width at which the city image was decoded.
		assertEquals(160, image.getBitmap().getWidth());

		// The region name opens the list for region 1, the back button opens the city list, and
		// the map pin opens the map.
		city.findViewById(R.id.region_name).performClick();
		Intent region = shadowOf(city).getNextStartedActivity();
		assertEquals(1, region.getIntExtra(SelectCityActivity.REGION_ID, -1));
		city.findViewById(R.id.top_back_button).performClick();
		assertEquals(SelectCityActivity.class.getName(), shadowOf(city).getNextStartedActivity().getComponent().getClassName());
		city.findViewById(R.id.map_pin_button).performClick();
		Intent map = shadowOf(city).getNextStartedActivity();
		assertEquals(MapViewV2Activity.class.getName(), map.getComponent().getClassName());
		assertEquals("Athens", ((Poi) map.getSerializableExtra("poi.intent")).getName());
		// The map receives the city as a Poi and a Menu carrying the city's map pin.
		assertEquals("city_map_pin_icon.png", ((Menu) map.getSerializableExtra("menu.extra")).getMapPin());

		// Clearing the asked-update flag makes the next city screen ask again; the start after
		// that reuses the same dialog.
		ApplicationContext.resetRequestedUpdate();
		AlertDialog before = dialog();
		start(new Intent(city, CityActivity.class));
		AlertDialog asked = dialog();
		assertNotSame(before, asked);
		assertEquals("Check for updates?", shadowOf(asked).getMessage());
		start(new Intent(city, CityActivity.class));
		assertSame(asked, dialog());
	}

	@Test
	public void leftoverUpdateFlagOrUnreadableCityFileRemovesTheCity() throws Exception {
		CityActivity city = downloadCity(startApp(), 0);
		String english = DirectoriesPathUtil.getCityDirectoryInSD("1", "EN");
		// Opening the city with this file present removes its folders in both languages.
		FileUtil.writeStringToFile(english, "UPDATING.txt", "UPDATING");
		CityActivity again = start(new Intent(city, CityActivity.class));
		assertRemoved(again);
		assertFalse(new File(DirectoriesPathUtil.getCityDirectoryInSD("1", "GR")).exists());

		// Downloads English again and reselects the city, then makes city.xml unparsable, which
		// must lead to the same removal.
		UpdateUtil.updateCity("EN", "1");
		PreferencesUtil.setSelectedCity("1");
		FileUtil.writeStringToFile(english, "city.xml", "<broken");
		assertRemoved(start(new Intent(city, CityActivity.class)));
	}

	private static void assertRemoved(CityActivity city) {
		assertTrue(city.isFinishing());
		assertEquals(SelectCityActivity.class.getName(), shadowOf(city).getNextStartedActivity().getComponent().getClassName());
		assertFalse(new File(DirectoriesPathUtil.getCityDirectoryInSD("1", "EN")).exists());
		// The selection is reset to -1 after removal.
		assertEquals("-1", PreferencesUtil.getSelectedCity());
	}
}
