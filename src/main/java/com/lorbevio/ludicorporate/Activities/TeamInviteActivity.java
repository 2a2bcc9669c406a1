/*
 * Lets the user pick a corporate team from a spinner, tick its members or newly added guests, and
 * send them an invitation through JSON POSTs to a backend. onCreate wires the views and calls
 * fetchTeamList, whose reply fills the spinner and teamMap. Choosing a name maps it to a team ID
 * and calls fetchTeamMembers, which rebuilds the member list and resets guests and selections. The
 * add-guest form and the confirmation panel are laid over the screen with addContentView while
 * team_invite_rel is hidden, and onBackPressed removes whichever one it finds. Each request reads
 * the session token from "LoginStorage", and error code 1001 wipes the stored login.
 */
package com.lorbevio.ludicorporate.Activities;

import android.annotation.SuppressLint;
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
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lorbevio.ludicorporate.Adapters.InviteTeamAdapter;
import com.lorbevio.ludicorporate.JavaObjects.AddCorporateTeamMemberRequestDir.AddCorporateTeamMemberRequest;
import com.lorbevio.ludicorporate.JavaObjects.AddCorporateTeamMemberSuccessResponseDir.AddCorporateTeamMemberSuccessResponse;
import com.lorbevio.ludicorporate.JavaObjects.CorporateTeamMemberRequestDir.CorporateTeamMemberRequest;
import com.lorbevio.ludicorporate.JavaObjects.CorporateTeamMemberSuccessResponseDir.CorporateTeamMemberSuccessResponse;
import com.lorbevio.ludicorporate.JavaObjects.CorporateTeamRequestDir.CorporateTeamRequest;
import com.lorbevio.ludicorporate.JavaObjects.CorporateTeamSuccessResponseDir.CorporateTeamSuccessResponse;
import com.lorbevio.ludicorporate.JavaObjects.FailureResponseDir.FailureResponse;
import com.lorbevio.ludicorporate.JavaObjects.InviteTeam;
import com.lorbevio.ludicorporate.JavaObjects.LandingSuccessResponseDir.LandingSuccessResponse;
import com.lorbevio.ludicorporate.JavaObjects.SendInviteDir.SendInviteRequest;
import com.lorbevio.ludicorporate.JavaObjects.SendInviteSuccessResponseDir.SendInviteSuccessResponse;
import com.lorbevio.ludicorporate.R;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * All screen state lives in package-private fields, shared between the listeners set up in
 * onCreate and the callbacks of the four network requests; none of it is saved across recreation
 * of the activity.
 */
public class TeamInviteActivity extends AppCompatActivity {

    /**
     * Shows the team names from teamSpinnerList; its selection listener is the only caller of
     * fetchTeamMembers.
     */
    Spinner invite_spinner;
    TabLayout invite_tabs;
    /**
     * add_guest_close_btn and invitation_confirmation_back_btn are only assigned when their
     * overlays are inflated, and they are reassigned each time an overlay is built.
     */
    ImageView invite_team_close_btn, add_guest_close_btn, invitation_confirmation_back_btn;
    /**
     * Both are ListViews in the same layout; the tabs swap them with VISIBLE and INVISIBLE, so
     * each keeps its place and scroll state while hidden.
     */
    ListView team_recycler_view, guest_recycler_view;
    Button send_invite_btn, add_guest_btn, add_guest_contact_btn, add_guest_submit_btn;
    /**
     * Fields of the add-guest overlay; they point at the views of the latest inflation, and the
     * submit handler reads them at tap time.
     */
    TextInputEditText add_guest_name_edit, add_guest_mobile_edit, add_guest_email_edit;
    /**
     * teamAdapter is replaced on every member fetch, while guestAdapter is built once and only
     * notified, because guestList is changed in place.
     */
    InviteTeamAdapter teamAdapter, guestAdapter;
    /**
     * Members of the team currently chosen; the team list's click handler looks rows up in it by
     * position.
     */
    ArrayList<InviteTeam> teamList = new ArrayList<>();
    /**
     * mobileList and emailList are the duplicate check for new guests; they hold the trimmed
     * strings the server returned for members and for added guests, and they are cleared when
     * another team's members load.
     */
    List<String> mobileList = new ArrayList<>();
    List<String> emailList = new ArrayList<>();
    /**
     * Team names in server order; teamSpinnerAdapter wraps this very list, so it is cleared and
     * refilled in place rather than replaced.
     */
    List<String> teamSpinnerList = new ArrayList<>();
    ArrayList<com.lorbevio.ludicorporate.JavaObjects.InviteTeam> guestList = new ArrayList<>();
    /**
     * IDs ticked in either list; an add is never checked for an existing entry, so an ID can
     * appear twice until sendInviteToTeamMembers folds the list through a HashSet.
     */
    ArrayList<String> selectedTeamMembers = new ArrayList<>();
    /**
     * Team name to team ID; if two teams share a name, the later put wins and the spinner still
     * shows both names.
     */
    HashMap<String, String> teamMap = new HashMap<>();
    RelativeLayout team_invite_rel;
    /**
     * One dialog reused by every request; message is its text view, set just before each show().
     */
    ProgressDialog progress;
    TextView message;
    Gson gson;
    /**
     * Null when the starting intent has no "booking_id" extra.
     */
    String booking_id;
    /**
     * Stays null until a spinner name is found in teamMap; both send and add-guest pass it on as
     * it stands.
     */
    String selectedTeamID;
    /**
     * Parsed from the "landing_details" extra and serialised again for HomePageActivity after a
     * successful invite.
     */
    LandingSuccessResponse landingSuccessResponse;
    /**
     * Typing here filters the team list through teamListwatcher; the guest list has no filter.
     */
    EditText filter_team_edit;
    TextWatcher teamListwatcher;
    ArrayAdapter<String> teamSpinnerAdapter;
    /**
     * The number shown in total_team_count. It goes up or down by one on every tap in either list,
     * and starts again at 0 when another team's members come in.
     */
    int selected_members_count=0;
    /**
     * Shows selected_members_count padded to two digits.
     */
    TextView total_team_count;

