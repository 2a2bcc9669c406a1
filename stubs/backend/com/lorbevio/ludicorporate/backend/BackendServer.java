// Stands in for the app's server: the backend stand-in (test scope), not part of the app.
package com.lorbevio.ludicorporate.backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.lorbevio.ludicorporate.JavaObjects.AddCorporateTeamMemberRequestDir.AddCorporateTeamMemberRequest;
import com.lorbevio.ludicorporate.JavaObjects.AddCorporateTeamMemberSuccessResponseDir.AddCorporateTeamMemberSuccessResponse;
import com.lorbevio.ludicorporate.JavaObjects.BookNowRequestDir.BookNowRequest;
import com.lorbevio.ludicorporate.JavaObjects.BookNowSuccessResponseDir.BookNowSuccessResponse;
import com.lorbevio.ludicorporate.JavaObjects.CancelBookingRequestDir.CancelBookingRequest;
import com.lorbevio.ludicorporate.JavaObjects.CancelBookingSuccessResponseDir.CancelBookingSuccessResponse;
import com.lorbevio.ludicorporate.JavaObjects.ClearNotificationRequestDir.ClearNotificationRequest;
import com.lorbevio.ludicorporate.JavaObjects.ConfirmBookingRequestDir.ConfirmBookingRequest;
import com.lorbevio.ludicorporate.JavaObjects.ConfirmBookingSuccessResponseDir.ConfirmBookingSuccessResponse;
import com.lorbevio.ludicorporate.JavaObjects.CorporateTeamMemberRequestDir.CorporateTeamMemberRequest;
import com.lorbevio.ludicorporate.JavaObjects.CorporateTeamMemberSuccessResponseDir.CorporateTeamMemberSuccessResponse;
import com.lorbevio.ludicorporate.JavaObjects.CorporateTeamRequestDir.CorporateTeamRequest;
import com.lorbevio.ludicorporate.JavaObjects.CorporateTeamSuccessResponseDir.CorporateTeamSuccessResponse;
import com.lorbevio.ludicorporate.JavaObjects.FailureResponseDir.ErrMsg;
import com.lorbevio.ludicorporate.JavaObjects.FailureResponseDir.FailureResponse;
import com.lorbevio.ludicorporate.JavaObjects.FavoriteRestaurantRequestDir.FavoriteRestaurantRequest;
import com.lorbevio.ludicorporate.JavaObjects.FavoriteRestaurantSuccessResponseDir.FavoriteRestaurantSuccessResponse;
import com.lorbevio.ludicorporate.JavaObjects.FilterResultRequestDir.FilterResultRequest;
import com.lorbevio.ludicorporate.JavaObjects.FilterResultSuccessResponseDir.FilterResultSuccessResponse;
import com.lorbevio.ludicorporate.JavaObjects.ForgotOTPRequestDir.ForgotOTPRequest;
import com.lorbevio.ludicorporate.JavaObjects.ForgotPasswordRequestDir.ForgotPasswordRequest;
import com.lorbevio.ludicorporate.JavaObjects.GetBookingsRequestDir.GetBookingsRequest;
import com.lorbevio.ludicorporate.JavaObjects.GetBookingsSuccessResponseDir.BookingInfo;
import com.lorbevio.ludicorporate.JavaObjects.GetBookingsSuccessResponseDir.BookingInfo_;
import com.lorbevio.ludicorporate.JavaObjects.GetBookingsSuccessResponseDir.GetBookingsSuccessResponse;
import com.lorbevio.ludicorporate.JavaObjects.GetBookingsSuccessResponseDir.History;
import com.lorbevio.ludicorporate.JavaObjects.GetBookingsSuccessResponseDir.Upcoming;
import com.lorbevio.ludicorporate.JavaObjects.GetFavoriteListRequestDir.GetFavoriteListRequest;
import com.lorbevio.ludicorporate.JavaObjects.GetFavoriteListSuccessResponseDir.GetFavoriteListSuccessResponse;
import com.lorbevio.ludicorporate.JavaObjects.GetFilterRequestDir.GetFilterRequest;
import com.lorbevio.ludicorporate.JavaObjects.GetFilterSuccessResponseDir.Alchohol;
import com.lorbevio.ludicorporate.JavaObjects.GetFilterSuccessResponseDir.Catagory;
import com.lorbevio.ludicorporate.JavaObjects.GetFilterSuccessResponseDir.Cuisine;
import com.lorbevio.ludicorporate.JavaObjects.GetFilterSuccessResponseDir.GetFilterSuccessResponse;
import com.lorbevio.ludicorporate.JavaObjects.GetRestTimingRequestDir.GetRestTimingRequest;
import com.lorbevio.ludicorporate.JavaObjects.GetRestTimingSuccessResponseDir.GetRestTimingSuccessResponse;
import com.lorbevio.ludicorporate.JavaObjects.LandingRequestDir.LandingRequest;
import com.lorbevio.ludicorporate.JavaObjects.LandingSuccessResponseDir.Faq;
import com.lorbevio.ludicorporate.JavaObjects.LandingSuccessResponseDir.FeedbackQu;
import com.lorbevio.ludicorporate.JavaObjects.LandingSuccessResponseDir.LandingSuccessResponse;
import com.lorbevio.ludicorporate.JavaObjects.LandingSuccessResponseDir.NearByCuisine;
import com.lorbevio.ludicorporate.JavaObjects.LandingSuccessResponseDir.Rest;
import com.lorbevio.ludicorporate.JavaObjects.LandingSuccessResponseDir.RestCancelReason;
import com.lorbevio.ludicorporate.JavaObjects.LandingSuccessResponseDir.RestModifyReason;
import com.lorbevio.ludicorporate.JavaObjects.LandingSuccessResponseDir.Restaurants;
import com.lorbevio.ludicorporate.JavaObjects.LandingSuccessResponseDir.UserApp;
import com.lorbevio.ludicorporate.JavaObjects.LandingSuccessResponseDir.UserInfo;
import com.lorbevio.ludicorporate.JavaObjects.LogoutRequestDir.LogoutRequest;
import com.lorbevio.ludicorporate.JavaObjects.ModifyBookingRequestDir.ModifyBookingRequest;
import com.lorbevio.ludicorporate.JavaObjects.ModifyBookingSuccessResponseDir.ModifyBookingSuccessResponse;
import com.lorbevio.ludicorporate.JavaObjects.NotificationRequestDir.NotificationRequest;
import com.lorbevio.ludicorporate.JavaObjects.NotificationSuccessResponseDir.NotificationList;
import com.lorbevio.ludicorporate.JavaObjects.NotificationSuccessResponseDir.NotificationSuccessResponse;
import com.lorbevio.ludicorporate.JavaObjects.PostBookingFeedbackRequestDir.PostBookingFeedbackRequest;
import com.lorbevio.ludicorporate.JavaObjects.PostBookingFeedbackSuccessResponseDir.PostBookingFeedbackSuccessResponse;
import com.lorbevio.ludicorporate.JavaObjects.PostFeedbackRequestDir.PostFeedbackRequest;
import com.lorbevio.ludicorporate.JavaObjects.PostFeedbackSuccessResponseDir.PostFeedbackSuccessResponse;
import com.lorbevio.ludicorporate.JavaObjects.ResendOTPRequestDir.ResendOTPRequest;
import com.lorbevio.ludicorporate.JavaObjects.ResetPasswordRequestDir.ResetPasswordRequest;
import com.lorbevio.ludicorporate.JavaObjects.RestaurantInfoRequestDir.RestaurantInfoRequest;
import com.lorbevio.ludicorporate.JavaObjects.RestaurantInfoSuccessResponseDir.RestInfo;
import com.lorbevio.ludicorporate.JavaObjects.RestaurantInfoSuccessResponseDir.RestaurantInfoSuccessResponse;
import com.lorbevio.ludicorporate.JavaObjects.RestaurantInfoSuccessResponseDir.SimularRest;
import com.lorbevio.ludicorporate.JavaObjects.RestaurantListRequestDir.RestaurantListRequest;
import com.lorbevio.ludicorporate.JavaObjects.RestaurantListSuccessResponseDir.RestaurantListSuccessResponse;
import com.lorbevio.ludicorporate.JavaObjects.SearchLocationFetchSuccessResponseDir.LocationData;
import com.lorbevio.ludicorporate.JavaObjects.SearchLocationFetchSuccessResponseDir.PopularSearchTag;
import com.lorbevio.ludicorporate.JavaObjects.SearchLocationFetchSuccessResponseDir.SearchData;
import com.lorbevio.ludicorporate.JavaObjects.SearchLocationFetchSuccessResponseDir.SearchLocationFetchSuccessResponse;
import com.lorbevio.ludicorporate.JavaObjects.SendInviteDir.SendInviteRequest;
import com.lorbevio.ludicorporate.JavaObjects.SendInviteSuccessResponseDir.SendInviteSuccessResponse;
import com.lorbevio.ludicorporate.JavaObjects.UserLoginRequestDir.UserLoginRequest;
import com.lorbevio.ludicorporate.JavaObjects.UserLoginSuccessResponseDir.UserLoginSuccessResponse;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeFormatterBuilder;
import java.time.format.DateTimeParseException;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stands in for the app's server (test scope): answers POST /user/NAME for every endpoint the app
 * calls, on data seeded from seed.json and kept in memory (see Store). Requests are read and replies
 * written with the app's own DTO classes. Replies: success {"status":"Success","sucMsg":{"message"},
 * "data","errMsg":[]}; failure {"status":"Failure","errMsg":{"code","message"}}, code 1001
 * "Invalid Login Attempt" for an unknown session. Uploaded profile pictures are served at GET
 * /images/NAME. Start it with start(port) (0 = a free port) or main(port).
 */
