/*
 * Shows the full details of one neighborhood event. newInstance packs the country, city, risk
 * level and event into the fragment arguments. onViewCreated reads them back, builds a repository
 * and a presenter from them, and starts the presenter, which then drives this fragment through the
 * View methods. init looks up every widget, so the display and set methods depend on the presenter
 * calling init first. The related picture arrives later as bytes and is decoded and shown in a
 * task posted to the image view.
 */
package vsg.giniapps.com.ui.screens.radar.neighborhood_event_info;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import vsg.giniapps.com.R;
import vsg.giniapps.com.data.network.response.radar.EventAreaDetails;
import vsg.giniapps.com.data.repositories.neighborhood_details_info.NeighborhoodEventInfoRepository;
import vsg.giniapps.com.utils.validation.Preconditions;
import vsg.giniapps.com.utils.view.VsgViewUtil;
import vsg.giniapps.com.utils.constants.Keys;

public class NeighborhoodEventInfoFragment extends Fragment implements NeighborhoodEventInfoContract.View {

    private TextView counTryTextView, cityTextView, locationNameTextView, riskTextView, typeTextView, lastAmountTextView, dateTextView, titleTextView, descTextView;
    private ImageView riskImageView, relatedPicImageView;
    private ImageView titleImageView;

    private VsgViewUtil vsgViewUtil;

    /**
     * putInt unboxes riskZoneLevelId, so a null Integer throws NullPointerException before the
     * fragment is returned.
     */
    public static NeighborhoodEventInfoFragment newInstance(Integer riskZoneLevelId, String countryName, String cityName, EventAreaDetails eventAreaDetails) {
        final NeighborhoodEventInfoFragment neighborhoodEventInfoFragment = new NeighborhoodEventInfoFragment();
        final Bundle bundle = new Bundle();
        bundle.putString(Keys.COUNTRY_NAME, countryName);
        bundle.putString(Keys.CITY_NAME, cityName);
        bundle.putInt(Keys.RISK_ZONE_LEVEL_ID, riskZoneLevelId);
        bundle.putParcelable(Keys.EVENT, eventAreaDetails);
        neighborhoodEventInfoFragment.setArguments(bundle);
        return neighborhoodEventInfoFragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_neighborhood_details_info, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Runs each time the view is created, so a recreated view gets a new repository and
        // presenter built from the same arguments.
        vsgViewUtil = new VsgViewUtil();
        // Every read below depends on the bundle that newInstance set, so the check comes before
        // them.
        Preconditions.checkNotNull(getArguments());
        final String countryName = getArguments().getString(Keys.COUNTRY_NAME);
        final String cityName = getArguments().getString(Keys.CITY_NAME);
        final int riskZoneLevelId = getArguments().getInt(Keys.RISK_ZONE_LEVEL_ID);
        final EventAreaDetails event = getArguments().getParcelable(Keys.EVENT);
        final NeighborhoodEventInfoRepository eventInfoRepository = new NeighborhoodEventInfoRepository(riskZoneLevelId,countryName,cityName,event);
        final NeighborhoodEventInfoPresenter eventInfoPresenter = new NeighborhoodEventInfoPresenter(this,eventInfoRepository);
        eventInfoPresenter.start();
    }

    @Override
    public void init() {
        // getView() returns the inflated layout here because init is reached from onViewCreated,
        // through the presenter's start.
        counTryTextView = getView().findViewById(R.id.counTryTextView);
        cityTextView = getView().findViewById(R.id.cityTextView);
        riskImageView = getView().findViewById(R.id.riskImageView);
        riskTextView = getView().findViewById(R.id.riskTextView);
        locationNameTextView = getView().findViewById(R.id.locationNameTextView);
        titleImageView = getView().findViewById(R.id.titleImageView);
        typeTextView = getView().findViewById(R.id.typeTextView);
        lastAmountTextView = getView().findViewById(R.id.lastAmountTextView);
        dateTextView = getView().findViewById(R.id.dateTextView);
        titleTextView = getView().findViewById(R.id.titleTextView);
        descTextView = getView().findViewById(R.id.descTextView);
        relatedPicImageView = getView().findViewById(R.id.relatedPicImageView);

    }

    @Override
    public void displayDataTitle(String countryName, String cityName, int riskZoneLevelId, String descText) {
        counTryTextView.setText(countryName);
        cityTextView.setText(cityName);
        // The risk level drives both the icon and the label text from VsgViewUtil.
        setImageRiskZone(riskZoneLevelId);
        riskTextView.setText(vsgViewUtil.getRiskZoneText(getContext(), riskZoneLevelId));
    }

    private void setImageRiskZone(int riskZoneLevelId) {
        // Finds the drawable by name in this app's package. For example, level 2 resolves to a
        // drawable named risk2.
        int resId = getResources().getIdentifier("risk" + riskZoneLevelId, "drawable", requireActivity().getPackageName());
        riskImageView.setImageResource(resId);
    }

    @Override
    public void displayLocationName(String locationName) {
        locationNameTextView.setText(locationName);
    }

    @Override
    public void setDescText(String descText) {
        descTextView.setText(descText);
    }

    @Override
    public void setTitleText(String  titleText) {
        titleTextView.setText(titleText);
    }

    @Override
    public void setDateText(String dateText) {
        dateTextView.setText(dateText);
    }

    @Override
    public void setTypeText(String typeText) {
        typeTextView.setText(typeText);
    }

    @Override
    public void setLostAmount(String lostAmountText) {
        // Example: "500" shows the lost_amount string, a space and "500". A null amount clears the
        // label.
        if (lostAmountText != null) {
            String text = String.format("%s %s", requireContext().getString(R.string.lost_amount), lostAmountText);
            lastAmountTextView.setText(text);
        } else {
            lastAmountTextView.setText("");
        }

    }

    @Override
    public void setImageType(int resId) {
        titleImageView.setImageResource(resId);
    }

    @Override
    public void setRelevantPicImage(byte[] bytes) {
        // The bytes are decoded to a bitmap inside the posted task, which runs on the UI thread.
        // The visibility change below takes effect at once, before that task runs.
        relatedPicImageView.post(() -> {
            relatedPicImageView.setImageBitmap(BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
        });
        relatedPicImageView.setVisibility(View.VISIBLE);

    }
}
