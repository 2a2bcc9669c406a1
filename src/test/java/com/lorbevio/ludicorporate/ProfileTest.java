/*
 * Drives the profile screen, and the checks every screen shares, under Robolectric. Each test
 * signs in, walks to a screen by taps, then compares what the views show with the backend Store,
 * or what the Store recorded after the app's requests. openProfile is the usual way in, and
 * assertSentToLogin is the usual end for any path that must end the session. Tests change the
 * Store directly, for example by clearing its sessions, so that the server refuses the next
 * request.
 */
package com.lorbevio.ludicorporate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.view.View;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.lorbevio.ludicorporate.Activities.HomePageActivity;
import com.lorbevio.ludicorporate.Activities.LoginActivity;
import com.lorbevio.ludicorporate.Activities.MyReservationsActivity;
import com.lorbevio.ludicorporate.Activities.ProfileActivity;
import com.lorbevio.ludicorporate.Activities.UpdateProfileActivity;
import com.lorbevio.ludicorporate.JavaObjects.LandingSuccessResponseDir.LandingSuccessResponse;
import com.lorbevio.ludicorporate.backend.Store;

import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The profile, app feedback and log out, and what every screen shares: session expiry, offline, location off. */
public class ProfileTest extends JobTestBase {

    /**
     * Reaches the profile the way a user does: sign in, then tap the home screen's user button.
     * next then returns the ProfileActivity that this tap started.
     */
    private ProfileActivity openProfile() {
        HomePageActivity home = signIn();
        click(home, R.id.home_user_btn);
        return next(ProfileActivity.class);
    }

    /**
     * The app's login preferences file, opened in mode 0, which is MODE_PRIVATE; assertSentToLogin
     * reads the session token and user fields from it.
     */
    private SharedPreferences loginStorage() {
        return app.getSharedPreferences("LoginStorage", 0);
    }

    /** The session ended: the four keys blank, the login screen. */
    private void assertSentToLogin() {
        // Each key must be present and set to the empty string. The null default makes a key that
        // was removed, rather than blanked, fail the check, and the key name labels the failure.
        for (String key : new String[]{"session_token", "name", "mobile", "email"}) {
            assertEquals(key, "", loginStorage().getString(key, null));
        }
        // After the blanked keys, the next started activity must be the login screen.
        next(LoginActivity.class);
    }

    @Test
    public void profileShowsTheUserItsPagesAndReservations() {
        ProfileActivity profile = openProfile();
        Store store = backend.store();
        Store.User user = store.userByEmail(EMAIL);
        // Name and mobile must equal the Store's record for the signed-in email exactly; for the
        // help text only its ending is checked.
        assertEquals(user.name, text(profile, R.id.profile_name1));
        assertEquals(user.mobile, text(profile, R.id.profile_mobile1));
        assertTrue(text(profile, R.id.ludi_help).endsWith(store.toll_free_number));
        // The picture is the user's own (the request Glide holds for the view names it).
        assertTrue(String.valueOf(profile.findViewById(R.id.profile_image1).getTag(
                com.bumptech.glide.R.id.glide_custom_view_target_tag)).contains("model=" + user.profile_img + ","));

        // The photo opens the picture screen (whose upload ProfilePictureTest runs), handing on the landing data.
        click(profile, R.id.profile_image1);
        // getNextStartedActivity takes the oldest started intent that has not been read yet, so
        // the picture screen must be the first start after the profile.
        Intent update = shadowOf(app).getNextStartedActivity();
        assertEquals(UpdateProfileActivity.class.getName(), update.getComponent().getClassName());
        // The extra is the string "0", not a number. landing_details is JSON that Gson must parse
        // back into a LandingSuccessResponse whose privacy policy matches the Store's.
        assertEquals("0", update.getStringExtra("subscribe_intent"));
        assertEquals(store.privacy_policy, new Gson().fromJson(update.getStringExtra("landing_details"),
                LandingSuccessResponse.class).getData().getPrivacyPolicy());

        click(profile, R.id.ludi_rel);
        // The help row only opens the dialer: ACTION_DIAL with a tel: URI made from the toll-free
        // number.
        Intent dial = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + store.toll_free_number, dial.getDataString());

        // About replaces the profile panel by hiding it as GONE. Back then removes the about panel
        // from the view tree, which is why the check is a null lookup rather than a visibility
        // check.
        View profileRel = profile.findViewById(R.id.profile_rel);
        click(profile, R.id.about_ludi);
        assertEquals(View.GONE, profileRel.getVisibility());
        assertEquals(store.about_ludi, text(profile, R.id.about_ludi_text));
        click(profile, R.id.about_ludi_back_btn);
        assertNull(profile.findViewById(R.id.about_ludi_rel));
        assertEquals(View.VISIBLE, profileRel.getVisibility());

        click(profile, R.id.faq_txt);
        RecyclerView faq = profile.findViewById(R.id.faq_recycler);
        assertEquals(store.faq.size(), faq.getAdapter().getItemCount());
        // The recycler creates no child rows until it is measured and laid out, so it is given a
        // 1000 by 4000 box before its first row is read.
        faq.measure(0, 0);
        faq.layout(0, 0, 1000, 4000);
        assertEquals(store.faq.get(0).qus, text(faq.getChildAt(0), R.id.faq_title));
        // The system back closes each overlay without leaving the profile, as the isFinishing
        // check after all three pages confirms.
        profile.onBackPressed();
        assertNull(profile.findViewById(R.id.faq_page_rel));

