/*
 * Builds the flat list of rows for a neighborhood details screen from the first location in a
 * radar response, and refreshes it from the server for another location. The constructor and each
 * successful refresh call parseRadarResponseToNeighborhoodUiItems. That method rebuilds uiItems in
 * a fixed order: events, recommendations, do's, don'ts, sites, then one button row. Each non-empty
 * section adds a title row followed by its items, and the section's last item is flagged. Events
 * after the third are grouped under a single show-more row. Adapters read the result through
 * getNumberOfItems and getCurrentItem.
 */
package vsg.giniapps.com.data.repositories.neighborhoodDetails;

import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

import vsg.giniapps.com.data.managers.UserManagerInterface;
import vsg.giniapps.com.data.network.ApiServerCalls;
import vsg.giniapps.com.data.network.HandleTokenChangedErrorCallback;
import vsg.giniapps.com.data.network.response.radar.ButtonItemAreaDetails;
import vsg.giniapps.com.data.network.response.radar.DoAreaDetails;
import vsg.giniapps.com.data.network.response.radar.DontAreaDetails;
import vsg.giniapps.com.data.network.response.radar.EventAreaDetails;
import vsg.giniapps.com.data.network.response.radar.LocationResponse;
import vsg.giniapps.com.data.network.response.radar.RadarResponse;
import vsg.giniapps.com.data.network.response.radar.ShowMoreAreaDetails;
import vsg.giniapps.com.data.network.response.radar.SiteAreaDetails;
import vsg.giniapps.com.data.network.response.radar.TitleViewAreaDetails;
import vsg.giniapps.com.data.network.response.recommendations.GeneralRecommendation;
import vsg.giniapps.com.data.repositories.auto_complete.RadarNeighborhoodRepositoryCallback;
import vsg.giniapps.com.ui.screens.radar.neighborhood_details.NeighborhoodAreaDetailsListUIItem;
import vsg.giniapps.com.ui.screens.radar.neighborhood_details.NeighborhoodDetailsContract;
import vsg.giniapps.com.ui.screens.radar.neighborhood_details.view_holders.TitleDetailsViewHolder;
import vsg.giniapps.com.utils.time_and_date.VsgTimeAndDate;
import vsg.giniapps.com.utils.validation.Preconditions;

public class NeighborhoodDetailsRepository implements NeighborhoodDetailsContract.Repository {

    private RadarResponse radarResponse;
    /**
     * Always the first entry of radarResponse.locations; no other location in the response is
     * shown.
     */
    private LocationResponse locationResponse;
    /**
     * Holds title rows, section items, an optional show-more row and the trailing button row, all
     * under one item type so one adapter can list them.
     */
    private List<NeighborhoodAreaDetailsListUIItem> uiItems;
    private VsgTimeAndDate vsgTimeAndDate;
    private UserManagerInterface userManager;
    private ApiServerCalls apiServerCalls;

    public NeighborhoodDetailsRepository(@NonNull RadarResponse radarResponse,
                                         @NonNull VsgTimeAndDate vsgTimeAndDate,
                                         @NonNull ApiServerCalls apiServerCalls,
                                         @NonNull UserManagerInterface userManager) {
        this.radarResponse = Preconditions.checkNotNull(radarResponse);
        this.vsgTimeAndDate = Preconditions.checkNotNull(vsgTimeAndDate);
        this.apiServerCalls = Preconditions.checkNotNull(apiServerCalls);
        this.userManager = Preconditions.checkNotNull(userManager);
        // Parsing in the constructor means the row list is ready before any adapter asks for a
        // count or an item.
        parseRadarResponseToNeighborhoodUiItems();
    }

    private void parseRadarResponseToNeighborhoodUiItems() {
        // The response must contain at least one location, since get(0) on an empty list throws.
        locationResponse = radarResponse.locations.get(0);
        // A new list is built so that a refresh replaces the old rows rather than appending to
        // them.
        uiItems = new ArrayList<>();
        addEventsToUiItems();
        addRecommendsToUiItems();
        addDosToUiItems();
        addDontsToUiItems();
        addSitesToUiItems();
        // The button row is always added last, so a location with every section empty still yields
        // a list of size 1.
        addButtonToUiItems();
    }

    private void addButtonToUiItems() {
        uiItems.add(new ButtonItemAreaDetails());
    }

    private void addEventsToUiItems() {
        List<EventAreaDetails> events = locationResponse.events;
        if (events != null) {
            for (EventAreaDetails eventAreaDetails : events) {
                // Reformats the date on the event object itself, so holders of the response
                // afterwards see the converted string.
                changeDateFormatEvent(eventAreaDetails);
            }
            if (!events.isEmpty()) {
                // Flags the final element of the full events list, before filterEvents groups the
                // overflow.
                detectRoundCornerToLastItem(events.get(events.size() - 1));
                // The type constant tells the title view holder which header to draw, and the
                // string is the label shown.
                uiItems.add(new TitleViewAreaDetails(TitleDetailsViewHolder.TYPE_RECENT_EVENTS, "Recent Events"));
                uiItems.addAll(filterEvents(events));
            }
        }
    }

    private void changeDateFormatEvent(EventAreaDetails eventAreaDetails) {
        eventAreaDetails.eventDateTime = vsgTimeAndDate.changeDateFormat(eventAreaDetails.eventDateTime);
    }

