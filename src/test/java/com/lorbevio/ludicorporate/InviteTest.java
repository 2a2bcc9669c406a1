/*
 * Tests the team invite screen end to end against the in-process backend, checking what its store
 * recorded after each step. The screen is opened either from the reservations list or from an
 * intent built like the booking confirmation's. The tests then tick members, add guests through
 * the form's checks, switch teams, filter by name and send the invite. inviteFromReservations and
 * inviteFromConfirmation both finish in members, which waits for the first team to load. tick lays
 * a list out before simulating a row click. addGuest opens the guest form only when it is closed,
 * fills it and returns the latest toast.
 */
package com.lorbevio.ludicorporate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.lorbevio.ludicorporate.Activities.HomePageActivity;
import com.lorbevio.ludicorporate.Activities.MyReservationsActivity;
import com.lorbevio.ludicorporate.Activities.ProfileActivity;
import com.lorbevio.ludicorporate.Activities.TeamInviteActivity;
import com.lorbevio.ludicorporate.JavaObjects.InviteTeam;
import com.lorbevio.ludicorporate.backend.Store;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;
import java.util.HashSet;

/** Invite a team and guests to a booking. */
public class InviteTest extends JobTestBase {

    /** Home → profile → reservations → the soonest upcoming booking's Invite (seed booking 103, tomorrow). */
    private TeamInviteActivity inviteFromReservations() {
        HomePageActivity home = signIn();
        click(home, R.id.home_user_btn);
        click(next(ProfileActivity.class), R.id.reservation_btn);
        MyReservationsActivity reservations = next(MyReservationsActivity.class);
        RecyclerView upcoming = reservations.findViewById(R.id.upcoming_recycler_view);
        // The adapter is set only once the bookings reply has been handled, so both null and empty
        // mean not ready yet.
        waitUntil("the upcoming bookings", () -> upcoming.getAdapter() != null && upcoming.getAdapter().getItemCount() > 0);
        // A RecyclerView makes no row views until measured and laid out; the tall layout gives the
        // first booking a row whose Invite button can be clicked.
        upcoming.measure(0, 0);
        upcoming.layout(0, 0, 1000, 4000);
        click(upcoming.getChildAt(0).findViewById(R.id.invite_btn));
        return members(next(TeamInviteActivity.class));
    }

    /** The invite screen from the intent the booking confirmation puts (RestaurantDetailsActivity), for booking 101. */
    private TeamInviteActivity inviteFromConfirmation() {
        HomePageActivity home = signIn();
        // Copies the landing_details extra the home screen was started with, because the invite
        // screen is given it together with the booking id, here "101".
        Intent intent = new Intent(app, TeamInviteActivity.class).putExtra("booking_id", "101")
                .putExtra("landing_details", home.getIntent().getStringExtra("landing_details"));
        return members(Robolectric.buildActivity(TeamInviteActivity.class, intent).setup().get());
    }

    /** Waits until the first team's members are listed. */
    private static TeamInviteActivity members(TeamInviteActivity invite) {
        ListView team = invite.findViewById(R.id.team_recycler_view);
        waitUntil("the team's members", () -> team.getCount() > 0);
        return invite;
    }

    private static void tick(Activity activity, int list, int position) {
        ListView view = activity.findViewById(list);
        // Lays the list out so each row has a view before the item click at that position is
        // simulated; idle then runs whatever the click posted.
        view.measure(0, 0);
        view.layout(0, 0, 1000, 4000);
        shadowOf(view).performItemClick(position);
        idle();
    }

    private static String name(ListView list, int position) {
        return ((InviteTeam) list.getItemAtPosition(position)).name;
    }

    /** Opens the Guests tab's form, fills it and taps submit; returns the toast. */
    private static String addGuest(TeamInviteActivity invite, String name, String mobile, String email) {
        // The form's container exists only while it is open. A failed check leaves it open, so
        // repeated calls type straight into it; a successful submit removes it.
        if (invite.findViewById(R.id.add_guest_rel) == null) {
            guestsTab(invite);
            click(invite, R.id.add_guest_btn);
        }
        type(invite, R.id.add_guest_name_edit, name);
        type(invite, R.id.add_guest_mobile_edit, mobile);
        type(invite, R.id.add_guest_email_edit, email);
        click(invite, R.id.add_guest_submit_btn);
        // The toast is either the first failing check's message or the confirmation that the guest
        // was added.
        return toast();
    }

