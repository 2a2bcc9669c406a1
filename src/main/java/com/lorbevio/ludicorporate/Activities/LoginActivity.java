/*
 * Drives the sign-in screen: it checks that a network is up, records a one-shot network location,
 * and posts a login request that carries device details, then stores the returned session and
 * opens SplashScreenActivity. A forgot-password flow runs on overlays layered over the same
 * screen. One overlay first takes an email, then an OTP, and a second overlay takes the new
 * password. Each stage posts a Gson-serialized JSON body and branches on the reply's "status"
 * field. Every stage shares one progress dialog and one Gson field. The label of the submit
 * button, and whether each overlay is attached, decide which step runs next and what Back does.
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
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.google.gson.Gson;
import com.lorbevio.ludicorporate.JavaObjects.FailureResponseDir.FailureResponse;
import com.lorbevio.ludicorporate.JavaObjects.ForgotOTPRequestDir.ForgotOTPRequest;
import com.lorbevio.ludicorporate.JavaObjects.ForgotPasswordRequestDir.ForgotPasswordRequest;
import com.lorbevio.ludicorporate.JavaObjects.ResendOTPRequestDir.ResendOTPRequest;
import com.lorbevio.ludicorporate.JavaObjects.ResetPasswordRequestDir.ResetPasswordRequest;
import com.lorbevio.ludicorporate.JavaObjects.UserLoginRequestDir.DeviceInfo;
import com.lorbevio.ludicorporate.JavaObjects.UserLoginRequestDir.UserLoginRequest;
import com.lorbevio.ludicorporate.JavaObjects.UserLoginSuccessResponseDir.UserLoginSuccessResponse;
import com.lorbevio.ludicorporate.R;
import com.poovam.pinedittextfield.LinePinField;
import com.poovam.pinedittextfield.PinField;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.List;
import java.util.Locale;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Listens for its own one-shot location update, so the LocationListener callbacks below arrive on
 * this activity and write to the same preferences that the rest of the app reads.
 */
public class LoginActivity extends AppCompatActivity implements LocationListener {

    /**
     * Each request method assigns a new instance here before posting, and its response callback
     * reads this field to parse the reply, so parsing uses whichever instance was assigned last.
     */
    Gson gson;

    /**
     * forgot_submit_btn and reset_done_btn stay null until their overlays are inflated, so only
     * code that runs after that inflation may touch them.
     */
    Button login_btn, forgot_submit_btn, reset_done_btn;
    EditText login_username_edit, login_password_edit;
    /**
     * These bind to views inside the forgot and reset overlays, and each new inflation rebinds
     * them to the newest copy.
     */
    TextInputEditText forgot_username_edit, reset_password_edit, reset_password_confirm_edit;
    TextInputLayout login_username_layout, login_password_layout;
    TextInputLayout forgot_username_layout;
    TextView forgot_pwd_link, message;
    ImageView forgot_password_back, reset_password_back;

    /**
     * A single dialog is reused by every request: callers set its text through message, then show
     * it, and each response or error path dismisses it.
     */
    ProgressDialog progress;

    // Name of the Build.VERSION_CODES constant matching the device's SDK level
    Field[] fields = Build.VERSION_CODES.class.getFields();
    String OS_TYPE = fields[Build.VERSION.SDK_INT].getName();
    /**
     * Joined with OS_SDK in try_to_login, so Android 10 on SDK 29 is sent as "Version: 10 SDK:
     * 29"; the leading space in OS_SDK provides the gap.
     */
    String OS_VERSION = "Version: " + android.os.Build.VERSION.RELEASE;
    String OS_SDK = " SDK: " + String.valueOf(Build.VERSION.SDK_INT);

    /**
     * Stays empty unless READ_PHONE_STATE is already granted and the device runs SDK 23 or newer,
     * as decided in onCreate.
     */
    String IMEI = "";
    /**
     * Sent as the login type in the login, forgot, OTP and reset requests, and as the signup type
     * in the resend request.
     */
    String LOGIN_TYPE = "5";
    /**
     * Filled from Settings.Secure.ANDROID_ID in onCreate; it stays empty if that lookup returns
     * null.
     */
    String DEVICE_ID = "";
    String DEVICE_TYPE = "android";
    /**
     * Filled asynchronously by the Firebase instance-id task, so a login sent before that task
     * finishes carries an empty token.
     */
    String PUSH_TOKEN = "";
    /**
     * Holds the last value the pin field reported as complete. forgot_otp_call and the reset
     * request both send it, and nothing in this class clears it.
     */
    String enteredPIN = "";

