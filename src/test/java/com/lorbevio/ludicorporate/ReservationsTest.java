/*
 * Covers the reservations screen reached from the profile: bookings split into upcoming and
 * history tabs, and the accept, cancel, modify, feedback, bill-picture and comment-toggle actions
 * on a row. Every test enters through openReservations. After any action that restarts the screen,
 * reservations() is called again to get the new activity and wait for its tabs. Rows are found by
 * restaurant name, and pick, cells and offeredSlots drive the time and guest grids in the latest
 * dialog. Effects are then checked against the Store's bookings, looked up by id.
 */
package com.lorbevio.ludicorporate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.GridView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.lorbevio.ludicorporate.Activities.ImagePickerActivity;
import com.lorbevio.ludicorporate.Activities.LoginActivity;
import com.lorbevio.ludicorporate.Activities.MyReservationsActivity;
import com.lorbevio.ludicorporate.Activities.ProfileActivity;
import com.lorbevio.ludicorporate.backend.Store;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** My reservations, from the profile screen's "reservations" button. */
public class ReservationsTest extends JobTestBase {

    /** Home → profile button → "reservations", then waits for the bookings and the tabs. */
    private MyReservationsActivity openReservations(String email, String password) {
        // Signs in with the given account, so a test can use a user with other bookings, then taps
        // the home user button and the profile's reservations button in that order.
        click(signIn(email, password), R.id.home_user_btn);
        click(next(ProfileActivity.class), R.id.reservation_btn);
        return reservations();
    }

    private MyReservationsActivity reservations() {
        // The screen counts as loaded only once its tab layout has both tabs. Until then the rows
        // that tests query may not exist.
        MyReservationsActivity screen = next(MyReservationsActivity.class);
        TabLayout tabs = screen.findViewById(R.id.reserve_tabs);
        waitUntil("the bookings", () -> tabs.getTabCount() == 2);
        return screen;
    }

    private static View upcoming(MyReservationsActivity screen, String restaurant) {
        // Upcoming rows carry the restaurant name in hotel_text1; history rows use hotel_text
        // instead.
        return row(screen.findViewById(R.id.upcoming_recycler_view), R.id.hotel_text1, restaurant);
    }

    private static void selectTab(MyReservationsActivity screen, int position) {
        // Taps the tab's own view, so the screen reacts as it would to a user, rather than
        // selecting the tab in code.
        click(((TabLayout) screen.findViewById(R.id.reserve_tabs)).getTabAt(position).view);
    }

    private static int visibility(MyReservationsActivity screen, int id) {
        return screen.findViewById(id).getVisibility();
    }