    private String TAG="TEAMINVITEACTIVITY";

    /**
     * The suppression covers the two touch listeners below, which hand events to the list without
     * calling performClick.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team_invite);

        // The offline dialog does not stop onCreate; the rest of setup and fetchTeamList still run
        // behind it.
        check_Internet();

        // Both callers put the booking id as a String; it is sent as it came when a guest is added.
        booking_id = getIntent().getStringExtra("booking_id");

        // Bad JSON in the extra is logged and leaves landingSuccessResponse null; the screen works
        // without it until the restaurants button serialises it.
        try {
            gson = new Gson();
            String landingDetails = getIntent().getStringExtra("landing_details");
            landingSuccessResponse = gson.fromJson(landingDetails, LandingSuccessResponse.class);
        }catch (IllegalStateException | JsonSyntaxException | NullPointerException e){
            Log.e(TAG, String.valueOf(e));
        }

        // show() is called only to create the dialog's window so its content can be swapped for
        // the loading layout; it is dismissed at once, and each request later calls show() on the
        // same dialog.
        progress = ProgressDialog.show(TeamInviteActivity.this, null, null, true);
        progress.setContentView(R.layout.loading);
        progress.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        message=(TextView) progress.findViewById(R.id.progressdialog);
        // This text serves fetchTeamList, which does not set its own; later requests overwrite it
        // with their own text.
        message.setText("Fetching Teams");
        progress.dismiss();

        invite_spinner=findViewById(R.id.invite_spinner);
        invite_tabs=findViewById(R.id.invite_tabs);
        invite_team_close_btn = findViewById(R.id.invite_team_close_btn);
        team_recycler_view = findViewById(R.id.team_recycler_view);
        guest_recycler_view = findViewById(R.id.guest_recycler_view);
        send_invite_btn = findViewById(R.id.send_invite_btn);
        add_guest_btn = findViewById(R.id.add_guest_btn);
        team_invite_rel = findViewById(R.id.team_invite_rel);
        filter_team_edit = findViewById(R.id.filter_team_edit);
        total_team_count = findViewById(R.id.total_team_count);

        // Reads selectedTeamID at tap time, so it sends whichever team the spinner last matched,
        // or null if none was matched.
        send_invite_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                sendInviteToTeamMembers(selectedTeamID);

            }
        });

//        New adapter to invite team

        teamSpinnerAdapter = new ArrayAdapter<String>(TeamInviteActivity.this,
                R.layout.spinner_item,
                teamSpinnerList);

        // Because the adapter holds teamSpinnerList itself, fetchTeamList only has to refill that
        // list and call notifyDataSetChanged.
        teamSpinnerAdapter.setDropDownViewResource(R.layout.spinner_dropdown);
        invite_spinner.setAdapter(teamSpinnerAdapter);

        // The request is asynchronous, so teamAdapter below starts over an empty teamList;
        // fetchTeamMembers later swaps in a new adapter.
        fetchTeamList();
        teamAdapter =  new InviteTeamAdapter(teamList, this);
        team_recycler_view.setTextFilterEnabled(true);
        team_recycler_view.setAdapter(teamAdapter);

        // Each tap flips the row's checked flag and keeps selectedTeamMembers and the counter in
        // step. Example: tick A, tick B, untick A shows "01", "02", then "01", and leaves only B's
        // ID in the list.
        team_recycler_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                InviteTeam user= teamList.get(position);
                user.checked= !user.checked;
                // Redraws the rows so the tapped one shows its new check state.
                teamAdapter.notifyDataSetChanged();
                if (user.checked){
                    selectedTeamMembers.add(user.id);
                    selected_members_count = selected_members_count + 1;
                    // The "00" pattern pads to at least two digits: 3 becomes "03" and 12 stays
                    // "12".
                    NumberFormat formatter = new DecimalFormat("00");
                    total_team_count.setText(formatter.format(selected_members_count));
                }
                else {
                    // remove(Object) drops only the first equal entry, so one copy goes per
                    // untick.
                    selectedTeamMembers.remove(user.id);
                    selected_members_count = selected_members_count - 1;
                    NumberFormat formatter = new DecimalFormat("00");
                    total_team_count.setText(formatter.format(selected_members_count));
                }
            }
        });

        // While a finger is down on the list, the parent is asked not to steal the gesture, so the
        // list scrolls by itself inside a scrolling parent; on ACTION_UP the parent may intercept
        // again.
        team_recycler_view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Disallow the parent to intercept touch events.
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                        break;

                    case MotionEvent.ACTION_UP:
                        // Allow the parent to intercept touch events.
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                }

                // Handle ListView touch events.
                v.onTouchEvent(event);
                // The ListView has already handled the event through its own onTouchEvent, so true
                // reports the event as consumed.
                return true;
            }
        });

        // Only afterTextChanged does work; it reads the whole box instead of the changed span, so
        // any edit refilters from scratch.
        teamListwatcher=new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The filter text is lowercased with the default locale before it goes to the
                // adapter. An empty box brings the whole list back.
                    String text = filter_team_edit.getText().toString().toLowerCase(Locale.getDefault());
                    teamAdapter.filter(text);

            }
        };

        // Built once; guestList is changed in place by addToCorporateTeam and fetchTeamMembers,
        // and each change is followed by notifyDataSetChanged.
        guestAdapter =  new InviteTeamAdapter(guestList, this);
        guest_recycler_view.setAdapter(guestAdapter);

        // Same toggle as the team list, but rows come from guestList; both lists feed the same
        // selectedTeamMembers and counter, so the total covers members and guests together.
        guest_recycler_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                InviteTeam user= guestList.get(position);
                user.checked= !user.checked;
                guestAdapter.notifyDataSetChanged();
                if (user.checked){
                    selectedTeamMembers.add(user.id);
                    selected_members_count = selected_members_count + 1;
                    NumberFormat formatter = new DecimalFormat("00");
                    total_team_count.setText(formatter.format(selected_members_count));
                }
                else {
                    selectedTeamMembers.remove(user.id);
                    selected_members_count = selected_members_count - 1;
                    NumberFormat formatter = new DecimalFormat("00");
                    total_team_count.setText(formatter.format(selected_members_count));
                }
            }
        });

        // Same nested-scroll handling as the team list.
        guest_recycler_view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Disallow the parent to intercept touch events.
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                        break;

                    case MotionEvent.ACTION_UP:
                        // Allow the parent to intercept touch events.
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                }

                // Handle ListView touch events.
                v.onTouchEvent(event);
                return true;
            }
        });

        filter_team_edit.addTextChangedListener(teamListwatcher);

        // The chosen name is matched against every key of teamMap, and a match loads that team's
        // members. Example: with {"Sales"→"12"}, picking "Sales" sets selectedTeamID to "12" and
        // fetches team 12. A name that is missing from the map changes nothing.
        invite_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                String team_name=(String)parent.getItemAtPosition(position);

                for (String teamName : teamMap.keySet()) {
                    if (team_name.equals(teamName)){
                        selectedTeamID=teamMap.get(teamName);

                        fetchTeamMembers(selectedTeamID);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Matches the Team Members tab selected below; add_guest_btn keeps whatever visibility the
        // layout gives it until a tab is chosen.
        team_recycler_view.setVisibility(View.VISIBLE);
        guest_recycler_view.setVisibility(View.INVISIBLE);

        // The tab listener is added after these calls, so this first selection runs none of its
        // code.
        invite_tabs.addTab(invite_tabs.newTab().setText("Team Members"), true);
        invite_tabs.addTab(invite_tabs.newTab().setText("Guests"), false);
        invite_tabs.setTabTextColors(getResources().getColor(R.color.light_white), getResources().getColor(R.color.white));
        invite_tabs.setSelectedTabIndicatorColor(getResources().getColor(R.color.white));
        invite_tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                // Tab 0 shows members and hides the add-guest button, and tab 1 shows guests and
                // the button; any other position does nothing.
                switch (tab.getPosition()) {
                    case 0:

                        add_guest_btn.setVisibility(View.GONE);
                        team_recycler_view.setVisibility(View.VISIBLE);
                        guest_recycler_view.setVisibility(View.INVISIBLE);
                        break;
                    case 1:

                        add_guest_btn.setVisibility(View.VISIBLE);
                        guest_recycler_view.setVisibility(View.VISIBLE);
                        team_recycler_view.setVisibility(View.INVISIBLE);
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

        // Goes through onBackPressed so an open overlay is removed before the activity itself is
        // left.
        invite_team_close_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Each tap hides the main panel and inflates a fresh add_guest layout on top with
        // addContentView; onBackPressed later finds it by add_guest_rel and removes it.
        add_guest_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                team_invite_rel.setVisibility(View.GONE);

                LayoutInflater add_guest_inflater = LayoutInflater.from(TeamInviteActivity.this);
                // With a null parent, layout params from the XML root are not applied;
                // addContentView below supplies MATCH_PARENT in both directions.
                @SuppressLint("InflateParams") View add_guest_rel = add_guest_inflater.inflate(R.layout.add_guest,null  );

                add_guest_close_btn = add_guest_rel.findViewById(R.id.add_guest_close_btn);
                add_guest_contact_btn = add_guest_rel.findViewById(R.id.add_guest_contact_btn);
                add_guest_submit_btn = add_guest_rel.findViewById(R.id.add_guest_submit_btn);
                add_guest_name_edit = add_guest_rel.findViewById(R.id.add_guest_name_edit);
                add_guest_mobile_edit = add_guest_rel.findViewById(R.id.add_guest_mobile_edit);
                add_guest_email_edit = add_guest_rel.findViewById(R.id.add_guest_email_edit);

                add_guest_close_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        onBackPressed();
                    }
                });

                add_guest_contact_btn.setVisibility(View.INVISIBLE);

                // Returning true swallows the long press, so the text selection and paste menu
                // never opens on the mobile field.
                add_guest_mobile_edit.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        // consume the long click
                        return true;
                    }
                });

                // Checks run in order, and the first one that fails shows its toast and stops.
                // Example: "+919876543210" is 13 characters, so it fails the length check before
                // the "+" check; "+123456789" is 10 characters and reaches the "+" message.
                add_guest_submit_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (add_guest_name_edit.getText().toString().trim().equals("")){

                            Toast.makeText(TeamInviteActivity.this, "Please enter a name", Toast.LENGTH_SHORT).show();
                        }else if (add_guest_mobile_edit.getText().toString().trim().equals("")) {
                            Toast.makeText(TeamInviteActivity.this, "Please enter a mobile number", Toast.LENGTH_SHORT).show();
                        }else if (add_guest_mobile_edit.getText().toString().trim().length() != 10){
                            Toast.makeText(TeamInviteActivity.this, "Please enter a valid mobile number", Toast.LENGTH_SHORT).show();
                        }else if (add_guest_mobile_edit.getText().toString().contains("+")){
                            Toast.makeText(TeamInviteActivity.this, "Please enter a valid mobile number without +91", Toast.LENGTH_SHORT).show();
                        }else if (add_guest_email_edit.getText().toString().trim().equals("")) {

                            Toast.makeText(TeamInviteActivity.this, "Please enter your email address", Toast.LENGTH_SHORT).show();

                        } else if (!isValidEmail(add_guest_email_edit.getText().toString())) {

                            Toast.makeText(TeamInviteActivity.this, "Invalid email address", Toast.LENGTH_SHORT).show();

                        }else if (mobileList.contains(add_guest_mobile_edit.getText().toString().trim())){
                            Toast.makeText(TeamInviteActivity.this, "Guest with same mobile number already exist", Toast.LENGTH_SHORT).show();
                        }else if (emailList.contains(add_guest_email_edit.getText().toString().trim())){
                            Toast.makeText(TeamInviteActivity.this, "Guest with same email ID already exist", Toast.LENGTH_SHORT).show();
                        }
                        else {

                            // The request is asynchronous; the toast and onBackPressed below run
                            // at once without waiting for it, and the guest row only appears when
                            // onResponse succeeds.
                            addToCorporateTeam(add_guest_name_edit.getText().toString().trim(),
                                    add_guest_mobile_edit.getText().toString().trim(),
                                    add_guest_email_edit.getText().toString().trim(),
                                    selectedTeamID);

                            Toast.makeText(TeamInviteActivity.this, "Guest added to the list", Toast.LENGTH_SHORT).show();

                            // Here onBackPressed finds add_guest_rel, removes the form and shows
                            // team_invite_rel again, so the activity stays open.
                            onBackPressed();
                        }

                    }
                });

                addContentView(add_guest_rel, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

            }
        });

    }

    /**
     * Null or empty input gives false; otherwise the whole text must match the platform's
     * EMAIL_ADDRESS pattern, since matches() is used rather than find().
     */
    public static boolean isValidEmail(CharSequence target) {
        return !TextUtils.isEmpty(target) && android.util.Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }

