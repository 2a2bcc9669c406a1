/*
 * Shows a vertical list of restaurants, taken either from a filter result handed over in the
 * launching intent or from a search request posted to the server with the stored session token and
 * location. onCreate reads the landing details and the login and location preferences, then takes
 * one of two paths depending on the "filter_result" extra. The filter path parses that JSON and
 * fills RestaurantList2 through mAdapter2. The other path posts a RestaurantListRequest and fills
 * RestaurantList through mAdapter inside the response callback, where a failure with code 1001
 * clears the stored login and opens LoginActivity. One loading dialog is reused around each load,
 * the filter button passes the landing details to FilterActivity, and back removes a search
 * overlay before leaving the screen.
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
import android.view.ViewGroup;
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
import com.lorbevio.ludicorporate.Adapters.FilterRestaurantAdapter;
import com.lorbevio.ludicorporate.Adapters.RestaurantAdapter;
import com.lorbevio.ludicorporate.JavaObjects.FailureResponseDir.FailureResponse;
import com.lorbevio.ludicorporate.JavaObjects.FilterResultSuccessResponseDir.FilterResultSuccessResponse;
import com.lorbevio.ludicorporate.JavaObjects.LandingSuccessResponseDir.LandingSuccessResponse;
import com.lorbevio.ludicorporate.JavaObjects.RestaurantListRequestDir.RestaurantListRequest;
import com.lorbevio.ludicorporate.JavaObjects.RestaurantListSuccessResponseDir.Rest;
import com.lorbevio.ludicorporate.JavaObjects.RestaurantListSuccessResponseDir.RestaurantListSuccessResponse;
import com.lorbevio.ludicorporate.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps two list and adapter pairs because the filter response and the search response use
 * different Rest classes; each launch attaches only one pair to the recycler.
 */
public class RestaurantListActivity extends AppCompatActivity {

    /**
     * sharedPreferences reads the "LoginStorage" file and locationPreferences reads
     * "LocationPreferences"; both are private to the app.
     */
    SharedPreferences sharedPreferences,locationPreferences;

    RecyclerView Restaurant_recycler;
    /**
     * Filled in place by the search callback, after which mAdapter is notified; it stays empty on
     * the filter path.
     */
    List<Rest> RestaurantList = new ArrayList<>();
    /**
     * Filled in place on the filter path, after which mAdapter2 is notified.
     */
    List<com.lorbevio.ludicorporate.JavaObjects.FilterResultSuccessResponseDir.Rest> RestaurantList2 = new ArrayList<>();

    FilterRestaurantAdapter mAdapter2;
    RestaurantAdapter mAdapter;
    Gson gson;
    ImageView restaurant_list_filter_btn,restaurant_list_back_btn;
    TextView restaurant_list_title_text,empty_res_list_txt,message;
    ProgressDialog progress;


    /**
     * Stays empty unless the intent carries "cuisine_name"; it sets the title and is also sent as
     * the request's location name.
     */
    String selected_cuisine = "";

    //LANDING PAGE RESPONSE OBJECT
    LandingSuccessResponse landingSuccessResponse;
    //FILTER RESULT RESPONSE OBJECT
    FilterResultSuccessResponse filterResultSuccessResponse;
    //RESTAURANT LIST RESPONSE OBJECT
    RestaurantListSuccessResponse restaurantListSuccessResponse;

    String TAG ="RESTAURANT_LIST";
    String latitude = "",longitude = "", location_name = "";

    /**
     * LOGIN_TYPE is passed to both adapters and to the request; session_token becomes empty when
     * nothing is stored under "session_token".
     */
    String LOGIN_TYPE = "5",session_token = "";

