/*
 * Drives the restaurant list, filter and favourites screens end to end and checks both the drawn
 * rows and the backend store's favourites for the signed-in account. Each test signs in, moves
 * from screen to screen with next, and waits with waitUntil before asserting, because rows,
 * favourite changes and toasts arrive only after a request completes. Several tests change
 * backend.store() before or during the run to shape what the server replies. The private helpers
 * at the end find a cuisine in the home strip, wait for filter options or rows to load, and read
 * or tick filter options by drawing each ListView row from its adapter.
 */
package com.lorbevio.ludicorporate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.google.gson.Gson;
import com.lorbevio.ludicorporate.Activities.FavoriteListActivity;
import com.lorbevio.ludicorporate.Activities.FilterActivity;
import com.lorbevio.ludicorporate.Activities.HomePageActivity;
import com.lorbevio.ludicorporate.Activities.LoginActivity;
import com.lorbevio.ludicorporate.Activities.RestaurantDetailsActivity;
import com.lorbevio.ludicorporate.Activities.RestaurantListActivity;
import com.lorbevio.ludicorporate.JavaObjects.LandingSuccessResponseDir.LandingSuccessResponse;
import com.lorbevio.ludicorporate.JavaObjects.LandingSuccessResponseDir.NearByCuisine;
import com.lorbevio.ludicorporate.backend.Store;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Restaurant lists, the filter screen, favourites and the heart on every list row. */
public class ListsTest extends JobTestBase {

    // ---------------------------------------------------------------- screens

    @Test
    public void aCuisineOfTheHomeStripListsItsRestaurants() {
        // openCuisine finds the cuisine's position in the landing JSON carried by the home intent,
        // taps its image and returns only once the list has at least one row.
        RestaurantListActivity list = openCuisine(signIn(), "Desserts");
        assertEquals("Desserts Restaurants", text(list, R.id.restaurant_list_title_text));
        // The stand-in's restaurants serving desserts within 1000 km of the fix (all three).
        RecyclerView rows = list.findViewById(R.id.Restaurant_recycler);
        // The whole list is compared in order, so this also depends on the order in which the
        // server returns the restaurants.
        assertEquals(Arrays.asList("Cedar Mezze", "Trattoria Fiore", "Darshini Corner"), rowNames(rows, R.id.restaurant_list_name));
        View trattoria = row(rows, R.id.restaurant_list_name, "Trattoria Fiore");
        // The heart starts filled because this restaurant is already in the account's favourites
        // before the test acts.
        assertEquals(R.drawable.ic_heart_fill, heart(trattoria));
        assertEquals("Italian,Continental, Desserts", text(trattoria, R.id.restaurant_list_cuisines));
        // Only the unit is checked, since the distance figure depends on the location fix.
        assertTrue(text(trattoria, R.id.restaurant_list_distance).endsWith("km"));
    }

    @Test
    public void theFilterListsTheRestaurantsMatchingTheTickedOptions() {
        HomePageActivity home = signIn();
        click(home, R.id.home_filter_btn);
        // loaded blocks until the cuisine ListView has an adapter; ticking before that would find
        // no options to match by name.
        FilterActivity filter = loaded(next(FilterActivity.class));
        click(filter, R.id.filter_category);
        tick(filter, R.id.category_filter, "Fine Dining");
        click(filter, R.id.filter_cuisine);
        // All tabs share one search box, so the text is typed first to narrow the cuisine options
        // and tick then looks the option up among the rows that remain.
        type(filter, R.id.filter_search_edit, "ital");
        tick(filter, R.id.cuisine_filter, "Italian");
        type(filter, R.id.filter_search_edit, "north");
        tick(filter, R.id.cuisine_filter, "North Indian");
        click(filter, R.id.filter_apply_btn);

        RestaurantListActivity list = next(RestaurantListActivity.class);
        // A list opened from the filter gets a different title from one opened from a cuisine.
        assertEquals("Brightfork Restaurants", text(list, R.id.restaurant_list_title_text));
        RecyclerView rows = list.findViewById(R.id.Restaurant_recycler);
        // Fine dining with Italian or North Indian food at the stand-in; Spice Route Kitchen is family dining.
        assertEquals(Arrays.asList("Trattoria Fiore", "Saffron Courtyard"), rowNames(rows, R.id.restaurant_list_name));

        // The heart on a filter result row.
        click(row(rows, R.id.restaurant_list_name, "Trattoria Fiore").findViewById(R.id.restaurant_list_favorite));
        // The store is polled rather than the icon, because the change is only certain once the
        // request has completed.
        waitUntil("the favourite to be removed", () -> !favourites().contains("4"));
        click(row(rows, R.id.restaurant_list_name, "Saffron Courtyard").findViewById(R.id.restaurant_list_favorite));
        waitUntil("the favourite to be added", () -> favourites().contains("1"));
        // The toast is awaited on its own, since the store can change before the reply reaches the
        // screen.
        waitUntil("the reply", () -> "Saffron Courtyard added to favourites".equals(toast()));
        // Removing id 4 from the account's favourites leaves ["2"], and adding id 1 appends it,
        // giving ["2", "1"].
        assertEquals(Arrays.asList("2", "1"), favourites());
    }

