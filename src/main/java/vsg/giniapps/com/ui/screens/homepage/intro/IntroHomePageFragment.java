/*
 * Android fragment that acts as the View for the intro home screen, turning taps, permission
 * results and dialog answers into presenter calls. onViewCreated looks up the views, then builds
 * the location manager, API service, token and profile repositories and the presenter. It then
 * calls the presenter's start, which calls back into setTitle, setListeners, showGifBanner and
 * checkLocationPermission. Location permission reaches the presenter directly when already held,
 * or through requestPermissions and onRequestPermissionsResult. Screen changes are handed to the
 * hosting activity through HomePageScreenNavigation.
 */
package vsg.giniapps.com.ui.screens.homepage.intro;

import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.location.LocationServices;
import com.google.firebase.iid.FirebaseInstanceId;

import vsg.giniapps.com.R;
import vsg.giniapps.com.data.managers.UserManager;
import vsg.giniapps.com.data.managers.UserManagerInterface;
import vsg.giniapps.com.data.network.ApiServerCalls;
import vsg.giniapps.com.data.network.VsgApiService;
import vsg.giniapps.com.data.prefs.AppPreferencesManager;
import vsg.giniapps.com.data.repositories.device_id_token.DeviceIdTokenRepository;
import vsg.giniapps.com.data.repositories.user_profile.UserProfileRepositoryImpl;
import vsg.giniapps.com.managers.VsgLocationManager;
import vsg.giniapps.com.ui.screens.fingerprintId.FingerprintIdManager;
import vsg.giniapps.com.ui.screens.homepage.HomePageScreenNavigation;
import vsg.giniapps.com.utils.PermissionHandler;
import vsg.giniapps.com.utils.constants.Keys;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;

public class IntroHomePageFragment extends Fragment implements IntroHomePageContract.View {

    private IntroHomePagePresenter introHomePagePresenter;
    private UserManagerInterface userManager;

    /**
     * Passed to requestPermissions and matched in onRequestPermissionsResult, so only the answer
     * to this fragment's location request is acted on.
     */
    private final int REQUEST_CODE_LOCATION_PERMISSION = 7;

    /**
     * Bound in init from the inflated layout. The five buttons get click handlers in setListeners,
     * and powerByImageView has its visibility flipped by the banner tap.
     */
    private ImageView panicButton, recommendationButton, security, atShowButton, crimeReportButton, powerByImageView;
    private View gifBanner;
    private TextView titleTextView;


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_home_page, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Views and userManager must be set before start runs, because start calls setListeners
        // and setTitle, which dereference these fields.
        init(view);
        userManager = UserManager.getInstance();
        VsgLocationManager vsgLocationManager = new VsgLocationManager(
                LocationServices.getFusedLocationProviderClient(requireActivity()),
                userManager
        );

        ApiServerCalls apiServerCalls = VsgApiService.getInstance(userManager);
        DeviceIdTokenRepository deviceIdTokenRepository = new DeviceIdTokenRepository(FirebaseInstanceId.getInstance());

        UserProfileRepositoryImpl userProfileRepository = new UserProfileRepositoryImpl(userManager, apiServerCalls, deviceIdTokenRepository);

