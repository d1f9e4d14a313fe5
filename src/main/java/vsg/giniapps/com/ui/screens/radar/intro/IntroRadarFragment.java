/*
 * Hosts the radar search field, title, progress bar, search/cancel icon and current-location
 * button, and forwards each user event to an IntroRadarPresenter built in onViewCreated. Typed
 * text reaches the presenter through a 600 ms debounced RxBinding stream, and the presenter calls
 * back to show results, titles and progress. Results and loading screens are handed to the host
 * activity through RadarScreenInterface. The search icon's tag string holds its search-or-cancel
 * state and is written both by presenter callbacks and by a layout listener that watches the
 * keyboard height.
 */
package vsg.giniapps.com.ui.screens.radar.intro;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jakewharton.rxbinding.widget.RxTextView;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

import vsg.giniapps.com.R;
import vsg.giniapps.com.data.managers.UserManager;
import vsg.giniapps.com.data.network.VsgApiService;
import vsg.giniapps.com.data.network.response.area_ac.AreaAutoCompleteResponse;
import vsg.giniapps.com.data.repositories.radar_search.AreaSearchRepository;
import vsg.giniapps.com.data.repositories.radar_search.AreaSearchRepositoryImpl;
import vsg.giniapps.com.ui.custom_views.ClearableEditText;
import vsg.giniapps.com.ui.screens.authentication.WelcomeContainerActivity;
import vsg.giniapps.com.ui.screens.radar.RadarScreenInterface;
import vsg.giniapps.com.ui.screens.recommendation.intro.OnClearTextListener;
import vsg.giniapps.com.utils.PermissionHandler;
import vsg.giniapps.com.utils.screen.ScreenUtil;
import vsg.giniapps.com.utils.validation.ValidationHelper;

public class IntroRadarFragment extends Fragment implements IntroRadarContract.View, OnClearTextListener {

    private ProgressBar progressBar;
    private ImageView searchIcon;
    private Subscription subscribe;
    private TextView titleTextView;
    private ClearableEditText searchEditText;
    private RelativeLayout rootView;
    private ImageView currentLocationImageView;
    private LocationManager locationManager;
    /**
     * Request code for the coarse and fine location request; onRequestPermissionsResult acts only
     * on this code.
     */
    private final int REQUEST_CODE_LOCATION_PERMISSION = 7;
    /**
     * Request code for the location settings screen, which opens when the GPS provider is off.
     */
    private final int REQUEST_CODE_GPS_SETTINGS = 123;
    private IntroRadarPresenter introRadarPresenter;

    @NonNull
    public static IntroRadarFragment newInstance() {
        return new IntroRadarFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        getActivity().getWindow().setBackgroundDrawableResource(R.drawable.bg_logged);
        return inflater.inflate(R.layout.fragment_radar, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view,
                              @Nullable Bundle savedInstanceState) {
        // The repository and presenter are rebuilt on every onViewCreated, so a recreated view
        // gets a new presenter bound to this fragment.
        AreaSearchRepository areaSearchRepository = new AreaSearchRepositoryImpl(VsgApiService.getInstance(UserManager.getInstance()), UserManager.getInstance());
        introRadarPresenter = new IntroRadarPresenter(this, areaSearchRepository, new ValidationHelper());

        init(view);
        setListeners();
    }

    private void init(View view) {
        searchEditText = view.findViewById(R.id.editText_radar_search);
        titleTextView = view.findViewById(R.id.title_text_view);
        progressBar = view.findViewById(R.id.progressBar);
        searchIcon = view.findViewById(R.id.icon_search);
        // The tag starts as the search string; the presenter compares it to decide what a tap on
        // the icon or on the field means.
        searchIcon.setTag(getString(R.string.search));
        rootView = view.findViewById(R.id.root_view);
        currentLocationImageView = view.findViewById(R.id.current_location_image_view);

    }

    private void setListeners() {
        // Passing the cancel string as the match means only a cancel-tagged icon clears the text
        // and closes the keyboard.
        searchIcon.setOnClickListener(view -> introRadarPresenter
                .onSearchIconClicked(searchIcon.getTag().toString(),
                        getString(R.string.cancel)));

        // Passing the search string as the match means a tap on the field switches a search-tagged
        // icon to cancel.
        searchEditText.setOnClickListener(view -> introRadarPresenter
                .onToggleChanged(searchIcon.getTag().toString(),
                        getString(R.string.search)));

        searchEditText.setClearTextChangeListener(this);

        // Returning true consumes every editor action, not only Done.
        searchEditText.setOnEditorActionListener((view, actionId, keyEvent) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                introRadarPresenter.onKeyboardActionDoneClicked();
            }
            return true;
        });


        searchEditText.setLongClickable(false);
        // Runs after every layout pass; the getActivity() check skips the work once the fragment
        // is detached.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(() -> {

