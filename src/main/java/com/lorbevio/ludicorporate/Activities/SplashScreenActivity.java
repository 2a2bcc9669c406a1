/*
 * If any of the three permissions is missing, all are requested and start waits for the answer;
 * otherwise start runs at once. start reads the session token and stored location, serialises one
 * LandingRequest, and posts it to two endpoints in sequence, the second only after the first
 * succeeds, keeping the first response in landing_details until the second arrives. Both requests
 * share the Listener subclass, which lets only non-failure responses reach onSuccess.
 */
package com.lorbevio.ludicorporate.Activities;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.google.gson.Gson;
import com.lorbevio.ludicorporate.JavaObjects.FailureResponseDir.FailureResponse;
import com.lorbevio.ludicorporate.JavaObjects.LandingRequestDir.LandingRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The launcher. It asks for the location and phone-state permissions that LoginActivity and
 * HomePageActivity check, then sends a user without a session to LoginActivity. With a session it
 * loads the landing data and the location/search data and hands both to HomePageActivity as the
 * JSON extras landing_details and location_fetch_details.
 */
public class SplashScreenActivity extends AppCompatActivity {

    /**
     * Set in start before any request goes out and also used by Listener to parse failures, so it
     * is non-null whenever a response arrives.
     */
    Gson gson;
    String TAG = "SPLASH";
    String LOGIN_TYPE = "5";
    String SEARCH_DISTANCE = "1000";
    String[] PERMISSIONS = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE};
    /**
     * Written in the first success callback and read only in the second.
     */
    String landing_details;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stops at the first missing permission and requests the whole array; start is then called
        // from onRequestPermissionsResult instead of here.
        for (String permission : PERMISSIONS) {
            if (ActivityCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, PERMISSIONS, 1);
                return;
            }
        }
        start();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // start runs whatever the answer, including a denial; neither the request code nor the
        // results are read.
        start();
    }

    private void start() {
        // The empty default and the blank value the Listener writes on code 1001 both lead to
        // LoginActivity.
        String session_token = getSharedPreferences("LoginStorage", MODE_PRIVATE).getString("session_token", "");
        if (session_token.equals("")) {
            startActivity(new Intent(SplashScreenActivity.this, LoginActivity.class));
            finish();
            return;
        }
        // Unset coordinates and name go out as empty strings; the same JSON body is sent to both
        // endpoints.
        SharedPreferences locationPreferences = getSharedPreferences("LocationPreferences", MODE_PRIVATE);
        LandingRequest landingRequest = new LandingRequest();
        landingRequest.setLatitude(locationPreferences.getString("latitude", ""));
        landingRequest.setLongitude(locationPreferences.getString("longitude", ""));
        landingRequest.setLocationName(locationPreferences.getString("location_name", ""));
        landingRequest.setLoginType(LOGIN_TYPE);
        landingRequest.setSearchDistance(SEARCH_DISTANCE);
        landingRequest.setSessionToken(session_token);
        gson = new Gson();
        final String dataSent = gson.toJson(landingRequest);

        AndroidNetworking.post("https://api.app.example/user/landing_screen")
                .addStringBody(dataSent)
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new Listener() {
                    @Override
                    void onSuccess(JSONObject response) {
                        landing_details = response.toString();
                        // Nested here so it starts only after the landing data arrives; if either
                        // call fails with anything but code 1001, the user stays on this screen
                        // with a Toast.
                        AndroidNetworking.post("https://api.app.example/user/search_location_fetch")
                                .addStringBody(dataSent)
                                .setPriority(Priority.HIGH)
                                .build()
                                .getAsJSONObject(new Listener() {
                                    @Override
                                    void onSuccess(JSONObject response) {
                                        Intent intent = new Intent(SplashScreenActivity.this, HomePageActivity.class);
                                        // Both responses are passed on as JSON text.
                                        intent.putExtra("landing_details", landing_details);
                                        intent.putExtra("location_fetch_details", response.toString());
                                        startActivity(intent);
                                        finish();
                                    }
                                });
                    }
                });
    }

    /**
     * The failure handling of the other screens: 1001 blanks the session and opens LoginActivity,
     * any other failure or error is shown as a Toast.
     */
    abstract class Listener implements JSONObjectRequestListener {
        /**
         * Called only for responses whose status is not "Failure".
         */
        abstract void onSuccess(JSONObject response);

        @Override
        public void onResponse(JSONObject response) {
            try {
                // get throws JSONException when status is missing; that case is only printed, so
                // neither onSuccess nor any navigation follows.
                if (String.valueOf(response.get("status")).equals("Failure")) {
                    FailureResponse failureResponse = gson.fromJson(response.toString(), FailureResponse.class);
                    if (failureResponse.getErrMsg().getCode() == 1001) {
                        Toast.makeText(getApplicationContext(), "Session Expired", Toast.LENGTH_SHORT).show();
                        // The fields are blanked rather than removed; start treats an empty token
                        // as logged out.
                        SharedPreferences.Editor editor = getSharedPreferences("LoginStorage", MODE_PRIVATE).edit();
                        editor.putString("session_token", "");
                        editor.putString("name", "");
                        editor.putString("mobile", "");
                        editor.putString("email", "");
                        editor.apply();
                        startActivity(new Intent(getApplicationContext(), LoginActivity.class));
                        finish();
                    } else {
                        Toast.makeText(getApplicationContext(), failureResponse.getErrMsg().getMessage(), Toast.LENGTH_SHORT).show();
                        Log.e(TAG, failureResponse.getErrMsg().getMessage());
                    }
                } else {
                    onSuccess(response);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(ANError error) {
            // A non-zero code is the HTTP status of an error response, so its body is shown; 0
            // means no response came back, so the error detail is shown.
            if (error.getErrorCode() != 0) {
                Toast.makeText(SplashScreenActivity.this, String.valueOf(error.getErrorBody()), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(SplashScreenActivity.this, String.valueOf(error.getErrorDetail()), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
