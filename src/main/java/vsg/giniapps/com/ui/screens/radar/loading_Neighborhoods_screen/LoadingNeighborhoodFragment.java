/*
 * Shows the radar loading animation while a presenter fetches neighborhoods, either for a passed
 * area or for the device location. onViewCreated builds the repository, location manager and
 * presenter, and starts the request. It then has the presenter start a 15-second timeout, find
 * views and set listeners before the animation begins. Results and close requests go to the host
 * activity, which must implement LoadingNeighborhoodActivityScreenChange. The timeout, the cancel
 * text and a request error all end in abortLoadingFragment.
 */
package vsg.giniapps.com.ui.screens.radar.loading_Neighborhoods_screen;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.location.LocationServices;

import vsg.giniapps.com.R;
import vsg.giniapps.com.data.managers.UserManager;
import vsg.giniapps.com.data.network.ApiServerCalls;
import vsg.giniapps.com.data.network.VsgApiService;
import vsg.giniapps.com.data.network.response.area_ac.AreaAutoCompleteResponse;
import vsg.giniapps.com.data.network.response.radar.RadarResponse;
import vsg.giniapps.com.data.repositories.auto_complete.AutoCompleteRepository;
import vsg.giniapps.com.managers.VsgLocationManager;
import vsg.giniapps.com.utils.time_and_date.VsgTimeAndDate;
import vsg.giniapps.com.utils.constants.Keys;

public class LoadingNeighborhoodFragment extends Fragment implements LoadingNeighborhoodFragmentContract.View {
    private ImageView loadingStarsImageView, scannerImageView;
    private AnimationDrawable quickPicAnimation;
    private TextView cancelSearchTextView;
    private LoadingNeighborhoodFragmentPresenter loadingPresenter;
    /**
     * Timeout in milliseconds (15000 = 15 seconds). When it expires, the pending request is
     * cancelled and the no-signal message shown.
     */
    private final int TIMER_DELAY = 15000;
    private Runnable runnable;
    private Handler handler;

    /**
     * Stores the area under Keys.AREA_AUTOCOMPLETE; a null area is stored as is and later makes
     * the presenter use the device location.
     */
    public static LoadingNeighborhoodFragment newInstance(AreaAutoCompleteResponse area) {
        final Bundle bundle = new Bundle();
        bundle.putParcelable(Keys.AREA_AUTOCOMPLETE, area);
        final LoadingNeighborhoodFragment loadingNeighborhoodFragment = new LoadingNeighborhoodFragment();
        loadingNeighborhoodFragment.setArguments(bundle);
        return loadingNeighborhoodFragment;
    }

    @Nullable
    @Override
    public android.view.View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_loading, container, false);
    }

    @Override
    public void onViewCreated(@NonNull android.view.View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Stays null when there are no arguments, which the presenter treats the same as having no
        // area.
        AreaAutoCompleteResponse area = null;
        final Bundle bundle = getArguments();

        if (bundle != null) {
            area = bundle.getParcelable(Keys.AREA_AUTOCOMPLETE);
        }

        final UserManager userManager = UserManager.getInstance();
        ApiServerCalls apiService = VsgApiService.getInstance(userManager);
        final AutoCompleteRepository autoCompleteRepository = new AutoCompleteRepository(apiService, userManager);

        loadingPresenter = new LoadingNeighborhoodFragmentPresenter(this, autoCompleteRepository, area, new VsgLocationManager(LocationServices.getFusedLocationProviderClient(requireActivity()), userManager), new VsgTimeAndDate());
        // onLocationStart records the start time and sends the request; start() then starts the
        // timeout and looks up the views.
        loadingPresenter.onLocationStart();
        loadingPresenter.start();
        // Must follow start(), since it uses the image views that init() looks up.
        makeRadarAnimation();
    }

    private void makeRadarAnimation() {
        // The background is cast to AnimationDrawable, so R.drawable.quickpic_animation must be a
        // frame animation.
        loadingStarsImageView.setBackgroundResource(R.drawable.quickpic_animation);
        quickPicAnimation = (AnimationDrawable) loadingStarsImageView.getBackground();
        // One full turn about the view's centre (0.5 of its own width and height) every 1000 ms,
        // repeated without end at constant speed.
        final RotateAnimation rotateAnimation = new RotateAnimation(0, 360, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setDuration(1000);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        scannerImageView.startAnimation(rotateAnimation);
        quickPicAnimation.start();
    }

    @Override
    public void startAnimation() {
        // Null until makeRadarAnimation has run, so any call before that does nothing.
        if (quickPicAnimation != null) {
            quickPicAnimation.start();
        }
    }

    @Override
    public void init() {
        // getView() is non-null only while the fragment's view exists, so this must run from
        // onViewCreated or later, as the presenter's start() does.
        loadingStarsImageView = getView().findViewById(R.id.loadingStarsImageView);
        scannerImageView = getView().findViewById(R.id.scannerImageView);
        cancelSearchTextView = getView().findViewById(R.id.cancelSearchTextView);
    }

    @Override
    public void setListeners() {
        // Cancel goes through the presenter, so the repository call is cancelled before the screen
        // closes.
        cancelSearchTextView.setOnClickListener(view -> loadingPresenter.onCancelClicked());
    }

    @Override
    public void showNeighborhoodsScreen(RadarResponse radarResponse) {
        // The cast throws ClassCastException if the host does not implement
        // LoadingNeighborhoodActivityScreenChange, and requireActivity throws once the fragment is
        // detached. The presenter checks isActive before calling this.
        final LoadingNeighborhoodActivityScreenChange screenChange = (LoadingNeighborhoodActivityScreenChange) requireActivity();
        screenChange.showNeighborhoodScreen(radarResponse);
    }

    @Override
    public void abortLoadingFragment() {
        final LoadingNeighborhoodActivityScreenChange screenChange = (LoadingNeighborhoodActivityScreenChange) requireActivity();
        screenChange.removeLoadingScreen();
    }

    @Override
    public void messageNoSignal() {
        // Shown both on timeout and on a request error.
        Toast.makeText(requireActivity(), "gps signal is not available", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only the frame animation is stopped here and restarted in onResume; the scanner rotation
        // is left running.
        stopAnimation();
    }

    @Override
    public void stopAnimation() {
        if (quickPicAnimation != null) {
            quickPicAnimation.stop();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        startAnimation();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The pending timeout must not run after the screen is gone.
        stopTimer();
    }

    @Override
    public boolean isActive() {
        // isAdded turns false once the fragment is detached, so callbacks that arrive late skip
        // view work.
        return isAdded();
    }

    @Override
    public void startTimer() {
        // The Handler is bound to the calling thread's looper. Handler and runnable are kept in
        // fields so stopTimer can remove this exact callback.
        handler = new Handler();
        runnable = () -> {
            // Cancels the request first; its callback closes the screen if the fragment is still
            // added. Then the no-signal message is shown.
            loadingPresenter.onCancelClicked();
            loadingPresenter.onTimerCompleted();
        };
        handler.postDelayed(runnable, TIMER_DELAY);
    }

    @Override
    public void stopTimer() {
        // Removes only the pending timeout; once it has fired, this has no effect.
        handler.removeCallbacks(runnable);
    }
}
