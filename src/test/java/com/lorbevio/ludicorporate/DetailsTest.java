/*
 * Robolectric UI tests of the restaurant details screen, run against a backend whose Store the
 * tests read and change directly. Each test opens a restaurant through open, which signs in, taps
 * the restaurant's home row and waits for its details. The helpers below then drive taps, pickers,
 * scrolling and dialogs, while started, toastAfter and dialog read back what the screen launched
 * or showed. A test that changes the Store, such as a restaurant's hours or the session list, does
 * so before the screen asks for that data, or just before the tap that sends it.
 */
package com.lorbevio.ludicorporate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.lorbevio.ludicorporate.Activities.HomePageActivity;
import com.lorbevio.ludicorporate.Activities.LoginActivity;
import com.lorbevio.ludicorporate.Activities.RestaurantDetailsActivity;
import com.lorbevio.ludicorporate.Activities.RestaurantListActivity;
import com.lorbevio.ludicorporate.Activities.TeamInviteActivity;
import com.lorbevio.ludicorporate.Activities.UpdateProfileActivity;
import com.lorbevio.ludicorporate.JavaObjects.LandingSuccessResponseDir.LandingSuccessResponse;
import com.lorbevio.ludicorporate.backend.Store;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.LocalDate;
import java.time.format.TextStyle;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/** A restaurant's details, opened from a home row, and booking a table there. */
@GraphicsMode(GraphicsMode.Mode.NATIVE) // real line counts: the about toggles show only past 4 lines
public class DetailsTest extends JobTestBase {

