/*
 * Geographic helpers that measure a flat distance between coordinate pairs, scale distances and
 * speeds, and read a cached device position from a LocationManager. getLastKnownCoarseLocation
 * feeds both calculateDistanceFromLastKnownCoarseLocation and checkCoarseLocationEnabled.
 * getLocation is a separate lookup that tries the network provider before GPS. Both lookups
 * register listeners that do nothing, so that the framework refreshes its cached fixes, then read
 * the result from getLastKnownLocation. Exceptions raised while querying are caught and logged.
 */
package com.syviria.common.util;

import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;

public class GeoUtil {

    /**
     * Passed to requestLocationUpdates in getLocation as the minimum interval in milliseconds and
     * the minimum movement in meters between updates.
     */
    private static Long MIN_TIME_BW_UPDATES = 1000L;
    private static Float MIN_DISTANCE_CHANGE_FOR_UPDATES = 100F;

    /**
     * Treats longitude and latitude as flat x and y axes and returns the straight-line distance in
     * degree units. For example, differences of 3 and 4 give 5.0. A null argument throws
     * NullPointerException on unboxing.
     */
    public static Double calculatePositionsDistance(Double point1Lon, Double point1Lat, Double point2Lon, Double point2Lat)
    {
        Double distance = null;

        Double lonDiff = point1Lon - point2Lon;
        lonDiff = GeoUtil.getAbsoluteValue(lonDiff);
        Double latDiff = point1Lat - point2Lat;
        latDiff = GeoUtil.getAbsoluteValue(latDiff);

        Double squareLonDiff = lonDiff * lonDiff;
        Double squareLatDiff = latDiff * latDiff;

        distance = Math.sqrt(squareLatDiff + squareLonDiff);

        return distance;
    }

    /**
     * Multiplies by a fixed factor, so 0.003 becomes 300.0.
     */
    public static Double convertCoordinatesToMeters(Double distance)
    {
        Double distanceInMeters = null;
        distanceInMeters = distance * 100000.0;
        return distanceInMeters;
    }

    /**
     * The stored fix is passed as the first point. The result is null when no fix is cached, so
     * callers must check before converting it.
     */
    public static Double calculateDistanceFromLastKnownCoarseLocation(LocationManager locationManager, Double point1Lon, Double point1Lat)
    {
        Double distance = null;

            Location lastKnownLocation = getLastKnownCoarseLocation(locationManager);

            if (lastKnownLocation != null) {
                distance = calculatePositionsDistance(lastKnownLocation.getLongitude(),  lastKnownLocation.getLatitude(), point1Lon, point1Lat);
            }

        return distance;
    }

    /**
     * A null speed yields 0 instead of an exception. For example, 10 m/s gives 36.0.
     */
    public static float convertMpStoKMph(Float mps) {

        float KMph = 0;

        if (mps != null) {
            KMph = mps * 3.6F;
        }

        return KMph;
    }

     /**
      * A null input throws NullPointerException at the comparison.
      */
     public static Double getAbsoluteValue(Double input)
    {
        Double result = input;

        if (input < 0.0)
        {
            result = input * -1.0;
        }

        return result;
    }

    /**
     * Returns null when any step throws, for example when the location permission is missing.
     */
    public static Location getLastKnownCoarseLocation(LocationManager locationManager) {
        Location location = null;

        try {
            // No-op listener; the single update is only requested to refresh the last known location
            LocationListener locationListener = new LocationListener() {
                @Override
                public void onLocationChanged(Location location) {

                }

                @Override
                public void onStatusChanged(String provider, int status, Bundle extras) {

                }

                @Override
                public void onProviderEnabled(String provider) {

                }

                @Override
                public void onProviderDisabled(String provider) {

                }
            };

            // An empty Criteria sets no requirements.
            Criteria criteria = new Criteria();
            String bestProvider;

            locationManager.requestSingleUpdate(LocationManager.NETWORK_PROVIDER, locationListener, null);
            // With enabledOnly false, a disabled provider may be chosen, and its cached fix may
            // then be null.
            bestProvider = locationManager.getBestProvider(criteria, false);
            location = locationManager.getLastKnownLocation(bestProvider);
        } catch (Exception exc) {
            Log.e("pocketguide", "CANNOT GET LOCATION", exc);
        }

        return location;
    }

    /**
     * True only if a cached fix exists, which can depend on earlier updates rather than on the
     * current provider setting.
     */
    public static Boolean checkCoarseLocationEnabled(LocationManager locationManager) {
        Location location = getLastKnownCoarseLocation(locationManager);
        return location != null;
    }

    /***
     * Function to get the User's current location***/

    public static Location getLocation(Context context, LocationManager locationManager) {
        Location location = null;

        // No-op listener; updates are only requested to refresh the last known location
        LocationListener locationListener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {

            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {

            }

            @Override
            public void onProviderEnabled(String provider) {

            }

            @Override
            public void onProviderDisabled(String provider) {

            }

        };

        try {

            /***Getting status of GPS and Network***/
            boolean isGPSEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

            // When both providers are disabled, the method skips every request and returns null.
            boolean isNetworkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

            /*** If Network is enabled, use it to get Location. Use Network. If Network is not accessible, then
             * use GPS to get location***/
            if (!isGPSEnabled && !isNetworkEnabled) {


            } else {

                if (isNetworkEnabled) {

                    // Registering before reading gives the provider a reason to keep its last
                    // known fix current. The read itself still returns whatever is already cached.
                    locationManager.requestLocationUpdates(
                            LocationManager.NETWORK_PROVIDER,
                            MIN_TIME_BW_UPDATES,
                            MIN_DISTANCE_CHANGE_FOR_UPDATES, locationListener);

                    if (locationManager != null) {

                        //Get location using Network
                        location = locationManager
                                .getLastKnownLocation(LocationManager.NETWORK_PROVIDER);

                    }

                }

                if (isGPSEnabled) {

                    // GPS is consulted only when the network provider produced no fix, so a
                    // network fix always wins when one is present.
                    if (location == null) {
                        locationManager.requestLocationUpdates(
                                LocationManager.GPS_PROVIDER,
                                MIN_TIME_BW_UPDATES,
                                MIN_DISTANCE_CHANGE_FOR_UPDATES, locationListener);

                        if (locationManager != null) {
                            //Get location using GPS Services
                            location = locationManager
                                    .getLastKnownLocation(LocationManager.GPS_PROVIDER);

                        }
                    }

                }

            }

        } catch (Exception e) {

            e.printStackTrace();
        } finally {
            // The listener only served this call, so it is removed and calls do not pile up.
            if (locationManager != null) {
                locationManager.removeUpdates(locationListener);
            }
        }

        return location;
    }
}
