/*
 * Builds the account screen around one LandingSuccessResponse, which is parsed from the JSON
 * intent extra "landing_details" and supplies the helpline number, feedback questions, FAQ and
 * policy texts. The header's name, mobile and picture come from the "LoginStorage" preferences.
 * The About, FAQ, Feedback, Privacy and Terms rows each hide profile_rel and stack a full-screen
 * page on top with addContentView. Each page's back button, and onBackPressed, find that page by
 * its root id, remove it and show profile_rel again. Logout and feedback post JSON with
 * AndroidNetworking; logout, and a feedback reply with code 1001, clear the stored login fields
 * and open LoginActivity.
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
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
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
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lorbevio.ludicorporate.Adapters.FAQAdapter;
import com.lorbevio.ludicorporate.JavaObjects.FAQ;
import com.lorbevio.ludicorporate.JavaObjects.FailureResponseDir.FailureResponse;
import com.lorbevio.ludicorporate.JavaObjects.LandingSuccessResponseDir.LandingSuccessResponse;
import com.lorbevio.ludicorporate.JavaObjects.LogoutRequestDir.LogoutRequest;
import com.lorbevio.ludicorporate.JavaObjects.PostFeedbackRequestDir.PostFeedbackRequest;
import com.lorbevio.ludicorporate.JavaObjects.PostFeedbackSuccessResponseDir.PostFeedbackSuccessResponse;
import com.lorbevio.ludicorporate.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ProfileActivity extends AppCompatActivity {

    /**
     * Back and close buttons of the stacked pages. Each is reassigned whenever its page is
     * inflated, so it refers to the most recent copy of that page.
     */
    ImageView about_ludi_back_btn,about_privacy_policy_back_btn,about_terms_and_conditions_back_btn,faq_back_btn,feedback_back_btn,account_close_btn;
    RelativeLayout profile_rel;
    LinearLayout ludi_rel;
    TextView about_ludi,about_privacy_policy,about_terms_and_conditions;
    TextView profile;
    TextView reservation_btn;
    TextView logout_btn;
    TextView about_ludi_text;
    TextView about_privacy_policy_text,profile_mobile1,profile_name1,ludi_help,version_number;
    TextView terms_and_conditions_text;
    TextView faq_txt,feedback_txt,message;
    RecyclerView faq_recycler;
    CircleImageView profile_image1;
    Spinner feedback_title_spinner2;
    Button feedback_submit_btn;
    EditText msg_edit;
    /**
     * Backing list for the FAQ adapter. It is kept across openings and cleared before each
     * rebuild, so opening the FAQ page twice does not double the entries.
     */
    List<FAQ> faqList = new ArrayList<>();
    FAQAdapter faqAdapter;
    /**
     * One dialog field shared by the logout and feedback requests. Each request stores a new
     * dialog here, and its callbacks dismiss whatever dialog the field holds when they run.
     */
    ProgressDialog progress;

    SharedPreferences sharedPreferences;
    String TAG="Profile_Activity";
    /**
     * Loaded from preferences in onCreate. The feedback submit handler reads it from preferences
     * again before sending, so a token stored after onCreate is still used.
     */
    String session_token="";
    /**
     * Sent unchanged as the login type of every feedback request.
     */
    String LOGIN_TYPE="5";
    /**
     * feedback_qs and feedback_qs_type are parallel arrays filled in the same loop. Spinner
     * position i shows feedback_qs[i] and selects the type feedback_qs_type[i]. For example, with
     * two questions, choosing position 1 sends feedback_qs_type[1].
     */
    String[] feedback_qs;
    String[] feedback_qs_type;
    /**
     * Written only by the spinner listener and read by the submit handler. Until the spinner
     * reports a selection, it holds its initial empty value.
     */
    String selected_qs_type="";
    /**
     * Filled from the landing data. If parsing fails, it stays empty, and both the help text and
     * the dial action use it as is.
     */
    String helpline_number="";

    /**
     * Source for every page and every forwarded intent extra. Click handlers dereference it
     * directly each time they run.
     */
    LandingSuccessResponse landingSuccessResponse;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);

        // Shows a blocking dialog when offline, but returns at once, so the rest of onCreate still
        // runs.
        check_Internet();
        onResume();

        try {
            // A missing extra or malformed JSON ends up in the catch below. In that case
            // helpline_number keeps its default, and the question arrays remain null if the
            // failure came before they were created.
            landingSuccessResponse=new Gson().fromJson(getIntent().getStringExtra("landing_details"),LandingSuccessResponse.class);
            helpline_number=landingSuccessResponse.getData().getToll_free_number();

            // Both arrays are sized from the same list, so the loop fills matching indices. Three
            // questions give indices 0 to 2 in each array.
            feedback_qs=new String[landingSuccessResponse.getData().getFeedbackQus().size()];
            feedback_qs_type=new String[landingSuccessResponse.getData().getFeedbackQus().size()];

            for(int i=0;i<landingSuccessResponse.getData().getFeedbackQus().size();i++)
            {
                feedback_qs[i]=landingSuccessResponse.getData().getFeedbackQus().get(i).getQus();
                feedback_qs_type[i]=landingSuccessResponse.getData().getFeedbackQus().get(i).getQusType();
            }
        }
        catch (IllegalStateException|JsonSyntaxException|NullPointerException exception)
        {
            // Failures are only logged; setup continues with whatever fields were filled before
            // the exception.
            Log.e(TAG, String.valueOf(exception));
        }

        account_close_btn=findViewById(R.id.account_close_btn);
        profile_rel=findViewById(R.id.profile_rel);
        about_ludi=findViewById(R.id.about_ludi);
        about_privacy_policy=findViewById(R.id.about_privacy_policy);
        about_terms_and_conditions=findViewById(R.id.about_terms_and_conditions);
        feedback_txt=findViewById(R.id.feedback_txt);
        profile=findViewById(R.id.profile);
        profile_image1=findViewById(R.id.profile_image1);
        faq_txt=findViewById(R.id.faq_txt);
        logout_btn=findViewById(R.id.logout_btn);
        reservation_btn=findViewById(R.id.reservation_btn);
        profile_mobile1=findViewById(R.id.profile_mobile1);
        profile_name1=findViewById(R.id.profile_name1);
        ludi_help=findViewById(R.id.ludi_help);
        ludi_rel=findViewById(R.id.ludi_rel);
        version_number=findViewById(R.id.version_number);

        // Help text has two parts: a plain prefix ending in a line break, then the helpline number
        // coloured with R.color.Gold.
        SpannableStringBuilder builder2 = new SpannableStringBuilder();

        SpannableString str1= new SpannableString("For any customer support,\ncall us at: ");
        builder2.append(str1);

        SpannableString str2= new SpannableString(helpline_number);
        // The span runs from 0 to the number's length, so only the number is coloured and the
        // prefix keeps the default text colour.
        str2.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.Gold)), 0, str2.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        builder2.append(str2);

        ludi_help.setText(builder2, TextView.BufferType.SPANNABLE);

        version_number.setText("v"+"1.0.3");

        // Tapping the help row opens the dialer with the helpline number.
        ludi_rel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                call_ludi();
            }
        });

        //initialising shared preferences and getting values
        sharedPreferences = getSharedPreferences("LoginStorage", MODE_PRIVATE);
        // Each missing key reads as an empty string, so the header shows blank text rather than
        // failing.
        session_token=sharedPreferences.getString("session_token","");
        profile_name1.setText(sharedPreferences.getString("name",""));
        profile_mobile1.setText(sharedPreferences.getString("mobile",""));

        // An empty stored image URL loads the bundled ic_profile drawable. Any other value is
        // passed to Glide as a URL, with the same drawable as placeholder.
        if(sharedPreferences.getString("user_profile_img","").equals(""))
        {
            loadProfileDefault(profile_image1);
        }
        else
        {
            loadProfile(sharedPreferences.getString("user_profile_img",""),profile_image1);
        }

        //RESERVATIONS
        reservation_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The parsed landing data is turned back into JSON under the same extra name, so
                // the next activity can read it the same way this one does.
                String landing_details=new Gson().toJson(landingSuccessResponse);

                startActivity(new Intent(getApplicationContext(),MyReservationsActivity.class).putExtra("landing_details",landing_details));
                // Unlike the profile rows, this handler finishes the profile screen, so Back from
                // reservations does not return here.
                finish();
            }
        });

        //PROFILE
        profile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String landing_details=new Gson().toJson(landingSuccessResponse);

                // The profile row, picture, name and mobile each open UpdateProfileActivity with
                // the same two extras, and this screen stays on the back stack.
                startActivity(new Intent(getApplicationContext(),UpdateProfileActivity.class).putExtra("landing_details",landing_details).putExtra("subscribe_intent","0"));
            }
        });

        //PROFILE IMAGE
        profile_image1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String landing_details=new Gson().toJson(landingSuccessResponse);

                startActivity(new Intent(getApplicationContext(),UpdateProfileActivity.class).putExtra("landing_details",landing_details).putExtra("subscribe_intent","0"));
            }
        });

        //PROFILE NAME
        profile_name1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String landing_details=new Gson().toJson(landingSuccessResponse);

                startActivity(new Intent(getApplicationContext(),UpdateProfileActivity.class).putExtra("landing_details",landing_details).putExtra("subscribe_intent","0"));
            }
        });

        //PROFILE NUMBER
        profile_mobile1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String landing_details=new Gson().toJson(landingSuccessResponse);

                startActivity(new Intent(getApplicationContext(),UpdateProfileActivity.class).putExtra("landing_details",landing_details).putExtra("subscribe_intent","0"));
            }
        });

        //LOGOUT BUTTON CLICKED
        logout_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The loading dialog uses the custom R.layout.loading layout on a transparent
                // window, and its text view is found inside that layout to set the message.
                progress= ProgressDialog.show(ProfileActivity.this, null, null, true);
                progress.setContentView(R.layout.loading);
                progress.getWindow().setBackgroundDrawable(new ColorDrawable (Color.TRANSPARENT));
                message =  (TextView) progress.findViewById(R.id.progressdialog);
                message.setText("Logging out...");
                progress.dismiss();

                sharedPreferences = getSharedPreferences("LoginStorage", MODE_PRIVATE);
                // The token is read again at tap time. This local variable shadows the field of
                // the same name.
                String session_token=sharedPreferences.getString("session_token","");

                LogoutRequest logoutRequest=new LogoutRequest();
                logoutRequest.setSessionToken(session_token);
                final Gson gson=new Gson();
                // The body is the Gson JSON of a LogoutRequest that carries only the session
                // token, and it is sent as a raw string.
                String request=gson.toJson(logoutRequest);

                progress.show();
                AndroidNetworking.post("https://api.app.example/user/logout")
                        .addStringBody(request)
                        .setPriority(Priority.HIGH)
                        .build()
                        .getAsJSONObject(new JSONObjectRequestListener() {
                            @Override
                            public void onResponse(JSONObject response) {
                                Log.e(TAG, String.valueOf(response));
                                progress.dismiss();

                                // The toast is shown before the body is examined. Any error
                                // message in the reply is only logged, and local logout always
                                // proceeds.
                                Toast.makeText(ProfileActivity.this, "Logged out", Toast.LENGTH_SHORT).show();
                                FailureResponse failureResponse = gson.fromJson(String.valueOf(response),FailureResponse.class);
                                if (failureResponse.getErrMsg() != null)
                                    Log.e(TAG, failureResponse.getErrMsg().getMessage());

                                sharedPreferences = getSharedPreferences("LoginStorage",MODE_PRIVATE);
                                // Clears session_token, name, mobile and email; other keys in
                                // LoginStorage are left in place. The cleared values are what the
                                // next screens read as signed-out data.
                                SharedPreferences.Editor editor = sharedPreferences.edit();
                                editor.putString("session_token","");
                                editor.putString("name","");
                                editor.putString("mobile","");
                                editor.putString("email","");
                                editor.apply();

                                // finish() removes the profile screen, so Back from the login
                                // screen cannot return to it.
                                startActivity(new Intent(getApplicationContext(),LoginActivity.class));
                                finish();
                            }

                            @Override
                            public void onError(ANError anError) {
                                progress.dismiss();

                                // A non-zero code is the HTTP status sent with a server body, so
                                // that body is shown. A zero code means no server response
                                // arrived, so the library's error detail is shown instead.
                                if(anError.getErrorCode()!=0)
                                {
                                    Log.e(TAG, String.valueOf(anError.getErrorCode()+" : "+anError.getErrorBody()));
                                    Toast.makeText(ProfileActivity.this, String.valueOf(anError.getErrorBody()), Toast.LENGTH_SHORT).show();
                                }
                                else
                                {
                                    Log.e(TAG, String.valueOf(anError.getErrorCode()+" : "+anError.getErrorDetail()));
                                    Toast.makeText(ProfileActivity.this, String.valueOf(anError.getErrorDetail()), Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
            }
        });

        //ABOUT LUDI
        about_ludi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each About-type row follows the same order: hide profile_rel, inflate a page,
                // wire its back button, then stack the page over the screen with addContentView.
                profile_rel.setVisibility(View.GONE);
                LayoutInflater inflater = LayoutInflater.from(ProfileActivity.this);
                // Inflated with a null parent, so the layout params come from the addContentView
                // call below and not from the XML root.
                View inflaterView = inflater.inflate(R.layout.about_ludi, null);
                about_ludi_back_btn=inflaterView.findViewById(R.id.about_ludi_back_btn);
                about_ludi_text=inflaterView.findViewById(R.id.about_ludi_text);

                // Shows the server's text as plain text.
                about_ludi_text.setText(landingSuccessResponse.getData().getAboutLudi());

                about_ludi_back_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The page is found by its root id in the whole window and not through
                        // inflaterView. If no view has that id, the tap does nothing and
                        // profile_rel stays hidden.
                        View inflatedView = findViewById(R.id.about_ludi_rel);
                        if (inflatedView != null) {
                            ((ViewGroup)inflatedView.getParent()).removeView(inflatedView);
                            profile_rel.setVisibility(View.VISIBLE);
                        }
                    }
                });
                // Adds the page as an extra child of the window content, filling it in both
                // directions, on top of the hidden profile_rel.
                ProfileActivity.this.addContentView(inflaterView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT));
            }
        });

        //FAQ
        faq_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                profile_rel.setVisibility(View.GONE);
                LayoutInflater inflater = LayoutInflater.from(ProfileActivity.this);
                View inflaterView = inflater.inflate(R.layout.faq_page, null);
                faq_back_btn=inflaterView.findViewById(R.id.faq_back_btn);
                faq_recycler=inflaterView.findViewById(R.id.faq_recycler);

                // Clearing first keeps the list to exactly the server's FAQ entries in server
                // order, for example four entries on every opening.
                faqList.clear();

                for(int i=0;i<landingSuccessResponse.getData().getFaq().size();i++)
                {
                    faqList.add(new FAQ(landingSuccessResponse.getData().getFaq().get(i).getQus(),landingSuccessResponse.getData().getFaq().get(i).getAnswer()));
                }

                // A new adapter and layout manager are created on each opening and bound to the
                // newly inflated recycler view.
                faqAdapter = new FAQAdapter(getApplicationContext(), faqList);
                RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL,false);
                faq_recycler.setLayoutManager(mLayoutManager);
                faq_recycler.setItemAnimator(new DefaultItemAnimator());
                faq_recycler.setAdapter(faqAdapter);

                faq_back_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        View inflatedView = findViewById(R.id.faq_page_rel);
                        if (inflatedView != null) {
                            ((ViewGroup)inflatedView.getParent()).removeView(inflatedView);
                            profile_rel.setVisibility(View.VISIBLE);
                        }
                    }
                });
                ProfileActivity.this.addContentView(inflaterView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT));
            }
        });

        //FEEDBACK
        feedback_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                profile_rel.setVisibility(View.GONE);
                LayoutInflater inflater = LayoutInflater.from(ProfileActivity.this);
                View inflaterView = inflater.inflate(R.layout.feedback_page, null);
                feedback_back_btn=inflaterView.findViewById(R.id.feedback_back_btn);
                feedback_title_spinner2=inflaterView.findViewById(R.id.feedback_title_spinner2);
                feedback_submit_btn=inflaterView.findViewById(R.id.feedback_submit_btn);
                msg_edit=inflaterView.findViewById(R.id.msg_edit);

                // The spinner shows the question texts. Its positions match feedback_qs_type
                // because both arrays were filled in one loop.
                ArrayAdapter feedbackQuestionAdapter = new ArrayAdapter<String>(ProfileActivity.this, R.layout.spinner_item,feedback_qs);
                feedbackQuestionAdapter.setDropDownViewResource(R.layout.spinner_dropdown);
                feedback_title_spinner2.setAdapter(feedbackQuestionAdapter);
                feedback_title_spinner2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                        // Stores the type for the chosen position in the shared field that the
                        // submit handler sends.
                        selected_qs_type=feedback_qs_type[i];
                    }
                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {
                    }
                });

                feedback_back_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        View inflatedView = findViewById(R.id.feedback_rel);
                        if (inflatedView != null) {
                            ((ViewGroup)inflatedView.getParent()).removeView(inflatedView);
                            profile_rel.setVisibility(View.VISIBLE);
                        }
                    }
                });

                feedback_submit_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // The message is trimmed before the check, so input made only of spaces
                        // gets the prompt toast and sends nothing.
                        if(!msg_edit.getText().toString().trim().equals(""))
                        {
                            session_token=sharedPreferences.getString("session_token","");

                            // The dialog stays up until a callback dismisses it.
                            progress= ProgressDialog.show(ProfileActivity.this, null, null, true);
                            progress.setContentView(R.layout.loading);
                            progress.getWindow().setBackgroundDrawable(new ColorDrawable (Color.TRANSPARENT));
                            message =  (TextView) progress.findViewById(R.id.progressdialog);
                            message.setText("Posting Feedback");

                            // The request carries the trimmed text, the fixed LOGIN_TYPE, the
                            // currently selected question type and the freshly read token.
                            PostFeedbackRequest postFeedbackRequest=new PostFeedbackRequest();
                            postFeedbackRequest.setFeedback(msg_edit.getText().toString().trim());
                            postFeedbackRequest.setLoginType(LOGIN_TYPE);
                            postFeedbackRequest.setQuesType(selected_qs_type);
                            postFeedbackRequest.setSessionToken(session_token);

                            final Gson gson=new Gson();
                            String request=gson.toJson(postFeedbackRequest);

                            AndroidNetworking.post("https://api.app.example/user/post_app_feedback")
                                    .addStringBody(request)
                                    .setPriority(Priority.HIGH)
                                    .build()
                                    .getAsJSONObject(new JSONObjectRequestListener() {
                                        @Override
                                        public void onResponse(JSONObject response) {
                                            Log.e(TAG, String.valueOf(response));
                                            try {
                                                // Only a status of exactly "Failure" counts as an
                                                // error; any other value is treated as success. If
                                                // the key is missing, get throws JSONException, and
                                                // the catch below only prints the stack trace.
                                                if(String.valueOf(response.get("status")).equals("Failure"))
                                                {
                                                    progress.dismiss();
                                                    FailureResponse failureResponse = gson.fromJson(String.valueOf(response),FailureResponse.class);

                                                    // Code 1001 is handled as an expired session. It
                                                    // clears the same four keys as logout and reopens
                                                    // LoginActivity. Any other code shows and logs the
                                                    // server's message.
                                                    if(failureResponse.getErrMsg().getCode()==1001)
                                                    {
                                                        Toast.makeText(getApplicationContext(), "Session Expired", Toast.LENGTH_SHORT).show();
                                                        SharedPreferences.Editor editor = getSharedPreferences("LoginStorage", MODE_PRIVATE).edit();
                                                        editor.putString("session_token", "");
                                                        editor.putString("name", "");
                                                        editor.putString("mobile", "");
                                                        editor.putString("email", "");
                                                        editor.apply();

                                                        startActivity(new Intent(getApplicationContext(), LoginActivity.class));
                                                        finish();
                                                    }
                                                    else {
                                                        Toast.makeText(getApplicationContext(), failureResponse.getErrMsg().getMessage(), Toast.LENGTH_SHORT).show();
                                                        Log.e(TAG, failureResponse.getErrMsg().getMessage());
                                                    }
                                                }
                                                else
                                                {
                                                    progress.dismiss();
                                                    PostFeedbackSuccessResponse postFeedbackSuccessResponse=gson.fromJson(String.valueOf(response), PostFeedbackSuccessResponse.class);

                                                    // Success is reported with a toast only; the
                                                    // feedback page and its text stay on screen.
                                                    Toast.makeText(ProfileActivity.this, "Feedback submitted", Toast.LENGTH_SHORT).show();
                                                }
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                        @Override
                                        public void onError(ANError anError) {
                                            progress.dismiss();
                                            // Same split as logout: a non-zero code shows the
                                            // server body, and zero shows the library's error
                                            // detail.
                                            if(anError.getErrorCode()!=0)
                                            {
                                                Log.e(TAG, String.valueOf(anError.getErrorCode()+" : "+anError.getErrorBody()));
                                                Toast.makeText(ProfileActivity.this, String.valueOf(anError.getErrorBody()), Toast.LENGTH_SHORT).show();
                                            }
                                            else
                                            {
                                                Log.e(TAG, String.valueOf(anError.getErrorCode()+" : "+anError.getErrorDetail()));
                                                Toast.makeText(ProfileActivity.this, String.valueOf(anError.getErrorDetail()), Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    });

                        }
                        else
                        {
                            Toast.makeText(ProfileActivity.this, "Enter some feedback to post it", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                // The feedback page is stacked like the others, so its back button and
                // onBackPressed remove it by the feedback_rel id.
                ProfileActivity.this.addContentView(inflaterView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT));
            }
        });

        //PRIVACY POLICY
        about_privacy_policy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                profile_rel.setVisibility(View.GONE);
                LayoutInflater inflater = LayoutInflater.from(ProfileActivity.this);
                View inflaterView = inflater.inflate(R.layout.privacy_policy, null);
                about_privacy_policy_back_btn=inflaterView.findViewById(R.id.about_privacy_policy_back_btn);
                about_privacy_policy_text=inflaterView.findViewById(R.id.about_privacy_policy_text);

                about_privacy_policy_text.setText(landingSuccessResponse.getData().getPrivacyPolicy());

                about_privacy_policy_back_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        View inflatedView = findViewById(R.id.about_privacy_policy_rel);
                        if (inflatedView != null) {
                            ((ViewGroup)inflatedView.getParent()).removeView(inflatedView);
                            profile_rel.setVisibility(View.VISIBLE);
                        }
                    }
                });
                ProfileActivity.this.addContentView(inflaterView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT));
            }
        });

        //TERMS AND CONDITIONS
        about_terms_and_conditions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                profile_rel.setVisibility(View.GONE);
                LayoutInflater inflater = LayoutInflater.from(ProfileActivity.this);
                View inflaterView = inflater.inflate(R.layout.terms_and_conditions, null);
                about_terms_and_conditions_back_btn=inflaterView.findViewById(R.id.about_terms_and_conditions_back_btn);
                terms_and_conditions_text=inflaterView.findViewById(R.id.terms_and_conditions_text);

                terms_and_conditions_text.setText(landingSuccessResponse.getData().getTermsCondition());

                about_terms_and_conditions_back_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        View inflatedView = findViewById(R.id.about_terms_and_conditions_rel);
                        if (inflatedView != null) {
                            ((ViewGroup)inflatedView.getParent()).removeView(inflatedView);
                            profile_rel.setVisibility(View.VISIBLE);
                        }
                    }
                });
                ProfileActivity.this.addContentView(inflaterView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT));
            }
        });

        //CLOSE
        account_close_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the screen and plays any activity exit transition instead of finishing at
                // once.
                finishAfterTransition();
            }
        });
    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in. The user still has to start the
     * call, so no call permission is needed.
     */
    private void call_ludi() {
        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+helpline_number)));
    }

    /**
     * When offline, shows a dialog the user cannot cancel. "Check again" dismisses it and runs the
     * check again, so a new dialog appears until a connection is found. The method returns at once
     * in either case.
     */
    public void check_Internet()
    {
        if(!isOnline())
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(ProfileActivity.this);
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
     * True only when there is an active network that reports both connected and available. With no
     * active network, getActiveNetworkInfo returns null and the result is false.
     */
    public boolean isOnline() {
        ConnectivityManager cm =(ConnectivityManager)getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnected() && netInfo.isAvailable();
    }

    /**
     * Glide loads the URL into the circular view, showing ic_profile until the load finishes. The
     * load is tied to this activity's lifecycle.
     */
    private void loadProfile(String url,CircleImageView circleImageView) {
        Log.d(TAG, "Image cache path: " + url);

        Glide.with(ProfileActivity.this).load(url).placeholder(R.drawable.ic_profile)
                .into(circleImageView);
    }

    /**
     * The same drawable is used as both image and placeholder, so the view shows ic_profile right
     * away.
     */
    private void loadProfileDefault(CircleImageView circleImageView) {
        Glide.with(ProfileActivity.this).load(R.drawable.ic_profile).placeholder(R.drawable.ic_profile)
                .into(circleImageView);
    }

    /**
     * Each Back press removes at most one stacked page, checked in this order: terms, privacy,
     * feedback, FAQ, about. It finishes the screen only when none of the five pages is present.
     */
    @Override
    public void onBackPressed() {
        View inflatedView1 = findViewById(R.id.about_ludi_rel);
        View inflatedView2 = findViewById(R.id.faq_page_rel);
        View inflatedView3 = findViewById(R.id.feedback_rel);
        View inflatedView4 = findViewById(R.id.about_privacy_policy_rel);
        View inflatedView5 = findViewById(R.id.about_terms_and_conditions_rel);

        // When a page is removed, profile_rel is shown again. Because only one branch runs, a
        // second stacked page would need another Back press.
        if (inflatedView5 != null) {
            ((ViewGroup) inflatedView5.getParent()).removeView(inflatedView5);
            profile_rel.setVisibility(View.VISIBLE);
        }
        else if(inflatedView4 != null)
        {
            ((ViewGroup) inflatedView4.getParent()).removeView(inflatedView4);
            profile_rel.setVisibility(View.VISIBLE);
        }
        else if(inflatedView3 != null)
        {
            ((ViewGroup) inflatedView3.getParent()).removeView(inflatedView3);
            profile_rel.setVisibility(View.VISIBLE);
        }
        else if(inflatedView2 != null)
        {
            ((ViewGroup) inflatedView2.getParent()).removeView(inflatedView2);
            profile_rel.setVisibility(View.VISIBLE);
        }
        else if(inflatedView1 != null)
        {
            ((ViewGroup) inflatedView1.getParent()).removeView(inflatedView1);
            profile_rel.setVisibility(View.VISIBLE);
        }
        else
        {
            // Reached only when no stacked page is found, and it closes the screen the same way as
            // the close button.
            finishAfterTransition();
        }
    }
}
