/*
 * Binds each notification's message and time text into a RecyclerView row, in the order of the
 * list it is given.
 */
package com.lorbevio.ludicorporate.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorbevio.ludicorporate.JavaObjects.NotificationSuccessResponseDir.NotificationList;
import com.lorbevio.ludicorporate.R;

import java.util.List;

public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.MyViewHolder> {

    /**
     * Held by reference and never changed here, so the caller must notify the adapter after
     * changing it.
     */
    private List<NotificationList> notificationLists;
    private Context mContext;

    class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView message_notify,time_notify;
        MyViewHolder(View view) {
            super(view);
            message_notify=view.findViewById(R.id.message_notify);
            time_notify=view.findViewById(R.id.time_notify);
        }
    }

    public NotificationAdapter(Context context, List<NotificationList> notificationLists) {
        this.notificationLists = notificationLists;
        this.mContext=context;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.notification_sample, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // Both texts are set on every bind, so a recycled row never keeps the previous
        // notification.
        NotificationList notificationList=notificationLists.get(position);
        holder.message_notify.setText(notificationList.getMessage());
        holder.time_notify.setText(notificationList.getNotificationtime());
    }

    @Override
    public int getItemCount() {
        return notificationLists.size();
    }
}
