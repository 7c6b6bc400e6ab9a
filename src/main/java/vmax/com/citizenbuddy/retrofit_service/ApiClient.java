package vmax.com.citizenbuddy.retrofit_service;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit client for the municipality server. The base URL is the system property
 * citizenbuddy.baseUrl, localhost when it is unset. Callbacks run on the main thread, as Retrofit
 * does on a device.
 */
public class ApiClient {
    public static final String DEFAULT_BASE_URL = "http://localhost:8080/";

    private static Retrofit retrofit;

    public static String getBaseUrl() {
        return System.getProperty("citizenbuddy.baseUrl", DEFAULT_BASE_URL);
    }

    public static synchronized Retrofit getClient() {
        String baseUrl = getBaseUrl();
        if (retrofit == null || !retrofit.baseUrl().toString().equals(baseUrl)) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .callbackExecutor(command -> new Handler(Looper.getMainLooper()).post(command))
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }
}