    /** Taps a cell of the time or guest picker, then Set. */
    private static void pick(int gridId, int setId, String value) {
        // Works on whichever dialog was shown last, so the picker must already be open; the grid
        // and the Set button are looked up in that dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        GridView grid = dialog.findViewById(gridId);
        // The value is matched against each adapter item's string form. A missing value fails with
        // a message naming it instead of clicking position -1.
        int position = cells(grid).indexOf(value);
        assertTrue(value + " offered", position >= 0);
        // performItemClick needs a view for the position, so one is built from the adapter and the
        // grid need not be laid out.
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, 0);
        click(dialog.findViewById(setId));
    }

    private static List<String> cells(GridView grid) {
        List<String> cells = new ArrayList<>();
        // String.valueOf turns each adapter item, whatever its type, into the text compared with
        // the expected slot or guest count.
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            cells.add(String.valueOf(grid.getAdapter().getItem(i)));
        }
        return cells;
    }

    /** Opens the time picker of the modify overlay and returns the slots it offers. */
    private static List<String> offeredSlots(MyReservationsActivity screen) {
        click(screen, R.id.time_spinners);
        // The list is read from the dialog just opened, which stays open, so a caller can go on to
        // pick from it.
        return cells(ShadowDialog.getLatestDialog().findViewById(R.id.time_grid));
    }

    private static void waitForSlots() {
        // Waits until the latest dialog is no longer showing, which these tests take as the slot
        // lookup having finished; a dialog must already have been shown.
        waitUntil("the time slots", () -> !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void upcomingAndHistoryTabsListTheUsersBookings() {
        MyReservationsActivity screen = openReservations(EMAIL, PASSWORD);
        // Upcoming: the live bookings, soonest first; a cancelled future booking is history.
        assertEquals(List.of("Trattoria Fiore", "Saffron Courtyard", "Dragon Lantern"),
                rowNames(screen.findViewById(R.id.upcoming_recycler_view), R.id.hotel_text1));
        // The guest count is shown with the word Guests after it.
        assertEquals("6 Guests", text(upcoming(screen, "Trattoria Fiore"), R.id.guest_text1));
        // Switching to history hides the upcoming list as INVISIBLE, not GONE, and shows the
        // history list.
        selectTab(screen, 1);
        assertEquals(View.VISIBLE, visibility(screen, R.id.history_recycler_view));
        assertEquals(View.INVISIBLE, visibility(screen, R.id.upcoming_recycler_view));
        assertEquals(List.of("Cedar Mezze", "Coastal Tiffin House", "Smoke & Grill Yard"),
                rowNames(screen.findViewById(R.id.history_recycler_view), R.id.hotel_text));
        // Switching back shows the same three upcoming rows again.
        selectTab(screen, 0);
        assertEquals(View.VISIBLE, visibility(screen, R.id.upcoming_recycler_view));
        assertEquals(3, ((RecyclerView) screen.findViewById(R.id.upcoming_recycler_view)).getAdapter().getItemCount());
    }

    @Test
    public void aUserWithoutBookingsSeesBothEmptyTexts() {
        // Removes every booking of the second account from the Store before signing in as that
        // user, so both lists load empty.
        backend.store().bookings.removeAll(backend.store().bookingsOf("ravi@brightfork.example"));
        MyReservationsActivity screen = openReservations("ravi@brightfork.example", "Ravi@1234");
        // Each tab has its own empty text. On upcoming the first one shows; on history the first
        // hides and the second shows.
        assertEquals(View.INVISIBLE, visibility(screen, R.id.upcoming_recycler_view));
        assertEquals(View.VISIBLE, visibility(screen, R.id.empty_reservation_list_txt));
        selectTab(screen, 1);
        assertEquals(View.INVISIBLE, visibility(screen, R.id.history_recycler_view));
        assertEquals(View.INVISIBLE, visibility(screen, R.id.empty_reservation_list_txt));
        assertEquals(View.VISIBLE, visibility(screen, R.id.empty_reservation_list_txt1));
    }

    @Test
    public void aBookingTheRestaurantChangedIsConfirmed() {
        MyReservationsActivity screen = openReservations(EMAIL, PASSWORD);
        // Only the status "2" booking offers Accept.
        assertEquals(View.VISIBLE, upcoming(screen, "Dragon Lantern").findViewById(R.id.accept_btn).getVisibility());
        // The other two upcoming rows hide Accept as GONE, so it takes no room.
        assertEquals(View.GONE, upcoming(screen, "Trattoria Fiore").findViewById(R.id.accept_btn).getVisibility());
        assertEquals(View.GONE, upcoming(screen, "Saffron Courtyard").findViewById(R.id.accept_btn).getVisibility());
        // Accept opens a confirmation overlay on this screen with the booking's guest count and
        // booking name.
        click(upcoming(screen, "Dragon Lantern").findViewById(R.id.accept_btn));
        assertEquals("Guests: 2", text(screen, R.id.guest_text));
        assertEquals("Asha Rao", text(screen, R.id.booking_confirmation_name));
        // Confirming restarts the reservations screen and finishes the old one. reservations()
        // picks up the new activity before the toast and the Store are checked.
        click(screen, R.id.booking_confirmation_btn);
        MyReservationsActivity reloaded = reservations();
        assertEquals("Booking Confirmed", toast());
        assertTrue(screen.isFinishing());
        // Booking 102 moves from status "2" to "1", and its reloaded row no longer offers Accept.
        assertEquals("1", backend.store().booking("102").status);
        assertEquals(View.GONE, upcoming(reloaded, "Dragon Lantern").findViewById(R.id.accept_btn).getVisibility());
    }

    @Test
    public void aCancelledBookingMovesToHistoryWithItsReasonAndComment() {
        MyReservationsActivity screen = openReservations(EMAIL, PASSWORD);
        click(upcoming(screen, "Saffron Courtyard").findViewById(R.id.cancel_btn));
        Spinner reasons = screen.findViewById(R.id.reason_spinner);
        // Three reasons are offered, and index 1 is the one the Store saves as booking_reason.
        assertEquals(3, reasons.getCount());
        reasons.setSelection(1);
        // The comment is trimmed before it is sent, as the stored booking_comments shows.
        type(screen, R.id.comment_text, "  The client cancelled the visit.  ");
        click(screen, R.id.booking_cancel_btn1);
        MyReservationsActivity reloaded = reservations();
        assertEquals("Booking Cancelled", toast());
        Store.Booking booking = backend.store().booking("101");
        // Cancelling sets status "4". The booking leaves the upcoming list and shows in history as
        // Cancelled, with its comment.
        assertEquals("4", booking.status);
        assertEquals("Meeting rescheduled", booking.booking_reason);
        assertEquals("The client cancelled the visit.", booking.booking_comments);
        assertFalse(rowNames(reloaded.findViewById(R.id.upcoming_recycler_view), R.id.hotel_text1).contains("Saffron Courtyard"));
        selectTab(reloaded, 1);
        View past = row(reloaded.findViewById(R.id.history_recycler_view), R.id.hotel_text, "Saffron Courtyard");
        assertEquals("Cancelled", text(past, R.id.status_text));
        assertEquals("The client cancelled the visit.", text(past, R.id.comments_text));
    }

    @Test
    public void aBookingGetsAnotherTimeAndGuestCount() {
        MyReservationsActivity screen = openReservations(EMAIL, PASSWORD);
        click(upcoming(screen, "Trattoria Fiore").findViewById(R.id.edit_btn));
        // Edit starts a slot lookup for the booking, and the time picker is opened only after it
        // finishes.
        waitForSlots();
        // The booking's own restaurant's slots (lunch and dinner), not those of a restaurant whose id is the booking's.
        List<String> slots = offeredSlots(screen);
        // Fourteen slots, the first at 12:00 PM.
        assertEquals(14, slots.size());
        assertEquals("12:00 PM", slots.get(0));
        // Each grid's Set button writes its choice into the overlay's text, and Modify then sends
        // both.
        pick(R.id.time_grid, R.id.set_time_btn, "08:30 PM");
        click(screen, R.id.guest_spinners);
        pick(R.id.guest_grid, R.id.set_guest_btn, "8");
        assertEquals("08:30 PM", text(screen, R.id.time_text));
        assertEquals("8", text(screen, R.id.guest_text));
        // A modified booking gets status "3" in the Store, with the new time and guest count.
        click(screen, R.id.booking_modify_btn1);
        reservations();
        assertEquals("Booking Modified", toast());
        Store.Booking booking = backend.store().booking("103");
        assertEquals("08:30 PM", booking.booking_time);
        assertEquals("8", booking.no_of_guest);
        assertEquals("3", booking.status);
    }

    @Test
    public void modifyRefusesNoChangeAndAsksForATimeAfterANewDate() {
        MyReservationsActivity screen = openReservations(EMAIL, PASSWORD);
        Store.Booking booking = backend.store().booking("101");
        LocalDate before = booking.date;
        click(upcoming(screen, "Saffron Courtyard").findViewById(R.id.edit_btn));
        waitForSlots();
        // Modify with nothing changed is refused with a toast.
        click(screen, R.id.booking_modify_btn1);
        assertEquals("No changes done", toast());

        // A day of the other kind (Saffron Courtyard opens at 11:00 at weekends, at noon on weekdays).
        LocalDate day = before.plusDays(1);
        // Steps forward one day at a time until weekend(day) differs from weekend(before), so the
        // new date has the other opening time.
        while (weekend(day) == weekend(before)) {
            day = day.plusDays(1);
        }
        click(screen, R.id.date_spinners);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from 0 and LocalDate months from 1, hence the minus one.
        picker.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        waitForSlots();
        // The chosen date is shown in the dd-MMM-yyyy pattern with English month names.
        assertEquals(DateTimeFormatter.ofPattern("dd-MMM-yyyy", Locale.ENGLISH).format(day), text(screen, R.id.date_text));
        // A new date resets the time to the placeholder "Time", and Modify is refused until a slot
        // is picked.
        assertEquals("Time", text(screen, R.id.time_text));
        click(screen, R.id.booking_modify_btn1);
        assertEquals("Select a time slot first", toast());
        // The slots are looked up again for the new date, so the first one follows that day's
        // opening time.
        assertEquals(weekend(day) ? "11:00 AM" : "12:00 PM", offeredSlots(screen).get(0));
        // Nothing reached the Store: booking 101 keeps its old date and status "1".
        assertEquals(before, booking.date);
        assertEquals("1", booking.status);
    }

    @Test
    public void modifyAsksForTheSlotsWithTheSessionToken() {
        MyReservationsActivity screen = openReservations(EMAIL, PASSWORD);
        // The session has ended at the server, so a slot lookup that carries its token is refused.
        backend.store().sessions.clear();
        // Tapping Edit alone ends on the login screen with the expiry toast, which shows that the
        // slot request itself carries the token.
        click(upcoming(screen, "Saffron Courtyard").findViewById(R.id.edit_btn));
        next(LoginActivity.class);
        assertEquals("Session Expired", toast());
    }

    @Test
    public void feedbackIsPostedOnAPastBooking() {
        MyReservationsActivity screen = openReservations(EMAIL, PASSWORD);
        selectTab(screen, 1);
        click(row(screen.findViewById(R.id.history_recycler_view), R.id.hotel_text, "Coastal Tiffin House").findViewById(R.id.feedback_history_btn));
        // A message of only spaces counts as empty and is refused.
        type(screen, R.id.msg_edit, "   ");
        click(screen, R.id.feedback_submit_btn);
        assertEquals("Enter some feedback to post it", toast());
        type(screen, R.id.msg_edit, "Crisp dosas, quick service.");
        click(screen, R.id.feedback_submit_btn);
        // After the reply the text box is cleared, and booking 104's feedback list holds just the
        // one message.
        waitUntil("the feedback reply", () -> "Feedback Submitted".equals(toast()));
        assertEquals("", text(screen, R.id.msg_edit));
        assertEquals(List.of("Crisp dosas, quick service."), backend.store().booking("104").feedback);
    }

    @Test
    public void aBillThumbnailOpensThePickerWhichReturnsAPicture() {
        MyReservationsActivity screen = openReservations(EMAIL, PASSWORD);
        selectTab(screen, 1);
        click(row(screen.findViewById(R.id.history_recycler_view), R.id.hotel_text, "Coastal Tiffin House").findViewById(R.id.bill2));
        AlertDialog options = (AlertDialog) ShadowDialog.getLatestDialog();
        // The thumbnail offers two sources, and position 0 is the camera.
        assertEquals(2, options.getListView().getCount());
        assertEquals("Take a picture", options.getListView().getItemAtPosition(0));
        options.getListView().performItemClick(null, 0, 0);
        idle();
        // The picker is started for a result with request code 1000, and its extras set max_width
        // to 1000 and aspect_ratio_Y to 1.
        ShadowActivity.IntentForResult asked = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(1000, asked.requestCode);
        assertEquals(ImagePickerActivity.class.getName(), asked.intent.getComponent().getClassName());
        assertEquals(1000, asked.intent.getIntExtra("max_width", 0));
        assertEquals(1, asked.intent.getIntExtra("aspect_ratio_Y", 0));

        // The camera answers the picker, which returns its picture (to no receiver).
        ImagePickerActivity picker = Robolectric.buildActivity(ImagePickerActivity.class, asked.intent).setup().get();
        // The picker's own camera request is answered with a 400 by 300 bitmap in the data extra.
        // The picker then finishes with RESULT_OK and a path extra pointing to a non-empty file.
        ShadowActivity.IntentForResult camera = shadowOf(picker).getNextStartedActivityForResult();
        shadowOf(picker).receiveResult(camera.intent, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888)));
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertTrue(new File(((Uri) shadowOf(picker).getResultIntent().getParcelableExtra("path")).getPath()).length() > 0);
        // Handing that result back to the reservations screen must not close it.
        shadowOf(screen).receiveResult(asked.intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void readMoreTogglesALongComment() {
        // The restaurant wrote a comment of four lines.
        backend.store().booking("102").booking_comments = "All tables are taken at 01:00 PM.\nWe moved you to 01:30 PM.\nPlease confirm.\nOr cancel.";
        MyReservationsActivity screen = openReservations(EMAIL, PASSWORD);
        View row = upcoming(screen, "Dragon Lantern");
        // idle() runs before the row's views are read, so the toggle's state has settled.
        idle();
        TextView comment = row.findViewById(R.id.comments_text1), more = row.findViewById(R.id.read_more_text1);
        assertEquals(View.VISIBLE, more.getVisibility());
        // Collapsed, the comment shows 2 lines and expanded it shows 100, and each tap swaps the
        // label between Read more and Read less.
        assertEquals(2, comment.getMaxLines());
        click(more);
        assertEquals("Read less", more.getText().toString());
        assertEquals(100, comment.getMaxLines());
        click(more);
        assertEquals("Read more", more.getText().toString());
        assertEquals(2, comment.getMaxLines());
        // A short comment gets no toggle.
        assertEquals(View.GONE, upcoming(screen, "Trattoria Fiore").findViewById(R.id.read_more_text1).getVisibility());
    }

    @Test
    public void aReusedRowShowsOnlyItsOwnBookingsButtonsAndComment() {
        String lines = "All tables are taken at 01:00 PM.\nWe moved you to 01:30 PM.\nPlease confirm.\nOr cancel.";
        backend.store().booking("102").booking_comments = lines;
        // Two bookings get long comments so that an upcoming row and a history row both have a
        // toggle to open before reuse.
        backend.store().booking("106").booking_comments = lines;
        MyReservationsActivity screen = openReservations(EMAIL, PASSWORD);
        RecyclerView upcoming = screen.findViewById(R.id.upcoming_recycler_view);
        idle();
        click(upcoming(screen, "Dragon Lantern").findViewById(R.id.read_more_text1));
        // Dragon Lantern's row (awaiting approval, comment opened) reused for Trattoria Fiore's short comment.
        View reused = rebind(upcoming, R.id.hotel_text1, "Dragon Lantern", "Trattoria Fiore");
        // A reused row must undo everything the earlier booking set: Accept and the toggle hidden,
        // and max lines back to Integer.MAX_VALUE, the TextView default, not the collapsed 2.
        assertEquals(View.GONE, reused.findViewById(R.id.accept_btn).getVisibility());
        assertEquals(View.GONE, reused.findViewById(R.id.read_more_text1).getVisibility());
        assertEquals(Integer.MAX_VALUE, ((TextView) reused.findViewById(R.id.comments_text1)).getMaxLines());
        // Trattoria Fiore's row (reason and comment shown) reused for Saffron Courtyard, which has neither.
        reused = rebind(upcoming, R.id.hotel_text1, "Trattoria Fiore", "Saffron Courtyard");
        // The comment and reason views are hidden when the new booking has neither.
        assertEquals(View.GONE, reused.findViewById(R.id.comments_text1).getVisibility());
        assertEquals(View.GONE, reused.findViewById(R.id.reason_text1).getVisibility());

        selectTab(screen, 1);
        RecyclerView history = screen.findViewById(R.id.history_recycler_view);
        idle();
        click(row(history, R.id.hotel_text, "Cedar Mezze").findViewById(R.id.read_more_text));
        reused = rebind(history, R.id.hotel_text, "Cedar Mezze", "Smoke & Grill Yard");
        TextView more = reused.findViewById(R.id.read_more_text);
        // The history toggle is hidden and its label reset to Read more, even though it was opened
        // on the earlier booking.
        assertEquals(View.GONE, more.getVisibility());
        assertEquals("Read more", more.getText().toString());
        assertEquals(Integer.MAX_VALUE, ((TextView) reused.findViewById(R.id.comments_text)).getMaxLines());
    }

    @Test
    public void backClosesOneOverlayAtATimeThenReturnsToTheProfile() {
        MyReservationsActivity screen = openReservations(EMAIL, PASSWORD);
        // Accept and then Cancel on the same row stack two overlays, and back removes only the
        // cancel overlay, the top one, from the view tree.
        click(upcoming(screen, "Dragon Lantern").findViewById(R.id.accept_btn));
        click(upcoming(screen, "Dragon Lantern").findViewById(R.id.cancel_btn));
        screen.onBackPressed();
        assertNull(screen.findViewById(R.id.booking_cancel_rel));
        assertNotNull(screen.findViewById(R.id.booking_confirm_rel));
        // The confirm overlay's own back button closes it. The close button then returns to the
        // profile and finishes this screen.
        click(screen, R.id.booking_confirmation_back);
        assertNull(screen.findViewById(R.id.booking_confirm_rel));
        click(screen, R.id.my_reservations_close_btn);
        next(ProfileActivity.class);
        assertTrue(screen.isFinishing());
    }
}
