/*
 * Fills one notification row. It fetches the item at this holder's adapter position from the
 * presenter and maps the numeric type id to an icon and label. It then sets the date, title and
 * body text as received. A row whose type id matches no case shows an empty icon and label.
 */
package vsg.giniapps.com.ui.screens.notification_log;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import vsg.giniapps.com.R;
import vsg.giniapps.com.data.network.response.notification_log.NotificationItem;
import vsg.giniapps.com.ui.base.BaseViewHolder;

public class NotificationViewHolder extends BaseViewHolder<NotificationLogContract.Presenter> {

    /**
     * These values are compared with the item's notification type id in setTypeDetails.
     */
    public static final int TRAINING = 1;
    public static final int CRIME_REPORT = 2;
    public static final int RADAR = 3;
    public static final int AT_SHOW = 4;

    private ImageView titleImageView;
    private TextView typeTextView;
    private TextView dateTextView;
    private TextView titleTextView;
    private TextView descTextView;


    public NotificationViewHolder(@NonNull View itemView) {
        super(itemView);
        initViews(itemView);

        // The body is never cut off by a line limit, whatever the layout sets.
        descTextView.setMaxLines(Integer.MAX_VALUE);
    }

    private void initViews(@NonNull View itemView) {
        titleImageView = itemView.findViewById(R.id.titleImageView);
        typeTextView = itemView.findViewById(R.id.typeTextView);
        dateTextView = itemView.findViewById(R.id.dateTextView);
        titleTextView = itemView.findViewById(R.id.titleTextView);
        descTextView = itemView.findViewById(R.id.descTextView);
    }

    @Override
    public void setDataInViews(NotificationLogContract.Presenter presenter) {
        // getAdapterPosition is the row's position when it is bound, and the presenter passes that
        // index on to the repository.
        NotificationItem item = presenter.getCurrentItem(getAdapterPosition());
        // The switch unboxes this Integer, so the type id must not be null.
        setTypeDetails(item.getNotificationTypeID());
        dateTextView.setText(item.getNotificationRecordingTimeGMT());
        titleTextView.setText(item.getNotificationTitle());
        descTextView.setText(item.getNotificationBody());
    }

    private void setTypeDetails(Integer typeId) {
        // Zero marks no match: typeId 3 sets the radar drawable and the radar string, while typeId
        // 5 leaves both at 0 and takes the clearing branch.
        int imageResId = 0;
        int titleResId = 0;

        switch (typeId) {
            case TRAINING:
                imageResId = R.drawable.training;
                titleResId = R.string.weekly_training;
                break;
            case CRIME_REPORT:
                imageResId = R.drawable.crime_dominant;
                titleResId = R.string.crime_report;
                break;
            case RADAR:
                imageResId = R.drawable.radar_dominant;
                titleResId = R.string.radar;
                break;
            case AT_SHOW:
                imageResId = R.drawable.atshow;
                titleResId = R.string.at_show;
                break;

        }

        // Every case sets both ids, so checking the image id alone covers the label as well. An
        // unknown id clears both views, so a recycled row does not keep the icon and label it
        // showed before.
        if (imageResId != 0) {
            titleImageView.setImageResource(imageResId);
            // The label string is looked up from the view's own context resources by the id chosen
            // above.
            typeTextView.setText(typeTextView.getContext().getResources().getString(titleResId));
        } else {
            titleImageView.setImageDrawable(null);
            typeTextView.setText("");
        }
    }
}
