/*
 * Shows a list of bookings as reservation rows, each with accept, cancel, modify and invite
 * actions. Accept, cancel and modify each inflate a full-size overlay, add it on top of the
 * ReservationLayout passed in, and post a Gson-built JSON body that carries the session token read
 * from LoginStorage. A success reopens MyReservationsActivity and finishes the current screen.
 * Overlay views and the user's picks (reason, date, time and guest count) live in adapter fields
 * that are reassigned each time an overlay opens, so the guest and time dialogs write into the
 * modify overlay opened last. Opening modify, or picking a new date, fetches time slots into
 * timingList through getRestTimings, and the time dialog then shows that list.
 */
package com.lorbevio.ludicorporate.Adapters;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.lorbevio.ludicorporate.Activities.LoginActivity;
import com.lorbevio.ludicorporate.Activities.MyReservationsActivity;
import com.lorbevio.ludicorporate.Activities.TeamInviteActivity;
import com.lorbevio.ludicorporate.JavaObjects.CancelBookingRequestDir.CancelBookingRequest;
import com.lorbevio.ludicorporate.JavaObjects.ConfirmBookingRequestDir.ConfirmBookingRequest;
import com.lorbevio.ludicorporate.JavaObjects.FailureResponseDir.FailureResponse;
import com.lorbevio.ludicorporate.JavaObjects.GetBookingsSuccessResponseDir.BookingInfo;
import com.lorbevio.ludicorporate.JavaObjects.GetRestTimingRequestDir.GetRestTimingRequest;
import com.lorbevio.ludicorporate.JavaObjects.GetRestTimingSuccessResponseDir.GetRestTimingSuccessResponse;
import com.lorbevio.ludicorporate.JavaObjects.LandingSuccessResponseDir.LandingSuccessResponse;
import com.lorbevio.ludicorporate.JavaObjects.ModifyBookingRequestDir.ModifyBookingRequest;
import com.lorbevio.ludicorporate.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * mContext must be an Activity, because every success and session-expiry path casts it to Activity
 * in order to finish it.
 */
public class UpcomingReservationsAdapter extends RecyclerView.Adapter<UpcomingReservationsAdapter.MyViewHolder> {

    /**
     * Read by position in onBindViewHolder and sized in getItemCount. The constructor stores the
     * caller's list reference as given.
     */
    private List<BookingInfo> BookingList;
    /**
     * Views of the cancel and modify overlays. Each overlay open overwrites them with the views of
     * the layout just inflated.
     */
    private ImageView booking_cancel_back_btn1;
    private ImageView booking_modify_back_btn1;
    private Button booking_cancel_btn1;
    private Button booking_modify_btn1;
    /**
     * Indexed by the zero-based month that DatePickerDialog reports, so month 0 gives "Jan". A
     * picked date is built as dd-MMM-yyyy from it.
     */
    private static final String[] MONTHS = {"Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"};
    /**
     * selected_time gates the modify request. Opening modify seeds it with the booking time, a new
     * date clears it to "", and the time dialog sets it.
     */
    private String selected_date="",selected_time="";
    /**
     * Reassigned when a cancel or modify overlay opens, so they point at that overlay's spinners.
     */
    private Spinner reason_spinner,reason_spinner2;
    private ArrayAdapter<String> guest_adapter;
    private TextView date_text,time_text,guest_text;
    private RelativeLayout date_spinners,guest_spinners,time_spinners;
    /**
     * Refilled with the strings "1" to "20" before use. It is cleared first so repeated opens
     * don't grow it.
     */
    private List<String> guest_count_list=new ArrayList<>();
    /**
     * Filled by getRestTimings from the slot response and handed by reference to the TimingAdapter
     * in showAlertDialog. The grid therefore shows whatever the list holds when the dialog opens.
     */
    private List<String> timingList=new ArrayList<>();
    private TextView comment_text,comment_text2;
    private String am_pm="";
    /**
     * Reason texts sent with cancel and modify requests. Each keeps the latest spinner pick, so a
     * value can carry over from an earlier overlay if a new spinner fires no selection.
     */
    private String selected_qs="",selected_qs2="";
    private String reason_qs[];
    private String reason_qs2[];
    /**
     * Kept as a string so it can be compared with getNoOfGuest. Opening modify resets it to the
     * booking's count, and the guest dialog replaces it.
     */
    private String selected_guest_count="1";
    /**
     * Container that receives each action overlay. The overlay is added with MATCH_PARENT in both
     * directions, so it covers the list.
     */
    private RelativeLayout ReservationLayout;
    private String TAG="RESTAURANT_ADAPTER";
    private Button booking_confirmation_btn;
    private ImageView booking_confirmation_back;
    /**
     * Re-read from LoginStorage just before each request, so a token saved after construction is
     * picked up.
     */
    private String session_token="";
    /**
     * Sent as the login type in every request. The constructor replaces this default with the
     * caller's value.
     */
    private String LOGIN_TYPE="5";
    Context mContext;
    /**
     * Supplies the cancel and modify reason lists. It is also serialized to JSON and passed to the
     * invite and reservations screens.
     */
    private LandingSuccessResponse landingSuccessResponse;
    private int previousSelectedPosition = -1;

