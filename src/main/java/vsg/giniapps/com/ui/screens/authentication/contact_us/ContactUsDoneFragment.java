/*
 * Inflates a static confirmation layout and hides the soft keyboard against the new view. It keeps
 * no state and talks to no presenter.
 */
package vsg.giniapps.com.ui.screens.authentication.contact_us;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import vsg.giniapps.com.R;
import vsg.giniapps.com.utils.screen.ScreenUtil;

public class ContactUsDoneFragment extends Fragment {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_done_register_contact, container, false);
        ScreenUtil.hideKeyboard(getContext(), view);
        return view;
    }
}
