/*
 * Checks GeoUtil's speed conversion, and its location lookup through Robolectric's shadow
 * LocationManager, with the network provider enabled and given a last known location.
 */
package com.syviria.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GeoUtilTest {

	@Test
	public void convertsMetresPerSecondToKilometresPerHour() {
		// 10 m/s × 3.6 = 36 km/h, and a null speed gives 0.
		assertEquals(36f, GeoUtil.convertMpStoKMph(10f), 0.001f);
		assertEquals(0f, GeoUtil.convertMpStoKMph(null), 0f);
	}

	@Test
	public void getLocationGivesTheLastFixAndLeavesNoListenerBehind() {
		Context app = RuntimeEnvironment.getApplication();
		LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
		Location fix = new Location(LocationManager.NETWORK_PROVIDER);
		fix.setLatitude(37.98);
		fix.setLongitude(23.72);
		shadowOf(locations).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix);

		// The first result is discarded. The second call must still return the last known
		// location, and afterwards no listener may remain registered with the manager.
		GeoUtil.getLocation(app, locations);
		assertEquals(37.98, GeoUtil.getLocation(app, locations).getLatitude(), 0.0001);
		assertTrue(shadowOf(locations).getLocationUpdateListeners().isEmpty());
	}
}
