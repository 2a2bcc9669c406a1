/*
 * Shows Filters items as rows with a name and a checkbox, and narrows them by a text query. The
 * constructor copies the given list into filtered_list. filter rebuilds dataSet from that copy and
 * notifies the view, while getCount, getItem and getView all read dataSet.
 */
package com.lorbevio.ludicorporate.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lorbevio.ludicorporate.JavaObjects.Filters;
import com.lorbevio.ludicorporate.R;

import java.util.ArrayList;
import java.util.Locale;

public class FilterAdapter extends ArrayAdapter<Filters>{
    /**
     * The same list object the caller passed, also handed to ArrayAdapter; filter clears and
     * refills it in place.
     */
    private ArrayList<Filters> dataSet;
    /**
     * Copy of all items taken at construction. filter always matches against it, so an empty query
     * brings every item back, but items added to dataSet later are not in it.
     */
    private ArrayList<Filters> filtered_list;
    Context mContext;

    // View lookup cache
    private static class ViewHolder {
        TextView txtName;
        CheckBox checkBox;
    }
    public FilterAdapter(ArrayList<Filters> data, Context context) {
        super(context, R.layout.filter_row, data);
        this.dataSet = data;
        this.mContext=context;
        filtered_list = new ArrayList<Filters>();
        filtered_list.addAll(dataSet);

    }

    @Override
    public int getCount()
    {
        return dataSet.size();
    }

    @Override
    public Filters getItem(int position)
    {
        return dataSet.get(position);
    }

    /**
     * Reuses convertView when given, taking its ViewHolder from the tag set when it was inflated;
     * both paths then bind the name and the checked state from dataSet.
     */
    @Override
    public View getView(final int position, View convertView, @NonNull ViewGroup parent) {
        ViewHolder viewHolder; // view lookup cache stored in tag

        final View result;

        if (convertView == null) {

            viewHolder = new FilterAdapter.ViewHolder();
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            convertView = inflater.inflate(R.layout.filter_row, parent, false);
            viewHolder.txtName = (TextView) convertView.findViewById(R.id.txtName);
            viewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.checkBox);

            result=convertView;

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
            result=convertView;
        }

        Filters item = getItem(position);
        if (item!= null) {
            viewHolder.txtName.setText(item.name);
            viewHolder.checkBox.setChecked(item.checked);
        }

        return result;
    }

    /**
     * Matching is a case-insensitive substring test in the default locale, e.g. "pi" keeps "Pizza"
     * and "Spicy"; an empty query restores the full copy.
     */
    public void filter(String text) {
        text = text.toLowerCase(Locale.getDefault());
        dataSet.clear();
        if (text.length() == 0)  {
            dataSet.addAll(filtered_list);
        }
        else
        {
            for (Filters wp : filtered_list)
            {
                if (wp.getName().toLowerCase(Locale.getDefault()).contains(text))
                {
                    dataSet.add(wp);
                }
            }
        }
        notifyDataSetChanged();
    }
}
