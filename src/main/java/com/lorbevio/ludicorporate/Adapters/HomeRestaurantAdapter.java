/*
 * Fills each row of a restaurant list from a Rest item: name, address, alcohol and favourite
 * icons, up to two cuisines, rounded distance, an offer line chosen by the item's offer flag, and
 * a thumbnail loaded with Glide. Tapping the heart calls toggleFavorite, which changes the item's
 * flag and icon at once, posts the change with the stored session token, and puts them back if the
 * reply or the request fails. Tapping the row opens the details screen with the restaurant id and
 * the whole landing response as JSON. The context must be an Activity, since both click paths cast
 * it to one.
 */
package com.lorbevio.ludicorporate.Adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.lorbevio.ludicorporate.JavaObjects.LandingSuccessResponseDir.Rest;
import com.lorbevio.ludicorporate.R;

import java.text.DecimalFormat;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps the caller's list by reference and changes its items in place, so favourite changes made
 * here stay in that list.
 */
public class HomeRestaurantAdapter extends RecyclerView.Adapter<HomeRestaurantAdapter.MyViewHolder> {

    private String TAG = "RESTAURANT_ADAPTER";
    /**
     * onBindViewHolder reads each item's favourite flag and toggleFavorite writes it, so a row
     * that is rebound after scrolling shows the latest state.
     */
    private List<Rest> RestaurantList;
    Context mContext;
    /**
     * Read only when a row is tapped, where it is serialised to JSON for the details screen.
     */
    LandingSuccessResponse landingSuccessResponse;
    private FavoriteRestaurantSuccessResponse favoriteRestaurantSuccessResponse;
    private Gson gson;
    /**
     * The constructor always replaces this value with its loginType, which each favourite request
     * sends as its login type.
     */
    private String LOGIN_TYPE="5";

