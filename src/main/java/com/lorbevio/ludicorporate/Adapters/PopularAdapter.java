/*
 * Shows each popular location's name in a selection list, reusing recycled rows through a holder
 * kept in the view's tag.
 */
package com.lorbevio.ludicorporate.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lorbevio.ludicorporate.JavaObjects.PopularLocation;
import com.lorbevio.ludicorporate.R;

import java.util.List;

public class PopularAdapter extends ArrayAdapter<PopularLocation> {
    /**
     * The same list object is given to ArrayAdapter, and getCount and getItem read it directly.
     */
    private List<PopularLocation> dataSet;
    Context mContext;

    private static class ViewHolder {
        TextView popular_location_name;
    }

    public PopularAdapter(List<PopularLocation> data, Context context) {
        super(context, R.layout.select_location_row, data);
        this.dataSet = data;
        this.mContext = context;
    }
    @Override
    public int getCount() {
        return dataSet.size();
    }

    @Override
    public PopularLocation getItem(int position) {
        return dataSet.get(position);
    }


    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {

        ViewHolder viewHolder;

        final View result;

        // Only a new row inflates and looks up its text view; a recycled row gets its holder back
        // from the tag.
        if (convertView == null) {

            viewHolder = new ViewHolder();
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            convertView = inflater.inflate(R.layout.select_location_row, parent, false);
            viewHolder.popular_location_name = (TextView) convertView.findViewById(R.id.popular_location_name);

            result=convertView;

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
            result=convertView;
        }

        PopularLocation dataModel = getItem(position);

        // A null entry leaves the row showing the name it had before.
        if(dataModel!=null)
        {
            viewHolder.popular_location_name.setText(dataModel.name);
        }

        return result;
    }
}
