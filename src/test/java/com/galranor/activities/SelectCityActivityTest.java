/*
 * Checks the city list the app opens with: its rows and images, the region filter, the search tab,
 * the language switch and the nearby button. The list holds two cities, Athens and Thessaloniki,
 * and each test starts the app afresh, then reads rows and labels after a click.
 */
package com.galranor.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.galranor.AppHost;
import com.galranor.R;
import com.galranor.adapters.MainCellAdapter;
import com.galranor.common.PreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SelectCityActivityTest extends AppHost {

	@Test
	public void listsEveryCityWithImageAndDownloadIconOrOneRegionUnderItsName() throws Exception {
		SelectCityActivity list = startApp();
		assertEquals(2, rows(list));
		assertEquals("Athens", row(list, 0));
		ListView listView = (ListView) list.findViewById(R.id.mainListView);
		// Builds the first row straight from the adapter to read its description and its
		// 160-pixel-wide image.
		View athens = listView.getAdapter().getView(0, null, listView);
		assertTrue(text(athens, R.id.cell_desc).contains("Acropolis"));
		BitmapDrawable image = (BitmapDrawable) ((ImageView) athens.findViewById(R.id.cell_image)).getDrawable();
		assertEquals(160, image.getBitmap().getWidth());
		// A city not yet downloaded carries the download icon in its bottom-right corner.
		assertEquals(Integer.valueOf(R.drawable.download),
				((MainCellAdapter) listView.getAdapter()).getData().get(0).getBottomRightImageResource());

		// Starting the list with region id 2 limits it to that region's one city and shows the
		// region name as the header.
		Intent region = new Intent(list, SelectCityActivity.class).putExtra(SelectCityActivity.REGION_ID, 2);
		SelectCityActivity macedonia = start(region);
		assertEquals(1, rows(macedonia));
		assertEquals("Thessaloniki", row(macedonia, 0));
		assertEquals("Macedonia", text(macedonia, R.id.available_cities_txt));

		// The header icon clears the region filter and brings back every city.
		macedonia.findViewById(R.id.available_cities_icon).performClick();
		assertEquals(2, rows(macedonia));
		assertEquals("Available cities", text(macedonia, R.id.available_cities_txt));
	}

	@Test
	public void searchTabShowsTheBoxThatFiltersByNameOrDescription() throws Exception {
		SelectCityActivity list = startApp();
		View box = list.findViewById(R.id.search_input_layout);
		assertEquals(View.GONE, box.getVisibility());
		list.findViewById(R.id.button2).performClick();
		assertEquals(View.VISIBLE, box.getVisibility());

		EditText input = (EditText) list.findViewById(R.id.search_input);
		// Matching ignores case and looks at the description too: THESS finds Thessaloniki,
		// acropolis finds Athens through its description.
		input.setText("THESS");
		assertEquals(1, rows(list));
		assertEquals("Thessaloniki", row(list, 0));
		input.setText("acropolis");
		assertEquals("Athens", row(list, 0));
		assertEquals(1, rows(list));

		// A second tap on the same tab hides the box again.
		list.findViewById(R.id.button2).performClick();
		assertEquals(View.GONE, box.getVisibility());
	}

	@Test
	public void greekButtonSavesTheLanguageAndRedoesTextsAndList() throws Exception {
		SelectCityActivity list = startApp();
		list.findViewById(R.id.language_gr).performClick();
		assertEquals("Αθήνα", row(list, 0));
		assertEquals("Διαθέσιμες πόλεις", text(list, R.id.available_cities_txt));
		assertEquals("Αρχική", text(list, R.id.tb_button1_txt));
		// Reloading the preferences file shows the language was saved, not just applied to this
		// screen.
		PreferencesUtil.prepareUserPreferences();
		assertEquals("GR", PreferencesUtil.getSelectedLanguage());

		list.findViewById(R.id.language_en).performClick();
		assertEquals("Athens", row(list, 0));
	}

	@Test
	public void nearbySelectsTheNearestCityOrToastsWithoutLocation() throws Exception {
		SelectCityActivity list = startApp();
		// No location provider has a last known location yet, so the nearby button only toasts.
		list.findViewById(R.id.nearby_txt).performClick();
		assertEquals("Cannot find your location", ShadowToast.getTextOfLatestToast());

		LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.LOCATION_SERVICE);
		Location nearThessaloniki = new Location(LocationManager.NETWORK_PROVIDER);
		nearThessaloniki.setLatitude(40.5);
		nearThessaloniki.setLongitude(22.9);
		// The same location is set on every provider so that whichever one the screen asks returns
		// it.
		for (String provider : locations.getAllProviders()) {
			shadowOf(locations).setLastKnownLocation(provider, nearThessaloniki);
		}
		list.findViewById(R.id.nearby_txt).performClick();
		// A point at 40.5, 22.9 is nearer Thessaloniki than Athens, so the dialog names
		// Thessaloniki.
		assertTrue(shadowOf(dialog()).getMessage().toString().contains("Thessaloniki"));
	}

	/**
	 * Reads text from any view, so it also serves the adapter-built row, which belongs to no
	 * activity.
	 */
	private static String text(View view, int id) {
		return ((android.widget.TextView) view.findViewById(id)).getText().toString();
	}
}
