/*
 * Declares the calls between the multi-page registration screen and its presenter: the view
 * reports page changes, and the presenter drives paging, the toolbar title and completion.
 */
package vsg.giniapps.com.ui.screens.authentication.register;

import vsg.giniapps.com.ui.base.BasePresenter;

public interface RegisterContract {
  interface Presenter extends BasePresenter {

    void setCurrentItemPage(int currentItem);
  }

  interface View {

    void setCurrentItem(int itemPage);

    void displayRegisterScreens();

    void changePage();

    void showRegisterComplete();

    void changeTextTitleBar();
  }
}
