/*
 * Shows the registration-complete screen with a single done button that, through its presenter,
 * sends the host activity to the intro screen. The keyboard left open by the previous form is
 * hidden once the view exists.
 */
package vsg.giniapps.com.ui.screens.authentication.register.register_done_screen;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import vsg.giniapps.com.R;
import vsg.giniapps.com.ui.custom_views.VsgStateButton;
import vsg.giniapps.com.ui.screens.authentication.ScreenNavigationInterface;
import vsg.giniapps.com.utils.screen.ScreenUtil;

public class RegisterDoneFragment extends Fragment implements RegisterDoneContract.View {

  private RegisterDoneContract.Presenter registerDonePresenter;

  @Override
  public View onCreateView(
      @NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_done, container, false);
    init(view);
    return view;
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    ScreenUtil.hideKeyboard(getContext(), view);
    // The presenter is created after init has set the button listener. The lambda reads the field
    // when a click happens, not when init runs, so the field is set by then.
    registerDonePresenter = new RegisterDonePresenter(this);
    registerDonePresenter.start();
  }

  public void init(View view) {
    VsgStateButton doneButton = view.findViewById(R.id.doneButton);
    doneButton.setOnClickListener(view1 -> registerDonePresenter.onDoneButtonClicked());
  }

  @Override
  public void navigateToIntroScreen() {
    ((ScreenNavigationInterface) requireActivity()).showIntroScreen();
  }

  @Override
  public void hideKeyboard() {
    // getView returns the inflated layout only after onCreateView has returned, as it has when
    // start calls this from onViewCreated.
    ScreenUtil.hideKeyboard(getContext(), getView());
  }
}