    private static void guestsTab(TeamInviteActivity invite) {
        ((TabLayout) invite.findViewById(R.id.invite_tabs)).getTabAt(1).select();
        idle();
    }

    @Test
    public void invitingTeamMembersAndAGuestToAnUpcomingBooking() {
        TeamInviteActivity invite = inviteFromReservations();
        Spinner teams = invite.findViewById(R.id.invite_spinner);
        // The first of three teams is selected on arrival and its four members are listed.
        assertEquals(3, teams.getCount());
        assertEquals("Engineering", teams.getSelectedItem());
        ListView team = invite.findViewById(R.id.team_recycler_view);
        assertEquals(4, team.getCount());

        tick(invite, R.id.team_recycler_view, 0);
        tick(invite, R.id.team_recycler_view, 1);
        tick(invite, R.id.team_recycler_view, 2);
        // The count is shown as two digits: three ticks give "03".
        assertEquals("03", text(invite, R.id.total_team_count));
        // Laying the list out again rebinds the row views, so each checkbox shows the ticked state
        // the list now holds.
        team.measure(0, 0);
        team.layout(0, 0, 1000, 4000);
        assertTrue(((CheckBox) team.getChildAt(2).findViewById(R.id.member_check)).isChecked());
        assertFalse(((CheckBox) team.getChildAt(3).findViewById(R.id.member_check)).isChecked());

        assertEquals(View.GONE, invite.findViewById(R.id.add_guest_btn).getVisibility());
        guestsTab(invite);
        assertEquals(View.VISIBLE, invite.findViewById(R.id.add_guest_btn).getVisibility());
        assertEquals("Guest added to the list", addGuest(invite, "Dev Patel", "9811122233", "dev@client.example"));
        ListView guests = invite.findViewById(R.id.guest_recycler_view);
        waitUntil("the guest in the list", () -> guests.getCount() == 1);
        assertEquals("Dev Patel", name(guests, 0));
        // The guest is stored as a fifth member of team "11", at index 4, tied to booking "103",
        // the booking the screen was opened for.
        Store.Member guest = backend.store().team("11").members.get(4);
        assertEquals("dev@client.example", guest.email);
        assertEquals("103", guest.booking_id);
        // Ticking a guest adds to the same counter as the team members: three plus one gives "04".
        tick(invite, R.id.guest_recycler_view, 0);
        assertEquals("04", text(invite, R.id.total_team_count));

        click(invite, R.id.send_invite_btn);
        waitUntil("the confirmation", () -> invite.findViewById(R.id.invitation_confirmation_rel) != null);
        Store.Invite sent = backend.store().invites.get(0);
        assertEquals("11", sent.team_id);
        // Compared as sets because the order of member_ids is not fixed; the three ticked members
        // and the new guest must all be sent.
        assertEquals(new HashSet<>(Arrays.asList("201", "202", "203", guest.member_id)), new HashSet<>(sent.member_ids));

        click(invite, R.id.find_restaurants_btn);
        next(HomePageActivity.class);
        // Leaving for the home screen also closes the invite screen.
        assertTrue(invite.isFinishing());
    }

