/*
 * Screen where the user narrows a restaurant search by category, location, cuisine and alcohol,
 * then sends the chosen ids and opens a result list. onCreate reads the session token and saved
 * coordinates from shared preferences and posts a get_filter request. If that succeeds, it fills
 * four row lists and gives each its FilterAdapter and item-click listener, then builds four
 * search-box watchers and the Clear handler. Four tab icons switch which of four list views is
 * visible and share one search box: each tab swaps in its own watcher and restores the text last
 * typed for it. Tapping a row flips its checked flag and adds or removes its id in the matching
 * selected list. Apply joins those lists into a search_restaurant_list request and, on success,
 * hands the result and the landing details to RestaurantListActivity.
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
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lorbevio.ludicorporate.Adapters.FilterAdapter;
import com.lorbevio.ludicorporate.JavaObjects.FailureResponseDir.FailureResponse;
import com.lorbevio.ludicorporate.JavaObjects.FilterResultRequestDir.FilterResultRequest;
import com.lorbevio.ludicorporate.JavaObjects.FilterResultSuccessResponseDir.FilterResultSuccessResponse;
import com.lorbevio.ludicorporate.JavaObjects.Filters;
import com.lorbevio.ludicorporate.JavaObjects.GetFilterRequestDir.GetFilterRequest;
import com.lorbevio.ludicorporate.JavaObjects.GetFilterSuccessResponseDir.GetFilterSuccessResponse;
import com.lorbevio.ludicorporate.JavaObjects.LandingSuccessResponseDir.LandingSuccessResponse;
import com.lorbevio.ludicorporate.R;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps its state in fields because the network callbacks, item listeners, watchers and tab
 * handlers made in onCreate all read and change the same lists, adapters and strings long after
 * onCreate has returned.
 */
public class FilterActivity extends AppCompatActivity {

    /**
     * One list view per filter kind. Each tab handler makes its own list VISIBLE and the other
     * three INVISIBLE, so they keep their space in the layout.
     */
    ListView category_filter;
    ListView location_filter;
    ListView cuisine_filter;
    ListView alcohol_filter;
    TextView filter_clear_btn;
    ImageView filter_close_img;
    Button filter_apply_btn;
    EditText filter_search_edit;
    ImageView filter_category;
    ImageView filter_location;
    ImageView filter_cuisine;
    ImageView filter_alcohol;
    TextView filter_category_text;
    TextView filter_location_text;
    TextView filter_cuisine_text;
    TextView filter_alcohol_text;
    /**
     * Divider that is shown only on the alcohol tab, where the search box is GONE; the other three
     * tabs set it GONE.
     */
    View alcohol_line;

    /**
     * Adapters over the row lists below. Clear replaces all four with new instances, so the item
     * listeners and watchers read these fields on each event rather than keeping the first
     * adapter.
     */
    FilterAdapter categoryAdapter;
    FilterAdapter cuisineAdapter;
    FilterAdapter alcoholAdapter;
    FilterAdapter locationAdapter;


    /**
     * One loading dialog, built once in onCreate and then shown and dismissed around each request;
     * message is its text view and gets new text before each show.
     */
    ProgressDialog progress;
    TextView message;
    /**
     * These stay null until get_filter succeeds. The tab handlers test for null before attaching
     * one, so tapping a tab earlier only switches the visible list.
     */
    TextWatcher locationwatcher;
    TextWatcher cuisinewatcher;
    TextWatcher alcoholwatcher;
    TextWatcher categorywatcher;


    /**
     * Rows behind each adapter, one Filters per server entry in server order, each starting
     * unchecked. The item listeners index these lists by the tapped row position, so row positions
     * must line up with list indexes.
     */
    ArrayList<Filters> cuisineFiltersList = new ArrayList<>();
    ArrayList<Filters> alcoholFiltersList = new ArrayList<>();
    ArrayList<Filters> locationFiltersList = new ArrayList<>();
    ArrayList<Filters> categoryFiltersList = new ArrayList<>();


    ArrayList<Filters> cuisineSearchList = new ArrayList<>();
    ArrayList<Filters> alcoholSearchList = new ArrayList<>();
    ArrayList<Filters> locationSearchList = new ArrayList<>();
    ArrayList<Filters> categorySearchList = new ArrayList<>();

    /**
     * Ids of checked rows in the order they were checked. Apply sends each list as one
     * comma-separated string, and a list with nothing checked is sent as an empty string.
     */
    ArrayList<String> selectedCuisines = new ArrayList<>();
    ArrayList<String> selectedAlcohol = new ArrayList<>();
    ArrayList<String> selectedCategory = new ArrayList<>();
    ArrayList<String> selectedLocation = new ArrayList<>();

    Gson gson;
    /**
     * Parsed from the landing_details extra and only forwarded to the result screen; stays null
     * when parsing fails.
     */
    LandingSuccessResponse landingSuccessResponse;
    FilterResultSuccessResponse filterResultSuccessResponse;


