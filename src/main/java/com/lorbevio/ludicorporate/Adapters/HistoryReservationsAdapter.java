/*
 * Renders a list of past bookings as RecyclerView rows and wires up each row's controls. Binding
 * fills the text views from a BookingInfo_ and hides long comments behind a two-line "Read more"
 * toggle. It also attaches a feedback button that lays a form over the host layout given to the
 * constructor. Submitting that form posts JSON carrying the stored session token, and error code
 * 1001 clears login storage and goes to LoginActivity. Bill images open a camera or gallery
 * chooser that launches ImagePickerActivity for a result on the host, so mContext is cast to
 * Activity throughout.
 */
package com.lorbevio.ludicorporate.Adapters;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
import com.lorbevio.ludicorporate.Activities.ImagePickerActivity;
import com.lorbevio.ludicorporate.Activities.LoginActivity;
import com.lorbevio.ludicorporate.JavaObjects.FailureResponseDir.FailureResponse;
import com.lorbevio.ludicorporate.JavaObjects.GetBookingsSuccessResponseDir.BookingInfo_;
import com.lorbevio.ludicorporate.JavaObjects.LandingSuccessResponseDir.LandingSuccessResponse;
import com.lorbevio.ludicorporate.JavaObjects.PostBookingFeedbackRequestDir.PostBookingFeedbackRequest;
import com.lorbevio.ludicorporate.JavaObjects.PostBookingFeedbackSuccessResponseDir.PostBookingFeedbackSuccessResponse;
import com.lorbevio.ludicorporate.R;

