/*
 * Runs the home screen: a toolbar with a navigation drawer, a shield icon and an intro fragment.
 * onCreate builds a HomePagePresenter, whose start call drives view setup through the View methods
 * in a fixed order. Drawer picks, back presses, logout and the shield click are all routed back
 * through that presenter. Each drawer entry closes the drawer through the presenter, then opens
 * its own screen with an Intent. When opened from a notification, the activity also launches the
 * at-show screen on top of itself.
 */
package vsg.giniapps.com.ui.screens.homepage;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import vsg.giniapps.com.R;
import vsg.giniapps.com.data.managers.UserManager;
import vsg.giniapps.com.data.prefs.AppPreferencesManager;
import vsg.giniapps.com.data.prefs.SilentLogin;
import vsg.giniapps.com.ui.base.BaseActivity;
import vsg.giniapps.com.ui.screens.account.AccountActivity;
import vsg.giniapps.com.ui.screens.at_show.AtShowActivity;
import vsg.giniapps.com.ui.screens.authentication.WelcomeContainerActivity;
import vsg.giniapps.com.ui.screens.authentication.contact_us.ContactUsActivity;
import vsg.giniapps.com.ui.screens.crime_report.CrimeReportActivity;
import vsg.giniapps.com.ui.screens.homepage.intro.IntroHomePageFragment;
import vsg.giniapps.com.ui.screens.notification_log.NotificationLogActivity;
import vsg.giniapps.com.ui.screens.panic_button.PanicButtonActivity;
import vsg.giniapps.com.ui.screens.radar.RadarActivity;
import vsg.giniapps.com.ui.screens.recommendation.RecommendationActivity;
import vsg.giniapps.com.utils.enums.ContactUsSource;
import vsg.giniapps.com.utils.fonts.FontsHelper;
import vsg.giniapps.com.utils.constants.Keys;

public class HomePageActivity extends BaseActivity implements NavigationView.OnNavigationItemSelectedListener, HomePageContract.View, HomePageScreenNavigation {

