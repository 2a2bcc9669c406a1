/*
 * Builds and runs the home screen from a landing response passed in as a JSON string in the
 * launching intent. It fills a restaurant list, a horizontal cuisine row, an auto-scrolling banner
 * strip and a short FAQ list, and copies user details into the LoginStorage preferences. The FAQ,
 * notification, location and search screens are inflated on demand and laid over the content with
 * addContentView while the home layout is hidden. onBackPressed finds whichever overlay is present
 * by its view id, removes it and refreshes the notification badge. Picking a location, whether
 * from a list, the dropdown, the search key or a device fix, stores it in the FavPage preferences
 * and posts a landing request; the reply replaces the shared landingSuccessResponse and rebuilds
 * the restaurant list. Each server call posts Gson-built JSON with the session token, treats a
 * "Failure" status with code 1001 as an expired session that clears the login data and opens the
 * login screen, and shows other errors in a toast.
 */
package com.lorbevio.ludicorporate.Activities;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.facebook.appevents.AppEventsConstants;
import com.facebook.appevents.AppEventsLogger;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lorbevio.ludicorporate.Adapters.BannerAdapter;
import com.lorbevio.ludicorporate.Adapters.CuisineAdapter;
import com.lorbevio.ludicorporate.Adapters.FAQAdapter;
import com.lorbevio.ludicorporate.Adapters.HomeRestaurantAdapter;
import com.lorbevio.ludicorporate.Adapters.HomeSearchAdapter;
import com.lorbevio.ludicorporate.Adapters.NotificationAdapter;
import com.lorbevio.ludicorporate.Adapters.PopularAdapter;
import com.lorbevio.ludicorporate.JavaObjects.Banners;
import com.lorbevio.ludicorporate.JavaObjects.ClearNotificationRequestDir.ClearNotificationRequest;
import com.lorbevio.ludicorporate.JavaObjects.Cuisines;
import com.lorbevio.ludicorporate.JavaObjects.FAQ;
import com.lorbevio.ludicorporate.JavaObjects.FailureResponseDir.FailureResponse;
import com.lorbevio.ludicorporate.JavaObjects.LandingRequestDir.LandingRequest;
import com.lorbevio.ludicorporate.JavaObjects.LandingSuccessResponseDir.LandingSuccessResponse;
import com.lorbevio.ludicorporate.JavaObjects.LandingSuccessResponseDir.Rest;
import com.lorbevio.ludicorporate.JavaObjects.NotificationRequestDir.NotificationRequest;
import com.lorbevio.ludicorporate.JavaObjects.NotificationSuccessResponseDir.NotificationList;
import com.lorbevio.ludicorporate.JavaObjects.NotificationSuccessResponseDir.NotificationSuccessResponse;
import com.lorbevio.ludicorporate.JavaObjects.PopularLocation;
import com.lorbevio.ludicorporate.JavaObjects.SearchLocationFetchSuccessResponseDir.PopularSearchTag;
import com.lorbevio.ludicorporate.JavaObjects.SearchLocationFetchSuccessResponseDir.SearchLocationFetchSuccessResponse;
import com.lorbevio.ludicorporate.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements LocationListener itself, so get_Lat_Lon and onResume can pass this activity to
 * requestSingleUpdate and receive the fix in onLocationChanged. Many views are fields rather than
 * locals because the overlay click handlers assign them and later network callbacks read them.
 */
public class HomePageActivity extends AppCompatActivity implements LocationListener {

    /**
     * notify_counter is the badge text, set from the server's notification count string.
     * notification_txt and message live in the notification overlay and the loading dialog, so
     * they are only bound once those have been shown.
     */
    TextView home_search_edit,home_location_text,view_faq_btn,message,notify_counter,notification_txt;
    ImageView home_filter_btn,home_user_btn,show_more_img,faq_back_btn,home_notify_btn,notification_back_btn,home_fav_btn;
    ListView home_search_list_view;

    /**
     * Both boxes stay null until their overlay has been opened, because they are found in layouts
     * inflated inside the click handlers. onLocationChanged hands location_search_edit to
     * hideSoftKeyboard, which relies on the location overlay having been opened first.
     */
    AutoCompleteTextView search_edit,location_search_edit;
    RelativeLayout home_location,home_page_layout,current_location_btn;
    RecyclerView cuisinesRecyclerView,home_banner_recycler,home_restaurant_recycler_view,faq_home_recycler,notification_recycler,faq_recycler;
    BannerAdapter bannerAdapter;
    RecyclerView.LayoutManager mLayoutManager2;
    /**
     * cuisineList, BannerList and RestaurantList are the lists given to their adapters; the code
     * fills or clears them in place and then calls notifyDataSetChanged instead of handing the
     * adapters new lists.
     */
    List<Cuisines> cuisineList = new ArrayList<>();
    CuisineAdapter cuisineAdapter;
    List<Banners> BannerList = new ArrayList<>();
    ArrayAdapter<String> locationFetchAdapter, searchFetchAdapter;
    /**
     * places_list and id_list are parallel, so entry i of places_list names the location whose id
     * is entry i of id_list, and the location dropdown shows places_list directly. search_list is
     * the autocomplete source for the search overlay.
     */
    ArrayList<String> places_list = new ArrayList<>(),search_list = new ArrayList<>(),id_list = new ArrayList<>();
    /**
     * Both lists run parallel to search_list: at a given index they hold the key and the type of
     * the search term at that index. Type 2 sends the user to a single restaurant by that key; any
     * other type opens a list filtered by the term.
     */
    ArrayList<String> search_key_list = new ArrayList<>();
    ArrayList<Integer> search_type_list = new ArrayList<>();
    Gson gson;
    /**
     * LOGIN_TYPE is the fixed "5" sent as the login type in every request here. latitude,
     * longitude and location_name start from LocationPreferences and are replaced by a device fix
     * in onLocationChanged, and session_token comes from LoginStorage.
     */
    String TAG = "LOCATION_SEARCH", latitude = "",longitude = "",location_name = "",LOGIN_TYPE = "5",session_token = "";
    ImageView location_close_img,search_close_img,search_cancel_btn, notification_clear_btn;
    ListView popular_location_list_view;
    PopularAdapter popularAdapter;
    HomeSearchAdapter homeSearchAdapter;
    HomeRestaurantAdapter homeRestaurantAdapter;
    NotificationAdapter notificationAdapter;
    FAQAdapter faqAdapter;
    /**
     * landingSuccessResponse is shared state: every successful landing call replaces it, including
     * the badge-only call in load_notify_counter, and the click handlers serialise whatever value
     * it holds when they run.
     */
    SearchLocationFetchSuccessResponse searchLocationFetchSuccessResponse;
    LandingSuccessResponse landingSuccessResponse;
    /**
     * A single dialog field serves every loading spinner, so each new request overwrites it and
     * each callback dismisses whichever dialog the field refers to at that moment.
     */
    ProgressDialog progress;
    LocationManager locationManager;
    /**
     * location_id stays empty until a location is picked from a list, and a device fix sets it
     * back to empty. SEARCH_DISTANCE is sent as a string in each landing request.
     */
    String location_id = "",SEARCH_DISTANCE = "1000", search_name = "";
    SharedPreferences.Editor editor;
    SharedPreferences locationPreferences,sharedPreferences;
    Geocoder geocoder;
    List<Address> addresses;
    String detected_location = "";
    List<FAQ> faqList = new ArrayList<>(),faqList2 = new ArrayList<>();
    List<Rest> RestaurantList = new ArrayList<>();
    ScrollView home_scroll;

    /**
     * Set to 1 by onProviderDisabled, so the next onResume that does its work asks the network
     * provider for another fix and then resets it to 0.
     */
    private int loc_on = 0;
    List<NotificationList> notificationList = new ArrayList<>();
    List<PopularLocation> popularLocationsList = new ArrayList<>();
    List<PopularSearchTag> homeSearchList = new ArrayList<>();
    public String BUILD_VERSION = "1.0.3";

