/*
 * Hosts the radar flow. Its presenter's start finds the toolbar views, wires the back arrow and
 * shows the intro fragment. It also offers navigation calls that show, refresh or remove the area
 * autocomplete fragment, or open the loading and details activities with the chosen area as an
 * extra. The autocomplete fragment is kept in a field so that new results refresh a visible
 * instance instead of adding another.
 */
package vsg.giniapps.com.ui.screens.radar;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import vsg.giniapps.com.R;
import vsg.giniapps.com.data.network.response.area_ac.AreaAutoCompleteResponse;
import vsg.giniapps.com.data.network.response.radar.RadarResponse;
import vsg.giniapps.com.ui.base.BaseActivity;
import vsg.giniapps.com.ui.screens.radar.auto_complete.RadarAutoCompleteFragment;
import vsg.giniapps.com.ui.screens.radar.intro.IntroRadarFragment;
import vsg.giniapps.com.ui.screens.radar.loading_Neighborhoods_screen.LoadingNeighborhoodActivity;
import vsg.giniapps.com.ui.screens.radar.loading_neighborhood_details.LoadingNeighborhoodDetailsActivity;
import vsg.giniapps.com.ui.screens.radar.neighborhood_details.NeighborhoodDetailsActivity;
import vsg.giniapps.com.utils.constants.Keys;

public class RadarActivity extends BaseActivity implements RadarContract.View, RadarScreenInterface {

    private RadarContract.Presenter radarPresenter;

    private ImageView backArrowImageView;

    private TextView toolbarTextView;

    private RadarAutoCompleteFragment radarAutoCompleteFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_container);
        // start calls init, setListeners and showRadarScreen in that order, so the fields are set
        // before the listener and toolbar use them.
        radarPresenter = new RadarPresenter(this);
        radarPresenter.start();
    }

    @Override
    public void init() {
        backArrowImageView = findViewById(R.id.backArrowImageView);
        toolbarTextView = findViewById(R.id.toolbarTextView);
    }

    @Override
    public void setListeners() {
        backArrowImageView.setOnClickListener(view -> radarPresenter.onBackArrowClicked());
    }

    @Override
    public void closeScreen() {
        onBackPressed();
    }

    @Override
    public void showRadarScreen() {
        replaceFragment(IntroRadarFragment.newInstance(), R.id.mainFrameLayout);
        toolbarTextView.setText(R.string.radar);
    }

    @Override
    public void showAutoCompleteScreen(List<AreaAutoCompleteResponse> areas) {
        // On the first results the fragment is created and added. If results arrive again while it
        // is visible, setAreas only refreshes it. If it is no longer visible, a fresh instance
        // replaces the field.
        if (radarAutoCompleteFragment != null && radarAutoCompleteFragment.isVisible()) {
            updateAreas(areas);
        } else {
            radarAutoCompleteFragment = RadarAutoCompleteFragment.getInstance(areas);
            addFragment(radarAutoCompleteFragment, R.id.mainFrameLayout);
        }
    }

    @Override
    public void removeAutoCompleteScreen() {
        // Nothing happens unless the fragment exists and is visible. Otherwise the remove is
        // committed and then the back stack is popped once.
        if (radarAutoCompleteFragment != null && radarAutoCompleteFragment.isVisible()) {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            transaction.remove(radarAutoCompleteFragment);
            transaction.commit();
            fm.popBackStack();

        }
    }

    @Override
    public void showLoadingScreen(AreaAutoCompleteResponse area) {
        Intent intent = new Intent(this, LoadingNeighborhoodActivity.class);
        // The selected area travels as an extra under Keys.AREA, so the loading activity must read
        // that same key.
        intent.putExtra(Keys.AREA, area);
        startActivityWithAnimation(intent);
    }

    @Override
    public void neighborhoodLoadingDetailsScreen(AreaAutoCompleteResponse area) {
        Intent intent = new Intent(this, LoadingNeighborhoodDetailsActivity.class);
        intent.putExtra(Keys.AREA, area);
        startActivityWithAnimation(intent);
    }

    @Override
    public void showNeighborhoodDetailsScreen(RadarResponse radarResponse) {
        Intent intent = new Intent(this, NeighborhoodDetailsActivity.class);
        // This extra uses the literal key "radar", which the details activity has to match.
        intent.putExtra("radar", radarResponse);
        startActivity(intent);
        // This activity finishes once details open, so going back from details does not return to
        // the radar screen.
        finish();
    }

    @Override
    public void updateAreas(List<AreaAutoCompleteResponse> areas) {
        // This assumes the autocomplete fragment already exists, and showAutoCompleteScreen calls
        // it only when the fragment is visible.
        radarAutoCompleteFragment.setAreas(areas);
    }

    @Override
    public void onBackPressed() {
        // closeScreen also ends up here, so the back arrow and the system back key both close with
        // the same slide animation.
        finish();
        overridePendingTransition(R.anim.enter_from_left, R.anim.exit_from_right);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The bundle is emptied after super has saved into it, so a recreated activity restores no
        // fragments and onCreate builds the flow again from the intro.
        outState.clear();
    }
}
