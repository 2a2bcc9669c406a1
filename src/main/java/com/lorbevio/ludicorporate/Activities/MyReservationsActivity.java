/*
 * Shows the signed-in user's upcoming and past reservations in two tabbed lists. onCreate reads
 * landing details from the launching Intent, binds each RecyclerView to an adapter over a list
 * this activity owns, then calls load_reservations_page, which posts the stored session token and
 * login type and fills the lists from the reply. The tabs and their listener are only created on a
 * successful reply, and each tab selection rebuilds its list from that one reply without a new
 * request. Back presses first close any overlay panel found by id, and only when none is present
 * return to ProfileActivity with the landing details.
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
import android.widget.RelativeLayout;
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
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lorbevio.ludicorporate.Adapters.HistoryReservationsAdapter;
import com.lorbevio.ludicorporate.Adapters.UpcomingReservationsAdapter;
import com.lorbevio.ludicorporate.JavaObjects.FailureResponseDir.FailureResponse;
import com.lorbevio.ludicorporate.JavaObjects.GetBookingsRequestDir.GetBookingsRequest;
import com.lorbevio.ludicorporate.JavaObjects.GetBookingsSuccessResponseDir.BookingInfo;
import com.lorbevio.ludicorporate.JavaObjects.GetBookingsSuccessResponseDir.BookingInfo_;
import com.lorbevio.ludicorporate.JavaObjects.GetBookingsSuccessResponseDir.GetBookingsSuccessResponse;
import com.lorbevio.ludicorporate.JavaObjects.LandingSuccessResponseDir.LandingSuccessResponse;
import com.lorbevio.ludicorporate.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyReservationsActivity extends AppCompatActivity {

    String TAG = "MyReservations" ;
    TabLayout reserve_tabs ;
    RecyclerView upcoming_recycler_view , history_recycler_view ;
    UpcomingReservationsAdapter upcomingReservationsAdapter ;
    HistoryReservationsAdapter historyReservationsAdapter ;
    ImageView my_reservations_close_btn ;
    ProgressDialog progress;
    TextView message , empty_reservation_list_txt , empty_reservation_list_txt1;
    Gson gson ;
    /**
     * session_token stays empty until load_reservations_page reads it from preferences. LOGIN_TYPE
     * is sent in the request body and also handed to both adapters, so both places use the same
     * value.
     */
    String session_token = "" , LOGIN_TYPE = "5" ;
    /**
     * Both lists are handed to the adapters in onCreate and are later cleared and refilled in
     * place, not reassigned, each time followed by notifyDataSetChanged on the matching adapter.
     */
    List<BookingInfo> UpcomingList = new ArrayList<>();
    List<BookingInfo_> HistoryList = new ArrayList<>();
    /**
     * Stays null when the Intent has no "landing_details" extra, and is still passed to both
     * adapters and back to ProfileActivity in that case.
     */
    LandingSuccessResponse landingSuccessResponse ;
    RelativeLayout reservation_rel ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_reservations);
        // The offline dialog does not block, so onCreate continues and the bookings request below
        // is still sent; when offline, its failure is reported through onError.
        check_Internet();

        try {
            // This local Gson shadows the field of the same name. The field is only assigned in
            // load_reservations_page, where the response callbacks use it.
            Gson gson = new Gson();
            String response = getIntent().getStringExtra("landing_details");
            // A missing extra makes getStringExtra return null, and Gson returns null for null
            // input without throwing. Malformed JSON throws JsonSyntaxException, which is caught
            // and only logged.
            landingSuccessResponse = gson.fromJson(response, LandingSuccessResponse.class);
        } catch (IllegalStateException | JsonSyntaxException | NullPointerException exception) {
            Log.e(TAG, String.valueOf(exception));
        }

        reserve_tabs = (TabLayout) findViewById(R.id.reserve_tabs) ;
        upcoming_recycler_view = (RecyclerView) findViewById(R.id.upcoming_recycler_view) ;
        history_recycler_view = (RecyclerView) findViewById(R.id.history_recycler_view) ;
        empty_reservation_list_txt = (TextView) findViewById(R.id.empty_reservation_list_txt) ;
        empty_reservation_list_txt1 = (TextView) findViewById(R.id.empty_reservation_list_txt1) ;
        reservation_rel = (RelativeLayout) findViewById(R.id.reservation_rel) ;


        // The adapters are built with the still-empty lists, before any data arrives, so that the
        // response handler only has to refill the lists and notify.
        upcomingReservationsAdapter = new UpcomingReservationsAdapter(MyReservationsActivity.this,
                UpcomingList, reservation_rel, landingSuccessResponse, LOGIN_TYPE);
        // Each RecyclerView gets its own LinearLayoutManager because one layout manager cannot be
        // attached to two RecyclerViews at the same time.
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext(),
                LinearLayoutManager.VERTICAL, false);
        upcoming_recycler_view.setLayoutManager(mLayoutManager);
        upcoming_recycler_view.setItemAnimator(new DefaultItemAnimator());
        upcoming_recycler_view.setAdapter(upcomingReservationsAdapter);

        historyReservationsAdapter = new HistoryReservationsAdapter(MyReservationsActivity.this,
                HistoryList, reservation_rel, landingSuccessResponse, LOGIN_TYPE);
        RecyclerView.LayoutManager mLayoutManager1 = new LinearLayoutManager(getApplicationContext(),
                LinearLayoutManager.VERTICAL, false);
        history_recycler_view.setLayoutManager(mLayoutManager1);
        history_recycler_view.setItemAnimator(new DefaultItemAnimator());
        history_recycler_view.setAdapter(historyReservationsAdapter);

        // Called only after both adapters are attached, because the response handler notifies
        // them.
        load_reservations_page();

        my_reservations_close_btn = (ImageView) findViewById(R.id.my_reservations_close_btn) ;
        my_reservations_close_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * The dialog cannot be cancelled, and "Check again" dismisses it and runs this check again.
     * While still offline a fresh dialog appears, so the user can only leave it once a connection
     * is present.
     */
    public void check_Internet() {
        if (!isOnline()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(MyReservationsActivity.this);
            builder.setMessage("No Internet Connection. Turn your mobile data or WiFi on and check again.")
                    .setCancelable(false)
                    .setPositiveButton("Check again", new DialogInterface.OnClickListener() {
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

    /**
     * Online means there is an active network that reports both connected and available. No active
     * network at all gives false.
     */
    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netinfo = cm.getActiveNetworkInfo();
        if (netinfo != null && netinfo.isConnected()) {
            return netinfo.isAvailable();
        }
        return false;
    }

    public void load_reservations_page() {
        // The token is read fresh on each load. If none is stored, an empty string is sent and the
        // server decides the outcome.
        SharedPreferences sharedPreferences = getSharedPreferences("LoginStorage", MODE_PRIVATE);
        session_token= sharedPreferences.getString("session_token","");
        // An indeterminate, non-cancelable progress dialog whose content is swapped for the custom
        // loading layout. The message TextView has to be looked up inside that layout after
        // setContentView.
        progress = ProgressDialog.show(MyReservationsActivity.this, null, null, true);
        progress.setContentView(R.layout.loading);
        progress.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        message = progress.findViewById(R.id.progressdialog);
        message.setText("Fetching Reservations");

        GetBookingsRequest getBookingsRequest = new GetBookingsRequest();
        getBookingsRequest.setLoginType(LOGIN_TYPE);
        getBookingsRequest.setSessionToken(session_token);
        gson = new Gson();
        // The request object is serialised to a JSON string and sent as the raw POST body.
        String jsonObject_upcoming = gson.toJson(getBookingsRequest);


        AndroidNetworking.post("https://api.reservations.example/user/get_rest_booking")
                .addStringBody(jsonObject_upcoming)
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject Json_response) {
                        Log.e(TAG, Json_response.toString());
                        try {
                            // Only the exact string "Failure" counts as an error, so any other
                            // status is handled as success. A reply with no "status" key makes get
                            // throw JSONException, which is handled by the catch below.
                            if (String.valueOf(Json_response.get("status")).equals("Failure")) {
                                progress.dismiss();
                                FailureResponse failureResponse = gson.fromJson(Json_response.toString(), FailureResponse.class);
                                // Error code 1001 is treated as an expired session. The stored
                                // token, name, mobile and email are overwritten with empty
                                // strings, and LoginActivity opens. finish removes this screen so
                                // that back does not return to it.
                                if (failureResponse.getErrMsg().getCode() == 1001) {
                                    Toast.makeText(getApplicationContext(), "Session Expired", Toast.LENGTH_SHORT).show();
                                    SharedPreferences login = getSharedPreferences("LoginStorage", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor editor = login.edit();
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
                                progress.dismiss();
                                // The whole reply is parsed into one object. The tab listener
                                // below captures it and reuses it on every later tab switch.
                                GetBookingsSuccessResponse getBookingsSuccessResponse = gson.fromJson(Json_response.toString(), GetBookingsSuccessResponse.class);
                                upcoming_recycler_view.setVisibility(View.VISIBLE);
                                UpcomingList.clear();
                                // A count of zero hides the upcoming list and shows the
                                // empty-state text. INVISIBLE keeps the list's layout space, so
                                // the text sits in place of it.
                                if (getBookingsSuccessResponse.getData().getUpcoming().getBookingTotalCount()==0) {
                                    upcoming_recycler_view.setVisibility(View.INVISIBLE);
                                    empty_reservation_list_txt.setVisibility(View.VISIBLE);
                                }
                                else {
                                    // The loop is bounded by the reported total count, not by the
                                    // size of the booking list, so the list must hold at least
                                    // that many entries. For example, a count of 3 copies entries
                                    // 0, 1 and 2.
                                    for (int i = 0; i < getBookingsSuccessResponse.getData().getUpcoming().getBookingTotalCount(); i++) {
                                        UpcomingList.add(getBookingsSuccessResponse.getData().getUpcoming().getBookingInfo().get(i));
                                    }
                                }
                                upcomingReservationsAdapter.notifyDataSetChanged();

                                // Tabs are added only on this success path. The listener is
                                // attached after "Upcoming" is added as selected, so that first
                                // selection does not trigger it, which is why the upcoming list is
                                // filled separately above.
                                reserve_tabs.addTab(reserve_tabs.newTab().setText("Upcoming"), true);
                                reserve_tabs.addTab(reserve_tabs.newTab().setText("History"), false);
                                // Unselected tab text uses light_white and the selected tab uses
                                // Gold.
                                reserve_tabs.setTabTextColors(getResources().getColor(R.color.light_white), getResources().getColor(R.color.Gold));

                                reserve_tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                                    @Override
                                    public void onTabSelected(TabLayout.Tab tab) {
                                        // Position 0 is Upcoming and position 1 is History,
                                        // matching the order the tabs were added. Each branch
                                        // hides the other list and the other list's empty text
                                        // before rebuilding its own list from the saved reply.
                                        switch (tab.getPosition()) {
                                            case 0:
                                                upcoming_recycler_view.setVisibility(View.VISIBLE);
                                                history_recycler_view.setVisibility(View.INVISIBLE);
                                                empty_reservation_list_txt1.setVisibility(View.INVISIBLE);
                                                UpcomingList.clear();
                                                if (getBookingsSuccessResponse.getData().getUpcoming().getBookingTotalCount()==0) {
                                                    upcoming_recycler_view.setVisibility(View.INVISIBLE);
                                                    empty_reservation_list_txt.setVisibility(View.VISIBLE);
                                                }
                                                else {
                                                    for (int i = 0; i < getBookingsSuccessResponse.getData().getUpcoming().getBookingTotalCount(); i++) {
                                                        UpcomingList.add(getBookingsSuccessResponse.getData().getUpcoming().getBookingInfo().get(i));
                                                    }
                                                }
                                                upcomingReservationsAdapter.notifyDataSetChanged();
                                                break;
                                            case 1:
                                                // The history list is first filled here, on the
                                                // first switch to the History tab. Before that
                                                // HistoryList stays empty.
                                                history_recycler_view.setVisibility(View.VISIBLE);
                                                upcoming_recycler_view.setVisibility(View.INVISIBLE);
                                                empty_reservation_list_txt.setVisibility(View.INVISIBLE);
                                                HistoryList.clear();
                                                // Uses the second empty-state text,
                                                // empty_reservation_list_txt1, so the two tabs never
                                                // share one message view.
                                                if (getBookingsSuccessResponse.getData().getHistory().getBookingTotalCount()==0) {
                                                    history_recycler_view.setVisibility(View.INVISIBLE);
                                                    empty_reservation_list_txt1.setVisibility(View.VISIBLE);
                                                }
                                                else {
                                                    // As with upcoming, the total count bounds the loop,
                                                    // so the history booking list must have at least
                                                    // that many entries.
                                                    for (int i = 0; i < getBookingsSuccessResponse.getData().getHistory().getBookingTotalCount(); i++) {
                                                        HistoryList.add(getBookingsSuccessResponse.getData().getHistory().getBookingInfo().get(i));
                                                    }
                                                }
                                                historyReservationsAdapter.notifyDataSetChanged();
                                                break;
                                        }
                                    }

                                    // Reselecting the active tab does nothing, so it neither
                                    // refreshes the list nor sends a request.
                                    @Override
                                    public void onTabUnselected(TabLayout.Tab tab) {

                                    }

                                    @Override
                                    public void onTabReselected(TabLayout.Tab tab) {

                                    }
                                });
                            }
                        } catch (JSONException jsonException) {
                            // This is reached when the response has no "status" key. The error is
                            // only printed, and the loading dialog is closed.
                            progress.dismiss();
                            jsonException.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        // Dismissed before anything else, so the loading dialog closes on every
                        // network failure.
                        progress.dismiss();
                        // A non-zero error code is shown using the error body the library returns.
                        // When the code is zero, the error detail string is shown instead.
                        if (error.getErrorCode() != 0) {
                            Log.e(TAG, error.getErrorCode() + " : " + error.getErrorBody());
                            Toast.makeText(MyReservationsActivity.this, String.valueOf(error.getErrorBody()), Toast.LENGTH_SHORT).show();
                        } else {
                            Log.e(TAG, error.getErrorCode() + " : " + error.getErrorDetail());
                            Toast.makeText(MyReservationsActivity.this, String.valueOf(error.getErrorDetail()), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    @Override
    public void onBackPressed() {
        // Each lookup returns null unless a panel with that id is currently in the view hierarchy.
        View booking_modify_rel = findViewById(R.id.booking_modify_rel);
        View booking_cancel_rel = findViewById(R.id.booking_cancel_rel);
        View booking_confirm_rel = findViewById(R.id.booking_confirm_rel);
        View feedback_rel = findViewById(R.id.feedback_rel);

        // At most one panel is removed per press, checked in the order modify, cancel, confirm,
        // feedback. For example, with both the cancel and feedback panels present, the first press
        // removes cancel, the second removes feedback, and the third leaves the screen.
        if(booking_modify_rel != null)
            ((ViewGroup)booking_modify_rel.getParent()).removeView(booking_modify_rel);
        else if (booking_cancel_rel != null)
            ((ViewGroup)booking_cancel_rel.getParent()).removeView(booking_cancel_rel);
        else if (booking_confirm_rel != null)
            ((ViewGroup)booking_confirm_rel.getParent()).removeView(booking_confirm_rel);
        else if (feedback_rel != null)
            ((ViewGroup)feedback_rel.getParent()).removeView(feedback_rel);
        else{
            // The landing details are serialised back to JSON and passed to ProfileActivity.
            // finish is called instead of the superclass back handling, so leaving this screen
            // always goes through ProfileActivity.
            Gson gson = new Gson() ;
            String landing_details = gson.toJson(landingSuccessResponse) ;
            startActivity(new Intent(getApplicationContext(), ProfileActivity.class).putExtra("landing_details", landing_details));
            finish();
        }
    }
}
