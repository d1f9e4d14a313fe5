/*
 * Shows the intro screen: a two-page pager with a page indicator and buttons for contact us, login
 * and register. Views are looked up in onCreateView. onViewCreated then builds the presenter and
 * starts it, which calls back to set listeners, fill the pager and hide the keyboard. Button taps
 * go to the presenter, which chooses the navigation. Each screen change is delegated to the host
 * activity as a ScreenNavigationInterface.
 */
package vsg.giniapps.com.ui.screens.authentication.intro;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dradevan.timdicator.Timdicator;
import com.dradevan.timdicator.TimdicatorBinder;

import vsg.giniapps.com.R;
import vsg.giniapps.com.data.prefs.AppPreferencesManager;
import vsg.giniapps.com.ui.adapters.VsgFragmentPagerAdapter;
import vsg.giniapps.com.ui.custom_views.VsgStateButton;
import vsg.giniapps.com.ui.screens.authentication.ScreenNavigationInterface;
import vsg.giniapps.com.ui.screens.authentication.TitleToolBarInterface;
import vsg.giniapps.com.ui.screens.authentication.intro.gif_view_pager.GifViewPagerFragment;
import vsg.giniapps.com.ui.screens.authentication.intro.information_view_pager.InformationViewPagerFragment;
import vsg.giniapps.com.ui.screens.fingerprintId.FingerprintIdManager;
import vsg.giniapps.com.utils.screen.ScreenUtil;

public class IntroFragment extends Fragment implements IntroContract.View {


    private TextView contactUs;
    private TextView loginTextView;
    private VsgStateButton registerButton;
    private IntroContract.Presenter introPresenter;
    private ViewPager viewPager;
    private Timdicator timdicator;
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With attachToRoot false the layout is inflated but not added; the fragment manager adds
        // the returned view.
        View view = inflater.inflate(R.layout.fragment_intro, container, false);
        init(view);
        return view;
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Built here rather than in onCreateView, so init has already found every view the start
        // callbacks touch.
        introPresenter = new IntroPresenter(this,
                AppPreferencesManager.getInstance(requireContext()),
                FingerprintIdManager.getInstance(requireContext()));
        introPresenter.start();
    }

    @Override
    public void setListener(){
        // The lambdas read introPresenter at tap time, and it is assigned before start calls this
        // method.
        contactUs.setOnClickListener(view -> introPresenter.onShowContactUsClicked());
        loginTextView.setOnClickListener(view -> introPresenter.onShowLoginClicked());
        registerButton.setOnClickListener(view -> introPresenter.onShowRegisterClicked());
    }
    @Override
    public void hideKeyBoard() {
        ScreenUtil.hideKeyboard(getContext(), getView());
    }

    public void init(View view){
        viewPager = view.findViewById(R.id.info_gif_viewPager);
        timdicator = view.findViewById(R.id.timdicator);
        contactUs = view.findViewById(R.id.contactUs);
        loginTextView = view.findViewById(R.id.loginTextView);
        registerButton = view.findViewById(R.id.registerButton);
    }

    @Override
    public void showGifAndText() {
        // Uses the child fragment manager because the pages live inside this fragment; pages
        // appear in the order added, with the gif first.
        VsgFragmentPagerAdapter adapter = new VsgFragmentPagerAdapter(getChildFragmentManager());
        adapter.addFragment(new GifViewPagerFragment());
        adapter.addFragment(new InformationViewPagerFragment());
        viewPager.setAdapter(adapter);
        TimdicatorBinder.attachViewPagerDynamically(timdicator,viewPager);
    }

    @Override
    public void showContactUsScreen() {
        ((ScreenNavigationInterface) requireActivity()).showContactUsScreen();
    }

    @Override
    public void showLoginScreen() {
        ((ScreenNavigationInterface) requireActivity()).showLoginScreen();
    }

    @Override
    public void showRegisterScreen() {
        ((ScreenNavigationInterface) requireActivity()).showRegisterScreen();
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails at attach time, so the toolbar casts in onResume cannot fail later.
        if (!(context instanceof TitleToolBarInterface)) {
            throw new RuntimeException("activity not implement TitleToolBarInterface");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        ((TitleToolBarInterface) requireActivity()).hideBackArrow();
        ((TitleToolBarInterface) requireActivity()).setTitleTextToolBar("Intro");
    }

    @Override
    public void showFingerprintPrompt() {
        ((ScreenNavigationInterface) requireActivity()).showFingerprintPrompt();
    }
}
