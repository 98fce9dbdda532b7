/*
 * Stand-in for Google Play services maps, which no registry serves: it keeps markers and the
 * camera so that the app's map code runs, and draws nothing.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdate {

    /**
     * These are public fields; the library's CameraUpdate exposes neither value.
     */
    public final LatLng target;
    public final float zoom;

    CameraUpdate(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