    /** Signs in, taps the restaurant's row on the home screen and waits for its details and today's slots. */
    private RestaurantDetailsActivity open(String email, String password, String restaurant) {
        HomePageActivity home = signIn(email, password);
        RecyclerView list = home.findViewById(R.id.home_restaurant_recycler_view);
        waitUntil("the restaurant list", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        // The RecyclerView creates and binds row views only during layout, so without measuring
        // and laying it out getChildCount() would stay 0; the 8000-pixel height lets rows well
        // below the first screenful be found too.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 8000);
        // Every matching row is tapped, as the loop has no break; if no row matches, nothing is
        // tapped here.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (text(row, R.id.restaurant_row_name).equals(restaurant)) {
                click(row.findViewById(R.id.restaurant_row));
            }
        }
        RestaurantDetailsActivity details = next(RestaurantDetailsActivity.class);
        waitUntil("the details", () -> text(details, R.id.restaurant_details_name).equals(restaurant));
        return details;
    }

    /**
     * The short form adds a wait for the first time slot; the closed-day and no-free-slot tests
     * call the three-argument form instead, since time_text stays empty there and this wait could
     * not be met.
     */
    private RestaurantDetailsActivity open(String restaurant) {
        RestaurantDetailsActivity details = open(EMAIL, PASSWORD, restaurant);
        waitUntil("today's time slots", () -> !text(details, R.id.time_text).isEmpty());
        return details;
    }

    /** The next intent the app started for this screen or action (the screen itself is another part's). */
    private Intent started(String what) {
        Intent intent;
        // Intents are taken off the recorded queue in order, and each one matching neither by
        // action nor by component class is dropped, so a later call cannot see it; the assert
        // fails the test once the queue runs out before a match.
        do {
            intent = shadowOf(app).getNextStartedActivity();
            assertNotNull(what + " not started", intent);
        } while (!what.equals(intent.getAction())
                && (intent.getComponent() == null || !what.equals(intent.getComponent().getClassName())));
        return intent;
    }

    private void assertHandsOnTheLandingData(Intent intent) {
        // The landing data travels as a JSON string extra; parsing it back and comparing one
        // field, the privacy policy, shows the landing reply was handed on.
        LandingSuccessResponse landing = new Gson().fromJson(intent.getStringExtra("landing_details"), LandingSuccessResponse.class);
        assertEquals(backend.store().privacy_policy, landing.getData().getPrivacyPolicy());
    }

    private static String toastAfter(Runnable tap) {
        // Comparing the count, not the text, means a toast repeating the last one's words still
        // counts, and a tap showing no toast gives null.
        int before = ShadowToast.shownToastCount();
        tap.run();
        return ShadowToast.shownToastCount() > before ? toast() : null;
    }

    private static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Taps the cell showing this value in the picker's grid. */
    private static void pick(AlertDialog picker, int grid, String value) {
        GridView cells = picker.findViewById(grid);
        // A GridView builds its cell views only when measured and laid out, so exact 1000-by-4000
        // specs give it room to create every cell; performItemClick then passes the cell's
        // position as both position and id.
        cells.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        cells.layout(0, 0, 1000, 4000);
        for (int i = 0; i < cells.getChildCount(); i++) {
            View cell = cells.getChildAt(i);
            if (text(cell, R.id.timing_text).equals(value)) {
                cells.performItemClick(cell, i, i);
                idle();
                return;
            }
        }
        throw new AssertionError("no cell " + value);
    }

    /** Lets a smooth scroll run to its end, as the frames drawn meanwhile would. */
    private static void settle(ScrollView scroll) {
        // Moves the paused main looper's clock on by a second, long enough for a smooth scroll
        // started before, and computeScroll then applies the scroller's end position.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        scroll.computeScroll();
        // dispatchOnScrollChanged is not public API, so it is called by reflection to run the
        // scroll listeners a real frame would run, such as those the tests observe through the
        // reserve bar.
        ReflectionHelpers.callInstanceMethod(scroll.getViewTreeObserver(), "dispatchOnScrollChanged");
    }

    /** Scrolls by hand until the whole menu section is on screen, as a user does to reach the reserve bar. */
    private static void scrollToMenu(RestaurantDetailsActivity d) {
        ScrollView scroll = d.findViewById(R.id.scroll_details);
        int[] menu = new int[2], top = new int[2];
        d.findViewById(R.id.menu_rel).getLocationInWindow(menu);
        scroll.getLocationInWindow(top);
        // Puts the menu's top 20 pixels below the scroll view's top: scrollY 0, a menu top at 1500
        // and a scroll view top at 200 in the window give scrollTo(0, 1280); ScrollView clamps a
        // target past its end.
        scroll.scrollTo(0, scroll.getScrollY() + menu[1] - top[1] - 20);
        settle(scroll);
    }

    /** Taps Reserve on the bar that scrolling to the menu shows. */
    private static void reserve(RestaurantDetailsActivity d) {
        scrollToMenu(d);
        // Checks the bar before tapping, so a failure points at the scroll, not at the tap.
        assertEquals(View.VISIBLE, d.findViewById(R.id.reserve_details).getVisibility());
        click(d, R.id.reserve_table_btn);
    }

    private static String dayKey(LocalDate date) {
        // The short English name upper-cased, e.g. Monday gives "MON"; fixing Locale.ENGLISH keeps
        // the key the same whatever the device locale, so it matches the keys of a restaurant's
        // hours.
        return date.getDayOfWeek().getDisplayName(TextStyle.SHORT, Locale.ENGLISH).toUpperCase(Locale.ENGLISH);
    }

    @Test
    public void detailsShowTheRestaurantWithItsToggleViewersAndVideo() {
        RestaurantDetailsActivity d = open("Saffron Courtyard");
        assertEquals("Road No. 12, Banjara Hills, Hyderabad", text(d, R.id.restaurant_details_address));
        assertTrue(text(d, R.id.about_text).startsWith("A courtyard restaurant"));
        assertTrue(text(d, R.id.about_timings_text).startsWith("Monday: 12:00 PM - 11:00 PM\n"));
        assertTrue(text(d, R.id.about_timings_text).contains("Sunday: 11:00 AM - 11:30 PM"));
        assertEquals(3, ((RecyclerView) d.findViewById(R.id.about_cuisines)).getAdapter().getItemCount());
        assertEquals("+2", text(d, R.id.details_count));
        assertEquals("+1", text(d, R.id.menu_count));
        assertEquals(View.VISIBLE, d.findViewById(R.id.offers_rel1).getVisibility());
        // offers_rel2 stays invisible for this restaurant, though the Coastal Tiffin House test
        // finds it visible.
        assertEquals(View.INVISIBLE, d.findViewById(R.id.offers_rel2).getVisibility());
        // ic_favorite is the starting heart here, distinct from the ic_heart and ic_heart_fill
        // that taps give in the favourite test.
        assertEquals(R.drawable.ic_favorite, icon((ImageView) d.findViewById(R.id.favorite_details)));
        assertEquals("Durbar Tandoor", text(d, R.id.detail_res1_name));
        assertEquals("Spice Route Kitchen", text(d, R.id.detail_res2_name));

        assertEquals(View.VISIBLE, d.findViewById(R.id.about_view_all).getVisibility());
        assertEquals(View.VISIBLE, d.findViewById(R.id.about_read_more).getVisibility());
        click(d, R.id.about_view_all);
        assertEquals("View less", text(d, R.id.about_view_all_text));
        assertEquals(100, ((TextView) d.findViewById(R.id.about_timings_text)).getMaxLines());
        // Two taps on read more: the first expands, the second collapses and restores the "View
        // more" label and 4 lines.
        click(d, R.id.about_read_more);
        assertEquals(100, ((TextView) d.findViewById(R.id.about_text)).getMaxLines());
        click(d, R.id.about_read_more);
        assertEquals("View more", text(d, R.id.about_read_more_text));
        assertEquals(4, ((TextView) d.findViewById(R.id.about_text)).getMaxLines());

        // The gallery's "+2" opens the viewer on the 4th of 6 pictures: two steps on, then the end.
        click(d, R.id.details_count);
        // The details body is hidden, not removed, while the viewer is open; the viewer itself is
        // removed on exit, so findViewById returns null.
        assertEquals(View.GONE, d.findViewById(R.id.restaurant_details_rel).getVisibility());
        assertNull(toastAfter(() -> click(d, R.id.next_pic)));
        assertNull(toastAfter(() -> click(d, R.id.next_pic)));
        assertEquals("That's all", toastAfter(() -> click(d, R.id.next_pic)));
        // After the third next the viewer stays on the 6th picture; five steps back reach the 1st,
        // so the sixth prev finds no earlier one.
        for (int i = 0; i < 5; i++) {
            click(d, R.id.prev_pic);
        }
        assertEquals("That's all", toastAfter(() -> click(d, R.id.prev_pic)));
        click(d, R.id.exit_text);
        assertNull(d.findViewById(R.id.fullscreen_layout));
        assertEquals(View.VISIBLE, d.findViewById(R.id.restaurant_details_rel).getVisibility());

        // The menu's 3rd thumbnail, then the 4th and last picture; back closes the viewer.
        click(d, R.id.menu_image3);
        assertNull(toastAfter(() -> click(d, R.id.next_pic2)));
        assertEquals("That's all", toastAfter(() -> click(d, R.id.next_pic2)));
        // Back closes the open viewer instead of leaving the screen.
        d.onBackPressed();
        assertNull(d.findViewById(R.id.fullscreen_layout2));

        // The header picture alone, without steps.
        click(d, R.id.details_img);
        assertEquals(View.INVISIBLE, d.findViewById(R.id.next_pic).getVisibility());
        click(d, R.id.exit_text);
        assertNull(d.findViewById(R.id.fullscreen_layout));

        // Clears earlier logs so that get(0) below is the first line logged after the play tap.
        ShadowLog.clear();
        click(d, R.id.details_play_btn);
        idle();
        assertEquals(View.VISIBLE, d.findViewById(R.id.youtube_player_view).getVisibility());
        assertEquals(View.INVISIBLE, d.findViewById(R.id.details_play_btn).getVisibility());
        assertTrue(ShadowLog.getLogsForTag("YouTubePlayerView").get(0).msg.startsWith("loadVideo vidSaffron01 "));
        // Back stops at the player first: it is hidden and the play button shown again.
        d.onBackPressed();
        assertEquals(View.INVISIBLE, d.findViewById(R.id.youtube_player_view).getVisibility());
        assertEquals(View.VISIBLE, d.findViewById(R.id.details_play_btn).getVisibility());
    }

    @Test
    public void theHeartAddsAndRemovesTheFavourite() {
        RestaurantDetailsActivity d = open("Saffron Courtyard");
        ImageView heart = d.findViewById(R.id.favorite_details);
        // The waits below reread this same list object, so they see the change only if the backend
        // updates it in place.
        List<String> favourites = backend.store().userByEmail(EMAIL).favourites;
        assertFalse(favourites.contains("1"));
        click(heart);
        // The heart flips on the tap itself, before the backend has the change, hence the wait on
        // the store afterwards.
        assertEquals(R.drawable.ic_heart_fill, icon(heart));
        waitUntil("the added favourite", () -> favourites.contains("1"));
        click(heart);
        assertEquals(R.drawable.ic_heart, icon(heart));
        waitUntil("the removed favourite", () -> !favourites.contains("1"));
        // After any pending work has run, the heart still shows the removed state.
        idle();
        assertEquals(R.drawable.ic_heart, icon(heart));
    }

    @Test
    public void mapShareSimilarAndTabsTakeTheUserOn() {
        RestaurantDetailsActivity d = open("Saffron Courtyard");
        click(d, R.id.about_view_map);
        // The map link is built from the restaurant's latitude and longitude, here 17.4138 and
        // 78.4392.
        assertEquals("http://maps.google.com/maps?q=17.4138,78.4392", started(Intent.ACTION_VIEW).getDataString());
        click(d, R.id.location_details);
        assertEquals("http://maps.google.com/maps?q=17.4138,78.4392", started(Intent.ACTION_VIEW).getDataString());

        click(d, R.id.share_details);
        // The share goes through a chooser, so the text is read from the intent wrapped in its
        // EXTRA_INTENT.
        Intent share = started(Intent.ACTION_CHOOSER).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Saffron Courtyard\n\nRoad No. 12, Banjara Hills, Hyderabad\n\nDownload LUDI here : "
                + "https://play.google.com/store/apps/details?id=" + app.getPackageName() + "\n\nHappy LUDIing!!!",
                share.getStringExtra(Intent.EXTRA_TEXT));

        click(d, R.id.detail_res1);
        Intent similar = started(RestaurantDetailsActivity.class.getName());
        // The first similar restaurant, Durbar Tandoor, has id "9"; the details screen opens
        // another copy of itself for it.
        assertEquals("9", similar.getStringExtra("res_id"));
        assertHandsOnTheLandingData(similar);
        click(d, R.id.similar_view_all);
        assertEquals("North Indian", started(RestaurantListActivity.class.getName()).getStringExtra("cuisine_name"));

        // The tabs jump to their sections; the reserve bar shows once the whole menu is on screen.
        ScrollView scroll = d.findViewById(R.id.scroll_details);
        TabLayout tabs = d.findViewById(R.id.tabs);
        tabs.getTabAt(1).select();
        settle(scroll);
        // Tab 1 scrolls until the viewport's top edge sits at the menu section's bottom.
        assertEquals(d.findViewById(R.id.menu_rel).getBottom(), scroll.getScrollY());
        tabs.getTabAt(3).select();
        settle(scroll);
        // Tab 3 scrolls to the end: the content's height minus the viewport's is the largest
        // scrollY, e.g. 6000 and 1800 give 4200.
        assertEquals(scroll.getChildAt(0).getHeight() - scroll.getHeight(), scroll.getScrollY());
        assertEquals(View.GONE, d.findViewById(R.id.reserve_details).getVisibility());
        scrollToMenu(d);
        assertEquals(View.VISIBLE, d.findViewById(R.id.reserve_details).getVisibility());
        scroll.scrollTo(0, 0);
        settle(scroll);
        assertEquals(View.GONE, d.findViewById(R.id.reserve_details).getVisibility());
    }

    @Test
    public void bookATableOnAPickedDateAndInviteTheTeam() {
        RestaurantDetailsActivity d = open("Saffron Courtyard");
        // Saffron Courtyard opens at 11:00 at weekends, at 12:00 on weekdays: pick a day opening otherwise than today.
        LocalDate day = LocalDate.now().plusDays(1);
        // Steps forward a day at a time to the first date whose weekend-ness differs from today's:
        // a Saturday today gives Monday, since Sunday is a weekend too; a Wednesday gives
        // Saturday.
        while (weekend(day) == weekend(LocalDate.now())) {
            day = day.plusDays(1);
        }
        LocalDate picked = day;
        String opening = weekend(picked) ? "11:00 AM" : "12:00 PM";
        click(d, R.id.date_spinners);
        DatePickerDialog calendar = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from 0 and LocalDate's from 1, hence the minus one.
        calendar.updateDate(picked.getYear(), picked.getMonthValue() - 1, picked.getDayOfMonth());
        click(calendar.getButton(DialogInterface.BUTTON_POSITIVE));
        // Shown and sent in the form of the first lookup, year-month-day.
        String shown = picked.toString();
        assertEquals(shown, text(d, R.id.date_text));
        // The first slot equals the picked day's opening, which differs from today's, so this wait
        // proves a new slot lookup for that day.
        waitUntil("the picked day's slots", () -> text(d, R.id.time_text).equals(opening));

        click(d, R.id.time_spinners);
        AlertDialog times = dialog();
        pick(times, R.id.time_grid, "08:30 PM");
        click(times.findViewById(R.id.set_time_btn));
        click(d, R.id.guest_spinners);
        AlertDialog guests = dialog();
        pick(guests, R.id.guest_grid, "4");
        click(guests.findViewById(R.id.set_guest_btn));
        assertEquals("08:30 PM", text(d, R.id.time_text));
        assertEquals("4", text(d, R.id.guest_text));
        // With time and guests chosen, the reserve bar is visible without scrolling to the menu.
        assertEquals(View.VISIBLE, d.findViewById(R.id.reserve_details).getVisibility());

        click(d, R.id.reserve_table_btn);
        // The guest count is shown with two digits, 4 as "04", while the booking stores "4".
        assertEquals("You are booking a table at\nSaffron Courtyard\nat 08:30 PM on " + shown + "\nfor 04 guests",
                text(d, R.id.review_info));
        click(d, R.id.terms_and_conditions_check_box);
        // The size before booking is the new booking's index, since it is appended at the end.
        int before = backend.store().bookings.size();
        click(d, R.id.review_book_btn);
        waitUntil("the confirmation", () -> d.findViewById(R.id.booking_confirmation_rel) != null);
        assertNull(d.findViewById(R.id.booking_review_rel));
        assertEquals("You have booked a table at\nSaffron Courtyard\nat 08:30 PM on " + shown + "\nfor 04 guests",
                text(d, R.id.review_info2));

        assertEquals(before + 1, backend.store().bookings.size());
        Store.Booking booking = backend.store().bookings.get(before);
        assertEquals("1", booking.rest_id);
        assertEquals(picked, booking.date);
        assertEquals("08:30 PM", booking.booking_time);
        assertEquals("4", booking.no_of_guest);
        assertEquals("1", booking.status);
        assertTrue(backend.store().bookingsOf(EMAIL).contains(booking));

        click(d, R.id.send_invite_btn);
        Intent invite = started(TeamInviteActivity.class.getName());
        // The invite screen receives the id the backend gave the new booking.
        assertEquals(booking.booking_id, invite.getStringExtra("booking_id"));
        assertHandsOnTheLandingData(invite);
    }

    @Test
    public void theReviewShowsTheOfferAndNeedsTheTermsTicked() {
        // Asha has eaten at Coastal Tiffin House before: the later-bill offer applies.
        RestaurantDetailsActivity d = open("Coastal Tiffin House");
        assertEquals(View.VISIBLE, d.findViewById(R.id.offers_rel2).getVisibility());
        assertEquals(View.GONE, d.findViewById(R.id.menu_rel).getVisibility());
        assertEquals(View.GONE, d.findViewById(R.id.detail_images).getVisibility());
        String today = text(d, R.id.date_text);
        String first = text(d, R.id.time_text);
        // With no date picked the screen shows today, in LocalDate's year-month-day form.
        assertEquals(LocalDate.now().toString(), today);

        // No menu here, so the reserve bar comes with a choice of guests.
        click(d, R.id.guest_spinners);
        // dialog() returns the latest dialog on each call, so both calls reach the guest picker.
        pick(dialog(), R.id.guest_grid, "2");
        click(dialog().findViewById(R.id.set_guest_btn));
        click(d, R.id.reserve_table_btn);
        assertEquals("You are booking a table at\nCoastal Tiffin House\nat " + first + " on " + today + "\nfor 02 guests",
                text(d, R.id.review_info));
        assertEquals(d.getString(R.string.offer_text2), text(d, R.id.offer_text_confirmation1));
        assertEquals(d.getString(R.string.offers_cond12), text(d, R.id.offers_cond1));

        click(d, R.id.privacy_policy_text);
        assertEquals(backend.store().privacy_policy, text(d, R.id.about_privacy_policy_text));
        click(d, R.id.about_privacy_policy_back_btn);
        assertNull(d.findViewById(R.id.about_privacy_policy_rel));
        click(d, R.id.terms_and_conditions_text);
        // The terms view reuses the id terms_and_conditions_text, so the search starts inside its
        // own layout, to avoid finding the review's label with that id.
        TextView terms = d.findViewById(R.id.about_terms_and_conditions_rel).findViewById(R.id.terms_and_conditions_text);
        assertEquals(backend.store().terms_condition, terms.getText().toString());
        d.onBackPressed();
        assertNull(d.findViewById(R.id.about_terms_and_conditions_rel));

        int before = backend.store().bookings.size();
        // Without the box ticked the tap only toasts; the unchanged count shows no booking was
        // sent.
        assertEquals("Please check the Terms and Agreements first", toastAfter(() -> click(d, R.id.review_book_btn)));
        assertEquals(before, backend.store().bookings.size());
        click(d, R.id.terms_and_conditions_check_box);
        click(d, R.id.review_book_btn);
        waitUntil("the confirmation", () -> d.findViewById(R.id.booking_confirmation_rel) != null);
        Store.Booking booking = backend.store().bookings.get(before);
        assertEquals(LocalDate.now(), booking.date);
        assertEquals(first, booking.booking_time);
        assertEquals("2", booking.no_of_guest);
        click(d, R.id.book_another_btn);
        assertTrue(d.isFinishing());
    }

    @Test
    public void aRestaurantClosedTodayHasNoSlotToReview() {
        // An empty hours string under today's key, e.g. "TUE", leaves the restaurant closed today.
        backend.store().restaurant("1").hours.put(dayKey(LocalDate.now()), "");
        RestaurantDetailsActivity d = open(EMAIL, PASSWORD, "Saffron Courtyard");
        waitUntil("the closed day's answer", () -> toast() != null && toast().startsWith("Saffron Courtyard is closed on"));
        // Without a slot, Reserve toasts instead of opening the review.
        assertEquals("Select a time slot first", toastAfter(() -> reserve(d)));
        assertNull(d.findViewById(R.id.booking_review_rel));
    }

    @Test
    public void aDayWithoutAFreeSlotLeavesNoSlotToPick() {
        // Opening and closing at the same time leaves a zero-length span with no slot in it.
        backend.store().restaurant("1").hours.put(dayKey(LocalDate.now()), "12:00-12:00");
        RestaurantDetailsActivity d = open(EMAIL, PASSWORD, "Saffron Courtyard");
        // Waits for the latest dialog to be dismissed, since time_text stays empty and cannot
        // signal that the lookup has ended.
        waitUntil("the slot lookup", () -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("", text(d, R.id.time_text));
        click(d, R.id.time_spinners);
        assertEquals(0, ((GridView) dialog().findViewById(R.id.time_grid)).getCount());
        assertEquals("Please select a time slot first", toastAfter(() -> click(dialog().findViewById(R.id.set_time_btn))));
    }

    @Test
    public void withFewerThanThreeSimilarRestaurantsTheRestStayHidden() {
        // Keeps only this restaurant ("1") and two others ("4" and "9"), so just two similar
        // restaurants are left.
        backend.store().restaurants.removeIf(r -> !List.of("1", "4", "9").contains(r.rest_id));
        RestaurantDetailsActivity d = open("Saffron Courtyard");
        assertEquals("Durbar Tandoor", text(d, R.id.detail_res1_name));
        assertEquals("Trattoria Fiore", text(d, R.id.detail_res2_name));
        assertEquals(View.INVISIBLE, d.findViewById(R.id.detail_res3).getVisibility());
    }

    @Test
    public void withoutAProfilePictureReserveSendsToTheProfileScreen() {
        RestaurantDetailsActivity d = open("ravi@brightfork.example", "Ravi@1234", "Saffron Courtyard");
        reserve(d);
        AlertDialog alert = dialog();
        assertEquals("No profile picture found. Please Update your profile picture to book a table",
                message(alert));
        click(alert.getButton(DialogInterface.BUTTON_POSITIVE));
        Intent profile = started(UpdateProfileActivity.class.getName());
        assertEquals("2", profile.getStringExtra("subscribe_intent"));
        assertHandsOnTheLandingData(profile);
        assertNull(d.findViewById(R.id.booking_review_rel));
    }

    @Test
    public void anExpiredSessionWhileBookingEndsOnTheLoginScreen() {
        RestaurantDetailsActivity d = open("Saffron Courtyard");
        reserve(d);
        click(d, R.id.terms_and_conditions_check_box);
        // Clearing every session invalidates the token the screen holds, just before the booking
        // is sent.
        backend.store().sessions.clear();
        click(d, R.id.review_book_btn);
        waitUntil("the reply", d::isFinishing);
        started(LoginActivity.class.getName());
        assertEquals("Session Expired", toast());
        // The stored token is overwritten with "", not removed: a removed key would read as the
        // default null here.
        assertEquals("", app.getSharedPreferences("LoginStorage", 0).getString("session_token", null));
        assertTrue(d.isFinishing());
    }
}
