/*
 * Robolectric tests drive the signed-in home screen of HomePageActivity against the in-memory
 * backend store and compare what its views show, or what its intents carry, with the store's data.
 * Each test starts from signIn() or shownHome(), sometimes changes backend.store() before or
 * during the run, taps views, and polls with waitUntil for work the screen finishes
 * asynchronously. The store lists are live, so a test can read a user's favourites or
 * notifications after the screen changed them. The helpers at the end lay RecyclerViews out at a
 * fixed size so their rows exist, tap list items and dialog buttons, and read the intents of
 * started activities and the landing JSON they carry.
 */
package com.lorbevio.ludicorporate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.lorbevio.ludicorporate.Activities.FavoriteListActivity;
import com.lorbevio.ludicorporate.Activities.FilterActivity;
import com.lorbevio.ludicorporate.Activities.HomePageActivity;
import com.lorbevio.ludicorporate.Activities.ProfileActivity;
import com.lorbevio.ludicorporate.Activities.RestaurantDetailsActivity;
import com.lorbevio.ludicorporate.Activities.RestaurantListActivity;
import com.lorbevio.ludicorporate.JavaObjects.LandingSuccessResponseDir.LandingSuccessResponse;
import com.lorbevio.ludicorporate.backend.Store;

import org.junit.Test;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProgressDialog;
import org.robolectric.shadows.ShadowViewRootImpl;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

/** The home screen: landing, FAQ, notifications, choosing a location, search; its rows and buttons. */
public class HomeTest extends JobTestBase {

    /** The landing shows the stand-in's nearby restaurants, cuisines, banners, a third of the FAQ and the badge. */
    @Test
    public void theHomeScreenShowsTheLanding() {
        // Later lookups go by EMAIL, so the signed-in account is the one whose notifications and
        // favourites the screen shows.
        HomePageActivity home = signIn();
        Store.User user = backend.store().userByEmail(EMAIL);
        // Without a measure and layout the RecyclerView has no children, and getChildAt(0) would
        // return null.
        RecyclerView list = laidOut(home, R.id.home_restaurant_recycler_view);
        // The adapter holds exactly one restaurant fewer than the store, so one stored restaurant
        // is left out of this landing list.
        assertEquals(backend.store().restaurants.size() - 1, list.getAdapter().getItemCount());
        View first = list.getChildAt(0);
        assertEquals("Smoke & Grill Yard", text(first, R.id.restaurant_row_name));
        assertEquals("Cyber Towers Lane, HITEC City, Hyderabad", text(first, R.id.restaurant_row_address));
        assertEquals("0.21km", text(first, R.id.restaurant_row_distance));
        assertEquals("BBQ,American", text(first, R.id.restaurant_row_cuisines));
        // Smoke & Grill Yard has three cuisines: the row names the first two and counts the rest,
        // so 3 - 2 gives "(+1)".
        assertEquals("(+1)", text(first, R.id.restaurant_row_cuisines_count));
        assertEquals("★  Enjoy INR 2000 OFF on your 1st Bill", text(first, R.id.restaurant_row_offer));
        // The filled alcohol icon here and the outline icon on Coastal Tiffin House show that the
        // icon follows each restaurant's own data.
        assertEquals(R.drawable.ic_alchohol_fill, icon(first, R.id.restaurant_row_alcohol));
        assertEquals(R.drawable.ic_heart, icon(first, R.id.restaurant_row_favorite));
        View coastal = row(list, R.id.restaurant_row_name, "Coastal Tiffin House");
        assertEquals(R.drawable.ic_alchohol, icon(coastal, R.id.restaurant_row_alcohol));
        assertEquals("★  Enjoy 25% OFF on your subsequent Bills", text(coastal, R.id.restaurant_row_offer));
        // Trattoria Fiore is already one of the user's favourites, so its heart is bound filled
        // while the first row's is outline.
        assertEquals(R.drawable.ic_heart_fill, icon(row(list, R.id.restaurant_row_name, "Trattoria Fiore"), R.id.restaurant_row_favorite));

        // The distinct cuisines of the restaurants listed.
        assertEquals(19, ((RecyclerView) home.findViewById(R.id.cuisines_recycler_view)).getAdapter().getItemCount());
        // The banner carousel has one item for each image URL in the store's card_view_img list.
        assertEquals(backend.store().card_view_img.size(),
                ((RecyclerView) home.findViewById(R.id.home_banner_recycler)).getAdapter().getItemCount());
        // Six FAQ entries: the home screen shows the first third of them.
        RecyclerView faq = laidOut(home, R.id.faq_home_recycler);
        // The store holds six FAQ entries and a third of them is shown, so 6 / 3 gives 2 rows.
        assertEquals(2, faq.getAdapter().getItemCount());
        assertEquals(backend.store().faq.get(0).qus, text(faq.getChildAt(0), R.id.faq_title));
        // The badge is the notification count written as text, not a fixed label.
        assertEquals(String.valueOf(user.notifications.size()), text(home, R.id.notify_counter));
        assertEquals(LOCALITY, text(home, R.id.home_location_text));
    }