    /**
     * Looks up every row view once when the holder is made, so each bind only sets values.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView restaurant_img,restaurant_list_favorite,restaurant_row_alcohol;
        TextView restaurant_name,restaurant_address,restaurant_distance,restaurant_offer,restaurant_row_cuisines,restaurant_row_cuisines_count;
        RelativeLayout restaurant_list_rel;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            restaurant_img=itemView.findViewById(R.id.restaurant_row_img);
            restaurant_name=itemView.findViewById(R.id.restaurant_row_name);
            restaurant_list_favorite=itemView.findViewById(R.id.restaurant_row_favorite);
            restaurant_row_alcohol=itemView.findViewById(R.id.restaurant_row_alcohol);
            restaurant_address=itemView.findViewById(R.id.restaurant_row_address);
            restaurant_distance=itemView.findViewById(R.id.restaurant_row_distance);
            restaurant_offer=itemView.findViewById(R.id.restaurant_row_offer);
            restaurant_list_rel=itemView.findViewById(R.id.restaurant_row);
            restaurant_row_cuisines=itemView.findViewById(R.id.restaurant_row_cuisines);
            restaurant_row_cuisines_count=itemView.findViewById(R.id.restaurant_row_cuisines_count);
        }
    }

    /**
     * context must be an Activity, since row taps and expired sessions cast it to one.
     */
    public HomeRestaurantAdapter(Context context, List<Rest> RestaurantList, LandingSuccessResponse landingSuccessResponse, String loginType) {
        this.RestaurantList = RestaurantList;
        this.mContext=context;
        this.landingSuccessResponse=landingSuccessResponse;
        this.LOGIN_TYPE=loginType;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; passing parent keeps
        // the layout's size params.
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.home_restaurant_recycler,parent,false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, int position) {
        final Rest rest=RestaurantList.get(position);

        holder.restaurant_name.setText(rest.getRestName());
        holder.restaurant_address.setText(rest.getAddress());
        // Each flag picks one of two icons on every bind, so a recycled holder never keeps the
        // previous item's icon; any value other than 1 shows the empty icon.
        if(rest.getIsAlcohol()==1){
            holder.restaurant_row_alcohol.setImageResource(R.drawable.ic_alchohol_fill);
        }
        else {
            holder.restaurant_row_alcohol.setImageResource(R.drawable.ic_alchohol);
        }

        if(rest.getIsFavorite()==1){
            holder.restaurant_list_favorite.setImageResource(R.drawable.ic_heart_fill);
        }
        else{
            holder.restaurant_list_favorite.setImageResource(R.drawable.ic_heart);
        }

        // At most two cuisines are shown, joined by a comma, and the rest become a count. For
        // example, five cuisines give "A,B" and "(+3)". Both texts are emptied first, so zero
        // cuisines show neither.
        int cuisines_size=rest.getCuisines().size();
        holder.restaurant_row_cuisines.setText("");
        holder.restaurant_row_cuisines_count.setText("");

        // rest.getCuisines() must not be null, since its size is read above.
        if(cuisines_size==1){
            holder.restaurant_row_cuisines.setText(rest.getCuisines().get(0));
        }
        else if(cuisines_size==2){
            holder.restaurant_row_cuisines.setText(rest.getCuisines().get(0)+","+rest.getCuisines().get(1));
        }
        else if(cuisines_size>2){
            holder.restaurant_row_cuisines.setText(rest.getCuisines().get(0)+","+rest.getCuisines().get(1));
            holder.restaurant_row_cuisines_count.setText("(+"+(cuisines_size-2)+")");
        }
        // Distance is rounded by roundTwoDecimals before the unit is added, so 1.5 shows "1.5km"
        // and 2.0 shows "2km".
        holder.restaurant_distance.setText(roundTwoDecimals(Double.valueOf(rest.getDistance()))+"km");

        // An offer value of 0 shows the first-bill text and any other value the later-bills text;
        // both branches set the whole text, so a recycled row never keeps the old offer.
        if(rest.getUserRestOffer()==0) {
            SpannableStringBuilder builder = new SpannableStringBuilder();
            SpannableString str1= new SpannableString("★" +"  "+"Enjoy ");
            builder.append(str1);
            SpannableString str2= new SpannableString("INR 2000 OFF");
            // Only the amount is bold; the star and the word before it carry no style span.
            str2.setSpan(new StyleSpan(Typeface.BOLD), 0, str2.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            builder.append(str2);
            SpannableString str3= new SpannableString(" on your 1st Bill");
            str3.setSpan(new StyleSpan(Typeface.NORMAL), 0, str3.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            builder.append(str3);
            holder.restaurant_offer.setText(builder, TextView.BufferType.SPANNABLE);
        }else{
            SpannableStringBuilder builder = new SpannableStringBuilder();
            SpannableString str1= new SpannableString("★" +"  "+"Enjoy ");
            builder.append(str1);
            SpannableString str2= new SpannableString("25% OFF");
            str2.setSpan(new StyleSpan(Typeface.BOLD), 0, str2.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            builder.append(str2);
            SpannableString str3= new SpannableString(" on your subsequent Bills");
            str3.setSpan(new StyleSpan(Typeface.NORMAL), 0, str3.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            builder.append(str3);
            holder.restaurant_offer.setText(builder, TextView.BufferType.SPANNABLE);
        }



        // The thumbnail list must hold at least one entry, since get(0) is read; the placeholder
        // shows until the image loads.
        Glide
                .with(mContext)
                .load(rest.getRestImgThambnail().get(0))
                .placeholder(R.drawable.res_thumb_preview)
                .into(holder.restaurant_img);

        // A new listener is set on each bind and replaces the one left from the holder's previous
        // item.
        holder.restaurant_list_favorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // rest and holder are captured per bind, so the id sent and the flag read belong to
                // the tapped row.
                toggleFavorite(holder.restaurant_list_favorite, rest);
            }
        });

        // Like the heart, this listener is replaced on each bind, so the id sent is the current
        // item's.
        holder.restaurant_list_rel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Gson restGson = new Gson();
                // The whole landing response is passed as a JSON string, since the intent extra
                // here holds a String.
                String obj = restGson.toJson(landingSuccessResponse);
                // mContext must be an Activity, because the next statement casts it to set the
                // slide-up animation.
                mContext.startActivity(new Intent(mContext, RestaurantDetailsActivity.class)
                        .putExtra("res_id",rest.getRestId())
                        .putExtra("landing_details",obj));
                ((Activity) mContext).overridePendingTransition(R.anim.slide_up_in, R.anim.fadeout);
            }
        });
    }

    /**
     * Flips the row's favourite flag optimistically: the flag and icon change before the request
     * and are set back if the server answers "Failure" or the request fails. Both branches match
     * except for isFav ("1" adds, "0" removes) and the icon they restore.
     */
    private void toggleFavorite(final ImageView restaurant_list_favorite, final Rest rest) {
        // Any flag other than 1, including 0, counts as not favourite, so this branch adds.
        if(rest.getIsFavorite()!=1){
            restaurant_list_favorite.setImageResource(R.drawable.ic_heart_fill);
            // The flag is set before the request, so a second tap while it is pending takes the
            // other branch and sends the opposite change.
            rest.setIsFavorite(1);

            // Falls back to an empty string when no token is stored.
            String session_token=mContext.getSharedPreferences("LoginStorage",Context.MODE_PRIVATE).getString("session_token","");

            FavoriteRestaurantRequest favoriteRestaurantRequest=new FavoriteRestaurantRequest();
            favoriteRestaurantRequest.setIsFav("1");
            favoriteRestaurantRequest.setLoginType(LOGIN_TYPE);
            favoriteRestaurantRequest.setRestId(rest.getRestId());
            favoriteRestaurantRequest.setSessionToken(session_token);

            gson =new Gson();
            String obj = gson.toJson(favoriteRestaurantRequest);
            // Adding and removing use the same endpoint and differ only in isFav; the body is the
            // request object's JSON sent as a raw string.
            AndroidNetworking.post("https://api.app-backend.example/user/add_fav_restaurant")
                    .addStringBody(obj)
                    .setPriority(Priority.HIGH)
                    .build()
                    .getAsJSONObject(new JSONObjectRequestListener() {
                        @Override
                        public void onResponse(JSONObject response) {
                            Log.e(TAG, response.toString());
                            try {
                                // Only a status of exactly "Failure" rolls back; if the status key
                                // is absent, get throws a JSONException that is only printed, and
                                // the new state stays.
                                if(String.valueOf(response.get("status")).equals("Failure")){
                                    restaurant_list_favorite.setImageResource(R.drawable.ic_heart);
                                    rest.setIsFavorite(0);
                                    FailureResponse failureResponse=gson.fromJson(response.toString(),FailureResponse.class);

                                    // Error code 1001 is handled as an expired session: the stored
                                    // login fields are blanked, the login screen starts, and the
                                    // current activity is finished.
                                    if(failureResponse.getErrMsg().getCode()==1001){
                                        Toast.makeText(mContext, "Session Expired", Toast.LENGTH_SHORT).show();
                                        // apply writes to disk in the background but updates the
                                        // in-memory values at once, so the login screen already
                                        // sees the blank token.
                                        SharedPreferences.Editor editor=mContext.getSharedPreferences("LoginStorage",Context.MODE_PRIVATE).edit();
                                        editor.putString("session_token","");
                                        editor.putString("name","");
                                        editor.putString("mobile","");
                                        editor.putString("email","");
                                        editor.apply();

                                        mContext.startActivity(new Intent(mContext, LoginActivity.class));
                                        ((Activity) mContext).finish();
                                    }else {
                                        Toast.makeText(mContext, failureResponse.getErrMsg().getMessage(), Toast.LENGTH_SHORT).show();
                                        Log.e(TAG,failureResponse.getErrMsg().getMessage());
                                    }
                                }
                                else {
                                    // On success the icon and flag already show the new state, so
                                    // the reply is only parsed and kept.
                                    favoriteRestaurantSuccessResponse= gson.fromJson(response.toString(),FavoriteRestaurantSuccessResponse.class);

                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        @Override
                        public void onError(ANError error) {
                            restaurant_list_favorite.setImageResource(R.drawable.ic_heart);
                            rest.setIsFavorite(0);
                            // A non-zero error code comes with the server's reply body, which is
                            // shown; zero means no reply, so the error detail is shown instead.
                            if (error.getErrorCode() != 0) {
                                Log.e(TAG, error.getErrorCode() + " : " + error.getErrorBody());
                                Toast.makeText(mContext, String.valueOf(error.getErrorBody()), Toast.LENGTH_SHORT).show();

                            } else {
                                Log.e(TAG, error.getErrorCode() + " : " + error.getErrorDetail());
                                Toast.makeText(mContext, String.valueOf(error.getErrorDetail()), Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
        }
        else{
            // Removal: the empty heart and a flag of 0 are set first, so the failure paths below
            // restore the filled heart and a flag of 1.
            restaurant_list_favorite.setImageResource(R.drawable.ic_heart);
            rest.setIsFavorite(0);

            String session_token=mContext.getSharedPreferences("LoginStorage",Context.MODE_PRIVATE).getString("session_token","");

            FavoriteRestaurantRequest favoriteRestaurantRequest=new FavoriteRestaurantRequest();
            favoriteRestaurantRequest.setIsFav("0");
            favoriteRestaurantRequest.setLoginType(LOGIN_TYPE);
            favoriteRestaurantRequest.setRestId(rest.getRestId());
            favoriteRestaurantRequest.setSessionToken(session_token);

            gson =new Gson();
            String obj = gson.toJson(favoriteRestaurantRequest);
            AndroidNetworking.post("https://api.app-backend.example/user/add_fav_restaurant")
                    .addStringBody(obj)
                    .setPriority(Priority.HIGH)
                    .build()
                    .getAsJSONObject(new JSONObjectRequestListener() {
                        @Override
                        public void onResponse(JSONObject response) {
                            Log.e(TAG, response.toString());
                            try {
                                // Same rules as the add branch: only "Failure" rolls back, and
                                // code 1001 logs the user out.
                                if(String.valueOf(response.get("status")).equals("Failure")){
                                    restaurant_list_favorite.setImageResource(R.drawable.ic_heart_fill);
                                    rest.setIsFavorite(1);
                                    FailureResponse failureResponse=gson.fromJson(response.toString(),FailureResponse.class);

                                    if(failureResponse.getErrMsg().getCode()==1001){
                                        Toast.makeText(mContext, "Session Expired", Toast.LENGTH_SHORT).show();
                                        SharedPreferences.Editor editor=mContext.getSharedPreferences("LoginStorage",Context.MODE_PRIVATE).edit();
                                        editor.putString("session_token","");
                                        editor.putString("name","");
                                        editor.putString("mobile","");
                                        editor.putString("email","");
                                        editor.apply();

                                        mContext.startActivity(new Intent(mContext, LoginActivity.class));
                                        ((Activity) mContext).finish();
                                    }else {
                                        Toast.makeText(mContext, failureResponse.getErrMsg().getMessage(), Toast.LENGTH_SHORT).show();
                                        Log.e(TAG,failureResponse.getErrMsg().getMessage());
                                    }
                                }
                                else {
                                    favoriteRestaurantSuccessResponse= gson.fromJson(response.toString(),FavoriteRestaurantSuccessResponse.class);

                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        @Override
                        public void onError(ANError error) {
                            // The item returns to favourite whether the error carried a server
                            // body or none.
                            restaurant_list_favorite.setImageResource(R.drawable.ic_heart_fill);
                            rest.setIsFavorite(1);
                            if (error.getErrorCode() != 0) {
                                Log.e(TAG, error.getErrorCode() + " : " + error.getErrorBody());
                                Toast.makeText(mContext, String.valueOf(error.getErrorBody()), Toast.LENGTH_SHORT).show();

                            } else {
                                Log.e(TAG, error.getErrorCode() + " : " + error.getErrorDetail());
                                Toast.makeText(mContext, String.valueOf(error.getErrorDetail()), Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
        }
    }

    @Override
    public int getItemCount() {
        // Counts the shared list at call time, so the caller must notify the adapter after
        // changing it.
        return RestaurantList.size();
    }

    String roundTwoDecimals(double d) {
        // "#.##" keeps at most two decimals and drops trailing zeros: 3.456 gives "3.46", 2.50
        // gives "2.5", 2.0 gives "2"; the decimal separator follows the default locale.
        DecimalFormat twoDForm = new DecimalFormat("#.##");
        return String.valueOf(twoDForm.format(d));
    }
}
