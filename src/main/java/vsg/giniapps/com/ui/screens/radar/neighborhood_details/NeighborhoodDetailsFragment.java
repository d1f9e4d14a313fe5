/*
 * Shows the details of one radar area: country, city, a risk level image and text, location name,
 * description, and a list whose rows come from the presenter. The RadarResponse travels in the
 * argument bundle from newInstance to onViewCreated. onViewCreated wires a repository and a
 * presenter, then calls start. The presenter then drives this class back through the contract
 * methods: init, then displayData, then the loader, text and list calls. Row clicks go to the
 * presenter, which calls back here to dial, open a map, or ask the host activity to switch
 * screens.
 */
package vsg.giniapps.com.ui.screens.radar.neighborhood_details;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import vsg.giniapps.com.R;
import vsg.giniapps.com.data.managers.UserManager;
import vsg.giniapps.com.data.network.ApiServerCalls;
import vsg.giniapps.com.data.network.VsgApiService;
import vsg.giniapps.com.data.network.response.radar.EventAreaDetails;
import vsg.giniapps.com.data.network.response.radar.RadarResponse;
import vsg.giniapps.com.data.repositories.neighborhoodDetails.NeighborhoodDetailsRepository;
import vsg.giniapps.com.utils.time_and_date.VsgTimeAndDate;
import vsg.giniapps.com.utils.validation.Preconditions;
import vsg.giniapps.com.utils.view.VsgViewUtil;

public class NeighborhoodDetailsFragment extends Fragment implements NeighborhoodDetailsContract.View {

    private VsgViewUtil vsgViewUtil;
    /**
     * Created again on each onViewCreated and handed to the adapter, which reads row count and
     * items through it.
     */
    private NeighborhoodDetailsPresenter neighborhoodDetailsPresenter;
    private ImageView riskImageView;
    private TextView countryTextView;
    private TextView cityTextView;
    private RecyclerView recyclerView;
    private TextView riskTextView;
    private LinearLayout containerView;
    private ProgressBar progressBar;
    private TextView locationNameTextView;
    private TextView descriptionTextView;