    /**
     * Looks up each view of a reservation_upcoming row once, so rebinding a recycled row reuses
     * the references.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView calendar_text,clock_text,hotel_text1,address_text1,status_text1,guest_text1;
        Button edit_btn,cancel_btn,accept_btn,invite_btn;
        TextView comments_text1,reason_text1,reason_name1,comments_name1,read_more_text1;

        public MyViewHolder(View view) {
            super(view);
            calendar_text = view.findViewById(R.id.calendar_text);
            clock_text = view.findViewById(R.id.clock_text);
            hotel_text1 = view.findViewById(R.id.hotel_text1);
            address_text1 = view.findViewById(R.id.address_text1);
            status_text1 = view.findViewById(R.id.status_text1);
            guest_text1 = view.findViewById(R.id.guest_text1);
            edit_btn = view.findViewById(R.id.edit_btn);
            cancel_btn = view.findViewById(R.id.cancel_btn);
            accept_btn = view.findViewById(R.id.accept_btn);
            invite_btn = view.findViewById(R.id.invite_btn);
            comments_text1 = view.findViewById(R.id.comments_text1);
            reason_text1 = view.findViewById(R.id.reason_text1);
            reason_name1 = view.findViewById(R.id.reason_name1);
            comments_name1 = view.findViewById(R.id.comments_name1);
            read_more_text1 = view.findViewById(R.id.read_more_text1);
        }
    }

    /**
     * Stores the arguments as given. The overlays go into ReservationLayout, and
     * landingSuccessResponse must have data with both reason lists before cancel or modify is
     * tapped.
     */
    public UpcomingReservationsAdapter(Context mContext,List<BookingInfo> BookingList,RelativeLayout ReservationLayout,LandingSuccessResponse landingSuccessResponse,String LOGIN_TYPE) {
        this.BookingList = BookingList;
        this.mContext = mContext;
        this.ReservationLayout = ReservationLayout;
        this.landingSuccessResponse = landingSuccessResponse;
        this.LOGIN_TYPE  = LOGIN_TYPE;
    }

    @Override
    @NonNull
    public UpcomingReservationsAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false lets the row get layout params from the
        // RecyclerView while leaving attachment to it.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.reservation_upcoming, parent, false);