public class BackendServer {

    static final int SESSION = 1001, CREDENTIALS = 1002, NO_ACCOUNT = 1003, OTP = 1004, NOT_FOUND = 1005,
            INVALID = 1006, STATE = 1007;
    static final String CONFIRMED = "1", AWAITS_USER = "2", MODIFIED = "3", CANCELLED = "4";
    static final int OTP_DIGITS = 4;

    static final DateTimeFormatter DATE_OUT = DateTimeFormatter.ofPattern("dd-MMM-yyyy", Locale.ENGLISH);
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("hh:mm a", Locale.ENGLISH);
    static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("dd-MMM-yyyy hh:mm a", Locale.ENGLISH);
    /** The date forms the app sends: yyyy-MM-dd (details screen), dd-MMM-yyyy (reservations). */
    static final DateTimeFormatter[] DATE_IN = {
            DateTimeFormatter.ofPattern("uuuu-M-d"),
            new DateTimeFormatterBuilder().parseCaseInsensitive().appendPattern("d-MMM-uuuu").toFormatter(Locale.ENGLISH)};

    /** A failure reply, thrown by an endpoint. */
    static class Fail extends Exception {
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** A request as received: the body text, and the parts of a multipart body. */
    static class Request {
        final String text;
        final Map<String, String> fields = new HashMap<>();
        final Map<String, byte[]> files = new HashMap<>();
        final Map<String, String> fileTypes = new HashMap<>();

        Request(byte[] body, String contentType) {
            text = new String(body, StandardCharsets.UTF_8);
            Matcher m = Pattern.compile("boundary=\"?([^\";]+)").matcher(contentType == null ? "" : contentType);
            if (contentType != null && contentType.startsWith("multipart/") && m.find()) {
                parseMultipart(body, ("--" + m.group(1)).getBytes(StandardCharsets.ISO_8859_1));
            }
        }

        private void parseMultipart(byte[] body, byte[] delimiter) {
            int at = indexOf(body, delimiter, 0);
            while (at >= 0) {
                int start = at + delimiter.length;
                if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                    return;
                }
                int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
                int next = indexOf(body, delimiter, start);
                if (headersEnd < 0 || next < 0) {
                    return;
                }
                String headers = new String(body, start, headersEnd - start, StandardCharsets.UTF_8);
                int end = next - 2; // the CRLF before the delimiter
                byte[] content = Arrays.copyOfRange(body, headersEnd + 4, Math.max(end, headersEnd + 4));
                Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
                Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
                Matcher type = Pattern.compile("(?i)content-type:\\s*([^\\r\\n]+)").matcher(headers);
                if (name.find()) {
                    if (file.find()) {
                        files.put(name.group(1), content);
                        fileTypes.put(name.group(1), type.find() ? type.group(1).trim() : "application/octet-stream");
                    } else {
                        fields.put(name.group(1), new String(content, StandardCharsets.UTF_8));
                    }
                }
                at = next;
            }
        }

        private static int indexOf(byte[] data, byte[] pattern, int from) {
            outer:
            for (int i = from; i <= data.length - pattern.length; i++) {
                for (int j = 0; j < pattern.length; j++) {
                    if (data[i + j] != pattern[j]) {
                        continue outer;
                    }
                }
                return i;
            }
            return -1;
        }
    }

    interface Endpoint {
        Object handle(Request request) throws Fail;
    }

    private final Gson gson = new Gson();
    private final Store store;
    private final HttpServer http;
    private final Map<String, Endpoint> endpoints = new HashMap<>();
    private final SecureRandom random = new SecureRandom();

    private BackendServer(int port) throws IOException {
        store = Store.load();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/user/", this::serveEndpoint);
        http.createContext("/images/", this::serveImage);
        accountEndpoints();
        homeEndpoints();
        restaurantEndpoints();
        bookingEndpoints();
        teamEndpoints();
        http.start();
    }