    /** "View all" lists every FAQ entry; Back returns to the home screen. */
    @Test
    public void viewAllListsEveryFaq() {
        HomePageActivity home = signIn();
        click(home, R.id.view_faq_btn);
        // The FAQ page only hides the home layout, so Back can show it again without rebuilding
        // it.
        assertEquals(View.GONE, home.findViewById(R.id.home_page_layout).getVisibility());
        RecyclerView faq = laidOut(home, R.id.faq_recycler);
        assertEquals(backend.store().faq.size(), faq.getAdapter().getItemCount());
        // Index 5 is the sixth and last entry; the 4000-pixel layout is tall enough that all six
        // rows are bound children.
        assertEquals(backend.store().faq.get(5).qus, text(faq.getChildAt(5), R.id.faq_title));
        click(home, R.id.faq_back_btn);
        // The FAQ page is taken out of the view hierarchy rather than hidden, so findViewById
        // returns null.
        assertNull(home.findViewById(R.id.faq_page_rel));
        assertEquals(View.VISIBLE, home.findViewById(R.id.home_page_layout).getVisibility());
    }

    /** The notifications, newest first; clear asks first, and after Yes the stand-in holds none. */
    @Test
    public void notificationsAreListedNewestFirstAndCleared() {
        HomePageActivity home = signIn();
        // This is the live list in the store, so the assertions below see the screen's clearing
        // take effect.
        List<Store.Notification> held = backend.store().userByEmail(EMAIL).notifications;
        click(home, R.id.home_notify_btn);
        RecyclerView list = home.findViewById(R.id.notification_recycler);
        // The adapter is set only once the notifications have loaded, so the wait must come before
        // the layout.
        waitUntil("the notifications", () -> list.getAdapter() != null);
        laidOut(home, R.id.notification_recycler);
        assertEquals(3, list.getAdapter().getItemCount());
        // Newest first: the stored entry at index 2 is shown at position 0 and index 0 at position
        // 2, so the store keeps them oldest first.
        assertEquals(held.get(2).message, text(list.getChildAt(0), R.id.message_notify));
        assertEquals(held.get(2).time, text(list.getChildAt(0), R.id.time_notify));
        assertEquals(held.get(0).message, text(list.getChildAt(2), R.id.message_notify));

        click(home, R.id.notification_clear_btn);
        // Answering No must leave all three notifications in the store.
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(3, held.size());
        click(home, R.id.notification_clear_btn);
        assertEquals("Do you want to clear all the notifications?", message(ShadowDialog.getLatestDialog()));
        // Only Yes clears; the same button is tapped a second time because the first dialog was
        // dismissed.
        answer(DialogInterface.BUTTON_POSITIVE);
        View empty = home.findViewById(R.id.empty_notification_txt);
        waitUntil("the list to be cleared", () -> empty.getVisibility() == View.VISIBLE);
        // With nothing left, the clear button becomes INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, home.findViewById(R.id.notification_clear_btn).getVisibility());
        assertTrue(held.isEmpty());

        // Back refreshes the badge; opened again, the overlay says there are none.
        click(home, R.id.notification_back_btn);
        // Once the count is zero the badge shows an empty string, not "0".
        waitUntil("the badge", () -> text(home, R.id.notify_counter).isEmpty());
        click(home, R.id.home_notify_btn);
        waitUntil("the empty text", () -> home.findViewById(R.id.empty_notification_txt).getVisibility() == View.VISIBLE);
        // When the overlay is reopened empty, the list is made INVISIBLE and the empty text is
        // shown in its place.
        assertEquals(View.INVISIBLE, home.findViewById(R.id.notification_recycler).getVisibility());
    }

