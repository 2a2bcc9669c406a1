/*
 * Shows a list of favourite restaurants (Rest items) as RecyclerView rows and handles the three
 * taps each row offers. onBindViewHolder fills a row from one Rest and attaches listeners: the
 * card and the book button both open the details screen, and the heart calls toggleFavorite.
 * toggleFavorite flips the item's favourite flag, posts it to the server, and on success
 * relaunches the favourites screen and finishes the current one. The Rest objects belong to the
 * caller's list and are changed in place. The Context must be an Activity, since several paths
 * cast it to one.
 */
package com.lorbevio.ludicorporate.Adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityOptionsCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.lorbevio.ludicorporate.Activities.FavoriteListActivity;
import com.lorbevio.ludicorporate.Activities.LoginActivity;
import com.lorbevio.ludicorporate.Activities.RestaurantDetailsActivity;
import com.lorbevio.ludicorporate.JavaObjects.FailureResponseDir.FailureResponse;
import com.lorbevio.ludicorporate.JavaObjects.FavoriteRestaurantRequestDir.FavoriteRestaurantRequest;
import com.lorbevio.ludicorporate.JavaObjects.FavoriteRestaurantSuccessResponseDir.FavoriteRestaurantSuccessResponse;
import com.lorbevio.ludicorporate.JavaObjects.GetFavoriteListSuccessResponseDir.Rest;
import com.lorbevio.ludicorporate.JavaObjects.LandingSuccessResponseDir.LandingSuccessResponse;
import com.lorbevio.ludicorporate.R;

