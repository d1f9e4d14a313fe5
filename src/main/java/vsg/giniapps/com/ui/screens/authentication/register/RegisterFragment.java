/*
 * Hosts the registration flow in a pager of three child pages, calling the pager's
 * setDisableScroll before attaching them. The fragment finds the pager, then creates and starts
 * its presenter, and serves as the presenter's view: it reports the current page index upward and
 * moves the pager to whatever index it is given. The add-contact page reaches it as its parent
 * fragment to request a page change. It relays title and completion changes to the host activity.
 */
package vsg.giniapps.com.ui.screens.authentication.register;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import vsg.giniapps.com.R;
import vsg.giniapps.com.ui.adapters.VsgFragmentPagerAdapter;
import vsg.giniapps.com.ui.custom_views.ScrollStateViewPager;
import vsg.giniapps.com.ui.screens.authentication.ScreenNavigationInterface;
import vsg.giniapps.com.ui.screens.authentication.TitleToolBarInterface;
import vsg.giniapps.com.ui.screens.authentication.register.register_view_pager_fragments.add_contact.AddContactFragment;
import vsg.giniapps.com.ui.screens.authentication.register.register_view_pager_fragments.registrationEmailAndPassword.RegistrationEmailAndPasswordFragment;
import vsg.giniapps.com.ui.screens.authentication.register.register_view_pager_fragments.registration_profile.RegistrationProfileFragment;

public class RegisterFragment extends Fragment implements RegisterContract.View {

  private RegisterContract.Presenter registerPresenter;
  private ScrollStateViewPager viewPager;

  @Override
  public View onCreateView(
      @NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    getActivity().getWindow().setBackgroundDrawableResource(R.drawable.bg_app);
    View view = inflater.inflate(R.layout.fragment_register, container, false);
    init(view);
    // The presenter is built after init, so the pager field is already set when start runs and
    // calls back into this view.
    registerPresenter = new RegisterPresenter(this);
    registerPresenter.start();
    return view;
  }

  public void init(View view) {

    viewPager = view.findViewById(R.id.viewPager);
  }

  @Override
  public void changePage() {
    // Only the current index is sent; the presenter decides what to do with it.
    int currentItem = viewPager.getCurrentItem();
    registerPresenter.setCurrentItemPage(currentItem);
  }

  @Override
  public void setCurrentItem(int itemPage) {
    viewPager.setCurrentItem(itemPage);
  }

  @Override
  public void displayRegisterScreens() {
    VsgFragmentPagerAdapter vsgFragmentPagerAdapter =
        new VsgFragmentPagerAdapter(getChildFragmentManager());
    // The order of adding fixes the page indices: 0 is email and password, 1 is profile, 2 is the
    // emergency contact page.
    vsgFragmentPagerAdapter.addFragment(new RegistrationEmailAndPasswordFragment());
    vsgFragmentPagerAdapter.addFragment(new RegistrationProfileFragment());
    vsgFragmentPagerAdapter.addFragment(new AddContactFragment());
    viewPager.setDisableScroll();
    viewPager.setAdapter(vsgFragmentPagerAdapter);
    // With three pages, a limit of 3 keeps every page alive, so text typed on one page survives
    // moving to the others and back.
    viewPager.setOffscreenPageLimit(3);
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // Fails at attach time if the host cannot set the toolbar title, which onResume and
    // changeTextTitleBar rely on.
    if (!(context instanceof TitleToolBarInterface)) {
      throw new RuntimeException("activity not implement TitleToolBarInterface");
    }
  }

  @Override
  public void showRegisterComplete() {
    ((ScreenNavigationInterface) requireActivity()).showDoneRegisterScreen();
  }

  @Override
  public void onResume() {
    // Resets the title each time the fragment returns to the foreground, replacing any title set
    // earlier by changeTextTitleBar.
    super.onResume();
    ((TitleToolBarInterface) requireActivity()).setTitleTextToolBar("Register");
  }

  @Override
  public void changeTextTitleBar() {
    ((TitleToolBarInterface) requireActivity()).setTitleTextToolBar("Emergency contact");
  }
}