    /** A popular location, an autocomplete pick and the current location each reload the list. */
    @Test
    public void choosingALocationReloadsTheRestaurants() {
        // shownHome is needed here because the autocomplete drop-down opens only in a visible,
        // focused window.
        HomePageActivity home = shownHome();
        RecyclerView list = home.findViewById(R.id.home_restaurant_recycler_view);

        click(home, R.id.home_location);
        ListView popular = home.findViewById(R.id.popular_location_list_view);
        // The location overlay offers four popular locations.
        assertEquals(4, popular.getAdapter().getCount());
        clickItem(popular, 0);
        // Choosing a location removes the overlay from the hierarchy.
        assertNull(home.findViewById(R.id.location_rel));
        // Banjara Hills lists only Saffron Courtyard, so any other row would mean the list was not
        // reloaded.
        assertListedFor(home, "Banjara Hills", "Saffron Courtyard");

        click(home, R.id.home_location);
        pickSuggestion(home.findViewById(R.id.location_search_edit), "Konda");
        assertListedFor(home, "Kondapur", "Cedar Mezze");

        click(home, R.id.home_location);
        click(home, R.id.current_location_btn);
        // The overlay closes and the locality and list update only after the fix arrives.
        giveLocationFix();
        assertNull(home.findViewById(R.id.location_rel));
        assertEquals(LOCALITY, text(home, R.id.home_location_text));
        // The list near the device holds eight restaurants, and the same first row as at sign-in.
        waitUntil("the restaurants near the device", () -> list.getAdapter().getItemCount() == 8);
        assertEquals("Smoke & Grill Yard", rowNames(list, R.id.restaurant_row_name).get(0));
    }

    /** With a single banner, the carousel stays on it. */
    @Test
    public void aSingleBannerStaysPut() {
        List<String> banners = backend.store().card_view_img;
        // Clearing a sublist removes every banner but the first from the store itself, before
        // sign-in loads the landing.
        banners.subList(1, banners.size()).clear();
        HomePageActivity home = signIn();
        // Seven seconds of simulated time on the main looper lets any carousel step that was
        // scheduled run before the check.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        assertEquals(0, ((androidx.recyclerview.widget.LinearLayoutManager) ((RecyclerView) home.findViewById(R.id.home_banner_recycler)).getLayoutManager()).findFirstVisibleItemPosition());
    }

    /** Fixes the geocoder finds no address for: at sign-in, on the home screen, from the current-location button. */
    @Test
    public void aFixWithoutAnAddressStopsNothing() {
        // The flag is set before signIn, so the fix taken at sign-in also has no address.
        CityGeocoder.found = false;
        HomePageActivity home = signIn();
        click(home, R.id.home_location);
        click(home, R.id.current_location_btn);
        giveLocationFix();
        assertNull(home.findViewById(R.id.location_rel));
        // Even without an address, the fix's latitude is saved as a string in LocationPreferences.
        assertEquals(String.valueOf(LATITUDE), app.getSharedPreferences("LocationPreferences", 0).getString("latitude", ""));
    }

    /** With the location permission taken back, the current-location button asks for it and leaves no spinner. */
    @Test
    public void theCurrentLocationButtonAsksForTheLocationPermission() {
        HomePageActivity home = shownHome();
        // The permissions are taken back after sign-in, so the screen is already up when the
        // button finds them missing.
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        click(home, R.id.home_location);
        click(home, R.id.current_location_btn);
        // No progress dialog may be left showing while the permission request is pending.
        assertFalse(ShadowProgressDialog.getLatestDialog().isShowing());
        assertTrue(Arrays.asList(shadowOf(home).getLastRequestedPermission().requestedPermissions).contains(Manifest.permission.ACCESS_FINE_LOCATION));
    }

    /** The location search key picks the first suggestion, and does nothing without one. */
    @Test
    public void theLocationSearchKeyTakesTheFirstSuggestionOnly() {
        HomePageActivity home = shownHome();
        click(home, R.id.home_location);
        AutoCompleteTextView edit = home.findViewById(R.id.location_search_edit);
        // "Atlantis" matches no location, so the search key has no first suggestion to take.
        type(edit, "Atlantis");
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
        // The overlay stays open and the shown location is unchanged.
        assertNotNull(home.findViewById(R.id.location_rel));
        assertEquals(LOCALITY, text(home, R.id.home_location_text));

        // Waiting for the drop-down ensures a first suggestion exists before the search key is
        // pressed.
        typeUntilSuggested(edit, "Secun");
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertListedFor(home, "Secunderabad", "Spice Route Kitchen");
    }