import java.text.DecimalFormat;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FavoriteListAdapter extends RecyclerView.Adapter<FavoriteListAdapter.MyViewHolder> {

    /**
     * Used for preferences, Glide, toasts and starting activities, and cast to Activity for scene
     * transitions and finish(), so it must be an Activity.
     */
    Context mContext;
    /**
     * Kept by reference as passed in, not copied; getItemCount and onBindViewHolder read it
     * directly, so changes to the caller's list show up at the next bind.
     */
    private List<Rest> RestaurantList;
    private String TAG = "RESTAURANT_ADAPTER";
    /**
     * Reread from the LoginStorage preferences on every heart tap, so a token saved after the
     * adapter was built is still picked up.
     */
    private String session_token = "";
    /**
     * Sent as loginType in each favourite request; the only constructor always overwrites this
     * initial value.
     */
    private String LOGIN_TYPE = "5";
    /**
     * Replaced with a new instance at each toggle and read back inside that toggle's callbacks to
     * parse the reply.
     */
    Gson gson;
    FavoriteRestaurantSuccessResponse favoriteRestaurantSuccessResponse;
    /**
     * Serialised to JSON and passed under "landing_details" whenever the details or favourites
     * screen is started.
     */
    LandingSuccessResponse landingSuccessResponse;

    public FavoriteListAdapter(Context mContext, List<Rest> RestaurantList, LandingSuccessResponse landingSuccessResponse, String LOGIN_TYPE) {
        this.RestaurantList = RestaurantList;
        this.mContext = mContext;
        this.landingSuccessResponse = landingSuccessResponse;
        this.LOGIN_TYPE = LOGIN_TYPE;
    }


    /**
     * Inflates restaurant_list_row without attaching it, since RecyclerView attaches rows itself;
     * the view type argument is ignored, so all rows share one layout.
     */
    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.restaurant_list_row, viewGroup, false);

        return new FavoriteListAdapter.MyViewHolder(itemView);
    }

    /**
     * Runs each time a holder is shown for a position, so every view is set on every branch
     * (icons, cuisine texts, offer text) to overwrite what a recycled holder showed before.
     * Listeners are reattached on each bind and capture this position's Rest.
     */
    @Override
    public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, int position) {

        final Rest restaurant = RestaurantList.get(position);
        myViewHolder.restaurant_name.setText(restaurant.getRestName());
        myViewHolder.restaurant_address.setText(restaurant.getAddress());

        // Only the value 1 counts as alcohol served; any other value shows the outline icon.
        if (restaurant.getIsAlcohol() == 1) {

            myViewHolder.restaurant_row_alcohol.setImageResource(R.drawable.ic_alchohol_fill); ///// For Alcohol Filled

        } else {

            myViewHolder.restaurant_row_alcohol.setImageResource(R.drawable.ic_alchohol);

        }



        // Same rule for the heart: only 1 shows it filled, and toggleFavorite keeps this flag in
        // step with the icon so a later rebind shows the same state.
        if (restaurant.getIsFavorite() == 1) {

            myViewHolder.restaurant_list_favorite.setImageResource(R.drawable.ic_heart_fill); ///// For Favourite Filled

        } else {

            myViewHolder.restaurant_list_favorite.setImageResource(R.drawable.ic_heart);

        }

        // One to three cuisines are joined into a single line. From four up, the first three are
        // shown and the count view holds the remainder, e.g. 5 cuisines gives "(+2)". Both views
        // are emptied first, so an empty list shows neither.
        int CUISINE_COUNT = restaurant.getCuisines().size(); /////////// For Cuisines List
        myViewHolder.restaurant_row_cuisines.setText("");
        myViewHolder.restaurant_row_cuisines_count.setText("");

        if (CUISINE_COUNT == 1) {

            myViewHolder.restaurant_row_cuisines.setText(restaurant.getCuisines().get(0));

        } else if (CUISINE_COUNT == 2) {

            myViewHolder.restaurant_row_cuisines.setText(restaurant.getCuisines().get(0) + "," + restaurant.getCuisines().get(1));

        } else if (CUISINE_COUNT == 3) {

            myViewHolder.restaurant_row_cuisines.setText(restaurant.getCuisines().get(0) + "," + restaurant.getCuisines().get(1) + ", " + restaurant.getCuisines().get(2));

        } else if (CUISINE_COUNT > 3) {

            // Only the first three cuisines are shown, the rest as a count
            myViewHolder.restaurant_row_cuisines.setText(restaurant.getCuisines().get(0) + ", " + restaurant.getCuisines().get(1) + ", " + restaurant.getCuisines().get(2));
            myViewHolder.restaurant_row_cuisines_count.setText("(+" + (CUISINE_COUNT - 3) + ")");

        }

        // The distance becomes a Double and is formatted by roundTwoDecimals, e.g. 3.456 is shown
        // as "3.46km" and 2.0 as "2km".
        Double DISTANCE = Double.valueOf(restaurant.getDistance());
        myViewHolder.restaurant_distance.setText(roundTwoDecimals(DISTANCE) + "km");

        // An offer value of 0 picks restaurant_list_offer11; any other value picks
        // restaurant_list_offer2.
        if (restaurant.getUserRestOffer() == 0) {

            myViewHolder.restaurant_offer.setText(R.string.restaurant_list_offer11);

        } else {

            myViewHolder.restaurant_offer.setText(R.string.restaurant_list_offer2);

        }

        // Loads the first entry of the image list, showing list_preview until it arrives.
        Glide.with(mContext)
                .load(restaurant.getRestImgDetail().get(0))
                .placeholder(R.drawable.list_preview)
                .into(myViewHolder.restaurant_img);

        // Passes this row's heart view along with the captured Rest, so toggleFavorite can change
        // and later restore that same icon when the reply comes.
        myViewHolder.restaurant_list_favorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                toggleFavorite(myViewHolder.restaurant_list_favorite, restaurant);

            }
        });

        // The card and the book button below do the same thing: serialise the landing response,
        // pass it with the restaurant id, and start the details screen with a shared-element
        // transition. For the image to animate, the started screen needs a view whose transition
        // name is "restaurant_img".
        myViewHolder.restaurant_list_rel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String makefavjson = new Gson().toJson(landingSuccessResponse);
                Intent intent = new Intent(mContext, RestaurantDetailsActivity.class).putExtra("res_id", restaurant.getRestId())
                        .putExtra("landing_details", makefavjson);
                ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation((Activity) mContext, myViewHolder.restaurant_img, "restaurant_img");
                mContext.startActivity(intent, options.toBundle());

            }
        });

        myViewHolder.restaurant_list_book_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String makefavjson = new Gson().toJson(landingSuccessResponse);
                Intent intent = new Intent(mContext, RestaurantDetailsActivity.class).putExtra("res_id", restaurant.getRestId())
                        .putExtra("landing_details", makefavjson);
                ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation((Activity) mContext, myViewHolder.restaurant_img, "restaurant_img");
                mContext.startActivity(intent, options.toBundle());
            }
        });

    }

    /**
     * Sends an add or remove favourite request for the tapped restaurant, as its own favourite flag
     * says. The icon and the flag change at once, before the reply, and are set back if the server
     * reports failure or the request errors. Both branches
     * post to the same endpoint and differ only in isFav ("1" to add, "0" to remove) and in which
     * icon is shown and restored.
     */
    private void toggleFavorite(ImageView v, Rest restaurant) {
        // Any flag value other than 1 counts as not favourite, so this branch adds the restaurant.
        if (restaurant.getIsFavorite() != 1) {////////////////// HIT FOR HEART FILL /////////////////
            v.setImageResource(R.drawable.ic_heart_fill);

            restaurant.setIsFavorite(1);

            // The token falls back to the default given here when nothing is stored under
            // session_token.
            session_token = mContext.getSharedPreferences("LoginStorage", Context.MODE_PRIVATE).getString("session_token", "");

            FavoriteRestaurantRequest favoriteRestaurantRequest = new FavoriteRestaurantRequest();
            favoriteRestaurantRequest.setIsFav("1");
            favoriteRestaurantRequest.setLoginType(LOGIN_TYPE);
            favoriteRestaurantRequest.setRestId(restaurant.getRestId());
            favoriteRestaurantRequest.setSessionToken(session_token);

            gson = new Gson();
            String favreq = gson.toJson(favoriteRestaurantRequest);

            // Gson turns the request object into a JSON string, which goes out as the raw request
            // body.
            AndroidNetworking.post("https://api.restaurant-app.example/user/add_fav_restaurant")
                    .addStringBody(favreq)
                    .setPriority(Priority.HIGH)
                    .build()
                    .getAsJSONObject(new JSONObjectRequestListener() {
                        @Override
                        public void onResponse(JSONObject response) {
                            Log.e(TAG, response.toString());
                            try {
                                // Only a status of exactly "Failure" counts as failure; any other
                                // value goes to the success path. If the reply has no status key,
                                // get throws, and the catch below only prints the trace, leaving
                                // the new icon and flag as set.
                                String status = String.valueOf(response.get("status"));
                                if (status.equals("Failure")) {

                                    v.setImageResource(R.drawable.ic_heart);
                                    restaurant.setIsFavorite(0);

                                    // The failure reply is parsed again as FailureResponse. Code
                                    // 1001 is handled as an expired session; any other code shows
                                    // the server's own message.
                                    FailureResponse failureResponse = gson.fromJson(response.toString(), FailureResponse.class);
                                    if (failureResponse.getErrMsg().getCode() == 1001) {
                                        Toast.makeText(mContext, "Session Expired", Toast.LENGTH_SHORT).show();
                                        // Blanks the stored token, name, mobile and email, then
                                        // opens LoginActivity and finishes the current activity,
                                        // so Back does not return to it.
                                        SharedPreferences sharedPreferences = mContext.getSharedPreferences("LoginStorage", Context.MODE_PRIVATE);
                                        SharedPreferences.Editor editor = sharedPreferences.edit();
                                        editor.putString("session_token", "");
                                        editor.putString("name", "");
                                        editor.putString("mobile", "");
                                        editor.putString("email", "");
                                        editor.apply();

                                        mContext.startActivity(new Intent(mContext, LoginActivity.class));
                                        ((Activity) mContext).finish();


                                    } else {

                                        Toast.makeText(mContext, failureResponse.getErrMsg().getMessage(), Toast.LENGTH_SHORT).show();
                                        Log.e(TAG, failureResponse.getErrMsg().getMessage());
                                    }


                                } else {

                                    favoriteRestaurantSuccessResponse = gson.fromJson(response.toString(), FavoriteRestaurantSuccessResponse.class);

                                    // On success the favourites screen is started afresh with the
                                    // landing data and this activity is finished; the adapter
                                    // itself is never notified of the change.
                                    mContext.startActivity(new Intent(mContext, FavoriteListActivity.class).putExtra("landing_details", new Gson().toJson(landingSuccessResponse)));
                                    ((Activity) mContext).finish();

                                }
                            } catch (JSONException e1) {
                                e1.printStackTrace();
                            }
                        }

                        // Any request error puts the outline icon and flag 0 back. A nonzero code
                        // carries the server's HTTP status, so its body is shown; code 0 means no
                        // HTTP response arrived, and the library's error detail is shown instead.
                        @Override
                        public void onError(ANError error) {
                            v.setImageResource(R.drawable.ic_heart);
                            restaurant.setIsFavorite(0);
                            if (error.getErrorCode() != 0) {
                                // received error from server
                                Log.e(TAG, String.valueOf(error.getErrorCode() + " : " + error.getErrorBody()));

                                Toast.makeText(mContext, String.valueOf(error.getErrorBody()), Toast.LENGTH_SHORT).show();

                            } else {
                                Log.e(TAG, String.valueOf(error.getErrorCode() + " : " + error.getErrorDetail()));

                                Toast.makeText(mContext, String.valueOf(error.getErrorDetail()), Toast.LENGTH_SHORT).show();

                            }
                        }
                    });

        } else { ////////////////// HIT FOR HEART UNFILL /////////////////
            // Remove branch: mirrors the add branch with isFav "0", and each revert below restores
            // the filled heart and flag 1 instead of the outline.
            v.setImageResource(R.drawable.ic_heart);
            restaurant.setIsFavorite(0);

            session_token = mContext.getSharedPreferences("LoginStorage", Context.MODE_PRIVATE).getString("session_token", "");

            FavoriteRestaurantRequest favoriteRestaurantRequest = new FavoriteRestaurantRequest();
            favoriteRestaurantRequest.setIsFav("0");
            favoriteRestaurantRequest.setLoginType(LOGIN_TYPE);
            favoriteRestaurantRequest.setRestId(restaurant.getRestId());
            favoriteRestaurantRequest.setSessionToken(session_token);

            gson = new Gson();
            String favreq = gson.toJson(favoriteRestaurantRequest);

            AndroidNetworking.post("https://api.restaurant-app.example/user/add_fav_restaurant")
                    .addStringBody(favreq)
                    .setPriority(Priority.HIGH)
                    .build()
                    .getAsJSONObject(new JSONObjectRequestListener() {
                        @Override
                        public void onResponse(JSONObject response) {
                            Log.e(TAG, response.toString());
                            try {
                                String status = String.valueOf(response.get("status"));
                                // Same status rule as the add branch: only exactly "Failure"
                                // undoes the removal, and a missing status key leaves it in place.
                                if (status.equals("Failure")) {

                                    v.setImageResource(R.drawable.ic_heart_fill);
                                    restaurant.setIsFavorite(1);

                                    FailureResponse failureResponse = gson.fromJson(response.toString(), FailureResponse.class);
                                    // Same expired-session handling as in the add branch: stored
                                    // fields are blanked and the user is sent to LoginActivity.
                                    if (failureResponse.getErrMsg().getCode() == 1001) {
                                        Toast.makeText(mContext, "Session Expired", Toast.LENGTH_SHORT).show();
                                        SharedPreferences sharedPreferences = mContext.getSharedPreferences("LoginStorage", Context.MODE_PRIVATE);
                                        SharedPreferences.Editor editor = sharedPreferences.edit();
                                        editor.putString("session_token", "");
                                        editor.putString("name", "");
                                        editor.putString("mobile", "");
                                        editor.putString("email", "");
                                        editor.apply();
                                        mContext.startActivity(new Intent(mContext, LoginActivity.class));
                                        ((Activity) mContext).finish();


                                    } else {

                                        Toast.makeText(mContext, failureResponse.getErrMsg().getMessage(), Toast.LENGTH_SHORT).show();
                                        Log.e(TAG, failureResponse.getErrMsg().getMessage());
                                    }


                                } else {

                                    favoriteRestaurantSuccessResponse = gson.fromJson(response.toString(), FavoriteRestaurantSuccessResponse.class);

                                    mContext.startActivity(new Intent(mContext, FavoriteListActivity.class).putExtra("landing_details", new Gson().toJson(landingSuccessResponse)));
                                    ((Activity) mContext).finish();


                                }
                            } catch (JSONException e1) {
                                e1.printStackTrace();
                            }
                        }

                        // A failed removal puts the filled heart and flag 1 back, then shows the
                        // body or the detail by the same error-code rule as the add branch.
                        @Override
                        public void onError(ANError error) {
                            v.setImageResource(R.drawable.ic_heart_fill);
                            restaurant.setIsFavorite(1);
                            if (error.getErrorCode() != 0) {
                                // received error from server
                                Log.e(TAG, String.valueOf(error.getErrorCode() + " : " + error.getErrorBody()));

                                Toast.makeText(mContext, String.valueOf(error.getErrorBody()), Toast.LENGTH_SHORT).show();

                            } else {
                                Log.e(TAG, String.valueOf(error.getErrorCode() + " : " + error.getErrorDetail()));

                                Toast.makeText(mContext, String.valueOf(error.getErrorDetail()), Toast.LENGTH_SHORT).show();

                            }
                        }
                    });

        }
    }

    @Override
    public int getItemCount() {
        return RestaurantList.size();
    }


    /**
     * Looks up each row view once, when the holder is created, so binding does no findViewById
     * calls.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView restaurant_img, restaurant_list_favorite, restaurant_row_alcohol;
        TextView restaurant_name, restaurant_address, restaurant_distance, restaurant_offer,
                restaurant_row_cuisines, restaurant_row_cuisines_count;
        RelativeLayout restaurant_list_rel;
        Button restaurant_list_book_btn;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            restaurant_img = itemView.findViewById(R.id.restaurant_list_img);
            restaurant_name = itemView.findViewById(R.id.restaurant_list_name);
            restaurant_list_favorite = itemView.findViewById(R.id.restaurant_list_favorite);
            restaurant_row_alcohol = itemView.findViewById(R.id.restaurant_list_alcohol);
            restaurant_address = itemView.findViewById(R.id.restaurant_list_address);
            restaurant_distance = itemView.findViewById(R.id.restaurant_list_distance);
            restaurant_offer = itemView.findViewById(R.id.restaurant_list_offer_text);
            restaurant_list_rel = itemView.findViewById(R.id.restaurant_list_rel);
            restaurant_row_cuisines = itemView.findViewById(R.id.restaurant_list_cuisines);
            restaurant_row_cuisines_count = itemView.findViewById(R.id.restaurant_list_cuisines_count);
            restaurant_list_book_btn=itemView.findViewById(R.id.restaurant_list_book_btn);

        }
    }

    /**
     * "#.##" keeps at most two decimals and drops trailing zeros, e.g. 3.456 gives "3.46", 2.50
     * gives "2.5" and 4.0 gives "4". The decimal mark follows the default locale, so some devices
     * show "3,46".
     */
    String roundTwoDecimals(double d) {
        DecimalFormat twoDForm = new DecimalFormat("#.##");
        return String.valueOf(twoDForm.format(d));
    }
}
