/*
 * Hosts the radar loading screen: it reads the chosen area from its launch intent, places the
 * loading fragment in its container and wires a toolbar back arrow through a small presenter. The
 * fragment reports back through the screen-change interface. On success the activity opens the
 * neighborhood details screen with the radar result and closes itself; on abort it only closes.
 * The back arrow and the system back key both finish the activity.
 */
package vsg.giniapps.com.ui.screens.radar.loading_neighborhood_details;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import vsg.giniapps.com.R;
import vsg.giniapps.com.data.network.response.area_ac.AreaAutoCompleteResponse;
import vsg.giniapps.com.data.network.response.radar.RadarResponse;
import vsg.giniapps.com.ui.base.BaseActivity;
import vsg.giniapps.com.ui.screens.radar.neighborhood_details.NeighborhoodDetailsActivity;
import vsg.giniapps.com.utils.constants.Keys;

public class LoadingNeighborhoodDetailsActivity extends BaseActivity implements LoadingNeighborhoodDetailsActivityScreenChange, LoadingNeighborhoodDetailsActivityContract.View {

    private LoadingNeighborhoodDetailsActivityPresenter presenter;
    private ImageView backArrowImageView;
    private TextView toolbarTextView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_container);

        Intent intent = getIntent();
        // The area is only passed through here; the fragment builds the request from it.
        AreaAutoCompleteResponse area = intent.getParcelableExtra(Keys.AREA);

        LoadingNeighborhoodDetailsFragment fragment = LoadingNeighborhoodDetailsFragment.newInstance(area);
        addFragment(fragment, R.id.mainFrameLayout);

        // The presenter's start calls init and then setListeners, so the toolbar views are looked
        // up before the click listener is attached to one of them.
        presenter = new LoadingNeighborhoodDetailsActivityPresenter(this);
        presenter.start();
    }


    @Override
    public void init() {
        backArrowImageView = findViewById(R.id.backArrowImageView);
        toolbarTextView = findViewById(R.id.toolbarTextView);

        toolbarTextView.setText(R.string.radar);

    }

    @Override
    public void setListeners() {
        backArrowImageView.setOnClickListener(v -> presenter.onBackImagePressed());
    }

    @Override
    public void showNeighborhoodDetailsScreen(RadarResponse radar) {

        Intent intent = new Intent(LoadingNeighborhoodDetailsActivity.this, NeighborhoodDetailsActivity.class);
        // The result travels under the literal key "radar", so the details screen has to read it
        // with that same key.
        intent.putExtra("radar", radar);
        startActivity(intent);
        // Finishing here removes the loading screen, so going back from the details screen does
        // not return to it.
        finish();
    }

    @Override
    public void removeLoadingScreen() {
        finish();
    }

    @Override
    public void onBackPressed() {
        // The back arrow reaches this same method through the presenter, so both ways out just
        // close this activity.
        finish();
    }
}
