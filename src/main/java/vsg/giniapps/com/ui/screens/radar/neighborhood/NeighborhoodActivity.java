/*
 * Hosts the neighborhood list screen. It reads the RadarResponse passed under the "radar" extra
 * and places a NeighborhoodFragment built from it into destinationFl. When the fragment asks
 * through NeighborhoodActivityScreenChange, it starts NeighborhoodDetailsActivity with the same
 * "radar" extra. Both the system back and the arrow finish the activity with a left-to-right
 * transition.
 */
package vsg.giniapps.com.ui.screens.radar.neighborhood;

import android.content.Intent;
import android.os.Bundle;

import vsg.giniapps.com.R;
import vsg.giniapps.com.data.network.response.radar.RadarResponse;
import vsg.giniapps.com.ui.base.BaseActivity;
import vsg.giniapps.com.ui.screens.radar.neighborhood_details.NeighborhoodDetailsActivity;

public class NeighborhoodActivity extends BaseActivity implements NeighborhoodActivityScreenChange {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_neighborhood);
        // Must follow setContentView, since findViewById only sees views once the layout is
        // inflated.
        setListeners();

        // Same key this class uses when it starts the details screen.
        RadarResponse radarResponse = getIntent().getParcelableExtra("radar");

        replaceFragment(NeighborhoodFragment.newInstance(radarResponse), R.id.destinationFl);
    }


    private void setListeners() {
        findViewById(R.id.backArrowImageView).setOnClickListener(view -> onBackPressed());
    }

    @Override
    public void showNeighborhoodDetailsScreen(RadarResponse radarResponse) {
        Intent intent = new Intent(this, NeighborhoodDetailsActivity.class);
        intent.putExtra("radar", radarResponse);
        startActivityWithAnimation(intent);
    }

    @Override
    public void onBackPressed() {
        finish();
        // Runs right after finish so this pair of animations replaces the default closing
        // transition.
        overridePendingTransition(R.anim.enter_from_left, R.anim.exit_from_right);
    }
}
