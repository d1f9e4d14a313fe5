/*
 * Holds the home screen's logic between the view, the user data and the remembered-login setting.
 * start fills the view in a fixed order. Each click handler then closes the drawer, finishes the
 * screen, opens the account screen or clears the login state.
 */
package vsg.giniapps.com.ui.screens.homepage;

import vsg.giniapps.com.data.managers.UserManagerInterface;
import vsg.giniapps.com.data.prefs.SilentLoginHelper;

public class HomePagePresenter implements HomePageContract.Presenter {

    private HomePageContract.View view;
    private UserManagerInterface userManager;
    private SilentLoginHelper silentLoginHelper;

    public HomePagePresenter(HomePageContract.View view, UserManagerInterface userManager, SilentLoginHelper silentLoginHelper) {
        this.view = view;
        this.userManager = userManager;
        this.silentLoginHelper = silentLoginHelper;
    }

    public void start() {
        // init comes first because the listeners, the name and the picture all use views found
        // there.
        view.init();
        view.setListeners();
        view.setSideBarName(userManager.getName());
        view.setProfilePic(userManager.getProfilePicPath());
        view.showIntroHomePageFragment();
        view.changeFontNavigationDrawer();
    }

    public void onLogoutClicked(){
        // Clears the stored login first, then sets the remembered-login flag to false, so the
        // saved login choice no longer holds after logout.
        userManager.clearLogin();
        silentLoginHelper.setIsRememberLoggedIn(false);
    }

    @Override
    public void onNavigationItemClicked() {
        view.closeDrawer();
    }

    @Override
    public void onBackButtonClicked() {
        // The drawer is closed before the screen finishes.
        view.closeDrawer();
        view.doFinish();
    }

    @Override
    public void onShieldIconClicked() {
        view.showUserAccount();
    }
}
