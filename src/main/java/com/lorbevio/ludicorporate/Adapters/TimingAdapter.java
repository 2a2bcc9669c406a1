/*
 * Fills a list of time strings, one row each, and highlights at most one of them.
 * setSelectedPosition only stores the index; getView reads it whenever rows are drawn, so the
 * highlight shows on the next redraw.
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

public class TimingAdapter extends BaseAdapter {

    /**
     * -1 matches no position, so nothing is highlighted at first.
     */
    private int selectedPosition = -1;
    LayoutInflater mInflater;
    List<String> timingList;
    private Context mContext;

    public TimingAdapter(Context context, List<String> newList) {
        mContext = context;
        timingList = newList;
        mInflater = LayoutInflater.from(context);
    }

    public void setSelectedPosition(int pos) {
        selectedPosition = pos;
    }

    @Override
    public int getCount() {
        return timingList.size();
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return timingList.get(position);
    }


    @SuppressLint("ViewHolder")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A new row is inflated on every call, so each row starts from the layout defaults before
        // the colors below are set.
        final View v = mInflater.inflate(R.layout.timing_row, null);
        TextView tv = v.findViewById(R.id.timing_text);

        tv.setText(timingList.get(position));

        // The row at the stored index gets highlight colors; every other row gets the grey pair.
        if (position == selectedPosition) {
            tv.setBackgroundColor(mContext.getResources().getColor(R.color.active_yellow));
            tv.setTextColor(mContext.getResources().getColor(R.color.payumoney_black));

        } else {
            tv.setTextColor(Color.parseColor("#444444"));
            tv.setBackgroundColor(Color.parseColor("#ECECEC"));
        }

        return v;
    }


}
