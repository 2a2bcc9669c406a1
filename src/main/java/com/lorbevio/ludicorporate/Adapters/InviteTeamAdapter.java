/*
 * Lists team members with name, email, phone and a check box, and narrows the list by name as the
 * user types. filter rebuilds the shown list from a copy of all members made at construction,
 * keeping names that contain the search text, then tells the view to redraw. getView reuses
 * recycled rows through a holder kept in each view's tag.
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

import com.lorbevio.ludicorporate.JavaObjects.InviteTeam;
import com.lorbevio.ludicorporate.R;

import java.util.ArrayList;
import java.util.Locale;

public class InviteTeamAdapter extends ArrayAdapter<InviteTeam> {

    /**
     * The shown list is the same object given to ArrayAdapter and to this constructor; filter
     * empties and refills it, so the caller's list changes too.
     */
    private ArrayList<InviteTeam> dataSet;
    Context mContext;
    /**
     * A copy of every member passed at construction; filter reads from it and never changes it, so
     * a blank search brings all entries back.
     */
    private ArrayList<InviteTeam> filtered_list;

    private static class ViewHolder {
        TextView name_text,email_text,phone_text;
        CheckBox member_check;
    }

    public InviteTeamAdapter(ArrayList<InviteTeam> data, Context context) {
        super(context, R.layout.team_recycler, data);
        this.dataSet = data;
        this.mContext = context;
        filtered_list=new ArrayList<>();
        filtered_list.addAll(this.dataSet);
    }

    @Override
    public int getCount() {
        return dataSet.size();
    }

    @Override
    public InviteTeam getItem(int position) {
        return dataSet.get(position);
    }


    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {

        InviteTeamAdapter.ViewHolder viewHolder;

        final View result;

        if (convertView == null) {

            viewHolder = new InviteTeamAdapter.ViewHolder();
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            convertView = inflater.inflate(R.layout.team_recycler, parent, false);
            viewHolder.name_text =  convertView.findViewById(R.id.name_text);
            viewHolder.email_text =  convertView.findViewById(R.id.email_text);
            viewHolder.phone_text = convertView.findViewById(R.id.phone_text);
            viewHolder.member_check = convertView.findViewById(R.id.member_check);

            result=convertView;

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (InviteTeamAdapter.ViewHolder) convertView.getTag();
            result=convertView;
        }

        InviteTeam dataModel = getItem(position);

        if(dataModel!=null)
        {
            viewHolder.name_text.setText(dataModel.name);
            viewHolder.email_text.setText(dataModel.email);
            viewHolder.phone_text.setText(dataModel.phone);
            // The check box is set from the model on each bind, so a recycled row never keeps the
            // previous member's check state.
            viewHolder.member_check.setChecked(dataModel.checked);
        }
        return result;
    }

    /**
     * search_text must not be null. Both sides are lower-cased with the default locale, so "an"
     * keeps "Anna" and "Dan"; an empty string keeps everyone.
     */
    public void filter(String search_text) {
        search_text = search_text.toLowerCase(Locale.getDefault());
        dataSet.clear();
        if (search_text.length() == 0) {
            dataSet.addAll(filtered_list);
        } else {
            for (InviteTeam s : filtered_list) {
                if (s.getName().toLowerCase(Locale.getDefault()).contains(search_text)) {
                    dataSet.add(s);
                }
            }
        }
        // Needed after dataSet is refilled, or the list keeps drawing the old rows.
        notifyDataSetChanged();
    }
}