        // The presenter must be stored in the field before start is called. The listeners and
        // checkLocationPermission call back through introHomePagePresenter, and when permission is
        // already held that callback happens inside start itself.
        introHomePagePresenter = new IntroHomePagePresenter(
                this, vsgLocationManager, userProfileRepository, AppPreferencesManager.getInstance(requireContext()),
                FingerprintIdManager.getInstance(requireContext())
        );
        introHomePagePresenter.start();
    }

    private void init(View view) {
        gifBanner = view.findViewById(R.id.gifBanner);
        powerByImageView = view.findViewById(R.id.powerByImageView);
        recommendationButton = view.findViewById(R.id.recommendationButton);
        security = view.findViewById(R.id.securityButton);
        titleTextView = view.findViewById(R.id.titleTextView);
        atShowButton = view.findViewById(R.id.atShowButton);
        panicButton = view.findViewById(R.id.panicButton);
        crimeReportButton = view.findViewById(R.id.crimeReportButton);

    }


    @Override
    public void setListeners() {
        // Sends the powered-by image's current visibility so the presenter can flip it: VISIBLE
        // leads to hidePoweredBy, anything else to showPoweredBy.
        gifBanner.setOnClickListener(v -> {
            introHomePagePresenter.onGifClicked(powerByImageView.getVisibility());
        });

        // Every button handler works the same way. It fades the image to
        // CLICK_ANIMATION_LESS_ALPHA over TIME_DURATION_CLICK_IMAGE. After
        // TIME_DURATION_START_ANIMATION it snaps the image back to CLICK_ANIMATION_FILL_ALPHA with
        // a zero-length animation, and only then notifies the presenter, so navigation follows the
        // press feedback.
        atShowButton.setOnClickListener(v -> {
            atShowButton.animate().setDuration(Keys.TIME_DURATION_CLICK_IMAGE).alpha(Keys.CLICK_ANIMATION_LESS_ALPHA).start();
            atShowButton.postDelayed(() -> {
                atShowButton.animate().setDuration(0).alpha(Keys.CLICK_ANIMATION_FILL_ALPHA).start();
                introHomePagePresenter.onAtShowClicked();

            }, Keys.TIME_DURATION_START_ANIMATION);
        });

        crimeReportButton.setOnClickListener(v -> {
            crimeReportButton.animate().setDuration(Keys.TIME_DURATION_CLICK_IMAGE).alpha(Keys.CLICK_ANIMATION_LESS_ALPHA).start();
            crimeReportButton.postDelayed(() -> {
                crimeReportButton.animate().setDuration(0).alpha(Keys.CLICK_ANIMATION_FILL_ALPHA).start();
                introHomePagePresenter.onCrimeReportButtonClicked();

            }, Keys.TIME_DURATION_START_ANIMATION);

        });

        recommendationButton.setOnClickListener(v -> {
            recommendationButton.animate().setDuration(Keys.TIME_DURATION_CLICK_IMAGE).alpha(Keys.CLICK_ANIMATION_LESS_ALPHA).start();
            recommendationButton.postDelayed(() -> {
                recommendationButton.animate().setDuration(0).alpha(Keys.CLICK_ANIMATION_FILL_ALPHA).start();
                introHomePagePresenter.onRecommendationClicked();
            }, Keys.TIME_DURATION_START_ANIMATION);
        });

        security.setOnClickListener(v -> {
            security.animate().setDuration(Keys.TIME_DURATION_CLICK_IMAGE).alpha(Keys.CLICK_ANIMATION_LESS_ALPHA).start();
            security.postDelayed(() -> {
                security.animate().setDuration(0).alpha(Keys.CLICK_ANIMATION_FILL_ALPHA).start();
                introHomePagePresenter.onSecurityClicked();
            }, Keys.TIME_DURATION_START_ANIMATION);
        });

        panicButton.setOnClickListener(v -> {
            panicButton.animate().setDuration(Keys.TIME_DURATION_CLICK_IMAGE).alpha(Keys.CLICK_ANIMATION_LESS_ALPHA).start();
            panicButton.postDelayed(() -> {
                panicButton.animate().setDuration(0).alpha(Keys.CLICK_ANIMATION_FILL_ALPHA).start();
                introHomePagePresenter.onPanicClicked();
            }, Keys.TIME_DURATION_START_ANIMATION);

        });
    }

    @Override
    public void hidePoweredBy() {
        // INVISIBLE rather than GONE keeps the image's space in the layout, so toggling it does
        // not move the other views.
        powerByImageView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showPoweredBy() {
        powerByImageView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showGifBanner() {
        // Loads the raw banner resource with Glide into the same view held in gifBanner, with disk
        // caching turned off.
        Glide.with(this)
                .load(R.raw.vsg_banner_short)
                .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE))
                .into((ImageView) getView().findViewById(R.id.gifBanner));
    }

    @Override
    public void checkLocationPermission() {
        // Both coarse and fine location must be held to count as granted. If either is missing,
        // the presenter is told so and it requests both.
        if (PermissionHandler.isPermissionGranted(requireContext(), ACCESS_COARSE_LOCATION) &&
                PermissionHandler.isPermissionGranted(requireContext(), ACCESS_FINE_LOCATION)) {

            introHomePagePresenter.onPermissionGranted();
        } else {
            introHomePagePresenter.onPermissionNotGranted();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Results follow the order used in requestLocationPermissions, so index 0 is coarse and 1
        // is fine, and both must be granted. A denial, or fewer than two results, calls no
        // presenter method, so nothing more happens on this screen.
        if (requestCode == REQUEST_CODE_LOCATION_PERMISSION && grantResults.length > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED &&
                grantResults[1] == PackageManager.PERMISSION_GRANTED) {

            introHomePagePresenter.onPermissionGranted();
        }
    }

    @Override
    public void requestLocationPermissions() {
        handleRequestPermission(REQUEST_CODE_LOCATION_PERMISSION, ACCESS_COARSE_LOCATION, ACCESS_FINE_LOCATION);
    }

    /**
     * The hosting activity must implement HomePageScreenNavigation, or this cast throws
     * ClassCastException. The other show...Screen methods rely on the same cast.
     */
    @Override
    public void showRadarScreen() {
        ((HomePageScreenNavigation) getActivity()).showRadarActivity();
    }

    @Override
    public void setTitle() {
        // Joins the localized welcome_back text, a space and the user's name from the user
        // manager.
        titleTextView.setText(getText(R.string.welcome_back) + " " + userManager.getName());
    }

    @Override
    public void showRecommendationScreen() {
        ((HomePageScreenNavigation) getActivity()).showRecommendationActivity();
    }

    @Override
    public void showAtShowScreen() {
        ((HomePageScreenNavigation) getActivity()).showAtShowActivity();
    }

    @Override
    public void showCrimeReportScreen() {
        ((HomePageScreenNavigation) requireActivity()).showCrimeReportActivity();
    }

    private void handleRequestPermission(int requestCode, String... permissions) {
        // Fragment.requestPermissions delivers the answer to this fragment's
        // onRequestPermissionsResult, tagged with requestCode.
        requestPermissions(permissions, requestCode);
    }

    @Override
    public void showPanicScreen() {
        ((HomePageScreenNavigation) getActivity()).showPanicActivity();
    }

    @Override
    public void showAskToUseFingerprintPopup() {
        // Either button stores the answer under Keys.FINGERPRINT_ID through the presenter, after
        // which this dialog is no longer offered. Closing it any other way stores nothing, so it
        // can appear again the next time permission is confirmed.
        new AlertDialog.Builder(requireContext(), R.style.FingerprintDialogTheme)
                .setIcon(R.drawable.ic_fp_40px)
                .setTitle(R.string.use_fingerprint_dialog_title)
                .setMessage(R.string.use_fingerprint_dialog_message)
                .setPositiveButton(R.string.use_fingerprint_dialog_positive_button, (dialog, which) -> {
                    introHomePagePresenter.onUserAllowedFingerprintId();
                    dialog.dismiss();
                })
                .setNegativeButton(R.string.use_fingerprint_dialog_negative_button, (dialog, which) -> {
                    introHomePagePresenter.onUserDeniedFingerprintId();
                    dialog.dismiss();
                })
                .create()
                .show();

    }


}
