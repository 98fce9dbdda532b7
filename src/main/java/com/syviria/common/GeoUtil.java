package com.syviria.common;

import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;

/**
 * Static location helpers working on raw coordinates and the platform LocationManager.
 */
public class GeoUtil {

	
    /**
     * Calculates the distance between two lon,lat positions
     *
     * @return
     */
    public static Double calculatePositionsDistance(Double point1Lon, Double point1Lat, Double point2Lon, Double point2Lat){
        // Plain Euclidean distance in degrees, not metres. For example, (0,0) to (3,4) gives 5.0.
        // Null arguments fail on unboxing.
        Double diffLon = point1Lon - point2Lon;
        diffLon = getAbsoluteValue(diffLon);
        Double diffLat = point1Lat - point2Lat;
        diffLat = getAbsoluteValue(diffLat);
        Double diffLonSquare = diffLon * diffLon;
        Double diffLatSquare = diffLat * diffLat;
        Double lonLatsquared = diffLatSquare + diffLonSquare;
        Double distance = Math.sqrt(lonLatsquared);
        return distance;
    }


    /**
     *	Return the absolute value of a double
     *
     * @param input
     * @return
     */
    public static Double getAbsoluteValue(Double input){
        Double result = input;
        if(input < 0){
            result = input * -1;
        }
        return result;
    }


    /**
     * Returns the last known location of the best matching provider
     *
     * @param locationManager
     * @return
     */
    public static Location getLastKnownCoarseLocation(LocationManager locationManager) {
        // get a criteria object to describe requirements
        Criteria criteria = new Criteria();
        // query for best provider, disabled providers included
        String provider = locationManager.getBestProvider(criteria, false);
        // Disabled providers may be chosen, and the last known location may be null when no fix is
        // cached.
        Location location = locationManager.getLastKnownLocation(provider);
        return location;
    }
	
}
