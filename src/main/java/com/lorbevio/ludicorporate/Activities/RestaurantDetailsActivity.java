/*
 * Shows one restaurant's details, fetched by the id passed in the intent, and lets the user book a
 * table there. onCreate reads the intent extras and stored preferences, then posts the info
 * request. Its reply fills the views, copies the image lists and calls getRestTimings, which loads
 * the slots for a date and preselects the first one. The date, time and guest pickers fill
 * selected_date, selected_time and selected_guest_count, which book_my_table shows in a review
 * overlay and sends when the user confirms. Image viewers, policy pages, review and confirmation
 * are overlays stacked over the main layout, and onBackPressed removes them one per press in a
 * fixed order.
 */
package com.lorbevio.ludicorporate.Activities;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.bumptech.glide.Glide;
import com.facebook.appevents.AppEventsLogger;
import com.github.chrisbanes.photoview.PhotoView;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lorbevio.ludicorporate.Adapters.CuisinesDetailListAdapter;
import com.lorbevio.ludicorporate.Adapters.GuestAdapter;
import com.lorbevio.ludicorporate.Adapters.TimingAdapter;
import com.lorbevio.ludicorporate.ItemDecoration;
import com.lorbevio.ludicorporate.JavaObjects.BookNowRequestDir.BookNowRequest;
import com.lorbevio.ludicorporate.JavaObjects.BookNowSuccessResponseDir.BookNowSuccessResponse;
import com.lorbevio.ludicorporate.JavaObjects.Cuisines;
import com.lorbevio.ludicorporate.JavaObjects.FailureResponseDir.FailureResponse;
import com.lorbevio.ludicorporate.JavaObjects.FavoriteRestaurantRequestDir.FavoriteRestaurantRequest;
import com.lorbevio.ludicorporate.JavaObjects.FavoriteRestaurantSuccessResponseDir.FavoriteRestaurantSuccessResponse;
import com.lorbevio.ludicorporate.JavaObjects.GetRestTimingRequestDir.GetRestTimingRequest;
import com.lorbevio.ludicorporate.JavaObjects.GetRestTimingSuccessResponseDir.GetRestTimingSuccessResponse;
import com.lorbevio.ludicorporate.JavaObjects.LandingSuccessResponseDir.LandingSuccessResponse;
import com.lorbevio.ludicorporate.JavaObjects.RestaurantInfoRequestDir.RestaurantInfoRequest;
import com.lorbevio.ludicorporate.JavaObjects.RestaurantInfoSuccessResponseDir.RestaurantInfoSuccessResponse;
import com.lorbevio.ludicorporate.R;
import com.pierfrancescosoffritti.youtubeplayer.player.AbstractYouTubePlayerListener;
import com.pierfrancescosoffritti.youtubeplayer.player.YouTubePlayer;
import com.pierfrancescosoffritti.youtubeplayer.player.YouTubePlayerInitListener;
import com.pierfrancescosoffritti.youtubeplayer.player.YouTubePlayerView;
import com.pierfrancescosoffritti.youtubeplayer.ui.PlayerUIController;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Most click handlers read restaurantInfoSuccessResponse when they run, not when they are set, so
 * they depend on the info request having succeeded first. The fields are of three kinds: views
 * bound in onCreate or in the overlays, the booking choices read when the booking is sent, and
 * reply data kept for the later handlers and viewers.
 */
public class RestaurantDetailsActivity extends AppCompatActivity {

    /**
     * detail_image1 to detail_image4 are the four gallery thumbnails and menu_image1 to
     * menu_image3 the three menu thumbnails. Their click handlers open the full-screen viewers at
     * a 1-based position.
     */
    ImageView details_img, details_back_btn, favorite_details, detail_image1, detail_image2, detail_image3, detail_image4, menu_image1,menu_image2,menu_image3, share_details, location_details, details_play_btn;
    TextView restaurant_details_name, restaurant_details_address, about_timings_text, offers_alt;
    RelativeLayout offers_rel1,offers_rel2, menu_rel, about_rel, similar_rel, reserve_details, similar_view_all;
    RelativeLayout about_read_more, about_view_all, about_view_map;
    TextView about_text, about_read_more_text, about_view_all_text;
    ImageView about_read_more_img,about_view_all_img;
    RecyclerView about_cuisines;

    TextView about_cuisines_title, about_address_text, details_count, menu_count, terms_and_conditions_text, privacy_policy_text, offer_text_confirmation1, offer_text_confirmation2, about_privacy_policy_text;
    RelativeLayout detail_res1, detail_res2, detail_res3, res_details_btns_rel, time_spinners,guest_spinners,date_spinners;
    TextView detail_res1_name, detail_res2_name, detail_res3_name, time_text,guest_text, date_text, offers_design_text, offers_design_text2;
    ImageView detail_res1_img, detail_res2_img, detail_res3_img, about_privacy_policy_back_btn, about_terms_and_conditions_back_btn, menu_bottom_img;
    LinearLayout detail_images;
    CheckBox terms_and_conditions_check_box;

    RelativeLayout restaurant_details_rel;
    YouTubePlayerView youTubePlayerView;
    /**
     * Set only in onReady of the player listener. onBackPressed pauses it whenever the player view
     * is visible, and that view is made visible only in the same onReady.
     */
    YouTubePlayer mYouTubePlayer;

    /**
     * One loading dialog serves every request on this screen. Each request sets the text of
     * message before showing it, and each reply branch dismisses it.
     */
    ProgressDialog progress;
    /**
     * Text view inside the custom loading layout. It is looked up after setContentView has swapped
     * that layout into the dialog, because it does not exist before that.
     */
    TextView message;
    /**
     * Several requests replace this with a new instance just before they serialize. The reply
     * callbacks read the field when they run, so they parse with whichever instance is current at
     * that moment.
     */
    Gson gson;
    /**
     * selected_date is set to today in onCreate, so a booking made without using the date picker
     * uses today. selected_time stays empty until a slot lookup succeeds or the time picker is
     * confirmed.
     */
    String selected_date = "", selected_time = "", am_pm = "";
    Button reserve_table_btn;

    String TAG = "RESTAURANT_DETAILS";

    CuisinesDetailListAdapter cuisinesDetailListAdapter;
    /**
     * Backing list of the cuisine grid adapter. The adapter is created before the list is filled,
     * so notifyDataSetChanged must run after the loop that adds the cuisines.
     */
    List<Cuisines> cuisines_grid_list = new ArrayList<>();

    /**
     * sdf gives the yyyy-MM-dd form, with zero-padded month and day, that is shown in date_text
     * and sent to the slot lookup.
     */
    SimpleDateFormat sdf, sdf2;
    /**
     * The coordinates come from LocationPreferences and the token from LoginStorage. Each is an
     * empty string when nothing is stored. LOGIN_TYPE is sent unchanged in every request this
     * screen builds.
     */
    String latitude = "", longitude = "", session_token = "", location_name = "", LOGIN_TYPE = "5";
    SharedPreferences sharedPreferences, locationPreferences;
    /**
     * Rebuilt each time the guest picker opens, holding the strings "1" to "20".
     */
    private List<String> guest_count_list = new ArrayList<>();
    /**
     * Kept as a string because it is sent as is in the booking request. The review and
     * confirmation texts parse it with Integer.valueOf, so it must hold digits.
     */
    String selected_guest_count = "1";

    /**
     * The booking request sends this intent value. The slot lookup and the favourite toggle use
     * the restaurant id from the info reply instead.
     */
    String res_id = "";
    RestaurantInfoSuccessResponse restaurantInfoSuccessResponse;
    /**
     * Mirrors the heart icon: 1 is favourited, 0 is not. It is set from the reply's isFavorite
     * flag and flipped by toggleFavorite.
     */
    int toggle_fav = 0;

    /**
     * Copies of the reply's gallery and menu image URLs. The full-screen viewers page through them
     * with selected_pic and selected_pic2.
     */
    List<String> restGallaryImg = new ArrayList<>();
    List<String> restMenuImg = new ArrayList<>();
    List<String> timingList = new ArrayList<>();

    /**
     * Zero-based index of the image shown in the gallery viewer. selected_pic2 does the same for
     * the menu viewer, and each viewer keeps its own index.
     */
    int selected_pic = 0;
    int selected_pic2 = 0;

    ScrollView scroll_details;

    TabLayout tabs;
    /**
     * Set when a booking succeeds. The Send invite button reads the booking id from it.
     */
    BookNowSuccessResponse bookNowSuccessResponse;

    /**
     * Parsed from the landing_details extra. When the extra is missing Gson returns null, and when
     * parsing throws the field is left null. It is turned back into JSON for every screen this one
     * opens, and the privacy page reads its text from it.
     */
    LandingSuccessResponse landingSuccessResponse;

