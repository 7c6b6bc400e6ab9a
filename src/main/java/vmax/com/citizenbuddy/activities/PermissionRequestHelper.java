/*
 * Passes permission rationale checks and permission requests straight to the platform Activity
 * methods, with one overload pair for each of three host activity types.
 */
package vmax.com.citizenbuddy.activities;

import androidx.annotation.NonNull;

import vmax.com.citizenbuddy.subfragments.RegisterComplaintActivity;

public final class PermissionRequestHelper {

    /**
     * Returns true only when the platform advises explaining the permission before asking again.
     * It returns false on a first request and after the user chose not to be asked again.
     */
    public static boolean shouldShowRationale(
        @NonNull final MainActivity host, @NonNull final String permission) {
        return host.shouldShowRequestPermissionRationale(permission);
    }

    /**
     * Asynchronous: results arrive in the host's onRequestPermissionsResult under requestCode.
     * These Activity methods exist only from Android 6.
     */
    public static void requestPermissions(
        @NonNull final MainActivity host, @NonNull final String[] permissions, final int requestCode) {
        host.requestPermissions(permissions, requestCode);
    }

    public static boolean shouldShowRationale(
            @NonNull final SelectDistrictActivity host, @NonNull final String permission) {
        return host.shouldShowRequestPermissionRationale(permission);
    }

    public static void requestPermissions(
            @NonNull final SelectDistrictActivity host, @NonNull final String[] permissions, final int requestCode) {
        host.requestPermissions(permissions, requestCode);
    }

    public static boolean shouldShowRationale(
            @NonNull final RegisterComplaintActivity host, @NonNull final String permission) {
        return host.shouldShowRequestPermissionRationale(permission);
    }

    public static void requestPermissions(
            @NonNull final RegisterComplaintActivity host, @NonNull final String[] permissions, final int requestCode) {
        host.requestPermissions(permissions, requestCode);
    }
}