    /**
     * Posts a new guest for this booking and team; on success the guest is appended to guestList
     * and their mobile and email join the duplicate lists.
     */
    private void addToCorporateTeam(String name, String mobile, String email, String teamId){

        SharedPreferences sharedPreferences = getSharedPreferences("LoginStorage", Context.MODE_PRIVATE);
        // A missing token reads as "" and is still sent; the server's reply then decides what
        // happens.
        String session_token = sharedPreferences.getString("session_token","");

        AddCorporateTeamMemberRequest addCorporateTeamMemberRequest = new AddCorporateTeamMemberRequest();
        // The same login type string is sent by every request in this class.
        addCorporateTeamMemberRequest.setLoginType("5");
        addCorporateTeamMemberRequest.setSessionToken(session_token);
        // String.valueOf turns a null booking_id into the text "null".
        addCorporateTeamMemberRequest.setBookingId(String.valueOf(booking_id));
        addCorporateTeamMemberRequest.setTeamId(teamId);
        addCorporateTeamMemberRequest.setName(name);
        addCorporateTeamMemberRequest.setMobile(mobile);
        addCorporateTeamMemberRequest.setEmail(email);

        gson = new Gson();
        String requestbody = gson.toJson(addCorporateTeamMemberRequest);

        // The shared dialog's text is set before it is shown, so the loading view reads "Adding
        // Guest".
        message.setText("Adding Guest");
        progress.show();

        AndroidNetworking.post("https://api.service.example/user/add_corporate_team_member")
                .addStringBody(requestbody)
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {

                        Log.e(TAG, response.toString());

                        try {
                            // Any status other than "Failure" goes down the success path. A reply
                            // without a "status" key makes get() throw JSONException, which is
                            // caught below before either branch runs.
                            if (String.valueOf(response.get("status")).equals("Failure")) {

                                progress.dismiss();
                                FailureResponse failureResponse = gson.fromJson(response.toString(), FailureResponse.class);

                                // Code 1001 ends the session: five login keys are blanked,
                                // LoginActivity is started and this screen finishes. Any other
                                // code only shows and logs the server's message.
                                if (failureResponse.getErrMsg().getCode()==1001){

                                    Toast.makeText(getApplicationContext(), "Session Expired", Toast.LENGTH_SHORT).show();

                                    SharedPreferences preferences = getSharedPreferences("LoginStorage", MODE_PRIVATE);
                                    SharedPreferences.Editor editor = preferences.edit();
                                    editor.putString("session_token","");
                                    editor.putString("name","");
                                    editor.putString("mobile","");
                                    editor.putString("email","");
                                    editor.putString("login_type","");
                                    editor.apply();

                                    startActivity(new Intent(getApplicationContext(), LoginActivity.class));
                                    finish();
                                }else {
                                    Toast.makeText(getApplicationContext(), failureResponse.getErrMsg().getMessage(), Toast.LENGTH_SHORT).show();
                                    Log.e(TAG, failureResponse.getErrMsg().getMessage());
                                }
                            }else {

                                progress.dismiss();
                                // The server's copy of mobile and email goes into the duplicate
                                // lists, so the same guest cannot be submitted twice in a row.
                                AddCorporateTeamMemberSuccessResponse addCorporateTeamMemberSuccessResponse = gson.fromJson(response.toString(), AddCorporateTeamMemberSuccessResponse.class);

                                mobileList.add(addCorporateTeamMemberSuccessResponse.getData().getMobile());
                                emailList.add(addCorporateTeamMemberSuccessResponse.getData().getEmail());

                                // The member ID goes through String.valueOf so guest IDs are
                                // strings, like the member IDs in selectedTeamMembers.
                                guestList.add(new com.lorbevio.ludicorporate.JavaObjects.InviteTeam(
                                        addCorporateTeamMemberSuccessResponse.getData().getMemberName(),
                                        addCorporateTeamMemberSuccessResponse.getData().getMobile(),
                                        addCorporateTeamMemberSuccessResponse.getData().getEmail(),
                                        String.valueOf(addCorporateTeamMemberSuccessResponse.getData().getMember_id()),
                                        false
                                ));

                                guestAdapter.notifyDataSetChanged();

                                // Closes the keyboard that the add-guest form left open, using the
                                // email field's window token.
                                hideSoftKeyboard(add_guest_email_edit);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        progress.dismiss();
                        if (error.getErrorCode() != 0) {
                            Log.e(TAG, error.getErrorCode() + " : " + error.getErrorBody());
                            Toast.makeText(TeamInviteActivity.this, String.valueOf(error.getErrorBody()), Toast.LENGTH_SHORT).show();
                        } else {
                            Log.e(TAG, error.getErrorCode() + " : " + error.getErrorDetail());
                            Toast.makeText(TeamInviteActivity.this, String.valueOf(error.getErrorDetail()), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * Fetches the caller's teams and rebuilds the spinner's data. Example: data [{A,"1"},{B,"2"}]
     * gives the spinner ["A","B"] and teamMap {A→"1", B→"2"}.
     */
    private void fetchTeamList(){

        SharedPreferences sharedPreferences = getSharedPreferences("LoginStorage", Context.MODE_PRIVATE);
        String session_token = sharedPreferences.getString("session_token","");

        CorporateTeamRequest corporateTeamRequest = new CorporateTeamRequest();
        corporateTeamRequest.setLoginType("5");
        corporateTeamRequest.setSessionToken(session_token);

        gson = new Gson();
        String requestbody = gson.toJson(corporateTeamRequest);

        // Uses the "Fetching Teams" text set in onCreate, since no text is set here.
        progress.show();

        AndroidNetworking.post("https://api.service.example/user/corporate_team")
                .addStringBody(requestbody)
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

                                if (failureResponse.getErrMsg().getCode()==1001){

                                    Toast.makeText(getApplicationContext(), "Session Expired", Toast.LENGTH_SHORT).show();

                                    SharedPreferences preferences = getSharedPreferences("LoginStorage", MODE_PRIVATE);
                                    SharedPreferences.Editor editor = preferences.edit();
                                    editor.putString("session_token","");
                                    editor.putString("name","");
                                    editor.putString("mobile","");
                                    editor.putString("email","");
                                    editor.putString("login_type","");
                                    editor.apply();

                                    startActivity(new Intent(getApplicationContext(), LoginActivity.class));
                                    finish();
                                }else {
                                    Toast.makeText(getApplicationContext(), failureResponse.getErrMsg().getMessage(), Toast.LENGTH_SHORT).show();
                                    Log.e(TAG, failureResponse.getErrMsg().getMessage());
                                }
                            }else {

                                progress.dismiss();
                                // Clearing before refilling keeps a second call from doubling the
                                // entries.
                                teamSpinnerList.clear();
                                teamMap.clear();
                                CorporateTeamSuccessResponse corporateTeamSuccessResponse = gson.fromJson(response.toString(), CorporateTeamSuccessResponse.class);
                                for (int i = 0; i < corporateTeamSuccessResponse.getData().size(); i++) {

                                    teamMap.put(corporateTeamSuccessResponse.getData().get(i).getTeamName(), corporateTeamSuccessResponse.getData().get(i).getTeamId());
                                    teamSpinnerList.add(corporateTeamSuccessResponse.getData().get(i).getTeamName());
                                }
                                // Once the spinner has entries and selects one, its listener looks
                                // the name up in teamMap and loads that team's members.
                                teamSpinnerAdapter.notifyDataSetChanged();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        progress.dismiss();
                        if (error.getErrorCode() != 0) {
                            Log.e(TAG, error.getErrorCode() + " : " + error.getErrorBody());
                            Toast.makeText(TeamInviteActivity.this, String.valueOf(error.getErrorBody()), Toast.LENGTH_SHORT).show();
                        } else {
                            Log.e(TAG, error.getErrorCode() + " : " + error.getErrorDetail());
                            Toast.makeText(TeamInviteActivity.this, String.valueOf(error.getErrorDetail()), Toast.LENGTH_SHORT).show();
                        }
                    }
                });

    }

    /**
     * Loads the members of one team, then resets everything tied to the previous team; the
     * comments below cover what is cleared and why.
     */
    private void fetchTeamMembers(String teamId){

        SharedPreferences sharedPreferences = getSharedPreferences("LoginStorage", Context.MODE_PRIVATE);
        String session_token = sharedPreferences.getString("session_token","");

        CorporateTeamMemberRequest corporateTeamMemberRequest = new CorporateTeamMemberRequest();
        corporateTeamMemberRequest.setLoginType("5");
        corporateTeamMemberRequest.setSessionToken(session_token);
        corporateTeamMemberRequest.setTeamId(teamId);

        gson = new Gson();
        String requestbody = gson.toJson(corporateTeamMemberRequest);
        message.setText("Fetching Team members");
        progress.show();

        AndroidNetworking.post("https://api.service.example/user/corporate_team_member")
                .addStringBody(requestbody)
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

                                if (failureResponse.getErrMsg().getCode()==1001){

                                    Toast.makeText(getApplicationContext(), "Session Expired", Toast.LENGTH_SHORT).show();

                                    SharedPreferences preferences = getSharedPreferences("LoginStorage", MODE_PRIVATE);
                                    SharedPreferences.Editor editor = preferences.edit();
                                    editor.putString("session_token","");
                                    editor.putString("name","");
                                    editor.putString("mobile","");
                                    editor.putString("email","");
                                    editor.putString("login_type","");
                                    editor.apply();

                                    startActivity(new Intent(getApplicationContext(), LoginActivity.class));
                                    finish();
                                }else {
                                    Toast.makeText(getApplicationContext(), failureResponse.getErrMsg().getMessage(), Toast.LENGTH_SHORT).show();
                                    Log.e(TAG, failureResponse.getErrMsg().getMessage());
                                }
                            }else {

                                progress.dismiss();
                                // A new team replaces everything tied to the old one: members, the
                                // mobile and email duplicate lists, guests, and selected IDs with
                                // their count. Guests are added to a specific team ID, so they are
                                // not carried over.
                                teamList.clear();
                                mobileList.clear();
                                emailList.clear();
                                CorporateTeamMemberSuccessResponse corporateTeamMemberSuccessResponse = gson.fromJson(response.toString(), CorporateTeamMemberSuccessResponse.class);
                                for (int i = 0; i < corporateTeamMemberSuccessResponse.getData().size(); i++) {

                                    // Members' mobiles and emails join the duplicate lists, so a
                                    // guest with an existing member's number or email is refused.
                                    mobileList.add(corporateTeamMemberSuccessResponse.getData().get(i).getMobile());
                                    emailList.add(corporateTeamMemberSuccessResponse.getData().get(i).getEmail());

                                    teamList.add(new com.lorbevio.ludicorporate.JavaObjects.InviteTeam(
                                            corporateTeamMemberSuccessResponse.getData().get(i).getMemberName(),
                                            corporateTeamMemberSuccessResponse.getData().get(i).getMobile(),
                                            corporateTeamMemberSuccessResponse.getData().get(i).getEmail(),
                                            corporateTeamMemberSuccessResponse.getData().get(i).getMemberId(),
                                            false
                                    ));
                                }
                                // The adapter keeps a copy of the list to filter, so it is built
                                // again now that the members are in it.
                                teamAdapter = new InviteTeamAdapter(teamList, TeamInviteActivity.this);
                                team_recycler_view.setAdapter(teamAdapter);
                                guestList.clear();
                                guestAdapter.notifyDataSetChanged();
                                selectedTeamMembers.clear();
                                selected_members_count = 0;
                                // After a team change the counter shows "00".
                                NumberFormat formatter = new DecimalFormat("00");
                                total_team_count.setText(formatter.format(selected_members_count));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        progress.dismiss();
                        if (error.getErrorCode() != 0) {
                            Log.e(TAG, error.getErrorCode() + " : " + error.getErrorBody());
                            Toast.makeText(TeamInviteActivity.this, String.valueOf(error.getErrorBody()), Toast.LENGTH_SHORT).show();
                        } else {
                            Log.e(TAG, error.getErrorCode() + " : " + error.getErrorDetail());
                            Toast.makeText(TeamInviteActivity.this, String.valueOf(error.getErrorDetail()), Toast.LENGTH_SHORT).show();
                        }
                    }
                });


    }

