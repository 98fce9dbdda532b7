/*
 * Opens the hotel detail screen through the city and hotel list and checks which parts it shows,
 * what its buttons start and how the favourite button and the favourites tab keep their state. The
 * hotel helper always downloads the first city and opens its hotel list, so position 0 is the
 * fully filled hotel and position 1 one with few fields. Actions are checked through the intent
 * each click starts, and phone taps first pass a confirm dialog.
 */
package com.galranor.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;

import com.galranor.AppHost;
import com.galranor.R;
import com.galranor.common.FavouritesUtil;
import com.galranor.common.PreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PoiDetailActivityTest extends AppHost {

	/**
	 * Goes from a fresh start to the detail of the hotel at the given list row, starting the app
	 * and downloading the city on every call.
	 */
	private PoiDetailActivity hotel(int position) throws Exception {
		CityActivity city = downloadCity(startApp(), 0);
		tapRow(city, 1);
		NavigationActivity hotels = startNext(city);
		tapRow(hotels, position);
		return startNext(hotels);
	}

	@Test
	public void fullPoiShowsEveryPart() throws Exception {
		PoiDetailActivity poi = hotel(0);
		assertEquals("Hotels", text(poi, R.id.nav_bar_text));
		assertEquals("Hotel Athena View", text(poi, R.id.whiteTitle));
		assertEquals(View.VISIBLE, poi.findViewById(R.id.star4).getVisibility());
		assertEquals(View.GONE, poi.findViewById(R.id.star5).getVisibility());
		assertEquals("Hotel", text(poi, R.id.poi_type));
		assertEquals("12 Dionysiou Areopagitou Street, Athens,Postal code: 10558", text(poi, R.id.address));
		assertEquals(View.VISIBLE, poi.findViewById(R.id.category_image).getVisibility());
		// The second phone keeps the dashes it was written with; only the dial link strips them,
		// as the call checks show.
		assertEquals("+30-210-1234568", text(poi, R.id.phone2));
		assertEquals("+302101234569", text(poi, R.id.fax));
		assertEquals("Free Wi-Fi,Air conditioning,Roof garden", text(poi, R.id.facilities));
		assertEquals("from : January , to : December", text(poi, R.id.opening_period));
		assertEquals(" : from : 14:00 , to : 23:00", text(poi, R.id.checkin_text));
		assertEquals(" : from : 07:00 , to : 12:00", text(poi, R.id.checkout_text));
		assertEquals("0206K013A0123456", text(poi, R.id.mhte_text));
		// Every optional part is visible when the hotel has the data for it.
		for (int part : new int[] { R.id.book_now, R.id.email_button_layout, R.id.website_button_layout,
				R.id.route_button_layout, R.id.map_pin_button, R.id.description_layout, R.id.arrow_slider_right }) {
			assertEquals(View.VISIBLE, poi.findViewById(part).getVisibility());
		}
	}

	@Test
	public void partsOfAPoiWithFewFieldsAreHidden() throws Exception {
		PoiDetailActivity poi = hotel(1);
		assertEquals("Plaka Guesthouse", text(poi, R.id.whiteTitle));
		// Each part whose data is missing must be hidden, including the image pager when there are
		// no images.
		for (int part : new int[] { R.id.info_bar, R.id.phones_layout, R.id.email_button_layout,
				R.id.website_button_layout, R.id.route_button_layout, R.id.map_pin_button, R.id.facilities_layout,
				R.id.opening_period_layout, R.id.policies_layout, R.id.mhte_layout, R.id.description_layout,
				R.id.images_pager }) {
			assertEquals(View.GONE, poi.findViewById(part).getVisibility());
		}
	}

	@Test
	public void actionsCallMailOpenTheSiteRouteMapAndBooking() throws Exception {
		// Telephony is switched on before the screen is built, so the phone rows can start calls.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.setSystemFeature(PackageManager.FEATURE_TELEPHONY, true);
		PoiDetailActivity poi = hotel(0);
		poi.findViewById(R.id.phone1_layout).performClick();
		// Each phone tap asks for confirmation first, and the positive button starts the call.
		answer(AlertDialog.BUTTON_POSITIVE);
		Intent call = shadowOf(poi).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:302101234567", call.getDataString());
		poi.findViewById(R.id.phone2_layout).performClick();
		answer(AlertDialog.BUTTON_POSITIVE);
		// The dial link drops the plus sign and dashes: phone2 written as +30-210-1234568 gives
		// tel:302101234568.
		assertEquals("tel:302101234568", shadowOf(poi).getNextStartedActivity().getDataString());

		poi.findViewById(R.id.email_button).performClick();
		// The mail button starts a chooser, so the mail intent itself is read from its
		// EXTRA_INTENT.
		Intent mail = shadowOf(poi).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("info@athenaview.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
		poi.findViewById(R.id.website_button).performClick();
		assertEquals("http://www.athenaview.example", shadowOf(poi).getNextStartedActivity().getDataString());
		poi.findViewById(R.id.route_button).performClick();
		// The route link puts the hotel's coordinates in daddr with six decimals, so 37.9715
		// becomes 37.971500.
		assertEquals("http://maps.google.com/maps?f=d&daddr=37.971500,23.725700",
				shadowOf(poi).getNextStartedActivity().getDataString());
		poi.findViewById(R.id.map_pin_button).performClick();
		assertEquals(MapViewV2Activity.class.getName(), started(poi));
		poi.findViewById(R.id.book_now).performClick();
		// The booking link carries the hotel id 101; with Greek chosen it gains a language segment
		// in its path, with English it has none.
		assertEquals("http://www.travel-app.example/hotelms.php?id=101", shadowOf(poi).getNextStartedActivity().getDataString());
		PreferencesUtil.setSelectedLanguage("GR");
		poi.findViewById(R.id.book_now).performClick();
		assertEquals("http://www.travel-app.example/gr/hotelms.php?id=101", shadowOf(poi).getNextStartedActivity().getDataString());
	}

	@Test
	public void favouriteButtonAddsAndRemovesThePoi() throws Exception {
		PoiDetailActivity poi = hotel(0);
		View button = poi.findViewById(R.id.favourite_button);
		// The background's resource shows the state: grey while the hotel is not a favourite, full
		// once it is.
		assertEquals(R.drawable.favorite_grey, shadowOf(button.getBackground()).getCreatedFromResId());
		button.performClick();
		// The favourite is keyed by city 1, the hotels menu and hotel id 101.
		assertTrue(FavouritesUtil.isInFavourites(1, "hotels", 101));
		assertEquals(R.drawable.favorite_full, shadowOf(button.getBackground()).getCreatedFromResId());
		button.performClick();
		assertFalse(FavouritesUtil.isInFavourites(1, "hotels", 101));
	}

	@Test
	public void favouritesTabListsThePoisOfEveryCityAndOpensThemAsFavourites() throws Exception {
		SelectCityActivity list = startApp();
		list.findViewById(R.id.button3).performClick();
		// With no favourites stored, the tab toasts instead of opening a list.
		assertEquals("You have no favourites yet", ShadowToast.getTextOfLatestToast());

		// City 2 is updated and a dining favourite stored for it directly, so the list mixes
		// favourites of two cities.
		com.galranor.common.UpdateUtil.updateCity("EN", "2");
		FavouritesUtil.addFavourite(2, "dining", 201, "POI", "dining_icon.png");
		PoiDetailActivity hotel = hotel(0);
		hotel.findViewById(R.id.favourite_button).performClick();
		hotel.findViewById(R.id.button3).performClick();
		FavouritesActivity favourites = startNext(hotel);
		assertEquals(2, rows(favourites));
		// The test does not fix the order of the two rows, so the taverna's row is looked up
		// first.
		int taverna = row(favourites, 0).equals("Taverna Ladadika") ? 0 : 1;
		assertEquals("Taverna Ladadika", row(favourites, taverna));

		tapRow(favourites, taverna);
		PoiDetailActivity detail = startNext(favourites);
		// A favourite opens with its own menu's title and with the favourite button already full.
		assertEquals("Dining", text(detail, R.id.nav_bar_text));
		assertEquals(R.drawable.favorite_full,
				shadowOf(detail.findViewById(R.id.favourite_button).getBackground()).getCreatedFromResId());
	}
}
