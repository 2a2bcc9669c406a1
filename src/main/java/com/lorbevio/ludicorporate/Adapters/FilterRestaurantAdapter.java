/*
 * Fills a RecyclerView with one row per filtered restaurant and handles the two taps each row
 * offers. onCreateViewHolder inflates the row layout, and MyViewHolder looks up its views once.
 * onBindViewHolder then writes the restaurant's name, address, alcohol and favourite icons,
 * cuisines, rounded distance, offer text and first image into those views. Tapping the heart posts
 * a favourite change to the server, updating the icon and the row's flag at once and undoing both
 * when the call fails. Tapping the row opens the details screen with the restaurant id and the
 * landing response as JSON. The context must be an Activity for the session-expiry and details
 * paths, which cast it.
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
import com.lorbevio.ludicorporate.Activities.LoginActivity;
import com.lorbevio.ludicorporate.Activities.RestaurantDetailsActivity;
import com.lorbevio.ludicorporate.JavaObjects.FailureResponseDir.FailureResponse;
import com.lorbevio.ludicorporate.JavaObjects.FavoriteRestaurantRequestDir.FavoriteRestaurantRequest;
import com.lorbevio.ludicorporate.JavaObjects.FavoriteRestaurantSuccessResponseDir.FavoriteRestaurantSuccessResponse;
import com.lorbevio.ludicorporate.JavaObjects.FilterResultSuccessResponseDir.Rest;
import com.lorbevio.ludicorporate.JavaObjects.LandingSuccessResponseDir.LandingSuccessResponse;
import com.lorbevio.ludicorporate.R;

import java.text.DecimalFormat;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FilterRestaurantAdapter extends RecyclerView.Adapter<FilterRestaurantAdapter.MyViewHolder> {
    /**
     * Held by reference, not copied, so each bind and getItemCount read whatever the caller's list
     * holds at that moment.
     */
    private List<Rest> RestaurantList;
    Context mContext;
    String TAG = "RESTAURANT_ADAPTER";
    /**
     * Re-read from the LoginStorage preferences on each heart tap, so a token saved after
     * construction is still used; it is empty when none is stored.
     */
    String session_token = "";
    /**
     * The only constructor overwrites this with its loginType argument, so this initial value is
     * never sent in a request.
     */
    String LOGIN_TYPE = "5";
    /**
     * Created afresh on each heart tap and read again inside that tap's response callback to parse
     * the reply.
     */
    Gson gson;
    /**
     * Holds the last parsed success reply; only its message is used, for a toast.
     */
    FavoriteRestaurantSuccessResponse favoriteRestaurantSuccessResponse;
    /**
     * Passed through unchanged to the details screen as JSON when a row is tapped.
     */
    LandingSuccessResponse landingSuccessResponse;

    /**
     * Caches the row's views so each bind skips findViewById; the ids come from
     * restaurant_list_row, which onCreateViewHolder inflates.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView restaurant_img, restaurant_row_alcohol, restaurant_list_favorite;
        TextView restaurant_name, restaurant_address, restaurant_distance, restaurant_offer, restaurant_row_cuisines, restaurant_row_cuisines_count;
        RelativeLayout restaurant_list_rel;

        public MyViewHolder(View view) {
            super(view);
            restaurant_img = (ImageView) view.findViewById(R.id.restaurant_list_img);
            restaurant_name = (TextView) view.findViewById(R.id.restaurant_list_name);
            restaurant_list_favorite = (ImageView) view.findViewById(R.id.restaurant_list_favorite);
            restaurant_row_alcohol = (ImageView) view.findViewById(R.id.restaurant_list_alcohol);
            restaurant_address = (TextView) view.findViewById(R.id.restaurant_list_address);
            restaurant_distance = (TextView) view.findViewById(R.id.restaurant_list_distance);
            restaurant_offer = (TextView) view.findViewById(R.id.restaurant_list_offer_text);
            restaurant_list_rel = (RelativeLayout) view.findViewById(R.id.restaurant_list_rel);
            restaurant_row_cuisines = (TextView) view.findViewById(R.id.restaurant_list_cuisines);
            restaurant_row_cuisines_count = (TextView) view.findViewById(R.id.restaurant_list_cuisines_count);
        }
    }


    public FilterRestaurantAdapter(Context context, List<Rest> restaurantList, LandingSuccessResponse landingSuccessResponse, String loginType) {
        this.RestaurantList = restaurantList;
        mContext = context;
        this.landingSuccessResponse = landingSuccessResponse;
        LOGIN_TYPE = loginType;
    }

    @Override
    @NonNull
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false lets the RecyclerView add the row itself while the
        // parent's layout params still apply.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.restaurant_list_row, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // The position indexes straight into the list, so the list must stay in step with
        // getItemCount.
        Rest rest = RestaurantList.get(position);

        holder.restaurant_name.setText(rest.getRestName());
        holder.restaurant_address.setText(rest.getAddress());

        // Only a flag of exactly 1 counts as set; any other value shows the empty icon.
        if (rest.getIsAlcohol() == 1) {
            holder.restaurant_row_alcohol.setImageResource(R.drawable.ic_alchohol_fill);
        } else {
            holder.restaurant_row_alcohol.setImageResource(R.drawable.ic_alchohol);
        }

        // Same rule for the favourite flag; the heart click below reads and flips this same flag
        // on the Rest object, so a later rebind shows the changed state.
        if (rest.getIsFavorite() == 1) {
            holder.restaurant_list_favorite.setImageResource(R.drawable.ic_heart_fill);
        } else {
            holder.restaurant_list_favorite.setImageResource(R.drawable.ic_heart);
        }

        // Up to three cuisines are named, and any beyond that are counted. For example, five
        // cuisines show the first three followed by "(+2)". Both texts are emptied first, so zero
        // cuisines show neither.
        int cuisines = rest.getCuisines().size();
        holder.restaurant_row_cuisines.setText("");
        holder.restaurant_row_cuisines_count.setText("");

        if (cuisines == 1) {
            holder.restaurant_row_cuisines.setText(rest.getCuisines().get(0));
        } else if (cuisines == 2) {
            holder.restaurant_row_cuisines.setText(rest.getCuisines().get(0) + "," + rest.getCuisines().get(1));
        } else if (cuisines == 3) {
            holder.restaurant_row_cuisines.setText(rest.getCuisines().get(0) + "," + rest.getCuisines().get(1) + ", " + rest.getCuisines().get(2));
        } else if (cuisines > 3) {
            holder.restaurant_row_cuisines.setText(rest.getCuisines().get(0) + ", " + rest.getCuisines().get(1) + ", " + rest.getCuisines().get(2));
            holder.restaurant_row_cuisines_count.setText("(+" + (cuisines - 3) + ")");
        }

        // The distance goes through Double.valueOf and roundTwoDecimals, so 3.456 shows as
        // "3.46km" and 2.0 as "2km".
        holder.restaurant_distance.setText(roundTwoDecimals(Double.valueOf(rest.getDistance())) + "km");

        // An offer value of 0 picks the first offer string; any other value picks the second.
        if (rest.getUserRestOffer() == 0) {
            holder.restaurant_offer.setText(R.string.restaurant_list_offer11);
        } else {
            holder.restaurant_offer.setText(R.string.restaurant_list_offer2);
        }

        // Only the first image in the detail image list is loaded; the placeholder drawable fills
        // the view until Glide delivers it.
        Glide.with(mContext).load(rest.getRestImgDetail().get(0)).placeholder(R.drawable.list_preview).into(holder.restaurant_img);

        holder.restaurant_list_favorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tapped row's own favourite flag decides between adding and removing.
                if (rest.getIsFavorite() != 1) {
                    // The heart and the row's flag change before the request goes out, and are set
                    // back if the server answers "Failure" or the request fails.
                    holder.restaurant_list_favorite.setImageResource(R.drawable.ic_heart_fill);
                    // Writing the flag to the Rest object, not just the icon, keeps the new state
                    // if this row is bound again before the reply arrives.
                    rest.setIsFavorite(1);

                    session_token = mContext.getSharedPreferences("LoginStorage", Context.MODE_PRIVATE).getString("session_token", "");

                    FavoriteRestaurantRequest favoriteRestaurantRequest = new FavoriteRestaurantRequest();
                    // The flag travels as the string "1"; the removal branch sends "0" to the same
                    // endpoint, so one call serves both directions.
                    favoriteRestaurantRequest.setIsFav("1");
                    favoriteRestaurantRequest.setLoginType(LOGIN_TYPE);
                    favoriteRestaurantRequest.setRestId(rest.getRestId());
                    favoriteRestaurantRequest.setSessionToken(session_token);

                    // Assigned to the field so the response callback below parses with this
                    // instance.
                    gson = new Gson();
                    String json = gson.toJson(favoriteRestaurantRequest);
                    Log.d(TAG, "add_fav_restaurant rest_id=" + rest.getRestId());

                    // The body is the Gson JSON string; the listener later receives either the
                    // parsed JSON reply or an ANError.
                    AndroidNetworking.post("https://api.diningapp.example/user/add_fav_restaurant")
                            .addStringBody(json)
                            .setPriority(Priority.HIGH)
                            .build()
                            .getAsJSONObject(new JSONObjectRequestListener() {
                                @Override
                                public void onResponse(JSONObject response) {
                                    Log.e(TAG, response.toString());
                                    try {
                                        // Only a status of exactly "Failure" counts as a
                                        // rejection. A reply without a status key makes get throw
                                        // JSONException, which is caught below with the heart left
                                        // in its new state.
                                        if (String.valueOf(response.get("status")).equals("Failure")) {
                                            holder.restaurant_list_favorite.setImageResource(R.drawable.ic_heart);
                                            rest.setIsFavorite(0);
                                            // Both the error code and the message come from this
                                            // parsed reply's errMsg.
                                            FailureResponse failureResponse = gson.fromJson(response.toString(), FailureResponse.class);
                                            // 1001: session expired, clear stored login and return to login
                                            if (failureResponse.getErrMsg().getCode() == 1001) {
                                                Toast.makeText(mContext, "Session Expired", Toast.LENGTH_SHORT).show();
                                                // Blanks the four stored login values rather than
                                                // removing them; apply writes them to storage
                                                // without waiting.
                                                SharedPreferences.Editor editor = mContext.getSharedPreferences("LoginStorage", Context.MODE_PRIVATE).edit();
                                                editor.putString("session_token", "");
                                                editor.putString("name", "");
                                                editor.putString("mobile", "");
                                                editor.putString("email", "");
                                                editor.apply();
                                                // LoginActivity starts and the current Activity is
                                                // finished, so going back does not return to this
                                                // screen.
                                                mContext.startActivity(new Intent(mContext, LoginActivity.class));
                                                ((Activity) mContext).finish();
                                            } else {
                                                // Any other failure code shows the server's own
                                                // message.
                                                Toast.makeText(mContext, failureResponse.getErrMsg().getMessage(), Toast.LENGTH_SHORT).show();
                                                Log.e(TAG, failureResponse.getErrMsg().getMessage());
                                            }

                                        } else {
                                            // Any status other than "Failure" is read as success,
                                            // and its message is shown.
                                            favoriteRestaurantSuccessResponse = gson.fromJson(response.toString(), FavoriteRestaurantSuccessResponse.class);
                                            Toast.makeText(mContext, favoriteRestaurantSuccessResponse.getSucMsg().getMessage(), Toast.LENGTH_SHORT).show();
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void onError(ANError error) {
                                    // A request that fails outright always undoes the optimistic
                                    // change.
                                    holder.restaurant_list_favorite.setImageResource(R.drawable.ic_heart);
                                    rest.setIsFavorite(0);
                                    // A non-zero code comes with the server's error body, which is
                                    // shown; with a zero code only the error detail is available,
                                    // so that is shown instead.
                                    if (error.getErrorCode() != 0) {
                                        Log.e(TAG, String.valueOf(error.getErrorCode() + " : " + error.getErrorBody()));
                                        Toast.makeText(mContext, String.valueOf(error.getErrorBody()), Toast.LENGTH_SHORT).show();
                                    } else {
                                        Log.e(TAG, String.valueOf(error.getErrorCode() + " : " + error.getErrorDetail()));
                                        Toast.makeText(mContext, String.valueOf(error.getErrorDetail()), Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });

                } else {
                    // Removal mirrors the add branch with the values swapped: the empty heart and
                    // flag 0 go in first, and any failure restores the filled heart and flag 1.
                    holder.restaurant_list_favorite.setImageResource(R.drawable.ic_heart);
                    rest.setIsFavorite(0);

                    session_token = mContext.getSharedPreferences("LoginStorage", Context.MODE_PRIVATE).getString("session_token", "");

                    FavoriteRestaurantRequest favoriteRestaurantRequest = new FavoriteRestaurantRequest();
                    favoriteRestaurantRequest.setIsFav("0");
                    favoriteRestaurantRequest.setLoginType(LOGIN_TYPE);
                    favoriteRestaurantRequest.setRestId(rest.getRestId());
                    favoriteRestaurantRequest.setSessionToken(session_token);

                    gson = new Gson();
                    String json = gson.toJson(favoriteRestaurantRequest);
                    Log.d(TAG, "add_fav_restaurant rest_id=" + rest.getRestId());

                    AndroidNetworking.post("https://api.diningapp.example/user/add_fav_restaurant")
                            .addStringBody(json)
                            .setPriority(Priority.HIGH)
                            .build()
                            .getAsJSONObject(new JSONObjectRequestListener() {
                                @Override
                                public void onResponse(JSONObject response) {
                                    Log.e(TAG, response.toString());
                                    try {
                                        if (String.valueOf(response.get("status")).equals("Failure")) {
                                            // Restores the favourite state because the server
                                            // refused the removal.
                                            holder.restaurant_list_favorite.setImageResource(R.drawable.ic_heart_fill);
                                            rest.setIsFavorite(1);
                                            FailureResponse failureResponse = gson.fromJson(response.toString(), FailureResponse.class);
                                            // 1001: session expired, clear stored login and return to login
                                            if (failureResponse.getErrMsg().getCode() == 1001) {
                                                Toast.makeText(mContext, "Session Expired", Toast.LENGTH_SHORT).show();
                                                SharedPreferences.Editor editor = mContext.getSharedPreferences("LoginStorage", Context.MODE_PRIVATE).edit();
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
                                            Toast.makeText(mContext, favoriteRestaurantSuccessResponse.getSucMsg().getMessage(), Toast.LENGTH_SHORT).show();
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void onError(ANError error) {
                                    holder.restaurant_list_favorite.setImageResource(R.drawable.ic_heart_fill);
                                    rest.setIsFavorite(1);
                                    if (error.getErrorCode() != 0) {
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
        });


        // Tapping the row's layout opens the details screen for this restaurant.
        holder.restaurant_list_rel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Gson gson = new Gson();
                // The landing response is serialised at tap time, so the details screen gets its
                // current contents as a JSON string under "landing_details"; the restaurant id
                // goes under "res_id".
                String landingJSON = gson.toJson(landingSuccessResponse);
                Intent myIntent = new Intent(mContext, RestaurantDetailsActivity.class).putExtra("res_id", rest.getRestId()).putExtra("landing_details", landingJSON);
                // The row image is the shared element, matched by the transition name
                // "restaurant_img", so it animates into the details screen; this cast also needs
                // the context to be an Activity.
                ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation((Activity) mContext, holder.restaurant_img, "restaurant_img");
                mContext.startActivity(myIntent, options.toBundle());
            }
        });
    }

    @Override
    public int getItemCount() {
        return RestaurantList.size();
    }

    String roundTwoDecimals(double d) {
        // The pattern keeps at most two decimals and drops trailing zeros: 3.456 gives "3.46", 2.5
        // gives "2.5", and 2.0 gives "2". Because the integer part has no required digit, 0.5
        // gives ".5". DecimalFormat rounds half-even by default and uses the default locale's
        // decimal separator.
        DecimalFormat twoDec = new DecimalFormat("#.##");
        return String.valueOf(twoDec.format(d));
    }

}
