/*
 * Shows the splash screen for two seconds, then routes by stored state. It opens
 * SelectDistrictActivity while the first-install flag is false; otherwise it opens MainActivity
 * when OTP_STATUS is "2" and Login when it is not. The wait runs on a background thread that
 * starts the next activity and finishes this one. With no connection it only shows a snackbar and
 * stays on this screen.
 */
package vmax.com.citizenbuddy.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.snackbar.Snackbar;

import vmax.com.citizenbuddy.R;
import vmax.com.citizenbuddy.classes.InternetConnection;
import vmax.com.citizenbuddy.classes.SharePreferenceUtils;
import vmax.com.citizenbuddy.retrofit_service.ApiClient;
import vmax.com.citizenbuddy.retrofit_service.ApiInterface;

public class SplashActivity extends AppCompatActivity {
    private boolean isInternetPresent = false;
    // Connection detector class
    private InternetConnection cd;

    private SharePreferenceUtils sharePreferenceUtils;

    ApiInterface apiInterface;
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);
        sharePreferenceUtils = SharePreferenceUtils.getInstance(SplashActivity.this);

        apiInterface = ApiClient.getClient().create(ApiInterface.class);
        cd = new InternetConnection(getApplicationContext());
        // get Internet status
        isInternetPresent = cd.isConnectingToInternet();
        // check for Internet status
        if (isInternetPresent) {
            Thread background = new Thread() {
                @Override
                public void run() {
                    try {
                        // Thread will sleep for 2 seconds
                        sleep(2 * 1000);
                        if (sharePreferenceUtils.getFirstInstall()) {
                            if (sharePreferenceUtils.getPreferLogin("OTP_STATUS").equals("2")) {
                                startActivity(new Intent(SplashActivity.this, MainActivity.class));
                            }else{
                                Intent intent = new Intent(SplashActivity.this, Login.class);
                                startActivity(intent);
                            }
                        }else {
                            Intent intent = new Intent(SplashActivity.this, SelectDistrictActivity.class);
                            // The flag is written as false again. SelectDistrictActivity sets it
                            // to true after a successful ULB load.
                            sharePreferenceUtils.setFirstInstall(false);
                            startActivity(intent);
                        }
                        // After 2 seconds redirect to another intent
                        SplashActivity.this.finish();
                    } catch (InterruptedException e) {

                        e.printStackTrace();
                    }

                }
            };

            background.start();
        } else {
            Snackbar.make(findViewById(android.R.id.content), "Please check internet settings.", Snackbar.LENGTH_LONG)
                    .show();
        }

    }
    /**
     * This empty override keeps the back key from doing anything while the splash waits.
     */
    @Override
    public void onBackPressed() {

    }

}