            if (getActivity() != null) {
                Rect r = new Rect();
                rootView.getWindowVisibleDisplayFrame(r);
                int screenHeight = rootView.getRootView().getHeight();
                // r.bottom is the position above soft keypad or device button.
                // if keypad is shown, the r.bottom is smaller than that before.
                int keypadHeight = screenHeight - r.bottom;
                // The keyboard counts as open when the hidden bottom strip exceeds 15% of the root
                // height. With a 2000 px root and r.bottom at 1200, 800 > 300 means open; with
                // r.bottom at 1900, 100 means closed.
                if (keypadHeight > screenHeight * 0.15) {
                    // keyboard is opened
                    searchIcon.setTag(getString(R.string.cancel));
                    searchIcon.setImageResource(R.drawable.ic_cancel);
                } else {
                    // keyboard is closed
                    searchIcon.setTag(getString(R.string.search));
                    searchIcon.setImageResource(R.drawable.ic_search);
                }
            }
        });

        currentLocationImageView.setOnClickListener(view -> {
            // With GPS on, the presenter continues with the focus, keyboard and permission steps;
            // with GPS off, the system location settings open and the tap goes no further.
            locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
            if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                introRadarPresenter.onLocationClicked();

            } else {
                startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), REQUEST_CODE_GPS_SETTINGS);
            }
        });

        // Searching waits until typing pauses for 600 ms. Debounce delivers on a background
        // scheduler, so observeOn moves each query back to the main thread before the presenter
        // touches views, and RxBinding also emits the current text once on subscribe.
        subscribe = RxTextView.textChanges(searchEditText)
                .debounce(600, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(query -> introRadarPresenter

                        .onSearchFieldChanged(query.toString()));
    }

    @Override
    public void showAreasAutoComplete(List<AreaAutoCompleteResponse> areaAutoCompleteResponse) {
        // The presenter first sets the title visibility for the result, then the host activity
        // shows the auto-complete screen with the same list, which may be empty.
        introRadarPresenter.onAreasAutoCompleted(areaAutoCompleteResponse);
             ((RadarScreenInterface) requireActivity()).showAutoCompleteScreen(areaAutoCompleteResponse);
    }

    /**
     * Removing the auto-complete screen also restores the default title text and makes the title
     * visible again.
     */
    @Override
    public void clearList() {
        ((RadarScreenInterface) requireActivity()).removeAutoCompleteScreen();
        titleTextView.setText(requireActivity().getResources().getString(R.string.get_specific_alerts_and_instructions));
        titleTextView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showProgressBar() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgressBar() {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void backToWelcomeActivity() {
        startActivity(new Intent(getActivity(), WelcomeContainerActivity.class));
    }

    @Override
    public void setNoResults() {
        titleTextView.setText(requireActivity().getResources().getString(R.string.no_results));
    }

    @Override
    public void setRegularTitle() {
        titleTextView.setText(requireActivity().getResources().getString(R.string.get_specific_alerts_and_instructions));
    }

    @Override
    public void showCancelIcon() {
        searchIcon.setImageResource(R.drawable.ic_cancel);
        searchIcon.setTag(getString(R.string.cancel));

    }

    @Override
    public void showSearchIcon() {
        // Only the tag changes here; the icon image follows when the layout listener sees the
        // keyboard close. Clearing the text also emits a change into the debounced stream.
        searchIcon.setTag(getString(R.string.search));
        searchEditText.getText().clear();
    }

    @Override
    public void manageClearButton() {
        searchEditText.toggleClearButton();
    }

    @Override
    public void showTextTitle() {
        titleTextView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideTextTitle() {
        titleTextView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void checkLocationPermission() {
        // The loading screen opens directly only if both coarse and fine location are already
        // granted; otherwise the presenter asks for them.
        if (PermissionHandler.isPermissionGranted(requireContext(), Manifest.permission.ACCESS_COARSE_LOCATION)
                && PermissionHandler.isPermissionGranted(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION)) {
            introRadarPresenter.onPermissionGranted();
        } else {
            introRadarPresenter.onPermissionNotGranted();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_LOCATION_PERMISSION: {
                // Both results, in the coarse-then-fine order used by requestLocationPermissions,
                // must be granted; a denial, or the empty arrays of an interrupted request, does
                // nothing.
                if (grantResults.length > 1 &&
                        grantResults[0] == PackageManager.PERMISSION_GRANTED &&
                        grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    introRadarPresenter.onPermissionGranted();
                }
                break;
            }
        }
    }

    @Override
    public void requestLocationPermissions() {
        handleRequestPermission(REQUEST_CODE_LOCATION_PERMISSION,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /**
     * Passes null in place of an area, since the location path has no selected area.
     */
    @Override
    public void showLoadingScreen() {
        ((RadarScreenInterface) requireActivity()).showLoadingScreen(null);
    }

    @Override
    public void closeSoftKeyboard() {
        ScreenUtil.hideKeyboard(getActivity(), getView());
    }

    @Override
    public void disableEditTextFocus() {
        searchEditText.clearFocus();
    }

    private void handleRequestPermission(int requestCode,
                                         String... permissions) {
        // The fragment's own requestPermissions is used, so the result comes back to this
        // fragment's onRequestPermissionsResult.
        this.requestPermissions(permissions, requestCode);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unsubscribing stops debounced text events from reaching the presenter after the fragment
        // is destroyed.
        if (subscribe != null)
            subscribe.unsubscribe();
    }

    @Override
    public boolean isActive() {
        // The presenter checks this before calls that go through requireActivity(), which throws
        // when the fragment is not attached.
        return isAdded();
    }

    @Override
    public void onTextCleared() {
        introRadarPresenter.onTextClearEvent();
    }
}
