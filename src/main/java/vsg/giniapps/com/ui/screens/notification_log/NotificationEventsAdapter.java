/*
 * Feeds the notification log list from the presenter alone: the row count and each row's content
 * are read from it on demand, and no list is held here.
 */
package vsg.giniapps.com.ui.screens.notification_log;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import vsg.giniapps.com.R;
import vsg.giniapps.com.ui.base.BaseAdapter;

public class NotificationEventsAdapter extends BaseAdapter<NotificationLogContract.Presenter, NotificationViewHolder> {

    public NotificationEventsAdapter(NotificationLogContract.Presenter presenter) {
        super(presenter);
    }

    @NonNull
    @Override
    public NotificationViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The false flag leaves the row unattached, because RecyclerView attaches each row itself
        // once the holder is returned.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.notification_content_item_row, parent, false);
        return new NotificationViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull NotificationViewHolder holder, int position) {
        // The holder finds its own item through its adapter position, so the position argument is
        // not passed on.
        holder.setDataInViews(getPresenter());
    }

    @Override
    public int getItemCount() {
        return getPresenter().getItemsCount();
    }
}
