package vmax.com.citizenbuddy.classes;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Three stores: the settings store (municipality, ULB id, service links, device data), the login
 * store (the signed-in user, and the ULB id under the key "") and the install flag. Each getter
 * gives "" for a key that was never set. getInstance wraps the application context afresh, so no
 * static field keeps a Context.
 */
public class SharePreferenceUtils {
    private static final String SETTINGS = "citizenbuddy_settings";
    private static final String LOGIN = "citizenbuddy_login";
    private static final String INSTALL = "citizenbuddy_install";
    private static final String FIRST_INSTALL = "first_install";

    private final Context context;

    private SharePreferenceUtils(Context context) {
        this.context = context.getApplicationContext();
    }

    public static SharePreferenceUtils getInstance(Context context) {
        return new SharePreferenceUtils(context);
    }

    private SharedPreferences store(String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public void setPrefernc(String key, String value) {
        store(SETTINGS).edit().putString(key, value).apply();
    }

    public String getPref(String key) {
        return store(SETTINGS).getString(key, "");
    }

    public void setPreferLogin(String key, String value) {
        store(LOGIN).edit().putString(key, value).apply();
    }

    public String getPreferLogin(String key) {
        return store(LOGIN).getString(key, "");
    }

    public void removePreferLogin(String... keys) {
        SharedPreferences.Editor editor = store(LOGIN).edit();
        for (String key : keys) {
            editor.remove(key);
        }
        editor.apply();
    }

    /**
     * True once a municipality has been chosen and its ULB looked up.
     */
    public boolean getFirstInstall() {
        return store(INSTALL).getBoolean(FIRST_INSTALL, false);
    }

    public void setFirstInstall(boolean value) {
        store(INSTALL).edit().putBoolean(FIRST_INSTALL, value).apply();
    }

    public void clearPreference() {
        store(SETTINGS).edit().clear().apply();
        store(INSTALL).edit().clear().apply();
    }

    public void clearLoginPreference() {
        store(LOGIN).edit().clear().apply();
    }
}