    /**
     * Binds the views, builds the static offer texts and posts the info request. Everything that
     * needs the reply is set up inside onResponse. The listeners wired after the request are set
     * at once, but they read the reply only when clicked.
     */
    @SuppressLint("DefaultLocale")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_restaurant_details);

        // LoginStorage holds the session token, the profile image key checked before booking, and
        // the terms text shown on the terms page.
        sharedPreferences = getSharedPreferences("LoginStorage", MODE_PRIVATE);

        // When offline this only shows the blocking dialog. onCreate carries on past it, so the
        // info request below is still posted.
        check_Internet();

        res_id = getIntent().getStringExtra("res_id");


        // A bad or missing landing_details extra is logged and leaves landingSuccessResponse null.
        // The screen still loads.
        try {
            gson = new Gson();
            landingSuccessResponse = gson.fromJson(getIntent().getStringExtra("landing_details"),LandingSuccessResponse.class);

        }catch (IllegalStateException | JsonSyntaxException | NullPointerException e){
            Log.e(TAG,String.valueOf(e));
        }

        youTubePlayerView = findViewById(R.id.youtube_player_view);
        restaurant_details_rel = findViewById(R.id.restaurant_details_rel);
        sharedPreferences = getSharedPreferences("LoginStorage", MODE_PRIVATE);
        session_token = sharedPreferences.getString("session_token", "");

        locationPreferences = getSharedPreferences("LocationPreferences", MODE_PRIVATE);
        // Falls back to the detected location when no location has been chosen. Both keys default
        // to an empty string.
        location_name = locationPreferences.getString("location_name", "");
        if (location_name.equals("")) {
            location_name = locationPreferences.getString("detected_location", "");
        }

        latitude = locationPreferences.getString("latitude", "");
        longitude = locationPreferences.getString("longitude", "");

        sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        sdf2 = new SimpleDateFormat("hh:mm a", Locale.getDefault());
        // Today in sdf's form, so selected_date and the date text agree before the picker is used.
        selected_date = sdf.format(new Date());

        reserve_details = findViewById(R.id.reserve_details);
        reserve_table_btn = findViewById(R.id.reserve_table_btn);
        details_back_btn = findViewById(R.id.details_back_btn);
        scroll_details = findViewById(R.id.scroll_details);

        offers_rel1 = findViewById(R.id.offers_rel1);
        offers_rel2 = findViewById(R.id.offers_rel2);
        menu_rel = findViewById(R.id.menu_rel);
        about_rel = findViewById(R.id.about_rel);
        similar_rel = findViewById(R.id.similar_rel);
        details_img = findViewById(R.id.details_img);
        favorite_details = findViewById(R.id.favorite_details);
        detail_image1 = findViewById(R.id.detail_image1);
        detail_image2 = findViewById(R.id.detail_image2);
        detail_image3 = findViewById(R.id.detail_image3);
        detail_image4 = findViewById(R.id.detail_image4);
        menu_image1 = findViewById(R.id.menu_image1);
        menu_image2 = findViewById(R.id.menu_image2);
        menu_image3 = findViewById(R.id.menu_image3);
        share_details = findViewById(R.id.share_details);
        location_details = findViewById(R.id.location_details);
        details_play_btn = findViewById(R.id.details_play_btn);
        restaurant_details_name = findViewById(R.id.restaurant_details_name);
        restaurant_details_address = findViewById(R.id.restaurant_details_address);
        about_timings_text = findViewById(R.id.about_timings_text);
        similar_view_all = findViewById(R.id.similar_view_all);
        res_details_btns_rel = findViewById(R.id.res_details_btns_rel);

        about_read_more = findViewById(R.id.about_read_more);
        about_text = findViewById(R.id.about_text);
        about_read_more_text = findViewById(R.id.about_read_more_text);
        about_read_more_img = findViewById(R.id.about_read_more_img);

        about_view_all = findViewById(R.id.about_view_all);
        about_view_all_text = findViewById(R.id.about_view_all_text);
        about_view_all_img = findViewById(R.id.about_view_all_img);

        about_view_map = findViewById(R.id.about_view_map);

        about_cuisines = findViewById(R.id.about_cuisines);
        about_cuisines_title = findViewById(R.id.about_cuisine_title);
        about_address_text = findViewById(R.id.about_address_text);

        detail_res1 = findViewById(R.id.detail_res1);
        detail_res2 = findViewById(R.id.detail_res2);
        detail_res3 = findViewById(R.id.detail_res3);

        detail_res1_name = findViewById(R.id.detail_res1_name);
        detail_res2_name = findViewById(R.id.detail_res2_name);
        detail_res3_name = findViewById(R.id.detail_res3_name);

        detail_res1_img = findViewById(R.id.detail_res1_img);
        detail_res2_img = findViewById(R.id.detail_res2_img);
        detail_res3_img = findViewById(R.id.detail_res3_img);

        detail_images = findViewById(R.id.detail_images);

        details_count = findViewById(R.id.details_count);
        menu_count = findViewById(R.id.menu_count);

        offers_alt = findViewById(R.id.offers_alt);

        offers_design_text = findViewById(R.id.offers_design_text);
        offers_design_text2 = findViewById(R.id.offers_design_text2);
        menu_bottom_img = findViewById(R.id.menu_bottom_img);

        guest_text = findViewById(R.id.guest_text);
        guest_spinners = findViewById(R.id.guest_spinners);

        // The offer banner is a plain "Guaranteed " followed by a bold amount. The span covers all
        // of ss, so only the amount is bold. The reply's offer flag chooses which of the two
        // banners is shown.
        SpannableStringBuilder s = new SpannableStringBuilder();
        s.append(new SpannableString("Guaranteed "));
        SpannableString ss = new SpannableString("INR 2000 OFF");
        ss.setSpan(new StyleSpan(Typeface.BOLD), 0, ss.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        s.append(ss);
        offers_design_text.setText(s, TextView.BufferType.SPANNABLE);

        SpannableStringBuilder s3 = new SpannableStringBuilder();
        s3.append(new SpannableString("Guaranteed "));
        SpannableString ss3 = new SpannableString("25% OFF");
        ss3.setSpan(new StyleSpan(Typeface.BOLD), 0, ss3.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        s3.append(ss3);
        offers_design_text2.setText(s3, TextView.BufferType.SPANNABLE);

        // Filters are left empty and only the id, coordinates, session and a fixed search distance
        // are filled. The server is expected to answer with the details of res_id.
        RestaurantInfoRequest restaurantInfoRequest = new RestaurantInfoRequest();
        restaurantInfoRequest.setAlchohol("");
        restaurantInfoRequest.setCatagory("");
        restaurantInfoRequest.setCuisines("");
        restaurantInfoRequest.setLatitude(latitude);
        restaurantInfoRequest.setLongitude(longitude);
        restaurantInfoRequest.setLoginType(LOGIN_TYPE);
        restaurantInfoRequest.setLocation("");
        restaurantInfoRequest.setSearchDistance("100");
        restaurantInfoRequest.setRestId(res_id);
        restaurantInfoRequest.setSessionToken(session_token);


        // ProgressDialog.show creates and shows the dialog. setContentView then replaces its
        // content with the loading layout, and the transparent background leaves only that layout
        // visible.
        progress = ProgressDialog.show(this, null, null, true);
        progress.setContentView(R.layout.loading);
        progress.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        message = progress.findViewById(R.id.progressdialog);
        message.setText("Fetching Details");


            gson = new Gson();
            String requestObject = gson.toJson(restaurantInfoRequest);

            // The body is the JSON string from Gson, posted at high priority. The listener below
            // gets the reply as a JSONObject.
            AndroidNetworking.post("https://api.booking-service.example/user/restaurants_info")
                    .addStringBody(requestObject)
                    .setPriority(com.androidnetworking.common.Priority.HIGH)
                    .build()
                    .getAsJSONObject(new JSONObjectRequestListener()

                    {
                        @Override
                        public void onResponse(JSONObject response) {
                            try {
                                // Any status other than the string "Failure" counts as success. If
                                // the key is missing, get throws JSONException, which the catch at
                                // the end only prints.
                                if (String.valueOf(response.get("status")).equals("Failure")) {
                                    progress.dismiss();
                                    FailureResponse failureResponse = gson.fromJson(response.toString(), FailureResponse.class);

                                    // The code treats error code 1001 as an expired session. It
                                    // clears the stored token, name, mobile and email, then opens
                                    // the login screen. Any other failure shows the server's
                                    // message.
                                    if (failureResponse.getErrMsg().getCode() == 1001) {
                                        Toast.makeText(getApplicationContext(), "Session Expired", Toast.LENGTH_SHORT).show();
                                        SharedPreferences.Editor editor = getSharedPreferences("LoginStorage", MODE_PRIVATE).edit();
                                        editor.putString("session_token", "");
                                        editor.putString("name", "");
                                        editor.putString("mobile", "");
                                        editor.putString("email", "");
                                        editor.apply();
                                        startActivity(new Intent(getApplicationContext(), LoginActivity.class));
                                    } else {
                                        Toast.makeText(getApplicationContext(), failureResponse.getErrMsg().getMessage(), Toast.LENGTH_SHORT).show();
                                        Log.e(TAG, failureResponse.getErrMsg().getMessage());
                                    }
                                } else {
                                    Log.e(TAG, response.toString());
                                    progress.dismiss();
                                    // The reply must be stored before getRestTimings runs, because
                                    // that method reads the restaurant id from it.
                                    restaurantInfoSuccessResponse = gson.fromJson(response.toString(), RestaurantInfoSuccessResponse.class);
                                    getRestTimings(sdf.format(new Date()));

                                    // The play button is shown only when the first video entry is
                                    // a non-empty string. The click handler set further down loads
                                    // that same entry.
                                    if (!restaurantInfoSuccessResponse.getData().getRestInfo().getVideo().get(0).equals("")) {
                                        details_play_btn.setVisibility(View.VISIBLE);
                                    }

                                    // A user offer value of 0 shows the first offer block and the
                                    // alternative text. Any other value shows the second block.
                                    // book_my_table reads the same flag to choose the offer
                                    // wording in the review and confirmation overlays.
                                    if (restaurantInfoSuccessResponse.getData().getRestInfo().getUserRestOffer() == 0) {
                                        offers_rel2.setVisibility(View.INVISIBLE);
                                        offers_rel1.setVisibility(View.VISIBLE);
                                        offers_alt.setVisibility(View.VISIBLE);
                                    } else {
                                        offers_rel2.setVisibility(View.VISIBLE);
                                        offers_rel1.setVisibility(View.INVISIBLE);
                                        offers_alt.setVisibility(View.GONE);
                                    }

                                    // Cuisines are laid out in a vertical grid of three columns.
                                    // With five cuisines, for example, the grid has two rows, the
                                    // second holding two cells.
                                    cuisinesDetailListAdapter = new CuisinesDetailListAdapter(cuisines_grid_list, RestaurantDetailsActivity.this);
                                    GridLayoutManager lLayout = new GridLayoutManager(getApplicationContext(), 3, GridLayoutManager.VERTICAL, false);
                                    about_cuisines.setLayoutManager(lLayout);
                                    about_cuisines.setHasFixedSize(false);
                                    about_cuisines.addItemDecoration(new ItemDecoration(0));
                                    about_cuisines.setAdapter(cuisinesDetailListAdapter);

                                    about_text.setText(restaurantInfoSuccessResponse.getData().getRestInfo().getAboutRest());

                                    // Each timing entry is a list of which only the first element
                                    // is shown, one per line. append adds to whatever text the
                                    // view already holds.
                                    for (int i = 0; i < restaurantInfoSuccessResponse.getData().getRestInfo().getTimings().size(); i++) {
                                        about_timings_text.append(restaurantInfoSuccessResponse.getData().getRestInfo().getTimings().get(i).get(0) + "\n");
                                    }

                                    // The line count is known only after layout, so the check is
                                    // posted to run after the text has been laid out. At four
                                    // lines or fewer the View all toggle is hidden; the same limit
                                    // of 4 is the collapsed size the toggle uses.
                                    about_timings_text.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (about_timings_text.getLineCount() <= 4) {
                                                about_view_all.setVisibility(View.INVISIBLE);
                                                about_view_all_img.setVisibility(View.INVISIBLE);
                                            }
                                        }
                                    });

                                    // The same check for the description. Its toggle uses GONE
                                    // rather than INVISIBLE, so the space it took is freed as
                                    // well.
                                    about_text.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (about_text.getLineCount() <= 4) {
                                                about_read_more.setVisibility(View.GONE);
                                                about_read_more_img.setVisibility(View.GONE);
                                            }
                                        }
                                    });

                                    // Copied so the full-screen viewers can page through the
                                    // images without going back to the reply.
                                    restGallaryImg.addAll(restaurantInfoSuccessResponse.getData().getRestInfo().getRestGallaryImg());
                                    restMenuImg.addAll(restaurantInfoSuccessResponse.getData().getRestInfo().getRestMenuImg());

                                    for (int i = 0; i < restaurantInfoSuccessResponse.getData().getRestInfo().getCuisines().size(); i++) {
                                        cuisines_grid_list.add(new Cuisines(restaurantInfoSuccessResponse.getData().getRestInfo().getCuisines().get(i)));
                                    }

                                    // Notified after the loop because the adapter was attached to
                                    // the list before it was filled.
                                    cuisinesDetailListAdapter.notifyDataSetChanged();


                                    //Favorite functionality
                                    if (restaurantInfoSuccessResponse.getData().getRestInfo().getIsFavorite() == 1) {
                                        favorite_details.setImageResource(R.drawable.ic_heart_fill);
                                        toggle_fav = 1;
                                    } else {
                                        favorite_details.setImageResource(R.drawable.ic_favorite);
                                        toggle_fav = 0;
                                    }


                                    //Details header picture click
                                    Glide.with(RestaurantDetailsActivity.this)
                                            .load(restaurantInfoSuccessResponse.getData().getRestInfo().getRestImgDetail().get(0))
                                            .placeholder(R.drawable.banner_preview)
                                            .into(details_img);


                                    // The header image opens the single-image viewer. Both arrows
                                    // are hidden because only the first detail image is shown. The
                                    // main layout is hidden while the viewer sits on top.
                                    details_img.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {

                                            restaurant_details_rel.setVisibility(View.GONE);

                                            final View view = LayoutInflater.from(RestaurantDetailsActivity.this).inflate(R.layout.full_screen_slider, null);
                                            final TextView exit = view.findViewById(R.id.exit_text);
                                            final PhotoView iv = view.findViewById(R.id.full_img);

                                            ImageView prev_pic = view.findViewById(R.id.prev_pic);
                                            ImageView next_pic = view.findViewById(R.id.next_pic);

                                            prev_pic.setVisibility(View.INVISIBLE);
                                            next_pic.setVisibility(View.INVISIBLE);

                                            exit.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    // Removes the first view with id fullscreen_layout.
                                                    // That is the same id onBackPressed checks for the
                                                    // gallery viewer.
                                                    View rel_layout = findViewById(R.id.fullscreen_layout);
                                                    ((ViewGroup) rel_layout.getParent()).removeView(rel_layout);
                                                    restaurant_details_rel.setVisibility(View.VISIBLE);
                                                }
                                            });

                                            Glide.with(RestaurantDetailsActivity.this)
                                                    .load(restaurantInfoSuccessResponse.getData().getRestInfo().getRestImgDetail().get(0))
                                                    .into(iv);

                                            RelativeLayout.LayoutParams layout_params = new RelativeLayout.LayoutParams(
                                                    RelativeLayout.LayoutParams.MATCH_PARENT,
                                                    RelativeLayout.LayoutParams.MATCH_PARENT
                                            );

                                            // addContentView places the viewer over the whole
                                            // content, next to the main layout rather than inside
                                            // it.
                                            addContentView(view,layout_params);
                                        }
                                    });

                                    restaurant_details_name.setText(restaurantInfoSuccessResponse.getData().getRestInfo().getRestName());
                                    restaurant_details_address.setText(restaurantInfoSuccessResponse.getData().getRestInfo().getAddress());
                                    about_address_text.setText(restaurantInfoSuccessResponse.getData().getRestInfo().getAddress());


                                    //Menu Pictures
                                    if (restaurantInfoSuccessResponse.getData().getRestInfo().getRestMenuImg().size() == 1 && restaurantInfoSuccessResponse.getData().getRestInfo().getRestMenuImg().get(0).equals("")) {
                                        menu_rel.setVisibility(View.GONE);
                                        menu_bottom_img.setVisibility(View.GONE);
                                    } else if(restaurantInfoSuccessResponse.getData().getRestInfo().getRestMenuImg().size() == 1){
                                        Glide.with(RestaurantDetailsActivity.this)
                                                .load(restaurantInfoSuccessResponse.getData().getRestInfo().getRestMenuImg().get(0))
                                                .placeholder(R.drawable.res_thumb_preview)
                                                .into(menu_image1);
                                        menu_image2.setVisibility(View.INVISIBLE);
                                        menu_image3.setVisibility(View.INVISIBLE);
                                    }
                                    else if(restaurantInfoSuccessResponse.getData().getRestInfo().getRestMenuImg().size() == 2){
                                        Glide.with(RestaurantDetailsActivity.this)
                                                .load(restaurantInfoSuccessResponse.getData().getRestInfo().getRestMenuImg().get(0))
                                                .placeholder(R.drawable.res_thumb_preview)
                                                .into(menu_image1);
                                                Glide.with(RestaurantDetailsActivity.this)
                                                .load(restaurantInfoSuccessResponse.getData().getRestInfo().getRestMenuImg().get(1))
                                                .placeholder(R.drawable.res_thumb_preview)
                                                .into(menu_image2);
                                                menu_image3.setVisibility(View.INVISIBLE);
                                    }
                                    else if(restaurantInfoSuccessResponse.getData().getRestInfo().getRestMenuImg().size() == 3){
                                        Glide.with(RestaurantDetailsActivity.this)
                                                .load(restaurantInfoSuccessResponse.getData().getRestInfo().getRestMenuImg().get(0))
                                                .placeholder(R.drawable.res_thumb_preview)
                                                .into(menu_image1);
                                            Glide.with(RestaurantDetailsActivity.this)
                                                .load(restaurantInfoSuccessResponse.getData().getRestInfo().getRestMenuImg().get(1))
                                                .placeholder(R.drawable.res_thumb_preview)
                                                .into(menu_image2);
                                            Glide.with(RestaurantDetailsActivity.this)
                                                .load(restaurantInfoSuccessResponse.getData().getRestInfo().getRestMenuImg().get(2))
                                                .placeholder(R.drawable.res_thumb_preview)
                                                .into(menu_image3);
                                    }
                                    else if (restaurantInfoSuccessResponse.getData().getRestInfo().getRestMenuImg().size() > 3) {
                                        Glide.with(RestaurantDetailsActivity.this)
                                                .load(restaurantInfoSuccessResponse.getData().getRestInfo().getRestMenuImg().get(0))
                                                .placeholder(R.drawable.res_thumb_preview)
                                                .into(menu_image1);
                                            Glide.with(RestaurantDetailsActivity.this)
                                                .load(restaurantInfoSuccessResponse.getData().getRestInfo().getRestMenuImg().get(1))
                                                .placeholder(R.drawable.res_thumb_preview)
                                                .into(menu_image2);
                                            Glide.with(RestaurantDetailsActivity.this)
                                                .load(restaurantInfoSuccessResponse.getData().getRestInfo().getRestMenuImg().get(2))
                                                .placeholder(R.drawable.res_thumb_preview)
                                                .into(menu_image3);

                                        // Tapping the counter opens the menu viewer at the third
                                        // image (index 2). Its next arrow then goes on to the
                                        // images not shown as thumbnails.
                                        menu_count.setVisibility(View.VISIBLE);
                                        menu_count.setText("+" + String.valueOf(restaurantInfoSuccessResponse.getData().getRestInfo().getRestMenuImg().size() - 3));
                                        menu_count.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                pic_preview2(3);
                                            }
                                        });
                                    }

                                    //Details pictures
                                    if (restaurantInfoSuccessResponse.getData().getRestInfo().getRestGallaryImg().size() == 1 && restaurantInfoSuccessResponse.getData().getRestInfo().getRestGallaryImg().get(0).equals("")) {
                                        detail_images.setVisibility(View.GONE);
                                    }
                                    else if(restaurantInfoSuccessResponse.getData().getRestInfo().getRestGallaryImg().size() == 1){
                                        Glide.with(RestaurantDetailsActivity.this)
                                                .load(restaurantInfoSuccessResponse.getData().getRestInfo().getRestGallaryImg().get(0))
                                                .placeholder(R.drawable.res_thumb_preview)
                                                .into(detail_image1);
                                            detail_image2.setVisibility(View.INVISIBLE);
                                            detail_image3.setVisibility(View.INVISIBLE);
                                            detail_image4.setVisibility(View.INVISIBLE);
                                    }
                                    else if(restaurantInfoSuccessResponse.getData().getRestInfo().getRestGallaryImg().size() == 2){
                                        Glide.with(RestaurantDetailsActivity.this)
                                                .load(restaurantInfoSuccessResponse.getData().getRestInfo().getRestGallaryImg().get(0))
                                                .placeholder(R.drawable.res_thumb_preview)
                                                .into(detail_image1);
                                            Glide.with(RestaurantDetailsActivity.this)
                                                .load(restaurantInfoSuccessResponse.getData().getRestInfo().getRestGallaryImg().get(1))
                                                .placeholder(R.drawable.res_thumb_preview)
                                                .into(detail_image2);
                                            detail_image3.setVisibility(View.INVISIBLE);
                                            detail_image4.setVisibility(View.INVISIBLE);
                                    }
                                    else if(restaurantInfoSuccessResponse.getData().getRestInfo().getRestGallaryImg().size() == 3){
                                        Glide.with(RestaurantDetailsActivity.this)
                                                .load(restaurantInfoSuccessResponse.getData().getRestInfo().getRestGallaryImg().get(0))
                                                .placeholder(R.drawable.res_thumb_preview)
                                                .into(detail_image1);
                                            Glide.with(RestaurantDetailsActivity.this)
                                                .load(restaurantInfoSuccessResponse.getData().getRestInfo().getRestGallaryImg().get(1))
                                                .placeholder(R.drawable.res_thumb_preview)
                                                .into(detail_image2);
                                            Glide.with(RestaurantDetailsActivity.this)
                                                .load(restaurantInfoSuccessResponse.getData().getRestInfo().getRestGallaryImg().get(2))
                                                .placeholder(R.drawable.res_thumb_preview)
                                                .into(detail_image3);
                                            detail_image4.setVisibility(View.INVISIBLE);
                                    }
                                    else if (restaurantInfoSuccessResponse.getData().getRestInfo().getRestGallaryImg().size() == 4) {
                                        Glide.with(RestaurantDetailsActivity.this)
                                                .load(restaurantInfoSuccessResponse.getData().getRestInfo().getRestGallaryImg().get(0))
                                                .placeholder(R.drawable.res_thumb_preview)
                                                .into(detail_image1);
                                            Glide.with(RestaurantDetailsActivity.this)
                                                .load(restaurantInfoSuccessResponse.getData().getRestInfo().getRestGallaryImg().get(1))
                                                .placeholder(R.drawable.res_thumb_preview)
                                                .into(detail_image2);
                                            Glide.with(RestaurantDetailsActivity.this)
                                                .load(restaurantInfoSuccessResponse.getData().getRestInfo().getRestGallaryImg().get(2))
                                                .placeholder(R.drawable.res_thumb_preview)
                                                .into(detail_image3);
                                            Glide.with(RestaurantDetailsActivity.this)
                                                .load(restaurantInfoSuccessResponse.getData().getRestInfo().getRestGallaryImg().get(3))
                                                .placeholder(R.drawable.res_thumb_preview)
                                                .into(detail_image4);
                                    }
                                    else if (restaurantInfoSuccessResponse.getData().getRestInfo().getRestGallaryImg().size() > 4) {

                                        Glide.with(RestaurantDetailsActivity.this)
                                                .load(restaurantInfoSuccessResponse.getData().getRestInfo().getRestGallaryImg().get(0))
                                                .placeholder(R.drawable.res_thumb_preview)
                                                .into(detail_image1);
                                            Glide.with(RestaurantDetailsActivity.this)
                                                .load(restaurantInfoSuccessResponse.getData().getRestInfo().getRestGallaryImg().get(1))
                                                .placeholder(R.drawable.res_thumb_preview)
                                                .into(detail_image2);
                                            Glide.with(RestaurantDetailsActivity.this)
                                                .load(restaurantInfoSuccessResponse.getData().getRestInfo().getRestGallaryImg().get(2))
                                                .placeholder(R.drawable.res_thumb_preview)
                                                .into(detail_image3);
                                            Glide.with(RestaurantDetailsActivity.this)
                                                .load(restaurantInfoSuccessResponse.getData().getRestInfo().getRestGallaryImg().get(3))
                                                .placeholder(R.drawable.res_thumb_preview)
                                                .into(detail_image4);

                                        details_count.setVisibility(View.VISIBLE);
                                        details_count.setText("+" + String.valueOf(restaurantInfoSuccessResponse.getData().getRestInfo().getRestGallaryImg().size() - 4));
                                        details_count.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                pic_preview(4);
                                            }
                                        });
                                    }

                                    restaurant_details_name.setText(restaurantInfoSuccessResponse.getData().getRestInfo().getRestName());

                                    //Similar section
                                    // Reads up to three similar entries and the first thumbnail of
                                    // each, so each similar restaurant is expected to have at
                                    // least one thumbnail. A place the reply has no entry for is
                                    // hidden, as the gallery hides its fourth image.
                                    int similarNos = restaurantInfoSuccessResponse.getData().getSimularRest().getRest().size();
                                    if (similarNos > 0) {
                                        detail_res1_name.setText(restaurantInfoSuccessResponse.getData().getSimularRest().getRest().get(0).getRestName());
                                        Glide.with(RestaurantDetailsActivity.this)
                                                .load(restaurantInfoSuccessResponse.getData().getSimularRest().getRest().get(0).getRestImgThambnail().get(0))
                                                .placeholder(R.drawable.res_thumb_preview)
                                                .into(detail_res1_img);
                                    } else {
                                        detail_res1.setVisibility(View.INVISIBLE);
                                    }
                                    if (similarNos > 1) {
                                        detail_res2_name.setText(restaurantInfoSuccessResponse.getData().getSimularRest().getRest().get(1).getRestName());
                                        Glide.with(RestaurantDetailsActivity.this)
                                                .load(restaurantInfoSuccessResponse.getData().getSimularRest().getRest().get(1).getRestImgThambnail().get(0))
                                                .placeholder(R.drawable.res_thumb_preview)
                                                .into(detail_res2_img);
                                    } else {
                                        detail_res2.setVisibility(View.INVISIBLE);
                                    }
                                    if (similarNos > 2) {
                                        detail_res3_name.setText(restaurantInfoSuccessResponse.getData().getSimularRest().getRest().get(2).getRestName());
                                        Glide.with(RestaurantDetailsActivity.this)
                                                .load(restaurantInfoSuccessResponse.getData().getSimularRest().getRest().get(2).getRestImgThambnail().get(0))
                                                .placeholder(R.drawable.res_thumb_preview)
                                                .into(detail_res3_img);
                                    } else {
                                        detail_res3.setVisibility(View.INVISIBLE);
                                    }

                                    // Opens a new instance of this screen for the chosen similar
                                    // restaurant and passes the same landing details along. This
                                    // screen stays on the back stack underneath.
                                    detail_res1.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            String landing_details = gson.toJson(landingSuccessResponse);
                                            Intent intent = new Intent(getApplicationContext(),RestaurantDetailsActivity.class)
                                                            .putExtra("landing_details",landing_details)
                                                            .putExtra("res_id",restaurantInfoSuccessResponse.getData().getSimularRest().getRest().get(0).getRestId());
                                            startActivity(intent);
                                        }
                                    });

                                    detail_res2.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            String landing_details = gson.toJson(landingSuccessResponse);
                                            Intent intent = new Intent(getApplicationContext(),RestaurantDetailsActivity.class)
                                                    .putExtra("landing_details",landing_details)
                                                    .putExtra("res_id",restaurantInfoSuccessResponse.getData().getSimularRest().getRest().get(1).getRestId());
                                            startActivity(intent);
                                        }
                                    });

                                    detail_res3.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            String landing_details = gson.toJson(landingSuccessResponse);
                                            Intent intent = new Intent(getApplicationContext(),RestaurantDetailsActivity.class)
                                                    .putExtra("landing_details",landing_details)
                                                    .putExtra("res_id",restaurantInfoSuccessResponse.getData().getSimularRest().getRest().get(2).getRestId());
                                            startActivity(intent);
                                        }
                                    });

                                    // Each tap shows the loading dialog and initializes the
                                    // player. The listener hides the player's own controls except
                                    // buffering progress, then swaps the header image and buttons
                                    // for the player view.
                                    details_play_btn.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            message.setText("Loading video");
                                            progress.show();
                                            youTubePlayerView.initialize(new YouTubePlayerInitListener() {
                                                @Override
                                                public void onInitSuccess(@NonNull final YouTubePlayer initializedYouTubePlayer) {

                                                     initializedYouTubePlayer.addListener(new AbstractYouTubePlayerListener() {
                                                         @Override
                                                         public void onError(int error) {
                                                             progress.dismiss();
                                                             Toast.makeText(RestaurantDetailsActivity.this, "Unable to play video", Toast.LENGTH_SHORT).show();
                                                             youTubePlayerView.setVisibility(View.INVISIBLE);
                                                             details_play_btn.setVisibility(View.VISIBLE);
                                                             res_details_btns_rel.setVisibility(View.VISIBLE);
                                                             details_img.setVisibility(View.VISIBLE);
                                                         }

                                                         @Override
                                                         public void onReady() {
                                                             progress.dismiss();
                                                             PlayerUIController playerUIController = youTubePlayerView.getPlayerUIController();
                                                             playerUIController.showYouTubeButton(false);
                                                             playerUIController.showFullscreenButton(false);
                                                             playerUIController.showDuration(false);
                                                             playerUIController.showCurrentTime(false);
                                                             playerUIController.showMenuButton(false);
                                                             playerUIController.showSeekBar(false);
                                                             playerUIController.showVideoTitle(false);
                                                             playerUIController.showBufferingProgress(true);

                                                             // Stored so onBackPressed can pause playback when
                                                             // the user leaves the player.
                                                             mYouTubePlayer = initializedYouTubePlayer;

                                                             String video = restaurantInfoSuccessResponse.getData().getRestInfo().getVideo().get(0);
                                                             // The stored video is expected to be an embed URL.
                                                             // Removing that prefix leaves the video id for
                                                             // loadVideo. A value without the prefix is passed on
                                                             // unchanged.
                                                             String new_video = video.replace("https://www.youtube.com/embed/","");

                                                             // Starts playback from second 0.
                                                             initializedYouTubePlayer.loadVideo(new_video, 0);
                                                             youTubePlayerView.setVisibility(View.VISIBLE);
                                                             details_play_btn.setVisibility(View.INVISIBLE);
                                                             res_details_btns_rel.setVisibility(View.INVISIBLE);
                                                             details_img.setVisibility(View.INVISIBLE);
                                                         }
                                                     });
                                                }
                                            }, true);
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
                            // A non-zero code comes with an error body, which is logged and shown.
                            // With code 0 the error detail text is shown instead.
                            if (error.getErrorCode() != 0) {
                                Log.e(TAG, String.valueOf(error.getErrorCode() + " : " + error.getErrorBody()));
                                Toast.makeText(RestaurantDetailsActivity.this, String.valueOf(error.getErrorBody()), Toast.LENGTH_SHORT).show();
                            } else {
                                Log.e(TAG, String.valueOf(error.getErrorCode() + " : " + error.getErrorDetail()));
                                Toast.makeText(RestaurantDetailsActivity.this, String.valueOf(error.getErrorDetail()), Toast.LENGTH_SHORT).show();
                            }
                        }
                    });


        scroll_details.setSmoothScrollingEnabled(true);

        // The reserve bar appears once the whole menu section is on screen, which is when its
        // visible rectangle equals its full size. The bar is hidden again only when the view is
        // scrolled back to the very top. With the menu section GONE the rectangle check fails, so
        // only the time and guest pickers can show the bar.
        scroll_details.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {

                Rect scrollBounds = new Rect();

                if (menu_rel.getGlobalVisibleRect(scrollBounds)) {
                    if (menu_rel.getHeight() == scrollBounds.height() && menu_rel.getWidth() == scrollBounds.width()) {
                        reserve_details.setVisibility(View.VISIBLE);
                    }
                }

                if(scroll_details.getScrollY() == 0){
                    reserve_details.setVisibility(View.GONE);
                }
            }
        });


        // The state is read from the label text, so the text compared here must match the initial
        // text of the layout. Expanded means up to 100 lines and collapsed means 4, the same limit
        // the post-layout check above uses.
        about_read_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (about_read_more_text.getText().toString().trim().equals("View more")) {
                    about_read_more_text.setText("View less");
                    about_read_more_img.setImageResource(R.drawable.ic_up_arrow);
                    about_text.setMaxLines(100);

                } else {
                    about_read_more_text.setText("View more");
                    about_read_more_img.setImageResource(R.drawable.ic_down1);
                    about_text.setMaxLines(4);
                }
            }
        });

        // Works like the description toggle, but for the timings text with its View all label.
        about_view_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (about_view_all_text.getText().toString().trim().equals("View all")) {
                    about_view_all_text.setText("View less");
                    about_view_all_img.setImageResource(R.drawable.ic_up_arrow);
                    about_timings_text.setMaxLines(100);

                } else {
                    about_view_all_text.setText("View all");
                    about_view_all_img.setImageResource(R.drawable.ic_down1);
                    about_timings_text.setMaxLines(4);
                }
            }
        });

        // Opens a maps URL whose query is the restaurant's latitude and longitude, taken from the
        // reply as strings. The local names shadow the user's coordinate fields. location_details
        // below does the same.
        about_view_map.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String latitude = restaurantInfoSuccessResponse.getData().getRestInfo().getRest_lat();
                String longitude = restaurantInfoSuccessResponse.getData().getRestInfo().getRest_lang();
                Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse("http://maps.google.com/maps?q=" + latitude + "," + longitude));
                startActivity(intent);

            }
        });

        // The restaurant id is read from the reply at click time, so the info request must have
        // succeeded first.
        favorite_details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleFavorite(favorite_details, restaurantInfoSuccessResponse.getData().getRestInfo().getRestId());
            }
        });

        // The gallery thumbnails pass their 1-based position, and pic_preview turns it into a
        // zero-based index.
        detail_image1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pic_preview(1);
            }
        });

        detail_image2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pic_preview(2);
            }
        });

        detail_image3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pic_preview(3);
            }
        });

        detail_image4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pic_preview(4);
            }
        });

        menu_image1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pic_preview2(1);
            }
        });

        menu_image2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pic_preview2(2);
            }
        });

        menu_image3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pic_preview2(3);
            }
        });

        // Opens the restaurant list for the first cuisine of this restaurant, passing the landing
        // details along.
        similar_view_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String landing_details = gson.toJson(landingSuccessResponse);

                startActivity(new Intent(getApplicationContext(),RestaurantListActivity.class)
                        .putExtra("cuisine_name",restaurantInfoSuccessResponse.getData().getRestInfo().getCuisines().get(0))
                        .putExtra("landing_details",landing_details));
            }
        });

        // Shares plain text through a chooser: the shown name and address, a store link built from
        // the package name, and a closing line. Each part except the last ends with a blank line.
        share_details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String restaurant_name = restaurant_details_name.getText().toString().trim()+"\n\n";
                String restaurant_address = restaurant_details_address.getText().toString().trim()+"\n\n";
                String share_app = "Download LUDI here : https://play.google.com/store/apps/details?id="+getPackageName()+"\n\n";
                String thanks = "Happy LUDIing!!!";

                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, "LUDI Restaurant Details");
                sendIntent.putExtra(Intent.EXTRA_TEXT, restaurant_name
                        +restaurant_address
                        +share_app
                        +thanks);
                startActivity(Intent.createChooser(sendIntent, "Share restaurant details"));
            }
        });


        location_details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String latitude = restaurantInfoSuccessResponse.getData().getRestInfo().getRest_lat();
                String longitude = restaurantInfoSuccessResponse.getData().getRestInfo().getRest_lang();
                Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse("http://maps.google.com/maps?q=" + latitude + "," + longitude));
                startActivity(intent);
            }
        });

        // Shows the same default as selected_guest_count, so the display and the booking agree
        // before the picker is used.
        guest_text.setText("1");
        guest_spinners.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showAlertDialog2();
            }
        });


        date_spinners = findViewById(R.id.date_spinners);
        date_text = findViewById(R.id.date_text);
       // Shows today in the same form the picker writes, yyyy-MM-dd.
       date_text.setText(sdf.format(new Date()));

        date_spinners.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens on today's date, not on the date already chosen.
                final Calendar c = Calendar.getInstance();
                int mYear = c.get(Calendar.YEAR);
                int mMonth = c.get(Calendar.MONTH);
                int mDay = c.get(Calendar.DAY_OF_MONTH);

                DatePickerDialog datePickerDialog = new DatePickerDialog(RestaurantDetailsActivity.this,
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                                // monthOfYear is zero-based, hence the +1. Every part is
                                // zero-padded, so day 5 of month index 2 gives the year followed
                                // by "-03-05", the yyyy-MM-dd form of the first slot lookup. This
                                // string replaces selected_date and is sent as is to the slot
                                // lookup and to the booking.
                                String year_text = String.format("%02d", year);
                                String month_text = String.format("%02d", monthOfYear + 1);
                                String day_text = String.format("%02d", dayOfMonth);

                                selected_date = year_text + "-" + month_text + "-" + day_text;
                                date_text.setText(selected_date);

                                // Reloads the slots for the chosen date. The previous date's
                                // slots and chosen slot are dropped first; on success, the first
                                // slot of the new date becomes selected_time.
                                timingList.clear();
                                selected_time = "";
                                time_text.setText("");
                                getRestTimings(selected_date);
                            }
                        }, mYear, mMonth, mDay);
                // The minimum is one second before now, which keeps today in range while earlier
                // days cannot be picked.
                datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
                datePickerDialog.show();
            }
        });

        time_spinners = findViewById(R.id.time_spinners);
        time_text = findViewById(R.id.time_text);
        time_spinners.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the slot grid. It shows whatever timingList holds, which is the slots of
                // the latest successful lookup.
                showAlertDialog();
            }
        });


        //Select tab buttons
        tabs = findViewById(R.id.tabs);
        // The order in which the tabs are added sets the positions 0 to 3 that the switch below
        // maps to sections.
        tabs.addTab(tabs.newTab().setText("Offers"));
        tabs.addTab(tabs.newTab().setText("Menu"));
        tabs.addTab(tabs.newTab().setText("About"));
        tabs.addTab(tabs.newTab().setText("Similar"));

        tabs.addOnTabSelectedListener(new TabLayout.BaseOnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                // Offers scrolls to a y equal to the first offer block's height, Menu to the
                // bottom of the menu section, About to 30 pixels above the bottom of the about
                // section, and Similar to the end of the scroll view. Reselecting a tab does
                // nothing, so tapping the current tab again does not scroll.
                switch (tab.getPosition()){

                    case 0:
                        scroll_details.smoothScrollTo(0, offers_rel1.getHeight());
                        break;
                    case 1:
                        scroll_details.smoothScrollTo(0, menu_rel.getBottom());
                        break;
                    case 2:
                        scroll_details.smoothScrollTo(0, about_rel.getBottom()-30);
                        break;
                    case 3:
                        scroll_details.fullScroll(ScrollView.FOCUS_DOWN);
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });


        reserve_table_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Booking is allowed only when a profile image is stored under user_profile_img.
                // Otherwise a dialog that cannot be dismissed by tapping outside sends the user to
                // the profile update screen.
                if(!sharedPreferences.getString("user_profile_img","").equals("")) {
                    book_my_table();
                }else{
                    AlertDialog.Builder builder1 = new AlertDialog.Builder(RestaurantDetailsActivity.this);
                    builder1.setMessage("No profile picture found. Please Update your profile picture to book a table")
                            .setCancelable(false)
                            .setPositiveButton("Okay", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.dismiss();
                                    String landing_details = new Gson().toJson(landingSuccessResponse);
                                    startActivity(new Intent(getApplicationContext(), UpdateProfileActivity.class)
                                            .putExtra("landing_details",landing_details)
                                            .putExtra("subscribe_intent","2"));
                                }
                            });

                    AlertDialog alert11 = builder1.create();
                    alert11.setTitle("Alert");
                    alert11.setIcon(R.mipmap.ic_launcher);
                    alert11.show();
                }
                    }
        });

        // Goes through onBackPressed, so an open overlay is closed before the screen itself is
        // left.
        details_back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Builds the review overlay from the current choices and wires its buttons. Confirming sends
     * the booking, and on success the review is swapped for a confirmation overlay. Nothing is
     * built when no slot is selected.
     */
    private void book_my_table() {

        // selected_time is set by the slot lookup and by the time picker. It is empty until one of
        // them succeeds, and again from the moment another date is picked.
        if (!selected_time.equals("")) {
            // The review is added inside restaurant_details_rel, unlike the viewers and policy
            // pages. So when those pages hide the main layout, the review is hidden with it, and
            // it shows again when they close.
            final View view = LayoutInflater.from(RestaurantDetailsActivity.this).inflate(R.layout.booking_review, null);
            restaurant_details_rel.addView(view);

            TextView review_info = view.findViewById(R.id.review_info);
            TextView cond2 = view.findViewById(R.id.offers_cond2);
            TextView cond1 = view.findViewById(R.id.offers_cond1);
            ImageView back_btn = view.findViewById(R.id.review_back_btn);
            Button review_cancel_btn = view.findViewById(R.id.review_cancel_btn);
            Button review_edit_btn = view.findViewById(R.id.review_edit_btn);
            Button review_book_btn = view.findViewById(R.id.review_book_btn);

            // These fields now point at the views of this review overlay, which the listeners
            // below use.
            terms_and_conditions_text = view.findViewById(R.id.terms_and_conditions_text);
            terms_and_conditions_check_box = view.findViewById(R.id.terms_and_conditions_check_box);
            privacy_policy_text = view.findViewById(R.id.privacy_policy_text);
            offer_text_confirmation1 = view.findViewById(R.id.offer_text_confirmation1);


            // A user offer value of 0 keeps the layout's condition texts. Any other value replaces
            // both with the other wording.
            if(restaurantInfoSuccessResponse.getData().getRestInfo().getUserRestOffer() == 0) {
                offer_text_confirmation1.setText(getString(R.string.offer_text12));
            }
            else{
                offer_text_confirmation1.setText(getString(R.string.offer_text2));
                cond1.setText(getString(R.string.offers_cond12));
                cond2.setText(getString(R.string.offers_cond21));
            }

            String restaurant_name = restaurantInfoSuccessResponse.getData().getRestInfo().getRestName();
            String restaurant_time = selected_time;
            String restaurant_date = selected_date;

            // The summary reads "You are booking a table at", the name, "at", the time, "on", the
            // date, then the guest count. Name, time and date are gold. The count is zero-padded
            // to two digits, so "4" shows as 04 and "12" as 12.
            SpannableStringBuilder s = new SpannableStringBuilder();
            s.append(new SpannableString("You are booking a table at\n"));
            SpannableString ss = new SpannableString(restaurant_name);
            ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.Gold)), 0, ss.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            s.append(ss);
            SpannableString ss2 = new SpannableString("\nat ");
            ss2.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.white)), 0, ss2.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            s.append(ss2);
            SpannableString ss3 = new SpannableString(restaurant_time);
            ss3.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.Gold)), 0, ss3.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            s.append(ss3);
            SpannableString ss4 = new SpannableString(" on ");
            ss4.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.white)), 0, ss4.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            s.append(ss4);
            SpannableString ss5 = new SpannableString(restaurant_date);
            ss5.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.Gold)), 0, ss5.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            s.append(ss5);
            SpannableString ss6 = new SpannableString("\nfor "+String.format("%02d",Integer.valueOf(selected_guest_count))+" guests");
            ss6.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.white)), 0, ss6.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            s.append(ss6);
            review_info.setText(s, TextView.BufferType.SPANNABLE);

            review_cancel_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancel closes the whole screen, not just the overlay.
                    finish();
                }
            });

            // Back and Edit both go through onBackPressed, which removes this review when no other
            // overlay is above it in its order.
            back_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });

            review_edit_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });

            // Opens the privacy page over the whole content with the policy text from the landing
            // details. Its back button removes the page only if it is still present.
            privacy_policy_text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    restaurant_details_rel.setVisibility(View.GONE);

                    final View view = LayoutInflater.from(RestaurantDetailsActivity.this).inflate(R.layout.privacy_policy, null);
                    about_privacy_policy_back_btn = view.findViewById(R.id.about_privacy_policy_back_btn);
                    about_privacy_policy_text = view.findViewById(R.id.about_privacy_policy_text);
                    about_privacy_policy_text.setText(landingSuccessResponse.getData().getPrivacyPolicy());

                    about_privacy_policy_back_btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            View rel_layout = findViewById(R.id.about_privacy_policy_rel);
                            if(rel_layout != null) {
                                ((ViewGroup) rel_layout.getParent()).removeView(rel_layout);
                                restaurant_details_rel.setVisibility(View.VISIBLE);
                            }
                        }
                    });

                    RelativeLayout.LayoutParams layout_params = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.MATCH_PARENT,
                            RelativeLayout.LayoutParams.MATCH_PARENT
                    );
                    addContentView(view, layout_params);
                }
            });

            // Opens the terms page with the text stored under terms&agreement, which is empty when
            // none is stored. terms_and_conditions_text is reassigned to the page's text view, but
            // this listener stays on the review's view, so tapping it again still opens the page.
            terms_and_conditions_text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    restaurant_details_rel.setVisibility(View.GONE);

                    final View view = LayoutInflater.from(RestaurantDetailsActivity.this).inflate(R.layout.terms_and_conditions, null);
                    about_terms_and_conditions_back_btn = view.findViewById(R.id.about_terms_and_conditions_back_btn);
                    terms_and_conditions_text = view.findViewById(R.id.terms_and_conditions_text);
                    terms_and_conditions_text.setText(sharedPreferences.getString("terms&agreement",""));

                    about_terms_and_conditions_back_btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            View rel_layout = findViewById(R.id.about_terms_and_conditions_rel);
                            if(rel_layout != null) {
                                ((ViewGroup) rel_layout.getParent()).removeView(rel_layout);
                                restaurant_details_rel.setVisibility(View.VISIBLE);
                            }
                        }
                    });

                    RelativeLayout.LayoutParams layout_params = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.MATCH_PARENT,
                            RelativeLayout.LayoutParams.MATCH_PARENT
                    );
                    addContentView(view, layout_params);
                }
            });

            // The booking is sent only with the terms box ticked. It uses the date, slot and guest
            // count chosen now and the res_id from the intent, and always sends agree-terms as
            // "1".
            review_book_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (terms_and_conditions_check_box.isChecked()) {
                        BookNowRequest bookNowRequest = new BookNowRequest();
                        bookNowRequest.setAgreeTerms("1");
                        bookNowRequest.setBookingDate(selected_date);
                        bookNowRequest.setBookingTime(selected_time);
                        bookNowRequest.setNoOfGuest(selected_guest_count);
                        bookNowRequest.setLoginType(LOGIN_TYPE);
                        bookNowRequest.setRestId(res_id);
                        bookNowRequest.setSessionToken(session_token);


                        message.setText("Booking your table");
                        // The loading text is set before the dialog is shown so it never shows the
                        // previous request's message.
                        gson = new Gson();
                        progress.show();

                        String requestObject = gson.toJson(bookNowRequest);

                        AndroidNetworking.post("https://api.booking-service.example/user/book_now")
                                .addStringBody(requestObject)
                                .setPriority(com.androidnetworking.common.Priority.HIGH)
                                .build()
                                .getAsJSONObject(new JSONObjectRequestListener() {
                                    @Override
                                    public void onResponse(JSONObject response) {
                                        Log.e(TAG, response.toString());

                                        try {
                                            if (String.valueOf(response.get("status")).equals("Failure")) {
                                                progress.dismiss();
                                                FailureResponse failureResponse = gson.fromJson(response.toString(), FailureResponse.class);

                                                // An expired session here also finishes this screen
                                                // after opening the login screen.
                                                if (failureResponse.getErrMsg().getCode() == 1001) {
                                                    Toast.makeText(getApplicationContext(), "Session Expired", Toast.LENGTH_SHORT).show();
                                                    SharedPreferences.Editor editor = getSharedPreferences("LoginStorage", MODE_PRIVATE).edit();
                                                    editor.putString("session_token", "");
                                                    editor.putString("name", "");
                                                    editor.putString("mobile", "");
                                                    editor.putString("email", "");
                                                    editor.apply();
                                                    startActivity(new Intent(getApplicationContext(), LoginActivity.class));
                                                    finishAfterTransition();
                                                } else {
                                                    Toast.makeText(getApplicationContext(), failureResponse.getErrMsg().getMessage(), Toast.LENGTH_SHORT).show();
                                                    Log.e(TAG, failureResponse.getErrMsg().getMessage());
                                                }
                                            } else {
                                                progress.dismiss();

                                                // Both analytics events are logged before the reply
                                                // is parsed, on every reply whose status is not
                                                // Failure.
                                                logContactEvent();
                                                logScheduleEvent();

                                                // Kept in the field because the Send invite handler
                                                // reads the booking id from it after this callback
                                                // has returned.
                                                bookNowSuccessResponse = gson.fromJson(response.toString(), BookNowSuccessResponse.class);

                                                // Removes the review overlay by its root id before
                                                // adding the confirmation, so onBackPressed finds
                                                // the confirmation and finishes the screen.
                                                View confirm_rel = findViewById(R.id.booking_review_rel);
                                                if(confirm_rel != null){
                                                    restaurant_details_rel.removeView(confirm_rel);
                                                }

                                                final View view = LayoutInflater.from(RestaurantDetailsActivity.this).inflate(R.layout.booking_confirmation, null);
                                                restaurant_details_rel.addView(view);

                                                TextView review_info = view.findViewById(R.id.review_info2);
                                                Button book_another_btn = view.findViewById(R.id.book_another_btn);
                                                Button send_invite_btn = view.findViewById(R.id.send_invite_btn);
                                                ImageView back_btn = view.findViewById(R.id.booking_confirmation_back_btn);

                                                back_btn.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        onBackPressed();
                                                    }
                                                });

                                                // Opens the invite screen for the booking just made.
                                                send_invite_btn.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {

                                                            String landing_details = new Gson().toJson(landingSuccessResponse);
                                                            startActivity(new Intent(RestaurantDetailsActivity.this,TeamInviteActivity.class)
                                                                    .putExtra("booking_id",bookNowSuccessResponse.getData().getBooking_id())
                                                                    .putExtra("landing_details",landing_details));
                                                    }
                                                });

                                                // Chooses the confirmation offer text by the same
                                                // flag used in the review.
                                                offer_text_confirmation2 = view.findViewById(R.id.offer_text_confirmation2);
                                                if(restaurantInfoSuccessResponse.getData().getRestInfo().getUserRestOffer() == 0) {
                                                    offer_text_confirmation2.setText(getString(R.string.offer_text12));
                                                }
                                                else{
                                                    offer_text_confirmation2.setText(getString(R.string.offer_text2));
                                                }

                                                String restaurant_name = restaurantInfoSuccessResponse.getData().getRestInfo().getRestName();
                                                String restaurant_time = selected_time;
                                                String restaurant_date = selected_date;

                                                // Same layout as the review summary but in the past
                                                // tense. It uses the choices read when this reply
                                                // arrived.
                                                SpannableStringBuilder s = new SpannableStringBuilder();
                                                s.append(new SpannableString("You have booked a table at\n"));
                                                SpannableString ss = new SpannableString(restaurant_name);
                                                ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.Gold)), 0, ss.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                                                s.append(ss);
                                                SpannableString ss2 = new SpannableString("\nat ");
                                                ss2.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.white)), 0, ss2.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                                                s.append(ss2);
                                                SpannableString ss3 = new SpannableString(restaurant_time);
                                                ss3.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.Gold)), 0, ss3.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                                                s.append(ss3);
                                                SpannableString ss4 = new SpannableString(" on ");
                                                ss4.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.white)), 0, ss4.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                                                s.append(ss4);
                                                SpannableString ss5 = new SpannableString(restaurant_date);
                                                ss5.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.Gold)), 0, ss5.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                                                s.append(ss5);
                                                SpannableString ss6 = new SpannableString("\nfor " + String.format("%02d", Integer.valueOf(selected_guest_count)) + " guests");
                                                ss6.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.white)), 0, ss6.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                                                s.append(ss6);
                                                review_info.setText(s, TextView.BufferType.SPANNABLE);

                                                // Book another goes through onBackPressed, which
                                                // finishes this screen while the confirmation is
                                                // present.
                                                book_another_btn.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        onBackPressed();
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
                                            Toast.makeText(RestaurantDetailsActivity.this, String.valueOf(error.getErrorBody()), Toast.LENGTH_SHORT).show();
                                        } else {
                                            Log.e(TAG, String.valueOf(error.getErrorCode() + " : " + error.getErrorDetail()));
                                            Toast.makeText(RestaurantDetailsActivity.this, String.valueOf(error.getErrorDetail()), Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                });
                    } else {
                        Toast.makeText(RestaurantDetailsActivity.this, "Please check the Terms and Agreements first", Toast.LENGTH_SHORT).show();
                    }
                }
            });

        } else {
            Toast.makeText(this, "Select a time slot first", Toast.LENGTH_SHORT).show();
        }
    }

    public void logContactEvent()
    {
        // Logs a custom "Contact" event through a logger created for each call. It runs after each
        // successful booking.
        AppEventsLogger logger = AppEventsLogger.newLogger(this);
        logger.logEvent("Contact");
    }

    public void logScheduleEvent()
    {
        // Logs a custom "Schedule" event, right after the Contact event on a successful booking.
        AppEventsLogger logger = AppEventsLogger.newLogger(this);
        logger.logEvent("Schedule");
    }

    /**
     * Fetches the bookable slots for a date string and preselects the first one, if any. format is
     * sent as given, yyyy-MM-dd for the first call and after the date picker. This needs
     * restaurantInfoSuccessResponse, so it is only called after the info reply has been stored.
     */
    private void getRestTimings(String format) {

        // Uses the restaurant id from the info reply, not the res_id from the intent.
        GetRestTimingRequest getRestTimingRequest = new GetRestTimingRequest();
        getRestTimingRequest.setBookingDate(format);
        getRestTimingRequest.setLoginType(LOGIN_TYPE);
        getRestTimingRequest.setRestId(restaurantInfoSuccessResponse.getData().getRestInfo().getRestId());
        getRestTimingRequest.setSessionToken(session_token);


        // Shares the loading dialog with the info request. The info reply has already dismissed it
        // before calling here, and the reply branches below dismiss it again.
        message.setText("Looking up Time Slots");
        progress.show();

        gson = new Gson();
        String requestObject = gson.toJson(getRestTimingRequest);

        AndroidNetworking.post("https://api.booking-service.example/user/restaurant_booking_time")
                .addStringBody(requestObject)
                .setPriority(com.androidnetworking.common.Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {

                        try {
                            if (String.valueOf(response.get("status")).equals("Failure")) {
                                progress.dismiss();
                                FailureResponse failureResponse = gson.fromJson(response.toString(), FailureResponse.class);

                                // An expired session clears the stored user fields and opens
                                // login. This screen is not finished.
                                if (failureResponse.getErrMsg().getCode() == 1001) {
                                    Toast.makeText(getApplicationContext(), "Session Expired", Toast.LENGTH_SHORT).show();
                                    SharedPreferences.Editor editor = getSharedPreferences("LoginStorage", MODE_PRIVATE).edit();
                                    editor.putString("session_token", "");
                                    editor.putString("name", "");
                                    editor.putString("mobile", "");
                                    editor.putString("email", "");
                                    editor.apply();
                                    startActivity(new Intent(getApplicationContext(), LoginActivity.class));
                                } else {
                                    Toast.makeText(getApplicationContext(), failureResponse.getErrMsg().getMessage(), Toast.LENGTH_SHORT).show();
                                    Log.e(TAG, failureResponse.getErrMsg().getMessage());
                                }
                            } else {
                                Log.e(TAG, response.toString());
                                progress.dismiss();
                                GetRestTimingSuccessResponse getRestTimingSuccessResponse = gson.fromJson(response.toString(), GetRestTimingSuccessResponse.class);

                                // Replaces the previous slots instead of adding to them. The time
                                // picker builds a new adapter over this list each time it opens,
                                // so it always sees the latest slots.
                                timingList.clear();
                                timingList.addAll(getRestTimingSuccessResponse.getData());

                                // The first slot becomes the default selection. A day without a
                                // free slot leaves none selected.
                                if (!timingList.isEmpty()) {
                                    time_text.setText(timingList.get(0));
                                    selected_time = timingList.get(0);
                                }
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
                            Toast.makeText(RestaurantDetailsActivity.this, String.valueOf(error.getErrorBody()), Toast.LENGTH_SHORT).show();
                        } else {
                            Log.e(TAG, String.valueOf(error.getErrorCode() + " : " + error.getErrorDetail()));
                            Toast.makeText(RestaurantDetailsActivity.this, String.valueOf(error.getErrorDetail()), Toast.LENGTH_SHORT).show();
                        }
                    }
                });


    }

    /**
     * Shows timingList as a three-column grid of slots. A tap highlights the cell and copies its
     * text into the preview. Set stores the preview as selected_time and shows the reserve bar,
     * and an empty preview only shows a toast.
     */
    private void showAlertDialog() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        View view = this.getLayoutInflater().inflate(R.layout.time_picker, null);
        alertDialog.setView(view);

        GridView gridView = (GridView) view.findViewById(R.id.time_grid);
        final TextView selected_time_text = view.findViewById(R.id.selected_time_text);
        TextView set_time_btn = view.findViewById(R.id.set_time_btn);
        TextView cancel_time_btn = view.findViewById(R.id.cancel_time_btn);

        // Opens on the first slot, if one is loaded; with none, Set only asks for a slot.
        if (!timingList.isEmpty()) {
            selected_time_text.setText(timingList.get(0));
        }

        // The adapter is built over timingList itself, so it shows the slots of the latest lookup.
        final TimingAdapter timingAdapter = new TimingAdapter(this, timingList);
        gridView.setAdapter(timingAdapter);
        gridView.setNumColumns(3);
        // These mark the first cell on the grid itself. The adapter's own selected position is set
        // only when a cell is tapped.
        gridView.setItemChecked(0, true);
        gridView.setSelection(0);
        timingAdapter.notifyDataSetChanged();

        // show returns the dialog, kept so Set and Cancel can close it.
        final AlertDialog ad = alertDialog.show();

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The slot is read from the tapped cell's text rather than from timingList at that
                // position.
                TextView tv2 = view.findViewById(R.id.timing_text);
                timingAdapter.setSelectedPosition(position);
                timingAdapter.notifyDataSetChanged();
                selected_time_text.setText(String.valueOf(tv2.getText().toString()));
            }
        });


        set_time_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!selected_time_text.getText().toString().equals("")) {
                    time_text.setText(selected_time_text.getText().toString());
                    selected_time = selected_time_text.getText().toString();
                    ad.dismiss();
                    // Choosing a slot also shows the reserve bar, whatever the scroll position.
                    reserve_details.setVisibility(View.VISIBLE);
                } else {
                    Toast.makeText(RestaurantDetailsActivity.this, "Please select a time slot first", Toast.LENGTH_SHORT).show();
                }
            }
        });

        cancel_time_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ad.dismiss();
            }
        });
    }


    /**
     * Guest count picker, the same pattern as the slot picker: 20 counts in four columns make five
     * rows. The preview starts at 1 each time it opens, whatever count was chosen before.
     */
    private void showAlertDialog2() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        View view = this.getLayoutInflater().inflate(R.layout.guest_picker, null);
        alertDialog.setView(view);

        GridView gridView = view.findViewById(R.id.guest_grid);
        final TextView selected_guest_text = view.findViewById(R.id.selected_guest_text);
        TextView set_guest_btn = view.findViewById(R.id.set_guest_btn);
        TextView cancel_guest_btn = view.findViewById(R.id.cancel_guest_btn);

        selected_guest_text.setText(String.valueOf(1));

        guest_count_list.clear();

        // Values 1 to 20 as strings, so position 0 holds "1" and position 19 holds "20".
        for(int i = 1;i<=20;i++){
            guest_count_list.add(String.valueOf(i));
        }

        final GuestAdapter guestAdapter = new GuestAdapter(this, guest_count_list);
        gridView.setAdapter(guestAdapter);
        gridView.setNumColumns(4);
        gridView.setItemChecked(0, true);
        gridView.setSelection(0);
        guestAdapter.notifyDataSetChanged();

        final AlertDialog ad = alertDialog.show();

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Guest cells use the same timing_text id as slot cells.
                TextView tv2 = view.findViewById(R.id.timing_text);
                guestAdapter.setSelectedPosition(position);
                guestAdapter.notifyDataSetChanged();
                selected_guest_text.setText(String.valueOf(tv2.getText().toString()));
            }
        });


        set_guest_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!selected_guest_text.getText().toString().equals("")) {
                    guest_text.setText(selected_guest_text.getText().toString());
                    // Stored as the cell's text, for example "8", which the review later shows as
                    // 08.
                    selected_guest_count = selected_guest_text.getText().toString();
                    ad.dismiss();
                    reserve_details.setVisibility(View.VISIBLE);
                } else {
                    Toast.makeText(RestaurantDetailsActivity.this, "Please select a guest count first", Toast.LENGTH_SHORT).show();
                }
            }
        });

        cancel_guest_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ad.dismiss();
            }
        });
    }



    //Internet check
    public void check_Internet() {
        // Offline shows a warning that cannot be dismissed by tapping outside. Check again
        // dismisses it and runs the check again, so the warning comes back until a network is up.
        // When online this returns at once.
        if (!isOnline()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("No Internet Connection. Turn your mobile data or WiFi on and check again.")
                    .setCancelable(false)
                    .setPositiveButton("Check again", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                           check_Internet();
                        }
                    });

            AlertDialog alert11 = builder.create();
            alert11.setTitle("Warning");
            alert11.show();
        }
    }

    /**
     * Online means there is an active network that is both connected and available. A null
     * network, for example in airplane mode, counts as offline.
     */
    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnected() && netInfo.isAvailable();
    }


    /**
     * Flips the favourite state optimistically: the icon and toggle_fav change before the request
     * is sent, and a failure or an error sets both back. The session token is read again from
     * storage for each call. toggle_fav 1 means favourited, matching the isFavorite flag read in
     * onCreate.
     */
    private void toggleFavorite(final ImageView v, final String res_id) {

        // The current state picks the request: 0 sends isFav "1" to add the favourite, 1 sends "0"
        // to remove it.
        if (toggle_fav == 0) {

            v.setImageResource(R.drawable.ic_heart_fill);
            toggle_fav = 1;

            // Read again so a token stored after onCreate is used.
            session_token = getSharedPreferences("LoginStorage", MODE_PRIVATE).getString("session_token", "");
            FavoriteRestaurantRequest favoriteRestaurantRequest = new FavoriteRestaurantRequest();
            favoriteRestaurantRequest.setIsFav("1");
            favoriteRestaurantRequest.setLoginType(LOGIN_TYPE);
            favoriteRestaurantRequest.setRestId(res_id);
            favoriteRestaurantRequest.setSessionToken(session_token);


            gson = new Gson();
            String requestObject = gson.toJson(favoriteRestaurantRequest);

            AndroidNetworking.post("https://api.booking-service.example/user/add_fav_restaurant")
                    .addStringBody(requestObject)
                    .setPriority(com.androidnetworking.common.Priority.HIGH)
                    .build()
                    .getAsJSONObject(new JSONObjectRequestListener() {
                        @Override
                        public void onResponse(JSONObject response) {
                            Log.e(TAG, response.toString());
                            try {
                                // A failure puts the icon back to the outline heart and
                                // toggle_fav back to 0, undoing the change made above.
                                if (String.valueOf(response.get("status")).equals("Failure")) {
                                    v.setImageResource(R.drawable.ic_heart);
                                    toggle_fav = 0;
                                    FailureResponse failureResponse = gson.fromJson(response.toString(), FailureResponse.class);

                                    // An expired session clears the stored user fields, opens
                                    // login and finishes this screen.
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
                                } else {
                                    // Nothing is done with a success reply, because the icon and
                                    // toggle_fav already show the new state.
                                    FavoriteRestaurantSuccessResponse response1 = gson.fromJson(response.toString(), FavoriteRestaurantSuccessResponse.class);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(ANError error) {
                            // A network error also puts back the outline heart and toggle_fav 0.
                            v.setImageResource(R.drawable.ic_heart);
                            toggle_fav = 0;
                            if (error.getErrorCode() != 0) {
                                Log.e(TAG, String.valueOf(error.getErrorCode() + " : " + error.getErrorBody()));
                                Toast.makeText(getApplicationContext(), String.valueOf(error.getErrorBody()), Toast.LENGTH_SHORT).show();
                            } else {
                                Log.e(TAG, String.valueOf(error.getErrorCode() + " : " + error.getErrorDetail()));
                                Toast.makeText(getApplicationContext(), String.valueOf(error.getErrorDetail()), Toast.LENGTH_SHORT).show();
                            }
                        }
                    });

        } else {
            // Removing works like adding in reverse: the outline heart and 0 are set first, and a
            // failure or error puts back the filled heart and 1.
            v.setImageResource(R.drawable.ic_heart);
            toggle_fav = 0;

            session_token = getSharedPreferences("LoginStorage", MODE_PRIVATE).getString("session_token", "");
            FavoriteRestaurantRequest favoriteRestaurantRequest = new FavoriteRestaurantRequest();
            favoriteRestaurantRequest.setIsFav("0");
            favoriteRestaurantRequest.setLoginType(LOGIN_TYPE);
            favoriteRestaurantRequest.setRestId(res_id);
            favoriteRestaurantRequest.setSessionToken(session_token);

            gson = new Gson();
            String requestObject = gson.toJson(favoriteRestaurantRequest);

            AndroidNetworking.post("https://api.booking-service.example/user/add_fav_restaurant")
                    .addStringBody(requestObject)
                    .setPriority(com.androidnetworking.common.Priority.HIGH)
                    .build()
                    .getAsJSONObject(new JSONObjectRequestListener() {
                        @Override
                        public void onResponse(JSONObject response) {
                            Log.e(TAG, response.toString());
                            try {
                                if (String.valueOf(response.get("status")).equals("Failure")) {
                                    // A failure puts the filled heart and toggle_fav back,
                                    // undoing the change made above.
                                    v.setImageResource(R.drawable.ic_heart_fill);
                                    toggle_fav = 1;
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

                                } else {
                                    FavoriteRestaurantSuccessResponse response1 = gson.fromJson(response.toString(), FavoriteRestaurantSuccessResponse.class);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(ANError error) {
                            // A network error also puts back the filled heart and toggle_fav 1.
                            v.setImageResource(R.drawable.ic_heart_fill);
                            toggle_fav = 1;
                            if (error.getErrorCode() != 0) {
                                Log.e(TAG, String.valueOf(error.getErrorCode() + " : " + error.getErrorBody()));
                                Toast.makeText(getApplicationContext(), String.valueOf(error.getErrorBody()), Toast.LENGTH_SHORT).show();
                            } else {
                                Log.e(TAG, String.valueOf(error.getErrorCode() + " : " + error.getErrorDetail()));
                                Toast.makeText(getApplicationContext(), String.valueOf(error.getErrorDetail()), Toast.LENGTH_SHORT).show();
                            }
                        }
                    });

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the player view's resources when the screen is destroyed.
        youTubePlayerView.release();
    }

    /**
     * Opens the gallery viewer over the whole content. i is the 1-based thumbnail position, 1 to
     * 4, and it sets selected_pic to i minus 1. Other values load nothing and leave selected_pic
     * as it was. The arrows move within restGallaryImg and show a toast at either end.
     */
    public void pic_preview(int i){

        restaurant_details_rel.setVisibility(View.GONE);

        // A new viewer is inflated for each call and added with addContentView above all other
        // content.
        final View view = LayoutInflater.from(RestaurantDetailsActivity.this).inflate(R.layout.full_screen_slider, null);
        final TextView exit = view.findViewById(R.id.exit_text);
        final PhotoView iv = view.findViewById(R.id.full_img);

        ImageView prev_pic = view.findViewById(R.id.prev_pic);
        ImageView next_pic = view.findViewById(R.id.next_pic);

        exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes the first view with id fullscreen_layout, then shows the main layout
                // again.
                View rel_layout = findViewById(R.id.fullscreen_layout);
                ((ViewGroup) rel_layout.getParent()).removeView(rel_layout);
                restaurant_details_rel.setVisibility(View.VISIBLE);
            }
        });

        prev_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Moves back only while an earlier index exists. At index 0 a toast is shown
                // instead.
                if (selected_pic - 1 >= 0) {
                    Glide.with(RestaurantDetailsActivity.this)
                            .load(restGallaryImg.get(selected_pic - 1))
                            .placeholder(R.drawable.list_preview)
                            .into(iv);
                    selected_pic = selected_pic - 1;
                } else {
                    Toast.makeText(RestaurantDetailsActivity.this, "That's all", Toast.LENGTH_SHORT).show();
                }

            }
        });

        next_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // With seven images and a start at i equal to 4, next shows indexes 4, 5 and 6,
                // and the next tap shows the toast.
                if (selected_pic + 1 < restGallaryImg.size()) {
                    Glide.with(RestaurantDetailsActivity.this)
                            .load(restGallaryImg.get(selected_pic + 1))
                            .placeholder(R.drawable.list_preview)
                            .into(iv);

                    selected_pic = selected_pic + 1;
                } else {
                    Toast.makeText(RestaurantDetailsActivity.this, "That's all", Toast.LENGTH_SHORT).show();
                }

            }
        });

        // The opening image loads without a placeholder, unlike the images reached with the
        // arrows.
        if (i == 1) {
            Glide.with(this).load(restGallaryImg.get(0)).into(iv);
            selected_pic = 0;
        } else if (i == 2) {
            Glide.with(this).load(restGallaryImg.get(1)).into(iv);
            selected_pic = 1;
        } else if (i == 3) {
            Glide.with(this).load(restGallaryImg.get(2)).into(iv);
            selected_pic = 2;
        } else if (i == 4) {
            Glide.with(this).load(restGallaryImg.get(3)).into(iv);
            selected_pic = 3;
        }

        RelativeLayout.LayoutParams layout_params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT
        );
        addContentView(view, layout_params);
    }

    /**
     * Menu viewer, working like pic_preview over restMenuImg with selected_pic2. It accepts
     * positions 1 to 3. Its layout uses ids ending in 2, so onBackPressed and the exit button can
     * tell it apart from the gallery viewer.
     */
    public void pic_preview2(int i){

        restaurant_details_rel.setVisibility(View.GONE);

        final View view = LayoutInflater.from(RestaurantDetailsActivity.this).inflate(R.layout.full_screen_slider2, null);
        final TextView exit = view.findViewById(R.id.exit_text2);
        final PhotoView iv = view.findViewById(R.id.full_img2);

        ImageView prev_pic = view.findViewById(R.id.prev_pic2);
        ImageView next_pic = view.findViewById(R.id.next_pic2);

        exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes the menu viewer by its own root id and shows the main layout again.
                View rel_layout = findViewById(R.id.fullscreen_layout2);
                ((ViewGroup) rel_layout.getParent()).removeView(rel_layout);
                restaurant_details_rel.setVisibility(View.VISIBLE);
            }
        });

        prev_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Stops at the first menu image with a toast.
                if (selected_pic2 - 1 >= 0) {
                    Glide.with(RestaurantDetailsActivity.this)
                            .load(restMenuImg.get(selected_pic2 - 1))
                            .placeholder(R.drawable.list_preview)
                            .into(iv);
                    selected_pic2 = selected_pic2 - 1;
                }else{
                    Toast.makeText(RestaurantDetailsActivity.this,"That's all", Toast.LENGTH_SHORT).show();
                }

            }
        });

        next_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Bounded by restMenuImg's size. Five images opened from the counter at index 2
                // allow two more steps.
                if(selected_pic2 +1 < restMenuImg.size()) {
                    Glide.with(RestaurantDetailsActivity.this)
                            .load(restMenuImg.get(selected_pic2 + 1))
                            .placeholder(R.drawable.list_preview)
                            .into(iv);
                    selected_pic2 = selected_pic2 + 1;
                }else{
                    Toast.makeText(RestaurantDetailsActivity.this,"That's all", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Sets the opening image and index. Any value other than 1 to 3 leaves the previous index.
        if (i == 1) {
            Glide.with(this).load(restMenuImg.get(0)).into(iv);
            selected_pic2 = 0;
        } else if (i == 2) {
            Glide.with(this).load(restMenuImg.get(1)).into(iv);
            selected_pic2 = 1;
        } else if (i == 3) {
            Glide.with(this).load(restMenuImg.get(2)).into(iv);
            selected_pic2 = 2;
        }

        RelativeLayout.LayoutParams layout_params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT
        );
        addContentView(view,layout_params);
    }

    /**
     * Closes one layer per press, in this order: video, menu viewer, privacy page, terms page,
     * gallery viewer, confirmation (which finishes the screen), review. With nothing open, normal
     * back runs. For example, with the review and the terms page open, the first press removes the
     * terms page and the second removes the review.
     */
    @Override
    public void onBackPressed() {

        // Made visible first because the viewers and policy pages hide the main layout while they
        // are open.
        restaurant_details_rel.setVisibility(View.VISIBLE);

        View rel_layout = findViewById(R.id.fullscreen_layout);
        View rel_layout2 = findViewById(R.id.fullscreen_layout2);
        View booking_confirmation = findViewById(R.id.booking_confirmation_rel);
        View booking_review = findViewById(R.id.booking_review_rel);
        View terms_and_conditions = findViewById(R.id.about_terms_and_conditions_rel);
        View privacy_policy = findViewById(R.id.about_privacy_policy_rel);

        // The player view becomes visible only in onReady, which also sets mYouTubePlayer, so
        // pause has a player to act on.
        if(youTubePlayerView.getVisibility() == View.VISIBLE){
            mYouTubePlayer.pause();
            youTubePlayerView.setVisibility(View.INVISIBLE);
            details_play_btn.setVisibility(View.VISIBLE);
            res_details_btns_rel.setVisibility(View.VISIBLE);
            details_img.setVisibility(View.VISIBLE);
        }
        else if(rel_layout2 != null){
            ((ViewGroup) rel_layout2.getParent()).removeView(rel_layout2);
        }
        else if(privacy_policy != null){
            ((ViewGroup) privacy_policy.getParent()).removeView(privacy_policy);
        }
        else if(terms_and_conditions != null){
            ((ViewGroup) terms_and_conditions.getParent()).removeView(terms_and_conditions);
        }
        else if(rel_layout != null){
            ((ViewGroup) rel_layout.getParent()).removeView(rel_layout);
        }
        else if(booking_confirmation != null){
            // Once a booking is confirmed, back leaves the screen instead of returning to the
            // review.
            finishAfterTransition();
        }
        else if(booking_review != null){
            ((ViewGroup) booking_review.getParent()).removeView(booking_review);
        }
        else{
            super.onBackPressed();
        }
    }
}