    private void addDosToUiItems() {
        List<DoAreaDetails> dos = locationResponse.dos;
        if (dos != null && !dos.isEmpty()) {
            detectRoundCornerToLastItem(dos.get(dos.size() - 1));
            uiItems.add(new TitleViewAreaDetails(TitleDetailsViewHolder.TYPE_DO, "Do's"));
            // Unlike events, do's are added in full with no cap; the same holds for don'ts,
            // recommendations and sites.
            uiItems.addAll(dos);
        }
    }

    private void addDontsToUiItems() {
        List<DontAreaDetails> donts = locationResponse.donts;
        if (donts != null && !donts.isEmpty()) {
            detectRoundCornerToLastItem(donts.get(donts.size() - 1));
            uiItems.add(new TitleViewAreaDetails(TitleDetailsViewHolder.TYPE_DONT, "Dont's"));
            uiItems.addAll(donts);
        }
    }

    private void addRecommendsToUiItems() {
        List<GeneralRecommendation> generalRecommendations = locationResponse.GeneralRecommendations;
        if (generalRecommendations != null && !generalRecommendations.isEmpty()) {
            detectRoundCornerToLastItem(generalRecommendations.get(generalRecommendations.size() - 1));
            uiItems.add(new TitleViewAreaDetails(TitleDetailsViewHolder.TYPE_RECOMMENDATION, "Recommended"));
            uiItems.addAll(generalRecommendations);
        }
    }

    private void addSitesToUiItems() {
        List<SiteAreaDetails> sites = locationResponse.sites;
        if(sites != null && !sites.isEmpty()) {
            detectRoundCornerToLastItem(sites.get(sites.size() - 1));
            uiItems.add(new TitleViewAreaDetails(TitleDetailsViewHolder.TYPE_SITES, "Relevant Sites"));
            uiItems.addAll(sites);
        }
    }

    private void detectRoundCornerToLastItem(NeighborhoodAreaDetailsListUIItem neighborhoodAreaDetailsListUIItem) {
            neighborhoodAreaDetailsListUIItem.setLastItemType(true);
    }

    @Override
    public RadarResponse getRadarResponse() {
        return radarResponse;
    }

    @Override
    public LocationResponse getLocationResponse() {
        return locationResponse;
    }

    @Override
    public NeighborhoodAreaDetailsListUIItem getCurrentItem(int position) {
        // Position equal to the size returns null rather than throwing; any other out-of-range
        // position still throws. With 6 rows, position 6 gives null and position 7 throws.
        if (uiItems.size() != position) {
            return uiItems.get(position);
        }
        return null;
    }

    @Override
    public int getNumberOfItems() {
        return uiItems.size();
    }

    // The first three events are shown directly; the rest are grouped under a single "show more" item.
    private ArrayList<NeighborhoodAreaDetailsListUIItem> filterEvents(List<EventAreaDetails> events) {
        // Index 3 of the output is always the show-more row, because indexes 0 to 2 hold exactly
        // the first three events. For example, 5 events give [e0, e1, e2, ShowMore(e3, e4)], while
        // 3 events give no show-more row.
        ArrayList< NeighborhoodAreaDetailsListUIItem> eventAreaDetailsListUIItems = new ArrayList<NeighborhoodAreaDetailsListUIItem>();
        for (int i = 0; i < events.size(); i++) {
            EventAreaDetails currentEvent = events.get(i);
            if (i < 3) {
                eventAreaDetailsListUIItems.add(currentEvent);
            } else if (i == 3) {
                eventAreaDetailsListUIItems.add(new ShowMoreAreaDetails());
                ((ShowMoreAreaDetails) eventAreaDetailsListUIItems.get(3)).addEvent(currentEvent);
            } else {
                ((ShowMoreAreaDetails) eventAreaDetailsListUIItems.get(3)).addEvent(currentEvent);
            }
        }
        return eventAreaDetailsListUIItems;
    }

    @Override
    public void getNeighborhoodDetails(LocationResponse currentLocation, final RadarNeighborhoodRepositoryCallback radarNeighborhoodDetailsCallback) {
        // The city ID comes from the response currently held, and the location and type IDs come
        // from the argument; the numbers go to the call as strings.
        apiServerCalls.getNeighborhoodDetails(String.valueOf(radarResponse.cityID),String.valueOf(currentLocation.locationID),String.valueOf(currentLocation.locationTypeID),"","").enqueue(new HandleTokenChangedErrorCallback<RadarResponse>(apiServerCalls, userManager) {
            @Override
            public void onSuccessfulResponse(Call<RadarResponse> call, Response<RadarResponse> response) {
                if(response.isSuccessful()){
                // The field is replaced before parsing, because
                // parseRadarResponseToNeighborhoodUiItems reads radarResponse rather than taking a
                // parameter.
                radarResponse = response.body();
                parseRadarResponseToNeighborhoodUiItems();
                // The callback fires only after uiItems has been rebuilt, so a redraw it triggers
                // sees the new rows.
                radarNeighborhoodDetailsCallback.onSuccess(radarResponse);
                } else{
                    radarNeighborhoodDetailsCallback.onError();
                }
            }

            @Override
            public void onFailureAuthentication(Call<RadarResponse> call, Response<RadarResponse> response) {
                // Authentication failures get their own callback, separate from onError for
                // non-2xx replies and network failures.
                radarNeighborhoodDetailsCallback.onTokenAuthenticationError();
            }

            @Override
            public void onFailureResponse(Call<RadarResponse> call, Throwable t) {
                radarNeighborhoodDetailsCallback.onError();
            }
        });
    }


}