    /** A restaurant tag opens its details; a cuisine tag opens the list for that cuisine. */
    @Test
    public void aSearchTagOpensDetailsOrAList() {
        HomePageActivity home = shownHome();
        click(home, R.id.home_search_edit);
        ListView popular = home.findViewById(R.id.home_search_list_view);
        // The row is built from the adapter with no convertView, so its text can be read without a
        // layout pass.
        assertEquals("Saffron Courtyard", ((TextView) popular.getAdapter().getView(0, null, popular)).getText().toString());
        clickItem(popular, 0);
        // The first popular tag is a restaurant, so it opens details with the restaurant id as a
        // string.
        assertEquals("1", started(RestaurantDetailsActivity.class).getStringExtra("res_id"));
        // The second popular tag is a cuisine, so it opens the restaurant list instead.
        clickItem(popular, 1);
        assertEquals("Chinese", started(RestaurantListActivity.class).getStringExtra("cuisine_name"));

        AutoCompleteTextView edit = home.findViewById(R.id.search_edit);
        pickSuggestion(edit, "Dragon");
        Intent details = started(RestaurantDetailsActivity.class);
        // The first suggestion for "Dragon" is restaurant 2.
        assertEquals("2", details.getStringExtra("res_id"));
        // Details opened from a suggestion must carry the landing JSON as well; landing fails when
        // the extra is missing.
        landing(details);
        typeUntilSuggested(edit, "Pubs");
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
        // The search key took the first suggestion for "Pubs", a cuisine, so the list opens for
        // "Pubs & Bars".
        assertEquals("Pubs & Bars", started(RestaurantListActivity.class).getStringExtra("cuisine_name"));

        // Blank text: the clear button stays hidden and the search key opens nothing.
        type(edit, "   ");
        // Text made only of spaces counts as blank.
        assertEquals(View.INVISIBLE, home.findViewById(R.id.search_cancel_btn).getVisibility());
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
        // No activity was started by the search key.
        assertNull(shadowOf(app).getNextStartedActivity());
        click(home, R.id.search_close_img);
        // The close image removes the whole search overlay from the hierarchy.
        assertNull(home.findViewById(R.id.search_rel));
    }

    /** The heart adds or removes the tapped row's restaurant, whatever row was bound last. */
    @Test
    public void theHeartFollowsTheTappedRow() {
        HomePageActivity home = signIn();
        // Favourites are kept as restaurant ids in string form.
        List<String> favourites = backend.store().userByEmail(EMAIL).favourites;
        RecyclerView list = laidOut(home, R.id.home_restaurant_recycler_view);
        // Trattoria Fiore (4) is a favourite; Darshini Corner, bound last, is not.
        ImageView trattoria = row(list, R.id.restaurant_row_name, "Trattoria Fiore").findViewById(R.id.restaurant_row_favorite);
        click(trattoria);
        // The heart flips at once, before the store confirms; the wait that follows covers the
        // store's side.
        assertEquals(R.drawable.ic_heart, icon(trattoria));
        waitUntil("Trattoria Fiore removed", () -> !favourites.contains("4"));

        ImageView smoke = row(list, R.id.restaurant_row_name, "Smoke & Grill Yard").findViewById(R.id.restaurant_row_favorite);
        click(smoke);
        // Smoke & Grill Yard is restaurant 5.
        waitUntil("Smoke & Grill Yard added", () -> favourites.contains("5"));
        assertEquals(R.drawable.ic_heart_fill, icon(smoke));
        // Tapping Trattoria Fiore again after another row was tapped must still act on Trattoria
        // Fiore.
        click(trattoria);
        waitUntil("Trattoria Fiore added back", () -> favourites.contains("4"));
        assertEquals(R.drawable.ic_heart_fill, icon(trattoria));
    }

    /** A refused change puts the heart back, and the next tap tries the same change again. */
    @Test
    public void aRefusedHeartReverts() {
        HomePageActivity home = signIn();
        RecyclerView list = laidOut(home, R.id.home_restaurant_recycler_view);
        ImageView heart = row(list, R.id.restaurant_row_name, "Smoke & Grill Yard").findViewById(R.id.restaurant_row_favorite);
        Store.Restaurant smoke = backend.store().restaurant("5");
        // With restaurant 5 gone from the store, adding it to favourites is refused.
        backend.store().restaurants.remove(smoke);
        click(heart);
        waitUntil("the refusal", () -> "Restaurant not found".equals(toast()));
        // After the refusal the heart goes back to outline, matching the unchanged favourites.
        assertEquals(R.drawable.ic_heart, icon(heart));

        backend.store().restaurants.add(smoke);
        // Because the heart reverted, this tap tries the add again rather than a remove.
        click(heart);
        waitUntil("Smoke & Grill Yard added", () -> backend.store().userByEmail(EMAIL).favourites.contains("5"));
        assertEquals(R.drawable.ic_heart_fill, icon(heart));
    }

