/*
 * Binds a list of Rest records to RecyclerView rows that show name, address, alcohol and favorite
 * icons, cuisines, distance, offer text and an image. Tapping the row or its book button opens
 * RestaurantDetailsActivity with the restaurant id and the landing response as JSON. Tapping the
 * heart runs toggleFavorite, which flips the row's Rest flag and icon at once, posts a JSON
 * request, and puts both back if the request fails. Because flags are written onto the Rest
 * objects themselves, later binds of the same position show the changed state. The context is cast
 * to Activity for transitions and finish, so it must be one.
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
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.lorbevio.ludicorporate.Activities.LoginActivity;
import com.lorbevio.ludicorporate.Activities.RestaurantDetailsActivity;
import com.lorbevio.ludicorporate.JavaObjects.FailureResponseDir.FailureResponse;
import com.lorbevio.ludicorporate.JavaObjects.FavoriteRestaurantRequestDir.FavoriteRestaurantRequest;
import com.lorbevio.ludicorporate.JavaObjects.FavoriteRestaurantSuccessResponseDir.FavoriteRestaurantSuccessResponse;
import com.lorbevio.ludicorporate.JavaObjects.LandingSuccessResponseDir.LandingSuccessResponse;
import com.lorbevio.ludicorporate.JavaObjects.RestaurantListSuccessResponseDir.Rest;
import com.lorbevio.ludicorporate.R;

import java.text.DecimalFormat;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RestaurantAdapter extends RecyclerView.Adapter<RestaurantAdapter.MyViewHolder> {
    /**
     * Used for Glide, intents, shared preferences and toasts, and cast to Activity; row inflation
     * uses the parent's context instead.
     */
    Context mContext;
    /**
     * The list passed to the constructor is kept as given, so favorite flags set on its Rest items
     * are seen by later binds.
     */
    private List<Rest> RestaurantList;
    /**
     * Set to a new Gson in each toggle and read again inside that toggle's response callback.
     */
    private Gson gson;
    /**
     * Kept only to be passed on, serialized, to the details screen.
     */
    LandingSuccessResponse landingSuccessResponse;
    private FavoriteRestaurantSuccessResponse favoriteRestaurantSuccessResponse;
    private String TAG = "RESTAURANT_ADAPTER";
    /**
     * The constructor overwrites this default; the value is sent as the login type in every
     * favorite request.
     */
    private String LOGIN_TYPE = "5";

    public RestaurantAdapter(Context mContext, List<Rest> restaurantList, LandingSuccessResponse landingSuccessResponse, String login_type_var) {
        this.RestaurantList = restaurantList;
        this.mContext = mContext;
        this.landingSuccessResponse = landingSuccessResponse;
        this.LOGIN_TYPE = login_type_var;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.restaurant_list_row, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, int position) {

        final Rest mRest = RestaurantList.get(position);

        holder.restaurant_name.setText(mRest.getRestName());
        holder.restaurant_address.setText(mRest.getAddress());

        // Only 1 selects the filled icon; any other value shows the outline.
        int is_alcohol = mRest.getIsAlcohol();
        if (is_alcohol == 1) {
            holder.restaurant_row_alcohol.setImageResource(R.drawable.ic_alchohol_fill);
        } else {
            holder.restaurant_row_alcohol.setImageResource(R.drawable.ic_alchohol);
        }

        // Same rule as the alcohol icon: only 1 counts as a favorite, which is also how
        // toggleFavorite decides between add and remove.
        int is_favorite = mRest.getIsFavorite();
        if (is_favorite == 1) {
            holder.restaurant_list_favorite.setImageResource(R.drawable.ic_heart_fill);
        } else {
            holder.restaurant_list_favorite.setImageResource(R.drawable.ic_heart);
        }

        // Up to three cuisines are joined into one text. Beyond three, the remainder shows as a
        // count: five cuisines give the first three names and "(+2)". Both views are emptied
        // first, so the count shows only beyond three and zero cuisines show neither.
        int cuisine_count = mRest.getCuisines().size();
        holder.restaurant_row_cuisines.setText("");
        holder.restaurant_row_cuisines_count.setText("");
        if (cuisine_count == 1) {
            holder.restaurant_row_cuisines.setText(mRest.getCuisines().get(0));
        } else if (cuisine_count == 2) {
            holder.restaurant_row_cuisines.setText(mRest.getCuisines().get(0) + "," + mRest.getCuisines().get(1));
        } else if (cuisine_count == 3) {
            holder.restaurant_row_cuisines.setText(mRest.getCuisines().get(0) + "," + mRest.getCuisines().get(1)
                    + ", " + mRest.getCuisines().get(2));
        } else if (cuisine_count > 3) {
            holder.restaurant_row_cuisines.setText(mRest.getCuisines().get(0) + ", " + mRest.getCuisines().get(1) + ", " + mRest.getCuisines().get(2));
            holder.restaurant_row_cuisines_count.setText("(+" + (cuisine_count - 3) + ")");
        }

        // Converted to a double and shortened by roundTwoDecimals, so 3.456 becomes "3.46km", 2.5
        // stays "2.5km" and 4.0 becomes "4km".
        double rest_distance = Double.valueOf(mRest.getDistance());
        String rest_distance_formatted = roundTwoDecimals(rest_distance);
        holder.restaurant_distance.setText(rest_distance_formatted + "km");

        // Only 0 selects the first offer string; any other value selects the second.
        int offer_var = mRest.getUserRestOffer();
        if (offer_var == 0) {
            holder.restaurant_offer.setText(R.string.restaurant_list_offer11);
        } else {
            holder.restaurant_offer.setText(R.string.restaurant_list_offer2);
        }

        // Loads the first entry of the image list; the placeholder shows until Glide finishes.
        Glide.with(mContext)
                .load(mRest.getRestImgDetail().get(0))
                .placeholder(R.drawable.list_preview)
                .into(holder.restaurant_img);


        // Listeners are set on every bind, replacing those of a recycled view, so each click acts
        // on the Rest bound to this position now.
        holder.restaurant_list_favorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The heart view is passed in so toggleFavorite can flip the icon and restore it
                // when the request fails.
                toggleFavorite(holder.restaurant_list_favorite, mRest);
            }
        });

        // The whole row and the book button lead to the same details screen.
        holder.restaurant_list_rel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                go_to_restaurant_info_page(mRest);
            }
        });


        holder.restaurant_list_book_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                go_to_restaurant_info_page(mRest);

            }
        });

    }

    /**
     * The landing response is turned into a JSON string so it can travel as an Intent extra beside
     * the restaurant id, under the keys "res_id" and "landing_details".
     */
    private void go_to_restaurant_info_page(Rest mRest) {

        Gson gson = new Gson();
        String landingSuccessResponsePass = gson.toJson(landingSuccessResponse);

        Intent i = new Intent(mContext, RestaurantDetailsActivity.class).putExtra("res_id", mRest.getRestId())
                .putExtra("landing_details", landingSuccessResponsePass);
        // overridePendingTransition runs right after startActivity so the new screen slides up
        // while this one fades.
        mContext.startActivity(i);
        ((Activity) mContext).overridePendingTransition(R.anim.slide_up_in, R.anim.fadeout);
    }

    /**
     * This is an optimistic toggle. The tapped row's favorite flag decides between add (1) and
     * remove (0); the icon and the flag flip before the request is sent and are both put back on a
     * "Failure" status or a network error.
     */
    private void toggleFavorite(final ImageView imageView, final Rest mRest) {

        // Any flag other than 1 takes the add branch; the else branch does the reverse with the
        // values swapped.
        if (mRest.getIsFavorite() != 1) {

            // Icon and flag change before the request is built, so the tap shows at once.
            imageView.setImageResource(R.drawable.ic_heart_fill);
            mRest.setIsFavorite(1);

            // The token comes from the "LoginStorage" preferences and is an empty string when none
            // is stored.
            SharedPreferences preferences = mContext.getSharedPreferences("LoginStorage", Context.MODE_PRIVATE);
            String SESSION_TOKEN = preferences.getString("session_token", "");

            FavoriteRestaurantRequest favoriteRestaurantRequest = new FavoriteRestaurantRequest();
            // The flag is sent as the string "1", not a number.
            favoriteRestaurantRequest.setIsFav("1");
            favoriteRestaurantRequest.setLoginType(LOGIN_TYPE);
            favoriteRestaurantRequest.setRestId(mRest.getRestId());
            favoriteRestaurantRequest.setSessionToken(SESSION_TOKEN);

            gson = new Gson();
            String requestJson = gson.toJson(favoriteRestaurantRequest);

            // Add and remove post to the same endpoint; only the is_fav value in the body differs.
            AndroidNetworking.post("https://api.restaurant-app.example/user/add_fav_restaurant")
                    .addStringBody(requestJson)
                    .setPriority(Priority.HIGH)
                    .build()
                    .getAsJSONObject(new JSONObjectRequestListener() {
                        @Override
                        public void onResponse(JSONObject response) {

                            Log.e(TAG, response.toString());


                            try {

                                // JSONObject.get throws JSONException when "status" is absent; the
                                // catch below only prints it, so the optimistic change stays.
                                String status = String.valueOf(response.get("status"));

                                // Only the exact text "Failure" undoes the change; any other
                                // status keeps it.
                                if (status.equals("Failure")) {

                                    imageView.setImageResource(R.drawable.ic_heart);
                                    mRest.setIsFavorite(0);

                                    FailureResponse error_response = gson.fromJson(response.toString(), FailureResponse.class);
                                    // Code 1001 is handled as an expired session: a toast, the
                                    // five stored login fields set to empty strings, LoginActivity
                                    // started and this activity finished.
                                    if (error_response.getErrMsg().getCode() == 1001) {

                                        Toast.makeText(mContext, "Session Expired", Toast.LENGTH_SHORT).show();

                                        SharedPreferences.Editor editor = mContext.getSharedPreferences("LoginStorage",
                                                Context.MODE_PRIVATE).edit();
                                        editor.putString("session_token", "");
                                        editor.putString("name", "");
                                        editor.putString("mobile", "");
                                        editor.putString("email", "");
                                        editor.putString("login_type", "");
                                        // apply writes the cleared values in the background
                                        // without blocking the callback.
                                        editor.apply();

                                        mContext.startActivity(new Intent(mContext, LoginActivity.class));
                                        ((Activity) mContext).finish();

                                    } else {
                                        // Any other failure code shows and logs the server's own
                                        // message.
                                        Toast.makeText(mContext, error_response.getErrMsg().getMessage(), Toast.LENGTH_SHORT).show();
                                        Log.e(TAG, error_response.getErrMsg().getMessage());
                                    }

                                } else {
                                    // A status other than "Failure" is parsed as a success
                                    // response and stored in the field.
                                    favoriteRestaurantSuccessResponse = gson.fromJson(response.toString(), FavoriteRestaurantSuccessResponse.class);
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(ANError anError) {

                            // A network or HTTP error also undoes the change, just as a "Failure"
                            // status does.
                            imageView.setImageResource(R.drawable.ic_heart);
                            mRest.setIsFavorite(0);

                            // A nonzero code carries an HTTP reply, so its body is shown; with
                            // code 0 there is no reply body, so the error detail is shown instead.
                            if (anError.getErrorCode() != 0) {
                                Log.e(TAG, String.valueOf(anError.getErrorCode() + " : " + anError.getErrorBody()));
                                Toast.makeText(mContext, String.valueOf(anError.getErrorBody()), Toast.LENGTH_SHORT).show();
                            } else {
                                Log.e(TAG, String.valueOf(anError.getErrorCode() + " : " + anError.getErrorDetail()));
                                Toast.makeText(mContext, String.valueOf(anError.getErrorDetail()), Toast.LENGTH_SHORT).show();
                            }
                        }
                    });

        } else {

            // Removal mirrors the add branch: the flag goes to 0 and the outline icon shows now,
            // and a failure restores 1 and the filled icon.
            imageView.setImageResource(R.drawable.ic_heart);
            mRest.setIsFavorite(0);

            SharedPreferences preferences = mContext.getSharedPreferences("LoginStorage", Context.MODE_PRIVATE);
            String SESSION_TOKEN = preferences.getString("session_token", "");

            FavoriteRestaurantRequest favoriteRestaurantRequest = new FavoriteRestaurantRequest();
            // The flag is sent as the string "0" to ask for removal.
            favoriteRestaurantRequest.setIsFav("0");
            favoriteRestaurantRequest.setLoginType(LOGIN_TYPE);
            favoriteRestaurantRequest.setRestId(mRest.getRestId());
            favoriteRestaurantRequest.setSessionToken(SESSION_TOKEN);

            gson = new Gson();
            String requestJson = gson.toJson(favoriteRestaurantRequest);

            AndroidNetworking.post("https://api.restaurant-app.example/user/add_fav_restaurant")
                    .addStringBody(requestJson)
                    .setPriority(Priority.HIGH)
                    .build()
                    .getAsJSONObject(new JSONObjectRequestListener() {
                        @Override
                        public void onResponse(JSONObject response) {

                            Log.e(TAG, response.toString());


                            try {

                                String status = String.valueOf(response.get("status"));

                                // A "Failure" status puts the row back as a favorite.
                                if (status.equals("Failure")) {

                                    imageView.setImageResource(R.drawable.ic_heart_fill);
                                    mRest.setIsFavorite(1);

                                    FailureResponse error_response = gson.fromJson(response.toString(), FailureResponse.class);
                                    // Same session-expired handling as the add branch.
                                    if (error_response.getErrMsg().getCode() == 1001) {

                                        Toast.makeText(mContext, "Session Expired", Toast.LENGTH_SHORT).show();

                                        SharedPreferences.Editor editor = mContext.getSharedPreferences("LoginStorage",
                                                Context.MODE_PRIVATE).edit();
                                        editor.putString("session_token", "");
                                        editor.putString("name", "");
                                        editor.putString("mobile", "");
                                        editor.putString("email", "");
                                        editor.putString("login_type", "");
                                        editor.apply();

                                        mContext.startActivity(new Intent(mContext, LoginActivity.class));
                                        ((Activity) mContext).finish();

                                    } else {
                                        Toast.makeText(mContext, error_response.getErrMsg().getMessage(), Toast.LENGTH_SHORT).show();
                                        Log.e(TAG, error_response.getErrMsg().getMessage());
                                    }
                                } else {
                                    favoriteRestaurantSuccessResponse = gson.fromJson(response.toString(), FavoriteRestaurantSuccessResponse.class);
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(ANError anError) {

                            // A network error also puts the row back as a favorite.
                            imageView.setImageResource(R.drawable.ic_heart_fill);
                            mRest.setIsFavorite(1);

                            if (anError.getErrorCode() != 0) {
                                Log.e(TAG, String.valueOf(anError.getErrorCode() + " : " + anError.getErrorBody()));
                                Toast.makeText(mContext, String.valueOf(anError.getErrorBody()), Toast.LENGTH_SHORT).show();
                            } else {
                                Log.e(TAG, String.valueOf(anError.getErrorCode() + " : " + anError.getErrorDetail()));
                                Toast.makeText(mContext, String.valueOf(anError.getErrorDetail()), Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
        }

    }


    @Override
    public int getItemCount() {
        // The count is read live from the held list, so changes to it show after the adapter is
        // notified.
        return RestaurantList.size();
    }

    /**
     * The lookups run once per inflated row, so binds only set values on the stored views.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView restaurant_img, restaurant_list_favorite, restaurant_row_alcohol;
        TextView restaurant_name, restaurant_address, restaurant_row_cuisines, restaurant_row_cuisines_count,
                restaurant_distance, restaurant_offer;
        RelativeLayout restaurant_list_rel;
        Button restaurant_list_book_btn;

        public MyViewHolder(View view) {
            super(view);

            restaurant_img = view.findViewById(R.id.restaurant_list_img);
            restaurant_name = view.findViewById(R.id.restaurant_list_name);
            restaurant_list_favorite = view.findViewById(R.id.restaurant_list_favorite);
            restaurant_row_alcohol = view.findViewById(R.id.restaurant_list_alcohol);
            restaurant_address = view.findViewById(R.id.restaurant_list_address);
            restaurant_distance = view.findViewById(R.id.restaurant_list_distance);
            restaurant_offer = view.findViewById(R.id.restaurant_list_offer_text);

            restaurant_list_rel = view.findViewById(R.id.restaurant_list_rel);

            restaurant_row_cuisines = view.findViewById(R.id.restaurant_list_cuisines);
            restaurant_row_cuisines_count = view.findViewById(R.id.restaurant_list_cuisines_count);

            restaurant_list_book_btn = view.findViewById(R.id.restaurant_list_book_btn);

        }
    }

    /**
     * The "#.##" pattern keeps at most two decimals and drops trailing zeros; it uses the default
     * locale, so the separator may be a comma.
     */
    String roundTwoDecimals(double d) {
        DecimalFormat twoDForm = new DecimalFormat("#.##");
        return String.valueOf(twoDForm.format(d));
    }
}