    /**
     * Only the successful-login path uses this field; the session-expiry paths each build a local
     * editor instead.
     */
    SharedPreferences.Editor editor;
    String TAG = "LOGINPAGE";
    /**
     * Assigned in onCreate before check_Internet runs, because that call may go straight on to
     * get_Lat_Lon, which uses this manager.
     */
    LocationManager locationManager;
    TextView forgot_password_title, forgot_title, forgot_subtitle, resend_title;
    /**
     * This is the OTP entry in the forgot overlay; it is shown only after the server accepts the
     * email.
     */
    LinePinField lineField;
    /**
     * Set to 1 when the provider is reported disabled, so the next onResume (typically on return
     * from location settings) asks for one more update and then resets it to 0.
     */
    int loc_on = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Android throws if a window feature is requested after content has been set, so this has
        // to come before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_login);

        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        check_Internet();

        // The token arrives later on a callback; a failed task is only logged and leaves
        // PUSH_TOKEN empty.
        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
                    @Override
                    public void onComplete(@NonNull Task<InstanceIdResult> task) {
                        if (!task.isSuccessful()) {
                            Log.w("LOGIN", "getInstanceId failed", task.getException());
                            return;
                        }
                        InstanceIdResult newToken = task.getResult();
                        PUSH_TOKEN = newToken.getToken();
                    }
                });

        // Builds the dialog once and dismisses it straight away, so that later show() calls reuse
        // a dialog whose custom layout and message view already exist.
        progress = ProgressDialog.show(LoginActivity.this, null, null, true);
        progress.setContentView(R.layout.loading);
        progress.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // message must be looked up after setContentView on the dialog, because the text view
        // lives in the loading layout.
        message = progress.findViewById(R.id.progressdialog);
        message.setText("Logging in...");
        progress.dismiss();

        final TelephonyManager tel = (TelephonyManager) this.getSystemService(TELEPHONY_SERVICE);

        // The permission is only checked here, not requested. SDK 26 and up reads getImei, SDK 23
        // to 25 reads getDeviceId, and older devices keep the empty default.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                IMEI = tel.getImei();
            }
            else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                IMEI = tel.getDeviceId();
            }
        }

        String android_id = Settings.Secure.getString(getContentResolver(),
                Settings.Secure.ANDROID_ID);

        if (android_id != null) {
            DEVICE_ID = android_id;
        }

        login_btn = findViewById(R.id.login_btn);
        login_username_edit = findViewById(R.id.login_username_edit);
        login_password_edit = findViewById(R.id.login_password_edit);
        login_password_layout = findViewById(R.id.login_password_layout);
        login_username_layout = findViewById(R.id.login_username_layout);
        forgot_pwd_link = findViewById(R.id.forgot_pwd_link);

        login_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (login_username_edit.getText().toString().trim().equals("")) {
                    Toast.makeText(LoginActivity.this, "Please enter your email address", Toast.LENGTH_SHORT).show();
                } else {
                    if (login_password_edit.getText().toString().equals("")) {
                        Toast.makeText(LoginActivity.this, "Please enter your password", Toast.LENGTH_SHORT).show();
                    } else {
                        if (!isValidEmail(login_username_edit.getText().toString())) {
                            Toast.makeText(LoginActivity.this, "Invalid email address", Toast.LENGTH_SHORT).show();
                        } else {
                            try_to_login();
                        }
                    }
                }
            }
        });

        // Returning true marks the long press as handled, so the field's default long-press action
        // such as the selection menu does not run.
        login_username_edit.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                return true;
            }
        });

        // Each tap inflates a fresh forgot-password overlay, rebinds the shared fields to it, and
        // stacks it over the login layout through addContentView.
        forgot_pwd_link.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                View myView = LayoutInflater.from(LoginActivity.this).inflate(R.layout.forgot_password, null);

                forgot_password_title = myView.findViewById(R.id.forgot_password_title);
                lineField = myView.findViewById(R.id.lineField);

                // Fires only when the pin field reports a complete entry, so a partly typed code
                // leaves enteredPIN as it was.
                lineField.setOnTextCompleteListener(new PinField.OnTextCompleteListener() {
                    @Override
                    public boolean onTextComplete(@NotNull String s) {
                        enteredPIN = s;
                        return true;
                    }
                });

                forgot_title = myView.findViewById(R.id.forgot_title);
                forgot_subtitle = myView.findViewById(R.id.forgot_subtitle);

                forgot_password_back = myView.findViewById(R.id.forgot_password_back);
                forgot_username_edit = myView.findViewById(R.id.forgot_username_edit);
                forgot_username_layout = myView.findViewById(R.id.forgot_username_layout);

                forgot_submit_btn = myView.findViewById(R.id.forgot_submit_btn);

                resend_title = myView.findViewById(R.id.resend_title);

                // The back arrow shares onBackPressed, which finds the overlay by its id and
                // removes it after a confirmation.
                forgot_password_back.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onBackPressed();
                    }
                });

                // The button's label is the stage marker: "Submit" means the email stage. Any
                // other label, set to "Verify" after the OTP is sent, means the OTP stage.
                forgot_submit_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (forgot_submit_btn.getText().toString().trim().equals("Submit")) {
                            if (forgot_username_edit.getText().toString().trim().equals("")) {
                                Toast.makeText(LoginActivity.this, "Please enter your email address", Toast.LENGTH_SHORT).show();
                            } else {
                                if (!isValidEmail(forgot_username_edit.getText().toString())) {
                                    Toast.makeText(LoginActivity.this, "Invalid email address", Toast.LENGTH_SHORT).show();
                                } else {
                                    forgot_password_call();
                                }
                            }
                        } else {
                            // Only an empty PIN is rejected here; the length and value are left
                            // for the server to judge.
                            if (enteredPIN.equals("")) {
                                Toast.makeText(LoginActivity.this, "Please enter the OTP", Toast.LENGTH_SHORT).show();
                            } else {
                                forgot_otp_call();
                            }
                        }
                    }
                });

                forgot_username_edit.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        return true;
                    }
                });

                // Both dimensions fill the parent, so the overlay covers the whole login screen
                // while the login views stay attached beneath it.
                addContentView(myView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT));
            }
        });
    }

    public static boolean isValidEmail(CharSequence target) {
        return !TextUtils.isEmpty(target) && android.util.Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }

    /**
     * Posts the entered email to request an OTP. On success it turns the same overlay into the OTP
     * stage and wires up the resend link, so forgot_otp_call becomes reachable from the submit
     * button.
     */
    private void forgot_password_call() {
        ForgotPasswordRequest forgotPasswordRequest = new ForgotPasswordRequest();
        forgotPasswordRequest.setLoginType(LOGIN_TYPE);
        forgotPasswordRequest.setUsername(forgot_username_edit.getText().toString());
        // The callback below parses the reply with this same field.
        gson = new Gson();
        String request_json = gson.toJson(forgotPasswordRequest);
        Log.d("REQUEST_LOG", request_json);
        // The shared dialog keeps whatever text was set last, so each request sets its own text
        // before showing it.
        message.setText("Sending OTP...");
        progress.show();

        AndroidNetworking.post("https://api.app.example/user/forgot_password")
                .addStringBody(request_json)
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {

                        Log.e("RESPONSE_LOG", response.toString());
                        try {
                            // A reply without "status" makes get throw JSONException, which is
                            // caught below and printed.
                            if (String.valueOf(response.get("status")).equals("Failure")) {
                                progress.dismiss();
                                FailureResponse failureResponse = gson.fromJson(response.toString(), FailureResponse.class);
                                // Error code 1001 is treated as an expired session. The code
                                // blanks the four stored login keys, starts a fresh LoginActivity
                                // and finishes this one.
                                if (failureResponse.getErrMsg().getCode() == 1001) {
                                    Toast.makeText(getApplicationContext(), "Session Expired", Toast.LENGTH_SHORT).show();
                                    SharedPreferences preferences = getSharedPreferences("LoginStorage", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor editor = preferences.edit();
                                    editor.putString("session_token", "");
                                    editor.putString("name", "");
                                    editor.putString("mobile", "");
                                    editor.putString("email", "");
                                    editor.apply();
                                    Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                                    startActivity(intent);
                                    finish();
                                } else {
                                    // Any other failure shows the server's message and leaves the
                                    // overlay in its current stage, so the user can retry.
                                    Toast.makeText(getApplicationContext(), failureResponse.getErrMsg().getMessage(), Toast.LENGTH_SHORT).show();
                                    Log.e(TAG, failureResponse.getErrMsg().getMessage());
                                }
                            } else {
                                // Success keeps the same overlay but swaps its texts, hides the
                                // email field, and shows the pin field and resend link.
                                progress.dismiss();
                                forgot_password_title.setText("Verification");
                                forgot_title.setText("OTP Verification");
                                forgot_subtitle.setText("Enter your one time password\ncode here.!");
                                // INVISIBLE keeps the email field's space in the layout, and its
                                // text is still read by the later OTP, reset and resend calls.
                                forgot_username_layout.setVisibility(View.INVISIBLE);
                                lineField.setVisibility(View.VISIBLE);
                                resend_title.setVisibility(View.VISIBLE);
                                // The resend request sends the entered email text through
                                // setMobile, with LOGIN_TYPE as the signup type, and reports its
                                // result with the same failure handling.
                                resend_title.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        ResendOTPRequest resendOTPRequest = new ResendOTPRequest();
                                        resendOTPRequest.setSignupType(LOGIN_TYPE);
                                        resendOTPRequest.setMobile(forgot_username_edit.getText().toString());
                                        gson = new Gson();
                                        String request_json = gson.toJson(resendOTPRequest);
                                        Log.d("REQUEST_LOG", request_json);
                                        message.setText("Resending OTP...");
                                        progress.show();

                                        AndroidNetworking.post("https://api.app.example/user/resend_otp")
                                                .addStringBody(request_json)
                                                .setPriority(Priority.HIGH)
                                                .build()
                                                .getAsJSONObject(new JSONObjectRequestListener() {
                                                    @Override
                                                    public void onResponse(JSONObject response) {

                                                        Log.e("RESPONSE_LOG", response.toString());
                                                        try {
                                                            if (String.valueOf(response.get("status")).equals("Failure")) {
                                                                progress.dismiss();
                                                                FailureResponse failureResponse = gson.fromJson(response.toString(), FailureResponse.class);
                                                                if (failureResponse.getErrMsg().getCode() == 1001) {
                                                                    Toast.makeText(getApplicationContext(), "Session Expired", Toast.LENGTH_SHORT).show();
                                                                    SharedPreferences preferences = getSharedPreferences("LoginStorage", Context.MODE_PRIVATE);
                                                                    SharedPreferences.Editor editor = preferences.edit();
                                                                    editor.putString("session_token", "");
                                                                    editor.putString("name", "");
                                                                    editor.putString("mobile", "");
                                                                    editor.putString("email", "");
                                                                    editor.apply();
                                                                    Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                                                                    startActivity(intent);
                                                                    finish();
                                                                } else {
                                                                    Toast.makeText(getApplicationContext(), failureResponse.getErrMsg().getMessage(), Toast.LENGTH_SHORT).show();
                                                                    Log.e(TAG, failureResponse.getErrMsg().getMessage());
                                                                }
                                                            } else {
                                                                progress.dismiss();
                                                                Toast.makeText(LoginActivity.this, "OTP sent again", Toast.LENGTH_SHORT).show();
                                                                // Hiding the link after a successful resend allows
                                                                // one resend per OTP sent; only the email stage's
                                                                // success shows it again.
                                                                resend_title.setVisibility(View.INVISIBLE);
                                                            }
                                                        } catch (JSONException e) {
                                                            e.printStackTrace();
                                                        }
                                                    }

                                                    @Override
                                                    public void onError(ANError error) {
                                                        progress.dismiss();
                                                        // A nonzero code is the HTTP status of a server
                                                        // reply, so its body is shown. Zero means no reply
                                                        // was received or parsed, so the library's detail
                                                        // text is shown instead.
                                                        if (error.getErrorCode() != 0) {
                                                            Log.e("LOGIN", String.valueOf(error.getErrorCode() + " : " + error.getErrorBody()));
                                                            Toast.makeText(LoginActivity.this, String.valueOf(error.getErrorBody()), Toast.LENGTH_SHORT).show();
                                                        } else {
                                                            Log.e("LOGIN", String.valueOf(error.getErrorCode() + " : " + error.getErrorDetail()));
                                                            Toast.makeText(LoginActivity.this, String.valueOf(error.getErrorDetail()), Toast.LENGTH_SHORT).show();
                                                        }
                                                    }
                                                });
                                    }
                                });
                                // The label changes last, and from then on the submit handler
                                // takes the OTP branch instead of requesting another OTP.
                                forgot_submit_btn.setText("Verify");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        progress.dismiss();
                        if (error.getErrorCode() != 0) {
                            Log.e("LOGIN", String.valueOf(error.getErrorCode() + " : " + error.getErrorBody()));
                            Toast.makeText(LoginActivity.this, String.valueOf(error.getErrorBody()), Toast.LENGTH_SHORT).show();
                        } else {
                            Log.e("LOGIN", String.valueOf(error.getErrorCode() + " : " + error.getErrorDetail()));
                            Toast.makeText(LoginActivity.this, String.valueOf(error.getErrorDetail()), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * Posts the email and the stored PIN. On success it stacks the reset-password overlay on top
     * of the forgot overlay, so both stay attached until Back or a finished reset removes them.
     */
    private void forgot_otp_call() {
        ForgotOTPRequest forgotOTPRequest = new ForgotOTPRequest();
        forgotOTPRequest.setLoginType(LOGIN_TYPE);
        forgotOTPRequest.setOtp(enteredPIN);
        forgotOTPRequest.setUsername(forgot_username_edit.getText().toString());
        gson = new Gson();
        String request_json = gson.toJson(forgotOTPRequest);
        message.setText("Verifying OTP...");
        progress.show();

        AndroidNetworking.post("https://api.app.example/user/forgot_otp")
                .addStringBody(request_json)
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {

                        Log.e("RESPONSE_LOG", response.toString());
                        try {
                            // Failure handling matches the other requests: code 1001 clears the
                            // session and restarts the screen, and other codes show the server
                            // message.
                            if (String.valueOf(response.get("status")).equals("Failure")) {
                                progress.dismiss();
                                FailureResponse failureResponse = gson.fromJson(response.toString(), FailureResponse.class);
                                if (failureResponse.getErrMsg().getCode() == 1001) {
                                    Toast.makeText(getApplicationContext(), "Session Expired", Toast.LENGTH_SHORT).show();
                                    SharedPreferences preferences = getSharedPreferences("LoginStorage", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor editor = preferences.edit();
                                    editor.putString("session_token", "");
                                    editor.putString("name", "");
                                    editor.putString("mobile", "");
                                    editor.putString("email", "");
                                    editor.apply();
                                    Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                                    startActivity(intent);
                                    finish();
                                } else {
                                    Toast.makeText(getApplicationContext(), failureResponse.getErrMsg().getMessage(), Toast.LENGTH_SHORT).show();
                                    Log.e(TAG, failureResponse.getErrMsg().getMessage());
                                }
                            } else {
                                progress.dismiss();

                                // The reset overlay is added over the forgot overlay rather than
                                // replacing it, which is why onBackPressed removes both together.
                                View new_myView = LayoutInflater.from(LoginActivity.this).inflate(R.layout.reset_password, null);
                                reset_password_back = new_myView.findViewById(R.id.reset_password_back);
                                reset_done_btn = new_myView.findViewById(R.id.reset_done_btn);
                                reset_password_edit = new_myView.findViewById(R.id.reset_password_edit);
                                reset_password_confirm_edit = new_myView.findViewById(R.id.reset_password_confirm_edit);

                                reset_password_back.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        onBackPressed();
                                    }
                                });

                                // Rejects an empty new password, then one that differs from the
                                // confirmation, before sending the reset with the PIN and email
                                // already verified.
                                reset_done_btn.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        if (reset_password_edit.getText().toString().equals("")) {
                                            Toast.makeText(LoginActivity.this, "Please enter your new Password", Toast.LENGTH_SHORT).show();
                                        } else {
                                            // The comparison is exact, so "abc" and "abc " count
                                            // as different.
                                            if (!reset_password_edit.getText().toString().equals(reset_password_confirm_edit.getText().toString())) {
                                                Toast.makeText(LoginActivity.this, "Passwords doesn't match", Toast.LENGTH_SHORT).show();
                                            } else {
                                                ResetPasswordRequest resetPasswordRequest = new ResetPasswordRequest();
                                                resetPasswordRequest.setNewPassword(reset_password_edit.getText().toString());
                                                resetPasswordRequest.setLoginType(LOGIN_TYPE);
                                                resetPasswordRequest.setOtp(enteredPIN);
                                                resetPasswordRequest.setUsername(forgot_username_edit.getText().toString());
                                                gson = new Gson();
                                                String request_json = gson.toJson(resetPasswordRequest);
                                                message.setText("Changing Password...");
                                                progress.show();

                                                AndroidNetworking.post("https://api.app.example/user/set_password")
                                                        .addStringBody(request_json)
                                                        .setPriority(Priority.HIGH)
                                                        .build()
                                                        .getAsJSONObject(new JSONObjectRequestListener() {
                                                            @Override
                                                            public void onResponse(JSONObject response) {

                                                                Log.e("RESPONSE_LOG", response.toString());
                                                                try {
                                                                    if (String.valueOf(response.get("status")).equals("Failure")) {
                                                                        progress.dismiss();
                                                                        FailureResponse failureResponse = gson.fromJson(response.toString(), FailureResponse.class);
                                                                        if (failureResponse.getErrMsg().getCode() == 1001) {
                                                                            Toast.makeText(getApplicationContext(), "Session Expired", Toast.LENGTH_SHORT).show();
                                                                            SharedPreferences preferences = getSharedPreferences("LoginStorage", Context.MODE_PRIVATE);
                                                                            SharedPreferences.Editor editor = preferences.edit();
                                                                            editor.putString("session_token", "");
                                                                            editor.putString("name", "");
                                                                            editor.putString("mobile", "");
                                                                            editor.putString("email", "");
                                                                            editor.apply();
                                                                            Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                                                                            startActivity(intent);
                                                                            finish();
                                                                        } else {
                                                                            Toast.makeText(getApplicationContext(), failureResponse.getErrMsg().getMessage(), Toast.LENGTH_SHORT).show();
                                                                            Log.e(TAG, failureResponse.getErrMsg().getMessage());
                                                                        }
                                                                    } else {
                                                                        // A fresh LoginActivity is started, and this one is
                                                                        // finished, so both overlays vanish and the user
                                                                        // signs in with the new password.
                                                                        progress.dismiss();
                                                                        Toast.makeText(LoginActivity.this, "Changed Successfully", Toast.LENGTH_SHORT).show();
                                                                        Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                                                                        startActivity(intent);
                                                                        finish();
                                                                    }
                                                                } catch (JSONException e) {
                                                                    e.printStackTrace();
                                                                }
                                                            }

                                                            @Override
                                                            public void onError(ANError error) {
                                                                progress.dismiss();
                                                                if (error.getErrorCode() != 0) {
                                                                    Log.e("LOGIN", String.valueOf(error.getErrorCode() + " : " + error.getErrorBody()));
                                                                    Toast.makeText(LoginActivity.this, String.valueOf(error.getErrorBody()), Toast.LENGTH_SHORT).show();
                                                                } else {
                                                                    Log.e("LOGIN", String.valueOf(error.getErrorCode() + " : " + error.getErrorDetail()));
                                                                    Toast.makeText(LoginActivity.this, String.valueOf(error.getErrorDetail()), Toast.LENGTH_SHORT).show();
                                                                }
                                                            }
                                                        });
                                            }
                                        }
                                    }
                                });

                                // The view is added only after the OTP call succeeds, so a
                                // rejected OTP leaves the user in the OTP stage.
                                addContentView(new_myView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        progress.dismiss();
                        if (error.getErrorCode() != 0) {
                            Log.e("LOGIN", String.valueOf(error.getErrorCode() + " : " + error.getErrorBody()));
                            Toast.makeText(LoginActivity.this, String.valueOf(error.getErrorBody()), Toast.LENGTH_SHORT).show();
                        } else {
                            Log.e("LOGIN", String.valueOf(error.getErrorCode() + " : " + error.getErrorDetail()));
                            Toast.makeText(LoginActivity.this, String.valueOf(error.getErrorDetail()), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * Builds the login body from the trimmed credentials and the device details gathered in
     * onCreate, then posts it. On success it stores the session and moves on.
     */
    private void try_to_login() {
        UserLoginRequest userLoginRequest = new UserLoginRequest();
        DeviceInfo deviceInfo = new DeviceInfo();
        userLoginRequest.setPassword(login_password_edit.getText().toString().trim());
        userLoginRequest.setLoginType(LOGIN_TYPE);
        userLoginRequest.setUsername(login_username_edit.getText().toString().trim());
        // These device fields were fixed when the activity was created. Only PUSH_TOKEN can change
        // afterwards, through the async token task.
        deviceInfo.setOsType(OS_TYPE);
        deviceInfo.setDeviceType(DEVICE_TYPE);
        deviceInfo.setOsVersion(OS_VERSION + OS_SDK);
        deviceInfo.setImei(IMEI);
        deviceInfo.setPushToken(PUSH_TOKEN);
        deviceInfo.setDeviceId(DEVICE_ID);
        userLoginRequest.setDeviceInfo(deviceInfo);
        gson = new Gson();
        String request_json = gson.toJson(userLoginRequest);
        message.setText("Logging in...");
        progress.show();

        AndroidNetworking.post("https://api.app.example/user/mobile_login")
                .addStringBody(request_json)
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {

                        try {
                            // Failure handling is the same as in the forgot-password requests,
                            // including the 1001 session reset.
                            if (String.valueOf(response.get("status")).equals("Failure")) {
                                progress.dismiss();
                                FailureResponse failureResponse = gson.fromJson(response.toString(), FailureResponse.class);
                                if (failureResponse.getErrMsg().getCode() == 1001) {
                                    Toast.makeText(getApplicationContext(), "Session Expired", Toast.LENGTH_SHORT).show();
                                    SharedPreferences preferences = getSharedPreferences("LoginStorage", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor editor = preferences.edit();
                                    editor.putString("session_token", "");
                                    editor.putString("name", "");
                                    editor.putString("mobile", "");
                                    editor.putString("email", "");
                                    editor.apply();
                                    Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                                    startActivity(intent);
                                    finish();
                                } else {
                                    Toast.makeText(getApplicationContext(), failureResponse.getErrMsg().getMessage(), Toast.LENGTH_SHORT).show();
                                    Log.e(TAG, failureResponse.getErrMsg().getMessage());
                                }
                            } else {
                                progress.dismiss();
                                // The success body is parsed into UserLoginSuccessResponse, and
                                // its data supplies the same four keys that the session-expiry
                                // paths blank out.
                                UserLoginSuccessResponse userLoginSuccessResponse = gson.fromJson(response.toString(), UserLoginSuccessResponse.class);
                                SharedPreferences preferences = getSharedPreferences("LoginStorage", Context.MODE_PRIVATE);
                                editor = preferences.edit();
                                editor.putString("session_token", userLoginSuccessResponse.getData().getSessionToken());
                                editor.putString("name", userLoginSuccessResponse.getData().getName());
                                editor.putString("mobile", userLoginSuccessResponse.getData().getMobile());
                                editor.putString("email", userLoginSuccessResponse.getData().getEmail());
                                editor.apply();

                                // finish() drops the login screen, so pressing Back on the next
                                // screen does not return here.
                                Intent intent = new Intent(LoginActivity.this, SplashScreenActivity.class);
                                startActivity(intent);
                                finish();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        progress.dismiss();
                        if (error.getErrorCode() != 0) {
                            Log.e("LOGIN", String.valueOf(error.getErrorCode() + " : " + error.getErrorBody()));
                            Toast.makeText(LoginActivity.this, String.valueOf(error.getErrorBody()), Toast.LENGTH_SHORT).show();
                        } else {
                            Log.e("LOGIN", String.valueOf(error.getErrorCode() + " : " + error.getErrorDetail()));
                            Toast.makeText(LoginActivity.this, String.valueOf(error.getErrorDetail()), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * The dialog cannot be cancelled, so the only way out is "Check again", which calls this
     * method again. The loop repeats until a network is up, and only then asks for a location.
     */
    public void check_Internet() {
        if (!isOnline()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(LoginActivity.this);
            builder.setMessage("No Internet Connection. Turn your mobile data or WiFi on and check again.")
                    .setCancelable(false)
                    .setPositiveButton("Check again", new DialogInterface.OnClickListener() {
                        public void onClick(final DialogInterface dialog, final int id) {
                            dialog.dismiss();
                            check_Internet();
                        }
                    });
            AlertDialog alert = builder.create();
            alert.setTitle("Warning");
            alert.show();
        } else {
            get_Lat_Lon();
        }
    }

    /**
     * getActiveNetworkInfo returns null when there is no default network, and that case counts as
     * offline before the connected and available checks run.
     */
    public boolean isOnline() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return (networkInfo != null && networkInfo.isConnected() && networkInfo.isAvailable());
    }

    /**
     * When neither fine nor coarse location is granted it returns without asking, and the stored
     * location stays as it was.
     */
    public void get_Lat_Lon() {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // Asks the network provider for one fix. A null Looper delivers onLocationChanged on the
        // calling thread's looper, which here is the main thread.
        locationManager.requestSingleUpdate(LocationManager.NETWORK_PROVIDER, this, null);
    }

    @Override
    public void onLocationChanged(Location location) {
        String latitude = String.valueOf(location.getLatitude());
        String longitude = String.valueOf(location.getLongitude());

        String location_name = "";

        Geocoder geoCoder = new Geocoder(this, Locale.getDefault());
        try {
            List<Address> addresses = geoCoder.getFromLocation(location.getLatitude(),
                    location.getLongitude(), 1);

            // getLocality can return null, and that null is what gets stored as the name when the
            // lookup succeeds.
            location_name = addresses.get(0).getLocality();
            Log.e(TAG, String.valueOf(addresses.get(0)));
        } catch (IOException | IndexOutOfBoundsException e) {
            if (location_name == null) {
                location_name = "Hyderabad";
            }
            e.printStackTrace();
        }

        // The same name goes into both location_name and detected_location.
        SharedPreferences sharedPreferences = getSharedPreferences("LocationPreferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor location_editor = sharedPreferences.edit();
        location_editor.putString("latitude", latitude);
        location_editor.putString("longitude", longitude);
        location_editor.putString("location_name", location_name);
        location_editor.putString("detected_location", location_name);
        location_editor.apply();
    }

    @Override
    public void onProviderEnabled(String provider) {
        Toast.makeText(this, "Enabled new provider " + provider,
                Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onResume() {
        // The flag is set by onProviderDisabled, so a fresh update is requested only when
        // returning after the provider was reported off.
        if (loc_on == 1) {
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            locationManager.requestSingleUpdate(LocationManager.NETWORK_PROVIDER, this, null);
            loc_on = 0;
        }
        super.onResume();
    }

    @Override
    public void onProviderDisabled(String s) {
        loc_on = 1;
        AlertDialog.Builder builder = new AlertDialog.Builder(LoginActivity.this);
        builder.setMessage("Ludi needs location services enabled in high accuracy mode. Can you please do it?")
                .setCancelable(false)
                .setPositiveButton("Okay", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                    }
                })
                .setNegativeButton("Exit app", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        // Finishes this activity and every activity beneath it in the same task.
                        finishAffinity();
                    }
                });
        builder.create().show();
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    public void onBackPressed() {
        final View myView = findViewById(R.id.forgot_password_rel);
        final View resetView = findViewById(R.id.reset_password_rel);
        if (resetView != null) {
            // Both overlays were added with addContentView, so they share this parent, and the
            // forgot overlay can be removed from it too.
            ViewGroup parentForgot = (ViewGroup) resetView.getParent();
            parentForgot.removeView(resetView);
            parentForgot.removeView(myView);
        } else {
            if (myView != null) {
                AlertDialog.Builder builder = new AlertDialog.Builder(LoginActivity.this);
                builder.setMessage("OTP verification is under progress.Do you still want to go back?")
                        .setCancelable(false)
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog, final int id) {
                                // The parent is read at click time, so this still removes the
                                // overlay that was attached when Back was pressed.
                                ViewGroup parentForgot = (ViewGroup) myView.getParent();
                                parentForgot.removeView(myView);
                            }
                        })
                        .setNegativeButton("No", new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog, final int id) {
                                dialog.cancel();
                            }
                        });
                AlertDialog alert = builder.create();
                alert.setTitle("Warning");
                alert.show();
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(LoginActivity.this);
                builder.setMessage("Do you want to close the app?")
                        .setCancelable(false)
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog, final int id) {
                                finishAffinity();
                            }
                        })
                        .setNegativeButton("No", new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog, final int id) {
                                dialog.cancel();
                            }
                        });
                AlertDialog alert = builder.create();
                alert.setTitle("Warning");
                alert.show();
            }
        }
    }
}