    String TAG = "FilterActivity";
    /**
     * Empty strings when nothing is stored; they are still sent as they are in both requests.
     */
    String session_token = "";
    String latitude = "";
    String longitude = "";
    String location_name = "";
    /**
     * Fixed values copied into both requests unchanged.
     */
    String LOGIN_TYPE = "5";
    String SEARCH_DISTANCE = "1000";

    /**
     * Last search text per tab, already lowercased by the watcher. A tab handler writes it back
     * into the box when that tab is reopened, and Clear resets all four to empty.
     */
    String searched_category = "";
    String searched_alcohol = "";
    String searched_location = "";
    String searched_cuisine = "";

    SharedPreferences sharedPreferences;
    SharedPreferences locationPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter);

        // Shows a blocking dialog when offline but does not return early, so the rest of setup,
        // including the get_filter request, still runs.
        sharedPreferences = getSharedPreferences("LoginStorage", Context.MODE_PRIVATE);
        check_Internet();

        // The landing details arrive as a JSON string extra. A missing or malformed extra is only
        // logged and leaves landingSuccessResponse null, so the screen still opens.
        try {
            gson = new Gson();
            landingSuccessResponse = gson.fromJson(getIntent().getStringExtra("landing_details"), LandingSuccessResponse.class);
        } catch (IllegalStateException | JsonSyntaxException | NullPointerException exception) {
            Log.e(TAG, String.valueOf(exception));
        }

        // ProgressDialog.show creates and shows the dialog; it then gets the custom loading layout
        // and a transparent window, so only that layout appears. It is dismissed at once so each
        // request can later set message and show this same instance.
        progress = ProgressDialog.show(this, null, null, true);
        progress.setContentView(R.layout.loading);
        progress.getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));
        // Found inside the dialog's own layout, which is why this comes after setContentView.
        message = progress.findViewById(R.id.progressdialog);
        progress.dismiss();


        // Token of the current login, sent in both requests. The session-expired paths below
        // overwrite it in this same file.
        sharedPreferences = getSharedPreferences("LoginStorage", MODE_PRIVATE);
        session_token = sharedPreferences.getString("session_token", "");

        locationPreferences = getSharedPreferences("LocationPreferences", Context.MODE_PRIVATE);
        location_name = locationPreferences.getString("location_name", "");
        latitude = locationPreferences.getString("latitude", "");
        longitude = locationPreferences.getString("longitude", "");


        category_filter = findViewById(R.id.category_filter);
        location_filter = findViewById(R.id.location_filter);
        cuisine_filter = findViewById(R.id.cuisine_filter);
        alcohol_filter = findViewById(R.id.alcohol_filter);
        filter_close_img = findViewById(R.id.filter_close_img);
        filter_clear_btn = findViewById(R.id.filter_clear_btn);
        alcohol_line = findViewById(R.id.alcohol_line);

        // The close icon acts like the back button.
        filter_close_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        filter_apply_btn = findViewById(R.id.filter_apply_btn);

        // Builds the search request from whatever rows are checked at tap time, together with the
        // saved coordinates, the fixed login type and distance, limit 10 and start 0.
        filter_apply_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FilterResultRequest filterResultRequest = new FilterResultRequest();
                filterResultRequest.setLatitude(latitude);
                filterResultRequest.setLongitude(longitude);
                // ArrayList.toString gives "[a, b]"; stripping the brackets leaves "a, b". An
                // empty list gives "[]", which becomes "". For example, selectedCuisines holding
                // "4" and "9" sends "4, 9".
                filterResultRequest.setAlchohol(selectedAlcohol.toString().replace("[", "").replace("]", ""));
                filterResultRequest.setCatagory(selectedCategory.toString().replace("[", "").replace("]", ""));
                filterResultRequest.setCuisines(selectedCuisines.toString().replace("[", "").replace("]", ""));
                filterResultRequest.setLocation(selectedLocation.toString().replace("[", "").replace("]", ""));
                filterResultRequest.setLoginType(LOGIN_TYPE);
                filterResultRequest.setLimit("10");
                filterResultRequest.setStart("0");
                filterResultRequest.setSearchDistance(SEARCH_DISTANCE);
                filterResultRequest.setSessionToken(session_token);

                // The response callback below parses the reply with this same field.
                gson = new Gson();
                final String Json = gson.toJson(filterResultRequest);

                // Set before show, so the dialog opens with this text.
                message.setText("Applying Filters");
                progress.show();

                // Posts the JSON as a raw string body. The listener is called with the reply
                // parsed as a JSON object, or with an ANError when the request fails.
                AndroidNetworking.post("https://api.app.example/user/search_restaurant_list")
                        .addStringBody(Json)
                        .setPriority(Priority.HIGH)
                        .build()
                        .getAsJSONObject(new JSONObjectRequestListener() {
                            @Override
                            public void onResponse(JSONObject jsonObject) {

                                Log.e(TAG, jsonObject.toString());

                                try {
                                    // The reply's status value picks the path; any value other
                                    // than Failure is treated as success. A reply without a status
                                    // key makes get throw JSONException, which is caught below and
                                    // only printed.
                                    if (String.valueOf(jsonObject.get("status")).equals("Failure")) {
                                        progress.dismiss();
                                        FailureResponse failureResponse = gson.fromJson(jsonObject.toString(), FailureResponse.class);

                                        // On this endpoint an expired session is recognized by its
                                        // message text. The token, name, mobile and email in
                                        // LoginStorage are overwritten with empty strings, then
                                        // LoginActivity opens and finish removes this screen, so
                                        // Back does not lead back to it.
                                        if (failureResponse.getErrMsg().getMessage().equals("Invalid Login Attempt")) {
                                            Toast.makeText(getApplicationContext(), "Session Expired", Toast.LENGTH_SHORT).show();
                                            SharedPreferences.Editor sharedPreferencesEditor = getSharedPreferences("LoginStorage", MODE_PRIVATE).edit();
                                            sharedPreferencesEditor.putString("session_token", "");
                                            sharedPreferencesEditor.putString("name", "");
                                            sharedPreferencesEditor.putString("mobile", "");
                                            sharedPreferencesEditor.putString("email", "");
                                            sharedPreferencesEditor.apply();
                                            startActivity(new Intent(getApplicationContext(), LoginActivity.class));
                                            finish();
                                        } else {
                                            // Any other failure shows the server's message and
                                            // leaves the checked rows and selections as they were,
                                            // so the user can tap Apply again.
                                            Toast.makeText(getApplicationContext(), failureResponse.getErrMsg().getMessage(), Toast.LENGTH_SHORT).show();
                                            Log.e(TAG, failureResponse.getErrMsg().getMessage());
                                        }
                                    } else {
                                        progress.dismiss();
                                        // The reply is parsed into FilterResultSuccessResponse and
                                        // serialized again, so the next screen gets JSON in the
                                        // shape of that class, not the raw reply. The landing
                                        // details go along the same way.
                                        filterResultSuccessResponse = gson.fromJson(jsonObject.toString(), FilterResultSuccessResponse.class);
                                        String filterJson = gson.toJson(filterResultSuccessResponse);
                                        String landingJson = gson.toJson(landingSuccessResponse);
                                        // This screen is not finished, so Back from the result
                                        // list returns here with the checked rows still in place.
                                        startActivity(new Intent(getApplicationContext(), RestaurantListActivity.class).putExtra("filter_result", filterJson).putExtra("landing_details", landingJson));
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onError(ANError anError) {
                                progress.dismiss();
                                // A non-zero error code is logged and shown with the error body.
                                // Code 0 falls back to the error detail text, so the toast is
                                // never built from an empty code.
                                if (anError.getErrorCode() != 0) {
                                    Log.e(TAG, String.valueOf(anError.getErrorCode() + " : " + anError.getErrorBody()));
                                    Toast.makeText(FilterActivity.this, String.valueOf(anError.getErrorBody()), Toast.LENGTH_SHORT).show();
                                } else {
                                    Log.e(TAG, String.valueOf(anError.getErrorCode() + " : " + anError.getErrorDetail()));
                                    Toast.makeText(FilterActivity.this, String.valueOf(anError.getErrorDetail()), Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
            }
        });

        filter_search_edit = findViewById(R.id.filter_search_edit);
        filter_category = findViewById(R.id.filter_category);
        filter_location = findViewById(R.id.filter_location);
        filter_cuisine = findViewById(R.id.filter_cuisine);
        filter_alcohol = findViewById(R.id.filter_alcohol);
        filter_category_text = findViewById(R.id.filter_category_text);
        filter_location_text = findViewById(R.id.filter_location_text);
        filter_cuisine_text = findViewById(R.id.filter_cuisine_text);
        filter_alcohol_text = findViewById(R.id.filter_alcohol_text);


        // Asks the server for the filter choices. It uses the same preference values and fixed
        // fields as Apply, plus the saved place name.
        GetFilterRequest getFilterRequest = new GetFilterRequest();
        getFilterRequest.setLatitude(latitude);
        getFilterRequest.setLocationName(location_name);
        getFilterRequest.setLoginType(LOGIN_TYPE);
        getFilterRequest.setLongitude(longitude);
        getFilterRequest.setSearchDistance(SEARCH_DISTANCE);
        getFilterRequest.setSessionToken(session_token);

        gson = new Gson();
        final String Json = gson.toJson(getFilterRequest);

        // Same dialog as Apply, with different text.
        message.setText("Fetching Details");
        progress.show();

        AndroidNetworking.post("https://api.app.example/user/get_filter")
                .addStringBody(Json)
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {

                        Log.e(TAG, jsonObject.toString());
                        // Declared here without a value and assigned once below, so it is
                        // effectively final. That lets the Clear listener, created later in this
                        // callback, capture the success reply and rebuild the rows from it without
                        // a new request.
                        FailureResponse failureResponse;
                        GetFilterSuccessResponse getFilterSuccessResponse;

                        try {
                            // Here an expired session is recognized by error code 1001, not by the
                            // message text. Apart from that, the handling matches the Apply reply:
                            // the stored login is emptied, LoginActivity opens and this screen
                            // finishes.
                            if (String.valueOf(jsonObject.get("status")).equals("Failure")) {
                                progress.dismiss();
                                failureResponse = gson.fromJson(jsonObject.toString(), FailureResponse.class);

                                if (failureResponse.getErrMsg().getCode() == 1001) {
                                    Toast.makeText(getApplicationContext(), "Session Expired", Toast.LENGTH_SHORT).show();
                                    SharedPreferences.Editor sharedPreferencesEditor = getSharedPreferences("LoginStorage", MODE_PRIVATE).edit();
                                    sharedPreferencesEditor.putString("session_token", "");
                                    sharedPreferencesEditor.putString("name", "");
                                    sharedPreferencesEditor.putString("mobile", "");
                                    sharedPreferencesEditor.putString("email", "");
                                    sharedPreferencesEditor.apply();
                                    startActivity(new Intent(getApplicationContext(), LoginActivity.class));
                                    finish();
                                } else {
                                    Toast.makeText(getApplicationContext(), failureResponse.getErrMsg().getMessage(), Toast.LENGTH_SHORT).show();
                                    Log.e(TAG, failureResponse.getErrMsg().getMessage());
                                }
                            } else {
                                progress.dismiss();
                                getFilterSuccessResponse = gson.fromJson(jsonObject.toString(), GetFilterSuccessResponse.class);

                                // Each cuisine becomes one unchecked row holding its display name
                                // and id.
                                for (int i = 0; i < getFilterSuccessResponse.getData().getCuisines().size(); i++) {
                                    cuisineFiltersList.add(new Filters(getFilterSuccessResponse.getData().getCuisines().get(i).getCuisinesName(), getFilterSuccessResponse.getData().getCuisines().get(i).getCuisinesId(), false));
                                    cuisineSearchList.addAll(cuisineFiltersList);
                                }
                                // Only the first two alcohol entries are read, at fixed indexes,
                                // so the reply must hold at least two. The alcohol item listener
                                // below depends on the list holding exactly these two rows.
                                alcoholFiltersList.add(new Filters(getFilterSuccessResponse.getData().getAlchohol().get(0).getAlchoholName(), getFilterSuccessResponse.getData().getAlchohol().get(0).getAlchoholId(), false));
                                alcoholFiltersList.add(new Filters(getFilterSuccessResponse.getData().getAlchohol().get(1).getAlchoholName(), getFilterSuccessResponse.getData().getAlchohol().get(1).getAlchoholId(), false));
                                alcoholSearchList.addAll(alcoholFiltersList);

                                // Categories and locations are loaded the same way as cuisines, in
                                // server order.
                                for (int i = 0; i < getFilterSuccessResponse.getData().getCatagory().size(); i++) {
                                    categoryFiltersList.add(new Filters(getFilterSuccessResponse.getData().getCatagory().get(i).getCatagoryName(), getFilterSuccessResponse.getData().getCatagory().get(i).getCatagoryId(), false));
                                    categorySearchList.addAll(categoryFiltersList);
                                }

                                for (int i = 0; i < getFilterSuccessResponse.getData().getLocation().size(); i++) {
                                    locationFiltersList.add(new Filters(getFilterSuccessResponse.getData().getLocation().get(i).getLocationName(), getFilterSuccessResponse.getData().getLocation().get(i).getLocationId(), false));
                                    locationSearchList.addAll(locationFiltersList);
                                }


                                // Each kind gets its adapter over its own row list, then a click
                                // listener that toggles the tapped row.
                                cuisineAdapter = new FilterAdapter(cuisineFiltersList, getApplicationContext());
                                cuisine_filter.setTextFilterEnabled(true);
                                cuisine_filter.setAdapter(cuisineAdapter);
                                cuisine_filter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                                        // Flips the row's checked flag and notifies the adapter
                                        // field, so the row redraws. Its id is added only when the
                                        // row becomes checked and removed when it becomes
                                        // unchecked, so each id appears at most once in
                                        // selectedCuisines.
                                        Filters cuisineSubItem = cuisineFiltersList.get(pos);
                                        cuisineSubItem.checked = !cuisineSubItem.checked;
                                        cuisineAdapter.notifyDataSetChanged();
                                        if (cuisineSubItem.checked) {
                                            selectedCuisines.add(cuisineSubItem.id);
                                        } else {
                                            // remove(Object) drops the first equal id string;
                                            // nothing happens if it is not there.
                                            selectedCuisines.remove(cuisineSubItem.id);
                                        }
                                    }
                                });

                                alcoholAdapter = new FilterAdapter(alcoholFiltersList, getApplicationContext());
                                alcohol_filter.setTextFilterEnabled(true);
                                alcohol_filter.setAdapter(alcoholAdapter);
                                alcohol_filter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                                        // The two alcohol rows work as a pair: a tap flips the
                                        // tapped row and sets the other to the opposite. Starting
                                        // with both unchecked, a tap on row 0 leaves row 0 checked
                                        // and row 1 unchecked. Every later tap on either row swaps
                                        // the two, so from the first tap on exactly one is
                                        // checked.
                                        Filters alcoholSubItem1 = alcoholFiltersList.get(0);
                                        Filters alcoholSubItem2 = alcoholFiltersList.get(1);

                                        if (pos == 0) {
                                            alcoholSubItem1.checked = !alcoholSubItem1.checked;
                                            alcoholSubItem2.checked = !alcoholSubItem1.checked;
                                        } else {
                                            alcoholSubItem2.checked = !alcoholSubItem2.checked;
                                            alcoholSubItem1.checked = !alcoholSubItem2.checked;
                                        }

                                        alcoholAdapter.notifyDataSetChanged();

                                        // Both ids are then matched to their flags. Each tap
                                        // changes which row is checked, so the newly checked id is
                                        // added and the other removed. For example, a first tap on
                                        // row 1 adds row 1's id and tries to remove row 0's, which
                                        // is absent, leaving one id.
                                        if (alcoholSubItem1.checked) {
                                            selectedAlcohol.add(alcoholSubItem1.id);
                                        } else {
                                            selectedAlcohol.remove(alcoholSubItem1.id);
                                        }
                                        if (alcoholSubItem2.checked) {
                                            selectedAlcohol.add(alcoholSubItem2.id);
                                        } else {
                                            selectedAlcohol.remove(alcoholSubItem2.id);
                                        }
                                    }
                                });

                                // Location and category rows toggle one at a time, like cuisine,
                                // and any number can be checked together.
                                locationAdapter = new FilterAdapter(locationFiltersList, getApplicationContext());
                                location_filter.setTextFilterEnabled(true);
                                location_filter.setAdapter(locationAdapter);
                                location_filter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                                        Filters locationSubItem = locationFiltersList.get(pos);
                                        locationSubItem.checked = !locationSubItem.checked;
                                        locationAdapter.notifyDataSetChanged();
                                        if (locationSubItem.checked) {
                                            selectedLocation.add(locationSubItem.id);
                                        } else {
                                            selectedLocation.remove(locationSubItem.id);
                                        }
                                    }
                                });

                                categoryAdapter = new FilterAdapter(categoryFiltersList, getApplicationContext());
                                category_filter.setTextFilterEnabled(true);
                                category_filter.setAdapter(categoryAdapter);
                                category_filter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                                        Filters categorySubItem = categoryFiltersList.get(pos);
                                        categorySubItem.checked = !categorySubItem.checked;
                                        categoryAdapter.notifyDataSetChanged();
                                        if (categorySubItem.checked) {
                                            selectedCategory.add(categorySubItem.id);
                                        } else {
                                            selectedCategory.remove(categorySubItem.id);
                                        }
                                    }
                                });

                                // Only one watcher is attached to the search box at a time; the
                                // tab click handlers below switch them. An empty box calls
                                // filter(""), which brings the whole list back.
                                cuisinewatcher = new TextWatcher() {
                                    @Override
                                    public void afterTextChanged(Editable s) {
                                            // Reads the box rather than the Editable argument;
                                            // both hold the same text here. The lowercased text is
                                            // kept in searched_cuisine for when the tab is
                                            // reopened, and passed to the current cuisineAdapter
                                            // to narrow its rows.
                                            searched_cuisine = filter_search_edit.getText().toString().toLowerCase(Locale.getDefault());
                                            cuisineAdapter.filter(searched_cuisine);
                                    }

                                    @Override
                                    public void beforeTextChanged(CharSequence s, int start,
                                                                  int count, int after) {
                                    }

                                    @Override
                                    public void onTextChanged(CharSequence s, int start,
                                                              int before, int count) {
                                    }
                                };

                                // Same as the cuisine watcher, for the location list and
                                // searched_location.
                                locationwatcher = new TextWatcher() {
                                    @Override
                                    public void afterTextChanged(Editable s) {
                                            searched_location = filter_search_edit.getText().toString().toLowerCase(Locale.getDefault());
                                            locationAdapter.filter(searched_location);
                                    }

                                    @Override
                                    public void beforeTextChanged(CharSequence s, int start,
                                                                  int count, int after) {
                                    }

                                    @Override
                                    public void onTextChanged(CharSequence s, int start,
                                                              int before, int count) {
                                    }
                                };

                                // The alcohol tab removes the search box from the layout. This
                                // watcher still runs when the tab handler writes searched_alcohol
                                // back into the box, and when Clear empties it while this tab is
                                // active.
                                alcoholwatcher = new TextWatcher() {
                                    @Override
                                    public void afterTextChanged(Editable s) {
                                            searched_alcohol = filter_search_edit.getText().toString().toLowerCase(Locale.getDefault());
                                            alcoholAdapter.filter(searched_alcohol);
                                    }

                                    @Override
                                    public void beforeTextChanged(CharSequence s, int start,
                                                                  int count, int after) {
                                    }

                                    @Override
                                    public void onTextChanged(CharSequence s, int start,
                                                              int before, int count) {
                                    }
                                };

                                // Same as the cuisine watcher, for the category list and
                                // searched_category.
                                categorywatcher = new TextWatcher() {
                                    @Override
                                    public void afterTextChanged(Editable s) {
                                            searched_category = filter_search_edit.getText().toString().toLowerCase(Locale.getDefault());
                                            categoryAdapter.filter(searched_category);
                                    }

                                    @Override
                                    public void beforeTextChanged(CharSequence s, int start,
                                                                  int count, int after) {
                                    }

                                    @Override
                                    public void onTextChanged(CharSequence s, int start,
                                                              int before, int count) {
                                    }
                                };

                                // Clear rebuilds every row list from the stored get_filter
                                // response with nothing checked. It then gives each list a new
                                // adapter (a search restores rows from the adapter's own copy, which
                                // must hold the new rows), empties the search box and saved search
                                // texts, and drops all selected ids.
                                filter_clear_btn.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                        // Lists are emptied in place, not replaced, so the item
                                        // listeners, which read these same list fields, index the
                                        // rebuilt rows.
                                        alcoholFiltersList.clear();
                                        categoryFiltersList.clear();
                                        locationFiltersList.clear();
                                        cuisineFiltersList.clear();

                                        // The rows come from getFilterSuccessResponse captured
                                        // when this listener was set, so Clear needs no network
                                        // call. It repeats the same order and fixed alcohol
                                        // indexes as the first load.
                                        for (int i = 0; i < getFilterSuccessResponse.getData().getCuisines().size(); i++) {
                                            cuisineFiltersList.add(new Filters(getFilterSuccessResponse.getData().getCuisines().get(i).getCuisinesName(), getFilterSuccessResponse.getData().getCuisines().get(i).getCuisinesId(), false));
                                            cuisineSearchList.addAll(cuisineFiltersList);
                                        }
                                        alcoholFiltersList.add(new Filters(getFilterSuccessResponse.getData().getAlchohol().get(0).getAlchoholName(), getFilterSuccessResponse.getData().getAlchohol().get(0).getAlchoholId(), false));
                                        alcoholFiltersList.add(new Filters(getFilterSuccessResponse.getData().getAlchohol().get(1).getAlchoholName(), getFilterSuccessResponse.getData().getAlchohol().get(1).getAlchoholId(), false));
                                        alcoholSearchList.addAll(alcoholFiltersList);

                                        for (int i = 0; i < getFilterSuccessResponse.getData().getCatagory().size(); i++) {
                                            categoryFiltersList.add(new Filters(getFilterSuccessResponse.getData().getCatagory().get(i).getCatagoryName(), getFilterSuccessResponse.getData().getCatagory().get(i).getCatagoryId(), false));
                                            categorySearchList.addAll(categoryFiltersList);
                                        }

                                        for (int i = 0; i < getFilterSuccessResponse.getData().getLocation().size(); i++) {
                                            locationFiltersList.add(new Filters(getFilterSuccessResponse.getData().getLocation().get(i).getLocationName(), getFilterSuccessResponse.getData().getLocation().get(i).getLocationId(), false));
                                            locationSearchList.addAll(locationFiltersList);
                                        }

                                        // Each assignment stores the new adapter in its field and
                                        // sets it on the list in one step, so later item taps and
                                        // watcher calls reach the new adapters.
                                        cuisine_filter.setAdapter(cuisineAdapter = new FilterAdapter(cuisineFiltersList, getApplicationContext()));
                                        alcohol_filter.setAdapter(alcoholAdapter = new FilterAdapter(alcoholFiltersList, getApplicationContext()));
                                        category_filter.setAdapter(categoryAdapter = new FilterAdapter(categoryFiltersList, getApplicationContext()));
                                        location_filter.setAdapter(locationAdapter = new FilterAdapter(locationFiltersList, getApplicationContext()));

                                        // Emptying the box fires the active watcher, which
                                        // shows the active tab's whole list again.
                                        filter_search_edit.setText("");
                                        // These run after setText, so the active watcher has
                                        // already saved an empty text. The other three tabs are
                                        // reset here, so reopening any of them shows an empty box.
                                        searched_alcohol = "";
                                        searched_category = "";
                                        searched_cuisine = "";
                                        searched_location = "";

                                        // Selections are dropped last. The rows were already
                                        // rebuilt unchecked, so flags and id lists agree again.
                                        selectedAlcohol.clear();
                                        selectedCategory.clear();
                                        selectedCuisines.clear();
                                        selectedLocation.clear();

                                        Toast.makeText(FilterActivity.this, "Filters Cleared", Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(ANError anError) {
                        // Same error display as Apply. No rows, adapters or watchers are created
                        // on this path, so the tabs show empty lists and typing in the box filters
                        // nothing.
                        progress.dismiss();
                        if (anError.getErrorCode() != 0) {
                            Log.e(TAG, String.valueOf(anError.getErrorCode() + " : " + anError.getErrorBody()));
                            Toast.makeText(FilterActivity.this, String.valueOf(anError.getErrorBody()), Toast.LENGTH_SHORT).show();
                        } else {
                            Log.e(TAG, String.valueOf(anError.getErrorCode() + " : " + anError.getErrorDetail()));
                            Toast.makeText(FilterActivity.this, String.valueOf(anError.getErrorDetail()), Toast.LENGTH_SHORT).show();
                        }
                    }
                });

        // A tab detaches all four watchers, its own too (a second tap must not attach it twice),
        // before attaching its own. Otherwise typing in the shared box would filter several
        // adapters at once. The watchers are null until get_filter succeeds, and are attached
        // only once they exist.
        filter_category.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Removing a watcher that is null or not attached has no effect, so all four are
                // removed every time without checks.
                filter_search_edit.removeTextChangedListener(locationwatcher);
                filter_search_edit.removeTextChangedListener(cuisinewatcher);
                filter_search_edit.removeTextChangedListener(alcoholwatcher);
                filter_search_edit.removeTextChangedListener(categorywatcher);

                if (categorywatcher != null) {
                    filter_search_edit.addTextChangedListener(categorywatcher);
                }

                // Category list shows; the search box is made visible again in case the alcohol
                // tab had set it GONE.
                category_filter.setVisibility(View.VISIBLE);
                location_filter.setVisibility(View.INVISIBLE);
                cuisine_filter.setVisibility(View.INVISIBLE);
                alcohol_filter.setVisibility(View.INVISIBLE);
                filter_search_edit.setVisibility(View.VISIBLE);
                alcohol_line.setVisibility(View.GONE);


                filter_search_edit.setHint("Type your prefered Category");
                // Runs after the watcher is attached, so writing the saved text back fires
                // categorywatcher and applies that search to the category list again. The other
                // watchers are already detached and stay untouched.
                filter_search_edit.setText(searched_category);
                filter_search_edit.setEnabled(true);
                // Glide loads the filled icon for this tab and outline icons for the other three.
                // The label colours follow the same pattern, gold for the active tab and white for
                // the rest.
                Glide.with(FilterActivity.this).load(R.drawable.ic_category_fill).into(filter_category);
                Glide.with(FilterActivity.this).load(R.drawable.ic_location2).into(filter_location);
                Glide.with(FilterActivity.this).load(R.drawable.ic_cuisine).into(filter_cuisine);
                Glide.with(FilterActivity.this).load(R.drawable.ic_alchohol).into(filter_alcohol);

                filter_category_text.setTextColor(getResources().getColor(R.color.Gold));
                filter_location_text.setTextColor(getResources().getColor(R.color.white));
                filter_cuisine_text.setTextColor(getResources().getColor(R.color.white));
                filter_alcohol_text.setTextColor(getResources().getColor(R.color.white));
            }
        });
        filter_location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                filter_search_edit.removeTextChangedListener(categorywatcher);
                filter_search_edit.removeTextChangedListener(cuisinewatcher);
                filter_search_edit.removeTextChangedListener(alcoholwatcher);
                filter_search_edit.removeTextChangedListener(locationwatcher);

                // As on the category tab, only the location watcher is attached, and only once it
                // exists.
                if (locationwatcher != null) {
                    filter_search_edit.addTextChangedListener(locationwatcher);
                }

                category_filter.setVisibility(View.INVISIBLE);
                location_filter.setVisibility(View.VISIBLE);
                cuisine_filter.setVisibility(View.INVISIBLE);
                alcohol_filter.setVisibility(View.INVISIBLE);
                filter_search_edit.setVisibility(View.VISIBLE);
                alcohol_line.setVisibility(View.GONE);


                filter_search_edit.setHint("Type your location, landmark");
                // Restores the last location search after attaching its watcher, so the location
                // list is narrowed to match the box again.
                filter_search_edit.setText(searched_location);
                filter_search_edit.setEnabled(true);
                Glide.with(FilterActivity.this).load(R.drawable.ic_category).into(filter_category);
                Glide.with(FilterActivity.this).load(R.drawable.ic_location2_fill).into(filter_location);
                Glide.with(FilterActivity.this).load(R.drawable.ic_cuisine).into(filter_cuisine);
                Glide.with(FilterActivity.this).load(R.drawable.ic_alchohol).into(filter_alcohol);


                filter_category_text.setTextColor(getResources().getColor(R.color.white));
                filter_location_text.setTextColor(getResources().getColor(R.color.Gold));
                filter_cuisine_text.setTextColor(getResources().getColor(R.color.white));
                filter_alcohol_text.setTextColor(getResources().getColor(R.color.white));
            }
        });
        filter_cuisine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                filter_search_edit.removeTextChangedListener(locationwatcher);
                filter_search_edit.removeTextChangedListener(categorywatcher);
                filter_search_edit.removeTextChangedListener(alcoholwatcher);
                filter_search_edit.removeTextChangedListener(cuisinewatcher);

                // Only the cuisine watcher is attached, and only once it exists.
                if (cuisinewatcher != null) {
                    filter_search_edit.addTextChangedListener(cuisinewatcher);
                }

                category_filter.setVisibility(View.INVISIBLE);
                location_filter.setVisibility(View.INVISIBLE);
                cuisine_filter.setVisibility(View.VISIBLE);
                alcohol_filter.setVisibility(View.INVISIBLE);
                filter_search_edit.setVisibility(View.VISIBLE);
                alcohol_line.setVisibility(View.GONE);


                filter_search_edit.setHint("Type your prefered cuisine");
                // Restores the last cuisine search after attaching its watcher, so the cuisine
                // list is narrowed to match the box again.
                filter_search_edit.setText(searched_cuisine);
                filter_search_edit.setEnabled(true);
                Glide.with(FilterActivity.this).load(R.drawable.ic_category).into(filter_category);
                Glide.with(FilterActivity.this).load(R.drawable.ic_location2).into(filter_location);
                Glide.with(FilterActivity.this).load(R.drawable.ic_cusisine_fill).into(filter_cuisine);
                Glide.with(FilterActivity.this).load(R.drawable.ic_alchohol).into(filter_alcohol);


                filter_category_text.setTextColor(getResources().getColor(R.color.white));
                filter_location_text.setTextColor(getResources().getColor(R.color.white));
                filter_cuisine_text.setTextColor(getResources().getColor(R.color.Gold));
                filter_alcohol_text.setTextColor(getResources().getColor(R.color.white));
            }
        });
        filter_alcohol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Closes the keyboard first, since this tab hides the search box below.
                hideSoftKeyboard(filter_search_edit);

                filter_search_edit.removeTextChangedListener(locationwatcher);
                filter_search_edit.removeTextChangedListener(categorywatcher);
                filter_search_edit.removeTextChangedListener(cuisinewatcher);
                filter_search_edit.removeTextChangedListener(alcoholwatcher);

                if (alcoholwatcher != null) {
                    filter_search_edit.addTextChangedListener(alcoholwatcher);
                }

                category_filter.setVisibility(View.INVISIBLE);
                location_filter.setVisibility(View.INVISIBLE);
                cuisine_filter.setVisibility(View.INVISIBLE);
                alcohol_filter.setVisibility(View.VISIBLE);
                // GONE removes the search box from the layout and the divider line appears in its
                // place.
                filter_search_edit.setVisibility(View.GONE);
                alcohol_line.setVisibility(View.VISIBLE);


                // Hint, text and enabled state are still set although the box is hidden. The
                // setText runs alcoholwatcher with searched_alcohol, filtering the two alcohol
                // rows.
                filter_search_edit.setHint("Type your prefered alcohol");
                filter_search_edit.setText(searched_alcohol);
                filter_search_edit.setEnabled(true);
                Glide.with(FilterActivity.this).load(R.drawable.ic_category).into(filter_category);
                Glide.with(FilterActivity.this).load(R.drawable.ic_location2).into(filter_location);
                Glide.with(FilterActivity.this).load(R.drawable.ic_cuisine).into(filter_cuisine);
                Glide.with(FilterActivity.this).load(R.drawable.ic_alchohol_fill).into(filter_alcohol);


                filter_category_text.setTextColor(getResources().getColor(R.color.white));
                filter_location_text.setTextColor(getResources().getColor(R.color.white));
                filter_cuisine_text.setTextColor(getResources().getColor(R.color.white));
                filter_alcohol_text.setTextColor(getResources().getColor(R.color.Gold));
            }
        });

    }


    /**
     * Asks the input method manager, with no flags, to close the soft keyboard for the window
     * holding m.
     */
    public void hideSoftKeyboard(EditText m) {
        InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        im.hideSoftInputFromWindow(m.getWindowToken(), 0);

    }


    /**
     * Does nothing when online. When offline, it shows a dialog that cannot be cancelled. Check
     * again dismisses it and calls this method again, which shows a new dialog for as long as the
     * device stays offline. Only the dialog blocks the screen; any request already sent keeps
     * running.
     */
    public void check_Internet() {
        if (!isOnline()) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("No Internet Connection. Turn your mobile data or WiFi on and check again.")
                    .setCancelable(false).setPositiveButton("Check again", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(final DialogInterface dialog, int id) {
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
     * getActiveNetworkInfo returns null when there is no active network, which counts as offline.
     * Otherwise the network must be both connected and available.
     */
    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnected() && netInfo.isAvailable();
    }
}
