/*
 * Shows guest options as text rows for an AdapterView and highlights one chosen row.
 * setSelectedPosition stores the chosen index, and getView gives that row a yellow background with
 * dark text while every other row gets grey. The starting value of -1 matches no row, so nothing
 * is highlighted until a position is set.
 */
package com.lorbevio.ludicorporate.Adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorbevio.ludicorporate.R;

import java.util.List;

public class GuestAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    private List<String> guestList;
    private int selectedPosition = -1;
    public GuestAdapter(Context context, List<String> guestList) {
        mContext = context;
        this.guestList = guestList;
        mInflater = LayoutInflater.from(mContext);
    }

    /**
     * This only stores the index; rows change colour when the view next calls getView, for example
     * after notifyDataSetChanged.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    @Override
    public int getCount() {
        return guestList.size();
    }

    @Override
    public Object getItem(int i) {
        return guestList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @SuppressLint("ViewHolder")
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        // A fresh row is inflated on every call and the recycled view is ignored, which the lint
        // suppression above allows. Passing a null parent means the root layout params of
        // guest_row are not applied.
        View guestView = mInflater.inflate(R.layout.guest_row, null);

        TextView textView = (TextView) guestView.findViewById(R.id.timing_text);
        textView.setText(guestList.get(i));

        if (i == selectedPosition) {
            textView.setBackgroundColor(mContext.getResources().getColor(R.color.active_yellow));
            textView.setTextColor(mContext.getResources().getColor(R.color.payumoney_black));
        } else {
            textView.setTextColor(Color.parseColor("#444444"));
            textView.setBackgroundColor(Color.parseColor("#ECECEC"));
        }


        return guestView;
    }
}
