/*
 * Stand-in for Google Play services maps, which no registry serves: it keeps markers and the
 * camera so that the app's map code runs, and draws nothing.
 */
package com.google.android.gms.maps.model;

public final class BitmapDescriptorFactory {

    public static BitmapDescriptor fromResource(int resourceId) {
        // Needs no initialisation, unlike the library's factory.
        return new BitmapDescriptor(resourceId);
    }
}