        return new UpcomingReservationsAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull UpcomingReservationsAdapter.MyViewHolder holder, int position) {
        // Each listener below captures this bookingInfo, so an action always works on the booking
        // the row showed when it was bound.
        BookingInfo bookingInfo = BookingList.get(position);
        String booking_date = bookingInfo.getBookingDate();
        // The date gets a line break inserted five characters before its end. For an 11-character
        // dd-MMM-yyyy value, the insert point is index 6, giving "dd-MMM" on the first line and "
        // -yyyy" on the second. Dates shorter than five characters make insert throw.
        StringBuilder sb=new StringBuilder(booking_date);
        sb.insert(booking_date.length()-5,"\n ");
        String result=sb.toString();
        // Only status "2" makes the accept button visible. Other statuses hide it, since the row
        // view may come from a status "2" booking.
        if (bookingInfo.getStatus().equals("2")){
            holder.accept_btn.setVisibility(View.VISIBLE);
        } else {
            holder.accept_btn.setVisibility(View.GONE);
        }
        holder.clock_text.setText(bookingInfo.getBookingTime());
        holder.calendar_text.setText(result);
        holder.hotel_text1.setText(bookingInfo.getRestName());
        holder.address_text1.setText(bookingInfo.getAddress());
        holder.status_text1.setText(bookingInfo.getStatusName());
        // The guest count string is parsed and printed with no decimals, so "4" becomes "4
        // Guests". A non-numeric count throws NumberFormatException here.
        holder.guest_text1.setText(roundTwoDecimals(Double.valueOf(bookingInfo.getNoOfGuest()))+" Guests");

        // Opens TeamInviteActivity for this booking. The landing data goes along as a JSON string,
        // since the intent carries it as text.
        holder.invite_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Gson gson = new Gson();
                String landing_details = gson.toJson(landingSuccessResponse);
                mContext.startActivity(new Intent(mContext, TeamInviteActivity.class).putExtra("booking_id",bookingInfo.getBookingId())
                        .putExtra("landing_details",landing_details));
            }
        });

        // The read-more link starts hidden and reading "Read more", with the comment unclamped,
        // whatever booking the row view showed before.
        holder.read_more_text1.setVisibility(View.GONE);
        holder.read_more_text1.setText("Read more");
        holder.comments_text1.setMaxLines(Integer.MAX_VALUE);
        // Statuses "2" and "3" show the stored reason and comments; other statuses hide them.
        if (bookingInfo.getStatus().equals("2") || bookingInfo.getStatus().equals("3")){
            holder.reason_name1.setVisibility(View.VISIBLE);
            holder.reason_text1.setVisibility(View.VISIBLE);
            holder.comments_name1.setVisibility(View.VISIBLE);
            holder.comments_text1.setVisibility(View.VISIBLE);
            holder.reason_text1.setText(bookingInfo.getBooking_reason());
            holder.comments_text1.setText(bookingInfo.getBooking_comments());
            // Runs after layout, because getLineCount reports 0 before the TextView has been
            // measured. The comment is clamped to two lines only when it needs more than two.
            holder.comments_text1.post(new Runnable() {
                @Override
                public void run() {
                    if(holder.comments_text1.getLineCount()>2){
                        holder.read_more_text1.setVisibility(View.VISIBLE);
                        holder.comments_text1.setMaxLines(2);
                    }

                    // The toggle listener is set whatever the line count. The link only stays
                    // reachable when it was made visible above.
                    holder.read_more_text1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // State is kept in the link's own text. "Read more" expands the
                            // comment to 100 lines, and any other text collapses it back to two.
                            if (holder.read_more_text1.getText().toString().equals("Read more")){
                                holder.read_more_text1.setText("Read less");
                                holder.comments_text1.setMaxLines(100);
                            }else{
                                holder.read_more_text1.setText("Read more");
                                holder.comments_text1.setMaxLines(2);
                            }
                        }
                    });
                }
            });
        } else {
            holder.reason_name1.setVisibility(View.GONE);
            holder.reason_text1.setVisibility(View.GONE);
            holder.comments_name1.setVisibility(View.GONE);
            holder.comments_text1.setVisibility(View.GONE);
        }

        // Builds a fresh confirmation overlay on every tap. The overlay shows the booking's date,
        // time and guests with the signed-in user's name, mobile and picture from LoginStorage.
        holder.accept_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final View res_layout;
                LayoutInflater layoutInflater=LayoutInflater.from(mContext);
                // Inflated with no parent, because the overlay gets its layout params later, when
                // it is added to ReservationLayout.
                res_layout= layoutInflater.inflate(R.layout.booking_confirm, null);

                booking_confirmation_back = res_layout.findViewById(R.id.booking_confirmation_back);
                booking_confirmation_btn = res_layout.findViewById(R.id.booking_confirmation_btn);
                TextView calendar_text = res_layout.findViewById(R.id.calendar_text);
                TextView clock_text = res_layout.findViewById(R.id.clock_text);
                TextView guest_text = res_layout.findViewById(R.id.guest_text);
                TextView booking_confirmation_name = res_layout.findViewById(R.id.booking_confirmation_name);
                TextView booking_confirmation_mobile = res_layout.findViewById(R.id.booking_confirmation_mobile);
                CircleImageView booking_confirmation_profile_img = res_layout.findViewById(R.id.booking_confirmation_profile_img);
                SharedPreferences prefs = mContext.getSharedPreferences("LoginStorage", Context.MODE_PRIVATE);
                booking_confirmation_name.setText(prefs.getString("name", ""));
                booking_confirmation_mobile.setText(prefs.getString("mobile", ""));
                // An empty stored image path falls back to the bundled profile drawable. Otherwise
                // Glide loads the stored path.
                if (prefs.getString("user_profile_img", "").equals("")) {
                    Glide.with(mContext).
                            load(R.drawable.ic_profile).
                            into(booking_confirmation_profile_img);
                } else {
                    Glide.with(mContext).
                            load(prefs.getString("user_profile_img", "")).
                            into(booking_confirmation_profile_img);
                }
                String booking_date = bookingInfo.getBookingDate();
                StringBuilder sb=new StringBuilder(booking_date);
                sb.insert(booking_date.length()-5,"\n ");
                String result=sb.toString();
                calendar_text.setText(result);
                clock_text.setText(bookingInfo.getBookingTime());
                // Appends the count to the label text already in the layout, rather than replacing
                // it. A 3-guest booking shows that label followed by "3".
                guest_text.append(roundTwoDecimals(Double.valueOf(bookingInfo.getNoOfGuest())));

                // Removes the view with id booking_confirm_rel, looked up inside this overlay,
                // from its own parent, which closes the overlay. No request is sent.
                booking_confirmation_back.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        View MyView = res_layout.findViewById(R.id.booking_confirm_rel);
                        if (MyView != null)
                            ((ViewGroup)MyView.getParent()).removeView(MyView);
                    }
                });

                // Confirms the booking with the server, keyed by booking id, session token and
                // login type.
                booking_confirmation_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SharedPreferences prefs = mContext.getSharedPreferences("LoginStorage", Context.MODE_PRIVATE);
                        session_token = prefs.getString("session_token", "");
                        // Shows a spinner-only progress dialog with a custom loading layout and a
                        // transparent window. Every branch of the response and error listeners
                        // below dismisses it, except a JSONException.
                        final ProgressDialog progress = ProgressDialog.show(mContext, null, null, true);
                        progress.setContentView(R.layout.loading);
                        progress.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        TextView progressdialog= progress.findViewById(R.id.progressdialog);
                        progressdialog.setText("Confirming with Restaurant");

                        ConfirmBookingRequest confirmBookingRequest = new ConfirmBookingRequest();
                        confirmBookingRequest.setBookingId(bookingInfo.getBookingId());
                        confirmBookingRequest.setSessionToken(session_token);
                        confirmBookingRequest.setLoginType(LOGIN_TYPE);
                        Gson gson = new Gson();
                        String jsonString = gson.toJson(confirmBookingRequest);

                        // The body is the raw JSON string built above. The result arrives in the
                        // listener as a JSONObject.
                        AndroidNetworking.post("https://api.reservations.example/user/approve_booking")
                                .addStringBody(jsonString)
                                .setPriority(Priority.HIGH)
                                .build()
                                .getAsJSONObject(new JSONObjectRequestListener() {
                                    @Override
                                    public void onResponse(JSONObject response) {
                                        Log.e(TAG, response.toString());
                                        try {
                                            // Any response whose status reads "Failure" is parsed
                                            // as a FailureResponse; any other status counts as
                                            // success. A response without a status key throws
                                            // JSONException from get, which is only printed.
                                            if (String.valueOf(response.get("status")).equals("Failure")) {
                                                progress.dismiss();
                                                FailureResponse failureResponse = gson.fromJson(response.toString(), FailureResponse.class);
                                                // Error code 1001 clears the stored login fields,
                                                // opens LoginActivity and finishes this screen. Any
                                                // other code shows the server message as a toast.
                                                if (failureResponse.getErrMsg().getCode() == 1001){
                                                    Toast.makeText(mContext, "Session Expired", Toast.LENGTH_SHORT).show();
                                                    // Blanks session_token, name, mobile and email.
                                                    // user_profile_img is left untouched. apply writes
                                                    // in the background, so LoginActivity may start
                                                    // before the write lands.
                                                    SharedPreferences.Editor editor = mContext.getSharedPreferences("LoginStorage", Context.MODE_PRIVATE).edit();
                                                    editor.putString("session_token", "");
                                                    editor.putString("name", "");
                                                    editor.putString("mobile", "");
                                                    editor.putString("email", "");
                                                    editor.apply();
                                                    mContext.startActivity(new Intent(mContext, LoginActivity.class));
                                                    ((Activity)mContext).finish();
                                                }else{
                                                    Toast.makeText(mContext, failureResponse.getErrMsg().getMessage(), Toast.LENGTH_SHORT).show();
                                                    Log.e(TAG, failureResponse.getErrMsg().getMessage());
                                                }
                                            } else {
                                                // On success the reservations screen is started
                                                // afresh with the landing data and this one is
                                                // finished, so the list reloads instead of being
                                                // updated in place.
                                                progress.dismiss();
                                                Toast.makeText(mContext, "Booking Confirmed", Toast.LENGTH_SHORT).show();
                                                Gson gson = new Gson();
                                                String landing_details = gson.toJson(landingSuccessResponse);
                                                mContext.startActivity(new Intent(mContext, MyReservationsActivity.class).putExtra("landing_details",landing_details));
                                                ((Activity)mContext).finish();
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }

                                    @Override
                                    public void onError(ANError anError) {
                                        progress.dismiss();
                                        // In this networking library a nonzero error code means a
                                        // response came back, so its body is shown. Code zero
                                        // means no response, so the error detail text is shown
                                        // instead.
                                        if (anError.getErrorCode() != 0) {
                                            Log.e(TAG, anError.getErrorCode() + " : " + anError.getErrorBody());
                                            Toast.makeText(mContext, String.valueOf(anError.getErrorBody()), Toast.LENGTH_SHORT).show();
                                        } else {
                                            Log.e(TAG, anError.getErrorCode() + " : " + anError.getErrorDetail());
                                            Toast.makeText(mContext, String.valueOf(anError.getErrorDetail()), Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                });
                    }
                });
                // The overlay is only attached here, after all its listeners are wired, so it
                // appears fully set up.
                ReservationLayout.addView(res_layout, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT));
            }
        });


        // Opens the cancel overlay, which offers the reasons from the landing data in a spinner
        // plus a free-text comment.
        holder.cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final View res_layout;
                LayoutInflater layoutInflater=LayoutInflater.from(mContext);
                res_layout= layoutInflater.inflate(R.layout.booking_cancel, null);

                booking_cancel_back_btn1 = res_layout.findViewById(R.id.booking_cancel_back_btn);
                booking_cancel_btn1 = res_layout.findViewById(R.id.booking_cancel_btn1);
                reason_spinner = res_layout.findViewById(R.id.reason_spinner);
                comment_text = res_layout.findViewById(R.id.comment_text);

                // Copies each reason's question text into an array sized to the reason list. An
                // empty list gives an empty spinner.
                reason_qs = new String[landingSuccessResponse.getData().getRestCancelReason().size()];
                for (int i=0;i<landingSuccessResponse.getData().getRestCancelReason().size();i++){
                    reason_qs[i] = landingSuccessResponse.getData().getRestCancelReason().get(i).getQus();
                }

                ArrayAdapter<String> reason_adapter = new ArrayAdapter<String>(mContext,
                        R.layout.spinner_item, reason_qs);
                reason_adapter.setDropDownViewResource(R.layout.spinner_dropdown);
                reason_spinner.setAdapter(reason_adapter);
                // A Spinner reports its initial selection once laid out, so selected_qs normally
                // gets the first reason without a tap.
                reason_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        selected_qs = reason_qs[position];
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                    }
                });

                TextView calendar_text = res_layout.findViewById(R.id.calendar_text);
                TextView clock_text = res_layout.findViewById(R.id.clock_text);
                TextView guest_text = res_layout.findViewById(R.id.guest_text);
                TextView booking_cancel_name = res_layout.findViewById(R.id.booking_cancel_name);
                TextView booking_cancel_mobile = res_layout.findViewById(R.id.booking_cancel_mobile);
                CircleImageView booking_cancel_profile_img = res_layout.findViewById(R.id.booking_cancel_profile_img);
                SharedPreferences prefs = mContext.getSharedPreferences("LoginStorage", Context.MODE_PRIVATE);
                booking_cancel_name.setText(prefs.getString("name", ""));
                booking_cancel_mobile.setText(prefs.getString("mobile", ""));
                if (prefs.getString("user_profile_img", "").equals("")) {
                    Glide.with(mContext).
                            load(R.drawable.ic_profile).
                            into(booking_cancel_profile_img);
                } else {
                    Glide.with(mContext).
                            load(prefs.getString("user_profile_img", "")).
                            into(booking_cancel_profile_img);
                }
                String booking_date = bookingInfo.getBookingDate();
                StringBuilder sb=new StringBuilder(booking_date);
                sb.insert(booking_date.length()-5,"\n ");
                String result=sb.toString();
                calendar_text.setText(result);
                clock_text.setText(bookingInfo.getBookingTime());
                guest_text.append(roundTwoDecimals(Double.valueOf(bookingInfo.getNoOfGuest())));

                // Closes the cancel overlay by detaching booking_cancel_rel from its parent.
                // Nothing is sent to the server.
                booking_cancel_back_btn1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        View MyView = res_layout.findViewById(R.id.booking_cancel_rel);
                        if (MyView != null)
                            ((ViewGroup)MyView.getParent()).removeView(MyView);
                    }
                });


                // Sends the cancellation with the trimmed comment, the reason currently in
                // selected_qs, and the booking id and session.
                booking_cancel_btn1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SharedPreferences prefs = mContext.getSharedPreferences("LoginStorage", Context.MODE_PRIVATE);
                        session_token = prefs.getString("session_token", "");
                        final ProgressDialog progress = ProgressDialog.show(mContext, null, null, true);
                        progress.setContentView(R.layout.loading);
                        progress.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        TextView progressdialog= progress.findViewById(R.id.progressdialog);
                        progressdialog.setText("Cancelling with Restaurant");

                        CancelBookingRequest cancelBookingRequest = new CancelBookingRequest();
                        cancelBookingRequest.setComments(comment_text.getText().toString().trim());
                        cancelBookingRequest.setBookingId(bookingInfo.getBookingId());
                        cancelBookingRequest.setLoginType(LOGIN_TYPE);
                        cancelBookingRequest.setReason(selected_qs);
                        cancelBookingRequest.setSessionToken(session_token);
                        Gson gson = new Gson();
                        String jsonString = gson.toJson(cancelBookingRequest);

                        // Response handling matches the confirm flow. Failure with code 1001 signs
                        // the user out, other failures toast the message, and success reopens the
                        // reservations screen.
                        AndroidNetworking.post("https://api.reservations.example/user/cancel_booking")
                                .addStringBody(jsonString)
                                .setPriority(Priority.HIGH)
                                .build()
                                .getAsJSONObject(new JSONObjectRequestListener() {
                                    @Override
                                    public void onResponse(JSONObject response) {
                                        Log.e(TAG, response.toString());
                                        try {
                                            if (String.valueOf(response.get("status")).equals("Failure")) {
                                                progress.dismiss();
                                                FailureResponse failureResponse = gson.fromJson(response.toString(), FailureResponse.class);
                                                if (failureResponse.getErrMsg().getCode() == 1001){
                                                    Toast.makeText(mContext, "Session Expired", Toast.LENGTH_SHORT).show();
                                                    SharedPreferences.Editor editor = mContext.getSharedPreferences("LoginStorage", Context.MODE_PRIVATE).edit();
                                                    editor.putString("session_token", "");
                                                    editor.putString("name", "");
                                                    editor.putString("mobile", "");
                                                    editor.putString("email", "");
                                                    editor.apply();
                                                    mContext.startActivity(new Intent(mContext, LoginActivity.class));
                                                    ((Activity)mContext).finish();
                                                }else{
                                                    Toast.makeText(mContext, failureResponse.getErrMsg().getMessage(), Toast.LENGTH_SHORT).show();
                                                    Log.e(TAG, failureResponse.getErrMsg().getMessage());
                                                }
                                            } else {
                                                progress.dismiss();
                                                Toast.makeText(mContext, "Booking Cancelled", Toast.LENGTH_SHORT).show();
                                                Gson gson = new Gson();
                                                String landing_details = gson.toJson(landingSuccessResponse);
                                                mContext.startActivity(new Intent(mContext, MyReservationsActivity.class).putExtra("landing_details",landing_details));
                                                ((Activity)mContext).finish();
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }

                                    @Override
                                    public void onError(ANError anError) {
                                        progress.dismiss();
                                        if (anError.getErrorCode() != 0) {
                                            Log.e(TAG, anError.getErrorCode() + " : " + anError.getErrorBody());
                                            Toast.makeText(mContext, String.valueOf(anError.getErrorBody()), Toast.LENGTH_SHORT).show();
                                        } else {
                                            Log.e(TAG, anError.getErrorCode() + " : " + anError.getErrorDetail());
                                            Toast.makeText(mContext, String.valueOf(anError.getErrorDetail()), Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                });
                    }
                });
                ReservationLayout.addView(res_layout, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT));

            }
        });

        // Opens the modify overlay, seeded with the booking's current date, time and guest count.
        // It also starts a slot lookup for that date, so the time picker has entries.
        holder.edit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final View res_layout;
                LayoutInflater layoutInflater=LayoutInflater.from(mContext);
                res_layout= layoutInflater.inflate(R.layout.booking_modify, null);

                booking_modify_back_btn1 = res_layout.findViewById(R.id.booking_modify_back_btn);
                booking_modify_btn1 = res_layout.findViewById(R.id.booking_modify_btn1);
                guest_spinners = res_layout.findViewById(R.id.guest_spinners);
                guest_text = res_layout.findViewById(R.id.guest_text);
                reason_spinner2 = res_layout.findViewById(R.id.reason_spinner2);
                comment_text2 = res_layout.findViewById(R.id.comment_text2);

                // Builds the modify reasons the same way as the cancel reasons, but from the
                // landing data's modify list.
                reason_qs2 = new String[landingSuccessResponse.getData().getRestModifyReason().size()];
                for (int i=0;i<landingSuccessResponse.getData().getRestModifyReason().size();i++){
                    reason_qs2[i] = landingSuccessResponse.getData().getRestModifyReason().get(i).getQus();
                }

                ArrayAdapter<String> reason_adapter = new ArrayAdapter<String>(mContext,
                        R.layout.spinner_item, reason_qs2);
                reason_adapter.setDropDownViewResource(R.layout.spinner_dropdown);
                reason_spinner2.setAdapter(reason_adapter);
                reason_spinner2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        selected_qs2 = reason_qs2[position];
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                    }
                });

                // Seeding both the count and its label from the booking lets the no-change check
                // below match until the user picks a different count.
                selected_guest_count = bookingInfo.getNoOfGuest();
                guest_text.setText(bookingInfo.getNoOfGuest());

                // Opens the guest grid, which writes its pick back to guest_text and
                // selected_guest_count.
                guest_spinners.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showAlertDialog2(bookingInfo);
                    }
                });

                // Filled here as well as in showAlertDialog2. Both clear first, so the list holds
                // exactly twenty entries either way.
                guest_count_list.clear();
                for (int i=1;i<=20;i++){
                    guest_count_list.add(String.valueOf(i));
                }

                date_spinners = res_layout.findViewById(R.id.date_spinners);
                date_text = res_layout.findViewById(R.id.date_text);

                final TextView calendar_text = res_layout.findViewById(R.id.calendar_text);
                TextView clock_text = res_layout.findViewById(R.id.clock_text);
                TextView booking_modify_name = res_layout.findViewById(R.id.booking_modify_name);
                TextView booking_modify_mobile = res_layout.findViewById(R.id.booking_modify_mobile);
                CircleImageView booking_modify_profile_img = res_layout.findViewById(R.id.booking_modify_profile_img);
                SharedPreferences prefs = mContext.getSharedPreferences("LoginStorage", Context.MODE_PRIVATE);
                booking_modify_name.setText(prefs.getString("name", ""));
                booking_modify_mobile.setText(prefs.getString("mobile", ""));
                // The placeholder stays on screen while Glide loads, and for the drawable case it
                // matches the drawable itself.
                if (prefs.getString("user_profile_img", "").equals("")) {
                    Glide.with(mContext).
                            load(R.drawable.ic_profile).
                            placeholder(R.drawable.ic_profile).
                            into(booking_modify_profile_img);
                } else {
                    Glide.with(mContext).
                            load(prefs.getString("user_profile_img", "")).
                            placeholder(R.drawable.ic_profile).
                            into(booking_modify_profile_img);
                }
                String booking_date = bookingInfo.getBookingDate();
                // Requests slots for the booking's own date at once, so the time grid can be
                // filled before any new date is picked.
                getRestTimings(booking_date, bookingInfo);

                StringBuilder sb=new StringBuilder(booking_date);
                sb.insert(booking_date.length()-5,"\n ");
                String result=sb.toString();
                calendar_text.setText(result);
                clock_text.setText(bookingInfo.getBookingTime());
                // Seeding selected_time with the booking time lets modify pass the empty-time
                // check when only the guest count changes.
                selected_time = bookingInfo.getBookingTime();

                date_text.setText(bookingInfo.getBookingDate());
                selected_date = bookingInfo.getBookingDate();

                // Opens a date picker starting at today. A pick rebuilds selected_date, refetches
                // slots and clears the chosen time.
                date_spinners.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final Calendar c = Calendar.getInstance();
                        int year = c.get(Calendar.YEAR);
                        int month = c.get(Calendar.MONTH);
                        int day = c.get(Calendar.DAY_OF_MONTH);
                        DatePickerDialog datePickerDialog = new DatePickerDialog(mContext, new DatePickerDialog.OnDateSetListener() {

                            @Override
                            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                                  int dayOfMonth) {
                                // Day is zero-padded to two digits. %02d leaves a four-digit year
                                // unchanged, so day 5 of month index 2 gives "05-Mar-" plus the
                                // year.
                                String yearString = String.format("%02d", year);
                                final String monthString = MONTHS[monthOfYear];
                                String dayString = String.format("%02d", dayOfMonth);
                                selected_date = dayString + "-" + monthString + "-" + yearString;
                                date_text.setText(selected_date);
                                getRestTimings(selected_date, bookingInfo);
                                // Clearing the time after a date change forces a new slot pick,
                                // since the modify button refuses while selected_time is empty.
                                selected_time = "";
                                time_text.setText("Time");

                            }
                        }, year, month, day);
                        // The minimum is set one second before now, so earlier days are disabled
                        // and today stays selectable.
                        datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
                        datePickerDialog.show();
                    }
                });

                time_spinners = res_layout.findViewById(R.id.time_spinners);
                time_text = res_layout.findViewById(R.id.time_text);
                // Shows the current booking time until the time dialog or a date change replaces
                // it.
                time_text.setText(bookingInfo.getBookingTime());
                time_spinners.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showAlertDialog();
                    }
                });


                booking_modify_back_btn1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        View MyView = res_layout.findViewById(R.id.booking_modify_rel);
                        if (MyView != null)
                            ((ViewGroup)MyView.getParent()).removeView(MyView);
                    }
                });


                // Sends a modification only when a time is chosen and at least one of date, time
                // or guest count differs from the booking.
                booking_modify_btn1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!selected_time.equals("")) {
                            // Compares the trimmed date and time texts and the guest count string
                            // with the booking. Reason and comment are not compared, so changing
                            // only those still gives "No changes done".
                            if (date_text.getText().toString().trim().equals(bookingInfo.getBookingDate()) &&
                                    time_text.getText().toString().trim().equals(bookingInfo.getBookingTime()) &&
                                    selected_guest_count.equals(bookingInfo.getNoOfGuest())) {
                                Toast.makeText(mContext, "No changes done", Toast.LENGTH_SHORT).show();
                            } else {
                                SharedPreferences prefs = mContext.getSharedPreferences("LoginStorage", Context.MODE_PRIVATE);
                                session_token = prefs.getString("session_token", "");
                                final ProgressDialog progress = ProgressDialog.show(mContext, null, null, true);
                                progress.setContentView(R.layout.loading);
                                progress.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                TextView progressdialog= progress.findViewById(R.id.progressdialog);
                                progressdialog.setText("Modifying with Restaurant");

                                ModifyBookingRequest modifyBookingRequest = new ModifyBookingRequest();
                                // The terms flag is always sent as "1". Date and time come from
                                // the on-screen texts, so they match exactly what the user sees.
                                modifyBookingRequest.setAgreeTerms("1");
                                modifyBookingRequest.setBookingDate(date_text.getText().toString().trim());
                                modifyBookingRequest.setBookingId(bookingInfo.getBookingId());
                                modifyBookingRequest.setComments(comment_text2.getText().toString().trim());
                                modifyBookingRequest.setNoOfGuest(selected_guest_count);
                                modifyBookingRequest.setBookingTime(time_text.getText().toString().trim());
                                modifyBookingRequest.setLoginType(LOGIN_TYPE);
                                modifyBookingRequest.setReason(selected_qs2);
                                modifyBookingRequest.setSessionToken(session_token);
                                Gson gson = new Gson();
                                String jsonString = gson.toJson(modifyBookingRequest);

                                AndroidNetworking.post("https://api.reservations.example/user/modify_booking")
                                        .addStringBody(jsonString)
                                        .setPriority(Priority.HIGH)
                                        .build()
                                        .getAsJSONObject(new JSONObjectRequestListener() {
                                            @Override
                                            public void onResponse(JSONObject response) {
                                                Log.e(TAG, response.toString());
                                                try {
                                                    if (String.valueOf(response.get("status")).equals("Failure")) {
                                                        progress.dismiss();
                                                        FailureResponse failureResponse = gson.fromJson(response.toString(), FailureResponse.class);
                                                        if (failureResponse.getErrMsg().getCode() == 1001){
                                                            Toast.makeText(mContext, "Session Expired", Toast.LENGTH_SHORT).show();
                                                            SharedPreferences.Editor editor = mContext.getSharedPreferences("LoginStorage", Context.MODE_PRIVATE).edit();
                                                            editor.putString("session_token", "");
                                                            editor.putString("name", "");
                                                            editor.putString("mobile", "");
                                                            editor.putString("email", "");
                                                            editor.apply();
                                                            mContext.startActivity(new Intent(mContext, LoginActivity.class));
                                                            ((Activity)mContext).finish();
                                                        }else{
                                                            Toast.makeText(mContext, failureResponse.getErrMsg().getMessage(), Toast.LENGTH_SHORT).show();
                                                            Log.e(TAG, failureResponse.getErrMsg().getMessage());
                                                        }
                                                    } else {
                                                        progress.dismiss();
                                                        Toast.makeText(mContext, "Booking Modified", Toast.LENGTH_SHORT).show();
                                                        Gson gson = new Gson();
                                                        String landing_details = gson.toJson(landingSuccessResponse);
                                                        mContext.startActivity(new Intent(mContext, MyReservationsActivity.class).putExtra("landing_details",landing_details));
                                                        ((Activity)mContext).finish();
                                                    }
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }
                                            }

                                            @Override
                                            public void onError(ANError anError) {
                                                progress.dismiss();
                                                if (anError.getErrorCode() != 0) {
                                                    Log.e(TAG, anError.getErrorCode() + " : " + anError.getErrorBody());
                                                    Toast.makeText(mContext, String.valueOf(anError.getErrorBody()), Toast.LENGTH_SHORT).show();
                                                } else {
                                                    Log.e(TAG, anError.getErrorCode() + " : " + anError.getErrorDetail());
                                                    Toast.makeText(mContext, String.valueOf(anError.getErrorDetail()), Toast.LENGTH_SHORT).show();
                                                }
                                            }
                                        });
                            }
                        }else{
                            Toast.makeText(mContext, "Select a time slot first", Toast.LENGTH_SHORT).show();
                        }
                    }
                });

                ReservationLayout.addView(res_layout, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT));
            }
        });
    }

    /**
     * Builds a 4-column grid of guest counts from 1 to 20 in an AlertDialog. Set copies the shown
     * count into the modify overlay's guest_text and selected_guest_count.
     */
    private void showAlertDialog2(BookingInfo bookingInfo) {
        final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(mContext);
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View dialogView = inflater.inflate(R.layout.guest_picker, null);
        dialogBuilder.setView(dialogView);
        final GridView guest_grid = dialogView.findViewById(R.id.guest_grid);
        final TextView selected_guest_text = dialogView.findViewById(R.id.selected_guest_text);
        TextView set_guest_btn = dialogView.findViewById(R.id.set_guest_btn);
        TextView cancel_guest_btn = dialogView.findViewById(R.id.cancel_guest_btn);
        // Starts the selection label at the booking's count, so Set without a tap keeps it
        // unchanged.
        selected_guest_text.setText(bookingInfo.getNoOfGuest());
        guest_count_list.clear();
        for (int i=1;i<=20;i++){
            guest_count_list.add(String.valueOf(i));
        }
        final GuestAdapter guestAdapter = new GuestAdapter(mContext, guest_count_list);
        guest_grid.setAdapter(guestAdapter);
        guest_grid.setNumColumns(4);
        // Marks the first cell as checked and scrolls to it. The label still shows the booking's
        // count, not "1".
        guest_grid.setItemChecked(0,true);
        guest_grid.setSelection(0);
        guestAdapter.notifyDataSetChanged();
        final AlertDialog ad=dialogBuilder.show();

        // A tap records the position in the adapter, redraws the grid and copies the tapped cell's
        // text into the label.
        guest_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TextView timing_text = view.findViewById(R.id.timing_text);
                guestAdapter.setSelectedPosition(position);
                guestAdapter.notifyDataSetChanged();
                selected_guest_text.setText(String.valueOf(timing_text.getText().toString()));
            }
        });

        set_guest_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty label blocks Set with a toast. Otherwise the dialog is dismissed only
                // after the modify overlay's fields are updated.
                if (!selected_guest_text.getText().toString().equals("")) {
                    guest_text.setText(selected_guest_text.getText().toString());
                    selected_guest_count = selected_guest_text.getText().toString();
                    ad.dismiss();
                }else{
                    Toast.makeText(mContext, "Please select a guest count first", Toast.LENGTH_SHORT).show();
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

    /**
     * Requests the slots for date and replaces timingList with the result. The request sends
     * bookingInfo's restaurant id, and the session token read from LoginStorage at call time.
     */
    private void getRestTimings(String date, BookingInfo bookingInfo) {
        // Runs the slot request with the token current at call time, so a token written after the
        // adapter was built is used.
        session_token = mContext.getSharedPreferences("LoginStorage", Context.MODE_PRIVATE).getString("session_token", "");
        GetRestTimingRequest getRestTimingRequest = new GetRestTimingRequest();
        getRestTimingRequest.setBookingDate(date);
        getRestTimingRequest.setLoginType(LOGIN_TYPE);
        getRestTimingRequest.setRestId(bookingInfo.getRest_id());
        getRestTimingRequest.setSessionToken(session_token);

        // Shows its own progress dialog while slots load. It is dismissed on every failure,
        // success and error path except a JSONException.
        final ProgressDialog progress = ProgressDialog.show(mContext, null, null, true);
        progress.setContentView(R.layout.loading);
        progress.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView progressdialog= progress.findViewById(R.id.progressdialog);
        progressdialog.setText("Looking up Time Slots");
        progress.show();

        Gson gson = new Gson();
        String jsonString = gson.toJson(getRestTimingRequest);

        // Fetch the available time slots for the chosen date
        AndroidNetworking.post("https://api.reservations.example/user/restaurant_booking_time")
                .addStringBody(jsonString)
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // Failures get the same sign-out and toast handling as the booking
                            // actions. Only a successful response touches timingList.
                            if (String.valueOf(response.get("status")).equals("Failure")) {
                                progress.dismiss();
                                FailureResponse failureResponse = gson.fromJson(response.toString(), FailureResponse.class);
                                if (failureResponse.getErrMsg().getCode() == 1001){
                                    Toast.makeText(mContext, "Session Expired", Toast.LENGTH_SHORT).show();
                                    SharedPreferences.Editor editor = mContext.getSharedPreferences("LoginStorage", Context.MODE_PRIVATE).edit();
                                    editor.putString("session_token", "");
                                    editor.putString("name", "");
                                    editor.putString("mobile", "");
                                    editor.putString("email", "");
                                    editor.apply();
                                    mContext.startActivity(new Intent(mContext, LoginActivity.class));
                                    ((Activity)mContext).finish();
                                }else{
                                    Toast.makeText(mContext, failureResponse.getErrMsg().getMessage(), Toast.LENGTH_SHORT).show();
                                    Log.e(TAG, failureResponse.getErrMsg().getMessage());
                                }
                            } else {
                                Log.e(TAG, response.toString());
                                progress.dismiss();
                                // Replaces the list contents in place, so a TimingAdapter already
                                // holding timingList sees the new slots on its next refresh.
                                GetRestTimingSuccessResponse getRestTimingSuccessResponse = gson.fromJson(response.toString(), GetRestTimingSuccessResponse.class);
                                timingList.clear();
                                timingList.addAll(getRestTimingSuccessResponse.getData());
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        progress.dismiss();
                        if (anError.getErrorCode() != 0) {
                            Log.e(TAG, anError.getErrorCode() + " : " + anError.getErrorBody());
                            Toast.makeText(mContext, String.valueOf(anError.getErrorBody()), Toast.LENGTH_SHORT).show();
                        } else {
                            Log.e(TAG, anError.getErrorCode() + " : " + anError.getErrorDetail());
                            Toast.makeText(mContext, String.valueOf(anError.getErrorDetail()), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * Shows timingList as a 3-column grid in an AlertDialog. Set writes the pick into the modify
     * overlay's time_text and selected_time, which enables the modify request.
     */
    private void showAlertDialog() {
        final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(mContext);
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View dialogView = inflater.inflate(R.layout.time_picker, null);
        dialogBuilder.setView(dialogView);
        final GridView time_grid = dialogView.findViewById(R.id.time_grid);
        final TextView selected_time_text = dialogView.findViewById(R.id.selected_time_text);
        TextView set_time_btn = dialogView.findViewById(R.id.set_time_btn);
        TextView cancel_time_btn = dialogView.findViewById(R.id.cancel_time_btn);
        // The adapter gets the shared timingList itself, so a slot response arriving while the
        // dialog is open changes the same list.
        final TimingAdapter timingAdapter = new TimingAdapter(mContext, timingList);
        time_grid.setAdapter(timingAdapter);
        time_grid.setNumColumns(3);
        time_grid.setItemChecked(0,true);
        time_grid.setSelection(0);
        timingAdapter.notifyDataSetChanged();
        final AlertDialog ad=dialogBuilder.show();

        time_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TextView timing_text = view.findViewById(R.id.timing_text);
                timingAdapter.setSelectedPosition(position);
                timingAdapter.notifyDataSetChanged();
                selected_time_text.setText(String.valueOf(timing_text.getText().toString()));
            }
        });

        set_time_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty label, before any tap, refuses Set with a toast, so selected_time is
                // never set to an empty string from here.
                if (!selected_time_text.getText().toString().equals("")) {
                    time_text.setText(selected_time_text.getText().toString());
                    selected_time = selected_time_text.getText().toString();
                    ad.dismiss();
                }else{
                    Toast.makeText(mContext, "Please select a time slot first", Toast.LENGTH_SHORT).show();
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
     * Equals the size of the list passed to the constructor, read on each call.
     */
    @Override
    public int getItemCount() {
        return BookingList.size();
    }

    /**
     * The "##" pattern keeps no decimals and rounds half-even, so 4.0 gives "4", 2.5 gives "2" and
     * 3.5 gives "4".
     */
    String roundTwoDecimals(double d) {
        DecimalFormat twoDForm = new DecimalFormat("##");
        return String.valueOf(twoDForm.format(d));
    }

}
