/*
 * Drives the map screen through the app's own navigation and checks its markers, camera and title,
 * first for the hotel list and then for a single city. The maps package must be installed on the
 * shadow package manager before the map activity starts, or the screen shows an install prompt
 * instead of a map.
 */
package com.galranor.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.galranor.AppHost;
import com.galranor.R;
import com.galranor.model.Poi;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MapViewV2ActivityTest extends AppHost {

	/**
	 * Registers a package under the Google Maps name with the Robolectric package manager, so the
	 * map screen's check for the maps app passes.
	 */
	private static void installGoogleMaps() {
		PackageInfo maps = new PackageInfo();
		maps.packageName = "com.google.android.apps.maps";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(maps);
	}

	/**
	 * Looks up the map fragment by its layout id and returns its map, from which markers and
	 * camera are read.
	 */
	private static GoogleMap map(MapViewV2Activity activity) {
		return ((SupportMapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.map)).getMap();
	}

	@Test
	public void poiListHasAPinForEachPoiWithCoordinatesWhoseInfoWindowOpensThePoi() throws Exception {
		installGoogleMaps();
		CityActivity city = downloadCity(startApp(), 0);
		tapRow(city, 1);
		NavigationActivity hotels = startNext(city);
		hotels.findViewById(R.id.map_pin_button).performClick();
		MapViewV2Activity activity = startNext(hotels);

		GoogleMap map = map(activity);
		// The hotel list has two entries but only the first has coordinates, so exactly one marker
		// is expected.
		assertEquals(1, map.getMarkers().size());
		Marker marker = map.getMarkers().get(0);
		assertEquals("Hotel Athena View", marker.getTitle());
		assertEquals(R.drawable.map_accommodation, marker.getIcon().resourceId);
		// The camera is centred on the single hotel, whose latitude also appears as 37.971500 in
		// the route link of the detail screen.
		assertEquals(37.9715, map.getCamera().target.latitude, 0.0001);
		assertEquals("Hotels", text(activity, R.id.nav_bar_text));

		map.clickInfoWindow(marker);
		// Tapping a POI info window starts the detail screen with that POI, id 101, as a
		// serializable extra.
		Intent detail = shadowOf(activity).getNextStartedActivity();
		assertEquals(PoiDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(Integer.valueOf(101), ((Poi) detail.getSerializableExtra("poi.intent")).getId());
	}

	@Test
	public void oneCityIsShownCentredAndMissingGoogleMapsAsksToInstall() throws Exception {
		CityActivity city = downloadCity(startApp(), 0);
		city.findViewById(R.id.map_pin_button).performClick();
		Intent cityOnMap = shadowOf(city).getNextStartedActivity();

		// On this first start the maps package is missing, so a dialog asks to install it and its
		// positive button opens the store page.
		MapViewV2Activity missing = start(cityOnMap);
		assertEquals("Install Google Maps", shadowOf(dialog()).getMessage());
		answer(AlertDialog.BUTTON_POSITIVE);
		assertEquals("market://details?id=com.google.android.apps.maps",
				shadowOf(missing).getNextStartedActivity().getDataString());

		installGoogleMaps();
		MapViewV2Activity activity = start(cityOnMap);
		GoogleMap map = map(activity);
		Marker marker = map.getMarkers().get(0);
		assertEquals("Athens", marker.getTitle());
		// A city marker opens its info window by itself, and tapping the window starts nothing,
		// unlike a POI marker.
		assertTrue(marker.isInfoWindowShown());
		assertEquals(R.drawable.city_map_pin_icon, marker.getIcon().resourceId);
		assertEquals(23.7275, map.getCamera().target.longitude, 0.0001);
		assertEquals("Athens", text(activity, R.id.nav_bar_text));
		map.clickInfoWindow(marker);
		assertNull(shadowOf(activity).getNextStartedActivity());
	}
}
