/*
 * Checks where the launcher sends a user: without a stored session to login, with a session to the
 * home screen's restaurant list, and with a token the server rejects back to login, showing a
 * toast and emptying the stored token. Each test prepares preferences or a session before calling
 * launch.
 */
package com.lorbevio.ludicorporate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.SharedPreferences;

import androidx.recyclerview.widget.RecyclerView;

import com.lorbevio.ludicorporate.Activities.HomePageActivity;
import com.lorbevio.ludicorporate.Activities.LoginActivity;

import org.junit.Test;

/** The launcher sends a user to the login screen or, with a session, to the home screen. */
public class StartTest extends JobTestBase {

    @Test
    public void withoutSessionTheLoginScreenShows() {
        launch();
        LoginActivity login = next(LoginActivity.class);
        assertNotNull(login.findViewById(R.id.login_btn));
    }

    @Test
    public void withSessionTheHomeScreenListsTheNearestRestaurants() {
        signIn();
        launch();
        HomePageActivity home = next(HomePageActivity.class);
        RecyclerView list = home.findViewById(R.id.home_restaurant_recycler_view);
        waitUntil("the restaurant list", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        // The stand-in lists the restaurants within 1000 km of the stored fix (all but Delhi's), the nearest first.
        assertEquals(backend.store().restaurants.size() - 1, list.getAdapter().getItemCount());
        list.measure(0, 0);
        // RecyclerView creates its row views only during layout, so without measuring and laying
        // it out first, getChildAt(0) would return null.
        list.layout(0, 0, 1000, 4000);
        assertEquals("Smoke & Grill Yard", text(list.getChildAt(0), R.id.restaurant_row_name));
    }

    @Test
    public void aSessionTheServerDoesNotKnowEndsOnTheLoginScreen() {
        SharedPreferences storage = app.getSharedPreferences("LoginStorage", 0);
        // commit, unlike apply, writes before returning, so the token is stored before launch
        // runs.
        storage.edit().putString("session_token", "expired").commit();
        app.getSharedPreferences("LocationPreferences", 0).edit()
                .putString("latitude", String.valueOf(LATITUDE)).putString("longitude", String.valueOf(LONGITUDE)).commit();
        launch();
        next(LoginActivity.class);
        assertEquals("Session Expired", toast());
        // Expecting "" rather than null shows the token was overwritten with an empty string, not
        // removed.
        assertEquals("", storage.getString("session_token", null));
    }
}