    @Test
    public void theGuestFormChecksRunInOrderAndAGuestJoinsTheBookingThatOpenedTheScreen() {
        TeamInviteActivity invite = inviteFromConfirmation();
        // Each call breaks one field only, so each toast shows which check runs next. A single
        // space counts as blank. The order is name, mobile present, mobile length, the +91 prefix,
        // e-mail present, e-mail form, then duplicates within the team the spinner shows.
        assertEquals("Please enter a name", addGuest(invite, " ", "9811122233", "dev@client.example"));
        assertEquals("Please enter a mobile number", addGuest(invite, "Dev Patel", " ", "dev@client.example"));
        assertEquals("Please enter a valid mobile number", addGuest(invite, "Dev Patel", "98111", "dev@client.example"));
        assertEquals("Please enter a valid mobile number without +91", addGuest(invite, "Dev Patel", "+919811122", "dev@client.example"));
        assertEquals("Please enter your email address", addGuest(invite, "Dev Patel", "9811122233", " "));
        assertEquals("Invalid email address", addGuest(invite, "Dev Patel", "9811122233", "dev@client"));
        // A member's mobile or e-mail, in the team the spinner shows (Engineering).
        assertEquals("Guest with same mobile number already exist", addGuest(invite, "Dev Patel", "9000000201", "dev@client.example"));
        assertEquals("Guest with same email ID already exist", addGuest(invite, "Dev Patel", "9811122233", "kiran@brightfork.example"));
        // None of the rejected attempts reached the backend; the team still has its four seed
        // members.
        assertEquals(4, backend.store().team("11").members.size());

        addGuest(invite, "Dev Patel", "9811122233", "dev@client.example");
        // A successful submit closes the form straight away, before the backend has answered.
        assertNull(invite.findViewById(R.id.add_guest_rel));
        waitUntil("the guest at the stand-in", () -> backend.store().team("11").members.size() == 5);
        // The guest joins booking "101", taken from the intent that opened the screen.
        assertEquals("101", backend.store().team("11").members.get(4).booking_id);
        waitUntil("the guest in the list", () -> ((ListView) invite.findViewById(R.id.guest_recycler_view)).getCount() == 1);
        // Once listed, the guest's own mobile number counts as a duplicate too.
        assertEquals("Guest with same mobile number already exist", addGuest(invite, "Dev Patel", "9811122233", "dev2@client.example"));
    }

    @Test
    public void anotherTeamStartsTheCountAgain() throws Exception {
        TeamInviteActivity invite = inviteFromConfirmation();
        tick(invite, R.id.team_recycler_view, 0);
        tick(invite, R.id.team_recycler_view, 1);
        assertEquals("02", text(invite, R.id.total_team_count));
        Spinner teams = invite.findViewById(R.id.invite_spinner);
        // Laying the spinner out after setSelection lets it report the new selection to its
        // listener, which loads the second team.
        teams.setSelection(1);
        teams.measure(0, 0);
        teams.layout(0, 0, 1000, 100);
        ListView team = invite.findViewById(R.id.team_recycler_view);
        waitUntil("the Sales members", () -> team.getCount() == 3);
        // Waits for the team request to finish so that the counter is read after its reply has
        // been handled.
        repliesHandled();
        // Switching teams drops the earlier ticks, so counting starts again at "00".
        assertEquals("00", text(invite, R.id.total_team_count));
        tick(invite, R.id.team_recycler_view, 0);
        assertEquals("01", text(invite, R.id.total_team_count));
    }

    @Test
    public void searchNarrowsTheMembersByNameAndEmptyingItBringsThemBack() {
        TeamInviteActivity invite = inviteFromConfirmation();
        // Sending with nothing ticked is refused only after a round trip to the backend, so the
        // test waits for the toast and checks that no confirmation appeared.
        click(invite, R.id.send_invite_btn);
        waitUntil("the stand-in's answer", () -> "Select at least one member to invite".equals(toast()));
        assertNull(invite.findViewById(R.id.invitation_confirmation_rel));

        ListView team = invite.findViewById(R.id.team_recycler_view);
        // The filter matches anywhere in the name regardless of case: "RA" keeps two of the four
        // members.
        type(invite, R.id.filter_team_edit, "RA");
        assertEquals(2, team.getCount());
        assertEquals("Kiran Shah", name(team, 0));
        assertEquals("Ravi Kumar", name(team, 1));
        // Ticks the second row of the filtered list. The later send proves this maps to that
        // member, "204", and not to the second row of the full list.
        tick(invite, R.id.team_recycler_view, 1);
        type(invite, R.id.filter_team_edit, "");
        assertEquals(4, team.getCount());
        // Clearing the filter keeps the tick made while filtered.
        assertEquals("01", text(invite, R.id.total_team_count));

        click(invite, R.id.send_invite_btn);
        waitUntil("the confirmation", () -> invite.findViewById(R.id.invitation_confirmation_rel) != null);
        assertEquals(Arrays.asList("204"), backend.store().invites.get(0).member_ids);
    }
}