    @Test
    public void theFavouritesListOpensARowAndLeavingItReloadsTheHomeList() {
        HomePageActivity home = signIn();
        click(home, R.id.home_fav_btn);
        FavoriteListActivity favourites = next(FavoriteListActivity.class);
        // waitForRows returns only when the adapter has at least one item, so it cannot be used
        // for an empty favourites list.
        RecyclerView rows = waitForRows(favourites, R.id.favoriteRecycler);
        assertEquals(Arrays.asList("Dragon Lantern", "Trattoria Fiore"), rowNames(rows, R.id.restaurant_list_name));

        click(row(rows, R.id.restaurant_list_name, "Dragon Lantern"));
        RestaurantDetailsActivity details = next(RestaurantDetailsActivity.class);
        // A tap on the row itself passes the restaurant id to the details screen as the res_id
        // extra.
        assertEquals("2", details.getIntent().getStringExtra("res_id"));

        // Removing one restarts the screen on a fresh list, still carrying the landing data.
        click(row(rows, R.id.restaurant_list_name, "Trattoria Fiore").findViewById(R.id.restaurant_list_favorite));
        // The removal starts a new favourites screen, so the test takes the new activity and its
        // rows; the old rows would be stale.
        favourites = next(FavoriteListActivity.class);
        assertEquals(Arrays.asList("2"), favourites());
        rows = waitForRows(favourites, R.id.favoriteRecycler);
        assertEquals(Arrays.asList("Dragon Lantern"), rowNames(rows, R.id.restaurant_list_name));
        click(row(rows, R.id.restaurant_list_name, "Dragon Lantern").findViewById(R.id.restaurant_list_book_btn));
        details = next(RestaurantDetailsActivity.class);
        assertEquals("2", details.getIntent().getStringExtra("res_id"));
        // The extra is compared with the text null, not with a Java null, so the landing data must
        // still be carried after the restart.
        assertNotEquals("null", details.getIntent().getStringExtra("landing_details"));

        // Leaving: the home screen reloads its list when it comes back.
        click(favourites, R.id.favorite_list_back_btn);
        // Back only finishes the favourites screen; the home activity is not resumed on its own
        // here, so the test calls onResume itself.
        assertTrue(favourites.isFinishing());
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(home);
        RecyclerView homeRows = home.findViewById(R.id.home_restaurant_recycler_view);
        // The home heart is polled because the reload is asynchronous: the removed favourite must
        // show the empty heart while the remaining one stays filled.
        waitUntil("the home list to reload", () -> icon(row(homeRows, R.id.restaurant_row_name, "Trattoria Fiore"),
                R.id.restaurant_row_favorite) == R.drawable.ic_heart);
        assertEquals(R.drawable.ic_heart_fill, icon(row(homeRows, R.id.restaurant_row_name, "Dragon Lantern"), R.id.restaurant_row_favorite));
    }

    // ---------------------------------------------------------------- rules

