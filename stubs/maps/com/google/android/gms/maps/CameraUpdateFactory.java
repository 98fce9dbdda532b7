/*
 * Stand-in for Google Play services maps, which no registry serves: it keeps markers and the
 * camera so that the app's map code runs, and draws nothing.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdateFactory {

    /**
     * Needs no map initialisation, unlike the library's factory.
     */
    public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
        return new CameraUpdate(latLng, zoom);
    }
}
