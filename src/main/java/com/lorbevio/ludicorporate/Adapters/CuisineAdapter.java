/*
 * Shows cuisines as tappable pictures and opens the restaurant list for the tapped one. Each bind
 * maps the cuisine name to a bundled drawable, which Glide loads with dontTransform so Glide
 * applies no transformation of its own, with cuisine_preview shown meanwhile. The same bind
 * serialises the shared landing response to JSON with Gson. It then sets a click listener that
 * passes that JSON and the cuisine name to RestaurantListActivity. The constructor's context is
 * used both for Glide and to start the activity, so it has to be an Activity.
 */
package com.lorbevio.ludicorporate.Adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.lorbevio.ludicorporate.Activities.RestaurantListActivity;
import com.lorbevio.ludicorporate.JavaObjects.Cuisines;
import com.lorbevio.ludicorporate.JavaObjects.LandingSuccessResponseDir.LandingSuccessResponse;
import com.lorbevio.ludicorporate.R;

import java.util.List;

public class CuisineAdapter extends RecyclerView.Adapter<CuisineAdapter.MyViewHolder> {

    private List<Cuisines> cuisineList;
    private Context c;
    /**
     * Held only so each bind can serialise it for the click intent.
     */
    LandingSuccessResponse landingSuccessResponse;