    /**
     * Sends the ticked IDs for one team; on success it hides the main panel and lays a
     * confirmation panel over the screen.
     */
    private void sendInviteToTeamMembers(String teamId){

        // Passing through a HashSet drops repeated IDs but also gives up the tick order; the list
        // now holds the set's iteration order.
        HashSet<String> ids = new HashSet<>(selectedTeamMembers);
        selectedTeamMembers.clear();
        selectedTeamMembers.addAll(ids);

        SharedPreferences sharedPreferences = getSharedPreferences("LoginStorage", Context.MODE_PRIVATE);
        String session_token = sharedPreferences.getString("session_token","");

        SendInviteRequest sendInviteRequest = new SendInviteRequest();
        sendInviteRequest.setLoginType("5");
        sendInviteRequest.setSessionToken(session_token);
        sendInviteRequest.setTeamId(teamId);
        // List.toString joins with ", ", and the brackets are then stripped. Example: ["4","7"]
        // becomes "[4, 7]" and then "4, 7". An empty selection sends "".
        sendInviteRequest.setInviteMemberId(selectedTeamMembers.toString().replace("[", "").replace("]", ""));

        gson = new Gson();
        String requestBody = gson.toJson(sendInviteRequest);
        message.setText("Sending Invite");
        progress.show();

        AndroidNetworking.post("https://api.service.example/user/send_invite")
                .addStringBody(requestBody)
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

                                if (failureResponse.getErrMsg().getCode()==1001){

                                    Toast.makeText(getApplicationContext(), "Session Expired", Toast.LENGTH_SHORT).show();

                                    SharedPreferences preferences = getSharedPreferences("LoginStorage", MODE_PRIVATE);
                                    SharedPreferences.Editor editor = preferences.edit();
                                    editor.putString("session_token","");
                                    editor.putString("name","");
                                    editor.putString("mobile","");
                                    editor.putString("email","");
                                    editor.putString("login_type","");
                                    editor.apply();

                                    startActivity(new Intent(getApplicationContext(), LoginActivity.class));
                                    finish();
                                }else {
                                    Toast.makeText(getApplicationContext(), failureResponse.getErrMsg().getMessage(), Toast.LENGTH_SHORT).show();
                                    Log.e(TAG, failureResponse.getErrMsg().getMessage());
                                }
                            }else {

                                progress.dismiss();
                                SendInviteSuccessResponse sendInviteSuccessResponse = gson.fromJson(response.toString(), SendInviteSuccessResponse.class);

                                // Hides the main panel so only the confirmation overlay, added
                                // below, is visible.
                                team_invite_rel.setVisibility(View.GONE);

                                LayoutInflater invitation_confirmation_inflater = LayoutInflater.from(TeamInviteActivity.this);
                                @SuppressLint("InflateParams") View invitation_confirmation_rel = invitation_confirmation_inflater.inflate(R.layout.invitation_confirmation,null  );

                                Button find_restaurants_btn = invitation_confirmation_rel.findViewById(R.id.find_restaurants_btn);
                                invitation_confirmation_back_btn= invitation_confirmation_rel.findViewById(R.id.invitation_confirmation_back_btn);

                                // Back here reaches the first branch of onBackPressed, which
                                // removes the confirmation and then leaves the activity.
                                invitation_confirmation_back_btn.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                        onBackPressed();
                                    }
                                });

                                // Passes landingSuccessResponse, serialised again, and the stored
                                // "location_fetch_details" ("" if absent) to HomePageActivity,
                                // then finishes this screen.
                                find_restaurants_btn.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                        SharedPreferences sharedPreferences = getSharedPreferences("LoginStorage", Context.MODE_PRIVATE);

                                        String landing_details = gson.toJson(landingSuccessResponse);
                                        startActivity(new Intent(getApplicationContext(), HomePageActivity.class)
                                                .putExtra("landing_details", landing_details)
                                                .putExtra("location_fetch_details", sharedPreferences.getString("location_fetch_details",""))
                                        );
                                        finish();
                                    }
                                });
                                addContentView(invitation_confirmation_rel, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        progress.dismiss();
                        if (error.getErrorCode() != 0) {
                            Log.e(TAG, error.getErrorCode() + " : " + error.getErrorBody());
                            Toast.makeText(TeamInviteActivity.this, String.valueOf(error.getErrorBody()), Toast.LENGTH_SHORT).show();
                        } else {
                            Log.e(TAG, error.getErrorCode() + " : " + error.getErrorDetail());
                            Toast.makeText(TeamInviteActivity.this, String.valueOf(error.getErrorDetail()), Toast.LENGTH_SHORT).show();
                        }
                    }
                });


    }

    /**
     * Returns at once whether online or not. While offline, the dialog cannot be cancelled, and
     * each "Check again" dismisses it and calls this method again, which opens a new dialog if the
     * network is still down.
     */
    public void check_Internet(){

        if (!isOnline()){
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("No Internet Connection. Turn your mobile data or WiFi on and check again.")
                    .setCancelable(false)
                    .setPositiveButton("Check again", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(final DialogInterface dialog, final int id) {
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
     * getActiveNetworkInfo returns null when there is no default network, which counts as offline;
     * otherwise the network must be both connected and available.
     */
    public boolean isOnline() {
        ConnectivityManager cm =
                (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnected() && netInfo.isAvailable();
    }

    /**
     * Hiding uses the given view's window token with no flags; any EditText in the same window has
     * the same effect.
     */
    public void hideSoftKeyboard(EditText editText){
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    /**
     * The confirmation overlay is checked before the add-guest form. Back from the confirmation
     * removes it and also leaves the activity, while back from the form only removes the form and
     * returns to the list.
     */
    @Override
    public void onBackPressed() {

        // findViewById searches the whole content view, including views added with addContentView,
        // so each overlay is found by its root ID and is null when absent.
        View invitation_confirmation_rel = findViewById(R.id.invitation_confirmation_rel);
        View add_guest_rel = findViewById(R.id.add_guest_rel);

        if (invitation_confirmation_rel != null) {
            ((ViewGroup)invitation_confirmation_rel.getParent()).removeView(invitation_confirmation_rel);
            team_invite_rel.setVisibility(View.VISIBLE);

            super.onBackPressed();
        }else if (add_guest_rel != null){
            ((ViewGroup)add_guest_rel.getParent()).removeView(add_guest_rel);
            team_invite_rel.setVisibility(View.VISIBLE);
        } else {
            super.onBackPressed();
        }
    }

}
