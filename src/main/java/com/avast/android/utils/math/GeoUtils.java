package com.avast.android.utils.math;

public final class GeoUtils {
    /**
     * Mean Earth radius in meters, used by both the distance and projection formulas.
     */
    public static final float ERAD = 6371000;
    public static final double DEG_2_RAD = Math.PI / 180d;
    public static final double RAD_2_DEG = 180d / Math.PI;

    /**
     * Calculates distance between 2 locations defined by latitude and longitude in meters.
     */
    public static int getDistance(Double lat, Double lon, Double lat0, Double lon0) {
        // A null coordinate, or one exactly equal to 0, makes the method return 0 without
        // computing anything.
        if (lat == null
                || lon == null
                || lat0 == null
                || lon0 == null
                || lat == 0
                || lon == 0
                || lat0 == 0
                || lon0 == 0) {
            return 0;
        }
        double l = lat * DEG_2_RAD;
        double kl = lon * DEG_2_RAD;
        double l0 = lat0 * DEG_2_RAD;
        double kl0 = lon0 * DEG_2_RAD;

        // Spherical law of cosines. m is the cosine of the central angle between the two points.
        double m = Math.sin(l) * Math.sin(l0) + Math.cos(l) * Math.cos(l0) * Math.cos(kl - kl0);
        double distance = Math.acos(m) * (double) ERAD;

        // Rounding can push m slightly outside [-1, 1], and acos then returns NaN. That case, like
        // a zero distance, yields 0.
        if (!Double.isNaN(distance) && distance > 0) {
            return (int) Math.round(distance);
        } else {
            return 0;
        }
    }

    /**
     * Calculates the end-point from a given source at a given range (meters) and bearing (degrees).
     * This methods uses simple geometry equations to calculate the end-point.
     *
     * @param latitude Point of origin
     * @param longitude Point of origin
     * @param bearing (in degrees)
     * @param range (in meters)
     * @return new double[lat, lon]
     */
    public static double[] getPointProjection(double latitude, double longitude, double bearing, double range) {
        double lat1 = DEG_2_RAD * latitude;
        double lng1 = DEG_2_RAD * longitude;
        double brng = DEG_2_RAD * bearing;
        // Angular distance in radians along the great circle.
        double r = range / ERAD;

        double lat2 = Math.asin(Math.sin(lat1) * Math.cos(r) + Math.cos(lat1) * Math.sin(r) * Math.cos(brng));
        double lng2 = lng1 + Math.atan2(Math.sin(brng) * Math.sin(r) * Math.cos(lat1), Math.cos(r) - Math.sin(lat1)
                * Math.sin(lat2));
        // Longitude is returned without wrapping, so it can fall outside ±180 degrees.
        return new double[] { lat2 * RAD_2_DEG, lng2 * RAD_2_DEG };
    }
}