    /**
     * Sent as a string in the search request; it is never changed at runtime.
     */
    String SEARCH_DISTANCE = "1000";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_restaurant_list);


        //Login Details
        sharedPreferences = getSharedPreferences("LoginStorage", Context.MODE_PRIVATE);

        // Only shows a blocking dialog when offline; onCreate carries on regardless, so the views
        // and the request below are still set up.
        check_Internet();

        //Progress Dialogue
        progress = ProgressDialog.show(RestaurantListActivity.this,null,null,true);
        // Replacing the dialog's content after show() swaps the default spinner for
        // R.layout.loading, and the transparent background keeps only that layout visible.
        progress.setContentView(R.layout.loading);
        progress.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // This text view belongs to the dialog's layout, so later "Loading Restaurants" messages
        // are set through it before each progress.show().
        message = progress.findViewById(R.id.progressdialog);
        // Dismissed at once so it can be shown again only while a load is running; the same dialog
        // object is reused.
        progress.dismiss();


        gson = new Gson();
        try {
            // If the "landing_details" extra is missing, Gson returns null for a null string, and
            // both adapters are still built with a null landing object; if parsing throws, both
            // adapters stay null.
            landingSuccessResponse = gson.fromJson(getIntent().getStringExtra("landing_details"), LandingSuccessResponse.class);
            mAdapter2 = new FilterRestaurantAdapter(RestaurantListActivity.this, RestaurantList2,landingSuccessResponse,LOGIN_TYPE);
            mAdapter = new RestaurantAdapter(RestaurantListActivity.this, RestaurantList,landingSuccessResponse,LOGIN_TYPE);
        }catch (IllegalStateException | JsonSyntaxException | NullPointerException exception){
            Log.e(TAG, String.valueOf(exception));
        }

        //Login Details
        sharedPreferences = getSharedPreferences("LoginStorage", Context.MODE_PRIVATE);
        // Read again here so the token reflects what LoginStorage holds when the screen opens.
        session_token = sharedPreferences.getString("session_token","");
        //Location Details
        locationPreferences  = getSharedPreferences("LocationPreferences",Context.MODE_PRIVATE);
        // All three location values default to empty strings, and these empty strings are sent as
        // they are in the request.
        location_name = locationPreferences.getString("location_name","");
        latitude = locationPreferences.getString("latitude","");
        longitude = locationPreferences.getString("longitude","");

        //FINDING VIEW BY ID OF FILTER BUTTON, TITLE TEXT VIEW AND EMPTY LIST TEXT VIEW
        restaurant_list_filter_btn = findViewById(R.id.restaurant_list_filter_btn);
        restaurant_list_title_text = findViewById(R.id.restaurant_list_title_text);
        empty_res_list_txt = findViewById(R.id.empty_res_list_txt);

        //CHECKING IF THE INTENT HAS CUISINE_NAME OR NOT
        if(getIntent().hasExtra("cuisine_name")) {
            // For example, a cuisine_name of "Thai" gives the title "Thai Restaurants".
            selected_cuisine = getIntent().getStringExtra("cuisine_name");
            restaurant_list_title_text.setText(selected_cuisine+ " Restaurants");
        }else{
            restaurant_list_title_text.setText("Brightfork Restaurants");
        }
        Restaurant_recycler = findViewById(R.id.Restaurant_recycler);

        //CHECKING IF THE RESTAURANT LIST ITEM HAS FILTERED RESULT
        if(getIntent().hasExtra("filter_result")) {

            // Both branches use the same vertical layout; only the adapter differs.
            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
            Restaurant_recycler.setLayoutManager(mLayoutManager);
            Restaurant_recycler.setItemAnimator(new DefaultItemAnimator());
            Restaurant_recycler.setAdapter(mAdapter2);

            message.setText("Loading Restaurants");
            // The parsing below runs synchronously, so the dialog is dismissed again before the
            // first frame of work completes.
            progress.show();

            try {
                gson = new Gson();
                filterResultSuccessResponse = gson.fromJson(getIntent().getStringExtra("filter_result"), FilterResultSuccessResponse.class);

                progress.dismiss();
                // A total count of zero hides the list and shows the empty text; a missing data or
                // restaurants object throws NullPointerException, which the catch below handles.
                if (filterResultSuccessResponse.getData().getRestaurants().getRestTotalCount() == 0) {
                    Restaurant_recycler.setVisibility(View.GONE);
                    empty_res_list_txt.setVisibility(View.VISIBLE);
                } else {
                    // getRestTotalCount() counts every match, while getRest() holds only this
                    // page, so the loop copies every entry of getRest().
                    for (int i = 0; i < filterResultSuccessResponse.getData().getRestaurants().getRest().size(); i++) {
                        RestaurantList2.add(filterResultSuccessResponse.getData().getRestaurants().getRest().get(i));
                    }
                    // Notifying once after the loop redraws the list a single time instead of once
                    // per added row.
                    mAdapter2.notifyDataSetChanged();
                }
            } catch (IllegalStateException | JsonSyntaxException | NullPointerException e) {
                // On bad JSON the list stays empty and visible, and the empty text is not shown.
                Log.e(TAG, String.valueOf(e));
                progress.dismiss();
            }

        }else{

            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
            Restaurant_recycler.setLayoutManager(mLayoutManager);
            Restaurant_recycler.setItemAnimator(new DefaultItemAnimator());
            Restaurant_recycler.setAdapter(mAdapter);

            //RESTAURANT LIST API HITTING PROCESS
            final RestaurantListRequest restaurantListRequest = new RestaurantListRequest();
            //add location
            restaurantListRequest.setLatitude(latitude);
            // Latitude and longitude are sent as the stored strings, with no check that they are
            // present.
            restaurantListRequest.setLongitude(longitude);
            // The location-name field carries the selected cuisine, which is empty when no cuisine
            // extra was given.
            restaurantListRequest.setLocationName(selected_cuisine);
            restaurantListRequest.setLoginType(LOGIN_TYPE);
            restaurantListRequest.setSearchDistance(SEARCH_DISTANCE);
            restaurantListRequest.setSessionToken(session_token);

            // The whole request object is serialized by Gson and sent as a raw string body.
            String request_body = gson.toJson(restaurantListRequest);


            message.setText("Loading Restaurants");
            progress.show();
            // The call is asynchronous: onCreate returns first, and the list, the empty text and
            // the dialog are updated later in one of the two callbacks.
            AndroidNetworking.post("https://api.restaurant-service.example/user/search_restaurant")
                    .addStringBody(request_body)
                    .setPriority(Priority.HIGH)
                    .build()
                    .getAsJSONObject(new JSONObjectRequestListener() {
                        @Override
                        public void onResponse(JSONObject response) {
                            // Logs the full response at error level for every reply, including
                            // successful ones.
                            Log.e(TAG, response.toString());

                            try {
                                // Any status other than the exact string "Failure" is treated as
                                // success; if the "status" key is absent, get() throws a
                                // JSONException that is caught below before the list or the dialog
                                // is touched.
                                if (String.valueOf(response.get("status")).equals("Failure")) {
                                    progress.dismiss();
                                    FailureResponse failureResponse = gson.fromJson(response.toString(), FailureResponse.class);
                                    //Checking if the failure response code is 1001 for session expiration
                                    if (failureResponse.getErrMsg().getCode() == 1001) {
                                        Toast.makeText(getApplicationContext(), "Session Expired", Toast.LENGTH_SHORT).show();
                                        // On code 1001 this clears the token, name, mobile and
                                        // email in LoginStorage, with apply() writing them in the
                                        // background, then opens LoginActivity and closes this
                                        // screen.
                                        SharedPreferences.Editor sEditor = getSharedPreferences("LoginStorage", Context.MODE_PRIVATE).edit();
                                        sEditor.putString("session_token", "");
                                        sEditor.putString("name", "");
                                        sEditor.putString("mobile", "");
                                        sEditor.putString("email", "");
                                        sEditor.apply();
                                        startActivity(new Intent(getApplicationContext(), LoginActivity.class));
                                        finishAfterTransition();
                                    } else {

                                        // Any other failure code shows the server's message and
                                        // leaves the user on this screen with an empty list.
                                        Toast.makeText(getApplicationContext(), failureResponse.getErrMsg().getMessage(), Toast.LENGTH_SHORT).show();
                                        Log.e(TAG, failureResponse.getErrMsg().getMessage());
                                    }

                                } else {
                                    //SUCCESS RESPONSE TO RESTAURANT LIST RESPONSE MODEL
                                    progress.dismiss();
                                    // The same response is parsed a second time, this time into
                                    // the success model.
                                    restaurantListSuccessResponse = gson.fromJson(response.toString(), RestaurantListSuccessResponse.class);

                                    // The zero check mirrors the filter branch and hides the
                                    // recycler in the same way.
                                    if (restaurantListSuccessResponse.getData().getRestaurants().getRestTotalCount() == 0) {
                                        Restaurant_recycler.setVisibility(View.GONE);
                                        empty_res_list_txt.setVisibility(View.VISIBLE);
                                    } else {
                                        // As in the filter branch, every entry of this page
                                        // is copied, whatever getRestTotalCount() says.
                                        for (int i = 0; i < restaurantListSuccessResponse.getData().getRestaurants().getRest().size(); i++) {
                                            RestaurantList.add(restaurantListSuccessResponse.getData().getRestaurants().getRest().get(i));
                                        }
                                        // Notifying after all rows are added triggers one refresh
                                        // of the list.
                                        mAdapter.notifyDataSetChanged();
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(ANError error) {
                            // The dialog is dismissed first so that it never stays open after a
                            // failed request.
                            progress.dismiss();
                            // handle error

                            if (error.getErrorCode() != 0) {
                                // received error from server
                                // error.getErrorCode() - the error code from server
                                // error.getErrorBody() - the error body from server
                                Log.e(TAG, error.getErrorCode() + " : " + error.getErrorBody());
                                // A non-zero code means the server replied with an HTTP status, so
                                // its body is shown; the body can be null, which String.valueOf
                                // turns into "null".
                                Toast.makeText(RestaurantListActivity.this, String.valueOf(error.getErrorBody()), Toast.LENGTH_SHORT).show();
                            } else {
                                // error.getErrorDetail() : connectionError, parseError, requestCancelledError
                                Log.e(TAG, error.getErrorCode() + " : " + error.getErrorDetail());
                                // A code of 0 means no server reply was received, so the library's
                                // detail string (such as a connection or parse error) is shown
                                // instead.
                                Toast.makeText(RestaurantListActivity.this, String.valueOf(error.getErrorDetail()), Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
        }

        restaurant_list_filter_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The landing object is re-serialized for FilterActivity; if it is null, Gson
                // writes the string "null".
                String landing_details_json = gson.toJson(landingSuccessResponse);

                Intent toFilter = new Intent(RestaurantListActivity.this, FilterActivity.class).putExtra("landing_details", landing_details_json);

                // This screen is not finished, so it stays on the back stack beneath
                // FilterActivity.
                startActivity(toFilter);
            }
        });

        restaurant_list_back_btn = findViewById(R.id.restaurant_list_back_btn);
        restaurant_list_back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routes the toolbar button through onBackPressed so that an open search overlay
                // is closed first.
                onBackPressed();
            }
        });

    }

    //Checking for Internet Connection
    public void check_Internet(){
        // Each "Check again" tap dismisses the dialog and calls this method again, so a new dialog
        // appears for as long as the device stays offline. The dialog cannot be cancelled, so
        // retrying is the only way out, and getting back online does not rerun the loading in
        // onCreate.
        if (!isOnline()){
            AlertDialog.Builder builder = new AlertDialog.Builder(RestaurantListActivity.this);
            builder.setMessage("No Internet Connection. Turn your mobile data or WiFi on and check again.")
                    .setCancelable(false)
                    .setPositiveButton("Check again",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.dismiss();
                                    check_Internet();
                                }
                            });
            AlertDialog alert = builder.create();
            alert.setTitle("Warning");
            alert.show();
        }
    }
    //Check online connection
    public boolean isOnline() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // Returns true only when there is an active network that is both connected and available;
        // with no active network, getActiveNetworkInfo returns null and the result is false.
        return networkInfo != null && networkInfo.isConnected() && networkInfo.isAvailable();
    }

    @Override
    public void onBackPressed() {
        // Close the search overlay if it is shown, otherwise leave the screen
        View v = findViewById(R.id.search_rel);
        // findViewById returns null when no search_rel view is attached. Each press removes one
        // overlay from its parent, so a later press finds none and finishes the screen.
        if(v!=null)
        {
            ((ViewGroup)v.getParent()).removeView(v);
        }
        else {
            finishAfterTransition();
        }
    }
}