    private NavigationView navigationView;
    private DrawerLayout drawer;
    private HomePageContract.Presenter homePagePresenter;
    private ImageView userProfileImageView;
    private TextView nameTextView;
    private ImageView shieldImageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_page);
        // With extras present, the FROM_NOTIFICATION value is read as a boolean. With no extras at
        // all, the flag is false.
        boolean isPushNotification=(getIntent().getExtras() != null) ?
                (boolean) getIntent().getExtras().get(Keys.FROM_NOTIFICATION) : false;

        if (isPushNotification){
            // This screen is started before the presenter is set up, so this activity still builds
            // its own UI underneath the screen it opened.
            startActivity(new Intent(this, AtShowActivity.class));
        }



        AppPreferencesManager appPreferencesManager = AppPreferencesManager.getInstance(this);
        SilentLogin silentLogin = new SilentLogin(appPreferencesManager);
        // The presenter gets this activity as its view, and start then calls init before any other
        // View method, so the fields below are set before they are read.
        homePagePresenter = new HomePagePresenter(this, UserManager.getInstance(), silentLogin);
        homePagePresenter.start();
    }

    @Override
    public void init() {
        // Runs inside presenter.start, ahead of setListeners, setSideBarName and setProfilePic,
        // which all use the views found here.
        drawer = findViewById(R.id.drawer_layout);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The toggle ties the toolbar's navigation button to the drawer. syncState makes the icon
        // match whether the drawer is currently open or closed.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        navigationView = findViewById(R.id.nav_view);
        // Index 0 is the drawer's header layout, which holds the profile image and the name text.
        View headerView = navigationView.getHeaderView(0);
        userProfileImageView = headerView.findViewById(R.id.profile);
        nameTextView = headerView.findViewById(R.id.nameTextView);
        navigationView.setNavigationItemSelectedListener(this);
        shieldImageView = findViewById(R.id.shieldImageView);
    }

    @Override
    public void setListeners() {
        // Depends on init having already found shieldImageView. A click opens the account screen
        // through the presenter.
        shieldImageView.setOnClickListener(v -> homePagePresenter.onShieldIconClicked());
    }

    @Override
    public void setSideBarName(String sideBarName) {
        nameTextView.setText(sideBarName);
    }

    @Override
    public void setProfilePic(String profilePicPath){
        // Loads the path circle-cropped. If that load fails, the error request shows the
        // ic_no_profile drawable with the same circle crop.
        Glide
                .with(this)
                .load(profilePicPath)
                .error(Glide.with(this)
                        .load(R.drawable.ic_no_profile)
                        .apply(RequestOptions.circleCropTransform()))
                .apply(RequestOptions.circleCropTransform())
                .into(userProfileImageView);
    }

    @Override
    public void showIntroHomePageFragment() {
        replaceFragment(new IntroHomePageFragment(), R.id.fragmentContainer);
    }

    @Override
    public void changeFontNavigationDrawer(){
        FontsHelper.changeFontNavigationDrawer(this, navigationView);
    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Every matched entry first asks the presenter to close the drawer, then opens its screen
        // or logs out. An id that matches no branch does nothing. True is returned in every case,
        // reporting the item as handled.
        int id = item.getItemId();
        if (id == R.id.radar) {
            homePagePresenter.onNavigationItemClicked();
            showRadarActivity();

        }
        else if (id== R.id.recommendations){
            homePagePresenter.onNavigationItemClicked();
            showRecommendationActivity();
        }
        else if (id== R.id.crimeReport){
            homePagePresenter.onNavigationItemClicked();
            showCrimeReportActivity();
        }
        else if (id== R.id.atShow){
            homePagePresenter.onNavigationItemClicked();
            showAtShowActivity();
        }
        else if (id== R.id.panic){
            homePagePresenter.onNavigationItemClicked();
            showPanicActivity();
        }
        else if (id== R.id.myAccount){
            homePagePresenter.onNavigationItemClicked();
            showMyAccountActivity();

        }
        else if (id== R.id.contact){
            homePagePresenter.onNavigationItemClicked();
            showContactUsActivity();
        }
        else if (id== R.id.logout) {
            homePagePresenter.onNavigationItemClicked();
            logout();
        }
        else if (id== R.id.notification_log) {
            homePagePresenter.onNavigationItemClicked();
            showNotificationLog();
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        // super is not called. The presenter closes the drawer and then finishes, so back leaves
        // the home screen even while the drawer is open.
        homePagePresenter.onBackButtonClicked();
    }

    @Override
    public void doFinish() {
        finish();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Makes sure the drawer is shown closed when the user comes back from a screen opened
        // through it.
        if (drawer!= null)
            closeDrawer();
    }

    @Override
    public void showNotificationLog() {
        startActivityWithAnimation(new Intent(this, NotificationLogActivity.class));
    }

    @Override
    public void showRadarActivity(){
        startActivityWithAnimation(new Intent(this, RadarActivity.class));
    }

    @Override
    public void showRecommendationActivity() {
        startActivityWithAnimation(new Intent(this, RecommendationActivity.class));
    }

    @Override
    public void showAtShowActivity() {
        startActivityWithAnimation(new Intent(this, AtShowActivity.class));
    }


    @Override
    public void showPanicActivity() {
        startActivityWithAnimation(new Intent(this, PanicButtonActivity.class));
    }

    @Override
    public void showContactUsActivity() {
        Intent intent = new Intent(this, ContactUsActivity.class);
        // Tells the contact screen that it was opened from the home screen.
        intent.putExtra(Keys.CONTACT_US_SOURCE, ContactUsSource.HOME_ACTIVITY);
        startActivityWithAnimation(intent);
        // Sets the enter-from-right and exit-from-left transition right after the start call.
        overridePendingTransition(R.anim.enter_from_right, R.anim.exit_from_left);

    }

    @Override
    public void showMyAccountActivity() {
        startActivityWithAnimation(new Intent(this, AccountActivity.class));
    }

    @Override
    public void showCrimeReportActivity() {
        startActivityWithAnimation(new Intent(this, CrimeReportActivity.class));
    }

    @Override
    public void logout() {
        // Login state is cleared through the presenter before the welcome screen starts.
        homePagePresenter.onLogoutClicked();
        Intent intent = new Intent(this, WelcomeContainerActivity.class);
        // NEW_TASK together with CLEAR_TASK removes this activity and the rest of the task, so
        // back from the welcome screen cannot return here.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivityWithAnimation(intent);
    }

    @Override
    public void closeDrawer() {
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        }
    }

    @Override
    public void showUserAccount() {
        // Reached from the shield click through the presenter, and opens the same account screen
        // as the drawer entry.
        showMyAccountActivity();
    }
}
