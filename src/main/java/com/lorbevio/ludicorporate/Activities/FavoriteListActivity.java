/*
 * Shows the signed-in user's favourite restaurants in a vertical list. onCreate reads the session
 * token and saved location from shared preferences, decodes the landing details passed in the
 * intent, binds the adapter to favoriteList, then posts one JSON request for the first page of
 * favourites. The response callback does one of three things: it appends the returned restaurants
 * to that list and refreshes the adapter, it shows an empty-list message, or it handles a failure.
 * An expired session clears the stored login and opens LoginActivity. Leaving the screen writes a
 * flag to the FavPage preferences.
 */
package com.lorbevio.ludicorporate.Activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lorbevio.ludicorporate.Adapters.FavoriteListAdapter;
import com.lorbevio.ludicorporate.JavaObjects.FailureResponseDir.FailureResponse;
import com.lorbevio.ludicorporate.JavaObjects.GetFavoriteListRequestDir.GetFavoriteListRequest;
import com.lorbevio.ludicorporate.JavaObjects.GetFavoriteListSuccessResponseDir.GetFavoriteListSuccessResponse;
import com.lorbevio.ludicorporate.JavaObjects.GetFavoriteListSuccessResponseDir.Rest;
import com.lorbevio.ludicorporate.JavaObjects.LandingSuccessResponseDir.LandingSuccessResponse;
import com.lorbevio.ludicorporate.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FavoriteListActivity extends AppCompatActivity {

    RecyclerView favoriteRecycler;
    SharedPreferences sharedPreferences,locationPreferences;
    Gson gson;
    String latitude = "" ,longitude = "", location_name = "";
    ImageView favorite_list_back_btn;
    LandingSuccessResponse landingSuccessResponse;
    FavoriteListAdapter mAdapter;
    TextView empty_fav_list_txt;
    /**
     * Sent as the login type in the request and also handed to the adapter; session_token stays
     * empty until onCreate reads it from LoginStorage.
     */
    String LOGIN_TYPE = "5",session_token= "";
    ProgressDialog progress;
    TextView message;
    String TAG = "FavoriteList";
    /**
     * The adapter receives this same list instance, so adding to it and calling
     * notifyDataSetChanged is how fetched rows reach the screen.
     */
    List<Rest> favoriteList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorite_list);

        sharedPreferences = getSharedPreferences("LoginStorage", MODE_PRIVATE);

        // The connectivity dialog does not pause onCreate, so setup and the network request below
        // go ahead even while the dialog is showing.
        check_Internet();

        try {
            gson = new Gson();
            // If the extra is missing or malformed, the exception is logged and
            // landingSuccessResponse stays null, which is then passed to the adapter as is.
            landingSuccessResponse = gson.fromJson(getIntent().getStringExtra("landing_details"), LandingSuccessResponse.class);
        }
        catch (IllegalStateException | JsonSyntaxException | NullPointerException e){
            Log.e(TAG, String.valueOf(e));
        }

        // The dialog is created and styled with the loading layout, then dismissed at once, so the
        // same instance and its message view can be shown later when the request starts.
        progress = ProgressDialog.show(FavoriteListActivity.this, null, null,true);
        progress.setContentView(R.layout.loading);
        progress.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        message = (TextView) progress.findViewById(R.id.progressdialog) ;
        progress.dismiss();

        gson = new Gson();

        sharedPreferences = getSharedPreferences("LoginStorage",MODE_PRIVATE);
        // Falls back to an empty string when no token is stored, and that empty value is what gets
        // sent.
        session_token = sharedPreferences.getString("session_token","");

        locationPreferences = getSharedPreferences("LocationPreferences",MODE_PRIVATE);
        // Missing location values also default to empty strings and are sent unchanged.
        location_name = locationPreferences.getString("location_name","");
        latitude = locationPreferences.getString("latitude","");
        longitude = locationPreferences.getString("longitude","");

        favorite_list_back_btn = findViewById(R.id.favorite_list_back_btn);
        favoriteRecycler = findViewById(R.id.favoriteRecycler);
        empty_fav_list_txt = findViewById(R.id.empty_fav_list_txt);

        // The adapter is attached while the list is still empty, and the network callback fills it
        // later.
        mAdapter = new FavoriteListAdapter(FavoriteListActivity.this, favoriteList, landingSuccessResponse, LOGIN_TYPE);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        favoriteRecycler.setLayoutManager(mLayoutManager);
        favoriteRecycler.setItemAnimator(new DefaultItemAnimator());
        favoriteRecycler.setAdapter(mAdapter);

        GetFavoriteListRequest getFavoriteListRequest = new GetFavoriteListRequest();
        getFavoriteListRequest.setLatitude(latitude);
        getFavoriteListRequest.setLongitude(longitude);
        getFavoriteListRequest.setLoginType(LOGIN_TYPE);
        // Asks for the first page only: start 0 with up to 10 entries, and no further pages are
        // requested here.
        getFavoriteListRequest.setLimit("10");
        getFavoriteListRequest.setStart("0");
        getFavoriteListRequest.setSessionToken(session_token);

        String get_favorite_restaurant_details = gson.toJson(getFavoriteListRequest);

        // The request body carries the session token, so it is not logged
        Log.d(TAG, "Requesting favorite restaurant list");

        message.setText("Loading favorite restaurants");
        progress.show();

        AndroidNetworking.post("https://api.restaurants.example/user/fav_restaurant_list")
                .addStringBody(get_favorite_restaurant_details)
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // The whole response body is logged, at error level, before any parsing.
                        Log.e(TAG, response.toString());
                        try {
                            // Any status other than "Failure" is treated as success and parsed as
                            // the success response type.
                            if(String.valueOf(response.get("status")).equals("Failure")){
                                progress.dismiss();
                                FailureResponse failureResponse = gson.fromJson(response.toString(), FailureResponse.class);
                                // Code 1001 is handled as an expired session; every other failure
                                // code just shows the server's message and leaves the screen open.
                                if(failureResponse.getErrMsg().getCode() == 1001){
                                    Toast.makeText(FavoriteListActivity.this, "Session Expired", Toast.LENGTH_SHORT).show();
                                    // Blanks the stored token and profile fields instead of
                                    // removing them, so later reads of these keys get empty
                                    // strings.
                                    SharedPreferences.Editor loginEditor = getSharedPreferences("LoginStorage",MODE_PRIVATE).edit();
                                    loginEditor.putString("session_token","");
                                    loginEditor.putString("name","");
                                    loginEditor.putString("mobile","");
                                    loginEditor.putString("email","");
                                    loginEditor.apply();
                                    Intent i = new Intent(getApplicationContext(), LoginActivity.class);
                                    startActivity(i);
                                    // Finishing here removes this screen from the back stack, so
                                    // the user cannot return to it without logging in again.
                                    finish();
                                }
                                else {
                                    Toast.makeText(getApplicationContext(), failureResponse.getErrMsg().getMessage(), Toast.LENGTH_SHORT).show();
                                    Log.e(TAG,failureResponse.getErrMsg().getMessage());
                                }

                            }
                            else{
                                progress.dismiss();
                                GetFavoriteListSuccessResponse getFavoriteListSuccessResponse = gson.fromJson(response.toString(), GetFavoriteListSuccessResponse.class);
                                // A total count of zero switches the list out for the empty-state
                                // text; otherwise the recycler stays visible.
                                if (getFavoriteListSuccessResponse.getData().getRestaurants().getRestTotalCount() == 0){
                                    favoriteRecycler.setVisibility(View.GONE);
                                    empty_fav_list_txt.setVisibility(View.VISIBLE);
                                }
                                else {
                                    // restTotalCount counts every favourite, while the rest list
                                    // holds only this page, so the loop runs over the list.
                                    int restNos = getFavoriteListSuccessResponse.getData().getRestaurants().getRest().size();
                                    for(int i = 0; i<restNos; i++){
                                        favoriteList.add(getFavoriteListSuccessResponse.getData().getRestaurants().getRest().get(i));
                                    }
                                    mAdapter.notifyDataSetChanged();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    @Override
                    public void onError(ANError error) {
                        progress.dismiss();
                        // A non-zero code means the server replied, so its body is shown; with
                        // code 0 there is no server body, and the library's detail text describes
                        // the failure.
                        if (error.getErrorCode() != 0) {
                            Log.e(TAG, String.valueOf(error.getErrorCode()+" : "+ error.getErrorBody()));
                            Toast.makeText(FavoriteListActivity.this, String.valueOf(error.getErrorBody()), Toast.LENGTH_SHORT).show();
                        } else {
                            Log.e(TAG, String.valueOf(error.getErrorCode()+" : "+ error.getErrorDetail()));
                            Toast.makeText(FavoriteListActivity.this, String.valueOf(error.getErrorDetail()), Toast.LENGTH_SHORT).show();
                        }
                    }
                });

        favorite_list_back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    /**
     * If the device is offline, shows a non-cancelable warning whose "Check again" button
     * dismisses it and runs this check again, so the dialog returns for as long as the device
     * stays offline; when online, it does nothing.
     */
    public void check_Internet(){

        if(!isOnline()){

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("No Internet Connection. Turn your mobile data or WiFi on and check again.").setCancelable(false)
                    .setPositiveButton("Check again", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            check_Internet();
                        }
                    });

            AlertDialog alert = builder.create();
            alert.setTitle("Warning");
            alert.show();

        }

    }

    /**
     * Returns false when there is no active network (getActiveNetworkInfo gives null), and true
     * only when that network reports itself both connected and available.
     */
    public boolean isOnline() {
        ConnectivityManager cm =
                (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnected() && netInfo.isAvailable();
    }

    @Override
    public void onBackPressed() {
        SharedPreferences.Editor favPage_editor = getSharedPreferences("FavPage", MODE_PRIVATE).edit();
        favPage_editor.putString("fav_back","1");
        favPage_editor.apply();
        finish();
    }
}