    /** Starts the stand-in on 127.0.0.1:port (0 = a free port). */
    public static BackendServer start(int port) throws IOException {
        return new BackendServer(port);
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** What the stand-in now holds. */
    public Store store() {
        return store;
    }

    public static void main(String[] args) throws IOException {
        BackendServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Backend stand-in listening at " + server.url() + " (POST /user/<endpoint>)");
    }

    // ---------------------------------------------------------------- HTTP

    private void serveEndpoint(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/user/".length());
        Endpoint endpoint = endpoints.get(name);
        int status = 200;
        Object reply;
        try {
            if (endpoint == null) {
                status = 404;
                reply = failure(NOT_FOUND, "Unknown endpoint " + name);
            } else if (!"POST".equals(exchange.getRequestMethod())) {
                status = 405;
                reply = failure(INVALID, "Use POST");
            } else {
                Request request = new Request(exchange.getRequestBody().readAllBytes(),
                        exchange.getRequestHeaders().getFirst("Content-Type"));
                synchronized (store) {
                    reply = endpoint.handle(request);
                }
            }
        } catch (Fail f) {
            reply = failure(f.code, f.getMessage());
        } catch (JsonParseException | IllegalStateException | NumberFormatException e) {
            status = 400;
            reply = failure(INVALID, "Malformed request: " + e.getMessage());
        } catch (RuntimeException e) {
            status = 500;
            reply = failure(500, "Server error: " + e);
            e.printStackTrace();
        }
        String json = gson.toJson(reply);
        System.out.println("[backend] " + exchange.getRequestMethod() + " /user/" + name + " -> " + status + " "
                + (json.length() > 160 ? json.substring(0, 160) + "..." : json));
        send(exchange, status, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }

    private void serveImage(HttpExchange exchange) throws IOException {
        Store.Image image;
        synchronized (store) {
            image = store.images.get(exchange.getRequestURI().getPath().substring("/images/".length()));
        }
        if (image == null) {
            send(exchange, 404, "text/plain", "no such image".getBytes(StandardCharsets.UTF_8));
        } else {
            send(exchange, 200, image.contentType, image.bytes);
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    // ---------------------------------------------------------------- replies

    <T> T parse(Request request, Class<T> type) {
        T value = gson.fromJson(request.text.isBlank() ? "{}" : request.text, type);
        return value != null ? value : gson.fromJson("{}", type);
    }

    static FailureResponse failure(int code, String message) {
        ErrMsg errMsg = new ErrMsg();
        errMsg.setCode(code);
        errMsg.setMessage(message);
        FailureResponse response = new FailureResponse();
        response.setStatus("Failure");
        response.setErrMsg(errMsg);
        return response;
    }

    /** The success envelope around data, as JSON. */
    JsonObject success(String message, Object data) {
        JsonObject sucMsg = new JsonObject();
        sucMsg.addProperty("message", message);
        JsonObject reply = new JsonObject();
        reply.addProperty("status", "Success");
        reply.add("sucMsg", sucMsg);
        reply.add("data", data == null ? new JsonArray() : gson.toJsonTree(data));
        reply.add("errMsg", new JsonArray());
        return reply;
    }

    /** The success envelope read into the app's response DTO, so only the keys it knows go out. */
    <T> T success(Class<T> type, String message, Object data) {
        return gson.fromJson(success(message, data), type);
    }

    /** The same values in another of the app's DTO classes with the same keys (the app has one Rest class per response). */
    <T> T convert(Object dto, Class<T> type) {
        return gson.fromJson(gson.toJsonTree(dto), type);
    }

    /** Each entry in the app's DTO class with the same keys (the store's fields carry the app's key names). */
    <T> List<T> convertAll(List<?> list, Class<T> type) {
        List<T> rows = new ArrayList<>();
        for (Object entry : list) {
            rows.add(convert(entry, type));
        }
        return rows;
    }

    // ---------------------------------------------------------------- shared rules

    Store.User user(String token) throws Fail {
        Store.User user = store.session(token);
        if (user == null) {
            throw new Fail(SESSION, "Invalid Login Attempt");
        }
        return user;
    }

    static String blank(String s) {
        return s == null ? "" : s.trim();
    }

    static LocalDate date(String text) throws Fail {
        for (DateTimeFormatter f : DATE_IN) {
            try {
                return LocalDate.parse(blank(text), f);
            } catch (DateTimeParseException ignored) {
                // try the next form
            }
        }
        throw new Fail(INVALID, "Invalid date " + text);
    }

    static LocalDate futureDate(String text) throws Fail {
        LocalDate date = date(text);
        if (date.isBefore(LocalDate.now())) {
            throw new Fail(INVALID, "Please pick today or a later date");
        }
        return date;
    }

    static String guests(String text) throws Fail {
        try {
            int n = Integer.parseInt(blank(text));
            if (n >= 1 && n <= 20) {
                return String.valueOf(n);
            }
        } catch (NumberFormatException ignored) {
            // falls through
        }
        throw new Fail(INVALID, "Invalid number of guests " + text);
    }

    /**
     * Time slots every 30 minutes within the restaurant's hours on that date ("" or no entry = closed).
     * Today's slots include hours already past, so a run at any time of day finds today bookable.
     */
    static List<String> slots(Store.Restaurant r, LocalDate date) {
        List<String> slots = new ArrayList<>();
        for (String range : hours(r, date.getDayOfWeek()).split(",")) {
            if (range.isBlank()) {
                continue;
            }
            String[] ends = range.trim().split("-");
            LocalTime close = LocalTime.parse(ends[1]);
            for (LocalTime t = LocalTime.parse(ends[0]); t.isBefore(close); t = t.plusMinutes(30)) {
                slots.add(t.format(TIME));
                if (t.isAfter(LocalTime.of(23, 29))) { // the next step would wrap past midnight
                    break;
                }
            }
        }
        return slots;
    }

    static String checkSlot(Store.Restaurant r, LocalDate date, String time) throws Fail {
        for (String slot : slots(r, date)) {
            if (slot.equalsIgnoreCase(blank(time))) {
                return slot;
            }
        }
        throw new Fail(INVALID, blank(time) + " is not an open time slot at " + r.rest_name + " on " + date.format(DATE_OUT));
    }

    static String hours(Store.Restaurant r, DayOfWeek day) {
        String key = day.getDisplayName(TextStyle.SHORT, Locale.ENGLISH).toUpperCase(Locale.ENGLISH);
        return r.hours.containsKey(key) ? r.hours.get(key) : r.hours.getOrDefault("default", "");
    }

    /** Opening hours, one line per day, as the details screen lists them. */
    static List<List<String>> timings(Store.Restaurant r) {
        List<List<String>> lines = new ArrayList<>();
        for (DayOfWeek day : DayOfWeek.values()) {
            StringBuilder text = new StringBuilder();
            for (String range : hours(r, day).split(",")) {
                if (!range.isBlank()) {
                    String[] ends = range.trim().split("-");
                    text.append(text.length() > 0 ? ", " : "").append(LocalTime.parse(ends[0]).format(TIME))
                            .append(" - ").append(LocalTime.parse(ends[1]).format(TIME));
                }
            }
            List<String> line = new ArrayList<>();
            line.add(day.getDisplayName(TextStyle.FULL, Locale.ENGLISH) + ": " + (text.length() == 0 ? "Closed" : text));
            lines.add(line);
        }
        return lines;
    }

    /** Kilometres between two points (haversine). */
    static double km(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** The request's coordinates, or null when they are missing or not numbers. */
    static double[] point(String lat, String lon) {
        try {
            return new double[]{Double.parseDouble(blank(lat)), Double.parseDouble(blank(lon))};
        } catch (NumberFormatException e) {
            return null;
        }
    }

    static double distance(Store.Restaurant r, double[] from) {
        return from == null ? 0 : km(from[0], from[1], r.lat, r.lon);
    }

    static double limit(String searchDistance) {
        try {
            return Double.parseDouble(blank(searchDistance));
        } catch (NumberFormatException e) {
            return Double.MAX_VALUE;
        }
    }

    /** Sorts restaurants by distance from a point, keeping those within maxKm. */
    static List<Store.Restaurant> near(List<Store.Restaurant> list, double[] from, double maxKm) {
        List<Store.Restaurant> result = new ArrayList<>();
        for (Store.Restaurant r : list) {
            if (distance(r, from) <= maxKm) {
                result.add(r);
            }
        }
        result.sort(Comparator.comparingDouble(r -> distance(r, from)));
        return result;
    }

    static List<String> orBlank(List<String> list) {
        List<String> copy = new ArrayList<>(list);
        if (copy.isEmpty()) {
            copy.add("");
        }
        return copy;
    }

    /** 0 = the first-bill offer (no earlier visit to this restaurant), 1 = the offer on later bills. */
    int offer(Store.User user, Store.Restaurant r) {
        for (Store.Booking b : store.bookings) {
            if (b.user_id.equals(user.user_id) && b.rest_id.equals(r.rest_id) && !CANCELLED.equals(b.status)
                    && b.date.isBefore(LocalDate.now())) {
                return 1;
            }
        }
        return 0;
    }

    /** A restaurant row as this user sees it from a point. */
    Rest rest(Store.Restaurant r, Store.User user, double[] from) {
        Rest rest = new Rest();
        rest.setRestId(r.rest_id);
        rest.setRestName(r.rest_name);
        rest.setAddress(r.address);
        rest.setIsFavorite(user.favourites.contains(r.rest_id) ? 1 : 0);
        rest.setUserRestOffer(offer(user, r));
        rest.setIsAlcohol(r.is_alcohol);
        rest.setDistance(String.format(Locale.US, "%.2f", distance(r, from)));
        rest.setCuisines(new ArrayList<>(r.cuisines));
        rest.setFacility(new ArrayList<>(r.facility));
        rest.setSpecialArrangement(new ArrayList<>(r.special_arrangement));
        rest.setCatagory(new ArrayList<>(r.catagory));
        rest.setEstablishmentType(new ArrayList<>(r.establishment_type));
        rest.setVideo(orBlank(r.video.isEmpty() ? List.of() : List.of(r.video)));
        rest.setRestImgThambnail(new ArrayList<>(r.rest_img_thambnail));
        rest.setRestImgList(new ArrayList<>(r.rest_img_list));
        rest.setRestImgDetail(new ArrayList<>(r.rest_img_detail));
        rest.setRestGallaryImg(orBlank(r.rest_gallary_img));
        rest.setRestMenuImg(orBlank(r.rest_menu_img));
        return rest;
    }

    /** One page of restaurant rows; the count is that of all the rows matched, on every page. */
    Restaurants restaurants(List<Store.Restaurant> list, Store.User user, double[] from, String start, String limit) {
        int first = start == null || start.isBlank() ? 0 : Math.max(0, Integer.parseInt(start.trim()));
        int max = limit == null || limit.isBlank() ? Integer.MAX_VALUE : Integer.parseInt(limit.trim());
        List<Rest> rows = new ArrayList<>();
        for (int i = first; i < list.size() && rows.size() < max; i++) {
            rows.add(rest(list.get(i), user, from));
        }
        Restaurants restaurants = new Restaurants();
        restaurants.setRestTotalCount(list.size());
        restaurants.setRest(rows);
        return restaurants;
    }

    void notify(Store.User user, String message) {
        user.notifications.add(new Store.Notification(message, LocalDateTime.now().format(STAMP)));
    }

    Store.Booking ownBooking(Store.User user, String id) throws Fail {
        Store.Booking b = store.booking(blank(id));
        if (b == null || !b.user_id.equals(user.user_id)) {
            throw new Fail(NOT_FOUND, "Booking not found");
        }
        return b;
    }

    static boolean upcoming(Store.Booking b) {
        return !CANCELLED.equals(b.status) && !b.date.isBefore(LocalDate.now());
    }

    Store.Booking changeable(Store.User user, String id) throws Fail {
        Store.Booking b = ownBooking(user, id);
        if (CANCELLED.equals(b.status)) {
            throw new Fail(STATE, "This booking is already cancelled");
        }
        if (!upcoming(b)) {
            throw new Fail(STATE, "This booking is over");
        }
        return b;
    }

    static String statusName(Store.Booking b) {
        switch (b.status) {
            case CANCELLED:
                return "Cancelled";
            case AWAITS_USER:
                return upcoming(b) ? "Awaiting your confirmation" : "Completed";
            case MODIFIED:
                return upcoming(b) ? "Modified" : "Completed";
            default:
                return upcoming(b) ? "Confirmed" : "Completed";
        }
    }

    Store.Team ownTeam(Store.User user, String id) throws Fail {
        Store.Team team = store.team(blank(id));
        if (team == null || !team.company.equals(user.company)) {
            throw new Fail(NOT_FOUND, "Team not found");
        }
        return team;
    }

    // ---------------------------------------------------------------- account

    /** Makes a new OTP for the user, replacing any earlier one; it goes to the log, as there is no mail here. */
    private void newOtp(Store.User user) {
        String otp = String.format("%0" + OTP_DIGITS + "d", random.nextInt((int) Math.pow(10, OTP_DIGITS)));
        store.otps.put(user.email.toLowerCase(Locale.ROOT), otp);
        System.out.println("[backend] OTP for " + user.email + ": " + otp + " (no mail here)");
    }

    private void accountEndpoints() {
        endpoints.put("mobile_login", request -> {
            UserLoginRequest login = parse(request, UserLoginRequest.class);
            Store.User user = store.userByEmail(login.getUsername());
            if (user == null || !user.password.equals(login.getPassword())) {
                throw new Fail(CREDENTIALS, "Invalid email or password");
            }
            String token = UUID.randomUUID().toString();
            store.sessions.put(token, user.user_id);
            com.lorbevio.ludicorporate.JavaObjects.UserLoginSuccessResponseDir.Data data =
                    new com.lorbevio.ludicorporate.JavaObjects.UserLoginSuccessResponseDir.Data();
            data.setSessionToken(token);
            data.setName(user.name);
            data.setMobile(user.mobile);
            data.setEmail(user.email);
            return success(UserLoginSuccessResponse.class, "Logged in successfully", data);
        });
        endpoints.put("forgot_password", request -> {
            newOtp(account(parse(request, ForgotPasswordRequest.class).getUsername()));
            return success("OTP sent to your email address", null);
        });
        endpoints.put("resend_otp", request -> {
            // The app sends the e-mail in "mobile"; either an e-mail or a mobile number is taken.
            String who = blank(parse(request, ResendOTPRequest.class).getMobile());
            Store.User user = store.userByEmail(who);
            for (Store.User u : store.users) {
                user = user == null && u.mobile.equals(who) ? u : user;
            }
            if (user == null) {
                throw new Fail(NO_ACCOUNT, "No account found for " + who);
            }
            if (store.lastOtp(user.email) == null) {
                throw new Fail(OTP, "Request an OTP first");
            }
            newOtp(user);
            return success("OTP sent again", null);
        });
        endpoints.put("forgot_otp", request -> {
            ForgotOTPRequest req = parse(request, ForgotOTPRequest.class);
            checkOtp(account(req.getUsername()), req.getOtp());
            return success("OTP verified", null);
        });
        endpoints.put("set_password", request -> {
            ResetPasswordRequest req = parse(request, ResetPasswordRequest.class);
            Store.User user = account(req.getUsername());
            checkOtp(user, req.getOtp());
            if (req.getNewPassword() == null || req.getNewPassword().isEmpty()) {
                throw new Fail(INVALID, "Please enter your new Password");
            }
            user.password = req.getNewPassword();
            store.otps.remove(user.email.toLowerCase(Locale.ROOT));
            return success("Password changed", null);
        });
        endpoints.put("logout", request -> {
            String token = parse(request, LogoutRequest.class).getSessionToken();
            user(token);
            store.sessions.remove(token);
            JsonObject reply = success("Logged out successfully", null);
            reply.remove("errMsg");
            return reply;
        });
        endpoints.put("profile_image_upload", request -> {
            Store.User user = user(request.fields.get("session_token"));
            byte[] bytes = request.files.get("profile_image");
            if (bytes == null || bytes.length == 0) {
                throw new Fail(INVALID, "No picture received");
            }
            String type = request.fileTypes.get("profile_image");
            String name = "user" + user.user_id + "-" + store.newId() + (type.endsWith("png") ? ".png" : ".jpg");
            store.images.put(name, new Store.Image(type, bytes));
            user.profile_img = url() + "/images/" + name;
            JsonObject data = new JsonObject();
            data.addProperty("user_profile_img", user.profile_img);
            return success("Profile picture updated", data);
        });
    }

    Store.User account(String email) throws Fail {
        Store.User user = store.userByEmail(email);
        if (user == null) {
            throw new Fail(NO_ACCOUNT, "No account found for " + blank(email));
        }
        return user;
    }

    void checkOtp(Store.User user, String otp) throws Fail {
        String expected = store.lastOtp(user.email);
        if (expected == null || !expected.equals(blank(otp))) {
            throw new Fail(OTP, "Invalid OTP");
        }
    }

    // ---------------------------------------------------------------- home

    private void homeEndpoints() {
        endpoints.put("landing_screen", request -> {
            LandingRequest req = parse(request, LandingRequest.class);
            Store.User user = user(req.getSessionToken());
            double[] from = point(req.getLatitude(), req.getLongitude());
            Store.Location chosen = store.location(blank(req.getLocation_id()));
            for (Store.Location l : store.locations) {
                chosen = chosen == null && from == null && l.location_name.equalsIgnoreCase(blank(req.getLocationName())) ? l : chosen;
            }
            List<Store.Restaurant> list;
            if (chosen != null) {
                // A chosen location: its restaurants, nearest first from the device (or the location's centre).
                from = from != null ? from : new double[]{chosen.lat, chosen.lon};
                List<Store.Restaurant> there = new ArrayList<>();
                for (Store.Restaurant r : store.restaurants) {
                    if (r.location_id.equals(chosen.location_id)) {
                        there.add(r);
                    }
                }
                list = near(there, from, Double.MAX_VALUE);
            } else if (from != null) {
                list = near(store.restaurants, from, limit(req.getSearchDistance()));
            } else {
                throw new Fail(INVALID, "Location not available");
            }
            return landing(user, list, from);
        });
        endpoints.put("search_location_fetch", request -> {
            // No request class in the app (the splash screen sends the session token).
            JsonElement body = JsonParser.parseString(request.text.isBlank() ? "{}" : request.text);
            JsonElement token = body.getAsJsonObject().get("session_token");
            user(token == null || token.isJsonNull() ? null : token.getAsString());
            com.lorbevio.ludicorporate.JavaObjects.SearchLocationFetchSuccessResponseDir.Data data =
                    new com.lorbevio.ludicorporate.JavaObjects.SearchLocationFetchSuccessResponseDir.Data();
            List<Store.Location> popularLocations = new ArrayList<>();
            for (Store.Location l : store.locations) {
                if (l.popular) {
                    popularLocations.add(l);
                }
            }
            LocationData locations = new LocationData();
            locations.setLocation(convertAll(store.locations, com.lorbevio.ludicorporate.JavaObjects.SearchLocationFetchSuccessResponseDir.Location.class));
            locations.setPopular(convertAll(popularLocations, com.lorbevio.ludicorporate.JavaObjects.SearchLocationFetchSuccessResponseDir.Location.class));
            SearchData search = new SearchData();
            search.setSearchTag(new ArrayList<>());
            search.setPopularSearchTag(new ArrayList<>());
            for (Store.SearchTag t : store.search_tags) {
                PopularSearchTag tag = new PopularSearchTag(t.search_key, t.key, t.search_type);
                search.getSearchTag().add(tag);
                if (t.popular) {
                    search.getPopularSearchTag().add(tag);
                }
            }
            data.setLocationData(locations);
            data.setSearchData(search);
            return success(SearchLocationFetchSuccessResponse.class, "Locations and search tags", data);
        });
        endpoints.put("notification", request -> {
            Store.User user = user(parse(request, NotificationRequest.class).getSessionToken());
            List<NotificationList> list = new ArrayList<>();
            for (Store.Notification n : user.notifications) {
                list.add(new NotificationList(n.message, n.time));
            }
            com.lorbevio.ludicorporate.JavaObjects.NotificationSuccessResponseDir.Data data =
                    new com.lorbevio.ludicorporate.JavaObjects.NotificationSuccessResponseDir.Data();
            data.setNotificationList(list);
            return success(NotificationSuccessResponse.class, "Notifications", data);
        });
        endpoints.put("clear_notification", request -> {
            user(parse(request, ClearNotificationRequest.class).getSessionToken()).notifications.clear();
            return success("Notifications cleared", null);
        });
        endpoints.put("post_app_feedback", request -> {
            PostFeedbackRequest req = parse(request, PostFeedbackRequest.class);
            Store.User user = user(req.getSessionToken());
            boolean known = false;
            for (Store.Question q : store.feedback_qus) {
                known |= q.qus_type.equals(blank(req.getQuesType()));
            }
            if (!known) {
                throw new Fail(INVALID, "Please choose a feedback question");
            }
            if (blank(req.getFeedback()).isEmpty()) {
                throw new Fail(INVALID, "Enter some feedback to post it");
            }
            Store.AppFeedback feedback = new Store.AppFeedback();
            feedback.user_id = user.user_id;
            feedback.ques_type = blank(req.getQuesType());
            feedback.feedback = blank(req.getFeedback());
            store.appFeedback.add(feedback);
            return success(PostFeedbackSuccessResponse.class, "Feedback submitted", null);
        });
    }

    LandingSuccessResponse landing(Store.User user, List<Store.Restaurant> list, double[] from) {
        com.lorbevio.ludicorporate.JavaObjects.LandingSuccessResponseDir.Data data =
                new com.lorbevio.ludicorporate.JavaObjects.LandingSuccessResponseDir.Data();
        data.setAboutLudi(store.about_ludi);
        data.setTermsCondition(store.terms_condition);
        data.setPrivacyPolicy(store.privacy_policy);
        data.setToll_free_number(store.toll_free_number);
        data.setNotificationCount(String.valueOf(user.notifications.size()));
        data.setCardViewImg(new ArrayList<>(store.card_view_img));
        UserInfo info = new UserInfo();
        info.setUserProfileImg(user.profile_img);
        info.setName(user.name);
        info.setMobile(user.mobile);
        info.setEmail(user.email);
        data.setUserInfo(info);
        data.setUserApp(new UserApp());
        data.setRestaurants(restaurants(list, user, from, null, null));
        // The cuisines of the restaurants listed, by display name (the home screen's cuisine strip
        // shows its picture for the name in cuisines_id).
        Set<String> names = new LinkedHashSet<>();
        for (Store.Restaurant r : list) {
            names.addAll(r.cuisines);
        }
        List<NearByCuisine> cuisines = new ArrayList<>();
        for (Store.Named c : store.cuisines) {
            if (names.contains(c.name)) {
                NearByCuisine cuisine = new NearByCuisine();
                cuisine.setCuisinesId(c.name);
                cuisine.setCuisinesImage(c.image);
                cuisines.add(cuisine);
            }
        }
        data.setNearByCuisines(cuisines);
        data.setFaq(convertAll(store.faq, Faq.class));
        data.setFeedbackQus(convertAll(store.feedback_qus, FeedbackQu.class));
        data.setRestCancelReason(convertAll(store.rest_cancel_reason, RestCancelReason.class));
        data.setRestModifyReason(convertAll(store.rest_modify_reason, RestModifyReason.class));
        return success(LandingSuccessResponse.class, "Landing details", data);
    }

    // ---------------------------------------------------------------- restaurants

    private void restaurantEndpoints() {
        endpoints.put("search_restaurant", request -> {
            RestaurantListRequest req = parse(request, RestaurantListRequest.class);
            Store.User user = user(req.getSessionToken());
            double[] from = point(req.getLatitude(), req.getLongitude());
            // The list screen sends its search text (a cuisine, a name, ...) as location_name.
            String text = blank(req.getLocationName()).toLowerCase(Locale.ROOT);
            List<Store.Restaurant> found = new ArrayList<>();
            for (Store.Restaurant r : store.restaurants) {
                if (matches(r, text)) {
                    found.add(r);
                }
            }
            com.lorbevio.ludicorporate.JavaObjects.RestaurantListSuccessResponseDir.Data data =
                    new com.lorbevio.ludicorporate.JavaObjects.RestaurantListSuccessResponseDir.Data();
            // The request names no page: the first ten rows are sent.
            data.setRestaurants(convert(restaurants(near(found, from, limit(req.getSearchDistance())), user, from, null, "10"),
                    com.lorbevio.ludicorporate.JavaObjects.RestaurantListSuccessResponseDir.Restaurants.class));
            return success(RestaurantListSuccessResponse.class, "Restaurants", data);
        });
        endpoints.put("get_filter", request -> {
            user(parse(request, GetFilterRequest.class).getSessionToken());
            com.lorbevio.ludicorporate.JavaObjects.GetFilterSuccessResponseDir.Data data =
                    new com.lorbevio.ludicorporate.JavaObjects.GetFilterSuccessResponseDir.Data();
            List<Cuisine> cuisines = new ArrayList<>();
            for (Store.Named n : store.cuisines) {
                Cuisine row = new Cuisine();
                row.setCuisinesId(n.id);
                row.setCuisinesName(n.name);
                cuisines.add(row);
            }
            List<Alchohol> alcohol = new ArrayList<>();
            for (Store.Named n : store.alcohol) {
                Alchohol row = new Alchohol();
                row.setAlchoholId(n.id);
                row.setAlchoholName(n.name);
                alcohol.add(row);
            }
            List<Catagory> categories = new ArrayList<>();
            for (Store.Named n : store.categories) {
                Catagory row = new Catagory();
                row.setCatagoryId(n.id);
                row.setCatagoryName(n.name);
                categories.add(row);
            }
            data.setCuisines(cuisines);
            data.setAlchohol(alcohol);
            data.setCatagory(categories);
            data.setLocation(convertAll(store.locations, com.lorbevio.ludicorporate.JavaObjects.GetFilterSuccessResponseDir.Location.class));
            return success(GetFilterSuccessResponse.class, "Filters", data);
        });
        endpoints.put("search_restaurant_list", request -> {
            FilterResultRequest req = parse(request, FilterResultRequest.class);
            Store.User user = user(req.getSessionToken());
            double[] from = point(req.getLatitude(), req.getLongitude());
            Set<String> cuisines = names(store.cuisines, req.getCuisines());
            Set<String> categories = names(store.categories, req.getCatagory());
            Set<String> locations = ids(req.getLocation());
            Set<String> alcohol = ids(req.getAlchohol());
            List<Store.Restaurant> found = new ArrayList<>();
            for (Store.Restaurant r : store.restaurants) {
                if ((cuisines.isEmpty() || r.cuisines.stream().anyMatch(cuisines::contains))
                        && (categories.isEmpty() || r.catagory.stream().anyMatch(categories::contains))
                        && (locations.isEmpty() || locations.contains(r.location_id))
                        && (alcohol.isEmpty() || alcohol.contains(r.is_alcohol == 1 ? "1" : "2"))) {
                    found.add(r);
                }
            }
            // Chosen locations replace the distance limit.
            found = near(found, from, locations.isEmpty() ? limit(req.getSearchDistance()) : Double.MAX_VALUE);
            com.lorbevio.ludicorporate.JavaObjects.FilterResultSuccessResponseDir.Data data =
                    new com.lorbevio.ludicorporate.JavaObjects.FilterResultSuccessResponseDir.Data();
            data.setRestaurants(convert(restaurants(found, user, from, req.getStart(), req.getLimit()),
                    com.lorbevio.ludicorporate.JavaObjects.FilterResultSuccessResponseDir.Restaurants.class));
            return success(FilterResultSuccessResponse.class, "Restaurants", data);
        });
        endpoints.put("restaurants_info", request -> {
            RestaurantInfoRequest req = parse(request, RestaurantInfoRequest.class);
            Store.User user = user(req.getSessionToken());
            Store.Restaurant r = restaurant(req.getRestId());
            double[] from = point(req.getLatitude(), req.getLongitude());
            RestInfo info = convert(rest(r, user, from), RestInfo.class);
            info.setAboutRest(r.about);
            info.setRest_lat(String.valueOf(r.lat));
            info.setRest_lang(String.valueOf(r.lon));
            info.setTimings(timings(r));
            // Similar: the others sharing most cuisines, then the nearest to this restaurant.
            List<Store.Restaurant> others = new ArrayList<>(store.restaurants);
            others.remove(r);
            others.sort(Comparator.comparingLong((Store.Restaurant o) -> -o.cuisines.stream().filter(r.cuisines::contains).count())
                    .thenComparingDouble(o -> km(r.lat, r.lon, o.lat, o.lon)));
            List<com.lorbevio.ludicorporate.JavaObjects.RestaurantInfoSuccessResponseDir.Rest> similar = new ArrayList<>();
            for (Store.Restaurant o : others.subList(0, Math.min(3, others.size()))) {
                similar.add(convert(rest(o, user, from), com.lorbevio.ludicorporate.JavaObjects.RestaurantInfoSuccessResponseDir.Rest.class));
            }
            SimularRest simular = new SimularRest();
            simular.setRest(similar);
            com.lorbevio.ludicorporate.JavaObjects.RestaurantInfoSuccessResponseDir.Data data =
                    new com.lorbevio.ludicorporate.JavaObjects.RestaurantInfoSuccessResponseDir.Data();
            data.setRestInfo(info);
            data.setSimularRest(simular);
            return success(RestaurantInfoSuccessResponse.class, "Restaurant details", data);
        });
        endpoints.put("restaurant_booking_time", request -> {
            GetRestTimingRequest req = parse(request, GetRestTimingRequest.class);
            // Opening hours are public: an empty token is answered, a token that is sent must be valid.
            if (!blank(req.getSessionToken()).isEmpty()) {
                user(req.getSessionToken());
            }
            Store.Restaurant r = restaurant(req.getRestId());
            LocalDate date = futureDate(req.getBookingDate());
            List<String> slots = slots(r, date);
            // An open day whose hours hold no slot gets an empty list.
            if (hours(r, date.getDayOfWeek()).isBlank()) {
                throw new Fail(INVALID, r.rest_name + " is closed on " + date.format(DATE_OUT));
            }
            return success(GetRestTimingSuccessResponse.class, "Time slots", slots);
        });
        endpoints.put("add_fav_restaurant", request -> {
            FavoriteRestaurantRequest req = parse(request, FavoriteRestaurantRequest.class);
            Store.User user = user(req.getSessionToken());
            Store.Restaurant r = restaurant(req.getRestId());
            String message;
            if ("1".equals(blank(req.getIsFav()))) {
                if (!user.favourites.contains(r.rest_id)) {
                    user.favourites.add(r.rest_id);
                }
                message = r.rest_name + " added to favourites";
            } else if ("0".equals(blank(req.getIsFav()))) {
                user.favourites.remove(r.rest_id);
                message = r.rest_name + " removed from favourites";
            } else {
                throw new Fail(INVALID, "is_fav must be 1 or 0");
            }
            return success(FavoriteRestaurantSuccessResponse.class, message, null);
        });
        endpoints.put("fav_restaurant_list", request -> {
            GetFavoriteListRequest req = parse(request, GetFavoriteListRequest.class);
            Store.User user = user(req.getSessionToken());
            List<Store.Restaurant> list = new ArrayList<>();
            for (String id : user.favourites) {
                if (store.restaurant(id) != null) {
                    list.add(store.restaurant(id));
                }
            }
            com.lorbevio.ludicorporate.JavaObjects.GetFavoriteListSuccessResponseDir.Data data =
                    new com.lorbevio.ludicorporate.JavaObjects.GetFavoriteListSuccessResponseDir.Data();
            data.setRestaurants(convert(restaurants(list, user, point(req.getLatitude(), req.getLongitude()), req.getStart(), req.getLimit()),
                    com.lorbevio.ludicorporate.JavaObjects.GetFavoriteListSuccessResponseDir.Restaurants.class));
            return success(GetFavoriteListSuccessResponse.class, "Favourite restaurants", data);
        });
    }

    Store.Restaurant restaurant(String id) throws Fail {
        Store.Restaurant r = store.restaurant(blank(id));
        if (r == null) {
            throw new Fail(NOT_FOUND, "Restaurant not found");
        }
        return r;
    }

    /** A search text matches a restaurant's name, address, location, cuisines, categories or type; "" matches all. */
    boolean matches(Store.Restaurant r, String text) {
        List<String> fields = new ArrayList<>(List.of(r.rest_name, r.address));
        Store.Location l = store.location(r.location_id);
        fields.add(l == null ? "" : l.location_name);
        fields.addAll(r.cuisines);
        fields.addAll(r.catagory);
        fields.addAll(r.establishment_type);
        for (String field : fields) {
            if (field.toLowerCase(Locale.ROOT).contains(text)) {
                return true;
            }
        }
        return false;
    }

    /** The ids in a filter value ("3, 7"). */
    static Set<String> ids(String list) {
        Set<String> ids = new LinkedHashSet<>();
        for (String id : blank(list).split(",")) {
            if (!id.isBlank()) {
                ids.add(id.trim());
            }
        }
        return ids;
    }

    /** The names of the entries whose ids are in a filter value. */
    static Set<String> names(List<Store.Named> entries, String list) {
        Set<String> ids = ids(list), names = new LinkedHashSet<>();
        for (Store.Named n : entries) {
            if (ids.contains(n.id)) {
                names.add(n.name);
            }
        }
        if (!ids.isEmpty() && names.isEmpty()) {
            names.add("\u0000none"); // ids matching nothing select nothing
        }
        return names;
    }

    // ---------------------------------------------------------------- bookings

    private void bookingEndpoints() {
        endpoints.put("book_now", request -> {
            BookNowRequest req = parse(request, BookNowRequest.class);
            Store.User user = user(req.getSessionToken());
            Store.Restaurant r = restaurant(req.getRestId());
            if (!"1".equals(blank(req.getAgreeTerms()))) {
                throw new Fail(INVALID, "Please check the Terms and Agreements first");
            }
            LocalDate date = futureDate(req.getBookingDate());
            Store.Booking b = new Store.Booking();
            b.booking_time = checkSlot(r, date, req.getBookingTime());
            b.no_of_guest = guests(req.getNoOfGuest());
            int offer = offer(user, r);
            b.booking_id = store.newId();
            b.user_id = user.user_id;
            b.rest_id = r.rest_id;
            b.date = date;
            b.status = CONFIRMED;
            store.bookings.add(b);
            notify(user, "Your table at " + r.rest_name + " is booked for " + date.format(DATE_OUT) + " at "
                    + b.booking_time + " (" + b.no_of_guest + " guests).");
            com.lorbevio.ludicorporate.JavaObjects.BookNowSuccessResponseDir.Data data =
                    new com.lorbevio.ludicorporate.JavaObjects.BookNowSuccessResponseDir.Data();
            data.setBooking_id(b.booking_id);
            data.setRestBookingOffer(offer == 0 ? "INR 2000 OFF" : "25% OFF");
            return success(BookNowSuccessResponse.class, "Table booked", data);
        });
        endpoints.put("get_rest_booking", request -> {
            Store.User user = user(parse(request, GetBookingsRequest.class).getSessionToken());
            List<Store.Booking> upcoming = new ArrayList<>(), history = new ArrayList<>();
            for (Store.Booking b : store.bookings) {
                if (b.user_id.equals(user.user_id)) {
                    (upcoming(b) ? upcoming : history).add(b);
                }
            }
            Comparator<Store.Booking> byTime = Comparator.comparing((Store.Booking b) -> b.date)
                    .thenComparing(b -> LocalTime.parse(b.booking_time, TIME));
            upcoming.sort(byTime);
            history.sort(byTime.reversed());
            List<BookingInfo> upcomingRows = new ArrayList<>();
            for (Store.Booking b : upcoming) {
                upcomingRows.add(bookingInfo(b));
            }
            List<BookingInfo_> historyRows = new ArrayList<>();
            for (Store.Booking b : history) {
                historyRows.add(convert(bookingInfo(b), BookingInfo_.class));
            }
            Upcoming up = new Upcoming();
            up.setBookingTotalCount(upcomingRows.size());
            up.setBookingInfo(upcomingRows);
            History past = new History();
            past.setBookingTotalCount(historyRows.size());
            past.setBookingInfo(historyRows);
            com.lorbevio.ludicorporate.JavaObjects.GetBookingsSuccessResponseDir.Data data =
                    new com.lorbevio.ludicorporate.JavaObjects.GetBookingsSuccessResponseDir.Data();
            data.setUpcoming(up);
            data.setHistory(past);
            return success(GetBookingsSuccessResponse.class, "Bookings", data);
        });
        endpoints.put("approve_booking", request -> {
            ConfirmBookingRequest req = parse(request, ConfirmBookingRequest.class);
            Store.User user = user(req.getSessionToken());
            Store.Booking b = changeable(user, req.getBookingId());
            if (!AWAITS_USER.equals(b.status)) {
                throw new Fail(STATE, "This booking does not need your confirmation");
            }
            b.status = CONFIRMED;
            notify(user, "You confirmed your booking at " + store.restaurant(b.rest_id).rest_name + " on "
                    + b.date.format(DATE_OUT) + " at " + b.booking_time + ".");
            return success(ConfirmBookingSuccessResponse.class, "Booking Confirmed", null);
        });
        endpoints.put("cancel_booking", request -> {
            CancelBookingRequest req = parse(request, CancelBookingRequest.class);
            Store.User user = user(req.getSessionToken());
            Store.Booking b = changeable(user, req.getBookingId());
            b.status = CANCELLED;
            b.booking_reason = blank(req.getReason());
            b.booking_comments = blank(req.getComments());
            notify(user, "Your booking at " + store.restaurant(b.rest_id).rest_name + " on " + b.date.format(DATE_OUT)
                    + " at " + b.booking_time + " is cancelled.");
            return success(CancelBookingSuccessResponse.class, "Booking Cancelled", null);
        });
        endpoints.put("modify_booking", request -> {
            ModifyBookingRequest req = parse(request, ModifyBookingRequest.class);
            Store.User user = user(req.getSessionToken());
            Store.Booking b = changeable(user, req.getBookingId());
            Store.Restaurant r = store.restaurant(b.rest_id);
            LocalDate date = futureDate(req.getBookingDate());
            String time = checkSlot(r, date, req.getBookingTime());
            String guests = guests(req.getNoOfGuest());
            if (date.equals(b.date) && time.equals(b.booking_time) && guests.equals(b.no_of_guest)) {
                throw new Fail(STATE, "No changes done");
            }
            b.date = date;
            b.booking_time = time;
            b.no_of_guest = guests;
            b.status = MODIFIED;
            b.booking_reason = blank(req.getReason());
            b.booking_comments = blank(req.getComments());
            notify(user, "Your booking at " + r.rest_name + " is now on " + date.format(DATE_OUT) + " at " + time
                    + " (" + guests + " guests).");
            return success(ModifyBookingSuccessResponse.class, "Booking Modified", null);
        });
        endpoints.put("post_booking_history_feedback", request -> {
            PostBookingFeedbackRequest req = parse(request, PostBookingFeedbackRequest.class);
            Store.User user = user(req.getSessionToken());
            Store.Booking b = ownBooking(user, req.getBookingId());
            if (!blank(req.getRestId()).isEmpty() && !b.rest_id.equals(blank(req.getRestId()))) {
                throw new Fail(INVALID, "This booking is not at that restaurant");
            }
            if (upcoming(b)) {
                throw new Fail(STATE, "Feedback opens after your visit");
            }
            if (blank(req.getFeedback()).isEmpty()) {
                throw new Fail(INVALID, "Enter some feedback to post it");
            }
            b.feedback.add(blank(req.getFeedback()));
            return success(PostBookingFeedbackSuccessResponse.class, "Feedback Submitted", null);
        });
    }

    BookingInfo bookingInfo(Store.Booking b) {
        Store.Restaurant r = store.restaurant(b.rest_id);
        BookingInfo info = new BookingInfo();
        info.setBookingId(b.booking_id);
        info.setRest_id(b.rest_id);
        info.setBookingDate(b.date.format(DATE_OUT));
        info.setBookingTime(b.booking_time);
        info.setRestName(r.rest_name);
        info.setAddress(r.address);
        info.setStatus(b.status);
        info.setStatusName(statusName(b));
        info.setNoOfGuest(b.no_of_guest);
        info.setBooking_reason(b.booking_reason);
        info.setBooking_comments(b.booking_comments);
        return info;
    }

    // ---------------------------------------------------------------- teams

    private void teamEndpoints() {
        endpoints.put("corporate_team", request -> {
            Store.User user = user(parse(request, CorporateTeamRequest.class).getSessionToken());
            List<Store.Team> teams = new ArrayList<>();
            for (Store.Team t : store.teams) {
                if (t.company.equals(user.company)) {
                    teams.add(t);
                }
            }
            return success(CorporateTeamSuccessResponse.class, "Teams", teams);
        });
        endpoints.put("corporate_team_member", request -> {
            CorporateTeamMemberRequest req = parse(request, CorporateTeamMemberRequest.class);
            Store.Team team = ownTeam(user(req.getSessionToken()), req.getTeamId());
            return success(CorporateTeamMemberSuccessResponse.class, "Team members", team.members);
        });
        endpoints.put("add_corporate_team_member", request -> {
            AddCorporateTeamMemberRequest req = parse(request, AddCorporateTeamMemberRequest.class);
            Store.Team team = ownTeam(user(req.getSessionToken()), req.getTeamId());
            String name = blank(req.getName()), mobile = blank(req.getMobile()), email = blank(req.getEmail());
            if (name.isEmpty()) {
                throw new Fail(INVALID, "Please enter a name");
            }
            if (!mobile.matches("\\d{10}")) {
                throw new Fail(INVALID, "Please enter a valid mobile number");
            }
            if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                throw new Fail(INVALID, "Invalid email address");
            }
            for (Store.Member m : team.members) {
                if (m.mobile.equals(mobile)) {
                    throw new Fail(STATE, "Guest with same mobile number already exist");
                }
                if (m.email.equalsIgnoreCase(email)) {
                    throw new Fail(STATE, "Guest with same email ID already exist");
                }
            }
            Store.Member m = new Store.Member();
            m.member_id = store.newId();
            m.member_name = name;
            m.mobile = mobile;
            m.email = email;
            m.guest = true;
            m.booking_id = blank(req.getBookingId());
            team.members.add(m);
            return success(AddCorporateTeamMemberSuccessResponse.class, "Guest added", m);
        });
        endpoints.put("send_invite", request -> {
            SendInviteRequest req = parse(request, SendInviteRequest.class);
            Store.User user = user(req.getSessionToken());
            Store.Team team = ownTeam(user, req.getTeamId());
            Set<String> ids = ids(req.getInviteMemberId());
            if (ids.isEmpty()) {
                throw new Fail(INVALID, "Select at least one member to invite");
            }
            for (String id : ids) {
                if (team.members.stream().noneMatch(m -> m.member_id.equals(id))) {
                    throw new Fail(NOT_FOUND, "Member " + id + " is not in " + team.team_name);
                }
            }
            Store.Invite invite = new Store.Invite();
            invite.user_id = user.user_id;
            invite.team_id = team.team_id;
            invite.member_ids.addAll(ids);
            store.invites.add(invite);
            notify(user, "Invitation sent to " + ids.size() + " member(s) of " + team.team_name + ".");
            return success(SendInviteSuccessResponse.class, "Invitation sent", null);
        });
    }
}
