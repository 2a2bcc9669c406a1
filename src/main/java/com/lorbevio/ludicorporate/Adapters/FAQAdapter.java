/*
 * Shows FAQ entries as rows that expand and collapse in place. Each bind writes the question and
 * answer and resets the row to collapsed, and a tap on either the arrow or the title flips between
 * collapsed and expanded. The flag on the holder decides which way a tap goes. Both listeners
 * share it, so they always agree on the row's state. Expanding or collapsing changes the title
 * colour and opacity, the row background, the answer's visibility and the arrow icon together.
 */
package com.lorbevio.ludicorporate.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorbevio.ludicorporate.JavaObjects.FAQ;
import com.lorbevio.ludicorporate.R;

import java.util.List;

public class FAQAdapter extends RecyclerView.Adapter<FAQAdapter.MyViewHolder> {

    private List<FAQ> faqList;
    private Context mContext;



    /**
     * Caches the row's views once, so binds and clicks change them without new lookups.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView faq_msg;
        private TextView faq_title;
        private ImageView faq_dropdown;
        /**
         * Expansion flag: 0 is collapsed and 1 is expanded. It lives on the holder, not on the FAQ
         * entry, so each bind sets it back to collapsed.
         */
        private int toggle_faq=0;
        private RelativeLayout faq_rel;

        MyViewHolder(View v) {
            super(v);

            faq_dropdown = (ImageView) v.findViewById(R.id.faq_dropdown);
            faq_title = (TextView) v.findViewById(R.id.faq_title);
            faq_msg = (TextView) v.findViewById(R.id.faq_msg);
            faq_rel = (RelativeLayout) v.findViewById(R.id.faq_rel);
        }
    }



    public FAQAdapter(Context mContext, List<FAQ> faqList) {
        // mContext is read for colours in every bind and click, so it must stay valid for as long
        // as the adapter is used.
        this.faqList = faqList;
        this.mContext = mContext;
    }

    @NonNull
    @Override
    public FAQAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.faq_view, parent, false);

        return new FAQAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull final FAQAdapter.MyViewHolder holder, int position) {

        final FAQ faq= faqList.get(position);
        // Both texts are set on every bind, and the row starts collapsed, since the view may come
        // from an expanded row. Only the listeners below expand it.
        holder.faq_msg.setText(faq.getAnswer());
        holder.faq_title.setText(faq.getQuestion());
        holder.faq_title.setTextColor(mContext.getResources().getColor(R.color.light_white));
        holder.faq_title.setAlpha(0.75f);
        holder.faq_rel.setBackgroundResource(R.drawable.border_faq);
        holder.faq_msg.setVisibility(View.GONE);
        holder.faq_dropdown.setImageResource(R.drawable.ic_down_arrow1);
        holder.toggle_faq = 0;


        // The listener captures the holder, not the position, so it acts on whatever entry the
        // holder shows when tapped.
        holder.faq_dropdown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap on a collapsed row finds toggle_faq at 0: the title turns light_gold at
                // full opacity, the background becomes border_edittext, the answer appears, the
                // arrow points up and toggle_faq becomes 1. The next tap takes the else branch and
                // undoes each of these.
                if(holder.toggle_faq == 0)
                {
                    holder.faq_title.setTextColor(mContext.getResources().getColor(R.color.light_gold));
                    holder.faq_title.setAlpha(1);
                    holder.faq_rel.setBackgroundResource(R.drawable.border_edittext);
                    holder.faq_msg.setVisibility(View.VISIBLE);
                    holder.faq_dropdown.setImageResource(R.drawable.ic_up_arrow);
                    holder.toggle_faq = 1;
                }
                else
                {
                    holder.faq_title.setTextColor(mContext.getResources().getColor(R.color.light_white));
                    holder.faq_title.setAlpha(0.75f);
                    holder.faq_rel.setBackgroundResource(R.drawable.border_faq);
                    holder.faq_msg.setVisibility(View.GONE);
                    holder.faq_dropdown.setImageResource(R.drawable.ic_down_arrow1);
                    holder.toggle_faq = 0;
                }

            }
        });

        // This is the same toggle as the arrow's listener, so a tap on the title has the same
        // effect; both must change the same six things in the same way to stay in step.
        holder.faq_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(holder.toggle_faq == 0)
                {
                    holder.faq_title.setTextColor(mContext.getResources().getColor(R.color.light_gold));
                    holder.faq_title.setAlpha(1);
                    holder.faq_rel.setBackgroundResource(R.drawable.border_edittext);
                    holder.faq_msg.setVisibility(View.VISIBLE);
                    holder.faq_dropdown.setImageResource(R.drawable.ic_up_arrow);
                    holder.toggle_faq = 1;
                }
                else
                {
                    holder.faq_title.setTextColor(mContext.getResources().getColor(R.color.light_white));
                    holder.faq_title.setAlpha(0.75f);
                    holder.faq_rel.setBackgroundResource(R.drawable.border_faq);
                    holder.faq_msg.setVisibility(View.GONE);
                    holder.faq_dropdown.setImageResource(R.drawable.ic_down_arrow1);
                    holder.toggle_faq = 0;
                }

            }
        });



    }

    @Override
    public int getItemCount() {
        // One row per FAQ entry in the list given to the constructor.
        return faqList.size();
    }



}