    @Test
    public void theHeartFollowsTheTappedRow() {
        RecyclerView rows = openCuisine(signIn(), "Desserts").findViewById(R.id.Restaurant_recycler);
        // Rows bound with both states: each tap must follow its own row, whichever was bound last.
        click(row(rows, R.id.restaurant_list_name, "Trattoria Fiore").findViewById(R.id.restaurant_list_favorite));
        // Removing id 4 first leaves a row bound in the filled state next to rows bound in the
        // empty state.
        waitUntil("Trattoria Fiore to be removed", () -> !favourites().contains("4"));
        View cedar = row(rows, R.id.restaurant_list_name, "Cedar Mezze");
        click(cedar.findViewById(R.id.restaurant_list_favorite));
        waitUntil("Cedar Mezze to be added", () -> favourites().contains("6"));
        // The tapped row fills while the row tapped before keeps its own empty heart.
        assertEquals(R.drawable.ic_heart_fill, heart(cedar));
        assertEquals(R.drawable.ic_heart, heart(row(rows, R.id.restaurant_list_name, "Trattoria Fiore")));
        // A second tap on the same row undoes the first.
        click(cedar.findViewById(R.id.restaurant_list_favorite));
        waitUntil("Cedar Mezze to be removed", () -> !favourites().contains("6"));
        assertEquals(R.drawable.ic_heart, heart(cedar));
        // After id 4 is removed and id 6 is added and removed again, only id 2 is left in the
        // favourites.
        assertEquals(Arrays.asList("2"), favourites());

        // A refused tap puts the heart back; here the session has ended, so the login screen opens.
        backend.store().sessions.clear();
        View darshini = row(rows, R.id.restaurant_list_name, "Darshini Corner");
        click(darshini.findViewById(R.id.restaurant_list_favorite));
        // next waits for the login screen that the refusal opens.
        next(LoginActivity.class);
        assertEquals("Session Expired", toast());
        // The tap would have filled the heart, so the empty heart shows that the refusal reverted
        // it.
        assertEquals(R.drawable.ic_heart, heart(darshini));
    }

    @Test
    public void filterTabsSearchTheAlcoholPairAndClear() {
        RestaurantListActivity list = openCuisine(signIn(), "Desserts");
        click(list, R.id.restaurant_list_filter_btn);
        FilterActivity filter = loaded(next(FilterActivity.class));

        // Tabs: one list, its hint and a gold label; the alcohol tab hides the search box.
        click(filter, R.id.filter_cuisine);
        assertEquals(View.VISIBLE, filter.findViewById(R.id.cuisine_filter).getVisibility());
        // The hidden list stays INVISIBLE and keeps its space, while the search box on the alcohol
        // tab is GONE.
        assertEquals(View.INVISIBLE, filter.findViewById(R.id.category_filter).getVisibility());
        assertEquals("Type your prefered cuisine", ((TextView) filter.findViewById(R.id.filter_search_edit)).getHint().toString());
        // The active tab's label is drawn in the Gold colour resource.
        assertEquals(filter.getColor(R.color.Gold), ((TextView) filter.findViewById(R.id.filter_cuisine_text)).getCurrentTextColor());
        click(filter, R.id.filter_alcohol);
        assertEquals(View.GONE, filter.findViewById(R.id.filter_search_edit).getVisibility());
        assertEquals(View.VISIBLE, filter.findViewById(R.id.alcohol_line).getVisibility());

        // Search in a tab: a case-insensitive part of the name; emptying the box brings every row back.
        click(filter, R.id.filter_cuisine);
        // "IND" matches three options, one of which does not start with it, which shows the match
        // is case-insensitive and anywhere in the name.
        type(filter, R.id.filter_search_edit, "IND");
        assertEquals(Arrays.asList("South Indian", "North Indian", "Indonesian"), options(filter, R.id.cuisine_filter));
        tick(filter, R.id.cuisine_filter, "South Indian");
        type(filter, R.id.filter_search_edit, "");
        // Emptying the box brings back all 19 cuisine options from the server, and the tick made
        // while the list was narrowed is kept.
        assertEquals(19, options(filter, R.id.cuisine_filter).size());
        assertEquals(Arrays.asList("South Indian"), ticked(filter, R.id.cuisine_filter));

        // The alcohol pair: the tapped row flips and the other takes the opposite.
        click(filter, R.id.filter_alcohol);
        tick(filter, R.id.alcohol_filter, "No Alcohol");
        assertEquals(Arrays.asList("No Alcohol"), ticked(filter, R.id.alcohol_filter));
        tick(filter, R.id.alcohol_filter, "No Alcohol");
        // Tapping the same row again unticks it and the other row takes the opposite state, so the
        // two rows act as a pair and are never both unticked after a tap.
        assertEquals(Arrays.asList("Serves Alcohol"), ticked(filter, R.id.alcohol_filter));

        // No South Indian place nearby serves alcohol: the list shows its empty text.
        click(filter, R.id.filter_apply_btn);
        // The test keeps using the same filter screen after applying, which is why later clicks
        // still go to filter.
        RestaurantListActivity none = next(RestaurantListActivity.class);
        assertEquals(View.VISIBLE, none.findViewById(R.id.empty_res_list_txt).getVisibility());
        assertEquals(View.GONE, none.findViewById(R.id.Restaurant_recycler).getVisibility());

        // Clear unticks everything, also in the rows a later search brings back, and drops the selection.
        click(filter, R.id.filter_clear_btn);
        assertEquals("Filters Cleared", toast());
        assertEquals(new ArrayList<String>(), ticked(filter, R.id.alcohol_filter));
        click(filter, R.id.filter_cuisine);
        type(filter, R.id.filter_search_edit, "south");
        // The search brings back the row ticked before the clear, now unticked.
        assertEquals(Arrays.asList("South Indian"), options(filter, R.id.cuisine_filter));
        assertEquals(new ArrayList<String>(), ticked(filter, R.id.cuisine_filter));
        click(filter, R.id.filter_apply_btn);
        RecyclerView all = next(RestaurantListActivity.class).findViewById(R.id.Restaurant_recycler);
        // With nothing selected the list holds every restaurant in the store except one.
        assertEquals(backend.store().restaurants.size() - 1, all.getAdapter().getItemCount());
    }

