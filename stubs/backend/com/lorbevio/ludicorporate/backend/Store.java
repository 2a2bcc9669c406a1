// Stands in for the app's server: the backend stand-in's data (test scope), not part of the app.
package com.lorbevio.ludicorporate.backend;

import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stands in for the app's server (test scope): the data the backend stand-in holds in memory. It is
 * loaded from seed.json on the class path and changed only by BackendServer's endpoints. Tests read
 * it plainly (public collections and a few look-ups) to check what a run changed.
 */
public class Store {

    public static class User {
        public String user_id, email, password, name, mobile, company;
        /** URL of the profile picture, "" for none. */
        public String profile_img = "";
        /** Favourite restaurant ids, in the order they were added. */
        public List<String> favourites = new ArrayList<>();
        /** Oldest first. */
        public List<Notification> notifications = new ArrayList<>();
    }

    public static class Notification {
        public String message, time;

        public Notification() {
        }

        public Notification(String message, String time) {
            this.message = message;
            this.time = time;
        }
    }

    public static class Restaurant {
        public String rest_id, rest_name, address, about, location_id;
        public double lat, lon;
        /** 1 serves alcohol, 0 not. */
        public int is_alcohol;
        /** Cuisine and category display names. */
        public List<String> cuisines = new ArrayList<>(), catagory = new ArrayList<>();
        public List<String> facility = new ArrayList<>(), special_arrangement = new ArrayList<>(),
                establishment_type = new ArrayList<>();
        /** Opening hours "HH:mm-HH:mm" by day ("MON".."SUN"), "default" for the other days, "" for closed. */
        public Map<String, String> hours = new HashMap<>();
        /** An embed URL, or "" for none. */
        public String video = "";
        public List<String> rest_img_thambnail = new ArrayList<>(), rest_img_list = new ArrayList<>(),
                rest_img_detail = new ArrayList<>(), rest_gallary_img = new ArrayList<>(),
                rest_menu_img = new ArrayList<>();
    }

    /** A cuisine, category or alcohol filter entry. */
    public static class Named {
        public String id, name;
        /** Cuisines only: picture URL. */
        public String image;
    }

    public static class Location {
        public String location_id, location_name;
        public double lat, lon;
        public boolean popular;
    }

    public static class SearchTag {
        public String search_key, key;
        /** 2 = a restaurant (key = rest_id); otherwise a search text for the restaurant list. */
        public int search_type;
        public boolean popular;
    }

    public static class Team {
        public String team_id, team_name, company;
        public List<Member> members = new ArrayList<>();
    }

    public static class Member {
        public String member_id, member_name, mobile, email;
        /** Guests are members added from the app; booking_id is what the app sent with them. */
        public boolean guest;
        public String booking_id;
    }

    public static class Booking {
        public String booking_id, user_id, rest_id, booking_time, no_of_guest;
        /** In the seed only: days from the day the store is loaded. */
        public int day_offset;
        public transient LocalDate date;
        /** "1" confirmed, "2" changed by the restaurant (awaits the user's confirmation), "3" modified by the user, "4" cancelled. */
        public String status;
        public String booking_reason = "", booking_comments = "";
        public List<String> feedback = new ArrayList<>();
    }

    public static class Question {
        public String sno, qus_type, qus;
    }

    public static class Faq {
        public String qus, answer;
    }

    public static class AppFeedback {
        public String user_id, ques_type, feedback;
    }

    public static class Invite {
        public String user_id, team_id;
        public List<String> member_ids = new ArrayList<>();
    }

    public static class Image {
        public final String contentType;
        public final byte[] bytes;

        Image(String contentType, byte[] bytes) {
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    // ---- seeded ----
    public String about_ludi, terms_condition, privacy_policy, toll_free_number;
    public List<String> card_view_img = new ArrayList<>();
    public List<User> users = new ArrayList<>();
    public List<Restaurant> restaurants = new ArrayList<>();
    public List<Named> cuisines = new ArrayList<>(), categories = new ArrayList<>(), alcohol = new ArrayList<>();
    public List<Location> locations = new ArrayList<>();
    public List<SearchTag> search_tags = new ArrayList<>();
    public List<Team> teams = new ArrayList<>();
    public List<Booking> bookings = new ArrayList<>();
    public List<Faq> faq = new ArrayList<>();
    public List<Question> feedback_qus = new ArrayList<>(), rest_cancel_reason = new ArrayList<>(),
            rest_modify_reason = new ArrayList<>();

    // ---- made while running ----
    /** Session token to user id. */
    public final Map<String, String> sessions = new LinkedHashMap<>();
    /** E-mail (lower case) to the OTP last made for it. */
    public final Map<String, String> otps = new HashMap<>();
    public final List<AppFeedback> appFeedback = new ArrayList<>();
    public final List<Invite> invites = new ArrayList<>();
    /** Uploaded pictures by file name, served at /images/NAME. */
    public final Map<String, Image> images = new HashMap<>();
    int nextId = 1000;

    /** Loads /seed.json from the class path; seed bookings are dated relative to today. */
    public static Store load() {
        try (Reader in = new InputStreamReader(Store.class.getResourceAsStream("/seed.json"), StandardCharsets.UTF_8)) {
            Store store = new Gson().fromJson(in, Store.class);
            LocalDate today = LocalDate.now();
            for (Booking b : store.bookings) {
                b.date = today.plusDays(b.day_offset);
            }
            return store;
        } catch (Exception e) {
            throw new IllegalStateException("cannot read seed.json", e);
        }
    }

    String newId() {
        return String.valueOf(nextId++);
    }

    public User userByEmail(String email) {
        for (User u : users) {
            if (u.email.equalsIgnoreCase(email == null ? "" : email.trim())) {
                return u;
            }
        }
        return null;
    }

    public User userById(String id) {
        for (User u : users) {
            if (u.user_id.equals(id)) {
                return u;
            }
        }
        return null;
    }

    /** The user behind a session token, or null. */
    public User session(String token) {
        return token == null ? null : userById(sessions.get(token));
    }

    /** The OTP last made for this e-mail and not yet used, or null. */
    public String lastOtp(String email) {
        return otps.get(email.trim().toLowerCase());
    }

    public Restaurant restaurant(String id) {
        for (Restaurant r : restaurants) {
            if (r.rest_id.equals(id)) {
                return r;
            }
        }
        return null;
    }

    public Booking booking(String id) {
        for (Booking b : bookings) {
            if (b.booking_id.equals(id)) {
                return b;
            }
        }
        return null;
    }

    public List<Booking> bookingsOf(String email) {
        User u = userByEmail(email);
        List<Booking> list = new ArrayList<>();
        for (Booking b : bookings) {
            if (u != null && b.user_id.equals(u.user_id)) {
                list.add(b);
            }
        }
        return list;
    }

    public Team team(String id) {
        for (Team t : teams) {
            if (t.team_id.equals(id)) {
                return t;
            }
        }
        return null;
    }

    public Location location(String id) {
        for (Location l : locations) {
            if (l.location_id.equals(id)) {
                return l;
            }
        }
        return null;
    }
}
