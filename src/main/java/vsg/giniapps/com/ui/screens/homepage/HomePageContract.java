/*
 * Defines the home screen's view and presenter contract: HomePageActivity implements View and
 * HomePagePresenter implements Presenter. The presenter drives the screen only through View
 * methods, and the activity passes user events in through Presenter methods.
 */
package vsg.giniapps.com.ui.screens.homepage;

import vsg.giniapps.com.ui.base.BasePresenter;

public interface HomePageContract {

    interface View {
        void init();

        void setListeners();

        void setSideBarName(String sideBarName);

        void setProfilePic(String profilePicUrl);

        void showIntroHomePageFragment();

        void changeFontNavigationDrawer();

        void doFinish();

        void closeDrawer();

        void showUserAccount();

    }

    interface Presenter extends BasePresenter {

        void onLogoutClicked();

        void onNavigationItemClicked();

        void onBackButtonClicked();

        void onShieldIconClicked();
    }
}