    /**
     * Stores the caller's list and response by reference, not as copies.
     */
    public CuisineAdapter(Context context,List<Cuisines> cuisineList,LandingSuccessResponse landingSuccessResponse) {
        this.cuisineList = cuisineList;
        this.c=context;
        this.landingSuccessResponse=landingSuccessResponse;




    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView cuisine_img;


        public MyViewHolder(View view) {
            super(view);

            // Found once per holder and reused on every bind.
            cuisine_img = (ImageView) view.findViewById(R.id.cuisine_img);

        }
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Rows are inflated from cuisines_row without attaching, because RecyclerView adds them
        // itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.cuisines_row, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {


        // The position stays within 0 to size()-1 as long as getItemCount matches this same list.
        final Cuisines cuisine = cuisineList.get(position);

        // Serialised on every bind, not once per tap or per adapter, so the JSON holds the
        // response's fields as they were at bind time; this final local is what the listener below
        // captures.
        final String myJson = new Gson().toJson(landingSuccessResponse);

         // Names are matched exactly and case-sensitively against this fixed set. A name outside
         // it, such as "chinese", gets the placeholder picture. getCuisine_name() must not
         // return null, or equals throws.
         if (cuisine.getCuisine_name().equals("Chinese"))
        {
            Glide.with(c).load(R.drawable.chinese)
                    .placeholder(R.drawable.cuisine_preview).dontTransform().into(holder.cuisine_img);

        } else  if (cuisine.getCuisine_name().equals("Continental")) {
             Glide.with(c).load(R.drawable.continental)
                     .placeholder(R.drawable.cuisine_preview).dontTransform().into(holder.cuisine_img);
        } else  if (cuisine.getCuisine_name().equals("South Indian")) {
             Glide.with(c).load(R.drawable.southindian)
                     .placeholder(R.drawable.cuisine_preview).dontTransform().into(holder.cuisine_img);
        } else  if (cuisine.getCuisine_name().equals("North Indian")) {
             Glide.with(c).load(R.drawable.northindian)
                     .placeholder(R.drawable.cuisine_preview).dontTransform().into(holder.cuisine_img);
        } else  if (cuisine.getCuisine_name().equals("Tandoori")) {
             Glide.with(c).load(R.drawable.tandoori)
                     .placeholder(R.drawable.cuisine_preview).dontTransform().into(holder.cuisine_img);
        } else  if (cuisine.getCuisine_name().equals("Italian")) {
             Glide.with(c).load(R.drawable.italian)
                     .placeholder(R.drawable.cuisine_preview).dontTransform().into(holder.cuisine_img);
        } else  if (cuisine.getCuisine_name().equals("American")) {
             Glide.with(c).load(R.drawable.american)
                     .placeholder(R.drawable.cuisine_preview).dontTransform().into(holder.cuisine_img);
        } else  if (cuisine.getCuisine_name().equals("Thai")) {
             Glide.with(c).load(R.drawable.thai)
                     .placeholder(R.drawable.cuisine_preview).dontTransform().into(holder.cuisine_img);
        } else  if (cuisine.getCuisine_name().equals("Mexican")) {
             Glide.with(c).load(R.drawable.mexican)
                     .placeholder(R.drawable.cuisine_preview).dontTransform().into(holder.cuisine_img);
        } else  if (cuisine.getCuisine_name().equals("Oriental")) {
             Glide.with(c).load(R.drawable.oriental)
                     .placeholder(R.drawable.cuisine_preview).dontTransform().into(holder.cuisine_img);
        } else  if (cuisine.getCuisine_name().equals("Lebanese")) {
             Glide.with(c).load(R.drawable.lebanese)
                     .placeholder(R.drawable.cuisine_preview).dontTransform().into(holder.cuisine_img);
        } else  if (cuisine.getCuisine_name().equals("Arabic")) {
             Glide.with(c).load(R.drawable.arabian)
                     .placeholder(R.drawable.cuisine_preview).dontTransform().into(holder.cuisine_img);
        } else  if (cuisine.getCuisine_name().equals("Indonesian")) {
             Glide.with(c).load(R.drawable.indonesian)
                     .placeholder(R.drawable.cuisine_preview).dontTransform().into(holder.cuisine_img);
        } else  if (cuisine.getCuisine_name().equals("Jain Food")) {
             Glide.with(c).load(R.drawable.jain)
                     .placeholder(R.drawable.cuisine_preview).dontTransform().into(holder.cuisine_img);
        } else  if (cuisine.getCuisine_name().equals("Biryani")) {
             Glide.with(c).load(R.drawable.briyani)
                     .placeholder(R.drawable.cuisine_preview).dontTransform().into(holder.cuisine_img);
        } else  if (cuisine.getCuisine_name().equals("Telangana")) {
             Glide.with(c).load(R.drawable.telangana)
                     .placeholder(R.drawable.cuisine_preview).dontTransform().into(holder.cuisine_img);
        } else  if (cuisine.getCuisine_name().equals("BBQ")) {
             Glide.with(c).load(R.drawable.bbq)
                     .placeholder(R.drawable.cuisine_preview).dontTransform().into(holder.cuisine_img);
        } else  if (cuisine.getCuisine_name().equals("Multi-Cuisine")) {
             Glide.with(c).load(R.drawable.multicuisine)
                     .placeholder(R.drawable.cuisine_preview).dontTransform().into(holder.cuisine_img);
        } else  if (cuisine.getCuisine_name().equals("Desserts")) {
             Glide.with(c).load(R.drawable.desserts)
                     .placeholder(R.drawable.cuisine_preview).dontTransform().into(holder.cuisine_img);
        } else {
             // Unmatched names load the preview drawable itself as the picture, so no separate
             // placeholder is set.
             Glide.with(c).load(R.drawable.cuisine_preview).dontTransform().into(holder.cuisine_img);
        }

        // A new listener is set on each bind and replaces the one from an earlier row, so a
        // recycled view always opens the cuisine it now shows.
        holder.cuisine_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The receiving activity gets the landing response as a JSON string under
                // landing_details and the raw name under cuisine_name; both keys must match what
                // it reads.
                Intent it = new Intent(c, RestaurantListActivity.class)
                        .putExtra("landing_details", myJson)
                        .putExtra("cuisine_name", cuisine.getCuisine_name());
                // The cast throws ClassCastException if c is not an Activity; the override comes
                // right after startActivity so the fade animations apply to this launch.
                c.startActivity(it);
                ((Activity) c).overridePendingTransition(R.anim.fadein, R.anim.fadeout);
            }
        });


    }

    @Override
    public int getItemCount() {
        // The row count is the cuisine list's size, so a null list would throw here.
        return cuisineList.size();
    }


}
