/*
 * Shows a city's header (country, city, risk icon and text, welcome title, description) and a list
 * of its neighborhoods, all from one RadarResponse. newInstance stores the response in the
 * arguments. onViewCreated builds a NeighborhoodPresenter over a NeighborhoodRepository for that
 * response and calls start, which calls back init, displayData and initDataList in that order, so
 * the view fields are bound before they are used. A tap on a row reaches
 * showNeighborhoodDetailsScreen, which forwards it to the host activity, so the host must
 * implement NeighborhoodActivityScreenChange.
 */
package vsg.giniapps.com.ui.screens.radar.neighborhood;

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

import vsg.giniapps.com.R;
import vsg.giniapps.com.data.network.response.radar.RadarResponse;
import vsg.giniapps.com.data.repositories.neighborhood.NeighborhoodRepository;
import vsg.giniapps.com.utils.validation.Preconditions;
import vsg.giniapps.com.utils.view.VsgViewUtil;
import vsg.giniapps.com.utils.constants.Keys;

public class NeighborhoodFragment extends Fragment implements NeighborhoodContract.View {

    private TextView countryTextView;
    private TextView cityTextView;
    private ImageView riskImageView;
    private TextView riskTextView;
    private TextView titleTextView;
    private TextView contentTextView;
    private ImageView backArrowImageView;
    private ProgressBar progressBar;
    private LinearLayout containerView;
    private RecyclerView recyclerView;

    private NeighborhoodContract.Presenter neighborhoodPresenter;
    private VsgViewUtil vsgViewUtil;


    public static NeighborhoodFragment newInstance(RadarResponse radarResponse) {
        NeighborhoodFragment neighborhoodFragment = new NeighborhoodFragment();
        Bundle args = new Bundle();
        // Fragment arguments are kept when the system re-creates the fragment, so the response is
        // still available in onViewCreated after a restore.
        args.putParcelable(Keys.NEIGHBORHOODS, radarResponse);
        neighborhoodFragment.setArguments(args);
        return neighborhoodFragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_neighborhood, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must be created before the presenter starts, because start calls displayData, which uses
        // it for the risk text.
        vsgViewUtil = new VsgViewUtil();

        Bundle bundle = getArguments();
        // Arguments exist only when the fragment was built through newInstance.
        Preconditions.checkNotNull(bundle);

        RadarResponse radarResponse = bundle.getParcelable(Keys.NEIGHBORHOODS);
        // The presenter and repository are rebuilt each time the view is created, and both hold
        // this response.
        neighborhoodPresenter = new NeighborhoodPresenter(this, new NeighborhoodRepository(radarResponse));
        neighborhoodPresenter.start();
    }

    @Override
    public void init() {
        // getView is non-null here because init is called from start inside onViewCreated, after
        // onCreateView has returned the inflated layout.
        countryTextView = getView().findViewById(R.id.countryTextView);
        cityTextView = getView().findViewById(R.id.cityTextView);
        riskImageView = getView().findViewById(R.id.riskImageView);
        riskTextView = getView().findViewById(R.id.riskTextView);
        titleTextView = getView().findViewById(R.id.titleTextView);
        contentTextView = getView().findViewById(R.id.contentTextView);
        progressBar = getView().findViewById(R.id.progressBar);
        containerView = getView().findViewById(R.id.containerView);
        recyclerView = getView().findViewById(R.id.neighborhoodRecyclerView);
    }

    @Override
    public void displayData(RadarResponse radarResponse) {
        countryTextView.setText(radarResponse.countryName);
        cityTextView.setText(radarResponse.cityName);
        setImageRiskZone(radarResponse.riskZoneLevelID);
        riskTextView.setText(vsgViewUtil.getRiskZoneText(getContext(), radarResponse.riskZoneLevelID));
        // The city name fills the format placeholder in the welcome_to string.
        titleTextView.setText(String.format(getString(R.string.welcome_to), radarResponse.cityName));
        contentTextView.setText(radarResponse.cityDesc);
    }

    @Override
    public void initDataList(RadarResponse radarResponse) {

        // The adapter holds the presenter rather than a copy of the data, so rows are read from
        // the repository whenever they are bound.
        NeighborhoodAdapter adapter = new NeighborhoodAdapter(neighborhoodPresenter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setHasFixedSize(true);
        // With nested scrolling off, the list does not run its own scroll when it sits inside a
        // scrolling parent.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(adapter);
    }

    // Risk icons are drawables named "risk<level>"
    private void setImageRiskZone(int riskZoneLevelId) {
        // getIdentifier looks the name up at runtime. For example, level 2 resolves
        // R.drawable.risk2, and a level with no matching drawable yields 0.
        int resId = requireActivity().getResources().getIdentifier("risk" + riskZoneLevelId,"drawable", requireActivity().getPackageName());
        riskImageView.setImageResource(resId);
    }

    @Override
    public boolean isActive() {
        // isAdded is true only while the fragment is attached to its activity.
        return isAdded();
    }

    /**
     * The cast needs the host activity to implement NeighborhoodActivityScreenChange; any other
     * host throws a ClassCastException here.
     */
    @Override
    public void showNeighborhoodDetailsScreen(RadarResponse radarResponse) {
        ((NeighborhoodActivityScreenChange) requireActivity()).showNeighborhoodDetailsScreen(radarResponse);
    }
}
