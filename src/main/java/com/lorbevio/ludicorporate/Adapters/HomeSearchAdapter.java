/*
 * Shows each popular search tag's key as one text row, reading straight from the list passed in.
 * getView reuses a recycled row and the holder kept in its tag, or inflates a new row and attaches
 * a holder, then sets the text.
 */
package com.lorbevio.ludicorporate.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lorbevio.ludicorporate.JavaObjects.SearchLocationFetchSuccessResponseDir.PopularSearchTag;
import com.lorbevio.ludicorporate.R;

import java.util.List;

public class HomeSearchAdapter extends ArrayAdapter<PopularSearchTag> {

    /**
     * The same list object is given to ArrayAdapter, and getCount and getItem read it directly.
     */
    private List<PopularSearchTag> dataSet;
    Context mContext;

    private static class ViewHolder {
        TextView search_name;
    }

    public HomeSearchAdapter(List<PopularSearchTag> data, Context context) {
        super(context, R.layout.home_page_search_row, data);
        this.dataSet = data;
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return dataSet.size();
    }

    @Override
    public PopularSearchTag getItem(int position) {
        return dataSet.get(position);
    }


    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {

        ViewHolder viewHolder;

        final View result;

        // A new row stores its holder as the view tag and a recycled row returns it, so
        // findViewById runs only once for each row view.
        if (convertView == null) {

            viewHolder = new ViewHolder();
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            convertView = inflater.inflate(R.layout.home_page_search_row, parent, false);
            viewHolder.search_name = (TextView) convertView.findViewById(R.id.search_name);

            result=convertView;

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
            result=convertView;
        }

        PopularSearchTag dataModel = getItem(position);

        // A null entry leaves the row showing the text it had before.
        if(dataModel!=null)
        {
            viewHolder.search_name.setText(dataModel.getSearchKey());
        }
        return result;
    }
}