    @Test
    public void withoutFavouritesTheEmptyTextShows() {
        // This account has no favourites, so the test polls the empty text instead of using
        // waitForRows.
        click(signIn("ravi@brightfork.example", "Ravi@1234"), R.id.home_fav_btn);
        FavoriteListActivity favourites = next(FavoriteListActivity.class);
        View empty = favourites.findViewById(R.id.empty_fav_list_txt);
        waitUntil("the empty text", () -> empty.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, favourites.findViewById(R.id.favoriteRecycler).getVisibility());
    }

    @Test
    public void aReusedRowShowsItsOwnRestaurant() {
        // Adding a cuisine to id 6 gives it four cuisines, so its row shows an overflow count;
        // clearing id 3's cuisines gives a restaurant with none.
        backend.store().restaurant("6").cuisines.add("BBQ");
        backend.store().restaurant("3").cuisines.clear();
        HomePageActivity home = signIn();
        // A cuisine's list: Cedar Mezze's row, with four cuisines, reused for Darshini Corner, with two,
        // just added to the favourites.
        RecyclerView rows = openCuisine(home, "Desserts").findViewById(R.id.Restaurant_recycler);
        // Four cuisines show three names and count the fourth as "(+1)".
        assertEquals("(+1)", text(row(rows, R.id.restaurant_list_name, "Cedar Mezze"), R.id.restaurant_list_cuisines_count));
        click(row(rows, R.id.restaurant_list_name, "Darshini Corner").findViewById(R.id.restaurant_list_favorite));
        waitUntil("Darshini Corner to be added", () -> favourites().contains("8"));
        // rebind gives the row shown for the first name to the second restaurant; every field
        // asserted afterwards would fail if text or the heart were left over from the first.
        View reused = rebind(rows, R.id.restaurant_list_name, "Cedar Mezze", "Darshini Corner");
        assertEquals("South Indian,Desserts", text(reused, R.id.restaurant_list_cuisines));
        // Two cuisines fit in the text, so the count must be emptied and not kept from the row's
        // previous binding.
        assertEquals("", text(reused, R.id.restaurant_list_cuisines_count));
        assertEquals(R.drawable.ic_heart_fill, heart(reused));
        click(reused.findViewById(R.id.restaurant_list_favorite));
        waitUntil("Darshini Corner to be removed", () -> !favourites().contains("8"));

        // The filter's list: Spice Route Kitchen's row (four cuisines) reused for Coastal Tiffin House (none).
        click(home, R.id.home_filter_btn);
        // Applying with nothing ticked gives the unfiltered list, in which the restaurant with no
        // cuisines appears.
        click(loaded(next(FilterActivity.class)), R.id.filter_apply_btn);
        rows = waitForRows(next(RestaurantListActivity.class), R.id.Restaurant_recycler);
        click(row(rows, R.id.restaurant_list_name, "Coastal Tiffin House").findViewById(R.id.restaurant_list_favorite));
        waitUntil("Coastal Tiffin House to be added", () -> favourites().contains("3"));
        reused = rebind(rows, R.id.restaurant_list_name, "Spice Route Kitchen", "Coastal Tiffin House");
        // A restaurant with no cuisines must leave both the cuisine text and the count empty.
        assertEquals("", text(reused, R.id.restaurant_list_cuisines));
        assertEquals("", text(reused, R.id.restaurant_list_cuisines_count));
        assertEquals(R.drawable.ic_heart_fill, heart(reused));
        click(reused.findViewById(R.id.restaurant_list_favorite));
        waitUntil("Coastal Tiffin House to be removed", () -> !favourites().contains("3"));
        // A refused tap on the filter's list puts the heart back.
        backend.store().restaurants.remove(backend.store().restaurant("3"));
        click(reused.findViewById(R.id.restaurant_list_favorite));
        waitUntil("the refusal", () -> "Restaurant not found".equals(toast()));
        // The heart returns to empty after the refusal, as it does on the cuisine list.
        assertEquals(R.drawable.ic_heart, heart(reused));

        // The favourites: Dragon Lantern's row, given a fourth cuisine, reused for Trattoria Fiore.
        backend.store().restaurant("2").cuisines.add("BBQ");
        click(home, R.id.home_fav_btn);
        rows = waitForRows(next(FavoriteListActivity.class), R.id.favoriteRecycler);
        reused = rebind(rows, R.id.restaurant_list_name, "Dragon Lantern", "Trattoria Fiore");
        // The three cuisines show as the text the server sends, with no count, although the reused
        // row had four cuisines and showed "(+1)".
        assertEquals("Italian,Continental, Desserts", text(reused, R.id.restaurant_list_cuisines));
        assertEquals("", text(reused, R.id.restaurant_list_cuisines_count));
    }