    /**
     * home_restaurant_recycler_count is how many restaurants the list shows and
     * restaurantTotalCount is the server's total. Both start out equal after each load; the
     * show-more handlers add 4 to the first and cap the list at the second.
     */
    int home_restaurant_recycler_count = 0, restaurantTotalCount = 0;
    /**
     * False for the first onResume, which follows onCreate and only sets it to true, so the
     * refresh work in onResume runs from the second resume onward.
     */
    boolean shouldExecuteOnResume;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_page);
        shouldExecuteOnResume = false;
        locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        // LoginStorage holds the session token, the profile fields copied below and the saved
        // landing and location JSON; clearing its token and contact fields is how the
        // expired-session paths log the user out.
        sharedPreferences = getSharedPreferences("LoginStorage", MODE_PRIVATE);
        // The connection check only shows its blocking dialog when offline; its return value is
        // ignored here and setup continues either way.
        check_Internet();
        try {
            gson = new Gson();
            // The landing response arrives as a JSON string extra. Parse errors and missing nested
            // fields are caught and logged just below; on success the profile image, terms text,
            // name, mobile and email are copied into LoginStorage with apply.
            landingSuccessResponse = gson.fromJson(getIntent().getStringExtra("landing_details"), LandingSuccessResponse.class);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("user_profile_img", landingSuccessResponse.getData().getUserInfo().getUserProfileImg());
            editor.putString("terms&agreement", landingSuccessResponse.getData().getTermsCondition());
            editor.putString("name", landingSuccessResponse.getData().getUserInfo().getName());
            editor.putString("mobile", landingSuccessResponse.getData().getUserInfo().getMobile());
            editor.putString("email", landingSuccessResponse.getData().getUserInfo().getEmail());
            editor.apply();

        } catch (IllegalStateException | JsonSyntaxException | NullPointerException e) {
            Log.e(TAG, String.valueOf(e));
        }
        // The session token and the last chosen location come from preferences, so a location
        // picked in an earlier run is shown again and reused in requests.
        session_token = sharedPreferences.getString("session_token", "");
        locationPreferences = getSharedPreferences("LocationPreferences", MODE_PRIVATE);
        location_name = locationPreferences.getString("location_name", "");
        latitude = locationPreferences.getString("latitude", "");
        longitude = locationPreferences.getString("longitude", "");
        geocoder = new Geocoder(this, Locale.getDefault());

        try {
            // The stored coordinates are reverse-geocoded to a single address to get its locality.
            // If no coordinates are stored, the lookup fails or finds no address, detected_location
            // stays an empty string.
            addresses = geocoder.getFromLocation(Double.valueOf(latitude),Double.valueOf(longitude), 1);
            detected_location = addresses.get(0).getLocality();
            Log.e(TAG, String.valueOf(addresses.get(0)));

        } catch (IOException | NumberFormatException | IndexOutOfBoundsException e) {
            if (detected_location == null)
                detected_location = "";
            e.printStackTrace();
        }
        // detected_location is written on every start, so the stored value reflects this start's
        // lookup, including an empty result.
        SharedPreferences.Editor editor = locationPreferences.edit();
        editor.putString("detected_location", detected_location);
        editor.apply();

        home_search_edit = findViewById(R.id.home_search_edit);
        home_filter_btn = findViewById(R.id.home_filter_btn);
        home_location = findViewById(R.id.home_location);
        home_user_btn = findViewById(R.id.home_user_btn);
        show_more_img = findViewById(R.id.show_more_img);
        view_faq_btn= findViewById(R.id.view_faq_btn);
        home_page_layout = findViewById(R.id.home_page_layout);
        home_location_text = findViewById(R.id.home_location_text);
        faq_home_recycler = findViewById(R.id.faq_home_recycler);
        home_scroll = findViewById(R.id.home_scroll);
        home_fav_btn = findViewById(R.id.home_fav_btn);

        home_notify_btn = findViewById(R.id.home_notify_btn);
        notify_counter = findViewById(R.id.notify_counter);

        // A count of "0" leaves the badge text as the layout sets it; any other count string is
        // shown exactly as received.
        if (!(landingSuccessResponse.getData().getNotificationCount().equals("0")))
            notify_counter.setText(landingSuccessResponse.getData().getNotificationCount());

        if (!location_name.equals("")){
            home_location_text.setText(location_name);
        }

        // Only the first third of the FAQ entries, by integer division, appear on the home page:
        // 10 entries give 3 rows, and fewer than 3 entries give none. The FAQ overlay shows every
        // entry.
        faqList.clear();
        for (int i=0; i< landingSuccessResponse.getData().getFaq().size()/3; i++) {
            faqList.add(new FAQ(landingSuccessResponse.getData().getFaq().get(i).getQus(), landingSuccessResponse.getData().getFaq().get(i).getAnswer()));
        }
        faqAdapter = new FAQAdapter(getApplicationContext(),faqList);
        // The home FAQ list is vertical, and nested scrolling is turned off for it, as it is for
        // the restaurant, cuisine and banner lists below.
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        faq_home_recycler.setLayoutManager(mLayoutManager);
        faq_home_recycler.setNestedScrollingEnabled(false);
        faq_home_recycler.setItemAnimator(new DefaultItemAnimator());
        faq_home_recycler.setAdapter(faqAdapter);

        // Opens the FAQ overlay: the home layout is hidden and a freshly inflated page listing
        // every FAQ entry is added on top. faqAdapter is reassigned to this page's adapter, so the
        // field no longer refers to the home list's adapter afterwards.
        view_faq_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                home_page_layout.setVisibility(View.GONE);
                LayoutInflater inflater2 = LayoutInflater.from(HomePageActivity.this);
                View faq_page = inflater2.inflate(R.layout.faq_page, null, false);
                faq_back_btn = faq_page.findViewById(R.id.faq_back_btn);
                faq_recycler = faq_page.findViewById(R.id.faq_recycler);
                // faqList2 is cleared first, so opening the page again does not append a second
                // copy of the entries.
                faqList2.clear();
                for (int i=0; i< landingSuccessResponse.getData().getFaq().size(); i++) {
                    faqList2.add(new FAQ(landingSuccessResponse.getData().getFaq().get(i).getQus(), landingSuccessResponse.getData().getFaq().get(i).getAnswer()));
                }
                faqAdapter = new FAQAdapter(getApplicationContext(), faqList2);

                RecyclerView.LayoutManager mLayoutManager2 = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
                faq_recycler.setLayoutManager(mLayoutManager2);
                faq_recycler.setItemAnimator(new DefaultItemAnimator());
                faq_recycler.setAdapter(faqAdapter);

                // The back arrow goes through onBackPressed, which finds the overlay by its view
                // id and removes it, so the hardware back key and this arrow do the same thing.
                faq_back_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBackPressed();
                    }
                });
                // The page is added on top of the existing content instead of replacing it, so the
                // hidden home layout keeps its state and only needs to be made visible again.
                addContentView(faq_page, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
            }
        });


        // Opens the notification overlay and fetches the list from the server. The overlay and its
        // back arrow are added at the end of the click, before the reply arrives, so the page
        // shows first and fills in later.
        home_notify_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                home_page_layout.setVisibility(View.GONE);
                LayoutInflater inflater2 = LayoutInflater.from(HomePageActivity.this);
                View notify_page = inflater2.inflate(R.layout.notification_view, null, false);
                notification_back_btn = notify_page.findViewById(R.id.notification_back_btn);
                notification_recycler = notify_page.findViewById(R.id.notification_recycler);
                notification_txt = notify_page.findViewById(R.id.empty_notification_txt);
                notification_clear_btn = notify_page.findViewById(R.id.notification_clear_btn);

                // The shared list is emptied before the fetch, so each opening shows only the
                // latest server list rather than old rows followed by new ones.
                notificationList.clear();

                // The spinner is an indeterminate ProgressDialog whose content is replaced by the
                // loading layout on a transparent window, so only that layout's own content is
                // visible.
                progress = ProgressDialog.show(HomePageActivity.this, null, null, true);
                progress.setContentView(R.layout.loading);
                progress.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                message = progress.findViewById(R.id.progressdialog);
                message.setText("Fetching Notifications");

                // The request carries only the login type and session token, and Gson turns it
                // into the JSON string body.
                NotificationRequest login = new NotificationRequest();
                login.setLoginType(LOGIN_TYPE);
                login.setSessionToken(session_token);

                gson = new Gson();
                String dataSent = gson.toJson(login);
                AndroidNetworking.post("https://api.tavola.example/user/notification")
                        .addStringBody(dataSent)
                        .setPriority(Priority.HIGH)
                        .build()
                        .getAsJSONObject(new JSONObjectRequestListener() {
                            @Override
                            public void onResponse(JSONObject response) {
                                Log.e(TAG, response.toString());

                                try {
                                    // The status is read from the raw JSON before a Gson class is
                                    // chosen: "Failure" replies are parsed as FailureResponse and
                                    // anything else as the success type. A reply with no status
                                    // key throws JSONException, which is only printed, so nothing
                                    // else in this handler runs.
                                    String status = String.valueOf(response.get("status"));
                                    if (status.equals("Failure")) {
                                        progress.dismiss();
                                        FailureResponse failureResponse = gson.fromJson(response.toString(), FailureResponse.class);
                                        // Code 1001 is treated as an expired session: the stored
                                        // token and contact fields are blanked, the login screen
                                        // is started and this activity finishes. Any other failure
                                        // code only shows the server's message.
                                        if (failureResponse.getErrMsg().getCode() == 1001) {
                                            Toast.makeText(getApplicationContext(), "Session Expired", Toast.LENGTH_SHORT).show();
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
                                    }
                                    else {
                                        progress.dismiss();
                                        NotificationSuccessResponse notificationSuccessResponse = gson.fromJson(response.toString(), NotificationSuccessResponse.class);
                                        // An empty list hides the recycler and shows the
                                        // empty-state text; the clear button keeps whatever
                                        // visibility the layout gives it.
                                        if (notificationSuccessResponse.getData().getNotificationList().size() == 0){
                                            notification_recycler.setVisibility(View.INVISIBLE);
                                            notification_txt.setVisibility(View.VISIBLE);
                                        }

                                        else {

                                            notification_clear_btn.setVisibility(View.VISIBLE);

                                            // The clear button asks for confirmation in a
                                            // non-cancelable dialog; only "Yes" calls
                                            // clear_notifications, and "No" just closes the
                                            // dialog.
                                            notification_clear_btn.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    AlertDialog.Builder builder = new AlertDialog.Builder(HomePageActivity.this);
                                                    builder.setMessage("Do you want to clear all the notifications?")
                                                            .setCancelable(false)
                                                            .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                                                public void onClick(final DialogInterface dialog, int id) {

                                                                    dialog.dismiss();
                                                                    clear_notifications();
                                                                }
                                                            })
                                                            .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                                                public void onClick(final DialogInterface dialog, int id) {
                                                                    dialog.dismiss();
                                                                }
                                                            });
                                                    AlertDialog alert = builder.create();
                                                    alert.setTitle("Warning");
                                                    alert.setIcon(R.mipmap.ic_launcher);
                                                    alert.show();
                                                }
                                            });

                                            // Each item is copied into a new NotificationList
                                            // holding only its message and time, and the list is
                                            // then reversed, so the server's last entry is shown
                                            // first: entries A, B, C are displayed as C, B, A.
                                            for (int i = 0; i < notificationSuccessResponse.getData().getNotificationList().size(); i++) {
                                                notificationList.add(new NotificationList(notificationSuccessResponse.getData().getNotificationList().get(i).getMessage(),
                                                        notificationSuccessResponse.getData().getNotificationList().get(i).getNotificationtime()));
                                            }
                                            Collections.reverse(notificationList);

                                            notificationAdapter = new NotificationAdapter(getApplicationContext(), notificationList);

                                            RecyclerView.LayoutManager mLayoutManager2 = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
                                            notification_recycler.setLayoutManager(mLayoutManager2);
                                            notification_recycler.setItemAnimator(new DefaultItemAnimator());
                                            notification_recycler.setAdapter(notificationAdapter);
                                        }
                                    }

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onError(ANError error) {
                                progress.dismiss();
                                // A non-zero error code comes with a server reply, whose body is
                                // logged and shown. A zero code means no reply was received, so
                                // the library's error detail text is shown instead.
                                if (error.getErrorCode() != 0) {
                                    Log.e(TAG, String.valueOf(error.getErrorCode() + " : " + error.getErrorBody()));
                                    Toast.makeText(HomePageActivity.this, String.valueOf(error.getErrorBody()), Toast.LENGTH_SHORT).show();

                                } else {
                                    Log.e(TAG, String.valueOf(error.getErrorCode() + " : " + error.getErrorDetail()));
                                    Toast.makeText(HomePageActivity.this, String.valueOf(error.getErrorDetail()), Toast.LENGTH_SHORT).show();
                                }
                            }

                        });
                notification_back_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBackPressed();
                    }
                });
                addContentView(notify_page, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
            }
        });

        // Opens the profile screen with the current landing response serialised as a JSON extra,
        // sliding it up while the home screen fades.
        home_user_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gson = new Gson();
                String dataSent = gson.toJson(landingSuccessResponse);
                startActivity(new Intent(getApplicationContext(), ProfileActivity.class).putExtra("landing_details", dataSent));
                overridePendingTransition(R.anim.slide_up_in, R.anim.fadeout);
            }
        });

        // Before opening favourites, the shown location name and location_id are written to
        // FavPage; location_id is empty unless a location was chosen from a list. The current
        // landing response goes along as a JSON extra.
        home_fav_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences.Editor editor = getSharedPreferences("FavPage", MODE_PRIVATE).edit();
                editor.putString("fav_name", home_location_text.getText().toString().trim());
                editor.putString("fav_id", location_id);
                editor.apply();
                // gson is whichever instance the last handler or request assigned; onCreate
                // creates one before any click can happen, so it is never null here.
                String dataSent = gson.toJson(landingSuccessResponse);
                startActivity(new Intent(getApplicationContext(), FavoriteListActivity.class).putExtra("landing_details", dataSent));
            }
        });

        // Opens the location picker overlay, which holds a search box with autocomplete over the
        // known location names, a list of popular locations and a current-location button. The
        // search box takes focus and the soft keyboard is toggled open for it.
        home_location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                home_page_layout.setVisibility(View.GONE);
                LayoutInflater inflater2 = LayoutInflater.from(HomePageActivity.this);
                View location_page = inflater2.inflate(R.layout.select_location, null, false);
                location_search_edit = location_page.findViewById(R.id.location_search_edit);
                location_search_edit.requestFocus();
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(InputMethodManager.HIDE_NOT_ALWAYS, 0);
                location_close_img = location_page.findViewById(R.id.location_close_img);
                current_location_btn = location_page.findViewById(R.id.current_location_btn);

                // The dropdown adapter wraps places_list, so refilling that list and calling
                // notifyDataSetChanged below updates its suggestions. A threshold of 1 shows
                // suggestions after one typed character.
                locationFetchAdapter = new ArrayAdapter<>(HomePageActivity.this, R.layout.location_dropdown, R.id.textview, places_list);
                location_search_edit.setThreshold(1);
                location_search_edit.setAdapter(locationFetchAdapter);

                popular_location_list_view = location_page.findViewById(R.id.popular_location_list_view);
                popularAdapter = new PopularAdapter(popularLocationsList, getApplicationContext());
                popular_location_list_view.setAdapter(popularAdapter);

                // Location data comes from a second JSON intent extra, which is also saved raw in
                // LoginStorage. A missing or malformed extra is logged and leaves the lists as
                // they were.
                try {
                    gson = new Gson();
                    searchLocationFetchSuccessResponse = gson.fromJson(getIntent().getStringExtra("location_fetch_details"), SearchLocationFetchSuccessResponse.class);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putString("location_fetch_details", getIntent().getStringExtra("location_fetch_details"));
                    editor.apply();
                    // places_list is cleared on each opening but id_list is only appended to, so
                    // id_list grows each time. Lookups by places_list.indexOf still land on the
                    // first block of ids, which lines up because both lists are filled from the
                    // same extra in the same order.
                    places_list.clear();
                    for (int i = 0; i < searchLocationFetchSuccessResponse.getData().getLocationData().getLocation().size(); i++) {
                        places_list.add(searchLocationFetchSuccessResponse.getData().getLocationData().getLocation().get(i).getLocationName());
                        id_list.add(searchLocationFetchSuccessResponse.getData().getLocationData().getLocation().get(i).getLocationId());
                    }
                    popularLocationsList.clear();
                    for (int i =0; i< searchLocationFetchSuccessResponse.getData().getLocationData().getPopular().size(); i++) {
                        popularLocationsList.add(new PopularLocation(searchLocationFetchSuccessResponse.getData().getLocationData().getPopular().get(i).getLocationName(),
                                searchLocationFetchSuccessResponse.getData().getLocationData().getPopular().get(i).getLocationId()));
                        // The popular adapter is notified after every added row, so it redraws
                        // once per entry rather than once at the end.
                        popularAdapter.notifyDataSetChanged();
                    }
                    locationFetchAdapter.notifyDataSetChanged();

                }catch (IllegalStateException | JsonSyntaxException | NullPointerException e) {
                    Log.e("location_retrieval", String.valueOf(e));
                }

                // The current-location button starts a fix only when online; the find-location
                // event is logged either way.
                current_location_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (check_Internet())
                            get_Lat_Lon();

                        logFindLocationEvent();
                    }
                });

                location_close_img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        hideSoftKeyboard(location_search_edit);
                        onBackPressed();
                    }
                });

                // Choosing a popular location makes its name and id current and stores them in
                // FavPage. The overlay is then closed through onBackPressed, the search is logged,
                // and a landing request is sent for that id.
                popular_location_list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        hideSoftKeyboard(location_search_edit);
                        PopularLocation popularLocation = popularLocationsList.get(position);
                        location_name = popularLocation.name;
                        location_id = popularLocation.id;
                        SharedPreferences.Editor editor = getSharedPreferences("FavPage", MODE_PRIVATE).edit();
                        editor.putString("fav_name", location_name);
                        editor.putString("fav_id", location_id);
                        editor.apply();
                        // onBackPressed also fires load_notify_counter with the label text from
                        // before it is changed below, so two landing requests go out: the badge
                        // one with the old name, then the full load with the new one.
                        onBackPressed();

                        logSearchEvent("String", "location", location_id, location_name, true);
                        home_location_text.setText(location_name);
                        load_landing_page(location_name, location_id);
                    }
                });

                location_search_edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                        // The keyboard's search key picks the first suggestion in the open
                        // dropdown; when no dropdown is showing, nothing is selected. The listener
                        // always returns true, so the key is consumed either way.
                        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                            hideSoftKeyboard(location_search_edit);
                            if (location_search_edit.isPopupShowing()){
                                location_name = locationFetchAdapter.getItem(0);
                                // The id is found by name, so if two locations share a name,
                                // indexOf returns the first and that location's id is used.
                                location_id = id_list.get(places_list.indexOf(location_name));
                                SharedPreferences.Editor editor = getSharedPreferences("FavPage", MODE_PRIVATE).edit();
                                editor.putString("fav_name", location_name);
                                editor.putString("fav_id", location_id);
                                editor.apply();
                                onBackPressed();

                                logSearchEvent("String", "location", location_id, location_name, true);
                                home_location_text.setText(location_name);
                                load_landing_page(location_name, location_id);
                            }
                        }
                        return true;
                    }
                });

                // A tapped suggestion follows the same steps as the search key, but it takes the
                // tapped position in the filtered adapter instead of position 0.
                location_search_edit.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        hideSoftKeyboard(location_search_edit);
                        location_name = locationFetchAdapter.getItem(position);
                        location_id = id_list.get(places_list.indexOf(location_name));
                        SharedPreferences.Editor editor = getSharedPreferences("FavPage", MODE_PRIVATE).edit();
                        editor.putString("fav_name", location_name);
                        editor.putString("fav_id", location_id);
                        editor.apply();

                        logSearchEvent("String", "location", location_id, location_name, true);

                        onBackPressed();
                        home_location_text.setText(location_name);
                        load_landing_page(location_name, location_id);
                    }
                });
                RelativeLayout.LayoutParams relativeParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                addContentView(location_page, relativeParam);
            }
        });

        // The filter screen receives the current landing response as a JSON extra.
        home_filter_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String dataSent = gson.toJson(landingSuccessResponse);
                Intent intent = new Intent(HomePageActivity.this, FilterActivity.class).putExtra("landing_details", dataSent);
                startActivity(intent);
            }
        });

        // Opens the search overlay, which holds autocomplete over the search terms, a list of
        // popular searches, a clear button shown only while the box has non-blank text, and a
        // close button.
        home_search_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                home_page_layout.setVisibility(View.GONE);
                LayoutInflater inflater2 = LayoutInflater.from(HomePageActivity.this);
                View search_page = inflater2.inflate(R.layout.search_bar, null, false);
                search_close_img = search_page.findViewById(R.id.search_close_img);
                search_cancel_btn = search_page.findViewById(R.id.search_cancel_btn);
                search_edit = search_page.findViewById(R.id.search_edit);
                search_edit.requestFocus();
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(InputMethodManager.HIDE_NOT_ALWAYS, 0);

                search_edit.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                        // Visibility depends on the trimmed text, so text made only of spaces
                        // keeps the clear button hidden.
                        if (search_edit.getText().toString().trim().equals(""))
                            search_cancel_btn.setVisibility(View.INVISIBLE);
                        else
                            search_cancel_btn.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });

                search_cancel_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Setting the text to empty runs onTextChanged again, which hides the
                        // clear button.
                        search_edit.setText("");
                        hideSoftKeyboard(search_edit);
                    }
                });

                search_close_img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        hideSoftKeyboard(search_edit);
                        onBackPressed();
                    }
                });
                // Like the location box, suggestions come straight from search_list and appear
                // after one typed character.
                searchFetchAdapter = new ArrayAdapter<>(HomePageActivity.this, R.layout.location_dropdown, R.id.textview, search_list);
                search_edit.setThreshold(1);
                search_edit.setAdapter(searchFetchAdapter);

                home_search_list_view = search_page.findViewById(R.id.home_search_list_view);
                homeSearchAdapter = new HomeSearchAdapter(homeSearchList, getApplicationContext());
                home_search_list_view.setAdapter(homeSearchAdapter);

                // Search terms come from the same intent extra as the locations. search_list is
                // cleared each time while the key and type lists are only appended to, so lookups
                // rely on the first block of those lists, which matches because every opening
                // reads the same extra in the same order.
                try {
                    gson = new Gson();
                    searchLocationFetchSuccessResponse = gson.fromJson(getIntent().getStringExtra("location_fetch_details"), SearchLocationFetchSuccessResponse.class);
                    search_list.clear();
                    for (int i = 0; i < searchLocationFetchSuccessResponse.getData().getSearchData().getSearchTag().size(); i++) {
                        search_list.add(searchLocationFetchSuccessResponse.getData().getSearchData().getSearchTag().get(i).getSearchKey());
                        search_key_list.add(searchLocationFetchSuccessResponse.getData().getSearchData().getSearchTag().get(i).getKey());
                        search_type_list.add(searchLocationFetchSuccessResponse.getData().getSearchData().getSearchTag().get(i).getSearchType());
                    }

                    searchFetchAdapter.notifyDataSetChanged();

                    homeSearchList.clear();
                    for (int i = 0; i < searchLocationFetchSuccessResponse.getData().getSearchData().getPopularSearchTag().size(); i++) {
                        homeSearchList.add(new PopularSearchTag(searchLocationFetchSuccessResponse.getData().getSearchData().getPopularSearchTag().get(i).getSearchKey(),
                                searchLocationFetchSuccessResponse.getData().getSearchData().getPopularSearchTag().get(i).getKey(),
                                searchLocationFetchSuccessResponse.getData().getSearchData().getPopularSearchTag().get(i).getSearchType()));

                        homeSearchAdapter.notifyDataSetChanged();
                    }

                }catch (IllegalStateException | JsonSyntaxException | NullPointerException e) {
                    Log.e("location_retrieval", String.valueOf(e));
                }

                // A popular search of type 2 opens that restaurant's details by its key. Any other
                // type opens the restaurant list filtered by the term and is logged as a cuisines
                // search.
                home_search_list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        hideSoftKeyboard(search_edit);
                        PopularSearchTag popularSearchTag = homeSearchList.get(position);
                        search_name = popularSearchTag.getSearchKey();
                        String dataSent = gson.toJson(landingSuccessResponse);
                        if (popularSearchTag.getSearchType() == 2) {

                            startActivity(new Intent(getApplicationContext(), RestaurantDetailsActivity.class).putExtra("res_id",
                                    popularSearchTag.getKey())
                                    .putExtra("landing_details", dataSent));
                        }

                        else {
                            logSearchEvent("String", "cuisines", "", search_name, true);
                            startActivity(new Intent(getApplicationContext(), RestaurantListActivity.class)
                                    .putExtra("cuisine_name", search_name)
                                    .putExtra("landing_details", dataSent));
                        }
                    }
                });

                search_edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                            hideSoftKeyboard(search_edit);
                            // The search key uses the first dropdown suggestion and does nothing
                            // when no dropdown is showing. The term's index in search_list selects
                            // its type and key, and a duplicate term resolves to its first
                            // occurrence.
                            if (search_edit.isPopupShowing()) {

                                String dataSent = gson.toJson(landingSuccessResponse);
                                search_name = searchFetchAdapter.getItem(0);
                                int index = search_list.indexOf(search_name);

                                if (search_type_list.get(index) == 2) {

                                    startActivity(new Intent(getApplicationContext(), RestaurantDetailsActivity.class).putExtra("res_id",
                                            search_key_list.get(index))
                                            .putExtra("landing_details", dataSent));
                                }

                                else {
                                    logSearchEvent("String", "cuisines", "", search_name, true);
                                    startActivity(new Intent(getApplicationContext(), RestaurantListActivity.class)
                                            .putExtra("cuisine_name", search_name)
                                            .putExtra("landing_details", dataSent));
                                }

                            }
                        }
                        return true;
                    }
                });

                // A tapped suggestion is routed by type in the same way as the search key, but
                // this path sends no search event.
                search_edit.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                        hideSoftKeyboard(search_edit);
                        String dataSent = gson.toJson(landingSuccessResponse);
                        search_name = searchFetchAdapter.getItem(position);

                        int index = search_list.indexOf(search_name);

                        if (search_type_list.get(index) == 2) {

                            startActivity(new Intent(getApplicationContext(), RestaurantDetailsActivity.class).putExtra("res_id",
                                    search_key_list.get(index))
                                    .putExtra("landing_details", dataSent));
                        }

                        else {
                            startActivity(new Intent(getApplicationContext(), RestaurantListActivity.class)
                                    .putExtra("cuisine_name", search_name)
                                    .putExtra("landing_details", dataSent));                        }
                    }
                });
                addContentView(search_page, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
            }
        });

        // The restaurant list has a fixed size and a view cache as large as the server's total, so
        // its rows are kept rather than recycled.
        home_restaurant_recycler_view = findViewById(R.id.home_restaurant_recycler_view);
        homeRestaurantAdapter = new HomeRestaurantAdapter(HomePageActivity.this,RestaurantList, landingSuccessResponse, LOGIN_TYPE);
        RecyclerView.LayoutManager mLayoutManager1 = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        home_restaurant_recycler_view.setLayoutManager(mLayoutManager1);
        home_restaurant_recycler_view.setItemAnimator(new DefaultItemAnimator());
        home_restaurant_recycler_view.setNestedScrollingEnabled(false);
        home_restaurant_recycler_view.setHasFixedSize(true);

        home_restaurant_recycler_view.setItemViewCacheSize(landingSuccessResponse.getData().getRestaurants().getRestTotalCount());
        home_restaurant_recycler_view.setDrawingCacheEnabled(true);
        home_restaurant_recycler_view.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        home_restaurant_recycler_view.setAdapter(homeRestaurantAdapter);

        // The whole list is shown at once: the visible count starts at the server's total, and the
        // loop copies that many entries, by index, from the response's restaurant list.
        restaurantTotalCount = landingSuccessResponse.getData().getRestaurants().getRestTotalCount();
        home_restaurant_recycler_count = restaurantTotalCount;

        for (int j = 0; j < home_restaurant_recycler_count; j++) {
            RestaurantList.add(landingSuccessResponse.getData().getRestaurants().getRest().get(j));
        }
        homeRestaurantAdapter.notifyDataSetChanged();

        // Each tap adds 4 to the visible count and refills the list from the start. If the new
        // count is within the total, that many rows are shown; otherwise the total is shown.
        // Because the count starts at the total, a first tap with a total of 6 gives 10, which is
        // above 6, so the same 6 rows are rebuilt. The response is read from the field at tap
        // time.
        show_more_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                home_restaurant_recycler_count = home_restaurant_recycler_count + 4;
                if (home_restaurant_recycler_count <= restaurantTotalCount) {
                    RestaurantList.clear();
                    for (int j = 0; j < home_restaurant_recycler_count; j++) {
                        RestaurantList.add(landingSuccessResponse.getData().getRestaurants().getRest().get(j));
                    }
                    homeRestaurantAdapter.notifyDataSetChanged();
                } else {
                    RestaurantList.clear();
                    for (int j = 0; j < restaurantTotalCount; j++) {
                        RestaurantList.add(landingSuccessResponse.getData().getRestaurants().getRest().get(j));
                    }
                    homeRestaurantAdapter.notifyDataSetChanged();
                }

            }
        });

        // The cuisine row is horizontal, with one cached view per cuisine, and each item keeps
        // only the cuisine id and image.
        cuisinesRecyclerView = findViewById(R.id.cuisines_recycler_view);
        cuisineAdapter = new CuisineAdapter(HomePageActivity.this,cuisineList, landingSuccessResponse);
        RecyclerView.LayoutManager cuisineLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
        cuisinesRecyclerView.setLayoutManager(cuisineLayoutManager);
        cuisinesRecyclerView.setItemAnimator(new DefaultItemAnimator());
        cuisinesRecyclerView.setNestedScrollingEnabled(false);
        cuisinesRecyclerView.setHasFixedSize(true);
        cuisinesRecyclerView.setItemViewCacheSize(landingSuccessResponse.getData().getNearByCuisines().size());
        cuisinesRecyclerView.setDrawingCacheEnabled(true);
        cuisinesRecyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        cuisinesRecyclerView.setAdapter(cuisineAdapter);

        for (int i=0; i< landingSuccessResponse.getData().getNearByCuisines().size(); i++) {
            cuisineList.add(new Cuisines(landingSuccessResponse.getData().getNearByCuisines().get(i).getCuisinesId(),
                    landingSuccessResponse.getData().getNearByCuisines().get(i).getCuisinesImage()));
        }
        cuisineAdapter.notifyDataSetChanged();

        home_banner_recycler = findViewById(R.id.home_banner_recycler);
        // The snap helper makes the horizontal banner strip settle on one banner at a time after a
        // fling or scroll.
        PagerSnapHelper pagerSnapHelper = new PagerSnapHelper();
        pagerSnapHelper.attachToRecyclerView(home_banner_recycler);

        bannerAdapter = new BannerAdapter(getApplicationContext(),BannerList);
        mLayoutManager2 = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
        home_banner_recycler.setLayoutManager(mLayoutManager2);
        home_banner_recycler.setNestedScrollingEnabled(false);
        home_banner_recycler.setItemAnimator(new DefaultItemAnimator());
        home_banner_recycler.setAdapter(bannerAdapter);

        // Each banner wraps one entry of the response's card image list, in server order.
        for (int i=0; i< landingSuccessResponse.getData().getCardViewImg().size(); i++) {
            BannerList.add(new Banners(landingSuccessResponse.getData().getCardViewImg().get(i)));
        }
        bannerAdapter.notifyDataSetChanged();

        // The strip starts on the second banner while the auto-scroll counter below starts at 0,
        // so the first tick scrolls to index 1 and the strip does not appear to move.
        mLayoutManager2.scrollToPosition(1);

        // banner auto-scroll: moves back and forth every 3 seconds
        final Handler handler = new Handler();
        // count is the index last scrolled to and flag is the direction. The counter bounces
        // between the two ends, turning back at the last index and at 0: with 3 banners it visits
        // 1, 2, 1, 0, 1, 2 and so on.
        final Runnable runnable = new Runnable() {
            int count = 0;
            boolean flag = true;
            @Override
            public void run() {
                // When the adapter holds fewer than two banners, or the screen is finishing, the
                // check fails and the runnable does not repost itself, so auto-scroll stops for good.
                if(!isFinishing() && bannerAdapter.getItemCount() > 1 && count < bannerAdapter.getItemCount()){
                    if(count==bannerAdapter.getItemCount()-1){
                        flag = false;
                    }else if(count == 0){
                        flag = true;
                    }
                    if(flag) count++;
                    else count--;

                    home_banner_recycler.smoothScrollToPosition(count);

                    handler.postDelayed(this, 3000);
                }
            }
        };
        // The first tick runs 3 seconds after setup; the runnable schedules each later tick itself
        // on a handler tied to the main thread.
        handler.postDelayed(runnable, 3000);
    }

    /**
     * Sends a custom "FindLocation" event through the Facebook app events logger each time the
     * current-location button is pressed.
     */
    public void logFindLocationEvent() {
        AppEventsLogger logger = AppEventsLogger.newLogger(this);

        logger.logEvent("FindLocation");
    }

    /**
     * Logs a standard search event carrying the content type, content, id and search string;
     * success is stored as the int 1 or 0. Each caller here passes "String" as the content type
     * and true for success.
     */
    public void logSearchEvent(String contentType, String contentData, String contentId, String searchString, boolean success) {
        AppEventsLogger logger = AppEventsLogger.newLogger(this);

        Bundle fbParams = new Bundle();
        fbParams.putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, contentType);
        fbParams.putString(AppEventsConstants.EVENT_PARAM_CONTENT, contentData);
        fbParams.putString(AppEventsConstants.EVENT_PARAM_CONTENT_ID, contentId);
        fbParams.putString(AppEventsConstants.EVENT_PARAM_SEARCH_STRING, searchString);
        fbParams.putInt(AppEventsConstants.EVENT_PARAM_SUCCESS, success?1:0);

        logger.logEvent(AppEventsConstants.EVENT_NAME_SEARCHED, fbParams);
    }

    /**
     * Posts the clear request with the session token behind a "Clearing Notifications" spinner,
     * and on success switches the open notification overlay to its empty state. Its only caller is
     * that overlay's clear button, so the overlay's views are already bound when the reply
     * arrives.
     */
    private void clear_notifications() {

        progress = ProgressDialog.show(HomePageActivity.this, null, null, true);
        progress.setContentView(R.layout.loading);
        progress.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        message = progress.findViewById(R.id.progressdialog);
        message.setText("Clearing Notifications");

        ClearNotificationRequest login = new ClearNotificationRequest();
        login.setLoginType(LOGIN_TYPE);
        login.setSessionToken(session_token);

        gson = new Gson();
        String dataSent = gson.toJson(login);
        AndroidNetworking.post("https://api.tavola.example/user/clear_notification")
                .addStringBody(dataSent)
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.e(TAG, response.toString());

                        try {
                            String status = String.valueOf(response.get("status"));
                            if (status.equals("Failure")) {
                                progress.dismiss();
                                FailureResponse failureResponse = gson.fromJson(response.toString(), FailureResponse.class);
                                // The same session-expired handling as the fetch: code 1001 blanks
                                // the login fields and opens the login screen, while other codes
                                // show the server message.
                                if (failureResponse.getErrMsg().getCode() == 1001) {
                                    Toast.makeText(getApplicationContext(), "Session Expired", Toast.LENGTH_SHORT).show();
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
                            }
                            else {
                                progress.dismiss();
                                // Only visibility changes here: the recycler is hidden, the empty
                                // text is shown and the clear button is hidden, while the local
                                // notificationList keeps its entries.
                                notification_recycler.setVisibility(View.INVISIBLE);
                                notification_txt.setVisibility(View.VISIBLE);
                                notification_clear_btn.setVisibility(View.INVISIBLE);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        progress.dismiss();
                        if (error.getErrorCode() != 0) {
                            Log.e(TAG, String.valueOf(error.getErrorCode() + " : " + error.getErrorBody()));
                            Toast.makeText(HomePageActivity.this, String.valueOf(error.getErrorBody()), Toast.LENGTH_SHORT).show();

                        } else {
                            Log.e(TAG, String.valueOf(error.getErrorCode() + " : " + error.getErrorDetail()));
                            Toast.makeText(HomePageActivity.this, String.valueOf(error.getErrorDetail()), Toast.LENGTH_SHORT).show();
                        }
                    }

                });
    }

    /**
     * Loads restaurants for a location picked from a list. The parameters shadow the fields of the
     * same name, so the request sends the arguments together with the stored latitude and
     * longitude fields. On success it replaces the shared landing response, updates the badge,
     * saves the response in LoginStorage and rebuilds the restaurant list, while the cuisine row,
     * banners and FAQs stay as onCreate built them.
     */
    public void load_landing_page(String location_name,String location_id) {
        progress = ProgressDialog.show(HomePageActivity.this, null, null, true);
        progress.setContentView(R.layout.loading);
        progress.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        message = progress.findViewById(R.id.progressdialog);
        message.setText("Loading Restaurants");

        LandingRequest login = new LandingRequest();
        login.setLatitude(latitude);
        login.setLongitude(longitude);
        login.setLocation_id(location_id);
        login.setLocationName(location_name);
        login.setLoginType(LOGIN_TYPE);
        // The search distance and login type are the same fixed strings used in every landing
        // request.
        login.setSearchDistance(SEARCH_DISTANCE);
        login.setSessionToken(session_token);

        gson = new Gson();
        String dataSent = gson.toJson(login);
        AndroidNetworking.post("https://api.tavola.example/user/landing_screen")
                .addStringBody(dataSent)
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.e("XYZ", response.toString());

                        try {
                            String status = String.valueOf(response.get("status"));
                            if (status.equals("Failure")) {
                                progress.dismiss();
                                FailureResponse failureResponse = gson.fromJson(response.toString(), FailureResponse.class);
                                if (failureResponse.getErrMsg().getCode() == 1001) {
                                    Toast.makeText(getApplicationContext(), "Session Expired", Toast.LENGTH_SHORT).show();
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
                            }
                            else {
                                progress.dismiss();
                                landingSuccessResponse = gson.fromJson(response.toString(), LandingSuccessResponse.class);

                                // Unlike onCreate, a "0" count clears the badge text here, so a
                                // badge that had a number does not keep it.
                                if (!(landingSuccessResponse.getData().getNotificationCount().equals("0")))
                                    notify_counter.setText(landingSuccessResponse.getData().getNotificationCount());
                                else
                                    notify_counter.setText("");

                                gson = new Gson();
                                String dataSent2 = gson.toJson(landingSuccessResponse);
                                // The fresh response is serialised again and stored as
                                // landing_details with apply, which updates the in-memory
                                // preferences at once and writes to disk in the background.
                                SharedPreferences.Editor editor = sharedPreferences.edit();
                                editor.putString("landing_details", dataSent2);
                                editor.apply();

                                home_restaurant_recycler_view = findViewById(R.id.home_restaurant_recycler_view);
                                // A new adapter is built so that it receives the new landing
                                // response through its constructor; it is given the same
                                // RestaurantList, which is cleared and refilled just after the
                                // swap.
                                homeRestaurantAdapter = new HomeRestaurantAdapter(HomePageActivity.this,RestaurantList, landingSuccessResponse, LOGIN_TYPE);
                                RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
                                home_restaurant_recycler_view.setLayoutManager(mLayoutManager);
                                home_restaurant_recycler_view.setItemAnimator(new DefaultItemAnimator());

                                home_restaurant_recycler_view.setAdapter(homeRestaurantAdapter);

                                RestaurantList.clear();
                                // The counts are reset from the new reply, so the whole new list
                                // is shown, and later show-more taps measure against the new
                                // total.
                                restaurantTotalCount = landingSuccessResponse.getData().getRestaurants().getRestTotalCount();
                                home_restaurant_recycler_count = restaurantTotalCount;

                                for (int j = 0; j < home_restaurant_recycler_count; j++) {
                                    RestaurantList.add(landingSuccessResponse.getData().getRestaurants().getRest().get(j));
                                }
                                homeRestaurantAdapter.notifyDataSetChanged();

                                // The show-more listener is replaced with one that has the same
                                // logic; both read the count, total and response fields at tap
                                // time, so either would act on the new data.
                                show_more_img.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        home_restaurant_recycler_count = home_restaurant_recycler_count + 4;
                                        if (home_restaurant_recycler_count <= restaurantTotalCount) {
                                            RestaurantList.clear();
                                            for (int j = 0; j < home_restaurant_recycler_count; j++) {
                                                RestaurantList.add(landingSuccessResponse.getData().getRestaurants().getRest().get(j));
                                            }
                                            homeRestaurantAdapter.notifyDataSetChanged();
                                        } else {
                                            RestaurantList.clear();
                                            for (int j = 0; j < restaurantTotalCount; j++) {
                                                RestaurantList.add(landingSuccessResponse.getData().getRestaurants().getRest().get(j));
                                            }
                                            homeRestaurantAdapter.notifyDataSetChanged();
                                        }

                                    }
                                });
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        progress.dismiss();
                        if (error.getErrorCode() != 0) {
                            Log.e(TAG, String.valueOf(error.getErrorCode() + " : " + error.getErrorBody()));
                            Toast.makeText(HomePageActivity.this, String.valueOf(error.getErrorBody()), Toast.LENGTH_SHORT).show();

                        } else {
                            Log.e(TAG, String.valueOf(error.getErrorCode() + " : " + error.getErrorDetail()));
                            Toast.makeText(HomePageActivity.this, String.valueOf(error.getErrorDetail()), Toast.LENGTH_SHORT).show();
                        }
                    }

                });
    }

    /**
     * Same as the two-argument load, but with explicit coordinates; onLocationChanged calls it
     * with the new fix and an empty location id. The reply is handled exactly like the other
     * overload's, step for step.
     */
    public void load_landing_page(String location_name,String lat, String lon,String location_id) {
        progress = ProgressDialog.show(HomePageActivity.this, null, null, true);
        progress.setContentView(R.layout.loading);
        progress.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        message = progress.findViewById(R.id.progressdialog);
        message.setText("Loading Restaurants");

        LandingRequest login = new LandingRequest();
        // The coordinates come from the arguments, and the latitude and longitude fields are not
        // read by this overload.
        login.setLatitude(lat);
        login.setLongitude(lon);
        login.setLocation_id(location_id);
        login.setLocationName(location_name);
        login.setLoginType(LOGIN_TYPE);
        login.setSearchDistance(SEARCH_DISTANCE);
        login.setSessionToken(session_token);

        gson = new Gson();
        String dataSent = gson.toJson(login);
        AndroidNetworking.post("https://api.tavola.example/user/landing_screen")
                .addStringBody(dataSent)
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.e("XYZ", response.toString());

                        try {
                            String status = String.valueOf(response.get("status"));
                            if (status.equals("Failure")) {
                                progress.dismiss();
                                FailureResponse failureResponse = gson.fromJson(response.toString(), FailureResponse.class);
                                if (failureResponse.getErrMsg().getCode() == 1001) {
                                    Toast.makeText(getApplicationContext(), "Session Expired", Toast.LENGTH_SHORT).show();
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
                            }
                            else {
                                progress.dismiss();
                                landingSuccessResponse = gson.fromJson(response.toString(), LandingSuccessResponse.class);

                                if (!(landingSuccessResponse.getData().getNotificationCount().equals("0")))
                                    notify_counter.setText(landingSuccessResponse.getData().getNotificationCount());

                                else
                                    notify_counter.setText("");

                                gson = new Gson();
                                String dataSent2 = gson.toJson(landingSuccessResponse);
                                SharedPreferences.Editor editor = sharedPreferences.edit();
                                editor.putString("landing_details", dataSent2);
                                editor.apply();

                                home_restaurant_recycler_view = findViewById(R.id.home_restaurant_recycler_view);
                                homeRestaurantAdapter = new HomeRestaurantAdapter(HomePageActivity.this,RestaurantList, landingSuccessResponse, LOGIN_TYPE);
                                RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
                                home_restaurant_recycler_view.setLayoutManager(mLayoutManager);
                                home_restaurant_recycler_view.setItemAnimator(new DefaultItemAnimator());

                                home_restaurant_recycler_view.setAdapter(homeRestaurantAdapter);

                                RestaurantList.clear();
                                restaurantTotalCount = landingSuccessResponse.getData().getRestaurants().getRestTotalCount();
                                home_restaurant_recycler_count = restaurantTotalCount;

                                for (int j = 0; j < home_restaurant_recycler_count; j++) {
                                    RestaurantList.add(landingSuccessResponse.getData().getRestaurants().getRest().get(j));
                                }
                                homeRestaurantAdapter.notifyDataSetChanged();

                                show_more_img.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        home_restaurant_recycler_count = home_restaurant_recycler_count + 4;
                                        if (home_restaurant_recycler_count <= restaurantTotalCount) {
                                            RestaurantList.clear();
                                            for (int j = 0; j < home_restaurant_recycler_count; j++) {
                                                RestaurantList.add(landingSuccessResponse.getData().getRestaurants().getRest().get(j));
                                            }
                                            homeRestaurantAdapter.notifyDataSetChanged();
                                        } else {
                                            RestaurantList.clear();
                                            for (int j = 0; j < restaurantTotalCount; j++) {
                                                RestaurantList.add(landingSuccessResponse.getData().getRestaurants().getRest().get(j));
                                            }
                                            homeRestaurantAdapter.notifyDataSetChanged();
                                        }

                                    }
                                });
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        progress.dismiss();
                        if (error.getErrorCode() != 0) {
                            Log.e(TAG, String.valueOf(error.getErrorCode() + " : " + error.getErrorBody()));
                            Toast.makeText(HomePageActivity.this, String.valueOf(error.getErrorBody()), Toast.LENGTH_SHORT).show();

                        } else {
                            Log.e(TAG, String.valueOf(error.getErrorCode() + " : " + error.getErrorDetail()));
                            Toast.makeText(HomePageActivity.this, String.valueOf(error.getErrorDetail()), Toast.LENGTH_SHORT).show();
                        }
                    }

                });
    }

    /**
     * Refreshes only the notification badge by posting a landing request with the stored
     * coordinates and the given name, but no location id and no spinner. A successful reply still
     * replaces landingSuccessResponse, which later clicks and show-more taps read, but the
     * restaurant list itself is not rebuilt.
     */
    public void load_notify_counter(final String location_name) {
        LandingRequest login = new LandingRequest();
        login.setLatitude(latitude);
        login.setLongitude(longitude);
        login.setLocationName(location_name);
        login.setLoginType(LOGIN_TYPE);
        login.setSearchDistance(SEARCH_DISTANCE);
        login.setSessionToken(session_token);

        gson = new Gson();
        String dataSent = gson.toJson(login);
        AndroidNetworking.post("https://api.tavola.example/user/landing_screen")
                .addStringBody(dataSent)
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.e(TAG, response.toString());

                        try {
                            String status = String.valueOf(response.get("status"));
                            if (status.equals("Failure")) {
                                // There is no spinner on this path, so the failure branch goes
                                // straight to parsing the error.
                                FailureResponse failureResponse = gson.fromJson(response.toString(), FailureResponse.class);
                                if (failureResponse.getErrMsg().getCode() == 1001) {
                                    Toast.makeText(getApplicationContext(), "Session Expired", Toast.LENGTH_SHORT).show();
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
                            }
                            else {
                                landingSuccessResponse = gson.fromJson(response.toString(), LandingSuccessResponse.class);

                                if (!(landingSuccessResponse.getData().getNotificationCount().equals("0")))
                                    notify_counter.setText(landingSuccessResponse.getData().getNotificationCount());

                                else
                                    notify_counter.setText("");
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        if (error.getErrorCode() != 0) {
                            Log.e(TAG, String.valueOf(error.getErrorCode() + " : " + error.getErrorBody()));
                            Toast.makeText(HomePageActivity.this, String.valueOf(error.getErrorBody()), Toast.LENGTH_SHORT).show();

                        } else {
                            Log.e(TAG, String.valueOf(error.getErrorCode() + " : " + error.getErrorDetail()));
                            Toast.makeText(HomePageActivity.this, String.valueOf(error.getErrorDetail()), Toast.LENGTH_SHORT).show();
                        }
                    }

                });
    }

    /**
     * Shows a dialog that cannot be cancelled while there is no active connection. "Check again"
     * dismisses it and runs the check again, which brings the dialog back if the device is still
     * offline. Returns whether the device is online.
     */
    public boolean check_Internet() {
        // While offline the dialog cannot be cancelled, so the user must press "Check again" to go
        // on.
        if (!isOnline()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(HomePageActivity.this);
            builder.setMessage("No Internet Connection. Turn your mobile data or WiFi on and check again.")
                    .setCancelable(false)
                    .setPositiveButton("Check again", new DialogInterface.OnClickListener() {
                        public void onClick(final DialogInterface dialog, int id) {
                            dialog.dismiss();
                            // The check calls itself from the dialog button, so each "Check again"
                            // pressed while still offline shows a new dialog, and the cycle ends
                            // only once a connection is found.
                            check_Internet();
                        }
                    });
            AlertDialog alert = builder.create();
            alert.setTitle("Warning");
            alert.show();

        }
        // isOnline is evaluated again instead of reusing the first result, so a connection that
        // came back while the dialog was being built returns true.
        return isOnline();
    }

    /**
     * The device counts as online only when there is an active network that reports being both
     * connected and available; with no active network the info is null and the result is false.
     */
    public boolean isOnline() {
        Context context = getApplicationContext();
        ConnectivityManager conMan = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = conMan.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnected() && netInfo.isAvailable();
    }

    /**
     * Closes the top overlay, checking for notification, location, search and FAQ in that order by
     * view ids from their layouts. The first one found is detached from its parent, the home
     * layout is shown again and the badge refreshed. With no overlay present it asks before
     * closing, and "Yes" calls finishAffinity, which finishes this activity and those below it in
     * the task.
     */
    @Override
    public void onBackPressed() {

        View view_loc = findViewById(R.id.location_rel);
        View view_search = findViewById(R.id.search_rel);
        View view_faq_page = findViewById(R.id.faq_page_rel);
        View view_notification = findViewById(R.id.notification_rel);

        // Only the first overlay found is removed per press, so if several were stacked, each
        // press removes one.
        if(view_notification != null){
            ((ViewGroup)view_notification.getParent()).removeView(view_notification);
            home_page_layout.setVisibility(View.VISIBLE);
            load_notify_counter(home_location_text.getText().toString());
        }
        else if(view_loc != null){
            ((ViewGroup)view_loc.getParent()).removeView(view_loc);
            home_page_layout.setVisibility(View.VISIBLE);
            load_notify_counter(home_location_text.getText().toString());
        }
        else if(view_search != null){
            ((ViewGroup)view_search.getParent()).removeView(view_search);
            home_page_layout.setVisibility(View.VISIBLE);
            load_notify_counter(home_location_text.getText().toString());
        }
        else if(view_faq_page != null){
            ((ViewGroup)view_faq_page.getParent()).removeView(view_faq_page);
            home_page_layout.setVisibility(View.VISIBLE);
            load_notify_counter(home_location_text.getText().toString());
        }else {
            AlertDialog.Builder builder = new AlertDialog.Builder(HomePageActivity.this);
            builder.setMessage("Do you want to close the app ?")
                    .setCancelable(false)
                    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        public void onClick(final DialogInterface dialog, int id) {
                            finishAffinity();
                        }
                    })
                    .setNegativeButton("No", new DialogInterface.OnClickListener() {
                        public void onClick(final DialogInterface dialog, int id) {
                            dialog.cancel();

                        }
                    });
            AlertDialog alert = builder.create();
            alert.setTitle("Warning");
            alert.setIcon(R.mipmap.ic_launcher);
            alert.show();
        }
    }

    /**
     * Requests one fix from the network provider, and the result arrives in onLocationChanged. The
     * method closes its spinner, asks for the location permissions and returns early when neither
     * fine nor coarse location permission has been granted.
     */
    public void get_Lat_Lon() {
        // The spinner is shown before the permission check; when permission is missing it is
        // dismissed at once, and otherwise onLocationChanged dismisses it when the fix arrives.
        progress = ProgressDialog.show(this, null, null, true);
        progress.setContentView(R.layout.loading);
        progress.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        message = progress.findViewById(R.id.progressdialog);
        message.setText("Fetching Location");
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            progress.dismiss();
            // Both location permissions are requested together with request code 1, and the method
            // returns without asking for a fix.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 1);
            return;
        }
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // A null looper delivers the callback on the calling thread's looper, which is the main
        // thread here, so onLocationChanged can update views directly.
        locationManager.requestSingleUpdate(LocationManager.NETWORK_PROVIDER, this, null);
    }
    /**
     * Handles the single fix: the coordinates and the reverse-geocoded locality are saved to
     * LocationPreferences as both location_name and detected_location. The chosen location id is
     * cleared and mirrored in FavPage, the location overlay is closed, and restaurants are loaded
     * for the new coordinates.
     */
    @Override
    public void onLocationChanged(android.location.Location location) {

        // This dismisses whatever dialog the shared field refers to, which after get_Lat_Lon is
        // the "Fetching Location" spinner.
        progress.dismiss();

        // The fields are overwritten as strings, so later badge refreshes and two-argument landing
        // loads reuse this fix.
        latitude = String.valueOf(location.getLatitude());
        longitude = String.valueOf(location.getLongitude());

        Geocoder geocoder = new Geocoder(this, Locale.getDefault());
        List<Address> addresses = null;
        try {
            addresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            location_name = addresses.get(0).getLocality();
            Log.e(TAG, String.valueOf(addresses.get(0)));

        } catch (IOException | IndexOutOfBoundsException e) {
            // When the geocoder fails or finds no address, location_name keeps its previous value. The fallback is
            // used only when that value is null.
            if (location_name == null)
                location_name = "Hyderabad";
            e.printStackTrace();
        }

        locationPreferences = getSharedPreferences("LocationPreferences", MODE_PRIVATE);
        editor = locationPreferences.edit();
        editor.putString("latitude", latitude);
        editor.putString("longitude", longitude);
        editor.putString("location_name", location_name);
        editor.putString("detected_location", location_name);
        editor.apply();

        location_id = "";
        // The name is read back from the preferences just written; apply updates the in-memory
        // values at once, so this returns the name stored above.
        location_name = locationPreferences.getString("detected_location", "");
        hideSoftKeyboard(location_search_edit);
        SharedPreferences.Editor editor = getSharedPreferences("FavPage", MODE_PRIVATE).edit();
        editor.putString("fav_name", location_name);
        editor.putString("fav_id", location_id);
        editor.apply();
        // onBackPressed closes the location overlay and sends a badge refresh before the landing
        // load starts, so two landing requests go out.
        onBackPressed();

        home_location_text.setText(location_name);
        load_landing_page(location_name, latitude, longitude, location_id);

    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    public void onProviderEnabled(String provider) {
        Toast.makeText(this, "Enabled new provider " + provider, Toast.LENGTH_SHORT).show();
    }

    /**
     * Records that location was off, so the next onResume that does its work retries the fix. It
     * then asks, in a non-cancelable dialog, whether to open the system location settings or leave
     * the app through finishAffinity.
     */
    @Override
    public void onProviderDisabled(String provider) {
        loc_on = 1;
        AlertDialog.Builder builder = new AlertDialog.Builder(HomePageActivity.this);
        builder.setMessage("Tavola needs location services enabled in high accuracy mode. Can you please do it?")
                .setCancelable(false)
                .setPositiveButton("Okay", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, int id) {
                        startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                    }
                })
                .setNegativeButton("Exit app", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, int id) {
                        finishAffinity();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Skips its work on the first resume, which follows onCreate. On later resumes it retries a
     * pending location fix, refreshes the badge, and reloads restaurants when FavPage's fav_back
     * flag is "1", then resets the flag to "0" so the reload happens once.
     */
    @Override
    protected void onResume() {
        if (shouldExecuteOnResume){

        if (loc_on == 1) {
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                // Without either location permission the method returns here, so the badge refresh
                // and the favourite reload below are skipped and loc_on stays 1.
                return;
            }
            locationManager.requestSingleUpdate(LocationManager.NETWORK_PROVIDER, this, null);
            loc_on = 0;
        }

        load_notify_counter(home_location_text.getText().toString());

        SharedPreferences sharedPreferences = getSharedPreferences("FavPage", MODE_PRIVATE);
        if (sharedPreferences.getString("fav_back", "0").equals("1")) {
            // The reload uses the name and id stored in FavPage, with "0" as the id when none is
            // stored.
            load_landing_page(sharedPreferences.getString("fav_name", ""), sharedPreferences.getString("fav_id", "0"));
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("fav_back", "0");
            editor.apply();
        }
        }
        else {
            // Only the first resume reaches this branch; setting the flag here makes every later
            // resume take the refresh branch above.
            shouldExecuteOnResume =true;
        }
        super.onResume();
    }

    /**
     * Hides the soft keyboard for the window the given field is attached to, with flag 0 adding no
     * extra conditions. The field must not be null, which for the overlay boxes means their
     * overlay has been opened at least once.
     */
    public void hideSoftKeyboard(EditText editText) {
        InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        im.hideSoftInputFromWindow(editText.getWindowToken(),0);
    }
}
