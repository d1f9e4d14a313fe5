/*
 * Sits between the details fragment and its repository. start reads the RadarResponse held by the
 * repository and fills the header. It then either fetches neighborhood details, when the response
 * carries a locationResponse, or uses the locations already present. Either way, the first
 * location supplies the name and the description. Rows and their count come from the repository,
 * and clicks become view navigation calls.
 */
package vsg.giniapps.com.ui.screens.radar.neighborhood_details;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import vsg.giniapps.com.data.network.response.radar.EventAreaDetails;
import vsg.giniapps.com.data.network.response.radar.RadarResponse;
import vsg.giniapps.com.data.repositories.auto_complete.RadarNeighborhoodRepositoryCallback;
import vsg.giniapps.com.utils.validation.Preconditions;

@SuppressWarnings({"DanglingJavadoc", "NullableProblems"})
public class NeighborhoodDetailsPresenter implements NeighborhoodDetailsContract.Presenter {

    private NeighborhoodDetailsContract.View view;
    private NeighborhoodDetailsContract.Repository neighborhoodDetailsRepository;

    public NeighborhoodDetailsPresenter(@NonNull NeighborhoodDetailsContract.View view,
                                        @NonNull NeighborhoodDetailsContract.Repository neighborhoodDetailsRepository) {
        this.view = Preconditions.checkNotNull(view);
        this.neighborhoodDetailsRepository = Preconditions.checkNotNull(neighborhoodDetailsRepository);
    }

    @Override
    public void start() {
        // Whichever path runs, the response it reads must hold at least one entry in locations,
        // because both paths read index 0.
        RadarResponse radarResponse = neighborhoodDetailsRepository.getRadarResponse();

        // init comes first because every later view call writes into widgets that init looks up.
        view.init();
        view.displayData(radarResponse.countryName, radarResponse.cityName, radarResponse.riskZoneLevelID);
        // With a locationResponse, details are fetched and the spinner stays until the answer.
        // Without one, the locations already held in the response are shown directly and the
        // spinner is never started.
        if (radarResponse.locationResponse != null) {
            view.startLoader();
            neighborhoodDetailsRepository.getNeighborhoodDetails(
                    radarResponse.locationResponse, new RadarNeighborhoodRepositoryCallback() {
                        @Override
                        public void onSuccess(RadarResponse radarResponse) {
                            // The callback parameter shadows the outer response, so the name and
                            // description here come from the fetched answer. The list is set up
                            // only on success, so after a failure the list has no adapter.
                            setLocationName(radarResponse.locations.get(0).locationName);
                            setDescription(radarResponse.locations.get(0).locationDesc);

                            view.initDataList();
                            view.stopLoader();
                        }

                        @Override
                        public void onError() {
                            // Both failure paths stop the loader and show the same load error
                            // message.
                            view.stopLoader();
                            view.showLoadError();
                        }

                        @Override
                        public void onTokenAuthenticationError() {
                            view.stopLoader();
                            view.showLoadError();
                        }
                    });
        } else {
            setDescription(radarResponse.locations.get(0).locationDesc);
            setLocationName(radarResponse.locations.get(0).locationName);
            view.initDataList();
        }
    }

    private void setDescription(String description) {
        // Only null hides the description; an empty string is still shown, as empty text.
        if (description == null) {
            view.hideCityDesc();
        } else {
            view.displayDescription(description);
        }
    }

    private void setLocationName(String locationName) {
        // TextUtils.isEmpty treats null and "" alike, and both clear the field. A name "Soho" is
        // shown as ", Soho", so it can follow the city.
        boolean isLocationNameBlank = TextUtils.isEmpty(locationName);
        if (!isLocationNameBlank) {
            view.displayLocationName(String.format(", %s", locationName));
        } else {
            view.displayLocationName("");
        }
    }

    @Override
    public NeighborhoodAreaDetailsListUIItem getCurrentItem(int position) {
        return neighborhoodDetailsRepository.getCurrentItem(position);
    }

    @Override
    public int getItemsCount() {
        return neighborhoodDetailsRepository.getNumberOfItems();
    }

    @Override
    public void onCallClicked(String phoneNumber) {
        view.showDialCall(phoneNumber);
    }

    @Override
    public void onMapClicked(String address) {
        view.showMap(address);
    }

    @Override
    public void onItemClicked(EventAreaDetails eventAreaDetails) {
        RadarResponse radarResponse = neighborhoodDetailsRepository.getRadarResponse();
        // Combines the header fields of the stored response with the clicked event before handing
        // them to the view.
        view.showRecentEventsDetail(radarResponse.riskZoneLevelID,
                radarResponse.countryName, radarResponse.cityName, eventAreaDetails);
    }

    @Override
    public void onButtonClicked() {
        view.showContactUsActivity();
    }
}
