/*
 * Shared keys and result codes for the location-service code. Each key string is the package name
 * plus a suffix, and the two ints mark a result as failure (0) or success (1).
 */
package vmax.com.citizenbuddy.locationservice;

public class Constant {
    private static final String PACKAGE_NAME =
            "vmax.com.citizenbuddy";
    public static final String RECEIVER = PACKAGE_NAME + ".RECEIVER";
    public static final String RESULT_DATA_KEY = PACKAGE_NAME +
            ".RESULT_DATA_KEY";
    public static final String LOCATION_DATA_EXTRA = PACKAGE_NAME +
            ".LOCATION_DATA_EXTRA";

    public static final int FAILURE_RESULT = 0;

    public static final int SUCCESS_RESULT = 1;
}
