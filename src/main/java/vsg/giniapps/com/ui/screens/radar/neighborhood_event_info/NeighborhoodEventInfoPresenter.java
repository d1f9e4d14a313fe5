/*
 * Fills the event info view from the repository in one pass when start is called. It reads the
 * country, city, event and risk level, has the view look up its widgets, then pushes each text
 * field and the type icon. The related picture is fetched on a separate thread and delivered
 * through the main looper, so the view method that shows it runs on the UI thread.
 */
package vsg.giniapps.com.ui.screens.radar.neighborhood_event_info;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import vsg.giniapps.com.R;
import vsg.giniapps.com.data.network.response.radar.EventAreaDetails;
import vsg.giniapps.com.data.repositories.neighborhood_details_info.NeighborhoodEventInfoRepository;
import vsg.giniapps.com.ui.screens.radar.neighborhood_details.view_holders.ContentEventsDetailsViewHolder;

public class NeighborhoodEventInfoPresenter implements NeighborhoodEventInfoContract.Presenter {

    private NeighborhoodEventInfoContract.View view;
    private final NeighborhoodEventInfoContract.Repository repository;

    public NeighborhoodEventInfoPresenter(NeighborhoodEventInfoContract.View view, NeighborhoodEventInfoRepository eventInfoRepository) {
        this.view = view;
        this.repository = eventInfoRepository;
    }

    @Override
    public void start() {
        final String countryName = repository.getCountryName();
        final String cityName = repository.getCityName();
        final EventAreaDetails event = repository.getEvent();
        final int riskZoneLevelId = repository.getRiskZoneLevelId();

        // init must come before every other view call, because those calls write into the widgets
        // it finds.
        view.init();
        view.displayDataTitle(countryName,cityName,riskZoneLevelId,event.eventDesc);
        setLocationName(event.locationName);
        view.setTypeText(event.eventTypeName);
        view.setLostAmount(event.lostAmount);
        view.setDateText(event.eventDateTime);
        view.setDescText(event.eventDesc);
        view.setTitleText(event.eventTitle);
        setImageType(event);
        setRelevantImage();

    }

    private void setLocationName(String locationName) {
        // Example: "Old Town" is sent as ", Old Town". A null or empty name sends an empty string.
        if (!TextUtils.isEmpty(locationName)) {
            view.displayLocationName(String.format(", %s", locationName));
        } else {
            view.displayLocationName("");
        }

    }
    private void setImageType(EventAreaDetails eventAreaDetails) {
        // Uses the same mapping as the list rows, keyed on the type constants of
        // ContentEventsDetailsViewHolder. An ID that matches none of them sends no icon to the
        // view.
        if (eventAreaDetails.eventTypeID.equals(ContentEventsDetailsViewHolder.robberType)) {
            view.setImageType(R.drawable.ic_event_robber);
        } else if (eventAreaDetails.eventTypeID.equals(ContentEventsDetailsViewHolder.accidentType)) {
            view.setImageType(R.drawable.ic_event_accident);
        } else if (eventAreaDetails.eventTypeID.equals(ContentEventsDetailsViewHolder.infoType)) {
            view.setImageType(R.drawable.ic_info);
        }
    }

    private void setRelevantImage() {
        // The bytes are read on a new thread, and only a non-null result is posted to the main
        // looper. When the result is null, the view is never told to show a picture.
        new Thread(() -> {
            byte[] bytes =repository.getRelevantImageAsByteArray();
            if(bytes!=null){
                new Handler(Looper.getMainLooper()).post(()->view.setRelevantPicImage(bytes));
            }
        }).start();
    }
}