    @Test
    public void aTabTappedWithoutOptionsOrTwiceSearchesItsOwnListAlone() {
        HomePageActivity home = signIn();
        // The server is out of reach: get_filter fails, and a tab is tapped all the same.
        System.setProperty("backend.url", "http://127.0.0.1:1");
        click(home, R.id.home_filter_btn);
        FilterActivity failed = next(FilterActivity.class);
        waitUntil("the failure", () -> "connectionError".equals(toast()));
        click(failed, R.id.filter_cuisine);
        // The tab still switches even though its list has no adapter.
        assertEquals(View.VISIBLE, failed.findViewById(R.id.cuisine_filter).getVisibility());

        // The property is set back to the test server so that the next filter screen loads its
        // options.
        System.setProperty("backend.url", backend.url());
        click(home, R.id.home_filter_btn);
        FilterActivity filter = loaded(next(FilterActivity.class));
        click(filter, R.id.filter_cuisine);
        // Tapping the active tab a second time must not change which list the search box filters.
        click(filter, R.id.filter_cuisine);
        click(filter, R.id.filter_category);
        type(filter, R.id.filter_search_edit, "fine");
        // The search narrows only the list of the active tab; the cuisine list keeps all 19
        // options.
        assertEquals(Arrays.asList("Fine Dining"), options(filter, R.id.category_filter));
        assertEquals(19, options(filter, R.id.cuisine_filter).size());
        click(filter, R.id.filter_cuisine);
        // Switching to another tab empties the search box.
        assertEquals("", text(filter, R.id.filter_search_edit));
    }

    @Test
    public void listsLongerThanAPageShowTheFirstPage() {
        // Twelve more dessert places, all of them Asha's favourites: 14 favourites, 15 dessert places, 21 in all.
        Gson gson = new Gson();
        for (int i = 1; i <= 12; i++) {
            // A Gson round trip makes a deep copy of restaurant 6, so each copy can be changed
            // without touching the original or the other copies.
            Store.Restaurant copy = gson.fromJson(gson.toJson(backend.store().restaurant("6")), Store.Restaurant.class);
            // Ids 101 to 112 and numbered names keep each copy distinct.
            copy.rest_id = String.valueOf(100 + i);
            copy.rest_name = "Cedar Mezze " + i;
            backend.store().restaurants.add(copy);
            // favourites() returns the store's own list, so adding to it changes what the server
            // reports as favourites.
            favourites().add(copy.rest_id);
        }
        HomePageActivity home = signIn();
        click(home, R.id.home_fav_btn);
        // There are 14 favourites but only 10 rows, the first page.
        assertEquals(10, waitForRows(next(FavoriteListActivity.class), R.id.favoriteRecycler).getAdapter().getItemCount());
        RecyclerView desserts = openCuisine(home, "Desserts").findViewById(R.id.Restaurant_recycler);
        assertEquals(10, desserts.getAdapter().getItemCount());
        click(home, R.id.home_filter_btn);
        click(loaded(next(FilterActivity.class)), R.id.filter_apply_btn);
        RecyclerView all = next(RestaurantListActivity.class).findViewById(R.id.Restaurant_recycler);
        // The unfiltered list is also cut to 10 rows, although 21 restaurants are in the store.
        assertEquals(10, all.getAdapter().getItemCount());
    }

