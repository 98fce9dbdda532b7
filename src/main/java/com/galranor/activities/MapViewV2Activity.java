/*
 * Shows points of interest on a Google map from intent extras, either a Pois list or a single Poi,
 * each marker drawn with the menu's map pin icon when one exists. onCreate reads the extras first,
 * because setupMap uses menu, pois and poi. In list mode markersMap links marker ids to pois, so
 * an info-window tap can open PoiDetailActivity when the forward extra is true. Without the Maps
 * app a non-cancelable dialog sends the user to the store and closes the screen.
 */
package com.galranor.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.syviria.common.ApplicationResources;
import com.syviria.common.FileUtil;
import com.syviria.common.ImageUtil;
import com.syviria.common.MiscUtil;
import com.syviria.common.StringUtil;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.galranor.R;
import com.galranor.common.Constants;
import com.galranor.model.Menu;
import com.galranor.model.Poi;
import com.galranor.model.lists.Pois;

import java.util.HashMap;
import java.util.Map;

public class MapViewV2Activity extends FragmentActivity implements GoogleMap.OnInfoWindowClickListener {

	public static final String ALLOW_FORWARD_INTENT = "allow.forward.intent";

	private GoogleMap map;

	private Poi poi;
	private Pois pois;
	private Menu menu;

	private String tapped;

	/**
	 * Defaults to false when the extra is absent, so info-window taps do nothing.
	 */
	private Boolean allowForward = null;
	
	/**
	 * Filled only in list mode; in single mode lookups return null and taps are ignored.
	 */
	private Map<String, Poi> markersMap = new HashMap<String, Poi>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.map_view_v2_layout);
		Intent intent = getIntent();
		poi = (Poi) intent.getSerializableExtra(Constants.POI_INTENT);
		pois = (Pois) intent.getSerializableExtra(Constants.POI_LIST_INTENT);
		menu = (Menu) intent.getSerializableExtra(Constants.MENU_EXTRA);
		allowForward = intent.getBooleanExtra(ALLOW_FORWARD_INTENT, false);
		// If getMap returns null, prepareMap skips setup and the nav bar title is not set.
		map = ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map)).getMap();
		prepareMap();
		TextView backButtonTextView = (TextView) findViewById(R.id.backbutton_text);
		if (Constants.SHOW_BACK_BUTTON_TEXT) {
			String backText = ApplicationResources.getTranslation("back");
			backButtonTextView.setText(backText);
		} else {
			backButtonTextView.setVisibility(View.GONE);
		}

	}

	private void setupMap() {
		map.setOnInfoWindowClickListener(this);
		Marker pointMarker = null;
		LatLng coordinates = null;
		// The extension is dropped so the pin name can be looked up as a resource name; a null
		// iconId keeps the default marker.
		String menuMapPin = FileUtil.removeFileExtensionFromFileName(menu.getMapPin());
		Integer iconId = ImageUtil.getImageIdFromResources(menuMapPin, getApplicationContext());
		// Any non-empty list wins over the single poi; an empty or absent list falls back to poi.
		if (pois != null && pois.getPois() != null && pois.getPois().size() > 0) {
			for (Poi poi : pois.getPois()) {
				// Pois whose lat or lon is empty or not a float are left off the map but do not
				// stop the loop.
				if (StringUtil.notEmptyOrNull(poi.getLat()) && StringUtil.notEmptyOrNull(poi.getLon()) && (MiscUtil.isFloat(poi.getLat())) && (MiscUtil.isFloat(poi.getLon()))) {
					Float lat = Float.valueOf(poi.getLat());
					Float lon = Float.valueOf(poi.getLon());
					coordinates = new LatLng(lat, lon);
					pointMarker = map.addMarker(new MarkerOptions().position(coordinates).title(poi.getName()));
					if (iconId != null) {
						pointMarker.setIcon(BitmapDescriptorFactory.fromResource(iconId));
					}
					// Lets an info window tap find its poi
					markersMap.put(pointMarker.getId(), poi);
				}
			}
			String typeText = ApplicationResources.getTranslation(menu.getName());
			prepareNavBar(typeText);
		} else if (MiscUtil.isFloat(poi.getLat()) && MiscUtil.isFloat(poi.getLon())) {
			Float lat = Float.valueOf(poi.getLat());
			Float lon = Float.valueOf(poi.getLon());
			coordinates = new LatLng(lat, lon);
			pointMarker = map.addMarker(new MarkerOptions().position(coordinates).title(poi.getName()));
			if (iconId != null) {
				pointMarker.setIcon(BitmapDescriptorFactory.fromResource(iconId));
			}
			pointMarker.showInfoWindow();
			map.moveCamera(CameraUpdateFactory.newLatLngZoom(coordinates, 15));
			prepareNavBar(poi.getName());
		}
		// In list mode, the only one that fills markersMap, centres on the last marker placed at
		// zoom 12; a single poi keeps its zoom 15.
		if (pointMarker != null && coordinates != null && !markersMap.isEmpty()) {
			map.moveCamera(CameraUpdateFactory.newLatLngZoom(coordinates, 12));
		}
	}

	private void prepareMap() {
		if (map != null) {
			if (!isGoogleMapsInstalled()) {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setMessage("Install Google Maps");
				builder.setCancelable(false);
				builder.setPositiveButton("Install", getGoogleMapsListener());
				AlertDialog dialog = builder.create();
				dialog.show();
			} else if (map != null) {
				setupMap();
			}
		}
	}

	public boolean isGoogleMapsInstalled() {
		boolean installed = false;
		try {
			// getApplicationInfo throws NameNotFoundException when the package is absent; that
			// exception is the only "not installed" signal here.
			getPackageManager().getApplicationInfo("com.google.android.apps.maps", 0);
			installed = true;
		} catch (PackageManager.NameNotFoundException e) {
			installed = false;
		}
		return installed;
	}

	public DialogInterface.OnClickListener getGoogleMapsListener() {
		return new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {

				// Opens the store page for the Maps app, then closes this screen, since the map
				// cannot be used.
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri
						.parse("market://details?id=com.google.android.apps.maps"));
				startActivity(intent);
				finish();
			}
		};
	}

	private void gotToPoiDetailView(Poi poi) {
		// A null poi, e.g. a marker id missing from markersMap, does nothing.
		if (poi != null) {
			Intent newActivityIntent = new Intent(this, PoiDetailActivity.class);
			newActivityIntent.putExtra(Constants.POI_INTENT, poi);
			newActivityIntent.putExtra(Constants.MENU_EXTRA, menu);
			startActivity(newActivityIntent);
		}
	}

	@Override
	public void onInfoWindowClick(Marker marker) {
		tapped = marker.getId();
		if (allowForward) {
			Poi poi = markersMap.get(tapped);
			gotToPoiDetailView(poi);
		}
	}
	
	/**
	 * The title is the translated menu name in list mode and the poi name in single mode; the back
	 * text repeats what onCreate already set.
	 */
	protected void prepareNavBar(String title) {

		TextView navBarTitle = (TextView) findViewById(R.id.nav_bar_text);
		navBarTitle.setText(title);
		if (Constants.SHOW_BACK_BUTTON_TEXT) {
			TextView navBarBack = (TextView) findViewById(R.id.backbutton_text);
			String backText = ApplicationResources.getTranslation("back");
			navBarBack.setText(backText);

		}
	}

	/**
	 * Click handler for the back button, delegating to the system back behaviour.
	 */
	public void onBackPressed(View v) {
		onBackPressed();
	}
}
