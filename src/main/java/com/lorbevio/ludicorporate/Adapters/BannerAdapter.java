/*
 * Binds banner rows in a RecyclerView: each row inflates banners_row, and Glide loads one of five
 * bundled drawables into its image, chosen by row position, with banner_preview shown until the
 * load finishes. The list given to the constructor only sets how many rows there are; its Banners
 * entries are never read.
 */
package com.lorbevio.ludicorporate.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lorbevio.ludicorporate.JavaObjects.Banners;
import com.lorbevio.ludicorporate.R;

import java.util.List;

public class BannerAdapter extends RecyclerView.Adapter<BannerAdapter.MyViewHolder> {

    /**
     * Only size() is read, by getItemCount, so it must not be null.
     */
    private List<Banners> BannerList;
    private final Context mContext;




    public BannerAdapter(Context mContext,List<Banners> BannerList) {
        this.BannerList = BannerList;
        this.mContext=mContext;


    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

       ImageView banner_img;



        public MyViewHolder(View view) {
            super(view);

            // Looked up once per holder, so each bind reuses the view instead of searching the
            // layout again.
            banner_img = (ImageView) view.findViewById(R.id.banner_img);

        }
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.banners_row, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {


        // Position alone picks the drawable: 0 loads card_11, and 1 to 4 load card_2 to card_5;
        // positions from 5 up start no load.
        if (position == 0) {
            Glide.with(mContext).load(R.drawable.card_11)
                    .placeholder(R.drawable.banner_preview).into(holder.banner_img);
        } else  if (position == 1) {
            Glide.with(mContext).load(R.drawable.card_2)
                    .placeholder(R.drawable.banner_preview).into(holder.banner_img);
        } else  if (position == 2) {
            Glide.with(mContext).load(R.drawable.card_3)
                    .placeholder(R.drawable.banner_preview).into(holder.banner_img);
        } else  if (position ==3) {
            Glide.with(mContext).load(R.drawable.card_4)
                    .placeholder(R.drawable.banner_preview).into(holder.banner_img);
        } else  if (position == 4) {
            Glide.with(mContext).load(R.drawable.card_5)
                    .placeholder(R.drawable.banner_preview).into(holder.banner_img);
        }

    }



    @Override
    public int getItemCount() {
        // The row count is the list's size, whatever the entries hold.
        return BannerList.size();
    }


}
