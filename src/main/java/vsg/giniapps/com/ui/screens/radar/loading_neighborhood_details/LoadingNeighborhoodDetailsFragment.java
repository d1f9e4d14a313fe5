/*
 * Shows the radar loading animation while the neighborhood details request runs, and hands the
 * outcome to the host activity. On view creation it reads the area argument and builds the
 * presenter with a repository. It then starts the request and the presenter's setup, which
 * schedules a timeout, finds the views and hooks up the cancel text. A rotating scanner and a
 * frame animation run until the screen closes, and the frame animation pauses and resumes with the
 * fragment. Navigation calls go to the host activity, which must implement the screen-change
 * interface.
 */
package vsg.giniapps.com.ui.screens.radar.loading_neighborhood_details;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import vsg.giniapps.com.R;
import vsg.giniapps.com.data.managers.UserManager;
import vsg.giniapps.com.data.network.VsgApiService;
import vsg.giniapps.com.data.network.response.area_ac.AreaAutoCompleteResponse;
import vsg.giniapps.com.data.network.response.radar.RadarResponse;
import vsg.giniapps.com.data.repositories.auto_complete.AutoCompleteRepository;
import vsg.giniapps.com.utils.time_and_date.VsgTimeAndDate;
import vsg.giniapps.com.utils.constants.Keys;

public class LoadingNeighborhoodDetailsFragment extends Fragment implements LoadingNeighborhoodDetailsContract.View {

    private LoadingNeighborhoodDetailsPresenter loadingNeighborhoodDetailsPresenter;
    private ImageView loadingStarsImageView;
    private AnimationDrawable quickPicAnimation;
    private ImageView scannerImageView;
    private TextView cancelSearchTextView;
    /**
     * Timeout in milliseconds (15 seconds), after which the task from startTimer cancels the
     * request and shows the no-signal message.
     */
    private final int TIMER_DELAY = 15000;
    /**
     * handler and runnable are assigned only in startTimer and read by stopTimer, so stopTimer
     * expects startTimer to have run.
     */
    private Handler handler;
    private Runnable runnable;

    public LoadingNeighborhoodDetailsFragment() {
    }

    public static LoadingNeighborhoodDetailsFragment newInstance(AreaAutoCompleteResponse area) {
        LoadingNeighborhoodDetailsFragment fragment = new LoadingNeighborhoodDetailsFragment();
        Bundle bundle = new Bundle();
        // The area goes into the arguments bundle rather than a field, so it is still there when
        // the system recreates the fragment.
        bundle.putParcelable(Keys.AREA_AUTOCOMPLETE, area);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_loading_neighborhood_details, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Bundle bundle = getArguments();
        // areaAutoComplete stays null when there are no arguments; the presenter reads its ids
        // when it builds the request.
        AreaAutoCompleteResponse areaAutoComplete = null;
        if (bundle != null) {
            areaAutoComplete = bundle.getParcelable(Keys.AREA_AUTOCOMPLETE);
        }


        UserManager userManager = UserManager.getInstance();
        loadingNeighborhoodDetailsPresenter = new LoadingNeighborhoodDetailsPresenter(this,
                new AutoCompleteRepository(VsgApiService.getInstance(userManager), userManager), areaAutoComplete, new VsgTimeAndDate());

        // The request goes out before start, so startTime marks the moment just before the call;
        // start then schedules the timeout and calls init and setListeners.
        loadingNeighborhoodDetailsPresenter.startNeighborhoodDetailsCall();
        loadingNeighborhoodDetailsPresenter.start();

        // This has to follow start, because it uses loadingStarsImageView, which init looks up.
        startRadarAnimation();
    }

    private void startRadarAnimation() {

        // The cast below needs quickpic_animation to inflate to an AnimationDrawable; any other
        // drawable throws ClassCastException.
        loadingStarsImageView.setBackgroundResource(R.drawable.quickpic_animation);

        quickPicAnimation = (AnimationDrawable) loadingStarsImageView.getBackground();
        // Spins the scanner a full turn about its own centre (0.5, 0.5 of its size) every 1000 ms,
        // at constant speed through the linear interpolator, repeating without end.
        RotateAnimation rotateAnimation = new RotateAnimation(0, 360,
                Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setDuration(1000);
        rotateAnimation.setRepeatCount(Animation.INFINITE);

        scannerImageView.startAnimation(rotateAnimation);

        startAnimation();
    }


    @Override
    public void startAnimation() {
        // quickPicAnimation is null until startRadarAnimation assigns it, so a call before then
        // does nothing.
        if (quickPicAnimation != null) {
            quickPicAnimation.start();
        }
    }

    @Override
    public void init() {

        // getView is non-null here because start is called from onViewCreated, after the view
        // exists.
        loadingStarsImageView = getView().findViewById(R.id.loadingStarsImageView);
        scannerImageView = getView().findViewById(R.id.scannerImageView);
        cancelSearchTextView = getView().findViewById(R.id.cancelSearchTextView);

    }

    @Override
    public void setListeners() {
        cancelSearchTextView.setOnClickListener(v -> loadingNeighborhoodDetailsPresenter.onCancelClicked());
    }

    @Override
    public void showNeighborhoodDetailsScreen(RadarResponse radar) {
        // requireActivity throws when the fragment is detached, and the cast fails unless the host
        // implements the screen-change interface; the presenter checks isActive before calling
        // this.
        LoadingNeighborhoodDetailsActivityScreenChange loadingNeighborhoodDetailsActivityScreenChange = (LoadingNeighborhoodDetailsActivityScreenChange) requireActivity();
        loadingNeighborhoodDetailsActivityScreenChange.showNeighborhoodDetailsScreen(radar);
    }

    @Override
    public void abortLoadingFragment() {
        LoadingNeighborhoodDetailsActivityScreenChange loadingNeighborhoodDetailsActivityScreenChange = (LoadingNeighborhoodDetailsActivityScreenChange) requireActivity();
        loadingNeighborhoodDetailsActivityScreenChange.removeLoadingScreen();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only the frame animation pauses here and resumes in onResume; the scanner rotation keeps
        // running.
        stopAnimation();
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
    public void stopAnimation() {
        if (quickPicAnimation != null) {
            quickPicAnimation.stop();
        }
    }

    @Override
    public boolean isActive() {
        // isAdded turns false once the fragment is detached, and the presenter uses this to skip
        // view calls that need an activity.
        return isAdded();
    }


    @Override
    public void startTimer() {

        handler = new Handler();
        // On timeout the request is cancelled first, and its callback closes the screen if the
        // fragment is still attached; the no-signal message then shows if it is still attached.
        runnable = () -> {
            loadingNeighborhoodDetailsPresenter.onCancelClicked();
            loadingNeighborhoodDetailsPresenter.onTimerCompleted();

        };
        // postDelayed runs the task on the thread that created the Handler after TIMER_DELAY ms,
        // unless stopTimer removes it first.
        handler.postDelayed(runnable, TIMER_DELAY);
    }

    @Override
    public void messageNoSignal() {
        // requireActivity throws when the fragment is detached, so callers check isActive first.
        Toast.makeText(requireActivity(), "gps signal is not available", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void stopTimer() {
        // Removing the callback drops a pending timeout; once the timeout has run, this has no
        // effect.
        handler.removeCallbacks(runnable);
    }


}