    // ---------------------------------------------------------------- helpers

    /** Taps the home strip's image of a cuisine and waits for the list it opens. */
    private RestaurantListActivity openCuisine(HomePageActivity home, String cuisine) {
        // The strip's order in the landing JSON is used as the adapter position, so this assumes
        // the home strip shows the cuisines in that order.
        List<NearByCuisine> strip = new Gson().fromJson(home.getIntent().getStringExtra("landing_details"),
                LandingSuccessResponse.class).getData().getNearByCuisines();
        int position = 0;
        // There is no bound check: a cuisine missing from the strip ends in an
        // IndexOutOfBoundsException.
        while (!strip.get(position).getCuisinesId().equals(cuisine)) {
            position++;
        }
        RecyclerView cuisines = home.findViewById(R.id.cuisines_recycler_view);
        // Measuring and laying the strip out in a very wide, short area binds a view holder for
        // each position, so findViewHolderForAdapterPosition does not return null for a cuisine
        // beyond the first few.
        cuisines.measure(0, 0);
        cuisines.layout(0, 0, 40000, 400);
        click(cuisines.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.cuisine_img));
        RestaurantListActivity list = next(RestaurantListActivity.class);
        waitForRows(list, R.id.Restaurant_recycler);
        return list;
    }

    private static FilterActivity loaded(FilterActivity filter) {
        // The cuisine list's adapter is set once the server's options have arrived, so it stands
        // for every tab being ready.
        waitUntil("the filter options", () -> ((ListView) filter.findViewById(R.id.cuisine_filter)).getAdapter() != null);
        return filter;
    }

    private static RecyclerView waitForRows(Activity activity, int id) {
        RecyclerView list = activity.findViewById(id);
        // Both an adapter and at least one item are required, since an adapter can be set before
        // the rows arrive.
        waitUntil("the list", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        return list;
    }

    private static int heart(View row) {
        return icon(row, R.id.restaurant_list_favorite);
    }

    private List<String> favourites() {
        // The list belongs to the store and is not copied, so later server changes show up in it
        // and adding to it changes the store.
        return backend.store().userByEmail(EMAIL).favourites;
    }

    /** The rows a filter tab shows, as the list draws them. */
    private static List<View> optionRows(Activity activity, int id) {
        ListView list = activity.findViewById(id);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // getView is called with no view to reuse, so each position gets a fresh row that
            // reflects the adapter's state for that item.
            rows.add(list.getAdapter().getView(i, null, list));
        }
        return rows;
    }

    private static List<String> options(Activity activity, int id) {
        List<String> names = new ArrayList<>();
        for (View row : optionRows(activity, id)) {
            names.add(text(row, R.id.txtName));
        }
        return names;
    }

    private static List<String> ticked(Activity activity, int id) {
        List<String> names = new ArrayList<>();
        for (View row : optionRows(activity, id)) {
            // An option counts as ticked when its row's CheckBox is checked.
            if (((CheckBox) row.findViewById(R.id.checkBox)).isChecked()) {
                names.add(text(row, R.id.txtName));
            }
        }
        return names;
    }

    private static void tick(Activity activity, int id, String name) {
        ListView list = activity.findViewById(id);
        // The position is looked up among the options the search currently leaves; a name not
        // shown gives -1 and get then throws.
        int position = options(activity, id).indexOf(name);
        // The position is also passed as the item id, and the row is freshly drawn rather than the
        // one on screen.
        list.performItemClick(optionRows(activity, id).get(position), position, position);
        // idle lets the work queued by the click run, so the next read sees the tick.
        idle();
    }
}
