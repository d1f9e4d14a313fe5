/*
 * Hosts the radar loading fragment in a container layout and owns the toolbar with its back arrow,
 * which a small presenter sets up. The fragment reports back through
 * LoadingNeighborhoodActivityScreenChange: a result opens the neighborhood screen, while a cancel
 * or failure only closes this one. The result path, the close path and the back button all call
 * finish(), so this screen does not stay on the back stack behind the results.
 */
package vsg.giniapps.com.ui.screens.radar.loading_Neighborhoods_screen;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import vsg.giniapps.com.R;
import vsg.giniapps.com.data.network.response.area_ac.AreaAutoCompleteResponse;
import vsg.giniapps.com.data.network.response.radar.RadarResponse;
import vsg.giniapps.com.ui.base.BaseActivity;
import vsg.giniapps.com.ui.screens.radar.neighborhood.NeighborhoodActivity;
import vsg.giniapps.com.utils.constants.Keys;

public class LoadingNeighborhoodActivity extends BaseActivity implements LoadingNeighborhoodActivityScreenChange, LoadingNeighborhoodActivityContract.View {
    private ImageView backArrowImageView;
    private TextView toolbarTextView;
    private LoadingNeighborhoodActivityPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_container);
        // The area arrives under Keys.AREA and is handed to the fragment, which stores it under
        // its own argument key; a null area makes the fragment use the device location instead.
        AreaAutoCompleteResponse area = getIntent().getParcelableExtra(Keys.AREA);
        addFragment(LoadingNeighborhoodFragment.newInstance(area), R.id.mainFrameLayout);
        // The presenter starts after the fragment is added; its start() finds the toolbar views
        // before the back listener that uses them is attached.
        presenter = new LoadingNeighborhoodActivityPresenter(this);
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
        backArrowImageView.setOnClickListener(view -> presenter.onBackImagePressed());
    }

    @Override
    public void showNeighborhoodScreen(RadarResponse radarResponse) {
        Intent intent = new Intent(LoadingNeighborhoodActivity.this, NeighborhoodActivity.class);
        // The neighborhood screen reads the response under the "radar" key.
        intent.putExtra("radar", radarResponse);
        startActivity(intent);
        finish();
    }

    @Override
    public void removeLoadingScreen() {
        finish();
    }

    @Override
    public void onBackPressed() {
        finish();
    }
}