import java.io.File;
import java.text.DecimalFormat;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HistoryReservationsAdapter extends RecyclerView.Adapter<HistoryReservationsAdapter.MyViewHolder> {

    /**
     * Used for inflating, preferences, toasts and intents; the casts to Activity for finish and
     * startActivityForResult need it to be an Activity at runtime.
     */
    Context mContext;
    String TAG="RESTAURANT_ADAPTER";
    /**
     * Reassigned from the "LoginStorage" preferences on each feedback submit, just before the
     * request is built.
     */
    String session_token="";
    /**
     * Sent as the login type in both the feedback request and the multipart upload; the
     * constructor replaces this default with its own argument.
     */
    String LOGIN_TYPE="5";
    String selected_qs_type="";
    Gson gson;
    /**
     * Request code given to startActivityForResult for both picker launches, so the picked image
     * comes back to the host activity's onActivityResult under this code.
     */
    int REQUEST_IMAGE = 1000;

    LandingSuccessResponse landingSuccessResponse;
    /**
     * Kept by reference; getItemCount and onBindViewHolder read it by position, so changes to the
     * list reach the screen only after a RecyclerView notify call.
     */
    private List<BookingInfo_> BookingList;
    /**
     * Container that each feedback form is added to as a full-size child.
     */
    RelativeLayout ReservationLayout;
    /**
     * These three point to the views of the most recently inflated feedback form; each tap on a
     * feedback button reassigns them.
     */
    ImageView feedback_back_btn;
    Button feedback_submit_btn;
    EditText msg_edit;

    /**
     * Looks up the row's views once per inflated row, so rebinding a recycled row only sets values
     * and listeners.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView date_text, time_text, hotel_text, status_text, guest_text;
        ImageView bill1_close,bill2_close;
        ImageView bill1,bill2;
        Button feedback_history_btn;
        Button upload_bills_btn;
        TextView reason_name,comments_name;
        TextView reason_text,comments_text;
        TextView read_more_text;

        public MyViewHolder(View view) {
            super(view);
            date_text= (TextView) view.findViewById(R.id.date_text);
            time_text = (TextView) view.findViewById(R.id.time_text);
            hotel_text = (TextView) view.findViewById(R.id.hotel_text);
            status_text = (TextView) view.findViewById(R.id.status_text);
            guest_text = (TextView) view.findViewById(R.id.guest_text);
            feedback_history_btn = (Button) view.findViewById(R.id.feedback_history_btn);
            upload_bills_btn = (Button) view.findViewById(R.id.upload_bills_btn);
            bill2 = (ImageView) view.findViewById(R.id.bill2);
            bill1 = (ImageView) view.findViewById(R.id.bill1);
            bill1_close = (ImageView) view.findViewById(R.id.bill1_close);
            bill2_close = (ImageView) view.findViewById(R.id.bill2_close);

            reason_text = view.findViewById(R.id.reason_text);
            comments_text = view.findViewById(R.id.comments_text);
            reason_name = view.findViewById(R.id.reason_name);
            comments_name = view.findViewById(R.id.comments_name);

            read_more_text = view.findViewById(R.id.read_more_text);
        }
    }

    /**
     * Stores references only; no views are touched until RecyclerView creates and binds rows.
     */
    public HistoryReservationsAdapter(Context mContext, List<BookingInfo_> BookingList, RelativeLayout ReservationLayout, LandingSuccessResponse landingSuccessResponse2, String LOGIN_T) {
        this.BookingList = BookingList;
        this.mContext = mContext;
        landingSuccessResponse = landingSuccessResponse2;
        this.ReservationLayout=ReservationLayout;
        this.LOGIN_TYPE=LOGIN_T;
    }

    @Override
    @NonNull
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is still
        // passed so the layout params resolve.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.reservation_history_completed, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, int position) {
        final BookingInfo_ bookingInfo = BookingList.get(position);

        holder.time_text.setText(bookingInfo.getBookingTime());
        holder.date_text.setText(bookingInfo.getBookingDate());
        holder.hotel_text.setText(bookingInfo.getRestName());
        holder.status_text.setText(bookingInfo.getStatusName());
        // The guest count goes through double formatting, so for example 4 prints as "4" rather
        // than "4.0".
        holder.guest_text.setText(roundTwoDecimals( Double.valueOf(bookingInfo.getNoOfGuest())));

        holder.reason_text.setText(bookingInfo.getBooking_reason());
        holder.comments_text.setText(bookingInfo.getBooking_comments());
        // The row view may come from a booking whose toggle was shown or opened, so each bind
        // starts with the toggle hidden, reading "Read more", and the comment unclamped.
        holder.read_more_text.setVisibility(View.GONE);
        holder.read_more_text.setText("Read more");
        holder.comments_text.setMaxLines(Integer.MAX_VALUE);

        // Line count is only known after layout, so the check is posted to run once the TextView
        // has been laid out with unlimited lines. A comment that wraps to 5 lines shows the toggle
        // and clamps to 2; one that fits in 2 lines keeps the toggle hidden.
        holder.comments_text.post(new Runnable() {
            @Override
            public void run() {
                int line_count = holder.comments_text.getLineCount();
                if(line_count >2 ) {
                    holder.read_more_text.setVisibility(View.VISIBLE);
                    holder.comments_text.setMaxLines(2);
                }
                // The listener is set even when the toggle stays hidden. Its state comes from the
                // toggle's own text, so the literal "Read more" here and in the bind reset must
                // stay identical.
                holder.read_more_text.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(holder.read_more_text.getText().toString().equals("Read more")) {
                            holder.read_more_text.setText("Read less");
                            // The expanded limit is 100 lines, not unlimited, so a comment longer
                            // than that is still cut when expanded.
                            holder.comments_text.setMaxLines(100);
                        } else {
                            holder.read_more_text.setText("Read more");
                            holder.comments_text.setMaxLines(2);
                        }
                    }
                });
            }
        });


        holder.feedback_history_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap inflates a fresh form and overlays it; only that form's back button
                // removes it again.
                final LayoutInflater mInflater = LayoutInflater.from(mContext);
                final View feedbackView = mInflater.inflate(R.layout.feedback_page_restaurant, null);

                feedback_back_btn = (ImageView) feedbackView.findViewById(R.id.feedback_back_btn);
                feedback_submit_btn = (Button) feedbackView.findViewById(R.id.feedback_submit_btn);
                msg_edit = (EditText) feedbackView.findViewById(R.id.msg_edit);


                feedback_back_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The back button removes the form's root view, feedback_rel, from its
                        // parent; the null check skips removal if that id is not in the inflated
                        // form.
                        final View feedback_rel = feedbackView.findViewById(R.id.feedback_rel);
                        if (feedback_rel != null) {
                            ((ViewGroup) feedback_rel.getParent()).removeView(feedback_rel);
                        }
                    }
                });
                feedback_submit_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Empty or whitespace-only text shows a toast instead of sending a
                        // request; the same trimmed text is what gets posted.
                        if(!msg_edit.getText().toString().trim().equals("")) {
                            SharedPreferences sharedPreferences = mContext.getSharedPreferences("LoginStorage", Context.MODE_PRIVATE);
                            // The token is read at submit time rather than in the constructor, so
                            // a value written after the adapter was built is used; missing means
                            // an empty string.
                            session_token = sharedPreferences.getString("session_token", "");
                            // Indeterminate dialog with the custom loading layout and a
                            // transparent window; the failure, success and error callbacks each
                            // dismiss it.
                            final ProgressDialog progressDialog = ProgressDialog.show(mContext, null, null, true);
                            progressDialog.setContentView(R.layout.loading);
                            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            TextView tv = (TextView) progressDialog.findViewById(R.id.progressdialog);
                            tv.setText("Posting Feedback");

                            // bookingInfo is the final row object captured at bind time, so the
                            // booking and restaurant ids belong to the row whose button opened
                            // this form.
                            PostBookingFeedbackRequest postBookingFeedbackRequest = new PostBookingFeedbackRequest();
                            postBookingFeedbackRequest.setSessionToken(session_token);
                            postBookingFeedbackRequest.setBookingId(bookingInfo.getBookingId());
                            postBookingFeedbackRequest.setLoginType(LOGIN_TYPE);
                            postBookingFeedbackRequest.setRestId(bookingInfo.getRest_id());
                            postBookingFeedbackRequest.setFeedback(msg_edit.getText().toString().trim());

                            final Gson gson = new Gson();
                            // The Gson serialization is sent as a raw string body rather than as
                            // form fields.
                            String json_request = gson.toJson(postBookingFeedbackRequest);
                            // the request body carries the session token, so it is not logged
                            Log.d(TAG, "Posting booking feedback");
                            AndroidNetworking.post("https://api.bookings.example/user/post_booking_history_feedback")
                                    .addStringBody(json_request)
                                    .setPriority(Priority.HIGH)
                                    .build()
                                    .getAsJSONObject(new JSONObjectRequestListener() {
                                        @Override
                                        public void onResponse(JSONObject response) {
                                            Log.e(TAG, response.toString());
                                            try {
                                                // Only a status equal to "Failure" takes the error
                                                // path; any other value is treated as success. A
                                                // response with no status key throws JSONException.
                                                String response_status = String.valueOf(response.get("status"));
                                                if (response_status.equals("Failure")) {
                                                    progressDialog.dismiss();
                                                    FailureResponse failureResponse = gson.fromJson(response.toString(), FailureResponse.class);
                                                    // Code 1001 means the session expired: the token and
                                                    // profile fields are blanked, LoginActivity is
                                                    // started and the host activity is finished so back
                                                    // does not return here.
                                                    if (failureResponse.getErrMsg().getCode() == 1001) {
                                                        Toast.makeText(mContext, "Session Expired", Toast.LENGTH_SHORT).show();
                                                        SharedPreferences sharedPreferences = mContext.getSharedPreferences("LoginStorage", Context.MODE_PRIVATE);
                                                        SharedPreferences.Editor editor = sharedPreferences.edit();
                                                        editor.putString("session_token", "");
                                                        editor.putString("name", "");
                                                        editor.putString("mobile", "");
                                                        editor.putString("email", "");
                                                        editor.apply();
                                                        mContext.startActivity(new Intent(mContext, LoginActivity.class));
                                                        ((Activity) mContext).finish();
                                                    } else {
                                                        // Other failure codes show the server's own message
                                                        // to the user.
                                                        Toast.makeText(mContext, failureResponse.getErrMsg().getMessage(), Toast.LENGTH_SHORT).show();
                                                        Log.e(TAG, failureResponse.getErrMsg().getMessage());
                                                    }
                                                } else {
                                                    progressDialog.dismiss();
                                                    PostBookingFeedbackSuccessResponse postBookingFeedbackSuccessResponse = gson.fromJson(response.toString(), PostBookingFeedbackSuccessResponse.class);
                                                    // Success clears the typed text; the form stays on
                                                    // screen until its back button is pressed.
                                                    msg_edit.setText("");

                                                    Toast.makeText(mContext, "Feedback Submitted", Toast.LENGTH_SHORT).show();


                                                }
                                            } catch (JSONException e) {
                                                // Reached when the status key is missing; only a
                                                // stack trace is printed and no message is shown.
                                                e.printStackTrace();
                                            }
                                        }

                                        @Override
                                        public void onError(ANError anError) {
                                            progressDialog.dismiss();
                                            // A nonzero code means the server answered with an
                                            // HTTP error, so its body is shown. Code 0 means no
                                            // usable response, such as a connection failure, so
                                            // the error detail text is shown instead.
                                            if (anError.getErrorCode() != 0) {
                                                Log.e(TAG, anError.getErrorCode() + " : " + anError.getErrorBody());
                                                Toast.makeText(mContext, String.valueOf(anError.getErrorBody()), Toast.LENGTH_SHORT).show();
                                            } else {

                                                Log.e(TAG, anError.getErrorCode() + " : " + anError.getErrorDetail());
                                                Toast.makeText(mContext, String.valueOf(anError.getErrorDetail()), Toast.LENGTH_SHORT).show();
                                            }

                                        }
                                    });




                        } else {
                            Toast.makeText(mContext, "Enter some feedback to post it", Toast.LENGTH_SHORT).show();
                        }
                    }
                });

                // Added only after its listeners are wired. As a later child of the RelativeLayout
                // it draws above the existing content, covering the list.
                ReservationLayout.addView(feedbackView, new RelativeLayout.LayoutParams
                        (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        });

        holder.upload_bills_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // Both bill images call the same chooser, which is given no reference to the tapped view.
        holder.bill1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showImagePickerOptions();
            }
        });
        holder.bill1_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removing a bill only clears the drawable on the row's view.
                holder.bill1.setImageDrawable(null);
            }
        });

        holder.bill2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showImagePickerOptions();
            }
        });
        holder.bill2_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.bill2.setImageDrawable(null);
            }
        });


    }

    @Override
    public int getItemCount() {
        return BookingList.size();
    }



    /**
     * "#.##" keeps at most two decimals and drops trailing zeros, with DecimalFormat's default
     * half-even rounding: 3.0 gives "3" and 1.256 gives "1.26".
     */
    String roundTwoDecimals(double d) {
        DecimalFormat twoDForm = new DecimalFormat("#.##");
        return String.valueOf(twoDForm.format(d));
    }

    /**
     * The chooser UI lives in ImagePickerActivity's static helper; each of its two callbacks
     * launches the picker in a different mode.
     */
    public void showImagePickerOptions() {
        ImagePickerActivity.showImagePickerOptions(mContext, new ImagePickerActivity.PickerOptionListener() {
            @Override
            public void onTakeCameraSelected() {
                launchCameraIntent();
            }

            @Override
            public void onChooseGallerySelected() {
                launchGalleryIntent();
            }
        });
    }

    private void launchCameraIntent() {
        Intent intent = new Intent(mContext, ImagePickerActivity.class);
        // Mode 0 is sent from the camera choice; the gallery path sends 1.
        intent.putExtra("image_picker_option", 0);

        // setting aspect ratio
        intent.putExtra("lock_aspect_ratio", true);
        intent.putExtra("aspect_ratio_x", 1); // 16x9, 1x1, 3:4, 3:2
        intent.putExtra("aspect_ratio_Y", 1);

        // setting maximum bitmap width and height
        intent.putExtra("set_bitmap_max_width_height", true);
        // Bounds the resulting bitmap to 1000 by 1000; the gallery launch sets no size limit.
        intent.putExtra("max_width", 1000);
        intent.putExtra("max_height", 1000);

        ((Activity) mContext).startActivityForResult(intent, REQUEST_IMAGE);
    }
    /**
     * Same launch as the camera path, with mode 1 and no maximum bitmap size extras.
     */
    private void launchGalleryIntent() {
        Intent intent = new Intent(mContext, ImagePickerActivity.class);
        intent.putExtra("image_picker_option", 1);

        // setting aspect ratio
        intent.putExtra("lock_aspect_ratio", true);
        intent.putExtra("aspect_ratio_x", 1); // 16x9, 1x1, 3:4, 3:2
        intent.putExtra("aspect_ratio_Y", 1);

        ((Activity) mContext).startActivityForResult(intent, REQUEST_IMAGE);
    }
    /**
     * Sends the file as multipart "profile_image" with the stored session token and login type.
     * img_url is not sent; it is only written locally under "user_profile_img" once the server
     * reports success.
     */
    public void uploadImagetoServer(File file, final String img_url) {
        final Gson gson = new Gson();
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("LoginStorage", Context.MODE_PRIVATE);
        String session_token = sharedPreferences.getString("session_token", "");

        final ProgressDialog dialog = ProgressDialog.show(mContext, null, null, true);
        dialog.setContentView(R.layout.loading);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView tv = (TextView) dialog.findViewById(R.id.progressdialog);
        tv.setText("Uploading image");


        AndroidNetworking.upload("https://api.bookings.example/user/profile_image_upload")
                .addMultipartParameter("session_token", session_token)
                .addMultipartParameter("login_type", LOGIN_TYPE)
                .addMultipartFile("profile_image", file)
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            String response_status = String.valueOf(response.get("status"));
                            // Failure handling mirrors the feedback request: code 1001 logs the
                            // user out, other codes show the server message.
                            if (response_status.equals("Failure")) {
                                dialog.dismiss();
                                FailureResponse failureResponse = gson.fromJson(response.toString(), FailureResponse.class);
                                if (failureResponse.getErrMsg().getCode() == 1001) {
                                    Toast.makeText(mContext, "Session Expired", Toast.LENGTH_SHORT).show();
                                    SharedPreferences sharedPreferences = mContext.getSharedPreferences("LoginStorage", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor editor = sharedPreferences.edit();
                                    editor.putString("session_token", "");
                                    editor.putString("name", "");
                                    editor.putString("mobile", "");
                                    editor.putString("email", "");
                                    editor.apply();
                                    mContext.startActivity(new Intent(mContext, LoginActivity.class));
                                    ((Activity)mContext).finish();
                                } else {
                                    Toast.makeText(mContext, failureResponse.getErrMsg().getMessage(), Toast.LENGTH_SHORT).show();
                                    Log.e(TAG,failureResponse.getErrMsg().getMessage());
                                }
                            } else {
                                dialog.dismiss();
                                SharedPreferences.Editor editor = mContext.getSharedPreferences("LoginStorage", Context.MODE_PRIVATE).edit();
                                // The stored URL is the caller's img_url, written with apply so
                                // the write finishes in the background.
                                editor.putString("user_profile_img", img_url);
                                editor.apply();

                                Toast.makeText(mContext, "Uploaded Successfully", Toast.LENGTH_SHORT).show();

                            }
                        }catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    @Override
                    public void onError(ANError anError) {
                        dialog.dismiss();
                        // As with feedback, a nonzero code shows the response body and code 0
                        // shows the error detail.
                        if(anError.getErrorCode()!=0){
                            Log.e(TAG, anError.getErrorCode()+" : "+anError.getErrorBody());
                            Toast.makeText(mContext,String.valueOf(anError.getErrorBody()),Toast.LENGTH_SHORT).show();
                        }
                        else {
                            Log.e(TAG, anError.getErrorCode()+" : "+anError.getErrorDetail());
                            Toast.makeText(mContext,String.valueOf(anError.getErrorDetail()),Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }
    /**
     * Builds a permission dialog from string resources: the positive button cancels it and opens
     * the app's system settings, and the negative button only cancels.
     */
    private void showSettingsDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle(mContext.getString(R.string.dialog_permission_title));
        builder.setMessage(mContext.getString(R.string.dialog_permission_message));

        builder.setPositiveButton(mContext.getString(R.string.go_to_settings), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                openSettings();
            }
        });
        builder.setNegativeButton(mContext.getString(android.R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        builder.show();

    }
    private void openSettings() {
        // The package URI targets this app's own details screen; the result returns to the host
        // activity with request code 101.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", mContext.getPackageName(), null);
        intent.setData(uri);
        ((Activity) mContext).startActivityForResult(intent, 101);
    }

    /**
     * Glide loads the URL asynchronously into the given view, tied to the lifecycle of mContext.
     */
    public void loadProfile(String url, ImageView profile_img) {
        Log.d(TAG, "Image cache path: " + url);

        Glide.with(mContext)
                .load(url)
                .into(profile_img);
    }
    /**
     * Clears the image so the view shows no picture.
     */
    private void loadProfileDefault(ImageView profile_img) {

        profile_img.setImageDrawable(null);
    }
    /**
     * Callback pair for camera and gallery choices, separate from the PickerOptionListener used in
     * showImagePickerOptions.
     */
    public interface OnClickImageListener {
        void launchCameraIntent();
        void launchGalleryIntent();

    }

}