    /** A row reused on a scroll shows its new restaurant's cuisines and heart, and its heart acts on that one. */
    @Test
    public void aReusedRowShowsItsOwnRestaurant() {
        // Restaurant 3's cuisines are cleared before sign-in, so the landing carries none for it.
        backend.store().restaurant("3").cuisines.clear();
        HomePageActivity home = signIn();
        List<String> favourites = backend.store().userByEmail(EMAIL).favourites;
        RecyclerView list = laidOut(home, R.id.home_restaurant_recycler_view);
        click(row(list, R.id.restaurant_row_name, "Coastal Tiffin House").findViewById(R.id.restaurant_row_favorite));
        waitUntil("Coastal Tiffin House added", () -> favourites.contains("3"));
        // Smoke & Grill Yard's row, with three cuisines ("(+1)"), now shows Coastal Tiffin House, with none.
        View reused = rebind(list, R.id.restaurant_row_name, "Smoke & Grill Yard", "Coastal Tiffin House");
        // Both cuisine texts are empty rather than left over from Smoke & Grill Yard.
        assertEquals("", text(reused, R.id.restaurant_row_cuisines));
        assertEquals("", text(reused, R.id.restaurant_row_cuisines_count));
        assertEquals(R.drawable.ic_heart_fill, icon(reused, R.id.restaurant_row_favorite));
        // This heart now acts on Coastal Tiffin House, so tapping it removes id 3.
        click(reused.findViewById(R.id.restaurant_row_favorite));
        waitUntil("Coastal Tiffin House removed", () -> !favourites.contains("3"));
    }

    /** An FAQ row reused for another question shows it closed. */
    @Test
    public void aReusedFaqRowIsClosed() {
        HomePageActivity home = signIn();
        RecyclerView faq = laidOut(home, R.id.faq_home_recycler);
        String first = backend.store().faq.get(0).qus, second = backend.store().faq.get(1).qus;
        // Tapping the title expands the entry and shows its answer.
        click(row(faq, R.id.faq_title, first).findViewById(R.id.faq_title));
        assertEquals(View.VISIBLE, row(faq, R.id.faq_title, first).findViewById(R.id.faq_msg).getVisibility());
        View reused = rebind(faq, R.id.faq_title, first, second);
        // The reused row shows the second question collapsed even though it was bound open before.
        assertEquals(View.GONE, reused.findViewById(R.id.faq_msg).getVisibility());
        assertEquals(R.drawable.ic_down_arrow1, icon(reused, R.id.faq_dropdown));
        // One tap opens it.
        click(reused.findViewById(R.id.faq_title));
        assertEquals(View.VISIBLE, reused.findViewById(R.id.faq_msg).getVisibility());
    }

    /** A row, the profile, favourites and filter buttons open their screens with the landing data. */
    @Test
    public void rowsAndButtonsOpenTheirScreens() {
        HomePageActivity home = signIn();
        RecyclerView list = laidOut(home, R.id.home_restaurant_recycler_view);
        // The tap goes on the row's container view, not on the name text.
        click(row(list, R.id.restaurant_row_name, "Cedar Mezze").findViewById(R.id.restaurant_row));
        Intent details = started(RestaurantDetailsActivity.class);
        assertEquals("6", details.getStringExtra("res_id"));
        // The landing passed to details still holds the eight restaurants of the list.
        assertEquals(8, landing(details).getData().getRestaurants().getRest().size());
        click(home, R.id.home_user_btn);
        // The profile gets the same landing, whose user info names the signed-in user.
        assertEquals("Asha Rao", landing(started(ProfileActivity.class)).getData().getUserInfo().getName());
        click(home, R.id.home_fav_btn);
        landing(started(FavoriteListActivity.class));
        // Opening favourites saves the current locality in the FavPage preferences under fav_name.
        assertEquals(LOCALITY, app.getSharedPreferences("FavPage", 0).getString("fav_name", null));
        click(home, R.id.home_filter_btn);
        landing(started(FilterActivity.class));
        RecyclerView cuisines = laidOut(home, R.id.cuisines_recycler_view);
        // The first cuisine chip is Chinese, so it opens the list for that cuisine.
        click(cuisines.getChildAt(0));
        Intent cuisine = started(RestaurantListActivity.class);
        assertEquals("Chinese", cuisine.getStringExtra("cuisine_name"));
        landing(cuisine);
    }

