/*
 * Runs the whole app in Robolectric against a BackendServer started in-process for each test,
 * which the app finds through the backend.url system property. startDevice must run before a test
 * and stopBackend after it: the first resets the geocoder flag, starts the backend, grants
 * permissions and enables the network location provider. The second waits for every app request to
 * end, then removes the property and stops the server. The helpers act the way a user would: next
 * picks up the intent the app itself started, and signIn chains launch, login and home. waitUntil
 * idles the main looper while polling, because replies are posted to it from network threads.
 */
package com.lorbevio.ludicorporate;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.common.ANRequest;
import com.lorbevio.ludicorporate.Activities.HomePageActivity;
import com.lorbevio.ludicorporate.Activities.LoginActivity;
import com.lorbevio.ludicorporate.Activities.SplashScreenActivity;
import com.lorbevio.ludicorporate.backend.BackendServer;

import okhttp3.OkHttpClient;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;

/**
 * Runs the app as a phone would: the backend stand-in in-process with backend.url pointing at it,
 * the permissions granted, a network location fix and a geocoder answer for it, and connectivity
 * (Robolectric's default). Activities are started from the intents the app itself sends.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = JobTestBase.CityGeocoder.class)
public abstract class JobTestBase {

    /** A seed user with a profile picture, and one without. */
    public static final String EMAIL = "asha@brightfork.example", PASSWORD = "Asha@1234";
    /**
     * The position given to the location fix; the geocoder echoes back whatever position it is
     * asked about.
     */
    public static final double LATITUDE = 17.4435, LONGITUDE = 78.3772;
    public static final String LOCALITY = "Hyderabad";

    protected BackendServer backend;
    protected Application app;

    @Before
    public void startDevice() throws Exception {
        // The flag is static and outlives a test, so it is reset here; otherwise a test that
        // turned it off would leave the geocoder empty for later tests.
        CityGeocoder.found = true;
        // The app reads the backend's address from this property, so it is set before any activity
        // starts.
        backend = BackendServer.start(0);
        System.setProperty("backend.url", backend.url());
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE);
        // With the network provider enabled, the app's location requests are answered when
        // giveLocationFix simulates a position.
        shadowOf(app.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
    }

    /** The device's geocoder: every position is in the test's city, or, when a test says so, nowhere it knows. */
    @Implements(Geocoder.class)
    public static class CityGeocoder {
        /**
         * Static because Robolectric creates the shadow instances itself, leaving tests no
         * instance to configure.
         */
        static boolean found;

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            // An empty list stands for a position with no known address, for tests that turn found
            // off.
            if (!found) {
                return Collections.emptyList();
            }
            // Every query resolves to the test city, and its coordinates are copied from the
            // query, so the answer matches any fix.
            Address address = new Address(Locale.getDefault());
            address.setLocality(LOCALITY);
            address.setLatitude(latitude);
            address.setLongitude(longitude);
            return Collections.singletonList(address);
        }
    }

    @After
    public void stopBackend() throws Exception {
        // Replies still on their way are handled by this test's app, not by the next test's.
        repliesHandled();
        // Cleared before stopping, so that no later test can find a server that is gone.
        System.clearProperty("backend.url");
        backend.stop();
    }

    /** The network provider reports the device's position to whoever asked for it. */
    protected void giveLocationFix() {
        Location location = new Location(LocationManager.NETWORK_PROVIDER);
        location.setLatitude(LATITUDE);
        location.setLongitude(LONGITUDE);
        // Stamped with both the wall clock and the elapsed-realtime clock so the fix reads as
        // current.
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(location);
        // Listeners are called on the main looper, so it is idled for the app to receive the fix
        // at once.
        idle();
    }

    /** Waits until every request the app sent has been answered and its reply handled. */
    protected static void repliesHandled() throws Exception {
        // The networking library keeps its shared OkHttpClient in a private static field, read by
        // reflection to reach its dispatcher; it is null while no request has been made, and the
        // loop is then skipped.
        Field field = ANRequest.class.getDeclaredField("client");
        field.setAccessible(true);
        OkHttpClient client = (OkHttpClient) field.get(null);
        // Loops because handling one reply on the main looper can send another request; the loop
        // ends only when nothing is running or queued after an idle.
        while (client != null && client.dispatcher().runningCallsCount() + client.dispatcher().queuedCallsCount() > 0) {
            waitUntil("the app's requests to end", () -> client.dispatcher().runningCallsCount() + client.dispatcher().queuedCallsCount() == 0);
            idle();
        }
    }

    protected static void idle() {
        ShadowLooper.idleMainLooper();
    }

    /** Idles the main looper until the condition holds (replies arrive on the main thread). */
    protected static void waitUntil(String what, BooleanSupplier condition) {
        // A 15-second wall-clock deadline, polled every 10 ms. The condition is tested after each
        // idle, so callbacks already posted have run before it is judged, and a timeout fails the
        // test with what was awaited.
        long deadline = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                fail("timed out waiting for " + what);
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits for the app to start an activity, then starts it as Android would, from that intent. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T next(Class<T> expected) {
        // A one-element array, so the lambda can hand back the intent it found.
        Intent[] started = new Intent[1];
        waitUntil(expected.getSimpleName() + " to be started", () -> {
            Intent intent;
            // Drains the started intents, throwing away any for another class or with no
            // component; those are lost to later calls.
            while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
                if (intent.getComponent() != null && intent.getComponent().getClassName().equals(expected.getName())) {
                    started[0] = intent;
                    return true;
                }
            }
            return false;
        });
        // Builds a new activity from the app's own intent and takes it through create, start and
        // resume, as the system would.
        return Robolectric.buildActivity(expected, started[0]).setup().get();
    }

    /** The launcher, started from the home screen icon. */
    protected SplashScreenActivity launch() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(app, SplashScreenActivity.class.getName());
        return Robolectric.buildActivity(SplashScreenActivity.class, intent).setup().get();
    }

    /** Types the e-mail and password into the login screen and taps login. */
    protected void logIn(LoginActivity login, String email, String password) {
        type(login, R.id.login_username_edit, email);
        type(login, R.id.login_password_edit, password);
        click(login, R.id.login_btn);
    }

    /** From the launcher, through the login screen, to the home screen. */
    protected HomePageActivity signIn() {
        return signIn(EMAIL, PASSWORD);
    }

    protected HomePageActivity signIn(String email, String password) {
        // Order matters: the launcher starts login, the fix arrives while login is up, and a
        // successful login goes back through the splash screen before home.
        launch();
        LoginActivity login = next(LoginActivity.class);
        giveLocationFix();
        logIn(login, email, password);
        next(SplashScreenActivity.class);
        return next(HomePageActivity.class);
    }

    protected static void type(Activity activity, int id, String text) {
        type(activity.findViewById(id), text);
    }

    protected static void type(View field, String text) {
        ((EditText) field).setText(text);
        idle();
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        // On failure the message names the missing view's resource entry.
        assertNotNull("no view " + activity.getResources().getResourceEntryName(id), view);
        click(view);
    }

    protected static void click(View view) {
        view.performClick();
        idle();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The drawable resource an image view shows. */
    protected static int icon(View parent, int id) {
        return icon((ImageView) parent.findViewById(id));
    }

    protected static int icon(ImageView image) {
        // Reads the resource id the shown drawable was created from, which tests compare with
        // R.drawable ids.
        return shadowOf(image.getDrawable()).getCreatedFromResId();
    }

    protected static String message(Dialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /** The text of the nameId view in each row of the list, every row laid out. */
    protected static List<String> rowNames(RecyclerView list, int nameId) {
        // A RecyclerView has child views only for the rows that fit its laid-out height; 40000 px
        // is tall enough for every row in these lists.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 40000);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(text(list.getChildAt(i), nameId));
        }
        return names;
    }

    /** The laid-out row whose nameId view shows this name. */
    protected static View row(RecyclerView list, int nameId, String name) {
        // Takes the first row showing that name and fails the test if none does.
        int index = rowNames(list, nameId).indexOf(name);
        assertTrue(name + " listed", index >= 0);
        return list.getChildAt(index);
    }

    /** Binds the row showing one name to the position of another, as a scroll reuses a row's view. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    protected static View rebind(RecyclerView list, int nameId, String from, String to) {
        View view = row(list, nameId, from);
        // Binds the row's existing view holder to the other name's adapter position, as recycling
        // would, so tests can check that binding resets everything the view held; the returned
        // view now shows the second name's data.
        int position = list.getChildAdapterPosition(row(list, nameId, to));
        ((RecyclerView.Adapter) list.getAdapter()).onBindViewHolder(list.getChildViewHolder(view), position);
        idle();
        return view;
    }

    /** The seed restaurants open earlier on Saturdays and Sundays. */
    protected static boolean weekend(LocalDate day) {
        return day.getDayOfWeek() == DayOfWeek.SATURDAY || day.getDayOfWeek() == DayOfWeek.SUNDAY;
    }

    protected static String toast() {
        // Robolectric records every toast; only the most recent one's text is returned.
        return ShadowToast.getTextOfLatestToast();
    }
}