    /**
     * The response is stored as a Parcelable under the "radar" key, so it stays with the
     * fragment's arguments when the system recreates the fragment. onViewCreated reads it back
     * under the same key.
     */
    public static NeighborhoodDetailsFragment newInstance(RadarResponse radarResponse) {
        NeighborhoodDetailsFragment neighborhoodDetailsFragment = new NeighborhoodDetailsFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("radar", radarResponse);
        neighborhoodDetailsFragment.setArguments(bundle);
        return neighborhoodDetailsFragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        return layoutInflater.inflate(R.layout.fragment_neighborhood_details, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        vsgViewUtil = new VsgViewUtil();
        // Expects newInstance to have set the arguments before the fragment was shown.
        Preconditions.checkNotNull(getArguments());
        RadarResponse radarResponse = getArguments().getParcelable("radar");

        UserManager userManager = UserManager.getInstance();
        ApiServerCalls vsgApiService = VsgApiService.getInstance(userManager);
        NeighborhoodDetailsRepository neighborhoodDetailsRepository =
                new NeighborhoodDetailsRepository(radarResponse, new VsgTimeAndDate(), vsgApiService, userManager);

        // The presenter is built here rather than earlier because start immediately calls init,
        // which looks widgets up through getView and so needs the inflated layout.
        neighborhoodDetailsPresenter = new NeighborhoodDetailsPresenter(NeighborhoodDetailsFragment.this, neighborhoodDetailsRepository);
        neighborhoodDetailsPresenter.start();
    }

    @Override
    public void init() {
        // getView is non-null only between onCreateView and onDestroyView. start calls this method
        // before any other view method touches these fields.
        countryTextView = getView().findViewById(R.id.countryTextView);
        cityTextView = getView().findViewById(R.id.cityTextView);
        riskImageView = getView().findViewById(R.id.riskImageView);
        riskTextView = getView().findViewById(R.id.riskTextView);
        containerView = getView().findViewById(R.id.containerView);
        progressBar = getView().findViewById(R.id.progressBar);
        recyclerView = getView().findViewById(R.id.recyclerView);
        locationNameTextView = getView().findViewById(R.id.locationNameTextView);
        descriptionTextView = getView().findViewById(R.id.descriptionTextView);
    }

    @Override
    public void displayData(String countryName, String cityName, int riskZoneLevel) {
        countryTextView.setText(countryName);
        cityTextView.setText(cityName);
        setImageRiskZone(riskZoneLevel);
        riskTextView.setText(vsgViewUtil.getRiskZoneText(getContext(), riskZoneLevel));
    }

    @Override
    public void hideCityDesc() {
        descriptionTextView.setVisibility(View.GONE);
    }

    @Override
    public void initDataList() {
        // The adapter reads counts and rows from the presenter, which reads them from the
        // repository. This is therefore called only once the data is in place: after a successful
        // fetch, or at once when the response already holds locations.
        NeighborhoodDetailsAdapter neighborhoodDetailsAdapter = new NeighborhoodDetailsAdapter(neighborhoodDetailsPresenter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Nested scrolling is turned off and the size is declared fixed, so adapter changes do not
        // make the RecyclerView measure itself again.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(neighborhoodDetailsAdapter);
    }

    @Override
    public void showDialCall(String phoneNumber) {
        // ACTION_DIAL opens the dialer with the number filled in but does not place the call.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", phoneNumber, null));
        startActivity(intent);
    }

    @Override
    public void showMap(String address) {
        // The address, encoded, becomes the q parameter of the maps URL. ACTION_VIEW hands it to
        // whichever app handles that URL.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://maps.google.com/maps?q=" + Uri.encode(address)));
        startActivity(intent);
    }

    @Override
    public void displayLocationName(String locationName) {
        locationNameTextView.setText(locationName);
    }

    @Override
    public void displayDescription(String description) {
        descriptionTextView.setText(description);
    }

    /**
     * The host activity has to implement NeighborhoodDetailsFragmentChangeScreen. requireActivity
     * throws IllegalStateException when the fragment is detached, and the cast throws
     * ClassCastException for any other host.
     */
    @Override
    public void showRecentEventsDetail(Integer riskZoneLevelID, String countryName, String cityName, EventAreaDetails eventAreaDetails) {
        ((NeighborhoodDetailsFragmentChangeScreen) requireActivity())
                .showNeighborhoodEventInfoScreen(riskZoneLevelID, countryName, cityName, eventAreaDetails);
    }

    /**
     * Finds the drawable by name at run time: risk level 2 looks up a drawable called "risk2" in
     * this package. getIdentifier returns 0 when no drawable has that name.
     */
    private void setImageRiskZone(int riskZoneLevel) {
        int drawableRiskId =
                getResources().getIdentifier(("risk" + riskZoneLevel), "drawable", requireActivity().getPackageName());

        riskImageView.setImageResource(drawableRiskId);

    }

    /**
     * startLoader hides the content and shows the spinner, and stopLoader reverses it. The
     * presenter calls stopLoader on success and on both failure paths.
     */
    @Override
    public void startLoader() {
        containerView.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void stopLoader() {
        containerView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void showLoadError() {
        // The view's context, so a late answer after the screen has closed does not throw.
        Toast.makeText(progressBar.getContext(), R.string.radar_details_load_error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showContactUsActivity() {
        // Builds the location from what is on screen, so it reflects the values last passed to
        // displayData: city "Lyon" and country "France" give "Lyon, France". The context is then
        // cast to NeighborhoodDetailsFragmentChangeScreen, so the host activity has to implement
        // it.
        String location = cityTextView.getText() + ", " + countryTextView.getText();
        ((NeighborhoodDetailsFragmentChangeScreen) getContext()).showContactUsActivity(location);
    }
}