        click(profile, R.id.about_privacy_policy);
        assertEquals(store.privacy_policy, text(profile, R.id.about_privacy_policy_text));
        profile.onBackPressed();
        click(profile, R.id.about_terms_and_conditions);
        assertEquals(store.terms_condition, text(profile, R.id.terms_and_conditions_text));
        profile.onBackPressed();
        assertNull(profile.findViewById(R.id.about_terms_and_conditions_rel));
        assertEquals(View.VISIBLE, profileRel.getVisibility());
        assertFalse(profile.isFinishing());

        // Reservations replaces the profile rather than stacking on top of it: the profile is
        // finishing once MyReservationsActivity starts.
        click(profile, R.id.reservation_btn);
        next(MyReservationsActivity.class);
        assertTrue(profile.isFinishing());
    }

    @Test
    public void feedbackIsPostedOnTheChosenQuestion() {
        ProfileActivity profile = openProfile();
        click(profile, R.id.feedback_txt);
        Spinner questions = profile.findViewById(R.id.feedback_title_spinner2);
        Store store = backend.store();
        // The spinner holds one entry per Store feedback question. Selection 1 picks the second,
        // and idle() lets the selection settle before submitting.
        assertEquals(store.feedback_qus.size(), questions.getCount());
        questions.setSelection(1);
        idle();

        // An empty message is refused with a toast, and the Store records nothing.
        click(profile, R.id.feedback_submit_btn);
        assertEquals("Enter some feedback to post it", toast());
        assertTrue(store.appFeedback.isEmpty());

        // Surrounding spaces are trimmed before posting, as the stored text shows. The post
        // records the chosen question's qus_type.
        type(profile, R.id.msg_edit, "  Add a map of the tables.  ");
        click(profile, R.id.feedback_submit_btn);
        // The reply comes asynchronously, so the test polls for the toast instead of asserting at
        // once.
        waitUntil("the feedback reply", () -> "Feedback submitted".equals(toast()));
        assertEquals(1, store.appFeedback.size());
        assertEquals(store.feedback_qus.get(1).qus_type, store.appFeedback.get(0).ques_type);
        assertEquals("Add a map of the tables.", store.appFeedback.get(0).feedback);
    }

    @Test
    public void logOutEndsTheSessionAtTheServer() {
        ProfileActivity profile = openProfile();
        // The token stored at sign-in must be a live server session before logout, so its absence
        // afterwards comes from the logout request.
        String token = loginStorage().getString("session_token", "");
        assertNotNull(backend.store().session(token));
        click(profile, R.id.logout_btn);
        // The profile finishing marks that the logout reply has arrived.
        waitUntil("the logout reply", profile::isFinishing);
        assertEquals("Logged out", toast());
        assertSentToLogin();
        // The old token is refused from now on.
        assertNull(backend.store().session(token));
    }

    @Test
    public void anExpiredSessionOnAScreenSendsTheUserToLogIn() {
        ProfileActivity profile = openProfile();
        // Clearing every server session makes the next request with the stored token come back
        // expired. The feedback post is that request, and no feedback may be stored.
        backend.store().sessions.clear();
        click(profile, R.id.feedback_txt);
        type(profile, R.id.msg_edit, "Great app");
        click(profile, R.id.feedback_submit_btn);
        waitUntil("the feedback reply", () -> profile.isFinishing());
        assertEquals("Session Expired", toast());
        assertSentToLogin();
        assertTrue(backend.store().appFeedback.isEmpty());
    }

    @Test
    public void anExpiredSessionInARestaurantRowSendsTheUserToLogIn() {
        HomePageActivity home = signIn();
        RecyclerView list = home.findViewById(R.id.home_restaurant_recycler_view);
        // Rows arrive from an asynchronous request, so the list must have an adapter with items
        // before it is laid out.
        waitUntil("the restaurant list", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        Store.User user = backend.store().userByEmail(EMAIL);
        // The favourites are saved as a string so the last check proves the refused favourite tap
        // left them unchanged.
        String favourites = user.favourites.toString();
        backend.store().sessions.clear();
        click(list.getChildAt(0).findViewById(R.id.restaurant_row_favorite));
        waitUntil("the favourite reply", home::isFinishing);
        assertEquals("Session Expired", toast());
        assertSentToLogin();
        assertEquals(favourites, user.favourites.toString());
    }

    @Test
    public void offlineTheScreenAsksToCheckAgain() {
        HomePageActivity home = signIn();
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        // The current network is kept so it can be restored. A null active network makes the
        // profile start offline.
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        click(home, R.id.home_user_btn);
        next(ProfileActivity.class);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("No Internet Connection. Turn your mobile data or WiFi on and check again.",
                message(dialog));
        // Check again while still offline must show a new dialog, not the same one.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        AlertDialog again = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(again != dialog && again.isShowing());
        // With the network back, Check again closes the dialog and opens no other, so the latest
        // dialog is still the one just dismissed.
        shadowOf(connectivity).setActiveNetworkInfo(network);
        again.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(again.isShowing());
        assertEquals(again, ShadowDialog.getLatestDialog());
    }

    @Test
    public void locationServicesOffAskForTheSettings() {
        launch();
        next(LoginActivity.class);
        // Turning off the network provider on the login screen must bring up the prompt with no
        // further action. Its positive button opens the system location settings.
        shadowOf(app.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(message(dialog).contains("needs location services enabled"));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
    }
}
