/*
 * Decides the first screen at launch. A LoginManager built on saved preferences reports whether
 * remember-me is set. If not, the welcome screen opens at once; otherwise a remember-me login runs
 * and then the user profile is fetched. The home page opens only when both succeed. Every path
 * ends in showScreen.
 */
package vsg.giniapps.com.ui.screens.splash;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.google.firebase.iid.FirebaseInstanceId;

import org.jetbrains.annotations.NotNull;

import vsg.giniapps.com.data.managers.UserManager;
import vsg.giniapps.com.data.network.ApiServerCalls;
import vsg.giniapps.com.data.network.VsgApiService;
import vsg.giniapps.com.data.prefs.AppPreferencesManager;
import vsg.giniapps.com.data.prefs.SilentLogin;
import vsg.giniapps.com.data.repositories.device_id_token.DeviceIdTokenRepository;
import vsg.giniapps.com.data.repositories.login.LoginManager;
import vsg.giniapps.com.data.repositories.user_profile.UserProfileRepositoryImpl;
import vsg.giniapps.com.firebase.MyFirebaseMessagingService;
import vsg.giniapps.com.ui.base.Interfaces;
import vsg.giniapps.com.ui.screens.authentication.WelcomeContainerActivity;
import vsg.giniapps.com.ui.screens.homepage.HomePageActivity;
import vsg.giniapps.com.utils.constants.Keys;

/**
 * The launcher screen: a remembered user is logged in silently and taken to the home page,
 * anyone else to the welcome intro.
 */
public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UserManager userManager = UserManager.getInstance();
        ApiServerCalls apiServerCalls = VsgApiService.getInstance(userManager);
        LoginManager loginManager = new LoginManager(apiServerCalls, userManager, new SilentLogin(AppPreferencesManager.getInstance(this)));
        // No network call is made in this case.
        if (!loginManager.isRememberMeOn()) {
            showScreen(new Intent(this, WelcomeContainerActivity.class));
            return;
        }
        UserProfileRepositoryImpl userProfileRepository = new UserProfileRepositoryImpl(userManager, apiServerCalls,
                new DeviceIdTokenRepository(FirebaseInstanceId.getInstance()));
        // Shared ending for both steps: success opens the home page, and any error sends the user
        // to the welcome screen.
        Interfaces.OnResult toHomePage = new Interfaces.OnResult() {
            @Override
            public void onSuccess() {
                Intent intent = new Intent(SplashActivity.this, HomePageActivity.class);
                // The home page learns whether the launch intent carried the KEY_SHOW_ID extra.
                intent.putExtra(Keys.FROM_NOTIFICATION, getIntent().hasExtra(MyFirebaseMessagingService.KEY_SHOW_ID));
                showScreen(intent);
            }

            @Override
            public void onError(@NotNull String errorMessage) {
                showScreen(new Intent(SplashActivity.this, WelcomeContainerActivity.class));
            }
        };
        loginManager.doRememberMeLogin(new Interfaces.OnResult() {
            @Override
            public void onSuccess() {
                // The profile is fetched only after the login succeeds, and its result decides the
                // screen.
                userProfileRepository.getUserProfile(null, toHomePage);
            }

            @Override
            public void onError(@NotNull String errorMessage) {
                toHomePage.onError(errorMessage);
            }
        });
    }

    private void showScreen(Intent intent) {
        startActivity(intent);
        // Finishing drops the splash from the back stack, so Back does not return to it.
        finish();
    }
}