    /** Back takes off the overlay, then asks before closing the app. */
    @Test
    public void backClosesTheOverlayThenAsksBeforeLeaving() {
        HomePageActivity home = signIn();
        click(home, R.id.home_search_edit);
        // The first Back only removes the search overlay and shows the home layout again.
        home.onBackPressed();
        idle();
        assertNull(home.findViewById(R.id.search_rel));
        assertEquals(View.VISIBLE, home.findViewById(R.id.home_page_layout).getVisibility());
        home.onBackPressed();
        assertEquals("Do you want to close the app ?", message(ShadowDialog.getLatestDialog()));
        answer(DialogInterface.BUTTON_NEGATIVE);
        // Answering No keeps the activity running.
        assertFalse(home.isFinishing());
        home.onBackPressed();
        answer(DialogInterface.BUTTON_POSITIVE);
        // Answering Yes finishes the activity.
        assertTrue(home.isFinishing());
    }

    // ---------------------------------------------------------------- helpers

    /**
     * The home screen in the window a phone shows it in: visible and focused (Robolectric's window is
     * neither, and autocomplete lists drop down only then).
     */
    private HomePageActivity shownHome() {
        HomePageActivity home = signIn();
        // The shadow gives access to callWindowFocusChanged, which the real ViewRootImpl does not
        // expose to tests.
        ShadowViewRootImpl root = Shadow.extract(home.getWindow().getDecorView().getViewRootImpl());
        root.callWindowFocusChanged(true);
        home.getWindow().getDecorView().getViewRootImpl().dispatchAppVisibility(true);
        // 100 milliseconds of simulated time lets the focus and visibility messages run before the
        // tests use the window.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return home;
    }

    /**
     * Returns once the drop-down is showing, so a caller can count on a first suggestion.
     */
    private static void typeUntilSuggested(AutoCompleteTextView edit, String text) {
        type(edit, text);
        waitUntil("suggestions for " + text, edit::isPopupShowing);
    }

    /** Types, then taps the first suggestion in the drop-down. */
    private static void pickSuggestion(AutoCompleteTextView edit, String text) {
        typeUntilSuggested(edit, text);
        // Selecting position 0 and then completing does what a tap on the first drop-down item
        // does.
        edit.setListSelection(0);
        edit.performCompletion();
        idle();
    }

    /**
     * The location text is checked at once after idling, but the list is polled until it holds
     * exactly the one expected row.
     */
    private static void assertListedFor(Activity home, String location, String restaurant) {
        idle();
        assertEquals(location, text(home, R.id.home_location_text));
        RecyclerView list = home.findViewById(R.id.home_restaurant_recycler_view);
        waitUntil(location + "'s restaurants", () -> rowNames(list, R.id.restaurant_row_name).equals(Arrays.asList(restaurant)));
    }

    /** Waits for the app to start an activity and gives its intent (that screen is another area's). */
    private Intent started(Class<? extends Activity> expected) {
        // A one-element array lets the lambda hand the matching intent out to the caller.
        Intent[] found = new Intent[1];
        waitUntil(expected.getSimpleName() + " to be started", () -> {
            // Each call takes the next intent off Robolectric's queue, so intents for other
            // activities are dropped while waiting.
            Intent intent = shadowOf(app).getNextStartedActivity();
            found[0] = intent;
            return intent != null && intent.getComponent().getClassName().equals(expected.getName());
        });
        // This is the last intent examined, which is the match once the wait has ended.
        return found[0];
    }

    private static LandingSuccessResponse landing(Intent intent) {
        // The landing data travels as JSON in the landing_details extra and is parsed back with
        // Gson.
        String json = intent.getStringExtra("landing_details");
        assertNotNull("no landing_details", json);
        return new Gson().fromJson(json, LandingSuccessResponse.class);
    }

    private static RecyclerView laidOut(Activity activity, int id) {
        RecyclerView list = activity.findViewById(id);
        // measure(0, 0) passes UNSPECIFIED specs; the fixed 1000×4000 layout then binds enough
        // rows for the tests to find.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        return list;
    }

    private static void clickItem(ListView list, int position) {
        // The clicked view is built fresh from the adapter, and the position doubles as the item
        // id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        idle();
    }


    /**
     * Taps the given button of the latest dialog, cast to the AppCompat AlertDialog to reach
     * getButton, then idles so its listener's work runs.
     */
    private static void answer(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        idle();
    }
}
