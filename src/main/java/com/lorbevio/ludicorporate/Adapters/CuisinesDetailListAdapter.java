/*
 * Lists cuisine names as plain text rows: each row inflates cuisines_recycler, and its text view
 * shows getCuisine_name() for the entry at that position, with no click handling.
 */
package com.lorbevio.ludicorporate.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorbevio.ludicorporate.JavaObjects.Cuisines;
import com.lorbevio.ludicorporate.R;

import java.util.List;

public class CuisinesDetailListAdapter extends RecyclerView.Adapter<CuisinesDetailListAdapter.MyViewHolder> {

    private List<Cuisines> CuisineList;
    Context mContext;

    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView cuisine_text;

        public MyViewHolder(View view) {
            super(view);

            cuisine_text=(TextView)view.findViewById(R.id.cuisine_text);

        }
    }

    public CuisinesDetailListAdapter(final List<Cuisines> CuisineList, final Context mContext) {
        this.CuisineList = CuisineList;
        this.mContext = mContext;
    }



    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without attaching, since RecyclerView adds the row to the list.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.cuisines_recycler, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        Cuisines cuisines = CuisineList.get(position);
        // Set on every bind, so a recycled row always shows the name for its new position.
        holder.cuisine_text.setText(cuisines.getCuisine_name());


    }

    @Override
    public int getItemCount() {
        // The row count comes straight from the list given to the constructor.
        return CuisineList.size();
    }
}
